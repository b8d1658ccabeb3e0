/*
 * A drawing surface that draws straight onto its own graphics context, not through Swing painting,
 * since paint and repaint do nothing: drawLine strokes one segment and clear redraws the
 * background plus, on white, a light grid spaced by grid.
 */
package com.torralin.turtle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class Paper extends JPanel {
	int grid = 10; // small
	int del = 5;

	public Paper() {
		setBackground(Color.white);
		clear();

	}

	public void drawLine(double x1, double y1, double x2, double y2, Color color, int width) {
		Graphics g = super.getGraphics();
		g.setColor(color);
		((Graphics2D) g).setStroke(new BasicStroke(width));
		g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
		g.dispose();
	}

	public void clear() {
		Graphics g = getGraphics();
		// getGraphics gives null while the panel is not displayable, so the constructor's call
		// does nothing and TurtleFrame clears again after showing.
		if (g==null) return;
		super.paint(g);
		if (getBackground().equals(Color.white)) {
			g.setColor(new Color(235, 235, 235));
			int startx=0;
			int starty=0;
			if (grid>=5) {
				for (int i = 0; i < 230; i++)
					g.drawLine(0, starty + grid * i, 800, starty + grid * i);
				for (int i = 0; i < 230; i++)
					g.drawLine(startx + grid * i, 0, startx + grid * i, 600);
			}
		}
		g.dispose();
	}

	public void repaint() {
	}

	public void paint(Graphics g) {
	}

}
