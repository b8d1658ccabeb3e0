// $name$.java : an applet, shown by $name$_run.html.

package #;

import java.applet.Applet;
import java.awt.Graphics;

public class $name$ extends Applet {
    public void paint(Graphics g) {
        g.drawString("$name$", 20, 20);
    }
}
