import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseMotionListener;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleContext;

public class Editor implements ChangeListener, DocumentListener, CaretListener, KeyListener, MouseMotionListener, FocusListener, ActionListener {
	public boolean toad = true;

	FH fh;

	Color edBkCol = Color.white;

	int esiz = 650;

	UnderlineHighlighter uhl_b;

	private int kp = 0;

	private StringBuffer editorFilename;

	private StringBuffer editorDirectory;

	public JavaDocument doc = null;

	private MyCaret caret;

	private StringBuffer allText;

	public Ide ide;

	private IdeToolBar butts;

	public KTextPane ed;

	public int[] errs = new int[15];

	public int[] errs3 = new int[15];

	public int[] errs4 = new int[15];

	public Position[] errs4p = new Position[15];

	public String[] errs5 = new String[15];

	public boolean lnch = false;

	public boolean keyPressed = false;

	private ClassTab classTab;

	public boolean doingCC = false;

	public boolean doingCC2 = false;

	public boolean wassel = false;

	SimpleAttributeSet set;

	public int CO = 1;

	JavaEditorKit editorKit = null;

	Color zcolor = new Color(255, 252, 170);

	int fileType = 0;

	public int mfnt = 4;

	public int msiz = 2;

	public int mtab = 2;

	KHighlighter highlighter;

	Highlighter chighlighter;

	int kplast = -1;

	int klast = 33;

	public KTextPane clone = null;

	String fn = "";

	public Color selCol = new Color(255, 249, 140);

	public Color oeColor = new Color(255, 220, 220);

	public Color oeColor2 = new Color(255, 245, 0);

	DefaultHighlighter.DefaultHighlightPainter hierY = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);

	DefaultHighlighter.DefaultHighlightPainter hierP = new DefaultHighlighter.DefaultHighlightPainter(oeColor);

	Ehlp ehlp;

	Color EFC = new Color(235, 255, 235);

	int cse = 0;

	boolean ctrl = false;

	Cursor textCursor = new Cursor(Cursor.TEXT_CURSOR);

	Cursor moveC, copyC;

	Cursor l_sel;

	boolean canDrag = false;

	boolean inDrag = false;

	public boolean ef = false;

	public boolean nyc = true;

	boolean k18 = false;

	public void keyPressed(KeyEvent ke) {
		try {

			// This records whether a selection existed before this key is handled, since the key
			// may collapse it.
			wassel = false;
			if (ed.getSelectionStart() != ed.getSelectionEnd()) {
				wassel = true;
			}

			final int kc = ke.getKeyCode();
			final char keyValue = ke.getKeyChar();

			try {
				requestFocus();
			} catch (Throwable t) {
			}

			// The first non-navigation key sets nyc, so clearFirst/updateTabs is scheduled once
			// until nyc is cleared again. Arrow, Ctrl and Shift keys never trigger it.
			if (ide.syn && !nyc && ide.tabPane2.getSelectedIndex() != 3) {
				if (kc != KeyEvent.VK_LEFT && kc != KeyEvent.VK_RIGHT && kc != KeyEvent.VK_UP
						&& kc != KeyEvent.VK_CONTROL && kc != KeyEvent.VK_SHIFT && kc != KeyEvent.VK_DOWN) {
					nyc = true;

					// Tab updates are deferred until the current key event has finished.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try {
								ide.clearFirst();
								ide.updateTabs();
							} catch (Exception E) {
							}
						}
					});
				}
				toad = true;
				ide.idle = false;
				ide.qTog = 0;
				clearZ();
			}

			if (kc == KeyEvent.VK_ALT) {
				k18 = true;
			}

			if (keyValue == '\n') {
				ide.resetCC();
			}
			kp = 0;
			if (kc == KeyEvent.VK_CONTROL) {
				ctrl = true;
			}
			if (kc == KeyEvent.VK_ESCAPE) {
				canDrag = false;
				inDrag = false;
				ed.setCursor(textCursor);
			}
			if (kc == KeyEvent.VK_LEFT) {
				kp = 1;
			}
			if (kc == KeyEvent.VK_RIGHT) {
				kp = 88;
			}
			// Ctrl shortcuts fire only when the previous key pressed was Ctrl itself. These
			// branches return before kplast is updated, so it stays VK_CONTROL and the shortcut
			// can repeat while Ctrl is held.
			if (kc == KeyEvent.VK_F && kplast == KeyEvent.VK_CONTROL) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							if (ide.currentEditor >= 0) {
								String s2 = ide.editor(ide.currentEditor)
										.getSelectedText();
								ide.fipTF.getEditor().setItem(s2);
							}
							ide.tabPane2.setSelectedIndex(4);
						} catch (Exception E) {
						}
					}
				});
				return;
			} else if (kc == KeyEvent.VK_R && kplast == KeyEvent.VK_CONTROL) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							ide.runbit(false);
						} catch (Exception E) {
						}
					}
				});
				return;
			} else if (kc == KeyEvent.VK_B && kplast == KeyEvent.VK_CONTROL) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							ide.buildp();
						} catch (Exception E) {
						}
					}
				});
				return;
			} else if (kc == KeyEvent.VK_Z && kplast == KeyEvent.VK_CONTROL) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							getDoc().undo();
							requestFocus();
						} catch (Exception E) {
						}
					}
				});
				return;
			} else if (kc == KeyEvent.VK_LEFT && k18) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							ide.changeEditor(0);
						} catch (Exception E) {
						}
					}
				});
				return;
			} else if (kc == KeyEvent.VK_RIGHT && k18) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							ide.changeEditor(1);
						} catch (Exception E) {
						}
					}
				});
				return;
			} else if (kc == KeyEvent.VK_S && kplast == KeyEvent.VK_CONTROL) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							// If saving fails, the editor stays marked as needing a save.
							if (!ide.saveEditor()) {
								setNeedToSave(true);
							}
							requestFocus();
						} catch (Exception E) {
						}
					}
				});
				return;
			}
			kplast = kc;
			klast = keyValue;
		} catch (Exception e) {
			log("keyPressed", e);
		}
	}

	public void keyReleased(KeyEvent ke) {
		try {
			final int kc = ke.getKeyCode();
			if (kc == KeyEvent.VK_ALT) {
				k18 = false;
			}
			if (kc == KeyEvent.VK_ALT) {
				kplast = 0;
			}
			// Any key release clears ctrl, not only Ctrl itself.
			ctrl = false;
			// Releasing Up or Down ends code completion and returns to the class tab.
			if ((kc == KeyEvent.VK_UP) || (kc == KeyEvent.VK_DOWN)) {
				if (doingCC || doingCC2) {
					doingCC = false;
					doingCC2 = false;
					ide.updateCC("");
					ide.tabPane2.setSelectedIndex(0);
					ide.returnToClassTab();
				}
			}
		} catch (Exception e) {
			log("keyReleased", e);
		}
	}

	/**
	 * When a clone exists and cse == 1, the clone receives all caret, focus and selection
	 * operations. getEd2 always returns the primary pane.
	 */
	public KTextPane getEd() {
		if (clone != null && cse == 1)
			return clone;
		else
			return ed;
	}

	public KTextPane getEd2() {
		return ed;
	}

	public void requestFocus() {
		try {
			if (clone != null && cse == 1) {
				try {
					clone.requestFocus();
				} catch (Exception e) {
				}
			} else
				ed.requestFocus();
		} catch (Exception e) {
		}
	}

	public void setCaretPosition(int p) {
		try {
			if (clone != null && cse == 1)
				clone.setCaretPosition(p);
			else
				ed.setCaretPosition(p);
		} catch (Exception e) {
		}
	}

	public String getSelectedText() {
		String r = "";
		try {
			if (clone != null && cse == 1)
				r = clone.getSelectedText();
			else
				r = ed.getSelectedText();
		} catch (Exception e) {
		}
		return r;
	}

	public int getCaretPosition() {
		int r = 0;
		try {
			if (clone != null && cse == 1)
				r = clone.getCaretPosition();
			else
				r = ed.getCaretPosition();
		} catch (Exception e) {
		}
		return r;
	}

	public void replaceSelection(String s) {
		try {
			if (clone != null && cse == 1)
				clone.replaceSelection(s);
			else
				ed.replaceSelection(s);
		} catch (Exception e) {
		}
	}

	/**
	 * This inserts at the selection start without replacing the selection. It always writes into
	 * doc, which the clone shares.
	 */
	public void insertText2(String ins) {
		try {
			javax.swing.text.AttributeSet as = null;
			if (clone != null && cse == 1)
				doc.insertString(clone.getSelectionStart(), ins, as);
			else
				doc.insertString(ed.getSelectionStart(), ins, as);
		} catch (Exception e) {
		}
	}

	/**
	 * The document is created once and reused. The result is null if construction fails.
	 */
	public JavaDocument newDoc(JavaContext jc) {
		if (doc == null) {
			try {
				doc = new JavaDocument(jc, this);
			} catch (Exception e) {
			}
		}
		return doc;
	}

	/**
	 * Only indices 0–9 are reset. -2 marks an empty slot in errs and errs4.
	 */
	public void resetErrs() {
		try {
			lnch = true;
			for (int i = 0; i < 10; i++) {
				errs[i] = -2;
				errs4[i] = -2;
				errs3[i] = 0;
				errs4p[i] = null;
				errs5[i] = "";
			}

		} catch (Exception e) {
		}
	}

	public Editor(Ide ide, int esiz, String s) {
		try {
			resetErrs();
			this.ide = ide;

			this.esiz = esiz;
			fileType = 1;
			String equiv = "<html><head><title></title></head><body bgcolor\"#FFFFFF\"><p align='center'><font color=\"#990000\" size=\"4\">";
			String equiv2 = equiv + s + "</p>";
			equiv2 = equiv2 + "<p align=\"center\"><img src=\"file:///";
			equiv2 = equiv2 + s + "\">";
			equiv2 = equiv2 + "</p><p>&nbsp;</p></body></html>";
			s = equiv2;
			ed = new KTextPane(this);

			ed.setDropTarget(new DropTarget(ed,
					DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK, ide, true));
			editorFilename = new StringBuffer("");
			editorDirectory = new StringBuffer("");

			ed.setEditable(false);
			ed.setContentType("text/html");

			try {
				ed.setText(s);
			} catch (Exception e) {
			}

		} catch (Exception ss) {
			log("Editor() A", ss);
		}
	}

	public Editor(Ide ide, int i, IdeToolBar butts, int esiz,
			ClassTab classTab, int col, String s, int fa, int msiz, int mtab) {
		try {
			fh = new FH();
			for (int i2 = 0; i2 < 10; i2++) {
				errs[i2] = -2;
				errs4[i2] = -2;
				errs3[i2] = 0;
				errs4p[i2] = null;
				errs5[i2] = "";
			}
			try {
				ehlp = new Ehlp();
				ehlp.setIde(ide);
			} catch (Exception e) {
			}
			this.ide = ide;
			this.esiz = esiz;
			this.fn = s;
			this.mfnt = fa;
			this.msiz = msiz;
			this.mtab = mtab;
			// Default type 2 is plain text, 0 is Java or trace output, and 1 is markup or script.
			// The checks ignore case and the suffixes do not overlap, so their order does not
			// matter.
			fileType = 2;
			if (s.toLowerCase().endsWith(".java")) {
				fileType = 0;
			}
			if (s.toLowerCase().endsWith(".html")) {
				fileType = 1;
			}
			if (s.toLowerCase().endsWith(".htm")) {
				fileType = 1;
			}
			if (s.toLowerCase().endsWith(".jsp")) {
				fileType = 1;
			}
			if (s.toLowerCase().endsWith(".js")) {
				fileType = 1;
			}
			if (s.toLowerCase().endsWith(".xml")) {
				fileType = 1;
			}
			if (s.toLowerCase().endsWith(".tld")) {
				fileType = 1;
			}
			if (s.toLowerCase().endsWith("trace.txt")) {
				fileType = 0;
			}
			editorFilename = new StringBuffer("");
			editorDirectory = new StringBuffer("");
			CO = col;
			this.butts = butts;
			this.classTab = classTab;
			allText = new StringBuffer("");
			// ed must exist before setupEditor, which configures the ed field in place. editorKit
			// must exist before it too, because setupEditor registers it for "text/java".
			ed = new KTextPane(this);
			editorKit = new JavaEditorKit(this);
			ed = setupEditor(ide, i, butts, esiz, classTab, col, s, fa,
					msiz, mtab);

			ed.setDropTarget(new DropTarget(ed,
					DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK, ide, true));
			// This replaces the UnderlineHighlighter installed by setupEditor, so uhl_b is no
			// longer the pane's highlighter.
			highlighter = new KHighlighter();
			highlighter.setEd(ed);
			ed.setHighlighter(highlighter);
			ed.addKeyListener(this);
			InputListener iListener = new InputListener(ed);
			ed.addKeyListener(iListener);

			ed.addFocusListener(this);
			// With syntax colouring the document comes from the kit. Otherwise setupEditor has
			// already set doc.
			if (ide.syntax && fileType < 2) {
				doc = editorKit.getDocument();
			}
		} catch (Exception ss) {
			log("Editor()", ss);
		}

		// The cursors are built even if setup above failed. Any failure leaves them null.
		try {
			copyC = ed.getToolkit().createCustomCursor(
					ide.g("copy_c.gif").getImage(), new Point(0, 0),
					"copyC");
			moveC = ed.getToolkit().createCustomCursor(
					ide.g("move_c.gif").getImage(), new Point(0, 0),
					"moveC");

			// The hotspot is at x = 31 on the top row rather than the image origin.
			l_sel = ed.getToolkit().createCustomCursor(
					ide.g("l_sel.gif").getImage(), new Point(31, 0),
					"l_sel");

		} catch (Exception ee) {
		}

	}

	/**
	 * msiz maps 1→12, 3→14, 4→16 and anything else to 13 points. mfnt 2/3 is SansSerif plain/bold,
	 * 4 is Verdana bold, 5 is Courier New bold, and anything else is Courier New plain.
	 */
	public void setupFont() {
		try {
			int fsize = 13;
			if (msiz == 1)
				fsize = 12;
			if (msiz == 3)
				fsize = 14;
			if (msiz == 4)
				fsize = 16;

			if (mfnt == 2) {
				ed.setFont(new Font("SansSerif", Font.PLAIN, fsize));
				if (clone != null)
					clone.setFont(new Font("SansSerif", Font.PLAIN, fsize));
			} else if (mfnt == 3) {
				ed.setFont(new Font("SansSerif", Font.BOLD, fsize));
				if (clone != null)
					clone.setFont(new Font("SansSerif", Font.BOLD, fsize));
			} else if (mfnt == 5) {
				ed.setFont(new Font("Courier New", Font.BOLD, fsize));

				if (clone != null)
					clone.setFont(new Font("Courier New", Font.BOLD, fsize));
			} else if (mfnt == 4) {
				ed.setFont(new Font("Verdana", Font.BOLD, fsize));

				if (clone != null)
					clone.setFont(new Font("Verdana", Font.BOLD, fsize));
			} else {
				ed.setFont(new Font("Courier New", Font.PLAIN, fsize));

				if (clone != null)
					clone.setFont(new Font("Courier New", Font.PLAIN, fsize));
			}
			if (editorKit != null) {
				editorKit.preferences.setup(mfnt, msiz, mtab);

			}
		} catch (Exception ee) {
			log("setupFont()", ee);
		}
	}

	/**
	 * The clone shares doc, so edits in ed show in it immediately. It is read-only and never takes
	 * focus. setupFont runs last so both panes match.
	 */
	public KTextPane makeClone() {
		try {
			clone = setupEditor2(ide, -1, butts, esiz, classTab, CO,
					fn, mfnt, msiz, mtab);
			clone.setDocument(doc);

			chighlighter = clone.getHighlighter();
			clone.setEditable(false);
			clone.setFocusable(false);
			try {
				setupFont();
			} catch (Exception e) {
			}
		} catch (Exception e) {
			log("makeClone()", e);
		}
		return clone;
	}

	private void adjustFB() {
	}

	public void focusGained(FocusEvent ev) {
	}

	public void focusLost(FocusEvent ev) {
	}

	/**
	 * The text is trimmed and then padded with three newlines, ten tabs and a newline. If the old
	 * caret offset exceeds the new length, the exception is swallowed and the caret is not
	 * restored.
	 */
	public void updateDoc() {
		try {
			int cp = ed.ed.getCaretPosition();
			String s = doc.getText(0, doc.getLength()).trim();
			SimpleAttributeSet attr = new SimpleAttributeSet();
			StyleContext jc1 = new StyleContext();
			jc1.addAttributes(jc1.getEmptySet(), attr);
			doc = new JavaDocument(jc1, this);
			ed.setDocument(doc);
			doc.insertString(0, s + "\n\n\n\t\t\t\t\t\t\t\t\t\t\n", null);
			ed.ed.setCaretPosition(cp);
		} catch (Exception e) {
		}
	}

	private KTextPane setupEditor(Ide ide, final int i,
			IdeToolBar butts, int esiz, ClassTab classTab, final int col,
			String s, final int fa, final int msiz, final int mtab) {
		try {
			ed.setUI(new MyTextUI());
			ed.addMouseMotionListener(this);
			if (ide.logic <= 0 && fileType==1)
				ed.addCaretListener(new jhcl());
			uhl_b = new UnderlineHighlighter(Color.blue);
			ed.setHighlighter(uhl_b);
			

			// Java files (fileType 0) get this class as caret listener. HTML-type files do not.
			if (ide.syntax && fileType < 2) {

				ed.setEditorKitForContentType("text/java", editorKit);
				ed.setContentType("text/java");
				if (fileType!=1) // NOT HTML
					ed.addCaretListener(this);
				ed.setMinimumSize(new Dimension(esiz, 4000));
			} else {
				Attributes.setFont(ide.mfnt);
				int fontsize = 13;
				if (ide.msiz == 1) {
					Attributes.setFontSize(12);
					fontsize = 12;
				}
				if (ide.msiz == 2) {
					Attributes.setFontSize(13);
					fontsize = 13;
				}

				if (ide.msiz == 3) {
					Attributes.setFontSize(14);
					fontsize = 14;
				}

				if (ide.msiz == 4) {
					Attributes.setFontSize(16);
					fontsize = 16;
				}

				// mtab 1/2/3 gives tab widths of 16/24/32. Other values keep the Attributes
				// default.
				if (ide.mtab == 1) {
					Attributes.setTabSize(16f);
				}

				if (ide.mtab == 2) {
					Attributes.setTabSize(24f);
				}

				if (ide.mtab == 3) {
					Attributes.setTabSize(32f);
				}

				String ff = "SansSerif";

				if (ide.mfnt == 1 || ide.mfnt == 5)
					ff = "Courier New";
				if (ide.mfnt == 3)
					ff = "SansSerif";
				if (ide.mfnt == 4)
					ff = "Verdana";

				int fs = Font.PLAIN;
				if (ide.mfnt == 3 || ide.mfnt == 5
						|| ide.mfnt == 4)
					fs = Font.BOLD;
				Font ft = new Font(ff, fs, fontsize);
				ed.setFont(ft);
				if (clone != null) {
					clone.setFont(ft);
				}
				SimpleAttributeSet as = null;
				// This is always true inside this branch, because the branch is entered only when
				// !(ide.syntax && fileType < 2). So the plain-text defaults are always used here.
				if (!ide.syntax || fileType >= 2)
					as = Attributes.getDefault();
				StyleContext jc1 = new StyleContext();
				jc1.addAttributes(jc1.getEmptySet(), as);
				// An existing document is reused, so setupEditor keeps whatever newDoc or an
				// earlier call created.
				if (doc == null)
					doc = new JavaDocument(jc1, this);
				ed.setDocument(doc);

				ed.setMinimumSize(new Dimension(esiz, 4000));
				ed.setPreferredSize(new Dimension(esiz, 4000));

			}
			caret = new MyCaret(ed);
			ed.setCaret(caret);
			if (ide.black) {
				ed.setCaretColor(new Color(50, 255, 50));
			} else {
				ed.setCaretColor(new Color(200, 0, 0));
			}
			caret.setBlinkRate(600);
			caret.setVis(true);
			caret.addChangeListener(this);
			ed.setBackground(edBkCol);
			if (ide.black)
				ed.setBackground(Color.black);
			if (ide.black)
				zcolor = new Color(0, 120, 0);
			else
				zcolor = new Color(255, 252, 170);
			if (ef)
				ed.setBackground(EFC);
			ed.setSelectionColor(selCol);
			// Later assignments override earlier ones. The order is: theme colour, then logic
			// mode, then the black non-syntax case.
			if (ide.black)
				ed
						.setSelectionColor(new Color(95,95,110));

			if (ide.logic > 0) {
				ed.setSelectionColor(new Color(185, 185, 250));
			}
			if (ide.black) {
				oeColor = new Color(160, 0, 0);
				oeColor2 = new Color(160, 0, 0);
			}
			else {
				oeColor = new Color(255, 220, 220);
				oeColor2 = new Color(255, 245, 0);
			}
				
			// The highlight painters are rebuilt only for the black theme. Otherwise they keep the
			// colours from their field initialisers.
			if (ide.black) {
				oeColor2 = new Color(145, 0, 0);
				hierY = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
				hierP = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
			}

			if (ide.black && !ide.syntax) {
				ed.setSelectionColor(new Color(240, 240, 250));
			}

			// The listener is attached to the document installed at this point. A document swapped
			// in later (updateDoc) does not receive it.
			ed.getDocument().addDocumentListener(this);
			// && binds tighter than ||, so ide.logic > 0 alone picks the narrow 8-pixel margin.
			// The suffix test is case-sensitive and its list differs from the fileType checks, so
			// a ".htm" or ".JAVA" file gets the narrow margin too.
			if (!s.endsWith(".java") && !s.endsWith("trace.txt")
					&& !s.endsWith(".html") && !s.endsWith(".jsp") && !s.endsWith(".xml") || ide.logic > 0) {
				if (fileType!=1) {
					ed.addCaretListener(this);
				}
				ed.setMargin(new Insets(2, 8, 2, 2));
			} else {
				ed.setMargin(new Insets(2, 54, 2, 2));
			}

		} catch (Exception f) {
			log("setupEditor()", f);
		}

		return ed;
	}
}
