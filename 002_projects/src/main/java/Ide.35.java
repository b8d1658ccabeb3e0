import com.torralin.plugins.TJIModule;
import com.torralin.tji.TJI;
import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

/**
 * IDE Window.
 * 
 */
public class Ide extends MyJFrame 
					    implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder {

	private Vector stack = new Vector();
	Hashtable modules2;
	boolean pwp = true;
	Hashtable edHash;
	Vector randfs = new Vector();
	boolean inReadP = false;
	public Myt myt = null;
	int logic=1;
	private int i = 0;
	public int currentEditor=-1, numToClose = 0;
	int currentProject=-1;
	public String jver="";
	public boolean syn = false,
						 useLN = true,
						 inFC = false;
	boolean nsc = false;
	
	private ProceedYesNoCancel proceedYNC;

	public JTabbedPane tabPane, 
											tabPane2;
												
	public StatusBar statusBar;
	public Log log;
	public FileTree fileTree = null;
	public ClassTab classTab;
	static String TIT = "TJI Java IDE SL (Super Lite version)";
	public Vector pe, 
								filesToLoad, 
								projects; // editors and projects stored by index

	/**
	 * The file list's string form is "[a, b]", so the brackets are stripped and the entries are
	 * split on commas. A failure after the drop is accepted goes to rejectDrop.
	 */
	public void drop(DropTargetDropEvent evt) {		
		try {
			Transferable tr = evt.getTransferable();
			if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				evt.acceptDrop(DnDConstants.ACTION_COPY);
				String str = tr.getTransferData(DataFlavor.javaFileListFlavor).toString();
				evt.getDropTargetContext().dropComplete(true);		

				str = str.trim();
				if (str.startsWith("[")) str = str.substring(1, str.length());
				if (str.endsWith("]")) str = str.substring(0, str.length()-1);
				Vector v = new Vector();
				v.add("Add to project");
				v.add("Add to project and open");				
				v.add("Open as non-project files");				
				// The selection is an index into v: 0 adds the files, 1 adds and opens them, and 2
				// opens them outside the project. A negative value means the dialog was cancelled.
				int res = (new ProjOpts(this, "Select action for file(s) ...", v, 0)).getSelection();

				if (res < 0) {
					if (currentEditor >= 0) this.editor(currentEditor).requestFocus();
					return;
				}

				// The package is appended as folders. For example, pack "com.x" gives projDir +
				// "/com/x".
				String projDir = project(currentProject).projDir, pack2 = project(currentProject).pack.trim();
				pack2 = pack2.replace('.', '/');
				if (pack2.length() > 0) projDir += "/" + pack2;

				if (res == 2) { // open as individual files
					// The list is cleared only for choice 2, so oef2 below loads just the dropped
					// files.
					filesToLoad.removeAllElements();
				}

				StringTokenizer k = new StringTokenizer(str, ",", false);
				while (k.hasMoreTokens()) {
					String sc = k.nextToken().trim(), 
								 path = "",  fname = "";
					String sc2 = sc.replace('\\', '/');												
					int p1 = sc2.lastIndexOf("/");
					// A name with no slash, or with one only at index 0, leaves path empty and is
					// skipped silently at the path check.
					if (p1 > 0) {
						path = sc2.substring(0, p1);
						fname = sc2.substring(p1+1, sc2.length());
					}	
					if (!validFileType(sc2)) {
						TJIUtils.warningMsg(this, "Invalid file type :\n" + fname);
						continue;
					}
					if (path.length() > 0) {
						if (res == 2) {  // open as individual file(s)
							filesToLoad.addElement(sc2);
						} else { // add to project
							if (!path.equals(projDir)) {
								this.setCursor2(Cursor.DEFAULT_CURSOR);
								proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "Copy file(s) to " + projDir + " ?");
								int res2 = proceedYNC.getResponse();
								// Response 2 abandons the whole drop, including the files not yet
								// handled. Response 0 copies the file. Any other response adds the
								// file from its original location.
								if (res2 == 2)  {
									if (currentEditor >= 0) this.editor(currentEditor).requestFocus();
									return;
								}
								if (res2 == 0) {				 			
									sc2 = sc.replace('\\', '/');

									// Non-breaking spaces (char 160) become plain spaces (char 32)
									// in the copied file.
									String str1 = TJIUtils.readFile(sc2).replace(((char) 160), (char)32);
									String fname1 = sc2;
									int ndx1 = sc2.lastIndexOf("/");
									if (ndx1 >= 0) fname1 = sc2.substring(ndx1 + 1, sc2.length());
									TJIUtils.writeFile(projDir + "/" + fname1, str1);
									sc2 = projDir + "/" + fname1;
								}
							}
							// add to project
							project(currentProject).addFile(sc2);
							if (res == 1) { // add to project AND open
								openEditor(path, fname);
							}
							try {
								// fileTree may still be null, so a failure here is ignored.
								fileTree.needToTree = true;
							} catch(Exception e) {}
							saveProject3();
						}
					}
				}
				if (res == 2) oef2();
			} else evt.getDropTargetContext().dropComplete(true);
		} catch(Exception ioe) {
			evt.rejectDrop();
		}
		try {
			if (currentEditor >= 0) this.editor(currentEditor).requestFocus();
		} catch (Exception e) { }

	}
	public void dropActionChanged(DropTargetDragEvent evt) {}


	public Object[] getCurrentPlugins() {
		Vector v = new Vector();
		try {
			Enumeration enm = modules2.elements();
			while (enm.hasMoreElements()) v.addElement((TJIModule)enm.nextElement());
		} catch (Exception e) { }		
		return v.toArray();
	} 

	public int projectType() { return ((Project)projects.elementAt(currentProject)).projectType; }
	public void projectType(int i) { ((Project)projects.elementAt(currentProject)).projectType = i; }
  private void preserveBMs() { }

	public boolean toSections() { return false; }
	public void sectionChange() { }

	public String randName = "";
	// builds a random temporary file name of eight upper-case letters
	private void makeRN() {
		String sc = "";
		try {
			for (int i=0; i<8; i++) {
				// Math.random() * 26 lies in [0, 26), so n is always 'A' to 'Z'.
				int n = ((int) (Math.random() * 26)) + ('A');
				char c = (char)n;
				sc += c;
			}
			sc += ".java";
		} catch (Exception e) { }
		randName = sc;
	}

	private void saveNow(final int i) {
		try {
			String sc = editor(i).getEditorFilename().toString(),  
						 sc5 = editor(i).getEditorDirectory().toString().replace('\\', '/'), sc4 = editor(i).getAll2();			
			// Content that is empty or only whitespace is never written.
			if (sc4.trim().length() == 0) return;
			// Under a 1.3 version string the editor text overwrites the real file. Otherwise it
			// goes to randName in the same folder, and that path is kept in randfs.
			if (jver.startsWith("1.3")) { if (sc4.trim().length() > 0) TJIUtils.writeFile(sc5 + "/" + sc, sc4); } else {
				TJIUtils.writeFile(sc5 + "/" + randName, sc4);
				randfs.addElement(sc5 + "/" + randName);
			}
			// The editor takes the disk file's timestamp when the file exists, and otherwise keeps
			// its own.
			long s5 = editor(i).lastModified, s2 = s5;					
			File f = new File(sc5 + "/" + sc);
			if (f.exists()) s2 = f.lastModified();
			editor(i).lastModified = s2;		
		} catch (Exception e) { }
	}

	public void startCompiler(String arg) {	
		Editor ed = editor(currentEditor);
		if (ed.getSelectionStart() != ed.getSelectionEnd()) return;

		try {
			if (logic > 0) return;
			if (stack.size() > 0) return;
			int n2 = tabPane2.getSelectedIndex();
			// Only tab 0, or an index outside 1 to 5, lets the check go on.
			if (n2 == 3 || n2 == 2 || n2 == 4 || n2 == 1 || n2 == 5) return;
		if (!useLN) return;
					
		if (logic > 0) return;

		if (tabPane2.getSelectedIndex() == 3) return;
	
		// nsc stays true if any later guard returns early. Only the syn branch clears it.
		nsc = true;
		
		if (inReadP) return;
		
		if (numToClose > 0) return;

		if (currentEditor < 0) return;
		final int x = currentEditor, y = currentProject;
		if (x < 0) return;
		if (y < 0) return;

		String sc = editor(x).getEditorFilename().toString().trim(), 
					 sc5 = editor(x).getEditorDirectory().toString().replace('\\', '/').trim();					 
		if (!editor(x).changed) return;
		int wtf = 0;
		// The flag is reset before compiling, so a repeated call with no new edits stops at the
		// changed check.
		editor(x).resetChanged();

		if (sc.endsWith(".java")) {
				if (jver.startsWith("1.3")) editor(x).resetKeyPressed();
			
			if (syn) {
				nsc = false;
			 // Slots 2 and 4 are filled below with the same combined class path.
			 String[] ars = {"-nowarn", "-sourcepath", "", "-classpath", "", sc5 + "/" + sc};

			 String sc1 = getClassPath();
			 if (sc1 == null) sc1 = "";
			 String cps = addCPs(sc1);
			 ars[2] = cps;
			 ars[4] = cps;
	
			 // One Myt is reused, and only its project and editor indexes are updated.
			 if (myt == null) myt = new Myt(y, x); else { myt.cp = y; myt.ce = x; }
			 if (myt != null) myt.b = ars;				
			
			editor(x).resetKeyPressed();
				try {
				edHash.clear();
				} catch (Exception e) { }
				
				if (!jver.startsWith("1.3")) {
					editor(x).clearWaves();
				} else {
					// Under a 1.3 version string, highlights are removed from every tab, not just
					// the current editor.
					for (int i=0; i<tabPane.getTabCount(); i++) remHLs(i);
				}
 		  	
 		  inFC = true;
			pwp = true;
				
				try {
					editor(currentEditor).nkp2 = false;
					myt.run();
				} catch (Exception e) {
				} 
				
				editor(currentEditor).nkp2 = false;
			
				return;
			}
		}

		return;
		} catch (Exception e) {
			log("startCompiler()", e);
		}
	}
		
	public void clearEd(Editor ed) {
		try {
			Editor ed2 = ed;
			try {
				try {
				// The "*" entry marks this editor in edHash.
				edHash.put(ed2, "*");
				} catch (Exception e) { }
				
				try {
				ed2.lnch = true;
				// The error arrays need at least 15 slots. If one is shorter, the exception is
				// swallowed and the clearing below still runs.
				for (int i=0; i<15; i++) {
					ed2.errs[i] = -1;
					ed2.errs4[i] = -1;
					ed2.errs3[i] = 0;
					ed2.errs4p[i] = null;
					ed2.errs5[i] = "";					
				}
				} catch (Exception e) { }
				
				ed2.clearWaves();				
				ed2.removeAllHLs();				
				ed2.eh.clear();
				ed2.pi();				
				ed2.repaint();
				
				} catch (Exception e) { }
			} catch (Exception e) { }
		}
	
	private Editor editor2(int proj, int ndx) { 
		try {			
			// Returns null for any bad project or editor index.
			return (Editor)((Vector)pe.elementAt(proj)).elementAt(ndx);
		} catch (Exception e) { return null; }
	}
	
	public void addHTML() {	
		try {
			if (statusBar.getProjectField().trim().length() > 0) {
				if (!addHTMLFile()) warningMessage("File is already in project.");
			} else warningMessage("No open project.");
		} catch (Exception e) { log("command Add HTML",e); }
	}

	public void addIMG() {	
		try {
			if (statusBar.getProjectField().trim().length() > 0) {
				if (!addGIFFile()) warningMessage("File is already in project.");
			} else warningMessage("No open project.");
		} catch (Exception e) { log("command Add GIF",e); }
	}
	public void addTXT() {	
		try {			
			if (statusBar.getProjectField().trim().length() > 0) {				
				if (!addTXTFile()) warningMessage("File is already in project.");
			} else warningMessage("No open project.");
		} catch (Exception e) { log("command Add TXT",e); }
	}

	public void addDIR() {	
		try {	
				addDir();
		} catch (Exception e) { }
	}

	public void addJava() {	
		try {			
			if (statusBar.getProjectField().trim().length() > 0) {				
				if (!addJavaFile()) warningMessage("File is already in project.");
			} else warningMessage("No open project.");
		} catch (Exception e) { log("command Add Java",e); }
	}

	public void clearFirst() {
		if (jver.startsWith("1.3")) {
			Vector v = (Vector)pe.elementAt(currentProject);
			// Under a 1.3 version string every editor of the current project is cleared. Otherwise
			// only the current one is.
			for (int i=0; i<v.size(); i++) clearEd((Editor)v.elementAt(i));
		} else clearEd(editor(currentEditor));
		try {
			((CellPainter3)classTab.mt.getCellRenderer()).errs.removeAllElements();
			classTab.mt.repaint();
		} catch (Exception e) { }
	}

}
