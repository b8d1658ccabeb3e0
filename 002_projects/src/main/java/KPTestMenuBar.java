/*
 * Menu bar with one Exit menu holding an Exit Program item; the item's action command defaults to
 * its label, which KPTest.actionPerformed matches to quit.
 */
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class KPTestMenuBar extends JMenuBar {

	private ActionListener listener;
	private JMenu menu1;
	private JMenuItem item1;

	public KPTestMenuBar(JFrame ref, ActionListener listener) {
		this.listener = listener;

		menu1 = new JMenu("Exit");
		item1 = new JMenuItem("Exit Program");
		item1.addActionListener(listener);
		menu1.add(item1);
		add(menu1);
	}
}//eof class KPTestMenuBar
