/*
 * Non-floating toolbar with one Exit button. Its action command is set to "Exit", the string the
 * listener checks, and its tooltip reads "Exit Program".
 */
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class SPTestToolBar extends JToolBar {
  private ActionListener listener;
  private JButton button1;

  public SPTestToolBar(ActionListener listener) {
    super();
    this.setFloatable(false);
    this.listener = listener;
    button1 = new JButton("Exit");
    button1.setActionCommand("Exit");
    button1.addActionListener(this.listener);
    button1.setToolTipText("Exit Program");
    add(button1);
  }
}
