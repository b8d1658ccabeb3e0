/*
 * Embeds a servlet host in the IDE. It acts as both the ServletContext and the ServletConfig
 * handed to servlets, runs BaseServer's accept loop on a thread of its own, and passes each
 * accepted socket to a new ConnectionThread along with the document path and class loader.
 * Servlets are loaded by class name from the current project's WEB-INF/classes directory on first
 * use and cached as a class and an instance, and init(ServletConfig) is attempted once per name
 * with this server as the config. Application attributes live in one table shared by all sessions.
 * Messages go to the server log, and failures are reported through the ide's log rather than
 * thrown.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.Document;

public class HttpServer extends BaseServer implements ServletContext, ServletConfig, Runnable, ActionListener {

/**
 * ready is set false by each handleRequest call, and sep holds the first character of the platform
 * file separator, read once by the constructor.
 */
boolean ready = true; String docpath; String defaultname; String errorfilename;
String tempfilename; char sep; Thread serverThread = null; Vector filters;
/**
 * Session lifetime in milliseconds, handed to SessionContext; setTimeout replaces it, so 5 minutes
 * becomes 5 * 60 * 1000 = 300000.
 */
public int SESSION_VALID = 120000;    // two minutes in milliseconds
public static final int SESSION_CHECK_FREQ = 15000; // fifteen seconds in milliseconds
public SessionContext sessionContext;
public static final String SESSION_COOKIE_NAME = "kws-session-id";
public static final String SERVER_SOFTWARE = "Torralin Web Server 1.04";
public String port = "8080"; // port
/**
 * Built from port when the field is initialized, before the constructor runs, so it keeps the
 * default "8080" whatever port is passed in or set later.
 */
public String SERVER_HOMEPAGE = "http://localhost:" + port + "/";
Hashtable attributes;   // attributes transcend session lifetimes
public URLClassLoader cl;
/**
 * Maps a servlet class name to its cached instance, while servletsC maps the same name to its
 * Class; getServletInstance fills both together and clearServlets replaces both together.
 */
Hashtable servlets;  // Newly loaded servlets
Hashtable servletsC;
public ConnectionThread ct;
public ThreadLocal current = new ThreadLocal();   // the ConnectionThread whose request runs on this thread
/**
 * Names whose init has already been attempted, each marked "*"; clearServlets empties it so
 * reloaded servlets are initialized again.
 */
public Hashtable inits;
/**
 * Filled by setAliases from "name=target" entries; getAlias reads it.
 */
public Hashtable alias;
public Ide ide;
public String serverLog = "";
public JTextPane serverLogPane; 
public JDialog serverFrame;
/**
 * True when the log dialog was put away with Hide, false after Close; both hide it the same way.
 */
public boolean sa = false;
/**
 * eLine, desc and eFile hold the location last parsed from a failed init's stack trace, and cp
 * holds the project name chosen by createUCL.
 */
int eLine = 0; String desc = ""; String eFile = ""; public String cp = "";

/** Creates new HttpServer */
public HttpServer(Ide ide, String hp, String port) {
    try {
        // Created first, with the default two-minute lifetime and fifteen-second check interval.
        sessionContext = new SessionContext(this, SESSION_VALID, SESSION_CHECK_FREQ);
        alias = new Hashtable();
        inits = new Hashtable();
        servlets = new Hashtable();
        servletsC = new Hashtable();
        attributes = new Hashtable();
        sep = System.getProperty("file.separator").charAt(0);
        filters = new Vector();
        this.ide = ide;
        this.port = port;
        // A port string that is not a number throws here, so setHP and the start-up log line are
        // skipped; the catch reports through the ide parameter, which is usable even if the field
        // is not yet set.
        super.port = new Integer(port).intValue();
        // Runs after ide is assigned because createUCL reads the current project from it.
        setHP(hp);
        log("Torralin Web Server 1.04.\n");
    }
    catch(Exception ex) {
        ide.log("HttpServer()", ex);
    }
}//eoc

public void setHP(String hp) {
    try {
        docpath = hp; createUCL();
    }
    catch(Exception ex) {
    }
}//eom

public void createUCL() {
    try {
        String pn = "";
        try {
            // If the project lookup fails, pn stays empty and the loader points at docpath +
            // "/web//WEB-INF/classes/"; with docpath "/srv" and project "shop" it would be
            // "/srv/web/shop/WEB-INF/classes/".
            pn = ide.project(ide.currentProject).name;
        }
        catch(Exception ex) {
        }
        cp = pn;
        cl = ide.getClassLoader(docpath + "/web/" + pn +
            "/WEB-INF/classes/", "");    // create server class loader
    }
    catch(Exception e) {
        log("Error creating server class loader.");
    }
}//eom

public void start() {
    try {
        // At most one server thread exists at a time, so calling start while running does nothing.
        if(serverThread==null) {
        serverThread = new Thread(this);
        serverThread.start();
        log("Server started.");
        }
    }
    catch(Exception e) {
        log("Error starting ");
        ide.log("HttpServer : start()", e);
    }
}//eom

public void stop() {
    try {
        if(serverThread!=null) {
        // The thread ends when super.stop() closes the server socket its accept loop waits on.
        serverThread.interrupt();
        // Clearing the reference lets a later start create a fresh thread.
        serverThread = null;
        super.stop();
        log("Server stopped.");
        }
    }
    catch(Exception e) {
        log("Error starting ");
        ide.log("HS : stop()", e);
    }
}//eom

public void setTimeout(int minutes) {
    try {
    // Three minutes gives 180000; the new value is passed on to the session context as well.
    SESSION_VALID = minutes * 60 * 1000; // timeout in minutes
    sessionContext.setTimeout(SESSION_VALID);
    String s = (new Integer(minutes)).toString();
    log("Session timeout set: " + s + " minutes.");
    }
    catch(Exception ex) {
    }
}//eom

public String getPort() {
    return port;
}//eom

public void setPort(String p) {
    try {
        // port is assigned before the parse, so a non-numeric value changes the string but leaves
        // BaseServer's numeric port as it was.
        port = p; super.port = new Integer(port).intValue();
        log("Port set: " + port);
    }
    catch(Exception ex) {
    }
}//eom

public String getDocpath() {
    return docpath;
}//eom

public void setDocpath(String d) {
    docpath = d;
}//eom

public char getSep() {
    return sep;
}//eom

public String getDefaultname() {
    return defaultname;
}//eom

public void setDefaultname(String f) {
    defaultname = f;
}//eom

public String getErrorFileName() {
    return errorfilename;
}//eom

public void setErrorFileName(String f) {
    errorfilename = f;
}//eom

public String getTempFileName() {
    return tempfilename;
}//eom

public void setTempFileName(String f) {
    tempfilename = f;
}//eom

protected void handleRequest(Socket client) {  //overrides base server
   try {
      ready=false;
      // Each request gets its own thread; ct is overwritten each time, so it refers only to the
      // most recent connection.
      ct = new ConnectionThread(client, this, docpath, cl);
      ct.start();
   }
   catch(Exception ex) {
      ide.log("HS : handleRequest()", ex);
   }
}//eom

public void run() {
   try {
      // Blocks in BaseServer's accept loop until stop closes the socket, with handleRequest called
      // for each client.
      super.start();
   }
   catch(Exception ex) {
      ide.log("HS : run()", ex);
   }
}//eom

public void setAliases(Vector v) {
    try {
    if(v==null) return;
    // A null vector returns above and keeps the old aliases; any other vector replaces them all.
    alias.clear();
    String s; int j; String s1, s2;
    for(int i=0; i<v.size(); i++) {
        // Each element is split at its first "=" and both sides are trimmed, so " /a = Foo " maps
        // "/a" to "Foo"; entries with no "=" or a leading "=" are skipped, and a later duplicate
        // name overwrites an earlier one.
        s = v.elementAt(i).toString(); j = s.indexOf("=");
        if(j>0) {
            s1 = s.substring(0, j).trim();
            s2 = s.substring(j+1, s.length()).trim();
            alias.put(s1, s2);
        }
    }
    }
    catch(Exception ex) {
        ide.log("HS : setAliases()", ex);
    }
}//eom

public String getAlias(String s) {
    // Unknown names give "" rather than null.
    String result = "";
    try {
        Object o = alias.get(s);
        if(o!=null) result = (String)o;
    }
    catch(Exception ex) {
        ide.log("HS : getAlias()", ex);
    }
    return result;
}//eom

public void clearServlets() {
    try {
    try {
        // Rebuilds the loader from the current project; if that fails, the previous loader stays
        // in place.
        cl = ide.getClassLoader(docpath + "/web/" + ide.project(ide.currentProject).name +
            "/WEB-INF/classes/", "");   // create server class loader
    }
    catch(Exception e) {
    }
    // Fresh tables, so the next getServletInstance call for any name loads the class again.
    servlets = new Hashtable();
    servletsC = new Hashtable();
    inits.clear();
    log("\nAll servlets unloaded.");
    }
    catch(Exception ex) {
        ide.log("HS : clearServlets()", ex);
    }
}//eom

public Object[] getServletInstance(String sn) {
    // Holds the Class and the instance in that order; both stay null when loading fails, because
    // the inner catch swallows the NullPointerException that a null class causes at newInstance.
    Object[] result = new Object[2];
    try {
    Object o = null; Class c = null;
    try {
        c = (Class)servletsC.get(sn);
        o = servlets.get(sn);
        if(o==null) {
            c = loadServlet(sn); o = c.newInstance();
            log("Loading servlet: " + sn);
            servletsC.put(sn, c);
            servlets.put(sn, o);
            if(inits.get(sn)==null) {
                // Marked before init runs, so an init that fails is not retried until
                // clearServlets.
                inits.put(sn, "*");
                try {
                    Class[] paramTypes = new Class[1];
                    // getMethod matches parameter types by Class identity, so ServletConfig is
                    // resolved through cl rather than through this class's own loader.
                    paramTypes[0] = cl.loadClass("javax.servlet.ServletConfig");
                    // getMethod finds init(ServletConfig) in the servlet class or the base class
                    // it inherits it from, as a servlet that overrides only init() does.
                    Method initMethod = c.getMethod("init", paramTypes);
                    Object[] args = new Object[1];
                    // The server itself is the ServletConfig passed to init.
                    args[0] = this;
                    initMethod.invoke(o, args);
                    log(sn + " init() run.");
                }
                catch(Exception ex) {
                    log("Error running " + sn + " init(). " + ex);
                    String es = ex.toString();
                    // Only failures thrown inside init reach this branch, since Method.invoke
                    // wraps them in InvocationTargetException and its toString ends with that name
                    // when it has no message.
                    if(es.endsWith("InvocationTargetException")) {
                        StringWriter sw = new StringWriter();
                        ex.printStackTrace(new PrintWriter(sw));
                        String ss = sw.toString();
                        // Text before the first "(" is the header, and the part after its first
                        // ":" becomes desc; for a trace "X: msg\n\tat A.b(Foo.java:42)", desc
                        // becomes " msg \tat A.b", eFile "Foo.java" and eLine 42.
                        int k = ss.indexOf("(");
                        if(k>0) {
                            desc = ss.substring(0, k);
                            int h = desc.indexOf(":");
                            if(h>0) {
                                desc = desc.substring(h+1, desc.length());
                                desc = desc.replace('\n', ' ');
                            }
                            int k2 = ss.indexOf(")", k);
                            if(k2>0) {
                                String location = ss.substring(k+1, k2);
                                k = location.indexOf(":");
                                if(k>0) {
                                    eFile = location.substring(0, k);
                                    try {
                                        eLine = new Integer(location.substring(k+1, location.length())).intValue();
                                    }
                                    catch(Exception exce) {
                                        // A line part that is not a number leaves eLine at 0,
                                        // though the raw text is still logged below.
                                        eLine = 0;
                                    }
                                    if(eFile.length()>0) {
                                        // the logged description has its tabs replaced by spaces
                                        String desc2 = desc;
                                        desc2 = desc2.replace('\t', ' ');
                                        log("Exception description: " + desc2);
                                        log("Exception source file: " + eFile);
                                        log("Exception line number: " + location.substring(k+1, location.length()));
                                        // Replaces the ide's error lists with this single entry,
                                        // added at matching positions, then selects the first tab
                                        // and shows error 0.
                                        ide.compiler.setTotalErrors(1);
                                        ide.e_f.removeAllElements();
                                        ide.e_di.removeAllElements();
                                        ide.e_de.removeAllElements();
                                        ide.e_l.removeAllElements();
                                        ide.e_f.addElement(eFile);
                                        ide.e_di.addElement("");
                                        ide.e_de.addElement(desc);
                                        ide.e_l.addElement(new Integer(eLine));
                                        ide.mainTP.setSelectedIndex(0);
                                        ide.errorNo = 0;
                                        ide.showError(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    catch(Exception e) {
    }
    result[0] = c; result[1] = o;
    }
    catch(Exception ex) {
        ide.log("HS : getServletInstance()", ex);
    }
    return result;
}//eom

private Class loadServlet(String name) {
    try {
    String pn = "";
    try {
        pn = ide.project(ide.currentProject).name;
    }
    catch(Exception ex) {
    }
    Class c = null;
    // Sits outside the inner try, so a failed project lookup falls to the outer catch and returns
    // null.
    if(ide.project(ide.currentProject).projectType==7) {
        // Reassigns the shared cl field on every load for this project type, so later
        // ConnectionThreads and init lookups use the new loader.
        cl = ide.getClassLoader(docpath + "/web/" + pn +
            "/WEB-INF/classes/", "");   // create server class loader
        c = cl.loadClass(name);    // name must be entire package-qualified class name
    }
    else {
        try {
            // Any Throwable, including class-definition errors, leaves c null.
            c = new KCL(docpath + "/web/" + pn +
                "/WEB-INF/classes/").loadClass(name, false);
        }
        catch(Throwable ex) {
        }
    }
    return c;
    }
    catch(Exception ex) {
        return null;
    }
}//eom

public String getServerInfo() {
    return SERVER_SOFTWARE;
}

/**
 * Returns only an instance already cached by getServletInstance and never loads one; a cached
 * object that is not a Servlet fails the cast, which is logged, and null is returned.
 */
public javax.servlet.Servlet getServlet(String name) {
    try {
    Object o = servlets.get(name);
    if(o==null) return null;
    return (javax.servlet.Servlet)o;
    }
    catch(Exception ex) {
        ide.log("HS : getServlet()", ex);
        return null;
    }
}//eom

public Enumeration getServlets() {
    return servlets.elements();
}//eom

/**
 * Clear empties both the stored text and the pane; Hide and Close both hide the dialog and differ
 * only in sa.
 */
public void actionPerformed(ActionEvent e) {
    String s = "";
    try {
    s = e.getActionCommand();
    if(s==null) s = "";
    if(s.equals("Clear")) {
        serverLog = "";
        serverLogPane.setText("");
    }

    if(s.equals("Close")) {
        hideLog();
        sa = false;
    }

    if(s.equals("Hide")) {
        hideLog();
        sa = true;
    }
    }
    catch(Exception ex) {
        ide.log("HS : actionPerformed() " + s, ex);
    }
}//eom

public void showLog() {
    try {
    // The dialog is built once, on the first call, and seeded with all text logged so far; later
    // calls only show it again.
    if(serverLogPane==null) {
    serverLogPane = new JTextPane();
    serverLogPane.setEditable(false);
    serverLogPane.setText(serverLog);
    serverFrame = new JDialog(ide, " Server Log");
    JPanel p = (JPanel)serverFrame.getContentPane();
    p.setLayout(new BorderLayout());
    JPanel controls = new JPanel();
    JButton clr = new JButton("Clear");
    clr.setForeground(Color.black);
    clr.addActionListener(this);
    controls.add(clr);
    controls.add(new JLabel("   "));
    JButton hid = new JButton("Hide");
    hid.setForeground(Color.blue);
    hid.addActionListener(this);
    controls.add(hid);
    controls.add(new JLabel("   "));
    JButton clo = new JButton("Close");
    clo.setForeground(Color.magenta.darker());
    clo.addActionListener(this);
    controls.add(clo);
    p.add("North", controls);
    p.add("Center", new JScrollPane(serverLogPane));
    serverFrame.setSize(500, 350);
    serverFrame.setLocation(150, 100);
    }
    serverFrame.setVisible(true);
    }
    catch(Exception ex) {
        ide.log("HS : showLog()", ex);
    }
}//eom

public void hideLog() {
    try {
    // Before the first showLog, serverFrame is null, so the exception is caught and sent to the
    // ide log.
    serverFrame.hide();
    }
    catch(Exception ex) {
        ide.log("HS : hideLog()", ex);
    }
}//eom

public void log(String message) {
    try {
    // The string keeps growing even once the pane exists; only Clear resets it.
    serverLog = serverLog + message + "\n";
    if(serverLogPane!=null) {
        Document d = serverLogPane.getDocument();
        // Appending at the end and moving the caret there keeps the newest line in view.
        d.insertString(d.getLength(), message + "\n", null);
        serverLogPane.setCaretPosition(d.getLength());
    }
    }
    catch(Exception ex) {
        ide.log("HS : log()", ex);
    }
}//eom

public void log(Exception ex, String msg) {
    try {
    log(msg + "\n" + ex.toString() + "\n\n");
    }
    catch(Exception e) {
        ide.log("HS : log() B", e);
    }
}//eom

public String getRealPath(String path) {
   try {
      if(path==null) return null;
      String relpath = path;
      if(relpath==null) return null;

      File f = new File(relpath);
      // Absolute paths come back unchanged.
      if(f.isAbsolute()) return relpath;

      // at this point, we assume a relative path
      return "http://localhost:" + port + File.separatorChar + relpath.replace('/', File.separatorChar);
   }
   catch(Exception ex) {
      ide.log("HS : getRealPath()", ex);
      return path;
   }
}//eom

public String getMimeType(String file) {
   // No MIME types are known, so callers always get null.
   return null;
}//eom

public Enumeration keys() {
    return attributes.keys();
}//eom

public Object getAttribute(String name) {
   try {
      // Every read is logged, including misses.
      log("< Getting application attribute " + name + " ...");
      Object a = attributes.get(name);
      if(a==null)
         log("... null.");
      else
         log("... " + a.toString() + ".");
      return a;
   }
   catch(Exception ex) {
      ide.log("HS : getApplicationAttribute()", ex);
      return null;
   }
}//eom

public void setAttribute(String name, Object value) {
   try {
      if(value==null)
         log("> Setting attribute " + name + " : null.");
      else
         log("> Setting attribute " + name + " : " + value.toString() + ".");
      // A null value removes the name, since Hashtable does not accept null values.
      if (value==null)
         attributes.remove(name);
      else
         attributes.put(name, value);
   }
   catch(Exception ex) {
      ide.log("HS : setAttribute()", ex);
   }
}//eom

public String getServerHomepage() {
    return SERVER_HOMEPAGE;
}

public ServletContext getContext(String urlpath) {
    // Every URL path maps to this single context.
    return this;
}//eom

public int getMajorVersion() {
    // Together with getMinorVersion this reports Servlet API 2.3.
    return 2;
}//eom

public int getMinorVersion() {
    return 3;
}//eom

public Set getResourcePaths(String pathpart) {
    return null;
}//eom

public URL getResource(String path) {
    return null;
}//eom

public InputStream getResourceAsStream(String path) {
    return null;
}//eom

public RequestDispatcher getRequestDispatcher(String path) {
   try {
      log("getRequestDispatcher() path: " + path);
      // Each call gets a dispatcher of its own, so one obtained earlier keeps its path.
      MyRequestDispatcher rd = new MyRequestDispatcher(this);
      rd.setPath(path);
      return rd;
   }
   catch(Exception ex) {
      ide.log("HS : getRequestDispatcher()", ex);
      return null;
   }
}//eom

public RequestDispatcher getNamedDispatcher(String name) {
    return null;
}//eom

public Enumeration getServletNames() {
    // Always empty, even when servlets are cached.
    return new Hashtable().elements();
}//eom

public void log(String s, Throwable t) {
    log(s + "\n" + t.toString() + "\n\n");
}//eom

public String getInitParameter(String name) {
    return null;
}//eom

public Enumeration getInitParameterNames() {
    // There are no init parameters, so the enumeration is empty.
    return new Hashtable().elements();
}//eom

public Enumeration getAttributeNames() {
   try {
      // Same enumeration as keys().
      return attributes.keys();
   }
   catch(Exception ex) {
      ide.log("HS : getAttributeNames()", ex);
      return null;
   }
}//eom

public void removeAttribute(String name) {
   try {
      Object o = attributes.remove(name);
      if(o==null)
         log("Removing attribute " + name + " : null.");
      else
         log("Removing attribute " + name + " : " + o.toString() + ".");
   }
   catch(Exception ex) {
      ide.log("HS : removeAttribute()", ex);
   }
}//eom

public String getServletContextName() {
    return "";
}//eom

public String getServletName() {
    return null;
}//eom

public ServletContext getServletContext() {
    return this;
}//eom

}//eoc
