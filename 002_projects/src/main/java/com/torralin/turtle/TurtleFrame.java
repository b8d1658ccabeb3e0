/*
 * Builds the main window with a Paper in the center, a right-aligned tool bar above, a status bar
 * below and an Exit menu, and acts as the listener for every button and the menu item. Its own
 * Turtle is created after the window is shown and the paper cleared, and it serves the arrow
 * buttons. Run clears the paper and calls run, which is empty here and marked for subclasses.
 * Setters keep grid size within 5 to 25 and delay within 0 to 10, ignoring other values.
 */
package com.torralin.turtle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/*
 GUI for Turtle Graphics with toolbar and menubar
*/

public class TurtleFrame extends JFrame implements ActionListener {

	private JPanel contentPane;
	private TurtleMenuBar menuBar;
	private TurtleToolBar toolBar;
	private TurtleStatusBar statusBar;
	Paper paper;
	Turtle turtle;

	public TurtleFrame() {
		//init code
		setTitle(" Title");
		WinAdapter winAdapter = new WinAdapter(this);
		this.addWindowListener(winAdapter);

		//
		// create the menu-bar, tool-bar and status-bar components
		//

		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setLayout(new BorderLayout());

		//
		// Create the paper and add it to the center of the BorderLayout
		//
		paper = new Paper();
		contentPane.add("Center", paper);

		menuBar = new TurtleMenuBar(this, this);
		getRootPane().setMenuBar(menuBar);

		//
		// Create the tool bar and add it to the north
		//
		toolBar = new TurtleToolBar(this);
		JPanel toolBarP = new JPanel();
		toolBarP.setLayout(new FlowLayout(FlowLayout.RIGHT));
		toolBarP.add(toolBar);
		toolBarP.setBorder(new javax.swing.border.LineBorder(Color.gray));
		contentPane.add("North", toolBarP);

		statusBar = new TurtleStatusBar();
		statusBar.setBorder(new javax.swing.border.LineBorder(Color.gray));
		contentPane.add("South", statusBar);

		// The paper is cleared only after setVisible, because before that it has no graphics
		// context and clear returns early.
		setBounds(10, 10, 620, 460);
		setVisible(true);
		paper.clear();
		turtle = new Turtle(paper);
	}

	/**
	 * Each call gives a new turtle at the default (300,160) on the same paper, separate from the
	 * frame's own turtle used by the buttons.
	 */
	public Turtle createTurtle() {
		return new Turtle(paper);
	}

	//for subclassing
	public void run() {
	}

	//set background colour of paper
	public void setPageColor(Color color) {
		// clear draws the grid only if the new color equals white; Paper's repaint does nothing.
		paper.setBackground(color);
		paper.clear();
		paper.repaint();
	}

	//set status bar text
	public void setStatusText(String txt) {
		statusBar.setText(txt);
	}

	public void setGridSize(int size) {
		if (size >= 5 && size <= 25)
			paper.grid = size;
	}

	public int getPageWidth() {
		return paper.getWidth();
	}

	public int getPageHeight() {
		return paper.getHeight();
	}

	public void setDelay(int time) {
		if (time >= 0 && time <= 10)
			paper.del = time;
	}

	//Action Listener
	public void actionPerformed(ActionEvent e) {
		// Matches the exact button and menu labels as action commands; any other command is
		// ignored.
		String command = e.getActionCommand();
		if (command.equals("Left"))
			turtle.goLeft();
		if (command.equals("Right"))
			turtle.goRight();
		if (command.equals("Up"))
			turtle.goUp();
		if (command.equals("Down"))
			turtle.goDown();
		if (command.equals("Clear"))
			paper.clear();
		if (command.equals("Run")) {
			paper.clear();
			run();
		}
		if (command.equals("Exit Program"))
			System.exit(0);
	}

	/**
	 * Ends the whole program when the window is asked to close.
	 */
	private static class WinAdapter extends WindowAdapter {
		private final TurtleFrame frame;

		private WinAdapter(TurtleFrame frame) {
			this.frame = frame;
		}

		public void windowClosing(WindowEvent e) {
			System.exit(0);
		}
	}

	public static void main(String[] args) {
		new TurtleFrame();
	}

}
