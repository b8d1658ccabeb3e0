/*
 * Panel that places a black "JLabel " label next to a black "JRadioButton" radio button, centred
 * in a FlowLayout with 5-pixel horizontal and vertical gaps.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class R6a extends JPanel
{
    JLabel label;
    JRadioButton radioButton;

    public R6a()
    {
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        label = new JLabel("JLabel ");
        label.setForeground(new Color(0, 0, 0));
        label.setAlignmentX(0.5F);
        add(label);
        radioButton = new JRadioButton("JRadioButton");
        radioButton.setForeground(new Color(0, 0, 0));
        // Gives the button 1 pixel of margin above and below, 7 to each side.
        radioButton.setMargin(new Insets(1, 7, 1, 7));
        radioButton.setAlignmentX(0.5F);
        add(radioButton);
    }
}
