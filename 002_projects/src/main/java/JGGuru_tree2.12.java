import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;
import javax.swing.Timer;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.metal.MetalScrollBarUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/** This class provides a GUI for browsing class details: a combo box for the class name,
 *  lists of packages and classes, a member table and a text pane with the details.
 */
public class JGGuru_tree2 extends KPanel implements ActionListener, ListSelectionListener, HyperlinkListener, ItemListener {

    Color light = new Color(202, 198, 220);

    int cccc = 0;

    /**
     * Fires on this panel every 1400 ms once started from the key listener.
     */
    Timer ttt4 = new Timer(1400, this);

    String cdata = "";
    /** combo box - for package/class selections. */
    JComboBox name;

    private Vector iv;

    private JDialog d;
    /** Text pane to show the class details. */
    private KTextPane2 ta;
    /** The member table. */
    KTable table;
    /** Class list. */
    JList jl;
    /** Package list. */
    JList jl2;
    /** The source vector for the class list. */
    private Vector vec;
    /** Scroll pane of the class list. */
    JScrollPane sp1;
    /** Scroll pane of the package list. */
    JScrollPane sp2;

    /**
     * Used for list scrolling until a painter measures a real row height.
     */
    int cellH = 19;// initial

    public int numCs = 0;
    Vector data;
    SortButtonRenderer renderer;

    boolean must = false;//flag for combo item selected logic
    /**
     * Shared with CDET, which sets it and then reads it.
     */
    int mode = 0;

    String pa = "";

    /** Custom scrollbar ui - which colors the track and buttons in the light color.
     */
    public class MySBUI extends MetalScrollBarUI {

        protected Color trackColor = light;

        protected JButton createIncreaseButton(int orientation) {
            JButton jb = super.createIncreaseButton(orientation);
            jb.setBackground(light);
            return jb;
        }

        protected JButton createDecreaseButton(int orientation) {
            JButton jb = super.createDecreaseButton(orientation);
            jb.setBackground(light);
            return jb;
        }

        protected void paintTrack(Graphics g, JComponent c, java.awt.Rectangle track) {
            try {
                super.paintTrack(g, c, track);
                int x = track.x;
                int y = track.y;
                int w = track.width;
                int h = track.height;
                g.setColor(light);
                // Paints over the track with a 2 px inset after the default painting. Any failure
                // is ignored, leaving the default track.
                g.fillRect(x + 2, y + 2, w - 1, h - 1);
            } catch (Exception e) {
            }

        }

    }

    class HeaderListener extends MouseAdapter {

        JTableHeader header;
        SortButtonRenderer renderer;

        HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
            this.header = header;
            this.renderer = renderer;
        }

        public void mousePressed(MouseEvent e) {
            try {
                int col = header.columnAtPoint(e.getPoint());
                int sortCol = header.getTable().convertColumnIndexToModel(col);
                renderer.setPressedColumn(col);
                renderer.setSelectedColumn(col);
                header.repaint();
                // Any edit in progress is stopped before the rows are reordered.
                if (header.getTable().isEditing()) {
                    header.getTable().getCellEditor().stopCellEditing();
                }
                boolean isAscent;
                // The sort is ascending only when the renderer reports state 1 for the pressed
                // column. The renderer takes the view index, the model the converted one.
                if (1 == renderer.getState(col)) {
                    isAscent = true;
                } else {
                    isAscent = false;
                }
                ((SortableTableModel) header.getTable().getModel()).sortByColumn(sortCol, isAscent);
            } catch (Exception ee) {
            }
        }

        public void mouseReleased(MouseEvent e) {
            try {
                header.columnAtPoint(e.getPoint());
                renderer.setPressedColumn(-1);
                // clear
                header.repaint();
            } catch (Exception ee) {
            }
        }

    }

    /** Specialized JTable - used for the 'table'. */
    class KTable extends JTable {

        SortableTableModel stm;

        Font tableFont = GuruHolder.f13;

        /** This creates the tool tips for the table: white, red border, f13 font. */
        public JToolTip createToolTip() {
            JToolTip tip = new JToolTip();
            tip.setBackground(Color.white);
            tip.setBorder(new LineBorder(Color.red.darker()));
            tip.setFont(tableFont);
            return tip;
        }

        public KTable(Vector classes, Vector members) {
            try {
                stm = new SortableTableModel(classes);
                // nc is a copy of numCs at construction time. A later change to numCs reaches the
                // model only through setModel.
                stm.nc = numCs;

                super.setModel(stm);
                setRowHeight(20);

            } catch (Exception e) {
            }
        }

        /**
         * Returns the model row behind the selected view row when the model keeps a sorted index
         * array. With no selection, indexes[-1] throws, so this returns -1.
         */
        public int getSelectedRow() {
            try {
                if (stm.indexes == null) {
                    return super.getSelectedRow();
                }
                return stm.indexes[super.getSelectedRow()];
            } catch (Exception e) {
                return -1;
            }
        }

        public void initSort() {
            try {
                renderer.setPressedColumn(-1);// stop being pressed
                renderer.setSelectedColumn(-1);// stop being selected
                renderer.state.clear();// forget state
                renderer.setSelectedColumn(2);// select
                table.getTableHeader().repaint();
            } catch (Exception ee) {
            }
        }

        public void setModel(Vector data, Vector data2) {
            try {
                stm = new SortableTableModel(data);
                stm.nc = numCs;

                setModel(stm);
                // A fresh model drops the old row order, so the header state is reset and column 2
                // is marked selected.
                initSort();
            } catch (Exception e) {
            }
        }

    }

    /** Specialized JList - which shows its tool tips with a white background, red border and f13 font. */
    class KList extends JList {

        Font listFont = GuruHolder.f13;

        /** Create the tool tips. */
        public JToolTip createToolTip() {
            JToolTip tip = new JToolTip();
            tip.setBackground(Color.white);
            tip.setBorder(new LineBorder(Color.red.darker()));
            tip.setFont(listFont);
            return tip;
        }

        public KList(Vector vec) {
            super(vec);

        }
    }

    /** Table cell renderer - which paints its text anti-aliased. */
    class TCR extends JLabel implements TableCellRenderer {

        Color yellow, yellow2, yellow3, green, db, db2;

        Font labelFont = null;
        Font headingFont;
        Font detailFont;

        int column;

        public TCR() {
            yellow2 = Color.white;
            yellow = new Color(230, 225, 255);
            yellow3 = new Color(255, 225, 230);
            green = new Color(222, 250, 222);
            db = Color.blue.darker();
            db2 = db.darker();
            labelFont = new Font("Dialog", Font.PLAIN, 12);
            headingFont = GuruHolder.f13;
            detailFont = new Font("Dialog", Font.PLAIN, 13);
        }

        /** Cell redraw - anti-aliased; in column 2 the part from "(" on is drawn in the detail font.
         *
         * @param  g - graphics object
         */
        public void paint(Graphics g) {
            try {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
                try {
                    Map desktopHints = (Map) ((Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints"));
                    if (desktopHints != null) {
                        g2.addRenderingHints(desktopHints);
                    }
                } catch (Exception e) {
                }
                int offX = 0;
                g2.setColor(getBackground());
                g2.fillRect(0, 0, getSize().width, getSize().height);
                g2.setColor(getForeground());
                String txt = getText();
                if (column != 2) {
                    g2.setFont(labelFont);
                    g2.drawString(txt, offX, g2.getFontMetrics().getAscent() + 1);
                    return;
                }
                String main = txt;
                String detail = "";
                int idx = txt.indexOf("(");
                // The cell text begins with the space added by the renderer, so "(" is never at
                // index 0 here. Text before "(" is drawn in the heading font, and the rest follows
                // at that width in the detail font.
                if (idx > 0) {
                    main = txt.substring(0, idx);
                    detail = txt.substring(idx, txt.length());
                }
                g2.setFont(headingFont);
                FontMetrics fm = g2.getFontMetrics();
                int asc = fm.getAscent();
                g2.drawString(main, offX, asc);

                if (detail.length() > 0) {
                    int w = fm.stringWidth(main);
                    g2.setFont(detailFont);
                    g2.drawString(detail, offX + w, asc);
                }
            } catch (Exception e) {
            }
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row, int column) {
            try {
                // Rows are forced back to height 20 whenever the renderer sees another height.
                if (table.getRowHeight() != 20) {
                    table.setRowHeight(20);
                }

                this.column = column;
                setOpaque(true);
                if (column == 2) {
                    setFont(headingFont);
                } else {
                    setFont(labelFont);
                }

                boolean initial = false;
                boolean priv = false;
                String vv = value.toString();
                if (vv.startsWith("*")) {
                    vv = vv.substring(1, vv.length());
                    initial = true;
                }

                String hd = table.getValueAt(row, 0).toString();

                // Visibility is read from column 0 of the same row, whatever column is being
                // rendered.
                if ((hd.indexOf("private") >= 0) || (hd.indexOf("protected") >= 0)) {
                    priv = true;
                }

                int ix = vv.indexOf("$");// inner class
                if (ix > 0) {
                    // The prefix up to the first "$" is dropped only when the first character is
                    // unchanged by upper-casing. "Outer$Inner" shows "Inner", and "foo$bar" stays
                    // as it is.
                    if (vv.charAt(0) == vv.toUpperCase().charAt(0)) {
                        vv = vv.substring(ix + 1, vv.length());
                    }
                }

                setText(" " + vv);

                // Rows below numCs are drawn green with black text. For the rest, a private or
                // protected row is always pink, an initial ("*") public row is white, and any
                // other row is light violet.
                if (row >= numCs) {
                    if (initial) {
                        if (priv) {
                            setBackground(yellow3);
                            setForeground(db);
                        } else {
                            setBackground(yellow2);
                            setForeground(db2);
                        }
                    } else if (priv) {
                        setBackground(yellow3);
                        setForeground(db);
                    } else {
                        setBackground(yellow);
                        setForeground(db);
                    }
                } else {
                    setForeground(Color.black);
                    setBackground(green);
                }

            } catch (Exception e) {
            }
            return this;
        }

    }

    /** Table listener - used to update the detail area upon selection. */
    class TableListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            try {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                int sel = table.getSelectedRow();
                // sel is already a model row, which is why it can index data directly even after
                // the table has been sorted.
                String txt = data.elementAt(sel).toString();

                String cName = "";
                // Text after the last "@" is the owning class name, trimmed. "foo(int) @
                // java.util.Vector" gives cName "java.util.Vector" and leaves "foo(int) " to
                // parse. An "@" at index 0 is not treated as a separator.
                int idx = txt.lastIndexOf("@");
                if (idx > 0) {
                    cName = txt.substring(idx + 1, txt.length());
                    txt = txt.substring(0, idx);
                }
                cName = cName.trim();

                int idx2 = txt.lastIndexOf(")");
                String demodata = txt.substring(0, idx2 + 1).trim();

                int idx4 = demodata.indexOf(":");
                if (idx4 > 0) {
                    demodata = demodata.substring(idx4 + 1, demodata.length());
                }
                demodata = demodata.trim();

                // Keeps only the token that holds "(", dropping modifiers and return type. "public
                // void foo(int)" becomes "foo(int)". Without "(", the search starts at -1, so
                // demodata is unchanged.
                int idx3 = demodata.lastIndexOf(" ", demodata.indexOf("("));
                if (idx3 > 0) {
                    demodata = demodata.substring(idx3 + 1, demodata.length());
                }
                // The class key uses "/" for both package dots and "$" nesting: "a.B$C" becomes
                // "a/B/C".
                cName = cName.replace('.', '/');
                String demo = "", t = "";

                int q6a = demodata.indexOf("$");
                if (q6a > 0) {
                    demodata = demodata.substring(q6a + 1, demodata.length());
                }

                cName = cName.replace('$', '/');

                int rbt = demodata.indexOf("(");
                if (rbt > 0) {
                    // Strips any qualifier in front of the method name, but only dots before "(",
                    // so dotted parameter types stay intact.
                    int lstDot = demodata.lastIndexOf(".", rbt);
                    if (lstDot > 0) {
                        demodata = demodata.substring(lstDot + 1, demodata.length());
                    }
                }

                // expand the parameter type names
                int l = demodata.indexOf("(");
                int ll = l;

                int r = demodata.indexOf(")");
                if (r > l + 1) {
                    boolean multi = false;
                    // Walks the parameter list one comma at a time, with ll marking the start of
                    // the current parameter. When no further comma is found, l becomes -1 and the
                    // loop ends after the last parameter is rewritten.
                    while ((l >= 0) && (l < demodata.length() - 1)) {
                        l = demodata.indexOf(",", l + 1);

                        if (l > 0) {
                            // get parameter element - and lookup full name
                            String candidate = demodata.substring(ll + 1, l);
                            int cx = candidate.length();
                            candidate = candidate.trim();
                            String AA2 = demodata.substring(0, ll + 1);
                            String AA3 = demodata.substring(l + 1, demodata.length());
                            int idx21 = candidate.indexOf("][");// array
                            int idx2a = candidate.indexOf("[");// array
                            if (idx2a > 0) {
                                candidate = candidate.substring(0, idx2a);
                            }
                            t = JGGuru_tree2.this.getFullName(candidate).trim();
                            if (idx21 > 0) {
                                t += "[][]";
                            } else if (idx2a > 0) {
                                t += "[]";
                            }
                            demodata = AA2 + t + ", " + AA3;
                            // Keeps l on the comma that ended this parameter after the rewrite:
                            // the comma moves by t.length() - cx. Replacing a 3-character
                            // candidate with a 16-character name moves it 13 places right, so the
                            // next search starts past the inserted text.
                            l += t.length() - cx;
                            multi = true;
                        } else {
                            // last parameter
                            String candidate = demodata.substring(ll + 1, demodata.length() - 1);
                            candidate = candidate.trim();
                            String AA2 = demodata.substring(0, ll + 1);
                            int idx2a = candidate.indexOf("[");// array
                            if (idx2a > 0) {
                                candidate = candidate.substring(0, idx2a);
                            }
                            t = JGGuru_tree2.this.getFullName(candidate).trim();
                            if (idx2a > 0) {
                                t += "[]";
                            }
                            String addTag = "";
                            if (multi) {
                                addTag = " ";
                            }
                            // In a multi-parameter list AA2 already ends with the comma, so a
                            // single space is added before the last type. The substring above
                            // assumes demodata ends with ")".
                            demodata = AA2 + addTag + t + ")";
                        }
                        ll = l + 0;

                    }
                }
                String dx = demodata;
                dx = KJIUtils.replaceWith(dx, ",", ", ");
                demodata = KJIUtils.replaceWith(dx, "  ", " ").trim();
                String lookup = "";

                if (cName.length() == 0) {
                    demo = demodata;
                    int idxp = demo.indexOf("(");
                    if (idxp > 0) {
                        demo = demo.substring(0, idxp).trim();
                    }

                    // A name without a package borrows the package of the combo text:
                    // "java.util.Vector" in the editor turns "foo" into "java.util.foo", and the
                    // lookup key becomes "java/util/foo".
                    if (demo.indexOf(".") < 0) {
                        // no package in the name - take it from the combo text
                        pa = "";
                        Object item = name.getEditor().getItem();
                        if (item != null) {
                            pa = item.toString();
                        }
                        int lastDot = pa.lastIndexOf(".");
                        if (lastDot > 0) {
                            pa = pa.substring(0, lastDot);
                        }
                        if (pa.length() > 0) {
                            demo = pa + "." + demo;
                        }
                    }
                    lookup = demo;
                    lookup = lookup.replace('.', '/');
                    demodata = demodata.replace('/', '.');
                    JGGuru_tree2.this.details(lookup, demodata);
                } else {
                    demodata = demodata.replace('/', '.');
                    JGGuru_tree2.this.details(cName, demodata);
                }
                if (ta.hasFocus() == false) {
                    try {
                        name.getEditor().getEditorComponent().requestFocus();
                        ((JTextField) name.getEditor()).requestFocus();
                    } catch (Exception ex) {
                    }
                }

            } catch (Exception ex) {
            }

        }
    }

    /** Loads the detail text for the given name into cdata, according to the mode. */
    class CDET {

        String c;

        public CDET(String c, int mode) {
            this.c = c;
            // The mode is written to the outer field, not kept per instance. run() reads that
            // shared field, so a CDET created later changes which loader an earlier one runs.
            JGGuru_tree2.this.mode = mode;
        }

        /**
         * Modes 0 to 3 pick the loader. Any other mode, or any Throwable from a loader, leaves
         * cdata empty.
         */
        public void run() {
            cdata = "";
            try {
                if (mode == 0) {
                    cdata = JGGuru_tree2.this.cdetails2(c);
                }
                if (mode == 1) {
                    cdata = JGGuru_tree2.this.getPA(c);
                }
                if (mode == 2) {
                    cdata = JGGuru_tree2.this.getDP();
                }
                if (mode == 3) {
                    cdata = JGGuru_tree2.this.getCU2(c);
                }
            } catch (Throwable e) {
                cdata = "";

            }
        }

    }

    /** Key listener for the combo editor - scrolls the class list to the typed prefix and selects a unique match. */
    public class MKL extends KeyAdapter {

        public MKL() {
        }

        public void keyReleased(KeyEvent e) {
            String nxt = name.getEditor().getItem().toString().trim();
            int idx = 0;
            // The package list is forced to its first entry before the class list is searched.
            if (jl2.getSelectedIndex() != 0) {
                jl2.setSelectedIndex(0);
            }
            String fx = "";
            for (idx = 0; idx < vec.size(); idx++) {
                fx = vec.elementAt(idx).toString().trim();
                if (fx.startsWith("*")) {
                    fx = fx.substring(1, fx.length()).trim();
                }

                // The first match is found case-sensitively, but the next two entries are compared
                // upper-cased. The entry counts as unique only if neither of them starts with the
                // typed text. Empty text matches every entry, so it scrolls to the top but never
                // selects.
                if (fx.startsWith(nxt)) {
                    // Puts the matching row at the top of the viewport: row 50 with cellH 19
                    // scrolls to y 950.
                    sp1.getViewport().setViewPosition(new Point(0, idx * cellH));
                    // check whether the next two elements also start with the typed text
                    String v = "";
                    String w = "";
                    if (idx + 1 < vec.size()) {
                        v = vec.elementAt(idx + 1).toString().trim().toUpperCase();
                    }
                    if (v.startsWith("*")) {
                        v = v.substring(1, v.length()).trim();
                    }
                    if (idx + 2 < vec.size()) {
                        w = vec.elementAt(idx + 2).toString().trim().toUpperCase();
                    }
                    if (w.startsWith("*")) {
                        w = w.substring(1, w.length()).trim();
                    }
                    if ((v.startsWith(nxt.toUpperCase()) == false) && (w.startsWith(nxt.toUpperCase()) == false)) {
                        if (ta.hasFocus() == false) {
                            try {
                                ta.requestFocus();
                                ttt4.start();
                            } catch (Exception ex) {
                            }
                        }
                        // must is true only for the duration of this programmatic selection.
                        must = true;
                        jl.setSelectedIndex(idx);
                        must = false;
                    }
                    // Ends the loop after the first match.
                    idx = vec.size();
                }
            }

        }
    }

    /** List-painter for the class list. */
    class ListPainter extends JLabel implements ListCellRenderer {

        Font baseFont = GuruHolder.f13;

        Font detailFont = new Font("Dialog", Font.PLAIN, 13);

        Font interFont = new Font("Dialog", Font.BOLD | Font.ITALIC, 13);

        public ListPainter() {

        }

        int textStart = 8;

        boolean inter = false;

        public Component getListCellRendererComponent(JList jl, Object obj, int t, boolean isSelected, boolean cellHasFocus) {
            try {
                setForeground(Color.black);
                String txt = obj.toString();
                setBackground(Color.white);
                inter = false;
                // iv runs parallel to the class list and must have an entry for every row. "I"
                // marks a row drawn blue with a bold italic font.
                String av = iv.elementAt(t).toString();
                if (av.equals("I")) {
                    inter = true;
                }
                setFont(baseFont);
                if (inter) {
                    setForeground(Color.blue.darker());
                }
                if (isSelected) {
                    setBackground(Color.black);
                    if (inter) {
                        setBackground(Color.blue);
                    }
                    setForeground(Color.white);
                }
                setText(txt);

                // track the row height for scrolling
                cellH = this.getPreferredSize().height;
                cccc++;
                if (cccc > 20) {
                    cccc = 0;
                    JScrollBar sb = sp1.getVerticalScrollBar();
                    sb.setUnitIncrement(cellH);
                    sb.setBlockIncrement(cellH * 10);
                }
            } catch (Exception e) {
            }
            return this;

        }

        public boolean isOpaque() {
            return true;
        }

        /** Anti-aliased paint of an item in the class list.
         *
         * @param g - graphics object
         */
        public void paintComponent(Graphics g) {
            try {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                try {
                    Map desktopHints = (Map) ((Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints"));
                    if (desktopHints != null) {
                        g2.addRenderingHints(desktopHints);
                    }
                } catch (Exception e) {
                }
                g2.setColor(getBackground());
                g2.fillRect(textStart, 0, getSize().width, getSize().height);
                String txt = getText();
                g2.setColor(getForeground());
                int idx = txt.indexOf("(");
                // Item text must contain "(". Otherwise substring(0, -1) throws, and only the
                // background filled above is drawn.
                String main = txt.substring(0, idx);
                String detail = txt.substring(idx, txt.length());

                int stringWidth = g2.getFontMetrics().stringWidth(main);
                g2.setFont(baseFont);
                if (inter) {
                    g2.setFont(interFont);
                }
                g2.drawString(main, textStart, g2.getFontMetrics().getAscent());
                g2.setFont(detailFont);
                // The detail part starts 10 px after the main text but never before x 120: a 60 px
                // name gives 120, a 150 px name gives 168.
                int v = textStart + stringWidth + 10;
                if (v < 120) {
                    v = 120;// fixed string start
                }
                g2.drawString(detail, v, g2.getFontMetrics().getAscent());

            } catch (Exception e) {
            }
        }

    }

    /** List-painter for the package list. */
    class ListPainter2 extends JLabel implements ListCellRenderer {

        Font plainFont = GuruHolder.f13;

        public ListPainter2() {

        }

        int textStart = 8;

        ImageIcon pac;
        ImageIcon desc;

        {
            pac = g("package.gif");
            desc = g("it1b.gif");
        }

        public Component getListCellRendererComponent(JList jl, Object obj, int t, boolean isSelected, boolean cellHasFocus) {
            try {

                setForeground(Color.black);
                String txt = obj.toString();
                setBackground(Color.white);
                if (isSelected) {
                    setBackground(Color.black);
                    setForeground(Color.white);
                }
                // "All" rows get no icon, rows starting with "Pack" get the desc icon, and all
                // others get pac.
                if (txt.trim().startsWith("All")) {
                    setIcon(null);
                } else if (txt.trim().startsWith("Pack")) {
                    setIcon(desc);
                } else {
                    setIcon(pac);
                }
                setText(" " + txt.trim());

                setFont(plainFont);

                // track the row height for scrolling
                cellH = this.getPreferredSize().height;
                cccc++;
                if (cccc > 20) {
                    cccc = 0;
                    JScrollBar sb = sp2.getVerticalScrollBar();
                    sb.setUnitIncrement(cellH);
                    sb.setBlockIncrement(cellH * 10);
                }
            } catch (Exception e) {
            }
            return this;

        }

        public boolean isOpaque() {
            return true;
        }

    }

}
