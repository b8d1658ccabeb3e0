/*
 * Fixed toolbar with one Exit button whose action command "Exit" goes to the given listener, which
 * KPTest uses to end the program.
 */
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class KPTestToolBar extends JToolBar {

	private ActionListener listener;
	private JButton button1;

	public KPTestToolBar(ActionListener listener) {
		setFloatable(false);
		this.listener = listener;
		button1 = new JButton("Exit");
		button1.setActionCommand("Exit");
		button1.addActionListener(this.listener);
		button1.setToolTipText("ExitProgram");
		add(button1);
	}
}//eof class KPTestToolBar
