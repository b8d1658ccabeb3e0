import java.awt.Color;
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
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.SimpleAttributeSet;

/**
 * Listens to the pane, its document, caret, keys, mouse motion, focus and actions, and keeps the
 * search, line and link highlights drawn over the KTextPane ed and its JavaDocument doc.
 */
public class Editor implements ChangeListener, DocumentListener, CaretListener, KeyListener, MouseMotionListener, FocusListener,
        ActionListener {
    /**
     * Characters just before and after the word found by currentWord3; both are reset to '!' on
     * every call and stay '!' when no word is found.
     */
    char charBefore = '!', charAfter = '!';

    int fc = 0;

    private int dwn = 1;

    public JavaDocument doc = null;

    public Ide ide;

    public KTextPane ed;

    public boolean useSPLIT = false;

    SimpleAttributeSet set;

    private Object highlight = null;

    /**
     * The one line or statement highlight; every method that sets it removes the previous one
     * first, so at most one exists at a time.
     */
    public Object z_highlight = null;

    Color zcolor = new Color(255, 252, 170);

    int fileType = 0;

    KHighlighter highlighter;

    Highlighter chighlighter;

    public KTextPane clone = null;

    public Hashtable lh2 = new Hashtable();

    int cse = 0;
    /**
     * Tags of the current search matches in document order, as added by findText5; csearchHLs
     * holds the matching tags in the split clone's highlighter.
     */
    Vector searchHLs = new Vector(), csearchHLs = new Vector();

    /**
     * Index into searchHLs of the match marked by cHL; findText5 sets it to -1, so the first
     * nextSHL lands on match 0.
     */
    int cSHL = 0;

    Object cHL = null;

    SUP ulpainter = new SUP(Color.cyan);

    DefaultHighlighter.DefaultHighlightPainter ulpainter2 = new DefaultHighlighter.DefaultHighlightPainter(new Color(190, 250, 190));

    SUP ulpainter3 = new SUP(new Color(90, 85, 255));

    SUP ulpainter2e = new SUP(new Color(245, 20, 20));

    PP pp;

    /**
     * Highlights zero-based line i in zcolor and moves the caret to its start; an i outside the
     * document is ignored.
     */
    public void hilightLine(int i) {
        try {
            Element root = doc.getDefaultRootElement();
            if (i >= 0 && i < root.getElementCount()) {
                Element e = root.getElement(i);
                // The end excludes the line's newline.
                int start = e.getStartOffset(), end = e.getEndOffset() - 1;
                String text = doc.getText(start, end - start);
                int loc = text.indexOf("¬");
                // A '¬' marker cuts the highlight short, but only when it is not in the first
                // column.
                if (loc > 0) {
                    end = start + loc;
                }
                if (start > 0) {
                    ed.setCaretPosition(start);

                } else {
                    ed.setCaretPosition(0);
                }
                if (z_highlight != null) {
                    highlighter.removeHighlight(z_highlight);
                    z_highlight = null;
                }
                z_highlight = highlighter.addHighlight(start, end, new DefaultHighlighter.DefaultHighlightPainter(zcolor));
                repaint();
                System.out.println("hll " + zcolor);
            }
        } catch (Exception e) {
            log("hilightLine A", e);
        }
    }

    /**
     * Like hilightLine, but with rolling on, i is mapped through lh2 first; ok picks the
     * ulpainter2e painter, otherwise ulpainter2 is used only with syntax on.
     */
    public void hilightLineX(int i, boolean ok) {
        try {
            int start, end;
            if (ide.syntax && ide.useROLL) {
                makeVisible(i + 1);
                try {
                    // lh2 maps 1-based line numbers to 1-based lines, e.g. 11 -> 4 turns i = 10
                    // into 3; with no entry the lookup throws and i stays as given.
                    i = ((Integer) lh2.get(new Integer(i + 1))).intValue() - 1;
                } catch (Exception e) {
                }
            }
            Element root = doc.getDefaultRootElement();
            if (i >= 0 && i < root.getElementCount()) {
                Element e = root.getElement(i);
                start = e.getStartOffset();
                end = e.getEndOffset() - 1;
                String text = doc.getText(start, end - start);
                char[] chars = text.toCharArray();
                int loc = text.indexOf("¬");
                if (loc > 0) {
                    end = start + loc;
                }
                if (start > 0) {
                    ed.setCaretPosition(start);

                } else {
                    ed.setCaretPosition(0);
                }
                // skip leading tabs so the highlight starts at the code
                for (int ii = 0; start < end && chars[ii] == '\t'; start++, ii++) {
                }
                if (z_highlight != null) {
                    highlighter.removeHighlight(z_highlight);
                    z_highlight = null;
                }
                if (ok) {
                    z_highlight = highlighter.addHighlight(start, end, ulpainter2e);
                } else {
                    if (ide.syntax) {
                        z_highlight = highlighter.addHighlight(start, end, ulpainter2);
                    }
                }
            }
        } catch (Exception e) {
            log("hilightLine X", e);
        }
    }

    /**
     * Highlights the document offsets occ to largs, replacing z_highlight; nothing is drawn with
     * syntax off.
     */
    public void hilightLine(int i, int occ, int largs) {
        try {
            if (z_highlight != null) {
                highlighter.removeHighlight(z_highlight);
                z_highlight = null;
            }
            if (ide.syntax) {
                z_highlight = highlighter.addHighlight(occ, largs, ulpainter2);
            }
        } catch (Exception e) {
            log("hilightLine B", e);
        }
    }

    /**
     * Only collapses the selection to the caret; highlighter tags are left alone.
     */
    public void removeHighlight() {

        try {
            ed.select(ed.getCaretPosition(), ed.getCaretPosition());
        } catch (Exception e) {
            log("removeHighlight", e);
        }
    }

    private void selectText(int start, int end) {
        try {
            ed.select(start, end);
        } catch (Exception e) {
            log("selectText", e);
        }
    }

    public void insertText(String str) {
        try {
            SimpleAttributeSet set = null;
            if (!ide.syntax || fileType >= 2) {
                set = Attributes.getDefault();
            }
            doc.insertString(ed.getSelectionStart(), str, set);
        } catch (Exception e) {
            log("insertText C", e);
        }
    }

    public void setUpDown(int i) {
        dwn = i;
    }

    public void removeAllHLs() {
        try {
            pi();
        } catch (Exception e) {
        }
    }

    /**
     * Removes from the main pane only highlights drawn with ulpainter (search matches), so
     * z_highlight and cHL survive, then empties both tag lists and clears the clone's highlighter
     * entirely.
     */
    public void removeSHLs() {
        Object h;

        try {
            Highlighter.Highlight[] l = highlighter.getHighlights();
            for (int k = 0, len = l.length; k < len; k++) {

                h = l[k];
                if (((Highlighter.Highlight) h).getPainter().equals(ulpainter)) {
                    highlighter.removeHighlight(h);

                }
            }
            try {
                searchHLs.removeAllElements();
                csearchHLs.removeAllElements();
            } catch (Exception e3) {
            }
            chighlighter.removeAllHighlights();

        } catch (Exception ee) {
        }

    }

    /**
     * Underlines each "file.java:N" reference between its nearest enclosing brackets, e.g. "at
     * A.b(A.java:12)" underlines "A.java:12".
     */
    void markLinks() {

        try {
            String TEXT = getAll();
            int z = 0;
            while (z >= 0) {

                // Searching from z + 1 skips a match at offset 0, and the loop ends once indexOf
                // returns -1.
                z = TEXT.indexOf(".java:", z + 1);
                if (z > 0) {

                    int b1 = TEXT.lastIndexOf("[", z);
                    int b2 = TEXT.indexOf("]", z);
                    int b3 = TEXT.lastIndexOf("(", z);
                    int b4 = TEXT.indexOf(")", z);
                    // Take whichever opening bracket, '[' or '(', is closer to the match.
                    if (b3 > b1)
                        b1 = b3;
                    if (b4 > 0) {
                        // Likewise take the closer closing bracket, falling back to ')' when there
                        // is no ']'.
                        if (b4 < b2 || b2 < 0)
                            b2 = b4;
                    }
                    if (b1 > 0 && b2 > b1 && z > 0) {
                        highlighter.addHighlight(b1 + 1, b2, ulpainter3);
                    }
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Highlights every match, records its line in pp.lines and counts it in fc; with altCaret the
     * caret goes after the first match. The range is the selection when "in selection" is checked
     * and something is selected, otherwise the whole text, cut at the caret for up or down. start
     * is the range's document offset and is added to every match index. An unexpected exception
     * returns true.
     */
    public boolean findText5(String text1, boolean wh, boolean altCaret) {
        try {

            boolean foundit = false;
            String MTEXT = "";
            cSHL = -1;
            int start = ed.getSelectionStart(), end = ed.getSelectionEnd();

            if (end < start) {
                int temp = start;
                start = end;
                end = temp;
            }
            boolean all = false;
            if (ide.inSelectionCB.isSelected()) {
                MTEXT = getSelectedText();
                if (MTEXT == null)
                    MTEXT = "";
                if (MTEXT.length() == 0) {
                    MTEXT = getAll();
                    start = 0;
                    all = true;
                }
            } else {
                MTEXT = getAll();
                start = 0;
                all = true;
            }

            if (all) {

                if (ide.downRB.isSelected()) {

                    int e2 = getCaretPosition();
                    MTEXT = MTEXT.substring(e2, MTEXT.length());
                    start = e2;
                }
                if (ide.upRB.isSelected()) {
                    MTEXT = MTEXT.substring(0, getCaretPosition());
                }
            }

            if (!ide.caseCB.isSelected()) {
                text1 = text1.toLowerCase();
                MTEXT = MTEXT.toLowerCase();
            }

            int z = 0, b1 = 0, b2 = 0, il = text1.length();
            foundit = false;
            int bx = 0;

            removeSHLs();
            fc = 0;
            try {
                pp.lines.removeAllElements();
            } catch (Exception e) {
            }

            if (!ide.wholeCB.isSelected()) {
                z = 0;
                int attempts = 0;
                // The cap bounds the number of matches highlighted; with an empty text1 the index
                // never advances, so the cap alone ends the loop.
                while (z >= 0 && attempts < 10000) {
                    attempts++;
                    z = MTEXT.indexOf(text1, z);

                    if (z >= 0) {
                        b1 = z;
                        b2 = b1 + 0;
                        try {
                            // bx is the end of the first match, relative to start.
                            if (!foundit)
                                bx = b1 + il;
                            foundit = true;
                            try {
                                int a5 = getLineNoForPos(start + b1);
                                pp.lines.addElement(new Integer(a5));
                                pp.repaint();
                            } catch (Exception e) {
                            }
                            fc++;
                            Object hl = highlighter.addHighlight(start + b1, start + b1 + il, ulpainter);
                            searchHLs.addElement(hl);
                            if (useSPLIT && chighlighter != null) {
                                Object chl = chighlighter.addHighlight(start + b1, start + b1 + il, ulpainter);
                                csearchHLs.addElement(chl);
                            }
                            ed.repaint();
                        } catch (Exception e2555) {
                        }
                        // Skipping the whole pattern means overlapping hits are not counted: "aa"
                        // in "aaaa" gives 2.
                        z += text1.length();
                    }
                }
                if (foundit && altCaret) {

                    ed.setCaretPosition(start + bx);
                    // cSHL is -1 here, so this marks match 0 as current; a single match gets no
                    // current-match mark.
                    if (fc > 1)
                        nextSHL();

                }
                return foundit;

            } else {
                // Delimiters come back as tokens, so b2 is the running end offset of each token
                // and a match is always a whole token: in "a=foo;" the token "foo" ends at b2 = 5
                // and 2..5 is highlighted.
                StringTokenizer st = new StringTokenizer(MTEXT, "!:.\n¬" + '	' + "=; ,+-(){}<>&|*^%\"'/\\",
                        true);
                while (st.hasMoreTokens()) {
                    String s = st.nextToken();
                    b2 += s.length();

                    if (s.equals(text1)) {

                        try {
                            if (!foundit) {
                                bx = b2;
                            }
                            foundit = true;
                            fc++;
                            // Unrolls a rolled section holding the match before it is highlighted.
                            maybeUnroll(start + b2);
                            try {
                                pp.lines.addElement(new Integer(getLineNoForPos(start + b2)));
                                pp.repaint();
                            } catch (Exception e) {
                            }
                            Object hl = highlighter
                                    .addHighlight(start + b2 - s.length(), start + b2, ulpainter);
                            searchHLs.addElement(hl);
                            if (useSPLIT && chighlighter != null) {
                                Object chl = chighlighter.addHighlight(start + b2 - s.length(), start + b2, ulpainter);
                                csearchHLs.addElement(chl);

                            }
                            ed.repaint();

                        } catch (Exception e2) {
                        }
                    }
                }
            }

            // Reached only by the whole-word branch; the other branch returns above.
            if (foundit) {
                if (altCaret) {
                    ed.setCaretPosition(start + bx);
                    if (fc > 1)
                        nextSHL();
                }

                ed.repaint();

            }

            return foundit;

        } catch (Exception e) {
            log("findText5", e);
        }
        return true;
    }

    /**
     * Steps to the next match without wrapping, moves cHL onto it, shows "k / fc" and puts the
     * caret after it.
     */
    public void nextSHL() {
        try {

            boolean altHl = false;
            int startAt = 0;

            if (cHL != null)
                altHl = true;
            if (cSHL < fc - 1) {
                cSHL++;
                if (cSHL < fc) {
                    if (cHL != null)
                        highlighter.removeHighlight(cHL);
                    Highlighter.Highlight h = (Highlighter.Highlight) searchHLs.elementAt(cSHL);
                    cHL = highlighter.addHighlight(h.getStartOffset(), h.getEndOffset(), ulpainter2);
                    h = (Highlighter.Highlight) cHL;
                    ide.srlab.setText(new Integer(cSHL + 1).toString() + " / "
                            + new Integer(fc).toString());
                    ed.setCaretPosition(h.getEndOffset());

                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Steps back one match and stops at the first.
     */
    public void prevSHL() {
        try {

            if (cSHL > 0) {
                cSHL--;
                if (cSHL < fc) {
                    if (cHL != null)
                        highlighter.removeHighlight(cHL);
                    Highlighter.Highlight h = (Highlighter.Highlight) searchHLs.elementAt(cSHL);
                    cHL = highlighter.addHighlight(h.getStartOffset(), h.getEndOffset(), ulpainter2);
                    h = (Highlighter.Highlight) cHL;
                    ide.srlab.setText(new Integer(cSHL + 1).toString() + " / "
                            + new Integer(fc).toString());
                    ed.setCaretPosition(h.getEndOffset());
                }

            }

        } catch (Exception e2) {
        }
    }

    public boolean findText(String text) {
        try {
            return findText(text, getAll(), 0);
        } catch (Exception e) {
            log("findText", e);
        }
        return false;
    }

    /**
     * Highlights from the start of the caret's line up to, not including, the next ';' at or after
     * caret - 1.
     */
    public void extendHL3() {
        try {

            int start = getCaretPosition();
            int end = start;
            String text = getCurrentText();
            int g = text.lastIndexOf("\n", start + 1);
            if (g >= 0) {
                start = g + 1;
            }
            g = text.indexOf(";", end - 1);
            if (g >= 0) {
                end = g;
            }
            hilightLine(0, start, end);

        } catch (Exception e) {
            log("extendHL3", e);
        }
    }

    /**
     * Highlights from the caret through the next ')' found from caret - 1, inclusive.
     */
    public void extendHL4() {
        try {

            int start = getCaretPosition();
            int end = start;
            String text = getCurrentText();
            int g = text.indexOf(")", start - 1);
            if (g >= 0) {
                end = g + 1;
            }
            hilightLine(0, start, end);

        } catch (Exception e) {
            log("extendHL4", e);
        }
    }

    /**
     * Highlights from the caret up to, but not including, the character just before the next '{';
     * nothing happens when no '{' follows.
     */
    public void extendHLZ() {
        try {

            int start = getCaretPosition();
            int end = start;
            String text = getCurrentText();
            int g = text.indexOf("{", start);
            if (g >= 0) {
                end = g;
                hilightLine(0, start, end - 1);

            }

        } catch (Exception e) {
            log("extendHL4", e);
        }
    }

    /**
     * Highlights from the start of the caret's paragraph up to the next '{' found from caret - 1.
     */
    public void extendHL5() {
        try {
            int start = getCaretPosition();
            int end = start;
            start = doc.getParagraphElement(start).getStartOffset();
            String text = getCurrentText();
            int g = text.indexOf("{", end - 1);
            if (g >= 0) {
                end = g;
            }
            hilightLine(0, start, end);
        } catch (Exception e) {
            log("extendHL5", e);
        }
    }

    /**
     * Draws z_highlight in zcolor from the caret to the next ';', only when that ';' lies after
     * the caret; unlike the others this ignores ide.syntax.
     */
    public void extendHL6() {
        try {
            int start = getCaretPosition();
            int end = start;
            String text = getCurrentText();
            int g = text.indexOf(";", end - 1);
            if (g >= 0) {
                end = g;
            }
            if (end > start) {
                if (z_highlight != null) {
                    highlighter.removeHighlight(z_highlight);
                    z_highlight = null;
                }
                try {
                    z_highlight = highlighter.addHighlight(start, end, new DefaultHighlighter.DefaultHighlightPainter(
                            zcolor));
                } catch (Exception e6) {
                }
            }

        } catch (Exception e) {
            log("extendHL6", e);
        }
    }

    /**
     * Finds text in TEXT, where ui is TEXT's offset in the document; caret offsets are shifted by
     * ui only on forward searches.
     */
    public boolean findText(String text, String TEXT, int ui) {

        try {

            boolean foundit = false;
            String SEPARATORS = "!:." + '\n' + '\r' + '¬' + '	' + "=; ,+-(){}<>&|*^%\"'/\\";
            String MTEXT = TEXT;

            if (!ide.caseCB.isSelected()) {
                MTEXT = MTEXT.toLowerCase();
                text = text.toLowerCase();
            }

            int z = -2;
            int attempts = 0;
            // z == -2 means the last hit was rejected; the caret move below makes the next pass
            // start past it, and the cap bounds the retries.
            while (z == -2 && attempts < 10000) {
                attempts++;
                if (ide.allRB.isSelected() || ide.downRB.isSelected()) {
                    z = MTEXT.indexOf(text, ed.getCaretPosition() - ui);
                } else {
                    z = MTEXT.lastIndexOf(text, ed.getCaretPosition());
                }

                char ichar = '.';
                int i = '.';
                if (z >= 0) {
                    if (ide.upRB.isSelected()) {
                        ed.setCaretPosition(z - 1);

                    } else {
                        ed.setCaretPosition(z + 1);

                    }
                    if (z > 0) {
                        ichar = MTEXT.charAt(z - 1);
                    }
                    char ichar2 = MTEXT.charAt(z + text.length());
                    char[] chars = new char[1];
                    chars[0] = ichar;
                    char[] chars2 = new char[1];
                    chars2[0] = ichar2;
                    String chars1 = new String(chars), chars3 = new String(chars2);
                    if (ide.wholeCB.isSelected()) {
                        if (SEPARATORS.indexOf(chars1) >= 0) {
                            z = -2;
                        }
                        if (SEPARATORS.indexOf(chars3) >= 0) {
                            z = -2;
                        }
                    }
                }
            }

            if (z != -1) {
                int line = getStartForPos(ui + z + 0);
                maybeUnroll(ui + z);
                int nusoff = z + text.length();
                setCaretPosition(ui + nusoff);
                makeCaretVisible(ui + nusoff);
                // Visibility is requested again after ide.scrollUp() so the caret ends up in view
                // after that scroll.
                ide.scrollUp();
                makeCaretVisible(ui + nusoff);
                hilightLine(line, ui + z, ui + nusoff);
                setCaretPosition(ui + nusoff);
            }
            ed.requestFocus();
            if (z != -1) {
                foundit = true;
            }
            if (foundit)
                return true;
            else
                return false;

        } catch (Exception e) {
            System.out.println("exce " + e);
            log("ed findText()", e);
            return false;
        }
    }

    /**
     * Accepts "anchor~target": finds anchor in the text, then target from there, e.g.
     * "Inner~run(". Without '~' (or with it at index 0) the whole string is both anchor and
     * target. An anchor that is not found gives 0, which findText3 treats as "from the first
     * declaration".
     */
    public boolean findText2(String text) {

        String s = "";
        int CURSOR = 0;

        try {
            int z = text.indexOf("~");
            if (z > 0) {
                s = text.substring(0, z);
                text = text.substring(z + 1, text.length());
            } else {
                s = text;
            }

            if (s.length() > 0) {
                z = getCurrentText().indexOf(s);
                if (z < 0) {
                    z = 0;
                }
                CURSOR = z;
            }
        } catch (Exception e) {
            log("ed findText2()", e);
        }

        return findText3(text, CURSOR);

    }

    /**
     * Searches from CURSOR, or, when CURSOR is 0, from the first "class " or else "interface ".
     */
    public boolean findText3(String text, int CURSOR) {
        try {
            String offset = getCurrentText();
            int z = -2;

            int at = CURSOR;
            if (at == 0) {
                at = offset.indexOf("class ");
                if (at < 0) {
                    at = offset.indexOf("interface ");
                }
                if (at < 0) {
                    at = 0;
                }
            }
            z = offset.indexOf(text, at);
            if (z >= 0) {
                setCaretPosition(getStartForPos(z + 1));
            } else {
                // On a miss, retries with the name up to and including '(', so "foo(int)" still
                // finds "foo(String s)".
                int p = text.indexOf("(");
                if (p > 0) {
                    z = offset.indexOf(text.substring(0, p + 1), at);
                    if (z >= 0) {
                        setCaretPosition(getStartForPos(z + 1));
                    }

                }
            }

            ed.requestFocus();
            if (z >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            log("ed findText3()", e);
        }
        return false;
    }

    /**
     * Calls rollup just past start when start's paragraph holds the '¬' roll marker; any failure
     * is ignored.
     */
    public void maybeUnroll(int start) {
        try {
            Element e2 = doc.getParagraphElement(start);
            int start2 = e2.getStartOffset(), end2 = e2.getEndOffset();
            String txt = doc.getText(start2, end2 - start2);
            String n2 = "" + '¬';

            // a '¬' in the paragraph marks a rolled-up section
            if (txt.indexOf(n2) >= 0) {
                int loc = start + 1;
                rollup(loc);

            }

        } catch (Exception e) {
        }
    }

    public String getText() {
        String result = "";
        try {
            return getCurrentText();
        } catch (Exception e) {
            log("ed getText()", e);
        }
        return result;
    }

    /**
     * j is a length, not an end offset; a bad range gives "".
     */
    public String getText(int i, int j) {
        String result = "";

        try {
            return doc.getText(i, j);
        } catch (Exception e) {
        }
        return result;
    }

    public String getCurrentText() {
        String result = "";
        try {
            return ed.getDocument().getText(0, ed.getDocument().getLength());
        } catch (Exception e) {
            log("ed getCurrentText()", e);
        }
        return "";
    }

    public String currentWord() {
        return currentWord3(0);
    }

    public String currentWord2() {
        return currentWord3(1);
    }

    /**
     * Returns the word at the caret, or at the clone's caret when cse is 1. Setting 0 treats '.'
     * as a break; setting 1 keeps dotted names but cuts them at the first '.' unless '(' follows.
     * In "list.size()" with the caret in "size", 0 gives "size" and 1 gives "list.size".
     */
    public String currentWord3(int setting) {
        try {

            String wordBreaks = "(), 	" + '\n' + "{};=<>+-*/!&|?[]:\\\"'";
            if (setting == 0)
                wordBreaks = "." + wordBreaks;
            String sourceString = getText(), sourceString2 = "";

            int sourceLength = 0;
            StringBuffer sourceBuffer = new StringBuffer(sourceString);
            sourceLength = sourceBuffer.length();
            if (sourceLength == 0) {
                return "";
            }
            int z = -1, end = 0;
            char c = '!';
            int startAt = 0;
            if (clone != null && cse == 1) {
                startAt = clone.getCaretPosition();

            } else {
                startAt = ed.getCaretPosition();
            }
            if (startAt < 0) {
                return "";
            }

            if (sourceBuffer.charAt(startAt) != '\n' && sourceBuffer.charAt(startAt) != ' ') {
                startAt++;
            }

            if (startAt > 0) {
                c = sourceBuffer.charAt(startAt - 1);
                switch (c) {
                // After a ']', the scan restarts at the matching '[', so the name in front of an
                // index is taken.
                case ']':
                    int z2 = sourceBuffer.lastIndexOf("[", startAt);
                    if (z2 > 0) {
                        startAt = z2;

                    }

                }
                if (wordBreaks.indexOf(c) >= 0) {
                    startAt--;
                    c = sourceBuffer.charAt(startAt - 1);
                }

            }

            if (startAt > 0) {
                startAt--;
                end = startAt;
                while (startAt > 0 && wordBreaks.indexOf(sourceBuffer.charAt(startAt)) < 0) {
                    startAt--;
                }
            } else {
                startAt = -1;
            }
            if (startAt == 0 && wordBreaks.indexOf(sourceBuffer.charAt(0)) < 0) {
                startAt = -1;
            }

            while (end < sourceBuffer.length() - 2 && wordBreaks.indexOf(sourceBuffer.charAt(end)) < 0) {
                end++;
            }

            sourceString2 = "";
            charBefore = '!';
            charAfter = '!';
            // A word is taken only when at least one character lies between the breaks.
            if ((end > startAt + 1) && (startAt + 1 < sourceBuffer.length() - 0)) {
                String sourceString3 = sourceBuffer.toString();
                sourceString2 = sourceString3.substring(startAt + 1, end + 0);
                charBefore = sourceString3.charAt(startAt);
                charAfter = sourceString3.charAt(end);

            }

            z = sourceString2.indexOf('.');

            // A dot at index 0 is kept; only a later dot cuts the word.
            if (z > 0 && charAfter != '(')
                sourceString2 = sourceString2.substring(0, z);
            return sourceString2.trim();

        } catch (Exception ee) {
        }
        return "";
    }

    public String getCurrentWord() {
        return currentWord();
    }

}
