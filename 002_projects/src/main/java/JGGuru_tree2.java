import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.URLClassLoader;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.metal.MetalScrollBarUI;
import javax.swing.text.SimpleAttributeSet;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Point;
import java.net.URI;
import java.util.Calendar;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import java.awt.event.ActionEvent;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import javax.swing.JToolTip;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;
import java.awt.event.MouseAdapter;
import java.net.URLConnection;
import javax.swing.JViewport;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Map;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;








/**
 * JGGuru_tree2 :
 * This class is the parent and controller of the
 * IDE API window.
 */
public class JGGuru_tree2 extends KPanel
        implements ActionListener, // for the buttons
        ListSelectionListener, // for the selection listener
        HyperlinkListener, ItemListener {
    /**
     * MySB keeps its own reference to the installed UI delegate in the ui field, so getUI returns
     * exactly what setUI last stored; every scroll bar the panel builds is a MySB fitted with a
     * MySBUI.
     */
    public class MySB extends JScrollBar {

        public MySB(int orientation) {
            super(orientation);
        }

        /**
         * Keeps the installed UI so that getUI returns it.
         */
        protected void setUI(ComponentUI newUI) {
            // The delegate is stored first and then handed to JScrollBar's normal installation, so
            // the getUI override below always returns the object that was installed.
            ui = newUI;
            super.setUI(ui);
        }

        /**
         * This field shadows JComponent's protected ui field; transient keeps it out of
         * serialization, as the field it hides is.
         */
        protected transient ComponentUI ui;

        /**
         * Returns whatever setUI last stored, cast to ScrollBarUI; MySBUI extends
         * MetalScrollBarUI, so the cast holds for the delegates the panel installs.
         */
        public ScrollBarUI getUI() {
            return (ScrollBarUI) ui;
        }
    }

    /** Custom scrollbar ui - which colors the track and buttons in the light color.
     */
    public class MySBUI extends javax.swing.plaf.metal.MetalScrollBarUI {
        /**
         * The background of the scroll bar.
         */
        protected Color trackColor;

        /**
         * Constructs the scroll bar UI in the panel's light color.
         */
        public MySBUI() {
            super();
            // Takes the enclosing panel's light colour (RGB 202, 198, 220) as the track colour, so
            // MySBUI can only be created from inside a panel instance.
            trackColor = light;
        }

        /**
         * Create the increase button.
         */
        protected JButton createIncreaseButton(int orientation) {
            // Metal builds the arrow button as usual, and its background is then recoloured so the
            // buttons match the light track.
            JButton b = super.createIncreaseButton(orientation);
            b.setBackground(light);
            return b;
        }

        /**
         * Create the decrease button.
         */
        protected JButton createDecreaseButton(int orientation) {
            // Same recolouring as the increase button, so both ends of the bar look alike.
            JButton b = super.createDecreaseButton(orientation);
            b.setBackground(light);
            return b;
        }

        /**
         * Metal paints the track first, then the inner area offset 2 pixels from the top-left
         * corner is filled with the light colour; for a 15 x 200 track at (0,0) the fill starts at
         * (2,2) with size 14 x 199. Any exception while painting is swallowed, so a paint failure
         * never escapes into Swing's paint loop.
         */
        protected void paintTrack(Graphics g, JComponent c, Rectangle r) {
            try {
                super.paintTrack(g, c, r);
                int x = r.x, y = r.y, w = r.width, h = r.height;
                g.setColor(light);
                g.fillRect(x + 2, y + 2, w - 1, h - 1);
            } catch (Exception et) {
            }
        }
    }

    // Fetches details into cdata; the mode selects which kind of page is loaded
    class CDET {
        /**
         * The argument for the fetch chosen by mode: a dotted class name for mode 0, a
         * slash-separated package path for mode 1, a placeholder for mode 2, and a 'package#Type'
         * pair for mode 3.
         */
        String s;

        /**
         * The constructor writes the outer panel's mode field, which after() reads later. Creating
         * another CDET before the previous one's after() has run therefore changes how that
         * earlier result is shown.
         */
        public CDET(String t, int mode) {
            s = t;
            JGGuru_tree2.this.mode = mode;
        }

//CDET
                                                                        /**
                                                                         * run() works in the caller's thread; it is called
                                                                         * directly, not started. Any mode other than 0 to 3,
                                                                         * or any throwable, leaves cdata as "".
                                                                         */
//run
        public void run() {
            // cdata is cleared before the fetch, so the cdett branch of actionPerformed, which
            // polls cdata, sees an empty string until a result is stored.
            cdata = "";
            try {

                // The modes select the page builder: 0 is a class page via cdetails2, 1 a package
                // summary via getPA, 2 the API overview via getDP, and 3 the usage page via
                // getCU2.
                if (mode == 0) cdata = cdetails2(s);

                if (mode == 1) cdata = getPA(s);

                if (mode == 2) cdata = getDP();

                if (mode == 3) cdata = getCU2(s);

            } catch (Throwable et) {
                cdata = "";
            }
        }
}

    class MyCellRenderer extends JLabel implements ListCellRenderer {
        public MyCellRenderer() {
            setOpaque(true);
            setFont(GuruHolder.f13);
        }

        // This is the only method defined by ListCellRenderer.
        // We just reconfigure the JLabel each time we're called.
        public Component getListCellRendererComponent(
                JList list,
                Object value,            // value to display
                int index,               // cell index
                boolean isSelected,      // is the cell selected
                boolean cellHasFocus)    // the list and the cell have the focus
        {
            String s = "";

            try {
                // A null value leaves s empty, which renders as a blank label without throwing.
                if (value != null) s = value.toString();
                if (s != null && s.length() > 0) {

                    // show only the part of the path after the api folder
                    s = s.replace('\\', '/');
                    int ss = s.lastIndexOf("/api/");
                    // The match must lie past index 0, so a string that begins with '/api/' keeps
                    // its prefix.
                    if (ss > 0) s = s.substring(ss + 5, s.length());
                }


                s = s.replace('\\', '/');
                s = s.replace('/', '.');

                setText(s);
                // Selection is drawn dark blue with white text, whatever selection colours the
                // list itself defines.
                setBackground(isSelected ? Color.blue.darker() : Color.white);
                setForeground(isSelected ? Color.white : Color.black);

            } catch (Exception ee) {
            }
            return this;
        }
    }

    JGExamples examples;
    JCheckBox imcb;
    JCheckBox imcb2;
    int tttt = 0;
    /**
     * Counts every action event the panel receives, timers included; actionPerformed runs
     * dateCheck when the count reaches 3 and wraps it back to 0 once it passes 30.
     */
    int counter = 0;
    /**
     * Day of the month seen by the last dateCheck; 0 means no check has run yet, and the first
     * check only records today.
     */
    int lastdate = 0;
    int datenow = 0;
    /**
     * Light lavender shared by the scroll bar tracks, the table, its header and the table
     * viewport.
     */
    Color light = new Color(202, 198, 220);
    /**
     * Render counter shared by both list painters; on every 21st render the list scroll bars take
     * their increments from the measured cell height.
     */
    int cccc = 0;
    JFrame fra;

    /**
     * Every item event from the combo, selection or deselection, runs startSearch, so choosing a
     * history entry looks it up straight away; focus then returns to the combo.
     */
    public void itemStateChanged(ItemEvent e) {
        startSearch();
        name.requestFocus();
    }

    int mx = 0;
    int my = 0;
    /**
     * Set around code-driven list selections in doit and doLink; details clears it again when it
     * finishes or gives up.
     */
    boolean nolisten = false;
    /**
     * When true, the next combo action routed to cfp(true) is dropped once. It is set wherever the
     * code itself rewrites the combo text or model, such as 'Unknown class' messages and history
     * inserts.
     */
    boolean nocf = false;
    boolean doced = true;
    JScrollPane sp;

    /**
     * All seven timers report to this panel's actionPerformed, which tells them apart by event
     * source. Every branch except cdett stops its timer on the first tick, so these act as
     * one-shot delays for focus, caret and history work.
     */
    Timer timerB = new Timer(200, JGGuru_tree2.this);
    Timer timerF = new Timer(200, JGGuru_tree2.this);
    Timer ttt = new Timer(500, JGGuru_tree2.this);
    Timer ttt2 = new Timer(800, JGGuru_tree2.this);
    Timer ttt3 = new Timer(1200, JGGuru_tree2.this);
    Timer ttt4 = new Timer(1400, JGGuru_tree2.this);
    /**
     * Polls every 60 ms until cdata holds something, then stops and shows the result through
     * after(), or blanks the pane for a one-character failure result.
     */
    Timer cdett = new Timer(60, JGGuru_tree2.this);
    /**
     * cdata is the freshly fetched HTML, cdatao the text after() falls back to when cdata is
     * blank, and cdatasf the name after() adds to the history in mode 0.
     */
    String cdata = "";
    String cdatao = "";
    String cdatasf = "";

    /**
     * Moves focus to the combo's text editor unless the details pane owns it, then starts ttt3,
     * whose tick selects the editor text in the light selection colour. The cast sits in a try
     * because an editor component that is not a JTextField would throw.
     */
    public void retfocus() {
        // return the focus to the combo box editor
        if (!ta.hasFocus()) {
            try {
                name.getEditor().getEditorComponent().requestFocus();
                JTextField tf = (JTextField) name.getEditor().getEditorComponent();
                tf.requestFocus();
            } catch (Exception e) {
            }
            ttt3.start();
        }
    }


    /**
     * m holds the method signature strings and ctor the constructor strings of the class CFN
     * resolved last; createTableData, getCCData and getCCData2 read them.
     */
    String[] m;
    String[] ctor;
    private String[] n;
    /** combo box - for package/class selections. */
    JComboBox name;
    /**
     * Navigation history and data of the combo model. New entries are inserted at index 0, and the
     * back and forward timers rotate the vector in place.
     */
    private Vector pages = new Vector();
    /**
     * Package list rows: each package name with two leading spaces, framed by an 'All Classes'
     * entry at both ends.
     */
    private Vector vp;
    private StringBuffer sb;
    private StringBuffer sbq;
    private StringBuffer sbql;
    private String startAt;
    private String name2;
    private String al = "$%&";
    int ccc = 0;
    /**
     * nv holds qualified names read from aaa2.h and nv2 the 'Name (package)' lines from aaa.h.
     * Lookups find an index in nv2 and read the same index in nv, so both resources must list the
     * classes in the same order.
     */
    private Vector loaded;
    private Vector nv;
    private Vector nv2;
    /**
     * iv flags each class list row as 'I' (interface) or 'C' (class) and stays parallel to vec;
     * iv2 keeps the same flags in nv2 order and is filled only once, at start-up.
     */
    private Vector iv;
    private Vector iv2;
    private Vector bv;
    private Vector ivb;
    private KPanel mid;
    private int[] k;
    private String[][] methods;
    private String[] classes;
    private JDialog d;
    private JDialog dd;
    private JDialog ddd;

                  // counts the inherit.gif rewrite passes
    /** Text pane to show the class details. */
    private KTextPane2 ta;
    private String ss;
    private String zl = "^^";
    private String docpath = "c:/jdk1.3.1/docs/api";
    private String docpath2 = "c:/jdk1.3.1/docs/api";
    private JScrollPane span;
    private JScrollPane span2;
    private JScrollPane span3;
    private JScrollPane span4;
    private JButton but;
    private JRadioButton modeButton1;
    private JRadioButton modeButton2;
    /** The member table. */
    KTable table;

    private SimpleAttributeSet ma;
    private SimpleAttributeSet ma2;
    /** Class list. */
    JList jl;
    /** Package list. */
    JList jl2;
    private String homePath;
    private Timer nT;
    private String qual = "!!!";
    private String orig = "";
    /** The source vector for the class list. */
    private Vector vec;
    /** Scroll pane of the class list. */
    JScrollPane sp1;
    /** Scroll pane of the package list. */
    JScrollPane sp2;
    /**
     * Never set to true in this class, so valueChanged reacts to every class list selection.
     */
    boolean noredo = false;
    /**
     * True while a hyperlink event is handled; startSearch and doit do not write 'Unknown class'
     * into the combo while it is set.
     */
    boolean fromed = false;
      //folder holding the JAR file.
    GuruHolder ide;
    Vector ccv;
    /**
     * Row height in pixels, used to turn a list index into a scroll position (index * cellH); the
     * list painters overwrite it with the measured height.
     */
    int cellH = 19;
    /**
     * Unit scroll step of the member table pane; a block step is ten of these vertically and five
     * horizontally.
     */
    int the = 20;
    MyStringTokenizer t;
// initial
    public int numCs = 0;
    /**
     * Raw member strings, one per visible table row and in the same order; TableListener uses the
     * selected row's index into this vector.
     */
    Vector data;
    Vector cv;
    TCR tcr;
    int mods = 0;
    /**
     * Preferred widths and header texts of the five table columns, index-aligned with each other
     * and with the row vectors built by createTableData.
     */
    int[] columnWidth = {38, 46, 230, 105, 38};
    String[] headerStr = {"Modifiers", "Return", "Method", "Class", "Throws"};
    // for viewing sorted method sigs
    SortButtonRenderer renderer;
    /**
     * Set while a back or forward timer rebuilds the combo model; command handling in
     * actionPerformed is skipped until it is cleared.
     */
    boolean inUpdate = false;
    /**
     * Created on first use from ide.getClassLoader and then shared by CFN, CFN2, getCFM and
     * getCFM2 for every reflection lookup.
     */
    URLClassLoader cloader = null;
    /**
     * The first 1024 characters of the page shown last; setNewPage skips a page whose prefix
     * matches.
     */
    String current;
    /**
     * Key of the class or member currently shown. cdetails and details return early when asked for
     * the same key, and code that must force a reload sets it to a throwaway value such as
     * 'qwerty' or ''.
     */
    String cS = "";
    String vers = "3.5";
    /**
     * True only when the panel is built through the seven-argument constructor; it narrows the
     * combo, makes an empty javadoc path end class and member lookups, and makes tryGetProjDoc
     * return nothing.
     */
    boolean addmenu = false;
    /**
     * Set briefly by MKL around its own list selection, so valueChanged loads that class even if
     * noredo were set.
     */
    boolean must = false;
    MySB sbvb;
    Color selcol = new Color(230, 225, 255);
    CDET cdet;
//flag for combo item selected logic
    int mode = 0;
    /**
     * User home folder with forward slashes and no trailing slash; the tjidocs page cache lives
     * beneath it.
     */
    String uh = "";
    Logo logo;
    String homePath2 = "";
    /**
     * Package path of the page read last, used by hyperlinkUpdate to resolve doc-file links
     * relative to it.
     */
    String pa = "";

    /**
     *  Constructs this panel with the menu layout
     */
    public JGGuru_tree2(JFrame f, String homep,
                        GuruHolder S, boolean dr, String uh, Logo logo, String homePath2) {
        this.homePath2 = homePath2;
        this.logo = logo;
        fra = f;
        this.uh = uh;
        // Only this constructor sets addmenu; uh comes from the caller here instead of the
        // user.home property.
        addmenu = true;
        fra = f;
        gt(fra, homep, S, this.logo);
    } 

	/**
	 *  Constructs the IDE's Guru tab; the IDE runs the trial check itself, so no logo is kept here.
	 */
    public JGGuru_tree2(JFrame f, String homep, GuruHolder S) {
        // Delegates to the five-argument constructor with no logo, reusing homep as homePath2.
        this(f, homep, S, null, homep);
    }

	/** 
	 *  Constructs this panel 
	 */
    public JGGuru_tree2(JFrame f, String homep,
                        GuruHolder S, Logo logo, String homePath2) {
        this.homePath2 = homePath2;
        this.logo = logo;
        fra = f;

        uh = "";
        try {
            uh = System.getProperty("user.home");
        } catch (Throwable ett) {
        }
        // uh falls back to homep when user.home is empty and loses a trailing slash, so
        // '/home/user/' becomes '/home/user'.
        uh = uh.replace('\\', '/');
        if (uh == null || uh.length() == 0) uh = homep;
        if (uh.length() > 1 && uh.endsWith("/"))
            uh = uh.substring(0, uh.length() - 1);
        gt(f, homep, S, this.logo);
    }

    /**
     * Builds the whole panel: the combo with its editor listeners, the toolbar buttons, two check
     * boxes, the package and class lists on the left, and the member table above the details pane
     * on the right. Any exception ends the rest of the construction silently.
     */
    public void gt(JFrame f, String homep,
                        GuruHolder S, Logo logo) {
        try {
            homePath = homep;
            ide = S;
            this.logo = logo;
            fra = f;

            // When the marker file is absent, the existing tjidocs cache folder is renamed to
            // tjidocsOLD and a fresh one is created holding the marker, so pages cached before the
            // marker existed are set aside.
            String verFile = uh + "/tjidocs/newtji.dat";
            String verNo = "3.3";
            if (!new File(verFile).exists()) {
                new File(uh + "/tjidocs").renameTo(new File(uh + "/tjidocsOLD"));
                new File(uh + "/tjidocs").mkdirs();
                KJIUtils.writeFile(verFile, verNo);
            }

            int winW = 800;
            try {
                winW = Toolkit.getDefaultToolkit().getScreenSize().width;
            } catch (Throwable et) {
            }
            n = new String[0];
            // Column count of a throwaway text field that only sizes the combo: 38 or, on screens
            // wider than 1000 px, 44 columns; with addmenu 32 or 36.
            int len = 38;
            if (winW > 1000) len = 44;
            if (addmenu) {
                len = 32;
                if (winW > 1000) {
                    len = 36;
                }
            }
            JTextField t = new JTextField(len);
            // The combo is built on the pages vector itself, so later inserts into pages change
            // the history it lists.
            name = new JComboBox(pages);


            name.setEditable(true);
            name.setRenderer(new MyCellRenderer());

            name.setMaximumRowCount(15);
            // Both the combo and its editor fire the 'cf' command, which actionPerformed routes to
            // cfp(true) on the event queue.
            name.setActionCommand("cf");
            name.addActionListener(this);
            name.addItemListener(this);

            // give the combo box the width of the text field
            Dimension nd = name.getPreferredSize();
            Dimension td = t.getPreferredSize();
            name.setPreferredSize(new Dimension(td.width, nd.height));


            name.setBackground(Color.white);
            name.setFont(GuruHolder.f13);
            try {
                JTextField temp = (JTextField) name.getEditor().getEditorComponent();
                temp.setActionCommand("cf");
                temp.addActionListener(this);
                temp.setFont(GuruHolder.f13);
                // MKL scrolls the class list to the typed prefix on every key release.
                temp.addKeyListener(new MKL());
            } catch (Exception ew) {
            }
            // nT ticks every 800 ms; its branch in actionPerformed only moves focus back to the
            // combo editor.
            nT = new Timer(800, JGGuru_tree2.this);
            data = new Vector();
            cv = new Vector();
            tcr
                    = new TCR();
            // Reusable space tokenizer, reset per signature by createTableData.
            this.t = new MyStringTokenizer("", " ", false);

            Font fi = GuruHolder.f13;

            name.setBackground(Color.white);
            name.setForeground(Color.red.darker());
            name.setFont(fi);

            sb = new StringBuffer("");
            sbq = new StringBuffer("");
            sbql = new StringBuffer("");

            KPanel spane = new KPanel();
            KPanel npanel = new KPanel();
            KPanel top = new KPanel();

            JLabel ll = new JLabel("C / M :");
            ll.setForeground(Color.black);
            ll.setFont(fi);
            spane.add(ll);
            spane.add(name);
            spane.add(new JLabel(" "));

            // The icon name also serves as the action command that actionPerformed matches, for
            // example 'pyy.gif' leads to cfp(false).
            but = new IdeButton2
                    (" Search for this class name ", "pyy.gif", this, "pyy.gif");
            but.setToolTipText
                    (" Search for a method - or a class without knowing the package ");

            top.setLayout(new BorderLayout());
            spane.add(but);
            KPanel sf = new KPanel();
            FlowLayout fl = new FlowLayout(FlowLayout.LEFT, 0, 0);
            sf.setBorder(null);
            sf.setLayout(fl);


            // Both check boxes reach actionPerformed through their label text and trigger
            // reDisplay: imcb shows inherited methods and imcb2 adds protected ones.
            imcb = new JCheckBox("Show inherited public methods");
            imcb.setOpaque(false);
            imcb.setSelected(true);
            imcb.addActionListener(this);
            sf.add(imcb);
            sf.add(new JLabel("     "));


            imcb2 = new JCheckBox("Show protected methods");
            imcb2.setToolTipText(" Show protected methods of this class ");
            imcb2.setOpaque(false);
            imcb2.setSelected(false);
            imcb2.addActionListener(this);
            sf.add(imcb2);


            top.add("South", sf);


            // add the back and forw.gif buttons
            IdeButton2 bb = new IdeButton2
                    (" Back ", "back.gif", this, "back.gif");
            IdeButton2 ff = new IdeButton2
                    (" Forward ", "forw.gif", this, "forw.gif");

            spane.add(new JLabel("      "));
            spane.add(bb);
            spane.add(ff);

            IdeButton2 obtn = new IdeButton2
                    (" Set API Documentation Path ", "books.gif", this, "books.gif");
            IdeButton2 dbtn = new IdeButton2
                    (" About Java Guru ", "info.gif", this, "info.gif");
            spane.add(new JLabel("      "));
            spane.add(obtn);
            spane.add(dbtn);

            IdeButton2 ebtn = new IdeButton2
                    (" Example Code ", "info3.gif", this, "info3.gif");
            spane.add(ebtn);
            top.add("Center", spane);


            setLayout(new BorderLayout());

            setBorder(new EmptyBorder(5, 5, 5, 5));
            KPanel down = new KPanel();
            down.setLayout(new BorderLayout());

            KPanel innert = new KPanel();
            innert.setBorder(new EmptyBorder(5, 5, 5, 5));
            innert.setLayout(new BorderLayout());

            mid = new KPanel();

            mid.setLayout(new BorderLayout());

            innert.add("North", top);
            innert.add("Center", mid);

            JSplitPane jsp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            jsp.setDividerSize(0);
            // The screen size is clamped to at least 800 x 600. Wider than 1000 px gives a 260 px
            // left column and heights tied to the screen, wider than 1200 px a 290 px column,
            // otherwise 220 px. For 1280 x 1024: i=290, ks1h=994, ks2h=744, and the lists get
            // ksw2h=614.
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

            int tw = d.width;
            int th = d.height;

            if (tw < 800) tw = 800;
            if (th < 600) th = 600;
            int i = 250, ks1h = 580, ks2h = 262;

            if (tw > 1000) {

                i = 260;
                ks1h = th - 30;
                ks2h = ks1h - 60 - 190;

            } else {
                i = 220;
                ks1h = 580;
                ks2h = 340 - 10;
            }
            if (tw > 1200) {
                i = 290;
            }
            int klh = ks2h + 29;


            double factor = 0.6;
            int ksw2h = (int) (th * factor);
            int pla = 190;

            // Divider size 0 keeps the split fixed at i pixels from the left.
            jsp.setDividerLocation(i);
            jsp.setBorder(new EtchedBorder());
            add("Center", jsp);
            jsp.setLeftComponent(down);
            jsp.setRightComponent(innert);
            innert.setPreferredSize
                    (new Dimension(tw - i, ks1h));

            down.setBorder(new EmptyBorder(0, 5, 0, 0));


            down.setPreferredSize(new Dimension(i - 5, ks1h));


            // Both list panes always show their scroll bars. Each gets MySB bars with a MySBUI so
            // the track matches the light colour, stepping one row (cellH) per unit and ten rows
            // per block.
            sp1 = new JScrollPane
                    (ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            MySB chstm = new MySB(JScrollBar.VERTICAL);
            chstm.setUI(new MySBUI());
            chstm.setUnitIncrement(cellH);
            chstm.setBlockIncrement(cellH * 10);
            sp1.setVerticalScrollBar(chstm);

            MySB chstm2 = new MySB(JScrollBar.HORIZONTAL);
            chstm2.setUI(new MySBUI());
            chstm2.setUnitIncrement(cellH);
            chstm2.setBlockIncrement(cellH * 10);

            sp1.setHorizontalScrollBar(chstm2);
            sp1.setPreferredSize
                    (new Dimension(i - 5, ksw2h));

            sp2 = new JScrollPane
                    (ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            MySB po = new MySB(JScrollBar.VERTICAL);
            po.setUI(new MySBUI());
            po.setUnitIncrement(cellH);
            po.setBlockIncrement(cellH * 10);
            sp2.setVerticalScrollBar(po);
            MySB po2 = new MySB(JScrollBar.HORIZONTAL);
            po2.setUI(new MySBUI());
            po2.setUnitIncrement(cellH);
            po2.setBlockIncrement(cellH * 10);
            sp2.setHorizontalScrollBar(po2);


            // The package list on top fills the remaining height, and the class list sits below at
            // 60% of the screen height.
            down.add("Center", sp2);
            down.add("South", sp1);


            // builds the class list and the package list
            initAllClasses();


            // jl and jl2 exist only after initAllClasses; if it failed early they are null, and
            // the exception here ends construction through gt's catch.
            jl.addListSelectionListener(this);
            jl.getSelectionModel()
                    .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jl.setBackground(Color.white);
            jl.setForeground(Color.blue.darker());
            jl.setFont(fi);
            sp1.setViewportView(jl);


            jl2.getSelectionModel()
                    .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            sp2.setViewportView(jl2);


            // Index 0 (All Classes) is selected before the PL listener is attached, so this
            // initial selection does not load a package page.
            jl2.setSelectedIndex(0);
            jl2.addListSelectionListener(new PL());

            loaded = new Vector();

            classes = new String[25];

            // span2 hosts the member table once createTable first runs; span2 and span4 share the
            // right side as the two rows of a grid.
            span2 = new JScrollPane();
            MySB ccc = new MySB(JScrollBar.VERTICAL);
            ccc.setUI(new MySBUI());
            ccc.setUnitIncrement(the);
            ccc.setBlockIncrement(the * 10);
            span2.setVerticalScrollBar(ccc);
            MySB ccc2 = new MySB(JScrollBar.HORIZONTAL);
            ccc2.setUI(new MySBUI());
            ccc2.setUnitIncrement(the);
            ccc2.setBlockIncrement(the * 5);

            span2.setHorizontalScrollBar(ccc2);

            span2.setBackground(light);
            span2.getViewport().setBackground(light);
            span2.setPreferredSize(new Dimension
                    ((3 * i / 2), (ksw2h)));

            // The details pane shows HTML read-only; its hyperlink events go to hyperlinkUpdate.
            ta = new KTextPane2();
            ta.setMargin(new Insets(7, 8, 7, 6));
            ta.setContentType("text/html");
            ta.setEditable(false);
            ta.addHyperlinkListener(JGGuru_tree2.this);

            span4 = new JScrollPane(ta);
            sbvb = new MySB(JScrollBar.VERTICAL);
            sbvb.setUI(new MySBUI());
            sbvb.setUnitIncrement(cellH);
            sbvb.setBlockIncrement(cellH * 10);
            span4.setVerticalScrollBar(sbvb);
            MySB tod = new MySB(JScrollBar.HORIZONTAL);
            tod.setUI(new MySBUI());

            tod.setUnitIncrement(cellH);
            tod.setBlockIncrement(cellH * 10);
            span4.setHorizontalScrollBar(tod);
            KPanel protop = new KPanel();
            protop.setLayout(new GridLayout(2, 1));
            protop.add(span2);
            protop.add(span4);

            mid.add("Center", protop);

            // Column names handed to the table model; createTable then sets the header text from
            // headerStr.
            cv.addElement("Modifiers");
            cv.addElement("Return");
            cv.addElement("Method");
            cv.addElement("Class");
            cv.addElement("Throws");


            name2 = new String("");
            // Initial focus goes to the combo editor, and ttt3 then selects its text.
            if (!ta.hasFocus()) {
                try {
                    name.getEditor().getEditorComponent().requestFocus();
                    JTextField tf = (JTextField) name.getEditor().getEditorComponent();
                    tf.requestFocus();
                } catch (Exception e) {
                }
                ttt3.start();
            }
    } catch (Exception e) {
        } 

    }



//class CDET

        public void hyperlinkUpdate(HyperlinkEvent e) {
                // fromed stays true while this event is handled, so searches started from here do
                // not overwrite the combo with an 'Unknown class' message. The ACTIVATED branch
                // queues doLink with invokeLater, so doLink itself runs after fromed is cleared at
                // the end.
                try{
                        fromed=true;
                        if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
                                ta.setToolTipText(null);
                        }//if
                        if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
                                String tooltip = "";
                                String url = "";
                                try{
                                        url = e.getURL().toString();
                                }catch(Exception a){}
                                // For a relative href getURL returns null; the catch then leaves
                                // url empty and the description text is used instead.
                                if(url.length()<=0)
                                        url = e.getDescription().trim();

                                if(url!=null){
                                        if(url.indexOf("#")>0)
                                                url = url.substring(0,url.indexOf("#")).trim();
                                        String url1 = url;
                                        // For a cached page only the part after 'tjidocs/' is
                                        // kept; 8 is the length of 'tjidocs' plus the slash.
                                        int tjidocs = url.lastIndexOf("tjidocs");
                                        if(tjidocs>=0)
                                                url = url.substring(tjidocs+8,url.length());
                                        // The three blocks turn a path such as
                                        // '.../java/util/List.html' into the tooltip
                                        // 'java.util.List'. A trailing '*' marks a type-parameter
                                        // link and produces 'Type Parameter in ...'.
                                        int slash = url.lastIndexOf("/java/");
                                        if(slash>0){
                                                tooltip = url.substring(slash+1,url.length());
                                                if(tooltip.endsWith("*"))
                                                        tooltip = "Type Parameter in "+tooltip.substring(0,tooltip.length()-1);
                                                if(tooltip.endsWith(".html"))
                                                        tooltip = tooltip.substring(0,tooltip.length()-5);
                                                url = tooltip.replace('/','.');
                                        }//if
                                        int slash2 = url.lastIndexOf("/javax/");
                                        if(slash2>0){
                                                tooltip = url.substring(slash2+1,url.length());
                                                if(tooltip.endsWith("*"))
                                                        tooltip = "Type Parameter in "+tooltip.substring(0,tooltip.length()-1);
                                                if(tooltip.endsWith(".html"))
                                                        tooltip = tooltip.substring(0,tooltip.length()-5);
                                                url = tooltip.replace('/','.');
                                        }//if
                                        int slash3 = url.lastIndexOf("/org/");
                                        if(slash3>0){
                                                tooltip = url.substring(slash3+1,url.length());
                                                if(tooltip.endsWith("*"))
                                                        tooltip = "Type Parameter in "+tooltip.substring(0,tooltip.length()-1);
                                                if(tooltip.endsWith(".html"))
                                                        tooltip = tooltip.substring(0,tooltip.length()-5);
                                                url = tooltip.replace('/','.');
                                        }//if
                                        // Relative links containing '..' are dropped unless they
                                        // are http. Deprecated and serialized-form links get no
                                        // tooltip, and a bare 'serialized-form' target ends
                                        // handling at once.
                                        if(!url.startsWith("http:"))
                                                if(url.indexOf("..")>=0)
                                                        url = "";
                                        if(url.indexOf("Deprecated")>=0)
                                                url = "";
                                        if(url.indexOf("erialized-")>=0)
                                                url = "";
                                        if(url.trim().equals("serialized-form"))
                                                return;

                                        // For http links the unmodified URL, captured before the
                                        // path cuts, is shown.
                                        if(url.startsWith("http:"))
                                                url = url1;

                                        //"Use of"
                                        if(url.indexOf("Use of")>=0||url.indexOf("Use Of")>=0){
                                                // 'Use of java.util List' becomes 'Use of
                                                // java.util.List' by joining at the last space.
                                                int space = url.lastIndexOf(" ");
                                                if(space>0){
                                                        String left = url.substring(0,space);
                                                        String right = url.substring(space+1,url.length());
                                                        url = left+"."+right;
                                                }//if
                                        }//if

                                        if(url.trim().length()>0)
                                                ta.setToolTipText("  "+url+"  ");
                                        else
                                                ta.setToolTipText(null);

                                }//null
                        }//if

                        // A click queues doLink unless the target is a doc file, a serialized form
                        // or a technote, which are read straight from disk here.
                        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                            try{
                                String bye = "";
                                try{
                                        bye = e.getURL().toString();
                                }catch(Exception a){}
                                // Same fallback as for tooltips: the description is used when no
                                // URL is available.
                                if(bye.length()==0)
                                        bye = e.getDescription().toString();

                                //doc files, serialized form and technotes are read straight from the javadoc folder
                                if((bye.indexOf("doc-file")>=0)||(bye.indexOf("serialized")>=0)||(bye.indexOf("technote")>=0)){
                                       // A '../' prefix means the target is relative to the doc
                                       // root, so the remembered package pa is ignored. For
                                       // technotes the last four characters of the javadoc path
                                       // are dropped, i.e. '/api' when the path ends that way.
                                       int dot  = bye.lastIndexOf("../");
                                       if(dot>=0)
                                               bye = bye.substring(dot+3);
                                       if(dot>=0)
                                               pa = "";
                                       String path = ide.getJavaDocPath().trim().replace('\\','/');
                                       if(bye.indexOf("technote")>=0)
                                              path = path.substring(0,path.length()-4);

                                       // With pa 'java.util' and bye 'doc-files/x.html' the file
                                       // read is '<docpath>/java/util/doc-files/x.html'. The
                                       // anchor is cut off, and a page of 50 characters or less is
                                       // not shown.
                                       String file = path + "/" + pa.replace('.','/') + "/" + bye ;
                                       if(pa.length()==0)
                                               file = path + "/" + bye ;
                                       if(file.indexOf("#")>0)
                                                file = file.substring(0,file.indexOf("#"));
                                       String bye2 = TJIUtils.readFile(file);
                                       if(bye2.length()>50)
                                               setNewPage(bye2);
                                       return;
                                }//doc-file


                                // The trailing '*' type-parameter mark added by tidy is removed
                                // before doLink.
                                if(bye.endsWith("*"))
                                        bye = bye.substring(0,bye.length()-1);
                                final String bye2 = bye;
                                SwingUtilities.invokeLater(new Runnable(){
                                        public void run(){
                                                try{
                                                        doLink(bye2);
                                                }catch(Exception r){}
                                        }//run
                                });//run
                              }catch(Throwable r){}
                                // After any activation focus goes to the class list, and ttt3
                                // later pulls it back to the combo editor unless the pane holds
                                // it.
                                jl.requestFocus();
                                ttt3.start();
                        }//if
                    }catch(Exception aq){}
                fromed = false;
        }//hyperlinkUpdate

/**
 * For 'java.util#List' it builds the usage page from getCU('java.util', 'List'), runs it through
 * tidy with 'java/util' as the doc-files folder, and wraps it in an HTML body with font size 2 on
 * a 1.3 JVM and 3 otherwise. Input with no '#' after index 0 returns a single space; any exception
 * returns an empty string.
 */
public String getCU2(String s){
                                                                      String back = "";
                                                                      try{
                                                                                String temp="";
                                                                                String s3="";
                                                                                int pos = s.indexOf("#");
                                                                                if(pos<=0)
                                                                                        return " ";
                                                                                String pa = s.substring(0,pos);
                                                                                String ty = s.substring(pos+1,s.length());
                                                                                String data = getCU(pa,ty);
                                                                                data = tidy(data,pa.replace('.','/'));
                                                                                String size = "2";
                                                                                if(!ide.getJVer().startsWith("1.3"))
                                                                                size = "3";
                                                                                back = new StringBuffer("<html><body bgcolor='#ffffff' face='Verdana' fontsize='"+size+"'>")
                                                                                .append(data).append("<br><br>")
                                                                                .append("</body></html>").toString();
                                                                      }catch(Exception ee){}
                                                                      return back;
}//getCU2


/**
 * Opens the URL without its anchor in the system browser through java.awt.Desktop when browsing is
 * supported; otherwise, and on any error, nothing happens.
 */
void doExternalLink(String url){
        try {
                int pos = url.indexOf("#");
                if(pos>0)
                        url = url.substring(0,pos);
                        if (Desktop.isDesktopSupported()){
                                Desktop desktop = Desktop.getDesktop();
                                if (desktop.isSupported(Desktop.Action.BROWSE)){
                                        desktop.browse(new URI(url));
                                }}
                        } catch(Exception e) {}
}//doExternalLink


 /**
  * Turns an href or description from the details pane into an action. http links open externally,
  * package-summary links select the package, 'Use of' links load a usage page, and anything else
  * is reduced to a class, selected in the class list and shown through autoStart. Paths are first
  * cut down to the part starting at java/, org/ or javax/.
  */
 public void doLink(String str){
                 // 9 and 8 are the lengths of 'docs/api/' and 'tjidocs/'; only the part after them
                 // is kept.
                 int pos15 = str.indexOf("docs/api/");
                 if(pos15>0)
                        str = str.substring(pos15+9,str.length());
                 int pos155 = str.indexOf("tjidocs/");
                 if(pos155>0)
                        str = str.substring(pos155+8,str.length());

                 int slash = str.lastIndexOf("/java/");
                 if(slash>0){
                         str = str.substring(slash+1,str.length());
                 }//if
                 int slash3 = str.lastIndexOf("/org/");
                 if(slash3>0)
                      str = str.substring(slash3+1,str.length());
                 int slash4 = str.lastIndexOf("/javax/");
                 if(slash4>0)
                       str = str.substring(slash4+1,str.length());

                 if(str.startsWith("http:")){
                    doExternalLink(str);
                    return;
                 }//http
                 // Links into guides, tutorials, the web, deprecated lists or serialized forms
                 // blank the string, and the block below then skips everything.
                 if(str.indexOf("/docs/")>=0)
                    str = "";
                 if(str.indexOf("/DOCS/")>=0)
                    str = "";
                 if(str.indexOf("/jfc/")>=0)
                    str = "";
                 if(str.indexOf("/cp/")>=0)
                    str = "";
                 if(str.indexOf("/tutorial/")>=0)
                    str = "";
                 if(str.indexOf("/Tutorial/")>=0)
                    str = "";
                 if(str.indexOf("guide/")>=0)
                    str = "";
                  if(str.indexOf("Deprecated")>=0)
                    str = "";
                   if(str.indexOf("www")>=0)
                    str = "";
                 if(str.indexOf("WWW")>=0)
                        str = "";
                 if(str.indexOf("erialized-")>=0)
                        str = "";

                 String st3 = str;
                 if(st3!=null)if(st3.length()>0){
                 // Leading '../' segments are stripped one at a time.
                 while(st3.startsWith("../"))
                        st3 = st3.substring(3,st3.length());

                 // '$' in nested names becomes '.', and ' (' becomes '(' so member anchors line up
                 // with the signatures used elsewhere.
                 String r2 = KJIUtils.replaceWith(st3.replace('$','.')," (","(");
                 // For 'java/util/package-summary.html', 16+5 removes '/package-summary' plus
                 // '.html', giving '#java.util'.
                 if(r2.trim().indexOf("package-summary")>0)
                        r2 = ("#"+r2.trim().substring(0,r2.trim().length()-16-5)).replace('/','.');

                 // A '#' anchor with no dot is an in-page anchor and is ignored; one with a dot
                 // names a package.
                 if(r2.startsWith("http:")){
                    doExternalLink(r2);
                    return;
                 }//http
                 else if(r2.startsWith("#")&&(r2.indexOf(".")<0))
                        return;
                 else if(r2.startsWith("#")&&(r2.indexOf(".")>0)){
                        final  String rj = r2.substring(1,r2.length());
                        if(rj.trim().startsWith("All "))
                                return;
                        final String rrr = rj.trim().replace('.','/');
                        ide.setCursor2(Cursor.WAIT_CURSOR);
                        ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        ta.setText("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>"+rrr.replace('/','.')+"</font> package description ..."+"</body></html>");
                        SwingUtilities.invokeLater(new Runnable(){
                                public void run(){
                                        try{
                                                try{
                                                        // vp entries carry two leading spaces, so the lookup
                                                        // adds them. Selecting the row fires PL, which loads
                                                        // the package page, and the package list scrolls so
                                                        // the row sits at the top.
                                                        int b = vp.indexOf("  "+rrr.replace('/','.'));
                                                        if(b>=0){
                                                                final int l = b;
                                                                try{
                                                                        jl2.setSelectedIndex(l);
                                                                        sp2.getViewport().setViewPosition(new Point(0,l*cellH));
                                                                }catch(Exception aw){}
                                                        }//if
                                                }catch(Exception ese){}
                                        }catch(Exception euu){}
                                }//run
                        });//utilities

                // cS gets a throwaway value, so the next cdetails or details call is not taken for
                // a repeat of the page shown before.
                cS="qwerty";
                ide.setCursor2(Cursor.DEFAULT_CURSOR);
                ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // ttt3 and ttt4 later return focus to the combo editor and repaint the pane.
                ttt3.start();
                ttt4.start();
                fromed = false;
                return;
        }//package


        // 'Use of java.util List' is split at spaces: lso is the class 'List', lsp3 the package
        // 'java.util', and quest3 the dotted 'java.util.List' shown while loading.
        if(r2.startsWith("Use of ")){
                final String eb =KJIUtils.replaceWith(r2,"Use of","Use Of");
                final String lo = r2;
                final String eb1 = eb;
                int q = eb1.lastIndexOf(" ");
                String qa1 = eb1.substring(0,q);
                String qa2 = eb1.substring(q+1,eb1.length());
                final String quest = qa1+"."+qa2;
                int lsp = lo.lastIndexOf(" ");
                String lso = lo.substring(lsp+1,lo.length());
                String laa = lo.substring(0,lsp);
                int lsq = laa.lastIndexOf(" ");
                final String lsp3 = laa.substring(lsq+1,laa.length());
                ide.setCursor2(Cursor.WAIT_CURSOR);
                ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                final String quest3 = quest.substring(5+1,quest.length()).trim();
                ta.setText("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Loading Use Of <font color='#b000bb'>"+quest3+"</font> ..."+"<br><br></body></html>");
                SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                                try{
                                        cdet = null;
                                        // Mode 3 makes run() call getCU2('java.util#List');
                                        // cdatasf gets a marker value because after() uses it only
                                        // in mode 0.
                                        cdet = new CDET(lsp3+"#"+lso,3);
                                        cdata = "";
                                        cdatao = "";
                                        cdatasf="£$%";
                                        // run() executes directly inside this queued task, so the
                                        // fetch, which may go online, finishes before after()
                                        // shows the result.
                                        cdet.run();
                                        after();
                                }catch(Exception euu){}
                        }//run
                });//utilities
                cS="qwerty";
                ide.setCursor2(Cursor.DEFAULT_CURSOR);
                ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                ttt3.start();
                ttt4.start();
                fromed = false;
                return;
        }//use of

        String r = r2.replace('\\','/');
        String k = "";
        // A link with an anchor such as 'java/util/List.html#add(E)' selects 'List' in the class
        // list if present (otherwise resets the package list to All Classes) and shows the member
        // via autoStart('java.util.List#add(E)'). An anchor without '(' shows just the class.
        int pos = r.indexOf("#");
        if(pos>0){
                nolisten = true;
                String wd = r.substring(pos+1,r.length());
                String f = r.substring(0,pos);
                if(f.endsWith(".html"))
                        f = f.substring(0,f.length()-5);
                f = f.replace('/','.');
                String ghg = f.trim();
                int gh = ghg.lastIndexOf(".");
                int re = -1;
                if(gh>0)
                        ghg = ghg.substring(gh+1,ghg.length());
                // Linear scan of the visible class rows for one starting with the simple name and
                // a space; setting i to the size ends the loop after the first hit.
                for(int i=0;i<vec.size();i++){
                        String ew = vec.elementAt(i).toString();
                        if(ew.startsWith(ghg+" ")){
                                re = i;
                                i=vec.size();
                        }//ghg
                }//for
                                if(re<0){
                                        if(jl2.getSelectedIndex()!=0)
                                                jl2.setSelectedIndex(0);
                                }//re
                                else{
                                final int reh = re;
                                jl.setSelectedIndex(re);
                                SwingUtilities.invokeLater(new Runnable(){
                                        public void run(){
                                                try{
                                                        // Scrolling is queued so it runs after the list has
                                                        // processed the selection.
                                                        jl.scrollRectToVisible(new Rectangle(0,reh*cellH,1,cellH-1));
                                                }catch(Exception ser){}
                                        }});
                                }//else
                                if(wd.indexOf("(")<0)
                                        autoStart(f);
                                else
                                        autoStart(f+"#"+wd);
                                return;
        }//pos>0


        // Without an anchor the path itself names the class, so 'java/util/List.html' becomes
        // 'java.util.List'.
        if(r.endsWith(".html"))
                r = r.substring(0,r.length()-5);
        r = r.replace('/','.');
        k = r.trim();

        int t = k.lastIndexOf(".");
        int re = -1;
        if(t>0)
                k = k.substring(t+1,k.length());

        for(int i=0;i<vec.size();i++){
                String ee = vec.elementAt(i).toString();
                if(ee.startsWith(k+" ")){
                        re = i;
                        i=vec.size();
                }
        }//for
        if(re<0){
                   if(jl2.getSelectedIndex()!=0)
                        jl2.setSelectedIndex(0);
        }else{
                jl.setSelectedIndex(re);
                final int ewe = re;
                SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                                try{
                                        jl.scrollRectToVisible(new Rectangle(0,ewe*cellH,1,cellH-1));
                                }catch(Exception ser){}
                        }});
        }//else
                autoStart(r);
                return;


    }//r2!=null

   }//doLink

/**
 * Resolves the combo text to a class and shows it. A qualified name is matched exactly against nv
 * and a simple name by prefix against nv2; if both fail, CFN2 asks the class loader, with -99
 * marking success. An unresolved word starting lower-case is searched as a method name, one
 * starting upper-case replaces the combo text with 'Unknown class : name'.
 */
public void startSearch(){
        try{
                String name1 = name.getEditor().getItem().toString().trim();
                // Only the last space-separated word counts, so 'Unknown class : Foo' retries
                // 'Foo'.
                int quest = name1.lastIndexOf(" ");
                if(quest>=0){
                        name1 = name1.substring(quest+1,name1.length()).trim();
                }//if
                if(name1.startsWith("Unknown ")||name1.equals("")){
                        ide.setCursor2(Cursor.DEFAULT_CURSOR);
                        ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                }
                String k = name1.replace('$','.');
                int re = -1;
                // The nv scan runs only when there is a dot after index 0, i.e. for a qualified
                // name.
                if(!(k.indexOf(".")<=0)){
                for(int i=0;i<nv.size();i++){
                        String qw = nv.elementAt(i).toString().trim();
                        if(qw.startsWith("*"))
                                qw = qw.substring(1,qw.length()).trim();
                        if(qw.equals(k)){
                                re=i;
                                i=nv.size();
                        }//if
                }//for
                }//.
                // Prefix match on 'Name ' against nv2 rows such as 'List (java.util)'; the index
                // found is also the nv index of that class.
                if(re<0||k.indexOf(".")<0){
                for(int i=0;i<nv2.size();i++){
                        String qw = nv2.elementAt(i).toString().trim();
                        if(qw.startsWith("*"))
                                qw = qw.substring(1,qw.length()).trim();
                        if(qw.startsWith(name1+" ")){
                                re=i;
                                i=nv2.size();
                        }//if
                }//for
                }//if
                if(!(re>=0)){
                         String re2 = CFN2(k);
                         if(re2!=null)if(re2.length()>0)re = -99;
                }//if
                // A single & evaluates both sides; with booleans the result equals that of &&.
                if(re<0&!(re==-99)){
                        ide.setCursor2(Cursor.DEFAULT_CURSOR);
                        if(!fromed){
                                // A first character that upper-casing leaves unchanged (upper case
                                // or a non-letter) reports the name as unknown instead of
                                // searching it as a method.
                                if(!(name1.charAt(0)==name1.toUpperCase().charAt(0))){
                                        searching(name1);
                                        return;
                                }//if
                                else{
                                        nocf = true;
                                        name.getEditor().setItem("Unknown class : "+name1);
                                        try{
                                                ((JTextField)name.getEditor().getEditorComponent()).selectAll();
                                        }catch(Exception as){}
                                        cS="";
                                        nocf=false;
                                }//else
                        }//not from listener
                        ide.setCursor2(Cursor.DEFAULT_CURSOR);
                        ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }//if
                else if(!(re==-99)){
                        // A list of more than 1000 rows is taken as the full list, where index re
                        // lines up with nv, so it is selected directly (cleared first so the
                        // listener fires even for the same row). Shorter package views index
                        // differently, so their current selection is used.
                        if(vec.size()>1000){
                                if(jl.getSelectedIndex()==re)
                                        jl.clearSelection();
                                jl.setSelectedIndex(re);
                        }//if
                        else
                                re = jl.getSelectedIndex();
                        try{
                                if(vec.size()>30)
                                        if(!(re<0)){
                                                final int fre= re;
                                                SwingUtilities.invokeLater(new Runnable(){
                                                public void run(){
                                                        try{
                                                                jl.scrollRectToVisible(new Rectangle(0,fre*cellH,1,cellH-1));
                                                        }catch(Exception ser){}
                                                }});
                                        }
                        }catch(Exception sql){}
                }
                else{
                        // For a class known only to the class loader, a list selection showing
                        // another class is dropped and the package list reset before autoStart
                        // shows it.
                        Object selected = jl.getSelectedValue();
                        String cname = selected==null?"":selected.toString();
                        int lg = name1.indexOf("$");
                        if(lg>0)
                                name1 = name1.substring(lg+1,name1.length()).trim();
                        if(!cname.startsWith(name1+" ")){
                                jl.clearSelection();
                                jl2.setSelectedIndex(0);
                        }//if
                        autoStart(k);
                }//else

                // ttt later moves the caret to the top and repaints the pane.
                if(!ta.hasFocus()){
                     try{
                        name.getEditor().getEditorComponent().requestFocus();
                        ((JTextField)name.getEditor().getEditorComponent()).requestFocus();
                        ttt.start();
                        caretToTop();
                     }
                     catch(Exception eer){};
                }//if
                }catch(Exception h){};
        return;
}//start

/**
 * Calls logo.doLogo once whenever the day of the month changes; the first call only records today.
 * Any error, including one from a missing logo, is ignored.
 */
void dateCheck(){
                                                try{
                                                        datenow = Calendar.getInstance().get(Calendar.DATE);
                                                        if(lastdate==0)
                                                                lastdate=datenow;
                                                        if(datenow!=lastdate){
                                                                logo.doLogo(homePath2,homePath,true);
                                                                lastdate = datenow;
                                                        }//if
                                                }catch(Throwable rr){}
}//dateCheck






    /**
     * Central handler for timers, buttons, check boxes and the combo. Timer events are matched by
     * source first and return early; command handling after that is skipped while inUpdate is set.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
	try {
	    // the date check runs on the third event of every cycle
	    counter++;

	    if (counter == 3)
		dateCheck();

	    if (counter > 30)
		counter = 0;

	    // Forward: the last history entry moves to the front, so [A,B,C] becomes [C,A,B], and the
	    // rebuilt combo shows and searches C.
	    if (e.getSource().equals(timerF)) {
		timerF.stop();
		inUpdate = true;
		try {
		    if (pages.size() > 0) {
			String last = (String) pages.elementAt(pages.size() - 1);
			pages.removeElementAt(pages.size() - 1);
			pages.insertElementAt(last, 0);
			String first = (String) pages.elementAt(0);
			name.setModel(new DefaultComboBoxModel(pages));
			startSearch();
			name.requestFocus();
		    }
		} catch (Throwable t) {
		}
		inUpdate = false;
		return;
	    }

	    // Back: the front entry moves to the end, so [A,B,C] becomes [B,C,A], and B is shown and
	    // searched.
	    if (e.getSource().equals(timerB)) {
		timerB.stop();
		inUpdate = true;
		try {
		    if (pages.size() > 0) {
			String head = (String) pages.elementAt(0);
			pages.removeElementAt(0);
			pages.addElement(head);
			String first = (String) pages.elementAt(0);
			name.setModel(new DefaultComboBoxModel(pages));
			try {
			    startSearch();
			    name.requestFocus();
			} catch (Throwable t) {
			}
		    }
		} catch (Throwable t) {
		    System.out.println("err t " + t);
		}
		inUpdate = false;
		return;
	    }

	    if (e.getSource().equals(ttt)) {
		ttt.stop();
		caretToTop();
		ta.revalidate();
		ta.repaint();
		return;
	    }

	    if (e.getSource().equals(ttt2)) {
		ttt2.stop();
		caretToTop();
		ta.revalidate();

		if (ta.hasFocus() == false) {
		    try {
			name.getEditor().getEditorComponent().requestFocus();
			JTextField ed = (JTextField) name.getEditor().getEditorComponent();
			ed.requestFocus();
			ed.setSelectionColor(selcol);
			ed.selectAll();
		    } catch (Exception efg) {
		    }
		}
		return;
	    }

	    // A one-character cdata, the ' ' failure result of the page builders, blanks the pane
	    // instead of being shown.
	    if (e.getSource().equals(cdett)) {
		if (cdata.length() > 0) {
		    cdett.stop();

		    if (cdata.length() > 1) {
			SwingUtilities.invokeLater(new Runnable() {
			    public void run() {
				try {
				    after();
				} catch (Throwable hh) {
				}
			    }
			});
			return;
		    }

		    ide.setCursor2(Cursor.DEFAULT_CURSOR);
		    ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    doBlank();
		}
		return;
	    }

	    if (e.getSource().equals(ttt3)) {
		ttt3.stop();

		if (ta.hasFocus() == false) {
		    try {
			name.getEditor().getEditorComponent().requestFocus();
			JTextField ed = (JTextField) name.getEditor().getEditorComponent();
			ed.requestFocus();
			ed.setSelectionColor(selcol);
			ed.selectAll();
		    } catch (Exception efg) {
		    }
		}

		ta.revalidate();
		ta.repaint();

		return;
	    }

	    // Restarts ttt3, so focus and text selection are asserted a second time.
	    if (e.getSource().equals(ttt4)) {
		ttt4.stop();
		try {
		    try {
			ttt3.start();

			name.getEditor().getEditorComponent().requestFocus();
			JTextField ed = (JTextField) name.getEditor().getEditorComponent();
			ed.requestFocus();
			ed.setSelectionColor(selcol);
			ed.selectAll();
		    } catch (Exception efg) {
		    }

		} catch (Exception ew) {
		}

		ta.revalidate();
		ta.repaint();

		return;
	    }

	    if (inUpdate == true)
		return;

	    try {
		String com = e.getActionCommand();

		// Check box commands are their label texts.
		if (com.startsWith("Show inherited")) {
		    reDisplay();
		    return;
		}

		if (com.startsWith("Show pr")) {
		    reDisplay();
		    return;
		}

		// Back and forward first call updateCL(''), which restores the full class list unless it
		// is already longer than 1200 rows, and let the timer rotate the history 200 ms later.
		if (com.equals("back.gif")) {
		    updateCL("");
		    timerB.start();
		    return;
		} else if (com.equals("forw.gif")) {
		    updateCL("");
		    timerF.start();
		    return;
		} else if (com.equals("books.gif")) {
		    // Anything after the first '/api' is dropped, so 'c:/docs/api/index.html' becomes
		    // 'c:/docs/api'; empty input or input starting with '*' leaves the stored path
		    // unchanged.
		    String path = ide.getUserIP("Enter path to API documentation\n" + "(up to and including '/api')").trim();

		    if (path != null && path.length() > 0 && !path.startsWith("*")) {
			int in = path.indexOf("/api");

			if (in > 0)
			    path = path.substring(0, in + 4);

			ide.setJavaDocPath(path);
		    }

		    retfocus();
		    return;

		} else if (com.equals("info3.gif")) {
		    // Modal dialog of examples for the simple name in the combo, so 'java.util.List' gives
		    // 'List'; setVisible blocks until it closes, and retfocus runs afterwards.
		    JDialog dialog = new JDialog(fra, " Coding Examples", true);

		    JPanel cp = (JPanel) dialog.getContentPane();
		    cp.setLayout(new BorderLayout());

		    String ename = "";

		    try {
			ename = name.getEditor().getItem().toString().trim();

			if (ename.length() == 0) {
			    try {
				ename = ((JTextField) name.getEditor().getEditorComponent()).getText();
			    } catch (Exception ewe) {
			    }
			}

			int in = ename.lastIndexOf(".");

			if (in > 0)
			    ename = ename.substring(in + 1, ename.length());
		    } catch (Exception ee) {
		    }

		    examples = new JGExamples(ename.trim(), ide);

		    cp.add(examples);

		    dialog.setBounds(10, 10, 880, 620);
		    dialog.setVisible(true);

		    retfocus();
		    return;
		} else if (com.equals("info.gif")) {
		    String info = "<b>Java Guru</b>" + "<br><br>Version " + vers + "<br><br>(c) Acme Tools 2001, 2005, 2008"
			    + "<br><br>Visit our website at <a href='http://www.acmetools.example/index2.html'>http://www.acmetools.example/index2.html</a>" + "<br><br>Java Guru is integrated into the TJI Java IDE."
			    + "<br><br>Click on a table header to sort the methods according to that criteria" + "."
			    + "<br><br>Click on a table row to see a  description of that method." + "<br><br>You may search for a method - or a class without knowing the package - "
			    + "by typing the name and pressing either the 'Enter' key or 'Search' button.<br><br>" + "A link for 'Uses of a Class/Interface' (subclasses / implementing classes, and methods that take that class/interface "
			    + "as a parameter or return it) is at the bottom of each class/interface description page."
			    + "<br><br>The API documentation will be shown if you have "
			    + "it installed and the path to it is set. Otherwise it will try to retrieve the " + "information from online." + "<br><br>The HTML API documentation is hyperlink active.<br><br>"
			    + "If you are online, you can search for coding examples by clicking on the 'yellow' button.";

		    KJIUtils.showInfo(fra, info);

		    retfocus();
		    return;
		}

		if (com == null)
		    com = "";

		// nT only moves focus back to the combo editor; no command follows from it.
		if (e.getSource().equals(nT)) {
		    try {
			nT.stop();

			if (ta.hasFocus() == false) {
			    try {
				name.getEditor().getEditorComponent().requestFocus();
				JTextField ed = (JTextField) name.getEditor().getEditorComponent();
				ed.requestFocus();
			    } catch (Exception xx) {
			    }
			}
		    } catch (Exception ey) {
		    }
		}

		if (com.equals("API")) {

		    try {
			String ename = name.getEditor().getItem().toString().trim();

			ide.showClassDetails(ename);
		    } catch (Exception ee) {
		    }
		} else if (com.equals(" Search ")) {
		    updateCL("");

		    nocf = false;

		    startSearch();
		} else if (com.equals("Back")) {
		} else if (com.equals("pyy.gif")) {
		    // The search button and the combo's Enter both go through cfp on the event queue; only
		    // the combo passes true, which lets nocf drop one code-caused action.
		    SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			    try {
				cfp(false);
			    } catch (Throwable hh) {
			    }
			}
		    });
		} else if (com.equals("cf")) {
		    SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			    try {
				cfp(true);
			    } catch (Throwable hh) {
			    }
			}
		    });
		}
	    } catch (Exception ef) {
	    }
	} catch (Exception efw) {
	}
    }

    /**
     * Looks up a method name in the javadoc index page for its first letter and lists every entry
     * found. The input is rejected when it is qualified, starts upper-case, or contains operators,
     * quotes, slashes or white space; 'put(...)' is cut at the parenthesis. The lookup itself runs
     * later on the event queue.
     */
    public void searching(String z) {
	try {
	    z = z.trim();

	    if (z.startsWith("java."))
		return;
	    if (z.startsWith("javax."))
		return;
	    if (z.startsWith("org."))
		return;
	    // A first character equal to its upper-case form means a class-like name or a non-letter.
	    if (z.charAt(0) == (z.toUpperCase()).charAt(0))
		return;
	    if (z.indexOf(".") >= 0)
		return;
	    if (z.indexOf(";") >= 0)
		return;
	    if (z.indexOf("\"") >= 0)
		return;
	    if (z.indexOf("'") >= 0)
		return;
	    if (z.indexOf("=") >= 0)
		return;
	    if (z.indexOf("&") >= 0)
		return;
	    if (z.indexOf("|") >= 0)
		return;
	    if (z.indexOf("!") >= 0)
		return;
	    if (z.indexOf("?") >= 0)
		return;
	    if (z.indexOf(">") >= 0)
		return;
	    if (z.indexOf("<") >= 0)
		return;
	    if (z.indexOf("/") >= 0)
		return;
	    if (z.indexOf("+") >= 0)
		return;
	    if (z.indexOf("-") >= 0)
		return;
	    if (z.indexOf("*") >= 0)
		return;
	    if (z.indexOf("\n") >= 0)
		return;
	    if (z.indexOf("\r") >= 0)
		return;
	    if (z.indexOf("{") >= 0)
		return;
	    if (z.indexOf("}") >= 0)
		return;

	    int inn = z.indexOf("(");

	    // 'put (Object)' becomes 'put'; a space left after the cut rejects the input.
	    if (inn > 0)
		z = z.substring(0, inn).trim();

	    if (z.indexOf(" ") >= 0)
		return;
	    if (z.trim().length() == 0)
		return;

	    ide.setCursor2(Cursor.WAIT_CURSOR);
	    ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));

	    ta.setText("<html><body face='Verdana'>" + "<br><b>&nbsp;&nbsp;&nbsp;Searching ...</body></html>");

	    // The member table is emptied while the search runs.
	    if (table != null)
		table.setModel(new java.util.Vector(), cv);

	    try {
		name.getEditor().setItem("");
		((JTextField) name.getEditor().getEditorComponent()).setText("");
	    } catch (Exception exg) {
	    }

	    final String z1 = z;

	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    try {
			// Maps 'a' to 'z' onto 1 to 26 and '_' onto 27, so 'put' gives 16 and reads
			// index-files/index-16.html; '_' or any other first character leaves dd empty.
			int tval = 0;

			char ch = z1.charAt(0);

			if (ch == 'a')
			    tval = 1;
			if (ch == 'b')
			    tval = 2;
			if (ch == 'c')
			    tval = 3;
			if (ch == 'd')
			    tval = 4;
			if (ch == 'e')
			    tval = 5;
			if (ch == 'f')
			    tval = 6;
			if (ch == 'g')
			    tval = 7;
			if (ch == 'h')
			    tval = 8;
			if (ch == 'i')
			    tval = 9;
			if (ch == 'j')
			    tval = 10;
			if (ch == 'k')
			    tval = 11;
			if (ch == 'l')
			    tval = 12;
			if (ch == 'm')
			    tval = 13;
			if (ch == 'n')
			    tval = 14;
			if (ch == 'o')
			    tval = 15;
			if (ch == 'p')
			    tval = 16;
			if (ch == 'q')
			    tval = 17;
			if (ch == 'r')
			    tval = 18;
			if (ch == 's')
			    tval = 19;
			if (ch == 't')
			    tval = 20;
			if (ch == 'u')
			    tval = 21;
			if (ch == 'v')
			    tval = 22;
			if (ch == 'w')
			    tval = 23;
			if (ch == 'x')
			    tval = 24;
			if (ch == 'y')
			    tval = 25;
			if (ch == 'z')
			    tval = 26;
			if (ch == '_')
			    tval = 27;

			String dd = "";

			if (tval < 27 && tval > 0)
			    dd = (new Integer(tval)).toString();

			// Local javadoc first; a result shorter than 10 characters counts as missing, and the
			// online copy is fetched.
			String html = KJIUtils.readFile(ide.getJavaDocPath() + "/index-files/index-" + dd + ".html");

			if (html.length() < 10) { // try online
			    html = getOnline("index-files/index-" + dd + ".html");
			}

			Vector mm = new Vector();

			int i = 0, j = 0;

			// Collects up to 50 index entries, each running from the '<A ' tag before '#put(' to
			// the next '<DT>', '</DL>' or the end of the page.
			while (i >= 0 && j < 50) {
			    i = html.indexOf("#" + z1 + "(", i);
			    j++;

			    if (i >= 0) {
				// Upper-case tags are tried first and lower-case ones as the fallback, for the
				// entry start and its end alike.
				int k = html.lastIndexOf("<A ", i);

				if (k < 0)
				    k = html.lastIndexOf("<a ", i);

				int l = html.indexOf("<DT>", i);

				if (l < 0)
				    l = html.indexOf("<dt>", i);

				if (l < 0)
				    l = html.indexOf("</DL>", i);

				if (l < 0)
				    l = html.length();

				mm.addElement(html.substring(k, l));

				// Advancing one character past the hit makes the next indexOf find the following
				// entry.
				i++;
			    }
			}

			String txt;

			if (mm.size() == 0) {
			    txt = "<br><b>&nbsp;&nbsp;&nbsp;No Methods Found";
			    // cS gets a marker value, so a later cdetails or details request is not taken for
			    // a repeat.
			    cS = "$$$";
			} else {
			    txt = "";

			    // Icon loaded from inside the application jar at homePath, placed before each
			    // result.
			    String js = "jar:file:" + homePath + "/" + ide.getJarName() + "!/reddot.gif";

			    String jimg = "<IMG SRC='" + js + "'>";

			    for (i = 0; i < mm.size(); i++) {
				txt += jimg + "&nbsp;" + mm.elementAt(i).toString() + "<BR><BR>";
			    }
			}

			String fsize = "2";

			if (ide.getJVer().startsWith("1.3") == false)
			    fsize = "3";

			String txt1 = "<html><body bgcolor='#ffffff' " + "face='Verdana' fontsize='" + fsize + "'>" + txt + "<br><br>" + "</body></html>";

			// basicTidy normalises tag case and white space; then every '-' becomes a line break
			// and code fonts become bold.
			txt1 = KJIUtils.replaceWith(basicTidy(txt1), "-", "<BR>");
			txt1 = KJIUtils.replaceWith(txt1, "<DD>", "<BR>");
			txt1 = KJIUtils.replaceWith(txt1, "<CODE>", "<B>");
			txt1 = KJIUtils.replaceWith(txt1, "</CODE>", "</B>");
			txt1 = KJIUtils.replaceWith(txt1, "<TT>", "<B>");
			txt1 = KJIUtils.replaceWith(txt1, "</TT>", "</B>");
			txt1 = KJIUtils.replaceWith(txt1, "<BR>&nbsp;<BR>", "<BR><BR>");
			txt1 = KJIUtils.replaceWith(txt1, "<BR><BR><BR>", "<BR><BR>");

			setNewPage(txt1);

			ide.setCursor2(Cursor.DEFAULT_CURSOR);
			ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    } catch (Exception wdd) {
		    }
		}
	    });

	} catch (Exception dd) {
	}
	// The cursor is reset right away; the queued search resets it again when it is done.
	ide.setCursor2(Cursor.DEFAULT_CURSOR);
	ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the search button and Enter in the combo. A name starting lower-case and not under
     * java., javax. or org. is a method search. Otherwise nocf may drop this call once, the simple
     * name is looked for in the current class list, the package list falls back to All Classes
     * when it is absent, and startSearch does the resolution.
     */
    public void cfp(boolean fromTable) {
	try {
	    String ename = name.getEditor().getItem().toString().trim();

	    if (ename == null)
		return;
	    if (ename.length() <= 0)
		return;

	    if (ename.charAt(0) != (ename.toUpperCase()).charAt(0)) {
		if (ename.startsWith("java.") == false && ename.startsWith("org.") == false && ename.startsWith("javax.") == false) {
		    searching(ename);
		    return;
		}
	    }

	    // nocf is set after the code rewrote the combo itself; the action that rewrite produces is
	    // dropped here once.
	    if (fromTable == true && nocf == true) {
		nocf = false;
		return;
	    }

	    nocf = false;

	    int i = ename.lastIndexOf(" ");

	    if (i >= 0)
		ename = ename.substring(i + 1, ename.length()).trim();

	    String en = ename.trim();

	    i = en.lastIndexOf(".");

	    if (i > 0)
		en = en.substring(i + 1, en.length());

	    int js = -1;

	    // Prefix match without a trailing space, so 'List' also matches 'ListIterator
	    // (java.util)'.
	    for (i = 0; i < vec.size(); i++) {
		if (vec.elementAt(i).toString().startsWith(en)) {
		    js = i;
		    i = vec.size();
		}
	    }

	    if (js < 0)
		jl2.setSelectedIndex(0);

	    startSearch();

	    if (ta.hasFocus() == false) {
		try {
		    name.getEditor().getEditorComponent().requestFocus();
		    ((JTextField) name.getEditor().getEditorComponent()).requestFocus();
		} catch (Exception ewe) {
		}
	    }

	} catch (Exception ef) {
	}
    }

    /**
     * Loads an icon from the class's resources and, when none is found there, from a file of the
     * same name; returns null only if an exception interrupts both.
     */
    private ImageIcon g(String fn) {
	ImageIcon icon = null;
	try {
	    URL url = this.getClass().getResource(fn);
	    if (url != null)
		icon = new ImageIcon(url);

	    if (icon == null)
		icon = new ImageIcon(fn);
	} catch (Exception ef) {
	}

	return icon;
    }

    public void setPaths(String path1, String path2) {
	docpath = path1;
	docpath2 = path2;
    }

    /**
     * show() makes the panel visible before focus moves to the combo editor.
     */
    public void showIt() {
	try {
	    show();

	    if (ta.hasFocus() == false) {
		try {
		    name.getEditor().getEditorComponent().requestFocus();
		    ((JTextField) name.getEditor().getEditorComponent()).requestFocus();
		} catch (Exception ewe) {
		}
	    }

	} catch (Exception ef) {
	}
    }

    public void clear() {
    }

    /**
     * Shows a package summary for a package list row such as '  java.util'; 'All ...' rows show
     * nothing. The page is built by a mode 1 CDET with the slash form 'java/util', run directly
     * inside an invokeLater task and displayed by after(), while the 'Loading' text stays in the
     * pane.
     */
    public void showPackagePage(String ename) {
	try {
	    if (ename.trim().startsWith("All "))
		return;

	    final String zf = (ename.trim()).replace('.', '/');

	    ide.setCursor2(Cursor.WAIT_CURSOR);
	    ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));

	    ta.setText("<html><body face='Verdana'>" + "<br><b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>" + zf.replace('/', '.') + "</font> package description ...</body></html>");

	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    try {
			try {
			    cdet = null;
			    cdet = new CDET(zf, 1);
			    cdata = "";
			    cdatao = "";
			    cdatasf = zf;

			    cdet.run();

			    after();

			} catch (Exception gw) {

			}
		    } catch (Exception efff) {
		    }
		}
	    });

	    cS = "qwerty";

	    ide.setCursor2(Cursor.DEFAULT_CURSOR);
	    ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	    ttt3.start();

	    ttt4.start();
	} catch (Exception ew) {
	}
    }



  

/**
 * Shows the API overview page. The pane's current text goes into cdatao, so after() falls back to
 * it if getDP returns an empty string. The loading text is written before and after the work is
 * queued, and the class list scrolls to the top.
 */
public void doPD(final String ot){  
	

	 try{  
	String cd = ta.getText();
	ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	ta.setText ("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>"+ot+"</font> ...</body></html>");
	sp1.getViewport().setViewPosition(new Point(0,0));
	
	SwingUtilities.invokeLater(new Runnable () { public void run () { 
		try {
		ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		ta.setText ("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>"+ot+"</font> ...</body></html>");  	
    
     cdet = null;
	   cdet = new CDET (  "@#!" , 2);
	   cdata = "";
	   cdatao = cd;
	   cdatasf = "£$%";
	   cdet.run();
    after();

		 ta.setCaretPosition(0);
		 span4.getViewport().setViewPosition(new Point(0,0));
		} catch(Exception e1) {}

	}});
 
    ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	  ta.setText ("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>"+ot+"</font> ...</body></html>");
    if ( !ta.hasFocus() )
       try{
			name.getEditor().getEditorComponent().requestFocus();
       ( ( JTextField) name.getEditor().getEditorComponent()).requestFocus();
       } catch(Exception ee) {} 

     }   catch(Exception e) {}
	 }

/**
 * Reads overview-summary.html locally or online and keeps the first table after the 'END OF'
 * marker. Row and cell tags become double breaks, every FONT tag gets the colour #bb0022, code
 * fonts become bold, and runs of breaks shrink. Returns a single space on any error.
 */
public String getDP(){
 int th  = 0;
 try {

	String s = "";

	 s = KJIUtils.readFile(ide.getJavaDocPath()+"/overview-summary.html");
  if ( s.length() < 10 )
	 s = getOnline("overview-summary.html");

	s = basicTidy(s);
  th = s.indexOf("END OF");
 	// Skips past the opening '<TABLE ...>' tag; the text from there to '</TABLE' is the package
 	// table.
 	th = s.indexOf (">",s.indexOf("<TABLE", th) ) + 1;

	s = s.substring( th , s.length() );
	th = s.indexOf("</TABLE");

	s = s.substring( 0 , th );
 
 // each <TR ...> tag becomes a double line break
 try{
  while ( th >= 0 ){
 	th = s.indexOf("<TR");
  if ( th > 0 ) {
   int end = s.indexOf(">",th); 
   if ( end > 0 ){
	 String f = s.substring(0,th);
	 s = f + "<BR><BR>" + s.substring(end+1, s.length() );
   }
  }
 }} catch (Exception E) { }

 // each <TD ...> tag becomes a double line break
 th = 0;
 try{
  while ( th >= 0 ){
 	th = s.indexOf("<TD");
 if ( th > 0 ) {
   int end = s.indexOf(">",th); 

  if ( end > 0 ){
  String f = s.substring(0,th);

	 s = f + "<BR><BR>" + s.substring(end+1, s.length() );
  }
 }}} catch (Exception E) { }
 
 // every <FONT ...> tag gets the same color
 try {
 int ts = 0;
 while ( ts >= 0 ) {
 	ts = s.indexOf("<FONT", ts ); 
 if ( ts > 0 ) {
   int end = s.indexOf(">",ts); 
  if ( end > 0 ){
  String f = s.substring(0,ts);
	 s = f +"<FONT color='"+"#bb0022"+"'>"+ s.substring(end+1, s.length() );
  }
  // Steps past the rewritten tag so the next search finds the following FONT.
  ts += 10;
 }
 }}
 catch(Exception e){}

	 String repls = "2";
 // Body font size 2 on a 1.3 JVM and 3 otherwise, the same rule the other page builders use.
 if (  !( ide.getJVer ().startsWith("1.3") )  )
	 repls = "3";

	s = KJIUtils.replaceWith(s,"<CODE>","<B>");
	s = KJIUtils.replaceWith(s,"</CODE>","</B>");
	s = KJIUtils.replaceWith(s,"<TT>","<B>");
	s = KJIUtils.replaceWith(s,"</TT>","</B>");
	s = KJIUtils.replaceWith(s,"</TD>","");

	s = KJIUtils.replaceWith(s,"</TR>","");
	s = KJIUtils.replaceWith(s," <BR>","<BR>");
	s = KJIUtils.replaceWith(s,"<BR> ","<BR>");
	s = KJIUtils.replaceWith(s,"<BR><BR><BR>","<BR><BR>");
	s = KJIUtils.replaceWith(s,"<BR><BR><BR>","<BR><BR>");


	// Leading breaks left by the first row are stripped.
	while ( s.startsWith("<BR>")) { s = s.substring(4,s.length()); }
	while ( s.startsWith("<br>")) { s = s.substring(4,s.length()); }

	s = "<html><body bgcolor='#ffffff' face='Verdana' fontsize='"+ repls+"'>"+ s +  "<br><br></body></html>";

	s = KJIUtils.replaceWith(s,"'#bb0022'> <B>","'#bb0022'><B>");
 
	return s;
  } catch(Exception e) {
	 return( " " );
  }
}



/**
 * Class list selection shows the selected row, text 'Name (package)', through autoStart. noredo
 * stays false, so every selection change, code-driven ones included, loads a class.
 */
public void valueChanged(javax.swing.event.ListSelectionEvent listSelectionEvent)  {
try{
if ( must || !noredo ){
	Object selected=jl.getSelectedValue();
  if ( selected != null ){
     autoStart(selected.toString() );
  }
 }
}
catch(Exception e) {}
}

/**
 * Closes a reader or stream, ignoring null and any error from close.
 */
private void closeQuietly(java.io.Closeable c) {
 try { if ( c != null ) c.close(); } catch( Exception e ){}
}

/**
 * Reads three bundled resources: aaa2.h into nv (qualified names), aaa.h into nv2 and vec ('Name
 * (package)' lines, each flagged as interface or class by loading it), and package-list.txt into
 * vp. Then builds jl over vec and jl2 over vp with their renderers and tooltip listeners.
 */
private void initAllClasses(){
try  {
  vec = new Vector();
	iv = new Vector();
	 iv2 = new Vector();
  nv = new Vector(); 
  nv2 = new Vector(); 

  bv = new Vector();
  ivb = new Vector();
 
BufferedReader rea = null, rea2 = null;
try {
  URL url=getClass().getResource("aaa2.h");
  InputStream in=(InputStream)url.getContent();
  rea = new BufferedReader(new InputStreamReader (in) );
  String ss2 = "!!!";
	while( ss2 != null ){
		  ss2 = rea.readLine();
      if ( ss2 != null ) { 
			  nv.addElement(ss2);
			  boolean inter=  false;
        if ( ss2.startsWith("*") ) { inter = true; }
       }
     }
  url=getClass().getResource("aaa.h");
  InputStream in2=(InputStream)url.getContent();
  rea2 = new BufferedReader(new InputStreamReader (in2) );

	ss2 = "!!!";

	while( ss2 != null ){
		  ss2 = rea2.readLine();
      if ( ss2 != null ) { 
			  nv2.addElement(ss2);
		    boolean interface_ = false;
        // line format: "Name (package)"
        int l = ss2.indexOf(" ");
        // For 'Entry (java.util.Map)', l is the space, sl1 is 'Entry' and sl2 'java.util.Map'; the
        // +2 skips ' (' and the -1 drops ')'.
        String sl1 = ss2.substring( 0 , l),
        sl2 = ss2.substring( l + 2,ss2.length() - 1);

        // Class.forName initialises every class it loads here. A failure on the dotted name
        // retries the '$' form for nested types, e.g. 'java.util.Map$Entry'; a class that loads
        // neither way is flagged as a class.
        try { if ( Class.forName(sl2+"."+sl1).isInterface() ) interface_ = true;
        } catch ( Throwable e )
          {
          // may be a nested type: retry with '$' before the last name
          try {
							String tes= sl2+"."+sl1;
					 	   int tes2 = tes.lastIndexOf(".");
             String tes3 = tes.substring( 0 , tes2);
					  	 String tes4 = tes.substring( tes2 + 1,tes.length()); 
 
             if ( Class.forName(tes3+"$"+tes4).isInterface() ) interface_ = true; } catch (Throwable e1 ) {} 
        }
			  // iv and iv2 start identical; updateCL later rebuilds iv for filtered views from
			  // iv2.
			  if ( interface_ ){ iv.addElement(""+"I"); iv2.addElement(""+"I"); }
				else { iv.addElement(""+"C"); iv2.addElement(""+"C"); }
			 
				vec.addElement(ss2);
 
      }
     }

	}
	catch( Exception w ){ System.out.println(w); }
	finally { closeQuietly(rea); closeQuietly(rea2); }

  jl = new KList(vec);
  jl.setAutoscrolls(true);
  jl.setCellRenderer(new ListPainter());
  jl.addMouseMotionListener(new MLI(jl));

  // 'All Classes' sits both first and last in the package list.
  vp = new Vector();
  vp.addElement("  All Classes" );

  URL url=getClass().getResource("package-list.txt");
  InputStream in=(InputStream)url.getContent();
  rea = new BufferedReader(new InputStreamReader (in) );
  String ss = "!!!";
  try {
  while( ss != null ){
    ss = rea.readLine();
    if ( ss != null ) { vp.addElement("  "+ss ); }
   }
  } finally { closeQuietly(rea); }
   vp.addElement("  All Classes" );
   jl2 = new KList(vp);
   jl2.setAutoscrolls(true);
   jl2.setCellRenderer(new ListPainter2());
   jl2.addMouseMotionListener(new MLI2(jl2));

}
catch( Exception w ){}

}
    /** Specialized JList - which shows its tool tips with a white background, red border and f13 font. */
class KList extends JList {
Font listFont = GuruHolder.f13;


        /** Create the tool tips. */
public JToolTip createToolTip() {
	JToolTip tip = new JToolTip();
	tip.setBackground(Color.white);
	tip.setBorder( new LineBorder( Color.red.darker() ));
	tip.setFont(listFont);
	return tip;
}
	public KList(Vector v) { super(v); }
 
}

/**
 * Tooltip for the class list: the hovered row 'List (java.util)' is shown as 'java.util.List'. It
 * reads vec instead of the list model, so it relies on vec matching the list data.
 */
class MLI extends MouseMotionAdapter
{
    JList list;
    public MLI(JList list)
    {
        this.list = list;
    }

    public void mouseMoved(MouseEvent me)
    {
    try   {

        Point p = new Point(me.getX(), me.getY());
        // locationToIndex gives the nearest row, or -1 for an empty list, whose exception the
        // catch absorbs.
        int index = list.locationToIndex(p);
        String item = vec.elementAt(index).toString().trim();

        // "Name (package)" is shown as "package.Name"
        int nd = item.indexOf("(");
        if(nd > 0) { 
  			 item = item.substring(nd+1,item.length()-1)+"."+item.substring(0,nd).trim();
				 }
        list.setToolTipText("  " + item+"  ");
        
        }
        catch(Exception e){}
    }
}

/**
 * Same tooltip logic over vp for the package list; package rows have no '(' and show as they are.
 */
class MLI2 extends MouseMotionAdapter
{

  JList list;

 public MLI2(JList list)
 {
     this.list = list;
 }

 public void mouseMoved(MouseEvent me)
 {
 try {
  Point p = new Point(me.getX(), me.getY());
 int index = list.locationToIndex(p);
   String item = vp.elementAt(index).toString().trim();

   int nd = item.indexOf("(");
   if(nd > 0) { 
  			item = item.substring(nd+1,item.length()-1)+"."+item.substring(0,nd).trim();
	 }
   list.setToolTipText("  " + item+"  ");
 }
 catch(Exception e) {}
 }
}
 
/**
 * Rebuilds vec and iv for the class list. '' or 'All...' lists every class in nv, a package name
 * only the classes whose package part equals it, and 'Basic...' copies bv and ivb. Each qualified
 * name is split into package and class part, so 'java.util.Map.Entry' gives 'Map.Entry
 * (java.util)'.
 */
public void updateCL (String strt) {
 try{
 // An empty request while more than 1200 rows are shown returns at once, leaving the list as it
 // is.
 if ( vec.size() > 1200 && strt.length() == 0 )
		return;

 String rep = strt.trim();
 vec.removeAllElements();
 iv.removeAllElements();

	if ( rep.startsWith("Basic") ) {
	 String p = ""; 
     for ( int yy = 0; yy < bv.size() ; yy++ ) {
        String s = bv.elementAt(yy).toString();
       	vec.addElement(s);
        p = ivb.elementAt(yy).toString();
        iv.addElement( p );
	 }
  }

  else
  {
	 if ( rep.startsWith("All") ) {
		 rep = ""; }

   for ( int g = 0; g < nv.size() ; g++ ) 
	  {
		String ifn = nv.elementAt(g).toString().trim();
	  
		// A leading '*' on an nv entry is dropped before matching.
		if ( ifn.startsWith("*") ) 
       ifn = ifn.substring(1,ifn.length()).trim();

		// The prefix test is only a quick filter; the exact package comparison follows once the
		// name is split.
		if ( rep.length() == 0 || ifn.startsWith(rep)  ) 
      {	 
		  int hd = ifn.indexOf(".");

			// the class name starts at the first part beginning with an upper case letter or '_'
			while ( !Character.isUpperCase( ifn.charAt(hd+1)) &&  ifn.charAt(hd+1)!='_' ) { hd = ifn.indexOf(".",hd+1);  }
  
       String pre= "", add1="" , add2="";
       int hd3 = hd;
       // for these prefixes the split point moves one dot further
       try{ 

         // For packages whose next segment is one of these prefixes, the split moves one dot
         // further; the check runs twice, so 'org.omg.CORBA.portable.ObjectImpl' splits into
         // 'org.omg.CORBA.portable' and 'ObjectImpl'. A substring error on a short name keeps the
         // previous split.
         add2 = ifn.substring(hd+1 , hd+6 );

				 pre  = ifn.substring(hd+1 , hd+5 );
				 add1 = ifn.substring(hd+1 , hd+9 );
			  
				 if ( add2.equals("CORBA") || add2.equals("Porta") || add2.equals("CosNa") ||
					   add2.equals("Dynam") ||  add2.equals("porta") ||  add2.equals("IOP.C") ||
					   add2.equals("DynAn") || add2.equals("IOP.E") ||  add2.equals("POAPa")
            || pre.equals("IOP.")  || add1.equals("SendingC") ) {
					 hd = ifn.indexOf(".",hd+1);
           if ( hd < 0) hd = hd3;
				 } 
				 
       } catch (Exception ee) { hd = hd3; }
       

			  hd3 = hd; 
        try{ 

         add2 = ifn.substring(hd+1 , hd+6 );

				 pre  = ifn.substring(hd+1 , hd+5 );
				 add1 = ifn.substring(hd+1 , hd+9 );
			  
				 if ( add2.equals("CORBA") || add2.equals("Porta") || add2.equals("CosNa") ||
					   add2.equals("Dynam") ||  add2.equals("porta") ||  add2.equals("IOP.C") ||
					   add2.equals("DynAn") || add2.equals("IOP.E") ||  add2.equals("POAPa")
            || pre.equals("IOP.")  || add1.equals("SendingC") ) {
					 hd = ifn.indexOf(".",hd+1);
           if ( hd < 0) hd = hd3;
				 } 
				 
       } catch (Exception ee) { hd = hd3; }


       hd3 = hd; 
       try{
        String add_ = ifn.substring(hd, ifn.length() );
        // A class part containing 'Package' moves the split one more dot.
        if ( add_.indexOf("Package") >= 0 ) {  
			     hd = ifn.indexOf(".",hd+1);
           if ( hd < 0) hd = hd3;
			  }
       }catch (Exception ee) { hd = hd3; }

       String part2 = ifn.substring(hd+1,ifn.length());
	   	 String part1 = ifn.substring(0,hd);
	   	 // Exact package match, so 'java.util' does not pick up 'java.util.concurrent' classes
	   	 // that passed the prefix test.
	   	 if ( rep.length() > 0 && !part1.equals(rep) ) continue;

			if ( iv2.elementAt(g).toString().equals("I")){
         iv.addElement(""+"I"); }
			else { iv.addElement(""+"C"); }

			if ( part1.startsWith("*") ) 
         part1 = part1.substring(1,part1.length()).trim();
       
       vec.addElement (part2+" ("+part1+")"); 

			}
   } 
  } 

  // setListData installs vec as the list's data and repaints with the new rows.
  jl.setListData(vec);
  jl.repaint();


	// For the full list the package list returns to All Classes and scrolls to the top.
	if( rep.length() == 0 ) {
    jl2.setSelectedIndex(0);
		sp2.getViewport().setViewPosition(new Point(0,0));
    } 

  } 
	catch(Exception e){

 }
}

/**
 * Expands a simple class name through the parallel nv2 and nv vectors: 'List' finds 'List
 * (java.util)' in nv2 and returns the nv entry at the same index. Names with a dot after index 0,
 * and names not found, come back unchanged.
 */
public String getFullName(String s)
{
	 if ( s.indexOf(".") > 0 ) { return s; }
	 String s1 = s;
 try {

   // stripit drops everything up to the last slash, so 'java/util/List' looks up 'List'.
   s = stripit(s);	  
   int th = - 1;

   if  (  th < 0 ) 
    { 

      for ( int i = 0; i < nv2.size() ; i++ )
      {  
     	 String ss = nv2.elementAt(i).toString().trim();
       if ( ss.startsWith("*") ) 
        ss = ss.substring(1,ss.length()).trim();
 
       if ( ss.startsWith( s +" ")  ) {
        th = i; i = nv2.size();
       } 
      }
    }

		if ( th >= 0 )
   s1 = nv.elementAt(th).toString().trim().trim();
	 } catch(Exception e){}
	 if ( s1.startsWith("*") ) 
     s1 = s1.substring(1,s1.length()).trim();
   return s1;
}
/**
 * Same lookup as getFullName; the start index p is always 0 here.
 */
public String getFullName3(String s)
{
	 if ( s.indexOf(".") > 0 ) { return s; }
	 String s1 = s;
 try {

   s = stripit(s);	  
   int th = - 1;
   int p = 0;

   if  (  th < 0 ) 
    { 

      for ( int i = p; i < nv2.size() ; i++ )
      {  
     	 String ss = nv2.elementAt(i).toString().trim();
       if ( ss.startsWith("*") ) 
        ss = ss.substring(1,ss.length()).trim();
  
      if ( ss.startsWith( s +" ")  ) {
        th = i; i = nv2.size();
       } 
      }
    }

		if ( th >= 0 )
   s1 = nv.elementAt(th).toString().trim();
	 } catch(Exception e){}
	 if ( s1.startsWith("*") ) 
     s1 = s1.substring(1,s1.length()).trim();
   return s1;
}
/**
 * Reports whether a simple name is flagged 'I' in iv. When fewer than 1000 rows are shown the full
 * list is rebuilt first, so calling it changes the class list view.
 */
public boolean isInterface(String s){
 boolean i = false;
 try{

 
 int th = - 1;
 if ( vec.size() < 1000 ) {
   updateCL("");
  }

 if  (  th < 0 ) { 

  for ( int u = 0; u < vec.size() ; u++ ) {  
     	String ss2 = vec.elementAt(u).toString();
      if ( ss2.startsWith( s +" ")  ) {
        th = u; u = vec.size();
      }
    }
  }
 if ( th >= 0 )
  if ( ( ( String ) iv.elementAt(th) ).equals("I") ) { 
	i = true; }

  }catch(Exception e){}

 return i;
}

/**
 * Like getFullName, but a name not found gives an empty string instead of itself.
 */
public String getFullName2(String s)
{
	 if ( s.indexOf(".") > 0 ) { return s; }
	 String s1 = s;
 try {

   s = stripit(s);	 
   int th = - 1;
 
 

   if  (  th < 0 ){ 

      for ( int i = 0; i < nv2.size() ; i++ )
      {  
     	 String ss = nv2.elementAt(i).toString().trim();
       if ( ss.startsWith("*") ) 
        ss = ss.substring(1,ss.length()).trim();
       if ( ss.startsWith( s+" ")  ) {
        th = i; i = nv2.size();
       } 
      }

    }

	if ( th >= 0 )
   s1 = nv.elementAt(th).toString().trim().trim();
  else
		return "";
	 } catch(Exception e){ }

	if ( s1.startsWith("*") ) 
     s1 = s1.substring(1,s1.length()).trim();
   return s1;
}

/**
 * Shows an HTML page in the details pane after '<P' plus newline becomes '<P>' and double quotes
 * become single ones. Pages of 80 characters or fewer count as empty and clear the pane only while
 * it shows a Loading or Searching message. setText itself runs on the event queue and is skipped
 * when the first 1024 characters equal the page already shown.
 */
public void setNewPage(final String s) { 
 
 	String ss2 = KJIUtils.replaceWith(s, "<P\n" , "<P>") ;
	ss2= KJIUtils.replaceWith(ss2, "\"","'");
  final String s2 = ss2;

    if ( s2 != null && s2.trim().length() > 80 ){   
  try{ 
     cdet = null;

     SwingUtilities.invokeLater(new Runnable () { public void run () { 
      // the first 1024 characters identify the page shown
      String this2 = s2;
     	if ( this2.length() > 1024 ) 
		  this2 = this2.substring(0,1024);

		 if ( current != null &&  this2.equals(current) ) {
			try{
      ide.setCursor2(Cursor.DEFAULT_CURSOR);
      ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}catch(Exception e){}
			return;
	 	 }
     current = this2;
      
     // Scroll and caret are reset before and after setText and again in a later queued task, so
     // the new page opens at its top.
     span4.getViewport().setViewPosition(new Point(0,0));
   
		 ta.setText(s2);

     try { 
      ta.setCaretPosition(0);
      span4.getViewport().setViewPosition(new Point(0,0)); 
      ta.setCaretPosition(0);

      } catch( Exception e) { }

    // ttt2 and ttt3 re-assert focus and the caret once the pane has laid out the new text.
    ttt2.start();
    ttt3.start();

    ta.setToolTipText(null);

		SwingUtilities.invokeLater(new Runnable () { public void run () { 

			try{
        ide.setCursor2(Cursor.DEFAULT_CURSOR);
        ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         ta.setCaretPosition(0);
				 span4.getViewport().setViewPosition(new Point(0,0));
			} catch(Exception e){}
  }          }); 


     } }); 
 } catch(  Throwable z ) { }
   }
  	else {
				 if ( ta.getText().indexOf("Loading ") >= 0 || ta.getText().indexOf("Searching ") >= 0 )

					 ta.setText ("<html><body>&nbsp;</body></html>");

			 ide.setCursor2(Cursor.DEFAULT_CURSOR);
       ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   }

}


	
	/**
	 * Shows a class, optionally with one member, from input such as 'java.util.List#add(E)', 'List
	 * (java.util)' or a dotted doc path. The member part after '#' is kept, doc path prefixes are
	 * cut, 'Name (package)' becomes 'package.Name', and a bare simple name is looked up in nv2.
	 * doit then fills the table, and a queued task shows the member details or the class page.
	 */
	public void autoStart(final String s)
	{
		try
		{
			String zx = s.trim();
			
			// Blank input only restores the cursor and starts ttt2 for focus.
			if (zx.length() == 0)
			{
				ide.setCursor2(Cursor.DEFAULT_CURSOR);
				
				try
				{
					ttt2.start();
				}
				catch(Exception e)
				{
				
				}

				
				return;
			}
			
			
		
				
			// Two hard-coded names, with or without package, map to their full names and reset the
			// package list and the class selection.
			if (zx.equals("TurtleFrame") || zx.equals("com.torralin.turtle.TurtleFrame"))
			{
				zx =  "com.torralin.turtle.TurtleFrame";
				
				jl2.setSelectedIndex(0);
				jl.clearSelection();
				
			}
			
			
			if (zx.equals("Turtle") || zx.equals("com.torralin.turtle.Turtle"))
			{
				zx =  "com.torralin.turtle.Turtle";
				jl2.setSelectedIndex(0);
				jl.clearSelection();
				
			}
			
		
			String sss = "";
			
			int xx = zx.indexOf("#");
			
			if (xx > 0)
			{
				sss = zx.substring(xx + 1,zx.length());
				
				zx = zx.substring(0,xx);

			}

			
			

			// 'docs.api.' and 'tjidocs.' are 9 and 8 characters long; the following cuts keep the
			// part from java., org. or javax. on.
			xx = zx.indexOf("docs.api.");
			
			if (xx > 0)
			{
				zx = zx.substring(xx + 9,zx.length());
			}
			
			xx = zx.indexOf("tjidocs.");
			
			if (xx > 0)
			{
				zx = zx.substring(xx + 8,zx.length());
			}
			
			xx = zx.lastIndexOf(".java.");
			
			if (xx > 0)
			{
				zx = zx.substring(xx + 1,zx.length());
			}
			
			xx = zx.lastIndexOf(".org.");
			
			if (xx > 0)
			{
				zx = zx.substring(xx + 1,zx.length());
			}
			
			
			xx = zx.lastIndexOf(".javax.");
			
			if (xx > 0)
			{
				zx = zx.substring(xx + 1,zx.length());
			}
			
			
			int found = -1;
			
			String st = zx;
			
			int par = st.indexOf("(");
			
			
			String preInfo = "";
			
			// 'List (java.util)' gives st 'List' and preInfo 'java.util', so zx becomes
			// 'java.util.List'; a package without a dot goes to the other branch.
			if (par > 0)
			{
				preInfo = st.substring(par+1,st.length()).trim();
				
				if (preInfo.endsWith(")"))
				{
					preInfo = preInfo.substring(0,preInfo.length()-1);
				}
	
				
				st = st.substring(0,par).trim();
			}
			
			
			if (preInfo.indexOf(".") > 0)
			{
				zx = preInfo + "." + st;
			}
			else
			{
				if (zx.indexOf(".") <= 0)
				{
					
					int lastDot = st.lastIndexOf(".");
					
					if (lastDot > 0)
						st = st.substring(lastDot+1,st.length());
					
					
					// look the simple name up in nv2
					
					String text = "";
					
					boolean foundx = false;
					int i = 0;
					
					// zx becomes the first whole nv2 row starting with the simple name and a
					// space, e.g. 'List (java.util)'.
					while (i < nv2.size())
					{
						String st2 = nv2.elementAt(i).toString();
						
						if (st2.startsWith(st + " "))
						{
							found = i;
							
							text = st2;
							
							zx = text;
							
							foundx = true;
							
							break;
						}
						
						
						i ++;
					}
					
					
					if (!foundx)
					{
						if (found >= 0)
						{
							if (vec.size() < 1000)
								jl2.setSelectedIndex(0);
							

							final int found2 = found;
							
							SwingUtilities.invokeLater(new Runnable()
							{
								public void run() 
								{
																
									try
									{
										jl.setSelectedIndex(found2);
										sp1.getViewport().setViewPosition(new Point(0, found2 * cellH));	

									}
									catch(Exception e)
									{
										
									}
							
								}
							});
							
						}
					}
				}
			}
			
			
			

			
			
			// The loop body runs once; the break at its end leaves it.
			while (true)
			{
	
				orig = name.getEditor().getItem().toString();
				
				
			
				String zz = zx;
				
				try
				{
					// If the segment before the last dot starts upper-case, as in
					// 'java.util.Map.Entry', the '$' form 'java.util.Map$Entry' is tried and shown
					// in the combo when CFN2 can load it.
					int lastPeriod = zz.lastIndexOf(".");
					int lastPeriod2 = zz.lastIndexOf(".",lastPeriod-1);
					
					
					String rr = zz.substring(lastPeriod2+1,lastPeriod2 + 2);
					
					char cc = rr.charAt(0);
					
					char cc2 = rr.toUpperCase().charAt(0);
					
					
					
					
					if (cc == cc2)
					{
					
						String xxx = zz.substring(0,lastPeriod);
						
						String yyy = zz.substring(lastPeriod+1,zz.length());
						
						
						String sss2 = xxx + "$" + yyy;
						
						String info = CFN2(sss2);
						
						if (info.length() == 0)
							zz = zx;
						else
							zz = sss2;
						
					}
				}
				catch(Exception e)
				{
				}
	
				
				
				name.getEditor().setItem(zz);

				
				try
				{
					((JTextField)name.getEditor().getEditorComponent()).selectAll();
				}
				
				catch(Exception e)
				{
				}
				
				final String s2 = zx;
				
				
				if (sss.length() > 0)
				{
					// Member parameters get one space after each comma, the form getCFM2 also
					// builds, so 'put(K,V)' becomes 'put(K, V)'.
					sss = KJIUtils.replaceWith(KJIUtils.replaceWith(sss, ",", ", "),"  "," ");
				}
				
	
	
				
				final String memberSig = sss.replace('/','.');
				
					// doit runs at once and fills the table; the page request waits on the event
					// queue.
					doit(s2);
					
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							try
							{
								doced = false;
								
								if (memberSig.length() > 0)
									details(s2,memberSig);
								else
									cdetails(s2);
							}
							catch(Exception e)
							{
							}
						}
					});
	
				
	
				
				break;
			}
			
			
			
		}
		catch(Exception e)
		{
		}
	}
	
	
	
	
	
	/**
	 * Maps a name onto one the bundled lists know: an exact nv match or a 'Name ' prefix in nv2
	 * keeps it. Otherwise ide.getFI supplies an alias that is used when nv2 knows it, or a second
	 * getFI result of that alias. The input comes back when nothing resolves.
	 */
	public String getCFI(String s)
	{
		String k = s;
		
		try
		{
			int found = -1;
			
			try
			
			{
				if (found < 0)
				{
					for (int i = 0; i < nv.size(); i ++)
					{
						String s2 = nv.elementAt(i).toString().trim();
						if (s2.startsWith("*")) {
							s2 = s2.substring(1, s2.length()).trim();
						}
						
						if (s2.equals(k))
						{
							found = i;
							break;
						}
					}
				}
				
				if (found < 0)
					{
					for (int i = 0; i < nv2.size(); i ++)
					{
						String s2 = nv2.elementAt(i).toString().trim();
						if (s2.startsWith("*")) {
							s2 = s2.substring(1, s2.length()).trim();
						}
						
							if (s2.startsWith(k + " "))
							{
								found = i;
								break;
							}
						}
					}
			}
			
			catch(Exception e)
			{
			}

				
				if (found < 0)
				{
					// fall back to the holder's lookup
					
					String alias = ide.getFI(k);
					
					
					if (alias.length() > 0)
					{
						found = -1;
						
						if (alias.equals("TurtleFrame"))
						{
							alias =  "com.torralin.turtle.TurtleFrame";
							found = 1;
						}
						
						
						if (alias.equals("Turtle"))
						{
							alias =  "com.torralin.turtle.Turtle";
							found = 1;
						}
						
						if (found < 0)
						{
						for (int i = 0; i < nv2.size(); i ++)
						{
							String s2 = nv2.elementAt(i).toString().trim();
							if (s2.startsWith("*")) {
								s2 = s2.substring(1, s2.length()).trim();
							}
							
								if (s2.startsWith(alias + " "))
								{
									found = i;
									break;
								}
							}
						}
						
						
						if (found < 0)
						{
							String alias2 = ide.getFI(alias);
							
							if (alias2.length() > 0)
							{
								k = alias2;
								
							}
						}
						else
						{
							k = alias;
						}
						
						
					}
				}
				
				
			
		}
		
		catch(Exception e)
		{
			
		}
		
		
		return k;
	}
		
	
	
	

	public String getSelection()
	{
		return "";
	}
	
	public void hideIt()
	{
		try
		{
			setVisible(false);
		}
		catch(Exception e)
		{
			
		}
	}

	
	

	
private void clearMods()
{
	try
	{
		
	}
	catch(Exception e)
	{
	}
}

/**
 * Resets the view for an unknown class: no list selection, an empty member table and a blank pane.
 */
private void clearDisp()
{
	try
	{
		jl.clearSelection();

		
		clearMods();
		
		
		createTable(new Vector());
		doBlank();
	}
	catch(Exception e)
	{
	}
}

	
	
	
	
	
/**
 * Finds the reflected signature of one member. The class is loaded uninitialised through the
 * shared loader, public and declared methods are merged, and the first whose text before 'throws'
 * ends with '.method' is returned whole: 'add(java.lang.Object)' matches 'public boolean
 * java.util.ArrayList.add(java.lang.Object)'. Constructors are tried next; '' means no match or no
 * class.
 */
public String getCFM2(String s,String method) {
	String ss = "";
	
	boolean found = false;
	
	try {
		
		
		s = s.trim();
		method = method.length() > 0 ? method.trim() : method;
		Class a = null;
		
		
		// A simple name is expanded through getFullName3 first.
		if (s.indexOf(".") < 0)
		{
			s = getFullName3(s);
		}
		
		try
		{
			
			if (cloader == null)
				cloader = ide.getClassLoader("","");

			a = Class.forName(s,false,cloader);
		}
		catch(Throwable t)
		{
			return "";
		}
			
		if (a == null)
			return "";
	

		Method ma2[] = a.getDeclaredMethods();
		
		Method ma[] = a.getMethods();
		
		Vector vec2 = new Vector();
		
		for (int i = 0; i < ma.length; i ++){
			Method m = ma[i];
			// Vector.contains compares with Method.equals (declaring class, name and parameter
			// types), so a public method declared here is listed once.
			if (!vec2.contains(m)){
				vec2.addElement(m);
			}
			
		}
		
		
		
		for (int i = 0; i < ma2.length; i ++){
			Method m = ma2[i];
			if (!vec2.contains(m)){
				vec2.addElement(m);
			}
		}
		
		
		
		Method ma3[] = new Method[vec2.size()];
		for (int i = 0; i < vec2.size(); i ++)
			ma3[i] = (Method)vec2.elementAt(i);
		
		
		String s6 = "";
		String st8 = "";
		
		
		for (int i = 0; i < ma3.length; i ++)
		{
			
			String st = ma3[i].toString().replace('\\','/');
			
			
			
    		// The access word is added when the signature text lacks it, so later text tests for
    		// 'private' and 'protected' can rely on it.
    		if (Modifier.isPrivate(ma3[i].getModifiers()))
    		{
    			if (st.indexOf("private") < 0)
    				st = "private " + st;
    		}
			
    		if (Modifier.isProtected(ma3[i].getModifiers()))
    		{
    			if (st.indexOf("protected") < 0)
    				st = "protected " + st;
    		}

			// The ', ' spacing matches the parameter text autoStart builds.
			String st2 = KJIUtils.replaceWith(KJIUtils.replaceWith(st, ",", ", "),"  "," ");

			
			String st2a = st2;
			
			int th = st2.indexOf("throws ");
			if (th > 0)
				st2 = st2.substring(0,th).trim();
			


			

			if (st2.endsWith("." + method))
			{
					
					ss = st2a;
					i = ma3.length;
					found = true;
					break;
			}
			
			
		}


		
		
		
		
		// Constructors are searched only when a member name was given and no method matched.
		if (method.length() > 0)
			if (!found) {
			
			Constructor mb[] = a.getConstructors();
			
			
			String s0 = "";
			
			for (int i = 0; i < mb.length; i ++)
			{
			
			
				String st = mb[i].toString();
				
				String st2 = KJIUtils.replaceWith(KJIUtils.replaceWith(st, ",", ", "),"  "," ");
				
				String st2a = st2;
				
				int th = st2.indexOf("throws ");
				if (th > 0)
					st2 = st2.substring(0,th).trim();
				
				
				
				if (st2.endsWith("." + method))
				{
					ss = st2a;
					i = mb.length;
				}
				
			}
		}
		
		
	} catch (Exception e) {
		
	}
	
	return ss;
	
}




/**
 * Collects every method whose simple name equals method, or all methods for an empty method, as
 * '#'-separated signatures. Constructors are appended only when the class name contains method
 * after index 0, matched by substring. The trailing '#' is removed.
 */
public String getCFM(String s,String method) {
	String ss = "";
	try {
		
		
		s = s.trim();
		method = method.length() > 0 ? method.trim() : method;
		Class a = null;
		
		
		if (s.indexOf(".") < 0)
		{
			s = getFullName3(s);
		}
		
		try
		{
			
			if (cloader == null)
				cloader = ide.getClassLoader("","");

			
			a = Class.forName(s,false,cloader);
		}
		catch(Throwable t)
		{
			return "";
		}
		
	
		if (a == null)
			return "";
	
	

		Method ma2[] = a.getDeclaredMethods();
		
		Method ma[] = a.getMethods();
		
		Vector vec2 = new Vector();
		
		for (int i = 0; i < ma.length; i ++){
			Method m = ma[i];
			if (!vec2.contains(m)){
				vec2.addElement(m);
			}
			
		}
		
		
		
		for (int i = 0; i < ma2.length; i ++){
			Method m = ma2[i];
			if (!vec2.contains(m)){
				vec2.addElement(m);
			}
		}
		
		
		
		Method ma3[] = new Method[vec2.size()];
		for (int i = 0; i < vec2.size(); i ++)
			ma3[i] = (Method)vec2.elementAt(i);
		
		
		String s6 = "";
		String st8 = "";
		
		
		for (int i = 0; i < ma3.length; i ++)
		{
			
			String st = ma3[i].toString().replace('\\','/');
			
			
			
    		if (Modifier.isPrivate(ma3[i].getModifiers()))
    		{
    			if (st.indexOf("private") < 0)
    				st = "private " + st;
    		}
			
    		if (Modifier.isProtected(ma3[i].getModifiers()))
    		{
    			if (st.indexOf("protected") < 0)
    				st = "protected " + st;
    		}

			String st2 = st;
			
			
			String st2a = st2;
			

			
			// For 'public void java.util.List.clear()', st3 is everything before '(' and st4 the
			// simple name 'clear'.
			String st3 = st2a.substring(0,st2a.indexOf("("));
			

			String st4 = st3.substring(st3.lastIndexOf(".") + 1,st3.length());
			
			if ( ("" + method).length() == 0 || st4.equals(method))
			{
					
				ss += st2a + "#";
			}
			
			
		}


		
		
		
		
		if (method.length() > 0)
			if (s.indexOf(method) > 0) {
			
			Constructor mb[] = a.getConstructors();
			
			
			String s0 = "";
			
			for (int i = 0; i < mb.length; i ++)
			{
			
			
				String st = mb[i].toString();
				
				String st2 = st;
				
				
				if (st2.indexOf(method) >= 0)
					ss += st2 + "#";
				
				
				
				
			}
		}
		
		
	} catch (Exception e) {
		
	}
	
	
	if (ss.endsWith("#"))
		ss = ss.substring(0,ss.length()-1);
	
	return ss;
	
}


/**
 * Returns Class.toString() of a class the shared loader finds without initialising it, e.g.
 * 'interface java.util.List', or '' when it cannot be loaded. Slashes are accepted as separators,
 * and when the segment before the last dot starts upper-case the '$' nested form is tried first,
 * recursively.
 */
public String CFN2(String s)
{
	try
	{
		
		// slash-separated names are accepted too
		
		s = s.replace('/','.');
		Class a = null;
		
		// convert nested classes like pkg.Outer.Inner to
		// pkg.Outer$Inner
		
		String sss = s;
		
		try
		{
			int lastPeriod = sss.lastIndexOf(".");
			int lastPeriod2 = sss.lastIndexOf(".",lastPeriod-1);
			
			String rr = sss.substring(lastPeriod2 + 1,lastPeriod2 + 2);
			
			char cc = rr.charAt(0);
			
			char cc2 = rr.toUpperCase().charAt(0);
			
			if (cc == cc2) {
			
				String xxx = sss.substring(0,lastPeriod);
				
				String yyy = sss.substring(lastPeriod+1,sss.length());
				
				
				String sss2 = xxx + "$" + yyy;
				
				
				// keep the nested form only if it loads
				
				String info = CFN2(sss2);
				
				// An empty result means the '$' form did not load, so the dotted name stays.
				if (info.length() == 0)
				{
					sss = s;
				}
				else
				{
					sss = sss2;
				}
				
				
				
				
			}
		}

		catch(Exception e)
		{
			sss = s;
		}
				
		
		s = sss;
	
	
		
		try
		{


			if (cloader == null)
				cloader = ide.getClassLoader("","");

			
			a = Class.forName(s,false,cloader);
		}
		catch(Throwable t)
		{
			return "";
		}
		
	
	
	
	

		return a.toString();
	
	
		
	}
	catch(Exception e)
	{
		
	}
	
	return s;
}

/**
 * Same name resolution as CFN2, then fills m with all public and declared method signatures, ctor
 * with the public constructors and mods with the class modifiers. Returns Class.toString(), or ''
 * when the class cannot be loaded, in which case m and ctor keep the previous class's data.
 */
public String CFN(String s)
{
	try
	{
		
		// slash-separated names are accepted too
		
		s = s.replace('/','.');
		Class a = null;
		
		// convert nested classes like pkg.Outer.Inner to
		// pkg.Outer$Inner
		
		String sss = s;
		
		try
		{
			int lastPeriod = sss.lastIndexOf(".");
			int lastPeriod2 = sss.lastIndexOf(".",lastPeriod-1);
			
			String rr = sss.substring(lastPeriod2 + 1,lastPeriod2 + 2);
			
			char cc = rr.charAt(0);
			
			char cc2 = rr.toUpperCase().charAt(0);
			
			if (cc == cc2) {
			
				String xxx = sss.substring(0,lastPeriod);
				
				String yyy = sss.substring(lastPeriod+1,sss.length());
				
				
				String sss2 = xxx + "$" + yyy;
				
				
				// keep the nested form only if it loads
				
				String info = CFN2(sss2);
				
				if (info.length() == 0)
				{
					sss = s;
				}
				else
				{
					sss = sss2;
				}
				
				
				
				
			}
		}

		catch(Exception e)
		{
			sss = s;
		}
				
		
		s = sss;
	
	
		try
		{
			
			
			if (cloader == null)
				cloader = ide.getClassLoader("","");

			a = Class.forName(s,false,cloader);
		}
		catch(Throwable t)
		{
			return "";
		}

		
	
	

		Method ma2[] = a.getDeclaredMethods();
		
		Method ma[] = a.getMethods();
		

		Vector vec2 = new Vector();
		
		for (int i = 0; i < ma.length; i ++){
			Method method = ma[i];
			if (!vec2.contains(method)){
				vec2.addElement(method);
			}
			
		}
		
		
		
		for (int i = 0; i < ma2.length; i ++){
			Method method = ma2[i];
			if (!vec2.contains(method)){
				vec2.addElement(method);
			}
		}
		
		
		
		Method ma3[] = new Method[vec2.size()];
		for (int i = 0; i < vec2.size(); i ++)
			ma3[i] = (Method)vec2.elementAt(i);
		
		
		if (m != null)
		{
			for (int i = 0; i < m.length; i ++)
				m[i] = null;
		}
		
		m = null;
		
		m = new String[ma3.length];
		
		for (int i = 0; i < ma3.length; i ++)
		{
			
			String st = ma3[i].toString().replace('\\','/');
			
			
			
    		if (Modifier.isPrivate(ma3[i].getModifiers()))
    		{
    			if (st.indexOf("private") < 0)
    				st = "private " + st;
    		}
			
    		if (Modifier.isProtected(ma3[i].getModifiers()))
    		{
    			if (st.indexOf("protected") < 0)
    				st = "protected " + st;
    		}
    		
			m[i] = st;
		}
		
		
		
		Constructor mb[] = a.getConstructors();
		
		
		if (ctor != null)
		{
			for (int i = 0; i < ctor.length; i ++)
				ctor[i] = null;
		}
		
		ctor = null;
		ctor = new String[mb.length];
		
		for (int i = 0; i < mb.length; i ++)
		{
			ctor[i] = mb[i].toString();
		}

		
		try
		{
			mods = a.getModifiers();
		}
		catch(Exception e)
		{
			
		}
		

		String cnx = a.toString();
	
		a = null;
		
		
		return cnx;
	}
	catch(Exception e)
	{
		
	}
	
	return "";
}

	
	/**
	 * Trims the name and runs it through CFN, so the call also replaces m, ctor and mods; null
	 * gives ''.
	 */
	public String getInfo(String s)
	{
		try
		{
			if (s == null)
				return "";
			
			s = s.trim();
			
			
			String zm = s;
			
				try
				{
					return CFN(zm);
				}
	
	
				
				catch(Exception e)
				{
					
				}
				
				
		}
		
		catch(Exception e)
		{
			
		}
		
		return "";
	}
	
	
	/**
	 * Rewrites combo text 'Name(qualifier)' as 'qualifier.Name', so 'List(java.util)' becomes
	 * 'java.util.List', writes it back and hands it to doit. Empty text clears n and stops.
	 */
	public void search()
	{
		try
		{
			String sx = name.getEditor().getItem().toString().trim();
			
			// rewrite Name(qualifier) as qualifier.Name
			
			int paren = sx.indexOf("(");
			
			if (paren > 0)
			{
				String mArgs = sx.substring(paren + 1,sx.trim().length()-1);
				
				String mLast = sx.substring(0,paren).trim();
				
			

				sx = mArgs + "." + mLast;
			}

			
			name.getEditor().setItem(sx);
			
			String s = sx;
			
			if (s.length() == 0)
			{
				n = new String[0];
			
				return;
			}
			
			
			try
			{
				((JTextField)name.getEditor().getEditorComponent()).selectAll();
			}
			
			catch(Exception e)
			{
			}

			
			
			
			
			doit(s);
	
			
		}
	
		catch(Exception e)
		{
			
		}
		
		
	}




    /**
     *  Resolves the given class name, selects it in the class list and
     *  shows its members.
     *
     * @param  zl1  The class name to show
     */
    public void doit(String zl1)
    {

        // Resolves the name with CFN, which also loads the member arrays. An unknown name clears
        // the display and writes 'Unknown class : name' into the combo unless a hyperlink is being
        // handled. A known name goes to the front of the history, is selected in the class list
        // when it differs from the current selection, and reDisplay rebuilds the table.
        try
        {
            if(zl1.trim().length() == 0)
            {
                ide.setCursor2(0);
                return;
            }
            // The field zl keeps the raw argument, while the local zl below shadows it for the
            // trimmed form.
            zl = zl1;
            String zl = zl1.trim();
            String chars = "";

            // Prefixes before '.java.', '.javax.', '.org.' or '.com.' are cut, so
            // 'docs.api.java.util.List' becomes 'java.util.List'.
            int jused = zl.lastIndexOf(".java.");
            if(jused > 0)
            {
                zl = zl.substring(jused + 1, zl.length());
            }

            jused = zl.lastIndexOf(".javax.");
            if(jused > 0)
            {
                zl = zl.substring(jused + 1, zl.length());
            }

            jused = zl.lastIndexOf(".org.");
            if(jused > 0)
            {
                zl = zl.substring(jused + 1, zl.length());
            }

            jused = zl.lastIndexOf(".com.");
            if(jused > 0)
            {
                zl = zl.substring(jused + 1, zl.length());
            }


            String xx = CFN(zl).trim();
            // Class.toString gives 'class java.util.ArrayList' or 'interface java.util.List'; the
            // last word is the name.
            jused = xx.lastIndexOf(" ");
            if(jused > 0)
            {
                xx = xx.substring(jused + 1, xx.length()).trim();
            }

            if(xx.length() == 0)
            {
                clearDisp();

                ide.setCursor2(0);
                nocf = true;
                if(fromed == false)
                {
                    name.getEditor().setItem("Unknown class : " + zl);

                    try
                    {
                        JTextField t1 = (JTextField) name.getEditor().getEditorComponent();

                        t1.selectAll();
                    }
                    catch (Exception cxx)
                    {
                    }

                    cS = "";
                }

                ide.setCursor2(0);
                ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                return;
            }

            // nocf makes cfp drop the next combo action once, as with every code-driven change to
            // the combo.
            if(pages.contains(xx) == false)
            {
                nocf = true;
                pages.insertElementAt(xx, 0);
                name.setModel(new DefaultComboBoxModel(pages));
            }

            String currentclass = "";
            Object so3 = jl.getSelectedValue();
            if(so3 != null)
            {
                currentclass = so3.toString().trim();
            }

            // "name(package)" becomes "package.name"
            int dd = currentclass.indexOf("(");
            if(dd > 0)
            {
                String cc = currentclass.substring(dd + 1, currentclass.length() - 1);
                String dd2 = currentclass.substring(0, dd).trim();
                currentclass = cc + "." + dd2;
            }
            int chardex = xx.lastIndexOf(".");
            if(chardex >= 0)
            {
                String shortclass = xx.substring(chardex + 1, xx.length());

                int idex = -1;

                if(currentclass.equals(xx) == true)
                {

                }
                else
                {
                    // '$' and '.' forms are compared as well, so 'java.util.Map$Entry' matches
                    // 'java.util.Map.Entry' in nv.
                    String xx2 = xx.replace('$', '.');

                    for(int yy = 0; yy < nv.size(); yy++)
                    {

                        String zy = nv.elementAt(yy).toString().trim();

                        if(zy.startsWith("*"))
                        {
                            zy = zy.substring(1, zy.length()).trim();
                        }

                        if(zy.equals(xx) == true)
                        {
                            idex = yy;
                            yy = nv.size();
                        }


                        if(zy.replace('$', '.').equals(xx2) == true && idex < 0)
                        {
                            idex = yy;
                            yy = nv.size();
                        }

                    }

                    if(idex >= 0)
                    {
                        try
                        {
                            nolisten = true;

                            // Same rule as startSearch: only a list of more than 1000 rows is
                            // indexed like nv.
                            if(vec.size() > 1000)
                            {
                                jl.setSelectedIndex(idex);
                            }
                            else
                            {
                                idex = jl.getSelectedIndex();
                            }

                            try
                            {
                                if(vec.size() > 30 && idex >= 0)
                                {
                                    final int zid = idex;
                                    SwingUtilities.invokeLater(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            try
                                            {
                                                jl.scrollRectToVisible(new Rectangle(0, zid * cellH, 1, cellH - 1));
                                            }
                                            catch (Exception cxx)
                                            {
                                            }
                                        }
                                    });
                                }
                            }
                            catch (Exception cxx)
                            {
                            }

                        }
                        catch (Exception cxx)
                        {
                        }

                        nolisten = false;
                    }

                }
            }



            reDisplay();


        }
        catch (Exception cxx)
        {
        }
    }

    /**
     * Returns the part after the last '/', so 'java/util/List' gives 'List'; a slash at index 0 is
     * kept.
     */
    public String stripit(String fx)
    {
        String zx4 = fx;

        try
        {
            int ff = fx.lastIndexOf("/");
            if(ff > 0)
            {
                fx = fx.substring(ff + 1, fx.length());
            }

            return fx;
        }
        catch (Exception exc)
        {
            return zx4;
        }


    }


    /**
     * Rebuilds the member table from m and ctor, then, on the event queue, blanks the pane when
     * the combo shows 'Unknown' and scrolls the table to the top.
     */
    private void reDisplay()
    {
        try
        {
            createTable(createTableData());

            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        if(name.getEditor().getItem().toString().trim().indexOf("Unknown") >= 0)
                        {
                            doBlank();
                        }
                        span2.getViewport().setViewPosition(new Point(0, 0));
                    }
                    catch (Exception cxx)
                    {
                    }
                }
            });


        }
        catch (Exception cxx)
        {
        }

    }


    /**
     *  Builds the table rows for the constructors and methods of the current class.
     *
     * @return    One row vector per member, or null on failure
     */
    public Vector createTableData()
    {
        // data is rebuilt alongside, one raw string per table row in the same order, for
        // TableListener to read. Constructors come first, unsorted, with only the signature and
        // throws columns filled.
        try
        {
            Vector vData = new Vector();

            data = new Vector();

            try
            {
                String className = name.getEditor().getItem().toString().trim();



                // numCs tells TCR and the table model how many leading rows are constructors.
                numCs = ctor.length;

                try
                {

                    for(int i = 0; i < ctor.length; i++)
                    {
                        // After stripping, the text after the first space is kept, which drops the
                        // leading modifier word.
                        String onem = stripit(ctor[i].toString());
                        onem = StripQualifiers2.strip(onem);

                        String tem = onem.substring(onem.trim().indexOf(" "), onem.length()).trim();

                        data.addElement(tem);

                        String throwsz = "";
                        // 'throws ' is 7 characters long; the rest of the text fills the Throws
                        // column.
                        int interv = tem.indexOf("throws ");
                        if(interv > 0)
                        {
                            throwsz = tem.substring(interv + 7, tem.length()).trim();
                            tem = tem.substring(0, interv).trim();
                        }

                        Vector vDataz = new Vector();

                        vDataz.addElement("");
                        vDataz.addElement("");
                        vDataz.addElement(tem);
                        vDataz.addElement("");
                        vDataz.addElement(throwsz);

                        vData.addElement(vDataz);

                    }
                }
                catch (Exception cxx)
                {
                }

                // Methods are sorted on a key 'name : ' prefixed to each signature, with the
                // qualifier StripQualifiers2.getQualifier reports appended after '@'.
                SortVector svec = new SortVector(new StringCompare(0));
                for(int i = 0; i < m.length; i++)
                {

                    String onem = stripit(m[i].toString());
                    onem = StripQualifiers2.strip(onem);
                    int listedas = -1;
                    // For a public member the modifier word is dropped, so 'public int size()'
                    // becomes 'int size()'.
                    int pos = onem.indexOf("public");
                    if(pos >= 0)
                    {
                        pos = onem.trim().indexOf(" ");
                        if(pos > 0)
                        {
                            onem = onem.substring(pos, onem.length()).trim();
                        }
                    }

                    // jit is the simple method name: the last word before '('.
                    String jit = onem.substring(0, onem.indexOf("(")).trim();
                    jit = jit.substring(jit.lastIndexOf(" ") + 1, jit.length()).trim();

                    String prefix = jit + " : ";

                   svec.addElement(prefix + onem + "    @" + StripQualifiers2.getQualifier() + "   ");
                }


                svec.sort();

                String prior = "";

                String prior2 = "";
                for(int i = 0; i < m.length; i++)
                {

                    String onem = svec.elementAt(i).toString().trim();

                    boolean visible = true;

                    if(onem.indexOf("private ") >= 0)
                    {
                        visible = false;
                    }

                    if(onem.indexOf("protected ") >= 0)
                    {
                        visible = false;
                    }

                    // protected members only when imcb2 is ticked, private ones never
                    if((imcb2.isSelected() == false && visible == false) || onem.indexOf("private ") >= 0)
                    {
                        continue;
                    }

                    Vector vDataz = new Vector();
                    String allonem = onem;
                    // Unpacks the sort key: the text after the first ':' is the signature, after
                    // '@' the qualifier, after 'throws ' the exceptions.
                    int interv = onem.indexOf(":");
                    if(interv > 0) { onem = onem.substring(interv + 1,onem.length()).trim();}

                    String qual = "";
                    interv = onem.indexOf("@");
                    if(interv > 0)
                    {
                        qual = onem.substring(interv + 1, onem.length()).trim();
                        onem = onem.substring(0, interv).trim();
                    }

                    String throwsz = "";
                    interv = onem.indexOf("throws ");
                    if(interv > 0)
                    {
                        throwsz = onem.substring(interv + 7, onem.length()).trim();
                        onem = onem.substring(0, interv).trim();
                    }

                    t.setString(onem);
                    int idx = 0;
                    Vector ZV = new Vector();
                    // Tokens are pushed to the front, so ZV holds the words in reverse; for
                    // 'static int max(int,int)', ZV is ['max(int,int)', 'int', 'static'].
                    while(t.hasMoreTokens() == true)
                    {
                        ZV.insertElementAt(t.nextToken(), 0);
                        idx = idx + 1;
                    }


                    // members declared by the shown class itself are marked with "*"
                    String ez = "";

                    if(qual.replace('$', '.').equals(className) == true)
                    {
                        ez = "*";
                    }

                    if(qual.equals(className) == true)
                    {
                        ez = "*";
                    }

                    // data receives the row only when the table shows it, which keeps data and the
                    // table rows aligned when imcb hides inherited members.
                    if(imcb.isSelected() == true || ez.length() > 0)
                    { data.addElement(allonem); }


                    // Columns: modifiers (all words before the return type), return type, name
                    // with parameters, qualifier, throws. Every cell carries the '*' own-member
                    // mark, which TCR strips and paints in its own colours.
                    if(ZV.size() > 2)
                    {
                        String nom = "";
                        for(int i3 = ZV.size() - 1; i3 >= 2; i3--)
                        {
                            String args = ZV.elementAt(i3).toString();
                            nom = nom + " " + args;
                        }

                        vDataz.addElement(ez + nom.trim());
                    }
                    else
                    {
                        vDataz.addElement(ez);
                    }

                    if(ZV.size() > 1)
                    {
                        vDataz.addElement(ez + ZV.elementAt(1).toString());
                    }
                    else
                    {
                        vDataz.addElement(ez);
                    }

                    if(ZV.size() > 0)
                    {
                        vDataz.addElement(ez + ZV.elementAt(0).toString());
                    }
                    else
                    {
                        vDataz.addElement(ez);
                    }
                    vDataz.addElement(ez + qual);
                    vDataz.addElement(ez + throwsz);

                    if(imcb.isSelected() == true || ez.length() > 0)
                    { vData.addElement(vDataz); }

                }

            }
            catch (Exception cxx)
            {
            }

            return vData;
        }
        catch (Exception ibx)
        {
        }


        return null;
    }


    public SortVector getCCData(String currentclass, int codetype)
    {
        SortVector col = null;
        try
        {
            col = new SortVector(new StringCompare(0));
            for(int i = 0; i < m.length; i++)
            {
                String onem = stripit(m[i].toString());

                onem = StripQualifiers2.strip(onem);
                int pos = onem.trim().indexOf(" ");
                if(pos > 0)
                {
                    onem = onem.substring(pos, onem.length()).trim();
                }

                String jit = onem.substring(0, onem.indexOf("(")).trim();
                pos = jit.lastIndexOf(" ");
                if(pos > 0)
                {
                    jit = jit.substring(pos + 1, jit.length()).trim();
                }

                String prefix = jit + " : ";

                col.addElement(prefix + onem + "    @" + StripQualifiers2.getQualifier() + "   ");

            }

            col.sort();
        }
        catch (Exception cxx)
        {
        }
        return col;
    }

    /**
     * Sorted constructor signatures from ctor with the first word dropped, compared by
     * StringCompare(14).
     */
    public SortVector getCCData2(String currentclass, int codetype)
    {
        SortVector col = null;
        try
        {
            col = new SortVector(new StringCompare(14));
            for(int i = 0; i < ctor.length; i++)
            {
                String onem = stripit(ctor[i].toString());

                onem = StripQualifiers2.strip(onem);
                int pos = onem.trim().indexOf(" ");
                if(pos > 0)
                {
                    onem = onem.substring(pos, onem.length()).trim();
                }

                col.add(onem);

            }

            col.sort();
        }
        catch (Exception cxx)
        {
        }
        return col;
    }


    /**
     * Last clean-up for cached pages: quotes become apostrophes, extra breaks after headings and
     * triple breaks go, and HR rules become a line of dashes.
     */
    String extraTidy(String html)
    {
        html = KJIUtils.replaceWith(html, "\"", "'");
        html = KJIUtils.replaceWith(html, "</H1><BR><BR>", "</H1><BR>");
        html = KJIUtils.replaceWith(html, "</H2><BR><BR>", "</H2><BR>");
        html = KJIUtils.replaceWith(html, "</H3><BR><BR>", "</H3><BR>");
        html = KJIUtils.replaceWith(html, "</H4><BR><BR>", "</H4><BR>");
        html = KJIUtils.replaceWith(html, "<BLOCKQUOTE><B>&nbsp;</B></BLOCKQUOTE>", "");
        html = KJIUtils.replaceWith(html, "<BR><BR><BR>", "<BR><BR>");
        html = KJIUtils.replaceWith(html, "<BR><BR><BR>", "<BR><BR>");
        html = KJIUtils.replaceWith(html, "<BR><BR><BR>", "<BR><BR>");
        html = KJIUtils.replaceWith(html, "<BR><BR><HR><BR><BR>", "<BR>--------------------------------------------------------------------------------------<BR>");
        html = KJIUtils.replaceWith(html, "<HR>", "--------------------------------------------------------------------------------------");
        int iii = html.indexOf("Since:");
        if(iii > 0)
        {
            // Everything between "Since:" and the character before the next "." is replaced. For
            // example, "Since:<DD>1.2" becomes "Since:&nbsp;1.2".
            int jjj = html.indexOf(".", iii);
            if(jjj > 0)
            {
                String a = html.substring(0, iii + 6);
                String b = html.substring(jjj - 1, html.length());
                html = a + "&nbsp;" + b;
            }
        }

        // Open bold and font tags are closed before the 'View all sub...' line so it renders in
        // plain black.
        iii = html.indexOf("View all sub");
        if(iii > 0)
        {
            String a = html.substring(0, iii);
            String b = html.substring(iii, html.length());
            html = a + "</b></B></font><font color='#000000' face='Verdana'>" + b;
        }

        return html;
    }




    /**
     *  Perform a string replace on the text.
     *
     * @param  in    Input string.
     * @param  from  Text to replace
     * @param  to    Replacement text
     * @return       The new String.
     */


    public String replaceWith(String in, String from, String to)
    {
        try
        {
            // Scanning resumes after the inserted text, so a replacement containing the pattern is
            // not rescanned: replacing 'a' with 'aa' in 'aba' gives 'aabaa'. The loop stops after
            // about 10000 passes.
            int maxLoop = 0;
            int start = 0;
            start = 0;
            while(start >= 0)
            {
                maxLoop = maxLoop + 1;
                if(maxLoop > 10000)
                { break; }

                start = in.indexOf(from, start);
                if(start >= 0)
                {
                    String a = in.substring(0, start);
                    String b = in.substring(start + from.length(), in.length());
                    in = (a + to + b);
                    start = start + to.length();
                }
            }
        }
        catch (Exception Propex)
        {
        }
        return in;
    }





  // Builds an HTML summary of a class's javadoc page and caches it under uh/tjidocs.
  public String cdetails2(String name2)
    {
	// Splits the name into package cln and type dt1, tries the '$' nested form, and serves a
	// non-empty cached page from uh/tjidocs. Otherwise it reads the javadoc page locally, from
	// project docs or online, extracts the description and public fields, adds icons and a 'Use
	// of' link, writes the cache and returns the HTML; ' ' means failure.
	try
	{
	String dt1 = "";
	
	String cln = name2;
	int i10 = cln.lastIndexOf(".");
	String scln = "a";
	// If the segment before the class name starts upper-case the class is nested, so
	// 'java.util.Map.Entry' splits into cln 'java.util' and dt1 'Map.Entry'; with no second dot
	// scln stays 'a'.
	String scln2 = cln.substring(0,i10);
	int ix2 = scln2.lastIndexOf(".");
	if(ix2 > 0){
	scln = scln2.substring(ix2+1,scln2.length());
	}
	char firstc = scln.charAt(0);
	char firstCap = scln.toUpperCase().charAt(0);
	if(firstc == firstCap) {
	i10 = ix2;
	}
	
	if(i10 > 0)
	{
	  dt1 = cln.substring(i10+1, cln.length());
	  cln = cln.substring(0, i10);
	}
	
	// nested classes use '$' in their binary names
	String g1 = cln + "." + dt1.replace('.','$');
	String ssss = CFN2(g1);

	// If the '$' form does not load, the split is redone at the last dot.
	if(ssss.length() == 0)
	{
	    g1 = cln + "." + dt1;
	    i10 = g1.lastIndexOf(".");
	    cln = g1.substring(0,i10);
	    dt1 = g1.substring(i10+1,g1.length());
	    
	}
	boolean isClass = true;
	try
	{
	// This test uses the default class loader; a load failure leaves the page treated as a class.
	Class cls = Class.forName(g1);
	if (cls.isInterface()){
	    isClass = false;
	}
    
	}catch(Throwable cnf){
	    
	}
	String dir = cln.replace('.','/');
	String fnm = dir + "/" + dt1;
	String paj = uh + "/tjidocs/" + dir;
	String cls = paj + "/" + dt1 + ".html";
	cls = cls.replace('$','/');
	File paf = null;
	try{
	    paf = new File(paj);
	  // Cache folders are created only for java/, javax/, org/ and com/ packages.
	  if((dir.startsWith("java/") || dir.startsWith("javax/") || dir.startsWith("org/") || dir.startsWith("com/"))
	   && !paf.exists()){
	    paf.mkdirs();
	  }
	  
	 }catch(Exception ptad){
	      
	 }
    
	File fct = new File(cls);
	boolean okCache = true;
	// A zero-length cache file is deleted and the page rebuilt.
	if (fct.exists() && fct.length() == 0) {
	    fct.delete();
	    okCache = false;
	}
	
	String zz = "";
	if(fct.exists() && okCache){
	    
	    // pa becomes the package folder relative to the cache root, so hyperlinkUpdate can resolve
	    // doc-file links; 9 is the length of '/tjidocs/'.
	    pa = "";
	    int xxx = cls.indexOf("/api/");
	    int o4 = 5;
	    if(xxx < 0)
	    {
	      xxx = cls.indexOf("/tjidocs/");
		  o4 = 9;
	    }
	    if(xxx > 0)
	    {
		pa = cls.substring(xxx+o4,cls.length());
		int i4 = pa.lastIndexOf("/");
		if(i4 > 0)
		{
		pa = pa.substring(0,i4);
	  }
	    }
	
	      zz = KJIUtils.readFile(cls);
	    
	    try
	    {
		// Icon URLs naming other jar files inside a cached page are rewritten to the jar name used
		// here.
		zz = replaceWith(zz,"tji.jar", "jg.jar");
		zz = replaceWith(zz,"ide.jar","jg.jar");
		zz = replaceWith(zz,"ide_311.jar","jg.jar");
	    }catch(Throwable rex){
		System.out.println("ex111 " + rex);
	    }
	    
	}
	else
	{
		   
	String htmlName = fnm.replace('\\','/');
	htmlName = htmlName + ".html";
	// '$' becomes '.' in the file name, matching javadoc pages such as 'Map.Entry.html'.
	htmlName = htmlName.replace('$','.');
	 
	String z1 = ide.getJavaDocPath();
	
	// An 'Unknown' doc path, or with addmenu an empty one, ends the lookup with ' '.
	if(z1.startsWith("Unknown")){
	    ide.setCursor2(0);
	    ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	return " ";
	}
	
	if(z1.length() == 0 && addmenu){
	    ide.setCursor2(0);
	    ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	return " ";
	}
	
	z1 = z1 + "/" + htmlName;

	
	
	String s77 = "";

	File rf = new File(z1);
	File r2f = new File(htmlName);
	// With no local page, ide.runKDoc is called and project docs are tried; a non-empty project
	// page is returned as it is, uncached.
	if(!rf.exists()){
	ide.runKDoc();
	
	String gp = tryGetProjDoc(htmlName);
	if(gp.length() > 0)
	    return gp;
	}
	if(rf.exists())
	{
	      s77 = KJIUtils.readFile(z1);
	}
	
	
	  if(s77.length() < 10)
	  {
	  s77 = getOnline(htmlName);
  }
	
	pa = "";
  int xxx = htmlName.indexOf("/api/");
  if(xxx > 0)
  {
  pa = htmlName.substring(xxx+5,htmlName.length());
  int i4 = pa.lastIndexOf("/");
  if(i4 > 0)
  {
  pa = pa.substring(0,i4);
}
  }
       
   String zn = s77;
       // A definition list that opens with a term becomes two breaks, covering each line-end
       // variant.
       zn = KJIUtils.replaceWith(zn, "<DL><DT>","<BR><BR>");
    
   zn = KJIUtils.replaceWith(zn, "<DL>\n<DT>","<BR><BR>");
   
   zn = KJIUtils.replaceWith(zn, "<DL>\r<DT>","<BR><BR>");
   
   zn = KJIUtils.replaceWith(zn, "<DL>\n\r<DT>","<BR><BR>");
   
   zn = KJIUtils.replaceWith(zn, "<DL>\r\n<DT>","<BR><BR>");
   
   
   s77 = zn;
   
   String rp = "";

   try{
    String rp100 = s77;
    // Public fields: from 'FIELD DETAIL' to the next section's comment marker, each '<PRE>public '
    // block up to its '<HR>' is taken, restyled and given a field icon, for at most 400 passes.
    int ix1 = rp100.indexOf("FIELD DETAIL");
    if(ix1 > 0)
    {
        int ix3 = rp100.indexOf(" DETAIL",ix1+20);
	int ix6 = rp100.lastIndexOf("<!--",ix3);
	String rp099 = rp100.substring(ix1,ix6);
	int i2 = 0;
	int i3 = 0;
    
	
	do
	{
	i3++;
	int start = i2 + 1;
	i2 = rp099.indexOf("<PRE>public ",start);
	 
	if(i2 < 0)
	i2 = rp099.indexOf("<PRE>\npublic ",start);
		   
	if(i2 < 0)
	i2 = rp099.indexOf("<PRE>\rpublic ",start);
		   
		   
	if(i2 < 0)
	i2 = rp099.indexOf("<PRE>\n\rpublic ",start);
		   
		if(i2 < 0)
	i2 = rp099.indexOf("<PRE>\r\npublic ",start);
		   
	   
	    
		
	 if(i2 < 0) i3 = 10000;
		
	if(i2 >= 0)
		{
	   
		int i5 = rp099.indexOf("<HR>",i2);
		int one =4;
		
		if(i5 < 0)
		{
	i5 = rp099.length();
	one = 0;
		}

		   
	if(i5 > 0)
	{
	String dt22 = rp099.substring(i2,i5+one);
	dt22 = KJIUtils.replaceWith(dt22,"<B>","<b><font color='#0000bb'>");
	dt22 = KJIUtils.replaceWith(dt22,"</B>","</font></b>");
	dt22 = KJIUtils.replaceWith(dt22,"<CODE>","<B>");
	dt22 = KJIUtils.replaceWith(dt22,"</CODE>","</B>");
	dt22 = KJIUtils.replaceWith(dt22,"<tt>","<B>");
	dt22 = KJIUtils.replaceWith(dt22,"</tt>","</B>");
	dt22 = KJIUtils.replaceWith(dt22,"<TT>","<B>");
	dt22 = KJIUtils.replaceWith(dt22,"</TT>","</B>");
	dt22 = KJIUtils.replaceWith(dt22,"<code>","<B>");
	dt22 = KJIUtils.replaceWith(dt22,"</code>","</B>");
	dt22 = KJIUtils.replaceWith(dt22,"<HR>","<br>");
	dt22 = KJIUtils.replaceWith(dt22,"<hr>","<br>");
	dt22 = KJIUtils.replaceWith(dt22,"</PRE>","</b>");
	dt22 = KJIUtils.replaceWith(dt22,"<PRE>","<b>");
	dt22 = KJIUtils.replaceWith(dt22,"</pre>","</b>");
	dt22 = KJIUtils.replaceWith(dt22,"<pre>","<b>");
    
	    
    String cstr = 
	"<IMG SRC='jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/pubfield.gif'>";
	
    dt22 = "</font>" + cstr + dt22;
	
	rp = rp + dt22;
	}
	else
	{
	i3 = 10000;  
	}
	      
		}
		else
		{
	i3 = 10000; 
		}
   
		
	}while(i3 < 400 && i2 >= 0);
    
	  
    }
   }
   catch(Exception zzza)
       {
	 
       }
       if(rp.length() > 0)
       {
    
	 rp = 
	     
		"<br><br>"+
		"<b><font color='#aa11aa'>Public Fields :</font></b><br>" +
		 "<br>" + rp + "<br><br>" +
		 "<hr>" +
		 "<br>";
	 
       }
   
    
   // Links whose anchor has no '(' (field or section anchors) lose their opening tag, while method
   // links stay; at most 60 links are examined.
   int i2 = 0;
   int i3 = 0;
   
    try{
   do{
     i3++;
   i2 = rp.indexOf("href=",i2+1);
  
   if(i2 > 0)
   {
   int inx = rp.indexOf(">",i2);
   int ist = rp.lastIndexOf("<",i2);
   int inx2 = rp.indexOf("#",i2);
  
   if(inx2 > 0 && inx2 < inx)
   {
   String sg20 = rp.substring(inx2,inx);
   int i216 = sg20.indexOf("(");
   if(i216 < 0)
   {
   String zt22A = rp.substring(0,ist);
   
   String zt23A = rp.substring(inx+1,rp.length());
   rp = zt22A + zt23A;
   }
   }

   }
  
   }while(true && i2 >= 0 && i3 < 60);
   
    }
    catch(Exception zzx)
   {
       
   }
   
    
    
    // The class description runs from the '</H2>' after 'CLASS DATA' to the next '====' divider
    // and is cut at the first comment marker.
    int i20 = s77.indexOf("</H2>",
	    s77.indexOf("CLASS DATA"));
    
    String dt22 = s77.substring(i20,s77.indexOf("====",i20+30));

    int ixx = dt22.indexOf("<!");
     
    if(ixx > 0)
    {
    dt22 = dt22.substring(0,ixx);
    
    }
    
    String zn22 = dt22;
    
     
    zn22 = KJIUtils.replaceWith(zn22, "<DT>","");
    
    zn22 = KJIUtils.replaceWith(zn22, "</DT>","");
    
    zn22 = KJIUtils.replaceWith(zn22, "<DD>","");
    
    zn22 = KJIUtils.replaceWith(zn22, "</DD>","");
    
    zn22 = KJIUtils.replaceWith(zn22, "<DL>","");
    
    zn22 = KJIUtils.replaceWith(zn22, "Since:","<BR><BR>Since: ");
    
    
    dt22 = zn22;
    
   
    i20 = -1;
    
    do
    {
    i20++;
    
     dt22 = 
	KJIUtils.
	replaceWith(
	    dt22,"<br>","<BR>");
    
    }while(i20 < 2);
    
   
    
    
    dt22 = KJIUtils.replaceWith(dt22,"</DL>","");
    dt22 = KJIUtils.replaceWith(dt22,"</H2>","");
    
    dt22 = KJIUtils.replaceWith(dt22,"<br>","<BR>");
    
    dt22 = KJIUtils.replaceWith(dt22,"<BR>\n","<BR>");
    dt22 = KJIUtils.replaceWith(dt22,"<BR><BR><BR>","<BR><BR>");
    
    dt22 = KJIUtils.replaceWith(
	    dt22,"<PRE>","<PRE><b><font face='Verdana'>");
	    dt22 = 
	        KJIUtils.replaceWith(
	    dt22,"</PRE>","</font></b></PRE>");
	    
    dt22 = 
	KJIUtils.replaceWith(dt22,"Since:","<BR><BR>Since: ");
    dt22 = 
	KJIUtils.replaceWith(dt22,"See Also:","<BR><BR>See Also: ");
    dt22 = KJIUtils.replaceWith(dt22,"\n\n","\n");
    

 dt22 = 
	KJIUtils.replaceWith(dt22,"<P>\n","<P>");

dt22 = 

   KJIUtils.replaceWith(dt22,"<P><BR><BR>","<P>");

dt22 = 
	KJIUtils.replaceWith(dt22,"\n\n","\n");
dt22 = 
	KJIUtils.replaceWith(dt22,"</PRE>\n","</PRE>");

dt22 = 
	KJIUtils.replaceWith(dt22,"</PRE><BR><BR>","</PRE>");

dt22 = 
	KJIUtils.replaceWith(dt22,"<BR><BR><PRE>","<PRE>");

dt22 = 
	KJIUtils.replaceWith(dt22,"<BR><BR><P>",
	"<P>");

dt22 = 
	KJIUtils.replaceWith(dt22,
	"<P><BR><BR>","<P>");

dt22 = 
	KJIUtils.replaceWith(dt22,
	"<HR>"
		    ,"<BR><BR><HR>");
dt22 = 
	KJIUtils.replaceWith(dt22,
	"<BR><BR><BR><HR>","<BR><BR><HR>");

dt22 = 

	KJIUtils.replaceWith(dt22,"</PRE><BR><HR>",
	"</PRE><HR>");
dt22 = 
	KJIUtils.replaceWith(dt22,"<P><P>","<P>");
dt22 = 

	KJIUtils.replaceWith(dt22,"<P>","</P><P>");

dt22 = 

	KJIUtils.replaceWith(dt22,"<P><BR><BR>","<P>");

dt22 = 
	KJIUtils.replaceWith(dt22,"<P>","<P><font face='Verdana'>");
dt22 = 
	KJIUtils.replaceWith(dt22,"<P><font face='Verdana'><BR><BR>","<P>");
dt22 =     
 KJIUtils.replaceWith(dt22,"<BR><BR><br><br>","<BR><BR>");
 
 dt22 = KJIUtils.replaceWith(dt22,"extends"," extends");
 
 dt22 =
	KJIUtils.replaceWith(dt22,"implements"," implements");

dt22 = 

KJIUtils.replaceWith(dt22,"</PRE><BR><BR>","</PRE>");

dt22 = 

KJIUtils.replaceWith(dt22,"<HR>\n","<HR>");

dt22 = KJIUtils.replaceWith(dt22,"<HR><PRE>","<HR><BR><PRE>");
		     
dt22 = 
 KJIUtils.replaceWith(dt22,"<P><font face='Verdana'><B><BR><BR>","<P><font face='Verdana'><B>");

 i20 = -1;
 
    do
    {
    i20++;
    
     dt22 = 
	KJIUtils.
	replaceWith(
	    dt22,"<br>","<BR>");
    
    }while(i20 < 2);
   
    
   
   // xa is the working copy of the description from here on.
   String xa = KJIUtils.replaceWith(dt22,"Type Parameters:","Type parameters: ");
   
   
    
   
    
  try{
        
   i20 = 0;
   // ccc is a field; it is reset here so each call gets its own 30-pass cap.
   ccc = 0;
   // doc-files and resources icon tags are replaced by the bundled inherit.gif. The second loop
   // uses the count the first left behind as its entry condition, so it does not run when the
   // first used all 30 passes.
   while(ccc < 30 && i20 >= 0){
       
      ccc++;
     i20 = xa.indexOf("doc-files/inherit.gif");
     
     
      String zt22 = "";
      String zt23 = "";
     if(i20 > 0)
     {
         
     i20 = xa.lastIndexOf("<",i20);
     int i22 = xa.indexOf(">",i20);
     zt22 = xa.substring(0,i20);
      zt23 = xa.substring(i22+1,xa.length());
     xa = zt22 + "<img src='jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/inherit.gif'>" + zt23;
     
     }
   }
   
   
   i20 = 0;
   while(ccc < 30 && i20 >= 0){
   i20 = xa.indexOf("resources/inherit.gif");
     
     
      String zt22 = "";
      String zt23 = "";
     
     if(i20 > 0)
     {
     i20 = xa.lastIndexOf("<",i20);
     int i22 = xa.indexOf(">",i20);
     zt22 = xa.substring(0,i20);
      zt23 = xa.substring(i22+1,xa.length());
     xa = zt22 + "<img src='jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/inherit.gif'>" + zt23;
     }
   }
   
  }catch(Exception wew2)
	      {
	          
	      }

       i2 = 0;
       i3 = 0;
       try{
	do{
	      i3++;
	    i2 = xa.indexOf("href=",i2+1);
	      
	     
	    if(i2 > 0)
	    {
	    int inx = xa.indexOf(">",i2);
	    int ist = xa.lastIndexOf("<",i2);
	    int inx2 = xa.indexOf("#",i2);
	   
	    if(inx2 > 0 && inx2 < inx)
	    {
	    String sg20 = xa.substring(inx2,inx);
	    int i216 = sg20.indexOf("(");
	    if(i216 < 0)
	    {
	    String zt22 = xa.substring(0,ist);
	    
	    String zt23 = xa.substring(inx+1,xa.length());
	    xa = zt22 + zt23;
	    }
	    }
	   
	    }
	   
	    }while(true && i2  >= 0 && i3 < 60);
	    
	    }
	    catch(Exception zzy)
	    {
	       
	    }
   
    
    

     // The fields section is appended after the description.
     String xa2 = xa + rp;
      
     String fs = "2";
    
     String jw = ide.getJVer();
     if(!jw.startsWith("1.3")){
      fs = "3";
     }
     
     
     String cstr1 = 
		  "<IMG SRC='jar:file:" + homePath + "/" + 
		    ide.getJarName() + "!" + "/pview.gif" + "'>";
      
      String cstr2 = 
	     cstr1;
      
     String tz = "";
    
     boolean skipUse = false;
     
     
     // The 'Use of' link is added except for String, Object and summary pages, and dropped when
     // the local class-use page exceeds 50000 bytes. Its href 'Use of java.util List' is the form
     // doLink splits apart.
     if(!dt1.equals("String") && 
	 !dt1.equals("Object") &&
	 dt1.indexOf("summary") < 0 &&
	 cln.indexOf("summary") < 0)
     {
     String ctb02 = "<IMG src='jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/r.gif'>";
     
      String dtz = cln.replace('.','/');
     
      String d0 = ide.getJavaDocPath() +
		      "/" + dtz + "/class-use/" + dt1 + ".html";
		      
      File ft = new File(d0);
      
      if(ft.exists() && ft.length() > 50000)
      {
	  skipUse = true;
      }
	      
      if(isClass)      
      {
     tz = "<BR><BR>" +
	 "<B>" + "<font size='3' face='Verdana'>" + ctb02 + "<A href='Use of " +
	  cln.replace('/','.') + " "  + dt1 +
	 "'>Use of class " + cln.replace('/','.') + "." + dt1 + "</A></B>" +"<BR>" +
	 "View all subclasses, and methods that take this class as a parameter or return it." + "</font>" +
	 
	 "<BR><BR>";
      }
      else
      {
	  tz = "<BR><BR>" + "<B>" + "<font size='3' face='Verdana'>" + ctb02 + "<A href='Use of " +
	  cln.replace('/','.') + " "  + dt1 + 
	 "'>Use of interface " +
	  cln.replace('/','.') + "." + dt1 + "</A></B>" +"<BR>" +
	 "View all implementing classes, and methods that take this interface as a parameter or return it." + "</font>" +
	 
	 "<BR><BR>";
      }
      
     }
     
	      
	      if(cstr2.trim().length() == 0)
	      {
	      
	      return " ";
	      }
		  
		  
		  if(skipUse)
		  {
		      tz = "";
		  }
	  
	      // Page header: an icon and the dotted class name, then description, fields and the usage
	      // link.
	      s77 = 
	      
		  "<html>"+
		      "<body bgcolor='#ffffff' face='Verdana' fontsize='" +
		    fs + "'>"+ 
		 
	      cstr2 + 
	       
	      "&nbsp;" +
			  
	      "<b>" +
			  
	      "<font color='#dd2266'>" + fnm.replace('/','.') + 
			  
	      "</font>" + "</b><br>" +   
			 
	      xa2 + tz + "<br><br>" + "</body>" +
			  
	      "</html>" ;
     
	      // Labels such as 'Subclasses:' get a line break after them.
	      s77 = KJIUtils.replaceWith(s77,"class:","class:<BR>");
	      
	      
	      s77 = KJIUtils.replaceWith(s77,"Class:","Class:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"interface:","interface:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"Interface:","Interface:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"Classes:","Classes:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"Interfaces:","Interfaces:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"Subclasses:","Subclasses:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"Superclasses:","Superclasses:<BR>");
			  
			  
	      s77 = KJIUtils.replaceWith(s77,"Subinterfaces:","Subinterfaces:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"Superinterfaces:","Superinterfaces:<BR>");
			  
			  
			  
	      s77 = KJIUtils.replaceWith(s77,"Classes:","Classes:<BR>");
	      
			  
	      s77 = KJIUtils.replaceWith(s77,"<P><font face='Verdana'><BR><BR>","<P>");
			  
	      s77 = KJIUtils.replaceWith(s77,"<P><font face='Verdana'><P><font face='Verdana'>",
		      "<P><font face='Verdana'>");

	      s77 = KJIUtils.replaceWith(s77,
		      "<P><font face='Verdana'><br><br>","<P><font face='Verdana'>");

	      s77 = KJIUtils.replaceWith(s77,"<DL>","");
	      s77 = KJIUtils.replaceWith(s77,"<DD>","");
	      s77 = KJIUtils.replaceWith(s77,"</DL>","");
	      s77 = KJIUtils.replaceWith(s77,"</DD>","");
	      
	      
	      
	      
	      s77 = KJIUtils.replaceWith(s77,"<DT>","");
		    
	      
		        s77 = KJIUtils.replaceWith(s77,"</DT>","");
	    
			  
	      
	      s77 = KJIUtils.replaceWith(s77,"\n\n","\n");
			  
	      s77 = KJIUtils.replaceWith(s77,"<P>\n","<P>");
			  
	      s77 = KJIUtils.replaceWith(s77,"<P><BR><BR>","<P>");
	      s77 = KJIUtils.replaceWith(s77,"</PRE><P><font face='Verdana'><p>"
		      ,"</PRE>");
	      s77 = KJIUtils.replaceWith(s77,"<P><font face='Verdana'><p>"
		      ,"<P><font face='Verdana'>");
	      s77 = KJIUtils.replaceWith(s77,"<p>","</P><P><font face='Verdana'>");
	      s77 = KJIUtils.replaceWith(s77,"</P></P>"
		      ,"</P>");
	      
	      s77 = KJIUtils.replaceWith(s77,"<font face='Verdana'><font face='Verdana'>"
		      ,"<font face='Verdana'>");

			  
	      s77 = KJIUtils.replaceWith(s77,"Since:", 
		      "<BR><BR>Since: ");
	      
	      s77 = 
		  KJIUtils.replaceWith(s77,"See Also:","<BR><BR>See Also: ");
			  
	      
	      // Section labels get icons loaded from the application jar.
	      String cstr = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/find.gif";
      
	     
			  
	      s77 = KJIUtils.replaceWith(s77,"See Also:","<IMG SRC='" +
			 cstr + "'>" +
		      "&nbsp;See Also: ");
			  
	      String cstr3 = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/ret.gif";
     
	    
			  
	      s77 = KJIUtils.replaceWith(s77,"Returns:","<IMG SRC='" +        cstr3 + "'>" +
			    "&nbsp;Returns: ");
			  
	      String cstr4 = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/redo_z2.gif";
      
			  
	     s77 = 
		KJIUtils.replaceWith(s77,"Overrides:",
		"<IMG SRC='" + cstr4 + "'>" +
		    "&nbsp;Overrides: ");
			  
	      String cstr4A = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/p_view_z4.gif";
      
			  
	     s77 = 
		KJIUtils.replaceWith(s77,"Specified By:",
		"<IMG SRC='" + 
		    cstr4A + "'>" + "&nbsp;Specified By :");
			  
	      String cstr5 = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/params.gif";
      
	    s77 =    
		KJIUtils.replaceWith(s77,"Parameters:",
		"<IMG SRC='" + 
		      cstr5 + "'>" +
		    "&nbsp;Parameters: ");
			  
	      String cstr6 = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/since.gif";
      
			  
	     s77 = 
	     KJIUtils.replaceWith(
		 s77,"Since:","<IMG SRC='" +
		cstr6
		 + "'>" +
		    "&nbsp;Since:");
			  
	      String cstr7 = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/throws.gif";
      
			  
	     s77 =     
		KJIUtils.replaceWith(s77,"Throws:", "<IMG SRC='" +
			    cstr7 + "'>" +
		    "&nbsp;Throws: ");
			  
	    i3 = -1; 
	  
			  

		 do
		 {
		    i3++; 
		s77 = 
		    KJIUtils.replaceWith(s77,"<br>","<BR>");
		 }while(i3 < 2);
		

			  
	      
		
		// Every image starts after a double break; repeated breaks are collapsed afterwards.
		s77 = KJIUtils.replaceWith(s77,"<IMG ","<BR><BR><IMG ");
		
	      s77 = KJIUtils.replaceWith(s77,
		      "<BR><BR><BR><BR>","<BR><BR>");
	      s77 = KJIUtils.replaceWith(s77,
		      "<BR><BR><BR>","<BR><BR>");
	      s77 = KJIUtils.replaceWith(s77,
		      
		      "<BR><BR><BR>","<BR><BR>");
		      
		      i3 = -1;
		      
		    do
		    {
		      i3++; 
	      s77 = KJIUtils.replaceWith(s77,
		      
		      "<BR><BR><BR>","<BR><BR>");
		    }while(i3 < 2);
	     
		      

	      s77 = KJIUtils.replaceWith(s77,
		      "<P><font face='Verdana'><B><BR><BR>","<P><font face='Verdana'><B>");
	      
	      
	      s77 = KJIUtils.replaceWith(s77,
		      "<P><font face='Verdana'><BR><BR>","<P><font face='Verdana'>");
	     
	      
	      s77 = KJIUtils.replaceWith(s77,"<P><BR><BR>","<P>");
	      s77 = KJIUtils.replaceWith(s77,"<BR><BR><P>","<P>");
	     
	      s77 = KJIUtils.replaceWith(s77,"<BR><BR></P><P>","</P><P>");
	      s77 = 
		  KJIUtils.replaceWith(s77,"<P>","</P><P>");
	     
	      s77 = KJIUtils.replaceWith(s77,"</P></P>","</P>");
	      
	      
	       s77 = 
		  KJIUtils.replaceWith(s77,
		      "<P><b><font color='#0000bb'><BR><BR>","<P>");
	      
	      
	      s77 = KJIUtils.replaceWith(s77,"<body bgcolor='#ffffff' face='Verdana' fontsize='3'><BR><BR><IMG ",
		  "<body bgcolor='#ffffff' face='Verdana' fontsize='3'><IMG ");
	    
	      
	    
	      s77 = KJIUtils.replaceWith(s77,"<P><B><BR><BR><IMG ",
		      "<P><B><IMG ");
	      
	      s77 = KJIUtils.replaceWith(s77,"<BR><BR><B><BR><BR>","<BR><BR><B>");
	      
	      
	      s77 = KJIUtils.replaceWith(s77, "</PRE></P><P>","</PRE><P>");
	      // Relative doc-files references become file URLs under the local javadoc folder.
	      s77 = KJIUtils.replaceWith(s77, "=\"doc-files","=\"file:///" + ide.getJavaDocPath() + "/" +
		      cln.replace('.','/') + "/doc-files");
	      
	     
		 
		 try
		 {
		     // Removes up to 25 'Constant Field Values' links together with the image before each;
		     // 25 is also the length of 'Constant Field Values</A>'.
		     for(int ic = 0; ic < 25; ic++)
		     {
		      int ix20 = 
			 s77.indexOf("Constant Field Values</A>");
		 
		     if(ix20 > 0)
		     {
		      int ixz = s77.lastIndexOf("<IMG ",ix20);
		      if(ixz > 0)
		      {
			  s77 = s77.substring(0,ixz) +
			  s77.substring(ix20+25,s77.length());
		  }
		     }
		     else
		     {
			 ic = 30;
		     }
		     }
		 
		 }
		 
		 catch(Exception ccon)
		 {
		     
		 }
		 

			   
	      s77 = KJIUtils.replaceWith(s77,"<BR><BR>\n<BR><BR>","<BR><BR>");
	      s77 = KJIUtils.replaceWith(s77,"<P><BR><BR>","<P>");
	      s77 = KJIUtils.replaceWith(s77,"<P>\n<BR><BR>","<P>");
	      

				    
	      s77 = KJIUtils.replaceWith(s77,
		      "<P><BR>","<P>");
	      
	      s77 = KJIUtils.replaceWith(s77,
		      "<BR><BR>\n<BR></font><BR><BR>","</font><BR><BR>");
	     
	      s77 = KJIUtils.replaceWith(s77,"<BR><BR><BR></font><BR><BR>",
		      "</font><BR><BR>");
	      
	      s77 = KJIUtils.replaceWith(s77,
		      "<BR>\n<BR></font><BR><BR>","</font><BR><BR>");
	      s77 = KJIUtils.replaceWith(s77,
		      
		      "<BR><BR></font><BR><BR>","</font><BR><BR>");
	    
	      s77 = KJIUtils.replaceWith(s77,
		      "<P>\n<BR></font><BR><BR>","</font><P>");
	      s77 = KJIUtils.replaceWith(s77,
		      "<P><BR></font><BR><BR>","</font><P>");
	      s77 = KJIUtils.replaceWith(s77,
		      "<P>\n</font><BR><BR>","</font><P>");
	      
	      s77 = KJIUtils.replaceWith(s77,
		      "<P></font><BR><BR>","</font><P>");

	      // zz is returned; the page is also written to the cache, and write errors are ignored.
	      zz = s77;

	      try{
	      KJIUtils.writeFile(cls, s77);
		   long lp2R = new File(cls).lastModified();
		   
	      }catch(Exception kmr)
	      {
		  
	      }

	      }   
	 
	      
	      // An empty result is reported as a single space, which callers treat as no page.
	      if(zz.trim().length() == 0)
	      {
	      return " ";
	      
	      }
	      
	   return zz;
	  }
	   
	
   

        catch(Exception b1x)
       {
	   return " ";
       }
    }




    /**
     * Builds the 'Uses of' page for packName.className from the cached cu.html, or from the
     * javadoc class-use page locally or online. The text between the 'END OF' navigation and the
     * last 'START OF' marker is kept, table markup becomes breaks, headings get rules, icons and
     * colour, usage lists are indented, comments and empty anchors go, and the result is cached.
     */
    public String getCU(String packName, String className)
    {
      boolean first = true;
      
      String K = "";
      try
      {
        String dir = uh + "/tjidocs/" + packName.replace('.','/') + "/" + className;
        File tf = new File(dir + "/cu.html");
        boolean useLocalFile = true;
        // An empty cached file is deleted and rebuilt.
        if (tf.exists())
        {
          long ll = tf.length();
          if (ll == 0)
          {
            tf.delete();
            useLocalFile = false;
          }
        }
        if (tf.exists() && useLocalFile) return KJIUtils.readFile(dir + "/cu.html"); 
        
        try
        {
          File dirF = new File(dir);
          // The cache folder is per class, e.g. tjidocs/java/util/List/cu.html.
          dirF.mkdirs();
        } catch(Exception e) { }
        
        String fullPath = ide.getJavaDocPath() + "/" + packName.replace('.','/') + "/class-use/" + className + ".html";
        tf = new File(fullPath);
        if (tf.exists()) K = KJIUtils.readFile(fullPath);      
        if (K.length() < 10) K = getOnline(packName.replace('.','/') + "/class-use/" + className + ".html");
 
        int p1 = K.indexOf("END OF "); 
        if (p1 > 0)
        {
          int usesPos = K.indexOf("Uses of", p1);
          // '<b>' opens the bold heading that starts at 'Uses of'.
          if (usesPos > 0) K = "<b>" + K.substring(usesPos,K.length());
        
          int startPos = K.lastIndexOf("START OF ");
          if (startPos > 0)
          {
            K = K.substring(0,K.lastIndexOf("<!--",startPos));
            K = basicTidy(K);

            // trim K of <TABLE > </TABLE>  <TR> <TH> <TD>
            
            int p = 0;
            try
            {
              // Each loop removes one opening tag per pass and stops when none is left after index
              // 0.
              while (p >= 0)
              {
                p = K.indexOf("<TABLE");
                if (p > 0)
                {
                  int p4 = K.indexOf(">",p);
                  if (p4 > 0)
                  {
                    String t1 = K.substring(0,p);
                    String t2 = K.substring(p4 + 1,K.length());
                    K = t1 + t2;
                  }
                }
              }
            } catch(Exception e) { }
            p = 0;
            try
            {
              while (p >= 0)
              {
                p = K.indexOf("<TH");
                if (p > 0)
                {
                  int p4 = K.indexOf(">",p);
                  if (p4 > 0)
                  {
                    String t1 = K.substring(0,p);
                    String t2 = K.substring(p4 + 1,K.length());
                    K = t1 + t2;
                  }
                }
              }
              
            } catch(Exception e) { }

            p = 0;
            try
            {
              while (p >= 0)
              {
                // Row tags become double breaks and cell tags single breaks.
                p = K.indexOf("<TR");
                if (p > 0)
                {
                  int p4 = K.indexOf(">",p);
                  if (p4 > 0)
                  {
                    String t1 = K.substring(0,p);
                    String t2 = K.substring(p4 + 1,K.length());
                    K = t1 + "<BR><BR>" + t2;
                  }
                }
              }
              
            } catch(Exception e) { }

            p = 0;
            try
            {
              while (p >= 0)
              {
                p = K.indexOf("<TD");
                if (p > 0)
                {
                  int p4 = K.indexOf(">",p);
                  if (p4 > 0)
                  {
                    String t1 = K.substring(0,p);
                    String t2 = K.substring(p4 + 1,K.length());
                    K = t1 + "<BR>" + t2;
                  }
                }
              }
              
            } catch(Exception e) { }
          
            K = KJIUtils.replaceWith(K,"&nbsp;"," ");
            K = KJIUtils.replaceWith(K,"No usage of","<BR><BR>No usage available for");

            K = KJIUtils.replaceWith(K," <BR>","<BR>");
            K = KJIUtils.replaceWith(K,"<BR> ","<BR>");
            K = KJIUtils.replaceWith(K," </A>","</A>");
            K = KJIUtils.replaceWith(K,"<BR><BR><BR>","<BR><BR>");
            K = KJIUtils.replaceWith(K,"<BR><BR><BR>","<BR><BR>");
            
            K = KJIUtils.replaceWith(K,"<CODE>","<B>");
            K = KJIUtils.replaceWith(K,"</CODE>","</B>");
            K = KJIUtils.replaceWith(K,"<TT>","<B>");
            K = KJIUtils.replaceWith(K,"</TT>","</B>");
            
            p = 0;
            try
            {
              // Each heading such as 'Methods in java.util that return List' is wrapped, up to its
              // next break, with a rule, an icon and colour; the next search starts 90 characters
              // past the old break; at most 75 headings.
              for (int x=0;x<75;x++)
              {
                p = K.indexOf("Methods in",p);
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p2 = K.indexOf("<BR>",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t2 = K.substring(p,p2).trim();
                  String t3 = K.substring(p2,K.length()).trim();
                  String L = "<BR><BR><HR><BR><BR><IMG src='jar:file:" + homePath + "/" + ide.getJarName() + "!/purple.gif'><B><FONT color='#BB00AA'>";
                  K = t1 + L + t2 + "</FONT></B>" + t3;
                  p = p2 + 90;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }
              
            p = 0;
            try
            {
              for (int x=0;x<75;x++)
              {
                p = K.indexOf("Fields in",p);
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p2 = K.indexOf("<BR>",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t2 = K.substring(p,p2).trim();
                  String t3 = K.substring(p2,K.length()).trim();
                  String L = "<BR><BR><HR><BR><BR><IMG src='jar:file:" + homePath + "/" + ide.getJarName() + "!/purple.gif'><B><FONT color='#BB00AA'>";
                  K = t1 + L + t2 + "</FONT></B>" + t3;
                  p = p2 + 90;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }

            // continues from where the "Fields in" search stopped
            try
            {
              for (int x=0;x<75;x++)
              {
                p = K.indexOf("Packages that",p);
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p2 = K.indexOf("<BR>",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t2 = K.substring(p,p2).trim();
                  String t3 = K.substring(p2,K.length()).trim();
                  String L = "<BR><BR><HR><BR><BR><B><FONT color='#BB00AA'>";
                  K = t1 + L + t2 + "</FONT></B>" + t3;
                  p = p2 + 90;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }

            p = 0;
            try
            {
              for (int x=0;x<75;x++)
              {
                p = K.indexOf("Constructors in",p);
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p2 = K.indexOf("<BR>",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t2 = K.substring(p,p2).trim();
                  String t3 = K.substring(p2,K.length()).trim();
                  String L = "<BR><BR><HR><BR><BR><IMG src='jar:file:" + homePath + "/" + ide.getJarName() + "!/purple.gif'><B><FONT color='#BB00AA'>";
                  K = t1 + L + t2 + "</FONT></B>" + t3;
                  p = p2 + 90;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }
           
            p = 0;
            try
            {
              for (int x=0;x<75;x++)
              {
                // The top 'Uses of Class' or 'Uses of Interface' heading is skipped. Other 'Uses
                // of' headings get a rule and the r.gif icon, and their lists go into a
                // blockquote; the first such heading is preceded by breaks instead of a closing
                // blockquote.
                p = K.indexOf("Uses of",p);
                int p3 = -2;
                if (p >= 0)
                {
                  p3 = K.indexOf("Uses of Class",p);
                  int p4 = K.indexOf("Uses of Interface",p);
                  if (p4 >= 0)
                    if (p4 < p3 || p3 < 0) p3 = p4;
                }

                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                if (p == p3)
                {
                  p++;
                  continue;
                }
                int p2 = K.indexOf("<BR>",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t2 = K.substring(p,p2).trim();
                  String t3 = K.substring(p2,K.length()).trim();
                  String L = "<HR><BR><BR><IMG src='jar:file:" + homePath + "/" + ide.getJarName() + "!/r.gif'>" +
                   "<B><FONT color='#000000'>";

                  String jj = "</blockquote>";
                  if (first) jj = "<BR><BR>";
                  String kk = "<blockquote>";
                  
                  first = false;

                  // Leading breaks are removed so the list starts directly inside the blockquote.
                  while (true)
                  {
                    if (t3.startsWith("<BR>"))
                      t3 = t3.substring(4,t3.length()).trim();
                    else
                      break;
                  }

                  K = t1 + jj +  L + t2 + "</FONT></B>" + kk + t3;
                  p = p2 + 90;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }

            p = 0;

            try
            {
              for (int x=0;x<75;x++)
              {
                p = K.indexOf("Subclasses of",p);
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p2 = K.indexOf("<BR>",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t2 = K.substring(p,p2).trim();
                  String t3 = K.substring(p2,K.length()).trim();
                  String L = "<BR><BR><HR><BR><BR><IMG src='jar:file:" + homePath + "/" + ide.getJarName() + "!/purple.gif'><B><FONT color='#BB00AA'>";
                  K = t1 + L + t2 + "</FONT></B>" + t3;
                  p = p2 + 90;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }

            try
            {
              for (int x=0;x<75;x++)
              {
                // HTML comments are removed, at most 75 of them.
                p = K.indexOf("<!-");
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p2 = K.indexOf("->",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t3 = K.substring(p2+2,K.length()).trim();
                  K = t1 + t3;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }
            
            try
            {
              for (int x=0;x<75;x++)
              {
                // Empty anchors ending in '"></A>' are removed with their opening '<A ' tag.
                p = K.indexOf("\"></A>");
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p3 = K.lastIndexOf("<A ",p);
                if (p3 <= 0) {x = 75; continue;}
                String t1 = K.substring(0,p3).trim();
                String t3 = K.substring(p+6,K.length()).trim();
                K = t1 + t3;
              }
            } catch(Exception e) { }

            K = KJIUtils.replaceWith(K,"</FONT>","");
            K = KJIUtils.replaceWith(K,"<CODE>","<B>");
            K = KJIUtils.replaceWith(K,"</CODE>","</B>");
            K = KJIUtils.replaceWith(K,"<TT>","<B>");
            K = KJIUtils.replaceWith(K,"</TT>","</B>"); 
            
            K = KJIUtils.replaceWith(K,"</TABLE>","<BR>");
            // Font size values such as '+2' and '-1' are removed.
            K = KJIUtils.replaceWith(K,"+2","");
            K = KJIUtils.replaceWith(K,"+1","");
            K = KJIUtils.replaceWith(K,"-1","");
            K = KJIUtils.replaceWith(K,"-2","");
            K = KJIUtils.replaceWith(K,"+3","");
            K = KJIUtils.replaceWith(K,"</TD>","");
            K = KJIUtils.replaceWith(K,"</TR>","<BR>");
            K = KJIUtils.replaceWith(K," <BR>","<BR>");
            K = KJIUtils.replaceWith(K," <BR>","<BR>");
            K = KJIUtils.replaceWith(K,"<BR> ","<BR>");
            K = KJIUtils.replaceWith(K,"<BR><BR><BR>","<BR><BR>");
            K = KJIUtils.replaceWith(K,"<BR><BR><BR>","<BR><BR>");
            K = KJIUtils.replaceWith(K,"<FONT SIZE=\"\">","");

            K = KJIUtils.replaceWith(K,"</H2>","");
            K = KJIUtils.replaceWith(K,"</CENTER>","");

            // Repeated passes move breaks out of bold runs, so '<BR><BR></B>' becomes
            // '</B><BR><BR>'.
            for (int x=0;x<15;x++)
              K = KJIUtils.replaceWith(K,"<BR></B>","</B><BR>");

            K = KJIUtils.replaceWith(K,"<blockquote><BR>","<blockquote>");
            K = KJIUtils.replaceWith(K,"<blockquote><BR>","<blockquote>");

            K = KJIUtils.replaceWith(K,"<BR></blockquote>","</blockquote>");
            K = KJIUtils.replaceWith(K,"<BR></blockquote>","</blockquote>");
            K = KJIUtils.replaceWith(K,"<BR></blockquote>","</blockquote>");

            K = KJIUtils.replaceWith(K,"<BR><blockquote>","<blockquote>");
            K = KJIUtils.replaceWith(K,"<BR><blockquote>","<blockquote>");

            K = KJIUtils.replaceWith(K,"</blockquote><BR><BR>","</blockquote><BR>");
            K = KJIUtils.replaceWith(K,"</blockquote><BR><BR>","</blockquote><BR>");

            K = KJIUtils.replaceWith(K,"</BLOCKQUOTE><BR><BR>","</BLOCKQUOTE><BR>");
            K = KJIUtils.replaceWith(K,"</BLOCKQUOTE><BR><BR>","</BLOCKQUOTE><BR>");

            K = KJIUtils.replaceWith(K,"</UL><BR>","</UL>");
            K = KJIUtils.replaceWith(K,"</OL><BR>","</OL>");
          }
        }

        // An empty result is written as well; the next call deletes that empty cache file and
        // rebuilds.
        K = extraTidy(K);
        try
        {
          KJIUtils.writeFile(dir + "/cu.html",K);
        } catch(Exception e) { }
      }
      catch(Exception e) { }
      return K;
    }
    





	public String tryGetProjDoc(String sffff){
		if (addmenu){
			return "";
		}
		String s1="";
		try{
			String sos=sffff.trim();
			String cpa="";

			String cbd=ide.getCBD();
			cpa=ide.getCPA();

			if (cbd.length()==0){
				return "";
			}

			String css=sos;
			int j9=css.lastIndexOf("/");
			if (j9>0){
				css=css.substring(j9+1, css.length());
			}
			String z00="";
			if (cpa.length()>0){
				z00="/"+cpa;
			}
			String zz=cbd+z00+"/docs/"+css;

			File f=new File(zz);

			if (f.exists()){
				s1=KJIUtils.readFile(zz);

				int k1=s1.indexOf("<p>");
				int k2=s1.indexOf("<hr>");
				s1=s1.substring(0, k1)+s1.substring(k2+"<hr>".length()+4, s1.length());
				int k22=s1.lastIndexOf("<hr>");

				s1=s1.substring(0, k22)+"<br><br>"+"</body></html>";

			}
		}catch(Exception ux){}
		return s1;
	}

	/**
	 * Shows the page for a class. The '$' nested form is used when it loads, and a repeat of the
	 * class in cS returns at once. Two hard-coded names read a bundled page from
	 * ide.getHomePath()/tjidocs; any other class is fetched by a mode 0 CDET inside an invokeLater
	 * task and shown by after(), which also adds it to the history.
	 */
	public void cdetails(final String sf){
		try{
			String sf2=sf;

			try{
				int iff=sf2.lastIndexOf(".");
				int iff1=sf2.lastIndexOf(".",iff-1);
				String s1=sf2.substring(iff1+1,iff1+2);

				if (s1.charAt(0)==s1.toUpperCase().charAt(0)){//try inner class
					int ii0=sf2.lastIndexOf(".");
					String s0=sf2.substring(0, ii0);
					String s00=sf2.substring(ii0+1, sf2.length());
					sf2=s0+"$"+s00;
					String yy=CFN2(sf2);
					if (yy.length()==0){
						sf2=sf;
					}
				}
			}catch(Exception un){
			}

			if (cS.equals(sf2)){
				return;
			}
			cS=sf2;

			ide.setCursor2(3);




			boolean dunf=false;
			String zzf="";

			if (sf2.equals("com.torralin.turtle.Turtle")){

				try{
					zzf=KJIUtils.readFile(ide.getHomePath()+"/tjidocs/Turtle.html");
					int kii=zzf.indexOf("Package");
					if (kii>0){
						kii=zzf.lastIndexOf("<p>", kii);
					}
					if (kii>0){
						zzf=zzf.substring(kii, zzf.length()).trim();
						zzf="<html><body face='Verdana'>"+zzf;
					}
					kii=zzf.lastIndexOf("<hr>");
					if (kii>0){
						zzf=zzf.substring(0, kii).trim();
						zzf=zzf+"<br><br>"+"</body></html>";
					}
					if (zzf.length()>0){
						dunf=true;
					}
				}catch(Exception exU){}
			}

			if (sf2.equals("com.torralin.turtle.TurtleFrame")){

				try{
					zzf=KJIUtils.readFile(ide.getHomePath()+"/tjidocs/TurtleFrame.html");
					int kii=zzf.indexOf("Package");
					if (kii>0){
						kii=zzf.lastIndexOf("<p>", kii);
					}
					if (kii>0){
						zzf=zzf.substring(kii, zzf.length()).trim();
						zzf="<html><body face='Verdana'>"+zzf;
					}
					kii=zzf.lastIndexOf("<hr>");
					if (kii>0){
						zzf=zzf.substring(0, kii).trim();
						zzf=zzf+"<br><br>"+"</body></html>";
					}
					if (zzf.length()>0){
						dunf=true;
					}
				}catch(Exception exU){}
			}


			ide.setCursor2(3);
			ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));


			final boolean dunf1=dunf;
			final String sf1=sf2;
			final String zzf1=zzf;

			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					try{
						String s4="";



						if (!dunf1){

							// The current pane text becomes the fallback if the fetch returns
							// blank.
							String cdatao=ta.getText();

							try{
								cdet=null;
								cdet=new CDET(sf1,0);
								cdata="";
								JGGuru_tree2.this.cdatao=cdatao;
								cdatasf=sf1;
								doced=false;

								doced=true;
								doced=true;
								cdet.run();
							}catch(Throwable exfdg){
								System.out.println("ex7987 "+exfdg);
							}

							after();

							return;
						}

						s4=zzf1;

						if (s4.length()>0){

							try{



								// The history update is wrapped in nocf, so cfp drops any combo
								// action it causes once.
								if (!pages.contains(sf1)){
									pages.insertElementAt(sf1, 0);
									boolean nocf1=nocf;
									nocf=true;
									name.setModel(new DefaultComboBoxModel(pages));
									nocf=nocf1;
								}

								setNewPage(s4);
								ide.setCursor2(0);
								ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

							}catch(Exception ee){}
						}else{
							ide.setCursor2(0);
							ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							doBlank();
						}
					}catch(Exception exx){

					}
				}
			});
		}catch(Exception ex){

		}

		// This cursor reset happens before the queued task finishes; the task resets the cursor
		// again.
		ide.setCursor2(0);
	}

	/**
	 * Shows the result of the last CDET run from cdata, falling back to cdatao when cdata is blank
	 * (a ' ' failure counts as blank). In mode 0 the class in cdatasf joins the front of the
	 * history. With nothing to show, the pane is blanked.
	 */
	public void after() {
		try {
			String cdata=this.cdata;
			String cdatao=this.cdatao;
			String cdatasf=this.cdatasf;

			if (cdata.trim().length() == 0) {
				cdata = cdatao;
			}

			if (cdata.length() > 0) {
				try {

					if (mode == 0) {
						if (!pages.contains(cdatasf)) {
							pages.insertElementAt(cdatasf, 0);
							boolean nocf1 = nocf;
							nocf = true;
							name.setModel(new DefaultComboBoxModel(pages));
							nocf = nocf1;
						}
					}
					setNewPage(cdata);
					ide.setCursor2(0);
					ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				} catch (Exception ee) {

				}
			} else {
				ide.setCursor2(0);
				ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				doBlank();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Builds the package summary for a slash path such as 'java/util', cached as
	 * uh/tjidocs/java/util/ps.html. For the listed large packages, or a local summary over 50000
	 * bytes, only the description part is kept; otherwise the class tables are flattened into
	 * lines. The page is cached only when it has a body.
	 */
	public String getPA(String sss){

		boolean reTab=true;

		String ss=sss.trim();

		String pp=uh+"/tjidocs/"+ss.replace('.', '/');

		File df9=new File(pp+"/ps.html");

		// an empty cached page is discarded and rebuilt
		boolean go2net=false;
		if (df9.exists()){
			if (df9.length()==0){
				df9.delete();
				go2net=true;
			}
		}

		if (df9.exists() && !go2net){
			return KJIUtils.readFile(pp+"/ps.html");
		}

		try{File df99=new File(pp);df99.mkdirs();}catch(Exception eee){}

		// reTab false drops the class tables, and the text starts at the description heading.
		if(ss.equals("java/lang")){reTab=false;}
		if(ss.equals("java/awt")){reTab=false;}
		if(ss.equals("javax/swing")){reTab=false;}
		if(ss.equals("java/awt")){reTab=false;}
		if(ss.equals("org/omg/CORBA")){reTab=false;}

		ss=ss.trim();
		String ch0[]={ss};

		String c1="";
		String body="";
		// The loop runs once, for index 0.
		for (int i=0;i<1;i++){

			String answ2="";
			String fu="";

			if (i==0){

				String myTemp="";

				try{
					String pss=ide.getJavaDocPath();

					fu=pss+"/"+ch0[i].replace('.', '/')+"/package-summary.html";

					File ff4=new File(fu);
					try{
						if (ff4.length()>50000){
							reTab=false;
						}
					}catch(Exception eee){

					}
					if (ff4.exists()){
						myTemp=KJIUtils.readFile(fu);
					}

					if (myTemp.length()<10){
						myTemp=getOnline(ch0[i].replace('.', '/')+"/package-summary.html");
					}

					int bg0=myTemp.indexOf("END OF ");
					if (bg0>0){
						int jj1=myTemp.indexOf("Package", bg0);
						if (jj1>0){
							myTemp="<b>"+myTemp.substring(jj1, myTemp.length());
						}
						int st=myTemp.lastIndexOf("START OF ");
						if (st>0){

							myTemp=myTemp.substring(0, myTemp.lastIndexOf("<!--", st)).trim();

							if (myTemp.startsWith("<hr>")){
								myTemp=myTemp.substring("<hr>".length(), myTemp.length());
							}
							if (myTemp.startsWith("<HR>")){
								myTemp=myTemp.substring("<hr>".length(), myTemp.length());
							}
							if (myTemp.endsWith("<hr>")){
								myTemp=myTemp.substring(0, myTemp.length()-"<hr>".length());
							}
							if (myTemp.endsWith("<HR>")){
								myTemp=myTemp.substring(0, myTemp.length()-"<hr>".length());
							}

							if (!reTab){
								// Starts at the '<H2>' after the description anchor, with
								// lower-case '<h2>' as the fallback.
								int zz2=myTemp.indexOf("<A NAME=\"package_description\">");
								int qq33=myTemp.indexOf("<H2>", zz2);
								if (qq33<0){
									qq33=myTemp.indexOf("<h2>", qq33);
								}
								myTemp=myTemp.substring(qq33, myTemp.length());
							}

							myTemp=basicTidy(myTemp);
							int iii=0;
							try{
								while (iii>=0){
									iii=myTemp.indexOf("<TABLE");
									if (iii>0){
										{
											int k222=myTemp.indexOf(">", iii);
											if (k222>0){
												String aaa=myTemp.substring(0, iii);
												String bbb=myTemp.substring(k222+1, myTemp.length());
												myTemp=aaa+bbb;
											}
										}}
								}
							}catch(Exception uu2){}

							int kki=0;
							try{
								while (kki>=0){
									kki=myTemp.indexOf("<TH");
									if (kki>0){
										int k222=myTemp.indexOf(">", kki);
										if (k222>0){
											String aaa=myTemp.substring(0, kki);
											String bbb=myTemp.substring(k222+1, myTemp.length());
											myTemp=aaa+bbb;
										}
									}
								}
							}catch(Exception uu2){}

							int jjj2=0;
							try{
								while (jjj2>=0){
									// Named anchors are removed together with their text up to the
									// closing '/A>'.
									jjj2=myTemp.indexOf("<A NAME=");
									if (jjj2>0){
										int k21=myTemp.indexOf("/A>", jjj2);
										if (k21>0){
											String aaa=myTemp.substring(0, jjj2);
											String bbb=myTemp.substring(k21+3, myTemp.length());
											myTemp=aaa+bbb;
										}
									}
								}}catch(Exception uu){}

							int jjj2a=0;
							try{
								while (jjj2a>=0){
									jjj2a=myTemp.indexOf("<A name=");
									if (jjj2a>0){
										int k21=myTemp.indexOf("/A>", jjj2a);
										if (k21>0){
											String aaa=myTemp.substring(0, jjj2a);
											String bbb=myTemp.substring(k21+3, myTemp.length());
											myTemp=aaa+bbb;
										}
									}
								}}catch(Exception uu){}

							int jjj2b=0;
							try{
								while (jjj2b>=0){
									jjj2b=myTemp.indexOf("<a name=");
									if (jjj2b>0){
										int k21=myTemp.indexOf("/A>", jjj2b);
										if (k21>0){
											String aaa=myTemp.substring(0, jjj2b);
											String bbb=myTemp.substring(k21+3, myTemp.length());
											myTemp=aaa+bbb;
										}
									}
								}}catch(Exception uu){}


							int ppp=0;
							try{
								while (ppp>=0){
									ppp=myTemp.indexOf("<TR");
									if (ppp>0){
										{
											int k2=myTemp.indexOf(">", ppp);
											if (k2>0){
												String aaa=myTemp.substring(0, ppp);
												String bbb=myTemp.substring(k2+1, myTemp.length());
												myTemp=aaa+"<BR><BR>"+bbb;
											}
										}}
								}}catch(Exception uu2){}

							int ppp2=0;
							try{
								while (ppp2>=0){
									ppp2=myTemp.indexOf("<TD");
									if (ppp2>0){
										{
											int k2=myTemp.indexOf(">", ppp2);
											if (k2>0){
												String aaa=myTemp.substring(0, ppp2);
												String bbb=myTemp.substring(k2+1, myTemp.length());
												myTemp=aaa+"<BR>"+bbb;
											}
										}}
								}}catch(Exception uu2){}




							myTemp=KJIUtils.replaceWith(myTemp, "&nbsp;", " ");

							myTemp=KJIUtils.replaceWith(myTemp, "<B></B>", "");
							myTemp=KJIUtils.replaceWith(myTemp, " <BR>", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR> ", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, " </A>", "</A>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR><BR><BR>", "<BR><BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR><BR><BR>", "<BR><BR>");

							myTemp=KJIUtils.replaceWith(myTemp,
									"<CODE>", "<B>");
							myTemp=KJIUtils.replaceWith(myTemp,
									"</CODE>", "</B>");

							myTemp=KJIUtils.replaceWith(myTemp,
									"<TT>", "<B>");
							myTemp=KJIUtils.replaceWith(myTemp,
									"</TT>", "</B>");

							// strip up to 75 HTML comments
							try{
								for (int vvv=0;vvv<75;vvv++){
									int jj1c=myTemp.indexOf("<!-");
									if (jj1c>=0 ){
										int jj11=myTemp.indexOf("->", jj1c);
										if (jj11>0){
											String aa1=myTemp.substring(0, jj1c).trim();
											String aa2=myTemp.substring(jj11+2, myTemp.length()).trim();
											myTemp=aa1+aa2;
										}else{
											vvv=75;
										}
									}else{
										vvv=75;
									}
								}}catch(Exception exxx){}

							myTemp=KJIUtils.replaceWith(myTemp, "Provides",
									"<BR><BR>Provides");


							myTemp=KJIUtils.replaceWith(myTemp, "</FONT>",
							"");

							myTemp=KJIUtils.replaceWith(myTemp, "<CODE>",
							"<B>");
							myTemp=KJIUtils.replaceWith(myTemp, "</CODE>",
							"</B>");

							myTemp=KJIUtils.replaceWith(myTemp, "<TT>",
							"<B>");
							myTemp=KJIUtils.replaceWith(myTemp, "</TT>",
							"</B>");
							myTemp=KJIUtils.replaceWith(myTemp, "</TABLE>",
							"<BR>");

							myTemp=KJIUtils.replaceWith(myTemp, "+2",
							"");
							myTemp=KJIUtils.replaceWith(myTemp, "+1",
							"");
							myTemp=KJIUtils.replaceWith(myTemp, "-1",
							"");
							myTemp=KJIUtils.replaceWith(myTemp, "-2",
							"");
							myTemp=KJIUtils.replaceWith(myTemp, "+3",
							"");
							myTemp=KJIUtils.replaceWith(myTemp, "</TD>",
							"");
							myTemp=KJIUtils.replaceWith(myTemp, "</TR>",
							"<BR>");

							myTemp=KJIUtils.replaceWith(myTemp, " <BR>", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, " <BR>", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR> ", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR><BR><BR>", "<BR><BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR><BR><BR>", "<BR><BR>");

							myTemp=KJIUtils.replaceWith(myTemp,
									"<FONT SIZE=\"\">", "");

							myTemp=KJIUtils.replaceWith(myTemp, "</H2>", "");

							myTemp=KJIUtils.replaceWith(myTemp, "</CENTER>", "");

							for (int xqz2=0;xqz2<15;xqz2++){
								myTemp=KJIUtils.replaceWith(myTemp, "<BR></B>", "</B><BR>");
							}

							myTemp=KJIUtils.replaceWith(myTemp, "Class Summary", "<FONT color='#BB00AA'><B>"+"Class Summary</B></FONT>");
							myTemp=KJIUtils.replaceWith(myTemp, "Exception Summary", "<FONT color='#BB00AA'><B>"+"Exception Summary</B></FONT>");
							myTemp=KJIUtils.replaceWith(myTemp, "Interface Summary", "<FONT color='#BB00AA'><B>"+"Interface Summary</B></FONT>");

							// 'Package|' is a temporary mark, so the general 'Package java.util'
							// replacement below leaves the description heading alone; it is turned
							// back into 'Package' afterwards.
							myTemp=KJIUtils.replaceWith(myTemp,
									"<H2>Package "+ss.replace('/', '.')+" Description",
									"<FONT color='#AA0000'><B>"+"Package| "+ss.replace('/', '.')+" Description</B></FONT><BR><BR>");

							myTemp=KJIUtils.replaceWith(myTemp,
									"<H2> Package "+ss.replace('/', '.')+" Description",
									"<FONT color='#AA0000'><B>"+"Package| "+ss.replace('/', '.')+" Description</B></FONT><BR><BR>");

							myTemp=KJIUtils.replaceWith(myTemp,
									"Package "+ss.replace('/', '.'),
									"<FONT color='#BB0000'><B>"+"Package Summary : "+ss.replace('/', '.')+"</B></FONT><BR><BR>");

							myTemp=KJIUtils.replaceWith(myTemp,
									"Package|", "Package");
							myTemp=KJIUtils.replaceWith(myTemp,
									"<A NAME=\"package_description\"></A>", "");

							// The 'See ... package_description' link text is removed from 'See' to
							// the end of its anchor.
							int zzz=myTemp.indexOf("#package_description");
							if (zzz>0){
								int zz2=myTemp.lastIndexOf("See", zzz);
								int zz3=myTemp.indexOf("/A>", zzz);
								String aa=myTemp.substring(0, zz2);
								String bb=myTemp.substring(zz3+3, myTemp.length());
								myTemp=aa+"</B>"+bb;
							}

							myTemp=KJIUtils.replaceWith(myTemp,
							"<H3>", "<BR><FONT color='#aa0011'><B>");
							myTemp=KJIUtils.replaceWith(myTemp,
									"</H3>", "</B></FONT>");

							myTemp=KJIUtils.replaceWith(myTemp,
							"<H2>", "<BR><FONT color='#aa0011'><B>");
							myTemp=KJIUtils.replaceWith(myTemp,
									"</H2>", "</B></FONT>");

							myTemp=KJIUtils.replaceWith(myTemp, "<B></B>", "");
							myTemp=KJIUtils.replaceWith(myTemp, " <BR>", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR> ", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR><BR><BR>", "<BR><BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR><BR><BR>", "<BR><BR>");

							myTemp=KJIUtils.replaceWith(myTemp, "</UL><BR>", "</UL>");
							myTemp=KJIUtils.replaceWith(myTemp, "</OL><BR>", "</OL>");
							myTemp=KJIUtils.replaceWith(myTemp, " <DT>", "<DT>");
							myTemp=KJIUtils.replaceWith(myTemp, "</OL><DL><DT>", "</OL>");
							myTemp=KJIUtils.replaceWith(myTemp, "</UL><DL><DT>", "</UL>");
							myTemp=KJIUtils.replaceWith(myTemp, "see:", "see:</FONT>");
							myTemp=KJIUtils.replaceWith(myTemp, "<font size=>", "");
							myTemp=KJIUtils.replaceWith(myTemp, "<FONT size=>", "");
							myTemp=KJIUtils.replaceWith(myTemp, "<FONT SIZE=>", "");

							myTemp=KJIUtils.replaceWith(myTemp, " <BR>", "<BR>");

							myTemp=KJIUtils.replaceWith(myTemp, "<FONT color='#aa0011'><B> <BR>", "");
							myTemp=KJIUtils.replaceWith(myTemp, "<FONT color='#aa0011'><B><BR>", "");

						}
					}
				}catch(Exception ex){answ2="";}
				// tidy points doc-files images at the package folder, and extraTidy gives the
				// final clean-up.
				myTemp=tidy(myTemp, ss.replace('.', '/'));
				myTemp=extraTidy(myTemp);
				answ2=myTemp;
				body=answ2;
			}

			String an3="2";
			if (!ide.getJVer().startsWith("1.3")){
				an3="3";
			}

			String QQ="<html>" +
			"<body bgcolor='#ffffff' face='Verdana' fontsize='"+an3+"'>"+
			answ2+
			"<br><br></body>"+
			"</html>"
			;

			c1=QQ;
		}

		try{
			// The page is written to the cache only when answ2 has content; write errors are ignored.
			if (body.trim().length()>0){
				KJIUtils.writeFile(pp+"/ps.html", c1);
			}
		}catch(Exception ef){}

		return c1;
	}






	/**
	 * Walks the HTML as tokens split at '<' and '>'. Tag names without attributes are upper-cased,
	 * so '<br>' becomes '<BR>'; text outside tags and PRE blocks has line ends and tabs turned
	 * into spaces and runs of spaces shortened. Attributes and PRE content keep their case and
	 * spacing.
	 */
	public String basicTidy(String result) {
		String tidied = "";
		try {
			boolean tag = false;
			boolean prememap = false;
			StringTokenizer st = new StringTokenizer(result, "<>", true);
			while (st.hasMoreTokens()) {
				String str = st.nextToken();
				if (str.equals("<")) {
					tag = true;
				}
				else
				if (str.equals(">")) {
					tag = false;
				}
				else
				if (tag) {
					// A tag with a space, i.e. with attributes, is left as it is so attribute
					// values keep their case.
					if (str.indexOf(" ") < 0) {
						str = str.toUpperCase();
					}
					if (str.equals("PRE")) {
						prememap = true;
					}
					if (str.equals("/PRE")) {
						prememap = false;
					}
				}
				else
				if (!prememap) {
					// collapse white space outside of tags and PRE blocks
					str = KJIUtils.replaceWith(str, "\r",
						" ");
					str = KJIUtils.replaceWith(str, "\n",
						" ");
					str = KJIUtils.replaceWith(str, "\t",
						" ");
					str = KJIUtils.replaceWith(str, "  ",
						" ");
					str = KJIUtils.replaceWith(str, "  ",
						" ");
					str = KJIUtils.replaceWith(str, "  ",
						" ");
				}
				tidied = tidied + str;
			}
		}
		catch (Exception e) {
		}
		return tidied;
	}

	/**
	 * Common javadoc clean-up for class, member, package and usage pages: cuts at the first '<!'
	 * marker, normalises with basicTidy, removes the links around 'Serialized Form', 'Tutorial:'
	 * and 'Reference:', settles breaks, paragraphs, PRE blocks and definition lists, points images
	 * at directory's doc-files folder, and adds section icons.
	 */
	public String tidy(String result, String directory) {
		// Attempt to Tidy up the result
		// kill off stuff below the <!
		int loc = result.indexOf("<!");
		if (loc >= 0) {
			result = result.substring(0, loc);
		}
		// tidyish the result
		result = KJIUtils.replaceWith(basicTidy(result), "<DL><DT>",
			"<BR><BR>");
		// remove the links around these labels
		String bl[] = {
			"Serialized Form", "Tutorial:", "Reference:"
		};
		for (int q = 0; q < bl.length; q++) {
			loc = 0;
			// The enclosing link is removed from its '<A ' to its '</A>', label included. When no
			// link encloses the label the loop stops, since the same label would otherwise be
			// found again and again.
			while (loc >= 0) {
				loc = result.indexOf(bl[q]);
				if (loc > 0) {
					int locc = result.lastIndexOf("<A ", loc);
					int locd = result.lastIndexOf("<a ", loc);
					if ((locd > locc) && (locd > 0)) {
						locc = locd;
					}
					int loce = result.indexOf("</A>", loc);
					locd = result.indexOf("</a>", loc);
					if ((locd < loce) && (locd > 0)) {
						loce = locd;
					}
					if ((locc > 0) && (loce > 0)) {
						String ss = result.substring(0, locc);
						result = ss +
							result.substring(loce + 4, result.length());
					}
					else {
						// no enclosing link left to remove
						loc = -1;
					}
				}
			}
		}
		try {
			result = KJIUtils.replaceWith(result,
				", ,", "");
			result = KJIUtils.replaceWith(result,
				"</H2>", "");
			result = KJIUtils.replaceWith(result,
				"<H2>", "");
			result = KJIUtils.replaceWith(result,
				". <BR>", ".<BR><BR>");
			result = KJIUtils.replaceWith(result,
				".<BR>", ".<BR><BR>");
			result = KJIUtils.replaceWith(result,
				".<BR><BR><BR>", ".<BR><BR>");
			result = KJIUtils.replaceWith(result, " <P>",
				"<P>");
			result = KJIUtils.replaceWith(result, "<P> ",
				"<P>");
			result = KJIUtils.replaceWith(result, " <P>",
				"<P>");
			result = KJIUtils.replaceWith(result, "<P> ",
				"<P>");
			result = KJIUtils.replaceWith(result,
				"<P><P>", "<P>");
			result = KJIUtils.replaceWith(result,
				" <PRE>", "<PRE>");
			result = KJIUtils.replaceWith(result, "</PRE> ",
				"</PRE>");
			result = KJIUtils.replaceWith(result,
				" <PRE>", "<PRE>");
			result = KJIUtils.replaceWith(result, "</PRE> ",
				"</PRE>");
			result = KJIUtils.replaceWith(result,
				"<P><BR>", "<P>");
			result = KJIUtils.replaceWith(result,
				"<P><BR>", "<P>"); // 2x is correct
			result = KJIUtils.replaceWith(result,
				"<BR><P>", "<P>");
			result = KJIUtils.replaceWith(result,
				"<BR><P>", "<P>"); // 2x is correct
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				" </DL>", "</DL>");
			result = KJIUtils.replaceWith(result,
				" </DD>", "</DD>");
			result = KJIUtils.replaceWith(result,
				"<DL></DL>", "");
			result = KJIUtils.replaceWith(result,
				"<DD></DD>", "");
			result = KJIUtils.replaceWith(result,
				"<P></P>", "");
			result = KJIUtils.replaceWith(result,
				"<DL></DL>", "");
			result = KJIUtils.replaceWith(result, " <BR>",
				"<BR>");
			result = KJIUtils.replaceWith(result, "<BR> ",
				"<BR>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result, "</P><BR>",
				"</P>");
			result = KJIUtils.replaceWith(result, "</P><BR>",
				"</P>"); // 2x is correct
			result = KJIUtils.replaceWith(result,
				"<P><PRE>", "<PRE>");
			result = KJIUtils.replaceWith(result,
				"</PRE><P>", "</PRE>");
			result = KJIUtils.replaceWith(result,
				"</PRE><BR>", "</PRE>");
			result = KJIUtils.replaceWith(result,
				"</PRE><BR>", "</PRE>");
			// A 1.3 JVM gets tighter spacing before PRE blocks, later ones a double break.
			if (ide.getJVer().startsWith("1.3")) {
				result = KJIUtils.replaceWith(result,
					"<BR><BR><PRE>", "<BR><PRE>");
			}
			else {
				result = KJIUtils.replaceWith(result,
					"<BR><PRE>", "<BR><BR><PRE>");
			}
			result = KJIUtils.replaceWith(result,
				"<BLOCKQUOTE><PRE>", "<PRE>");
			result = KJIUtils.replaceWith(result,
				"</PRE></BLOCKQUOTE>", "</PRE>");
			result = KJIUtils.replaceWith(result,
				"<P><BR>", "<P>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"</PRE><BR><BR>", "</PRE>");
			result = KJIUtils.replaceWith(result,
				"</PRE><BR>", "</PRE>");
			result = KJIUtils.replaceWith(result,
				"</UL><BR><BR>", "</UL>");
			result = KJIUtils.replaceWith(result, "<HR>",
				"<BR><HR>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><HR>", "<BR><HR>");
			result = KJIUtils.replaceWith(result,
				"<HR><BR><BR>", "<HR><BR>");
			result = KJIUtils.replaceWith(result,
				"</A><BR></PRE>", "</A><BLOCKQUOTE><B>&nbsp;</B></BLOCKQUOTE>");
			result = KJIUtils.replaceWith(result,
				"</A>\n</PRE>", "</A><BLOCKQUOTE><B>&nbsp;</B></BLOCKQUOTE>");
			result = KJIUtils.replaceWith(result,
				"</A><BR><HR>", "</A><BR><BR><HR>");
			result = KJIUtils.replaceWith(result,
				":<BR><HR>", ":<BR><BR><HR>");
			result = KJIUtils.replaceWith(result,
				"<BR></BODY>", "</BODY>");
			if (ide.getJVer().startsWith("1.3")) {
				result = KJIUtils.replaceWith(result,
					"<BR><BR><PRE>", "<PRE>");
			}
			// PRE blocks are shown bold in blue.
			result = KJIUtils.replaceWith(result,
				"<PRE>", "<PRE><B><font color='#3300f0'>");
			result = KJIUtils.replaceWith(result,
				"</PRE>", "</font></B></PRE>");
			result = KJIUtils.replaceWith(result,
				"&gt;<BR><HR>", "&gt;<BR><BR><HR>");
			result = KJIUtils.replaceWith(result,
				"</P><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR></P>", "<BR><BR>");
			// if the <HR> is last now to skip
			result = KJIUtils.replaceWith(result,
				"<HR></BODY>", "</BODY>");
			result = KJIUtils.replaceWith(result,
				"<HR><BR></BODY>", "<BR></BODY>");
			result = KJIUtils.replaceWith(result,
				"<HR><BR><BR></BODY>", "<BR></BODY>");
			result = KJIUtils.replaceWith(result,
				"<P></BODY>", "</BODY>");
			result = KJIUtils.replaceWith(result,
				"</PRE><BR><HR>", "</PRE><HR>");
			result = KJIUtils.replaceWith(result,
				"<P><BR>", "<P>");
			result = KJIUtils.replaceWith(result,
				"<P><BR>", "<P>"); // 2x is correct
			result = KJIUtils.replaceWith(result,
				"<BR><P>", "<P>");
			result = KJIUtils.replaceWith(result,
				"<BR><P>", "<P>"); // 2x is correct
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"<HR><BR><PRE>", "<HR><PRE>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><DL>", "<BR><DL>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><DD>", "<BR><DD>");
			result = KJIUtils.replaceWith(result,
				" </body>", "</body>");
			result = KJIUtils.replaceWith(result,
				"</DL></DL></body>", "</BODY>");
			result = KJIUtils.replaceWith(result,
				"</DL></DD></DL></body>", "</BODY>");
			result = KJIUtils.replaceWith(result,
				" <DD>", "<DD>");
			result = KJIUtils.replaceWith(result,
				"<DD><DD>", "<DD>");
			result = KJIUtils.replaceWith(result,
				"<DD> <DD>", "<DD>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><DD>", "<DD>");
			result = KJIUtils.replaceWith(result, "See Also:",
				"<font color='#aa11aa'>See Also:&nbsp;</font>");
			result = KJIUtils.replaceWith(result, "Since:",
				"<font color='#aa11aa'>Since:&nbsp;</font>");
			result = KJIUtils.replaceWith(result,
				"See Also:&nbsp;</font></FONT></B><DD>Constant Field Values</A>",
				"");
			result = KJIUtils.replaceWith(result,
				"<DL> <DT><B><font color='#0000bb'><font color='#aa11aa'></DD></DL>",
				"");
			result = KJIUtils.replaceWith(result,
				"<BR></DD></DL><BR>", "<BR></DD></DL>");
			result = KJIUtils.replaceWith(result,
				", Constant Field Values</A>", "");
			result = KJIUtils.replaceWith(result,
				"Constant Field Values", "");
			result = KJIUtils.replaceWith(result, ", <BR>",
				"<BR>");
			result = KJIUtils.replaceWith(result,
				",<BR>", "<BR>");

			result = KJIUtils.replaceWith(result,
				"<B><font color='#aa11aa'><font color='#aa11aa'>See Also:&nbsp;</font> </FONT></B><BR>", "");

			result = KJIUtils.replaceWith(result,
				"<DD>", "<BR>");

			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"<DL><BR><BR><DT>", "<BR><BR>");

			result = KJIUtils.replaceWith(result,
				"<DL><BR><BR>", "<BR><BR>");

			result = KJIUtils.replaceWith(result,
				"<BR><BR><DT>", "<BR><BR>");

			result = KJIUtils.replaceWith(result,
				"</OL><BR><BR>", "</OL><BR>");
			result = KJIUtils.replaceWith(result,
				"</UL><BR><BR>", "</UL><BR>");

			result = KJIUtils.replaceWith(result,
				"</PRE><DL><BR>", "</PRE><BR>");
			result = KJIUtils.replaceWith(result,
				"</PRE><DL> <DD>", "</PRE><BR>");
			result = KJIUtils.replaceWith(result,
				"</PRE><DL><DD>", "</PRE><BR>");

			result = KJIUtils.replaceWith(result,
				"<DL><BR>", "<BR><BR>");

		}
		catch (Exception caughte) {
		}

		// BEGIN: point the image sources at the local doc-files

		loc = 0;
		int myc = 0;
		while ((myc < 50) && (loc >= 0)) {
			myc++;
			loc = result.indexOf("src=\"", loc + 2);
			if (loc < 0) {
				loc = result.indexOf("SRC=\"", loc + 2);
			}
			if (loc > 0) {
				int locc = result.indexOf(".gif", loc);
				int locd = result.indexOf(".jpg", loc);
				if (locc < 0) {
					locc = locd;
				}
				else
				if ((locd > 0) && (locd < locc)) {
					locc = locd;
				}
				if (locc > 0) {
					locc = result.lastIndexOf("/", locc);
					if (locc > 0) {
						String ss = result.substring(0, loc);
						String ssb = result.substring(locc, result.length());
						result = ss + "src=\"file:///" +
							ide.getJavaDocPath() + "/" +
							directory + "/doc-files" + ssb;
					}
				}
			}
		}

		// END: point the image sources at the local doc-files

		// Attempt to force to new line
		int seeAloc = 0;
		result = KJIUtils.replaceWith(result, "</H2>", "");
		result = KJIUtils.replaceWith(result, "<H2>", "");
		// When 'See Also' is followed by a rule before any link, that empty section is cut out;
		// when no link follows at all, the page ends there.
		seeAloc = result.indexOf("See Also");
		if (seeAloc > 0) {
			loc = result.indexOf("<A ", seeAloc);
			int bloc = result.indexOf("<HR>", seeAloc);
			if ((loc < 0) || ((bloc > 0) && (bloc < loc))) {
				if ((bloc > 0) && (bloc < loc)) {
					String rest = result.substring(bloc,
						result.length()).trim();
					String ss = result.substring(0,
						seeAloc).trim();
					result = ss + "<BR>" + rest;
				}
				else
				if (loc < 0) {
					result = result.substring(0, seeAloc);
					result = result.trim() +
						"<br><br></BODY></HTML>";
				}
			}
		}

		// some final clean up
		result = KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
			KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
			KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
			KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
			KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
			KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
			KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
result,
 "Direct Known", "<BR>Direct Known"),
 "</DT><BR>", "<BR>"),
 "</DD><DT>", "<BR><BR>"),
" <BR>", "<BR>"),
 "<BR> ", "<BR>"),
 "<BR><BR>JDK", "<BR>JDK"),
 "<BR><BR>SDK", "<BR>SDK"),
"<font color='#dd2266'></font><br><br>", ""),
 "<font color='#dd2266'></font>", ""),
 "</DD></DL><BR><DL> <DT>", "<BR><BR>"),
"</DD></DL><BR><DL><DT>", "<BR><BR>"),
 "<BR><DL> <DT>", "<BR><BR>"),
 "<BR><DL><DT>", "<BR><BR>"),
"See also", "See Also"),
"Specified by", "Specified By"),
" <BR>", "<BR>"),
 "<BR> ", "<BR>"),
 "Throws:", "<BR><BR>Throws:"),
 "See Also:", "<BR><BR>See Also:"),
 "Overrides:", "<BR><BR>Overrides:"),
"Returns:", "<BR><BR>Returns:"),
"Since:", "<BR><BR>Since:"),
"Specified By:", "<BR><BR>Specified By:"),
"Specified by:", "<BR><BR>Specified By:"),
"<font color='#aa11aa'><font color='#aa11aa'>", "<font color='#aa11aa'>"),
"<font color='#0000bb'><font color='#aa11aa'>", "<font color='#aa11aa'>"),
"<BR><BR><B><font color='#aa11aa'><BR><BR>", "<BR><BR><B><font color='#aa11aa'>"),
"<BR><BR><B><font color='#aa11aa'><BR>", "<BR><BR><B><font color='#aa11aa'>"),
"<BR><B><font color='#aa11aa'><BR><BR>", "<BR><BR><B><font color='#aa11aa'>"),
"<BR><BR><B><font color='#aa11aa'><BR>", "<BR><BR><B><font color='#aa11aa'>"),
				"@Deprecated", "Deprecated"),
"<BR><BR></FONT></B>", "</FONT></B><BR><BR>"),
			"<FONT><B><BR><BR>", "<BR><BR><FONT><B>"), // return type to bold
			"<BR><BR><BR>", "<BR><BR>"), // get rid of some space
			"<BR><BR><BR>", "<BR><BR>"); // get rid of some space

		// start punting icons around
		final String findImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/find.gif";
		result = KJIUtils.replaceWith(result,
			"See Also:", "<IMG SRC=\'" + findImg + "\'>&nbsp;See Also:");
		final String retImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/ret.gif";
		result = KJIUtils.replaceWith(result,
			"Returns:", "<IMG SRC=\'" + retImg + "\'>&nbsp;Returns:");
		final String redoImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/redo_z2.gif";
		result = KJIUtils.replaceWith(result,
			"Overrides:", "<IMG SRC=\'" + redoImg + "\'>&nbsp;Overrides:");
		final String viewImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/p_view_z4.gif";
		result = KJIUtils.replaceWith(result,
			"Specified By:", "<IMG SRC=\'" + viewImg + "\'>&nbsp;Specified By:");
		final String paramsImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/params.gif";
		result = KJIUtils.replaceWith(result,
			"Parameters:", "<IMG SRC=\'" + paramsImg + "\'>&nbsp;Parameters:");
		final String sinceImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/since.gif";
		result = KJIUtils.replaceWith(result,
			"Since:", "<IMG SRC=\'" + sinceImg + "\'>&nbsp;Since:");
		final String throwsImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/throws.gif";
		result = KJIUtils.replaceWith(result,
			"Throws:", "<IMG SRC=\'" + throwsImg + "\'>&nbsp;Throws:");
		result = KJIUtils.replaceWith(
			result, "<BR></DD></DL>", "<BR><BR>");
		result = KJIUtils.replaceWith(result, "</DL><BR>",
			"<BR><BR>");
		result = KJIUtils.replaceWith(result,
			"</DD></DL><BR>", "<BR><BR>");
		result = KJIUtils.replaceWith(result,
			"</PRE><BR>", "</PRE><BR><BR>");

		result = KJIUtils.replaceWith(result,
			"<BR><BR><BR>", "<BR><BR>");

		// Every '(' gets a leading space, so signatures read 'add (E e)'.
		result = KJIUtils.replaceWith(result, "(", " (");

		result = KJIUtils.replaceWith(result,
			"\n</font></B></PRE><BR><BR>", "</font></B></PRE><BR><BR>");
		result = KJIUtils.replaceWith(result,
			"\n\r</font></B></PRE><BR><BR>", "</font></B></PRE><BR><BR>");
		result = KJIUtils.replaceWith(result,
			"\r\n</font></B></PRE><BR><BR>", "</font></B></PRE><BR><BR>");
		result = KJIUtils.replaceWith(result,
			"\r</font></B></PRE><BR><BR>", "</font></B></PRE><BR><BR>");

		result = KJIUtils.replaceWith(result, "<PRE><B><font color='#3300f0'",
			"<PRE><B><font color='#3300f0' face='Verdana'");

		// Type-parameter links for 'E' get a '*' at the end of the href, the mark hyperlinkUpdate
		// and doLink look for.
		result = KJIUtils.replaceWith(result, "\">E</A>&nbsp;o)",
			"*\">E</A>&nbsp;o)");
		result = KJIUtils.replaceWith(result, "\">E</A>&nbsp;element)",
			"*\">E</A>&nbsp;element)");
		result = KJIUtils.replaceWith(result,
			"\">E</A>&gt;", "*\">E</A>&gt;");

		return result;
	}

	/**
	 * The page of non-breaking spaces is longer than setNewPage's 80-character minimum, so it
	 * really replaces the pane's text.
	 */
	public void doBlank() {
		try {
			setNewPage("<html><body>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;" +
				"&nbsp;&nbsp;&nbsp;&nbsp;" +
				"&nbsp;&nbsp;&nbsp;&nbsp;" +
				"&nbsp;&nbsp;&nbsp;</body></html>");
		}
		catch (Exception e) {
		}
	}





    /**
     * Selects the row under the pointer on press; off the rows rowAtPoint gives -1, and the
     * exception that causes is ignored.
     */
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
                String cellValue = table.getValueAt(row, column).toString();
                cellValue = cellValue.trim();
                // The '*' own-member mark is dropped from the tooltip, and an empty cell clears
                // it.
                if (cellValue.startsWith("*")) {
                    cellValue = cellValue.substring(1, cellValue.length()).trim();
                }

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
        // Shows one member's javadoc, e.g. details('java/util/List', 'add(E)'). After the
        // nested-class and repeat checks it finds the reflected signature, loads the class page,
        // searches for the member anchor in many spellings, takes the text from its PRE block to
        // the next rule, and shows it under a linked signature line.
        try {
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
                int slash2 = rawName.lastIndexOf(".");
                int slash1 = rawName.lastIndexOf(".", slash2 - 1);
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

            // cS 'java.util.List#add(E)' turns a repeat request into a no-op.
            if (cS.equals(rawName + "#" + clazzName)) {
                return;
            }
            cS = rawName + "#" + clazzName;

            String clazzFullName = rawName.replace('/', '.');
            String clazzNameOnly = "";
            String tmp = clazzFullName;
            int s = tmp.lastIndexOf(".");
            if (s > 0) {
                clazzNameOnly = tmp.substring(s + 1, tmp.length());
                tmp = tmp.substring(0, s);
            }
            String pkgPathOnly = tmp.replace('.', '/');

            String pcStr = "";
            String shortSigStr = clazzName;
            int paren = 0;
            paren = clazzName.indexOf("(");
            if (paren > 0) {
                shortSigStr = shortSigStr.substring(0, paren);
            }

            String cfm2 = getCFM2(clazzFullName.replace('/', '.'), clazzName);

            String docPath2 = ide.getJavaDocPath();
            if (docPath2.startsWith("Unknown")) {
                ide.setCursor2(0);
                ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                nolisten = false;
                return;
            }
            else if (docPath2.length() == 0 && addmenu) {
                nolisten = false;
                return;
            }

            // Page path '<docpath>/java/util/List.html'; a '(' in the path cuts it, and '$'
            // becomes '.' for nested pages.
            String classPath = docPath2 + "/" + clazzFullName.replace('.', '/').replace('\\', '/') + ".html";

            paren = classPath.indexOf("(");
            if (paren > 0) {
                classPath = classPath.substring(0, paren) + ".html";
            }
            classPath = classPath.replace('$', '.');

            String onLinePath = "";
            int oip = classPath.indexOf("/api/");
            if (oip > 0) {
                onLinePath = classPath.substring(oip + 5, classPath.length());
            }

            File fo = new File(classPath);

            // A missing page falls back to the parent path, so '.../java/util/List.html' becomes
            // '.../java/util.html'.
            if (fo.exists() == false) {
                int slash = classPath.lastIndexOf("/");
                classPath = classPath.substring(0, slash) + ".html";
                fo = new File(classPath);
            }

            String content = "";
            if (fo.exists() == true) {
                content = KJIUtils.readFile(classPath);
            }

            // The online fallback needs an '/api/' segment in the local path to know the relative
            // page name.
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
            ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // Look for the member's anchor in its various spellings
            int blah78 = content.indexOf("CONSTRUCTOR DETAIL");
            // A missing 'CONSTRUCTOR DETAIL' marker gives -1, and indexOf with a negative start
            // searches the whole page.
            int startSearch = blah78;
            int foo = content.indexOf("<A name=" + clazzName, startSearch);

            if (foo < 0) {
                int v = content.indexOf("<A NAME=\"" + clazzName, startSearch);
                // A variant's hit counts only after index 0, and the earlier of two hits wins.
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
                // Variants without spaces after commas and without '[]' come next, so 'put(K, V)'
                // also finds an anchor 'put(K,V)'.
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


            // When no anchor is found, the first link to '#add(E)' on the page names another page,
            // which is searched recursively for the member.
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
                ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                nolisten = false;
                doBlank();
                return;
            }


            // The member text runs from just after its first '<PRE>' to the next '<HR>'.
            int f2 = content.indexOf("<PRE>", foo);
            int nxtHr = f2 + 1;
            int dddIdx = content.indexOf("<HR>", nxtHr);
            int f = f2 + 5;

            String bodyText = content.substring(f, dddIdx);
            bodyText = tidyMethod(bodyText, cfm2, shortSigStr, pkgPathOnly);


            // getME22 links the type names of the reflected signature; the '</B>' and ' <B>'
            // inserted around '(' and the last dot before it set the bold run of the member name.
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

            String imgPath = "jar:file:" + homePath + "/" + ide.getJarName() + "!/pubmeth.gif";

            imgPath = "<IMG SRC='" + imgPath + "'>";
            String ftSize2 = "2";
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


            // Display, nolisten reset and cursor reset happen together on the event queue.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        setNewPage(finalx);
                        nolisten = false;

                        ide.setCursor2(0);
                        ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                    catch (Exception ex) {
                    }
                }
            });
        }
        catch (Exception ex) {
        }
        ide.setCursor2(0);
        ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * Colours the signature and inline code of a javadoc member block.
     */
    public String tidyMethod(String content, String cfm2, String text, String pkgName) {
        // The signature in the PRE block loses its own bold tags and is wrapped in one purple bold
        // run; inline code turns blue and TT bold, and tidy then applies the common clean-up for
        // pkgName.
        try {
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
        // Tokenises on spaces, parentheses, commas and brackets, keeping the delimiters. A token
        // with a dot becomes a link to its page, so 'java.util.List' becomes <a
        // href='java/util/List.html'>java.util.List</a>. A token ending with the member name keeps
        // that name outside the link unless it starts upper-case, and 'throws' starts a new line.
        String ME2 = "";
        try {
            String tmp = "";

            StringTokenizer st = new StringTokenizer(me, " (),[]", true);
            while (st.hasMoreTokens()) {
                tmp = st.nextToken();
                if (tmp.indexOf(".") > 0) {
                    String exTra2 = "";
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

    /**
     * Puts the caret and the details view back at the top.
     */
    public void caretToTop() {
        ta.setCaretPosition(0);
        span4.getViewport().setViewPosition(new Point(0, 0));
    }

    /**
     * Vector to table
     */
    private void createTable(Vector data) {
        // The first call builds the KTable with its mouse, header and selection listeners and puts
        // it in span2's viewport; later calls only swap the model. Headers, widths and renderers
        // are applied every time because a new model rebuilds the column model.
        try {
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
                // Adding to the viewport makes the table its view.
                jviewport.add(table);


                table.setRowSelectionAllowed(true);
                table.setColumnSelectionAllowed(false);

                table.getSelectionModel().addListSelectionListener(new TableListener());
                table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                table.initSort();
            }
            else {
                table.setModel(data, cv);
            }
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
        // Replaces only the first occurrence, so adj('a-b-c', '-', '+') gives 'a+b-c'.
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
        // Downloads a javadoc page relative to a fixed online API root one byte per read, each
        // byte taken as a character. On any error the text read so far, possibly empty, is
        // returned; callers treat fewer than 10 characters as not found.
        String path = "http:/" + "/java.sun.com/javase/6/docs/api/";
        StringBuffer sb = new StringBuffer("");
        InputStream InStream = null;
        try {
            URLConnection urlcon = new URL(path + clazzString).openConnection();

            // A browser-like User-Agent header is sent with the request.
            String IEStr = "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)";
            urlcon.setRequestProperty("User-Agent", IEStr);

            InStream = urlcon.getInputStream();
            int xx = -1;
            while ((xx = InStream.read()) != -1) {
                sb.append((char) xx);
            }
        }
        catch (Exception ex) {
        }
        finally {
            closeQuietly(InStream);
        }

        String content = sb.toString();
        sb.setLength(0);
        return content;
    }

/** This class provides a GUI for browsing class details: a combo box for the class name,
 *  lists of packages and classes, a member table and a text pane with the details.
 */



    class HeaderListener extends MouseAdapter {

        JTableHeader header;
        SortButtonRenderer renderer;

        HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
            this.header = header;
            this.renderer = renderer;
        }

        /**
         * A click marks the column in the renderer and sorts the model by it; renderer state 1
         * means ascending.
         */
        public void mousePressed(MouseEvent e) {
            try {
                int col = header.columnAtPoint(e.getPoint());
                // The view column is converted to the model column, so moved columns still sort by
                // their own data.
                int sortCol = header.getTable().convertColumnIndexToModel(col);
                renderer.setPressedColumn(col);
                renderer.setSelectedColumn(col);
                header.repaint();
                if (header.getTable().isEditing()) {
                    header.getTable().getCellEditor().stopCellEditing();
                }
                boolean isAscent;
                if (1 == renderer.getState(col)) {
                    isAscent = true;
                } else {
                    isAscent = false;
                }
                ((SortableTableModel) header.getTable().getModel()).sortByColumn(sortCol, isAscent);
            } catch (Exception ee) {
            }
        }

        /**
         * Releasing clears the pressed look.
         */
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

        /**
         * The table's current model; it is replaced wholesale on each setModel call.
         */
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

        /**
         * The model is built from the row data; numCs tells it how many leading rows are
         * constructors.
         */
        public KTable(Vector classes, Vector members) {
            try {
                stm = new SortableTableModel(classes);
                stm.nc = numCs;

                super.setModel(stm);
                setRowHeight(20);

            } catch (Exception e) {
            }
        }

        /**
         * Maps the view row through the model's sort order, so a sorted table still yields the
         * index into the unsorted data that TableListener reads.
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

        /**
         * Resets the header so column 2 (Method) shows as selected; it goes through the outer
         * table field, which createTable assigns before the first call.
         */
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

        /**
         * setModel(stm) is JTable's own one-argument method; this version also resets the sort
         * header.
         */
        public void setModel(Vector data, Vector data2) {
            try {
                stm = new SortableTableModel(data);
                stm.nc = numCs;

                setModel(stm);
                initSort();
            } catch (Exception e) {
            }
        }

    }

    /** Table cell renderer - which paints its text anti-aliased. */
    class TCR extends JLabel implements TableCellRenderer {

        Color yellow, yellow2, yellow3, green, db, db2;

        Font labelFont = null;
        Font headingFont;
        Font detailFont;

        int column;

        /**
         * Row colours: white and pale lavender for public methods, pale pink for private or
         * protected ones, pale green for constructors.
         */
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
            // Draws the text itself with GASP anti-aliasing plus the desktop's font hints,
            // background first. Column 2 is split at '(', so the name is drawn in f13 and the
            // parameters right after it in 13-point Dialog.
            try {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
                try {
                    Map desktopHints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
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
                // The row height is forced back to 20 on every render.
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
                // '*' marks the shown class's own members; it is removed from the text and picks
                // their colours.
                if (vv.startsWith("*")) {
                    vv = vv.substring(1, vv.length());
                    initial = true;
                }

                // Visibility comes from column 0 of the same row.
                String hd = table.getValueAt(row, 0).toString();

                if ((hd.indexOf("private") >= 0) || (hd.indexOf("protected") >= 0)) {
                    priv = true;
                }

                // For an upper-case value such as 'Map$Entry', only 'Entry' is shown.
                int ix = vv.indexOf("$");// inner class
                if (ix > 0) {
                    if (vv.charAt(0) == vv.toUpperCase().charAt(0)) {
                        vv = vv.substring(ix + 1, vv.length());
                    }
                }

                setText(" " + vv);

                // Constructor rows (below numCs) are green; own public members white, other public
                // members lavender, and private or protected ones pink.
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

        /**
         * On a settled selection, reads the clicked member's stored string from data, splits off
         * the qualifier after '@', keeps the name and parameters, expands each parameter type with
         * getFullName and calls details.
         */
        public void valueChanged(ListSelectionEvent e) {
            try {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                // KTable's getSelectedRow maps through the sort order to the unsorted data index.
                int sel = table.getSelectedRow();
                String txt = data.elementAt(sel).toString();

                String cName = "";
                int idx = txt.lastIndexOf("@");
                if (idx > 0) {
                    cName = txt.substring(idx + 1, txt.length());
                    txt = txt.substring(0, idx);
                }
                cName = cName.trim();

                int idx2 = txt.lastIndexOf(")");
                // Everything through the last ')' is the signature; the text before ':' is the
                // sort key prefix.
                String demodata = txt.substring(0, idx2 + 1).trim();

                int idx4 = demodata.indexOf(":");
                if (idx4 > 0) {
                    demodata = demodata.substring(idx4 + 1, demodata.length());
                }
                demodata = demodata.trim();

                // The last space before '(' ends the return type, leaving e.g. 'add(Object)'.
                int idx3 = demodata.lastIndexOf(" ", demodata.indexOf("("));
                if (idx3 > 0) {
                    demodata = demodata.substring(idx3 + 1, demodata.length());
                }
                cName = cName.replace('.', '/');
                String demo = "", t = "";

                int q6a = demodata.indexOf("$");
                if (q6a > 0) {
                    demodata = demodata.substring(q6a + 1, demodata.length());
                }

                cName = cName.replace('$', '/');

                int rbt = demodata.indexOf("(");
                if (rbt > 0) {
                    int lstDot = demodata.lastIndexOf(".", rbt);
                    if (lstDot > 0) {
                        demodata = demodata.substring(lstDot + 1, demodata.length());
                    }
                }

                // expand the parameter type names
                int l = demodata.indexOf("(");
                int ll = l;

                int r = demodata.indexOf(")");
                // Each parameter is replaced by its getFullName expansion, so '(int, List)'
                // becomes '(int, java.util.List)'; one or two bracket pairs are kept for arrays,
                // and l is shifted by the length change so scanning continues after the new text.
                if (r > l + 1) {
                    boolean multi = false;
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
                            demodata = AA2 + addTag + t + ")";
                        }
                        ll = l + 0;

                    }
                }
                String dx = demodata;
                dx = KJIUtils.replaceWith(dx, ",", ", ");
                demodata = KJIUtils.replaceWith(dx, "  ", " ").trim();
                String lookup = "";

                // Without a qualifier the package comes from the combo text up to its last dot.
                if (cName.length() == 0) {
                    demo = demodata;
                    int idxp = demo.indexOf("(");
                    if (idxp > 0) {
                        demo = demo.substring(0, idxp).trim();
                    }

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
                        ((JTextField) name.getEditor().getEditorComponent()).requestFocus();
                    } catch (Exception ex) {
                    }
                }

            } catch (Exception ex) {
            }

        }
    }

    /** Key listener for the combo editor - scrolls the class list to the typed prefix and selects a unique match. */
    public class MKL extends KeyAdapter {

        public MKL() {
        }

        /**
         * On each key release the package list resets to All Classes, and the first class row
         * starting with the typed text scrolls to the top. When the next two rows do not share the
         * prefix (case-insensitive) the match counts as unique: it is selected with must set, and
         * focus goes to the details pane while ttt4 brings it back.
         */
        public void keyReleased(KeyEvent e) {
            String nxt = name.getEditor().getItem().toString().trim();
            int idx = 0;
            if (jl2.getSelectedIndex() != 0) {
                jl2.setSelectedIndex(0);
            }
            String fx = "";
            for (idx = 0; idx < vec.size(); idx++) {
                fx = vec.elementAt(idx).toString().trim();
                if (fx.startsWith("*")) {
                    fx = fx.substring(1, fx.length()).trim();
                }

                if (fx.startsWith(nxt)) {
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
                        must = true;
                        jl.setSelectedIndex(idx);
                        must = false;
                    }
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

        /**
         * iv is read by row index and must stay aligned with vec; interface rows are blue and use
         * a blue selection instead of black.
         */
        public Component getListCellRendererComponent(JList jl, Object obj, int t, boolean isSelected, boolean cellHasFocus) {
            try {
                setForeground(Color.black);
                String txt = obj.toString();
                setBackground(Color.white);
                inter = false;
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
            // Splits 'List (java.util)' at '(' and draws the package part at x 120 or 10 px after
            // the name, whichever is larger; the name is measured before its font is set, and
            // interfaces are drawn bold italic. A row without '(' throws after the fill and shows
            // no text.
            try {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                try {
                    Map desktopHints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
                    if (desktopHints != null) {
                        g2.addRenderingHints(desktopHints);
                    }
                } catch (Exception e) {
                }
                g2.setColor(getBackground());
                // The fill starts at textStart, leaving an 8 px margin that this method does not
                // paint.
                g2.fillRect(textStart, 0, getSize().width, getSize().height);
                String txt = getText();
                g2.setColor(getForeground());
                int idx = txt.indexOf("(");
                String main = txt.substring(0, idx);
                String detail = txt.substring(idx, txt.length());

                int stringWidth = g2.getFontMetrics().stringWidth(main);
                g2.setFont(baseFont);
                if (inter) {
                    g2.setFont(interFont);
                }
                g2.drawString(main, textStart, g2.getFontMetrics().getAscent());
                g2.setFont(detailFont);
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
            // Icons are loaded once per renderer in the instance initialiser.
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
                // 'All ...' rows get no icon, rows starting with 'Pack' the description icon, and
                // package rows the package icon.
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





    /**
     * Package list selection: 'Package Descriptions' shows the API overview, and any other row
     * filters the class list with updateCL, scrolls it to the top and queues the package page.
     */
    class PL implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent e){
            try{
                if(e.getValueIsAdjusting()) return;
                // getSelectedValue is null when the selection is cleared, and the resulting
                // exception ends handling.
                final String sf=jl2.getSelectedValue().toString();
                if(sf.trim().equals("Package Descriptions")){
                    doPD("Package Descriptions");
                    return;
                }
                if(sf!=null){
                    updateCL(sf);
                }
                sp1.getViewport().setViewPosition(new Point(0,0));
               SwingUtilities.invokeLater(new Runnable() {

                   public void run() {
                       try{
                           showPackagePage(sf);
                           ta.setCaretPosition(0);
                           span4.getViewport().setViewPosition(new Point(0,0));
                       }catch(Exception ee){

                       }
                   }
               });
                if(!ta.hasFocus()){
                    try{
                        name.getEditor().getEditorComponent().requestFocus();
                        ((JTextField)name.getEditor().getEditorComponent()).requestFocus();
                    }catch(Exception ee){}
                }

             }catch(Exception e3){}
        }
    }
}
