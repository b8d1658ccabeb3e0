/*
 * Builds a side panel that lists ready-made JSP and HTML snippets in a tree and inserts the chosen
 * one into the current editor. The constructor fills parallel vectors with one entry per snippet,
 * in the same order: tree labels, inserted texts, caret offsets and template texts. A tree row
 * number therefore doubles as the index into each vector. Selecting a row hands that row's text
 * and offset to the Ide's complete method, clears the selection and returns focus to the current
 * editor. Rows are drawn by the CP renderer with a shared icon and font, and mouse entry and exit
 * on the tree are forwarded to the Ide.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Listens to its own tree's selection. The public vectors must keep the same length and order as
 * the labels built in the constructor, or a row would pick up another snippet's text or offset.
 */
public class Completer2 extends KPanel2 implements TreeSelectionListener {
    
    private JTree tree;
    private Ide ide;
    // caret offsets within the inserted text
    public Vector v2;
    // texts inserted on completion
    public Vector v3;
    // template texts
    public Vector v4;
    private Font font;
    private Font secondaryFont;
    /**
     * One icon, loaded once in the constructor, drawn beside every row by the renderer.
     */
    private ImageIcon icon;
    Color red;
    Color blue;
    Color purple;
    /**
     * Desktop text-rendering hints read from the AWT toolkit; stays null when the property is
     * absent or reading it throws.
     */
    Map desktopHints = null;
    
    public Completer2(Ide ide) {
        
        this.ide = ide;
        
        try {
            desktopHints   = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
        }
        catch(Exception e) {
        }
        
        font = new Font("Verdana", Font.PLAIN, 13);
        secondaryFont = new Font("Verdana", Font.PLAIN, 13);
        
        icon = null;
        try {
            if(icon == null) {
                // A resource that can't be loaded falls back to the file of that name.
                icon = loadIcon("cc2.gif");
            }
        }
        catch(Exception e) {}
        
        red = new Color(180, 0, 0);
        blue = new Color(20, 0, 170);
        purple = new Color(110, 0, 140);
        
        // labels shown in the tree
        Vector v = new Vector();
        
        v2 = new Vector();
        v3 = new Vector();
        v4 = new Vector();
        String s;
        
        // Each block appends one snippet to all four vectors at once, and the label is read back
        // from the last template, which is the same string s. The offset 16 here falls between the
        // two quotes after import=, since index 16 is the second quote.
        s = "<%@page import=''%>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(16));
        
        s = "<%@page include file='/'%>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(23));
        
        s = "<%--  --%>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(5));
        
        s = "<%!  %>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(4));
        
        s = "<%  %>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(3));
        
        // Offset 4 lands between the two spaces of "<%=  %>", because indexes 3 and 4 are the two
        // spaces.
        s = "<%=  %>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(4));
        
        s = "<jsp:expression>  </jsp:expression>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(17));
        
        s = "<jsp:scriptlet>  </jsp:scriptlet>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(16));
        
        s = "<jsp:declaration>  </jsp:declaration>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(18));
        
        s = "<jsp:include page='/'/>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(20));
        
        s = "<jsp:forward page='/'/>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(20));
        
        s = "<jsp:useBean id='' class=''/>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(17));
        
        s = "<jsp:setProperty name='' property='' value=''/>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(23));
        
        s = "<jsp:getProperty name='' property=''/>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(23));
        
        // Offset 1 leaves the caret just after the opening angle bracket, before the colon.
        s = "<:>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(1));
        
        s = "<br>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(4));
        
        s = "<p>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(3));
        
        s = "<p align='center'>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(18));
        
        s = "</p>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(4));
        
        s = "<font size=''>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(12));
        
        s = "<font color='#'>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(14));
        
        s = "</font>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(7));
        
        s = "<img src=''>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(10));
        
        s = "<a href=''>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(9));
        
        s = "</a>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(4));
        
        s = "<hr>";
        v4.addElement(s);
        v.addElement((v4.elementAt(v4.size() - 1)).toString());
        v3.addElement(s);
        v2.addElement(new Integer(4));
        
        s = "&nbsp;";
        v4.addElement(s);
        // The tree shows "space" while "&nbsp;" is inserted; labels and texts are matched only by
        // position, so they need not agree.
        v.addElement("space");
        v3.addElement(s);
        // 6 is the full length of "&nbsp;", so the caret ends up after the entity.
        v2.addElement(new Integer(6));
        
        s = "<form action='url' method='GET'>";
        v4.addElement(s);
        v.addElement("<form ...>");
        v3.addElement(s);
        v2.addElement(new Integer(14));
        
        s = "</form>";
        v4.addElement(s);
        v.addElement(s);
        v3.addElement(s);
        v2.addElement(new Integer(7));
        
        // Offset 25 is the index of the second quote after name=, so the caret sits between the
        // empty name quotes.
        s = "<input type='text' name='' value='' size='20' maxlength='30'>";
        v4.addElement(s);
        v.addElement("form - text field");
        v3.addElement(s);
        v2.addElement(new Integer(25));
        
        s = "<textarea name='' rows='4' columns='25'></textarea>";
        v4.addElement(s);
        v.addElement("form - text area");
        v3.addElement(s);
        v2.addElement(new Integer(16));
        
        s = "<input type='checkbox' name='' value='' checked='false'>";
        v4.addElement(s);
        v.addElement("form - checkbox");
        v3.addElement(s);
        v2.addElement(new Integer(29));
        
        s = "<input type='radio' name='' value='' checked='false'>";
        v4.addElement(s);
        v.addElement("form - radio button");
        v3.addElement(s);
        v2.addElement(new Integer(26));
        
        s = "<input type='hidden' name='' value=''>";
        v4.addElement(s);
        v.addElement("form - hidden field");
        v3.addElement(s);
        v2.addElement(new Integer(27));
        
        // Offset 42 is the index of the S in "Submit", so the caret lands at the start of the
        // value text.
        s = "<input type='submit' name='submit' value='Submit'>";
        v4.addElement(s);
        v.addElement("form submit button");
        v3.addElement(s);
        v2.addElement(new Integer(42));
        
        s = "<table align='center' width='80%' border='2' bgcolor='#d0d0d0'>";
        v4.addElement(s);
        v.addElement("<table ...>");
        v3.addElement(s);
        v2.addElement(new Integer(14));
        
        s = "<tr><td align='center'>...</td></tr>";
        v4.addElement(s);
        v.addElement("table row  <tr>...</tr>");
        v3.addElement(s);
        v2.addElement(new Integer(23));
        
        s = "<td align='center'>...</td>";
        v4.addElement(s);
        v.addElement("table cell  <td>...</td>");
        v3.addElement(s);
        v2.addElement(new Integer(19));
        
        s = "<applet width='500' height='300' align='center'></applet>";
        v4.addElement(s);
        v.addElement("<applet ...>");
        v3.addElement(s);
        v2.addElement(new Integer(15));
        
        s = "<a href=''>...</a>";
        v4.addElement(s);
        v.addElement("link");
        v3.addElement(s);
        v2.addElement(new Integer(9));
        
        s = "<a name=''>...</a>";
        v4.addElement(s);
        v.addElement("anchor");
        v3.addElement(s);
        v2.addElement(new Integer(9));
        
        // Repeats the earlier "<img src=''>" text under another label; each row keeps its own
        // index, so both rows insert the same text.
        s = "<img src=''>";
        v4.addElement(s);
        v.addElement("image");
        v3.addElement(s);
        v2.addElement(new Integer(10));
        
        // A JTree built from a Vector gets a hidden root with one leaf per element. The first
        // label is therefore row 0, and row numbers line up with the vector indexes used in
        // valueChanged.
        tree = new JTree(v);
        
        tree.addTreeSelectionListener(this);
        tree.setFont(font);
        tree.setCellRenderer(new CP());
        // Turns off the root handles that the Vector constructor switches on, since the list is
        // flat.
        tree.setShowsRootHandles(false);
        
        setLayout(new BorderLayout());
        
        // The tree, scroll pane and viewport are all made non-opaque so whatever is painted
        // beneath them shows through.
        tree.setOpaque(false);
        // Hovering over the tree drives the Ide's info tabs through this adapter.
        tree.addMouseListener(new InfoTabMouseAdapter(ide));
        
        
        JScrollPane scrollPane = new JScrollPane(tree);
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        
        add("Center", scrollPane);
        
    }
    
    public void valueChanged(TreeSelectionEvent event) {
        try {
            // Only additions are handled: the clearSelection call below fires this listener again
            // with the path removed, and this check stops that second event from inserting
            // anything.
            if(event.isAddedPath()) {
                TreePath path = event.getPath();
                int selectedRow = 0;
                // A path with no visible row gives -1; elementAt then throws and the outer catch
                // ends the handler with nothing inserted.
                selectedRow = tree.getRowForPath(path);
                int i = ((Integer)v2.elementAt(selectedRow)).intValue();
                
                String s = (String)v3.elementAt(selectedRow);
                
                // Row 5, for example, sends "<%=  %>" with offset 4.
                ide.complete(s, i);
                tree.clearSelection();
                
                ide.editor(ide.currentEditor).requestFocus();
                
                // request focus again once pending events have been handled
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            ide.editor(ide.currentEditor).requestFocus();
                        }
                        catch(Exception e) {}
                    }
                });
                
            }
        }
        catch(Exception e) {}
    }
    
    /**
     * Looks the name up as a class-path resource relative to this class first. If none exists, it
     * builds the icon from a file path of that name. It returns null only if an exception is
     * thrown.
     */
    private ImageIcon loadIcon(String name) {
        ImageIcon icon = null;
        
        try {
            java.net.URL url = getClass().getResource(name);
            if(url != null) {
                icon = new ImageIcon(url);
            }
            
            if(icon == null) {
                icon = new ImageIcon(name);
            }
        }
        catch(Exception e) {}
        return icon;
    }
    
    /**
     * One label instance renders every row. Each call resets its text and font, and paint draws
     * the icon and text itself instead of using the label's usual painting. The selection and
     * focus flags are ignored, so a selected row looks like any other.
     */
    public class CP extends JLabel implements TreeCellRenderer{
        
        public Component getTreeCellRendererComponent(JTree tree,Object value,boolean sel,boolean expanded,boolean leaf,int row,boolean hasFocus){
            
            setOpaque(false);
            // Cleared first so that if value.toString throws, the row shows no leftover text from
            // the previously rendered row.
            setText("");
            
            try {
                String s = value.toString();
                
                setFont(font);
                
                // Four trailing spaces widen the label's preferred width, leaving room for the
                // text that paint shifts 7 pixels further right than the label would place it.
                setText(s + "    ");
                setIcon(icon);
            }
            catch(Exception e) {}
            
            return this;
            
        }
        
        public void paint(Graphics g) {
            try {
                g.setFont(font);
                String t = getText();
                // With a 16-pixel-wide icon and the label's default icon-text gap of 4, xPos is 23
                // and the text starts at x = 27. Drawing at the font ascent puts the top of the
                // text at y = 0, level with the icon.
                int xPos = getIcon().getIconWidth() + getIconTextGap() + 3;
                
                getIcon().paintIcon(this, g, 3, 0);
                
                g.setColor(Color.black);
                g.drawString(t, xPos + 4, g.getFontMetrics().getAscent());
            }
            catch(Exception e) {}
        }
    }
    
    /**
     * Forwards mouse entry and exit on the tree to the Ide; exceptions from either call are
     * swallowed.
     */
    class InfoTabMouseAdapter extends MouseAdapter {
        Ide ide;
        
        public InfoTabMouseAdapter(Ide ide) {
            this.ide = ide;
        }
        
        public void mouseEntered(MouseEvent event) {
            try {
                // Entering the tree asks the Ide to expand its info tabs.
                ide.expandInfoTabs();
            }
            catch(Exception e) {}
        }
        
        public void mouseExited(MouseEvent event) {
            try {
                // Leaving the tree starts ide.iti.
                ide.iti.start();
            }
            catch(Exception e) {}
        }
    }
}
