import com.torralin.tji.TJI;
import java.awt.Cursor;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.text.Document;
import javax.swing.text.Position;

public class Ide extends MyJFrame 	implements
												ActionListener,
												ChangeListener,
												AdjustmentListener,
												DropTargetListener,
												TJI,
												MenuListener,
                                                GuruHolder,
                                                GDHolder {
    
    public StatusBar statusBar;
    public Vector pe;
    public Vector projects;
    public int currentEditor = -1;
    public JTabbedPane tabPane;
    private Logo logo;
    public Browser browser;
    static String TIT = "TJI Java IDE SL (Super Lite version)";
    int currentProject = -1;
    PluginListener piListener;
    Vector aftv;
    
	class KM extends KMenuItem {
	    
	    public KM(String label, ActionListener listener) {
	        super(label);
	        addActionListener(listener);
	    }
	    
	    /**
	     * Uses the static Ide.ide as the listener, so this constructor only works once that field
	     * is set.
	     */
	    public KM(String label) {
	        super(label);
	        addActionListener(Ide.ide);
	    }
	}
	
	/**
	 * Enables or disables the fixed popup items and every plugin item in aftv. Each plugin item is
	 * handled in its own try, so one failing item does not stop the rest.
	 */
	public void puEnable(boolean b) {
		try {
			
			pu1.setEnabled(b);
			pu2.setEnabled(b);
			pu3.setEnabled(b);
			pu4.setEnabled(b);
			pu5.setEnabled(b);
			pu6.setEnabled(b);
			pu7.setEnabled(b);
			pu8.setEnabled(b);
			pu9.setEnabled(b);
			
			try {
				for (int i = 0; i < aftv.size(); i++) {
					try {
						// The selection check runs once per item. If no editor is current it
						// throws, and that item keeps whatever state it had.
						JMenuItem jmi = (JMenuItem)aftv.elementAt(i);
						int selectOn = 0;
						if (editor(currentEditor).getSelectionStart() != editor(currentEditor).getSelectionEnd()) {
						    selectOn = 1;
						}
						
						// the comment item and the enclose menu need a selection to be enabled
						if (jmi.equals(cui)) {
							if (b) {
							    if (selectOn == 1) {
								jmi.setEnabled(true);
							    } else {
								jmi.setEnabled(false);
							    }
							} else {
							    jmi.setEnabled(false);
							}
						} else 
						if (jmi.equals(esm)) {
							if (b) {
								if (selectOn == 1) {
								jmi.setEnabled(true);
							    } else {
								jmi.setEnabled(false);
							    }
							} else {
							    jmi.setEnabled(false);
							}
						} else {
						    jmi.setEnabled(b);
						}
						
					} catch (Exception ex) {
					}
				}
			} catch (Exception ex) {
			}	
		} catch (Exception ex) {
		}
	}
	
	public IdeMenuItem cui;
	JMenu esm;
	
	/**
	 * labels and commands are parallel. Entry i of commands becomes the action command of entry i
	 * of labels, so commands needs at least as many entries. Hidden menus are not put in aftv, so
	 * puEnable never changes their state.
	 */
	public void addSelectionPopupMenu2(String title, Vector labels, Vector commands, boolean isHidden) {
		try {
			KMenu km1 = new KMenu(title);
			for (int i = 0; i < labels.size(); i++) {
				String label = labels.elementAt(i).toString();
				String cmd = commands.elementAt(i).toString();
				KM km2 = new KM(label, piListener);
				km2.setActionCommand(cmd);
				km1.add(km2);
			}
			menu.addSeparator();
			menu.add(km1);
			if (!isHidden) {
			aftv.addElement(km1);
			}
		} catch (Exception ex) {
			System.out.println("ex "+ex);
		}
	}
	
	public void addPopupMenu2(String title, Vector labels, Vector commands, boolean isHidden) {
		try {
			KMenu km1 = new KMenu(title);
			for (int i = 0; i < labels.size(); i++) {
				String label = labels.elementAt(i).toString();
				String cmd = commands.elementAt(i).toString();
				KM km2 = new KM(label, piListener);
				km2.setActionCommand(cmd);
				km1.add(km2);
			}
			menu2.addSeparator();
			menu2.add(km1);
			if (!isHidden) {
			aftv.addElement(km1);
			}
		} catch (Exception ex) {
			System.out.println("ex "+ex);
		}
	}
	
	public void addEditMenu2(String title, Vector labels, Vector commands, boolean isHidden) {
		try {
			KMenu km1 = new KMenu(title);
			for (int i = 0; i < labels.size(); i++) {
				String label = labels.elementAt(i).toString();
				String cmd = commands.elementAt(i).toString();
				KM km2 = new KM(label, piListener);
				km2.setActionCommand(cmd);
				km1.add(km2);
			}
			
			menuBar.editMenu.addSeparator();
			menuBar.editMenu.add(km1);

			if (!isHidden) {
			    aftv.addElement(km1);
			}
			
			// A submenu whose title starts with "Enclose" becomes esm. It starts disabled until
			// puEnable sees a selection.
			if (title.startsWith("Enclose")) {
				esm = km1;
				km1.setEnabled(false);
			}
			
		} catch (Exception ex) {
			System.out.println("ex "+ex);
		} 
	}
	
	/**
	 * When isFirst is true the item is not put in aftv, so puEnable leaves it enabled.
	 */
	public void addSelectionPopupMenuItem(String label, String cmd, ActionListener listener, boolean isFirst) {
		
		try {
			KM km = new KM(label,listener); 
			km.setActionCommand(cmd);
		
			menu.addSeparator();
			menu.add(km);
			
			if (!isFirst) {
				aftv.addElement(km);
			}
		} catch (Exception ex) {
			System.out.println("ex2 "+ex);
		}
	}
	
	public void addPopupMenuItem(String label, String cmd, ActionListener listener, boolean isFirst) {
		
		try {
			KM km = new KM(label,listener); 
			km.setActionCommand(cmd);
		
			menu2.addSeparator();
			menu2.add(km);
			
			if (!isFirst) {
				aftv.addElement(km);
			}
		} catch (Exception ex) {
			System.out.println("ex3 "+ex);
		}
	}
	
	JPopupMenu menu,menu2;
	public void addedBM(int i) {
		
	}
	
	public void removedBM(int i) {
		
	}
	
	public FileTree fileTree=null;
	public Menubar menuBar;
	
	private void saveData() {
	}
	
	private void loadData() {
	}
	
	protected void saveNote(String note) {

	}
	
	protected void clearNote() {

	}
	
	/**
	 * pe holds one Vector of editors per project. The project's tab index in mpTP selects that
	 * Vector, and the file's tab index in tabPane selects the editor in it.
	 */
	private Editor getEditor(String proj, String file) {
		try {
			int i = mpTP.indexOfTab(proj);
			int j = tabPane.indexOfTab(file);
			if ((i < 0) || (j < 0)) {
				return null;
			} else {
				return (Editor)((Vector)pe.elementAt(i)).elementAt(j);
			}
		} catch (Exception ex) {
			return null;
		}
	}
	
	public void updateBMNs() {
		
	}
	
	public void doNote(Position p) {
		
	}
	
	protected String getKey() {
		String res = "";
		try {
			String pr = getProjectName();
			String ff = getCurrentFile().replace('\\','/');
			if (ff.length() == 0) {
				return res;
			}
			int qq = ff.lastIndexOf("/");
			if (qq >= 0) {
				ff = ff.substring(qq+1,ff.length());
			}
			res = pr + "@" + ff;
		} catch (Exception ex) {
			
		}
		return res;
	}
	
	public void debugMessage(String msg, String path, String n) {
		this.showDebugLine(msg,path,n);
	}
    
    int lbm = -1;
    
    @Override
    public void setBookMark(int line) {
        
    }
    
    @Override
    public void clearBookMark(int line) {
        
    }
    
    @Override
    public int getLastChangedBookMarkLineNumber() {
        return lbm;
    }
    
    Hashtable modules;
    Hashtable modules2;
    Hashtable modules3;
    JTabbedPane moduleTP;
    
    /**
     * modules3 maps the action command back to the module object held in modules2. Hashtable
     * refuses null values, so for a module missing from modules2 the put throws and the item is
     * silently not added.
     */
    @Override
    public void addPopupEditMenuItem(String label, String module, String method, boolean isFirst) {
        try {
            Object o = modules2.get(module);
            // the action command "module#method" maps back to the module
            String xxx = module+"#"+method;
            modules3.put(xxx,o);
            addPopupMenuItem(label, xxx, piListener, isFirst);
        } catch (Exception ex) {
        }
    }
    
    @Override
    public void addSelectionPopupEditMenuItem(String label, String module, String method, boolean isFirst) {
        try {
            Object o = modules2.get(module);
            String xxx = module+"#"+method;
            modules3.put(xxx,o);
            addSelectionPopupMenuItem(label, xxx,piListener,isFirst);
        } catch (Exception ex) {
        }
    }
    
    /**
     * Each element of labels is a String[] of {label, module, method}. One unknown module aborts
     * the whole menu, because the single try covers the loop.
     */
    @Override
    public void addPopupMenu(String title, Vector labels, boolean isFirst) {
		try {
		    Vector labels3 = new Vector();
		    Vector commands = new Vector();
		    for (int i = 0; i < labels.size(); i++) {
		        String[] ss = (String[])labels.elementAt(i);
		        String label = ss[0];
		        String module = ss[1];
		        String method = ss[2];
		       
		        Object o = modules2.get(module);
				String xxx = module+"#"+method;
	            modules3.put(xxx,o);
		        labels3.addElement(label);
		        commands.addElement(xxx);
		        
		    }
		    addPopupMenu2(title,labels3,commands,isFirst);
		} catch (Exception ex) {
		}
	}
	
	@Override
	public void addSelectionPopupMenu(String title, Vector labels, boolean isFirst) {
		try {
		    Vector labels3 = new Vector();
		    Vector commands = new Vector();
		    for (int i = 0; i < labels.size(); i++) {
		        String[] ss = (String[])labels.elementAt(i);
		        String label = ss[0];
		        String module = ss[1];
		        String method = ss[2];
		       
		        Object o = modules2.get(module);
				String xxx = module+"#"+method;
	            modules3.put(xxx,o);
		        labels3.addElement(label);
		        commands.addElement(xxx);
		        
		    }
		    addSelectionPopupMenu2(title,labels3,commands,isFirst);
		} catch (Exception ex) {
		}
	}
	
	@Override
	public void addEditMenu(String title, Vector labels, boolean isFirst) {
		try {
		    Vector labels2 = new Vector();
		    Vector commands = new Vector();
		    for (int i = 0; i < labels.size(); i++) {
		        String[] ss = (String[])labels.elementAt(i);
		        String label = ss[0];
		        String module = ss[1];
		        String method = ss[2];
		       
		        Object o = modules2.get(module);
				String xxx = module+"#"+method;
	            modules3.put(xxx,o);
		        labels2.addElement(label);
		        commands.addElement(xxx);
		        
		    }
		    addEditMenu2(title,labels2,commands,isFirst);
		} catch (Exception ex) {
		}	
	}
	
	/**
	 * A label starting with "Comment /" after trimming becomes cui. It starts disabled and is
	 * enabled only while text is selected.
	 */
	@Override
	public void addEditMenuItem(String label, String module, String method, boolean isFirst) {
		try {
			Object o = modules2.get(module);
			String xxx = module+"#"+method;
            modules3.put(xxx,o);
            
			menuBar.editMenu.addSeparator();
			IdeMenuItem km = new IdeMenuItem(label,piListener); 
			
			km.setActionCommand(xxx);
			if (label.trim().startsWith("Comment /")) {
			cui = km;
			km.setEnabled(false);
			}
			menuBar.editMenu.add(km);
			if (!isFirst) {
				aftv.addElement(km);
			}
		} catch (Exception ex) {
		}
	}
	
	KM pu1;
	KM pu2;
	KM pu3;
	KM pu4;
	KM pu5;
	KM pu6;
	KM pu7;
	KM pu8;
	KM pu9;
	
	JTabbedPane mpTP;
	
	@Override
	public int getCurrentEditorCaretPosition() {
		try {
			if (currentEditor >= 0) return editor(currentEditor).getCaretPosition();
		} catch (Exception ex) {
			
		}
		return -1;
	}
	
	/**
	 * Returns -1 when no project is open or when the lookup fails.
	 */
	@Override
	public int getProjectType() {
		try {
			if (getProjectName().length() == 0) {
				return -1;
			} else {
				return projectType();
			}
		} catch (Exception ex) {
			return -1;
		}
	}
	
	/**
	 * Does nothing when no project is open.
	 */
	@Override
	public void setProjectType(int i) {
		try {
			if (getProjectName().length() == 0) {
				return;
			} else {
				projectType(i);
			}
		} catch (Exception ex) {
			
		}
	}
	
	@Override
	public String getProjectName() {
		try {
			return statusBar.getProjectField().toString();
		} catch (Exception ex) {
			return "";
		}
	}
	
	/**
	 * Reduces the name to a bare project name: the extension is dropped first, then the directory.
	 * E.g. "C:\work\demo.proj" gives "demo". Returns false for an empty result or when
	 * homePath/projects/<name>.proj already exists. Otherwise the backup runs before the rename,
	 * and the project is saved after it.
	 */
	@Override
	public boolean setProjectName(String name) {
		try {
			int qq = name.lastIndexOf(".");
			if (qq > 0) {
				name = name.substring(0,qq);
			}
			
			String xyz = name.replace('\\','/');
			int pp = xyz.lastIndexOf("/");
			if (pp >= 0) {
				xyz = xyz.substring(pp+1,xyz.length());
			}
			if (xyz.length() <= 0) {
				return false;
			}
			if (new File(homePath+"/projects/"+xyz+".proj").exists()) {
		        return false;
			}
			
			autoBackup();
			project(currentProject).name = xyz;
			statusBar.setProjectField(xyz);
			String dl = "";
			if (logo.ndl.length() > 0) {
				dl = "Trial period remaining : "+logo.ndl+" days";
			}
			setTitle("  "+getTime()+"     " + TIT + "      PROJECT: " + xyz + "      "+dl);
			try {
				fileTree.needToTree = true;
			} catch (Exception ex) {
	
			} 
			
			saveProject3();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
	@Override
	public String getProjectPackage() {
		try {
			return ((Project)projects.elementAt(currentProject)).pack;
		} catch (Exception ex) {
			return "";
		}
	}
	
	@Override
	public void setProjectPackage(String pack, boolean refactor) {
		try {
			((Project)projects.elementAt(currentProject)).pack = pack;
			if (refactor) {
				refactorPackage();
			}
		} catch (Exception ex) {
			
		}
	}
	
	public String newTitle;
	private int i = 0;
	
	/**
	 * An empty pname returns false without writing anything. The duplicate check compares the base
	 * name of newTitle plus ".proj" with the project list from fileTree.
	 */
	@Override
	public boolean createProject(String pname) {
		try {
			boolean f = true;
			if (pname.length() > 0) {
			    	String xxx = newTitle;
			     	int qq = xxx.lastIndexOf("/");
			    	// The qq < length-1 test keeps the whole string when it ends in "/", so the
			    	// name is never cut down to "".
			    	if ((qq>=0) && (qq < xxx.length()-1)) {
			    		xxx = xxx.substring(qq+1,xxx.length());
			    	}
			    	
			        int pp = xxx.lastIndexOf(".");
			        if (pp > 0) {
			    	    xxx = xxx.substring(0,pp);
			        }
			        
					Vector vv = fileTree.getProjects();
					if (vv.size() > 0) {
						for (int i = 0; i < vv.size(); i++) {
							String zz = vv.elementAt(i).toString();
							if (zz.equals(xxx+".proj")) {
								f = false;
							}
						}
					}
			    	
				// The file is only written when no project with that name was found.
				if (f) {
					TJIUtils.writeFile(homePath+"/projects/"+proj+".proj","\n");
				}
			} else {
				f  = false;
			}
			return f;
		} catch (Exception ex) {
			return false;
		}
	}
	
	public String proj;
	
	@Override
	public void closeProject() {
		closeDownProject();
	}
	
	@Override
	public void openProject(String projFile) {
		try {
		    readProject(projFile);
		} catch (Exception ex) {
		}
	}
	
	
	
	@Override
	public boolean addProjectFile(String path) {
		try {
			int i = 0;
			String searchPath = path.replace('\\','/');
			boolean f = project(currentProject).addFile(searchPath);
			try {
				fileTree.needToTree = true;
			} catch (Exception ex) {
		
			}
			saveProject3();	
			adjustbuildbut();
			return f;
		} catch (Exception ex) {
			return false;
		}
	}
	
	@Override
	public void removeProjectFile(String path) {
		try {
			String searchPath = path.replace('\\','/');
			
	
			project(currentProject).remFile(searchPath);
			
			try {
				fileTree.needToTree = true;
			} catch (Exception ex) {
		
			}
			saveProject3();
		} catch (Exception ex) {
			
		}
	}
	
	@Override
	public Vector getProjectFiles() {
		try {
			if (getProjectName().length() == 0) {
				return null;
			} else {
			    System.out.println("currentProject : "+currentProject);
			    Vector vv = project(currentProject).getFiles();
			    for (int i = 0; i < vv.size();i++) {
			     System.out.println("file:"+vv.elementAt(i));
			    }
				return vv;
			}
		} catch (Exception ex) {
			return null;
		}
	}
	
	@Override
	public Vector getOpenFiles() {
		try {
			return filesOpen();
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * Joins the editor's directory and file name with one "/", after dropping a trailing slash.
	 * E.g. "C:\src\" and "A.java" give "C:/src/A.java". Returns "" when no editor is current or
	 * the file name is empty.
	 */
	@Override
	public String getCurrentFile() {
		String ff1 = "";
		String ff2 = "";
		try {
			if (currentEditor < 0) {
				return "";
			}
			Object obj1 = editor(currentEditor).getEditorDirectory();
			ff1 = obj1.toString().trim().replace('\\','/');
			if (ff1.endsWith("/")) {
				ff1 = ff1.substring(0,ff1.length()-1);
			}
			Object obj2 = editor(currentEditor).getEditorFilename();
			ff2 = obj2.toString().trim();
		} catch (Exception ex) {
			
		}
		if (ff2.length() == 0) {
			return "";
		}
		return ff1+"/"+ff2;
	}
	
	@Override
	public boolean isCurrentEditorInSections() {
		return false;
	}
	
	@Override
	public void setInSectionsFalse() {
	}
	
	@Override
	public String getCurrentEditorText() {
		String res = "";
		try {
			if (currentEditor < 0) {
				return "";
			}
			res = editor(currentEditor).getAll2();
		} catch (Exception ex) {
			
		}
		
		return res;
	}
	
	@Override
	public void setCurrentEditorText(String text) {
		try {
			if (currentEditor >= 0) {
				loadEditorText(text);
			}
		} catch (Exception ex) {

		}
	}
	
	@Override
	public int getCurrentEditorSelectionStart() {
		try {
			if (currentEditor < 0) {
				return -1;
			} else {
				return editor(currentEditor).getSelectionStart();
			}
		} catch (Exception ex) {
			return -1;
		}
	}

	@Override
	public int getCurrentEditorSelectionEnd() {
		try {
			if (currentEditor < 0) {
				return -1;
			} else {
				return editor(currentEditor).getSelectionEnd();
			}
		} catch (Exception ex) {
			return -1;
		}
	}
	
	@Override
	public Document getCurrentEditorDocument() {
		try {
			if (currentEditor < 0) {
				return null;
			} else {
				return editor(currentEditor).getDocument();
			}
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public String getJavaMain() {
		try {
			return ((Project)projects.elementAt(currentProject)).mainFile;
		} catch (Exception ex) {
			return "";
		}
	}
	
	@Override
	public String getHTMLMain() {
		try {
			return ((Project)projects.elementAt(currentProject)).appletFile;
		} catch (Exception ex) {
			
		}
		return "";
	}
	
	@Override
	public String getProjectDirectory() {
		try {
			return ((Project)projects.elementAt(currentProject)).projDir;
		} catch (Exception ex) {
			return "";	
		}
	}
	
	/**
	 * The file must exist and must pass the project's checkIn test. Otherwise the main file is
	 * left unchanged.
	 */
	@Override
	public boolean setJavaMain(String javaFile) {
		try {
			if (! new File(javaFile).exists()) {
				return false;
			}
			if (! project(currentProject).checkIn(javaFile)) {
				return false;
			}
			((Project)projects.elementAt(currentProject)).mainFile = javaFile;
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
	/**
	 * Same rules as setJavaMain, applied to the applet file.
	 */
	@Override
	public boolean setHTMLMain(String htmlFile) {
		try {
			if (! new File(htmlFile).exists()) {
				return false;
			}
			if (! project(currentProject).checkIn(htmlFile)) {
				return false;
			}
			((Project)projects.elementAt(currentProject)).appletFile = htmlFile;
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
	/**
	 * The old directory is read before it is overwritten, so refBaseDir2 gets both the old and the
	 * new base.
	 */
	@Override
	public void setProjectDirectory(String directory, boolean modifyProject) {
		try {
			String oldProjDir = ((Project)projects.elementAt(currentProject)).projDir;
			((Project)projects.elementAt(currentProject)).projDir = directory;
			if (modifyProject) {
				refBaseDir2(oldProjDir, directory);
			}	
			
		} catch (Exception ex) {
			
		}
	}
	
	private PopUpProgress2 piPopUpProgress;
	
	@Override
	public void setUserMenuEnabled(boolean enabled) {
		
	
		try {
			menuBar.userMenu.setEnabled(enabled);
		} catch (Exception ex) {
			
		}
		
		
	}
	
	/**
	 * modules maps a module name to its tab index in moduleTP. For an unknown name the Integer
	 * lookup throws before either tab selection runs, so nothing changes.
	 */
	@Override
	public void requestModuleFocus(String text) {
		try {
			Integer I = (Integer)modules.get(text);
			int i = I.intValue();
			mainTP.setSelectedIndex(10);
			moduleTP.setSelectedIndex(i);
		} catch (Exception ex) {
			
		}
	}
	
	@Override
	public JFrame getParentFrame() {
		return this;
	}
	
	@Override
	public Collection chooseFile(String path,boolean returnSelection,boolean includeFiles,boolean includeDirectories,boolean includeInvisible,boolean dirsOnly,String extList) {
		Vector res = new Vector();
		try {
		    res = browser.getDir(path,true,returnSelection,includeFiles,includeDirectories,includeInvisible,dirsOnly,extList);
		} catch (Exception ex) {
		    
		}
		return res;
	}
	
	@Override
	public Collection chooseDirectory(String title, String init) {
		Vector res = new Vector();
		try {
		    res = browser.getDir(title, init);
		} catch (Exception ex) {
		    
		}
		return res;
	}
	
	@Override
	public void msg(JFrame parentFrame, String title, String msg) {
		
	}
	
	public String javaDocPath = "";
	
	/**
	 * An empty path is ignored and the previous javaDocPath is kept.
	 */
	@Override
	public void setJavaDocPath(String path) {
		if (path.length() > 0) {
			javaDocPath = path;
		}
	}
	
	@Override
	public String getUserIP(String title) {
		return TJIUtils.userIP(" TJI Java IDE",title,getJavaDocPath(),this).trim().replace('\\','/');
	}
	
	@Override
	public String getUserInput(String title, String defaultText, String info) {
		try {
			title = " "+title;
			return TJIUtils.userIP(title,defaultText,info, this);
		} catch (Exception ex) {
			return "";
		}
	}
	
	@Override
	public void warningMessage(String text) {
		try {
			TJIUtils.warningMsg(this,text);
		} catch (Exception ex) {
			
		}
	}
	
	@Override
	public void informationMessage(String text) {
		try {
			TJIUtils.infoMsg(this,text);
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * Returns null when the file does not exist, and "" when reading fails. Non-breaking spaces
	 * are turned into plain spaces.
	 */
	@Override
	public String readFile(String path) {
		String res = "";
		try {
			if (! new File(path).exists()) {
				return null;
			}
			res = TJIUtils.readFile(path);
			res = res.replace('\u00a0',' ');
		} catch (Exception ex) {
			
		}
		return res;
	}
	
	@Override
	public void writeFile(String path, String text) {
		try {
			TJIUtils.writeFile(path,text);
		} catch (Exception ex) {
			
		}
	}
	
	@Override
	public void startProgressBar(String title) {
		try {
			this.piPopUpProgress = new PopUpProgress2(this,title); 
			piPopUpProgress.showProgress(title);
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * A value of 99 or more also hides the dialog. Calls made before startProgressBar are ignored,
	 * because the dialog field is still null.
	 */
	@Override
	public void setProgressValue(int progress) {
		try {
			piPopUpProgress.setValue(progress);
			if (progress >= 99) piPopUpProgress.hide();
		} catch (Exception ex) {
			
		}
	}
	
	@Override
	public void setStatusMessage(String text) {
		
	}
	
	@Override
	public JPanel getKPanel() {
		KPanel pan = new KPanel();
		return pan;
	}
	
	@Override
	public JMenuBar getKMenuBar() {
		return new KMenuBar();
	}
	
	@Override
	public JMenu getKMenu(String text) {
		return new KMenu(text);
	}
	
	@Override
	public JMenuItem getKMenuItem(String text) {
		return new KMenuItem(text);
	}
	
	public JTabbedPane mainTP;
	public String homePath = "";
	public String homePath2 = "";
	
	/**
	 * The stored field is normalised to forward slashes on every call, so later direct reads of
	 * homePath also see "/".
	 */
	@Override
	public String getHomePath() {
		homePath = homePath.replace('\\','/');
		return homePath;
	}
	
	@Override
	public String getJavaPath() {
		homePath2 = homePath2.replace('\\','/');
		return homePath2;
	}
	
	@Override
	public void setNormalCursor() {
		this.setCursor2(Cursor.DEFAULT_CURSOR);
	}
	
	@Override
	public void setWaitCursor() {
		this.setCursor2(Cursor.WAIT_CURSOR);
	}
	
	/**
	 * Restores the normal cursor and shows the first main tab.
	 */
	@Override
	public void returnFocus() {
		setCursor2(Cursor.DEFAULT_CURSOR);
		mainTP.setSelectedIndex(0);
	}
}
