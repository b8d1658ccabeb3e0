// $name$MenuBar.java : the main window's menus.

package #;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionListener;

public class $name$MenuBar extends MenuBar {
    private Menu menu1;
    private MenuItem item1;

    public $name$MenuBar(ActionListener listener) {
        menu1 = new Menu("Exit");
        item1 = new MenuItem("Exit Program");
        item1.addActionListener(listener);
        menu1.add(item1);
        add(menu1);
    }
}
