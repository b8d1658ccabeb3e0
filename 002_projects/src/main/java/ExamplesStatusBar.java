/*
 * Panel holding one label, first showing Status Bar, whose text setText replaces.
 */
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ExamplesStatusBar extends JPanel{
	private JLabel text;

	public ExamplesStatusBar() {
		text = new JLabel("Status Bar");
		add(text);
	}
	public void setText(String s)
	{
		text.setText(s);	
	}
}
