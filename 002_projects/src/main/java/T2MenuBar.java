/*
 * A menu bar with one "Exit" menu holding an "Exit Program" item whose clicks go to the listener
 * passed in.
 */
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

//-----------------------------------------------------------------------------
// T2MenuBar
//-----------------------------------------------------------------------------
public class T2MenuBar extends JMenuBar
{
   private ActionListener listener;
   private JMenu menu1;
   private JMenuItem item1;

   public T2MenuBar( JFrame frame, ActionListener listener )
   {

      this.listener = listener;

      menu1 = new JMenu( "Exit" );

      // The label also serves as the action command, which T2.actionPerformed matches as "Exit
      // Program".
      item1 = new JMenuItem( "Exit Program" );
      item1.addActionListener( listener );
      menu1.add( item1 );

      add( menu1 );

   }
}
