/*
 * A toolbar that cannot be dragged off, with Red and Blue buttons, a blank label as a spacer, and
 * an Exit button. All of them report to one listener.
 */
package projects.paint;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

public class PaintToolBar extends JToolBar  {

  private ActionListener listener;
  private JButton button1;
  private JButton red;
  private JButton blue;
  

  public PaintToolBar( ActionListener listener )  {

    setFloatable( false );

    this.listener = listener;

    // No action command is set, so the button's label "Red" serves as its command, and likewise
    // "Blue" below.
    red = new JButton( "Red" );
    red.setForeground( Color.red );
    red.addActionListener( this.listener );

    blue = new JButton( "Blue" );
    blue.setForeground( Color.blue );
    blue.addActionListener( this.listener );

    add( red );
    add( blue );
    add( new JLabel("     "));

    button1 = new JButton( "Exit" );
    // The command "Exit" is set explicitly, and it differs from the tooltip text "Exit Program".
    button1.setActionCommand( "Exit" );
    button1.addActionListener( this.listener );
    button1.setToolTipText( "Exit Program" );
    add( button1 );

  } // constructor

} // PaintToolBar
