/*
 * Styled text model tied to one JTextPane. It works out the indentation for a new line from the
 * line at a given offset, keeps each listener it registers in listlist as well as in the
 * superclass, and builds one SimpleScanner on the pane the first time one is asked for.
 */
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.StyleContext;

class JavaDocument2 extends DefaultStyledDocument {
    SimpleScanner scanner;
    private String indentChar = "\t";

    public final static int PLAIN_TEXT = 0;
    public final static int JAVA_SOURCE = 1;
    public final static int MARKUP = 2;
    
    public Vector listlist = new Vector();

    public boolean aUR = false;

    int currentCP = 0;
    int dirr = 0;
    int dirrl = 0;
    String lastSearch = "";

    JTextPane edi;
    
    int fileType = JAVA_SOURCE;

    public JavaDocument2(StyleContext styles, JTextPane f) {
        super(styles);
        edi = f;
    }
    public JavaDocument2(JTextPane f) {
        super();
        edi = f;
    }
    /**
     * Finds the line holding offset e3 and reads it from its start up to e3, never past the line
     * end. It counts the leading tabs and adds one level when that text has a "{" but no "}".
     * Example: for "\t\tif (a) {" read to its end, xc goes 2 then 3, so three indentChar copies
     * come back. An empty slice or any exception gives "".
     */
    public String doTabs(int e3) {
        try {
            String completePath = "";
            boolean jfile = true;
            boolean hfile = (completePath.endsWith(".html") || completePath.endsWith(".htm")
                ||completePath.endsWith(".jsp")||completePath.endsWith(".xml"));
            int ll =  getDefaultRootElement().getElementIndex(e3);
            Element elem = getDefaultRootElement().getElement(ll);
            int s = elem.getStartOffset();
            int e = elem.getEndOffset();
            if (e3<e) e=e3;
            if (e<s) e=s;
            String spaces = "";
            if (e-s>0) {
                String text = getText(s,e-s);
                int xc=0;
                // A line made only of tabs makes charAt run past its end; the exception is
                // swallowed and xc keeps the tab count.
                try {
                    while (text.charAt(xc) == '\t') xc++;
                } catch (Exception eee) {}
                if (jfile && text.indexOf("{")>=0 && text.indexOf("}")<0) xc++;
                for (int i=0;i<xc;i++) {
                    spaces += indentChar;
                }
            }
            return spaces;
        } catch (Exception ex) { return "";}
    }
    
    /**
     * A listener is added to listlist only if the superclass call succeeds.
     */
    public void addDocumentListener(DocumentListener d) {
        try {
            super.addDocumentListener(d);
            listlist.addElement(d);
        } catch (Exception ex) {}
    }

    /**
     * Only the first call creates the scanner, with 0 and the editor pane and with tracing off;
     * later calls return that same instance.
     */
    public SimpleScanner createSimpleScanner() {
        int x = -1;
        if (scanner == null) {
            try {
                if (scanner != null) {
                    if (scanner instanceof SimpleScanner) {
                        SimpleScanner s = scanner;
                        x = s.getContentType();
                    }
                }
            } catch (Exception ex) {}
            scanner =
                new SimpleScanner(0,edi);
            if (x>-1) scanner.setContentType(x);
            scanner.trace = false;
        }
        return scanner;
    }
    
    /**
     * Before createSimpleScanner has run there is no scanner, so the type is dropped.
     */
    public void setContentType(int type) {
        try {
            if (scanner != null) {
                scanner.setContentType(type);
            }
        } catch (Exception ex) {}
    }

}
