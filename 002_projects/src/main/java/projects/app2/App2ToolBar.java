/*
 * Non-floatable toolbar holding a separator and then one Exit button that sends its events to the
 * given listener.
 */
package projects.app2;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class App2ToolBar extends JToolBar {

   private ActionListener listener;
   private JButton button1;

   public App2ToolBar(ActionListener listener) {
      this.setFloatable(false);
      this.listener = listener;

      button1 = new JButton("Exit");
      addSeparator();

      // Exit is the command string the listener compares against.
      button1.setActionCommand("Exit");
      button1.addActionListener(this.listener);
      button1.setToolTipText("Exit Program");
      add(button1);
   }
}
