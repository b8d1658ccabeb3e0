// $name$.java : the main window.

package #;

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

public class $name$ extends JFrame implements ActionListener {
    private $name$MenuBar menuBar;
    private $name$ToolBar toolBar;
    private $name$StatusBar statusBar;
    private $name$ContentPanel contentPanel;

    public $name$() {
        setTitle("$name$");
        addWindowListener(new WinAdapter());

        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setLayout(new BorderLayout());

        contentPanel = new $name$ContentPanel();
        contentPane.add("Center", contentPanel);

        menuBar = new $name$MenuBar(this, this);
        getRootPane().setJMenuBar(menuBar);

        toolBar = new $name$ToolBar(this);
        JPanel northPanel = new JPanel();
        northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        northPanel.add(toolBar);
        northPanel.setBorder(new LineBorder(Color.gray));
        contentPane.add("North", northPanel);

        statusBar = new $name$StatusBar();
        statusBar.setBorder(new LineBorder(Color.gray));
        contentPane.add("South", statusBar);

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
