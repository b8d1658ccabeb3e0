/*
 * A panel holding one label, initially "Status Bar", whose text setText replaces.
 */
package projects.paint;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PaintStatusBar extends JPanel  {

  private JLabel  text = new JLabel( "Status Bar" );

  public PaintStatusBar()  {

    add( text );

  }

  public void setText( String newText )  {

    text.setText( newText );

  }
}
