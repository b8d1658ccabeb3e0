import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.Timer;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.Element;
import javax.swing.text.Position;

public class Editor implements ChangeListener, DocumentListener, CaretListener, KeyListener, MouseMotionListener,
        FocusListener, ActionListener
{
 boolean ctErr = false;
 boolean norej = false;
 boolean keep = true;
 private int kp = 0;
 boolean edchanged = false;
 public JavaDocument doc = null;
 public Ide ide;
 public KTextPane ed;
 public Position[] errs4p = new Position[15];
 public boolean lnch = false;
 public StringBuffer colbuf = new StringBuffer(8192);
 public KTextPane clone = null;
 boolean inRollup = false;
 public int[] ba;
 boolean scerr = false;
 Vector brks = new Vector();
 public boolean fullRepaint = false;
 /**
  * Last fold number issued. It is only ever incremented, so numbers stay unique within this
  * editor.
  */
 int hashc = 0;
 boolean doinganundo = false;
 boolean noedits = false;

 public  void rollup(int mline)
 { try{rollup( mline, true); }catch(Exception fg){}
 } 

 /** timer to stop after a small while allowing caret to keep up */
    Timer noti = new Timer (1500, this );

 private Vector storeBMs()
 { Vector bms = new Vector(); 
  return bms; 
 } 

 private void restoreBMs(Vector bms)
 { 
 }  

 /** folding code */

 boolean remdun = false; 

 public void rollup( int mline, boolean doManage )
 { 
  try{
  Vector bms = null;

  if(getEditorFilename().toString().endsWith(".java") )
  {  
  // Tabs are reformatted and the text is reparsed before reading the line, because colbuf is read
  // at the line's document offset.
  if(edchanged)
  {
   formatTabs("", false);
   parse(doc.getText(0,doc.getLength())); 
   edchanged = false;
  }
  if(!Ide.express)
  { 
   bms = storeBMs();
  }
  } 

  if((ide.syntax) && (ide.useROLL))
  {
  inRollup = true; 
  try{
  String ln = "";
  int start,end; 
  int llen = mline-1;
  if(llen < 0) llen = 0;
  /* element index is from 0 but mline is indexed from 1 */
  Element e2 = doc.getDefaultRootElement().getElement(llen);
  start = e2.getStartOffset();
  end = e2.getEndOffset();
  ln = doc.getText(start, end-start); 
  if( (!ln.startsWith("\t")) && (!ln.trim().startsWith("/*")) ) 
  { inRollup = false; return;} //not foldable
  if(ln.startsWith("\t\t")) keep = false;
  if(ln.trim().startsWith("/*")) keep = false;	
  if( getEditorFilename().toString().endsWith(".java") )
  {
  if( colbuf.charAt(start) == 'c' )
  { 
   //line started with comment 
   if(!ln.trim().startsWith("/*")) keep = false;
  }
  } 

  if( (getEditorFilename().toString().endsWith(".java")) && 
       (searchHLs != null) )
  {
   if(searchHLs.size() > 0)
   keep = false;	   
  }
  int res = -1; 
  if(ide.errorTree != null) res = ide.errorTree.getSelectedRow();
  if(res >= 0) keep= false;
  if(scerr) keep = false;
  if(brks.size() > 0) keep = false;
  String docn = doc.getText(0,doc.getLength());  
  String lns = ln;
  int fnd = ln.indexOf("\u00ac");
  // A marker means the line is already folded, so this unfolds it. The line is refetched only when
  // keep holds and there are no errors.
  if(fnd >= 0)
  { 
   boolean noErrors = false; 
   if(!ide.syn) noErrors = true;
   try{
   if(errs4p[0] == null) noErrors = true;
   }catch(Exception dg){}
   if(ctErr) noErrors = false;
   unfoldit( e2, llen, ln, 
                  start, end, (keep && noErrors) , fnd );
   lnch = true;
  }
  else 
  { 
    // Folding is refused while breakpoints, search highlights or recorded errors exist, since
    // those refer to offsets that folding would move.
    if(scerr) { inRollup = false; return; }
    boolean noErrors = false;
    if(!ide.syn) noErrors = true;
    
   if(brks.size() > 0) { inRollup = false; return; } 
   try{
   if(errs4p[0] == null) noErrors = true;
   }catch(Exception dg){}	    
   if(!noErrors) { inRollup = false; return; }
   if(ctErr){ inRollup = false; return;} 
   if(searchHLs != null )
   if(searchHLs.size() > 0) { inRollup = false; return; }
    foldit(docn, lns, start, end );
  }
  } 
  catch(Exception t3) 
  { log("rollup", t3); }
  inRollup = false; 
  }

  parse(doc.getText(0,doc.getLength())); 
  if(!Ide.express)
  restoreBMs(bms); 
   }
   catch( Exception e )
   {
    System.out.println("ex882 " + e);
   }

    // Re-runs the current find text so its results match the changed document.
    if((ide.tabPane2.getSelectedIndex() == 4) && (ide.sinRB1.isSelected()))
    { 
      String ff = ide.fipTF.getEditor().getItem().toString();
      if(ff.length() > 0)
      findText5(ff, true, false);
    }
    inRollup = false; 
    
 }

 Vector nodes = new Vector();

 int rollups = 0;

 public Hashtable lh = new Hashtable();

/**
 * Maps a fold number to a position just before the folded text.
 */
 Hashtable folder2 = new Hashtable();

 /**
  * Fold number to removed text. Entries are removed when unfolded or absorbed into an enclosing
  * fold.
  */
 Hashtable folder = new Hashtable();

 /**
  * Line start offsets, one per recorded fold or unfold. The index is passed to the undo manager.
  */
 Vector uf = new Vector();

 /**
  * Refolds the line containing offset z after reformatting and reparsing.
  */
 public void FI(int off, boolean unfolded, int z )
 { 
  try{
  Element eb= null; 
  int ta,tb;
  eb = doc.getDefaultRootElement().getElement(
  doc.getDefaultRootElement().getElementIndex(z));
  ta = eb.getStartOffset();
  tb = eb.getEndOffset();	 
  String ln = doc.getText(ta, tb-ta);
  String docn = doc.getText(0,doc.getLength());  

  doinganundo = true;
   formatTabs(doc.getText(0,doc.getLength()), false);
   parse(doc.getText(0,doc.getLength())); 
  foldit(docn, ln, ta, tb ); 
  } catch(Exception eof) {
  System.out.println("fi ex " + eof);}
  doinganundo = false;
 }

 /**
  * Folds the block that starts on the given line: a STARTING section,
  * a comment, or a brace block. The folded text is kept in folder and
  * replaced by " [...]" followed by a marker per line and the fold number.
  */
 public void foldit( String docn, String ln, int start, int end )
 {
  try{
  try{ clearZ(); } catch(Exception e){}
  inRollup = true;
  boolean commentDone = false;
  if(ln.startsWith("\t") && ln.trim().startsWith("STARTING"))
  {
   int st = ln.indexOf("STARTING");
   // The name runs from after "STARTING" up to and including "(": "\tSTARTING run(" looks for "END
   // OF run(". With no "(" the substring throws, and the outer catch leaves the text unfolded.
   String name = ln.substring(st + 8, ln.indexOf("(", st) + 1);
   // The body starts at the newline that ends the STARTING line, so " [...]" lands at the end of
   // that line. It stops at the last newline before the matching "END OF" line, so that line stays
   // visible.
   int from = docn.indexOf("\n", docn.indexOf("STARTING", start));
   int to = docn.lastIndexOf("\n", docn.indexOf("END OF" + name, from));
   if(to > from && from > 0)
   {
    int cut = from + 0;
    int cutEnd = to;
    String body = "";
    if(cutEnd > cut) body = docn.substring(cut, cutEnd);
    if(body.length() > 0)
    {
     String marks = "";
     StringTokenizer t = new StringTokenizer(body, "\n", true);
     while(t.hasMoreTokens())
     {
      if(t.nextToken().equals("\n")) marks = "\u00ac" + marks;
     }
     if(marks.indexOf("\u00ac") >= 0)
     {
      // Each fold removes the body and inserts " [...]", one marker per newline in the body, then
      // the fold number. A body with three newlines folded as number 5 leaves " [...]¬¬¬5" on the
      // line.
      norej = true;
      doc.remove(cut, cutEnd - cut);
      hashc++;
      Integer key = new Integer(hashc);
      folder.put(key, body);
      String num = String.valueOf(hashc);
      String tail = marks + num;
      int anchor = cut - 1;
      if(anchor < 0) anchor = 0;
      Position pos = doc.createPosition(anchor);
      folder2.put(key, pos);
      norej = true;
      doc.insertString(cut, " [...]" + tail, null);
      setCaretPosition(start);
      if(!doinganundo)
      {
       uf.addElement(new Integer(start));
       doc.ur.addEdit(false, "$!F", uf.size() - 1, start);
      }
      rollups++;
      rejig();
      ed.repaint();
     }
    }
   }
  }
  if(ln.trim().startsWith("/*"))
  {
   int open = docn.indexOf("/*", start);
   int close = docn.indexOf("*/", open);
   if(close > end && close > 0)
   {
    int lastNl = docn.lastIndexOf("\n", close);
    if(open >= 0 && lastNl > open)
    {
     int cut;
     if(ln.trim().startsWith("/**")) cut = open + 3;
     else cut = open + 2;
     String body = docn.substring(cut, lastNl);
     if(body.length() > 0)
     {
      String marks = "";
      StringTokenizer t = new StringTokenizer(body, "\n", true);
      while(t.hasMoreTokens())
      {
       if(t.nextToken().equals("\n")) marks = "\u00ac" + marks;
      }
      if(marks.indexOf("\u00ac") >= 0)
      {
       norej = true;
       doc.remove(cut, lastNl - cut);
       if(remdun)
       {
        hashc++;
        Integer key = new Integer(hashc);
        folder.put(key, body);
        String num = String.valueOf(hashc);
        String tail = marks + num;
        int anchor = cut - 1;
        if(anchor < 0) anchor = 0;
        Position pos = doc.createPosition(anchor);
        folder2.put(key, pos);
        norej = true;
        doc.insertString(cut, " [...]" + tail, null);
        setCaretPosition(start);
        if(!doinganundo)
        {
         uf.addElement(new Integer(start));
         doc.ur.addEdit(false, "$!F", uf.size() - 1, start);
        }
        rollups++;
        rejig();
        ed.repaint();
       }
      }
     }
    }
   }
   // This keeps a comment line that also contains "{" from being folded a second time as a brace
   // block.
   commentDone = true;
  }
  if(!commentDone && ln.indexOf("{") >= 0)
  {
   int open = docn.indexOf("{", start);
   int close = findMatchingBracket(doc, open + 0);
   if(close > 0)
   {
    int lastNl = docn.lastIndexOf("\n", close);
    if(open > 0 && lastNl > open)
    {
     // Skipping past "{" keeps the brace on the visible line. The body ends at the last newline
     // before the matching "}", so the closing line stays too.
     open++;
     String body = TJIUtils.replaceWith(docn.substring(open, lastNl), " [...]", "");
     // expand folds nested inside the block before folding it
     int rounds = 0;
     // The loop is capped at 100 rounds. A marker at index 0 is not expanded. Each nested fold's
     // text replaces its marker run, and its number is dropped from folder.
     for(int mark = body.indexOf("\u00ac"); rounds < 100 && mark > 0; mark = body.indexOf("\u00ac"))
     {
      rounds++;
      int nl = body.indexOf("\n", mark);
      String tag = "";
      try{
       for(tag = body.substring(mark, nl).trim(); tag.startsWith("\u00ac"); tag = tag.substring(1, tag.length())) {}
      }catch(Exception e){}
      String digits = "";
      String nums = "0123456789";
      StringBuffer sb = new StringBuffer(1);
      for(int k = 0; k < tag.length(); k++)
      {
       sb.setLength(0);
       sb.append(tag.charAt(k));
       String ch = sb.toString();
       if(nums.indexOf(ch) >= 0) digits = digits + ch;
      }
      // If the tag holds no digits, or folder has no such key, this throws and the outer catch
      // abandons the whole fold.
      Integer key = new Integer(digits);
      String inner = folder.get(key).toString();
      String before = body.substring(0, mark);
      String after = body.substring(nl, body.length());
      body = before + inner + after;
      folder.remove(key);
     }
     if(body.length() > 0)
     {
      String marks = "";
      StringTokenizer t = new StringTokenizer(body, "\n", true);
      while(t.hasMoreTokens())
      {
       if(t.nextToken().equals("\n")) marks = "\u00ac" + marks;
      }
      if(marks.indexOf("\u00ac") >= 0)
      {
       norej = true;
       doc.remove(open, lastNl - open);
       if(remdun)
       {
        hashc++;
        Integer key = new Integer(hashc);
        folder.put(key, body);
        String num = String.valueOf(hashc);
        String tail = marks + num;
        int anchor = open - 1;
        if(anchor < 0) anchor = 0;
        Position pos = doc.createPosition(anchor);
        folder2.put(key, pos);
        norej = true;
        doc.insertString(open, " [...]" + tail, null);
        setCaretPosition(start);
        if(!doinganundo)
        {
         uf.addElement(new Integer(start));
         doc.ur.addEdit(false, "$!F", uf.size() - 1, start);
        }
        rollups++;
        rejig();
        ed.repaint();
       }
      }
     }
    }
   }
  }
  } catch(Exception e)
  { System.out.println("foldit err " + e); }
  try{
   caretCare();
   ed.setSelectionEnd(ed.getSelectionStart());
  } catch(Exception e){}
 }

 public Hashtable lh2 = new Hashtable();

 /**
  * Redoes an unfold at offset z, using the line as given without refetching it.
  */
 public void UI( int off, boolean unfolded, int z )
 { 
  boolean forcefold = false;
  try{
  Element eb= null; 
  int ta,tb;
  eb = doc.getDefaultRootElement().getElement(
  doc.getDefaultRootElement().getElementIndex(z));
  ta = eb.getStartOffset();
  tb = eb.getEndOffset();	 
  String ln = doc.getText(ta, tb-ta);
  int fnd = ln.indexOf("\u00ac");	  
  int llen = doc.getDefaultRootElement().getElementIndex(ta);
  doinganundo = true;
  parse(doc.getText(0,doc.getLength())); 
  unfoldit( eb, llen, ln, 
                  ta, tb, 
		  forcefold,
		  fnd );
  } catch(Exception eof) {}
  doinganundo = false;

  if(getEditorFilename().toString().equals("trace.txt" )) markLinks();
 }

 /**
  * Expands the fold marked on the given line. When refetch is set the
  * line is looked up again from the caret after refreshing the parse.
  */
 public void unfoldit( Element el, int lineIndex, String ln, int start, int end, boolean refetch, int fnd )
 {
  try{
  try{ clearZ(); } catch(Exception e){}
  if(refetch)
  {
   setCaretPosition(start);
   // A Position is used so the offset follows the text through FA and the reparse. The line is
   // then read again from it.
   Position pos = doc.createPosition(getCaretPosition());
   FA("");
   inRollup = true;
   if(getEditorFilename().toString().endsWith(".java"))
   {
    if(edchanged) parse(doc.getText(0,doc.getLength()));
    edchanged = false;
   }
   int off = pos.getOffset();
   int idx = doc.getDefaultRootElement().getElementIndex(off);
   Element e2 = doc.getDefaultRootElement().getElement(idx);
   start = e2.getStartOffset();
   int lineEnd = e2.getEndOffset();
   ln = doc.getText(start, lineEnd - start);
   fnd = ln.indexOf("\u00ac");
  }
  if(fnd < 0) { inRollup = false; return; }
  int caretTo = start;
  String tag = "";
  String orig = "";
  try{
   tag = ln.substring(fnd, ln.length()).trim();
   orig = ln;
   while(tag.startsWith("\u00ac")) tag = tag.substring(1, tag.length());
  }catch(Exception e){}
  if(tag.trim().length() == 0) return;
  // the fold number follows the markers
  String digits = "";
  String nums = "0123456789";
  StringBuffer sb = new StringBuffer(1);
  for(int k = 0; k < tag.length(); k++)
  {
   sb.setLength(0);
   sb.append(tag.charAt(k));
   String ch = sb.toString();
   if(nums.indexOf(ch) >= 0) digits = digits + ch;
  }
  Integer key = new Integer(digits);
  String body = folder.get(key).toString();
  // The removal runs from " [...]", or from the first marker if that is absent, through the end of
  // the line, including its newline. That is why the body is inserted with "\n" appended.
  int len = ln.length() - fnd;
  int at = start + fnd;
  int dots = orig.indexOf(" [...]");
  if(dots > 0)
  {
   at = start + dots;
   len = ln.length() - dots;
  }
  norej = true;
  doc.remove(at, len);
  if(remdun)
  {
   folder.remove(key);
   norej = true;
   doc.insertString(at, body + "\n", null);
   setCaretPosition(caretTo);
   if(clone != null) clone.setCaretPosition(caretTo);
   if(!doinganundo)
   {
    int idx = doc.getDefaultRootElement().getElementIndex(at);
    int ls = doc.getDefaultRootElement().getElement(idx).getStartOffset();
    uf.addElement(new Integer(ls));
    doc.ur.addEdit(refetch, "$!U", uf.size() - 1, ls);
   }
   rejig();
   rollups--;
   fullRepaint = true;
   ed.repaint();
  }
  } catch(Exception e){}
  try{
   if(getEditorFilename().toString().equals("trace.txt")) markLinks();
   ed.setSelectionEnd(ed.getSelectionStart());
  } catch(Exception e){}
 }

 /** keeps the caret out of the fold markers at the end of a folded line */
 public void caretCare()
 { 
  try{
   if( ide.useROLL )
   { 
      int lastsaid = -1; 
      int caretpos = getCaretPosition();
      Element ccx = doc.getDefaultRootElement().getElement(
             doc.getDefaultRootElement().getElementIndex(caretpos));
      int cs = ccx.getStartOffset();
      int ce = ccx.getEndOffset();
      String nby = doc.getText(cs,ce-cs	);	
      int sw = nby.indexOf("\u00ac"); 
      if((sw >= 0) )
      if((caretpos > (cs+sw) ) &&
      (caretpos <= ce ))
      { 
        int offz = cs+sw;        
        if(kp != 1) offz = ce;        
        noedits = true;
        // noedits is set and the 1500 ms timer is started whenever the caret is moved.
        noti.start();
        ed.setCaretPosition(offz);	
         lastsaid = offz;
        if(clone != null)
        { clone.setCaretPosition(offz);}
      }
   } 
  } catch(Exception g5u)
  {
  }
 }

 public void rejig()
 { 
    if(!getEditorFilename().toString().endsWith(".java") ) 
    {
    return;
    }
    if(doc == null)
    {
      doc = getDocument();
    }
    if(doc == null)
     return;
 
    if( !(ide.useBOLD || ide.useROLL || ide.useLN) )
    return;

   String phase = "1";
   try{ 
   if(ide.syntax)
   { 
   if((ide.useROLL) || (ide.useLN))
   { 
   if(lh != null)
   {   if(nodes != null)
       { if(doc != null)
         { lh.clear();
	   if(lh2 != null)
	   lh2.clear();
       nodes.removeAllElements(); } }} } 
   }
    phase = "2";
   int realLine = 0;
   int extraxoff = 0;
   String stringline;
   int               i, linestart, lineend, offset, nodaddr;
    Element element;
    Element root = doc.getDefaultRootElement();
    int elementCount = root.getElementCount();
   if(  ((getEditorFilename().toString().endsWith(".java"))
     || (getEditorFilename().toString().endsWith("trace.txt")))
    &&
         (ide.syntax) && (ide.useBOLD)
   ) 
   ba = new int[ elementCount ];
       boolean bl;
   if(ide.syntax)
   {
   if( (ide.useBOLD) && (
     (getEditorFilename().toString().endsWith(".java")) ||
     (getEditorFilename().toString().endsWith("trace.txt")) )
   )
   for ( i = 0; i < elementCount; i++ )
   {
     bl = false;
     element     = root.getElement( i );
     linestart   = element.getStartOffset();
     lineend     = element.getEndOffset();
     offset      = lineend - linestart;
     stringline  = doc.getText(linestart,offset);
     // padded so that the checks on the first two chars always work
     String sslx = stringline+"\t\t";
     stringline = sslx;
     // Text from the first marker on is cut so the fold number plays no part in the bold tests.
     int endofline = sslx.indexOf("\u00ac");
     if(endofline >= 0)
     { stringline = stringline.substring( 0, endofline ); }
     
	 if( stringline.startsWith( "package " ) )
	 bl = true;
	 
	 if( (stringline.charAt(0) == '\t') && (stringline.charAt(1) != 
	 '\t') )
	 if(stringline.indexOf(";") < 0)
	 if( stringline.indexOf("=") < 0 )
	 if(stringline.trim().indexOf(" ") > 0)
	 {
	   bl = true;
         }
   if( (stringline.indexOf("class ") >= 0) &&
	 (stringline.indexOf(";") < 0) )
	   bl = true;
	   if( (stringline.indexOf("interface ") >= 0) &&
	 (stringline.indexOf(";") < 0) )
	   bl = true;
	   if( (stringline.indexOf("extends ") >= 0) &&
	 (stringline.indexOf(";") < 0) )
	   bl = true;
	   if( (stringline.indexOf("implements ") >= 0) &&
	 (stringline.indexOf(";") < 0) )
	   bl = true;
          String slbx = stringline.trim();
          if( (stringline.charAt(0) == '\t') 
          && (stringline.charAt(1) == '}') ) 
	   bl = true;	
          if( (stringline.charAt(0) == '}') )
           bl = true;	
	 String streen = stringline.trim();
	 int sg = streen.indexOf("//");
	 if(sg >= 0)
	 streen = streen.substring( 0, sg).trim();
         if(streen.endsWith("}"))
         if(stringline.charAt(0) == '\t')
         if(stringline.charAt(1) != '\t')
	 bl = true;	
         // Order matters here. Comment lines clear the flag set by the earlier tests, but a
         // following brace test can set it again, and a "//" line always ends unbolded.
         if( (slbx.startsWith("/*")) 
	 || (slbx.startsWith("*"))  
	 || (slbx.startsWith("*/")) ) 
	 bl = false; 
        if(stringline.startsWith( "{" ))
        bl = true;	
        if(stringline.startsWith( "\t{" ))
        bl = true;	
        if(stringline.startsWith( "}" ))
        bl = true;	
        if(stringline.startsWith( "\t}" ))
        bl = true;	
        if( (stringline.charAt(0) == '\t') 
        && (stringline.charAt(1) == '}') ) 
	bl = true;	
        if( (stringline.trim().startsWith("//")) ) 
	bl = false;		
     if(bl)
     {
     ba[ i ] = 1;
     }
     else
     {
     ba[ i ] = 0;	
     }

	phase = "3";
   int foldCount = 0;
   if(  
     (ide.syntax) && (ide.useROLL) )
   {
        nodaddr = -1;
        String sx  =sslx;
        if((nodaddr=sx.indexOf(("\u00ac"))) >= 0)
        {
        // nodes holds 1-based line numbers of the folded lines. foldCount is the number of markers
        // on the line, which equals the number of lines hidden there.
        nodes.addElement( new Integer( i+1) );           
        java.util.StringTokenizer t = 
        new java.util.StringTokenizer( sx, "\u00ac", true );
         while( t.hasMoreTokens() )
         {
                String token = t.nextToken(); 
                if((token.equals("\u00ac"))) 
                foldCount++;
          }
	 }
        }
	// line number in the unfolded file, counting the lines hidden by earlier folds
	realLine = realLine + extraxoff + 1;
	// lh maps a displayed line to its unfolded line, and lh2 maps the reverse. Both are filled
	// only when the bold pass runs, because this code sits inside that loop.
	lh.put(new Integer(i+1), new Integer( realLine ) );
	if(lh2 != null)
	lh2.put(new Integer( realLine ) , new Integer(i+1) );
	// extraxoff carries this line's hidden count into the next line's real number.
	extraxoff = foldCount;
	}
   }
   phase = "4";
    try{ 
      JavaEditorKit kit = (JavaEditorKit)ed.getEditorKit();
      kit.getStylePreferences().nodes = nodes;
      } catch (Exception g0){}
      phase = "5";

   } catch( Exception e ) 
   { 
    }
 }

 /**
  * Returns the start of the line holding pos, or 0 if the lookup fails.
  */
 private int getPosStart( javax.swing.text.Position pos )
 { int start = 0;
  try
  { Element e2 = doc.getDefaultRootElement().getElement(
  doc.getDefaultRootElement().getElementIndex(pos.getOffset()));
  start = e2.getStartOffset();
 }catch(Exception fhgf){}
  return start;	 
 }

    Vector searchHLs = new Vector();

}
