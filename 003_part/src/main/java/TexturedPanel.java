import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TexturedPanel extends JPanel {
	//...Constructors...
	//This version sets the background to a texture using the default
	//flow layout
	public TexturedPanel() {
		super();
		// The texturePaint field initializer runs before this call, so the texture loaded here is
		// not reset to null afterwards.
		loadTexture();
	}//end constructor TexturedPanel

	//This version sets the background to a texture using the
	//specified layout manager
	public TexturedPanel(LayoutManager layout) {
		super(layout);
		loadTexture();
	}//end constructor TexturedPanel

	//=====================================================/
	private void loadTexture() {
		try {
			//Prepare the source of the texture
			Image sourceImage = loadImageIcon("abc.gif").getImage();
			int width = sourceImage.getWidth(this);
			int height = sourceImage.getHeight(this);
			// A size of zero or less means the image did not load; texturePaint then stays null
			// and the default background is painted.
			if ((width <= 0) || (height <= 0)) return;//failed to load image

			//Create a buffered image and get its Graphics
			BufferedImage bufferedImage = new BufferedImage(
					width, height, BufferedImage.TYPE_INT_ARGB_PRE);
			// The image is copied into a BufferedImage because TexturePaint needs one as its
			// source.
			Graphics2D bufferedImageGC2D =
					bufferedImage.createGraphics();

			//Draw the source image on the buffered image
			bufferedImageGC2D.drawImage(sourceImage, 0, 0, this);
			bufferedImageGC2D.dispose();

			//Build a texture paint from the buffered image
			Rectangle rect = new Rectangle(0, 0, width, height);
			// An anchor the size of the image tiles it from the panel's origin, so a 32x32 image
			// on a 100x50 panel gives 4 columns and 2 rows, clipped at the right and bottom edges.
			texturePaint = new TexturePaint(bufferedImage, rect);
		} catch (Exception ex) {
		}
	}//end loadTexture

	/**
	 * Override the paintComponent method that is the
	 * recommended method for painting within swing.
	 */
	protected void paintComponent(Graphics realGraphics) {
		try {
			if (texturePaint == null) {
				super.paintComponent(realGraphics);
			} else {
				//Compute the size of this panel and cast the
				//object's graphics context to a Graphics2D
				//object.
				Dimension size = this.getSize();
				Graphics2D gc2D = (Graphics2D) realGraphics;

				//Set the paint texture in the Graphics2D object
				// and paint a rectangle the size of the entire
				// display surface of this panel.
				gc2D.setPaint(texturePaint);
				// Filling the whole panel covers everything the default background painting would
				// draw.
				gc2D.fillRect(0, 0, size.width, size.height);
			}//end else
		} catch (Exception ex) {
		}
	}//end paintComponent

	//===================================================//
	private Paint texturePaint = null;

	//Loads an ImageIcon from a resource relative to this class.
	//Returns null if the resource cannot be loaded.
	private ImageIcon loadImageIcon(String fileName) {
		ImageIcon imageIcon = null;
		try {
			URL resource = getClass().getResource(fileName);
			if (resource != null) {
				imageIcon = new ImageIcon(resource);
			}//endif
			if (imageIcon == null) {
				imageIcon = new ImageIcon(fileName);
			}//endif
		} catch (Exception ex) {
		}
		return imageIcon;
	}//end loadImageIcon
}//end class TexturedPanel
