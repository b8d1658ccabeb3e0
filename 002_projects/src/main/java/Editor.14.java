import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Element;

public class Editor implements ChangeListener,
	javax.swing.event.DocumentListener,
	CaretListener,
	KeyListener,
	MouseMotionListener,
	FocusListener,
	ActionListener {


	JPanel errorP = null;
    	FH fh;
	public JavaDocument doc = null;
	public Ide ide;
	public KTextPane ed;
        /**
         * Error line indices and their messages, paired by index across 15 slots.
         */
        public int[] errs = new int[15];
	public String[] errs5 = new String[15];
        private String pack = "";
	JLabel lab;
	Font efont = new Font("Verdana", 0, 12);
	JWindow f;
	public Hashtable lh = new Hashtable();
	/**
	 * Maps lines back the other way from lh.
	 */
	public Hashtable lh2 = new Hashtable(); //reverse

	boolean ctrl = false;


	Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
	Cursor textCursor = new java.awt.Cursor(Cursor.TEXT_CURSOR);
	Cursor moveCursor = new java.awt.Cursor(Cursor.DEFAULT_CURSOR);
		Cursor moveC;
		Cursor copyC;
	Cursor l_sel;


	boolean canDrag = false;
	boolean inDrag = false;
	String dragText = "";
	/**
	 * Offsets of the dragged text; the end may come before the start.
	 */
	int dragOrigS, dragOrigE;


	/**
	 * Maps an Integer fold key to the hidden text.
	 */
	Hashtable folder = new Hashtable();


    	public class MyCaret extends DefaultCaret implements java.awt.event.ActionListener
	{
		boolean armed = true;
	 	JTextPane caretPane;




		private String stripTabs(String s)
		{

			try
			{

			s=TJIUtils.replaceWith(s, "<identifier>","identifier");
			s=TJIUtils.replaceWith(s, "<Identifier>","identifier");
			// HTML lets the label show several lines; newlines become breaks next.
			s="<html><font face='Verdana' size='"+"3"+"'>"+s+"</font></html>";
			s=TJIUtils.replaceWith(s, "\n","<br>");
			try{
			int p=0;
			int m=0;
			int z=0;
			// At most 20 tabs are removed, and z caps the loop at 10000 passes.
			while (p>=0 && m<20  && z<10000)
			{
				z++;
				p = s.indexOf("\t", p);
				if (p>=0)
				{
				String a = s.substring(0,p);
				String b = s.substring(p+1,s.length());
				s=a+b;
				m++;
				}
			}
			// For each tab removed above, one run of eight spaces is also removed, searching on
			// from the last hit.
			for (int k=0;k<m;k++)
				{
					p = s.indexOf("        ", p);
					if (p>=0)
					{
					String a = s.substring(0,p);
					String b = s.substring(p+8,s.length());
					s=a+b;
					}

				}
			}
			catch(Exception he){}
			s=TJIUtils.replaceWith(s, " ","&nbsp;");
			// Tabs left after the removal loop become eight spaces each.
			s=TJIUtils.replaceWith(s, "\t","&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			try
			{
			// Only the text after the second-to-last break is coloured; with fewer than two breaks
			// nothing changes.
			int q=s.lastIndexOf("<br>");
			q = s.lastIndexOf("<br>",q-1);
			if (q>0)
			{
			String a = s.substring(0,q+4);
			String b = s.substring(q+4,s.length());
			s=a+"<font color='#0D00B0'>"+b;
			}
			}
			catch(Exception eight){}
			}
			catch(Exception r){};
			return s;
		}


		public void showErr(String s, int x, int y)
		{
			try{
			// The popup window is built once and reused.
			if (f==null)
			{
				        f = new JWindow(ide);
				        lab =new JLabel();lab.setFont(efont);lab.setForeground(Color.black);
					errorP = (JPanel)f.getContentPane();
				 	errorP.setLayout(new java.awt.BorderLayout());
			                errorP.setBorder(
                				new javax.swing.border.CompoundBorder(
                				new javax.swing.border.CompoundBorder(
							new javax.swing.border.LineBorder(Color.black), 
							new javax.swing.border.LineBorder(Color.red)), 
							new javax.swing.border.EmptyBorder(4, 7, 4, 7)

					        )
							);

				errorP.add("Center", lab);
			}
			if (!f.isVisible()){
					 lab.setText(s);
				errorP.setBackground(new java.awt.Color(255, 235, 235));
				f.pack();
				// The popup sits 13 pixels plus its own height above y, and is only moved while
				// hidden.
				f.setLocation(x, y-13-f.getHeight());
				f.show();
			}
			}
			catch(Exception e){}
		}



		public void mmc()
		{
			try{


			// Runs after the current mouse event has been handled.
			SwingUtilities.invokeLater(new Runnable() { public void run() {
			try
				{
				Element rootElement = doc.getDefaultRootElement();

				int currentLineIndex = rootElement.getElementIndex(caretPane.getCaretPosition());
				Element currentLine = rootElement.getElement(currentLineIndex);
				int lineStart = currentLine.getStartOffset();



				// The end offset includes the newline, so one is subtracted.
				int lineEnd =  currentLine.getEndOffset()-1;

				// Only lines longer than one character are selected.
				if (lineEnd>lineStart+1)
				{


					String chk = doc.getText(lineStart, lineEnd-lineStart);
					// a folded line also selects the line after it
					if (chk.indexOf("\u00AC")>=0)
					{
						// The selection runs through the next line's newline.
						int lineEnd2 =  rootElement.getElement(currentLineIndex+1).getEndOffset()-1;
						caretPane.setCaretPosition(lineStart);
						caretPane.moveCaretPosition(lineEnd2+1);

					}
					else
					{
						caretPane.setCaretPosition(lineStart);
						caretPane.moveCaretPosition(lineEnd+1);
					}
				}
				return;
				}
			catch(Exception e){return;}
			}});
			}
		catch(Exception q)
			{
				return;
			}
		}



		public void mouseReleased(final MouseEvent e)
		{

		try{
			// With a selection present, the release goes only to the default caret and nothing is
			// dropped.
			if (caretPane.getSelectionStart()!=caretPane.getSelectionEnd())
			{
				super.mouseReleased(e);
				return;
			}


			// Up to 44 pixels is the move area; 45 to 50 selects the whole line.
			if (e.getX()<=44)
				  	caretPane.setCursor(moveCursor);
			if (e.getX()>44 && e.getX()<=50)
                            {
                                        mmc();
                                        return;
                            }
			if (e.getX()<45)
			{
			}
                                armed=false;
				e.getModifiers();
					if (e.getClickCount()==3 || (e.getX()>44 && e.getX()<=50 && !inDrag))
						{
							mmc();
						}
			if (inDrag)
			{
				int cp = caretPane.getCaretPosition();

				// dropping inside the dragged text does nothing
				if (cp>dragOrigS && cp<=dragOrigE);
				else
				{
					// A move removes the original text before inserting, so a drop after it shifts
					// left by its length. With dragOrigS 10, dragOrigE 15 and a drop at 30, five
					// characters go and the text lands at 25.
					int adjust=0;
					if (!ctrl)
					{
					// sn is negative when dragOrigE lies before dragOrigS; the removal then starts
					// at the lower offset.
					int sn = dragOrigE-dragOrigS;
					if (sn<0)
					{
						sn=-sn;
						doc.remove(dragOrigE,sn);
					}
					else
						doc.remove(dragOrigS,sn);
					if (dragOrigE<cp)
						adjust=sn;
					}


				// With ctrl held nothing is removed and adjust stays 0, so the text is copied.
				doc.insertString(cp-adjust, dragText, null);
				}

			}
			if (e.getX()<=44)
				  caretPane.setCursor(moveCursor);
			else
				  caretPane.setCursor(textCursor);

			// Every release that gets this far clears both drag flags.
			canDrag = false;
			inDrag = false;
		}
		catch(Exception t){};

                        try{
				super.mouseReleased(e);
			if (e.getX()<=44)
                                {
					caretPane.setCursor(moveCursor);
					return;
				}
			}
			catch(Exception r){}

		}


		public void mouseMoved(final MouseEvent e)
		{
			try
			{
			// The top five pixels hide the fold preview.
			if (e.getY()<5)
			{
                        		fh.setVisible(false);
				 	caretPane.setCursor(textCursor);
					return;
			}
			try
			{
			int mousePos = caretPane.viewToModel(new Point(e.getX(), e.getY()));
			Element rootElement = doc.getDefaultRootElement();
			int currentLineIndex = rootElement.getElementIndex(mousePos);

			Element currentLine = rootElement.getElement(currentLineIndex);
			int lineStart = currentLine.getStartOffset();
			int lineEnd =  currentLine.getEndOffset();
			String line = doc.getText(lineStart,lineEnd-lineStart).trim();
			// a folded line ends with the marker followed by its key in folder
			int q = line.lastIndexOf("\u00AC");
			int q2 = line.indexOf("\u00AC");
			if (q>0)
			{
				// The hot spot is the four characters ending at the first marker.
				if (mousePos>lineStart+q2-4  && mousePos<=lineStart+q2)
                                {
                                        if (!fh.isVisible())
                                        {
						String s2 = line.substring(q+1, line.length());
                                        	// The text after the last marker is the Integer key
                                        	// into folder.
                                        	String s = folder.get(new Integer(s2)).toString();
                                        	fh.setText(s);

	                                        // Puts two thirds of the preview above the pointer,
	                                        // never above 15: pointer 100 and height 90 give top
	                                        // 40.
	                                        int top = (int)e.getLocationOnScreen().getY()
        	                                                - 2 * fh.getHeight() / 3;
                	                                if (top<15)
                        	                                        top=15;

						caretPane.setCursor(moveCursor);
	                                        fh.pack();
        	                                fh.setLocation((e.getX())+33, top);
                	                        fh.setVisible(true);
					}
					return;
				}
				else
					{
                                		fh.setVisible(false);
						caretPane.setCursor(textCursor);
					}
			}
			else
				{
                                fh.setVisible(false);caretPane.setCursor(textCursor);
				}
 		}
		catch(Throwable q){};
			if (!ide.lite && ide.syntax)
			{

			int	p = caretPane.viewToModel(new Point((e.getX()-3), e.getY()));
				// In trace.txt, lines with ".java:" show a hand cursor right of 44 pixels.
				if (getEditorFilename().toString().equals("trace.txt"))
				{
					caretPane.setCursor(moveCursor);

					Element rootElement = doc.getDefaultRootElement();
					int currentLineIndex = rootElement.getElementIndex(p);
					Element currentLine = rootElement.getElement(currentLineIndex);
					int lineStart = currentLine.getStartOffset();
					int lineEnd =  currentLine.getEndOffset();
					String line = doc.getText(lineStart,lineEnd-lineStart).trim();

                                	if  (
	                                line.indexOf(".java:")>0)
						 if (p<lineEnd-1)
						 if (e.getX()>44)
					{
						caretPane.setCursor(handCursor);
					}

					return;
				}
					int mouseStart = caretPane.getSelectionStart();
					int mouseEnd = caretPane.getSelectionEnd();

					// A pointer over the selection shows the hand cursor.
					if (p>=mouseStart && p<mouseEnd)
						{
							caretPane.setCursor(handCursor);

						}
					else if (e.getX()<=44)
										  caretPane.setCursor(moveCursor);
					else if (e.getX()>44 && e.getX()<=50)
										  caretPane.setCursor(l_sel);
					else
										  caretPane.setCursor(textCursor);

				return;

			}

			super.mouseMoved(e);
			if (!ide.lite && ide.syntax) return;

                        int mousePos = caretPane.viewToModel(new Point(e.getX(), e.getY()));

			Element rootElement = doc.getDefaultRootElement();
                        int currentLineIndex = rootElement.getElementIndex(mousePos);
			Element currentLine = rootElement.getElement(currentLineIndex);

			int lineStart = currentLine.getStartOffset();
			int lineEnd =  currentLine.getEndOffset();


			if (lineEnd>lineStart)
				lineEnd--;
			// The tip shows only while the pointer is left of the line's last character.
			int margin = (int)caretPane.modelToView(lineEnd).getX();

			int x = currentLineIndex;
			boolean found = false;
			String s = "";
			getEditorFilename().toString();

			// errs and errs5 are paired by index; only the first matching message is used.
			for (int c=0;c<errs.length;c++)
				{
					if (x==errs[c])
					{
						if (!found)
						{
					              String h=errs5[c];
						      // The message is made to end in a caret, which becomes a space when
						      // shown.
						      if (!h.endsWith("^"))
						      {
							      if (h.endsWith("\n")||h.endsWith("\t")||h.endsWith(" "))
							      h+="^";
							      else
							      h+="\n^";
						      }

						      int ln = x+1;
                                			Integer lni = GI(ln);
                                			if (ide.useROLL)
                                                	if (lh.size()>0)
                                                	try{ x = ((Integer)lh.get(lni)).intValue()-1; }
                                                	catch(Exception e2) {x=0;}
							s += stripTabs("<font color='#000000'>"+h.trim());
						}
						found=true;
					}
				}

			if (found && e.getX()<margin)
			{
				showErr(TJIUtils.replaceWith(s.toString().replace('^',' '),"location:","location :"), 42, (int)(caretPane.getLocationOnScreen().getY()+e.getY()));
				caretPane.setCursor(moveCursor);
			}
			else
			{
				if (f!=null)
				{
						f.hide();
						caretPane.setCursor(textCursor);
				}
			}
			}catch(Exception r){}
		}


		public void mouseDragged(MouseEvent e)
		{
			try{
			// Read-only panes ignore drags.
			if (!caretPane.isEditable()) return;
			if (ide.lite) {super.mouseDragged(e);return;}

			if (e.getX()<=44)
				  caretPane.setCursor(moveCursor);
			if (e.getX()<45)
				return;
			if (canDrag)
			{
				  if (!ide.lite)
				  {
				  	inDrag = true;
					if (!ctrl)
						caretPane.setCursor(moveC);
					else
						caretPane.setCursor(copyC);
					// The caret follows the pointer, and the drop point is read on release.
					int mousePos = caretPane.viewToModel(new Point(e.getX(), e.getY()));

					caretPane.setCaretPosition(mousePos);
				  }
			}
			else
					super.mouseDragged(e);

			}
			catch(Exception q){}
		}

	}



	/**
	 * A 12 pixel strip that scales the whole document to its height.
	 */
	class PP extends KPanel implements MouseListener
	{
		Vector lines = new Vector();
		ImageIcon icon;


		public void mousePressed(MouseEvent e)
		{

		}


		public void mouseReleased(MouseEvent e)
                {

                }
		public void mouseClicked(MouseEvent e)
		{

			try
			{


				float percent = (float)((float)e.getY()/(float)getSize().height);
				Element rootElement = doc.getDefaultRootElement();
				int lineCount =  rootElement.getElementCount();
				if (ide.useROLL) { try{lineCount = ((Integer)lh.get(new Integer(lineCount-1))).intValue()+1; }catch(Exception q){}};

				// Rounds to the nearest line: a click at y 300 of 600 over 200 lines gives 100.5,
				// which becomes 100.
				float lineNumber = (float)(float)lineCount*percent;
				int lineNumber2 = (int)(int)(lineNumber+0.5f);
				int lineNo = lineNumber2;

				if (ide.syntax && ide.useROLL)
				{
					makeVisible(lineNo+1);
					// lh2 takes a 1-based key; subtracting one gives the element index.
					try{lineNo = ((Integer)lh2.get(new Integer(lineNo+1))).intValue()-1;}catch(Exception d){}
				}
				Element currentLine = rootElement.getElement(lineNo);

				int lineStart = currentLine.getStartOffset();
				ed.setCaretPosition(lineStart);

			}
			catch(Exception r){}
                }
		public void mouseEntered(MouseEvent e)
                {}
		public void mouseExited(MouseEvent e)
                {}

		public PP()
		{
			addMouseListener(this);
			try
			{
			icon = new ImageIcon(getClass().getResource("g_this8.gif"));
			if (icon==null)
				icon = new ImageIcon("g_this.gif");
			}
			catch(Exception g){}
		}

                public Dimension getPreferredSize()

                {
                        return new Dimension(12,1500);
                }


                public Dimension getMinimumSize()
                {
                        return new Dimension(12,400);
                }



  		public void paint(Graphics g)
		{
			super.paint(g);
			try
			{
			g.setColor(Color.black);
			int lineCount =  ed.getDocument().getDefaultRootElement().getElementCount();

			// With useROLL the count comes from lh for the last line index plus one; a failed
			// lookup keeps the raw count.
			if (ide.useROLL) { try{lineCount =  ((Integer)lh.get(new Integer(lineCount-1))).intValue()+1; } catch(Exception k){} }



			try
			{
			for (int x=0;x<lines.size();x++)
			{
				int ln = ((Integer)lines.elementAt(x)).intValue();

				// Marks are placed in proportion to the document: with height 600 and 300 lines,
				// line 150 draws at y 300.
				int y = (getSize().height*ln)/lineCount;
				g.drawLine(1,y,11,y);
			}
			}
			catch(Exception h){}
		 	int ef = 0;
			try
			{
			for (int x=0;x<15;x++)
			{
				// Slots of zero or below are skipped.
				if (errs[x]>0)
				{
					int y = (getSize().height*errs[x])/lineCount;
					g.drawImage( icon.getImage(), 0, y-7, this);
					ef=1;

				}

			}
			}
			catch(Exception howe){}
			int lineNo = getLineNoForPos(ed.getCaretPosition());
			int y = (getSize().height*lineNo)/lineCount;
			g.setColor(Color.yellow);
			// A 4 by 4 yellow box centred on the caret line.
			g.fillRect(4, y-2, 4, 4);
			g.setColor(Color.black);
			g.drawRect(4, y-2, 4, 4);
			}
			catch(Exception e){}
		}


	}











	/**
	 * Window showing the hidden text of a folded line.
	 */
	class FH extends javax.swing.JWindow
	{
		javax.swing.JTextPane textPane = new javax.swing.JTextPane();
		public FH()
		{
			textPane.setEditable(false);
			textPane.setFont(new Font("Arial", 0, 11));
			javax.swing.JPanel pane = (javax.swing.JPanel)getContentPane();
			pane.setBackground(new Color(220,217,252));
			textPane.setBackground(new Color(220,217,252));
			pane.setBorder(new javax.swing.border.CompoundBorder(
			       new javax.swing.border.LineBorder(Color.black),
			       new javax.swing.border.EmptyBorder(4, 0, 10, 10)));

			pane.add(textPane);
		}

		public void setText(String s)
		{
			// Shows at most 20 lines, then a marker; the tokenizer drops empty lines.
			java.util.StringTokenizer m = new java.util.StringTokenizer(s, "\n", false);
			String c ="";
			int k=0;
			while (m.hasMoreTokens())
			{
				String v = m.nextToken();
				k++;
				if (k<=20)
					c+=v+"\n";
			}
			if (k>20)
				c+="\n\t\t> > >";
			// Tabs become three spaces.
			c = TJIUtils.replaceWith(c, "\t","   ");
			textPane.setText(c);
			pack();
		}

	}


}
