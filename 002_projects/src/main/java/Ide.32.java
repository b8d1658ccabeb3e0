import com.torralin.tji.TJI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.text.Highlighter;

public class Ide extends MyJFrame implements ActionListener, ChangeListener,
		AdjustmentListener, DropTargetListener, TJI, MenuListener, GuruHolder,
		GDHolder {

	NamedVector listeners = null;
	int zing = 4;
	Hashtable tabshash = new Hashtable();
	boolean lmerr = false;
	String dbd = "";
	String dpa = "";
	int bkcount = 0;
	static boolean express = true;
	static boolean tem = false;
	static boolean verbose = false;
	Hashtable edHash;
	boolean inReadP = false;
	boolean simple = true;
	private Source source;
	public Compiling compiler;
	public FileTree fileTree = null;
	IdeToolBar toolBar;
	DBTB dbtb;
	public Menubar menuBar;
	public StatusBar statusBar;
	RunJava runJava;
	private ProceedYesNoCancel proceedYNC;
	public CurrentFileTree currentFileTree;
	public Guru_tree2 guru;
	public ErrorTree errorTree;
	public Vector pe;
	public Vector filesToLoad;
	public Vector projects;
	private int i = 0;
	public int currentEditor = -1;
	public int mfnt = 4;
	public int msiz = 2;
	public int mtab = 2;
	public int numToOpen = 0;
	public int numToClose = 0;
	public int qTog = 0;
	boolean compileOk;
	boolean proceedWithCloseAll;
	boolean cProjA = true;
	boolean black = true;
	boolean RoD;
	boolean bbc = true;
	boolean wasCancelled = false;
	boolean loadLP = true;
	public boolean syntax = true;
	private Timer todo;
	private Timer mtet;
	private Timer searchTimer;
	public Timer ett;
	private Timer timer;
	public Timer chkCompilingTimer;
	public Timer chkRunningTimer;
	public Timer welcomeTimer;
	public Timer quickLineNumberTimer;
	public Timer reqFocTimer;
	public Timer msgClrTimer;
	public JTabbedPane tabPane;
	public JTabbedPane tabPane2;
	private JTextArea ta;
	public String homePath = "";
	public String javaDocPath = "";
	private Vector stack = new Vector();
	public boolean idle = false;
	private JList jl;
	private boolean busy = false;
	private boolean busy2 = false;
	public JTabbedPane mainTP;
	private boolean deb = false;
	public static Web web;
	public static boolean wait = false;
	public ClassTab classTab;
	private boolean wasCC = false;
	public JComboBox fipTF;
	String revert = "";
	public boolean noUndoRedo = false;
	boolean cParse = true;
	public Browser browser;
	String projToOpen = "";
	public static HttpServer server;
	boolean serverRunning = false;
	String port = "8080";
	int sessionTO = 0;
	public boolean useLN = true;
	public boolean useROLL = false;
	public boolean useBOLD = true;
	public boolean useWC = true;
	int logic = 1;
	static boolean lite = true;
	public Log log;
	boolean promptToSave = false;
	static String TIT = "TJI Java IDE SL (Super Lite version)";
	Color light;
	Color light2;
	JCheckBox inSelectionCB;
	JRadioButton sinRB1;
	JRadioButton sinRB2;
	JRadioButton allRB;
	JRadioButton upRB;
	JRadioButton downRB;
	JButton clearB;
	JButton nextB;
	JButton prevB;
	int currentProject = -1;
	int dpt;
	public boolean syn = false;
	KM pu1;
	KM pu2;
	public static NSB nsb;
	int nkp3c = 0;
	boolean trace = false;
	boolean todoTrace = false;

	/**
	 * Renders one entry of the listener list in the Implement Listener dialog. The text is cut at
	 * the first '$' and then at the last ':', and padded with one space on each side. For example
	 * "KeyListener:abc" shows as " KeyListener ".
	 */
	class ListPainter extends JLabel implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			// The label is reused for every row, so it is blanked first. If anything below throws,
			// including a null value, the cell shows nothing rather than the previous row's text.
			setText("");

			try {
				setForeground(Color.black);
				setBackground(Color.white);
				if (isSelected) {
					setBackground(new Color(210, 210, 235));
				}
				String sel = value.toString();

				// show only the text before any '$' and before the last ':'
				int dolla = sel.indexOf("$");
				// Only a '$' after the first character cuts the text; one at index 0 is kept.
				if (dolla > 0)
					sel = sel.substring(0, dolla).trim();

				int colon2 = sel.lastIndexOf(":");
				if (colon2 > 0 && colon2 > 0)
					sel = sel.substring(0, colon2).trim();
				// After trimming, "a:b:c" becomes "a:b", because only the last colon counts and a
				// colon at index 0 is ignored.
				setText(" " + sel + " ");

			} catch (Exception e) {
			}

			return this;
		}

		@Override
		public boolean isOpaque() {
			return true;
		}
	}

	/**
	 * Single handler for menu items, toolbar buttons (whose commands are icon file names) and
	 * every timer of this frame. Timers are told apart by source object, everything else by
	 * command text. The timer guards near the top run before any command is matched, so their
	 * order matters. Any Throwable ends up in the outer catch, which logs the command and warns on
	 * out-of-memory.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		String sauce = "*";
		try {
			Object obj = null;
			try {
				sauce = e.getActionCommand();

				obj = e.getSource();
				// A javax.swing.Timer fires with a null action command unless one is set, so the
				// source's toString is used instead. If both are null, the first equals call
				// throws and the outer handler logs it.
				if (sauce == null && obj != null) {
					sauce = obj.toString();
				}

			} catch (Throwable t) {
				return;
			}

			// Builds a new project from the example text in the guru panel. The text must contain
			// " main(" or " main (" and "class " after its first character. The class is written
			// as ClassName.java under homePath/projects/<lowercased project name>, with a package
			// line for that directory.
			if (sauce.equals("Create Project")) {

				String ctu = "";
				guru.examples.contentPanel.ta.selectAll();

				ctu = guru.examples.contentPanel.ta.getSelectedText();

				// gui stays true only when none of the AWT, Swing or SWT package names appear. It
				// is passed on below as project type 1, otherwise type 0.
				boolean gui = true;
				if (ctu.indexOf("java.awt") >= 0 || ctu.indexOf("javax.swing") >= 0
						|| ctu.indexOf("eclipse.swt") >= 0)
					gui = false;

				// U+00A0 is not whitespace in Java source, so non-breaking spaces are turned into
				// plain spaces before the code is written out.
				ctu = ctu.replace('\u00A0', ' ');
				// \r\n is replaced before lone \r, so a CRLF pair becomes one newline rather than
				// two.
				ctu = TJIUtils.replaceWith(ctu, "\r\n", "\n");
				ctu = TJIUtils.replaceWith(ctu, "\n\r", "\n");
				ctu = TJIUtils.replaceWith(ctu, "\r", "\n");
				int countBr = 0;
				int countTk = 0;
				// Delimiters are returned as tokens, so newlines and the '{' and ';' characters
				// can be counted.
				StringTokenizer st = new StringTokenizer(ctu, "\n;{}",
						true);
				while (st.hasMoreTokens()) {
					String token = st.nextToken();

					if (token.equals("\n"))
						countTk++;
					if (token.equals("{") || token.equals(";"))
						countBr++;
				}
				// code with too few line breaks gets one after each statement and brace
				if ((2 * countBr) / 3 >= countTk) {
					ctu = TJIUtils.replaceWith(ctu, ";", ";\n");
					ctu = TJIUtils.replaceWith(ctu, "{", "{\n");
					ctu = TJIUtils.replaceWith(ctu, "}", "}\n");
				}
				// Each line is trimmed, which drops indentation. Empty lines survive because the
				// "\n" tokens are kept.
				if (ctu.indexOf("\n") >= 0) {

					StringTokenizer st2 = new StringTokenizer(ctu, "\n",
							true);
					String nctu = "";
					while (st2.hasMoreTokens()) {
						String token = st2.nextToken();

						if (token.equals("\n")) {
							nctu = nctu + token;
						} else {
							token = token.trim();
							nctu = nctu + token;
						}
					}
					ctu = nctu;
				}
				int main = ctu.indexOf(" main(");
				if (main < 0)
					main = ctu.indexOf(" main (");
				if (main < 0) {
					warningMessage("This code is not a complete class with a main() method.");
					return;
				}

				// Text that starts exactly with "class " gives cs == 0. It skips the block below
				// and returns without any message.
				int cs = ctu.indexOf("class ");
				if (cs < 0) {
					warningMessage("This code is not a complete class with a main() method.");
					return;
				}

				if (cs > 0) {
					// The name ends at the first space or '{' after it. For "public class Foo{" cs
					// is 7, the name starts at 13 and '{' is at 16, giving "Foo". With neither
					// character found, it returns silently.
					int space = ctu.indexOf(" ", cs + 6 + 1);
					int brkt = ctu.indexOf("{", cs + 6 + 1);
					if (brkt > 0 && brkt < space)
						space = brkt;
					if (space > cs) {
						dpt = 0;
					} else
						return;

					String projectDir = "";
					// The file is written and loaded only when newProject2a returns true.
					if (newProject2a(true)) {
						String classname = ctu.substring(cs + 6, space).trim();

						projectDir = project(currentProject).name.toLowerCase();

						project(currentProject).projDir = homePath + "/projects/"
								+ projectDir;
						project(currentProject).pack = "projects." + projectDir;

						String fn = classname + ".java";
						File f = new File(homePath + "/projects/" + projectDir + "/"
								+ fn);
						boolean write = true;
						// An existing file is replaced only if the user agrees. Either way it is
						// then added to the project.
						if (f.exists()) {
							write = YoN(fn + " already exists. Overwite ?");
						}
						if (write) {
							String pack = "projects." + projectDir;
							// The package line goes just before the first "import ", or at the
							// very start when there is none. For "import x;\nclass A{...}" the
							// result starts with a newline, "package projects.<dir>;", a blank
							// line and then the import.
							int idx = ctu.indexOf("import ");
							if (idx < 0)
								idx = 0;
							String s1 = ctu.substring(0, idx + 0);
							String s2 = ctu.substring(idx + 0, ctu.length());
							ctu = s1 + "\npackage " + pack + ";\n\n" + s2;
							TJIUtils.writeFile(homePath + "/projects/" + projectDir + "/"
									+ fn, ctu);
						}

						insertJavaFile(homePath + "/projects/" + projectDir + "/"
								+ fn);
						adjustbuildbut();
						uft();
						tabPane2.setSelectedIndex(0);
						projectType(gui ? 1 : 0);
						saveProject3();
					}

					return;
				}

				return;
			}

			// ett selects the error tree row once. Row 0 is never selected.
			if (obj.equals(ett)) {
				ett.stop();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						try {
							int r = errorTree.getSelectedRow();
							if (r < 1)
								return;
							errorTree.setSelection(r);
						} catch (Exception ex) {
						}
					}
				});

			}

			// Every event except the line number timer marks the IDE busy and resets qTog. That
			// restarts the idle count used by the periodic tick.
			if (obj != quickLineNumberTimer) {
				busy = true;
				qTog = 0;
			}

			try {
				if (stack.size() > 0 && obj != todo) {
					if (todo.isRunning())
						return;
					stack.removeAllElements();
				}
			} catch (Exception ex) {
				return;
			}

			try {
				if (obj.equals(todo) && (stack == null || stack.size() == 0)) {
					todo.stop();
					return;
				}
			} catch (Throwable t) {
				return;
			}
			try {
				if (obj.equals(mtet)) {
					mtet.stop();
					return;
				}
			} catch (Exception ex) {
			}
			try {
				// timer ticks wait while queued work, a compile or a run is in progress
				if (((stack != null && stack.size() > 0)
						|| (compiler != null && compiler.isRunning()) || (runJava != null && runJava
						.running())) && (obj.equals(quickLineNumberTimer)
						|| (obj.equals(timer) && mainTP.getSelectedIndex() == 0) || obj
						.equals(reqFocTimer))) {
					return;
				}
			} catch (Throwable t) {
				return;
			}
			try {
				// Code completion state is reset on any real user event, but not on the three
				// periodic timers, which fire constantly.
				if (currentEditor >= 0 && obj != quickLineNumberTimer
						&& obj != timer && obj != reqFocTimer)
					editor(currentEditor).resetDoingCC2();
			} catch (Throwable t) {
				return;
			}

			try {
				// searchTimer is one-shot, and the two search radio buttons share this path. All
				// of them return focus to the search field.
				if (obj.equals(searchTimer) || obj.equals(sinRB1)
						|| obj.equals(sinRB2)) {
					if (obj.equals(searchTimer))
						searchTimer.stop();
					try {
						fipTF.getEditor().getEditorComponent().requestFocus();
					} catch (Exception ex) {
						System.out.println("ex56 " + ex);
					}
				}
			} catch (Throwable t) {
				return;
			}

			// Leaves code completion once the caret's line number differs from ccLine + 1,
			// restoring the class tab and giving focus back to the editor.
			if (obj.equals(todo) || obj.equals(quickLineNumberTimer)) {

				// Only a label for the log call in the outer catch. It cannot match any command
				// test below.
				sauce = "sauce=todo or qlnt";
				try {
					if (currentEditor >= 0 && classTab != null) {
						if (editor(currentEditor) == null) {
							return;
						}
						if ((editor(currentEditor).doingCC || wasCC)
								&& editor(currentEditor)
										.getLineNo() != editor(currentEditor).ccLine + 1) {
							editor(currentEditor).doingCC = false;
							wasCC = false;
							updateCC("");
							returnToClassTab();
							editor(currentEditor).requestFocus();
						}
					}

				} catch (Exception ex) {
					log("sauce timer/qlnt", ex);
				}
			}
			if (sauce.startsWith("View Method D")) {

				try {
					String ccu = "";
					if (currentEditor >= 0)
						ccu = editor(currentEditor).cume;
					if (ccu.length() > 0) {
						if (javaDocPath.trim().length() == 0) {
							warningMessage("You need to set the API documentation path from the Options menu.");
							return;
						}
						showMethodDetails(ccu);
					}
				} catch (Exception ex) {
					System.out.println(ex);
				}
				return;
			}

			if (sauce.equals("UML_Add")) {
				set_uml_ccn(e);
				UML_Add();
				return;
			}
			if (sauce.equals("UML_Del")) {
				set_uml_ccn(e);
				UML_Del();
				return;
			}
			if (sauce.equals("UML_Edit")) {
				set_uml_ccn(e);
				UML_Edit();
				return;
			}
			if (sauce.equals("UML_Edit2")) {
				set_uml_ccn(e);
				UML_Edit();
				mainTP.setSelectedIndex(0);
				return;
			}
			if (sauce.equals("UML_Rel")) {
				set_uml_ccn(e);
				UML_Rel();
				return;
			}
			if (sauce.equals("Add Field ...")) {
				addAField();
				return;
			}
			if (sauce.equals("Add Field + Accessors ...")) {
				addAField2();
				return;
			}
			if (sauce.equals("Add Method ...")) {
				addAMethod();
				return;
			}
			if (sauce.equals("Add Constructor ...")) {
				addAC();
				return;
			}
			if (sauce.equals("Add Inner Class ...")) {
				addAIC();
				return;
			}
			if (sauce.startsWith("View Class D")) {

				try {
					String ccu = "";
					if (currentEditor >= 0)
						ccu = editor(currentEditor).cucl;
					if (ccu.length() > 0) {

						if (javaDocPath.trim().length() == 0) {
							warningMessage("You need to set the API documentation path from the Options menu.");
							return;
						}

						showClassDetails(ccu);
					}
				} catch (Exception ex) {
					return;
				}
				return;
			}
			// Project-wide search has no selection, direction or next/previous, so those controls
			// are disabled here and re-enabled for "*Editor*".
			if (sauce.equals("*Project*")) {
				try {
					allRB.setEnabled(false);
					inSelectionCB.setEnabled(false);
					upRB.setEnabled(false);
					downRB.setEnabled(false);
					clearB.setEnabled(false);
					nextB.setEnabled(false);
					prevB.setEnabled(false);
				} catch (Exception exx) {
				}

				try {
					fipTF.getEditor().getEditorComponent().requestFocus();
				} catch (Exception aa) {
				}
				return;
			}
			if (sauce.equals("clearMA")) {
				allClear();
				return;
			}
			if (sauce.equals("*Editor*")) {
				try {
					allRB.setEnabled(true);
					inSelectionCB.setEnabled(true);
					upRB.setEnabled(true);
					downRB.setEnabled(true);
					clearB.setEnabled(true);
					nextB.setEnabled(true);
					prevB.setEnabled(true);
				} catch (Exception exx) {
				}

				try {
					fipTF.getEditor().getEditorComponent().requestFocus();
				} catch (Exception aa) {
				}
				return;
			}
			if (obj.equals(timer)) {
				try {
					sauce = "sauce=timer";
					setTime();
				} catch (Exception rff) {
				}
				return;
			}
			if (obj.equals(msgClrTimer)) {
				try {
					sauce = "sauce=msgClrTimer";
					msgClrTimer.stop();
				} catch (Exception rff) {
				}
				return;
			}
			if (obj.equals(reqFocTimer)) {
				try {
					reqFocTimer.stop();
					sauce = "sauce=reqFocTimer";
					// With tabPane2 on tab 5, or a main tab other than 0, focus is left where it
					// is.
					if (tabPane2.getSelectedIndex() == 5) {
						return;
					}
					if (mainTP.getSelectedIndex() != 0)
						return;
					if (currentEditor >= 0)
						editor(currentEditor).requestFocus();
				} catch (Exception rff) {
				}
				return;
			}
			if (obj.equals(todo)) {
				try {
					sauce = "sauce=todo";
					idle = false;
					qTog = 0;
					if (compiler.isRunning() || runJava.running())
						return;
					checkTodo();
				} catch (Exception ex) {
					log("sauce todo", ex);
				}
				return;
			}

			// Periodic housekeeping tick. It keeps toolbar and menu state in line with the current
			// project and editor, and in the non-lite path drives background compiles, backups and
			// tab enabling.
			if (obj.equals(quickLineNumberTimer)) {

				// While lmerr is set, the current .java file is recompiled on every tick.
				if (lmerr) {
					String fn = editor(currentEditor).getEditorFilename()
							.toString();
					if (fn.endsWith(".java"))
						startCompiler(fn);
				}
				if (currentProject < 0) {
					toolBar.bm_but.setEnabled(false);
					toolBar.p_but.setEnabled(false);
					toolBar.f_but.setEnabled(false);
				} else {
					if (logic <= 0)
						toolBar.bm_but.setEnabled(true);
				}
				boolean java = false;

				int lines = 200;
				if (currentEditor >= 0) {
					Editor currentEditor = editor(this.currentEditor);
					java = currentEditor.getEditorFilename().toString()
							.endsWith(".java");
					lines = currentEditor.getDocument()
							.getDefaultRootElement().getElementCount();
				}
				menuBar.isJavaEditor(java);

				// longer documents are checked less often
				quickLineNumberTimer.setInitialDelay(1000 + 4 * lines);
				quickLineNumberTimer.setDelay(600 + 3 * lines);

				if (mainTP.getSelectedIndex() != 0)
					return;

				// Any visible owned window, such as an open dialog, suspends the rest of the tick.
				Window[] w = getOwnedWindows();
				int wwd = w.length;
				int count = 0;
				for (int j = 0; j < wwd; j++) {
					if (w[j].isVisible())
						count++;
				}
				if (count > 0)
					return;

				if (inReadP) {
					return;
				}

				try {
					if (currentProject < 0) {
						noUndoRedo = false;
						return;
					}
				} catch (Exception ex) {
				}

				try {
					boolean wasChanged = false;
					try {
						// The loop variable i hides the field of the same name within this loop.
						for (int i = 0; i < tabPane.getTabCount(); i++) {
							Editor ed = editor(i);
							if (ed.isChanged2())
								wasChanged = true;
						}
					} catch (Throwable t) {
						noUndoRedo = false;
						return;
					}
					if (wasChanged)
						try {
							updateTabs();
							adjustbuildbut();
						} catch (Exception exx) {
						}
				} catch (Exception ex) {
				}
				try {
					if (tabPane2 != null)
						if (tabPane2.getSelectedIndex() == 5
								|| tabPane2.getSelectedIndex() == 4) {
							if (mainTP.getTabCount() > 1) {

								return;
							}
						}
				} catch (Exception ex) {
					return;
				}

				// bbc lets this adjustbuildbut call run only on the first tick that gets this far.
				if (bbc) {
					bbc = false;

					adjustbuildbut();

				}
				try {
					if (currentProject >= 0) {
						if (qTog * 2 / 2 == qTog) {

							sauce = "qlnt";
							try {
								if (currentEditor >= 0) {
									int brks = getNumBrks();
									if (brks > 0) {
										toolBar.enableDebug(true);
									} else
										toolBar.enableDebug(false);
								} else {
									toolBar.enableDebug(false);
								}
							} catch (Exception ex) {

							}
						}
					}
				} catch (Exception ex) {
				}

				// lite is static and starts true, so by default the tick ends here. The rest runs
				// only when lite is false.
				if (lite)
					return;

				try {
					noUndoRedo = true;

					if (mainTP.getSelectedIndex() == 0
							&& !compiler.isRunning() && !runJava.running()) {

						// qTog cycles 0 to zing (0 to 4), and any non-timer event resets it to 0.
						// After three quiet ticks idle is set, the fourth is the "zing" tick, and
						// the fifth wraps to 0.
						qTog++;
						if (qTog > zing) {
							qTog = 0;
						}
						boolean doZing = false;
						if (qTog == zing) {
							doZing = true;
						}
						if (qTog == 3) {
							idle = true;

						}
						if (idle) {
							try {
								if (currentProject < 0) {
									noUndoRedo = false;
									return;
								}
							} catch (Exception ex) {
							}
						}

						if (currentEditor >= 0) {
							try {
								if (editor(currentEditor) == null) {
									noUndoRedo = false;
									return;
								}
								editor(currentEditor).ce = true;
							} catch (Exception eyl) {
							}

							// startDome runs once nkp3 has been seen on four ticks in a row, and
							// only when logic is at most 0; logic starts at 1. A tick without nkp3
							// restarts the count.
							if (editor(currentEditor).nkp3) {
								nkp3c++;
								if (nkp3c > 3) {
									try {
										if (logic <= 0) {
											startDome();
										}
									} catch (Exception ex) {
									}
									nkp3c = 0;
								}
							} else
								nkp3c = 0;

							if (doZing) {
								if (editor(currentEditor).nkp2) {

									// bkcount cycles 0 to 29, so autoBackup runs on the third zing
									// tick with pending changes, then once every 30 such ticks. A
									// compile of the .java file follows on every zing tick with
									// changes.
									try {
										bkcount++;
										if (bkcount >= 30)
											bkcount = 0;
										if (bkcount == 3)
											autoBackup();

										String fn = editor(currentEditor)
												.getEditorFilename().toString()
												.trim();
										if (fn.endsWith(".java"))
											startCompiler(fn);
									} catch (Throwable t) {
									}
								}
							}
							try {
								getSystemClip();
							} catch (Throwable t) {
								return;
							}
							try {
								if (tabPane2.getSelectedIndex() == 4) {
									if (errorTree != null) {
										errorTree.cellPainter
												.setLoaded(filesOpen());
									}
								}
							} catch (Exception ex) {
							}
						}
					}
					// noUndoRedo stays true for the body of the tick. Every early return in that
					// body clears it again first.
					noUndoRedo = false;

					if (currentProject < 0)
						return;
					try {
						if (express) {

							// A missing key in tabshash leaves the index at -1 because the
							// exception is swallowed. Index 0 is never toggled, since only values
							// above 0 are used.
							int jdi = -1;
							try {
								jdi = ((Integer) tabshash.get("jd"))
										.intValue();
							} catch (Exception exxx) {
							}
							int guii = -1;
							try {
								guii = ((Integer) tabshash.get("gui"))
										.intValue();
							} catch (Exception exxx) {
							}
							int webi = -1;
							try {
								webi = ((Integer) tabshash.get("web"))
										.intValue();
							} catch (Exception exxx) {
							}

							if (currentProject >= 0 && logic <= 0) {
								if (jdi > 0)
									mainTP.setEnabledAt(jdi, true);

								if (guii > 0)
									mainTP.setEnabledAt(guii, true);

								if (webi > 0)
									mainTP.setEnabledAt(webi, true);

							} else {
								if (jdi > 0)
									mainTP.setEnabledAt(jdi, false);

								if (guii > 0)
									mainTP.setEnabledAt(guii, false);

								if (webi > 0)
									mainTP.setEnabledAt(webi, false);

							}
						}
					} catch (Exception xex) {
					}
					return;
				} catch (Exception ex) {
					log("sauce qlnt", ex);
				}
				return;
			}
			if (obj.equals(welcomeTimer)) {
				welcomeTimer.stop();
				nsb.setText("Welcome to " + TIT);

				return;
			}

			// Polling timer started for a run. It keeps returning until the run ends, then stops
			// itself, resumes the other timers and calls afterRun.
			if (obj.equals(chkRunningTimer)) {
				try {
					sauce = "sauce=chkRunningTimer";
					if (runJava.running())
						return;

					chkRunningTimer.stop();

					resumeTimers();
					afterRun();
				} catch (Exception ex) {
					log("sauce chkRunning", ex);
				}

				return;
			}

			// Polling timer for a compile. It is stopped and the busy state cleared before the
			// result is handled. A cancelled compile reports and sets compileOk false without
			// calling compilep3.
			if (obj.equals(chkCompilingTimer)) {
				try {
					sauce = "sauce=chkCompilingTimer";
					if (deb) {
					}

					if (compiler.isRunning())
						return;
					chkCompilingTimer.stop();
					setCursor2(0);
					busy2 = false;
					resumeTimers();

					if (wasCancelled) {
						if (trace) {
							unTrace(false);
						}
						setMessageText("\n Compilation cancelled.");
						msgClrTimer.start();
						compileOk = false;
						return;
					}

					compilep3();

				} catch (Exception ex) {
					log("sauce chkCompiling", ex);
				}

				return;
			}

			// A command that is literally "null" is ignored.
			if (sauce.equals("null")) {
				return;
			}

			if (sauce.startsWith("About User HomePath")) {
				try {
					TJIUtils.infoMsg(
							this,
							"$$User Home Path\n \nThis feature need not be used by a single user on his/her "
									+ "own computer.\n \nIf you are using this software on a networked computer then "
									+ "you can select a user home that is unique to you - normally a personal "
									+ "directory on "
									+ "the server. All user files will be stored there.\n \nPreferences are "
									+ "stored for each user.\n \n"
									+ "Any open project must be closed before User Home Path can be changed.");

				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.startsWith("Create/Select User HomePath")) {
				try {
					changeUserHome();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.startsWith("NTU")) {
				try {

					doNTU();
				} catch (Throwable t) {
				}
				return;
			}

			// Must stay ahead of the "Cancel P" test further down, because "Cancel P2" also starts
			// with "Cancel P".
			if (sauce.startsWith("Cancel P2")) {
				try {
					fileTree.hide();
					busy2 = false;
					if (currentEditor >= 0)
						editor(currentEditor).requestFocus();
				} catch (Exception ex) {
				}

				return;
			}

			// Modal dialog, so setVisible blocks until it is hidden. Ok and Cancel share one
			// listener. Cancel only hides the dialog, while Ok with nothing selected returns
			// before hiding, leaving it open.
			if (sauce.equals("Implement Listener ...")) {
				try {
					NamedVector v = this.listeners;
					final JList list = new JList(v);
					list.setVisibleRowCount(10);
					list.setCellRenderer(new ListPainter());
					list.requestFocus();
					JScrollPane jsp = new JScrollPane(list);

					JDialog jd = new JDialog(this,
							" Implement Listener", true);
					JPanel panel = (JPanel) jd.getContentPane();
					panel.setLayout(new BorderLayout());

					panel.setBackground(light);
					panel.setBorder(new CompoundBorder(
							new EmptyBorder(10, 25, 10, 25),
							new EtchedBorder()));

					JLabel topmessage = new JLabel("Select listener ...");
					topmessage.setBackground(light);
					topmessage.setForeground(Color.blue.darker());
					JPanel tmp = new JPanel();
					tmp.setBackground(light);
					tmp.setLayout(new FlowLayout(
							java.awt.FlowLayout.CENTER));
					tmp.add(topmessage);
					panel.add("North", tmp);
					panel.add("Center", jsp);

					JPanel bottom = new JPanel();
					bottom.setBackground(light);

					final JButton ok = new JButton("Ok");
					ok.setBackground(light2);
					ok.setMargin(new Insets(2, 5, 2, 5));
					JButton cancel = new JButton("Cancel");
					cancel.setBackground(light2);
					cancel.setMargin(new Insets(2, 5, 2, 5));
					ok.setPreferredSize(cancel.getPreferredSize());

					bottom.add(ok);
					bottom.add(new JLabel("     "));
					bottom.add(cancel);
					panel.add("South", bottom);

					// OK listener
					class OkListener2 implements ActionListener {
						JDialog jd;

						public OkListener2(JDialog jd) {
							this.jd = jd;
						}

						@Override
						public void actionPerformed(ActionEvent e) {
							try {
								if (e.getActionCommand().equals("Ok")) {

									String l = "";
									if (list.getSelectedIndex() >= 0) {
										l = list.getSelectedValue()
												.toString().trim();
									} else {
										l = "";
									}

									try {
										if (l.length() == 0)
											return;
										implementListener(l);
									} catch (Exception ex) {
									}
								}
								jd.hide();
							} catch (Exception ex) {
							}
							return;
						}
					}
					OkListener2 okListener = new OkListener2(jd);
					ok.addActionListener(okListener);
					cancel.addActionListener(okListener);

					// enter / esc listener
					class EscapeKeyListener2 extends KeyAdapter {
						JDialog jd;
						final JButton ok;

						public EscapeKeyListener2(JDialog jd, JButton ok) {
							this.jd = jd;
							this.ok = ok;
						}

						@Override
						public void keyPressed(KeyEvent ke) {
							ok.requestFocus();
							// Key code 10 is Enter and 27 is Escape.
							if (ke.getKeyCode() == 10) {
								ok.doClick();
							}
							if (ke.getKeyCode() == 27) {
								jd.hide();
							}
						}
					}
					list.addKeyListener(new EscapeKeyListener2(jd, ok));

					// double click listener in list
					list.addMouseListener(new MouseAdapter() {

						@Override
						public void mouseClicked(MouseEvent mev) {
							ok.requestFocus();
							if (mev.getClickCount() > 1)
								ok.doClick();
						}
					});

					jd.pack();

					int w2 = jd.getSize().width;
					int h2 = jd.getSize().height;

					Dimension d = Toolkit.getDefaultToolkit()
							.getScreenSize();
					int screenWidth = d.width;
					int screenHeight = d.height;
					// Screen sizes below 800x600 are treated as 800x600. The dialog is centred,
					// then lifted by 1/25 of the height. For example, on 1920x1080 a 300x200
					// dialog lands at 810, 397.
					if (screenWidth < 800)
						screenWidth = 800;
					if (screenHeight < 600)
						screenHeight = 600;

					jd.setLocation(screenWidth / 2 - w2 / 2, screenHeight
							/ 2 - h2 / 2 - screenHeight / 25);
					jd.setVisible(true);
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.startsWith("Cancel P")) {
				try {
					fileTreeHide();
					busy2 = false;
					if (currentEditor >= 0)
						editor(currentEditor).requestFocus();
				} catch (Exception ex) {
				}

				return;
			}

			if (sauce.equals("Cut Selected Files")) {
				try {
					browser.cutFiles();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("Copy Selected Files")) {
				try {
					browser.copyFiles();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("Paste Selected Files")) {
				try {
					browser.pasteFiles();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("Delete Selected Files")) {
				try {
					browser.delFiles();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("Rename Selected File")) {
				try {
					browser.renFile();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("Cut Selected Directory")) {
				try {
					browser.cutDir();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("Copy Selected Directory")) {
				try {
					browser.copyDir();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("Paste Selected Directory")) {
				try {
					browser.pasteDir();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("New Sub-Directory")) {
				try {
					browser.newDir();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("Delete Selected Directory")) {
				try {
					browser.delDir();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("Rename Selected Directory")) {
				try {
					browser.renDir();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Open Non-Project File ...")) {
				try {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {
								setCursor2(3);
								oef();
							} catch (Exception ex) {
							}
						}
					});
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Add Current Editor File to Project")) {
				addCurrent();
				return;
			}

			if (sauce.equals("Open P")) {
				try {

					String selected = fileTree.getSelected();
					projToOpen = fileTree.getProject();

					if (selected.length() == 0) {
						fileTree.hide();
						warningMessage("No project selected.");
						fileTree.setVisible(true);
						return;
					}

					fileTreeHide();

					stack.addElement("readProject");
					todo.start();
				} catch (Exception ex) {
					log("Open P", ex);
				}
				return;
			}

			if (sauce.startsWith("Del P")) {
				try {
					deleting();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.startsWith("Ren P")) {
				try {
					renaming();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.startsWith("Set Project Package")) {
				try {
					setPackage();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.startsWith("Set Project Base")) {
				try {
					setBaseDir();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.startsWith("Set Project Type")) {
				try {
					setProjectType();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("open2.gif") || sauce.startsWith("openCurrent")) {
				try {
					filesToLoad = currentFileTree.getSelectedFiles();

					if (filesToLoad.size() > 0) {
						numToOpen = filesToLoad.size();
						stack.addElement("filesToOpen");
						todo.start();
					}
				} catch (Exception ex) {
					log("openCurrent", ex);
				}
				return;
			}
			if (sauce.startsWith("setMain")) {
				try {
					filesToLoad = currentFileTree.getSelectedFiles();
					if (filesToLoad.size() == 1) {
						String f = filesToLoad.elementAt(0).toString();
						if (f.endsWith(".java") || f.endsWith(".jsp")) {
						} else {
							warningMessage("Select a Java or JSP file.");
							return;
						}
						try {
							((Project) projects.elementAt(currentProject)).mainFile = f;
							String packName = getPackFromSource(((Project) projects
									.elementAt(currentProject)).mainFile);
							if (packName.length() > 0) {
								((Project) projects.elementAt(currentProject)).pack = packName;
							}
						} catch (Exception e4) {
						}
						try {
							fileTree.needToTree = true;
						} catch (Exception ex) {
						}
						saveProject3();
						menuBar.setCM();
					} else
						warningMessage("Select only one file.");
				} catch (Exception ex) {
					log("setMain", ex);
				}
				return;
			}
			if (sauce.equals("setHTML")) {
				try {
					filesToLoad = currentFileTree.getSelectedFiles();
					if (filesToLoad.size() == 1) {
						String f = filesToLoad.elementAt(0).toString();
						// Any name containing ".htm" after its first character passes, so both
						// .htm and .html are accepted.
						if (f.indexOf(".htm") > 0) {
						} else {
							warningMessage("Select an HTML file.");
							return;
						}
						try {
							((Project) projects.elementAt(currentProject)).appletFile = f;
						} catch (Exception e4) {
						}
						try {
							fileTree.needToTree = true;
						} catch (Exception ex) {
						}
						saveProject3();
					} else
						warningMessage("Select only one file.");
				} catch (Exception ex) {
					log("setHTML", ex);
				}
				return;
			}

			if (sauce.startsWith("removeCurrent")) {
				try {
					proceedYNC = new ProceedYesNoCancel(
							this,
							" " + TIT,
							"Remove Selected File(s)\nFrom Project ?");
					boolean okr = false;
					// Response 0 is the only one that removes the files.
					if (proceedYNC.getResponse() == 0) {
						okr = true;
					}
					if (okr) {
						removeCurrentFile();
					}
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.startsWith("Project_cancel")) {
				try {
					if (currentEditor >= 0)
						editor(currentEditor).requestFocus();
				} catch (Throwable t) {
				}

				return;
			}

			if (sauce.equals("new.gif")) {
				try {
					newEditor();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("open.gif")) {
				try {
					loadEditor();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("save.gif")) {
				try {
					save();
					if (currentEditor >= 0)
						editor(currentEditor).requestFocus();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("closeEditor")) {
				closeCurrentFile();
				return;
			}
			if (sauce.equals("close.gif")) {
				try {
					closeEditor();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("g_compile.gif")) {
				try {
					doCompile();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("g_compile2.gif")) {
				try {
					doCompileMain();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("g_run.gif")) {

				try {
					if (runJava != null)
						runJava.quiet = false;
					// When any breakpoint is set, a plain run becomes a debug run. In this branch
					// the command is always "g_run.gif", so the tracing checks below never match
					// here.
					boolean bbk = false;
					if (getNumBrks() > 0)
						bbk = true;
					if (bbk) {
						runbit(true);
						return;
					}

					todoTrace = false;
					verbose = false;
					if (runJava != null)
						runJava.quiet = false;

					if (sauce.indexOf("Run with") >= 0) {
						todoTrace = true;
						runJava.quiet = true;
					}
					if (sauce.indexOf("Run with tracing (verbose") >= 0) {
						verbose = true;
						if (runJava != null)
							runJava.quiet = true;
					}
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {
								runbit(false);
							} catch (Exception ex) {
							}
						}
					});

				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("g_brk.gif")) {
				try {
					setBreakPoint();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("g_bclr.gif")) {
				try {
					clearBreakPoints();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("g_dbg.gif")) {
				try {

					runbit(true);
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("paste.gif")) {
				try {
					pastep();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Quick Guide")) {
				setCursor2(3);
				new QG(this);
				return;
			}

			if (sauce.equals("copy.gif")) {
				try {
					copyp();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("cut.gif")) {
				try {
					cutp();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Next")) {
				try {
					if (currentEditor >= 0) {
						editor(currentEditor).nextSHL();
						editor(currentEditor).requestFocus();
					}
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("Prev")) {
				try {
					if (currentEditor >= 0) {
						editor(currentEditor).prevSHL();
						editor(currentEditor).requestFocus();
					}
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Clear")) {
				SARClear(true);
				return;
			}

			if (sauce.equals("Clear Highlights 2")) {
				allClear();
				try {
					tabPane2.setSelectedIndex(0);
				} catch (Exception ex) {
				}
				return;
			}

			// Must stay ahead of the "SIP" test, which would also match "SIPP".
			if (sauce.startsWith("SIPP")) {
				sar();
				return;
			}

			if (sauce.startsWith("SIP")) {
				try {
					search();
				} catch (Exception ex) {
				}
				return;
			}
			if (sauce.equals("top_d.gif")) {
				try {
					if (currentEditor >= 0) {
						editor(currentEditor).resetCaret();
						editor(currentEditor).requestFocus();
					}
				} catch (Exception ex) {
				}

				return;
			}

			if (sauce.equals("bmn3.gif")) {
				try {
					if (currentEditor >= 0) {
						editor(currentEditor).gotoBM();
						editor(currentEditor).requestFocus();
					}
				} catch (Exception ex) {
				}

				return;
			}

			if (sauce.equals("bmn2.gif")) {
				try {
					clearBMData();
					editor(currentEditor).repaint();
				} catch (Exception ex) {
				}

				return;
			}

			if (sauce.equals("help2.gif") || sauce.startsWith("Java API")) {
				try {
					int apiIdx = 0;
					for (int i = 0; i < mainTP.getTabCount(); i++) {
						if (mainTP.getTitleAt(i).equals(" API "))
							apiIdx = i;
					}
					mainTP.setSelectedIndex(apiIdx);
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("jhelp2.gif") || sauce.startsWith("User Guide")) {
				try {
					int ugIdx = 0;
					for (int i = 0; i < mainTP.getTabCount(); i++) {
						if (mainTP.getTitleAt(i).equals("Guide"))
							ugIdx = i;
					}
					mainTP.setSelectedIndex(ugIdx);
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("e_icon.gif")) {
				try {
					errorSeld();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.startsWith("Unfold All")) {
				try {
					unfoldAll();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.startsWith("Fold All")) {
				try {
					foldAll();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("p_new.gif")) {
				try {
					saveProject3();
					newProject();
				} catch (Exception ex) {
					log("p_new.gif", ex);
				}
				return;
			}
			if (sauce.equals("p_open.gif")) {
				try {
					RoD = false;
					openProjectP();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("p_close.gif")) {
				try {
					closeCurrentProject();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("undo.gif")
					|| sauce.startsWith("Undo    (Ctrl + z)")
					|| sauce.equals("Undo")) {
				try {
					if (currentEditor >= 0) {
						editor(currentEditor).getDoc().undo();
						editor(currentEditor).requestFocus();
					}
				} catch (Exception ex) {
					log("undo.gif", ex);
				}
				return;
			}
			if (sauce.equals("redo.gif") || sauce.startsWith("Redo")) {
				try {
					if (currentEditor >= 0) {
						editor(currentEditor).getDoc().redo();
						editor(currentEditor).requestFocus();
					}
				} catch (Exception ex) {
					log("redo.gif", ex);
				}
				return;
			}
			if (sauce.equals("About")) {
				try {
					showAbout();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Quit")) {
				try {
					quit();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Users Guide")) {

				return;
			}

			if (sauce.equals("Java API")) {

				return;
			}
			if (sauce.equals("Java Guru")) {
				try {
					startGuru();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Add/Remove End Block Comments")) {
				try {
					if (currentEditor >= 0) {
						editor(currentEditor).autoEndComments();
					}
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("Format Tabs")) {
				try {
					if (currentEditor >= 0) {
						stack.addElement("format");
						todo.start();
					}
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("format.gif")) {
				doFormat();
				return;
			}

			if (sauce.equals("Find Bookmarks")) {
				doFlag();
				return;
			}

			if (sauce.startsWith("Format HTML")) {
				try {
					if (currentEditor >= 0) {
						editor(currentEditor).formatJSP2();
						editor(currentEditor).requestFocus();
					}
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("Undo All")) {
				try {
					if (currentEditor >= 0) {
						revert();
					}
				} catch (Exception ex) {
					log("command Undo All", ex);
				}
				return;
			}

			if (sauce.startsWith("Undo To")) {
				try {
					if (currentEditor >= 0) {
						editor(currentEditor).URTo(false);
					}
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("Import System Clipboard Contents")) {
				try {
					getSystemClip();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Remove 'Commented Out' Code")) {
				try {
					stack.addElement("format2");
					todo.start();
				} catch (Exception ex) {
					log("remove COd code", ex);
				}
				return;
			}
			if (sauce.equals(" 2 min.s inactivity")) {
				try {
					// sessionTO holds 0, 1 or 2 for the 2, 10 and 30 minute choices.
					sessionTO = 0;
					setIcons();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("10 min.s inactivity")) {
				try {
					sessionTO = 1;
					setIcons();
				} catch (Throwable t) {
				}
				return;
			}
			if (sauce.equals("30 min.s inactivity")) {
				try {
					sessionTO = 2;
					setIcons();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.startsWith("Set / Edit Aliases")) {
				try {
					editALs();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Revert : Select from backups ...")) {
				try {
					restoreFromBackup();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.startsWith("Set Port")) {
				try {
					String p2 = TJIUtils.userIP("" + " " + TIT,
							"Enter Desired Port Number", port, this)
							.trim();
					// "***" from userIP means the dialog was cancelled, and the port is left
					// unchanged. An empty entry is also ignored.
					if (p2.equals("***"))
						return;
					if (p2.length() > 0) {
						port = p2;
						server.setPort(port);
						web.setPort(port);
					}

				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("Show UML View")) {
				setupUMLTab();

				return;
			}
			if (sauce.equals("Show Database Manager")) {
				setupDBTab();

				return;
			}
			if (sauce.equals("Show Plugin Modules")) {
				setupPMTab();

				return;
			}

			if (sauce.equals("Show Project Documentation")) {
				setupJDTab();

				return;
			}

			if (sauce.startsWith("Show User")) {
				setupGuideTab();

				return;
			}
			if (sauce.equals("Show GUI Designers")) {
				setupGUITab();

				return;
			}
			if (sauce.equals("Show Integrated Web Browser")) {
				setupWebTab();

				return;
			}

			if (sauce.equals("Start Web Server")) {
				try {
					if (server != null) {
						if (!serverRunning)
							server.start();
						serverRunning = true;

						menuBar.serverRunning(true);

						if (web != null) {
							Vector cookies = web.getCookies();
							if (cookies != null)
								cookies.removeAllElements();
						}

						TJIUtils
								.infoMsg(
										this,
										"<html><font color='#000000'><b>"
												+ "Corvel Web Server Started."
												+ "</b></font><br><br><i><font color='#0000FF'>"
												+ "  http://localhost:"
												+ port
												+ "/"
												+ "</font></i>"
												+ "<br><font color='#553333'>is the base address and points to :</font>"
												+ "<br><i><font color='#0000FF'>  "
												+ homePath
												+ "/web/project_name"
												+ "</font></i><br><font color='#553333'>"
												+ "Place html, image and jsp files here.</font>"
												+ "<br><br><font color='#553333'>Place servlets and other java files in :</font><br><i><font color='#0000FF'>  "
												+ homePath
												+ "/web/project_name/WEB-INF/classes</font></i><br><font color='#553333'>"
												+ "Servlet address is minus "
												+ "/WEB-INF/classes</font><br>"
												+ "<font color='#553333'>e.g. </font><i><font color='#0000FF'>http://localhost:"
												+ port + "/MyServlet");

					}
				} catch (Exception ex) {
					log("Start Web Server", ex);
				}
				return;
			}

			if (sauce.equals("Stop Web Server")) {
				try {
					if (serverRunning)
						server.stop();
					serverRunning = false;

					menuBar.serverRunning(false);
					TJIUtils.infoMsg(this, "Web Server Stopped");
				} catch (Exception ex) {
					log("Stop Web Server", ex);
				}
				return;
			}

			// These prefix tests come after the exact "Cut/Copy/Paste Selected ..." commands.
			// Moving them higher would send those file commands to the editor clipboard actions.
			if (sauce.startsWith("Copy")) {
				try {
					copyp();
				} catch (Throwable t) {
				}

				return;
			}
			if (sauce.startsWith("Paste")) {
				try {
					pastep();
				} catch (Throwable t) {
				}

				return;
			}
			if (sauce.startsWith("Cut")) {
				try {
					cutp();
				} catch (Throwable t) {
				}

				return;
			}
			if (sauce.startsWith("Test")) {
				try {
					editor(currentEditor).secParse(false);
				} catch (Throwable t) {
				}

				return;
			}

			if (sauce.startsWith("Import Project")) {

				try {
					importProject();
				} catch (Throwable t) {
				}

				return;
			}

			if (sauce.startsWith("Rearrange")) {
				return;
			}
			if (sauce.startsWith("Remove Highlights")) {
				remHLs(currentEditor);
				return;
			}
			if (sauce.startsWith("Export Project")) {
				try {
					exportProject(false);
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.startsWith("Jar Project")) {
				try {
					exportProject(true);
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.startsWith("Add Directory Contents to Project")) {

				try {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {
								addDIR();
							} catch (Exception ex) {
							}
						}
					});
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.startsWith("Add JAVA File(s) to Project")) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						try {
							addJava();
						} catch (Exception ex) {
						}
					}
				});

				return;
			}
			if (sauce.startsWith("Add HTML")) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						try {
							addHTML();
						} catch (Exception ex) {
						}
					}
				});
				return;
			}

			if (sauce.startsWith("Set Project ClassPath")) {
				try {
					if (statusBar.getProjectField().trim().length() > 0) {
						addToClassPath();
					}
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.startsWith("Add GIF or JPG File(s) to Project")) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						try {
							addIMG();
						} catch (Exception ex) {
						}
					}
				});
				return;
			}

			if (sauce.startsWith("Add TXT or PROPERTIES File(s) to Project")) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						try {
							addTXT();
						} catch (Exception ex) {
						}
					}
				});
				return;
			}

			if (sauce.startsWith("New Project")) {

				try {
					saveProject3();
					newProject();
				} catch (Exception ex) {
					log("command New Project", ex);
				}
				return;
			}

			if (sauce.equals("Open Project ...")
					|| sauce.startsWith("Rename Project")
					|| sauce.startsWith("Delete Project")
					|| sauce.startsWith("Browse / Rename / Delete Project")) {

				try {
					if (sauce.startsWith("Browse / Rename / Delete Project")) {
						RoD = true;
					} else
						RoD = false;
					// Same queue as addElement. RoD is set first so the queued open knows which
					// dialog form was asked for.
					stack.add("openProjectP");
					todo.start();
				} catch (Exception ex) {
					log("command Browse etc", ex);
				}
				return;
			}

			if (sauce.equals("Close Project")) {

				try {
					// saveAll is queued before closeProject, so files are saved before the project
					// closes.
					stack.add("saveAll");
					stack.add("closeProject");
					todo.start();
				} catch (Exception ex) {
					log("command Close Project", ex);
				}
				return;
			}

			if (sauce.startsWith("Create/Edit Panel Class")) {
				try {
					setupGUI();
					int ugIdx = 0;
					for (int i = 0; i < mainTP.getTabCount(); i++) {
						if (mainTP.getTitleAt(i).equals(" GUI "))
							ugIdx = i;
					}
					mainTP.setSelectedIndex(ugIdx);
				} catch (Exception ex) {
					log("command Create/Edit Panel", ex);
				}
				return;
			}

			if (sauce.equals("New ...")) {
				try {
					newEditor();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Open ...")) {
				try {
					loadEditor();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Save    (Ctrl + s)")) {
				try {
					save();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.startsWith("Save As")) {
				try {
					saveAs();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Save All")) {
				try {
					saveAll(true);
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Close Editor")) {
				try {
					closeEditor();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Close All")) {
				try {
					cProjA = false;
					proceedWithCloseAll = true;
					numToClose = tabPane.getTabCount();
					if(errorTree != null)
						errorTree.clear();
					// Inserted at the front of the queue so closing runs before anything already
					// waiting.
					stack.insertElementAt("filesToClose", 0);
					todo.start();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Enable Syntax Checking")) {
				// Turning checking on clears the queue and queues a compile. Turning it off clears
				// highlights and edHash.
				try {
					syn = !syn;
					if(syn)
						editor(currentEditor).changed = true;
					setIcons();
					if (currentEditor >= 0) {
						if (syn) {

							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									try {
										stack
												.removeAllElements();
										stack
												.addElement("startCompiler");
										todo.start();
									} catch (Exception ex) {
									}
								}
							});
						} else {
							allClear();
							edHash.clear();
						}
					}
					editor(currentEditor).requestFocus();
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.startsWith("Search & Replace")) {
				try {
					tabPane2.setSelectedIndex(4);
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Set Default Project Base Directory ...")) {
				try {
					String def = dbd.trim();
					if (def.length() == 0)
						def = homePath;
					dbd = TJIUtils.userIP(" " + TIT,
							"Enter Default Project Base Directory", def, this,
							true);

					// An entry starting with '*' keeps the previous default, and an empty entry
					// falls back to homePath.
					if (dbd.trim().startsWith("*"))
						dbd = def;
					if (dbd.trim().length() == 0)
						dbd = homePath;
					dbd = dbd.replace('\\', '/');
					File dfil = new File(dbd);
					if (!dfil.exists()) {
						proceedYNC = new ProceedYesNoCancel(this, " "
								+ TIT, "Directory does not exist :\n$"
								+ dbd + "\nCreate it now ?");
						// Response 0 creates the directory. Response 1 returns and keeps the typed
						// path, and 2 returns with the previous default. If mkdirs fails, the
						// previous default is restored.
						int r = proceedYNC.getResponse();
						if (r >= 1) {
							if (r == 2)
								dbd = def;
							if (currentEditor >= 0)
								editor(currentEditor).requestFocus();
							resumeTimers();
							return;
						} else {
							boolean oooookx = dfil.mkdirs();
							if (!oooookx) {
								TJIUtils.warningMsg(this,
										"Could not create directory:\n$"
												+ dbd);
								dbd = def;

								if (currentEditor >= 0)
									editor(currentEditor).requestFocus();
								resumeTimers();
								return;
							}

						}
					}

				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Set Default Project Package ...")) {
				try {
					String def = dpa.trim();
					if (def.length() == 0)
						def = "projects.[project_name]";
					dpa = TJIUtils
							.userIP(
									" "
											+ TIT,
									"Enter Default Project Package\nIDE default is :\n$projects.[project_name]",
									def, this);

					if (dpa.trim().startsWith("*"))
						dpa = def;

					// Both separators become dots, so "com/x\\y" becomes "com.x.y".
					dpa = dpa.replace('\\', '/');
					dpa = dpa.replace('/', '.');

				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Print")) {

				try {
					printEditor(false);
				} catch (Throwable t) {
				}
				return;
			}

			// A dotted selection such as "A.b" jumps to class A and then method b. Otherwise a
			// name that ends any entry of pfv after a space is treated as a field. Failing that,
			// it is tried as a class and then as a method.
			if (sauce.startsWith("Jump to")) {
				String sel = editor(currentEditor).xxx.trim();
				String method = sel;
				String field = "";

				int dotDex = sel.indexOf(".");
				if (dotDex > 0) {
					String c2 = sel.substring(0, dotDex);
					String m2 = sel.substring(dotDex + 1, sel.length());

					maybeChangeClass(c2);
					maybeChangeMethod(m2);

					return;
				}


				boolean isField = false;
				Vector v = editor(currentEditor).pfv;
				for (int i = 0; i < v.size(); i++) {
					if (v.elementAt(i).toString().trim().endsWith(
							" " + method)) {
						isField = true;
					}
				}
				if (isField) {
					jtc(method);
				} else {
					if (maybeChangeClass(method))
						;
					else
						maybeChangeMethod(method);
				}

				return;
			}

			if (sauce.equals("About Refactoring")) {
				try {
					TJIUtils
							.infoMsg(
									this,
									"$$Refactoring\n \nRefactoring allows the " +
									"change of a project 'factor' in a " +
									"straightforward, simple way.\n \n"
											+ "$Refactor Class\n \nHave the class " +
											"you wish to change open and selected as " +
											"the current editor. Select the 'Refactor " +
											"Current Class' option and enter a new class " +
											"name. TJI will change the class name in the " +
											"source file, including any constructors, " +
											"rename the source file and change all the " +
											"references to this class throughout the " +
											"current project.\n \n" +
											"If you need to change references to this " +
											"class that exist in other projects, open " +
											"those projects and use the 'Replace in " +
											"Project' functionality, with 'Case " +
											"Sensitive' set to true and 'Whole Word' " +
											"also set to true.\n \n$Refactor Method\n \n" +
											"TJI provides a basic but useful form of " +
											"method refactoring.\n \n" +
											"Select from the list of methods in the " +
											"currently selected class (constructors are " +
											"not shown) and enter a new name for the " +
											"method. If the method is private, the " +
											"refactoring takes place only in the " +
											"current class. If not private, the method " +
											"name is replaced throughout the current " +
											"project.\n \nAt present, method refactoring " +
											"does not distinguish between two methods with " +
											"the same name in different classes. You can " +
											"change the method name only - not return " +
											"type or parameters. All methods with the same " +
											"name will be renamed, regardless of different " +
											"return types or different parameters.\n \n" +
											"$Refactor Package\n \n" +
											"Select the 'Refactor Package' option and " +
											"enter a new package name. TJI will change " +
											"the package statement in all the source " +
											"files within the current project and update " +
											"the directories of these source files to " +
											"match. Other files and sub-directories will " +
											"also be moved, as appropriate.\n \n" +
											"$Refactor Base Directory\n \n" +
											"Effectively, this option allows you to move " +
											"all the project files from one directory " +
											"location to another, preserving the sub-" +
											"directory and package structure.");

				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Refactor Method ...")) {
				try {
					refMeth();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Refactor Package ...")) {
				try {
					refPackage();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {

								startCompiler("");
							} catch (Throwable t) {
							}
						}
					});
					if (currentEditor >= 0)
						editor(currentEditor).requestFocus();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Refactor Base Directory ...")) {
				try {
					refBaseDir();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {

								startCompiler("");
							} catch (Throwable t) {
							}
						}
					});
					if (currentEditor >= 0)
						editor(currentEditor).requestFocus();
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Refactor Current Class ...")) {
				try {
					refClass();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {
								startCompiler("");
							} catch (Throwable t) {
							}
						}
					});
					if (currentEditor >= 0)
						editor(currentEditor).requestFocus();
				} catch (Throwable t) {
				}

				return;
			}

			if (sauce.equals("File & Directory Management")) {
				try {
					setCursor2(3);
					stack.removeAllElements();
					stack.addElement("fad");
					todo.start();
				} catch (Throwable t) {
				}

				return;
			}

			if (sauce.equals("Update Instances DB")) {
				try {
					saveAll(true);
					setCursor2(3);
					setCursor2(0);
					if (currentEditor >= 0)
						doMethodList();
				} catch (Exception a) {
				}

				return;
			}

			if (sauce.equals("Small") || sauce.equals("Medium")
					|| sauce.equals("Large") || sauce.equals("Size 12")
					|| sauce.equals("Size 14") || sauce.equals("Classic")
					|| sauce.equals("Classic Bold") || sauce.equals("Compact")
					|| sauce.equals("Compact Bold") || sauce.equals("Clarity")
					|| sauce.equals("Size 16") || sauce.equals("Size 18")) {
				try {
					// Font choices are also put at the front of the queue, ahead of waiting work.
					stack.insertElementAt(sauce, 0);
					todo.start();
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.startsWith("Run")) {
				try {

					if (runJava != null)
						runJava.quiet = false;
					boolean bbk = false;
					if (getNumBrks() > 0)
						bbk = true;
					if (bbk) {
						runbit(true);
						return;
					}

					todoTrace = false;
					verbose = false;
					if (runJava != null)
						runJava.quiet = false;

					if (sauce.indexOf("Run with") >= 0) {
						todoTrace = true;
						runJava.quiet = true;
					}
					if (sauce.indexOf("Run with tracing (verbose") >= 0) {
						verbose = true;
						if (runJava != null)
							runJava.quiet = true;
					}
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {
								runbit(false);
							} catch (Exception ex) {
							}
						}
					});
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.startsWith("Set Run-Time Arguments")) {
				try {
					String r = TJIUtils.userIP("" + " " + TIT,
							"Enter Run-Time Arguments", runJava.args, this)
							.trim();

					if (r.equals("***"))
						return;

					runJava.setArgs(r);
				} catch (Throwable t) {
				}
				return;
			}

			if (sauce.equals("Debug")) {
				try {
					runJava.quiet = false;
					runbit(true);
				} catch (Throwable t) {
				}

				return;
			}

			if (sauce.equals("Compile")) {
				try {
					doCompile();

				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("Compile Main")) {
				try {
					doCompileMain();
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.startsWith("Build") || sauce.equals("g_build.gif")) {
				try {
					buildp();

				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("Automatic Save - Prompt?")) {
				try {
					promptToSave = !promptToSave;
					setIcons();

				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("Enable Auto Load Last Project")) {
				try {
					loadLP = !loadLP;
					setIcons();
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("Enable Syntax Coloring")) {
				try {

					syntax = !syntax;

					// Switching coloring off also switches off syntax checking and clears the
					// class tab's highlighted name.
					if(!syntax){
						syn = false;
						allClear();
						try{
							((CellPainter3)classTab.mt.getCellRenderer()).
							cm = "";
							classTab.mt.repaint();
						}catch(Exception ex2){}
					}

					setIcons();
					configureAll();
					editor(currentEditor).requestFocus();
				} catch (Exception ex) {
				}
				return;
			}

			// The debugger buttons below send text commands through runJava.ob, one per line
			// ending in a newline. Each does nothing when runJava is null.
			if (sauce.startsWith("locai.gif")) {
				if (runJava != null)
					runJava.ob.append("locals\n");
				return;
			}

			if (sauce.startsWith("objei.gif")) {
				String obi = dbtb.tf.getText().trim();
				if (runJava != null)
					runJava.ob.append("print " + obi + "\n");
				return;
			}

			if (sauce.startsWith("monitor.gif")) {
				String mi = dbtb.tf2.getText().trim();
				if (runJava != null) {
					runJava.ob.append("print " + mi + "\n");
					try {
						// Pauses the event thread for 150 ms between the two commands.
						Thread.sleep(150);
					} catch (InterruptedException iex) {
					}
					runJava.ob.append("monitor print " + mi + "\n");

				}
				return;
			}

			if (sauce.startsWith("watch.gif")) {
				String jdbi = dbtb.tf3.getText().trim();
				if (runJava != null)

					runJava.ob.append(jdbi + "\n");
				return;
			}

			if (sauce.startsWith("stepi.gif")) {
				if (runJava != null)
					runJava.ob.append("dump\n");
				return;
			}

			if (sauce.startsWith("stepi2.gif")) {
				if (runJava != null)
					runJava.ob.append("step up\n");
				return;
			}

			if (sauce.startsWith("objei2.gif")) {
				String obi = dbtb.tf.getText().trim();
				if (runJava != null)
					runJava.ob.append("dump " + obi + "\n");
				return;
			}

			if (sauce.startsWith("where.gif")) {
				if (runJava != null)
					runJava.ob.append("where\n");
				return;
			}

			if (sauce.startsWith("methi.gif")) {
				// Before each step or continue, every editor's debug line marker is cleared, so
				// only the next stop is shown.
				wait = false;
				tem = true;
				try {
					for (int i = 0; i < tabPane.getTabCount(); i++) {
						editor(i).bml = -1;
						editor(i).setDBH(-1);
					}
					editor(currentEditor).repaint();
				} catch (Exception ex) {
				}

				if (runJava != null)
					runJava.ob.append("next\n");

				return;
			}

			if (sauce.startsWith("conti.gif")) {
				try {
					for (int i = 0; i < tabPane.getTabCount(); i++) {
						editor(i).bml = -1;
						editor(i).setDBH(-1);
					}
					editor(currentEditor).repaint();
				} catch (Exception ex) {
				}
				wait = false;

				if (runJava != null)
					runJava.ob.append("cont\n");

				return;
			}

			if (sauce.startsWith("exiti.gif")) {
				wait = false;
				nsb.setText("");

				if (runJava != null) {
					runJava.quiet = true;
					runJava.ob.append("exit\n");
				}
				try {
					// Waits 250 ms after sending "exit" before cancelling the process, on the
					// event thread.
					Thread.sleep(250);
				} catch (Throwable t) {
				}

				if (runJava != null) {
					runJava.dun = true;
					runJava.cancelp();
				}

				return;
			}

			if (sauce.equals("Enable Word Completion")) {
				try {
					useWC = !useWC;
					setIcons();
				} catch (Exception ex) {
				}
				return;
			}
			if (sauce.equals("Basic Mode")) {
				try {
					simple = !simple;
					setIcons();
					menuBar.setupMenus();
					try {
						setCursor2(3);
						setupModules();
						setupModules2();
						setCursor2(0);
					} catch (Throwable t) {
					}

				} catch (Exception ex) {
					System.out.println("basic mode ex4423" + ex);
				}
				return;
			}
			if (sauce.startsWith("Black or")) {
				try {

					black = !black;
					setIcons();

					// pe holds one Vector of editors per open project. Every editor of every
					// project gets the new colours, preferences and a fresh class parse.
					for (int p = 0; p < pe.size(); p++) {
						Vector editors = (Vector) pe
								.elementAt(p);
						for (int i = 0; i < editors.size(); i++) {
							Editor currentEditor = (Editor) editors
									.elementAt(i);
							if (black) {
								currentEditor.ed
										.setBackground(Color.black);
							} else {
								currentEditor.ed
										.setBackground(Color.white);
							}

							// clear click highlights too
							Highlighter.Highlight[] high = currentEditor.highlighter
									.getHighlights();
							for (int h = 0; h < high.length; h++) {
								if (high[h].getPainter().equals(
										currentEditor.clP)) {
									currentEditor.highlighter
											.removeHighlight(high[h]);
								}
							}
							currentEditor.doColorChange();

							try {
								currentEditor.editorKit.preferences
										.setup(mfnt, msiz, mtab);
							} catch (Throwable t) {
							}
							currentEditor.classParse();
							currentEditor.repaint();
						}
					}
				} catch (Exception exx) {
					System.out.println("ex4423" + exx);
				}
				return;
			}

			if (sauce.equals("Enable Block Folding")) {
				try {
					setCursor2(3);
					useROLL = !useROLL;

					for (int p = 0; p < pe.size(); p++) {
						Vector editors = (Vector) pe
								.elementAt(p);
						for (int i = 0; i < editors.size(); i++) {
							Editor currentEditor = (Editor) editors
									.elementAt(i);
							if (useROLL)
								currentEditor.foldAll();
							else {
								// useROLL is true only for the unfoldAll call and is false again
								// afterwards. Undo history is reset after every fold change.
								useROLL = true;
								currentEditor.unfoldAll();
								useROLL = false;
							}
							currentEditor.resetUndo();

							currentEditor.repaint();
						}
					}
					boolean tmp = useLN;
					// Folding forces line numbers on, and turning line numbers off below also
					// turns folding off. useROLL never stays true while useLN is false.
					if (useROLL)
						useLN = true;

					setIcons();
					menuBar.editorIsOpen(currentEditor >= 0);

					pu1.setEnabled(useROLL);
					pu2.setEnabled(useROLL);
				} catch (Exception ex) {
				}
				setCursor2(0);
				return;
			}

			if (sauce.equals("Enable Line Numbers")) {
				try {
					useLN = !useLN;
					if (!useLN)
						useROLL = false;
					setIcons();

					configureAll();
				} catch (Exception ex) {
				}
				return;
			}
			if (sauce.equals("Enable Split View")) {
				try {
					editor(currentEditor).useSPLIT = !editor(currentEditor).useSPLIT;
					setIcons();
					configureOne();
					return;
				} catch (Exception ex) {
					System.out.println("ex429 " + ex);
				}
				return;
			}
			if (sauce.equals("Enable Bold Headers")) {
				try {
					useBOLD = !useBOLD;
					setIcons();
					if (currentEditor >= 0)
						editor(currentEditor).repaint();
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("Enable Class Parsing")) {
				try {
					cParse = !cParse;
					setIcons();
					if (!cParse) {
						if (currentEditor >= 0)
							editor(currentEditor).clearCT();

						return;
					}

					stack.addElement("classParsingOn");
					todo.start();
				} catch (Exception ex) {
					log("command Enable Class Parsing", ex);
				}
				return;
			}

			if (sauce.startsWith("Set Java API Documentation Path")) {
				try {
					setDocPath();
				} catch (Exception ex) {
				}
				return;
			}

			if (sauce.equals("Show Interaction Module")) {
				ip();

				return;
			}

		} catch (Throwable t) {
			log("ide : actionPerformed : " + sauce, null);
			if (t.toString().indexOf("OutOfMem") >= 0) {

				warningMessage("Insufficient Memory.");
			}
		}
	}
}
