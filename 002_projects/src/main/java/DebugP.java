/*
 * Shows debug output in a read-only text pane inside a scroll pane, with a "Clr" button whose
 * click empties the pane through actionPerformed. Both sizing methods keep the pane 10 pixels and
 * the scroll pane 14 pixels shorter than the panel, and remove the border once the height is 30 or
 * less.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

class DebugP extends KPanel implements ActionListener {

	KTextPane debugTP = new KTextPane();
	JScrollPane scrollPane;

	public DebugP() {
		debugTP.setEditable(false);
		debugTP.setFont(Ide.f13);
		scrollPane = new JScrollPane( debugTP );
		add( scrollPane );
		JButton b = new JButton("Clr");
		b.addActionListener(this);
		b.setToolTipText(" Clear the Debug Output ");
		b.setMargin(new Insets(2,4,2,4));
		b.setForeground(Color.black);
		add( b );
	}

	public void actionPerformed(ActionEvent e) {
		debugTP.setText("");
	}

	public void setSize(int w,int h) {
		super.setSize(w,h);
		debugTP.setSize(w,h-10);
		scrollPane.setSize(w,h-14);
		// A height of exactly 30 still counts as hidden; 31 gets 6 pixels of padding at top and
		// bottom and 20 at the sides.
		if(h<=30)	// hide
			setBorder(null);
		else
			setBorder(new EmptyBorder(6,20,6,20));
		validate();
		repaint();
	}

	public void setPreferredSize(Dimension d) {
		super.setPreferredSize(d);
		Dimension d2 = new Dimension(d.width,d.height-10);
		debugTP.setPreferredSize(d2);
		Dimension d3 = new Dimension(d.width,d.height-14);
		scrollPane.setPreferredSize(d3);
		int h = d.height;
		if(h<=30)	// hide
			setBorder(null);
		else
			setBorder(new EmptyBorder(6,20,6,20));
		validate();
		repaint();
	}
}
