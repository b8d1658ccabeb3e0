/*
 * Opens a 620 by 460 frame with the content panel in the center, a right-aligned toolbar at the
 * top, a status bar at the bottom and a menu bar. The frame listens to both the menu item and the
 * toolbar button. Closing the window, or choosing either exit command, ends the process.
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

public class SPTest extends JFrame implements ActionListener {
  private JPanel contentPane;
  private SPTestMenuBar menuBar;
  private SPTestToolBar toolBar;
  private SPTestStatusBar statusBar;
  private SPTestContentPanel contentPanel;

  public SPTest() {
    super();
    setTitle("Title");
    addWindowListener(new WinAdapter());
    JPanel contentPane = (JPanel) this.getContentPane();
    // Make the content pane border pane
    contentPane.setLayout(new BorderLayout());
    // create content panel and add it to the center of the
    // content pane
    contentPanel = new SPTestContentPanel();
    contentPane.add("Center", contentPanel);
    menuBar = new SPTestMenuBar(this, this);
    // Get the root pane and set the menu bar .
    this.getRootPane().setMenuBar(menuBar);
    toolBar = new SPTestToolBar(this);
    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    panel.add(toolBar);
    panel.setBorder(new LineBorder(Color.gray));
    contentPane.add("North", panel);

    statusBar = new SPTestStatusBar();
    statusBar.setBorder(new LineBorder(Color.gray));
    contentPane.add("South", statusBar);
    setBounds(10, 10, 620, 460);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent event) {
    String actionCommand = event.getActionCommand();
    // Runs for every action before the command is checked, passing a fixed file path to SP's
    // readFile and then to parse.
    SP.parse(SP.readFile("f:/j6/bin/Web.java"));
    // Exit menu-item handling
    if (actionCommand.equals("Exit Program") || actionCommand.equals("Exit")) {
      System.exit(0);
    }
  }

  public static void main(String args[]) {
    new SPTest();
  }

  private class WinAdapter extends WindowAdapter {
    public void windowClosing(WindowEvent we) {
      System.exit(0);
    }
  }
}
