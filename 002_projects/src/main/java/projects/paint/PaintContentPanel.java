/*
 * A freehand drawing surface. A mouse press starts a stroke, and each drag draws a segment from
 * the last point to the current one. Strokes use the current colour and a 10 pixel round pen. The
 * panel paints directly through getGraphics on each event and keeps no list of past strokes.
 */
package projects.paint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class PaintContentPanel extends JPanel implements MouseMotionListener, MouseListener  {
  
  private int bSize = 6;  // Border size
  /**
   * Written by Paint when Red or Blue is chosen, and read at every press and drag.
   */
  Color color = Color.blue;
  private boolean drawing = false;
  /**
   * The last point drawn, which is the start of the next drag segment.
   */
  private int x, y;
  String hkjh = "jlkjlkjlkj";
  private Stroke stroke = new BasicStroke( 10.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND );

  public PaintContentPanel(){
    setBorder(new EmptyBorder(bSize,bSize,bSize,bSize));
    setBackground(Color.white);
    setForeground( color );
    addMouseListener( this );
    addMouseMotionListener( this );
  } // constructor

  
  /**
   * After drawing, the current point becomes the stored point, so the next drag event continues
   * from here without a gap.
   */
  public void mouseDragged( MouseEvent event ) {
    if ( drawing )  {
      int x1 = event.getX();
      int y1 = event.getY();
      Graphics2D g2d = (Graphics2D)getGraphics();
      g2d.setColor( color );
      g2d.setStroke( stroke );
      g2d.drawLine( x, y, x1, y1 );
      // Each Graphics taken from getGraphics is disposed after one use.
      g2d.dispose();
      x = x1;
      y = y1;
    }
  } // mouseDragged

  void hkjh(){

  }
  
  public void mouseMoved( MouseEvent ev ) {}

  public void mouseClicked( MouseEvent ev ){}
  
  public void mousePressed( MouseEvent event ){
    x = event.getX();
    y = event.getY();
    drawing = true;
    Graphics2D g2d = (Graphics2D)getGraphics();
    g2d.setColor( color );
    g2d.setStroke( stroke );
    // A one pixel line with the round 10 pixel stroke leaves a dot, so a click with no drag still
    // marks the canvas.
    g2d.drawLine( x, y, x + 1, y + 1 );
    g2d.dispose();
  }

  public void mouseReleased( MouseEvent ev ) {
    drawing = false;
  }
  
  public void mouseEntered( MouseEvent ev ){}
  public void mouseExited( MouseEvent ev ){}
  
}
