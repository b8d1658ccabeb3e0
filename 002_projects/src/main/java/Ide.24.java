import com.torralin.tji.TJI;
import java.awt.Cursor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

public class Ide extends MyJFrame
    implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder {

  // default start directory for the directory chooser
  String dbd = "";
  boolean inReadP = false;
  public FileTree fileTree = null;
  IdeToolBar toolBar;
  public Menubar menuBar;
  public StatusBar statusBar;
  private ProceedYesNoCancel proceedYNC;
  // one Vector of editors per open project
  public Vector pe;
  public Vector projects;
  private int i = 0;
  public int currentEditor = -1;
  private StringBuffer clip;
  public String homePath = "";
  private Clipboard clipBoard;
  public Log log;
  boolean nu = true;
  static String TIT = "TJI Java IDE SL (Super Lite version)";
  int currentProject = -1;
  // one tab per open project
  JTabbedPane mpTP;
  // editor tab pane of each open project
  Vector tabPaneV;

  private void refactorPackage() {
    try {
      int fI = 0, idx = 0;
      Project proj = (Project)projects.elementAt(currentProject);
      autoBackup();
      String sDir = proj.projDir.replace('\\', '/');
      if (sDir.endsWith("/")) sDir = sDir.substring(0, sDir.length() - 1);
      // "/WEB-INF/classes" is 16 characters, so "/h/web/app/WEB-INF/classes" becomes "/h/web/app".
      // The project directory then points at the web app root.
      if (sDir.endsWith("/WEB-INF/classes")) proj.projDir = sDir.substring(0, sDir.length() - 16);
      Vector vProj = proj.getFiles();
      // rewrite the package statement of every java file of the project
      for (idx = 0; idx < vProj.size(); idx++) {
        String filePath = vProj.elementAt(idx).toString().trim();
        if (filePath.endsWith(".java")) {
          int i = 0;
          boolean foundEd = false;
          Vector vEd = pe(currentProject);
          for (fI = 0; fI < vEd.size(); fI++) {
            // Matched by file-name suffix. An open file gets its package changed in the editor and
            // is only marked for saving; the file on disk is not rewritten here.
            if (filePath.endsWith(editor(fI).getEditorFilename().toString())) {
              editor(fI).setPackage(proj.pack, true);
              editor(fI).needToSave = true;
              foundEd = true;
            }
          }
          if (!foundEd) {
            String buffer = "";
            String rest = "";
            String sbuffer = TJIUtils.readFile(filePath);

            // Non-breaking spaces become plain spaces so that the "package " search matches.
            sbuffer = sbuffer.replace('\u00A0', ' ');

            int from1 = sbuffer.indexOf("/*");
            int to1 = sbuffer.indexOf("*/");
            int ipack = sbuffer.indexOf("package ");
            // skip occurrences of "package " inside the leading comment
            if (ipack >= 0 && to1 >= 0 && ipack < to1 && ipack > from1) {
              while (ipack >= 0 && ipack < to1) {
                ipack = sbuffer.indexOf("package ", ipack + 2);
              }
            }

            // An existing statement is replaced, keeping the text before it and everything after
            // its semicolon. An empty package removes the statement.
            if (ipack >= 0) {
              i = sbuffer.indexOf(";", ipack);
              if (i > 0) {
                buffer = sbuffer.substring(0, ipack).trim();
                rest = sbuffer.substring(i + 1, sbuffer.length()).trim();
                if (proj.pack.length() > 0) {
                  sbuffer = buffer + "\n\npackage " + proj.pack + ";\n\n" + rest;
                } else {
                  sbuffer = buffer + "\n\n" + rest;
                }
              } else {
                // "package " without a following semicolon is treated like a missing statement.
                // The new one goes after a leading block comment, or at the top.
                if (proj.pack.length() > 0) {
                  if (sbuffer.trim().startsWith("/*")) {
                    int jx = sbuffer.indexOf("*/");
                    if (jx > 0) {
                      buffer = sbuffer.substring(0, jx + 2).trim();
                      rest = sbuffer.substring(jx + 2, sbuffer.length()).trim();
                      sbuffer = buffer + "\n\npackage " + proj.pack + ";\n\n" + rest;
                    } else {
                      sbuffer = "package " + proj.pack + ";\n\n" + sbuffer;
                    }
                  } else {
                    sbuffer = "package " + proj.pack + ";\n\n" + sbuffer;
                  }
                }
              }
            } else {
              if (proj.pack.length() > 0) {
                if (sbuffer.trim().startsWith("/*")) {
                  int jx = sbuffer.indexOf("*/");
                  if (jx > 0) {
                    buffer = sbuffer.substring(0, jx + 2).trim();
                    rest = sbuffer.substring(jx + 2, sbuffer.length()).trim();
                    sbuffer = buffer + "\n\npackage " + proj.pack + ";\n\n" + rest;
                  } else {
                    sbuffer = "package " + proj.pack + ";\n\n" + sbuffer;
                  }
                } else {
                  sbuffer = "package " + proj.pack + ";\n\n" + sbuffer;
                }
              }
            }
            // The current .java file is renamed to .jbak before being rewritten, replacing any
            // earlier backup. Errors here are ignored.
            try {
              String sfile = filePath;
              int ipos = sfile.lastIndexOf(".");
              if (ipos > 0) {
                sfile = sfile.substring(0, ipos);
              }
              File f1 = new File(sfile + ".jbak");
              if (f1.exists()) f1.delete();
              File f = new File(sfile + ".java");
              if (f.exists()) f.renameTo(f1);
            } catch (Exception exception) {}
            sbuffer = sbuffer.replace('\u00AC', '\n');
            TJIUtils.writeFile(filePath, sbuffer.trim() + "\n\n");
          }
        }
      }

      // directory of the last java file found in the project
      String s_Path = "";
      boolean needMove = false;
      for (idx = 0; idx < vProj.size(); idx++) {
        String sPath = vProj.elementAt(idx).toString();
        if (sPath != null && sPath.endsWith(".java")) {
          int i = 0;
          String sDir1 = sPath.replace('\\', '/');
          i = sDir1.lastIndexOf("/");
          if (i > 0) {
            sDir1 = sDir1.substring(0, i);
            s_Path = sDir1;
            if (i + 1 < sDir1.length()) {
              sDir1.substring(i + 1, sDir1.length());
            }
          }
          // Example: "/src/com/x" read as ".src.com.x" ends with "com.x", so nothing needs moving.
          // An empty package matches every directory, so without a package a move happens only
          // through the check below.
          if (!sDir1.replace('/', '.').endsWith(proj.pack)) {
            needMove = true;
          }
        }
      }
      if (projectType() == 4 && proj.pack.trim().length() == 0) {
        needMove = true;
      }
      if (needMove) {
        int jint = 0;
        String targetDir = "";
        // Each of these project types derives its target from homePath. The homePath field itself
        // is left normalized to forward slashes with no trailing slash.
        if (projectType() == 6) {
          homePath = homePath.replace('\\', '/');
          if (homePath.endsWith("/"))
            homePath = homePath.substring(0, homePath.length() - 1);
          targetDir = homePath + "/modules";
        } else {
          if (projectType() == 4) {
            homePath = homePath.replace('\\', '/');
            if (homePath.endsWith("/"))
              homePath = homePath.substring(0, homePath.length() - 1);
            targetDir = homePath + "/web/" + proj.name + "/WEB-INF/classes";
            if (proj.pack != null && proj.pack.trim().length() > 0) {
              targetDir = targetDir + "/" + proj.pack.replace('.', '/');
            }
          } else if (projectType() == 7) {
            homePath = homePath.replace('\\', '/');
            if (homePath.endsWith("/")) {
              homePath = homePath.substring(0, homePath.length() - 1);
            }
            targetDir = homePath + "/web/" + proj.name;
          } else if (projectType() == 8) {
            homePath = homePath.replace('\\', '/');
            if (homePath.endsWith("/")) {
              homePath = homePath.substring(0, homePath.length() - 1);
            }
            targetDir = homePath + "/web/taghandlers";
            if (proj.pack != null && proj.pack.trim().length() > 0) {
              targetDir = targetDir + "/" + proj.pack.replace('.', '/');
            }
          } else {
            String pack = proj.pack;
            int iprojtype = proj.projectType;
            String projDir = homePath;
            // Other types ask the user, starting at dbd when set, else at homePath. An empty
            // result or "***" falls back to that start directory.
            if (dbd.trim().length() > 0) {
              projDir = dbd.trim();
            }
            SelDir sDir2 = new SelDir(this, projDir, pack, iprojtype);
            sDir2.setup();
            sDir2.show();
            targetDir = sDir2.getDir();
            if (targetDir.trim().length() == 0 || targetDir.equals("***")) {
              targetDir = projDir;
            }
            File tdFl = new File(targetDir);
            if (!tdFl.exists()) {
              proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "Directory does not exist :\n$" + targetDir + "\nCreate it now ?");
              // Any answer but the first cancels the whole move. Every early return first resumes
              // the timers.
              if (proceedYNC.getResponse() >= 1) {
                if (currentEditor >= 0) editor(currentEditor).requestFocus();
                resumeTimers();
                return;
              }
              boolean ok = tdFl.mkdirs();
              if (!ok) {
                TJIUtils.warningMsg(this, "Could not create directory:\n$" + targetDir);
                if (currentEditor >= 0) editor(currentEditor).requestFocus();
                resumeTimers();
                return;
              }
            }
            if (targetDir.length() == 0) {
              if (currentEditor >= 0) editor(currentEditor).requestFocus();
              resumeTimers();
              return;
            }
            if (targetDir.endsWith("/")) {
              targetDir = targetDir.substring(0, targetDir.length() - 1);
            }
          }
        }
        // Strips the package path when the chosen directory already ends with it, then appends it
        // again. Example: "/src/com/x" with package "com.x" gives root "/src" and target
        // "/src/com/x". The root becomes the project directory.
        String pkgXX = proj.pack.replace('.', '/');
        String sProjDir = proj.projDir;
        if (proj.pack.length() > 0) {
          if (targetDir.endsWith(pkgXX)) {
            targetDir = targetDir.substring(0, targetDir.length() - pkgXX.length());
            if (targetDir.endsWith("/")) {
              targetDir = targetDir.substring(0, targetDir.length() - 1);
            }
          }
          sProjDir = targetDir;
          targetDir = targetDir + "/" + pkgXX;
        } else {
          sProjDir = targetDir;
        }
        sProjDir = sProjDir.replace('\\', '/');
        if (sProjDir.endsWith("/")) {
          sProjDir = sProjDir.substring(0, sProjDir.length() - 1);
        }
        if (sProjDir.endsWith("/WEB-INF/classes")) {
          sProjDir = sProjDir.substring(0, sProjDir.length() - 16);
        }
        proj.projDir = sProjDir;
        new File(targetDir).mkdirs();
        // Holds the new target directory, not the old one. Leftover files of the old source
        // directory are moved into it.
        String oldProjDir = targetDir;
        Vector<String> oldv = new Vector<String>();
        Vector<String> newv = new Vector<String>();
        for (idx = 0; idx < vProj.size(); idx++) {
          String sPath = vProj.elementAt(idx).toString();
          sPath = sPath.trim();
          if (sPath.endsWith(".java")) {
            int i = 0;
            boolean foundEd = false;
            Vector vEd = pe(currentProject);
            // For an open file, the editor's text is written to the new location and the editor is
            // pointed there. Its modification time is recorded and its save flag is cleared. The
            // old path is queued for deletion.
            for (i = 0; i < vEd.size(); i++) {
              if (sPath.endsWith(editor(i).getEditorFilename().toString())) {
                editor(i).setEditorDirectory(targetDir);
                String etxt = editor(i).getAll().trim() + "\n\n";
                String sptxt = editor(i).getAll3(etxt);
                TJIUtils.writeFile(targetDir + "/" + editor(i).getEditorFilename().toString(), sptxt);
                long l1 = new File(targetDir + "/" + editor(i).getEditorFilename().toString()).lastModified();
                editor(i).lastModified = l1;
                editor(i).setNeedToSave(false);
                editor(i).needToSave = false;
                updateTabs();
                oldv.addElement(sPath);
                newv.addElement(targetDir + "/" + editor(i).getEditorFilename().toString());
                foundEd = true;
              }
            }
            // Files that are not open are renamed. Only a successful rename is recorded, so a file
            // that fails keeps its old project entry.
            if (!foundEd) {
              File f1 = new File(sPath);
              String sf = sPath.replace('\\', '/');
              i = sf.lastIndexOf("/");
              if (i > 0) {
                sf = sf.substring(i + 1, sf.length()).trim();
                File f2 = new File(targetDir + "/" + sf);
                boolean boo = f1.renameTo(f2);
                if (boo) {
                  oldv.addElement(sPath);
                  newv.addElement(targetDir + "/" + sf);
                }
              }
            }
          }
        }
        String sMainFile = proj.mainFile.replace('\\', '/');
        String sAppletFile = proj.appletFile.replace('\\', '/');
        // Keeps the leading slash, e.g. "/Main.java". The suffix match further down then cannot
        // also hit "MyMain.java".
        jint = sMainFile.lastIndexOf("/");
        if (jint > 0) {
          sMainFile = sMainFile.substring(jint, sMainFile.length());
        }
        jint = sAppletFile.lastIndexOf("/");
        if (jint > 0) {
          sAppletFile = sAppletFile.substring(jint, sAppletFile.length());
        }
        // Old entries are deleted from disk and from the project before the new paths are added.
        // For open files this removes the original after its copy has been written.
        if (oldv != null && oldv.size() > 0) {
          String sPath = "";
          for (idx = 0; idx < oldv.size(); idx++) {
            sPath = oldv.elementAt(idx).toString();
            new File(sPath).delete();
            proj.remFile(sPath);
          }
        }
        if (newv != null && newv.size() > 0) {
          String sPath = "";
          for (idx = 0; idx < newv.size(); idx++) {
            sPath = newv.elementAt(idx).toString();
            sPath = sPath.replace('\\', '/');
            proj.addFile(sPath);
            if (sMainFile.length() > 0) {
              if (sPath.endsWith(sMainFile)) {
                proj.mainFile = sPath;
              }
            }
            if (sAppletFile.length() > 0) {
              if (sPath.endsWith(sAppletFile)) {
                proj.appletFile = sPath;
              }
            }
          }
        }
        // move the remaining plain files of the old source directory, then drop empty directories
        if (s_Path.length() > 0) {
          File wkDir1 = new File(s_Path);
          String[] daten = wkDir1.list();
          String datei = "";
          for (idx = 0; idx < daten.length; idx++) {
            datei = daten[idx];
            File f = new File(s_Path + "/" + datei);
            if (!f.isDirectory()) {
              f.renameTo(new File(oldProjDir + "/" + datei));
              proj.remFile(s_Path + "/" + datei);
              proj.addFile(oldProjDir + "/" + datei);
            }
          }
          if (wkDir1.list().length == 0) {
            wkDir1.delete();
          }
          try {
          wkDir1 = new File(wkDir1.getParent());
          if (wkDir1.list().length == 0) {
            wkDir1.delete();
          }
          wkDir1 = new File(wkDir1.getParent());
          if (wkDir1.list().length == 0) {
            wkDir1.delete();
          }
          } catch (Exception exception) {}
        }
      }
      // With no package, the project directory becomes the directory of the last .java file in
      // projFile, with "/WEB-INF/classes" stripped.
      if (proj.pack.trim().length() == 0) {
        Vector vp = proj.projFile;
        String sPath = "";
        for (int k = 0; k < vp.size(); k++) {
          sPath = vp.elementAt(k).toString();
          if (sPath.endsWith(".java")) {
            sPath = sPath.replace('\\', '/');
            sPath = sPath.substring(0, sPath.lastIndexOf("/")).replace('\\', '/');
            if (sPath.endsWith("/")) sPath = sPath.substring(0, sPath.length() - 1);
            if (sPath.endsWith("/WEB-INF/classes")) sPath = sPath.substring(0, sPath.length() - 16);
            proj.projDir = sPath;
          }
        }
      }
      try {
        fileTree.needToTree = true;
      } catch (Exception exception) {}
      saveProject3();
      if (currentEditor >= 0) editor(currentEditor).requestFocus();
      return;
    } catch (Exception err) {
      // Errors are logged under "setPackage()".
      log("setPackage()", err);
    }
  }

  @Override
  public String getSystemClip() {
    String cl = "";
    try {
      // The system clipboard is not read while the clip list popup is open.
      if (!toolBar.clipField.isPopupVisible()) {
        Transferable content = clipBoard.getContents(this);
        if (content.isDataFlavorSupported(DataFlavor.stringFlavor)) {
          try {
            // Carriage returns become spaces, so a CRLF ends up as " \n".
            cl = content.getTransferData(DataFlavor.stringFlavor).toString().replace('\r', ' ');
          } catch (Exception exception) {}
        }
        if (cl.length() > 0) {
          clip.setLength(0);
          clip.append(cl);
          toolBar.setClipField(cl);
          if (currentEditor >= 0) {
            boolean noMedia = true;
            String sfile = editor(currentEditor).getEditorFilename().toString().trim();
            // Paste stays disabled while a .gif or .jpg file is current, and whenever there is no
            // current editor.
            if (sfile.endsWith(".gif") || sfile.endsWith(".jpg")) {
              noMedia = false;
            }
            if (noMedia) {
              toolBar.enableP(true);
              menuBar.enableP(true);
            }
            else {
              toolBar.enableP(false);
              menuBar.enableP(false);
            }
          }
        }
      }
      if (currentEditor < 0) toolBar.enableP(false);
    } catch (Throwable err) {}
    return cl;
  }

  private void showSystemClip() {}

  /**
   * Rebuilds the current editor in its tab, carrying over the text, the split setting and the
   * error flag. currentProject, currentEditor and inReadP are restored even when an exception is
   * swallowed.
   */
  private void configureOne() {
    int _currProj = currentProject, _currEd = currentEditor;
    try {
      inReadP = true;
      boolean noMedia = true;
      setCursor2(Cursor.WAIT_CURSOR);
      Vector vEditors = (Vector)pe.elementAt(currentProject);
      JTabbedPane projTab = (JTabbedPane)tabPaneV.elementAt(currentProject);
      if (noMedia) {
        i = currentEditor;
        Editor ed1 = editor(currentEditor);
        String carg = ed1.getAll2();
        String filename = ed1.getEditorFilename().toString();
        String dir = ed1.getEditorDirectory().toString();
        boolean wasError = ed1.ef;
        int ed_type = getFileType(filename);
        Editor ed = null;
        ed = createEditor(filename, dir);
        ed.useSPLIT = ed1.useSPLIT;
        JComponent comp = configureTab(filename, dir, ed_type, ed);
        vEditors.setElementAt(ed, i);
        projTab.setComponentAt(i, comp);
        // Set before setTxt, so the reload happens with noUndo on.
        ed.noUndo = true;
        ed.ef = wasError;
        ed.setTxt(carg, true);
        ed.resetCaret();
      }
    } catch (Exception err) {}
    inReadP = false;
    currentProject = _currProj; currentEditor = _currEd;
    setCursor2(Cursor.DEFAULT_CURSOR);
  }

  /**
   * Same rebuild for every tab of every project. currentProject and currentEditor follow the loop
   * and are put back at the end.
   */
  private void configureAll() {
    int _currProj = currentProject, _currEd = currentEditor;
    try {
      inReadP = true;
      boolean noMedia = true;
      setCursor2(Cursor.WAIT_CURSOR);
      for (int src = 0; src < tabPaneV.size(); src++) {
        Vector vEditors = null;
        JTabbedPane projTab = null;
        currentProject = src;
        vEditors = (Vector)pe.elementAt(src);
        projTab = (JTabbedPane)tabPaneV.elementAt(src);
        if (noMedia) {
          int max = projTab.getTabCount();
          for (int trg = 0; trg < max; trg++) {
            currentEditor = trg;
            Editor ed1 = (Editor)vEditors.elementAt(trg);
            String carg = ed1.getAll2();
            String filename = ed1.getEditorFilename().toString();
            String dir = ed1.getEditorDirectory().toString();
            boolean wasError = ed1.ef;
            int ed_type = getFileType(filename);
            Editor ed = null;
            ed = createEditor(filename, dir);
            ed.useSPLIT = ed1.useSPLIT;
            JComponent comp = configureTab(filename, dir, ed_type, ed);
            vEditors.setElementAt(ed, trg);
            projTab.setComponentAt(trg, comp);
            ed.noUndo = true;
            ed.ef = wasError;
            ed.setTxt(carg, true);
            ed.resetCaret();
          }
        }
      }
    } catch (Exception err) {}
    inReadP = false;
    currentProject = _currProj; currentEditor = _currEd;
    setCursor2(Cursor.DEFAULT_CURSOR);
  }

  @Override
  public void setSystemClip(String s) {
    try {
      copyToSystemClip(s);
    } catch (Exception err) {}
  }

  public void copyToSystemClip(String s) {
    try {
      if (s.indexOf("\u00AC") >= 0) {
        s = editor(currentEditor).getAll3(s);
      }
      StringSelection ss = new StringSelection(s);
      // The selection serves as its own clipboard owner.
      clipBoard.setContents(ss, ss);
    } catch (Throwable err) {}
  }

  private void renaming() {
    try {
      String sProj = "";
      File pr = null;
      Vector vTmp = new Vector();
      sProj = fileTree.getSelected();
      sProj = sProj.replace('\\', '/');
      if (sProj.length() == 0) {
        fileTree.hide();
        warningMessage("No file or project selected.");
        fileTree.setVisible(true);
        return;
      }
      if (fileTree.isProject()) pr = new File(homePath + "/projects/" + sProj);
      if (pr == null || !pr.exists()) return;
      if (!fileTree.isProject()) {
        sProj = fileTree.getProject();
        sProj = sProj.replace('\\', '/');
        int i = sProj.lastIndexOf("/");
        if (i >= 0) {
          sProj = sProj.substring(i + 1, sProj.length());
        }
      }
      fileTree.hide();
      String eprj = sProj;
      int upos = eprj.lastIndexOf(".");
      // The prompt shows the name without its extension. "***" means the dialog was cancelled.
      if (upos > 0) eprj = eprj.substring(0, upos);
      String toDir = TJIUtils.userIP(" " + TIT,
                                     "Enter New Name for Project", eprj, this);
      if (toDir.equals("***")) return;
      toDir = toDir.replace('\\', '/');
      if (toDir.length() > 0 && !toDir.equals(eprj)) {
        String s1 = toDir;
        int upos1 = s1.lastIndexOf(".");
        if (upos1 > 0) {
          s1 = s1.substring(0, upos1);
        }
        // The new name is forced to a ".proj" extension and any path part is dropped, e.g.
        // "a/b.txt" becomes "b.proj".
        if (!toDir.endsWith(".proj")) {
          upos1 = toDir.lastIndexOf(".");
          if (upos1 > 0) toDir = toDir.substring(0, upos1);
          toDir += ".proj";
        }
        int upos2 = toDir.lastIndexOf("/");
        if (upos2 > 0 && upos2 < toDir.length() - 1)
          toDir = toDir.substring(upos2 + 1, toDir.length());
        File t = new File(homePath + "/projects/" + toDir);
        // An existing project file of that name is never overwritten.
        if (t.exists()) {
          warningMessage("Name already in use.");
        }
        else {
          try {
            fileTree.needToTree = true;
          } catch (Exception exception) {}
          File prs = new File(homePath + "/projects/" + s1);
          boolean boo = pr.renameTo(t);
          // Drops ".proj" (5 characters) to get the display name.
          String nwAlias = toDir.substring(0, toDir.length() - 5);
          // The open project's name, tab title and saved file are updated only when it is the one
          // shown in the status bar.
          if (currentProject >= 0
              && statusBar.getProjectField().equals(eprj)) {
            project(currentProject).name = nwAlias;
            statusBar.setProjectField(nwAlias);
            nu = true;
            try {
              fileTree.needToTree = true;
            } catch (Exception exception) {}
            saveProject3();
            try {
              pr.delete();
            }
            catch (Exception exception) {}
            try {
              mpTP.setTitleAt(currentProject, nwAlias);
            }
            catch (Exception e) {
            }
          }
        }
      }
      fileTree.hide();
      setCursor2(Cursor.DEFAULT_CURSOR);
      return;
    } catch (Exception err) {
      log("renaming()", err);
      return;
    }
  }

}
