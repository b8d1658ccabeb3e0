import com.torralin.tji.TJI;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.text.Position;

public class Ide extends MyJFrame implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder
{
	private Source  source;
	public Compiling compiler;
	Compiling2 compiler2;
	private ProceedYesNoCancel proceedYNC;
	public CurrentFileTree currentFileTree;
	private CTError ctError;
	private CTError2 ctError2;
	public Vector filesToSave;
	/** A list of Project objects. */
	public Vector projects;

	private int i = 0;
	public int errorNo = 0, currentEditor = -1, crEditor = -1, eLine = 0, qTog = 0;
	boolean compileOk, fromCtoR = false, fromStoC = false, build = false, compileMain = false;

	private Timer todo;
	public Timer quickLineNumberTimer, reqFocTimer;

	public JTabbedPane tabPane;
	public String fileList = "", homePath = ""; private Vector stack = new Vector();
	/** Compile errors are maintained in these lists. */
	public Vector e_f, e_di, e_de, e_l, e_line;
	String eDescription = ""; public static String PS = File.pathSeparator;
	public Log log;
	boolean promptToSave = false;
	static String TIT = "TJI Java IDE SL (Super Lite version)";
	int currentProject = -1;
	public static NSB nsb;
	
	private int pae(int nr_errors)
	{// collect errors and store in vector for later use by editor
		int errs_collected = 0;
		String alltherrrs = "";
		try
		{
			Integer line;
			boolean l_collect = true;
			try
			{
				String fileNm = "", description = "";
				for (int i = 0; i < nr_errors; i++)
				{
					if (!ctError.parseError(i))
					{
						fileNm = ctError.getFile();
						if (fileNm.length() > 0) {
							line = new Integer(ctError.getLineNo());
							l_collect = true;
							try
							{// a file keeps only one error per line
								for (int j1 = 0; j1 < e_f.size(); j1++)
								{
									try
									{
										if (e_f.elementAt(j1).toString().equals(fileNm))
										{
											if (((Integer) e_line.elementAt(j1)).intValue() == line.intValue())
											{
												l_collect = false;
											}
										}
									} catch (Exception e) {}
								}
							} catch (Exception e) {}
							if (l_collect)
							{
								errs_collected++;
								// e_f, e_di, e_l, e_line and e_de are appended together so the
								// same index (errorNo) reaches one error in each list.
								e_f.addElement(fileNm);
								String nDir = ctError.getDir();
								e_di.addElement(nDir);
								e_l.addElement(line);
								e_line.addElement(line);
								description = ctError.getDescription();
								alltherrrs += nDir + fileNm + ":" + line.toString() + ": " + description + "\n";
								String newErrorDescription = TJIUtils.replaceWith(tabEDesc(description), "  (", "(");
								int idx = newErrorDescription.indexOf(":");
								if (idx >= 0)
								{
									// escape out : inside quotes
									int q = newErrorDescription.indexOf("\"");
									// Only a quote after position 0 triggers this, and every colon
									// from that quote to the end is swapped for char 172 so the
									// split below ignores it; the swap is undone once the text is
									// rebuilt.
									if (q > 0)
									{
										String ns1 = newErrorDescription.substring(0, q);
										String ns2 = newErrorDescription.substring(q, newErrorDescription.length());
										ns2 = ns2.replace(':', (char) 172);
										newErrorDescription = ns1 + ns2;
									}
									int ln = 0;
									String s1 = "", s3 = "", s4 = "";
									// Splits on newlines and colons and rebuilds the text as third
									// token, " : ", first token, then every later token on its own
									// line; the second token is dropped. "a: b: c: d" becomes "c :
									// a" followed by a new line holding " d".
									StringTokenizer stt = new StringTokenizer(newErrorDescription, "\n" + ":", false);
									while (stt.hasMoreTokens())
									{
										String stx = stt.nextToken();
										if (ln == 0) s1 = stx.trim();
										if (ln == 2) s3 = stx.trim();
										if (ln > 2) s4 += "\n" + stx;
										ln++;
									}
									newErrorDescription = s3 + " : " + s1 + s4;
									newErrorDescription = newErrorDescription.replace((char) 172, ':');
								}
								e_de.addElement(newErrorDescription);
								// Editor highlight lines are zero-based, while compiler line
								// numbers are 1-based.
								applyErrorH(fileNm, line - 1);
							}
						}
					}
				}
			} catch (Exception e)
			{
			}
		} catch (Exception e) { }
		// compiler.errs is changed only when at least one new error was collected; otherwise its
		// earlier value stays.
		if (alltherrrs.trim().length() > 0)
		{
			try
			{
				compiler.errs = alltherrrs + "x errors";
			} catch (Exception e) {}
		}
		return errs_collected;
	}
	
	/**
	 * Same as pae, but reads from ctError2 and writes the summary to compiler2.
	 */
	private int pae2(int nr_errors)
	{// collect errors and store in vector for later use by editor
		int errs_collected = 0;
		String alltherrrs = "";
		try
		{
			Integer line;
			boolean l_collect = true;
			try
			{
				String fileNm = "", description = "";
				for (int i = 0; i < nr_errors; i++)
				{
					if (!ctError2.parseError(i))
					{
						fileNm = ctError2.getFile();
						if (fileNm.length() > 0) {
							line = new Integer(ctError2.getLineNo());
							l_collect = true;
							try
							{// a file keeps only one error per line
								for (int j1 = 0; j1 < e_f.size(); j1++)
								{
									try
									{
										if (e_f.elementAt(j1).toString().equals(fileNm))
										{
											if (((Integer) e_line.elementAt(j1)).intValue() == line.intValue())
											{
												l_collect = false;
											}
										}
									} catch (Exception e) {}
								}
							} catch (Exception e) {}
							if (l_collect)
							{
								errs_collected++;
								e_f.addElement(fileNm);
								String nDir = ctError2.getDir();
								e_di.addElement(nDir);
								e_l.addElement(line);
								e_line.addElement(line);
								description = ctError2.getDescription();
								alltherrrs += nDir + fileNm + ":" + line.toString() + ": " + description + "\n";
								String newErrorDescription = TJIUtils.replaceWith(tabEDesc(description), "  (", "(");
								int idx = newErrorDescription.indexOf(":");
								if (idx >= 0)
								{
									// escape out : inside quotes
									int q = newErrorDescription.indexOf("\"");
									if (q > 0)
									{
										String ns1 = newErrorDescription.substring(0, q);
										String ns2 = newErrorDescription.substring(q, newErrorDescription.length());
										ns2 = ns2.replace(':', (char) 172);
										newErrorDescription = ns1 + ns2;
									}
									int ln = 0;
									String s1 = "", s3 = "", s4 = "";
									StringTokenizer stt = new StringTokenizer(newErrorDescription, "\n" + ":", false);
									while (stt.hasMoreTokens())
									{
										String stx = stt.nextToken();
										if (ln == 0) s1 = stx.trim();
										if (ln == 2) s3 = stx.trim();
										if (ln > 2) s4 += "\n" + stx;
										ln++;
									}
									newErrorDescription = s3 + " : " + s1 + s4;
									newErrorDescription = newErrorDescription.replace((char) 172, ':');
								}
								e_de.addElement(newErrorDescription);
								applyErrorH(fileNm, line - 1);
							}
						}
					}
				}
			} catch (Exception e)
			{
			}
		} catch (Exception e) { }
		if (alltherrrs.trim().length() > 0)
		{
			try
			{
				compiler2.errs = alltherrrs + "x errors";
			} catch (Exception e) {}
		}
		return errs_collected;
	}
	
	private void applyErrorH(String filename2, int line)
	{
		try
		{
			if (filename2.length() > 0)
			{// set errorhighlighting
				for (int iq = 0; iq < tabPane.getTabCount(); iq++)
				{
					// Tabs are matched by title only, so every open tab with this file name is
					// highlighted.
					if (filename2.compareTo(tabPane.getTitleAt(iq)) == 0)
					{
						editor(iq).setErrorH(line, editor(iq).oeColor);
					}
				}
			}
		} catch (Exception e) {}
	}
	
	private String ftxt(String uname)
	{
		try
		{
			int tabx = 0, pdc = 0, mx = 20, kz = 0;
			// Removes at most 20 tabs; kz caps the loop at 10000 passes.
			while ((tabx >= 0) && (pdc < mx) && (kz < 10000))
			{// remove tabs
				kz++;
				tabx = uname.indexOf("\t", tabx);
				if (tabx >= 0)
				{
					String us1 = uname.substring(0, tabx);
					String us2 = uname.substring(tabx + 1, uname.length());
					uname = us1 + us2;
					pdc++;
				}
			}
			// One run of eight spaces is removed for each tab removed. The search starts where the
			// tab search stopped, and a negative start index searches from 0.
			for (int yc = 0; yc < pdc; yc++)
			{// remove one run of eight spaces per removed tab
				tabx = uname.indexOf("        ", tabx);
				if (tabx >= 0)
				{
					String us1 = uname.substring(0, tabx);
					String us2 = uname.substring(tabx + 8, uname.length());
					uname = us1 + us2;
				}
			}
		} catch (Exception e) {}
		return uname;
	}

	/** Selects the file of the current compilation error, opening it if needed, and goes to the error's line. */
	public void showError(boolean isEscape)
	{
		String fileNm = "", dirNm = "";
		try
		{
			int ll = -1, eSt = 0;
			int totErrs = compiler.getTotalErrors(), knd = 0;
			// errorNo must be below the compiler's total, or nothing is shown.
			if ((totErrs > 0) && (errorNo < totErrs))
			{
				eSt = 1;
				fileNm = e_f.elementAt(errorNo).toString();	// get file name & dir
				dirNm = "";
				try { dirNm = e_di.elementAt(errorNo).toString(); } catch (Exception gghHu) {};
				eDescription = e_de.elementAt(errorNo).toString();
				eDescription = ftxt(eDescription);
				try
				{
					int indx = tabPane.indexOfTab(fileNm);
					Object obj = e_l.elementAt(errorNo);
					// An e_l entry may be a Position, which follows edits to the document; its
					// offset is turned back into a 1-based line through the root element. Plain
					// Integer entries come from e_line instead.
					if (obj instanceof Position)
					{
						int position = ((Position) obj).getOffset();
						ll = editor(indx).doc.getDefaultRootElement().getElementIndex(position) + 1;
					} else
					{
						ll = ((Integer) e_line.elementAt(errorNo)).intValue();
					}
				} catch (Exception jR1) {}
				eLine = ll;
				if (fileNm.length() > 0)
				{
					eSt = 1;
					int indx = tabPane.indexOfTab(fileNm);
					// The file is not open yet, so it is opened from its recorded directory, or
					// the project's directory for it, and its tab is taken to be the last one.
					if (indx < 0)
					{
						if (dirNm.length() == 0) dirNm = project(currentProject).getDirectory(fileNm);
						source.setDirectory(dirNm);
						source.setFilename(fileNm);
						source.setAutoLoad(true);
						String dirNm2 = dirNm, fileNm2 = fileNm;
						try { openEditor(dirNm2, fileNm2); }
						catch (Exception jhu) { return; }
						indx = tabPane.getTabCount() - 1;
					}
					if (indx >= 0)
					{
						knd = 0; int indx2 = indx; int eLine = ll;
						try
						{
							if (tabPane.getSelectedIndex() != indx2)
							{
								tabPane.setSelectedIndex(indx2);
							}
							currentEditor = indx2;
							if (!isEscape)
							{
								// this is where we come to when an error has been located
								editor(currentEditor).makeVisible(eLine);
								editor(currentEditor).caretToLine(eLine);
								editor(currentEditor).hilightLineX(eLine - 1, true);
								// Lines passed to the editor here are 1-based for caret and
								// visibility and 0-based for highlighting and for the eh map.
								int h = eLine - 1;
								editor(currentEditor).errs [0] = h;
								editor(currentEditor).errs5[0] = eDescription;
								editor(currentEditor).lnch = true;
								editor(currentEditor).eh.put(h, eDescription.replace('^', ' ').trim());
								editor(currentEditor).pi();
								editor(currentEditor).repaint();
								String newErrorDescription = TJIUtils.replaceWith(eDescription, "<br>", " ");
								nsb.setText(newErrorDescription);
							} else
							{
								editor(currentEditor).caretToLine2(eLine);
							}
							editor(currentEditor).requestFocus();
							if (currentEditor >= 0)
							{
								editor(currentEditor).pi();
								editor(currentEditor).rejig();
								editor(currentEditor).pi();
							}
							return;
						} catch (Exception jhu) { return; }
					}
				}
				if (currentEditor >= 0)
				{
					if ((knd == 0) && (eLine > 0))
					{
						editor(currentEditor).requestFocus();
						if (eSt == 0)
						{
							String sz = editor(currentEditor).getEditorFilename().toString();
							if (sz.equals(fileNm))
							{
							}
						}
					}
				}
				if ((compiler.getTotalErrors() > 0) && (eDescription.length() > 0))
				{
					if ((currentEditor >= 0) && (eLine > 0))
					{
						String sz = editor(currentEditor).getEditorFilename().toString();
						if (sz.equals(fileNm))
						{
						}
					}
				}
			}
			if (currentEditor >= 0) editor(currentEditor).requestFocus();
		} catch (Exception jhu) { log("showError()", jhu); }
	}

	public void haltTimers()
	{
		try
		{
			reqFocTimer.stop();
			quickLineNumberTimer.stop();
		} catch (Exception jhu) { log("haltTimers()", jhu); }
	}

	public void resetTimers()
	{
		try
		{
			qTog = 0;
			if (stack.size() > 0) todo.restart();
			quickLineNumberTimer.restart();
		} catch (Exception jhu) { log("resetTimers()", jhu); }
	}

	public void resumeTimers()
	{
		try
		{
			qTog = 0;
			// Unlike resetTimers, this checks for null before touching the stack and timers.
			if (stack != null)
			{
				if ((todo != null) && (stack.size() > 0)) todo.restart();
			}
			if (quickLineNumberTimer != null)
			{
				quickLineNumberTimer.restart();
			}
		} catch (Exception jhu) { log("resumeTimers()", jhu); }
	}

	/**
	 * Marks a full build of the main target and clears fromCtoR before compiling.
	 */
	public void buildp()
	{
		try
		{
			build = true;
			compileMain = true;
			fromCtoR = false;
			buildp2();
		} catch (Exception ex)
		{
		}
	}

	private void buildp2()
	{// give timer a jog to start it up
		try { compileMain = true; compilep(); }
		catch (Exception ex) { log("buildp2()", ex); }
	}

	private void writeBuildFile()
	{
		String s = ""; fileList = "";
		try
		{// build the list of source files that need compiling
			Project rProject = project(currentProject);
			Vector files = rProject.getJavaFiles();
			for (int i = 0; i < files.size(); i++)
			{
				s = files.elementAt(i).toString().trim();
				if (s.endsWith(".java"))
				{
					boolean compile = needToCompileThis(s);
					if (compile)
					{
						// Each path is quoted and separated by a space, e.g. "A.java" "B.java", so
						// paths containing spaces stay single arguments.
						fileList += " \"" + s + "\"";
					}
				}
			}
			fileList = fileList.trim();
		} catch (Exception ex) { log("writeBuildFile()", ex); }
	}

	private String getClassPath()
	{
		String cp = "";
		try
		{
			cp = System.getProperty("java.class.path").trim();
		} catch (Exception ex) {}
		if (cp.length() > 0) cp += PS;
		cp += homePath + "/tji.jar";
		try
		{
			Vector dirs = new Vector(); int i = 0; boolean add2 = false;
			int i2 = 0; String pdir2 = 0 + "", pdir = "";
			Vector cp2 = new Vector();
			Vector vv2 = currentFileTree.getCPFiles();
			for (i = 0; i < vv2.size(); i++)
			{
				pdir = vv2.elementAt(i).toString().replace('\\', '/');
				i2 = pdir.lastIndexOf("/");
				// Entries holding "=" and paths without a directory part are left out.
				if ((i2 > 0) && (pdir.indexOf("=") < 0))
				{
					pdir2 = pdir.substring(0, i2);
					// Cuts the project package path off the directory so the source root goes on
					// the classpath. With package "com.x", "/src/com/x/A.java" gives "/src". An
					// empty package matches at index 0, which fails the i3 > 0 test and leaves the
					// directory whole.
					int i3 = pdir2.indexOf(((Project) projects.elementAt(currentProject)).pack.replace('.', '/'));
					if (i3 > 0) pdir2 = pdir2.substring(0, i3 - 1);
					// A bare drive such as "C:" becomes "C:/", so it names the drive root rather
					// than the drive's current directory.
					if (pdir2.endsWith(":")) pdir2 += "/";
					add2 = true;
					for (int i1 = 0; i1 < cp2.size(); i1++)
					{
						if (cp2.elementAt(i1).toString().equals(pdir2))
						{
							add2 = false;
						}
					}
					if (add2)
					{
						cp2.addElement(pdir2);
						if (cp.length() > 0) cp += PS;
						cp += pdir2;
					}
				}
			}
			if (cp.length() > 0) if (cp.endsWith(PS))
				cp = cp.substring(0, cp.length() - 1);
			cp = cp.trim();
			// The current directory is appended unless "." followed by a separator is already
			// present.
			if (cp.indexOf("." + PS) < 0)
			{
				cp += PS + ".";
			}
		} catch (Exception ex) {}
		return cp;
	}

	private String addCPs(String cp)
	{// add in user added directories to the classpath
		try
		{
			String pDir = "";
			Project rProject = (Project) projects.elementAt(currentProject);
			try
			{
				if (rProject.acp != null)
				{
					int idx5 = 0;
					for (int id = 0; id < rProject.acp.size(); id++)
					{
						pDir = rProject.acp.elementAt(id).toString();
						idx5 = pDir.indexOf("=");
						// Entries of the form "name=dir" contribute only the part after "=".
						if (idx5 > 0)
						{
							pDir = pDir.substring(idx5 + 1, pDir.length()).trim();
						}
						if (pDir.endsWith(":")) pDir += "/";
						// A directory is added only when it is not already an entry followed by a
						// separator or the last entry.
						if ((cp.indexOf(pDir.trim() + PS) < 0) && (!cp.endsWith(pDir.trim())))
						{
							cp += PS + pDir.trim();
						}
					}
				}
			} catch (Exception ex) { log("addCPs()", ex); }
			try
			{// add all other projects
				for (int ii = 0; ii < projects.size(); ii++)
				{
					if (ii != currentProject)
					{
						pDir = ((Project) projects.elementAt(ii)).projDir.toString().trim();
						if (pDir.endsWith(":")) pDir += "/";
						if ((cp.indexOf(pDir.trim() + PS) < 0) && (!cp.endsWith(pDir.trim())))
						{
							cp += PS + pDir.trim();
						}
					}
				}
			} catch (Exception ex) { log("addCPs()b", ex); }
		} catch (Exception ex) {}
		return cp;
	}

	/**
	 * Returns 1 when no mismatch is found; otherwise returns the result of the warning dialog.
	 */
	private int checkPackages()
	{// if more than one package is declared inform user
		int ftl = 1;
		try
		{
			Project rProject = (Project) projects.elementAt(currentProject);
			String pck = "", dir = "", fname = "", fn = "", packages = "";
			int c1 = 0;
			int isRP = 0; Object obj = null; String sourcedir = "";
			boolean split = true;
			Vector vv = rProject.getFiles();
			if (vv != null)
			{
				for (int i = 0; i < vv.size(); i++)
				{
					obj = vv.elementAt(i);
					if (obj != null)
					{
						split = true;
						pck = obj.toString();
						if (pck.endsWith(".java"))
						{
							fn = pck; sourcedir = ""; fname = ""; pck = "";
							pck = getPackFromSource(fn);
							if (pck == null) pck = "";
							sourcedir = pck.replace('.', '/');
							dir = fn.replace('\\', '/');
							c1 = dir.lastIndexOf("/");
							if (c1 > 0) fname = dir.substring(c1 + 1, dir.length());
							if (c1 > 0) dir = dir.substring(0, c1);
							if (sourcedir.length() > 0)
							{
								// The file's directory must end with the package path, e.g.
								// package "a.b" needs a directory ending in "a/b".
								if (!dir.endsWith(sourcedir))
								{
									packages += "<b>" + fname + "</b> is stored in a directory (<b>" + dir + "</b>) that does not match the package specified in the source file (<b>" + pck + "</b>).</font><br><br>";
								}
							}
							if (!pck.equals(rProject.pack))
							{
								if ((rProject.pack.length() == 0))
								{
									packages += "<b>" + fname + "</b> specifies package <b>" + pck + "</b> but no package is set for the project. " + "<font color='#3000c0'>See the 'Project' menu to set the package for the project.</font><br><br>";
								} else
								{
									if (pck.length() == 0)
									{
										packages += "No package is specified in <b>" + fname + "</b>" + " although a package (<b>" + rProject.pack + "</b>) is set for this project.<br><br>";
										split = true;
										isRP = 1;
									} else
									{
										// A source package that contains the project package, such
										// as a sub-package, is accepted.
										if (pck.indexOf(rProject.pack) >= 0)
										{
											split = false;
										} else
										{
											packages += "Package <b>" + pck + "</b> as specified in <b>" + fname + "</b> does not match the package set for this project (<b>" + rProject.pack + "</b>).<br><br>";
											split = true;
											isRP = 1;
										}
									}
								}
							}
						}
					}
				}
			}
			if (packages.length() > 0)
			{
				// isRP stays set once any file conflicts with the project package, but split
				// reflects only the last .java file checked.
				if (split && isRP != 0)
					packages += "<font color='#3000c0'>If you want/need to declare more than one " + "package, split this project into two (or more) projects so " + "that you have one package per project.<br>However, sub-packages <i>can</i> " + "reside within the same project." + "</font><br>";
				packages += "<font color='#3000c0'><b>You can easily adjust ('refactor') this project so " + "that all package statements and directories match a specified project " + "package by selecting 'Refactor Package' from the 'Refactor' menu.</b>" + "</font>";
				ftl = warning2("<html><head></head><body>" + packages + "</body></html>");
			}
		} catch (Exception egg) { System.out.println("ex71 " + egg); }
		return ftl;
	}

	private void compilep()
	{
		try
		{
			// Search highlights are cleared in every tab before a compile starts.
			for (int iz = 0; iz < tabPane.getTabCount(); iz++)
			{
				try
				{
					remHLs(iz);
					editor(iz).searchHLs.removeAllElements();
				} catch (Exception wwe) {}
			}
		} catch (Exception q) {}
		try
		{
			Project rProject = (Project) projects.elementAt(currentProject);
			try
			{
				int pre = rProject.getJavaFiles().size();
				int jpre = rProject.getJSPFiles().size();
				// A project with neither Java nor JSP files clears the queue, stops the timer and
				// only warns.
				if ((pre == 0) && (jpre == 0))
				{
					stack.removeAllElements();
					todo.stop();
					warningMessage("The current project " + "contains no source files.");
					if (currentEditor >= 0)
					{
						editor(currentEditor).requestFocus();
					}
					return;
				}
			} catch (Exception ww) {}
			String fileNm = "";
			if (currentEditor >= 0) fileNm = tabPane.getTitleAt(currentEditor);
			// With no .java file in the current tab, or no editor at all, the main file is
			// compiled if the project has one; otherwise the whole project is built.
			if (!build && !fileNm.endsWith(".java"))
			{
				if (rProject.mainFile.length() > 0)
				{
					compileMain = true;
				} else
				{
					build = true;
				}
			}
			if (!compileMain && (currentEditor < 0))
			{
				if (rProject.mainFile.length() > 0)
				{
					compileMain = true;
				} else
				{
					build = true;
				}
			}
			crEditor = currentEditor;
			if (needToAsk())
			{
				int cancel = 0;
				// When no prompt is shown, cancel stays 0 and files are saved before compiling.
				if (promptToSave)
				{
					proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "Save files first ?");
					cancel = proceedYNC.getResponse();
				}
				if (cancel == 2)
				{
					stack.removeAllElements();
					todo.stop();
					if (currentEditor >= 0)
					{
						editor(currentEditor).requestFocus();
					}
					return;
				}
				if (cancel == 0)
				{
					fromStoC = true;
					// "saveAll" is queued before "compilep1" so every file is written before
					// compiling; for a single file only the current editor is saved.
					if (build || compileMain)
					{
						stack.addElement("saveAll");
						stack.addElement("compilep1");
						todo.start();
						return;
					} else
					{
						if ((currentEditor >= 0))
						{
							stack.addElement("filesToSave");
							filesToSave.clear();
							filesToSave.addElement(new Integer(currentEditor));
						}
					}
					stack.addElement("compilep1");
					todo.start();
					return;
				} else if (cancel < 2)
				{
					stack.addElement("compilep1");
					todo.start();
					return;
				}
				// Any response above 2 leaves compileOk false and queues nothing.
				compileOk = false;
				return;
			}
			// the todo timer picks up the queued compile step
			stack.addElement("compilep1");
			todo.start();
		} catch (Exception wuQ) {
			log("compilep()", wuQ);
		}
	}

}
