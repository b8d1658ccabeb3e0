/*
 * Paints a highlight as a two-pixel line under the text between two document offsets, in the
 * colour given at construction. It also keeps an Ide reference, set through setIde, that getWidth
 * uses to reach the current editor's font metrics and tab setting.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

class SUP implements Highlighter.HighlightPainter {
	Ide		ide;

	public void setIde(Ide ide)
	{
		this.ide			= ide;
	}

	Color col;

	public SUP(Color color) {
		col				= color;
	}

	@Override
	public void paint(Graphics g, int start, int end, Shape s,JTextComponent c) {
		Rectangle		v, v3;
		int				y2;

		try
		{
			g.setColor(col);
			v			= c.modelToView(start);
			int x2			= v.x;
			// The line sits at the bottom of the start character's box, so a range that wraps onto
			// later rows is still drawn only on the start row, ending at the end offset's x.
			y2			= v.y + v.height;
			
			if (v.height<2)
				y2+=5 ;
			
			v3			= c.modelToView(end);
			int x3			= v3.x;
			
			// Two adjacent rows, y2-1 and y2, make the underline two pixels thick.
			g.drawLine(x2,y2-1,x3,y2-1);
			g.drawLine(x2,y2,x3,y2);
		}
		catch (Exception ex)
		{
		}
	}

	/// getWidth ///////////////////
	private int getWidth(String txt,Font font)
	{
		int				w		= 0;
		int				ci;
		int				cc;

		try
		{
			Editor ed				= ide.editor(ide.currentEditor);
			FontMetrics fm			= ed.ed.getFontMetrics(font);

			cc						= 0;
			
			while(txt.length()>0 && txt.charAt(0)=='\t')
			{
				cc++;
				txt				= txt.substring(1, txt.length());
			}
			
			w					= fm.stringWidth(txt);
			
			for(ci=0;ci<cc;ci++)
			{
				if (ed.mtab==1) w+=8;
				if (ed.mtab==2) w+=16;
				if (ed.mtab==3) w+=24;
			}
		}
		catch (Exception ex)
		{

		}

		// force min width of 8 in any case

		return w+8;
	}
}
