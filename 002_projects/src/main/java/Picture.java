/*
 * A lightweight component that paints its icon at the top-left corner and prefers the icon's size,
 * or 16x16 when it is built without an icon.
 */
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Custom Bean which displays Icon.
 */
public class Picture extends JComponent {

    Icon icon;

    public Picture() {
        try {
            setPreferredSize(new Dimension(16, 16));
        } catch (Exception ex) {
        }
    }

    public Picture(Icon myIcon) {
        try {
            this.icon = myIcon;
            // A null icon throws here before the preferred size is set, so the component keeps its
            // default size.
            setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
        } catch (Exception ex) {
        }
    }

    @Override
    public void paint(Graphics g) {
        try {
            // Without an icon this call throws and the catch swallows it, so nothing is drawn.
            icon.paintIcon(this, g, 0, 0);
        } catch (Exception ex) {
        }
    }
}
