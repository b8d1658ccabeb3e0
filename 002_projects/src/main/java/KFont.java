/*
 * Font that reports a fixed size of 28 whatever size it was built with, and returns maximum
 * character bounds 1.3 times taller than the real font's.
 */
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Map;

class KFont extends Font {

  int height = 28;
  float pointSize = (float)28;

  public KFont(java.lang.String name, int style, int size)
  {
    super(name,style,size);
  }

  public KFont(Map attributes)
  {
    super(attributes);
  }

  public Rectangle2D getMaxCharBounds(FontRenderContext context) {
    Rectangle2D rect = null;
    try {
      // Scales the height by 1.3, e.g. 20 becomes 26. If the bounds cannot be read, the
      // result is null.
      rect = super.getMaxCharBounds(context);
      rect.setRect(rect.getX(), rect.getY(), rect.getWidth(), (int)(rect.getHeight() * 1.3));
    } catch (Exception e) {}
    return rect;
  }

  /**
   * Both size getters ignore the size passed to the constructor.
   */
  public int getSize() {
    return 28;
  }
  public float getSize2D() {
    return 28.0F;
  }
}
