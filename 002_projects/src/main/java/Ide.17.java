import com.torralin.tji.TJI;
import java.awt.Cursor;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;

// IDE's main frame class
public class Ide extends MyJFrame implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener
    , TJI, MenuListener, GuruHolder, GDHolder
{
	
	boolean cflag = false;
	boolean nosyn = false;
	public boolean inFC = false;
	public boolean inSC = false;
	private Source source;
	public Compiling compiler ;
	IdeToolBar toolBar;
	public StatusBar statusBar;
	public CurrentFileTree  currentFileTree;
	public ErrorTree        errorTree;
	public Vector           projects;
	private int i = 0;
	public int errorNo = 0;                       // for error navigation
	public int currentEditor = -1;                  // # of current Editor
	boolean compileOk;                            // last compile result
	boolean fromCtoR = false;
    boolean needToCompile=true;
    boolean build=false;
    boolean showErrorOnLoad=false;
    boolean compileMain=false;
    boolean bbc=true;
    boolean wasCancelled=false;
    private Timer todo;
    public Timer ett;
    public Timer msgClrTimer;
    public JTabbedPane tabPane;
	public JTabbedPane tabPane2 ;
	public String fileList="";
	private Vector stack=new Vector();
    public Vector e_f;
	public Vector e_di;
	public Vector e_de;
	public Vector e_l;
	public Vector e_line;
        private boolean busy2=false;
	public static Web web;
        public static boolean test=false;                  // debug stuff
	public ClassTab classTab;
	boolean cParse=true;
    public static HttpServer server;
	int logic=1;
	
	
	static boolean lite=true;
	public Log log;
	
	int currentProject = -1;
	
	public String jver="";
	
	
	
	public static NSB nsb;
        boolean runJspAfter=false;
	
	boolean trace = false;
	boolean todoTrace = false;
	
	/**
	 * compilep1 gets all data ready for calls to compilep2 and compilep3
	 * prior to any compiling.
	 * It schedules compilep2 through the todo timer instead of calling it
	 * directly, to avoid ending up on the AWT Event Queue
	 */
	private void compilep1( ) {
		try{
			if (test) System.out.println("compilep1 : todoTrace : " + todoTrace) ;
			Project p = (Project) projects.elementAt( currentProject ) ;
			try{
				try {
					for (int i=0;i< tabPane.getTabCount();i++){ 		   
						editor(i).removeAllHLs();
						editor(i).scerr = false;
					}
					for (int i=0;i< tabPane.getTabCount();i++){ 		   
						editor(i).remErrorH();
						editor(i).ehh.clear();
						editor(i).scerr = false;
					}
					if (errorTree != null) {
						errorTree.clearSelections(); 
						errorTree.clearSE();
					}
				}
				catch(Exception e)
				{
				}
				
				try {
					 
					((CellPainter3)classTab.mt.getCellRenderer()).errs.removeAllElements();
				}
				catch (Exception e)
				{
				}
				
				// A failed package check aborts before anything is queued, and focus goes back to
				// the editor.
				if(checkPackages()==0) {
					setCursor2(Cursor.DEFAULT_CURSOR);
					editor(currentEditor).requestFocus();
					return;
				}
				if(todoTrace) {
					trace() ;
				}
				todoTrace = false ;
				String title= new String("");
				String file ;
				if(!compileMain){
					if(currentEditor>=0) title=tabPane.getTitleAt(currentEditor);
					String myFile=p.getDirectory(title) +"/"+ title;
					file = myFile;
				}
				else{
					file= p.mainFile;
				}
				// A build compiles the whole project, so an empty file name blocks only
				// single-file and main compiles.
				if(!build&&file.length()<=0){
					if(!compileMain)warningMessage("File is untitled.");
					else warningMessage("Main is unspecified.");
					compileOk=false;
				}
				else
				{
					setCursor2(Cursor.WAIT_CURSOR);
					errorNo = 0;
					resetErrors();
					tabPane2.setSelectedIndex(0);                               
					if(needToCompile()==1)currentFileTree.tabs.setSelectedIndex(0);
					stack.addElement("compilep2");
					todo.start();                                                   // schedule compilep2
					busy2=true;
				}
				if(currentEditor>=0)editor(currentEditor).requestFocus();
			}   
			catch(Exception e)
			{
				log("compilep1()", e);
			}
			 
			if ( p.projectType == 7 ) {
				closeJSPServletEds() ;
			}
			
		}
		catch(Exception e){log("compilep1()" , e);}
		setCursor2(Cursor.DEFAULT_CURSOR);
	}
	                                                                        //  COMPILE P2
	/*****************************************************************************
	 * COMPILEP2
	 * actual compile
	 ************************************/

	private void compilep2()                                   // actual javac compile
	{
		
		try {
			Project p = (Project) projects.elementAt( currentProject ) ;
			int projectType = p.projectType ;
			
			if (projectType == 4 
					|| projectType == 7 
						|| projectType == 8 ) 
			{
				try {
					// Servlets and the web session are reset only when logic is at most 0 and a
					// server exists; failures here do not stop the compile.
					if ( logic <= 0 && server != null) {
						server.clearServlets() ;
						web.sessionInvalidate() ;
					}
				}
				catch (Exception e) {}
			}
                        setCursor2(Cursor.WAIT_CURSOR);
			String file=new String("");
			// JSP-only changes skip javac entirely. runJspAfter stays true unless buildServlets3
			// throws.
			if(needToCompile()==2){
				try {
					runJspAfter=true;
					if ( projectType == 7 ) {
						buildServlets3();
					}
				}
				catch (Exception e){ runJspAfter=false;}
				return ;
			}
			else currentFileTree.tabs.setSelectedIndex(0);
			
			if(build) {
				writeBuildFile();                         // need to compile whole proj
				compiler.setArg(fileList);
				file=statusBar.getProjectField();       // Ex: proj1.proj
				
			}
			else{
				if(compileMain) {
					String mf="" ;
					if ( p.mainFile != null ) {
						mf  = p.mainFile.replace( '\\','/' );   // from saved Project
					}
					else {
						// With no saved main file, compiling main falls back to a full project
						// build.
						build = true;
					}
					if(build || mf.trim().length() <= 0 ) {
						writeBuildFile();
						compiler.setArg(fileList);
						file=statusBar.getProjectField();
					}
					else {
						// Quoted so a path with spaces stays one javac argument.
						compiler.setArg("\"" + mf + "\""); // from saved Project   
						file = mf ;
					}
				}
				else{
					String title = tabPane.getTitleAt( currentEditor );
					String ref = p.getDirectory( title ) ;
					String myFile = ref + "/" + title;
					
					compiler.setArg("\"" + myFile + "\"") ;
					file = myFile ;
				}
			}
			
			int pos = file.lastIndexOf("/");
			if (pos>0&&pos<file.length()-1)
			{
				String proj = file.substring(pos+1,file.length());
			}
			
			String text="";
			
			if  ( build )
			{
				text = "Building " + p.name + " ..." ;
			}
			else if ( compileMain ) {
				text = "Compiling Main ..." ;
			}
			else {
				String fileName = "" ;
				try {
					fileName = editor( currentEditor ).getEditorFilename().toString();
				}
				catch(Exception e2) {}
				text = "Compiling " + fileName + " ..." ;
			}
			
			
			nsb.setText(text);
			String str = getClassPath() ;
			String classPath = addCPs(str) ;
			compiler.setClassPath(classPath) ;
			// The same path string serves as both classpath and sourcepath.
			compiler.setSourcePath( classPath ) ;
			haltTimers();
			if(inFC)
			{
				return;
			}
			// inSC is true while javac runs.
			inSC = true ;
			compiler.run() ;
			cflag = false;
			inSC = false;
			setCursor2(Cursor.DEFAULT_CURSOR);
			busy2=false;
			resumeTimers();
			// compilep3 runs synchronously after javac returns and before wasCancelled is cleared.
			compilep3();                                            // go to p3 for error list etc
			wasCancelled=false;
		}
		catch(Exception e) { log("compilep2()",e); }
	}
	
	
	
	
	
	public String compileServlet( String fileName ) {
		String errors = "*" ;
		StringBuilder strbuf = new StringBuilder() ;
		try {
			Process p = Runtime.getRuntime().exec( "javac -g " + fileName  ) ;
			InputStream err = p.getErrorStream() ;
			InputStream inp = p.getInputStream() ;
			OutputStream out = p.getOutputStream() ;
			int c = 0 ;
			// All of stderr is read before stdout is read.
			while ( ( c = err.read() ) != -1 ) {
				strbuf.append( (char) c ) ;
			}
			
			err.close() ;
			int j = 0 ;
			while ( ( c = inp.read() ) != -1 ) {
				strbuf.append( (char) c ) ;
			}
			inp.close() ;
			out.write( 3 ) ;
			out.flush() ;
			out.close() ;
		}
		catch (Exception e) {
			
		}
		errors = strbuf.toString() ;
		// Whitespace-only output means success and returns an empty string; otherwise the text
		// goes to errorP for parsing.
		if ( errors.trim().length() == 0 ) {
			return "" ;
		}
		compiler.errorP( errors ) ;
		return errors ;
	}
	
	
	
	
	// -------------------------------------------------------------------------------------------   ERROR SELECTED
	public void errorSeld()
	{
		try {
			// A value of -1, for no selection or no tree, leaves errorNo unchanged.
			int errror = -1 ;
			if ( errorTree != null ) {
				errror = errorTree.getSelectedRow() ;
			}
			if(errror>=0){
				errorNo=errror;
				showError(true);
			
				if(currentEditor>=0) editor(currentEditor).requestFocus();
			}
		}
		catch (Exception e) {
			System.out.println("ct err ex55 " + e ) ;
		}
	}
	
	// ------------------------------------------------------------------------------------ BUILD SERVLETZ 
	private boolean buildServlets2()
	{
		boolean crtOK = true ;
                
		try {
			Vector myFiles ;
			String dir ;
			int lastSlash ;
			Project p = (Project) projects.elementAt(
					currentProject );
			String errors = "" ;
			myFiles = p.getFiles() ;
			int s = myFiles.size() ;
			
			for (int i = 0 ; i < s ; i++ ) {
				try {
					String str = myFiles.elementAt (i ).toString().trim() ;
					str = str.replace( '\\' , '/'  ) ;
					if ( str.endsWith( ".jsp" ) ) {
						
						File jspFile = new File( str ) ;
						long jspModTime = jspFile.lastModified();
						lastSlash = str.lastIndexOf( "/" ) ;
						dir = str.substring( 0 , lastSlash ) ;
						String nameOnly = str.substring( lastSlash , str.length() ) ;
						String servDir  = dir + "/WEB-INF/classes" + nameOnly ;
						// Drops the 4-character ".jsp" suffix; "/web/a/index.jsp" becomes
						// "/web/a/WEB-INF/classes/index_.class".
						servDir = servDir.substring( 0 , servDir.length() - 4 ) + "_.class" ;
						File newFile = new File( servDir ) ;
						long servModTime = 0 ;
						try {
							if ( newFile.exists() ) {
								servModTime = newFile.lastModified();
							}
						}
						catch ( Exception e ) {}
						// A missing class leaves servModTime at 0, so any existing JSP is
						// translated. A missing JSP has lastModified 0 and is skipped. A path with
						// no slash throws at the substring above and is skipped by the outer
						// catch.
						if ( servModTime < jspModTime ) {
							setCursor2(Cursor.WAIT_CURSOR);
							nsb.setText( "Translating " + str + " ..." )  ;
							
							try {
								Thread.currentThread().sleep( 250 ) ;
							}
							catch (Exception x) {}
							String jspContent =  TJIUtils.readFile ( str ) ;
							// An unreadable or empty JSP marks the build failed, but translation
							// is still attempted.
							if ( jspContent.length() == 0 ) {
								crtOK = false ;
								errors =  "*" ;
							}
							// Rewrites XML-style JSP tags into classic scriptlet syntax before
							// parsing. The spaced forms below cover "jsp: " with a space after the
							// colon.
							jspContent = TJIUtils.replaceWith( jspContent , "<jsp:expression>"  , "<%= "  ) ;
							jspContent = TJIUtils.replaceWith( jspContent , "</jsp:expression>"  , " %>"  ) ;
							jspContent = TJIUtils.replaceWith( jspContent , "<jsp:scriptlet>"  , "<% " ) ;
							jspContent = TJIUtils.replaceWith( jspContent , "</jsp:scriptlet>"  , " %>"  ) ;
							jspContent = TJIUtils.replaceWith( jspContent , "<jsp:declaration>"  , "<%! "  ) ;
							jspContent = TJIUtils.replaceWith( jspContent , "</jsp:declaration>"  , " %>"  ) ;
							
							jspContent = TJIUtils.replaceWith( jspContent , "<jsp: expression>"  , "<%= "  ) ;
							jspContent = TJIUtils.replaceWith( jspContent , "</jsp: expression>"  , " %>"  ) ;
							jspContent = TJIUtils.replaceWith( jspContent , "<jsp: scriptlet>"  , "<% " ) ;
							jspContent = TJIUtils.replaceWith( jspContent , "</jsp: scriptlet>"  , " %>"  ) ;
							jspContent = TJIUtils.replaceWith( jspContent , "<jsp: declaration>"  , "<%! "  ) ;
							jspContent = TJIUtils.replaceWith( jspContent , "</jsp: declaration>"  , " %>"  ) ;

							
							if ( ! Js.parseJSPfile( jspContent , this  ) ) {
								errors =  "*" ;
								warningMessage ( "Error translating " + str  ) ;
								crtOK = false ;
							}
							else{
								String servletFileN = str ;
								lastSlash = str.lastIndexOf( "/" ) ;
								if ( lastSlash >= 0 ) {
									servletFileN = str.substring( lastSlash + 1, str.length() ) ;
								}
								nsb.setText( "Compiling " + str + " ..." )  ;
								errors = Js.createAndCompileServlet( servletFileN , this ) ;
							}
							// A leading "*" marks failure from reading, parsing or compiling.
							// Setting s to 0 ends the loop after this file, so later JSPs are not
							// translated.
							if ( errors.startsWith( "*" ) ) {
								resumeTimers() ;
								setCursor2(Cursor.DEFAULT_CURSOR);
								
								nsb.setText( "");
								if(currentEditor>=0) editor(currentEditor).requestFocus();
								crtOK = false ;
								s = 0 ;
							}
							setCursor2(Cursor.DEFAULT_CURSOR);
						}
					}
				}
				catch ( Exception e ) {
				}
                                
				// Runs on every loop pass while no failure has been seen, so classes and trees are
				// refreshed after each file.
				if ( crtOK ) {
					updateNTCH ( p , compiler.getArg() ) ;
					this.doClass( statusBar.getProjectField() + ".proj" ) ;
					tabPane2.setSelectedIndex(0);
					currentFileTree.tabs.setSelectedIndex(3);
					currentFileTree.paintImmediately(0,0,currentFileTree.getWidth()-1,currentFileTree.getHeight()-1); // just painting
				}
			}
                        
			
			
		}
		catch ( Exception e ) {
			System.out.println ( "ex5524 " + e  ) ;
		}
                
		if ( crtOK ) {
			nsb.setText( "No Compile-Time Errors  :)" ) ;
			if ( build ) {
				allClear() ;
			}
			else {
				editor( currentEditor ).scerr = false ;
				editor( currentEditor ).nyc = true ;
			}
		}
                
                
		resumeTimers();
		setCursor2(Cursor.DEFAULT_CURSOR);
		if(currentEditor>=0){
                        
			editor(currentEditor).repaint() ;
			editor(currentEditor).requestFocus() ;
		}
		try {
			updateTabs() ;
		}
		catch (Exception e) {
		}
		return crtOK ;
	}
	
	// --------------------------------------------------------------------- NEED TO BUILD SERVLETZ
	/**
	* Checks whether any .jsp file of the current project is newer than
	* its compiled servlet class under WEB-INF/classes
	**/
	
	private boolean needToBuildServlets()
	{
		// True if any JSP is newer than its servlet class or has no class; per-file failures are
		// ignored.
		boolean needToBuild = false ;
		try {
			Vector myFiles ;
			String dir ;
			int lastSlash ;
			Project p = (Project) projects.elementAt(currentProject);
			myFiles = p.getFiles() ;
			int s = myFiles.size() ;
			
			for (int i = 0 ; i < s ; i++ ) {
				try {
					String str = myFiles.elementAt (i ).toString().trim() ;
					str = str.replace( '\\' , '/'  ) ;
					if ( str.endsWith( ".jsp" ) ) {
						
						File jspFile = new File( str ) ;
						long jspModTime = jspFile.lastModified();
						lastSlash = str.lastIndexOf( "/" ) ;
						dir = str.substring( 0 , lastSlash ) ;
						String nameOnly = str.substring( lastSlash , str.length() ) ;
						String servDir  = dir + "/WEB-INF/classes" + nameOnly ;
						servDir = servDir.substring( 0 , servDir.length() - 4 ) + "_.class" ;
						File newFile = new File( servDir ) ;
						long servModTime = 0 ;
						try {
							if ( newFile.exists() ) {
								servModTime = newFile.lastModified();
							}
						}
						catch ( Exception e ) {}
						if ( servModTime < jspModTime ) {
							needToBuild = true ;
						}
					}
				}
				catch ( Exception e ) {
				}
			}
		}
		catch ( Exception e ) {
		}
		
		
		return needToBuild ;
		
	}
	
	// ---------------------------------------------------------------------------------------------   ARE ERRORS
	/*****************************************************************************
	 * Opens editors for files with errors that have no tab yet, converts the
	 * error lines to document positions and fills the error tree.
	 *****************************************************************************/
	
	private void areErrors()
	{
		try{
			// Drops any queued step and stops the timer, so nothing scheduled before the errors
			// were found runs afterwards.
			stack.removeAllElements();	                                     //cancel any other awaiting event processing
			if(todo.isRunning())todo.stop();
			
			compileOk=false;
			for (int i=0;i<e_f.size();i++){                       //for each error file
				try{
					String fileName=e_f.elementAt(i).toString();
					String dir=project(currentProject).getDirectory(fileName);
					int j=tabPane.indexOfTab(fileName);                      //current tab titles
					if(j>=0) editor(j).ctErr=true;
					// Files with errors but no open tab are loaded, so positions can be computed
					// from their documents.
					if(j<0){ 		                                 //no tab open so launch
						source.setDirectory(dir);
						source.setFilename(fileName);
						source.setAutoLoad(true);
						showErrorOnLoad=false;
						final String fu=dir,ff=fileName ;
						try {
							
							openEditor(fu,ff)  ;
							showErrorOnLoad=false;
						}
						catch(Exception e2) {}
					}
				}
				catch(Exception e){}
			}
			
			if(errorTree==null || tabPane2==null){ 
				return;
			}
				
			// Editors were opened in the loop above, so indexOfTab can now find every error file;
			// files that still have no tab throw and are skipped.
			for(int ii=0;ii< e_line.size();ii++){
				try{
				
					int opened=-1;
				
					String fileName=e_f.elementAt(ii).toString(); //error file name
					int forTab=tabPane.indexOfTab(fileName);
					int errLine=((Integer)e_line.elementAt(ii)).intValue(); //error line nu,
					editor(forTab).makeVisible(errLine);
				}
				catch(Exception e2){}
			}
			
			for(int ii=0;ii< e_line.size();ii++){
			     try{
				
				int opened=-1;
				
				String fileName=e_f.elementAt(ii).toString(); //error file name
				int forTab=tabPane.indexOfTab(fileName);
				int errLine=((Integer)e_line.elementAt(ii)).intValue(); //error line nu,
				// lh2 maps a compiler line number to a 1-based document line, so 1 is subtracted
				// to get the root element index; if lh2 maps 12 to 15, the Position is taken at
				// the start of element 14. A missing mapping throws, is caught, and leaves that
				// e_l entry unchanged.
				int chBack=((Integer)editor(forTab).lh2.get(new Integer(errLine+0))).intValue()-1;
					
				Document doc=editor(forTab).ed.getDocument();
				Element eRoot = doc.getDefaultRootElement();
				int where=eRoot.getElement(chBack).getStartOffset();
				// A Position moves with later edits, so error navigation still lands on the right
				// line after text above it changes.
				Position pos=doc.createPosition(where);
				e_l.setElementAt(pos,ii);//put Position in e_l vector
			     }
			     catch(Exception e2){}
			}                                                  // for 
			
			errorTree.setData(this.e_f,this.e_di,this.e_de,this.e_l);
			errorTree.run();
			
			errorNo=0;
			
			// Selecting the first error and restarting ett are deferred until the event thread has
			// handled the tree update. lite is true unless changed elsewhere, in which case tab 3
			// is not selected here.
			SwingUtilities.invokeLater ( new Runnable () {
				public void run() {
                                        try {
                                                resumeTimers() ;
                                            	if(!lite){  
                                                    tabPane2.setSelectedIndex(3);
                                                }
						errorTree.setSelection(1);//show 1st error
						ett.start();
				
                                        }
                                        catch (Exception e) {}
				}
			}) ;
		}
		catch(Exception e){}
	}                                                                // are Errors
	
	// --------------------------------------------------------------------------------------------   ARE ERRORS 2
	/*****************************************************************************
	 * Marks editors that have errors and converts the error lines to document
	 * positions, without opening editors or filling the error tree.
	 *****************************************************************************/
	
	private void areErrors2() {
		try {
			stack.removeAllElements();	
			if(todo.isRunning())   
				todo.stop();
			
			compileOk=false;
			for (int i=0;i<e_f.size();i++){    
				try {
					String fileName=e_f.elementAt(i).toString();
					String dir=project(currentProject).getDirectory(fileName);
					int j=tabPane.indexOfTab(fileName);    
					if(j>=0) editor(j).ctErr=true;
				}
				catch (Exception e) {}
			}
			
			// Without the error tree or second tab pane there is nowhere to show positions, so
			// only the ctErr flags are set.
			if(errorTree==null || tabPane2==null){ 
				return;
			}
					
			for(int ii=0;ii< e_line.size();ii++){
				try{
					
					int opened=-1;
					
					String fileName=e_f.elementAt(ii).toString(); //error file name
					int forTab=tabPane.indexOfTab(fileName);
					int errLine=((Integer)e_line.elementAt(ii)).intValue(); //error line nu,
					editor(forTab).makeVisible(errLine);
				}
				catch(Exception e2){}
			}
			
			// --------------------------------------------------------------------------------------------------          STEP 2 -  PUT ERROR LINES AS POSITIONS IN ERROR LINES VECTOR
			// errLine values do not follow edits, so they are converted to a Position in each file's document
			for(int ii=0;ii< e_line.size();ii++)     {
				try{
					
					int opened=-1;
					
					String fileName=e_f.elementAt(ii).toString(); //error file name
					int forTab=tabPane.indexOfTab(fileName);
					int errLine=((Integer)e_line.elementAt(ii)).intValue(); //error line nu,
					int chBack=((Integer)editor(forTab).lh2.get(new Integer(errLine+0))).intValue()-1;
					
					Document doc=editor(forTab).ed.getDocument();
					Element eRoot = doc.getDefaultRootElement();
					int where=eRoot.getElement(chBack).getStartOffset();
					Position pos=doc.createPosition(where);
					e_l.setElementAt(pos,ii);    //put Position in e_l vector
				}
				catch(Exception e2){}
			}                                                                     //                        end of collect position loop
			errorNo=0; 
		}
		catch(Exception e){}
	}
	
	// ------------------------------------------------------------------------------------- SHOWING ERRORS
	public void showingErrors() {
		try {
			for(int ii=0;ii< e_line.size();ii++)     {
				try{
					
					int opened=-1;
					
					String fileName=e_f.elementAt(ii).toString(); //error file name
					int forTab=tabPane.indexOfTab(fileName);
					int errLine=((Integer)e_line.elementAt(ii)).intValue(); //error line nu,
					int counter=0;
					boolean gotIt=false;
							// step back until a mapped line is found
							while(errLine>0 && !gotIt) {
								try{
									errLine=((Integer)editor(forTab).lh2.get(new Integer(errLine+0))).intValue()-1;
									gotIt=true;
					
								}
								catch (Exception e3){
                                                                        errLine--;
                                                                } 
							}
					Document doc=editor(forTab).ed.getDocument();
					Element eRoot = doc.getDefaultRootElement();
					int where=eRoot.getElement(errLine).getStartOffset();
					Position pos=doc.createPosition(where);
					e_l.setElementAt(pos,ii);    
				}
				catch(Exception e2){}
			}                                                                     //                        end of collect position loop
			 
		}
		catch(Exception e){}
	}
	
	
	
	private void compilep3(){                                                           // deal with error list etc
		try {
		if ( trace ) {
			unTrace( false  ) ;
			// Tracing failed to compile, so the project is untraced and a full build is queued
			// through compilep1; fromCtoR and build stay set for that run.
			if ( compiler.getTotalErrors() > 0 ) {
				nosyn = false ;
				if ( test ) System.out.println( "cp3 errs - recompilep1 " + compiler.errs ) ;
				TJIUtils.infoMsg(this,"Unable to trace this project. About to run normally.");
				stack.removeAllElements();
				fromCtoR = true ;
				build = true ;
				stack.addElement("compilep1") ;
				todo.start();
				return ;
			}
                        
		}
                
		bbc=true;
		nsb.setText("");
		Project p = (Project) projects.elementAt(currentProject);
		int totalErrors = 0 ;                               // total errors incl compiler generated
		// This text in the compiler's I/O output means javac could not be started, so error
		// parsing is skipped.
		int posK = compiler.getIOE().indexOf("CreateProcess");
		msgClrTimer.stop() ;
		if (posK> 0)	{
			warningMessage("Can not find javac.exe" + "\n" +  "Add path to javac to system PATH") ;
		}
		else{                                                           //if posK
			totalErrors = 0 ;
			   
			// Only Java editors have their error state reset; other tabs keep theirs.
			for ( int i = 0 ; i < tabPane.getTabCount() ; i++ ) {
					if ( editor(i).getEditorFilename().toString().trim().endsWith( ".java" ) ) {
					editor(i).scerr = false ;          
					editor(i).lnch = true ;
					editor(i).resetErrs() ;
				}
			}
			updateTabs() ;
			
			errorNo = 0;
			totalErrors = parseAllErrors(true) ;
			// pae adjusts the count from parseAllErrors, and the adjusted total is stored back in
			// the compiler.
			totalErrors = pae ( totalErrors ) ;
			compiler.setTotalErrors(totalErrors) ;
			if ( totalErrors == 0 ) {
				this.updateNTCH ( p , compiler.getArg() ) ;
				this.doClass( statusBar.getProjectField() + ".proj" ) ;
			    tabPane2.setSelectedIndex(0);
			    currentFileTree.tabs.setSelectedIndex(0);
			    
				currentFileTree.paintImmediately(0,0,currentFileTree.getWidth()-1,currentFileTree.getHeight()-1); // just paint
				if(cParse&&currentEditor>=0){
				}
			}
			if (totalErrors>0)                       //problems
			{
				areErrors() ;       //make first one visible as well as its file
				SwingUtilities.invokeLater (  new Runnable (  ) {
					public void run() {
						try {
							try {
							((CellPainter3)classTab.mt.getCellRenderer()).errs.removeAllElements();
							}
							catch (Exception e) {}
							errorParse(editor(currentEditor) ,jver ,compiler.errs, currentProject, currentEditor,true,false);
							
                                                        
                                                            tabPane2.setSelectedIndex(3);
							
						}
						catch (Exception e) {
                                                }
					}
				}                      
				) ;
				// Returning here keeps beginRun and the servlet build from running while errors
				// exist. errorParse is deferred to the event thread, after areErrors has filled
				// the tree.
				return ;
			}
			else                                            //no problems errors.size = 0
			{
				// Even with no parsed errors, a majorError or leftover raw error text counts as a
				// failed compile and is shown in the message tab.
				if ( compiler.majorError.length() > 0 ) {
					stack.removeAllElements();	
					if(todo.isRunning())  todo.stop();
					System.out.println(compiler.majorError) ;
					compileOk=false;
					tabPane2.setSelectedIndex(3);
					setMessageText(compiler.majorError);
				}
				else if ( compiler.errs.length() > 0 ) {
					stack.removeAllElements();
					if(todo.isRunning()) todo.stop();
					compileOk=false;
					tabPane2.setSelectedIndex(3);
					setMessageText(compiler.errs);
				}
				else {
                                        setCursor2(Cursor.DEFAULT_CURSOR ) ;
					compileOk=true;
					String desc="No Compile-Time Errors  :)";
					if(build){
						allClear();
					}
					else {
						editor(currentEditor).scerr= false;
						editor(currentEditor).nyc=true ;
					}
					// Plugin projects reload their modules after a clean compile.
					if ((projectType()==6)){
						desc+="   Reloading PlugIns ...";
                                        }
					nsb.setText(desc);
					setMessageText("");
					if (projectType()==6) {
					    setupModules();
					    setupModules2();
					}
				}
			}
		}
		try {
			updateTabs() ;
		}
		catch (Exception e2) {}
		// A JSP project with a stale servlet builds its servlets instead of going on to beginRun.
		if ( p.projectType == 7 ) {
			if ( needToBuildServlets() ) {
				this.buildServlets3() ;
				return ;   // rebuild only when jsps were modified
			}
		}
		
		adjustbuildbut(); 
		toolBar.repaint();
		
		beginRun();
		}
		catch (Exception e) {
			log("compilep3()",e) ;
		}
	}
        
}
