import com.torralin.tji.TJI;
import java.awt.Cursor;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

/**
 * Per-project components are kept in parallel Vectors (pe, projects, tabPaneV, cpanv, ttpv and the
 * search and completion Vectors), indexed the same way as the tabs of mpTP. Fields such as
 * tabPane, errorTree or rinp hold the current project's entries.
 */
public class Ide extends MyJFrame implements ActionListener, ChangeListener, 
  AdjustmentListener, DropTargetListener, TJI,
  MenuListener, GuruHolder, GDHolder { 
 Hashtable tabshash = new Hashtable<>();
 static boolean express = true;
 JLabel srlab;
 private Source source;
 IdeToolBar toolBar;
 public Menubar menuBar;
 public StatusBar statusBar;
 JSplitPane centrePanel;
 public CurrentFileTree currentFileTree;
 public ErrorTree errorTree;
 private GUI gui;
 public Vector pe;
 public Vector filesToLoad;
 public Vector projects;
 private int i = 0;
 public int currentEditor = -1;
 public int numToOpen = 0;
 boolean tabChangeEnabled = true;
 boolean bbc = true;
 private Timer todo;
 public JTabbedPane tabPane;
 public JTabbedPane tabPane2;
 public String loadDir;
 public String loadFile;
 public String homePath = "";
 private Vector stack = new Vector<>();
 private int ftlt = 0;
 public JTabbedPane mainTP;
 public ClassTab classTab;
 KPanel2 fipa;
 Vector fipaV;
 private JTree fipTree;
 Vector fipTreeV;
 JList CCTree;
 JLabel ccc;
 private boolean dontSaveProject = false;
 public JComboBox fipTF;
 Vector fipTFV;
 public Browser browser;
 int logic = 1;
 boolean browserNR = true;
 public Log log;
 String tok = "";
 public JTextField rinp;
 Vector rinpV;
 JCheckBox caseCB;
 JCheckBox wholeCB;
 JCheckBox inSelectionCB;
 JRadioButton sinRB1;
 JRadioButton sinRB2;
 JRadioButton allRB;
 JRadioButton upRB;
 JRadioButton downRB;
 JButton nextB;
 JButton prevB;
 Vector sinRB1V;
 Vector sinRB2V;
 Vector inSelV;
 Vector nextV;
 Vector srlabV;
 Vector prevV;
 Vector allV;
 Vector upV;
 Vector downV;
 Vector caseV;
 Vector wholeV;
 int currentProject = -1;
 JTabbedPane mpTP;
 Vector tabPaneV;
 Vector tabPane2V;
 Vector classTabV;
 Vector currentFileTreeV;
 Vector currentEditorV;
 Vector errorTreeV;
 Vector cccV;
 Vector ccTreeV;
 Vector cpanv;
 Vector ttpv;
 boolean closingProject = false;
 JTabbedPane completertp;
 Vector completerV;
 DebugP debugP;

 /**
  * Closes the current project and makes a neighbour current. Every parallel Vector must lose the
  * same index, or the later elementAt calls fetch another project's components.
  */
 private void closeDownProject() { try {
  if (currentProject >= 0) {
  autoBackup();
  // dontSaveProject only skips this one save; it is reset to false at the end of the method.
  if (!dontSaveProject)  
   { saveProject3(); }
  closingProject = true;
  // If the closed tab is not the last one, the next project slides into the same index after
  // removal. That is why the fields are reloaded from currentProject only after the removals.
  if (currentProject < mpTP.getTabCount()-1) {
   pe.removeElementAt(currentProject);
   projects.removeElementAt(currentProject);
   currentEditorV.removeElementAt(currentProject);
   tabPaneV.removeElementAt(currentProject);
   tabPane2V.removeElementAt(currentProject);
     // These Vectors are only touched when logic <= 0, so adding to them must follow the same
     // condition to keep them aligned.
     if (logic <= 0 ) {   
    classTabV.removeElementAt(currentProject);
   }
   currentFileTreeV.removeElementAt(currentProject);
   errorTreeV.removeElementAt(currentProject);
   cpanv.removeElementAt(currentProject);
   ttpv.removeElementAt(currentProject);
  if (logic <= 0 ) {   
   fipTreeV.removeElementAt(currentProject);
   fipaV.removeElementAt(currentProject);
   fipTFV.removeElementAt(currentProject);
   rinpV.removeElementAt(currentProject);
   sinRB1V.removeElementAt(currentProject);
   sinRB2V.removeElementAt(currentProject);
   inSelV.removeElementAt(currentProject);
   prevV.removeElementAt(currentProject);
   nextV.removeElementAt(currentProject);
   srlabV.removeElementAt(currentProject);
   allV.removeElementAt(currentProject);
   upV.removeElementAt(currentProject);
   downV.removeElementAt(currentProject);
   caseV.removeElementAt(currentProject);
   wholeV.removeElementAt(currentProject); 
   cccV.removeElementAt(currentProject);
   ccTreeV.removeElementAt(currentProject);
   completerV.removeElementAt(currentProject);
  }
   mpTP.removeTabAt(currentProject);
   tabPane = (JTabbedPane)tabPaneV.elementAt(currentProject);
   tabPane2 = (JTabbedPane)tabPane2V.elementAt(currentProject);
     if (logic <= 0 ) {   
    classTab = (ClassTab)classTabV.elementAt(currentProject);
   }
   currentFileTree = (CurrentFileTree)currentFileTreeV.elementAt(currentProject);
   currentEditor = (Integer)currentEditorV.elementAt(currentProject);
   errorTree = (ErrorTree)errorTreeV.elementAt(currentProject);
   centrePanel = (JSplitPane)cpanv.elementAt(currentProject);
   debugP = (DebugP)ttpv.elementAt(currentProject);
  if (logic <= 0 ) {   
   fipTree = (JTree)fipTreeV.elementAt(currentProject);
   fipa = (KPanel2)fipaV.elementAt(currentProject);
   fipTF = (JComboBox)fipTFV.elementAt(currentProject);
   rinp = (JTextField)rinpV.elementAt(currentProject);
   sinRB1 = (JRadioButton)sinRB1V.elementAt(currentProject);
   sinRB2 = (JRadioButton)sinRB2V.elementAt(currentProject);
   inSelectionCB = (JCheckBox)inSelV.elementAt(currentProject);
   caseCB = (JCheckBox)caseV.elementAt(currentProject);
   wholeCB = (JCheckBox)wholeV.elementAt(currentProject);
   nextB = (JButton)nextV.elementAt(currentProject);
   srlab = (JLabel)srlabV.elementAt(currentProject);
   prevB = (JButton)prevV.elementAt(currentProject); 
   allRB = (JRadioButton)allV.elementAt(currentProject);
   upRB = (JRadioButton)upV.elementAt(currentProject);
   downRB = (JRadioButton)downV.elementAt(currentProject);
   CCTree = (JList)ccTreeV.elementAt(currentProject);
   ccc = (JLabel)cccV.elementAt(currentProject);
   completertp = (JTabbedPane)completerV.elementAt(currentProject);
  }
  }
  else {  
   // Closing the last tab makes the previous project current. Its components are read before
   // removal, while currentProject - 1 still points at it.
   if (currentProject > 0) {
    currentEditor = (Integer)currentEditorV.elementAt(currentProject-1);
    tabPane = (JTabbedPane)tabPaneV.elementAt(currentProject-1);
    tabPane2 = (JTabbedPane)tabPane2V.elementAt(currentProject-1);
      if (logic <= 0 ) {   
     classTab = (ClassTab)classTabV.elementAt(currentProject-1);
    }
    currentFileTree = (CurrentFileTree)currentFileTreeV.elementAt(currentProject-1);
    errorTree = (ErrorTree)errorTreeV.elementAt(currentProject-1);
    centrePanel = (JSplitPane)cpanv.elementAt(currentProject-1);
    debugP = (DebugP)ttpv.elementAt(currentProject-1);
      if (logic <= 0 ) {   
     fipTree = (JTree)fipTreeV.elementAt(currentProject-1);
     fipa = (KPanel2)fipaV.elementAt(currentProject-1);
     fipTF = (JComboBox)fipTFV.elementAt(currentProject-1); 
     rinp = (JTextField)rinpV.elementAt(currentProject-1);
     sinRB1 = (JRadioButton)sinRB1V.elementAt(currentProject-1);
     sinRB2 = (JRadioButton)sinRB2V.elementAt(currentProject-1);
     inSelectionCB = (JCheckBox)inSelV.elementAt(currentProject-1);
     caseCB = (JCheckBox)caseV.elementAt(currentProject-1);
     wholeCB = (JCheckBox)wholeV.elementAt(currentProject-1);
     nextB = (JButton)nextV.elementAt(currentProject-1);
     srlab = (JLabel)srlabV.elementAt(currentProject-1);
     prevB = (JButton)prevV.elementAt(currentProject-1); 
     allRB = (JRadioButton)allV.elementAt(currentProject-1);
     upRB = (JRadioButton)upV.elementAt(currentProject-1);
     downRB = (JRadioButton)downV.elementAt(currentProject-1);
     CCTree = (JList)ccTreeV.elementAt(currentProject-1);
     ccc = (JLabel)cccV.elementAt(currentProject-1);
     completertp = (JTabbedPane)completerV.elementAt(currentProject-1);
    }
   }
   else {  
    // Closing the only project leaves no current one; currentProject drops to -1 below.
    currentEditor = -1;
    tabPane = null;
    tabPane2 = null;
    classTab = null;
    currentFileTree = null;
    errorTree = null;
    centrePanel = null;
    fipTree = null;
    fipa = null;
    fipTF = null;
    ccc = null;
    CCTree = null;
    completertp = null;
   }
   mpTP.removeTabAt(currentProject);
   pe.removeElementAt(currentProject);
   projects.removeElementAt(currentProject);
   currentEditorV.removeElementAt(currentProject);
   tabPaneV.removeElementAt(currentProject);
   tabPane2V.removeElementAt(currentProject);
     if (logic <= 0 ) {   
    classTabV.removeElementAt(currentProject);
   }
   currentFileTreeV.removeElementAt(currentProject);
   errorTreeV.removeElementAt(currentProject);
   cpanv.removeElementAt(currentProject);
   ttpv.removeElementAt(currentProject);
     if (logic <= 0 ) {   
    fipTreeV.removeElementAt(currentProject);
    fipaV.removeElementAt(currentProject);
    fipTFV.removeElementAt(currentProject);
    rinpV.removeElementAt(currentProject);
    sinRB1V.removeElementAt(currentProject);
    sinRB2V.removeElementAt(currentProject);
    inSelV.removeElementAt(currentProject);
    caseV.removeElementAt(currentProject);
    wholeV.removeElementAt(currentProject);
    nextV.removeElementAt(currentProject);
    srlabV.removeElementAt(currentProject);
    prevV.removeElementAt(currentProject);
    allV.removeElementAt(currentProject);
    upV.removeElementAt(currentProject);
    downV.removeElementAt(currentProject);
    cccV.removeElementAt(currentProject);
    ccTreeV.removeElementAt(currentProject);
    completerV.removeElementAt(currentProject);
   }
   // Decremented after removal so it names the project read at currentProject - 1 above.
   currentProject-- ; 
  }

  if (currentProject < 0) {
   statusBar.setProjectField("");
  }
  else {
   statusBar.setProjectField(((Project)projects.elementAt(currentProject)).name);
  }
  
  if (currentProject < 0) { 
   toolBar.enableFiles(false); 
   toolBar.enablePSC(false);
   toolBar.updateUR(false,false);
   menuBar.projectIsOpen(false);
   menuBar.allowFileOpen(false);
   menuBar.editorIsOpen(false);
   areEditors(false);
   currentEditor = -1;
   if (tabPane2 != null) { 
    tabPane2.setSelectedIndex(0);
    currentFileTree.tabs.setSelectedIndex(0);
   }
   setMessageText("");
   if (gui != null) { gui.reset(); }
  } 
  if (currentProject >= 0) { 
   currentEditor = tabPane.getSelectedIndex();
   if (currentEditor >= 0) { 
    editor(currentEditor).requestFocus();
    SwingUtilities.invokeLater(
     new Runnable() {
      // Asks for focus again after pending events are handled, since the tab removal can move
      // focus elsewhere.
      public void run() {
       try { editor(currentEditor).requestFocus(); bbc=true; }
       catch (Exception eg) {} 
  } } ); }
  }
  else  { currentEditor = -1; }
  }
 } catch (Exception ex) {  log("closeDownProject()", ex); }
 try { setMessageText(""); } catch (Exception eee) {}
 try { menuBar.setArgs();
 menuBar.setCM(); } catch (Exception eee) {}
 try {
  if (logic <=0 && express){
  int jdTab = -1;
  // A missing key unboxes null and throws. The catch leaves -1, so that tab is not toggled. Index
  // 0 is never toggled by these checks.
  try { jdTab = (Integer)tabshash.get("jd"); } catch (Exception e) {}
  if (jdTab > 0) { 
   mainTP.setEnabledAt(jdTab, currentProject >= 0); 
  }
  int guiTab = -1;
  try { guiTab = (Integer)tabshash.get("gui"); } catch (Exception e) {}
  if (guiTab > 0) { 
   mainTP.setEnabledAt(guiTab, currentProject >= 0); 
  }
  int webTab = -1;
  try { webTab = (Integer)tabshash.get("web"); } catch (Exception e) {}
  if (webTab > 0) { 
   mainTP.setEnabledAt(webTab, currentProject >= 0); 
  }
 } } catch (Exception eee) {}
 dontSaveProject = false;
 closingProject = false;
 bbc = true;
 try {                            
 // Unlike the tabs above, the uml lookup is null-checked, so index 0 is toggled too.
 Object pp = tabshash.get("uml");
 if (pp != null) {
  int umlTab = (Integer)pp;
  mainTP.setEnabledAt(umlTab, currentProject >= 0); 
 } } catch (Exception ex32) {}
 }

 @Override
 public void setCursor2(int i) {
  try {
  setCursor(i);
  if (currentEditor >= 0) { editor(currentEditor).setCursor(i); }
 } catch (Throwable t) {} 
 }
 
 /**
  * action records how far the method got; it is only used in the log message on an exception.
  */
 private boolean loadEditor() { String action = "1"; try {
  boolean ret = true; 
  setCursor2(Cursor.WAIT_CURSOR);

  int loadError = 0;
  if (!source.getAutoLoad()) {
   action = "2";
   Vector fVec=null;
   int count=0;
   // Waits up to 50 × 150 ms = 7.5 s for browserNR to clear before using the browser.
   while (browserNR && count < 50) { try { Thread.sleep(150); } 
     catch(Exception eee) {} count++; }
   if (browser == null) { setCursor2(Cursor.DEFAULT_CURSOR); return false;}
   action = "3";
   // Project types 4, 6, 7 and 8 start the chooser in a folder under homePath. Other types use the
   // chooser's default folder.
   if (projectType()  == 4) {
    fVec = browser.getDir("Select File ...", true, true, false, false, 
	 false, false, homePath
	+"/web/"+project(currentProject).name+"/WEB-INF/classes");
   }
   else if (projectType()  == 6) {
    fVec = browser.getDir("Select File ...", true, true, false, false,
	 false, false, homePath+"/modules");
   }
   else if (projectType()  == 7) {
    fVec = browser.getDir("Select File ...", true, true, false, false,
	 false, false, homePath+"/web/"+project(currentProject).name);
   }
   else if (projectType()  == 8) {
    fVec = browser.getDir("Select File ...", true, true, false, false,
	 false, false, homePath+"/web/"+project(currentProject).name);
   }
   else {
    fVec = browser.getDir ("Select File ...", true , true, 
      false, false, false, false);
   }
   action = "4";
   if (fVec == null) { 
    loadError = -1; }
   else {
    if  (fVec.size()  > 0) {
    action = "5";
    // Chosen files are opened later by the timer through the "filesToOpen" entry on stack. This
    // returns without calling loadSource.
    filesToLoad = fVec;
    if (filesToLoad.size() > 0 ) {
    numToOpen = filesToLoad.size();
    stack.addElement("filesToOpen");
    todo.start(); 
     }
    setCursor2(Cursor.DEFAULT_CURSOR);
    return true; 
   }
   else { 
    // A null or empty selection counts as a load error.
    loadError = -1 ; }
   }
  }
  action = "8";
  if (loadError == 0) {
   loadError = source.loadSource(this, tabPane); 
   action = "9";
  }
   loadDir = source.getDirectory(); 
   loadFile = source.getFilename(); 
  if (loadError == 0) { 
   action = "10";
  action = "11";
  stack.addElement("loadEditor");
  todo.start();
  ret = true;
 }
  else {
   // A file that fails to auto-load is removed from the project, and the project is saved at once.
   if (source.getAutoLoad()) {
    try { project(currentProject).remFile(loadFile); saveProject3(); } catch (Exception e8231) {
     System.out.println("ex8231 "+e8231); }
   }
   action = "12";
   if (loadError !=0) { 
   // Auto-load is switched off after any failure, so the next call asks the user through the
   // browser.
   source.setAutoLoad(false);

  setCursor2(Cursor.DEFAULT_CURSOR);
  if (ftlt == 1) { ftlt = 2; }
   }
   if (currentEditor >= 0) {
    editor(currentEditor).pi();
    editor(currentEditor).requestFocus(); 
   }
    if (loadError != 0) { ret = false; }
  }
  return ret;
 }
 catch (Exception ex) { log("loadEditor() "+action, ex);  setCursor2(Cursor.DEFAULT_CURSOR); 
  return false; }
 }
 public boolean setupEditorAndTab(String path, String filename) {
  boolean ret = true;
  try {  try { ret = (newTab(-1, path, filename)); } catch (Exception teb) {
  log("setupEditorAndTab() B", teb); ret=false; } } catch (Exception teasb) {
  log("setupEditorAndTab()", teasb); }
  // Re-enabled whether or not newTab succeeded.
  tabChangeEnabled = true;
  return ret;
 } 
 // Finds the next lexical token (newline, comment mark, quote or brace) from the given
 // position, stores it in tok and returns its index, or -1 if there is none
 private int next2(String s, int from) { int i = -1; 
 boolean trouble = false;
   try {
  while (!trouble) {
   trouble = true;
  int n1 = s.indexOf("\n", from);
  if (n1 < 0) { n1 = 1000000; }
  int n2 = s.indexOf("//", from);
  if (n2 < 0) { n2 = 1000000; }
  int n3 = s.indexOf("/*", from);
  if (n3 < 0) { n3 = 1000000;}
  int n4 = s.indexOf("*/", from);
  if (n4 < 0) { n4 = 1000000; }
  int dq = s.indexOf("\"", from);
  if (dq < 0) { dq = 1000000; }
  int sq = s.indexOf("'", from);
  if (sq < 0) { sq = 1000000; }
  int cb = s.indexOf("{", from);
  if (cb < 0) { cb = 1000000; }
  int cc = s.indexOf("}", from);
  if (cc < 0) { cc = 1000000; }
  int ss = s.indexOf("\\\"", from);
  if (ss < 0) { ss = 1000000; }
  i = n1;   tok = "\n";
  if (n2 < i) { i = n2; tok = "//"; }
  if (n3 < i) { i = n3; tok = "/*"; }
  if (n4 < i) { i = n4; tok = "*/"; }
  if (dq < i) { i = dq; tok = "\""; } 
  // A single quote is never returned. When it comes before the newline, comment and double-quote
  // candidates, the search start moves forward 3 and the scan repeats.
  if (sq < i) { trouble = false; from += 3; }
  if (cb < i) { i=cb; tok = "{"; }
  if (cc < i) { i=cc; tok = "}";  }
  // An escaped quote \" moves the search start past it, so it does not end a string.
  if (ss < i) { trouble = false; from += 2; }
  }  
  if (i < 1000000) { return i; } 
  else { return -1; }
  }
   catch (Exception ex55) { return -1; }
 }
 // Strips comments and string literals from source text; returns "" when braces don't balance
 String nuClean(String s2) { int more = 1;
  int block = 0; 
  StringBuilder sb = new StringBuilder(""); try {
   int next = -1;
   int inline = 0; int inblock = 0;
   int instring = 0; int inchar = 0; 
   int index = 0;          
   boolean brace = true;
  while (more != 0 && next < s2.length()) { 
   next = (next2(s2, next+1));
   if (next < 0) { more = 0; }
   if (more !=0 ) {   
   if (inchar == 0 && inblock == 0 && instring == 0 && inline == 0) {
    String sss = s2.substring(index, next); 
   if (sss.indexOf("*/") < 0 && sss.indexOf("\"") < 0 ) { 
    sb.append(sss); }
   }
   index = next; 
 if (((block != 2 && block != 1) || !tok.equals("}")) && brace && block == 1 && tok.equals("{")) {}
   // Only braces outside comments and literals are counted. block must return to 0 at the end.
   if (tok.equals("{")
    && inchar==0 && inblock==0 && instring==0 && inline==0) {
        block++;
                                     } 
   if (tok.equals("}") &&
    inchar==0 && inblock==0 && instring==0 && inline==0) { block--;  } 
   if (tok.equals("//") && inchar==0 && inblock==0 && instring==0
	&& inline==0 ) { inline = 1; }
   // A line comment ends at the newline, and the newline piece itself is copied next.
   if (tok.equals("\n") && inline != 0) { inline = 0; } 
   if (tok.equals("/*") && inline ==0 && inblock==0
	 && instring==0 && inchar==0) { inblock = 1;
	   }
   if (tok.equals("*/")
             && inblock != 0) {
    inblock = 0; }           
   if (tok.equals("\"")) {
      if (instring==0 && inline==0 && inblock==0 && inchar==0) {
       instring = 1;
      } 
      else if (instring != 0) { instring = 0; } 
   }
   if (tok.equals("'")) {
      if (inchar==0 && inline==0 && inblock==0 && instring==0) { 
       inchar = 1;
      } 
      else if (inchar != 0) { inchar = 0; }
   } } } 
  } catch (Exception exe) { return ""; }
 // Unbalanced braces give an empty result, the same as an exception.
 if (block != 0) { sb.delete(0,sb.length()); sb.append("");  }
 return sb.toString(); }
}
