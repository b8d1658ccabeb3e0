import com.torralin.tji.TJI;
import java.awt.Cursor;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

public class Ide extends MyJFrame implements ActionListener,ChangeListener,AdjustmentListener,DropTargetListener,TJI,MenuListener,GuruHolder,GDHolder{

	String dbd = "";
	public StatusBar statusBar;
	private ProceedYesNoCancel proceedYNC;
	public ErrorTree errorTree;
	private int i = 0;
	/**
	 * -1 means no editor is selected.
	 */
	public int currentEditor = -1;
	boolean bbc = true;
	private Timer todo;
	public Timer msgClrTimer;
	public JTabbedPane tabPane2;
	public String proj;
	public String homePath = "";
	private Vector stack = new Vector<>();
	boolean cParse = true;
	boolean inImport = false;
	/**
	 * These carry the package and zip path from importProject2 to importProject3.
	 */
	String zip_pac = "";
	String zip_s = "";
	public boolean foldOnLoad = false;
	public Log log;
	static String TIT = "TJI Java IDE SL (Super Lite version)";
	int currentProject = -1;
	JTabbedPane mpTP;
	public static NSB nsb;

    public void autoBackup(){
    	try{
			// Timers stay halted and inImport is set while archives are written. The trailing
			// steps restore both even if the backup throws.
			haltTimers();
			inImport = true;
			String f = homePath;
			String project = statusBar.getProjectField().trim();

			if(project.length() > 0){

			  f = f.replace('\\','/');

			  if( !f.endsWith("/") ){
			  	f = f + "/";
			  }

			  String projectName = project;

	          f = f + "projects/" + "backups";

	          File bDir = new File(f);

	          if( !bDir.exists() ){
			   bDir.mkdirs();
			  }

			  long l1 = new File(f + "/" + projectName + "_1.zip" ).lastModified();
			  long l2 = System.currentTimeMillis();

              l1 = l1/60000;
              l2 = l2/60000;

	          long l3 = l2-l1;

	          // Ages are compared in whole minutes, so a backup is made only once _1.zip is at
	          // least 15 minute-steps old. For example, a backup at 10:00 is skipped until 10:15.
	          // A missing _1.zip has lastModified 0, which gives a huge age and forces the first
	          // backup. Projects with no files are never backed up.
	          if(l3 > 14 && project(currentProject).getFiles().size() > 0){

			  setCursor2(Cursor.WAIT_CURSOR);

			  // shift the older backups up by one, dropping the tenth
			  File fi10 = new File( f + "/" + projectName + "_10.zip");
			  if(fi10.exists()){
			   fi10.delete();
			  }

        	  File fi9 = new File( f + "/" + projectName + "_9.zip");
			  fi10 = new File( f + "/" + projectName + "_10.zip");
			  if(fi9.exists()){
              fi9.renameTo(fi10);
		      }

        	  File fi8 = new File( f + "/" + projectName + "_8.zip");
			  fi9 = new File( f + "/" + projectName + "_9.zip");
			  if(fi8.exists()){
              fi8.renameTo(fi9);
		      }

        	  File fi7 = new File( f + "/" + projectName + "_7.zip");
			  fi8 = new File( f + "/" + projectName + "_8.zip");
			  if(fi7.exists()){
              fi7.renameTo(fi8);
		      }

        	  File fi6 = new File( f + "/" + projectName + "_6.zip");
			  fi7 = new File( f + "/" + projectName + "_7.zip");
			  if(fi6.exists()){
              fi6.renameTo(fi7);
		      }

        	  File fi5 = new File( f + "/" + projectName + "_5.zip");
			  fi6 = new File( f + "/" + projectName + "_6.zip");
			  if(fi5.exists()){
              fi5.renameTo(fi6);
		      }

        	  File fi4 = new File( f + "/" + projectName + "_4.zip");
			  fi5 = new File( f + "/" + projectName + "_5.zip");
			  if(fi4.exists()){
              fi4.renameTo(fi5);
		      }

        	  File fi3 = new File( f + "/" + projectName + "_3.zip");
			  fi4 = new File( f + "/" + projectName + "_4.zip");
			  if(fi3.exists()){
              fi3.renameTo(fi4);
		      }

        	  File fi2 = new File( f + "/" + projectName + "_2.zip");
			  fi3 = new File( f + "/" + projectName + "_3.zip");
			  if(fi2.exists()){
              fi2.renameTo(fi3);
		      }

        	  File fi1 = new File( f + "/" + projectName + "_1.zip");
			  fi2 = new File( f + "/" + projectName + "_2.zip");
			  if(fi1.exists()){
              fi1.renameTo(fi2);
		      }

			  xp( false, f + "/" + projectName + "_1.zip", true );

	          }
			 }
		}catch(Exception e){
         log("autoBackup()",e);
		}
		try{
		 saveData();
		}catch(Exception e){}
		setCursor2(Cursor.DEFAULT_CURSOR);
		inImport = false;
		resumeTimers();
	}

	private void importProject2(){

    	try{
		  setCursor2(Cursor.WAIT_CURSOR);
		  String f = "";
		  zip_pac = "";
		  f = getZipFile("*.zip",false);

		  if(f.toLowerCase().endsWith(".zip") && f.length() > 0){
		   zip_s = f;
		   if(errorTree != null){
		    errorTree.clear();
		   }
           stack.add("importProject3");
		   todo.start();
		  }

		}catch(Exception e){
		 log("importProject2",e);
		}

	}

	private void importProject3(){

	  try{
	  String projectName = "";
	  String path = "";
	  String relPath = "";

        setCursor2(Cursor.WAIT_CURSOR);
		haltTimers();

		 // The fields are copied into locals, so the package found while reading does not change
		 // the instance fields.
		 String zip_pac = this.zip_pac;
		 String zip_s = this.zip_s;
		 // project type: 4 servlet, 6 plugin, 7 jsp, 8 jsp tag handlers
		 int proType = 0;

		ZipFile zFile = new ZipFile(zip_s);
		int hasProject = 0;

			  Enumeration e = zFile.entries();

           while(e.hasMoreElements()){
           ZipEntry entry = (ZipEntry)e.nextElement();
           if(!entry.isDirectory()){
		   String zipname = entry.getName();

           // This first pass only reads project metadata. If there are several .proj entries, the
           // type= and package= values of the last one win.
           if(zipname.endsWith(".proj")){
           hasProject = 1;
           }

           if(zipname.endsWith(".proj")){
           String fileName = "";
           proj = zipname;
           fileName = proj.substring(0,proj.length()-5);
           fileName = fileName.replace('\\','/');

		   int ix = fileName.lastIndexOf("/");

		   if(ix > 0){
		   fileName = fileName.substring( ix + 1,fileName.length() );
		   }

		   projectName = fileName;

                  // An open project with the same name is closed before its files are overwritten.
                  int tab = mpTP.indexOfTab(fileName);
                  if(tab >= 0){
                  mpTP.setSelectedIndex( tab );

				  currentProject = tab;
				  closeCurrentProject();

			      }

           BufferedReader lin = new BufferedReader(new InputStreamReader( zFile.getInputStream(entry) ));

		   String ln = "";

          while(ln != null){
		  ln = lin.readLine();
		  if(ln != null){
		  ln = ln.trim();
		  if(ln.startsWith("type=")) {
		  String s2 = ln.substring(5, ln.length());
		  s2 = s2.trim();
		  if(s2.equals("servlet")){
          proType = 4;
		  }
		  if(s2.equals("jsp")){
          proType = 7;
		  }
		  if(s2.equals("jsp tag handlers")){
          proType = 8;
		  }
		  if(s2.equals("plugin")){
          proType = 6;
		  }

		  }
		           if(ln.startsWith("package=")) {
				   String s2 = ln.substring(8, ln.length());
				   zip_pac = s2.trim();
		           }
		  }
		  }

				   zip_pac = zip_pac.replace('.','/');
				   try{
		           lin.close();
		           }catch(Exception ex){}
                   }
           }
	       }

		   if(hasProject != 0){
		      String dirName = "";

		      // Typed projects are always imported under homePath. Only untyped ones ask for a
		      // directory, with dbd as the suggested default.
		      if(proType == 6){
		      dirName = homePath;
		      }else
		      if(proType == 4){
               dirName = homePath;
		      }else
		      if(proType == 7){
               dirName = homePath;
		      }else
		      if(proType == 8){
               dirName = homePath;
		      }else{

             dirName = homePath;
             if(dbd.trim().length() > 0){
             dirName = dbd.trim();
             }

		      SelDir sd = new SelDir(this,dirName,zip_pac,proType);
		      sd.setup();
		      sd.show();
		      dirName = sd.getDir().trim();
		      // An empty result or "***" means the dialog was cancelled.
		      if(dirName.trim().length()== 0 || dirName.equals("***")){
			   setCursor2(Cursor.DEFAULT_CURSOR);
               return;
              }

		      File fi2 = new File(dirName);
		      if( !fi2.exists()){
		 proceedYNC = new ProceedYesNoCancel(this," " + TIT,"Directory does not exist :\n$"+dirName+"\nCreate it now ?");
		          // Any response other than 0 ("yes") abandons the import. Returning here skips
		          // the cleanup at the end of the method, so timers are resumed before leaving.
		          if(proceedYNC.getResponse() >= 1){
                  if(currentEditor >= 0){
				  editor(currentEditor).requestFocus();
				  }
		          resumeTimers();
		          return;
		          }
		      if( !fi2.mkdirs() ){
		  TJIUtils.warningMsg(this,"Could not create directory:\n$"+dirName);
           if(currentEditor >= 0){
			   editor(currentEditor).requestFocus();
		   }
		   resumeTimers();
           return;
		      }
		      }

		      if( dirName.length() == 0 ){
	           if(currentEditor >= 0){
			   editor(currentEditor).requestFocus();
			   }
			   resumeTimers();
			   return;
		      }
		  }

		 dirName = dirName.replace('\\','/');
		  // The trailing slash is dropped because later joins always add "/".
		  if(dirName.endsWith("/")){
		  dirName = dirName.substring(0,dirName.length()-1);
		  }

		      setCursor2(Cursor.WAIT_CURSOR);

  		      nsb.setText("Importing project "+zip_s+" ...");

              e = zFile.entries();
           while(e.hasMoreElements()){
            try{
           ZipEntry entry = (ZipEntry)e.nextElement();
           if(!entry.isDirectory()){
		   String zipname = entry.getName().replace('\\','/');

		   // Entries with a ".." segment are skipped entirely.
		   if(!isRelativeEntryName(zipname)){
		   continue;
		   }

		   String baseName = "";

		   path = "";

		   int k80 = zipname.lastIndexOf("/");
		   baseName = zipname;
		   if(k80 >= 0 && k80 < zipname.length()){
		   path = zipname.substring(0,k80);
		   baseName = zipname.substring(k80+1,zipname.length());
		   }

		   String dirPart = "";
           if(path.length() > 0){
           dirPart = "/" + path;
		   }
		   relPath = dirPart.replace('\\','/');
		   // "/a/web/x" becomes "web/x", so web content is created under dirName/web rather than
		   // keeping its outer folders.
		   if(relPath.indexOf("/web/") > 0){
		   relPath = relPath.substring( relPath.indexOf("/web/") +1, relPath.length() );
		   }
		   File fi = new File(dirName+relPath);
		   if( !fi.exists() ){
           fi.mkdirs();
		   }

           // Everything except .proj files and entries starting with "baseD" is copied byte for
           // byte. Those two kinds are read as text below so that their paths can be rewritten.
           if(!baseName.endsWith(".proj") && !zipname.startsWith("baseD")){
			   InputStream in = zFile.getInputStream(entry);
			   if(!path.endsWith("/")){
			   path = path + "/";
			   }
			   String target = dirName;
			   if(proType == 6){
			   target = homePath + "/modules";
			   }
			   target = target.replace('\\','/');
			   if(proType == 4 || proType == 7){
		          File fip = new File(homePath+"/web/"+projectName+"/WEB-INF/classes");
		          if(!fip.exists() ){
                  fip.mkdirs();
		          }
				  if(path.indexOf("web/servlets") >= 0 && path.indexOf("web/"+projectName) < 0){
				  String tail = path.substring(path.indexOf("/web/")+13,path.length());
				  if(tail.length() > 0){
				  if(!tail.startsWith("/")){
				  tail = "/" + tail;
				  }
				  path = "web/" + projectName + "/WEB-INF/classes" + tail;
				  }else{
				  path = "web/" + projectName + "/WEB-INF/classes";
				  }
				  }else if(path.indexOf("web") >= 0 && path.indexOf("web/"+projectName) < 0){
				  path = "web/" + projectName;
				  }
			   }
			   if(proType == 8){
		          File fip = new File(homePath+"/web/taghandlers");
		          if(!fip.exists() ){
                  fip.mkdirs();
		          }
				  if(path.indexOf("web") >= 0 && path.indexOf("taghandlers") < 0
						  && path.lastIndexOf("/servlets") > 0){
				  path = "/web/taghandlers/";
				  }
			   }
			   if(!path.endsWith("/")){
			   path = path + "/";
			   }
			   String localDir = path.replace('\\','/');
			   if(localDir.endsWith("/")){
			   localDir = localDir.substring(0,localDir.length()-1);
			   }
			   File fid = new File(localDir);
			   if(!fid.exists()){
			   fid.mkdirs();
			   }
			   String outName = target + "/" + baseName;
			   // path always ends in "/" here, so a length of 1 means a root-level entry. Only
			   // then is target used, which for plugins is homePath/modules.
			   if(path.length() > 1){
			   outName = dirName + "/" + path + baseName;
			   }
			   outName = TJIUtils.replaceWith(outName.replace('\\','/'), "//", "/");
			   int overwrite = 0;
			   if(new File(outName).exists()){
			   proceedYNC = new ProceedYesNoCancel(this," " + TIT,"File already exists:\n$"+outName+"\nOverwrite it ?");
			   overwrite = proceedYNC.getResponse();
			   }
			   // A response of 0 is "yes". The file is written only if it did not exist or the
			   // user agreed to overwrite it.
			   if(overwrite == 0){
			   FileOutputStream out = new FileOutputStream(outName);
			   BufferedInputStream bin = new BufferedInputStream(in, 8192);
			   byte[] buf = new byte[8192];
			   int n = 1;
			   while(n > 0){
			   n = bin.read(buf, 0, 8192);
			   if(n > 0){
			   out.write(buf, 0, n);
			   }
			   }
			   out.flush();
			   out.close();
			   in.close();
			   }
			   continue;
           }

		   StringBuffer sbTxt = new StringBuffer();
            try{
		    if(baseName.endsWith(".proj")){
               proj = baseName;
               BufferedReader lin = new BufferedReader(new InputStreamReader( zFile.getInputStream(entry) ));
               String ln = "";
              while(ln != null){
              ln = lin.readLine();
              if(ln != null){
		      ln = ln.trim();
		      if(ln.startsWith("package=")) {
		      String s3 = ln.substring(8, ln.length());
		      zip_pac = s3.trim();
		      }
				   zip_pac = zip_pac.replace('.','/');
		      }
		      }
                    try{
		            lin.close();
		            }catch(Exception ex){}
		    }
       BufferedReader lin = new BufferedReader(new InputStreamReader( zFile.getInputStream(entry) ));
	   sbTxt.setLength(0);
	   String s2 = "";
              while(s2 != null){
              s2 = lin.readLine();
              if(s2 != null){
               s2 = s2.trim().replace('\\','/');
                 int indx = 0;
               try{
			   if(proType == 4){
		          File fip = new File(homePath+"/web/"+projectName+"/WEB-INF/classes");
		          if(!fip.exists() ){
                  fip.mkdirs();
		          }
              indx = s2.indexOf("/web/servlets/");
              if(indx > 0 && s2.indexOf("/web/"+projectName) < 0){
		      String head = s2.substring(0,s2.indexOf("/web/"));
		      // The +13 skips "/web/servlets", so "C:/old/web/servlets/com/A.java" becomes
		      // "C:/old/web/P/WEB-INF/classes/com/A.java", where P is the project name.
		      String tail = s2.substring(s2.indexOf("/web/")+13,s2.length());
                      s2 = head + "/web/" + projectName + "/WEB-INF/classes" + tail;
              }else{
              indx = s2.indexOf("/web");
		      if(indx > 0 && s2.indexOf("/web/" + projectName) < 0){
		      String head = s2.substring(0,s2.indexOf("/web"));
		      // The +4 skips "/web", so the rest of the path is moved under web/<projectName>.
		      String tail = s2.substring(s2.indexOf("/web")+4,s2.length());
                      s2 = head + "/web/" + projectName + tail;
              		}
		      }
		      }
			   if(proType == 7){
		          File fip = new File(homePath+"/web/"+projectName+"/WEB-INF/classes");
		          if(!fip.exists() ){
                  fip.mkdirs();
		          }
              indx = s2.indexOf("/web/servlets/");
              if(indx > 0 && s2.indexOf("/web/"+projectName) < 0){
		      String head = s2.substring(0,s2.indexOf("/web/"));
		      String tail = s2.substring(s2.indexOf("/web/")+13,s2.length());
                      s2 = head + "/web/" + projectName + "/WEB-INF/classes" + tail;
              }else{
              indx = s2.indexOf("/web");
		      if(indx > 0 && s2.indexOf("/web/" + projectName) < 0){
		      String head = s2.substring(0,s2.indexOf("/web"));
		      String tail = s2.substring(s2.indexOf("/web")+4,s2.length());
                      s2 = head + "/web/" + projectName + tail;
              		}
		      }
		      }
			   if(proType == 8){
		          File fip = new File(homePath+"/web/taghandlers");
		          if(!fip.exists() ){
                  fip.mkdirs();
		          }
              indx = s2.indexOf("/web/");
              if(indx > 0 && s2.indexOf("taghandlers") < 0){
              		indx = s2.lastIndexOf("/servlets/");
              		if(indx > 0){
		      String head = s2.substring(0,s2.indexOf("/web/"));
		      // The +10 skips "/servlets/", so whatever follows it is moved under
		      // web/taghandlers/.
		      String tail = s2.substring(indx+10,s2.length());
                      s2 = head + "/web/taghandlers/" + tail;
              		}
              }
		      }
			   if(baseName.endsWith(".proj")){
		       int ix5 = s2.indexOf("main=");
		       int ix6 = s2.indexOf("appletHTML=");
		       int ix7 = s2.indexOf("baseDirectory=");
		       int ix2 = -1;
                   // ix2 marks where the project-relative part of a path line starts. It is the
                   // package directory if that appears, otherwise just after the last slash. With
                   // zip_pac "com/acme", "main=D:/old/com/acme/App.java" is rewritten to
                   // "main=<dirName>/com/acme/App.java".
                   if(ix7 < 0){
                       if(zip_pac.length() > 0){
		               ix2 = s2.indexOf( zip_pac + "/" );
		           }
                       if(ix2 < 0){
		               ix2 = s2.lastIndexOf("/");
		               if(ix2 > 0){
                       ix2 = ix2 + 1;
		       	      }else{
                       ix2 = 0;
		       	      }
		           }
		           }
			   // Web project types anchor at "web/" and plugins at "modules/". These override the
			   // package-based start above.
			   if(proType == 4 || proType == 7 || proType == 8){
		       ix2 = s2.lastIndexOf("/web/");
		       if(ix2 >= 0){
                       ix2 = ix2 + 1;
                   }
		       }
		           if(proType == 6){
		           ix2 = s2.lastIndexOf("/modules/");
		           if(ix2 >= 0){
                       ix2 = ix2 + 1;
                   }
		           }
			   // A cp= line with no anchor becomes an empty line rather than keeping its old
			   // absolute path.
			   if(s2.startsWith("cp=")){
                       if(ix2 >= 0){
			           s2 = "cp=" + dirName + "/" + s2.substring(ix2,s2.length() );
                       }else{
                       s2 = "";
                       }
			       }
			   // This is an else-if chain, so a line is rewritten for only the first key it
			   // contains. baseDirectory takes priority.
			   if(proType == 4 && ix7 >= 0){
			   s2 = "baseDirectory=" + homePath + "/web/"+projectName;
			   }else
			   if(proType == 7 && ix7 >= 0){
			   s2 = "baseDirectory=" + homePath + "/web/"+projectName;
			   }else
			   if(proType == 8 && ix7 >= 0){
			   s2 = "baseDirectory=" + homePath + "/web/taghandlers";
			   }else
               if(proType == 6 && ix7 >= 0){
               s2 = "baseDirectory=" + homePath + "/modules";
               } else
                 if(ix7 >= 0){
		       s2 = "baseDirectory=" + dirName.replace('\\','/');
		       }else
		       if(ix5 >= 0){
			   s2 = "main=" + dirName + "/" + s2.substring(ix2,s2.length() );
		       }else
		       if(ix6 >= 0){
			   s2 = "appletHTML=" + dirName + "/" + s2.substring(ix2,s2.length() );
		       }else
		       if(ix2 > 0){
			   s2 = dirName + "/" + s2.substring(ix2,s2.length() );
		       }
			   }
			   sbTxt.append(s2);
	           sbTxt.append("\n");
		   }catch(Exception eee){}
                   }
                   }
               try{
		       lin.close();
		       }catch(Exception ex){}
		    }catch(Exception ex){}

			String text = sbTxt.toString();

			if(baseName.endsWith(".proj")){
			// Project files always go to homePath/projects, whatever directory was chosen.
			quickWrite(homePath + "/projects" , baseName , text);
			continue;
			}
			quickWrite(dirName+"/"+path, baseName , text);
		   }
            }catch(Exception eObj){

            }
	       }

			// proj now holds the base name of the last .proj entry written.
			readProject(proj);

		  }else{
		  warningMessage("Not a valid project.");
		  }

	  }catch(Exception e){
	   log("importProject3",e);
	  }
			// This cleanup runs after both success and a logged failure, but not after the early
			// returns above.
			nsb.setText("");
			bbc = true;
			msgClrTimer.start();
			setCursor2(Cursor.DEFAULT_CURSOR);
			resumeTimers();

	}

	private void restoreFromBackup(){

	  try{
	  String project = "";
	  String f = "";
	  String file = "";
	  Vector dir = new Vector();

	  project = statusBar.getProjectField().trim();

	  int currentFile = currentEditor;

	  file = editor(currentFile).getEditorFilename().toString().trim();

	  // Backups _1 to _10 are scanned. A number that does not open as a zip is skipped.
	  for(int i=1;i<11;i++){

      String curBkp = new Integer(i).toString();

      f = homePath + "/projects/backups/";

      String projectName = project;

      String zipFile = f + projectName + "_" + curBkp + ".zip";

      int result;

      ZipFile zFile = null;

      result = 1;

      try{
          zFile = new ZipFile(zipFile);
	  }catch(Exception e){
	  result = 0;
	  }

		if(zFile != null && result != 0){
		  Enumeration e = zFile.entries();

           while(e.hasMoreElements()){
           ZipEntry entry = (ZipEntry)e.nextElement();
           if(!entry.isDirectory()){
		   String zipname = entry.getName().replace('\\','/');
		   String path = zipname;

           int jj = zipname.lastIndexOf("/");

		   if(jj > 0){
		   path = zipname.substring(jj+1,zipname.length());
		   }
		   // Entries are matched by base file name only, so same-named files in other folders also
		   // appear.
		   if(path.equals(file)){
		     Date date = new Date( entry.getTime() );
		     // Each choice is stored as "date$zip path$entry name". The tokenizer below splits it
		     // back on "$" in that order.
		     dir.addElement( date.toString() + "$" + zipFile + "$" + entry.getName());
		   }
		      }
		  }
		}
	  }

	  if(dir.size() > 0){

	  String selected = selectBackup(dir,file,"  Select Backup From List",0).trim();

	  if(selected.length() <= 0 ){
	  return;
	  }
 	  int i2 = 0;
 	  String s0 = "";
 	  String s1 = "";
 	  String s2 = "";
 	  String file3 = "";
 	  StringTokenizer stk = new StringTokenizer(selected,"$",false);
 	  while(stk.hasMoreTokens()){
 	  String nextToken = stk.nextToken().trim();
 	  if( i2 == 0 ){
 	  s0 = nextToken;
 	  }
 	  if( i2 == 1 ){
 	  s1 = nextToken;
 	  }
 	  if( i2 == 2 ){
 	  s2 = nextToken;
 	  }
 	  i2 = i2 + 1;
 	  }
 	  // Cutting at the last ":" drops the seconds and what follows from Date.toString, leaving
 	  // e.g. "Mon Jan 05 10:42".
 	  f = s0.substring(0,s0.lastIndexOf(":"));
 	  file3 = s2.replace('\\','/').replace('/','.');
	  proceedYNC = new ProceedYesNoCancel( this , " " + TIT , "Revert to this backup of " + file3 + " ?\n" + "$" + f);
          if(proceedYNC.getResponse() == 0){
          s1 = readZipEntry( s1 , s2 );
		  if(s1.trim().length() > 0){
          // This may archive the project before the editor text is replaced, but only if the
          // 15-minute rule allows it.
          autoBackup();
		  editor(currentEditor).setTxt(s1.trim() + "\n\n\n\n\t\t\t\t\t\t\t\t\t\t\n\n", foldOnLoad);
		  editor(currentEditor).setCaretPosition(0);
		  editor(currentEditor).setNeedToSave(true);
		  editor(currentEditor).needToSave = true;

		  editor(currentEditor).changed = true;
		  editor(currentEditor).changed2 = true;
		  if(cParse && currentEditor >= 0){
             if(editor(currentEditor).getEditorFilename().toString().endsWith(".java")){
             doMethod();
             tabPane2.setSelectedIndex(0);
             }
          }
		  editor(currentEditor).requestFocus();
	      }

          }

	  }else{
	  warningMessage( "No backups exist for this file." );
	  }

		}catch(Exception e){}

	}

	/**
	 * Returns false if any segment, with either separator, is "..". Other names pass unchanged.
	 */
	private static boolean isRelativeEntryName(String name){
		String[] parts = name.replace('\\','/').split("/");
		for(int k = 0; k < parts.length; k++){
			if(parts[k].equals("..")){
				return false;
			}
		}
		return true;
	}

	private void startDome(){

    	try{

              // Methods are refreshed only for .java files. Errors, such as having no editor open,
              // are ignored.
              if(editor(currentEditor).getEditorFilename().toString().trim().endsWith(".java")){
              doMethod();
              }

		}catch(Exception e){
		}

	}

}
