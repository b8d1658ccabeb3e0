/*
 * Searches one of two example sites through a web search page, keeps the matching hit links and
 * shows them as HTML with a bullet image in a content panel; clicking a hit fetches that example
 * page and shows only its code part. The constructor lays out a toolbar with the query field, two
 * grouped radio buttons that pick the site, and link buttons that open each site's home page in
 * the system browser, then starts a first search. Network reads run on new threads
 * (searchInBackground, doShow), and each result is handed to the event thread with invokeLater
 * before it touches the text pane. The field site is read by doSearch and by the content panel's
 * link handler, and set by actionPerformed; it picks which URL parts, anchor filter and link
 * rewriting are used.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Listens to its own radio buttons and link buttons and is also passed to the toolbar;
 * actionPerformed tells them apart by action command first and by event source second.
 */
public class JGExamples extends JPanel implements ActionListener {

    private JPanel contentPane;
    private ExamplesMenuBar menuBar;
    private ExamplesToolBar toolBar;
    private ExamplesStatusBar statusBar;

    /**
     * Holds the text pane ta and its scroll pane span4, the only place search results and example
     * pages are written.
     */
    JGExamplesContentPanel contentPanel;
    JGExamplesContentPanel contentPanel2;
    /**
     * Self-reference handed to the content panel so its link handler can call doShow and read
     * site.
     */
    JGExamples examples;

    /**
     * Initial query, copied into the toolbar field before the first search runs.
     */
    String start = "";
    /**
     * 1 selects the first site's search URL and filter; the EDepot radio sets 0, and doSearch
     * treats any value other than 1 the same way. Starts at 1 to match the radio selected in the
     * constructor.
     */
    int site = 1;

    JRadioButton edepotRadio;
    JRadioButton java2sRadio;

    /**
     * Supplies the home path and jar name used to build jar: URLs for the bullet images.
     */
    GuruHolder ide;

    public JGExamples(String aStart, GuruHolder ide) {
        super();

        this.start = aStart;
        this.ide = ide;

        examples = this;

        setLayout(new BorderLayout());

        contentPanel = new JGExamplesContentPanel(examples);

        JPanel cont = new JPanel();
        cont.setLayout(new BorderLayout());
        // The string constraint form of add is accepted by BorderLayout, as "Center" here and
        // "North" below.
        cont.add("Center", contentPanel);
        JPanel radios = new JPanel();
        radios.setLayout(new FlowLayout(FlowLayout.CENTER));

        edepotRadio = new JRadioButton("EDepot");
        edepotRadio.addActionListener(this);
        java2sRadio = new JRadioButton("Java2s");
        java2sRadio.addActionListener(this);

        edepotRadio.setForeground(Color.black);
        java2sRadio.setForeground(Color.black);

        // The group makes the two radios exclusive. Selecting java2sRadio with setSelected fires
        // no action event, so building the panel does not start an extra search.
        ButtonGroup bg = new ButtonGroup();
        bg.add(edepotRadio);
        bg.add(java2sRadio);
        java2sRadio.setSelected(true);
        java2sRadio.setMargin(new Insets(0, 0, 0, 0));

        // The commands "go2s" and "goed" are what actionPerformed checks to open a site in the
        // browser.
        LinkButton b = new LinkButton("<html><u>www.java2s.com", "go2s", this, "<html><b>Visit java2s.com website</b><br>In external browser");
        LinkButton be = new LinkButton("<html><u>www.exampledepot.com", "goed", this, "<html><b>Visit exampledepot.com website</b><br>In external browser");

        radios.add(java2sRadio);
        radios.add(b);
        radios.add(new JLabel("       "));
        radios.add(edepotRadio);
        radios.add(be);

        cont.add("North", radios);

        add("Center", cont);

        toolBar = new ExamplesToolBar(this);
        JPanel tbc = new JPanel();
        tbc.setLayout(new FlowLayout(FlowLayout.CENTER));
        tbc.add(toolBar);
        tbc.setBorder(new LineBorder(Color.gray));
        add("North", tbc);

        // The text must be in the toolbar before doSearch, which reads the query from toolBar.tf.
        toolBar.setText(start);
        // The first search runs on its own thread, so the constructor returns without waiting for
        // the network.
        searchInBackground();

        toolBar.tf.requestFocus();

    }

    /**
     * Returns orig with only the first match replaced, or orig unchanged when there is none.
     * Example: ("a  b  c", "  ", " ") gives "a b  c".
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

    /**
     * Runs on a worker thread. It builds the search URL from the field text, reads the results
     * page, scans it anchor by anchor, keeps and trims the anchors that pass the current site's
     * filter, and posts the collected HTML to the pane.
     */
    public void doSearch() {
        String basic = "JLabel+color";

        String q = "http://www.google.com/custom?domains=exampledepot.com&q=";
        String q2 = "&sitesearch=exampledepot.com&filter=0&num=30";
        String q3 = "http://www.google.com/custom?hl=en&safe=off&cof=&domains=exampledepot.com&q=url&sitesearch=exampledepot.com";

        // For site 1 both the part before the query and the part after it are replaced; otherwise
        // the defaults above are used.
        if (site == 1) {
            q = "http://www.google.com/custom?q=";
            q2 = "&hl=en&safe=off&cof=S:http://www.java2s.com%3B&domains=www.java2s.com/Code/JavaAPI/&sitesearch=www.java2s.com/Code/JavaAPI/&filter=0&num=30";
        }

        String line;
        String searchFor = toolBar.tf.getText();
        // Each call shortens only one double space, so two calls shrink one run of four spaces to
        // two: "a    b" becomes "a   b", then "a  b".
        searchFor = replaceFirstOccurrence(searchFor, "  ", " ");
        searchFor = replaceFirstOccurrence(searchFor, "  ", " ");
        // The query is URL-encoded when the request URL is built, so a space becomes '+'.
        line = searchFor;

        int i;
        int j;
        int k;

        // The page is decoded with the charset its content type names. If the request fails,
        // "Search failed" is shown.
        StringBuffer stringBuffer = new StringBuffer("");
        try {
            // The query is placed between the two fixed URL parts; for example "JLabel color" is
            // sent as "JLabel+color".
            URL url = new URL(q + URLEncoder.encode(line, "UTF-8") + q2);

            URLConnection urlConnection = url.openConnection();
            //SET UP USER AGENT
            urlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)");

            // read file
            stringBuffer.append(Examples.readPage(urlConnection));
        } // end try
        catch (Exception ex) {
            // The error text is posted to the event thread, and the method returns before any
            // scanning.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    contentPanel.ta.setText("<html><body face='Verdana'><br><br>Search failed");
                }
            });
            return;
        } // end catch

        String s = stringBuffer.toString();
        // The buffer is cleared and reused to collect the output HTML.
        stringBuffer.setLength(0);

        if (site == 1) { //java2s

            // Each pass finds the next "<a" at or after i and cuts out that whole anchor. Adding 1
            // to i makes the next search start past this anchor's start, and the loop ends once
            // indexOf returns -1.
            i = 0;
            while (i >= 0) {
                i = s.indexOf("<a", i);
                if (i > 0) {
                    j = s.indexOf("</a>", i);
                    // The + 4 keeps the closing "</a>" in s2.
                    String s2 = s.substring(i, j + 4);
                    // Kept anchors mention the site, contain no '?', contain a '(' and do not
                    // contain "by topic".
                    if (s2.indexOf("java2s") > 0
                            && s2.indexOf("?") < 0
                            && s2.indexOf("(") > 0
                            && s2.indexOf("by topic") < 0) {
                        try {
                            // Removes the class attribute up to, but not including, the first '>'.
                            // For example <a href="x" class="l">Foo</a> becomes <a
                            // href="x">Foo</a>.
                            j = s2.indexOf(" class=");
                            if (j > 0) {
                                k = s2.indexOf(">");
                                String first = s2.substring(0, j);
                                String last = s2.substring(k, s2.length());
                                s2 = first + last;
                            }
                            // Drops the text from " : " up to the closing tag. For example <a
                            // href="x">JLabel(String) : Demo</a> becomes <a
                            // href="x">JLabel(String)</a>.
                            j = s2.indexOf(" : ");
                            if (j > 0) {
                                k = s2.indexOf("</a>");
                                String first = s2.substring(0, j).trim();
                                String last = s2.substring(k, s2.length());
                                s2 = first + last;
                            }

                        } catch (Exception ex) {
                        }
                        // An anchor whose '(' was cut off by the trimming is dropped.
                        if (s2.indexOf("(") < 0) {
                            s2 = "";
                        }
                        if (s2.length() > 0) {
                            // The bullet image is read from inside the program's jar at the ide
                            // home path.
                            String imgFileName = "jar:file:" + ide.getHomePath() + "/" + ide.getJarName() + "!/reddot.gif";
                            stringBuffer.append("<IMG SRC='" + imgFileName + "'>&nbsp;");
                            stringBuffer.append(s2);
                            stringBuffer.append("<br><br>");

                        }
                    } // end if
                    i = i + 1;
                } // end if
            } // end while
        } else { //edepot
            i = 0;
            while (i >= 0) {
                i = s.indexOf("<a", i);
                if (i > 0) {
                    j = s.indexOf("</a>", i);
                    String s2 = s.substring(i, j + 4);
                    // For the other site the kept anchors mention it, contain no '?' and contain
                    // neither "Examples" nor "examples".
                    if (s2.indexOf("exampledepot") > 0
                            && s2.indexOf("?") < 0
                            && s2.indexOf("Examples") < 0
                            && s2.indexOf("examples") < 0) {
                        try {
                            j = s2.indexOf(" class=");
                            if (j > 0) {
                                k = s2.indexOf(">");
                                String first = s2.substring(0, j);
                                String last = s2.substring(k, s2.length());
                                s2 = first + last;
                            }
                            // Removes a parenthesised note. Example: <a href="y">Text (note)</a>
                            // becomes <a href="y">Text</a>. When no ')' follows, the cut runs past
                            // "..." instead; the + 2 makes k + 3 land just after the three dots.
                            j = s2.indexOf("(");
                            if (j > 0) {
                                k = s2.indexOf(")");
                                int inc = 0;
                                if (k < 0) {
                                    k = s2.indexOf("...");
                                    inc = 2;
                                }
                                // j - 1 also drops the character before '(', normally a space.
                                String first = s2.substring(0, j - 1);
                                String last = s2.substring(k + 1 + inc, s2.length());
                                s2 = first + last;
                            }

                        } catch (Exception ex) {
                        }
                        if (s2.length() > 0) {
                            // This site's hits get a different bullet image from the same jar.
                            String imgFileName = "jar:file:" + ide.getHomePath() + "/" + ide.getJarName() + "!/ydot.gif";
                            stringBuffer.append("<IMG SRC='" + imgFileName + "'>&nbsp;");
                            stringBuffer.append(s2);
                            stringBuffer.append("<br><br>");

                        }
                    } // end if
                    i = i + 1;
                } // end if
            } // end while
        } // end else
        // The final copy can be read by the Runnable below.
        final String result = stringBuffer.toString();

        // The result is shown on the event thread.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
        // More than 10 characters counts as having hits; an empty buffer shows "No results".
        if (result.length() > 10) {
            contentPanel.ta.setText("<html><body face='Verdana'>" + result);

            // Moves the caret and the viewport to the top. Exceptions here are ignored.
            try {
                contentPanel.ta.setCaretPosition(0);
                contentPanel.span4.getViewport().setViewPosition(new Point(0, 0));
                contentPanel.ta.setCaretPosition(0);
            } catch (Exception ex) {
            }
            // Clears any tooltip left on the pane.
            contentPanel.ta.setToolTipText(null);
            // The same scroll to the top is repeated in a later event-queue task, after events
            // queued by setText have run, and focus goes back to the query field.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    try {
                        contentPanel.ta.setCaretPosition(0);
                        contentPanel.span4.getViewport().setViewPosition(new Point(0, 0));
                        toolBar.tf.requestFocus();
                    } catch (Exception ex) {
                    }
                }
            });

        } else {
            // Shown when the scan collected too little, including when no anchor passed the
            // filter.
            contentPanel.ta.setText("<html><body face='Verdana'><br><br>No results");
            try {
                contentPanel.ta.setCaretPosition(0);
                contentPanel.span4.getViewport().setViewPosition(new Point(0, 0));
                contentPanel.ta.setCaretPosition(0);
            } catch (Exception ex) {
            }
            contentPanel.ta.setToolTipText(null);
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    try {
                        contentPanel.ta.setCaretPosition(0);
                        contentPanel.span4.getViewport().setViewPosition(new Point(0, 0));
                        toolBar.tf.requestFocus();
                    } catch (Exception ex) {
                    }
                }
            });

        }
            }
        });
    }

    /**
     * Fetches pageName and shows only its example part. The start is taken after the first
     * "</h3>", else at the first "<pre>", else at the "<code>" after a "start source code" or
     * "start of source code" marker. The page is fetched off the event thread.
     */
    public void doShow(final String pageName) {
        new Thread(new Runnable() {

            public void run() {
                showPage(pageName);
            }
        }).start();
    }

    /**
     * Runs on the thread started by doShow. If the fetch fails, s is empty: "</h3>" and "<pre>"
     * give -1, l becomes -1 + 6 = 5, and the method returns without changing the pane.
     */
    private void showPage(String pageName) {

        int i;
        int j;
        int l = 0;

        StringBuffer stringBuffer = new StringBuffer("");
        try {
            URL url = new URL(pageName);

            URLConnection urlConnection = url.openConnection();
            //SET UP USER AGENT
            urlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)");

            // read file
            stringBuffer.append(Examples.readPage(urlConnection));
        } // end try
        catch (Exception ex) {
        } // end catch

        String s = stringBuffer.toString();
        String line;

        // i is the start of the shown text; + 5 skips the "</h3>" tag itself.
        i = s.indexOf("</h3>");
        if (i > 0) {
            i += 5;
        }

        // The "<pre>" fallback keeps the tag in the shown text.
        if (i < 0) {
            i = s.indexOf("<pre>");
        }

        if (i < 0) {
            // Both marker spellings are tried, searching from l, which is still 0 here.
            j = s.indexOf("start source code", l);
            if (j < 0) {
                j = s.indexOf("start of source code", l);
            }
            // The + 6 skips the "<code>" tag itself. Without a code block nothing is shown.
            l = s.indexOf("<code>", j) + 6;
            // l below 6 means indexOf found no "<code>" and returned -1.
            if (l < 6) return;
            j = s.length();

            // The text is cut from just after "<code>" to the end of the page.
            s = s.substring(l, j);
            if (s.indexOf("</code>") < 0) return;

            stringBuffer = new StringBuffer("");
            // Only the text up to the first "</code>" is kept, trimmed.
            stringBuffer.append(s.substring(0, s.indexOf("</code>")).trim());
            s = stringBuffer.toString();
            // 34 is the length of this leading prefix, so the cut removes exactly that prefix.
            if (s.startsWith("<font color=\"#ffffff\"></font><br/>")) {
                s = s.substring(34, s.length());
            }

        } // end if
        else if (i > 0) {
            // The last "</pre>" on the page is used, so every pre block after i is kept.
            j = s.lastIndexOf("</pre>");
            stringBuffer.setLength(0);
            // The text is kept through the last "</pre>" (+ 6 includes the tag), or to the end
            // when none follows.
            stringBuffer.append(s.substring(i, (j < i) ? s.length() : j + 6));
            s = stringBuffer.toString();
        }

        line = s;

        // nothing is shown when the page starts right with the <pre> block
        if (i != 0) {
            // After the code-block branch i is still -1, so that text is shown too.
            final String page = line;
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
            // Example pages are set without the font face used for search results.
            contentPanel.ta.setText("<html><body>" + page);

            try {
                contentPanel.ta.setCaretPosition(0);
                contentPanel.span4.getViewport().setViewPosition(new Point(0, 0));
                contentPanel.ta.setCaretPosition(0);
            } catch (Exception ex) {
            }
            contentPanel.ta.setToolTipText(null);
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    try {
                        contentPanel.ta.setCaretPosition(0);
                        contentPanel.span4.getViewport().setViewPosition(new Point(0, 0));
                        toolBar.tf.requestFocus();
                    } catch (Exception ex) {
                    }
                }
            });
                }
            });

        }
    }

    /**
     * Link commands are handled first, then the two radios by source. Any other action, such as
     * one coming from the toolbar, starts a new search with the current field text.
     */
    public void actionPerformed(ActionEvent evt) {
        String command = evt.getActionCommand();

        if (command.equals("go2s")) {
            try {
                // The browser opens only when Desktop and its BROWSE action are supported; any
                // failure is ignored.
                if (Desktop.isDesktopSupported()) {
                    Desktop desktop = Desktop.getDesktop();
                    if (desktop.isSupported(Desktop.Action.BROWSE)) {
                        desktop.browse(new URI("http://www.java2s.com"));
                    }
                }

            } catch (Exception ex) {
            }
            // After the link click the matching radio is selected and focus goes back to the query
            // field.
            java2sRadio.setSelected(true);
            toolBar.tf.requestFocus();
            return;
        }

        if (command.equals("goed")) {
            try {
                if (Desktop.isDesktopSupported()) {
                    Desktop desktop = Desktop.getDesktop();
                    if (desktop.isSupported(Desktop.Action.BROWSE)) {
                        desktop.browse(new URI("http://www.exampledepot.com"));
                    }
                }

            } catch (Exception ex) {
            }
            edepotRadio.setSelected(true);
            toolBar.tf.requestFocus();
            return;
        }

        // Choosing a radio sets site and searches again with the current query.
        if (evt.getSource().equals(edepotRadio)) {
            this.site = 0;
            searchInBackground();
            return;
        }
        if (evt.getSource().equals(java2sRadio)) {
            this.site = 1;
            searchInBackground();
            return;
        }

        searchInBackground();

        if (command.equals("Exit Program")) {
        } else if (command.equals("Exit")) {
        }
    }

    /**
     * Runs doSearch off the event thread; doSearch shows its result on the event thread.
     */
    private void searchInBackground() {
        new Thread(new Runnable() {

            public void run() {
                doSearch();
            }
        }).start();
    }

    /**
     * Closing the window ends the whole JVM.
     */
    private class WinAdapter extends WindowAdapter {

        public void windowClosing(WindowEvent evt) {
            System.exit(0);
        }
    } // end inner class WinAdapter

    /**
     * A button drawn as a link, with no border or fill, dark blue text and a hand cursor; clicks
     * send the given command to the given listener.
     */
    class LinkButton extends JButton {

        public LinkButton(String aText, String aCommand, ActionListener alistener, String helpText) {
            super(aText);
            this.setBorderPainted(false);
            this.setContentAreaFilled(false);
            this.setActionCommand(aCommand);
            this.setForeground(Color.blue.darker());
            this.addActionListener(alistener);
            this.setToolTipText(helpText);
            this.setCursor(new Cursor(Cursor.HAND_CURSOR));
            this.setMargin(new Insets(0, 0, 0, 0));
        }
    }
}
