/*
 * Builds a menu bar holding one Exit menu with an Exit Program item whose clicks go to the given
 * listener. Because no command is set, the item's action command is its label, "Exit Program".
 */
package projects.clicktest;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ClickTestMenuBar extends JMenuBar {
    private ActionListener  listener;

    private JMenu           menu1;
    private JMenuItem       item1;


    public ClickTestMenuBar(JFrame f, ActionListener li) {
        listener = li;

        // --- User ---
        menu1 = new JMenu("Exit");

        item1 = new JMenuItem("Exit Program");
        item1.addActionListener(li);
        menu1.add(item1);

        add(menu1);
    } // Constructor


} // Class ClickTestMenuBar
