/*
 * Highlights are held as a painter plus start and end Positions in the editor's document, and are
 * drawn in the editor's inner area. setEd must be called before addHL or paint. Until then comp is
 * null: addHL drops the highlight, and paint skips the list but still paints the regular
 * highlights. clrHL empties the list without repainting.
 */
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 * Paints its own list of highlights over the whole editor area before the
 * regular highlights.
 */
class KHighlighter extends DefaultHighlighter
{

  private JTextPane comp;
  /**
   * The three vectors are parallel: index i in each describes one highlight, and addHL and clrHL
   * change all three together.
   */
  private Vector highlightPainters = new Vector();
  private Vector highlightStarts = new Vector();
  private Vector highlightEnds = new Vector();

  public void setEd(JTextPane ed) {
    comp = ed;
  }

  void addHL(int start, int end, HighlightPainter hp) {
    try {
      // Positions move with edits, so a highlight stays on the same text after insertions before
      // it. An offset outside the document throws before any element is added, so the vectors stay
      // aligned.
      Position startPos = comp.getDocument().createPosition(start);
      Position endPos = comp.getDocument().createPosition(end);
      highlightPainters.addElement(hp);
      highlightStarts.addElement(startPos);
      highlightEnds.addElement(endPos);
    } catch (Exception e) {
    }
  }

  void clrHL() {
    highlightPainters.removeAllElements();
    highlightStarts.removeAllElements();
    highlightEnds.removeAllElements();
  }

  public void paintLayeredHighlights(Graphics g,
                                     int offs0,
                                     int offs1,
                                     Shape bounds,
                                     JTextComponent c,
                                     View view) {

    super.paintLayeredHighlights(g, offs0, offs1, bounds, c, view);
  }

  public void paint(Graphics g) {
    try {
      // getBounds supplies the size, then x and y are reset to the top-left inset so the area is
      // in the editor's own coordinates, e.g. a 400x300 editor with 5-pixel insets gives
      // (5,5,390,290).
      Rectangle alloc = comp.getBounds();

      Insets ins = comp.getInsets();
      alloc.x = ins.left;
      alloc.y = ins.top;
      alloc.width -= ins.left + ins.right;
      alloc.height -= ins.top + ins.bottom;

      try {
        for (int i = 0; i < highlightPainters.size(); i++) {
          try {
            // A failing highlight is skipped so the rest still paint.
            int p0 = ((Position) highlightStarts.elementAt(i)).getOffset();
            int p1 = ((Position) highlightEnds.elementAt(i)).getOffset();
            Highlighter.HighlightPainter p = (Highlighter.HighlightPainter) highlightPainters.elementAt(i);

            p.paint(g, p0, p1, alloc, comp);
          } catch (Exception excH) {
          }
        }
      } catch (Throwable threx) {
        System.out.println("th893 " + threx);
      }
    } catch (Throwable threx) {
    }
    // Regular highlights are painted afterwards, on top of this list.
    super.paint(g);
  }
}
