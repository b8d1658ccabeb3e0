import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.Position;

// Caret tracking, line and method lookups, identifier and bracket highlighting, and document
// edit handling of the editor.
public class Editor implements ChangeListener, DocumentListener, CaretListener, KeyListener, MouseMotionListener,
        FocusListener, ActionListener {

    Position lspos, lepos;
    private int totalNoLines = 0, lineNo = 0, kp = 0;

    public boolean needToSave = false;
    boolean edchanged = false;

    public JavaDocument doc = null;

    public boolean changed = true;
    public boolean changed2 = false;
    public boolean nformat = true;
    public Ide ide;
    private IdeToolBar butts;
    public KTextPane ed;
    private ClassTab classTab;

    boolean ce = false;
    public boolean isn = false;

    boolean dirty = false;
    private Object highlight = null, highlight2 = null;
    private Object chighlight = null, chighlight2 = null;
    int fileType = 0;
    KHighlighter highlighter;
    Highlighter chighlighter;
    /**
     * Runs in parallel with the document text; 'c' marks a character in a comment.
     */
    public StringBuffer colbuf = new StringBuffer(8192);

    Vector nodes = new Vector();
    public KTextPane clone = null;
    /**
     * Maps visual line numbers to real ones (Integer to Integer) while rollup is on.
     */
    public Hashtable lh = new Hashtable();
    boolean firstFold = false;
    boolean inRollup = false;
    Color pink = new Color(255, 190, 190);
    boolean curly = false;

    /**
     * 1 means caret lookups use the clone instead of ed.
     */
    int cse = 0;
    public boolean nkp = true;
    public boolean nkp2 = true;
    public boolean nkp3 = true;

    boolean nochange = false, noedits = false;
    javax.swing.Timer noti = new javax.swing.Timer(1500, this);

    /**
     * Tags of the identifier highlights, kept so the next caret update can remove them.
     */
    Vector imhv = new Vector();
    SUP ulpainter8 = new SUP(new Color(28, 235, 28));
    /**
     * Line of the last caret update; -1 makes the first update call pi().
     */
    int lcl = -1;

    PP pp;
    public String currentWord5() {
        try {
            String delims = ".()," + " \t\n{};=<>+-*/!&|?[]:\\\"'";
            char charAt;
            StringBuffer sb = new StringBuffer(getText());

            if (sb.length() == 0)
                return "";
            int firstPos = -1;
            int lastPos = 0;
            int pos = 0;
            if (clone != null && (cse == 1))
                pos = clone.getCaretPosition();
            else
                pos = ed.getCaretPosition();
            if (pos < 0)
                return "";

            // A caret right after "obj." or "obj " steps back, so the word before the dot or space
            // is returned.
            if (pos > 0 && sb.charAt(pos - 1) == '.') {
                pos--;
            }
            if (pos > 0 && sb.charAt(pos - 1) == ' ') {
                pos--;
            }
            if (pos > 0) {
                charAt = sb.charAt(pos - 1);
                while (pos > 0 && (charAt == ' ' || charAt == '\n' || charAt == '\t')) {
                    pos--;
                    charAt = sb.charAt(pos - 1);
                }
            }

            if (pos > sb.length() - 1)
                pos = sb.length() - 1;
            // If a separator is just before pos, pos moves past it, unless that would reach the
            // last character.
            if (pos > 0 && (sb.charAt(pos - 1) == ' ' || sb.charAt(pos - 1) == '=' || sb.charAt(pos - 1) == '('
                    || sb.charAt(pos - 1) == ';' || sb.charAt(pos - 1) == ',' || sb.charAt(pos - 1) == '.')
                    && pos < sb.length() - 1)
                pos++;
            if (pos > 0) {
                lastPos = pos;
                pos--;
                charAt = sb.charAt(pos);
                while (pos > 0 && (delims.indexOf(charAt) < 0)) {
                    pos--;
                    charAt = sb.charAt(pos);
                }
            } else
                pos = -1;
            // If the scan stopped at 0 on a non-delimiter, the word starts at 0, so firstPos
            // becomes 0. Example: "a = foo;" with the caret at 7 gives firstPos 4, lastPos 7 and
            // "foo".
            if (pos == 0) {
                char c = sb.charAt(0);
                if (delims.indexOf(c) < 0)
                    pos = -1;
            }
            firstPos = pos + 1;
            String word = "";
            if (lastPos > firstPos && ((firstPos < sb.length() - 0)))
                word = new String(sb.toString().substring(firstPos, lastPos + 0));
            word = word.trim();
            return word;
        } catch (Exception fe) {
            return "";
        }
    }

    public int getLineNo() {
        try {
            quickLineNo();
            if (ide.syntax && ide.useROLL) {
                try {
                    // With rollup on, lh maps the visual line to the real one. When it has no
                    // entry, the cast fails and the visual line is kept.
                    lineNo = ((Integer) lh.get(new Integer(lineNo))).intValue();
                } catch (Exception fw) {
                }
            }
            return lineNo;
        } catch (Exception e) {
            log("getLineNo", e);
            return 0;
        }
    }

    public int getVisualLineNo() {
        try {
            quickLineNo();
            return lineNo;
        } catch (Exception e) {
            log("getVisualLineNo", e);
            return 0;
        }
    }

    public int getTotalNoLines() {
        return totalNoLines;
    }

    public void quickLineNo() {
        try {
            if (doc != null) {
                Element root = doc.getDefaultRootElement();
                if (root != null) {
                    // With cse == 1 the clone's caret is used instead of ed's. Line numbers are
                    // 1-based.
                    if (clone != null && (cse == 1))
                        lineNo = 1 + root.getElementIndex(clone.getCaretPosition());
                    else
                        lineNo = 1 + root.getElementIndex(ed.getCaretPosition());
                    totalNoLines = root.getElementCount();
                }
            }
        } catch (Exception e) {
            log("quickLineNo", e);
        }
    }

    public int getSelectionStart() {
        // -1 means ed could not be asked.
        int ss = -1;
        try {
            ss = ed.getSelectionStart();
        } catch (Exception e) {
        }
        return ss;
    }

    public int getSelectionEnd() {
        int se = -1;
        try {
            se = ed.getSelectionEnd();
        } catch (Exception e) {
        }
        return se;
    }

    public void stateChanged(ChangeEvent e) {
        try {
            if (ed != null && butts != null) {
                // With cse == 1, a selection in the clone also enables the CC actions.
                if (clone != null && (cse == 1) && (clone.getSelectionStart() != clone.getSelectionEnd()))
                    butts.enableCC(true);
                else if ((ed.getSelectionStart() != ed.getSelectionEnd()))
                    butts.enableCC(true);
                else
                    butts.enableCC(false);
            }
        } catch (Exception ee) {
            log("edit stateChanged()", ee);
        }
    }

    public void setNeedFormat(boolean e) {
        nformat = e;
    }

    public void resetNeedFormat() {
        nformat = false;
    }

    public boolean needFormat() {
        return nformat;
    }

    public void resetChanged() {
        changed = false;
    }

    public boolean isChanged() {
        boolean b = true;
        try {
            // This read also clears the flag, so each change is reported once.
            b = changed;
            resetChanged();
        } catch (Exception e) {
        }
        return b;
    }

    public boolean isChanged2() {
        boolean b = changed2;
        changed2 = false;
        return b;
    }

    public void setNeedToSave(boolean nts) {
        // Edits made while rolling up or unrolling must not mark the file as needing a save.
        if (inRollup)
            return;
        needToSave = nts;
    }

    public boolean needToSave() {
        return needToSave;
    }

    public void doCut() {
        try {
            resetDoingCC2();
            ide.resetTimers();
            // ce is set both before and after the cut, so it is true when this returns even if the
            // cut cleared it.
            ce = true;
            ide.cutp();
            ce = true;
        } catch (Exception dd) {
            log("doCut", dd);
        }
    }

    public void doPaste() {
        try {
            resetDoingCC2();
            ide.resetTimers();
            ce = true;
            ide.pastep();
            ce = true;
            isn = true;
        } catch (Exception dd) {
            log("doPaste", dd);
        }
    }

    public void autoImport(String t) {
        try {
            if (!getEditorFilename().toString().endsWith(".java"))
                return;
            // Only names starting with an uppercase letter are taken as class names. Any lookup or
            // load failure ends silently in the Throwable catch.
            String c = t.substring(0, 1);
            String upps = c.toUpperCase();
            if (c.equals(upps)) {
                String fullName = "hjk";
                if (ide.guru != null)
                    fullName = ide.guru.getFullName(t);
                if (fullName.startsWith("java.lang"))
                    return;
                Class cc = Class.forName(fullName);
                String cn = cc.toString();
                // Class.toString puts "class " or "interface " in front of the name; that prefix
                // is cut off to leave the qualified name.
                if (cn.startsWith("class "))
                    cn = cn.substring(6, cn.length()).trim();
                if (cn.startsWith("interface "))
                    cn = cn.substring(10, cn.length()).trim();
                int lp = cn.lastIndexOf(".");
                // Only classes in java* packages are imported, as a wildcard, e.g.
                // java.util.Vector gives "import java.util.*;\n".
                if (lp > 0 && cn.startsWith("java")) {
                    String frag = "import " + cn.substring(0, lp + 1) + "*;\n";
                    String content = doc.getText(0, doc.getLength());

                    // frag minus "import " and its newline, e.g. "java.util.*;". If that text
                    // appears anywhere in the file, nothing is added.
                    if (content.indexOf(frag.substring(7, frag.length()).trim()) < 0) {
                        // the package is not in this file yet; scan for an import outside comments
                        int lastImp = content.indexOf("import ");
                        int jj = 0;
                        boolean x = false;
                        // colbuf runs parallel to the document, so an 'c' at the match means the
                        // "import " lies in a comment. At most six matches are tried before the
                        // last one is used anyway.
                        while (jj < 6 && !x && lastImp >= 0) {
                            jj++;
                            if (colbuf.charAt(lastImp) == 'c') {
                                lastImp = content.indexOf("import ", lastImp + 1);
                            } else
                                x = true;
                        }
                        if (lastImp >= 0) {
                            doc.insertString(lastImp, "import " + frag.substring(7, frag.length()), null);
                        } else {
                            // try for package line
                            int pack = content.indexOf("package ");
                            if (pack >= 0) {
                                int packe = content.indexOf(";", pack) + 1;
                                // frag's own newline is dropped here because two newlines go
                                // before the import, straight after the package semicolon.
                                doc.insertString(packe, "\n\nimport " + frag.substring(7, frag.length() - 1), null);
                            } else {
                                // try class
                                int ci = content.indexOf("class ");
                                if (ci >= 0) {
                                    // The import goes at the start of the line holding "class ".
                                    // With no newline before it, lastIndexOf gives -1 and the
                                    // insert lands at 0.
                                    int cibol = content.lastIndexOf("\n", ci);
                                    doc.insertString(cibol + 1, "import " + frag.substring(7, frag.length()) + "\n",
                                            null);
                                } else {
                                    // try interface
                                    int ii = content.indexOf("interface ");
                                    if (ii >= 0) {
                                        int iibol = content.lastIndexOf("\n", ii);
                                        doc.insertString(iibol + 1, "import " + frag.substring(7, frag.length()) + "\n",
                                                null);
                                    } else
                                        doc.insertString(0, "import " + frag.substring(7, frag.length()) + "\n", null);
                                }
                            }
                        }
                        Ide.nsb.setText("Added: " + frag);
                    }
                }
            }
        } catch (Throwable fff) {
        }
    }

    public void removeUpdate(DocumentEvent e) {
        try {
            edchanged = true;
            dirty = true;
            // Edits during rollup are neither sent nor counted, and nochange suppresses the save
            // and change flags.
            if (!inRollup) {
                ide.sendEdit();
                if (!nochange) {
                    nkp = true;
                    nkp2 = true;
                    nkp3 = true;
                    setNeedToSave(true);
                    changed = true;
                    changed2 = true;
                }
            }
            // While the find tab (index 4) is shown with sinRB1 selected, the search runs again on
            // every edit.
            if (ide.tabPane2.getSelectedIndex() == 4 && ide.sinRB1.isSelected()) {
                String findLine = ide.fipTF.getEditor().getItem().toString();
                if (findLine.length() > 0)
                    findText5(findLine, true, false);
            }
            try {
                Highlighter.Highlight[] hl = highlighter.getHighlights();
                if (hl != null && hl.length > 0) {
                    for (int h = 0; h < hl.length; h++) {
                        try {
                            // Highlights using other painters fail the SUP cast. Each is caught on
                            // its own, so the loop goes on.
                            SUP xh = (SUP) hl[h].getPainter();
                            if (xh.col.equals(Color.black) || xh.col.equals(Color.white)) {
                                highlighter.removeHighlight(hl[h]);
                            }
                        } catch (Exception hlh) {
                        }
                    }
                }
            } catch (Throwable tt) {
            }
            pi();
        } catch (Exception r) {
        }
    }

    public void changedUpdate(DocumentEvent e) {
        try {
            // Attribute changes do not set edchanged or the nkp flags, unlike inserts and
            // removals.
            dirty = true;
            if (!inRollup) {
                ide.sendEdit();
                if (!nochange) {
                    setNeedToSave(true);
                    changed = true;
                    changed2 = true;
                }
            }
            try {
                Highlighter.Highlight[] hl = highlighter.getHighlights();
                if (hl != null && hl.length > 0) {
                    for (int h = 0; h < hl.length; h++) {
                        try {
                            SUP xh = (SUP) hl[h].getPainter();
                            if (xh.col.equals(Color.black) || xh.col.equals(Color.white)) {
                                highlighter.removeHighlight(hl[h]);
                            }
                        } catch (Exception hlh) {
                        }
                    }
                }
            } catch (Throwable tt) {
            }
            pi();
        } catch (Exception r) {
        }
    }

    public void insertUpdate(DocumentEvent e) {
        try {
            edchanged = true;
            dirty = true;
            if (!inRollup) {
                ide.sendEdit();
                if (!nochange) {
                    nkp = true;
                    nkp2 = true;
                    nkp3 = true;
                    setNeedToSave(true);
                    changed = true;
                    changed2 = true;
                }
            }
            try {
                Highlighter.Highlight[] hl = highlighter.getHighlights();
                if (hl != null && hl.length > 0) {
                    for (int h = 0; h < hl.length; h++) {
                        try {
                            SUP xh = (SUP) hl[h].getPainter();
                            if (xh.col.equals(Color.black) || xh.col.equals(Color.white)) {
                                highlighter.removeHighlight(hl[h]);
                            }
                        } catch (Exception hlh) {
                        }
                    }
                }
            } catch (Throwable rr) {
            }
            if (ide.tabPane2.getSelectedIndex() == 4 && ide.sinRB1.isSelected()) {
                String findLine = ide.fipTF.getEditor().getItem().toString();
                if (findLine.length() > 0)
                    findText5(findLine, true, false);
            }
            pi();
        } catch (Exception r) {
        }
    }

    public boolean getDirty() {
        return dirty;
    }

    public void mouseDragged(MouseEvent mme) {
    }

    public void mouseMoved(MouseEvent mme) {
        // Mouse movement resets the IDE idle counters.
        ide.idle = false;
        ide.qTog = 0;
        ide.nkp3c = 0;
    }

    private Integer GI(int i) {
        try {
            return (new Integer(i));
        } catch (Exception e) {
            return (new Integer(0));
        }
    }

    public void removeTempHLs() {
        try {
            Highlighter.Highlight[] hl = highlighter.getHighlights();
            if (hl != null && hl.length > 0) {
                for (int h = 0; h < hl.length; h++) {
                    try {
                        SUP xh = (SUP) hl[h].getPainter();
                        if (xh.col.equals(Color.black) || xh.col.equals(Color.white)) {
                            highlighter.removeHighlight(hl[h]);
                        }
                    } catch (Exception mht) {
                    }
                }
            }
        } catch (Exception mh) {
        }
    }

    public void caretUpdate(CaretEvent e) {
        try {
            requestFocus();
        } catch (Throwable rr) {
        }
        try {
            // For files other than fileType 0, only focus is requested; no highlighting is done.
            if (fileType != 0)
                return;

            int dot = e.getDot();
            int pos = e.getMark();

            try {
                pp.repaint();
            } catch (Throwable eee) {
            }
            // While ide.logic is above 0, the method, identifier, rollup and bracket steps are
            // skipped.
            if (ide.logic > 0)
                return;
            try {
                ((CellPainter3) classTab.mt.getCellRenderer()).cm = getMethForPos(dot);
                classTab.mt.repaint();
            } catch (Exception jj) {
            }

            try {
                // The identifier highlights from the last caret update are removed before new ones
                // are added.
                for (int x = 0; x < imhv.size(); x++) {
                    Object o = imhv.elementAt(x);
                    highlighter.removeHighlight(o);
                }
                imhv.removeAllElements();
                if (dot == pos) {
                    int ms = getMStartForPos(dot);
                    int me = getMEndForPos(dot);
                    String method = ed.getDocument().getText(ms, me - ms);

                    int offset = ms;
                    String stt = currentWord();
                    // Only words starting with a lowercase letter and not in this keyword list are
                    // marked. An empty word makes charAt(0) throw, and the catch below then skips
                    // the marking.
                    if (stt.charAt(0) != stt.toUpperCase().charAt(0) && !stt.equals("new")
                            && !stt.equals("public") && !stt.equals("private") && !stt.equals("protected")
                            && !stt.equals("void") && !stt.equals("float") && !stt.equals("int") && !stt.equals("boolean")
                            && !stt.equals("char") && !stt.equals("true") && !stt.equals("false") && !stt.equals("if")
                            && !stt.equals("this") && !stt.equals("null") && !stt.equals("else")) {
                        Vector starts = new Vector();
                        Vector ends = new Vector();
                        StringTokenizer st = new StringTokenizer(method, "!:.\n\r¬\t=; ,+-(){}<>&|*^%\"'/\\", true);
                        while (st.hasMoreTokens()) {
                            // Because the tokenizer returns delimiters as tokens too, every piece
                            // of the method text adds to offset, so offset stays the document
                            // position of the current token. Example: method text "x=x+1" starting
                            // at 100 with the word x gives ranges 100-101 and 102-103.
                            String tok = st.nextToken();
                            if (tok.equals(stt)) {
                                starts.addElement(new Integer(offset));
                                ends.addElement(new Integer(offset + tok.length()));
                            }
                            offset = offset + tok.length();
                        }
                        // A single hit is the word under the caret itself, so nothing is marked
                        // unless the word occurs at least twice in the method.
                        if (starts.size() > 1) {
                            for (int x = 0; x < starts.size(); x++) {
                                int start = (new Integer(starts.elementAt(x).toString())).intValue();
                                int end = (new Integer(ends.elementAt(x).toString())).intValue();
                                Object o = highlighter.addHighlight(start, end, ulpainter8);
                                imhv.addElement(o);
                            }
                        }
                    }
                }
            } catch (Exception der) {
            }

            Element root = ed.getDocument().getDefaultRootElement();
            int line = root.getElementIndex(dot);
            Element ele = root.getElement(line);
            int startPos = ele.getStartOffset();
            int endPos = ele.getEndOffset();
            if (ide.syntax && ide.useROLL) {
                Integer lini = GI(line + 1);
                // nodes holds 1-based line numbers of rolled-up lines. On such a line the caret
                // may not go past the marker, which is the first "¬" or " [...]", whichever comes
                // earlier.
                if (nodes.contains(lini)) {
                    String slin = doc.getText(startPos, endPos - startPos);
                    int li = slin.indexOf("¬");
                    int lli = slin.indexOf(" [...]");
                    if (lli > 0 && lli < li)
                        li = lli;
                    if (li >= 0) {
                        int last = startPos + li;
                        if (dot > last) {
                            noedits = true;
                            int lp = startPos + li;
                            // When the last key was 'X', the caret goes to the line end rather
                            // than back to the marker.
                            if (kp == (int) 'X')
                                lp = endPos;
                            ed.setCaretPosition(lp);
                            dot = lp;
                            if (clone != null) {
                                clone.setCaretPosition(lp);
                            }
                            // noedits stays set until the noti timer fires, 1500 ms later, with
                            // this class as its listener.
                            noti.start();
                        }
                    }
                }
            }
            // These Positions follow the line bounds as the text is edited.
            lspos = ed.getDocument().createPosition(startPos);
            lepos = ed.getDocument().createPosition(endPos);
            // pi() runs only when the caret moves to another line, not on every move within a
            // line.
            if (lcl != line)
                pi();
            lcl = line;
            try {
                if (highlight != null)
                    highlighter.removeHighlight(highlight);
                if (highlight2 != null)
                    highlighter.removeHighlight(highlight2);
                if (chighlighter != null && chighlight != null)
                    chighlighter.removeHighlight(chighlight);
                if (chighlighter != null && chighlight2 != null)
                    chighlighter.removeHighlight(chighlight2);

            } catch (Exception uhh) {
            }
            try {
                ed.getDocument();
                int start = -1;
                String before = "";
                String after = "";
                try {
                    if (dot > 0)
                        before = ed.getDocument().getText(dot - 1, 1);
                    after = ed.getDocument().getText(dot, 1);
                } catch (Exception e3) {
                }
                String c = "}])";
                String c2 = "{[(";
                if (c.indexOf(before) >= 0)
                    start = dot - 1;
                // An opening bracket after the caret wins over a closing bracket before it, so
                // with ")(" the "(" is matched.
                if (c2.indexOf(after) >= 0)
                    start = dot;
                int end = -1;
                if (start >= 0) {
                    end = findMatchingBracket(ed.getDocument(), start);
                }
                if (end >= 0) {
                    Color col = Color.cyan;
                    if (ide.black)
                        col = Color.red;
                    // At offset 0 there is no character before the caret, so only the match is
                    // marked.
                    if (dot > 0) {
                        highlight = highlighter.addHighlight(start, start + 1,
                                new DefaultHighlighter.DefaultHighlightPainter(col));
                        if (chighlighter != null)
                            chighlight = chighlighter.addHighlight(start, start + 1,
                                    new DefaultHighlighter.DefaultHighlightPainter(col));
                    }
                    highlight2 = highlighter.addHighlight(end, end + 1,
                            new DefaultHighlighter.DefaultHighlightPainter(col));
                    if (chighlighter != null)
                        chighlight2 = chighlighter.addHighlight(end, end + 1,
                                new DefaultHighlighter.DefaultHighlightPainter(col));
                }
            } catch (Exception uhh) {
                System.out.println("ucaret " + uhh);
            }

        } catch (Exception uhh) {
            log("ed caretUpdate()", uhh);
            System.out.println("ucaret2 " + uhh);

        }
        // This runs after pending events, so temporary black and white highlights added while this
        // update was handled are cleared as well.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    removeTempHLs();
                    ed.repaint();
                } catch (Exception xw) {
                }
            }
        });
    }

    public int findMatchingBracket(Document doc, int offset) {
        try {
            int end = -1;
            char match;
            char c;

            if (doc.getLength() == 0)
                return end;
            c = doc.getText(offset, 1).charAt(0);

            // skip comments
            if (ide.useCOLBUF && (fileType < 2)) {
                try {
                    // A bracket inside a comment gets no match. Any colbuf read past its end is
                    // ignored, and matching then goes ahead.
                    if (!firstFold && colbuf.charAt(offset) == 'c')
                        return -1;
                } catch (Exception ss) {
                }
            }

            // Only (, ), {, }, [, ], < and > are matched; any other character gives -1. Square and
            // angle brackets leave curly as it was.
            switch (c) {
                case '}':
                    curly = true;
                    match = '{';
                    end = searchBackward(c, match, offset, doc);
                    break;
                case '{':
                    curly = true;
                    match = '}';
                    end = searchForward(c, match, offset, doc);
                    break;
                case ')':
                    curly = false;
                    match = '(';
                    end = searchBackward(c, match, offset, doc);
                    break;
                case '(':
                    curly = false;
                    match = ')';
                    end = searchForward(c, match, offset, doc);
                    break;
                case ']':
                    match = '[';
                    end = searchBackward(c, match, offset, doc);
                    break;
                case '[':
                    match = ']';
                    end = searchForward(c, match, offset, doc);
                    break;
                case '<':
                    match = '>';
                    end = searchForward(c, match, offset, doc);
                    break;
                case '>':
                    match = '<';
                    end = searchBackward(c, match, offset, doc);
                    break;
            }
            return end;

        } catch (Exception ddd) {
            return -1;
        }
    }

    private int searchForward(char start, char end, int offset, Document doc) throws BadLocationException {
        try {
            // The depth starts at 1 for the opening character at offset, and the result is a
            // document offset. Example: "(a(b))" from 0 goes to depth 2 at 2, then 1 at 4, then 0
            // at 5, so it returns 5.
            int startCount = 1;
            offset++;
            int len = doc.getLength() - offset;
            String test = doc.getText(offset, len);
            char charAt;
            for (int i = 0; i < len; i++) {
                charAt = test.charAt(i);
                // Characters that colbuf marks with 'c' are skipped. The skip is off when
                // firstFold is set, when useCOLBUF is off, or when fileType is 2 or more, which
                // matches findMatchingBracket.
                if (firstFold || !ide.useCOLBUF || ((colbuf.charAt(offset + i) != 'c') || (fileType >= 2))) {
                    if (charAt == start)
                        startCount++;
                    else if (charAt == end) {
                        startCount--;
                        if (startCount == 0)
                            return i + offset;
                    }
                }
            }
            return -1;
        } catch (Exception ds) {
            return -1;
        }
    }

}
