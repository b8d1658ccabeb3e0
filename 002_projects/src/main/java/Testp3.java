/*
 * Stacks, top to bottom, a label, a panel whose centre holds a scrolling list of ten items, a
 * checkbox and a radio button. None of them has a listener.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

class Testp3 extends JPanel {
  //{{DECLARE_CONTROLS
  JLabel label34;
  JPanel panel35;
  JScrollPane scrollpane36;
  JList list37;
  JCheckBox checkbox39;
  JRadioButton radiobutton40;
  //}}

  public Testp3() {
    //{{INIT_CONTROLS
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    label34 = new JLabel("JLabel ");
    label34.setForeground(new Color(0,0,0));
    // The label, checkbox and radio button use x alignment 1.0F, while panel35 keeps the JPanel
    // default of 0.5F, so BoxLayout places panel35 by its centre relative to their right edges.
    label34.setAlignmentX(1.0F);
    add(label34);
    panel35 = new JPanel();
    panel35.setLayout(new BorderLayout());
    add(panel35);
    Vector vector = new Vector();
    for (int i=1; i<=10; i++)
      vector.addElement("  Item " + new Integer(i).toString());
    list37 = new JList(vector);
    JScrollPane pane = new JScrollPane(list37);
    // The BorderLayout "Center" constraint makes the scroll pane fill panel35.
    panel35.add("Center", pane);
    checkbox39 = new JCheckBox("JCheckBox");
    checkbox39.setForeground(new Color(0,0,0));
    checkbox39.setMargin(new Insets(1,7,1,7));
    checkbox39.setAlignmentX(1.0F);
    add(checkbox39);
    radiobutton40 = new JRadioButton("JRadioButton");
    radiobutton40.setForeground(new Color(0,0,0));
    radiobutton40.setMargin(new Insets(1,7,1,7));
    radiobutton40.setAlignmentX(1.0F);
    add(radiobutton40);
    //}}

  }

}
