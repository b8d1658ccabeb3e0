/*
 * Non-floating tool bar with one Exit button whose "Exit" action command goes to the given
 * listener; TJI_HW exits on that command.
 */
package projects.tji_hw;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class TJI_HWToolBar extends JToolBar {

	private ActionListener listener;
	private JButton button1;

	public TJI_HWToolBar(ActionListener listener) {

		setFloatable(false);
		this.listener = listener;
		button1 = new JButton("Exit");
		button1.setActionCommand("Exit");
		button1.addActionListener(this.listener);
		button1.setToolTipText("Exit Program");
		add(button1);

	}

}
