import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;


/**
 * Binds one text pane and its JavaDocument to the Ide. It handles error and wave highlights, undo
 * rollback, the package line, printing, and the keys that start code completion.
 */
public class Editor implements ChangeListener, DocumentListener,
        CaretListener, KeyListener, MouseMotionListener, FocusListener, ActionListener {




    String myStr = "";

    public Vector waves = new Vector();
    public Hashtable wh = new Hashtable();    // warnings indicators
    // the text document
    public JavaDocument doc = null;
    // the ide window
    public Ide ide;
    // the text pane
    public KTextPane ed;
    // java package name
    private String pack = "";
    private int caretPos = 0;
    /**
     * Offset at which the '.' or '(' that started completion was typed.
     */
    private int cci;
    public boolean doingCC = false;
    public boolean doingCC2 = false;
    /**
     * Completion prefix typed after cci.
     */
    String ccs = "";
    int ccLine;
    boolean ce = false;
    // turn off undo manager
    public boolean noUndo = false;
    SimpleAttributeSet set;
    public Object z_highlight = null;
    // error highlights
    Vector errorH = new Vector();
    Vector cerrorH = new Vector();
    Hashtable errorHH = new Hashtable();
    Object currentEH = null;
    Position currentEHi = null;
    // custom highlighter
    KHighlighter highlighter;
    Highlighter chighlighter;
    // column buffer
    public StringBuffer colbuf = new StringBuffer(8192);

    // the clone
    public KTextPane clone = null;

    // rollup line mapping
    public Hashtable lh = new Hashtable();

    DefaultHighlighter.DefaultHighlightPainter hierP = new DefaultHighlighter.DefaultHighlightPainter(oeColor);
    Ehlp ehlp;

    /**
     * Returns the offset of the last character of p's line, not counting the line end, or 0 if the
     * lookup fails.
     */
    private int getPosEnd (Position p) {
        int end = 0;
        try {
            Element root =  doc.getDefaultRootElement();
            int start = root.getElementIndex(p.getOffset());
            Element line = root.getElement(start);
            end = line.getEndOffset() - 1;
        } catch (Exception pe) {}
        return end;
    }

    // does nothing
    public void setErrorH (int ln, Color c) {
    }

    // clear all wavies
    public void clearWaves() {
        // Removes every entry of waves, including those added by addWavy2, and empties wh with it.
        try {
            for (int i=0; i < waves.size(); i++) {
                Object wo = waves.elementAt(i);
                highlighter.removeHighlight (wo);
            }
            waves.clear();
            wh.clear();
        } catch (Exception e) {
        }
    }

    // add a squiggly
    public void addWavy (long st, long nd, int ln) {
        try {
            // st and nd are cut to int offsets. wh maps a Position at st to the highlight, so the
            // key follows later edits.
            Object wo = highlighter.addHighlight ((int) st, (int) nd, ehlp);
            waves.addElement (wo);
            Position pos = doc.createPosition((int) st);
            wh.put(pos, wo);
        } catch (Exception e) {
        }
    }

    public void addWavy2 (int st, int nd) {
        try {
            // These go into waves only, not wh.
            Object wo = highlighter.addHighlight ((int) st, (int) nd, hierP);
            waves.addElement (wo);
        } catch (Exception e) {
        }
    }

    void makeCaretVisible (int caretPos) {
        try {
            // Offsets that cannot be mapped to the view are ignored.
            Rectangle r = ed.modelToView(caretPos);
            ed.scrollRectToVisible(r);
        } catch (Exception ex) {
        }
    }



    public void remErrorH () {
        try {
            for (int i=0; i< errorH.size(); i++) {
                Object value = errorH.elementAt (i);
                highlighter.removeHighlight(value);
                // cerrorH is index-parallel to errorH and holds the clone's copy of each error
                // highlight. It must be at least as long as errorH whenever chighlighter is set.
                if (chighlighter != null && cerrorH != null) {
                    Object cvalue = cerrorH.elementAt (i);
                    chighlighter.removeHighlight(cvalue);
                }
            }
            // Highlights kept in errorHH are removed too, so all collections end empty.
            Object[] errorVs = errorHH.values().toArray();
            for (int i=0; i< errorVs.length; i++) {
                Object value = errorVs[i];
                highlighter.removeHighlight(value);
            }
            errorH.removeAllElements();
            errorHH.clear();
            currentEH = null;
            currentEHi = null;
            if (cerrorH != null) cerrorH.removeAllElements();
        } catch (Exception e) {
            log("remErrorH", e);
        }
    }


    public void setContentType (String cType) {
        try {
            ed.setContentType (cType);
        } catch (Exception e) {
        }
    }

    public void resetUndo () {
        try {
            doc.reset();
        } catch (Exception pe) {}
    }

    public void undoAll() {
        try {
            ide.haltTimers();
            // Timers are halted and noUndo is set while undoAll runs, so the rollback itself is
            // not recorded.
            noUndo = true;
            doc.undoAll();
            noUndo = false;
            ide.resumeTimers();
        } catch (Exception pe) {
            log("undoAll", pe);
        }
    }

    public void URTo(boolean checkRollups) {
        try {
            ImageIcon image = ide.g("question-icon2.gif");
            String[] options = new String[2];
            options[0] = "  Ok  ";
            options[1] = "Cancel";

            Vector v2s = doc.ur.getVS();
            Vector v2g = doc.ur.getVG();
            Vector v2is = doc.ur.getVI();

            int x = doc.ur.getX();
            Vector choices = new Vector();
            boolean bb1;
            boolean bb2 = false;
            String unders = "";

            String is = "++   ";

            // Walks undo records 0 to x and joins a record onto the text in unders while the group
            // flag of the record before it (v2g at i-1) is false. A list row is written when a
            // group ends and at the last record. v2s and v2is are read up to index x, v2g up to
            // x-1.
            for (int i=0; i <= x; i++) {

                if (i > 0) bb2 = ((Boolean)v2g.elementAt (i-1)).booleanValue();
                if (bb2 == false && i != x) {
                    unders = unders + (String) v2s.elementAt (i);
                } else {
                    if (i == x) {
                        if (bb2 == true) {

                            String choice = unders;
                            choice = choice.replace ('\n', '^');
                            choice = choice.replace ('\t', ' ');
                            choice = choice.trim ();
                            if (choice.length() > 0) {
                                if (choice.length() > 50) {
                                    String c2 = choice.substring (0,50);
                                    choice = c2 + "  ...";
                                }
                                boolean bi1 = true;
                                if (i > 0) bi1 = ((Boolean)v2is.elementAt (i-1)).booleanValue();
                                String isc = "++   ";
                                // An entry whose v2is flag is false is marked "---", otherwise
                                // "++".
                                if (bi1 == false) isc = "---   ";
                                choices.insertElementAt (isc + choice, 0);
                            }

                            unders = "";
                            bb1 = ((Boolean)v2is.elementAt (i-0)).booleanValue();
                            is = "++   ";
                            if (bb1 == false) is = "---   ";
                        }
                        unders = unders + (String) v2s.elementAt (i);
                    }
                    // Row text has newlines shown as '^' and tabs as spaces, and is trimmed. Blank
                    // rows are skipped. A 60-character edit shows its first 50 characters plus "
                    // ...".
                    String choice = unders;
                    choice = choice.replace ('\n', '^');
                    choice = choice.replace ('\t', ' ');
                    choice = choice.trim ();
                    if (choice.length() > 0) {
                        if (choice.length() > 50) {
                            String c2 = choice.substring (0,50);
                            choice = c2 + "  ...";
                        }
                        // Rows go in at index 0, so the newest edit is first in the list.
                        choices.insertElementAt (is + choice, 0);
                    }
                    unders = (String) v2s.elementAt (i);
                }
                is = "++   ";
                bb2 = ((Boolean)v2is.elementAt (i+0)).booleanValue();
                if (bb2 == false) is = "---   ";
            }

            JList jlist = new JList (choices);
            JScrollPane jsp = new JScrollPane (jlist);

            Object[] message = new Object[2];
            message[0] = "Select edit to roll back before ...";
            message[1] = jsp;

            JOptionPane optionPane = new JOptionPane (message, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, image, options, options[0]);
            optionPane.setPreferredSize (new Dimension (400, 300));

            JDialog dialog = optionPane.createDialog (ide, " " + Ide.TIT );
            dialog.setLocation (175,175);
            // The dialog made by JOptionPane.createDialog is modal, so this blocks until it is
            // closed.
            dialog.setVisible (true);
            dialog.repaint ();

            if (optionPane.getValue().toString().equals(options[0])) {
                int sel = jlist.getSelectedIndex();
                if (sel >= 0) {
                    // Row n of the newest-first list takes n+1 undo calls, one for each row above
                    // it and one for itself.
                    for (int i=0; i <= sel; i++) {
                        doc.ur.undo ();
                    }
                }
            }

        } catch (Exception pe) {
            log("URTo", pe);
        }
    }

    public void gotoBM() {
    }

    public void remBMs() {
    }

    public boolean setBM3 (int n) {
        return false;
    }

    public void updateBMs () {

    }

    public void clearBM (int j) {

    }

    public void addBM2 (int ln) {

    }

    public void setCaretPos() {
        try {
            ed.setCaretPosition (caretPos);
        } catch (Exception e) {
            log ("setCaretPos", e);
        }
    }

    public void setPackage (String pname, boolean set) {
        this.pack = pname;
        try {
            // When set is false only the field changes and the text is left alone.
            if (!set) return;
            String txt = getAll().trim();
            int ix1 = txt.indexOf("package ");
            int iy1 = txt.indexOf("/*");
            int iy2 = txt.indexOf("*/");
            if (ix1 >= 0 && iy2 >= 0 && ix1 < iy2 && ix1 > iy1) {
                while (ix1 >= 0 && ix1 < iy2) {
                    ix1 = txt.indexOf ("package ", ix1 + 2);
                }
            }
            if (ix1 >= 0) {
                int ix2 = txt.indexOf(";", ix1);
                if (ix2 > 0) {
                    String s2 = txt.substring (0, ix1).trim();
                    String s3 = txt.substring (ix2 + 1, txt.length()).trim();
                    // A blank pack deletes the declaration instead of replacing it.
                    if (pack.trim().length() > 0) {
                        txt = s2 + "\n\npackage " + pack + ";\n\n" + s3;
                    } else {
                        txt = s2 + "\n\n" + s3;
                    }
                } else {
                    // With no ';' after the keyword nothing is removed. A new declaration goes
                    // after a leading block comment, or on top.
                    if (pack.trim().length() > 0) {
                        if (txt.trim().startsWith("/*")) {
                            int ix3 = txt.indexOf ("*/");
                            if (ix3 > 0) {
                                String s2 = txt.substring (0, ix3 + 2).trim();
                                String s3 = txt.substring (ix3 + 2, txt.length()).trim();
                                txt = s2 + "\n\npackage " + pack + ";\n\n" + s3;
                            } else {
                                txt = "package " + pack + ";\n\n" + txt;
                            }
                        } else {
                            txt = "package " + pack + ";\n\n" + txt;
                        }
                    }
                }
            } else {
                if (pack.trim().length() > 0) {
                    if (txt.trim().startsWith("/*")) {
                        int ix2 = txt.indexOf ("*/");
                        if (ix2 > 0) {
                            String s2 = txt.substring (0, ix2 + 2).trim();
                            String s3 = txt.substring (ix2 + 2, txt.length()).trim();
                            txt = s2 + "\n\npackage " + pack + ";\n\n" + s3;
                        } else {
                            txt = "package " + pack + ";\n\n" + txt;
                        }
                    } else {
                        txt = "package " + pack + ";\n\n" + txt;
                    }
                }
            }
            // The rewritten text is trimmed, the caret goes to 0 and the file is marked as
            // changed. An exception before setTxt leaves the text as it was.
            setTxt (txt, ide.useROLL);
            setCaretPosition (0);
            setNeedToSave(true);
        } catch (Exception ie) {
        }
    }

    public String getPackage () {
        return pack;
    }

    public void print() {
        try {
            Color bc = ed.getBackground ();
            // The pane prints on white, and its own background is put back afterwards.
            ed.setBackground (Color.white);
            ed.print ();
            ed.setBackground (bc);
        } catch (Exception pe2) {
        }
    }

    public void print2 (boolean printNumbers)  {
        Object dialogRef = null;
        try {
            final KTextPane p = new KTextPane (this);
            String txt = ed.getText();
            String msg = "";
            int lineCt = 0;
            int s2s = 0;

            if (printNumbers) {
                txt = getAll3(txt);
                }

            // StringTokenizer skips empty tokens, so blank lines are neither printed nor counted
            // in the numbering.
            StringTokenizer lines = new StringTokenizer (txt, "\n", false);
            while (lines.hasMoreTokens ()) {
                String oneLine = lines.nextToken();
                lineCt++;
                if (printNumbers) {
                    Integer ii = new Integer (lineCt);
                    String s2 = ii.toString();
                    msg = msg + s2 + "\t\t" + oneLine + "\n";
                } else {
                    int pos = oneLine.indexOf('\u00ac');
                    if (pos >= 0) {
                        oneLine = oneLine.substring (0, pos);
                    }
                    msg = msg + oneLine + "\n";
                }
            }

            p.setText (msg);

            p.setFont (new Font ("Dialog", 0, 10));
            p.setBackground (Color.white);
            p.setEditable (false);
            p.selectAll();
            SimpleAttributeSet tempSet = new SimpleAttributeSet ();

            TabStop[] tabs = new TabStop[12];
            // Twelve tab stops, 16 points apart, from 16 to 192.
            for (int loop=0; loop < 12; loop++) tabs[loop] = new TabStop((float)((loop+1)*16.0));
            TabSet tabSet = new TabSet (tabs);
            StyleConstants.setTabSet (tempSet, tabSet);

            StyleConstants.setFontFamily (tempSet, "Sans-serif");
            StyleConstants.setForeground (tempSet, Color.black);
            StyleConstants.setBackground (tempSet, Color.white);
            p.setCharacterAttributes (tempSet, true);
            p.setParagraphAttributes (tempSet, true);
            p.setCaretPosition (0);

            JDialog




                printDialog




                            = new JDialog (ide, " Printing ...", false);
            JPanel dpanel = (JPanel) printDialog.getContentPane();
            dpanel.setLayout (new BorderLayout ());
            JScrollPane s4 = new JScrollPane (p);
            dpanel.add ("Center", s4);
            printDialog.setSize (600, 500);
            printDialog.setLocation (50,50);
            printDialog.show ();

            // Printing is queued on the event thread, so it runs after this method returns. The
            // preview dialog is closed and disposed once print returns.
            SwingUtilities.invokeLater (
                new Runnable () {
                    public void run () {
                        try {
                            p.print();
                            if (printDialog != null) {
                                printDialog.hide();
                                printDialog.dispose();
                            }
                        } catch (Exception e2) {
                        }
                    }
                }
            );

        } catch (Exception pe) {
            log("print2", pe);
        }
    }


    public JavaDocument getDocument () {
        return doc;
    }

    public JavaDocument getDoc () {
        return doc;
    }

    public void complete (String compstring, int startLen) {
        ce = true;
        try {
            int caretPos = getCaretPosition();
            if (caretPos < 0) return;
            int caretPos2 = caretPos;
            int caret = caretPos;
            int caretPos3 = caretPos2;
            int tabs = 0;
            String letter = "\t";
            String line = "";
            // Counts the tabs right before the caret. Each later line of compstring gets the same
            // tabs, so the template keeps the caret's indentation.
            while (letter.equals ("\t") && caretPos > 0) {
                letter = doc.getText (caretPos - 1, 1);
                if (letter.equals ("\t")) {
                    caretPos--;
                    tabs++;
                }
            }
            int line2 = 0;
            boolean bk = true;
            if (compstring.indexOf("\n") < 0) {
                bk = false;
            }
            // With two tabs before the caret, compstring "if () {\n}" inserts "if () {\n\t\t}".
            // StringTokenizer drops empty lines and a trailing newline.
            StringTokenizer lines = new StringTokenizer (compstring, "\n", false);
            try {
                while (lines.hasMoreTokens ()) {
                    if (line2 > 0) {
                        for (int k=0; k<tabs; k++) {
                            line = line + "\t";
                            caretPos3++;
                        }
                    }
                    line2++;
                    String sl = lines.nextToken();
                    if (bk && lines.hasMoreTokens ()) sl = sl + "\n";
                    line = line + sl;
                    caretPos3 += sl.length();
                }
                doc.insertString (caret, line, set);
            } catch (Exception e4) {
            }
            int corr = 0;
            // For templates starting with "try ", the caret target moves on by the tab count.
            if (compstring.startsWith ("try ")) corr = tabs;
            if (caret + startLen + corr >= 0) {

                // When cse is 1 and a clone is present, the caret goes to the clone instead of ed.
                if (clone != null && cse == 1) {
                    clone.setCaretPosition (caret + startLen + corr);
                } else {
                    ed.setCaretPosition (caret + startLen + corr);
                }
            }

        } catch (Exception e) {
            log("ed complete()", e);
        }
        ce = true;
    }

    private boolean doMethodList (){
        try {
            return ide.doMethodList();
        } catch (Exception pe) {
            return false;
        }
    }

    private boolean doConstructorList () {
        try {
            return ide.doConstructorList();
        } catch (Exception pe) {
            return false;
        }
    }

    public void removeBit() {
        try {
            // remove the completion string from the cc area
            if (ccs.length() > 0) {
                try {
                    // Deletes the completion prefix typed after the character at cci.
                    doc.remove (cci + 1, ccs.length());
                } catch (Exception e) {
                    log("removeBit", e);
                }
            }
        } catch (Exception pe) {}
    }

    public void resetDoingCC() {
        doingCC = false;
        doingCC2 = false;
    }

    public void resetDoingCC2() {
        try {
            // The completion view and class tab are reset only when a completion was active.
            if (doingCC || doingCC2) {
                doingCC = false;
                doingCC2 = false;
                ide.updateCC ("");
                ide.returnToClassTab();
            }
        } catch (Exception e) {
            log("resetDoingCC2", e);
        }
    }

    private void bIns() {
        try {
            if (ide.completer == null) return;
            if (ide.logic > 0) return;
            if (getEditorFilename().toString().endsWith(".java") == false) return;
            // Expands a keyword template. The trimmed word is looked up in completer.v4, and v3
            // and v2 at the same index give the template and its caret offset.
            String kw = buff.toString().trim();
            if (kw.length() <= 0) return;
            int ti = ide.completer.v4.indexOf (kw);
            if (ti < 0) return;
            int y = ed.getCaretPosition();
            // No expansion when the caret is at a comment position, marked 'c' in colbuf.
            char c1 = colbuf.charAt(y);
            if (c1 == 'c') return; // comment
            String temps = ide.completer.v3.elementAt(ti).toString();
            // Both steps are queued on the event thread and run in order: first the word plus one
            // following character are removed, then the template is inserted. For example, "for"
            // ending at y 10 removes offsets 7 to 10 and puts the caret at 7. When myStr is "\n"
            // the range starts one earlier.
            SwingUtilities.invokeLater (
                new Runnable () {
                    public void run () {
                        try {
                            int s3 = 0;
                            if (myStr.equals ("\n")) s3 = 1;
                            doc.remove (y - 0 - kw.length() - s3, kw.length() + 1);
                            ed.setCaretPosition (y - s3 - kw.length());
                        } catch (Exception e2) {
                        }
                    }
                }
           );
            int tii = ((Integer) ide.completer.v2.elementAt (ti)).intValue();
            SwingUtilities.invokeLater (
                new Runnable () {
                    public void run () {
                        try {
                            ide.complete (temps, tii);
                        } catch (Exception e2) {
                        }
                    }
                }
            );
        } catch (Exception e) {}

    }


    /**
     * Word typed since the last delimiter, read by bIns.
     */
    StringBuffer buff = new StringBuffer (8192);
    /**
     * When 1 and clone is set, caret reads and moves go to clone instead of ed.
     */
    int cse = 0;

    public void keyTyped (KeyEvent e) {
        try {
            char c = e.getKeyChar();

            if (!doingCC) ccs = "";

            if (doingCC) {
                // update the cc editor window
                try {
                    String nk = "";
                    int s = -1;
                    int x;

                    if (clone != null && cse == 1) {
                        x = clone.getCaretPosition();
                    } else {
                        x = ed.getCaretPosition();
                    }

                    // For a backspace, x moves one forward unless the runtime version starts with
                    // "1.3", so that nk still ends with the character being erased before the next
                    // step drops it.
                    if (!ide.jver.startsWith("1.3")) {
                        if (c == '\b') x++;
                    }

                    // The prefix is read only when it is shorter than 24 characters. For example,
                    // cci 100 and x 105 give the 4 characters at 101 to 104.
                    if (x > cci + 1 && x - cci < 25) {
                        nk = doc.getText (cci + 1, x - cci - 1);
                    }

                    if (c == '\b') {
                        if (nk.length() > 0) {
                            nk = nk.substring (0, nk.length()-1);
                            String finalKey = doc.getText (x - 2, 1);
                            // Erasing back to the '.' restarts the method list with an empty
                            // prefix instead of ending completion.
                            if (nk.length() == 0 && finalKey.equals(".")) {
                                ccs = "";
                                ide.doMethodList2 (false);
                                doingCC = true;
                                return;
                        }
                            ccs = nk;
                        } else {
                            doingCC = false;
                            ide.updateCC("");
                            ide.tabPane2.setSelectedIndex (0);
                        }
                    }

                    if (doingCC) {
                        char[] cs = new char[1];
                        cs[0] = c;
                        String cs2 ="";
                        // Only characters with code 32 and up extend the prefix. The typed
                        // character is added here on top of the text read from the document.
                        if (c >= 32) cs2 = new String (cs);

                        String nk3 = nk + cs2;
                        int q = nk3.indexOf(".");
                        int r = nk3.indexOf(" ");
                        int q2 = nk3.indexOf("(");
                        int q3 = nk3.indexOf("\n");
                        // A '.', space, '(' or newline in the prefix ends completion.
                        if (q < 0 && r < 0 && q2 < 0  && q3 < 0) {
                            nk = nk3;
                            ccs = nk;
                            ide.updateCC (nk);
                        } else {
                            doingCC = false;
                            ide.updateCC ("");
                            ide.returnToClassTab();
                        }
                }
                } catch (Exception e2) {
                }
            }

            // Enter or space ends a word. Outside comments it may expand a keyword template, and
            // the word buffer starts over.
            if (c == '\n' || c == ' ') {
                char c1 = colbuf.charAt (getCaretPosition());
                if (c1 != 'c') bIns();
                buff.setLength (0);
            } else if (c == '\b') {
                if (buff.length() > 0) buff.deleteCharAt (buff.length() - 1);
            } else if (c == '\n' || c == '\t' || c == '.' || c == '!' ||
                c == '{' || c == '}' || c == '(' || c == ')' || c == '=' ||
                c == ';' || c == '<' || c == '>' || c == '+' || c == '-' ||
                c == '*' || c == '/' || c == '\\' || c == '[' || c == ']' ||
                c == '!' || c == '&' || c == '|' || c == '\'' || c == '"' ||
                c == ',') {
                buff.setLength (0);
            } else {
                // Backspace trims the buffer, delimiters clear it, and every other character is
                // added to it.
                buff.append (c);
            }

            // check for method completion ...
            if (ide.logic <= 0 && doingCC == false && c == '.' && getEditorFilename().toString().endsWith(".java")) {
                ccs = "";
                doingCC = true;
                if (clone != null && cse == 1) {
                    // cci is the caret offset when the '.' is typed. The prefix is read from cci +
                    // 1 onward.
                    cci = clone.getCaretPosition();
                    } else {
                    cci = ed.getCaretPosition();
                }

                Element root =  doc.getDefaultRootElement();
                ccLine = root.getElementIndex (cci);

                if (ide.syntax && ide.useROLL) {
                    try {
                        // lh keys and values are 1-based line numbers, hence the +1 and -1. A line
                        // without a mapping throws on unboxing and keeps the unmapped index.
                        ccLine = ((Integer) lh.get(new Integer(ccLine + 1))).intValue();
                        ccLine = ccLine - 1;
                    } catch (Exception ep) {}
                }

                doingCC = doMethodList();
            }

            // check for constructor completion ...
            if (ide.logic <= 0 && doingCC2 == false && c == '(' && getEditorFilename().toString().endsWith(".java")) {
                ccs = "";
                doingCC2 = true;
                if (clone != null && cse == 1) {
                    cci = clone.getCaretPosition();
                    } else {
                    cci = ed.getCaretPosition();
                }
                Element root =  doc.getDefaultRootElement();
                ccLine = root.getElementIndex (cci);

                Element elm = root.getElement(ccLine);
                int ls = elm.getStartOffset();
                int le = elm.getEndOffset();

                String line = doc.getText (ls, cci - ls).trim();

                String prod = "";

                // For "Foo f = new Bar", '=' is at 6 and the last space is at 11, which gives prod
                // "Bar" and line "new".
                int p = line.lastIndexOf ("=");
                int p2 = line.lastIndexOf (" ");
                if (p > 0 && p2 > p) {
                    prod = line.substring (p2, line.length()).trim();
                    line = line.substring (p + 1, p2).trim();
                    }

                // The constructor list opens only for "new" followed by a name whose first
                // character equals its upper-case form.
                if (line.equals("new") && prod.charAt(0) == prod.toUpperCase().charAt(0)) {

                    if (ide.syntax && ide.useROLL) {
                        try {
                            ccLine = ((Integer) lh.get(new Integer(ccLine + 1))).intValue();
                            ccLine = ccLine - 1;
                        } catch (Exception ep) {}
                    }

                    doingCC2 = doConstructorList();
                }
            }

        } catch (Exception ex) {
        }

    }

    public void clearZ () {
        try {
            if (z_highlight != null) highlighter.removeHighlight (z_highlight);
        } catch (Exception ex) {}
    }


}
