/*
 * Tree with a background colour that depends on the constructor: a lighter grey-violet when built
 * from a root node, or the tabbed pane's blue-grey when empty.
 */
import java.awt.Color;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

public class KTree extends JTree {
    Color col;

    public KTree(TreeNode ob) {
        super(ob);
        try {
            col = new Color(220, 217, 230);
            setBackground(col);
        } catch (Exception e) {
        }
    }

    public KTree() {
        try {
            col = new Color(197, 197, 220);
            setBackground(col);
        } catch (Exception e) {
        }
    }

}
