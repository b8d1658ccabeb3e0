import com.torralin.tji.TJI;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class Ide extends MyJFrame implements ActionListener,
        ChangeListener, AdjustmentListener, DropTargetListener, TJI,
        MenuListener, GuruHolder, GDHolder {

    public StatusBar statusBar;

    public CurrentFileTree currentFileTree;

    public Vector pe;

    public Vector filesToLoad;

    public Vector projects;

    /**
     * -1 means no editor is selected, and callers check it before using editor(currentEditor).
     */
    public int currentEditor = -1;

    public int numToOpen = 0;

    private int i = 0;

    boolean fromCtoR = false;

    boolean build = false;

    boolean compileMain = false;

    private Timer todo;

    public Timer msgClrTimer;

    public JTabbedPane tabPane;

    public String homePath = "";

    private Vector stack = new Vector<>();

    KPanel2 fipa;

    private JTree fipTree;

    private FipP fipp;

    public Browser browser;

    public boolean useROLL = false;

    public Log log;

    public static NSB nsb;

    JCheckBox caseCB;

    JCheckBox wholeCB;

    int currentProject = -1;

    private void findInProject(String s) {
        try {
            int found = 0;
            if (s.length() == 0) {
                warningMessage("Nothing to search for !");
                if (currentEditor >= 0) {
                    editor(currentEditor).requestFocus();
                }
                return;
            }

            // Timers are halted only after the empty-text check, so the early return needs no
            // resume. The resume below runs even after an exception, because the catch falls
            // through.
            haltTimers();

            setCursor2(3);
            // The search text is lowered once here and each line is lowered below, so both sides
            // compare in lower case when case is ignored.
            if (!caseCB.isSelected()) {
                s = s.toLowerCase();
            }
            DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
            Vector files = project(currentProject).getFiles(); // project files
            String lastEntry = "";
            for (int z = 0; z < files.size(); z++) {
                try {
                    String fname = files.elementAt(z).toString().trim();
                    // Image files are not searched.
                    if (fname.endsWith(".jpg") || fname.endsWith(".gif")) {
                        continue;
                    }
                    DefaultMutableTreeNode parent = null;
                    String str = "";
                    /*
                     * Find the associated tab, to check if it's dirty or what
                     * ever.
                     */
                    int tabNum = -1; // not found
                    Vector editors = pe(currentProject);
                    for (int w = 0; w < editors.size(); w++) {
                        try {
                            // The last editor whose file name ends the path wins. An open tab's
                            // text is searched instead of the disk copy, so unsaved edits are
                            // found.
                            if (fname.endsWith(editor(w)
                                    .getEditorFilename().toString())) { // should *only* get
                                // one
                                tabNum = w;
                            }
                        } catch (Exception aa) {
                        }
                    }
                    if (tabNum >= 0) {
                        String txt = editor(tabNum).getAll();

                        txt = editor(tabNum).getAll3(txt);

                        str = txt;
                    }
                    else { // read from file

                        // bit expensive, loading all the files.

                        str = TJIUtils.readFile(fname).replace('\240', ' ');

                    }
                    // Newline tokens come back on their own, so j is the line number of the
                    // current token: for "a\n\nb", "a" is on line 1 and "b" on line 3.
                    StringTokenizer st = new StringTokenizer(str, "\n", true);
                    int j = 1;
                    try {
                        while (st.hasMoreTokens()) {
                            try {
                                String ss = st.nextToken();
                                if (ss.equals("\n")) {
                                    j++;
                                }
                                String sl;
                                if (caseCB.isSelected()) {
                                    sl = ss;
                                }
                                else {
                                    sl = ss.toLowerCase();
                                }
                                int i = 0;
                                // The search text "//:" is special: it matches any line holding
                                // "//" with a ":" after it, not the literal text.
                                if (s.equals("//:")) {
                                    i = 0;
                                    int j1 = sl.indexOf("//");
                                    if (j1 >= 0) {
                                        int j2 = sl.indexOf(":", j1);
                                        if (j2 > 0) {
                                            i = 1;
                                        }
                                    }
                                }
                                else {
                                    if (!wholeCB.isSelected()) {
                                        if (sl.indexOf(s) >= 0) {
                                            i = 1;
                                        }
                                    }
                                    else {
                                        // tokenize and check for whole word
                                        StringTokenizer st2 = new StringTokenizer(
                                                sl,
                                                "!:.\n\r"
                                                        + (char)172
                                                        + "\t=; ,+-(){}<>&|*^%\"'/\\",
                                                true);
                                        while (st2.hasMoreTokens()) {
                                            String tok = st2.nextToken();
                                            if (tok.equals(s)) {
                                                i = 1;
                                            }
                                        }
                                    }
                                }
                                // found counts matching lines, not occurrences. Each match adds a
                                // child made of the trimmed line and its number, e.g. "int x = 0;
                                // : 12".
                                if (i != 0) {
                                    found++;
                                    sl = " : " + new Integer(j).toString();
                                    // A file's lines are scanned together, so one parent node is
                                    // made per file. If the same name is listed twice in a row,
                                    // parent is still null on the second pass and those matches
                                    // are not added.
                                    if (!fname.equals(lastEntry)) {
                                        lastEntry = fname;
                                        parent = new DefaultMutableTreeNode(
                                                fname);
                                        root.add(parent);
                                        parent
                                                .add(new DefaultMutableTreeNode(
                                                        ss.trim()
                                                                + sl));
                                    }
                                    else {
                                        if (parent != null) {
                                            parent
                                                    .add(new DefaultMutableTreeNode(
                                                            ss
                                                                    .trim()
                                                                    + sl));
                                        }
                                    }
                                }
                            }
                            catch (Exception aa) {
                            }
                        }
                    }
                    catch (Exception aa) {
                    }
                }
                catch (Exception aaa) {
                }
            }
            fipTree.setModel(new DefaultTreeModel(root));
            fipTree.setOpaque(false);
            fipTree.setCellRenderer(fipp);
            // getRowCount is read on every pass, so rows exposed by expanding a node are expanded
            // too and every file node ends up open.
            for (int g = 0; g < fipTree.getRowCount(); g++) {
                fipTree.expandRow(g);
            }
            fipa.repaint();
            if (fipTree.getRowCount() <= 0) {
                warningMessage("Search text not found.");
            }
            else {
                String sq = new Integer(found).toString();

                nsb.setText2("Number of lines including search item found : "
                        + sq);
            }
        }
        catch (Exception a) {
            log("findInProject", a);
        }

        setCursor2(0);
        resumeTimers();
        if (currentEditor >= 0) {
            editor(currentEditor).requestFocus();
        }
    }

    public void doInstances(String methodName) {
        try {
            // The editor's nuClean output, not the raw name, is passed to cs.run.
            String tmp = editor(currentEditor).nuClean(methodName);
            project(currentProject).cs.run(tmp);
        }
        catch (Exception ee) {
            log("doInstances", ee);
        }
    }

    public void doInstances2(boolean showMsgs, boolean current) {
        try {
            haltTimers();

            Cs xcs = project(currentProject).cs;
            Vector jfiles = project(currentProject).getJavaFiles(); // java
            // files.
            for (int i = 0; i < jfiles.size(); i++) {
                String fldName = jfiles.elementAt(i).toString().trim();
                fldName = fldName.replace('\\', '/').replace('\\', '/');
                // Drops the directory and the last five characters, which are taken to be ".java":
                // "src/a/Foo.java" gives "Foo".
                String className = fldName.substring(
                        fldName.lastIndexOf("/") + 1, fldName.length() - 5);
                // A class is parsed only while hashcallsdun lacks its name. The entry whose index
                // equals currentEditor is parsed again on every call.
                if (i == currentEditor
                        || project(currentProject).hashcallsdun
                                .get(className) == null) {
                    // The class is marked before parsing, so a file whose parse fails is not
                    // retried on the next call.
                    project(currentProject).hashcallsdun.put(className, "#");

                    // try and get the code from the tab
                    String str = "";
                    String fname = fldName;
                    int ii = fname.lastIndexOf("/");
                    if (ii > 0) {
                        fname = fname.substring(ii + 1, fname.length());
                    }
                    // The tab is found by its bare file name so open edits are used. With two
                    // files of one name, the first matching tab is taken.
                    int tabNum = tabPane.indexOfTab(fname);
                    if (tabNum >= 0) {
                        str = editor(tabNum).getAll2();
                    }
                    else {
                        str = TJIUtils.readFile(fldName)
                                .replace('\240', ' ');
                    }

                    str = superClean(str, false, false);

                    project(currentProject).cs.run(str);

                    try {
                        // The results go into new Vectors, so the stored lists are not the Vector
                        // objects held by cs, which is run again for the next file.
                        Vector hl = new Vector();
                        for (int k = 0; k < xcs.pmv.size(); k++) {
                            hl.addElement(xcs.pmv.elementAt(k));
                        }
                        project(currentProject).hash2.put(className, hl);

                        Hashtable t1 = project(currentProject).cs.hash;
                        Hashtable t2 = project(currentProject).hash;

                        Enumeration e = t1.keys();

                        // Only keys not yet in the project table are added, so the first file to
                        // define a key keeps it.
                        while (e.hasMoreElements()) {
                            try {
                                Object to1 = e.nextElement();
                                Object to2 = t1.get(to1);
                                Object to3 = t2.get(to1);
                                if (to3 == null) {
                                    t2.put(to1, to2);
                                }
                            }
                            catch (Exception aa) {
                            }
                        }

                        String extnds = project(currentProject).cs.pex.trim();
                        project(currentProject).hash3.put(className, extnds);

                        hl = new Vector();
                        for (int k = 0; k < xcs.pmv2.size(); k++) {
                            hl
                                    .addElement(project(currentProject).cs.pmv2
                                            .elementAt(k));
                        }
                        project(currentProject).hashC.put(className, hl);

                        hl = new Vector();
                        for (int k = 0; k < xcs.fff.size(); k++) {
                            hl
                                    .addElement(project(currentProject).cs.fff
                                            .elementAt(k));
                        }
                        project(currentProject).hashF.put(className, hl);

                        String head = project(currentProject).cs.head;
                        project(currentProject).hashH.put(className, head);

                        Boolean bool = new Boolean(
                                project(currentProject).cs.interf);
                        project(currentProject).hash4.put(className, bool);

                        String ext = project(currentProject).cs.pex.trim();
                        project(currentProject).hashE.put(className, ext);

                        // Elements of impv are joined with single spaces: ["A", "B"] gives "A B".
                        StringBuffer sb7 = new StringBuffer();
                        Vector v7 = project(currentProject).cs.impv;
                        for (int k = 0; k < v7.size(); k++) {
                            sb7.append(v7.elementAt(k).toString() + " ");
                        }
                        project(currentProject).hashI.put(className, sb7.toString().trim());

                        hl = new Vector();
                        for (int k = 0; k < xcs.ics.size(); k++) {
                            hl
                                    .addElement(xcs.ics
                                            .elementAt(k));
                        }
                        project(currentProject).hashIC.put(className, hl);

                    }
                    catch (Exception e22) {
                    }

                    try {
                        // Calls are keyed by "Name.java", unlike the other tables, which use the
                        // bare class name. A failure here leaves the tables filled above intact.
                        Vector v1 = processCalls3(str);
                        project(currentProject).hashcalls.put(className
                                + ".java", v1);
                    }
                    catch (Exception a) {
                    }
                }
            }

            // now load class names
            Vector names = project(currentProject).getClassNames();
            // Runs after all files are parsed. Every class name of the project is put into
            // cs.hash, mapped to itself.
            for (int k = 0; k < names.size(); k++) {
                String s = names.elementAt(k).toString();
                xcs.hash.put(s, s);
            }
        }

        catch (Exception ee) {
            log("doInstances2", ee);
        }

        resumeTimers();
    }

    public void dblClickFileOpen() {
        try {
            filesToLoad = currentFileTree.getSelectedFiles();
            if (filesToLoad.size() > 0) {
                numToOpen = filesToLoad.size();
                stack.addElement("filesToOpen");
                todo.start();
            }
        }
        catch (Exception a) {
            log("dblClickFileOpen", a);
        }
    }

    private void oef() {
        try {
            filesToLoad = browser.getDir("Select File ...", true, true, true,
                    false, true, false, homePath + "/projects");
            oef2();
        }
        catch (Exception aa) {
        }
    }

    private void oef2() {
        try {

            if (filesToLoad.size() > 0) {
                numToOpen = filesToLoad.size();

                stack.addElement("filesToOpen");
                todo.start();
            }
        }
        catch (Exception aa) {
        }
    }

    private void doCompile() {
        try {
            // With an open editor the current file is compiled. Otherwise the main file is
            // compiled if one is set, else the project is built. In the build branch compileMain
            // and fromCtoR keep their earlier values.
            if (currentEditor >= 0) {
                compileMain = false;
                build = false;
                fromCtoR = false;
                compilep();
            }
            else {
                if (((Project)projects.elementAt(currentProject)).mainFile
                        .length() > 0) { // check for mainfile
                    compileMain = true;
                    build = false;
                    fromCtoR = false;
                    compilep();
                }
                else {
                    build = true;
                    compilep();
                }
            }
        }
        catch (Exception a) {
            log("doCompile", a);
        }
    }

    private void doCompileMain() {
        try {
            // check mainfile exists
            if (((Project)projects.elementAt(currentProject)).mainFile
                    .length() > 0) {
                compileMain = true;
                build = false;
                fromCtoR = false;
                compilep();
            }
            else {
                warningMessage("No main file set.");

            }
        }
        catch (Exception a) {
            log("doCompileMain", a);
        }
    }

    private void format() {
        try {
            setCursor2(3); // wait cursor
            editor(currentEditor).autoFormat();
            doColours(-1); // set colours
        }
        catch (Exception aa) {
            log("format", aa);
        }
        // Runs whether or not formatting failed, so the wait cursor is always cleared.
        setCursor2(0); // restore cursor

    }

    private void format2() {
        try {
            setCursor2(3); // wait cursor
            editor(currentEditor).needToSave = true;
            String tmp = clean2(editor(currentEditor).getAll2(), false);
            setCursor2(3);
            editor(currentEditor).setTxt(tmp, false);
            editor(currentEditor).setNeedToSave(true);
            editor(currentEditor).resetCaret();
            editor(currentEditor).resetUndo();
            if (useROLL) {
                editor(currentEditor).foldAll();
            }
        }
        catch (Exception a) {
            log("format2", a);
        }
        try {
            setCursor2(0); // normal cursor
            if (currentEditor >= 0) {
                editor(currentEditor).requestFocus();
            }
        }
        catch (Exception aaa) {
        }
    }

    private void importProject() {
        try {
            stack.addElement("importP");
            todo.start();
        }
        catch (Exception a) {
            log("importProject", a);
        }
    }

    private void exportProject(boolean jarOnly) {
        try {
            String zname = "";
            String fullName = "*.zip";
            if (jarOnly) {
                fullName = "*.jar";
            }
            zname = getZipFile(fullName, true);
            if (zname.toString().length() > 0) {
                setCursor2(3);
                String message = "";
                if (jarOnly) {
                    message = "Creating jar file " + zname + " ...";
                }
                else {
                    message = "Exporting project " + zname + " ...";
                }

                // The extension is dropped only if the last dot follows the last slash, so
                // "dir.v1/out" is kept whole. "out.zip" becomes "out" and the chosen suffix is
                // added back.
                int i = zname.lastIndexOf(".");
                if (i > zname.lastIndexOf("/")) {
                    zname = zname.substring(0, i);
                }
                String fileout;
                if (jarOnly) {
                    fileout = zname + ".jar";
                }
                else {
                    fileout = zname + ".zip";
                }

                boolean done = xp(jarOnly, fileout, false);
                if (done) {
                    progress(message);
                    TJIUtils.infoMsg(this, fileout + " saved ok.");
                }

            }
        }
        catch (Exception aaa) {
            log("exportProject", aaa);
        }
        try {
            // Runs after success or failure, so the cursor and focus are always restored.
            msgClrTimer.start();
            setCursor2(0);
            if (currentEditor >= 0) {
                editor(currentEditor).requestFocus();
            }
        }
        catch (Exception aaa) {
        }
    }

    // used by exportproject
    private Vector addInnerClasses(Vector files) {
        // For each .java file, lists its folder and adds the .class files named "Name$...":
        // "src/Foo.java" brings in "src/Foo$1.class" and "src/Foo$Bar.class". Paths with no folder
        // part are skipped.
        try {
            Vector nv = new Vector();
            for (int i = 0; i < files.size(); i++) {
                try {
                    String fname = files.elementAt(i).toString().trim();

                    if (fname.endsWith(".java")) {
                        fname = fname.replace('\\', '/');

                        int ii = fname.lastIndexOf("/");
                        if (ii > 0) {
                            String der = fname.substring(ii + 1, fname.length());
                            int iii = der.lastIndexOf(".");
                            if (iii > 0) {
                                der = der.substring(0, iii);
                            }
                            String der2 = fname.substring(0, fname.lastIndexOf("/"));
                            File f = new File(der2);
                            // list() gives null for a missing folder. The exception that follows
                            // is caught for that file alone.
                            String[] files2 = f.list();
                            for (int i2 = 0; i2 < files2.length; i2++) {
                                String fname2 = files2[i2];
                                if (fname2.endsWith(".class")) {
                                    fname2 = fname2.replace('\\', '/');
                                    String der23 = fname2.substring(fname2.lastIndexOf("/") + 1, fname2.length());
                                    int iii2 = der23.lastIndexOf(".");
                                    if (iii2 > 0) {
                                        der23 = der23.substring(0, iii2);
                                        if (der23.startsWith(der + "$")
                                                && der23.equals(der) == false) {
                                            if (!nv.contains(fname2)) {
                                                nv
                                                        .addElement(der2
                                                                + "/" + fname2);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception aa) {
                }

            }

            // now add
            for (int i = 0; i < nv.size(); i++) {
                // The names found are appended to the list passed in, which is also the list
                // returned.
                files.addElement(nv.elementAt(i));
            }
        }
        catch (Exception a2) {
            // On error an empty list is returned, so xp writes an archive with no entries.
            log("addInnerClasses", a2);
            return new Vector();
        }

        return files;
    }

    private void addManifest(ZipOutputStream zos) {
        try {
            // determine main class from path
            Project p = (Project)projects
                    .elementAt(currentProject);
            // Nothing is written when no main file is set, so the jar has no Main-Class.
            if (p.mainFile != null && p.mainFile.trim().length() > 0) {
                String mainClass = p.mainFile.trim().replace('\\', '/');
                if (p.pack != null && p.pack.trim().length() > 0) {
                    // With a package, the path is cut at the package folders and slashes become
                    // dots: "/p/src/com/x/Main.java" with "com.x" gives "com.x.Main.java". Without
                    // one, only the file name is kept.
                    int ii = mainClass.indexOf(p.pack.replace('.', '/'));
                    if (ii > 0) {
                        mainClass = mainClass.substring(ii, mainClass.length());
                    }
                    mainClass = mainClass.replace('/', '.');
                }
                else {
                    int ii = mainClass.lastIndexOf("/");
                    if (ii >= 0) {
                        mainClass = mainClass.substring(ii + 1,
                                mainClass.length());
                    }
                }
                ZipEntry ze = new ZipEntry("META-INF/MANIFEST.MF");
                zos.putNextEntry(ze);
                // strip .java
                int i = mainClass.lastIndexOf(".");
                if (i > 0) {
                    mainClass = mainClass.substring(0, i);
                }
                StringBuffer sb = new StringBuffer(
                        "Manifest-Version: 1.0\nMain-Class: ");
                sb.append(mainClass);
                sb.append("\n");
                String str = sb.toString();
                zos.write(str.getBytes(), 0, str.length());
                zos.flush();
                zos.closeEntry();
            }
        }
        catch (Exception a) {
            log("addManifest", a);
        }
    }

    public boolean xp(boolean jarOnly, String fileout, boolean nohtm) {
        boolean success = false;
        boolean added = false;
        haltTimers();

        try {
            Vector files = project(currentProject) .getFiles();
            if (files != null) {
                if (jarOnly) {
                    files = addInnerClasses(files);
                }

                ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(
                        fileout));
                if (jarOnly) {
                    zos = new JarOutputStream(new FileOutputStream(fileout));
                }

                // add the project file entry

                int st = -1;
                // For zips st starts at -1, so index -1 writes "projects/<name>.proj" first. Jars
                // leave it out.
                if (jarOnly) {
                    st = 0;
                }

                for (int i = st; i < files.size(); i++) {
                    String fname = "";
                    if (i < 0) {
                        fname = "projects/"
                                + statusBar.getProjectField() + ".proj";
                    }
                    else {
                        fname = files.elementAt(i).toString();
                    }
                    // fn is taken before ".java" is swapped for ".class", so the extension tests
                    // see the listed name.
                    String fn = fname.toLowerCase();
                    // With nohtm set, .class, .jar, .jpg and .gif files are left out.
                    if (nohtm
                            && (fn.endsWith(".class") || fn.endsWith(".jar")
                                    || fn.endsWith(".jpg") || fn.endsWith(".gif"))) {
                        continue;
                    }
                    // For jars each source path is swapped for the class file at the same path, so
                    // classes must sit beside their sources.
                    if (jarOnly) {
                        // replace java for class
                        int ii = fname.lastIndexOf(".java");
                        if (ii > 0) {
                            String der = fname.substring(0, ii);
                            fname = der + ".class";
                        }
                    }
                    boolean htm = false;
                    if (fn.endsWith(".html") || fn.endsWith(".htm")
                            || fn.endsWith(".jsp")) {
                        htm = true;
                    }
                    File file = new File(fname);
                    // Listed files that do not exist are skipped without notice.
                    if (file.exists()) {
                        FileInputStream fis = new FileInputStream(fname);
                        String s1 = fname.replace('\\', '/');
                        Project p = (Project)projects
                                .elementAt(currentProject);
                        // With a package set and a type other than 4, 7 or 8, the entry name
                        // starts at the package folders, falling back to the bare name. Types 4, 7
                        // and 8 keep the path from "web/": "/p/web/a.html" gives "web/a.html".
                        // Other types use the bare name, and the project entry keeps its
                        // "projects/" path.
                        if (p.pack.trim().length() > 0
                                && projectType() != 4
                                && projectType() != 7
                                && projectType() != 8) {
                            int ii = s1.indexOf(p.pack.replace('.', '/'));
                            if (ii > 0) {
                                s1 = s1.substring(ii - 0, s1.length());
                            }
                            else {
                                ii = s1.lastIndexOf("/");
                                if (ii >= 0) {
                                    s1 = s1.substring(ii + 1, s1.length());
                                }
                            }
                        }
                        else if (projectType() != 4
                                && projectType() != 7) {
                            if (projectType() == 8) {
                                int ii = s1.indexOf("/web/");
                                if (ii >= 0) {
                                    s1 = s1.substring(ii + 1, s1.length());
                                }
                            }
                            else if (i >= 0) {
                                int ii = s1.lastIndexOf("/");
                                if (ii > 0) {
                                    s1 = s1.substring(ii + 1, s1.length());
                                }
                            }
                        }
                        else {
                            int ii = s1.indexOf("/web/");
                            if (ii >= 0) {
                                s1 = s1.substring(ii + 1, s1.length());
                            }
                        }

                        // if is jar, add manifest

                        if (jarOnly && added == false) {
                            addManifest(zos);
                            added = true;
                        }

                        try {

                            // Two files mapping to the same entry name make putNextEntry throw a
                            // ZipException, and that file is skipped by the catch below.
                            ZipEntry ze = new ZipEntry(s1);
                            zos.putNextEntry(ze);
                            BufferedInputStream in = new BufferedInputStream(
                                    fis, 8192);
                            byte b[] = new byte[8192];
                            int n = 1;
                            // Copies in 8192-byte blocks until read returns -1 at end of file.
                            while (n > 0) {
                                n = in.read(b, 0, 8192);
                                if (n > 0) {
                                    zos.write(b, 0, n);
                                }
                            }
                            zos.flush();
                            zos.closeEntry();
                            fis.close();
                        }
                        catch (Exception aa) {
                            // A failed entry is closed and the loop moves on, so the archive can
                            // hold a partial entry.
                            try {
                                fis.close();
                                zos.flush();
                                zos.closeEntry();
                            }
                            catch (Exception aaa) {
                            }
                        }
                    }
                }
                zos.close();
                // success is true only when the stream closed without error. resumeTimers runs in
                // every case.
                success = true;
            }
        }
        catch (Exception xa) {
            log("xp()", xa);
        }

        resumeTimers();

        return success;
    }

}
