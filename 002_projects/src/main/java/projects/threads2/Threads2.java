package projects.threads2;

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

public class Threads2 extends JFrame implements ActionListener {

	private JPanel contentPane;
	private Threads2MenuBar menuBar;
	private Threads2ToolBar toolBar;
	private Threads2StatusBar statusBar;
	private Threads2ContentPanel contentPanel;

	public Threads2() {

		// Frame construction:
		// The windowclosing method of the WindowListener interface
		// intercepts the user attempt to close the window, and
		// directs the program to terminate.

		setTitle("Title");
		// Closing the window ends the whole program, including label threads still running.
		addWindowListener(new WinAdapter());
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(new BorderLayout()); // use borderlayout

		// The content panel starts its two label threads as it is built, before the frame is
		// shown.
		contentPanel = new Threads2ContentPanel();
		contentPane.add("Center", contentPanel);

		// // Use the frame's rootPane's menu bar.

		menuBar = new Threads2MenuBar(this, this);
		this.getRootPane().setMenuBar(menuBar);

		// // Tool bar

		toolBar = new Threads2ToolBar(this);
		JPanel topPanel = new JPanel(); // put it in a panel so it is right
										// justified
		topPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		topPanel.add(toolBar);
		topPanel.setBorder(new LineBorder(Color.gray));
		contentPane.add("North", topPanel);

		// // Status bar

		statusBar = new Threads2StatusBar();
		statusBar.setBorder(new LineBorder(Color.gray));
		contentPane.add("South", statusBar);

		// Window at (10,10), 620 by 460 pixels; made visible last, after all parts are added.
		this.setBounds(10, 10, 620, 460);
		this.setVisible(true); // cause the JFrame to be drawn
	}

	/**
	 * The toolbar button sends "Exit"; commands other than the two checked below are ignored.
	 */
	public void actionPerformed(ActionEvent ev) {
		// Process menu and toolbar events

		String arg = ev.getActionCommand();
		if (arg.equals("Exit Program") || arg.equals("Exit"))
			System.exit(0);

	}

	// Program entry point; construct the frame.

	public static void main(String args[]) {
		// main returns at once; the Swing event thread keeps the program running.
		new Threads2();
	}

	// WinAdapter ensures the program will terminate when the user
	// attempts to close the frame window.

	private class WinAdapter extends WindowAdapter {
		/**
		 * Exits even while worker threads run, so they need no separate shutdown.
		 */
		public void windowClosing(WindowEvent e) {
			System.exit(0);
		}
	}

}
