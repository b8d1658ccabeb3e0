/*
 * A modal dialog that builds a form from a list of entry strings, where each entry becomes a check
 * box, a radio button, one text field or a pair of text fields. It gathers the user's input into a
 * single "$"-separated string. The constructor parses every entry, lays out one row per entry,
 * centres the dialog and shows it. Because the dialog is modal, the constructor does not return
 * until Ok, Cancel, Escape or Enter hides it. actionPerformed serves both the buttons and a timer
 * that moves focus to the main text field once. getSelection then hands back the result that
 * getReturn assembled, or "" if the user cancelled.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Generic dialog for implementing code plates.
 */
public class NewInnerClass extends JDialog implements ActionListener {

    JLabel messageLabel;
    JPanel inputPanel;
    /**
     * Result read by getSelection. It is set from getReturn only when Ok is pressed; Cancel and
     * Escape reset it to "", and it also stays "" if construction fails.
     */
    String ret = "";
    /**
     * One spec string per form row. An optional leading "#", "$" or "^" picks the widget kind, and
     * any text after the first "!" is a default value.
     */
    Vector entries;
    /**
     * Fires once, 600 ms after start: actionPerformed stops it on the first tick and then focuses
     * mainTextField.
     */
    Timer timer;
    JButton okButton;
    /**
     * Holds the row widgets at the same index as their entry, so getReturn emits values in entry
     * order. For "^" rows the slot holds the panel that wraps both fields.
     */
    JComponent[] components;
    /**
     * Field focused after the dialog opens. It is the last field labelled "Method Name" or
     * starting with "Class", "Interface" or "Type". Failing that, it is the first text field when
     * msg contains "Constructor" anywhere past its first character.
     */
    JTextField mainTextField = null;
    Font dialogFont = new Font("Dialog", Font.BOLD, 12);

    /**
     * entries must be non-empty. With an empty vector, components[0].requestFocus throws, the
     * outer catch swallows the exception, and the dialog is never shown, so getSelection returns
     * "".
     */
    public NewInnerClass(Ide dad, String msg, Vector entries) {

        // Passing true makes the dialog modal, which is what lets the constructor block in
        // setVisible until the user answers.
        super(dad, " " + Ide.TIT, true);

        try {

            // The window's close button does nothing, so Ok, Cancel, Escape and Enter are the only
            // ways out, and each of them sets ret first.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            // The dialog itself is the listener, so timer ticks arrive in actionPerformed and are
            // told apart by their Timer source.
            timer = new Timer(600, this);

            // Escape clears ret and hides the dialog. Enter clicks Ok, which runs actionPerformed
            // as a real click would. One instance is attached to the dialog and to every text
            // field, so these keys work while a field has focus.
            class MyKeyAdapter extends KeyAdapter {

                public MyKeyAdapter(JDialog dialog) {
                    this.dialog = dialog;
                }

                JDialog dialog;

                @Override
                public void keyPressed(KeyEvent e) {
                    try {
                        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            ret = "";
                            // hide is the older form of setVisible(false); hiding the modal dialog
                            // lets the blocked constructor return.
                            dialog.hide();
                        }
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            okButton.doClick();
                        }
                    } catch (Exception ex) {
                    }
                }
            }

            MyKeyAdapter mkl = new MyKeyAdapter(this);
            addKeyListener(mkl);

            try {
                // Binds Enter as well as Space to press a focused button. The binding is stored in
                // the shared look-and-feel defaults, so it also applies to buttons created
                // afterwards elsewhere in the program.
                UIManager.getDefaults().put("Button.focusInputMap",
                        new UIDefaults.LazyInputMap(new Object[]{
                    "ENTER", "pressed",
                    "released ENTER", "released",
                    "SPACE", "pressed",
                    "released SPACE", "released"
                }));
            } catch (Exception ex) {
            }

            this.entries = entries;
            getContentPane().setBackground(dad.light);
            // Outer panel: a 5-pixel empty margin, an etched line, then another 5-pixel inner
            // margin.
            final JPanel p = new JPanel();
            p.setBackground(dad.light);

            CompoundBorder cbo = new CompoundBorder(
                    new EmptyBorder(5, 5, 5, 5), new EtchedBorder());
            p.setBorder(new CompoundBorder(cbo, new EmptyBorder(5, 5, 5, 5)));

            inputPanel = new JPanel();
            inputPanel.setBackground(dad.light);
            JPanel p2 = new JPanel();
            p2.setBackground(dad.light);
            p.setLayout(new BorderLayout());
            inputPanel.setLayout(new BorderLayout());
            final JPanel p1a = new JPanel();
            p1a.setBackground(dad.light);
            final JPanel p1b = new JPanel();
            p1b.setBackground(dad.light);
            p1a.setLayout(new BoxLayout(p1a, BoxLayout.Y_AXIS));
            p1b.setLayout(new BoxLayout(p1b, BoxLayout.Y_AXIS));

            p2.setLayout(new BorderLayout());
            // One slot per entry; every branch of the loop fills its slot, so no slot is left
            // null.
            components = new JComponent[entries.size()];
            // A single group is shared by all "$" entries, so at most one of those radio buttons
            // can be selected at a time.
            ButtonGroup bg = new ButtonGroup();

            for (int j = 0; j < entries.size(); j++) {

                final JPanel ppp = new JPanel();
                ppp.setBackground(dad.light);
                ppp.setLayout(new BorderLayout());

                // For example, "#abstract!true" becomes a selected check box labelled "abstract",
                // "$public" a preselected radio button, and "^Param" a row with two fields.
                String ee = entries.elementAt(j).toString().trim();
                String def = "";

                // Splits at the first "!". "Returns!int" yields ee "Returns" and def "int".
                // "Name!" keeps def as "" because nothing follows the mark.
                int gg = ee.indexOf("!");
                if (gg >= 0) {
                    if (gg + 1 < ee.length()) {
                        def = ee.substring(gg + 1, ee.length()).trim();
                    }
                    ee = ee.substring(0, gg).trim();
                }

                if (ee.startsWith("#")) {

                    ee = ee.substring(1, ee.length());
                    JCheckBox cb = new JCheckBox(ee);
                    cb.setBackground(dad.light);

                    // Only check boxes labelled "public" or "abstract" read the default; any other
                    // check box starts unselected whatever def holds.
                    if (ee.equals("public") || ee.equals("abstract")) {
                        if (def.equals("true")) {
                            cb.setSelected(true);
                        } else {
                            cb.setSelected(false);
                        }
                    }

                    components[j] = cb;
                    JPanel p3 = new JPanel();
                    p3.setBackground(dad.light);

                    ppp.add("West", components[j]);
                    ppp.add("Center", p3);
                    p1b.add(ppp);

                } else if (ee.startsWith("$")) {

                    ee = ee.substring(1, ee.length());
                    JRadioButton cb = new JRadioButton(ee);
                    cb.setBackground(dad.light);
                    bg.add(cb);

                    // A radio button labelled "public" starts selected; the default after "!" is
                    // ignored for radio buttons.
                    if (ee.equals("public")) {
                        cb.setSelected(true);
                    }

                    components[j] = cb;

                    JPanel p3 = new JPanel();
                    p3.setBackground(dad.light);

                    ppp.add("West", components[j]);
                    ppp.add("Center", p3);
                    p1b.add(ppp);

                } else {

                    // A "^" prefix asks for two narrower fields (8 and 6 columns) whose texts
                    // getReturn joins with spaces.
                    boolean param = false;
                    if (ee.startsWith("^")) {
                        param = true;
                        ee = ee.substring(1, ee.length());
                    }

                    JLabel lab = new JLabel(ee + "   ");
                    lab.setForeground(Color.black);
                    lab.setBackground(dad.light);
                    JTextField tf = null;
                    JTextField tf2 = null;
                    if (param) {
                        tf = new JTextField(8);
                        tf2 = new JTextField(6);
                    } else {
                        tf = new JTextField(14);
                    }

                    // Ordinary fields get blue text on lavender. The key fields below switch to
                    // black on white, which marks them as the main names.
                    tf.setBackground(new Color(236, 228, 255));
                    tf.setForeground(Color.blue.darker());
                    if (tf2 != null) {
                        tf2.setBackground(new Color(236, 228, 255));
                        tf2.setForeground(Color.red.darker());
                    }

                    if (ee.equals("Returns")) {
                        tf.setText("void");
                    }

                    // Only claims an unset mainTextField, so this picks the first field. A later
                    // "Method Name", "Class", "Interface" or "Type" row still overrides it.
                    if (msg.indexOf("Constructor") > 0 && mainTextField == null) {
                        mainTextField = tf;
                    }

                    // Each matching row overwrites mainTextField, so with several matches the last
                    // one wins.
                    if (ee.equals("Method Name")) {
                        mainTextField = tf;
                        tf.setBackground(Color.white);
                        tf.setForeground(Color.black);
                    }

                    if (ee.startsWith("Class")) {
                        mainTextField = tf;
                        tf.setBackground(Color.white);
                        tf.setForeground(Color.black);
                    }

                    if (ee.startsWith("Interface")) {
                        mainTextField = tf;
                        tf.setBackground(Color.white);
                        tf.setForeground(Color.black);
                    }

                    if (ee.startsWith("Type")) {
                        mainTextField = tf;
                        tf.setBackground(Color.white);
                        tf.setForeground(Color.black);
                    }

                    if (ee.equals("Name")) {
                        tf.setBackground(Color.white);
                        tf.setForeground(Color.black);
                    }

                    // A non-empty default replaces any text set above, including the "void" for
                    // Returns.
                    if (def.length() > 0) {
                        tf.setText(def);
                    }

                    // A preset class or interface name is shown read-only so the user cannot
                    // change it; a blank one stays editable.
                    if (def.length() > 0 && ee.startsWith("Class")) {
                        tf.setEditable(false);
                    }

                    if (def.length() > 0 && ee.startsWith("Interface")) {
                        tf.setEditable(false);
                    }

                    // Lets Escape and Enter work while this field has focus. Check boxes and radio
                    // buttons do not get this listener.
                    tf.addKeyListener(mkl);

                    tf.setFont(dialogFont);
                    if (tf2 != null) {
                        tf2.setFont(dialogFont);
                        tf2.addKeyListener(mkl);
                    }

                    // The spacer label sits between the two fields, and getReturn skips it because
                    // it collects only JTextField children.
                    if (param) {
                        JPanel p22 = new JPanel();
                        p22.setBackground(dad.light);
                        p22.add(tf);
                        p22.add(new JLabel("  "));
                        p22.add(tf2);
                        components[j] = p22;
                    } else {
                        components[j] = tf;
                    }

                    ppp.add("West", lab);
                    ppp.add("East", components[j]);
                    p1b.add(ppp);
                }

            } // end for

            inputPanel.add("Center", p1b);
            inputPanel.setBorder(new CompoundBorder(new EtchedBorder(),
                    new EmptyBorder(5, 5, 5, 5)));

            EmptyBorder eb2 = new EmptyBorder(5, 5, 5, 5);

            okButton = new JButton("Ok");
            okButton.setBackground(new Color(211, 197, 211));
            okButton.addActionListener(this);

            final JButton b2 = new JButton("Cancel");
            b2.setBackground(new Color(211, 197, 211));
            b2.addActionListener(this);

            // Gives Ok the preferred size of Cancel so both buttons have the same width.
            okButton.setPreferredSize(b2.getPreferredSize());

            p2.add("West", okButton);
            p2.add("Center", new JLabel(" "));
            p2.add("East", b2);
            p2.setBorder(eb2);

            messageLabel = new JLabel(msg);
            messageLabel.setFont(Ide.f13);
            messageLabel.setForeground(Color.red.darker());
            messageLabel.setBackground(dad.light);

            JPanel pa = new JPanel();
            pa.setBackground(dad.light);
            pa.add(messageLabel);

            p.add("North", pa);
            p.add("Center", inputPanel);
            p.add("South", p2);

            getContentPane().add(p);

            // pack fixes the size before it is read for centring. The screen size used is at least
            // 800x600, and the dialog is raised by hei/14. For example, on a 1920x1080 screen a
            // 400x300 dialog goes to x = 960 - 200 = 760 and y = 540 - 150 - 77 = 313.
            pack();
            int w = getSize().width;
            int h = getSize().height;

            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            int wid = screenDim.width;
            int hei = screenDim.height;
            if (wid < 800) {
                wid = 800;
            }
            if (hei < 600) {
                hei = 600;
            }

            setLocation((wid / 2 - w / 2), (hei / 2 - h / 2 - hei / 14));

            // This focuses the first row. The queued runnable and the timer then each focus
            // mainTextField, so that field normally ends up with focus.
            components[0].requestFocus();

            Runnable rr = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mainTextField != null) {
                            mainTextField.requestFocus();
                        }
                    } catch (Exception ex) {
                    }
                }
            };

            SwingUtilities.invokeLater(rr);
            timer.start();
            // Blocks until the dialog is hidden. The catch below silently swallows any failure
            // during construction, leaving ret as "".
            this.setVisible(true);

        } catch (Exception ex) {
        }
    }

    /**
     * Adds one "$"-terminated piece per component. A checked box gives "label$", an unchecked one
     * " $", and a text field its text plus " $". A "^" pair gives each trimmed text plus a space,
     * then " $". A selected radio gives "label$", and an unselected radio adds nothing. For
     * example, a checked "public" box and a Method Name of "run" give "public$run $", which
     * becomes "public$run ".
     */
    private String getReturn() {
        String s = "";
        try {
            for (int j = 0; j < components.length; j++) {

                if (components[j] instanceof JCheckBox) {
                    if ((((JCheckBox) components[j]).isSelected())) {
                        s = s + ((JCheckBox) components[j]).getText() + "$";
                    } else {
                        s = s + " $";
                    }

                } else if (components[j] instanceof JPanel) {

                    Component cc[] = ((JPanel) components[j]).getComponents();
                    for (int k = 0; k < cc.length; k++) {
                        if (cc[k] instanceof JTextField) {
                            JTextField tff = (JTextField) cc[k];
                            s = s + tff.getText().trim() + " ";
                        }
                    }
                    s = s + " $";

                } else if (components[j] instanceof JTextField) {
                    s = s + ((JTextField) components[j]).getText() + " $";

                } else if ((components[j] instanceof JRadioButton) && ((JRadioButton) components[j]).isSelected()) {
                    s = s + ((JRadioButton) components[j]).getText() + "$";
                }
            }
            // Drops only the final "$". Trailing spaces before it remain, which is why the example
            // above ends in a space.
            if (s.length() > 0) {
                s = s.substring(0, s.length() - 1);
            }
        } catch (Exception ex) {
        }
        return s;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // Stopping on the first tick makes the timer act as a one-shot focus move.
            if (e.getSource() instanceof Timer) {
                timer.stop();
                if (mainTextField != null) {
                    mainTextField.requestFocus();
                }
                return;
            }
            // A button's action command defaults to its label, so "Ok" means accept and anything
            // else, such as "Cancel", means discard.
            String s = e.getActionCommand();
            if (s.equals("Ok")) {
                ret = getReturn();
            } else {
                ret = "";
            }
            // Hiding ends the modal wait, so control returns to whoever constructed the dialog.
            hide();
        } catch (Exception ex) {
        }
    }

    /**
     * Meaningful only after the constructor has returned; it gives "" when the user cancelled or
     * pressed Escape.
     */
    public String getSelection() {
        return ret;
    }
}
