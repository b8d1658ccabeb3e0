/*
 * Builds a vertical, centered layout with an empty label over a Stop button, and starts two
 * SimpleThread workers that both write their names into that one label. Pressing Stop sets the
 * stop flag on both threads, and each ends at its next loop check.
 */
package projects.threads2;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class Threads2ContentPanel extends JPanel implements ActionListener {

	private int bSize = 5; // border size
	SimpleThread thread1, thread2;

	public Threads2ContentPanel() {
		setBorder(new EmptyBorder(bSize, bSize, bSize, bSize));
		setBackground(Color.lightGray);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JLabel label = new JLabel("");
		label.setAlignmentX(Component.CENTER_ALIGNMENT);
		add(label);
		JButton button = new JButton("Stop");
		button.setAlignmentX(Component.CENTER_ALIGNMENT);
		add(button);
		button.addActionListener(this);
		// Both threads share this label, so it shows whichever name was posted last.
		thread1 = new SimpleThread("Yes", label);
		thread2 = new SimpleThread("No", label);
		thread1.start();
		thread2.start();
	}

	public void actionPerformed(ActionEvent ev) {
		thread1.setStop(true);
		thread2.setStop(true);
	}
}
