// $name$ContentPanel.java : the centre of the main window.

package #;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;

public class $name$ContentPanel extends Panel {
    public $name$ContentPanel() {
        setBackground(Color.lightGray);
        setLayout(new BorderLayout());
        add("Center", new Label("$name$", Label.CENTER));
    }
}
