/*
 * Menu bar with a single Exit menu holding one Exit Program item. The item's action command
 * defaults to its label, which the listener compares against.
 */
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class SPTestMenuBar extends JMenuBar {
  private ActionListener listener;
  private JMenu menu1;
  private JMenuItem item1;

  public SPTestMenuBar(JFrame frame, ActionListener listener) {
    super();
    this.listener = listener;
    menu1 = new JMenu("Exit");
    item1 = new JMenuItem("Exit Program");
    item1.addActionListener(listener);
    menu1.add(item1);
    add(menu1);
  }
}
