package projects.adadsa;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Adadsa extends JApplet{
    private JTextArea ta;

    //Called when this applet is loaded into the browser.
    public void init() {
        // Returns null when the page gives no "Text" parameter.
        String overview = getParameter("Text");
        JPanel contentPane = (JPanel)getContentPane();

        ta = new JTextArea(overview, 15, 30);
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        contentPane.add(new JScrollPane(ta));

        ta.setText(overview);
        // The area takes no input until start enables it.
        ta.setEnabled(false);
    }

    //Called when the current page becomes the current page.
    public void start() {
        ta.setEnabled(true);
        ta.setText("Ready !");
        // With the whole text selected, the first keystroke replaces "Ready !".
        ta.selectAll();
        ta.requestFocus();
    }

    //Called when the current page is no longer the current page.
    public void stop() {
        // The area is disabled again while the page is not current.
        ta.setEnabled(false);
    }

    //Called when the applet is reloaded or the browser exits.
    public void destroy() {
    }
}
