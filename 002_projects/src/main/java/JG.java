/*
 * Main window of a Swing tool for looking up Java API classes. The constructor loads an icon and
 * defers the rest of setup to JG2 on the event thread. JG2 finds the working directory and a JDK
 * bin directory, reads a saved API documentation path from jg.cfg in the user's home (or searches
 * for one and sizes the window), builds the JGGuru_tree2 content pane and exits if the Logo check
 * returns a positive value. Each time the window is activated, a 500 ms timer runs start(), which
 * hands clipboard text that looks like a single identifier to the content pane. Modal prompt and
 * message dialogs and static file helpers serve the content pane, and the documentation path is
 * saved on change and on window closing.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class JG extends JFrame implements GuruHolder, ActionListener
{
    /**
     * Starts true and is cleared in JG2 from os.name; only a true value installs the Metal look
     * and feel.
     */
    boolean win = true;
    Logo logo;
    JGGuru_tree2 name;
    /**
     * test and lite are set by main from the first command-line argument; verb gates the path
     * printouts in setAPIPath; allowBig enables the two wider window layouts.
     */
    static boolean test = false;
    static boolean lite = false;
    static boolean verb = false;
    static boolean allowBig = true;

    @Override
    public String getJarName() {return "jg.jar";}

    private Toolkit toolkit;
    private Clipboard clipBoard;
    /**
     * Last non-empty clipboard text; getSystemClip leaves it unchanged when the clipboard holds no
     * text.
     */
    String clip = "";
    /**
     * Working directory with forward slashes and no trailing slash, set by setupPaths; homePath2
     * is the directory expected to hold the JDK tools.
     */
    String homePath = "";
    String javaDocPath = "";
    String jver = "1.6";
    String home = "";
    String jhome = "";
    String tjihome = "";
    String homePath2 = "";
    Image iconImage;
    /**
     * Default frame size, used by JG2's setBounds; setAPIPath replaces it with the screen size, so
     * the 1200x750 default stays only when a saved documentation path was loaded.
     */
    int wid = 1200;
    int hei = 750;
    /**
     * Result of Logo.doLogo in JG2; any value above zero ends the program before the window is
     * shown.
     */
    int logic = 1;
    /**
     * Layout figures chosen by setAPIPath from the screen-width tier; esiz is always divi minus
     * 10.
     */
    int divi,widd,esiz,tp_height;
    Dimension screenDim;
    JTextField inputField;
    /**
     * "***" is the value userIP returns when the dialog is cancelled or closed without Ok.
     */
    String inputResult = "";
    String trialExpiredMessage = "Your trial period has expired. Visit: www.vendor.example/index2.html to purchase.";
    JButton okButton;
    Font font = new Font("Dialog", Font.BOLD, 13);

    /**
     * Repeating by default, but actionPerformed stops it on the first tick, so each
     * startupTimer.start() gives exactly one start() call 500 ms later.
     */
    Timer startupTimer = new Timer(500,this);
    /**
     * Runs on the event thread once the window has been activated, so name is already built when
     * start() and retfocus use it.
     */
    public void actionPerformed(ActionEvent e) {
        startupTimer.stop();
        start();
        name.retfocus();
    }

    public JG()
    {
        super(" Java Guru");
        System.out.println("");
        System.out.println("");
        System.out.println("JavaGuru  (c) Example Software 1999,2005,2008  www.vendor.example/index2.html");
        System.out.println("");
        System.out.println("Initialising ...");
        System.out.println("");

        try
        {
            // If the icon cannot be loaded the exception is swallowed and iconImage stays null;
            // setIconImage in JG2 is guarded for that.
            iconImage = loadIcon("g_run2.gif").getImage();
        } catch (Exception e) {}

        // the rest of the setup runs later on the event thread
        SwingUtilities.invokeLater(new java.lang.Runnable()
        {
            public void run()
            {
                // Any failure during setup is swallowed, so a partial setup leaves the frame
                // unshown with no error printed.
                try {JG2();} catch (Exception e) {}
            }
        });
    }

    public int getWid()
    {
        return wid;
    }

    /**
     * The order here matters. setupPaths must run first because loadCFG falls back to homePath and
     * Logo reads homePath2 and homePath. setAPIPath runs only when no saved doc path exists.
     */
    public void JG2()
    {
        // The listener goes on first: its windowActivated starts the clipboard lookup timer and
        // its windowClosing saves the config and exits.
        try {addWindowListener(new JGWinAdapter(this));} catch (Throwable t) {}

        setupPaths();loadCFG();
        // javaDocPath is still empty only when jg.cfg is missing, empty or names a path that no
        // longer exists; setAPIPath then searches and also sizes the window.
        if (javaDocPath.length() == 0) setAPIPath();

        try {setIconImage(iconImage);} catch (Throwable t) {}

        try {System.setProperty("sun.awt.noerasebackground","true");} catch (Throwable t) {}

        String osStr = "";

        try
        {
            // The first test clears win when none of the Windows markers appear; the second clears
            // it for Linux, Mac, Solaris and Unix names. For example "Windows XP" contains "Win"
            // and stays true, while "Mac OS X" matches "Mac" and becomes false.
            osStr = System.getProperty("os.name").trim().replace('\\','/');
            if (osStr.indexOf("Win") < 0 && osStr.indexOf("WIN") < 0 && osStr.indexOf("win") < 0 && osStr.indexOf("ME") < 0 && osStr.indexOf("2000") < 0 && osStr.indexOf("NT") < 0) win = false;
            if (osStr.indexOf("inux") >= 0 || osStr.indexOf("Mac") >= 0 || osStr.indexOf("OSX") >= 0 || osStr.indexOf("olaris") >= 0 || osStr.indexOf("nix") >= 0) win = false;
        } catch (Exception e) {}

        System.out.println("api doc path : " + javaDocPath);

        logo = new Logo(this,8);
        logic = logo.doLogo(homePath2,homePath,false);

        // Each of the three look-and-feel steps has its own try, so one failing does not stop the
        // next.
        if (win)
        {
            try
            {
                MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
            }
            catch (Throwable t) {}

            try
            {
                UIManager.setLookAndFeel(new MetalLookAndFeel());
            }
            catch (Throwable t) {}
            try
            {
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            }
            catch (Throwable t) {}
        }

        // Maps ENTER, as well as SPACE, to press and release a focused button; enterButton repeats
        // this before each dialog is built.
        try {UIManager.getDefaults().put("Button.focusInputMap",new UIDefaults.LazyInputMap(new Object[] {"ENTER", "pressed","released ENTER", "released", "SPACE", "pressed","released SPACE", "released"}));} catch (Throwable t) {}

        String httmp = "";
        try {httmp = System.getProperty("user.home");} catch (Throwable t) {}

        // This local shadows the home field. user.home gets forward slashes, falls back to
        // homePath, and loses a trailing slash unless it is the root, e.g. "C:\Users\a\" becomes
        // "C:/Users/a".
        String home = "";
        home = httmp.replace('\\','/');
        if (home == null || home.length() == 0) home = homePath;
        if (home.length() > 1 && home.endsWith("/")) home = home.substring(0,home.length()-1);

        name = new JGGuru_tree2(this,homePath,this,true,home,logo,homePath2);

        setContentPane(name);

        setTitle(" Java Guru    Version : " + name.vers + "    www.vendor.example/index2.html");

        if (logic > 0) exitWithTrialMessage();

        System.out.println("");
        System.out.println("Running ...");
        System.out.println("");

        toolkit = getToolkit();
        // clipBoard must be set before getSystemClip; if it stays null, getSystemClip catches the
        // resulting error and returns "".
        try {clipBoard = toolkit.getSystemClipboard();} catch (Exception e) {}
        try {clip = getSystemClip();} catch (Exception e) {}

        // Deferred so the frame is brought forward after it has been made visible below.
        try {SwingUtilities.invokeLater(new java.lang.Runnable() {public void run() {try {toFront();} catch (Exception e) {}}});} catch (Exception e) {}

        setBounds(0,0,wid,hei);

        setVisible(true);
    }

    /**
     * Copies a resource found relative to this class's package into directory tohere, under the
     * same name, in 8 KB chunks. The directory is created first. Nothing is written when the
     * resource is missing, and errors are ignored.
     */
    public void copyFileFromJar(String filenam,String tohere)
    {
        try
        {
            File f = new File(tohere);
            if (!f.exists()) f.mkdirs();

            URL url = this.getClass().getResource(filenam);

            if (url != null)
            {
                URLConnection conn = url.openConnection();conn.setDoInput(true);
                InputStream in = conn.getInputStream();

                String tohere2 = tohere.replace('\\','/');
                // Trims one trailing slash so that joining with "/" + filenam does not produce a
                // double slash.
                if (tohere2.endsWith("/")) tohere2 = tohere2.substring(0,tohere2.length()-1);
                FileOutputStream fout = new FileOutputStream(tohere2 + "/" + filenam);
                BufferedInputStream bin = new BufferedInputStream(in,8192);

                byte[] tba = new byte[8192];int nk = 1;
                // read returns -1 at end of stream, which ends the loop; only positive counts are
                // written.
                while (nk > 0) {nk = bin.read(tba,0,8192);if (nk > 0) fout.write(tba,0,nk);}

                fout.close();bin.close();
            }
        } catch (Exception e) {}
    }

    /**
     * An empty argument is ignored; otherwise the trimmed path is stored and written to jg.cfg at
     * once.
     */
    public void setJavaDocPath(String s)
    {
        if (s.length() > 0)
        {
            javaDocPath = s.trim();
            saveCFG();
        }
    }

    public void warningMessage(String s)
    {
        try
        {
            System.out.println(s);
            System.out.println("");
        } catch (Exception e) {}
    }

    /**
     * Opens the prompt dialog with the current documentation path as the default text; a cancel
     * yields "***", which is passed on with backslashes turned into slashes.
     */
    public String getUserIP(String s) {return userIP(" TJI : Java Guru",s,getJavaDocPath(),this).trim().replace('\\','/');}

    private void exitWithTrialMessage()
    {
        System.out.println(trialExpiredMessage);
        System.exit(0);
    }

    /**
     * Prefers user.dir. If that property is missing, the trim throws, tmp stays "" and the code
     * falls back to the absolute path of "." minus its last segment, e.g. "/home/u/." gives
     * "/home/u".
     */
    private String getCurrentDirectory()
    {
        String currentDirectory = "";

        try
        {
            String tmp = "";
            try {
                tmp = System.getProperty("user.dir").trim().replace('\\','/');
                System.out.println("user.dir :     " + tmp);
            } catch (Exception et) {}

            if (tmp == null) tmp = "";

            if (tmp.length() > 0)
            {
                currentDirectory = tmp;
                return currentDirectory;
            }

            File file = new File(".");
            String pathSep = File.separator;
            int xfrom = file.getAbsolutePath().lastIndexOf(pathSep);

            try { currentDirectory = file.getAbsolutePath().substring(0,xfrom);} catch (Exception ese) {}
        } catch (Exception e) {}

        return currentDirectory;
    }

    /**
     * Returns the whole file trimmed, using the platform default charset, or "" when the file is
     * missing or any read fails.
     */
    public static String readFile(String xfilenam)
    {
        String xx = "";
        StringBuffer sbx;

        try
        {
            sbx = new StringBuffer(8192);
            File inf = new File(xfilenam);

            if (!inf.exists()) return xx;
            char[] chars = new char[8192];

            BufferedReader in = new BufferedReader(new FileReader(inf),8192);if (in == null) return xx;

            int n = 1;while (n > 0)
            {
                n = in.read(chars,0,8192);
                if (n > 0) sbx.append(chars,0,n);
            }

            in.close();in = null;chars = null;inf = null;
        } catch (Exception e) {return "";}

        try {xx = sbx.toString().trim();} catch (Exception ex) {xx = "";}

        return xx;
    }

    /**
     * Blank content is skipped, so an existing file is never truncated to nothing. Parent
     * directories are created, and an existing file is overwritten.
     */
    public static void writeFile(String filen, String savs)
    {
         try
        {
            if (savs.trim().length() == 0) return;

            filen = filen.replace('\\','/');

            int x = filen.lastIndexOf("/");
            // x > 0 skips directory creation for a file directly under the root, such as
            // "/jg.cfg".
            if (x > 0)
            {
                String tmp = filen.substring(0,x);
                File f = new File(tmp);
                if (!f.exists()) f.mkdirs();
            }

            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filen)));out.write(savs,0,savs.length());out.close();
        } catch (Exception e) {}
    }

    /**
     * jg.cfg lives in user.home, or at "/jg.cfg" when home is the root, and holds only the
     * documentation path. Because writeFile skips blank text, an empty path leaves the old file in
     * place.
     */
    public void saveCFG()
    {
        try
        {
            String home = "";
            try {home = System.getProperty("user.home");} catch (Throwable t) {}

            home = home.replace('\\','/');
            if (home == null || home.length() == 0) home = homePath;
            if (home.length() > 1 && home.endsWith("/")) home = home.substring(0,home.length()-1);

            String filen = "";
            if (!home.equals("/")) filen = home + "/jg.cfg";
            else filen = "/jg.cfg";

            String savs = javaDocPath.trim();
            writeFile(filen,savs);
        } catch (Exception e) {}
    }

    /**
     * After reading, a stored path that does not exist on disk is dropped, so JG2 runs setAPIPath
     * again. This also happens when the placeholder text from setAPIPath has been saved.
     */
    public void loadCFG()
    {
        try
        {
            String filen = "";
            String home = "";
            try {home = System.getProperty("user.home");} catch (Throwable t) {home = "";}

            home = home.replace('\\','/');
            if (home == null || home.length() == 0) home = homePath;
            if (home.endsWith("/")) home = home.substring(0,home.length()-1);

            filen = home + "/jg.cfg";
            if (home.equals("/")) filen = "/jg.cfg";

            File inf = new File(filen);

            if (inf.exists())
            {
                String savs = readFile(filen).trim();
                if (savs.length() > 0) javaDocPath = savs;

                inf = new File(javaDocPath);
                if (!inf.exists()) javaDocPath = "";
            }
        } catch (Throwable e) {}
    }

    public String getHomePath() {return homePath;}
    public String getJavaDocPath() {return javaDocPath;}
    public String getJVer() {return jver;}
    /**
     * These GuruHolder methods return empty strings or do nothing in this frame.
     */
    public String getFI(String xx) {return "";}
    public String getCPA() {return "";}
    public String getCBD() {return "";}
    public void runKDoc() {}
    public void showClassDetails(String s) {}

    /**
     * Sets jver, sets homePath from the working directory and publishes it as tji.home and
     * TJI.HOME, then sets homePath2. homePath2 is homePath itself when that ends in /bin;
     * otherwise it is derived from java.home. Any error leaves homePath2 equal to homePath.
     */
    private void setupPaths()
    {
        try
        {
            try {jver = System.getProperty("java.version");} catch (Exception ev) {jver = "";}
            System.out.println("java version : " + jver);

            String javas = "";

            try {javas = System.getProperty("java.home");} catch (Exception es) {javas = "";}

            if (javas == null) javas = "";
            else javas = javas.replace('\\','/');

            // A trailing slash is stripped, and a bare "/" becomes "".
            if (javas.endsWith("/"))
            {
                if (javas.length() > 1) javas = javas.substring(0,javas.length()-1);
                else javas = "";
            }

            System.out.println("java.home :    " + javas);

            homePath = getCurrentDirectory();

            homePath = homePath.replace('\\','/');

            if (homePath.endsWith("/") && homePath.length() > 1) homePath = homePath.substring(0,homePath.length()-1);

            try
            {
                System.setProperty("tji.home",homePath);
                System.setProperty("TJI.HOME",homePath);
            }
            catch (Throwable e) {}

            home = homePath;
            tjihome = home;homePath2 = homePath;

            if (!(homePath.endsWith("/bin") || homePath.endsWith("/bin/")))
            {
                if (javas.length() == 0) warningMessage("The jar file must be placed in your JDK or SDK bin directory\n(not jre/bin)\nOR java.home must be set.");

                String tmp2 = javas.replace('\\','/');

                if (tmp2.endsWith("/"))
                {
                    if (tmp2.length() > 1) tmp2 = tmp2.substring(0,tmp2.length()-1);
                    else tmp2 = "";
                }

                String tmp3 = "jg.jar";

                // A java.home containing "JRE" (any case) after position 0 is cut back to the
                // slash before it. For example "/usr/lib/jvm/jdk1.6/jre" gives yy 20, yx 19 and
                // then "/usr/lib/jvm/jdk1.6", and /bin is appended if it exists.
                int yy = tmp2.toUpperCase().indexOf("JRE");

                if (yy > 0)
                {
                    int yx = tmp2.lastIndexOf("/",yy);
                    if (yx > 0)
                    {
                        tmp2 = tmp2.substring(0,yx);

                        File f3 = new File(tmp2 + "/bin");

                        if (f3.exists()) tmp2 += "/bin";
                        else
                        {
                            // When the parent has no bin, each sibling entry whose name contains
                            // SDK or JDK is tried; the last one with a bin directory wins. If
                            // list() returns null, the outer catch ends the method.
                            f3 = new File(tmp2);

                            String[] list = f3.list();

                            for (int v=0; v < list.length; v++)
                            {
                                String tmp = list[v].replace('\\','/');

                                if (tmp.toUpperCase().indexOf("SDK") >= 0 || tmp.toUpperCase().indexOf("JDK") >= 0)
                                {
                                    if (tmp.endsWith("/")) tmp = tmp.substring(0,tmp.length()-1);

                                    f3 = new File(tmp2 + "/" + tmp + "/bin");
                                    if (f3.exists()) tmp2 = tmp2 + "/" + tmp + "/bin";
                                }
                            }
                        }
                    }
                }

                // With no /bin yet, the directory's own bin is used only when the parent has no
                // bin; if neither exists, a warning is printed. A java.home with no slash makes
                // substring(0,-1) throw, leaving homePath2 at homePath.
                yy = tmp2.indexOf("/bin");

                if (yy < 0)
                {
                    yy = tmp2.lastIndexOf("/");

                    File f3 = new File(tmp2.substring(0,yy) + "/bin");
                    if (!f3.exists())
                    {
                        File f4 = new File(tmp2 + "/bin");
                        if (f4.exists())
                        {
                            tmp2 += "/bin";
                            homePath2 = tmp2;
                        }
                        else
                        {
                            warningMessage("java.home points to a JRE\nwithout an adjacent 'bin' directory\ncontaining the javac compiler\n(" + tmp2 + ").\n \nIf you started the IDE by\ndouble clicking on the jar file,\nyou should enter : java -jar " + tmp3 + " \nat a command/shell prompt instead;\nopen at the directory containing " + tmp3 +  ".\n \nIf 'java' is not automatically located\nby your OS, give the full path to it; e.g.\nc:/sdk1.4/bin/java -jar " + tmp3);
                        }
                    }
                }

                tmp2 = tmp2.replace('\\','/');
                yy = tmp2.lastIndexOf("/");

                // Normalises to a path ending in /bin: it cuts just after the first "/bin/", or
                // else replaces the last segment with "bin". "/opt/jdk/bin" stays "/opt/jdk/bin".
                if (tmp2.indexOf("/bin/") > 0) tmp2 = tmp2.substring(0,tmp2.indexOf("/bin/")+4);
                else if (yy > 0) tmp2 = tmp2.substring(0,yy) + "/bin";

                homePath2 = tmp2;
            }

            if (homePath2.endsWith("/") && homePath2.length() > 0) homePath2 = homePath2.substring(0,homePath2.length()-1);
        } catch (Throwable e) {}
    }

    /**
     * Tries docs/api beside the JDK first, then a search of the whole drive, then a placeholder
     * text. It then sizes the frame from the screen, even when a path was found without searching.
     */
    public void setAPIPath()
    {
        try
        {
            // For example "/usr/lib/jvm/jdk1.6/bin" gives "/usr/lib/jvm/jdk1.6/docs/api", which is
            // kept only if it exists.
            int ypos = homePath2.indexOf("/bin");
            if (ypos > 0)
            {
                String tmps = homePath2.substring(0,ypos);
                javaDocPath = tmps + "/docs/api";
                File inf = new File(javaDocPath);
                if (!inf.exists()) javaDocPath = "";
            }

            if (javaDocPath.length() == 0)
            {
                System.out.println("Once only, searching for API documentation ...");

                try
                {
                    homePath2 = homePath2.replace('\\','/');
                    // The search root is everything up to and including the first slash: "C:/" for
                    // "C:/Program Files/Java/bin", "/" for a Unix path.
                    int xpos = homePath2.indexOf("/");
                    findPath(homePath2.substring(0,xpos+1),"/api/");
                }
                catch (Exception e) {}

                if (javaDocPath.length() == 0)
                {
                    System.out.println("Not found. If documentation *is* installed, set path from toolbar. Also, be sure to include /api/ in the actual path.");
                    // Non-empty on purpose, so later code sees a value; loadCFG drops it on the
                    // next start because no such path exists.
                    javaDocPath = "unknown / not installed";
                }
            }
            if (verb) System.out.println("javaPath :     " + homePath2);
            if (verb) System.out.println("homePath :     " + homePath);
        } catch (Throwable e) {}

        hei = 600;
        wid = 800;

        try
        {
            screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            wid = screenDim.width;hei = screenDim.height;
        } catch (Throwable t) {}

        try
        {
            // The screen size is raised to at least 800x600 before a tier is chosen.
            if (wid < 800) wid = 800;
            if (hei < 600) hei = 600;

            setResizable(true);

            // Three tiers by screen width. Above 1150 the frame fills the screen with divi 825;
            // above 1000 it fills the screen with divi 700; otherwise it is 800x600 with divi 550.
            // A 1280-wide screen gives divi 825, tp_height 640 and esiz 815.
            if (allowBig && wid > 1150)
            {
                setBounds(0,0,wid,hei);
                divi = 825;
                tp_height = 640;
                widd = wid;
                esiz = divi - 10;
            }
            else if (allowBig && wid > 1000)
            {
                setBounds(0,0,wid,hei);
                divi = 700;
                tp_height = 540;
                widd = wid;
                esiz = divi - 10;
            }
            else
            {
                setBounds(0,0,800,600);
                divi = 550;
                tp_height = 380;
                widd = 800;
                esiz = divi - 10;

            }
        } catch (Exception e) {}
    }

    /**
     * A depth-first search for a directory whose path contains fnd after index 0. Descent stops
     * once javaDocPath is set. Listed paths have no trailing slash, so "/api/" matches only a
     * directory below an api folder; for example "/opt/jdk/docs/api/java" gives
     * "/opt/jdk/docs/api".
     */
    public void findPath(String prt,String fnd)
    {
        try
        {
            prt = prt.replace('\\','/');

            // Any path containing one of these fragments is skipped whole, and the match is on the
            // full path, so "/home/u/winstuff" is skipped because of "/win".
            if (javaDocPath.length() == 0 && prt.indexOf("/proc") < 0 && prt.indexOf("/tmp") < 0 && prt.indexOf("/temp") < 0 && prt.indexOf("/var") < 0 && prt.indexOf("/afs") < 0 && prt.indexOf("/net") < 0 && prt.indexOf("/sfs") < 0 && prt.indexOf("/selinux") < 0 && prt.indexOf("/media") < 0 && prt.indexOf("/spool") < 0 && prt.indexOf("/Temp") < 0 && prt.indexOf("/Windows") < 0 && prt.indexOf("/Win") < 0 && prt.indexOf("/win") < 0 && prt.indexOf("/WIN") < 0 && prt.indexOf("/TEMP") < 0 && prt.indexOf("/Sys") < 0 && prt.indexOf("/SYS") < 0 && prt.indexOf("/RECYCLED") < 0 && prt.indexOf("/Recycled") < 0 && prt.indexOf("/recycled") < 0)
            {
                // listFiles returns null for an unreadable directory; the resulting error is
                // caught inside that call, so the caller's loop goes on with the next sibling.
                File[] filex = new File(prt).listFiles();

                int ispos;

                for (int j=0; j < filex.length; j++)
                {
                    if ((filex[j]).isDirectory())
                    {
                        ispos = (filex[j]).toString().replace('\\','/').indexOf(fnd);
                        if (ispos > 0)
                        {
                            javaDocPath = ((filex[j]).toString()).replace('\\','/');
                            ispos = javaDocPath.indexOf("/api/");
                            javaDocPath = javaDocPath.substring(0,ispos) + "/api";
                        }
                        // Recursion happens only while nothing has been found, so the first match
                        // in depth-first order is kept.
                        if (javaDocPath.length() == 0) findPath((filex[j]).toString(),fnd);
                    }
                }
            }
        }
        catch (Throwable e) {}
    }

    /**
     * Passes the int cursor type to the Frame.setCursor(int) overload.
     */
    public void setCursor2(int cType) {setCursor(cType);}
    /**
     * Both arguments are ignored; the loader hands every class on to this class's own loader.
     */
    public URLClassLoader getClassLoader(String s1,String s2) {return new URLClassLoader(new java.net.URL[0], this.getClass().getClassLoader());}

    /**
     * Tries the class-relative resource first, then a file path of the same name; returns null
     * only if an exception occurs.
     */
    private ImageIcon loadIcon(String fileName)
    {
        ImageIcon icon = null;

        try
        {
            URL url = getClass().getResource(fileName);
            if (url != null) icon = new ImageIcon(url);

            if (icon == null) icon = new ImageIcon(fileName);
        } catch (Exception e) {}

        return icon;
    }

    /**
     * Reads text from the system clipboard and replaces carriage returns with spaces. It returns
     * "" for non-text content or errors, and updates clip only for non-empty text.
     */
    public String getSystemClip()
    {
        String s = "";
        try
        {
            Transferable contents = clipBoard.getContents(this);
            if (contents.isDataFlavorSupported(DataFlavor.stringFlavor))
            {
                try
                {
                    s = contents.getTransferData(DataFlavor.stringFlavor).toString().replace('\r',' ');
                }
                catch (Exception e) {}
            }

            if (s.length() > 0) clip = s;
        } catch (Throwable e) {}

        return s;
    }

    /**
     * Only the first argument is checked; "lite" or "-lite" sets lite, and "test" or "-test" sets
     * test. Errors from construction are printed, not thrown.
     */
    public static void main(String[] args)
    {
        try
        {
            try {System.setProperty("sun.awt.noerasebackground","true");} catch (Throwable t) {}
            if (args.length > 0)
            {
                String tmp = args[0].trim();
                if (tmp.equals("lite") || tmp.equals("-lite")) lite = true;
                if (tmp.equals("test") || tmp.equals("-test")) test = true;
            }
            new JG();
        }
        catch (Throwable e) {System.out.println("\nJavaGuru " + e + "\n\n");}
    }

    /**
     * Uses the clipboard as a lookup term only when, after any text from "(" onward is removed, it
     * is a single token of at least 3 characters with none of the rejected characters. Paths,
     * expressions and multi-line text are ignored.
     */
    public void start()
    {
        try
        {
            clip = getSystemClip();
            String s = clip.trim();

            if (s.length() > 0 && s.length() > 0)
            {
                if (s.indexOf(";")  >= 0) return;
                if (s.indexOf("=")  >= 0) return;
                if (s.indexOf("&")  >= 0) return;
                if (s.indexOf("|")  >= 0) return;
                if (s.indexOf("!")  >= 0) return;
                if (s.indexOf("?")  >= 0) return;
                if (s.indexOf(">")  >= 0) return;
                if (s.indexOf("#")  >= 0) return;
                if (s.indexOf("$")  >= 0) return;
                if (s.indexOf("%")  >= 0) return;
                if (s.indexOf("<")  >= 0) return;
                if (s.indexOf("/")  >= 0) return;
                if (s.indexOf("+")  >= 0) return;
                if (s.indexOf("-")  >= 0) return;
                if (s.indexOf("*")  >= 0) return;
                if (s.indexOf("\n") >= 0) return;
                if (s.indexOf("\r") >= 0) return;
                if (s.indexOf("{")  >= 0) return;
                if (s.indexOf("}")  >= 0) return;

                // Drops an argument list so "toString()" becomes "toString"; a leading "(" (posi
                // 0) is not cut.
                int posi = s.indexOf("(");if (posi > 0) s = s.substring(0,posi).trim();

                if (s.indexOf("\"") >= 0) return;
                if (s.indexOf("'")  >= 0) return;
                if (s.indexOf(" ")  >= 0) return;
                if (s.indexOf(",")  >= 0) return;
                if (s.length() < 3) return;

                // The first character changes under toUpperCase only for a lowercase letter. So
                // "toString" takes this branch and goes to searching, while "String",
                // "java.util.List" or a name starting with a digit or underscore goes to the
                // lookup branch.
                if (s.charAt(0) != (s.toUpperCase()).charAt(0) && !s.startsWith("java.") && !s.startsWith("org.") && !s.startsWith("javax.") && s.length() < 100 && s.indexOf("\n") < 0)
                {
                    // A dotted lowercase name outside java., javax. or org., such as "x.y", is
                    // ignored.
                    if (s.indexOf(".") >= 0) return;
                    posi = s.indexOf("(");if (posi > 0) s = s.substring(0,posi).trim();
                    if (s.indexOf(" ") < 0) name.searching(s);
                    return;
                }
                else if (s.length() < 100 && s.indexOf("\n") < 0)
                {
                    String tmps = name.getFullName(s);
                    // Only a dotted full name from getFullName is shown; list selection and scroll
                    // are reset first so the new class starts at the top.
                    if (tmps != null && tmps.indexOf(".") > 0)
                    {
                        if (name != null)
                        {
                            name.jl.clearSelection();
                            if (name.jl2.getSelectedIndex() != 0) name.jl2.setSelectedIndex(0);
                            name.sp2.getViewport().setViewPosition(new java.awt.Point(0,0));
                        }
                        name.doit(tmps);
                        name.cdetails(tmps);
                    }
                }
            }
        } catch (Exception xe) {}
    }

    public void enterButton()
    {
        try {UIManager.getDefaults().put("Button.focusInputMap",new UIDefaults.LazyInputMap(new Object[] {"ENTER", "pressed","released ENTER", "released", "SPACE", "pressed","released SPACE", "released"}));} catch (Exception ee) {}
    }

    /**
     * Builds and shows a modal prompt; setVisible blocks until the dialog is hidden. The return
     * value is the trimmed field text on Ok, "***" on Cancel, Escape or window close, and def if
     * building the dialog throws.
     */
    public String userIP(String title,String prompt,String def,JFrame theParent)
    {
        inputResult = "***";

        try
        {
            enterButton();

            ImageIcon ic = loadIcon("question-icon.gif");
            inputField = new JTextField(20);
            inputField.setFont(font);
            inputField.setText(def.trim());
            inputField.setEditable(true);
            inputField.setForeground(Color.blue);
            inputField.selectAll();
            inputField.requestFocus();

            final JDialog theDialog = new JDialog(theParent,title,true);

            theDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

            class DialogKeyAdapter extends KeyAdapter
            {
                JDialog t;
                public DialogKeyAdapter(JDialog tt)
                {
                    t = tt;
                }
                public void keyPressed(KeyEvent e)
                {
                    try
                    {
                        // Enter in the field presses Ok here, and the field's own action command
                        // "Ok2" does the same through InputListener; both paths leave the field
                        // text as the result.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) okButton.doClick();
                        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) t.hide();
                    } catch (Exception xe) {}
                }
            }
            inputField.addKeyListener(new DialogKeyAdapter(theDialog));

            JPanel contentPanel = (JPanel)theDialog.getContentPane();

            contentPanel.setBackground(light);
            contentPanel.setBorder(new CompoundBorder(new EmptyBorder(5,5,5,5), new EtchedBorder()));
            contentPanel.setLayout(new BorderLayout());

            JPanel codePanel = new JPanel();
            codePanel.setBackground(light);
            codePanel.add(new JLabel(ic));
            JPanel westPanel = new JPanel();
            westPanel.setBackground(light);

            Vector promptVector = new Vector();
            StringTokenizer st = new StringTokenizer(prompt, "\n",false);

            while (st.hasMoreTokens()) promptVector.addElement(st.nextToken());
            // Axis value 1 is BoxLayout.Y_AXIS, so the prompt lines are stacked vertically.
            westPanel.setLayout(new BoxLayout(westPanel,0x1));

            for (int i = 0; i < promptVector.size(); i++)
            {
                String pr = promptVector.elementAt(i).toString().trim();
                JLabel label = new JLabel(pr);label.setForeground(Color.black);
                // A line starting with "$" is shown in dark blue with the marker removed.
                if (pr.startsWith("$"))
                {
                    label.setText(pr.substring(1,pr.length()).trim());
                    label.setForeground((Color.blue).darker());
                }
                label.setFont(font);
                westPanel.add(label);
            }

            codePanel.add(westPanel);
            contentPanel.add("North", codePanel);

            JPanel inputPanel = new JPanel();
            inputPanel.setBackground(light);
            inputPanel.add(inputField);
            contentPanel.add("Center", inputPanel);

            JPanel okcPanel = new JPanel();
            okcPanel.setBackground(light);
            okButton = new JButton("Ok");okButton.setBackground(new Color(211,197,211));
            okButton.setMargin(new Insets(2,5,2,5));
            JButton cancelButton = new JButton("Cancel");cancelButton.setBackground(new Color(211,197,211));
            cancelButton.setMargin(new Insets(2,5,2,5));

            // Gives Ok the same preferred size as Cancel.
            okButton.setPreferredSize(cancelButton.getPreferredSize());
            okcPanel.add(okButton);okcPanel.add(new JLabel("   "));okcPanel.add(cancelButton);

            contentPanel.add("South", okcPanel);

            inputField.requestFocus();theDialog.pack();

            class InputListener implements ActionListener
            {
                JDialog t;
                public InputListener(JDialog tt)
                {
                    t = tt;
                }
                public void actionPerformed(ActionEvent e)
                {
                    try
                    {
                        // Every action first resets the result to "***". For "Ok2", doClick
                        // synchronously runs this listener again with "Ok", which stores the text
                        // and hides the dialog before control returns here.
                        inputResult = "***";
                        String comm = e.getActionCommand();

                        if (comm.equals("Ok2")) okButton.doClick();
                        if (comm.equals("Ok")) inputResult = inputField.getText().trim();
                        t.hide();
                    } catch (Exception xe) {}
                }
            }
            InputListener gikb = new InputListener(theDialog);
            okButton.addActionListener(gikb);cancelButton.addActionListener(gikb);

            inputField.setActionCommand("Ok2");inputField.addActionListener(gikb);

            int dialogWidth = theDialog.getSize().width;
            int dialogHeight = theDialog.getSize().height;

            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            int screenWidth = screenDim.width;
            int screenHeight = screenDim.height;

            if (screenWidth < 800) screenWidth = 800;
            if (screenHeight < 600) screenHeight = 600;

            // Centres slightly above the middle. For a 1280x1024 screen and a 300x150 dialog: x =
            // 640 - 150 = 490, and y = 512 - 75 - 40 = 397.
            theDialog.setLocation(screenWidth / 2 - dialogWidth / 2, screenHeight / 2 - dialogHeight / 2 - screenHeight / 25);

            okButton.requestFocus();inputField.requestFocus();theDialog.setVisible(true);

            return inputResult.trim();
        }
        catch (Exception e) {return def;}
    }

    /**
     * Shows a modal message. Text under 50 characters without "Run-Time" becomes one label per
     * line, with "$" lines in blue. Anything else becomes HTML in a 500x300 scroll pane. Ok, Enter
     * or Escape closes it.
     */
    public void msg(JFrame parent,String text,String title)
    {
        try
        {
            final JScrollPane spa = new JScrollPane();
            final JButton ok = new JButton(" Ok ");

            class ScrollResetListener implements ActionListener
            {
                public void actionPerformed(ActionEvent e)
                {
                    try
                    {
                        ok.requestFocus();
                        spa.getViewport().setViewPosition(new java.awt.Point(0,0));
                        // Errors here, including a null inputField before any prompt has been
                        // shown, are ignored.
                        inputField.setCaretPosition(0);
                    } catch (Exception exe) {}
                }
            }

            // Started just before the blocking setVisible, this one-shot timer fires while the
            // dialog is open and scrolls the content back to the top after layout.
            Timer spaTimer = new Timer(500,new ScrollResetListener());
            spaTimer.setRepeats(false);

            enterButton();

            final JDialog theDialog = new JDialog(parent," Java Guru",true);

            theDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

            class DialogKeyAdapter extends KeyAdapter
            {
                JDialog t;
                public DialogKeyAdapter(JDialog tt)
                {
                    t = tt;
                }
                public void keyPressed(KeyEvent e)
                {
                    try
                    {
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) ok.doClick();
                        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) t.hide();
                    } catch (Exception xe) {}
                }
                public void keyTyped(KeyEvent e)
                {
                    // A typed Escape character presses Ok, which closes the dialog through
                    // CloseListener.
                    if (e.getKeyChar() == (char)(KeyEvent.VK_ESCAPE)) ok.doClick();
                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) t.hide();
                }

                public void keyReleased(KeyEvent e)
                {
                    if (e.getKeyChar() == (char)(KeyEvent.VK_ESCAPE)) t.hide();
                }
            }

            theDialog.addKeyListener(new DialogKeyAdapter(theDialog));

            JPanel contentPanel = (JPanel)theDialog.getContentPane();

            contentPanel.setLayout(new BorderLayout());
            CompoundBorder cb = new CompoundBorder(new EmptyBorder(5,5,5,5), new EtchedBorder());
            contentPanel.setBorder(new CompoundBorder(cb, new EmptyBorder(5,5,5,5)));

            contentPanel.setBackground(light);
            contentPanel.setLayout(new BorderLayout());

            JPanel codePanel = new JPanel();
            codePanel.setBackground(light);

            ImageIcon ic = loadIcon("info_icon.gif");

            JLabel il = new JLabel(ic);

            JPanel tpan = new JPanel();tpan.setBackground(light);
            JPanel tpan2 = new JPanel();tpan2.setBackground(light);
            tpan.setLayout(new BorderLayout());tpan.add("North", il);
            tpan.add("Center", tpan2);
            codePanel.add(tpan);

            JPanel westPanel = new JPanel();westPanel.setBackground(light);

            if (text.length() < 50 && text.indexOf("Run-Time") < 0)
            {
                Vector promptVector = new Vector();
                StringTokenizer st = new StringTokenizer(text, "\n",false);
                String pr;

                while (st.hasMoreTokens()) promptVector.addElement(st.nextToken());
                westPanel.setLayout(new BoxLayout(westPanel,0x1));

                for (int i = 0; i < promptVector.size(); i++)
                {
                    pr = promptVector.elementAt(i).toString().trim() + " ";

                    boolean bb = false;

                    if (pr.startsWith("$"))
                    {
                        bb = true;
                        pr = pr.substring(1,pr.length());
                    }

                    JLabel label = new JLabel(pr);

                    if (bb) label.setForeground((Color.blue).darker());
                    else label.setForeground(Color.black);

                    label.setFont(font);
                    westPanel.add(label);
                }
            }
            else
            {
                String ss = "2";
                String vv = "1.5";

                String ddd = "";

                try {ddd = System.getProperty("java.version");} catch (Exception ev) {ddd = "";}

                // Font size 2 on a 1.3 runtime and 3 on any other.
                if (!ddd.startsWith("1.3")) ss = "3";

                String txt1 = "<html><body face='Verdana' size='" + ss + "'><p align='center'>";
                String txt2 = "</body></html>";

                // A blank line becomes a paragraph break opening bold black text, remaining
                // newlines become spaces, and each "$" opens bold blue text.
                String xtext2 = KJIUtils.replaceWith(text,"\n \n","<br><br><font color='#000000' size='" + ss + "'><b>");
                xtext2 = KJIUtils.replaceWith(xtext2,"\n"," ");
                xtext2 = KJIUtils.replaceWith(xtext2,"$","<font color='#2200cc' size='" + ss + "'><b>");

                text = txt1 + xtext2 + txt2;

                JTextPane tp = new JTextPane();
                tp.setEditable(false);
                tp.setContentType("text/html");
                tp.setBackground(Color.white);
                tp.setMargin(new Insets(10,15,10,15));
                spa.getViewport().add(tp);
                spa.setPreferredSize(new Dimension(500,300));
                tp.setText(text);
                spa.getViewport().setViewPosition(new java.awt.Point(0,0));
                try {tp.setCaretPosition(0);} catch (Exception ex) {}
                westPanel.add(spa);
            }

            codePanel.add(westPanel);
            contentPanel.add("Center", codePanel);

            JPanel okPanel = new JPanel();okPanel.setBackground(light);
            ok.setBackground(new Color(211,197,211));ok.setMargin(new Insets(2,5,2,5));
            okPanel.add(ok);
            contentPanel.add("South", okPanel);

            theDialog.pack();

            int dialogWidth = theDialog.getSize().width;
            int dialogHeight = theDialog.getSize().height;

            int dialogWidth2 = theDialog.getSize().width;
            int dialogHeight2 = theDialog.getSize().height;

            theDialog.setSize(dialogWidth2,dialogHeight2);

            int dgWidth = dialogWidth2;
            int dgHeight = dialogHeight2;

            theDialog.validate();
            westPanel.revalidate();

            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            int screenWidth = screenDim.width;
            int screenHeight = screenDim.height;

            if (screenWidth < 800) screenWidth = 800;
            if (screenHeight < 600) screenHeight = 600;

            // Same placement rule as in userIP, using the packed dialog size.
            theDialog.setLocation(screenWidth / 2 - dgWidth / 2, screenHeight / 2 - dgHeight / 2 - screenHeight / 25);

            class CloseListener implements ActionListener
            {
                JDialog t;
                public CloseListener(JDialog tt)
                {
                    t = tt;
                }
                public void actionPerformed(ActionEvent e)
                {
                    try
                    {
                        t.hide();
                    } catch (Exception xe) {}
                }
            }

            ok.addActionListener(new CloseListener(theDialog));

            ok.requestFocus();

            // Runs after the modal dialog begins showing, to give Ok the focus and reset the
            // scroll position.
            SwingUtilities.invokeLater(new java.lang.Runnable()
            {
                public void run()
                {
                    try
                    {
                        ok.grabFocus();
                        spa.getViewport().setViewPosition(new java.awt.Point(0,0));
                        try {inputField.setCaretPosition(0);} catch (Exception ex) {}
                    } catch (Exception x) {}
                }
            });

            spaTimer.start();
            theDialog.setVisible(true);
        } catch (Exception ex) {}
    }

    /**
     * Window hooks for the frame: each activation schedules the clipboard lookup timer, so start()
     * runs again whenever the window regains focus, and closing saves jg.cfg before exiting.
     */
    public class JGWinAdapter extends WindowAdapter
    {
        private JFrame frame;
        private boolean proceed = false;

        public JGWinAdapter(JFrame frame) {this.frame = frame;}

        public void windowActivated(WindowEvent windowEvent)
        {
            try
            {
                // Started through invokeLater so that it runs on the event thread.
                SwingUtilities.invokeLater(new Runnable() {public void run() {try {startupTimer.start();} catch (Exception e) {}}});
            } catch (Exception e) {}
        }

        public void windowClosed(WindowEvent windowEvent) {if (proceed) frame.setVisible(true);}
        public void windowClosing(WindowEvent windowEvent)
        {
            // Saved before exit so a documentation path found by the search is reused on the next
            // start.
            try {saveCFG();} catch (Exception e) {}
            System.exit(0);
        }
    }
}
