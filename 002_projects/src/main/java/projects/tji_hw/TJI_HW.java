package projects.tji_hw;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class TJI_HW extends JFrame implements ActionListener {

	private JPanel contentPane;
	private TJI_HWMenuBar menuBar;
	private TJI_HWToolBar toolBar;
	private TJI_HWStatusBar statusBar;
	private TJI_HWContentPanel contentPanel;

	public TJI_HW() {

		// Frame construction:
		// The windowclosing method of the WindowListener interface
		// intercepts the user attempt to close the window, and
		// directs the program to terminate.

		setTitle("Hello World from TJI Java IDE");
		// Closing the window exits the program instead of only hiding the frame.
		addWindowListener(new WinAdapter());
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(new BorderLayout()); // use borderlayout

		contentPanel = new TJI_HWContentPanel();
		contentPane.add("Center", contentPanel);

		// // Use the frame's rootPane's menu bar.

		menuBar = new TJI_HWMenuBar(this, this);
		// The frame is also the menu listener, so "Exit Program" reaches actionPerformed.
		this.getRootPane().setMenuBar(menuBar);

		// // Tool bar

		toolBar = new TJI_HWToolBar(this);
		JPanel topPanel = new JPanel(); // put it in a panel so it is right
										// justified
		topPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		topPanel.add(toolBar);
		topPanel.setBorder(new LineBorder(Color.gray));
		contentPane.add("North", topPanel);

		// // Status bar

		statusBar = new TJI_HWStatusBar();
		statusBar.setBorder(new LineBorder(Color.gray));
		contentPane.add("South", statusBar);

		// Window at (10,10), 620 by 460 pixels; shown last, after all parts are in place.
		this.setBounds(10, 10, 620, 460);
		this.setVisible(true); // cause the JFrame to be drawn
	}

	/**
	 * "Exit Program" comes from the menu item, "Exit" from the toolbar button.
	 */
	public void actionPerformed(ActionEvent ev) {
		// Process menu and toolbar events

		String arg = ev.getActionCommand();
		Vector v = null;
		if (v != null)
			v.elementAt(0);
		if (arg.equals("Exit Program") || arg.equals("Exit"))
			System.exit(0);

	}

	// Program entry point; construct the frame.

	public static void main(String args[]) {
		// main returns right away; the Swing event thread keeps the program alive.
		new TJI_HW();
	}

	// WinAdapter ensures the program will terminate when the user
	// attempts to close the frame window.

	class WinAdapter extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			// Ends the JVM at once; nothing is saved.
			System.exit(0);
		}
	}

}
