package projects.test3;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class Test3ContentPanel extends JPanel {
    /**
     * Empty border width in pixels, used on all four sides.
     */
    private int bSize = 5;

    public Test3ContentPanel() {
        this.setBorder(new EmptyBorder(bSize, bSize, bSize, bSize));
        this.setBackground(Color.lightGray);
        this.setLayout(new BorderLayout());
        // The text pane sits in a scroll pane so text longer than the view can be scrolled.
        JTextPane tp = new JTextPane();
        this.add("Center", new JScrollPane(tp));
        tp.setText("Here is a very long line. Here is a very long line. Here is a very long line. Here is a very long line. " +
            "Here is a very long line. Here is a very long line. Here is a very long line. ");
        // The user can read the text but not change it.
        tp.setEditable(false);
    }
}
