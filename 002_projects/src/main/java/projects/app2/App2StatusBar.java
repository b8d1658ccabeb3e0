package projects.app2;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class App2StatusBar extends JPanel {
    private JLabel text = new JLabel("Status Bar");

    public App2StatusBar() {
        add(text);
    } // Constructor

    /**
     * Replaces the label text, which starts as "Status Bar".
     */
    public void setText(String s) {
        text.setText(s);
    } // setText()

} // Status
