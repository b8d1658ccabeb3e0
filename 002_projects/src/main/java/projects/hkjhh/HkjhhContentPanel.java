/*
 * A light gray panel with a five pixel empty margin on every side.
 */
package projects.hkjhh;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class HkjhhContentPanel extends JPanel {

  private int bSize = 5;  // Border size

  public HkjhhContentPanel(){
    setBorder(new EmptyBorder(bSize,bSize,bSize,bSize));
    setBackground(Color.lightGray);
  }

}
