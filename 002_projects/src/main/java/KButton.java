import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class KButton extends JButton {
    private Paint painter = null;

    public KButton(String s) {
        super(s);
        setupPainter();
        // The gradient is the button's background, so the look and feel fills none.
        setContentAreaFilled(false);
    }

    private void setupPainter() {
        try {
            Color c1, c2;
            c1 = new Color(175, 175, 195);
            c2 = new Color(230, 230, 255);
            // Vertical gradient from light at y=6 to darker at y=24. Being acyclic, it keeps the
            // end colors beyond that range.
            painter = new GradientPaint(0, 6, c2, 0, 24, c1);
        } catch (Exception e) {}
    }

    protected void paintComponent(Graphics g) {
        try {
            // The gradient is drawn only while the button is not selected, under the label and icon.
            if (!isSelected()) {
                Dimension size = getSize();
                Graphics2D g2d = (Graphics2D) g;
                g2d.setPaint(painter);
                // The 2-pixel inset on each side leaves the edge of the button visible.
                g2d.fillRect(2,2, size.width - 4, size.height - 4);
            }
            super.paintComponent(g);
        } catch (Exception e) {}
    }

    private ImageIcon loadIcon(String fn) {
        ImageIcon icon = null;
        try {
            java.net.URL u = getClass().getResource(fn);
            if (u != null)
                icon = new ImageIcon(u);
            else
                icon = new ImageIcon(fn);
        } catch (Exception e) {}
        return icon;
    }
}
