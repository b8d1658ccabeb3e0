import com.torralin.tji.TJI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

public  class Ide  extends MyJFrame implements ActionListener,
                                                         ChangeListener,
                                                         AdjustmentListener,
                                                         DropTargetListener,
                                                         TJI,MenuListener, GuruHolder, GDHolder {

  /**
   * Most recent vertical bar and viewport built by toScroller.
   */
  JScrollBar vsb;
  JViewport vp;

  public Object m = null;

  public Object parser = null;

  public FileTree fileTree = null;

  IdeToolBar toolBar;
  public Menubar menuBar;
  public Guru_tree2 guru;

  /**
   * pe holds one Vector of Editors per project, indexed by currentProject. Inside each list the
   * position must match the tab index in tabPane, because editor(i) and currentEditor use the two
   * interchangeably.
   */
  public Vector pe;
  public Vector projects;

  private int i = 0;

  /**
   * -1 means no editor is open; editor() returns null for it.
   */
  public int currentEditor = -1;

  public int mfnt = 4;

  public int msiz = 2;
  public int mtab = 2;

  public int qTog = 0;

        boolean black = true;

         public Timer quickLineNumberTimer;

  public JTabbedPane tabPane;
  public JTabbedPane tabPane2;
  private Icon icon6;
  public String homePath = "";

  public boolean idle = false;

  private Color bkCol;

  public Vector loadedFiles;
  public static int tp_height = 380;

  private int esiz =530;

     public ClassTab classTab;

     private SortVector CCV;

     JList CCTree;

     JLabel ccc;

     String ccs= "";

     String cw = "";
     private boolean wasCC = false;
     private String addCodeS = "";
     private String completeS = "";
     private int completeI;
  boolean fromMethodList = false;

  int CO = 1;
  public boolean useLN = true;

  /**
   * Any value above 0 turns off the method list, constructor list and completion filtering.
   */
  int logic = 1;

  JScrollPane eScroller;

  public Log log;


   /**
    * Keeps its own ui field because getUI casts that field rather than the inherited one.
    */
   public class MySB extends JScrollBar {

        protected transient ComponentUI ui;

        public MySB(int orientation) {
            super(orientation);
        }

        @Override
        protected void setUI(ComponentUI mui) {
            // Assigned before super.setUI so getUI already returns the new delegate while it is
            // being installed.
            ui = mui;
            super.setUI(ui);
        }

        @Override
        public ScrollBarUI getUI() {
          return (ScrollBarUI)ui;
        }
    }

    int currentProject = -1;

    public String jver = "";

    int nkp3c = 0;

  /**
   * Steps run in order: edit the classpath, mark the file tree for rebuild, save, rebuild the
   * parser (or the compiler when jver starts with "1.3"), rebuild guru's class loader, then start
   * the compiler. With no current project, elementAt(-1) throws and only the log entry results.
   */
  private void editCPs() {
      try{

            Project p = (Project)(projects.elementAt(currentProject));

                p.acp=TJIUtils.edit(this,
                                "Set Project Classpath", //heading
                                "Add/edit directory path or jar/zip", // prompt
                                "", //defValue
                                p.acp,
                                "Browse for Directory",
                                "Browse for Jar/Zip");

            try{
              fileTree.needToTree = true;
            }catch(Exception z){}

            saveProject3();

            try{
                if (!jver.startsWith("1.3")) {
                          parser = null;
                          parser = getParser();
                }else{
                          m = null;
                          m = getCompiler();
                }
            } catch (Throwable ex7197a){
                System.out.println("ex7197a "+ex7197a);
            }
            try{
              guru.cloader = getClassLoader("","");
            }catch(Throwable eTrue){}

            // Queued on the event dispatch thread, so the compiler starts after the current event
            // has finished.
            SwingUtilities.invokeLater(new Runnable() {
                                                    public void run(){
                                                        try{
                                                            startCompiler("");
                                                         } catch (Exception e) {
                                                        }
                                                    }
            });
            tabPane2.setSelectedIndex(5);
            if (currentEditor >= 0) { 
              editor(currentEditor).requestFocus();
            }

        }catch (Exception e){
          log("editCPs()",e);
        }
 }


  private void addToClassPath(){
      try{
                  editCPs();
      }catch(Exception e){
                  log("addToClassPath()", e);
      }
  }

  public boolean doMethodList() {

          try{

                  if (logic >0 ) return false;

                  String s = editor(currentEditor).currentWord();

                  s = s.replace('\u00ac',' ');

                  cw = s.trim();

                  return doMethodList2(false);

          }catch(Exception m){


                  log("doMethodList()", m);
                  return false;
          }
  }
  public boolean doConstructorList() {

          try{
                  if (logic >0 ) return false;

                  String s = editor(currentEditor).currentWord();

                  s = s.replace('\u00ac',' ');

                  cw = s.trim();
                  return doMethodList2(true);

          }catch(Exception m){


                  log("doConstructorList()",m);
                  return false;
          }
  }

  /**
   * Resolves cw to a full class name and fills the list with its methods, or with its constructors
   * when isCons is true. A bare name is tried through guru, then through the project's cs table,
   * twice, then as a project class with the package prefixed. Returns false only when guru is null
   * or no name is found. A disabled mode (logic > 0) and logged exceptions both return true.
   */
  public boolean doMethodList2(boolean isCons) {

          try{

                if(logic<=0 ){
                  if (guru == null) {
                    ccc.setText("");
                    CCTree.setListData(new Vector());
                    return false;
                  }

                  String word = cw.trim();

                  // "this" becomes the open file name minus its last five characters, e.g.
                  // "Foo.java" gives "Foo".
                  if (word.equals("this")) {
                    word = editor(currentEditor).getEditorFilename().toString().trim();
                    word = word.substring(0, word.length() - 5);
                  }

                  String fn = "";


                  if ((word.length()>0)) {

                          fn = word;
                          if (fn.indexOf(".") < 0) fn = guru.getFullName2(word);

                          if (fn.length() <= 0) {
                            String val = project(currentProject).cs.getValue(word).trim();
                            String qood = val;
                            Project p = project(currentProject);
                            if (val.length() > 0) {
                                    fn = guru.getFullName2(val);

                                    if (fn.length() <= 0) {
                                        val = project(currentProject).cs.getValue(val);
                                        boolean tlocal = false;
                                        if (p.getClassNames().contains(val)) {
                                                tlocal = true;
                                        }
                                        if (tlocal || (val.length() <= 0)) {
                                                try {
                                                    Vector cc = new Vector();
                                                    String pack = p.pack;
                                                    String userDir = p.projDir;
                                                    userDir = userDir.replace('\\', '/');
                                                    try {
                                                                // If hash3 has no entry, toString throws and fn
                                                                // falls back to the bare name.
                                                                cc = (Vector)(p.hash2.get(qood));
                                                                String fileName = p.hash3.get(qood).toString();
                                                                qood = qood.trim();
                                                                fn = pack + "." + qood;
                                                    } catch (Exception exL7531) {
                                                                fn = qood;
                                                    }
                                                    if (fn.equals("Turtle")) fn = "com.torralin.turtle.Turtle";
                                                    if (fn.equals("TurtleFrame")) fn = "com.torralin.turtle.TurtleFrame";
                                                    if (fn.equals("TJI")) fn = "com.torralin.tji.TJI";
                                                    if (fn.equals("TJIModule")) fn = "com.torralin.plugins.TJIModule";
                                                    if (fn.equals("ModuleAdapter")) fn = "com.torralin.plugins.ModuleAdapter";
                                                    try {
                                                                // class path: project entries, all project dirs, then tji.jar
                                                                Vector v = new Vector();
                                                                Vector acp = project(currentProject).acp;
                                                                String sj = "";
                                                                for (int i = 0; i < acp.size(); i = i + 1) {
                                                                    sj = acp.elementAt(i).toString().replace('\\', '/');
                                                                    // URLClassLoader treats a URL as a directory only
                                                                    // when it ends in "/", so every entry that is not an
                                                                    // archive gets one.
                                                                    if (!sj.endsWith(".jar") && !sj.endsWith(".zip") && !sj.endsWith("/")) {
                                                                                sj = sj + "/";
                                                                    }
                                                                    v.addElement(sj);
                                                                }
                                                                for (int i = 0; i < projects.size(); i = i + 1) {
                                                                    p = (Project)(projects.elementAt(i));
                                                                    sj = p.projDir.replace('\\', '/');
                                                                    if (!sj.endsWith("/")) {
                                                                                sj = sj + "/";
                                                                    }
                                                                    v.addElement(sj);
                                                                }

                                                                // One slot more than the path list for tji.jar, e.g.
                                                                // 2 classpath entries and 3 projects give 6 URLs,
                                                                // with tji.jar at index 5.
                                                                URL[] urls = new URL[v.size() + 1];
                                                                String del = "";
                                                                for (int i = 0; i < v.size(); i = i + 1) {
                                                                    del = v.elementAt(i).toString();
                                                                    urls[i] = new File(del).toURL();
                                                                }
                                                                urls[v.size()] = new File(homePath + "/tji.jar").toURL();
                                                                URLClassLoader cloader1 = new URLClassLoader(urls);
                                                                try {
                                                                    qood.trim();
                                                                    // initialize is false, so the class is only located,
                                                                    // not initialized.
                                                                    Class.forName(fn, false, cloader1);
                                                                } catch (Throwable eClassL86510) {
                                                                    String ex = "";
                                                                    try {
                                                                                ex = editor(currentEditor).pex.trim();
                                                                    } catch (Exception ex66) {
                                                                                System.out.println("ex8660 " + ex66);
                                                                    }
                                                                    // When fn cannot be loaded, the editor's pex text is
                                                                    // resolved through guru instead. fn is replaced only
                                                                    // if that class loads.
                                                                    val = guru.getFullName2(ex);
                                                                    try {
                                                                                Class.forName(val, false, cloader1);
                                                                                fn = val;
                                                                    } catch (Throwable eFail87610) {}
                                                                }
                                                    } catch (Throwable eFalse) {
                                                                if (isCons == false && cc!=null) CCTree.setListData(cc);
                                                                else CCTree.setListData(new Vector());
                                                                if (cc == null) return false;
                                                                if (!(CCTree.getCellRenderer() instanceof ListPainter2)) {
                                                                    ListPainter2 lp2 = new ListPainter2();
                                                                    CCTree.setCellRenderer(lp2);
                                                                }
                                                                ((ListPainter2)(CCTree.getCellRenderer())).setRoot(fn);
                                                                ccc.setText(fn);
                                                                // The flag is true only around the tab switch, so a
                                                                // change listener fired by it can tell the switch
                                                                // came from here.
                                                                fromMethodList = true;
                                                                tabPane2.setSelectedIndex(2);
                                                                fromMethodList = false;
                                                                return true;
                                                    }
                                                } catch (Exception ex) {
                                                    return false;
                                                }
                                        } else fn = guru.getFullName2(val);
                                    }
                            }
                          }
                          if(fn.length()>0){
                            String info = guru.getInfo(fn);
                            if (info.length()>0) {
                              ccc.setText(fn);
                              if (isCons==true) CCV = guru.getCCData2(info,1);
                              else CCV = guru.getCCData(info,1);
                              CCTree.setListData(CCV);

                              if(!(CCTree.getCellRenderer() instanceof ListPainter2)){
                                ListPainter2 lp=new ListPainter2();
                                lp.setRoot(fn);
                                CCTree.setCellRenderer(lp);
                              }
                              ((ListPainter2)(CCTree.getCellRenderer())).setRoot(fn);
                              fromMethodList = true;
                              tabPane2.setSelectedIndex(2);
                              fromMethodList = false;

                            }

                          return true;
                        }

                          return false;
                  }
                }
                return true;


          }catch(Exception m){
                  log("doMethodList2()",m);
                  return true;
          }
  }


  /**
   * Filters the last completion list by the typed prefix. null ends completion mode. An empty
   * prefix clears the list and label and returns to the class tab.
   */
  public void updateCC(String s) {

    try{

          if(logic>0) return;
          else{
          try{

                  if(s == null) {
                       editor(currentEditor).resetDoingCC();
                       return;
                  }

                  if (currentEditor >= 0) {

                          ccs = s;

                          Vector cc = new Vector();

                          if ((CCV != null) && (s.length() > 0)) {

                                  String uc;


                                  for (int i = 0; i < CCV.size(); i = i + 1) {


                                          uc = CCV.elementAt(i).toString();

                                          // The prefix match is case-sensitive: "ge" keeps "getX"
                                          // but not "GetX".
                                          if (uc.startsWith(s)) cc.add(uc);

                                  }

                                  CCTree.setListData(cc);

                          }else{

                                  if (CCV==null){
                                      editor(currentEditor).resetDoingCC();
                                      CCTree.setListData(new Vector());
                                      ccc.setText("");
                                      returnToClassTab();
                                  }

                          }



                          // Switches to tab 2 only while the editor is in completion mode and tab
                          // 3 is not showing.
                          if ((s.length() > 0)
                               && ((currentEditor >=0) && ((editor(currentEditor).doingCC)==true))
                               && (tabPane2.getSelectedIndex()!=3) ) {
                                             tabPane2.setSelectedIndex(2);
                          }
                          if (s.length()<=0) {
                            editor(currentEditor).resetDoingCC();
                            CCTree.setListData(new Vector());
                            ccc.setText("");
                            returnToClassTab();
                          }
                  }
          }catch(Exception k){
                  log("updateCC()",k);
          }

          }

    }catch(Exception p){

    }

  }

  /**
   * Turns a signature into a call with blank arguments and hands it to the editor with a caret
   * offset. For "public void foo(int a, int b)", fb is 15, the text before it is cut at the last
   * space to "foo()", one comma gives "foo(, );", and the offset is 4. For "bar()" there are no
   * arguments, so the offset grows by 2 to 6, the full length of "bar();".
   */
  public void addCode(String s) {

        try{

                  if (currentEditor >= 0) {
                          String np;
                          int x;
                          String cut = s;
                          int fb = s.indexOf("(");
                          int count = 0;
                          boolean aas = false;
                          int xxx = s.indexOf(")");
                          // aas is true only when something sits between "(" and the first ")".
                          // With no "(" at all, fb and xxx are both -1, so the text goes in
                          // unchanged with offset 2.
                          if (xxx>(fb+1)) aas = true;
                          int cc = 0;
                          if (fb >= 0) {
                            // reduce the signature to "name(" plus one blank argument per comma
                            cut = s.substring(0, fb) + "()";
                            x = fb;
                            while ((x > 0) && (cut.charAt(x) != ' ')) x=x-1;
                            cut = cut.substring(x, cut.length());
                            cut = cut.trim();
                            boolean vv = true;
                            int i = 0;
                            int xz = 0;
                            // Counts every comma after index 0 in the full signature, one blank
                            // argument each.
                            while (xz >=0) {
                              xz = s.indexOf(",", xz+1);
                              if (xz >= 0) vv=true; else vv=false;
                              if (vv) count+=1;
                            }
                            if (count>0) {
                                np=cut.substring(0,cut.length()-1);
                                while (i < count) {
                                  i=i+1;
                                  np=np+", ";
                                }
                                np=np+");";
                                cut=np;
                            } else cut = cut + ";";
                          }
                          cc = cut.indexOf("(")+1;
                          if (aas==false) cc = cc+2;
                          editor(currentEditor).complete(cut,cc);
                          editor(currentEditor).formatTabs("",false);
                          editor(currentEditor).requestFocus();

                  }

        }catch(Exception s4){

                  log("addCode()",s4);
        }
  }

  /**
   * Selected text and the typed fragment are removed before the completion is inserted, and
   * completion mode is cleared afterwards.
   */
  private void addCodeP() {

          try{
                resetTimers();

                editor(currentEditor).ed.replaceSelection("");

                editor(currentEditor).removeBit();

                addCode(addCodeS);
                editor(currentEditor).doingCC = false;

                wasCC = true;

          }catch(Exception s){

                log("addCodeP()",s);

          }

  }

  /**
   * Stores the text and offset in fields first; completeP reads them from there.
   */
  public void complete(String s, int ss)  {

          try{
                  completeS = s;
                  completeI = ss;
                  completeP();
          }catch(Exception k){

                  log("complete()",k);
          }

  }

   private void completeP() {

          try{

                  if (currentEditor >= 0) {

                          resetTimers();

                          editor(currentEditor).complete(completeS,completeI);
                          editor(currentEditor).formatTabs("",false);
                          editor(currentEditor).requestFocus();
                          returnToClassTab();
                  }

          }catch(Exception s4){

                  log("completeP()",s4);


          }

  }

  /**
   * Returns true (cancel) when there is no editor to ask.
   */
  public boolean update() {

          boolean cancel = true;
          try{

                  cancel = editor(currentEditor).update();

          }catch(Exception eSFSG){
                  System.out.println("ex44 "+eSFSG);
          }
          return cancel;
  }

  private void getLoaded() {

          try{

                  loadedFiles = filesOpen();

          }catch(Exception fasg){


                  log("getLoaded()", fasg);

          }


  }

  /**
   * Returns null for a negative index, for a project with no editor list, or for an index past the
   * end, and logs the cause with its stack trace. Callers that chain calls on the result end up in
   * their own catch blocks.
   */
  public Editor editor(int i) {
        int sz = -1;
        try{
          if (i<0) return null;
          Vector proj = null;
          try{
                 proj=(Vector)(pe.elementAt(currentProject));
                 sz = proj.size();
          }catch(Exception g){ log("editor() pe  "+currentProject+" : "+i,g); return null; }
          return (Editor)(proj.elementAt(i));
      }catch(Exception eeU) {
         StringWriter sw = new StringWriter();
         PrintWriter pw = new PrintWriter(sw);
         eeU.printStackTrace(pw);
         String ssww = sw.toString();
         log("editor() proj "+currentProject+" : num eds "+sz+" :: ed "+i+" [["+ssww+"]] ", eeU);

         return null;
      }
  }




  /**
   * Any scroll marks the frame busy and restarts the line-number timer, but only if it is already
   * running; scrolling never starts it.
   */
  @Override
  public void adjustmentValueChanged(AdjustmentEvent ev) {

          try{

                  idle = false;
                  qTog = 0;

                  if (quickLineNumberTimer.isRunning()) quickLineNumberTimer.restart();
                  nkp3c = 0;
                  return;

          } catch(Exception f2){
          }

  }


  /**
   * A file that no longer exists is dropped from the project and the project saved, instead of
   * opening a tab.
   */
  private void openImage(String dir, String fileName) {

      try{

        File f = new File(dir.replace('\\','/')+"/"+fileName);

        boolean in = f.exists();

        if (!in) {

                  try{

                      project(currentProject).remFile(fileName);

                      try{
                        fileTree.needToTree = true;
                      }catch(Exception k){}


                      saveProject3();
                      if (currentEditor >= 0) editor(currentEditor).requestFocus();

                   }catch(Exception dSFd){

                   }

                  return;
        }


        Editor editor = new Editor(this,esiz,dir+"/"+fileName);


                editor.setContentType("text/html");
                editor.setEditorFilename(fileName);
                editor.setEditorDirectory(dir);

                // Appended before its tab is added, keeping list and tab positions aligned.
                pe(currentProject).addElement(editor);


        JScrollPane s = new JScrollPane(editor.getEd());
        s.getViewport().setBackground(bkCol);
        JScrollBar vsb = s.getVerticalScrollBar();
        vsb.addAdjustmentListener(this);
        vsb.setUnitIncrement(20);
        vsb.setBlockIncrement(200);
        s.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        tabPane.addTab(fileName, null, s);
        int x = tabPane.getTabCount()-1;
        if (tabPane.getSelectedIndex()!=x) tabPane.setSelectedIndex(x);
        currentEditor = x;
        tabPane.setTitleAt(currentEditor,fileName);
        areEditors(true);

      }catch(Exception d){

        log("openImage()", d);
      }
 }

  /**
   * ef marks a file outside the project list. Such files ending in "_.java" open read-only.
   * Returns null if the Editor constructor throws.
   */
  private Editor createEditor(String fileName, String dir) {

         Editor e=null;
         int op=0;
         try{

                    e=new Editor(this,
                                               currentEditor,
                                               toolBar,
                                               esiz,
                                               classTab,
                                               CO,
                                               fileName,
                                               mfnt,
                                               msiz,
                                               mtab);

                    op=1;

                    dir = dir.replace('\\','/');
                    e.setEditorFilename(fileName);
                    e.setEditorDirectory(dir);

                    e.ef=false;

                    if(!project(currentProject).getFiles().contains(dir+"/"+fileName)) {
                        e.ef=true;
                    }

                    try{

                        if (e.ef && fileName.endsWith("_.java")) e.ed.setEditable(false);



                    }catch(Exception tweFSD){


                    }


                    File f=new File(dir+"/"+fileName);
                    // The file time is recorded at open so later changes on disk can be compared
                    // against it.
                    e.lastModified = f.lastModified();
                    op=2;

                    e.setupFont();

          }catch(Exception dFFS2){

                 log("createEditor()",dFFS2);
          }
          return e;
  }



  /**
   * Also sets eScroller, vsb and vp to this scroller, so they always refer to the most recently
   * built pane.
   */
  private JScrollPane toScroller(KTextPane e, int type) {

        JScrollPane s=null;

        s = new JScrollPane(e);
        eScroller = s;

        try{

                s.getViewport().setBackground(bkCol);
                MySB vsb4 = new MySB(JScrollBar.VERTICAL);
                s.setVerticalScrollBar(vsb4);
                vsb4.addAdjustmentListener(this);
                vsb4.setUI(new MySBUI());
                vsb = vsb4;

                vp = s.getViewport();
                // The unit increment follows msiz: 1 gives 17, 2 (default) 18, 3 gives 20, 4 gives
                // 22. A page scroll is tp_height, 380 by default.
                vsb.setUnitIncrement(18);
                if (msiz==1) vsb.setUnitIncrement(17);
                if (msiz==3) vsb.setUnitIncrement(20);
                if (msiz==4) vsb.setUnitIncrement(22);
                vsb.setBlockIncrement(tp_height);

                MySB hsb5 = new MySB(JScrollBar.HORIZONTAL);
                s.setHorizontalScrollBar(hsb5);
                hsb5.setUI(new MySBUI());
                hsb5.setUnitIncrement(8);
                hsb5.setBlockIncrement(40);

                s.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);


        }catch (Exception p){

                  log("toScroller()",p);
        }

        return s;
  }

  public class MySBUI extends MetalScrollBarUI{
      protected Color trackColor=light;

      @Override
      protected JButton createIncreaseButton(int parm1) {
          JButton b=super.createIncreaseButton(parm1);
          b.setBackground(light2);
          return b;
      }

      @Override
      protected JButton createDecreaseButton(int parm1) {

          JButton b=super.createDecreaseButton(parm1);
          b.setBackground(light2);
          return b;
      }

      @Override
      protected void paintTrack(Graphics parm1,JComponent parm2, Rectangle parm3) {
        try{
           super.paintTrack(parm1,parm2, parm3);

           int x = parm3.x, y = parm3.y;
           int wide = parm3.width, high = parm3.height;

           parm1.setColor(light2);

           // Overpaints the default track in light2.
           parm1.fillRect(x + 2, y + 2, wide - 1, high - 1);
        }catch(Exception e){

        }
       }
  }


    /**
     * Order matters: toScroller overwrites vsb and vp on every call, so e.vsb must be copied right
     * after the main pane is wrapped, before the clone pane gets its own scroller.
     */
    private JComponent configureTab(String fileName, String dir, int type, Editor e) {


        JScrollPane s2=null;
        JSplitPane s=null;

        try{



                if (black) e.ed.setBackground(Color.black);
                else e.ed.setBackground(Color.white);
                e.doColorChange();

                int op=0;

                s2 = toScroller(e.getEd2(), type);
                op=1;



                e.vsb = vsb;

                if ((logic<=0)&&(useLN)) {
                    int siz = 2;
                    int ins = 3;
                }

                if ((type < 2)&&(e.useSPLIT==true)) {
                        JScrollPane s3 = toScroller(e.makeClone(), type);
                        op=5;
                        s = new JSplitPane(JSplitPane.VERTICAL_SPLIT,true,s2,s3);
                        s.setOneTouchExpandable((true));
                        // The absolute locations give the divider a position before the pane is
                        // shown. The proportional 0.6 has an effect only once the split pane has a
                        // real size.
                        s.setDividerLocation(500);
                        s.setLastDividerLocation(480);
                        s.setDividerLocation(0.6);
                        e.SP = s;
                        adjustDivider();
                        op=6;
                } 


        }catch(Exception SSS){

               System.out.println("ex3411 "+SSS);
        }


        if ((type<2)&&(e.useSPLIT)) { s.validate(); return s; }
        return s2;

    }

  private boolean newTab(int index, String fileName, String dir) {

        int op=0;
        int tabCount=tabPane.getTabCount();
        try{

                int type = getFileType(fileName);

                Editor e = createEditor(fileName,dir);

                // The editor is appended and currentEditor is set to the tab count before the tab
                // exists, so the list index equals the index the tab is about to take.
                pe(currentProject).addElement(e);
                currentEditor = tabCount;

                editor(currentEditor).requestFocus();
                JComponent jComp = configureTab(fileName, dir, type, e);
                try{
                    jComp.validate();
                    jComp.revalidate();
                }catch(Exception wZ){}


                int op2 = 7;
                // Java files get the editor's getPP panel on the east side. gif and jpg tabs get
                // no icon.
                if (fileName.toLowerCase().endsWith(".java")) {
                  KPanel kp=new KPanel();
                  kp.setLayout(new BorderLayout());
                  kp.add("Center",jComp);
                  kp.add("East", editor(currentEditor).getPP());
                  tabPane.addTab(fileName, icon6, kp);
                }else if (fileName.toLowerCase().endsWith(".gif") || fileName.toLowerCase().endsWith(".jpg")){
                   tabPane.addTab(fileName, null, jComp);
                }else{
                  tabPane.addTab(fileName, icon6, jComp);
                }
                // The index argument is replaced by the position of the tab just added.
                index = tabPane.getTabCount() - 1;
                op2 = 9;
                tabPane.setTitleAt(index,fileName);
                if (tabPane.getSelectedIndex()!=index) tabPane.setSelectedIndex(index);
                currentEditor = index;


                op2=10;
                toolBar.enableMost(true);
                toolBar.enableFiles(true);
                menuBar.enableFSC(true);
                menuBar.editorIsOpen(true);
                areEditors(true);
                op2=11;

                return true;

        }catch(Exception newTabE){

              log("newTab()",newTabE);
              int tabCount2 = tabPane.getTabCount();

              // A tab added during this call is removed, so the tab count returns to its value on
              // entry.
              if (tabCount2>tabCount) {

                tabPane.removeTabAt(tabCount2-1);

              }
              return false;
        }

  }


}
