/*
 * Stacks a ten-column text field, a button, a scrolling list of ten items, a checked checkbox and
 * a selected radio button vertically. All of them are right-aligned, and none has a listener.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class Testp5 extends JPanel {
  //{{DECLARE_CONTROLS
  JTextField textfield1;
  JButton button2;
  JPanel panel3;
  JScrollPane scrollpane1;
  JList jlist;
  JCheckBox checkbox4;
  JRadioButton radiobutton5;
  //}}

  public Testp5() {
    //{{INIT_CONTROLS
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    textfield1 = new JTextField(10);
    textfield1.setForeground(new Color(0,0,0));
    textfield1.setAlignmentX(1.0F);
    add(textfield1);
    button2 = new JButton("JButton");
    button2.setForeground(new Color(0,0,0));
    button2.setMargin(new Insets(2,14,2,14));
    button2.setAlignmentX(1.0F);
    add(button2);
    panel3 = new JPanel();
    panel3.setLayout(new BorderLayout());
    // The 1.0F value replaces the JPanel centre default, so the list panel lines up with the other
    // right-aligned controls.
    panel3.setAlignmentX(1.0F);
    add(panel3);
    Vector vector = new Vector();
    // Fills the model with "  Item 1" to "  Item 10".
    for (int i=1; i<=10; i++)
      vector.addElement("  Item " + new Integer(i).toString());
    jlist = new JList(vector);
    JScrollPane pane = new JScrollPane(jlist);
    panel3.add("Center", pane);
    checkbox4 = new JCheckBox("JCheckBox");
    checkbox4.setForeground(new Color(0,0,0));
    checkbox4.setMargin(new Insets(1,7,1,7));
    checkbox4.setAlignmentX(1.0F);
    add(checkbox4);
    checkbox4.setSelected(true);
    radiobutton5 = new JRadioButton("JRadioButton");
    radiobutton5.setForeground(new Color(0,0,0));
    radiobutton5.setMargin(new Insets(1,7,1,7));
    radiobutton5.setAlignmentX(1.0F);
    add(radiobutton5);
    // The radio button belongs to no ButtonGroup, so it starts selected on its own and no other
    // button is cleared.
    radiobutton5.setSelected(true);
    //}}

  }

}
