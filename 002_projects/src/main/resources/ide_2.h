// $name$ContentPanel.java : the centre of the main window.

package #;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class $name$ContentPanel extends JPanel {
    private int bSize = 5;

    public $name$ContentPanel() {
        setBorder(new EmptyBorder(bSize, bSize, bSize, bSize));
        setBackground(Color.lightGray);
        setLayout(new BorderLayout());
        add("Center", new JLabel("$name$", JLabel.CENTER));
    }
}
