/*
 * Renders rows of a Swing tree whose String entries may hold a '~' marker. Text before the marker
 * is shown dark blue with one of two call icons picked by renderType, while entries without it are
 * shown black with the plain call icon. Leaves use a 12-point font and branches a 13-point one,
 * and the constructor loads the three icons and replaces the tree's expand and collapse handles.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class CellPainter4 extends JLabel
    implements TreeCellRenderer {
    private int row;
    private int type;
    Icons icon;
    String mainFile = "";
    private boolean clas;
    private boolean isPublic;
    private boolean isLoaded;
    private boolean isHtml;
    private boolean leaf;
    private boolean method = false;
    private boolean field = false;
    private boolean isImport = false;
    private boolean selected=false;

    Color purple = new Color(120,0,155);
    Font textFont = new Font("Dialog", Font.PLAIN, 12);
    Font emphasisFont = new Font("Dialog", Font.PLAIN, 13);
    ImageIcon call;
    ImageIcon call2;
    ImageIcon call3;
    /**
     * 1 selects call2 for marked rows; any other value selects call3.
     */
    int renderType = 1;

    public CellPainter4(Ide ide, JTree tree,int i) {
        try {
            renderType = i;
            call =  loadIcon("call.gif");
            call2 =  loadIcon("call2.gif");
            call3 =  loadIcon("call3.gif");


            icon = ide.icons;
            setFont(textFont);
            tree.setFont(textFont);
            setHandles(tree);
        }
        catch (Exception e) {
        }
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean sele, boolean expanded, boolean leaf, int ro, boolean hasFocus) {

        setText("");

        try {

            row = ro;
            this.leaf = leaf;
            selected = sele;
            // Set on each call because the one label is reused for leaves and branches alike.
            if (leaf)
                setFont(textFont);
            else
                setFont(emphasisFont);

            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            String s = (String)node.getUserObject();
            setForeground(Color.black);
            // The marker counts only past index 0; it and any text after it are hidden.
            int j = s.indexOf("~");
            if (j>0) {
                s = s.substring(0,j);
                setForeground(Color.blue.darker());
                if (renderType==1) {
                    setIcon(call2);
                }
                else {
                    setIcon(call3);
                }
            }
            else {
                setIcon(call);
            }
            // The escaped separator character is replaced by ' : '; if any '*' remains, the '* '
            // sequences go through TJIUtils.replaceWith with an empty replacement and the text
            // gets a single '* ' prefix.
            s = TJIUtils.replaceWith (s,"\u00a3"," : ");
            if (s.indexOf("*")>=0) {
                s = "* "+ TJIUtils.replaceWith(s,"* ","");
            }
            setText(s+"  " );

        }
        catch (Exception e) {
        }

        return this;

    }

    /**
     * Classpath lookup first, then a plain file path; an exception leaves null.
     */
    private ImageIcon loadIcon(String s) {
        ImageIcon i = null;

        try {
            java.net.URL u = getClass().getResource(s);
            if (u != null) { i = new ImageIcon(u); }

            if (i == null) { i = new ImageIcon(s);}

        } catch (Exception e) {
        }

        return i;
    }


    /**
     * Same handle setup as the outline renderer: custom expand and collapse icons, left indent 0,
     * right indent 7, and non-Basic tree UIs left as they are.
     */
    public void setHandles(JTree tree) {
         try {
         BasicTreeUI bui = (BasicTreeUI)tree.getUI();

         Icon icon =  loadIcon("bluedot2.gif");
         bui.setExpandedIcon(  icon);
         Icon icon2 =  loadIcon("bluedot.gif");
         bui.setCollapsedIcon(  icon2);
         bui.setLeftChildIndent(0);
         bui.setRightChildIndent(7);

         }
         catch(Exception e){}

    }
}
