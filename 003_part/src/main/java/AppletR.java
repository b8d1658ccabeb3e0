/*
 * Opens a Swing window that runs an applet described by an HTML file, code, code base, code type
 * and document base, in the Metal look and feel. The constructor installs the close listener,
 * fills the frame with an AppletPanel, asks that panel to load the applet, then sizes, places and
 * shows the window. main trims the command-line arguments and passes them to that constructor.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class AppletR extends JFrame {
    public AppletR(String htmlFile, String code, String codeBase, String archive, String codeType, String documentBase) {
        // Use the default metal theme
        try {
            MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
        } catch (Exception e) {
        }

        try {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
        } catch (Exception e) {
        }

        // Look and feel
        try {
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        } catch (Exception e) {
        }

        // Base title
        final String baseTitle = " TJI Applet Runner";
        setTitle(baseTitle);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        try {
            // A missing icon leaves the default one, because any exception, including a null icon,
            // is swallowed.
            setIconImage(loadIcon("g_run2.gif").getImage());
        } catch (Exception e) {
        }
        CloseListener handler = new CloseListener(this);
        addWindowListener(handler);
        AppletPanel ap = new AppletPanel(htmlFile, this, documentBase);
        setContentPane(ap);
        // Loading before pack() lets the packed size reflect what the panel holds after loading.
        ap.load(code, codeBase, archive, codeType);

        pack();

        int width = getSize().width;
        int height = getSize().height;

        // Clamps the packed size to 525..800 wide and 350..600 high; for example, a packed
        // 1000x200 becomes 800x350.
        if (width > 800) width = 800;
        if (height > 600) height = 600;
        if (width < 525) width = 525;
        if (height < 350) height = 350;

        setSize(width, height);
        // position window
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int scrWidth = d.width;
        int scrHeight = d.height;
        int ww = width;
        int hh = height;
        // On a 1920-wide screen with an 800-wide window, posX is (1920-800)/2 = 560.
        int posX = (scrWidth - ww) / 2;
        int posY = (scrHeight - hh) / 2;
        // Centered horizontally, near the top of the screen
        setLocation(posX, 20);
        setVisible(true);
    }

    public ImageIcon loadIcon(String name) {
        ImageIcon icon = null;
        try {
            // Looks for the name next to this class first and falls back to a file path; returns
            // null only if building an icon threw.
            URL url = getClass().getResource(name);
            if (url != null) {
                icon = new ImageIcon(url);
            }
            if (icon == null) {
                // Fall back to loading the image from the file system
                icon = new ImageIcon(name);
            }
        } catch (Exception ex) {
        }
        return icon;
    }

    public static void main(String args[]) {
        String param0 = "";
        String param1 = "";
        String param2 = "";
        String param3 = "";
        String param4 = "";
        String param5 = "";
        // No window opens unless there are at least six arguments; each shorter case returns
        // silently.
        if (args.length <= 0) return;
        param0 = args[0].trim();
        if (args.length <= 1) return;
        param1 = args[1].trim();
        if (args.length <= 2) return;
        param2 = args[2].trim();
        if (args.length <= 3) return;
        param3 = args[3].trim();
        if (args.length <= 4) return;
        param4 = args[4].trim();
        if (args.length <= 5) return;
        param5 = args[5].trim();
        new AppletR(param0, param1, param2, "", param4, param5);
    }
}
