/*
 * A menu bar with one "Exit" menu holding an "Exit Program" item. That item's label is the action
 * command the given listener checks.
 */
package projects.paint;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class PaintMenuBar extends JMenuBar  {

  private ActionListener listener;
  private JMenu menu1;
  private JMenuItem item1;

  public PaintMenuBar( JFrame frame, ActionListener listener )  {
    this.listener = listener;

    menu1 = new JMenu( "Exit" );
    item1 = new JMenuItem( "Exit Program" );
    item1.addActionListener( listener );
    menu1.add( item1 );
    add( menu1 );

  } // constructor
} // PaintMenuBar
