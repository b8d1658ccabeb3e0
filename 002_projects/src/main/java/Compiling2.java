/*
 * Compiles one source held in memory (sauce, named fn) with the platform compiler and collects up
 * to five of its errors for getError, getStart and getEnd. The compiler is created once and kept
 * across runs, while a new diagnostic collector and file manager are made for each run. Errors
 * that aboutProjClass flags are dropped. On success run returns early. If compiling throws, run
 * falls through to the same '^'-based reparsing of errors and line-number padding that
 * Compiling.errorP uses, which refills sortedErrors.
 */
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class Compiling2 {
 
        /**
         * Source text compiled by run, set by the caller together with fn.
         */
        String sauce = "";
	private static int	maxErrors	= 9;
	private StringBuffer[] errorBuffers = new StringBuffer[maxErrors];
	long[]	start	= new long[maxErrors];
	long[]	end	= new long[maxErrors];
	public int     	totalErrors	= 0;
	private StringBuffer  tempBuffer;

	private String      arg;
	private String      classPath;
	private String    sourcePath    = "";

	private String      ioException;
	private boolean   cancel      = false;
	private boolean   running     = false;
	private Process   process;

	public static String   PS = File.pathSeparator;
	public static String   NS = File.separator;
	public String majorError = "";
	public String hp="";

 	SortVector sortedErrors = null;
	public String errs = "";
	/**
	 * Name given to the in-memory source; run cuts it down to its last path segment.
	 */
	public String fn = "";

	Ide ide;

	public StringBuffer    errors;

	/**
	 * compiler is created on the first run and then reused; diagnostics and fileManager are
	 * replaced on every run.
	 */
	JavaCompiler compiler = null;
	DiagnosticCollector<JavaFileObject> diagnostics = null;
	StandardJavaFileManager fileManager = null;

	public Compiling2( Ide id  )
	{ try {
	     ide = id;
		errors        = new StringBuffer( "" );
		tempBuffer    = new StringBuffer( "" );
		for( int i = 0 ; i<maxErrors ; i++ )
			errorBuffers[i] = new StringBuffer("");
		setClassPath( "" );
		ioException = new String( "" );
 	  }catch(Exception e) {}
	}

	public String getIOE()
	{  return ioException;
	}

	public void setClassPath( String sh )
	{ try {
		classPath     = sh;
		classPath =  classPath.replace('\\','/');
	 }catch(Exception e) {}
	}

	public void setSourcePath( String sh )
	{ try {
		sourcePath    = sh;
		System.setProperty("java.source.path",sourcePath);
	 }catch(Exception e) {}
	}

	public int getMaxErrors()
	{  return maxErrors;
	}

	public int getTotalErrors()
	{  return totalErrors;
	}

	public void setTotalErrors(int i)
	{  totalErrors = i;
	}

	public long getStart(int i)
	{  return start[i];
	}

	public long getEnd(int i)
	{  return end[i];
	}

	public String getError(int i)
	{   String s = "";
		try {
			 s = sortedErrors.elementAt(i).toString();
		}catch(Exception e) {}
		return s;
	}

	public void setArg( String s )
	{  this.arg = s;
	}

	public String getArg()
	{  return arg;
	}

   public void cancel()
   {  try{
		cancel=true;
		process.destroy();
    }catch(Exception e) {}
   }

   public boolean isRunning()
   {  return running;
   }


   // compile the source held in sauce using the in memory compiler (do not run javac)
   public void run()
   {  running = true;
   try{
   try{
    errs = "";
	errors.setLength(0);
	totalErrors = 0;
	 // The existing list is emptied rather than replaced, so any code still holding the same
	 // object sees it cleared.
	 if(sortedErrors==null)
	 sortedErrors = new SortVector(new StringCompare(9));
	  else
      sortedErrors.removeAllElements();


         if(compiler==null)
         compiler = ToolProvider.getSystemJavaCompiler();

        diagnostics  = new DiagnosticCollector<JavaFileObject>();
	fileManager = compiler.getStandardFileManager(diagnostics, null, null);

   // For example, "C:\\w\\p\\A.java" becomes "C:/w/p/A.java" and then "A.java". Without a
   // separator the name is kept whole.
   fn = fn.replace('\\','/');
   int ji = fn.lastIndexOf("/");
   if(ji>=0) fn = fn.substring(ji+1,fn.length());

          JavaFileObject file = new JavaSourceFromString(fn, sauce);


			    Iterable<? extends JavaFileObject> compilationUnits = Arrays.asList(file);

			    // Only the class path is passed, so unlike Compiling no -g is given.
			    JavaCompiler.CompilationTask task = compiler.getTask(null,
							 fileManager, diagnostics, Arrays.asList("-classpath", classPath), null,
							 compilationUnits);
			    task.call();
			    for (Diagnostic diagnostic : diagnostics.getDiagnostics()) {
			      if(totalErrors<5) {
			      // Reuses Compiling.line, so these messages share the "path:line: message"
			      // layout.
			      String er = Compiling.line(diagnostic);

		if(diagnostic.getKind() == Diagnostic.Kind.ERROR) {
			boolean add = true;
			// An error is kept only if aboutProjClass returns false for it.
			if(aboutProjClass(er)) add = false;
		       if(add) {
			errs += er + "\n";
			sortedErrors.addElement(er);
		       errorBuffers[totalErrors].setLength(0);
		       errorBuffers[totalErrors].append(er);
			start[totalErrors]	= diagnostic.getStartPosition();
		       end[totalErrors]	= diagnostic.getEndPosition();
		       totalErrors++;
		       }
		}

		       }
			    }
			    // Success path: closes the manager, clears running and returns, skipping the
			    // fallback parsing below.
			    fileManager.close();
			    running  = false;
			    return;

      }catch(Throwable e) {
		// Reached only when compiling throws, for instance when no system compiler exists and
		// compiler stays null. The code below parses the text in errors, as Compiling.errorP does.
		System.out.println("error c2 " + e);
		 if(errs.length()>0 &&(errs.endsWith("errors") || errs.endsWith("error"))) {
			 String me = errs;
			 if(me.startsWith("error: ")) {
			 int k = me.length();
			 int v = me.indexOf("\n");
			 if(v>=0 && v<k) k = v;
			 me = me.substring(7,k);
			 majorError = "Error : "+me;
			 }
		 }

	     // The count and every buffer are reset before the split refills them from slot 0.
	     totalErrors  = 0;
		for(int z = 0; z<getMaxErrors(); z++)
		 errorBuffers[z].setLength(0);

		int z   = 0;
		int w   = 0;
		int cc  = 0;
		if( errors.length()>0 )
		{  while( z < errors.length() && w <
							  getMaxErrors() && cc<20000 )
		   {   while( z < errors.length() &&
						(int)errors.charAt(z) !=
						(int)'^' && w <
						getMaxErrors()  && cc<20000)
			   { errorBuffers[w].append(errors.charAt(z));
				 z++;
				 cc++;
			   }

		       if( !errorBuffers[w].toString().endsWith("errors") && !errorBuffers[w].toString().endsWith("error")
				 &&  (int)errors.charAt(z) != (int)'^' )
		       errorBuffers[w].append( errors.charAt(z) );

			 w++;  z++; cc++;
			 if( z<errors.length() )
			 if( (int)errors.charAt(z)==(int)'\n' )
			 { z++;
			   cc++;
			 }
		   }

		}
	}
   }catch(Exception e) {}

    // Rebuilds sortedErrors from the buffers. Unlike Compiling.errorP, each buffer is trimmed
    // before the 12-character test, and the list is not sorted afterwards.
    try{
		if(sortedErrors==null)
		 sortedErrors = new SortVector(new StringCompare(9));
		  else
	      sortedErrors.removeAllElements();


		int k,tot = errorBuffers.length;

		for(k = 0 ; k<tot; k++) {
		 String zz = errorBuffers[k].toString().trim();
		   if(zz.length() >= 12   )
		 {   int ii = zz.indexOf(".java");
		   if( ii>0 )
		   {
		    ii = zz.indexOf(":",ii);
		    if( ii>0 )
		    {
		     int jj = zz.indexOf(":",ii+1);
		     if( jj>0 )
		     {
		      String head = zz.substring(0,ii+1);
		      String middle = zz.substring(ii+1,jj);
		      String tail= zz.substring(jj,zz.length());
		      while( middle.length()<4 ) middle = " " + middle;
		      zz = head+middle+tail;
		     }
		    }
		   }
		   sortedErrors.addElement( zz.replace('^',' ') );
		   totalErrors++;

		}
		}
	}catch( Exception ex )
	{}
     running  = false;
	}

	/**
	 * Returns true to suppress an error when its text contains "class " followed by any class name
	 * of the current project, or when it lacks the current editor's file name. Any exception, such
	 * as no editor being open, leads to false, so the error is kept.
	 */
	boolean aboutProjClass(String er) {
      try {
	  Vector v = ide.project(ide.currentProject).getClassNames();
	  for(int w=0; w<v.size();w++) {
	   String cn = v.elementAt(w).toString();
	   if(er.indexOf("class "+cn)>=0) return true;
	  }
	  String s = ide.editor(ide.currentEditor).getEditorFilename().toString();
	  if(er.indexOf(s)<0) return true;

      }catch(Exception e) {}
      return false;
	}

}
