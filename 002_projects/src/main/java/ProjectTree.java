/*
 * Lets the user choose a project name from a tree whose root "Projects" has one child per entry
 * returned by Files.getContents for the given directory. The OK and Cancel buttons send
 * "Project_ok" and "Project_cancel" to the caller's listener, which then reads getSelected, and
 * valueChanged keeps that text current. The constructor neither sizes nor shows the dialog.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class ProjectTree extends JDialog implements TreeSelectionListener {

   Files files;
   Vector contents;
   JTree tree;
   JPanel panel;
   StringBuffer selected;
   JButton ok, cancel;
   EventListenerList eventList;
   String directory;
   ActionListener listener;

   public ProjectTree(String dir, ActionListener listener) {
      try {
         setTitle("Select a project");
         directory = dir;
         this.listener = listener;
         eventList = new EventListenerList();
         files = new Files();
         getContentPane().setLayout(new BorderLayout());
         showList();
      } catch (Exception e) {}
   }

   public void showList() {
      try {
         // Reset to empty so getSelected returns "" until a node is chosen.
         selected = new StringBuffer("");
         DefaultMutableTreeNode t = new DefaultMutableTreeNode("Projects");
         contents = new Vector();
         contents = files.getContents(directory, true, false, "");
         for (int i=0; i < contents.size(); i++)
            t.add(new DefaultMutableTreeNode((String) contents.elementAt(i) ) );
         tree = new JTree(t);
         tree.addTreeSelectionListener(this);
         JScrollPane scrollPane = new JScrollPane();
         scrollPane.getViewport().add(tree);
         getContentPane().add("Center", scrollPane);
         panel = new JPanel();
         ok = new JButton("   OK   ");
         ok.setActionCommand("Project_ok");
         ok.addActionListener(listener);
         cancel = new JButton(" Cancel ");
         cancel.setActionCommand("Project_cancel");
         cancel.addActionListener(listener);
         panel.add(ok);
         panel.add(cancel);
         getContentPane().add("South", panel);
      } catch (Exception e) {}
   }

   public void valueChanged(TreeSelectionEvent tse) {
      try {
         TreePath tp = tse.getNewLeadSelectionPath();
         // A cleared selection gives a null path and keeps the previous text.
         if (tp == null) return;
         TreeNode tn = (TreeNode) tp.getLastPathComponent();
         selected.setLength(0);
         // Selecting the root stores "Projects", not a project name.
         selected.append(tn.toString());
      } catch (Exception e) {}
   }

   public String getSelected() {
      try {
         return selected.toString();
      } catch (Exception e) {}
      // Reached only if selected was never created.
      return "";
   }
}
