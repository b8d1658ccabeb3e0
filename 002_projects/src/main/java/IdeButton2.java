/*
 * Draws a 32 by 32 image button whose background and icon follow its state rather than the Swing
 * look. Mouse press, the Enter key and doClick set the pressed flag act and start flashTimer,
 * whose tick 150 ms later clears act and inRoll and repaints, so the pressed look is a short
 * flash. A rollover listener sets inRoll, and paintComponent picks the images from these flags.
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

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

//-- Class definition
public class IdeButton2 extends JButton implements ActionListener, KeyListener {
	//-- Class members
	boolean rover = true, jazz = true;
	Image normalBack, pressedBack, disabledBack, rolloverBack, focusedBack, img1, img2;
	Image disabledIcon = null, roll = null;
	boolean inRoll = false, act = false;
	Timer flashTimer;
/**
 * Paints the selected look synchronously and holds it for 300 ms by sleeping on the calling
 * thread, then fires the normal click; paintComponent turns the selection into act, which lasts
 * until the timer clears it.
 */
public void doClick(){
	setSelected(true);
	paintImmediately(0,0,getWidth()-1,getHeight()-1);
	try{Thread.sleep(300);}catch(Exception ibih){};
	setSelected(false);
	paintImmediately(0,0,getWidth()-1,getHeight()-1);
	super.doClick();
	flashTimer.start();
}
/**
 * Replaces img1, the icon drawn in the normal, focused and rollover states; the pressed icon img2
 * is unchanged.
 */
public void setImage2(Image i){
	img1 = i;
}
	//-- Constructor
	public IdeButton2( String tt, String gif, ActionListener l, String gif2){
		setup( tt, gif, l, gif2 );
	}
	
	public void setup( String tt, String gif, ActionListener l, String gif2 ){
		try{
			// The timer's listener is this button, and actionPerformed stops it on the first tick,
			// so each start gives one reset 150 ms later.
			flashTimer = new Timer(150, this);
			try{setup2( tt, gif, gif2 );}catch(Exception ibih){};
			addActionListener(l);
			addKeyListener(this);
			addMouseListener(new RollOverMouseListener(this));
		}catch(Exception ex){};
	}
private void pNow(JComponent c){
	try{
		c.paintImmediately(0,0,c.getWidth()-1,c.getHeight()-1);
	}catch(Exception e){};
}
//-- Timer fired: drop the pressed look again
public void actionPerformed(ActionEvent e) {
	try{
		flashTimer.stop();
			inRoll=false;
			act = false;
			repaint();
	}catch(Exception ex){}
}
/**
 * Shares inRoll, act and flashTimer with the enclosing button; cc is the component repainted on a
 * press.
 */
class RollOverMouseListener extends MouseAdapter {
	public RollOverMouseListener(JComponent _cc) { cc=_cc; }
	JComponent cc=null;
	public void mouseEntered(MouseEvent e) {
		try{
			inRoll=true;
			repaint();
		}catch(Exception ex){}
	}

	public void mouseExited(MouseEvent e) {
		try{
			inRoll=false;
			repaint();
		}catch(Exception ex){}
	}
	public void mousePressed(MouseEvent e) {
		try{
			// A press wins over hover: inRoll is cleared, so after the flash the normal image
			// shows until the mouse leaves and enters again.
			inRoll=false;
			act = true;
			pNow(cc);
			flashTimer.start();
		}catch(Exception ex){}
	}
}
	public void keyPressed(KeyEvent e){
		try{
		if (e.getKeyCode()==KeyEvent.VK_ENTER){
			//-- Show the pressed look until the timer resets it
			inRoll=false;
			act = true;
			pNow(this);
			flashTimer.start();
		}
		}catch(Exception ex){}
	}
	public void keyReleased(KeyEvent e){
	}
	public void keyTyped(KeyEvent e){}

	//-- Sets size, tooltip and images of the button
	private void setup2( String _toolTip, String _gif, String _gif2 ){
		try{	
			//-- Set preffered size for button
			setPreferredSize(new Dimension(32,32));
			setMargin(new Insets(0,0,0,0));
			
			//-- Set tooltip for button
			setToolTipText(_toolTip);
			
				// The action command is the icon file name, so listeners tell buttons apart by
				// their image.
				setActionCommand(_gif);
			
			//-- Load images
			img1 = loadIcon( _gif).getImage();
			img2 = loadIcon( _gif2).getImage();
			normalBack = loadIcon("but.gif").getImage();
			pressedBack = loadIcon("but2.gif").getImage();
			disabledBack = loadIcon("but6.gif").getImage();
			rolloverBack = loadIcon("but7.gif").getImage();
			focusedBack = loadIcon("but77.gif").getImage();
			
			setFocusPainted(true);
			setContentAreaFilled(false);
			setBorderPainted(false);
			
		}catch (Exception e){}
	}
	
protected void paintComponent(Graphics g){
	try{
		boolean enab = isEnabled();
		boolean foc = hasFocus();
		boolean isSel = isSelected();
		if (isSel) act=true;
		getSize();
		Graphics2D g2 = (Graphics2D)g;
		//-- check settings
		if (!enab){
			// Checked in priority order disabled, pressed, focused, rollover, normal; backgrounds
			// sit at (2,2), icons at (9,9), and only the pressed state uses img2.
			g2.drawImage(disabledBack,2,2,this);
			if (disabledIcon!=null) g2.drawImage(disabledIcon,9,9,this);
		}else if (act){
			g2.drawImage(pressedBack,2,2,this);
				g2.drawImage(img2,9,9,this);
		}else if (foc){
			g2.drawImage(focusedBack,2,2,this);
			g2.drawImage(img1,9,9,this);
		}else if (inRoll){
			g2.drawImage(rolloverBack,2,2,this);
				g2.drawImage(img1,9,9,this);
		}else{
			g2.drawImage(normalBack,2,2,this);
			g2.drawImage(img1,9,9,this);
		}
	}catch(Exception e){}
}
	public void setRolloverIcon(Icon i){
		try{
			roll = ((ImageIcon)i).getImage();
		}catch(Exception ex){}
	}
	public void setDisabledIcon(Icon i){
		try{
			disabledIcon = ((ImageIcon)i).getImage();
		}catch(Exception ex){}
	}
	public void setDisabledIcon(String i){
		try{
			disabledIcon = loadIcon(i).getImage();
		}catch(Exception ex){}
	}

	private ImageIcon loadIcon(String n){
		ImageIcon ic = null;
		try{
			// Looks up the name as a classpath resource next to this class first, and only then as
			// a file path.
			java.net.URL u = getClass().getResource(n);
			if (u!=null) ic = new ImageIcon(u);
			if (ic==null) ic = new ImageIcon(n);
		}catch(Exception ex){};
		return ic;
	}
}
