import com.torralin.tji.TJI;
import java.awt.Cursor;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

public class  Ide extends MyJFrame 
            implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener,
               TJI, MenuListener, GuruHolder, GDHolder{

    public StatusBar statusBar;

    Hashtable tabshash = new Hashtable();
    static boolean express = true; 

    Compiling2 compiler2  = null;

    public FileTree fileTree = null;
    RunJava runJava;
    public CurrentFileTree currentFileTree;
    public Vector projects;
    private int i = 0;

    public int errorNo = 0;
    public int currentEditor = -1;
    private StringBuffer className = new StringBuffer("");
    boolean compileOk;
    boolean fromCtoR = false;
    boolean needToCompile = true;
    boolean build = false;
    boolean bbc = true;

    private Vector stack = new Vector();
    private Timer todo;
    public Timer msgClrTimer;

    public static HttpServer server;
    public static NSB nsb;

  
   /**
    * Runs after a compile. It clears old error marks, counts the new errors, and then either marks
    * sources as compiled or shows the errors.
    */
   private void showParseErrors() {
    try {
        bbc = true;
        nsb.setText("");
        Project project = (Project)projects.elementAt(currentProject);

        compiler2.getIOE().indexOf("CreateProcess");

        msgClrTimer.stop();
   
        // clear box - set scerr for all java tabs
        for (int i = 0 ; i < tabPane.getTabCount() ; i++){
                if (editor(i).getEditorFilename().toString().trim().endsWith(".java")){
                    editor(i).scerr = false;
                    editor(i).lnch = true;
                      editor(i).resetErrs();
                    }
               }
            updateTabs();

            errorNo = 0;

            int to = parseAllErrors2(true);

            int tot = pae2(to);
            compiler2.setTotalErrors(tot);

            // Only an error-free compile clears the ntch entries for the compiled files.
            if (tot == 0){

                 updateNTCH(project, compiler2.getArg());

                 doClass(statusBar.getProjectField() + ".proj");

             
                tabPane2.setSelectedIndex(0);
                currentFileTree.tabs.setSelectedIndex(0);

                currentFileTree.paintImmediately(0, 0, currentFileTree.getWidth()-1, currentFileTree.getHeight()-1);

                    if (cParse && currentEditor >= 0){
                    }
            }

            // With errors, the method returns here, so compileOk and the queued steps are left as
            // they were.
            if (tot > 0){
                areErrors2();
                return;
            }

            if (compiler2.majorError.length() > 0){
                    stack.removeAllElements();

                    if (todo.isRunning()){
                        todo.stop();
                        }
                    compileOk = false;
                }else{
                    if (compiler2.errs.length() > 0){
                        stack.removeAllElements();
                        if (todo.isRunning()){
                            todo.stop();
                            }
                       compileOk = false;
                        }else{
                             setCursor2(Cursor.DEFAULT_CURSOR);
                             compileOk = true;
                             String mess2 = "";
                             // A build clears all editors. Otherwise only the current editor is
                             // marked as compiled.
                             if (build){
                                 allClear();
                                 }else{
                                        editor(currentEditor).scerr = false;
                                        editor(currentEditor).nyc = true;
                                        }
                             }
            }
        try {
            updateTabs();
            }catch (Exception e){ }


        if (project.projectType == 7){
            if (needToBuildServlets()){
                }
        }
    }catch (Exception e){
            log("compilep3()", e);
        }
    }

    private void buildServlets3(){
        try {
        tabPane2.setSelectedIndex(0);
        tabPane2.paintImmediately(0, 0, tabPane2.getWidth()-1, tabPane2.getHeight()-1);

        currentFileTree.tabs.setSelectedIndex(3);

        currentFileTree.tabs.paintImmediately(0, 0, 
                        currentFileTree.tabs.getWidth()-1,
                        currentFileTree.tabs.getHeight()-1);

        setCursor(Cursor.DEFAULT_CURSOR);
        resumeTimers();
        
        if (currentEditor >= 0){
                editor(currentEditor).requestFocus();       
            }

        stack.addElement("buildServlets");
        todo.start();

        }catch (Exception e){}
    }

    /**
     * Splits the compiler argument string at each ".java" and removes every file name found from
     * project.ntch, so a successful compile clears the forced-recompile marks. For example,
     * "\"a/B.java\" \"C.java\"" removes "a/B.java" and then "C.java"; the leftover "\"" strips
     * down to empty and is skipped.
     */
    private void updateNTCH(Project project, String need){
        try {
        int has_java = 0;
        int endx = 0;
         String worker = "";
        
           while (has_java >= 0 && endx < 10000){
                endx++;
                has_java = need.indexOf(".java");

                // A match must be past index 0. The piece up to and including ".java" becomes
                // worker, and need keeps only the rest.
                if (has_java > 0){
                    worker = need.substring(0, has_java + 5).trim();
                    need = need.substring(has_java + 5, need.length());
                    has_java = 0;
                }else{
                     // With no further ".java", the whole remainder is used as one name, so any
                     // trailing non-empty text is also removed from ntch.
                     worker = need.trim();
                }

                // strip leading quotes and spaces
                for (endx = 0 ; endx < 10000 && worker.length() > 0 && 
                        (worker.startsWith("\"") || worker.startsWith(" ")); endx++){


                    worker = worker.substring(1, worker.length());
                }
              
                if (worker.length() > 0){
                    project.ntch.remove(worker);
                }
           }

       
    }catch (Exception e) {
       }  
    
        
    }
    
   
    /**
     * The run is queued only when a compile that came from a run request succeeded, or when
     * runJspAfter is set. runJspAfter is cleared, so it triggers once.
     */
    private void beginRun() {
        try {
        if (currentEditor >= 0){
            if (isMain()){
                needToCompile = false;
                }
            }

        resumeTimers();
        setCursor2(Cursor.DEFAULT_CURSOR);
        // && binds tighter than ||, so runJspAfter alone is enough.
        if (fromCtoR && compileOk || runJspAfter){
                 runJspAfter = false;
                stack.addElement("runp");
                if (!todo.isRunning()){
                    todo.start();
                    }
        }
            if (currentEditor >= 0){
                editor(currentEditor).requestFocus();
            }
    }catch (Exception e) { }
   }

   /**
    * The second try always runs, so timers and cursor are restored even when buildServlets2
    * throws.
    */
   private void buildServlets() {
    try {
        if (buildServlets2()){
            beginRun();
            }
    }catch (Exception e) {    }

    try {
       setCursor(Cursor.DEFAULT_CURSOR);
       resumeTimers();
       if (currentEditor >= 0){
                editor(currentEditor).requestFocus();       
            }
    }catch (Exception e){       }
   }

   /**
    * A plain text search of the editor contents, so a match inside a comment or a string also
    * counts.
    */
   private boolean isMain(){
   boolean returnValue = false;
      try {
        if (currentEditor < 0){
            return false;
            }

      String all = editor(currentEditor).getAll();
      if (all.indexOf("void main(", 0) != -1){
            returnValue = true;
            }
      if (all.indexOf("static main(", 0) != -1){
            returnValue = true;
            }
     }catch (Exception ex) {
        log("isMain()", ex);
        }
    return returnValue;
   }

   boolean cParse = true;

   /**
    * Lists the .java and .jsp files whose class files are up to date. A null tree, a null list or
    * an empty list gives an empty Vector, not null.
    */
   public  Vector compiledSources(){
        Vector returnValue = null;
        try {
                returnValue =  new Vector();
                if (currentFileTree == null){
                    return returnValue;
                    }
                Vector cpFiles = currentFileTree.getCPFiles();
                if (cpFiles == null){
                    return returnValue;
                    }
                int jj = cpFiles.size();
                if (jj <= 0){
                    return returnValue;
                    }
                for (int i = 0 ; i < jj ; i++){
                    Object ot = cpFiles.elementAt(i);
                    if (ot == null){
                        continue;
                        }                    
                    String spare = ot.toString();
                     if (spare != null){
                        if (spare.endsWith(".java") || spare.endsWith(".jsp")){    
                            String spr = spare;          
                            if (spr == null || spr.length() == 0){
                                continue;
                                }
                            boolean needThisCompile = true;
                            try {
                                needThisCompile = compileDate(spr);
                            }catch (Exception ex){
                                needThisCompile = true;
                                }
                            if (!needThisCompile){
                                    returnValue.addElement(spare);
                                    }
                                }
                           }
                }
            }catch (Exception e){
                log("compiledSources()", e); 
                }
            return returnValue;
    }

   
   /**
    * True as soon as one .java or .jsp file needs compiling. A failed date check counts as needing
    * it.
    */
   public boolean needToBuild(){
        boolean returnValue = false;
        try {
                if (currentFileTree == null){
                    return returnValue;
                    }
                Vector  cpFiles = currentFileTree.getCPFiles();
                if (cpFiles == null){
                    return returnValue;
                    }
                int jj = cpFiles.size();
                if (jj <= 0){
                    return returnValue;
                    }
                for (int i = 0 ; i < jj ; i++){
                    Object ot = cpFiles.elementAt(i);
                    if (ot == null){
                        continue;
                        }                    
                    String spare = ot.toString();
                     if (spare != null){
                        if (spare.endsWith(".java") || spare.endsWith(".jsp")){    
                            String spr = spare;          
                            if (spr == null || spr.length() == 0){
                                continue;
                                }
                            boolean needThisCompile = true;
                            try {
                                needThisCompile = compileDate(spr);
                            }catch (Exception ex){
                                needThisCompile = true;
                                }
                            if (needThisCompile){
                                    returnValue = true;
                                    return returnValue;
                                    }
                                }
                           }
                }
            }catch (Exception e){
                log("compiledSources()", e); 
                }
            return returnValue;
    }
   
  
    /**
     * Returns 1 if needToAsk() holds or any listed .java file is stale, 2 if only .jsp files are
     * stale, and 0 if nothing is stale. A .java result is never downgraded by a later .jsp. An
     * exception returns 0 and leaves compileOk unchanged.
     */
    private int needToCompile(){
        int returnValue = 0;
        try {
           int canCount = 0;
           if (needToAsk()){
            return 1;
                }
           Vector  cpFiles = currentFileTree.getCPFiles();
           int jj = cpFiles.size();
           if (jj > 0){
               for (int i = 0 ; i < (jj - canCount) ; i++){
                   String spr = cpFiles.elementAt(i).toString();
                   if (spr.endsWith(".java") || spr.endsWith(".jsp")){
                   if (compileDate(spr)){
                       if (spr.endsWith(".java")){
                            returnValue = 1;
                           }
                       if (spr.endsWith(".jsp") && returnValue == 0){
                            returnValue = 2;
                           }
                   }
                    }
               }
           }
           // Nothing to compile, so the run can go ahead as if a compile succeeded.
           if (returnValue == 0){
                 compileOk = true;
             }
        }catch (Exception e){
                log("needToCompile()", e); 
                }
        return returnValue;
    }

   /**
    * The extension is dropped first, so compileDate always checks this name against its .java
    * source.
    */
   private boolean needToCompileThis(String name){
   boolean ret = false;
    try {
        ret = compileDate(removeExtention(name));
    }catch (Exception e){
        log("needToCompileThis()", e);
        }
    return ret;
  }

  /**
   * Cuts at the last dot anywhere in the string, including a dot in a directory name. A name whose
   * only dot is at index 0 is kept whole. For example, "a/B.java" gives "a/B".
   */
  private String removeExtention(String name){
     String ret = name;
     try {
     int i = name.lastIndexOf(".");
     if (i > 0){
        ret = name.substring(0, i);
    }
     }catch (Exception e){
            log("removeExtention()", e);
        }
    return ret;
  }

  /**
   * Returns true when the file must be compiled. That is the case for a null name, a missing
   * source, a missing class file, a source newer than its class file, or an entry in project.ntch.
   * Any exception also counts as "compile".
   */
  private boolean compileDate(String name){
   boolean ret = true;
   if (name == null){
    return ret;
    }
  try {
    // Whether this is JSP is decided from the name as passed in. A name with no extension is
    // checked as a .java source.
    boolean js = false;
    if (name.endsWith(".jsp")){
        js = true;
        }
    Project project = (Project)projects.elementAt(currentProject);
    String probe = name.trim();
    if (probe.endsWith(".java")){
        probe = removeExtention(probe);
    }
    if (probe.endsWith(".jsp")){
        probe = removeExtention(probe);
    }
    long jdate = 0;
    File f1 = new File(probe + ".java");
    if (js){
      f1 = new File(probe + ".jsp");
      }

    if (f1 == null || !f1.exists()){
        return true;
        }

    jdate = f1.lastModified();
    long cdate = 0;
    File f2 = new File(probe + ".class");
    
     if (js){
        // JSP classes live under the project's web folder with "_" added. For example, probe
        // "c:\\p\\index" gives pSt "/index" (the slash is kept), so the class file is homePath +
        // "/web/" + name + "/WEB-INF/classes/index_.class".
        String pSt = probe.replace('\\', '/');
        int ix = pSt.lastIndexOf("/");
        if (ix > 0){
            pSt = pSt.substring(ix, pSt.length());
            }
        String f2s = homePath + "/web/" + project.name + "/WEB-INF/classes" +
              pSt + "_.class";
        f2 = new File(f2s);
        }
    
    if (f2 == null || !f2.exists()){
       return true;
       }
    cdate = f2.lastModified();
    if (jdate > cdate){
        return true;
        }else{
            // Even an up-to-date class is rebuilt while ntch still holds this source under either
            // extension. updateNTCH removes such entries after an error-free compile.
            if (project.ntch != null){
              if (project.ntch.get(probe + ".java") != null ||
                  project.ntch.get(probe + ".jsp") != null){
                 return true;
            }
        }
    ret = false;
    }
   }catch (Exception e){
    log("compileDate()", e);
    ret = true;
   }
  return ret;
 }

 /**
  * Same cut as removeExtention but without logging. A null value comes back as null.
  */
 private String trimit(String val){
    try {
    int ff = val.lastIndexOf(".");
    if (ff > 0){
        val = val.substring(0, ff);
    }
    }catch (Exception e){

    }
    return val;
 }


   private void closeJSPServletEds(){
    try {
    if (tabPane != null){
        for (int i = 0 ; i < tabPane.getTabCount() ; i++){
            try {
                if (editor(i).getEditorFilename().toString().endsWith("_.java")){
                    if (editor(i).ef){
                        closeEd(i);
                        }
                    }
                }catch (Exception e){
                }
            }
          }
    }catch (Exception e){

    }
   }


 boolean inRunP = false;
 /**
  * -1 means no project. elementAt(-1) throws, and the exception lands in the caller's catch.
  */
 int currentProject = -1;
   
  /**
   * Dispatches on projectType(). The messages show 7 as JSP, 4 as servlets, 5 as utilities and 8
   * as tag handlers; 2 builds an applet page, and any other type runs a main class through the
   * "runp1" step.
   */
  public void runp(boolean withMain, boolean force) {
 
   try {
    int toX = -1;
    try {
        // A missing "web" tab leaves toX at -1.
        toX  = ((Integer)tabshash.get("web")).intValue();
    }catch (Exception ex){
        }
   if (projectType() == 7 || projectType() == 4){
        // In express mode without a web tab, the run stops with a warning until the server exists;
        // otherwise the tab is created.
        if (express && toX < 0){
            if (server == null){
                try {
                    warningMessage("The Web Browser is not yet ready.");
                    resumeTimers();
                    if (currentEditor >= 0){
                        editor(currentEditor).requestFocus();       
                    }
                    return;
               }catch (Exception e){
                    return;
               }

              }else{                                         // express but no web
                setupWebTab();
              }
            }
    }


  String spare = "";
  className.setLength(0);
  Project project = (Project)projects.elementAt(currentProject);
    try {
      // A project with exactly one Java file and no main file takes that file as its main file.
      if (project.mainFile.length() == 0 && project.getJavaFiles().size() == 1){
            project.mainFile = project.getJavaFiles().elementAt(0).toString();
            uft(); 
            }
    }catch (Exception e){ }

    try {
      if (project.mainFile.length() == 0 && project.appletFile.length() == 0){
            warningMessage("No 'main' file (start file) specified.\n" +
                        "Right-button mouse click on file list to set.");
            tabPane2.setSelectedIndex(0);
            resumeTimers();
            if (currentEditor >= 0){
                editor(currentEditor).requestFocus();       
            }
            return;
            }
    }catch (Exception e){ }



    if (projectType() == 7){
        // While logic is positive, JSP and servlet runs stop here with a warning.
        if (logic > 0){
            warningMessage("In the 'lite' version of the IDE\n" +
                        "JSP must be run in a separate browser."); 
            if (currentEditor >= 0){
                editor(currentEditor).requestFocus();       
            }
           return;
        }
             
        closeJSPServletEds();
      

        String toOut = "";
        inRunP = true;
        if (express){

            int ttt  = -1;
            try {
               ttt =  ((Integer)tabshash.get("web")).intValue();
            }catch (Exception ex){}
            // Tab index 0 is never selected here; only a found index above 0 is used.
            if (ttt > 0){
                mainTP.setSelectedIndex(ttt);
                }
               }
        // For JSP, the main file keeps its extension. For example, "pages/index.jsp" starts at
        // "index.jsp". With no main file, "default.html" is used and a warning is shown.
        if (project.mainFile.trim().length() > 0){
                toOut = project.mainFile.trim();
            }

        String file = toOut.replace('\\', '/');

         int st  = file.lastIndexOf("/");
         if (st >= 0){
                    file = file.substring(st + 1, file.length());         
                }



        if (file.length() > 0){
            final String file2 = file;
               // startAt runs later on the event dispatch thread; web.rf() below is called without
               // waiting for it.
               javax.swing.SwingUtilities.invokeLater(new Runnable() {
                 public void run(){
                      try {
                        nsb.setText("");
                        web.startAt(file2);
                      }catch (Exception ex){ }
                 }
              } );
            }else{
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                 public void run(){
                      try {
                        nsb.setText("");
                        web.startAt("default.html");
                      }catch (Exception ex){ }
                 }
              } );

                warningMessage("Use the 'main' button on the files tab\n" +
                               "to specify the starting page.");
                if (currentEditor >= 0){
                    editor(currentEditor).requestFocus();
                }
            }
        web.rf();
        return;
    }
   
   if (projectType() == 4){
       if (logic > 0){
            warningMessage("In the 'lite' version of the IDE\n" +
                        "servlets must be run in a separate browser.");
            if (currentEditor >= 0){
                editor(currentEditor).requestFocus();       
            }
           return;
        }

        String toOut = "";
        inRunP = true;
        if (express){
            int ttt  = -1;
            try {
               ttt =  ((Integer)tabshash.get("web")).intValue();
            }catch (Exception ex){}
            if (ttt > 0){
                mainTP.setSelectedIndex(ttt);
                }
        }else{
                mainTP.setSelectedIndex(6);
            }

        // For servlets, the applet file takes priority. The main file loses its extension, so
        // "src/com/Hello.java" starts at "Hello".
        if (project.appletFile.length() > 0){      // before main file
               toOut = project.appletFile;
            }else{
                if (project.mainFile.length() > 0){
                    int dot = project.mainFile.lastIndexOf(".");
                    if (dot > 0){
                        toOut = project.mainFile.substring(0, dot);  
                        }
                    }
            }

        String file = toOut.replace('\\', '/');

         int st  = file.lastIndexOf("/");
         if (st >= 0){
                    file = file.substring(st + 1, file.length());         
                }

        if (file.length() > 0){
            final String file2 = file;
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                 public void run(){
                      try {
                        nsb.setText("");
                        web.startAt(file2);
                      }catch (Exception ex){ }
                 }
              } );
            }
        web.rf();
        return;
    }
    
     if (projectType() == 5){
        warningMessage("Utilities can not be run directly.\n" +
                        "Utilities are used by runnable projects.");
        if (currentEditor >= 0){
            editor(currentEditor).requestFocus();       
        }
        return;
    }

     if (projectType() == 8){
        warningMessage("Tag Handlers can not be run directly.\n" +
                        "They are used by JSP projects.");
        if (currentEditor >= 0){
            editor(currentEditor).requestFocus();       
        }
        return;
    }
    
     if (projectType() == 6){
          setupPMTab();
          return;
    }

    if (projectType() == 2){
            // Page lookup order is the applet file, then the main file, then the current editor,
            // then the only HTML file, then the only Java file.
            if (project.appletFile.trim().length() > 0){
                         className.append(project.appletFile.trim().replace('\\', '/'));
                    }else{
                         String mtest = "";
                         if (project.mainFile.trim().length() > 0){
                            mtest = trimit(project.mainFile.trim().replace('\\', '/'));
                         }else{
                        if (currentEditor >= 0){
                                    mtest =  trimit(editor(currentEditor).getEditorDirectory().toString().trim() +
                                            "/" + editor(currentEditor).getEditorFilename().toString().trim().replace('\\', '/'));
                                }else{
                                    if (project.getHTMLFiles().size() == 1){
                                        mtest = project.getHTMLFiles().elementAt(0).toString().trim().replace('\\', '/');
                                    }else{
                                        if (project.getJavaFiles().size() == 1){
                                            mtest =  trimit(project.getJavaFiles().elementAt(0).toString().trim().replace('\\', '/'));
                                            }
                                    }  
                                }
                         }
                         // The warning does not stop the run; an empty mtest goes on to the page
                         // search below.
                         if (mtest.length() == 0){
                            setCursor2(Cursor.DEFAULT_CURSOR);
                            warningMessage("No 'html' or 'main' file set.\n" +
                                        "See buttons below file lists.");    
                             }

                         // An .html or .htm name is used as is. Otherwise "_run.html" is tried
                         // first, then ".html", and if neither exists a page is written.
                         if (mtest.toLowerCase().endsWith(".html") ||
                            mtest.toLowerCase().endsWith(".htm")){
                                spare = mtest;
                         }else{
                                spare = mtest + "_run.html";
                                File f2 = new File(spare);
                                if (f2.exists()){
                                    project.addFile(spare);
                                    project.appletFile = spare; 
                                }else{
                                    spare = mtest + ".html";
                                    f2 = new File(spare);
                                   if (f2.exists()){
                                    project.addFile(spare);
                                    project.appletFile = spare;
                                }
                            }

                        // no html page found, so generate one
                        if (!f2.exists()){
                          String myMain = mtest.replace('\\', '/');
                          int dot = myMain.lastIndexOf("/");
                          if (dot >= 0){
                             myMain = myMain.substring(dot + 1, myMain.length());
                            }
                         String pack = "";
                         String cb = "";
                         // With a package, code= names the class by its path inside the package,
                         // and the page is written next to the package root. For example, pack
                         // "com.x" and mtest "/proj/src/com/x/Foo" give code "com/x/Foo" and the
                         // page "/proj/src/Foo_run.html", with codebase set to projDir.
                         if (project.pack.trim().length() > 0){
                                pack = project.pack.trim();
                                myMain = (pack + "." + myMain).replace('.', '/');
                                mtest = mtest.replace('\\', '/');                    
                                String newpack = pack.replace('.', '/');

                                if (mtest.indexOf("/" + newpack + "/") >= 0){
                                    int ix = mtest.indexOf("/" + newpack + "/");
                                    String fp = mtest.substring(0, ix);
                                    // The skipped length, 2 + newpack.length(), covers "/com/x/":
                                    // the package path plus both slashes.
                                    String fp2 = mtest.substring(ix + 2 + 
                                        newpack.length(), mtest.length());
                                    mtest = fp + "/" + fp2;                              
                                    }
                                cb = " codebase='" + project.projDir.trim() + "'";
                            }
                         spare = mtest + "_run.html";
                         String title = "Applet " + project.name;
                         String first = "<html>\n" + 
                                        "<head>\n" + 
                                        "<title>" + title + "</title>\n" +
                                        "</head>\n" + 
                                        "<body>\n" + 
                                        "<p align='center'>\n" +
                                        "<font color='#880088' size='5'>\n" +
                                        "<b>Applet</b>\n" +
                                        "</font>\n" +
                                        "</p>\n" +
                                        "<br>\n" +
                                        "<applet align='center' width='700' height='500' code='";
                            String last = "'" + cb + ">\n" +
                                            "applet\n" +
                                            "</applet>\n" +        
                                            "</body>\n" +
                                            "</html>";
                            String html = first + myMain + last;   
                            TJIUtils.writeFile(spare, html);
                            project.addFile(spare);
                            project.appletFile = spare;
                            try {
                                fileTree.needToTree = true;
                             }catch (Exception e){}
                             saveProject3();
                            }
                    }
                        className.append(spare);
                        } 
                        // Splits the page path into aDir and a bare file name. For example,
                        // "/proj/src/Foo_run.html" gives aDir "/proj/src" and className
                        // "Foo_run.html".
                        String all = className.toString().replace('\\', '/');
                    int ind = all.lastIndexOf("/");
                    if (ind >= 0){
                        aDir = all.substring(0, ind);
                        className.setLength(0);
                        className.append(all.substring(ind + 1, all.length()));              
                    }
     
        if (currentEditor >= 0){
                       editor(currentEditor).requestFocus();     
                    }
        spare = addCPs(getClassPath());
        runJava.appletProg = "java -jar \"" +
                         homePath2 + "\"/ar.jar \"" + homePath + "\" \"" + project.appletFile + "\" \"" +
                         project.projDir + "\" " + "xxx" + " \"" + spare + "\" " + project.name;
        }else{

    if (project.mainFile.trim().length() > 0){
             spare = trimit(project.mainFile.trim().replace('\\', '/'));
             className.append(spare);
             }else{
             if (currentEditor >= 0){
                         spare =  editor(currentEditor).getEditorDirectory().toString().trim() + 
                                 "/" + editor(currentEditor).getEditorFilename().toString().trim().replace('\\', '/');
                     }else{
                        if (project.getJavaFiles().size() == 1){
                            spare = project.getJavaFiles().elementAt(0).toString().trim().replace('\\', '/');             
                        }
                     } 
                     // As with applets, the warning does not end the run.
                     if (spare.length() == 0){
                        setCursor2(Cursor.DEFAULT_CURSOR);
                        warningMessage("No 'main' file set.\n" +
                                    "See buttons below file lists.");    
                     }
             spare = trimit(spare);
             className.append(spare);
            }

      String myMain = className.toString().replace('\\', '/');
      aDir = "";
       int dot = myMain.lastIndexOf("/");
          if (dot > 0){
                    aDir = myMain.substring(0, dot);
                }

            // With a package, aDir stops before the first match of the package path, and the class
            // name keeps the path. For example, "/proj/src/com/x/Main" gives aDir "/proj/src" and
            // "com/x/Main". If the path is not found, myMain stays whole.
            project.pack = project.pack.trim();
            if (project.pack.length() > 0){
                dot = myMain.indexOf(project.pack.replace('.', '/'));
                if (dot > 0){
                   aDir = myMain.substring(0, dot);
                   if (aDir.endsWith("/")){
                        aDir = aDir.substring(0, aDir.length() - 1);
                        }
                    myMain = myMain.substring(dot, myMain.length());
                   }
                }else{
                  // Without a package, only the bare class name remains; aDir was already set to
                  // its folder.
                  dot = myMain.lastIndexOf("/");
                  if (dot >= 0){
                     myMain = myMain.substring(dot + 1, myMain.length());
                    }
                }
         className.setLength(0);
         className.append(myMain);
        }

        haltTimers();
        setCursor2(Cursor.WAIT_CURSOR);

        // compileOk is set before the step is queued so that "runp1" sees a usable state.
        compileOk = true;
        stack.addElement("runp1");
        todo.start();
               
    }catch (Exception e) { 
        log("runp()", e);
    }
    // Reached on every path that does not return early, including right after "runp1" is queued
    // and after an exception, so timers and the cursor are restored each time.
    try {
        resumeTimers();
        setCursor2(Cursor.DEFAULT_CURSOR);
        if (currentEditor >= 0){
                editor(currentEditor).requestFocus();     
            }
   }catch (Exception e){
        System.out.println("ex518 " + e);
    }
  }

  public String homePath2 = "";
  public String aDir = "";
  public String homePath = "";
  public JTabbedPane tabPane;               
  public JTabbedPane tabPane2;

  boolean runJspAfter = false;



  public JTabbedPane mainTP;
  public static Web web;

   int logic = 1;
   public Log log;


}
