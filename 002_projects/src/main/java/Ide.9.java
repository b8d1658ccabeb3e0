import com.torralin.tji.TJI;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

/**
 * Main IDE window that also acts as its own listener for actions, tab changes, scrolling,
 * drag-and-drop and menus. Open editors are kept per project in pe.
 */
public class Ide extends MyJFrame implements ActionListener,
		ChangeListener, AdjustmentListener, DropTargetListener, TJI,
		MenuListener, GuruHolder, GDHolder {

	private Source source;

	public FileTree fileTree = null;  

	IdeToolBar toolBar;
	public Menubar menuBar;
	
	public StatusBar statusBar;

	private ProceedYesNoCancel proceedYNC;

	/**
	 * One Vector of editors per project, indexed by currentProject, so tab index i in tabPane
	 * matches element i of pe(currentProject).
	 */
	public Vector pe;

	public Vector filesToLoad;

	public Vector projects;

	/**
	 * -1 means no editor is open; every editor(currentEditor) call is guarded by a check against
	 * this.
	 */
	public int currentEditor = -1;

	public int numToOpen = 0;

	boolean showErrorOnLoad = false;

	private javax.swing.Timer todo;

	public javax.swing.Timer msgClrTimer;

	public JTabbedPane tabPane;   //tab panel Editor widget

	public JTabbedPane tabPane2;

	public String homePath = "";

	private Vector stack = new Vector();

	private boolean busy = false;

	static Ide ide;

	public ClassTab classTab;
	
	public Log log;
	
	boolean promptToSave = false;

	static String TIT = "TJI Java IDE SL (Super Lite version)";
	
	JRadioButton sinRB1;
	JRadioButton sinRB2;

 

	/**
	 * Asks for a file type, builds starter content, picks a directory and hands off to
	 * setupNewFile. Every cancel path resumes the timers halted at the start and gives focus back
	 * to the current editor.
	 */
	private void newEditor() {
		try {
			haltTimers();
			String content = "";
			String openerContent = "\t\t\t\t\t\t\t\t\n";
			String completeFilename = "";
			String saveDirectory = "";
			Project project = (Project) projects.elementAt(currentProject);
			 
			String newFileType = userSelectsFileType().trim();
			// An empty result or "***" means the user cancelled.
			if (newFileType == null || newFileType.length() == 0
					|| newFileType.equals("***")) {
				resumeTimers();
				if (currentEditor >= 0) editor(currentEditor).requestFocus();
				return;
			}
			String tabLabel = "";
			String fileName = "";
			String type = "";
			String option;
			if (newFileType.equals(".java")) {
				Vector v = new Vector();
				v.add("Class");
				v.add("Interface");
				v.add("Servlet");
				 v.add("Tag Handler");
				v.add("Empty");
				ProjOpts po = new ProjOpts(ide, "Select Java File Type", v, 0);
				int selection = po.getSelection();
				if (selection < 0) {
					resumeTimers();
					if (currentEditor >= 0) editor(currentEditor).requestFocus();
					return;
				}
				type = "";
				// Servlet, Tag Handler and Empty are built and saved here and return early; Class
				// and Interface go through their own dialogs below.
				if (selection == 2 || selection == 3 || selection == 4) {
					option = TJIUtils.userIP(" New File", "Enter File Name", "",
							this);
					if (option == null || option.trim().length() == 0
							|| option.equals("***")) {
						resumeTimers();
						if (currentEditor >= 0) editor(currentEditor).requestFocus();
						return;
					}
					
					option = option.replace('\\','/').trim();
					int q = option.lastIndexOf(".");
					if (q >= 0) option = option.substring(0,q);
					
					q = option.lastIndexOf("/");
					if (q >= 0) option = option.substring(q + 1, option.length());

					 
					String fName = option.substring(0, 1).toUpperCase();
					String bal = "";
					if (option.length() > 1) {
						bal = option.substring(1, option.length());
					}
					fName = fName + bal;
					tabLabel = fName;
					fileName = fName + ".java";
					String pack = project.pack.trim();
					if (selection == 2) {
						content = 
							"import java.io.*;\nimport javax.servlet.*;\nimport javax.servlet.http.*;\n\n\npublic class @ extends HttpServlet {\n\n"
									+ "private ServletConfig config;\n\n\npublic void init(ServletConfig config) throws ServletException {\n"
									+ "this.config=config;\n}\n\n\n"
									+ "public void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {\n"
									+ "ServletContext context=config.getServletContext();\n"
									+ "response.setContentType(\"text/html\");\n"
									+ "PrintWriter out=response.getWriter();\n\n" + "}\n\n}\n";
					}
					
					if (selection == 3) {
						content = 
							"import java.io.*;\nimport javax.servlet.jsp.*;\nimport javax.servlet.jsp.tagext.*;\n\n\npublic class @ extends SimpleTagSupport {\n\n"
									+ "public void doTag() throws JspException, IOException {\n"
									+ "PageContext app=(PageContext)getJspContext();\n"
									+ "JspFragment body=getJspBody();\n"
									+ "Writer out=getJspContext().getOut();\n"
									+ "JspTag tag=getParent();\n\n" + "}\n\n}\n";
					}
					
					if (selection == 4) content = "";
					
					if (selection == 2 || selection == 3 || selection == 4) {
						if (pack.length() > 0)
							content = "package " + pack + ";\n\n" + content;
					
					// "@" in the templates is the class name, e.g. "Foo" gives "public class Foo
					// extends HttpServlet".
					content = TJIUtils.replaceWith(content, "@", tabLabel);
					if (selection != 4) content += "\n\n\n\n\n\n\n\n\n\n"+openerContent;
					else content += "\n\n\n"; 
					
					if(project.checkIn(fileName)){
						warningMessage(
						"The current project already contains\n a file with this name : "+fileName);
						if (currentEditor >= 0) editor(currentEditor).requestFocus();
						resumeTimers();
						return;
					}
					
					String dirPath = project.projDir.trim();
					
					if (pack.length() > 0) dirPath += "/" + pack.replace('.', '/');
						File dir = new File(dirPath);
					// Servlets go under web/<project>/WEB-INF/classes, and the project's projDir
					// is switched to the web folder.
					if(selection == 2){
						String webName = homePath+"/web/"+project.name;
						 project.projDir = webName;
						dirPath = webName+"/WEB-INF/classes";
						
						if (pack.trim().length() > 0)
						dirPath += "/" + pack.replace('.', '/');
						dir = new File(dirPath);

					}

					if (!dir.exists()) {

						dir.mkdirs();
					}
					setupNewFile(project, dirPath, fileName, content);
					}
					
					// Deferred to the event queue; a failure is ignored because the editor may not
					// be there yet.
					if(selection == 4){
						try{
							SwingUtilities.invokeLater(new Runnable(){
								@Override
								public void run(){
									try{
										editor(currentEditor).caretToEnd();
									}catch(Exception e){}
								}
							});
						}catch(Exception e){}
					}
					
					if (currentEditor >= 0) editor(currentEditor).requestFocus();
					resumeTimers();
					return; 
				}
				
				if (selection == 1) {
					option = userDefinesNewInterface();
				} else {
					option = userDefinesNewClass();
				}
				// The dialogs return "label$content"; no '$', or '$' at index 0 (an empty label),
				// counts as a cancel.
				int dollarIndex = option.indexOf("$");

				if (dollarIndex <= 0) {
					resumeTimers();
					if (currentEditor >= 0) editor(currentEditor).requestFocus();
					return;
				}
				tabLabel = option.substring(0, dollarIndex);
				content = option.substring(dollarIndex + 1, option.length());
				
				String pack2 = project.pack.trim(); 
				if(pack2.length() > 0){
					  
					// Fills the package placeholder: start+8 keeps "package " and start+11 keeps
					// ";", so pack "a.b" gives "package a.b;".
					int start = content.indexOf("package xxx;");
					if(start >= 0){ 
						String bookEnd1 = content.substring(0,start+8);
						String bookEnd2 = content.substring(start+11,content.length());
						content = bookEnd1+pack2+bookEnd2;
					}
				}else{ 
					int start = content.indexOf("package xxx;");   
					if(start >= 0){ 
						String bookEnd1 = content.substring(0,start);
						// With no package, removes the 12-character "package xxx;" and the one
						// character after it.
						String bookEnd2 = content.substring(start+13,content.length());
						content = bookEnd1+bookEnd2;
					}
				}

			} else {
				option = TJIUtils.userIP(" New File", "Enter File Name", "", this);
				 		    
				if (newFileType.equals(".html"))
					content = "<html>\n<head>\n<title>\n"
							+ "title\n" + "</title>\n</head>\n<body>\n\n\n"
							+ "</body>\n\n</html>\n\n";
				
				 else {
					content = "\n\n\n\n\n\n\n\n\n\n"+openerContent;
				}

				tabLabel = option;
			}
			
			// Drops any path and extension from the entered name, e.g. "src\Foo.txt" becomes
			// "Foo"; the real extension is newFileType.
			option = tabLabel.replace('\\','/');
			int q = option.lastIndexOf(".");
			if (q >= 0) option = option.substring(0,q);
			
			q = option.lastIndexOf("/");
			if (q >= 0) option = option.substring(q + 1, option.length());

			if (option.equals("***") || option.length() == 0) {
				if (currentEditor >= 0) editor(currentEditor).requestFocus();
				resumeTimers();
				return;
			}
			q = option.lastIndexOf(".");
			if (q > 0) option = option.substring(0, q);
			tabLabel = option.replace('\\','/');
			q = tabLabel.lastIndexOf("/");
			if (q > 0) tabLabel = tabLabel.substring(q + 1, tabLabel.length());
			fileName = tabLabel + newFileType;

			if (project.checkIn(fileName)) {
				warningMessage(
						"The current project already contains\n a file with this name : "
								+ fileName);
				if (currentEditor >= 0) editor(currentEditor).requestFocus();
				resumeTimers();
				return;
			}
			String filePath = "";
			String pack = project.pack.trim();
			String dirPath = project.projDir.trim(); 
			int projType = project.projectType;
			String startPath = homePath;
			if (dirPath.length() > 0) {
				filePath = dirPath;
				startPath = dirPath;     
				if (pack.length() > 0)
					filePath += "/" + pack.replace('.', '/');
			}
			
			// Type 6 files go under homePath/modules, types 4, 7 and 8 under web folders (8 under
			// web/taghandlers), and any other type asks the user for a directory.
			if(projType == 6){
				String dir = homePath+"/modules";
				dirPath = dir;
				if(newFileType.equals(".java")){
					if (pack.length() > 0)
						dirPath += "/" + pack.replace('.', '/'); 
				}   
				
				
				 
				}else
				if(projType == 4 || projType == 7 || projType == 8){
					 
							String dirStart = "";
							if(newFileType.equals(".java")){
								if(projType == 8) dirStart = homePath+"/web/taghandlers";
								else dirStart = homePath+"/web/"+project.name+"/WEB-INF/classes";
								dirPath = dirStart;
								if (pack.length() > 0)   
									dirPath += "/" + pack.replace('.', '/'); 
							}  else{
								dirStart = homePath+"/web/"+project.name;
								dirPath = dirStart;
							} 
							
							(new File(dirPath)).mkdirs(); 
					 
				}else{
			String pack2 = "";				
			if(newFileType.equals(".java")) pack2 = pack;

			SelDir sd = new SelDir(this, startPath, pack2, projType);
			sd.setup();
			sd.show();
			dirPath = sd.getDir();

			if (dirPath.equals("***") || dirPath.length() == 0) {
				if (currentEditor >= 0) editor(currentEditor).requestFocus();
				resumeTimers();
				return;
			}
			if(newFileType.equals(".java")){
				if (pack.length() > 0)
					dirPath += "/" + pack.replace('.', '/');
			}
			}
			 
			File f = new File(dirPath);

			if (!f.exists()) {
				proceedYNC = new ProceedYesNoCancel(this, " " + TIT,
						"Directory does not exist :\n" + "$" + dirPath
								+ "\n" + "Create it now ?");
				// Only response 0 (Yes) creates the directory; any other response aborts.
				if (proceedYNC.getResponse() >= 1) {
					if (currentEditor >= 0) editor(currentEditor).requestFocus();
					resumeTimers();
					return;
				}
				boolean ok = f.mkdirs();
				if (!ok) {
					TJIUtils.warningMsg(this,
							"Could not create directory:\n$" + dirPath);
					if (currentEditor >= 0) editor(currentEditor).requestFocus();
					resumeTimers();
					return;
				}
			}
			// Separators are normalised and a trailing slash removed because setupNewFile joins
			// with "/".
			String fPath = dirPath.replace('\\', '/');
			if (fPath.endsWith("/"))
				fPath = fPath.substring(0, fPath.length() - 1);  
			setupNewFile(project, fPath, fileName, content);  
		} catch (Exception e) {
			log("newEditor()",e);
		}
		try {
			if (currentEditor >= 0) editor(currentEditor).requestFocus();
			resumeTimers();
		} catch (Exception ee) {
			System.out.println("ex5116 " + ee);
		}
	}
	
	/**
	 * Writes the file, registers it with the project, saves the project and queues the file to
	 * open. Any list already in filesToLoad is replaced.
	 */
	private void setupNewFile(Project project, String filePath, String fileName,
			String content) {
		try {
			String fPath = filePath.replace('\\', '/');
			if (fPath.endsWith("/"))
				fPath = fPath.substring(0, fPath.length() - 1);

			quickWrite(fPath, fileName, content);    
			project.addFile(fPath + "/" + fileName);   
			showErrorOnLoad = false;
			String fullFileName = fPath + "/" + fileName;  
			// fileTree may be null; the flag only asks for a later tree refresh.
			try{fileTree.needToTree = true;}catch(Exception e){}
			saveProject3(); 
			Vector v = new Vector();
			v.addElement(fullFileName);

			filesToLoad = v;
			if (filesToLoad.size() > 0) {
				numToOpen = filesToLoad.size();
				stack.addElement("filesToOpen");
				todo.start();
			}
		} catch (Exception e) {System.out.println("setup new file  "+e);};
	}

	/**
	 * repaint only schedules a paint, while paintNow below paints before returning.
	 */
	private void pNow(JComponent c) {
		try {
			c.repaint();
		} catch (Exception e) {
			log("pNow()",e);
		}
	}
	
	private void paintNow(JComponent c) {
		try {
			c.paintImmediately(0, 0, (int) c.getWidth() - 1,
					(int) c.getHeight() - 1);
		} catch (Exception e) {
			log("paintNow()",e);
		}
	}

	public void setMessageText(String msg) {
		try {
			// An empty message leaves the clear timer running; any other message stops it.
			if (msg.equals("")) {
				
			} else {
				msgClrTimer.stop(); 
			}
			
		} catch (Exception e) {
			log("setMessageText()",e);
		}
	}

	private void printEditor(boolean sd) {
		try {
			if (currentEditor < 0) {
				return;
			}
			busy = true;
			if (sd)
				

				editor(currentEditor).print2(true);   
			else
				
				 editor(currentEditor).print();
			busy = false;
		} catch (Exception e) {
			log("printEditor()",e);
		}
	}

	/**
	 * If the editor lookup fails, the file is treated as not needing a save.
	 */
	private boolean nts(int index) {
		try {
			Editor ed = editor(index);
			boolean flag = ed.needToSave();
			return flag;
		} catch (Exception e) {
			System.out.println("ex6499 " + e);
			return false;
		}
	}
	
	/**
	 * Returns 0 when saved or closed, 1 when closed without saving, and 2 when cancelled, in which
	 * case the tab stays open. With promptToSave off, response stays 0, so unsaved changes are
	 * saved without asking.
	 */
	private int closeEditor() {
		int response = 0;
		try {
			String fileName = editor(currentEditor).getEditorFilename()
					.toString();  

			if (currentEditor >= 0 && nts(currentEditor)) {
				try {

					if(promptToSave){
					proceedYNC = new ProceedYesNoCancel(this, " " + TIT,
							" Save this file first ?");
					response = proceedYNC.getResponse();
					}
					if (response == 2) {
						// Cancelling drops every queued task, so a pending batch of closes does
						// not go on.
						stack.removeAllElements();
						todo.stop();
						if (currentEditor >= 0) editor(currentEditor).requestFocus();
						return response;
					}
					if (response == 0) {
						String dir = editor(currentEditor).getEditorDirectory()
								.toString();
						// Without both a file name and a directory, the save goes through the
						// save-as path.
						if (fileName.length() > 0 && dir.length() > 0)
							source.setSaveAs(false);
						else
							source.setSaveAs(true);
						boolean ok = saveEditor();
						// A failed save is turned into a cancel so unsaved work is not closed.
						if (!ok) response = 2;
						else response = 0;
					}
				} catch (Exception ee) {
					log("closeEditor() A",ee);
				} 
			}
			

			if (currentEditor >= 0 && response < 2) {
				closeEd(currentEditor);
			}

			// The class tab and project state are refreshed after the tab removal has finished.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					try {
						if (classTab != null)
							updateCT();
						if (currentEditor >= 0) editor(currentEditor).requestFocus();
						doClass(statusBar.getProjectField().trim() + ".proj");
					} catch (Exception eee) {
					}
				}
			});
		} catch (Exception e) {
			log("closeEditor()",e);
		}
		return response;
	}

	public void closeEd(int currentTab) {
		try {
			
			closeEd2(currentTab);
			
		} catch (Exception e) {}
	}

	public void closeEd2(int currentTab) {
		try {
			 
			// The editor component is swapped out before the tab is removed.
			tabPane.setComponentAt(currentTab, new JPanel());

			Vector v = pe(currentProject);
			Vector v2 = new Vector();
			Object o = null;
			for (int i = 0; i < v.size(); i++) {
				if (i != currentTab)
					v2.addElement(v.elementAt(i));
				else
					o = v.elementAt(i);
				pe.setElementAt(v2, currentProject);
			}

			int cTabOld = currentTab; 
			Vector edVctr = pe(currentProject);
			int size = edVctr.size();
			// Keeps the index in range, e.g. closing tab 2 of 3 leaves size 2, so currentEditor
			// goes from 2 to 1.
			if (currentEditor > size - 1) currentEditor--;
			tabPane.removeTabAt(cTabOld);
			Vector v4 = pe(currentProject);

			// With no editors left, the index is reset to -1 and the first tab of tabPane2 is
			// shown.
			if (v4.size() == 0) {
				areEditors(false);
				currentEditor = -1; 
				if (tabPane2 != null) {
					tabPane2.setSelectedIndex(0); 
				}
			}    
			setMessageText("");
 
		} catch (Exception e) {
			log("closeEditor() B",e);
		}
	}

	private void areEditors(boolean trueOrFalse) {
		try {

			menuBar.editorIsOpen(trueOrFalse);
			menuBar.enableFSC(trueOrFalse);
			toolBar.enableFSC(trueOrFalse);

			String fName = editor(currentEditor).getEditorFilename().toString()
					.trim();

			// Cut and copy are enabled only for non-image files with some text selected.
			if (!fName.endsWith(".gif") && !fName.endsWith(".jpg")) {

				if (currentEditor < 0) {
					toolBar.enableCC(false);
					menuBar.enableCC(false);
				} else {
					boolean hasSelectedText = false;
					Editor ed = editor(currentEditor);
					String sText = ed.ed.getSelectedText();
					if (sText.length() > 0) hasSelectedText = true;
					toolBar.enableCC(hasSelectedText);
					menuBar.enableCC(hasSelectedText);
				}
			} else {
				toolBar.enableCC(false);
				menuBar.enableCC(false);
			}

			// Paste needs non-empty clip field text and a non-image file.
			if (toolBar.getClipFieldText().trim().length() > 0) {

				if (!fName.endsWith(".gif") && !fName.endsWith(".jpg")) {
					toolBar.enableP(true);
					menuBar.enableP(true);
				} else {
					toolBar.enableP(false);
					menuBar.enableP(false);
				}

			} else {
				toolBar.enableP(false);
				menuBar.enableP(false);
			}
			
			toolBar.enableMost(trueOrFalse);
			sinRB1.setEnabled(trueOrFalse);
			// Disabling the editors also forces the selection to sinRB2.
			if(!trueOrFalse) sinRB2.setSelected(true);

		} catch (Exception e) { }
	}

	int currentProject = -1;
	 

}
