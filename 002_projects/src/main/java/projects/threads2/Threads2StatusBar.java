package projects.threads2;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Threads2StatusBar extends JPanel {

	private JLabel text;

	// Status bar

	public Threads2StatusBar() {
		text = new JLabel("Status Bar");
		add(text);
	}

	/**
	 * The parameter hides the field, hence this.text for the label.
	 */
	public void setText(String text) {
		this.text.setText(text);
	}
}
