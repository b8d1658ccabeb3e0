import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class JGGuru_tree2 extends KPanel implements ActionListener, ListSelectionListener, HyperlinkListener, ItemListener {

    Color light = new Color(202, 198, 220);

    boolean nolisten = false;

    private KTextPane2 ta;

    private JScrollPane span2;
    private JScrollPane span4;

    KTable table;

    private String homePath;
    GuruHolder ide;
    Vector cv;
    TCR tcr;
    /**
     * Preferred widths, index-aligned with headerStr.
     */
    int[] columnWidth = {38, 46, 230, 105, 38};
    String[] headerStr = {"Modifiers", "Return", "Method", "Class", "Throws"};
    // for viewing sorted method sigs
    SortButtonRenderer renderer;

    /**
     * Key "class#member" of the last member shown in details.
     */
    String cS = "";
    boolean addmenu = false;

    class MLL4 extends MouseAdapter {

        // selects an entire row, not just a cell
        GuruHolder jf;
        String sel = "";

        public MLL4(GuruHolder jf) {
            this.jf = jf;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            try {
                Point origin = new Point(e.getX(), e.getY());
                // rowAtPoint returns -1 below the last row. setRowSelectionInterval then throws
                // and the click is ignored.
                int row = table.rowAtPoint(origin);
                table.setRowSelectionInterval(row, row);
            }
            catch (Exception ex) {
            }
        }
    }

    /**
     * Shows the hovered cell's text as the table tooltip.
     */
    class MLL4A extends MouseMotionAdapter {

        GuruHolder jf;
        String sel = "";

        public MLL4A(GuruHolder jf) {
            this.jf = jf;
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            try {
                Point origin = new Point(e.getX(), e.getY());
                int row = table.rowAtPoint(origin);
                int column = table.columnAtPoint(origin);
                // Outside a cell, row or column is -1 and getValueAt throws, leaving the previous
                // tooltip in place.
                String cellValue = table.getValueAt(row, column).toString();
                cellValue = cellValue.trim();
                // A leading "*" marker is not shown in the tooltip.
                if (cellValue.startsWith("*")) {
                    cellValue = cellValue.substring(1, cellValue.length()).trim();
                }

                // Blank cells clear the tooltip instead of showing empty padding.
                if (cellValue.length() > 0) {
                    table.setToolTipText("  " + cellValue + "  ");
                }
                else {
                    table.setToolTipText(null);
                }
            }
            catch (Exception ex) {
            }
        }
    }

    /**
     * Get details for a class.method
     */
    public void details(String clazzPath, String clazzName) {
        try {
            // Keeps only the text after the last "../", e.g. "../../java/util/List.html" gives
            // "java/util/List.html", and then rawName "java.util.List".
            int jIdx = clazzPath.lastIndexOf("../");
            if (jIdx >= 0) {
                clazzPath = clazzPath.substring(jIdx + 3, clazzPath.length());
            }
            String rawName = clazzPath.replace('/', '.');
            if (rawName.endsWith(".html")) {
                rawName = rawName.substring(0, rawName.length() - 5);
            }
            String rawName2 = rawName;
            try {
                int slash2 = rawName.lastIndexOf("/");
                int slash1 = rawName.lastIndexOf("/", slash2 - 1);
                String clazz = rawName.substring(slash1 + 1, slash1 + 2);
                if (clazz.charAt(0) == clazz.toUpperCase().charAt(0)) {
                    String n1 = rawName.substring(0, slash2);
                    String n2 = rawName.substring(slash2 + 1, rawName.length());
                    rawName = n1 + "$" + n2;
                    String classPath = CFN2(rawName);
                    if (classPath.length() == 0) {
                        rawName = rawName2;
                    }
                }
            }
            catch (Exception ex) {}

            // cS is updated before the page is loaded, so a lookup that finds nothing is not
            // retried for the same class and member until a different one is requested.
            if (cS.equals(rawName + "#" + clazzName)) {
                return;
            }
            cS = rawName + "#" + clazzName;

            String clazzFullName = rawName.replace('/', '.');
            String clazzNameOnly = "";
            String tmp = clazzFullName;
            // Splits at the last dot, e.g. "java.util.List" gives clazzNameOnly "List" and
            // pkgPathOnly "java/util". With no dot, the whole name stays as the package path.
            int s = tmp.lastIndexOf(".");
            if (s > 0) {
                clazzNameOnly = tmp.substring(s + 1, tmp.length());
                tmp = tmp.substring(0, s);
            }
            String pkgPathOnly = tmp.replace('.', '/');

            String pcStr = "";
            String shortSigStr = clazzName;
            int paren = 0;
            // Member name without its parameters, e.g. "add(int, E)" gives "add".
            paren = clazzName.indexOf("(");
            if (paren > 0) {
                shortSigStr = shortSigStr.substring(0, paren);
            }

            String cfm2 = getCFM2(clazzFullName.replace('/', '.'), clazzName);

            String docPath2 = ide.getJavaDocPath();
            // A doc path starting with "Unknown" aborts and restores the default cursor. An empty
            // path aborts only when addmenu is set, without touching the cursor.
            if (docPath2.startsWith("Unknown")) {
                ide.setCursor2(0);
                ta.setCursor(new Cursor(0));
                nolisten = false;
                return;
            }
            else if (docPath2.length() == 0 && addmenu) {
                nolisten = false;
                return;
            }

            String classPath = docPath2 + "/" + clazzFullName.replace('.', '/').replace('\\', '/') + ".html";

            paren = classPath.indexOf("(");
            if (paren > 0) {
                classPath = classPath.substring(0, paren) + ".html";
            }
            // Nested class names use '$' here but '.' in javadoc file names, e.g. "Map$Entry"
            // gives "Map.Entry.html".
            classPath = classPath.replace('$', '.');

            String onLinePath = "";
            // The part after "/api/" is reused as the relative path for getOnline, e.g.
            // ".../api/java/util/List.html" gives "java/util/List.html".
            int oip = classPath.indexOf("/api/");
            if (oip > 0) {
                onLinePath = classPath.substring(oip + 5, classPath.length());
            }

            File fo = new File(classPath);

            // When the file is missing, the last path segment is dropped, e.g.
            // ".../java/util/List.html" gives ".../java/util.html".
            if (fo.exists() == false) {
                int slash = classPath.lastIndexOf("/");
                classPath = classPath.substring(0, slash) + ".html";
                fo = new File(classPath);
            }

            String content = "";
            if (fo.exists() == true) {
                content = KJIUtils.readFile(classPath);
            }

            // A local page shorter than 10 characters counts as missing. It is fetched online only
            // if the path contained "/api/".
            if (content.length() < 10 && onLinePath.length() > 0) {
                // Retrieve data online
                content = getOnline(onLinePath);
            }


            if (content.length() < 0) {
                nolisten = false;
                cdetails(clazzFullName);
                ide.setCursor2(0);
                return;
            }

            ide.setCursor2(3);
            ta.setCursor(new Cursor(3));
            // Look for the member's anchor in its various spellings
            int blah78 = content.indexOf("CONSTRUCTOR DETAIL");
            int startSearch = blah78;
            int foo = content.indexOf("<A name=" + clazzName, startSearch);

            if (foo < 0) {
                int v = content.indexOf("<A NAME=\"" + clazzName, startSearch);
                // Each spelling is tried only while no anchor has been found. Because the test is
                // v > 0, a match at offset 0 is never taken.
                foo = (v > 0 && (v < foo || foo < 0)) ? v : foo;
            }
            if (foo < 0) {
                int v = content.indexOf("<A name=\"" + clazzName, startSearch);
                foo = (v > 0 && (v < foo || foo < 0)) ? v : foo;
            }
            if (foo < 0) {
                int v = content.indexOf("<A NAME=" + clazzName, startSearch);
                foo = (v > 0 && (v < foo || foo < 0)) ? v : foo;
            }

            if (foo < 0) {
                int v = content.indexOf("<A \nname=\"" + clazzName, startSearch);
                foo = (v > 0 && (v < foo || foo < 0)) ? v : foo;
            }
            if (foo < 0) {
                int v = content.indexOf("<A \n\rname=\"" + clazzName, startSearch);
                foo = (v > 0 && (v < foo || foo < 0)) ? v : foo;
            }
            if (foo < 0) {
                int v = content.indexOf("<A \r\nname=\"" + clazzName, startSearch);
                foo = (v > 0 && (v < foo || foo < 0)) ? v : foo;
            }
            if (foo < 0) {
                int v = content.indexOf("<A \rname=\"" + clazzName, startSearch);
                foo = (v > 0 && (v < foo || foo < 0)) ? v : foo;
            }
            if (foo < 0) {
                // Second pass with ", " collapsed to ",", e.g. "add(int, E)" becomes "add(int,E)".
                String cn5 = KJIUtils.replaceWith(clazzName, ", ", ",");
                int v = content.indexOf("<A name=\"" + cn5, startSearch);
                foo = (v > 0 && (v < foo || foo < 0)) ? v : foo;
                if (foo < 0) {
                    int v2 = content.indexOf("<A NAME=\"" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;
                }
                if (foo < 0) {
                    int v2 = content.indexOf("<A name=" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;
                }
                if (foo < 0) {
                    int v2 = content.indexOf("<A NAME=" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;
                }
                if (foo < 0) {
                    int v2 = content.indexOf("<A \nname=\"" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;

                }
                if (foo < 0) {
                    int v2 = content.indexOf("<A \rname=\"" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;
                }
                if (foo < 0) {
                    int v2 = content.indexOf("<A \n\rname=\"" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;
                }
                if (foo < 0) {
                    int v2 = content.indexOf("<A \r\nname=\"" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;
                }
            }
            if (foo < 0) {
                // Third pass with "[]" removed, e.g. "toArray(T[])" becomes "toArray(T)".
                String cn5 = KJIUtils.replaceWith(clazzName, "[]", "");
                int v = content.indexOf("<A name=\"" + cn5, startSearch);
                foo = (v > 0 && (v < foo || foo < 0)) ? v : foo;
                if (foo < 0) {
                    int v2 = content.indexOf("<A NAME=\"" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;
                }
                if (foo < 0) {
                    int v2 = content.indexOf("<A name=" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;
                }
                if (foo < 0) {
                    int v2 = content.indexOf("<A NAME=" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;
                }
                if (foo < 0) {
                    int v2 = content.indexOf("<A \nname=\"" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;

                }
                if (foo < 0) {
                    int v2 = content.indexOf("<A \rname=\"" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;
                }
                if (foo < 0) {
                    int v2 = content.indexOf("<A \n\rname=\"" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;
                }
                if (foo < 0) {
                    int v2 = content.indexOf("<A \r\nname=\"" + cn5, startSearch);
                    foo = (v2 > 0 && (v2 < foo || foo < 0)) ? v2 : foo;
                }
            }


            // No anchor on this page, but a link to "#member" exists. The href text between the
            // preceding =" or =' and the '#' is treated as another page and searched recursively.
            if (foo < 0) {
                int f2 = content.indexOf("#" + clazzName);
                if (f2 > 0) {
                    int slash2 = content.lastIndexOf("=\"", f2);
                    if (slash2 < 0) {
                        slash2 = content.lastIndexOf("='", f2);
                    }
                    if (slash2 > 0) {
                        String tpath = content.substring(slash2 + 2, f2);
                        details(tpath, clazzName);
                    }
                }
            }

            if (foo < 0) {
                ide.setCursor2(0);
                ta.setCursor(new Cursor(0));
                nolisten = false;
                doBlank();
                return;
            }


            // The body runs from the first <PRE> after the anchor to the next <HR>. The +5 skips
            // "<PRE>" itself. If no <HR> follows, substring throws and the outer catch ends the
            // lookup.
            int f2 = content.indexOf("<PRE>", foo);
            int nxtHr = f2 + 1;
            int dddIdx = content.indexOf("<HR>", nxtHr);
            int f = f2 + 5;

            String bodyText = content.substring(f, dddIdx);
            bodyText = tidyMethod(bodyText, cfm2, shortSigStr, pkgPathOnly);


            String me = getME22(cfm2, shortSigStr);

            paren = me.indexOf("(");
            if (paren > 0) {
                String a = me.substring(0, paren);
                String b = me.substring(paren, me.length());
                me = a + "</B>" + b;
            }

            s = me.lastIndexOf(".", paren);
            if (s > 0) {
                s++;
                String a = me.substring(0, s);
                String b = me.substring(s, me.length());
                me = a + " <B>" + b;
            }

            // The icon is read from inside the application jar found under homePath.
            String imgPath = "jar:file:" + homePath + "/" + ide.getJarName() + "!/pubmeth.gif";

            imgPath = "<IMG SRC='" + imgPath + "'>";
            String ftSize2 = "2";
            // Font size 2 is used on 1.3 runtimes and 3 on all others.
            if (ide.getJVer().startsWith("1.3") == false) {
                ftSize2 = "3";
            }

            bodyText = "<html><body bgcolor='#ffffff' face='Verdana' fontsize='" + ftSize2 + "'>" + imgPath + "&nbsp;" + bodyText + "<br><br></body></html>";


            try {
                bodyText = KJIUtils.replaceWith(bodyText, "<IMG SRC='jar:file:tji.jar!/find.gif'>&nbsp;See Also:  </font></b><A HREF=\"../../constant-values.html#java.lang.Integer.MIN_VALUE\">Constant Field Values</A>", "");
            }
            catch (Throwable t) {}
            bodyText = KJIUtils.replaceWith(bodyText, "<P><BR><BR>", "<P>");
            bodyText = KJIUtils.replaceWith(bodyText, "<P><BR>", "<P>");
            final String finalx = bodyText;


            // The page is replaced on the event thread. nolisten is cleared only after the new
            // page is set.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        setNewPage(finalx);
                        nolisten = false;

                        ide.setCursor2(0);
                        ta.setCursor(new Cursor(0));
                    }
                    catch (Exception ex) {
                    }
                }
            });
        }
        catch (Exception ex) {
        }
        // Runs on every path that reaches the end, including after exceptions, so the default
        // cursor is restored here even before the queued page update runs.
        ide.setCursor2(0);
        ta.setCursor(new Cursor(0));

    }

    /**
     * Colours the signature and inline code of a javadoc member block.
     */
    public String tidyMethod(String content, String cfm2, String text, String pkgName) {
        try {
            // Text before the first </PRE> is the signature. Its bold tags are removed and the
            // whole of it is wrapped in purple bold. With no </PRE>, substring throws and the
            // content is returned unchanged.
            int x = content.indexOf("</PRE>");
            String a = content.substring(0, x);
            String b = content.substring(x, content.length());
            String a2 = KJIUtils.replaceWith(a, "</B>", "");
            a2 = KJIUtils.replaceWith(a2, "</b>", "");
            a2 = KJIUtils.replaceWith(a2, "<B>", "");
            a2 = KJIUtils.replaceWith(a2, "<b>", "");
            content = "<FONT color='#bb11bb'><b>" + a2 + "</b></FONT>" + b;

            content = KJIUtils.replaceWith(content, "<B>", "<b><font color='#aa11aa'>");
            content = KJIUtils.replaceWith(content, "</B>", "</font></b>");

            // This runs after the <B> recolouring above, so teletype text becomes plain bold and
            // not purple. Swapping the two steps would colour it too.
            content = KJIUtils.replaceWith(content, "<tt>", "<B>");
            content = KJIUtils.replaceWith(content, "</tt>", "</B>");
            content = KJIUtils.replaceWith(content, "<TT>", "<B>");
            content = KJIUtils.replaceWith(content, "</TT>", "</B>");
            content = KJIUtils.replaceWith(content, "<CODE>", "<font color='#1100ee'>");
            content = KJIUtils.replaceWith(content, "</CODE>", "</font>");
            content = KJIUtils.replaceWith(content, "<code>", "<font color='#1100ee'>");
            content = KJIUtils.replaceWith(content, "</code>", "</font>");


            try {

                int ix2 = cfm2.indexOf("(");
                int s = cfm2.lastIndexOf(".", ix2);
                int s1 = cfm2.lastIndexOf(" ", ix2);
                int s2 = cfm2.lastIndexOf(" ", s1 - 1);
                String a3 = cfm2.substring(0, s2).trim();
                String b3 = cfm2.substring(s2, s1).trim();
                String c3 = cfm2.substring(s1, cfm2.length()).trim();


                String d3 = "";
                int d4 = c3.indexOf("throw");
                if (d4 > 0) {
                    d3 = "<br>" + c3.substring(d4, c3.length()).trim();
                    c3 = c3.substring(0, d4).trim();
                }

                cfm2 = a3 + " <br> " + b3 + " <br> " + c3 + d3;
            }
            catch (Exception ex) {
            }

            content = tidy(content, pkgName);
            content = KJIUtils.replaceWith(content, "<P><BR><BR>", "<P>");
            content = KJIUtils.replaceWith(content, "<BR><BR><P>", "<P>");
            content = KJIUtils.replaceWith(content, "</PRE><BR><BR>", "</PRE><BR>");

        }
        catch (Exception ex) {
        }
        return content;
    }

    /**
     * Turns the qualified type names of a signature into javadoc links.
     */
    public String getME22(String me, String clazz) {
        String ME2 = "";
        try {
            String tmp = "";

            // Delimiters are returned as tokens, so spaces, parentheses, commas and brackets pass
            // through into the output unchanged.
            StringTokenizer st = new StringTokenizer(me, " (),[]", true);
            while (st.hasMoreTokens()) {
                tmp = st.nextToken();
                if (tmp.indexOf(".") > 0) {
                    String exTra2 = "";
                    // For a token ending in the member name, e.g. "java.util.List.add" with clazz
                    // "add", the link covers "java.util.List" and ".add" follows it. An upper-case
                    // last segment, being a class name, stays inside the link.
                    if (tmp.endsWith(clazz)) {
                        int s = tmp.lastIndexOf(".");
                        exTra2 = tmp.substring(s, tmp.length());
                        tmp = tmp.substring(0, s);
                        if (exTra2.charAt(1) == exTra2.toUpperCase().charAt(1)) {
                            tmp = tmp + exTra2;
                            exTra2 = "";
                        }
                    }
                    tmp = "<a href='" + tmp.replace('.', '/') + ".html'>" + tmp + "</a>" + exTra2;
                }
                // Throws clauses start on a new line.
                if (tmp.startsWith("throw")) {
                    tmp = "<br>" + tmp;
                }
                else if (tmp.equals("(")) {
                    tmp = " (";
                }
                else if (tmp.equals(",")) {
                    tmp = ", ";
                }
                ME2 += tmp;
            }
        }
        catch (Exception e) {}
        return ME2;

    }

    public void caretToTop() {
        ta.setCaretPosition(0);
        span4.getViewport().setViewPosition(new Point(0, 0));
    }

    /**
     * Vector to table
     */
    private void createTable(Vector data) {
        try {
            // The table and its listeners are created once. Later calls only swap in the new data
            // and column vector.
            if (table == null) {
                table = new KTable(data, cv);
                table.setRowHeight(20);
                table.addMouseListener(new MLL4(ide));
                table.addMouseMotionListener(new MLL4A(ide));

                // for viewing sorted method #s
                renderer = new SortButtonRenderer();
                JTableHeader header = table.getTableHeader();
                header.addMouseListener(new HeaderListener(header, renderer));

                table.setBackground(light);
                table.getTableHeader().setBackground(light);
                JViewport jviewport = span2.getViewport();
                jviewport.setBackground(light);
                span2.setBackground(light);
                jviewport.add(table);


                table.setRowSelectionAllowed(true);
                table.setColumnSelectionAllowed(false);

                table.getSelectionModel().addListSelectionListener(new TableListener());
                // 0 is ListSelectionModel.SINGLE_SELECTION.
                table.getSelectionModel().setSelectionMode(0);
                table.initSort();
            }
            else {
                table.setModel(data, cv);
            }
            // Headers, renderers, widths and cell renderers are reapplied after every call.
            // headerStr and columnWidth must stay index-aligned, and the table needs at least as
            // many columns as entries.
            try {
                TableColumnModel cm = table.getColumnModel();
                int len = headerStr.length;
                for (int i = 0; i < len; i++) {
                    cm.getColumn(i).setHeaderValue(headerStr[i]);
                    // for viewing sorted method #s
                    cm.getColumn(i).setHeaderRenderer(renderer);

                    cm.getColumn(i).setPreferredWidth(columnWidth[i]);
                    cm.getColumn(i).setCellRenderer(tcr);
                }
            }
            catch (Exception ex) {
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Replaces the first occurrence of find with repl.
     */
    String adj(String content, String find, String repl) {
        // Only the first match is replaced. An empty find inserts repl at the start, because
        // indexOf("") is 0.
        int s = content.indexOf(find);
        if (s >= 0) {
            String ba = content.substring(0, s);
            String bb = content.substring(s + find.length(), content.length());
            content = ba + repl + bb;
        }
        return content;
    }

    /**
     * Fetches a javadoc page from the online API docs.
     */
    public String getOnline(String clazzString) {
        String path = "http:/" + "/java.sun.com/javase/6/docs/api/";
        StringBuffer sb = new StringBuffer("");
        try {
            URLConnection urlcon = new URL(path + clazzString).openConnection();

            String IEStr = "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)";
            urlcon.setRequestProperty("User-Agent", IEStr);

            InputStream InStream = urlcon.getInputStream();
            int xx = -1;
            // Each byte becomes one char, so multi-byte characters in the page arrive as separate
            // chars.
            while ((xx = InStream.read()) != -1) {
                sb.append((char) xx);
            }
        }
        catch (Exception ex) {
        }

        String content = sb.toString();
        sb.setLength(0);
        return content;
    }

    public class MySB extends JScrollBar {

        public MySB(int axis) {
            super(axis);
        }
        /**
         * This field has no initializer, so the value stored by setUI while the JScrollBar
         * constructor installs its UI is kept, and getUI returns that same delegate.
         */
        protected transient ComponentUI ui;

        @Override
        protected void setUI(ComponentUI newUI) {
            ui = newUI;
            super.setUI(ui);
        }

        @Override
        public ScrollBarUI getUI() {
            return (ScrollBarUI) ui;
        }
    }
}
