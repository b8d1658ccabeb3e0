/*
 * Loads one applet described by an HTML file into a Swing panel and runs it, with this panel
 * acting as the applet's stub and context. go reads the file, cuts out the first applet element
 * and uses getParam to take its code, codebase, width and height. addApplet then builds a
 * URLClassLoader with no parent over the codebase and any extra directories, creates the applet,
 * sets this panel as its stub and calls init by reflection. The Start, Stop and Reload buttons
 * drive the life-cycle calls through actionPerformed, and start, stop and the applet's own
 * isActive share the active flag. Errors before the applet is created show a modal warning, and
 * errors from its life-cycle calls print a stack trace and end the program.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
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

//===============================================================================
public class AppletRunner2 extends KPanel implements AppletStub, ActionListener, AppletContext
{

// ------------------------------------------------------------------------------
private int bSize = 15;        // Size of side border
/**
 * Both start at 30 (twice bSize). go overwrites them from the tag's width and height attributes,
 * and a tag without one keeps the previous value.
 */
private int width = bSize*2;   // Applet Width                                
private int height = bSize*2;  // Applet Height                               
//-------------------------------------------------------------------------------

private int xp = bSize*2;      // Screen position of runboard                 
private int yp = bSize*2;      // Screen position of runboard                 
BorderLayout borderLayout;     // Default border manager for panel            
String app = "";               // Active applet class name                   
JPanel appletPanel;            // Panel containing applet                    
KPanel mainPanel;              // Container for applet panel                  
int app_start;                 // Applet start index (unused)                
String statusText;             // Status field text                          
String statusText2;            // Second status text                         
JTextField statusField;        // Status ticker                              
String homePath = "";          // Pathname to home folder                    

URL documentBase = null;       // Document base of html from which we load
URL codeBase = null;           // Page codebase
URLClassLoader appletLoader;   // Loader for applet name and extra dirs       

Applet applet;                 // Active Applet object                       
/**
 * sorig holds the whole applet element text from "<applet" to its end tag, parameters included,
 * and getParameter searches it on every call.
 */
String sorig = "", s2orig = "";// Original html parameters                     
Object appletObject=null;      // Active applet object                        
Class appletClass;             // Active applet class                         
/**
 * Besides guarding start and stop against repeated calls, this is the value the applet sees from
 * its own isActive, because the stub's isActive returns it.
 */
boolean active = false;        // Applet active(non-epaused)                  
                                                                               
JButton startButtonUnused;     // Unused button                               
JButton startButton;           // Button to start                             
JButton stopButton;            // Button to stop                              
JButton reloadButton;          // Button to reload                            
JButton closeButton;           // Unused button                               
String current = "";           // Current html file name                      
String desc = "";              // Current description                         
String eFile = "";             // Current error info                          
int eLine = -1;                // Current error info                          

/**
 * Fires 500 ms after go starts it. actionPerformed stops it on its first firing, so each load gets
 * one delayed revalidate and repaint.
 */
Timer timer = new Timer (500, this); // Redraw timer
String extraClassDirUnused = ""; // Unused

/**
 * codeB comes from the codebase attribute. A relative codebase is resolved against the HTML file's
 * folder in addApplet.
 */
String codeB = "", pack = "";  // Codebase,package from invoking application
/**
 * go stores these four, and Reload passes them back to go unchanged.
 */
String htmlFile;               // Html file name                              
String codeBaseDir;            // Codebase directory                          
String packagePath;            // Package path
String extraClassPath;         // Extra class dirs separated by semicolons
int lastX, lastY;              // Unused position
JLabel title;
                                                                               
JFrame frame;                  // Parent frame
//===============================================================================
public AppletRunner2(String homePath,JFrame frame,String title0)
{                                                                              
 //------------------------------------------------------------------------------
 this.homePath = homePath; this.frame = frame;   
                                                                               
 // Nested borders give a 5 px outer gap, an etched line, and a 10 px inner gap around the whole
 // runner.
 CompoundBorder c1 = new CompoundBorder(new EmptyBorder(5,5,5,5), new EtchedBorder());
 setBorder( new CompoundBorder(c1, new EmptyBorder(10,10,10,10)) );            
                                                                               
 setLayout(new BorderLayout());                                              
 // Centre area. go empties it and puts the new appletPanel here after each successful load.
 mainPanel = new KPanel();
 mainPanel.setLayout(new BorderLayout());
 add("Center",mainPanel);                                 
                                                                               
 // South buttons etc.                                                         
 KPanel pl2 = new KPanel();                                                   
 Insets inp = new Insets(2,2,2,2);                                             
                                                                               
 JLabel labStat = new JLabel("Status: ");                                     
 labStat.setForeground(Color.black);                                           
 labStat.setOpaque(false);                                                     
 // Read-only field. start writes "Active ..." and stop writes "Stopped." here.
 statusField = new JTextField(8);                                 
 statusField.setText("Initialised.");
 statusField.setEditable(false);                                            
 statusField.setBackground(Color.white);                                       
 statusField.setForeground(Color.blue.darker());                               
 statusField.setFont(new Font("Dialog",Font.BOLD,13));                         
 pl2.add(labStat); pl2.add(statusField);pl2.add(new JLabel("      "));           
                                                                               
 startButton = new JButton("Start");                                          
 startButton.setBackground(new Color(211,197,211));                                         
 startButton.setMargin(inp);                                                   
 // g looks the image up next to this class first, then as a file path.
 startButton.setIcon(g("play.gif"));
 startButton.addActionListener(this);                                         
 // Disabled until addApplet has created an applet.
 startButton.setEnabled(false);                                                
 pl2.add(startButton);pl2.add(new JLabel("  "));                                 
                                                                               
 stopButton = new JButton("Stop");                                            
 stopButton.setBackground(new Color(211,197,211));                                         
 stopButton.setMargin(inp);                                                    
 stopButton.setIcon(g("stop.gif"));
 stopButton.addActionListener(this);                                          
 stopButton.setEnabled(false);                                                 
 pl2.add(stopButton);pl2.add(new JLabel("    "));                              
                                                                               
 reloadButton = new JButton("Reload");                                          
 reloadButton.setBackground(new Color(211,197,211));
 reloadButton.setMargin(inp);                                                  
 reloadButton.setIcon(g("play.gif"));
 reloadButton.addActionListener(this);                                        
 reloadButton.setEnabled(false);                                               
 pl2.add(reloadButton);                                                        
                                                                               
 // Its action command "Close" is handled in actionPerformed, which ends the program.
 JButton close = new JButton("Close");                                         
 close.setForeground(Color.blue.darker());                                     
 close.setMargin(inp);                                                         
 close.setToolTipText(" Close this AppletRunner ");                           
 close.addActionListener(this);                                                
 pl2.add(new JLabel("      "));
 pl2.add(close);                                                       
 add("South",pl2);                                                            
                                                                               
 title = new JLabel("    "+title0);
 title.setOpaque(false);
 Font f0 = new Font("Dialog",Font.BOLD,13);
 title.setFont(f0);
 title.setForeground(Color.black);                                            

 KPanel pn = new KPanel();
 // Two rows: the title on top and a blank label under it for spacing.
 pn.setLayout(new GridLayout(2,1));
 JLabel blank = new JLabel(" "); blank.setOpaque(false);
 pn.add(title); pn.add(blank);
 add("North",pn);
                                                                                
 // Single-space labels on the west and east act as side margins.
 KPanel pw = new KPanel(); pw.add(new JLabel(" ")); add("West",pw);
 KPanel pe = new KPanel(); pe.add(new JLabel(" ")); add("East",pe);            
                                                                               
}
//===============================================================================
public void actionPerformed(ActionEvent e)
{
 String lab = "";
 try
 {
  // Redraw timer
  if(e.getSource()==timer)
  {
   // The timer's event is handled here and returns early, so it is never compared with the button
   // commands.
   try{timer.stop();validate();if(appletPanel!=null)appletPanel.repaint();repaint();}
   catch(Exception ex){}
   return;
  }
                                                                               
  lab = e.getActionCommand();                                                  
  if(lab==null)lab="";                                                         
  // The label text is the action command, so these comparisons match the button captions exactly.
  if(lab.equals("Close"))
  {
   try{
    // Walks up the parent chain to the enclosing JFrame. If there is none, c ends as null and the
    // call throws, but the catch still lets the exit run.
    Container c = this;
    while(c!=null && !(c instanceof JFrame))c=c.getParent();
    c.setVisible(false);
    c=null;
   }catch(Exception ex){}
   // Closing ends the whole JVM, not only this panel.
   System.exit(0);
   return;
  }
                                                                               
  if (lab.equals("Start"))
  {                                                                            
   // start also sets both buttons itself, so these two lines repeat that state.
   start();                                                                    
   stopButton.setEnabled(true);                                                
   startButton.setEnabled(false);                                              
  }                                                                            
  if (lab.equals("Stop"))
  {                                                                            
   stop();                                                                     
   startButton.setEnabled(true);                                               
   stopButton.setEnabled(false);                                               
  }                                                                            
  if (lab.equals("Reload"))
  {                                                                            
   // The old applet is destroyed and its loader closed before go runs again. go re-reads the HTML
   // and builds a fresh loader, so class files changed on those paths are loaded anew.
   destroy();
   go(htmlFile,codeBaseDir,packagePath,extraClassPath);
  }
 }
 catch(Exception ex){}
}
//===============================================================================
private static String getParam(String s, String name)                        
//===============================================================================
{                                                                              
 // Searches the lowercased copy so for positions and takes the value text from s. Both strings are
 // edited in step below, so an index found in so stays valid in s.
 String so = s.toLowerCase(); try{name=name.toLowerCase();}catch(Exception ex){}
  String result = "";                                                          
 try
 {                                                                             
  int pos = -1;                                                                
  String parmName = name.trim();                                                 
  // Quotes around the requested name are dropped, so 'speed' and "speed" look up the same
  // parameter as speed.
  if(parmName.startsWith("\"")) parmName=parmName.substring(1,parmName.length()).trim();
  if(parmName.startsWith("'"))  parmName=parmName.substring(1,parmName.length()).trim();
  if(parmName.endsWith("\""))   parmName=parmName.substring(0,parmName.length()-1).trim();
  if(parmName.endsWith("'"))    parmName=parmName.substring(0,parmName.length()-1).trim();
  
  int p3 = 0;

  // Remove bad code="       x.class" white spaces after "="
  while(p3>=0)
  {
   // Joins "=" to the text after it, so code=   x.class becomes code=x.class. It works on any "=",
   // including one inside a value, so value="a = b" becomes value="a=b".
   p3 = so.indexOf("= ");
   if(p3>=0)
   {
    String s1 = so.substring(0,p3+1).trim();
    String s2 = so.substring(p3+1,so.length()).trim();
    so = s1+s2;
    // The same cut is applied to the original-case text so its indices stay aligned with so.
    s = s.substring(0,p3+1).trim()+s.substring(p3+1,s.length()).trim();
   }
  }

  // Remove white spaces before "="
  p3 = 0;
  while(p3>=0)
  {
   // Removes spaces before "=", so width =300 becomes width=300.
   p3 = so.indexOf(" =");
   if(p3>=0)
   {
    String s1 = so.substring(0,p3).trim();
    String s2 = so.substring(p3,so.length()).trim();
    so = s1+s2;
    s = s.substring(0,p3).trim()+s.substring(p3,s.length()).trim();
   }
  }

  // Find parameter name
  pos = indexOfName(so,"="+parmName);                                                  
  // For a param tag the name is found by the "=" in front of it. For <param name="speed"
  // value="5">, "=speed" fails and "=\"speed" matches at the "=" after name.
  if (pos<0) pos = indexOfName(so,"='"+parmName);                                  
  if (pos<0) pos = indexOfName(so,"=\""+parmName);                                  
  // The four attribute names are found by the first occurrence of the word followed by "=", then
  // by the "=" that follows it.
  if (parmName.equals("code")) pos=so.indexOf("code=");                                   
  if (parmName.equals("codebase")) pos=so.indexOf("codebase=");
  if (parmName.equals("width")) pos=so.indexOf("width=");
  if (parmName.equals("height")) pos=so.indexOf("height=");
  if (parmName.equals("code") && pos>=0) pos=so.indexOf("=",pos);                                   
  if (parmName.equals("codebase") && pos>=0) pos=so.indexOf("=",pos);
  if (parmName.equals("width") && pos>=0) pos=so.indexOf("=",pos);
  if (parmName.equals("height") && pos>=0) pos=so.indexOf("=",pos);
  
  // With no match the result is empty, and getParameter turns that into null. The value then runs
  // from just after the "=" to the next ">". If no ">" follows, substring throws and the catch
  // returns "".
  if (pos<0) return "";                                                        
                                                                               
  // Find parameter value
  result = s.substring(pos+1,so.indexOf(">",pos)).trim();                        
                                                                               
  // For cases of istead of class=xx or codebase=xx information follows first space
  if(parmName.equals("code")||parmName.equals("codebase")||parmName.equals("width")||parmName.equals("height"))
  {                           
   // Attributes of the applet element are cut at the first space. For code="Foo.class" width=300,
   // the text "\"Foo.class\" width=300" becomes "\"Foo.class\"", and after quote stripping it is
   // Foo.class.
   int pos1 = result.indexOf(" ");                                       
   if (pos1>0) result = result.substring(0,pos1).trim();
  }                                                                            

  result=result.trim();                                                        
  // Removes one leading and one trailing quote, a closing ">" and a trailing "/" of a self-closing
  // tag.
  if (result.startsWith("'")) result = result.substring(1,result.length()).trim();
  if (result.startsWith("\"")) result = result.substring(1,result.length()).trim();
  if (result.endsWith(">")) result = result.substring(0,result.length()-1).trim();
  if (result.endsWith("/")) result = result.substring(0,result.length()-1).trim();
  if (result.endsWith("'")) result = result.substring(0,result.length()-1).trim();
  if (result.endsWith("\"")) result = result.substring(0,result.length()-1).trim();
 
  // Code="..." ?
  int posq = result.indexOf("=");if(posq>0){String r1=result.substring(posq+1,result.length()).trim();
  // A param's text still holds the value attribute. From speed" value="5 the part after "=" is "5,
  // and stripping the quote leaves 5.
  if(r1.startsWith("\""))r1=r1.substring(1,r1.length()).trim(); if(r1.startsWith("'"))r1=r1.substring(1,r1.length()).trim();
  if(r1.endsWith("\""))r1=r1.substring(0,r1.length()-1).trim(); if(r1.endsWith("'"))r1=r1.substring(0,r1.length()-1).trim();
  result=r1;}
  
 }
 catch(Exception ex){return "";}
                                                                              
 // Any exception above gives "" instead of a partial value.
 return result.trim();                                                         
}
//===============================================================================
private static int indexOfName(String so, String key)
{
 // Skips matches where the name goes on, so a longer name that starts with it is not taken.
 int p = so.indexOf(key);
 // Skips a match whose next character is not a space, tab, line break, quote, ">" or "/", so key
 // "=size" does not match "=sizex". A match at the very end of the text is accepted.
 while (p>=0 && p+key.length()<so.length() && " \t\r\n'\">/".indexOf(so.charAt(p+key.length()))<0)
  p = so.indexOf(key,p+1);
 return p;
}
//===============================================================================
private String replaceTags(String m,String open,String close)
{//===============================================================================
 // Each pass replaces the text from the first open marker through the next ">" with close. The
 // 10000 cap bounds the passes, because a marker at index 0 or one with no ">" after it is left in
 // place and would be found again.
 try
 {                                                     
  int pos1 = 0, cnt=0;
  while (pos1>=0 && cnt<10000)
  {
   pos1 = m.indexOf(open);
   cnt++;
   if (pos1>0)
   {
    int pos2 = m.indexOf(">",pos1);
    if(pos2>pos1)
    {
     String g1 = m.substring(0,pos1);
     String g2 = m.substring(pos2+1,m.length());
     m = g1+close+g2;
    }
   }
  }
 }
 catch(Exception e){;}
 return m;
}
//===============================================================================
private boolean addApplet(String classFile, String extra)
{                                                          
 //---------------------------------------------------------------------------------
 // classFile: unprocessed complete name apbearing after code="xxx" in applet tag
 //            which may have extra portions after a space
 // extra: extra dir[s] separated by semicolon
 //--------------------------------------------------------------------------------- 
 try
 {
 // An empty or missing code value stops here with a warning, before any existing applet is torn
 // down.
 if (classFile==null || classFile.trim().length()<=0)
 { // No applet tag ntered
  warningMessage("code='...' tag not found.");return false;
 }

 String name = classFile.trim();
 // A path-style name becomes a class name: "pkg\\Foo.class" becomes pkg/Foo.class, then
 // pkg.Foo.class, and the suffix is dropped to give pkg.Foo.
 name = name.replace('\\','/');
 name = name.replace('/','.');                                                
 if (name.toLowerCase().endsWith(".class")) name=name.substring(0,name.length()-6);
 try
 {
  int toff = 0;
  // toff is 1 when a codebase attribute was given, reserving urls[1] for it. ext1 then also counts
  // each non-empty entry in extra.
  if (codeB.length()>0) toff = 1;                                 // Extra codebase
  int ext1 = toff;                                              // Number of extra classpaths
  Vector vec = new Vector();                                       // Check for extra dirs also
  try
  {
   if (extra.trim().length()>0)
   {
    StringTokenizer st = new StringTokenizer(extra.trim(),";",false); 
    while(st.hasMoreTokens()) 
    {
     String p = st.nextToken().trim();
     if (p.length()>0) {vec.addElement(p);ext1++;}
    }
   }
  }catch(Exception ex){}

  // Layout is codeBase at index 0, the codebase attribute's folder at 1 if present, then the extra
  // directories. With codeB="classes" and extra="a;b" the array has 4 entries: codeBase,
  // htmlDir/classes, a, b.
  URL urls[] = new URL[1+ext1];

  // Codebase, if conventional
  urls[0] = codeBase;
  // Extra codebase directory
  try{if (codeB.length()>0) {File cbf = new File(codeB.trim()); if (!cbf.isAbsolute()) cbf = new File(new File(htmlFile).getParentFile(), codeB.trim()); urls[1] = cbf.toURL();}}catch(Exception e){;}

  // Add extra dirs specified
  try{for (int k=0; k<vec.size(); k++)
  {
   String fk = vec.elementAt(k).toString();
   // Extra directories are resolved against the working directory, not the HTML folder.
   urls[k+1+toff] = new File(fk).toURL();
  }}catch(Exception ex){;}
  
  // Conventional clean up
  destroy();
  appletClass = null;
  appletObject=null;
  applet=null;
  appletLoader = null;
  if (appletPanel!=null) {appletPanel.removeAll();appletPanel=null;}

  // Load applet from location "name"
  appletPanel = new JPanel();
  // With a null parent, the applet's classes are searched only in these URLs, beyond what the
  // bootstrap loader supplies, so classes on this program's class path are not used.
  appletLoader = new URLClassLoader(urls,null); // No parent;
  try                                                                          
  {
   appletClass = appletLoader.loadClass(name);
  }
  catch(Throwable e)
  {
   warningMessage("Cannot locate class : "+name);
   return false;
  }
  // newInstance needs an accessible no-argument constructor, and the cast fails if the class is
  // not an Applet. Both errors go to chkException, which ends the program.
  appletObject=appletClass.newInstance();
  applet=(Applet)appletObject;
  ((Applet)appletObject).setSize(width,height);
  ((Applet)appletObject).resize(width,height);
  if (eLine>=0){;return false;}
  ((Applet)appletObject).resize(width,height);
  ((Applet)appletObject).setSize(width,height);
  borderLayout = null;
  borderLayout = new BorderLayout();
  appletPanel.setLayout(borderLayout);
  appletPanel.add("Center",(Applet)appletObject); 
  appletPanel.setPreferredSize(new Dimension(width,height));
  appletPanel.setMinimumSize(new Dimension(width,height));
  appletPanel.setMaximumSize(new Dimension(width,height));
  appletPanel.setSize(width,height);
  startButton.setEnabled(true);
  stopButton.setEnabled(false);
  ((Applet)appletObject).setStub(this);                                        
  // A false result from init means chkException has already run.
  if (!init()) return false;
  appletPanel.repaint();((Applet)appletObject).repaint();((Applet)appletObject).requestFocus();                                                 
  return true;                                                                
 }
 catch(Exception e)
 {
  chkException(e);
  return false;
 }
 }
 catch(Exception e)
 {
  warningMessage("Problem interpreting HTML.");return false;
 }
}
//==============================================================================
public void stop()
//==============================================================================
{
 try
 {
  // Does nothing unless an applet exists and is active, so pressing Stop twice calls the applet's
  // stop once.
  if (appletObject!=null)
  {
   Applet ao = (Applet)appletObject;
   if (active)
   {
    // The flag is cleared before the call, so an applet that throws in stop is still marked
    // inactive.
    active = false;                                                            
    Class[] mParmTypes = new Class [0];
    Object[] mParms = new Object [0];
    // Reflection on the loaded class reaches the applet's own override. An exception thrown inside
    // it arrives wrapped in an InvocationTargetException.
    Method m = appletClass.getMethod("stop",mParmTypes);
    m.invoke(appletObject,mParms); 
    statusField.setText("Stopped.");
   }                                                                           
  }
 }
 catch(Exception e)
 {
  chkException(e);
 }
}
//==============================================================================
public void destroy()                                                            
//==============================================================================
{                                                                                
 try 
 {                                                                             
  // The applet's destroy is called through reflection only when an applet exists. The loader is
  // closed and dropped either way.
  if (appletObject!=null) 
  {                                                                            
   Applet ao = (Applet)appletObject;                                           
   // The applet's isActive reads the active field through this stub, so stop runs here only after
   // start was called.
   if (ao.isActive()) stop();                                                  
   Class[]  mParmTypes = new Class [0];                                        
   Object[] mParms = new Object [0];                                           
   Method m = appletClass.getMethod("destroy",mParmTypes);            
   m.invoke(appletObject,mParms);                                              
   // Detaching the stub means any call the applet makes through it after destroy no longer reaches
   // this runner.
   ao.setStub(null);
   ao=null;
  }                                                                            
  appletObject=null;
  // Closing the loader releases the files and directories it opened, and a later load builds a new
  // one.
  if (appletLoader!=null) appletLoader.close();
  appletLoader=null;
 }
 catch(Exception e)
 {;}
}
//===============================================================================
public boolean init()
//===============================================================================
{                                                                      
 try
 {
  // Returns false with no applet. On success it also enables Stop and Reload, so after a load both
  // Start and Stop are enabled.
  if (appletObject==null) return false;
  Applet ao = (Applet)appletObject;
  Class[] mParmTypes = new Class [0];
  Object[] mParms = new Object [0];
  // Any failure inside the applet's init goes to chkException, which ends the program.
  Method m = appletClass.getMethod("init",mParmTypes);
  m.invoke(appletObject,mParms);
  stopButton.setEnabled(true);                                            
  reloadButton.setEnabled(true);                                            
  ((Applet)appletObject).repaint();((Applet)appletObject).requestFocus(); 
  return true;
 }
 catch(Exception e)
 {
  chkException(e);return false;
 }
}
//===============================================================================
public void start()
//===============================================================================
{                                                                              
 try
 {                                                                             
  if (appletObject!=null)
  {
   Applet ao = (Applet)appletObject;
   // Guarded by active, so repeated Start presses call the applet's start once.
   if (!active)
   {
    // Set before the call, so the applet sees itself as active during its own start.
    active = true;                                                             
    Class[]  mParmTypes = new Class [0];
    Object[] mParms = new Object [0];
    Method m = appletClass.getMethod("start",mParmTypes);
    m.invoke(appletObject,mParms);
    statusField.setText("Active ...");                                          
    stopButton.setEnabled(true);startButton.setEnabled(false);                
    ((Applet)appletObject).repaint();((Applet)appletObject).requestFocus();   
   }
  }
 }
 catch(Exception e)
 {
  chkException(e);
 }
} 
//==============================================================================
public boolean go(String htmlFile, String codeBaseDir, String packagePath, String extraClassPath)
//==============================================================================
{                                                                             
 // Kept for Reload, which calls go again with these same four values.
 this.htmlFile=htmlFile;
 this.codeBaseDir=codeBaseDir;
 this.packagePath=packagePath;
 this.extraClassPath=extraClassPath;
 
 int pos1 = 0, pos2 = 0, pos3 = 0;
 int toff = 1;
 current = htmlFile;
 pack = packagePath;
                                                                               
 // codeBase becomes urls[0] in addApplet and is what getCodeBase returns.
 try {codeBase=new File(codeBaseDir).toURL();}catch(Exception ex){warningMessage("Codebase error");return false;}
                                                                               
 try                                                                           
 {
  // Any running applet is stopped and destroyed before the file is read.
  try{stop(); destroy();}catch(Exception e){;}                                 
  eLine = -1;
  // documentBase is the folder holding the HTML file. With no "/" in the path it keeps its
  // previous value.
  try{htmlFile=htmlFile.replace('\\','/');int l1=htmlFile.lastIndexOf("/");if(l1>=0)documentBase=new File(htmlFile.substring(0,l1)).toURL();}catch(Exception ex){;}
  String html = quickRead(htmlFile); 
  if (html.length()>0) // Read successful
  {
   String hl = html.toLowerCase();
   // Only the first applet element is used. If there is none, pos1 is -1, the later searches start
   // from 0, and the pos1>=0 check below fails.
   pos1 = hl.indexOf("<applet");                                              
   pos2 = hl.indexOf("/applet>",pos1); if (pos2>0) pos2=pos2+8;                 
   pos3 = hl.indexOf("/>",pos1); if(pos3>0)pos3=pos3+2;                          
   // A self-closing tag is used only when no "</applet>" exists. When both exist, the end tag wins
   // even if a "/>" appears earlier.
   if(pos3>pos1&&pos2<0)pos2=pos3; 
   // With no end at all the element runs to the end of the file, so a warning shows but loading
   // goes on.
   if (pos2<0){warningMessage("Applet tag has no end tag.");pos2=html.length();}                                                                       
   if (pos1>=0 && pos2>pos1)
   {
    String g1 = html.substring(0,pos1);                                       
    String g1b = "";
    if (pos2<html.length()) g1b=html.substring(pos2,html.length());
    // g2 is the applet element from "<applet" through its end marker, and later parameter lookups
    // search it.
    String g2 = html.substring(pos1,pos2);
    sorig=g2;
    app = getParam(g2,"code");                                                
    codeB = getParam(g2,"codebase");                                          
    String ws="600", hs="400";
    try
    {
     ws = getParam(g2,"width");
     hs = getParam(g2,"height");
     // A value that is not a number, such as width="abc", throws and resets both sizes to 600 by
     // 400. A missing attribute leaves the current size.
     if(ws.length()>0) width=new Integer(ws);
     if(hs.length()>0) height=new Integer(hs);
    }catch(Exception e2){width=600;height=400;ws="600";hs="400";}
    // The extra class path comes from the caller, not from the HTML.
    boolean success = addApplet(app,extraClassPath);
    if(success)
    {                                                                         
     mainPanel.removeAll();
     mainPanel.add("Center",appletPanel);
     // Revalidation is posted to the event thread after the panel swap. The timer then repaints
     // again half a second later.
     SwingUtilities.invokeLater(new Runnable()
     {public void run()
      {
       try{validate();timer.start();}catch(Exception e){;}
      }
     });
     return true;
    }
    else return false;
   }
   else
   {
    warningMessage("Applet tag or end tag not found.");return false;
   }
  }
  else
  {
   warningMessage("Error interpreting file\n"+htmlFile);return false;
  }
 }
 catch(Exception e)
 {
  warningMessage("Error interpreting file\n"+htmlFile);return false;
 }
}
//===============================================================================
public void chkException(Exception e)
{
 try
 {
  // Tears down the applet first, then prints the stack trace of e, not of its unwrapped target,
  // and exits with status 0.
  try{if(appletObject!=null){stop();destroy();appletObject=null;}}catch(Exception ex){;}
  try{mainPanel.removeAll();appletPanel=null;}catch(Exception ex){;}
  String s1 = e.toString();
  try
  {
   // s1 holds the applet's own exception when e wraps one thrown by a reflected life-cycle call.
   if(s1.endsWith("InvocationTargetException"))
    s1 = ((InvocationTargetException)e).getTargetException().toString();
  }catch(Exception ex){;}
  String trace = "";
  try
  {
   StringWriter sw = new StringWriter();                                      
   e.printStackTrace(new PrintWriter(sw));                                   
   trace = sw.toString();
  }catch(Exception ex){;}
  // The trace goes to standard output and the JVM ends right after, so no dialog is shown for
  // these errors.
  System.out.println(trace);
  System.exit(0);
 }
 catch(Exception ex){}
}
//===============================================================================
public String quickRead(String p1)
{
 String result = "";
 try
 {
  try
  {
   p1 = p1.replace('\\','/');
   // Reads with the platform default charset. Empty lines are dropped and the rest are joined with
   // "\n".
   BufferedReader d = new BufferedReader(new InputStreamReader(new FileInputStream(p1)));                
   String txt = "";                                                             
   while (txt!=null)                                                            
   {                                                                            
    txt = d.readLine();
    // Because blank lines are skipped, a file holding only blank lines reads as empty and is
    // reported as unreadable.
    if (txt!=null && txt.length()>0) result+=(txt+"\n");                             
   }                                                                            
   d.close();                                                                   
  }
  catch(Exception ex){;}
  // A failed read shows this dialog, and go then shows its own "Error interpreting file" dialog
  // too.
  if(result.length()<=0){warningMessage("Cannot read HTML file:\n"+p1);}
  try
  {
   // Removes up to five meta tags, each from "<meta " to the next ">". A meta tag at the very
   // start of the text is not removed.
   for(int k=0; k<5; k++)
   {
    int posk = result.toLowerCase().indexOf("<meta ");
    if(posk>0)
    {
     int posk2 = result.indexOf(">",posk);
     String g1 = result.substring(0,posk);
     String g2 = result.substring(posk2+1,result.length());
     result=g1+g2;
    }
   }
  }catch(Exception ex){;}
 }
 catch(Exception ex){}
 return result;
}
//===============================================================================
public void appletResize(int w, int h)
{
 // Only the current size is changed, not appletPanel's preferred size. A call before any applet
 // exists throws and is ignored.
 try{applet.setSize(w,h); appletPanel.setSize(w,h); }catch(Exception ex){}
}
//===============================================================================
public AppletContext getAppletContext()
{
 // This runner is the only context. getApplet and getApplets report no other applets.
 return this;
}
//===============================================================================
public URL getCodeBase()
{
 return codeBase;
}
//===============================================================================
public URL getDocumentBase()
{
 return documentBase;
}
//===============================================================================
public boolean isActive() 
{
 // This is the flag start and stop keep, which the applet reads through its own isActive.
 return active;
}
//===============================================================================
public String getParameter(String p1)
{
 String dummy = "";
 // Parameters are looked up in the stored applet element on every call, with case ignored. An
 // empty or missing value gives null.
 try
 {String p = getParam(sorig,p1); if(p==null || p.trim().length()==0) return null; return p.trim();}
 catch(Exception ex){return null;}
}
//===============================================================================
public Applet getApplet(String name) 
{
 // No applet can be found by name, whatever name is asked for.
 return null;
}
//===============================================================================
public Enumeration getApplets()
{                                                                 
 // Always an empty enumeration.
 return (new Vector()).elements();
}
//===============================================================================
public AudioClip getAudioClip(URL url)
{
 // Sound is not supported, so applets always get null here.
 return null;
} 
//===============================================================================
public Image getImage(URL url)
{
 Image img = null;
 // ImageIcon loads the image fully before returning, so the applet gets a ready image rather than
 // one loading in the background.
 img = new ImageIcon(url).getImage();
 return img;
}
//===============================================================================
public void showDocument(URL url)
{;}
//===============================================================================
public void showDocument(URL url, String target)
{;}
//===============================================================================
public void showStatus(String str)
{
}
//==============================================================================
public ImageIcon g(String iname)
//==============================================================================
{                                                                                 
 ImageIcon iconk = null;                                                        
 try
 {
  // The icon is looked up next to this class, then read from the file path.
  URL u = this.getClass().getResource(iname);
  // getResource resolves a bare name relative to this class's package.
  if (u!=null) iconk = new ImageIcon(u);
  // A new ImageIcon is never null, so a missing file still yields an icon with no image instead of
  // null.
  if (iconk==null) iconk = new ImageIcon(iname);                               
 }catch(Exception ex){;}                                                        
 return iconk;                                                        
}                                                                                 
//==============================================================================
public void warningMessage(String message)                                                
//==============================================================================
{                                                                                 
 // Appears in center of screen
 try
 {
  // The dialog is modal, so the setVisible(true) at the end blocks the caller until Close hides
  // the dialog.
  final JDialog d = new JDialog(frame," AppletRunner",true);                        
  KPanel mess = new KPanel();        
  d.setContentPane(mess);
                                                                                 
  CompoundBorder c1 = new CompoundBorder(new EmptyBorder(5,5,5,5), new EtchedBorder());
  mess.setBorder( new CompoundBorder(c1, new EmptyBorder(10,10,10,10)) );       
  JLabel m1 = new JLabel(message);
  m1.setFont(new Font("Dialog",Font.BOLD,13));
  m1.setForeground(Color.black);
  m1.setOpaque(false);
  mess.setLayout(new GridLayout(3,1));
  mess.add(new JLabel(" "));
    KPanel p1=new KPanel(); 
    p1.setLayout(new FlowLayout(FlowLayout.CENTER));
       p1.add(m1); 
       mess.add(p1);                                                           
  JButton close = new JButton("Close");
  close.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
    d.setVisible(false);
   }
  });
  KPanel p2 = new KPanel();
  p2.setLayout(new FlowLayout(FlowLayout.CENTER));                             
  p2.add(close);                                                               
  mess.add(p2);                                                                
  d.pack();                                                             
  
  int w1=d.getSize().width,h1=d.getSize().height; 
  // The packed size is clamped to 300 to 800 wide and 200 to 600 high, so a packed 250 by 120
  // dialog becomes 300 by 200.
  if(w1>800)w1=800;if(h1>600)h1=600;if(w1<300)w1=300;if(h1<200)h1=200;
  d.setSize(w1,h1);
  Toolkit tk = Toolkit.getDefaultToolkit(); Dimension dim = tk.getScreenSize();
  // Centred on the whole screen, not on the parent frame.
  int sx=dim.width,sy=dim.height; d.setLocation((sx-w1)/2,(sy-h1)/2); 
  d.setVisible(true);                                                          
 }catch(Exception eu){;}
}
//===============================================================================
public void setStream(String key, InputStream stream)
{;}
//===============================================================================
public InputStream getStream(String key)
{
 // Streams are not kept: setStream stores nothing and this always returns null.
 return null;
}
//===============================================================================
public Iterator getStreamKeys()
{
 return null;
}
//===============================================================================
}
//===============================================================================
