import com.torralin.tji.TJI;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.BufferedWriter;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.text.Element;
import javax.swing.text.Position;

public class Ide
	extends MyJFrame
	implements ActionListener, ChangeListener, AdjustmentListener,
		DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder
{

	JPanel mpan;
	boolean nosyn = false;
	public Menubar menuBar;
	public Compiling compiler;
	IdeToolBar toolBar;
	DBTB dbtb;

	/**
	 * Tracks whether the ide is currently in debug mode
	 */
	boolean inDebug = false;

	RunJava runJava;
	JSplitPane centrePanel;
	public Vector projects;
	JPanel jpa;
	private int i = 0;
	public int errorNo = 0;
	public int currentEditor = -1;
	public int runType;
	private BufferedWriter output;
	private StringBuffer clip;
	private StringBuffer className = new StringBuffer("");
	boolean compileOk;
	public Timer chkRunningTimer;
	public JTabbedPane tabPane;
	private JTextArea ta;
	public String aDir = "";
	public Vector e_f;
	public Vector e_di;
	public Vector e_de;
	public Vector e_l;
	public Vector e_line;
	boolean debug = false;
	static Ide ide;
	public BreakPoints breakPoints;
	int logic = 1;
	public Log log;
	int currentProject = -1;
	public static NSB nsb;
	DebugP debugP;

	private void runp1() {
		try {

			// On failed compilation, timers, cursor and focus are restored here, since afterRun
			// will not run.
			if (compileOk) {
				haltTimers();
				nsb.setText("Running " +project(currentProject).name + "" + " ...");
				runp2();
			} else {
				resumeTimers();
				setCursor2(Cursor.DEFAULT_CURSOR);
				if (currentEditor >= 0) {
					editor(currentEditor).requestFocus();
				}
			}

		} catch (Exception ex) {
			log("runp1()", ex);
		}
	}

	
	public void jumpToFileLine(String fname, int linz) {
		try {
			String fx = fname + ".java";

			for (int i = 0; i < tabPane.getTabCount(); i++) {
				if (fx.equals(tabPane.getTitleAt(i).trim())) {
					currentEditor = i;
				}

				// Clears the dbl mark in every editor; only the target editor gets it back below.
				// If no tab title matches, currentEditor keeps its previous value.
				editor(i).dbl = -1;
			}
			tabPane.setSelectedIndex(currentEditor);
			editor(currentEditor).makeVisible(linz);

			Element rootElement = editor(currentEditor).getDocument()
					.getDefaultRootElement();

			int lin = linz;
			try {
				// If lh2 has no entry for linz, the catch leaves linz itself as the element index.
				Integer line = (Integer) editor(currentEditor).lh2
						.get(new Integer(linz + 0));

				lin = (line.intValue() - 1);
			} catch (Exception ez) {
			}

			Element ele = rootElement.getElement(lin - 0);

			int pos1 = ele.getStartOffset();

			ele.getEndOffset();

			editor(currentEditor).dbl = linz;

			editor(currentEditor).setCaretPosition(pos1);

			Rectangle rect;

			rect = editor(currentEditor).ed.modelToView(pos1);

			editor(currentEditor).ed.scrollRectToVisible(rect);

			editor(currentEditor).repaint();

			editor(currentEditor).pi();

			editor(currentEditor).requestFocus();
		} catch (Exception x) {

		}
	}

	private void runp2() {
		try {

			nsb.setText("");

			Project proj = (Project) (Project) projects
					.elementAt(currentProject);
			String cls = className.toString();
			// Project type 1 runs with the console, and type 2 runs as an applet from a file URL.
			if (projectType() == 1) {
				runJava.setConsole(true);
			} else {
				runJava.setConsole(false);
			}

			String userClassPath = "";
			{
				haltTimers();
				if (runType == 0) {
					if (projectType() == 2) {
						cls = cls.replace('\\', '/');

						int slash = cls.lastIndexOf("/");
						if (slash > 0) {
							cls = cls.substring(slash + 1, cls.length());
						}
						String url = "file:///" + aDir + "/" + cls;

						runJava.setupRunJava("AppletR", url, "");
					}

					if (projectType() == 2) {
						if (cls.endsWith("_run.html")) {
							// Strips the "_run.html" suffix (9 characters) before the plain
							// ".html" check, so "Foo_run.html" becomes "Foo", not "Foo_run".
							cls = cls.substring(0, cls.length() - 9);
						}
						if (cls.endsWith(".html")) {
							cls = cls.substring(0, cls.length() - 5);
						}

						if (cls.endsWith(".htm")) {
							cls = cls.substring(0, cls.length() - 4);
						}
					}

					{
						breakPoints.clearAll();

						String className = "";

						//
						// Go through all of the editors and add any
						// breakpoints
						// to the breakpoint list
						//
						for (int i = 0; i < tabPane.getTabCount(); i++) {

							try {
								className = tabPane.getTitleAt(i).trim();

								if (className.endsWith(".java")) {
									if ((proj.pack != null)
											&& (proj.pack.length() > 0)) {
										// Tab title plus package gives the dotted class name.
										// Package "com/x" and "Foo.java" become "com.x.Foo" after
										// the ".java" is cut.
										className = (proj.pack + "/" + className);
									}

									className = (className.replace('\\', '/'))
											.replace('/', '.').trim();

									className = className.substring(0,
											className.length() - 5);
									Vector p2 = editor(i).brks;

									editor(i).getDocument()
											.getDefaultRootElement();

									for (int jj = 0; jj < p2.size(); jj++) {
										Position q = (Position) p2
												.elementAt(jj);
										int pos = q.getOffset();
										int linx = editor(i).getLineNoForPos(
												pos);
										// Breakpoints are registered one above the value
										// getLineNoForPos returns.
										linx++;
										breakPoints.addBreakPoint(className,
												linx);
									}
								}

							} catch (Exception xx) {
							}
						}

					}


					if (projectType() != 2) {

						if (debug) {
							runJava.quiet = false;
						}
						runJava.setupRunJava("java", cls, proj.pack,
								breakPoints);
						if (debug) {
							runJava.quiet = false;
						}
					}


					userClassPath = addCPs(getClassPath());

					runJava.setClassPath(userClassPath);

					try {
						// Debug runs use run3 and open the bottom panel at 150; normal runs go
						// through run with this window.
						if (debug) {

							if (debug) {
								runJava.quiet = false;
							}
							runJava.run3(null, null, chkRunningTimer);

							mpans(150);

							mpan.repaint();
							validate();
							mpan.repaint();
						} else {
							runJava.run(this, chkRunningTimer);
						}
					} catch (Exception eex) {
						nsb.setText("");
					}
				}
			}

		} catch (Exception ex) {
			nsb.setText("");
			log("runp2()", ex);
		}
	}

	private void afterRun() {
		nosyn = false;
		String stx = "";
		try {

			for (int i = 0; i < tabPane.getTabCount(); i++) {
				editor(i).setDBH(-1);
			}

			nsb.setText("");
			validate();

			if (debug) {
				try {
					if (runJava.myDebug != null) {
						runJava.myDebug.writeMsg("exit\n");
					}

					for (int i = 0; i < tabPane.getTabCount(); i++) {
						editor(i).bml = 0;

						editor(i).repaint();
					}

					inDebug = false;
					// Restore the main window and remove the debug tool
					// bar.
					jpa.remove(dbtb);
					jpa.add("Center", toolBar);
					validate();
					jpa.repaint();

					try {
						// Collapses the debug panel to zero height so the editor area regains the
						// space.
						ide.debugP.setPreferredSize(new Dimension(800, 0));

						ide.debugP.setSize(800, 0);

						ide.centrePanel.validate();
						ide.centrePanel.repaint();
					} catch (Exception xxxx) {
						System.out.println("ex131 " + xxxx);
					}
				} catch (Exception ym) {
				}
			}

			if (!debug) {
				try {
					if (projectType() != 1) {
						runJava.disposeWin();
					} else {
						runJava.ta.append("\nProgram Finished.");
					}

					setVisible(true);
				} catch (Exception xx) {
				}
			}

			String tx = runJava.getMsg();

			String tx2 = tx;

			String op = runJava.getOutput();

			String opSimple = op;
			// Output is cut at the line before the first ".reflect." frame. If that frame is on
			// the first line, nothing is kept.
			int opSimplePos = opSimple.indexOf(".reflect.");

			if (opSimplePos > 0) {
				int opSimplePos2 = opSimple.lastIndexOf("\n", opSimplePos);

				if (opSimplePos2 > 0) {
					opSimple = opSimple.substring(0, opSimplePos2) + "\n";
				} else {
					opSimple = "";
				}
			}
			int opSimplePos3 = opSimple.indexOf("at package");

			if (opSimplePos3 > 0) {
				opSimple = opSimple.substring(0, opSimplePos3);
			}

			String simplerMsg = "";
			boolean seenError = false;

			for (StringTokenizer st = new StringTokenizer(op, "\n", false); st
					.hasMoreTokens();) {
				String nextTok = st.nextToken().trim();
				if (nextTok.indexOf("Exception") >= 0) {
					seenError = true;
				}
				// Before the first line mentioning "Exception", every line is kept. After it, only
				// lines longer than 10 characters that contain "at " or "Exception" are kept.
				// Lines starting "at java" or "at package", or naming AppletRunner2, are dropped.
				if (!seenError
						|| (!nextTok.startsWith("at java")
								&& !nextTok.startsWith("at package")
								&& (nextTok.indexOf("AppletRunner2") < 0)
								&& (nextTok.length() > 10)
								&& ((nextTok.indexOf("at ") >= 0)
										|| (nextTok.indexOf("Exception") >= 0)))) {
									int opSimplePos4 = nextTok.indexOf(".reflect.");

									// For reflection frames, only the text after the first colon
									// following ".reflect." is kept.
									if (opSimplePos4 > 0) {
										int opSimplePos5 = nextTok.indexOf(":",
												opSimplePos4);

										if (opSimplePos5 > 0) {
											nextTok = nextTok
													.substring(opSimplePos5 + 1,
															nextTok.length())
															.trim();
										}
									}

									simplerMsg = simplerMsg + nextTok + "\n";
								}
			}

			// When runJava gave no message, filtered output naming both an Exception and a .java
			// file is used instead. It starts from "java.lang" where that occurs.
			if ((tx.length() == 0) && (simplerMsg.length() > 0)
					&& (simplerMsg.indexOf("Exception") >= 0)
					&& (simplerMsg.indexOf(".java") >= 0)) {
				tx2 = simplerMsg;

				int opSimplePos6 = simplerMsg.indexOf("java.lang");
				if (opSimplePos6 > 0) {
					simplerMsg = simplerMsg.substring(opSimplePos6,
							simplerMsg.length());
				}

				tx = simplerMsg;
			}

			if ( (tx.length() > 0)) {

				int em = -1;
				String err_fn = "";
				try {
					em = runJava.getLine();

					err_fn = runJava.getFile();
				} catch (Exception ev) {
				}

				int apos = simplerMsg
						.indexOf(" from JavaSourceFromString");
				if (apos > 0) {
					String text2 = simplerMsg.substring(0, apos);

					String text3 = simplerMsg.substring(
							apos+26/* " from JavaSourceFromString".length() */,
							simplerMsg.length());
					simplerMsg = text2 + text3;
				}

				if (simplerMsg.indexOf(".reflect.") > 0) {
					int icb = simplerMsg.indexOf("Caused by:");

					if (icb > 0) {
						// 10 is the length of "Caused by:". Only the cause is kept when the trace
						// passes through reflection.
						simplerMsg = simplerMsg.substring(icb+10 //"Caused by:" .length()
								, simplerMsg.length()).trim()
								+ "\n";
						tx = simplerMsg;
					}
				}

				try {
					if (em < 0) {
						int ccc = simplerMsg.indexOf(".java");
						int eee2 = simplerMsg.indexOf(")", ccc);
						try {
							// Skips ".java:" (6 characters). In "(Foo.java:42)" this reads "42" up
							// to the closing parenthesis.
							String eee2sub = simplerMsg.substring(
									ccc + 6 /* ".java:".length() */,
									eee2);
							em = (new Integer(eee2sub));
						} catch (Exception ex) {
						}
						if (em < 0) {
							// Fallback for when the text after ".java:" is not a plain number. It
							// reads the digits after the last colon before ")" instead.
							int colon = simplerMsg.lastIndexOf(":", eee2);
							try {
								String eee2sub = simplerMsg.substring(colon + 1, eee2);
								em = (new Integer(eee2sub));
							} catch (Exception ex) {
							}
						}
						int ccc2 = simplerMsg.lastIndexOf("(", ccc);
						// File name runs from the "(" before ".java" to the end of ".java". For
						// "(Foo.java:42)" this gives "Foo.java".
						err_fn = simplerMsg.substring(ccc2 + 1, ccc + 5).trim();
					}
				} catch (Exception eek) {
				}

				errorNo = 0;
				compiler.setTotalErrors(2);

				// All five error lists are emptied together and then hold the single run-time
				// error. The em line value stays -1 when no line could be found.
				e_f.removeAllElements();
				e_di.removeAllElements();
				e_de.removeAllElements();
				e_l.removeAllElements();
				e_line.removeAllElements();

				e_f.addElement(err_fn);
				e_di.addElement("");

				String s = "";

				if (runJava.op != null && runJava.op.length() > 0) {
					s = runJava.op + "\n";
				}

				e_de.addElement("\nRun-Time Exception :\n"
						+ simplerMsg);

				try {
					Integer emx = new Integer(em);
					e_l.addElement(emx);

					e_line.addElement(emx);
				} catch (Exception exx) {
				}

				stx = opSimple;

				final String rtm = tx;

				// No popup is shown when the message contains "VM Started".
				if (rtm.indexOf("VM Started") < 0) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							String outp = runJava.getOutput().trim();
							String txx = "Run-Time Exception :\n" + rtm.trim()
									+ "\n";

							// Program output is appended below the separator only when the message
							// does not already contain it.
							if (rtm.indexOf(outp) < 0)
								txx += "\n"
										+ "--------------------------------------------------------------------\n"
										+ outp;
							warningMessage(txx);
						}
					});

					showError(false);

				}
			} else if (runJava.getOutput().length() > 0) {
				stx = runJava.getOutput();
			}

		} catch (Exception ex) {

			log("afterRun()", ex);
		}
		try {
			resumeTimers();
			setCursor2(Cursor.DEFAULT_CURSOR);
			if (currentEditor >= 0) {
				editor(currentEditor).requestFocus();
			}
		} catch (Exception ze) {
		}

		try {
			// unTrace2 runs only on output containing "STARTING".
			if (stx.indexOf("STARTING") >= 0) {
				unTrace2(stx);
			}
		} catch (Exception ex) {
		}
	}

	private String unfoldSegment(String txt) {
		try {
			int pos = 0;
			int iix = 0;
			while ((pos >= 0) && iix < 10000) {
				iix++;
				pos = txt.indexOf("\u00ac", pos);

				if (pos >= 0) {
					int pos2 = txt.indexOf("\n", pos);
					String nos = (txt.substring(pos, pos2)).trim();
					while (nos.startsWith("\u00ac")) {
						nos = nos.substring(1, nos.length());
					}
					Integer inx = new Integer(nos);
					String x = editor(currentEditor).folder.get(inx)
							.toString();

					String part1 = txt.substring(0, pos);
					String part2 = txt.substring(pos2, txt.length());
					txt = part1 + x + part2;
				}
			}

		} catch (Exception ex) {
		}

		return txt;

	}

	public void copyp() {
		try {
			editor(currentEditor).resetDoingCC2();

			haltTimers();

			if (editor(currentEditor).getSelectedText() != null) {
				String clpx = editor(currentEditor).getSelectedText();

				if (clpx.length() > 0) {
					// Folded segments are expanded so the clipboard holds the full source, not
					// fold markers.
					if (clpx.indexOf("\u00ac") >= 0) {
						clpx = unfoldSegment(clpx);
					}

					clip.setLength(0);
					clip.append(clpx);

					copyToSystemClip(clpx);

					toolBar.setClipField(clpx);

					toolBar.enableP(true);
					menuBar.enableP(true);
				}
			}

		} catch (Exception ex) {
			log("copyp()", ex);
		}

		if (currentEditor >= 0) {
			editor(currentEditor).requestFocus();
		}

		resumeTimers();
	}

	public void autoImport(String toInsert) {
		try {
			if (editor(currentEditor).getEditorFilename().toString().trim()
					.endsWith(".java")) {
				// Only text containing a space after its first character is scanned. Tokens over 3
				// characters have leading "get", "set" and "add" stripped in that order, so
				// "getFoo" looks up "Foo".
				if ((toInsert.trim().length() > 0)
						&& (toInsert.trim().indexOf(" ") > 0)) {
					StringTokenizer st = new StringTokenizer(toInsert,
							" \n\t\r{}()+-*/[];,.|&'\":<>=!?", false);

					while (st.hasMoreTokens()) {
						String tok = st.nextToken();

						if (tok.length() > 3) {
							if (tok.startsWith("get"))
								tok = tok.substring(3, tok.length());

							if (tok.startsWith("set"))
								tok = tok.substring(3, tok.length());

							if (tok.startsWith("add"))
								tok = tok.substring(3, tok.length());

							editor(currentEditor).autoImport(tok);
						}
					}
				}
			}

		} catch (Exception ex) {
		}
	}

	public void pastep() {
		try {
			

			// char 160 (non-breaking space) becomes a plain space so the trimming below removes
			// it.
			String toInsert = (toolBar.getClipFieldText()).replace((char) 160,
					' ');

			int count = 0;
			int lc = 0;

			for (StringTokenizer st = new StringTokenizer(toInsert, "\n;{}",
					true); st.hasMoreTokens();) {
				String tok = st.nextToken();

				if (tok.equals("\n")) {
					lc++;
				}
				if (tok.equals("{") || tok.equals(";")) {
					count++;
				}
			}

			// A paste with more than twice as many "{" and ";" as newlines is treated as squashed
			// code and broken into lines. For example, "a;b;c;d;" has 4 and 0 newlines, and 4/2 =
			// 2 > 0.
			if ((count / 2) > lc) {

				toInsert = TJIUtils.replaceWith(toInsert, ";", ";\n");
				toInsert = TJIUtils.replaceWith(toInsert, "{", "{\n");
				toInsert = TJIUtils.replaceWith(toInsert, "}", "}\n");

			}

			// Every line is trimmed, so pasted indentation is lost. Reformatting happens only when
			// logic <= 0, and logic starts at 1.
			if ( (toInsert.indexOf("\n") >= 0)) {
				String s2 = "";

				for (StringTokenizer st = new StringTokenizer(toInsert, "\n",
						true); st.hasMoreTokens();) {
					String tok = st.nextToken();
					if (tok.equals("\n")) {
						s2 += tok;
					} else {
						s2 += tok.trim();
					}
				}
				toInsert = s2;
			}

			haltTimers();

			editor(currentEditor).replaceSelection("");

			editor(currentEditor).insertText2(toInsert);

			if (logic <= 0) {
				autoImport(toInsert);
				String fn = (editor(currentEditor).getEditorFilename()
						.toString().trim().toLowerCase());

				if (fn.endsWith(".html") || fn.endsWith(".htm")
						|| fn.endsWith(".jsp") || fn.endsWith(".xml")) {
					editor(currentEditor).formatJSP2();
				}

				if (fn.endsWith(".java")) {
					editor(currentEditor).formatTabs("", false);
				}
			}
			
		} catch (Exception ex) {
			log("pastep()", ex);
		}

		 editor(currentEditor).requestFocus();

		resumeTimers();
	}

	public void cutp() {
		try {

			haltTimers();

			if (editor(currentEditor).getSelectedText() != null) {
				String clpx = editor(currentEditor).getSelectedText();

				if (clpx.length() > 0) {
					if (clpx.indexOf("\u00ac") >= 0) {
						clpx = unfoldSegment(clpx);
					}

					clip.setLength(0);
					clip.append(clpx);

					copyToSystemClip(clpx);

					editor(currentEditor).replaceSelection("");

					toolBar.setClipField(clpx);
					toolBar.enableP(true);
					menuBar.enableP(true);

					if (logic <= 0) {
						String fn = (editor(currentEditor)
								.getEditorFilename().toString().trim()
								.toLowerCase());

						if (fn.endsWith(".html") || fn.endsWith(".htm")
								|| fn.endsWith(".jsp")) {
							editor(currentEditor).formatJSP2();
						}

						if (fn.endsWith(".java")) {
							editor(currentEditor).formatTabs("", false);
						}
					}

				}
			}
		} catch (Exception ex) {
			log("cutp()", ex);
		}

		
		if (currentEditor >= 0) {
			editor(currentEditor).requestFocus();
		}
		

		resumeTimers();
	}

	public boolean isManagingFocus() {
		return true;
	}

	private void doColours(int efc) {
	}

	


	public Vector processCalls(String s) {
		try {
			s = superClean(s, true, false);

			s = TJIUtils.replaceWith(s, "  ", " ");

			s = TJIUtils.replaceWith(s, " =", "=");
			s = TJIUtils.replaceWith(s, "= ", "=");
			s = TJIUtils.replaceWith(s, "  {", " {");

			s = TJIUtils.replaceWith(s, "){", ") {");
			s = TJIUtils.replaceWith(s, "\n\n", "\n   \n");
			s = TJIUtils.replaceWith(s, "\n\n", "\n   \n");
			s = TJIUtils.replaceWith(s, "\n\n", "\n   \n");
			s = TJIUtils.replaceWith(s, "\n\n", "\n   \n");

			KP3.process(s, this);
		} catch (Exception ex) {
		}

		// Returns KP3.v even when cleaning or processing threw, so it may hold a previous result.
		return KP3.v;
	}
	


	public Vector processCalls3(String s) {
		try {
			// Runs of spaces are collapsed longest first.
			s = TJIUtils.replaceWith(s, "     ", " ");

			s = TJIUtils.replaceWith(s, "    ", " ");

			s = TJIUtils.replaceWith(s, "   ", " ");

			s = TJIUtils.replaceWith(s, "  ", " ");

			s = TJIUtils.replaceWith(s, " =", "=");

			s = TJIUtils.replaceWith(s, "= ", "=");

			s = TJIUtils.replaceWith(s, "  {", " {");

			s = TJIUtils.replaceWith(s, "){", ") {");

			s = TJIUtils.replaceWith(s, "\n\n", "\n   \n");

			s = TJIUtils.replaceWith(s, "\n\n", "\n   \n");

			s = TJIUtils.replaceWith(s, "\n\n", "\n   \n");

			s = TJIUtils.replaceWith(s, "\n\n", "\n   \n");

			KP3.process(s, this);
		} catch (Exception ex) {
		}

		return KP3.v;
	}

 
}
