/*
 * Builds the demo window: a content panel in the centre, a right-aligned toolbar in a
 * grey-bordered strip at the top, a status bar at the bottom and a menu bar, with the frame itself
 * listening for menu and toolbar actions. Choosing the menu item or the toolbar button, or closing
 * the window, ends the program.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class KPTest extends JFrame implements ActionListener {

	private JPanel contentPane;
	private KPTestMenuBar menuBar;
	private KPTestToolBar toolBar;
	private KPTestStatusBar statusBar;
	private KPTestContentPanel contentPanel;

	public KPTest() {
		setTitle("Title");
		addWindowListener(new WinAdapter());
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPanel = new KPTestContentPanel();
		contentPane.add("Center", contentPanel);
		menuBar = new KPTestMenuBar(this, this);
		// The menu bar goes on the root pane, and both it and the toolbar send their actions to
		// this frame.
		getRootPane().setMenuBar(menuBar);
		toolBar = new KPTestToolBar(this);
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panel.add(toolBar);
		panel.setBorder(new LineBorder(Color.gray));
		contentPane.add("North", panel);
		statusBar = new KPTestStatusBar();
		statusBar.setBorder(new LineBorder(Color.gray));
		contentPane.add("South", statusBar);
		setBounds(10, 10, 620, 460);
		setVisible(true);
	}

	private class WinAdapter extends WindowAdapter {

		@Override
		public void windowClosing(WindowEvent evt) {
			System.exit(0);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String object = event.getActionCommand();
		// Exit Program is the menu item's command, taken from its label, and Exit is the command
		// set on the toolbar button.
		if (object.equals("Exit Program") || object.equals("Exit")) {
			System.exit(0);
		}
	}

	/**
	 * Shows a plain AWT frame, and five seconds later the KPTest frame.
	 */
	public static void main(String[] args) {
		Frame fr = new java.awt.Frame("aa");
		fr.add(new Button("bb"));
		fr.setLocation(10, 10);
		fr.setSize(400, 400);
		fr.setVisible(true);
		try {
			Thread.sleep(5000);
		} catch (Exception e) {
		}
		new KPTest();
	}
}//eof class KPTest
