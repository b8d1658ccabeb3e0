// $name$.java : the main window.

package #;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class $name$ extends Frame implements ActionListener {
    private $name$MenuBar menuBar;
    private $name$ToolBar toolBar;
    private $name$StatusBar statusBar;
    private $name$ContentPanel contentPanel;

    public $name$() {
        setTitle("$name$");
        addWindowListener(new WinAdapter());
        setLayout(new BorderLayout());

        contentPanel = new $name$ContentPanel();
        add("Center", contentPanel);

        menuBar = new $name$MenuBar(this);
        setMenuBar(menuBar);

        toolBar = new $name$ToolBar(this);
        add("North", toolBar);

        statusBar = new $name$StatusBar();
        add("South", statusBar);

        setBounds(10, 10, 620, 460);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent event) {
        String arg = event.getActionCommand();
        if (arg.equals("Exit Program") || arg.equals("Exit")) {
            System.exit(0);
        }
    }

    public static void main(String[] args) {
        new $name$();
    }

    private class WinAdapter extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
            System.exit(0);
        }
    }
}
