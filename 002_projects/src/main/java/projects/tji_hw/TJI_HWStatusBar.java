/*
 * Panel with one label that starts as "Status Bar"; setText replaces that label's text.
 */
package projects.tji_hw;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class TJI_HWStatusBar extends JPanel {

	private JLabel text;

	// Status bar

	public TJI_HWStatusBar() {
		text = new JLabel("Status Bar");
		add(text);
	}

	public void setText(String text) {
		this.text.setText(text);
	}
}
