/*
 * Builds a Swing window with a read-only text area in the center, an Exit menu, a toolbar along
 * the top and a status bar along the bottom. Before the window is shown, it calls the status bar's
 * p five times, each pausing 120 ms. Every action prints "hi". The "Exit Program" menu item, the
 * "Exit" toolbar button and the window's close button all end the process.
 */
package projects.testproject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class TestProject extends JFrame implements ActionListener {
    private JPanel contentPane;
    private TestProjectMenuBar menuBar;
    private TestProjectToolBar toolBar;
    private TestProjectStatusBar statusBar;
    private TestProjectContentPanel contentPanel;

    public TestProject() {

        setTitle("Title");
        addWindowListener(new WinAdapter());

        JPanel contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(new BorderLayout());

        // Add a Content Panel
        contentPanel = new TestProjectContentPanel();            // A child Content Pane
        contentPane.add("Center", contentPanel);

        // Add a Menu
        menuBar = new TestProjectMenuBar(this, this);
        this.getRootPane().setMenuBar(menuBar);

        // Add a ToolBar
        toolBar = new TestProjectToolBar(this);
        JPanel northPanel = new JPanel();
        northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        northPanel.add(toolBar);
        northPanel.setBorder(new LineBorder(Color.gray));
        contentPane.add("North", northPanel);

        // Add a StatusBar
        statusBar = new TestProjectStatusBar();
        statusBar.setBorder(new LineBorder(Color.gray));
        contentPane.add("South", statusBar);
        JPanel v = new JPanel();
        java.util.Vector vv = new java.util.Vector();
        vv.addElement("one");
        try {
            // i runs from 5 to 9, so p runs five times; at 120 ms each, the constructing thread
            // waits about 600 ms before the window appears.
            for (int i = 5; i < 10; ++i){
                statusBar.p();
            }
        } catch (Exception e){
        }
        // The frame is 620 by 460 pixels.
        setBounds(10, 10, 620, 460);
        setVisible(true);
    }

    // -----------End Constructor-----------------------------------

    //----------------Event Handlers-------------------------------------

    @Override
    public void actionPerformed(ActionEvent event) {
        String arg = event.getActionCommand();
         // Runs for every action command, before the exit check.
         java.util.Vector vv = new java.util.Vector();
            vv.addElement("hi");
            System.out.println(vv.elementAt(0));

        // Matches the menu item's text "Exit Program" and the toolbar button's explicit command
        // "Exit".
        if (arg.equals("Exit Program") || arg.equals("Exit")) {
            System.exit(0);
        }
    }

    public static void main(String[] args) {
        TestProject frame = new TestProject();
    }

//-------------------Private classes----------------------------

    private class WinAdapter extends WindowAdapter {
        @Override
        public void windowClosing(WindowEvent e) {
            System.exit(0);
        }
    }
}
