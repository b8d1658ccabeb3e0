/*
 * Counts button presses in an applet and shows the running total in a large label. init builds the
 * button and label and leaves the button disabled, start enables it, and stop disables it again,
 * so clicks only count while the applet is running. Each click reaches actionPerformed, which
 * increments count and writes it into the label.
 */
package projects.applet765;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Applet765 extends JApplet
implements ActionListener {
    private JButton	button;
    private JLabel	label;
    
    /**
     * Number of clicks since init; it starts at 0 to match the label's initial "0" text.
     */
    int count = 0;
    
    Font bigFont = new Font("Dialog", Font.BOLD, 64);
    
    public void actionPerformed(ActionEvent event) {
        count++;
        
        label.setText(new Integer(count).toString());
        
        repaint();
    } // actionPerformed()


    public void init() {
        String text = getParameter("Text");
        
        JPanel panel = (JPanel)getContentPane();
        
        button = new JButton(text);
        button.addActionListener(this);
        button.setEnabled(false);
        
        label = new JLabel("0");
		label.setFont(bigFont);
        
        panel.setLayout(new FlowLayout());
        panel.add(button);
        panel.add(new JLabel("    "));
        panel.add(label);
    } // init()
    
    public void start() {
        button.setEnabled(true);
		button.setText("I'm Ready !");
        button.requestFocus();
    } // start()


    public void stop() {
        button.setText("zzz zz ...");
        button.setEnabled(false);
    } // stop()


    public void destroy() {
    } // destroy()
}
