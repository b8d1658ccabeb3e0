/*
 * A panel holding one label, at first "Status Bar", whose text setText replaces.
 */
import javax.swing.JLabel;
import javax.swing.JPanel;

//-----------------------------------------------------------------------------
// T2StatusBar
//-----------------------------------------------------------------------------
public class T2StatusBar extends JPanel
{

   private JLabel text = new JLabel( "Status Bar" );

   public T2StatusBar()
   {
      add( text );
   }

   public void setText( String t )
   {
      text.setText( t );
   }
}
