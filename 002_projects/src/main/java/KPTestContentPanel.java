/*
 * Fills a light-grey panel, inset by a 5-pixel empty border, with a text pane in a scroll pane
 * showing a fixed source file after KP2.convert has processed it; the converted text is also
 * printed to standard output.
 */
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class KPTestContentPanel extends JPanel {

	private int bSize = 5;

	public KPTestContentPanel() {
		setBorder(new EmptyBorder(bSize, bSize, bSize, bSize));
		setBackground(Color.lightGray);
		JTextPane pane = new JTextPane();
		String code = TJIUtils.readFile("f:/j6/projects/swingset2/SwingSet2.java");
		code = KP2.convert(code, false, "HtmlDemo.java");
		System.out.println(code);
		pane.setText(code);
		add(new JScrollPane(pane));
	}
}//eof class KPTestContentPanel
