/*
 * Wraps a Swing text pane and its styled document to give Java-aware editing: comment and literal
 * classification in colbuf, brace-based reindenting, code folding, search and bracket
 * highlighting, undo and redo, drag and drop, and a gutter and overview strip. Every change to the
 * text goes through the inner JavaDocument. Its insertString and remove apply the indentation
 * rules, record the edit in the UR history and call rejig, which rebuilds the maps between visible
 * and unfolded line numbers. A fold replaces a block with " [...]", one "¬" per hidden line and a
 * fold number, and keeps the hidden text in folder under that number; unfolding reads the number
 * back. The flags inRollup, norej, noedits, noUndo and doinganundo are shared by many methods to
 * hold back the guard, rejig, edits or undo recording while the text is being restructured. An
 * optional clone pane shares the document and, when cse is 1, receives caret, selection and focus
 * calls in place of ed.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.Timer;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.tree.DefaultMutableTreeNode;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.FocusEvent;
import javax.swing.text.StyleContext;
import java.awt.event.MouseEvent;
import javax.swing.event.CaretEvent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import java.awt.event.KeyAdapter;
import javax.swing.JTextPane;
import java.awt.Graphics;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;







public class Editor implements
        ChangeListener, DocumentListener, CaretListener, KeyListener, MouseMotionListener, FocusListener, ActionListener {

    /**
     * Set by currentWord3 to the characters just before and after the word it found; both fall
     * back to '!' when no word is found.
     */
    char charBefore = '!';
    char charAfter = '!';
    /**
     * Number of matches marked by the last findText5 call; nextSHL and prevSHL step cSHL between 0
     * and fc - 1 and show the pair as "k / fc" in the search label.
     */
    int fc = 0;
    /**
     * Index of the caret line seen by the previous caretUpdate. pi is called only when the caret
     * reaches a different line, and the starting value -1 matches no line, so the first update
     * draws the underline.
     */
    int lcl = -1;
    /**
     * When set, rollup treats the text as having errors: folding is refused, and an unfold goes
     * ahead without refetching the line.
     */
    boolean ctErr = false;
    boolean fortt = false;
    /**
     * Set just before a document edit so that JavaDocument.insertString and remove skip rejig and
     * the repaint. Both reset it to false when they finish, so it covers a single edit.
     */
    boolean norej = false;
    /**
     * The last string passed to JavaDocument.insertString. bIns reads it to tell whether a newline
     * ended the keyword, in which case one more character sits between the keyword and the caret.
     */
    String myStr = "";
    /**
     * Jump target text worked out by MyCaret.mousePressed while the context menu is prepared, such
     * as a type name followed by a method signature; gotoX prints it.
     */
    String xxx = "";
    int bml = -1;
    /**
     * Caret offset recorded when a mouse button goes down; a double click selects the word around
     * this offset rather than around the click point.
     */
    int dcp = 0;
    public boolean toad = true;
    /**
     * Combined with the error check to form the refetch argument that rollup passes to unfoldit.
     * rollup clears it for deeper lines, comments, active searches, a selected error row and
     * breakpoints, and uin and makeVisible clear it before they call rollup.
     */
    boolean keep = true;
    public boolean ppp = false;
    /**
     * True while an automatic word completion is shown as a selection. A Right arrow press then
     * keeps the completion in InputListener.keyPressed, and any other key press clears the flag.
     */
    boolean inWC = false;
    JPanel errorP = null;
    public JScrollBar vsb = null;
    public String cume = "";
    public String cucl = "";
    /**
     * Highlight handles for the marks caretUpdate puts on other uses of the identifier under the
     * caret; they are removed at the start of each caret update.
     */
    Vector imhv = new Vector();
    public Vector listlist = new Vector();
    boolean callsdun = false;
    public Vector waves = new Vector();
    public Hashtable wh = new Hashtable();
    /**
     * Pass counter for secParse, cycling through 1, 2 and 0; on the pass where it is 1 the source
     * is read with folds expanded through getAll2.
     */
    int ac = 0;
    FH fh;
    public boolean compiled = false;
    /**
     * Bounds of the caret line kept as Positions, so they follow edits made before the next caret
     * update; pi draws the current-line underline between them.
     */
    Position lspos;
    Position lepos;
    Color edBkCol = Color.white;
    /**
     * While set, JavaDocument.insertString inserts the text exactly as given and only records it
     * for undo, skipping the space-to-tab and newline indentation rules. InputListener.keyReleased
     * sets it around the automatic brace expansion.
     */
    boolean noAedits = false;
    int esiz = 650;
    boolean fromCP = false;
    public boolean parsed = false;
    UnderlineHighlighter uhl_b;
    private static Color pinky = new Color( 200, 200, 250 );
    private static Color col = new Color( 0, 120, 0 );
    private static Color cbc = Editor.pinky;
    private static Color cfc = Color.blue;
    private int totalNoLines = 0;
    private int lineNo = 0;
    private int dwn = 1;
    private int lastChar = 0;
    /**
     * Key state from the latest key press: 1 after Left, 88 after Right, 0 otherwise; mouse
     * presses handled by MyCaret also set 1. caretCare puts the caret on the fold marker when it
     * is 1 and at the line end otherwise.
     */
    private int kp = 0;
    private boolean ready = true;
    private StringBuffer editorFilename;
    private StringBuffer editorDirectory;
    public boolean needToSave = false;
    /**
     * Set by setTxt while it loads text; JavaDocument.insertString and remove leave the change and
     * save flags alone while it is set.
     */
    public boolean updating = false;
    boolean edchanged = false;
    // warnings indicators
    // the text document
    public JavaDocument doc = null;
    Color plainColor = Color.black;
    private String cWord;
    private MyCaret caret;
    /**
     * Set by document edits and read and cleared by isChanged.
     */
    public boolean changed = true;
    public boolean changed2 = false;
    public boolean nformat = true;
    private StringBuffer allText;
    private int selectedBlock = -1;
    int dbl = -1;
    // the ide window
    public Ide ide;
    private IdeToolBar butts;
    // the text pane
    public KTextPane ed;
    /**
     * Error slots for up to 15 messages. errs holds the 0-based line of each error, with -2 for an
     * empty slot, and errs5 holds its text. PP draws an icon for each positive entry, and the
     * hover tooltip in MyCaret matches the hovered line against errs.
     */
    public int[] errs = new int[15];
    public int[] errs2 = new int[15];
    public int[] errs3 = new int[15];
    public int[] errs4 = new int[15];
    /**
     * rollup takes errs4p[0] being null as meaning there are no errors, which allows a fold.
     */
    public Position[] errs4p = new Position[15];
    public String[] errs5 = new String[15];
    public boolean lnch = false;
    public boolean keyPressed = false;
    // java package name
    private String pack = "";
    public boolean useSPLIT = false;
    public Vector section;
    public Vector carets;
    public SortVector header;
    MethodCompare mc = new MethodCompare();
    public SortVector v_methods = new SortVector( mc );
    public SortVector v_fields = new SortVector( mc );
    public Vector v_class = new Vector();
    public Vector v_imports = new Vector();
    public Vector v_header = new Vector();
    public DefaultMutableTreeNode root;
    public DefaultMutableTreeNode rn;
    public DefaultMutableTreeNode calls;
    public DefaultMutableTreeNode calls2;
    private ClassTab classTab;
    public int ctTab = -1;
    public int ctRow = 2;
    public int ctRow0 = -1;
    public int ctRow1 = -1;
    public int ctRow2 = -1;
    public int ctRow3 = -1;
    private int caretPos = 0;
    private int cci;
    public boolean allOne = true;
    public boolean doingCC = false;
    public boolean doingCC2 = false;
    public boolean wassel = false;
    String ccs = "";
    int ccLine;
    /**
     * Bookmarks kept as Positions at line starts, so they move with edits; bmp is the index gotoBM
     * visits next.
     */
    public Vector bm = new Vector();
    int bmp = 0;
    boolean ce = false;
    Vector uv = new Vector();
    int uvp = -1;
    // turn off undo manager
    public boolean noUndo = false;
    public boolean canResetUndo = false;
    /**
     * wis and isn steer undo grouping in UR.addEdit. While wis is set, an edit recorded with isn
     * also set closes a group and clears both flags. setTxt sets both of them and doPaste sets
     * isn.
     */
    public boolean wis = false;
    public boolean isn = false;
    SimpleAttributeSet set;
    SimpleAttributeSet set2;
    SimpleAttributeSet set3;
    SimpleAttributeSet set4;
    SimpleAttributeSet set5;
    public static final String head_s = "/**\n\n*/";
    static final String ws = " for public abstract break case catch continue else final finally if import instanceof interface new null private protected public return static super switch synchronized this throws try void while true false ";
    public boolean bizee = false;
    public boolean bizy = false;
    public boolean autoF = false;
    SimpleAttributeSet bset;
    SimpleAttributeSet hset;
    SimpleAttributeSet mset;
    SimpleAttributeSet iset;
    SimpleAttributeSet pset;
    char charRemoved = '!';
    boolean inter = false;
    JLabel lab;
    Font efont = new Font( "Verdana", Font.PLAIN, 12 );
    boolean inFormat = false;
    boolean stopFormat = false;
    /**
     * Value passed as the col argument of the main constructor; makeClone passes it on again when
     * it builds the second pane.
     */
    public int CO = 1;
    boolean dirty = false;
    JavaEditorKit editorKit = null;
    private Object highlight = null;
    private Object highlight2 = null;
    private Object dbh = null;
    public Object z_highlight = null;
    Color zcolor = new Color( 255, 252, 170 );
    Vector bph = new Vector();
    // error highlights
    Vector errorH = new Vector();
    private Object chighlight = null;
    private Object chighlight2 = null;
    Vector cbph = new Vector();
    Vector cerrorH = new Vector();
    Hashtable errorHH = new Hashtable();
    Object currentEH = null;
    Position currentEHi = null;
    Position currentEHj = null;
	// 0 plain text, 1 java source, 2 markup (see JavaDocument)
    int fileType = 0;
    public int mfnt = 4;
    public int msiz = 2;
    public int mtab = 2;
    // custom highlighter
    KHighlighter highlighter;
    /**
     * Highlighter of the clone pane, set by makeClone; search, bracket and breakpoint highlights
     * are repeated on it when it exists.
     */
    Highlighter chighlighter;
    Highlighter ehl;
    JWindow f;
    Highlighter clp;
    char ktlast = '@';
    int kplast = -1;
    int klast = 33;
    public Color currentColor = Color.blue;
    // column buffer
    public StringBuffer colbuf = new StringBuffer( 8192 );
    JTree tree;
    Vector nodes = new Vector();
    // the clone
    public KTextPane clone = null;
    String fn = "";
    /**
     * Fold count as kept by foldit (+1), unfoldit (-1) and unfoldAll (reset to 0).
     */
    int rollups = 0;
    // rollup line mapping
    public Hashtable lh = new Hashtable();
    public Hashtable lh2 = new Hashtable();
    boolean firstFold = false;
    boolean inRollup = false;
    public JSplitPane SP;
    private Color pinky1 = Color.white;
    private Color pinky2 = new Color( 243, 237, 235 );
    public Color selCol = new Color( 255, 249, 140 );
    int abc = 0;
    /**
     * Per-line flags from rejig: 1 for the lines it classifies as package, type or member headers
     * or outer braces, 0 for the rest.
     */
    public int[] ba;
    public boolean noPaint = false;
    public Color oeColor = new Color( 255, 220, 220 );
    public Color oeColor2 = new Color( 255, 245, 0 );
    DefaultHighlighter.DefaultHighlightPainter hierY = new DefaultHighlighter.DefaultHighlightPainter( oeColor2 );
    DefaultHighlighter.DefaultHighlightPainter hierP = new DefaultHighlighter.DefaultHighlightPainter( oeColor );
    Ehlp ehlp;
    Color pink = new Color( 255, 190, 190 );
    Color EFC = new Color( 235, 255, 235 );
    boolean curly = false;
    int cse = 0;
    public String s_header = "";
    public String s_header2 = "";
    public String s_pa = "";
    public String fields_s = "";
    public String sec_c = "";
    public String extra_s = "";
    public Vector v_s = new Vector();
    public Vector v_m = new Vector();
    JTree tree_s;
    public boolean inSections = false;
    public int currentSection = -99;
    public int currentSMethod = -1;
    /**
     * Highlight handles for the current search matches, in the order they were found. nextSHL
     * reads their offsets, and while any exist rollup refuses to fold and unfolds without
     * refetching.
     */
    Vector searchHLs = new Vector();
    Vector csearchHLs = new Vector();
    Color searchColor = new Color( 255, 190, 195 );
    Hashtable lynes = new Hashtable();
    Object s_highlight;
    /**
     * Index of the match last stepped to by nextSHL or prevSHL; findText5 resets it to -1, so the
     * first nextSHL lands on match 0.
     */
    int cSHL = 0;
    Object cHL = null;
 //reverse
    boolean ctrl = false;
    Cursor handCursor = new Cursor( Cursor.HAND_CURSOR );
    Cursor textCursor = new Cursor( Cursor.TEXT_CURSOR );
    Cursor moveCursor = new Cursor( Cursor.DEFAULT_CURSOR );
    Cursor wCursor = new Cursor( Cursor.WAIT_CURSOR );
    Cursor moveC;
    Cursor copyC;
    Cursor l_sel;
    /**
     * Drag-and-drop state for moving selected text. canDrag is set when a press lands inside the
     * selection, and inDrag once the mouse drags with it. dragOrigS and dragOrigE keep the
     * selection bounds that the text is moved or copied from on release.
     */
    boolean canDrag = false;
    boolean inDrag = false;
    String dragText = "";
    int dragOrigS;
    int dragOrigE;
    boolean dcset = false;
    public long lastModified;
    boolean scerr = false;
    public boolean ef = false;
    boolean simpleInsert = false;
    int curLine;
    /**
     * Breakpoints kept as Positions placed mid-line. bph, and cbph for the clone, hold their
     * highlight handles at the same indices, and remBrk removes the entry from all of them
     * together.
     */
    Vector brks = new Vector();
    public SortVector pmv = new SortVector( mc );
    public SortVector pmv2 = new SortVector( mc );
    public SortVector pfv = new SortVector( mc );
    public SortVector piv = new SortVector( mc );
    public SortVector phv = new SortVector( mc );
    public SortVector pimpv = new SortVector( new StringCompare( 14 ) );
    private SortVector pcnts = new SortVector( mc );
    private SortVector puses = new SortVector( mc );
    public String pex = "";
    public String cn2 = "";
    public boolean interf = false;
    public boolean abstra = false;
    public boolean InAF = false;
    public boolean inDel = false;
    public Hashtable hash = new Hashtable();
    public String head = "";
    /**
     * Characters typed since the last separator, kept by keyTyped; bIns and
     * JavaDocument.insertString compare it with the completer's keyword list.
     */
    StringBuffer buff = new StringBuffer( 8192 );
    Hashtable ecp = new Hashtable();
    Hashtable eh = new Hashtable();
    public boolean nyc = true;
    String tok = "";
    public boolean bmu = false;
    public boolean fullRepaint = false;
    /**
     * Known words offered by word completion; setTxt and InputListener.keyTyped add to it.
     */
    Vector words = new Vector();
    public boolean nkp = true;
    public boolean nkp2 = true;
    public boolean nkp3 = true;
    boolean nochange = false;
    public Hashtable ehh = new Hashtable();
    /**
     * Maps a fold number to the hidden text. foldit and FA add entries, and unfolding reads the
     * number after the markers and removes the entry.
     */
    Hashtable folder = new Hashtable();
/**
 * Maps a fold number to a position just before the folded text.
 */
    Hashtable folder2 = new Hashtable();
    /**
     * Last fold number handed out. It is incremented before use, so the first fold gets 1, and the
     * shown code never lowers it, so numbers are not reused.
     */
    int hashc = 0;
    boolean ready2 = true;
    /**
     * Method signature to Positions at the start of the method and at its closing brace, rebuilt
     * by secParse; the ForPos lookups scan these pairs.
     */
    Hashtable mps = new Hashtable();
    Hashtable mpe = new Hashtable();
    /**
     * Offsets of the lines where folds and unfolds happened; the undo record for such an operation
     * stores its index in this vector as its length.
     */
    Vector uf = new Vector();
    /**
     * Set while FI and UI replay a fold from the undo history. foldit, unfoldit, unfoldAll and FA
     * then record no new fold markers, and insertString does not mark the text changed.
     */
    boolean doinganundo = false;
    boolean fromfoldall = false;
    /**
     * While set, JavaDocument.insertString and remove drop the edit. caretCare and caretUpdate set
     * it when they push the caret off a fold marker, and noti clears it again 1.5 seconds later.
     */
    boolean noedits = false;
 /** folding code */
    boolean remdun = false;
    int hei2 = 10;
    /**
     * Fires once per start in practice, because actionPerformed stops it on its first firing and
     * then clears noedits.
     */
    Timer noti = new Timer( 1500, this );
    static final String nsymbs = " % br - ! !-- img image hr input param meta link dd /dd dt /dt ";
    /**
     * True while Alt is held, so that Alt with Left or Right switches editor tabs.
     */
    boolean k18 = false;
    SUP ulpainter = new SUP( Color.cyan );
    DefaultHighlighter.DefaultHighlightPainter ulpainter2 = new DefaultHighlighter.DefaultHighlightPainter( new Color( 190, 250, 190 ) );
    SUP ulpainter3 = new SUP( new Color( 90, 85, 255 ) );
    SUP ulpainter8 = new SUP( new Color( 28, 235, 28 ) );
    SUP ulpainter2e = new SUP( new Color( 245, 20, 20 ) );
    Highlighter.HighlightPainter clP = new SUP( Color.blue.darker() );
    Highlighter.HighlightPainter mpaint = new UnderlineHighlighter.BlockPainter( new Color( 244, 244, 250 ) );
    PP pp;
    /**
     * One int per line. insertString and remove shift the entries when lines are added or removed,
     * and set 1 on the lines whose text changed.
     */
    int[] cli = new int[2000];

    /**
     * Creates the overview strip on first use and returns the same instance afterwards. findText5
     * and caretUpdate reach the strip through pp, which stays null until this has run.
     */
    public JComponent getPP() {
        if( pp == null ) {
            pp = new PP();
        }
        return pp;
    }

    @Override
    public void actionPerformed( ActionEvent event ) {
        try {
            noti.stop();
        } catch( Exception e ) {
        }
        noedits = false;
    }

    // underlines the line between lspos and lepos and repaints the gutter area
    public void pi() {
        try {
            try {
                // Removes the earlier current-line underline, recognised by its clP painter,
                // before drawing the new one.
                Highlighter.Highlight[] highs = highlighter.getHighlights();
                for( int i = 0; i < highs.length; i++ ) {
                    try {
                        if( highs[ i ].getPainter().equals( clP ) ) {
                            highlighter.removeHighlight( highs[ i ] );
                        }
                    } catch( Exception e ) {
                    }
                }
                int x = lspos.getOffset();
                int y = lepos.getOffset();
                if( getDocument().getText( x, y-x ).indexOf( "\u00ac" ) > 0 ) {
                }
                // The underline is drawn only with syntax colouring on and for .java files.
                if( ide.syntax && getEditorFilename().toString().endsWith( ".java" ) ) {
                    highlighter.addHighlight( x, y, clP );
                }
            } catch( Throwable t ) {
            }

            ed.repaint();
            // paintImmediately redraws just the 25-pixel strip at the left edge synchronously, so
            // the gutter follows the caret line before later events are handled.
            ed.paintImmediately( 0, 0, 25, 1000 );
            if( clone != null ) {
                clone.repaint();
                clone.paintImmediately( 0, 0, 25, 1000 );
            }
        } catch( Throwable t ) {
        }
    }

    /**
     * Scans the method ranges in mps and mpe and returns the text of a range that contains pos,
     * closing brace included, which is why the length is ee - ss + 1. Hashtable order is
     * unspecified, so when ranges nest, which one is returned is not fixed. Returns "" when no
     * range matches.
     */
    public String getMethodForPos( int pos ) {
        String s = "";
        try {
            Enumeration e = mps.keys();
            while( e.hasMoreElements() ) {
                String label = e.nextElement().toString();
                int ss = ( (Position)mps.get( label ) ).getOffset();
                int ee = ( (Position)mpe.get( label ) ).getOffset();
                if( pos >= ss && pos <= ee ) {
                    s = doc.getText( ss, ee-ss+1 );
                }
            }
        } catch( Exception ex ) {
            System.out.println( "ex82098 "+ ex );
        }
        return s;
    }

    /**
     * Same scan as getMethodForPos, returning the start offset of the matching range, or -1.
     */
    public int getMStartForPos( int pos ) {
        int s = -1;
        try {
            Enumeration e = mps.keys();
            while( e.hasMoreElements() ) {
                String label = e.nextElement().toString();
                int ss = ( (Position)mps.get( label ) ).getOffset();
                int ee = ( (Position)mpe.get( label ) ).getOffset();
                if( pos >= ss && pos <= ee ) {
                    s = ss;
                }
            }
        } catch( Exception ex ) {
        }
        return s;
    }

    /**
     * Same scan, returning the offset of the method's closing brace, or -1.
     */
    public int getMEndForPos( int pos ) {
        int s = -1;
        try {
            Enumeration e = mps.keys();
            while( e.hasMoreElements() ) {
                String label = e.nextElement().toString();
                int ss = ( (Position)mps.get( label ) ).getOffset();
                int ee = ( (Position)mpe.get( label ) ).getOffset();
                if( pos >= ss && pos <= ee ) {
                    s = ee;
                }
            }
        } catch( Exception ex ) {
        }
        return s;
    }

    /**
     * Same scan, returning the signature key of the matching method, or "" when pos lies outside
     * every method; caretUpdate hands it to the class tab's renderer.
     */
    public String getMethForPos( int pos ) {
        String s = "";
        try {
            Enumeration e = mps.keys();
            while( e.hasMoreElements() ) {
                String label = e.nextElement().toString();
                int ss = ( (Position)mps.get( label ) ).getOffset();
                int ee = ( (Position)mpe.get( label ) ).getOffset();
                if( pos >= ss && pos <= ee ) {
                    s = label;
                }
            }
        } catch( Exception ex ) {
        }
        return s;
    }

    /**
     * Clicks on the clone reach the same listener; motion listeners are added to ed only.
     */
    public void addMouseListener( MouseListener ml ) {
        ed.addMouseListener( ml );
        if( clone != null ) {
            clone.addMouseListener( ml );
        }
    }

    public void addMouseMotionListener( MouseMotionListener mml ) {
        ed.addMouseMotionListener( mml );
    }

    /**
     * 3 is the value of Cursor.WAIT_CURSOR; any other value restores the text cursor.
     */
    public void setCursor( int cursor ) {
        try {
            if( ed != null ) {
                if( cursor == 3 ) {
                    ed.setCursor( wCursor );
                } else {
                    ed.setCursor( textCursor );
                }
            }
        } catch( Exception e ) {
        }
    }

    // expands the fold markers in every line of the given text
    public String getAll3( String cc ) {
        // With folding off there are no markers, so the text comes back unchanged. Splitting with
        // the delimiters returned copies each newline as it is and hands each text line to
        // addLine. Example: "\tint a;\n\tvoid f() { [...]¬¬3\n" keeps the first line and gives the
        // second as "\tvoid f() {" followed by the text stored under fold 3.
        if( !ide.useROLL ) {
            return cc;
        }
        String s4 = "";
        try {
            int ccaret = 0;
            StringTokenizer st = new StringTokenizer( cc, "\n", true );
            String token = "";
            while( st.hasMoreTokens() ) {
                token = st.nextToken();
                if( "\n".equals( token ) ) {
                    s4 += token;
                    continue;
                }
                s4 += addLine( token );
            }
        } catch( Exception e ) {
        }
        return s4;
    }

    /**
     * Same line-by-line expansion as getAll3, through addLine.
     */
    public String getAll3b( String cc ) {
        if( !ide.useROLL ) {
            return cc;
        }
        String s4 = "";
        try {
            int ccaret = 0;
            StringTokenizer st = new StringTokenizer( cc, "\n", true );
            String token = "";
            while( st.hasMoreTokens() ) {
                token = st.nextToken();
                if( "\n".equals( token ) ) {
                    s4 += token;
                    continue;
                }
                s4 += addLine( token );
            }
        } catch( Exception e ) {
        }
        return s4;
    }

    // replaces each fold marker in the line with the folded text stored under its number
    private String addLine( String token ) {
        try {
            int foo = 0;
            // Repeats until no marker is left on the line, so markers inside the inserted text,
            // from folds made within a folded block, are expanded too.
            while( foo >= 0 ) {
                foo = token.indexOf( "\u00ac" );
                if( foo >= 0 ) {
                    // Takes the text from the first marker to the end and keeps what follows the
                    // last marker, which is the fold number.
                    String foo2 = token.substring( foo, token.length() ).trim();
                    foo2 = foo2.substring( foo2.lastIndexOf( "\u00ac" ) + 1, foo2.length() );
                    String rem = "";
                    int j = foo2.indexOf( "\n" );
                    if( j >= 0 ) {
                        rem = foo2.substring( j, foo2.length() );
                        foo2 = foo2.substring( 0, j );
                    }
                    String fooo = foo2;
                    String s = "";
                    String number = "0123456789";
                    StringBuffer sb = new StringBuffer( 1 );
                    // Keeps only the digits, so the tail "¬¬¬12" yields "12" for Integer to parse.
                    for( int j2 = 0; j2 < fooo.length(); j2++ ) {
                        sb.setLength( 0 );
                        sb.append( fooo.charAt( j2 ) );
                        String st2 = sb.toString();
                        if( number.indexOf( st2 ) >= 0 ) {
                            s += st2;
                        }
                    }
                    Integer i = new Integer( s.trim() );
                    // The tail from the first marker on is replaced by the stored text. An unknown
                    // number makes get return null, the call throws, and the line is returned as
                    // far as it has been expanded.
                    String foo3 = folder.get( i ).toString();
                    String lhs = token.substring( 0, foo );
                    token = lhs + foo3 + rem;
                }
            }
        } catch( Exception e ) {
        }
        // Drops the " [...]" that folding placed in front of the markers.
        return TJIUtils.replaceWith( token, " [...]", "" );
    }

    // unfolds every fold whose hidden text contains the search term
    public void uin( String tok ) {
        try {
            Enumeration e = folder.keys();
            while( e.hasMoreElements() ) {
                Object foo = e.nextElement();
                String fline = folder.get( foo ).toString();
                boolean c = false;
                // Without Match Case both sides go to upper case. tok stays upper-cased for the
                // remaining folds, whose text is upper-cased too.
                if( !ide.caseCB.isSelected() ) {
                    fline = fline.toUpperCase();
                    tok = tok.toUpperCase();
                }
                if( !ide.wholeCB.isSelected() ) {
                    if( fline.indexOf( tok ) >= 0 ) {
                        c = true;
                    }
                } else {
                    // Whole-word mode splits the hidden text on punctuation, whitespace and the
                    // marker character and needs an exact token match.
                    StringTokenizer st = new StringTokenizer( fline, "!:.\n\r\u00ac\t=; ,+-(){}<>&|*^%\"'/\\", true );
                    while( st.hasMoreTokens() ) {
                        String token = st.nextToken();
                        if( token.equals( tok ) ) {
                            c = true;
                        }
                    }
                }
                if( c ) {
                    int jjj = -1;
                    Element defaultElement = doc.getDefaultRootElement();
                    int ecount = defaultElement.getElementCount();
                    for( int i = 0; i < ecount; i++ ) {
                        Element el2 = defaultElement.getElement( i );
                        int x = el2.getStartOffset();
                        int y = el2.getEndOffset();
                        String s2 = doc.getText( x, y-x );
                        // A newline or space must follow the number, so fold 1 does not match the
                        // line that carries fold 12.
                        if( s2.indexOf( "\u00ac" + foo.toString() + "\n" ) >= 0 ) {
                            jjj = i;
                        }
                        if( s2.indexOf( "\u00ac" + foo.toString() + " " ) >= 0 ) {
                            jjj = i;
                        }
                    }
                    // rollup takes 1-based line numbers, while element indices start at 0.
                    if( jjj >= 0 ) {
                        jjj++;
                    }
                    // With keep cleared, rollup's unfold skips the refetch step.
                    keep = false;
                    if( jjj >= 0 ) {
                        rollup( jjj, true );
                    }
                }
            }
        } catch( Exception ex ) {
        }
    }

    /**
     * Expands folds line by line for Java with syntax colouring and folding on. The element count
     * is read again each round, because each expansion adds lines and can bring nested markers
     * into lines still to come. Each expansion is recorded as one "$!U" undo marker instead of its
     * raw edits. Afterwards the text is reparsed, rejig rebuilds the line maps and bookmarks are
     * restored. The caret comes back through a Position taken beforehand.
     */
    public void unfoldAll( ) {
        try {
            if( ide.syntax && ide.useROLL ) {
                nkp2 = true;
                Position p2 = null;
                try {
                    // A Position follows its text through the insertions, which a plain offset
                    // would not.
                    p2 = doc.createPosition( ed.getCaretPosition() );
                } catch( Exception nee ) {
                }
                Vector blockyV = storeBMs();

                try {
                    // With inRollup set, the removals behind the fold marker pass
                    // JavaDocument.remove's guard, and the raw edits stay out of the undo history
                    // and the save flag.
                    inRollup = true;
                    Element defaultElement = doc.getDefaultRootElement();
                    // the line count grows while folds are expanded
                    for( int i = 0; i < defaultElement.getElementCount(); i++ ) {
                        Element el2 = defaultElement.getElement( i );
                        int x = el2.getStartOffset();
                        int y = el2.getEndOffset();

                        String s2 = doc.getText( x, y-x );
                        int foo = s2.indexOf( "\u00ac" );

                        if( foo >= 0 ) {
                            String foo2 = s2.substring( foo, s2.length() ).trim();
                            // Strips the marker run; the digits that remain are the fold number.
                            while( foo2.startsWith( "\u00ac" ) ) {
                                foo2 = foo2.substring( 1, foo2.length() );
                            }
                            String fooo = foo2;
                            String s = "";
                            String number = "0123456789";
                            StringBuffer sb = new StringBuffer( 1 );
                            for( int j = 0; j < fooo.length(); j++ ) {
                                sb.setLength( 0 );
                                sb.append( fooo.charAt( j ) );
                                String st = sb.toString();
                                if( number.indexOf( st ) >= 0 ) {
                                    s += st;
                                }
                            }
                            Integer i2 = new Integer( s );
                            String foo3 = folder.get( i2 ).toString();
                            if( !doinganundo ) {
                                // The undo record stores the uf index as its length and the line
                                // start as its offset; UI and FI find the line again from that
                                // offset.
                                uf.addElement( new Integer( x ) );
                                doc.ur.addEdit( false, "$!U", uf.size()-1, x );
                            }
                            int i5 = s2.indexOf( " [...]" );
                            // The hidden text began right after the "{" that stays on the line, so
                            // the cut starts at " [...]" and runs to the end of the line, newline
                            // included. The stored text goes back followed by a newline. Example:
                            // "\tvoid f() { [...]¬¬4\n" becomes "\tvoid f() {" plus fold 4's text
                            // plus "\n".
                            if( i5 > 0 ) {
                                x += i5;
                                int val = s2.length() - i5;
                                norej = true;
                                doc.remove( x, val );
                                doc.insertString( x, foo3 + "\n", null );
                            } else {
                                // Lines without " [...]" are cut from the first marker onwards.
                                doc.remove( x + foo, s2.length() - foo );
                                doc.insertString( x + foo, foo3 + "\n", null );
                            }
                            // The number is retired from both maps once its text is back in the
                            // document.
                            folder.remove( i2 );
                            folder2.remove( i2 );
                        }
                    }
                    rollups = 0;
                } catch( Exception e ) {
                    log( "unfoldAll", e );
                }
                inRollup = false;
                parse( doc.getText( 0, doc.getLength() ) );
                // Error markers are shown again when the IDE holds an error list, since line
                // positions have changed.
                if( ( ide.e_l != null && ide.e_l.size() > 0 ) ) {
                    ide.showingErrors();
                }
                rejig( );
                restoreBMs( blockyV );
                try {
                    if( p2 != null ) {
                        ed.setCaretPosition( p2.getOffset() );
                    }
                } catch( Exception nnnnn ) {
                }
            }
            // In trace files the file:line references are underlined again after the text changed.
            if( getEditorFilename().toString().endsWith( "trace.txt" ) ) {
                markLinks();
            }
        } catch( Exception uuu ) {
        }
    }

    /**
     * Wrapper that passes true as the second argument and ignores failures.
     */
    public void makeVisible( int foo ) {
        try {
            makeVisible( foo, true );
        } catch( Exception e ) {
        }
    }

    // unfolds the fold that hides the given line, if any
    public void makeVisible( int fooo, boolean rej ) {
        if( !ide.syntax || !ide.useROLL ) {
            return;
        }
        try {
            boolean b = lh2.containsKey( new Integer( fooo ) );
            while( fooo > 0 && !b ) {
                fooo--;
                b = lh2.containsKey( new Integer( fooo ) );
            }
            try {
                // Turns the unfolded line number into the visible line number.
                fooo = ((Integer)lh2.get( new Integer( fooo ) )).intValue();
            } catch( Exception e ) {
            }
            Element el2 = doc.getDefaultRootElement().getElement( fooo - 1 );
            int x = el2.getStartOffset();
            int y = el2.getEndOffset();
            String s2 = doc.getText( x, y-x );

            try {
                Element rootElement = ed.getDocument().getDefaultRootElement();
                int x1 = rootElement.getElementIndex( ed.getCaretPosition() );
                Element lel = rootElement.getElement( x1 );
                int j = lel.getStartOffset();
                int k = lel.getEndOffset();
                // Refreshes the current-line underline for the caret line before the unfold.
                lspos = ed.getDocument().createPosition( j );
                lepos = ed.getDocument().createPosition( k );
                pi();
            } catch( Throwable t ) {
            }

            // Unfolds only when that line actually carries a marker.
            if( s2.indexOf( "\u00ac" ) >= 0 ) {
                keep = false;
                rollup( fooo, rej );
            }
        } catch( Exception e ) {
        }
    }



 /**
  * Toggles the fold at the given 1-based line, ignoring failures.
  */
 public  void rollup(int mline)
 { try{rollup( mline, true); }catch(Exception fg){}
 }

 private Vector storeBMs()
 { Vector bms = new Vector(); 
  return bms; 
 } 

 private void restoreBMs(Vector bms)
 { 
 } 

 public void rollup( int mline, boolean doManage )
 { 
  try{
  Vector bms = null;

  if(getEditorFilename().toString().endsWith(".java") )
  {  
  // After pending edits, colbuf and the indentation may be out of date, so the text is reindented
  // and reparsed before the line is examined.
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
  // mline counts from 1.
  int llen = mline-1;
  if(llen < 0) llen = 0;
  /* element index is from 0 but mline is indexed from 1 */
  Element e2 = doc.getDefaultRootElement().getElement(llen);
  start = e2.getStartOffset();
  end = e2.getEndOffset();
  ln = doc.getText(start, end-start); 
  if( (!ln.startsWith("\t")) && (!ln.trim().startsWith("/*")) ) 
  { inRollup = false; return;} //not foldable
  // Lines indented by two or more tabs, comment starts, and lines whose first character lies in a
  // comment are unfolded without refetching.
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
  // A selected row in the error tree also clears keep.
  if(ide.errorTree != null) res = ide.errorTree.getSelectedRow();
  if(res >= 0) keep= false;
  if(scerr) keep = false;
  if(brks.size() > 0) keep = false;
  String docn = doc.getText(0,doc.getLength());  
  String lns = ln;
  int fnd = ln.indexOf("\u00ac");
  if(fnd >= 0)
  { 
   boolean noErrors = false; 
   if(!ide.syn) noErrors = true;
   try{
   // With syntax checking off or errs4p[0] null the text counts as error-free; ctErr overrides
   // both.
   if(errs4p[0] == null) noErrors = true;
   }catch(Exception dg){}
   if(ctErr) noErrors = false;
   // refetch is keep && noErrors. When it is set, unfoldit first folds the other blocks through FA
   // and then finds the line again.
   unfoldit( e2, llen, ln, 
                  start, end, (keep && noErrors) , fnd );
   lnch = true;
  }
  else 
  { 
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
    // Folding goes ahead only with no error state, no breakpoints and no search highlights.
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

    // Tab 4 is the find panel; with its in-file option on, the search is run again so its
    // highlights follow the changed offsets.
    if((ide.tabPane2.getSelectedIndex() == 4) && (ide.sinRB1.isSelected()))
    { 
      String ff = ide.fipTF.getEditor().getItem().toString();
      if(ff.length() > 0)
      findText5(ff, true, false);
    }
    inRollup = false; 
    
 }

 /**
  * Replays a fold from the undo history. It finds the line containing offset z, reindents and
  * reparses, then calls foldit with doinganundo set, so no new "$!F" marker is recorded.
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
  // Example of a trace section: for "\tSTARTING run(...)" the name is " run(", the text from after
  // "STARTING" up to and including "(". The fold hides the lines between the STARTING line and the
  // last newline before the matching "END OF run(".
  try{
  // Removes any hilightLine highlight before the text changes.
  try{ clearZ(); } catch(Exception e){}
  inRollup = true;
  boolean commentDone = false;
  if(ln.startsWith("\t") && ln.trim().startsWith("STARTING"))
  {
   int st = ln.indexOf("STARTING");
   String name = ln.substring(st + 8, ln.indexOf("(", st) + 1);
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
     // Puts one marker per hidden newline, so the marker count equals the number of lines the fold
     // hides, and rejig can recover real line numbers from it.
     StringTokenizer t = new StringTokenizer(body, "\n", true);
     while(t.hasMoreTokens())
     {
      if(t.nextToken().equals("\n")) marks = "\u00ac" + marks;
     }
     if(marks.indexOf("\u00ac") >= 0)
     {
      norej = true;
      doc.remove(cut, cutEnd - cut);
      hashc++;
      Integer key = new Integer(hashc);
      folder.put(key, body);
      String num = String.valueOf(hashc);
      String tail = marks + num;
      // folder2 keeps a Position one character before the fold point, under the same key as
      // folder.
      int anchor = cut - 1;
      if(anchor < 0) anchor = 0;
      Position pos = doc.createPosition(anchor);
      folder2.put(key, pos);
      norej = true;
      // The line ends up as its header followed by " [...]", the markers and the fold number, for
      // example " [...]¬¬¬7" for three hidden lines.
      doc.insertString(cut, " [...]" + tail, null);
      setCaretPosition(start);
      // The undo history gets a single "$!F" marker for the fold, and undoing it calls UI.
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
       // JavaDocument.remove clears remdun before removing and sets it once the removal has gone
       // through, so the marker goes in only when the text was actually cut.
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
   commentDone = true;
  }
  if(!commentDone && ln.indexOf("{") >= 0)
  {
   // For brace blocks, the first "{" at or after the line start is paired by findMatchingBracket.
   // The body from after the brace to the last newline before "}" is hidden, so the closing brace
   // line stays visible.
   int open = docn.indexOf("{", start);
   int close = findMatchingBracket(doc, open + 0);
   if(close > 0)
   {
    int lastNl = docn.lastIndexOf("\n", close);
    if(open > 0 && lastNl > open)
    {
     open++;
     // Before the body is stored, " [...]" is removed and each nested marker is replaced by its
     // stored text, for up to 100 rounds. The new fold thus keeps the full text, and the inner
     // fold numbers are retired.
     String body = TJIUtils.replaceWith(docn.substring(open, lastNl), " [...]", "");
     // expand folds nested inside the block before folding it
     int rounds = 0;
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
      // Example: a body "\n\tif (a) {¬¬5\n\t}" has "¬¬5" replaced by the text stored under 5, and
      // entry 5 leaves folder.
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
   // Moves the caret off the markers and collapses any selection the edits left behind.
   caretCare();
   ed.setSelectionEnd(ed.getSelectionStart());
  } catch(Exception e){}
 }

 /**
  * Replays an unfold from the undo history. It finds the line containing offset z, reparses, and
  * calls unfoldit without refetch and with doinganundo set, so no new "$!U" marker is recorded.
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

  // Underlines stack-trace references again when the stored file name is exactly "trace.txt".
  if(getEditorFilename().toString().equals("trace.txt" )) markLinks();
 }

 /**
  * Expands the fold marked on the given line. When refetch is set the
  * line is looked up again from the caret after refreshing the parse.
  */
 public void unfoldit( Element el, int lineIndex, String ln, int start, int end, boolean refetch, int fnd )
 {
  // With refetch, FA first folds the other foldable blocks, and a Position on the line start finds
  // the same line again after those edits have shifted its offset.
  try{
  try{ clearZ(); } catch(Exception e){}
  if(refetch)
  {
   setCaretPosition(start);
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
  // fnd < 0 means the line carries no marker, so there is nothing to unfold.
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
  // An unknown number makes get return null and the call throw, which leaves the line unchanged.
  Integer key = new Integer(digits);
  String body = folder.get(key).toString();
  int len = ln.length() - fnd;
  int at = start + fnd;
  // The cut starts at " [...]" when it is present, otherwise at the first marker, and runs to the
  // end of the line, newline included; the stored text goes back followed by a newline.
  int dots = orig.indexOf(" [...]");
  if(dots > 0)
  {
   at = start + dots;
   len = ln.length() - dots;
  }
  norej = true;
  doc.remove(at, len);
  // The text is restored and its number retired only after the removal succeeded, which remdun
  // reports.
  if(remdun)
  {
   folder.remove(key);
   norej = true;
   doc.insertString(at, body + "\n", null);
   setCaretPosition(caretTo);
   if(clone != null) clone.setCaretPosition(caretTo);
   if(!doinganundo)
   {
    // The undo record holds the start of the restored line and the uf index, with refetch stored
    // as its insert flag.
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
      // When the caret sits after the first marker on its line, it goes to the marker after a Left
      // key (kp 1) and to the line end otherwise, so it does not rest inside the markers.
      int sw = nby.indexOf("\u00ac"); 
      if((sw >= 0) )
      if((caretpos > (cs+sw) ) &&
      (caretpos <= ce ))
      { 
        int offz = cs+sw;        
        if(kp != 1) offz = ce;        
        // noedits blocks document edits until noti fires 1.5 seconds later.
        noedits = true;
        noti.start();
        ed.setCaretPosition(offz);	
         lastsaid = offz;
        // Keeps the clone's caret in step.
        if(clone != null)
        { clone.setCaretPosition(offz);}
      }
   } 
  } catch(Exception g5u)
  {
  }
 }

 /**
  * Rebuilds per-line data for .java files: the bold flags in ba and, with folding on, the nodes
  * list of lines carrying markers and the lh and lh2 line maps. The per-line loop sits under the
  * bold check, so the maps are filled only when bold marking is on. It returns early unless bold,
  * folding or line numbers are enabled. JavaDocument calls it after each edit that adds or removes
  * a newline, unless norej is set.
  */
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
   // Empties the maps and the fold node list before they are filled again.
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
   // ba gets one slot per line.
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
     // Text from the first fold marker onwards is left out of the classification.
     int endofline = sslx.indexOf("\u00ac");
     if(endofline >= 0)
     { stringline = stringline.substring( 0, endofline ); }
     
	 if( stringline.startsWith( "package " ) )
	 bl = true;
	 
	 // A line indented by exactly one tab, with no ';' or '=' and a space inside its trimmed text,
	 // such as "\tpublic void run()", counts as a member header.
	 if( (stringline.charAt(0) == '\t') && (stringline.charAt(1) != 
	 '\t') )
	 if(stringline.indexOf(";") < 0)
	 if( stringline.indexOf("=") < 0 )
	 if(stringline.trim().indexOf(" ") > 0)
	 {
	   bl = true;
         }
   // Type declarations and their extends or implements lines count unless they contain ';'.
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
         // A one-tab line whose code before any "//" ends with "}" counts, for example "\t} //
         // end: run".
         if(streen.endsWith("}"))
         if(stringline.charAt(0) == '\t')
         if(stringline.charAt(1) != '\t')
	 bl = true;	
         // Comment lines are cleared here; the brace rules below can set them again, and a trimmed
         // "//" line ends up cleared.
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
        // Lines with markers are listed in nodes by 1-based number, and their markers are counted.
        if((nodaddr=sx.indexOf(("\u00ac"))) >= 0)
        {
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
	lh.put(new Integer(i+1), new Integer( realLine ) );
	if(lh2 != null)
	lh2.put(new Integer( realLine ) , new Integer(i+1) );
	// The marker count of this line moves the real number of the next line on.
	extraxoff = foldCount;
	}
   }
   phase = "4";
    try{ 
      JavaEditorKit kit = (JavaEditorKit)ed.getEditorKit();
      // Shares the fold node list with the editor kit's style preferences.
      kit.getStylePreferences().nodes = nodes;
      } catch (Exception g0){}
      phase = "5";

   } catch( Exception e ) 
   { 
    }
 }

 /**
  * Start offset of the line holding pos, or 0 on failure.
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




    /**
     * Offset of the last character before the newline of the line holding p, or 0 on failure.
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
        // Removes the wavy highlights listed in waves, then empties both the list and the position
        // map.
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
            // The Position key follows edits, so wh still finds the highlight after text before it
            // changes.
            Object wo = highlighter.addHighlight ((int) st, (int) nd, ehlp);
            waves.addElement (wo);
            Position pos = doc.createPosition((int) st);
            wh.put(pos, wo);
        } catch (Exception e) {
        }
    }

    public void addWavy2 (int st, int nd) {
        try {
            // Painted with hierP and not entered in wh.
            Object wo = highlighter.addHighlight (st, nd, hierP);
            waves.addElement (wo);
        } catch (Exception e) {
        }
    }

    void makeCaretVisible (int caretPos) {
        try {
            // Scrolls so the rectangle of that offset is on screen.
            Rectangle r = ed.modelToView(caretPos);
            ed.scrollRectToVisible(r);
        } catch (Exception ex) {
        }
    }



    /**
     * Removes the error highlights from the main pane and, at the same index, from the clone, then
     * those in errorHH, and resets the current-error tracking.
     */
    public void remErrorH () {
        try {
            for (int i=0; i< errorH.size(); i++) {
                Object value = errorH.elementAt (i);
                highlighter.removeHighlight(value);
                if (chighlighter != null && cerrorH != null) {
                    Object cvalue = cerrorH.elementAt (i);
                    chighlighter.removeHighlight(cvalue);
                }
            }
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
            // Clears the undo history through UR.reset, which also empties uf and disables the
            // undo and redo buttons.
            doc.reset();
        } catch (Exception pe) {}
    }

    /**
     * The IDE timers are held and noUndo is set while the history is replayed, so the replayed
     * edits are not recorded.
     */
    public void undoAll() {
        try {
            ide.haltTimers();
            noUndo = true;
            doc.undoAll();
            noUndo = false;
            ide.resumeTimers();
        } catch (Exception pe) {
            log("undoAll", pe);
        }
    }

    /**
     * Shows the undo history as a list, newest first, and undoes back through the chosen line.
     * Entries 0 to x are joined into one line per run, and an entry whose predecessor has its
     * group flag set starts a new line. Each line starts with "++" for insertions or "---" for
     * removals, shows newlines as '^' and is cut to 50 characters. Choosing the line at index k
     * calls undo k + 1 times.
     */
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

            for (int i=0; i <= x; i++) {

                // bb2 is the group flag of the previous entry; while it is false, texts keep
                // joining the current line.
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
                    String choice = unders;
                    choice = choice.replace ('\n', '^');
                    choice = choice.replace ('\t', ' ');
                    choice = choice.trim ();
                    if (choice.length() > 0) {
                        if (choice.length() > 50) {
                            String c2 = choice.substring (0,50);
                            choice = c2 + "  ...";
                        }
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
            dialog.setVisible (true);
            dialog.repaint ();

            // The selected index plus one undo calls are made.
            if (optionPane.getValue().toString().equals(options[0])) {
                int sel = jlist.getSelectedIndex();
                if (sel >= 0) {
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
        try {
            // bmp walks round bm, one bookmark a call.
            if (bmp >= bm.size()) bmp = 0;
            // An empty list makes elementAt throw, and the failure is ignored.
            setCaretPosition (((Position) bm.elementAt (bmp++)).getOffset ());
        } catch (Exception e) {
        }
    }

    public void remBMs() {
        // Runs from the end so that removing an element does not shift the ones still to visit.
        for (int j = bm.size () - 1; j >= 0; j--) clearBM (j);
    }

    public boolean setBM3 (int n) {
        return false;
    }

    public void updateBMs () {

    }

    public void clearBM (int j) {
        try {
            // Tells the IDE which 0-based line lost its bookmark before the bookmark is dropped.
            ide.removedBM (doc.getDefaultRootElement ().getElementIndex (((Position) bm.elementAt (j)).getOffset ()));
            bm.removeElementAt (j);
        } catch (Exception e) {
        }
    }

    /**
     * Bookmarks the start of line ln (from 0) with a Position, so it moves with edits.
     */
    public void addBM2 (int ln) {
        // ln is an element index; an index past the last line throws, and nothing is added.
        try {
            bm.addElement (doc.createPosition (doc.getDefaultRootElement ().getElement (ln).getStartOffset ()));
            ide.addedBM (ln);
            ed.repaint ();
        } catch (Exception e) {
        }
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
                    // s2 and s3 are the text before the old declaration and the text after its
                    // ';'.
                    String s2 = txt.substring (0, ix1).trim();
                    String s3 = txt.substring (ix2 + 1, txt.length()).trim();
                    if (pack.trim().length() > 0) {
                        txt = s2 + "\n\npackage " + pack + ";\n\n" + s3;
                    } else {
                        txt = s2 + "\n\n" + s3;
                    }
                } else {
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
            boolean bl = ide.black;
            boolean nsavestate = needToSave;
            // The pane prints on white, in the colours meant for white, and its own background and
            // colours are put back afterwards. With colouring off the plain text colour is in the
            // document, so it is set again; that marks no save and records no undo.
            ide.black = false;
            setupFont ();
            if (!ide.syntax) simpleFormat2 ();
            ed.setBackground (Color.white);
            // JTextComponent.print shows the print dialog and prints the pane as it is painted.
            ed.print ();
            ide.black = bl;
            setupFont ();
            if (!ide.syntax) simpleFormat2 ();
            setNeedToSave (nsavestate);
            ed.setBackground (bc);
        } catch (Exception pe2) {
        }
    }

    /**
     * Prints a copy of the text from a temporary read-only pane with tab stops every 16 points.
     * With printNumbers, folds are expanded and each line gets its number and two tabs in front.
     * Without it, each line is cut at its first fold marker, so a folded line prints as its header
     * and " [...]". The tokenizer skips empty lines, so numbers count only non-empty lines.
     */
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
            // Twelve tab stops at 16, 32, up to 192 points.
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

            // The print job is queued on the event thread after the dialog has been shown, and the
            // dialog is disposed once print returns.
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

    /**
     * Inserts a completion template at the caret and indents each later line with the tabs
     * directly before the caret. Example: with the caret after two tabs, the template "if () {\n}"
     * inserts "if () {\n\t\t}". The caret then goes to caret + startLen, plus the tab count for
     * templates starting with "try ", and into the clone when that is the active pane. ce closes
     * the previous undo group before the insertion.
     */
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
            // Counts the run of tabs immediately before the caret; any other character stops the
            // count.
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
                    // Newlines are put back between lines but not after the last one; the
                    // tokenizer also drops empty lines.
                    if (bk && lines.hasMoreTokens ()) sl = sl + "\n";
                    line = line + sl;
                    caretPos3 += sl.length();
                }
                doc.insertString (caret, line, set);
            } catch (Exception e4) {
            }
            int corr = 0;
            if (compstring.startsWith ("try ")) corr = tabs;
            if (caret + startLen + corr >= 0) {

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

    /**
     * Deletes the typed completion prefix ccs, which starts right after the '.' at cci.
     */
    public void removeBit() {
        try {
            // remove the completion string from the cc area
            if (ccs.length() > 0) {
                try {
                    doc.remove (cci + 1, ccs.length());
                } catch (Exception e) {
                    log("removeBit", e);
                }
            }
        } catch (Exception pe) {}
    }

    /**
     * Ends both completion modes without touching the IDE panels.
     */
    public void resetDoingCC() {
        doingCC = false;
        doingCC2 = false;
    }

    /**
     * Ends completion and, if one was active, empties the completion list and returns to the class
     * tab.
     */
    public void resetDoingCC2() {
        try {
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

    /**
     * Expands a keyword typed in a .java file outside comments. buff holds the word typed since
     * the last separator. When that word is in completer.v4, the keyword is removed and
     * ide.complete inserts the template from v3, with the caret offset from v2 at the same index.
     * Both steps are queued on the event thread, removal first, so they run after the typed key
     * has been handled.
     */
    private void bIns() {
        try {
            if (ide.completer == null) return;
            if (ide.logic > 0) return;
            if (getEditorFilename().toString().endsWith(".java") == false) return;
            String kw = buff.toString().trim();
            if (kw.length() <= 0) return;
            int ti = ide.completer.v4.indexOf (kw);
            if (ti < 0) return;
            int y = ed.getCaretPosition();
            char c1 = colbuf.charAt(y);
            if (c1 == 'c') return; // comment
            String temps = ide.completer.v3.elementAt(ti).toString();
            SwingUtilities.invokeLater (
                new Runnable () {
                    public void run () {
                        try {
                            int s3 = 0;
                            // When a newline ended the keyword, one more character lies between
                            // the keyword and the caret, so the cut starts one position earlier.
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
     * Tracks typing for completion. While a method completion is open, the text after the '.' at
     * cci, under 25 characters, filters the list. Backspace shortens that text and reopens the
     * full list when it empties right after the '.'. A '.', space, '(' or newline ends completion.
     * buff collects the current word for keyword expansion. A '.' in a .java file opens method
     * completion, and '(' after "new Type" opens constructor completion.
     */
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

                    // Except on 1.3 runtimes, the offset is taken one further when the key is
                    // Backspace.
                    if (!ide.jver.startsWith("1.3")) {
                        if (c == '\b') x++;
                    }

                    // The prefix is the text between the dot and the caret.
                    if (x > cci + 1 && x - cci < 25) {
                        nk = doc.getText (cci + 1, x - cci - 1);
                    }

                    if (c == '\b') {
                        if (nk.length() > 0) {
                            nk = nk.substring (0, nk.length()-1);
                            String finalKey = doc.getText (x - 2, 1);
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
                        if (c >= 32) cs2 = new String (cs);

                        String nk3 = nk + cs2;
                        int q = nk3.indexOf(".");
                        int r = nk3.indexOf(" ");
                        int q2 = nk3.indexOf("(");
                        int q3 = nk3.indexOf("\n");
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

            // A space or newline ends a word: bIns may expand it unless the caret is inside a
            // comment, and buff then starts over.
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
                buff.append (c);
            }

            // check for method completion ...
            if (ide.logic <= 0 && doingCC == false && c == '.' && getEditorFilename().toString().endsWith(".java")) {
                ccs = "";
                doingCC = true;
                if (clone != null && cse == 1) {
                    cci = clone.getCaretPosition();
                    } else {
                    cci = ed.getCaretPosition();
                }

                Element root =  doc.getDefaultRootElement();
                ccLine = root.getElementIndex (cci);

                if (ide.syntax && ide.useROLL) {
                    try {
                        // ccLine becomes the 0-based line in the unfolded text; lh is keyed from
                        // 1.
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

                // Splits the text at the last '=' and the last space. With "Foo f = new Bar", prod
                // is "Bar" and line is "new", which opens constructor completion because "Bar"
                // starts with a capital.
                int p = line.lastIndexOf ("=");
                int p2 = line.lastIndexOf (" ");
                if (p > 0 && p2 > p) {
                    prod = line.substring (p2, line.length()).trim();
                    line = line.substring (p + 1, p2).trim();
                    }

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

    /**
     * Removes the line highlight set by hilightLine.
     */
    public void clearZ () {
        try {
            if (z_highlight != null) highlighter.removeHighlight (z_highlight);
        } catch (Exception ex) {}
    }






	/**
	 * Handles shortcuts in the main key listener. Combinations are detected through kplast, the
	 * previous key code, rather than modifier flags. After Ctrl, F puts the selection in the find
	 * box and opens the find tab, R runs, B builds, Z undoes and S saves; Alt with Left or Right
	 * switches editors. Each shortcut returns before kplast is updated, so further letters pressed
	 * with Ctrl held still match. The actions are queued on the event thread.
	 */
	public void keyPressed(KeyEvent ke) {
		try {

			wassel = false;
			if (ed.getSelectionStart() != ed.getSelectionEnd()) {
				wassel = true;
			}

			final int kc = ke.getKeyCode();
			final char keyValue = ke.getKeyChar();

			try {
				requestFocus();
			} catch (Throwable t) {
			}

			// After a syntax check (nyc false), the first key other than arrows, Ctrl or Shift
			// clears the first error and refreshes the tabs once, and nyc then stays true.
			if (ide.syn && !nyc && ide.tabPane2.getSelectedIndex() != 3) {
				if (kc != KeyEvent.VK_LEFT && kc != KeyEvent.VK_RIGHT && kc != KeyEvent.VK_UP
						&& kc != KeyEvent.VK_CONTROL && kc != KeyEvent.VK_SHIFT && kc != KeyEvent.VK_DOWN) {
					nyc = true;

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try {
								ide.clearFirst();
								ide.updateTabs();
							} catch (Exception E) {
							}
						}
					});
				}
				toad = true;
				ide.idle = false;
				ide.qTog = 0;
				clearZ();
			}

			if (kc == KeyEvent.VK_ALT) {
				k18 = true;
			}

			if (keyValue == '\n') {
				ide.resetCC();
			}
			kp = 0;
			if (kc == KeyEvent.VK_CONTROL) {
				ctrl = true;
			}
			if (kc == KeyEvent.VK_ESCAPE) {
				canDrag = false;
				inDrag = false;
				ed.setCursor(textCursor);
			}
			if (kc == KeyEvent.VK_LEFT) {
				kp = 1;
			}
			if (kc == KeyEvent.VK_RIGHT) {
				kp = 88;
			}
			if (kc == KeyEvent.VK_F && kplast == KeyEvent.VK_CONTROL) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							if (ide.currentEditor >= 0) {
								String s2 = ide.editor(ide.currentEditor)
										.getSelectedText();
								ide.fipTF.getEditor().setItem(s2);
							}
							ide.tabPane2.setSelectedIndex(4);
						} catch (Exception E) {
						}
					}
				});
				return;
			} else if (kc == KeyEvent.VK_R && kplast == KeyEvent.VK_CONTROL) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							ide.runbit(false);
						} catch (Exception E) {
						}
					}
				});
				return;
			} else if (kc == KeyEvent.VK_B && kplast == KeyEvent.VK_CONTROL) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							ide.buildp();
						} catch (Exception E) {
						}
					}
				});
				return;
			} else if (kc == KeyEvent.VK_Z && kplast == KeyEvent.VK_CONTROL) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							getDoc().undo();
							requestFocus();
						} catch (Exception E) {
						}
					}
				});
				return;
			} else if (kc == KeyEvent.VK_LEFT && k18) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							ide.changeEditor(0);
						} catch (Exception E) {
						}
					}
				});
				return;
			} else if (kc == KeyEvent.VK_RIGHT && k18) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							ide.changeEditor(1);
						} catch (Exception E) {
						}
					}
				});
				return;
			} else if (kc == KeyEvent.VK_S && kplast == KeyEvent.VK_CONTROL) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							// A failed save leaves the document marked as needing a save.
							if (!ide.saveEditor()) {
								setNeedToSave(true);
							}
							requestFocus();
						} catch (Exception E) {
						}
					}
				});
				return;
			}
			// Only keys that are not handled shortcuts become the previous key.
			kplast = kc;
			klast = keyValue;
		} catch (Exception e) {
			log("keyPressed", e);
		}
	}

	/**
	 * Releasing Alt ends Alt mode and clears kplast; Up or Down closes an open completion and
	 * returns to the class tab.
	 */
	public void keyReleased(KeyEvent ke) {
		try {
			final int kc = ke.getKeyCode();
			if (kc == KeyEvent.VK_ALT) {
				k18 = false;
			}
			if (kc == KeyEvent.VK_ALT) {
				kplast = 0;
			}
			ctrl = false;
			if ((kc == KeyEvent.VK_UP) || (kc == KeyEvent.VK_DOWN)) {
				if (doingCC || doingCC2) {
					doingCC = false;
					doingCC2 = false;
					ide.updateCC("");
					ide.tabPane2.setSelectedIndex(0);
					ide.returnToClassTab();
				}
			}
		} catch (Exception e) {
			log("keyReleased", e);
		}
	}

	/**
	 * Returns the clone when it is the active pane (cse 1), otherwise ed; getEd2 returns ed in
	 * every case.
	 */
	public KTextPane getEd() {
		if (clone != null && cse == 1)
			return clone;
		else
			return ed;
	}

	public KTextPane getEd2() {
		return ed;
	}

	/**
	 * Uses the same pane choice as getEd.
	 */
	public void requestFocus() {
		try {
			if (clone != null && cse == 1) {
				try {
					clone.requestFocus();
				} catch (Exception e) {
				}
			} else
				ed.requestFocus();
		} catch (Exception e) {
		}
	}

	public void setCaretPosition(int p) {
		try {
			if (clone != null && cse == 1)
				clone.setCaretPosition(p);
			else
				ed.setCaretPosition(p);
		} catch (Exception e) {
		}
	}

	public String getSelectedText() {
		String r = "";
		try {
			if (clone != null && cse == 1)
				r = clone.getSelectedText();
			else
				r = ed.getSelectedText();
		} catch (Exception e) {
		}
		return r;
	}

	public int getCaretPosition() {
		int r = 0;
		try {
			if (clone != null && cse == 1)
				r = clone.getCaretPosition();
			else
				r = ed.getCaretPosition();
		} catch (Exception e) {
		}
		return r;
	}

	public void replaceSelection(String s) {
		try {
			if (clone != null && cse == 1)
				clone.replaceSelection(s);
			else
				ed.replaceSelection(s);
		} catch (Exception e) {
		}
	}

	/**
	 * Inserts at the selection start without replacing the selection and without attributes.
	 */
	public void insertText2(String ins) {
		try {
			javax.swing.text.AttributeSet as = null;
			if (clone != null && cse == 1)
				doc.insertString(clone.getSelectionStart(), ins, as);
			else
				doc.insertString(ed.getSelectionStart(), ins, as);
		} catch (Exception e) {
		}
	}

	/**
	 * Creates the document once; later calls return the existing one.
	 */
	public JavaDocument newDoc(JavaContext jc) {
		if (doc == null) {
			try {
				doc = new JavaDocument(jc, this);
			} catch (Exception e) {
			}
		}
		return doc;
	}

	/**
	 * Resets slots 0 to 9 of the error arrays, where -2 marks an empty line slot.
	 */
	public void resetErrs() {
		try {
			lnch = true;
			for (int i = 0; i < 10; i++) {
				errs[i] = -2;
				errs4[i] = -2;
				errs3[i] = 0;
				errs4p[i] = null;
				errs5[i] = "";
			}

		} catch (Exception e) {
		}
	}

	public Editor(Ide ide, int esiz, String s) {
		try {
			resetErrs();
			this.ide = ide;

			this.esiz = esiz;
			fileType = 1;
			String equiv = "<html><head><title></title></head><body bgcolor\"#FFFFFF\"><p align='center'><font color=\"#990000\" size=\"4\">";
			String equiv2 = equiv + s + "</p>";
			equiv2 = equiv2 + "<p align=\"center\"><img src=\"file:///";
			equiv2 = equiv2 + s + "\">";
			equiv2 = equiv2 + "</p><p>&nbsp;</p></body></html>";
			s = equiv2;
			ed = new KTextPane(this);

			ed.setDropTarget(new DropTarget(ed,
					DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK, ide, true));
			editorFilename = new StringBuffer("");
			editorDirectory = new StringBuffer("");

			ed.setEditable(false);
			ed.setContentType("text/html");

			try {
				ed.setText(s);
			} catch (Exception e) {
			}

		} catch (Exception ss) {
			log("Editor() A", ss);
		}
	}

	public Editor(Ide ide, int i, IdeToolBar butts, int esiz,
			ClassTab classTab, int col, String s, int fa, int msiz, int mtab) {
		try {
			fh = new FH();
			for (int i2 = 0; i2 < 10; i2++) {
				errs[i2] = -2;
				errs4[i2] = -2;
				errs3[i2] = 0;
				errs4p[i2] = null;
				errs5[i2] = "";
			}
			try {
				ehlp = new Ehlp();
				ehlp.setIde(ide);
			} catch (Exception e) {
			}
			this.ide = ide;
			this.esiz = esiz;
			this.fn = s;
			this.mfnt = fa;
			this.msiz = msiz;
			this.mtab = mtab;
			fileType = 2;
			if (s.toLowerCase().endsWith(".java")) {
				fileType = 0;
			}
			if (s.toLowerCase().endsWith(".html")) {
				fileType = 1;
			}
			if (s.toLowerCase().endsWith(".htm")) {
				fileType = 1;
			}
			if (s.toLowerCase().endsWith(".jsp")) {
				fileType = 1;
			}
			if (s.toLowerCase().endsWith(".js")) {
				fileType = 1;
			}
			if (s.toLowerCase().endsWith(".xml")) {
				fileType = 1;
			}
			if (s.toLowerCase().endsWith(".tld")) {
				fileType = 1;
			}
			if (s.toLowerCase().endsWith("trace.txt")) {
				fileType = 0;
			}
			editorFilename = new StringBuffer("");
			editorDirectory = new StringBuffer("");
			CO = col;
			this.butts = butts;
			this.classTab = classTab;
			allText = new StringBuffer("");
			ed = new KTextPane(this);
			editorKit = new JavaEditorKit(this);
			ed = setupEditor(ide, i, butts, esiz, classTab, col, s, fa,
					msiz, mtab);

			ed.setDropTarget(new DropTarget(ed,
					DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK, ide, true));
			highlighter = new KHighlighter();
			highlighter.setEd(ed);
			ed.setHighlighter(highlighter);
			ed.addKeyListener(this);
			InputListener iListener = new InputListener(ed);
			ed.addKeyListener(iListener);

			ed.addFocusListener(this);
			if (ide.syntax && fileType < 2) {
				doc = editorKit.getDocument();
			}
		} catch (Exception ss) {
			log("Editor()", ss);
		}

		try {
			copyC = ed.getToolkit().createCustomCursor(
					ide.g("copy_c.gif").getImage(), new Point(0, 0),
					"copyC");
			moveC = ed.getToolkit().createCustomCursor(
					ide.g("move_c.gif").getImage(), new Point(0, 0),
					"moveC");

			l_sel = ed.getToolkit().createCustomCursor(
					ide.g("l_sel.gif").getImage(), new Point(31, 0),
					"l_sel");

		} catch (Exception ee) {
		}

	}

	public void setupFont() {
		try {
			int fsize = 13;
			if (msiz == 1)
				fsize = 12;
			if (msiz == 3)
				fsize = 14;
			if (msiz == 4)
				fsize = 16;

			if (mfnt == 2) {
				ed.setFont(new Font("SansSerif", Font.PLAIN, fsize));
				if (clone != null)
					clone.setFont(new Font("SansSerif", Font.PLAIN, fsize));
			} else if (mfnt == 3) {
				ed.setFont(new Font("SansSerif", Font.BOLD, fsize));
				if (clone != null)
					clone.setFont(new Font("SansSerif", Font.BOLD, fsize));
			} else if (mfnt == 5) {
				ed.setFont(new Font("Courier New", Font.BOLD, fsize));

				if (clone != null)
					clone.setFont(new Font("Courier New", Font.BOLD, fsize));
			} else if (mfnt == 4) {
				ed.setFont(new Font("Verdana", Font.BOLD, fsize));

				if (clone != null)
					clone.setFont(new Font("Verdana", Font.BOLD, fsize));
			} else {
				ed.setFont(new Font("Courier New", Font.PLAIN, fsize));

				if (clone != null)
					clone.setFont(new Font("Courier New", Font.PLAIN, fsize));
			}
			if (editorKit != null) {
				editorKit.preferences.setup(mfnt, msiz, mtab);

			}
		} catch (Exception ee) {
			log("setupFont()", ee);
		}
	}

	public KTextPane makeClone() {
		try {
			clone = setupEditor2(ide, -1, butts, esiz, classTab, CO,
					fn, mfnt, msiz, mtab);
			clone.setDocument(doc);

			chighlighter = clone.getHighlighter();
			clone.setEditable(false);
			clone.setFocusable(false);
			try {
				setupFont();
			} catch (Exception e) {
			}
		} catch (Exception e) {
			log("makeClone()", e);
		}
		return clone;
	}

	private void adjustFB() {
	}

	public void focusGained(FocusEvent ev) {
	}

	public void focusLost(FocusEvent ev) {
	}

	public void updateDoc() {
		try {
			int cp = ed.ed.getCaretPosition();
			String s = doc.getText(0, doc.getLength()).trim();
			SimpleAttributeSet attr = new SimpleAttributeSet();
			StyleContext jc1 = new StyleContext();
			jc1.addAttributes(jc1.getEmptySet(), attr);
			doc = new JavaDocument(jc1, this);
			ed.setDocument(doc);
			doc.insertString(0, s + "\n\n\n\t\t\t\t\t\t\t\t\t\t\n", null);
			ed.ed.setCaretPosition(cp);
		} catch (Exception e) {
		}
	}

	private KTextPane setupEditor(Ide ide, final int i,
			IdeToolBar butts, int esiz, ClassTab classTab, final int col,
			String s, final int fa, final int msiz, final int mtab) {
		try {
			ed.setUI(new MyTextUI());
			ed.addMouseMotionListener(this);
			if (ide.logic <= 0 && fileType==1)
				ed.addCaretListener(new jhcl());
			uhl_b = new UnderlineHighlighter(Color.blue);
			ed.setHighlighter(uhl_b);
			

			if (ide.syntax && fileType < 2) {

				ed.setEditorKitForContentType("text/java", editorKit);
				ed.setContentType("text/java");
				if (fileType!=1) // NOT HTML
					ed.addCaretListener(this);
				ed.setMinimumSize(new Dimension(esiz, 4000));
			} else {
				Attributes.setFont(ide.mfnt);
				int fontsize = 13;
				if (ide.msiz == 1) {
					Attributes.setFontSize(12);
					fontsize = 12;
				}
				if (ide.msiz == 2) {
					Attributes.setFontSize(13);
					fontsize = 13;
				}

				if (ide.msiz == 3) {
					Attributes.setFontSize(14);
					fontsize = 14;
				}

				if (ide.msiz == 4) {
					Attributes.setFontSize(16);
					fontsize = 16;
				}

				if (ide.mtab == 1) {
					Attributes.setTabSize(16f);
				}

				if (ide.mtab == 2) {
					Attributes.setTabSize(24f);
				}

				if (ide.mtab == 3) {
					Attributes.setTabSize(32f);
				}

				String ff = "SansSerif";

				if (ide.mfnt == 1 || ide.mfnt == 5)
					ff = "Courier New";
				if (ide.mfnt == 3)
					ff = "SansSerif";
				if (ide.mfnt == 4)
					ff = "Verdana";

				int fs = Font.PLAIN;
				if (ide.mfnt == 3 || ide.mfnt == 5
						|| ide.mfnt == 4)
					fs = Font.BOLD;
				Font ft = new Font(ff, fs, fontsize);
				ed.setFont(ft);
				if (clone != null) {
					clone.setFont(ft);
				}
				SimpleAttributeSet as = null;
				if (!ide.syntax || fileType >= 2)
					as = Attributes.getDefault();
				StyleContext jc1 = new StyleContext();
				jc1.addAttributes(jc1.getEmptySet(), as);
				if (doc == null)
					doc = new JavaDocument(jc1, this);
				ed.setDocument(doc);

				ed.setMinimumSize(new Dimension(esiz, 4000));
				ed.setPreferredSize(new Dimension(esiz, 4000));

			}
			caret = new MyCaret(ed);
			ed.setCaret(caret);
			if (ide.black) {
				ed.setCaretColor(new Color(50, 255, 50));
			} else {
				ed.setCaretColor(new Color(200, 0, 0));
			}
			caret.setBlinkRate(600);
			caret.setVis(true);
			caret.addChangeListener(this);
			ed.setBackground(edBkCol);
			if (ide.black)
				ed.setBackground(Color.black);
			if (ide.black)
				zcolor = new Color(0, 120, 0);
			else
				zcolor = new Color(255, 252, 170);
			if (ef)
				ed.setBackground(EFC);
			ed.setSelectionColor(selCol);
			if (ide.black)
				ed
						.setSelectionColor(new Color(95,95,110));

			if (ide.logic > 0) {
				ed.setSelectionColor(new Color(185, 185, 250));
			}
			if (ide.black) {
				oeColor = new Color(160, 0, 0);
				oeColor2 = new Color(160, 0, 0);
			}
			else {
				oeColor = new Color(255, 220, 220);
				oeColor2 = new Color(255, 245, 0);
			}
				
			if (ide.black) {
				oeColor2 = new Color(145, 0, 0);
				hierY = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
				hierP = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
			}

			if (ide.black && !ide.syntax) {
				ed.setSelectionColor(new Color(240, 240, 250));
			}

			ed.getDocument().addDocumentListener(this);
			if (!s.endsWith(".java") && !s.endsWith("trace.txt")
					&& !s.endsWith(".html") && !s.endsWith(".jsp") && !s.endsWith(".xml") || ide.logic > 0) {
				if (fileType!=1) {
					ed.addCaretListener(this);
				}
				ed.setMargin(new Insets(2, 8, 2, 2));
			} else {
				ed.setMargin(new Insets(2, 54, 2, 2));
			}

		} catch (Exception f) {
			log("setupEditor()", f);
		}

		return ed;
	}




	private KTextPane setupEditor2(Ide ide, int fsize, IdeToolBar itb, int width, ClassTab ct, int winWidth, String text, int size, int fontIndex, int msiz)
	{
	  KTextPane res = null;

	  try
	  {
		res = new KTextPane(this);
		
		res.setUI(new MyTextUI());
		
		if (ide.logic>0) {}
		else
		if (fileType == 1) {}

		uhl_b = new UnderlineHighlighter(Color.blue);
		res.setHighlighter(uhl_b);

		if (ide.syntax && fileType < 2)
		{
			res.setEditorKitForContentType("text/java", editorKit);
			res.setContentType("text/java");
			if (fileType == 1) {} 
			else res.setMinimumSize(new Dimension(width,4000));
		}
		else
		{ 

			Attributes.setFont(ide.mfnt);
			int siz = 13;

			if (ide.msiz==1) { siz=12; Attributes.setFontSize(siz); }
			if (ide.msiz==2) { siz=13; Attributes.setFontSize(siz); }
			if (ide.msiz==3) { siz=14; Attributes.setFontSize(siz); }
			if (ide.msiz==4) { siz=16; Attributes.setFontSize(siz); }

			if (ide.mtab==1) { Attributes.setTabSize(16); }
			if (ide.mtab==2) { Attributes.setTabSize(24); }
			if (ide.mtab==3) { Attributes.setTabSize(32); }

			String fontName = "SansSerif";
			if (ide.mfnt==1 || ide.mfnt==5) fontName = "Courier New";
			if (ide.mfnt==3) fontName = "SansSerif";
			if (ide.mfnt==4) fontName = "Verdana";
			int fstyle = Font.PLAIN;
			if (ide.mfnt==3 || ide.mfnt==5 || ide.mfnt==4) fstyle = Font.BOLD;

			Font font = new Font(fontName,fstyle,siz);
			res.setFont(font);
			if (clone!=null) clone.setFont(font);

			SimpleAttributeSet sas = null;
			if (!ide.syntax || fileType >= 2) sas = Attributes.getDefault();

			StyleContext sc = new StyleContext();
        		
			sc.addAttributes(sc.getEmptySet(), sas);

			if (doc==null) doc = new JavaDocument(sc, this);
			res.setDocument(doc);
			res.setMinimumSize(new Dimension(width,4000)); 
			res.setPreferredSize(new Dimension(width,4000));
		}

		caret = new MyCaret(res);
		res.setCaret(caret);

		if (ide.black) res.setCaretColor(new Color(50,255,50));
		else res.setCaretColor(new Color(200,0,0));
		caret.setBlinkRate(600);

		caret.setVis(false);

		res.setBackground(edBkCol);
		if (ide.black) res.setBackground(Color.black);
		if (ide.black) zcolor = new Color(0,120,0);
		else zcolor = new Color(255, 252,	170);
		if (ef) res.setBackground(EFC);
		res.setSelectionColor(selCol);

		if (ide.black) res.setSelectionColor(new Color(95,95,110));

		if (ide.logic>0) res.setSelectionColor(new Color(185,185,250));

		if (ide.black)
		{
		  oeColor = new Color(160,0,0);
		  oeColor2 = new Color(160,0,0);
		}
		else
		{
		  oeColor = new Color(255, 220, 220);
		  oeColor2 = new Color(255, 245, 0);	
		}

		if (ide.black)
		{
		  oeColor2 = new Color(145,0,0);
		  hierY = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
		  hierP = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
		}

		if (ide.black) if (!ide.syntax) res.setSelectionColor(new Color(240,240,250));

		// wide left margin (room for line numbers) only for source-like files
		if ((text.endsWith(".java")
		|| text.endsWith("trace.txt")
		|| text.endsWith(".html")
		|| text.endsWith(".jsp") || text.endsWith(".xml")) && ide.logic <= 0) res.setMargin(new Insets(2,54,2,2));	
		else
		res.setMargin(new Insets(2,8,2,2));
	  }
	  catch (Exception e) { log("setupEditor()",e); };

	  return res;
	}					

	public void doColorChange()
	{ 
		try
		{
		if (ide.black) plainColor = new Color (240,240,240);
		else plainColor = Color.black;

		if (ide.black) clP = new SUP(Color.blue.darker());
		if (!ide.black) clP = new SUP(Color.lightGray);

		if (ide.black) ulpainter2 = new DefaultHighlighter.DefaultHighlightPainter(Color.blue.darker());
		if (!ide.black) ulpainter2 = new DefaultHighlighter.DefaultHighlightPainter(new Color (190,250,190));

		if (ide.black) ulpainter = new SUP(Color.cyan);
		if (!ide.black) ulpainter = new SUP(Color.gray);

		if (ide.black) mpaint = new UnderlineHighlighter.BlockPainter(Color.black);
		if (!ide.black) mpaint = new UnderlineHighlighter.BlockPainter(new Color(243,242,249));

		if (!ide.syntax)
		{
		  int oldPos = ed.getCaretPosition();
		  setTxt(getAll(),false);
		  ed.setCaretPosition(oldPos);
		}

		if (ide.black) ed.setCaretColor(new Color(50,255,50));

		else ed.setCaretColor(new Color(200,0,0));

		ed.setBackground(edBkCol);
		if (ide.black) ed.setBackground(Color.black);
		if (ide.black) zcolor = new Color(0,120,0);
		else zcolor = new Color(255, 252,	170);
		if (ef) ed.setBackground(EFC);

		ed.setSelectionColor(selCol);
		if (ide.black) ed.setSelectionColor(new Color(95,95,110));

		if (ide.logic>0) ed.setSelectionColor(new Color(185,185,250));

		if (ide.black)
		{
		  oeColor = new Color(160,0,0);
		  oeColor2 = new Color(160,0,0);
		}
		else
		{
		  oeColor = new Color(255, 220, 220);
		  oeColor2 = new Color(255, 245, 0);	
		}

		if (ide.black)
		{
		  oeColor2 = new Color(145,0,0);
		  hierY = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
		  hierP = new DefaultHighlighter.DefaultHighlightPainter(oeColor2);
		}

		if (ide.black)
		if (!ide.syntax) ed.setSelectionColor(new Color(240,240,250));
	  }
	  catch (Exception e) {};

  }

	public void clearCT()
	{
		try
		{
		  if (classTab==null) return;
		  classTab.clear(3);
		}
		catch (Exception e) {}
	}

	public void classParse()
	{
	  if (!ide.cParse) return;
	  if (classTab==null) return;
	  
	  String fname = "";
	  
	  ppp=true;
	  try
	  {
	  	fname = getEditorFilename().toString().trim();
		if (!fname.endsWith(".java")) return;
		fromCP = true;
		boolean p = secParse(true);
		fromCP = false;
		if (p) parsed = true;
		else classTab.clear(0);
	  }
	  catch (Exception e)
	  {
	  	System.out.println("ex844 "+e);
	  }
	  
	}

	public void updateClassTab()
	{
		try
		{
		  if (!parsed) 
		  {
		  	classTab.clear(2);
			classTab.repaint();
		  }
		  else
		  {
		  classTab.setImports(v_imports);
		  classTab.setHeader(v_header);
		  classTab.setFields(v_fields);
		  classTab.setClass(v_class);
		  classTab.setMethods(root);
		  classTab.setCalls(calls, calls2);
		  classTab.umld.setup(cn2, pex, piv, interf);

		  if (!ide.intools)
		  {
		  	if (ide.tabPane2.getSelectedIndex() > 1) {}
		  	else {}  	
		  
		  }
		 
		  classTab.repaint();
		  }
		  
		  ide.updateUR(doc.ur.canUndo(),doc.ur.canRedo());
		}
	  catch(Exception e)
	  {
		log("updateClassTab", e);
	  }
	  
	}
	
	public boolean update()
	{
		return true;
	}

	private void polish()
	{
		try
		{
		setCaret();
		autoFormat();
		requestFocus();
		setCaretPosition(0);
		if (clone!=null)
		{
		  clone.setCaretPosition(0);
		}
		}
		catch (Exception e) 
		{
		  log("ed polish()", e);
		}
	}

	public String getAll()
	{
	  String res = "";
	  try
	  {
  	    res = getText();
  	  }
  	  catch (Exception rr) {}
  	  return res;
	}		

	public String getAll2()
	{
	  try
	  {
  	    String res = "";
  	    res = getText();
  	    return getAll3(res);
  	  }
  	  catch (Exception rr) { return ""; }
	}	

	public void resetKeyPressed()
	{
		keyPressed=false;
	}	

	public boolean hasKeyPressed()
	{
		return keyPressed;
	}

	public void simpleFormat()
	{
		try
		{
			SimpleAttributeSet sas = new SimpleAttributeSet(Attributes.getDefault());
			if (doc.getLength()>0)
			{
				doc.setCharacterAttributes(0, doc.getLength(), sas, true);
				doc.setParagraphAttributes(0, doc.getLength(), sas, true);
			}
			ed.setCharacterAttributes(sas, true);
			ed.setParagraphAttributes(sas, true);
		}
		catch (Exception e) {}
	}

	public void simpleFormat2()
	{
		try
		{
			SimpleAttributeSet sas = new SimpleAttributeSet(Attributes.getDefault());
			if (ide.black) plainColor = new Color(240,240,240);
			else plainColor = Color.black;
			
			StyleConstants.setForeground(sas,plainColor);

			if (doc.getLength()>0)
			{
				doc.setCharacterAttributes(0, doc.getLength(), sas, true);
				doc.setParagraphAttributes(0, doc.getLength(), sas, true);
			}
			ed.setCharacterAttributes(sas, true);
			ed.setParagraphAttributes(sas, true);
		}
		catch (Exception e)
		{ 
		  log("simpleFormat2",e);
		}
	}


	public void resetTimers()
	{
		try
		{ 
		  ide.resetTimers();
		}
		catch (Exception e) { } 
	}

	public void setCaret()
	{ 
	}

	public void resetCaret()
	{
		try
		{
			if (ed!=null)
			{
				ed.setCaretPosition(0);
				
			}
			if (clone!=null)
			{
				clone.setCaretPosition(0);
			}
		}
		catch (Exception e) 
		{
			log("resetCaret",e);
		}
	}

	public void setEditorDirectory(String file)
	{
		try
		{
			file = file.trim().replace('\\','/');
			if (file.endsWith("/")) file = file.substring(0,file.length()-1);
			editorDirectory.setLength(0);
			editorDirectory.append(file);
		}
		catch (Exception e) 
		{
		 log("setEditorDirectory",e);
		}
	}

	public StringBuffer getEditorDirectory() { return editorDirectory; }

	public void setEditorFilename(String file)
	{ 
		try 
		{
		  file = file.trim();

		  fileType = 2;
		  if (file.toLowerCase().endsWith(".java")) fileType=0;
		  if (file.toLowerCase().endsWith(".html")) fileType=1;
		  if (file.toLowerCase().endsWith(".htm")) fileType=1;
		  if (file.toLowerCase().endsWith(".jsp")) fileType=1;
		  if (file.toLowerCase().endsWith(".xml")) fileType=1;
		  if (file.toLowerCase().endsWith("trace.txt")) fileType=0;


		  editorFilename.setLength(0);
		  editorFilename.append(file);
		}
		catch (Exception e) 
		{
		  log("setEditorFilename",e);
		}
	}

	public StringBuffer getEditorFilename() { return editorFilename; }

	// Finds the nearest newline, comment marker, double quote or brace at or after pos,
	// stores it in tok and returns its index, or -1 if none; single quotes and escaped
	// double quotes make the search skip ahead and start over.
	private int next(String s, int pos)
	{
	  int next = -1;
	  int v = 0;
	  int t, t2, t3, t4, t5, t6, t7, t8;
	  boolean carry = true;
	  try
	  {
	  while (carry)
	  {
		carry = false;
		v = s.indexOf("\n", pos);
		if (v < 0) v = 1000000;
		t = s.indexOf("//", pos);
		if (t < 0) t = 1000000;
		t2 = s.indexOf("/*", pos);
		if (t2 < 0) t2 = 1000000;
		t3 = s.indexOf("*/", pos);
		if (t3 < 0) t3 = 1000000;
		t4 = s.indexOf("\"", pos);
		if (t4 < 0) t4 = 1000000;
		t5 = s.indexOf("'", pos);
		if (t5 < 0) t5 = 1000000;
		t6 = s.indexOf("{", pos);
		if (t6 < 0) t6 = 1000000;
		t7 = s.indexOf("}", pos);
		if (t7 < 0) t7 = 1000000;
		t8 = s.indexOf("\\\"", pos);
		if (t8 < 0) t8 = 1000000;

		next = v; 
		tok = "\n";
		if (t < next) { next = t; tok = "//"; }
		if (t2 < next) { next = t2; tok = "/*"; }
		if (t3 < next) { next = t3; tok = "*/"; }
		if (t4 < next) { next = t4; tok = "\""; }
		if (t5 < next) { carry = true; pos+=3; }
		if (t6 < next) { next = t6; tok = "{"; }
		if (t7 < next) { next = t7; tok = "}"; }
		if (t8 < next) { carry = true; pos+=2; }
	  }
	  if (next < 1000000) return next;
	  else return -1;
	  }
	  catch (Exception e)
	  {
	  	return -1;
	  }
	}

	// Marks comments and string literals in colbuf with 'c' and returns whether the
	// braces of the source are balanced.
	public boolean parse(String toColour)
	{
	if (!getEditorFilename().toString().endsWith(".java")) return false;

	boolean carry = true;
	boolean compile = true;
	int parenth = 0;

	try
	{
	  int next = -1;
	  int start = 0;


	  boolean cl = false;
	  boolean cb = false;

	  boolean qu = false;
	  boolean sq = false;

	  colbuf.setLength(0);

	  while (colbuf.length()<toColour.length())
	    colbuf.append("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn");

	  String s = TJIUtils.replaceWith(toColour,"\\\"", "  ");
	  s = TJIUtils.replaceWith(s,"\\'", "  ");

	  while (carry && next < s.length())
	  {
		next = next(s, next+1);
		if (next < 0) carry = false;

		if (carry)
		{
		  if (tok.equals("{") && !sq && !cb && !qu && !cl) { parenth++; }
		  if (tok.equals("}") && !sq && !cb && !qu && !cl) { parenth--; }

		  if (tok.equals("//") && !sq && !cb && !qu && !cl) { cl=true; start=next; }
		  if (tok.equals("\n") && cl)
		  {
			for (int k = start; k < next; k++)
			{
			 colbuf.setCharAt(k,'c');
			}
			cl=false;
		  }

		  if (tok.equals("/*") && !cl && !cb && !qu && ! sq) { cb=true; start=next; }

		  if (tok.equals("*/") && cb) 
		  {
		    cb=false;
			for (int k = start; k < next+2; k++) colbuf.setCharAt(k,'c');
		  }

		  if (tok.equals("\""))
		  {
			if (!qu && !cl && !cb && !sq) { qu=true; start=next; }
			else
			if (qu)
		    {
				for (int k = start; k < next+1; k++) colbuf.setCharAt(k,'c');
				qu=false;
			}
		  }

		  if (tok.equals("'"))
		  {
			if (!sq && !cl && !cb && !qu) { sq=true; start=next; }
			else
			if (sq)
			{
				for (int k = start; k < next+1; k++) colbuf.setCharAt(k,'c');
				sq=false;
			}
		  }

		}
	  }
	}
	catch (Exception e)
	{
	  compile = false;
	}

	if (parenth != 0) compile = false;

	return compile;
	}

	private int next2(String s, int pos)
	{
	  int next = -1;
	  int v = 0;
	  int t, t2, t3, t4, t5, t6, t7, t8;
	  boolean carry = true;
	  try
	  {
	  while (carry)
	  {
		carry = false;
		v = s.indexOf("\n", pos);
		if (v < 0) v = 1000000;
		t = s.indexOf("//", pos);
		if (t < 0) t = 1000000;
		t2 = s.indexOf("/*", pos);
		if (t2 < 0) t2 = 1000000;
		t3 = s.indexOf("*/", pos);
		if (t3 < 0) t3 = 1000000;
		t4 = s.indexOf("\"", pos);
		if (t4 < 0) t4 = 1000000;
		t5 = s.indexOf("'", pos);
		if (t5 < 0) t5 = 1000000;
		t6 = s.indexOf("{", pos);
		if (t6 < 0) t6 = 1000000;
		t7 = s.indexOf("}", pos);
		if (t7 < 0) t7 = 1000000;
		t8 = s.indexOf("\\\"", pos);
		if (t8 < 0) t8 = 1000000;

		next = v; 
		tok = "\n";
		if (t < next) { next = t; tok = "//"; }
		if (t2 < next) { next = t2; tok = "/*"; }
		if (t3 < next) { next = t3; tok = "*/"; }
		if (t4 < next) { next = t4; tok = "\""; }
		if (t5 < next) { carry = true; pos+=3; }
		if (t6 < next) { next = t6; tok = "{"; }
		if (t7 < next) { next = t7; tok = "}"; }
		if (t8 < next) { carry = true; pos+=2; }
	  }
	  if (next < 1000000) return next;
	  else return -1;
	  }
	  catch (Exception e)
	  {
	  	return -1;
	  }
	}






    // Copies the source without comments and string/char literals; returns "" if the braces don't balance
    String nuClean(String source) {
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
                    if (inChar == 0 && inBlockComment == 0 && inString == 0 && inLineComment == 0) {
                        String segment = source.substring(segmentStart, pos);
                        if (segment.startsWith("\"")) {
                            segment = segment.substring(1, segment.length());
                        }
                        if (segment.indexOf("*/") < 0 && segment.indexOf("\"") < 0) {
                            builder.append(segment);
                        }
                    }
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
        if (depth != 0) {
            return "";
        }
        return builder.toString();
    }

    public boolean secParse(boolean flag) {
        try {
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
                if (!parse) {
                    return false;
                }
                parsed = true;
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
                    int closeParen = signature.lastIndexOf(")");
                    if (closeParen > 0) {
                        signature = signature.substring(0, closeParen + 1);
                    }
                    String methodKey = signature;
                    int methodStart = text.indexOf(methodKey);
                    int bodyOpen = text.indexOf("{", methodStart);
                    int bodyClose = findMatchingBracket(doc, bodyOpen + 0);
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
                String className = fileName.substring(0, fileName.length() - 5);
                root = new DefaultMutableTreeNode(className.trim());
                for (int k = 0; k < pmv.size(); k++) {
                    String member = pmv.elementAt(k).toString();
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
                if (header.indexOf("class ") < 0 && header.indexOf("interface ") >= 0) {
                    interf = true;
                }
                int extendsPos = header.indexOf(" extends ");
                if (extendsPos >= 0) {
                    int p;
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
                v_fields = sorted;
                pfv = sorted;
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
                        StringTokenizer tokenizer = new StringTokenizer(body, ";", true);
                        while (tokenizer.hasMoreTokens()) {
                            String part = tokenizer.nextToken();
                            String decl = part.trim();
                            int equalsPos = decl.indexOf("=");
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
                                        if (!v_m.contains(decl)) {
                                            v_m.addElement(decl);
                                            v_s.addElement(methodDecl + ";");
                                        }
                                    }
                                } else {
                                    String field = rawPart.trim();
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
                        StringTokenizer tokenizer = new StringTokenizer(source, "{}", true);
                        while (tokenizer.hasMoreTokens()) {
                            String token = tokenizer.nextToken();
                            if (token.equals("{") && colbuf.charAt(offset) != 'c') {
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

    public void formatJSP2() {
        try {
            formatJSP();
        } catch (Exception e) {}
    }




	public void formatJSP() {
		try {
			fortt = true;
			Position p = doc.createPosition(getCaretPosition());
			int depth = 0;
			int depth2 = 0;
			int depth3 = 0;
			Element element;
			Element rootElement = doc.getDefaultRootElement();
			int nlines = rootElement.getElementCount();
			for (int i = 0; i < nlines; i++) {
				element = rootElement.getElement(i);
				int start = element.getStartOffset();
				int end = element.getEndOffset();
				String str = doc.getText(start, end - start);
				str = removeStrings(str);
				depth += getDiff(str);
				if (depth < 0) {
					depth = 0;
				}
				if (i < nlines - 1) {
					if (i == 0) {
						while (str.length() > 0 && str.charAt(0) == '\t') {
							doc.remove(0, 1);
							str = str.substring(1);
						}
					}

					int d0 = 0;
					int j = 0;
					while (j < str.length()) {
						if (str.charAt(j) == '\t') {
							d0++;
							j++;
						} else {
							break;
						}
					}
					int nd = d0;

					Element element2 = rootElement.getElement(i + 1);
					int start2 = element2.getStartOffset();
					int end2 = element2.getEndOffset();
					str = "";
					if (end2 > start2) {
						str = doc.getText(start2, end2 - start2);
					}

					d0 = 0;
					j = 0;
					while (j < str.length()) {
						if (str.charAt(j) == '\t') {
							d0++;
							j++;
						} else {
							break;
						}
					}
					int nd2 = d0;

					if (depth < depth2) {
						if (nd2 > depth) {
							doc.remove(start2, nd2 - depth);
						}
						if (depth > nd2) {
							int n = depth - nd2;
							for (int k = 0; k < n; k++) {
								doc.insertString(start2, "\t", null);
							}
						}
						if (nd > depth) {
							doc.remove(start, nd - depth);
						}
						if (depth > nd) {
							int n = depth - nd;
							for (int k = 0; k < n; k++) {
								doc.insertString(start, "\t", null);
							}
						}
					} else {
						if (nd2 > depth) {
							doc.remove(start2, nd2 - depth);
						}
						if (depth > nd2) {
							int n = depth - nd2;
							for (int k = 0; k < n; k++) {
								doc.insertString(start2, "\t", null);
							}
						}
					}
					depth2 = depth;
				}
			} // next i
			setCaretPosition(p.getOffset());
		} catch (Exception ex) {
		}
		fortt = false;
	} // end formatJSP

	public void autoFormat() {
		if (ide.basic) {
			return;
		}

		try {
			String fn;

			InAF = true;
			fn = getEditorFilename().toString();
			if (!fn.endsWith(".java") && !fn.endsWith(".jsp") && !fn.toLowerCase().endsWith(".html") && !fn.toLowerCase().endsWith(".htm") && !fn.endsWith(".xml")) {
				InAF = false;
				return;
			} else {
				int offset1 = getCaretPosition();
				Position position = doc.createPosition(offset1);
				String s0 = getText();
				nformat = true;
				formatTabs(s0, false);
				setCaretPosition(position.getOffset());
			}
		} catch (Exception ex) {
			log("autoFormat", ex);
		}
		noUndo = false;
		InAF = false;
	} // end autoFormat

	public void autoEndComments() {
		try {
			String fn = getEditorFilename().toString();
			if (!fn.endsWith(".java")) {
				return;
			}

			String sa = getAll2();
			if (!checkBalance(sa)) {
				return;
			}

			int p0 = ed.getCaretPosition();

			String s0 = doc.getText(0, doc.getLength());
			boolean pur = false;
			if (s0.indexOf("\u00ac") > 0) {
				pur = true;
			}

			unfoldAll();

			String st;
			Element element;
			Vector<Integer> ve1 = new Vector<Integer>();
			Vector<String> ve2 = new Vector<String>();
			Vector<Integer> ve3 = new Vector<Integer>();
			s0 = doc.getText(0, doc.getLength());
			boolean isCurr = false;
			if (s0.indexOf("} // end:") < 0) {
				isCurr = true;
			}
			Element rootElement = doc.getDefaultRootElement();
			updateColBuf(s0);
			StringTokenizer st1;
			boolean notSc;
			int offset;
			int offset2;
			int p2;
			String s2;
			String lastword;

			st1 = new StringTokenizer(s0, "{}", true);
			offset = 0;
			offset2 = 0;
			while (st1.hasMoreTokens()) {
				try {
					st = st1.nextToken();
					notSc = true;
					if (colbuf.charAt(offset2) == 'c') {
						notSc = false;
					}
					offset2 += st.length();
					if (notSc) {
						if (st.equals("}")) {
							p2 = findMatchingBracket(doc, offset + 0);
						} else {
							p2 = -1;
						}
						if (p2 >= 0 && p2 < offset) {
							int element0 = rootElement.getElementIndex(offset);
							int element3 = rootElement.getElementIndex(p2);
							if (element0 != element3 && element0 - element3 > 5) {
								element = rootElement.getElement(element0);
								int startoff0 = element.getStartOffset();
								int endoff0 = element.getEndOffset();
								Element element3Obj = rootElement.getElement(element3);
								int startoff3 = element3Obj.getStartOffset();
								int endoff3 = element3Obj.getEndOffset();
								s2 = doc.getText(startoff3, endoff3 - startoff3);
								if (s2.trim().equals("{") && element3 > 0) {
									Element element4 = rootElement.getElement(element3 - 1);
									int startoff4 = element4.getStartOffset();
									int endoff4 = element4.getEndOffset();
									s2 = doc.getText(startoff4, endoff4 - startoff4);
								}
								lastword = "";
								String fr = "";
								try {
									fr = doc.getText(offset + 1, endoff0 - offset - 1);
									lastword = fr.trim();
								} catch (Exception exx) {
								}
								if (lastword.length() == 0 || lastword.trim().startsWith("// end:")) {
									if (lastword.length() > 0) {
										ve3.insertElementAt(fr.length(), 0);
									} else {
										ve3.insertElementAt(0, 0); // only white space follows the brace
									}
									ve1.insertElementAt(offset + 1, 0);
									s2 = s2.trim();
									if (s2.endsWith("{")) {
										s2 = s2.substring(0, s2.length() - 1).trim();
									}
									if (s2.startsWith("}")) {
										s2 = s2.substring(1, s2.length()).trim();
									}
									ve2.insertElementAt(" // end: " + s2, 0);
								}
							}
						}
					} // end if notSc
					offset += st.length();
				} catch (Exception ex) {
				}
			} // loop

			for (int i = 0; i < ve1.size(); i++) {
				int p1z = ve1.elementAt(i).intValue();
				int lengthz = ve3.elementAt(i).intValue() - 1;
				if (lengthz > 0) {
					doc.remove(p1z, lengthz);
				}
				if (isCurr) {
					String s1z = ve2.elementAt(i).toString();
					doc.insertString(p1z, s1z, null);
				}
			}

			if (!pur) {
				ed.setCaretPosition(p0);
			}
		} catch (Exception ex) {}
	} // end autoEndComments

	private String detectCS(String st) {
		StringBuffer colbuf = new StringBuffer(st);
		try {
			StringTokenizer st1 = new StringTokenizer(st, "'\"", true);
			int offset = 0;

			// 110 ('n') - outside quotes
			// 99 ('c') - inside single or double quotes

			int i;
			String tk;
			int ci = 110;
			boolean inSQFlag = false;
			boolean inDQFlag = false;

			while (st1.hasMoreTokens()) {
				tk = st1.nextToken();

				if (tk.equals("'") && !inDQFlag) {
					inSQFlag = (inSQFlag) ? false : true;
				}
				if (tk.equals("\"") && !inSQFlag) {
					inDQFlag = (inDQFlag) ? false : true;
				}
				if (!inDQFlag && !inSQFlag) {
					ci = 110; // not quoted
				} else {
					ci = 99; // quoted
				}

				for (i = offset; i < offset + tk.length(); i++) {
					colbuf.setCharAt(i, (char) ci);
				}
				offset += tk.length();
			}
		} catch (Exception ex) {}

		return colbuf.toString();
	} // end detectCS

	public boolean insertField(String code) {
		try {
			int docPos = simpleFieldParse();
			if (docPos < 0) {
				return false;
			}
			doc.insertString(docPos + 3, code, null);
			setCaretPosition(docPos + 3);
			String sc = doc.getText(0, doc.getLength());
			if (!parse(sc)) {
				ide.warningMessage("Could not correctly parse current document.");
				return false;
			}
			formatTabs(sc, false);
			return true;
		} catch (Exception ex) {
		}
		return false;
	} // end insertField

	public boolean insertMethod(String code) {
		try {
			int docPos = simpleMethodParse();
			if (docPos < 0) {
				return false;
			}
			doc.insertString(docPos + 3, code, null);
			setCaretPosition(docPos + 3);
			String sc = doc.getText(0, doc.getLength());
			if (!parse(sc)) {
				ide.warningMessage("Could not correctly parse current document.");
				return false;
			}
			formatTabs(sc, false);
			return true;
		} catch (Exception ex) { // do nothing
		}
		return false;
	}

	public boolean insertIC(String code) {
		try {
			String sc = doc.getText(0, doc.getLength());
			int p = sc.lastIndexOf("}");
			p = sc.lastIndexOf("\n", p);
			code = code.trim();
			doc.insertString(p, "\n\n\n" + code, null);
			setCaretPosition(p + 3);
			String s = doc.getText(0, doc.getLength());
			if (!parse(s)) {
				// result ignored; formatting goes ahead regardless
			}
			formatTabs(s, false);
			rejig();
			return true;
		} catch (Exception ex) {
		}
		return false;
	} // end insertIC

	public int simpleFieldParse() {
		int docPos;
		int i;

		try {
			if (!Ide.express) {
				return -1;
			}

			String sc = doc.getText(0, doc.getLength());
			for (i = 0; i < 5; i++) {
				docPos = sc.indexOf("{ ");
				if (docPos > 0) {
					doc.remove(docPos + 1, 1);
					sc = doc.getText(0, doc.getLength());
				}
			}
			if (!parse(sc)) {
				ide.warningMessage("Could not correctly parse current document.");
				return -1;
			}
			formatTabs(sc, false);
			if (!isWellFormed(sc, false)) {
				return -1;
			}
			docPos = sc.indexOf("{\n\t");
			if (docPos < 0) {
				return -1;
			}
			if (colbuf.charAt(docPos) == 'c') {
				docPos = sc.indexOf("{\n\t", docPos + 1);
			}

			if (docPos < 0) {
				return -1;
			}
			if (colbuf.charAt(docPos) != 'c') {
				return docPos;
			}
		} catch (Exception ex) { // do nothing
		}
		return -1;
	} // end simpleFieldParse

	public int simpleMethodParse() {
		int docPos;
		int i;

		try {
			if (!Ide.express) {
				return -1;
			}

			String sc = doc.getText(0, doc.getLength());
			for (i = 0; i < 5; i++) {
				docPos = sc.indexOf("{ ");
				if (docPos > 0) {
					doc.remove(docPos + 1, 1);
					sc = doc.getText(0, doc.getLength());
				}
			}
			if (!parse(sc)) {
				ide.warningMessage("Could not correctly parse current document.");
				return -1;
			}
			formatTabs(sc, false);
			if (!isWellFormed(sc, false)) {
				return -1;
			}
			docPos = sc.indexOf("{\n\t");
			if (docPos < 0) {
				return -1;
			}
			if (colbuf.charAt(docPos) == 'c') {
				docPos = sc.indexOf("{\n\t", docPos + 1);
			}

			if (docPos < 0) {
				return -1;
			}
			if (colbuf.charAt(docPos) == 'c') {
				return -1;
			}

			for (i = 0; i < 5; i++) {
				int p = sc.indexOf(")  {");
				if (p > 0) {
					doc.remove(p + 1, 1);
					sc = doc.getText(0, doc.getLength());
				}
			}
			for (i = 0; i < 5; i++) {
				int p = sc.indexOf("){");
				if (p > 0) {
					doc.insertString(p + 1, " ", null);
					sc = doc.getText(0, doc.getLength());
				}
			}
			docPos = sc.indexOf(") {", docPos); // first method header after the opening brace
			if (docPos < 0) {
				return -1;
			}
			docPos = sc.lastIndexOf("\n", docPos);
			if (docPos < 0) {
				return -1;
			}
			if (docPos > 0) {
				return docPos - 1;
			}
		} catch (Exception ex) {
			return -1;
		}
		return -1;
	} // end simpleMethodParse

	public void formatTabs(String sfc, boolean onKey) {
		// ? onKey is redundant

		try {
			String fn = getEditorFilename().toString();
			if (!fn.endsWith(".java")) {
				return;
			}
			fortt = true;
			int offset = 0;
			String tk;
			boolean inComment = false;
			int lastcurly = 0;
			String lastChar = "";
			Element element;
			Element rootElement = doc.getDefaultRootElement();
			int nlines = rootElement.getElementCount();
			for (int i = 0; i < nlines; i++) {
				element = rootElement.getElement(i);
				int start = element.getStartOffset();
				int end = element.getEndOffset();
				String str = doc.getText(start, end - start);
				int d0 = 0;
				int j = 0;
				while (j < str.length()) {
					if (str.charAt(j) == '\t') {
						d0++;
						j++;
					} else {
						break;
					}
				}
				int nd = d0;
				String sc, sd = ide.dryClean(str, true).trim();
				sc = sd;
				if (ide.useROLL) {
					int p1 = sc.indexOf("\u00ac");
					if (p1 >= 0) {
						sc = sc.substring(0, p1);
					}
				}
				String colbuf = detectCS(sc);
				int p0 = sc.indexOf("//");
				if (p0 >= 0 && colbuf.charAt(p0) != 'c') {
					sc = sd.substring(0, p0).trim();
				}
				p0 = sc.indexOf("/*");
				int p1 = sc.indexOf("*/");
				if (p0 >= 0 && p1 > 0) {
					sc = sc.substring(0, p0) + sc.substring(p1 + 2, sc.length()).trim();
				}
				if (!inComment && sc.startsWith("/*")) {
					inComment = true;
				}
				if (!inComment) {
					if (sd.equals("")) {
						nd = lastcurly;
					} else {
						String str2 = "";
						StringTokenizer st2 = new StringTokenizer(sc, "{}", true); // only look at non comment string text
						int depth = 0;
						int offset2 = 0;
						while (st2.hasMoreTokens()) {
							tk = st2.nextToken();
							if (tk.equals("{")) {
								if (offset2 >= colbuf.length() || colbuf.charAt(offset2) != 'c') {
									depth++;
									str2 += tk;
									offset2++;
									continue;
								}
							} else if (tk.equals("}")) {
								if (offset2 >= colbuf.length() || colbuf.charAt(offset2) != 'c') {
									depth--;
									str2 += tk;
									offset2++;
									continue;
								}
							}
							offset2 += tk.length();
						}
						j = lastcurly;
						if (str2.equals("{}")) {
						} else if (str2.equals("}{")) {
							if (j > 0) {
								j--;
							}
						} else if (str2.equals("}{}")) {
							if (j > 0) {
								j--;
							}
							if (lastcurly > 0) {
								lastcurly--;
							}
						} else if (str2.equals("}{{")) {
							if (j > 0) {
								j--;
							}
							lastcurly++;
						} else if (str2.equals("}}{")) {
							j -= 2;
							if (j < 0) {
								j = 0;
							}
							lastcurly -= 1;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						} else if (str2.equals("{{}")) {
							lastcurly++;
						} else if (str2.equals("{}{")) {
							lastcurly++;
						} else if (str2.equals("{}}")) {
							if (j > 0) {
								j--;
							}
							lastcurly -= 1;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						} else if (str2.equals("{")) {
							++lastcurly;
						} else if (str2.equals("{{")) {
							lastcurly += 2;
						} else if (str2.equals("{{{")) {
							lastcurly += 3;
						} else if (str2.equals("{{{{")) {
							lastcurly += 4;
						} else if (str2.equals("{{{{{")) {
							lastcurly += 5;
						} else if (str2.equals("}")) {
							j--;
							if (j < 0) {
								j = 0;
							}
							--lastcurly;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						} else if (str2.equals("}}")) {
							j -= 2;
							if (j < 0) {
								j = 0;
							}
							lastcurly -= 2;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						} else if (str2.equals("}}}")) {
							j -= 3;
							if (j < 0) {
								j = 0;
							}
							lastcurly -= 3;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						} else if (str2.equals("}}}}")) {
							j -= 4;
							if (j < 0) {
								j = 0;
							}
							lastcurly -= 4;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						} else if (str2.equals("}}}}}")) {
							j -= 5;
							if (j < 0) {
								j = 0;
							}
							lastcurly -= 5;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						}
						nd = j;
					}
				}
				if (inComment) {
					nd = lastcurly;
					sc = sd;
				}
				if (inComment && sc.endsWith("*/")) {
					inComment = false;
				}
				if (d0 > nd) {
					doc.remove(start, d0 - nd);
				}
				if (nd > d0) {
					int n = nd - d0;
					for (j = 0; j < n; j++) {
						doc.insertString(start, "\t", null);
					}
				}
			} // next i
		} catch (Exception ex) {
			log("formatTabs", ex);
		}
		fortt = false;
	} // end formatTabs


// ***************************************************************************
// CLASS DEF
// ***************************************************************************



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
		src = doc.getText(0, doc.getLength());
                formatTabs(src, false);
		parse(src);
	     }
	     catch (Exception e) {
             }

	    Element root = doc.getDefaultRootElement();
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
	      src = doc.getText(0, doc.getLength());
	      }
	      catch (Exception e) {
	      }

	      isCont = true;
	      if (sline.indexOf("\u00ac") >= 0) isCont = false;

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
		        if (nrs.indexOf("\u00ac") >= 0) {

		          norej = true;
		          doc.remove(start, end2 - start);

                          if (remdun) {
		    	    int ran = ++hashc;
			    Integer ints = new Integer(ran);
                            folder.put(ints, found);
                            String ran2 = String.valueOf(ran);
                            String marker = nrs + ran2;
                            int offz = start - 1;
                            if (offz < 0) offz = 0;
                            Position ps = doc.createPosition(offz);
                            // Keyed by the fold number, like folder.
                            folder2.put(ints, ps);
                            norej = true;
                            doc.insertString(start, " [...]" + marker, null);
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
        caretCare();
    }
public void jumpToLine(int yOffset) {
}

  public void caretToLine2(int line) {
    try {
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
      return root.getElementCount();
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
    return buf.toString().substring(offs, offs2);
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
    fromfoldall = false;
  }

  public void setTxt(String txt, boolean rollup) {
    toad = true;

    String lfn = getEditorFilename().toString().toLowerCase();
    if (getEditorFilename().toString().endsWith(".java") || lfn.endsWith(".html") || lfn.endsWith(".htm") ||
        lfn.endsWith(".jsp") || lfn.endsWith(".xml")) {
      try {
        StringBuffer body = new StringBuffer("");
        // For files reindented after loading, carriage returns become spaces and each line is
        // trimmed, dropping indentation; returning delimiters keeps blank lines as bare "\n".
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
      if (ide.logic > 0) rollup0 = false;
      updating = true;
      noUndo = true;
      String txt0 = txt;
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
      if (getEditorFilename().toString().equals("trace.txt")) {
	String mn = "";
	String prevline = "";
	StringTokenizer stk = new StringTokenizer(txt, "\n", false);
	while (stk.hasMoreTokens()) {
	  String line = stk.nextToken();
          if (!ide.verbose) {
            int lma = line.indexOf(".swing.");
            if (lma > 0) {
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
	  if (line.indexOf("STARTING") >= 0 && prevline.indexOf("END OF") >= 0) {
	    mn = mn + "\n" + line + "\n";
	  }
	  else {
	    mn = mn + line + "\n";
	  }
	  prevline = line;
	}
	mn = TJIUtils.replaceWith(mn, "<[", "\n<[");
	mn = TJIUtils.replaceWith(mn, "]>", "]>\n");
	// indent each trace line by its call depth
	int count = 0;
	String mn2 = "";
	stk = new StringTokenizer(mn, "\n", true);
	while (stk.hasMoreTokens()) {
	  String line = stk.nextToken();
	  String trimmed = line.trim();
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
      String bod = txt.trim() + "\n\n\t\t\t\t\t\t\t\t\t\t\n\n";
      wis = true;
      SimpleAttributeSet sas = null;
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
    this.needToSave = false;
    setNeedToSave(false);
  }

  public void setupDoc() {

    try {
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






    public void hilightLine(int i) {
        try {
            Element root = doc.getDefaultRootElement();
            if (i >= 0 && i < root.getElementCount()) {
                Element e = root.getElement(i);
                int start = e.getStartOffset(), end = e.getEndOffset() - 1;
                String text = doc.getText(start, end - start);
                int loc = text.indexOf("¬");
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

    public void hilightLineX(int i, boolean ok) {
        try {
            int start, end;
            if (ide.syntax && ide.useROLL) {
                makeVisible(i + 1);
                try {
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

    void markLinks() {

        try {
            String TEXT = getAll();
            int z = 0;
            while (z >= 0) {

                z = TEXT.indexOf(".java:", z + 1);
                if (z > 0) {

                    int b1 = TEXT.lastIndexOf("[", z);
                    int b2 = TEXT.indexOf("]", z);
                    int b3 = TEXT.lastIndexOf("(", z);
                    int b4 = TEXT.indexOf(")", z);
                    if (b3 > b1)
                        b1 = b3;
                    if (b4 > 0) {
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
                while (z >= 0 && attempts < 10000) {
                    attempts++;
                    z = MTEXT.indexOf(text1, z);

                    if (z >= 0) {
                        b1 = z;
                        b2 = b1 + 0;
                        try {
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
                        z += text1.length();
                    }
                }
                if (foundit && altCaret) {

                    ed.setCaretPosition(start + bx);
                    if (fc > 1)
                        nextSHL();

                }
                return foundit;

            } else {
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
                        if (SEPARATORS.indexOf(chars1) < 0) {
                            z = -2;
                        }
                        if (SEPARATORS.indexOf(chars3) < 0) {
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
            if ((end > startAt + 1) && (startAt + 1 < sourceBuffer.length() - 0)) {
                String sourceString3 = sourceBuffer.toString();
                sourceString2 = sourceString3.substring(startAt + 1, end + 0);
                charBefore = sourceString3.charAt(startAt);
                charAfter = sourceString3.charAt(end);

            }

            z = sourceString2.indexOf('.');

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



// Caret tracking, line and method lookups, identifier and bracket highlighting, and document
// edit handling of the editor.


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
                if (cn.startsWith("class "))
                    cn = cn.substring(6, cn.length()).trim();
                if (cn.startsWith("interface "))
                    cn = cn.substring(10, cn.length()).trim();
                int lp = cn.lastIndexOf(".");
                if (lp > 0 && cn.startsWith("java")) {
                    String frag = "import " + cn.substring(0, lp + 1) + "*;\n";
                    String content = doc.getText(0, doc.getLength());

                    if (content.indexOf(frag.substring(7, frag.length()).trim()) < 0) {
                        // the package is not in this file yet; scan for an import outside comments
                        int lastImp = content.indexOf("import ");
                        int jj = 0;
                        boolean x = false;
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
                                doc.insertString(packe, "\n\nimport " + frag.substring(7, frag.length() - 1), null);
                            } else {
                                // try class
                                int ci = content.indexOf("class ");
                                if (ci >= 0) {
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
            if (fileType != 0)
                return;

            int dot = e.getDot();
            int pos = e.getMark();

            try {
                pp.repaint();
            } catch (Throwable eee) {
            }
            if (ide.logic > 0)
                return;
            try {
                ((CellPainter3) classTab.mt.getCellRenderer()).cm = getMethForPos(dot);
                classTab.mt.repaint();
            } catch (Exception jj) {
            }

            try {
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
                    if (stt.charAt(0) != stt.toUpperCase().charAt(0) && !stt.equals("new")
                            && !stt.equals("public") && !stt.equals("private") && !stt.equals("protected")
                            && !stt.equals("void") && !stt.equals("float") && !stt.equals("int") && !stt.equals("boolean")
                            && !stt.equals("char") && !stt.equals("true") && !stt.equals("false") && !stt.equals("if")
                            && !stt.equals("this") && !stt.equals("null") && !stt.equals("else")) {
                        Vector starts = new Vector();
                        Vector ends = new Vector();
                        StringTokenizer st = new StringTokenizer(method, "!:.\n\r¬\t=; ,+-(){}<>&|*^%\"'/\\", true);
                        while (st.hasMoreTokens()) {
                            String tok = st.nextToken();
                            if (tok.equals(stt)) {
                                starts.addElement(new Integer(offset));
                                ends.addElement(new Integer(offset + tok.length()));
                            }
                            offset = offset + tok.length();
                        }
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
                            if (kp == (int) 'X')
                                lp = endPos;
                            ed.setCaretPosition(lp);
                            dot = lp;
                            if (clone != null) {
                                clone.setCaretPosition(lp);
                            }
                            noti.start();
                        }
                    }
                }
            }
            lspos = ed.getDocument().createPosition(startPos);
            lepos = ed.getDocument().createPosition(endPos);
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
                    if (!firstFold && colbuf.charAt(offset) == 'c')
                        return -1;
                } catch (Exception ss) {
                }
            }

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
            int startCount = 1;
            offset++;
            int len = doc.getLength() - offset;
            String test = doc.getText(offset, len);
            char charAt;
            for (int i = 0; i < len; i++) {
                charAt = test.charAt(i);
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





	private int searchBackward(char from, char to, int fromIndex,
		Document document)
		throws BadLocationException {
		try {
			int num = 1;
			String text = document.getText(0, fromIndex);
			for (int i = fromIndex - 1; i >= 0; i--) {
				char c = text.charAt(i);
				// characters marked as comment in colbuf are skipped
				if ((!firstFold) && (ide.useCOLBUF) && (colbuf.charAt(i) == 'c') && (fileType < JavaDocument.MARKUP)) {
					;
				} else {
					if (c == from) {
						num++;
					} else if (c == to) {
						if (--num == 0) {
							return i;
						}
					}
				}
			}
		} catch (Exception ex) {}
		return -1;
	}

	public void remdbh() {
		try {
			highlighter.removeHighlight(dbh);
			dbh = null;
		} catch (Exception ex) {}
	}

	public void setDBH(int lineNum) {
		try {
			try {
				for (int i = 0; i < ide.tabPane.getTabCount(); i++) {
					ide.editor(i).remdbh();
					if (i != ide.currentEditor) {
						ide.editor(i).bml = -1;
					}
				}
			} catch (Exception ex) {}
			if (lineNum < 0) {
				remdbh();
				return;
			}
			Element map = getDocument().getDefaultRootElement();
			int lcount = map.getElementCount();
			if (lineNum > (lcount - 1)) {
				lineNum = (lcount - 1);
			}
			Element lineElem = map.getElement(lineNum);
			int lstart = lineElem.getStartOffset();
			int lend = lineElem.getEndOffset() - 1;
			if (lend - lstart > 0) {
				if (dbh != null) {
					remdbh();
					dbh = null;
				}
				dbh = highlighter.addHighlight(lstart, lend,
						new DefaultHighlighter.DefaultHighlightPainter(new Color
					(255, 255, 40)));
			}
		} catch (Exception ex8) {
			;
		}
	}

	private void log(String message, Exception ex) {
		try {
			ide.log.log(message, ex);
		} catch (Exception f) {}
	}

	/**
	 * Model for a java style, html or plain text document.  uses a
	 * SimpleScanner to scan the contents of this document
	 * for text style.
	 */
	@SuppressWarnings("serial")
	class JavaDocument
		extends DefaultStyledDocument {

		SimpleScanner scanner;
		private String indentChar = "\t";

		public static final int PLAIN_TEXT = 0;
		public static final int MARKUP = 2;
		public static final int JAVA_SOURCE = 1;
		public UR ur;
		public boolean aUR = false;
		int currentCP = 0;

		// 0 - indeterminate
		// -1 - back
		// 1 - enter
		int dirr = 0;
		int dirrl = 0;
		String sssl = "";
		Editor edi;

		public JavaDocument(StyleContext styles, Editor edi) {
			super(styles);
			this.edi = edi;
			try {
				ur = new UR();
			} catch (Exception ex) {}
		}

		public JavaDocument(Editor edi) {
			this.edi = edi;
			try {
				ur = new UR();
			} catch (Exception ex) {}
		}

		@Override
		public void remove(int offs, int len) {
			try {
				if (noedits)
					return;

				if (!inRollup) {
					try {
						String ns = doc.getText(offs, len);
						int nls = 0;
						if (ns.indexOf("\n") >= 0) {
							StringTokenizer stg = new StringTokenizer(
								ns, "\n", true);
							while (stg.hasMoreTokens()) {
								String lm = stg.nextToken();
								if (lm.equals("\n")) {
									nls++;
								}
							}
						}
						int xs = offs;
						int xe = xs + len;
						Element map = ed.getDocument().
							getDefaultRootElement();
						int srcNo = map.getElementIndex(xe - 1);
						int srcNo2 = map.getElementIndex(xs);
						int origSrcNo2 = srcNo2;
						if (getEditorFilename().toString().endsWith(".java") && ide.useROLL) {
							if (lh.size() > 0) {
								try {
									srcNo2 = ((Integer) lh.get(new
										Integer(srcNo2))).intValue();
									((Integer) lh.get(new
										Integer(srcNo))).intValue();
								} catch (Exception ex) {}
							}
						}
						try {
							if (nls > 0) {
								for (int xn = srcNo2; xn < 1999 - nls; xn++) {
									cli[xn] = cli[xn +
										nls];
								}
							} else {
								if (ns.trim().length() > 0) {
									cli[srcNo2] = 1;
								}
							}
						} catch (Throwable t) {
						}
					} catch (Exception ex5) {}
				}
				remdun=false;
				boolean java = getEditorFilename().toString().endsWith(".java");
				if (java && !inRollup) {
					// refuse edits behind a fold marker or inside a folded block
					int m = getDefaultRootElement().getElementIndex(offs);
					Element n = getDefaultRootElement().getElement(m);
					int s = n.getStartOffset();
					int e = n.getEndOffset();
					if (e < s) {
						e = s;
					}
					if (e - s > 0) {
						String ps = "";
						ps = getText(s, e - s);
						int foldIdx = ps.indexOf("\u00AC");
						int brIdx = ps.indexOf("{");
						if ((foldIdx >= 0) && (offs >= s + foldIdx)) {
							return;
						} else if ((foldIdx >= 0) && (brIdx >= 0) && (offs > s + brIdx)) {
							return;
						}
					}
				}
				nformat = true;
				if (!updating) {
					if ((!inRollup) && (!nochange)) {
						setNeedToSave(true);
						changed = true;
						changed2 = true;
					}
				}
				int offst = offs;
				int lens = len;
				boolean c = false;
				String s = "";

				try {
					try {
						s = getText(offst, len);
					} catch (Exception ex6) {}

					String prevs = sssl;
					sssl = s;
					dirr = -1;
					if ((!aUR) && (!inRollup) && (!nochange)) {
						ur.addEdit(c, s, lens, offst);
					}
					if (lens > 0) {
						try {

							super.remove(offst, lens);
							remdun = true;

							if (s.equals("\n") || s.indexOf("\n") >= 0) {
								if ((!norej)&&java) {
									rejig();
								}
								lnch = true;
							}
						} catch (Exception ex4) {
							// ignore
						}

						if ((s.equals("*") && prevs.equals("/"))
							|| (s.equals("/") && prevs.equals("*"))
							|| lens > 1) {
							dirty = true;
							if (norej)
								;
							else {
								ed.repaint();
								if (clone != null) {
									clone.repaint();
								}
							}
						}
					}
				} catch (Exception ex3) {
					log("ed jd remove 1", ex3);
				}
			} catch (Exception ex2) {
				log("ed jd remove 2", ex2);
			}
			norej = false;
		}

		public String doTabs(int pos) {
			try {
				boolean java = getEditorFilename().toString().trim().
					toLowerCase().endsWith(".java");
				boolean html = false;
				String fn = getEditorFilename().toString().trim().toLowerCase();
				if ((fn.endsWith(".html")) || (fn.endsWith(".htm")) ||
					(fn.endsWith(".jsp")) || (fn.endsWith(".xml"))) {
					html = true;
				}
				int m = getDefaultRootElement().getElementIndex(pos);
				Element n = getDefaultRootElement().getElement(m);
				int s = n.getStartOffset();
				int e = n.getEndOffset();
				if (pos < e) {
					e = pos;
				}
				if (e < s) {
					e = s;
				}
				String t = "";

				if (e - s > 0) {
					String line = getText(s, e - s);
					int bop = 0;
					try {
						while (line.charAt(bop) == '\t') {
							bop++;
						}
					} catch (Exception ex) {}

					if (java) {
						if (line.indexOf("{") >= 0
							&& line.indexOf("}") < 0) {
							bop++;
						}
					}

					if (html) {
						int diff = getDiff(line);
						if (diff > 0) {
							bop += diff;
						}
					}
					for (int b = 0; b < bop; b++) {
						t += '\t';
					}
				}
				return t;

			} catch (Exception ex1) {}
			return "";
		}

		@Override
		public void insertString(int offs, String str, AttributeSet a) throws
			BadLocationException {
			try {
				if (noedits)
					return;

				if (!inRollup) {
					if (str.trim().length() > 0 || str.indexOf("\n")>=0) {
						try {
							int nls = 0;
							if (str.indexOf("\n") >= 0) {
								StringTokenizer stg = new StringTokenizer(
									str, "\n", true);
								while (stg.hasMoreTokens()) {
									String lm = stg.nextToken();
									if (lm.equals("\n")) {
										nls++;
									}
								}
							}
							int xs = offs;
							int xe = xs + str.length();
							Element map = ed.getDocument().
								getDefaultRootElement();
							int srcNo = map.getElementIndex(xe - 1);
							int srcNo2 = map.getElementIndex(xs);
							int origSrcNo2 = srcNo2;
							if (getEditorFilename().toString().endsWith(".java") && ide.useROLL) {
								if (lh.size() > 0) {
									try {
										srcNo2 = ( (Integer) lh.get(
											new Integer(srcNo2))).intValue();
										srcNo = ( (Integer) lh.get(
											new Integer(srcNo))).intValue();
									} catch (Exception ex) {}
								}
							}
							try {
								if (nls > 0) {
									for (int xn = 1999; xn > srcNo2 + 0; xn--) {
										if (xn > 0) {
											cli[xn] = cli[
												xn - nls];
										}
									}
								}
							} catch (Throwable t) {
							}
							try {
								if (str.trim().length() > 0) {
									for (int xn = srcNo2; xn <= srcNo; xn++) {
										cli[xn] = 1;
									}
								}
							} catch (Throwable t) {
							}
						} catch (Exception ex5) {}
					}
				}
				if (noAedits) {
					super.insertString(offs, str, null);
					if ((!aUR) && (!inRollup) && (!nochange)) {
						ur.addEdit(true, str, str.length(), offs);
					}
					return;
				}

				boolean c = false;
				boolean java = getEditorFilename().toString().endsWith(".java");
				myStr=str;
				if (str != null && str.length() > 0 && offs >= 0) {
					String s = "";
					String s0 = "";
					int i = offs;
					if (!inRollup && !doinganundo) {
						nformat = true;
						if (!updating) {
							if ((!inRollup) && (!nochange)) {
								setNeedToSave(true);
								changed = true;
								changed2 = true;
							}
						}
						if (str.equals("}")) {
							c = true;
							s0 = str;
						} else if (str.equals(" ")) {
							// a space typed at the start of an empty line becomes a tab
							c = true;
							s0 = str;
							String stab = "";
							int m = getDefaultRootElement().getElementIndex(offs);
							Element n = getDefaultRootElement().getElement(m);
							int ss = n.getStartOffset();
							int se = n.getEndOffset();
							if (offs < se) {
								se = offs;
							}
							if (se < ss) {
								se = ss;
							}

							if (se - ss > 0) {
								stab = getText(ss, se - ss).trim();
							}
							if (stab.length() == 0) {

								s0 = "\t";
							}

						} else if (str.equals("\n")) {
							lnch = true;
							c = true;
							s0 = str;
							String mt = "";

							if (ide.completer != null && ide.logic <= 0 &&
								java) {

								String prefix = buff.toString().trim();
								if (prefix.length() > 0) {
									if (ide.completer.v4.indexOf(prefix) < 0) {
										mt = doTabs(offs);
									}
								} else {
									mt = doTabs(offs);
								}
							} else {
								mt = doTabs(offs);
							}

							s0 += mt;

						} else {
							s0 = str;
							c = true;
						}
					}
					if (c == true) {
						s = s0;
					} else {
						s = str;
					}
					dirr = 1;
					if ((!aUR) && (!inRollup) && (!nochange)) {
						ur.addEdit(true, s, s.length(), offs);
					}
					super.insertString(offs, s, a);
					if (s.equals("\n") || s.indexOf("\n") >= 0) {
						if ((!norej)&&java) {
							rejig();
						}
					}
					if ( (str.equals("*") && sssl.equals("/"))
						|| (str.equals("/") && sssl.equals("*"))
						|| str.length() > 1) {
						dirty = true;
						if (norej)
							;
						else {
							ed.repaint();
							if (clone != null) {
								clone.repaint();
							}
						}
					}
					sssl = str;
				}
			} catch (Exception ex) {
				System.out.println("insertString() ERR " + ex);
				log("ed jd insertString", ex);
			}
			norej = false;
		}

		@Override
		public void addDocumentListener(DocumentListener l) {
			try {
				super.addDocumentListener(l);
				listlist.addElement(l);
			} catch (Exception ex) {}
		}

		public SimpleScanner createSimpleScanner() {
			if (scanner == null) {
				int oldcontentType = -1;
				try {
					if (scanner != null && scanner instanceof SimpleScanner) {
						oldcontentType = scanner.getContentType();
					}
				} catch (Exception grr) {}

				if (ide.syntax == false) {
					fileType = MARKUP;
				}
				scanner = new SimpleScanner(fileType, ed);
				if (oldcontentType > -1) {
					scanner.setContentType(oldcontentType);
				}

				if (
					getEditorFilename().toString().endsWith("trace.txt")) {
					scanner.trace = true;
				} else {
					scanner.trace = false;
				}

			}
			return scanner;
		}

		public void setContentType(int contentType) {
			try {
				if (scanner != null) {
					scanner.setContentType(contentType);
				}
			} catch (Exception ex) {}
		}

		public void remAllBrks() {
			try {
				for (int b = brks.size() - 1; b >= 0; b--) {
					try {
						remBrk(b);
					} catch (Exception ex) {}
				}
			} catch (Exception ex1) {}
		}

		public void remBrk(int b) {
			try {
				brks.removeElementAt(b);
				Object bp = bph.elementAt(b);
				highlighter.removeHighlight(bp);
				bph.removeElementAt(b);
				try {
					bp = cbph.elementAt(b);
					chighlighter.removeHighlight(bp);
					cbph.removeElementAt(b);
				} catch (Exception e1) {}
			} catch (Exception ex) {}
		}

		public void sub() {
			try {
				int caretPos = getCaretPosition();
				Element h = doc.getDefaultRootElement();
				Element hi = h.getElement(h.getElementIndex(caretPos));
				int cs = hi.getStartOffset();
				int ce = hi.getEndOffset();
				ce -= 0;
				boolean sub = true;
				int rem = -1;
				for (int b = 0; b < brks.size(); b++) {
					int off = ( (Position) brks.elementAt(b)).getOffset();
					if ( (off >= cs) && (off < ce)) {
						sub = false;
						rem = b;
					}
				}
				if (sub) {
					brks.addElement(doc.createPosition(
						(cs + ce) / 2));
					Object bp = highlighter.addHighlight(cs, ce,
						new DefaultHighlighter.DefaultHighlightPainter(new Color(160,
						255, 180)));
					bph.addElement(bp);
					if ((chighlighter != null) && (cbph != null)) {
						bp = chighlighter.addHighlight(cs, ce,
							new DefaultHighlighter.DefaultHighlightPainter(new Color(160,
							255, 180)));
						cbph.addElement(bp);
					}
				} else
					remBrk(rem);
			} catch (Exception ee) {
				;
			}
		}

		public Vector getBPLines() {
			Vector breakpointLines = new Vector();

			try {
				for (int b = 0; b < brks.size(); b++) {
					int off = ( (Position) brks.elementAt(b)).getOffset();
					int line = getLineNoForPos(off);
					breakpointLines.addElement(new Integer(line));
				}
			} catch (Exception ex) {}
			return breakpointLines;
		}

		public void remBrks() {

		}

		public void undo() {
			try {
				ide.haltTimers();
				noUndo = true;
				if (ur.undo()) {
					rejig();
					ed.repaint();
					if (clone != null) {
						clone.repaint();
					}
				}
				toad=true;
				ide.idle = false;
				ide.qTog = 0;
			} catch (Exception ex) {
				log("ed undo", ex);
			}
			ide.resumeTimers();
			noUndo = false;
		}

		public void redo() {
			try {

				ide.haltTimers();
				noUndo = true;
				if (ur.redo()) {
					rejig();
					ed.repaint();
					if (clone != null) {
						clone.repaint();
					}
				}
				toad=true;
				ide.idle = false;
				ide.qTog = 0;
			} catch (Exception ex) {
				log("ed redo", ex);
			}
			ide.resumeTimers();
			noUndo = false;
		}

		public void reset() {
			try {
				ur.reset();
			} catch (Exception ex) {}
		}

		public void undoAll() {
			try {
				ur.undoAll();

			} catch (Exception ex) {
				log("ed undoAll", ex);
			}
		}
	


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

            public boolean canUndo() {
                try {
                    if (x < 0)
                        return false;
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            public boolean canRedo() {
                try {
                    if (x >= vi.size() - 1)
                        return false;
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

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

            public void addEdit(boolean insert, String text, int length, int offset) {
                try {
                    if (noUndo)
                        return;
                    if (offset < 0)
                        return;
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
                    if (ce && vg.size() > 0) {
                        vg.setElementAt(new Boolean(true), vg.size() - 1);
                        ce = false;
                    }
                    if (dirrl != 0)
                        if (dirr != dirrl)
                            if (vg.size() > 0 && !wis)
                                vg.setElementAt(new Boolean(true), vg.size() - 1);
                    dirrl = dirr;
                    boolean group = false;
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
                    x++;
                    ide.updateUR(canUndo(), canRedo());
                } catch (Exception e) {
                    log("addEdit", e);
                }
            }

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
                        if (cp2 - offset > 1)
                            firstOne = true;
                        if (offset - cp2 > 1)
                            firstOne = true;
                        if (offset == cp2)
                            firstOne = false;
                        if (fort)
                            firstOne = false;
                        boolean down = false;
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
                    return count > 0;
                } catch (Exception e) {
                    log("undo 3", e);
                }
                return false;
            }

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
                    return count > 0;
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
                if (offset > 0) {
                    doc.remove(offset, 1);
                }
            } catch (Exception e) {
                log("removeCharAt", e);
            }
        }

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
                if (key == 8 || key == 127) {
                    noo = true;
                }
                if (inWC && e.getKeyCode() == KeyEvent.VK_RIGHT) {
                    int end = ed.getCaret().getMark();
                    if (end > 0)
                        end--;
                    ed.setCaretPosition(end);
                    inWC = false;
                    return;
                }
                inWC = false;
                int keyInt = e.getKeyCode();
                if (keyInt == 17)
                    ctrl = true;
                noPaint = true;
                inter = true;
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
                if (noo) {
                    noo = false;
                    return;
                }
                noo = false;
                if (e.getKeyCode() == KeyEvent.VK_CONTROL)
                    ctrl = false;
                char c = e.getKeyChar();
                if (c == '\n' || c == '\b' || c == 127) {
                    noPaint = false;
                    ed.repaint();
                }
                ed.getCaretPosition();
                if (e.getKeyCode() == KeyEvent.VK_SPACE) {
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
                        if (lineString.indexOf("=") < 0) {
                            if (lineString.indexOf("[") < 0) {
                                // Get indent
                                int i = 0;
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
                                while (i < lineString.length() && lineString.charAt(i) == '\t')
                                    i++;
                                // Insert NL
                                int pos = oct;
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
                noAedits = false;
            }

            // Word completion
            if (ide.logic <= 0 && !doingCC && e.getKeyChar() != ' ' && e.getKeyChar() != (char) -1
                    && e.getKeyChar() != 27) {
                try {
                    String temp = currentWord5().trim();
                    String current = currentWord().trim();
                    if (temp.equals(current))
                        current = "!!";
                    if (current.startsWith(temp))
                        temp = "";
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




  // highlights the bracket beside the caret and its matching bracket
  public class jhcl implements CaretListener {
    public void caretUpdate(CaretEvent event) {
      int dot=event.getDot();
      event.getMark();
      try {
        requestFocus();
      } catch (Throwable t) {
      }
      try {
        if (fileType!=0)
          return;
        try {
          ide.idle=false;
          ide.qTog=0;
          ide.nkp3c=0;
        } catch (Exception e) {
        }
        if (highlight!=null)
          highlighter.removeHighlight(highlight);
        if (highlight2!=null)
          highlighter.removeHighlight(highlight2);
        if (chighlighter!=null && chighlight!=null)
          chighlighter.removeHighlight(chighlight);
        if (chighlighter!=null && chighlight2!=null)
          chighlighter.removeHighlight(chighlight2);
        ed.getDocument();
        int from=-1;
        String before="";
        String after="";
        try {
          if (dot>0)
            before=ed.getDocument().getText(dot-1, 1);
          after=ed.getDocument().getText(dot, 1);
        } catch (Exception e) {
        }
        String closers="}])";
        String openers="{[(";
        if (closers.indexOf(before)>=0)
          from=dot-1;
        if (openers.indexOf(after)>=0)
          from=dot;
        int match=-1;
        if (from>=0)
          match=findMatchingBracket(ed.getDocument(), from);
        if (match>=0) {
          Color cyan=Color.cyan;
          if (dot>0) {
            highlight=highlighter.addHighlight(from, from+1,
              new DefaultHighlighter.DefaultHighlightPainter(cyan));
            if (chighlighter!=null)
              chighlight=chighlighter.addHighlight(from, from+1,
                new DefaultHighlighter.DefaultHighlightPainter(cyan));
          }
          highlight2=highlighter.addHighlight(match, match+1,
            new DefaultHighlighter.DefaultHighlightPainter(cyan));
          if (chighlighter!=null)
            chighlight2=chighlighter.addHighlight(match, match+1,
              new DefaultHighlighter.DefaultHighlightPainter(cyan));
        }
      } catch (Exception e) {
      }
    }
  }

    public class MyCaret extends DefaultCaret implements ActionListener {
      Timer blinkTimer=new Timer(600,this);
      boolean armed=true;
      int clickPos=0;
      JTextPane caretPane;

      public MyCaret(JTextPane jtp) {
        super();
        caretPane=jtp;
      }

      protected synchronized void damage(Rectangle r) {
        if (r == null)
          return;

        x = r.x -2 ;
        y = r.y; 
        width = 6;
        height = r.height;
        repaint();
      }

      public void paint(Graphics g) {
        JTextComponent comp = getComponent();
        if (comp == null)
          return;

        int dot = getDot();
        Rectangle r = null;
        try {
          r = comp.modelToView(dot);
        } catch (BadLocationException e) {
          return;
        }

        if (r == null)
          return;

        if ( isVisible()) {
          x = r.x -2 ;
          y = r.y; 
          height = r.height;
          width = 6;
          g.setColor(comp.getCaretColor());
          // vertical bar with small serifs at top and bottom
          int dd=2;
          g.drawLine(r.x, r.y+0, r.x, r.y+r.height-1); 
          g.drawLine(r.x-dd, r.y-0, r.x+dd, r.y-0);
          g.drawLine(r.x-dd, r.y+1, r.x+dd, r.y+1);
          g.drawLine(r.x-dd, r.y+r.height-1, r.x+dd, r.y+r.height-1);
          g.drawLine(r.x-dd, r.y+r.height-2, r.x+dd, r.y+r.height-2);
        }
      }

      public void setVis(boolean b) {
        try {
          super.setVisible(b);
        } catch (Exception e) {
        }
      }


      public void actionPerformed(ActionEvent actionevent) {
        try {
          if (!armed) {
            blinkTimer.restart();
            blinkTimer.stop();
            caretPane.setCursor(textCursor);
            canDrag=false;
            inDrag=false;
            kp=1;
            caretPane.setSelectionStart(clickPos);
            caretPane.setSelectionEnd(clickPos);
            caretPane.setCaretPosition(clickPos);
          }
        } catch(Exception e) {
        }
      }

      public void mouseExited(MouseEvent m) {
      }
      
      
      public void mouseClicked(MouseEvent e) {
    
      if (doingCC) {
        ide.resetCC();
      }

      // in trace.txt a click on a stack trace line opens the source line
  try {
    if (e.getX()<55) {
      if (e.getClickCount()>1)
        return;
    }
    int pos=caretPane.viewToModel(new Point(e.getX(), e.getY()));
    String fn=getEditorFilename().toString();
  if (fn.equals("trace.txt")) {
  Element rt=doc.getDefaultRootElement();
  Element le=rt.getElement(rt.getElementIndex(pos));
  int posl=le.getStartOffset(),posh=le.getEndOffset();
  String line=doc.getText(posl, posh-posl).trim();
  if (line.indexOf(".java:")>0 && e.getX()>44) {
    // e.g. at pkg.Cls.method(Cls.java:868)
    int at=line.lastIndexOf("[");
    if (at<0) at=line.lastIndexOf("(");
    
    if (at>0) {
      int lin=line.indexOf(":",at+1);
      if (lin>0) {
        int rat=line.indexOf("]",lin);
        if (rat<0) rat=line.indexOf(")",lin);
        if (rat>0) {
    String linec=line.substring(lin+1,rat).trim();
    String fnm=line.substring(at+1,lin).trim();
    int linei=new Integer(linec);
        String dir=ide.project(ide.currentProject).getDirectory(fnm);
          ide.showSearchedLine(fnm, dir, linei);
        }
      }
    }
  }
  return;
  }

  } catch (Exception e1) {
  }
      try {
      if (e.getX()<55) {
        return;
      }

      try {
      buff.setLength(0);
      } catch (Exception ef) {}

      if (e.getClickCount()==2) {
        // select the word around the position where the mouse went down
        String delim=".,;:'+-=/*&!\\|\"(){}[]%\u00AC<> \t\n?";
        int xpos=dcp,
        xpos2=xpos;
        String s;
        while (xpos>0) {
          s=doc.getText(xpos-1, 1);
          if (delim.indexOf(s)>=0) break;
          xpos--;
        }
        while (xpos2>0) {
          s=doc.getText(xpos2, 1);
          if (delim.indexOf(s)>=0) break;
          xpos2++;
        }
        caretPane.setCaretPosition(xpos);
        caretPane.moveCaretPosition(xpos2);
        return;
      }

      if (e.getClickCount()==3) {
        mmc();
        return;
      }

      super.mouseClicked(e);
      if (e.getClickCount()==3) {
        armed=true;
        blinkTimer.restart();
          blinkTimer.stop();
      } else if (e.getClickCount()==1) {
        int newPos=caretPane.viewToModel(new Point(e.getX(), e.getY()));
        clickPos=newPos;
        int selFrom=caretPane.getSelectionStart();
        int selTo=caretPane.getSelectionEnd();
        // a plain click inside the selection drops it after a delay
        if (newPos>selFrom && newPos<=selTo && e.getModifiers()!=4)
            blinkTimer.start();
      }
      if (e.getX()<=44) 
      caretPane.setCursor(moveCursor);

      } catch (Exception e2) {
      }
      return;
    }    
      
      

    public void mousePressed(MouseEvent e5) {
      try {
      dcp=getCaretPosition();

      if (e5.getX()<51) { // left hand gutter area
        int newPos=caretPane.viewToModel(new Point(e5.getX(), e5.getY()));
        caretPane.setCaretPosition(newPos);
        return;
      }

      try {
      buff.setLength(0);
      } catch (Exception ef) {}

      try {
      ide.idle=false;
      ide.qTog=0;
      ide.nkp3c=0;
      } catch(Exception e5_1) {
      }
      armed=true;
      dcset=false;
      Element rt=doc.getDefaultRootElement();
      curLine=rt.getElementIndex(caretPane.getCaretPosition());
      int modi=e5.getModifiers();
      int newPos=caretPane.viewToModel(new Point(e5.getX(), e5.getY()));
      int selFrom=caretPane.getSelectionStart();
      int selTo=caretPane.getSelectionEnd();
      if (newPos>selFrom &&
          newPos<=selTo &&
          caretPane.isEditable()) {
      // press inside the selection: right click shows the menu, else start a drag
      if (ide.logic<=0) {
        if (modi==4) {
          int y2=e5.getY();
          int hh=ide.menu.getPreferredSize().height;
          int yy=(int) caretPane.getLocationOnScreen().getY()+y2;
          int dh=ide.screenDim.height;
          if (yy+hh>dh)
     y2=dh-hh-(int) caretPane.getLocationOnScreen().getY();
          ide.menu.show(caretPane, e5.getX()+4, y2);
          return;
        }
      }

    blinkTimer.restart();
    blinkTimer.stop();
  if (caretPane.isEditable())
         caretPane.setCursor(handCursor);
        canDrag=true;
        dragText=caretPane.getSelectedText();
        dragOrigS=selFrom; dragOrigE=selTo;

      } else {
        caretPane.setCursor(textCursor);
        if (modi==4) {
          // a right click moves the caret as a left click would
          e5=new MouseEvent(e5.getComponent(), e5.getID(), e5.getWhen(),
            16, e5.getX(), e5.getY(),1, false);
        super.mousePressed(e5);
        if (ide.logic<=0) {
        if (modi==4 && caretPane.isEditable()) {
          caretPane.setCursor(textCursor);
          canDrag=false;
          inDrag=false;
          kp=1;
          int y2=e5.getY();
          int hh=ide.menu2.getPreferredSize().height;
          int yy=(int) caretPane.getLocationOnScreen().getY()+y2;
          int dh=ide.screenDim.height;
          if (yy+hh>dh)
            y2=dh-hh-(int) caretPane.getLocationOnScreen().getY();
        cume=ide.showMD();
        if (cume.length()==0) {
          ide.pu7.setEnabled(false);
        } else {
          ide.pu7.setEnabled(true);
        }
          cucl=ide.showCD();
          String cfi="";
          if (ide.guru!=null) {
        cfi=ide.guru.getFullName(cucl);
          }
          boolean localCFI=false;
          if (cfi.indexOf(".")<0) {
            String imp="";
            try {
              Object o=ide.project(ide.currentProject).hash5.get(cfi);
              if (o!=null)
                imp=o.toString();
            } catch(Exception nulla) {
            }
        String cfi2="";
            if (ide.guru!=null)
              cfi2=ide.guru.getFullName(imp);
            if (cfi2.indexOf(".")>0) {
              localCFI=true;
              cucl=cfi2;
            }
          }
          if (localCFI) {
            ide.pu8.setEnabled(true);
          } else if (cucl.length()!=0 && cfi.indexOf(".")>=0) {
            ide.pu8.setEnabled(true);
          } else {
            ide.pu8.setEnabled(false);
          }

          // work out the jump target for the word under the caret
          try {
            String candidate=currentWord2();
            int uall=candidate.indexOf("=");
            if (uall>0) candidate=candidate.substring(0,uall).trim();
            String member="";
            String typeName="";
            String methodSig="";
            String lhs;
            int dot=candidate.indexOf(".");
            if (dot>0) {
              lhs=candidate.substring(0,dot);
              typeName=lhs;
            } else {
              member=candidate;
              lhs=candidate;
            }
            int ll=candidate.lastIndexOf(".");
            if (ll>0) {
              member=candidate.substring(ll+1,candidate.length());
            }

            // look for a method of that name in the project's classes
            String methodName="";
            Vector javaFiles=ide.project(ide.currentProject).getJavaFiles();
            for (int i=0; i<javaFiles.size(); i++) {
              String fname=javaFiles.elementAt(i).toString().trim().replace('\\', '/');
              int slash=fname.lastIndexOf("/");
              if (slash>0)
                fname=fname.substring(slash+1, fname.length());
              String cls=fname.substring(0, fname.length()-5);
              try {
                Vector methods=(Vector) ide.project(ide.currentProject).hash2.get(cls);
                int tab=ide.tabPane.indexOfTab(cls+".java");
                if (tab>=0) {
                  Vector openMethods=ide.editor(tab).pmv;
                  if (openMethods!=null && openMethods.size()>0)
                    methods=openMethods;
                }
                for (int j=0; j<methods.size(); j++) {
                  String name=methods.elementAt(j).toString().trim();
                  String sig=name;
                  int paren=name.indexOf("(");
                  if (paren>0)
                    name=name.substring(0,paren).trim();
                  if (name.startsWith("@"))
                    name=name.substring(1,name.length()).trim();
                  int sp=name.lastIndexOf(" ");
                  if (sp>0)
                    name=name.substring(sp,name.length()).trim();
                  if (member.equals(name)) {
                    if (name.startsWith("@"))
                      sig=sig.substring(1,sig.length());
                    methodSig=sig;
                    methodName=name;
                  }
                }
              } catch (Exception e8) {
              }
            }

            // map a field name to its declared type
            Vector fields=pfv;
            for (int i=0; i<fields.size(); i++) {
              String f=fields.elementAt(i).toString();
              int close=f.indexOf(")");
              if (close>0)
                f=f.substring(0,close);
              String decl=f.substring(1,f.length());
              int sp=decl.indexOf(" ");
              if (sp>0) {
                String type=decl.substring(0,sp);
                if (decl.substring(sp+1,decl.length()).trim().equals(lhs))
                  typeName=type;
                if (type.equals(lhs))
                  typeName=type;
              }
            }

            String field="";
            String last=candidate;
            int ld=last.lastIndexOf(".");
            if (ld>0)
              last=last.substring(ld+1,last.length());
            String lastName=last.trim();
            for (int i=0; i<pfv.size(); i++) {
              if (pfv.elementAt(i).toString().trim().endsWith(" "+lastName))
                field=lastName;
            }

            String target="";
            Vector javaFiles1=ide.project(ide.currentProject).getJavaFiles();
            for (int i=0; i<javaFiles1.size(); i++) {
              String cls=javaFiles1.elementAt(i).toString().replace('\\', '/');
              if (cls.endsWith(".java"))
                cls=cls.substring(0,cls.length()-5);
              int slash=cls.lastIndexOf("/");
              if (slash>0)
                cls=cls.substring(slash+1,cls.length());
              if (cls.equals(candidate)) {
                target=candidate;
                cfi="";
                xxx=candidate;
              }
            }
            if (target.length()==0) {
              if (field.length()>0) {
                target=field;
                cfi="";
                xxx=field;
              } else {
                if (typeName.length()>0) {
                  if (typeName.charAt(0)!=typeName.toUpperCase().charAt(0)) {
                    String full="";
                    if (ide.guru!=null)
                      full=ide.guru.getCFI(typeName);
                    if (full.length()>0)
                      typeName=full;
                  }
                } else {
                  typeName=cfi;
                }
                target=typeName;
                xxx=typeName;
                if (target.length()>0 && methodSig.length()>0) {
                  if (!methodName.equals(typeName)) {
                    target=target+"."+methodName;
                    xxx=xxx+"."+methodSig;
                  }
                } else if (methodSig.length()>0) {
                  target=methodName;
                  xxx=methodSig;
                } else {
                  String head=candidate.trim();
                  int hd=head.indexOf(".");
                  if (hd>0)
                    head=head.substring(0,hd).trim();
                  for (int i=0; i<pfv.size(); i++) {
                    if (pfv.elementAt(i).toString().trim().endsWith(" "+head)) {
                      target=head;
                      xxx=head;
                      cfi="";
                    }
                  }
                }
              }
            }
            if (target.trim().length()>0 && target.indexOf("\u00ac")<0 && cfi.indexOf(".")<0
                && !target.equals("java")) {
              ide.jt.setText("Jump to "+target);
              ide.jt.setEnabled(true);
            } else {
              ide.jt.setText("Jump to xxx");
              ide.jt.setEnabled(false);
            }
      } catch (Exception e7) {
      }

      ide.showCDM();
      ide.menu2.show(caretPane, e5.getX()+4, y2);
      return;
      }
      }
          } else {
          super.mousePressed(e5);
          }
      kp=1;
    }
      if (e5.getX()<=44) 
      caretPane.setCursor(moveCursor);

      } catch (Exception e5_2) {
      }
    }

    public void gotoX() {
      try {
        System.out.println("goto "+xxx);
      } catch (Exception e) {
      }
    }
  





		private String stripTabs(String s)
		{

			try
			{

			s=TJIUtils.replaceWith(s, "<identifier>","identifier");
			s=TJIUtils.replaceWith(s, "<Identifier>","identifier");
			s="<html><font face='Verdana' size='"+"3"+"'>"+s+"</font></html>";
			s=TJIUtils.replaceWith(s, "\n","<br>");
			try{
			int p=0;
			int m=0;
			int z=0;
			while (p>=0 && m<20  && z<10000)
			{
				z++;
				p = s.indexOf("\t", p);
				if (p>=0)
				{
				String a = s.substring(0,p);
				String b = s.substring(p+1,s.length());
				s=a+b;
				m++;
				}
			}
			for (int k=0;k<m;k++)
				{
					p = s.indexOf("        ", p);
					if (p>=0)
					{
					String a = s.substring(0,p);
					String b = s.substring(p+8,s.length());
					s=a+b;
					}

				}
			}
			catch(Exception he){}
			s=TJIUtils.replaceWith(s, " ","&nbsp;");
			s=TJIUtils.replaceWith(s, "<font&nbsp;","<font ");
			s=TJIUtils.replaceWith(s, "'&nbsp;size=","' size=");
			s=TJIUtils.replaceWith(s, "\t","&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			try
			{
			int q=s.lastIndexOf("<br>");
			q = s.lastIndexOf("<br>",q-1);
			if (q>0)
			{
			String a = s.substring(0,q+4);
			String b = s.substring(q+4,s.length());
			s=a+"<font color='#0D00B0'>"+b;
			}
			}
			catch(Exception eight){}
			}
			catch(Exception r){};
			return s;
		}


		public void showErr(String s, int x, int y)
		{
			try{
			if (f==null)
			{
				        f = new JWindow(ide);
				        lab =new JLabel();lab.setFont(efont);lab.setForeground(Color.black);
					errorP = (JPanel)f.getContentPane();
				 	errorP.setLayout(new java.awt.BorderLayout());
			                errorP.setBorder(
                				new javax.swing.border.CompoundBorder(
                				new javax.swing.border.CompoundBorder(
							new javax.swing.border.LineBorder(Color.black), 
							new javax.swing.border.LineBorder(Color.red)), 
							new javax.swing.border.EmptyBorder(4, 7, 4, 7)

					        )
							);

				errorP.add("Center", lab);
			}
			if (!f.isVisible()){
					 lab.setText(s);
				errorP.setBackground(new java.awt.Color(255, 235, 235));
				f.pack();
				f.setLocation(x, y-13-f.getHeight());
				f.show();
			}
			}
			catch(Exception e){}
		}



		public void mmc()
		{
			try{


			SwingUtilities.invokeLater(new Runnable() { public void run() {
			try
				{
				Element rootElement = doc.getDefaultRootElement();

				int currentLineIndex = rootElement.getElementIndex(caretPane.getCaretPosition());
				Element currentLine = rootElement.getElement(currentLineIndex);
				int lineStart = currentLine.getStartOffset();



				int lineEnd =  currentLine.getEndOffset()-1;

				if (lineEnd>lineStart+1)
				{


					String chk = doc.getText(lineStart, lineEnd-lineStart);
					// a folded line also selects the line after it
					if (chk.indexOf("\u00AC")>=0)
					{
						int lineEnd2 =  rootElement.getElement(currentLineIndex+1).getEndOffset()-1;
						caretPane.setCaretPosition(lineStart);
						caretPane.moveCaretPosition(lineEnd2+1);

					}
					else
					{
						caretPane.setCaretPosition(lineStart);
						caretPane.moveCaretPosition(lineEnd+1);
					}
				}
				return;
				}
			catch(Exception e){return;}
			}});
			}
		catch(Exception q)
			{
				return;
			}
		}



		public void mouseReleased(final MouseEvent e)
		{

		try{
			if (caretPane.getSelectionStart()!=caretPane.getSelectionEnd())
			{
				super.mouseReleased(e);
				return;
			}


			if (e.getX()<=44)
				  	caretPane.setCursor(moveCursor);
			if (e.getX()>44 && e.getX()<=50)
                            {
                                        mmc();
                                        return;
                            }
			if (e.getX()<45)
			{
			}
                                armed=false;
				e.getModifiers();
					if (e.getClickCount()==3 || (e.getX()>44 && e.getX()<=50 && !inDrag))
						{
							mmc();
						}
			if (inDrag)
			{
				int cp = caretPane.getCaretPosition();

				// dropping inside the dragged text does nothing
				if (cp>dragOrigS && cp<=dragOrigE);
				else
				{
					int adjust=0;
					if (!ctrl)
					{
					int sn = dragOrigE-dragOrigS;
					if (sn<0)
					{
						sn=-sn;
						doc.remove(dragOrigE,sn);
					}
					else
						doc.remove(dragOrigS,sn);
					if (dragOrigE<cp)
						adjust=sn;
					}


				doc.insertString(cp-adjust, dragText, null);
				}

			}
			if (e.getX()<=44)
				  caretPane.setCursor(moveCursor);
			else
				  caretPane.setCursor(textCursor);

			canDrag = false;
			inDrag = false;
		}
		catch(Exception t){};

                        try{
				super.mouseReleased(e);
			if (e.getX()<=44)
                                {
					caretPane.setCursor(moveCursor);
					return;
				}
			}
			catch(Exception r){}

		}


		public void mouseMoved(final MouseEvent e)
		{
			try
			{
			if (e.getY()<5)
			{
                        		fh.setVisible(false);
				 	caretPane.setCursor(textCursor);
					return;
			}
			try
			{
			int mousePos = caretPane.viewToModel(new Point(e.getX(), e.getY()));
			Element rootElement = doc.getDefaultRootElement();
			int currentLineIndex = rootElement.getElementIndex(mousePos);

			Element currentLine = rootElement.getElement(currentLineIndex);
			int lineStart = currentLine.getStartOffset();
			int lineEnd =  currentLine.getEndOffset();
			String line = doc.getText(lineStart,lineEnd-lineStart).trim();
			// a folded line ends with the marker followed by its key in folder
			int q = line.lastIndexOf("\u00AC");
			int q2 = line.indexOf("\u00AC");
			if (q>0)
			{
				if (mousePos>lineStart+q2-4  && mousePos<=lineStart+q2)
                                {
                                        if (!fh.isVisible())
                                        {
						String s2 = line.substring(q+1, line.length());
                                        	String s = folder.get(new Integer(s2)).toString();
                                        	fh.setText(s);

	                                        int top = (int)e.getLocationOnScreen().getY()
        	                                                - 2 * fh.getHeight() / 3;
                	                                if (top<15)
                        	                                        top=15;

						caretPane.setCursor(moveCursor);
	                                        fh.pack();
        	                                fh.setLocation((e.getX())+33, top);
                	                        fh.setVisible(true);
					}
					return;
				}
				else
					{
                                		fh.setVisible(false);
						caretPane.setCursor(textCursor);
					}
			}
			else
				{
                                fh.setVisible(false);caretPane.setCursor(textCursor);
				}
 		}
		catch(Throwable q){};
			if (!ide.lite && ide.syntax)
			{

			int	p = caretPane.viewToModel(new Point((e.getX()-3), e.getY()));
				if (getEditorFilename().toString().equals("trace.txt"))
				{
					caretPane.setCursor(moveCursor);

					Element rootElement = doc.getDefaultRootElement();
					int currentLineIndex = rootElement.getElementIndex(p);
					Element currentLine = rootElement.getElement(currentLineIndex);
					int lineStart = currentLine.getStartOffset();
					int lineEnd =  currentLine.getEndOffset();
					String line = doc.getText(lineStart,lineEnd-lineStart).trim();

                                	if  (
	                                line.indexOf(".java:")>0)
						 if (p<lineEnd-1)
						 if (e.getX()>44)
					{
						caretPane.setCursor(handCursor);
					}

					return;
				}
					int mouseStart = caretPane.getSelectionStart();
					int mouseEnd = caretPane.getSelectionEnd();

					if (p>=mouseStart && p<mouseEnd)
						{
							caretPane.setCursor(handCursor);

						}
					else if (e.getX()<=44)
										  caretPane.setCursor(moveCursor);
					else if (e.getX()>44 && e.getX()<=50)
										  caretPane.setCursor(l_sel);
					else
										  caretPane.setCursor(textCursor);

				return;

			}

			super.mouseMoved(e);
			if (!ide.lite && ide.syntax) return;

                        int mousePos = caretPane.viewToModel(new Point(e.getX(), e.getY()));

			Element rootElement = doc.getDefaultRootElement();
                        int currentLineIndex = rootElement.getElementIndex(mousePos);
			Element currentLine = rootElement.getElement(currentLineIndex);

			int lineStart = currentLine.getStartOffset();
			int lineEnd =  currentLine.getEndOffset();


			if (lineEnd>lineStart)
				lineEnd--;
			int margin = (int)caretPane.modelToView(lineEnd).getX();

			int x = currentLineIndex;
			boolean found = false;
			String s = "";
			getEditorFilename().toString();

			for (int c=0;c<errs.length;c++)
				{
					if (x==errs[c])
					{
						if (!found)
						{
					              String h=errs5[c];
						      if (!h.endsWith("^"))
						      {
							      if (h.endsWith("\n")||h.endsWith("\t")||h.endsWith(" "))
							      h+="^";
							      else
							      h+="\n^";
						      }

						      int ln = x+1;
                                			Integer lni = GI(ln);
                                			if (ide.useROLL)
                                                	if (lh.size()>0)
                                                	try{ x = ((Integer)lh.get(lni)).intValue()-1; }
                                                	catch(Exception e2) {x=0;}
							s += stripTabs("<font color='#000000'>"+h.trim());
						}
						found=true;
					}
				}

			if (found && e.getX()<margin)
			{
				showErr(TJIUtils.replaceWith(s.toString().replace('^',' '),"location:","location :"), 42, (int)(caretPane.getLocationOnScreen().getY()+e.getY()));
				caretPane.setCursor(moveCursor);
			}
			else
			{
				if (f!=null)
				{
						f.hide();
						caretPane.setCursor(textCursor);
				}
			}
			}catch(Exception r){}
		}


		public void mouseDragged(MouseEvent e)
		{
			try{
			if (!caretPane.isEditable()) return;
			if (ide.lite) {super.mouseDragged(e);return;}

			if (e.getX()<=44)
				  caretPane.setCursor(moveCursor);
			if (e.getX()<45)
				return;
			if (canDrag)
			{
				  if (!ide.lite)
				  {
				  	inDrag = true;
					if (!ctrl)
						caretPane.setCursor(moveC);
					else
						caretPane.setCursor(copyC);
					int mousePos = caretPane.viewToModel(new Point(e.getX(), e.getY()));

					caretPane.setCaretPosition(mousePos);
				  }
			}
			else
					super.mouseDragged(e);

			}
			catch(Exception q){}
		}

	
}






	class PP extends KPanel implements MouseListener
	{
		Vector lines = new Vector();
		ImageIcon icon;


		public void mousePressed(MouseEvent e)
		{

		}


		public void mouseReleased(MouseEvent e)
                {

                }
		public void mouseClicked(MouseEvent e)
		{

			try
			{


				float percent = (float)e.getY()/(float)getSize().height;
				Element rootElement = doc.getDefaultRootElement();
				int lineCount =  rootElement.getElementCount();
				if (ide.useROLL) { try{lineCount = ((Integer)lh.get(new Integer(lineCount-1))).intValue()+1; }catch(Exception q){}};

				float lineNumber = (float)lineCount*percent;
				int lineNumber2 = (int)(lineNumber+0.5f);
				int lineNo = lineNumber2;

				if (ide.syntax && ide.useROLL)
				{
					makeVisible(lineNo+1);
					try{lineNo = ((Integer)lh2.get(new Integer(lineNo+1))).intValue()-1;}catch(Exception d){}
				}
				Element currentLine = rootElement.getElement(lineNo);

				int lineStart = currentLine.getStartOffset();
				ed.setCaretPosition(lineStart);

			}
			catch(Exception r){}
                }
		public void mouseEntered(MouseEvent e)
                {}
		public void mouseExited(MouseEvent e)
                {}

		public PP()
		{
			addMouseListener(this);
			try
			{
			java.net.URL u = getClass().getResource("g_this8.gif");
			if (u != null) icon = new ImageIcon(u);
			else icon = new ImageIcon("g_this.gif");
			}
			catch(Exception g){}
		}

                public Dimension getPreferredSize()

                {
                        return new Dimension(12,1500);
                }


                public Dimension getMinimumSize()
                {
                        return new Dimension(12,400);
                }



  		public void paint(Graphics g)
		{
			super.paint(g);
			try
			{
			g.setColor(Color.black);
			int lineCount =  ed.getDocument().getDefaultRootElement().getElementCount();

			if (ide.useROLL) { try{lineCount =  ((Integer)lh.get(new Integer(lineCount-1))).intValue()+1; } catch(Exception k){} }



			try
			{
			for (int x=0;x<lines.size();x++)
			{
				int ln = ((Integer)lines.elementAt(x)).intValue();

				int y = (getSize().height*ln)/lineCount;
				g.drawLine(1,y,11,y);
			}
			}
			catch(Exception h){}
		 	int ef = 0;
			try
			{
			for (int x=0;x<15;x++)
			{
				if (errs[x]>0)
				{
					int y = (getSize().height*errs[x])/lineCount;
					g.drawImage( icon.getImage(), 0, y-7, this);
					ef=1;

				}

			}
			}
			catch(Exception howe){}
			int lineNo = getLineNoForPos(ed.getCaretPosition());
			int y = (getSize().height*lineNo)/lineCount;
			g.setColor(Color.yellow);
			g.fillRect(4, y-2, 4, 4);
			g.setColor(Color.black);
			g.drawRect(4, y-2, 4, 4);
			}
			catch(Exception e){}
		}


	}











	class FH extends javax.swing.JWindow
	{
		javax.swing.JTextPane textPane = new javax.swing.JTextPane();
		public FH()
		{
			textPane.setEditable(false);
			textPane.setFont(new Font("Arial", Font.PLAIN, 11));
			javax.swing.JPanel pane = (javax.swing.JPanel)getContentPane();
			pane.setBackground(new Color(220,217,252));
			textPane.setBackground(new Color(220,217,252));
			pane.setBorder(new javax.swing.border.CompoundBorder(
			       new javax.swing.border.LineBorder(Color.black),
			       new javax.swing.border.EmptyBorder(4, 0, 10, 10)));

			pane.add(textPane);
		}

		public void setText(String s)
		{
			java.util.StringTokenizer m = new java.util.StringTokenizer(s, "\n", false);
			String c ="";
			int k=0;
			while (m.hasMoreTokens())
			{
				String v = m.nextToken();
				k++;
				if (k<=20)
					c+=v+"\n";
			}
			if (k>20)
				c+="\n\t\t> > >";
			c = TJIUtils.replaceWith(c, "\t","   ");
			textPane.setText(c);
			pack();
		}

	}



}
