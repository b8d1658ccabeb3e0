/*
 * Lays out six buttons, Run, Clear, Left, Right, Up and Down, right-aligned with blank labels
 * between them. Each click goes to the given listener with the button's label as its action
 * command. TurtleFrame matches those exact labels, so renaming a button changes which action it
 * triggers.
 */
package com.torralin.turtle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TurtleToolBar extends JPanel {
	private ActionListener listener; //Action Listener
	private JButton button; // run
	private JButton button0; // clear
	private JButton button1; // left
	private JButton button2; // right
	private JButton button3; // up
	private JButton button4; // down


	public TurtleToolBar(ActionListener listener) {
		setLayout(new FlowLayout(FlowLayout.RIGHT));
		this.listener = listener;

		button = new JButton("Run");
		button.addActionListener(this.listener);
		button0 = new JButton("Clear");
		button0.addActionListener(this.listener);
		button1 = new JButton("Left");
		button1.addActionListener(this.listener);
		button2 = new JButton("Right");
		button2.addActionListener(this.listener);
		button3 = new JButton("Up");
		button3.addActionListener(this.listener);
		button4 = new JButton("Down");
		button4.addActionListener(this.listener);

		// All buttons take the Down button's preferred size so they render at the same width.
		Dimension dim = button4.getPreferredSize();
		button.setPreferredSize(dim);
		button0.setPreferredSize(dim);
		button1.setPreferredSize(dim);
		button2.setPreferredSize(dim);
		button3.setPreferredSize(dim);

		add(button);
		add(new JLabel("  "));
		add(button0);
		add(new JLabel("  "));
		add(button1);
		add(new JLabel("  "));
		add(button2);
		add(new JLabel("  "));
		add(button3);
		add(new JLabel("  "));
		add(button4);

	}

}
