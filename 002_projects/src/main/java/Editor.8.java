import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;

// ***************************************************************************
// CLASS DEF
// ***************************************************************************
public class Editor
       implements ChangeListener,
		  DocumentListener,
		  CaretListener,
		  KeyListener,
                  MouseMotionListener,
                  FocusListener,
                  ActionListener {

  boolean norej = false;
  public boolean toad = true;
  public boolean needToSave = false;
  public boolean updating = false;
  public JavaDocument doc = null;
  public Ide ide;
  public KTextPane ed;
  boolean ce = false;
  public boolean noUndo = false;
  public boolean wis = false;
  public boolean isn = false;
  SimpleAttributeSet set;
  int fileType = 0;
  public KTextPane clone = null;
  public Hashtable lh = new Hashtable();
  public Hashtable lh2 = new Hashtable();
  boolean firstFold = false;
  boolean inRollup = false;
  Vector words = new Vector();
  Hashtable folder = new Hashtable();
  Hashtable folder2 = new Hashtable();
  int hashc = 0;
  Vector uf = new Vector();
  boolean doinganundo = false;
  boolean fromfoldall = false;
  boolean remdun = false;

  // Collapses top-level blocks and comments (or trace sections) into " [...]" markers.
  // Each folded line break is kept as a "¬" so line counts stay the same.
void FA(String src) {
    try {

       int offs2 = 0, offs = 0;
       String sline = "", found = "";
       boolean folded = false;

	     if (ide.syntax && ide.useROLL) {

	       inRollup = true;
	       Vector keepers = null;
               if (!Ide.express) {
                 // Stored before any text moves and restored at the end; when Ide.express is set
                 // keepers stays null and neither call is made.
                 keepers = storeBMs();
               }
	       // fold it

	       int start = 0;
	       int end = 0;
	       int adjust = 0;
	       boolean isCont = false;

              if (getEditorFilename().toString().endsWith("trace.txt")) {
                try {
                  Element root = doc.getDefaultRootElement();
                  for (int i = root.getElementCount() - 1; i >= 0; i--) {
                    sline = "";
                    try {
                      Element lineInfo = root.getElement(i);
                      offs = lineInfo.getStartOffset();
	              offs2 = lineInfo.getEndOffset();
	       	      sline = doc.getText(offs, offs2 - offs);

                      // In trace files a nested section is a tab-led line with "STARTING" after
                      // its first character; each is handed to foldit, again from the last line
                      // up.
                      if (sline.indexOf("STARTING") > 0 &&
		      	  sline.charAt(0) == '\t') {
		        foldit(doc.getText(0, doc.getLength()), sline, offs, offs2);
                      }
                    }
                    catch (Exception e) {
                      sline = "";
                      offs = 0;
	              offs2 = 0;
	            }
	          }
	       }
	       catch (Exception e) {
               }
	    }

	    else {

	     try {
		// Tabs are formatted and the text parsed before the scan, whose block test reads leading
		// tab characters.
		src = doc.getText(0, doc.getLength());
                formatTabs(src, false);
		parse(src);
	     }
	     catch (Exception e) {
             }

	    Element root = doc.getDefaultRootElement();
	    // Lines are visited from last to first, so removing and inserting text inside one block
	    // never shifts the offsets of the lines still to be visited above it.
	    for (int i = root.getElementCount() - 1; i >= 0; i--) {
	      boolean issql = false;
	      sline = "";
	      try {
	      Element lineInfo = root.getElement(i);
	      offs = lineInfo.getStartOffset();
	      offs2 = lineInfo.getEndOffset();
	      sline = doc.getText(offs, offs2 - offs);
	      }
	      catch (Exception e) {
	        sline = "";
	        offs = 0;
	        offs2 = 0;
              }
	      try {
	      // The text is read again for every line because folds made further down have already
	      // changed the document, and the indexOf offsets below must refer to the current text.
	      src = doc.getText(0, doc.getLength());
	      }
	      catch (Exception e) {
	      }

	      isCont = true;
	      // A line already holding a "¬" is a fold marker and is never folded again.
	      if (sline.indexOf("\u00ac") >= 0) isCont = false;

              // Trailing // comments are cut first so they cannot hide the closing "{" or add a
              // ";" to the test below.
              int com = sline.indexOf("//");
	      if (com >= 0) sline = sline.substring(0, com);

	      try {
	       if (isCont) {
		if (! issql) {
                  if ((sline.charAt(0) == '\t' &&
		       sline.charAt(1) != '\t' &&
                       sline.trim().endsWith("{") &&
		       sline.trim().indexOf(";") < 0 ||
		       sline.trim().startsWith("/*") &&
		  	((sline.charAt(0) == '\t' &&
		         sline.charAt(1) != '\t') ||
		        sline.charAt(0) != '\t'))) {

		    start = -1;
		    firstFold = false;
		    end = -1;
		    if (sline.trim().startsWith("/*")) {
		      start = src.indexOf("/*", offs);
                      if (start >= 0) start++;
		      if (sline.trim().startsWith("/**")) start++;
		      end = src.indexOf("*/", offs);
		    }
		    else {
		      start = src.indexOf("{", offs);
		      end = findMatchingBracket(doc, start + adjust);
		    }
		    firstFold = false;
		    if (end > 0) {
		      int end2 = src.lastIndexOf("\n", end);
		      // A block closed on its opening line, or on the very next line, leaves end2 at or
		      // before start and is not folded.
		      if (start >= 0 && end2 > start) {
                        start++;
		     	found = src.substring(start, end2);


		        String nrs = "";
                        StringTokenizer stk = new StringTokenizer(found, "\n", true);
	                while (stk.hasMoreTokens()) {
	 		  String kres = stk.nextToken();
		          if (kres.equals("\n"))
		    	    nrs = "\u00ac" + nrs;
	                }
		        // The removed text must hold at least one line break; nrs gets one "¬" per break,
		        // so three breaks give "¬¬¬".
		        if (nrs.indexOf("\u00ac") >= 0) {

		          norej = true;
		          doc.remove(start, end2 - start);

                          // The marker, the stored text and the undo entry are only made when
                          // remdun is set; otherwise only the removal happens.
                          if (remdun) {
		    	    // hashc only grows, so each fold gets a fresh number starting at 1; appended
		    	    // after the "¬" run, it makes every marker text distinct.
		    	    int ran = ++hashc;
			    Integer ints = new Integer(ran);
                            folder.put(ints, found);
                            String ran2 = String.valueOf(ran);
                            String marker = nrs + ran2;
                            int offz = start - 1;
                            if (offz < 0) offz = 0;
                            // A Position moves with later edits, so it keeps pointing at the
                            // character just before the folded body; offz is clamped to 0 for a
                            // body at the document head.
                            Position ps = doc.createPosition(offz);
                            // Keyed by the "¬" run alone, so two folds spanning the same number of
                            // lines share one key and the later replaces the earlier.
                            folder2.put(nrs, ps);
                            norej = true;
                            doc.insertString(start, " [...]" + marker, null);
			    // No undo entry is recorded while an undo is being replayed; the index passed is
			    // that of the start offset just appended to uf.
			    if (!doinganundo) {
			      uf.addElement(new Integer(start));
                              doc.ur.addEdit(false, "$!F", uf.size() - 1, start);
                            }
                            folded = true;
                          }
                        }
                      }
		    }
                  }
	       	}
	      }
	      }
              catch (Exception e) {
	      }
	    }
          }

	      if (getEditorFilename().toString().endsWith(".java")) {
                // Only a .java file that was actually folded is reparsed and rejigged; pending
                // errors are shown again either way.
                if (folded) {
                  String src2 = doc.getText(0, doc.getLength());
                  parse(src2);
                  rejig();
                }
		  if (ide.e_l != null && ide.e_l.size() > 0)
		    ide.showingErrors();
	      }
	    if (!Ide.express) {
	      restoreBMs(keepers);
            }
	    inRollup = false;
	  }
	}
	catch (Exception e) {
	}
        // Runs even when folding threw.
        caretCare();
    }
public void jumpToLine(int yOffset) {
}

  public void caretToLine2(int line) {
    try {
      // line is 1-based; it is clamped to the first and last line of the document.
      line--;
      if (line < 0) line = 0;
      Element root = doc.getDefaultRootElement();
      int elemCount = root.getElementCount();
      if (line > elemCount - 1) line = elemCount - 1;
      Element lineInfo = root.getElement(line);
      int offs = lineInfo.getStartOffset();
      int offs2 = lineInfo.getEndOffset();
      if (offs >= 0 && offs2 >= 0) {
	ed.setCaretPosition(offs);
	makeCaretVisible(offs);
        ed.requestFocus();
      }
    }
    catch (Exception e) {
      log("caretToLine2", e);
    }
  }
  public void caretToLine(int line) {
    try {
      if (ide.syntax && ide.useROLL) {
        int line2 = line;
        try {
          // Under rollup the requested line is mapped through lh2; a missing key leaves it
          // unchanged.
          line2 = ((Integer)lh2.get(new Integer(line + 0))).intValue();
          line2 -= 0;
          line = line2;
        }
        catch (Exception e) {
        }
      }
      line--;
      if (line < 0) line = 0;
      Element root = doc.getDefaultRootElement();
      int elemCount = root.getElementCount();
      if (line > elemCount - 1) line = elemCount - 1;
      Element lineInfo = root.getElement(line);
      int offs = lineInfo.getStartOffset();
      int offs2 = lineInfo.getEndOffset();
      if (offs >= 0 && offs2 >= 0) {
	ed.setCaretPosition(offs);
	makeCaretVisible(offs);
        ed.requestFocus();
      }
    }
    catch (Exception e) {
      log("caretToLine", e);
    }
  }

  public void caretToEnd() {
    try {
      Element root = doc.getDefaultRootElement();
      int numLines = root.getElementCount();
      if (numLines > 0) numLines--;
      // Moves to the start of the last line, not past its last character.
      Element lineInfo = root.getElement(numLines);
      int offs = lineInfo.getStartOffset();
      ed.setCaretPosition(offs);
    }
    catch (Exception e) {
      log("caretToEnd", e);
    }
  }

  public int getLineNoForPos(int pos) {
    int line = 0;
    try {
      Element root = doc.getDefaultRootElement();
      line = root.getElementIndex(pos);
      if (getEditorFilename().toString().endsWith(".java")) {
     	if (ide.syntax && ide.useROLL) {
	  try {
            // lh is keyed by 1-based line number, hence the +1 and -1; a missing key leaves the
            // unmapped 0-based index.
            line = ((Integer)lh.get(new Integer(line + 1))).intValue() - 1;
	  }
	  catch (Exception e) {
          }
	}
      }
    }
    catch (Exception e) {
      log("getLineNoForPos", e);
    }
    return line;
  }

  public int getStartForPos(int pos) {
    String line = "";
    int offs = 0, offs2 = 0;
    try {
      Element root = doc.getDefaultRootElement();
      int line1 = root.getElementIndex(pos);
      Element lineInfo = root.getElement(line1);
      offs = lineInfo.getStartOffset();
    }
    catch (Exception e) {
      log("getStartForPos", e);
    }
    return offs;
  }

  public int getEndForPos(int pos) {
    String line = "";
    int offs = 0, offs2 = 0;
    try {
      Element root = doc.getDefaultRootElement();
      int line1 = root.getElementIndex(pos);
      Element lineInfo = root.getElement(line1);
      offs2 = lineInfo.getEndOffset();
    }
    catch (Exception e) {
      log("getEndForPos", e);
    }
    return offs2;
  }

  public String getLineForPos(int pos) {
    String line = "";
    int offs = 0, offs2 = 0;
    try {
      Element root = doc.getDefaultRootElement();
      int line1 = root.getElementIndex(pos);
      Element lineInfo = root.getElement(line1);
      offs = lineInfo.getStartOffset();
      offs2 = lineInfo.getEndOffset();
      // The returned text includes the line's trailing newline.
      line = doc.getText(offs, offs2 - offs);
    }
    catch (Exception e) {
      log("getLineForPos", e);
    }
    return line;
  }

  public String getNextLineForPos(int pos) {
    String line = "";
    int offs = 0, offs2 = 0;
    try {
      Element root = doc.getDefaultRootElement();
      int numLines = root.getElementCount();
      int line1 = root.getElementIndex(pos);
      if (line1 + 1 >= numLines) return "";
      Element lineInfo = root.getElement(line1 + 1);
      offs = lineInfo.getStartOffset();
      offs2 = lineInfo.getEndOffset();
      line = doc.getText(offs, offs2 - offs);
    }
    catch (Exception e) {
      log("getNextLineForPos", e);
    }
    return line;
  }

  public String getNextNextLineForPos(int pos) {
    String line = "";
    int offs = 0, offs2 = 0;
    try {
      Element root = doc.getDefaultRootElement();
      int numLines = root.getElementCount();
      int line1 = root.getElementIndex(pos);
      if (line1 + 1 >= numLines) return "";
      // Returns "" unless at least two lines follow pos.
      if (line1 + 2 >= numLines) return "";
      Element lineInfo = root.getElement(line1 + 2);
      offs = lineInfo.getStartOffset();
      offs2 = lineInfo.getEndOffset();
      line = doc.getText(offs, offs2 - offs);
    }
    catch (Exception e) {
      log("getNextNextLineForPos", e);
    }
    return line;
  }

  public String getPrevLineForPos(int pos) {
    String line = "";
    int offs = 0, offs2 = 0;
    try {
      Element root = doc.getDefaultRootElement();
      int numLines = root.getElementCount();
      int line1 = root.getElementIndex(pos);
      if (line1 - 1 < 0) return "";
      Element lineInfo = root.getElement(line1 - 1);
      offs = lineInfo.getStartOffset();
      offs2 = lineInfo.getEndOffset();
      line = doc.getText(offs, offs2 - offs);
    }
    catch (Exception e) {
      log("getPrevLineForPos", e);
    }
    return line;
  }

  public int getTotalNumLines() {
    try {
      Element root = doc.getDefaultRootElement();
      int num = root.getElementCount();
      return num;
    }
    catch (Exception e) {
      log("getTotalNumLines", e);
    }
    return 0;
  }
  public String getLine(StringBuffer buf, int line) {
    try {
    Element root = doc.getDefaultRootElement();
    Element lineInfo = root.getElement(line);
    int offs = lineInfo.getStartOffset();
    int offs2 = lineInfo.getEndOffset();
    // Offsets come from doc but are cut from buf, so buf must hold the same text; otherwise "" is
    // returned.
    String m = new String(buf.toString().substring(offs, offs2));
    return m;
    }
    catch (Exception e) {
      log("getLine", e);
    }
    return "";
  }
  public void foldAll() {
    try {
      if (getEditorFilename().toString().endsWith(".java") ||
          getEditorFilename().toString().endsWith("trace.txt")) {
        fromfoldall = true;
        FA(doc.getText(0, doc.getLength()));
      }
    }
    catch (Exception e) {
      System.out.println("ex5fa " + e);
    }
    // Reset outside the try, so it is cleared even when FA fails.
    fromfoldall = false;
  }

  public void setTxt(String txt, boolean rollup) {
    toad = true;

    if (!getEditorFilename().toString().endsWith(".txt")) {
      try {
        StringBuffer body = new StringBuffer("");
        // For every file but .txt, carriage returns become spaces and each line is trimmed,
        // dropping all indentation; returning delimiters keeps blank lines as bare "\n".
        txt = txt.replace('\r', ' ');
        String lin = "";
        StringTokenizer stk = new StringTokenizer(txt, "\n", true);
        while (stk.hasMoreTokens()) {
          String line = stk.nextToken();
          if (line.equals("\n")) {
            body.append("\n");
          }
          else {
            line = line.trim();
            body.append(line);
          }
        }
        txt = body.toString();
      }
      catch (Exception e) {
      }
    }
    else if (getEditorFilename().toString().endsWith("trace.txt")) {
      // trace.txt ends in ".txt", so it reaches here and is shown read-only.
      ed.setEditable(false);
    }

    boolean nsavestate = needToSave;
    try {
      if (!getEditorFilename().toString().endsWith("trace.txt")) {
        try {
          StringTokenizer stk = new StringTokenizer(txt, " \t\n\r.;{}()[]<>*-+\\/=!\"'|&:?,", false);
          while (stk.hasMoreTokens()) {
            String tok = stk.nextToken();
            tok = tok.trim();
            // Words longer than two characters are collected once each; the list is not cleared
            // between loads.
            if (tok.length() > 2) {
              if (!words.contains(tok))
                words.addElement(tok);
            }
          }
        }
        catch (Exception e) {
        }
      }
    }
    catch (Exception ex9b) {
    }
    boolean rollup0 = rollup;
    try {
      // A positive ide.logic turns rollup off for this load, though trace.txt turns it back on
      // below under useROLL.
      if (ide.logic > 0) rollup0 = false;
      updating = true;
      noUndo = true;
      String txt0 = txt;
      // A null text loads as an empty document.
      if (txt == null) {
	txt = "";
      }
      int pos = getCaretPosition();
      setCaretPosition(0);
      wis = true;
      isn = true;
      ce = true;
      try {
	doc.remove(0, doc.getLength());
      }
      catch (Exception e) {
      }
      // Exact name match, unlike the endsWith tests elsewhere.
      if (getEditorFilename().toString().equals("trace.txt")) {
	String mn = "";
	String prevline = "";
	StringTokenizer stk = new StringTokenizer(txt, "\n", false);
	while (stk.hasMoreTokens()) {
	  String line = stk.nextToken();
          if (!ide.verbose) {
            int lma = line.indexOf(".swing.");
            if (lma > 0) {
	      // Without verbose, a Swing line is cut at the first "[" after "::" and after "* Param",
	      // dropping the bracketed values.
	      int swingInfo = line.indexOf("::");
	      if (lma > 0 && swingInfo >= 0) {
		int swingInfoEnd = line.indexOf("[", swingInfo);
		if (swingInfoEnd > 0) {
		  line = line.substring(0, swingInfoEnd);
		}
	      }
              int param = line.indexOf("* Param");
              if (lma > 0 && param >= 0) {
	        int paramEnd = line.indexOf("[", param);
                if (paramEnd > 0) {
	          line = line.substring(0, paramEnd);
	        }
	      }
  	    }
          }
          else {
	    int lma = line.indexOf(".swing.");
	    if (lma > 0) {
	      int swingInfo = line.indexOf("::");
	      if (lma > 0 && swingInfo >= 0) {
		// With verbose the bracketed values stay and each comma gets a following space, so "[a,b]"
		// becomes "[a, b]".
		swingInfo = line.indexOf("[", swingInfo);
		int swingInfo2 = line.indexOf("]", swingInfo);
	        if (swingInfo > 0 && swingInfo2 > 0) {
		String bit1 = line.substring(0, swingInfo + 0);
                String bit2 = TJIUtils.replaceWith(line.substring(swingInfo, swingInfo2), ",", ", ");
		String bit3 = line.substring(swingInfo2, line.length());
		line = bit1 + bit2 + bit3;
 		}
	      }
              int param = line.indexOf("* Param");
              if (lma > 0 && param >= 0) {
	        int paramStart = line.indexOf("[", param);
                int paramEnd = line.indexOf("]", paramStart);
                if (paramStart > 0 && paramEnd > 0) {
	          String bit1 = line.substring(0, paramStart + 0);
                  String bit2 = TJIUtils.replaceWith(line.substring(paramStart, paramEnd), ",", ", ");
		  String bit3 = line.substring(paramEnd, line.length());
		  line = bit1 + bit2 + bit3;
	        }
	      }
  	    }
	  }

          if (!ide.verbose) {
            // The same rules apply to AWT lines.
            int lma = line.indexOf(".awt.");
            if (lma > 0) {
	      int awtInfo = line.indexOf("::");
	      if (lma > 0 && awtInfo >= 0) {
	        int awtInfoEnd = line.indexOf("[", awtInfo);
		if (awtInfoEnd > 0) {
		  line = line.substring(0, awtInfoEnd);
		}
	      }
              int param = line.indexOf("* Param");
              if (lma > 0 && param >= 0) {
	        int paramEnd = line.indexOf("[", param);
                if (paramEnd > 0) {
	          line = line.substring(0, paramEnd);
	        }
	      }
	    }
          }
          else {
	     int lma = line.indexOf(".awt.");
             if (lma > 0) {
	       int awtInfo = line.indexOf("::");
	       if (lma > 0 && awtInfo >= 0) {
	         awtInfo = line.indexOf("[", awtInfo);
		 int awtInfo2 = line.indexOf("]", awtInfo);
	         if (awtInfo > 0 && awtInfo2 > 0) {
		  String bit1 = line.substring(0, awtInfo + 0);
                  String bit2 = TJIUtils.replaceWith(line.substring(awtInfo, awtInfo2), ",", ", ");
		  String bit3 = line.substring(awtInfo2, line.length());
		  line = bit1 + bit2 + bit3;
	         }
	       }

               int param = line.indexOf("* Param");
               if (lma > 0 && param >= 0) {
	         int paramStart = line.indexOf("[", param);
                 int paramEnd = line.indexOf("]", paramStart);
                 if (paramStart > 0 && paramEnd > 0) {
	           String bit1 = line.substring(0, paramStart + 0);
                   String bit2 = TJIUtils.replaceWith(line.substring(paramStart, paramEnd), ",", ", ");
		   String bit3 = line.substring(paramEnd, line.length());
		   line = bit1 + bit2 + bit3;
	         }
	       }
            }
	  }
	  // A blank line separates a new STARTING section from a preceding END OF line.
	  if (line.indexOf("STARTING") >= 0 && prevline.indexOf("END OF") >= 0) {
	    mn = mn + "\n" + line + "\n";
	  }
	  else {
	    mn = mn + line + "\n";
	  }
	  prevline = line;
	}
	// "<[" always starts a line and "]>" always ends one.
	mn = TJIUtils.replaceWith(mn, "<[", "\n<[");
	mn = TJIUtils.replaceWith(mn, "]>", "]>\n");
	// indent each trace line by its call depth
	int count = 0;
	String mn2 = "";
	stk = new StringTokenizer(mn, "\n", true);
	while (stk.hasMoreTokens()) {
	  String line = stk.nextToken();
	  String trimmed = line.trim();
          // END and RETURN lower the depth before the line is indented, STARTING raises it after,
          // never below 0: "STARTING a", "STARTING b", "END b" get zero, one and one tab.
          if (trimmed.startsWith("END")) {
	    count--;
            if (count < 0) count = 0;
          }
	  if (trimmed.startsWith("RETURN")) {
            count--;
            if (count < 0) count = 0;
          }
          if (!line.equals("\n")) {
	    for (int i = 0; i < count; i++)
	      line = "\t" + line;
          }
	  if (trimmed.startsWith("STARTING")) count++;
	  mn2 += line;
	}
	txt = mn2;
      }
      // Whatever the input, even empty, the text ends with these padding lines.
      String bod = txt.trim() + "\n\n\t\t\t\t\t\t\t\t\t\t\n\n";
      wis = true;
      SimpleAttributeSet sas = null;
      // Plain attributes apply when syntax is off or fileType is 2 or more; the same test selects
      // simpleFormat2 below.
      if (!ide.syntax || fileType >= 2)
	sas = Attributes.getDefault();
      doc.insertString(0, bod, sas);
      ed.validate();
      ed.revalidate();

      wis = true;
      isn = true;
      ce = true;

      if (getEditorFilename().toString().endsWith(".java")) {
        formatTabs(bod, ide.useROLL);
        parse(bod);
      }

      String fn2 = getEditorFilename().toString().toLowerCase();
      if (fn2.endsWith(".html") || fn2.endsWith(".htm") ||
	  fn2.endsWith(".jsp") || fn2.endsWith(".xml")) {
	formatJSP();
      }

	if (getEditorFilename().toString().endsWith(".java") ||
            getEditorFilename().toString().endsWith("trace.txt")) {
          if (getEditorFilename().toString().endsWith("trace.txt")) {
            // trace.txt folds whenever useROLL is on, whatever rollup was passed.
            if (ide.useROLL) rollup0 = true;
          }
	  if (rollup0) {
	    FA(bod);
          }
        }
	if (!ide.syntax || fileType >= 2)
	  simpleFormat2();
    }
    catch (Exception e) {
      log("setTxt", e);
    }
    if (getEditorFilename().toString().endsWith(".java")) {
      // Outside the try, so a .java file is rejigged and reparsed even when loading threw.
      rejig();
      try {
        parse(doc.getText(0, doc.getLength()));
      }
      catch (Exception e) {
      }
      try {
        ide.updateBMNs();
      }
      catch (Exception e) {
      }
    }
    if (noUndo) {
      try {
        noUndo = false;
        // Undo history is reset so the load itself cannot be undone.
        resetUndo();
      }
      catch (Exception undoe) {}
    }
    try {
      updating = false;
      noUndo = false;
      if (!inRollup)
        setNeedToSave(nsavestate);
    }
    catch (Exception e) {
    }
    if (getEditorFilename().toString().equals("trace.txt")) {
      markLinks();
    }
    // A freshly loaded text always ends up unmodified, whatever state was saved above.
    this.needToSave = false;
    setNeedToSave(false);
  }

  public void setupDoc() {

    try {
        // Each call registers this editor again on the pane's current document.
        ed.getDocument().addDocumentListener(this);
    }
    catch (Exception e) {
    }
  }
  public void repaint() {
    try {
      ed.repaint();
      if (clone != null)
        clone.repaint();
    }
    catch (Exception e) {
      log("ed repaint", e);
    }
  }

}
