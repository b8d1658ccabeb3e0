/*
 * Opens a window with a menu bar, a right-aligned tool bar, a status bar and a click-counting
 * content panel. The frame passes itself as the ActionListener to the menu bar and tool bar, so
 * their controls route to actionPerformed here, which quits on either exit command. Closing the
 * window also quits through WinAdapter.
 */
package projects.clicktest;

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

public class ClickTest extends JFrame implements ActionListener {
    private JPanel            contentPane;

    private ClickTestMenuBar        menuBar;
    private ClickTestToolBar        toolBar;
    private ClickTestStatusBar      statusBar;
    private ClickTestContentPanel   contentPanel;


    public ClickTest() {
        // frame
        setTitle("Title");
		addWindowListener(new WinAdapter());

        // content pane
        JPanel contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout( new BorderLayout() );

        // main panel
        contentPanel = new ClickTestContentPanel();


        contentPane.add( "Center",   contentPanel  );


        // menu bar
        menuBar = new ClickTestMenuBar(this, this);
        this.getRootPane().setMenuBar(menuBar);

        // tool bar
        toolBar = new ClickTestToolBar(this);

        JPanel tp = new JPanel();
        tp.setLayout(new FlowLayout(FlowLayout.RIGHT));
        tp.add(toolBar);
        tp.setBorder( new LineBorder(Color.gray) );
        contentPane.add( "North",    tp           );

        // status bar
        statusBar = new ClickTestStatusBar();
        statusBar.setBorder( new LineBorder(Color.gray) );
        contentPane.add( "South", statusBar  );

        // frame
        setBounds(10, 10, 620, 460);
        setVisible(true);
    } // Constructor


    public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();

		// The menu item sets no command, so it sends its label "Exit Program", while the tool bar
		// button sends "Exit"; both strings have to be accepted here.
		if (cmd.equals("Exit Program") || cmd.equals("Exit"))
			System.exit(0);
    } // actionPerformed()


    public static void main(String[] s) {
        // The constructor builds and shows the frame, so nothing more is needed to start.
        new ClickTest();
	} // main()


	private class WinAdapter extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
			System.exit(0);
		}
	} // class WinAdapter


}
