import com.torralin.tji.TJI;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

public class Ide
  extends MyJFrame
  implements ActionListener,
    ChangeListener,
    AdjustmentListener,
    DropTargetListener,
    TJI, MenuListener, GuruHolder, GDHolder {

  public FileTree fileTree = null;

  private ProceedYesNoCancel proceedYNC;

  public CurrentFileTree currentFileTree;

  public Guru_tree2 guru;

  public Vector pe;
  public Vector projects;
  /**
   * Scratch index used by refBaseDir2.
   */
  private int i = 0;

  /**
   * -1 means no editor is open; otherwise it indexes both tabPane and pe(currentProject).
   */
  public int currentEditor = -1;

  public JTabbedPane tabPane;
  public JTabbedPane tabPane2;

  public String javaDocPath = "";
  private String swingDocPath = "c:/jdk1.3.1/docs/api";
  public ClassTab classTab;
  public Browser browser;
  public boolean foldOnLoad = false;
  boolean browserNR = true;

  public Log log;

  static String TIT = "TJI Java IDE SL (Super Lite version)";

  JCheckBox caseCB, wholeCB;

  int currentProject = -1;
  public boolean syn = false;
  //-----------------------------------------------------------------
  private void removeCurrentFile() {
    try {
      Vector fn = currentFileTree.getSelectedFiles();

      if (fn.size() > 0) {
        for (int i = 0; i < fn.size(); i++) {
          // Each selected file has its own try, so one failure does not stop the rest.
          try {

        boolean from_project_pane = true;

        String fnn = fn.elementAt(i).toString().replace('\\', '/');
        String ffn = fnn;

        if (tabPane.getTabCount() > 0) {
          int k = fnn.lastIndexOf("/");
          // Cuts to the bare file name only when a slash exists and is not the last character,
          // because tab titles hold file names without directories.
          if (k >= 0 && k < ffn.length() - 1) {
            fnn = fnn.substring(k + 1, fnn.length());
          }
          for (int j = 0; j < tabPane.getTabCount(); j++) {
            if (tabPane.getTitleAt(j).equals(fnn)) {
              tabPane.removeTabAt(j);
              // The editor vector of the current project is kept index-for-index with the tabs, so
              // both lose element j together.
              pe(currentProject).removeElementAt(j);
            }
          }
        }
        try {
          if(from_project_pane) {
            project(currentProject).remFile(ffn);
          }
        }
        catch(Exception e) {
        }
          }
          catch(Exception e) {
          }
        }

        try {
          // fileTree may still be null; the try absorbs that.
          fileTree.needToTree = true;
        }
        catch (Exception e) {
        }
        saveProject3();
        adjustbuildbut();
        uft();
      }
      else {
        warningMessage("No files selected.");
      }
    }
    catch (Exception e) {
      log("removeCurrentFile()", e);
    }
  }

//-------------------------------------------------------------------
  private void closeCurrentFile() {
    try {
      Vector fn = currentFileTree.getSelectedFiles();

      if (fn.size() > 0) {
        String fnn;
        for (int i = 0; i < fn.size(); i++) {
          try {

        fnn = fn.elementAt(i).toString().replace('\\', '/');
        String ffn = fnn;

        if (tabPane.getTabCount() > 0) {
          int k = fnn.lastIndexOf("/");
          if (k >= 0 && k < ffn.length() - 1) {
            fnn = fnn.substring(k + 1, fnn.length());
          }
          for (int j = 0; j < tabPane.getTabCount(); j++) {
            if (tabPane.getTitleAt(j).equals(fnn)) {
              tabPane.setSelectedIndex(j);
              currentEditor = j;
              // Unsaved changes are written before the tab is closed.
              if (nts(currentEditor)) {
                saveEditor();
              }

              tabPane.removeTabAt(j);
              pe(currentProject).removeElementAt(j);
            }
          }
        }

        // After each closed file the first remaining tab becomes current, or -1 when none remain.
        if (tabPane.getTabCount() > 0) {
          tabPane.setSelectedIndex(0);
          currentEditor = 0;
          editor(currentEditor).repaint();
          editor(currentEditor).requestFocus();
        }
        else {
          currentEditor = -1;
        }
          }
          catch(Exception e) {
          }
        }

        try {
          fileTree.needToTree = true;
        }
        catch (Exception e) {
        }
        adjustbuildbut();
        uft();
      }
      else {
        warningMessage("No files selected.");
      }
    }
    catch (Exception e) {
      log("removeCurrentFile()", e);
    }
    setCursor2(0);
  }

//-----------------------------------------------------------------
  private void startGuru() {
    if(guru == null) return;
    try {
      setCursor2(3);
      String w = "";
      if(currentEditor >= 0) {
        w = editor(currentEditor).currentWord();
      }
      guru.setPaths(javaDocPath, swingDocPath);
      showGuru(w);
    }
    catch(Exception e) {
      log("startGuru()", e);
    }
    setCursor2(0);
  }

//-----------------------------------------------------------------

  private void fileTreeHide() {
    try {
      fileTree.hide();
    }
    catch(Exception e) {
    }
  }

  /**
   * Fills projDir only when it is empty and mainFile is set. It takes mainFile's directory and
   * cuts it where the package path starts. For example, "c:/work/a/b/Main.java" with package "a.b"
   * gives "c:/work/" (the trailing slash is kept).
   */
  private void determineBaseDir() {
    try {
      Project p = ((Project)projects.elementAt(currentProject));
      if(p.projDir.length()==0 && p.mainFile.length()>0) {
        p.projDir = p.mainFile;
        p.projDir = p.projDir.replace('\\', '/');
        int pos = p.projDir.lastIndexOf("/");
        if(pos >= 0) {
          p.projDir = p.projDir.substring(0, pos);
        }
        if(p.pack.length()>0) {
          String pack2 = p.pack.replace('.', '/');
          int pos2 = p.projDir.indexOf(pack2);
          if(pos2 >= 0) {
            p.projDir = p.projDir.substring(0, pos2).trim();
          }
        }
      }
    }
    catch(Exception e) {
    }
  }

  /**
   * Only repoints projDir; no files are moved, unlike refBaseDir.
   */
  private void setBaseDir() {
    try {

      Project p = ((Project)projects.elementAt(currentProject));

      setCursor2(3);
      String baseDir = p.projDir.trim();
      if(baseDir.length()==0) {
        determineBaseDir();
        baseDir = p.projDir.trim();
      }

      baseDir = baseDir.replace('\\', '/');

      // Waits while browserNR is set, at most 50 × 150 ms = 7.5 s, before using browser.
      for(int i=0; browserNR && i<50; i++) {
        try {
          Thread.sleep(150);
        }
        catch(Exception e) {
        }
      }

      if(browser == null) {
        setCursor2(0);
        return;
      }

      Vector v = browser.getDir("Select New Base Directory ...", baseDir);
      setCursor2(0);
      String newdir = "";
      if (v != null && v.size() > 0) {
        newdir = v.elementAt(0).toString().trim();
      }

      if (newdir.length() > 0 && !newdir.equals(baseDir)) {
        proceedYNC = new ProceedYesNoCancel(this, " " + TIT,
          "Change Base Directory from"
          + "\n$" + baseDir
          + "\nto"
          + "\n$" + newdir
          + " ?"
          );
        if (proceedYNC.getResponse() == 0) {
          p.projDir = newdir;
          try {
            fileTree.needToTree = true;
          }
          catch (Exception e) {
          }
          saveProject3();
        }
      }
    }
    catch (Exception e) {
      return;
    }

  }

  /**
   * Unlike setBaseDir, this returns when no base directory can be found, and on confirmation moves
   * the files via refBaseDir2.
   */
  private void refBaseDir() {
    try {

      Project p = ((Project)projects.elementAt(currentProject));

      setCursor2(3);
      String baseDir = p.projDir.trim();
      if(baseDir.length()==0) {
        determineBaseDir();
        baseDir = p.projDir.trim();
      }

      if(baseDir.length() <= 0) {
        return;
      }

      baseDir = baseDir.replace('\\', '/');

      for(int i=0; browserNR && i<50; i++) {
        try {
          Thread.sleep(150);
        }
        catch(Exception e) {
        }
      }

      if(browser == null) {
        setCursor2(0);
        return;
      }

      Vector v = browser.getDir("Select New Base Directory ...", baseDir);
      setCursor2(0);
      String newdir = "";
      if (v != null && v.size() > 0) {
        newdir = v.elementAt(0).toString().trim();
      }

      if (newdir.length() > 0 && !newdir.equals(baseDir)) {
        proceedYNC = new ProceedYesNoCancel(this, " " + TIT,
          "Change Base Directory from"
          + "\n$" + baseDir
          + "\nto"
          + "\n$" + newdir
          + " ?"
          );
        // A response of 0 is the only one that proceeds.
        if (proceedYNC.getResponse() < 1) {
          refBaseDir2(baseDir, newdir);
        }
        else {
          if(currentEditor >= 0)
            editor(currentEditor).requestFocus();
        }
      }
    }
    catch (Exception e) {
      return;
    }

  }

  /**
   * Moves every project file under baseDir into newdir, keeping its path below the base. For
   * example, with baseDir "c:/old" and newdir "c:/new", "c:/old/p/A.java" becomes
   * "c:/new/p/A.java". Its .class and .jbak siblings move with it.
   */
  private void refBaseDir2(String baseDir, String newdir) {
    try {
      setCursor2(3);

     autoBackup();

      String mainFile =
          project(currentProject).mainFile.replace('\\', '/');
      String appletFile =
          project(currentProject).appletFile.replace('\\', '/');

      String newBaseDir = newdir.replace('\\', '/');
      String baseDir0 = baseDir.replace('\\', '/');

      String newFN;

      // Works on a copy because remFile and addFile change the project's file list while this loop
      // runs.
      Vector fn = new Vector(project(currentProject).getFiles());
      for (int i = 0; i < fn.size(); i++) {
        newFN = fn.elementAt(i).toString().trim().replace('\\', '/');

        if (newFN.startsWith(baseDir0)) {
          int dirPos = newFN.lastIndexOf("/");

          if (dirPos > 0) {
            String dir = newFN.substring(0, dirPos);
            String fileName = newFN.substring(dirPos + 1,
                                              newFN.length());
            String fileNameClass = "";
            if (fileName.endsWith(".java")) {
              fileNameClass = fileName.substring(0, fileName.length() - 5) +
                  ".class";
            }

            String fileNameBak = "";
            if (fileName.endsWith(".java")) {
              fileNameBak = fileName.substring(0, fileName.length() - 5) +
                  ".jbak";
            }

            String fn0 = (dir + "/" + fileName);
            this.i = fn0.indexOf(baseDir0);
            if (this.i >= 0) {
              String retainedName = fn0.substring(baseDir0.length() + 1,
                  fn0.length());
              File file = new File(newFN);
              File file2 = new File(newBaseDir + "/" + retainedName);

              // A response of 0 overwrites the existing target. A response of 1 keeps the existing
              // target and only repoints the project entry. Anything higher stops at once, so
              // files already moved stay moved and mainFile, projDir and the saved project are
              // left unchanged.
              int overWrite = 0;
              if (file2.exists()) {
                proceedYNC = new ProceedYesNoCancel(this, " " + TIT,
                    "$" + newBaseDir + "/" + retainedName
                    + "\nFile already exists"
                    + "\nOverwrite ?");
                overWrite = proceedYNC.getResponse();
                if (overWrite > 1) {
                  if(currentEditor >= 0)
                    editor(currentEditor).requestFocus();
                  return;
                }

                if(overWrite == 0) {
                  file2.delete();
                }
              }
              boolean rename_status = true;
              if(overWrite == 0) {
                // renameTo fails when the target's parent directory is missing, so the directories
                // are created first.
                String fn3 = (newBaseDir + "/" + retainedName).replace('\\', '/');
                String fn3p = fn3.substring(0, fn3.lastIndexOf("/"));
                File file3 = new File(fn3p);
                file3.mkdirs();
                rename_status = file.renameTo(file2);
              }
              if(rename_status) {
                project(currentProject).remFile(newFN);
                project(currentProject).addFile(newBaseDir + "/" +
                                                      retainedName);
                if(overWrite == 0) {
                try {
                  new File(newFN).delete();
                }
                catch(Exception e) {
                }

                  File fi = new File(newFN);
                  try {
                    if (fi.exists()) {
                      fi.delete();
                    }
                  }
                  catch (Exception e) {
                  }

                  if(fileNameClass.length()>0) {
                    try {
                      File fi2 = new File(dir + "/" + fileNameClass);
                      String fn4 = (newBaseDir + "/" + retainedName);

                      // Drops the 5 characters of ".java" from the new path. For example,
                      // "c:/new/p/A.java" becomes "c:/new/p/A.class".
                      String fn5 = fn4.substring(0, fn4.length() - 5) + ".class";
                      fi2.renameTo(new File(fn5));
                      (new File(dir + "/" + fileNameClass)).delete();
                    }
                    catch(Exception e) {
                      System.out.println("ex745 "+e);
                    }
                  }
                  if(fileNameBak.length()>0) {
                    try {
                      File fi3 = new File(dir + "/" + fileNameBak);
                      String fn6 = (newBaseDir + "/" + retainedName);

                      String fn7 = fn6.substring(0, fn6.length() - 5) + ".jbak";
                      fi3.renameTo(new File(fn7));
                      (new File(dir + "/" + fileNameBak)).delete();
                    }
                    catch(Exception e) {
                      System.out.println("ex745b "+e);
                    }
                  }

                  // remove the old directory and its parent once they are empty
                  try {
                    // Only two levels are removed, the file's own directory and its parent, and
                    // each only when empty.
                    File fi2 = new File(fi.getParent());
                    if(fi2.list().length == 0) fi2.delete();
                    File fi3 = new File(fi2.getParent());
                    if(fi3.list().length == 0) fi3.delete();
                  }
                  catch(Exception e) {
                  }
                }
              }
            }
          }
        }
      }

      // Uses indexOf, not startsWith, so the old base may appear anywhere in the path. The part
      // after it is still taken from its length.
      newFN = appletFile;
      this.i = newFN.indexOf(baseDir0);
      if (this.i >= 0) {
        String retainedName = newFN.substring(baseDir0.length() + 1,
                                              newFN.length());
        project(currentProject).appletFile =
            (newBaseDir + "/" + retainedName);
      }

      newFN = mainFile;
      this.i = newFN.indexOf(baseDir0);
      if (this.i >= 0) {
        String retainedName = newFN.substring(baseDir0.length() + 1,
                                              newFN.length());
        project(currentProject).mainFile =
            (newBaseDir + "/" + retainedName);
      }

      Vector ev = pe(currentProject);
      String fnn;
      for(int i=0; i<ev.size(); i++) {
        fnn = editor(i).getEditorDirectory().toString().replace('\\', '/');
        editor(i).getEditorFilename().toString();
        // Trailing slashes are stripped from all three paths so equals and startsWith compare like
        // for like. For example, editor directory "c:/old/p/" with base "c:/old" keeps "p" and
        // becomes "c:/new/p".
        if(fnn.endsWith("/")) fnn = fnn.substring(0, fnn.length()-1);
        if(newBaseDir.endsWith("/")) newBaseDir = newBaseDir.substring(0, newBaseDir.length()-1);
        if(baseDir0.endsWith("/")) baseDir0 = baseDir0.substring(0, baseDir0.length()-1);
        if(fnn.equals(baseDir0) || fnn.startsWith(baseDir0)) {
          String newDir = newBaseDir;
          String f = fnn;
          String retained = "";
          int i0 = baseDir0.length();
          if(f.length() > i0) {
            retained = f.substring(i0+1, f.length());
            if(retained.startsWith("/")) {
              retained = retained.substring(1, retained.length());
            }
            if(retained.endsWith("/")) {
              retained = retained.substring(0, retained.length()-1);
            }
          }
          if(retained.length() > 0) {
            newDir = newBaseDir + "/" + retained;
          }
          editor(i).setEditorDirectory(newDir);
        }
      }

      // projDir changes only after files, main and applet paths and editors are updated, then the
      // project is saved once.
      project(currentProject).projDir = newBaseDir;
      try {
        fileTree.needToTree = true;
      }
      catch (Exception e) {
      }
      saveProject3();

    }
    catch (Exception e) {
    }
    setCursor2(0);
  }

//-----------------------------------------------------------------

  public void refMeth() {
    try {
    if(currentEditor < 0) {
        warningMessage("There is no editor open !");
        return;
      }
      String fn = editor(currentEditor).getEditorFilename().toString().trim();
      if(!fn.endsWith(".java")) {
        warningMessage("Current editor does not contain a Java file !");
        return;
      }
      Vector v = (editor(currentEditor)).pmv;
      if(v == null || v.size() == 0) {
        warningMessage(" Class not yet successfully parsed.");
        return;
      }

      String s;

      // Strips a leading '@' marker in place, inside the editor's own pmv vector.
      for(int i=0; i<v.size(); i++) {
        s = v.elementAt(i).toString().trim();
        if(s.startsWith("@")) {
          v.setElementAt(s.substring(1, s.length()), i);
        }
      }

      // Class name is the file name minus ".java".
      String cn = fn.substring(0, fn.length()-5);

      // remove methods that have same name as class
      // (ie. the constructors) and main
      Vector v0 = new Vector();
      // The name is the word just before "(". Entries are padded with spaces for the selection
      // list, and trimmed again below.
      for(int i=0; i<v.size(); i++) {
        String w = v.elementAt(i).toString().trim();
        int parPos = w.indexOf("(");
        if(parPos > 0) {
          String prename = w.substring(0, parPos).trim();
          int lastSpace = prename.lastIndexOf(" ");
          if(lastSpace >= 0) {
            String name = prename.substring(lastSpace+1, prename.length()).trim();
            if(!name.equals(cn) && !name.equals("main")) {
              v0.addElement(" " + w + " ");
            }
          }
        }
      }
      if(v0.size() == 0) {
        warningMessage("Class contains no methods !");
        return;
      }

      if(v0.size() == 1) {
        s = v0.elementAt(0).toString().trim();
      }
      else {
        s = selectBackup(v0, "TJI : Refactor Method",
            "  Select Method From List", 1).trim();
      }

      // A selection that is empty or starts with '*' ends the method.
      if(s == null || s.length()==0 || s.startsWith("*")) return;
      String allParams = s.trim();
      int parPos = s.indexOf("(");
      if(parPos <= 0) return;
      s = s.substring(0, parPos).trim();
      int lastSpace = s.lastIndexOf(" ");
      if(lastSpace <= 0) return;
      String oldName = s.substring(lastSpace+1, s.length()).trim();
      String newName = TJIUtils.userIP(
          " TJI : Refactor Method",
          "Enter New Method Name", oldName, this, "", "", false).trim();

      // "***" from userIP means the dialog was cancelled.
      if(newName == null || newName.length()==0 || newName.equals("***")) {
        editor(currentEditor).requestFocus();
        return;
      }

      // A private method is renamed only in this editor's text. Others go through replaceAll
      // across editors.
      if(allParams.startsWith("private ")) {
        String txt = editor(currentEditor).getAll();
        String all = editor(currentEditor).getAll3(txt);

        all = doReplaces(all, oldName, newName);
        editor(currentEditor).setTxt(all, foldOnLoad);

      }
      else {
        boolean wholeword = wholeCB.isSelected();
        // Whole-word and match-case are forced on for the rename, and the user's settings are
        // restored afterwards.
        wholeCB.setSelected(true);

        boolean matchcase = caseCB.isSelected();
        caseCB.setSelected(true);

        replaceAll(oldName, newName);

        wholeCB.setSelected(wholeword);
        caseCB.setSelected(matchcase);
      }

      editor(currentEditor).requestFocus();
    }
    catch(Exception e) {
    }
  }

  public void refClass() {
    try {
      String txt;
      String cn, newCn;
      long lastModified;
      String fn;
      boolean wholeword, matchcase;

      if(currentEditor < 0) {
        TJIUtils.warningMsg(this, "There is no current editor.");
        editor(currentEditor).requestFocus();
        return;
      }

      fn = editor(currentEditor).getEditorFilename().toString().trim();
      if(fn == null) fn = "";
      if(!fn.endsWith(".java")) {
        TJIUtils.warningMsg(this, "The current editor does not contain a Java file.");
        editor(currentEditor).requestFocus();
        return;
      }

      setCursor2(3);
      // Timers are halted before files change and resumed at the end on every path past this
      // point.
      haltTimers();

      autoBackup();

      String pn = (editor(currentEditor)).getEditorDirectory().toString().trim();
      pn = pn.replace('\\', '/');

      cn = fn;
      // The class name is everything before the first '.', so "A.java" gives "A". A new name typed
      // with an extension is cut the same way.
      int dotPos = cn.indexOf(".");
      if(dotPos > 0) {
        cn = cn.substring(0, dotPos);
      }

      newCn = TJIUtils.userIP(" " + TIT,
          "Enter New Class Name", cn,
          this, "", "",
          false).trim();
      if(newCn.equals("***")) {
        setCursor2(0);
        resumeTimers();
        editor(currentEditor).requestFocus();
        return;
      }
      dotPos = newCn.indexOf(".");
      if(dotPos > 0) {
        newCn = newCn.substring(0, dotPos);
      }

      wholeword = wholeCB.isSelected();
      wholeCB.setSelected(true);

      matchcase = caseCB.isSelected();
      caseCB.setSelected(true);

      replaceAll(cn, newCn);

      wholeCB.setSelected(wholeword);
      caseCB.setSelected(matchcase);

      (editor(currentEditor)).setEditorFilename(newCn + ".java");

      tabPane.setTitleAt(currentEditor, newCn + ".java");
      project(currentProject).renFile(fn, pn + "/" + newCn + ".java");

      // keep the old source as the backup file
      try {
        // The old source becomes cn.jbak before the new file is written, replacing any earlier
        // backup.
        File f2 = new File(pn + "/" + cn + ".jbak");
        if(f2.exists()) {
          f2.delete();
        }
        File f3 = new File(pn + "/" + cn + ".java");
        if(f3.exists()) {
          f3.renameTo(f2);
        }
      }
      catch(Exception e) {
      }

      txt = (editor(currentEditor)).getAll().trim() + "\n\n";
      String all = (editor(currentEditor)).getAll3(txt);
      TJIUtils.writeFile(pn + "/" + newCn + ".java", all);
      (editor(currentEditor)).needToSave = false;
      (editor(currentEditor)).setNeedToSave(false);
      updateTabs();

      // Stores the timestamp of the file just written so the editor's lastModified matches it.
      lastModified = (new File(pn + "/" + newCn + ".java")).lastModified();
      (editor(currentEditor)).lastModified = lastModified;

      try {
        fileTree.needToTree = true;
      }
      catch (Exception e) {
      }
      saveProject3();

      updateAllClassParses();
      if(classTab != null) updateCT();
      if(syn) startCompiler(newCn + ".java");
    }
    catch (Throwable e) {
    }
    setCursor2(0);
    resumeTimers();
    if(currentEditor >= 0)
      editor(currentEditor).requestFocus();
  }


  private void setPackage() {
    try {
      Project p = ((Project)projects.elementAt(currentProject));

      String s = TJIUtils.userIP(" " + TIT,
          "Enter Package Name\n(blank for no package)", p.pack, this,
            "Refactor Project ?", "Updates package statements and directories"
            , false).trim();

      boolean refactor = false;
      if(s.equals("***")) return;    // cancelled
      // A '>' prefix from userIP means refactoring was requested.
      if(s.startsWith(">")) {       // prefixed by '>' : refactor requested
        s = s.substring(1, s.length());
        refactor = true;
      }
      p.pack = s.trim();
      if(refactor) {
        refactorPackage();
      }
      try {
        fileTree.needToTree = true;
      }
      catch (Exception e) {
      }
      saveProject3();

      tabPane2.setSelectedIndex(5);

      if(currentEditor >= 0)
        editor(currentEditor).requestFocus();
    }
    catch(Exception e) {
    }
  }

  private void refPackage() {
    try {
      Project p = ((Project)projects.elementAt(currentProject));
      String s = TJIUtils.userIP(" " + TIT, "Enter New Package Name\n(blank for no package)", p.pack,
          this, "", "", false).trim();
      if(s.equals("***")) return;

      String pName = p.name.trim();
      // "[project_name]" is replaced before "project_name"; the other order would leave the
      // brackets. For example, project "MyApp" with "com.[project_name]" gives "com.myapp".
      s = TJIUtils.replaceWith(TJIUtils.replaceWith(s, "[project_name]", pName.trim().toLowerCase()),
          "project_name", pName.trim().toLowerCase())
          .trim();
      p.pack = s;
      refactorPackage();
    }
    catch(Exception e) {
    }
  }

//-----------------------------------------------------------------

}
