/*
 * Swing panel that generates and shows HTML documentation for the IDE's current project. go builds
 * a docs directory beside the project's package sources, writes an index page listing the
 * project's files and, for each Java file, calls writeFile to build a class page from member
 * tables held by the project object. dest, set by go, is the directory writeFile writes into, so
 * go must run first. Pages are shown in a read-only HTML pane whose editor kit loads documents
 * synchronously, so the wait cursor set around each load stays up until the page is in. Clicked
 * links to java, javax or org classes go to the IDE's class browser instead of the pane, and the
 * Refresh button forces regeneration.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.Reader;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Listens to its own two buttons and to hyperlink clicks in the pane; both handlers swallow their
 * exceptions, so a failure leaves the panel showing whatever page it already had.
 */
class KDoc extends KPanel implements ActionListener, HyperlinkListener {

 /**
  * A generated page is top + title + top2 + body markup + bottom; the index and every class page
  * use this wrapper.
  */
 String top ="<html><head><title>"; 
 String top2="</title></head><body face='Verdana' bgcolor='#eeeaff'>";
 String bottom ="</body></html>";
 Ide ide;
 String hp="";
 String jp="";
 /**
  * Docs directory of the current project, with forward slashes. It is set by go and read by
  * writeFile, so writeFile writes to the right place only after go has computed it for the current
  * project.
  */
 String dest = "";
 KTextPane jep;
 Timer t;
 String pageToLoad;
 public static String PS=File.pathSeparator;
 Font f=Ide.f13;
 /**
  * URL of the placeholder page created by the constructor; it stays null if the constructor fails
  * before reaching that step.
  */
 URL uv=null;
 /**
  * Path of an existing index.html, recorded by go and handed to go2 when the docs are only shown,
  * not regenerated.
  */
 String u="";

 /**
  * HTML size attributes for body text (two), section headings (three) and page titles (four), kept
  * as strings because they are concatenated straight into size='...' attributes.
  */
 String two="2";
 String three="3";
 String four="4";

 /**
  * h is stored with backslashes turned into slashes and one trailing slash removed, so C:\tools\
  * becomes C:/tools; h2 is stored as given. The whole body is a single try, so an exception
  * partway leaves later components unbuilt and uv null.
  */
 public KDoc (Ide i,String h,String h2) {
 try {
  ide=i;
  hp=h; jp=h2;
  hp=hp.replace('\\','/');
  if (hp.endsWith("/")) hp=hp.substring(0,hp.length()-1);
  // Larger HTML font sizes on runtimes other than 1.3
  if (ide.jver.startsWith("1.3")==false)
  { two="3"; three="4"; four="5"; }
  // The editor kit is installed before setText, so the blank page below and every later page are
  // built with MyHtmlEditorKit's document settings.
  jep=new KTextPane();
  jep.setUI(new MyTextUI());
  jep.setBackground( new java.awt.Color(235, 230, 255 ));
  jep.setContentType("text/html") ;
  jep.setEditorKit(new MyHtmlEditorKit());
  jep.setEditable( false );
  // Clicks reach hyperlinkUpdate only because the pane is not editable; an editable JEditorPane
  // does not fire hyperlink activation events.
  jep.addHyperlinkListener(this);

  Insets in = new Insets(15,25,15,20);
  jep.setMargin( in );
  // A single non-breaking space gives the pane a valid empty page until go loads the docs; getPage
  // stays null after setText, which is what go checks before showing an existing index.
  jep.setText("<html><head></head><body>&nbsp;</body></html>");
  JScrollPane cp2=new JScrollPane(jep);

  setLayout(new BorderLayout());
  // Wide left and right borders of 150 pixels each keep the text column narrow in the middle of
  // the tab.
  setBorder(new EmptyBorder(10,150,10,150));
  add("Center",cp2);
 KPanel k=new KPanel();

 k.setLayout(new FlowLayout(FlowLayout.RIGHT));
 JLabel lab =new JLabel("Documentation for the Current Project      ");
 lab.setForeground(Color.blue.darker());
 lab.setFont(f);
 k.add(lab);
  // The button labels double as action commands: actionPerformed matches Refresh by its text and
  // treats any other command as Information, so renaming a button changes what it does.
  JButton b = new JButton("Refresh");
  b.setBackground( new java.awt.Color(209, 209, 211 ));
  b.setFont(f);
  b.setMargin(new Insets(2,5,2,5));
  b.addActionListener( this );
  k.add(b);

  k.add(new JLabel("     "));
  JButton b2 = new JButton("Information");
  b2.setBackground( new java.awt.Color(209, 209, 211 ));
  b2.setFont(f);
  b2.setMargin(new Insets(2,5,2,5));
  b2.addActionListener( this );
  k.add(b2);
  k.add(new JLabel("   "));
   add("North",k);

 // The placeholder page under the IDE home is created only when missing; go2 loads it before each
 // target page.
 String lo=ide.homePath+ "/loading.html";
 File fu=new File(lo);
 if (fu.exists()==false)
 TJIUtils.writeFile(lo,
 "<html><head></head><body>&nbsp;</body></html>");
 uv=fu.toURL();

 } catch (Exception ex) { } }

 /**
  * Only ACTIVATED events, i.e. clicks, do anything; hover enter and exit events return at once.
  */
 public void hyperlinkUpdate( HyperlinkEvent e ) {
  try {
   if ( e.getEventType() != HyperlinkEvent.EventType.ACTIVATED ) return;
   boolean st=false;
   URL ur= e.getURL();
   // When no URL could be resolved for the link, the raw href text is parsed as an absolute URL; a
   // relative or malformed href then throws and the click is ignored.
   if ( ur == null || ur.toString().length()==0 )
   { ur = new URL(e.getDescription().trim()); }

   String u= ur.toString().trim();

   // Library class links are shown in the class browser instead of this pane
   String rel=u;
   int dd=u.lastIndexOf("/docs/");
   if (dd>=0) rel=u.substring(dd+6,u.length());
   if ( rel.startsWith("java/") || rel.startsWith("javax/") || rel.startsWith("org/") ) 
   {
    try {
    // Turns the URL into a class name: drop .html, turn slashes into dots, then cut everything up
    // to the first .docs.; the example above becomes java.lang.String.
    if (u.endsWith(".html")) u=u.substring(0,u.length()-5);
    u= u.replace('/','.');
    int jj= u.indexOf(".docs.");
    if (jj>0) u= u.substring(jj+6,u.length());
    // The class name is handed to the IDE and tab 1 is selected with nomaintablisten set; the flag
    // is cleared after the try whether or not the lookup succeeded.
    ide.cw=u;
    ide.nomaintablisten=true;
    ide.mainTP.setSelectedIndex(1);

       ide.guru.fromed=true; 

    // The IDE timers are halted around autoStart, and fromed is true only while autoStart runs.
    ide.haltTimers();
    ide.guru.autoStart(u);
    ide.guru.fromed=false;
    ide.resumeTimers();

    } catch (Throwable ex) { }
	ide.nomaintablisten=false;
	return;
   }

  // Because MyHtmlEditorKit makes loads synchronous, setPage returns only after the page has been
  // read, so the finally block restores both cursors once loading is done, and also when it
  // throws.
  ide.setCursor(Cursor.WAIT_CURSOR );
  jep.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

   try {
   jep.setPage(ur);
   } finally {
   ide.setCursor(Cursor.DEFAULT_CURSOR );
  jep.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

  } catch (Throwable ex)  {  }
 }

 /**
  * Loads the file at path ss through the placeholder page uv. The 500 ms pause runs on the calling
  * thread between the two loads, and any exception, including the one setPage raises when uv is
  * null, skips the target load.
  */
 public void go2(String ss) {
  try {
    // Show the placeholder page first so the target page is loaded afresh
    jep.setPage(uv);
    try { Thread.sleep(500); } catch (Exception ex) {}

    jep.setPage((new File(ss)).toURL());
  } catch (Exception ex) { } }

 /**
  * With nu false and an index.html already present, only loads that index, and only when the pane
  * has no page yet. Otherwise, with nu true as from Refresh or with no index, it rebuilds the
  * index and every Java class page and then shows the index. The cursor reset sits in its own try
  * after the main one, so it runs even when generation fails.
  */
 public void go(boolean nu)  {

  try {
   ide.setCursor(Cursor.WAIT_CURSOR );
   jep.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

  String bd=ide.project(ide.currentProject).projDir;
        String pack=ide.project(ide.currentProject).pack;
        String name=ide.project(ide.currentProject).name;
        Vector files=ide.project(ide.currentProject).projFile;
        String mf=ide.project(ide.currentProject).mainFile;
        mf=mf.replace('\\','/');
        int ji=mf.lastIndexOf("/");
        if (ji>=0) mf=mf.substring(ji+1,mf.length());
        String hf=ide.project(ide.currentProject).appletFile;
        hf=hf.replace('\\','/');
        ji=hf.lastIndexOf("/");
        if (ji>=0) hf=hf.substring(ji+1,hf.length());
        int ti=ide.project(ide.currentProject).projectType;

	// dest is projDir plus the package as a path plus /docs, e.g. C:/work with package com.acme
	// gives C:/work/com/acme/docs; hyperlinkUpdate finds library links by searching for this
	// /docs/ segment.
	dest = bd+"/"+pack.replace('.','/');
	dest=dest.replace('\\','/') ;

	dest += "/docs";
	File f=new File(dest);
	if (f.exists()==false) f.mkdirs();

	((HTMLDocument)jep.getDocument()).setBase(new URL("file:///"+dest));

	String ss=dest+"/index.html";
	// nof records that no index exists yet, which forces generation even when nu is false.
	boolean nof=false;
	File fr=new File(ss);
        if (fr.exists()==false) nof=true;
	else u=ss;
	// When the pane already shows a page, this branch does nothing, so coming back to the docs
	// keeps the page that was open.
	if ((nu==false) && (nof==false))  {
	 if(jep.getPage()==null)
	 go2(u);
	}
        else {

   // Called before any of the project's tables are read for the index and class pages.
   ide.doInstances2(true,false);
        String z=top+name+top2;
	z +="<p><b><font face='Verdana' size='"+four+"' color='#000000'>Project "+name+"</font></b></p>";
	z +="<blockquote>";

        // Maps projectType to a label; 0, 5 and any value outside 0 to 8 all show Utilities.
        String tip="Utilities";
        if (ti==0) tip="Utilities";
        if (ti==1) tip="Console";
        if (ti==2) tip="Applet";
        if (ti==3) tip="Application";
        if (ti==4) tip="Servlet";
        if (ti==5) tip="Utilities";
        if (ti==6) tip="Plugin Module";
        if (ti==7) tip="JSP";
        if (ti==8) tip="Tag Handler";

      z +="<p><b><font face='Verdana' size='"+two+"' color='#000000'>Project Type : </font><font face='Verdana' size='"+two+"' color='#aa0000'>"+tip+"</font></b></p>";
      if (pack.length()>0)
      z +="<p><b><font face='Verdana' size='"+two+"' color='#000000'>Package : </font><font face='Verdana' size='"+two+"' color='#aa0000'>"+pack+"</font></b></dt></p>";
      if (mf.length()>0)
      z +="<p><b><font face='Verdana' size='"+two+"' color='#000000'>Main Java File : </font><font face='Verdana' size='"+two+"' color='#aa0000'>"+mf+"</font></b></p>";
      if (hf.length()>0)
      z +="<p><b><font face='Verdana' size='"+two+"' color='#000000'>Main Script File : </font><font face='Verdana' size='"+two+"' color='#aa0000'>"+hf+"</font></b></p>";
      z +="</blockquote>";

	SortVector jv=new SortVector(new StringCompare(14)); 
	SortVector hv=new SortVector(new StringCompare(14)); 
	SortVector sv=new SortVector(new StringCompare(14)); 
	SortVector mv=new SortVector(new StringCompare(14)); 
        // Each project file is reduced to its name and filed into one list: .java
        // (case-sensitive), .html or .htm (any case), .jsp (case-sensitive), everything else
        // miscellaneous. So Main.JAVA lands in miscellaneous and gets no class page.
        for(int j=0;j<files.size();j++) {
	 String g= files.elementAt(j).toString().trim();
	 g=g.replace('\\','/');
	 int h=g.lastIndexOf("/");
	 if (h>=0) g=g.substring(h+1,g.length());
	 if (g.endsWith(".java")) jv.addElement(g);
         else if ((g.toLowerCase().endsWith(".html")) || (g.toLowerCase().endsWith(".htm"))) hv.addElement(g);	
         else if (g.endsWith(".jsp")) sv.addElement(g);
 	 else mv.addElement(g); 
 	 // Sorting inside the loop re-sorts after each addition; the lists end up sorted because the
 	 // last pass follows the last addition.
 	 if (jv.size()>1) jv.sort();
 	 if (hv.size()>1) hv.sort();
 	 if (sv.size()>1) sv.sort();
 	 if (mv.size()>1) mv.sort();

	}

	// Only Java files get links and class pages. g2 is the name before the last dot, so Main.java
	// gives Main, which links to Main.html and is the key writeFile looks up in the project's
	// tables.
	if (jv.size()>0) {
      z +="<br><hr>";
      z +="<blockquote><p><b><font face='Verdana' size='"+three+"' color='#000000'>Java Files</font></b></p></blockquote>";
      z +="<blockquote><blockquote>";
        for(int i=0;i<jv.size();i++) {
         String g=jv.elementAt(i).toString();
	 int k=g.lastIndexOf(".");
	 String g2=g;
	 if (k>0) g2=g2.substring(0,k);
         String link="href='"+g2+".html'>";
	 z +="<p><b><font face='Verdana' size='"+two+"' color='#0000bb'>"+
	 "<a "+link+g+"</a></font></b></p>";
	 // Uses dest computed above; for the example it writes dest/Main.html.
	 writeFile(g2);
	}
      z +="</blockquote></blockquote>";
	}

	// Script, JSP and miscellaneous files are listed as plain text, with no link and no page of
	// their own.
	if (hv.size()>0) {
      z +="<br><hr>";
      z +="<blockquote><p><b><font face='Verdana' size='"+three+"' color='#000000'>Script Files</font></b></p></blockquote>";
      z +="<blockquote><blockquote>";
        for(int i=0;i<hv.size();i++) {
         String g=hv.elementAt(i).toString();
	 int k=g.lastIndexOf(".");
	 String g2=g;
	 if (k>0) g2=g2.substring(0,k);
         String link="href='"+g2+".html'>";
	 z +="<p><b><font face='Verdana' size='"+two+"' color='#0000bb'>"+g+"</font></b></p>";
	}
      z +="</blockquote></blockquote>";
	}  

	if (sv.size()>0) {
      z +="<br><hr>";
      z +="<blockquote><p><b><font face='Verdana' size='"+three+"' color='#000000'>JSP Files</font></b></p></blockquote>";
      z +="<blockquote><blockquote>";
        for(int i=0;i<sv.size();i++) {
         String g=sv.elementAt(i).toString();
	 int k=g.lastIndexOf(".");
	 String g2=g;
	 if (k>0) g2=g2.substring(0,k);
         String link="href='"+g2+".html'>";
	 z +="<p><b><font face='Verdana' size='"+two+"' color='#0000bb'>"+g+"</font></b></p>";
	}
      z +="</blockquote></blockquote>";
	}  

	if (mv.size()>0) {
      z +="<br><hr>";
      z +="<blockquote><p><b><font face='Verdana' size='"+three+"' color='#000000'>Miscellaneous Files</font></b></p></blockquote>";
      z +="<blockquote><blockquote>";
        for(int i=0;i<mv.size();i++) {
         String g=mv.elementAt(i).toString();
	 int k=g.lastIndexOf(".");
	 String g2=g;
	 if (k>0) g2=g2.substring(0,k);
         String link="href='"+g2+".html'>";
	 z +="<p><b><font face='Verdana' size='"+two+"' color='#0000bb'>"+g+"</font></b></p>";
	}
      z +="</blockquote></blockquote>";
	}  

	 // The index is written only after all class pages, then shown through go2, which replaces any
	 // older copy of the index still on display.
	 z +=bottom;
	 TJIUtils.writeFile(ss,z);
	 go2(ss);
		}
  }  catch (Exception ex) {}

  try {
   ide.setCursor(Cursor.DEFAULT_CURSOR );
  jep.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  } catch (Exception ex) { }

 }

 /**
  * Writes dest/g.html for class g from the current project's tables, each keyed by g: hash4
  * (interface flag), hashE (extends), hashI (implements), hashH (synopsis), hashF (field
  * declarations), hash2 with hashC (member signatures with comments at the same index) and hashIC
  * (inner classes). A missing entry drops its section; any other exception aborts the page before
  * anything is written.
  */
 public void writeFile(String g) {
  try {
  String cl="Class";

  boolean interf=false;
       // hash4 holds a Boolean; an absent key means the heading says Class.
       Object ooo=ide.project(ide.currentProject).hash4.get(g);
       String pac=ide.project(ide.currentProject).pack.trim();
	if (ooo!=null) {
	interf=(Boolean)ooo;
	}
	if (interf) cl="Interface";

 String pacbit="";
 if ((pac!=null) && (pac.length()>0)) pacbit="<br><b><font face='Verdana' size='"+two+"' color='#000000'>Package&nbsp;"+pac+"</font></b>";

 String s=top+g+".java"+top2+
 "<p><b><font face='Verdana' size='"+two+"' color='#0000cc'>"+
 "<a href='"+"index.html"+"'>To Main Page</a></font></b></p>"+
"<p>&nbsp;</p>"+
 "<hr>"+
 pacbit+
 "<br><p><b><font face='Verdana' size='"+four+"' color='#000000'>"+cl+" "+g+"</font></b></p>"; 

 String ext="";
 String gf="";

    try {
     // A missing hashE entry makes toString throw, which is caught and leaves ext empty, so no
     // Extends section appears. Semicolons become spaces before trimming.
     ext=ide.project(ide.currentProject).hashE.get(g).toString().replace(';',' ').trim();
   } catch (Exception ex) { } 
  if (ext.length()>0) {
    try {  
     // If getFullName yields a loadable class, ext becomes a relative link such as
     // java/lang/Thread.html; from dest/g.html that resolves below docs/, where hyperlinkUpdate
     // recognises it and opens the class browser. Otherwise the plain text is shown.
     String ss=ide.guru.getFullName(ext);
       ss=ss.trim();
     Class cla=Class.forName(ss);
     ext=cla.getName();
     ext="<a href='"+ext.replace('.','/')+".html'>"+ext+"</a>"; } catch (Throwable ex) {}
    s+=
    "<p><font face='Verdana' size='"+three+"' color='#aa0000'><b>Extends :</b></font></p>"+
    "<blockquote><p><b><font face='Verdana' size='"+two+"' color='#0000bb'>"+ext+"</font></b></p></blockquote>"; 
	}

 String ims="";  
  try {
      // Implements follows the same path as Extends, but the whole entry is resolved as one name,
      // so it becomes a link only when getFullName of the whole text gives a loadable class.
      ims=ide.project(ide.currentProject).hashI.get(g).toString().replace(';',' ').trim();
      try {  
      String ss=ide.guru.getFullName(ims);
      ss=ss.trim();
     Class cla=Class.forName(ss);
     ims=cla.getName();
     ims="<a href='"+ims.replace('.','/')+".html'>"+ims+"</a>"; } catch (Throwable ex) {}
    } catch (Exception ex) { }
   if (ims.length()>0)  
    s+=
    "<p><font face='Verdana' size='"+three+"' color='#aa0000'><b>Implements :</b></font></p>"+
    "<blockquote><p><b><font face='Verdana' size='"+two+"' color='#0000bb'>"+ims+"</font></b></p></blockquote>"; 

        try {
      // Carriage returns and semicolons become spaces and newlines become <br>, so a Windows line
      // end still yields exactly one break.
      gf = ide.project(ide.currentProject).hashH.get(g).toString().replace('\r',' ').replace(';',' ').trim();
      gf=TJIUtils.replaceWith(gf,"\n","<br>");
      } catch (Exception ex) { }
  if (gf.length()>0)
  s+=
 "<p><font face='Verdana' size='"+three+"' color='#aa0000'><b>Synopsis :</b></font></p>"+
  "<blockquote><p><b><font face='Verdana' size='"+two+"' color='#0000bb'>"+gf+"</font></b></p></blockquote>";

  s+="<br>";
  
    // Field declarations are split by prefix: public goes to m, private to mpp, and everything
    // else, including declarations with no modifier, to mp, which is shown under Protected.
    Object o=ide.project(ide.currentProject).hashF.get(g); 
    if ( (o!=null) && (((Vector)o).size()>0) ) {
    s+="<hr><p><b><font face='Verdana' size='"+three+"' color='#aa0000'>Fields</font></b></p>";
    s+="<blockquote>";  

     SortVector m=new SortVector(new StringCompare(12)); 
     SortVector m2=new SortVector(new StringCompare(12)); 
     SortVector mp=new SortVector(new StringCompare(12)); 
     SortVector m2p=new SortVector(new StringCompare(12)); 
     SortVector mpp=new SortVector(new StringCompare(12)) ; 
     SortVector m2pp=new SortVector(new StringCompare(12)) ; 

    Vector v=(Vector)o;
    for(int i=0;i<v.size();i++) {
     String d= v.elementAt(i).toString().trim();
     if (d.startsWith("public ")) m.addElement(d);
     else if (d.startsWith("private ")) mpp.addElement(d);
     else mp.addElement(d);
    }

   if (m.size()>0) { 
    s+="<p><font face='Verdana' size='"+three+"' color='#000000'>Public</font></p>";
    s+="<blockquote>";
    s+="<table border='0' cellpadding='3' bordercolor='#000000' bordercolorlight='#000000' bordercolordark='#000000' bgcolor='#FFFFFF' cellspacing='0' width='665'>";
    if (m.size()>1) { m.sort(); }
     for(int i=0;i<m.size();i++) {
      String me=m.elementAt(i).toString();
      String r1="";
      String r2="";
      if (me.trim().startsWith("public ")) { r1="<b>"; r2="</b>"; }
      // Each declaration is split into four cells. For public static int count = 5: double spaces
      // collapse and ' =' becomes '=', pa is '= 5', mex is public static int count, then the last
      // space gives name count, the next gives type int and modifiers public static. A bare '='
      // becomes a blank cell, and with only one word before the name the modifier cell stays
      // blank.
      me=TJIUtils.replaceWith(me,"  "," ");
      me=TJIUtils.replaceWith(me," =","=");
      int aa=me.indexOf("=");
      String pa="&nbsp;";
      if (aa>0) pa=me.substring(aa,me.length());
      else aa=me.length();
      String mex=me.substring(0,aa);

       String mey="&nbsp;";
       String mey2="&nbsp;";
      int hy=mex.lastIndexOf(" ");
      if (hy>0) { 
       mey=mex.substring(0,hy).trim();
	if (mey.length()==0) mey="&nbsp;";
       int ge=mey.lastIndexOf(" ");
       if (ge>0) {
	mey2=mey.substring(0,ge).trim();
	mey=mey.substring(ge+1,mey.length()).trim();
	if (mey.length()==0) mey="&nbsp;";
	if (mey2.length()==0) mey2="&nbsp;";
      }
       mex=mex.substring(hy+1,mex.length()).trim(); }

       if (pa.trim().equals("=")) pa="&nbsp;";
       // A declaration whose parsed name is + gets no row.
       if (mex.trim().equals("+")==false) { 
      s+="<tr>";
      try {
      // The type is resolved to a loaded class name where possible, but the link is written either
      // way, so a primitive such as int links to int.html.
      String ss=ide.guru.getFullName(mey);
      ss=ss.trim();
     Class cla=Class.forName(ss);
     mey=cla.getName();
      } catch (Throwable ex) {}
     mey ="<a href='"+mey.replace('.','/')+".html'>"+mey+"</a>";
      String f1="<font face='Verdana' size='"+two+"' color='#0000bb'>";
      String met=
	 "<td width='20%' bordercolor='#FFFFFF'>"+f1+mey2+"</td>"+
	  "<td width='40%' bordercolor='#FFFFFF'>"+f1+mey+"</td>"+
	  "<td width='20%'  bordercolor='#FFFFFF'><b>"+f1+mex+"</td>"+
	  "<td width='20%'  bordercolor='#FFFFFF'>"+f1+pa+"</td>";
	s+=met;
     s+="</tr>";
	}
       }
     
  s+="</table>";
  s+="</blockquote>";
   }

   if (mp.size()>0) { 
   s+="<p><font face='Verdana' size='"+three+"' color='#000000'>Protected</font></p>";
   s+="<blockquote>";
   s+="<table border='0' bgcolor='#FFFFFF'  cellpadding='3' bordercolor='#000000' bordercolorlight='#000000' bordercolordark='#000000' cellspacing='0' width='665'>";
    if (mp.size()>1) { mp.sort(); }
    for(int i=0;i<mp.size();i++) {
      String me=mp.elementAt(i).toString();
      String r1="";
      String r2="";
      if (me.trim().startsWith("public ")) { r1="<b>"; r2="</b>"; }
      me=TJIUtils.replaceWith(me,"  "," ");
      me=TJIUtils.replaceWith(me," =","=");
      int aa=me.indexOf("=");
      String pa="&nbsp;";
      if (aa>0) pa=me.substring(aa,me.length());
       else aa=me.length();
      String mex=me.substring(0,aa);  

       String mey="&nbsp;";
       String mey2="&nbsp;";
      int hy=mex.lastIndexOf(" ");
      if (hy>0) { 
       mey=mex.substring(0,hy).trim();
	if (mey.length()==0) mey="&nbsp;";
       int ge=mey.lastIndexOf(" ");
       if (ge>0) {
	mey2=mey.substring(0,ge).trim();
	mey=mey.substring(ge+1,mey.length()).trim();
	if (mey.length()==0) mey="&nbsp;";
	if (mey2.length()==0) mey2="&nbsp;";
      }
       mex=mex.substring(hy+1,mex.length()).trim(); }

      if (pa.trim().equals("=")) pa="&nbsp;";
       if (mex.trim().equals("+")==false) { 
      s+="<tr>";
      try {
      String ss=ide.guru.getFullName(mey);
      ss=ss.trim();
     Class cla=Class.forName(ss);
     mey=cla.getName();
      } catch (Throwable ex) {}
     mey ="<a href='"+mey.replace('.','/')+".html'>"+mey+"</a>";
      String f1="<font face='Verdana' size='"+two+"' color='#0000bb'>";
      String met=
	 "<td width='20%' bordercolor='#FFFFFF'>"+f1+mey2+"</td>"+
	  "<td width='40%' bordercolor='#FFFFFF'>"+f1+mey+"</td>"+
	  "<td width='20%' bordercolor='#FFFFFF'><b>"+f1+mex+"</td>"+
	  "<td width='20%' bordercolor='#FFFFFF'>"+f1+pa+"</td>";
	s+=met;
      s+="</tr>";
	}
    }

     s+="</table>";
  s+="</blockquote>"; }

   // Private fields use the same parsing and four-column layout as the public and protected
   // tables.
   if (mpp.size()>0) { 
   s+="<p><font face='Verdana' size='"+three+"' color='#000000'>Private</font></p>";
   s+="<blockquote>";
   s+="<table border='0' bgcolor='#FFFFFF' cellpadding='3' bordercolor='#000000' bordercolorlight='#000000' bordercolordark='#000000' cellspacing='0' width='665'>";
    if (mpp.size()>1) { mpp.sort(); }
    for(int i=0;i<mpp.size();i++) {
      String me=mpp.elementAt(i).toString();
      String r1="";
      String r2="";
      if (me.trim().startsWith("public ")) { r1="<b>"; r2="</b>"; }
      me=TJIUtils.replaceWith(me,"  "," ");
      me=TJIUtils.replaceWith(me," =","=");
      int aa=me.indexOf("=");
      String pa="&nbsp;";
      if (aa>0) pa=me.substring(aa,me.length());
       else aa=me.length();
      String mex=me.substring(0,aa);  

       String mey="&nbsp;";
       String mey2="&nbsp;";
      int hy=mex.lastIndexOf(" ");
      if (hy>0) { 
       mey=mex.substring(0,hy).trim();
	if (mey.length()==0) mey="&nbsp;";
       int ge=mey.lastIndexOf(" ");
       if (ge>0) {
	mey2=mey.substring(0,ge).trim();
	mey=mey.substring(ge+1,mey.length()).trim();
	if (mey.length()==0) mey="&nbsp;";
	if (mey2.length()==0) mey2="&nbsp;";
      }
       mex=mex.substring(hy+1,mex.length()).trim(); }

          if (pa.trim().equals("=")) pa="&nbsp;";
       if (mex.trim().equals("+")==false) { 
      s+="<tr>";
      try {
      String ss=ide.guru.getFullName(mey);
      ss=ss.trim();
     Class cla=Class.forName(ss);
     mey=cla.getName();
      } catch (Throwable ex) {}
     mey ="<a href='"+mey.replace('.','/')+".html'>"+mey+"</a>";
      String f1="<font face='Verdana' size='"+two+"' color='#0000bb'>";
      String met=
	 "<td width='20%' bordercolor='#FFFFFF'>"+f1+mey2+"</td>"+
	  "<td width='40%' bordercolor='#FFFFFF'>"+f1+mey+"</td>"+
	  "<td width='20%' bordercolor='#FFFFFF'><b>"+f1+mex+"</td>"+
	  "<td width='20%' bordercolor='#FFFFFF'>"+f1+pa+"</td>";
	s+=met;
      s+="</tr>";
	}
    }

     s+="</table>";
  s+="</blockquote>"; }

  s+="</blockquote>"; }

 s+="<hr>";
    // hash2 lists member signatures and hashC the matching comments by index; when hashC is
    // missing or shorter, that member's comment is empty.
    o=ide.project(ide.currentProject).hash2.get(g);  
    Object o2=ide.project(ide.currentProject).hashC.get(g);  
    if ( (o!=null) && (((Vector)o).size()>0) ) { 

     SortVector n=new SortVector(new StringCompare(0)); 
     SortVector n2=new SortVector(new StringCompare(0)); 

     SortVector m=new SortVector(new StringCompare(11)); 
     SortVector m2=new SortVector(new StringCompare(11)); 
     SortVector mp=new SortVector(new StringCompare(11)); 
     SortVector m2p=new SortVector(new StringCompare(11)); 
     SortVector mpp=new SortVector(new StringCompare(11)) ; 
     SortVector m2pp=new SortVector(new StringCompare(11)) ; 
     SortVector mppp=new SortVector(new StringCompare(11)) ; 
     SortVector m2ppp=new SortVector(new StringCompare(11)) ; 

    Vector v=(Vector)o;
    Vector v2=(Vector)o2;
    for(int i=0;i<v.size();i++) {
     String d= v.elementAt(i).toString().trim();
     String d2="";
     try {
      d2= v2.elementAt(i).toString().trim();
     } catch (Exception ex) { }
     // Order of the tests matters: constructors first (g followed by '(' at the start or after a
     // space), then inner class lines (containing 'class ' but no '('), then public, private and
     // the rest. A public constructor therefore goes to n, never to m.
     if ((d.indexOf(" "+g+"(")>=0) 
     || (d.startsWith(g+"("))) { n.addElement(d); n2.addElement(d2); }
     else if ((d.indexOf("class ")>=0) && (d.indexOf("(")<0)) {
      mppp.addElement(d);
      m2ppp.addElement(d2); 
	}
     else if (d.startsWith("public ")) { m.addElement(d); m2.addElement(d2); }
     else if (d.startsWith("private ")) { mpp.addElement(d); m2pp.addElement(d2); }
     else { mp.addElement(d); m2p.addElement(d2); }
    }

    if (n.size()>0) {
     s+="<p><b><font face='Verdana' size='"+three+"' color='#aa0000'>Constructors</font></b></p>";
     s+="<blockquote><blockquote>";
     s+="<table border='0' bgcolor='#FFFFFF' cellpadding='3' bordercolor='#000000' bordercolorlight='#000000' bordercolordark='#000000' cellspacing='0' width='665'>";
     // Comments are read back by the same index i, so n2 is passed to sort to keep each comment
     // with its signature; m2, m2p and m2pp are passed the same way below.
     if (n.size()>1) n.sort(n2);
     for(int i=0;i<n.size();i++) {
      s+="<tr>";
      String me=n.elementAt(i).toString();
      String r1="";
      String r2="";
      if (me.trim().startsWith("public ")) { r1="<b>"; r2="</b>"; }
      // Constructor rows collapse spaces and remove any space before '(', then split at the last
      // space before '('. public Main(int x) gives modifiers public and signature Main(int x);
      // Main() has no space, so aa2 becomes 0 and the modifier cell is blank.
      me=TJIUtils.replaceWith(me,"  "," ");
      me=TJIUtils.replaceWith(me," (","(");
      int aa=me.indexOf("(");
      int aa2=me.lastIndexOf(" ",aa);
      if (aa2<0) aa2=0;
	String pa=me.substring(aa2,me.length()).trim();
	String mex=me.substring(0,aa2).trim();
	if (mex.length()==0) mex="&nbsp;";

      String f1="<font face='Verdana' size='"+two+"' color='#0000bb'>";
      String met=
	 "<td width='25%' bordercolor='#FFFFFF'>"+f1+mex+"</td>"+
	  "<td width='75%' bordercolor='#FFFFFF'><b>"+f1+pa+"</td>"; 

	s+=met;
      s+="</tr>";
      try {
       String x=n2.elementAt(i).toString().trim();
	// A non-empty comment gets its own row spanning both columns, with newlines turned into <br>.
	if (x.length()>0) {
         s+="<tr><td colspan='2'>";
         x=TJIUtils.replaceWith(x,"\n","<br>");
         s+="<blockquote><font face='Verdana' size='"+two+"' color='#000000'>"+x+"<br></font></blockquote>";
         s+="</td></tr>";
	}
	} catch (Exception ex) {}
	}
     s+="</table>";
     s+="</blockquote></blockquote>";
     s+="<hr>";
 	}
   // The Methods heading is written whenever hash2 has entries, even if they were all constructors
   // or inner class lines.
   s+="<p><b><font face='Verdana' size='"+three+"' color='#aa0000'>Methods</font></b></p>";
   s+="<blockquote>";

   if (m.size()>0) {
    s+="<p><font face='Verdana' size='"+three+"' color='#000000'>Public</font></p>";
    s+="<blockquote>";
    s+="<table border='0' bgcolor='#FFFFFF' cellpadding='3' bordercolor='#000000' bordercolorlight='#000000' bordercolordark='#000000' cellspacing='0' width='665'>";
    if (m.size()>1) m.sort(m2);
    for(int i=0;i<m.size();i++) {
      String me=m.elementAt(i).toString();
      String r1="";
      String r2="";
      if (me.trim().startsWith("public ")) { r1="<b>"; r2="</b>"; }
      me=TJIUtils.replaceWith(me,"  "," ");
      me=TJIUtils.replaceWith(me," (","(");
      // Only signatures with '(' past the first character get a row. For public static void
      // main(String[] a), the last space before '(' splits off main(String[] a), then the last
      // space in the rest splits return type void from modifiers public static; void run() leaves
      // the modifier cell blank.
      int aa=me.indexOf("(");
      if (aa>0) {
       aa=me.lastIndexOf(" ",aa);
      String pa=me.substring(aa,me.length()).trim();
	String mex=me.substring(0,aa).trim();
	String mey="&nbsp;";
	 int hy=mex.lastIndexOf(" ");
	if (hy>0) { 
	 mey=mex.substring(0,hy).trim();
	  if (mey.length()==0) mey="&nbsp;";
	 mex=mex.substring(hy+1,mex.length()).trim();
	 }
      s+="<tr>";

      String f1="<font face='Verdana' size='"+two+"' color='#0000bb'>";
      String met=
	 "<td width='25%' bordercolor='#FFFFFF'>"+f1+mey+"</td>"+
	  "<td width='20%' bordercolor='#FFFFFF'>"+f1+mex+"</td>"+
	  "<td width='55%' bordercolor='#FFFFFF'><b>"+f1+pa+"</td>"; 
	
	s+=met;
      s+="</tr>";
	try {
       String x=m2.elementAt(i).toString().trim();
	if (x.length()>0) {
         s+="<tr><td colspan='3'>";
         x=TJIUtils.replaceWith(x,"\n","<br>");
         s+="<blockquote><font face='Verdana' size='"+two+"' color='#000000'>"+x+"<br></font></blockquote>";
         s+="</td></tr>";
	}
	} catch (Exception ex) {}
	 }
	}
     s+="</table>";
     s+="</blockquote>";
  	}

  // As with fields, methods that are neither public nor private are listed under Protected.
  if (mp.size()>0) {
   s+="<p><font face='Verdana' size='"+three+"' color='#000000'>Protected</font></p>";
    s+="<blockquote>";
    s+="<table border='0' bgcolor='#FFFFFF' cellpadding='3' bordercolor='#000000' bordercolorlight='#000000' bordercolordark='#000000' cellspacing='0' width='665'>";
    if (mp.size()>1) mp.sort(m2p);
    for(int i=0;i<mp.size();i++) {
      String me=mp.elementAt(i).toString();
      String r1="";
      String r2="";
      if (me.trim().startsWith("public ")) { r1="<b>"; r2="</b>"; }
      me=TJIUtils.replaceWith(me,"  "," ");
      me=TJIUtils.replaceWith(me," (","(");
      int aa=me.indexOf("(");
      if (aa>0) {
       s+="<tr>";
       aa=me.lastIndexOf(" ",aa);
      String pa=me.substring(aa,me.length()).trim();
	String mex=me.substring(0,aa).trim();
	String mey="&nbsp;";
	 int hy=mex.lastIndexOf(" ");
	if (hy>0) { 
	 mey=mex.substring(0,hy).trim();
	  if (mey.length()==0) mey="&nbsp;";
	 mex=mex.substring(hy+1,mex.length()).trim();
	 }

	String f1="<font face='Verdana' size='"+two+"' color='#0000bb'>";
      String met=
	 "<td width='25%' bordercolor='#FFFFFF'>"+f1+mey+"</td>"+
	  "<td width='20%' bordercolor='#FFFFFF'>"+f1+mex+"</td>"+
	  "<td width='55%' bordercolor='#FFFFFF'><b>"+f1+pa+"</td>"; 

	s+=met;
      s+="</tr>";
	try {
       String x=m2p.elementAt(i).toString().trim();
	if (x.length()>0) {
         s+="<tr><td colspan='3'>";
         x=TJIUtils.replaceWith(x,"\n","<br>");
         s+="<blockquote><font face='Verdana' size='"+two+"' color='#000000'>"+x+"<br></font></blockquote></td></tr>";
         }
	} catch (Exception ex) {}
	}
      
	}
     s+="</table>";
     s+="</blockquote>";
  	}

  if (mpp.size()>0) {
   s+="<p><font face='Verdana' size='"+three+"' color='#000000'>Private</font></p>";
    s+="<blockquote>";
    s+="<table border='0' bgcolor='#FFFFFF' cellpadding='3' bordercolor='#000000' bordercolorlight='#000000' bordercolordark='#000000' cellspacing='0' width='665'>";
    if (mpp.size()>1) mpp.sort(m2pp);
    for(int i=0;i<mpp.size();i++) {
      String me=mpp.elementAt(i).toString();
      String r1="";
      String r2="";
      if (me.trim().startsWith("public ")) { r1="<b>"; r2="</b>"; }
      me=TJIUtils.replaceWith(me,"  "," ");
      me=TJIUtils.replaceWith(me," (","(");
      int aa=me.indexOf("(");
      if (aa>0) {
	aa=me.lastIndexOf(" ",aa);
      String pa=me.substring(aa,me.length()).trim();
	String mex=me.substring(0,aa).trim();
	String mey="&nbsp;";
	 int hy=mex.lastIndexOf(" ");
	if (hy>0) { 
	 mey=mex.substring(0,hy).trim();
	  if (mey.length()==0) mey="&nbsp;";
	 mex=mex.substring(hy+1,mex.length()).trim();
	 }

	 s+="<tr>";

	 String f1="<font face='Verdana' size='"+two+"' color='#0000bb'>";
      String met=
	 "<td width='25%' bordercolor='#FFFFFF'>"+f1+mey+"</td>"+
	  "<td width='20%' bordercolor='#FFFFFF'>"+f1+mex+"</td>"+
	  "<td width='55%' bordercolor='#FFFFFF'><b>"+f1+pa+"</td>"; 
	
	s+=met;
      s+="</tr>";
	try {
       String x=m2pp.elementAt(i).toString().trim();
	if (x.length()>0) {
         s+="<tr><td colspan='3'>";
         x=TJIUtils.replaceWith(x,"\n","<br>");
         s+="<blockquote><font face='Verdana' size='"+two+"' color='#000000'>"+x+"<br></font></blockquote></td></tr>";
         }
	} catch (Exception ex) {}

	}
      
	}
     s+="</table>";
     s+="</blockquote>";
  	}
	
  s+="</blockquote>";   

	// A missing or non-Vector hashIC entry leaves mppp9 null, which skips the Inner Classes
	// section.
	Vector mppp9=null;
        try { 
	Object o23=ide.project(ide.currentProject).hashIC.get(g); 
	mppp9=(Vector)o23;
        } catch (Exception ex) {}
   // This section sits inside the hash2 check, so inner classes are listed only when hash2 has
   // entries for g.
   if ( (mppp9!=null) && (mppp9.size()>0) ) {
  s+="<br><hr>";
   s+="<p><b><font face='Verdana' size='"+three+"' color='#aa0000'>Inner Classes</font></b></p>";
   s+="<blockquote>";

    // Names are shown as stored, wrapped in extra bold when they start with public. Each comment
    // comes from m2ppp at the same position, i.e. from the i-th class line found in hash2, so the
    // two lists are paired only by order.
    for(int i=0;i<mppp9.size();i++) {
      String me=mppp9.elementAt(i).toString();
      String r1="";
      String r2="";
      if (me.trim().startsWith("public ")) { r1="<b>"; r2="</b>"; }
      s+="<p>"+r1+"<font face='Verdana' size='"+two+"' color='#0000bb'><b>"+me+"</b></font>"+r2+"</p>";  
      try {
       String x=m2ppp.elementAt(i).toString();
	if (x.length()>0) {
         x=TJIUtils.replaceWith(x,"\n","<br>");
         s+="<blockquote><p><font face='Verdana' size='"+two+"' color='#000000'>"+x+"</font></p></blockquote>";
       }
	} catch (Exception ex) {}
	 }

  s+="</blockquote>"; }

 	}

 s+="<br><hr>";
  s+="<p><b><font face='Verdana' size='"+two+"' color='#0000cc'>"+
 "<a href='"+"index.html"+"'>To Main Page</a></font></b></p>";

 s+=bottom;
	// The page is named g.html, matching the link the index writes for g's source file.
	TJIUtils.writeFile(dest+"/"+g+".html" ,s);

	} catch (Exception ex) {}

 }
 
/**
 * Refresh defers go(true) with invokeLater, so regeneration starts after this click event has been
 * handled; every other command shows the help text.
 */
public void actionPerformed ( ActionEvent e ) {
 try {

 String c=e.getActionCommand();
 if (c.equals("Refresh")) {
  Runnable ProcResDD = new Runnable() {
	public void run() { 
	try { 
	go(true);
	} catch (Exception ex) {} } };
       javax.swing.SwingUtilities.invokeLater( ProcResDD );  
      return;
    }

  TJIUtils.infoMsg(ide,
  "$Automatic Project Documentation\n"+
  " \n"+
  "Documentation for the current project is automatically created or updated\n"+
  "whenever you choose the '"+"Show Project Documentation"+"' option (Options menu)\n"+
  "or change to the 'Docs' tab.\n"+
  " \n"+
  "The documentation is based on the <i>source</i> files as saved to disk.\n"+
  " \n"+
  "The documentation produced is loosely based on the output of the JavaDoc tool.\n"+
  "The documentation can be enhanced by placing JavaDoc style comments within your source code.\n"+
  "These should be placed immediately before a method or inner class that they intend to describe.\n"+
  "The format is simply:\n"+
  " \n"+
 "$/** comment */\n"+
  " \n"+
 "Or, for longer comments:\n"+
  " \n"+
"$/**\n"+
  " \n"+
 "$comment\n"+
  " \n"+
"$*/\n"+
  " \n"+
 "Notice the double asterisk at the start. The comments are included 'as is' -\n"+
 "no special processing is carried out on any JavaDoc style tags."+
" HTML tags can be included for formatting purposes - for example: <b>bold</b>.\n"+
  " \n"+
 "The HTML files produced can be found in sub-directory '/docs/' from the directory "+
 "containing the Java source files for the current project."
 );
 
  } catch (Exception ex) { }
 }

/**
 * Editor kit for the documentation pane; the cursor handling in hyperlinkUpdate and go, and the
 * two-step load in go2, rely on its synchronous loading.
 */
public class MyHtmlEditorKit extends HTMLEditorKit {

 // Documents are loaded synchronously
 public Document createDefaultDocument() {
    AbstractDocument doc =  (AbstractDocument) super.createDefaultDocument();
    doc.setAsynchronousLoadPriority( -1 ); 
    return doc;
 }  

 /**
  * Exceptions from parsing are printed as a single dot instead of being thrown, so they never
  * reach the setPage or setText caller.
  */
 public void read(Reader r,Document d,int i) {
  try {
  super.read(r,d,i);
 } catch (Exception ex) {
  System.out.println(".");
 }
}
  }

}
