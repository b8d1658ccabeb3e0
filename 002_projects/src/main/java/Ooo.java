/*
 * A panel that lays out a radio button, a check box and a label in one centred row with 5-pixel
 * gaps, all with black text. Both buttons get 1-pixel top and bottom and 7-pixel left and right
 * margins.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class Ooo extends JPanel {

    JRadioButton radiobutton1;
    JCheckBox checkbox2;
    JLabel label3;

    public Ooo() {
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        this.radiobutton1 = new JRadioButton("JRadioButton");
        this.radiobutton1.setForeground(new Color(0, 0, 0));
        this.radiobutton1.setMargin(new Insets(1, 7, 1, 7));
        // FlowLayout ignores alignmentX, so this setting only matters if the panel's layout is
        // changed to one that uses it, such as BoxLayout.
        this.radiobutton1.setAlignmentX((float) 0.5);
        this.add(radiobutton1);
        this.checkbox2 = new JCheckBox("JCheckBox");
        this.checkbox2.setForeground(new Color(0, 0, 0));
        this.checkbox2.setMargin(new Insets(1, 7, 1, 7));
        this.checkbox2.setAlignmentX((float) 0.5);
        this.add(checkbox2);
        this.label3 = new JLabel("JLabel ");
        this.label3.setForeground(new Color(0, 0, 0));
        this.label3.setAlignmentX((float) 0.5);
        this.add(label3);
    } // end constructor

} // end class
