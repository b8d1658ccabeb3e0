package projects.treee1;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;

/**
 * Opens a window with JTree's sample tree; each selected node is printed by a TreeSelectionLogger.
 */
public class MainClass extends JFrame {
  MainClass(String title) {
    super(title);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    JTree tree = new JTree();
    tree.addTreeSelectionListener(new TreeSelectionLogger(this));

    getContentPane().add(new JScrollPane(tree));
    setSize(250, 300);
    setVisible(true);
  }

  public static void main(String args[]) {
    new MainClass("Tree Demo");
  }
}
