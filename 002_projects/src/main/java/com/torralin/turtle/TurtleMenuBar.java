/*
 * Builds a menu bar with one Exit menu whose only item, Exit Program, sends its action to the
 * given listener, where TurtleFrame ends the program.
 */
package com.torralin.turtle;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class TurtleMenuBar extends JMenuBar {

	private ActionListener listener;
	private JMenu menu1;
	private JMenuItem item1;

	public TurtleMenuBar(JFrame frame, ActionListener listener) {
		this.listener = listener;

		menu1 = new JMenu("Exit");
		item1 = new JMenuItem("Exit Program");
		item1.addActionListener(listener);
		menu1.add(item1);

		add(menu1);
	}

}
