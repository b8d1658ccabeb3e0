/*
 * A 32x32 button drawn from images: paintComponent draws a frame image at (2,2) and an icon at
 * (9,9), picking them by state in the order disabled, pressed, focused, rollover, normal. The
 * mouse handler sets inRoll on enter and exit. A mouse press or the Enter key sets act and starts
 * a 150 ms timer whose tick, delivered to actionPerformed, clears both flags and repaints, so the
 * pressed look is brief. Click actions go to the listener passed at construction, while the
 * timer's events go to this class.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

public class IdeButton extends JButton implements ActionListener, KeyListener{
	boolean initialRoll = true, initialEnabled = true;

	Image normalImage, pressedImage, disabledImage, rolloverImage, focusedImage, normalIconImage, pressedIconImage, disabledIconImage = null, rolloverIconImage = null;

	/**
	 * act selects the pressed images until the timer clears it; inRoll is true while the pointer
	 * is over the button.
	 */
	boolean inRoll = false, act = false;

	Timer rollTimer;
	Ide ide;

	/**
	 * Shows the pressed look for 300 ms by painting synchronously and sleeping on the calling
	 * thread, then fires the click. act stays true after setSelected(false) until the timer resets
	 * it.
	 */
	public void doClick(){
		setSelected(true);
		paintImmediately(0,0,getWidth()-1,getHeight()-1);
		try{
			Thread.sleep(300);
		} catch(Exception e){}

		setSelected(false);
		paintImmediately(0,0,getWidth()-1,getHeight()-1);
		super.doClick();
		rollTimer.start();
	}

	public void setImage2(Image i){
		normalIconImage = i;
	}

	public IdeButton(String tt, String gif, ActionListener al, String gifx){
		setup(null, tt, gif, al, gifx);
	}

	public IdeButton(Ide ide, String tt, String gif, ActionListener al, String gifx){
		setup(ide, tt, gif, al, gifx);
	}

	/**
	 * ide is null when the four-argument constructor is used; image loading failures are swallowed
	 * so the listeners are still attached.
	 */
	public void setup(Ide ide, String tt, String gif, ActionListener al, String gifx){
		try{
			this.ide = ide;
			rollTimer = new Timer(150, this);
			try{
				setup2(tt, gif, gifx);
			} catch(Exception ee){}

			addActionListener(al);
			addKeyListener(this);
			addMouseListener(new MouseHandler(this));
		} catch(Exception e){}
	}

	/**
	 * Paints at once instead of queuing a repaint, so the pressed frame appears before event
	 * handling continues.
	 */
	private void pNow(JComponent jc){
		try{
			jc.paintImmediately(0,0,jc.getWidth()-1,jc.getHeight()-1);
		} catch(Exception e){}
	}

	public void actionPerformed(ActionEvent e){
		try{
			rollTimer.stop();
			inRoll = false;
			act = false;
			repaint(); 
		} catch(Exception ee){}
	}

	class MouseHandler extends MouseAdapter{
		JComponent cc;
		public MouseHandler(JComponent c){
			cc = c;
		}

		public void mouseEntered(MouseEvent ee){
			try{
				inRoll = true;
				repaint();
			} catch(Exception e){}
		}

		public void mouseExited(MouseEvent ee){
			try{
				inRoll = false;
				repaint();
			} catch(Exception e){}
		}

		public void mousePressed(MouseEvent ee){
			try{
				inRoll = false;
				act = true;
				pNow(cc);
				rollTimer.start();
			} catch(Exception e){}
		}
	}

	public void keyPressed(KeyEvent ee){
		try{
			if (ee.getKeyCode()==KeyEvent.VK_ENTER){
				inRoll = false;
				act = true;
				pNow(this);
				rollTimer.start();
			}
		} catch(Exception e){}
	}

	public void keyReleased(KeyEvent ee){
	}

	public void keyTyped(KeyEvent ee){
	}

	private void setup2(String tt, String gif, String gifx){
		try{
			setPreferredSize(new Dimension(32,32));
			setMargin(new Insets(0,0,0,0));
			setToolTipText(tt);
			// The action command is the icon file name, which lets a shared listener tell buttons
			// apart.
			setActionCommand(gif);

			// Each later image is loaded only if the earlier lines succeed; an exception leaves
			// the rest null.
			normalIconImage = loadGif(gif).getImage();
			pressedIconImage = loadGif(gifx).getImage();
			normalImage = loadGif("but.gif").getImage();
			pressedImage = loadGif("but2.gif").getImage();
			disabledImage = loadGif("but6.gif").getImage();
			rolloverImage = loadGif("but7.gif").getImage();
			focusedImage = loadGif("but77.gif").getImage();


			setFocusPainted(true);
			setContentAreaFilled(false);
			setBorderPainted(false);

		} catch(Exception e){}
	}

	protected void paintComponent(Graphics g){
		try{
			boolean bb2 = isEnabled();
			boolean bb3 = hasFocus();
			boolean bb4 = isSelected();

			// A selected button is drawn pressed, which is how doClick shows its press.
			if (bb4) act = true;

			Dimension d = getSize();
			Graphics2D g2 = (Graphics2D)g;


			if (!bb2){ //disabled
				g2.drawImage(disabledImage,2,2,this);
				if ( disabledIconImage!=null) g2.drawImage( disabledIconImage,9,9,this);
			} else {
				if (act){ //pressed
					g2.drawImage(pressedImage,2,2,this);
					g2.drawImage(pressedIconImage,9,9,this);
				} else if (bb3){

					g2.drawImage(focusedImage,2,2,this);
					g2.drawImage(normalIconImage,9,9,this);

				} else if (inRoll){

					g2.drawImage(rolloverImage,2,2,this);
					g2.drawImage(normalIconImage,9,9,this);

				} else { //normal
					g2.drawImage(normalImage,2,2,this);
					g2.drawImage(normalIconImage,9,9,this);
				}
			}

		} catch(Exception e){}
	}

	public void setRolloverIcon(Icon i){
		try{
			rolloverIconImage = ((ImageIcon)i).getImage();
		} catch(Exception e){}
	}

	/**
	 * The disabled icon is optional and drawn only when set; an argument that is not an ImageIcon
	 * fails the cast and leaves the old value.
	 */
	public void setDisabledIcon(Icon i){
		try{
			disabledIconImage = ((ImageIcon)i).getImage();
		} catch(Exception e){}
	}

	public void setDisabledIcon(String g){
		try{
			disabledIconImage = loadGif(g).getImage();
		} catch(Exception e){}
	}

	// Loads from the classpath, falling back to a file path
	private ImageIcon loadGif(String s){
		ImageIcon ic = null;
		try{
			URL url = this.getClass().getResource(s);
			if (url != null) ic = new ImageIcon(url);
			if (ic == null) ic = new ImageIcon(s);

		} catch(Exception e){

		}
		return ic;
	}

	
}
