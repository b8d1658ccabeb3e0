/*
 * Hosts a java.applet.Applet inside a Swing panel and acts as the applet's stub and context. go
 * reads an HTML file, cuts out the first applet block and pulls code, codebase, width and height
 * from it with getParam. addApplet then builds a fresh URLClassLoader, instantiates the class,
 * makes this runner its stub and runs init by reflection before placing it in appletPanel inside
 * mainPanel. The Start, Stop, Restart and Close buttons drive start, stop and destroy, which share
 * the active flag and the appletInstance, appletClass and appletLoader fields. Exceptions from the
 * applet go to chkException, which tears the applet down and, when the stack trace names a file
 * and line, loads that error into the Ide's error lists.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

//================================================================================
//AppletRunner class - AppletRunner for Java Interpreter
//================================================================================
public class AppletRunner extends KPanel implements AppletStub, ActionListener, AppletContext
{

	private int                bSize = 15; //BUTTON SIZE
	/**
	 * Applet size in pixels; go overwrites it only when the tag gives a width or height, so a tag
	 * without them keeps the previous size (30 by 30 before any load).
	 */
	private int                width = 30; //WIDTH OF APPLET
	private int               height = 30; //HEIGHT OF APPLET
	private int                xp = 30; //APPLET POSITION
	private int               yp = 30; //APPLET POSITION
       BorderLayout borderLayout;
       String app = "";

 /**
  * Rebuilt by every addApplet call; holds the applet in its center and is itself placed in
  * mainPanel by go.
  */
 JPanel appletPanel;	//ADD APPLET TO THIS
 KPanel mainPanel;	//ADD APPLET PANEL TO THIS

 int  app_start;


	String ts, tf;
	JTextField statusField = null;



      String homePath = "";


     //HOLD codeBASE AND DOCUMENT BASE URL's
      URL  documentBase = null;
      URL  codeBase = null;
      Ide ide;

     //APPLET LOADER
      URLClassLoader appletLoader = null;
      Applet  applet = null;

     //ORIGINAL HTML TEXT AND MODIFIED TEXT, INSTANCE AND CLASS OF APPLET
      String sorig = "", s2orig = "";
      Object     appletInstance = null;
      Class      appletClass;


	/**
	 * True between a reflective start call and the next stop; start and stop each check it so
	 * neither is invoked twice in a row, and isActive reports it to the applet.
	 */
	boolean active = false;

 //CONTROL BUTTONS
   JButton go,startButton,stopButton,restartButton,go5;
   String current = "", desc = "", eFile = "";
   /**
    * Stays -1 while no runtime error has been parsed; chkException sets it from the stack trace
    * and go resets it before each load.
    */
   int eLine = -1;
   int x,y;

   /**
    * One-shot refresh: go starts it after the applet is added, and after 500 ms actionPerformed
    * stops it, then validates and repaints.
    */
   Timer timer = new Timer (500, this);
   /**
    * codeB holds the tag's codebase attribute, which addApplet adds to the class path resolved
    * against the HTML file's folder.
    */
   String cb = "", codeB = "", pack = "";
   String codeBaseDir;
   /**
    * go stores its four arguments here so Restart can call go again with the same HTML file,
    * directories and classpath.
    */
   String packageName, htmlFile, classPathList;
  JLabel title;

      /**
       * Lays out mainPanel in the center for the applet, a status field and control buttons to the
       * south, a title to the north and spacer panels east and west.
       */
      public AppletRunner(Ide ide,String homePath)
       {
          this.homePath = homePath;
          this.ide =ide;

           Border b5,b6;
           b6 = new EmptyBorder(5,5,5,5);
           b5 = new EtchedBorder();
        this.setBorder(new CompoundBorder(new CompoundBorder(b6,b5),new EmptyBorder(10,10,10,10)));
    	  this.setLayout(new BorderLayout());




       mainPanel = new KPanel();
       mainPanel.setLayout(new BorderLayout());
       this.add("Center",mainPanel);

            //SET UP SOUTH PANEL
      		KPanel mp = new KPanel();
                Insets mp2 = new Insets(2,2,2,2);

      		JLabel ll = new JLabel("Status: ");
            ll.setForeground(Color.black);
            ll.setOpaque(false);
      		statusField = new JTextField(8);
      		statusField.setText("Initialised.");
      		statusField.setEditable(false);
              statusField.setBackground(Color.white);
      		statusField.setForeground(Color.blue.darker());
      		statusField.setFont(new Font("Dialog", Font.BOLD,  13));
      		mp.add(ll);
      		mp.add(statusField);

      		mp.add(new JLabel("      "));
                startButton = new JButton("Start");
                startButton.setBackground(new Color(211,197,211));
                startButton.setMargin(mp2);
                startButton.setIcon(g("play.gif"));
                startButton.addActionListener(this);
                // Start, Stop and Restart stay disabled until addApplet and init have loaded an
                // applet.
                startButton.setEnabled(false);

                mp.add(startButton);
      		mp.add(new JLabel("  "));

                stopButton = new JButton("Stop");
                stopButton.setBackground(new Color(211,197,211));
                stopButton.setMargin(mp2);
                stopButton.setIcon(g("stop.gif"));
                stopButton.addActionListener(this);
                stopButton.setEnabled(false);

                mp.add(stopButton);
      		mp.add(new JLabel("    "));

                restartButton = new JButton("Restart");
                restartButton.setBackground(new Color(211,197,211));
                restartButton.setMargin(mp2);
                restartButton.setIcon(g("play.gif"));
                restartButton.setToolTipText(" Restart applet from init() ");
                restartButton.addActionListener(this);
                restartButton.setEnabled(false);

                mp.add(restartButton);

                JButton close = new JButton("Close");
                close.setForeground(Color.blue.darker());
                close.setMargin(mp2);
                close.setToolTipText(" Close this AppletRunner ");
                close.addActionListener(this);
      		mp.add(new JLabel("      "));
                mp.add(close);

                this.add("South",mp);



        //SETUP NORTH PANEL
          title = new JLabel("    TJI Applet Runner");
          title.setOpaque(false);
          Font f6 = new Font("Dialog", Font.BOLD,  13);

          title.setFont(f6);
          title.setForeground(Color.black);
          KPanel rp4 = new KPanel();
          rp4.setLayout(new GridLayout(2,1));
          JLabel tll = new JLabel(" ");
             tll.setOpaque(false);
             rp4.add(title);
             rp4.add(tll);
          this.add("North",rp4);



        //SETUP WEST PANEL
          KPanel hp4 = new KPanel();
          hp4.add(new JLabel(" "));
          this.add("West",hp4);

        //SETUP EAST PANEL
          KPanel hp5 = new KPanel();
          hp5.add(new JLabel(" "));
          this.add("East",hp5);

     } //END OF CONSTRUCTOR

  /**
   * Handles both the refresh timer and the buttons; the button branches are chosen by action
   * command, which for a JButton defaults to its label text, so renaming a label breaks the match
   * below.
   */
  @Override
	public void actionPerformed(ActionEvent ae)
  { String command = "";
    try
    {
      // The timer fires once per load, so stopping it first prevents repeated revalidation every
      // 500 ms.
      if (ae.getSource() == timer)
      {
    	try
        { timer.stop();
          	validate();
             if ( appletPanel != null )
             {
              appletPanel.repaint();
             }
           repaint();

          } //end try
      	catch (Exception fe) {}
          return;
       }


      //IF AN ACTION ON A JBUTTON IS DETECTED:
      command = ae.getActionCommand();
      // The timer branch has already returned, so any remaining source is a button.
      if (command == null) { command = ""; }

    // Close hides the nearest enclosing JDialog found by walking up the parent chain; it does not
    // stop or destroy the applet.
    if (command.equals("Close"))
      {
        try
           { Container p3 = this;
              while (p3 != null)
              {
            	  if (p3 instanceof JDialog) break;
                  p3 = p3.getParent();
              }
           p3.setVisible(false);
           Object closed = null;
          } //end try
          catch (Exception fe) {}
          return;
      } //end Close

    if (command.equals("Start"))
    	{ start();
                  stopButton.setEnabled(true);
                  startButton.setEnabled(false);
    	}

    if (command.equals("Stop"))
    	{ stop();
                  startButton.setEnabled(true);
                  stopButton.setEnabled(false);
    	}

    // Restart fully tears the applet down and reruns go, so the HTML is reread and init runs on a
    // new instance from a new class loader.
    if (command.equals("Restart"))
    	{ destroy();
          	  go(htmlFile,codeBaseDir,packageName,classPathList);
    	}

    } //end try
    catch(Exception fe) { }
  } //end actionPerformed


	//******************************************
  	//GETPARAM() RETRIEVES THE APPLET PARAMETERS
  	//TAKES fullapp parameter string loaded
  	//from HTML file
  	//******************************************
private String getParam(String src, String tgt)
          //tgt is the parameter you want eg "code"
          //eg the call getParam(paramString,"code");
    { String src_copy = src.toLowerCase();
      // Matching runs on lowercase copies, so attribute names are case-insensitive, while the
      // returned value is cut from the original text and keeps its case.
      try { tgt = tgt.toLowerCase(); } catch (Exception e) {}
      String rst = "";

      try
         {
          //LOCATE NEXT PARAMETER: i.e. such as: code
          int bpos = -1;
     	    // The name must be followed by a space, '=', quote or double quote, so searching for
     	    // code does not match inside codebase; the earliest of the four hits wins.
     	    int ix = src_copy.indexOf(tgt + " ",0);
            int jx = src_copy.indexOf(tgt + "=",0);
            if ((ix >= 0)) bpos = ix;
            if ((jx >= 0) &&
               ((jx < bpos) || (bpos < 0))) bpos = jx;

            int px  = src_copy.indexOf(tgt + "'",0);
            if  ((px >= 0) &&
                ((px < bpos) || (bpos < 0))) bpos = px;

            int px2 = src_copy.indexOf(tgt + "\"",0);
            if  ((px2 >= 0) &&
                ((px2 < bpos) || (bpos < 0))) bpos = px2;

            //LOCATE FIRST = FOLLOWING PARAMETER
            if ((bpos < 0)) return "";  // not found
            // The value starts after the first '=' following the name and ends at the next '>', so
            // it may still contain later attributes of the same tag.
            ix = src_copy.indexOf("=",bpos);

            //CHECK RIGHT WITHIN TAG
            int x2 = src_copy.indexOf(">",ix);
            // Example: in the tag code="Demo.class" width=300 height=200 closed by '>', searching
            // width gives the raw text "300 height=200".
            String q = src.substring(ix + 1, x2).trim();

            // These four attributes are cut at the first space, turning "300 height=200" into
            // "300"; other names, such as applet param names, keep everything up to the '>'.
            if  (tgt.equals("code") ||
      	     tgt.equals("codebase") ||
                 tgt.equals("width") ||
                 tgt.equals("height"))
             {
              int zpos = q.indexOf(" ");
              if (zpos > 0) q = q.substring(0,zpos).trim();
             }
            // Strips one leading quote and trailing '>', '/' and quotes, so "Demo.class" becomes
            // Demo.class; for a param tag with name="speed" value="5", a lookup of speed finds
            // value= and returns 5.
            String q2 = q.trim();
            if (q2.startsWith("'"))
               q2 = q2.substring(1,q2.length()).trim();
            if (q2.startsWith("\""))
               q2 = q2.substring(1,q2.length()).trim();
            if (q2.endsWith(">"))
               q2 = q2.substring(0,q2.length() - 1).trim();
            if (q2.endsWith("/"))
               q2 = q2.substring(0,q2.length() - 1).trim();
            if (q2.endsWith("'"))
               q2 = q2.substring(0,q2.length() - 1).trim();
            if (q2.endsWith("\""))
               q2 = q2.substring(0,q2.length() - 1).trim();
            q = q2;

            return q;
          } catch (Exception e) { return ""; }
     }  //getParam()


  /**
   * Each pass replaces the first remaining occurrence of str, from its start through the next '>',
   * with s2; for example with str "<applet" and s2 empty, "a<applet x>b" becomes "ab". The counter
   * caps the loop at 10000 passes.
   */
  private String replaceTags(String s1,String str,String s2)
    { String s = s1;
      try {

      int jk = 0;
      int ix = 0;
      while ((ix >= 0) && (jk < 10000))  //replace any <applet>'s left over
        { ix = s.indexOf(str);
          jk++;
      if (ix > 0)
      { int px = s.indexOf(">",ix);
        if (px > ix)  //remove
         { String s3 = s.substring(0,ix);
           String s4 = s.substring(px + 1,s.length());
           s = s3 + s2 + s4;
         }
       }
    } //end while
  return s;
} catch(Exception e) {}//end catch
return s;
} //END REPLACE TAGS

	/**
	 * Returns true only when the class loads, instantiates and passes init without a parsed
	 * runtime error; on success appletPanel holds the applet and the Start button is enabled.
	 */
	private  boolean addApplet(String nm,String libs)
	{// nm == applet name
                //libs = classpath entries separated by ;

       try
       {

        if (nm == null || nm.trim().length() == 0)
		{ warningMessage("code='...' tag not found.");
			return false;
		}

       //NEXT STRIP EXTRA CHARACTERS FROM APPLET NAME
       String nm2 =  nm.trim().replace('\\','/');
       nm2 = nm2.replace('/','.');
       String nm3 = nm2;
       if (nm2.toLowerCase().endsWith(".class"))
         nm3 = nm2.substring(0,nm2.length() - 6);
      nm2 = nm3;

       try //LOAD APPLET
       {
        int offset = 0;
        // offset reserves slot 1 of the URL array for the tag's codebase directory when one was
        // given.
        if (codeB.length() > 0) offset = 1;
        int addCPN = offset;

        //INSERT CLASSPATHS
        //CHECK CLASSPATHS AND RECORD NUMBER OF CLASSPATHS
        java.util.Vector cpv = new Vector();
        try { if (libs.trim().length() > 0)
               { StringTokenizer st3 = new StringTokenizer(libs.trim(),";",false);
                 while (st3.hasMoreTokens())
                    { String cp = st3.nextToken().trim();
                      if (cp.length() > 0) { cpv.addElement(cp); addCPN++; }
                    } //end while
                } //end if
          }
        catch (Exception rc) { }

       // Layout is [go's codebase, optional tag codebase, classpath entries...]; e.g. codeB
       // "classes" with libs "a.jar;b.jar" gives offset 1, addCPN 3 and four URLs.
       URL[]  u = new URL [1 + addCPN];
	     u[0] = codeBase;
         // A relative tag codebase is resolved against the folder containing the HTML file, not
         // the process working directory.
         try { if (codeB.length() > 0) { File cbf = new File(codeB.trim()); if (!cbf.isAbsolute()) cbf = new File(new File(htmlFile).getParentFile(), codeB.trim()); u[1] = cbf.toURL(); } }
         catch(Exception fe) { }
         try { for (int ij = 0; ij < cpv.size(); ij++)
                 { String s5 = cpv.elementAt(ij).toString();
                   u[ij + 1 + offset] = new File(s5).toURL();
                 } //end for
         } catch(Exception fe) { }

	    // The previous applet is destroyed and its loader closed before a new one is created, so
	    // each load starts from freshly loaded classes.
	    destroy();

           appletClass          = null;
           appletInstance       = null;
           applet               = null;
           try { if (appletLoader != null) appletLoader.close(); } catch (Exception ce) { }
           appletLoader         = null;

                    if (appletPanel != null)
                      { appletPanel.removeAll();
                        appletPanel = null;
                      }

                   appletPanel =  new JPanel();

                    // With a null parent the loader delegates only to the bootstrap loader, so the
                    // applet's classes come from these URLs and not from the IDE's own class path.
                    appletLoader   =  new URLClassLoader(u, null); //get appletLoader

                //check class name
                    try {  appletClass    =  appletLoader.loadClass(nm2); } //get appletClass from appletLoader
                        catch (Throwable e)
                        {   warningMessage("Cannot locate class : " + nm2);
                        	return false;
                        }
    	            // newInstance needs a public no-argument constructor; its failures, and the
    	            // ClassCastException for a class that is not an Applet, go to chkException
    	            // below.
    	            appletInstance    =  appletClass.newInstance();//create new instance of class
                       applet        =  (Applet) appletInstance;
                       ((Applet)appletInstance).setSize(width,height);
                       ((Applet)appletInstance).resize(width,height);


                //CALL SETSTUB, THEN INIT WITH REFLECTION
                     ((Applet)appletInstance).setStub(this);
                     // setStub must come before init, because init may call getParameter,
                     // getCodeBase or getDocumentBase, which the applet forwards to this stub.
                     if (init() == false) return false;
                     // init returns true after catching nothing, so a non-negative eLine here
                     // means chkException already reported an error during this load.
                     if (eLine >= 0) return false;
                     else ((Applet)appletInstance).resize(width,height);
                     ((Applet)appletInstance).setSize(width,height);

                      borderLayout = null;
                      borderLayout = new BorderLayout();
                      appletPanel.setLayout(borderLayout);
                      appletPanel.add("Center", (Applet)appletInstance);

                     // Fixing preferred, minimum and maximum sizes keeps the BorderLayout center
                     // of mainPanel from stretching the applet away from the tag's width and
                     // height.
                     appletPanel.setPreferredSize( new Dimension( width, height ) );
                     appletPanel.setMinimumSize( new Dimension( width, height ) );
                     appletPanel.setMaximumSize( new Dimension( width, height ) );
                     appletPanel.setSize(width,height);
                     // After init the applet is loaded but not started, so only Start is offered.
                     startButton.setEnabled(true);
                     stopButton.setEnabled(false);
                        appletPanel.repaint();
                        ((Applet)appletInstance).repaint();
                        ((Applet)appletInstance).requestFocus();

                      return true;
       } catch (Exception e)
       { chkException(e); //a problem with executing the class

              return false;
           }

    	} //end try
    	catch (Exception e)
    	{ //a problem with the applet class name
        	warningMessage("Problem interpreting HTML.");
        	return false;
        }
    } //end addApplet()

  /**
   * Invokes the applet's stop by reflection only when active; clearing the flag first means a
   * second call does nothing even if the applet's stop throws.
   */
  public void stop()
   {      try
        {

         if (appletInstance != null)
         {
           Applet i = (Applet)appletInstance;
           if (active == true)
           {
             active = false;
                   Class[] noParams = new Class[0];
                   Object[] noArgs = new Object[0];
                   Method m = null;
                   m = appletClass.getMethod("stop",noParams);
                   m.invoke(appletInstance,noArgs);

              statusField.setText("Stopped.");

           }
         }
 	} //end try
 	catch (Exception e) { chkException(e); }

 } //end stop()


/**
 * Stops the applet if running, invokes its destroy, detaches this stub and closes the class
 * loader; appletClass is left set until addApplet clears it.
 */
public void destroy()
{ try {

        if (appletInstance != null)
        {
          Applet i = (Applet)appletInstance;
          // Applet.isActive asks its stub, which is this runner, so this reads the active flag.
          if (i.isActive()) stop();

               Class[] noParams = new Class[0];
               Object[] noArgs = new Object[0];
               Method m = null;
               m = appletClass.getMethod("destroy",noParams);
               m.invoke(appletInstance,noArgs);

            // Clearing the stub cuts the destroyed applet's link back to this runner.
            i.setStub(null);
            i = null;
       }

       appletInstance = null;
       try { if (appletLoader != null) appletLoader.close(); } catch (Exception ce) { }
       appletLoader   = null;
 	} //end try
 	catch (Exception e) { }
}

         //**************************************
         //INIT() CALLS THE APPLET'S INIT METHOD
         //BY REFLECTION
          //**************************************
public boolean init()
{     try
       { if (appletInstance == null) return false;

         // Returns false when no applet is loaded or init throws; in the throwing case
         // chkException has already torn the applet down.
         Applet i = (Applet)appletInstance;
               Class[] noParams = new Class[0];
               Object[] noArgs = new Object[0];
               Method m = null;
               // getMethod also finds an init, start, stop or destroy inherited from Applet.
               m = appletClass.getMethod("init",noParams);
               m.invoke(appletInstance,noArgs);

                      // Stop is enabled here although start has not run; stop checks active, so
                      // pressing it before Start has no effect on the applet.
                      stopButton.setEnabled(true);
                      restartButton.setEnabled(true);
               ((Applet)appletInstance).repaint();
                ((Applet)appletInstance).requestFocus();

    return true;
    } //end try
    catch (Exception e3) { chkException(e3); return false; }

}

	/**
	 * Invokes the applet's start by reflection only when not already active, then updates the
	 * status text and swaps which of Start and Stop is enabled.
	 */
	public void start()

   { try
          {
            if (appletInstance != null)
            {
              Applet i = (Applet)appletInstance;
              // active is set before the call, so if start throws the flag stays true and
              // chkException's stop call will invoke the applet's stop.
              if (active == false)
              {

             active = true;
               Class[] noParams = new Class[0];
               Object[] noArgs = new Object[0];
               Method m = null;
               m = appletClass.getMethod("start",noParams);
               m.invoke(appletInstance,noArgs);

        	 statusField.setText("Active ...");
                   stopButton.setEnabled(true);
                   startButton.setEnabled(false);

               ((Applet)appletInstance).repaint();
               ((Applet)appletInstance).requestFocus();

             } //end if(active == false)
            } //end if(appletInstance != null)
     	} //end try
     	catch (Exception e3) {chkException(e3); };

}

   //************************************************
   // GO() INITIALISES THE APPLET AND STORES THE
   // DIRECTORIES AND FILENAME FOR FUTURE USE.
   //************************************************
public boolean go(String image,String codebase,String pack,String libs)
       {
        //LIBS = list of libraries separated by ;s

         //COPY PATH AND FILENAMES
           htmlFile = image;
           codeBaseDir = codebase;
           packageName = pack;
           classPathList = libs;

        int status = 1;

      // current and this.pack record the HTML file and package name of the latest load.
      current = image;
	       this.pack = pack;

             //CREATE A URL FOR THE DIRECTORY CONTAINING THE APPLETS
             try { documentBase = (new File(image)).toURL(); } catch (Exception de) { documentBase = null; }
             // A codebase that cannot become a URL aborts the load before the old applet is
             // touched.
             try { codeBase = (new File(codebase)).toURL(); }
             catch (Exception fe)
               {
                 warningMessage("Codebase error");
                 return false;

               }
         try
            {
          //CLEANUP

      try { stop(); destroy(); } catch (Exception e) { }
      // Cleared here so the eLine check in addApplet only reacts to errors raised during this
      // load.
      eLine = -1;

          // quickRead returns an empty string on failure, already warning the user, and the text
          // keeps only non-empty lines.
          String b2 = quickRead(image);
          if (b2.length() > 0)
            {       String bl = b2.toLowerCase();
                    // Finds the first applet opening tag; jx2 becomes the index just past
                    // "/applet>" (8 characters), measured on the lowercase copy so mixed-case tags
                    // match.
                    int ix2 = bl.indexOf("<applet");
                    int jx2 = bl.indexOf("/applet>",ix2);
                    if (jx2 > 0)  jx2 = jx2 + 8;
                    int px2 = bl.indexOf("/>",ix2); //short tag
                    if (px2 > 0) px2 += 2; //includes '/>'
                    // The self-closing "/>" form is used only when no closing applet tag exists;
                    // with neither, the block runs to the end of the file after a warning.
                    if ((px2 > ix2) && (jx2 < 0))
                       jx2 = px2;
                    if (jx2 < 0)
                    { warningMessage("Applet tag has no end tag.");
                      jx2 = b2.length();
                    }

                    if ((ix2 >= 0) && (jx2 > ix2))
                     {
                       String b3 = b2.substring(0,ix2); //first part
                       String b4 = "";
                       if (jx2 < b2.length()) b4 = b2.substring(jx2,b2.length()); //last part
                       String b5 = b2.substring(ix2,jx2);
                       // sorig keeps the whole applet block, including any param tags, so
                       // getParameter can search it later.
                       sorig = b5;

               //CREATE CLASS INSTANCE AND ADD TO FRAME

      		         app = getParam(b5,"code"); //returns full code parameter
                     // The tag's codebase is read into codeB, which addApplet uses when building
                     // the class path.
                     codeB = getParam(b5,"codebase");

                     // 600 by 400 is applied only if a width or height fails to parse as an
                     // integer; a missing attribute leaves width and height unchanged.
                     String ws = "600",hs = "400";
                     try { ws = getParam(b5,"width");
                           hs = getParam(b5,"height");
                           if (ws.length() > 0) width = new Integer(ws).intValue();
                           if (hs.length() > 0) height = new Integer(hs).intValue();
                        } catch(Exception e) { width = 600; height = 400; ws = "600"; hs = "400"; }


                      boolean outcome = addApplet(app,classPathList); //LAUNCH ADD PROCEDURE


                       // mainPanel is cleared only after a successful load, so a failed load
                       // leaves whatever chkException left there.
                       if (outcome == true) mainPanel.removeAll();
                       if (outcome == true) mainPanel.add("Center", appletPanel);

                       // validate and the refresh timer run on the event thread after the new
                       // panel is in place, giving layout time to settle before the delayed
                       // repaint.
                       if (outcome == true)
                          { javax.swing.SwingUtilities.invokeLater
                            (new Runnable()
                             {
                              @Override
                             public void run()
                              { try
                                  {
                                    validate();
                                    timer.start();
      	                       	   } catch(Exception rf) { }
                              } } ); //END SWING.INVOKE.LATER
                         return true;
                         }
                       else return false;
                     }
                    else { warningMessage("Applet tag or end tag not found."); return false; }
            } //end if (b2.length() > 0)
          else
          { warningMessage("Error interpreting file\n" + image);
        	return false;
          }
       } //end try
        catch (Exception fe)
        {
          warningMessage("Error interpreting file\n" + image);
          return false;
        }


}


   //****************************************************
   //chkException(Exception e)
   //CHECK FOR EXCEPTION FROM APPLET RUNTIME
   //****************************************************
public void chkException(Exception e)
{
      // Every step is wrapped in its own try so a failure in teardown or parsing does not stop the
      // error from reaching the IDE.
      try {
      	//STOP AND DESTROY APPLET

                try { if (appletInstance != null)
                         {
                          // Tears the applet down before reporting, so a crashed applet never
                          // stays on screen or keeps running.
                          stop(); destroy(); appletInstance = null;
                         }
                } catch(Exception f) { }

                try { mainPanel.removeAll();
                      appletPanel = null;
                    } catch (Exception gg) { }


                // For reflective calls the useful message is the wrapped exception's, so an
                // InvocationTargetException is unwrapped before building the text.
                String s = e.toString();
                try { if (s.endsWith("InvocationTargetException"))
                         { InvocationTargetException gg = (InvocationTargetException)e;
                           Throwable f = gg.getTargetException();
                           s = f.toString();
                         }
                    } catch (Exception hh) { }

               String s2 = "";
               // s2 receives the full stack trace of the underlying exception; the parsing below
               // reads the file and line from its first frame.
               try { StringWriter sw = new StringWriter();
                         Throwable te = (e instanceof InvocationTargetException) ? ((InvocationTargetException)e).getTargetException() : e;
                         te.printStackTrace(new PrintWriter(sw));
                         s2 = sw.toString();
                      } catch (Exception f) { }
             String s4 = "";
             StringTokenizer st = new StringTokenizer(s,"\n",false);
             while (st.hasMoreTokens())
             { s4 = s4 + st.nextToken() + "</p><p>";
             }
            s = s4;
            String s5 = s2;
            int px = s5.indexOf(":");
                  if (px > 0) s5 = s5.substring(px + 1,s5.length()).trim();
                  px = s5.indexOf(")");
                  if (px > 0) s5 = s5.substring(0,px + 1).trim();

          String s6 = "";
          st = new StringTokenizer(s5,"\n",false);
          while (st.hasMoreTokens())
          { s6 = s6 + st.nextToken() + "</p><p>";
          }
              	s5 = s6;

          // Example: for "java.lang.NullPointerException: bad" followed by the frame "at
          // Foo.run(Foo.java:12)", desc becomes the text after the first ':' up to '(' with
          // newlines and tabs turned into spaces, i.e. roughly " bad  at Foo.run".
          px = s2.indexOf("(");
          if (px > 0)
          { desc = s2.substring(0,px);
                  int px3 = desc.indexOf(":");
                  if (px3 > 0)
                    { desc = desc.substring(px3 + 1,desc.length());
                      desc = desc.replace('\n',' ');
                    }
            // s9 is the text in the first frame's parentheses, e.g. Foo.java:12; frames like
            // "(Unknown Source)" or "(Native Method)" have no ':' and leave eFile and eLine as
            // they were.
            int px2 = s2.indexOf(")",px);
            if (px2 > 0)
            { String s9 = s2.substring(px + 1,px2);
              px3 = s9.indexOf(":");
              if (px3 > 0)
                {
                   eFile = s9.substring(0,px3);
                   // A line part that is not a number leaves eLine at 0.
                   try { Integer gb = new Integer(s9.substring(px3 + 1,s9.length()));
                         eLine = gb.intValue();
                       }
                   catch (Exception df) { eLine = 0; }
      	           desc = desc.replace('\t',' ');
      	          }
               }
            }

          try
          {
            // Hides the nearest enclosing JDialog, as Close does, so the IDE's error view is
            // visible.
            Container p3 = this;
              while (p3 != null)
              {
              if (p3 instanceof JDialog) break;
                  p3 = p3.getParent();
              }

           p3.setVisible(false);
           Object closed = null;
          } //end try
          catch (Exception fe) {}

        warningMessage(" Run-time exception ... ");
                // Only a parsed source file is pushed to the IDE; the five lists are parallel, so
                // each is cleared and given exactly one entry in the same order to keep their
                // indexes aligned.
                if (eFile.length() > 0)
                { ide.compiler.setTotalErrors( 1);
                  ide.e_f.removeAllElements();
                  ide.e_di.removeAllElements();
                  ide.e_de.removeAllElements();
                  ide.e_l.removeAllElements();
                  ide.e_line.removeAllElements();

                  ide.e_f.addElement(eFile);
                  ide.e_di.addElement("");
                  ide.e_de.addElement(desc);
                  ide.e_l.addElement(new Integer(eLine));
                  ide.e_line.addElement(new Integer(eLine));
      	          ide.mainTP.setSelectedIndex(0);
      	          ide.errorNo = 0;
                  ide.showError(false);






                }
      } catch(Exception re) { }
  } //END CHKEXCEPTION


  //****************************************************
  //QUICKREAD(txtFile)
  //FAST READ
  //****************************************************
   public String quickRead(String txtFile)
     {String s = "";
       // Reads the whole file as text; any read error yields an empty string plus a warning rather
       // than an exception.
       try {

         s = "";

              BufferedReader in = null;
              try
               { txtFile = txtFile.replace('\\','/');
    		     in = new BufferedReader(
                                new InputStreamReader(
                              new FileInputStream( txtFile ) ) );

                 String line = "";
                 while (line != null)
                 {
                 	line = in.readLine();
                 	// Blank lines are dropped and every kept line ends with a newline.
                 	if (line != null && line.length() > 0) s = s + line + "\n";
                 }
      		     in.close();
      		 }
      		 catch(Exception e){ }

             if (s.length() <= 0)
             warningMessage("Cannot read HTML file:\n" + txtFile);
          // Removes up to five meta tags, each from "<meta " through its next '>'; the search
          // ignores case, and a tag at the very start of the text is left in place.
          try {  //strip out meta tags
              for (int jp = 0;jp < 5;jp++)
              { int xx6 = s.toLowerCase().indexOf("<meta ");
                if (xx6 > 0)
                  { int xx7 = s.indexOf(">",xx6);
                    String sss = s.substring(0,xx6);
                    String sss2 = s.substring(xx7 + 1,s.length());
                    s = sss + sss2;
                  } //end if
                } //end for
              } catch (Exception jj) { }

      	} catch (Exception f){ }
      	return s;
     } //end quickRead()



    /**
     * Called by Applet.resize through the stub; the applet and its panel get the new size, and
     * errors such as no applet being loaded are ignored.
     */
    @Override
    public void appletResize(int newWidth, int newHeight)
    { try { applet.setSize(newWidth,newHeight);
            appletPanel.setSize(newWidth,newHeight);
      } catch(Exception hh) { }
    }

    /**
     * This runner is its own AppletContext, so context calls from the applet land in the methods
     * below.
     */
    @Override
    public AppletContext getAppletContext() { return this; }


    @Override
    public URL getCodeBase() { return codeBase; }


    @Override
    public URL getDocumentBase() { return documentBase; }


    @Override
    public boolean isActive() { return active; }


    /**
     * Looks the name up in the stored applet block with getParam and maps a missing or blank value
     * to null, which is what applets test for an absent parameter.
     */
    @Override
    public String getParameter(String name)
     { String gc = "";
     	try
     	{  gc = getParam(sorig,name);
     	   if (gc == null || gc.trim().length() == 0) return null;
           return gc.trim();
     	  }
     	  catch (Exception e) { }
          return null;
     }


    /**
     * No other applets are tracked, so lookups by name find nothing and getApplets returns an
     * empty enumeration.
     */
    @Override
    public Applet getApplet(String name) { return null; }

    @Override
    public Enumeration getApplets() { return (new Vector()).elements(); }

    @Override
    public AudioClip getAudioClip(URL url) { return null; }


    /**
     * ImageIcon loads the image before returning, so the applet receives a fully loaded Image.
     */
    @Override
    public Image getImage(URL url)
    { return (new ImageIcon(url)).getImage();
    }


    /**
     * Document navigation, status text and streams are not supported; these calls do nothing or
     * return null.
     */
    @Override
    public void showDocument(URL url) {}

    @Override
    public void showDocument(URL url, String target) {}

    @Override
    public void showStatus(String status) {}

    @Override
    public void setStream(String key, InputStream stream) { }

    @Override
    public InputStream getStream(String key) { return null; }

    @Override
    public Iterator getStreamKeys() { return null; }



   //**************************************************
   // LOAD AN ICON FROM THE CLASS RESOURCES
   //**************************************************
	public ImageIcon g(String path)
	{
      // Stays null only if both lookups throw; a missing file still produces an ImageIcon with no
      // image.
      ImageIcon icon = null;
      try
	    {
                // Icons are looked up next to this class, then read from the file path.
                URL url = getClass().getResource(path);
                if (url != null) icon = new ImageIcon(url);
                if (icon == null) icon = new ImageIcon(path);

	    } catch(Exception f) { }
             return icon;
     } // End g


  /**
   * Shows messages through TJIUtils with the Ide as owner, ignoring any failure so that reporting
   * never throws back into the caller.
   */
  public void warningMessage(String message)
	{
            try{ TJIUtils.warningMsg(ide,message); } catch(Exception f) { }
    } // End warningMessage




  } //END CLASS
