/*
 * Prints "hello" when built. It then stacks a label, a scrolling list of ten items, a checkbox,
 * two buttons, a radio button and another checkbox in a vertical column. No listeners are
 * attached.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

class Testp4 extends JPanel {
  //{{DECLARE_CONTROLS
  JLabel label1;
  JPanel panel2;
  JScrollPane scrollpane1;
  JList jlist;
  JCheckBox checkbox3;
  JButton button3;
  JButton button4;
  JRadioButton radiobutton5;
  JCheckBox checkbox6;
  //}}

  public Testp4() {
    //{{INIT_CONTROLS
    System.out.println("hello");
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    label1 = new JLabel("JLabel");
    label1.setForeground(new Color(0,0,0));
    label1.setAlignmentX(1.0F);
    add(label1);
    panel2 = new JPanel();
    panel2.setLayout(new BorderLayout());
    // The JPanel default x alignment is 0.5F; setting 1.0F lines the list panel up with the
    // right-aligned controls in the BoxLayout.
    panel2.setAlignmentX(1.0F);
    add(panel2);
    Vector vector = new Vector();
    // The entries run from "  Item 1" to "  Item 10".
    for (int i=1; i<=10; i++)
      vector.addElement("  Item " + new Integer(i).toString());
    jlist = new JList(vector);
    JScrollPane pane = new JScrollPane(jlist);
    panel2.add("Center", pane);
    checkbox3 = new JCheckBox("JCheckBox");
    checkbox3.setForeground(new Color(0,0,0));
    checkbox3.setMargin(new Insets(1,7,1,7));
    checkbox3.setAlignmentX(1.0F);
    add(checkbox3);
    // Both buttons show the same "JButton" text, so only the fields button3 and button4 tell them
    // apart in code.
    button3 = new JButton("JButton");
    button3.setForeground(new Color(0,0,0));
    button3.setMargin(new Insets(2,14,2,14));
    button3.setAlignmentX(1.0F);
    add(button3);
    button4 = new JButton("JButton");
    button4.setForeground(new Color(0,0,0));
    button4.setMargin(new Insets(2,14,2,14));
    button4.setAlignmentX(1.0F);
    add(button4);
    radiobutton5 = new JRadioButton("JRadioButton");
    radiobutton5.setForeground(new Color(0,0,0));
    radiobutton5.setMargin(new Insets(1,7,1,7));
    radiobutton5.setAlignmentX(1.0F);
    add(radiobutton5);
    checkbox6 = new JCheckBox("JCheckBox");
    checkbox6.setForeground(new Color(0,0,0));
    checkbox6.setMargin(new Insets(1,7,1,7));
    checkbox6.setAlignmentX(1.0F);
    add(checkbox6);
    //}}

  }

}
