/*
 * A panel with one label; setText replaces its text and paints a fixed 1000 by 50 area at once.
 */
package com.torralin.turtle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class TurtleStatusBar extends JPanel {
	private JLabel label;

	public TurtleStatusBar() {
		label = new JLabel("Status Bar");
		add(label);

	}

	public void setText(String txt) {
		label.setText(txt);
		paintImmediately(0, 0, 1000, 50);
	}

}
