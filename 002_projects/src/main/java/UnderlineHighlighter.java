import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.JTextComponent;

/**
 * A highlighter that underlines (SUP) in its colour wherever no painter of its own is given.
 */
class UnderlineHighlighter extends DefaultHighlighter {
	private final HighlightPainter painter;

	public UnderlineHighlighter(Color c) {
		painter = new SUP(c);
	}

	public Object addHighlight(int p0, int p1, HighlightPainter p) throws BadLocationException {
		return super.addHighlight(p0, p1, p == null ? painter : p);
	}

	/**
	 * Fills the whole width of the lines from start to end in its colour: the band behind a method
	 * body, painted by KHighlighter before the text.
	 */
	static class BlockPainter implements HighlightPainter {
		Color col;

		public BlockPainter(Color color) {
			col = color;
		}

		public void paint(Graphics g, int start, int end, Shape s, JTextComponent c) {
			try {
				Rectangle r0 = c.modelToView(start);
				Rectangle r1 = c.modelToView(end);
				Rectangle area = s.getBounds();
				g.setColor(col);
				// end is the start of the line after the block.
				g.fillRect(area.x, r0.y, area.width, Math.max(r1.y - r0.y, r0.height));
			} catch (Exception ex) {
			}
		}
	}
}
