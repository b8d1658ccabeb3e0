/*
 * Shows a label followed by a scrollable ten-entry list, "  Item 1" to "  Item 10", centered left
 * to right by a flow layout.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class Jo2 extends JPanel {
    JLabel label;
    JPanel panel;
    JScrollPane scrollPane;
    JList list;

    public Jo2() {
	setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
	label = new JLabel("JLabel ");
	label.setForeground(new Color(0,0,0));
	label.setAlignmentX(JLabel.CENTER_ALIGNMENT);
	add(label);
	panel = new JPanel();
	panel.setLayout(new BorderLayout());
	add(panel);
	Vector vector = new Vector();
	// The loop bounds give entries numbered 1 through 10.
	for (int i=1;i<=10;i++)
	    vector.addElement("  Item "+(new Integer(i)).toString());
	list = new JList(vector);
	JScrollPane scrollPane = new JScrollPane(list);
	panel.add("Center",scrollPane);
    }
}
