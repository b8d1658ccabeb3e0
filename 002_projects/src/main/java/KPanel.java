/*
 * Panel that tiles its whole area with the image abc.gif when that image can be loaded, and
 * otherwise paints like a plain JPanel. Both constructors build the texture once, and
 * paintComponent then fills the component's bounds with it.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class KPanel extends JPanel {

	private TexturePaint painter = null;

	public KPanel() {
		super();
		setupPainter();
	}

	public KPanel(LayoutManager lay) {
		super(lay);
		setupPainter();
	}

	private void setupPainter() {
		try {
			ImageIcon ii = loadIcon("abc.gif");
			Image image = ii.getImage();
			int width = image.getWidth(this);
			int height = image.getHeight(this);
			// loadIcon tries the class's resource path first and falls back to a file name; a
			// non-positive width or height means no usable image, so painter stays null.
			if (width > 0 && height > 0) {
				// TexturePaint needs a BufferedImage, so the image is copied into one, and the
				// anchor rectangle makes one tile the size of the image.
				BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
				Graphics2D graphics2D = bufferedImage.createGraphics();
				graphics2D.drawImage(image, 0, 0, this);
				graphics2D.dispose();
				painter = new java.awt.TexturePaint(bufferedImage, new Rectangle(0, 0, width, height));
			}
		} catch (Exception ex) {
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		try {
			if (painter == null) {
				super.paintComponent(g);
			} else {
				Dimension size = getSize();
				Graphics2D g2D = (Graphics2D) g;
				g2D.setPaint(painter);
				g2D.fillRect(0, 0, size.width, size.height);
			}
		} catch (Exception ex) {
		}
	}

	private ImageIcon loadIcon(String name) {
		ImageIcon i = null;
		try {
			URL url = getClass().getResource(name);
			if (url != null) {
				i = new ImageIcon(url);
			}
			if (i == null) {
				i = new ImageIcon(name);
			}
		} catch (Exception ex) {
		}
		return i;
	}
}
