import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.Position;
import javax.swing.text.StyleContext;

public class Editor
	implements ChangeListener, DocumentListener, CaretListener,
	KeyListener, MouseMotionListener, FocusListener, ActionListener {

	boolean norej = false;
	String myStr = "";
	public boolean toad = true;
	public Vector listlist = new Vector();
	boolean noAedits = false;
	public boolean updating = false;
	public JavaDocument doc = null;
	public boolean changed = true;
	public boolean changed2 = false;
	public boolean nformat = true;
	public Ide ide;
	public KTextPane ed;
	public boolean lnch = false;
	public boolean noUndo = false;
	boolean dirty = false;

	/**
	 * Handle of the current debug-line highlight, or null when none is shown.
	 */
	private Object dbh = null;
	Vector bph = new Vector();
	Vector cbph = new Vector();

	// 0 plain text, 1 java source, 2 markup (see JavaDocument)
	int fileType = 0;

	KHighlighter highlighter;
	Highlighter chighlighter;
	public StringBuffer colbuf = new StringBuffer(1024 * 8);
	public KTextPane clone = null;
	public Hashtable lh = new Hashtable();
	boolean firstFold = false;
	boolean inRollup = false;

	Vector brks = new Vector();
	StringBuffer buff = new StringBuffer(8192);

	boolean nochange = false;
	boolean doinganundo = false;
	boolean noedits = false;
	boolean remdun=false;
	/**
	 * One flag per line, lines 0 to 1999. Edits beyond that throw inside the catch and go
	 * untracked.
	 */
	int[] cli = new int[2000];

	/**
	 * Walks back from fromIndex, counting each 'from' as one more level and each 'to' as one less.
	 * It returns the index where the count reaches zero, or -1. Example: with from '}' and to '{'
	 * over "{ {x} ", the inner braces cancel and the first '{' is returned.
	 */
	private int searchBackward(char from, char to, int fromIndex,
		Document document)
		throws BadLocationException {
		try {
			int num = 1;
			String text = document.getText(0, fromIndex);
			for (int i = fromIndex - 1; i >= 0; i--) {
				char c = text.charAt(i);
				// characters marked as comment in colbuf are skipped
				if ((!firstFold) && (ide.useCOLBUF) && (colbuf.charAt(i) == 'c') && (fileType < JavaDocument.MARKUP)) {
					;
				} else {
					if (c == from) {
						num++;
					} else if (c == to) {
						if (--num == 0) {
							return i;
						}
					}
				}
			}
		} catch (Exception ex) {}
		return -1;
	}

	public void remdbh() {
		try {
			highlighter.removeHighlight(dbh);
			dbh = null;
		} catch (Exception ex) {}
	}

	/**
	 * Clears the debug highlight in every tab and resets bml on all but the current one. A
	 * negative line only clears. A line past the end is clamped to the last one.
	 */
	public void setDBH(int lineNum) {
		try {
			try {
				for (int i = 0; i < ide.tabPane.getTabCount(); i++) {
					ide.editor(i).remdbh();
					if (i != ide.currentEditor) {
						ide.editor(i).bml = -1;
					}
				}
			} catch (Exception ex) {}
			if (lineNum < 0) {
				remdbh();
				return;
			}
			Element map = getDocument().getDefaultRootElement();
			int lcount = map.getElementCount();
			if (lineNum > (lcount - 1)) {
				lineNum = (lcount - 1);
			}
			Element lineElem = map.getElement(lineNum);
			int lstart = lineElem.getStartOffset();
			// Minus one leaves out the line's newline, so an empty line gets no highlight.
			int lend = lineElem.getEndOffset() - 1;
			if (lend - lstart > 0) {
				if (dbh != null) {
					remdbh();
					dbh = null;
				}
				dbh = highlighter.addHighlight(lstart, lend,
						new DefaultHighlighter.DefaultHighlightPainter(new Color
					(255, 255, 40)));
			}
		} catch (Exception ex8) {
			;
		}
	}

	private void log(String message, Exception ex) {
		try {
			ide.log.log(message, ex);
		} catch (Exception f) {}
	}

	/**
	 * Model for a java style, html or plain text document.  uses a
	 * SimpleScanner to scan the contents of this document
	 * for text style.
	 */
	@SuppressWarnings("serial")
	class JavaDocument
		extends DefaultStyledDocument {

		SimpleScanner scanner;
		private String indentChar = "\t";

		public static final int PLAIN_TEXT = 0;
		public static final int MARKUP = 2;
		public static final int JAVA_SOURCE = 1;
		public UR ur;
		public boolean aUR = false;
		int currentCP = 0;

		// 0 - indeterminate
		// -1 - back
		// 1 - enter
		int dirr = 0;
		int dirrl = 0;
		String sssl = "";
		Editor edi;

		public JavaDocument(StyleContext styles, Editor edi) {
			super(styles);
			this.edi = edi;
			try {
				ur = new UR();
			} catch (Exception ex) {}
		}

		public JavaDocument(Editor edi) {
			this.edi = edi;
			try {
				ur = new UR();
			} catch (Exception ex) {}
		}

		@Override
		public void remove(int offs, int len) {
			try {
				if (noedits)
					return;

				if (!inRollup) {
					try {
						String ns = doc.getText(offs, len);
						int nls = 0;
						if (ns.indexOf("\n") >= 0) {
							StringTokenizer stg = new StringTokenizer(
								ns, "\n", true);
							while (stg.hasMoreTokens()) {
								String lm = stg.nextToken();
								if (lm.equals("\n")) {
									nls++;
								}
							}
						}
						int xs = offs;
						int xe = xs + len;
						Element map = ed.getDocument().
							getDefaultRootElement();
						int srcNo = map.getElementIndex(xe - 1);
						int srcNo2 = map.getElementIndex(xs);
						int origSrcNo2 = srcNo2;
						if (getEditorFilename().toString().endsWith(".java") && ide.useROLL) {
							if (lh.size() > 0) {
								try {
									srcNo2 = ((Integer) lh.get(new
										Integer(srcNo2))).intValue();
									((Integer) lh.get(new
										Integer(srcNo))).intValue();
								} catch (Exception ex) {}
							}
						}
						try {
							if (nls > 0) {
								// Each removed newline pulls later line flags up by nls. The bound
								// keeps xn + nls at most 1999, inside the 2000-entry array.
								for (int xn = srcNo2; xn < 1999 - nls; xn++) {
									cli[xn] = cli[xn +
										nls];
								}
							} else {
								if (ns.trim().length() > 0) {
									cli[srcNo2] = 1;
								}
							}
						} catch (Throwable t) {
						}
					} catch (Exception ex5) {}
				}
				remdun=false;
				boolean java = getEditorFilename().toString().endsWith(".java");
				if (java && !inRollup) {
					// refuse edits behind a fold marker or inside a folded block
					int m = getDefaultRootElement().getElementIndex(offs);
					Element n = getDefaultRootElement().getElement(m);
					int s = n.getStartOffset();
					int e = n.getEndOffset();
					if (e < s) {
						e = s;
					}
					if (e - s > 0) {
						String ps = "";
						ps = getText(s, e - s);
						int foldIdx = ps.indexOf("\u00AC");
						int brIdx = ps.indexOf("{");
						// An edit at or after the fold marker on its line is dropped, as is one
						// after a '{' on a marker line. Nothing is removed and no undo record is
						// made.
						if ((foldIdx >= 0) && (offs >= s + foldIdx)) {
							return;
						} else if ((foldIdx >= 0) && (brIdx >= 0) && (offs > s + brIdx)) {
							return;
						}
					}
				}
				nformat = true;
				if (!updating) {
					if ((!inRollup) && (!nochange)) {
						setNeedToSave(true);
						changed = true;
						changed2 = true;
					}
				}
				int offst = offs;
				int lens = len;
				boolean c = false;
				String s = "";

				try {
					try {
						// The text is read before super.remove so the undo record can restore it.
						s = getText(offst, len);
					} catch (Exception ex6) {}

					sssl = s;
					dirr = -1;
					if ((!aUR) && (!inRollup) && (!nochange)) {
						ur.addEdit(c, s, lens, offst);
					}
					if (lens > 0) {
						try {

							super.remove(offst, lens);
							remdun = true;

							if (s.equals("\n") || s.indexOf("\n") >= 0) {
								// norej is cleared at the end of every remove and insertString, so
								// setting it skips rejig and repaint for exactly one edit.
								if ((!norej)&&java) {
									rejig();
								}
								lnch = true;
							}
						} catch (Exception ex4) {
							// ignore
						}

						if ((s.equals("*") && sssl.equals("/"))
							|| (s.equals("/") && sssl.equals("*"))
							|| lens > 1) {
							dirty = true;
							if (norej)
								;
							else {
								ed.repaint();
								if (clone != null) {
									clone.repaint();
								}
							}
						}
					}
				} catch (Exception ex3) {
					log("ed jd remove 1", ex3);
				}
			} catch (Exception ex2) {
				log("ed jd remove 2", ex2);
			}
			norej = false;
		}

		/**
		 * Indent for a new line is the tabs leading the text between line start and pos. Java adds
		 * one if that text has '{' but no '}', and markup adds a positive getDiff. Example:
		 * "\t\tif (x) {" gives three tabs.
		 */
		public String doTabs(int pos) {
			try {
				boolean java = getEditorFilename().toString().trim().
					toLowerCase().endsWith(".java");
				boolean html = false;
				String fn = getEditorFilename().toString().trim().toLowerCase();
				if ((fn.endsWith(".html")) || (fn.endsWith(".htm")) ||
					(fn.endsWith(".jsp")) || (fn.endsWith(".xml"))) {
					html = true;
				}
				int m = getDefaultRootElement().getElementIndex(pos);
				Element n = getDefaultRootElement().getElement(m);
				int s = n.getStartOffset();
				int e = n.getEndOffset();
				// Only text before pos counts, so a break mid-line indents from the left part
				// alone.
				if (pos < e) {
					e = pos;
				}
				if (e < s) {
					e = s;
				}
				String t = "";

				if (e - s > 0) {
					String line = getText(s, e - s);
					int bop = 0;
					try {
						while (line.charAt(bop) == '\t') {
							bop++;
						}
					} catch (Exception ex) {}

					if (java) {
						if (line.indexOf("{") >= 0
							&& line.indexOf("}") < 0) {
							bop++;
						}
					}

					if (html) {
						int diff = getDiff(line);
						if (diff > 0) {
							bop += diff;
						}
					}
					for (int b = 0; b < bop; b++) {
						t += '\t';
					}
				}
				return t;

			} catch (Exception ex1) {}
			return "";
		}

		@Override
		public void insertString(int offs, String str, AttributeSet a) throws
			BadLocationException {
			try {
				if (noedits)
					return;

				if (!inRollup) {
					if (str.trim().length() > 0 || str.indexOf("\n")>=0) {
						try {
							int nls = 0;
							if (str.indexOf("\n") >= 0) {
								StringTokenizer stg = new StringTokenizer(
									str, "\n", true);
								while (stg.hasMoreTokens()) {
									String lm = stg.nextToken();
									if (lm.equals("\n")) {
										nls++;
									}
								}
							}
							int xs = offs;
							int xe = xs + str.length();
							Element map = ed.getDocument().
								getDefaultRootElement();
							int srcNo = map.getElementIndex(xe - 1);
							int srcNo2 = map.getElementIndex(xs);
							int origSrcNo2 = srcNo2;
							if (getEditorFilename().toString().endsWith(".java") && ide.useROLL) {
								if (lh.size() > 0) {
									try {
										srcNo2 = ( (Integer) lh.get(
											new Integer(srcNo2))).intValue();
										srcNo = ( (Integer) lh.get(
											new Integer(srcNo))).intValue();
									} catch (Exception ex) {}
								}
							}
							try {
								if (nls > 0) {
									// Each inserted newline pushes line flags down by nls, from
									// the end of the array toward the insert line. Flags past
									// index 1999 drop off.
									for (int xn = 1999; xn > srcNo2 + 0; xn--) {
										if (xn > 0) {
											cli[xn] = cli[
												xn - nls];
										}
									}
								}
							} catch (Throwable t) {
							}
							try {
								if (str.trim().length() > 0) {
									// Every line touched by non-blank inserted text is flagged,
									// from the first line to the last.
									for (int xn = srcNo2; xn <= srcNo; xn++) {
										cli[xn] = 1;
									}
								}
							} catch (Throwable t) {
							}
						} catch (Exception ex5) {}
					}
				}
				// This path skips auto-indent and space-to-tab, and does not mark the file as
				// needing a save. It still records undo.
				if (noAedits) {
					super.insertString(offs, str, null);
					if ((!aUR) && (!inRollup) && (!nochange)) {
						ur.addEdit(true, str, str.length(), offs);
					}
					return;
				}

				boolean c = false;
				boolean java = getEditorFilename().toString().endsWith(".java");
				myStr=str;
				if (str != null && str.length() > 0 && offs >= 0) {
					String s = "";
					String s0 = "";
					int i = offs;
					// During a rollup or an undo, c stays false and str goes in unchanged.
					if (!inRollup && !doinganundo) {
						nformat = true;
						if (!updating) {
							if ((!inRollup) && (!nochange)) {
								setNeedToSave(true);
								changed = true;
								changed2 = true;
							}
						}
						if (str.equals("}")) {
							c = true;
							s0 = str;
						} else if (str.equals(" ")) {
							// a space typed at the start of an empty line becomes a tab
							c = true;
							s0 = str;
							String stab = "";
							int m = getDefaultRootElement().getElementIndex(offs);
							Element n = getDefaultRootElement().getElement(m);
							int ss = n.getStartOffset();
							int se = n.getEndOffset();
							if (offs < se) {
								se = offs;
							}
							if (se < ss) {
								se = ss;
							}

							if (se - ss > 0) {
								stab = getText(ss, se - ss).trim();
							}
							if (stab.length() == 0) {

								s0 = "\t";
							}

						} else if (str.equals("\n")) {
							lnch = true;
							c = true;
							s0 = str;
							String mt = "";

							if (ide.completer != null && ide.logic <= 0 &&
								java) {

								String prefix = buff.toString().trim();
								if (prefix.length() > 0) {
									// With the completer active in Java, indentation is skipped
									// when the trimmed buff is found in v4.
									if (ide.completer.v4.indexOf(prefix) < 0) {
										mt = doTabs(offs);
									}
								} else {
									mt = doTabs(offs);
								}
							} else {
								mt = doTabs(offs);
							}

							s0 += mt;

						} else {
							s0 = str;
							c = true;
						}
					}
					if (c == true) {
						s = s0;
					} else {
						s = str;
					}
					dirr = 1;
					// The undo record holds the expanded text, indent included, so one undo
					// removes both.
					if ((!aUR) && (!inRollup) && (!nochange)) {
						ur.addEdit(true, s, s.length(), offs);
					}
					super.insertString(offs, s, a);
					if (s.equals("\n") || s.indexOf("\n") >= 0) {
						if ((!norej)&&java) {
							rejig();
						}
					}
					if ( (str.equals("*") && sssl.equals("/"))
						|| (str.equals("/") && sssl.equals("*"))
						|| str.length() > 1) {
						dirty = true;
						if (norej)
							;
						else {
							ed.repaint();
							if (clone != null) {
								clone.repaint();
							}
						}
					}
					// Holds the last inserted text, so typing '/' then '*' (or the reverse) marks
					// the view dirty and repaints it for the comment change.
					sssl = str;
				}
			} catch (Exception ex) {
				System.out.println("insertString() ERR " + ex);
				log("ed jd insertString", ex);
			}
			norej = false;
		}

		@Override
		public void addDocumentListener(DocumentListener l) {
			try {
				// Listeners are also kept in listlist.
				super.addDocumentListener(l);
				listlist.addElement(l);
			} catch (Exception ex) {}
		}

		/**
		 * Built once. With syntax off the file type is forced to MARKUP. Trace mode is on only for
		 * names ending in "trace.txt".
		 */
		public SimpleScanner createSimpleScanner() {
			if (scanner == null) {
				int oldcontentType = -1;
				try {
					if (scanner != null && scanner instanceof SimpleScanner) {
						oldcontentType = scanner.getContentType();
					}
				} catch (Exception grr) {}

				if (ide.syntax == false) {
					fileType = MARKUP;
				}
				scanner = new SimpleScanner(fileType, ed);
				if (oldcontentType > -1) {
					scanner.setContentType(oldcontentType);
				}

				if (
					getEditorFilename().toString().endsWith("trace.txt")) {
					scanner.trace = true;
				} else {
					scanner.trace = false;
				}

			}
			return scanner;
		}

		public void setContentType(int contentType) {
			try {
				if (scanner != null) {
					scanner.setContentType(contentType);
				}
			} catch (Exception ex) {}
		}

		public void remAllBrks() {
			try {
				// Removal runs from the end so the remaining indexes stay valid.
				for (int b = brks.size() - 1; b >= 0; b--) {
					try {
						remBrk(b);
					} catch (Exception ex) {}
				}
			} catch (Exception ex1) {}
		}

		/**
		 * brks, bph and cbph are parallel and indexed alike. The clone highlighter is guarded
		 * separately because cbph may hold no entry.
		 */
		public void remBrk(int b) {
			try {
				brks.removeElementAt(b);
				Object bp = bph.elementAt(b);
				highlighter.removeHighlight(bp);
				bph.removeElementAt(b);
				try {
					bp = cbph.elementAt(b);
					chighlighter.removeHighlight(bp);
					cbph.removeElementAt(b);
				} catch (Exception e1) {}
			} catch (Exception ex) {}
		}

		/**
		 * Toggles a breakpoint on the caret line. A new one is a Position at the line's midpoint,
		 * so it moves with edits. Example: a line spanning 10 to 30 stores offset 20. If several
		 * fall in the line, the last found is removed.
		 */
		public void sub() {
			try {
				int caretPos = getCaretPosition();
				Element h = doc.getDefaultRootElement();
				Element hi = h.getElement(h.getElementIndex(caretPos));
				int cs = hi.getStartOffset();
				int ce = hi.getEndOffset();
				ce -= 0;
				boolean sub = true;
				int rem = -1;
				for (int b = 0; b < brks.size(); b++) {
					int off = ( (Position) brks.elementAt(b)).getOffset();
					if ( (off >= cs) && (off < ce)) {
						sub = false;
						rem = b;
					}
				}
				if (sub) {
					brks.addElement(doc.createPosition(
						(cs + ce) / 2));
					Object bp = highlighter.addHighlight(cs, ce,
						new DefaultHighlighter.DefaultHighlightPainter(new Color(160,
						255, 180)));
					bph.addElement(bp);
					if ((chighlighter != null) && (cbph != null)) {
						bp = chighlighter.addHighlight(cs, ce,
							new DefaultHighlighter.DefaultHighlightPainter(new Color(160,
							255, 180)));
						cbph.addElement(bp);
					}
				} else
					remBrk(rem);
			} catch (Exception ee) {
				;
			}
		}

		/**
		 * Lines come from live Positions, so they reflect edits made since each breakpoint was
		 * set.
		 */
		public Vector getBPLines() {
			Vector breakpointLines = new Vector();

			try {
				for (int b = 0; b < brks.size(); b++) {
					int off = ( (Position) brks.elementAt(b)).getOffset();
					int line = getLineNoForPos(off);
					breakpointLines.addElement(new Integer(line));
				}
			} catch (Exception ex) {}
			return breakpointLines;
		}

		public void remBrks() {

		}

		public void undo() {
			try {
				ide.haltTimers();
				noUndo = true;
				// rejig and repaint run only when ur reports a step was applied.
				if (ur.undo()) {
					rejig();
					ed.repaint();
					if (clone != null) {
						clone.repaint();
					}
				}
				toad=true;
				ide.idle = false;
				ide.qTog = 0;
			} catch (Exception ex) {
				log("ed undo", ex);
			}
			// Timers resume and noUndo clears even when undo throws.
			ide.resumeTimers();
			noUndo = false;
		}

		public void redo() {
			try {

				ide.haltTimers();
				noUndo = true;
				if (ur.redo()) {
					rejig();
					ed.repaint();
					if (clone != null) {
						clone.repaint();
					}
				}
				toad=true;
				ide.idle = false;
				ide.qTog = 0;
			} catch (Exception ex) {
				log("ed redo", ex);
			}
			ide.resumeTimers();
			noUndo = false;
		}

		public void reset() {
			try {
				ur.reset();
			} catch (Exception ex) {}
		}

		public void undoAll() {
			try {
				ur.undoAll();

			} catch (Exception ex) {
				log("ed undoAll", ex);
			}
		}
	}
}
