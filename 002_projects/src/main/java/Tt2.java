/*
 * Builds a panel with a label above a horizontal split pane: a button over a scrollable three-node
 * tree on the left, and a single check box on the right. Unlike the other split-pane panels, it
 * sets no preferred size, so its size comes from its children.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
* Tt2.java
*
*/


class Tt2 extends JPanel {

  JLabel label4;
  JPanel panel11;
  JSplitPane splitpane12;
  JPanel panel5;
  JButton button6;
  JPanel panel8;
  JScrollPane scrollpane13;
  JTree tree14;
  JPanel panel9;
  JCheckBox checkbox10;

  // Constructor of Tt2
  public Tt2() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    label4 = new JLabel("JLabel");
    label4.setForeground(new Color(0, 0, 0));
    label4.setAlignmentX(0.5f);
    add(label4);

    panel11 = new JPanel();
    panel11.setLayout(new BorderLayout());
    add(panel11);

    panel5 = new JPanel();
    // panel5 and panel9 become the split pane's two sides and are never added to this panel
    // directly.
    panel5.setLayout(new BoxLayout(panel5, BoxLayout.Y_AXIS));

    button6 = new JButton("JButton");
    button6.setForeground(new Color(0, 0, 0));
    button6.setMargin(new Insets(2, 14, 2, 14));
    button6.setAlignmentX(0.5f);
    panel5.add(button6);

    panel8 = new JPanel();
    panel8.setLayout(new BorderLayout());
    panel5.add(panel8);

    tree14 = new JTree();
    // Tree nodes: root "JTree", its child "node", and that node's child "leaf".
    DefaultMutableTreeNode tree14_root = new DefaultMutableTreeNode("JTree");
    DefaultMutableTreeNode tree14_node = new DefaultMutableTreeNode("node");
    tree14_root.add(tree14_node);
    tree14_node.add(new DefaultMutableTreeNode("leaf"));
    DefaultTreeModel model = new DefaultTreeModel(tree14_root);
    tree14.setModel(model);
    JScrollPane scrollPaner = new JScrollPane(tree14);
    panel8.add( "Center", scrollPaner);

    panel9 = new JPanel();
    // A centred FlowLayout with 5-pixel gaps positions the check box itself, so the 0.0 X
    // alignment set on it below does not move it.
    panel9.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

    checkbox10 = new JCheckBox("JCheckBox");
    checkbox10.setForeground(new Color(0, 0, 0));
    checkbox10.setMargin(new Insets(1, 7, 1, 7));
    checkbox10.setAlignmentX(0.0f);
    panel9.add(checkbox10);

    splitpane12 = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, false, panel5, panel9);
    panel11.add(splitpane12);

  } // Of constructor Tt2

} //Of Tt2
//
//End Of File Tt2.java
