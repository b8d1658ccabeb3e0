/*
 * Renders the nodes of several IDE trees as labels, with the tree kind fixed at construction by an
 * int type: 100 is project info, 1 is project panels and code, 3 is a class tree, and values such
 * as 0, 5 and 10 select further icon and color rules. The tree calls getTreeCellRendererComponent
 * for each row, which derives text, icon, colors and opacity from the node's user-object string,
 * the row, the selection state and the shared vectors of loaded and compiled names. paint then
 * draws that state: for types 100 and 1 it splits the text into two colored parts, and for other
 * types it defers to JLabel. Callers keep the loaded names, compiled names, main file and applet
 * file current through the setters, and setLoaded repaints the tree at once.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class CellPainter extends JLabel implements TreeCellRenderer
{
    /**
     * Shared icon set taken from the Ide in the constructor; every setIcon call and the tree
     * handles draw from it.
     */
    Icons icon;
    /**
     * Names already opened; a leaf whose untrimmed text equals an entry (or, for type 10, a
     * non-leaf whose trimmed text does) gets the loaded icon variant.
     */
    private Vector loaded;
    private int row;
    private int type;
    /**
     * Paths of the main and applet files; a leaf whose stripped name ends either path is drawn in
     * red instead of the default leaf color.
     */
    String mainFile = "";
    String appletFile = "";
    private boolean clas;       // is class
    private boolean isPublic;
    private boolean isLoaded;
    private boolean isCompiled;
    private boolean html;
    private boolean leaf;
    /**
     * A leaf counts as compiled when any entry in this vector ends with its text.
     */
    Vector csv;                 //compiled sources
    Color red;
    Color blue;
    Color lblue = new Color(230, 228, 255);  //light blue
    /**
     * All three Verdana fonts are the same plain 13-point face; f3 starts as font1, and the
     * constructor points it to f2.
     */
    Font f2 = new Font("Verdana", Font.PLAIN, 13);
    Font font1 = new Font("Verdana", Font.PLAIN, 13);
    Font f3 = font1;
    Font f4 = new Font("Verdana", Font.PLAIN, 13);
    JTree tree;
    /**
     * The constructor makes bk1, bk6 and bk11 the same shade, and bk2, bk5 and bk7 the same shade.
     */
    Color bk1;
    Color bk2;
    Color bk3;
    Color bk4;
    Color bk5;
    Color bk6;
    Color bk7;
    Color bk10;
    Color bk11; // leaf

    public void setMainFile(String mainFile){
        this.mainFile = mainFile;
    }

    public void setAppletFile(String appletFile){
        this.appletFile = appletFile;
    }

    public void setCompiledSources(Vector csv){
        this.csv = csv;
    }

    /**
     * Replaces the loaded names and repaints, so icons and colors are recomputed; tree must
     * already be set, which the constructor does.
     */
    public void setLoaded(Vector loaded){
        this.loaded = loaded;
        tree.repaint(); // paint to change blue/black text AND leaf icon
    }

    /**
     * Any exception during setup is swallowed, leaving later fields unset; icon must be assigned
     * before setHandles, which reads the handle icons from it.
     */
    public CellPainter(Ide ide, Vector loaded
      , int type, JTree tree)
    {
        try{
            f3 = f2;
            csv = new Vector();
            red = new Color(180, 0, 0);
            blue = new Color(0, 0, 0);
            bk1 = new Color(250, 250, 225);
            bk2 = new Color(235, 230, 255);
            bk3 = new Color(0, 110, 0);
            bk4 = new Color(200, 160, 255);
            bk5 = bk2;
            bk6 = bk1;
            bk7 = bk5;
            bk10 = new Color(240, 210, 255);
            bk11 = bk6;
            icon = ide.icons;
            this.loaded = loaded;
            this.type = type;
            this.tree = tree;
            setHandles(tree);
        }catch(Exception ex){}
    }

    /**
     * Draws the cell itself for the project info and project panel trees, using the text left by
     * getTreeCellRendererComponent; no background is filled on these two paths.
     */
    public void paint(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
          RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Desktop font hints are applied when the toolkit offers them, so the text matches
        // platform smoothing; on failure only the antialias hint remains.
        try{
            Toolkit tk = Toolkit.getDefaultToolkit();
            Map map = (Map)
              tk.getDesktopProperty("awt.font.desktophints");
            if(map != null)g2.addRenderingHints(map);
        }catch(Exception ex){}
        // Text starts 23 pixels in, to the right of the icon, which is painted at x = 3.
        int textStart = 23;
        String s = getText();

        if(type == 100){ // project info
            getIcon() // paint the icon
              .paintIcon(this,g2,3,0);

            g2.setFont(font1);
            // The rewrites keep the '=': "baseDirectory=/src" has 14 chars, so substring(13) gives
            // "=/src" and the result is "Base Directory=/src". The same holds for "type=" and
            // "package=".
            if(s.startsWith("baseDirectory=")){
                String s3 = s.substring(13, s.length());
                s = "Base Directory"+s3;
            }
            if(s.startsWith("type=")){
                String s3 = s.substring(4, s.length());
                s = "Project Type"+s3;
            }
            if(s.startsWith("package=")){
                String s3 = s.substring(7, s.length());
                s = "Package"+s3;
            }
            // The text must contain '='. The key plus " = " is drawn in black and the value in
            // dark blue right after it, so "Package=com.x" gives "Package = " and "com.x". With no
            // '=', indexOf gives -1 and substring throws out of paint.
            int jk = s.indexOf("=");
            String s1 = s.substring(0, jk)+" = ";
            String s2 = s.substring(jk+1, s.length());
            int z = g2.getFontMetrics().stringWidth(s1);
            g2.setColor(Color.black);
            g2.drawString(s1+"     ", textStart, g2.getFontMetrics().getAscent());
            g2.setColor(Color.blue.darker());
            g2.drawString(s2+"     ", textStart+z, g2.getFontMetrics().getAscent());
        }else if(type == 1){ // project panels & code

            String s2 = ""; // proj type
            // A '%' after the first character separates the name from a project type:
            // "Demo%Applet" draws "Demo" and then "Applet" in dark blue. Without a '%', s2 stays
            // empty.
            int ji = s.indexOf("%");
            if(ji > 0){
                s2 = s.substring(ji+1, s.length());
                s = s.substring(0, ji);
            }
            if(s2.length() == 0){
                g2.setFont(f4);
            }else{
                g2.setFont(f3);
            }
            // Width is measured on the name without its padding, so the type starts right after
            // the visible name and overlaps the blank trailing spaces.
            int z = g2.getFontMetrics().stringWidth(s);
            g2.setColor(Color.black);
            // These are substring matches, so any text containing one of the category words is
            // drawn dark red.
            if(s.indexOf("Applets") >= 0 || s.indexOf("Applications") >= 0
              || s.indexOf("Console Programs") >= 0 || s.indexOf("Plugins") >= 0
              || s.indexOf("Servlets") >= 0 || s.indexOf("Utilities") >= 0
              || s.indexOf("Jsp") >= 0 || s.indexOf("Jsp Tag Handlers") >= 0)
            {
                g2.setColor(Color.red.darker());
            }
            getIcon() // paint the icon
              .paintIcon(this,g2,3,0);
            g2.drawString(s+"       ", textStart, g2.getFontMetrics().getAscent());
            g2.setColor(Color.blue.darker());
            g2.drawString(s2+"           ", textStart+z, g2.getFontMetrics().getAscent());
        }else{
            // Other types fall back to JLabel painting of icon, text and, if opaque, background.
            super.paint(g2);
        }
    } // paint()

    //  ----------------------------------------------------------------
    //  END OF PAINT
    //  ----------------------------------------------------------------

    public Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // Assumes DefaultMutableTreeNode values with a non-null user object; these steps run
        // before the try, so a failure here reaches the tree.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        String s = node.getUserObject().toString();
        // s2 is the lowercased text before any rewriting; it drives the prefix and extension
        // tests.
        String s2 = s.toLowerCase();
        this.leaf = leaf;
        try{
            this.row = row;
            this.leaf = leaf;
            setFont(f2);
            if(type == 100){ // project info
                setFont(f4);
                // Rewritten here as well, so the label already holds the display name and paint's
                // identical checks no longer match.
                if(s.startsWith("baseDirectory=")){
                    String s3 = s.substring(13, s.length());
                    s = "Base Directory"+s3;
                }
                if(s.startsWith("type=")){
                    String s3 = s.substring(4, s.length());
                    s = "Project Type"+s3;
                }
                if(s.startsWith("package=")){
                    String s3 = s.substring(7, s.length());
                    s = "Package"+s3;
                }
            }


            html = true;
            if(s2.endsWith(".java"))html=false;

            // A leading '#' marks a public entry and is stripped from both s and s2 before text
            // and icons are chosen.
            if(s2.startsWith("#"))isPublic = true;
            else isPublic = false;

            if(s2.startsWith("class ") || s2.startsWith("#class "))clas = true;
            else clas = false;

            boolean imp = false; 
            if(s2.startsWith("import"))imp = true;

            boolean pack = false; 
            // "imports" also passes the import test, but the package check comes first in the
            // class tree, so it gets the package icon.
            if(s2.startsWith("package") || s2.startsWith("imports"))pack = true;

            if(s2.startsWith("#")){
                s = s.substring(1, s.length());
                s2 = s2.substring(1, s2.length());
            }

            // A '=' marks a property node; unless an earlier type branch takes it, it gets an
            // empty icon and black text.
            int eq = s.indexOf("=");

            // This text is final only for project info; other types replace it below with the
            // path-stripped name.
            if(type == 100){ // proj info
                setText(s+"   ");
            }else if(leaf){
                setText(s.trim()+" ");
            }else setText(s.trim());

            node.getLevel();

            // icons
            if(type == 10){
                // mark icon as before
                if(!leaf){
                    if(loaded.indexOf(s.trim()) >= 0) // was already loaded before
                        setIcon(icon.i_leaf2);
                    else setIcon(icon.i_leaf);
                }else setIcon(icon.i_leaf10);
            }else if(type == 5){
                // By Java's else binding, the else-if chain belongs to the inner if, and the
                // trailing else belongs to if(leaf). Non-leaves get i_leaf555 when selected and
                // i_leaf52 otherwise. Unselected leaves in rows 0 to 4, and the Header and Fields
                // titles, get i_leaf55.
                if(leaf)
                  if(row > 4 && node.getLevel()<1){
                    if(selected){
                        setIcon(icon.i_leaf555);
                    }else setIcon(icon.i_leaf52);
                }else if(selected){
                    setIcon(icon.i_leaf555);
                }else if(row <= 4){
                    setIcon(icon.i_leaf55);
                }else if(s.compareTo("Header") == 0 || s.compareTo("Fields") == 0){ // title
                    setIcon(icon.i_leaf55);
                }else setIcon(icon.i_leaf5);
                else if(selected)setIcon(icon.i_leaf555);
                else setIcon(icon.i_leaf52);
            }else if(type == 3){ // class tree
                // Prefixes "<" and ">" choose the two field icons; otherwise the '#' flag and a
                // "class " prefix pick one of four icons.
                if(pack)setIcon(icon.i_pack);
                else if(imp)setIcon(icon.i_imp);
                else if(s.startsWith("<"))setIcon(icon.i_pubf);
                else if(s.startsWith(">"))setIcon(icon.i_privf);
                else if(isPublic){
                    if(clas)setIcon(icon.i_leaf31);
                    else setIcon(icon.i_leaf31a);
                }else{
                    if(clas)setIcon(icon.i_leaf32);
                    else setIcon(icon.i_leaf32a);
                }
            }else if(eq >= 0){ // property
                setIcon(icon.empty);
            }else if(leaf){
                // mark icon as before
                isCompiled = false;
                // if a file is in csv vector
                for(int i = 0; i < csv.size(); i++){
                    // Suffix match: the entry "src/Foo.java" marks leaf "Foo.java" as compiled.
                    String xs = csv.elementAt(i).toString();
                    if(xs.endsWith(s)){
                        isCompiled = true;
                    }
                }
                isLoaded = false;
                if(loaded.indexOf(s) >= 0)isLoaded = true;
                // Extension checks run before the loaded test, so project, panel, image and text
                // files keep fixed icons whether loaded or not.
                if(s2.endsWith(".proj"))setIcon(icon.i_node1e);
                else if(s2.endsWith(".panel"))setIcon(icon.i_panel);
                else if(s2.endsWith(".gui"))setIcon(icon.i_panel);
                else if(s2.endsWith(".gif") || s2.endsWith(".jpg"))setIcon(icon.i_gif);
                else if(s2.endsWith(".properties") || s2.endsWith(".txt") 
                  || s2.endsWith(".xml") || s2.endsWith(".tld")){ // text file
                    setIcon(icon.i_leaf);
                }else if(isLoaded){ // loaded leaf
                    // HTML files get their own icon; other files get z2 or z1 when not compiled,
                    // except in type 1 trees.
                    if(s2.toLowerCase().endsWith(".html") || s2.toLowerCase().endsWith(".htm"))
                      setIcon(icon.i_htmll);
                    else if(!isCompiled && type != 1) // not compiled
                      setIcon(icon.z2);
                    else setIcon(icon.i_leaf2);
                }else{ // not yet loaded leaf
                    if(s2.toLowerCase().endsWith(".html") || s2.toLowerCase().endsWith(".htm"))
                      setIcon(icon.i_html);
                    else if(!isCompiled && type != 1) // not compiled
                      setIcon(icon.z1);
                    else setIcon(icon.i_leaf);
                }
            }else{ // not a leaf
                if(selected)setIcon(icon.i_node1);
                else setIcon(icon.i_node);
            }

            // colors
            if(type == 3 && row == 0){ // class/interface root
                setForeground(Color.black);
                setBackground(bk5);
            }else if(eq >= 0){ // is property: black text
                setForeground(Color.black);
                if(type == 1)setBackground(bk6);
                else setBackground(bk7);
            }else if(selected && type != 100){
                if(type != 3 && (type != 1 || !leaf))setForeground(Color.black);
                if(type > 1)setBackground(bk10);
                else if(type == 0 || (type == 1 && leaf)){
                        if(type == 1 && leaf)setBackground(bk11);
                        else setBackground(Color.cyan);
                    }else setBackground(Color.yellow);
            }else if(type != 3){ // otherwise
                if(leaf){
                    // Leaves named by the main or applet path are red and other leaves use blue;
                    // every non-leaf is red.
                    if(mainFile.endsWith(s) || appletFile.endsWith(s))setForeground(red);
                    else setForeground(blue);
                }else setForeground(red);
                if(type == 1)setBackground(bk1);
                else setBackground(bk2);
            }
            if(type == 0 && (s.trim().endsWith(".panel") || s.trim().endsWith(".gui"))){ // project tree
                if(selected)setForeground(Color.black);
                else setForeground(bk3);
            }
            if(type != 100)setFont(f2);
            if(selected && type != 100)setBackground(bk4);
            if(type == 100)setForeground(Color.blue.darker()); // proj info
            // Only selected cells are opaque, so where JLabel paints, backgrounds show on the
            // selected row alone; project info is never opaque.
            if(selected)setOpaque(true); 
            else setOpaque(false);
            if(type == 100)setOpaque(false);


            // strip off path (no slash for project info tree)
            if(type != 100){
                // Keeps only the last path segment, so "src/app/Main.java" becomes "Main.java",
                // padded with spaces.
                int hg = s.lastIndexOf("/");
                if(hg >= 0)s = s.substring(hg+1, s.length());
            }
            if(type != 100)setText(s+"         ");

            // type names have no period in name
            if(type == 1 && s.indexOf(".") < 0)setIcon(icon.i_ptype);
        }catch(Exception ex){
            // Errors are printed, and the label is returned with whatever was set before the
            // failure.
            System.out.println("ex53 "+ex);
        }
        // Runs outside the try, so type 1 backgrounds are reset even after an exception.
        if(type == 1){
            if(selected)setBackground(lblue);
            else setBackground(Color.white);
        }
        return this;
    }

    //  ----------------------------------------------------------------
    //  END of getTreeCellRendererComponent
    //  ----------------------------------------------------------------

    public void setHandles(JTree tree){
        // --------- CHANGE HANDLES ---------//
        try{
            // Swaps the expand and collapse handles for shared icons; trees other than type 1 also
            // get child indents of 0 left and 7 right. A UI that is not a BasicTreeUI fails the
            // cast, and the tree stays unchanged.
            BasicTreeUI bui = ((BasicTreeUI)tree.getUI());
            bui.setExpandedIcon(icon.icon);
            bui.setCollapsedIcon(icon.icon2);
            if(type != 1){
                bui.setLeftChildIndent(0);
                bui.setRightChildIndent(7);
            }
        }catch(Exception ex){}
        // --------- end of changing handles ---------//
    }



}//cellpainter
