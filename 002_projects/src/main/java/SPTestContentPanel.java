/*
 * Light gray panel with an empty 5-pixel border on every side; SPTest places it in the frame's
 * center.
 */
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SPTestContentPanel extends JPanel {
  private int bSize = 5;

  public SPTestContentPanel() {
    super();
    // set the border
    this.setBorder(new EmptyBorder(bSize, bSize, bSize, bSize));
    this.setBackground(Color.lightGray);
  }
}
