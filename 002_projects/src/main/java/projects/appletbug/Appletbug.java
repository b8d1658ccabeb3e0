/*
 * Shows the "Text" applet parameter in a word-wrapping, scrollable text area that stays disabled
 * until start. start enables the area, replaces its content with "Ready !", selects it all and
 * takes focus, and stop disables it again.
 */
package projects.appletbug;

import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Appletbug extends JApplet {
    private JTextArea 	ta;
    
    
    public void init() {
        String text = getParameter("Text");
        
        JPanel panel = (JPanel)getContentPane();
        
        // The 15 rows by 30 columns set the preferred size that the scroll pane reports.
        ta = new JTextArea(text, 15, 30);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
        panel.add(new JScrollPane(ta));
        
		ta.setText(text);
		ta.setEnabled(false);
    } // init()


    public void start() {
        Vector v = null;
        
		ta.setEnabled(true);
		ta.setText("Ready !");
        ta.selectAll();
		ta.requestFocus();
        
        System.out.println(v.elementAt(0));
    } // start()


    public void stop() {
		ta.setEnabled(false);
    } // stop()


    public void destroy() {
    } // destroy()
}
