/*
 * Menu bar with one Exit menu whose Exit Program item sends clicks to the given listener. With no
 * command set, the item reports its label "Exit Program", which Game quits on.
 */
package projects.game;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class GameMenuBar extends JMenuBar {
    private ActionListener listener;

    private JMenu		menu1;
    private JMenuItem	item1;


    public GameMenuBar(JFrame f, ActionListener li) {
        listener = li;

        // --- User ---
        menu1 = new JMenu("Exit");

        item1 = new JMenuItem("Exit Program");
        item1.addActionListener(li);
        menu1.add(item1);

        add(menu1);
    } // Constructor


} // Class GameMenuBar
