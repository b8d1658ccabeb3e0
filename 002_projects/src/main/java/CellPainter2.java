/*
 * Renders class or member tree rows as labels whose text is split into a name column and a detail
 * part. getTreeCellRendererComponent records the row, the leaf state, the text, the icon and the
 * colors. paint then draws the icon and the text itself in up to three colored pieces, using root
 * to pick fonts and, in mode 1, to gray out names that don't contain it. The two-argument
 * constructor takes root from the tree's first row, and the three-argument one switches to mode 1
 * with root "$".
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class CellPainter2 extends JLabel implements TreeCellRenderer
{
    Icons icon;
    private Icon i_leaf, i_meth, i_class;

    boolean isLeaf;
    boolean isConstructors;
    int rowIndex;
    JTree tree;
    /**
     * Text looked for in each row; rows containing it are drawn in f2.
     */
    String root = "$";
    int row;
    /**
     * 0 shows the first row as the class heading; 1 gives every row the method icon and a 60-pixel
     * name column instead of 90.
     */
    int mode = 0;

    Color red = new Color(180, 0, 0);
    Color blue = new Color(20, 0, 170);
    Font f = new Font("Dialog", Font.PLAIN, 13);
    /**
     * Taken from Ide's static f13; used for the name column and for non-leaf rows or rows that
     * contain root.
     */
    Font f2 = Ide.f13;
    Color bk1 = new Color(210, 200, 250);   // leaf, selected
    Color bk2 = new Color(240, 240, 255);   // default
    Color bk3 = new Color(220, 170, 255);

    public void setRoot(String root){
        this.root = root;
    }

    public CellPainter2(Ide ide, JTree tree, int i)
    {
        // The delegated constructor runs while mode is still 0, so it stores the tree's root name;
        // the lines below then override mode and root.
        this(ide, tree);
        try{
            setFont(f);
            tree.setFont(f);
        }catch(Exception ex){}
        mode = 1;
        this.root = "$";
    }

    public CellPainter2(Ide ide, JTree tree)
    {
        try{
            icon = ide.icons;
            this.tree = tree;
            setFont(f);
            tree.setFont(f);
            // Needs a first row; if there is none, the exception also skips setHandles.
            DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getPathForRow(0).getPathComponent(0);
            if(mode != 1)this.root = (String)root.getUserObject();
            setHandles(tree);
        }catch(Exception ex){}
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // Cleared first so that an exception later in the method leaves no stale text.
        setText("");
        try{
            this.row = row;
            setOpaque(false);
            String s = value.toString();
            // The padding widens the label's preferred size; paint trims it before drawing.
            setText(s+"         ");
            isConstructors = false;
            if(s.trim().equals("constructors"))isConstructors = true;
            this.isLeaf = leaf;
            rowIndex = row; // first is 0

            // set icon
            if(row == 0 && mode != 1)setIcon(icon.i_class);
            else if(mode == 1)setIcon(icon.i_meth);
            else setIcon(icon.i_leaf);

            // color
            if(leaf && selected){
                setForeground(Color.black);
                setBackground(bk1);
            }else{
                setForeground(blue);
                setBackground(bk2);
            }
            if(selected)setBackground(bk3);
        }catch(Exception ex){}
        return this;
    } // TreeCellRendererComponent

    //  ================================================================
    //  END OF getTreeCellRendererComponent
    //  ================================================================

    public void paint(Graphics g)
    {
        try{
            if(isLeaf)g.setFont(f);
            else g.setFont(f2);
            String text = getText(); // lang.*

            // found stays -1 when the text lacks root; such rows keep the leaf or non-leaf font.
            int found = text.indexOf(root); // super.lang.*
            if(found >= 0)g.setFont(f2);

            // Text starts to the right of the icon, 2 pixels into the gap.
            int x = getIcon().getIconWidth()+getIconTextGap()-2;
            int len = g.getFontMetrics().stringWidth(text)+20;
            if(x+len+20 > 450){
                int maxLen = 450;
            }
            getIcon().paintIcon(this, g, 0, 0);
            if(isOpaque()){
                g.setColor(getBackground());
                g.fillRect(x, 0,
                  x+len+20,
                  getSize().height);
            }
            g.setColor(getForeground());
            String text2 = getText().trim();

            String text3 = text2;   // first portion (before ':')
            String text4 = "";      // 2nd portion (from ':')
            int len2 = 0;
            // Splits at the first ':' after the first character: "foo(int) : int @ Bar" gives the
            // name "foo(int)" and the detail "  : int @ Bar".
            int p2 = text2.indexOf(":");
            if(p2 > 0){
                text3 = text2.substring(0, p2).trim();
                text4 = "  "+text2.substring(p2, text2.length()).trim();
            }

            // text 3
            Font f1 = g.getFont();
            g.setFont(f2);

            if(text3.equals("Constructors"))g.setColor(Color.magenta);
            else if(text3.equals("Methods"))g.setColor(Color.magenta);
            else g.setColor(Color.black);

            // Later rules win: in mode 1, names without root are dark gray, and in mode 0 the
            // first row is red.
            if(mode == 1 && found < 0)g.setColor(Color.gray.darker());
            if(mode != 1 && row == 0)g.setColor(red);
            g.drawString(text3, x, g.getFontMetrics().getAscent());

            len2 = g.getFontMetrics().stringWidth(text3);
            // The detail starts at least 90 pixels (mode 0) or 60 pixels (mode 1) past x, so short
            // names line up in a column.
            if(mode == 0){
                if(len2 < 90)len2 = 90;
            }else if(len2 < 60)len2 = 60;

            g.setFont(f1);

            // text 4
            g.setColor(blue);

            String text5 = "";
            String text6 = text4;
            // The detail splits at '@': in the example, ": int" is drawn in blue and "  @ Bar" in
            // black after it; with no '@', the whole detail is drawn in black.
            int p3 = text4.indexOf("@");
            if(p3 > 0){
                text5 = text4.substring(0, p3).trim();
                text6 = "  "+text4.substring(p3, text4.length()).trim();
            }

            // text5
            g.drawString(text5, x+len2, g.getFontMetrics().getAscent());

            // text6
            g.setColor(Color.black);
            g.drawString(text6, x+len2+g.getFontMetrics().stringWidth(text5), g.getFontMetrics().getAscent());
        }catch(Exception ex){}
    } // paint

    //  ================================================================
    //  END OF paint
    //  ================================================================

    // -----------method to load the images (icons)-----------------

    private ImageIcon loadIcon(String resourceName)
    {
        // Tries the name as a class resource first and then as a file path; returns null only if
        // both attempts throw.
        ImageIcon icon = null;
        try{
            URL url = getClass().getResource(resourceName);
            if(url != null)
              icon = new ImageIcon(url);
            if(icon == null)
              icon = new ImageIcon(resourceName);
        }catch(Exception ex){}
        return icon;
    }

    //   ------------method to load the images (icons)-----------

    public void setHandles(JTree tree){
        // --------- CHANGE HANDLES ---------//
        try{
            // Replaces the expand and collapse handles with dot images; a UI that is not a
            // BasicTreeUI fails the cast and is left as is.
            BasicTreeUI bui = ((BasicTreeUI)tree.getUI());
            bui.setExpandedIcon(loadIcon("bluedot2.gif"));
            bui.setCollapsedIcon(loadIcon("bluedot.gif"));
        }catch(Exception ex){}
        // --------- end of changing handles ---------//
    }

}
