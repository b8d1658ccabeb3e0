/*
 * Compiles project sources, either by running javac as an external process or, when
 * ide.getParser() or ide.m is set, by calling a compile method on that object through reflection.
 * It then turns the text output into a sorted list of up to nine errors. run builds one
 * javac-style argument list from classPath, sourcePath and arg. The process path collects stderr
 * and then stdout into errors, while the reflective paths read the text gathered in ide.myos.s.
 * Both paths feed the same '^'-based split, line-number padding and sort that Compiling.errorP
 * uses, and majorError is taken from a leading "error: " line.
 */
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Compiling3 {
	private static int	maxErrors	= 9;
	private StringBuffer[] errorBuffers = new StringBuffer[maxErrors];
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

	public Compiling3( Ide ide  )
	{ try {
	     this.ide = ide;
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

	public void setClassPath( String classPath )
	{ try {
		this.classPath     = classPath;
		this.classPath =  this.classPath.replace('\\','/');
	 }catch(Exception e) {}
	}

	/**
	 * Unlike Compiling, the path is only stored here; run passes it as -sourcepath, and no system
	 * property is set.
	 */
	public void setSourcePath( String sourcePath )
	{ try {
		this.sourcePath    = sourcePath;
	 }catch(Exception e) {}
	}

	public int getMaxErrors()
	{  return maxErrors;
	}

	public int getTotalErrors()
	{  return totalErrors;
	}

	public void setTotalErrors(int totalErrors)
	{  this.totalErrors = totalErrors;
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

   /**
    * Sets the flag that the read loops in run check before each character, then destroys the
    * process. Before any process exists, destroy throws and the catch ignores it.
    */
   public void cancel()
   {  try{
		cancel=true;
		process.destroy();
    }catch(Exception e) {}
   }

   public boolean isRunning()
   {  return running;
   }

   public void run()
   {  running = true;

   try{

	Vector   command = new Vector();

	    // Per-run state is reset so an earlier cancel or failure does not affect this run.
	    cancel        = false;
	    int exitCode  = 0;
	    ioException   = "";
	    majorError    = "";

	    // Example: classPath "lib", sourcePath "src", arg "\"my src/A.java\" B.java" give the
	    // arguments javac -classpath lib -sourcepath src -nowarn -g, "my src/A.java" and B.java:
	    // each path is one argument, and so is each quoted name in arg, spaces and all.
	    command.addElement("javac");
	    if( classPath.length()>0 ) { command.addElement("-classpath"); command.addElement(classPath); }
	    if( sourcePath.length()>0 ) { command.addElement("-sourcepath"); command.addElement(sourcePath); }
	    command.addElement("-nowarn"); command.addElement("-g");
	    // Group 1 is the text inside a pair of quotes, without the quotes; an unquoted run of
	    // non-space characters uses the whole match instead.
	    Matcher names = Pattern.compile("\"([^\"]*)\"|\\S+").matcher(arg);
	    while( names.find() ) command.addElement( names.group(1)!=null ? names.group(1) : names.group() );

	    errors.setLength(0);
	    totalErrors  = 0;

	// The external process is used only when neither a parser nor ide.m is available.
	if( ide.getParser()==null && ide.m==null) {
	try
	  {
	       // Passing an array makes each element exactly one argument, with no further splitting
	       // on spaces.
	       process = Runtime.getRuntime().exec( (String[])command.toArray(new String[0]) );

	       InputStream error  = process.getErrorStream();
	       InputStream input  = process.getInputStream();
	       OutputStream out   = process.getOutputStream();

	       int indx = 0,c;

	       // stderr is drained fully before stdout, and both streams are appended to errors in
	       // that order.
	       while( ( c = error.read()) != -1 && !cancel  )
	       {  errors.append((char)c);
	       }

	       error.close();

	       indx = 0;

	       while( ( c = input.read()) != -1 && !cancel  )
	       {  errors.append((char)c);
	       }

	       input.close();

	       // On cancel, a byte of value 3 is written to the process's stdin before closing it;
	       // otherwise stdin is simply closed.
	       if( cancel && exitCode==0 )
	       {
	           int exitC = 1;
		   out.write( (char)3 ); out.flush(); out.close();
	       }
	       else out.close();
	       process.waitFor();

	}
	catch( Exception exc )
	{  ioException = exc.toString();
	   // Any failure to start or read the process is kept in ioException for getIOE, and a process
	   // that did start is destroyed.
	   if( process!=null ) process.destroy();
	}
	     errs = errors.toString();
	   } else  {

	 // The "javac" is left out because the arguments are passed directly to a compile method.
	    Vector v = new Vector(command.subList(1,command.size()));

            // jf gets only the .java arguments, with quotes turned into spaces and trimmed; args2
            // keeps every option and file for the ide.m path.
            Vector jf = new Vector();
	    String[] args2 = new String[v.size()];
	     for(int k3=0; k3 < v.size(); k3++) {
		args2[k3] = v.elementAt(k3).toString();
		args2[k3] = args2[k3].replace('"',' ').trim();
		if(args2[k3].trim().endsWith(".java"))
		 jf.addElement(args2[k3]);
	     }

	    // The parser path is taken unless ide.jver starts with "1.3"; otherwise ide.m is called
	    // with the plain argument array.
	    if(!ide.jver.startsWith("1.3")&&ide.getParser()!=null)
	    {  ide.parser = ide.getParser();
	    try{
	    // ide.myos.s is cleared and stderr is redirected to ide.myos2 before compiling; the output
	    // is read back from ide.myos.s after the call.
	    ide.myos.s = "";
	    System.setErr(ide.myos2);
	    }catch(Exception e2) {}

	   Method m;
	   Class cl = ide.parser.getClass();
	   System.out.println("cl : "+cl);
	     m = cl.getMethod("compile", new Class[] {ide.jclistc});
	   System.out.println("meth : "+m);
	   Object[] ret = new Object[1];
	   Object[] oa = jf.toArray();
	   Method mm;
	     mm = ide.jclistc.getMethod("make",
				      new Class[] {new
				      Object[jf.size()].getClass()});

		 // oa is wrapped in oa2 so that invoke passes the whole array as make's single Object[]
		 // parameter instead of spreading it into separate arguments.
		 Object[] oa2 = new Object[1];
		 oa2[0] = oa;
		 ret[0] = mm.invoke(ide.jclist,oa2);
		 m.invoke(ide.parser, ret);
	 }
	 else {
	   Method m;
	   Class cl = ide.m.getClass();
	     // Looks up compile(String[]) on ide.m's class and passes args2, which still holds the
	     // options as well as the files.
	     m = cl.getMethod("compile", new Class[] {new
				      String[0].getClass()});
	   Object[] ret = new Object[1];
	   ret[0] = args2;
	   m.invoke(ide.m, ret);
	 }

	 // The gathered output is moved into errors, so the split below handles both reflective paths
	 // the same way as the process path.
	 errs = ide.myos.s.trim();
	 System.out.println("errs: "+errs);
	 ide.myos.s = "";
	 errors.append(errs);
	}

	System.out.println("errors "+errors);
	System.out.println("errs "+errs);
	 // If the output starts with "error: " and ends with javac's count word, the rest of the first
	 // line becomes majorError, prefixed with "Error : ".
	 if( errs.length()>0 &&(errs.endsWith("errors") || errs.endsWith("error")))
	 { String me = errs;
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

	// Same caret split as Compiling.errorP, but with no 20000-character cap.
	if( errors.length()>0 )
	{  while( z < errors.length() && w <
							  getMaxErrors() )
	   {   while( z < errors.length() &&
					(int)errors.charAt(z) !=
					(int)'^' && w <
					getMaxErrors() )
		   { errorBuffers[w].append(errors.charAt(z));
			 z++;
		   }

	       // The z < length check lets text without a final caret end the loop cleanly. The caret
	       // itself is appended here, so entries keep it, unlike in Compiling.
	       if( z < errors.length() && !errorBuffers[w].toString().endsWith("errors") && !errorBuffers[w].toString().endsWith("error")
			 )
	       errorBuffers[w].append( errors.charAt(z) );

		 w++;  z++;
		 if( z<errors.length() )
		 if( (int)errors.charAt(z)==(int)'\n' )
		 { z++;
		 }
	   }

	}
 	}catch(Exception e) {System.out.println("cg : "+e); ioException = e.toString(); }

	try{

		sortedErrors = new SortVector(
			new StringCompare(9) );

		int k,tot = errorBuffers.length;

		for(k = 0 ; k<tot; k++)
		{
		// Pads the line number after ".java:" to four characters, so "A.java:7: x" becomes
		// "A.java:   7: x".
		if(errorBuffers[k].toString()
							.trim().length() > 0 && errorBuffers[k].toString()
							.trim().length() >= 12   )
		{  String zz = errorBuffers[k].toString();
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
		   sortedErrors.addElement( zz );
		   totalErrors++;
		}
		}

		// The padded entries are sorted before getError reads them by index.
		sortedErrors.sort();

	} catch( Exception ex )
	{
		System.out.println("ex88 " + ex );
	}
     running  = false;

	}
}
