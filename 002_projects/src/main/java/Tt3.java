/*
 * Builds a demo panel stacked vertically: a row of four buttons, a row of two buttons, a label,
 * and then a horizontal split pane. The split pane's left side has a button over a scrollable
 * tree. Its right side has a button, a scrollable table and a radio button. Each top-level row is
 * added to this panel first and filled afterwards. The split pane's sides, by contrast, are filled
 * first and then handed to the JSplitPane constructor.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
* Tt3.java
*
*/


class Tt3 extends JPanel {

  JPanel panel9;
  JButton button13;
  JButton button12;
  JButton button11;
  JButton button10;
  JPanel panel2;
  JButton button4;
  JButton button5;
  JLabel label16;
  JPanel panel24;
  JSplitPane splitpane14;
  JPanel left;
  JButton button19;
  JPanel panel20;
  JScrollPane scrollpane15;
  JTree jtree;
  JPanel right;
  JButton button22;
  JPanel panel1;
  JScrollPane scrollpane16;
  JTable jtable;
  JRadioButton radiobutton1;

  // Constructor of Tt3
  public Tt3() {
    // Preferred size of 450 by 460 pixels.
    setPreferredSize(new Dimension(450, 460));
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    panel9 = new JPanel();
    // The FlowLayout centres the four buttons in one row with 5-pixel gaps, and wraps them onto
    // more rows if the width is too small.
    panel9.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    add(panel9);

    // The buttons are added as 13, 12, 11, 10, so they appear from left to right in that
    // descending order.
    button13 = new JButton("JButton");
    button13.setForeground(new Color(0, 0, 0));
    button13.setMargin(new Insets(2, 14, 2, 14));
    button13.setAlignmentX(0.5f);
    panel9.add(button13);

    button12 = new JButton("JButton");
    button12.setForeground(new Color(0, 0, 0));
    button12.setMargin(new Insets(2, 14, 2, 14));
    button12.setAlignmentX(0.5f);
    panel9.add(button12);

    button11 = new JButton("JButton");
    button11.setForeground(new Color(0, 0, 0));
    button11.setMargin(new Insets(2, 14, 2, 14));
    button11.setAlignmentX(0.5f);
    panel9.add(button11);

    button10 = new JButton("JButton");
    button10.setForeground(new Color(0, 0, 0));
    button10.setMargin(new Insets(2, 14, 2, 14));
    button10.setAlignmentX(0.5f);
    panel9.add(button10);

    panel2 = new JPanel();
    panel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    add(panel2);

    // The only button whose label is not "JButton"; it shows "222".
    button4 = new JButton("222");
    button4.setForeground(new Color(0, 0, 0));
    button4.setMargin(new Insets(2, 14, 2, 14));
    button4.setAlignmentX(0.5f);
    panel2.add(button4);

    button5 = new JButton("JButton");
    button5.setForeground(new Color(0, 0, 0));
    button5.setMargin(new Insets(2, 14, 2, 14));
    button5.setAlignmentX(0.5f);
    panel2.add(button5);

    label16 = new JLabel("JLabel");
    label16.setForeground(new Color(0, 0, 0));
    label16.setAlignmentX(0.5f);
    add(label16);

    // BorderLayout lets the split pane fill this panel.
    panel24 = new JPanel();
    panel24.setLayout(new BorderLayout());
    add(panel24);

    left = new JPanel();
    // left and right are reachable only through the split pane; neither is ever added to this
    // panel directly.
    left.setLayout(new BoxLayout(left, BoxLayout.Y_AXIS));

    button19 = new JButton("JButton");
    button19.setForeground(new Color(0, 0, 0));
    button19.setMargin(new Insets(2, 14, 2, 14));
    button19.setAlignmentX(0.5f);
    left.add(button19);

    panel20 = new JPanel();
    panel20.setLayout(new BorderLayout());
    left.add(panel20);

    jtree = new JTree();
    // Root "JTree" holds "node", which holds "leaf", giving a three-level tree.
    DefaultMutableTreeNode jtree_root = new DefaultMutableTreeNode("JTree");
    DefaultMutableTreeNode jtree_node = new DefaultMutableTreeNode("node");
    jtree_root.add(jtree_node);
    jtree_node.add(new DefaultMutableTreeNode("leaf"));
    DefaultTreeModel model = new DefaultTreeModel(jtree_root);
    jtree.setModel(model);
    JScrollPane scrollPaner = new JScrollPane(jtree);
    panel20.add( "Center", scrollPaner);

    right = new JPanel();
    right.setLayout(new BoxLayout(right, BoxLayout.Y_AXIS));

    button22 = new JButton("JButton");
    button22.setForeground(new Color(0, 0, 0));
    button22.setMargin(new Insets(2, 14, 2, 14));
    button22.setAlignmentX(0.5f);
    right.add(button22);

    panel1 = new JPanel();
    panel1.setLayout(new BorderLayout());
    right.add(panel1);

    jtable = new JTable();
    // Two rows ("123","456","789" and "abc","def","ghi") under three headers make a 2-by-3 model.
    Vector v_jtable_data = new Vector();
    Vector v_jtable_row = new Vector();
    v_jtable_row.addElement("123");
    v_jtable_row.addElement("456");
    v_jtable_row.addElement("789");
    v_jtable_data.add(v_jtable_row);
    v_jtable_row = new Vector();
    v_jtable_row.addElement("abc");
    v_jtable_row.addElement("def");
    v_jtable_row.addElement("ghi");
    v_jtable_data.add(v_jtable_row);
    Vector v_jtable_header = new Vector();
    v_jtable_header.addElement("One");
    v_jtable_header.addElement("Two");
    v_jtable_header.addElement("Three");
    DefaultTableModel model_jtable = new DefaultTableModel(v_jtable_data, v_jtable_header);
    jtable.setModel(model_jtable);
    JScrollPane scrollPane_jtable = new JScrollPane(jtable);
    // The "Center" constraint makes the scroll pane fill panel1, which BoxLayout then stacks
    // between button22 and the radio button.
    panel1.add( "Center", scrollPane_jtable);

    radiobutton1 = new JRadioButton("JRadioButton");
    radiobutton1.setForeground(new Color(0, 0, 0));
    // This radio button uses the button margins of 2 and 14 pixels, not the 1 and 7 used for radio
    // buttons elsewhere.
    radiobutton1.setMargin(new Insets(2, 14, 2, 14));
    radiobutton1.setAlignmentX(0.5f);
    right.add(radiobutton1);

    // Continuous layout is off, so the sides are laid out again only when a divider drag ends.
    splitpane14 = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, false, left, right);
    panel24.add(splitpane14);

  } // Of constructor Tt3

} //Of Tt3
//
//End Of File Tt3.java
