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

/**
 * JGGuru_tree2 :
 * This class is the parent and controller of the
 * IDE API window.
 */
public class JGGuru_tree2 extends KPanel
        implements ActionListener, // for the buttons
        ListSelectionListener, // for the selection listener
        HyperlinkListener, ItemListener {
    public class MySB extends JScrollBar {

        public MySB(int orientation) {
            super(orientation);
        }

        /**
         * Keeps the installed UI so that getUI returns it.
         */
        protected void setUI(ComponentUI newUI) {
            // The field is assigned before super.setUI so that getUI already returns newUI while
            // super.setUI runs. The field hides the one in JComponent, so getUI reads only this
            // copy.
            ui = newUI;
            super.setUI(ui);
        }

        protected transient ComponentUI ui;

        public ScrollBarUI getUI() {
            return (ScrollBarUI) ui;
        }
    }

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
            // light is a field of the enclosing panel that is set when the panel is created, so it
            // already holds its value when gt builds these scroll bar UIs.
            trackColor = light;
        }

        /**
         * Create the increase button.
         */
        protected JButton createIncreaseButton(int orientation) {
            JButton b = super.createIncreaseButton(orientation);
            b.setBackground(light);
            return b;
        }

        /**
         * Create the decrease button.
         */
        protected JButton createDecreaseButton(int orientation) {
            JButton b = super.createDecreaseButton(orientation);
            b.setBackground(light);
            return b;
        }

        protected void paintTrack(Graphics g, JComponent c, Rectangle r) {
            // The Metal track is painted first and then covered with light, leaving 2 pixels of
            // the original at the top and left. Any exception is dropped inside this method.
            try {
                super.paintTrack(g, c, r);
                int x = r.x, y = r.y, w = r.width, h = r.height;
                g.setColor(light);
                g.fillRect(x + 2, y + 2, w - 1, h - 1);
            } catch (Exception et) {
            }
        }
    }

    class CDET {
        String s;

        public CDET(String t, int mode) {
            s = t;
            // This sets the panel's shared mode field, not a field of this object, so creating a
            // CDET changes the mode that every later run() on any CDET reads.
            JGGuru_tree2.this.mode = mode;
        }

        public void run() {
            cdata = "";
            try {

                // Only modes 0 to 3 produce data; any other mode, or any Throwable thrown by the
                // lookup, leaves cdata as the empty string.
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
                if (value != null) s = value.toString();
                if (s != null && s.length() > 0) {

                    // show only the part of the path after the api folder
                    s = s.replace('\\', '/');
                    // The cut happens only when "/api/" occurs after index 0. For example,
                    // "c:/jdk/docs/api/java/lang/String.html" becomes "java/lang/String.html", and
                    // the lines below turn it into "java.lang.String.html".
                    int ss = s.lastIndexOf("/api/");
                    if (ss > 0) s = s.substring(ss + 5, s.length());
                }


                // The backslashes are replaced again here because this line also runs when the
                // value was null or empty.
                s = s.replace('\\', '/');
                s = s.replace('/', '.');

                setText(s);
                setBackground(isSelected ? Color.blue.darker() : Color.white);
                setForeground(isSelected ? Color.white : Color.black);

            } catch (Exception ee) {
            }
            // The same label is returned for every cell. If anything above throws, it keeps the
            // text and colours of the previous cell.
            return this;
        }
    }

    JGExamples examples;
    JCheckBox imcb;
    JCheckBox imcb2;
    int tttt = 0;
    int counter = 0;
    int lastdate = 0;
    int datenow = 0;
    Color light = new Color(202, 198, 220);
    int cccc = 0;
    JFrame fra;

    public void itemStateChanged(ItemEvent e) {
        // JComboBox sends one item event for the deselected entry and one for the selected entry,
        // so a single change can start the search twice.
        startSearch();
        name.requestFocus();
    }

    int mx = 0;
    int my = 0;
    boolean nolisten = false;
    boolean nocf = false;
    boolean doced = true;
    JScrollPane sp;

    /**
     * All of these timers report to this panel's actionPerformed, so it must tell them apart by
     * event source. Only ttt3 is started in the code shown here.
     */
    Timer timerB = new Timer(200, JGGuru_tree2.this);
    Timer timerF = new Timer(200, JGGuru_tree2.this);
    Timer ttt = new Timer(500, JGGuru_tree2.this);
    Timer ttt2 = new Timer(800, JGGuru_tree2.this);
    Timer ttt3 = new Timer(1200, JGGuru_tree2.this);
    Timer ttt4 = new Timer(1400, JGGuru_tree2.this);
    Timer cdett = new Timer(60, JGGuru_tree2.this);
    String cdata = "";
    String cdatao = "";
    String cdatasf = "";

    public void retfocus() {
        // return the focus to the combo box editor
        if (!ta.hasFocus()) {
            try {
                name.getEditor().getEditorComponent().requestFocus();
                JTextField tf = (JTextField) name.getEditor();
                tf.requestFocus();
            } catch (Exception e) {
            }
            // ttt3 is started whether or not either focus request worked.
            ttt3.start();
        }
    }


    String[] m;
    String[] ctor;
    private String[] n;
    JComboBox name;
    private Vector pages = new Vector();
    private Vector vp;
    private StringBuffer sb;
    private StringBuffer sbq;
    private StringBuffer sbql;
    private String startAt;
    private String name2;
    private String al = "$%&";
    int ccc = 0;
    private Vector loaded;
    private Vector nv;
    private Vector nv2;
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
    KTable table;

    private SimpleAttributeSet ma;
    private SimpleAttributeSet ma2;
    JList jl;
    JList jl2;
    private String homePath;
    private Timer nT;
    private String qual = "!!!";
    private String orig = "";
    private Vector vec;
    JScrollPane sp1;
    JScrollPane sp2;
    boolean noredo = false;
    boolean fromed = false;
    GuruHolder ide;
    Vector ccv;
    int cellH = 19;
    int the = 20;
    MyStringTokenizer t;
    public int numCs = 0;
    Vector data;
    Vector cv;
    TCR tcr;
    int mods = 0;
    /**
     * The five widths, headerStr and the five column names added to cv all follow the same order:
     * Modifiers, Return, Method, Class, Throws.
     */
    int[] columnWidth = {38, 46, 230, 105, 38};
    String[] headerStr = {"Modifiers", "Return", "Method", "Class", "Throws"};
    SortButtonRenderer renderer;
    boolean inUpdate = false;
    URLClassLoader cloader = null;
    String current;
    String cS = "";
    String vers = "3.5";
    boolean addmenu = false;
    boolean must = false;
    MySB sbvb;
    Color selcol = new Color(230, 225, 255);
    CDET cdet;
    int mode = 0;
    String uh = "";
    JGLogo logo;
    String homePath2 = "";
    String pa = "";

    /**
     *  Constructs this panel with the menu layout
     */
    public JGGuru_tree2(JFrame f, String homep,
                        GuruHolder S, boolean dr, String uh, JGLogo logo, String homePath2) {
        this.homePath2 = homePath2;
        this.logo = logo;
        fra = f;
        this.uh = uh;
        // addmenu must be true before gt runs, because gt reads it to pick the narrower editor
        // width.
        addmenu = true;
        fra = f;
        gt(fra, homep, S, this.logo);
    } 

	/** 
	 *  Constructs this panel 
	 */
    public JGGuru_tree2(JFrame f, String homep,
                        GuruHolder S, JGLogo logo, String homePath2) {
        this.homePath2 = homePath2;
        this.logo = logo;
        fra = f;

        uh = "";
        try {
            uh = System.getProperty("user.home");
        } catch (Throwable ett) {
        }
        // A trailing slash is removed unless the whole path is "/"; for example, "/home/x/"
        // becomes "/home/x". An empty user home falls back to homep.
        uh = uh.replace('\\', '/');
        if (uh == null || uh.length() == 0) uh = homep;
        if (uh.length() > 1 && uh.endsWith("/"))
            uh = uh.substring(0, uh.length() - 1);
        gt(f, homep, S, this.logo);
    }

    public void gt(JFrame f, String homep,
                        GuruHolder S, JGLogo logo) {
        // An exception anywhere below stops the setup at that point and is not passed to the
        // constructor's caller.
        try {
            homePath = homep;
            ide = S;
            this.logo = logo;
            fra = f;

            String verFile = uh + "/tjidocs/newtji.dat";
            String verNo = "3.3";
            // The marker file decides the folder's fate: when it is missing, any existing tjidocs
            // folder is renamed to tjidocsOLD and a new folder gets the marker "3.3". A failed
            // rename is ignored, and mkdirs then finds the folder already there, so the marker is
            // written into the old folder.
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
            // The field is 38 columns wide, or 44 on screens wider than 1000 pixels. When addmenu
            // is set, it is 32 or 36 instead.
            int len = 38;
            if (winW > 1000) len = 44;
            if (addmenu) {
                len = 32;
                if (winW > 1000) {
                    len = 36;
                }
            }
            // This text field is only measured for its preferred width, which the combo box takes
            // over below; it is never added to the panel.
            JTextField t = new JTextField(len);
            name = new JComboBox(pages);


            name.setEditable(true);
            name.setRenderer(new MyCellRenderer());

            name.setMaximumRowCount(15);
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
                temp.addKeyListener(new MKL());
            } catch (Exception ew) {
            }
            nT = new Timer(800, JGGuru_tree2.this);
            data = new Vector();
            cv = new Vector();
            tcr
                    = new TCR();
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
            // With a zero-width divider there is nothing to drag, so the split stays at i pixels
            // from the left.
            jsp.setDividerSize(0);
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

            int tw = d.width;
            int th = d.height;

            // The screen size is clamped to at least 800 x 600. For a 1024 x 768 screen, i = 260,
            // ks1h = 738 and ks2h = 488. For a 1280 x 1024 screen, i = 290, ks1h = 994 and ks2h =
            // 744.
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
            // This is 60% of the clamped screen height; for example, 768 gives 460 and 1024 gives
            // 614.
            int ksw2h = (int) (th * factor);
            int pla = 190;

            jsp.setDividerLocation(i);
            jsp.setBorder(new EtchedBorder());
            add("Center", jsp);
            jsp.setLeftComponent(down);
            jsp.setRightComponent(innert);
            innert.setPreferredSize
                    (new Dimension(tw - i, ks1h));

            down.setBorder(new EmptyBorder(0, 5, 0, 0));


            // The 5 pixels taken off match the 5-pixel left border set on down above.
            down.setPreferredSize(new Dimension(i - 5, ks1h));


            sp1 = new JScrollPane
                    (ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            MySB chstm = new MySB(JScrollBar.VERTICAL);
            chstm.setUI(new MySBUI());
            // One unit scrolls one list row of cellH (19) pixels, and one block scrolls 10 rows
            // (190 pixels).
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


            down.add("Center", sp2);
            down.add("South", sp1);


            // builds the class list and the package list
            initAllClasses();


            // jl and jl2 are used from here on without a null check, so initAllClasses must have
            // set both; otherwise the exception ends the rest of this setup.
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


            jl2.setSelectedIndex(0);
            // The first entry is selected before PL is added, so this initial selection does not
            // reach PL.
            jl2.addListSelectionListener(new PL());

            loaded = new Vector();

            // This array has a fixed room of 25 class names.
            classes = new String[25];

            span2 = new JScrollPane();
            MySB ccc = new MySB(JScrollBar.VERTICAL);
            ccc.setUI(new MySBUI());
            ccc.setUnitIncrement(the);
            ccc.setBlockIncrement(the * 10);
            span2.setVerticalScrollBar(ccc);
            MySB ccc2 = new MySB(JScrollBar.HORIZONTAL);
            ccc2.setUI(new MySBUI());
            ccc2.setUnitIncrement(the);
            // This horizontal block step is 5 units (100 pixels), half the vertical step of span2.
            ccc2.setBlockIncrement(the * 5);

            span2.setHorizontalScrollBar(ccc2);

            span2.setBackground(light);
            span2.getViewport().setBackground(light);
            // The width is one and a half times the left column, for example 3 * 260 / 2 = 390.
            span2.setPreferredSize(new Dimension
                    ((3 * i / 2), (ksw2h)));

            ta = new KTextPane2();
            ta.setMargin(new Insets(7, 8, 7, 6));
            ta.setContentType("text/html");
            ta.setEditable(false);
            // JEditorPane fires hyperlink events only while it is not editable, so
            // setEditable(false) above is what lets this listener receive link clicks.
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
            // The grid gives span2 and span4 equal heights, whatever preferred sizes were set on
            // them.
            protop.setLayout(new GridLayout(2, 1));
            protop.add(span2);
            protop.add(span4);

            mid.add("Center", protop);

            // These column names must keep the same order as headerStr.
            cv.addElement("Modifiers");
            cv.addElement("Return");
            cv.addElement("Method");
            cv.addElement("Class");
            cv.addElement("Throws");


            name2 = new String("");
            // This repeats retfocus: the focus goes back to the combo box editor unless the text
            // pane holds it.
            if (!ta.hasFocus()) {
                try {
                    name.getEditor().getEditorComponent().requestFocus();
                    JTextField tf = (JTextField) name.getEditor();
                    tf.requestFocus();
                } catch (Exception e) {
                }
                ttt3.start();
            }
    } catch (Exception e) {
        } 

    }

}
