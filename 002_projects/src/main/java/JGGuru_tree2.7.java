import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.io.File;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

/**
 * This panel listens for actions, list selections, hyperlinks and item changes. cdetails2 builds
 * HTML class summaries from javadoc pages and caches them.
 */
public class JGGuru_tree2 
    extends KPanel 
    implements ActionListener, ListSelectionListener, HyperlinkListener,
               ItemListener
{

 int ccc = 0;                  // counts the inherit.gif rewrite passes
 private KTextPane2 ta;
 private String homePath;      //folder holding the JAR file.
 GuruHolder ide;
 boolean addmenu = false;
 String uh = "";
 
 /**
  * Holds the package directory of the last looked-up page, e.g. "java/util". It is reset on both
  * the cached and the freshly built path.
  */
 String pa = "";

  // Builds an HTML summary of a class's javadoc page and caches it under uh/tjidocs.
  public String cdetails2(String name2)
    {
	try
	{
	String dt1 = "";
	
	// Example: "java.util.Map.Entry" has "Map" as its second-to-last segment, which is
	// capitalised, so the split moves one dot left. That gives cln "java.util" and dt1
	// "Map.Entry". For "java.util.List" it gives cln "java.util" and dt1 "List". A name with no
	// dot throws and yields " ".
	String cln = name2;
	int i10 = cln.lastIndexOf(".");
	String scln = "a";
	String scln2 = cln.substring(0,i10);
	int ix2 = scln2.lastIndexOf(".");
	if(ix2 > 0){
	scln = scln2.substring(ix2+1,scln2.length());
	}
	char firstc = scln.charAt(0);
	char firstCap = scln.toUpperCase().charAt(0);
	if(firstc == firstCap) {
	i10 = ix2;
	}
	
	if(i10 > 0)
	{
	  dt1 = cln.substring(i10+1, cln.length());
	  cln = cln.substring(0, i10);
	}
	
	// nested classes use '$' in their binary names
	String g1 = cln + "." + dt1.replace('.','$');
	// If CFN2 gives nothing for the '$' form, the name is re-split at its last dot.
	// "java.util.Map.Entry" then gives cln "java.util.Map" and dt1 "Entry".
	String ssss = CFN2(g1);

	if(ssss.length() == 0)
	{
	    g1 = cln + "." + dt1;
	    i10 = g1.lastIndexOf(".");
	    cln = g1.substring(0,i10);
	    dt1 = g1.substring(i10+1,g1.length());
	    
	}
	boolean isClass = true;
	try
	{
	// A load failure of any kind leaves isClass true, so such types are labelled as classes in the
	// "Use of" link.
	Class cls = Class.forName(g1);
	if (cls.isInterface()){
	    isClass = false;
	}
    
	}catch(Throwable cnf){
	    
	}
	String dir = cln.replace('.','/');
	String fnm = dir + "/" + dt1;
	String paj = uh + "/tjidocs/" + dir;
	String cls = paj + "/" + dt1 + ".html";
	cls = cls.replace('$','/');
	File paf = null;
	try{
	    paf = new File(paj);
	  // Cache directories are created only for java/, javax/, org/ and com/ packages. The final
	  // write sits in a catch that ignores failure, so the result is returned either way.
	  if((dir.startsWith("java/") || dir.startsWith("javax/") || dir.startsWith("org/") || dir.startsWith("com/"))
	   && !paf.exists()){
	    paf.mkdirs();
	  }
	  
	 }catch(Exception ptad){
	      
	 }
    
	File fct = new File(cls);
	boolean okCache = true;
	// A zero-length cache file counts as a miss and is removed, so an empty write is rebuilt next
	// time.
	if (fct.exists() && fct.length() == 0) {
	    fct.delete();
	    okCache = false;
	}
	
	String zz = "";
	if(fct.exists() && okCache){
	    
	    pa = "";
	    // pa is the directory under the "/api/" or "/tjidocs/" marker, and o4 is the marker
	    // length. For example, ".../tjidocs/java/util/List.html" gives "java/util". A marker at
	    // index 0 is ignored.
	    int xxx = cls.indexOf("/api/");
	    int o4 = 5;
	    if(xxx < 0)
	    {
	      xxx = cls.indexOf("/tjidocs/");
		  o4 = 9;
	    }
	    if(xxx > 0)
	    {
		pa = cls.substring(xxx+o4,cls.length());
		int i4 = pa.lastIndexOf("/");
		if(i4 > 0)
		{
		pa = pa.substring(0,i4);
	  }
	    }
	
	      zz = KJIUtils.readFile(cls);
	    
	    try
	    {
		// Icon URLs in cached pages that name tji.jar, ide.jar or ide_311.jar are pointed at
		// jg.jar.
		zz = replaceWith(zz,"tji.jar", "jg.jar");
		zz = replaceWith(zz,"ide.jar","jg.jar");
		zz = replaceWith(zz,"ide_311.jar","jg.jar");
	    }catch(Throwable rex){
		System.out.println("ex111 " + rex);
	    }
	    
	}
	else
	{
		   
	String htmlName = fnm.replace('\\','/');
	htmlName = htmlName + ".html";
	// Javadoc names nested class pages with dots, e.g. Map.Entry.html.
	htmlName = htmlName.replace('$','.');
	 
	String z1 = ide.getJavaDocPath();
	
	// With no usable javadoc location, the default cursor is restored and " " is returned without
	// caching.
	if(z1.startsWith("Unknown")){
	    ide.setCursor2(0);
	    ta.setCursor(new Cursor(0));
	return " ";
	}
	
	if(z1.length() == 0 && addmenu){
	    ide.setCursor2(0);
	    ta.setCursor(new Cursor(0));
	return " ";
	}
	
	z1 = z1 + "/" + htmlName;

	
	
	String s77 = "";

	File rf = new File(z1);
	File r2f = new File(htmlName);
	// When the local page is missing, runKDoc is called first. A non-empty project doc result is
	// returned as is, unformatted and uncached. The file is checked again afterwards.
	if(!rf.exists()){
	ide.runKDoc();
	
	String gp = tryGetProjDoc(htmlName);
	if(gp.length() > 0)
	    return gp;
	}
	if(rf.exists())
	{
	      s77 = KJIUtils.readFile(z1);
	}
	
	
	  // Fewer than 10 characters counts as no page, and the online copy is used instead.
	  if(s77.length() < 10)
	  {
	  s77 = getOnline(htmlName);
  }
	
	pa = "";
  int xxx = htmlName.indexOf("/api/");
  if(xxx > 0)
  {
  pa = htmlName.substring(xxx+5,htmlName.length());
  int i4 = pa.lastIndexOf("/");
  if(i4 > 0)
  {
  pa = pa.substring(0,i4);
}
  }
       
   String zn = s77;
       // Each line-ending form of "<DL><DT>" becomes two breaks.
       zn = KJIUtils.replaceWith(zn, "<DL><DT>","<BR><BR>");
    
   zn = KJIUtils.replaceWith(zn, "<DL>\n<DT>","<BR><BR>");
   
   zn = KJIUtils.replaceWith(zn, "<DL>\r<DT>","<BR><BR>");
   
   zn = KJIUtils.replaceWith(zn, "<DL>\n\r<DT>","<BR><BR>");
   
   zn = KJIUtils.replaceWith(zn, "<DL>\r\n<DT>","<BR><BR>");
   
   
   s77 = zn;
   
   String rp = "";

   try{
    String rp100 = s77;
    // Field details span from "FIELD DETAIL" to the "<!--" before the next " DETAIL" heading. The
    // search skips 20 characters because "FIELD DETAIL" itself contains " DETAIL". With no later
    // heading, substring throws and the catch leaves rp empty.
    int ix1 = rp100.indexOf("FIELD DETAIL");
    if(ix1 > 0)
    {
        int ix3 = rp100.indexOf(" DETAIL",ix1+20);
	int ix6 = rp100.lastIndexOf("<!--",ix3);
	String rp099 = rp100.substring(ix1,ix6);
	int i2 = 0;
	int i3 = 0;
    
	
	// Each pass takes one field block, from a "<PRE>public " opening (any line ending) through the
	// next "<HR>", or to the end when none follows. i3 = 10000 is the stop signal and 400 is the
	// pass cap.
	do
	{
	i3++;
	int start = i2 + 1;
	i2 = rp099.indexOf("<PRE>public ",start);
	 
	if(i2 < 0)
	i2 = rp099.indexOf("<PRE>\npublic ",start);
		   
	if(i2 < 0)
	i2 = rp099.indexOf("<PRE>\rpublic ",start);
		   
		   
	if(i2 < 0)
	i2 = rp099.indexOf("<PRE>\n\rpublic ",start);
		   
		if(i2 < 0)
	i2 = rp099.indexOf("<PRE>\r\npublic ",start);
		   
	   
	    
		
	 if(i2 < 0) i3 = 10000;
		
	if(i2 >= 0)
		{
	   
		int i5 = rp099.indexOf("<HR>",i2);
		// 4 is the length of "<HR>", so the slice keeps it. With no "<HR>" the slice ends at the
		// end of the text.
		int one =4;
		
		if(i5 < 0)
		{
	i5 = rp099.length();
	one = 0;
		}

		   
	if(i5 > 0)
	{
	// Order matters: javadoc <B> becomes a blue bold font before <CODE>, <tt> and <TT> are turned
	// into <B>, so code text ends up bold but not blue.
	String dt22 = rp099.substring(i2,i5+one);
	dt22 = KJIUtils.replaceWith(dt22,"<B>","<b><font color='#0000bb'>");
	dt22 = KJIUtils.replaceWith(dt22,"</B>","</font></b>");
	dt22 = KJIUtils.replaceWith(dt22,"<CODE>","<B>");
	dt22 = KJIUtils.replaceWith(dt22,"</CODE>","</B>");
	dt22 = KJIUtils.replaceWith(dt22,"<tt>","<B>");
	dt22 = KJIUtils.replaceWith(dt22,"</tt>","</B>");
	dt22 = KJIUtils.replaceWith(dt22,"<TT>","<B>");
	dt22 = KJIUtils.replaceWith(dt22,"</TT>","</B>");
	dt22 = KJIUtils.replaceWith(dt22,"<code>","<B>");
	dt22 = KJIUtils.replaceWith(dt22,"</code>","</B>");
	dt22 = KJIUtils.replaceWith(dt22,"<HR>","<br>");
	dt22 = KJIUtils.replaceWith(dt22,"<hr>","<br>");
	dt22 = KJIUtils.replaceWith(dt22,"</PRE>","</b>");
	dt22 = KJIUtils.replaceWith(dt22,"<PRE>","<b>");
	dt22 = KJIUtils.replaceWith(dt22,"</pre>","</b>");
	dt22 = KJIUtils.replaceWith(dt22,"<pre>","<b>");
    
	    
    String cstr = 
	"<IMG SRC='jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/pubfield.gif'>";
	
    dt22 = "</font>" + cstr + dt22;
	
	rp = rp + dt22;
	}
	else
	{
	i3 = 10000;  
	}
	      
		}
		else
		{
	i3 = 10000; 
		}
   
		
	}while(i3 < 400 && i2 >= 0);
    
	  
    }
   }
   catch(Exception zzza)
       {
	 
       }
       if(rp.length() > 0)
       {
    
	 rp = 
	     
		"<br><br>"+
		"<b><font color='#aa11aa'>Public Fields :</font></b><br>" +
		 "<br>" + rp + "<br><br>" +
		 "<hr>" +
		 "<br>";
	 
       }
   
    
   int i2 = 0;
   int i3 = 0;
   
    try{
   do{
     i3++;
   // This drops only the opening tag of links whose '#' fragment has no '(', and keeps their text.
   // Links with '(' stay. The '#' must come before the tag's '>' to belong to this href. There are
   // at most 60 passes.
   i2 = rp.indexOf("href=",i2+1);
  
   if(i2 > 0)
   {
   int inx = rp.indexOf(">",i2);
   int ist = rp.lastIndexOf("<",i2);
   int inx2 = rp.indexOf("#",i2);
  
   if(inx2 > 0 && inx2 < inx)
   {
   String sg20 = rp.substring(inx2,inx);
   int i216 = sg20.indexOf("(");
   if(i216 < 0)
   {
   String zt22A = rp.substring(0,ist);
   
   String zt23A = rp.substring(inx+1,rp.length());
   rp = zt22A + zt23A;
   }
   }

   }
  
   }while(true && i2 >= 0 && i3 < 60);
   
    }
    catch(Exception zzx)
   {
       
   }
   
    
    
    // The class text runs from the "</H2>" after "CLASS DATA" to the next "====" at least 30
    // characters on. A page without that "====" makes substring throw, and the outer catch returns
    // " " with nothing cached.
    int i20 = s77.indexOf("</H2>",
	    s77.indexOf("CLASS DATA"));
    
    String dt22 = s77.substring(i20,s77.indexOf("====",i20+30));

    int ixx = dt22.indexOf("<!");
     
    if(ixx > 0)
    {
    dt22 = dt22.substring(0,ixx);
    
    }
    
    String zn22 = dt22;
    
     
    zn22 = KJIUtils.replaceWith(zn22, "<DT>","");
    
    zn22 = KJIUtils.replaceWith(zn22, "</DT>","");
    
    zn22 = KJIUtils.replaceWith(zn22, "<DD>","");
    
    zn22 = KJIUtils.replaceWith(zn22, "</DD>","");
    
    zn22 = KJIUtils.replaceWith(zn22, "<DL>","");
    
    zn22 = KJIUtils.replaceWith(zn22, "Since:","<BR><BR>Since: ");
    
    
    dt22 = zn22;
    
   
    i20 = -1;
    
    do
    {
    i20++;
    
     dt22 = 
	KJIUtils.
	replaceWith(
	    dt22,"<br>","<BR>");
    
    }while(i20 < 2);
    
   
    
    
    dt22 = KJIUtils.replaceWith(dt22,"</DL>","");
    dt22 = KJIUtils.replaceWith(dt22,"</H2>","");
    
    dt22 = KJIUtils.replaceWith(dt22,"<br>","<BR>");
    
    dt22 = KJIUtils.replaceWith(dt22,"<BR>\n","<BR>");
    dt22 = KJIUtils.replaceWith(dt22,"<BR><BR><BR>","<BR><BR>");
    
    dt22 = KJIUtils.replaceWith(
	    dt22,"<PRE>","<PRE><b><font face='Verdana'>");
	    dt22 = 
	        KJIUtils.replaceWith(
	    dt22,"</PRE>","</font></b></PRE>");
	    
    dt22 = 
	KJIUtils.replaceWith(dt22,"Since:","<BR><BR>Since: ");
    dt22 = 
	KJIUtils.replaceWith(dt22,"See Also:","<BR><BR>See Also: ");
    dt22 = KJIUtils.replaceWith(dt22,"\n\n","\n");
    

 dt22 = 
	KJIUtils.replaceWith(dt22,"<P>\n","<P>");

dt22 = 

   KJIUtils.replaceWith(dt22,"<P><BR><BR>","<P>");

dt22 = 
	KJIUtils.replaceWith(dt22,"\n\n","\n");
dt22 = 
	KJIUtils.replaceWith(dt22,"</PRE>\n","</PRE>");

dt22 = 
	KJIUtils.replaceWith(dt22,"</PRE><BR><BR>","</PRE>");

dt22 = 
	KJIUtils.replaceWith(dt22,"<BR><BR><PRE>","<PRE>");

dt22 = 
	KJIUtils.replaceWith(dt22,"<BR><BR><P>",
	"<P>");

dt22 = 
	KJIUtils.replaceWith(dt22,
	"<P><BR><BR>","<P>");

dt22 = 
	KJIUtils.replaceWith(dt22,
	"<HR>"
		    ,"<BR><BR><HR>");
dt22 = 
	KJIUtils.replaceWith(dt22,
	"<BR><BR><BR><HR>","<BR><BR><HR>");

dt22 = 

	KJIUtils.replaceWith(dt22,"</PRE><BR><HR>",
	"</PRE><HR>");
dt22 = 
	KJIUtils.replaceWith(dt22,"<P><P>","<P>");
// Collapsing "<P><P>" beforehand keeps this from producing empty paragraphs.
dt22 = 

	KJIUtils.replaceWith(dt22,"<P>","</P><P>");

dt22 = 

	KJIUtils.replaceWith(dt22,"<P><BR><BR>","<P>");

dt22 = 
	KJIUtils.replaceWith(dt22,"<P>","<P><font face='Verdana'>");
dt22 = 
	KJIUtils.replaceWith(dt22,"<P><font face='Verdana'><BR><BR>","<P>");
dt22 =     
 KJIUtils.replaceWith(dt22,"<BR><BR><br><br>","<BR><BR>");
 
 dt22 = KJIUtils.replaceWith(dt22,"extends"," extends");
 
 dt22 =
	KJIUtils.replaceWith(dt22,"implements"," implements");

dt22 = 

KJIUtils.replaceWith(dt22,"</PRE><BR><BR>","</PRE>");

dt22 = 

KJIUtils.replaceWith(dt22,"<HR>\n","<HR>");

dt22 = KJIUtils.replaceWith(dt22,"<HR><PRE>","<HR><BR><PRE>");
		     
dt22 = 
 KJIUtils.replaceWith(dt22,"<P><font face='Verdana'><B><BR><BR>","<P><font face='Verdana'><B>");

 i20 = -1;
 
    do
    {
    i20++;
    
     dt22 = 
	KJIUtils.
	replaceWith(
	    dt22,"<br>","<BR>");
    
    }while(i20 < 2);
   
    
   
   String xa = KJIUtils.replaceWith(dt22,"Type Parameters:","Type parameters: ");
   
   
    
   
    
  try{
        
   i20 = 0;
   // ccc is a field and is never reset in this method, so the 30-pass cap is shared by every call
   // on this instance. Once it is used up, neither inherit.gif loop runs.
   while(ccc < 30 && i20 >= 0){
       
      ccc++;
     i20 = xa.indexOf("doc-files/inherit.gif");
     
     
      String zt22 = "";
      String zt23 = "";
     if(i20 > 0)
     {
         
     i20 = xa.lastIndexOf("<",i20);
     int i22 = xa.indexOf(">",i20);
     zt22 = xa.substring(0,i20);
      zt23 = xa.substring(i22+1,xa.length());
     xa = zt22 + "<img src='jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/inherit.gif'>" + zt23;
     
     }
   }
   
   
   // This loop does not advance ccc. It ends only when no "resources/inherit.gif" remains, and
   // each pass replaces the whole enclosing tag.
   i20 = 0;
   while(ccc < 30 && i20 >= 0){
   i20 = xa.indexOf("resources/inherit.gif");
     
     
      String zt22 = "";
      String zt23 = "";
     
     if(i20 > 0)
     {
     i20 = xa.lastIndexOf("<",i20);
     int i22 = xa.indexOf(">",i20);
     zt22 = xa.substring(0,i20);
      zt23 = xa.substring(i22+1,xa.length());
     xa = zt22 + "<img src='jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/inherit.gif'>" + zt23;
     }
   }
   
  }catch(Exception wew2)
	      {
	          
	      }

       i2 = 0;
       i3 = 0;
       try{
	do{
	      i3++;
	    i2 = xa.indexOf("href=",i2+1);
	      
	     
	    if(i2 > 0)
	    {
	    int inx = xa.indexOf(">",i2);
	    int ist = xa.lastIndexOf("<",i2);
	    int inx2 = xa.indexOf("#",i2);
	   
	    if(inx2 > 0 && inx2 < inx)
	    {
	    String sg20 = xa.substring(inx2,inx);
	    int i216 = sg20.indexOf("(");
	    if(i216 < 0)
	    {
	    String zt22 = xa.substring(0,ist);
	    
	    String zt23 = xa.substring(inx+1,xa.length());
	    xa = zt22 + zt23;
	    }
	    }
	   
	    }
	   
	    }while(true && i2  >= 0 && i3 < 60);
	    
	    }
	    catch(Exception zzy)
	    {
	       
	    }
   
    
    

     String xa2 = xa + rp;
      
     String fs = "2";
    
     // The font size is 2 for a Java version starting with "1.3" and 3 otherwise.
     String jw = ide.getJVer();
     if(!jw.startsWith("1.3")){
      fs = "3";
     }
     
     
     String cstr1 = 
		  "<IMG SRC='jar:file:" + homePath + "/" + 
		    ide.getJarName() + "!" + "/pview.gif" + "'>";
      
      String cstr2 = 
	     cstr1;
      
     String tz = "";
    
     boolean skipUse = false;
     
     
     // String, Object and summary pages get no "Use of" link. Neither does a type whose class-use
     // page exceeds 50000 bytes.
     if(!dt1.equals("String") && 
	 !dt1.equals("Object") &&
	 dt1.indexOf("summary") < 0 &&
	 cln.indexOf("summary") < 0)
     {
     String ctb02 = "<IMG src='jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/r.gif'>";
     
      String dtz = cln.replace('.','/');
     
      String d0 = ide.getJavaDocPath() +
		      "/" + dtz + "/class-use/" + dt1 + ".html";
		      
      File ft = new File(d0);
      
      if(ft.exists() && ft.length() > 50000)
      {
	  skipUse = true;
      }
	      
      if(isClass)      
      {
     tz = "<BR><BR>" +
	 "<B>" + "<font size='3' face='Verdana'>" + ctb02 + "<A href='Use of " +
	  cln.replace('/','.') + " "  + dt1 +
	 "'>Use of class " + cln.replace('/','.') + "." + dt1 + "</A></B>" +"<BR>" +
	 "View all subclasses, and methods that take this class as a parameter or return it." + "</font>" +
	 
	 "<BR><BR>";
      }
      else
      {
	  tz = "<BR><BR>" + "<B>" + "<font size='3' face='Verdana'>" + ctb02 + "<A href='Use of " +
	  cln.replace('/','.') + " "  + dt1 + 
	 "'>Use of interface " +
	  cln.replace('/','.') + "." + dt1 + "</A></B>" +"<BR>" +
	 "View all implementing classes, and methods that take this interface as a parameter or return it." + "</font>" +
	 
	 "<BR><BR>";
      }
      
     }
     
	      
	      if(cstr2.trim().length() == 0)
	      {
	      
	      return " ";
	      }
		  
		  
		  if(skipUse)
		  {
		      tz = "";
		  }
	  
	      s77 = 
	      
		  "<html>"+
		      "<body bgcolor='#ffffff' face='Verdana' fontsize='" +
		    fs + "'>"+ 
		 
	      cstr2 + 
	       
	      "&nbsp;" +
			  
	      "<b>" +
			  
	      "<font color='#dd2266'>" + fnm.replace('/','.') + 
			  
	      "</font>" + "</b><br>" +   
			 
	      xa2 + tz + "<br><br>" + "</body>" +
			  
	      "</html>" ;
     
	      s77 = KJIUtils.replaceWith(s77,"class:","class:<BR>");
	      
	      
	      s77 = KJIUtils.replaceWith(s77,"Class:","Class:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"interface:","interface:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"Interface:","Interface:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"Classes:","Classes:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"Interfaces:","Interfaces:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"Subclasses:","Subclasses:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"Superclasses:","Superclasses:<BR>");
			  
			  
	      s77 = KJIUtils.replaceWith(s77,"Subinterfaces:","Subinterfaces:<BR>");
	      s77 = KJIUtils.replaceWith(s77,"Superinterfaces:","Superinterfaces:<BR>");
			  
			  
			  
	      s77 = KJIUtils.replaceWith(s77,"Classes:","Classes:<BR>");
	      
			  
	      s77 = KJIUtils.replaceWith(s77,"<P><font face='Verdana'><BR><BR>","<P>");
			  
	      s77 = KJIUtils.replaceWith(s77,"<P><font face='Verdana'><P><font face='Verdana'>",
		      "<P><font face='Verdana'>");

	      s77 = KJIUtils.replaceWith(s77,
		      "<P><font face='Verdana'><br><br>","<P><font face='Verdana'>");

	      s77 = KJIUtils.replaceWith(s77,"<DL>","");
	      s77 = KJIUtils.replaceWith(s77,"<DD>","");
	      s77 = KJIUtils.replaceWith(s77,"</DL>","");
	      s77 = KJIUtils.replaceWith(s77,"</DD>","");
	      
	      
	      
	      
	      s77 = KJIUtils.replaceWith(s77,"<DT>","");
		    
	      
		        s77 = KJIUtils.replaceWith(s77,"</DT>","");
	    
			  
	      
	      s77 = KJIUtils.replaceWith(s77,"\n\n","\n");
			  
	      s77 = KJIUtils.replaceWith(s77,"<P>\n","<P>");
			  
	      s77 = KJIUtils.replaceWith(s77,"<P><BR><BR>","<P>");
	      s77 = KJIUtils.replaceWith(s77,"</PRE><P><font face='Verdana'><p>"
		      ,"</PRE>");
	      s77 = KJIUtils.replaceWith(s77,"<P><font face='Verdana'><p>"
		      ,"<P><font face='Verdana'>");
	      s77 = KJIUtils.replaceWith(s77,"<p>","</P><P><font face='Verdana'>");
	      s77 = KJIUtils.replaceWith(s77,"</P></P>"
		      ,"</P>");
	      
	      s77 = KJIUtils.replaceWith(s77,"<font face='Verdana'><font face='Verdana'>"
		      ,"<font face='Verdana'>");

			  
	      s77 = KJIUtils.replaceWith(s77,"Since:", 
		      "<BR><BR>Since: ");
	      
	      s77 = 
		  KJIUtils.replaceWith(s77,"See Also:","<BR><BR>See Also: ");
			  
	      
	      String cstr = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/find.gif";
      
	     
			  
	      s77 = KJIUtils.replaceWith(s77,"See Also:","<IMG SRC='" +
			 cstr + "'>" +
		      "&nbsp;See Also: ");
			  
	      String cstr3 = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/ret.gif";
     
	    
			  
	      s77 = KJIUtils.replaceWith(s77,"Returns:","<IMG SRC='" +        cstr3 + "'>" +
			    "&nbsp;Returns: ");
			  
	      String cstr4 = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/redo_z2.gif";
      
			  
	     s77 = 
		KJIUtils.replaceWith(s77,"Overrides:",
		"<IMG SRC='" + cstr4 + "'>" +
		    "&nbsp;Overrides: ");
			  
	      String cstr4A = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/p_view_z4.gif";
      
			  
	     s77 = 
		KJIUtils.replaceWith(s77,"Specified By:",
		"<IMG SRC='" + 
		    cstr4A + "'>" + "&nbsp;Specified By :");
			  
	      String cstr5 = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/params.gif";
      
	    s77 =    
		KJIUtils.replaceWith(s77,"Parameters:",
		"<IMG SRC='" + 
		      cstr5 + "'>" +
		    "&nbsp;Parameters: ");
			  
	      String cstr6 = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/since.gif";
      
			  
	     s77 = 
	     KJIUtils.replaceWith(
		 s77,"Since:","<IMG SRC='" +
		cstr6
		 + "'>" +
		    "&nbsp;Since:");
			  
	      String cstr7 = "jar:file:" + homePath + "/" + 
	    ide.getJarName() + "!" + "/throws.gif";
      
			  
	     s77 =     
		KJIUtils.replaceWith(s77,"Throws:", "<IMG SRC='" +
			    cstr7 + "'>" +
		    "&nbsp;Throws: ");
			  
	    i3 = -1; 
	  
			  

		 do
		 {
		    i3++; 
		s77 = 
		    KJIUtils.replaceWith(s77,"<br>","<BR>");
		 }while(i3 < 2);
		

			  
	      
		
		// Every image tag, including the header icon, gets two breaks in front. The later
		// replacements keyed on the body tag and on "<P><B>" strip them again where they would
		// open the page or a paragraph.
		s77 = KJIUtils.replaceWith(s77,"<IMG ","<BR><BR><IMG ");
		
	      s77 = KJIUtils.replaceWith(s77,
		      "<BR><BR><BR><BR>","<BR><BR>");
	      s77 = KJIUtils.replaceWith(s77,
		      "<BR><BR><BR>","<BR><BR>");
	      s77 = KJIUtils.replaceWith(s77,
		      
		      "<BR><BR><BR>","<BR><BR>");
		      
		      i3 = -1;
		      
		    do
		    {
		      i3++; 
	      s77 = KJIUtils.replaceWith(s77,
		      
		      "<BR><BR><BR>","<BR><BR>");
		    }while(i3 < 2);
	     
		      

	      s77 = KJIUtils.replaceWith(s77,
		      "<P><font face='Verdana'><B><BR><BR>","<P><font face='Verdana'><B>");
	      
	      
	      s77 = KJIUtils.replaceWith(s77,
		      "<P><font face='Verdana'><BR><BR>","<P><font face='Verdana'>");
	     
	      
	      s77 = KJIUtils.replaceWith(s77,"<P><BR><BR>","<P>");
	      s77 = KJIUtils.replaceWith(s77,"<BR><BR><P>","<P>");
	     
	      s77 = KJIUtils.replaceWith(s77,"<BR><BR></P><P>","</P><P>");
	      s77 = 
		  KJIUtils.replaceWith(s77,"<P>","</P><P>");
	     
	      s77 = KJIUtils.replaceWith(s77,"</P></P>","</P>");
	      
	      
	       s77 = 
		  KJIUtils.replaceWith(s77,
		      "<P><b><font color='#0000bb'><BR><BR>","<P>");
	      
	      
	      // This only matches when fs is "3", so on a 1.3 runtime the header icon keeps its
	      // leading breaks.
	      s77 = KJIUtils.replaceWith(s77,"<body bgcolor='#ffffff' face='Verdana' fontsize='3'><BR><BR><IMG ",
		  "<body bgcolor='#ffffff' face='Verdana' fontsize='3'><IMG ");
	    
	      
	    
	      s77 = KJIUtils.replaceWith(s77,"<P><B><BR><BR><IMG ",
		      "<P><B><IMG ");
	      
	      s77 = KJIUtils.replaceWith(s77,"<BR><BR><B><BR><BR>","<BR><BR><B>");
	      
	      
	      s77 = KJIUtils.replaceWith(s77, "</PRE></P><P>","</PRE><P>");
	      // Relative doc-files links are pointed at the local javadoc directory as file URLs.
	      s77 = KJIUtils.replaceWith(s77, "=\"doc-files","=\"file:///" + ide.getJavaDocPath() + "/" +
		      cln.replace('.','/') + "/doc-files");
	      
	     
		 
		 try
		 {
		     // This removes each "Constant Field Values" link together with the image before it;
		     // 25 is the length of that search text. ic = 30 ends the loop. A match with no image
		     // before it is retried until 25 passes.
		     for(int ic = 0; ic < 25; ic++)
		     {
		      int ix20 = 
			 s77.indexOf("Constant Field Values</A>");
		 
		     if(ix20 > 0)
		     {
		      int ixz = s77.lastIndexOf("<IMG ",ix20);
		      if(ixz > 0)
		      {
			  s77 = s77.substring(0,ixz) +
			  s77.substring(ix20+25,s77.length());
		  }
		     }
		     else
		     {
			 ic = 30;
		     }
		     }
		 
		 }
		 
		 catch(Exception ccon)
		 {
		     
		 }
		 

			   
	      s77 = KJIUtils.replaceWith(s77,"<BR><BR>\n<BR><BR>","<BR><BR>");
	      s77 = KJIUtils.replaceWith(s77,"<P><BR><BR>","<P>");
	      s77 = KJIUtils.replaceWith(s77,"<P>\n<BR><BR>","<P>");
	      

				    
	      s77 = KJIUtils.replaceWith(s77,
		      "<P><BR>","<P>");
	      
	      s77 = KJIUtils.replaceWith(s77,
		      "<BR><BR>\n<BR></font><BR><BR>","</font><BR><BR>");
	     
	      s77 = KJIUtils.replaceWith(s77,"<BR><BR><BR></font><BR><BR>",
		      "</font><BR><BR>");
	      
	      s77 = KJIUtils.replaceWith(s77,
		      "<BR>\n<BR></font><BR><BR>","</font><BR><BR>");
	      s77 = KJIUtils.replaceWith(s77,
		      
		      "<BR><BR></font><BR><BR>","</font><BR><BR>");
	    
	      s77 = KJIUtils.replaceWith(s77,
		      "<P>\n<BR></font><BR><BR>","</font><P>");
	      s77 = KJIUtils.replaceWith(s77,
		      "<P><BR></font><BR><BR>","</font><P>");
	      s77 = KJIUtils.replaceWith(s77,
		      "<P>\n</font><BR><BR>","</font><P>");
	      
	      s77 = KJIUtils.replaceWith(s77,
		      "<P></font><BR><BR>","</font><P>");

	      zz = s77;

	      try{
	      // The formatted page is cached at cls.
	      KJIUtils.writeFile(cls, s77);
		   long lp2R = new File(cls).lastModified();
		   
	      }catch(Exception kmr)
	      {
		  
	      }

	      }   
	 
	      
	      // Every failure path hands callers " " rather than an empty string or null.
	      if(zz.trim().length() == 0)
	      {
	      return " ";
	      
	      }
	      
	   return zz;
	  }
	   
	
   

        catch(Exception b1x)
       {
	   return " ";
       }
    }
}
