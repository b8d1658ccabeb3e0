/*
 * Builds a demo panel whose two children flow and are right-aligned. The first is a vertical
 * column holding a label, a checked checkbox and a three-tab pane. The second holds a button and a
 * scrolling list of ten items. No listeners are attached, so the controls only display state.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

class Testp extends JPanel {
    //{{DECLARE_CONTROLS
    JLabel label10;
    JCheckBox checkbox9;
    JTabbedPane tabbedpane2;
    JPanel panel3;
    JLabel label18;
    JPanel panel1;
    JCheckBox checkbox17;
    JPanel panel7;
    JLabel label8;
    JPanel panel4;
    JButton button5;
    JPanel panel6;
    JScrollPane scrollpane4;
    JList jlist;
    //}}

    public Testp() {
        //{{INIT_CONTROLS
        setLayout(new FlowLayout(FlowLayout.RIGHT,5,5));
        panel1 = new JPanel();
        panel1.setLayout(new BoxLayout(panel1, BoxLayout.Y_AXIS));
        add(panel1);
        label10 = new JLabel("JLabel ");
        label10.setForeground(new Color(0,0,0));
        // An x alignment of 1.0F lines the column's children up on their right edges in the
        // vertical BoxLayout.
        label10.setAlignmentX(1.0F);
        panel1.add(label10);
        checkbox9 = new JCheckBox("JCheckBox");
        checkbox9.setForeground(new Color(0,0,0));
        checkbox9.setMargin(new Insets(1,7,1,7));
        checkbox9.setAlignmentX(1.0F);
        panel1.add(checkbox9);
        checkbox9.setSelected(true);
        tabbedpane2 = new JTabbedPane();
        panel1.add(tabbedpane2);
        panel3 = new JPanel();
        panel3.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
        label18 = new JLabel("");
        label18.setForeground(new Color(0,0,0));
        label18.setAlignmentX(0.5F);
        panel3.add(label18);
        // From here on, the field panel1 names the second tab's panel; the column created above
        // stays in this panel through the earlier add.
        panel1 = new JPanel();
        panel1.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
        checkbox17 = new JCheckBox("JCheckBox");
        checkbox17.setForeground(new Color(0,0,0));
        checkbox17.setMargin(new Insets(1,7,1,7));
        checkbox17.setAlignmentX(0.0F);
        panel1.add(checkbox17);
        checkbox17.setSelected(true);
        panel7 = new JPanel();
        panel7.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
        // Tabs go in this order, all titled "Tab": panel3 with the empty label, the reassigned
        // panel1 with checkbox17, and panel7, which stays empty.
        tabbedpane2.addTab("Tab", panel3);
        tabbedpane2.addTab("Tab", panel1);
        tabbedpane2.addTab("Tab", panel7);
        panel4 = new JPanel();
        panel4.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
        add(panel4);
        button5 = new JButton("JButton");
        button5.setForeground(new Color(0,0,0));
        button5.setMargin(new Insets(2,14,2,14));
        button5.setAlignmentX(0.5F);
        panel4.add(button5);
        panel6 = new JPanel();
        panel6.setLayout(new BorderLayout());
        panel4.add(panel6);
        Vector vector = new Vector();
        // Fills the model with "  Item 1" through "  Item 10", with the leading spaces kept in
        // each entry.
        for (int i=1; i<=10; i++)
            vector.addElement("  Item " + new Integer(i).toString());
        jlist = new JList(vector);
        JScrollPane pane = new JScrollPane(jlist);
        // The "Center" name acts as the BorderLayout constraint, so the scroll pane fills panel6.
        panel6.add("Center", pane);
        //}}
    }
}
