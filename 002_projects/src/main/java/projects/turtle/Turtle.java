package projects.turtle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import com.torralin.turtle.TurtleMenuBar;
import com.torralin.turtle.TurtleStatusBar;
import com.torralin.turtle.TurtleToolBar;

/*
 The turtle frame's toolbar and menubar around a TurtleContentPanel, whose pen the toolbar moves
*/

public class Turtle extends JFrame implements ActionListener {

	private TurtleMenuBar menuBar;
	private TurtleToolBar toolBar;
	private TurtleStatusBar statusBar;
	TurtleContentPanel contentPanel;

	public Turtle() {
		setTitle(" Title");
		// Closing the window ends the whole program.
		addWindowListener(new WinAdapter(this));

		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setLayout(new BorderLayout());

		contentPanel = new TurtleContentPanel();
		contentPane.add("Center", contentPanel);

		menuBar = new TurtleMenuBar(this, this);
		getRootPane().setMenuBar(menuBar);

		toolBar = new TurtleToolBar(this);
		JPanel toolBarP = new JPanel();
		toolBarP.setLayout(new FlowLayout(FlowLayout.RIGHT));
		toolBarP.add(toolBar);
		toolBarP.setBorder(new LineBorder(Color.gray));
		contentPane.add("North", toolBarP);

		statusBar = new TurtleStatusBar();
		statusBar.setBorder(new LineBorder(Color.gray));
		contentPane.add("South", statusBar);

		setBounds(10, 10, 620, 460);
		// The panel has no graphics until the frame is visible, so it is cleared after.
		setVisible(true);
		contentPanel.clear();
	}

	// The toolbar's commands are its button labels; Run has no program here, so it only clears.
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals("Left"))
			contentPanel.goLeft();
		if (command.equals("Right"))
			contentPanel.goRight();
		if (command.equals("Up"))
			contentPanel.goUp();
		if (command.equals("Down"))
			contentPanel.goDown();
		if (command.equals("Clear") || command.equals("Run"))
			contentPanel.clear();
		if (command.equals("Exit Program"))
			System.exit(0);
	}

	public static void main(String[] args) {
		new Turtle();
	}

}
