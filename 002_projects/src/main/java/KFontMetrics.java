/*
 * FontMetrics that reports a fixed line height of 28 for any font.
 */
import java.awt.Font;
import java.awt.FontMetrics;

class KFontMetrics extends FontMetrics {

  int height = 28;
  float pointSize = (float)28;

  public KFontMetrics(Font f) {
      super(f);
  }

  public int getHeight() {
    return 28;
  }

}
