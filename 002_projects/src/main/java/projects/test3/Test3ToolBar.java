package projects.test3;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class Test3ToolBar extends JToolBar {
    private JButton button1;
    private ActionListener listener;

    public Test3ToolBar(ActionListener listener) {
        // The toolbar stays fixed and cannot be dragged out of the window.
        this.setFloatable(false);
        this.listener = listener;

        button1 = new JButton("Exit");
        // The listener matches "Exit". The tooltip text is not the command.
        button1.setActionCommand("Exit");
        button1.addActionListener(this.listener);
        button1.setToolTipText("Exit Program");
        this.add(button1);

    }
}
