/*
 * Embeds an applet in a Swing panel for testing, acting as both its AppletStub and its
 * AppletContext. load reads an HTML file and cuts out the first applet element. It takes code,
 * codebase, width and height from that element and passes them to loadApplet. loadApplet builds a
 * fresh URLClassLoader over the code base, codebase directory and archives, instantiates the
 * class, attaches this panel as its stub and calls init by reflection. The Start, Stop and Reload
 * buttons drive start, stop and destroy-then-load through actionPerformed, and the running flag
 * guards against repeated lifecycle calls. Failures either show a modal dialog or, through
 * handleError, print a stack trace and end the process.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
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

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/** Hosts applet for testing */
public class AppletPanel extends TexturedPanel implements AppletStub, ActionListener, AppletContext
{
   /**
    * Applet size in pixels, set from the tag's width and height in load and applied in loadApplet;
    * a tag without them keeps the current values, which are 30 by 30 before the first load.
    */
   private  int        margin           =  15,
                       width            =  30
   ,       height           =  30,
                       minWidth         =  30,
                       minHeight        =  30;

   BorderLayout        layout;
   String              appletCode       =  "";
   JPanel              appletPanel;
   TexturedPanel       contentPanel;
   int                 pendingCount;
   String              codeName, archiveName;
   JTextField          statusField;
   String            baseName         =  "";

   URL                 documentBase     =  null,
   codeBase         =  null;
   URLClassLoader      loader;
   Applet              applet;

   /**
    * htmlSource holds the whole applet element from '<applet' to its end, so getParameter can
    * search its param tags on demand.
    */
   String              htmlSource       =  "", lastArchive    =  "";
   Object              appletInstance   =  null;
   Class               appletClass;
   /**
    * Backs isActive and keeps start and stop from invoking the applet's method twice in a row.
    */
   boolean             running          =  false;
   JButton             loadButton, startButton, stopButton,
                                           reloadButton,  closeButton;
   String              currentSource    =  "";
   String              statusText       =  "";
  String              lastTag          =  "";
   /**
    * loadApplet returns before adding the applet to the panel when this is zero or more; load sets
    * it to -1 first.
    */
   int                 state            =  -1;
   int                 widthHint, heightHint;
   /**
    * Fires 500 ms after it is started; actionPerformed stops it on that first event, so each start
    * gives one revalidate and repaint.
    */
   Timer               repaintTimer  =  new Timer(500, this);
   String              lastCodeBase = "", codeBaseDir = "", extraParam = "";
   /**
    * Arguments of the last load call, kept so Reload can repeat it; htmlPath also anchors a
    * relative codebase directory.
    */
   String              htmlPath, codeBasePath, archiveParam, archivePath;
   JLabel              titleLabel;
   JFrame              ownerFrame;

/** Constructor */
public AppletPanel(String path, JFrame ownerFrame, String title) {
baseName = path;
this.ownerFrame = ownerFrame;
   CompoundBorder externalBorder = new CompoundBorder(
                                new EmptyBorder(5,5,5,5),  new EtchedBorder());
CompoundBorder externalBorder2 = new CompoundBorder(
                                           externalBorder, new EmptyBorder(10,10,10,10));
// The border is 5 px of empty space, an etched line, then 10 px of empty padding inside it.
setBorder(externalBorder2);
   setLayout(new BorderLayout());

   contentPanel = new TexturedPanel();
   contentPanel.setLayout(new BorderLayout());
   add("Center",contentPanel);

   Container bottomPanel = new TexturedPanel();

   Insets insets = new Insets(2,2,2,2);
   JComponent statusLabel  = new JLabel("Status: ");
   statusLabel.setForeground(Color.black);
   statusLabel.setOpaque(false);
   statusField = new JTextField(8);
   statusField.setText("Initialised.");
   statusField.setEditable(false);
   statusField.setBackground(Color.white);
   statusField.setForeground(Color.blue.darker());
   statusField.setFont(new Font("Dialog", Font.BOLD, 13));
   bottomPanel.add(statusLabel);
   bottomPanel.add(statusField);
   bottomPanel.add(new JLabel("      "));
   startButton = new JButton("Start");
      startButton.setBackground(new Color(211,197,211));
   startButton.setMargin(insets);
   startButton.setIcon(loadIcon("play.gif"));
   startButton.addActionListener(this);
   // Start, Stop and Reload stay disabled until loadApplet and initApplet enable them for a loaded
   // applet.
   startButton.setEnabled(false);
   bottomPanel.add(startButton);
   bottomPanel.add(new JLabel("  "));
   stopButton = new JButton("Stop");
      stopButton.setBackground(new Color(211,197,211));
   stopButton.setMargin(insets);
   stopButton.setIcon(loadIcon("stop.gif"));
   stopButton.addActionListener(this);
   stopButton.setEnabled(false);
   bottomPanel.add(stopButton);
   bottomPanel.add(new JLabel("    "));
   reloadButton = new JButton("Reload");
      reloadButton.setBackground(new Color(211,197,211));
   reloadButton.setMargin(insets);
   reloadButton.setIcon(loadIcon("play.gif"));
   reloadButton.addActionListener(this);
   reloadButton.setEnabled(false);
   bottomPanel.add(reloadButton);

   closeButton = new JButton("Close");
   closeButton.setForeground(Color.blue.darker());
   closeButton.setMargin(insets);
   closeButton.setToolTipText(" Close this AppletRunner ");
   closeButton.addActionListener(this);
   bottomPanel.add(new JLabel("      "));
   bottomPanel.add(closeButton);
   add("South", bottomPanel);
   titleLabel = new JLabel("    " + title);
   titleLabel.setOpaque(false);
   Font titleFont = new Font("Dialog", Font.BOLD, 13);
   titleLabel.setFont(titleFont);
   titleLabel.setForeground(Color.black);
Container topPanel   = new TexturedPanel();
topPanel.setLayout(new GridLayout(2,1));
JComponent pad  = new JLabel(" ");
pad.setOpaque(false);
topPanel.add(titleLabel);
topPanel.add(pad);
   add("North", topPanel);
   Container leftPanel = new TexturedPanel();
   leftPanel.add(new JLabel(" "));
   add("West",leftPanel);
   Container rightPanel = new TexturedPanel();
   rightPanel.add(new JLabel(" "));
   add("East",rightPanel);
}   // end of method


/** Respond to GUI buttons*/
public void actionPerformed(ActionEvent ae) {
try {
   // Timer events are handled apart from button commands and return early, since they carry no
   // button command.
   if (ae.getSource() == repaintTimer) {
      try {
         repaintTimer.stop();
         validate();
         if (appletPanel != null)
         appletPanel.repaint();
         repaint();
      } catch (Exception ex) {}
      return;
   }


// A JButton's action command defaults to its label, so the comparisons below match the button
// texts.
String command = ae.getActionCommand();
if (command == null) command = "";
   if (command.equals("Close")) {
   try {
   // Climbs the parent chain to the nearest JFrame and hides it; with no frame ancestor the call
   // on null throws inside the try, and the process still exits below.
   Container topLevelAncestor = this;
   while (true) {
   if (topLevelAncestor== null)
        break;
   if (topLevelAncestor instanceof JFrame)
            break;
   topLevelAncestor= topLevelAncestor.getParent();
    }   // end of while
   ((JFrame)topLevelAncestor).setVisible(false); topLevelAncestor = null;
    } catch (Exception exx) {};
   System.exit(0);
   return;
   }

   if (command.equals("Start")) {
      start();
      stopButton.setEnabled(true);
      startButton.setEnabled(false);
   }
   if (command.equals("Stop")) {
      stop();
      startButton.setEnabled(true);
      stopButton.setEnabled(false);
   }
   // Reload tears down the current instance and repeats load with the saved arguments, which
   // builds a new class loader, so changed classes are read again.
   if (command.equals("Reload")) {
          destroy();
          load(htmlPath, codeBasePath, archiveParam, archivePath);
   }
} catch (Exception e2) {}
}  // end of method

/** Get attribute for processing HTML */
private static String getAttribute(String source, String exp)
{
   // Looks up an attribute or param value in a tag string, ignoring case, and returns "" when it
   // is absent or on any exception; exp is lowercased and stripped of surrounding quotes first.
   String srcTmp = source.toLowerCase();
   try {exp = exp.toLowerCase(); } catch (Exception ex) {};
   String results = "";
   try {
   int pos = -1;
   exp = exp.trim();
   if (exp.startsWith("\"")) exp = exp.substring(1,exp.length()).trim();
    if (exp.startsWith("\'")) exp = exp.substring(1,exp.length()).trim();
   if (exp.endsWith("\"")) exp = exp.substring(0,exp.length()-1).trim();
   if (exp.endsWith("\'")) exp = exp.substring(0,exp.length()-1).trim();


// Removes spaces after each '=' and, in the next loop, before it, so 'width = 300' becomes
// 'width=300' and the searches below need to handle only one form.
pos = 0;
while (pos >= 0) {
pos = source.indexOf("= ");
if (pos >= 0) {
String part1 = source.substring(0,pos+1).trim();
String part2 = source.substring(pos+1,source.length()).trim();
source = part1 + part2;
}
}   // end of while

pos = 0;
while (pos >= 0) {
pos = source.indexOf(" =");
if (pos >= 0) {
String part1 = source.substring(0,pos).trim();
String part2 = source.substring(pos,source.length()).trim();
source = part1 + part2;
}
}   // end of while
srcTmp = source.toLowerCase();

   // A general name is searched as '=name', which finds a param tag's name attribute. After
   // normalising, <param name="speed" value="5"> matches at '="speed', and the text up to '>' is
   // '"speed" value="5"'. Stripping the quotes and taking what follows the inner '=' yields 5.
   int posEq = srcTmp.indexOf("=" + exp);
   if (posEq < 0) posEq = srcTmp.indexOf("=\'" + exp);
   if (posEq < 0) posEq = srcTmp.indexOf("=\"" + exp);
   // The four applet attributes are found by their own name instead, then by the next '='; code is
   // searched as 'code=' so it is not matched inside 'codebase'.
   if (exp.equals("code")) posEq = srcTmp.indexOf("code=");
   if (exp.equals("codebase")) posEq = srcTmp.indexOf("codebase");
   if (exp.equals("width")) posEq = srcTmp.indexOf("width");
   if (exp.equals("height")) posEq = srcTmp.indexOf("height");

   if (exp.equals("code") && posEq >= 0) posEq = srcTmp.indexOf("=", posEq);
   if (exp.equals("codebase") && posEq >= 0) posEq = srcTmp.indexOf("=", posEq);
   if (exp.equals("width") && posEq >= 0) posEq = srcTmp.indexOf("=", posEq);
   if (exp.equals("height") && posEq >= 0) posEq = srcTmp.indexOf("=", posEq);


     if (posEq >= 0) {
  // Positions found in the lowercased copy are used on the original text, so the value keeps its
  // case; with no later '>' the substring throws and the method returns "".
  int posGT = srcTmp.indexOf(">", posEq);
   String subSource = source.substring(posEq+1,posGT);
   subSource = subSource.trim();
// these attributes end at the first space
if (exp.equals("code") || exp.equals("codebase") || exp.equals("width") || exp.equals("height")) {
int pos2 = subSource.indexOf(" ");
if (pos2 > 0) { subSource = subSource.substring(0,pos2).trim(); }
}

   String tmp = subSource.trim();


   // Strips one leading quote, a trailing '>' or '/', and one trailing quote, so code="A.class"/
   // and code='A.class' both give A.class.
   if (tmp.startsWith("\'")) tmp = tmp.substring(1,tmp.length()).trim();
   if (tmp.startsWith("\"")) tmp = tmp.substring(1,tmp.length()).trim();

   if (tmp.endsWith(">")) tmp = tmp.substring(0,tmp.length()-1).trim();
   if (tmp.endsWith("/")) tmp = tmp.substring(0,tmp.length()-1).trim();

   if (tmp.endsWith("\'")) tmp = tmp.substring(0,tmp.length()-1).trim();
   if (tmp.endsWith("\"")) tmp = tmp.substring(0,tmp.length()-1).trim();

// might be thing = "value"
   int posEq2 = tmp.indexOf("=");
   // An '=' still present means the match was a name attribute, so only the text after it is the
   // value.
   if (posEq2 > 0) {
   tmp = tmp.substring(posEq2+1, tmp.length()).trim();
   if (tmp.startsWith("\"")) tmp = tmp.substring(1,tmp.length()).trim();
   if (tmp.startsWith("\'")) tmp = tmp.substring(1,tmp.length()).trim();
   if (tmp.endsWith("\"")) tmp = tmp.substring(0,tmp.length()-1).trim();
   if (tmp.endsWith("\'")) tmp = tmp.substring(0,tmp.length()-1).trim();
   }   // end of if (posEq)

   results = tmp;
   }
  } catch (Exception e) { return ""; };
   return results.trim();
}  // end of method


// replace each tag starting with startTag, up to its '>', by endTag
private String replaceTag(String baseSource, String startTag, String endTag)
{
try {
int pos = 0;
int count = 0;
// A match at index 0, or one with no '>' after it, leaves the text unchanged and is found again on
// the next pass, so in that case the 10000-pass cap is what ends the loop.
while (pos >= 0 && count < 10000) {
pos = baseSource.indexOf(startTag);
  count++;
  if (pos > 0) {
  int endPAR = baseSource.indexOf(">", pos);
  if (endPAR > pos) {
  String part1 = baseSource.substring(0,pos);
  String part2 = baseSource.substring(endPAR+1,baseSource.length());
  baseSource = part1 + endTag + part2;
  }   // end of if
  }   // end of if
}   // end of while

} catch(Exception e) {}
return baseSource;
}   // end of method

/** Load the applet class from the code base and archives */
private boolean loadApplet(String stCode, String archiveList) {
try {
if (stCode == null || stCode.trim().length() == 0) {
showError("code=\'...\' tag not found.");
return false;
}   // end of if

      // Turns a path or file name into a binary class name: 'pkg/Foo.class' or 'pkg\Foo.class'
      // becomes 'pkg.Foo'.
      String stFile = stCode.trim().replace('\\','/').replace('/','.');
if (stFile.toLowerCase().endsWith(".class")) {
stFile = stFile.substring(0,stFile.length()-6);
}
   try {
// extra archives
int count = 0;
// count sizes the URL array: one slot for the codebase directory when the tag gave one, plus one
// per archive; firstArchive is where the archives start after urls[0] and that optional slot.
if (codeBaseDir.length() > 0)
count++;
int firstArchive = count;
   Vector archives = new Vector();
try {
if (archiveList.trim().length() > 0) {
   // Archives are split on the platform path separator and on ';', and empty entries are skipped.
   // For example, 'a.jar;b.jar' with codebase 'classes' gives urls of the code base, the classes
   // directory, a.jar and b.jar.
   StringTokenizer st = new StringTokenizer(archiveList.trim(),File.pathSeparator + ";",false);
while (st.hasMoreTokens() == true) {
String entryX = st.nextToken().trim();
if (entryX.length() > 0) {
archives.addElement(entryX);
count++;
}
}   // end of while
}   // end of if
} catch (Exception els) {}

URL[] urls = new URL[1+count];
   urls[0] = codeBase;
try {
if (codeBaseDir.length() > 0) {
   File cbf = new File(codeBaseDir.trim());
   // A relative codebase directory is resolved from the HTML file's folder, not from the working
   // directory.
   if (!cbf.isAbsolute()) cbf = new File(new File(htmlPath).getParentFile(), codeBaseDir.trim());
   urls[1] = cbf.toURL();
}
} catch (Exception ess) {}
try {
for (int kk=0; kk < archives.size(); kk++) {
String archn = ""+archives.elementAt(kk);
   urls[kk+1+firstArchive] = new File(archn).toURL();
}
} catch (Exception jk) {}

   // The previous applet is destroyed and its loader closed before new ones replace the fields.
   destroy();
   appletClass = null;
   appletInstance = null;
   applet = null;
   loader = null;

   if (appletPanel != null) {
      appletPanel.removeAll();appletPanel = null;
   }
   appletPanel = new JPanel();
   // The platform parent means applet classes resolve only from these URLs and the Java platform,
   // never from the host's own class path. A fresh loader on each load lets Reload pick up
   // recompiled classes.
   loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
   try {
   appletClass = loader.loadClass(stFile);
   } catch (java.lang.Throwable t) {
   showError("Cannot locate class : " + stFile);
   return false;
   }
   // newInstance needs a public no-argument constructor, and the cast needs a subclass of Applet;
   // otherwise the exception reaches handleError below.
   appletInstance = appletClass.newInstance();
   applet = (Applet)appletInstance;
   ((Applet)appletInstance).setSize(width, height);
   ((Applet)appletInstance).resize(width, height);
   if (state >= 0) return false;

   ((Applet)appletInstance).resize(width, height);
   ((Applet)appletInstance).setSize(width, height);

   layout = null;
   layout = new BorderLayout();
   appletPanel.setLayout(layout);
   appletPanel.add("Center", (Applet)appletInstance);
   appletPanel.setPreferredSize(new Dimension(width, height));
   appletPanel.setMinimumSize(new Dimension(width, height));
   appletPanel.setMaximumSize(new Dimension(width, height));
   appletPanel.setSize(width, height);
   startButton.setEnabled(true);
   stopButton.setEnabled(false);

   ((Applet)appletInstance).setStub(this);
   // init runs with this panel already set as the stub, so calls such as getParameter and
   // getCodeBase work inside it.
   if (initApplet() == false)  return false;

    appletPanel.repaint();
   ((Applet)appletInstance).repaint();
   ((Applet)appletInstance).requestFocus();

   return true;
   } catch (Exception e) {
      handleError(e);
   }
} catch (Exception e) {
   showError("Problem interpreting HTML.");
}
   return false;
}  // end of method


/** Stop applet*/
public void stop() {
// Invokes the applet's public stop() by reflection only while running, clearing running first and
// showing Stopped.; any failure goes to handleError, which ends the process.
try {
   if (appletInstance != null) {
      Applet myApplet = (Applet)appletInstance;
      if (running == true) {
         running = false;
         Class[] cc = new Class[0]; Object[] obj = new Object[0];
         Method m = appletClass.getMethod("stop", cc);
         m.invoke(appletInstance, obj); m = null; obj = null; cc = null;
         statusField.setText("Stopped.");
      }

   }


} catch(Exception e) {
   handleError(e);
}
}  // end of method


/** Destroy applet */
public void destroy() {
// Stops a running applet, calls its destroy(), detaches the stub, then closes the class loader;
// exceptions are swallowed so callers such as load carry on.
try {
   if (appletInstance != null) {
      Applet myApplet = (Applet)appletInstance;
      // Applet.isActive asks its stub, so this reads this panel's running flag.
      if (myApplet.isActive()) stop();

         Class[] cc = new Class[0]; Object[] obj = new Object[0];
         // getMethod finds destroy whether the applet class declares it or inherits it from Applet.
         // An exception thrown by it skips the rest of this block, including clearing the stub.
         Method m = appletClass.getMethod("destroy", cc);
         m.invoke(appletInstance, obj);
         m = null; obj = null; cc = null;

      myApplet.setStub(null);
      myApplet = null;

   }   // end of if


   appletInstance = null;
   // Closing releases the old loader's open archive files before a new loader is made.
   if (loader != null) loader.close();
   loader = null;

} catch(Exception e) {}
}  // end of method


/** Init applet */
public boolean initApplet() {

// Returns true once init() has run and the Stop and Reload buttons are enabled; it returns false
// when there is no instance, or when init threw, after handleError has run.
try {
   if (appletInstance != null) {
      Applet myApplet = (Applet)appletInstance;

   Class[] cc = new Class[0]; Object[] obj = new Object[0];
   Method m = appletClass.getMethod("init", cc);
   m.invoke(appletInstance, obj); m = null; obj = null; cc = null;
      stopButton.setEnabled(true);
      reloadButton.setEnabled(true);
      ((Applet)appletInstance).repaint();
      ((Applet)appletInstance).requestFocus();
      return true;
   }
} catch(Exception e) {
   handleError(e);
}
   return false;
}  // end of method

/** Start applet */
public void start() {
// Mirror of stop: sets running, invokes start() by reflection, shows Active ... and swaps which of
// Start and Stop is enabled.
try {
   if (appletInstance != null) {
      Applet myApplet = (Applet)appletInstance;
      if (running == false) {
         running = true;
    Class[] cc = new Class[0]; Object[] obj = new Object[0];
    Method m = appletClass.getMethod("start", cc);
    m.invoke(appletInstance, obj); m = null; obj = null; cc = null;
         statusField.setText("Active ...");
      startButton.setEnabled(false);
      stopButton.setEnabled(true);
         ((Applet)appletInstance).repaint();
         ((Applet)appletInstance).requestFocus();
      }

   }
} catch(Exception e) {
handleError(e);
}
}  // end of method


/** Load applet*/
public boolean load(String baseStr, String codeBase, String archiveLine, String archivePath) {
// The arguments are saved first; Reload calls load again with these fields.
htmlPath = baseStr;
codeBasePath = codeBase;
archiveParam = archiveLine;
this.archivePath = archivePath;
boolean changedArchiveLine = true;
currentSource = baseStr;
extraParam = archiveLine;
try {
// The code base argument is a file path turned into a file URL; it becomes urls[0] of the class
// loader and is what getCodeBase returns.
this.codeBase = new File(codeBase).toURL();
} catch (Exception hj) {
showError("Codebase error");
return false;
}   // end of catch

   try {
      // Any running applet is stopped and destroyed before the new file is read.
      try { stop(); destroy(); } catch (Exception ex) {}
      state = -1;
  try {
  baseStr = baseStr.replace('\\','/');
   // documentBase is the folder holding the HTML file: for 'web/test.html' it is the URL of 'web'.
   // A path with no slash leaves the previous value.
   int posZ = baseStr.lastIndexOf("/");
   if (posZ >= 0) {
   documentBase = new File(baseStr.substring(0,posZ)).toURL();
   }
  } catch(Exception jkk) {}
   String baseSource = readHtmlFile(baseStr);

      if (baseSource.length() <= 0) {
         showError("Error interpreting file\n" + baseStr);
         return false;
      }

int posApplet = -1;
int posAppletEndA  = -1;


String baseSourceX = baseSource.toLowerCase();
// Tag positions come from a lowercased copy, so <APPLET> and </Applet> are found too. The
// '/applet>' end is moved past its 8 characters and '/>' past its 2, so both mark the first index
// after the element.
posApplet = baseSourceX.indexOf("<applet");
  posAppletEndA = baseSourceX.indexOf("/applet>", posApplet);
  if (posAppletEndA > 0) posAppletEndA = posAppletEndA+8;
int posAppletEndB = baseSourceX.indexOf("/>", posApplet);
if (posAppletEndB > 0) posAppletEndB = posAppletEndB+2;
// a self-closing tag is used when there is no end tag
if (posAppletEndB > posApplet && posAppletEndA < 0)
posAppletEndA = posAppletEndB;

   // With neither end found, the rest of the file is taken as the element once the error dialog is
   // closed; a missing '<applet' still fails below. When both forms exist, the end tag wins.
   if (posAppletEndA < 0) {
   showError("Applet tag has no end tag.");
   posAppletEndA = baseSource.length();
   }   // end of if
   if (posApplet < 0 || posAppletEndA <= posApplet) {
      showError("Applet tag or end tag not found.");
      return false;
   }

   String fullSource = baseSource;
   baseSource = fullSource.substring(0,posApplet);

baseSource = "";
if (posAppletEndA < fullSource.length()) {
   fullSource.substring(posAppletEndA, fullSource.length());
}   // end of if
   // appletHead runs from '<applet' through its end, param tags included, and is what getAttribute
   // and getParameter search.
   String appletHead = fullSource.substring(posApplet, posAppletEndA);
htmlSource = appletHead;
appletCode = getAttribute(appletHead, "code");
codeBaseDir = getAttribute(appletHead, "codebase");

   // Width and height that are not integers fall back to 600 by 400; absent ones leave the fields
   // unchanged.
   String WIDTH = "600", HEIGHT = "400";
 try {
 String xtmp = getAttribute(appletHead, "width");
 String ytmp = getAttribute(appletHead, "height");
 if (xtmp.length() > 0)
 width = (new Integer(xtmp));
 if (ytmp.length() > 0)
 height = (new Integer(ytmp));
 } catch (Exception egg) { width = 600; height = 400; WIDTH = "600"; HEIGHT = "400";};

   if (loadApplet(appletCode, archivePath) == false) {
      return false;
   }

   // The new applet panel replaces whatever the content area held, and PanelStarter is then run on
   // the Swing event thread after this call returns true.
   contentPanel.removeAll();

   contentPanel.add("Center", appletPanel);

  SwingUtilities.invokeLater(new PanelStarter(this));


      return true;
   } catch (Exception e) {
      showError("Error interpreting file\n" + baseStr);
      return false;
   }
}  // end of method


/** Error dealing with applet*/
public void handleError(Exception e) {
// Tears down the applet and its panel, prints the exception's stack trace to standard output, then
// exits the JVM with status 0, so an applet failure ends the whole program.
try {
try {
   if (appletInstance != null) {
      stop();
      destroy();
      appletInstance = null;
   }
} catch (Exception exx) {}
 try {
 contentPanel.removeAll();
 appletPanel = null;
 } catch(Exception exx2) {}

 String errorType = e.toString();

   try {
   if (errorType.endsWith("InvocationTargetException") == true) {
      String errorBad = ((InvocationTargetException)e).getTargetException().toString();
   }
   } catch (Exception eg) {}

  String maxError="";
  try {

  // The stack trace is gathered into a string through a PrintWriter over a StringWriter so it can
  // be printed in one call.
  StringWriter stringWriter = new StringWriter();
  PrintWriter printWriter = new PrintWriter(stringWriter);
  e.printStackTrace(printWriter);
  maxError = stringWriter.toString();
   stringWriter = null;
  printWriter = null;

  } catch (Exception err) {}
 System.out.println(maxError ); 
 System.exit(0);
} catch (Exception e2) {}
}  // end of method


/** Read an HTML file*/
public String readHtmlFile(String stFile) {
   // Returns the file's non-empty lines, each followed by '\n', read with the platform's default
   // charset; an unreadable or empty file gives "" after an error dialog.
   String results = "";
try {

try {
stFile = stFile.replace('\\','/');
BufferedReader br = new BufferedReader(
new InputStreamReader( new FileInputStream(stFile)));
String xline = "";
while (xline != null) {
xline = br.readLine();
if (xline != null && xline.length() > 0) {
results = results + xline + "\n";
}
}   // end of while
br.close(); br= null;
} catch (Exception ex) {}

   if (results.length() <= 0) {
      showError("Cannot read HTML file:\n" + stFile);
   }
// delete any META sections
try {
// Removes up to five '<meta ' tags, each through its next '>', one per pass; since the test is
// pos44 > 0, a tag at index 0 stays.
int maxCount = 5;
int count = 0;
while (count < maxCount) {
int pos44 = results.toLowerCase().indexOf("<meta ");
if (pos44 > 0) {
int pos45 = results.indexOf(">", pos44);
String stL = results.substring(0,pos44);
String stR = results.substring(pos45+1, results.length());
results = stL + stR;
}   // end of if
count++;
}   // end of while
 } catch (Exception ey) {}
} catch (Exception exy) {}
   return results;
}  // end of method

/** Resize applet*/
public void appletResize(int width, int height) {
   // Stub callback from Applet.resize; it sizes the applet and its panel together. Before an
   // applet is loaded, the null field throws inside the try and nothing changes.
   try {
   applet.setSize(width, height);
appletPanel.setSize(width, height);
   } catch (Exception ex) {};
}  // end of method


/** Context of the hosted applet*/
public AppletContext getAppletContext() {
return this;
}

/** Context URL*/
public URL getCodeBase() {
  return codeBase;
}

/** Context Document*/
public URL getDocumentBase() {
  return this.documentBase;
}

/** Whether the applet is running*/
public boolean isActive() {
  return running;
}

/** Get a parameter*/
public String getParameter(String name) {
// Searches the stored applet element with getAttribute and returns null instead of an empty
// string, so an absent or empty parameter reads as missing; the names code, codebase, width and
// height resolve to the applet tag's own attributes.
String results = "";
try {
String tmp = getAttribute(this.htmlSource, name);
if (tmp == null) tmp = "";
tmp = tmp.trim();
results = tmp;
} catch (Exception e) {}
if (results.trim().length() == 0) return null;
return results.trim();
}

/** Context getApplet */
public Applet getApplet(String appletName) {
// Only one applet is hosted, so a lookup by name finds none and getApplets below is empty.
return null;
}

/** Context getApplets */
public Enumeration getApplets() {
Vector vector = new Vector();
return vector.elements();
}


/** Context getAudioClip */
public AudioClip getAudioClip(URL url) { return null; }

/** Context getImage */
public Image getImage(URL url) {
   // ImageIcon loads the image fully before returning, so getImage blocks on the URL here.
   ImageIcon imageIcon = new ImageIcon(url);
   return imageIcon.getImage();

}

/** Context showDocument */
public void showDocument(URL url) { return; }

/** Context showDocument */
public void showDocument(URL url1, String str) { return; }

/** Context showStatus */
public void showStatus(String str) { return; }

/** Context setStream */
public void setStream(String _name, InputStream _stream) { return; }

/** Context getStream */
public InputStream getStream(String _name) { return null; }

/** Context getStreamKeys */
public Iterator getStreamKeys() { return null; }


/** Load an Icon */
public ImageIcon loadIcon(String path) {
ImageIcon ic = null;
try {
   // A missing resource gives a null URL; the icon is then read from the file path.
   URL url = this.getClass().getResource(path);
   if (url != null) ic = new ImageIcon(url);
   // ImageIcon(path) does not return null, so the result is null only if an exception was thrown.
   if (ic == null) ic = new ImageIcon(path);
} catch (Exception ex) {}
return ic;
}

/** Show an error */
public void showError(String _myMessage) {
try {
   // The dialog is modal, so setVisible(true) below blocks the caller until it is closed, pausing
   // load or loadApplet at that point.
   JDialog prompDlg = new JDialog(ownerFrame, " AppletRunner", true);
   TexturedPanel mainPanelPR = new TexturedPanel();
   prompDlg.setContentPane(mainPanelPR);
   CompoundBorder externalBorder = new CompoundBorder(
                                new EmptyBorder(5,5,5,5),  new EtchedBorder());
externalBorder = new CompoundBorder(externalBorder, new EmptyBorder(10,10,10,10));
mainPanelPR.setBorder(externalBorder);

   JComponent localJlabel = new JLabel(_myMessage);
   localJlabel.setFont(new Font("Dialog",Font.BOLD,13));
   localJlabel.setForeground(Color.black);
   localJlabel.setOpaque(false);
   mainPanelPR.setLayout(new GridLayout(3,1));
   mainPanelPR.add(new JLabel(" "));

   TexturedPanel panel2 = new TexturedPanel();
   panel2.setLayout(new FlowLayout(FlowLayout.CENTER));
   panel2.add(localJlabel);
   mainPanelPR.add(panel2);

   AbstractButton button = new JButton("Close");
   button.addActionListener(new HideDialogListener(this, prompDlg));
   TexturedPanel panel3 = new TexturedPanel();
   panel3.setLayout(new FlowLayout(FlowLayout.CENTER));
   panel3.add(button);
   mainPanelPR.add(panel3);
   prompDlg.pack();
   // The packed size is clamped to 300–800 by 200–600 and centred: a 250 by 120 pack becomes 300
   // by 200, placed at (810, 440) on a 1920 by 1080 screen.
   int maxX = prompDlg.getSize().width;
   int maxY = prompDlg.getSize().height;
if (maxX > 800) maxX = 800;
if (maxY > 600) maxY = 600;
if (maxX < 300) maxX = 300;
if (maxY < 200) maxY = 200;

   prompDlg.setSize(maxX, maxY);
   Dimension whs = Toolkit.getDefaultToolkit().getScreenSize();
   int screenWidth = whs.width;
   int screenHeight = whs.height;
   int myX = (screenWidth-maxX)/2;
   int myY = (screenHeight-maxY)/2;
   prompDlg.setLocation(myX, myY);
   prompDlg.setVisible(true);
   mainPanelPR = null;
   prompDlg = null;
}  // end try (modal dialog)
catch (Exception promptException) { }
}  // end of method


}  // end of class
