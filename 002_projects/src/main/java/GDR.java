/*
 * A Swing main window that hosts a GUI designer content panel and supplies it with file dialogs,
 * modal message and input boxes, path discovery and small text-file helpers. main checks one
 * optional flag and constructs the frame. The constructor preloads the window icon and queues GDR2
 * on the event dispatch thread. GDR2 resolves paths with setupPaths, checks the config file, picks
 * a look and feel, runs the Logo check, installs the content panel and then shows the window.
 * Fields such as currentDir, homePath, homePath2, jver and the size fields are written by these
 * setup steps and read later by the dialogs, and each dialog call blocks until its modal box is
 * hidden.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.net.URLClassLoader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The frame is also its own ActionListener, so each tick of the timer field is delivered to
 * actionPerformed below.
 */
public class GDR extends JFrame implements GDHolder, ActionListener {

/**
 * Both are empty here; start is still reached through actionPerformed whenever the timer fires.
 */
public void log(String txt, Exception x){}
public void start(){}  

    /**
     * Last directory chosen in a file dialog, with forward slashes and no trailing slash; it is
     * empty until the first dialog, which seeds it from getCurrentDirectory.
     */
    String currentDir = "";
    /**
     * Starts true and is cleared by GDR2 when os.name does not look like Windows; while true,
     * getGDirectory2 hands the dialog a backslash path.
     */
    boolean win = true;
    Logo logo;
    GDContentPanel name;
    /**
     * Static flags; main sets lite or test from the first command-line argument, and allowBig
     * gates the two large layouts in setAPIPath.
     */
    static boolean test = false;
    static boolean lite = false;
    static boolean verb = false;
    static boolean allowBig = true;
    private Toolkit toolkit;
    private Clipboard clipBoard;
    String clip = "";


    /**
     * Working directory found by setupPaths, with forward slashes and no trailing slash unless it
     * is the root; it also serves as the home-directory fallback in saveCFG, loadCFG and GDR2.
     */
    String homePath = "";
    String javaDocPath = "";
    String jver = "1.5";
    String home = "";
    String jhome = "";
    String tjihome = "";
    /**
     * Bin directory derived by setupPaths from java.home, or a copy of homePath when the program
     * runs from a bin directory; GDR2 passes it to logo.doLogo.
     */
    String homePath2 = "";
    Image iconImage;
    /**
     * Frame size used by the final setBounds in GDR2; it stays 800x600 unless setAPIPath replaces
     * it with the clamped screen size.
     */
    int width = 800;
    int height = 600;
    /**
     * Result of logo.doLogo; GDR2 exits the application when it is positive.
     */
    int logic = 1;
    /**
     * Layout values written together by setAPIPath, where esiz is always divi minus 10.
     */
    int divi;
    int widd;
    int esiz;
    int tp_height;

    Dimension screenDim;



  /**
   * Returns the stored frame width, not a fresh screen reading.
   */
  public int getWid(){
    return width;
  }

  /**
   * Reads the live screen height and clamps it to at least 600, so a 480-pixel screen reports 600;
   * the height field is not consulted.
   */
  public int getHei(){
    int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
    if( screenHeight < 600) screenHeight = 600;
    return screenHeight;
  }

  public JFrame getFrame(){
    return this;
  }

  public void uft(){}

  /**
   * Open or save without a suggested name; the empty defFle means no file name is proposed on
   * save.
   */
  public String getGDirectory(boolean isSave){
    return getGDirectory2( isSave, "");
  }

  /**
   * Same as above, but a non-empty defFle is offered with ".gui" appended when saving.
   */
  public String getGDirectory(boolean isSave, String defFle){
    return getGDirectory2( isSave, defFle);
  }

  /**
   * Shows a modal AWT FileDialog and returns "directory#file", or "" when the user cancels. For
   * example, choosing C:\work\ and a.gui gives "C:/work#a.gui", so callers split on '#'. As a side
   * effect, currentDir is updated to the chosen directory.
   */
  public String getGDirectory2(boolean isSave, String defFle){
    // FileDialog mode 1 is SAVE and 0 is LOAD.
    int iisSave = 1;
    if( !isSave) iisSave = 0;

    FileDialog f = new FileDialog( this, "GUI Designer", iisSave);
    if( currentDir.length() == 0) currentDir = getCurrentDirectory();
    String dir = currentDir;
    // Only the copy handed to the dialog gets backslashes; currentDir itself keeps forward
    // slashes.
    if( win) dir = currentDir.replace('/','\\');
    if( currentDir.length() > 0) f.setDirectory( dir);
    // Open dialogs get "*.gui" as the initial file name, while save dialogs propose the default
    // name with the extension added.
    if( !isSave) f.setFile( "*.gui");
    if( isSave && defFle.length() > 0) f.setFile( defFle + ".gui");

    f.setLocation( 20, 20);
    // For a modal dialog, setVisible blocks until the user closes it.
    f.setVisible( true); // wait
    String cdir = f.getDirectory() == null ? "" : f.getDirectory().replace('\\','/');
    // The trailing slash is dropped so that currentDir + "/" + name, as in alreadyExists, does not
    // double the separator.
    if( cdir.endsWith( "/")) cdir = cdir.substring( 0, cdir.length() - 1);
    if( cdir  == null) cdir  = "";
    // When the dialog returns no directory, as on cancel, currentDir keeps its previous value.
    if( cdir.length() > 0) currentDir = cdir.replace( '\\', '/');
    String fle = f.getFile();
    if( fle  == null) fle  = "";
    // A null or blank file name is treated as a cancel.
    if( fle.trim().length() == 0) return "";
    return currentDir + "#" + fle;
  }

  /**
   * Writes "*" to gd.cfg in the user's home directory, falling back to homePath. For example, a
   * home of "/home/u/" gives "/home/u/gd.cfg" and a home of "/" gives "/gd.cfg". Every exception
   * is swallowed, so a failed write is silent.
   */
  public void saveCFG(){
    try{
      String home = "";
      try{
        home = System.getProperty("user.home");
      }catch( Throwable e){ }
      String homePath2 = home;
      homePath2 = homePath2.replace('\\','/');
      if( homePath2  == null) homePath2  = "";
      if( homePath2.length() == 0) homePath2 = homePath; // default to current dir
      // The length check keeps a bare root "/" intact so the branch below can special-case it.
      if( homePath2.length() > 1 && homePath2.endsWith( "/"))
      homePath2 = homePath2.substring( 0, homePath2.length() - 1);
      String fle = "";
      if( !homePath2.equals( "/")) fle = homePath2 + "/gd.cfg";
      else                         fle =             "/gd.cfg";
      writeFile( fle, "*");
    }catch( Exception e){ }
  }    

  /**
   * Builds and shows a modal information dialog with an icon, the message and an Ok button, and
   * returns only after the dialog is hidden. Short messages are shown as one label per line, and
   * all others as HTML in a scrolling pane.
   */
  public void msg(JFrame frame, String message, String title){
    try{
      final JScrollPane spa = new JScrollPane();
      final JButton ok = new JButton(" Ok ");
      // Runs once, 500 ms after the timer starts, to focus Ok and scroll to the top. It also
      // resets the caret of textField, the input-dialog field; when no input dialog has been built
      // yet, the resulting exception is swallowed.
      class Tli implements ActionListener{
        public void actionPerformed(ActionEvent e){
          try{
            ok.requestFocus();
            spa.getViewport().setViewPosition( new Point( 0, 0));
            textField.setCaretPosition( 0);
          }catch( Exception ee){}
        }
      }
      Timer timer = new Timer( 500, new Tli());
      timer.setRepeats( false);
      // Rebinds buttons so that ENTER, as well as SPACE, activates the focused Ok button.
      enterButton();
      // Modal, so the setVisible call at the end of this method blocks.
      final JDialog msgBox = new JDialog( frame, " Java Guru", true);
      msgBox.setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE);
      // Dialog key handling: ENTER clicks Ok and ESC hides the box. A typed ESC character also
      // clicks Ok, which hides the box through the al listener.
      class MKL extends KeyAdapter{
          public void keyPressed(KeyEvent kx){
            try{
              if( kx.getKeyCode() == KeyEvent.VK_ENTER){ ok.doClick();
              }
              if( kx.getKeyCode() == KeyEvent.VK_ESCAPE){ msgBox.hide();
              }
            }catch( Exception ee){}
          }
          public void keyTyped(KeyEvent kx){
            if( kx.getKeyChar() == '\u001b'){ ok.doClick();
            }
            if( kx.getKeyCode() == KeyEvent.VK_ESCAPE){ msgBox.hide();
            }
          }
          public void keyReleased(KeyEvent kx){
            if( kx.getKeyChar() == '\u001b'){ msgBox.hide();
            }
          }
      }
      msgBox.addKeyListener( new MKL());
      JPanel cp = (JPanel) msgBox.getContentPane();
      cp.setLayout( new BorderLayout());
      // Border order from outside in: 5 px of space, an etched line, then another 5 px of space
      // from the outer compound.
      CompoundBorder lower = new CompoundBorder( new EmptyBorder(5,5,5,5),
                                                  new EtchedBorder());
      cp.setBorder( new CompoundBorder( lower, new EmptyBorder(5,5,5,5)));
      cp.setBackground( light);
      cp.setLayout(new BorderLayout());
      JPanel p1 = new JPanel();
      p1.setBackground( light);
      ImageIcon icon = loadIcon( "info_icon.gif");
      JLabel imgLabel = new JLabel( icon);
      JPanel p11 = new JPanel();
      p11.setBackground( light);
      JPanel p12 = new JPanel();
      p12.setBackground( light);
      p11.setLayout( new BorderLayout());
      p11.add( "North", imgLabel);
      p11.add( "Center", p12);
      p1.add( p11);
      JPanel p2 = new JPanel();
      p2.setBackground( light);
      // Choice of rendering: "Saved.\n$a.gui", at 13 characters, takes the label route, while text
      // of 50 characters or more, or any text containing "Run-Time", takes the HTML route.
      if( message.length() < 50 && message.indexOf( "Run-Time") < 0){
        Vector vBlah2 = new Vector();
        StringTokenizer stk4 = new StringTokenizer( message, "\n", false);
        while( stk4.hasMoreTokens()){
          vBlah2.addElement( stk4.nextToken());
        }
        p2.setLayout(new BoxLayout(p2, BoxLayout.Y_AXIS));
        for( int i=0; i < vBlah2.size(); i++){
          // Each line gets a trailing space; a leading "$" is stripped and turns that line dark
          // blue.
          String mline = vBlah2.elementAt( i).toString().trim() + " ";
          boolean bColour = false;
          if( mline.startsWith( "$")){ bColour = true; mline = mline.substring( 1, mline.length());
          }
          JLabel jlm = new JLabel( mline);
          if( bColour)  jlm.setForeground( Color.blue.darker());
          else          jlm.setForeground( Color.black
          );
          jlm.setFont( font);
          p2.add( jlm);
        }
      }else{
        String zoom = "2";
        String defVer = "1.5";
        String javaVersion;
        try{
          javaVersion = System.getProperty( "java.version");
        }catch( Exception e){ javaVersion = ""; }
        // Uses HTML font size 2 on runtimes whose version starts with 1.3 and size 3 on all
        // others.
        if( !javaVersion.startsWith( "1.3")) zoom = "3";
        String head = "<html><body face='Verdana' size='" + zoom + "'><p align='center'>";
        String tail = "</body></html>";
        // Order matters: blank-line breaks ("\n \n") must be replaced before the single-newline
        // pass, or they would collapse into spaces. Each "$" then opens a blue bold font, so "A\n
        // \n$B" becomes A, two breaks, a black bold font tag, a blue bold font tag, and B.
        message = KJIUtils.replaceWith( message, "\n \n", "<br><br><font color='#000000' size='" + zoom + "'><b>");
        message = KJIUtils.replaceWith( message, "\n", " ");
        message = KJIUtils.replaceWith( message, "$", "<font color='#2200cc' size='" + zoom + "'><b>");
        message = head + message + tail;
        final JTextPane taf = new JTextPane();
        taf.setEditable( false);
        taf.setContentType( "text/html");
        taf.setBackground( Color.white);
        taf.setMargin( new Insets( 10, 15, 10, 15));
        // The pane goes into the shared spa viewport so that the timer and the queued runnable can
        // scroll the same view.
        spa.getViewport().add( taf);
        spa.setPreferredSize( new Dimension( 500, 300));
        taf.setText( message);
        spa.getViewport().setViewPosition( new Point( 0, 0));
        try{
          taf.setCaretPosition( 0);
        }catch( Exception e){}
        // The scroll and caret reset is repeated after pending events so the view is at the top
        // once the HTML has been laid out.
        javax.swing.SwingUtilities.invokeLater(
          new Runnable(){
            public void run(){
              try{
                spa.getViewport().setViewPosition( new Point( 0, 0));
                try{
                  taf.setCaretPosition( 0);
                }catch( Exception e){}
              }catch( Exception ex){
                System.out.println( ex);
              }
            }
          }
        );
        p2.add( spa);
      }
      p1.add( p2);
      cp.add( "Center", p1);
      JPanel p3 = new JPanel();
      p3.setBackground( light);
      ok.setBackground( new Color( 211,197,211));
      ok.setMargin( new Insets( 2, 5, 2, 5));
      p3.add( ok);
      cp.add( "South", p3);
      msgBox.pack();
      int bux = msgBox.getSize().width;
      int wix = msgBox.getSize().height;
      int bux2 = msgBox.getSize().width;
      int wix2 = msgBox.getSize().height;
      // The dialog keeps exactly its packed size.
      msgBox.setSize( bux2, wix2);
      msgBox.validate();
      p2.revalidate();
      Dimension  dim = Toolkit.getDefaultToolkit().getScreenSize();
      int width = dim.width;
      int height = dim.height;
      // Centres the dialog on the screen, clamped to at least 800x600, and lifts it by 1/25 of the
      // height. For example, on a 1024x768 screen a 400x200 box lands at x = 312 and y = 384 - 100
      // - 30 = 254.
      if( width < 800) width = 800;
      if( height < 600) height = 600;
      msgBox.setLocation( width/2 - bux2/2,
                          height/2 - wix2/2 - (height/25));
      // Hides the dialog it was given, which ends the blocking setVisible call and lets msg
      // return.
      class al implements ActionListener{
          JDialog d;
          public al(JDialog dd){ this.d=dd; }
          public void actionPerformed(ActionEvent e){
              try{  d.hide();
              }catch( Exception eaaa ){}
          }
      }
      ok.addActionListener( new al( msgBox));
      ok.requestFocus();
      // Focus requested before the dialog is shown may not take effect, so it is grabbed again
      // once queued events run, and once more by the timer.
      javax.swing.SwingUtilities.invokeLater(
        new Runnable(){
          public void run(){
              try{
                    ok.grabFocus();
                    spa.getViewport().setViewPosition( new Point( 0, 0));
                    try{
                       textField.setCaretPosition( 0);
                    }catch( Exception ee){}
              }catch( Exception eaaa ){}
          }
        }
      );
      // The timer must start before setVisible, because setVisible blocks until the box closes.
      timer.start();
      msgBox.setVisible( true);
    }catch( Exception ee){}
  }

  /**
   * Returns a new, empty Vector on every call.
   */
  public Vector getGUIFiles(){
    return new Vector();
  }


  /**
   * Builds the same gd.cfg location that saveCFG writes. A home of "/" loses its slash here and
   * still yields "/gd.cfg" through the concatenation; all errors are swallowed.
   */
  public void loadCFG(){    
    try{
      String home = "";
      try{
        home = System.getProperty("user.home");
      }catch( Throwable e){ }
      String homePathx = home;
      homePathx = homePathx.replace('\\','/');
      if( homePathx  == null) homePathx  = "";
      if( homePathx.length() == 0) homePathx = homePath; // default to current dir
      if( homePathx.endsWith( "/")) 
      homePathx = homePathx.substring( 0, homePathx.length() - 1);
      String fle = homePathx + "/gd.cfg";
      if( homePathx.equals( "/")) fle = "/gd.cfg";
      if( new File( fle).exists()){
      }    
    }catch( Throwable e){ }
  }

  public String getHomePath(){ return homePath; }

  public String getJarName(){ return "gd.jar"; }

  /**
   * Records jver and sets homePath from the working directory, publishing it as the tji.home and
   * TJI.HOME system properties. Unless the working directory already ends in /bin, it then derives
   * homePath2, a JDK bin directory, from java.home. Any Throwable stops the method and leaves the
   * values already assigned.
   */
  private void setupPaths(){

    try{

      try { jver = System.getProperty( "java.version");
      }catch( Exception e){ jver = ""; }

    System.out.println( "java version : " + jver);

      String user = "";
    try { user = System.getProperty( "java.home");
        }catch( Exception e){}
        if( user == null) user = "";
        user = user.replace( '\\', '/');
        if( user.endsWith( "/")) 
        user = user.substring( 0, user.length() - 1);               // strip trailing '/'

    System.out.println( "java.home :    " + user);

      homePath = getCurrentDirectory();
      homePath = homePath.replace( '\\', '/');
      if( homePath.endsWith( "/") && homePath.length() > 1)
      homePath = homePath.substring( 0, homePath.length() - 1);

      try{
        System.setProperty( "tji.home", homePath);
        System.setProperty( "TJI.HOME", homePath);
      }catch( Throwable e){ }

      home = homePath;
      tjihome = home;
      homePath2 = homePath;

      // When launched from a bin directory, homePath2 stays equal to homePath.
      if( !homePath.endsWith( "/bin") && !homePath.endsWith( "/bin/")){

        // An empty java.home only prints a warning, and the search below still runs on the empty
        // string.
        if( user.length() == 0)
        warningMessage( "The jar file must be placed in your JDK or SDK bin directory\n" +
        "(not jre/bin)" +
        "\nOR java.home must be set.");

        user = user.replace( '\\', '/');
        if( user.endsWith( "/")) user = user.substring( 0, user.length() - 1); // strip trailing '/'

        //  locate the SDK/JDK bin directory starting from java.home

        String jarName = "jg.jar";

        // Example: for a java.home of "C:/jdk/jre", JRE is found at 7 and the last "/" before it
        // is at 6, so user becomes "C:/jdk", or "C:/jdk/bin" if that directory exists. A JRE at
        // index 0 is not handled.
        int jindx = user.toUpperCase().indexOf( "JRE");
        if( jindx > 0){
          int ii = user.lastIndexOf( "/", jindx);
          if( ii > 0){
            user = user.substring( 0, ii);
            if( new File( user + "/bin").exists()){   // try for Java HomePath
              user = user + "/bin";
            }else{                                    // assume it's SDK/JDK directory
              // Scans entries whose names contain SDK or JDK in any case. Once one with a bin
              // subdirectory matches, user changes, and later entries are looked up under the new
              // path.
              String lst2[] = new File( user).list();
              for( int i=0; i < lst2.length; i++){
                String nm = lst2[ i].replace('\\','/');
                if( nm.toUpperCase().indexOf( "SDK") >= 0 || nm.toUpperCase().indexOf( "JDK") >= 0){
                  if( nm.endsWith( "/"))
                  nm = nm.substring( 0, nm.length() - 1);
                  if( new File( user + "/" + nm + "/bin").exists())
                  user = user + "/" + nm + "/bin";
                }
              }
            }
          }
        }

        // With no "/bin" found yet, user is left alone when the parent's bin exists, because the
        // step below produces that path. Otherwise its own bin subdirectory is used, or a console
        // warning is printed.
        if( user.indexOf( "/bin") < 0){
          int ii = user.lastIndexOf( "/");
          String user3 = user.substring( 0, ii) + "/bin";
          if( !(new File( user3)).exists()){
            if( new File( user + "/bin").exists()){
              user = user + "/bin";
              homePath2 = user;
            }else warningMessage( "java.home points to a JRE\n" +
            "without an adjacent 'bin' directory\n" +
            "containing the javac compiler\n(" + user + ").\n \n" +
            "If you started this program by\ndouble clicking on the jar file,\n" +
            "you should enter : java -jar " +
            jarName + " \n" +
            "at a command/shell prompt instead;\n" +
            "open at the directory containing " +
            jarName + ".\n \n" +
            "If 'java' is not automatically located\n" +
            "by your OS, give the full path to it; e.g.\n" +
            "c:/sdk1.4/bin/java -jar " + jarName);
          }
        }

        // Final normalisation: when "/bin/" occurs, the path is cut just after "bin", so
        // "/opt/jdk/bin/x" gives "/opt/jdk/bin". Otherwise the last element is replaced, so
        // "/opt/jdk/jre" gives "/opt/jdk/bin" and "C:/jdk/bin" is unchanged.
        user = user.replace( '\\', '/');
        int ii = user.lastIndexOf( "/");
        int jj = user.indexOf( "/bin/");

        String user3 = user;

        if( jj > 0){
          String user2 = user.substring( 0, jj + 3 + 1);
          user3 = user2;
        }else if( ii > 0){
          user3 = user.substring( 0, ii) + "/bin";
        }
        homePath2 = user3;
      }
      // Removes any trailing slash that remains from the inputs above.
      if( homePath2.endsWith( "/") && homePath2.length() > 0)
      homePath2 = homePath2.substring( 0, homePath2.length() - 1);

    }catch( Throwable e){ }
  }

  /**
   * Sizes the frame from the screen, clamped to at least 800x600, and picks one of three layout
   * presets. A 1280-wide screen gets full size with divi 825 and tp_height 640. A 1024-wide screen
   * gets 700 and 540. A width of 1000 or less, or allowBig being false, gets a fixed 800x600 with
   * 550 and 380.
   */
  public void setAPIPath(){
    height = 600;
    width = 800;
    try{
      screenDim = Toolkit.getDefaultToolkit().getScreenSize();
      width = screenDim.width;
      height = screenDim.height;
    }catch( Throwable e){ }
    try{
      if( width < 800) width = 800;
      if( height < 600) height = 600;
      setResizable( true);
      if( allowBig && width > 1150){
        setBounds( 0, 0, width, height);
        divi = 825;
        tp_height = 640;
        widd = width;
        esiz = divi - 10;
      }else if( allowBig && width > 1000){
        setBounds( 0, 0, width, height);
        divi = 700;
        tp_height = 540;
        widd = width;
        esiz = divi - 10;
      }else{
        setBounds( 0, 0, 800, 600);
        divi = 550;
        tp_height = 380;
        widd = 800;
        esiz = divi - 10;
      }
    }catch( Exception e){ }
  }


  /**
   * Prints a console banner, preloads the icon and queues the rest of setup in GDR2 on the event
   * dispatch thread, so the constructor returns before the window exists.
   */
  public GDR(){
    super( " GUI Designer");

    System.out.println( "");
    System.out.println( "");
    System.out.println( "GUI Designer  (c) Bluefern Works 1999-2005");
    System.out.println( "");
    System.out.println( "Initialising ...");
    System.out.println( "");


    // If loadIcon returns null, getImage throws and iconImage stays null.
    try{  // preload the window icon
      iconImage = loadIcon( "g_run2.gif").getImage();
    }catch( Exception e){}

    javax.swing.SwingUtilities.invokeLater(         // ensure on event dispatch thread
      new Runnable(){

        public void run(){

          try{  GDR2();
          }catch( Exception e ){
          }
        }
      }
    );
  }

  /**
   * Order matters here. The window listener is added first so that closing reaches quitAction.
   * setupPaths runs before Logo, which needs homePath2 and homePath. The look and feel is set
   * before the content panel is built, so its components use it.
   */
  public void GDR2(){

    try{
      addWindowListener( new JGWinAdapter( this));
    }catch( Throwable e){ }

    setupPaths();
    loadCFG();

    try{
      setIconImage( iconImage);
    }catch( Throwable e){ }

    try{
      // Also set at the start of main; setting it again here is harmless.
      System.setProperty( "sun.awt.noerasebackground", "true");
    }catch( Throwable e){ }

    String platform = "";

    try{
      platform = System.getProperty( "os.name").trim();
      platform = platform.replace( '\\', '/');
      // win is cleared when os.name contains none of the Windows markers, or when it contains a
      // Unix or Mac marker; "Windows XP" keeps it true and "Linux" clears it.
      if( platform.indexOf( "Win") < 0 && platform.indexOf( "WIN") < 0
            && platform.indexOf( "win") < 0 &&
            platform.indexOf( "ME") < 0 && platform.indexOf( "2000") < 0 &&
            platform.indexOf( "NT") < 0 ) win = false;
      if( platform.indexOf( "inux") >= 0 || platform.indexOf( "Mac") >= 0 ||
            platform.indexOf( "OSX") >= 0 || platform.indexOf( "olaris") >= 0
            || platform.indexOf( "nix") >= 0) // solaris, linux/unix, Mac OSX
      win = false;
    }catch( Exception e){ }

    // Metal is applied only on Windows, and other platforms keep their default look and feel.
    if( win){
      try{  MetalLookAndFeel.setCurrentTheme( new DefaultMetalTheme());
      }catch( Throwable e){ }
      try{  UIManager.setLookAndFeel( new MetalLookAndFeel());
      }catch( Throwable e){ }
      try{  UIManager.setLookAndFeel( "javax.swing.plaf.metal.MetalLookAndFeel");
      }catch( Throwable e){ }
    }

    // let ENTER as well as SPACE press and release a focused button
    try{
      // Same bindings as enterButton, installed before any window components are built.
      javax.swing.UIDefaults ui = javax.swing.UIManager.getDefaults();
      ui.put( "Button.focusInputMap",
              new javax.swing.UIDefaults.LazyInputMap(
                new Object[] {
                "ENTER", "pressed",
                "released ENTER", "released",
                "SPACE", "pressed",
                "released SPACE", "released"
        }));
    }catch( Throwable e){ }

    logo = new Logo( this, 99);
    // Runs before the content panel is created, but its result is only acted on after the panel is
    // installed.
    logic = logo.doLogo( homePath2, homePath, false);

    String user = "";
    try{
      user = System.getProperty( "user.home");
    }catch( Throwable e){ }

    user = user.replace( '\\','/');

    if( user  == null) user  = "";
    if( user.length() == 0) user = homePath; // default to current dir

    if( user.length() > 1 && user.endsWith( "/"))
          user = user.substring(0, user.length() - 1);

    // The content panel is kept in name so the window adapter can call quitAction on close.
    name = new GDContentPanel( this, 0); // create and insert
    setContentPane( name);
    setTitle( " GUI Designer    Version : " + name.vers);

    // Exits before the window is ever made visible.
    if( logic > 0) exitApp();

    // announce ready to console

    try{
      System.out.println( "");
      System.out.println( "Running ...");
      System.out.println( "");

      // toFront is queued, so it runs after this method has shown the window.
      javax.swing.SwingUtilities.invokeLater(
        new Runnable(){
          public void run(){
            try{
              toFront();
            }catch( Exception eaaa ){}
          }
        }
      );
    }catch( Exception ea){}

    // width and height are still 800x600 here unless setAPIPath has already run.
    setBounds( 0, 0, width, height);
    setVisible( true);
  }

  /**
   * Warnings go to the console only, followed by a blank line; no dialog is shown.
   */
  public void warningMessage( String txt){

    try{
      System.out.println( txt);
      System.out.println( "");
    }catch( Exception e){}

  }

  /**
   * The caption argument is ignored in favour of a fixed title. The answer is trimmed and its
   * backslashes are turned into slashes, so " C:\a\b " gives "C:/a/b", and a cancel still yields
   * "***".
   */
  public String userIP(String caption, String prompt, String suggest){
    String cc = userIP2(" GUI Designer", prompt, suggest, this);
    return cc.trim().replace('\\','/');
  }

  public String getJavaDocPath(){
    return "";
  }

  public String getJVer(){
    return jver;
  }

  /**
   * Prefers user.dir with forward slashes. Otherwise it takes the absolute path of "." and cuts at
   * the last separator, so "/home/u/." gives "/home/u". Returns "" if both attempts fail.
   */
  public String getCurrentDirectory(){

    String ret = "";
    try{
      String pathname3 = "";
      try{
        pathname3 = System.getProperty("user.dir").trim().replace('\\','/');
      }catch( Exception e){}
      if( pathname3  == null) pathname3  = "";
      if( pathname3.length() > 0) return pathname3;

      File dir = new File( ".");
      String separator = File.separator; // "/" or "\".
      int   separatorIndex = 0;
      separatorIndex = dir.getAbsolutePath().lastIndexOf( separator);
      try{
        pathname3 = dir.getAbsolutePath().substring( 0, separatorIndex);
        ret = pathname3;
      }catch( Exception e){}
    }catch( Exception ea){}
    return ret;
  }

  /**
   * Ends the JVM at once, without calling quitAction.
   */
  private void exitApp(){
    System.exit( 0);
  }

  /**
   * Returns the whole file as trimmed text, read in 8 KB chunks with FileReader's default charset.
   * A missing file and a read error both give "", just as an empty file does.
   */
  public static String readFile(String fname){
    StringBuffer b  = null;
    FileReader p = null;
    String c = "";
    try{
      b = new StringBuffer( 8192);
      File f = new File( fname);
      if( !f.exists()) return "";
      char[] c2 = new char[ 8192];
      p = new FileReader( f);
      if( p  == null) return "";
      try{
        BufferedReader pp = new BufferedReader( p, 8192);
        int n=1;
        // read returns -1 at the end of the stream, which ends the loop; a full buffer returns
        // 8192 and the loop continues.
        while( n > 0){
          n = pp.read( c2, 0, 8192);
          if( n > 0) b.append( c2, 0, n);
        }
        pp.close();
        p = null;
      }catch( Exception e){ try{ p.close();}catch( Exception e2){} return ""; }
    }catch( Exception ee){ return ""; }
    try{
      c = b.toString().trim();
    }catch( Exception eee){ c = ""; }
    return c;
  }

  /**
   * Overwrites the file with the given text in the default charset and creates missing parent
   * directories first. Blank content returns without touching the file, and errors are swallowed.
   */
  public static void writeFile( String filename, String filecontents){
    try{
      if( filecontents.trim().length() == 0) return;
      filename = filename.replace( '\\','/');
      int ix = filename.lastIndexOf( "/");
      // ix > 0 skips directory creation for bare file names and for files directly under the root,
      // such as "/gd.cfg".
      if( ix > 0){
        String dname = filename.substring( 0, ix);
        File dir = new File( dname);
        if( !dir.exists()) dir.mkdirs();
      }
      BufferedWriter out = new BufferedWriter(
                           new OutputStreamWriter(
                           new FileOutputStream( filename)));
      // The finally block closes the writer, which also flushes buffered text, even if write
      // throws.
      try{ out.write( filecontents, 0, filecontents.length());
      }finally{ out.close();}
    }catch( Exception e){ }
  }

  /**
   * Only the first argument is checked: "lite" or "-lite" sets lite, and "test" or "-test" sets
   * test; anything else is ignored.
   */
  public static void main( String args[]){

    try{

      try{  System.setProperty( "sun.awt.noerasebackground", "true");
      }catch( Throwable e){}

      if( args.length > 0){
        String arg1 = args[ 0].trim();
        if( arg1.equals("lite") || arg1.equals( "-lite")){
          lite = true;
        }
        if( arg1.equals("test") || arg1.equals( "-test")){
          test = true;
        }
      }

      // Returns quickly, because the window is built later on the event dispatch thread.
      new GDR();

    }catch( Throwable e){
      System.out.println( "\n" + "JavaGuru " + e + "\n\n");
    }

  }

  /**
   * These holder methods return empty values or do nothing.
   */
  public String getGPack(){ return ""; }
  public void addToProj( String newFile){}
  public String getProjDir(){ return ""; }
  public String getProjPack(){ return ""; }
  /**
   * Unlike userIP, this variant returns "" without showing any dialog.
   */
  public String getUserIP( String caption, String prompt, String suggest){ return ""; }

  public Component getHolder(){
    return this;
  }

  /**
   * Shows the private msg variant with its own icon and this frame as owner.
   */
  public void infoMsg( String msgx){
    try{
      ImageIcon icon6 = loadIcon( "info_icon2.gif");
      msg( icon6, msgx, this);
    }catch( Exception eq){}
  }

  /**
   * Replaces each occurrence of from with to, scanning left to right and resuming after the
   * inserted text so the replacement is not rescanned. It stops after 10000 replacements. For
   * example, ("a$b$", "$", "<x>") gives "a<x>b<x>".
   */
  public String replaceWith( String in, String from, String to){
    try{
      int indx = 0;
      int count = 0;
      while( true && indx >= 0 && count < 10000){
        count++;
        indx = in.indexOf( from, indx);
        if( indx >= 0){
          String st1 = in.substring( 0, indx);
          String st2 = in.substring( indx + from.length(), in.length());
          in = st1 + to + st2; indx += to.length();
        }else{
          break;
        }
      }
    }catch( Exception ee){}
    return in;
  }

  /**
   * Resolves the name against currentDir, as last set by a file dialog.
   */
  public boolean alreadyExists(String fle){
    File f = null; boolean pFile = false;
    f = new File( currentDir + "/" + fle);
    if( f.exists()) pFile = true;
    return pFile;
  }

  /**
   * Same dialog as the public msg, but it takes the icon as a parameter, takes the zoom from jver,
   * uses this class's replaceWith, and sizes a spacer under the icon.
   */
  private void msg(Icon icon, String strMsg, JFrame frame){
    try{
      Object snap = null;
      final JButton ok = new JButton(" Ok ");
      class Tli implements ActionListener{
        public void actionPerformed(ActionEvent e){
          try{
            ok.requestFocus();
          }catch( Exception ee){}
        }
      }
      Timer timer = new Timer( 500, new Tli());
      timer.setRepeats( false);
      enterButton();
      final JDialog msgBox = new JDialog( frame, " GUI Designer", true);
      msgBox.setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE);

      class MKL extends KeyAdapter{
          public void keyPressed(KeyEvent kx){
            try{
              if( kx.getKeyCode() == KeyEvent.VK_ENTER){ ok.doClick();
              }
              if( kx.getKeyCode() == KeyEvent.VK_ESCAPE){ msgBox.hide();
              }
            }catch( Exception ee){}
          }
          public void keyTyped(KeyEvent kx){
            if( kx.getKeyChar() == '\u001b'){ ok.doClick();
            }
            if( kx.getKeyCode() == KeyEvent.VK_ESCAPE){ msgBox.hide();
            }
          }
          public void keyReleased(KeyEvent kx){
            if( kx.getKeyChar() == '\u001b'){ msgBox.hide();
            }
          }
      }
      msgBox.addKeyListener( new MKL()); // end inner class
      JPanel cp = (JPanel) msgBox.getContentPane();
      cp.setLayout( new BorderLayout());
      CompoundBorder lower = new CompoundBorder( new EmptyBorder(5,5,5,5),
                                                  new EtchedBorder());
      cp.setBorder( new CompoundBorder( lower, new EmptyBorder(5,5,5,5)));
      cp.setBackground( light);
      cp.setLayout(new BorderLayout());
      JPanel p1 = new JPanel();
      p1.setBackground( light);
      JLabel imgLabel = new JLabel( icon);
      JPanel p11 = new JPanel();
      p11.setBackground( light);
      p11.setLayout( new BorderLayout());
      JPanel p12 = new JPanel();
      p12.setBackground( light);
      p11.add( "North", imgLabel);
      p11.add( "Center", p12);
      p1.add( p11);
      JPanel p2 = new JPanel();
      p2.setBackground( light);
      if( strMsg.length() < 50 && strMsg.indexOf( "Run-Time") < 0){
        Vector vBlah2 = new Vector();
        StringTokenizer stk4 = new StringTokenizer( strMsg, "\n", false);
        while( stk4.hasMoreTokens()){
          vBlah2.addElement( stk4.nextToken());
        }
        p2.setLayout(new BoxLayout(p2, BoxLayout.Y_AXIS));
        for( int i=0; i < vBlah2.size(); i++){
          String mline = ((String)vBlah2.elementAt( i)).trim() + " ";
          boolean bColour = false;
          if( mline.startsWith( "$")){ bColour = true; mline = mline.substring( 1, mline.length());
          }
          JLabel jlm = new JLabel( mline);
          if( bColour)  jlm.setForeground( Color.blue.darker());
          else          jlm.setForeground( Color.black
          );
          jlm.setFont( font);
          p2.add( jlm);
        }
      }else{
        String zoom = "2";
        // jver was filled by setupPaths, so the system property is not read again here.
        if( !jver.startsWith( "1.3")) zoom = "3";
        String head = "<html><body face='Verdana' size='" + zoom + "'>";
        String tail = "</body></html>";
        strMsg = replaceWith( strMsg, "\n \n", "<br><br><font color='#000000' size='" + zoom + "'><b>");
        strMsg = replaceWith( strMsg, "\n", " ");
        strMsg = replaceWith( strMsg, "$", "<font color='#2200cc' size='" + zoom + "'><b>");
        strMsg = head + strMsg + tail;
        final JTextPane taf = new JTextPane();
        taf.setEditable( false);
        taf.setContentType( "text/html");
        taf.setBackground( Color.white);
        taf.setMargin( new Insets( 10, 15, 10, 15));
        final JScrollPane spaf = new JScrollPane( taf);
        spaf.setPreferredSize( new Dimension( 500, 300));
        taf.setText( strMsg);
        spaf.getViewport().setViewPosition( new Point( 0, 0));
        try{
          taf.setCaretPosition( 0);
        }catch( Exception e){}
        javax.swing.SwingUtilities.invokeLater(
          new Runnable(){
            public void run(){
              try{
                spaf.getViewport().setViewPosition( new Point( 0, 0));
                try{
                  taf.setCaretPosition( 0);
                }catch( Exception e){}
              }catch( Exception ex){
                System.out.println( ex);
              }
            }
          }
        );
        p2.add( spaf);
      }
      p1.add( p2);
      cp.add( "Center", p1);
      JPanel p3 = new JPanel();
      p3.setBackground( light);

      ok.setBackground( new Color( 211,197,211));
      ok.setMargin( new Insets( 2, 5, 2, 5));
      p3.add( ok);
      cp.add( "South", p3);
      msgBox.pack();
      int bux = msgBox.getSize().width;
      int wix = msgBox.getSize().height;
      // Spacer height is the message panel's height minus the icon's, floored at 0; a 300-pixel
      // message beside a 32-pixel icon gives 268. It is set after pack, so it changes the layout
      // inside the packed size rather than the dialog's size.
      int hiy = p2.getPreferredSize().height - imgLabel.getPreferredSize().height - 0;
      if(  hiy < 0 ) hiy = 0;
      p12.setPreferredSize( new Dimension( imgLabel.getPreferredSize().width, hiy));
      int bux2 = msgBox.getSize().width;
      int wix2 = msgBox.getSize().height;
      msgBox.setSize( bux2, wix2);
      bux2 = bux2;
      wix2 = wix2;
      msgBox.validate();
      p2.revalidate();
      Dimension  dim = Toolkit.getDefaultToolkit().getScreenSize();
      int width = dim.width;
      int height = dim.height;
      if( width < 800) width = 800;
      if( height < 600) height = 600;
      msgBox.setLocation( width/2 - bux2/2,
                          height/2 - wix2/2 - (height/25));
      class al implements ActionListener{
          JDialog d;
          public al(JDialog dd){ this.d=dd; }
          public void actionPerformed(ActionEvent e){
              try{  d.hide();
              }catch( Exception eaaa ){}
          }
      }
      ok.addActionListener( new al( msgBox));
      ok.requestFocus();
      javax.swing.SwingUtilities.invokeLater(
        new Runnable(){
          public void run(){
              try{
                    ok.grabFocus();
              }catch( Exception eaaa ){
                System.out.println( eaaa);
              }
          }
        }
      );
      timer.start();
      msgBox.setVisible( true);
    }catch( Exception ee){}
  }

  public void setCursor2( int n){
    setCursor( n);
  }

  public URLClassLoader getClassLoader(String d, String jarName){
    return new URLClassLoader(new java.net.URL[0], getClass().getClassLoader());
  }



  // <<<<<<<<<<<<<<<<<<    The following is User Input Dialog Code    >>>>>>>>>>>>>>>>>>>>>>>>

    String result = "";
    /**
     * Shared with the msg timers; both fields are replaced on every userIP2 call.
     */
    JTextField textField;
    JButton okButton;

    /**
     * Bold 13-point font used by the message and prompt labels in all dialogs.
     */
    Font font = new Font( "Dialog", Font.BOLD, 13);
    /**
     * Each tick goes to actionPerformed, which stops the timer and calls start.
     */
    Timer timer = new Timer( 1500, this);
    public void actionPerformed(ActionEvent e){
          timer.stop();
          start();
    }
    /**
     * Replaces the global Button.focusInputMap in UIDefaults, so it affects buttons built
     * afterwards anywhere in the application.
     */
    public void enterButton(){    // let ENTER as well as SPACE press and release a focused button
      try{
        javax.swing.UIDefaults ui = javax.swing.UIManager.getDefaults();
        ui.put( "Button.focusInputMap",
                new javax.swing.UIDefaults.LazyInputMap(
                new Object[] {
                  "ENTER", "pressed",
                  "released ENTER", "released",
                  "SPACE", "pressed",
                "released SPACE", "released"
            }));
        }catch( Exception e){}
    }

      /**
       * Shows a modal input dialog. It returns the trimmed text on Ok; "***" on Cancel, ESC or
       * window close; and the suggestion if building the dialog throws.
       */
      public String userIP2(String caption, String prompt,
                            String suggest, JFrame frame){
              // The sentinel stays in place unless Ok stores the text, so any other way of closing
              // returns "***".
              result = "***";
              try{
                enterButton();
                ImageIcon icon1 = loadIcon( "question-icon.gif");
                textField = new JTextField( 20);
                textField.setFont( font);
                textField.setText( suggest.trim());
                textField.setEditable( true);
                textField.setForeground( Color.blue);
                // The suggestion starts selected, so typing replaces it.
                textField.selectAll();
                textField.requestFocus();
                final JDialog ipBox = new JDialog( frame, caption, true);
                ipBox.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
                // ESC in the field hides the dialog and leaves result at "***".
                class MKL extends KeyAdapter{
                        JDialog d;
                        public MKL( JDialog dd){
                            this.d = dd;
                        }
                        public void keyPressed( KeyEvent ev){
                              try{
                                    if( ev.getKeyCode() == KeyEvent.VK_ENTER){
                                      okButton.doClick();
                                    }
                                    if( ev.getKeyCode() == KeyEvent.VK_ESCAPE){
                                      d.hide();
                                    }
                              }catch( Exception e){}
                        }
                }
                textField.addKeyListener( new MKL( ipBox)); // end inner class
                JPanel cp = (JPanel) ipBox.getContentPane();
                cp.setBackground( light);
                cp.setBorder( new CompoundBorder( new EmptyBorder(5,5,5,5), new EtchedBorder()));
                cp.setLayout(new BorderLayout());
                JPanel p1 = new JPanel();
                p1.setBackground( light);
                JLabel imgLabel = new JLabel( icon1);
                p1.add( imgLabel);
                JPanel p11 = new JPanel();
                p11.setBackground( light);
                Vector vBlah2 = new Vector();
                StringTokenizer stk4 = new StringTokenizer( prompt, "\n", false);
                while( stk4.hasMoreTokens()){
                    vBlah2.addElement( stk4.nextToken());
                }
                p11.setLayout(new BoxLayout(p11, BoxLayout.Y_AXIS));
                for( int i=0; i < vBlah2.size(); i++){
                    String line = ((String)vBlah2.elementAt( i)).trim();
                    JLabel jl9 = new JLabel( line);
                    jl9.setForeground( Color.black);
                    // A leading "$" is stripped and trimmed, and the line is shown dark blue.
                    if( line.startsWith( "$")){
                       line = line.substring( 1, line.length()).trim();
                       jl9.setText( line);
                       jl9.setForeground( Color.blue.darker());
                    }
                    jl9.setFont( font);
                    p11.add( jl9);
                }
                p1.add( p11);
                cp.add( "North", p1);
                JPanel p2 = new JPanel();
                p2.setBackground( light);
                p2.add( textField);
                cp.add( "Center", p2);
                JPanel p3 = new JPanel();
                p3.setBackground( light);
                okButton = new JButton( "Ok");
                okButton.setBackground( new Color( 211,197,211));
                okButton.setMargin( new Insets( 2, 5, 2, 5));
                JButton cancelButton = new JButton( "Cancel");
                cancelButton.setBackground( new Color( 211,197,211));
                cancelButton.setMargin( new Insets( 2, 5, 2, 5));
                // Ok takes Cancel's preferred size so the two buttons match.
                okButton.setPreferredSize( cancelButton.getPreferredSize());
                p3.add( okButton);
                p3.add( new JLabel("   "));
                p3.add( cancelButton);
                cp.add( "South", p3);
                textField.requestFocus();
                ipBox.pack();
                class al implements ActionListener{
                            JDialog d;
                            public al( JDialog dd){
                                  this.d = dd;
                            }
                            public void actionPerformed( ActionEvent evvv){
                                  try{
                                    // Reset first, so only the "Ok" command leaves text in result.
                                    result = "***";
                                    String eventName = evvv.getActionCommand();
                                    // "Ok2" comes from ENTER in the field. Clicking Ok re-enters
                                    // this listener with "Ok" and stores the text before this
                                    // outer call also hides the dialog.
                                    if( eventName.equals( "Ok2")){ // enter
                                      okButton.doClick();
                                    }
                                    if( eventName.equals( "Ok")){
                                      result = textField.getText().trim();
                                    }
                                    d.hide();
                                }catch( Exception evvvv ){}
                            }
                }
                al beyA = new al( ipBox);
                okButton.addActionListener( beyA);
                cancelButton.addActionListener( beyA);
                textField.setActionCommand( "Ok2");
                textField.addActionListener( beyA);
                // Read from the packed size, then centred with the same formula as msg: clamped
                // screen, lifted by 1/25 of the height.
                int bux = ipBox.getSize().width;
                int wix = ipBox.getSize().height;
                Dimension  dim = Toolkit.getDefaultToolkit().getScreenSize();
                int width = dim.width;
                int height = dim.height;
                if( width < 800) width = 800;
                if( height < 600) height = 600;
                ipBox.setLocation( width/2 - bux/2, height/2 - wix/2 - (height/25));
                okButton.requestFocus();
                textField.requestFocus();
                // Blocks until the dialog is hidden; result is read afterwards.
                ipBox.setVisible( true);
                return (result.trim());
              }catch( Exception exc){}
              return suggest;
      }

  // <<<<<<<<<<<<<<<<<<    The following is for the ImageIcons

  private ImageIcon loadIcon( String icon){
    // Returns null only if building the icon throws; a missing file still yields an ImageIcon,
    // just one with no image data.
    ImageIcon icon2 = null;
    try{
      // A missing resource falls back to the name as a file path.
      java.net.URL url = getClass().getResource( icon);
      if( url != null) icon2 = new ImageIcon( url);
      if( icon2 == null) icon2 = new ImageIcon( icon);
    }catch( Exception e5){}

    return icon2;
  }

  /**
   * Closing the window asks the content panel to quit with quitAction(false), then exits the JVM
   * whatever that call returns.
   */
  public class JGWinAdapter extends WindowAdapter{
    private JFrame frame;
    private boolean proceed = false;

    public JGWinAdapter( JFrame frame){
      this.frame = frame;
    }

    public void windowActivated( WindowEvent e){
      try{
        javax.swing.SwingUtilities.invokeLater(
          new Runnable(){
            public void run(){}
          }
        );
      }catch( Exception ex){}
    }

    public void windowClosed( WindowEvent e){
      // The frame is shown again only while proceed is true.
      if( proceed) frame.setVisible( true);
    }

    public void windowClosing( WindowEvent e){
      try{
        name.quitAction( false);
      }catch( Exception ex){}
      // Runs even when quitAction throws, because that exception is swallowed above.
      System.exit( 0);
    }
  }

}
