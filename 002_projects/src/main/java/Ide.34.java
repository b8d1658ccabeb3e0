import com.torralin.tji.TJI;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;

public class Ide extends MyJFrame implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder {

	JViewport vp;
	public Object jclist;
	public Class jclistc;
	public Object opts;

	private ProceedYesNoCancel proceedYNC;

	public Vector pe;
	public Vector projects;
	private int i = 0;
	public int currentEditor = -1;

	public int mfnt = 4;
	public int msiz = 2;
	public int mtab = 2;
	private Color c;
	boolean showErrorOnLoad = false;
	public JTabbedPane tabPane;
	private Icon pi;
	public String homePath2 = "";
	static Ide ide;
	public ClassTab classTab;
	String revert = "";
	public boolean foldOnLoad = false;

	static boolean lite = true;
	public Log log;

	boolean nu = true;
	static String TIT = "TJI Java IDE SL (Super Lite version)";
	int currentProject = -1;
	public String jver = "";

	public boolean maybeChangeClass(String classNameGiven) {
		try {
			String className = classNameGiven;
			// Everything from the first "(" is dropped, then only the last space-separated word is
			// kept, so "public class Foo (x)" becomes "Foo".
			int bracket = className.indexOf("(");
			if (bracket > 0) {
				className = className.substring(0, bracket).trim();
			}

			int space = className.lastIndexOf(" ");
			if (space > 0) {
				className = className.substring(space + 1, className.length()).trim();
			}

			// Returns true only when a new editor is opened. Selecting an already open tab, or
			// asking for a missing file, returns false.
			int index = tabPane.indexOfTab(className + ".java");
			if (index >= 0) {
				if (tabPane.getSelectedIndex() != index) {
					tabPane.setSelectedIndex(index);
				}
				currentEditor = index;
				return false;
			}

			String name = className + ".java";
			String path = project(currentProject).projDir + "/" + project(currentProject).pack.replace('.', '/');
			path.replace('\\', '/');
			try {
				File file = new File(path + "/" + name);
				if (!file.exists()) {
					return false;
				}
				showErrorOnLoad = false;
				openEditor(path, name);
				return true;
			} catch (Exception ex) {
			}

		} catch (Exception e) {
		}
		return false;
	}

	private void checkExternalModifies() {
		if (currentProject < 0) {
			return;
		}
		// currentProject is put back after the scan, even if the scan throws.
		int saveCurrentProject = currentProject;
		try {
			Vector peds = pe(currentProject);
			for (int p = 0; p < peds.size(); p++) {
				String name = editor(p).getEditorFilename().toString();
				String path = editor(p).getEditorDirectory().toString();
				String lowerName = name.toLowerCase();
				if (lowerName.endsWith(".java") || lowerName.endsWith(".html") || lowerName.endsWith(".htm") || lowerName.endsWith(".jsp") || lowerName.endsWith(".txt") || lowerName.endsWith(".properties")) {
					// These names are skipped even though their extensions would otherwise be
					// checked.
					if (lowerName.endsWith("_.java") || lowerName.endsWith("race.txt")) {
						continue;
					}
					long lm = editor(p).lastModified;
					File file = new File(path + "/" + name);
					long lm2 = lm;
					if (file.exists()) {
						lm2 = file.lastModified();
					}
					// Only a timestamp gap of more than 10000 ms in either direction counts as an
					// external change, so a file written 3000 ms after the recorded stamp is
					// ignored. A missing file keeps lm2 equal to lm and never prompts.
					if (lm2 - lm > 10000 || lm - lm2 > 10000) {
						// The stamp is updated before asking, so a "no" leaves the text alone and
						// the same change is not reported again.
						editor(p).lastModified = lm2;
						if (tabPane.getSelectedIndex() != p) {
							tabPane.setSelectedIndex(p);
						}
						currentEditor = p;
						paintNow(tabPane);
						try {
							Thread.sleep(200);
						} catch (Exception e) {
						}

						proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "Externally modified:\n$" + name + "\n \nReload editor ?");
						boolean areYouSure = false;
						int j = proceedYNC.getResponse();
						if (j == 0) {
							areYouSure = true;
						}

						if (areYouSure) {
							String s = TJIUtils.readFile(path + "/" + name);
							s = s.replace('\u00A0', ' ');
							editor(p).setTxt(s, foldOnLoad);
							editor(p).setCaretPosition(0);
							editor(p).setNeedToSave(false);
							editor(p).needToSave = false;
						}
						try {
							editor(p).requestFocus();
						} catch (Throwable t) {
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		currentProject = saveCurrentProject;
	}

	private void revert() {
		try {
			if (currentEditor >= 0) {
				String path = editor(currentEditor).getEditorDirectory().toString().trim();
				String name = editor(currentEditor).getEditorFilename().toString().trim();
				String fNoSlash = path.replace('\\', '/');
				proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "Undo All - Proceed ?");
				boolean areYouSure = false;
				int jj = proceedYNC.getResponse();
				if (jj == 0) {
					areYouSure = true;
				}
				if (areYouSure) {
					autoBackup();
					String s = TJIUtils.readFile(fNoSlash + "/" + name);
					s = s.replace('\u00A0', ' ');
					editor(currentEditor).setTxt(s, foldOnLoad);
					editor(currentEditor).setCaretPosition(0);
					editor(currentEditor).setNeedToSave(false);
					editor(currentEditor).needToSave = false;
					editor(currentEditor).resetUndo();
				}
				editor(currentEditor).requestFocus();
			}
		} catch (Exception e) {
		}
	}

	private void saveEds() {
		try {
			nu = true;
			setCursor2(Cursor.WAIT_CURSOR);
			for (int i = 0; i < tabPane.getTabCount(); i++) {
				if (editor(i).needToSave() || editor(i).needToSave) {
					String dir = editor(i).getEditorDirectory().toString();
					String file = editor(i).getEditorFilename().toString();
					// The text is trimmed and given two trailing newlines here, and two more are
					// appended when it is written.
					String s = editor(i).getAll().trim() + "\n\n";

					String s2 = editor(i).getAll3(s);
					try {
						String ii = file;
						int kk = ii.indexOf(".");
						if (kk > 0) {
							ii = ii.substring(0, kk);
						}
						// The backup name is the file name up to its first dot plus ".jbak". For
						// example, "Foo.java" gives "Foo.jbak" and "a.b.java" gives "a.jbak". The
						// old backup is deleted first because File.renameTo is not guaranteed to
						// replace an existing file.
						File file2 = new File(dir + "/" + ii + ".jbak");
						if (file2.exists()) {
							file2.delete();
						}
						// The file moved to the backup is always the .java file of that base name,
						// whatever the extension of the file being saved.
						File file3 = new File(dir + "/" + ii + ".java");
						if (file3.exists()) {
							file3.renameTo(file2);
						}
					} catch (Exception ex) {
					}
					TJIUtils.writeFile(dir + "/" + file, s2 + "\n\n");
					editor(i).setNeedToSave(false);
					editor(i).needToSave = false;
					// The stamp is taken after writing so that checkExternalModifies does not
					// report this save as an external change.
					long lm = new File(dir + "/" + file).lastModified();
					editor(i).lastModified = lm;
				}
			}
			updateTabs();
		} catch (Exception e) {
		}
	}

	private void updateEditors() {
		try {
			setCursor2(Cursor.WAIT_CURSOR);
			int s = projects.size();
			for (int i = 0; i < s; i++) {
				Vector veds = (Vector) pe.elementAt(i);
				for (int j = 0; j < veds.size(); j++) {
					Editor ed = (Editor) veds.elementAt(j);
					// needToSave is kept across the restyling, so changing fonts leaves the
					// editor's saved or unsaved state as it was.
					boolean ntf = ed.needToSave;
					// noUndo stays true for the whole restyle of this editor and is cleared only
					// at its end.
					ed.noUndo = true;
					ed.mfnt = mfnt;
					ed.msiz = msiz;
					ed.mtab = mtab;
					ed.setupFont();
					Font f = ed.ed.getFont();
					if (ed.clone != null) {
						ed.clone.setFont(f);
					}
					ed.needToSave = ntf;
					format();
					doMethod();
					ed.rejig();

					try {
						((JavaEditorKit) ed.ed.getEditorKit()).getStylePreferences().ym1l = -1;
					} catch (Exception ex) {
					}

					ed.repaint();
					ed.noUndo = false;
				}
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		try {
			sendChangeToModules(3);
		} catch (Exception e) {
		}
		setCursor2(Cursor.DEFAULT_CURSOR);
	}

	public boolean fromAllText() {
		return true;
	}

	private void toAllText() {
	}

	public void openMethodAtCaret() {
		try {
			try {
				int i = editor(currentEditor).getCaretPosition();
				int caret = i;
				Document d = editor(currentEditor).ed.getDocument();
				Element rootElement = d.getDefaultRootElement();
				int i2 = rootElement.getElementIndex(i);
				// The caret's line is tried first, then the line after it. The caret is put back
				// afterwards because rollup may move it.
				if (!openBit(d, rootElement, i2)) {
					openBit(d, rootElement, i2 + 1);
				}
				editor(currentEditor).setCaretPosition(caret);
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
	}

	public boolean openBit(Document d, Element rootElement, int i2) {
		try {
			Element para = rootElement.getElement(i2);
			// If lh has no entry for this line, the unboxing throws and the method returns false
			// without rolling anything up.
			int lineNumber = ((Integer) editor(currentEditor).lh.get(new Integer(i2 + 1))).intValue() + 0;
			int st = para.getStartOffset();
			int end = para.getEndOffset();
			String line = d.getText(st, end - st);
			int p = line.indexOf("\u00ac");
			if (p > 0) {
				editor(currentEditor).rollup(i2 + 1);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public void scrollUp() {
		try {
			editor(currentEditor).ed.scrollRectToVisible((DefaultCaret) editor(currentEditor).ed.getCaret());
			int y = (int) ((DefaultCaret) editor(currentEditor).ed.getCaret()).getLocation().getY();
			int y2 = (int) editor(currentEditor).ed.modelToView(editor(currentEditor).ed.getCaretPosition()).getY();
			int z = y - (int) editor(currentEditor).ed.getVisibleRect().getY();
			try {
				int i = 0;
				int viewY = vp.getViewPosition().y;
				int offset = ((DefaultCaret) editor(currentEditor).ed.getCaret()).y;
				i += z;
				offset += i;
				// The scroll bar is moved only when the caret sits more than 20 pixels below the
				// top of the visible area.
				if (z > 20) {
					editor(currentEditor).vsb.setValue(offset);
				}
				editor(currentEditor).ed.scrollRectToVisible((DefaultCaret) editor(currentEditor).ed.getCaret());
			} catch (Exception ex) {
			}

		} catch (Exception ex) {
		}
	}

	public void jtc(String tagTxt) {
		// All navigation runs later on the event dispatch thread, so the caller returns before any
		// selection happens.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					String tag = tagTxt;
					try {
						if (tag.equals("Header")) {
							String allTxt = editor(currentEditor).getAll();
							int p = allTxt.indexOf("/*");
							int p2 = allTxt.indexOf("{");
							if (p >= 0 && p < p2) {
								editor(currentEditor).setCaretPosition(p);
							}
							editor(currentEditor).requestFocus();
							if (classTab != null) {
								classTab.clearAllSelections();
							}
							return;
						}

						int r = 0;
						// A "~" after the first character marks a prefix, and only the text after
						// it is searched.
						int p = tag.indexOf("~");
						if (p > 0) {
							tag = tag.substring(p + 1, tag.length()).trim();
						}

						if (tag.startsWith("import ")) {
							if (selectText(tag)) {
								editor(currentEditor).extendHL6();
							}
							editor(currentEditor).requestFocus();
							if (classTab != null) {
								classTab.clearAllSelections();
							}
							return;
						}

						if (tag.indexOf("class ") >= 0 || tag.indexOf("interface ") >= 0) {
							boolean found = selectText(tag);
							String save = tag;
							if (!found) {
								r = 0;
								// Trailing words are dropped one at a time until a match is found,
								// so "class Foo extends Bar" is tried as "class Foo extends", then
								// "class Foo".
								while (!found && r >= 0 && tag.length() > 0) {
									r = tag.lastIndexOf(" ");
									if (r > 0) {
										tag = tag.substring(0, r).trim();
										if (tag.length() > 0) {
											found = selectText(tag);
										}
									}
								}
							}
							openMethodAtCaret();
							if (selectText(tag)) {
								int i = editor(currentEditor).getCaretPosition();
								int caret = i;
								int st = editor(currentEditor).getDocument().getParagraphElement(i).getStartOffset();
								editor(currentEditor).ed.setCaretPosition(st);
								scrollUp();
							}

							editor(currentEditor).requestFocus();
							if (classTab != null) {
								classTab.clearAllSelections();
							}

							return;
						}

						if (!tag.startsWith("import ") && tag.indexOf("(") > 0) {
							String save = tag;
							boolean found = selectText2(tag);

							// The retries first remove "abstract " (9 characters), then insert a
							// space before "(". For example, "abstract void run()" becomes "void
							// run()", then "void run ()".
							if (!found) {
								i = save.indexOf("abstract ");
								if (i >= 0) {
									String s1 = save.substring(0, i);
									String s2 = save.substring(i + 9, save.length());
									tag = s1 + s2;
									found = selectText2(tag);
								}
							}

							if (!found) {
								found = selectText2(TJIUtils.replaceWith(tag, "(", " ("));
							}

							if (found) {
								editor(currentEditor).extendHL4();
							}
							if (classTab != null) {
								classTab.clearAllSelections();
							}
							editor(currentEditor).requestFocus();

							// Highlights painted with clP are removed on both sides of
							// openMethodAtCaret, so none remain after unfolding.
							Highlighter.Highlight hi[] = editor(currentEditor).highlighter.getHighlights();
							for (int g = 0; g < hi.length; g++) {
								if (hi[g].getPainter().equals(editor(currentEditor).clP)) {
									editor(currentEditor).highlighter.removeHighlight(hi[g]);
								}
							}
							openMethodAtCaret();

							Highlighter.Highlight hi2[] = editor(currentEditor).highlighter.getHighlights();
							for (int g = 0; g < hi2.length; g++) {
								if (hi2[g].getPainter().equals(editor(currentEditor).clP)) {
									editor(currentEditor).highlighter.removeHighlight(hi2[g]);
								}
							}
							if (found) {
								// Highlighting, scrolling and recording the line bounds are
								// deferred once more, so they run after any events queued by the
								// unfolding.
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										try {
											editor(currentEditor).extendHL4();
											scrollUp();
											try {
												Element rootElement = editor(currentEditor).getDocument().getDefaultRootElement();
												Element para = rootElement.getElement(rootElement.getElementIndex(editor(currentEditor).getCaretPosition()));
												int st = para.getStartOffset();
												int end = para.getEndOffset();
												editor(currentEditor).lspos = editor(currentEditor).getDocument().createPosition(st);
												editor(currentEditor).lepos = editor(currentEditor).getDocument().createPosition(end);
												editor(currentEditor).pi();
											} catch (Throwable ttt) {
											}
											editor(currentEditor).requestFocus();
										} catch (Exception e) {
										}
									}
								});
							}
							return;
						}

						// Tags starting with "import " have already returned, so a parenthesis can
						// only reach this check in a tag beginning with "(".
						if (tag.startsWith("import ") || tag.indexOf("(") >= 0) {
							return;
						}

						// Up to three leading words are dropped in turn, so "private static int
						// count" tries "static int count", then "int count", then "count".
						boolean found = selectText2(tag);
						if (!found) {
							int z = tag.indexOf(" ");
							if (z > 0) {
								String s1 = tag.substring(z, tag.length()).trim();
								found = selectText2(s1);
								if (!found) {
									z = s1.indexOf(" ");
									if (z > 0) {
										String s2 = s1.substring(z, s1.length()).trim();
										found = selectText2(s2);
										if (!found) {
											z = s2.indexOf(" ");
											if (z > 0) {
												String s3 = s2.substring(z, s2.length()).trim();
												found = selectText2(s3);
											}
										}
									}
								}
							}
						}

						if (found) {
							editor(currentEditor).extendHL3();
						}
						editor(currentEditor).requestFocus();
						if (classTab != null) {
							classTab.clearAllSelections();
						}
						return;
					} catch (Exception e) {
						log("jtc", e);
						return;
					}
				} catch (Exception e) {
					return;
				}
			}
		});
	}

	public Vector pe(int i) {
		try {
			return (Vector) pe.elementAt(i);
		} catch (Exception e) {
			System.out.println("pe() " + e);
			return null;
		}
	}

	public Project project(int i) {
		// Negative indexes, including the -1 that means no project, give null without logging.
		// Out-of-range indexes are logged and also give null.
		if (i < 0) {
			return null;
		}
		try {
			return (Project) projects.elementAt(i);
		} catch (Exception e) {
			System.out.println("project(int) " + e);
			return null;
		}
	}

	private Object getCompiler() {
		Object o = null;
		try {
			String f = homePath2.replace('\\', '/');
			// homePath2 is cut at its last "/bin" to reach the JDK root. For example, "C:\jdk\bin"
			// becomes "C:/jdk", which gives "C:/jdk/lib/tools.jar".
			int i = f.lastIndexOf("/bin");
			if (i > 0) {
				f = f.substring(0, i).trim();
			}
			URL[] comp = new URL[1];
			comp[0] = new File(f + "/lib/tools.jar").toURL();
			Class compc = new URLClassLoader(comp).loadClass("com.sun.tools.javac.Main");
			o = compc.newInstance();
		} catch (Exception e) {
			log("Error loading compiler", e);
			e.printStackTrace();
		}
		return o;
	}

	public Object getParser() {
		Object o = null;
		try {
			// Returns null for a 1.3 runtime without loading anything.
			if (jver.startsWith("1.3")) {
				return null;
			}

			String f = homePath2.replace('\\', '/');
			int i = f.lastIndexOf("/bin");
			if (i > 0) {
				f = f.substring(0, i).trim();
			}
			URL[] comp = new URL[1];
			comp[0] = new File(f + "/lib/tools.jar").toURL();
			URLClassLoader uccl = new URLClassLoader(comp);
			Class contextc = null;
			Object p = null;
			Object ctx = null;
			// Each javac class is looked up first under the v8 package and then under the later
			// package layout.
			try {
				contextc = uccl.loadClass("com.sun.tools.javac.v8.util.Context");
				ctx = contextc.newInstance();
			} catch (Exception e) {
				contextc = uccl.loadClass("com.sun.tools.javac.util.Context");
				ctx = contextc.newInstance();
			}
			Class optionsc = null;
			try {
				optionsc = uccl.loadClass("com.sun.tools.javac.v8.util.Options");
			} catch (Exception e) {
				optionsc = uccl.loadClass("com.sun.tools.javac.util.Options");
			}
			Class[] ctxinst = new Class[1];
			ctxinst[0] = contextc;
			Method instm = optionsc.getMethod("instance", ctxinst);

			Object ctxp[] = new Object[1];
			ctxp[0] = ctx;
			opts = instm.invoke(null, ctxp);

			// A failure while setting options is ignored, and the compiler is still built with
			// whatever options were set.
			try {
				Object ooo = new Object();
				// put is looked up as put(Object, Object), using the Object class for both
				// parameters.
				Class[] types = new Class[2];
				types[0] = ooo.getClass();
				types[1] = ooo.getClass();

				Object oo[] = new Object[2];
				oo[0] = "-classpath";
				oo[1] = addCPs(getClassPath()).replace('\\', '/');
				Method m = optionsc.getMethod("put", types);
				m.invoke(opts, oo);

				// oo[1] still holds the class path here, so -sourcepath gets the same value.
				oo[0] = "-sourcepath";
				m.invoke(opts, oo);
				oo[0] = "-nowarn";
				oo[1] = "";
				m.invoke(opts, oo);

				oo[0] = "-g";
				oo[1] = "";
				m.invoke(opts, oo);
			} catch (Exception ee) {
			}
			Class jccl = null;
			try {
				jccl = uccl.loadClass("com.sun.tools.javac.v8.JavaCompiler");
			} catch (Exception e) {
				jccl = uccl.loadClass("com.sun.tools.javac.main.JavaCompiler");
			}
			Class[] args = new Class[1];
			args[0] = contextc;
			Constructor co = jccl.getConstructor(args);
			Object ctxp2[] = new Object[1];
			ctxp2[0] = ctx;
			p = co.newInstance(ctxp2);
			jclistc = null;
			try {
				jclistc = uccl.loadClass("com.sun.tools.javac.v8.util.List");
			} catch (Exception ee) {
				jclistc = uccl.loadClass("com.sun.tools.javac.util.List");
			}
			jclist = jclistc.newInstance();
			return p;
		} catch (Exception e) {
			log("Error loading parser", e);
			e.printStackTrace();
		}
		// On any failure, null is returned after logging.
		return o;
	}

	public static void main(String[] arg) {
		try {
			try {
				System.setProperty("sun.awt.noerasebackground", "true");
			} catch (Throwable tt) {
			}
			// Only the first argument is examined. lite is already true, so passing "lite" changes
			// nothing.
			if (arg.length > 0) {
				String ss = arg[0].trim();
				if (ss.equals("lite") || ss.equals("-lite")) {
					lite = true;
				}
				if (ss.equals("test") || ss.equals("-test")) {
					test = true;
				}
			}
			ide = new Ide();
		} catch (Throwable e) {
			System.out.println("\nIde() " + e);
		}
	}

	public boolean validFileType(String s) {
		boolean v = false;
		try {
			s = s.toLowerCase();
			// Extensions are matched case-insensitively, and any other file type is rejected.
			if (s.endsWith(".java") || s.endsWith(".html") || s.endsWith(".gif") || s.endsWith(".jpg") || s.endsWith(".txt") || s.endsWith(".properties") || s.endsWith(".htm") || s.endsWith(".xml") || s.endsWith(".jsp") || s.endsWith(".tld") || s.endsWith(".def") || s.endsWith(".kdb")) {
				v = true;
			}
		} catch (Exception ee) {
		}
		return v;
	}

	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
		try {
			// Every drag is accepted as a copy, whatever the dragged data.
			dtde.acceptDrag(DnDConstants.ACTION_COPY);
		} catch (Exception e) {
		}
	}

	@Override
	public void dragExit(DropTargetEvent dte) {
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde) {
	}

	public static boolean test = false;
}
