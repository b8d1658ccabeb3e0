/*
 * Shows the "Text" applet parameter in a word-wrapping, scrollable text area that stays disabled
 * until start. start enables the area, replaces the text with "Ready !", selects it and takes
 * focus, and stop disables it again. The class implements PropertyChangeListener with an empty
 * handler.
 */
package projects.applettest1;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AppletTest1 extends JApplet
	implements PropertyChangeListener {
		
    private JTextArea 	ta;
    
    
    public void init() {
        String text = getParameter("Text");
        
        JPanel panel = (JPanel)getContentPane();
        
        ta = new JTextArea(text, 15, 30);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
        panel.add(new JScrollPane(ta));
        
		ta.setText(text);
		ta.setEnabled(false);
    } // init()


    public void start() {
		ta.setEnabled(true);
		ta.setText("Ready !");
        ta.selectAll();
		ta.requestFocus();
    } // start()


    public void stop() {
		ta.setEnabled(false);
    } // stop()


    public void destroy() {
    } // destroy()
    
    
    public void propertyChange(PropertyChangeEvent evt) {
    } // propertyChange()
    
}
