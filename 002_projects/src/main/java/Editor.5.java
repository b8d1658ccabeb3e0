import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.tree.DefaultMutableTreeNode;

public class Editor extends Object implements ChangeListener, DocumentListener, CaretListener, KeyListener, MouseMotionListener, FocusListener, ActionListener
{
	public boolean ppp = false;

	Color edBkCol = Color.white;

	boolean fromCP = false;

	public boolean parsed = false;

	UnderlineHighlighter uhl_b;

	private StringBuffer editorFilename;
	private StringBuffer editorDirectory;

	public JavaDocument doc = null;

	Color plainColor = Color.black;

	private MyCaret caret;

	public Ide ide;
	public KTextPane ed;

	public boolean keyPressed = false;

	public SortVector v_fields = new SortVector(mc);
	public Vector v_class = new Vector();
	public Vector v_imports = new Vector();
	public Vector v_header = new Vector();

	public DefaultMutableTreeNode root;
	public DefaultMutableTreeNode calls;
	public DefaultMutableTreeNode calls2;

	private ClassTab classTab;

	SimpleAttributeSet set;

	JavaEditorKit editorKit = null;

	Color zcolor = new Color(255,252,170);

	int fileType = 0;

	public int mfnt = 4;
	public int msiz = 2;
	public int mtab = 2;

	public StringBuffer colbuf = new StringBuffer(8192);

	public KTextPane clone = null;

	public Color selCol = new Color(255,249,140);

	public Color oeColor = new Color(255,220,220);
	public Color oeColor2 = new Color(255,245,0);
	DefaultHighlighter.DefaultHighlightPainter hierY = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
	DefaultHighlighter.DefaultHighlightPainter hierP = new DefaultHighlighter.DefaultHighlightPainter(oeColor);
	Color EFC = new Color(235,255,235);

	public boolean ef = false;

	String tok = "";

	SUP ulpainter = new SUP(Color.cyan);
	DefaultHighlighter.DefaultHighlightPainter ulpainter2 = new DefaultHighlighter.DefaultHighlightPainter(new Color(190,250,190));
	Highlighter.HighlightPainter clP = new UnderlineHighlighter2.UnderlineHighlightPainter(Color.blue.darker());
	Highlighter.HighlightPainter mpaint = new UnderlineHighlighter3.UnderlineHighlightPainter(new Color(244,244,250));

	/**
	 * Builds the text pane for this editor. If the KTextPane constructor throws, null is returned;
	 * a later failure returns the pane with only part of its setup done.
	 */
	private KTextPane setupEditor2(Ide ide, int fsize, IdeToolBar itb, int width, ClassTab ct, int winWidth, String text, int size, int fontIndex, int msiz)
	{
	  KTextPane res = null;

	  try
	  {
		res = new KTextPane(this);
		
		res.setUI(new MyTextUI());
		
		if (ide.logic>0) {}
		else
		if (fileType == 1) {}

		uhl_b = new UnderlineHighlighter(Color.blue);
		res.setHighlighter(uhl_b);

		// With syntax on and fileType 0 or 1, JavaEditorKit supplies the document, so the font,
		// tab and Attributes setup below is skipped.
		if (ide.syntax && fileType < 2)
		{
			res.setEditorKitForContentType("text/java", editorKit);
			res.setContentType("text/java");
			if (fileType == 1) {} 
			else res.setMinimumSize(new Dimension(width,4000));
		}
		else
		{ 

			Attributes.setFont(ide.mfnt);
			int siz = 13;

			// msiz 1..4 maps to 12, 13, 14 or 16 points. Any other value keeps siz at 13 and
			// leaves the Attributes size unchanged.
			if (ide.msiz==1) { siz=12; Attributes.setFontSize(siz); }
			if (ide.msiz==2) { siz=13; Attributes.setFontSize(siz); }
			if (ide.msiz==3) { siz=14; Attributes.setFontSize(siz); }
			if (ide.msiz==4) { siz=16; Attributes.setFontSize(siz); }

			// mtab 1..3 maps to tab sizes 16, 24 or 32. Any other value leaves the tab size
			// unchanged.
			if (ide.mtab==1) { Attributes.setTabSize(16); }
			if (ide.mtab==2) { Attributes.setTabSize(24); }
			if (ide.mtab==3) { Attributes.setTabSize(32); }

			String fontName = "SansSerif";
			// mfnt 1 and 5 give Courier New, 4 gives Verdana, and anything else gives SansSerif.
			// Values 3, 4 and 5 are bold.
			if (ide.mfnt==1 || ide.mfnt==5) fontName = "Courier New";
			if (ide.mfnt==3) fontName = "SansSerif";
			if (ide.mfnt==4) fontName = "Verdana";
			int fstyle = Font.PLAIN;
			if (ide.mfnt==3 || ide.mfnt==5 || ide.mfnt==4) fstyle = Font.BOLD;

			Font font = new Font(fontName,fstyle,siz);
			res.setFont(font);
			if (clone!=null) clone.setFont(font);

			SimpleAttributeSet sas = null;
			// This branch runs only when this condition holds, so sas is always the default set
			// here.
			if (!ide.syntax || fileType >= 2) sas = Attributes.getDefault();

			StyleContext sc = new StyleContext();
        		
			sc.addAttributes(sc.getEmptySet(), sas);

			// An existing document is reused, so its text survives a rebuild of the pane.
			if (doc==null) doc = new JavaDocument(sc, this);
			res.setDocument(doc);
			res.setMinimumSize(new Dimension(width,4000)); 
			res.setPreferredSize(new Dimension(width,4000));
		}

		caret = new MyCaret(res);
		res.setCaret(caret);

		if (ide.black) res.setCaretColor(new Color(50,255,50));
		else res.setCaretColor(new Color(200,0,0));
		caret.setBlinkRate(600);

		caret.setVis(false);

		res.setBackground(edBkCol);
		if (ide.black) res.setBackground(Color.black);
		if (ide.black) zcolor = new Color(0,120,0);
		else zcolor = new Color(255, 252,	170);
		if (ef) res.setBackground(EFC);
		res.setSelectionColor(selCol);

		// Later settings override earlier ones: logic > 0 beats the black theme, and black with
		// syntax off beats both.
		if (ide.black) res.setSelectionColor(new Color(95,95,110));

		if (ide.logic>0) res.setSelectionColor(new Color(185,185,250));

		if (ide.black)
		{
		  oeColor = new Color(160,0,0);
		  oeColor2 = new Color(160,0,0);
		}
		else
		{
		  oeColor = new Color(255, 220, 220);
		  oeColor2 = new Color(255, 245, 0);	
		}

		// In the black theme hierY and hierP share one colour, 145,0,0. The light theme leaves
		// both painters as they were.
		if (ide.black)
		{
		  oeColor2 = new Color(145,0,0);
		  hierY = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
		  hierP = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
		}

		if (ide.black) if (!ide.syntax) res.setSelectionColor(new Color(240,240,250));

		// wide left margin (room for line numbers) only for source-like files
		if ((text.endsWith(".java")
		|| text.endsWith("trace.txt")
		|| text.endsWith(".html")
		|| text.endsWith(".jsp") || text.endsWith(".xml")) && ide.logic <= 0) res.setMargin(new Insets(2,54,2,2));	
		else
		res.setMargin(new Insets(2,8,2,2));
	  }
	  catch (Exception e) { log("setupEditor()",e); };

	  return res;
	}					

	/**
	 * Reapplies theme colours to the existing pane. Any exception is swallowed, so a failure
	 * partway leaves a mix of old and new colours.
	 */
	public void doColorChange()
	{ 
		try
		{
		if (ide.black) plainColor = new Color (240,240,240);
		else plainColor = Color.black;

		if (ide.black) clP = new UnderlineHighlighter2.UnderlineHighlightPainter(Color.blue.darker());
		if (!ide.black) clP = new UnderlineHighlighter2.UnderlineHighlightPainter(Color.lightGray);

		if (ide.black) ulpainter2 = new DefaultHighlighter.DefaultHighlightPainter(Color.blue.darker());
		if (!ide.black) ulpainter2 = new DefaultHighlighter.DefaultHighlightPainter(new Color (190,250,190));

		if (ide.black) ulpainter = new SUP(Color.cyan);
		if (!ide.black) ulpainter = new SUP(Color.gray);

		if (ide.black) mpaint = new UnderlineHighlighter3.UnderlineHighlightPainter(Color.black);
		if (!ide.black) mpaint = new UnderlineHighlighter3.UnderlineHighlightPainter(new Color(243,242,249));

		if (!ide.syntax)
		{
		  // The position is read before setTxt replaces the text and is then restored, which
		  // assumes the text length has not shrunk below it.
		  int oldPos = ed.getCaretPosition();
		  setTxt(getAll(),false);
		  ed.setCaretPosition(oldPos);
		}

		if (ide.black) ed.setCaretColor(new Color(50,255,50));

		else ed.setCaretColor(new Color(200,0,0));

		ed.setBackground(edBkCol);
		if (ide.black) ed.setBackground(Color.black);
		if (ide.black) zcolor = new Color(0,120,0);
		else zcolor = new Color(255, 252,	170);
		if (ef) ed.setBackground(EFC);

		ed.setSelectionColor(selCol);
		if (ide.black) ed.setSelectionColor(new Color(95,95,110));

		if (ide.logic>0) ed.setSelectionColor(new Color(185,185,250));

		if (ide.black)
		{
		  oeColor = new Color(160,0,0);
		  oeColor2 = new Color(160,0,0);
		}
		else
		{
		  oeColor = new Color(255, 220, 220);
		  oeColor2 = new Color(255, 245, 0);	
		}

		if (ide.black)
		{
		  oeColor2 = new Color(145,0,0);
		  hierY = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
		  hierP = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
		}

		if (ide.black)
		if (!ide.syntax) ed.setSelectionColor(new Color(240,240,250));
	  }
	  catch (Exception e) {};

  }

	public void clearCT()
	{
		try
		{
		  if (classTab==null) return;
		  classTab.clear(3);
		}
		catch (Exception e) {}
	}

	public void classParse()
	{
	  if (!ide.cParse) return;
	  if (classTab==null) return;
	  
	  String fname = "";
	  
	  // ppp is set before the filename check, so it becomes true even when the method returns for
	  // a non-.java file.
	  ppp=true;
	  try
	  {
	  	fname = getEditorFilename().toString().trim();
		if (!fname.endsWith(".java")) return;
		// fromCP is true only while secParse runs, marking that call as coming from here.
		fromCP = true;
		boolean p = secParse(true);
		fromCP = false;
		if (p) parsed = true;
		else classTab.clear(0);
	  }
	  catch (Exception e)
	  {
	  	System.out.println("ex844 "+e);
	  }
	  
	}

	public void updateClassTab()
	{
		try
		{
		  // When no parse has succeeded, the tab is cleared with mode 2. The undo/redo state below
		  // is refreshed in either case.
		  if (!parsed) 
		  {
		  	classTab.clear(2);
			classTab.repaint();
		  }
		  else
		  {
		  classTab.setImports(v_imports);
		  classTab.setHeader(v_header);
		  classTab.setFields(v_fields);
		  classTab.setClass(v_class);
		  classTab.setMethods(root);
		  classTab.setCalls(calls, calls2);

		  if (!ide.intools)
		  {
		  	if (ide.tabPane2.getSelectedIndex() > 1) {}
		  	else {}  	
		  
		  }
		 
		  classTab.repaint();
		  }
		  
		  ide.updateUR(doc.ur.canUndo(),doc.ur.canRedo());
		}
	  catch(Exception e)
	  {
		log("updateClassTab", e);
	  }
	  
	}
	
	public boolean update()
	{
		return true;
	}

	/**
	 * Formatting runs before focus and the caret reset, so the caret lands at 0 of the formatted
	 * text.
	 */
	private void polish()
	{
		try
		{
		setCaret();
		autoFormat();
		requestFocus();
		setCaretPosition(0);
		if (clone!=null)
		{
		  clone.setCaretPosition(0);
		}
		}
		catch (Exception e) 
		{
		  log("ed polish()", e);
		}
	}

	public String getAll()
	{
	  String res = "";
	  try
	  {
  	    res = getText();
  	  }
  	  catch (Exception rr) {}
  	  return res;
	}		

	public String getAll2()
	{
	  try
	  {
  	    String res = "";
  	    res = getText();
  	    return getAll3(res);
  	  }
  	  catch (Exception rr) { return ""; }
	}	

	public void resetKeyPressed()
	{
		keyPressed=false;
	}	

	public boolean hasKeyPressed()
	{
		return keyPressed;
	}

	/**
	 * With replace set to true, all earlier styling is dropped. The length check skips the
	 * document calls on empty text, and the pane calls still set the attributes used for new
	 * typing.
	 */
	public void simpleFormat()
	{
		try
		{
			SimpleAttributeSet sas = new SimpleAttributeSet(Attributes.getDefault());
			if (doc.getLength()>0)
			{
				doc.setCharacterAttributes(0, doc.getLength(), sas, true);
				doc.setParagraphAttributes(0, doc.getLength(), sas, true);
			}
			ed.setCharacterAttributes(sas, true);
			ed.setParagraphAttributes(sas, true);
		}
		catch (Exception e) {}
	}

	public void simpleFormat2()
	{
		try
		{
			SimpleAttributeSet sas = new SimpleAttributeSet(Attributes.getDefault());
			if (ide.black) plainColor = new Color(240,240,240);
			else plainColor = Color.black;
			
			StyleConstants.setForeground(sas,plainColor);

			if (doc.getLength()>0)
			{
				doc.setCharacterAttributes(0, doc.getLength(), sas, true);
				doc.setParagraphAttributes(0, doc.getLength(), sas, true);
			}
			ed.setCharacterAttributes(sas, true);
			ed.setParagraphAttributes(sas, true);
		}
		catch (Exception e)
		{ 
		  log("simpleFormat2",e);
		}
	}


	public void resetTimers()
	{
		try
		{ 
		  ide.resetTimers();
		}
		catch (Exception e) { } 
	}

	public void setCaret()
	{ 
	}

	public void resetCaret()
	{
		try
		{
			if (ed!=null)
			{
				ed.setCaretPosition(0);
				
			}
			if (clone!=null)
			{
				clone.setCaretPosition(0);
			}
		}
		catch (Exception e) 
		{
			log("resetCaret",e);
		}
	}

	public void setEditorDirectory(String file)
	{
		try
		{
			file = file.trim().replace('\\','/');
			// Only one trailing slash is removed; for example, "C:\src\" becomes "C:/src".
			if (file.endsWith("/")) file = file.substring(0,file.length()-1);
			editorDirectory.setLength(0);
			editorDirectory.append(file);
		}
		catch (Exception e) 
		{
		 log("setEditorDirectory",e);
		}
	}

	public StringBuffer getEditorDirectory() { return editorDirectory; }

	public void setEditorFilename(String file)
	{ 
		try 
		{
		  file = file.trim();

		  // Type 2 is the default. Later checks override earlier ones, so "trace.txt" becomes 0
		  // although a ".txt" name is otherwise 2. The match ignores case here, unlike the ".java"
		  // checks in parse and setupEditor2.
		  fileType = 2;
		  if (file.toLowerCase().endsWith(".java")) fileType=0;
		  if (file.toLowerCase().endsWith(".html")) fileType=1;
		  if (file.toLowerCase().endsWith(".htm")) fileType=1;
		  if (file.toLowerCase().endsWith(".jsp")) fileType=1;
		  if (file.toLowerCase().endsWith(".xml")) fileType=1;
		  if (file.toLowerCase().endsWith("trace.txt")) fileType=0;


		  editorFilename.setLength(0);
		  editorFilename.append(file);
		}
		catch (Exception e) 
		{
		  log("setEditorFilename",e);
		}
	}

	public StringBuffer getEditorFilename() { return editorFilename; }

	// Finds the nearest newline, comment marker, double quote or brace at or after pos,
	// stores it in tok and returns its index, or -1 if none; single quotes and escaped
	// double quotes make the search skip ahead and start over.
	private int next(String s, int pos)
	{
	  int next = -1;
	  int v = 0;
	  int t, t2, t3, t4, t5, t6, t7, t8;
	  boolean carry = true;
	  try
	  {
	  while (carry)
	  {
		carry = false;
		v = s.indexOf("\n", pos);
		// 1000000 stands for "not found" so the minimum comparisons below work unchanged. A match
		// at that index or later is reported as -1.
		if (v < 0) v = 1000000;
		t = s.indexOf("//", pos);
		if (t < 0) t = 1000000;
		t2 = s.indexOf("/*", pos);
		if (t2 < 0) t2 = 1000000;
		t3 = s.indexOf("*/", pos);
		if (t3 < 0) t3 = 1000000;
		t4 = s.indexOf("\"", pos);
		if (t4 < 0) t4 = 1000000;
		t5 = s.indexOf("'", pos);
		if (t5 < 0) t5 = 1000000;
		t6 = s.indexOf("{", pos);
		if (t6 < 0) t6 = 1000000;
		t7 = s.indexOf("}", pos);
		if (t7 < 0) t7 = 1000000;
		t8 = s.indexOf("\\\"", pos);
		if (t8 < 0) t8 = 1000000;

		next = v; 
		tok = "\n";
		if (t < next) { next = t; tok = "//"; }
		if (t2 < next) { next = t2; tok = "/*"; }
		if (t3 < next) { next = t3; tok = "*/"; }
		if (t4 < next) { next = t4; tok = "\""; }
		// A single quote is only compared with the tokens checked before it. It moves the search
		// three characters ahead and restarts, stepping over a literal such as 'x'. The brace
		// checks can still change next before that restart.
		if (t5 < next) { carry = true; pos+=3; }
		if (t6 < next) { next = t6; tok = "{"; }
		if (t7 < next) { next = t7; tok = "}"; }
		// An escaped quote moves the search two characters ahead and restarts, so it never ends a
		// string.
		if (t8 < next) { carry = true; pos+=2; }
	  }
	  if (next < 1000000) return next;
	  else return -1;
	  }
	  catch (Exception e)
	  {
	  	return -1;
	  }
	}

	// Marks comments and string literals in colbuf with 'c' and returns whether the
	// braces of the source are balanced.
	public boolean parse(String toColour)
	{
	// Only ".java" names, matched by case, are parsed; other files report unbalanced.
	if (!getEditorFilename().toString().endsWith(".java")) return false;

	boolean carry = true;
	boolean compile = true;
	int parenth = 0;

	try
	{
	  int next = -1;
	  int start = 0;


	  boolean cl = false;
	  boolean cb = false;

	  boolean qu = false;
	  boolean sq = false;

	  colbuf.setLength(0);

	  // colbuf grows in steps of 64 'n' characters, so a 100-character source gives 128 entries.
	  // Only comment and string spans become 'c'.
	  while (colbuf.length()<toColour.length())
	    colbuf.append("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn");

	  // Each two-character escape becomes two spaces, so offsets in s still match colbuf and
	  // toColour.
	  String s = TJIUtils.replaceWith(toColour,"\\\"", "  ");
	  s = TJIUtils.replaceWith(s,"\\'", "  ");

	  // next starts at -1 so the first search begins at 0.
	  while (carry && next < s.length())
	  {
		next = next(s, next+1);
		if (next < 0) carry = false;

		if (carry)
		{
		  // Braces are counted only outside comments and strings; the count must end at 0 for the
		  // method to return true.
		  if (tok.equals("{") && !sq && !cb && !qu && !cl) { parenth++; }
		  if (tok.equals("}") && !sq && !cb && !qu && !cl) { parenth--; }

		  if (tok.equals("//") && !sq && !cb && !qu && !cl) { cl=true; start=next; }
		  if (tok.equals("\n") && cl)
		  {
			// A line comment is marked up to but not including its newline. A // on the last line
			// with no newline after it stays unmarked.
			for (int k = start; k < next; k++)
			{
			 colbuf.setCharAt(k,'c');
			}
			cl=false;
		  }

		  if (tok.equals("/*") && !cl && !cb && !qu && ! sq) { cb=true; start=next; }

		  if (tok.equals("*/") && cb) 
		  {
		    cb=false;
			for (int k = start; k < next+2; k++) colbuf.setCharAt(k,'c');
		  }

		  if (tok.equals("\""))
		  {
			if (!qu && !cl && !cb && !sq) { qu=true; start=next; }
			else
			if (qu)
		    {
				for (int k = start; k < next+1; k++) colbuf.setCharAt(k,'c');
				qu=false;
			}
		  }

		  if (tok.equals("'"))
		  {
			if (!sq && !cl && !cb && !qu) { sq=true; start=next; }
			else
			if (sq)
			{
				for (int k = start; k < next+1; k++) colbuf.setCharAt(k,'c');
				sq=false;
			}
		  }

		}
	  }
	}
	catch (Exception e)
	{
	  compile = false;
	}

	// Any exception during the scan also makes the result false.
	if (parenth != 0) compile = false;

	return compile;
	}

	/**
	 * Same scan as next(): it also writes tok and returns -1 when nothing is found.
	 */
	private int next2(String s, int pos)
	{
	  int next = -1;
	  int v = 0;
	  int t, t2, t3, t4, t5, t6, t7, t8;
	  boolean carry = true;
	  try
	  {
	  while (carry)
	  {
		carry = false;
		v = s.indexOf("\n", pos);
		if (v < 0) v = 1000000;
		t = s.indexOf("//", pos);
		if (t < 0) t = 1000000;
		t2 = s.indexOf("/*", pos);
		if (t2 < 0) t2 = 1000000;
		t3 = s.indexOf("*/", pos);
		if (t3 < 0) t3 = 1000000;
		t4 = s.indexOf("\"", pos);
		if (t4 < 0) t4 = 1000000;
		t5 = s.indexOf("'", pos);
		if (t5 < 0) t5 = 1000000;
		t6 = s.indexOf("{", pos);
		if (t6 < 0) t6 = 1000000;
		t7 = s.indexOf("}", pos);
		if (t7 < 0) t7 = 1000000;
		t8 = s.indexOf("\\\"", pos);
		if (t8 < 0) t8 = 1000000;

		next = v; 
		tok = "\n";
		if (t < next) { next = t; tok = "//"; }
		if (t2 < next) { next = t2; tok = "/*"; }
		if (t3 < next) { next = t3; tok = "*/"; }
		if (t4 < next) { next = t4; tok = "\""; }
		if (t5 < next) { carry = true; pos+=3; }
		if (t6 < next) { next = t6; tok = "{"; }
		if (t7 < next) { next = t7; tok = "}"; }
		if (t8 < next) { carry = true; pos+=2; }
	  }
	  if (next < 1000000) return next;
	  else return -1;
	  }
	  catch (Exception e)
	  {
	  	return -1;
	  }
	}

}
