import com.torralin.plugins.TJIModule;
import com.torralin.tji.TJI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class Ide extends MyJFrame implements ActionListener, ChangeListener, AdjustmentListener,
	 DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder{
	Vector randfs = new Vector();
	/**
	 * Per-method trace totals: i counts calls and v holds each call's msec value.
	 */
	class MRInfo{
		String n = ""; int i = 0; Vector v = new Vector();
		public MRInfo(){}
	}
	/**
	 * Maps method name to MRInfo. It is cleared at the start of each analysis.
	 */
	Hashtable traceH = new Hashtable();
	private Source source;
	public FileTree fileTree = null;
	public StatusBar statusBar;
	RunJava runJava;
	private ProceedYesNoCancel proceedYNC;
	private GUI gui;
	public Vector projects;
	public void returnToClassTab(){}

	private int i = 0;
	public int currentEditor = -1, numToClose = 0;
	public int eLine = 0;
	boolean fromCtoR = false, fromStoC  = false, quitAfter = false,
			needToCompile = true, build = false, showErrorOnLoad = false;
	private Timer todo;
	public JTabbedPane tabPane;
	public String homePath = "";
	private Vector stack = new Vector();
	boolean debug = false;
	private boolean busy = false;
	public JTabbedPane mainTP;
	public static Web web = null;
	public BreakPoints breakPoints;
	private boolean dontSaveProject = false;
	public boolean fromSIP = false;
	public Log log;
	boolean promptToSave = false;
	static String TIT = "TJI Java IDE SL (Super Lite version)";
	Color light; 
	Hashtable modules2;
	int currentProject = -1;
	Vector tabPaneV;
	boolean fromCT = false, todoTrace = false, lastTrace = false;
   
	private void  deleting(){
		try{ Vector names = new Vector();
			String name = fileTree.getSelected().replace('\\', '/');
			if (name.length() == 0){
				fileTree.hide();
				warningMessage("No file or project selected.");
				fileTree.setVisible(true); return; }
			String nameP = name; int indexOf = name.indexOf(".");
			if (indexOf > 0) nameP = nameP.substring(0, indexOf);
			proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "Remove project\n" + nameP + " ?");
			int response = proceedYNC.getResponse();
			if (response >= 1){
				if (currentEditor >= 0) editor(currentEditor).requestFocus();
				return; } 
			else if (response == 0){
				File fileToDel = null;
				// Only a project selection gives a file to delete. Anything else leaves fileToDel
				// null and nothing is removed.
				if (fileTree.isProject()){
					fileToDel = new File(homePath + "/projects/" + name); }
				if (fileToDel != null && fileToDel.exists()){
					if (fileTree.isProject() != true){
						String project = fileTree.getProject();
						int positionLastSlash = project.lastIndexOf("/");
						if (positionLastSlash >= 0){
							project = project.substring(positionLastSlash+1, project.length()); }
						String projectP = project; }
					else { 
						// Drops the last five characters before comparing with the project name in
						// the status bar.
						if (name.length() > 5) name = name.substring(0, name.length()-5);
						if (name.equals(statusBar.getProjectField())){
							// dontSaveProject is set before closing, so the project being deleted
							// is not written back.
							dontSaveProject = true; closeCurrentProject(); }
						fileToDel.delete();
						fileTree.hide();
						setCursor2(0); 
						try{ fileTree.needToTree = true;
						} catch (Exception ignored){} 
					} 
				} 
			} 
		} catch (Exception e){ log("deleting()", e); }
	} 

	/**
	 * Each shutdown step has its own try, so a failure in one still lets the later steps and
	 * System.exit run.
	 */
	private void quitIDE(){
		try{ try{ saveData();
			} catch (Exception ignored){}
			try{ if (modules2.size() > 0){
					Enumeration elements = modules2.elements();
					while (elements.hasMoreElements()){
						((TJIModule) elements.nextElement()).stop();
					}
			} } catch (Exception ignored){}
		} catch (Exception ignored){}
		try{ saveProject3();
			if (web != null) web.writeFavs();
		}
		catch (Exception e){ log("quitIDE()", e); }
		System.exit(0);
	} 

	public void quit(){
		try{ saveConfig();
			mainTP.setSelectedIndex(0); int tO = 0, tNo = 1; quitAfter = true;
			try{ numToClose = 0;
				if (tabPane != null){
					numToClose = tabPane.getTabCount(); } stack.addElement("filesToClose");
			} catch (Exception ignored){ }
			todo.start();
		} catch (Exception e){ log("quit()", e); }
	} 

	private void openProjectP(){
		try{ setCursor2(3); openProject();
		} catch (Exception e){}
	} 

	/**
	 * For project type 7, each JSP adds the path of its generated source. For example,
	 * "web/index.jsp" becomes "web/WEB-INF/classes/index_.java".
	 */
	public Vector getJavaFiles(){
		Vector javaFiles = project(currentProject).getJavaFiles();
		if (project(currentProject).projectType == 7){
			try{ Vector jspFiles = project(currentProject).getJSPFiles();
				for (int i = 0; i < jspFiles.size(); i++){
					String jspFile = jspFiles.elementAt(i).toString().trim(); 
					jspFile = jspFile.substring(0, jspFile.length()-4).replace('\\', '/');
					int positionOfLastSlash = jspFile.lastIndexOf("/");
					String jspFileT = jspFile.substring(0, positionOfLastSlash+1);
					jspFile = jspFile.substring(positionOfLastSlash+1, jspFile.length());
					javaFiles.addElement(jspFileT + "WEB-INF/classes/" + jspFile + "_.java");
				} }
			catch (Exception e){ } }
		return javaFiles; } 

	private void forceRebuild(){
		Vector javaFiles = null; String javaFileP;
		try{ javaFiles = project(currentProject).getJavaFiles();
			String javaFile = "";
			for (int i = 0; i < javaFiles.size(); i++){
				javaFile = javaFiles.elementAt(i).toString().replace('\\', '/');
				javaFileP = javaFile;
				int positionOfLastSlash = javaFileP.lastIndexOf("/");
				if (positionOfLastSlash >= 0){
					javaFileP = javaFileP.substring(positionOfLastSlash+1, javaFileP.length()); }
				File fileFile = new File(javaFile);
				// Every Java file is stamped with the current time so it counts as modified. An
				// open editor whose title matches the bare filename gets the same time; if several
				// match, the last tab wins.
				long x = (new java.util.Date()).getTime();
				fileFile.setLastModified(x);
				int math = -1;
				for (int g = 0; g < tabPane.getTabCount(); g++){
					if (editor(g).getEditorFilename().toString().equals(javaFileP)){
						math = g; }
				}
				if (math >= 0){
					editor(math).lastModified = x; }
		}} catch (Exception e){} } 

	public void runbit(boolean debug){
		// Stops a still-running program, waits 100 ms and hides its window. Any failure here, such
		// as no runner yet, is ignored.
		try{ if (runJava.fred.isAlive()){
				runJava.cancelp(); Thread.sleep(100); runJava.jwin.setVisible(false); }
		} catch (Throwable ignored) {}
		if (debug){
			// Only project types 1 and 3 can be debugged.
			if (projectType() != 1 && projectType() != 3){
				TJIUtils.infoMsg(this, "Only console and application project types can be debugged.");
				return; }
			else { if (getNumBrks() > 0){ }
			}
		}
		try{ if (projectType() == 5){
				warningMessage("Utility projects can not be run. Consider changing to project type 'console' for testing.");
				if (currentEditor >= 0) editor(currentEditor).requestFocus();
				return; }
			else if (projectType() == 8){
				warningMessage("Tag Handler projects can not be run directly.");
				if (currentEditor >= 0) editor(currentEditor).requestFocus();
				return; }
			else if (projectType() == 6 && mainTP.getTabCount() <= 1){
				warningMessage("The plugin manager is not yet ready.\nTry again after the 'Guru' tab has initialised.");
				return; }
			else {
				Project project = (Project) projects.elementAt(currentProject);
				if (project.getJavaFiles().size() == 0 && project.getJSPFiles().size() == 0){
					warningMessage("Project contains no source files.");
					if (currentEditor >= 0) editor(currentEditor).requestFocus();
					return; }
				else {
					this.debug = debug;
					if (debug && runJava != null) runJava.quiet = true;
					build = false; File fileFileT = null;
					// a "0" in trace.dat forces a full rebuild
					try{ String firstJava = project(currentProject).getJavaFiles(
                        ).elementAt(0).toString(); firstJava = firstJava.replace('\\', '/');
						// trace.dat sits in the folder of the project's first Java file. With no
						// slash in that path the substring throws, and the empty catch skips all
						// trace.dat handling for this run.
						firstJava = firstJava.substring(0, firstJava.lastIndexOf("/"));
						fileFileT = new File(firstJava + "/" + "trace" + ".dat");
						String traceText = "0";
						if (fileFileT.exists() != true){
							TJIUtils.writeFile(firstJava + "/" + "trace" + ".dat", "0");
						} else {
							traceText = (TJIUtils.readFile(firstJava + "/" + "trace" + ".dat")).trim(); }
						// A trace run resets the flag to "0" so the next run rebuilds again.
						// Otherwise the file is deleted here and rewritten as "1" below, so later
						// plain runs skip the forced rebuild.
						if (todoTrace){
							if (!traceText.equals("0")){
								TJIUtils.writeFile(firstJava + "/" + "trace" + ".dat", "0"); }
						} else fileFileT.delete();
						boolean doBuild = false;
						if (traceText.equals("0")){
							doBuild = true; }
						if (doBuild){
							forceRebuild(); build = true; }
						if (!todoTrace){
							TJIUtils.writeFile(firstJava + "/" + "trace" + ".dat", "1"); }
					} catch (Exception e){}
					if (needToSave()){
						fromStoC = true;
						if (promptToSave){
							boolean yes = false;
							proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "Save Files Now ?");
							int response = proceedYNC.getResponse();
							// Response 2 cancels the whole run: queued steps are dropped and the
							// timer is stopped. Response 1 skips saving but still compiles.
							if (response == 2){
								stack.removeAllElements();
								todo.stop();
								if (currentEditor >= 0) editor(currentEditor).requestFocus();
								return; }
							else if (response == 0){
								yes = true; }
							if (yes){
								stack.addElement("saveAll"); }
						}
						else stack.addElement("saveAll");
						// "compilep1" is queued after "saveAll" so compiling works on the saved
						// files.
						fromCtoR = true; build = true;
						stack.addElement("compilep1");
						if (!todo.isRunning()) todo.start(); }
					else if (needToCompile() <= 0 && !todoTrace && !lastTrace){
						busy = false;
						runp(true, false); }
					else {
						fromCtoR = true; build = true;
						compilep1(); } } } }
		catch (Exception e){ log("runbit()", e); }
	} 

	public void updateAllClassParses(){
		try{ (editor(currentEditor)).classParse();
		} catch (Exception e){}
	} 

	public void showTrace(String traceOutput){
		try{ setCursor2(3); String dir = "";
			File fileTrace = null;
			String javaFile = project(currentProject).getJavaFiles(
                ).elementAt(0).toString(); javaFile = javaFile.replace('\\', '/');
			int positionOfLastSlash = javaFile.lastIndexOf("/");
			dir = javaFile.substring(0, positionOfLastSlash);
			// Any earlier trace.txt is replaced by this run's output, headed by the current date.
			fileTrace = new File(dir + "/" + "trace" + ".txt" );
			if (fileTrace.exists()) fileTrace.delete();
			java.util.Date d = new java.util.Date();
			traceOutput = d.toString() + "\n*******************************\n\n" + traceOutput;
			traceOutput = TJIUtils.replaceWith(traceOutput, "\n\n", "\n");
			TJIUtils.writeFile(dir + "/" + "trace" + ".txt", traceOutput);
			// The files listed in randfs are deleted once the trace has been written, and the list
			// is emptied.
			try{ for (int i = 0; i < randfs.size(); i++){
					File randF = new File(randfs.elementAt(i).toString()); randF.delete(); }
				randfs.removeAllElements();
			} catch (Exception ignored){}
			analyseTrace(traceOutput, dir); }
		catch (Exception e){ }
	} 

	void analyseTrace(String text, String dir){
		try{ traceH.clear();
			int foundAT = 0;
			String toFind = "END OF";
			while (foundAT >= 0){
				foundAT = text.indexOf(toFind, foundAT);
				int foundEX = foundAT;
				if (foundAT >= 0){
					int foundMS = text.indexOf(" msec", foundAT);
					if (foundMS > 0){
						foundAT = text.lastIndexOf("[", foundMS);
						String timeS = text.substring(foundAT+1, foundMS);
						// The method name starts nine characters after the marker. For example,
						// "END OF : Foo.bar() [42 msec" gives method "Foo.bar()" and time "42".
						String method = text.substring(foundEX+9, foundAT);
						method = method.trim();
						Object mObj = traceH.get(method);
						if (mObj != null){
							MRInfo m = (MRInfo) mObj; m.i++;
							// A time that does not parse as an int aborts the whole profile, and
							// no dialog is shown.
							int timeI = Integer.parseInt(timeS);
							m.v.addElement(new Integer(timeI));
							traceH.put(method, m); }
						else {
							MRInfo m = new MRInfo(); m.i++;
							int timeI = Integer.parseInt(timeS);
							m.v.addElement(new Integer(timeI));
							traceH.put(method, m); } }
					// Steps past the current marker so indexOf cannot find it again. When no "
					// msec" follows, the search resumes one character after "END OF".
					foundAT ++; } }
			Vector data = new Vector();
			String method = ""; Enumeration elements = traceH.keys();
			while (elements.hasMoreElements()){
				method = elements.nextElement().toString();
				MRInfo m = (MRInfo) traceH.get(method);
				int times = m.i, timeTot = 0, timeAve = 0;
				for (int i = 0; i < m.v.size(); i++){
					timeTot += new Integer(m.v.elementAt(i).toString()).intValue(); }
				// m.i is at least 1 because it is incremented when the entry is created, so this
				// never divides by zero. The division is integer: calls of 10, 20 and 25 msec give
				// total 55 and average 18.
				timeAve = timeTot / times;
				Vector rows = new Vector();
				rows.addElement(method); rows.addElement(new Integer(times));
				rows.addElement(new Integer(timeTot)); rows.addElement(new Integer(timeAve));
				data.addElement(rows); }
			Vector columnNames = new Vector();
			columnNames.addElement("Method"); columnNames.addElement("Called");
			columnNames.addElement("Total Time"); columnNames.addElement("Avg. Time");
			final KTable table = new KTable(data, columnNames); table.setRowHeight(20);
			SortButtonRenderer renderer = new SortButtonRenderer();
			table.renderer = renderer;
			JTableHeader header = table.getTableHeader();
			header.addMouseListener(new HeaderListener(header, renderer));
			table.setBackground(Color.white);
			table.getTableHeader().setBackground(light);
			JScrollPane scrollpane = new JScrollPane();
			JViewport viewport = scrollpane.getViewport();
			viewport.setBackground(light);
			scrollpane.setBackground(light);
			viewport.add(table);
			table.setRowSelectionAllowed(false); table.setColumnSelectionAllowed(false);
			table.initSort();
			try{ TCR tcr = new TCR();
				TableColumnModel columnM = table.getColumnModel();
				// Must match the four column names. Widths are 445 + 3 × 85 = 700, the dialog
				// width set below.
				String val; int col, width; int columnCountF = 4;
				for (int i = 0; i < columnCountF; i++){
					col = i; val = columnNames.elementAt(i).toString();
					columnM.getColumn(col).setHeaderValue(val);
					columnM.getColumn(col).setHeaderRenderer(renderer);
					width = 85;
					if (i == 0) width = 445;
					columnM.getColumn(col).setPreferredWidth(width);
					columnM.getColumn(col).setCellRenderer(tcr);
            }} catch (Exception e){ }
			// The dialog is modal, so setVisible below blocks until a button hides it.
			final JDialog d = new JDialog(this, " Trace Profle", true);
			final JPanel p = (JPanel) d.getContentPane();
			p.setLayout(new BorderLayout());
			p.add("Center", scrollpane);
			JButton statsButton = null;
			JButton doneB = null;
			JPanel buttonPanel = new KPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			statsButton = new JButton("Show Trace File");
			doneB = new JButton("Done");
			Color cysb = new Color(220, 220, 225);
			statsButton.setBackground(cysb);
			doneB.setBackground(cysb);
			doneB.setPreferredSize(statsButton.getPreferredSize());
			buttonPanel.add(statsButton);
			buttonPanel.add(new JLabel("        "));
			buttonPanel.add(doneB);
			p.add("South", buttonPanel);
			// closes the dialog and, for "Show Trace File", opens the trace text in an editor
			class ImplementOkListener implements ActionListener{
				JDialog dialog;
				public ImplementOkListener(JDialog dialog){
					this.dialog = dialog; }
				public void actionPerformed(ActionEvent e){
					try{ String command = e.getActionCommand();
						setCursor2(0); 
						dialog.hide();
						if (command.startsWith("Show")){
							// The trace file is opened only after the dialog has been hidden.
							setCursor2(3); showTrace2(text, dir); } } 
					catch (Exception ne) { }} }
			ImplementOkListener okL = new ImplementOkListener(d);
			statsButton.addActionListener(okL);
			doneB.addActionListener(okL);
			d.setSize(700, 500);
			int splashW = d.getSize().width, splashH = d.getSize().height;
			int centerX, centerY;
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int screenW = (int)screenSize.width, screenH = (int)screenSize.height;
			// The screen is treated as at least 800×600 for centring. On 1920×1080 the 700×500
			// dialog goes to x = 960 − 350 = 610 and y = 540 − 250 − 43 = 247.
			if (screenW < 800) screenW = 800;
			if (screenH < 600) screenH = 600;
			screenSize = new Dimension(screenW, screenH);
			centerX = (int)(screenSize.width / 2);
			centerY = (int)(screenSize.height / 2);
			d.setLocation(centerX - (splashW / 2),
				 (int) (centerY - splashH / 2) - (int)(screenSize.height / 25) );
			setCursor2(0); 
			d.setVisible(true);
		} catch (Exception e){ }
	} 

	void showTrace2(String text, String dir){
		try{ boolean found = false;
			// An open trace.txt tab is refreshed in place. There is no break, so with several
			// matches the last becomes current.
			for (int i = 0; i < tabPane.getTabCount(); i++){
				if ("trace.txt".compareTo(tabPane.getTitleAt(i)) == 0){
					String traceFile = dir + "/" + "trace" + ".txt";
					updateEditor(i, text); found = true;
					try{ tabPane.validate();
						tabPane.revalidate();
					} catch (Throwable e){ }
					if (tabPane.getSelectedIndex() != i){
						tabPane.setSelectedIndex(i); }
					currentEditor = i; } }
			// Otherwise the file is added to the project, the project is saved, and the file is
			// opened read-only with a hidden caret.
			if (!found){
				project(currentProject).addFile(dir + "/" + "trace" + ".txt");
				try{ fileTree.needToTree = true;
				} catch (Exception ignored){} saveProject3();
				openEditor(dir, "trace.txt");
				editor(currentEditor).ed.setEditable(false);
				editor(currentEditor).ed.getCaret().setVisible(false); } } 
		catch (Exception e){ }
		setCursor2(0);
	} 

	public void doNTU(){
		if (gui != null){
			try{ gui.hideGIFS();
				String baseName = gui.getCFile(); String dir = homePath;
				String fName = gui.currentFile.replace('\\', '/');
				int positionOfLastSlash = fName.lastIndexOf("."); int indexof = fName.lastIndexOf("/");
				// The base name and folder come from currentFile only when it has both a dot and a
				// slash past index 0. Otherwise gui.getCFile() and homePath are used.
				if (positionOfLastSlash > 0 && indexof > 0){
					baseName = fName.substring(indexof+1, positionOfLastSlash);
					dir = fName.substring(0, indexof); }
				if (gui.getNTU() && baseName != null && baseName.length() > 0){
					// A new GUI unit adds both its .java and its .panel file.
					project(currentProject).addFile(dir + "/" + baseName + ".java");
					project(currentProject).addFile(dir + "/" + baseName + ".panel");
					try{ fileTree.needToTree = true; 
					} catch (Exception ignored){} saveProject3();
				} } catch (Exception e) { log("doNTU()", e); } }
	} 

	private void setupGUI(){
		if (gui != null){
			try{ gui.setPackage(((Project) projects.elementAt(currentProject)).pack);
				gui.setProject(statusBar.getProjectField());
				gui.setHomePath(homePath);
				gui.setProj(project(currentProject));
         } catch (Exception ignored){} } } 

	private void clearBreakPoints(){
		try{ if (currentEditor >= 0){
				for (int i = 0; i < tabPane.getTabCount(); i++){
					try{ String file2 = tabPane.getTitleAt(i);
						editor(i).brks.removeAllElements();
						(editor(i).getDocument()).remBrks();
						(editor(i).getDocument()).remAllBrks();
					} catch (Exception ignored){}
				} breakPoints.clearAll(); }
		} catch (Exception e){ log("clearBreakpoints()", e); }
		if (currentEditor >= 0){
			editor(currentEditor).requestFocus();
			editor(currentEditor).repaint(); }
	} 

	/**
	 * Counts breakpoints across all open editors. An editor that throws counts as zero.
	 */
	public int getNumBrks(){
		int x = 0, val = 0;
		try{ for (int k = 0; k < tabPane.getTabCount(); k++){
				try{ val = editor(k).brks.size(); x += val;
				} catch (Exception ne){ } } }
		catch (Exception e){ }
		return x;
	} 

	private void setBreakPoint(){
		// Breakpoints are refused for project types 4, 6, 7 and 8.
		try{ if (projectType() == 4){
				warningMessage("Debugging is not available for Servlets.");
				if (currentEditor >= 0) editor(currentEditor).requestFocus();
				return; }
			else if (projectType() == 7 || projectType() == 8){
				warningMessage("Debugging is not available for JSP.");
				if (currentEditor >= 0) editor(currentEditor).requestFocus();
				return; }
			else if (projectType() == 6){
				warningMessage("Debugging is not available for PlugIns.");
				if (currentEditor >= 0) editor(currentEditor).requestFocus();
				return; }
			else { int clm = editor(currentEditor).getLineNo() - 0;
				int pos = editor(currentEditor).getVisualLineNo() - 0;
            Project project = (Project) projects.elementAt(currentProject);
            String file2 = tabPane.getTitleAt(currentEditor);
            if (project.pack != null && project.pack.length() > 0){
               file2 = project.pack + "/" + file2; }
            file2 = file2.replace('\\', '/'); file2 = file2.replace('/', '.');
            file2 = file2.trim();
            if (file2.endsWith(".java")){
               String origFile = file2; file2.substring(0, file2.length()-5);
               (editor(currentEditor).getDocument()).sub(); }
            boolean noBrks = false;
            if (getNumBrks() > 0){ boolean hasBrks = true; } } }
		catch (Exception e){ log("setBreakpoint", e); }
		if (currentEditor >= 0) editor(currentEditor).requestFocus();
	}

	public void showSearchedLine(String file, String dir, int eLine){
		try{ boolean matched = false, runi = false, skipLine = false;
			// Switches to the current project's tab pane before searching its titles.
			try{ tabPane = (JTabbedPane) tabPaneV.elementAt(currentProject);
				for (int i = 0; i < tabPane.getTabCount(); i++){
					if (file.compareTo(tabPane.getTitleAt(i)) == 0){
						matched = true;
						if (tabPane.getSelectedIndex() != i){
							tabPane.setSelectedIndex(i); }
						currentEditor = i; } }
			} catch (Throwable t2){ System.out.println("ex90292 " + t2); }
			// A file is opened only when it is not already in a tab and exists on disk.
			if (matched != true && (new File(dir + "/" + file)).exists()){
				try{ source.setDirectory(dir);
					source.setFilename(file);
					source.setAutoLoad(true);
					showErrorOnLoad = true;
					this.eLine = eLine;
					if (!fromCT) fromSIP = true; 
					showErrorOnLoad = false; openEditor(dir, file);
				} catch (Exception e2){ System.out.println("ex7490 " + e2); } }
			if (currentEditor >= 0){
				if (!skipLine && !editor(currentEditor).allOne) toAllText();
				if (!skipLine && eLine > 0){
					editor(currentEditor).keep = true;
					editor(currentEditor).requestFocus();
					// eLine is 1-based and hilightLineX takes a 0-based line, so line 1 becomes 0.
					editor(currentEditor).hilightLineX(eLine-1, runi);
					final int searchLine = eLine;
					// Scrolling is queued on the event thread so it runs after the pending
					// highlight and layout work.
					javax.swing.SwingUtilities.invokeLater(new Runnable () {
						public void run(){
							try{ scrollUp();
							} catch (Exception ne){} } }); } }
		} catch (Exception e){ System.out.println("showSearchedLine" + e); }
	} 
}
