/*
 * Menu bar with one Exit menu whose single item forwards its action events to the listener passed
 * in, so that listener decides what selecting it does.
 */
package projects.app2;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class App2MenuBar extends JMenuBar {

   private ActionListener listener;

   private JMenu menu1;
   private JMenuItem item1;

   public App2MenuBar(JFrame parent, ActionListener listener) {
      this.listener = listener;

      // Exit menu

      menu1 = new JMenu("Exit");
      // With no explicit command set, the item's action command is its label, Exit Program.
      item1 = new JMenuItem("Exit Program");
      item1.addActionListener(this.listener);
      menu1.add(item1);
      add(menu1);
   }
}
