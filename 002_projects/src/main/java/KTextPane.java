/*
 * Text pane for an editor. Cut, copy and paste go to the editor's IDE instead of the pane itself.
 * Failures in mouse, key and paint handling are swallowed, and failures while reading are reported
 * as IOException. When the IDE's syntax flag is set, the part of the clip to the right of a
 * 25-pixel gutter is cleared before the normal painting.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JToolTip;
import javax.swing.border.LineBorder;

public class KTextPane extends PrintableJTextPane {
    public Editor ed;
    Font f = Ide.f13;
    Color bcol = new Color(180, 180, 235);

    public KTextPane(Editor ed) {
        this.ed = ed;
    }

    public KTextPane() {
    }

    public void processMouseEvent(MouseEvent e) {
        try {
            // clicks in the left margin are treated as single clicks
            if (e.getX() < 51) {
                e = new MouseEvent(e.getComponent(), e.getID(), e.getWhen(),
                        e.getModifiers(), e.getX(), e.getY(), 1,
                        false);
            }
            super.processMouseEvent(e);
        } catch (Throwable th) {
        }
    }

    public JToolTip createToolTip() {
        JToolTip co = new JToolTip();
        co.setBackground(Color.white);
        co.setBorder(new LineBorder(Color.red.darker()));
        co.setFont(f);
        return co;
    }

    public void cut() {
        try {
            // The clipboard actions need ed to be set. With the no-argument constructor ed is
            // null, and the NullPointerException is swallowed, so nothing happens.
            ed.ide.cutp();
        } catch (Exception ex) {
        }
    }

    public void copy() {
        try {
            ed.ide.copyp();
        } catch (Exception ex) {
        }
    }

    public void paste() {
        try {
            ed.ide.pastep();
        } catch (Exception ex) {
        }
    }

    /**
     * Any failure while reading is reported to the caller as an IOException.
     */
    public void read(InputStream input, Object object) throws IOException {
        try {
            super.read(input, object);
        } catch (IOException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new IOException(ex);
        }
    }

    public void processComponentKeyEvent(KeyEvent e) {
        try {
            super.processComponentKeyEvent(e);
        } catch (Exception ex) {
        }
    }

    public Dimension getMinimumSize() {
        // Fixed minimum of 650 by 4000 pixels, whatever the content.
        return new Dimension(650, 4000);
    }

    public void paint(Graphics g) {
        try {
            if (ed != null && ed.ide.syntax) {
                Rectangle clip = null;
                // The pane is made non-opaque so the superclass does not fill the whole clip. The
                // fill starts at x = 25 instead: a clip at x = 10 gives dif = 15, so it fills from
                // 25 with the width cut by 15; a clip at x = 40 clamps dif to 0.
                setOpaque(false);
                g.setColor(getBackground());
                clip = g.getClipBounds();
                int dif = 25 - clip.x;
                if (dif < 0) {
                    dif = 0;
                }
                g.fillRect(clip.x + dif, clip.y, clip.width
                        - dif,
                        clip.height);
            }
            super.paint(g);
        } catch (Exception ex) {
        }
    }

}
