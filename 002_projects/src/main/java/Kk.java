/*
 * Sample panel that lays out a label, a checkbox and a scrolling list of ten items in one centred
 * row with 5-pixel gaps.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class Kk
        extends JPanel {
    JLabel label7;
    JCheckBox checkbox8;
    JPanel panel10;
    JScrollPane scrollpane11;
    JList list12;

    public Kk() {
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        label7 = new JLabel("JLabel ");
        label7.setForeground(new Color(0, 0, 0));
        label7.setAlignmentX(0.5F);
        add(label7);
        checkbox8 = new JCheckBox("JCheckBox");
        checkbox8.setForeground(new Color(0, 0, 0));
        checkbox8.setMargin(new Insets(1, 7, 1, 7));
        checkbox8.setAlignmentX(0.5F);
        add(checkbox8);
        panel10 = new JPanel();
        panel10.setLayout(new BorderLayout());
        add(panel10);
        Vector vector = new Vector();
        // Counts 1 to 10 inclusive, giving entries "Item 1" to "Item 10", each with two leading
        // spaces.
        for (int i = 1; i <= 10; i++) {
            vector.addElement(("  Item " + (new Integer(i)).toString()));
        }
        list12 = new JList(vector);
        JScrollPane pane = new JScrollPane(list12);
        // The scroll pane sits in the centre of a nested BorderLayout panel, so it fills that
        // panel.
        panel10.add("Center", pane);
    }
}
