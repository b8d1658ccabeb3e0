import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds the parse results for one document: member and field lists, the outline tree, and start
 * and end positions of each method.
 */
public class Editor implements
	ChangeListener, DocumentListener, CaretListener, KeyListener,
	MouseMotionListener, FocusListener, ActionListener {

    /**
     * Pass counter for secParse, kept in the range 0 to 2.
     */
    int ac = 0;
    boolean fromCP = false;
    public boolean parsed = false;
    public JavaDocument doc = null;
    public Ide ide;
    public KTextPane ed;
    public SortVector v_fields = new SortVector(mc);
    public Vector v_imports = new Vector<>();
    public Vector v_header = new Vector<>();
    public DefaultMutableTreeNode root;
    KHighlighter highlighter;
    /**
     * Read as a per-character map of the source in which 'c' marks a commented character. Offsets
     * must line up with the parsed text.
     */
    public StringBuffer colbuf = new StringBuffer(8192);
    public String fields_s = "";
    public Vector v_s = new Vector<>();
    public Vector v_m = new Vector<>();
    public boolean inSections = false;
    public SortVector pmv = new SortVector(mc);
    public SortVector pmv2 = new SortVector(mc);
    public SortVector pfv = new SortVector(mc);
    public SortVector piv = new SortVector(mc);
    public SortVector phv = new SortVector(mc);
    public SortVector pimpv = new SortVector(new StringCompare(14));
    private SortVector pcnts = new SortVector(mc);
    private SortVector puses = new SortVector(mc);
    public String pex = "";
    public String cn2 = "";
    public boolean interf = false;
    public Hashtable hash = new Hashtable<>();
    String tok = "";
    /**
     * Method start and end positions, keyed by the signature text up to its last ')'. Both are
     * refilled on every successful secParse.
     */
    Hashtable mps = new Hashtable<>();
    Hashtable mpe = new Hashtable<>();
    Highlighter.HighlightPainter mpaint = new UnderlineHighlighter3.UnderlineHighlightPainter(new Color(244, 244, 250));

    // Copies the source without comments and string/char literals; returns "" if the braces don't balance
    String nuClean(String source) {
        // Set to 0 when next2 returns a negative position, which ends the scan.
        int more = 1;
        int spare = 1;
        int depth = 0;
        String rest = "";
        StringBuilder builder = new StringBuilder(source.length());
        try {
            int pos = -1;
            int spareA = 0;
            int spareB = 0;
            int inLineComment = 0;
            int inBlockComment = 0;
            int inChar = 0;
            int inString = 0;
            int segmentStart = 0;
            int spareC = 1;
            while (more != 0 && pos < source.length()) {
                int previousPos = pos;
                // next2 moves to the next token and leaves it in tok
                pos = next2(source, pos + 1);
                if (pos < 0) {
                    more = 0;
                }
                if (more != 0) {
                    if (previousPos < 0) {
                        int tokenStart = 0;
                    }
                    // The state flags still describe the previous token, so the segment from that
                    // token up to this one is copied only when that token left us outside every
                    // comment and literal.
                    if (inChar == 0 && inBlockComment == 0 && inString == 0 && inLineComment == 0) {
                        String segment = source.substring(segmentStart, pos);
                        // A segment that begins with a closing quote is copied without that quote,
                        // so no string delimiter reaches the output.
                        if (segment.startsWith("\"")) {
                            segment = segment.substring(1, segment.length());
                        }
                        if (segment.indexOf("*/") < 0 && segment.indexOf("\"") < 0) {
                            builder.append(segment);
                        }
                    }
                    // The next segment begins at the current token, which decides on the next pass
                    // whether it is copied.
                    segmentStart = pos;
                    if (tok.equals("{") && inChar == 0 && inBlockComment == 0 && inString == 0 && inLineComment == 0) {
                        depth++;
                    }
                    if (tok.equals("}") && inChar == 0 && inBlockComment == 0 && inString == 0 && inLineComment == 0) {
                        depth--;
                    }
                    if (tok.equals("//") && inChar == 0 && inBlockComment == 0 && inString == 0 && inLineComment == 0) {
                        inLineComment = 1;
                        int tokenStart = pos;
                    }
                    if (tok.equals("\n") && inLineComment != 0) {
                        inLineComment = 0;
                    }
                    if (tok.equals("/*") && inLineComment == 0 && inBlockComment == 0 && inString == 0 && inChar == 0) {
                        inBlockComment = 1;
                        int tokenStart = pos;
                    }
                    if (tok.equals("*/") && inBlockComment != 0) {
                        inBlockComment = 0;
                    }
                    if (tok.equals("\"")) {
                        if (inString == 0 && inLineComment == 0 && inBlockComment == 0 && inChar == 0) {
                            inString = 1;
                            int tokenStart = pos;
                        } else if (inString != 0) {
                            inString = 0;
                        }
                    }
                    if (tok.equals("'")) {
                        if (inChar == 0 && inLineComment == 0 && inBlockComment == 0 && inString == 0) {
                            inChar = 1;
                            int tokenStart = pos;
                            continue;
                        }
                        if (inChar != 0) {
                            inChar = 0;
                        }
                    }
                }
            }
        } catch (Exception e) {
            int pos = 0;
            int spareA = 0;
            return "";
        }
        // Braces are counted only outside comments and literals. Any imbalance, or any exception
        // while scanning, yields "", never a partial copy.
        if (depth != 0) {
            return "";
        }
        return builder.toString();
    }

    public boolean secParse(boolean flag) {
        try {
            // Clearing the old highlights may fail, and the parse goes ahead regardless.
            highlighter.clrHL();
        } catch (Throwable e) {}
        String head = "";
        String body = "";
        String tail = "";
        int step = 1;
        boolean parse;
        try {
            // every third pass reads the text through getAll2()
            ac++;
            if (ac >= 3) {
                ac = 0;
            }
            String source;
            if (ac == 1) {
                source = getAll2();
            } else {
                source = doc.getText(0, doc.getLength());
            }
            String sourceCopy = source;
            try {
                pex = "";
                cn2 = "";
                // Emptied before parsing, so a failed parse returns with these lists empty rather
                // than holding the previous results.
                pmv.removeAllElements();
                pmv2.removeAllElements();
                pfv.removeAllElements();
                piv.removeAllElements();
                phv.removeAllElements();
                pimpv.removeAllElements();
                pcnts.removeAllElements();
                puses.removeAllElements();
            } catch (Exception e) {}
            String original = source;
            int start = 0;
            if (fromCP) {
                int fromClipboard = 1;
            }
            String cleaned = nuClean(source);
            try {
                parse = KP.parse(cleaned);
                // On a failed parse the outline, method positions and the header data stay as they
                // were.
                if (!parse) {
                    return false;
                }
                parsed = true;
                // Entries from KP.hash are added only when the project hash lacks the key, so
                // existing project entries win. Any failure here is ignored.
                try {
                    Hashtable hash = KP.hash;
                    Hashtable projectHash = ide.project(ide.currentProject).cs.hash;
                    Enumeration keys = hash.keys();
                    while (keys.hasMoreElements()) {
                        Object key = keys.nextElement();
                        Object value = hash.get(key);
                        if (projectHash.get(key) == null) {
                            projectHash.put(key, value);
                        }
                    }
                } catch (Exception e) {}
                for (int k = 0; k < KP.pmv.size(); k++) {
                    pmv.addElement(KP.pmv.elementAt(k));
                }
                // Entries of KP.ics are listed with the methods, so they also get positions,
                // highlights and a place in the outline below.
                for (int k = 0; k < KP.ics.size(); k++) {
                    pmv.addElement(KP.ics.elementAt(k));
                }
                for (int k = 0; k < KP.fff.size(); k++) {
                    pfv.addElement(KP.fff.elementAt(k));
                }
                for (int k = 0; k < KP.iv.size(); k++) {
                    pimpv.addElement(KP.iv.elementAt(k));
                }
                mps.clear();
                mpe.clear();
                String text = doc.getText(0, doc.getLength());
                // remember where each method starts and ends in the document
                for (int k = 0; k < pmv.size(); k++) {
                    String signature = pmv.elementAt(k).toString();
                    if (signature.startsWith("@")) {
                        signature = signature.substring(1, signature.length()).trim();
                    }
                    // The key is the signature up to its last ')'. For "@void run() throws X", the
                    // '@' is dropped and the key becomes "void run()".
                    int closeParen = signature.lastIndexOf(")");
                    if (closeParen > 0) {
                        signature = signature.substring(0, closeParen + 1);
                    }
                    String methodKey = signature;
                    // The first occurrence of the key anywhere in the document is taken as the
                    // method's start.
                    int methodStart = text.indexOf(methodKey);
                    int bodyOpen = text.indexOf("{", methodStart);
                    int bodyClose = findMatchingBracket(doc, bodyOpen + 0);
                    // The start mark is set one character before the signature, except at offset
                    // 0.
                    int startOffset = methodStart;
                    if (startOffset > 0) {
                        startOffset--;
                    }
                    Position startPosition = doc.createPosition(startOffset);
                    Position endPosition = doc.createPosition(bodyClose);
                    mps.put(methodKey, startPosition);
                    mpe.put(methodKey, endPosition);
                    if (ide.syntax) {
                        Element rootElement = doc.getDefaultRootElement();
                        // The highlight runs to the end of the line holding the closing brace, not
                        // just to the brace.
                        int endOffset = rootElement.getElement(rootElement.getElementIndex(bodyClose))
                                .getEndOffset();
                        highlighter.addHL(startOffset, endOffset, mpaint);
                    }
                }
                StringCompare compare = new StringCompare(11);
                SortVector constructors = new SortVector(compare);
                SortVector classes = new SortVector(compare);
                SortVector publicMembers = new SortVector(compare);
                SortVector privateMembers = new SortVector(compare);
                SortVector otherMembers = new SortVector(compare);
                String fileName = getEditorFilename().toString();
                // Strips the five characters of ".java", so "Editor.java" gives "Editor".
                String className = fileName.substring(0, fileName.length() - 5);
                root = new DefaultMutableTreeNode(className.trim());
                for (int k = 0; k < pmv.size(); k++) {
                    String member = pmv.elementAt(k).toString();
                    // A constructor is a member containing " Name(" or starting with "@Name(". Any
                    // other member containing "class " is filed as a class before its modifiers
                    // are checked.
                    if (member.indexOf(" " + className + "(") < 0 && !member.startsWith("@" + className + "(")) {
                        if (member.indexOf("class ") >= 0) {
                            classes.addElement(member);
                        } else if (member.indexOf("public ") >= 0) {
                            publicMembers.addElement(member);
                        } else if (member.indexOf("private ") >= 0) {
                            privateMembers.addElement(member);
                        } else {
                            otherMembers.addElement(member);
                        }
                    } else {
                        constructors.addElement(member);
                    }
                }
                // Groups with fewer than two entries are left unsorted.
                if (constructors.size() > 1) {
                    constructors.sort();
                }
                if (classes.size() > 1) {
                    classes.sort();
                }
                if (publicMembers.size() > 1) {
                    publicMembers.sort();
                }
                if (privateMembers.size() > 1) {
                    privateMembers.sort();
                }
                if (otherMembers.size() > 1) {
                    otherMembers.sort();
                }
                String label = "";
                // Outline order is constructors, public, other, private, then classes, each group
                // sorted on its own.
                if (constructors.size() > 0) {
                    for (int k = 0; k < constructors.size(); k++) {
                        String item = constructors.elementAt(k).toString();
                        root.add(new DefaultMutableTreeNode(item));
                    }
                }
                if (publicMembers.size() > 0) {
                    for (int k = 0; k < publicMembers.size(); k++) {
                        String item = publicMembers.elementAt(k).toString();
                        root.add(new DefaultMutableTreeNode(item));
                    }
                }
                if (otherMembers.size() > 0) {
                    for (int k = 0; k < otherMembers.size(); k++) {
                        String item = otherMembers.elementAt(k).toString();
                        root.add(new DefaultMutableTreeNode(item));
                    }
                }
                if (privateMembers.size() > 0) {
                    for (int k = 0; k < privateMembers.size(); k++) {
                        String item = privateMembers.elementAt(k).toString();
                        root.add(new DefaultMutableTreeNode(item));
                    }
                }
                if (classes.size() > 0) {
                    for (int k = 0; k < classes.size(); k++) {
                        String item = classes.elementAt(k).toString();
                        root.add(new DefaultMutableTreeNode(item));
                    }
                }
                String header = KP.c;
                cn2 = className.trim();
                interf = false;
                // Only a header without "class " but with "interface " marks an interface.
                if (header.indexOf("class ") < 0 && header.indexOf("interface ") >= 0) {
                    interf = true;
                }
                int extendsPos = header.indexOf(" extends ");
                if (extendsPos >= 0) {
                    int p;
                    // Skips the blanks after " extends " (9 characters). For "class A extends B
                    // implements C {", pex is "B".
                    for (p = extendsPos + 9; p < header.length() && header.charAt(p) == ' '; p++) {}
                    int end = header.indexOf(" ", p);
                    if (end < 0) {
                        end = header.indexOf("{", p);
                    }
                    if (end < 0) {
                        end = header.length();
                    }
                    pex = header.substring(p, end).trim();
                }
                int implementsPos = header.indexOf(" implements ");
                // Takes everything after " implements " (12 characters) up to '{' and splits it on
                // commas. "X, Y {" adds "X" and "Y", and empty names are skipped.
                if (implementsPos > 0) {
                    int p;
                    for (p = implementsPos + 12; p < header.length() && header.charAt(p) == ' '; p++) {}
                    int end = header.indexOf("{", p);
                    if (end < 0) {
                        end = header.length();
                    }
                    String list = header.substring(p, end);
                    StringTokenizer tokenizer = new StringTokenizer(list, ",", false);
                    while (tokenizer.hasMoreTokens()) {
                        String name = tokenizer.nextToken().trim();
                        if (name.length() > 0) {
                            piv.addElement(name);
                        }
                    }
                }
            } catch (Exception e) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        try {
            if (parse) {
                StringCompare compare = new StringCompare(12);
                SortVector publicFields = new SortVector(compare);
                SortVector privateFields = new SortVector(compare);
                SortVector otherFields = new SortVector(compare);
                for (int k = 0; k < pfv.size(); k++) {
                    String field = pfv.elementAt(k).toString();
                    if (field.indexOf("public ") >= 0) {
                        publicFields.addElement(field);
                    } else if (field.indexOf("private ") >= 0) {
                        privateFields.addElement(field);
                    } else {
                        otherFields.addElement(field);
                    }
                }
                if (publicFields.size() > 1) {
                    publicFields.sort();
                }
                if (privateFields.size() > 1) {
                    privateFields.sort();
                }
                if (otherFields.size() > 1) {
                    otherFields.sort();
                }
                // Fields are regrouped public, other, private, each group sorted with
                // StringCompare(12).
                String joined = "";
                SortVector sorted = new SortVector(compare);
                if (publicFields.size() > 0) {
                    for (int k = 0; k < publicFields.size(); k++) {
                        sorted.addElement(publicFields.elementAt(k).toString());
                    }
                }
                if (otherFields.size() > 0) {
                    for (int k = 0; k < otherFields.size(); k++) {
                        sorted.addElement(otherFields.elementAt(k).toString());
                    }
                }
                if (privateFields.size() > 0) {
                    for (int k = 0; k < privateFields.size(); k++) {
                        sorted.addElement(privateFields.elementAt(k).toString());
                    }
                }
                // From here v_fields and pfv are one vector, as are v_imports and pimpv, and
                // v_header and phv. The clearing at the start of the next secParse therefore also
                // empties the public lists until parsing refills them.
                v_fields = sorted;
                pfv = sorted;
                // pimpv is kept sorted by its own StringCompare(14).
                pimpv.sort();
                v_imports = pimpv;
                v_header = phv;
            } else {
                v_fields.removeAllElements();
                v_imports.removeAllElements();
                v_header.removeAllElements();
            }
        } catch (Exception e) {}
        return parse;
    }

    // Finds name preceded by whitespace or ';' and, unless it ends with '.', followed by ' ', '[', tab or '='
    private int myIndexOf(String text, String name) {
        int pos = -1;
        try {
            int variants = 1;
            if (!name.endsWith(".")) {
                variants = 4;
            }
            for (int k = 0; k < variants; k++) {
                String pattern = name;
                if (!name.endsWith(".")) {
                    if (k == 0) {
                        pattern = name + " ";
                    }
                    if (k == 1) {
                        pattern = name + "[";
                    }
                    if (k == 2) {
                        pattern = name + "\t";
                    }
                    if (k == 3) {
                        pattern = name + "=";
                    }
                }
                int tabPos = text.indexOf("\t" + pattern);
                if (tabPos >= 0) {
                    return tabPos;
                }
                int spacePos = text.indexOf(" " + pattern);
                if (spacePos >= 0) {
                    return spacePos;
                }
                int newlinePos = text.indexOf("\n" + pattern);
                if (newlinePos >= 0) {
                    return newlinePos;
                }
                pos = text.indexOf(";" + pattern);
                if (pos >= 0) {
                    return pos;
                }
            }
            return pos;
        } catch (Exception e) {
            return -1;
        }
    }

    // Returns the statement around pos, bounded by ';', '{' or '}'
    private String getOccurence(String text, int pos) {
        String result = "";
        try {
            int start = text.lastIndexOf(";", pos);
            int lastOpen = text.lastIndexOf("{", pos);
            if (lastOpen > start) {
                start = lastOpen;
            }
            int lastClose = text.lastIndexOf("}", pos);
            if (lastClose > start) {
                start = lastClose;
            }
            int end = text.indexOf(";", pos + 1);
            int nextOpen = text.indexOf("{", pos + 1);
            if (nextOpen < end && nextOpen > 0) {
                end = nextOpen;
            }
            return text.substring(start + 1, end).trim().replace('\t', ' ');
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The braces are checked on the copy with comments and literals removed. An unbalanced copy
     * reaches KP.parse as "".
     */
    public boolean checkBalance(String source) {
        return KP.parse(nuClean(source));
    }

    public void updateColBuf(String source) {
        try {
            parse(source);
        } catch (Exception e) {
            System.out.println("ex62 " + e);
        }
    }

    public boolean isWellFormed(String source, boolean flag) {
        try {
            // Works from a snapshot of inSections, so clearing the field on failure does not
            // change the current call.
            boolean inSections = this.inSections;
            if (ide.useROLL && source.indexOf("\u00ac") >= 0) {
                source = getAll3(source);
            }
            boolean wellFormed = true;
            int spareA = 0;
            int spareB = 0;
            int spareC = -1;
            Vector sectionStarts = null;
            Vector sectionEnds = null;
            int pass = 0;
            int done = 0;
            // Runs at most two passes and stops after the first well-formed one. A failed
            // parse(source) returns false without the class tab refresh and focus request done
            // below.
            while (true) {
                if (pass >= 2 || done != 0) {
                    if (!wellFormed) {
                        this.inSections = false;
                        updateClassTab();
                        requestFocus();
                        return false;
                    }
                    return wellFormed;
                }
                pass++;
                int depth = 0;
                int offset = 0;
                int firstBrace = -1;
                if (inSections) {
                    sectionStarts = new Vector<>();
                    sectionEnds = new Vector<>();
                    v_m.removeAllElements();
                    v_s.removeAllElements();
                    fields_s = "";
                }
                if (!parse(source)) {
                    return false;
                }
                try {
                    if (interf) {
                        // colbuf marks commented characters with 'c'
                        int bodyOpen = source.indexOf("{");
                        try {
                            for (; bodyOpen > 0 && colbuf.charAt(bodyOpen) == 'c'; bodyOpen = source.indexOf("{", bodyOpen + 1)) {}
                        } catch (Exception e) {
                            bodyOpen = -1;
                        }
                        int bodyStart = bodyOpen;
                        int bodyClose = source.lastIndexOf("}");
                        if (bodyOpen < 0 || bodyClose < 0) {
                            wellFormed = false;
                        }
                        String body = source.substring(bodyOpen + 1, bodyClose);
                        int pos = bodyOpen + 1;
                        // Delimiters are returned as tokens, so pos, advanced by every part
                        // including ';', stays the offset of that part in source and in colbuf.
                        StringTokenizer tokenizer = new StringTokenizer(body, ";", true);
                        while (tokenizer.hasMoreTokens()) {
                            String part = tokenizer.nextToken();
                            String decl = part.trim();
                            int equalsPos = decl.indexOf("=");
                            // Text after '=' is dropped before testing for '(', so an initializer
                            // that contains a call does not turn a field into a method.
                            if (equalsPos >= 0) {
                                decl = decl.substring(0, equalsPos).trim();
                            }
                            if (colbuf.charAt(pos) != 'c') {
                                String rawPart = part;
                                if (decl.indexOf("(") > 0) {
                                    String methodDecl = decl;
                                    if (!decl.startsWith("//")) {
                                        int commentPos = decl.indexOf("//");
                                        if (commentPos >= 0) {
                                            decl = decl.substring(0, commentPos).trim();
                                        }
                                        // v_m holds the declaration without any trailing "//"
                                        // comment and is free of duplicates. v_s keeps the uncut
                                        // text plus ";".
                                        if (!v_m.contains(decl)) {
                                            v_m.addElement(decl);
                                            v_s.addElement(methodDecl + ";");
                                        }
                                    }
                                } else {
                                    String field = rawPart.trim();
                                    // Single-character parts, such as the ';' delimiter tokens,
                                    // are never taken as fields.
                                    if (field.length() > 1) {
                                        if (!field.endsWith(";") && !field.startsWith("//")) {
                                            field = field + ";";
                                        }
                                        fields_s = fields_s + "\n" + field;
                                    }
                                }
                            }
                            pos += part.length();
                        }
                        fields_s = fields_s.trim();
                    } else {
                        // offset sums every token length, so it indexes the same character in
                        // source and in colbuf. Braces marked 'c' are not counted.
                        StringTokenizer tokenizer = new StringTokenizer(source, "{}", true);
                        while (tokenizer.hasMoreTokens()) {
                            String token = tokenizer.nextToken();
                            if (token.equals("{") && colbuf.charAt(offset) != 'c') {
                                // A section starts at a '{' met at depth 1, that is, a body opened
                                // directly inside the top-level type.
                                if (inSections && depth == 1) {
                                    sectionStarts.addElement(new Integer(offset));
                                }
                                depth++;
                                if (firstBrace == -1) {
                                    firstBrace = offset;
                                }
                            }
                            if (token.equals("}") && colbuf.charAt(offset) != 'c') {
                                depth--;
                                if (inSections && depth == 1) {
                                    int sectionEnd = offset;
                                    // A section ends at the end of the line holding its closing
                                    // brace, capped at the last index of source.
                                    int lineEnd = source.indexOf("\n", offset);
                                    if (lineEnd > offset) {
                                        sectionEnd = lineEnd + 0;
                                    }
                                    if (sectionEnd > source.length() - 1) {
                                        sectionEnd = source.length() - 1;
                                    }
                                    sectionEnds.addElement(new Integer(sectionEnd));
                                }
                            }
                            // Closing more braces than were opened at any point makes the text not
                            // well formed, even if the final count is zero.
                            if (depth < 0) {
                                wellFormed = false;
                            }
                            offset += token.length();
                        }
                    }
                    if (depth != 0) {
                        wellFormed = false;
                    }
                } catch (Exception e) {
                    wellFormed = false;
                }
                if (wellFormed) {
                    done = 1;
                }
            }
        } catch (Exception e) {
            try {
                int spareA = 0;
                updateClassTab();
                requestFocus();
            } catch (Exception e1) {}
            return false;
        }
    }

    public void deleteCurrentSection(int index) {}

    public void saveCurrentSection() {}

    public String addSections() {
        return "";
    }

    public void joinAllSections() {}

    public void gotoSection(String name, boolean flag) {}

    /**
     * Collapses any selection to the caret without moving the caret.
     */
    public void clearSelection() {
        try {
            if (ed.getSelectionEnd() != ed.getSelectionStart()) {
                int caretPosition = ed.getCaretPosition();
                ed.setSelectionStart(caretPosition);
                ed.setSelectionEnd(caretPosition);
            }
        } catch (Exception e) {}
    }

    // Removes quoted and single-quoted literals, at most 100 in all
    String removeStrings(String text) {
        int quote = text.indexOf("\"");
        int count = 0;
        while (count < 100 && quote >= 0) {
            count++;
            int closing = text.indexOf("\"", quote + 1);
            if (closing < 0) {
                quote = -2;
            }
            if (quote >= 0) {
                String before = text.substring(0, quote);
                String after = text.substring(closing + 1, text.length());
                text = before + after;
                quote = text.indexOf("\"");
            }
        }
        int apostrophe = text.indexOf("'");
        while (count < 100 && apostrophe >= 0) {
            count++;
            int closing = text.indexOf("'", apostrophe + 1);
            if (closing < 0) {
                apostrophe = -2;
            }
            if (apostrophe >= 0) {
                String before = text.substring(0, apostrophe);
                String after = text.substring(closing + 1, text.length());
                text = before + after;
                apostrophe = text.indexOf("'");
            }
        }
        return text;
    }

    // Counts opened minus closed tags, ignoring empty elements and comments
    public int getDiff(String html) {
        int depth = 0;
        try {
            int inTag = 0;
            StringTokenizer tokenizer = new StringTokenizer(html, "<>", true);
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                if (token.charAt(0) == '<') {
                    inTag = 1;
                    continue;
                }
                if (token.charAt(0) == '>') {
                    inTag = 0;
                    continue;
                }
                String tag = token.trim().toLowerCase();
                String content = tag;
                int space = tag.indexOf(" ");
                if (space > 0) {
                    tag = tag.substring(0, space).trim();
                }
                if (" % br - ! !-- img image hr input param meta link dd /dd dt /dt ".indexOf(" " + tag + " ") < 0
                        && !tag.startsWith("!--") && !tag.startsWith("%--") && inTag != 0 && !content.endsWith("/")) {
                    if (tag.startsWith("/")) {
                        depth--;
                        continue;
                    }
                    depth++;
                }
            }
        } catch (Exception e) {}
        return depth;
    }

    /**
     * Any exception from formatJSP is ignored.
     */
    public void formatJSP2() {
        try {
            formatJSP();
        } catch (Exception e) {}
    }
}
