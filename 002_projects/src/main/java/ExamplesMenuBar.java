/*
 * Builds a menu bar with a single Exit menu whose Exit Program item reports clicks to the given
 * listener, which decides what happens.
 */
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ExamplesMenuBar extends JMenuBar {
	private ActionListener  listener; 
	private JMenu menu1;
	private JMenuItem  item1;

	public ExamplesMenuBar(JFrame frame, ActionListener listener) {
		super();
		this.listener = listener;
		menu1 = new JMenu("Exit");
		item1 = new JMenuItem("Exit Program");
		item1.addActionListener(listener);
		menu1.add(item1);
		add(menu1);
   }
}
