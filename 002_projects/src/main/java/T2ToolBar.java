/*
 * A toolbar with one "Exit" button that sends the action command "Exit" to the listener given by
 * its owner.
 */
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

//-----------------------------------------------------------------------------
// T2ToolBar
//-----------------------------------------------------------------------------
public class T2ToolBar extends JToolBar
{
  private ActionListener listener;
  private JButton button1;

  public T2ToolBar( ActionListener listener )
  {
    // A toolbar that cannot float cannot be dragged out of the panel it sits in.
    setFloatable(false);
    this.listener = listener;
    button1 = new JButton( "Exit" );
    button1.setActionCommand( "Exit" );
    button1.addActionListener(this.listener);
    button1.setToolTipText("Exit Program");
    add(button1);
  }

}
