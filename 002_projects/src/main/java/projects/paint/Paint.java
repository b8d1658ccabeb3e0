/*
 * A simple paint window puts a drawing panel in the centre, a toolbar of colour and exit buttons
 * at the top, a menu bar with an exit item, and a status bar at the bottom. The frame is the
 * single ActionListener for both the menu and the toolbar. It tells the sources apart only by
 * their action command strings, and it changes the brush colour by writing the panel's
 * package-private color field.
 */
package projects.paint;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class Paint extends JFrame  implements ActionListener {

  private JPanel contentPane;
  private PaintMenuBar menuBar;
  private PaintToolBar toolBar;
  private PaintStatusBar statusBar;
  private PaintContentPanel contentPanel;

  public Paint()  {

    setTitle( " Paint !" );

    List<String> s = new Vector<>();
    addWindowListener( new WinAdapter() );
    JPanel contentPane = (JPanel) getContentPane();
    contentPane.setLayout( new BorderLayout() );

    contentPanel = new PaintContentPanel();

    // BorderLayout accepts the string constraints "Center", "North" and "South" used here.
    contentPane.add( "Center", contentPanel );

    // Menu

    menuBar = new PaintMenuBar( this, this );
    // The frame itself is passed as the listener, so the menu's exit item reaches actionPerformed.
    getRootPane().setMenuBar( menuBar );

    // Tool Bar

    toolBar = new PaintToolBar( this );

    JPanel toolBarPanel = new JPanel();
    // The right-aligned FlowLayout keeps the toolbar at the right end of the top strip.
    toolBarPanel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
    toolBarPanel.add( toolBar );
    toolBarPanel.setBorder( new LineBorder( Color.gray ) );
    contentPane.add( "North", toolBarPanel );

    // Status Bar

    statusBar = new PaintStatusBar();
    statusBar.setBorder( new LineBorder( Color.gray ) );
    contentPane.add( "South", statusBar );

    // The frame opens at screen position (10, 10) with a size of 620 by 460.
    setBounds(10,10,600+20,400+60);
    setVisible( true );

  } // constructor

  /**
   * Each command is matched to its exact source text. "Red" and "Blue" are the toolbar button
   * labels, "Exit Program" is the menu item label, and "Exit" is the toolbar button's set command.
   * A new colour affects only strokes started or continued after the change.
   */
  public void actionPerformed( ActionEvent event )  {

    String command = event.getActionCommand();

    if (command.equals( "Red" ) )  {
      contentPanel.color = Color.red;
    }

    if (command.equals( "Blue" ) )  {
      contentPanel.color = Color.blue;
    }
    
    if (command.equals( "Exit Program" ) || command.equals("Exit"))  {
      System.exit(0);
    }

  } // actionPerformed

  public static void main( String[] arg )  {
    Paint Paint = new Paint();
  } // main

  private class WinAdapter extends WindowAdapter  {

    /**
     * Closing the window ends the whole JVM.
     */
    public void windowClosing( WindowEvent ev )  {
      System.exit(0);
    }

  } // WinAdapter
}
