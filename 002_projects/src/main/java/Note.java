/*
 * A modal bookmark-note editor: a word-wrapped text area with Clear and Ok buttons, placed on
 * panels that the owning window supplies. Showing the dialog arranges for a timer to move focus
 * into the text area. Ok passes the trimmed text to the owner, with '#', '@' and '^' turned into
 * spaces, or clears the owner's note when nothing is left. Clear always clears the owner's note.
 * Both buttons hide the dialog. The owner decides where the text goes; this class only collects
 * it.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * This is the Note dialog.
 */
class Note extends JDialog implements ActionListener {

    /**
     * Text area to display note text.
     */
    JTextArea textArea;

    /**
     * Reference to the main window.
     */
    Ide owner;

    /**
     * Stopped on its first tick in actionPerformed, so it acts as a single delayed focus request
     * for the text area.
     */
    private Timer timer;

    /**
     * Constructor.
     */
    public Note(Ide owner) {

        super(owner, " BookMark Note", true);
        this.owner = owner;

        try {
            timer = new Timer(550, this); // get focus !

            final JPanel p = owner.getKPanel();
            p.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5), new CompoundBorder(new EtchedBorder(), new EmptyBorder(5, 5, 5, 5))));
            setContentPane(p);

            final Font f = Ide.f13;
            textArea = new JTextArea();
            textArea.setForeground(new Color(150, 0, 180));
            textArea.setBackground(new Color(255, 250, 210)); // office yellow
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true); // line wrap to whole words
            textArea.setFont(f);

            p.setLayout(new BorderLayout());
            p.add("Center", new JScrollPane(textArea));

            final JPanel bp = owner.getKPanel();
            final JButton can = new JButton("Clear");
            can.addActionListener(this);
            final JButton ok = new JButton("Ok");
            ok.addActionListener(this);
            ok.setPreferredSize(can.getPreferredSize());
            bp.add(can);
            bp.add(new JLabel("          "));
            bp.add(ok);
            p.add("South", bp);

            setLocation(15, 25);
            setSize(300, 150);
        } catch (Exception ex) {
        }
    }

    /**
     * Updates the Note window.
     */
    @Override
    public void setVisible(boolean b) {

        try {
            super.setVisible(b);

            // Only a request to show the dialog arranges the focus timer; hiding it leaves the
            // timer alone.
            if (b) {
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            timer.start();
                        } catch (Exception e) {
                        }
                    }
                };
                SwingUtilities.invokeLater(r);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Clears note text.
     */
    public void clear() {
        try {
            textArea.setText("");
        } catch (Exception ex) {
        }
    }

    /**
     * Sets some note text.
     */
    public void setText(String s) {
        try {
            textArea.setText(s);
        } catch (Exception ex) {
        }
    }

    /**
     * Handles GUI events from note components.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource() == timer) {
                timer.stop();
                textArea.requestFocus();
                return;
            } // end if
            final String s = e.getActionCommand();
            if (s.equals("Ok")) {
                String txt = textArea.getText().trim().replace('#', ' ').replace('@', ' ').replace('^', ' ');
                // Text that is empty or only whitespace clears the owner's note instead of saving
                // a blank one.
                if (txt.length() > 0) {
                    owner.saveNote(txt);
                } else {
                    owner.clearNote();
                }
            } else {
                // Any command other than "Ok", which here is the Clear button, clears the owner's
                // note. The text area itself keeps its contents until clear or setText is called.
                owner.clearNote();
            }
            // Goes through the override above with false, so no timer is started.
            setVisible(false);
        } catch (Exception ex) {
        }
    }

} // end class
