/*
 * Builds a Swing panel sized 203 by 125 with flow layout, holding a radio button and a nested
 * border-layout panel whose center is a scrollable list. All components are created in the
 * constructor and kept in fields; no events are handled.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

class Small extends JPanel {
    JRadioButton radiobutton1;
    JPanel panel2;
    JScrollPane scrollpane4;
    JList list5;

    public Small() {
        setPreferredSize(new Dimension(203, 125));
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        radiobutton1 = new JRadioButton("JRadioButton");
        radiobutton1.setForeground(new Color(0, 0, 0));
        radiobutton1.setMargin(new Insets(1, 7, 1, 7));
        radiobutton1.setAlignmentX(0.5F);
        add(radiobutton1);

        panel2 = new JPanel();
        panel2.setLayout(new BorderLayout());
        add(panel2);

        Vector vector = new Vector();
        for (int i = 1; i <= 10; i++) {
            // Entries read '  Item 1' to '  Item 10', each with two leading spaces.
            vector.addElement("  Item " + new Integer(i).toString());
        }
        list5 = new JList(vector);
        JScrollPane pane = new JScrollPane(list5);
        panel2.add("Center", pane);
    }
}
