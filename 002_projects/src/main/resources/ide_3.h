// $name$MenuBar.java : the main window's menus.

package #;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class $name$MenuBar extends JMenuBar {
    private JMenu menu1;
    private JMenuItem item1;

    public $name$MenuBar(JFrame frame, ActionListener listener) {
        menu1 = new JMenu("Exit");
        item1 = new JMenuItem("Exit Program");
        item1.addActionListener(listener);
        menu1.add(item1);
        add(menu1);
    }
}
