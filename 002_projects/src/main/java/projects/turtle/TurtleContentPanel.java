package projects.turtle;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TurtleContentPanel extends JPanel {
	
	private int bSize = 5;  // border size

	/**
	 * Pen position in panel pixels, starting at (200, 200).
	 */
	int x, y;

	public TurtleContentPanel() {
		setBorder(new EmptyBorder(bSize, bSize, bSize, bSize));
		setBackground(Color.white);

		x = 200;
		y = 200;
		clear();
	}

	/**
	 * Draws a 20-pixel line and then moves the pen, e.g. from (200,200) to (180,200).
	 */
	public void goLeft() {
		Graphics gr = getGraphics();
		gr.setColor(Color.red.darker());
		gr.drawLine(x, y, x - 20, y);
		gr.dispose();
		x = x - 20;

	}

	/**
	 * y grows downward, so moving up subtracts 20.
	 */
	public void goUp() {
		Graphics gr = getGraphics();
		gr.setColor(Color.red.darker());
		gr.drawLine(x, y, x, y - 20);
		gr.dispose();
		y = y - 20;
	}

	public void goRight() {
		Graphics gr = getGraphics();
		gr.setColor(Color.red.darker());
		gr.drawLine(x, y, x + 20, y);
		gr.dispose();
		x = x + 20;
	}

	public void goDown() {
		Graphics gr = getGraphics();
		gr.setColor(Color.red.darker());
		gr.drawLine(x, y, x, y + 20);
		gr.dispose();
		y = y + 20;
	}

	/**
	 * In order to clear the drawing area this method redirects the call to implementation of
		paint() implemented in the superclass, i.e. to that inherited from JPanel
	 */

	public void clear() {
		// The inherited paint fills the white background over every drawn line.
		Graphics gr = getGraphics();
		super.paint(gr);
		if (gr != null) gr.dispose();
	}

	/**
	 * Left empty so a repaint() call never wipes the drawn path.
	 */
	public void repaint() {

	}

	/**
	 * The paint method needs to be empty so as to prevent the clearing of the
	 * path drawn by the moving turtle. Repainting can be modeled by a clear
	 * call.
	 */
	public void paint(Graphics g) {

	}

}
