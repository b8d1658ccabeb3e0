/*
 * Stacks controls vertically: a checkbox, a two-column grid, a label, a scrolling list of ten
 * items and a ten-column text field. The grid holds a radio button, four checkboxes and a blue
 * panel wrapping one more checkbox. No listeners are attached.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

class Testp2 extends JPanel {
  //{{DECLARE_CONTROLS
  JCheckBox checkbox17;
  JPanel panel22;
  JRadioButton radiobutton16;
  JCheckBox checkbox23;
  JCheckBox checkbox24;
  JCheckBox checkbox25;
  JCheckBox checkbox26;
  JPanel panel27;
  JCheckBox checkbox29;
  JLabel label15;
  JPanel panel14;
  JScrollPane scrollpane18;
  JList list19;
  JTextField textfield13;
  //}}

  public Testp2() {
    //{{INIT_CONTROLS
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    checkbox17 = new JCheckBox("JCheckBox");
    checkbox17.setForeground(new Color(0,0,0));
    checkbox17.setMargin(new Insets(1,7,1,7));
    // An x alignment of 1.0F keeps the directly stacked children lined up on their right edges.
    checkbox17.setAlignmentX(1.0F);
    add(checkbox17);
    panel22 = new JPanel();
    // Zero rows with two columns lets the grid add rows as needed: the six children added below
    // fill three rows, left cell first and then right.
    panel22.setLayout(new GridLayout(0,2));
    add(panel22);
    radiobutton16 = new JRadioButton("JRadioButton");
    radiobutton16.setForeground(new Color(0,0,0));
    radiobutton16.setMargin(new Insets(1,7,1,7));
    radiobutton16.setAlignmentX(1.0F);
    panel22.add(radiobutton16);
    checkbox23 = new JCheckBox("JCheckBox");
    checkbox23.setForeground(new Color(0,0,0));
    checkbox23.setMargin(new Insets(1,7,1,7));
    checkbox23.setAlignmentX(1.0F);
    panel22.add(checkbox23);
    checkbox24 = new JCheckBox("JCheckBox");
    checkbox24.setForeground(new Color(0,0,0));
    checkbox24.setMargin(new Insets(1,7,1,7));
    checkbox24.setAlignmentX(1.0F);
    panel22.add(checkbox24);
    checkbox25 = new JCheckBox("JCheckBox");
    checkbox25.setForeground(new Color(0,0,0));
    checkbox25.setMargin(new Insets(1,7,1,7));
    checkbox25.setAlignmentX(1.0F);
    panel22.add(checkbox25);
    checkbox26 = new JCheckBox("JCheckBox");
    checkbox26.setForeground(new Color(0,0,0));
    checkbox26.setMargin(new Insets(1,7,1,7));
    checkbox26.setAlignmentX(1.0F);
    panel22.add(checkbox26);
    panel27 = new JPanel();
    panel27.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
    // The empty border adds no padding, so only the flow gaps of 5 pixels separate checkbox29 from
    // the edges of the blue panel.
    panel27.setBorder(new EmptyBorder(0,0,0,0));
    panel27.setBackground(java.awt.Color.blue);
    panel22.add(panel27);
    checkbox29 = new JCheckBox("JCheckBox");
    checkbox29.setForeground(new Color(0,0,0));
    checkbox29.setMargin(new Insets(1,7,1,7));
    checkbox29.setAlignmentX(0.0F);
    panel27.add(checkbox29);
    label15 = new JLabel("JLabel ");
    label15.setForeground(new Color(0,0,0));
    label15.setAlignmentX(1.0F);
    add(label15);
    panel14 = new JPanel();
    panel14.setLayout(new BorderLayout());
    add(panel14);
    Vector vector = new Vector();
    // Ten entries, "  Item 1" to "  Item 10", with the leading spaces included.
    for (int i=1; i<=10; i++)
      vector.addElement("  Item " + new Integer(i).toString());
    list19 = new JList(vector);
    JScrollPane pane = new JScrollPane(list19);
    panel14.add("Center", pane);
    // The 10 sets the preferred width in columns; it does not limit how many characters can be
    // typed.
    textfield13 = new JTextField(10);
    textfield13.setForeground(new Color(0,0,0));
    textfield13.setAlignmentX(1.0F);
    add(textfield13);
    //}}

  }

}
