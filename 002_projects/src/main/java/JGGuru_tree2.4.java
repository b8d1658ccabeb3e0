import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JGGuru_tree2 extends KPanel implements ActionListener, ListSelectionListener, HyperlinkListener, ItemListener
{
	
   /**
    * 50 * 16 = 800 ms and 75 * 16 = 1200 ms; both timers report to this panel and are started by
    * setNewPage.
    */
   Timer ttt2 = new Timer ( 50 * 16, this);
   Timer ttt3 = new Timer (75 * 16, this);
	String cdata = "";
	String cdatao = "";
	String cdatasf = "";
	JComboBox name;
	private Vector vp;
	private KTextPane2 ta;
	private JScrollPane span4;
	JList jl;
	JList jl2;
	private Vector vec;
	JScrollPane sp1;
	JScrollPane sp2;
  boolean noredo =  false;
	
	GuruHolder ide;
  String current;
  boolean must = false;	
  CDET cdet;
  

public void doPD(final String ot){  
	

	 try{  
	// Taken before the loading text replaces it, so cdatao keeps the page that was shown.
	String cd = ta.getText();
	ta.setCursor(new Cursor(3));
	ta.setText ("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>"+ot+"</font> ...</body></html>");
	sp1.getViewport().setViewPosition(new Point(0,0));
	
	// Runs after the "Loading" text has been painted; CDET then does its work synchronously on the
	// event thread.
	SwingUtilities.invokeLater(new Runnable () { public void run () { 
		try {
		ta.setCursor(new Cursor(3));
		ta.setText ("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>"+ot+"</font> ...</body></html>");  	
    
     cdet = null;
	   cdet = new CDET (  "@#!" , 2);
	   cdata = "";
	   cdatao = cd;
	   cdatasf = "£$%";
	   cdet.run();
    after();

		 ta.setCaretPosition(0);
		 span4.getViewport().setViewPosition(new Point(0,0));
		} catch(Exception e1) {}

	}});
 
    ta.setCursor(new Cursor(3));
	  ta.setText ("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>"+ot+"</font> ...</body></html>");
    if ( !ta.hasFocus() )
       try{
			name.getEditor().getEditorComponent().requestFocus();
       ( ( JTextField) name.getEditor()).requestFocus();
       } catch(Exception ee) {} 

     }   catch(Exception e) {}
	 }

public String getDP(){
 int th  = 0;
 try {

	String s = "";

	 s = KJIUtils.readFile(ide.getJavaDocPath()+"/overview-summary.html");
  // A local file shorter than 10 characters counts as missing, and the page is fetched with
  // getOnline instead.
  if ( s.length() < 10 )
	 s = getOnline("overview-summary.html");

  th = s.indexOf("END OF");
	s = basicTidy(s);
 	// Keeps only the body of the first table after the "END OF" marker, without its opening tag.
 	th = s.indexOf (">",s.indexOf("<TABLE", th) ) + 1;

	s = s.substring( th , s.length() );
	th = s.indexOf("</TABLE");

	s = s.substring( 0 , th );
 
 // each <TR ...> tag becomes a double line break
 try{
  while ( th >= 0 ){
 	th = s.indexOf("<TR");
  if ( th > 0 ) {
   int end = s.indexOf(">",th); 
   if ( end > 0 ){
	 String f = s.substring(0,th);
	 s = f + "<BR><BR>" + s.substring(end+1, s.length() );
   }
  }
 }} catch (Exception E) { }

 // each <TD ...> tag becomes a double line break
 th = 0;
 try{
  while ( th >= 0 ){
 	th = s.indexOf("<TD");
 if ( th > 0 ) {
   int end = s.indexOf(">",th); 

  if ( end > 0 ){
  String f = s.substring(0,th);

	 s = f + "<BR><BR>" + s.substring(end+1, s.length() );
  }
 }}} catch (Exception E) { }
 
 // every <FONT ...> tag gets the same color
 try {
 int ts = 0;
 while ( ts >= 0 ) {
 	ts = s.indexOf("<FONT", ts ); 
 if ( ts > 0 ) {
   int end = s.indexOf(">",ts); 
  if ( end > 0 ){
  String f = s.substring(0,ts);
	 s = f +"<FONT color='"+"#bb0022"+"'>"+ s.substring(end+1, s.length() );
  }
  // Skip 10 characters so the next search starts inside the tag just written and does not match
  // its own "<FONT" again.
  ts += 10;
 }
 }}
 catch(Exception e){}

	 String repls = "2";
 // Font size 2 on a 1.3 JVM, 3 on any other.
 if (  !( ide.getJVer ().startsWith("1.3") )  )
	 repls = "3";

	s = KJIUtils.replaceWith(s,"<CODE>","<B>");
	s = KJIUtils.replaceWith(s,"</CODE>","</B>");
	s = KJIUtils.replaceWith(s,"<TT>","<B>");
	s = KJIUtils.replaceWith(s,"</TT>","</B>");
	s = KJIUtils.replaceWith(s,"</TD>","");

	s = KJIUtils.replaceWith(s,"</TR>","");
	s = KJIUtils.replaceWith(s," <BR>","<BR>");
	s = KJIUtils.replaceWith(s,"<BR> ","<BR>");
	s = KJIUtils.replaceWith(s,"<BR><BR><BR>","<BR><BR>");
	s = KJIUtils.replaceWith(s,"<BR><BR><BR>","<BR><BR>");


	// Leading breaks are dropped, in upper and lower case, so the page does not open with blank
	// lines.
	while ( s.startsWith("<BR>")) { s = s.substring(4,s.length()); }
	while ( s.startsWith("<br>")) { s = s.substring(4,s.length()); }

	s = "<html><body bgcolor='#ffffff' face='Verdana' fontsize='"+ repls+"'>"+ s +  "<br><br></body></html>";

	s = KJIUtils.replaceWith(s,"'#bb0022'> <B>","'#bb0022'><B>");
 
	return s;
  } catch(Exception e) {
	 // A single space is returned on any failure.
	 return( " " );
  }
}



public void valueChanged(javax.swing.event.ListSelectionEvent listSelectionEvent)  {
try{
// Selections are acted on when must is set or noredo is clear.
if ( must || !noredo ){
	Object selected=jl.getSelectedValue();
  if ( selected != null ){
     autoStart(selected.toString() );
  }
 }
}
catch(Exception e) {}
}

private void initAllClasses(){
try  {
  vec = new Vector();
	iv = new Vector();
	 iv2 = new Vector();
  nv = new Vector(); 
  nv2 = new Vector(); 

  bv = new Vector();
  ivb = new Vector();
 
try {
  URL url=getClass().getResource("aaa2.h");
  InputStream in=(InputStream)url.getContent();
  BufferedReader rea = new BufferedReader(new InputStreamReader (in) );
  String ss2 = "!!!";
	while( ss2 != null ){
		  ss2 = rea.readLine();
      if ( ss2 != null ) { 
			  nv.addElement(ss2);
			  boolean inter=  false;
        if ( ss2.startsWith("*") ) { inter = true; }
       }
     }
  url=getClass().getResource("aaa.h");
  InputStream in2=(InputStream)url.getContent();
  BufferedReader rea2 = new BufferedReader(new InputStreamReader (in2) );

	ss2 = "!!!";

	while( ss2 != null ){
		  ss2 = rea2.readLine();
      if ( ss2 != null ) { 
			  nv2.addElement(ss2);
		    boolean interface_ = false;
        // line format: "Name (package)"
        int l = ss2.indexOf(" ");
        // Splits "Vector (java.util)" into sl1 "Vector" and sl2 "java.util"; l + 2 skips the space
        // and "(", and length - 1 drops ")".
        String sl1 = ss2.substring( 0 , l),
        sl2 = ss2.substring( l + 2,ss2.length() - 1);

        // Throwable is caught because loading a class can fail with linkage errors as well as
        // ClassNotFoundException.
        try { if ( Class.forName(sl2+"."+sl1).isInterface() ) interface_ = true;
        } catch ( Throwable e )
          {
          // may be a nested type: retry with '$' before the last name
          try {
							String tes= sl2+"."+sl1;
					 	   int tes2 = tes.lastIndexOf(".");
             String tes3 = tes.substring( 0 , tes2);
					  	 String tes4 = tes.substring( tes2 + 1,tes.length()); 
 
             // For example "java.util.Map.Entry" is retried as "java.util.Map$Entry".
             if ( Class.forName(tes3+"$"+tes4).isInterface() ) interface_ = true; } catch (Throwable e1 ) {} 
        }
			  if ( interface_ ){ iv.addElement(""+"I"); iv2.addElement(""+"I"); }
				else { iv.addElement(""+"C"); iv2.addElement(""+"C"); }
			 
				vec.addElement(ss2);
 
      }
     }

	}
	catch( Exception w ){ System.out.println(w); }

  jl = new KList(vec);
  jl.setAutoscrolls(true);
  jl.setCellRenderer(new ListPainter());
  jl.addMouseMotionListener(new MLI(jl));

  vp = new Vector();
  // "  All Classes" is placed at both ends of the package list.
  vp.addElement("  All Classes" );

  URL url=getClass().getResource("package-list.txt");
  InputStream in=(InputStream)url.getContent();
  BufferedReader rea = new BufferedReader(new InputStreamReader (in) );
  String ss = "!!!";
  while( ss != null ){
    ss = rea.readLine();
    if ( ss != null ) { vp.addElement("  "+ss ); }
   }
   vp.addElement("  All Classes" );
   jl2 = new KList(vp);
   jl2.setAutoscrolls(true);
   jl2.setCellRenderer(new ListPainter2());
   jl2.addMouseMotionListener(new MLI2(jl2));

}
catch( Exception w ){}

}
class KList extends JList {
Font listFont = GuruHolder.f13;


public JToolTip createToolTip() {
	JToolTip tip = new JToolTip();
	tip.setBackground(Color.white);
	tip.setBorder( new LineBorder( Color.red.darker() ));
	tip.setFont(listFont);
	return tip;
}
	public KList(Vector v) { super(v); }
 
}



private Vector nv;
private Vector nv2;
private Vector iv;
private Vector iv2;

private Vector  bv;
private Vector  ivb;

class MLI extends MouseMotionAdapter
{
    JList list;
    public MLI(JList list)
    {
        this.list = list;
    }

    public void mouseMoved(MouseEvent me)
    {
    try   {

        Point p = new Point(me.getX(), me.getY());
        int index = list.locationToIndex(p);
        // An empty list gives index -1, and the exception this throws is ignored.
        String item = vec.elementAt(index).toString().trim();

        // "Name (package)" is shown as "package.Name"
        int nd = item.indexOf("(");
        if(nd > 0) { 
  			 // "Vector (java.util)" is shown as "java.util.Vector".
  			 item = item.substring(nd+1,item.length()-1)+"."+item.substring(0,nd).trim();
				 }
        list.setToolTipText("  " + item+"  ");
        
        }
        catch(Exception e){}
    }
}

class MLI2 extends MouseMotionAdapter
{

  JList list;

 public MLI2(JList list)
 {
     this.list = list;
 }

 public void mouseMoved(MouseEvent me)
 {
 try {
  Point p = new Point(me.getX(), me.getY());
 int index = list.locationToIndex(p);
   String item = vp.elementAt(index).toString().trim();

   int nd = item.indexOf("(");
   if(nd > 0) { 
  			item = item.substring(nd+1,item.length()-1)+"."+item.substring(0,nd).trim();
	 }
   list.setToolTipText("  " + item+"  ");
 }
 catch(Exception e) {}
 }
}
 
public void updateCL (String strt) {
 try{
 // A full list of more than 1200 entries with no filter is left as is, so it is not rebuilt.
 if ( vec.size() > 1200 && strt.length() == 0 )
		return;

 String rep = strt.trim();
 vec.removeAllElements();
 iv.removeAllElements();

	if ( rep.startsWith("Basic") ) {
	 String p = ""; 
     for ( int yy = 0; yy < bv.size() ; yy++ ) {
        String s = bv.elementAt(yy).toString();
       	vec.addElement(s);
        p = ivb.elementAt(yy).toString();
        iv.addElement( p );
	 }
  }

  else
  {
	 if ( rep.startsWith("All") ) {
		 // "All" becomes an empty filter, which matches every entry below.
		 rep = ""; }

   for ( int g = 0; g < nv.size() ; g++ ) 
	  {
		String ifn = nv.elementAt(g).toString().trim();
	  
		if ( ifn.startsWith("*") ) 
       ifn = ifn.substring(1,ifn.length()).trim();

		if ( rep.length() == 0 || ifn.startsWith(rep)  ) 
      {	 
		  int hd = ifn.indexOf(".");

			// the class name starts at the first part beginning with an upper case letter or '_'
			while ( !Character.isUpperCase( ifn.charAt(hd+1)) &&  ifn.charAt(hd+1)!='_' ) { hd = ifn.indexOf(".",hd+1);  }
  
       String pre= "", add1="" , add2="";
       int hd3 = hd;
       // for these prefixes the split point moves one dot further
       try{ 

         add2 = ifn.substring(hd+1 , hd+6 );

				 pre  = ifn.substring(hd+1 , hd+5 );
				 add1 = ifn.substring(hd+1 , hd+9 );
			  
				 // The short names can throw StringIndexOutOfBounds; the catch then keeps the
				 // split point unchanged.
				 if ( add2.equals("CORBA") || add2.equals("Porta") || add2.equals("CosNa") ||
					   add2.equals("Dynam") ||  add2.equals("porta") ||  add2.equals("IOP.C") ||
					   add2.equals("DynAn") || add2.equals("IOP.E") ||  add2.equals("POAPa")
            || pre.equals("IOP.")  || add1.equals("SendingC") ) {
					 hd = ifn.indexOf(".",hd+1);
           if ( hd < 0) hd = hd3;
				 } 
				 
       } catch (Exception ee) { hd = hd3; }
       

			  // A second identical pass lets the split point move across up to two such segments.
			  hd3 = hd; 
        try{ 

         add2 = ifn.substring(hd+1 , hd+6 );

				 pre  = ifn.substring(hd+1 , hd+5 );
				 add1 = ifn.substring(hd+1 , hd+9 );
			  
				 if ( add2.equals("CORBA") || add2.equals("Porta") || add2.equals("CosNa") ||
					   add2.equals("Dynam") ||  add2.equals("porta") ||  add2.equals("IOP.C") ||
					   add2.equals("DynAn") || add2.equals("IOP.E") ||  add2.equals("POAPa")
            || pre.equals("IOP.")  || add1.equals("SendingC") ) {
					 hd = ifn.indexOf(".",hd+1);
           if ( hd < 0) hd = hd3;
				 } 
				 
       } catch (Exception ee) { hd = hd3; }


       hd3 = hd; 
       try{
        String add_ = ifn.substring(hd, ifn.length() );
        if ( add_.indexOf("Package") >= 0 ) {  
			     hd = ifn.indexOf(".",hd+1);
           if ( hd < 0) hd = hd3;
			  }
       }catch (Exception ee) { hd = hd3; }

       String part2 = ifn.substring(hd+1,ifn.length());
	   	 String part1 = ifn.substring(0,hd);

			// iv2 is read at the nv index g, so aaa2.h and aaa.h must list the same types in the
			// same order; iv then stays index-aligned with vec.
			if ( iv2.elementAt(g).toString().equals("I")){
         iv.addElement(""+"I"); }
			else { iv.addElement(""+"C"); }

			if ( part1.startsWith("*") ) 
         part1 = part1.substring(1,part1.length()).trim();
       
       vec.addElement (part2+" ("+part1+")"); 

			}
   } 
  } 

  jl.setListData(vec);
  jl.repaint();


	// With no filter the package list goes back to its first entry, "  All Classes".
	if( rep.length() == 0 ) {
    jl2.setSelectedIndex(0);
		sp2.getViewport().setViewPosition(new Point(0,0));
    } 

  } 
	catch(Exception e){

 }
}

public String getFullName(String s)
{
	 // Names that already contain a dot are taken as qualified and returned unchanged.
	 if ( s.indexOf(".") > 0 ) { return s; }
	 String s1 = s;
 try {

   s = stripit(s);	  
   int th = - 1;

   if  (  th < 0 ) 
    { 

      for ( int i = 0; i < nv2.size() ; i++ )
      {  
     	 String ss = nv2.elementAt(i).toString().trim();
       if ( ss.startsWith("*") ) 
        ss = ss.substring(1,ss.length()).trim();
 
       // A match at nv2 index i yields the nv line at the same index, which holds the qualified
       // name.
       if ( ss.startsWith( s +" ")  ) {
        th = i; i = nv2.size();
       } 
      }
    }

		if ( th >= 0 )
   s1 = nv.elementAt(th).toString().trim().trim();
	 } catch(Exception e){}
	 if ( s1.startsWith("*") ) 
     s1 = s1.substring(1,s1.length()).trim();
   return s1;
}
public String getFullName3(String s)
{
	 if ( s.indexOf(".") > 0 ) { return s; }
	 String s1 = s;
 try {

   s = stripit(s);	  
   int th = - 1;
   int p = 0;

   if  (  th < 0 ) 
    { 

      for ( int i = p; i < nv2.size() ; i++ )
      {  
     	 String ss = nv2.elementAt(i).toString().trim();
       if ( ss.startsWith("*") ) 
        ss = ss.substring(1,ss.length()).trim();
  
      if ( ss.startsWith( s +" ")  ) {
        th = i; i = nv2.size();
       } 
      }
    }

		if ( th >= 0 )
   s1 = nv.elementAt(th).toString().trim();
	 } catch(Exception e){}
	 if ( s1.startsWith("*") ) 
     s1 = s1.substring(1,s1.length()).trim();
   return s1;
}
public boolean isInterface(String s){
 boolean i = false;
 try{

 
 int th = - 1;
 // A filtered list may lack the type, so the full list is rebuilt before searching.
 if ( vec.size() < 1000 ) {
   updateCL("");
  }

 if  (  th < 0 ) { 

  for ( int u = 0; u < vec.size() ; u++ ) {  
     	String ss2 = vec.elementAt(u).toString();
      // The trailing space stops "List" from matching "ListModel".
      if ( ss2.startsWith( s +" ")  ) {
        th = u; u = vec.size();
      }
    }
  }
 if ( th >= 0 )
  if ( ( ( String ) iv.elementAt(th) ).equals("I") ) { 
	i = true; }

  }catch(Exception e){}

 return i;
}

public String getFullName2(String s)
{
	 if ( s.indexOf(".") > 0 ) { return s; }
	 String s1 = s;
 try {

   s = stripit(s);	 
   int th = - 1;
 
 

   if  (  th < 0 ){ 

      for ( int i = 0; i < nv2.size() ; i++ )
      {  
     	 String ss = nv2.elementAt(i).toString().trim();
       if ( ss.startsWith("*") ) 
        ss = ss.substring(1,ss.length()).trim();
       if ( ss.startsWith( s+" ")  ) {
        th = i; i = nv2.size();
       } 
      }

    }

	// Unlike getFullName, an unknown name gives "" instead of the input.
	if ( th >= 0 )
   s1 = nv.elementAt(th).toString().trim().trim();
  else
		return "";
	 } catch(Exception e){ }

	if ( s1.startsWith("*") ) 
     s1 = s1.substring(1,s1.length()).trim();
   return s1;
}

public void setNewPage(final String s) { 
 
 	// Double quotes become single quotes and "<P" followed by a newline becomes "<P>".
 	String ss2 = KJIUtils.replaceWith(s, "<P\n" , "<P>") ;
	ss2= KJIUtils.replaceWith(ss2, "\"","'");
  final String s2 = ss2;

    // Text of 80 characters or less is not shown as a page; it only clears a pending "Loading" or
    // "Searching" message.
    if ( s2 != null && s2.trim().length() > 80 ){   
  try{ 
     cdet = null;

     SwingUtilities.invokeLater(new Runnable () { public void run () { 
      // the first 1024 characters identify the page shown
      String this2 = s2;
     	if ( this2.length() > 1024 ) 
		  this2 = this2.substring(0,1024);

		 if ( current != null &&  this2.equals(current) ) {
			try{
      ide.setCursor2(Cursor.DEFAULT_CURSOR);
      ta.setCursor(new Cursor(0));
			}catch(Exception e){}
			return;
	 	 }
     current = this2;
      
     span4.getViewport().setViewPosition(new Point(0,0));
   
		 ta.setText(s2);

     try { 
      ta.setCaretPosition(0);
      span4.getViewport().setViewPosition(new Point(0,0)); 
      ta.setCaretPosition(0);

      } catch( Exception e) { }

    ttt2.start();
    ttt3.start();

    ta.setToolTipText(null);

		// Queued behind the events that setText posts, so the caret and scroll reset are applied
		// after them.
		SwingUtilities.invokeLater(new Runnable () { public void run () { 

			try{
        ide.setCursor2(Cursor.DEFAULT_CURSOR);
        ta.setCursor(new Cursor(0));
         ta.setCaretPosition(0);
				 span4.getViewport().setViewPosition(new Point(0,0));
			} catch(Exception e){}
  }          }); 


     } }); 
 } catch(  Throwable z ) { }
   }
  	else {
				 if ( ta.getText().indexOf("Loading ") >= 0 || ta.getText().indexOf("Searching ") >= 0 )

					 ta.setText ("<html><body>&nbsp;</body></html>");

			 ide.setCursor2(Cursor.DEFAULT_CURSOR);
       ta.setCursor(new Cursor(0));
   }

}
 

class CDET  {
String key;
public CDET  (String key, int mode)
{
	 // The mode is stored on the enclosing panel, not on this object.
	 this.key= key; JGGuru_tree2.this.mode = mode;
}

public void run      ()
      { 
			// cdata is cleared first, so an unknown mode or any Throwable leaves it "".
			JGGuru_tree2.this.cdata ="";
			try {
      // 0 class details, 1 getPA, 2 overview page, 3 getCU2.
      if ( JGGuru_tree2.this.mode == 0)
				JGGuru_tree2.this.cdata = JGGuru_tree2.this.cdetails2(key);
			 
			if ( JGGuru_tree2.this.mode == 1) 
				JGGuru_tree2.this.cdata = JGGuru_tree2.this.getPA(key);

			if ( JGGuru_tree2.this.mode == 2) 
				JGGuru_tree2.this.cdata = JGGuru_tree2.this.getDP();

			if ( JGGuru_tree2.this.mode == 3) 
				JGGuru_tree2.this.cdata = JGGuru_tree2.this.getCU2(key);
				
			} catch(Throwable e) { JGGuru_tree2.this.cdata = "";   }  }      

  }	 
   
}
