/*
 * Exits the JVM with status 0 when the listened-to window starts closing.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseListener extends WindowAdapter{
    
    private final AppletR applet;
    CloseListener(AppletR app) {
        applet=app;
    }
    public void windowClosing(WindowEvent e) {
        System.exit(0);
    }
}
