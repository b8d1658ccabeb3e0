import com.torralin.plugins.TJIModule;
import com.torralin.tji.TJI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.MenuListener;

public class Ide extends MyJFrame implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder
{
	int moduleIndex = -1; // selected plugin tab, restored after the plugins are reloaded
	EmptyBorder ceb;
	public Menubar menuBar;
	public StatusBar statusBar;
	JSplitPane centrePanel;
	public CurrentFileTree currentFileTree;
	public Vector pe; // one Vector of editors per project
	public Vector projects; // Vector<Project>
	public int currentEditor = -1; // begins with zero - number of current editor
	public int mfnt = 4;
	public int msiz = 2;
	public int mtab = 2;
	private Color c;
	boolean loadLP = true;
	public boolean syntax = true;
	public JTabbedPane tabPane;
	public JTabbedPane tabPane2;
	private Icon mViewIcon;
	private Icon cup3;
	private Icon pi;
	public String homePath = "";
	private int viewType = 0;
	public static int divi = 750;
	public static int widd = 800;
	public static int tp_height = 380;
	private TabListener tabListener;
	public JTabbedPane mainTP;
	static Ide ide;
	public boolean mode1 = true;
	public ClassTab classTab;
	boolean cParse = true;
	KPanel tabPanePan;
	int sessionTO = 0;
	public boolean foldOnLoad = false;
	public boolean useWC = true;
	int logic = 1;
	static boolean lite = true;
	boolean promptToSave = false;
	Hashtable modules;
	Hashtable modules2;
	Hashtable modules3;
	Hashtable modules4;
	JTabbedPane moduleTP;
	int currentProject = -1; //begins with zero !
	JTabbedPane mpTP;
	Vector tabPaneV; //   Vector<JTabbedPane> per project
	Vector tabPane2V; //       "-"
	Vector classTabV; //       "-"
	Vector currentFileTreeV; //     "-"
	Vector currentEditorV; // Vector<Integer> keep track of (tabpanes) editors per project
	Vector cpanv; // Vector<JSplitPane> centrePanel per project
	Vector ttpv; // Vector<DebugP> per project
	Vector aftv;
	public Font font13 = Ide.f13;
	public static Color abc;
	public static Color abc3;
	DebugP debugP;
	/**
	 * Sets mouse when the editor tab pane is pressed.
	 */
	public class EML extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			try {
				mouse = true;
			} catch (Exception ex) {
			}
		}
	}
  private class TabListener5 implements ChangeListener
  {
	  public void stateChanged(ChangeEvent e)
	  {
	  }
	}
	class EdML extends MouseAdapter
	{
	JPopupMenu m;

	public EdML()
	{
	 try
	 {
	  m = new JPopupMenu();
	  m.add(new KM("Save    (Ctrl + s)"));
	  m.add(new KM("Save As ..."));
	   m.addSeparator();
	  m.add(new KM("Print"));
	  m.addSeparator();
	  m.add(new KM("Close Editor"));
	 }
	 catch(Exception ex) {
	 }
	}
	public void mousePressed(MouseEvent e)
	{
	 try
	 {
	  int x = e.getModifiers();
	  if(logic <= 0)
	  {
	   // Opens only for a plain right-click with no modifier keys held, and only when logic <= 0.
	   if(x == InputEvent.BUTTON3_MASK)
		{
		 m.show(tabPane,e.getX(),e.getY());
		}
	  }
	 }
	 catch(Exception ex) {
	 }
	}
	 class KM extends KMenuItem
	 {
	  public KM(String string) {
	   super(string);
	   try
	   {
		// Menu actions go to the static ide instance, which must be set before this popup is
		// built.
		this.addActionListener(ide);
	   }
	   catch(Exception ex) {
	   }
	  }
	 }
	}
	/**
	 * Keeps intools true while the pointer is over the tools tab pane.
	 */
	class MLL extends MouseAdapter
	{
		public void mouseEntered(MouseEvent e)
	  {
		try
		{
			intools = true;
		}
		catch(Exception ex) {
		}
	  }

	  public void mouseExited(MouseEvent e)
	  {
	   try
	   {
				intools = false;
	   }
	   catch(Exception ex) {
	   }
	  }
	}
	private void createProjectPane(String tabLabel)
	{
		try
		{
		  if(currentProject >= 0)
		  {
				// Saves the editor index of the project being left before currentProject moves to
				// the new one.
				currentEditorV.setElementAt(new Integer(currentEditor),currentProject);
		  }
		  // Equals the index the new project gets in projects, pe, currentEditorV and the other
		  // per-project Vectors appended below.
		  currentProject = projects.size();
		  Project p = new Project(this);
		  p.name = tabLabel;
		  projects.addElement(p);
		  pe.addElement(new Vector());
		  currentEditorV.addElement(new Integer(-1));
		  currentEditor = -1;
			tabPane = new JTabbedPane();
		  tabPane.setBackground(abc3);
		  tabPaneV.addElement(tabPane);
		  Color bottomLine = new Color(191,188,202);
		  tabPane.setUI(new MyTabUI(this,bottomLine));

			tabPane.setFont(font13);
			final JTabbedPane tabPanef = tabPane;
			// Listeners are added on the event thread after this method has returned.
			SwingUtilities.invokeLater(new Runnable()
		  {
				public void run()
				{
					tabPanef.addMouseListener(new EML());
			tabPanef.addMouseListener(new EdML());
			}
		  });
		  MyTabUI tui = new MyTabUI(this,Color.red, abc3);
		  tui.tp2 = true;
		  tabPane2 = new JTabbedPane();
		  tabPane2.setBackground(abc3);
		  tabPane2V.addElement(tabPane2);
			tabPane2.setUI(tui);
		  tabPane2.setFont(font13);
		  MLL toolsHoverListener = new MLL();
		  tabPane2.addMouseListener(toolsHoverListener);
		  tabPane.addChangeListener(this);
		  currentFileTree = new CurrentFileTree(homePath,"title",this, statusBar.getProjectField() + ".proj",false,this);
		  currentFileTreeV.addElement(currentFileTree);
		  classTab = new ClassTab(this);
		  // classTabV only grows when logic <= 0. Otherwise the class tab's first four tabs are
		  // disabled instead.
		  if(logic <= 0)
				classTabV.addElement(classTab);
		  else
		  {
				try
				{
					classTab.tabs.setEnabledAt(0, false);
					classTab.tabs.setEnabledAt(1, false);
					classTab.tabs.setEnabledAt(2, false);
					classTab.tabs.setEnabledAt(3, false);
			  }
				catch (Exception ex2)
				{
			  }
			}
		  KPanel dir = new KPanel();
			// Lite mode shows only the file tree. Otherwise a 2x1 grid holds the file tree above
			// the class tab.
			if (!lite)
				dir.setLayout(new GridLayout(2, 1));
		  if (lite)
			 dir.setLayout(new BorderLayout());
		  if (!lite)
				dir.add(currentFileTree);
			if (classTab != null)
				classTab.setPreferredSize(new Dimension(300,500));
			currentFileTree.setPreferredSize(new Dimension(300,500));
			if (!lite)
		  {
		   if (classTab != null)
					dir.add(classTab);
		   else
					dir.add(new KPanel());
		   }
		  if (lite) {
		   dir.add("Center",currentFileTree);
		  }
		  KPanel filePanel2 = new KPanel();
			filePanel2.setLayout(new BorderLayout());
		  filePanel2.add("North",currentFileTree.infoC);
			currentFileTree.infoC.setPreferredSize(new Dimension(150,60));
		  currentFileTree.infoC.setMaximumSize(new Dimension(150,60));
			currentFileTree.infoC.setMinimumSize(new Dimension(150,60));
			filePanel2.add("Center",dir);
		  String sdesc = "<html><b>Files & Current Class</b><br>Project Files<br>View / go to:<br>"
					+" * Methods & Inner Classes<br>"
					+" * Class Fields<br>"
					+" * Imports<br>And view UML relationships";
			if(lite)
				sdesc = "Project Files";
		  tabPane2.addTab("",mViewIcon, filePanel2,sdesc);
			  tabPane2.setSelectedIndex(0);
			// The widths split widd at divi. With the defaults 750 and 800 they are 734 and 34
			// pixels.
			tabPane.setPreferredSize(new Dimension(divi - 16,tp_height));
		  tabPane2.setPreferredSize(new Dimension(widd - divi - 16,tp_height));
		  tabListener = new TabListener();
		  tabPane2.addChangeListener(tabListener);
			centrePanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		  centrePanel.setBackground(new Color(70,55,142));
		  centrePanel.setDividerSize(2);
		  centrePanel.setDividerLocation(divi);
		  centrePanel.setOneTouchExpandable(false);
		  centrePanel.setBorder(ceb);
		  cpanv.addElement(centrePanel);
			mpTP.addTab(tabLabel, pi,centrePanel);
		  tabPanePan = new KPanel();
		  tabPanePan.setLayout(new BorderLayout());
		  tabPanePan.add("Center",tabPane);
		  debugP = new DebugP();
		  ttpv.addElement(debugP);
		  debugP.setMaximumSize(new Dimension(1000,300));
			// Zero preferred height keeps the debug panel collapsed at first.
			debugP.setPreferredSize(new Dimension(800,0));
		  debugP.setSize(800,0);
			tabPanePan.add("South",debugP);
			debugP.setMaximumSize(new Dimension(1000,300));
		  debugP.setPreferredSize(new Dimension(800,0));
		  debugP.setSize(800,0);
		  KPanel tabPanePan2 = new KPanel();
		  tabPanePan2.setLayout(new BorderLayout());
		  tabPanePan2.add("Center",tabPane2);
		  centrePanel.setLeftComponent(tabPanePan);
		  centrePanel.setRightComponent(tabPanePan2);
		  setupTP2();
			final JTabbedPane mpTPf = mpTP;
			SwingUtilities.invokeLater(new Runnable()
			{
			 public void run()
		  {
			   mpTPf.addMouseListener(new PML());
		  }
		  });
		  // Selects the tab just added, which matches currentProject while projects and mpTP tabs
		  // are appended together.
		  mpTP.setSelectedIndex(currentProject);
		}
		catch(Exception ex)
		{
			System.out.println("cpp ex42 " + ex);
		}
	}
	// Reloads the plugins: jars and classes found in <homePath>/modules
	private void setupModules()
	{
		// Plugins are only handled when logic <= 0.
		if(logic > 0)
					return;
		int num2 = 0;
		try
		{
			try
			{
				if(aftv != null)
					aftv.removeAllElements();
			}
			catch (Exception exNOT)
			{
			}
			try
			{
				if(moduleTP != null)
				{
					// Remembered before the tabs are cleared so setupModules2 can reselect the
					// same plugin tab.
					moduleIndex = moduleTP.getSelectedIndex();
					moduleTP.removeAll();
				}
			}
			catch (Exception exNot)
			{
			}
			try
			{
				menuBar.setupMenus();
				menuBar.setIcons(mfnt,msiz,mtab,viewType,promptToSave,syntax,loadLP,mode1,cParse,sessionTO,
					 foldOnLoad,useWC);
			 menuBar.projectIsOpen(currentProject >= 0);
				menuBar.editorIsOpen(currentEditor >= 0);
				menuBar.allowFileOpen(currentProject >= 0);
	
					 makeMenu();
			}
			catch (Exception exNot)
			{
			}
			// remove the plugins' document listeners from the current editor
			try
			{
			 // Old plugin instances are detached from the current editor's document before new
			 // ones are loaded, so they stop receiving edits.
			 if(currentEditor >= 0)
				{
			  Vector vdd = editor(currentEditor).listlist;
			  if(vdd != null)
				 {
				  for(int ldd = 0; ldd < vdd.size(); ++ldd)
					{
			   try
			   {
				Object object = vdd.elementAt(ldd);
				if(object instanceof TJIModule)
									{
				 getCurrentEditorDocument().removeDocumentListener((DocumentListener)object);
				 object = null;
				}
			   }
			   catch(Exception exNot)
					{
			   }
				  }
				 }
				}
			}
			catch(Exception ex220)
			{
					System.out.println("ex620! " + ex220);
			}
			try
			{
					if(modules2 != null)
					{
				Enumeration enou = modules2.elements();
				Object o;
				while(enou.hasMoreElements())
				{
					o = enou.nextElement();
				 o = null;
				}
				}
				if(modules != null)
				{
				Enumeration enou = modules.elements();
				Object o;
				while(enou.hasMoreElements())
				{
					o = enou.nextElement();
				 o = null;
				}
				}
				if(modules3 != null)
				{
				Enumeration enou = modules3.elements();
				Object o;
				while(enou.hasMoreElements())
				{
					o = enou.nextElement();
				 o = null;
				}
				}
				if(modules4 != null)
				{
				Enumeration enou = modules4.elements();
				Object o;
				while(enou.hasMoreElements())
				{
					o = enou.nextElement();
				 o = null;
				}
				}
			}
			catch (Exception exNot)
			{
			}
			modules = new Hashtable();
			modules2 = new Hashtable();
			modules3 = new Hashtable();
			modules4 = new Hashtable();
		}
		catch (Exception ex61)
		{
			System.out.println("ex62 " + ex61);
		}
		if(logic <= 0)
		{
		 try
		 {
			 File fdir = new File(homePath +  "/modules");
			if (!fdir.exists())
			{
				fdir.mkdir();
			}
			else
			{
			   Vector mfiles = new Vector(); // jar names, one per Main-Class found
			   Vector moduleFiles = new Vector(); // Main-Class entries as class file names
			   String uleList[] = fdir.list();
			   if(uleList.length > 0)
			   {
				for(int ij = 0;ij < uleList.length;++ij)
				{
				   String my = uleList[ij];
				   // Jars ending in "notes.jar" are never scanned for a Main-Class.
				   if(my.endsWith(".jar") && !my.endsWith("notes.jar"))
				{
					ZipFile zf = new ZipFile(homePath + "/modules/" + my);
					Enumeration entries = zf.entries();
					ZipEntry ze = null;
					while(entries.hasMoreElements())
				   {
					   ze = (ZipEntry)entries.nextElement();
					   if(ze.isDirectory())
					{
					}
					   else
					{
						String rawName = ze.getName();
						if(rawName.endsWith(".mf") || rawName.endsWith(".MF"))
						{
						// copy the manifest out and read its Main-Class
						InputStream is = zf.getInputStream(ze);
						// Every manifest is copied to the same mf.tmp, which is overwritten for
						// each jar.
						FileOutputStream os = new FileOutputStream(homePath + "/modules/mf.tmp");
						BufferedInputStream bis = new BufferedInputStream(is,8192);
						byte[] bb = new byte[8192];
						// Starts at 1 so the loop runs once. read() returns -1 at end of stream,
						// which ends it.
						int bytesRead = 1;
						while(bytesRead > 0)
						{
						 bytesRead = bis.read(bb,0,bb.length);
						 if(bytesRead > 0)
						 {
						 os.write(bb,0,bytesRead);
						 }
						}
						 os.flush();
						 os.close();
						is.close();
						String content = TJIUtils.readFile(homePath + "/modules/mf.tmp");
						StringTokenizer stmf = new StringTokenizer(content,"\n",false);
						while(stmf.hasMoreTokens())
						{
							String stf = stmf.nextToken();
						stf = stf.trim();
							if(stf.toUpperCase().startsWith("MAIN-CLASS:"))
							{
							// 11 is the length of "MAIN-CLASS:". "Main-Class: org.x.Foo" becomes
							// "org.x.Foo", stored as "org.x.Foo.class".
							String sfin = stf.substring(11,stf.length());
							sfin = sfin.trim();
							// mfiles and moduleFiles get one element each per Main-Class line, so
							// the same index pairs a jar with its class.
							mfiles.addElement(my);
							moduleFiles.addElement(sfin + ".class");
							}
						}
						}
					}
				}
					}
				}
			   }
						int s = mfiles.size();
						String uleList2[] = fdir.list();
						String sclass;
						URLClassLoader cl;
						 // Walks the directory listing first, then the Main-Class names. With 5
						 // files and 2 manifests dd runs 0..6, and dd = 6 reads moduleFiles[1].
						 for(int dd = 0; dd < uleList2.length + mfiles.size() ;++dd)
						{
							sclass = "";
							if(dd < uleList2.length)
							 sclass = uleList2[dd];
							 else
							  sclass = moduleFiles.elementAt(dd - uleList2.length).toString();
						  if(sclass.endsWith(".class") && !sclass.endsWith("ModuleAdapter.class") &&
									   !sclass.endsWith("TJIModule.class") && !sclass.endsWith("TJI.class") &&
								   !sclass.endsWith("Notes.class") && sclass.indexOf("$") < 0)
						   {
						   // Drops ".class" (6 chars) and turns path separators into dots, e.g.
						   // "com/x/Foo.class" becomes "com.x.Foo". Names with '$' are skipped
						   // above, so inner classes are never loaded as plugins.
						   sclass = sclass.substring(0,sclass.length() - 6);
							   sclass = sclass.replace('\\','/');
								   sclass = sclass.replace('/','.');
						  try
						  {
							  // Loader path layout: index 0 is the modules directory, 1..s are the
							  // jars that declared a Main-Class, then tji.jar twice and ide.jar.
							  // With s = 2 the array has 6 slots and ide.jar sits at index 5. Each
							  // candidate class gets its own loader.
							  URL zzt[] = new URL[4 + s];
							  zzt[0] = new File(homePath +  "/modules/").toURL();
						   for(int ss = 0; ss < s;ss++)
							{
						   String nmm = mfiles.elementAt(ss).toString();
						   zzt[1 + ss] = new File(homePath +  "/modules/" + nmm).toURL();
						  }
						   URL zz1 = new File(homePath +  "/" + "tji.jar").toURL();
							   URL zz2 = new File(homePath +  "/" + "tji.jar").toURL();
						   URL zz3 = new File(homePath +  "/" + "ide.jar").toURL();
						  zzt[1 + s] = zz1;
							  zzt[2 + s] = zz2;
						  zzt[3 + s] = zz3;
						  cl = new URLClassLoader(zzt);
							  Class c = cl.loadClass(sclass);
						  Object t = null;
							  try
							  {
						  t = c.newInstance();
						} catch (Throwable tttt) {
								warningMessage(sclass + "\nPlugin Setup Exception (initialisation) :\n" + tttt.toString());
						}
							  if( t != null && t instanceof TJIModule && sclass.indexOf("$") < 0 )
							  {
								TJIModule module = null;
								try
								{
								  module = (TJIModule)t;
								}
								catch(Exception ex)
								{
									warningMessage(sclass + "\nPlugin Setup Exception (initialisation) :\n" + ex.toString());
								}
						   String moduleName = module.getModuleName();
						   // modules2 is keyed by plugin name, so a second class reporting an
						   // already loaded name is ignored.
						   if(module != null && modules2.get(moduleName) == null)
						   {
							   modules2.put(moduleName,module);
						   boolean openned = false;
							   try
							   {
							   openned = module.start(ide);
							   }
							   catch(Exception exfg)
							   {
								// A plugin whose start() throws is dropped from modules2 and never
								// reaches the Plugins tab.
								modules2.remove(moduleName);
								warningMessage(sclass + "\nPlugin Setup Exception (start()) :\n" + exfg.toString());
										openned = false;
								}
								// plugins that ask for it are notified of edits
								try
										{
						 // Optional hook found by reflection. When the method is absent or returns
						 // false, the plugin is not put in modules4.
						 Method method = module.getClass().getMethod("beNotifiedOfEdits");
						 Object ebj[] = {  };
							 Object retloader = method.invoke(module, ebj);
						 boolean bb = ((Boolean)retloader).booleanValue();
						 if(bb == true)
						 {
							modules4.put(module.getModuleName(), module);
				 }
					  }
							  catch(Exception exnn)
					  {
					  }
							   if(openned && module != null)
							   {
							try
							{
							  int index = num2;
							  num2++;
							  // Keys are 0, 1, 2, ... and count only plugins whose start()
							  // returned true, so they stay contiguous. setupModules2 relies on
							  // that by reading keys 0..size-1.
							  modules.put(new Integer(index), module);
							}
							catch(Exception exPut)
							{
							}
						   }
						  }
							  }
						   }
						  catch(Exception exTYTY)
						  {
						   warningMessage( sclass + "\nPlugin Setup Exception :\n" + exTYTY.toString());
						  }
					  }
					}
			 }
		   }
		catch (Exception ex32)
		{
		}
		}
		 try
		 {
		sendChangeToModules(0);
		sendChangeToModules(2);
		  }
		  catch (Exception ex)
		  {
		  }
	}
	public JPanel setupModules2()
		{
		JPanel moduleTPPanel = new KPanel();
		try
		{
			// A new tab pane is built only while mainTP has no "Plugins" tab. Otherwise the
			// existing moduleTP is refilled in place and the returned panel has no children.
			if(mainTP.indexOfTab("Plugins") < 0)
			{
				try
				{
					moduleTP = null;
					moduleTP = new JTabbedPane();
					MyTabUI mui = new MyTabUI(this,abc);
					moduleTP.setUI(mui);
					TabListener5 tll5 = new TabListener5();
					moduleTP.addChangeListener(tll5);
					moduleTP.setFont(font13);
					moduleTPPanel.setLayout(new BorderLayout());
					moduleTPPanel.add("Center",moduleTP);
				}
				catch (Exception exNot)
				{
				}
		 }
		 else
		 {
				moduleTP.removeAll();
			}
			int numModules = modules.size();
		 for(int p = 0 ; p < numModules; p++)
			{
			try
			{
				 TJIModule module = (TJIModule)modules.get(new Integer(p));
					if(module != null)
				{
				try
				{
								moduleTP.addTab(module.getModuleName(),cup3,(JComponent)module);
				}
				catch (Exception exNot)
				{
				}
				}
			}
			catch (Exception exNot)
			{
			}
			}
			 // If fewer plugins loaded than before, setSelectedIndex throws and the outer catch
			 // ignores it.
			 if(moduleIndex >= 0)
					moduleTP.setSelectedIndex(moduleIndex);
		} catch (Exception exNot) {
	   }
		return moduleTPPanel;
		} }
