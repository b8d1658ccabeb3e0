/*
 * A demo window with a content panel in the centre, a right-aligned toolbar in a grey-bordered
 * strip at the top, a status bar at the bottom and a one-item menu. The frame listens to both the
 * menu and the toolbar, and actionPerformed exits on either command; closing the window also
 * exits. main just constructs the frame, which shows itself at the end of its constructor.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

//-----------------------------------------------------------------------------
// T2
//
public class T2 extends JFrame implements ActionListener
  {

    private JPanel contentPane;
    private T2MenuBar menuBar;
    private T2ToolBar toolBar;
    private T2StatusBar statusBar;
    private T2ContentPanel contentPanel;

    public T2()
      {

        // Set the window title bar text
        setTitle( "Title" );

        // Handle the Window Closing event
        addWindowListener( new WinAdapter() );

        // Use the content pane with BorderLayout
        JPanel contentPane = ( JPanel )getContentPane();
        contentPane.setLayout( new BorderLayout() );

        // Create the content panel
        contentPanel = new T2ContentPanel();
        contentPane.add( "Center", contentPanel );

        // Create the menubar
        menuBar = new T2MenuBar( this, this );
        // JRootPane.setMenuBar installs the JMenuBar, with the same effect as setJMenuBar.
        getRootPane().setMenuBar( menuBar );

        // Create the toolbar
        toolBar = new T2ToolBar( this );

        JPanel panel = new JPanel();
        panel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
        panel.add( toolBar );
        panel.setBorder(new LineBorder(Color.gray));

        contentPane.add( "North", panel );

        // Create the statusbar
        statusBar = new T2StatusBar();
        statusBar.setBorder(new LineBorder(Color.gray));
        contentPane.add( "South", statusBar );

        // Set the window size and display The window
        setBounds( 10, 10, 620, 460 );
        // All parts are added before this call, so the window first appears fully built.
        setVisible( true );

      }

    @Override
    public void actionPerformed( ActionEvent event )
      {

        String actionCommand = event.getActionCommand();

        // Exit program from either menu or toolbar
        if ( actionCommand.equals( "Exit Program" ) || actionCommand.equals( "Exit" ) )
          {
            System.exit( 0 );
          }

      }


    /**
     * Building the frame is enough; the open window keeps the program running until one of the
     * exit paths runs.
     */
    public static void main( String args[] )
      {
        new T2();
      }

    //-------------------------------------------------------------------------
    // Window Adapter
    //-------------------------------------------------------------------------
    private class WinAdapter extends WindowAdapter
      {
        @Override
        public void windowClosing( WindowEvent event )
          {
            // The frame's close operation is left at its default, which only hides the window, so
            // this listener is what ends the process.
            System.exit( 0 );
          }

      }

    //-------------------------------------------------------------------------

  public int steve(int i)
  {
      return i;
  }

}
