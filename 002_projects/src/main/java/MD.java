/*
 * Shows HTML documentation in a modal dialog. An editable combo box at the top holds the history
 * of recent lookups, and a Close button sits below. doit(heading, result) loads text into the pane
 * and opens the dialog. Links clicked in the pane are reduced to a dotted class name or a
 * class$method name and passed to the Ide's showClassDetails or showMethodDetails, while http
 * links open in the desktop browser. Typing in the combo box or picking from it runs the same
 * lookup through the private doit(). The shared fields suppressEvents and current stop re-entrant
 * events and repeated lookups of the same name.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class MD implements ActionListener, HyperlinkListener, ItemListener
{
	/**
	 * Set while a lookup runs or while code changes the combo box itself, so the item and action
	 * events that follow do not start another lookup; actionPerformed sets it and itemStateChanged
	 * clears it.
	 */
	boolean				suppressEvents = false;
	/**
	 * Its model wraps the history vector, and its editor text is what the private doit() looks up.
	 */
	public	JComboBox	clipField = new JComboBox (new Vector ());
	JButton				closeButton;
	JDialog				dialog;
	KTextPane			textPane;
	/**
	 * Fires 1200 ms after start into actionPerformed, which stops it on the first tick and moves
	 * focus to Close.
	 */
	Timer 				hideTimer;
	Ide					ide;
	/**
	 * Newest first and used directly by the combo box model, so inserts and removals here change
	 * the list the box shows.
	 */
	Vector				history;
	Font				font = Ide.f13;
	Cursor				waitCursor = new Cursor  (Cursor.WAIT_CURSOR);
	Cursor				normalCursor = new Cursor  (Cursor.DEFAULT_CURSOR);
	/**
	 * Last name handed to the Ide, either a class name or class$method; a request equal to it is
	 * skipped.
	 */
	String				current = "";
	
	
	/**
	 * Opens the link in the system browser only when the desktop supports browsing; a malformed
	 * URI or any other failure is swallowed and nothing happens.
	 */
	void	doExternalLink (String link)
	{
		try
		{
			if (Desktop.isDesktopSupported ())
			{
				Desktop desktop = Desktop.getDesktop ();
				if (desktop.isSupported (Desktop.Action.BROWSE))
				{
					java.net.URI	uri = new java.net.URI (link);
					desktop.browse (uri);
				}						
			}
		}
		catch (Exception ex) { }
	}
	
	
	/**
	 * Records an item as the newest history entry and shows it in the box without starting a
	 * lookup; '$' becomes '#' so class$method reads as class#method, the form the private doit()
	 * splits on.
	 */
	public void	set (String item)
	{
		try 
		{
			item = item.replace ('$', '#');
			boolean	was = suppressEvents;
			suppressEvents = true;
			// An item already in the history is not added again and keeps its position.
			if (history.indexOf (item) < 0)
				history.insertElementAt	(item, 0);
			// keep the history list at no more than 25 entries
			int	dc = 0;
			// Entries past index 24 are dropped, at most ten per call; 27 entries lose two and end
			// at 25.
			while (dc < 10 && history.size () > 25)
			{
				dc++;
				history.removeElementAt (25);
			}
			clipField.getEditor ().setItem	(item);
			clipField.setSelectedItem (item);
			// Restores the caller's value instead of clearing it, so a set() made during a
			// suppressed phase stays suppressed.
			suppressEvents = was;
		}
		catch (Exception ex) { }
	}
	
	
	public	MD (Ide ide)
	{
		this.ide = ide;
		
		history = new Vector ();
		
		clipField.setForeground (Color.black);
		
		clipField.setEditable (true);
		clipField.setMaximumRowCount  (10);
		clipField.setModel (new DefaultComboBoxModel (history));
		clipField.addItemListener (this);
		
		// Gives the combo box the preferred width of a 38-column text field and keeps its own
		// height.
		JTextField tf = new JTextField (38);
		Dimension hh = clipField.getPreferredSize ();
		Dimension kk = tf.getPreferredSize ();
		clipField.setPreferredSize (new Dimension (kk.width, hh.height));
		
		clipField.setRenderer (new MyCellRenderer ());
		clipField.setActionCommand ("cf");
		clipField.addActionListener (this);
		
		
		try 
		{
			// The editor's text field also fires "cf" on Enter, so typing a name and pressing
			// Enter runs a lookup; if the editor is not a JTextField the cast fails quietly.
			JTextField	tf2 = (JTextField)clipField.getEditor ().getEditorComponent ();
			tf2.setActionCommand ("cf");
			tf2.addActionListener (this);
			tf2.setFont (Ide.f13);
		}
		catch (Exception cxc)
		{ }
		
		((JComponent)clipField.getEditor ().getEditorComponent ()).setFont (Ide.f13);
		clipField.setFont (Ide.f13);
		clipField.setBackground (new Color (220, 220, 245));
		// Modal, so setVisible(true) in doit(heading, result) blocks until the dialog is hidden
		// again.
		dialog = new JDialog (ide, "", true);
		JPanel contentPane = (JPanel)dialog.getContentPane ();
		KPanel panel = new KPanel ();
		contentPane.add (panel);
		panel.setLayout (new BorderLayout ());
		panel.setBorder (new EmptyBorder (6, 12, 4, 12));
		
		textPane = new KTextPane ();
		textPane.setContentType ("text/html");
		textPane.setMargin (new Insets (4, 12, 4, 12));

		textPane.setEditable (false);
		textPane.addHyperlinkListener (this);
		
		KPanel	kpa = new KPanel ();
		kpa.add (clipField);
		
		panel.add ("North", kpa);
		panel.add ("Center", new JScrollPane (textPane));
		
		// Shares actionPerformed with the buttons; there it is told apart by its event source.
		hideTimer = new Timer (1200, this);
		KPanel	bpan = new KPanel ();
		closeButton = new JButton ("Close");
		closeButton.setMargin (new Insets (0, 5, 0, 5));
		closeButton.addActionListener (this);
		closeButton.setOpaque (false);
		bpan.add (closeButton);
		panel.add ("South", bpan);
		
		// Centres the 780x550 dialog on a screen treated as at least 800x600, then raises it by
		// 1/25 of the screen height; on 1920x1080 that gives x 570 and y 265 - 43 = 222.
		int width = 780;
		int height = 550;
		dialog.setSize (width, height);
		Dimension	screenDim = Toolkit.getDefaultToolkit ().getScreenSize ();
		int	wid = screenDim.width;
		int	hei = screenDim.height;
		if (wid < 800)
			wid = 800;
		if (hei < 600)
			hei = 600;
		dialog.setLocation ((wid / 2) - (width / 2), (hei / 2) - (height / 2) - (hei / 25));
		// Escape or Enter pressed while the dialog or Close has focus hides the dialog.
		dialog.addKeyListener (new EscapeKeyListener (dialog));
		closeButton.addKeyListener (new EscapeKeyListener (dialog));
	}
	
	
	/**
	 * When the user picks any history entry except the first, it moves to the top and the model is
	 * rebuilt; the listener is removed during setModel so the rebuild does not call back into this
	 * method. Picking index 3 of [a, b, c, d] gives [d, a, b, c].
	 */
	public void itemStateChanged (ItemEvent e) 
	{
		try
		{
			if (e.getStateChange () == ItemEvent.SELECTED)
			{
				if (!suppressEvents)
				{
					// move the chosen history entry to the top
					int	ix = clipField.getSelectedIndex ();
					if (ix > 0)
					{
						String	item1 = (String)history.elementAt (ix);
						history.removeElementAt (ix);
						history.insertElementAt	(item1, 0);
						
						clipField.removeItemListener (this);
						clipField.setModel (new DefaultComboBoxModel (history));
						clipField.addItemListener (this);
						String	item2 = (String)history.elementAt (0);
						clipField.getEditor ().setItem (item2);
						((JTextField)clipField.getEditor ().getEditorComponent ()).setCaretPosition (0);
					}
				}
			}
		}
		catch (Exception ex) { }
		
		// Cleared on every item event, whether or not the event was acted on, which ends the
		// suppression that actionPerformed began before a lookup.
		suppressEvents = false;
		
		try
		{
			ide.setCursor2 (Cursor.DEFAULT_CURSOR);
			dialog.setCursor (normalCursor);
			textPane.setCursor (normalCursor);
		}
		catch (Exception ex) { }
	}
	
	
	
	
	
	/**
	 * EXITED is ignored, ENTERED sets the pane's tooltip to the link reduced to a dotted name, and
	 * ACTIVATED turns the link into a lookup. The cursor reset and the deferred focus step at the
	 * end run only when ACTIVATED falls through without returning, or for any other event type.
	 */
	public void hyperlinkUpdate (HyperlinkEvent e) 
	{
		try
		{
			if (e.getEventType () == HyperlinkEvent.EventType.EXITED)
			{
				return;
			}
			else
			if (e.getEventType () == HyperlinkEvent.EventType.ENTERED)
			{
				String	url = "";
				String	dx1 = "";
				try
				{
					url = e.getURL ().toString ();
				}
				catch (Exception npx) { }
				// With no absolute URL the string stays empty, so the raw href description is used
				// instead.
				if (url.length () > 0)
				{ }
				else
					url = e.getDescription ().trim ();
				
				if (url.indexOf ("doc-files") >= 0)
					return;
				if (url.indexOf ("http:") >= 0)
					return;
					
				// The last space of a "Use of" text becomes a dot: "Use of String" becomes "Use
				// of.String".
				if (url.indexOf ("Use of") >= 0 || url.indexOf ("Use Of") >= 0)
				{
					int 		iy = url.lastIndexOf (" ");
					if (iy > 0)
					{
						String 		h = url.substring (0, iy);
						String 		j = url.substring (iy + 1, url.length ());
						url = h + "." + j;
					}
				}
				
				if (url != null)
				{
					if (url.indexOf ("#") > 0)
						url = url.substring (0, url.indexOf ("#")).trim ();
				
					// turn the link into a dotted class name for the tooltip
					int	jj = url.lastIndexOf ("tjidocs");
					if (jj >= 0)
					{
						url = url.substring (jj + 8, url.length ());
					}
					if (url.endsWith (".html"))
						url = url.substring (0, url.length () - 5);
					url = url.replace ('/', '.');
					int	ix = url.lastIndexOf (".java.");
					if (ix > 0)
						url = url.substring (ix + 1, url.length ());
					ix = url.lastIndexOf (".javax.");
					if (ix > 0)
						url = url.substring (ix + 1, url.length ());
					ix = url.lastIndexOf (".org.");
					if (ix > 0)
						url = url.substring (ix + 1, url.length ());
					ix = url.lastIndexOf (".com.");
					if (ix > 0)
						url = url.substring (ix + 1, url.length ());
					
				// Names from remote, guide, docs, jfc or deprecated pages, or ones still holding
				// "..", become empty, so the tooltip is set to an empty string.
				if (url.indexOf ("http:") >= 0)
					url = "";
				if (url.indexOf ("..") >= 0)
					url = "";
				if (url.indexOf (".docs.") >= 0)
					url = "";
				if (url.indexOf (".DOCS.") >= 0)
					url = "";
				if (url.indexOf (".jfc.") >= 0)
					url = "";
				if (url.indexOf ("guide.") >= 0)
					url = "";
				if (url.indexOf ("Deprecated") >= 0)
					url = "";
			
					// For the serialized-form page the previous tooltip is left unchanged.
					if (url.trim ().equals ("serialized-form"))
					{ }
					else
						textPane.setToolTipText (url);
				}
				return;
			}
			else
			if (e.getEventType () == HyperlinkEvent.EventType.ACTIVATED)
			{
				String	path = "";
				try
				{
					java.net.URL	ux = e.getURL ();
					if (ux != null)
						path = ux.toString ();
					if (path.length () == 0)
						path = e.getDescription ().toString ();
					
					// Backslashes become slashes so Windows file URLs match the slash-based
					// searches below.
					path = path.replace ('\\', '/');
			
					// http links go to the system browser; other doc-files links are ignored, and
					// neither kind opens in the pane.
					if (path.indexOf ("doc-files") >= 0 || path.indexOf ("http:") >= 0)
					{
						if (path.indexOf ("http:") >= 0)
							doExternalLink (path);
						return;
					}
					
					// Strips everything up to "docs/api/" or "tjidocs/", then up to the last
					// "/java/", "/org/" or "/javax/", leaving a path such as
					// "java/util/Vector.html#add(int)".
					int	ix = path.indexOf ("docs/api/");
					if (ix > 0)
						path = path.substring (ix + 9, path.length ());
					int	iy = path.indexOf ("tjidocs/");
					if (iy > 0)
						path = path.substring (iy + 8, path.length ());
					iy = path.lastIndexOf ("/java/");
					if (iy > 0)
						path = path.substring (iy + 1, path.length ());
					iy = path.lastIndexOf ("/org/");
					if (iy > 0)
						path = path.substring (iy + 1, path.length ());
					iy = path.lastIndexOf ("/javax/");
					if (iy > 0)
						path = path.substring (iy + 1, path.length ());
					
					if (path.indexOf ("/docs/") >= 0)
						path = "";
					if (path.indexOf ("/DOCS/") >= 0)
						path = "";
					if (path.indexOf ("/jfc/") >= 0)
						path = "";
					if (path.indexOf ("/tutorial/") >= 0)
						path = "";
					if (path.indexOf ("guide/") >= 0)
						path = "";
					if (path.indexOf ("Deprecated") >= 0)
						path = "";
				
					if (path != null && path.length () > 0)
					{
						// The last word is joined with '#', and the text after the space that
						// remains is passed to ide.guru.getCU2, whose result is shown in this
						// dialog with no heading; "Use of X" becomes "of#X".
						if (path.indexOf ("Use of") >= 0 || path.indexOf ("Use Of") >= 0)
						{
							int 		i = path.lastIndexOf (" ");
							if (i > 0)
							{
								String 		s = path.substring (0, i);
								String 		k = path.substring (i + 1, path.length ());
								path = s + "#" + k;
								path = path.trim ();
								i = path.lastIndexOf (" ");
								if (i > 0)
									path = path.substring (i + 1, path.length ());
								String	sc = ide.guru.getCU2 (path);
								doit ("", sc);
								return;
							}
						}
						
						// split "class#method(...)" into class and method name
						String	s = "";
						// "java/util/Vector.html#add(int)" splits into the path
						// "java/util/Vector.html" and s "add".
						int	ix2 = path.indexOf ("#");
						if (ix2 > 0 && !path.trim ().startsWith ("#"))
						{
							s = path.substring (ix2 + 1, path.length ());
							path = path.substring (0, ix2);
							ix2 = s.indexOf ("(");
							s = s.substring (0, ix2);
						}
						
						if (path.endsWith (".html"))
							path = path.substring (0, path.length () - 5);
						// A path that is only an anchor, such as "#java.util", goes to
						// showPackageDetails without its '#'.
						if (path.trim ().startsWith ("#"))
						{
							path = path.trim ().substring (1, path.length ());
							ide.showPackageDetails (path);
							return;
						}
						
					if (path.indexOf ("http:") >= 0)
						path = "";
					if (path.indexOf ("..") >= 0)
						path = "";
					if (path.indexOf (".docs.") >= 0)
						path = "";
					if (path.indexOf (".DOCS.") >= 0)
						path = "";
					if (path.indexOf (".jfc.") >= 0)
						path = "";
					if (path.indexOf ("guide.") >= 0)
						path = "";
					if (path.indexOf ("Deprecated") >= 0)
						path = "";
						
						// Slashes become dots. A link with a method goes to showMethodDetails as
						// class$method, and a bare class name is first expanded by getFullName;
						// other links go to showClassDetails. Either call is skipped when the name
						// equals current, for example "java.util.Vector$add".
						if (path.length () > 0)
						{
							path = path.replace ('/', '.');	
							dialog.setCursor (waitCursor);
							textPane.setCursor (waitCursor);
							if (s.length () > 0)
							{
								if (path.indexOf (".") < 0)
									path = ide.guru.getFullName (path);
								
								if (!(path + "$" + s).equals (current))
								{
									current = path + "$" + s;
									ide.showMethodDetails (path + "$" + s);
								}
							}
							else
							{
								if (!path.equals (current))
								{
									current = path;
									ide.showClassDetails (path);
								}
								
							}
						}			
					}
					
				}
				catch (Throwable tt)
				{ }
			}
		}
		catch (Exception ex)
		{ }
		
		ide.setCursor2 (Cursor.DEFAULT_CURSOR);
		
		try
		{
			dialog.setCursor (normalCursor);
			textPane.setCursor (normalCursor);
		}
		catch (Exception ex) { }
		
				
		// Queued on the event thread, so focus moves to Close and the timer starts only after this
		// link event has finished.
		Runnable ProcResDD2 = new Runnable ()
		{
			public void run ()
			{
				try
				{
					closeButton.requestFocus ();
					hideTimer.start ();
				}
				catch (Exception ex) { }
			}
		};
		SwingUtilities.invokeLater (ProcResDD2);
	}
	
	
	/**
	 * Looks up what is typed or chosen in the box: "Class#method" becomes class$method for
	 * showMethodDetails, with a name that has no dot expanded by getFullName, and anything else
	 * goes to showClassDetails; repeating current does nothing.
	 */
	private void	doit ()
	{
		String	item = clipField.getEditor ().getItem ().toString ();
		int	ix2 = item.indexOf ("#");
		if (ix2 > 0)
		{
			String	c = item.substring (0, ix2);
			String	m = item.substring (ix2 + 1, item.length ());
			if (c.indexOf (".") < 0)
				c = ide.guru.getFullName (c);
			if (!(c + "$" + m).equals (current))
			{
				current = c + "$" + m;
				ide.showMethodDetails (c + "$" + m);
			}
		}
		else
		{
			if (!item.equals (current))
			{
				current = item;
				ide.showClassDetails (item);
			}
			
		}
	}
	
	
	
	/**
	 * The "cf" command from the box or its editor runs a lookup, a tick of the hide timer stops it
	 * and focuses Close, and any other source, such as the Close button, hides the dialog.
	 */
	public void actionPerformed (ActionEvent ae) 
	{
		try
		{
			String	comm = ae.getActionCommand ();
			if (comm == null)
				comm = "";
			if (comm.equals ("cf"))
			{
				// Runs only while the dialog is open and no lookup is in progress; suppressEvents
				// stays set until the next item event, so a second "cf" from the same edit starts
				// no second lookup.
				if (!suppressEvents && dialog.isVisible ())
				{
					suppressEvents = true;
					doit ();
				}
				return;
			}
			if (ae.getSource ().equals (hideTimer))
			{
				hideTimer.stop ();
				if (dialog.isVisible ())
					closeButton.requestFocus ();
				return;
			}
			dialog.setVisible (false);
		}
		catch (Exception ex) { }
	}
	
	
	/**
	 * Shows result in the pane and opens the modal dialog. Text already starting with <html> is
	 * used as is; plain text is wrapped in an html body. An empty heading keeps the previous
	 * title. The queued runnable runs while setVisible(true) blocks, so it moves focus, starts the
	 * hide timer and resets the cursors once the dialog is up.
	 */
	public void doit (String heading, String result)
	{
		try
		{
			result = result.trim ();
			dialog.setCursor (waitCursor);
			textPane.setCursor (waitCursor);
			if (heading.length () > 0)
				dialog.setTitle (heading);
			
			if (result.startsWith ("<html>") || result.startsWith ("<HTML>"))
				textPane.setText (result);
			else
				textPane.setText ("<html><body bgcolor='#ffffff' face='Verdana' fontsize='3'>" + result + "</body></html>");
			
			
			// Scrolls to the top so a new page does not open at the old scroll position.
			textPane.setCaretPosition (0);
			textPane.scrollRectToVisible (new java.awt.Rectangle (0, 0, 1, 1));
			
			Runnable ProcResDD2 = new Runnable ()
			{
				public void run ()
				{
					try
					{
						closeButton.requestFocus ();
						hideTimer.start ();
						
						ide.setCursor2 (Cursor.DEFAULT_CURSOR);
						textPane.setCaretPosition (0);
						dialog.setCursor (null);
						textPane.setCursor (null);
					}
					catch (Exception ex) { }
				}
			};
			SwingUtilities.invokeLater (ProcResDD2);
			
				
			dialog.setVisible (true);
			// Runs only after the dialog has been hidden, because setVisible(true) on a modal
			// dialog returns only then.
			textPane.setCaretPosition (0);
			closeButton.requestFocus ();
		}
		catch (Exception ex) { }
			
		ide.setCursor2 (Cursor.DEFAULT_CURSOR);
	}
	
	

	
	
	class MyCellRenderer extends JLabel implements ListCellRenderer 
	{
	
		public MyCellRenderer () 
		{
			setOpaque (true);
			setFont (Ide.f13);
		}
		
		
		public Component	getListCellRendererComponent (JList list, 
			Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			String	text = "";
			setText ("");
			try
			{	
				if (value != null)
					text = value.toString ();
				
				if (text != null && text.length () > 0)
				{
					text = text.replace ('\\', '/');
					int	cu = text.lastIndexOf ("/api/");
					if (cu > 0)
						text = text.substring (cu + 5, text.length ()); 
				}
				
				text = text.replace ('\\', '/');
				text = text.replace ('/', '.');		
				setText (text);
				setBackground (isSelected ? Color.blue.darker () : Color.white);
				setForeground (isSelected ? Color.white : Color.black);
				setFont (Ide.f13);
			}
			catch (Exception ex2)
			{ }
			return (this);
		}
	}
	
	
	
	class EscapeKeyListener extends KeyAdapter 
	{
		JDialog	dialog;
		
		public EscapeKeyListener (JDialog dialog)
		{ 
			this.dialog = dialog;
		}
		
		/**
		 * Hides the dialog on either Escape or Enter.
		 */
		public void keyPressed (KeyEvent event) 
		{
			try
			{
				if (event.getKeyCode () == KeyEvent.VK_ESCAPE)
					dialog.hide ();
				if (event.getKeyCode () == KeyEvent.VK_ENTER)
					dialog.hide ();
			}
			catch (Exception ex) { }
		}
	}
	
	
}
