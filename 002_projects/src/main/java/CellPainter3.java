/*
 * Renders one row of a Swing tree of source-outline entries as a label with an icon and coloured
 * text. getTreeCellRendererComponent reads the node's String and strips leading comments. A
 * leading '@', '#' or '$' marker sets the method, field or import flag and the icon, and access
 * modifiers are swapped for '+', '-' or blank prefixes before the result becomes the label text.
 * paint, which Swing calls after that setup for the same row, reads that text and those flags
 * back, splits the text into up to three segments and draws each in its own colour and font. When
 * errs or cm hold text, matching rows get the error icon or a white highlight.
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

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class CellPainter3 extends JLabel
   implements TreeCellRenderer {
   /**
    * Font rendering hints of the desktop, read lazily in paint and kept for later paints; while
    * the toolkit offers none it stays null and the lookup repeats on each paint.
    */
   Map desktopHints = null;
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

    /**
     * Used by paint for the class or interface title in row 0.
     */
    Color red = new Color(180,0,0);
    Color blue = new Color(20,0,170);
     Color purple = new Color(220,170,255);
     Color backgroundColor = Ide.moduleTabColor;

     /**
      * emphasisFont is the same Font object, so private rows and other rows are drawn in one font
      * unless emphasisFont is reassigned.
      */
     Font textFont = new Font("Verdana", Font.PLAIN, 13);
     Font emphasisFont = textFont;
     /**
      * Entry texts that get the error icon, compared after markers and comments are stripped.
      */
     Vector errs = new Vector();
    // text whose matching rows are highlighted
    String cm = "";

     /**
      * A null ide makes the first line throw before the fonts and handles are set; the exception
      * is swallowed.
      */
     public CellPainter3(Ide ide, JTree tree) {
        try {
            icon = ide.icons;

            setFont(textFont);
            tree.setFont(textFont);
            setHandles(tree);
        } catch (Exception e) {
        }
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean sele, boolean expanded, boolean leaf, int ro, boolean hasFocus) {

       // Cleared first so that a row whose parsing throws below shows no text left over from the
       // previous row, since the one label serves every row.
       setText("");

        try {

            sele = false;
            row = ro;
            this.leaf = leaf;
            selected = sele;
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            // Each node must carry a String user object; any other type throws ClassCastException,
            // caught at the end, and the row stays empty.
            String s = (String)node.getUserObject();

            if (!s.startsWith("@")) {
                int jj = s.lastIndexOf("*/");
                if (jj>0) {
                     s = s.substring(jj+2,s.length()).trim();
                }
            }

            // A line comment goes with its line: the text restarts at the first newline after
            // '//', so '// note\nint x' becomes 'int x'; with no newline after it the text is
            // kept.
            int uu = s.indexOf("//");
            if (uu>=0) {
                uu = s.indexOf("\n",uu);
                if (uu>0) {
                    s = s.substring(uu,s.length()).trim();
                }
            }
            s = s.replace('\t',' ');
           // An empty string throws here and the row renders blank.
           String ss1 = s.substring(0,1);
            // Icon and flags are reset because paint reads the flags left by the most recent call,
            // and this renderer is reused for every row.
            setIcon(icon.i_leaf3);
            method = false;
            field = false;
            isImport = false;

            // For '@' entries comment text is cut away in several passes, and the '@' is put back
            // in front each time so the method test below still sees it.
            if (ss1.equals("@") ) {

                 if (s.startsWith("@/*")){
                        s = s+"  ";
                        int jk = s.indexOf("*/");
                          if (jk > 0) {

                            s = ss1+ s.substring(jk+2, s.length()).trim();

                        }

                 }

                 int w = s.indexOf("/*");
                 if (w>=0) {
                       if ( (w+2) < (s.length()) ){
                         while (s.charAt(w+2)=='*') {
                             w++;
                         }
                     s = ss1 + s.substring(w+2, s.length()).trim();
                     }
                 }

                 // Same pass for line comments, so '@/// bar' becomes '@bar'.
                 w = s.indexOf("//");
                 if (w>=0) {
                     if ( (w+2) < (s.length()) ){
                         while (s.charAt(w+2)=='/') {
                             w++;
                         }
                         s = ss1 + s.substring(w+2, s.length()).trim();
                     }
                 }

                 int ee = s.lastIndexOf("*/");
                 if (ee>=0) {
                     if ( (ee+2) < (s.length()) ){
                         s = ss1 + s.substring(ee+2, s.length()).trim();
                     }
                 }

                 // A leading '//' that survived the passes above: if the last '//' comes before
                 // any '(' the text restarts at the newline after it, otherwise the first two
                 // characters are dropped and the '@' is put back.
                 if (s.startsWith("@//")){
                        s = s+"  ";
                        int jk = s.lastIndexOf("//");
                        int ww = s.indexOf("(");
                        if ( (jk>0)   && (ww<0 || jk<ww)   ){
                            int kk = s.indexOf("\n",jk);
                            if (kk > 0) {

                                s = ss1 + s.substring(kk, s.length()).trim();

                            }
                        }
                        else{
                            s = ss1 + s.substring(2, s.length()).trim();
                        }
                 }

            }

            // '@' entries are methods or classes: a class declaration gets the private or the
            // default class icon, others an icon chosen by their leading modifier.
            if (s.startsWith("@")){
                method = true;
                s = s.substring(1,s.length());

                if (s.indexOf("class ")>=0) {
                    if (s.indexOf("private ")>=0) {
                        setIcon(icon.i_leaf32);

                    }

                    else {
                        setIcon(icon.i_leaf3);

                    }

                }
                else if (s.startsWith("private ")){
                     setIcon(icon.i_leaf32a);
                 }
                else if (s.startsWith("public ")){
                     setIcon(icon.i_leaf3a);
                 }
                else {
                     setIcon(icon.i_leaf33a);
                 }

            }

           // Counts spaces in the part before '(' once a leading modifier is gone. 'Foo(int a)'
           // gives 'Foo' with zero spaces, so it gets the i_pubc icon and is drawn as a method;
           // 'void run()' gives 'void run', one space, and keeps its icon. The headings 'Class'
           // and 'Package' also have no spaces; their icons are replaced below.
           String xx = s.trim();
              if (xx.startsWith("public")){
                  xx=xx.substring(6,xx.length()).trim();
              }
              if (xx.startsWith("private")){
                  xx=xx.substring(7,xx.length()).trim();
              }
              if (xx.startsWith("protected")){
                  xx=xx.substring(9,xx.length()).trim();
              }

              int jj = xx.indexOf("(");
               if (jj>0){
                   xx = xx.substring(0,jj).trim();
             }
             int cc = 0;
             int pp = 0;
             while (pp>=0){
               pp = xx.indexOf(" ",pp+1);
               if (pp>0){cc++;}

           }
           if (cc <=0) {
               setIcon(icon.i_pubc);
               method = true;
           }

            // '#' marks a field; the icon follows its leading modifier, with the protected icon
            // for anything neither private nor public.
            if (s.startsWith("#")){
                 field = true;
                s = s.substring(1,s.length());
                if (s.startsWith("private ")){
                     setIcon(icon.i_privf);
                 }
                 else if (s.startsWith("public ")){
                     setIcon(icon.i_pubf);
                 }
                 else {
                    setIcon(icon.i_protf);
                }
            }
             // '$' marks an import.
             if (s.startsWith("$")){
                 isImport = true;
                 s = s.substring(1,s.length());
                 setIcon(icon.i_imp);
             }
             // Fixed heading rows get their own icons.
             if (s.equals("Class")){
                     setIcon(icon.i_leaf3);
             }
            if (s.equals("Package")){
                     setIcon(icon.i_pack);
            }

            if (s.equals("Header")) {
                setIcon(icon.head);
            }

             // Checked after the other icon choices so the error icon wins over them; only the
             // 'View ' check below comes later.
             if (errs.contains(s)) {
                 setIcon(icon.ei);
            }

             // Modifiers become UML-style prefixes: 'public int a' shows as '+ int a', 'private
             // int a' as '- int a', and protected as two spaces.
             if (s.startsWith("public ")) {
                 s = s.substring(7,s.length());
                 s = "+ "+s;
             }
             if (s.startsWith("protected ")) {
                 s = s.substring(10,s.length());
                 s = "  "+s;
             }
            if (s.startsWith("private ")) {
                 s = s.substring(8,s.length());
                 s = "- "+s;
             }

            setText(s+" " );

            if (selected&&(row!=0||s.indexOf("class ")<0))
                setForeground(Color.black);
            else if (row==0&&(s.indexOf("class ")>=0||s.indexOf("interface ")>=0)) {
                setForeground(red);
            }
            else
                setForeground(blue);

           // Builds the highlight key: the text without its '+' or '-' prefix, cut after its last
           // ')', so '+ void run(int a) throws X' gives 'void run(int a)'.
           String sk = s.trim();

           if (sk.startsWith("+")){
              sk= sk.substring(1,sk.length()).trim();
           }
           if (sk.startsWith("-")){
              sk= sk.substring(1,sk.length()).trim();
           }

           int u = sk.lastIndexOf(")");
           if (u>0) {
               sk = sk.substring(0,u+1);
           }

          // Reset on every call so a white highlight from one row does not carry over to the next.
          setBackground(backgroundColor);

           // A row is highlighted when its key occurs anywhere in cm, so cm may hold several
           // signatures at once.
           if (cm.length()>0) {
                if (cm.indexOf(sk) >=0) {
                    setOpaque(true);
                    setBackground(Color.white);


                }
           }

              if (s.startsWith("View ")) {
                  setIcon(icon.viewIcon);
              }


            setForeground(Color.black);

        }
         catch (Exception e) {
         }

        // The same label instance is returned for every row.
        return this;

    }

    /**
     * Draws the row itself instead of the JLabel painting: the icon at x=3, then the text in up to
     * three coloured segments, using the flags set by the preceding getTreeCellRendererComponent
     * call.
     */
    @Override
    public void paint(Graphics g2) {

        Graphics2D g = (Graphics2D)g2;
      // Text antialiasing is switched on first; the desktop hints added below may override it.
      try {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                               RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        } catch (Throwable t) {
            System.out.println("tw89029 "+t);
        }

        try {
            if (desktopHints == null) {
                Toolkit tk = Toolkit.getDefaultToolkit();
                desktopHints = (Map) tk.getDesktopProperty(
         "awt.font.desktophints");
            }
            if (desktopHints != null) {
                g.addRenderingHints(desktopHints);
            }
        } catch (Exception e) {
            System.out.println("ex78181 "+e);
        }


        try{
            // Only the part before the first '=' is drawn, so '- int n = 5' shows as '- int n '.
            String s = getText().trim();
            int yu = s.indexOf("=");
            if (yu > 0) {
                 s = s.substring(0,yu);
            }
            String so = s;
            // Multi-line entries are joined into one line because drawString draws a single line.
            if (s.indexOf("\n")>=0) {
                s = s.replace('\n',' ');
                s = s+"  ";
            }
            g.setFont(emphasisFont);

           if (!s.startsWith("private ")) {
                 g.setFont(textFont);
            }

            // Text starts after the icon, the label's gap and a 3-pixel margin; a label with no
            // icon throws here and the row draws nothing.
            int textStart = getIcon().getIconWidth() + (getIconTextGap()) + 3;
            int textWidth = getSize().width - textStart;
            getIcon().paintIcon(this, g, 3, 0);
            // The background is filled only right of the icon, and only for opaque labels, which
            // getTreeCellRendererComponent turns on for highlighted rows.
            if (isOpaque()) {
               g.setColor(getBackground());
               g.fillRect(textStart,0,getSize().width,getSize().height);
            }
           // s1, s2 and s3 are drawn one after another; s2 holds the name and gets its own font
           // and colour.
           String s1 = s;
           String s2 = "";
           String s3 = "";

           boolean imp = false;
           // Imports split after the keyword: 'import java.util.Map' gives s1 'import ' and s2
           // 'java.util.Map'.
           if (s.trim().startsWith("import ")) {
                imp = true;
                int gf = s.indexOf("import ");
                s1 = s.substring(0,gf+7);
                s2 = s.substring(gf+7, s.length());
            }
           boolean cls = false;
           int xxx = s.indexOf("class ");

           int xxx2 = s.indexOf("interface ");

           // For interfaces xxx moves 4 ahead so xxx+6 lands after 'interface ' as it does after
           // 'class '. 'public class Foo extends Bar' gives s1 'public class ', s2 'Foo', s3 '
           // extends Bar'.
           if ( (xxx >= 0) || (xxx2 >=0) ) {
               cls = true;
               if (xxx2 >=0) {
                   xxx = xxx2+4;
               }
                int yyy = s.indexOf(" ", xxx+6);

                 if (yyy > 0) {
                     s1 = s.substring(0, xxx+6);
                     s2 = s.substring(xxx+6, yyy);
                     s3 = s.substring(yyy, s.length());
                 }
                 else {
                     s1 = s.substring(0, xxx+6);
                     s2 = s.substring(xxx+6, s.length());
                     s3 ="";
                 }
           }
            // Rows that are not class, method or field are drawn in one colour, or as keyword plus
            // name for imports.
            if (!cls && !method && !field) {
                   if (!selected)
                   g.setColor(Color.blue.darker());


                if (imp) {
                     g.setColor(Color.blue.darker());
                     g.drawString(s1+"    ",textStart, g.getFontMetrics().getAscent() );
                     int zz = g.getFontMetrics().stringWidth( s1);

                     g.setColor(Color.black);
                     g.drawString(s2+"    ",textStart+zz, g.getFontMetrics().getAscent() );
                }
                else {
                     g.drawString(s,textStart, g.getFontMetrics().getAscent() );
                }
            }
            else {
                // Method text is cut after its first ')' and split around the name: '+ void
                // run(int a)' has '(' at 10 and the space before the name at 6, giving s1 '+
                // void', s2 ' run', s3 '(int a)'. With no space before the name, as in 'Foo(int
                // a)', s1 is empty and s2 is 'Foo'.
                if (method) {
                    int w = s.indexOf(")");
                    if (w >0){
                        if ( (w+1) < s.length()) {
                            s = s.substring(0,w+1);
                        }
                    }
                     w = s.indexOf("/*");
                     if (w>=0) {
                         if ( (w+2) < s.length() ){
                             while (s.charAt(w+2)=='*') {
                                 w++;
                            }
                            s = s.substring(w+2, s.length()).trim();
                        }
                     }
                     w = s.indexOf("//");
                     if (w>=0) {
                         if ( (w+2) < s.length() ){
                             while (s.charAt(w+2)=='/') {
                                  w++;
                            }
                            s = s.substring(w+2, s.length()).trim();
                        }
                     }


                     int k = s.indexOf("(");
                     if (k>0) {
                         int sp =0;
                         // A space right before '(' is skipped so the search finds the space
                         // before the name rather than the one after it.
                         if (s.charAt(k-1)==' ') {
                             sp=1;
                         }
                         int j = s.lastIndexOf(" ", k-1-sp);
                         if (j > 0) {
                             s1 = s.substring(0,j);
                             s2 = " "+s.substring(j,k).trim();
                             s3 = s.substring(k,s.length());
                        }
                        else {
                             s1 = "";
                             s2 = s.substring(0, k).trim();
                             s3 = s.substring(k,s.length());
                        }
                    }

                }
                // The field part ends at the first ';' or '=' and the split uses the last space
                // before it, so '- int count' gives s1 '- int', s2 ' count', s3 empty; in a list
                // such as 'int a, b' the space before the last comma is used, giving s2 ' a, b'.
                if (field) {
                     int k = s.length();
                     int kk = s.indexOf(";");
                     if (kk>0&&kk<k) {
                         k = kk;
                     }
                     kk = s.indexOf("=");
                     if (kk>0&&kk<k) {
                         k = kk;
                     }
                      kk = s.indexOf(" =");
                     if (kk>0&&kk<k) {
                         k = kk;
                     }
                     if (k>0) {
                         int k2 = k;
                         int j2 = k;
                         j2 = s.lastIndexOf(",",k);
                         if (j2>0) {
                             k2 = j2;
                         }
                         int j = s.lastIndexOf(" ",k2-1);
                         if (j >0) {
                             s1 = s.substring(0,j);
                             s2 = s.substring(j,k);
                             s3 = s.substring(k,s.length());
                         }
                     }


                }
                 // A dark-blue background counts as selected and switches to white text, and row 0
                 // with a class or interface title is red; either way the colour holds for all
                 // three segments.
                 boolean sel = false;
                if (getBackground().equals(Color.blue.darker())) {
                    sel = true;
                    g.setColor(Color.white);
                }
                if (row==0&&(s.indexOf("class ")>=0||s.indexOf("interface ")>=0)) {
                    g.setColor(red);
                    sel = true;
                }
                if (!sel)
                    g.setColor(Color.blue.darker());
                // A leading 'public' in s1 becomes '+', 'private' becomes '-' and anything else
                // blank padding; all of it is trimmed right after, so only the markers remain.
                if (cls||method||field) {
                    if (s1.startsWith("public ")||s1.equals("public")) {
                        if (s1.equals("public")) {
                            s1="";
                            while (s2.length()>0&&s2.startsWith(" ")) {
                                s2 = s2.substring(1,s2.length());
                            }
                        }
                        else
                            s1 = s1.substring(7,s1.length());
                        s1 = "+ "+s1;
                    }
                    else if (s1.startsWith("private ")) {
                        s1 = s1.substring(8,s1.length());
                        s1 = " - "+s1;
                    }
                    else {
                        s1 = "   "+s1;
                    }
                }
                // Trailing spaces only pad what is drawn; positions come from measured widths.
                s1 = s1.trim() + "      ";
                if (s1.trim().equals("import")) {
                    g.setColor(Color.black);
                }
                g.drawString(s1+"    ",textStart, g.getFontMetrics().getAscent() );
                // s2 starts after the width of the trimmed s1 plus one space when s1 has more than
                // one character, so '+ void' and 'run' are one space apart, while a lone '+' gets
                // none.
                String su = "";
                if (s1.trim().length()>1){
                    su =" ";  }
                int zz = g.getFontMetrics().stringWidth( s1.trim()+su);
                if (!sel)
                    g.setColor(Color.black);
                Font fon =g.getFont();
                g.setFont(textFont);
                // The leading space of s2 is dropped when the gap above already supplies one.
                if (s1.trim().length()>1&&s2.startsWith(" ")) {
                    s2 = s2.substring(1,s2.length());
                }
                g.drawString(s2+"    ",textStart+zz, g.getFontMetrics().getAscent() );
                int zz2 = g.getFontMetrics().stringWidth( s2);
                g.setFont(fon);
               if (!sel)
                    g.setColor(Color.blue.darker());
                // s3 goes right after the measured s1 and s2; s2 is measured in textFont while s3
                // uses the restored font.
                g.drawString(s3+"    ",zz+zz2+textStart, g.getFontMetrics().getAscent() );
            }

        }
        catch (Exception e) {
            System.out.println("ex52 "+e);
        }
    }

    /**
     * Looks the name up on the classpath next to this class first, then falls back to a file path;
     * an exception leaves null.
     */
    private ImageIcon loadIcon(String s) {
        ImageIcon i = null;

        try {
            i = getClass().getResource(s) != null ? new ImageIcon(getClass().getResource(s)) : null;

            if (i == null) { i = new ImageIcon(s);}

        } catch (Exception e) {
        }

        return i;
    }


    /**
     * Replaces the tree's expand and collapse icons and its indents; a tree whose UI is not a
     * BasicTreeUI throws ClassCastException, which is swallowed, and keeps its defaults.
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
