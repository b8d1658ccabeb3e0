/*
 * Serves one accepted client socket on its own thread. run reads the request through the server,
 * strips an id marked by the last '>' in the path, and passes the rest to handleConnection.
 * handleConnection answers with a busy page, a static file, or a servlet found by name or alias
 * and called through reflection; JSP files are first translated and compiled into a servlet class.
 * Servlet failures become an HTML page written to temp_y.html for the IDE, and endConnection
 * closes the socket and pushes any captured source file and line into the IDE's error lists.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class ConnectionThread implements Runnable {
	
	/**
	 * Written by ClientProbeThread; when true, waiting reports the server as busy.
	 */
	boolean refused=false;
	
	Socket client;
	
	Thread thread;
	
	HttpServer server;
	
	boolean isCGI=false;
	
	String cgiFileName;
	
	File request;
	
	String homePath="";
	
	String err="";
	
	URLClassLoader classLoader;
	
	DataInputStream in=null;
	
	FileInputStream fileout=null;
	
	public PrintStream _out=null;
	
	String resource="";
	
	/**
	 * Request lines from server.getInput; element 0 is parsed for the method and path, and the
	 * whole vector goes to MyHttpServletRequest.
	 */
	Vector data;
	
	/**
	 * Text between the last '>' of the path and the following '?' (or the end), handed to
	 * MyHttpServletRequest.
	 */
	String id="";
	
	/**
	 * Source file of a servlet exception; when non-empty, endConnection reports it to the IDE
	 * together with desc and eLine.
	 */
	String eFile="";
	String desc="";
	int eLine=0;
	
	String calls="";
	
	String code="";
	
	String html="";
	
	String imports="";
	
	String ini="";
	
	Hashtable hash;
	
	boolean hdrsWritten=false;
	
	public ConnectionThread(Socket client,HttpServer server,String homePath,
	                        URLClassLoader classLoader)
	{
		try {
			this.classLoader=classLoader;
			this.client=client;
			this.server=server;
			this.homePath=homePath;
			data=new Vector();
			// Created here so start can run this object; start makes a new thread if stop has
			// cleared it.
			this.thread=new Thread(this);
			hash=new Hashtable(); }
		catch (Exception x) { this.server.ide.log("ConnectionThread()",x); }
	}

	public void start()
	{
		try {
			if (this.thread==null) this.thread=new Thread(this);
			this.thread.start(); }
		catch (Exception x) { server.ide.log("ConnectionThread : start()",x); }
	}

	public void stop()
	{
		try {
			if (this.thread!=null)
			{
				this.thread.stop();
				this.thread=null; }}
		catch (Exception x) { server.ide.log("ConnectionThread : stop()",x); }
	}

	public synchronized void run()
	{
		try {
			// Registers this connection with server.current before any reading starts.
			server.current.set(this);
			hdrsWritten=false;
			try {
				eFile="";
				String[] bits=new String[3];
				try {
					in=new DataInputStream(new BufferedInputStream(client.getInputStream())); }
				catch (Exception x) { server.log("Error creating client input stream."); }
				try {
					_out=new PrintStream(client.getOutputStream()); }
				catch (Exception x) { server.log("Error creating client ouput stream."); }
				try {
					// If reading or parsing fails the error is swallowed and bits[1] stays null,
					// so the next lines throw into the outer catch, which logs and still ends the
					// connection.
					data=server.getInput(in);
					bits=server.getFile((String)data.elementAt(0),server.getSep()); }
				catch (Exception x) { }
				resource=bits[1];
				// Requests for the temp_y error pages are served without a log entry.
				if (bits[1].indexOf("temp_y.")<0)
					server.log("\nConnection made: "+bits[0]+" "+bits[1]);
				// Example: "page.html>abc?x=1" gives bar 9 and pi 13, so id is "abc" and resource
				// becomes "page.html?x=1". A '>' at index 0 is not treated as a marker.
				int bar=resource.lastIndexOf(">");
				if (bar>0)
				{
					int pi=resource.indexOf("?",bar);
					if (pi<0) pi=resource.length();
					id=resource.substring(bar+1,pi);
					String e=resource.substring(0,bar);
					String end="";
					try { end=resource.substring(pi,resource.length()); }
					catch (Exception y) { }
					resource=e+end; }
				handleConnection(resource,true);
				endConnection(bits[1]); }
			catch (Exception x) { server.ide.log("ConnectionThread : run()",x); }
			// Also reached after an exception in the inner block, so the streams and socket get
			// closed on that path too.
			endConnection(""); }
		catch (Exception x) { server.ide.log("ConnectionThread : run() B",x); }
	}

	/**
	 * Same steps as run, but the request path comes from the caller instead of the socket, and
	 * data is not refreshed, so servlets see whatever data already held.
	 */
	public synchronized void run8(String urlEncodedRequest)
	{
		try {
			server.current.set(this);
			hdrsWritten=false;
			try {
				eFile="";
				String[] bits=new String[3];
				try {
					in=new DataInputStream(new BufferedInputStream(client.getInputStream())); }
				catch (Exception x) { server.log("Error creating client input stream."); }
				try {
					_out=new PrintStream(client.getOutputStream()); }
				catch (Exception x) { server.log("Error creating client ouput stream."); }
				server.log("\nConnection made: "+bits[0]+" "+bits[1]);
				int bar=urlEncodedRequest.lastIndexOf(">");
				if (bar>0)
				{
					int pi=urlEncodedRequest.indexOf("?",bar);
					if (pi<0) pi=urlEncodedRequest.length();
					id=urlEncodedRequest.substring(bar+1,pi);
					String e=urlEncodedRequest.substring(0,bar);
					String end="";
					try { end=urlEncodedRequest.substring(pi,urlEncodedRequest.length()); }
					catch (Exception y) { }
					urlEncodedRequest=e+end; }
				handleConnection(urlEncodedRequest,true);
				endConnection(""); }
			catch (Exception x) { server.ide.log("ConnectionThread : run()",x); }
			endConnection(""); }
		catch (Exception x) { server.ide.log("ConnectionThread : run() B",x); }
	}

	/**
	 * Returns the class base name when the compiled class under WEB-INF/classes is at least as new
	 * as the JSP; otherwise clears the cached servlets, translates and compiles. Error results
	 * start with '*', and handleConnection shows the text after it. Example: "shop/cart.jsp"
	 * checks "shop/cart_.class" and returns "shop/cart_".
	 */
	private String handleJSP(String resource)
	{
		String jErr="";
		try {
			File target=new File(server.getDocpath()+"/web/"+server.ide.project(server.ide.currentProject).name+"/"+resource);
			if (!isInside(new File(server.getDocpath()+"/web"),target)) return "*Cannot read JSP file.";
			long jspDate=target.lastModified();
			int dot=resource.lastIndexOf(".");
			String sepCl=resource.substring(0,dot);
			sepCl=sepCl+"_";
			String cl=sepCl+".class";
			File f;
			long classDate=0;
			try {
				f=new File(server.getDocpath()+"/web/"+server.ide.project(server.ide.currentProject).name+"/WEB-INF/classes/"+cl);
				if (f.exists()) classDate=f.lastModified(); }
			catch (Exception b) { }
			// A missing class leaves classDate 0, forcing a rebuild; if the JSP is also missing
			// both dates are 0 and the class name is returned without translating.
			if (classDate>=jspDate) return sepCl;
			server.clearServlets();
			server.log("Translating : "+server.getDocpath()+"/web/"+server.ide.project(server.ide.currentProject).name+"/"+resource);
			boolean b=false;
			String rd="";
			try {
				rd=TJIUtils.readFile(server.getDocpath()+"/web/"+server.ide.project(server.ide.currentProject).name+"/"+resource); }
			catch (Exception x) { b=true;
				System.out.println("ex2 "+x); }
			if (!b&&rd!=null&&rd.trim().length()!=0)
			{
				server.log("Parsing : "+server.getDocpath()+"/web/"+server.ide.project(server.ide.currentProject).name+"/"+resource);
				// Turns the XML-style JSP elements into their <% forms, so the parser only has to
				// handle one syntax.
				rd=TJIUtils.replaceWith(rd,"<jsp:expression>","<%= ");
				rd=TJIUtils.replaceWith(rd,"</jsp:expression>"," %>");
				rd=TJIUtils.replaceWith(rd,"<jsp:scriptlet>","<% ");
				rd=TJIUtils.replaceWith(rd,"</jsp:scriptlet>"," %>");
				rd=TJIUtils.replaceWith(rd,"<jsp:declaration>","<%! ");
				rd=TJIUtils.replaceWith(rd,"</jsp:declaration>"," %>");
				b=Js.parseJSPfile(rd,server.ide);
				if (!b)
				{
					server.log("Error parsing : "+server.getDocpath()+"/web/"+server.ide.project(server.ide.currentProject).name+"/"+resource);
					jErr="*JSP parse error."; }
				else
				{
					String srv=resource;
					// The servlet is named after the file name alone; directory parts are dropped.
					int lastSep=resource.lastIndexOf("/");
					if (lastSep>=0) srv=resource.substring(lastSep+1,resource.length());
					jErr=Js.createAndCompileServlet(srv,server.ide); }}
			else
			{
				server.log("Cannot read : "+server.getDocpath()+"/web/"+server.ide.project(server.ide.currentProject).name+"/"+resource);
				jErr="*Cannot read JSP file."; }}
		catch (Exception x) { jErr="*JSP Error."; }
		return jErr;
	}

	/**
	 * Canonical paths resolve ".." and links before comparing. Requiring the separator after the
	 * base keeps a sibling such as "web2" from counting as inside "web". Any failure counts as
	 * outside.
	 */
	private boolean isInside(File base,File f)
	{
		try {
			String b=base.getCanonicalPath();
			String p=f.getCanonicalPath();
			return p.equals(b)||p.startsWith(b+File.separator); }
		catch (Exception x) { return false; }
	}

	// Probes the client socket in a helper thread; the server counts as busy
	// when the probe does not finish in time or fails.
	private boolean waiting()
	{
		boolean isW=false;
		try {
			ClientProbeThread pt=new ClientProbeThread(client);
			pt.start();
			int t=0;
			try {
				// Polls at most 9 times, 100 ms apart, so the probe gets about 0.9 seconds.
				while (pt.isAlive()&&t<9)
				{
					t++;
					Thread.sleep(100); }}
			catch (Exception x) { }
			if (pt.isAlive())
			{
				isW=true;
				pt.stop();
				pt=null; }
			if (refused) isW=true; }
		catch (Throwable x) { isW=true; }
		return isW;
	}
	
	/**
	 * cgiReq true marks a top-level request whose reply starts with the status line; false marks
	 * an include into a reply that already has one. Steps run in order: busy check, default to
	 * index.html, split off the query, JSP translation, file lookup, then servlet lookup, with an
	 * error page on failure.
	 */
	public void handleConnection(String resource,boolean cgiReq)
	{
		try {
			if (waiting())
			{
				status(cgiReq);
				_out.println("<HTML><BODY BGCOLOR=\"#ffe050\"><CENTER>");
				_out.println("<br><br><h2>*** Example Web Server ***</h2><br><b>Version 1.04</b><br><b>(c) Example Software 2003, 2005, 2008</b><br><br><br><h2>Server is busy.");
				_out.println("</h2><br>Close any open internet connection dialog.");
				_out.println("</CENTER></BODY></HTML>");
				return; }
			Exception exl=null;
			boolean o=false;
			boolean n=false;
			String cgi="";
			if (resource==null) resource="index.html";
			if (resource.length()==0) resource="index.html";
			// Example: "list?a=1" gives cgi "?a=1" and resource "list". A '?' at index 0 is not
			// split off.
			int q=resource.indexOf("?");
			if (q>0)
			{
				cgi=resource.substring(q,resource.length());
				resource=resource.substring(0,q); }
			boolean isJSP=false;
			if (resource.toLowerCase().trim().endsWith(".jsp"))
			{
				isJSP=true;
				// On success resource is now the class base name, e.g. "cart_", and isJSP forces
				// the servlet branch below.
				resource=handleJSP(resource);
				if (resource==null||resource.length()==0||resource.startsWith("*"))
				{
					server.log("Error compiling servlet.");
					String m="";
					String t="Error handling JSP file.";
					if (resource.startsWith("*"))
					{
						String rr=resource;
						m=rr.substring(1,rr.length()); }
					status(cgiReq);
					_out.println("<HTML><BODY BGCOLOR=\"#ffe050\"><CENTER>");
					_out.println("<br><br><h2>*** Example Web Server ***</h2><br><b>Version 1.04</b><br><b>(c) Example Software 2003, 2005, 2008</b><br><br><br><h2>"+t);
					_out.println("</h2><br>"+m);
					_out.println("</CENTER></BODY></HTML>");
					return; }}
			// The query is reattached so the servlet branch can split it off again as q2.
			if (cgi.length()>0) resource=resource+cgi;
			try {
				if (resource.startsWith("/")) resource=resource.substring(1,resource.length());
				request=new File(server.getDocpath()+"/web/"+server.ide.project(server.ide.currentProject).name+"/"+resource);
				File inRes=request;
				// Looks in the current project's folder first, then the shared web folder; a
				// directory found in the shared folder is ignored in favour of the project path.
				if (!request.exists()&&!isJSP)
				{
					request=new File(server.getDocpath()+"/web/"+resource);
					if (!request.exists()||request.isDirectory()) request=inRes; }
				// The servlet branch is taken for a missing file, any JSP, or a path that resolves
				// outside the web folder.
				if (!request.exists()||isJSP||!isInside(new File(server.getDocpath()+"/web"),request))
				{
					boolean failed=false;
					String q2="";
					String url=resource;
					if (url!=null)
					{
						// Only the last path segment names the servlet. Example: "app/Hello?x=1"
						// gives url "Hello" and q2 "x=1".
						url=url.replace('\\','/');
						int s=url.lastIndexOf("/");
						if (s>0) url=url.substring(s+1,url.length());
						q=url.indexOf("?");
						if (q>0)
						{
							q2=url.substring(q+1,url.length());
							url=url.substring(0,q); }}
					if (url!=null&&url.length()>0)
					{
						String servletPath=url;
						try {
							String alias=server.getAlias(servletPath);
							if (alias==null) alias="";
							if (alias.length()>0)
							{
								servletPath=alias;
								server.log("Alias found: "+servletPath); }
							else server.log("No alias.");
							Class c=null;
							Object serv=null;
							Class sc2[]=new Class[2];
							Method me=null;
							int methOk=0;
							Object args[]=null;
							Object[] args2=null;
							Class[] clas=null;
							Object r=null;
							Object t=null;
							try {
								// Returns a two-element array: the servlet class, then its
								// instance.
								r=server.getServletInstance(servletPath);
								t=((Object[])r)[0];
								c=(Class)t;
								t=((Object[])r)[1];
								serv=t;
								sc2[0]=classLoader.loadClass("javax.servlet.http.HttpServletRequest");
								sc2[1]=classLoader.loadClass("javax.servlet.http.HttpServletResponse");
								// Tries doGet, then doPost, then the generic service method.
								// methOk 0 or 2 selects the HTTP request and response wrappers, 1
								// the plain ones. getDeclaredMethod finds only methods declared in
								// that class itself, not inherited ones.
								try {
									me=c.getDeclaredMethod("doGet",sc2); }
								catch (Throwable x) {
									methOk=2;
									try {
										me=c.getDeclaredMethod("doPost",sc2); }
									catch (Throwable x2) {
										sc2[0]=classLoader.loadClass("javax.servlet.ServletRequest");
										sc2[1]=classLoader.loadClass("javax.servlet.ServletResponse");
										me=c.getDeclaredMethod("service",sc2);
										methOk=1; }}}
							catch (Throwable x) { me=null; }
							if (me==null) failed=true;
							else
							{
								if (args2==null&&clas==null)
								{
									args=new Object[2];
									// Checks for a busy server again right before invoking the
									// servlet, and answers with a busy page if so.
									if (waiting())
									{
										args[0]=null;
										args[1]=null;
										args=null;
										sc2[0]=null;
										sc2[1]=null;
										sc2=null;
										me=null;
										serv=null;
										c=null;
										String msg1="Server is busy.";
										String msg2="Check that no internet connection dialog is open.";
										status(cgiReq);
										_out.println("<HTML><BODY BGCOLOR=\"#ffe050\"><CENTER>");
										_out.println("<br><br><h2>*** Example Web Server ***</h2><br><b>Version 1.04</b><br><b>(c) Example Software 2003, 2005, 2008</b><br><br><br><h2>"+msg1);
										_out.println("</h2><br>"+msg2);
										_out.println("</CENTER></BODY></HTML>");
										_out.flush();
										return; }
									if (methOk==1)
									{
										client.getOutputStream();
										args[0]=new MyServletRequest(
										client.getInputStream(),q2);
										args[1]=new MyServletResponse(_out); }
									else
									{
										MyHttpServletRequest mhsr=null;
										try {
											mhsr=new MyHttpServletRequest(client,data,server,id); }
										catch (Exception x) {
											System.out.println("ex999 "+x);
											return; }
										args[0]=mhsr;
										client.getOutputStream();
										HttpOutputStream hos=new HttpOutputStream(_out);
										if (!cgiReq) hos.setClean(false);
										args[1]=new MyHttpServletResponse(hos,server,mhsr); }}
								server.log("Calling servlet ...");
								me.invoke(serv,args);
								server.log("Servlet call complete.");
								SwingUtilities.invokeLater
									(new Runnable() {
										public void run()
										{
										}});
								try {
									args[0]=null;
									args[1]=null;
									args=null;
									sc2[0]=null;
									sc2[1]=null;
									sc2=null;
									me=null;
									serv=null;
									c=null; }
								catch (Exception x) { System.out.println("!!!"); } }}
						catch (Exception x) {
							String exMess=x.toString();
							// A closed socket ends handling without logging or an error page.
							if (exMess.endsWith("Socket Closed")) return;
							if (exMess.endsWith("InvocationTargetException")||
								exMess.endsWith("Socket Closed"))
							{
								server.log("*** Exception ***");
								
								StringWriter sw=new StringWriter();
								x.printStackTrace(new PrintWriter(sw));
								String s=sw.toString();
								server.log("Exception stack trace: "+s);
								// Pulls the location from the last "(...)" of the trace: a trace
								// ending "at Foo.doGet(Foo.java:42)" sets eFile "Foo.java" and
								// eLine 42. desc is the text between the first ':' and that '('
								// with newlines flattened.
								int bra=s.lastIndexOf("(");
								if (bra>0)
								{
									desc=s.substring(0,bra);
									int col=desc.indexOf(":");
									int col2=-1;
									
									if (col>0)
									{
										desc=desc.substring(col+1,desc.length());
										desc=desc.replace('\n',' '); }
									col2=s.indexOf(")",bra);
									if (col2>0)
									{
										String s2=s.substring(bra+1,col2);
										col2=s2.indexOf(":");
										if (col2>0)
										{
											eFile=s2.substring(0,col2);
											try {
												eLine=new Integer(s2.substring(col2+1,s2.length())).intValue(); }
											catch (Exception y) { eLine=0; }
											String D3=desc.replace('\t',' ');
											server.log("* Exception description: "+D3);
											server.log("* Exception source file: "+eFile);
											server.log("* Exception line number: "+s2.substring(col2+1,s2.length())); }}}}
							else
							{
								StringWriter sw=new StringWriter();
								x.printStackTrace(new PrintWriter(sw));
								String s=sw.toString();
								server.log("Resource not found: "+servletPath+"\n"+exMess+"\n"+s); }
							// Keeps the exception in exl so its stack trace can be added to the
							// error page.
							if (exMess.endsWith("InvocationTargetException"))
							{
								err="Exception thrown by servlet :"+
									"<br>"+((InvocationTargetException)x).
									getTargetException().toString();
								o=true;
								exl=x; }
							failed=true; } }
					else
					{
						failed=true;
						eFile=""; }
					if (failed)
					{
						// Uses the servlet error when one was recorded, else "<path> not found"
						// with any query removed.
						String msg=err;
						if (msg.length()==0)
						{
							String msg1=resource;
							int p=msg1.indexOf("?");
							if (p>0) msg1=msg1.substring(0,p);
							msg=msg1+" not found"; }
						String msg2="<HTML><BODY BGCOLOR=\"#ffffff\" <font face='Verdana'>><CENTER>";
						msg2=msg2+"<br><br><h2>Example Web Server</h2>";
						msg2=msg2+"<br><font face='Verdana'><b>Version 1.04</b>";
						msg2=msg2+"<br><font face='Verdana'>(c) Example Software 2003, 2005, 2008";
						msg2=msg2+"<br><br><br><h3><font face='Verdana'>"+msg+"</h3><font face='Verdana'>";
						msg2=msg2+"<br>"+err;
						StringWriter sw=new StringWriter();
						// exl is null unless the servlet threw, in which case the catch leaves the
						// trace text empty.
						try { exl.printStackTrace(new PrintWriter(sw)); }
						catch (Throwable x) { }
						String lNum="";
						String err2=sw.toString();
						// Example: a cause section "Caused by: java.lang.NullPointerException ...
						// at Foo.doGet(Foo.java:17)" is bolded and sets eFile "Foo.java", lNum
						// "17", and desc to the page message.
						q=err2.indexOf("Caused by");
						if (q>0)
						{
							String err2_1=err2.substring(0,q);
							String caused=err2.substring(q,err2.length());
							err2=err2_1+"<br><br><b>"+caused;
							int b1=caused.indexOf("(");
							int b2=caused.indexOf(")");
							if (b2>0)
							{
								String xx3=caused.substring(b1+1,b2);
								b1=xx3.indexOf(":");
								if (b1>0)
								{
									lNum=xx3.substring(b1+1,xx3.length());
									eFile=xx3.substring(0,b1);
									desc=msg; }}}
						msg2=msg2+err2;
						if (eFile.length()>0)
						{
							msg2=msg2+"<br><br>See : "+eFile+" : "+lNum;
							try { eLine=new Integer(lNum).intValue(); }
							catch (Exception y) { } }
						msg2=msg2+"</CENTER></BODY></HTML>";
						// The error page goes to temp_y.html for the IDE to show; nothing is
						// written to the client in this branch.
						TJIUtils.writeFile(server.getDocpath()+"/web/temp_y.html",msg2);
						server.ide.dotempy(); }}
				else
				{
					if (resource.indexOf("temp_y.")<0)
						server.log("Standard resource found: "+request.toString());
					try {
						fileout=new FileInputStream(request);
						status(cgiReq);
						// The buffer matches the file length and the loop stops at end of file or
						// after 100000 reads.
						byte[] y=new byte[(int)request.length()];
						int u=0;
						while (true&&u<100000)
						{
							u++;
							int li=fileout.read(y);
							if (li==-1) break;
							_out.write(y,0,li); }}
					catch (Exception x) { }
					fileout.close(); }
				_out.flush(); }
			catch (Exception x) { server.log("*** Exception: "+x.toString()); }}
		catch (Exception x) { server.ide.log("ConnectionThread : handleConnection()",x); }
	}

	// The status line the server's own replies start with; an include (cgiReq false) adds to a
	// reply that has one already.
	private void status(boolean cgiReq)
	{
		if (cgiReq) _out.print("HTTP/1.0 200 OK\r\n\r\n");
	}

	public void flush()
	{
		try {
			if (_out!=null) _out.flush(); }
		catch (Exception x) { }
	}
	
	/**
	 * Closes input, output and socket, ignoring failures there. If a servlet error was captured,
	 * it replaces the IDE's error lists with that single entry and shows it. resource only decides
	 * whether the close is logged, and must not be null.
	 */
	public void endConnection(String resource)
	{
		try {
			try {
				if (resource.indexOf("temp_y.")<0)
					server.log("Closing connection.");
				in.close();
				_out.flush();
				_out.close();
				client.close(); }
			catch (Exception x) { }
			if (eFile.length()>0)
			{
				server.ide.compiler.setTotalErrors(1);
				server.ide.e_f.removeAllElements();
				server.ide.e_di.removeAllElements();
				server.ide.e_de.removeAllElements();
				server.ide.e_l.removeAllElements();
				server.ide.e_line.removeAllElements();
				server.ide.e_f.addElement(eFile);
				server.ide.e_di.addElement("");
				server.ide.e_de.addElement(desc);
				server.ide.e_l.addElement(new Integer(eLine));
				server.ide.e_line.addElement(new Integer(eLine));
				server.ide.mainTP.setSelectedIndex(0);
				server.ide.errorNo=0;
				server.ide.showError(false); }
			// Stops the thread this connection runs on.
			thread.stop(); }
		catch (Exception x) { server.ide.log("ConnectionThread() : endConnection()",x); }
	}

	/**
	 * Runs on its own thread so waiting can time it out; it clears refused, touches the socket,
	 * and sets the outer refused field if that throws.
	 */
	class ClientProbeThread extends Thread
	{
		
		Socket sock;
		
		public ClientProbeThread(Socket sock)
		{
			this.sock=sock;
		}

		public void run()
		{
			try {
				refused=false;
				sock.toString(); }
			catch (Exception x) { refused=true; }
		}

	}

}
