/*
 * Compiles Java sources in-process through the platform's javax.tools compiler and turns its error
 * diagnostics into a short list that callers read by index. run compiles the files that
 * ide.getJavaFiles() returns, and run2 compiles one path; both pass -g and the stored class path.
 * Each keeps up to five errors in errs, sortedErrors, errorBuffers and the start/end offset
 * arrays, which getError, getStart and getEnd read. errorP instead splits the raw text held in
 * errors at '^' marks into at most nine buffers, pads each line number and sorts the result. run
 * and run2 set running on entry and clear it when they finish; errorP only clears it.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class Compiling {
	/**
	 * Sizes errorBuffers, start and end. The compile loops stop at five errors, so slots five to
	 * eight are filled only by errorP.
	 */
	private static int	maxErrors	= 9;
	private StringBuffer[] errorBuffers = new StringBuffer[maxErrors];
	/**
	 * Character offsets of each kept error in its source, from getStartPosition and
	 * getEndPosition. They are indexed in the order the errors were kept.
	 */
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

 	SortVector sortedErrors;
	public String errs = "";

	Ide ide;

	public StringBuffer    errors;

	/**
	 * All nine buffers must exist before run, run2 or errorP is called, because those methods call
	 * setLength on every slot without a null check.
	 */
	public Compiling( Ide id  )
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

	/**
	 * Backslashes become forward slashes, so "a\\b" is stored as "a/b"; run and run2 hand it to
	 * javac as its -classpath.
	 */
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

	/**
	 * Returns "" when i is out of range or no compile has run yet (sortedErrors still null), since
	 * the exception is swallowed.
	 */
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

   public void run2( String s )
    { ArrayList files = new ArrayList();
     files.add(s);
     running = true;
    try {
	errs = "";
	errors.setLength(0);


	// compile the java source
	totalErrors = 0;
	// A fresh list on each compile, so errors from an earlier run never show again.
	sortedErrors = new SortVector(new StringCompare(9));
	final Vector opts2 = new Vector();
	 opts2.addElement("-g");
	 opts2.addElement("-classpath");
	 opts2.addElement(classPath);
        // getSystemJavaCompiler returns null on a runtime that has no compiler. The next call then
        // throws, and the catch below records the exception in errs.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();

	    DiagnosticCollector<JavaFileObject> diagnostics  = new DiagnosticCollector<JavaFileObject>();
	    StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null);
	// files holds only the path s, so this yields a single compilation unit.
	Iterable<? extends JavaFileObject> compilationUnits = fileManager.getJavaFileObjectsFromStrings(files);
	    JavaCompiler.CompilationTask task = compiler.getTask(null,
			 fileManager, diagnostics, opts2, null,
			 compilationUnits);
	    // call blocks until compilation ends, so the diagnostics are complete before the loop
	    // reads them.
	    task.call();
	    for (Diagnostic diagnostic : diagnostics.getDiagnostics()) {
	      // Once 5 errors are kept, later diagnostics are ignored. Notes and warnings (whose
	      // messages carry no "Note" or "warning" prefix here) are skipped and do not count.
	      if(totalErrors<5) {
	      String er = line(diagnostic);

	      if(diagnostic.getKind() == Diagnostic.Kind.ERROR) {
	       errs += er + "\n";
	       sortedErrors.addElement(er);
	       // totalErrors is both the slot index and the count. For example, the third error goes
	       // into slot 2, and totalErrors then becomes 3.
	       errorBuffers[totalErrors].setLength(0);
	       errorBuffers[totalErrors].append(er);
		start[totalErrors]	= diagnostic.getStartPosition();
	       end[totalErrors]	= diagnostic.getEndPosition();
	       totalErrors++;
	      }
	     }
	    }
	    fileManager.close();
      }catch(Exception e) { errs += e + "\n"; totalErrors++; }


     // Reached after success or after a caught failure. On failure, errs ends with the exception
     // text and totalErrors has been raised by one, so callers see a failed compile.
     running  = false;
   }


  // compile the projects java code  using in memory compiler (do not use javac)
  public void run()
   {  running = true;
   // Unlike run2, a caught failure here adds to errs but leaves totalErrors unchanged.
   try{
    errs = "";
	errors.setLength(0);
	totalErrors = 0;
	sortedErrors = new SortVector(new StringCompare(9));

	Vector opts = new Vector();
	 opts.addElement("-g");
	 opts.addElement("-classpath");
	 opts.addElement(classPath);

        JavaCompiler compiler2 = ToolProvider.getSystemJavaCompiler();

	DiagnosticCollector<JavaFileObject> diagnostics   = new DiagnosticCollector<JavaFileObject>();
	StandardJavaFileManager fileManager = compiler2.getStandardFileManager(diagnostics, null, null);
	// Every project file goes into one task, so references between the files resolve against each
	// other.
	Iterable<? extends JavaFileObject> compilationUnits = fileManager.getJavaFileObjectsFromStrings(ide.getJavaFiles());

	    JavaCompiler.CompilationTask task = compiler2.getTask(null,
			 fileManager, diagnostics, opts, null,
			 compilationUnits);
	    task.call();
	    for (Diagnostic diagnostic : diagnostics.getDiagnostics()) {
	      if(totalErrors<5) {
	      String er = line(diagnostic);
	      if(diagnostic.getKind() == Diagnostic.Kind.ERROR) {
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
	    fileManager.close();

      }catch(Throwable e) { errs += e + "\n"; } // no compiler, or it threw: compilep3 takes errs as a failed compile


     running  = false;
   }


     /**
      * One error in the layout CTError, CTError2 and Ide.errorParse read, "path:line: message", e.g.
      * "/p/A.java:3: incompatible types: ...". A message of several lines keeps its line breaks.
      */
     static String line(Diagnostic diagnostic)
	{ String m = diagnostic.getMessage(null);
	  // Diagnostics with no source file, such as those about options, have no path or line, so
	  // only the message is returned.
	  if (diagnostic.getSource() == null) return m;
	  return ((JavaFileObject) diagnostic.getSource()).getName() + ":" + diagnostic.getLineNumber() + ": " + m;
	}

     /**
      * Parses the text held in errors, filled by a caller, into errorBuffers and sortedErrors,
      * replacing whatever the last compile stored there.
      */
     public void errorP(String s)
	{ try{

	// If errs ends with javac's count word and starts with "error: ", the text between that
	// 7-character prefix and the first newline becomes majorError. For example, "error: file not
	// found: X.java\n1 error" gives "Error : file not found: X.java".
	if( errs.length()>0 && (errs.endsWith("errors") || errs.endsWith("error"))) {
		 String me = errs;
			if(me.startsWith("error: ")) {
			int k = me.length();
			int v = me.indexOf("\n");
			if(v>=0 && v<k) k = v;
			me = me.substring(7,k);
			majorError = "Error : "+me;
		 }
	}

     totalErrors  = 0;
	for(int z = 0; z<getMaxErrors(); z++)
	 errorBuffers[z].setLength(0);

	int z   = 0;
	int w   = 0;
	int cc  = 0;
	// Each outer pass copies text up to the next '^' into buffer w, then moves on to the next
	// buffer, so one message with its source and caret lines fills one buffer. w caps the split at
	// nine buffers and cc caps the scan at 20000 characters.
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

	       // If the text runs out with no final caret, charAt(z) throws here, and the outer catch
	       // ends parsing with the buffers filled so far.
	       if( !errorBuffers[w].toString().endsWith("errors") && !errorBuffers[w].toString().endsWith("error")
			 &&  (int)errors.charAt(z) != (int)'^' )
	       errorBuffers[w].append( errors.charAt(z) );

		 // Steps past the caret and one following newline, so the next buffer starts at the next
		 // message.
		 w++;  z++; cc++;
		 if( z<errors.length() )
		 if( (int)errors.charAt(z)==(int)'\n' )
		 { z++;
		   cc++;
		 }
	   }

	}
 	}catch(Exception e) {}


	   try{

		sortedErrors = new SortVector(
			new StringCompare(9) );

		int k,tot = errorBuffers.length;

		for(k = 0 ; k<tot; k++)
		{

		// Buffers shorter than 12 characters once trimmed are dropped as empty or too short to
		// hold a path and a message.
		if(errorBuffers[k].toString()
							.trim().length() > 0 && errorBuffers[k].toString()
							.trim().length() >= 12   )
		{  String zz = errorBuffers[k].toString();
		   // Left-pads the number between the colon after ".java" and the next colon to four
		   // characters. For example, "A.java:7: x" becomes "A.java:   7: x", so line numbers of
		   // up to four digits have equal width.
		   int ii = zz.indexOf(".java");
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
		   // Any caret left in the text becomes a space.
		   sortedErrors.addElement( zz.replace('^',' ') );
		   totalErrors++;
		}
		}

		sortedErrors.sort();

	} catch( Exception ex )
	{
	}
     running  = false;

	}

}
