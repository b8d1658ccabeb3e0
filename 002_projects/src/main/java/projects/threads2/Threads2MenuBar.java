package projects.threads2;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class Threads2MenuBar extends JMenuBar {

	private ActionListener listener;
	private JMenu menu1;
	private JMenuItem item1;

	public Threads2MenuBar(JFrame frame, ActionListener listener) {
		this.listener = listener;

		menu1 = new JMenu("Exit");
		// No action command is set, so events carry the item text "Exit Program".
		item1 = new JMenuItem("Exit Program");
		item1.addActionListener(listener);
		menu1.add(item1);

		add(menu1);

	}

}
