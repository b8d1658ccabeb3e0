/*
 * A modal warning dialog that shows an HTML message beside an icon, with Continue and Halt
 * buttons. The constructor builds and centres the dialog, blocks in setVisible until something
 * hides it, and then disposes it. Afterwards getResponse is true only if Continue was clicked,
 * directly or through Enter. A shared key handler closes the dialog on other keys, and a 500 ms
 * one-shot timer moves focus to Continue.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

class PA implements ActionListener {

    JDialog dialog;
    /**
     * Starts false, so closing the window, pressing Escape, pressing Halt or a construction
     * failure all leave the answer false.
     */
    private boolean response = false;
    Timer timer;
    JButton continueButton;

    public PA(Ide ide, String message) {
        try {

            try {
                UIManager.getDefaults().put("Button.focusInputMap",
                        new UIDefaults.LazyInputMap(new Object[]{
                    "ENTER", "pressed",
                    "released ENTER", "released",
                    "SPACE", "pressed",
                    "released SPACE", "released"
                }));
            } catch (Exception ex) {
            }

            timer = new Timer(500, this);

            Icon icon = null;
            try {
                // If loading fails, icon stays null and the label built from it shows no image.
                icon = loadIcon("warning-icon.gif");
            } catch (Exception ex) {
            }

            dialog = new JDialog(ide, " " + Ide.TIT + " : Project Analyzer",
                    true);
            // Closing the window hides it and leaves response unchanged.
            dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

            // Escape sets response to false and hides the dialog. Enter clicks Continue and
            // returns, letting actionPerformed do the hiding. Any other key also hides the dialog
            // with response unchanged, so, for example, typing a letter counts as Halt.
            class WarningKeyHandler extends KeyAdapter {

                public WarningKeyHandler(JDialog dialog) {
                    this.dialog = dialog;
                }

                JDialog dialog;

                @Override
                public void keyPressed(KeyEvent e) {
                    try {
                        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            response = false;
                        }
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            continueButton.doClick();
                            return;
                        }
                        dialog.hide();
                    } catch (Exception ex) {
                    }
                }
            }

            // Separate instances go on the dialog, the text pane and both buttons, so the key
            // rules apply wherever focus sits.
            dialog.addKeyListener(new WarningKeyHandler(dialog));

            final JPanel p = (JPanel) dialog.getContentPane();
            p.setLayout(new BorderLayout());
            p.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5),
                    new EtchedBorder()));
            p.setBackground(ide.light);

            p.setLayout(new BorderLayout());

            final JPanel p2 = new JPanel();
            p2.setBackground(ide.light);
            final JLabel aa = new JLabel(icon);
            final JPanel aa2 = new JPanel();
            final JPanel bb = new JPanel();
            bb.setBackground(ide.light);
            aa2.setBackground(ide.light);
            aa2.setLayout(new BorderLayout());
            aa2.add("North", aa);
            aa2.add("Center", bb);
            p2.add(aa2);

            final JTextPane ta = new JTextPane();
            ta.addKeyListener(new WarningKeyHandler(dialog));
            ta.setContentType("text/html");
            ta.setEditable(false);
            ta.setText(message);
            ta.setForeground(Color.black);
            ta.setBackground(Color.white);
            // Moving the caret to the start keeps a long message scrolled to its top.
            ta.setCaretPosition(0);
            final JScrollPane scroll = new JScrollPane(ta);
            scroll.setPreferredSize(new Dimension(375, 190));
            scroll.setMinimumSize(new Dimension(375, 190));
            scroll.setSize(375, 190);
            p2.add(scroll);
            p.add("Center", p2);

            final JPanel pp = new JPanel();
            pp.setBackground(ide.light);

            continueButton = new JButton("Continue");
            continueButton.setBackground(new Color(211, 197, 211));
            continueButton.setMargin(new Insets(2, 5, 2, 5));
            continueButton.addActionListener(this);
            continueButton.addKeyListener(new WarningKeyHandler(dialog));

            final JButton can = new JButton("Halt");
            can.setPreferredSize(continueButton.getPreferredSize());
            can.setBackground(new Color(211, 197, 211));
            can.setMargin(new Insets(2, 5, 2, 5));
            can.addActionListener(this);
            can.addKeyListener(new WarningKeyHandler(dialog));

            pp.add(continueButton);
            pp.add(new JLabel("   "));
            pp.add(can);
            p.add("South", pp);

            dialog.pack();
            final int w = dialog.getSize().width;
            final int h = dialog.getSize().height;

            // Pads below the icon so its column is about as tall as the 190-pixel message area;
            // for example, a 48-pixel icon gets a 142-pixel spacer. The value is clamped at zero
            // for icons taller than 190.
            int yy = 190 - aa.getPreferredSize().height - 0;
            if (yy < 0) {
                yy = 0;
            }
            bb.setPreferredSize(new Dimension(aa.getPreferredSize().width, yy));

            final Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            int wid = screenDim.width;
            int hei = screenDim.height;
            if (wid < 800) {
                wid = 800;
            }
            if (hei < 600) {
                hei = 600;
            }

            // Uses the same placement rule as the other dialogs: centred on a screen treated as at
            // least 800x600, then raised by hei/14.
            dialog.setLocation((wid / 2 - w / 2), (hei / 2 - h / 2 - hei / 14));
            continueButton.requestFocus();
            timer.start();
            // Blocks until a button or key hides the dialog; dispose then releases the window's
            // resources before the constructor returns.
            dialog.setVisible(true);
            dialog.dispose();

        } catch (Exception ex) {
            // On failure the dialog is hidden and response keeps its false value.
            if (dialog != null) {
                dialog.hide();
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {

            String s = e.getActionCommand();

            if (e.getSource() == timer) {
                timer.stop();
                continueButton.requestFocus();
                return;
            }

            // Resetting to false first means any button other than Continue, in practice Halt,
            // yields false.
            response = false;
            if (s.equals("Continue")) {
                response = true;
            }
            dialog.setVisible(false);
            try {
                Thread.sleep(100);
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Looks for the name first as a resource relative to this class, then treats it as a file
     * path. Any exception leaves the result null.
     */
    private ImageIcon loadIcon(String s) {
        ImageIcon image = null;
        try {
            java.net.URL url = getClass().getResource(s);
            if (url != null) {
                image = new ImageIcon(url);
            }
            if (image == null) {
                image = new ImageIcon(s);
            }
        } catch (Exception ex) {
        }
        return image;
    }

    /**
     * Read after the constructor returns; true means the user chose Continue.
     */
    public boolean getResponse() {
        return response;
    }
}
