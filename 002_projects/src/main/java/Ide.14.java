import com.torralin.tji.TJI;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

/**
 * Main IDE window. Several methods share the input and output fields, so a read or write here must
 * not overlap another.
 */
public class Ide extends MyJFrame
	implements ActionListener, ChangeListener, AdjustmentListener,
	DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder {

/**
 * Maps a tab name to its index, stored as an Integer. The "uml" entry is used as an index into
 * mainTP.
 */
Hashtable tabshash = new Hashtable();
/**
 * True while readProject is running. It is cleared at the end of that method and on its early
 * returns after a project lookup.
 */
boolean inReadP = false;
public FileTree fileTree = null;
IdeToolBar toolBar;
public Menubar menuBar;
public StatusBar statusBar;
private ProceedYesNoCancel proceedYNC;
public CurrentFileTree currentFileTree;
private GUI gui;
public Vector projects;
private int i = 0;
/**
 * Index into tabPane and editor(...). -1 means no editor tab is selected.
 */
public int currentEditor = -1;

private BufferedReader input;
private BufferedWriter output;

boolean bbc = true;
private Timer todo;

public JTabbedPane tabPane;
public JTabbedPane tabPane2;

public String proj;
public String homePath = "";
private Vector stack = new Vector();

private boolean busy2 = false;
public JTabbedPane mainTP;
boolean inImport = false;
int logic = 1;
public Log log;
boolean nu = true;
static String TIT = "TJI Java IDE SL (Super Lite version)";

/**
 * Index into projects. The same index selects the project's tab in mpTP, so the two must stay in
 * step. -1 means no project is open.
 */
int currentProject = -1;
JTabbedPane mpTP;
Uml uml;
public static NSB nsb;

/**
 * Opens the projects named in names, separated by "~". Each name may be followed by
 * "#"-separated files to open, each with an optional "|" caret position.
*/
private void readProject(String names) {
        try {
                int numBoxes = 0;
                inReadP = true;
                String line1 = "";
                int counter = 0;

                names = names.trim();
                // Only the first ".proj" is cut here. Each name gets ".proj" appended again below,
                // so the list may be given with or without the suffix.
                if (names.endsWith(".proj"))
                        names = names.substring(0, names.indexOf(".proj"));
                StringTokenizer st = new StringTokenizer(names, "~", false);
                while (st.hasMoreTokens() && counter < 100) {
                        proj = st.nextToken();

                        String proj2 = proj;
                        // proj2 is only the display name. A "#" at position 0 is not treated as a
                        // separator, so it stays in the title.
                        int h1 = proj2.indexOf("#");
                        if (h1 > 0)
                                proj2 = proj2.substring(0, h1);

                        setTitle("  " + getTime() + "     " + TIT + "      OPENING PROJECT: " + proj2);

                        nsb.setText("Opening Project : " + proj2 + " ...", Color.blue.darker());

                        counter++;

                        String proj3 = "";
                        // proj3 keeps the leading "#" and the file list. Example:
                        // "demo#src/A.java|120#src/B.java" gives proj "demo" and proj3
                        // "#src/A.java|120#src/B.java".
                        int h = proj.indexOf("#");
                        if (h > 0) {
                                proj3 = proj.substring(h, proj.length());
                                proj = proj.substring(0, h);
                        }

                        // Only the last path segment is kept, so "C:\work\demo" becomes
                        // "demo.proj". The file is always looked up under homePath/projects.
                        proj = proj + ".proj";
                        proj = proj.replace('\\', '/');
                        int h2 = proj.lastIndexOf("/");
                        if (h2 >= 0)
                                proj = proj.substring(h2 + 1, proj.length());

                        // A name that was empty before the suffix leaves exactly ".proj", which is
                        // 5 characters.
                        if (proj.length() <= 5) {
                                warningMessage("No project selected.");
                                setCursor2(Cursor.DEFAULT_CURSOR);
                                return;
                        }
                        String projName = proj;
                        if (projName.endsWith(".proj"))
                                projName = projName.substring(0, projName.length() - 5);

                        int preExisting = 0;
                        //if index exists - already open - select it!
                        for (int i = 0; i < projects.size(); i++) {
                                if (((Project) projects.elementAt(i)).name.equals(projName)) {
                                        mpTP.setSelectedIndex(i);
                                        if (currentEditor >= 0)
                                                editor(currentEditor).requestFocus();
                                        nsb.setText("");
                                        setCursor2(Cursor.DEFAULT_CURSOR);
                                        busy2 = false;
                                        inReadP = false;
                                        return;
                                }
                        }
                        if (proj.length() == 0) {
                                preExisting = 1;
                        }
                        if (preExisting == 0) {
                                setCursor2(Cursor.WAIT_CURSOR);
                                File ff = new File(homePath + "/projects/" + proj);
                                // When the project file is missing, no tab is created, but the
                                // files listed after "#" are still opened below against whatever
                                // project is current.
                                if (ff.exists()) {
                                        String typeOf = "";
                                        try {
                                                String proj1 = homePath + "/projects/" + proj;
                                                input = new BufferedReader(
                                                                new InputStreamReader( new FileInputStream(proj1) ) );
                                                String line = "";
                                                counter = 0;
                                                // First pass: find "type=" before any path is
                                                // rewritten. The servlet rewrite in the second pass
                                                // depends on it, and the type line may come after
                                                // the file lines. At most 100 lines are scanned.
                                                while (line!=null && counter<100) {
                                                        counter++;
                                                        line = input.readLine();
                                                        if (line!=null && line.trim().startsWith("type="))
                                                                typeOf = line.trim().substring(5, line.length()).trim();
                                                }
                                                input.close();
                                        }
                                        catch(Exception e) {
                                                setCursor2(Cursor.DEFAULT_CURSOR);
                                                busy2 = false;
                                                inReadP = false;
                                                return;
                                        }
                                        // The file is opened again so the second pass starts from
                                        // the first line.
                                        try {
                                                String proj1 = homePath + "/projects/" + proj;
                                                input = new BufferedReader(
                                                                new InputStreamReader( new FileInputStream(proj1) ) );
                                        }
                                        catch(Exception e) {
                                                preExisting = 1;
                                                busy2 = false;
                                                inReadP = false;
                                                setCursor2(Cursor.DEFAULT_CURSOR);
                                                return;
                                        }
                                        //create new Project Tab.
                                        if (preExisting == 0) {
                                                // The line after this reads projects at
                                                // currentProject, so createProjectPane must leave
                                                // currentProject on the new project.
                                                createProjectPane(projName);
                                                Project proj1 = (Project)projects.elementAt(currentProject);

                                                if (logic <=0 && gui != null)
                                                        gui.enable(true);

                                                // Type 3 is the default. A "type=" line read below
                                                // replaces it.
                                                projectType(3);

                                                String line = "";

                                                try {
                                                        counter = 0;
                                                        // At end of file, readLine returns null and trim
                                                        // throws. The catch below then closes the reader, so
                                                        // that is how this loop normally ends. At most 500
                                                        // lines are read.
                                                        while (line!=null && counter<500) {
                                                                counter++;
                                                                line = input.readLine().trim();  //read a line from open project file!
                                                                if (line!=null && line.length()>0 && line!=null && line.length()>0) {
                                                                        //ignorable...
                                                                        if (line.startsWith("main=")||line.startsWith("appletHTML=")||line.startsWith("type=")
                                                                                        || line.startsWith("cp=") || line.startsWith("package=")
                                                                                        || line.startsWith("baseDirectory=")) {
                                                                        } else if (line.length()>0) {
                                                                                line = line.replace('\\', '/');

                                                                                try {
                                                                                        // Files under "/web/servlets/" (14 characters) are
                                                                                        // moved on disk. Example for project "shop":
                                                                                        // "/w/web/servlets/A.java" becomes
                                                                                        // "/w/web/shop/WEB-INF/classes/A.java". With type
                                                                                        // "jsp tag handlers" it becomes
                                                                                        // "/w/web/taghandlers/A.java" instead.
                                                                                        int pp = line.indexOf("/web/servlets/");
                                                                                        if (pp>0) {
                                                                                                String ppp = line;
                                                                                                // numBoxes marks that a path was rewritten, so the
                                                                                                // project file is saved again below.
                                                                                                numBoxes=1;
                                                                                                String line1a = line.substring(0, pp);
                                                                                                String line2a = line.substring(pp+14, line.length());
                                                                                                if (typeOf.equals("jsp tag handlers"))
                                                                                                        line=line1a + "/web/taghandlers/";
                                                                                                else
                                                                                                        line=line1a + "/web/" + projName + "/WEB-INF/classes/";
                                                                                                new File(line).mkdirs();
                                                                                                line = line + line2a;

                                                                                                TJIUtils.moveFile(ppp, line);
                                                                                        }
                                                                                        else {
                                                                                                // Other paths under "/web/" (5 characters) are moved
                                                                                                // into the project's own folder unless they are
                                                                                                // already there or are tag handlers. Example:
                                                                                                // "/w/web/index.jsp" becomes
                                                                                                // "/w/web/shop/index.jsp".
                                                                                                int pp2 = line.indexOf("/web/");
                                                                                                if (pp2>0 && line.indexOf("/web/"+projName)  < 0 && line.indexOf("taghandlers") < 0) {
                                                                                                        String ppp = line;
                                                                                                        numBoxes=1;
                                                                                                        String line1a = line.substring(0, pp2);
                                                                                                        String line2a = line.substring(pp2+5, line.length());
                                                                                                        line=line1a + "/web/" + projName + "/";
                                                                                                        new File(line).mkdirs();
                                                                                                        line = line + line2a;

                                                                                                        TJIUtils.moveFile(ppp, line);
                                                                                                }
                                                                                        }
                                                                                }
                                                                                catch (Exception e)
                                                                                {}

                                                                                // line already holds the rewritten path at this
                                                                                // point, so the new path is recorded even if the
                                                                                // move threw.
                                                                                proj1.addFile(line);
                                                                        }
                                                                        // These key checks run on every line. A file path
                                                                        // that has been rewritten never starts with a key.
                                                                        if (line.startsWith("cp=")) {
                                                                                if (line.length() > 3) {
                                                                                        line = line.substring(3, line.length()).trim();
                                                                                        if (proj1.acp==null) proj1.acp = new Vector();
                                                                                        if (proj1.acp!=null)
                                                                                                proj1.acp.addElement(line);
                                                                                }
                                                                        }
                                                                        if (line.startsWith("main=")) {
                                                                                if (line.length() > 5) {
                                                                                        line = line.substring(5, line.length());
                                                                                        line = line.replace('\\', '/');
                                                                                        // move paths under /web/ into the project's own web folder
                                                                                        int pp = line.indexOf("/web/");
                                                                                        // Same relocation rule as for file lines. Here only
                                                                                        // the folder is created; nothing is moved.
                                                                                        if (pp>0  && line.indexOf("/web/"+projName) < 0 && line.indexOf("taghandlers") < 0) {
                                                                                                String line1a = line.substring(0, pp);
                                                                                                numBoxes=1;
                                                                                                String line2a = line.substring(pp+5, line.length());
                                                                                                String l2 = line1a + "/web/" + projName + "/";
                                                                                                new File(l2).mkdirs();
                                                                                                line = l2 + line2a;
                                                                                        }
                                                                                        proj1.mainFile = line;
                                                                                }
                                                                        }
                                                                        if (line.startsWith("appletHTML=")) {
                                                                                if (line.length() > 11) {
                                                                                        line = line.substring(11, line.length());
                                                                                        proj1.appletFile = line.replace('\\', '/');
                                                                                }
                                                                        }
                                                                        if (line.startsWith("package=")) {
                                                                                if (line.length() > 8) {
                                                                                        line = line.substring(8, line.length());
                                                                                        proj1.pack = line.trim();
                                                                                        // A package given as a path becomes dotted. Example:
                                                                                        // "com/x/" becomes "com.x".
                                                                                        proj1.pack = proj1.pack.replace('/', '.');
                                                                                        proj1.pack = proj1.pack.replace('\\', '.');
                                                                                        if (proj1.pack.endsWith("."))
                                                                                                proj1.pack = proj1.pack.substring(0, proj1.pack.length()-1);
                                                                                }
                                                                        }
                                                                        if (line.startsWith("baseDirectory=")) {
                                                                                if (line.length() > 14) {
                                                                                        line = line.substring(14, line.length()).trim().replace('\\', '/');
                                                                                        if (line.endsWith("/"))
                                                                                                line = line.substring(0, line.length()-1);
                                                                                        // move paths under /web/ into the project's own web folder
                                                                                        int pp = line.indexOf("/web/");
                                                                                        if (pp>0 && line.indexOf("/web/"+projName) < 0 && line.indexOf("taghandlers") < 0) {
                                                                                                String line1a = line.substring(0, pp);
                                                                                                numBoxes=1;
                                                                                                String line2a = line.substring(pp+5, line.length());
                                                                                                String l2 = line1a + "/web/" + projName;
                                                                                                new File(l2).mkdirs();
                                                                                                line = l2 + line2a;
                                                                                        }
                                                                                        proj1.projDir = line;
                                                                                }
                                                                        }
                                                                        // Each suffix is distinct, so at most one type is
                                                                        // set per line. "jsp tag handlers" does not end with
                                                                        // "jsp".
                                                                        if (line.startsWith("type=")) {
                                                                                if (line.endsWith("applet"))
                                                                                        projectType(2);
                                                                                if (line.endsWith("console"))
                                                                                        projectType(1);
                                                                                if (line.endsWith("servlet"))
                                                                                        projectType(4);
                                                                                if (line.endsWith("utilities"))
                                                                                        projectType(5);
                                                                                if (line.endsWith("plugin"))
                                                                                        projectType(6);
                                                                                if (line.endsWith("jsp"))
                                                                                        projectType(7);
                                                                                if (line.endsWith("jsp tag handlers"))
                                                                                        projectType(8);
                                                                        }
                                                                }
                                                        }

                                                        input.close();
                                                } catch (Exception e) {
                                                        try {
                                                                input.close();
                                                        } catch (Exception e1) {}
                                                }
                                        }
                                } else
                                        preExisting = 1;

                                if (preExisting == 0) {
                                        // Save only when a path was rewritten, so the file on disk
                                        // matches the new locations.
                                        if (numBoxes != 0) {
                                                try {
                                                        fileTree.needToTree = true;
                                                } catch (Exception e)
                                                {}
                                                saveProject3();
                                        }

                                        bbc = true;

                                        Project proj1 = (Project)projects.elementAt(currentProject);
                                        // Without baseDirectory, the folder is derived from the
                                        // main file, minus the package path. Example: main
                                        // "/src/com/x/App.java" with package "com.x" gives
                                        // "/src/com/x", then cut at "com/x" gives "/src/".
                                        if (proj1.projDir.length()==0 && proj1.mainFile.length() > 0) {
                                                proj1.projDir = proj1.mainFile;
                                                proj1.projDir = proj1.projDir.replace('\\', '/');
                                                int h2a = proj1.projDir.lastIndexOf("/");
                                                if (h2a>=0)
                                                        proj1.projDir = proj1.projDir.substring(0, h2a);

                                                if (proj1.pack.length() > 0) {
                                                        String s4 = proj1.pack;
                                                        s4 = s4.replace('.', '/');
                                                        int ss = proj1.projDir.indexOf(s4);
                                                        if (ss>=0)
                                                                proj1.projDir = proj1.projDir.substring(0, ss);
                                                }
                                                //fix up proj1....
                                                try {
                                                        fileTree.needToTree = true;
                                                } catch (Exception e)
                                                {}
                                                saveProject3();
                                                menuBar.setArgs();
                                                menuBar.setCM();
                                        }
                                        tabPane2.setSelectedIndex(0);
                                        // Type 7 (set from "jsp") opens file-tree tab 3. Other
                                        // types open tab 0.
                                        if (proj1.projectType==7)
                                                currentFileTree.tabs.setSelectedIndex(3);
                                        else
                                                currentFileTree.tabs.setSelectedIndex(0);
                                        statusBar.setProjectField(projName);
                                        nu = true;
                                        proj1.autoChk();
                                        updateFileTab();

                                        toolBar.enablePSC(true);
                                        toolBar.enableFiles(true);
                                        menuBar.enableFSC(false);
                                        menuBar.projectIsOpen(true);
                                        menuBar.allowFileOpen(true);

                                        // No backup is made while importing.
                                        if (!inImport)
                                                autoBackup();
                                }
                        }

                        // Each "#" entry may end in "|offset" to place the caret. Entries starting
                        // with "trace.txt" are skipped.
                        if (proj3.length() > 0) {
                                StringTokenizer st4 = new StringTokenizer(proj3, "#", false);
                                counter = 0;
                                while (st4.hasMoreTokens() && counter < 100) {
                                        String file2 = st4.nextToken();
                                        counter++;
                                        if (!file2.startsWith("trace.txt")) {
                                                int pos = 0;
                                                int h3 = file2.lastIndexOf("|");
                                                // h3 > 0, so an entry that starts with "|" is taken
                                                // whole as a file name.
                                                if (h3>0) {
                                                        String s5 = file2.substring(h3+1, file2.length()).trim();
                                                        file2 = file2.substring(0, h3);
                                                        try {
                                                                // A non-numeric offset leaves pos at 0, so the caret
                                                                // is not moved.
                                                                pos = new Integer(s5).intValue();
                                                        } catch (Exception e){}
                                                }
                                                nsb.setText("Opening File : " + file2 + " ...");
                                                // Files open in the project at currentProject, which
                                                // is the one just created if the project file
                                                // existed.
                                                openEditor( ((Project)projects.elementAt(currentProject)).getDirectory(file2), file2);
                                                if (pos>0) {
                                                        try {
                                                                editor(currentEditor).setCaretPosition(pos);
                                                                scrollUp();
                                                        }catch (Exception e){}
                                                }
                                        }
                                }
                        }
                }
        }
        catch (Exception e) {
                log("readProject()", e);
                setTitle("  " + getTime() + "     " + TIT);
        }
        try {
                nsb.setText("");
        } catch (Exception e) {}
        setCursor2(Cursor.DEFAULT_CURSOR);
        busy2 = false;
        inReadP = false;

        try {
                // updateTabs runs after the events queued so far, once the editors opened above
                // are in place.
                SwingUtilities.invokeLater ( new Runnable() {
                public void run() {
                        try {
                                updateTabs();
                                bbc = true;
                        } catch (Exception e){}
                }
                 });
        } catch (Exception e) {}
        bbc = true;
        try {
                Object tt = tabshash.get("uml");
                if (tt!=null) {
                        int uTab = ((Integer)tt).intValue();
                        // The UML tab is enabled only while a project is open.
                        mainTP.setEnabledAt(uTab, currentProject>=0);
                }
        } catch (Exception e2)
        {}
}


/**
 * Feeds the text of each project Java file open in an editor tab to umlParse. Files without a tab
 * are skipped.
 */
public void updateUmlFromEditors() {
        try {
                Project proj = project(currentProject); // getCurrentProject...
                Vector files = proj.getJavaFiles();
                for (int k=0; k<files.size(); k++) {
                        String f11 = files.elementAt(k).toString().trim().replace('\\', '/');
                        int hh = f11.lastIndexOf("/");
                        // A path without "/" makes substring throw. The catch below then ends the
                        // whole update, not just this file.
                        String dir = f11.substring(0, hh);
                        String fileName = f11.substring(hh+1, f11.length());

                        // Tabs are titled by bare file name, so two open files with the same name
                        // match the first tab.
                        int tabIdx = tabPane.indexOfTab(fileName);
                        String out = "";
                        if (tabIdx>=0)
                                out = editor(tabIdx).getAll();
                        if (out.length()>0) {
                                proj.umlParse(out);
                        }
                }
        }catch (Exception e2){}
}

/**
 * view flag: 0 = refresh the diagram through setData2;
 *            otherwise the data is set for the current project.
*/
public void updateUml(int view) {
try{
if (currentProject>=0) {
setCursor2(Cursor.WAIT_CURSOR);
Vector decs = new Vector();
Project proj = (Project)projects.elementAt(currentProject);
// pmult is cleared before the diagram is rebuilt.
proj.pmult.removeAllElements();
int i, b;

Vector existing = new Vector();

Choose choose = new Choose(this, uml.cc);
Vector x = choose.chooseClasses(proj);
for (int k=0; k<x.size(); k++) {
String f1 = x.elementAt(k).toString();
// The last 5 characters (".java") are dropped. Entries without "/" are not added to existing.
f1 = f1.substring(0, f1.length()-5).replace('\\', '/');
int k2 = f1.lastIndexOf("/");
if (k2>=0) {
f1 = f1.substring(k2+1, f1.length());
existing.addElement(f1);
}
}

String s2 = proj.mainFile.trim().replace('\\', '/');

// For each selected Java file: parse it, then build one box from the parse results. Extra boxes
// are added for parent types not in the selection.
for (i=0; i<x.size(); i++) {
    String f1 = x.elementAt(i).toString();
    f1 = f1.replace('\\', '/');
    if (!f1.endsWith(".java"))
        continue;
    int hh = f1.lastIndexOf("/");
    String fileName = f1;
    if (hh>=0)
        fileName = fileName.substring(hh+1, fileName.length());
    String cn = fileName;
    cn = cn.substring(0, cn.length()-5);
    String out = "";

    int tabIdx = tabPane.indexOfTab(fileName);
    if (tabIdx>=0) {
        out = editor(tabIdx).getAll();
        // The open editor's text is used before the disk copy, so unsaved edits appear in the
        // diagram.
        out = editor(tabIdx).getAll3(out);
    } else {
        // Character 160 (non-breaking space) is turned into a plain space before parsing.
        out = TJIUtils.readFile(f1).replace(((char)160), ' ');
    }

    // umlParse leaves its results in proj fields (pex, piv, pcnts, puses, cn2, interf, abstr). The
    // code below reads them, and each file overwrites them.
    proj.umlParse(out);

    Vector components = new Vector();

    if (proj.pex.trim().length() > 0) {
        // Member entries carry a leading marker: "^" for pex and piv entries, "#" for pcnts, "$"
        // for puses.
        components.addElement("^"+proj.pex.trim());
        // A pex type that is not one of the chosen files gets its own empty box. The scan over
        // decs keeps it to one box per name.
        if (!existing.contains(proj.pex.trim())) {
             String cl[] = new String[0];

// These flags come from the file just parsed, and isPublic is looked up under that file's class
// name cn.
boolean isCompositeP = true;
if (proj.interf)
        isCompositeP = false;

boolean isInterface = false;
if (proj.abstr)
        isInterface = true;

boolean isPublic = false;
try {
if (proj.hash.get(cn).toString().indexOf("public")>=0)
        isPublic = true;
} catch (Exception e2)
{}

             Bx c2 = new Bx(proj.pex.trim(), cl, isCompositeP, false, isInterface, isPublic);
             boolean canAdd = true;
             for (b=0; b<decs.size(); b++) {
                 Bx c1 = (Bx)decs.elementAt(b);
                 if (c1.s.equals(proj.pex.trim()))
                     canAdd = false;
             }

             if (canAdd)
                 decs.addElement(c2);
        }
    }

    for (int j=0; j<proj.piv.size(); j++) {
        String s = proj.piv.elementAt(j).toString();
        components.addElement("^"+s);
        if (!existing.contains(s)) {
             String cl[] = new String[0];
             // Each piv type outside the selection gets one empty box, passed as public.
             Bx c2 = new Bx(s, cl, false, false, false, true);
             boolean canAdd = true;
             for (b=0; b<decs.size(); b++) {
                 Bx c1 = (Bx)decs.elementAt(b);
                 if (c1.s.equals(s))
                     canAdd = false;
             }
             if (canAdd)
                 decs.addElement(c2);
        }
    }

    for (int j=0; j<proj.pcnts.size(); j++) {
        String s = "#";
        s = s + proj.pcnts.elementAt(j).toString();
        // Duplicates are dropped, so each marked name appears once per box.
        if (!components.contains(s))
             components.addElement(s);
    }
    for (int c=0; c<proj.puses.size(); c++) {
        String s = "$";
        s = s + proj.puses.elementAt(c).toString();
        if (!components.contains(s))
             components.addElement(s);
    }
    String members[] = new String[components.size()];

    for (b=0; b<members.length; b++) {
         members[b] = components.elementAt(b).toString();
    }
    boolean isMain = false;
    // The full path must equal mainFile, after backslashes are turned into slashes.
    if (s2.length() > 0 && f1.equals(s2))
        isMain = true;

    // The box is named from cn2 as set by umlParse, not from the file name.
    String className = proj.cn2;

    boolean isPublic = false;
    try {
    if (proj.hash.get(cn).toString().indexOf("public")>=0)
            isPublic = true;
    }catch (Exception e2){}

    Bx c1 = new Bx(className, members, (!proj.interf), isMain, proj.abstr, isPublic);
    decs.addElement(c1);
}

    // With view 0 the diagram goes through setData2. Otherwise it goes through setData for
    // currentProject.
    if (view==0)
       uml.setData2(decs);
    else
       uml.setData(decs, currentProject);
}
} catch (Exception e2){}
setCursor2(Cursor.DEFAULT_CURSOR);
}

/**
 * Quickly read a text file.
*/
public Vector quickRead(String dir, String fName) {
                 // Returns an empty Vector, not null, when the file is missing or cannot be
                 // opened.
                 Vector data = null;
                 try {
                  data = new Vector();
                  int cc = 0;
                 File ff = new File(dir + "/" + fName);
                 if (!ff.exists())
                     cc=1;
                 if (cc==0) {
                    try {
                      input = new BufferedReader(
                      new InputStreamReader( new FileInputStream(dir + "/" + fName) ) );
                     }
                     catch(Exception e) {
                              cc=1;
                     }
                    }

                    if (cc==0) {
                         String line = "";
                         try {
                         while (line!=null) {
                               // Lines are trimmed, and blank lines are skipped. At end of file
                               // trim throws on null, and the catch ends the loop.
                               line = input.readLine().trim();  //read a line from open file!
                              if (line!=null && line.length()>0)
                                      data.addElement(line);
                         }
                         } catch(Exception e) {}
                         try {
                          input.close();
                        } catch (Exception e)  {}
                    }
                    }
                catch(Exception e) {
                        log("quickRead()", e);
                 }
                 return data;
                 }

/**
 * Selects the previous (type 0) or next (type 1) editor tab, wrapping around.
*/
public void changeEditor(int type) {
                try {
                // Wraps at both ends. Example with 3 tabs: previous from 0 goes to 2, next from 2
                // goes to 0.
                int max = tabPane.getTabCount();
                 if (type==0) {
                   if (currentEditor>0)
                           currentEditor--;
                    else
                           currentEditor=(max-1);
              }
              if (type==1)
                 if (currentEditor < (max-1))
                           currentEditor++;
                      else
                           currentEditor=0;
              if (tabPane.getSelectedIndex() != currentEditor)
                                tabPane.setSelectedIndex(currentEditor);
                }catch(Exception e){}

                try {
                  if (tabPane.getTabCount() > 0) {
                             // The selection is read back so currentEditor matches the tab that is
                             // actually shown. It is -1 when no tabs are left.
                             currentEditor = tabPane.getSelectedIndex();
                             editor(currentEditor).requestFocus();
                  } else currentEditor = -1;
                  if (currentEditor >= 0) {
// Focus is requested again after pending events, which could otherwise take it away.
SwingUtilities.invokeLater ( new Runnable() {
public void run() {
                try {
                editor(currentEditor).requestFocus();
                }catch(Exception e){}
             }
               });
        }
                 }catch(Exception e){}

}

/**
 * Writes out plus a trailing newline to dir/fName. Existing files ask before being overwritten,
 * except ".class" and ".fav" files.
 */
public void quickWrite(String dir, String fName, String out) {
   try{
    int cc=0;
       File ff = new File(dir + "/" + fName);

       int i=1;
int resp=0;
       if (ff.exists() && !fName.endsWith(".class") && !fName.endsWith(".fav")) {
                proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "File already exists:\n$"+ fName + "\nOverwrite it ?");

resp = proceedYNC.getResponse();
       }
       if (resp==2) {
       stack.removeAllElements();
       todo.stop();
       if (currentEditor>=0)
               editor(currentEditor).requestFocus();
       return;
       }
       // Response 1 skips writing this file only. The queue and timer are left running.
       if (resp==1)
               i=0;
       if (i!=0) {
         //*****go to write new file routine**********
            try {
              output = new BufferedWriter(
              new OutputStreamWriter( new FileOutputStream(dir + "/" + fName) ) );
            }
            catch(Exception e) {
                    cc=1;
            }

       if (cc==0) {
       try {

   // A newline is always appended, so the file ends with one even when out is empty.
   out = out + "\n";
   output.write(out, 0, out.length());
   output.flush();
   } catch(Exception e) {
       }
        try {
                output.close();
                } catch (Exception e) {}
       }
       }
      }
                catch(Exception e) {
                    log("quickWrite()", e);
                  }
}
}
