import com.torralin.tji.TJI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.text.Document;
import javax.swing.text.Element;

public class Ide extends MyJFrame
		implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener, TJI, MenuListener, GuruHolder,
		GDHolder 
{
	private Source source;
	public CurrentFileTree currentFileTree;
	public Vector filesToLoad;
	public Vector filesToSave;

	private int i = 0;
	public int currentEditor = -1;
	/**
	 * Defaults are mfnt 4 (Clarity), msiz 2 (Size 14) and mtab 2 (Medium).
	 */
	public int mfnt = 4;
	public int msiz = 2;
	public int mtab = 2;
	public int numToOpen = 0;
	public int numToClose = 0;
	boolean quitAfter = false;
	private Timer todo;
	public JTabbedPane tabPane;
	public JTabbedPane tabPane2;
	public String homePath = "";
	private Vector stack = new Vector();
	private int ftst = 0;
	private boolean busy = false;
	private boolean deb = false;
	public ClassTab classTab;
	public JComboBox fipTF;
	boolean cParse = true;
	boolean doFIPafter = false;
	public Browser browser;
	String projToOpen = "";
	public boolean useROLL = false;
	int logic = 1;
	boolean browserNR = true;
	public Log log;
	int currentProject = -1;

	/**
	 * Collects the pieces of a generated class TJIip: imports, fields, methods and statements for
	 * its constructor.
	 */
	public class IPCode {
		String xx = "import java.util.*;" + "\nimport java.awt.*;" + "\nimport java.awt.event.*;"
				+ "\nimport javax.swing.*;" + "\nimport javax.swing.event.*;" + "\nimport javax.swing.border.*;"
				+ "\nimport javax.swing.text.*;" + "\nimport java.net.*;" + "\nimport java.io.*;" + "\n";

		String imp = xx;
		String cla = "\npublic class TJIip {\n\n";
		String fie = "";
		String met = "";
		String cod = "";

		/**
		 * Resets everything except the class header; imports go back to the default block.
		 */
		public void clear() {
			imp = xx;
			fie = "";
			met = "";
			cod = "";
		}

		/**
		 * Pieces are joined in this order: imports, class header, fields, methods, a main that
		 * only builds a TJIip, then the constructor holding cod. For example, cod "int a = 1;"
		 * becomes the whole constructor body.
		 */
		public String getCode() {
			return (imp + cla + fie + met + "\n\npublic static void main(String[] args) {" + "\nnew TJIip();"
					+ "\n}\n\npublic TJIip() {\n" + cod + "\n}\n\n}\n");
		}
	}

	/**
	 * Builds and shows the modal interaction dialog. Every button shares one IPAL listener, which
	 * tells them apart by button text or by the action commands "tfip" and "Clear".
	 */
	private void ip() {
		try {
			JDialog ipd = new JDialog(this, " TJI Interaction Module", true);
			KPanel contentPane = new KPanel();
			ipd.setContentPane(contentPane);
			CompoundBorder cb1 = new CompoundBorder(new EmptyBorder(5, 5, 5, 5), new EtchedBorder());
			contentPane.setBorder(new CompoundBorder(cb1, new EmptyBorder(5, 5, 5, 5)));
			contentPane.setLayout(new GridLayout(3, 1));
			JTextPane outputT = new JTextPane();
			outputT.setEditable(false);
			Font outputFont = new Font("Dialog", Font.BOLD, 13);
			outputT.setFont(outputFont);
			KPanel outputP = new KPanel();
			outputP.setLayout(new BorderLayout());
			JLabel outputL = new JLabel("Log");
			outputL.setForeground(Color.black);
			outputL.setOpaque(false);
			outputP.add("North", outputL);
			KPanel outputP2 = new KPanel();
			outputP2.setBorder(new EmptyBorder(5, 5, 5, 5));
			outputP2.setLayout(new BorderLayout());
			outputP2.add("Center", new JScrollPane(outputT));
			outputP.add("Center", outputP2);
			contentPane.add(outputP);
			KPanel inputP = new KPanel();
			JTextArea inputT = new JTextArea(6, 40);
			inputT.setFont(outputFont);
			inputT.setForeground(Color.blue.darker());
			inputP.add(new JScrollPane(inputT));
			JButton runB = new JButton("Enter");
			IPCode ipCode = new IPCode();
			JTextField ipTF = new JTextField(25);
			IPAL ipal = new IPAL(outputT, inputT, ipCode, ipd, ipTF, this);
			runB.addActionListener(ipal);
			inputP.add(runB);
			KPanel inControlPanel = new KPanel();
			inControlPanel.setLayout(new BorderLayout());
			JLabel inputL = new JLabel("Interactive input");
			inputL.setForeground(Color.black);
			inputL.setOpaque(false);
			inControlPanel.add("North", inputL);
			inControlPanel.add("Center", inputP);
			contentPane.add(inControlPanel);
			KPanel lineInputP = new KPanel();
			ipTF.setFont(outputFont);
			JButton tfEnter = new JButton("Enter");
			tfEnter.setActionCommand("tfip");
			tfEnter.addActionListener(ipal);
			JLabel promptL = new JLabel("Program input : ");
			promptL.setForeground(Color.black);
			promptL.setOpaque(false);
			lineInputP.add(promptL);
			lineInputP.add(ipTF);
			lineInputP.add(tfEnter);
			KPanel outputControlP = new KPanel();
			JButton openB = new JButton("Open");
			openB.addActionListener(ipal);
			outputControlP.add(openB);
			JButton saveB = new JButton("Save");
			saveB.addActionListener(ipal);
			outputControlP.add(saveB);
			outputControlP.add(new JLabel("  "));
			JButton compileB = new JButton("Run");
			compileB.addActionListener(ipal);
			outputControlP.add(compileB);
			JButton stepB = new JButton("Step");
			stepB.addActionListener(ipal);
			outputControlP.add(stepB);
			outputControlP.add(new JLabel("  "));
			JButton clearB = new JButton("Reset");
			clearB.setActionCommand("Clear");
			clearB.addActionListener(ipal);
			outputControlP.add(clearB);
			outputControlP.add(new JLabel("  "));
			JButton closeB = new JButton("Stop");
			closeB.setForeground(Color.red.darker());
			closeB.addActionListener(ipal);
			outputControlP.add(closeB);
			KPanel inputControlP = new KPanel();
			inputControlP.setLayout(new GridLayout(3, 1));
			inputControlP.add(new KPanel());
			inputControlP.add(lineInputP);
			inputControlP.add(outputControlP);
			contentPane.add(inputControlP);
			ipd.pack();
			int sizex = ipd.getSize().width;
			int sizey = ipd.getSize().height;
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Dimension screenSize = toolkit.getScreenSize();
			int screenWidth = screenSize.width;
			int screenHeight = screenSize.height;
			// Centring assumes at least 800 × 600, even on a smaller screen.
			if (screenWidth < 800) {
				screenWidth = 800;
			}
			if (screenHeight < 600) {
				screenHeight = 600;
			}
			int leftEdge = screenWidth / 2 - sizex / 2;
			// The dialog is raised by a 25th of the screen height. A 1920 × 1080 screen and a 600
			// × 400 dialog give left 960 − 300 = 660 and top 540 − 200 − 43 = 297.
			int topEdge = screenHeight / 2 - sizey / 2 - (screenHeight / 25);
			ipd.setLocation(leftEdge, topEdge);
			inputT.requestFocus();
			// setVisible blocks for a modal dialog, so focus is requested again from the event
			// queue once the dialog is showing.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						inputT.requestFocus();
					} catch (Exception e) {
						System.out.println(e);
					}
				}
			});
			// Returns only after the dialog is closed. Any throwable raised while building it is
			// ignored.
			ipd.setVisible(true);
		} catch (Throwable t) {
		}
	}

	/**
	 * handles the first entry of the todo stack; stops the todo timer once the
	 * stack is empty
	 */
	private void checkTodo() {
		String ttype = "";
		try {

			if (stack.size() > 0) {
				ttype = stack.firstElement().toString();
				// Entries other than the three file queues are popped before dispatch, so each
				// runs once. The file-queue entries stay at the head and are handled again on
				// every timer tick, one file per tick, until their own branch removes them.
				if ((ttype.equals("filesToOpen") == false) && (ttype.equals("filesToClose") == false)
						&& (ttype.equals("filesToSave") == false) && (stack.size() > 0)) {
					stack.removeElementAt(0);
				}
				if (deb) {
					System.out.println("todo @" + ttype);
				}
				// Catches Throwable rather than Exception and prints it with its stack trace.
				if (ttype.equals("buildServlets")) {
					try {
						buildServlets();
						return;
					} catch (Throwable t) {
						System.out.println("ex773 " + t);
						t.printStackTrace();
						return;
					}
				}
				if (ttype.equals("areErrors")) {
					areErrors();
				} else if (ttype.equals("showCl")) {
					try {
						showCl();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("showMe")) {
					try {
						showMe();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("fad")) {
					try {
						setCursor2(3);
						// Waits while browserNR is true, at most 50 × 150 ms = 7.5 s. If browser
						// is still null after that, nothing is shown.
						for (int i = 0; browserNR && (i < 50); i++) {
							try {
								Thread.sleep(150);
							} catch (Exception x) {
							}
						}
						if (browser == null) {
							setCursor2(0);
							return;
						}
						browser.acceptAll = true;
						browser.zip = true;
						browser.jar = true;
						browser.clas = true;
						// The start directory depends on the project type, and later checks win.
						// Types 4 and 7 use web/<name>, 8 uses web/<name>/WEB-INF/classes, 6 uses
						// modules, and all others use projects.
						String od = homePath + "/projects";
						if ((project(currentProject).projectType == 4) || (project(currentProject).projectType == 7)) {
							od = homePath + "/web/" + project(currentProject).name;
						}
						if (project(currentProject).projectType == 8) {
							od = homePath + "/web/" + project(currentProject).name + "/WEB-INF/classes";
						}
						if (project(currentProject).projectType == 6) {
							od = homePath + "/modules";
						}
						browser.getDir("File & Directory Management", true, true, true, true, true, true, od);
						// The browser's filter flags are widened only for this call and reset
						// afterwards.
						browser.acceptAll = false;
						browser.zip = false;
						browser.jar = false;
						browser.clas = false;
					} catch (Exception e) {
					}
					setCursor2(0);
					if (currentEditor >= 0) {
						editor(currentEditor).requestFocus();
					}
					return;

				} else if (ttype.equals("startCompiler")) {
					try {
						startCompiler("");
						return;
					} catch (Exception e) {
						log("todo startCompiler", e);
						return;
					}
				} else if (ttype.equals("updateTCols")) {

					// The entry is consumed without any action.
					return;
				} else if (ttype.equals("classParsingOn")) {
					try {
						// Class parsing runs only when the current editor holds a .java file, and
						// then shows the first side tab.
						if ((cParse) && (currentEditor >= 0)
								&& (editor(currentEditor).getEditorFilename().toString().endsWith(".java"))) {
							doMethod();

							tabPane2.setSelectedIndex(0);
						}
						return;
					} catch (Exception e) {
						log("todo classParsing On", e);
						return;
					}
				} else if (ttype.equals("format")) {
					try {
						format();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("format2")) {
					try {
						format2();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("runFormat")) {
					try {
						if (currentEditor >= 0) {
							runFormat();
							editor(currentEditor).requestFocus();
							setCursor2(0);
						}
						return;
					} catch (Exception e) {
						log("todo runFormat", e);
						return;
					}

				} else if (ttype.equals("updateCT")) {
					try {
						if (classTab != null) {
							updateCT();
						}
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("addCodeP")) {
					try {
						addCodeP();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("completeP")) {
					try {
						completeP();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("newProject")) {
					try {
						newProject2();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("runp")) {
					try {
						runp(true, false);
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("runp1")) {
					try {
						runp1();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("openProjectP")) {
					try {
						openProjectP();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("closeProject")) {
					try {
						closeCurrentProject();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("saveAll")) {
					try {
						// busy stays true while saveAll runs; a failure inside it is swallowed, so
						// busy is always cleared again.
						busy = true;
						try {
							saveAll(false);
						} catch (Exception x) {
						}

						busy = false;
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("compilep1")) {
					try {
						compilep1();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("compilep2")) {
					try {
						compilep2();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("loadEditor")) {
					try {
						loadEditor2();
						return;
					} catch (Exception e) {
						return;
					}

				} else if (ttype.equals("closeDP")) {
					try {
						closeDownProject();
						return;
					} catch (Exception e) {
						log("todo closeDP", e);
						return;
					}
				} else if (ttype.equals("readProject")) {
					try {
						readProject(projToOpen);
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("importP")) {
					try {
						importProject2();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("importProject3")) {
					try {
						importProject3();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("filesToSave")) {
					try {
						if (filesToSave.size() > 0) {
							// Files are saved from the end of filesToSave, and an entry is removed
							// only when its index names an existing tab.
							int editorNum = (Integer) filesToSave.elementAt(filesToSave.size() - 1);
							if ((editorNum >= 0) && (editorNum < tabPane.getTabCount())) {
								if (tabPane.getSelectedIndex() != editorNum) {
									tabPane.setSelectedIndex(editorNum);
								}
								currentEditor = editorNum;
								paintNow(tabPane);
								filesToSave.removeElementAt(filesToSave.size() - 1);
								source.setSaveAs(false);
								ftst = 1;
								saveEditor();
								editor(currentEditor).requestFocus();
							}
							return;
						}
						// With the save queue empty, the tabs are refreshed, focus returns to the
						// current editor and the filesToSave entry is popped.
						if (filesToSave.size() <= 0) {
							updateTabs();
							if (currentEditor >= 0) {
								if (tabPane.getSelectedIndex() != currentEditor) {
									tabPane.setSelectedIndex(currentEditor);
								}
								editor(currentEditor).requestFocus();
							}
							if (stack.size() > 0) {
								stack.removeElementAt(0);
							}
							// doFIPafter moves to the fifth side tab and puts focus in the fipTF
							// combo's editor.
							if (doFIPafter) {
								tabPane2.setSelectedIndex(4);
								fipTF.getEditor().getEditorComponent().requestFocus();
							}
							return;
						}
						return;
					} catch (Exception e) {
						log("todo filesToSave", e);
						return;
					}
				} else if (ttype.equals("filesToClose")) {
					try {
						// Tabs close from the highest index down, so closing one never shifts the
						// index of a tab still waiting to close. With 3 tabs, successive ticks
						// close indices 2, 1, then 0.
						if (numToClose > 0) {
							numToClose--;
							if ((numToClose >= 0) && (numToClose < tabPane.getTabCount())) {
								currentEditor = numToClose;
								if (tabPane.getSelectedIndex() != currentEditor) {
									tabPane.setSelectedIndex(currentEditor);
								}
								editor(currentEditor).requestFocus();
								closeEditor();
							}
						} else {

							// Once every tab is closed and quitAfter is set, the project is shut
							// down. If no project remains, this entry is replaced by quitIDE at
							// the end of the stack. Otherwise the count is reset to the tabs now
							// open and another round of closing starts.
							if (quitAfter) {
								if (currentProject >= 0) {
									closeDownProject();
								}
								if (currentProject < 0) {
									if (stack.size() > 0) {
										stack.removeElementAt(0);
									}
									stack.addElement("quitIDE");
									return;
								}
								numToClose = tabPane.getTabCount();
								return;
							}
							if (stack.size() > 0) {
								stack.removeElementAt(0);
							}
							return;
						}
						return;
					} catch (Exception e) {
						log("todo filesToClose", e);
						return;
					}
				} else if (ttype.equals("filesToOpen")) {
					try {
						// Opens one queued file per tick and counts numToOpen down. The entry
						// leaves the stack only when numToOpen reaches 0, even if filesToLoad ran
						// out earlier.
						if (numToOpen > 0) {
							numToOpen--;
							if (filesToLoad.size() > 0) {
								String fn = filesToLoad.elementAt(0).toString().replace('\\', '/');
								filesToLoad.removeElementAt(0);
								String path = "";
								String fname = "";
								currentFileTree.removeSelections();
								// Splits at the last slash after backslashes become slashes:
								// "src\a\B.java" gives path "src/a" and name "B.java". A slash at
								// the very start or end leaves the whole string as the name and
								// the path empty.
								int bspos = fn.lastIndexOf("/");
								if ((bspos > 0) && (bspos < fn.length() - 1)) {
									fname = fn.substring(bspos + 1, fn.length());
									path = fn.substring(0, bspos);
								} else {
									fname = fn;
								}
								openEditor(path, fname);
							}
						} else {
							if (stack.size() > 0) {
								stack.removeElementAt(0);
							}
						}
						busy = false;
						return;
					} catch (Exception e) {
						log("todo filesToOpen", e);
						return;
					}
				} else if (ttype.equals("openProject")) {
					try {
						openProject2();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("doMethod")) {
					try {
						// doMethod runs only when logic is 0 or less; logic starts at 1.
						if (logic <= 0) {
							doMethod();
							if (classTab != null) {
								updateCT();
							}
						}
						return;
					} catch (Exception e) {
						log("todo doMethod", e);
						return;
					}
				} else if (ttype.equals("unfoldAll")) {
					try {
						setCursor2(3);
						editor(currentEditor).unfoldAll();
						setCursor2(0);
						editor(currentEditor).requestFocus();
						return;
					} catch (Exception e) {
						log("todo unfoldAll", e);
						return;
					}
				} else if (ttype.equals("foldAll")) {
					try {
						setCursor2(3);
						editor(currentEditor).foldAll();
						setCursor2(0);
						editor(currentEditor).requestFocus();
						return;
					} catch (Exception e) {
						log("todo foldAll", e);
						return;
					}
				} else if (ttype.equals("quitIDE")) {
					try {
						quitIDE();
						return;
					} catch (Exception e) {
						return;
					}
				} else if (ttype.equals("Small")) {
					try {
						// mtab 1, 2 and 3 map to tab sizes 16, 24 and 32, that is 8 × (mtab + 1).
						mtab = 1;
						setIcons();
						Attributes.setTabSize((float) 16.0);
						if (currentEditor >= 0) {
							updateEditors();
						}
						return;
					} catch (Exception e) {
						log("todo Small", e);
						return;
					}
				} else if (ttype.equals("Medium")) {
					try {
						mtab = 2;
						setIcons();
						Attributes.setTabSize((float) 24.0);
						if (currentEditor >= 0) {
							updateEditors();
						}
						return;
					} catch (Exception e) {
						log("todo Medium", e);
						return;
					}
				} else if (ttype.equals("Large")) {
					try {
						mtab = 3;
						setIcons();
						Attributes.setTabSize((float) 32.0);
						if (currentEditor >= 0) {
							updateEditors();
						}
						return;
					} catch (Exception e) {
						log("todo Large", e);
						return;
					}
				} else if (ttype.equals("Classic")) {
					try {
						// mfnt codes are 1 Classic, 2 Compact, 3 Compact Bold, 4 Clarity and 5
						// Classic Bold.
						mfnt = 1;
						setIcons();

						if (currentEditor >= 0) {
							updateEditors();
						}
						return;
					} catch (Exception e) {
						log("todo Classic", e);
						return;
					}
				} else if (ttype.equals("Classic Bold")) {
					try {
						mfnt = 5;
						setIcons();

						if (currentEditor >= 0) {
							updateEditors();
						}
						return;
					} catch (Exception e) {
						log("todo Classic B", e);
						return;
					}
				} else if (ttype.equals("Compact")) {
					try {
						mfnt = 2;
						setIcons();
						if (currentEditor >= 0) {
							updateEditors();
						}
						return;
					} catch (Exception e) {
						log("todo SansSerif", e);
						return;
					}
				} else if (ttype.equals("Compact Bold")) {
					try {
						mfnt = 3;
						setIcons();

						if (currentEditor >= 0) {
							updateEditors();
						}
						return;
					} catch (Exception e) {
						log("todo SansSerifBold", e);
						return;
					}
				} else if (ttype.equals("Clarity")) {
					try {
						mfnt = 4;
						setIcons();

						if (currentEditor >= 0) {
							updateEditors();
						}
						return;
					} catch (Exception e) {
						log("todo Serif", e);
						return;
					}
				} else if (ttype.equals("Size 12")) {
					try {
						msiz = 1;
						setIcons();
						Attributes.setFontSize(12);
						if (currentEditor >= 0) {
							updateEditors();
						}
						return;
					} catch (Exception e) {
						log("todo Size 12", e);
						return;
					}
				} else if (ttype.equals("Size 14")) {
					try {
						// Labels and applied sizes differ: Size 14 sets 13, Size 16 sets 14 and
						// Size 18 sets 16. Only Size 12 matches.
						msiz = 2;
						setIcons();
						Attributes.setFontSize(13);
						if (currentEditor >= 0) {
							updateEditors();
						}
						return;
					} catch (Exception e) {
						log("todo Size 14", e);
						return;
					}
				} else if (ttype.equals("Size 16")) {
					try {
						msiz = 3;
						setIcons();
						Attributes.setFontSize(14);
						if (currentEditor >= 0) {
							updateEditors();
						}
						return;
					} catch (Exception e) {
						log("todo Size 16", e);
						return;
					}
				} else if (ttype.equals("Size 18")) {
					try {
						msiz = 4;
						setIcons();
						Attributes.setFontSize(16);
						if (currentEditor >= 0) {
							updateEditors();
						}
						return;
					} catch (Exception e) {
						log("todo Size 18", e);
						return;
					}
				}
				// Unrecognised entries end here, already removed from the stack.
				return;

			} else {
				todo.stop();
				return;
			}

		} catch (Exception e) {
			log("checkToDo() : " + ttype, e);
		}
	}

	/**
	 * moves the cursor to the first line inside a class or interface that
	 * contains the given name, optionally rolling it up, and highlights it
	 * 
	 * @param name text to be searched for
	 */
	public void maybeChangeMethod(String name) {
		// Any exception, including a bad line offset, is silently ignored and the caret stays
		// where it was.
		try {
			int differ = -1;
			// Stays true from the first line containing "class " or "interface ", so names on
			// earlier lines are never matched.
			boolean inClass = false;
			Document doc = editor(currentEditor).getDocument();
			Element root = doc.getDefaultRootElement();
			String newName = name;
			int rl = 0;
			for (int i = 0; i < root.getElementCount(); i++) {
				Element el = root.getElement(i);
				int line1 = el.getStartOffset();
				int line2 = el.getEndOffset();
				int le = line2 - line1;
				// The text includes the line's trailing newline.
				String line = doc.getText(line1, le);
				if (line.indexOf("class ") >= 0) {
					inClass = true;
				}
				if (line.indexOf("interface ") >= 0) {
					inClass = true;
				}
				// Only the first matching line is used, and that can be the declaration line
				// itself.
				if ((inClass) && (line.indexOf(name) >= 0)) {
					rl = i;
					editor(currentEditor).setCaretPosition(line1);
					if (useROLL) {
						// Rolls up only when the mark appears after the first character; a mark at
						// index 0 does not count.
						if (line.indexOf("\u00AC") > 0) {
							editor(currentEditor).keep = false;
							editor(currentEditor).rollup(i + 1);
						}
					}
					editor(currentEditor).hilightLine(rl);
					return;
				}
			}
		} catch (Exception e) {
		}
	}

	
}
