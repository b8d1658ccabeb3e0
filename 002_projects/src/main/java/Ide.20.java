import com.torralin.tji.TJI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;

// This file shows one part of the Ide class. The part handles tab setup, building the
// call trees for the current project, debug line display, and the save prompts for panels.
// Members used here but declared elsewhere in the class:
//   public static Font f13
//   public JPanel setupModules2()
//   public void log(String s, Exception e)
//   private void getLoaded()
//   public Editor editor(int i)
//   public void setMessageText(String s)
//   public void setCursor2(int i)
//   private void openEditor(String s, String s1)
//   public void haltTimers()
//   public void resumeTimers()
//   public Vector processCalls(String s)
//   public void updateCT()
//   public void updateAllClassParses()
//   private void setupGUI()
//   public void doInstances2(boolean z, boolean z1)
//   public Project project(int i)
//   public int projectType()
//   public void warningMessage(String s)
//   class NSB
public class Ide extends MyJFrame implements ActionListener,
		ChangeListener, AdjustmentListener, DropTargetListener, TJI,
		MenuListener, GuruHolder, GDHolder {

	Hashtable tabshash = new Hashtable();
	static boolean express = true;
	static boolean tem = false;
	private Help help2;
	DBTB dbtb;
	public Menubar menuBar;
	public StatusBar statusBar;
	RunJava runJava;
	public CurrentFileTree currentFileTree;
	public Guru_tree2 guru;
	private GUI gui;
	GDContentPanel gui2;
	JTabbedPane guitp;
	private int i = 0;
	public int currentEditor = -1;
	boolean showErrorOnLoad = false;
	private Timer todo;
	public JTabbedPane tabPane;
	public JTabbedPane tabPane2;
	private Icon cup;
	private Icon cup2;
	private Icon cup3;
	public String homePath = "";
	public String javaDocPath = "";
	private String swingDocPath = "c:/jdk1.3.1/docs/api";
	private Vector stack = new Vector();
	int mm = 1;
	public Vector loadedFiles;
	public JTabbedPane mainTP;
	public static Web web;
	static Ide ide;
	public static boolean wait = false;
	public BreakPoints breakPoints;
	public ClassTab classTab;
	public static HttpServer server;
	String port = "8080";
	Vector aliases;
	int logic = 1;
	public Log log;
	static String TIT = "TJI Java IDE SL (Super Lite version)";
	JTabbedPane moduleTP;
	int currentProject = -1;
	Uml uml;
	public static NSB nsb;

	public Font			font13				= Ide.f13;
	
	/**
	 * Recomputes the calls of every project file into hashcalls. It then builds two trees for the
	 * current file: its calls, grouped by the text before @, and a called-by tree. Any exception
	 * ends the method silently and leaves the old trees in place.
	 */
	public void doCalls() {
		try {
			doInstances2(false, true);
			String namecalled = editor(currentEditor).getEditorFilename()
					.toString();// classname
			try {
				// Assumes a .java suffix. A name shorter than five characters throws and is left
				// whole.
				namecalled = namecalled.substring(0, namecalled.length() - 5);// strip .java
			} catch (Exception e3) {
			}
			int option = -1;
			Vector calls;
			Vector javafiles = project(currentProject).getJavaFiles();
			for (int i = 0; i < javafiles.size(); i++) {
				String fname = javafiles.elementAt(i).toString()
						.replace('\\', '/');
				String fname2 = fname;
				int index = fname2.lastIndexOf("/");
				if (index > 0) {
					fname2 = fname2.substring(index + 1, fname2.length());// strip
					// path
				}
				// A file open in a tab is read from its editor, so unsaved edits count. Other
				// files are read from disk, with non-breaking spaces turned into spaces.
				int index2 = tabPane.indexOfTab(fname2);
				String source = "";
				if (index2 >= 0) {
					option = index2;
					source = editor(option).getAll2();
				} else {
					source = TJIUtils.readFile(fname).replace('\u00A0', ' ');
				}
				calls = processCalls(source);
				// Keys are bare file names, so files with the same name in different folders share
				// one entry and the later one wins.
				project(currentProject).hashcalls.put(fname2, calls);
			}
			if (currentEditor >= 0) {
				String currentFile = editor(currentEditor).getEditorFilename().toString();
				String tmp = currentFile.substring(0, currentFile.length() - 5);
				calls = (Vector) project(currentProject).hashcalls.get(currentFile);
				// build the calls tree for the current file
				final DefaultMutableTreeNode root = new DefaultMutableTreeNode(
						"");
				DefaultMutableTreeNode t;
				Hashtable hash = new Hashtable();
				// If the current file has no stored calls, calls is null and the outer catch ends
				// the method without updating either tree. An entry without @ ends it the same way
				// at the substring below.
				for (int i = 0; i < calls.size(); i++) {
					Object o = calls.elementAt(i);
					String s = o.toString();
					int methodIndex = s.indexOf("@");
					String calledAt = s.substring(0, methodIndex).trim();
					String calledIn = s.substring(methodIndex + 1, s.length()).trim();
					if (hash.get(calledAt) == null) {
						t = new DefaultMutableTreeNode(calledAt);
						root.add(t);
						t.add(new DefaultMutableTreeNode(calledIn));
						hash.put(calledAt, t);
					} else {
						((DefaultMutableTreeNode) hash.get(calledAt))
								.add(new DefaultMutableTreeNode(calledIn));
					}
				}
				// b) CALLED BY
				final DefaultMutableTreeNode root2 = new DefaultMutableTreeNode(
						"");
				DefaultMutableTreeNode t2;
				Hashtable hash2 = new Hashtable();
				Vector check = project(currentProject).getJavaFiles();
				for (int i = 0; i < check.size(); i++) {
					String fileName2 = check.elementAt(i).toString()
							.replace('\\', '/');
					int index2 = fileName2.lastIndexOf("/");
					if (index2 > 0) {
						fileName2 = fileName2.substring(index2 + 1, fileName2
								.length()); // strip
						// path
					}
					calls = (Vector) project(currentProject).hashcalls
							.get(fileName2);
					String classesName = fileName2.substring(0,
							fileName2.length() - 5).trim();
					// Each entry is laid out as method@className~calledBy^calledIn#calledAt¬, and
					// each part ends at the next marker. For "run@Foo~Bar(x)^go#12¬" this gives
					// method run, className Foo, calledBy "Bar(x)", calledIn go and calledAt 12.
					for (int j = 0; j < calls.size(); j++) {
						String s = calls.elementAt(j).toString();
						int breakCharPos = s.indexOf("^");
						int instancePos = s.indexOf("~");
						int classPos = s.indexOf("@");
						int callerPos = s.indexOf("#");
						int calledPos = s.indexOf("\u00AC");
						String calledAt = s.substring(callerPos + 1,
								calledPos).trim();
						String calledIn = s.substring(breakCharPos + 1,
								callerPos).trim();
						String calledBy = "";
						try { // the caller part may be absent
							calledBy = s.substring(instancePos + 1,
									breakCharPos).trim();
						} catch (Exception e2) {
						}
						int x = calledBy.indexOf("(");
						// Keeps only the text before the first '(', so "Bar(x)" can match the
						// class name Bar.
						if (x > 0)calledBy = calledBy.substring(0, x);
						String method = s.substring(0, classPos).trim();
						String className = s
								.substring(classPos + 1, instancePos);
						// Rebuilds the entry with £ in place of @, an empty caller part, and this
						// file's class between ^ and #. For the example above in Baz.java it reads
						// "run£Foo~^Baz#12¬".
						String calledByText = method + "\u00A3" + className 
								+ "~^" + classesName + "#" + calledAt
								+ "\u00AC";
						// Only an entry whose caller equals the current file's class name can open
						// a calledIn group. Once the group exists, later entries with the same
						// calledIn join it whatever their caller.
						if (hash2.get(calledIn) == null) {
							if(calledBy.trim().length()>0&&calledBy.equals(tmp)){
								t2 = new DefaultMutableTreeNode(calledIn);
								root2.add(t2);
								String className2 = "";
								// Entries that come from other files get their class name and a
								// dot as a prefix.
								if (!classesName.equals(namecalled))
									className2 = classesName + ".";
								t2.add(new DefaultMutableTreeNode(className2
										+ calledByText));
								hash2.put(calledIn, t2);
							} 
						} else {
							t2 = (DefaultMutableTreeNode) hash2
									.get(calledIn);
							String className2 = "";
							if (!classesName.equals(namecalled))
								className2 = classesName + ".";
							t2.add(new DefaultMutableTreeNode(className2
									+ calledByText));
						}
					}
				}
				// The trees are set on the event thread. currentEditor is read only when this
				// runs, so the trees go to whichever editor is current by then.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							editor(currentEditor).calls = root;
							editor(currentEditor).calls2 = root2;
							classTab.setCalls(root, root2);
						} catch (Exception e) {
						}
					}
				});
			}
		} catch (Exception e) {
		}
	}

	public void afterHappy() {
		try {
			boolean isJ = editor(currentEditor).getEditorFilename().toString().endsWith(
					".java");
			if (currentEditor >= 0 && isJ) {
				haltTimers();
				updateAllClassParses();
				if (classTab != null) updateCT();
				if (tabPane2.getSelectedIndex() == 0
						&& currentFileTree.tabs.getSelectedIndex() == 0
						&& currentFileTree.jtree.getSelectionPath() == null)
					;
			} else {
				if (classTab != null) classTab.clear(8);
			}
		} catch (Exception e) {
			log("doMethod()", e);
		}
		if (currentEditor >= 0) {
			editor(currentEditor).nkp3 = false;
			editor(currentEditor).requestFocus();
		}
		// This runs in its own try after the parse, so the timers halted above resume even when
		// parsing failed.
		try {
			resumeTimers();
			// The message text is kept while tab 4 of tabPane2 is selected.
			if(tabPane2.getSelectedIndex()!=4)setMessageText("");
			setCursor2(0);
		} catch (Exception eex) {
			System.out.println("ex60j " + eex);
		}
	}

	public void doMethod() {
		try {
			if (editor(currentEditor).getEditorFilename().toString().endsWith(
					".java")) {
				afterHappy();
			}
		} catch (Exception e) {
			log("doMethod()", e);
		}
	}

	private void doClass(String fileName) {
		try {
			// The file tree is refreshed only while the status bar names a project; otherwise it
			// is cleared.
			if (statusBar.getProjectField().length() > 0) {
				currentFileTree.setCurrentProject(fileName);
				getLoaded();
				currentFileTree.setLoaded(loadedFiles);
				currentFileTree.run();
				if (currentEditor >= 0) {
					editor(currentEditor).requestFocus();
					editor(currentEditor).repaint();
				}
			} else {
				currentFileTree.clear();
			}
		} catch (Exception e) {
			log("doClass()", e);
		}
	}

	public void dbm(String msg) {
		try {
			String msg2 = msg;
			setCursor2(0);
			String x = "";
			// For "..., pkg.Foo.bar(), line=42, bci=0" the class name comes out as Foo and the
			// line as 42. The character just before " line=" is dropped. With no comma before that
			// point the substring throws and the message is ignored.
			int lineIndex = msg.lastIndexOf(" line=");
			if (lineIndex >= 0) {
				x = msg.substring(0, lineIndex - 1);
				int index2 = x.lastIndexOf(",");
				x = x.substring(index2, x.length());
				x = x.trim();
				int index3 = x.lastIndexOf(".");
				x = x.substring(0, index3);
				index3 = x.lastIndexOf(".");
				String className = x.substring(index3 + 1, x.length());
				x = msg.substring(lineIndex + 6, msg.length());
				int index = x.indexOf(",");
				// The line number ends at the first comma, else at the first space, else at the
				// end of the message.
				if (index < 0) index = x.indexOf(" ");
				if(index<0){
					index = x.length();
				}
				x = x.substring(0, index);
				showDebugLine(x, className, msg2);
			}
		} catch (Exception e2) {
		}
	}

	public void dbm2(String line, String name, String msg) {
		try {
			String className = name.trim();
			// tem makes one call stop at the reported line without checking breakpoints, and it is
			// then cleared. Nothing in this method clears wait, so once it is set every later call
			// shows its line.
			if (!wait && tem) {
				wait = true;
				tem = false;
			} else if (!wait) {
				try {
					// A line that is not a number throws and counts as no breakpoint hit.
					int l = new Integer(line.trim()).intValue();
					String pack = project(currentProject).pack;
					String realName = className;
					// Breakpoints are keyed by the package-qualified class name, so the bare name
					// is prefixed with the project package when there is one.
					if (pack.length() > 0) realName = pack + "." + className;
					Vector breakPoints = this.breakPoints.getBreakPoints(realName);
					for (int i = 0; i < breakPoints.size(); i++) {
						int n = ((Integer) breakPoints.elementAt(i)).intValue();
						if (n == l) {
							wait = true;
							if (runJava != null) runJava.quiet = false;
							nsb.setText("BreakPoint Hit !");
						}
					}
				} catch (Exception e) {
				}
			}
			if (wait) {
				showDebugLine(line, className, msg);
			} else {
				// When not stopped, only a newline goes to the output.
				if (runJava != null) runJava.ob.append("\n");
			}
		} catch (Exception e2) {
		}
	}

	public void showDebugLine(String line, String className, String msg) {
		try {
			int lineNum = new Integer(line).intValue();
			int option = -1;
			int option2 = -1;
			// The loop does not break, so when several tabs share the title the last one is used.
			for (int i = 0; i < tabPane.getTabCount(); i++) {
				if ((className + ".java").equals(tabPane.getTitleAt(i).trim()))
					option = i;
			}
			if (option < 0) {
				String dir = (project(currentProject).projDir + "/" + 
						project(currentProject).pack.replace('.', '/')).replace('\\','/');
				showErrorOnLoad = false;
				openEditor(dir, className + ".java");
				// The newly opened file is taken to be the current editor.
				option = currentEditor;
				editor(option).requestFocus();
			} else {
				if (option != currentEditor) {
					tabPane.setSelectedIndex(option);
					currentEditor = option;
				}
			}
			option2 = option;
			editor(option2).bml = lineNum;
			editor(option2).makeVisible(lineNum);
			editor(option2).caretToLine(lineNum);

			// lh2 maps a line number to its row. A line with no entry throws here, which also
			// skips the uncaught-exception warning below.
			int y2 = ((Integer) (editor(option).lh2.get(new Integer(
					lineNum)))).intValue();
			editor(option2).setDBH(y2 - 1);
			editor(option2).repaint();
			if (dbtb != null) {
				try {
					if (project(currentProject).projectType == 1) ;
				} catch (Exception e2) {
				}
			}
			int index = msg.indexOf("Exception occurred");
			if (index >= 0) {
				String exceptionMsg = msg.substring(index, msg.length());
				// The exception name runs up to the first space or newline found at or after
				// offset 22. With no space there the substring throws and no warning is shown. For
				// "Exception occurred: java.lang.NullPointerException (x)" the warning reads
				// "Uncaught Exception occurred: java.lang.NullPointerException".
				int index2 = exceptionMsg.indexOf(" ", 22);
				int index3 = exceptionMsg.indexOf("\n", 22);
				if (index3 > 0 && index3 < index2) index2 = index3;
				String ex = exceptionMsg.substring(0, index2).trim();
				warningMessage("Uncaught " + ex);
			}
		} catch (Exception e3) {
		}
	}

	public void expandInfoTabs() {
	}

	public void contractInfoTabs() {
	}

	public void savePanel() {
		if (gui != null) {
			try {
				if (!gui.nts) return;
				if (new ProceedYesNoCancel(this, " " + TIT, "Save Panel "
						+ gui.cName + " ?").getResponse() < 1) {
					// A panel with a blank name is named before it is saved.
					if (gui.cName.trim().length() == 0) gui.nameClass();
					gui.doSave();
					gui.nts = false;
				} else {
					stack.removeAllElements();
					todo.stop();
					if (currentEditor >= 0) editor(currentEditor).requestFocus();
				}
			} catch (Exception e2) {
				log("savePanel()", e2);
			}
		}
	}

	public void savePanel2() {
		if (gui2 != null) {
			try {
				if (!gui2.nts) return;
				if (new ProceedYesNoCancel(this, " " + TIT, "Save Panel "
						+ gui2.fname + " ?").getResponse() < 1) {
					// nts is cleared only when the save reports success, so a failed save prompts
					// again next time.
					if (gui2.doSave()) gui2.nts = false;
				} else {
					stack.removeAllElements();
					todo.stop();
					if (currentEditor >= 0) editor(currentEditor).requestFocus();
				}
			} catch (Exception e2) {
				log("savePanel2()", e2);
			}
		}
	}

	/**
	 * Like the other tab setups apart from Guide, this does nothing unless logic is at most 0. It
	 * selects the tab only while that tab is enabled. initWeb later swaps the empty panel for the
	 * browser.
	 */
	public void setupWebTab() {
		try {
			if (logic <= 0) {
				int option = 0;
				// tabshash maps each tab key to its mainTP index and that index back to the key,
				// both taken when the tab is added, so each tab is added only once.
				if (tabshash.get("web") == null) {
					mainTP.addTab("Web", cup3, new JPanel(),
							"<html><b> Web Browser for running Servlets and JSP </b>");
					option = mainTP.getTabCount() - 1;
					Integer x = new Integer(option);
					tabshash.put("web", x);
					tabshash.put(x, "web");
					// The tab is enabled only while a project is open.
					mainTP.setEnabledAt(mainTP.getTabCount() - 1,
							currentProject >= 0);
				} else {
					option = ((Integer) tabshash.get("web")).intValue();
				}
				if (mainTP.isEnabledAt(option)) {
					mainTP.setSelectedIndex(option);
				}
			}
		} catch (Exception e) {
			System.out.println("ex " + e);
		}
	}

	public void setupGuideTab() {
		try {
			KPanel jpa = null;
			int option = 0;
			if (tabshash.get("guide") == null) {// add Guide tab

				String tip = "<html><b> Documentation for Java and TJI' </b>";

				// If Help fails, the tab is still added, but with no content panel.
				try {
					help2 = new Help(ide, homePath);
					jpa = help2.getHelpPanel();

				} catch (Exception guidetab71) {
					System.out.println("guidetab71 " + guidetab71);
				}

				mainTP.addTab("Guide", cup2, jpa, tip);
				mainTP.setForegroundAt(mainTP.getTabCount() - 1, Color.black);
				option = mainTP.getTabCount() - 1;
				Integer x = new Integer(option);
				tabshash.put("guide", x);
				tabshash.put(x, "guide");
			} else {
				option = ((Integer) tabshash.get("guide")).intValue();
			}
			if (mainTP.isEnabledAt(option)) {
				mainTP.setSelectedIndex(option);
			}
		} catch (Exception guidetab) {
			System.out.println("guidetab " + guidetab);
		}
	}

	public void setupDBTab() {
		try {
			if (logic <= 0) {
				int option = 0;
				if (tabshash.get("db") == null) {
					DBManagerContentPanel jpa = new DBManagerContentPanel(homePath);
					jpa.setBackground(new Color(100, 100, 105));
					KPanel x = new KPanel();
					x.setLayout(new BorderLayout());
					x.add("Center", jpa);
					x.setBorder(new EmptyBorder(70, 150, 70, 150));
					x.setBackground(new Color(100, 100, 105));
					mainTP.addTab("DB", cup3, x,
							"<html><b> DataBase Manager </b>");
					option = mainTP.getTabCount() - 1;
					Integer t = new Integer(option);
					tabshash.put("db", t);
					tabshash.put(t, "db");
				} else {
					option = ((Integer) tabshash.get("db")).intValue();
				}
				if (mainTP.isEnabledAt(option)) {
					mainTP.setSelectedIndex(option);
				}
			}
		} catch (Exception asd) {
		}
	}

	public void setupPMTab() {
		try {
			if (logic <= 0) {
				int option = 0;
				if (tabshash.get("pm") == null) {
					JPanel x0 = setupModules2();
					// With no plugin panel, neither a tab nor an entry is added, so the next call
					// tries again.
					if (x0 != null) {
						mainTP
								.addTab("Plugins", cup3, x0,
										"<html><b> Visual Plugin Modules </b>");
						option = mainTP.getTabCount() - 1;
						Integer t = new Integer(option);
						tabshash.put("pm", t);
						tabshash.put(t, "pm");
					}
				} else {
					option = ((Integer) tabshash.get("pm")).intValue();
				}
				if (mainTP.isEnabledAt(option)) {
					mainTP.setSelectedIndex(option);
					// For project type 6, the module tab named after the project is selected.
					if (projectType() == 6) {
						String name = project(currentProject).name;
						int index = moduleTP.indexOfTab(name);
						if (index >= 0) moduleTP.setSelectedIndex(index);
					}
				}
			}
		} catch (Exception asd) {
		}
	}

	public void setupUMLTab() {
		try {
			if (logic <= 0) {
				int option = 0;
				if (tabshash.get("uml") == null) {
					uml = new Uml(this);
					String tip = "<html><b> High-Level UML View </b><br> View, design or modify <br> the current project. "
							+ "";
					mainTP.addTab("UML", cup, new JScrollPane(uml), tip);
					option = mainTP.getTabCount() - 1;
					Integer t = new Integer(option);
					tabshash.put("uml", t);
					tabshash.put(t, "uml");
					mainTP.setEnabledAt(option, currentProject >= 0);
				} else {
					option = ((Integer) tabshash.get("uml")).intValue();
				}
				if (mainTP.isEnabledAt(option)) {
					mainTP.setSelectedIndex(option);
				}
			}
		} catch (Exception er) {
		}
	}

	public void setupGUITab() {
		try {
			if (logic <= 0) {
				int option = 0;
				if (tabshash.get("gui") == null) {
					mainTP.addTab("GUI", cup3, new JPanel(),
							"<html><b> JPanel GUI Builders </b>");
					mainTP.setEnabledAt(mainTP.getTabCount() - 1,
							currentProject >= 0);
					option = mainTP.getTabCount() - 1;
					Integer l = new Integer(option);
					tabshash.put("gui", l);
					tabshash.put(l, "gui");
				} else {
					option = ((Integer) tabshash.get("gui")).intValue();
				}
				if (mainTP.isEnabledAt(option)) {
					mainTP.setSelectedIndex(option);
				}
			}
		} catch (Exception er) {
		}
	}

	public void setupJDTab() {
		try {
			if (logic <= 0) {
				int option = 0;
				if (tabshash.get("jd") == null) {
					mainTP
							.addTab(
									"Doc.s",
									cup3,
									new JPanel(),
									"<html><b> Automatic HTML API Documentation </b><br> for the current project. ");
					mainTP.setEnabledAt(mainTP.getTabCount() - 1,
							currentProject >= 0);
					option = mainTP.getTabCount() - 1;
					Integer j2 = new Integer(option);
					tabshash.put("jd", j2);
					tabshash.put(j2, "jd");
				} else {
					option = ((Integer) tabshash.get("jd")).intValue();
				}
				if (mainTP.isEnabledAt(option)) {
					mainTP.setSelectedIndex(option);
				}
			}
		} catch (Exception er) {
		}
	}

	private void loadAMain() {
		try {
			// mm counts calls. The first call adds the Guru tab and the second starts the server.
			// Later calls return before the increment, so mm stops at 3.
			if (mm > 2) return;
			String name = "";
			if (express && mm <= 1 && guru == null) {
				String tip = "<html><b> Quick Search of Java API </b><br> In alphabetical table format. ";
				if (logic <= 0) {
					try {
						TJIUtils.setIde(ide);
						guru = new Guru_tree2(ide, homePath, ide);
						guru.setPaths(javaDocPath, swingDocPath);
					} catch (Exception ccg) {
					}
					mainTP.addTab("Guru", cup2, guru, tip);
				} else {
					mainTP.addTab("Guru", cup2, new JPanel(), tip);
					mainTP.setEnabledAt(mainTP.getTabCount() - 1, false);
				}

				mainTP.setForegroundAt(mainTP.getTabCount() - 1, Color.black);
			}
			if (mm == 2) {
				try {
					initServer();
				} catch (Exception y2) {
				}
			}
			try {
				mainTP.setForegroundAt(mainTP.getTabCount() - 1, Color.black);
			} catch (Exception ex) {
			}
		} catch (Exception fg) {
			log("bkgrnd install", fg);
		}
		// The call is counted even when a step above failed.
		mm++;
	}

	private void initServer() {
		try {
			// The server and the web menu are set up only when logic is at most 0.
			if (logic <= 0) {
				server = new HttpServer(ide, homePath, port);
				if (server != null) {
					server.setAliases(aliases);
					menuBar.webMenu.setEnabled(true);
					server.setPort(port);
				}
			}
		} catch (Exception y2) {
			System.out.println("ex711 " + y2);
		}
	}

	private void initGUI() {
		try {
			guitp = new JTabbedPane();
			Color c2 = new Color(191, 188, 202);
			guitp.setUI(new MyTabUI(this, c2));
			guitp.setFont(font13);
			gui = new GUI(ide);
			setupGUI();
			gui2 = new GDContentPanel(this, 1);
			guitp.addTab("   Main GUI Designer   ", null, gui2,
					"<html><b>This GUI designer employs Layout Managers<br><b>and allows panels within panels plus<br><b>JTabbedPane and JSplitPane");
			guitp.addTab("Single Panel Designer", null, gui,
					"<html><b>This GUI designer is for single panels of fixed size");
			if (express) {
				int gg = -1;
				int rr = ((Integer) tabshash.get("gui")).intValue();
				// The GUI tab replaces its empty panel only when its recorded index is above 0.
				// With no "gui" entry the cast throws and nothing is placed.
				if (rr > 0) {
					mainTP.setComponentAt(rr, guitp);
				}
			}
		} catch (Exception e) {
		}
	}

	private void initWeb() {
		try {
			int ww = -1;
			try {
				ww = ((Integer) tabshash.get("web")).intValue();
			} catch (Exception q45) {
			}
			web = new Web(ide, "http://localhost:9090/", homePath);
			web.setPort(port);
			// ww stays -1 when no web tab was recorded, so the browser is built but not placed.
			if (express && ww > 0) {
				mainTP.setComponentAt(ww, web);
			}
		} catch (Exception we) {
		}
	}
}
