import com.torralin.plugins.TJIModule;
import com.torralin.tji.TJI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

//=============================================================================
// Ide
//=============================================================================
public class Ide extends MyJFrame implements ActionListener,
   ChangeListener, AdjustmentListener, DropTargetListener, TJI, MenuListener,
   GuruHolder, GDHolder
{
  MD md;
  EmptyBorder ceb;
  String latVer="";
  public Icons icons;
  Hashtable edHash;
  private Source source;
  public Compiling compiler;
  public MessageArea message;
  IdeToolBar toolBar;
  DBTB dbtb;
  public Menubar menuBar;
  public StatusBar statusBar;
  RunJava runJava;
  private CTError ctError;
  Hashtable data, data2;
   // for updating TJI
   Thread chkForNewVer=null;
  public Vector pe;
  public Vector filesToLoad;
  public Vector filesToSave;
  public Vector createdToLoad;
  public Vector projects;
  JPanel jpa;
  JPanel p1, p2;
  boolean firstRun=false;
  private int i=0;
  public int mfnt=4, msiz=2, mtab=2;
  private StringBuffer clip;
  private StringBuffer className=new StringBuffer("");
  boolean startUp=true;
  boolean loadLP=true;   // load last project
  public boolean syntax=true;
  private Timer todo, mtet, searchTimer;
  public Timer iti, ett;
  private Timer timer;
  public Timer chkCompilingTimer, chkRunningTimer, welcomeTimer,
     quickLineNumberTimer, reqFocTimer, msgClrTimer;
  private Color pinky;
  private Icon cup;
  public String sClass;
  private StringBuffer changes[];
  public String homePath="", homePath2="";
  private Color bkCol, bkCol2;
  int lastdate=0, datenow=0;
  public Vector loadedFiles;
  public Vector e_f;
  public Vector e_di;
  public Vector e_de;
  public Vector e_l, e_line;
  private Vector parsedNames;
  private int viewType=0;
  SplashWindow sw;
  ImageIcon splashIm;
  private Toolkit toolkit;
  private Clipboard clipBoard;
  public JTabbedPane mainTP;
  private String LP="";
  static Ide ide;
  private Logo logo;
  public BreakPoints breakPoints;
  public boolean mode1=true;
  Vector fipaV, fipTreeV, fipTFV;
  private Vector fipV;
  JPanel mainP;
  boolean cParse=true;
  public Browser browser;
  int sessionTO=0,
  wid=800, hei=600;
  Vector aliases;
  public boolean foldOnLoad=false, useLN=true, useROLL=false, useBOLD=true, useWC=true;
  int logic=1;
  static boolean lite=true;
  boolean useROLL2=false, useLN2, useSPLIT2, useBOLD2, syntax2, cParse2, syn2;
  int mfnt2, msiz2, mtab2;
  boolean browserNR=true;
  public Log log;
  boolean promptToSave=false;
  public Image ima;
  MyStringTokenizer myEtok;
  String edition="";
  String version="1.0";
  static String TIT="TJI Java IDE SL (Super Lite version)";
  Color light, light2;
  Vector rinpV, sinRB1V, sinRB2V, inSelV, nextV, srlabV, prevV, allV, upV, downV, caseV, wholeV;
  JPanel mainPanel;
  JTabbedPane mpTP;
  Vector tabPaneV, tabPane2V, classTabV, currentFileTreeV, currentEditorV, errorTreeV, cccV, ccTreeV, cpanv, ttpv;
  boolean download_latest=false;
  Hashtable ecp;
  public boolean syn=false;
  public String jver="";
  PluginListener piListener;
  public static NSB nsb;
  Vector aftv;
  public static Font f13=new Font("Verdana", 1, 13);
  public Font font13=Ide.f13;
  public static Color abc, abc3, abc2;
  public Vector notesV;
  Vector completerV;

  class PluginListener implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        String action=e.getActionCommand();
        String tji_mo="";
        String ac=action;
        // a command of the form "prefix#method" names the method to call after the '#'
        int x=action.indexOf("#");
        if (x>=0)
        {
          tji_mo=action.substring(0, x); ac=action.substring(x+1, action.length());
        }
        TJIModule m=(TJIModule)modules3.get(action);
        java.lang.Class pCL=m.getClass();
        URLClassLoader cl2=(URLClassLoader)pCL.getClassLoader();
        Class[] types=new Class[0];
        Method meth=pCL.getMethod(ac, types);

        Object[] oa=new Object[0];
        meth.invoke(m, oa);

      }
      catch (Exception ex)
      {
        System.out.println("ex "+ex);
      }
    }
  }

//-----------------------------------------------------------------------------
// c'tor
//-----------------------------------------------------------------------------
  public Ide()
  {
  try{
      try
      {
        splashIm=g("ide.gif");
        sw=new SplashWindow(this, splashIm);
        sw.toFront();
      }
      catch (Exception e) {}

    try{
      try
      {
        datenow=java.util.Calendar.getInstance().get(java.util.Calendar.DATE);
        lastdate=datenow;
      }
      catch (Exception e) {}

      md=new MD(this);
      completerV=new Vector();
      pinky=new Color(240, 210, 255);
      reqFocTimer=new Timer(700, this);
      mtet=new Timer(200, this);
      ett=new Timer(2000, this);
      todo=new Timer(150, this);
      searchTimer=new Timer(500, this);
      iti=new Timer(25000, this);
      timer=new Timer(15000, this);
      welcomeTimer=new Timer(10000, this);
      timer.setInitialDelay(60000);
      p1=new JPanel(); p2=new JPanel();
      projects=new Vector();
      data=new Hashtable();
      data2=new Hashtable();
      breakPoints=new BreakPoints();
      fipaV=new Vector();
      fipTreeV=new Vector();
      fipV=new Vector();
      aliases=new Vector();
      edHash=new Hashtable();
      aftv=new Vector();
      piListener=new PluginListener();
      ecp=new Hashtable();
      tabPaneV=new Vector();
      tabPane2V=new Vector();
      classTabV=new Vector();
      currentFileTreeV=new Vector();
      currentEditorV=new Vector();
      errorTreeV=new Vector();
      cccV=new Vector();
      ccTreeV=new Vector();

      rinpV=new Vector();
      sinRB1V=new Vector();
      allV=new Vector();
      upV=new Vector();
      downV=new Vector();
      sinRB2V=new Vector();
      inSelV=new Vector();
      caseV=new Vector();
      wholeV=new Vector();
      nextV=new Vector();
      srlabV=new Vector();
      prevV=new Vector();
      bkCol=new Color(190, 188, 255);
      bkCol2=new Color(242, 240, 255);
      myEtok=new MyStringTokenizer("", "\n", true);

      fipTFV=new Vector();
      e_f=new Vector();
      e_di=new Vector();
      e_de=new Vector();
      e_l=new Vector();
      e_line=new Vector();
      parsedNames=new Vector();
      abc=new Color(232, 230, 240);
      abc3=new Color(191, 188, 202);
      abc2=new Color(146, 146, 173);

      light=new Color(232, 230, 240);
      light2=new Color(209, 208, 227);
      notesV=new Vector();

      font13=f13;
      TJIUtils.ide=this;
      ceb=new EmptyBorder(0,0,0,0);

      setupPaths();
      setupParser();
      log=new Log(homePath);
      try
      {
        ima=g("g_run2.gif").getImage();
      }
      catch (Exception e) {}

      icons=new Icons();
      logo=new Logo(this);
      logic=logo.doLogo(homePath2, homePath, false);

      if (logic>0)
      {
        try { Thread.sleep(200); System.exit(0); } catch (Exception e) {}
      }

      if (lite) logic=1;
      if (logic>0)
      {
        syntax=false;
      }
      if (logo.tempfull==true) syntax=true;
      if (logic>0&&!lite)
      {
        try { Thread.sleep(200); Vector nv=null; nv.elementAt(0); } catch (Exception e) {}
      }

      System.out.println(TIT+"  (c) Acme Devtools 1999, 2005, 2008");
      this.setIconImage(ima);
      try { System.setProperty("sun.awt.noerasebackground", "true"); } catch (Exception e) {}
      sClass="";
      try{ MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme()); }catch (Exception e) { }
      try { UIManager.setLookAndFeel(new MetalLookAndFeel()); } catch (Exception e) {}
      try{UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");}catch(Exception e){}
      try
      {
        UIManager.getDefaults().put("Button.focusInputMap", new
        UIDefaults.LazyInputMap( new Object[] {"ENTER", "pressed",
        "released ENTER","released", "SPACE","pressed", "released SPACE","released" }) );
      } catch( Exception ex ) { }

      setupHome();
      makeMenu();

      toolkit=getToolkit();
      try { clipBoard=toolkit.getSystemClipboard(); } catch (Exception e) {}

      try { getIcons(); } catch (Exception e) {}

      edition="Personal Edition   TRIAL";
      if (logic==-1) edition="Personal Edition   Registered";

      String dle="";
      if (logo.ndl.length()>0)
      {
        dle="Trial period remaining : "+logo.ndl+" days";
      }

      setTitle("  "+getTime()+"     "+TIT+"     "+dle);

      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      browserSetup();

      mainP=(JPanel)getContentPane();
      Color co1=Color.blue.darker().darker();
      mainP.setBackground(co1);

      mainTP=new JTabbedPane();
      mainTP.setUI(new MyTabUI(this, co1));
      mainTP.setFont(font13);
      mainTP.addChangeListener(new TabListener2());
      mainTP.setBorder(ceb);
      mainP.setBorder(ceb);
      mainP.setLayout(new BorderLayout());
      if (!lite) mainP.add("Center", mainTP);
      mainPanel=new JPanel();
      mainPanel.setBorder(ceb);
      mainPanel.setLayout(new BorderLayout());
      if(!lite) mainTP.addTab(" Main ", cup, mainPanel, "<html><b> Source Code View </b><br> (& main menus)");
      if (lite) mainP.add("Center", mainPanel);

      pe=new Vector();
      cpanv=new Vector();
      ttpv=new Vector();
      filesToLoad=new Vector(); filesToSave=new Vector();
      createdToLoad=new Vector();

      statusBar=new StatusBar(this);
      setupListeners();
      menuBar=new Menubar(this);

      try { loadConfig(); } catch (Exception e) {}

      try
      {
        menuBar.setIcons(mfnt, msiz, mtab, viewType, promptToSave, syntax,
          loadLP, mode1, cParse, sessionTO, foldOnLoad, useWC);
      }
      catch (Exception e) {}

      toolBar=new IdeToolBar(this);
      if (logic>0) toolBar.sec_but.setEnabled(false);
      try
      {
        toolBar.enableMost(false);
        toolBar.enableTog(false);
        toolBar.enableFiles(false);
        toolBar.enablePSC(false);
        menuBar.projectIsOpen(false);
        menuBar.editorIsOpen(false);
        menuBar.allowFileOpen(false);
      } catch (Exception e) {}

      if (logic<=0&&!jver.startsWith("1.3")) syn=true;

      jpa=new JPanel();
      jpa.setLayout(new BorderLayout());
      jpa.add("North", menuBar);
      runJava=new RunJava(this);
      dbtb=new DBTB(this, this);
      jpa.add("Center", toolBar);
      mainPanel.add("North", jpa);

      nsb=new NSB();
      mainPanel.add("South", nsb);
      Color c=new Color(70, 55, 142);
      mainPanel.setBackground(c);

      source=new Source(message, this);
      compiler=new Compiling(this);
      if (!homePath2.equals(homePath)) compiler.hp=homePath2;
      className=new StringBuffer("");

      if (!homePath2.equals(homePath)) runJava.hp=homePath2;
      try
      {
        Attributes.setFont(2);
        Attributes.setFontSize(13);
        Attributes.setTabSize(24.0F);
      }
      catch (Exception e) {}

      if (logic>0)
      {
        useROLL2=useROLL;
        useLN2=useLN;
        useSPLIT2=false;
        useBOLD2=useBOLD;
        syntax2=syntax;
        cParse2=cParse;
        syn2=syn;
        useROLL=true;
        useBOLD=false;
        syntax=false;
        cParse=false;
        syn=false;

        msiz2=msiz; msiz=2;
        mfnt2=mfnt; mfnt=4;
        mtab2=mtab; mtab=2;
      }

      addWindowListener(new IdeWinAdapter(this));
      changes=new StringBuffer[3];
      for (int i=0;i<3;i++) changes[i]=new StringBuffer("");
      clip=new StringBuffer("");
      if (logic>0) menuBar.setLogic();

      msgClrTimer=new Timer(5500, this);
      startUp=false;
      try { source.setDirectory(getCurrentDirectory()); } catch (Exception e) {}
      ctError=new CTError(compiler);
      e_f=new Vector(); e_di=new Vector(); e_de=new Vector();
      e_l=new Vector(); e_line=new Vector();
      loadedFiles=new Vector();
      chkCompilingTimer=new Timer(150, this);
      chkRunningTimer=new Timer(250, this);
      System.out.println("");
      int i=2;
      quickLineNumberTimer=new Timer(1700, this);
      quickLineNumberTimer.setInitialDelay(2500);
      try
      {
        mainTP.setSelectedIndex(0);
      }
      catch (Exception e) {}
      try { getSystemClip(); } catch (Exception e) {}
      try { setTime(); } catch (Exception e) {}
      setCursor2(0);
      mpTP=new JTabbedPane();
      mpTP.setUI(new MyTabUI(this, Color.blue.darker(), c));
      mpTP.setFont(font13);
      mpTP.setForeground(Color.red.darker());
      mpTP.addChangeListener(new TabListenerP());
      mpTP.setBorder(ceb);
      mainPanel.add("Center", mpTP);

      requestFocus();
      toFront();
      requestFocus();
      toFront();
      try { if (sw!=null) sw.hide(); } catch (Exception e) {}
      toFront();
      setSize(wid, hei);
      setVisible(true);

      try
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          @Override
          public void run()
          {
            /***********************************************************************/
            // check for newer version
            /***********************************************************************/
            try
            {
              try
              {
                if (chkForNewVer!=null) {try{chkForNewVer.stop();}catch(Exception eee) {}
                  chkForNewVer=null;}
              }catch(Throwable threwe) {}
              toFront();
              try
              {
                mainP.paintImmediately(0, 0, mainP.getWidth()-1, mainP.getHeight()-1);
              }catch(Throwable threwe) {}
              if (latVer.length()>0)
              {
                System.out.println("installed version: "+version);
                System.out.println("   latest version: "+latVer);
              }
              if (download_latest)
              {
                    doDownload();
              }
              else if (LP.length()>0) readProject(LP);
            }
            catch(Throwable t) {}
          }
        });
      }
      catch(Throwable t) {}
      SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            try
            {
              try { for (int i=0;i<3;i++) loadAMain(); } catch (Throwable t) {}
              setupModules();
            }
            catch(Throwable t) { }
            if (firstRun)
            {
              runbit(false);
            }
          }
          catch (Exception e)
          {
          }
        }
      });

      requestFocus();
      this.setVisible(true);
      }catch(Exception e){log("Ide()", e);}
  quickLineNumberTimer.start();
  welcomeTimer.start();
  timer.start();
  }catch(Exception eeerf12){System.out.println("e123 "+eeerf12);}
  }

  @Override
  public String getFI(String comp)
  {
    try
    {
      return ide.project(ide.currentProject).cs.getValue(comp);
    }catch(Exception eeeeefAF1) {}
    return "";
  }
  @Override
  public String getCPA()
  {
    String packPath="";
    try
    {
      packPath=ide.project(ide.currentProject).pack.replace('.', '/');
    }catch(Exception eeeeefAF1) {}
    return packPath;
  }
  @Override
  public String getCBD()
  {
    String bdir="";
    try
    {
      bdir=ide.project(ide.currentProject).projDir;
    }catch(Exception eeeeefAF1) {}
    return bdir;
  }

  @Override
  public void infoMsg(String itext)
  {
    TJIUtils.infoMsg(this, itext);
  }
  public void browserSetup()
  {
    browser=new Browser(this, message, homePath);
    browser.setupGetDir();
    browserNR=false;
  }
  @Override
  public void saveCFG()
  {
  }
  @Override
  public String getProjDir()
  {
    return project(currentProject).projDir;
  }
  @Override
  public String getProjPack()
  {
    return project(currentProject).pack;
  }
  @Override
  public String getGDirectory(boolean storedGDirectory)
  {
    return "";
  }

  @Override
  public String getGDirectory(boolean storedGDirectory, String text)
  {
    return "";
  }

  @Override
  public String getUserIP(String title, String prompt, String defValue)
  {
    return TJIUtils.userIP(title, prompt, defValue, this);
  }

  private void doDownload()
  {
    try
    {
        if (new_features.length()>0) new_features="\n \n$"+new_features+"\n ";
        proceedYNC=new ProceedYesNoCancel(this, " "+TIT, " A new version of TJI is available !\n\nInstalled version : "+version+"\n      New version : "+latVer+"\n"+new_features+"\n\nUpdate now ?");
        int resp=proceedYNC.getResponse();
        mainP.paintImmediately(0, 0, mainP.getWidth()-1, mainP.getHeight()-1);
        Object o=null;
        if (resp==0)
        {
          try
          {
            String name="tji.jar";
            URL url=new URL("http://updates.example/"+name);
            URLConnection connection=url.openConnection();
            connection.setDoInput(true);
            connection.setUseCaches(false);
            InputStream in=connection.getInputStream();
            FileOutputStream fos=new FileOutputStream(homePath+"/new_"+name);
            BufferedInputStream bis=new BufferedInputStream(in, 8192);
            long total=100000;
            try{total=new File(homePath+"/"+name).length();}catch(Exception e){}
            this.fileFromURL(bis, fos, true, total);
            TJIUtils.infoMsg(this, "Download complete.\n \nDelete (or rename) "+name+" and then\nrename new_"+name+" to "+name+".\n \nIf the download does not work,\ndownload manually from www.vendor.example");
            System.exit(0);
          }
          catch(Exception eeeawze) { warningMessage("Download error.\nPlease download manually later from www.vendor.example.\nAbout to start the IDE ..."); }

        }
        if (LP.length()>0) readProject(LP);
    }catch(Exception eee) { System.out.println(eee); }
  }

  final void fileFromURL(BufferedInputStream in, FileOutputStream fos, boolean prog, long total)
  {
    try
    {
        String name="tji.jar";
        if (prog) nsb.setText("Downloading new_"+name+" ...");
        byte[] data=new byte[8192];
        int nbytes=1;
        int done=0;
        while (nbytes>0)
        {
          nbytes=in.read(data, 0, 8192);
          if (nbytes>0) fos.write(data, 0, nbytes);
          if (prog)
          {
            done+=nbytes;
            try
            {
              int v=(int)(100L*done/total);
              nsb.setValue(v);
              String vs="";
              try{vs=(new Integer(v)).toString()+"%";}catch(Exception e4444){}
              nsb.setText("Downloading new_"+name+" ...  "+vs);
            }catch(Exception e55){}
          }
        }
        fos.close();
        in.close();
    }catch(Exception e){}
    try
    {
        nsb.setText("");
        nsb.setValue(0);
    }
    catch(Exception efer) {}
  }
}
