/*
 * Shows search results and example pages as read-only HTML in a scrolling pane and turns activated
 * links into page requests on the owning JGExamples. The handler prefers the event's URL and falls
 * back to its description, rewrites relative ".." links when site is not 1, and calls doShow only
 * for example-page paths.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class JGExamplesContentPanel extends JPanel implements HyperlinkListener {

    /**
     * Width in pixels of the empty border on each side.
     */
    private int bSize = 5;
    KTextPane2 ta;
    JScrollPane span4;
    JGExamples examples;

    /**
     * Same helper as in JGExamples: replaces only the first match.
     */
    String replaceFirstOccurrence(String orig, String oldText, String newText) {
        // Replace the first ocurrence of oldText by newText in orig
        int i = orig.indexOf(oldText);
        if (i >= 0) {
            String firstPart = orig.substring(0, i);
            String lastPart = orig.substring(i + oldText.length(), orig.length());
            orig = firstPart + newText + lastPart;
        }
        return orig;
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        String s;
        try {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                try {
                    s = "";
                    try {
                        // getURL gives null when the link cannot be resolved to a URL; the
                        // exception is swallowed, s stays empty and the description is used
                        // instead.
                        s = e.getURL().toString();
                    } catch (Exception ex) {
                    }
                    if (s.length() == 0) {
                        s = e.getDescription().toString();
                    }
                    if (examples.site != 1) {
                        s = replaceFirstOccurrence(s, "..", "http://www.exampledepot.com/egs");
                    }
                    // Only paths containing "/egs/" or "/Code/" after the first character are
                    // fetched; other links are ignored.
                    if (s.indexOf("/egs/") > 0 || s.indexOf("/Code/") > 0) {
                        examples.doShow(s);
                    }
                } // end try
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } //end try
        catch (Exception ex) {
        }
    }

    public JGExamplesContentPanel(JGExamples aExamples) {
        super();
        examples = aExamples;
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(bSize, bSize, bSize, bSize));
        setBackground(Color.lightGray);

        ta = new KTextPane2();
        ta.setMargin(new Insets(7, 8, 7, 6));
        // With the HTML content type, the strings passed to setText by JGExamples are rendered as
        // HTML.
        ta.setContentType("text/html");
        ta.setEditable(false);
        ta.addHyperlinkListener(this);

        span4 = new JScrollPane(ta);
        this.add("Center", span4);


    }
}
