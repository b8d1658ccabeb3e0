import com.torralin.tji.TJI;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreeCellRenderer;

public class Ide extends MyJFrame implements ActionListener,ChangeListener,AdjustmentListener,DropTargetListener,TJI,MenuListener,
  GuruHolder,GDHolder{

  /**
   * While true, TabListener2 ignores every main tab change.
   */
  boolean          nomaintablisten=false;

  /**
   * This maps the keys "web", "pm", "gui", "db", "uml", "guide" and "jd" to Integer tab indices of
   * mainTP. A missing key leaves that tab's index at -1 in the listener.
   */
  Hashtable        tabshash=new Hashtable();

  static boolean   express=true;

  public int       curP=-1;

  private Help          help2;
  public Menubar        menuBar;
  public StatusBar      statusBar;
  public Guru_tree2     guru;
  private GUI           gui;
  GDContentPanel        gui2;

  private int      i=0;

  public int       currentEditor=-1;

  public int       qTog=0;

  boolean          black=true;

  JDialog          jd;

  public boolean   idle=false;

  private JList    jl;

  private boolean  busy=false;

  public JTabbedPane mainTP;            // main tab page

  public static Web web;

  /**
   * This holds the tab index from the previous change; it is updated only after the leave-tab
   * handling has run.
   */
  int lastMainTab=0;                    // for working out if leaving an app builder

  public static HttpServer server;

  boolean          serverRunning=false;

  int              logic=1;

  public Log       log;

  boolean          helpInited=false;

  boolean          inRunP=false;

  int    currentProject=-1;

  Uml              uml;

  /**
   * This tree renderer uses one icon and black text for branches, and another icon and blue text
   * for leaves.
   */
  public class FipP extends JLabel implements TreeCellRenderer{

    private Font fb=font13;
    private Font font=f13;

    private ImageIcon ico=null;
    private ImageIcon ico2=null;
    Color red;
    Color blue;
    Color bkc;

    public FipP(JTree tree){
      try{
          red=new Color(180,0,0);
          blue=new Color(20,0,170);
          bkc=new Color(245,235,255);
          ico=loadIcon("format.gif");
          ico2=loadIcon("g_right.gif");
          setHandles(tree);
        }
      catch (Exception e){}

    }

    public void setHandles(JTree tree){
        try{
            BasicTreeUI ui=(BasicTreeUI) tree.getUI();
            ui.setExpandedIcon(loadIcon("bluedot2.gif"));
            ui.setCollapsedIcon(loadIcon("bluedot.gif"));
        }
        catch (Exception e){}
    }

    private ImageIcon loadIcon(String fileName){
        ImageIcon icon=null;
          try{
              icon=new ImageIcon(this.getClass().getResource(fileName));
            if (icon==null){
              icon=new ImageIcon(fileName);
            }
        }
        catch (Exception e){}
        return icon;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                   boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The text is cleared before the try, so a failing toString shows an empty row instead of
        // stale text.
        this.setText("");
        try{
            setOpaque(false);
            String text=value.toString();
            setText(text);
          if (!leaf){
            setIcon(this.ico);
            this.setForeground(Color.black);
            // Non-leaf rows show only the last path segment, e.g. "src\app\Main" becomes "Main". A
            // separator at index 0 leaves the text whole.
            String name=text.replace('\\','/');
            int x=name.lastIndexOf("/");
            if (x>0){
              name=name.substring(x+1,name.length());
            }
            setText(name);
          }
          else{
            setIcon(ico2);
            this.setForeground(blue);
            String name=text;
            // Leaf rows drop everything from " : " on, e.g. "size : int" becomes "size".
            int x=name.lastIndexOf(" : ");
            if (x>0){
              name=name.substring(0,x);
            }
            setText(name);
          }
          this.setBackground(bkc);
        }
        catch (Exception e){}
        return this;
    }

  }

  /**
   * f13 is static, so it is already set when each instance copies it.
   */
  public Font font13=f13;
  public static Font f13=new Font("Verdana",Font.BOLD,13);

  class MRInfo{
    String name="";
    int count=0;
    Vector items=new Vector();
    public MRInfo(){}
  }

  /**
   * This reacts to main tab changes: it lazily initialises each tool's tab, saves state when
   * leaving, and on tab 1 sends the word under the editor caret to guru.
   */
  private class TabListener2 implements ChangeListener
  {
    public void stateChanged(ChangeEvent event){
      try{
        if (nomaintablisten) return;
        idle=false;
        qTog=0;
        int webTab=-1;
        int pmTab=-1;
        int guiTab=-1;
        int dbTab=-1;
        int umlTab=-1;
        int guideTab=-1;
        int jdTab=-1;
        int mainTabIndex=-1;
        try{
          webTab=((Integer)tabshash.get("web")).intValue();
        }
        catch (Exception e){}
        try{
          pmTab=((Integer)tabshash.get("pm")).intValue();
        }
        catch (Exception e){}
        try{
          guiTab=((Integer)tabshash.get("gui")).intValue();
        }
        catch (Exception e){}
        try{
          dbTab=((Integer)tabshash.get("db")).intValue();
        }
        catch (Exception e){}
        try{
          umlTab=((Integer)tabshash.get("uml")).intValue();
        }
        catch (Exception e){}
        try{
          guideTab=((Integer)tabshash.get("guide")).intValue();
        }
        catch (Exception e){}
        try{
          jdTab=((Integer)tabshash.get("jd")).intValue();
        }
        catch (Exception e){}
        try{
          mainTabIndex=mainTP.getSelectedIndex();
        }
        catch (Exception e){}
        // Nothing is done when no tab is selected.
        if (mainTabIndex<0) return;
        try{
          if (mainTabIndex==0){
            if (guru!=null){
              if (guru.jl2.getSelectedIndex()!=0) guru.jl2.setSelectedIndex(0);
              guru.sp2.getViewport().setViewPosition(new Point(0,0));
            }
          }
        }
        catch (Exception e){}
        // Changes to a disabled tab are ignored.
        if (!mainTP.isEnabledAt(mainTabIndex)) return;
        // In express mode while logic is positive, only tab 0 and the guide tab get past here. The
        // later branches that test logic<=0 run only when logic has been set to zero or below.
        if (logic>0 && express && mainTabIndex!=0 && mainTabIndex!=guideTab) return;
        int umlTab2=-1;
        try{
          umlTab2=((Integer)tabshash.get("uml")).intValue();
        }
        catch (Exception e){}
        if (umlTab2>0){
          if (uml!=null && umlTab2!=mainTabIndex){
            try{
              uml.removePUCs();
            }
            catch (Exception e){}
          }
        }
        if (express && umlTab2>=0 && uml!=null){
          if (umlTab2==mainTabIndex){
            // The update runs after the current event has finished. PUCs removed when leaving the
            // uml tab are restored only at the end of this.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                try{
                  setCursor2(Frame.WAIT_CURSOR);
                  // Only a project change forces a full rebuild. For the same project, the diagram
                  // is refreshed from the open editors.
                  if (uml.curP!=currentProject){
                    setCursor2(Frame.WAIT_CURSOR);
                    updateUml(1);
                    setCursor2(Frame.DEFAULT_CURSOR);
                  }
                  else{
                    updateUmlFromEditors();
                  }
                  uml.updateDialogs2();
                  setCursor2(Frame.DEFAULT_CURSOR);
                }
                catch (Exception e){
                  setCursor2(Frame.DEFAULT_CURSOR);
                }
                try{
                  uml.restorePUCs();
                }
                catch (Exception e){}
              }
            });
          }
        }
        if (express && mainTabIndex==guideTab){
          if (!helpInited){
            try{
              setCursor2(Frame.WAIT_CURSOR);
              help2.showHelp1();
              help2.showHelp(0);
              // This is set only if both help calls succeed, so a failure is retried on the next
              // visit to the guide tab.
              helpInited=true;
            }
            catch (Exception e){}
            setCursor2(Frame.DEFAULT_CURSOR);
          }
        }
        if (express && mainTabIndex==guiTab && gui==null){
          setCursor2(Frame.WAIT_CURSOR);
          initGUI();
        }
        if (express && mainTabIndex==webTab){
          if (web==null){
            initWeb();
          }
        }
        if (express && mainTabIndex==jdTab){
          initJD();
        }
        if (logic<=0 && gui!=null && express && mainTabIndex==guiTab){
          try{
            setupGUI();
            String s=statusBar.getProjectField();
            if (s!=null && s.trim().length()>0){
              gui.enable(true);
            }
            else{
              gui.enable(false);
            }
          }
          catch (Exception e){}
        }
        if (web!=null && server!=null){
          try{
            if (express && mainTabIndex==webTab){
              setCursor2(Frame.WAIT_CURSOR);
              closeJSPServletEds();
              // The server is started only once; serverRunning is never set back to false here.
              if (!serverRunning){
                server.start();
              }
              serverRunning=true;
              menuBar.serverRunning(true);
              // inRunP skips the address reset for one visit and is cleared straight after.
              if (!inRunP){
                // An empty address, or one ending in "...", restarts the browser at "".
                if (web.getAddress().length()==0){
                  web.startAt("");
                }
                if (web.getAddress().endsWith("...")){
                  web.startAt("");
                }
              }
              inRunP=false;
              web.rf();
            }
            else{
              web.closeDialogs();
            }
          }
          catch (Exception e){System.out.println("ex77 "+e);}
          setCursor2(Frame.DEFAULT_CURSOR);
        }
        // Leaving the gui tab saves the panel and hides its dialogs. This runs on every tab change
        // while lastMainTab is the gui tab.
        if (express && lastMainTab==guiTab && gui!=null){
          try{
            savePanel();
            if (gui.jd!=null) gui.jd.hide();
            if (gui.jd2!=null) gui.jd2.hide();
          }
          catch (Exception e){}
        }
        if (express && lastMainTab==guiTab && gui2!=null){
          try{
            savePanel2();
            if (gui2.jd2!=null) gui2.jd2.hide();
          }
          catch (Exception e){}
        }
        // This must stay after the two lastMainTab checks above, which need the tab being left
        // rather than the one just selected.
        lastMainTab=mainTabIndex;
        // Timers run only while tab 0 is selected; any other tab halts them.
        if (mainTabIndex==0){
          try{
            setCursor2(Frame.WAIT_CURSOR);
            if (currentEditor>=0) editor(currentEditor).requestFocus();
            resumeTimers();
          }
          catch (Exception e){}
          busy=false;
          setCursor2(Frame.DEFAULT_CURSOR);
          SwingUtilities.invokeLater(new Runnable() {
            public void run(){
              try{
                reqFoc();
              }
              catch (Exception e){}
            }
          });
        }
        else{
          haltTimers();
        }
        if (mainTabIndex==1 && guru!=null){     // guru
          try{
            setCursor2(Frame.WAIT_CURSOR);
            try{
              if (guru!=null){
                // nolisten is held across the programmatic selection change so guru's own listener
                // ignores it.
                guru.nolisten=true;
                if (guru.jl2.getSelectedIndex()!=0) guru.jl2.setSelectedIndex(0);
                guru.sp2.getViewport().setViewPosition(new Point(0,0));
                guru.nolisten=false;
              }
            }
            catch (Exception e){}
            if (currentEditor>=0){
              String mword=editor(currentEditor).currentWord2().trim();
              editor(currentEditor).currentWord().trim();
              String mword2=mword;
              // For "this.area" in an editor on Shape.java, mword2a is ".area" and mword2 is
              // "area". A known type for "area" replaces the word; otherwise mword becomes
              // "Shape.area".
              if (mword.startsWith("this.")){
                // keeps the leading '.' of the member name
                String mword2a=mword.substring(4,mword.length());
                mword2=mword2a.substring(1,mword2a.length());
                String typeName=project(currentProject).cs.getValue(mword2).trim();
                if (typeName.length()>0){
                  mword=typeName;
                  mword2=mword;
                }
                else{
                  String s=editor(currentEditor).pex;
                  if (s.endsWith(".java")) s=s.substring(0,s.length()-5);
                  mword=s+mword2a;
                }
              }
              else if (mword.equals("this")){
                mword=editor(currentEditor).getEditorFilename().toString().trim();
                if (mword.endsWith(".java")) mword=mword.substring(0,mword.length()-5);
              }
              if (mword.length()>0){
                try{
                  // A word that loads as a class is handed to guru directly, and no project lookup
                  // is done.
                  Class cc=Class.forName(mword);
                  if (cc!=null){
                    if (mword.indexOf("\u00ac")<0){
                    }
                    else{
                      mword="";
                    }
                    guru.fromed=true;
                    guru.autoStart(mword);
                    guru.fromed=false;
                    setCursor2(Frame.DEFAULT_CURSOR);
                    return;
                  }
                }
                catch (Throwable e){}
                String extra="";
                // This splits at the first dot, so "Foo.bar" gives mword "Foo" and extra "bar".
                // Names with the dot at index 0 are left whole.
                int x=mword.indexOf(".");
                if (x>0){
                  extra=mword.substring(x+1,mword.length()).trim();
                  mword=mword.substring(0,x).trim();
                }
                Project p=project(currentProject);
                String pack=p.pack.trim();
                Vector v=p.getClassNames();
                if (v.contains(mword)){
                  if (pack.length()>0){
                    mword=pack+"."+mword;
                  }
                  guru.jl2.setSelectedIndex(0);
                  guru.jl.clearSelection();
                  guru.doit(mword);
                  guru.cdetails(mword);
                  setCursor2(Frame.DEFAULT_CURSOR);
                  return;
                }
                String s3=project(currentProject).cs.getValue(mword).trim();
                if (s3.trim().length()==0){
                  // With no recorded type, a word followed by '(' and containing no dot is taken
                  // as a method name and placed in the guru name field. Other words fall through
                  // to the lookup below.
                  if (editor(currentEditor).charAfter=='('){  // if not prior to '(', must be constant
                  if (mword.indexOf(".")<0){
                    guru.fromed=true;
                    guru.name.getEditor().setItem(mword);
                    guru.cfp(false);
                    guru.fromed=false;
                    setCursor2(Frame.DEFAULT_CURSOR);
                    guru.name.getEditor().getEditorComponent().requestFocus();
                    return;
                  }
                  }
                  String s4=editor(currentEditor).pex.trim();
                  if (s4.endsWith(".java")) s4=s4.substring(0,s4.length()-5);
                  s4=guru.getFullName(s4);
                  String OM4=mword2;
                  // A member name starting with an upper-case letter is taken as a class, so the
                  // enclosing class in s4 is dropped and only the member's full name is used.
                  if (OM4.charAt(0)==OM4.toUpperCase().charAt(0)){
                    s4="";
                    OM4=guru.getFullName(OM4);
                  }
                  try{
                    guru.fromed=true;
                    if (s4.indexOf("\u00ac")<0){
                    }
                    else{
                      s4="";
                    }
                    if (OM4.indexOf("\u00ac")<0){
                    }
                    else{
                      OM4="";
                    }
                    if (s4.length()==0){
                      guru.autoStart(OM4);
                    }
                    else{
                      // The class and member are joined with '#', e.g. "pkg.Shape#area".
                      guru.autoStart(s4+"#"+OM4);
                    }
                    guru.fromed=false;
                    setCursor2(Frame.DEFAULT_CURSOR);
                    return;
                  }
                  catch (Throwable e){}
                }
                if (s3.length()>0){
                  if (v.contains(s3)){
                    if (pack.length()>0){
                      s3=pack+"."+s3;
                    }
                    guru.jl2.setSelectedIndex(0);
                    guru.jl.clearSelection();
                    guru.doit(s3);
                    guru.cdetails(s3);
                    setCursor2(Frame.DEFAULT_CURSOR);
                    return;
                  }
                  else{
                    mword=s3;
                  }
                }
                String s4=guru.getCFI(mword);
                s4=guru.getFullName3(s4);
                if (s4.equals("TurtleFrame")) s4="com.torralin.turtle.TurtleFrame";
                if (s4.equals("Turtle")) s4="com.torralin.turtle.Turtle";
                // Only dotted, fully qualified names are kept. A bare simple name here counts as
                // unresolved.
                if (s4.indexOf(".")<0) s4="";
                if (s4.length()>0 && s4.indexOf("\u00ac")<0){
                  if (extra.length()>0){
                    s4=s4+"#"+extra;
                  }
                  if (s4.indexOf("\u00ac")<0){
                  }
                  else{
                    s4="";
                  }
                  guru.fromed=true;
                  guru.autoStart(s4);
                  guru.fromed=false;
                  setCursor2(Frame.DEFAULT_CURSOR);
                }
                else{
                  guru.name.getEditor().getEditorComponent().requestFocus();
                }
              }
            }
          }
          catch (Exception e){}
          try{
            // The two casts are tried independently, and a failed cast only skips that attempt.
            // Focus is requested later on the event thread.
            final JTextField tff=(JTextField)guru.name.getEditor();
            SwingUtilities.invokeLater(new Runnable(){
              public void run(){
                try{
                  tff.requestFocus();
                }
                catch (Exception e1){}
              }
            });
          }
          catch (Exception e){}
          try{
            final JTextField tff=(JTextField) guru.name.getEditor().getEditorComponent();
            SwingUtilities.invokeLater(new Runnable(){
              public void run(){
                try{
                  tff.requestFocus();
                }
                catch (Exception e1){}
              }
            });
          }
          catch (Exception e){}
          setCursor2(Frame.DEFAULT_CURSOR);
        }
        if (express && mainTabIndex==jdTab && logic<=0){
          runKDoc();
        }
        // The selection is read again here, and editor focus is deferred so it follows the tab
        // switch.
        if (mainTP.getSelectedIndex()==0){
          try{
            SwingUtilities.invokeLater(new Runnable() {
              public void run(){
                try{
                  if (currentEditor>=0) editor(currentEditor).requestFocus();  // editor gets focus
                }
                catch (Exception e){}
              }
            });
          }
          catch (Exception e){}
        }
      }
      catch (Exception e){
        // Any exception not caught above ends up here.
        log("tab listener : main",e);
      }
    }
  }
}
