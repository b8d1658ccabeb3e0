// $name$StatusBar.java : the line of text at the foot of the main window.

package #;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

public class $name$StatusBar extends Panel {
    private Label text;

    public $name$StatusBar() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        text = new Label("Status Bar");
        add(text);
    }

    public void setText(String s) {
        text.setText(s);
    }
}
