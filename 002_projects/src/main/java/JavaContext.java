/*
 * Paints a Java or trace text editor with syntax colouring and a left gutter. JavaContext is the
 * view factory and style source: setup builds one Font per token type, and each font carries its
 * own colour. Each JavaView it creates redraws its lines token by token from a shared
 * SimpleScanner, and also draws the gutter: line numbers, fold plus/minus markers, and breakpoint,
 * debug, bookmark, error, method and class icons. Painting starts in paint, which reloads the
 * whole text into the scanner; PlainView then calls drawUnselectedText for each line, and that
 * call moves the scanner forward and writes comment/string marks into ed.colbuf.
 * ErrorHoverListener shows the compiler message for the hovered gutter row in a popup, and
 * GutterMouseHandler toggles breakpoints or folds blocks. setup must run before any painting,
 * because getFont reads the static tokenFonts.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.font.TextAttribute;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.StyleContext;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * One actionPerformed serves three sources: the fold menu command, readyTimer, and hideTimer.
 */
public class JavaContext extends StyleContext implements ViewFactory,
		ActionListener {

	Hashtable hashCache = new Hashtable();
	/**
	 * Created by the first JavaView from the document and then shared by every view of this
	 * context.
	 */
	SimpleScanner simpleLexer = null;
	TextUI uif;
	Color gutterColor = new Color(190, 188, 255);
	Color blueColor = Color.blue;
	Color brown = new Color(105, 105, 105); // very dark grey
	Color tealColor = new Color(0, 150, 150); // darker cyan

	Color classColor = new Color(160, 20, 150); // for class names
	Color lightGrayBlack = new Color(162, 160, 170);
	Color lightGrayWhite = new Color(142, 140, 145);
	/**
	 * Starts as the dark-theme grey; setup resets it for the theme and builds the comment-style
	 * fonts (slots 2, 3, 4 and 10) from it.
	 */
	Color lgr = lightGrayBlack;

	int lastLine = -2;
	// Written by the Ide after a reformat (-1).
	int ym1l = -1;

	JPanel errorPanel = null;

	Color panelGray = new Color(200, 200, 200);

	/**
	 * True only while drawSelectedText runs, so that drawUnselectedText draws fold text in selTint
	 * instead of bgTint.
	 */
	boolean drawingSelection = false;
	/**
	 * Rebuilt on every drawUnselectedText call; it holds the displayed line numbers that carry a
	 * breakpoint, as boxed Integers.
	 */
	Vector brksL = new Vector();

	/**
	 * Indexed by scanner token type. Each Font stores its colour as its FOREGROUND attribute, and
	 * drawing reads the colour back from there. The array is static, so the latest setup on any
	 * instance decides the fonts for all of them; a slot that setup does not assign stays null.
	 */
	static Font tokenFonts[];
	JavaView view;
	/**
	 * setup stores its first argument minus one here. The value selects the font family and
	 * whether token fonts are bold.
	 */
	public int ps = 0;
	public int msiz = 2;
	public int mtab = 2;

	Editor ed;

	Color consta;
	Color darkRed;
	Color darkPink;
	Color darkBlue;
	Color purple;
	Color purple2;
	Color green;
	Color white;

	Color black = Color.black;
	Color cyan = Color.cyan;
	Color methodColor; 

	int unsetHeight = -1000000;
	Element root = null;

	Image spareImage = null;
	Vector tempVector;

	static final String indentTwoTabs = "\t\t";
	static final String indentTwoTabs2 = "\t\t";
	static final String indentTwoTabs3 = "\t\t";
	static final String indentTwoTabs4 = "\t\t";

	boolean javafile = true;

	Font lineNumberFont;
	Font lineNumberFontBold;
	
	Font lineNumberFontAlt;

	int componentFontHeight;

	JWindow errWindow;
	int lastHoverLine = -1;
	int lineHeight = 1;

	JLabel errLabel;

	boolean popupVisible = false;

	/**
	 * Fires actionPerformed, which hides the error popup. It is started 1500 ms before that when
	 * the mouse leaves the gutter while the popup is showing.
	 */
	Timer hideTimer = new Timer(1500, this);

	Font f2 = Ide.f13;

	Vector errorLineList = new Vector();

	MouseMotionListener hoverListener;
	MouseListener gutterListener;

	public Vector nodes = new Vector();
	/**
	 * setup first sets it from font metrics; each drawUnselectedText call then replaces it with
	 * the measured ed.hei2. The hover listener divides the pointer y by it to find the row.
	 */
	static int rowHeight = 0;
	Image currentLineIcon;
	Image continueIcon;
	Image arrowIcon;
	Image arrowBlueIcon;
	Image bookmarkIcon;
	Image foldClosedIcon;
	Image foldOpenIcon;
	Image plusIcon;
	Image minusIcon;
	Image plusDoubleIcon;
	Image minusDoubleIcon;
	Image debugIcon;
	Image publicMethodIcon;
	Image privateMethodIcon;
	Image protectedMethodIcon;
	Image publicConstIcon;
	Image publicClassIcon;
	Image publicMethodBoldIcon;
	Image privateMethodBoldIcon;
	Image protectedMethodBoldIcon;
	Image publicConstBoldIcon;
	Image publicClassBoldIcon;

	/**
	 * When it fires, actionPerformed stops it and sets ed.ready2.
	 */
	Timer readyTimer = new Timer(500, this);

	long timestamp;
	/**
	 * Row under the last gutter press, read later by rightFold when the fold menu command arrives.
	 */
	int clickLine;
	int lastActiveLine = -77;

	Color graphColor = new Color(135, 135, 150);

	String lastToken = "";
	Color darkGray = Color.gray.darker();

	/**
	 * Derived lazily from the editor background with green lowered by one, so folded text draws in
	 * a near-background colour; e.g. background (240,240,240) gives (240,239,240). selTint does
	 * the same from ed.selCol with green raised by one.
	 */
	Color bgTint = null;
	Color selTint = null;

	String currentText = "!";
	String previousText = "!";

	/**
	 * Each symbol is padded by spaces. A trimmed token wrapped in spaces matches only as a whole
	 * entry, so "+" matches through " + " and "+=" does not match.
	 */
	static final String blacksymbs = " [ ] ( ) . * + \\ - | & < > , ; : ! ? = ";

	boolean fileTypeChecked = false;

	Font whiteFont;

	Map desktopHints = null;
	/**
	 * Greatest baseline seen so far. When a lower line is drawn, the gap to it becomes the row
	 * height ed.hei2.
	 */
	int maxLineY = 0;

	Font efont = new Font("Verdana", Font.PLAIN, 12);
	Color turquoise = new Color(50, 200, 220);
	Color caretLineColor = new Color( 70, 70, 255);

	/**
	 * Editor file name without ".java". Drawing uses it to recognise constructor lines.
	 */
	String className = "";

	/**
	 * Tries the class path first and falls back to the file of that name.
	 */
	private ImageIcon loadIcon(String fname) {
		// Returns null only if building the ImageIcon throws; the constructor calls getImage on
		// the result directly.
		ImageIcon ic = null;
		try {
			if (this.getClass().getResource(fname) != null)
				ic = new ImageIcon(this.getClass().getResource(fname));
			if (ic == null)
				ic = new ImageIcon(fname);
		} catch (Exception ex) {
		}
		return ic;
	}

	/**
	 * Boxes line numbers so they can be looked up in Hashtables and Vectors, which match keys by
	 * Integer value.
	 */
	private Integer boxInt(int i) {
		try {
			return new Integer(i);
		} catch (Exception e) {
		}
		return new Integer(0);
	}

	/**
	 * Shifts the given line down by one before handing it to the editor; failures are ignored.
	 */
	private void addBM(int i) {
		try {
			ed.addBM2(i - 1);
		} catch (Exception e) {
		}
	}

	/**
	 * Has the editor roll up the given line. The queued task then collapses the selection to its
	 * start once the current event is done, so the fold leaves no selected range.
	 */
	public void rollup(int line) {
		try {

			ed.rollup(line);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						ed.ed.setSelectionEnd(ed.ed
								.getSelectionStart());
					} catch (Exception e) {
					}
				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * The context-menu fold path. It clears ed.keep, which the left-click path sets, and works
	 * only for .java files and trace.txt. After folding it re-shows compiler errors if the IDE
	 * holds any.
	 */
	public void rightFold() {
		try {
			ed.keep = false;
			String filename = ed.getEditorFilename().toString();
			boolean trace = filename.endsWith("trace.txt");
			if (filename.endsWith(".java") || trace) {
				rollup(clickLine);

				if (ed.ide.e_l != null && ed.ide.e_l.size() > 0) {
					ed.ide.showingErrors();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A "Fold/Unfold Block" command does not return, so it also goes on to hide the popup.
	 * readyTimer returns early, and any other source, such as hideTimer, hides the popup and stops
	 * hideTimer.
	 */
	public void actionPerformed(ActionEvent evt) {
		
		try {

			try {
				if (evt.getActionCommand().equals("Fold/Unfold Block")) {
					rightFold();
				}
			} catch (Exception ex) {
			}

			if (evt.getSource() == readyTimer) {
				readyTimer.stop();
				ed.ready2 = true;
				return;
			}

			popupVisible = false;
			errWindow.hide();
			hideTimer.stop();

		} catch (Throwable e) {
		}

	}

	/**
	 * Builds a Swing HTML label text from an error message. "<identifier>" loses its brackets so
	 * the label does not read it as a tag, and newlines become <br>. Leading indentation is
	 * trimmed, and spaces and tabs become &nbsp;. If anything throws, the message comes back with
	 * only the placeholder change.
	 */
	private String toHtml(String s) { // for error messages
		try {

			// Both spellings are replaced because an angle-bracketed word would otherwise be taken
			// by the HTML label as a tag.
			s = TJIUtils.replaceWith(s, "<identifier>", "identifier");
			s = TJIUtils.replaceWith(s, "<Identifier>", "identifier");

			String s1 = "3";

			if( ! ed.ide.jver.startsWith( "1.3"))
				s1 = "3";

			String s4 = "<html><font face='Verdana' size='" + s1 + "'>" + s
					+ "</font></html>";
			String s5 = TJIUtils.replaceWith(s4, "\n", "<br>");
			try {
				int ii = 0;
				int jj = 0, z = 0;
				// drop up to 20 tabs, then as many runs of 8 spaces
				while (ii >= 0 && jj < 20 && z < 10000) {
					z++;
					ii = s5.indexOf("\t", ii);
					if (ii >= 0) {
						String s6 = s5.substring(0, ii);
						String s7 = s5.substring(ii + 1, s5.length());
						s5 = s6 + s7;
						jj++;
					}
				}
				// Removes one run of eight spaces for each tab removed, searching from where the
				// tab scan stopped. E.g. "\t\tint x" sets jj to 2, so up to two 8-space runs also
				// go.
				for( int io = 0; io < jj; io++) {
					ii = s5.indexOf( "        ", ii);
					if (ii >= 0) {
						String s6 = s5.substring(0, ii);
						String s7 = s5.substring(ii + 8, s5.length());
						s5 = s6 + s7;
					}
				}
			} catch (Exception ex) {
			}

			// Every space becomes &nbsp;, including those inside the wrapping font tag, so the
			// next two lines restore the tag's attribute separators.
			s5 = TJIUtils.replaceWith(s5, " ", "&nbsp;");
			s5 = TJIUtils.replaceWith(s5, "<font&nbsp;", "<font ");
			s5 = TJIUtils.replaceWith(s5, "'&nbsp;size=", "' size=");
			// Tabs beyond the 20 removed above are widened to eight non-breaking spaces.
			s5 = TJIUtils.replaceWith(s5, "\t", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

			try {

				// colour the last two lines of the message
				int i6 = s5.lastIndexOf("<br>", s5.lastIndexOf("<br>") - 1);
				if (i6 > 0) {
					String s2a = s5.substring(0, i6 + 4);
					String s3a = s5.substring((i6 + 4), s5.length());
					s5 = s2a + "<font color='#0D00B0'>" + s3a;
				}

			} catch (Exception e9) {
			}

			return s5;

		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Also syncs lineHeight, which showErr uses to lift the popup above the pointer row.
	 */
	public int getLineHeight() {
		lineHeight = componentFontHeight;
		return lineHeight;
	}

	// ****************showErr()***********************
	public void showErr(String msg, int x, int y) {
		// The window is built once and reused. Its text changes only while it is hidden, so a
		// visible popup keeps its message until hidden.
		try {

			if (errWindow == null) {
				errWindow = new JWindow( ed.ide);
				errLabel = new JLabel();
				errLabel.setFont(efont);
				errLabel.setForeground(Color.black);
				errorPanel = (JPanel) errWindow.getContentPane();
				errorPanel.setLayout(new BorderLayout());
				errorPanel.setBorder(new CompoundBorder(new CompoundBorder(
						new LineBorder(Color.black), new LineBorder(Color.red)),
						new EmptyBorder(4, 7, 4, 7)));
				errorPanel.add("Center", errLabel);

			}

			if (!errWindow.isVisible()) {
				
				errLabel.setText( msg);
				errorPanel.setBackground(new Color(255, 235, 235));
				errWindow.pack();
				// Puts the window's bottom edge just above the pointer row. E.g. y 500, line
				// height 17 and window height 60 give top 500 - 17 + 6 - 60 = 429.
				errWindow
						.setLocation(x, y-getLineHeight() + 6 - errWindow.getHeight());
				errWindow.show();
			}
		} catch (Exception e) {
		}

	}

	// ********JavaContext()***************

	public JavaContext( int i, int j, int k, Editor ed) {

		try {
			className = ed.getEditorFilename().toString();
			if (className.endsWith(".java"))
				className = className.substring(0, (className.length() - 5));
		} catch (Throwable e) {
		}

		try {
			try {
				// Desktop font-smoothing hints, applied on every paint when the platform supplies
				// them; otherwise the field stays null.
				desktopHints = (Map) Toolkit.getDefaultToolkit()
						.getDesktopProperty("awt.font.desktophints");
			} catch (Exception e35) {
			}

			try {
				// Removes any handlers of the two gutter classes already on the text pane ed.ed,
				// then new ones are added below.
				MouseListener ml[] = ed.ed.getMouseListeners();
				for (int i9 = 0; i9 < ml.length; i9++) {
					if (ml[i9] instanceof GutterMouseHandler) {
						ed.ed.removeMouseListener(ml[i9]);
					}
				}

				MouseMotionListener mml[] = ed.ed
						.getMouseMotionListeners();
				for (int i9 = 0; i9 < mml.length; i9++) {
					if (mml[i9] instanceof ErrorHoverListener) {
						ed.ed.removeMouseMotionListener(mml[i9]);
					}
				}

			} catch (Throwable t) {
			}

			try {
				gutterListener = new GutterMouseHandler();
				if (ed != null){
					ed.addMouseListener(gutterListener);
				} 
			} catch (Throwable t) {
			}

			try {
				hoverListener = new ErrorHoverListener( ed.ed);
				if (ed != null) {
					ed.addMouseMotionListener(hoverListener);
				}
			} catch (Throwable t) {
			}

			// The listeners read this field only when events arrive, so assigning it after
			// creating them is enough.
			this.ed = ed;

			// All icon loads share one try, so one that throws leaves every icon after it null.
			try {
				Image image1 = loadIcon("fc.gif").getImage();
				if (image1 != null) {
					foldClosedIcon = image1;
				}

				Image image2 = loadIcon("fo.gif").getImage();
				if (image2 != null) {
					foldOpenIcon = image2;
				}

				Image image3 = loadIcon("bmn.gif").getImage();
				if (image3 != null) {
					bookmarkIcon = image3;
				}

				Image image99 = loadIcon("g_this.gif").getImage();
				if (image99 != null) {
					currentLineIcon = image99;
				}

				Image image1a = loadIcon("conti.gif").getImage();
				if (image1a != null) {
					continueIcon = image1a;
				}

				Image image2a = loadIcon("arr.gif").getImage();
				if (image2a != null) {
					arrowIcon = image2a;
				}

				Image image2b = loadIcon("arr2.gif").getImage();
				if (image2b != null) {
					arrowBlueIcon = image2b;
				}


				debugIcon = loadIcon("dba.gif").getImage();
				plusIcon = loadIcon("plus.gif").getImage();
				minusIcon = loadIcon("minus.gif").getImage();
				plusDoubleIcon = loadIcon("plus2.gif").getImage();
				minusDoubleIcon = loadIcon("minus2.gif").getImage();
				publicMethodIcon = loadIcon("pubmeth.gif").getImage();
				privateMethodIcon = loadIcon("privmeth.gif").getImage();
				protectedMethodIcon = loadIcon("protmeth.gif").getImage();
				publicConstIcon = loadIcon("pubcon.gif").getImage();
				publicClassIcon = loadIcon("pubclass.gif").getImage();

				publicMethodBoldIcon = loadIcon("pubmethb.gif").getImage();
				privateMethodBoldIcon = loadIcon("privmethb.gif").getImage();
				protectedMethodBoldIcon = loadIcon("protmethb.gif").getImage();
				publicConstBoldIcon = loadIcon("pubconb.gif").getImage();
				publicClassBoldIcon = loadIcon("pubclassb.gif").getImage();

			} catch (Throwable ee) {
			}

			{

				// Gutter fonts are fixed here and do not follow the size chosen in setup.
				lineNumberFont = new Font("Dialog", Font.PLAIN, 10);
				lineNumberFontBold = new Font("Dialog", Font.BOLD, 11);
				
			}

		} catch (Exception e21) {
			System.out.println("ex9872 " + e21);
		}
	}

	// ************setup()****************************************************
	public void setup( int i, int msiz, int mtab) {

		try {

			// In the dark theme the white and black fields are swapped, so black always means the
			// main text colour.
			if( ed.ide.black) {

				cyan = Color.cyan;
				white = Color.black;
				black = Color.white;
				darkRed = lgr;
				darkPink = new Color(255, 190, 50);
				darkBlue = new Color( 162, 155, 255);
				methodColor = new Color( 255, 250, 100);
				purple = new Color( 255, 170, 50);
				purple2 = new Color( 237, 150, 255);
				classColor = purple2;
				green = new Color( 75, 245, 75);
				consta = new Color( 40, 100, 240);

				lgr = new Color( 162, 161, 170);

			} else {
				black = Color.black;
				darkRed = lgr;
				darkPink = new Color( 235, 95, 100);
				darkBlue = new Color( 25, 0, 160);
				methodColor = new Color( 85, 80, 255);
				purple = new Color( 145, 0, 170);
				purple2 = new Color( 165, 0, 190);
				green = new Color( 15, 165, 15);
				white = Color.white;
				cyan = new Color( 0, 170, 180);
				classColor = new Color( 175, 10, 150);
				consta = new Color( 225, 170, 10);
				
				lgr = new Color( 170, 170, 178);
				

			}

			// Overrides the grey chosen in either branch above.
			if( ed.ide.black)
				lgr = lightGrayBlack;
			else
				lgr = lightGrayWhite;

			ps = i - 1;
			this.msiz = msiz;
			this.mtab = mtab;
			int fontSize = 13;

			// msiz maps to a point size: 1 gives 12, 3 gives 14, 4 gives 16, and anything else
			// keeps 13.
			if (this.msiz == 1)
				fontSize = 12;
			if (this.msiz == 3)
				fontSize = 14;
			if (this.msiz == 4)
				fontSize = 16;

			Hashtable map = new Hashtable();

			Font f;
			Font bf;

			// ps 1 or 2 gives Arial, 3 gives Verdana, and any other value gives Courier New.
			if( ps == 1 || ps == 2)
				map.put( TextAttribute.FAMILY, "Arial");
			else if( ps == 3)
				map.put( TextAttribute.FAMILY, "Verdana");
			else
				map.put( TextAttribute.FAMILY, "Courier New");

			map.put( TextAttribute.SIZE, new Float( fontSize));
			map.put( TextAttribute.POSTURE, java.awt.font.TextAttribute.POSTURE_REGULAR);

			// Token fonts are bold from ps 2 upward.
			if( ps < 2)
				map.put( TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_REGULAR);
			else
				map.put( TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_BOLD);

			map.put( TextAttribute.FOREGROUND, darkBlue);
			f = new Font( map);

			// The map is reused for every font, so each new Font copies the attributes current at
			// that moment. A setting stays in force until replaced; e.g. the bold weight set for
			// slot PC lasts until the weight is reset two steps later.
			tokenFonts = new Font[SimpleScanner.NUM_TOKEN_TYPES + 3];

			tokenFonts[0] = f;
			tokenFonts[9] = f;

			map.put( TextAttribute.FOREGROUND, classColor);
			bf = new Font( map);
			tokenFonts[SimpleScanner.CLA] = bf;
			

			map.put( TextAttribute.FOREGROUND, methodColor);
			bf = new Font( map);
			tokenFonts[SimpleScanner.METHOD] = bf;

			map.put( TextAttribute.FOREGROUND, consta);
			f = new Font( map);
			tokenFonts[SimpleScanner.CONSTANT] = f;

			map.put( TextAttribute.FOREGROUND, darkRed);
			f = new Font( map);
			tokenFonts[SimpleScanner.WHITE] = f;
			whiteFont = f;

			map.put( TextAttribute.FOREGROUND, darkPink);
			map.put( TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_BOLD);
			bf = new Font( map);
			tokenFonts[SimpleScanner.PC] = bf;

			if( ps < 2)
				map.put( TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_REGULAR);
			else
				map.put( TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_BOLD);


			map.put( TextAttribute.FOREGROUND, green);
			
			bf = new Font(map);
			tokenFonts[1] = bf;

			map.put( TextAttribute.FOREGROUND, darkBlue);

			// Only the FOREGROUND value in the map when a Font is built matters, so later puts
			// replace earlier ones.
			map.put( TextAttribute.FOREGROUND, black);
			f = new Font( map);
			tokenFonts[5] = f;

			map.put(TextAttribute.FOREGROUND, black);
			f = new Font( map);
			tokenFonts[6] = f;

			map.put( TextAttribute.FOREGROUND, black);

			map.put( TextAttribute.FOREGROUND, darkBlue);

			if( ps == 2)
				map.put( TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_BOLD);

			map.put( TextAttribute.FOREGROUND, black);
			f = new Font( map);

			tokenFonts[7] = f;

			// Slots 2, 3 and 4 share one font in the comment grey.
			map.put( TextAttribute.FOREGROUND, lgr);

			if( ps < 2)
				map.put( TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_REGULAR);

			f = new Font( map);
			tokenFonts[3] = f;
			tokenFonts[4] = f;
			tokenFonts[2] = f;


			map.put( TextAttribute.FOREGROUND, lgr);
			map.put( TextAttribute.POSTURE, java.awt.font.TextAttribute.POSTURE_REGULAR);

			f = new Font( map);

			tokenFonts[10] = f;

			map.put( TextAttribute.FOREGROUND, cyan);

			if( ps < 2)
				map.put( TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_REGULAR);
			else
				map.put( TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_BOLD);

			f = new Font( map);
			tokenFonts[11] = f;

			// Seeds the static row height before any line has been measured.
			componentFontHeight = ed.ed.getFontMetrics( f).getHeight();
			rowHeight = componentFontHeight;

		} catch (Exception e) {
		}

	}

	// ************getTokenStyles()******************************************
	static public Font[] getTokenStyles() {
		return tokenFonts;
	}

	/**
	 * Every element gets its own JavaView, and all of them share this context's scanner, colours
	 * and gutter state.
	 */
	public View create( Element elem) {
		return new JavaView( this, elem);
	}

	/**
	 * Returns null for a slot setup never filled, and throws for a type past the array's end.
	 */
	public Font getFont( int tt) {
		return tokenFonts[tt];
	}

	class JavaView extends PlainView {

		/**
		 * Cleared after every paint, so the first token drawn in the next paint makes
		 * updateSimpleScanner re-range the scanner.
		 */
		boolean lexerValid;
		JavaContext jc;

		JavaView( JavaContext jc, Element part) {

			super( part);
			try {
				this.jc = jc;

				// Only the first view creates the scanner; later views reuse it.
				if (simpleLexer == null)
					simpleLexer = ((Editor.JavaDocument) getDocument())
							.createSimpleScanner();
			} catch (Exception e) {
			}
			lexerValid = false;
		}

		/**
		 * PlainView uses this as the tab width in characters: mtab 2 gives 2, mtab 3 gives 3, and
		 * any other value gives 1.
		 */
		protected int getTabSize() {
			if (jc.mtab == 2)
				return 2;
			if (jc.mtab == 3)
				return 3;
			return 1;
		}

		public void paint( Graphics g, Shape a) {

			try {
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING,
						RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

				try {
					if (desktopHints != null) {
						g2.addRenderingHints(desktopHints);
					}
				} catch (Exception ex2) {
				}

				// ed.lnch is used once. When set, errorLineList is rebuilt from the first five
				// entries of ed.errs, and negative entries are skipped.
				if (ed.lnch) {

					ed.lnch = false;

					errorLineList.removeAllElements();

					int j = 5;

					int i5 = 0;
					try {
						for (i5 = 0; i5 < j; i5++) {
							try {
								int ic = ed.errs[i5];
								if (ic >= 0) {
									Integer ii = boxInt(ic);
									errorLineList.addElement(new Integer(ii
											.intValue()));

								}
							} catch (Exception ex) {
							}
						}

					} catch (Exception ex2) {
					}
				}

				// Reloads the whole document into the scanner before PlainView paints the lines.
				updateSimpleScanner2();

				super.paint( g2, a);
			} catch (Exception e) {
			}

			lexerValid = false;
		}

		/**
		 * Strips leading tabs and adds 8, 16 or 24 pixels for each one, according to ed.mtab, plus
		 * 8 at the end. E.g. "\t\tfoo" with mtab 2 and a text width of 20 gives 20 + 32 + 8 = 60.
		 * An empty string throws on charAt, and the result is 8.
		 */
		private int getWidth( String s, Font ff) {

			int width = 0;

			try {
				FontMetrics fm = ed.ed.getFontMetrics( ff);

				int t = 0;

				while (s.charAt( 0) == '\t') {
					t++;
					s = s.substring( 1, s.length());
				}

				width = fm.stringWidth( s);

				for (int i = 0; i < t; i++) {
					if (ed.mtab == 1)
						width = width + 8;
					if (ed.mtab == 2)
						width = width + 16;
					if (ed.mtab == 3)
						width = width + 24;
				}

			} catch (Exception e) {
			}
			return width + 8;
		}

		/**
		 * Exceptions from one line are swallowed so that the other lines still paint.
		 */
		protected void drawLine( int lineIndex, Graphics g, int x, int y) {
			try {

				super.drawLine( lineIndex, g, x, y);
			} catch (Exception e) {
			}
		}

		/**
		 * Draws with the same code as unselected text, with the flag set so that fold text uses
		 * selTint. Returns -1 on failure.
		 */
		protected int drawSelectedText( Graphics g, int x, int y, int p0, int p1)
				throws BadLocationException {
			int iii = -1;
			try {
				drawingSelection = true;
				iii = drawUnselectedText( g, x, y, p0, p1);
				drawingSelection = false;
			} catch (Exception e) {
			}
			return iii;
		}

		/**
		 * Draws one run p0..p1 of a line. It recollects breakpoints, examines the whole line and
		 * the next one for fold and frame markers, paints the gutter row, then draws each token.
		 * Returns the x after the text, or -1 if anything throws.
		 */
		protected int drawUnselectedText( Graphics g, int x, int y, int p0,
				int p1 ) throws BadLocationException {

			try {


				Graphics2D g2 = (Graphics2D) g;

				// Fills in the class name if the constructor could not get it.
				if (className == null || className.length() == 0) {
					try {
						className = ed.getEditorFilename().toString();
						if (className.endsWith(".java"))
							className = className.substring(0,
									(className.length() - 5));
					} catch (Throwable e) {
					}
				}

				try { // breakpoints, as displayed line numbers
					brksL.removeAllElements();
					int rI;
					int rJ;

					for (int uui = 0; uui < ed.brks.size(); uui++) {

						// Breakpoints are Positions, so their offsets follow edits. ed.lh maps a
						// 1-based document line to its displayed number, and a line missing from
						// the map is left out.
						int qos = ((Position) ed.brks.elementAt(uui))
								.getOffset();

						int iff = ed.getDocument().getDefaultRootElement()
								.getElementIndex(qos);

						iff = iff + 1;

						try {

							int b = ((Integer) ed.lh
									.get(boxInt(iff))).intValue() + 0;
							rI = b;

						} catch (Exception e) {
							rI = -1;
						}

						rJ = rI;

						if (rJ >= 0) {
							brksL.addElement(boxInt(rJ));
						}
					}

				} catch (Throwable e56) {
				}

				try {
					g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING,
							RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				} catch (Throwable et) {
				}

				try {
					if (desktopHints != null) {
						g2.addRenderingHints(desktopHints);
					}
				} catch (Exception ex2) {
				}

				// ************************************************************************

				int textY = y - 1;
				// Row height is the gap between successive baselines. E.g. a first call with y 16
				// sets hei2 to 15; a next call with y 33 sets it to 17. Runs above the lowest one
				// drawn leave hei2 as is.
				if (textY > maxLineY) {
					ed.hei2 = textY - maxLineY;
					maxLineY = textY;
				}
				rowHeight = ed.hei2;

				int start = p0;
				boolean hadAst = false;
				boolean rightFoldComment = false;
				// Takes the file name from the IDE's current editor.
				String filename = ed.ide.editor(ed.ide.currentEditor)
						.getEditorFilename().toString();
				boolean trace = filename.endsWith("trace.txt");

				if (bgTint == null) {
					try {
						Color c = ed.ed.getBackground();
						bgTint = new Color( c.getRed(), c.getGreen() - 1, c
								.getBlue());
						c = ed.selCol;
						selTint = new Color( c.getRed(), c.getGreen() + 1, c
								.getBlue()); 
					} catch (Exception ex) {
					}

				}

				if (!fileTypeChecked) {
					try {

						javafile = filename.endsWith(".java");
						fileTypeChecked = true;
					} catch (Exception ex) {
					}
				}

				javafile = filename.endsWith(".java");

				Document doc = getDocument();

				int tokenStart = start;
				int tokenEnd = start;
				int tt, type;
				int nn = 1;

				// fontMode 3 turns on the method and class icons in the gutter.
				int fontMode = ed.ide.mfnt - 1;

				boolean commentLine = false;
				int x0 = start;

				boolean ROLL = ed.ide.useROLL;
				boolean BOLD = ed.ide.useBOLD;

				String lastLineString = "";
				String lastLineString2 = "";

				boolean startframe = false;

				int lln = -1;
				int startIndexValue = -2;

				int h = 33;
				int b33 = 33;
				boolean rightFold = false;
				boolean startFrame = false;

				root = doc.getDefaultRootElement();

				// the line without fold marker and trailing comment
				String nextLineString2 = "";

				// Index of the document line holding p0. The line text fetched below includes its
				// trailing newline.
				int ei = root.getElementIndex(start);

				if ((javafile || trace || filename.endsWith(".java")) && ei != startIndexValue) { 

					Element tempElement = root.getElement(ei);

					int st = tempElement.getStartOffset();
					int en = tempElement.getEndOffset();

					lastLineString = doc.getText(st, en - st);

					String nextLineString = lastLineString;
					String nextNextLineString = "";

					try {
						// The following line, trimmed and cut at its fold marker; a failure, such
						// as on the last line, leaves it empty.
						Element tempElement2 = root.getElement(ei + 1);
						int st2 = tempElement2.getStartOffset();
						int en2 = tempElement2.getEndOffset();
						nextNextLineString = doc.getText(st2, en2 - st2).trim();

						int p2 = nextNextLineString.indexOf("¬");
						if (p2 > 0) {
							nextNextLineString = nextNextLineString
									.substring(0, p2);
						}

					} catch (Throwable th) {
					}

					nextLineString2 = nextLineString;
					lastLineString2 = nextLineString;

					// Strips the fold marker and then any "//" comment. A "::" after "//" marks a
					// bookmark; e.g. "foo(); // :: x" sets hadAst and leaves "foo(); ".
					int p = nextLineString2.indexOf("¬"); 
					if (p >= 0) {
						nextLineString2 = nextLineString2.substring(0, p);
					}

					int p2 = nextLineString2.indexOf("//");
					if (p2 >= 0) {

						int p3 = nextLineString2.indexOf("::", p2);
						if (p3 > 0) { 
							hadAst = true;
						}
						nextLineString2 = nextLineString2.substring(0, p2); 
					}

					String lastLineTrimmed = nextLineString2.trim();

					try {

						char cf = nextLineString2.charAt(0);

						if (nextLineString2.length() > 1 && cf == '\t'
								&& nextLineString2.charAt(1) != '\t'
								|| nextLineString2.length() > 0 && cf != '\t') {

							if ((lastLineTrimmed.endsWith("{")) || (nextNextLineString.equals("{"))) {

								char cp = ed.colbuf.charAt( en);
								if (cp != 'c')
									if (lastLineTrimmed.length() > 1)
										startframe = true;
							}
						}

						if (nextLineString2.length() > 1 && cf == '\t'
								&& nextLineString2.charAt(1) != '\t'
								|| nextLineString2.length() > 0 && cf != '\t') {
							if (lastLineTrimmed.endsWith("}")) {
								if (!(lastLineTrimmed.indexOf("=") >= 0)) {
									if (lastLineTrimmed.indexOf("(") > 0) {

										char cp = ed.colbuf.charAt(en);
										if (cp != 'c') {
											startframe = true; 
										}

									}
								}

							}
						}

					} catch (Exception e) {
					}

					if (javafile || trace || filename.endsWith(".java")) {

						if (ROLL) {

							try {
								if (nextLineString.indexOf("¬") >= 0) {
									rightFold = true;
								}
								if (nextLineString.charAt(0) == '\t') {

									if (lastLineTrimmed.endsWith("{")) {
										startFrame = true; 
									}
								}

								if (nextLineString.trim().startsWith("/*")) {
									if (nextLineString.trim().indexOf("*/") < 0) {
										startFrame = true; 
									}
								}
							} catch (Exception e) {
							}

							try {
								if (trace) {
									if (lastLineTrimmed.startsWith("STARTING")) {
										if (nextLineString.startsWith("\t")) {
											startFrame = true; 
										}
									}

								}
							} catch (Exception ee) {
							}

						}

					}

				}

				g2.setFont(lineNumberFont);

				// b is the 1-based line number. With folding on, it becomes the displayed number
				// from ed.lh, or -1 if that line is missing.
				nn = ei;
				int b = nn + 1;
				Integer bi = boxInt(b);

				if ((javafile || trace) && ed.ide.useROLL
						&& ed.lh.size() > 0) {

					// line number (start)
					try {

						b = ((Integer) ed.lh.get(bi))
								.intValue();

					} catch (Exception e) {
						b = -1;
					}
				}

				int cp = ed.getLineNoForPos(ed.getCaretPosition());

				g2.setColor( gutterColor);
				// The gutter number column is 24 pixels wide. The hover listener (x > 24) and the
				// right-click test (x < 25) use the same edge.
				int vx = 24;
				int sxm1 = vx - 1;
				int sxp1 = vx + 1;
				// Top of the row, assuming the baseline sits 14 pixels below it.
				int syh = y - 14;
				int syhh = syh + rowHeight;

				if (fontMode == 3 && msiz > 1 && mtab > 1) {
					try {

						if (!ed.ide.black) {

							String lastLineTrimmed = nextLineString2.trim();
							// Treats a tab-indented line whose method start lies within 3
							// characters of p0 as a method head. A constructor is one containing
							// className followed by space or "("; otherwise public and private get
							// their own icons and any other gets the protected one.
							if (nextLineString2.startsWith("\t")
									&& ed.getMStartForPos(start) > 0
									&& start - ed.getMStartForPos(start) < 3) // normal method
							{
								boolean cc = (lastLineTrimmed.indexOf( "class ") == 0 || nextLineString2.indexOf( " class ") > 0);
								
								if( ! cc) { 
									if( nextLineString2.indexOf( className + " ") >= 0 || nextLineString2.indexOf( className + "(") >= 0) // class constructor
										g2.drawImage( publicConstIcon, vx + 14 + 24, syh + 1, ed.ed);
									else if (lastLineTrimmed.startsWith("public ")) {

										g2.drawImage( publicMethodIcon, vx + 14 + 24, syh + 1, ed.ed);
									}

									else if (lastLineTrimmed.startsWith("private ")) {
										g2.drawImage( privateMethodIcon, vx + 14 + 24, syh + 1, ed.ed);
										
									} else {
										g2.drawImage(protectedMethodIcon, vx + 14 + 24, syh + 1, ed.ed);
									}
								} else { // class/interface
									g2.drawImage( publicClassIcon, vx + 14 + 24, syh + 1, ed.ed);
								}
							}

							// A top-level declaration line with no "=" and no "(" also gets a
							// class icon, in the fold column.
							if (nextLineString2.indexOf(" class ") >= 0
									|| nextLineString2.indexOf(" interface ") >= 0
									|| nextLineString2.indexOf("class ") == 0
									|| nextLineString2.indexOf("interface ") == 0
									|| nextLineString2.indexOf("\tclass ") >= 0
									|| nextLineString2.indexOf("\tinterface ") >= 0
									) { // class declaration

								if (!(nextLineString2.indexOf("=") >= 0)
										&& nextLineString2.indexOf("(") < 0
										&& nextLineString2.charAt(0) != '\t') {
									g2.drawImage(publicClassIcon, vx + 11, syh + 1, ed.ed);
								}
							}

						} else { // black

							String lastLineTrimmed = nextLineString2.trim();

							// Same decisions as the light theme, using the bold icon set.
							if (nextLineString2.startsWith("\t") && ed.getMStartForPos(start) > 0
									&& start - ed.getMStartForPos(start) < 3) // normal method
							{
								boolean cc = (lastLineTrimmed.indexOf( "class ") == 0 || nextLineString2.indexOf( " class ") > 0);
								if( ! cc) {
									if( nextLineString2.indexOf( className + " ") >= 0 || nextLineString2.indexOf( className + "(") >= 0) { // class constructor
										g2.drawImage(publicConstBoldIcon, vx + 14 + 24, syh + 1, ed.ed);
									} else if (lastLineTrimmed.startsWith("public ")) {

										g2.drawImage( publicMethodBoldIcon, vx + 14 + 24, syh + 1, ed.ed);
									}

									else if (lastLineTrimmed.startsWith("private ")) {
										g2.drawImage( privateMethodBoldIcon, vx + 14 + 24, syh + 1, ed.ed);
										
									} else {
										g2.drawImage(protectedMethodBoldIcon, vx + 14 + 24, syh + 1, ed.ed);
									}
								} else { // class/interface
									g2.drawImage( publicClassBoldIcon, vx + 14 + 24, syh + 1, ed.ed);
								}

							}

							if (nextLineString2.indexOf(" class ") >= 0
									|| nextLineString2.indexOf(" interface ") >= 0
									|| nextLineString2.indexOf("class ") == 0
									|| nextLineString2.indexOf("interface ") == 0
									|| nextLineString2.indexOf("\tclass ") >= 0
									|| nextLineString2.indexOf("\tinterface ") >= 0
									) { // class declaration

								if (!(nextLineString2.indexOf("=") >= 0)
										&& nextLineString2.indexOf("(") < 0
										&& nextLineString2.charAt(0) != '\t') {
									g2.drawImage(publicClassBoldIcon, vx + 11, syh + 1, ed.ed);
								}
							}
						}

					} catch (Throwable th) {
					}
				}

				if ((javafile || trace) && ROLL) {

					// Draws the vertical guide for lines inside a method; on the method's first
					// line it starts 5 pixels lower.
					if (ed.getMStartForPos(start) > 0) {

						int offs = 0;
						if (ed.getMStartForPos(start) == start) {
							offs = 5;
						}
						g2.drawLine( vx + 10, syh + 1 + offs, vx + 10, syh + 1 + rowHeight);
					}

					// The double icons mark openers or folds indented by two tabs.
					if (startFrame && !rightFold) {
						if (nextLineString2.startsWith("\t\t")) {
							g2.drawImage( minusDoubleIcon, vx + 4, syh + 3, ed.ed);
						} else {
							g2.drawImage( minusIcon, vx + 4, syh + 3, ed.ed);
						}
					}

					if (rightFold || ed.nodes.contains(bi)) {
						if (nextLineString2.startsWith("\t\t")) {
							g2.drawImage( plusDoubleIcon, vx + 4, syh + 3, ed.ed);
						} else {
							g2.drawImage( plusIcon, vx + 4, syh + 3, ed.ed);
						}
					}

				}

				// The fill covers only x 0 to 23, so the markers drawn right of the column stay
				// visible.
				g2.fillRect( 0, syh + 1, vx, rowHeight); 
				int ik = 1;
				try { 

					if ((javafile || trace) && ROLL && startFrame && !rightFold)
						ik = 0;
				} catch (Throwable e) {
				}

				g2.setColor(Color.black);

				String s = String.valueOf( b);

				// A breakpoint row is boxed in yellow, matched on its displayed number.
				if (javafile && brksL.contains(boxInt(b))) {
					g2.setColor(Color.yellow);
					g2.fillRect( 0, syh, vx, rowHeight); 
					g2.setColor(Color.black);
					g2.drawRect( 0, syh, vx, rowHeight); 
				}

				try {

					// Draws a 3-pixel bar when ed.cli flags this row (index b - 1) and the row
					// holds code.
					if( b > 0 && ed.cli[ b - 1] == 1 && nextLineString2.trim().length() > 0) {
						g2.setColor( caretLineColor);
						g2.fillRect( vx - 3, syh, 3, rowHeight);
					}
				} catch( Throwable e) {
				}
				
				if( lastLineString2.indexOf("¬") > 0) { // folded line: check the lines it hides
					
					int caretInsideFold = 0;
					int zz = lastLineString2.indexOf("¬");
					// len spans from the first to the last fold marker, inclusive. E.g. markers at
					// 10 and 13 give 4, so cli[b] through cli[b+3] are checked.
					int len = lastLineString2.lastIndexOf("¬") - zz + 1;
					
					try {
						for( int it = b; it < b + len; it++ ) {
							if( ed.cli[ it] == 1)
								caretInsideFold = 1;
						}

					} catch( Throwable e) {}
					
					if( caretInsideFold == 1) {
						int sxxm3 = vx - 3;
						int syyh = syh;
						g2.fillRect( sxxm3, syyh, 3, rowHeight);
					}
					
				}

				g2.setColor(Color.black); // restore

				int yo = (y - 1);
				if (yo < 0)
					yo = 0;
				int todo = 0;
				int yii = yo;

				// Nudges the number's baseline by row height: 16 or less moves it up 1, 20 moves
				// it down 1, and 21 or more moves it down 2.
				if ((rowHeight <= 16))
					yii = yii - 1;

				if (rowHeight >= 20)
					yii = yii + 1;

				if (rowHeight >= 21)
					yii = yii + 1;

				// trace.txt shows no line numbers.
				if (!trace)
					g2.drawString( s, 2, yii); // line numbers

				if (ed.bml == b) {
					if (ed.bml >= 0)
						g2.drawImage(continueIcon, 14, y - 13, ed.ed);
				}

				int ah = 6;
				if ((javafile || trace) && ed.ide.inDebug) {
					if (ed.dbl == (b - todo)) {
						try {
							g2.drawImage( debugIcon, ah, y - 13, ed.ed);
						} catch (Throwable e) {
						}
						lastActiveLine = cp;
					}
				}

				if (hadAst) {
					g2.drawImage( bookmarkIcon, 13, y - 11, ed.ed);
				}

				// errorLineList holds zero-based rows, so the 1-based b is lowered by one before
				// the lookup.
				if( (javafile || trace) && ed.ide.logic <= 0 && ed.errs[ 0] >= 0 && errorLineList.contains( new Integer( b - 1 ))) {
					g2.drawImage( currentLineIcon, ah, y - 13, ed.ed);
				}

				Vector x2;
				// Tokens equal to a class name in the current project are drawn with font slot 16.
				x2 = ed.ide.project( ed.ide.currentProject).getClassNames();

				while (tokenStart < p1) {

					int typ = 0;
					updateSimpleScanner( tokenStart);

					type = simpleLexer.token;

					Font myf = getFont(type);

					// Clipped so that a token running past this run is drawn only up to p1.
					tokenEnd = Math.min( simpleLexer.getEndOffset(), p1); 

					boolean stilll = false;

					try {

						if ( javafile || trace )  { 

							// Pads colbuf with 'n' so that every offset up to p1 can be marked.
							// The marks include tokenEnd, which the next token then rewrites.
							while (ed.colbuf.length() < (p1 + 1)) {
								ed.colbuf.append( "nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn");
							}

							// 'c' marks positions inside comments and strings
							for (int cn = tokenStart; cn <= tokenEnd ; cn++) {

								if( !( (type == 3) || (type == 4) || (type == 1) || (type == 2) || (type == 10)))
									ed.colbuf.setCharAt(cn, 'n');
								else {
									ed.colbuf.setCharAt(cn, 'c');
									stilll = true;
								}
							}
						}

					} catch (Exception e88) {
					}

					// Stops if the scanner could not reach p0.
					if (tokenEnd < tokenStart)
						return x;

					Segment ts = getLineBuffer();

					tt = type;

					boolean isBold = false;

					try {
						if ((javafile || trace) && (ed.ide.useBOLD && ed.ba.length > ei
								&& ed.ba[ei] == 1 && ed.ide.logic <= 0)) {
							isBold = true;
						}
					} catch (Exception e8) {
					}

					doc.getText(tokenStart, tokenEnd - tokenStart, ts);
					previousText = currentText;
					currentText = ts.toString();

					// Tokens containing brackets, braces or semicolons take font 7, except types
					// 1, 2, 3, 4 and 10.
					if (currentText.indexOf("(") >= 0 || currentText.indexOf(")") >= 0 || currentText.indexOf("{") >= 0
							|| currentText.indexOf("}") >= 0 || currentText.indexOf(";") >= 0) {
						if ((tt != 2) && (!(tt == 1) && (!(tt == 3) && (!(tt == 4) && !(tt == 10))))) {
							myf = getFont(7);
							tt = 7;
						}
					}

					if( x2.contains( currentText.trim()))
						myf = getFont( 16);
					
					g2.setFont(myf);
					Color my;
					g2.setColor(my = (Color) (myf.getAttributes()
								.get(java.awt.font.TextAttribute.FOREGROUND)));

					// A token containing the fold marker switches to font 2, made bold only on
					// bold lines that are not comments.
					if (currentText.indexOf("¬") >= 0) {

						myf = getFont(2); 
						g2.setFont(myf);

						if ((javafile || trace) && BOLD && fontMode == 0 && isBold && !commentLine
								&& !g2.getColor().equals(darkRed) && ed.ide.logic <= 0) {
							myf = myf.deriveFont(Font.BOLD);
							g2.setFont(myf);
						}

						g2.setColor(my = (Color) (myf.getAttributes()
									.get(java.awt.font.TextAttribute.FOREGROUND)));

					}

					if ((javafile || trace) && BOLD) {

						// Once a "//" token is seen, commentLine stays set for the rest of this
						// run.
						if (currentText.trim().startsWith("//")) {
							commentLine = true;
							if (ed.ide.logic <= 0) {
								g2.setColor(darkRed);
							}
						}
					}

					String lll3 = currentText.trim();
					boolean ccl = false;
					boolean jj9 = lll3.indexOf("}") >= 0
							|| lll3.indexOf( "{") >= 0; 
					// For scanner file type 1, braces are drawn in darkPink.
					if (simpleLexer.fileType == 1 && jj9 && ed.ide.logic <= 0) {
						g2.setColor( darkPink);
					}

					if (javafile || trace) {
						boolean symb5 = lll3.indexOf("}") >= 0
								|| lll3.indexOf( "{") >= 0; 
						String ll4 = " " + lll3 + " "; // pad for string match
						if (blacksymbs.indexOf(ll4) >= 0)
							jj9 = true; // symbols
						if (lll3.indexOf( ")") >= 0 || lll3.indexOf( "(") >= 0)
							jj9 = true;
						if (lll3.indexOf( ";") >= 0 || lll3.indexOf( "*") >= 0) // symbols
							jj9 = true;

						// A marker token that is not a block comment sets rightFoldComment, and
						// every later token of this run is then drawn in bgTint (selTint while
						// selecting).
						boolean cl = currentText.indexOf("¬") >= 0 ? true : false; 
						if (cl && currentText.indexOf("/*") < 0)
							ccl = cl;
						if (ccl)
							rightFoldComment = ccl;

						lll3 = currentText.trim();

						// On top-level lines, very dark grey text turns dark blue, and dark blue
						// turns to the main text colour on lines declaring class, interface,
						// implements or extends. Color.equals compares RGB values.
						if (lastLineString.length() > 0) {
							if (lastLineString.charAt(0) != '\t') {

								if (g2.getColor().equals( brown))
									g2.setColor( darkBlue);

								if (g2.getColor().equals( darkBlue) && lastLineString.indexOf( "class ") >= 0)
									g2.setColor( black);

								if (g2.getColor().equals( darkBlue) && lastLineString.indexOf( "interface ") >= 0)
									g2.setColor( black);

								if (g2.getColor().equals( darkBlue) && lastLineString.indexOf( "implements ") >= 0)
									g2.setColor( black);

								if (g2.getColor().equals( darkBlue) && lastLineString.indexOf("extends ") >= 0)
									g2.setColor( black);

							}
						}

					}

					lastToken = lll3; 

					if (ccl || rightFoldComment) {
						g2.setColor( bgTint);
						if (drawingSelection) {
							g2.setColor( selTint);
						}
					}

					int nsx = x;

					// text before the fold marker is drawn normally, the rest in the fold style
					int i = currentText.indexOf("¬");
					int k = i;
					if (k >= 0) {
						int stp = ts.offset;
						int lp = ts.count;

						// Limits the segment to the text before the marker; e.g. "abc¬¬" gives k =
						// 3, and "abc" is drawn first. A marker at the very start leaves k at 0
						// and draws nothing here.
						if (k > 0)
							ts.count = k;
						else
							k = 0; 

						if (k > 0) {
							g2.setColor( darkRed);
							if (currentText.indexOf("¬") >= 0) {
								myf = getFont(2);
								g2.setFont(myf);
								g2.setColor(my = (Color) (myf
										.getAttributes()
										.get(java.awt.font.TextAttribute.FOREGROUND)));

								if( drawingSelection)
									g2.setColor( selTint);
							}

							x = Utilities.drawTabbedText(ts, x, textY, (Graphics) g2,this, tokenStart);
						}

						g2.setColor( bgTint);

						// Moves the segment onto the part from the marker to the token's end.
						ts.offset = stp + k;
						ts.count = lp - k;

						if ( tokenStart > ed.ed.getSelectionStart() && tokenStart <= ed.ed.getSelectionEnd())
							g2.setColor( selTint);

						if (currentText.indexOf("¬") >= 0) {
							myf = getFont(12); 
							g2.setFont(myf);
							g2.setColor(my = (Color) (myf.getAttributes()
										.get(java.awt.font.TextAttribute.FOREGROUND)));

							if ( tokenStart > ed.ed.getSelectionStart() && tokenStart <= ed.ed.getSelectionEnd())
								g2.setColor( selTint);

							if (drawingSelection)
								g2.setColor( selTint);

						}

						x = Utilities.drawTabbedText(ts, x, textY, (Graphics) null, this, tokenStart + k);

						g2.setColor( darkRed);

					} else {
						x = Utilities.drawTabbedText(ts, x, textY, (Graphics) g2, this, tokenStart);
					}

					// Advances to the next token; the loop ends once p1 is reached.
					tokenStart = tokenEnd;

				}

				return x;

			} catch (Exception e21) {
				return -1;
			}
		}

		private ImageIcon loadIcon(String fname) {
			ImageIcon ic = null;
			try {

				if (this.getClass().getResource(fname) != null)
					ic = new ImageIcon(this.getClass().getResource(fname));

				if (ic == null)
					ic = new ImageIcon(fname);
			} catch (Exception ex) {
			}
			return ic;
		}

		/**
		 * Reloads the whole text on every paint so that scanner offsets match the document.
		 */
		private void updateSimpleScanner2() {
			try {
				Editor.JavaDocument doc = (Editor.JavaDocument) getDocument();
				simpleLexer.setText(doc.getText(0, doc.getLength()));
			} catch (Exception e) {
			}
		}

		/**
		 * The scanner only moves forward, so within one paint the positions must be asked for in
		 * increasing order, as PlainView's top-down line order gives. If pos is already inside the
		 * current token, nothing is scanned and that token is reused.
		 */
		private void updateSimpleScanner( int pos) {

			try {
				if (!lexerValid) {
					Editor.JavaDocument doc = (Editor.JavaDocument) getDocument();
					simpleLexer.setRange( pos, doc.getLength());
					lexerValid = true;
				}

				int i = 0;
				int lastOffs = -1;

				// scan until the token reaching past pos; stop if the scanner makes no progress
				while (simpleLexer.getEndOffset() <= pos) {
					simpleLexer.scan();
					int offs = simpleLexer.getEndOffset();
					// Stops if a scan leaves the end offset unchanged, which would otherwise loop
					// forever.
					if (offs == lastOffs)
						return;
					lastOffs = offs;
				}
			} catch (Exception e) {
			}
		}

	}

	class ErrorHoverListener extends MouseMotionAdapter {
		JTextPane edit;

		public ErrorHoverListener( JTextPane c) {
			edit = c;
		}

		/**
		 * Pointer x beyond 24 starts the hide timer. Inside the gutter, the row is y / rowHeight,
		 * zero-based and mapped through ed.lh when folding is on, then compared with ed.errs. E.g.
		 * y 85 and rowHeight 17 give row 5, and an ed.lh entry 6→10 makes it 9.
		 */
		public void mouseMoved( MouseEvent evt) {

			try {

				int mx = evt.getX();
				int line = -1;

				if (mx > 24) {
					if (errWindow.isVisible())
						hideTimer.start();
					lastHoverLine = -1;
					return;
				}

				hideTimer.stop();

				if (ed.eh.size() > 0) {

					lineHeight = rowHeight;

					line = evt.getY(); 
					line = 0 + (line / lineHeight);

					int locY = line;
					Integer obi3 = boxInt(locY);

					try { 
						if ((javafile || ed.getEditorFilename().toString()
								.endsWith("trace.txt"))
								&& ed.ide.useROLL && ed.lh.size() > 0) {

							// line number (start)
							try {

								locY = ((Integer) ed.lh
										.get(boxInt(line + 1))).intValue() - 1;

							} catch (Exception e) {
								locY = -1;
							}
						}
						line = locY; 

					} catch (Exception e) {
					}


					// Moving to another row hides the popup, so that showErr, which fills only a
					// hidden window, can show the new message.
					if (line != lastHoverLine) {
						if (!(errWindow == null))
							errWindow.hide();
					}

					lastHoverLine = line;
					String s = "";
					String filename = ed.getEditorFilename().toString();
					int k = 0;
					// k keeps only the first matching error; its text gets a trailing "^" line
					// before the HTML conversion.
					for (int i4 = 0; i4 < ed.errs.length; i4++) {
						if (line == ed.errs[i4]) {
							if (k == 0) {
								s = ed.errs5[i4];
								if (!s.endsWith("^")) {
									if (s.endsWith( "\n") || s.endsWith( "\t") || s.endsWith( " "))
										s = s + "^";
									else
										s = s + "\n^";
								}

								obi3 = boxInt(line + 1);

								if (ed.ide.useROLL && ed.lh.size() > 0) {

									// line number (start)
									try {

										line = ((Integer) ed.lh
												.get(obi3)).intValue() - 1;

									} catch (Exception e) {
										line = 0;
									}
								}

								s = toHtml( "<font color='#000000'>" + s.trim());

							}
							k = 1;
						}
					}

					if (k == 1) {
						// The caret markers added above are blanked after conversion.
						s = s.toString().replace('^', ' ');
						s = TJIUtils.replaceWith(s, "location:", "location :");

						int k3 = 42;

						// x is a fixed screen coordinate of 42; y is the pane's screen y plus the
						// pointer y.
						showErr( s, k3, (int) ( edit.getLocationOnScreen().getY() + evt.getY() ));
					}
				}

			} catch (Exception e) {
			}

		}
	}

	class GutterMouseHandler extends MouseAdapter {
		int clickCount = 0;

		public void mousePressed( MouseEvent evt) {

			int mods = evt.getModifiers();

			// Rows of 7 pixels or less are treated as not yet measured, and the press is ignored.
			if (ed.hei2 <= 7) {
				return;
			}

			// 1-based row from the press; e.g. y 40 with hei2 17 gives 1 + 37 / 17 = 3.
			int line = 1 + ((evt.getY() - 3) / ed.hei2);
			int locY = -1;

			// right click on the line numbers toggles a breakpoint
			if (evt.getX() < 25 && mods == InputEvent.BUTTON3_MASK) {

				locY = line; 

				try {
					if (javafile && ed.ide.useROLL) {

						// line number (start)
						try {

							Integer obi3 = boxInt(line);
							locY = (Integer) ed.lh.get(obi3);

						} catch (Exception e) {
							locY = -1;
						}
					}

					Element root = ed.ed.getDocument()
							.getDefaultRootElement();
					// The breakpoint goes on the row clicked, with the caret moved to that line's
					// start.
					Element tempElement = root.getElement(line - 1);
					int st = tempElement.getStartOffset();

					ed.setCaretPosition(st);
					super.mousePressed( evt);

					// Runs after the caret move settles. A breakpoint already on the caret line is
					// removed (the last one found, if several), otherwise a new Position is added
					// there; then ed.pi() runs.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try {

								Element rt = ed.getDocument().getDefaultRootElement();
								int ln = rt.getElementIndex(ed.getCaretPosition());
								Position p = null;
								for (int q = 0; q < ed.brks.size(); q++) {
									Position o = (Position) ed.brks.elementAt(q);
									if (rt.getElementIndex(o.getOffset()) == ln)
										p = o;
								}
								if (p != null) {
									ed.getDocument().remBrk(ed.brks.indexOf(p));
								} else {
									ed.brks.addElement(ed.getDocument()
											.createPosition(ed.getCaretPosition()));
								}
								ed.pi();

							} catch (Exception e) {
							}
						}

					});

					// Returns so that a right-click on the numbers does not also fold.
					return;

				} catch (Exception exx) {
					line = locY;
				}
			}

			try {
				ed.clearZ();
			} catch (Exception ee33) {
			}

			if (ed.hei2 <= 7)
				return;
			// Recomputed for all other presses and kept for rightFold.
			line = 1 + ((evt.getY() - 3) / ed.hei2);
			clickLine = line;

			try {
				// When ed.ide.logic is positive, gutter presses neither fold nor move the line
				// range.
				if (ed.ide.logic > 0)
					return;
			} catch (Exception ee) {
			}

			try {
				// The fold column spans x 24 to 42. A right-click there runs rightFold, which
				// clears ed.keep; any other button sets ed.keep, resets qTog and rolls up the row
				// directly.
				if ((evt.getX() >= 24) && (evt.getX() <= 42)) {
					if (ed.ide.logic <= 0 && mods == InputEvent.BUTTON3_MASK && ed.ide.useROLL)
						rightFold();
					else if (ed.ide.logic <= 0 && ed.ide.useROLL) {

						ed.keep = true;
						String filename = ed.getEditorFilename().toString();
						boolean trace = filename.endsWith("trace.txt");

						if ( filename.endsWith( ".java") || trace ) { 

							ed.ide.qTog = 0;
							rollup( line);

							if( ed.ide.e_l != null && ed.ide.e_l.size() > 0)
								ed.ide.showingErrors();
						}

					}

				}

				try {

					// Collapses the selection at the caret and stores the caret line's start and
					// end as Positions, so both follow later edits.
					ed.ed.setSelectionEnd(ed.getCaretPosition()); 
					Element root = ed.ed.getDocument()
							.getDefaultRootElement();
					Element tempElement = root.getElement(root
							.getElementIndex(ed.ed.getCaretPosition()));
					int st = tempElement.getStartOffset();
					int en = tempElement.getEndOffset();

					ed.lspos = ed.ed.getDocument().createPosition( st);
					ed.lepos = ed.ed.getDocument().createPosition( en);
					ed.pi();

				} catch (Exception e) {
				}

			} catch (Exception ee) {
				System.out.println("ex " + ee);
			}

		}

	}

}
