package projects.test3;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * One "Exit" menu holding a single "Exit Program" item.
 */
public class Test3MenuBar extends JMenuBar {
    private JMenuItem item1;
    private JMenu menu1;
    private ActionListener listener;

    public Test3MenuBar(JFrame frame, ActionListener listener) {
        this.listener = listener;

        menu1 = new JMenu("Exit");

        item1 = new JMenuItem("Exit Program");
        // The item's action command defaults to its label "Exit Program", which is what the
        // listener matches.
        item1.addActionListener(listener);

        menu1.add(item1);
        this.add(menu1);
    }
}
