// $name$ToolBar.java : the main window's buttons.

package #;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;

public class $name$ToolBar extends Panel {
    private Button button1;

    public $name$ToolBar(ActionListener listener) {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        button1 = new Button("Exit");
        button1.setActionCommand("Exit");
        button1.addActionListener(listener);
        add(button1);
    }
}
