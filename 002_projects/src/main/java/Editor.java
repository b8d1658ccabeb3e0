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

public class Editor implements
        ChangeListener, DocumentListener, CaretListener, KeyListener, MouseMotionListener, FocusListener, ActionListener {

    char charBefore = '!';
    char charAfter = '!';
    int fc = 0;
    int lcl = -1;
    boolean ctErr = false;
    boolean fortt = false;
    boolean norej = false;
    String myStr = "";
    String xxx = "";
    int bml = -1;
    int dcp = 0;
    public boolean toad = true;
    boolean keep = true;
    public boolean ppp = false;
    boolean inWC = false;
    JPanel errorP = null;
    public JScrollBar vsb = null;
    public String cume = "";
    public String cucl = "";
    Vector imhv = new Vector();
    public Vector listlist = new Vector();
    boolean callsdun = false;
    public Vector waves = new Vector();
    public Hashtable wh = new Hashtable();
    int ac = 0;
    FH fh;
    public boolean compiled = false;
    Position lspos;
    Position lepos;
    Color edBkCol = Color.white;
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
    private int kp = 0;
    private boolean ready = true;
    private StringBuffer editorFilename;
    private StringBuffer editorDirectory;
    public boolean needToSave = false;
    public boolean updating = false;
    boolean edchanged = false;
    public JavaDocument doc = null;
    Color plainColor = Color.black;
    private String cWord;
    private MyCaret caret;
    public boolean changed = true;
    public boolean changed2 = false;
    public boolean nformat = true;
    private StringBuffer allText;
    private int selectedBlock = -1;
    int dbl = -1;
    public Ide ide;
    private IdeToolBar butts;
    public KTextPane ed;
    public int[] errs = new int[15];
    public int[] errs2 = new int[15];
    public int[] errs3 = new int[15];
    public int[] errs4 = new int[15];
    public Position[] errs4p = new Position[15];
    public String[] errs5 = new String[15];
    public boolean lnch = false;
    public boolean keyPressed = false;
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
    public Vector bm = new Vector();
    int bmp = 0;
    boolean ce = false;
    Vector uv = new Vector();
    int uvp = -1;
    public boolean noUndo = false;
    public boolean canResetUndo = false;
    public boolean wis = false;
    public boolean isn = false;
    SimpleAttributeSet set;
    SimpleAttributeSet set2;
    SimpleAttributeSet set3;
    SimpleAttributeSet set4;
    SimpleAttributeSet set5;
    public static final String head_s = "/**\n\n*/";
    /**
     * Each word, the first and last included, has a space on both sides; this padding must be kept
     * when entries are added.
     */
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
    Font efont = new Font( "Verdana", 0, 12 );
    boolean inFormat = false;
    boolean stopFormat = false;
    public int CO = 1;
    boolean dirty = false;
    JavaEditorKit editorKit = null;
    private Object highlight = null;
    private Object highlight2 = null;
    private Object dbh = null;
    public Object z_highlight = null;
    Color zcolor = new Color( 255, 252, 170 );
    Vector bph = new Vector();
    Vector errorH = new Vector();
    private Object chighlight = null;
    private Object chighlight2 = null;
    Vector cbph = new Vector();
    Vector cerrorH = new Vector();
    Hashtable errorHH = new Hashtable();
    Object currentEH = null;
    Position currentEHi = null;
    Position currentEHj = null;
    int fileType = 0;
    public int mfnt = 4;
    public int msiz = 2;
    public int mtab = 2;
    KHighlighter highlighter;
    Highlighter chighlighter;
    Highlighter ehl;
    JWindow f;
    Highlighter clp;
    char ktlast = '@';
    int kplast = -1;
    int klast = 33;
    public Color currentColor = Color.blue;
    public StringBuffer colbuf = new StringBuffer( 8192 );
    JTree tree;
    Vector nodes = new Vector();
    public KTextPane clone = null;
    String fn = "";
    int rollups = 0;
    public Hashtable lh = new Hashtable();
    public Hashtable lh2 = new Hashtable();
    boolean firstFold = false;
    boolean inRollup = false;
    public JSplitPane SP;
    private Color pinky1 = Color.white;
    private Color pinky2 = new Color( 243, 237, 235 );
    public Color selCol = new Color( 255, 249, 140 );
    int abc = 0;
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
    Vector searchHLs = new Vector();
    Vector csearchHLs = new Vector();
    Color searchColor = new Color( 255, 190, 195 );
    Hashtable lynes = new Hashtable();
    Object s_highlight;
    int cSHL = 0;
    Object cHL = null;
    boolean ctrl = false;
    Cursor handCursor = new Cursor( Cursor.HAND_CURSOR );
    Cursor textCursor = new Cursor( Cursor.TEXT_CURSOR );
    Cursor moveCursor = new Cursor( Cursor.DEFAULT_CURSOR );
    Cursor wCursor = new Cursor( Cursor.WAIT_CURSOR );
    Cursor moveC;
    Cursor copyC;
    Cursor l_sel;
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
    StringBuffer buff = new StringBuffer( 8192 );
    Hashtable ecp = new Hashtable();
    Hashtable eh = new Hashtable();
    public boolean nyc = true;
    String tok = "";
    public boolean bmu = false;
    public boolean fullRepaint = false;
    Vector words = new Vector();
    public boolean nkp = true;
    public boolean nkp2 = true;
    public boolean nkp3 = true;
    boolean nochange = false;
    public Hashtable ehh = new Hashtable();
    Hashtable folder = new Hashtable();
    Hashtable folder2 = new Hashtable();
    int hashc = 0;
    boolean ready2 = true;
    Hashtable mps = new Hashtable();
    Hashtable mpe = new Hashtable();
    Vector uf = new Vector();
    boolean doinganundo = false;
    boolean fromfoldall = false;
    boolean noedits = false;
    boolean remdun = false;
    int hei2 = 10;
    /**
     * Fires actionPerformed after 1.5 s. That handler stops the timer, so each start gives one
     * firing that clears noedits.
     */
    Timer noti = new Timer( 1500, this );
    static final String nsymbs = " % br - ! !-- img image hr input param meta link dd /dd dt /dt ";
    boolean k18 = false;
    SUP ulpainter = new SUP( Color.cyan );
    DefaultHighlighter.DefaultHighlightPainter ulpainter2 = new DefaultHighlighter.DefaultHighlightPainter( new Color( 190, 250, 190 ) );
    SUP ulpainter3 = new SUP( new Color( 90, 85, 255 ) );
    SUP ulpainter8 = new SUP( new Color( 28, 235, 28 ) );
    SUP ulpainter2e = new SUP( new Color( 245, 20, 20 ) );
    Highlighter.HighlightPainter clP = new UnderlineHighlighter2.UnderlineHighlightPainter( Color.blue.darker() );
    Highlighter.HighlightPainter mpaint = new UnderlineHighlighter3.UnderlineHighlightPainter( new Color( 244, 244, 250 ) );
    PP pp;
    int[] cli = new int[2000];

    /**
     * Created on first call; later calls return the same instance.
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
                // All clP highlights are removed first so only one line carries the underline.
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
                // The underline is added only for .java files with syntax on. The repaint below
                // runs regardless, even when lspos is unset and the block above throws.
                if( ide.syntax && getEditorFilename().toString().endsWith( ".java" ) ) {
                    highlighter.addHighlight( x, y, clP );
                }
            } catch( Throwable t ) {
            }

            ed.repaint();
            // Synchronously redraws a strip 25 pixels wide and 1000 high at the left edge instead
            // of waiting for the queued repaint. The clone gets the same treatment so both panes
            // of a split match.
            ed.paintImmediately( 0, 0, 25, 1000 );
            if( clone != null ) {
                clone.repaint();
                clone.paintImmediately( 0, 0, 25, 1000 );
            }
        } catch( Throwable t ) {
        }
    }

    /**
     * Returns the text of the range holding pos, both ends inclusive, so ss 10 and ee 19 give 10
     * characters, or "" when none holds it. When ranges overlap, whichever the Hashtable
     * enumeration visits last wins, and that order is unspecified. mps and mpe must hold the same
     * labels; a missing end stops the scan with what was found so far.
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
     * Same lookup as getMethodForPos, returning the range start or -1.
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
     * Same lookup, returning the inclusive range end or -1.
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
     * Same lookup, returning the range's label key or "".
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
     * Mouse listeners are added to the clone too, so both panes respond; motion listeners below go
     * to ed only.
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
     * 3 is Cursor.WAIT_CURSOR, and any other value gives the text cursor. Nothing happens while ed
     * is null.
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
        if( !ide.useROLL ) {
            return cc;
        }
        String s4 = "";
        try {
            int ccaret = 0;
            // Newlines come back as tokens and are copied through, so empty lines and the line
            // count are kept. The input is returned unchanged when folding is off; on an
            // exception, the part built so far is returned.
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
     * Same expansion as getAll3.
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
            while( foo >= 0 ) {
                foo = token.indexOf( "\u00ac" );
                if( foo >= 0 ) {
                    // Cuts from the first marker, then keeps only what follows the last marker in
                    // that tail, so repeated markers collapse to the final number.
                    String foo2 = token.substring( foo, token.length() ).trim();
                    foo2 = foo2.substring( foo2.lastIndexOf( "\u00ac" ) + 1, foo2.length() );
                    String rem = "";
                    // A newline can only appear here after an earlier pass spliced in multi-line
                    // folded text. The part from that newline on is kept as rem and re-attached
                    // after the expansion; anything else after the marker is dropped.
                    int j = foo2.indexOf( "\n" );
                    if( j >= 0 ) {
                        rem = foo2.substring( j, foo2.length() );
                        foo2 = foo2.substring( 0, j );
                    }
                    String fooo = foo2;
                    String s = "";
                    String number = "0123456789";
                    StringBuffer sb = new StringBuffer( 1 );
                    // Every digit in the tail joins the key, so digits after the number on the
                    // same line are appended to it.
                    for( int j2 = 0; j2 < fooo.length(); j2++ ) {
                        sb.setLength( 0 );
                        sb.append( fooo.charAt( j2 ) );
                        String st2 = sb.toString();
                        if( number.indexOf( st2 ) >= 0 ) {
                            s += st2;
                        }
                    }
                    Integer i = new Integer( s.trim() );
                    String foo3 = folder.get( i ).toString();
                    String lhs = token.substring( 0, foo );
                    token = lhs + foo3 + rem;
                }
            }
        } catch( Exception e ) {
        }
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
                if( !ide.caseCB.isSelected() ) {
                    fline = fline.toUpperCase();
                    tok = tok.toUpperCase();
                }
                if( !ide.wholeCB.isSelected() ) {
                    if( fline.indexOf( tok ) >= 0 ) {
                        c = true;
                    }
                } else {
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
                        // The trailing newline or space keeps marker 1 from matching marker 12. If
                        // several lines match, the last one wins.
                        if( s2.indexOf( "\u00ac" + foo.toString() + "\n" ) >= 0 ) {
                            jjj = i;
                        }
                        if( s2.indexOf( "\u00ac" + foo.toString() + " " ) >= 0 ) {
                            jjj = i;
                        }
                    }
                    // Turns the 0-based element index into the 1-based line number that rollup
                    // takes; -1 means no line holds the marker.
                    if( jjj >= 0 ) {
                        jjj++;
                    }
                    // keep is cleared even when no line is found.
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
     * Expands every fold marker back into its stored text, then reparses, rejigs, and restores
     * bookmarks and caret. This runs only with syntax and folding both on; the trace.txt link
     * marking at the end runs regardless.
     */
    public void unfoldAll( ) {
        try {
            if( ide.syntax && ide.useROLL ) {
                nkp2 = true;
                Position p2 = null;
                try {
                    // The caret is kept as a Position so it follows the text inserted before it.
                    p2 = doc.createPosition( ed.getCaretPosition() );
                } catch( Exception nee ) {
                }
                // Bookmarks are stored before all edits below and restored after rejig.
                Vector blockyV = storeBMs();

                try {
                    // inRollup stays true for the whole loop and is still cleared when the loop
                    // throws, because the catch falls through to the reset.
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
                            // Leading markers are stripped and every digit after them forms the
                            // folder key. For example, "¬7 [...]\n" trims to "¬7 [...]", then "7
                            // [...]", giving 7.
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
                            // Each expanded line's start offset is recorded for undo, except while
                            // an undo is replaying, so the replay adds no further undo entries.
                            if( !doinganundo ) {
                                uf.addElement( new Integer( x ) );
                                doc.ur.addEdit( false, "$!U", uf.size()-1, x );
                            }
                            // When " [...]" appears past column 0, only the text from it to the
                            // line end is replaced, and everything before it on the line stays.
                            // Otherwise everything from the marker on is replaced. The removal
                            // takes the line's newline, so both inserts add one back.
                            int i5 = s2.indexOf( " [...]" );
                            if( i5 > 0 ) {
                                x += i5;
                                int val = s2.length() - i5;
                                norej = true;
                                doc.remove( x, val );
                                doc.insertString( x, foo3 + "\n", null );
                            } else {
                                doc.remove( x + foo, s2.length() - foo );
                                doc.insertString( x + foo, foo3 + "\n", null );
                            }
                            // Both maps drop the key once its text is back in the document.
                            folder.remove( i2 );
                            folder2.remove( i2 );
                        }
                    }
                    rollups = 0;
                } catch( Exception e ) {
                    log( "unfoldAll", e );
                }
                inRollup = false;
                // Reparsing runs on the fully expanded text, before errors are shown and before
                // rejig.
                parse( doc.getText( 0, doc.getLength() ) );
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
            if( getEditorFilename().toString().endsWith( "trace.txt" ) ) {
                markLinks();
            }
        } catch( Exception uuu ) {
        }
    }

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
                fooo = ((Integer)lh2.get( new Integer( fooo ) )).intValue();
            } catch( Exception e ) {
            }
            Element el2 = doc.getDefaultRootElement().getElement( fooo - 1 );
            int x = el2.getStartOffset();
            int y = el2.getEndOffset();
            String s2 = doc.getText( x, y-x );

            // Underlines the caret's line, not the target line. Positions are used so lspos and
            // lepos follow the edits the rollup below makes.
            try {
                Element rootElement = ed.getDocument().getDefaultRootElement();
                int x1 = rootElement.getElementIndex( ed.getCaretPosition() );
                Element lel = rootElement.getElement( x1 );
                int j = lel.getStartOffset();
                int k = lel.getEndOffset();
                lspos = ed.getDocument().createPosition( j );
                lepos = ed.getDocument().createPosition( k );
                pi();
            } catch( Throwable t ) {
            }

            if( s2.indexOf( "\u00ac" ) >= 0 ) {
                keep = false;
                rollup( fooo, rej );
            }
        } catch( Exception e ) {
        }
    }
}
