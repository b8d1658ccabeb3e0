/*
 * Non-floating tool bar with one Exit button whose "Exit" action command goes to the given
 * listener; Threads2 exits on that command.
 */
package projects.threads2;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class Threads2ToolBar extends JToolBar {

	private ActionListener listener;
	private JButton button1;

	public Threads2ToolBar(ActionListener listener) {

		setFloatable(false);
		this.listener = listener;
		button1 = new JButton("Exit");
		button1.setActionCommand("Exit");
		button1.addActionListener(this.listener);
		button1.setToolTipText("Exit Program");
		add(button1);

	}

}
