import com.torralin.tji.TJI;
import java.awt.Cursor;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

public class Ide
	extends MyJFrame
	implements ActionListener, ChangeListener, AdjustmentListener,
						DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder {

	Hashtable tabshash = new Hashtable();
	static boolean express = true;
	static boolean innewtab = false;
	boolean intools = false;		// used by updateCT

	private Source source;
	public FileTree fileTree = null;
	IdeToolBar toolBar;
	public Menubar menuBar;
	private ProceedYesNoCancel proceedYNC;
	public CurrentFileTree currentFileTree;
	public ErrorTree errorTree;
	public Vector projects;
	private int i = 0;
	public int currentEditor = -1;
	public int qTog = 0;
	boolean showErrorOnLoad = false;

	public JTabbedPane tabPane;
	public JTabbedPane tabPane2;

	private Icon pi;

	public String homePath = "".trim();
	public String homePath2 = "";

	public boolean idle = false;

	public JTabbedPane mainTP;

	public static Web web;

	static Ide ide;

	public ClassTab classTab;

	boolean cParse = true;

	int logic = 1;

	/**
	 * Builds the KDoc panel on first use. In express mode it is placed into the main tab pane at
	 * the index stored under "jd", but only when that index is above 0. A missing key fails the
	 * Integer cast and is silently ignored.
	 */
	private void initJD() {
		try {
			if (kdoc == null) { kdoc = new KDoc(ide, homePath, homePath2); }
			if (express) {
				int index = -1;
				int intValue = ((Integer)tabshash.get("jd")).intValue();
				if (intValue > 0) { mainTP.setComponentAt(intValue, kdoc); }
			}
		}catch (Exception ex) {
		}
	}

	public Log log;

	KDoc kdoc;

	static String TIT = "TJI Java IDE SL (Super Lite version)";

	public void adjustbuildbut() {
		try {
			// With no project open, the build button is always disabled.
			if (currentProject < 0) {
				toolBar.build_but.setEnabled(false);
			}else {
				int count = 0;

				boolean needToBuild = needToBuild();

				// Any open editor with unsaved changes also enables building, even when
				// needToBuild() says the outputs are current.
				if (!needToBuild) {   // check to see if any unsaved editors are open
					for (int k=0; k<tabPane.getTabCount(); k++) {
						if (editor(k).needToSave) { needToBuild = true; }
					}
				}

				toolBar.build_but.setEnabled(needToBuild);
			}
		}catch (Exception ex) {
		}
	}

	public void dotempy() {
		try {
			web.dotempy();
		}catch (Throwable tr) {
		}
	}

	private void adjustBrkBut() {
		try {
			boolean on = true;
			// Breakpoints are offered only for project type 3, with an editor open on a file
			// ending in ".java".
			if (currentProject < 0) {
				on = false;
			}else if (project(currentProject).projectType != 3) {
				on = false;
			}
			if (currentEditor >= 0) {
				if (!editor(currentEditor).getEditorFilename().toString().endsWith(".java")) {
					on = false;
				}
			}
			if (currentEditor < 0) { on = false; }
			toolBar.enableBrk(on);
		}catch (Exception ex) {
			System.out.println("ex552 " + ex);
		}
	}

	public void sendFileChange() {
		try {
			sendChangeToModules(1);
		}catch (Exception ex) {
		}
	}

	@Override
	public void runKDoc() { runKDoc(true); }

	public void runKDoc(boolean scratch) {
		try {
			setCursor2(Cursor.WAIT_CURSOR);
			String classPath = getClassPath();
			classPath = addCPs(classPath);
			if (kdoc == null) { initJD(); }
			kdoc.go(scratch);
			int done = 0;
		}catch (Exception ex) {
		}
		setCursor2(Cursor.DEFAULT_CURSOR);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		try {
			// Resets the class tab to its first page, then defers the editor refresh until the
			// pending Swing events have run.
			classTab.tabs.setSelectedIndex(0);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					try {
						edChanged();
						if (currentEditor >= 0) {
							editor(currentEditor).pi();
							editor(currentEditor).rejig();
							editor(currentEditor).pi();
						}
						String fn = editor(currentEditor).getEditorFilename().toString();
						// File extension picks the side tab: .java is 0, .html/.htm is 1, .txt is
						// 2 and .jsp is 3. The match here is case-sensitive.
						if (fn.endsWith(".java")) { currentFileTree.tabs.setSelectedIndex(0); }
						if (fn.endsWith(".html") || fn.endsWith(".htm")) {
							currentFileTree.tabs.setSelectedIndex(1);
						}
						if (fn.endsWith(".txt")) { currentFileTree.tabs.setSelectedIndex(2); }
						if (fn.endsWith(".jsp")) { currentFileTree.tabs.setSelectedIndex(3); }
					}catch (Exception ex) {
					}
				}
			});
		}catch (Exception ex) {
		}
	}

	boolean mouse = false;

	public void edChanged() {
		try {
			// While a new tab is being added, the whole refresh is skipped, including the module
			// notification.
			if (innewtab) { return; }
			idle = false;
			qTog = 0;
			nkp3c = 0;
			// While a project is closing, currentEditor is left as it was, but the later blocks
			// still run.
			if (!closingProject) {
				try { resetCC2();
				}catch(Exception ex) {}
				int index = tabPane.getSelectedIndex();
				if (index >= 0) {
					currentEditor = index;
					try {
						if (currentEditor >= 0) {
							String filePath = tabPane.getTitleAt(index);
							source.setFilename(filePath);
							source.setDirectory(project(currentProject).getDirectory(filePath));
							if (editor(currentEditor).getDocument() != null) {
								updateUR(editor(currentEditor).getDocument().ur.canUndo(),
									editor(currentEditor).getDocument().ur.canRedo());
							}
							editor(currentEditor).stateChanged(null);
							if (!editor(currentEditor).ppp) { };
						}else { updateUR(false, false); }
					}catch (Throwable t) {
						System.out.println("ex4121 "+t);
					}
					if (currentEditor >= 0) {
						try {
							Editor e = editor(currentEditor);
							e.nkp = true;
							e.nkp2 = true;
							nkp3c = 0;
							menuBar.isJavaEditor(e.getEditorFilename().toString().endsWith(".java"));
							if (!showErrorOnLoad && errorTree != null) {
								String fName = e.getEditorFilename().toString();
								if (errorTree != null) { errorTree.se(fName); }
							};
						}catch (Throwable th) {
							System.out.println("ed tab change list. " + th);
						}
					}else { menuBar.isJavaEditor(false); }

					mouse = false;

					if (currentEditor >= 0) {
						// logic starts at 1, so this deferred class-tab update stays off until
						// logic is set to 0 or below.
						if (logic <= 0 && cParse) {
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									try { if (classTab != null) { updateCT(); }
									}catch (Exception ex) {
										System.out.println("ex55bb " +ex);
									}
								}
							});
						}
					}

				}else {
					// No tab is selected, so every editor-dependent control is reset and
					// currentEditor becomes -1.
					try {
						currentEditor = -1;
						updateUR(false, false);
						if (classTab != null) { classTab.clear(10); }
						tabPane2.setSelectedIndex(0);
						toolBar.enableP(false);
					}catch (Exception ex) {
						System.out.println("Editor tab listener2 : " + ex);
					}
				}
			}
		}catch (Throwable th) {
		}
		// Each step below has its own try block, so one failure does not stop the remaining button
		// and menu updates.
		try {
			sendChangeToModules(2);
		}catch (Exception ex) {
			System.out.println("ex734 " + ex);
		}
		try {
			menuBar.editorIsOpen(currentEditor >= 0);
			if (currentEditor >= 0) {
				String s = editor(currentEditor).getEditorFilename().toString().trim();
				try {
					// Images (.gif and .jpg, case-sensitive) cannot be edited, so save, cut, copy
					// and paste are disabled.
					if (s.endsWith(".gif") || s.endsWith(".jpg")) {
						menuBar.notEditable();
						toolBar.save_but.setEnabled(false);
						toolBar.c_but.setEnabled(false);
						toolBar.x_but.setEnabled(false);
						toolBar.p_but.setEnabled(false);
					}else {
						if (currentEditor >= 0) { menuBar.Print.setEnabled(true); }
						if (currentEditor >= 0) { toolBar.save_but.setEnabled(true);}
						boolean pasteOK_P = false;
						if (currentEditor >= 0) {
							// Paste is enabled only when the toolbar clip field holds non-blank
							// text.
							if (toolBar.getClipFieldText().trim().length() > 0) {
								pasteOK_P = true;
							}
						}
						toolBar.enableP(pasteOK_P);
						menuBar.enableP(pasteOK_P);
						boolean ccOK = false;
						if (currentEditor >= 0) {
							String selText = editor(currentEditor).ed.getSelectedText();
							if (selText != null) {
								if (selText.length() > 0) { ccOK = true; }
							}
						}
						toolBar.enableCC(ccOK);
						menuBar.enableCC(ccOK);
					}
				}catch (Exception ex) { System.out.println("ec ex664 " + ex); }

				boolean pu1 = false;
				// Enabled for Java sources and for files whose names end in "trace.txt".
				if (s.endsWith(".java")) { pu1 = true; }
				if (s.endsWith("trace.txt")) { pu1 = true; }
				puEnable(pu1);

				boolean fh1 = false;
				String clcS = s.toLowerCase();
				if (clcS.endsWith(".html") || clcS.endsWith(".htm") || clcS.endsWith(".jsp")) { fh1 = true; }
				fhEnable(fh1);
			}
		}catch (Throwable ex) {
			System.out.println("ec ex550 " + ex);
		}

		try {
			boolean brks = false;
			if (getNumBrks() > 0) { brks = true; }
			adjustBrkBut();
		}catch (Exception ex) { }

		try {
			if (currentEditor >= 0) {
				editor(currentEditor).requestFocus();
			}
		}catch (Throwable t) {
			System.out.println("ex885 " + t);
		}

		try {
			if (tabPane2.getSelectedIndex()==2) {
				if (!editor(currentEditor).getEditorFilename().toString().trim().endsWith(".java")) {
					completertp.setSelectedIndex(1);
				}else {
					completertp.setSelectedIndex(0);
				}
			}
		}catch (Exception ex) {
		}

		try {
			boolean activ = false;
			if (currentEditor >= 0) {
				activ = editor(currentEditor).needToSave;
			}
			// This overrides the save-button state set above: save is active only for an editor
			// with unsaved changes. If that check throws, the button is left enabled.
			toolBar.save_but.setEnabled(activ);
		}catch (Exception ex) {
			toolBar.save_but.setEnabled(true);
		}

		try {
			editor(currentEditor).rejig();
			editor(currentEditor).repaint();
			editor(currentEditor).pi();
		}catch (Throwable ex) {
		}
	}

	public void minMA() {
	}

	int nkp3c = 0;

	public static NSB nsb;

	public void updateCT() {
		try {
			// Same switch as in edChanged: with logic above 0 the class tab is never updated.
			if (logic > 0) { return; }
			int test2 = -1;
			if (tabPane2 != null) { test2 = tabPane2.getSelectedIndex(); }
			if (currentProject >= 0 && currentEditor >= 0) {
				if (logic <= 0 && cParse && editor(currentEditor).getEditorFilename().toString().endsWith(".java")) {
					if (editor(currentEditor).parsed) {
						editor(currentEditor).updateClassTab();
						if (intools || test2 > 1) { }else { }
					}else {
						if (classTab != null) { classTab.clear(11); }
						if (intools || test2 > 1) { }else {
							currentFileTree.tabs.setSelectedIndex(0);
						}
					}
				}else {
					if (classTab != null) { classTab.clear(6); }
					if (!intools && test2 <= 1) {}
					// Lower-cased here, unlike in stateChanged; any unrecognised extension falls
					// back to tab 2.
					String f = editor(currentEditor).getEditorFilename().toString().trim().toLowerCase();
					if (f.endsWith(".java")) { currentFileTree.tabs.setSelectedIndex(0); }
					else if (f.endsWith(".html") || f.endsWith(".htm")) {
						currentFileTree.tabs.setSelectedIndex(1);
					}
					else if (f.endsWith(".jsp")) { currentFileTree.tabs.setSelectedIndex(3); }
					else { currentFileTree.tabs.setSelectedIndex(2); }
				}
			}else {
				if (classTab != null) { classTab.clear(6); }
			}
		}catch (Exception ex) { }
	}

	void search(String str) {
		try {
			if (currentEditor >= 0) {
				// An empty search string does nothing. The hit count (fc) is shown in the status
				// bar.
				if (str.length() > 0) {
					if (editor(currentEditor).findText5(str, true, true)) {
						String s = new Integer(editor(currentEditor).fc).toString();
						nsb.setText2("Search items found : " + s);
					}else {
						warningMessage("Search text not found.");
					}
				}
			}
		}catch (Exception ex) {
			log("searchText()", ex);
		}
		editor(currentEditor).requestFocus();
	}
@SuppressWarnings("unused")
	private void replace(String find, String rep) {
		boolean changed = false;
		try {
			haltTimers();
			editor(currentEditor).removeSHLs();

			if (find.length() > 0) {
				int totalReplaced = 0;
				sr chDl = new sr(this, " " + TIT, "Replace ?");

				// A whole-document replace without "in selection" starts from the top.
				if (!inSelectionCB.isSelected() && allRB.isSelected()) {
					editor(currentEditor).setCaretPosition(0);
				}

				fromSR = true;
				String replacementText = "";

				int selStart = 0; int selEnd = 0;
				try {
					selStart = editor(currentEditor).ed.getSelectionStart();
					selEnd = editor(currentEditor).ed.getSelectionEnd();
					// Normalises the selection so that selStart <= selEnd, whichever way it was
					// dragged.
					if (selEnd < selStart) {
						int temp = selStart;
						selStart = selEnd; selEnd = temp;
					}
				}catch (Exception e) { }

				int pos = 0;
				int caretPosition1;

				if (inSelectionCB.isSelected()) {
					replacementText = editor(currentEditor).getSelectedText();
					if (replacementText == null) { replacementText = ""; }
					if (replacementText.length() == 0) {
						String cTxt = editor(currentEditor).getAll();
						pos = 0;
						if (allRB.isSelected()) { editor(currentEditor).setCaretPosition(0); }
					}else {
						editor(currentEditor).replaceSelection("");
						String s1, s2;
						int from = 0;
						int pos2 = 0;
						// Replaces within the selected text itself. Restarting after the inserted
						// text stops a replacement that contains the search text from matching
						// again. For example, "aXa" with "a" -> "aa" gives "aaXaa" after two
						// passes. The loop is capped at 10000 passes.
						for (int i=0; i<10000 && pos2>=0; i++) {
							pos2 = replacementText.indexOf(find, from);
							if (pos2 >= 0) {
								s1 = replacementText.substring(0, pos2);
								s2 = replacementText.substring(pos2+find.length(), replacementText.length());
								replacementText = s1 + rep + s2;
								from = pos2 + rep.length();
							}
						}
						editor(currentEditor).setCaretPosition(selStart);
						editor(currentEditor).insertText(replacementText);
						editor(currentEditor).requestFocus();
						return;
					}
				}else {
					String cTxt = editor(currentEditor).getAll();
					pos = 0;
				}

				boolean found = true;
				boolean replaceAll = false;
				String cTxt;

				// Re-reads the whole text on every pass, because each replacement changes it. Also
				// capped at 10000 matches.
				for (int i=0; i<10000 && found; i++) {
					cTxt = editor(currentEditor).getAll();
					found = editor(currentEditor).findText(find, cTxt, 0);
					pos = editor(currentEditor).getCaretPosition();

					if (found) {
						caretPosition1 = editor(currentEditor).getCaretPosition();
						int lnr = rep.length();
						int lnf = find.length();
						int resp = 0;
						if (!replaceAll) {
							chDl.show();
							resp = chDl.getResponse();
						}else {
							resp = 3;
							setCursor2(Cursor.WAIT_CURSOR);
						}
						// Dialog responses: 0 replaces this match, 3 replaces it and all the rest
						// without asking again, 2 stops, and anything else skips the match.
						if (resp == 0 || resp == 3) {
							try {
								int caretPosition2 = editor(currentEditor).ed.getCaretPosition();
								// findText leaves the caret at the end of the match, so the match
								// is the lnf characters before it.
								editor(currentEditor).ed.setSelectionStart(caretPosition2-lnf);
								editor(currentEditor).ed.setSelectionEnd(caretPosition2);
							}catch (Exception ex) {  }
							editor(currentEditor).replaceSelection(rep);
							totalReplaced++;
							changed = true;
							int caretPosition2;
							if (upRB.isSelected()) {
								// Searching upward moves the caret to just before the match,
								// clamped at 0.
								caretPosition2 = caretPosition1 - lnf - 1;
								if (caretPosition2 < 0) { caretPosition2 = 0; }
								editor(currentEditor).setCaretPosition(caretPosition2);
							}else { editor(currentEditor).setCaretPosition(caretPosition1 + lnr - lnf); }
							if (resp == 3) { replaceAll = true; }
						}else if (resp == 2) { found = false; }
						else {
							int caretPosition2;
							if (upRB.isSelected()) {
								caretPosition2 = caretPosition1 - lnf - 1;
								if (caretPosition2 < 0) { caretPosition2 = 0; }
								editor(currentEditor).setCaretPosition(caretPosition2);
							}else { editor(currentEditor).setCaretPosition(caretPosition1 + lnr - lnf + 1); }
						}
					}else {
						setCursor2(Cursor.DEFAULT_CURSOR);
						String wstr = new Integer(totalReplaced).toString();
						if (replaceAll) {
							TJIUtils.infoMsg(this, "Replace All Completed.\n" + wstr + " " +
				"replacements made.");
						}else if (totalReplaced > 0) {
							TJIUtils.infoMsg(this, "Finished.\n" + wstr + " replacements made.");
						}else { TJIUtils.infoMsg(this, "Search text not found."); }
					}

					editor(currentEditor).removeHighlight();

				}
			}else { warningMessage("Nothing to search for !"); }
		}catch (Exception ex) {
			log("replaceText()", ex);
		}
		try {
			// The editor is marked dirty and the tab titles are refreshed only if something was
			// replaced.
			if (changed) {
				editor(currentEditor).setNeedToSave(true);
				updateTabs();
			}
			editor(currentEditor).requestFocus();
		}catch (Exception ex) {
		}
		setCursor2(Cursor.DEFAULT_CURSOR);
		// fromSR is true only while a replace is running.
		fromSR = false;
		resumeTimers();
	}

	JCheckBox inSelectionCB;
	JRadioButton allRB;
	JRadioButton upRB;

@SuppressWarnings("unused")
	private boolean needToAsk() {
		if (numberToSave() > 0) { return true; }
		return false;
	}

	boolean fromSR = false;
	private void save() {
		try {
			if (currentEditor >= 0) {
				source.setSaveAs(false);
				saveEditor();
			}
		}catch (Exception ex) {
			log("save()", ex);
		}
		editor(currentEditor).requestFocus();
	}

	private void saveAs() {
		try {
			Project p = (Project)projects.elementAt(currentProject);
			if (currentEditor >= 0) {
				String Text = editor(currentEditor).getAll().trim() + "\n\n";
				String allTxt = editor(currentEditor).getAll3(Text);

				if (editor(currentEditor).getEditorFilename().toString().endsWith(".java")) {
					// An unbalanced-brace warning does not block the save.
					String clean = clean(allTxt);
					boolean ok = editor(currentEditor).checkBalance(clean);
					if (!ok) { warningMessage("Unbalanced { } s"); }
				}
			}
			String oldFileName = tabPane.getTitleAt(currentEditor).trim();
			String newFileName = oldFileName;

			String origName = oldFileName;
			// Full old path, used later to check whether this file was the project's main or
			// applet file.
			String FT = p.getDirectory(oldFileName) + "/" + oldFileName;

			int test = origName.lastIndexOf("/");
			if (test > 0) {
				origName = origName.substring(test+1, origName.length());
			}

			String ext = "";
			if (origName.lastIndexOf(".") > 0) {
				ext = origName.substring(origName.lastIndexOf("."), origName.length());
			}

			newFileName = TJIUtils.userIP(" " + TIT, "Enter New Name for File", oldFileName, this).trim();

			newFileName = newFileName.replace('\\', '/');
			// "***" is the dialog's cancel value.
			if (newFileName.equals("***")) { return; }

			// Only the last path segment of the entered name is kept.
			test = newFileName.lastIndexOf("/");
			if (test > 0) {
				newFileName = newFileName.substring(test+1, newFileName.length());
			}

			if (newFileName != null && newFileName.length() > 0) {

				// A name without an extension keeps the old one. For example, renaming "Foo.java"
				// to "Bar" gives "Bar.java".
				if (newFileName.indexOf(".") < 0) { newFileName = newFileName + ext; }

				boolean InUse = p.checkIn2(newFileName); // check if file name is in use
				// Keeping the same name is not a clash.
				if (newFileName.equals(origName)) { InUse = false; }

				if (InUse) {
					warningMessage("Name already in use : "+newFileName);
					if (currentEditor >= 0) { editor(currentEditor).requestFocus(); }
					resumeTimers();
					return;
				}

				String directoryPath = p.getDirectory(oldFileName);

				// Files opened outside the project (ef) keep their own directory and are not
				// re-registered in the project.
				if (editor(currentEditor).ef) {
					directoryPath = editor(currentEditor).getEditorDirectory().toString();
				}

				if (!editor(currentEditor).ef && YoN("Change file's directory ?")) {

					// Project types 4, 6, 7 and 8 use fixed directories under homePath.
					if (projectType() == 4) {
						if (oldFileName.endsWith(".java")) {
							directoryPath = homePath + "/web/" + p.name + "/WEB-INF/classes";
						}else { directoryPath = homePath + "/web/" + p.name; }
					}

					if (projectType() == 6) { directoryPath = homePath + "/modules"; }
					if (projectType() == 7) {
						if (!oldFileName.endsWith(".java")) {
							 directoryPath = homePath + "/web/" + p.name;
						}else { directoryPath = homePath + "/web/" + p.name + "/WEB-INF/classes"; }
					}

					if (projectType() == 8) { directoryPath = homePath + "/web/taghandlers"; }
				
					String direct = directoryPath;
					String direct2 = direct;
					direct2 = direct2.replace('.', '/');

					String relPath = p.pack;
					relPath = relPath.replace('.', '/');
					int test2 = direct2.indexOf(relPath);

					// Strips the package path so the chooser starts at the source root. For
					// example, "/h/src/com/x" with pack "com.x" becomes "/h/src".
					if (test2 > 0) {
						direct2 = direct2.substring(0, test2); if (direct2.endsWith("/")) { direct2 = direct2.substring(0, direct2.length()-1); }
					}

					String extraDirs = "";
					if (ext.equals(".java")) { extraDirs = p.pack.replace('.','/');
					}else { }

					SelDir sdr = new SelDir(this, direct2, extraDirs, projectType());
					sdr.setup();
					sdr.show();
					String outStr = sdr.getDir();

					if (outStr.equals("***") || outStr.length() == 0) {
						if (currentEditor >= 0) {
							editor(currentEditor).requestFocus();
						}
						resumeTimers();
						return;
					}

					// The package path is added back for Java files, so the class lands in its
					// package directory.
					if (ext.equals(".java") && p.pack != null && p.pack.length() > 0) {
						outStr = outStr + "/" + p.pack.replace('.', '/');
					}

					File f = new File(outStr);

					if (!f.exists()) {
						proceedYNC = new ProceedYesNoCancel(this, " " + TIT,
							"Directory does not exist :\n$" + outStr + "\nCreate it now ?");
						// Response 0 creates the directory; any other response cancels the rename.
						if (proceedYNC.getResponse() >= 1) {
							if (currentEditor >= 0) { editor(currentEditor).requestFocus(); }
							resumeTimers();
							return;
						}else { if (!f.mkdirs()) {
							TJIUtils.warningMsg(this, "Could not create directory:\n$" + outStr);
							if (currentEditor >= 0) { editor(currentEditor).requestFocus(); }
							resumeTimers();
							return;
						}
						}
					}
	
					outStr = outStr.replace('\\', '/');
					if (outStr.endsWith("/")) { outStr = outStr.substring(0, outStr.length()-1); }
					directoryPath = outStr;

				}

				// The tab title, the editor's name and its directory are all updated before
				// saving, so the file is written to the new location.
				tabPane.setTitleAt(currentEditor, newFileName);

				editor(currentEditor).setEditorFilename(newFileName);
				editor(currentEditor).setEditorDirectory(directoryPath);
				source.setSaveAs(false);
				saveEditor();

				if (!editor(currentEditor).ef) {
					// The project entries are moved to the new path, and the main/applet
					// references follow the file if they pointed at it.
					p.remFile(origName);
					if (p.mainFile.equals(FT)) { p.mainFile = directoryPath + "/" + newFileName; }
					if (p.appletFile.equals(FT)) { p.appletFile = directoryPath + "/" + newFileName; }

					p.addFile(directoryPath + "/" + newFileName);

					try { fileTree.needToTree = true;  }catch (Exception ex) {}

					saveProject3();
				}
			}
		}catch (Exception ex) {
			log("saveAs()", ex);
		}
	}

	/**
	 * -1 means no project is open, as -1 in currentEditor means no editor.
	 */
	int currentProject = -1;
	boolean closingProject = false;
	JTabbedPane completertp;

}
