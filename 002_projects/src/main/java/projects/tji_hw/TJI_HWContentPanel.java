/*
 * Black panel with a 5-pixel empty margin that shows "Hello World" in bold red 24-point Dialog
 * type in its BorderLayout center.
 */
package projects.tji_hw;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TJI_HWContentPanel extends JPanel {

	private int bSize = 5; // border size

	public TJI_HWContentPanel() {
		setBorder(new EmptyBorder(bSize, bSize, bSize, bSize));
		setBackground(Color.black);

		setLayout(new BorderLayout());
		JLabel label = new JLabel("Hello World");
		label.setForeground(Color.red);
		label.setFont(new Font(Font.DIALOG, Font.BOLD, 24));
		// The label fills the center area, so this centers the text across the panel's width.
		label.setHorizontalAlignment(JLabel.CENTER);
		add("Center", label);

	}
}
