import com.torralin.tji.TJI;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

/**
 * Main IDE window. Extends MyJFrame.
 **/
public class Ide extends MyJFrame implements ActionListener, ChangeListener,
    AdjustmentListener , DropTargetListener , TJI, MenuListener,GuruHolder,GDHolder{

    Hashtable tabshash=new Hashtable();
    String dbd="";
    String dpa="";
    private Help help2;
    public FileTree fileTree=null;
    IdeToolBar toolBar;                     // Toolbar
    public  Menubar menuBar;                     // menubar
    public StatusBar statusBar;                  // Status bar
    private ProceedYesNoCancel proceedYNC;
    public CurrentFileTree currentFileTree;    // tree showing current project contents
    public Guru_tree2 guru;
    public ErrorTree errorTree;
    private GUI gui;
    public Vector projects;         // open projects
    private int i=0;
    public int currentEditor = -1;
    public int mfnt = 4;   // default font 4
    public  int msiz = 2;
    public  int mtab = 2;         //tab
    boolean bbc=true;
    boolean loadLP=true;         //  toggles load at start last proj
    boolean fromSetLater=false;  // true if new proj called from 'set later'
    public boolean syntax=true;  // toggles syntax colouring
    private Timer todo;
    public JTabbedPane tabPane2;
      public String newTitle;    // temp for new project
    public String proj;          // current project
    public String homePath="";
    public String javaDocPath="";
    private String swingDocPath="c:/jdk1.3.1/docs/api";
    private Vector stack=new Vector();
    private int viewType=0;
    private  boolean busy=false;
    private boolean busy2=false;
    public  JTabbedPane mainTP;
    public  boolean mode1=true;
    boolean cParse=true;
    int sessionTO=0;    //time-out
    public boolean foldOnLoad=false;
    public boolean useWC=true;
    static boolean lite=true;
    public  Log log;
    boolean promptToSave=false;
    boolean nu=true;
    static String TIT="TJI Java IDE SL (Super Lite version)";
    int ptOrig=0;
    int currentProject=-1;
    int dpt;
    static URLClassLoader CL2=null;
    /**
     * Asks for the Javadoc root and stores it without a trailing slash. The help viewer and guru
     * are updated only when the path actually changes.
     */
    private void setDocPath(){
        try{
            String input=TJIUtils.userIP(" "+TIT,"Enter Path to Java Documentation"+
                "\n(up to and including 'api')",javaDocPath,this);
            // "***" is the dialog's cancel result; an empty answer also leaves the path unchanged.
            if (input==null || input.equals("") || input.equals("***")) return;
            input=input.replace('\\','/');
            // The length check keeps a lone "/" intact. For example "c:\docs\api\" becomes
            // "c:/docs/api".
            if (input.length()>1 && input.charAt(input.length()-1)=='/'){
                input=input.substring(0,input.length()-1);
            }
            if (!input.equals(javaDocPath)){
                javaDocPath=input;
                if (help2 !=null){
                    help2.setJavaDocPath(input);
                }
                if (guru !=null){
                    guru.setPaths(javaDocPath,javaDocPath);
                }
            }
        } catch (Exception e){log("setDocPath()",e);}
    }
    @Override
    public String getCurrentDirectory(){ //i.e. ide dir
        String dir="";
        String userDir="";
        try{
            userDir=System.getProperty("user.dir");
            userDir=userDir.trim().replace('\\','/');
        } catch (Exception e2){}
        if (userDir==null) userDir="";
        if (userDir.length()>0) return  userDir;
        try{
            File f=new File(".");
            String delim=f.separator;
            int pos= f.getAbsolutePath().lastIndexOf( delim);
            try{
                dir=f.getAbsolutePath().substring(0,pos);
            } catch (Exception e){
            }
        } catch (Exception e){
                log("getCurrentDirectory()",e);
        }
        return dir;
    }
    private void fileCopy(String fNameI, String fNameO){
        try{
            TJIUtils.copyDataFile(fNameI, fNameO);
        } catch (Exception e){log("fileCopy()",e);}
    }
    private void newProject(){
        try{
            if (errorTree !=null) errorTree.clear();
            stack.addElement("newProject");
            todo.start();
        } catch (Exception e){log("newProject()",e);}
    }
    private void newProject2(){
        try{
            if (tabPane2 !=null) tabPane2.setSelectedIndex(0);
            busy=false;
            busy2=false;
            // Clears the queued request and stops the timer first, so the dialog is not triggered
            // again while it is open.
            stack.removeAllElements();
            todo.stop();
            Vector vec1=new Vector();
            vec1.add("No  - Start Empty");
            vec1.add("Yes - Console Project");
            vec1.add("Yes - Applet Project");
            vec1.add("Yes - Application");
            if (!lite){
                vec1.add("Yes - Servlet Project");
                vec1.add("Yes - Jsp Project");
                vec1.add("Yes - Jsp Tag Handler Project");
                vec1.add("Yes - PlugIn Project");
                vec1.add("Yes - Turtle Graphics Project");
            }
            //Ask if want basic class skeleton files created ...
            int opt=new ProjOpts(this,"Create framework files ?",vec1,3).getSelection();
            // map menu position to project type
            if (opt==8) opt=99;
            else
            if (opt==5) opt=7;
            else
            if (opt==6) opt=8;
            else
            if (opt==7) opt=6;

            if (opt<0){
                return;
            }
            //
            dpt=opt;
            // ptOrig keeps the original choice. A value of 0 later means "create no framework
            // files", even after dpt is replaced by the type chosen below.
            ptOrig=dpt;
            if (dpt==0){
                //ask what type of project to create...
                Vector vec=new Vector();
                vec.add("Console");
                vec.add("Applet");
                vec.add("Application");
                vec.add("Servlet");
                vec.add("Utilities");
                vec.add("PlugIn");
                vec.add("Jsp");
                vec.add("Jsp Tag Handlers");
                int opt2=new ProjOpts(this,"Set project type ...",vec,-1).getSelection();
                if (opt2<0) return;
                // Converts the list index to a type number: index 0 gives 1 (console) and index 2
                // gives 3 (application). Only the application type enables the args and debug2
                // menu items.
                dpt=opt2+1; //1=console
                if (opt2==2) {
                    menuBar.args.setEnabled(true);
                    menuBar.debug2.setEnabled(true);
                }
                else {
                    menuBar.args.setEnabled(false);
                    menuBar.debug2.setEnabled(false);
                }
             }
            fromSetLater=false;
            newProject2a(false);
        } catch (Exception e){log("newProject2()",e);}
    }
    public boolean YoN(String msg){
        try{
            proceedYNC=new ProceedYesNoCancel(this," "+TIT,msg);
            // Response 0 is "Yes". A failed dialog counts as "No".
            return (proceedYNC.getResponse()==0);
        } catch (Exception e){log("YoN()",e);return false;}
    }
    private String replaceText(String infile, String replace, String with){
        try{
            infile=TJIUtils.replaceWith(infile,replace,with);
        } catch (Exception e){
            log("replaceText()",e);
        }
        return infile;
    }
    private void makeSkeleton(String srcDir, String destDir, String destDirH,
        String fName){
         makeSkeleton(srcDir, destDir,   destDirH,
        fName,false);
    }

    /**
     * Copies every template in srcDir into destDir and registers each file with the current
     * project. $name$ is replaced by fName. "package#" is replaced by the package as a prefix:
     * with fwdslashes, "projects.foo" gives "projects/foo/"; otherwise it gives "projects.foo.".
     * "package #" becomes a package declaration. With no package, both markers are removed. If the
     * template directory is missing, list() returns null and the whole call only logs an error.
     */
    private void makeSkeleton(String srcDir, String destDir, String destDirH,
        String fName, boolean fwdslashes){
        try{
            Project p=(Project)projects.elementAt(currentProject);
            //write all files in srcDir to destDir
            File f=new File(homePath+"/"+srcDir);
            String [] template=f.list();
            String fn="";
            for (int i=0;i<template.length;i++){
                fn=template[i].replace('\\','/');
                String content=quickRead2(srcDir+"/"+fn);
                if (content.indexOf("$name$")>=0){
                    content=replaceText(content,"$name$",fName);
                }
                if (content.indexOf("#")>=0){
                          if (p.pack.trim().length()==0){
                              content=replaceText(content,"\npackage #;","");
                              content=replaceText(content,"package#","");
                          } else {
                              if (fwdslashes==true){
                                  content=replaceText(content,"package#",p.pack.replace('.','/')+"/");
                              } else {
                                  content=replaceText(content,"package#",p.pack+".");
                              }
                              content=replaceText(content,"package #","package "+p.pack);
                          }
                }
                String dirNEW=destDir;
                String fn2=fn;
                int lastSlash=fn2.lastIndexOf("/");
                // Keeps only the last path segment of the template name.
                if (lastSlash>0){
                    fn2=fn2.substring(lastSlash+1,fn2.length());
                }
                String fName2=fn2;
                // An html template is renamed to <name>_run.html and written to destDirH rather
                // than destDir.
                if (fn2.endsWith(".html")){
                    fName2=fName+"_run.html";
                    dirNEW=destDirH;
                }
                if (fn2.endsWith(".java")){
                    fName2="";
                    // A .java file is named after the word following the first "class ". In
                    // "public class Foo extends", the substring from pos1+5 to the next space,
                    // trimmed, gives "Foo". If no name is found, the file is not written.
                    int pos1=content.indexOf("class ");
                    if (pos1>=0){
                        int pos2=content.indexOf(" ",pos1+7);
                        if (pos2>0){
                            fName2=content.substring(pos1+5,pos2).trim();
                            if (fName2.length()>0){
                                fName2=fName2+".java";
                            }
                        }
                    }
                }
                if (fName2.length()>0){
                    quickWrite(dirNEW,fName2,content);
                    p.addFile(dirNEW+"/"+fName2);
                }
            }
                try{
                    fileTree.needToTree=true;
                } catch (Exception e){}
            saveProject3();
        } catch (Exception e){log("makeSkeleton()",e);}
    }
    private void makeServlet(String dirNE, String fName){
        try{
            Project p=(Project)projects.elementAt(currentProject);
            projectType(4);
            homePath=homePath.replace('\\','/');
            if (homePath.endsWith("/"))
                homePath=homePath.substring(0,homePath.length()-1);
            // Servlet sources go under web/<name>/WEB-INF/classes, and the run page goes under
            // web/<name>. homePath is normalised first so these paths contain no doubled slash.
            makeSkeleton("templates/WEB-INF/classes",homePath+"/web/"+fName+"/WEB-INF/classes",
                homePath+"/web/"+fName,fName);
            p.autoChk();

            p.mainFile=homePath+"/web/"+fName+"/WEB-INF/classes/"+fName+".java";
            p.appletFile=homePath+"/web/"+fName+"/"+fName+"_run.html";
            saveProject3();
        } catch (Exception e){log("makeServlet()",e);}
    }

    private void makePlugin(String dirNE, String fName){
        try{
            Project p=(Project)projects.elementAt(currentProject);
            boolean use_gui=this.YoN("GUI based PlugIn ?");
            String s1="ide_30.java";
            String s2="";

            String testSrc="templates/plugins/non_gui";
            if (use_gui){
                s1="ide_31.java";
                testSrc="templates/plugins/gui";
            }
            projectType(6);
            homePath=homePath.replace('\\','/');
            if (homePath.endsWith("/")) homePath=homePath.substring(0,homePath.length()-1);
            makeSkeleton(testSrc,homePath+"/modules",homePath+"/modules",fName);
            p.autoChk();
            p.mainFile=homePath+"/modules/"+fName+".java";
            saveProject3();
        } catch (Exception e){log("makePlugin()",e);}
    }

    private void makeApplet(String dirNE, String fName){
        try{
            Project p=(Project)projects.elementAt(currentProject);
            boolean use_swing=this.YoN("Swing Style Applet ?");
            String s1="ide_6.java";
            String s2="ide_7.html";
            String testSrc="templates/applets/awt";
            if (use_swing){
                    s1="ide_11.java";
                testSrc="templates/applets/swing";
            }
            projectType(2);
            String dirNEH=dirNE;
            // The run page belongs at the package root, not in the package folder. With dirNE
            // "/p/src/projects/foo" and package "projects.foo", dirNEH becomes "/p/src".
            String dirH=p.pack.trim().replace('.','/');
            if (dirH.length()>0){
                int pos1=dirNEH.indexOf(dirH);

                if (pos1>=0){
                    dirNEH=dirNEH.substring(0,pos1);
                    if (dirNEH.endsWith("/")) dirNEH=dirNEH.substring(0,dirNEH.length()-1);
                }
            }

            // Uses slashes so "package#" yields a path such as "projects/foo/" inside the html
            // page.
            makeSkeleton(testSrc,dirNE,dirNEH,fName,true);
            p.autoChk();
            p.mainFile=dirNE+"/"+fName+".java";
            p.appletFile=dirNEH+"/"+fName+"_run.html";
            p.projDir=dirNEH;
            saveProject3();
        } catch (Exception e){log("makeApplet()",e);}
    }
    private void makeConsole(String dirNE, String fName){
        try{
            Project p=(Project)projects.elementAt(currentProject);
            projectType(1);
            makeSkeleton("templates/console",dirNE,dirNE,fName);
            p.autoChk();
            p.mainFile=dirNE+"/"+fName+".java";
            saveProject3();
        } catch (Exception e){log("makeConsole()",e);}
    }
    private void makeApplication(String dirNE, String fName){
        try{
            Project p=(Project)projects.elementAt(currentProject);
            projectType(3);
            boolean use_swing=this.YoN("Swing Style Application ?");
            String testSrc="templates/applications/swing";
            if (!use_swing){testSrc="templates/applications/awt";
            }
            makeSkeleton(testSrc,dirNE,dirNE,fName);
            p.autoChk();
            p.mainFile=dirNE+"/"+fName+".java";
            saveProject3();
        } catch (Exception e){log("makeApplication()",e);}
    }

    private void makeTurtle(String dirNE, String fName){
        try{
            Project p=(Project)projects.elementAt(currentProject);
            // Turtle projects are stored as application type 3; only the template set differs.
            projectType(3);
            String testSrc="templates/turtle";
            makeSkeleton(testSrc,dirNE,dirNE,fName);
            p.autoChk();
            p.mainFile=dirNE+"/"+fName+".java";
            saveProject3();
        } catch (Exception e){log("makeTurtle()",e);}
    }
    /**
     * Returns true only when the project was created. Cancel uses "***" at every prompt.
     */
    private boolean newProject2a(boolean quiet){boolean createdOK=false;
        try{
            String cs="";
            String cs2="";
            String cs3="";
            boolean ok=false;
            String defaultName="";
            while(!ok) {
                newTitle=TJIUtils.userIP(" "+TIT,"Enter Project Name",defaultName,this);
                if (newTitle.equals("***")){
                    ok=false;
                    resumeTimers();return false;
                }
                newTitle=newTitle.replace('\\','/');//e.g. in case enter j:/proj1
                int len=newTitle.length();
                if (len<=0)  {
                    return false;
                }

                cs=newTitle;


                int pos=cs.lastIndexOf("/");

                // The project name is the last path segment with its extension removed and its
                // first letter capitalised, with spaces turned into underscores. For example
                // "j:/work/my app.txt" gives "My_app".
                if (pos>=0 && pos<cs.length()-1) cs=cs.substring(pos+1,cs.length());
                pos=cs.lastIndexOf(".");

                if (pos>0) cs=cs.substring(0,pos);

                cs2=cs.substring(0,1).toUpperCase();
                cs3=cs.substring(1,cs.length());
                cs=(cs2+cs3).replace(' ','_');   //no spaces in entity name
                ok=true;
                String s5="";
                Vector vec=fileTree.getProjects();
                if (vec.size()>0){
                    for (int ii=0;ii<vec.size();ii++){
                        // Refuses a name that already has a .proj file in the file tree.
                        if (vec.elementAt(ii).toString().equals(cs+".proj")){
                            ok=false;
                            break;
                        }

                    }
                }

                if (!ok) {
                    this.warningMessage("Name already in use.");
                    resumeTimers();
                    return false;
                }
            }
            String s="";
            if (dpt==8){
                TJIUtils.infoMsg(this,"Select 'New' in the 'File' menu to add new Tag Handler source files to project.");
            }
            if (dpt==7){
                TJIUtils.infoMsg(this,"Select 'New' in the 'File' menu to add new JSP files to project.");
            }
            // Servlet, plugin and JSP projects get no package and no package prompt.
            if (dpt==4 || dpt==6 || dpt==7){
                s="";
            } else {
                s="";
                // The default package is "projects.<lower-case name>". A non-empty dpa template
                // replaces it, with [project_name] or project_name substituted, and "no package"
                // forces none.
                if (dpt>0) s="projects."+cs.trim().toLowerCase();     //package
                if (dpt==8) s="";
                if (dpa.trim().length()>0){
                    s=TJIUtils.replaceWith(TJIUtils.replaceWith(dpa.trim(),"[project_name]",cs.trim().toLowerCase()),
                        "project_name",cs.trim().toLowerCase());
                }
                if (dpa.equals("no package")) s="";
                String input="";
                // In quiet mode the prompt is skipped, so input stays "" and the project gets no
                // package.
                if (!quiet){
                    input=TJIUtils.userIP(" "+TIT,"Enter Package Name\n(blank for no package)",s,this);
                }
                if (input.equals("***")){
                    resumeTimers();return false;
                }
                s=input.trim();
            }
            String destDir=homePath;
            // dbd, when set, replaces homePath as the base directory.
            if (dbd.trim().length()>0) {
                destDir=dbd.trim();
            }
            if (dpt==7 || dpt==4){
                String s5=homePath+"/web/"+cs+"/WEB-INF/classes";
                File f5=new File(s5);
                if (!f5.exists()) f5.mkdirs();
                destDir=homePath+"/web/"+cs;
                // Servlet and JSP projects live in web/<name>, and a class loader is built over
                // that directory and web.
                CL2=this.getClassLoader(destDir,homePath+"/web");
            }
            if (dpt==8) {
                destDir=homePath+"/web/taghandlers";
                try{
                    if (s.length()>0) {
                        File f=new File(destDir+"/"+s.replace('.','/'));
                        if (!f.exists()) f.mkdirs();
                    }
                } catch (Exception e){}
            }
            if (dpt==6) destDir=homePath+"/modules";
            String dir1="";
            // Only console, applet, application, utilities and turtle projects let the user pick a
            // directory.
            if (dpt>0 && dpt!=4
                 && dpt!=6 && dpt!=7
                 && dpt!=8){
                SelDir sel=new SelDir(this, destDir,s,dpt);
                sel.setup();
                sel.show();
                dir1=sel.getDir().trim();
                if (dir1.equals("***") || dir1.length()==0)   {
                    if (currentEditor>=0) editor(currentEditor).requestFocus();

                    resumeTimers();
                    return false;
                }
                File f=new File(dir1);
                if (!f.exists()) {
                    proceedYNC=new ProceedYesNoCancel(this," "+TIT,
                        "Directory does not exist :\n$"+dir1+
                        "\nCreate it now ?");
                    int reply=proceedYNC.getResponse();
                    // Reply 0 means "create it"; any other reply aborts.
                    if (reply>=1){
                        if (currentEditor>=0) editor(currentEditor).requestFocus();
                        resumeTimers();
                        return false;
                    } else {
                        if (!f.mkdirs()){
                            TJIUtils.warningMsg(this,"Could not create directory:\n$"+dir1);
                            if (currentEditor>=0) editor(currentEditor).requestFocus();

                            resumeTimers();
                            return false;
                        }
                    }
                }
                if(dir1.length()==0)   {
                    if (currentEditor>=0) editor(currentEditor).requestFocus();

                    resumeTimers();
                    return false;
                }
                if (dir1.endsWith("/")) dir1=dir1.substring(0,dir1.length()-1);
            }
            String packDir=s.replace('.','/');
            if (dir1.endsWith("/")) dir1=dir1.substring(0,dir1.length()-1);
            String parentDir=dir1;
            if (s.length()>0){
                // If the chosen directory already ends with the package path, that path is removed
                // first so it is not doubled. For example "/src/projects/foo" with "projects.foo"
                // gives parentDir "/src" and dir1 "/src/projects/foo", not
                // ".../projects/foo/projects/foo".
                if (dir1.endsWith(packDir)) {
                    int len=dir1.length();
                    dir1=dir1.substring(0,len-packDir.length());
                    if (dir1.endsWith("/")) dir1=dir1.substring(0,dir1.length()-1);
                }
                parentDir=dir1;
                dir1=dir1+"/"+packDir;
            }
            File f=new File(dir1);f.mkdirs();
            String dir2ND=dir1;
            statusBar.setProjectField(cs);
            nu=true;
            proj=cs+".proj";
            createProjectPane(cs);
            Project p=(Project)projects.elementAt(currentProject);
            int pt2=dpt;
            // Turtle (99) is stored as application type 3.
            if (dpt==99) pt2=3;     //special case
            projectType(pt2);
            p.pack=s;
            // For web, plugin and tag-handler projects the project root is the fixed destination
            // directory, not the package parent.
            if (dpt==4 || dpt==6 || dpt==7
                 || dpt==8){
                parentDir=destDir;
            }
            p.projDir=parentDir;
            // Framework files are generated only if a template type was picked in the first
            // dialog.
            if (ptOrig>0){
                if (projectType()==1)  makeConsole(dir2ND,cs);
                if (projectType()==2)  makeApplet(dir2ND,cs);
                if (projectType()==3)  {
                    if (dpt==99) makeTurtle(dir2ND,cs);
                    else makeApplication(dir2ND,cs);
                }
                if (projectType()==4)  makeServlet(dir2ND,cs);
                if (projectType()==6)  makePlugin(dir2ND,cs);
            }

            doClass(statusBar.getProjectField()+".proj");
                tabPane2.setSelectedIndex(0);
                // JSP projects open on file-tree tab 3; all others open on tab 0.
                if (projectType()==7)  {
                    currentFileTree.tabs.setSelectedIndex(3);
                } else {
                    currentFileTree.tabs.setSelectedIndex(0);
                }

            toolBar.enableFiles(true);
            toolBar.enablePSC(true);
            menuBar.projectIsOpen(true);
            menuBar.allowFileOpen(true);
            menuBar.enableFSC(false);
            if (gui !=null){
                gui.enable(true);
            }

            setupGUI();
            try{                 // fileTree=null on start
                fileTree.needToTree=true;
            } catch (Exception e){}
            saveProject3();
            createdOK=true;
            bbc=true;
        } catch (Exception e){
            log("newProject2a()",e);
            resumeTimers();return false;}
        // Runs after both success and caught failure, so the uml tab follows whether a project is
        // open.
        try{
            // enable uml tab only when a project is open
            Object obj=tabshash.get("uml");
            if (obj !=null){
                int tabUMLidx=((Integer)obj).intValue();
                mainTP.setEnabledAt(tabUMLidx, (currentProject>=0));
            }

        } catch (Exception e){}
        resumeTimers();
        return createdOK;
    }
    private void closeFileTree(){
        try{fileTree.hide();} catch (Exception e){}
        resumeTimers();
    }
    private boolean selectText(String search){
        boolean found=false;
        try{
            // Moves the caret to the start so the search covers the whole text.
            editor(currentEditor).setCaretPosition(0);
            found=editor(currentEditor).findText(search,editor(currentEditor).getAll(),0);
        } catch (Exception e){log("selectText()",e);}
        editor(currentEditor).requestFocus();

        return found;
    }
    final boolean selectText2(String search){
        boolean found=false;
        try{
            found=editor(currentEditor).findText2(search);
        } catch (Exception e){log("selectText2()",e);}
        if (currentEditor>=0) editor(currentEditor).requestFocus();

        return found;
    }
     private void jumpToCode(){
    }
    private void setIcons(){
        try{
            menuBar.setIcons(this.mfnt,this.msiz,this.mtab,this.viewType,
                this.promptToSave,this.syntax,loadLP,mode1,cParse,sessionTO,
                foldOnLoad,useWC);
        } catch (Exception e){log("setIcons()",e);}
    }
     private String trimIt(String ln){   //don't trim spaces
        try{
            // Strips trailing newlines only, and never the first character: "\n\n" gives "\n" and
            // "" stays "".
            int len=ln.length()-1;
            while(len>0 && ln.charAt(len)=='\n'){len--;}
            ln=ln.substring(0,len+1);
        } catch (Exception e){log("trimIt()",e);}
        return ln;
    }
    private void closeCurrentProject(){
        try{
            closeDownProject();
        } catch (Exception e){log("closeCurrentProject()",e);}
        // Resets the cursor even when closing the project fails.
        setCursor2(0);
    }
    private void showGuru(String search){
        if (guru !=null){
            try{
                haltTimers();
                guru.setPaths(javaDocPath,swingDocPath);
                if (search.length()>0){
                    if (search.indexOf("\u00ac")>=0) {
                        search="";
                    }
                    // fromed is true only while autoStart runs.
                    guru.fromed=true;
                    guru.autoStart(search);
                    guru.fromed=false;

                }
                guru.showIt();
            } catch (Exception e){
                log("showGuru()",e);
            }
            resumeTimers();
        }
    }
    private void usersGuide(){
        try{
            haltTimers();
            // Shows cursor 3 while help loads; it is reset to 0 whether or not the files are
            // found.
            setCursor2(3);
            if (!help2.showHelp(0)){
                setCursor2(0);
                warningMessage("Can not find documentation files.");
            }
        } catch (Exception e){
                log("usersGuide()",e);
        }
        setCursor2(0);
        resumeTimers();
    }
}
