/*
 * Panel with a label that starts as "Status Bar" and that setText replaces. p prints 7, sleeps 120
 * ms on the calling thread, then prints 120.
 */
package projects.testproject;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class TestProjectStatusBar extends JPanel {
    private JLabel text;

    public TestProjectStatusBar() {
        text = new JLabel("Status Bar");
        add(text);
    }

    public void setText(String s) {
        text.setText(s);
    }
    void p(){
        try{
            System.out.println(7);
            int delay = 120;
            // sleep is static, so it pauses the calling thread; an interruption is swallowed by
            // the catch below.
            Thread.currentThread().sleep(delay);
            System.out.println(delay);

        } catch (Exception e) {
        }
    }

}
