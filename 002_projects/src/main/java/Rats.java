/*
 * Builds a demo panel that flows a label and three BorderLayout panels in a row. Each panel holds
 * a scroll pane around a list, a tree or a table filled with fixed sample data. Every component is
 * created in the constructor and kept in fields, and nothing changes after construction.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class Rats extends javax.swing.JPanel {
  JLabel label1;
  JPanel panel2;
  JScrollPane scrollpane6;
  JList list7;
  JPanel panel3;
  JScrollPane scrollpane8;
  JTree tree9;
  JPanel panel4;
  JScrollPane scrollpane10;
  JTable table11;

  public Rats() {
    super();
    // Asks for 461 by 370 pixels, which the parent layout may use.
    setPreferredSize(new java.awt.Dimension(461, 370));
    // Children wrap to a new row when the 461 pixel preferred width runs out.
    java.awt.FlowLayout thisLayout = new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 5);
    setLayout(thisLayout);
    {
      label1 = new JLabel("JLabel ");
      label1.setForeground(new java.awt.Color(0, 0, 0));
      label1.setAlignmentX(0.5f);
      add(label1);
    }
    {
      panel2 = new JPanel();
      java.awt.BorderLayout panel2Layout = new java.awt.BorderLayout();
      panel2.setLayout(panel2Layout);
      add(panel2);
      {
        // Ten entries, "  Item 1" through "  Item 10", each with two leading spaces.
        Vector v = new Vector();
        for (int i = 1; i <= 10; i++) {
          v.addElement("  Item " + new Integer(i).toString());
        }
        list7 = new JList(v);
        JScrollPane listScroller = new JScrollPane(list7);
        // The string constraint puts the scroll pane in the BorderLayout center, so it fills
        // panel2.
        panel2.add("Center", listScroller);
      }
    }
    {
      panel3 = new JPanel();
      java.awt.BorderLayout panel3Layout = new java.awt.BorderLayout();
      panel3.setLayout(panel3Layout);
      add(panel3);
      {
        tree9 = new JTree();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("JTree");
        DefaultMutableTreeNode nd = new DefaultMutableTreeNode("node");
        root.add(nd);
        nd.add(new DefaultMutableTreeNode("leaf"));
        // Setting this model replaces the sample data that a no-argument JTree shows, leaving
        // JTree, then node, then leaf.
        DefaultTreeModel model = new DefaultTreeModel(root);
        tree9.setModel(model);
        JScrollPane treeView = new JScrollPane(tree9);
        panel3.add("Center", treeView);
      }
    }
    {
      panel4 = new JPanel();
      java.awt.BorderLayout panel4Layout = new java.awt.BorderLayout();
      panel4.setLayout(panel4Layout);
      add(panel4);
      {
        table11 = new JTable();
        Vector u = new Vector();
        Vector v = new Vector();
        v.addElement("123");
        v.addElement("456");
        v.addElement("789");
        u.add(v);
        Vector v2 = new Vector();
        v2.addElement("abc");
        v2.addElement("def");
        v2.addElement("ghi");
        u.add(v2);
        Vector h = new Vector();
        h.addElement("One");
        h.addElement("Two");
        h.addElement("Three");
        // Each inner vector is one row, giving two rows (123 456 789 and abc def ghi) under the
        // headers One, Two and Three.
        DefaultTableModel model = new DefaultTableModel(u, h);
        table11.setModel(model);
        JScrollPane scrollPane = new JScrollPane(table11);
        panel4.add("Center", scrollPane);
      }
    }
  }

}
