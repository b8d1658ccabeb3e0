/*
 * Tabbed pane that paints its background in a fixed light blue-grey.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;

import javax.swing.JTabbedPane;

public class KTabbedPane extends JTabbedPane {
    private Paint painter = null;
    String s;
    Font f = new Font("Dialog", Font.BOLD, 15);
    Color col;

    public KTabbedPane() {
        try {
            // Any exception here is swallowed, so the pane keeps its default background.
            col = new Color(197, 197, 220);
            setBackground(col);
        } catch (Exception e) {
        }
    }

}
