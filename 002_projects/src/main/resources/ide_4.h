// $name$StatusBar.java : the line of text at the foot of the main window.

package #;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class $name$StatusBar extends JPanel {
    private JLabel text;

    public $name$StatusBar() {
        text = new JLabel("Status Bar");
        add(text);
    }

    public void setText(String s) {
        text.setText(s);
    }
}
