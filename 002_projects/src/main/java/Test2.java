/*
 * Runs an applet-based picture editor: a main picture is shown centred over a fixed frame, with
 * movable overlay images and up to three lines of text painted on top. Buttons and sliders go
 * through actionPerformed and stateChanged; each edit acts on the selected overlay when sel is 0
 * or more, and on currentImage otherwise. Resizing and brightness or contrast are rebuilt from
 * originalImage, while rotate, crop, sharpen and mirror change currentImage in place. Mouse
 * presses select and lift an overlay; dragging moves it or marks a crop band, and release either
 * commits the move or crops the main picture to the band. A dropped file becomes an overlay if it
 * is narrower than 500 pixels, or otherwise the new main picture, and MyCanvas composites
 * everything in an off-screen buffer before copying it to the screen.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.Kernel;
import java.awt.image.RescaleOp;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class Test2 extends JApplet 
   implements MouseListener, MouseMotionListener, 
   ActionListener, DocumentListener, ChangeListener, DropTargetListener {

    BufferedImage buffer;
    Graphics2D bufferGraphics;
    Image image;

    Image currentImage;
    Image thirdImage;
    Image originalImage;
    Image displayImage;

    /**
     * One more than the index of the overlay being dragged, so any value above 0 means one is
     * held; -1 when none is held.
     */
    int lifted = -1;
    /**
     * Index into ims of the selected overlay, or -1 when none is selected; it decides whether the
     * size, sharpen and mirror buttons act on that overlay or on the main picture.
     */
    int sel = -1;
    JPanel p;
    JPanel p2;
    int px = 10;
    int py = 60;
    int px2 = 250;
    int py2 = 90;
    int c = 0;
    int c2 = 0;
    /**
     * ox and oy hold the last pointer position while an overlay is moved; uw and uh are the frame
     * size; sx and sy are the press point and top-left of the crop band; fx and fy are the latest
     * drag point.
     */
    int ox, oy, ww, hh, uw, uh, sx, sy, fx, fy;
    boolean bo;
    boolean dopa = true;

    JTextArea tf; 
    JButton but1; 
    JButton but2; 
    JButton but3; 
    JButton but20; 
    JButton but21; 
    JButton but22; 
    JButton but52; 
    JButton but53; 
    JButton but66; 
    JButton but54; 

    JSlider bright;
    JSlider contrast;

    String tl = ""; // text on previous buffer
    /**
     * ims, ipx and ipy are parallel, so index i in each refers to the same overlay, and they must
     * be grown, shrunk and reordered together; the last entry is drawn on top.
     */
    Vector ims; // images in vector
    Vector ipx, ipy; // images positions

    /**
     * Offset that RescaleOp adds to each colour sample; the slider sets it between -50 and 50.
     */
    int con = 0; // contrast
    /**
     * Factor that RescaleOp multiplies each sample by; the slider sets it between 0.5 and 1.5.
     */
    float bri = 1; // brightness
    /**
     * Height-to-width ratio shared by the frame and the crop band: a width of 750 gives a height
     * of 487.
     */
    float ratio = (float)0.65;
    /**
     * Size of the main picture relative to originalImage, kept between 0.4 and 1.6 by the size
     * buttons.
     */
    float scale = (float)1;

    BufferedImage biSrc;
    BufferedImage biDest;

    Canvas can;

    Rectangle rectSelection = new Rectangle();
    /**
     * Dashed pen for the crop band in paint: 5 pixels drawn, then 5 skipped.
     */
    BasicStroke bs = new BasicStroke( 2,  // 1. line width
					BasicStroke.CAP_ROUND,   // 2. end cap
					BasicStroke.JOIN_ROUND,   // 3. join style
					0.0f,    // 4. miter limit
					new float [] { 5.0f, 5.0f },
					0.0f);  // 6. dash phase

    /**
     * Builds the buffer and sizes, then lays out the canvas in the centre and the controls below
     * it in two rows: the Text button, then the text area, edit buttons and sliders.
     */
    public void init() {
	setSize(900, 700);  
	uw = 750;
	// With ratio 0.65 this gives 487, the frame height that paint draws and Crop cuts to.
	uh = (int)(uw*ratio);
	buffer = new BufferedImage(1050, 588, BufferedImage.TYPE_INT_RGB);
	bufferGraphics = buffer.createGraphics();
	ww = 1022;
	hh = 588;
	con = 0;
	bri = (float)1;

    	ims = new Vector();
    	ipx = new Vector();
    	ipy = new Vector();

	JPanel p0 = new JPanel();
	p0.setLayout(new GridLayout(2, 1));
	JPanel p1 = new JPanel();
	p0.add(p1);
	JButton textButton = new JButton("Text");
	textButton.addActionListener(this);
	p1.add(textButton);

	p = new JPanel();
	p0.add(p);
	p.setLayout(new FlowLayout());
	p2 = (JPanel)getContentPane();
	p2.setLayout(new BorderLayout());
	can = new MyCanvas();
	p2.add("Center", can);
	p2.add("South", p0);
	can.setSize(850, 300);
	can.setBackground(Color.white);
	tf = new JTextArea("", 3, 15);
	tf.setLineWrap(true);
	tf.setWrapStyleWord(true); 
	tf.getDocument().addDocumentListener(this);
	tf.setOpaque(true);
	tf.setBorder(new LineBorder(Color.black, 2));
	p.add(tf);

	but1 = new JButton("Add");
	but1.addActionListener(this);
	p.add(but1);

	but2 = new JButton("Sharpen");
	but2.addActionListener(this);
	p.add(but2);

	but20 = new JButton("< Size");
	but20.addActionListener(this);
	p.add(but20);

	but21 = new JButton("Size >");
	but21.addActionListener(this);
	p.add(but21);

	but22 = new JButton("Crop");
	but22.addActionListener(this);
	p.add(but22);

	but52 = new JButton("Rotate L");
	but52.addActionListener(this);
	p.add(but52);
	but53 = new JButton("Rotate R");
	but53.addActionListener(this);
	p.add(but53);

	but54 = new JButton("Mirror");
	but54.addActionListener(this);
	p.add(but54);

	bright = new JSlider(JSlider.HORIZONTAL, 50, 150, 100);
	bright.addChangeListener(this);
	bright.setMajorTickSpacing(50);
	bright.setMinorTickSpacing(10);
	bright.setPaintTicks(true);
	bright.setPaintLabels(true);
	p.add(bright);

	contrast = new JSlider(JSlider.HORIZONTAL, 50, 150, 100);
	contrast.addChangeListener(this);
	contrast.setMajorTickSpacing(50);
	contrast.setMinorTickSpacing(10);
	contrast.setPaintTicks(true);
	contrast.setPaintLabels(true);
	p.add(contrast);
	can.addMouseListener(this);
	can.addMouseMotionListener(this);
        // The applet itself receives the drag and drop callbacks for the canvas.
        can.setDropTarget(new DropTarget(can, DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK , this, true));

    }

	/**
	 * Both sliders lead into changeImage, which applies brightness and contrast together to
	 * originalImage.
	 */
	public void stateChanged(ChangeEvent ce){
		dopa = true;
		JSlider s = (JSlider)ce.getSource();
		if (s.equals(bright))
			bri = (float)(s.getValue())/100;
		if (s.equals(contrast))
			con = -(100-s.getValue());
		changeImage();
	}


	/**
	 * The command is the button label; the checks are separate ifs, so each command runs the
	 * branches whose tests match it.
	 */
	public void actionPerformed(ActionEvent e){

	// Any exception ends the handler and its stack trace is printed.
	try{		
		dopa = true;
			
		String command = e.getActionCommand(); 

		  
		if (command.equals("Rotate L") || command.equals("Rotate R")) {
			// The turn is in degrees, so each press turns the picture 1.5 degrees about its
			// centre.
			double angle = 1.5;
			if (command.equals("Rotate L")) {
				angle = -1.5;
			}
			// Wrapping the image in an ImageIcon waits for it to load, so the width and height
			// read next are real sizes.
			currentImage = (new ImageIcon(currentImage)).getImage(); 			
			int iw = currentImage.getWidth(this);
			int ih = currentImage.getHeight(this);
	System.out.println("iw"+iw);
	System.out.println("ih"+ih);

			AffineTransform at = new AffineTransform();
			at.rotate(Math.toRadians(angle), iw/2, ih/2);
			// The canvas keeps the old size, so the rotated corners fall outside it and the
			// uncovered areas stay black.
			BufferedImage bi = new BufferedImage(iw+0,ih+0,BufferedImage.TYPE_INT_RGB);
			bi.createGraphics().drawImage(currentImage,at,this);
                        currentImage = Toolkit.getDefaultToolkit().createImage(bi.getSource());
			//create crop filter 
			int px = 10; int py = 10;

			// Trims 10 pixels from each side to remove the black corners, so an 800x520 picture
			// becomes 780x500 and every rotation shrinks it again.
			currentImage = createImage(new FilteredImageSource(currentImage.getSource(), new CropImageFilter(px, py, iw-20, ih-20))); 

			int cx  = 50;
			int cy = 50;
			repaint();
		} 

		  
		if (command.equals("Crop")) { 

				// Keeps a frame-sized 750x487 region starting 5 pixels down from the top of the
				// current picture.
				currentImage = createImage(new FilteredImageSource(currentImage.getSource(), new CropImageFilter(0, 5, uw, uh))); 
				repaint();
			}

			  
		if (command.equals("< Size")) { 
				if (sel>=0){
				    Image ix = (Image)ims.elementAt(sel);
					// The hint value 4 is Image.SCALE_SMOOTH; an overlay 100 wide becomes 80, and
					// one Size > step brings it back to 100.
					Image ibig = ix.getScaledInstance((int)((double)ix.getWidth(this) * 0.8), (int)((double)ix.getHeight(this) * 0.8), 4);
				    ims.setElementAt(ibig, sel);
				}
				else{
					// The main picture is rescaled from originalImage rather than from
					// currentImage, so repeated steps do not compound blur.
					scale = scale - (float)0.05;
					if (scale < 0.4) scale = (float)0.4;
					// At scale 0.95 a 750-wide original becomes 712 wide.
					ww = (int)(originalImage.getWidth(this) * scale);
					hh = (int)(originalImage.getHeight(this) * scale);
					currentImage = originalImage.getScaledInstance(ww, hh, 4);
				}
				repaint();
			}

			  
		if (command.equals("Size >")) {
				if (sel>=0){
				    Image ix = (Image)ims.elementAt(sel);
					Image ibig = ix.getScaledInstance((int)((double)ix.getWidth(this) * 1.25), (int)((double)ix.getHeight(this) * 1.25), 4);
				    ims.setElementAt(ibig, sel);
				}
				else{
					scale = scale + (float)0.05;
					if (scale > 1.6) scale = (float)1.6;
					ww = (int)(originalImage.getWidth(this) * scale);
					hh = (int)(originalImage.getHeight(this) * scale);
					currentImage = originalImage.getScaledInstance(ww, hh, 4);
				}
				repaint();
			}

		// A convolution needs a BufferedImage, so any other image is first loaded and drawn into a
		// new RGB one.
		if (command.equals("Sharpen")) {
				if (sel>=0){

				    Image ix = (Image)ims.elementAt(sel);

					if (ix instanceof BufferedImage)
						 biSrc = (BufferedImage)ix;
					else{
					    ix = (new ImageIcon(ix)).getImage(); 
						biSrc = new BufferedImage(ix.getWidth(this), ix.getHeight(this), BufferedImage.TYPE_INT_RGB);
						biSrc.createGraphics().drawImage(ix, 0, 0, null);
					}

					// The centre weight 1.6 minus four edges at 0.1 and four corners at 0.05 sums
					// to 1.0, so flat areas keep their brightness while edges are boosted.
					float[] sharpKernel = {
						-(float)0.05, -(float)0.1, -(float)0.05,
						-(float)0.1, (float)1.6, -(float)0.1,
						-(float)0.05, -(float)0.1, -(float)0.05
				    };
					java.awt.image.Kernel kernel = new java.awt.image.Kernel(3, 3, sharpKernel);
					// EDGE_NO_OP copies the outer one-pixel border unchanged, since the 3x3 kernel
					// cannot be centred there.
					java.awt.image.BufferedImageOp cop = new java.awt.image.ConvolveOp(kernel, java.awt.image.ConvolveOp.EDGE_NO_OP, null);

					biSrc = cop.filter(biSrc, null);

					ix = Toolkit.getDefaultToolkit().createImage(biSrc.getSource());
					ims.setElementAt(ix, sel);
				}
				else{

					if (currentImage instanceof BufferedImage)
						 biSrc = (BufferedImage)currentImage;
					else{
					    currentImage = (new ImageIcon(currentImage)).getImage(); 
						biSrc = new BufferedImage(currentImage.getWidth(this), currentImage.getHeight(this), BufferedImage.TYPE_INT_RGB);
						biSrc.createGraphics().drawImage(currentImage, 0, 0, null);
					}



					float[] sharpKernel = {
						-(float)0.05, -(float)0.1, -(float)0.05,
						-(float)0.1, (float)1.6, -(float)0.1,
						-(float)0.05, -(float)0.1, -(float)0.05
				    };
					java.awt.image.Kernel kernel = new java.awt.image.Kernel(3, 3, sharpKernel);
					java.awt.image.BufferedImageOp cop = new java.awt.image.ConvolveOp(kernel, java.awt.image.ConvolveOp.EDGE_NO_OP, null);

					biSrc = cop.filter(biSrc, null);

					currentImage = Toolkit.getDefaultToolkit().createImage(biSrc.getSource());
			
				}
				repaint();
			}

		if (command.equals("Add")) {
				// The new overlay is loaded from sp.gif next to the applet's document and placed
				// at (20, 20); it goes last, so it is drawn on top, but it is not selected.
				Image ix = getImage(getDocumentBase(), "sp.gif");
				ims.add(ix);
				ipx.addElement(new Integer(20));
				ipy.addElement(new Integer(20));
				repaint();
			}
			  
		if (command.equals("Text")) {}

		if (command.equals("Mirror")) {
			if (sel>=0){
			    Image ix = (Image)ims.elementAt(sel);
				BufferedImage bsrc;
				if (ix instanceof BufferedImage)
					 bsrc = (BufferedImage)ix;
				else{
				    Image loaded = (new ImageIcon(ix)).getImage(); 
					bsrc = new BufferedImage(loaded.getWidth(this), loaded.getHeight(this), BufferedImage.TYPE_INT_RGB);
					bsrc.createGraphics().drawImage(loaded, 0, 0, null);
				}
			    // Scaling x by -1 and then shifting by the width maps x to width minus x, so the
			    // flipped picture stays in positive coordinates; nearest-neighbour sampling keeps
			    // the pixels exact.
			    AffineTransform tx = AffineTransform.getScaleInstance(-1, 1);
			    tx.translate(-ix.getWidth(null), 0);
			    AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
			    java.awt.image.BufferedImage bd = op.filter(bsrc, null);

				ix = Toolkit.getDefaultToolkit().createImage(bd.getSource());
				ims.setElementAt(ix, sel);
			}
			else{
				BufferedImage bsrc;
				if (currentImage instanceof BufferedImage)
					 bsrc = (BufferedImage)currentImage;
				else{
				    Image ix = (new ImageIcon(currentImage)).getImage(); 
					bsrc = new BufferedImage(ix.getWidth(this), ix.getHeight(this), BufferedImage.TYPE_INT_RGB);
					bsrc.createGraphics().drawImage(ix, 0, 0, null);
				}
			    AffineTransform tx = AffineTransform.getScaleInstance(-1, 1);
			    tx.translate(-currentImage.getWidth(null), 0);
			    AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
			    java.awt.image.BufferedImage bd = op.filter(bsrc, null);

				currentImage = Toolkit.getDefaultToolkit().createImage(bd.getSource());
			}
		 repaint();       

		 } 

	  // Commands starting with * change brightness in steps of 0.05, and every such command
	  // reapplies the rescale below.
	  if (command.equals("*bup")) {
		 bri += 0.05f;
		}

	  if (command.equals("*bdn")) {
		 bri -= 0.05f;
		}

	  if (command.startsWith("*")) {
		 changeImage();
		}
	}
	catch (Exception ex){ex.printStackTrace();}
	}

	/**
	 * The rescale starts from originalImage, so earlier rotate, crop, sharpen or mirror edits to
	 * the main picture are replaced, and the result has the size of originalImage rather than the
	 * current scale.
	 */
	public void changeImage(){
	    if (originalImage instanceof BufferedImage)
		 biSrc = (BufferedImage)originalImage;
	    else{
		currentImage = (new ImageIcon(originalImage)).getImage(); 
		biSrc = new BufferedImage(currentImage.getWidth(this), currentImage.getHeight(this), BufferedImage.TYPE_INT_RGB);
		biSrc.createGraphics().drawImage(currentImage, 0, 0, null);
	    }

		// Each sample becomes sample times bri plus con, clamped to 0..255: with bri 1.2 and con
		// -20, a sample of 200 becomes 220.
		java.awt.image.BufferedImageOp rop = new java.awt.image.RescaleOp(bri, con, null);

		biSrc = rop.filter(biSrc, null);

		currentImage = Toolkit.getDefaultToolkit().createImage(biSrc.getSource());

		repaint();
	}


	public void mousePressed(MouseEvent e) {
		sx = e.getX();
		sy = e.getY();
		fx = sx;
		fy = sy;
		sel = -1;
		lifted = -1;
		// Every overlay under the pointer is tested and the last hit wins, which is the one drawn
		// topmost. lifted holds index+1 so that any value above 0 means an overlay is held. If
		// nothing is hit, sel and lifted stay at -1.
		for (int i=0; i<ims.size(); i++){
			Image ims1 = (Image)ims.elementAt(i);
			int px =((Integer)ipx.elementAt(i)).intValue();
			int py =((Integer)ipy.elementAt(i)).intValue();
			int x = sx = e.getX();
			int w = ims1.getWidth(this);
			int y = sy = e.getY();
			int h = ims1.getHeight(this);
			if ((x>px) && (y>py) && (x<(px+w)) && (y<(py+h))){
				lifted = i+1;
				sel = i;
				ox = x;
				oy = y;
				}
			}
		// The hit overlay is moved to the end of all three vectors so it is drawn topmost, and the
		// vectors stay aligned.
		if (sel >= 0 && sel !=(ims.size()-1)){
			Integer pxs =((Integer)ipx.elementAt(sel));
			Integer pys =((Integer)ipy.elementAt(sel));
			Image i1 = (Image)ims.elementAt(sel);
			ipx.removeElementAt(sel);
			ipy.removeElementAt(sel);
			ims.removeElementAt(sel);
			ipx.addElement(pxs);
			ipy.addElement(pys);
			ims.addElement(i1);
			// the selected image is now the topmost one
			sel = ims.size()-1;
			lifted = sel+1;
			}
	}


	public void mouseReleased(MouseEvent e) {

        try{

		// A held overlay gets the last stretch of movement since the final drag event, because ox
		// and oy were updated on each drag.
		if (lifted >0){
			int tx = ((Integer)ipx.elementAt(lifted-1)).intValue();
			int ty = ((Integer)ipy.elementAt(lifted-1)).intValue();
			ipx.setElementAt(new Integer(tx+e.getX()-ox), lifted-1);
			ipy.setElementAt(new Integer(ty+e.getY()-oy), lifted-1);
			repaint();}
		else {

			// The band always extends right and down from the press point: dragging from x 100 to
			// 299 gives dw 200 and dh 130.
			int dw = Math.abs(fx-sx)+1;
			int dh = (int)(dw*ratio);
			fy=sy+dh;
			System.out.println("width "+dw);
			System.out.println("sx "+sx);

		    	// A plain click gives dw 1 and dh 0, which BufferedImage rejects, so the outer
		    	// catch ends the crop with no change.
		    	BufferedImage subImage = new BufferedImage(dw, dh, BufferedImage.TYPE_INT_RGB);
		    	Graphics2D subImageGraphics = subImage.createGraphics();
			int iw = currentImage.getWidth(this);
			int ih = currentImage.getHeight(this);
			// Uses the same centring as paint to turn screen coordinates into picture coordinates:
			// a picture 800 wide starts at x 25, so a press at x 100 is picture column 75.
			int px = 50 - (iw-uw)/2;
			int py = 50 - (ih-uh)/2;
		        try{
			System.out.println("iw "+iw);
			        BufferedImage bi = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_RGB);
			        bi.createGraphics().drawImage(currentImage, null, this);

			    // A band that reaches past the picture makes getSubimage throw; that exception is
			    // printed and the picture is kept.
			    subImageGraphics.drawImage(bi.getSubimage(sx-px,sy-py,dw,dh), 0, 0, this);
			    currentImage = subImage;
			    repaint();
		        }
		        catch (Exception ex){System.out.println(ex);
		        }
		}

        }
        catch (Exception ex){
        }

		// Resetting the drag point to the press point hides the band, because paint draws it only
		// when both coordinates differ.
		fx = sx;
		fy = sy;

	}

	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}


	/**
	 * Each drag event adds only the movement since the previous event, then stores the new
	 * position: from ox 100 to x 110, the overlay moves 10 right.
	 */
	public void mouseDragged(MouseEvent e) {
		if (lifted >0){
			int tx = ((Integer)ipx.elementAt(lifted-1)).intValue();
			int ty = ((Integer)ipy.elementAt(lifted-1)).intValue();
			ipx.setElementAt(new Integer(tx+e.getX()-ox), lifted-1);
			ox = e.getX();
			ipy.setElementAt(new Integer(ty+e.getY()-oy), lifted-1);
			oy = e.getY();
			repaint();
		}
		else{
			fx = e.getX();
			fy = e.getY();
			repaint();
		}
	}

	public void mouseMoved(MouseEvent e) {


	}

      /**
       * Painting without the default clear avoids flicker, since paint covers the whole area from
       * the buffer.
       */
      public void update(Graphics g)
        {
        paint(g);
        }

    /**
     * A text change alone makes paint rebuild the buffer, because paint compares the text with tl.
     */
    public void changedUpdate(DocumentEvent documentEvent) 	{
      int px = lifted;lifted = -1;
      repaint();
      lifted = px;
    }

    public void insertUpdate(DocumentEvent documentEvent) 	{
      int px = lifted;lifted = -1;
      repaint();
      lifted = px;
    }

    public void removeUpdate(DocumentEvent documentEvent) 	{
      int px = lifted;lifted = -1;
      repaint();
      lifted = px;
    }

	/**
	 * Puts eight handles at the corners and edge midpoints: a white 8x8 square under a black 6x6
	 * one, leaving a one-pixel white rim.
	 */
	public void drawHighlightSquares(Graphics2D g2, Rectangle2D r) {
		double x = r.getX();
		double y = r.getY();
		double w = r.getWidth();
		double h = r.getHeight();

		// marking squares around a selected object
		g2.setColor(java.awt.Color.white);
		g2.fill(new Rectangle2D.Double(x-4, y-4, 8, 8));
		g2.fill(new Rectangle2D.Double(x+w*0.5-4, y-4, 8, 8));
		g2.fill(new Rectangle2D.Double(x+w-4, y-4, 8, 8));
		g2.fill(new Rectangle2D.Double(x-4, y+h*0.5-4, 8, 8));
		g2.fill(new Rectangle2D.Double(x+w-4, y+h*0.5-4, 8, 8));
		g2.fill(new Rectangle2D.Double(x-4, y+h-4, 8, 8));
		g2.fill(new Rectangle2D.Double(x+w*0.5-4, y+h-4, 8, 8));
		g2.fill(new Rectangle2D.Double(x+w-4, y+h-4, 8, 8));

		g2.setColor(java.awt.Color.black);
		g2.fill(new Rectangle2D.Double(x-3, y-3, 6, 6));
		g2.fill(new Rectangle2D.Double(x+w*0.5-3, y-3, 6, 6));
		g2.fill(new Rectangle2D.Double(x+w-3, y-3, 6, 6));
		g2.fill(new Rectangle2D.Double(x-3, y+h*0.5-3, 6, 6));
		g2.fill(new Rectangle2D.Double(x+w-3, y+h*0.5-3, 6, 6));
		g2.fill(new Rectangle2D.Double(x-3, y+h-3, 6, 6));
		g2.fill(new Rectangle2D.Double(x+w*0.5-3, y+h-3, 6, 6));
		g2.fill(new Rectangle2D.Double(x+w-3, y+h-3, 6, 6));
	}


    public void dragEnter(DropTargetDragEvent e){
	// Accepting on entry lets the drop be offered to drop.
	e.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
	System.out.println("DROP "+e);
    }

    public void dragExit(DropTargetEvent e){
    }

    public void dragOver(DropTargetDragEvent e){
    }

    public void drop(DropTargetDropEvent e){
	try {

	          Transferable tr = e.getTransferable();

        	  // Every offered data format is printed before one is chosen.
        	  DataFlavor[] flavors = tr.getTransferDataFlavors();
        	  for (int i = 0; i < flavors.length; i++) 
            		System.out.println(">> " + flavors[i].toString());

	          if (tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
	             e.acceptDrop(DnDConstants.ACTION_COPY);
	             // dropped text is only printed
  	     	     Object o = tr.getTransferData(DataFlavor.stringFlavor);
	   	      // The dropped text is not used for the picture.
	   	      String res = o.toString();
	   	      e.getDropTargetContext().dropComplete(true);
	   	      String padj = res.trim();
	   	      System.out.println(padj);
	   	}
		else
	        if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
	             e.acceptDrop(DnDConstants.ACTION_COPY);
	      	     Object o = tr.getTransferData(DataFlavor.javaFileListFlavor);
	   	      // The file list's string form is wrapped in square brackets, and several files are
	   	      // joined with commas, so only a single dropped file gives a usable path.
	   	      String res = o.toString();
	   	      e.getDropTargetContext().dropComplete(true);
	   	      String padj = (res.trim()).replace('\\', '/');
		      // Removes the surrounding brackets after backslashes are turned into forward
		      // slashes.
		      padj = padj.substring(1,res.length()-1);
	   	      System.out.println(padj);


                      System.out.println(padj);
                      // ImageIcon loads the file before returning, and its width is -1 if the load
                      // fails, which the checks below treat as no image.
                      ImageIcon ii = new ImageIcon(padj);
                      System.out.println("II : "+ii.getIconWidth());

                      displayImage = ii.getImage();
	    	      System.out.println("DI : "+displayImage);


		      int iw = ii.getIconWidth();
		      int ih = ii.getIconHeight();

		      // Images narrower than 500 pixels become a new overlay at (20, 20); wider ones
		      // replace the main picture.
		      if (iw > 0 && iw < 500){
			ims.add(displayImage);
    			ipx.addElement(new Integer(20));
			ipy.addElement(new Integer(20));
			repaint();
		      }
		      else if (iw > 0){
		      // --- select a new image (read in image) ---
		      currentImage = displayImage;
		      currentImage = (new ImageIcon(currentImage)).getImage(); 

		      // --- determine image size ---
		      iw = currentImage.getWidth(this);
		      System.out.println("a1 "+iw);
		      ih = currentImage.getHeight(this);

		      // The picture is scaled to cover the frame: 1000x500 is wider than the frame's
		      // shape, so its height becomes 487 and its width 974, while 800x800 becomes 750x750.
		      if ((int)(iw*ratio) > ih){
			      currentImage = 
				currentImage.getScaledInstance((int)(iw*((float)uh/ih)), uh, 4);
			      originalImage = currentImage.getScaledInstance((int)(iw*((float)uh/ih)), uh, 4);
			      }
		      else{
			      currentImage = 
				currentImage.getScaledInstance(uw, ih*uw/iw, 4);
			      originalImage = currentImage.getScaledInstance(uw, ih*uw/iw, 4);
			      }
		     }

		} 
	}
	catch(Exception eex){
		// Any failure while reading the drop is printed and the drop is rejected.
		eex.printStackTrace();e.rejectDrop();
	}

	System.out.println("DROP "+e);

	repaint();
    }

    public void dropActionChanged(DropTargetDragEvent e){
    }


    class MyCanvas extends Canvas {

	public void update(Graphics g){paint(g);}

	/**
	 * Composes the scene into the shared buffer only when the test below passes, then draws the
	 * crop band straight onto the screen, so the band is never stored in the buffer.
	 */
	public void paint(Graphics gr) {
	  try{

					dopa = false;

					Graphics2D g2 = (Graphics2D)gr;

					String si = tf.getText();

				// Remembering the drawn text in tl lets later calls see whether the text has
				// changed.
				if ((lifted >0) || (lifted ==-1) || (!si.equals(tl))){

					tl = si;
					
					Font fp = new Font("Dialog", Font.BOLD, 36);
					bufferGraphics.setFont(fp);  
					
					if (currentImage ==null){
						bufferGraphics.setColor(Color.white);
						// Clears past the buffer's edges; drawing outside the buffer is clipped.
						bufferGraphics.fillRect(0, 0, 850, 750);
						}
					else{
						bufferGraphics.setColor(Color.white);
						bufferGraphics.fillRect(0, 0, 850, 750);
						int px = 50;
						int py = 50;
						int iw = currentImage.getWidth(this);
						int ih = currentImage.getHeight(this);
						// Centres the picture on the frame: a picture 974 wide starts at x -62, so
						// its centre lands on the frame centre at 425.
						bufferGraphics.drawImage(currentImage, px - (iw-uw)/2, py - (ih-uh)/2, this);
					}

					for (int i=0; i<ims.size(); i++){
						Image ims1 = (Image)ims.elementAt(i);
						int px =((Integer)ipx.elementAt(i)).intValue();
						int py =((Integer)ipy.elementAt(i)).intValue();
						bufferGraphics.drawImage(ims1, px, py, this);
					}
					
					bufferGraphics.setColor(java.awt.Color.blue.darker());

					// --- we support up to 3 lines of text ---
					String lt2 = ""; 
					String lt3 = ""; 
					String lt4 = ""; 
					String lt1 = si;

					// Splits only at the first newline, then splits the rest once more; a newline
					// at index 0 is not split, and anything after a third line stays in lt3.
					int il1 = si.indexOf("\n");

					try{
						if (il1 > 0){
							lt1 = si.substring(0, il1);
							lt2 = si.substring(il1+1, si.length());
						}
					}
					catch (Exception ex){}


					// --- split off the third line ---
					il1 = lt2.indexOf("\n");

					try{
						if (il1 > 0){
							lt3 = lt2.substring(il1+1, lt2.length());
							lt2 = lt2.substring(0, il1);
						}
					}
					catch (Exception ex){}

					int xoff = 55;
					int yoff = 25;

					// --- single line is drawn with a shadow ---
					if (si.indexOf("\n")<0){
						bufferGraphics.setColor(java.awt.Color.black);
						bufferGraphics.drawString(si.trim(), xoff+13, yoff+72);
						bufferGraphics.setColor(java.awt.Color.white);
						bufferGraphics.drawString(si.trim(), xoff+16, yoff+72);
						}
					else {
						// The three baselines sit at 85, 97 and 109.
						bufferGraphics.drawString(lt1.trim(), xoff+16, yoff+60);
						bufferGraphics.drawString(lt2.trim(), xoff+16, yoff+72);
						bufferGraphics.drawString(lt3.trim(), xoff+16, yoff+84);
					}

					if (sel>=0){
					    Image ims1 = (Image)ims.elementAt(sel);
						int px =((Integer)ipx.elementAt(sel)).intValue();
						int py =((Integer)ipy.elementAt(sel)).intValue();
						drawHighlightSquares(bufferGraphics, 
							new Rectangle(px, py, ims1.getWidth(this), ims1.getHeight(this)));
					}



					bufferGraphics.setColor(java.awt.Color.black);
					// Two nested rectangles make a two-pixel border around the 750x487 area, which
					// matches uw and uh.
					bufferGraphics.drawRect(49, 49, 752, (int)(750*ratio)+2);
					bufferGraphics.drawRect(50, 50, 750, (int)(750*ratio));
					// The buffer is turned into an Image through its producer and copied at the
					// canvas origin.
					g2.drawImage
						(Toolkit.getDefaultToolkit().createImage
						(buffer.getSource()), 0, 0, this);

				}


					if ((fx!=sx)&&(fy!=sy)){
						g2.setColor(java.awt.Color.black );
						g2.setStroke( bs );
						int px = sx;
						int py = sy;
						int pw = Math.abs(fx-sx);
						int ph = Math.abs(fy-sy);
						// The band height comes from its width times ratio, not from the drag
						// height, so it keeps the frame's shape and matches the region
						// mouseReleased crops.
						g2.drawRect( px, py, pw, (int)(pw*ratio));
					}

			
	  }
	  catch (Exception ex){}
	}

	}// end of MyCanvas
}
