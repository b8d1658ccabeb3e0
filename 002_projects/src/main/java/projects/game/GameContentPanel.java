/*
 * Draws the game scene and holds the state that Game moves: the player's top-left corner x, y, the
 * apple flag and the gbye animation counter. The constructor loads the images from resources next
 * to the class and places three fixed blocks under a null layout, so their bounds stay where they
 * are set. paint redraws everything on each repaint, pulsing the title shade, flickering the fire
 * and stepping the goodbye animation, which puts the player back at the start.
 */
package projects.game;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class GameContentPanel extends JPanel {
    int  bSize = 5; // Border size

	int x = 50, y = 400;
	Image img;
	Image img2;
	Image fire1;
	Image fire2;
	Image app;
	Image gb1, gb2, gb3;
	Game game;
	boolean fire;
	boolean apple = true;
	/**
	 * cc says whether ccc, the title's gray level, is rising. paint moves ccc by one per paint and
	 * turns it around at 255 and 50, so from 60 it stays within 50..255, a valid Color range.
	 */
	boolean cc	  = true;
	int gbye = 0;
	int ccc = 60;
	Font f = new Font("Dialog", Font.BOLD, 64);

    public GameContentPanel( Game afisa ) {
		game = afisa;

        setBorder(new EmptyBorder(bSize, bSize, bSize, bSize));
        setBackground(Color.black);

		img = new ImageIcon(
			getClass().getResource("Image1.gif"))
				.getImage();
		img2 = new ImageIcon(
			getClass().getResource("Image2.gif"))
				.getImage();
		fire1 = new ImageIcon(
			getClass().getResource("fire1.gif"))
				.getImage();
		fire2 = new ImageIcon(
			getClass().getResource("fire2.gif"))
				.getImage();
		app = new ImageIcon(
			getClass().getResource("apple.gif"))
				.getImage();
		gb1 = new ImageIcon(
			getClass().getResource("gb1.gif"))
				.getImage();
		gb2 = new ImageIcon(
			getClass().getResource("gb2.gif"))
				.getImage();
		gb3 = new ImageIcon(
			getClass().getResource("gb3.gif"))
				.getImage();


		setLayout(null);

		GR r = new GR();
		r.setBounds(300, 400, 50, 30);
		add(r);

		r = new GR(); 
		r.setBounds(390, 360, 50, 30);
		add(r);

		GR2 rr = new GR2(); 
		rr.setBounds(480, 400, 50, 30);
		add(rr);

		setFocusable(true);
		requestFocus();
    } // Constructor


    class GR extends JPanel {

		public GR() {
			setBackground(Color.green.darker());
		} // GR()

		public Dimension getPreferredSize() { 
			return new Dimension(50, 30);
		} // getPreferredSize()

	} // GR class


    class GR2 extends JPanel {

		public GR2() {
			setBackground(Color.red.darker());
		} // GR2()

		public Dimension getPreferredSize() { 
			return new Dimension(50, 20);
		} // getPreferredSize()

	} // GR2 class


	public void paint(Graphics g) {
	try {
		super.paint(g);
		Graphics2D g2 = (Graphics2D)g;

		if (cc)
			ccc++;
		else	
			ccc--;

		if (ccc == 50 || ccc == 255)
			cc = !cc;

		g2.setColor(new Color(ccc, ccc, ccc));
		g2.setFont(f);
		g2.drawString("SuperMarius", 20, 120);

		g2.setColor(Color.green.darker());
		g2.drawLine(0, 430, 640, 430);

		if (gbye == 0) {
			// The sprite is drawn as img2 while there is room to fall and as img while it is
			// supported.
			if (game.okdown())
				g2.drawImage(img2, x, y, this);
			else
				g2.drawImage(img, x, y, this);
		} // if

		// About one paint in ten switches the fire between its two frames.
		if (Math.random() * 10 > 9)
			fire = !fire;
		if (fire)
			g2.drawImage(fire1, 170, 400, this);
		else
			g2.drawImage(fire2, 170, 400, this);

		if (apple)
			g2.drawImage(app, 415, 330, this);


		g2.setColor(Color.blue);
		g2.fillRect(100, 410, 50, 23);
		
		g2.drawRect(550, 400, 32, 32);

		// gbye counts paints, not timer ticks: 1-19 show gb1, 20-39 gb2 and 40-59 gb3. At 60 the
		// player returns to (50, 400) and gbye to 0, which lets update move it again.
		if (gbye >=1) {
			if (gbye >= 1 && gbye < 20) 
				g2.drawImage(gb1, 550, 400, this);

			if (gbye >= 20 && gbye < 40) 
				g2.drawImage(gb2, 550, 400, this);

			if (gbye >= 40 && gbye < 60) 
				g2.drawImage(gb3, 550, 400, this);

			if (gbye >= 60) {
				x = 50;
				y = 400;
				gbye = 0;
			} else
				gbye++;
		} // if
	} catch (Exception e) {}
	} // paint()

} // class GameContentPanel
