// $name$ToolBar.java : the main window's buttons.

package #;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class $name$ToolBar extends JToolBar {
    private JButton button1;

    public $name$ToolBar(ActionListener listener) {
        setFloatable(false);
        button1 = new JButton("Exit");
        button1.setActionCommand("Exit");
        button1.addActionListener(listener);
        button1.setToolTipText("Exit Program");
        add(button1);
    }
}
