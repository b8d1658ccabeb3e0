/*
 * Panel whose background is the color held in Ide.abc at the time it is created.
 */
import java.awt.Color;

import javax.swing.JPanel;

public class KPanel2 extends JPanel {

	Color col;

	public KPanel2() {
		col = Ide.abc;
		setBackground(col);
	}
}
