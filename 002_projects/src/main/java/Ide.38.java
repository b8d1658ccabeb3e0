import com.torralin.plugins.TJIModule;
import com.torralin.tji.TJI;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class Ide extends MyJFrame
   implements ActionListener,
              ChangeListener,
              AdjustmentListener,
              DropTargetListener,
              TJI,
              MenuListener,
              GuruHolder,
              GDHolder                      {
  boolean pwp=true;
  boolean cflag=false;
  public Object parser=null;
  public MyOS myos;
  public boolean inFC=false;
  public boolean inSC=false;
  public Compiling compiler;
  Compiling2 compiler2;
  boolean inDebug=false;
  private ProceedYesNoCancel proceedYNC;
  private CTError ctError;
  private CTError2 ctError2;
  public ErrorTree errorTree;
  private int i = 0;
  public int errorNo=0;
  public int currentEditor=-1;
  private Color c;
  boolean black=true;
  public JTabbedPane tabPane;
  private Icon pi;
  public Vector e_f;
  public Vector e_di;
  public Vector e_de;
  public Vector e_l;
  static Ide ide;
  public ClassTab classTab;
  public boolean useROLL=false;
  static String TIT="TJI Java IDE SL (Super Lite version)";

  class Dome {
    int cp;
    int ce;
    public String[] b;
    boolean a=false;
    public Dome() {
    }
    public void run() {
      try {
        // Does nothing until a class tab exists and an editor is selected; failures are ignored.
        if (classTab==null) return;
        if (currentEditor<0)return;
        doMethod();
      } catch (Exception ex) {
      }
    }
  }


  // syntax check of the current editor's source; results are parsed afterwards on the event thread
  class Myt {
    public String[] b;
    boolean a=false;
    int cp;
    int ce;
    public Myt(int cp,int ce){
               this.cp=cp;
               this.ce=ce;
    }
    public void run() {
      try {
        if (inSC) return;
        // The constructor values are overwritten with the project and editor current at run time,
        // which afterSynChk compares against later.
        cp=currentProject;
        ce=currentEditor;
        if (cp<0||ce<0) {
          inFC=false;
          return;
        }
        Editor editor=editor2(cp,ce);
        haltTimers();
        try{editor.scerr=false;}catch (Exception ex2){}
          try {
           ((CellPainter3)classTab.mt.getCellRenderer()).errs.removeAllElements();
            classTab.mt.repaint();
          } catch (Exception ex3) {}
        String s = Ide.this.jver;
        // Without a parser the 1.3 path is taken, which routes System.err into myos.
        if(parser==null) s="1.3";
        String jver=s;
        String s2="";
        String rootpath = null, filename = null;
        Object os = null;
        a=true;
        if(editor==null) {inFC=false;return;}
        filename = editor.getEditorFilename().toString().trim();
        rootpath = editor.getEditorDirectory().toString().trim();
        if (filename.endsWith(".java")) {
          PrintStream ps=System.out;
          if(jver.startsWith("1.3")) {
            myos.s="";
            System.setErr(new PrintStream(myos));
          }
          String source = editor.getAll();
          String fn=editor.getEditorFilename().toString();
          if(useROLL){
            // When useROLL is set, getAll3b transforms the source before compiling, except for
            // .def and .kdb files.
            if(!fn.endsWith(".def")&&!fn.endsWith(".kdb"))
             source=editor.getAll3b(source);
          }
          // Created once and reused by later checks, together with its error handler.
          if (compiler2 == null) {
            compiler2 = new Compiling2(ide);
            ctError2 = new CTError2(compiler2);
          }
          try{editor.clearWaves();}catch (Exception e){}
          String classPath=getClassPath();
          classPath=addCPs(classPath);
          compiler2.setClassPath(classPath);
          // The class path serves as the source path too.
          compiler2.setSourcePath(classPath);
          compiler2.fn = rootpath+"/"+fn;
          compiler2.sauce = source;
          // Compiles in this thread; the results are read on the event thread only after run
          // returns.
          compiler2.run();
          cflag=true;
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              try{
               afterSynChk();
              } catch (Exception ex) {}
            }
          }
          );
        }
      } catch (Exception ex2) {
      }
      // Pairs with haltTimers above; reached when the try block ends normally or throws.
      resumeTimers();
    }
    public void afterSynChk(){
          try {
                Editor editor=editor(ce);
                editor.nyc=false;
                String errs=compiler2.errs;
                // results are stale if the user switched project or editor, or typed meanwhile
                if(currentProject!=cp)pwp=false;
                if(currentEditor!=ce)pwp=false;
                if(editor2(cp,ce).keyPressed)pwp=false;
                if(pwp)
                try {
                  // Errors are parsed with the 1.6 format whatever jver was.
                  errorParse(editor, "1.6", errs,cp,ce,a,true);
                } catch (Exception e) {
                }
          } catch (Exception ex) {
            inFC=false;
          }
          // Reached on every path, so inFC is cleared even after an exception.
          a=false;
          inFC=false;
    }
  }

  public Font font13 = f13;

  @Override
  public void setErrorTreeData(Collection data) {
    try {
          e_f.removeAllElements();
          e_di.removeAllElements();
          e_de.removeAllElements();
          e_l.removeAllElements();

          Vector messages = new Vector(data);
          // Counts every message, including ones that fail to parse below.
          compiler.setTotalErrors(messages.size());

          // go through each error ("description@path#line"), record info in vectors
          for (int i = 0; i < messages.size(); i++) {
            int type = 0;
            String lineNo = "";
            String message = messages.elementAt(i).toString();
            int atPos = message.indexOf("@");
            // Example: "';' expected@C:\src\A.java#12" gives description "';' expected", directory
            // "C:/src", file "A.java" and line 12. The split is at the first "@" and then the
            // first "#"; an empty description or path skips the message.
            if (atPos > 0) {
              String fullPath = message.substring(atPos + 1, message.length()).
                  trim();
              String description = message.substring(0, atPos).trim();
              int hashPos = fullPath.indexOf("#");
              if (hashPos > 0) {
                String line = fullPath.substring(hashPos + 1, fullPath.length()).
                    trim();
                String path = fullPath.substring(0, hashPos).trim();
                Integer lineNumber;

                try {
                  lineNumber = new Integer(line);
                  int lineNo2 = lineNumber.intValue();
                  String path2 = path.replace('\\', '/');
                  int slashPos2 = path2.lastIndexOf("/");
                  // All four vectors are appended together here, so they stay parallel with one
                  // error per index. Messages with a non-numeric line or no directory part are
                  // dropped.
                  if (slashPos2 > 0) {
                    String errorPath = path2.substring(0, slashPos2).trim();
                    String errorFile = path2.substring(slashPos2 + 1, path2.length()).
                        trim();
                    e_di.addElement(errorPath);
                    e_f.addElement(errorFile);
                    e_l.addElement(lineNumber);
                    e_de.addElement(description);
                    if (errorFile.length() > 0) {
                      int edNum = tabPane.indexOfTab(errorFile);
                      if (edNum >= 0) {
                        int line2 = ctError.getLineNo();
                        editor(edNum).makeVisible(line2);
                      }
                    }
                  }
                }
                catch (Exception e1) {
                }
              }
            }
          }

          if (errorTree != null) {
            errorTree.setData(e_f, e_di, e_de,
                              e_l);
            errorTree.run();
            // The tree is rebuilt, and errorNo starts again at 0.
            errorNo = 0;
            showErrorsPale();
            errorTree.setSelection(1);
          }
        } catch (Exception e) {}

  }
  @Override
  public String removeAllComments(String inp){
        try {
          return clean(inp);
        } catch (Exception ex) {
          return inp;
        }
  }

  // dialog response 0 means yes, 1 means no
  @Override
  public int proceedYNC(String path){
        try {
          proceedYNC = new ProceedYesNoCancel(this, " "+TIT , path);
          int cont = proceedYNC.getResponse();
          // The answer is inverted for the caller: yes (0) returns 1, no (1) returns 0, and any
          // other response, or a failure to open the dialog, returns -1.
          if (cont == 0){return 1;}
          if (cont == 1)return 0;
        } catch (Exception ex) {
          return -1;
        }
      return -1;
  }
  @Override
  public void formatTabs(){
        try {
         editor(currentEditor).formatTabs("",false);
        } catch (Exception ex) { }
    }
  @Override
  public void clearCurrentEditorSelection(){
        try {
          if(currentEditor>=0) editor(currentEditor).clearSelection();
        } catch (Exception ex) {}

  }
  @Override
  public void setCurrentEditorCaretPosition(int loc){
        try {
          if(currentEditor>=0) editor(currentEditor).setCaretPosition(loc);
        } catch (Exception ex) {}

  }

  class TCR extends JLabel implements TableCellRenderer {
    Color yellow;
    Color yellow2;
    Color yellow3;
    Color green;
    Color db;
    Color db2;
    Color blu = new Color(20, 0, 200);
    Font f1 = null;
    Font f2;
    Font f3;
    int cc;

    public TCR() {
      yellow2 = Color.white;
      yellow = new Color(230, 225, 255);
      yellow3 = new Color(255, 225, 230);
      green = new Color(222, 250, 222);
      db = Color.blue.darker();
      db2 = db.darker();
      f1 = new Font("Dialog", 0, 12);
      f2 = GuruHolder.f13;
      f3 = new Font("Dialog", 0, 13);
    }

    @Override
    public void paint(Graphics graphics) {
      try {
        Graphics2D g2 = (Graphics2D) graphics;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        try {
          Map hints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
          if (hints != null) g2.addRenderingHints(hints);
        } catch (Exception e) {}
        int margin = 5;
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getSize().width, getSize().height);
        g2.setColor(getForeground());
        String text = getText();
        if (text.indexOf(":") < 0) {
          // plain text is drawn right-aligned
          g2.setFont(f1);
          int width = g2.getFontMetrics().stringWidth(text);
          // The baseline is at ascent + 1, and the right edge sits 5 pixels in from the cell
          // border.
          g2.drawString(text, getSize().width - width - margin, g2.getFontMetrics().getAscent() + 1);
        }
        else {
          // text before the colon in the foreground colour, the rest in blue
          String head = text;
          String tail = "";
          int colonPos = text.indexOf(":");
          // A colon at index 0 leaves the whole text in the foreground colour.
          if (colonPos > 0) {
            head = text.substring(0, colonPos);
            // The tail keeps the colon, so the colon is drawn in blue too.
            tail = text.substring(colonPos, text.length());
          }
          g2.setFont(f2);
          FontMetrics fm = g2.getFontMetrics();
          int ascent = fm.getAscent();
          fm.stringWidth(head);
          fm.stringWidth(text);
          g2.drawString(head, margin, ascent);
          if (tail.length() > 0) {
            int headWidth = fm.stringWidth(head);
            g2.setColor(blu);
            g2.drawString(tail, margin + headWidth, ascent);
          }
        }
      } catch (Exception e) {}
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      try {
        // Set only when it differs, because setRowHeight revalidates and repaints the table, and
        // this runs for every cell painted.
        if (table.getRowHeight() != 20) table.setRowHeight(20);
        this.cc = column;
        setOpaque(true);
        setFont(f2);
        boolean starred = false;
        boolean restricted = false;
        String text = value.toString();
        // A leading "*" marks the entry as starred and is not shown.
        if (text.startsWith("*")) {
          text = text.substring(1, text.length());
          starred = true;
        }
        String rowKey = table.getValueAt(row, 0).toString();
        // A row is restricted when its first column mentions private or protected.
        if (rowKey.indexOf("private") >= 0 || rowKey.indexOf("protected") >= 0) restricted = true;
        // inner class names are shown without their outer class prefix
        int dollarPos = text.indexOf("$");
        // Only when the name starts with an uppercase character: "Outer$Inner" shows as "Inner",
        // while names starting in lower case keep the "$".
        if (dollarPos > 0 && text.charAt(0) == text.toUpperCase().charAt(0)) {
          text = text.substring(dollarPos + 1, text.length());
        }
        // The leading space keeps any colon past index 0, so paint splits the text there.
        setText(" " + text);
        if (starred) {
          if (restricted) {
            setBackground(yellow3);
            setForeground(db);
          }
          else {
            setBackground(yellow2);
            setForeground(db2);
          }
        }
        else if (restricted) {
          setBackground(yellow3);
          setForeground(db);
        }
        else {
          setBackground(yellow);
          setForeground(db);
        }
        if (column == 0) setHorizontalAlignment(JLabel.LEFT);
        else setHorizontalAlignment(JLabel.RIGHT);
        setForeground(Color.black);
        setBackground(Color.white);
      } catch (Exception e) {}
      return this;
    }
  }

  class HeaderListener extends MouseAdapter {
    JTableHeader header;
    SortButtonRenderer renderer;

    HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
      this.header = header;
      this.renderer = renderer;
    }

    @Override
    public void mousePressed(MouseEvent event) {
      try {
        int column = header.columnAtPoint(event.getPoint());
        // The renderer tracks the view column and the sort uses the model column, so reordered
        // columns still sort the right data.
        int modelColumn = header.getTable().convertColumnIndexToModel(column);
        renderer.setPressedColumn(column);
        renderer.setSelectedColumn(column);
        header.repaint();
        // A pending edit is committed before the rows are reordered.
        if (header.getTable().isEditing()) {
          header.getTable().getCellEditor().stopCellEditing();
        }
        boolean ascending;
        // State 1 sorts ascending; any other state sorts descending.
        if (1 == renderer.getState(column)) ascending = true;
        else ascending = false;
        ((SortableTableModel) header.getTable().getModel()).sortByColumn(modelColumn, ascending);
      } catch (Exception e) {}
    }

    @Override
    public void mouseReleased(MouseEvent event) {
      try {
        header.columnAtPoint(event.getPoint());
        renderer.setPressedColumn(-1);
        header.repaint();
      } catch (Exception e) {}
    }
  }

  class KTable extends JTable {
    SortableTableModel stm;
    Font f = GuruHolder.f13;
    SortButtonRenderer renderer;

    @Override
    public JToolTip createToolTip() {
      JToolTip tip = new JToolTip();
      tip.setBackground(Color.white);
      tip.setBorder(new LineBorder(Color.red.darker()));
      tip.setFont(f);
      return tip;
    }

    public KTable(Vector data, Vector columnNames) {
      try {
        stm = new SortableTableModel(data, 4);
        stm.nc = 0;
        super.setModel(stm);
        setRowHeight(20);
      } catch (Exception e) {}
    }

    // maps the selected view row to its row in the sorted model
    @Override
    public int getSelectedRow() {
      try {
        // Without an index array, view and model rows are the same.
        if (stm.indexes == null) return super.getSelectedRow();
        // With nothing selected, super returns -1, the array lookup throws and -1 is returned.
        return stm.indexes[super.getSelectedRow()];
      } catch (Exception e) {
        return -1;
      }
    }

    public void initSort() {
      try {
        renderer.setPressedColumn(-1);
        renderer.setSelectedColumn(-1);
        renderer.state.clear();
        renderer.setSelectedColumn(0);
        // Earlier sort state is cleared, then the first column is sorted ascending.
        stm.sortByColumn(0, true);
        getTableHeader().repaint();
      } catch (Exception e) {}
    }

    public void setModel(Vector data, Vector columnNames) {
      try {
        stm = new SortableTableModel(data);
        stm.nc = 0;
        // This is JTable's setModel; the new model is then sorted by column 0.
        setModel(stm);
        initSort();
      } catch (Exception e) {}
    }
  }

 //--------------------------------------------------------------------------------------------

 // action command "class#method" calls the named method on the registered plugin
 class PluginListener implements ActionListener {
   @Override
   public void actionPerformed(ActionEvent e) {
     try {
       String cmd = e.getActionCommand();
       String cmdm = cmd;
       String cmdc = cmd;
       int hp = cmd.indexOf("#");
       if (hp >= 0) {
         cmdc = cmd.substring(0, hp);
         cmdm = cmd.substring(hp + 1, cmd.length());
       }
       // The plugin is looked up by the full command, while only the part after "#" names the
       // no-argument method to invoke. Without "#" the whole command is the method name.
       TJIModule jm = (TJIModule) modules3.get(cmd);
       Class c = jm.getClass();
       URLClassLoader cl = (URLClassLoader) c.getClassLoader();
       c.getMethod(cmdm).invoke(jm);
     }
     catch (Exception ex) {
       // Failures, including an unknown command, are only printed.
       System.out.println("ex " + ex);
     }
   }

 };
 Hashtable modules3;

 int currentProject = -1;
 public String jver="";
 DebugP debugP;
 Color light2;
 
 // status bar with a progress bar and a message field; in debug mode messages go to the debug pane
 class NSB extends KPanel implements ActionListener {
   public JTextField msg;
   public JProgressBar progress;
   KPanel pan, msgp;
   Timer timer;
   public NSB() {
     try {
       msg = new JTextField(46);
       msg.setEditable(false);
       pan = new KPanel();
       progress = new JProgressBar();
       progress.setForeground(new Color(70, 0, 225));
       progress.setBackground(light2);
       pan.add(progress);
       JLabel lab = new JLabel(" ");
       lab.setOpaque(false);
       msg.setBackground(light2);
       msg.setFont(font13);
       msg.setForeground(Color.black);

       setLayout(new FlowLayout(FlowLayout.LEFT));

       progress.setPreferredSize(new Dimension(progress.getPreferredSize().width,
                                               msg.getPreferredSize().height));
       add(pan);
       add(lab);
       msgp = new KPanel();
       msgp.add(msg);
       add(msgp);
       // Clears the message 12 seconds after it was last set.
       timer = new Timer(12000, (ActionListener) this);
     }
     catch (Exception ex) {
     }
   }
   @Override
   public void actionPerformed(ActionEvent e) {
   	try{
   	  timer.stop();
   	  setText("");
   	}catch (Exception ex){}
   }
   public void setText(String msg) {
   	try {
      // Outside debug mode the message is shown and the 12 s clear timer is restarted.
      if (!inDebug) {
        setText(msg, Color.black);
        timer.restart();
      }
      if (inDebug) {
        if (msg.trim().length() > 0) {
          debugP.debugTP.setText(debugP.debugTP.getText() + msg);
          debugP.debugTP.setCaretPosition(debugP.debugTP.getDocument().
                                          getLength());

          for (int t = 0; t < tabPane.getTabCount(); t++) {
           // Clears each editor's debug line marker before a new location may be set.
           editor(t).dbl=-1;
           editor(t).repaint();
           editor(t).pi();
          }
          // jump to the source location given as "...Class.method(...) line=N ..."
          int l1 = msg.indexOf("line=");
          if (l1 > 0) {
            // Example: for "pkg.Foo.bar() line=42 bci=0", searching back from two characters
            // before "line=" skips the space just before it and finds the one before "pkg". The
            // token is then "pkg.Foo.bar() ", the class becomes "Foo" and the line is 42.
            int l2 = msg.lastIndexOf(" ", l1 - 2);
            if (l2 > 0) {
              String line = msg.substring(l2 + 1, l1);
              int l3 = line.lastIndexOf(".");
              if (l3 > 0) {
                line = line.substring(0, l3);
                line = line.substring(line.lastIndexOf(".") + 1,
                                      line.length());
                int l4=msg.indexOf(" ",l1);
                // The number must be followed by a space; otherwise indexOf gives -1, substring
                // throws and no jump happens.
                String lineNo=msg.substring(l1+5,l4);
                int inLn=(new Integer(lineNo)).intValue();
                jumpToFileLine(line, inLn);
              }
            }
          }
          timer.restart();
        }
      }
      }catch (Exception ex){
      }
    }

   public void setText2(String msg) {
   	try {
      setText(msg, Color.black);
       // Shown even in debug mode; start does not reset the delay of a timer that is already
       // running.
       timer.start();
     }
   	catch (Exception ex) {
     }
   }
   public void setText(String msg, Color messageColor) {
   	try {
       this.msg.setForeground(messageColor);
       this.msg.setText(" " + msg);
       // Painted at once, so the message appears while the caller still holds the event thread.
       msgp.paintImmediately(0, 0, msgp.getWidth() - 1, msgp.getHeight() - 1);
     }
   	catch (Exception ex) {
     }

   }
   public void setValue(int v) {
   	try {
       progress.setValue(v);
       pan.paintImmediately(0, 0, pan.getWidth() - 1, pan.getHeight() - 1);
    }catch (Exception e){}
   }
   public void run() {
   	try {
       int cnt = 0;
       progress.setValue(0);
       pan.paintImmediately(0, 0, pan.getWidth() - 1, pan.getHeight() - 1);
       boolean ok = true;
       // Ten steps of 15 ms fill the bar to 10, 20 … 100. It stays full for 100 ms and then
       // returns to 0, so the caller is blocked for about a quarter second.
       while (ok) {
         try {
           Thread.sleep(15);
         }
         catch (InterruptedException ex1) {
         }
         cnt++;
         if (cnt <= 10) {
           progress.setValue(cnt * 10);
         }
         else {
           ok = false;
         }
         pan.paintImmediately(0, 0, pan.getWidth() - 1, pan.getHeight() - 1);
       }
       try {
         Thread.sleep(100);
       }
       catch (InterruptedException ex1) {
       }
     }
   	catch (Exception ex0) {
       System.out.println("pup ex56e " + ex0);
     }
     try {
       progress.setValue(0);
       pan.paintImmediately(0, 0, pan.getWidth() - 1, pan.getHeight() - 1);
     }
     catch (Exception ex0) {
       System.out.println("pup ex56f " + ex0);
     }
   }
 }
  class KM extends KMenuItem {
    public KM(String text, ActionListener listener) {
      super(text);
      addActionListener(listener);
    }
    public KM(String text) {
     super(text);
     // Uses the frame's static ide as listener.
     addActionListener(Ide.ide);
   }
  }

  // input stream over the characters of a string
  class MyIS extends InputStream {
    public String s = "";
    public int x = 0;

    @Override
    public void reset() {
      x = 0;
    }

    @Override
    public int available() {
      // Characters still unread; reset rewinds to the first.
      return s.length() - x;
    }

    @Override
    public int read() {
      int result = -1;
      try {
        // Past the end, charAt throws, so the message is printed and -1 is returned.
        result = s.charAt(x);
        x++;
      } catch (Exception e) {
        System.out.println("read " + e);
      }
      return result;
    }

    @Override
    public int read(byte[] buffer) {
      int length = buffer.length;
      int count = 0;
      int guard = 0;
      try {
        // Each char is narrowed to its low 8 bits. At most 100000 chars are copied per call, and
        // -1 is returned only when nothing was copied and the string is exhausted.
        while (count < buffer.length && x < s.length() && guard < 100000) {
          guard++;
          buffer[count] = (byte) s.charAt(x);
          count++;
          x++;
        }
        if (count > 0 || x < s.length()) return count;
        return -1;
      } catch (Exception e) {
        System.out.println("read[] " + e);
        return count;
      }
    }

    @Override
    public int read(byte[] buffer, int off, int len) {
      int length = buffer.length;
      int count = 0;
      int guard = 0;
      try {
        while (guard < 100000 && off + count < buffer.length && count < len && x < s.length()) {
          guard++;
          buffer[off + count] = (byte) s.charAt(x);
          count++;
          x++;
        }
        // A zero-length request returns 0 even at the end. Copying also stops at the end of the
        // buffer when off + len exceeds it.
        if (count > 0 || len == 0 || x < s.length()) return count;
        return -1;
      } catch (Exception e) {
        System.out.println("read[]2 " + e);
        return count;
      }
    }
  }
  
}
