import com.torralin.tji.TJI;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

public class Ide extends MyJFrame
  implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder
{
  String dbd = "";
  String dpa = "";

  boolean simple = true;

  public boolean inFC = false;

  private Source source;
  public Compiling compiler;
  public FileTree fileTree = null;
  IdeToolBar toolBar;
  public StatusBar statusBar;
  private ProceedYesNoCancel proceedYNC;
  public CurrentFileTree currentFileTree;
  public ErrorTree errorTree;
  public Vector filesToSave;
  public Vector projects;
  boolean firstRun = false;
  private int i = 0;
  public int errorNo = 0;
  public int currentEditor = -1;
  public int crEditor = -1;
  public int mfnt = 4;
  public int msiz = 2;
  public int mtab = 2;
  private BufferedReader input;
  boolean black = true;
  boolean RoD;
  boolean bbc = true;
  boolean loadLP = true;
  public boolean syntax = true;
  private Timer todo;
  public JTabbedPane tabPane;
  public JTabbedPane tabPane2;
  private Icon icon1;
  private Icon icon2;
  private Icon icon3;
  private Icon icon4;
  private Icon icon5;
  private Icon icon6;
  private Icon icon7;
  private Icon icon8;
  private Icon icon9;
  private Icon icon10;
  private Icon icon11;
  private Icon icon12;
  public String homePath = "";
  public String javaDocPath = "";
  private String swingDocPath = "c:/jdk1.3.1/docs/api";
  private Vector stack = new Vector();
  private int ftst = 0;
  private boolean busy2 = false;
  private boolean deb = false;
  private String LP = "";
  private Logo logo;
  public boolean fromSIP = false;
  public static HttpServer server;
  String port = "8080";
  int sessionTO = 0;
  Vector aliases;
  public boolean foldOnLoad = false;
  public boolean useROLL = false;
  public boolean useBOLD = true;
  public boolean useWC = true;
  int logic = 1;
  public Log log;
  boolean promptToSave = false;
  boolean nu = true;
  static String TIT = "TJI Java IDE SL (Super Lite version)";
  int currentProject = -1;
  public boolean syn = false;
  public static NSB nsb;

  public boolean saveEditor()
  {
    try
    {
      // With no editor open there is nothing to save, so the method reports failure without
      // touching the project.
      if (currentEditor < 0) return false;
      Editor editor = editor(currentEditor);
      // Tab formatting is applied to Java sources only, before the text is read below, so the
      // saved text reflects it.
      if (editor.getEditorFilename().toString().endsWith(".java"))
        formatTabs();
      nu = true;
      try
      {
        editor.searchHLs.removeAllElements();
      }
      catch (Exception e)
      {}
      // Assumes a project is open: currentProject is -1 when none is, and elementAt then throws
      // into the outer catch, which logs and returns false.
      Project project = (Project)(Project)projects.elementAt(currentProject);
      String s = "";
      String data = editor.getAll();
      String fn = editor.getEditorFilename().toString();
      // The .def and .kdb files skip the getAll3 pass and the trailing blank lines added later, so
      // they are written exactly as typed.
      if ((!fn.endsWith(".def")) && (!fn.endsWith(".kdb")))
      data = editor.getAll3(data);
      String edFile = editor.getEditorFilename().toString();
      boolean billance = true;
      if (edFile.endsWith(".java"))
      {
        nsb.setText("Checking source file ...");
        billance = editor.checkBalance(clean(data));
        nsb.setText("");
      }
      // A response of 0 proceeds with the save, 1 abandons only this save, and 2 also drops all
      // queued timer work, such as a pending save-all.
      if ((edFile.endsWith(".java")) && (!billance))
      {
        proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "Unbalanced { } s\nProceed With Save ?");
        int v = proceedYNC.getResponse();
        if (v == 2)
        {
          stack.removeAllElements();

          todo.stop();
        }
        if (v > 0) {
          return false;
        }
      }

      setCursor2(3);
      // An all-blank buffer is never written, and the queued work is cleared. The method still
      // returns true, so callers treat the save as finished rather than failed.
      if (data.trim().length() <= 0)
      {
        warningMessage("Source file is empty.\nAbandoning save.");
        stack.removeAllElements();

        todo.stop();

        return true;
      }

      // Keeps one backup per Java file. The old .jbak is deleted first so the rename has a free
      // target. Example: Foo.java loses its last 5 characters to give Foo, then is moved to
      // Foo.jbak.
      if (edFile.endsWith(".java"))
      {
        String dir = editor.getEditorDirectory().toString();
        String n1 = edFile.substring(0, edFile.length() - 5);

        File f = new File(dir + "/" + n1 + ".jbak");
        if (f.exists())
          f.delete();

        File f1 = new File(dir + "/" + n1 + ".java");
        if (f1.exists())
          f1.renameTo(f);
      }
      // Two newlines are appended on every save of these file types, not only when the text lacks
      // a trailing newline.
      if ((!fn.endsWith(".def")) && (!fn.endsWith(".kdb")))
        data = data + "\n\n";
      StringBuffer sb = new StringBuffer(data);
      String cfile = this.tabPane.getTitleAt(this.currentEditor);
      source.setDirectory(editor(this.currentEditor).getEditorDirectory().toString());
      source.setFilename(cfile);
      if (source.getSaveAs()) setCursor2(3);
      source.setSource(sb);
      // The save-as flag is read before saving. It decides below whether the file joins the
      // project and the tab is renamed.
      boolean sa = source.getSaveAs();
      boolean ok = source.saveSource(this, this.tabPane, this.currentEditor);
      if (ok) {
        this.bbc = true;
        editor.noUndo = false;
        editor.resetUndo();
        editor.setNeedToSave(false);
        String nfile = source.getDirectory() + "/" + source.getFilename();
        // The disk timestamp is recorded right after writing, so the file's own save is not later
        // taken for an outside change.
        editor.lastModified = new File(nfile).lastModified();
        // After save-as, the new file is added to the project only if the editor's ef flag is
        // clear. For editors with ef set, addCurrent adds the file.
        if ((sa) && (!editor(this.currentEditor).ef))
        {
          project.addFile(nfile);
          project.autoChk();
        }

        if (nfile.endsWith(".java"))
          project.ntch.put(nfile, new String(""));
      }
      if ((sa) && (ok))
      {
        this.tabPane.setTitleAt(this.currentEditor, source.getFilename());
        try
        {
          this.fileTree.needToTree = true;
        }
        catch (Exception e)
        {}
        saveProject3();
      }
      updateTabs();
      if (ok) updateFileTab();
      source.setSaveAs(false);
      try
      {
        if (ok)
        {
          String nfile = source.getDirectory() + "/" + source.getFilename();
          progress("Saving " + source.getFilename() + "");
        }
        else if (this.ftst == 1) this.ftst = 2;
      }
      catch (Exception e)
      {}
      setCursor2(0);
      editor.requestFocus();
      return ok;
    }
    catch (Exception e)
    {
      log("saveEditor()", e);
      setCursor2(0);
    }
    return false;
  }
  /**
   * Counts the tabs whose nts check is true. If the loop throws, the count reached so far is
   * returned.
   */
  private int numberToSave() {
    int count = 0;
    try {
      for (int i = 0; i < tabPane.getTabCount(); i++)
      {
        if (nts(i))
          count++;
      }
    }
    catch (Exception exc) {
      log("numberToSave()", exc);
    }
    return count;
  }
  private boolean needToSave() {
    boolean needToSave = false;
    try {
      for (int i = 0; i < tabPane.getTabCount(); i++)
      {
        if (nts(i))
          needToSave = true;
      }
    }
    catch (Exception exc) {
      log("needToSave()", exc);
    }
    return needToSave;
  }
  /**
   * Records the indices of all tabs that need saving, then puts a "filesToSave" task at the front
   * of the timer stack so it runs before other queued tasks. The task list is rebuilt on each
   * call, and the timer is started only if it is idle.
   */
  private void saveAll(boolean b) {
    try {
      if (numberToSave() >= 1)
      {
        int j = 0;
        int current = this.currentEditor;
        crEditor = this.currentEditor;
        filesToSave.removeAllElements();

        for (int i = 0; i < tabPane.getTabCount(); i++)
        {
          if (nts(i))
          {
            Integer data = new Integer(i);
            filesToSave.addElement(data);
          }

        }

        stack.insertElementAt("filesToSave", 0);
        if (!todo.isRunning()) {
          todo.start();
        }
      }
    }
    catch (Exception exc) {
      log("saveAll()", exc);
    }
  }
  /**
   * Sets every tab icon from three facts: whether the file is in the compiled set, whether the tab
   * shows error state, and whether it has unsaved changes (nts). In each pair below, the first
   * icon marks unsaved changes.
   */
  public void updateTabs()
  {
    this.bbc = true;
    try
    {
      boolean enableSave = false;
      try
      {
        if (this.currentEditor >= 0)
        {
          if (editor(this.currentEditor).needToSave)
            enableSave = true;
        }
        // The Save button is enabled only when the current editor needs saving. If that check
        // throws, the button is left enabled so saving stays possible.
        toolBar.save_but.setEnabled(enableSave);
      }
      catch (Exception e) {
        toolBar.save_but.setEnabled(true);
      }
      Vector fileArray = compiledSources();
      if (this.tabPane == null)
        return;
      for (int i = 0; i < tabPane.getTabCount(); i++)
      {
        String fileName = editor(i).getEditorFilename().toString();
        // Backslashes become forward slashes so the path matches the entries returned by
        // compiledSources().
        String fileName2 = (editor(i).getEditorDirectory().toString() + "/" + fileName).replace('\\', '/');
        // trace.txt always gets icon6, whatever its compile or save state.
        if (fileName.equals("trace.txt"))
          tabPane.setIconAt(i, icon6);
        else
        {
          boolean compiled = true;
          try {
            if (fileArray.indexOf(fileName2) < 0)
              compiled = false;
          }
          catch (Exception e1) {
          }
          boolean errWin = false;
          int ti = tabPane.indexOfTab(fileName);
          if ((ti >= 0) && 
            (editor(ti).scerr)) {
            errWin = true;
          }

          if ((fileName.endsWith(".java")) || (fileName.endsWith(".gif")) || (fileName.endsWith(".jpg")))
          {
            if (!compiled)
            {
              // The plain icons are used for non-Java files, files flagged nyc, the current editor
              // during inFC, or when syn is off and the tab has no error window. Only otherwise do
              // the error-state icons apply.
              if ((!fileName.endsWith(".java")) || (editor(i).nyc) || ((this.inFC) && (i == this.currentEditor)) || (
                (!this.syn) && (!errWin)))
              {
                if (fileName.endsWith(".java"))
                {
                  if (nts(i))
                    tabPane.setIconAt(i, this.icon9);
                  else
                    tabPane.setIconAt(i, this.icon12);
                }
                else if ((!fileName.toLowerCase().endsWith(".gif")) && (!fileName.toLowerCase().endsWith(".jpg")))
                {
                  if (nts(i))
                    tabPane.setIconAt(i, this.icon9);
                  else
                    tabPane.setIconAt(i, this.icon12);
                }
                else
                  tabPane.setIconAt(i, null);
              }
              else
              {
                // Error-state icons for uncompiled files: icon7 and icon10 when scerr is set,
                // otherwise icon8 and icon11.
                if (editor(i).scerr)
                {
                  if (nts(i))
                    tabPane.setIconAt(i, this.icon7);
                  else
                    tabPane.setIconAt(i, this.icon10);
                }
                else if (nts(i))
                  tabPane.setIconAt(i, this.icon8);
                else
                {
                  tabPane.setIconAt(i, this.icon11);
                }
              }
            }
            else
            {
              if ((!fileName.endsWith(".java")) || (editor(i).nyc) || ((this.inFC) && (i == this.currentEditor)) || (
                (!this.syn) && (!errWin)))
              {
                if (fileName.endsWith(".java"))
                {
                  if (nts(i))
                    tabPane.setIconAt(i, this.icon3);
                  else
                    tabPane.setIconAt(i, this.icon6);
                }
                else if ((!fileName.toLowerCase().endsWith(".gif")) && (!fileName.toLowerCase().endsWith(".jpg")))
                {
                  if (nts(i))
                    tabPane.setIconAt(i, this.icon3);
                  else
                    tabPane.setIconAt(i, this.icon6);
                }
                else
                {
                  tabPane.setIconAt(i, null);
                }
              }
              else
              {
                // Error-state icons for compiled files: icon1 and icon4 when scerr is set,
                // otherwise icon2 and icon5.
                if (editor(i).scerr)
                {
                  if (nts(i))
                    tabPane.setIconAt(i, this.icon1);
                  else
                    tabPane.setIconAt(i, this.icon4);
                }
                else if (nts(i))
                  tabPane.setIconAt(i, this.icon2);
                else {
                  tabPane.setIconAt(i, this.icon5);
                }
              }

            }

          }
          else if (nts(i))
            tabPane.setIconAt(i, this.icon3);
          else
            tabPane.setIconAt(i, this.icon6);
        }

      }

    }
    catch (Exception e)
    {
    }
    // Repaint is attempted even if icon assignment failed partway, so icons already set are shown.
    try {
      tabPane.repaint();
    } catch (Exception e) {
    }
  }
  public void resetErrors() {
    try {
      compiler.setTotalErrors(0);
      compiler.errs = "";
      errorNo = 0;
      if (errorTree != null)
      {
        errorTree.clear();
        errorTree.clearSE();
      }
    } catch (Exception exc) {
      log("resetErrors()", exc);
    }
  }
  private void loadConfig()
  {
    String src = "1";
    String home = "";
    try
    {
      // Uses user.home for ide.cfg, falling back to homePath when it is missing or blank.
      // Backslashes are changed to forward slashes for the path joins below.
      home = System.getProperty("user.home");
      if (home == null)
        home = "";
      if ((home == null) || (home.trim().length() == 0))
        home = homePath;
      home = home.replace('\\', '/');
    }
    catch (Throwable ee)
    {
    }

    try
    {
      // A missing ide.cfg marks a first run. The sample projects are then unpacked under
      // homePath/projects and a default ide.cfg is copied into home.
      if (!new File(home + "/ide.cfg").exists()) {
        this.firstRun = true;

        new File(this.homePath + "/projects/tji_hw").mkdirs();
        copyFileFromJar("TJI_HW.java", this.homePath + "/projects/tji_hw");
        copyFileFromJar("TJI_HWContentPanel.java", this.homePath + "/projects/tji_hw");
        copyFileFromJar("TJI_HWToolBar.java", this.homePath + "/projects/tji_hw");
        copyFileFromJar("TJI_HWMenuBar.java", this.homePath + "/projects/tji_hw");
        copyFileFromJar("TJI_HWStatusBar.java", this.homePath + "/projects/tji_hw");

        copyFileFromJar("TJI_HW.proj", this.homePath + "/projects");

        copyFileFromJar("ide.cfg", home);

        String s = TJIUtils.readFile(this.homePath + "/projects/TJI_HW.proj");
        // The bundled .proj files contain the path "F:/j6/bin", which is replaced with homePath so
        // the sample projects resolve on this machine.
        s = TJIUtils.replaceWith(s, "F:/j6/bin", this.homePath);

        TJIUtils.writeFile(this.homePath + "/projects/TJI_HW.proj", s + "\n");

        new File(this.homePath + "/projects/paint").mkdirs();

        copyFileFromJar("Paint.java", this.homePath + "/projects/paint");
        copyFileFromJar("PaintContentPanel.java", this.homePath + "/projects/paint");

        copyFileFromJar("PaintToolBar.java", this.homePath + "/projects/paint");

        copyFileFromJar("PaintMenuBar.java", this.homePath + "/projects/paint");

        copyFileFromJar("PaintStatusBar.java", this.homePath + "/projects/paint");

        copyFileFromJar("Paint.proj", this.homePath + "/projects");

        String s1 = TJIUtils.readFile(this.homePath + "/projects/Paint.proj");
        s1 = TJIUtils.replaceWith(s1, "F:/j6/bin", this.homePath);

        TJIUtils.writeFile(this.homePath + "/projects/Paint.proj", s1 + "\n");
      }
    }
    catch (Exception ffff)
    {
    }

    // ide.cfg is read line by line in a fixed order, so each setting is known only by its
    // position. src records how far parsing got and is added to the log message if it fails.
    try
    {
      boolean origConf = false;
      File f = new File(home + "/ide.cfg");
      this.LP = "";
      if (f.exists())
      {
        src = "2";

        String fileName = home + "/ide.cfg";
        try
        {
          this.input = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
        } catch (Exception exc) {
          origConf = true;
        }if (!origConf)
        {
          String fontStr = "";
          String sizeStr = "";
          String tabStr = "";
          String promptStr = "";
          String defStr = "";
          String lpp = "";
          try {
            String sjdp = this.input.readLine().trim();
            if (sjdp.length() > 0)
            {
              this.javaDocPath = sjdp;
              try
              {
                String dirAF = this.javaDocPath;
                File fbund = new File(dirAF + "/stylesheet.css.sdk_original");
                // If the original stylesheet is present, the current stylesheet is kept as
                // stylesheet.css.old and the original is restored as stylesheet.css.
                if (fbund.exists())
                {
                  try
                  {
                    File f2 = new File(dirAF + "/stylesheet.css");
                    if (f2.exists())
                      f2.renameTo(new File(dirAF + "/stylesheet.css.old"));
                    fbund.renameTo(new File(dirAF + "/stylesheet.css"));
                  }
                  catch (Exception fEx)
                  {
                    System.out.println("ex77" + fEx);
                  }
                }
              }
              catch (Exception eeesf)
              {
              }
            }

            fontStr = this.input.readLine();
            String sdp = this.input.readLine().trim();
            if (sdp.length() > 0)
              this.swingDocPath = sdp;
            sizeStr = this.input.readLine();
            tabStr = this.input.readLine();
            src = "3";
            promptStr = this.input.readLine();
            lpp = this.input.readLine();
            String nl = this.input.readLine();
            if (lpp.equals("1")) {
              this.loadLP = true;
              this.LP = nl;
            }
            // Positional line whose value is read and discarded.
            this.input.readLine();

            defStr = this.input.readLine();
            this.syntax = true;
            if (defStr.equals("0"))
              this.syntax = false;
            // When logic is above 0, syntax is forced off, unless logo.tempfull is set, which
            // forces it back on.
            if (this.logic > 0)
              this.syntax = false;
            if (this.logo.tempfull)
              this.syntax = true;

            this.input.readLine();
            this.input.readLine();

            String sess = this.input.readLine();
            this.sessionTO = 0;
            if (sess.equals("1"))
              this.sessionTO = 1;
            if (sess.equals("2")) this.sessionTO = 2;
            String port1 = this.input.readLine();
            if ((this.logic <= 0) && 
              (port1.trim().length() > 0)) {
              this.port = port1;
            }

            src = "4";
            String alias = this.input.readLine();
            // Each alias is a line starting with "alias : " (8 characters), and the rest of the
            // line is trimmed. The first line without that prefix is the next setting. If the file
            // ends here, alias is null, and the equals call below throws. That ends parsing, and
            // the remaining settings keep their defaults.
            while ((alias != null) && (alias.startsWith("alias : ")))
            {
              String alias2 = alias.substring(8, alias.length()).trim();
              this.aliases.addElement(alias2);
              alias = this.input.readLine();
            }

            src = "5";
            if (alias.equals("0"))
              this.foldOnLoad = false;
            String scf = this.input.readLine();
            if (scf.equals("1"))
              this.simple = true;
            else {
              this.simple = false;
            }
            this.input.readLine();

            String ase = this.input.readLine();
            if (ase.equals("1"))
              this.useROLL = true;
            else
              this.useROLL = false;
            if (this.input.readLine().equals("1"))
              this.useBOLD = true;
            String nulz = this.input.readLine();
            if (nulz.equals("1"))
              this.syn = true;
            else this.syn = false;
            // syn is only honoured while syntax is on.
            if (!this.syntax)
              this.syn = false;
            String shej = this.input.readLine();
            if (shej.trim().length() > 0)
              this.dbd = shej.trim();
            String debPack = this.input.readLine();
            if (debPack.trim().length() > 0)
              this.dpa = debPack.trim();
            this.useWC = true;
            String ideBG = this.input.readLine();
            if (ideBG.equals("1"))
              this.black = true;
            else
              this.black = false;
            src = "6";
          } catch (Exception dummy1) {
          }
          src = "7";
          if ((this.logic <= 0) && (server != null))
            server.setAliases(this.aliases);
          if (fontStr != null)
          {
            if (fontStr.equals("1")) this.mfnt = 1;
            if (fontStr.equals("2")) this.mfnt = 2;
            if (fontStr.equals("3")) this.mfnt = 3;
            if (fontStr.equals("4")) this.mfnt = 4;
            if (fontStr.equals("5")) this.mfnt = 5;
            if (this.logic > 0) this.mfnt = 4;
          }
          src = "8";
          // When logic is above 0, the font, size and tab settings in the file are ignored and
          // fixed at 4, 2 and 2.
          if (this.logic > 0) sizeStr = "2";
          // Size codes 1 to 4 map to font sizes 12, 13, 14 and 16. Any other code leaves the
          // current size and msiz unchanged.
          if (sizeStr.equals("1"))
          {
            Attributes.setFontSize(12);
            this.msiz = 1;
          }
          if (sizeStr.equals("2"))
          {
            Attributes.setFontSize(13);
            this.msiz = 2;
          }
          if (sizeStr.equals("3"))
          {
            Attributes.setFontSize(14);
            this.msiz = 3;
          }
          if (sizeStr.equals("4"))
          {
            Attributes.setFontSize(16);
            this.msiz = 4;
          }
          if (this.logic > 0) tabStr = "2";
          // Tab codes 1 to 3 map to tab sizes 16, 24 and 32. Any other code leaves the current tab
          // size unchanged.
          if (tabStr.equals("1"))
          {
            Attributes.setTabSize(16.0F);
            this.mtab = 1;
          }
          if (tabStr.equals("2"))
          {
            Attributes.setTabSize(24.0F);
            this.mtab = 2;
          }
          if (tabStr.equals("3"))
          {
            Attributes.setTabSize(32.0F);
            this.mtab = 3;
          }
          if (promptStr.equals("1"))
            this.promptToSave = true;
          else this.promptToSave = false;
          try
          {
            this.input.close();
          }
          catch (IOException e) {
          }
        }
      }
      src = "9";
      setIcons();
    }
    catch (Exception exc) {
      log("loadConfig() " + src, exc);
    }
  }
  private void openProject()
  {
    try
    {
      String pf = this.statusBar.getProjectField().trim();
      if (pf.length() > 0) {
      }
      // Unless RoD is set, opening is deferred to the timer and busy2 is set. Otherwise the tree
      // is shown at once with showTree(true).
      if (!this.RoD)
      {
        this.stack.addElement("openProject");

        this.todo.start();
        this.busy2 = true;
      }
      else
      {
        setCursor2(3);
        nsb.setText("Retrieving project information ...");

        this.fileTree.showTree(true);
      }
    }
    catch (Exception ex)
    {
      System.out.println("ex60 " + ex);
    }
  }

  private void openProject2()
  {
    try
    {
      if (this.deb)
      {
      }

      setCursor2(3);
      nsb.setText("Retrieving project information ...");

      this.fileTree.showTree(false);
    }
    catch (Exception exc) {
      log("openProject2()", exc);
    }
  }
  private void updateFileTab() {
    try {
      if ((this.currentProject >= 0) && 
        (this.tabPane2 != null))
      {
        // Switches to the first side tab, unless fromSIP is set or tab 3 or tab 4 is selected.
        if ((!this.fromSIP) && 
          (this.tabPane2.getSelectedIndex() != 4) && 
          (this.tabPane2.getSelectedIndex() != 3)) this.tabPane2.setSelectedIndex(0);
        doClass(this.statusBar.getProjectField() + ".proj");
      }
    }
    catch (Exception exc)
    {
      log("updateFileTab()", exc);
    }
  }
  @Override
  public void uft() { try { try {
        this.fileTree.needToTree = true;
      } catch (Exception ee) {
      }updateFileTab();
      saveProject3();
    }
    catch (Exception e)
    {
    }
  }
  public void addCurrent()
  {
    try
    {
      if (this.currentEditor >= 0)
      {
        if (editor(this.currentEditor).ef)
        {
          String fd = editor(this.currentEditor).getEditorDirectory().toString().replace('\\', '/');

          String nf = editor(this.currentEditor).getEditorFilename().toString();

          String fSrc = fd + "/" + nf;

          String proDir = project(this.currentProject).projDir;

          String pckAbbr = project(this.currentProject).pack;
          // The package name becomes a subdirectory of the project, e.g. pack "com.x" gives
          // projDir/com/x.
          String pckPath = pckAbbr.trim().replace('.', '/');

          if (pckPath.length() > 0)
            proDir = proDir + "/" + pckPath;

          if (!proDir.equals(fd))
          {
            this.proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "Copy file to " + proDir + " ?");

            int dummy = this.proceedYNC.getResponse();
            // A response of 2 cancels. A response of 0 copies the file into the package directory
            // and adds the copy. Any other response adds the file where it is.
            if (dummy == 2)
            {
              setCursor2(0);

              if (this.currentEditor >= 0)
              {
                editor(this.currentEditor).requestFocus();
              }

              return;
            }

            if (dummy == 0)
            {
              fd = proDir;

              String fSrc2 = fSrc.replace('\\', '/');
              // Non-breaking spaces (U+00A0) in the source are turned into plain spaces in the
              // copy.
              String s4 = TJIUtils.readFile(fSrc2).replace('\u00A0', ' ');

              int pp = fSrc2.lastIndexOf("/");
              String fjf = fSrc2;
              if (pp >= 0)
              {
                fjf = fSrc2.substring(pp + 1, fSrc2.length());
              }

              TJIUtils.writeFile(proDir + "/" + fjf, s4);
            }
          }

          project(this.currentProject).addFile(fd + "/" + nf);
          project(this.currentProject).autoChk();

          // Clearing ef and restoring the normal background marks the editor's file as part of the
          // project.
          editor(this.currentEditor).ef = false;
          editor(this.currentEditor).ed.setBackground(editor(this.currentEditor).edBkCol);
          try
          {
            this.fileTree.needToTree = true;
          }
          catch (Exception ee) {
          }
          saveProject3();
        }
      }
      if (this.currentEditor >= 0)
        editor(this.currentEditor).requestFocus(); 
    }
    catch (Throwable t)
    {
    }
  }
  /**
   * Always returns true, even when adding fails, and errors are only logged.
   */
  private boolean addJavaFile()
  {
    try
    {
      addFiles(true, false, false, false);
      adjustbuildbut();
      uft();
      this.tabPane2.setSelectedIndex(0);
      this.currentFileTree.tabs.setSelectedIndex(0);
    }
    catch (Exception exc) {
      log("addJavaFile()", exc);
    }
    return true;
  }

  private boolean insertJavaFile(String fullName)
  {
    try
    {
      project(this.currentProject).addFile(fullName);

      adjustbuildbut();
      uft();
      this.tabPane2.setSelectedIndex(0);
      this.currentFileTree.tabs.setSelectedIndex(0);
      saveProject3();
      this.fileTree.needToTree = true;
    }
    catch (Exception exc) {
      log("addJavaFile()", exc);
    }
    return true;
  }
}
