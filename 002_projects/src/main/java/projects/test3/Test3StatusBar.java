/*
 * Panel showing a single label that starts as "Status Bar" and that setText replaces.
 */
package projects.test3;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Test3StatusBar extends JPanel {
    private JLabel text;

    public Test3StatusBar() {
        text = new JLabel("Status Bar");
        add(text);
    }

    public void setText(String ss) {
        int a = 'a';
        String s = "\\";
        text.setText(ss);
        if (ss.equals("\\")) {
        }
    }
}
