import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionListener;

public class GDContentPanel extends KPanel implements ActionListener, FocusListener, ListSelectionListener  {

    Color red = Color.red.darker();

    int wid = -1;
    int hei = -1;
    
    int widm =-1;
    int heim = -1;
    
    MA ma;

    KPan form;
    
    Component com = null;
    Container cc = null;
    
    boolean zz = false;

    int ca = 1;

    JTextField tf;

    JTextField tf3;

    JTextField tf4;

    JRadioButton rb5c;

    int ip = 0;

    JCheckBox bo;

    Timer timer2;
    
    // id of the container the generated code is currently written for
    String cp;
     
    // generated source text
    String op = "";

    GDHolder gd;

    boolean nts = false;

    String fname = "";
    String fdir = "";

    JScrollPane form2;

    int vco = 0;

    /**
     * With jfile false this only runs eval2 on the form, after resetting op and vco. With jfile
     * true it builds one class extending JPanel and named fname. The order is imports, the header,
     * field declarations from list(), then a constructor holding the size, the layout and the
     * eval() output. An exception stops the build and leaves op partly written.
     */
    private void writeJava(boolean jfile) {
        try {
            vco = 0;
            op = "";
            if (!jfile) {
                eval2(form);
                return;
            }
            op = "";
            sendImports();
            String cla = "class " + fname + " extends JPanel {\n";
            op = op + cla;
            // The root form is named after the class, and cp "this" makes statements for the root
            // target the generated panel itself.
            form.putClientProperty("cn", fname);
            cp = "this";
            // This local array hides the int field ca for the rest of the method.
            Component[] ca = form.getComponents();
            for (int i = 0; i < ca.length; i++) {
                Component co = ca[i];
                // Declarations for every top-level child go out before the constructor opens, so
                // the children are walked a second time below.
                list(co);
            }
            cla = "\npublic " + fname + "() {\n";
            op = op + cla;
            // Only the presence of "ps" matters; the size written is the form's current preferred
            // size.
            Object ooo = form.getClientProperty("ps");
            if (ooo != null) {
                Dimension dd = form.getPreferredSize();
                wid = dd.width;
                hei = dd.height;
                String ws = String.valueOf(wid);
                String hs = String.valueOf(hei);
                op = op + "this.setPreferredSize(new Dimension(" + ws + ", " + hs + "));\n\n";
            }
            Object ooo1 = form.getClientProperty("ps2");
            if (ooo1 != null) {
                Dimension dd = form.getPreferredSize();
                wid = dd.width;
                hei = dd.height;
                String ws = String.valueOf(widm);
                String hs = String.valueOf(heim);
                op = op + "this.setMaximumSize(new Dimension(" + ws + ", " + hs + "));\n\n";
            }
            // The layout statement goes into the generated constructor before any child is added.
            writeLayout(form, cp);
            for (int i = 0; i < ca.length; i++) {
                Component co = ca[i];
                eval(co);
            }
            cla = "}\n}";
            op = op + cla;
        } catch (Exception ex62) {
        }
    }

    /**
     * Every JPanel under cc gets a 5 pixel inset. When bo is selected, panels other than the form
     * get a 4 pixel empty border plus a 1 pixel red line, still 5 pixels in all, so the outline
     * does not change panel sizes.
     */
    private void panelBorders(Container cc) {
        try {
            if (cc instanceof JPanel) {
                JPanel c = (JPanel) cc;
                EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
                if (bo.isSelected() && !c.equals(form)) {
                    eb = new EmptyBorder(4, 4, 4, 4);
                    c.setBorder(new CompoundBorder(eb, new LineBorder(red)));
                } else {
                    c.setBorder(eb);
                }
            }
            Component[] ca = cc.getComponents();
            for (int i = 0; i < ca.length; i++) {
                try {
                    // Recursion covers every Container, including scroll panes and viewports, so
                    // panels nested inside them are reached. A failure on one child does not stop
                    // its siblings.
                    if (ca[i] instanceof Container) {
                        panelBorders((Container) ca[i]);
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * This returns a fresh default instance made through the no-argument constructor, not a copy
     * of c's state, and null when that constructor is unavailable.
     */
    private Component clone(Component c) {
        try {
            Class cl = c.getClass();
            return (Component) cl.newInstance();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * "<Empty>" placeholders are removed only when the container has more than one child, so a
     * lone placeholder stays. The loop runs over a snapshot array, so removing during it is
     * allowed.
     */
    private void remEmpty(Container ccc) {
        try {
            Component car[] = ccc.getComponents();
            if (car.length > 1) {
                for (int i = 0; i < car.length; i++) {
                    Component c = car[i];
                    if (c instanceof JLabel) {
                        String t = ((JLabel) c).getText();
                        if (t.equals("<Empty>")) {
                            ccc.remove(c);
                        }
                    }
                    if (c instanceof Container) {
                        remEmpty((Container) c);
                    }
                }
            }
        } catch (Exception ex11) {
        }
    }

    /**
     * A placeholder goes only into a container with no children and gets the same ma listener as
     * added components.
     */
    private void addEmpty(Container cc) {
        try {
            Component car[] = cc.getComponents();
            if (car.length == 0) {
                JLabel el = new JLabel("<Empty>");
                el.addMouseListener(ma);
                cc.add(el);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The ip field picks the position: 0 appends to cc, 1 inserts before the selected component
     * com, and any other value inserts after it. The field cc may be reassigned here.
     */
    private void addBit(Component c) {
        Container cc2 = cc;
        boolean tot = false;
        try {
            if (com instanceof JPanel) {
                Component[] ca = (Component[]) ((JComponent) c).getComponents();
                if ((ca.length == 1) && (ca[0] instanceof JScrollPane)) {
                    tot = true;
                }
            }
        } catch (Exception ex920) {
        }
        // a scrolling component dropped into an empty scroll pane replaces that scroll pane
        if ((tot || ((JComponent) c) instanceof JScrollPane) && (cc.getParent() instanceof JViewport)) {
            // The enclosing scroll pane is replaced only when its single child is the placeholder.
            // cc.getParent().getParent() is that scroll pane, and its parent becomes the new
            // target.
            boolean k = false;
            if (cc.getComponents().length == 1) {
                Component xxa[] = cc.getComponents();
                if (xxa[0] instanceof JLabel) {
                    String tt = ((JLabel) xxa[0]).getText();
                    if (tt.equals("<Empty>")) {
                        k = true;
                    }
                }
            }
            if (k) {
                Container zz = (Container) cc.getParent().getParent();
                cc = (Container) zz.getParent();
                cc.remove(zz);
                cc2 = cc;
            }
        }
        // The target stays cc when appending, at the form, when replacing, when the selection is
        // not a panel, or when the panel is a tab or split side. Otherwise the new component
        // becomes a sibling of the selected panel in that panel's parent.
        if ((ip == 0) || cc.equals(form) || (tot)
                || !(com instanceof JPanel) || (cc.getParent() instanceof JTabbedPane)
                || (cc.getParent() instanceof JSplitPane)) {
        } else {
            cc2 = cc.getParent();
            cc = cc2;
        }
        if (ip == 0) {
            cc2.add(c);
        } else {
            // insert before (1) or after the selected component
            Component a[] = cc2.getComponents();
            // If com is not among the children the index stays 0. Example: with 3 children and com
            // at 2, ip 2 gives index 3, which is at least 3, so it becomes -1 and add() appends.
            int index = 0;
            for (int i = 0; i < a.length; i++) {
                Component v = a[i];
                if (v.equals(com)) {
                    index = i;
                }
            }
            if (ip == 1) {
                cc2.add(c, index);
            } else {
                index = index + 1;
                if (index >= a.length) {
                    index = -1;
                }
                cc2.add(c, index);
            }
        }
        // The target now has at least two children, so its placeholder can be removed.
        remEmpty(cc2);
    }

    /**
     * addBit must run before com is reassigned, because it uses com as the insertion anchor.
     * Alignment is read from cc after addBit may have changed it, with "center" as the default.
     */
    private void setupNew(Component c) {
        nts = true;
        addBit(c);
        c.addMouseListener(ma);
        com = c;
        c.setForeground(ccol);
        String aa = "center";
        Object o = ((JComponent) cc).getClientProperty("align");
        if (o != null) {
            aa = o.toString();
        }
        if (aa.equals("left")) {
            doLeft();
        }
        if (aa.equals("right")) {
            doRight();
        }
        if (aa.equals("center")) {
            doCenter();
        }
        updateButs();
        Runnable ProcResDD2 = new Runnable() {

            @Override
            public void run() {
                try {
                    showPFs();
                    blue();
                } catch (Exception ex) {
                }
            }
        };
        // showPFs and blue are queued to run on a later event-dispatch pass rather than inside the
        // current call.
        SwingUtilities.invokeLater(ProcResDD2);
    }

    Color ccol = java.awt.Color.black;

    /**
     * A default caption left in tf, such as "JLabel", is not carried over; the button gets
     * "JButton" instead.
     */
    private void addButton() {
        String txt = tf.getText();
        if ((txt.length() == 0) || jtext()) {
            txt = "JButton";
        }
        JButton x = new JButton(txt);
        setupNew(x);
    }

    /**
     * The inner panel x becomes the current container and selection, so later additions land
     * inside the scroll area.
     */
    private void addScroller() {
        JPanel x = new JPanel();
        x.putClientProperty("scrollable", "yes");
        JLabel el = new JLabel("<Empty>");
        el.addMouseListener(ma);
        x.addMouseListener(ma);
        x.add(el);
        x.setMinimumSize(new Dimension(26, 26));
        FlowLayout f = new FlowLayout(FlowLayout.CENTER, 5, 5);
        x.putClientProperty("align", "center");
        x.setLayout(f);
        EmptyBorder eb = new EmptyBorder(4, 4, 4, 4);
        LineBorder b = new LineBorder(red);

        // The border matches panelBorders: 4 plus a 1 pixel line when bo is selected, else 5.
        if (bo.isSelected()) {
            x.setBorder(new CompoundBorder(eb, b));
        } else {
            eb = new EmptyBorder(5, 5, 5, 5);
            x.setBorder(eb);
        }
        rb5c.setSelected(true);
        // no nested scroll panes inside another user scroll pane
        boolean alr = false;
        if ((cc instanceof JScrollPane) && !cc.equals(form2)) {
            alr = true;
        }
        if ((cc instanceof JViewport) && !cc.equals(form2.getViewport())) {
            alr = true;
        }
        if (cc.getParent() instanceof JScrollPane
                && !cc.getParent().equals(form2)) {
            alr = true;
        }
        if (cc.getParent() instanceof JViewport
                && !cc.getParent().equals(form2.getViewport())) {
            alr = true;
        }
        if (!(alr)) {
            JScrollPane x3 = new JScrollPane(x, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            try {
                x3.putClientProperty("scrollable", "yes");
            } catch (Exception ex83) {
            }

            String aa = "center";
            Object o = ((JComponent) cc).getClientProperty("align");
            if (o != null) {
                aa = o.toString();
            }
            if (aa.equals("left")) {
                doLeft();
            }
            if (aa.equals("right")) {
                doRight();
            }
            if (aa.equals("center")) {
                doCenter();
            }
            setupNew(x3);
            cc = x;
            com = x;
        }
    }

    private void addTextArea() {
        // Like the tree, table, list and text pane, this is wrapped in a BorderLayout panel with a
        // 5 pixel border, and that panel is what gets added and selected.
        JTextArea x2 = new JTextArea(10, 20);
        x2.addFocusListener(this);
        x2.setLineWrap(true);
        x2.setWrapStyleWord(true);
        x2.setText("JTextArea\n\n\n\n\n\n\n\n\n\n\n");
        JScrollPane x3 = new JScrollPane(x2);
        x3.setMinimumSize(new Dimension(50, 50));
        JComponent x = new JPanel();
        x.setBorder(new EmptyBorder(5, 5, 5, 5));
        x.setLayout(new BorderLayout());
        x.add("Center", x3);
        String aa = "center";
        Object o = ((JComponent) cc).getClientProperty("align");
        if (o != null) {
            aa = o.toString();
        }
        if (aa.equals("left")) {
            doLeft();
        }
        if (aa.equals("right")) {
            doRight();
        }
        if (aa.equals("center")) {
            doCenter();
        }
        setupNew(x);
    }

    private void addTree() {
        JTree x2 = createTree();
        x2.addFocusListener(this);
        JScrollPane x3 = new JScrollPane(x2);
        JPanel x = new JPanel();
        x.setBorder(new EmptyBorder(5, 5, 5, 5));
        x.setLayout(new BorderLayout());
        x.add("Center", x3);
        String aa = "center";
        Object o = ((JComponent) cc).getClientProperty("align");
        if (o != null) {
            aa = o.toString();
        }
        if (aa.equals("left")) {
            doLeft();
        }
        if (aa.equals("right")) {
            doRight();
        }
        if (aa.equals("center")) {
            doCenter();
        }
        setupNew(x);
    }

    private void addTable() {
        JTable x2 = createTable();
        x2.addFocusListener(this);
        JScrollPane x3 = new JScrollPane(x2);
        // The viewport is sized to the whole table so the scroll pane shows every row.
        x2.setPreferredScrollableViewportSize(x2.getPreferredSize());
        JPanel x = new JPanel();
        x.setBorder(new EmptyBorder(5, 5, 5, 5));
        x.setLayout(new BorderLayout());
        x.add("Center", x3);
        x.setPreferredSize(x2.getPreferredSize());
        // "ps" marks the wrapper as having an explicit preferred size, the same flag writeJava
        // checks on the form.
        x.putClientProperty("ps", "true");
        String aa = "center";
        Object o = ((JComponent) cc).getClientProperty("align");
        if (o != null) {
            aa = o.toString();
        }
        if (aa.equals("left")) {
            doLeft();
        }
        if (aa.equals("right")) {
            doRight();
        }
        if (aa.equals("center")) {
            doCenter();
        }
        setupNew(x);
    }

    /**
     * This gives ten entries, "  Item 1" through "  Item 10".
     */
    public JList createList() {
        Vector v = new Vector<>();
        for (int i = 1; i <= 10; i++) {
            v.addElement("  Item " + new Integer(i).toString());
        }
        JList jl = new JList<>(v);
        return jl;
    }

    private void addList() {
        JList x2 = createList();
        x2.addFocusListener(this);
        JScrollPane x3 = new JScrollPane(x2);
        JPanel x = new JPanel();
        x.setBorder(new EmptyBorder(5, 5, 5, 5));
        x.setLayout(new BorderLayout());
        x.add("Center", x3);
        String aa = "center";
        Object o = ((JComponent) cc).getClientProperty("align");
        if (o != null) {
            aa = o.toString();
        }
        if (aa.equals("left")) {
            doLeft();
        }
        if (aa.equals("right")) {
            doRight();
        }
        if (aa.equals("center")) {
            doCenter();
        }
        setupNew(x);
    }

    private void addSplitPane(int t) {
        JPanel a = new JPanel();
        a.addMouseListener(ma);
        JPanel b = new JPanel();
        b.addMouseListener(ma);
        a.setBorder(new EmptyBorder(5, 5, 5, 5));
        b.setBorder(new EmptyBorder(5, 5, 5, 5));
        // Both sides start as vertical boxes holding a centered placeholder, so the first
        // component dropped into either side replaces it.
        a.setLayout(new BoxLayout(a, BoxLayout.Y_AXIS));
        b.setLayout(new BoxLayout(b, BoxLayout.Y_AXIS));
        JLabel el = new JLabel("<Empty>");
        el.addMouseListener(ma);
        a.add(el);
        JLabel el2 = new JLabel("<Empty>");
        el2.addMouseListener(ma);
        b.add(el2);
        el.setAlignmentX(0.5F);
        el2.setAlignmentX(0.5F);
        // t == 1 gives a vertical split, otherwise horizontal
        int ih = JSplitPane.HORIZONTAL_SPLIT;
        if (t == 1) {
            ih = JSplitPane.VERTICAL_SPLIT;
        }
        int ihf = ih;
        JSplitPane x2 = new JSplitPane(ihf, a, b);
        Runnable ProcResDD2 = new Runnable() {

            @Override
            public void run() {
                try {
                    // A proportional divider location uses the pane's current size, so the call is
                    // repeated after the pane has been added and laid out.
                    x2.setDividerLocation(0.5);
                } catch (Exception ex) {
                }
            }
        };
        SwingUtilities.invokeLater(ProcResDD2);
        x2.setDividerLocation(0.5);
        JPanel x = new JPanel();
        x.setBorder(new EmptyBorder(5, 5, 5, 5));
        x.setLayout(new BorderLayout());
        // The enclosing container is switched to a vertical BoxLayout before the split pane is
        // added.
        cc.setLayout(new BoxLayout(cc, BoxLayout.Y_AXIS));
        rb5c.setSelected(true);
        x.add("Center", x2);
        setupNew(x);
        // The top or left side becomes the current container for the next addition.
        cc = a;
        com = a;
    }

    private void addTextPane() {
        JTextPane x2 = new JTextPane();
        x2.setMinimumSize(new Dimension(100, 100));
        x2.addFocusListener(this);
        x2.setContentType("text/html");
        x2.setFont(new Font("Dialog", Font.BOLD, 13));
        x2.setForeground(Color.blue.darker());
        JScrollPane x3 = new JScrollPane(x2);
        JPanel x = new JPanel();
        x.setBorder(new EmptyBorder(5, 5, 5, 5));
        x.setLayout(new BorderLayout());
        x.add("Center", x3);
        String aa = "center";
        Object o = ((JComponent) cc).getClientProperty("align");
        if (o != null) {
            aa = o.toString();
        }
        if (aa.equals("left")) {
            doLeft();
        }
        if (aa.equals("right")) {
            doRight();
        }
        if (aa.equals("center")) {
            doCenter();
        }
        setupNew(x);
        // The HTML text is set after the pane is inserted, and the caret goes to 0 so the view
        // starts at the top.
        Runnable ProcResDD2 = new Runnable() {

            @Override
            public void run() {
                try {
                    x2.setText("<html><body><p><br><b> JText</b><i>Pane");
                    x2.setCaretPosition(0);
                    x2.revalidate();
                    form.revalidate();
                    blue();
                } catch (Exception ex) {
                }
            }
        };
        SwingUtilities.invokeLater(ProcResDD2);
    }

    /**
     * This selects the nearest JPanel at or above the focused component. A panel that received
     * focus itself becomes the container; otherwise its parent does. If no panel is found the
     * selection is unchanged, while the timer and refresh calls still run.
     */
    @Override
    public void focusGained(FocusEvent e) {
        try {
            JComponent o = (JComponent) e.getSource();
            JComponent o2 = o;
            // walk up to the nearest enclosing panel
            while (o != null && !(o instanceof JPanel)) {
                o = (JComponent) o.getParent();
            }
            if (o instanceof JPanel) {
                com = o;
                if (o.equals(o2)) {
                    cc = (Container) com;
                } else {
                    cc = com.getParent();
                }
                updateButs();
                blue();
                updateIdentifier();
            }
        } catch (Exception ex88) {
        }
        timer2.start();
        showPFs();
        blue2();
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    /**
     * A missing or blank "cn" is replaced by getId and stored, so later calls return the same
     * name. A "$" after the first character blanks only the displayed text, so "a$1" shows empty
     * but "$a" is shown.
     */
    public void updateIdentifier() {
        try {
            String idt = "";
            Object oo = ((JComponent) com).getClientProperty("cn");
            if (oo != null) {
                idt = oo.toString();
            }
            if (oo == null || idt.trim().length() == 0) {
                idt = getId(com);
                ((JComponent) com).putClientProperty("cn", idt);
            }
            if (idt.indexOf("$") > 0) {
                idt = "";
            }
            tf3.setText(idt);
        } catch (Exception ex55) {
        }
    }

    /**
     * This selects all of tf and focuses it, except when the selection is a text component, which
     * keeps its own focus.
     */
    public void ftt() {
        try {
            if (com instanceof JTextArea) {
                return;
            }
            if (com instanceof JTextPane) {
                return;
            }
            if (com instanceof JTextField) {
                return;
            }
            if (com instanceof JPasswordField) {
                return;
            }
            tf.setSelectionStart(0);
            tf.setSelectionEnd(tf.getText().length());
            tf.requestFocus();
        } catch (Exception ex8) {
        }
    }

    // true when the text field holds only a default component caption
    public boolean jtext() {
        boolean r = false;
        String s = tf.getText().trim();
        if (s.equals("JLabel")) {
            r = true;
        }
        if (s.equals("JComboBox")) {
            r = true;
        }
        if (s.equals("JRadioButton")) {
            r = true;
        }
        if (s.equals("JCheckBox")) {
            r = true;
        }
        if (s.equals("JButton")) {
            r = true;
        }
        if (s.equals("Tab")) {
            r = true;
        }
        if (s.equals("<Empty>")) {
            r = true;
        }
        return r;
    }

    private void addLabel() {
        String txt = tf.getText();
        if ((txt.length() == 0) || jtext()) {
            txt = "JLabel";
        }
        JLabel x = new JLabel(txt);
        setupNew(x);
    }

    private void addRadioButton() {
        String txt = tf.getText();
        if ((txt.length() == 0) || jtext()) {
            txt = "JRadioButton";
        }
        JRadioButton x = new JRadioButton(txt);
        setupNew(x);
    }

    private void addCheckBox() {
        String txt = tf.getText();
        if ((txt.length() == 0) || jtext()) {
            txt = "JCheckBox";
        }
        JCheckBox x = new JCheckBox(txt);
        setupNew(x);
    }

    private void addTextField() {
        String txt = tf.getText();
        if (txt.length() == 0) {
            txt = "JTextField";
        }
        // tf4 must hold an integer, or NumberFormatException leaves the method before anything is
        // added. The columns are clamped to 1..50.
        int x = new Integer(tf4.getText()).intValue();
        if (x < 1) {
            x = 1;
        }
        if (x > 50) {
            x = 50;
        }
        JTextField tx = new JTextField(x);
        tx.setMaximumSize(new Dimension(400, 22));
        setupNew(tx);
    }

    private void addPWField() {
        String txt = tf.getText();
        if (txt.length() == 0) {
            txt = "JPasswordField";
        }
        int x = new Integer(tf4.getText()).intValue();
        if (x < 1) {
            x = 1;
        }
        if (x > 50) {
            x = 50;
        }
        JPasswordField tx = new JPasswordField(x);
        tx.setMaximumSize(new Dimension(400, 22));
        setupNew(tx);
    }

    private void addProgressBar() {
        String txt = tf.getText();
        if (txt.length() == 0) {
            txt = "JProgressBar";
        }
        // The width is x times 8 with x clamped to 5..50, so 40 to 400 pixels; for example, 20
        // gives 160.
        int x = new Integer(tf4.getText()).intValue();
        if (x < 5) {
            x = 5;
        }
        if (x > 50) {
            x = 50;
        }
        JProgressBar tx = new JProgressBar(0, 100);
        tx.setValue(50);
        tx.setSize(new Dimension(x * 8, 22));
        setupNew(tx);
    }

    private void addSlider() {
        String txt = tf.getText();
        if (txt.length() == 0) {
            txt = "JSlider";
        }
        int x = new Integer(tf4.getText()).intValue();
        if (x < 5) {
            x = 5;
        }
        if (x > 50) {
            x = 50;
        }
        JSlider tx = new JSlider();
        tx.setPaintTicks(true);
        tx.setMajorTickSpacing(10);
        tx.setPaintLabels(true);
        tx.setSize(new Dimension(x * 8, 22));
        setupNew(tx);
    }

    /**
     * The path is fdir, or gd's current directory when fdir is empty, joined with the trimmed
     * name. Backslashes become "/", and one leading and one trailing slash are dropped. For
     * example, "img\" and "/a.png" give "img/a.png". An empty name or a missing file adds nothing.
     */
    private void addIcon() {
        try {
            String txt = tf.getText();
            if (txt.length() == 0) {
                return;
            }
            String dd = fdir;
            txt = txt.trim();
            if (dd.equals("")) {
                dd = gd.getCurrentDirectory();
            }
            if (dd == null) {
                dd = "";
            }
            dd = dd.replace('\\', '/');
            if (txt.startsWith("/")) {
                txt = txt.substring(1, txt.length());
            }
            if (dd.endsWith("/")) {
                dd = dd.substring(0, dd.length() - 1);
            }
            if (dd.length() == 0) {
                dd = txt;
            } else {
                dd = dd + "/" + txt;
            }
            File fw = new File(dd);
            if (!fw.exists()) {
                return;
            }
            JLabel tx = new JLabel(new ImageIcon(dd));
            setupNew(tx);
        } catch (Throwable ex06) {
        }
    }

    
}
