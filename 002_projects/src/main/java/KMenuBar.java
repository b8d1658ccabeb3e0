/*
 * JMenuBar whose background is fixed to the colour KMenu starts with.
 */
import java.awt.Color;

import javax.swing.JMenuBar;

public class KMenuBar extends JMenuBar
{
    Color col = new Color(212,210,230);
    public KMenuBar() {
      super();
      setBackground(col);
    }
}
