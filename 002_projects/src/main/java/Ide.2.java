import com.torralin.tji.TJI;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class Ide extends MyJFrame implements ActionListener,
        ChangeListener, AdjustmentListener, DropTargetListener,
        TJI, MenuListener, GuruHolder, GDHolder {

    NamedVector listeners=null;
    static String home="";
    public MyOS myos=null;
    public PrintStream myos2=null; // stream that captures System.err
    private int i = 0;
    public String homePath = "";
    public String homePath2 = "";
    public String javaDocPath = "";
    public static int divi=750;
    public static int widd=800;
    public static int tp_height=380;
    public static Web web=null;  
    private int esiz=530; //just an inital size !!
    private static boolean allowBig=true;
    public static HttpServer server=null;
    int wid=800; int hei=600;
    public Dimension screenDim=null;
    boolean verb=true;
    int currentProject=-1;
            JTabbedPane mpTP=null;
    public String jver="";
    
     
    public void setupListeners() {
    try
    {
        String lp="";
        String fn=homePath+"/listeners.dat";
        String listProps=TJIUtils.readFile(fn);
        if (listProps.trim().length()>0)
        {
            listeners=new NamedVector("");
            // listeners.dat holds one entry per line as "name:value#value". For example, "save: a
            // # b" gives a NamedVector "save" holding "a" and "b". Lines with no ':' or with ':'
            // first are ignored, and if the file is blank, listeners stays null.
            StringTokenizer tk=new StringTokenizer(listProps,"\n",false);
            for (;tk.hasMoreTokens();)
            {
                try
                {
                    String ls=tk.nextToken().trim(); 
                    int ci=ls.indexOf(":");
                    if (ci>0)
                    {
                        String listener=ls.substring(0,ci).trim();
                        NamedVector lv=new NamedVector(listener);
                        lp=ls.substring(ci+1,ls.length()); 
                        StringTokenizer tk2=new StringTokenizer(lp,"#",false);
                        for (;tk2.hasMoreTokens();)
                        {
                            lv.addElement(tk2.nextToken().trim());
                        }
                        listeners.addElement(lv);
                    }
                }catch(Exception e) {}
            }
        }
    }catch(Exception e) {}
    }


    @Override
    public void menuCanceled(MenuEvent e) {}

    @Override
    public void menuDeselected(MenuEvent e) {}

    @Override
    public void menuSelected(MenuEvent e) {
        showCDM();
    }

    
    public static Web getWeb() { return web;}
    /**
     * This does nothing until web has been set.
     */
    public static void setWebInd(String m) { if (web!=null) web.setIndicator(m);}
    public String getCPN() { return project(currentProject).name;}
    public int getCurrentProject() { return currentProject;}
    public static HttpServer getServer() { return server;}

        
    public void serverLog(String s) {
        // Log lines are dropped while no server exists.
        if (getServer()!=null) {getServer().log(s);}
    }

    static URLClassLoader CL2=null;
  
    @Override
    public URLClassLoader getClassLoader (String tjiPath, String tjiJar) {
            Object o = null;
            try {
                   Vector vcp = new Vector();
                    if ((tjiPath!=null)&&(tjiPath.length()>0)) vcp.addElement(tjiPath);
                    if ((tjiJar!=null)&&(tjiJar.length()>0)) vcp.addElement(tjiJar);

                     //add currently-open projects...
                      try
                      {
                            int cnt=mpTP.getTabCount();
                            for (int i=0;i<cnt;i++) {
                                
                               String path=project(i).projDir;
                               if (!vcp.contains(path))
                               vcp.addElement(path);
                            }
                      } catch(Exception x) {}

                      //add current project's additional class paths...
                      try
                      {
                            // currentProject is -1 until a project is chosen, so no extra class
                            // paths are added before then.
                            if (currentProject>=0)
                            {
                                  Vector acp = project(currentProject).acp;
                                  for (int ii = 0; ii < acp.size(); ii++)
                                  {
                                           // Paths are normalised to '/' with a trailing '/' so
                                           // that URLClassLoader treats them as directories and
                                           // the contains check matches equal paths. Only exact
                                           // string duplicates are removed.
                                           String path = acp.elementAt(ii).toString().replace('\\', '/');
                                           if (!path.endsWith("/")) 
                                                path += "/";

                                           if (!vcp.contains(path)) 
                                                vcp.addElement(path);
                                  } 
                            }
                      }
                      catch(Exception x) {}

                      // add web project classes directories we find...
                      // but no taghandlers!
                      try
                      {
                            File fd1=new File(homePath+"/web/");
                            // If the web directory is absent, listFiles gives null and the
                            // exception also skips the taghandlers scan below.
                            File[] fs1=fd1.listFiles();
                            for (int ii = 0; ii < fs1.length; ii ++)
                            {
                                  if (fs1[ii].isDirectory())
                                  {
                                        String s = fs1[ii].toString().replace('\\', '/');
                                        // Taghandler directories have no WEB-INF/classes, so they
                                        // are skipped here and their subdirectories are added
                                        // directly afterwards.
                                        int xx=s.indexOf("taghandlers");
                                        if (xx>=0) continue;
                                        if (!s.endsWith("/")) s += "/";
                                        s += "WEB-INF/classes/";
                                        if (!s.endsWith("/")) s += "/";

                                        if (!vcp.contains(s))
                                               vcp.addElement(s);
                                  }
                            }

                              // and taghandlers...
                              File fd2=new File(homePath+"/web/taghandlers/");
                              File[] fs2=fd2.listFiles();
                              for (int ii = 0; ii < fs2.length; ii ++)
                              {
                                    if (fs2[ii].isDirectory())
                                    {
                                            String s = fs2[ii].toString().replace('\\', '/');
                                            if (!s.endsWith("/")) s += "/";

                                            if (!vcp.contains(s))
                                                vcp.addElement(s);
                                    }
                              }
                      }
                      catch(Exception f2) {}

                      // Layout of the loader path: slots 0 to vcp.size()-1 hold the collected
                      // directories in the order gathered, slot vcp.size() holds the runtime jar
                      // or JDK bin directory, and the five slots after it hold the fixed home
                      // entries. Any slot whose URL conversion throws stays null.
                      URL urls[] = new URL[vcp.size()+6];

                       try {
                            for (int i = 0; i < vcp.size(); i++)
                            {
                                    try
                                    {
                                    urls[i] = new File(vcp.elementAt(i).toString()).toURL();
                                } catch(Exception x) {}
                            }
                        } catch(Exception x) {}
                
                        try
                        {
                            urls[vcp.size()+1] = new File(homePath+"/web/taghandlers").toURL();
                            urls[vcp.size()+2] = new File(homePath+"/web").toURL();
                            urls[vcp.size()+3] = new File(homePath+"/"+"tji.jar").toURL();
                            urls[vcp.size()+4] = new File(homePath+"/"+"tji.jar").toURL();
                            urls[vcp.size()+5] = new File(homePath+"/"+"ide.jar").toURL();
                        }
                        catch(Exception af) {}
                   
                       try
                       {
                           String fro = homePath2.replace('\\', '/');
                           // This slot first gets the JDK bin directory and is overwritten by
                           // rt.jar only when a parent directory can be found.
                           urls[vcp.size()] = new File(fro).toURL();
                           // The trailing '/' is dropped so lastIndexOf finds the separator before
                           // "bin". For example, "/opt/jdk/bin/" becomes "/opt/jdk/bin", cut to
                           // "/opt/jdk", then gives "/opt/jdk/jre/lib/rt.jar".
                           if (fro.endsWith("/")) fro = fro.substring(0,fro.length()-1);
                           int ix=fro.lastIndexOf("/");
                           if (ix>0)
                           {                         
                               fro = fro.substring(0,ix)+"/jre/lib/rt.jar";

                               File f = new File(fro);
                               if (!f.exists())
                               {
                                   // fro now holds the longer rt.jar path, but it keeps the same
                                   // prefix, so ix still cuts at "/opt/jdk" and gives
                                   // "/opt/jdk/lib/rt.jar" as the fallback.
                                   fro = fro.substring(0,ix)+"/lib/rt.jar";
                                   f = new File(fro);
                               }

                               urls[vcp.size()] = f.toURL();
                           }
                       }
                       catch(Exception f3) {}

                       URLClassLoader tjiLoader = new URLClassLoader(urls);
                       // The last loader built is kept so getCL2 can hand it out without
                       // rebuilding.
                       CL2=tjiLoader;
                       
                       return tjiLoader;
            } catch(Exception e) {}

       return null;
    }
    
    static String tjihome;
    public static String getTJIHome() { return tjihome;}
    

     private void setupPaths() {
        try 
        {
            try { jver=System.getProperty("java.version"); } catch(Exception es) {jver="";}
            System.out.println("java version : "+jver);
            
            String f = "";
            try { f = System.getProperty("java.home"); } catch(Exception e8) {f = "";}
            String fro = f.replace('\\', '/');
            System.out.println("java.home :    "+fro);
            String dirStrRequesting = getCurrentDirectory();
            dirStrRequesting = dirStrRequesting.replace('\\', '/');
            if (dirStrRequesting.endsWith("/"))
                dirStrRequesting = dirStrRequesting.substring(
                    0, dirStrRequesting.length() - 1);
            
              homePath = dirStrRequesting;
              try {
                File f2=new File(homePath+"/databases");
                if(!f2.exists()) f2.mkdirs();
                // Both spellings are set so that either property name resolves to the home
                // directory.
                System.setProperty("tji.home",homePath);
                System.setProperty("TJI.HOME",homePath);
                
            } catch(Exception xx) {}
            
            home=homePath;
            tjihome=home;
            
            homePath2=homePath;
             // allows to be started from in 'bin' dir (uses path compiler found here)...
            if ((homePath.endsWith("/bin"))||(homePath.endsWith("/bin/")))
            {   homePath2=homePath;
            
            } else {
             // use 'java.home' path...
            
                   if (fro.length()==0)
                   {
                       warningMessage("tji.jar must be placed in your JDK or SDK bin directory\n"+
                       "(not jre/bin)\nOR java.home must be set.");
                       System.exit(0);
                   }

                        String ab = fro.replace('\\', '/');
                        if (ab.endsWith("/"))
                            ab = ab.substring(0, ab.length() - 1);
                        String jarName="tji.jar";
                       // When java.home lies inside a JRE, the path is cut back to the directory
                       // holding it. For example, "/usr/jdk/jre" becomes "/usr/jdk" and then
                       // "/usr/jdk/bin". Only a match after index 0 counts.
                       int x=ab.toUpperCase().indexOf("JRE");
                       if (x>0) {
                           int xs=ab.lastIndexOf("/",x);
                           if (xs>0) {
                               ab=ab.substring(0,xs);
                               File f1=new File(ab+"/bin");
                               if (f1.exists()) ab+="/bin";
                               else {
                                       File f2=new File(ab);
                                       String[] fs=f2.list();
                                       // If there is no bin next to the JRE, the sibling
                                       // directories whose names contain SDK or JDK are searched
                                       // instead. A later match replaces nothing, because ab has
                                       // already grown by then.
                                       for (int q=0;q<fs.length;q++) {
                                          String qs=fs[q].replace('\\','/');
                                          
                                          if ((qs.toUpperCase().indexOf("SDK")>=0)||(qs.toUpperCase().indexOf("JDK")>=0)) {
                                            if (qs.endsWith("/")) qs=qs.substring(0,qs.length()-1);
                                            File f3=new File(ab+"/"+qs+"/bin");
                                            if (f3.exists())
                                                ab+="/"+qs+"/bin";
                                          }
                                       }
                                       
                           }
                           }  
                       }
                       
                  // If the parent's bin exists, ab is left alone here, and the step below then
                  // points it at that parent's bin.
                  if (ab.indexOf("/bin")<0) {
                       x=ab.lastIndexOf("/");
                    String tryAlt=ab.substring(0,x)+"/bin";
                    File testAlt=new File(tryAlt);
                    if (!testAlt.exists())
                    {
                            File binDir = new File(ab + "/bin");
                            if (binDir.exists()) {
                                ab = ab + "/bin";
                                homePath2 = ab;
                            }
                            else
                               {
                               warningMessage("java.home points to a JRE\nwithout an adjacent 'bin' directory\n"+
                                   "containing the javac compiler\n("+ab+").\n \n"+
                                   "If you started the IDE by\ndouble clicking on the "+
                                   "jar file,\nyou should enter : java -cp "+jarName+" Ide\n"+
                                   "at a command/shell prompt instead;\nopen at "+
                                   "the directory containing "+jarName+".\n \n"+
                                   "If 'java' is not automatically located\nby your "+
                                   "OS, give the full path to it; e.g.\nc:/sdk1.4/bin/java -cp "+
                                   jarName+" Ide");
                               System.exit(0);
                               }
                        }
                    }
                 
                       x=ab.lastIndexOf("/");
                       // Everything after the first "/bin/" is trimmed; otherwise the last path
                       // segment is replaced with "/bin". For example, "/opt/jdk/bin" stays
                       // unchanged.
                       if (ab.indexOf("/bin/")>0) ab=ab.substring(0,ab.indexOf("/bin/")+4);
                       else if (x>0) ab=ab.substring(0,x)+"/bin";
                    
                       homePath2=ab;
            }
           
            if (homePath2.endsWith("/")) homePath2=homePath2.substring(0,homePath2.length()-1);
            
            // docs/api is looked for beside bin, so "/opt/jdk/bin" gives "/opt/jdk/docs/api". A
            // path whose first "/bin" is at index 0 sets no javaDocPath.
            int ix=homePath2.indexOf("/bin");
             if (ix>0)
             {
                 String s11=homePath2.substring(0,ix);
                  javaDocPath=s11+"/docs/api";
             }
             
            if (verb)
            System.out.println("javaPath :     "+homePath2);
            if (verb)
            System.out.println("homePath :     "+homePath);
            
        }catch(Exception e) {}
       
        hei=600;
        wid=800;
        try
        {
            screenDim=Toolkit.getDefaultToolkit().getScreenSize(); 
            wid = screenDim.width;
            hei = screenDim.height; 
        }catch(Exception e) {}
        
        try {
        // The screen size is floored at 800x600, so smaller screens still get the smallest layout.
        if (wid<800) wid=800;
        if (hei<600) hei=600;
        setResizable(true);
        
            if ((allowBig)&&(wid>1150)) setBounds(0,0,wid,hei);
            else
            if ((allowBig)&&(wid>1000)) setBounds(0,0,1024,768);
            else setBounds(0,0,800,600);
            
            // The layout sizes follow the same width thresholds as the bounds. For example, a
            // width of 1280 gives divi 925 and esiz 915, and esiz is always divi-10.
            if ((allowBig) && (wid > 1150))
            {
                divi = 925;
                tp_height = 640;
                widd = wid;
                esiz = divi-10;
                
            }
            else
            if ((allowBig) && (wid > 1000))
            {
                divi = 760;
                tp_height = 540;
                widd = 1024;
                esiz = divi-10;
            }
            else
            {
                divi = 575;
                tp_height = 380;
                widd = 800;
                esiz = divi-10;
            }
          } catch(Exception ee) {}
    }
    
    

    private void setupParser() {
        try 
        {
            myos=new MyOS();
            myos2 = new PrintStream(myos);
            // myos2 must exist before the swap. After this call, everything written to System.err
            // goes to myos instead of the console.
            System.setErr(myos2); 
         } catch(Exception s1) {}
     }


    public static URLClassLoader getCL2() { return CL2;}
    
    public URLClassLoader getCL() {
        // CL2 is replaced with the server's loader, so getCL2 returns that one until
        // getClassLoader runs again. This throws if no server has been started.
        CL2=server.cl;
        return server.cl;
    }
    
    private void checkForNewerVersion() {}
    
}
