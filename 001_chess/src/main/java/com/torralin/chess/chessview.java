package com.torralin.chess;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

/**
 * Paints the board of a chessboard, white at the bottom, with the selected square, the last move
 * and, right of the board, the taken pieces (white's, then black's). Pieces are unicode glyphs, or
 * letters where the font has none.
 */
class chessview extends JPanel {

	static final String GLYPHS = " \u2659 \u2656\u2658\u2657\u2655\u2654"; // index piece/2
	static final String LETTERS = " P RNBQK";
	static final List<String> NAMES = Arrays.asList("", "Pawn", "", "Rook", "Knight", "Bishop", "Queen", "King");

	chessboard B;
	int sel = chessboard.VOID; // selected square

	chessview(chessboard b) {
		B = b;
		setBackground(new Color(0xca, 0xc6, 0xdc));
	}

	int cell() {
		return Math.max(1, Math.min(getWidth() / 10, getHeight() / 8));
	}

	/**
	 * The square c+12*r under the point, VOID off the board.
	 */
	int square(int x, int y) {
		int s = cell();
		if (x < 0 || y < 0 || x >= 8 * s || y >= 8 * s) {
			return chessboard.VOID;
		}
		return 2 + x / s + 12 * (9 - y / s);
	}

	protected void paintComponent(Graphics g) {

		super.paintComponent(g);
		int s = cell();
		g.setFont(new Font("Dialog", Font.PLAIN, s * 4 / 5));

		for (int r = 2; r < 10; r++) {
			for (int c = 2; c < 10; c++) {
				int x = (c - 2) * s, y = (9 - r) * s, q = c + 12 * r;
				g.setColor((c + r) % 2 == 1 ? new Color(0xf0, 0xd9, 0xb5) : new Color(0xb5, 0x88, 0x63));
				g.fillRect(x, y, s, s);
				if (q == sel) {
					g.setColor(Color.yellow);
					g.fillRect(x, y, s, s);
				}
				if (B.getside(q) != chessboard.VOID) {
					piece(g, B.getpiece(q), B.getside(q), x, y, s);
				}
			}
		}

		if (chessboard.showMove || chessboard.showMove2) {
			g.setColor(Color.red);
			g.drawRect(chessboard.xf * s, (7 - chessboard.yf) * s, s - 1, s - 1);
			g.drawRect(chessboard.xt * s, (7 - chessboard.yt) * s, s - 1, s - 1);
			g.drawLine(chessboard.xf * s + s / 2, (7 - chessboard.yf) * s + s / 2, chessboard.xt * s + s / 2,
					(7 - chessboard.yt) * s + s / 2);
		}

		g.setFont(new Font("Dialog", Font.PLAIN, s * 2 / 5));
		int[] n = new int[2];
		for (Object o : chessboard.taken) {
			String t = (String) o; // e.g. "B Queen"
			int side = t.startsWith("B") ? chessboard.BLACK : chessboard.WHITE;
			piece(g, 2 * NAMES.indexOf(t.substring(2)), side, 8 * s + side * s, n[side]++ * s / 2, s / 2);
		}
	}

	/**
	 * Draws piece type p of side w centred in the s-wide square at x, y: the outline glyph over its
	 * silhouette, which is filled in the side's colour; or a letter where the font has no glyph.
	 */
	void piece(Graphics g, int p, int w, int x, int y, int s) {
		Color c = (w == chessboard.WHITE) ? Color.white : Color.black;
		String t = GLYPHS.substring(p / 2, p / 2 + 1);
		if (g.getFont().canDisplayUpTo(t) >= 0) {
			t = LETTERS.substring(p / 2, p / 2 + 1);
			g.setColor(c);
			g.drawString(t, x + (s - g.getFontMetrics().stringWidth(t)) / 2, y + s - s / 5);
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		Shape o = g.getFont().createGlyphVector(g2.getFontRenderContext(), t).getOutline();
		Rectangle r = o.getBounds();
		o = AffineTransform.getTranslateInstance(x + (s - r.width) / 2 - r.x, y + (s - r.height) / 2 - r.y)
				.createTransformedShape(o);
		// Each closed contour filled on its own, holes included, makes the silhouette.
		Area a = new Area();
		Path2D.Double part = new Path2D.Double();
		double[] d = new double[6];
		for (PathIterator i = o.getPathIterator(null, 0.5); !i.isDone(); i.next()) {
			int k = i.currentSegment(d);
			if (k == PathIterator.SEG_MOVETO) {
				part.moveTo(d[0], d[1]);
			} else if (k == PathIterator.SEG_LINETO) {
				part.lineTo(d[0], d[1]);
			} else {
				a.add(new Area(part));
				part.reset();
			}
		}
		g2.setColor(c);
		g2.fill(a);
		g2.setColor(w == chessboard.WHITE ? Color.black : Color.gray);
		g2.fill(o);
	}
}
