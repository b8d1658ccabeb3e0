/*
 * Shows two yes/no radio-button pairs side by side, each pair in its own ButtonGroup so a click
 * deselects only its partner. The left pair starts on Yes and the right pair starts on No. main
 * places the panel in a 200 by 200 frame that ends the program when closed.
 */
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class T888 extends JPanel {
	public T888() {
		JRadioButton jrb1 = new JRadioButton("Yes?", true);
		JRadioButton jrb2 = new JRadioButton("No?", false);
		JRadioButton jrb3 = new JRadioButton("Yes?", false);
		JRadioButton jrb4 = new JRadioButton("No?", true);

		ButtonGroup bgroup_1 = new ButtonGroup();
		ButtonGroup bgroup_2 = new ButtonGroup();

		// With no layout manager, each button has a zero-size bound until setBounds gives it a
		// fixed position: x 30 for the left pair and x 150 for the right pair.
		setLayout(null);

		add(jrb1);
		add(jrb2);

		add(jrb3);
		add(jrb4);

		bgroup_1.add(jrb1);
		bgroup_1.add(jrb2);
		bgroup_2.add(jrb3);
		bgroup_2.add(jrb4);


		jrb1.setBounds(30, 50, 50, 20);
		jrb2.setBounds(30, 80, 50, 20);

		jrb3.setBounds(150, 50, 50, 20);
		jrb4.setBounds(150, 80, 50, 20);
		
	}

	public static void main(String args[]) {
		JFrame f = new JFrame();
		f.getContentPane().add(new T888());
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(200, 200);
		f.setVisible(true);
	}
}
