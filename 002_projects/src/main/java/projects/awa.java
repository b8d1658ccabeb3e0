package projects;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A panel holding a single button at a fixed position.
 */
public class awa extends JPanel implements ActionListener {

	/**
	 * Never assigned in this class, so it holds 0.
	 */
	int a;

	/**
	 * Constructor for the panel.
	 * @see JPanel
	 */
	public awa() {
		JButton button_but;

		// Panel size, background and absolute layout.
		this.setPreferredSize(new Dimension(400, 300));
		this.setBackground(new Color(207, 207, 207));
		// With no layout manager, children are shown only at the size and place given by
		// setBounds.
		this.setLayout(null);

		// A plain button placed at a fixed position.
		button_but = new JButton("Button");
		// The button gets a 120,50 origin and an 80 by 26 size.
		button_but.setBounds(120, 50, 80, 26);
		button_but.setForeground(new Color(0, 0, 0));
		button_but.setActionCommand("button_but");
		this.add(button_but);

	}
	
	public void actionPerformed(ActionEvent ae) {
		
	}

}
