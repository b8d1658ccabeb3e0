/*
 * Builds a fixed demo form as a panel: a label, a scrollable two-row table and sixteen radio
 * buttons, stacked from top to bottom. All the work happens in the constructor. It creates, styles
 * and adds each component in the order it should appear, because a BoxLayout along the Y axis
 * places children in the order they are added. The table is filled from Vectors of literal
 * strings, so it shows the same data every time. Components are kept in package-private fields,
 * which other classes in the same package can reach.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
* Tree.java
*
*/


class Tree extends JPanel {

  /**
   * Label shown at the top of the column; its text ends with a trailing space.
   */
  JLabel label1;
  JPanel panel2;
  JScrollPane scrollpane20;
  /**
   * Two-by-three table holding the literal rows set up in the constructor.
   */
  JTable table21;
  /**
   * Sixteen radio buttons, numbered 3 to 18, added below the table in numeric order.
   */
  JRadioButton radiobutton3;
  JRadioButton radiobutton4;
  JRadioButton radiobutton5;
  JRadioButton radiobutton6;
  JRadioButton radiobutton7;
  JRadioButton radiobutton8;
  JRadioButton radiobutton9;
  JRadioButton radiobutton10;
  JRadioButton radiobutton11;
  JRadioButton radiobutton12;
  JRadioButton radiobutton13;
  JRadioButton radiobutton14;
  JRadioButton radiobutton15;
  JRadioButton radiobutton16;
  JRadioButton radiobutton17;
  JRadioButton radiobutton18;

  // Constructor of Tree
  public Tree() {
    // Preferred size of 472 by 508 pixels, reported to whatever layout or window sizes this panel.
    setPreferredSize(new Dimension(472, 508));
    // BoxLayout must be given the same container it is installed on, which is why this is passed;
    // children are then stacked vertically in the order add() is called.
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    label1 = new JLabel("JLabel ");
    label1.setForeground(new Color(0, 0, 0));
    // An X alignment of 0.5 centres the label in the vertical box; the radio buttons use the same
    // value, so the whole column stays centred.
    label1.setAlignmentX(0.5f);
    add(label1);

    // BorderLayout lets the table's scroll pane, added at "Center", take all of this panel's
    // space.
    panel2 = new JPanel();
    panel2.setLayout(new BorderLayout());
    add(panel2);

    table21 = new JTable();
    // Each inner Vector is one table row, and the outer Vector holds the rows in display order:
    // "123","456","789" first, then "abc","def","ghi".
    Vector v_jtable21_data = new Vector();
    Vector v_jtable21_row = new Vector();
    v_jtable21_row.addElement("123");
    v_jtable21_row.addElement("456");
    v_jtable21_row.addElement("789");
    v_jtable21_data.add(v_jtable21_row);
    // The second row needs a new Vector, because clearing and reusing the first one would change
    // the row already stored in the data Vector.
    v_jtable21_row = new Vector();
    v_jtable21_row.addElement("abc");
    v_jtable21_row.addElement("def");
    v_jtable21_row.addElement("ghi");
    v_jtable21_data.add(v_jtable21_row);
    // The header Vector gives the column names, and its size of three sets the model's column
    // count.
    Vector v_jtable21_header = new Vector();
    v_jtable21_header.addElement("One");
    v_jtable21_header.addElement("Two");
    v_jtable21_header.addElement("Three");
    // The model takes the data and header Vectors directly, giving 2 rows by 3 columns.
    DefaultTableModel model_table21 = new DefaultTableModel(v_jtable21_data, v_jtable21_header);
    table21.setModel(model_table21);
    // Wrapping the table in a JScrollPane makes its column header visible and adds scroll bars
    // when the rows outgrow the space.
    JScrollPane scrollPane_table21 = new JScrollPane(table21);
    // The two-argument add passes "Center" as the BorderLayout constraint.
    panel2.add( "Center", scrollPane_table21);

    // Every radio button gets the same label, black text, 1-pixel top and bottom and 7-pixel side
    // margins, and centred alignment. None is put in a ButtonGroup here, so each can be selected
    // independently.
    radiobutton3 = new JRadioButton("JRadioButton");
    radiobutton3.setForeground(new Color(0, 0, 0));
    radiobutton3.setMargin(new Insets(1, 7, 1, 7));
    radiobutton3.setAlignmentX(0.5f);
    add(radiobutton3);

    radiobutton4 = new JRadioButton("JRadioButton");
    radiobutton4.setForeground(new Color(0, 0, 0));
    radiobutton4.setMargin(new Insets(1, 7, 1, 7));
    radiobutton4.setAlignmentX(0.5f);
    add(radiobutton4);

    radiobutton5 = new JRadioButton("JRadioButton");
    radiobutton5.setForeground(new Color(0, 0, 0));
    radiobutton5.setMargin(new Insets(1, 7, 1, 7));
    radiobutton5.setAlignmentX(0.5f);
    add(radiobutton5);

    radiobutton6 = new JRadioButton("JRadioButton");
    radiobutton6.setForeground(new Color(0, 0, 0));
    radiobutton6.setMargin(new Insets(1, 7, 1, 7));
    radiobutton6.setAlignmentX(0.5f);
    add(radiobutton6);

    radiobutton7 = new JRadioButton("JRadioButton");
    radiobutton7.setForeground(new Color(0, 0, 0));
    radiobutton7.setMargin(new Insets(1, 7, 1, 7));
    radiobutton7.setAlignmentX(0.5f);
    add(radiobutton7);

    radiobutton8 = new JRadioButton("JRadioButton");
    radiobutton8.setForeground(new Color(0, 0, 0));
    radiobutton8.setMargin(new Insets(1, 7, 1, 7));
    radiobutton8.setAlignmentX(0.5f);
    add(radiobutton8);

    radiobutton9 = new JRadioButton("JRadioButton");
    radiobutton9.setForeground(new Color(0, 0, 0));
    radiobutton9.setMargin(new Insets(1, 7, 1, 7));
    radiobutton9.setAlignmentX(0.5f);
    add(radiobutton9);

    radiobutton10 = new JRadioButton("JRadioButton");
    radiobutton10.setForeground(new Color(0, 0, 0));
    radiobutton10.setMargin(new Insets(1, 7, 1, 7));
    radiobutton10.setAlignmentX(0.5f);
    add(radiobutton10);

    radiobutton11 = new JRadioButton("JRadioButton");
    radiobutton11.setForeground(new Color(0, 0, 0));
    radiobutton11.setMargin(new Insets(1, 7, 1, 7));
    radiobutton11.setAlignmentX(0.5f);
    add(radiobutton11);

    radiobutton12 = new JRadioButton("JRadioButton");
    radiobutton12.setForeground(new Color(0, 0, 0));
    radiobutton12.setMargin(new Insets(1, 7, 1, 7));
    radiobutton12.setAlignmentX(0.5f);
    add(radiobutton12);

    radiobutton13 = new JRadioButton("JRadioButton");
    radiobutton13.setForeground(new Color(0, 0, 0));
    radiobutton13.setMargin(new Insets(1, 7, 1, 7));
    radiobutton13.setAlignmentX(0.5f);
    add(radiobutton13);

    radiobutton14 = new JRadioButton("JRadioButton");
    radiobutton14.setForeground(new Color(0, 0, 0));
    radiobutton14.setMargin(new Insets(1, 7, 1, 7));
    radiobutton14.setAlignmentX(0.5f);
    add(radiobutton14);

    radiobutton15 = new JRadioButton("JRadioButton");
    radiobutton15.setForeground(new Color(0, 0, 0));
    radiobutton15.setMargin(new Insets(1, 7, 1, 7));
    radiobutton15.setAlignmentX(0.5f);
    add(radiobutton15);

    radiobutton16 = new JRadioButton("JRadioButton");
    radiobutton16.setForeground(new Color(0, 0, 0));
    radiobutton16.setMargin(new Insets(1, 7, 1, 7));
    radiobutton16.setAlignmentX(0.5f);
    add(radiobutton16);

    radiobutton17 = new JRadioButton("JRadioButton");
    radiobutton17.setForeground(new Color(0, 0, 0));
    radiobutton17.setMargin(new Insets(1, 7, 1, 7));
    radiobutton17.setAlignmentX(0.5f);
    add(radiobutton17);

    radiobutton18 = new JRadioButton("JRadioButton");
    radiobutton18.setForeground(new Color(0, 0, 0));
    radiobutton18.setMargin(new Insets(1, 7, 1, 7));
    radiobutton18.setAlignmentX(0.5f);
    // Last of the sixteen buttons, so it sits at the bottom of the column.
    add(radiobutton18);

  } // Of constructor Tree

} //Of Tree
//
//End Of File Tree.java
