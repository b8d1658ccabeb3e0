import com.torralin.tji.TJI;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

//##begin Ide is
public class Ide extends MyJFrame implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder
 //##end Ide is
{
    //##begin Ide Vars
    Hashtable tabshash = new Hashtable();
    
    /**
     * Static, so every Ide instance shares this value.
     */
    static boolean express = true;

    private Source source;
    
    public FileTree fileTree = null;
    private ProceedYesNoCancel proceedYNC;
    public CurrentFileTree currentFileTree;

    private GUI gui;

    GDContentPanel gui2;

    JTabbedPane guitp;
    
    public Vector pe;
    public Vector projects;
    private int i = 0;
    /**
     * -1 means no editor is selected; addFiles checks for this before asking an editor for focus.
     */
    public int currentEditor = -1;
    public JTabbedPane tabPane;
     public JTabbedPane tabPane2;

   public String loadDir;
    public String loadFile;
    public String homePath = "";

    private Vector stack = new Vector();
    private int ftlt = 0;
    public JTabbedPane mainTP;
    public ClassTab classTab;
    public Browser browser;
    //##end Ide Vars
    
    boolean browserNR = true;
    public Log log;
    
    static String TIT = "TJI Java IDE SL (Super Lite version)";
    int currentProject = -1;
    
    String firstFileToAdd = "";
    
	private void addFiles(boolean showJava, boolean showHTML, boolean showImages, boolean showOther) {
        // Records how far the method got, for the log message in the catch.
        String stage = "1";
		try {

            Object o = null;
            String mainFile = null;
            String mainDir = "";
            
            Project project = (Project)projects.elementAt(currentProject);
            mainFile = project.mainFile.trim();
            if (mainFile.length() > 0) {
                mainFile = mainFile;
                if (mainFile == null) mainFile = "";
                mainFile = mainFile.trim().replace('\\', '/');
                int where = mainFile.lastIndexOf("/");
                // where > 0, so a main file directly under the root, such as "/Main.java", leaves
                // mainDir empty.
                if (where > 0) mainDir = mainFile.substring(0, where);
            }
            
            String projDir = project.projDir.trim();
            
            //The browser can be "not ready" at this
            // point if it has not been run yet.
            //
            setCursor2(3);
            // Polls every 150 ms for at most 50 rounds (50 × 150 ms = 7.5 s) and stops early once
            // browserNR turns false; the cursor is set to busy first because this blocks the
            // calling thread.
            for(int i=0;browserNR&&i<50;i++){
                try{Thread.sleep(150);}catch(Exception e){}//wait up to 7.5 seconds
            }
            //If the browser is still unavailable, just exit.
            //
            if(browser==null){
                setCursor2(0);
                return;
            }
            
            Vector vec;
            String title = "Select Files ...";
            String homePath2 = homePath;
            // Each project type picks its own start directory; for example, with homePath "/h",
            // name "app" and showJava, type 4 or 7 gives "/h/web/app/WEB-INF/classes".
            if (projectType() == 6) {
                homePath2 = homePath + "/modules";
                vec = browser.getDir(title, true, showJava, showHTML, showImages, showOther, true, homePath2);
            } else if (projectType() == 4) {
                homePath2 += "/web/" + project.name;
                if (showJava) homePath2 += "/WEB-INF/classes";
                vec = browser.getDir(title, true, showJava, showHTML, showImages, showOther, true, homePath2);
            } else if (projectType() == 7) {
                homePath2 += "/web/" + project.name;
                if (showJava) homePath2 += "/WEB-INF/classes";
                vec = browser.getDir(title, true, showJava, showHTML, showImages, showOther, true, homePath2);
            } else if (projectType() == 8) {
                homePath2 += "/web/taghandlers";
                if (showJava) {
                    if (project.pack != null && project.pack.trim().length() > 0) {
                        // Package "com.x" becomes "/com/x" under the taghandlers directory, and
                        // only for Java files.
                        homePath2 += "/" + project.pack.replace('.', '/');
                    }
                }
                vec = browser.getDir(title, true, showJava, showHTML, showImages, showOther, true, homePath2);
            } else if (projDir != null && projDir.length() > 0) {
                stage = "2";
                projDir = projDir.replace('\\', '/');
                // The trailing slash is dropped so homePath2 can equal f2 below, which never ends
                // in "/"; "C:\p\" with pack "a.b" gives "C:/p/a/b".
                if (projDir.endsWith("/")) projDir = projDir.substring(0, projDir.length() - 1);
                homePath2 = projDir;
                String pack = project.pack;
                if (pack.length() > 0) {
                    String pack2 = pack.replace('.', '/');
                    homePath2 = projDir + "/" + pack2;
                }
                vec = browser.getDir(title, true, showJava, showHTML, showImages, showOther, true, homePath2);
            } else if (mainDir.length() > 0) {
                //Show dir where main file is for project
                //
                project.projDir = mainDir;
                homePath2 = mainDir;
                vec = browser.getDir(title, true, showJava, showHTML, showImages, showOther, true, homePath2);
            } else {
                stage = "2a";
                vec = browser.getDir(title, true, showJava, showHTML, showImages, showOther, true);
            }
            // Only the first selected file's directory is compared, so all selections are treated
            // as coming from that one directory.
            if (vec.size() > 0) {
                String f1 = vec.elementAt(0).toString().replace('\\', '/');
                int where = f1.lastIndexOf("/");
                if (where >= 0) {
                    String f2 = f1.substring(0, where);
                    if (!f2.equals(homePath2)) {
                        setCursor2(0);
                        proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "Copy file(s) to " + homePath2 + " ?");
                        int answer = proceedYNC.getResponse();
                        // 2 cancels without adding anything, 0 copies into homePath2, and any
                        // other answer falls through and adds the files where they are.
                        if (answer == 2) {
                            if (currentEditor >= 0) editor(currentEditor).requestFocus();
                            return;
                        }
                        if (answer == 0){
                            String s = "";
                            //Selected file(s) must be copied to selected dir
                            //
                            for (int i=0;i<vec.size();i++) {
                                String file = vec.elementAt(i).toString().replace('\\', '/');
                                // Non-breaking spaces (U+00A0) in the copied text become plain
                                // spaces.
                                String source = TJIUtils.readFile(file).replace('\u00a0', ' ');
                                String ret = file;
                                where = file.lastIndexOf("/");
                                if (where >= 0) {
                                    ret = file.substring(where + 1, file.length());
                                }
                                // An existing file of the same name in homePath2 is overwritten
                                // without asking.
                                TJIUtils.writeFile(homePath2 + "/" + ret, source);
                                // addFile returns false for a duplicate; the copy has already been
                                // written by then.
                                if (!project.addFile(homePath2 + "/" + ret)) {
                                    warningMessage("File is already in the current project :\n" + ret);
                                }
                            }
                            // Any exception here is caught, so a null fileTree does not stop the
                            // project save.
                            try{fileTree.needToTree=true;}catch(Exception e){}//update tree with new files
                            saveProject3();
                            // Returns here so the copied files are not added a second time by the
                            // loop below.
                            return;
                        }
                    }
                }
            }

            stage = "3";
			if(vec!=null&&vec.size()>0){
                stage = "4";
				for(int i=0;i<vec.size();i++){
					String ri = vec.elementAt(i).toString();
                    // Set only when files were chosen, so a cancelled dialog leaves the previous
                    // value for addHTMLFile to read.
                    if (i == 0) firstFileToAdd = ri;
					if(ri!=null&&ri.length()>0){
						boolean b1 = project.addFile(ri);
                        // The file path becomes the stage, so a failure is logged with the file
                        // being added.
                        stage = ri;
						if (!b1) {
							warningMessage("File is already in the current project :\n" + ri);
						}
					}
				}
                try{fileTree.needToTree=true;}catch(Exception e){}//update tree with new files
                saveProject3();
                adjustbuildbut();
			}
		} catch(Exception e) {
            log("addFiles() " + stage, e);
        }
	}
    
	private boolean addHTMLFile() {
		try{
			addFiles(false, true, false, false);
            adjustbuildbut();
            
            uft();
            tabPane2.setSelectedIndex(0);//set to file tree
            // JSP files show tab 3 of the file tree and other HTML files tab 1.
            if (firstFileToAdd.endsWith(".jsp")) {
                currentFileTree.tabs.setSelectedIndex(3);
            }
            else currentFileTree.tabs.setSelectedIndex(1);

        } catch(Exception e) {
            log("addHTMLFile()", e);
        }
        return true;
	}
	private boolean addGIFFile() {
		try{
			addFiles(false, false, true, false);
            tabPane2.setSelectedIndex(0);//set to file tree
            currentFileTree.tabs.setSelectedIndex(2);
		} catch(Exception e) {
            log("addGIFFile()", e);
        }
        return true;
	}
	private boolean addTXTFile() {
		try{
			addFiles(false, false, false, true);
            tabPane2.setSelectedIndex(0);//set to file tree
            currentFileTree.tabs.setSelectedIndex(2);
		} catch(Exception e) {
            log("addTXTFile()", e);
        }
        return true;
	}
    private String getZipFile(String ext, boolean save) {
        try{
            if(save) {
                String title = " " + TIT;
                String kind = "Jar";
                // Only the exact text "*.jar" selects the jar wording; any other ext is treated as
                // a project zip.
                if (ext.equals("*.jar")) {
                    title = " Jar Project";
                }
                else {
                    title = " Export Project";
                    kind = "Project Zip";
                }
                String projectName = project(currentProject).name;
                String name = TJIUtils.userIP(title, "Enter Name for " + kind + " File", projectName, this).trim();
                // "***" is treated like an empty entry and ends the save with "".
                if (name.equals("***") || name.length() == 0) return "";
                // Keeps only the last path part and drops its last extension; "C:\tmp\proj.zip"
                // with ext "*.jar" becomes "proj.jar".
                String name2 = name.replace('\\', '/');
                int where = name2.lastIndexOf("/");
                if (where >= 0) {
                    name2 = name2.substring(where + 1, name2.length());
                }
                where = name2.lastIndexOf(".");
                if(where>=0) {
                    name2 = name2.substring(0, where);
                }
                if (ext.equals("*.jar")) name2 += ".jar";
                else name2 += ".zip";
                //The browser can be "not ready" at this
                // point if it has not been run yet.
                //
                setCursor2(3);
                for(int i=0;browserNR&&i<50;i++){
                    try{Thread.sleep(150);}catch(Exception e){}//wait up to 7.5 seconds
                }
                //If the browser is still unavailable, just exit.
                //
                if(browser==null){
                    setCursor2(0);
                    return "";
                }
                //Show the browser
                //
                if (ext.endsWith("jar")) browser.jar = true;
                if (ext.endsWith("zip")) browser.zip = true;
                Vector vec = browser.getDir("Select Directory ...", false, true, true, true, true, false);
                // The jar and zip flags are cleared straight after the dialog so later getDir
                // calls open in normal mode.
                browser.jar = false;
                browser.zip = false;
                if(vec==null||vec.size()==0){
                    return "";
                }
                String ret = vec.elementAt(0).toString();
                if (ret.length() > 0) {
                    ret = ret.replace('\\', '/');
                    if (ret.endsWith("/")) ret = ret.substring(0, ret.length() - 1);
                    if(new File(ret + "/" + name2).exists()) {
                        proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "File already exists:\n$" + name2 + "\nOverwrite it ?");
                        int answer = proceedYNC.getResponse();
                        // Only answer 0 overwrites; any other answer cancels with "".
                        if (answer > 0) return "";
                    }
                }
                else {
                    return "";
                }
                // The result is always directory + "/" + name; "" means cancelled on every path.
                ret += "/" + name2;
                return ret;
            }
            else {
                //Show the browser
                //
                browser.zip = true;
                // Opening selects a single file and returns its path with separators unchanged.
                Vector vec = browser.getDir("Select File ...", true, false, false, false, false, false);
                browser.zip = false;
                if(vec==null||vec.size()==0){
                    return "";
                }
                String ret = vec.elementAt(0).toString();
                return ret;
            }
		} catch(Exception e) {
            log("getZipFile()", e);
        }
        return "";
	}
	private void addDir() {
		try {

            setCursor2(3);
            //The browser can be "not ready" at this
            // point if it has not been run yet.
            //
            for(int i=0;browserNR&&i<50;i++){
                try{Thread.sleep(150);}catch(Exception e){}//wait up to 7.5 seconds
            }
            //If the browser is still unavailable, just exit.
            //
            if(browser==null){
                setCursor2(0);
                return;
            }
            Vector vec = browser.getDir("Select Directory ...", false, true, true, true, true, false);
            if(vec==null||vec.size()==0){
                return;
            }
            String s = vec.elementAt(0).toString();
            if(s.length()<=0) return;
            try {
                // Only the top level of the directory is scanned; extensions are matched in lower
                // case, but the file is added with its original case.
                String[] ss = new File(s).list();
                for(int i=0;i<ss.length;i++) {
                    String ss1 = ss[i].toLowerCase();
                    if (ss1.endsWith(".java") ||
                        ss1.endsWith(".htm") ||
                        ss1.endsWith(".html") ||
                        ss1.endsWith(".gif") ||
                        ss1.endsWith(".jpg") ||
                        ss1.endsWith(".txt") ||
                        ss1.endsWith(".properties") ||
                        ss1.endsWith(".xml") ||
                        ss1.endsWith(".js") ||
                        ss1.endsWith(".jsp")) {
                            // Duplicates are skipped by addFile without any warning here.
                            project(currentProject).addFile(s + "/" + ss[i]);
                    }
                }
                try{fileTree.needToTree=true;}catch(Exception e){}//update tree with new files
                saveProject3();
            }
            catch (Exception ex) {}
        } catch(Exception e) {
            log("addDir()", e);
        }
	}

	private void openEditor(String dir, String file) {
        try {
            classTab.tabs.setSelectedIndex(0);
            boolean found = false;
            dir = dir.replace('\\', '/');
            
            //Find out if the file is already open in an Editor.
            //If yes, find its index and set the tabbedpane selected index.
            //
            Vector openEd = (Vector)pe(currentProject);
            String s1 = dir + "/" + file;
            s1 = s1.replace('\\', '/');
    
            // There is no break, so if the same path is open twice the last match wins; the
            // editor's index in this list is used as its tab index in tabPane.
            for(int i=0;i<openEd.size();i++){
                Editor e = (Editor)openEd.elementAt(i);
                String t1 = e.getEditorDirectory().toString() + "/" + e.getEditorFilename().toString();
                t1 = t1.replace('\\', '/');
                if(s1.equals(t1)){
                    found = true;
                    if(tabPane.getSelectedIndex()!=i){
                        tabPane.setSelectedIndex(i);
                    }
                    currentEditor = i;
                }
            }
        
            //If the editor was found, just focus it.
            //Otherwise open the file below.
            //
            if(found){
                editor(currentEditor).requestFocus();
                return;
            }
            
            String f2 = file.toLowerCase();
            // Images go to openImage and then reach neither the .panel nor the .gui branch below.
            if (f2.endsWith(".gif") || f2.endsWith(".jpg")) openImage(dir, file);
    
                //------------- open File into Source
                if(f2.endsWith(".java") ||
                   f2.endsWith(".html") ||
                   f2.endsWith(".txt") ||
                   f2.endsWith(".properties") ||
                   f2.endsWith(".htm") ||
                   f2.endsWith(".xml") ||
                   f2.endsWith(".jsp") ||
                   f2.endsWith(".js") ||
                   f2.endsWith(".tld") ||
                   f2.endsWith(".def") ||
                   f2.endsWith(".kdb")) {
                
                String nameNoExt = "";
                if (f2.endsWith(".java")) {
                    // Before loading, an existing .jbak becomes .jbak2, replacing any older
                    // .jbak2; after a load, the file is written to .jbak, so .jbak holds this
                    // open's text and .jbak2 the one before.
                    try {
                        nameNoExt = file;
                        int where = nameNoExt.lastIndexOf(".");
                        if (where > 0) nameNoExt = nameNoExt.substring(0, where);
                        // if file.jbak exists, rename to file.jbak2
                        File backupFile = new File(dir + "/" + nameNoExt + ".jbak");
                        if (backupFile.exists()) {
                            File backupFile2 = new File(dir + "/" + nameNoExt + ".jbak2");
                            if (backupFile2.exists()) backupFile2.delete();
                            backupFile.renameTo(backupFile2);
                        }
                    } catch (Exception ex) {}
                }
        
                //OK go ahead and load the file into a Source item
        
                source.setFilename(file);
                source.setDirectory(dir);
                source.setAutoLoad(true);
                this.ftlt = 1;
                setCursor2(3);
                // 0 means loaded; any other result removes the file from the project.
                if(source.loadSource(this, tabPane)==0){
                    //File has been loaded into a Source item.
                    //Now backup the file to *.jbak
                    if (f2.endsWith(".java")) {
                        try {
                            TJIUtils.writeFile(dir + "/" + nameNoExt + ".jbak", source.getSource().toString().replace('\u00a0', ' '));
                        } catch (Exception ex) {}
                    }
                    loadDir = source.getDirectory();
                    loadFile = source.getFilename();
                    loadEditor2();
                } else {
                    //File has failed to load into a Source item,
                    //so remove the file from the current project.
                    try {
                        project(currentProject).remFile(file);
                        try{fileTree.needToTree=true;}catch(Exception e){}
                        saveProject3();
                    } catch (Exception ex) {}
                }
                //-------------- open File into Source
                } else {
        
                if (file.endsWith(".panel")){
                    if (stack.size() > 0) stack.removeElementAt(0);
                    // In express mode the designers need mainTP to have at least a second tab.
                    if (express && mainTP.getTabCount() < 2) {
                        setCursor2(0);
                        warningMessage("The GUI Designers are not yet ready.");
                        return;
                    }
                    setupGUITab();
                    if (gui != null) {
                        setupGUI();
                        gui.startup(dir + "/" + file);
                        if (express) {
                            int n = -1;
                            // A missing or non-Integer "gui" entry leaves n at -1, and since only
                            // n > 0 switches tabs, tab 0 is never selected here.
                            try {n = ((Integer)tabshash.get("gui")).intValue();} catch (Exception e) {}
                            if (n > 0) mainTP.setSelectedIndex(n);
                        }
                        // The .panel designer is tab 1 of guitp, and the .gui designer tab 0.
                        guitp.setSelectedIndex(1);
                    }
                }
            
                if (file.endsWith(".gui")) {
                    if (stack.size() > 0) stack.removeElementAt(0);
                    if (express && mainTP.getTabCount() < 2) {
                        setCursor2(0);
                        warningMessage("The GUI Designers are not yet ready.");
                        return;
                    }
                    setupGUITab();
                    if (gui != null) {
                        setupGUI();
                    }
                    if (express) {
                        int n = -1;
                        try {n = ((Integer)tabshash.get("gui")).intValue();} catch (Exception e) {}
                        if (n > 0) mainTP.setSelectedIndex(n);
                    }
                    guitp.setSelectedIndex(0);
                    gui2.start(file);
                }
                }
    	} catch (Exception ex) {}
            
        try {
            // Runnables queued with invokeLater run in order, so the second focus request comes
            // after updateTabs; this also runs when opening failed above.
            SwingUtilities.invokeLater(new Runnable(){public void run(){
                try{editor(currentEditor).requestFocus();
                updateTabs();}catch(Exception e){}
            }});
            SwingUtilities.invokeLater(new Runnable(){public void run(){
                try{editor(currentEditor).requestFocus();}catch(Exception e){}
            }});    
        } catch (Exception ex) {System.out.println("ex2 " + ex);}
        
    }

    /**
     * Each entry is the editor's directory with forward slashes, then "/" and the file name; with
     * no open editors the vector is empty.
     */
    public Vector filesOpen() {
        Vector vec = null;
        try {
            vec = new Vector();
            Vector openEd = pe(currentProject);
            for(int i=0;i<openEd.size();i++){
                Editor e = (Editor)openEd.elementAt(i);
                String file = e.getEditorFilename().toString().trim();
                String dir = e.getEditorDirectory().toString().trim().replace('\\', '/');
                vec.addElement(dir + "/" + file);
            }
        } catch (Exception ex) {System.out.println("ex6641 " + ex);}
        return vec;
    }

};
