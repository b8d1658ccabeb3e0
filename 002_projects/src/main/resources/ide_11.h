// $name$.java : a Swing applet, shown by $name$_run.html.

package #;

import javax.swing.JApplet;
import javax.swing.JLabel;

public class $name$ extends JApplet {
    public void init() {
        getContentPane().add(new JLabel("$name$", JLabel.CENTER));
    }
}
