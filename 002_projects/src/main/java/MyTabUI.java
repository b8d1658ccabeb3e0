/*
 * Gives tabbed panes a custom Metal look. Each tab is filled as a five-point polygon with its
 * top-left corner cut off, shaded with a vertical gradient that is lighter for the selected tab,
 * and underlined. Setting tp2 forces every tab to a fixed width. Most overrides wrap the
 * superclass or drawing work in try/catch and fall back to a default value or to skipping the
 * drawing, so layout, hit-testing and paint errors do not reach Swing.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

public class MyTabUI extends MetalTabbedPaneUI {
	Color fgh = new Color(186, 183, 199);
	/**
	 * Width given to every tab when tp2 is true, and the fallback when the superclass width
	 * calculation throws.
	 */
	protected int maxTabWidth = 30;
	protected int textIconGap = 0;
	/**
	 * The same Insets object is returned for every tab, so changing it affects all tabs.
	 */
	protected java.awt.Insets tabInsets = new java.awt.Insets(0, 3, 0, 3);
	private GradientPaint painter = null;
	private java.awt.GradientPaint painter2 = null;
	Font f = new java.awt.Font("Dialog", Font.BOLD, 15);
	public boolean tp2 = false;
	Ide ide;
	Color col = Color.black;
	Color dblue;
	/**
	 * xa and ya record the left end of the underline drawn by the latest paintTabBackground call.
	 */
	int xa;
	int ya;
	public MyTabUI(Ide ide,Color dblue){
		this.ide = ide;
		this.dblue = dblue;
	}
	public MyTabUI(Ide ide,Color col,Color dblue){
		this.ide = ide;
		this.dblue = dblue;
		this.col = col;
	}
	@Override
	protected boolean shouldPadTabRun(int i, int j){
		return true;
	}
	@Override
	protected int calculateTabWidth(int align, int index, FontMetrics fm){
		try{
			if (tp2){
				return maxTabWidth;
			}
			return super.calculateTabWidth(align, index, fm);
		}catch(Exception ex){}
		return maxTabWidth;
	}
	@Override
	protected java.awt.Insets getTabInsets(int align, int index){
		return tabInsets;
	}
	/**
	 * The icon is cast to ImageIcon; any other Icon type throws, the exception is swallowed, and
	 * no icon is drawn. It is centered vertically: with a 20-pixel rect and a 16-pixel icon, d =
	 * 2, so it is drawn at y+3 after the 1-pixel offset. A taller icon clamps d to 0.
	 */
	protected void paintIcon(java.awt.Graphics g, int tabPlacement, int tabIndex, Icon icon, java.awt.Rectangle iconRect, boolean isSelected){
		try{
			if (icon!=null){
				Image image = ((javax.swing.ImageIcon)icon).getImage();
				int h = ((javax.swing.ImageIcon)icon).getIconHeight();
				int h2 = iconRect.height;
				int x = iconRect.x;
				int y = iconRect.y;
				int d = (h2-h)/2;
				if (d<0){d = 0;}
				g.drawImage(image,1+x,1+y+d,tabPane);
			}
		}catch(Exception ex){}
	}
	protected void paintTabBackground(Graphics g, int place, int index, int x, int y, int w, int h, boolean sel){
		try{
			if (sel){
				g.setColor(dblue);
				g.setColor(ide.abc);
				// Points (x+5,y+2), (x+w,y+2), (x+w,y+h+1), (x,y+h+1), (x,y+7) cut a 5-pixel
				// diagonal at the top-left. The selected shape reaches y+h+1, one pixel below
				// unselected tabs.
				int xx[] = new int[5];
				xx[0] = x+5;
				xx[1] = x+w;
				xx[2] = x+w;
				xx[3] = x;
				xx[4] = x;
				int yy[] = new int[5];
				yy[0] = y+2;
				yy[1] = y+2;
				yy[2] = y+h+1;
				yy[3] = y+h+1;
				yy[4] = y+2+5;
				// The gradient is rebuilt for each tab from that tab's y, so its shading lines up
				// with the tab. It runs 18 pixels down from y+2; GradientPaint is acyclic by
				// default, so below y+20 the fill stays the darker end color.
				createPainter(y+2);
				Graphics2D g2 = (Graphics2D)g;
				g2 .setPaint(painter);	
				g2 .fillPolygon(xx,yy,5);
			}else{
				g.setColor(dblue);
				int xx[] = new int[5];
				xx[0] = x+5;
				xx[1] = x+w;
				xx[2] = x+w;
				xx[3] = x;
				xx[4] = x;
				int yy[] = new int[5];
				yy[0] = y+2;
				yy[1] = y+2;
				yy[2] = y+h;
				yy[3] = y+h;
				yy[4] = y+2+5;
				createPainter2(y+2);
				Graphics2D g2 = (Graphics2D)g;
				g2 .setPaint(painter2);	
				g2 .fillPolygon(xx,yy,5);
			}
			// The underline along y+h uses the light fgh color for the selected tab and black for
			// the others.
			g.setColor(fgh);
			if (!sel){g.setColor(Color.black);}
			g.drawLine(x,y+h,x+w-1,y+h);
			xa = x;
			ya = y+h;
		}catch(Exception ex){}
	}
	private void createPainter(int y) {
		try{
			java.awt.Color col1 = new java.awt.Color(175,175,195);
			java.awt.Color col2 = new java.awt.Color(247,247,255);
			painter = new java.awt.GradientPaint(0f,y,col2,0f,y+18,col1);	
		}catch(Exception ex){}	
	}
	private void createPainter2(int y) {
		try{
			java.awt.Color col1 = new java.awt.Color(135,135,160);
			java.awt.Color col2 = new java.awt.Color(165,165,190);
			painter2 = new java.awt.GradientPaint(0f,y,col2,0f,y+18,col1);	
		}catch(Exception ex){}	
	}
	private ImageIcon loadIcon(String path){
		ImageIcon icon = null;
		try{
			java.net.URL u = getClass().getResource(path);
			// Tries a classpath resource first and falls back to treating the path as a file name.
			if (u!=null){icon = new ImageIcon(u);}else{icon = new ImageIcon(path);}
		}catch(Exception ex){}
		return icon;
	}
	/**
	 * When the superclass throws, this reports tab 0 rather than the superclass's no-tab value.
	 */
	public int tabForCoordinate(JTabbedPane tabbedPane, int x, int y){
		int tab = 0;
		try{
			tab = super.tabForCoordinate(tabbedPane,x,y);
		}catch(Exception e){}
		return tab;
	}
	public void paint(Graphics g, JComponent c){
		try{
			super.paint(g,c);
		}catch(Exception e){}
	}
}
