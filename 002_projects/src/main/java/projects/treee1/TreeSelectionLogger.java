/*
 * On each selection change, prints the last node of the event's path using its toString. The cast
 * requires that the tree holds DefaultMutableTreeNode objects.
 */
package projects.treee1;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

class TreeSelectionLogger implements TreeSelectionListener {

	private final MainClass outer;

	TreeSelectionLogger(final MainClass mc) {
		outer = mc;
	}

	public void valueChanged(TreeSelectionEvent event) {
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) event
				.getPath().getLastPathComponent();
		System.out.println("You selected " + selectedNode);
	}
}
