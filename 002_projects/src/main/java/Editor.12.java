import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import javax.swing.JTextPane;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;

public class Editor implements ChangeListener, DocumentListener, CaretListener, KeyListener,
        MouseMotionListener, FocusListener, ActionListener {
    boolean fortt = false;
    boolean inWC = false;
    boolean noAedits = false;
    private boolean ready = true;
    public JavaDocument doc = null;
    public Ide ide;
    public KTextPane ed;
    public boolean keyPressed = false;
    public boolean doingCC = false;
    boolean ce = false;
    public boolean noUndo = false;
    public boolean wis = false;
    public boolean isn = false;
    SimpleAttributeSet set;
    boolean inter = false;
    boolean inRollup = false;
    public boolean noPaint = false;
    boolean ctrl = false;
    StringBuffer buff = new StringBuffer(8192);
    Vector words = new Vector();
    public boolean nkp = true;
    public boolean nkp2 = true;
    public boolean nkp3 = true;
    Vector uf = new Vector();

    class JavaDocument extends DefaultStyledDocument {
        public boolean aUR = false;
        int dirr = 0;
        int dirrl = 0;

        public class UR {
            int x = -1;
            boolean ua = false;
            Vector vi; // true = insert, false = remove
            Vector vs;
            Vector vp; // position
            Vector vl; // length
            Vector vg; // group flag
            Vector vc;
            Vector vv;

            public UR() {
                try {
                    vi = new Vector();
                    vs = new Vector();
                    vp = new Vector();
                    vl = new Vector();
                    vg = new Vector();
                    vc = new Vector();
                    vv = new Vector();
                } catch (Exception e) {
                }
            }

            public int getX() {
                return x;
            }

            public Vector getVS() {
                return vs;
            }

            public Vector getVG() {
                return vg;
            }

            public Vector getVI() {
                return vi;
            }

            /**
             * x of -1 means nothing is left to undo.
             */
            public boolean canUndo() {
                try {
                    if (x < 0)
                        return false;
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            /**
             * Redo is possible only while entries lie beyond x.
             */
            public boolean canRedo() {
                try {
                    if (x >= vi.size() - 1)
                        return false;
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            /**
             * Clears the whole history and uf, and tells ide that neither action is available.
             */
            public void reset() {
                try {
                    x = -1;
                    ua = false;
                    vi.removeAllElements();
                    vs.removeAllElements();
                    vp.removeAllElements();
                    vl.removeAllElements();
                    vg.removeAllElements();
                    vc.removeAllElements();
                    vv.removeAllElements();
                    uf.removeAllElements();
                    ide.updateUR(false, false);
                } catch (Exception e) {
                    System.out.println("ex48" + e);
                }
            }

            /**
             * Records one change at index x+1 of the parallel vectors. Every vector grows by one,
             * so index i describes the same edit in each. Nothing is recorded when noUndo is set
             * or offset is negative.
             */
            public void addEdit(boolean insert, String text, int length, int offset) {
                try {
                    if (noUndo)
                        return;
                    if (offset < 0)
                        return;
                    // A new edit after undos drops the redo tail: entries past x are removed from
                    // every vector until each has x+1 elements.
                    while (x < vi.size() - 1 && vi.size() > 0) {
                        if (x < vi.size() - 1 && vi.size() > 0)
                            vi.removeElementAt(vi.size() - 1);
                        if (x < vs.size() - 1 && vs.size() > 0)
                            vs.removeElementAt(vs.size() - 1);
                        if (x < vp.size() - 1 && vp.size() > 0)
                            vp.removeElementAt(vp.size() - 1);
                        if (x < vl.size() - 1 && vl.size() > 0)
                            vl.removeElementAt(vl.size() - 1);
                        if (x < vg.size() - 1 && vg.size() > 0)
                            vg.removeElementAt(vg.size() - 1);
                        if (x < vc.size() - 1 && vc.size() > 0)
                            vc.removeElementAt(vc.size() - 1);
                        if (x < vv.size() - 1 && vv.size() > 0)
                            vv.removeElementAt(vv.size() - 1);
                    }
                    vi.addElement(new Boolean(insert));
                    vs.addElement(text);
                    vp.addElement(new Integer(offset));
                    vl.addElement(new Integer(length));
                    vv.addElement(new Boolean(fortt));
                    int caret = 0;
                    try {
                        ed.getCaretPosition();
                    } catch (Exception e) {
                    }
                    if (caret < 0)
                        caret = 0;
                    vc.addElement(new Integer(caret));
                    // ce closes the previous group once, then is cleared.
                    if (ce && vg.size() > 0) {
                        vg.setElementAt(new Boolean(true), vg.size() - 1);
                        ce = false;
                    }
                    // A change in dirr since the last recorded edit closes the previous group,
                    // unless wis is set or no nonzero value had been seen.
                    if (dirrl != 0)
                        if (dirr != dirrl)
                            if (vg.size() > 0 && !wis)
                                vg.setElementAt(new Boolean(true), vg.size() - 1);
                    dirrl = dirr;
                    boolean group = false;
                    // Group flag for this entry: multi-character text or length, a lone space, or
                    // a newline. Under wis the flag is set only when isn is, and both are then
                    // cleared.
                    if (!wis) {
                        if (text.length() > 1 || length > 1)
                            group = true;
                        if (text.equals(" "))
                            group = true;
                        if (text.equals("\n"))
                            group = true;
                    } else {
                        if (isn) {
                            group = true;
                            isn = false;
                            wis = false;
                        }
                    }
                    vg.addElement(new Boolean(group));
                    // x now indexes the entry just appended.
                    x++;
                    ide.updateUR(canUndo(), canRedo());
                } catch (Exception e) {
                    log("addEdit", e);
                }
            }

            /**
             * ua lets undo run past step boundaries to the start of the history.
             */
            public void undoAll() {
                try {
                    ua = true;
                    undo();
                    ua = false;
                    ide.updateUR(canUndo(), canRedo());
                } catch (Exception e) {
                    log("undoAll 3", e);
                }
            }

            /**
             * Reverts one step: the run of single-character edits back to and including the first
             * entry that meets a boundary test. With ua set it keeps going until x drops below
             * zero. The count of 10000 caps either case.
             */
            public boolean undo() {
                try {
                    boolean firstOne = false;
                    boolean doIt = true;
                    boolean safe = false;
                    boolean more = false;
                    int startX = -1;
                    int cp = -1;
                    int cpSpot = -1;
                    int count = 0;
                    while (count < 10000) {
                        if (x < 0)
                            break;
                        if (firstOne == true && !ua)
                            break;
                        boolean resting = false;
                        count++;
                        // aUR is raised for the span of each replayed change and cleared after it.
                        aUR = true;
                        boolean fort = ((Boolean) vv.elementAt(x)).booleanValue();
                        boolean insert = ((Boolean) vi.elementAt(x)).booleanValue();
                        boolean insert2 = false;
                        if (x > 0)
                            insert2 = ((Boolean) vi.elementAt(x - 1)).booleanValue();
                        int cp2 = -1;
                        if (x > 0)
                            cp2 = ((Integer) vp.elementAt(x - 1)).intValue();
                        String text = (String) vs.elementAt(x);
                        int offset = ((Integer) vp.elementAt(x)).intValue();
                        int length = ((Integer) vl.elementAt(x)).intValue();
                        // firstOne marks the current entry as the start of a step. That entry is
                        // still undone, and the loop stops at the next check. A step starts at
                        // multi-character text, a switch between insert and remove, a space, '.',
                        // a newline, or an offset more than one away from the previous entry's. An
                        // equal offset or a fort entry overrides all of these.
                        if (length > 1 || text.length() > 1)
                            firstOne = true;
                        if (insert != insert2)
                            firstOne = true;
                        if (text.equals(" "))
                            firstOne = true;
                        if (text.equals("."))
                            firstOne = true;
                        if (text.equals("\n"))
                            firstOne = true;
                        // Example: typing "a", "b", "c" at offsets 10, 11, 12 records three
                        // inserts. The gaps are 1, so undo removes "c" and "b" without stopping.
                        // "a" closes the step because cp2 is -1 there, which is 11 away.
                        if (cp2 - offset > 1)
                            firstOne = true;
                        if (offset - cp2 > 1)
                            firstOne = true;
                        // An offset equal to the previous entry's, as with repeated forward
                        // deletes at one place, keeps the entries in one step even after a space
                        // or newline set the flag.
                        if (offset == cp2)
                            firstOne = false;
                        if (fort)
                            firstOne = false;
                        boolean down = false;
                        // Entries whose text starts with "$!" are handed to UI or FI instead of
                        // the document and never end a step. redo maps the same texts to the
                        // opposite calls.
                        if (text.startsWith("$!")) {
                            firstOne = false;
                            if (text.equals("$!$")) {
                                inRollup = true;
                                UI(length, false, offset);
                                inRollup = false;
                            } else if (text.equals("$!!")) {
                                inRollup = true;
                                FI(length, true, offset);
                                inRollup = false;
                            } else if (text.equals("$!F")) {
                                inRollup = true;
                                UI(length, insert, offset);
                                inRollup = false;
                            } else {
                                inRollup = true;
                                FI(length, insert, offset);
                                inRollup = false;
                            }
                        } else {
                            int cp3 = -1;
                            if (insert) {
                                JavaDocument.this.remove(offset, length);
                                cp3 = offset;
                            } else {
                                JavaDocument.this.insertString(offset, text, set);
                                cp3 = offset + text.length();
                                // Restoring multi-character text at offset 0 leaves the caret at 0
                                // instead of after the text.
                                if (offset == 0 && text.length() > 1)
                                    cp3 = 0;
                            }
                            try {
                                ed.setCaretPosition(cp3);
                            } catch (Exception e) {
                            }
                        }
                        x--;
                        aUR = false;
                    }
                    ide.updateUR(canUndo(), canRedo());
                } catch (Exception e) {
                    log("undo 3", e);
                }
                return false;
            }

            /**
             * Reapplies entries after x up to and including the first that closes a step. The test
             * looks at the next entry, so a step ends where undo would start a new one. Example:
             * after undoing "abc", redo applies "a", then "b", then "c". For "c" there is no next
             * entry, so cpB of -1 is 13 away and the loop ends.
             */
            public boolean redo() {
                try {
                    boolean group = false;
                    boolean firstOne = true;
                    boolean doIt = false;
                    boolean safe = false;
                    int count = 0;
                    while (count < 10000) {
                        if (x >= vi.size() - 1)
                            break;
                        if (group == true)
                            break;
                        boolean more = false;
                        count++;
                        // x is advanced before reading, so it always indexes the last applied
                        // entry, as undo expects.
                        x++;
                        aUR = true;
                        boolean fort = ((Boolean) vv.elementAt(x)).booleanValue();
                        boolean insert = ((Boolean) vi.elementAt(x)).booleanValue();
                        String text = (String) vs.elementAt(x);
                        String nText = "";
                        if (x < vs.size() - 1)
                            nText = (String) vs.elementAt(x + 1);
                        int offset = ((Integer) vp.elementAt(x)).intValue();
                        int length = ((Integer) vl.elementAt(x)).intValue();
                        boolean insertB = false;
                        if (x < vi.size() - 1)
                            insertB = ((Boolean) vi.elementAt(x + 1)).booleanValue();
                        int cpB = -1;
                        if (x < vp.size() - 1)
                            cpB = ((Integer) vp.elementAt(x + 1)).intValue();
                        if (length > 1 || text.length() > 1)
                            group = true;
                        if (insert != insertB)
                            group = true;
                        if (nText.equals(" "))
                            group = true;
                        if (nText.equals("\n"))
                            group = true;

                        // check position
                        if (cpB - offset > 1)
                            group = true;
                        if (offset - cpB > 1)
                            group = true;
                        if (offset == cpB)
                            group = false;
                        if (fort)
                            group = false;
                        boolean down = false;
                        if (text.startsWith("$!")) {
                            group = false;
                            if (text.equals("$!$")) {
                                inRollup = true;
                                FI(length, false, offset);
                                inRollup = false;
                            } else if (text.equals("$!!")) {
                                inRollup = true;
                                UI(length, false, offset);
                                inRollup = false;
                            } else if (text.equals("$!U")) {
                                inRollup = true;
                                UI(length, insert, offset);
                                inRollup = false;
                            } else {
                                inRollup = true;
                                FI(length, insert, offset);
                                inRollup = false;
                            }
                        } else {
                            int cp2 = -1;
                            // Inverse of undo: a remove entry is removed again, and an insert is
                            // re-inserted with the caret after it.
                            if (!insert) {
                                JavaDocument.this.remove(offset, length);
                                cp2 = offset;
                            } else {
                                JavaDocument.this.insertString(offset, text, set);
                                cp2 = offset + text.length();
                            }
                            try {
                                ed.setCaretPosition(cp2);
                            } catch (Exception e) {
                            }
                        }
                        aUR = false;
                    }
                    ide.updateUR(canUndo(), canRedo());
                } catch (Exception e) {
                    log("redo 3", e);
                }
                aUR = false;
                return false;
            }
        }
    }

    class InputListener extends KeyAdapter implements KeyListener {
        JTextPane edit;
        char ctbd;
        boolean noo = false;

        public InputListener(JTextPane edit) {
            this.edit = edit;
        }

        /**
         * Returns the character at offset, or a sentinel. The sentinel is 1 when offset is past
         * the end or rejected by the document, negative offsets included. It is 33 when there is
         * no document or another error occurs. Neither sentinel is '\n' or '\t', so the scans
         * below treat them as ordinary characters.
         */
        private char getCharAt(int offset) {
            if (doc == null)
                return (char) 33;
            try {
                int count = 0;
                StringBuffer buffer;
                buffer = new StringBuffer("");
                String temp;
                if (offset < doc.getLength()) {
                    try {
                        temp = doc.getText(offset, 1);
                    } catch (BadLocationException e) {
                        return (char) 1;
                    }
                    buffer.append(temp);
                } else {
                    return (char) 1;
                }
                return buffer.charAt(0);
            } catch (Exception e) {
                log("getCharAt", e);
                return (char) 33;
            }
        }

        private void removeCharAt(int offset) {
            try {
                // Offset 0 is never removed.
                if (offset > 0) {
                    doc.remove(offset, 1);
                }
            } catch (Exception e) {
                log("removeCharAt", e);
            }
        }

        /**
         * Distance from offset back to the newline before it, so offset - result + 1 is the line
         * start. Example: in "ab\ncd", offset 4 walks to the '\n' at 2 and returns 2, giving line
         * start 3. On the first line the walk reaches 0 and one is added, so offset 2 in "abc"
         * gives 3 and line start 0. An offset that is itself '\n' gives 0.
         */
        private int getLineOfset(int offset) {
            int count = 0;
            try {
                int ofsetCopy = offset;
                if (ofsetCopy < 0)
                    ofsetCopy = 0;
                while (ofsetCopy > 0 && getCharAt(ofsetCopy) != '\n') {
                    ofsetCopy--;
                    count++;
                }
                if (ofsetCopy == 0)
                    count++;
            } catch (Exception e) {
                log("getLineOffset", e);
            }
            return count;
        }

        /**
         * Counts the tabs at the start of the line holding offset. Counting stops at the first
         * non-tab, at the document end, or after as many characters as the line offset allows.
         */
        private int getTabOfset(int offset) {
            int tabCount = 0;
            try {
                int totalChars = doc.getLength();
                int t = offset;
                int lineOffset1;
                lineOffset1 = getLineOfset(t);
                int lineOffset = lineOffset1;
                while ((lineOffset > 0) && (t - lineOffset1 + tabCount + 1 < totalChars)
                        && ((t - lineOffset1 + tabCount + 1 < totalChars)
                        && (getCharAt(t - lineOffset1 + tabCount + 1) == '\t'))) {
                    tabCount++;
                    lineOffset--;
                }
            } catch (Exception e) {
                log("getTabOffset", e);
            }
            return tabCount;
        }

        private void applyIndent(int offset) {
            try {
                int t = 0;

                int toff = getTabOfset(offset);

                for (t = 0; t < toff; t++) {
                    insertText("\t");
                }
            } catch (Exception e) {
                log("applyIndent", e);
            }
        }

        /**
         * lineOffset tabs are added to the current line's indent; a negative value takes that many
         * off.
         */
        private void applyIndent(int offset, int lineOffset) {
            try {
                int t = 0;

                int toff = getTabOfset(offset);

                for (t = 0; t < toff + lineOffset; t++) {
                    insertText("\t");
                }
            } catch (Exception e) {
                log("applyIndent 2", e);
            }
        }

        public void keyPressed(KeyEvent e) {
            try {
                ed.requestFocus();
            } catch (Throwable r) {
            }
            try {
                ide.nkp3c = 0;
                int key = e.getKeyCode();
                // Backspace (8) and Delete (127) set noo, so the matching keyReleased returns
                // before brace and completion handling.
                if (key == 8 || key == 127) {
                    noo = true;
                }
                // While a completion is selected, Right accepts it. The mark holds the end of the
                // inserted text, so the caret goes one before it and the unconsumed Right key
                // moves it to the end.
                if (inWC && e.getKeyCode() == 39) {
                    int end = ed.getCaret().getMark();
                    if (end > 0)
                        end--;
                    ed.setCaretPosition(end);
                    inWC = false;
                    return;
                }
                inWC = false;
                int keyInt = e.getKeyCode();
                // 17 is Ctrl; ctrl stays true until its release.
                if (keyInt == 17)
                    ctrl = true;
                noPaint = true;
                inter = true;
                // Arrow, page and Ctrl keys are not counted as edits: keyPressed stays unset and a
                // running line number timer is only restarted.
                boolean checkKey = true;
                if (keyInt == KeyEvent.VK_LEFT)
                    checkKey = false;
                if (keyInt == KeyEvent.VK_RIGHT)
                    checkKey = false;
                if (keyInt == KeyEvent.VK_UP)
                    checkKey = false;
                if (keyInt == KeyEvent.VK_DOWN)
                    checkKey = false;
                if (keyInt == KeyEvent.VK_PAGE_UP)
                    checkKey = false;
                if (keyInt == KeyEvent.VK_PAGE_DOWN)
                    checkKey = false;
                if (keyInt == 17)
                    checkKey = false;
                if (checkKey) {
                    keyPressed = true;
                    ide.curP = ide.currentProject;
                    ide.curE = ide.currentEditor;
                } else {
                    if (ide.quickLineNumberTimer.isRunning())
                        ide.quickLineNumberTimer.restart();
                }
                ide.resetTimers();
                ready = false;
                ide.myt = null;
            } catch (Exception ex) {
                log("keyPressed() 2", ex);
            }
        }

        public void keyReleased(KeyEvent e) {
            try {
                int key = e.getKeyCode();
                if (key == 8 || key == 127)
                    noo = true;
                // After Backspace or Delete handling ends here, and noo is reset for the next key.
                if (noo) {
                    noo = false;
                    return;
                }
                noo = false;
                if (e.getKeyCode() == 17)
                    ctrl = false;
                char c = e.getKeyChar();
                // Enter, Backspace and Delete turn painting back on, since keyPressed switched it
                // off.
                if (c == '\n' || c == '\b' || c == 127) {
                    noPaint = false;
                    ed.repaint();
                }
                ed.getCaretPosition();
                if (e.getKeyCode() == 32) {
                }
            } catch (Exception ex) {
                log("keyReleased 2", ex);
            }
            if (!Ide.lite) {
                boolean prev = noAedits;
                noAedits = true;
            }

            if (!Ide.lite) {
                try {
                    if (e.getKeyChar() == '{') {
                        Element rootElement = ed.getDocument().getDefaultRootElement();
                        Element lineElement = rootElement.getElement(rootElement.getElementIndex(getCaretPosition()));
                        int start = lineElement.getStartOffset();
                        int end = lineElement.getEndOffset();
                        String lineString = doc.getText(start, end - start);
                        // Lines holding '=' or '[' keep the typed brace as it is.
                        if (lineString.indexOf("=") < 0) {
                            if (lineString.indexOf("[") < 0) {
                                // Get indent
                                int i = 0;
                                // Assumes the typed brace is the line's first '{', so the text
                                // after it, r, starts at the caret and can be removed there.
                                int oct = getCaretPosition();
                                // Format Line
                                String r = "";
                                int brIndex = lineString.indexOf("{");
                                try {
                                    r = lineString.substring(brIndex + 1, lineString.length());
                                    if (r.endsWith("\n"))
                                        r = r.substring(0, r.length() - 1);
                                    if (r.length() > 0)
                                        doc.remove(oct, r.length());
                                } catch (Exception ex) {
                                }
                                // i is the count of leading tabs. The body line gets i+1 tabs and
                                // the closing brace gets i.
                                while (i < lineString.length() && lineString.charAt(i) == '\t')
                                    i++;
                                // Insert NL
                                int pos = oct;
                                // Example: "\tif (a) {b" with the caret after '{' becomes "\tif
                                // (a) {", "\t\tb" and "\t}" on three lines, with the caret before
                                // b.
                                doc.insertString(oct, "\n", null);
                                oct = oct + 1;
                                for (int x = 0; x < i + 1; x++) {
                                    doc.insertString(oct, "\t", null);
                                    oct = oct + 1;
                                }
                                int pos2 = oct;
                                if (r.length() > 0) {
                                    doc.insertString(oct, r, null);
                                    oct = oct + r.length();
                                }
                                // Insert NL and }
                                doc.insertString(oct, "\n", null);
                                oct = oct + 1;
                                for (int x = 0; x < i; x++) {
                                    doc.insertString(oct, "\t", null);
                                    oct = oct + 1;
                                }
                                doc.insertString(oct, "}", null);
                                setCaretPosition(pos2);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                // Runs whether or not the expansion above threw, so noAedits never stays set.
                noAedits = false;
            }

            // Word completion
            if (ide.logic <= 0 && !doingCC && e.getKeyChar() != ' ' && e.getKeyChar() != (char) -1
                    && e.getKeyChar() != 27) {
                // Completion runs only when ide.logic <= 0, doingCC is unset, and the key is not
                // space, Escape (27) or CHAR_UNDEFINED.
                try {
                    String temp = currentWord5().trim();
                    String current = currentWord().trim();
                    // If both words are equal, current becomes "!!". No stored word can match it,
                    // since only words longer than two characters are stored, so no candidate is
                    // excluded. If current already starts with temp, temp is emptied and nothing
                    // is offered.
                    if (temp.equals(current))
                        current = "!!";
                    if (current.startsWith(temp))
                        temp = "";
                    // Offered only for prefixes of three or more characters with exactly one
                    // stored match other than the current word. Example: if "println" is the only
                    // stored word starting with "prin", typing "prin" inserts "tln".
                    if (temp.length() > 2) {
                        int count = 0;
                        String word = "";
                        for (int g = 0; g < words.size(); g++) {
                            String t = words.elementAt(g).toString().trim();
                            if (t.startsWith(temp))
                                if (!t.equals(current)) {
                                    count++;
                                    word = t;
                                }
                        }
                        if (count == 1) {
                            String tmp2 = word.substring(temp.length(), word.length());
                            if (tmp2.length() > 0) {
                                try {
                                    buff.setLength(0);
                                } catch (Exception ex) {
                                }
                                try {
                                    String completion = tmp2;
                                    int offset = getCaretPosition();
                                    // The completion is inserted and selected with the caret at
                                    // its start, so further typing replaces it and Right accepts
                                    // it. inWC records this state.
                                    doc.insertString(offset, completion, null);
                                    int cur = offset + completion.length();
                                    if (cur > offset) {
                                        ed.setCaretPosition(cur);
                                        ed.moveCaretPosition(offset);
                                        inWC = true;
                                    }
                                } catch (Exception exx) {
                                }
                            }
                        }
                    }
                } catch (Exception exc) {
                }
            }
            noPaint = false;
        }

        public void keyTyped(KeyEvent e) {
            int WORDLENGTH = 35;
            try {
                nkp = true;
                nkp2 = true;
                nkp3 = true;
                int key = e.getKeyCode();
                char t = e.getKeyChar();
                char ct = t;
                boolean add = false;
                if (t == ' ')
                    add = true;
                if (t == '.')
                    add = true;
                if (t == '(')
                    add = true;
                if (t == ';')
                    add = true;
                if (t == ',')
                    add = true;
                if (t == '=')
                    add = true;
                if (t == '<')
                    add = true;
                if (t == '>')
                    add = true;
                if (t == '{')
                    add = true;
                if (t == '[')
                    add = true;
                if (t == '\n')
                    add = true;
                if (t == '&')
                    add = true;
                if (t == '|')
                    add = true;
                if (t == '-')
                    add = true;
                if (t == '+')
                    add = true;
                if (t == '*')
                    add = true;
                if (t == '/')
                    add = true;
                if (t == '?')
                    add = true;
                if (t == '"')
                    add = true;
                if (t == '\'')
                    add = true;
                // A delimiter ends the word before it. A word longer than two characters is stored
                // once for completion, but only with no selection, a completer present, ide.logic
                // <= 0, and the word absent from completer.v4.
                if (add) {
                    try {
                        String word = currentWord().trim();
                        if (word.length() > 2) {
                            if (!words.contains(word)) {
                                if (ed.getSelectionStart() == ed.getSelectionEnd()) {
                                    if (ide.completer != null)
                                        if (ide.logic <= 0)
                                            if (ide.completer.v4.indexOf(word.trim()) < 0)
                                                words.addElement(word.trim());
                                }
                            }
                        }
                        // Words of three or more characters whose first character equals its
                        // upper-case form go to autoImport. Its failures are swallowed.
                        if (t == ' ' || t == '(' || t == '.' || t == ')' || t == ',' || t == ';' || t == '\n') {
                            if (word.trim().length() >= 3) {
                                int first = 0;
                                if (word.charAt(first) == word.toUpperCase().charAt(first)) {
                                    String clasName = word.trim();
                                    try {
                                        autoImport(clasName);
                                    } catch (Throwable r) {
                                    }
                                }
                            }
                        }
                    } catch (Throwable r2) {
                        System.out.println("keyTyped > autoImport ERR [" + r2 + "]");
                    }
                }
            } catch (Exception ex) {
                log("keyTyped 2", ex);
                System.out.println("kt 222" + ex);
            }
        }
    }
}
