/*
 * Builds and shows the main window, with a content panel in the center, a right-aligned toolbar
 * strip on top, a status bar at the bottom and a menu bar on the root pane. The frame is the
 * action listener for both the menu item and the toolbar button. Its actionPerformed ends the JVM
 * for either one's command, as closing the window also does.
 */
package projects.app2;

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

public class App2 extends JFrame implements ActionListener{

  private JPanel contentPane;
  private App2MenuBar menuBar;
  private App2ToolBar toolBar;
  private App2StatusBar statusBar;
  private App2ContentPanel contentPanel;
  
  public App2() {
      setTitle("Title");
      addWindowListener(new WinAdapter());
      
      JPanel contentPane = (JPanel) getContentPane();
      contentPane.setLayout(new BorderLayout());
      
      // Content Panel
      contentPanel = new App2ContentPanel();
      contentPane.add("Center", contentPanel);
      
      // Menu Bar
      menuBar = new App2MenuBar(this, this);
      // Set on the root pane, so the menu sits above the whole content pane, toolbar strip
      // included.
      getRootPane().setMenuBar(menuBar);
      
      // Tool Bar
      toolBar = new App2ToolBar(this);
      JPanel tbp = new JPanel();
      // FlowLayout.RIGHT keeps the toolbar at its preferred width against the right edge of the
      // full-width north strip.
      tbp.setLayout(new FlowLayout(FlowLayout.RIGHT));
      tbp.add(toolBar);
      tbp.setBorder(new LineBorder(Color.gray));
      contentPane.add("North", tbp);
      
      // Status Bar
      statusBar = new App2StatusBar();
      statusBar.setBorder(new LineBorder(Color.gray));
      contentPane.add("South", statusBar);
      
      setBounds(10,10,620,460);  
      setVisible(true);
  }
  
  private class WinAdapter extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
        System.exit(0);
    }
  }

  public void actionPerformed(ActionEvent ae) {
    String cmd = ae.getActionCommand();
    // Exit Program is the menu item's default action command, taken from its label, and Exit is
    // the command the toolbar button sets.
    if (cmd.equals("Exit Program") || cmd.equals("Exit"))
      System.exit(0);
  }

   
  public static void main(String[] args) {
      App2 app2 = new App2();
   }
}
