/*
 * Lays out a demo panel with a label above a horizontal split pane. The left side holds a button
 * above a scrollable tree, and the right side holds a scrollable table, a radio button and a check
 * box. The constructor builds the left and right panels completely before creating the split pane,
 * because JSplitPane takes both sides as constructor arguments. The split pane sits inside a
 * BorderLayout panel, so it takes that panel's space.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
* Treetable1.java
*
*/


class Treetable1 extends JPanel {

  JLabel label1;
  JPanel panel9;
  JSplitPane splitpane1;
  JPanel left;
  JButton button3;
  JPanel panel4;
  JScrollPane scrollpane2;
  JTree jtree;
  JPanel right;
  JPanel panel6;
  JScrollPane scrollpane3;
  JTable jtable;
  JRadioButton radiobutton7;
  JCheckBox checkbox8;

  // Constructor of Treetable1
  public Treetable1() {
    // Preferred size of 425 by 370 pixels.
    setPreferredSize(new Dimension(425, 370));
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    label1 = new JLabel("JLabel");
    label1.setForeground(new Color(0, 0, 0));
    label1.setAlignmentX(0.5f);
    add(label1);

    panel9 = new JPanel();
    panel9.setLayout(new BorderLayout());
    add(panel9);

    left = new JPanel();
    // left and right are never passed to add(); they join the component tree only when they are
    // handed to the split pane below.
    left.setLayout(new BoxLayout(left, BoxLayout.Y_AXIS));

    button3 = new JButton("JButton");
    button3.setForeground(new Color(0, 0, 0));
    button3.setMargin(new Insets(2, 14, 2, 14));
    button3.setAlignmentX(0.5f);
    left.add(button3);

    panel4 = new JPanel();
    panel4.setLayout(new BorderLayout());
    left.add(panel4);

    jtree = new JTree();
    // Builds a three-level tree: root "JTree" with the child "node", which has one child, "leaf".
    DefaultMutableTreeNode jtree_root = new DefaultMutableTreeNode("JTree");
    DefaultMutableTreeNode jtree_node = new DefaultMutableTreeNode("node");
    jtree_root.add(jtree_node);
    jtree_node.add(new DefaultMutableTreeNode("leaf"));
    // DefaultTreeModel wraps the root, and setModel replaces the sample model that a new JTree
    // starts with.
    DefaultTreeModel model = new DefaultTreeModel(jtree_root);
    jtree.setModel(model);
    JScrollPane jtree_scrollPaner = new JScrollPane(jtree);
    panel4.add( "Center", jtree_scrollPaner);

    right = new JPanel();
    right.setLayout(new BoxLayout(right, BoxLayout.Y_AXIS));

    panel6 = new JPanel();
    panel6.setLayout(new BorderLayout());
    right.add(panel6);

    jtable = new JTable();
    // Same literal data as the other table panels: rows "123","456","789" and "abc","def","ghi"
    // under the headers One, Two, Three.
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
    panel6.add( "Center", scrollPane_jtable);

    radiobutton7 = new JRadioButton("JRadioButton");
    radiobutton7.setForeground(new Color(0, 0, 0));
    radiobutton7.setMargin(new Insets(1, 7, 1, 7));
    radiobutton7.setAlignmentX(0.5f);
    right.add(radiobutton7);

    checkbox8 = new JCheckBox("JCheckBox");
    checkbox8.setForeground(new Color(0, 0, 0));
    checkbox8.setMargin(new Insets(1, 7, 1, 7));
    checkbox8.setAlignmentX(0.5f);
    right.add(checkbox8);

    // The false argument turns off continuous layout, so the sides are laid out again only when
    // the divider is released, not while it is dragged.
    splitpane1 = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, false, left, right);
    panel9.add(splitpane1);

  } // Of constructor Treetable1

} //Of Treetable1
//
//End Of File Treetable1.java
