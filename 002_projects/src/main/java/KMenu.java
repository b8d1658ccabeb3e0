/*
 * JMenu in a bold 13-point Dialog font whose background turns yellow while the mouse is over it
 * and goes back on exit. HoverListener, added in the constructor, also keeps inRoll true during
 * the hover.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;

public class KMenu extends JMenu {

  String text;
  Font menuFont = new Font("Dialog", Font.BOLD, 13);
  Image iconImage;
  boolean inRoll = false;

  Color col = new Color(212, 210, 230);
  Color shadeColor = new Color(142, 140, 200);
  Color hoverColor = new Color(250, 240, 0);
  /**
   * Equal to col, so leaving the menu restores the starting background.
   */
  Color normalColor = new Color(212, 210, 230);

  public KMenu(String text) {
    super(text);
    setBackground(col);
    try {
      setFont(menuFont);
      this.text = text;
      addMouseListener(new HoverListener());
    } catch (Exception e) {
    }
  }
  class HoverListener extends MouseAdapter {

    /**
     * Each hover change repaints so the new background shows at once; any exception leaves the
     * colour as it was.
     */
    public void mouseEntered(MouseEvent e) {
      try {
        inRoll = true;
        setBackground(hoverColor);
        repaint();
      } catch (Exception e0) {
      }
    }

    public void mouseExited(MouseEvent e) {
      try {
        inRoll = false;
        setBackground(normalColor);
        repaint();
      } catch (Exception e0) {
      }
    }
  }
  ;
}
