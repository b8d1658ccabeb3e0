/*
 * Shows messages in a read-only styled JTextPane inside a scroll pane that is 760 pixels wide, or
 * 974 when allowBig is set and the screen is wider than 1000 pixels. setText is the main entry
 * point: blank text does not replace text holding a breakpoint, exception, '^' or "::" marker.
 * When ide.runJava is not running, adjust() restyles the text and asks the Ide to restore or
 * minimise the area. appendText goes through setText and then scrolls to the end on the event
 * queue.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.DefaultCaret;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

public class MessageArea
{
	
	JTextPane		message;
	public JScrollPane 	scroll;
	private boolean		allowBig = false;
	Ide					ide;
	SimpleAttributeSet	selectedAttrs, plainAttrs;
	int					wid;
	

	/**
	 * Ten tab stops 64 points apart (64, 128 ... 640), rebuilt by setupTabs in each constructor
	 * and shared through static fields.
	 */
	private static float 	tabSize = 64f;
	private static float 	lineIndent = 5f;
	private static TabStop[] tabs; 
	private static TabSet 	tabSet; 	

	public		MessageArea (boolean allowBig, Ide ide)
	{ 
		try
		{
			setupTabs ();
			plainAttrs = new SimpleAttributeSet ();
			StyleConstants.setFontFamily (plainAttrs, "Monospaced");
			StyleConstants.setBold (plainAttrs, true);
			StyleConstants.setFontSize (plainAttrs, 13);
			StyleConstants.setTabSet (plainAttrs, tabSet);
			StyleConstants.setLeftIndent (plainAttrs, 0f);
			
			StyleConstants.setForeground (plainAttrs, Color.blue.darker ());
			
			selectedAttrs = new SimpleAttributeSet (plainAttrs);
			StyleConstants.setForeground (selectedAttrs, Color.black);
			
			this.ide = ide;
			this.allowBig = allowBig;
			message = new JTextPane ();
			// The Ide is passed as the drop listener, so drops onto the message pane are handled
			// there.
			message.setDropTarget (new DropTarget (message, 
				DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_REFERENCE, ide, true));
				
			message.setEditable (false);
			message.setBackground (new Color (235, 230, 255));
			message.setForeground (new Color (60, 0, 170));
			Font	font = new Font ("Monospaced", Font.BOLD, 13);
			message.setFont (font);
			message.setBorder (new EmptyBorder (0, 9, 0, 9));
			
			message.setParagraphAttributes (plainAttrs, true);
			message.setCharacterAttributes (plainAttrs, true);
		
			scroll = new JScrollPane ();
			scroll.setBorder (new EtchedBorder ()); 
			JViewport	viewport = scroll.getViewport ();
			Dimension	screenDim = Toolkit.getDefaultToolkit().getScreenSize ();
			wid = screenDim.width;
			if (wid < 800)
				wid = 800;
			int	width = 760;
			// Same width rule as sps: 974 only when allowBig is set and the screen, treated as at
			// least 800 wide, is wider than 1000, otherwise 760; the starting height is 53.
			if (allowBig && wid > 1000)
				width = 974;
			else
				width = 760;
			
			scroll.setPreferredSize (new Dimension (width, 53));
			viewport.add (message);
		}
		catch (Exception ex) { }
	}
	
	
		
	/**
	 * Sets preferred, maximum and actual size of both the pane and the scroll pane to the width
	 * rule and to height minus 17, floored at 0; 70 gives 53 and 10 gives 0.
	 */
	public void		sps (int height)
	{
		try
		{
			if (wid < 800)
				wid = 800;
			int	width = 760;
			if (allowBig && wid > 1000)
				width = 974;
			else
				width = 760;
				
			int	h = height - 17;
			if (h < 0)
				h = 0;
			message.setPreferredSize (new Dimension (width, h));
			scroll.setPreferredSize (new Dimension (width, h));
			message.setMaximumSize (new Dimension (width, h));
			scroll.setMaximumSize (new Dimension (width, h));
			message.setSize (width, h);
			scroll.setSize (width, h);
		}
		catch (Exception ex) { }
	}
	
	
	public void		setEditable (boolean editable)
	{ 
		try
		{
			message.setEditable (editable);
		}
		catch (Exception ex) { }
	}
	
	
	private static void		setupTabs ()
	{
		try
		{
			tabs = new TabStop [10]; 
			
			for (int i = 0; i < tabs.length; i++) 
			{
				int	tab   = i + 1; 
				int	pos   = (int) (tab * tabSize); 
				
				tabs [i] = new TabStop (pos); 
			}
			tabSet = new TabSet (tabs); 
		}
		catch (Exception ex) { }
	}
	
	
	public void		requestFocus ()
	{
		try
		{
			message.requestFocus ();
		}
		catch (Exception ex) { }
	}
	
	
	private void	paintNow (JComponent component)
	{ 
		try
		{
			// Repaints the whole component at once instead of waiting for the repaint queue.
			component.paintImmediately (0, 0, component.getWidth () - 1, component.getHeight () - 1);
		}
		catch (Exception ex) { }
	}
	
	
	public void		paintNow ()
	{ 
		try
		{
			paintNow (message);
		}
		catch (Exception ex) { }
		
	}
	
	
	public	String	getText ()
	{
		String	result = "";
		try
		{
			result = message.getText ();
		}
		catch (Exception ex) { }
		
		return (result);
	}
	
	
	public void		setText (String text)
	{
		try
		{
			// "CLR" is a command, not text: it empties the pane even when it holds a protected
			// message.
			if (text.equals ("CLR"))
			{
				message.setText ("");
				return;
			}
			
			// blank text does not replace breakpoint, error or exception messages
			if (text.trim ().length () == 0 && message.getText ().indexOf ("reakpoint") >= 0)
				return;
			if (text.trim ().length () == 0 && message.getText ().indexOf ("^") >= 0)
				return;
			if (text.trim ().length () == 0 && message.getText ().indexOf ("xception") >= 0)
				return;
				
			if (text.trim ().length () == 0 && message.getText ().indexOf ("::") >= 0)
				return;
			
			message.setText (text);
			
			// While ide.runJava reports running, the text is left unstyled and the area is neither
			// restored nor minimised.
			if (!ide.runJava.running ())
				adjust (text);
		}
		catch (Exception ex) { }
	}
	
	/**
	 * Resets all text to the plain blue style. If "Exception" comes before the first newline, text
	 * from that newline on turns black; text also turns black from two lines above the first '^'.
	 * For "a\nb\n  ^" with '^' at 6, the newlines found are at 3 and then 1, so text from 1 on is
	 * black.
	 */
	void		adjust (String text)
	{
		try
		{
			message.setParagraphAttributes (plainAttrs, true);
			message.setCharacterAttributes (plainAttrs, true);
			
			int	ix = text.indexOf ("Exception");
			if (ix >= 0)
			{
				int	iy = text.indexOf ("\n");
				if (iy > ix)
				{
					message.select (iy, text.length ());
					message.setCharacterAttributes (selectedAttrs, true);
					message.setCaretPosition (0);
				}
			}
			
			ix = text.indexOf ("^");
			if (ix > 0)
			{
				int	iy = text.lastIndexOf ("\n", ix);
				if (iy > 0)
				{
					iy = text.lastIndexOf ("\n", iy - 1);
					if (iy > 0)
					{
						message.select (iy, text.length ());
						message.setCharacterAttributes (selectedAttrs, false);
						message.setCaretPosition (0);
					}
				}
			}
				
			// The Ide restores a pane that holds text and minimises an empty one.
			if (message.getText ().trim ().length () > 0)
				ide.restoreMA ();
			else
				ide.minMA ();
		}
		catch (Exception ex) { }
	}
	
	
	public void		appendText (String text)
	{
		try
		{
			// Goes through setText, so the joined text is restyled by adjust as a whole.
			setText (message.getText () + text);
			caretToEnd ();
			}
		catch (Exception ex) { }
	}
	
	
	/**
	 * Empties the pane unless it holds the same breakpoint, exception, '^' or "::" markers that
	 * setText protects from blank text.
	 */
	public void		clear ()
	{
		try
		{
			if (message.getText ().indexOf ("reakpoint") >= 0)
				return;
			if (message.getText ().indexOf ("xception") >= 0)
				return;
			if (message.getText ().indexOf ("^") >= 0)
				return;
				
			if (message.getText ().indexOf ("::") >= 0)
				return;
			
			message.setText ("");
		}
		catch (Exception ex) { }
		
	}
	
	
	public JScrollPane	getMessageArea ()
	{
		return (scroll);
	}
	
	
	/**
	 * Queued with invokeLater so it runs after the current event; it moves the caret to the end
	 * and scrolls the caret's line into view.
	 */
	public void		caretToEnd ()
	{
		Runnable ProcResDD = new Runnable ()
		{
			public void run ()
			{
				try
				{
					message.setCaretPosition (message.getText ().length ());
					int	y = ((DefaultCaret)message.getCaret ()).getLocation ().y;
					message.scrollRectToVisible (new Rectangle (0, y, 1, y + 1));
				}
				catch (Exception ex) { }
			}
		};
		SwingUtilities.invokeLater (ProcResDD);
	}
}
