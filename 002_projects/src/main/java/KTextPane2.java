/*
 * Text pane with no editor link, giving bold 13-point Dialog tooltips with a dark red border.
 * Replacing text, key handling and painting all swallow failures.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JToolTip;
import javax.swing.border.LineBorder;

public class KTextPane2 extends PrintableJTextPane {
    Font f = new Font("Dialog", Font.BOLD, 13);

    public JToolTip createToolTip() {
        JToolTip co = new JToolTip();
        co.setBackground(Color.white);
        co.setBorder(new LineBorder(Color.red.darker()));
        co.setFont(f);
        return co;
    }

    public void setText(String text) {
        try {
            // Any failure while replacing the text is dropped, so the caller gets no signal that
            // the text was not set.
            super.setText(text);
        } catch (Throwable ex) {
        }
    }

    /**
     * An IOException reaches the caller; every other Throwable is caught.
     */
    public void read(InputStream input, Object object) throws IOException {
        try {
            super.read(input, object);
        } catch (IOException ex) {
            throw ex;
        } catch (Throwable ex) {
        }
    }

    public void processComponentKeyEvent(KeyEvent e) {
        try {
            super.processComponentKeyEvent(e);
        } catch (Exception ex) {
        }
    }

    public Dimension getMinimumSize() {
        // Same fixed 650 by 4000 minimum as the editor pane, independent of content.
        return new Dimension(650, 4000);
    }

    public void paint(Graphics g) {
        try {
            super.paint(g);
        } catch (Exception ex) {
        }
    }

}
