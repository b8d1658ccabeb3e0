/*
 * Panel with one label, starting as "Status Bar", whose text setText replaces.
 */
import javax.swing.JLabel;
import javax.swing.JPanel;

public class KPTestStatusBar extends JPanel {

	private JLabel text;

	public KPTestStatusBar() {
		text = new JLabel("Status Bar");
		add(text);
	}

	public void setText(String f) {
		text.setText(f);
	}
}//eof class KPTestStatusBar
