/*
 * Panel showing one label, initially "Status Bar", whose text setText replaces.
 */
package projects.game;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GameStatusBar extends JPanel {
    private JLabel text = new JLabel("Status Bar");

    public GameStatusBar() {
        add(text);
    } // Constructor

    public void setText(String s) {
        text.setText(s);
    } // setText()

} // Status
