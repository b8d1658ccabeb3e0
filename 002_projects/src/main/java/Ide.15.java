import com.torralin.tji.TJI;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

/**
 * Main IDE window. It holds the open editors, the projects and the compile-error lists, and it
 * writes the user configuration and project files.
 */
public class Ide
    extends MyJFrame
    implements ActionListener, ChangeListener, AdjustmentListener,
    DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder {

  String dbd = "";
  String dpa = "";
  boolean simple = true;

  public Compiling compiler;

  Compiling2 compiler2;

  public StatusBar statusBar;
  private CTError ctError;

  public Vector pe;
  public Vector projects;
  private int i = 0;
  /**
   * -1 means no editor is selected. Code that calls editor(currentEditor) checks for this first.
   */
  public int currentEditor = -1;

  public int mfnt = 4;
  public int msiz = 2;
  public int mtab = 2;

  private BufferedWriter output;
  private Color c;
  boolean black = true;
  boolean loadLP = true;
  public boolean syntax = true;
  private JDialog aboutDialog;
  public JTabbedPane tabPane;
  public String proj;
  public String homePath = "";
  public String javaDocPath = "";
  private String swingDocPath = "c:/jdk1.3.1/docs/api";
  public Vector e_f;
  public Vector e_di;
  public Vector e_de;
  public Vector e_l;
  public Vector e_line;

  /**
   * Width used to centre the About dialog horizontally. The default is 800.
   */
  public static int widd = 800;
  private boolean deb = false;
  public boolean mode1 = true;
  boolean cParse = true;
  int CO = 1;
  String port = "8080";
  int sessionTO = 0;
  Vector aliases;
  public boolean foldOnLoad = false;
  public boolean useLN = true;
  public boolean useROLL = false;
  public boolean useBOLD = true;
  int logic = 1;
  boolean useROLL2 = false;
  boolean useLN2, useBOLD2, syntax2, cParse2;
  int mfnt2, msiz2, mtab2;
  public Log log;
  boolean promptToSave = false;

  MyStringTokenizer myEtok;
  boolean nu = true;
  String edition = "";
  String version = "1.0";
  static String TIT = "TJI Java IDE SL (Super Lite version)";

  Color light; // background color

  int currentProject = -1; // For current text editor - project

  public boolean syn = false;

  public static NSB nsb;
  public Font font13 = Ide.f13;

 
  /**
   * Reads homePath/file and rejoins its lines with "\n", so every line, including the last, ends
   * in a newline. If a read fails partway, the text read so far is returned. An empty or
   * unreadable file gives "".
   */
  private String quickRead2(String file) {
    StringBuilder sb3 = null;
    String content = "";
    // The stage marker goes into the log message to show whether opening, reading or closing
    // failed.
    String stage = "1";
    try {
      sb3 = new StringBuilder(8192);
      BufferedReader in = new BufferedReader(new InputStreamReader(
          new FileInputStream(homePath + "/" + file)));
      stage = "2";
      String str = "";
      while (str != null) {
        str = in.readLine();
        if (str != null) {
          sb3.append(str + "\n");
        }
      }
      stage = "3";
      in.close();
    } catch (Exception e) {
      log("quickRead2() " + stage, e);
    }

    try {
      if (sb3 != null) {
        content = sb3.toString();
      }
    } catch (Exception e) {
    }

    return content;
  }

  /**
   * Writes ide.cfg as one value per line in a fixed order. A setting's position in the file is its
   * only identifier, so adding, removing or moving a write changes the meaning of every later
   * line.
   */
  private void saveConfig() {
    try {
      // The pending values (the fields ending in 2) are copied into the live fields before
      // writing. That way the file records what was just chosen, and syn is always saved as 1 on
      // this path.
      if (logic > 0) {
        useROLL = useROLL2;
        useLN = useLN2;
        useBOLD = useBOLD2;
        syntax = syntax2;
        cParse = cParse2;
        syn = true;
        mfnt = mfnt2;
        msiz = msiz2;
        mtab = mtab2;
      }
      String fee = "";
      try {
        // The file goes in the user's home directory. If that property is missing or blank,
        // homePath is used instead. Backslashes become forward slashes, so "C:\Users\x" becomes
        // "C:/Users/x".
        fee = System.getProperty("user.home");
        if (fee == null) {
          fee = "";
        }
        if (fee == null || fee.trim().length() == 0) {
          fee = homePath;
        }
        fee = fee.replace('\\', '/');
      } catch (Throwable tt) {
      }
      try {
        String strLP777 = fee + "/ide.cfg";
        // If this open fails, output is never assigned here. The NullPointerException in the catch
        // below covers the case where it was never opened at all.
        output = new BufferedWriter(new OutputStreamWriter(
            new FileOutputStream(strLP777)));
      } catch (IOException ioe) {
      }

      try {
        output.write(javaDocPath, 0, javaDocPath.length());
        output.newLine();
        String ww = "";
        ww = new String("1");
        // Font choices 2 to 5 are written as their own digit. Any other value is written as "1".
        if (mfnt == 2) {
          ww = "2";
        }
        if (mfnt == 3) {
          ww = "3";
        }
        if (mfnt == 4) {
          ww = "4";
        }
        if (mfnt == 5) {
          ww = "5";
        }
        output.write(ww, 0, ww.length());
        output.newLine();
        output.write(swingDocPath, 0, swingDocPath.length());
        output.newLine();
        // Point size 12 is coded 1, 14 is coded 3 and 16 is coded 4. Any other size is coded 2.
        ww = new String("2");
        if (Attributes.getFontSize() == 12) {
          ww = "1";
        }
        if (Attributes.getFontSize() == 14) {
          ww = "3";
        }
        if (Attributes.getFontSize() == 16) {
          ww = "4";
        }
        output.write(ww, 0, ww.length());
        output.newLine();
        // Tab widths of 16, 24 and 32 are coded 1, 2 and 3.
        if (Attributes.getTabSize() == 16d) {
          ww = "1";
        }
        if (Attributes.getTabSize() == 24d) {
          ww = "2";
        }
        if (Attributes.getTabSize() == 32d) {
          ww = "3";
        }
        output.write(ww, 0, ww.length());
        output.newLine();
        if (promptToSave) {
          ww = "1";
        }
        if (!promptToSave) {
          ww = "0";
        }
        output.write(ww, 0, ww.length());
        output.newLine();
        if (loadLP) {
          ww = "1";
        }
        if (!loadLP) {
          ww = "0";
        }
        output.write(ww, 0, ww.length());
        output.newLine();

        Editor tempEditor;
        String p = "";
        // One line holds every project in the form name#file|caret...~name... For example, project
        // A with X.java at caret 10, followed by an empty project B, gives "A#X.java|10~B". The
        // final "~" is trimmed below.
        for (int pp = 0; pp < projects.size(); pp++) {
          p = p + ((Project) projects.elementAt(pp)).name;
          Vector v = pe(pp);
          for (int i = 0; i < v.size(); i++) {
            tempEditor = (Editor) v.elementAt(i);
            String f = tempEditor.getEditorFilename().toString().trim();
            // Every editor is folded before its caret is read, so the saved caret offset refers to
            // the folded text.
            if (useROLL) {
              tempEditor.foldAll();
            }
            int cp = tempEditor.getCaretPosition();
            String lineC = new Integer(cp).toString();
            p = p + "#" + f + "|" + lineC;
          }
          p = p + "~";
        }
        if (p.endsWith("~")) {
          p = p.substring(0, p.length() - 1);
        }
        output.write(p, 0, p.length());
        output.newLine();
        // This flag is stored inverted: "1" is written when mode1 is false.
        if (!mode1) {
          ww = "1";
        }
        if (mode1) {
          ww = "0";
        }
        output.write(ww, 0, ww.length());
        output.newLine();
        if (syntax) {
          ww = "1";
        }
        if (!syntax) {
          ww = "0";
        }
        output.write(ww, 0, ww.length());
        output.newLine();

        if (cParse) {
          ww = "1";
        }
        if (!cParse) {
          ww = "0";
        }
        output.write(ww, 0, ww.length());
        output.newLine();

        if (CO == 0) {
          ww = "0";
        }
        if (CO == 1) {
          ww = "1";
        }
        if (CO == 2) {
          ww = "2";
        }
        if (CO == 3) {
          ww = "3";
        }
        output.write(ww, 0, ww.length());
        output.newLine();

        if (sessionTO == 0) {
          ww = "0";
        }
        if (sessionTO == 1) {
          ww = "1";
        }
        if (sessionTO == 2) {
          ww = "2";
        }
        output.write(ww, 0, ww.length());
        output.newLine();

        output.write(port, 0, port.length());
        output.newLine();
        p = "";
        // One "alias : " line is written per alias. The number of lines from here on therefore
        // depends on how many aliases exist, and later settings have no fixed line number counted
        // from the top of the file.
        for (int i1 = 0; i1 < aliases.size(); i1++) {
          p = "alias : " + aliases.elementAt(i1).toString();
          output.write(p, 0, p.length());
          output.newLine();
        }

        if (foldOnLoad) {
          ww = "1";
        }
        if (!foldOnLoad) {
          ww = "0";
        }
        output.write(ww, 0, ww.length());
        output.newLine();

        if (simple) {
          ww = "1";
        }
        if (!simple) {
          ww = "0";
        }
        output.write(ww, 0, ww.length());
        output.newLine();

        // This line is always written as "0".
        ww = "0";
        output.write(ww, 0, ww.length());
        output.newLine();

        if (useROLL) {
          ww = "1";
        }
        if (!useROLL) {
          ww = "0";
        }
        output.write(ww, 0, ww.length());
        output.newLine();

        if (useBOLD) {
          ww = "1";
        }
        if (!useBOLD) {
          ww = "0";
        }
        output.write(ww, 0, ww.length());
        output.newLine();

        if (syn) {
          ww = "1";
        }
        if (!syn) {
          ww = "0";
        }
        output.write(ww, 0, ww.length());
        output.newLine();

        output.write(dbd, 0, dbd.length());
        output.newLine();

        output.write(dpa, 0, dpa.length());
        output.newLine();

        if (black) {
          ww = "1";
        }
        if (!black) {
          ww = "0";
        }
        output.write(ww, 0, ww.length());
        output.newLine();

      } catch (IOException | NullPointerException e) {
      }
      try {
        output.flush();
        output.close();
      } catch (IOException e) {
      }
    } catch (Exception er) {
      log("saveConfig()", er);
    }

  }

  /**
   * Writes the current project to homePath/projects/<status-bar name>.proj. The file name comes
   * from the status bar field, not from the project's name. Nothing is written when no project is
   * selected or the field is blank, and true is still returned in that case.
   */
  public boolean saveProject3() {
    nu = true;
    boolean proceed = true;
    BufferedWriter out = null;
    String result;

    try {
      Vector temp2;
      if (currentProject >= 0 && projects.size() > 0) {
        Project curProj = (Project) projects.elementAt(currentProject);
        if (statusBar.getProjectField().trim().length() > 0) {

          proj = statusBar.getProjectField() + ".proj";
          String strLP777 = homePath + "/projects";
          if (deb) {
          }
          // The file holds one bare file name per line, then key=value lines. Blank file names are
          // skipped.
          result = new String("*");
          try {
            strLP777 = strLP777 + "/" + proj;
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                strLP777)));
          } catch (IOException ioe) {
            // A false result also stops updateFileTab from running.
            proceed = false;
          }
          if (proceed) {
            try {
              temp2 = curProj.getFiles();
              if (temp2 == null) {
                proceed = false;
              } else {
                try {
                  for (int i = 0; i < temp2.size(); i++) {
                    result = temp2.elementAt(i).toString().trim();
                    if (result != null && result.length() > 0) {
                      out.write(result, 0, result.length());
                      out.newLine();
                    }
                  }
                } catch (Exception e) {
                }
                try {
                  if (curProj.mainFile != null && curProj.mainFile.length() > 0) {
                    result = "main=" + curProj.mainFile;
                    out.write(result, 0, result.length());
                    out.newLine();
                  }
                } catch (Exception e) {
                }
                try {
                  if (curProj.appletFile != null && curProj.appletFile.length() > 0) {
                    result = "appletHTML=" + curProj.appletFile;
                    out.write(result, 0, result.length());
                    out.newLine();
                  }
                } catch (Exception e) {
                }
                try {
                  // Type codes 1, 2 and 4 to 8 have names. Code 3 and any unknown code are saved
                  // as "application".
                  result = "type=application";
                  if (projectType() == 1) {
                    result = "type=console";
                  }
                  if (projectType() == 2) {
                    result = "type=applet";
                  }

                  if (projectType() == 4) {
                    result = "type=servlet";
                  }
                  if (projectType() == 5) {
                    result = "type=utilities";
                  }
                  if (projectType() == 6) {
                    result = "type=plugin";
                  }
                  if (projectType() == 7) {
                    result = "type=jsp";
                  }
                  if (projectType() == 8) {
                    result = "type=jsp tag handlers";
                  }

                  out.write(result, 0, result.length());
                  out.newLine();
                } catch (Exception e) {
                }
                // package
                try {
                  if (curProj.pack != null && curProj.pack.length() > 0) {
                    result = "package=" + curProj.pack;
                    out.write(result, 0, result.length());
                    out.newLine();
                  }
                } catch (Exception e) {
                }

                try {
                  if (curProj.projDir != null && curProj.projDir.length() > 0) {
                    result = "baseDirectory=" + curProj.projDir;
                    out.write(result, 0, result.length());
                    out.newLine();
                  }
                } catch (Exception e) {
                }

                // additional classpath entries
                try {
                  // Each extra classpath entry gets its own "cp=" line. An entry that fails is
                  // skipped without stopping the others.
                  for (int i = 0; i < curProj.acp.size(); i++) {
                    try {
                      result = "cp=" + curProj.acp.elementAt(i).toString().trim();
                      out.write(result, 0, result.length());
                      out.newLine();
                    } catch (Exception e) {
                    }
                  }
                } catch (Exception e) {
                }
              }

            } catch (Exception e) {
              proceed = false;
            }
          }

          // If the open failed, out is still null here, and the resulting exception is caught and
          // ignored.
          try {
            out.flush();
            out.close();
          } catch (Exception e) {
          }
        }

        if (proceed) {
          updateFileTab();
        }
      }

    } catch (Exception er) {
    }

    return proceed;
  }

  /**
   * Expects aboutDialog to exist already, since showAbout creates it before calling this method.
   * The dialog's close behaviour is switched to hiding, so one instance is reused each time.
   */
  private void setupAbout() {
    try {

      final JButton lab3f;
      Object logo = null;
      Picture logoIDE = null;

      try {
        ImageIcon icon777 = g("ide.gif");
        logoIDE = new Picture(icon777);
      } catch (Exception eee) {
      }

      aboutDialog.setResizable(false);
      aboutDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
      class EscapeKeyListener
          extends KeyAdapter {
        JDialog dialog;

        public EscapeKeyListener(JDialog d) {
          dialog = d;
        }

        public void keyPressed(KeyEvent e) {
          try {
            // Key char 27 is Escape. The listener only sees keys while the dialog itself has
            // focus.
            if (e.getKeyChar() == 27) {
              aboutDialog.hide();
            }
          } catch (Exception eee) {
          }
        }
      }
      aboutDialog.addKeyListener(new EscapeKeyListener(aboutDialog));
      JPanel subP = new JPanel();
      BoxLayout layout = new BoxLayout(subP, BoxLayout.Y_AXIS);
      subP.setLayout(layout);

      JPanel jpMain = new JPanel();
      String s = TIT;
      JLabel lab = new JLabel(s);
      lab.setFont(font13);

      JLabel lab2 = new JLabel("(c) 1999, 2005, 2008 Ideworks Software");
      lab2.setFont(font13);

      JLabel lab22 = new JLabel("Personal / Multi User Edition");
      lab22.setFont(font13);

      JLabel lab3 = new JLabel("Version " + version);
      lab3.setFont(font13);
      JLabel lab33 = new JLabel("Made with Java, Made for Java");
      lab33.setFont(font13);
      lab33.setForeground(Color.black);

      JLabel lab4 = new JLabel("Status: " + edition);
      lab4.setFont(font13);
      JLabel labff = new JLabel("Further Information and Example Projects :");
      labff.setFont(font13);

      lab3f = new JButton("<html><u>http://www.ideworks.example/index2.html");
      lab3f.setContentAreaFilled(false);
      lab3f.setBorderPainted(false);
      lab3f.setFocusPainted(false);
      lab3f.setForeground(new Color(20, 0, 240));
      lab3f.setFont(font13);
      lab3f.setCursor(new Cursor(Cursor.HAND_CURSOR));

      lab3f.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          doExternalLink("http://www.ideworks.example/index2.html");
        }
      });

      lab3f.addMouseListener(new MouseAdapter() {
        public void mouseEntered(MouseEvent me) {
          lab3f.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }

        public void mouseExited(MouseEvent me) {
          lab3f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
      });

      subP.setFont(font13);
      c = Color.yellow;
      lab.setForeground(Color.red.darker());
      lab22.setForeground(Color.black);
      lab22.setFont(font13);
      c = Color.black;
      lab3.setForeground(c);
      lab4.setForeground(c);
      lab3f.setForeground(Color.blue.darker());

      JPanel px = new JPanel();
      px.setBackground(light);
      px.add(labff);
      px.setLayout(new FlowLayout(FlowLayout.CENTER));
      subP.add(px);

      JPanel px33 = new JPanel();
      px33.setBackground(light);
      px33.add(lab33);
      px33.setLayout(new FlowLayout(FlowLayout.CENTER));
      subP.add(px33);

      JPanel px2 = new JPanel();
      px2.setBackground(light);
      px2.add(lab2);
      px2.setLayout(new FlowLayout(FlowLayout.CENTER));
      subP.add(px2);

      JPanel px3 = new JPanel();
      px3.setBackground(light);
      px3.add(lab3);
      px3.setLayout(new FlowLayout(FlowLayout.CENTER));
      subP.add(px3);

      JPanel px4 = new JPanel();
      px4.setBackground(light);
      px4.add(lab4);
      px4.setLayout(new FlowLayout(FlowLayout.CENTER));
      subP.add(px4);

      JPanel px5 = new JPanel();
      px5.setBackground(light);
      px5.add(labff);
      px5.setLayout(new FlowLayout(FlowLayout.CENTER));
      subP.add(px5);

      JPanel px6 = new JPanel();
      px6.setBackground(light);
      px6.add(lab3f);
      px6.setLayout(new FlowLayout(FlowLayout.CENTER));
      subP.add(px6);

      subP.setBackground(light);
      jpMain.setBackground(new Color(220, 200, 220));
      JPanel jt = (JPanel) aboutDialog.getContentPane();
      jt.setForeground(Color.blue);
      jt.setBorder(new javax.swing.border.EtchedBorder());
      jt.add("Center", subP);

      JPanel p7 = new JPanel();
      p7.setBackground(light);
      p7.add(logoIDE);
      p7.setLayout(new FlowLayout(FlowLayout.CENTER));
      jt.add("North", p7);

      aboutDialog.setResizable(false);
      aboutDialog.pack();
      // Centres the dialog against widd rather than the actual screen, at a fixed y of 180. For
      // example, a 400-pixel-wide dialog with widd 800 is placed at x = 200.
      aboutDialog.setLocation(widd / 2 - aboutDialog.getSize().width / 2, 180);
      aboutDialog.getContentPane().setBackground(light);
    } catch (Exception e) {
      log("setupAbout()", e);
    }

  }

  /**
   * The dialog is built once and kept. Because it is modal, show() blocks until the dialog is
   * hidden, and focus then goes back to the current editor.
   */
  private void showAbout() {
    try {
      // If the about dialog box doesn't exist, create one
      if (aboutDialog == null) {
        aboutDialog = new JDialog(this, " " + TIT, true);
        aboutDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setupAbout();
      }
      aboutDialog.show();

      if (currentEditor >= 0 && editor(currentEditor) != null) {
        editor(currentEditor).requestFocus();
      }
    } catch (Exception e) {
      log("showAbout()", e);
    }

  }

  /**
   * Shows the message, runs nsb on this thread, then clears the text. The message is only visible
   * for as long as run() takes.
   */
  public void progress(String s) {
    try {

      nsb.setText(s);
      nsb.run();
      nsb.setText("");
      if (currentEditor >= 0)
          editor(currentEditor).requestFocus();

    }
    catch (Exception e) {
      log("progress()", e);
    }
  }

  // Replaces leading tabs of each token with eight spaces apiece
  private String tabEDesc(String in) {
    String out = "";
    try {

      myEtok.setString(in);
      String buf1;

      // Processes at most 10000 tokens, and the output joins them with no separator.
      for (int i = 0; i < 10000; i++) {
        if (myEtok.hasMoreTokens()) {
        } else {
          break;
        }
        buf1 = myEtok.nextToken();
        int countQQ = 0;
        int imp = 0;
        for (; buf1.length() > 0 && buf1.charAt(0) == '\t' && imp < 1000; imp++, buf1 = buf1
            .substring(1, buf1.length())) {
          countQQ++;
        }
        // A token with 998 or more leading tabs has them removed without adding spaces. Otherwise
        // "\t\tx" becomes 16 spaces followed by "x".
        if (imp < 998) {
          for (int ii = 0; ii < countQQ; ii++) {
            buf1 = "        " + buf1;
          }
        }
        out = out + buf1;
      }
    } catch (Exception e) {
    }

    return out;
  }

  /**
   * For each compiler error in a file open as a tab, unfolds the editor so the error line shows.
   * The tab index is used directly as the editor index, so tab order must match editor order.
   */
  private void expandIfOpen() {
    try {
      int max = compiler.getTotalErrors();
      for (int i = 0; i < max; i++) {
        boolean noError = ctError.parseError(i);
        if (!noError) {
          String fff = ctError.getFile();
          if (fff.length() > 0) {
            int ve = tabPane.indexOfTab(fff);
            if (ve >= 0) {
              int lineNo = ctError.getLineNo();
              editor(ve).makeVisible(lineNo);
            }
          }
        }
      }
    } catch (Exception exx) {
      System.out.println("ex6689 " + exx);
    }
  }

  private void showErrorsPale() {
    try {
      String fname, strLine;
      int max = compiler.getTotalErrors();
      for (int i = 0; i < max; i++) {
        // Expects e_f and e_l to hold at least getTotalErrors() entries. If they run short, the
        // exception ends the loop silently.
        fname = e_f.elementAt(i).toString().trim();
        strLine = e_l.elementAt(i).toString().trim();
        // Stored line numbers start at 1, while applyErrorH takes them starting at 0, so "12"
        // becomes 11.
        int line = new Integer(strLine).intValue() - 1;
        applyErrorH(fname, line);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Clears all five error lists first so entries from an earlier build cannot mix with the new
   * count. Returns the error count and unfolds error lines only when flag is set.
   */
  private int parseAllErrors(boolean flag) {
    int max = 0;
    try {
      e_f.removeAllElements();
      e_di.removeAllElements();
      e_de.removeAllElements();
      e_l.removeAllElements();
      e_line.removeAllElements();
      max = compiler.getTotalErrors();
      if (flag && max > 0) {
        expandIfOpen();
      }
    } catch (Exception e999) {
    }
    return max;
  }

  /**
   * Same as parseAllErrors, but counts errors from compiler2.
   */
  private int parseAllErrors2(boolean flag) {
    int max = 0;
    try {
      e_f.removeAllElements();
      e_di.removeAllElements();
      e_de.removeAllElements();
      e_l.removeAllElements();
      e_line.removeAllElements();
      max = compiler2.getTotalErrors();
      if (flag && max > 0) {
        expandIfOpen();
      }
    } catch (Exception e999) {
    }
    return max;
  }

}
