/*
 * Paints small images under a highlighted text range, using the image fetched through ideWindow.g
 * in setIde; if setIde has not run, image is null and nothing is drawn. For a range of 999 or more
 * characters, the length minus 999 selects editor text from start, and a single image is drawn at
 * the width getWidth measures for that text.
 */
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

class Ehlp implements Highlighter.HighlightPainter {

	Ide ideWindow;
	Image image;

	public void setIde(Ide ide) {
		ideWindow = ide;
		try {
			image = ideWindow.g("rw.gif").getImage();
		} catch(Exception ex) {}
	}

	public void paint (Graphics g, int start, int end, Shape s, JTextComponent c) {
		try {
			if(image!=null) {
				Rectangle r0 = c.modelToView(start);
				int x = r0.x;
				int y = r0.y;
				if(end-start>=999) {
					String txt = ideWindow.editor( ideWindow.currentEditor ).getText(start,(end-999)-start);
					x = getWidth(txt,g.getFont());
					System.out.println("x "+x);
					g.drawImage(image,x,y+r0.height-2,c);
				} else {
					Rectangle r1 = c.modelToView(end);
					int x2=r1.x;
					if(x>x2) {
						x2 = c.modelToView(end-1).x;
						if(x>0)
							x-=6;
					}
					if(x>x2)
						x2 = c.modelToView(end-2).x;
					// Images are spaced 6 pixels apart, starting 4 pixels left of x, with at least
					// three drawn: x=10 and x2=40 give n=5, so seven images at 6, 12, ..., 42.
					int n = (x2-x)/6;
					if(n<1)
						n=1;
					for(int xx=0;xx<n+2;xx++)
						g.drawImage(image,x+xx*6-4,y+r0.height-1,c);
				}
			}
		} catch (Exception ex) {
			System.out.println("Ehlp error "+ex);
		}
	}

	/**
	 * Leading tabs are stripped, and each adds 8, 16 or 24 pixels for mtab 1, 2 or 3, plus a fixed
	 * 8 at the end. For example, "\t\tab" with mtab 2 gives stringWidth("ab")+40.
	 */
	private int getWidth(String txt,Font font) {
		int w=0;
		try {
			Editor editor = ideWindow.editor( ideWindow.currentEditor );
			FontMetrics fontmetrics = editor.ed.getFontMetrics(font);
			int tab=0;
			while(txt.length()>0 && txt.charAt(0)=='\t') {
				txt = txt.substring(1,txt.length());
				tab++;
			}
			w = fontmetrics.stringWidth( txt );
			for(int t=0;t<tab;t++) {
				if(editor.mtab == 1)
					w+=8;
				if(editor.mtab == 2)
					w+=16;
				if(editor.mtab == 3)
					w+=24;
			}
		} catch(Exception ex) {}
		return w+8;
	}

}
