/*
 * Searches two example-code sites through a web search service and shows the hits as an HTML link
 * list. The text in the toolbar field goes to doSearch, which builds the query URL for the current
 * site, downloads the result page, cuts out the anchor tags that pass a per-site filter and puts
 * them into contentPanel's text pane. A link clicked there goes back to doShow, which downloads
 * that page, extracts its source block and enables Create Project when the code mentions main. The
 * constructor runs the first search at once, on the thread that builds the panel.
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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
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

public class Examples extends JPanel implements ActionListener
{
	private JPanel contentPane;
	private ExamplesMenuBar menuBar;
	private ExamplesToolBar toolBar;
	private ExamplesStatusBar statusBar;
	ExamplesContentPanel contentPanel;
	ExamplesContentPanel contentPanel2;
  Examples examples;
	String start = "";
  /**
   * Chooses the site: 1 for the radio labelled Java2s, 0 for EDepot. It changes both the search
   * URL and the link filter.
   */
  int site = 1;
  JRadioButton edepotRadio,java2sRadio;
  Ide ide;
  JButton createProjectButton;

	public Examples(String startText, Ide ideWindow)
	{
    start = startText;
    ide = ideWindow;
    examples = this;
    
    setLayout(new BorderLayout());
		contentPanel = new ExamplesContentPanel(examples);
    JPanel contentPanelP = new JPanel();
    contentPanelP.setLayout(new BorderLayout());
    contentPanelP.add("Center",contentPanel);
    JPanel cp = new JPanel();
    cp.setLayout(new FlowLayout(FlowLayout.CENTER));

    edepotRadio = new JRadioButton("EDepot");
    edepotRadio.addActionListener(this);
    java2sRadio = new JRadioButton("Java2s");
    java2sRadio.addActionListener(this);

    edepotRadio.setForeground(Color.black);
    java2sRadio.setForeground(Color.black);

    ButtonGroup bg = new ButtonGroup();
    bg.add(edepotRadio);
    bg.add(java2sRadio);
    java2sRadio.setSelected(true);

    java2sRadio.setMargin(new Insets(0,0,0,0));

    JButton but = new LinkButton("<html><u>www.java2s.com","go2s",
        this,"<html><b>Visit java2s.com website</b><br>In external browser");
    JButton but2 = new LinkButton("<html><u>www.exampledepot.com","goed",
        this,"<html><b>Visit exampledepot.com website</b><br>In external browser");

    createProjectButton = new JButton("Create Project");
    // Create Project is routed to the Ide, not to this panel.
    createProjectButton.addActionListener(ide);
    cp.add(createProjectButton); 

    cp.add(new JLabel("   "));
    cp.add(java2sRadio);
    cp.add(but);
    cp.add(new JLabel("       "));
    cp.add(edepotRadio);
    cp.add(but2);

    contentPanelP.add("North",cp);

    add("Center",contentPanelP);

		toolBar = new ExamplesToolBar(this);

    JPanel toolBarP = new JPanel();

    toolBarP.setLayout(new FlowLayout(FlowLayout.CENTER));
    toolBarP.add(toolBar);

    toolBarP.setBorder(new LineBorder(Color.gray));
    add("North", toolBarP );

		toolBar.setText(start);

    doSearch();
    
    toolBar.tf.requestFocus();
	}


  /**
   * Replaces only the first match. For example, "a  b  c" with "  " to " " gives "a b  c".
   */
  String replaceFirstOccurrence(String s,String x,String y) {
    int k = s.indexOf(x);
    if (k>=0) {
      String s1 = s.substring(0,k);
      String s2 = s.substring(k+x.length(),s.length());
      s = s1 + y + s2;
    }
    return s;
  }

  /**
   * Takes the charset parameter from the Content-Type header. For example, text/html;
   * charset="UTF-8"; x yields UTF-8. Without one it falls back to ISO-8859-1, the HTTP default for
   * text.
   */
  static String charsetOf(URLConnection con) {
    String ct = con.getContentType();
    int k = ct == null ? -1 : ct.toLowerCase().indexOf("charset=");
    if (k < 0) return "ISO-8859-1";
    return ct.substring(k + 8).split(";")[0].replace("\"", "").trim();
  }

  /**
   * Reads the whole page, decoded with the charset its content type names.
   */
  static String readPage(URLConnection con) throws IOException {
    StringBuffer sb = new StringBuffer("");
    // Both the stream and the reader are closed even when reading fails; the exception still
    // reaches the caller.
    try (InputStream st = con.getInputStream();
        Reader rd = new InputStreamReader(st, charsetOf(con))) {
      int c;
      while((c=rd.read()) != -1) {
        sb.append((char)c);
      }
    }
    return sb.toString();
  }

public void doSearch() {
  
  // No example page is shown after a search, so Create Project is turned off until doShow finds
  // code with main.
  createProjectButton.setEnabled(false);
  String q = "JLabel+color";
  String s1 = "http://www.google.com/custom?domains=exampledepot.com&q=";
  String s2 = "&sitesearch=exampledepot.com&filter=0&num=30";
  String s3 = "http://www.google.com/custom?hl=en&safe=off&cof=&domains=exampledepot.com&q=url&sitesearch=exampledepot.com";

  if(site==1) {
    s1 = "http://www.google.com/custom?q=";
    s2 = "&hl=en&safe=off&cof=S:http://www.java2s.com%3B&domains=www.java2s.com/Code/JavaAPI/&sitesearch=www.java2s.com/Code/JavaAPI/&filter=0&num=30";
  }

  q = toolBar.tf.getText();
  // Each call collapses only one double-space run, so two calls handle at most two such runs.
  q = replaceFirstOccurrence(q,"  "," ");
  q = replaceFirstOccurrence(q,"  "," ");
  // Spaces become '+' word separators. Encoding turns '+' into %2B, so it is turned back
  // afterwards: "JLabel color" becomes JLabel+color, and other special characters stay
  // percent-encoded.
  q = q.replace(' ', '+');
  StringBuffer sb = new StringBuffer("");
  try {
    URL urlObject = new URL( s1+URLEncoder.encode(q, "UTF-8").replace("%2B", "+")+s2);
    URLConnection  con = urlObject.openConnection();
    // Connecting and reading each give up after 10 seconds, so a dead server cannot block the
    // caller for long.
    con.setConnectTimeout(10000);
    con.setReadTimeout(10000);
    con.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)");
    sb.append(readPage(con));
  } catch (Exception exception) {
    // Any network or decoding failure leaves only this message in the pane.
    contentPanel.textPane.setText("<html><body face='Verdana'><br><br>Search failed");
    return;
  }
  
  String z = sb.toString();
  sb.setLength(0);

  if(site==1) {
    int i = 0;
    // Walks the anchors in order; the loop stops when no further "<a" or no closing "</a>" is
    // found.
    while(i>=0) {
      i = z.indexOf("<a",i);
      if(i>0) {
        int j = z.indexOf("</a>",i);
        if(j<0) break;
        String link = z.substring(i,j+4);
        // Keeps anchors that name the site, carry no query string, contain a parenthesis and are
        // not "by topic" index links.
        if(link.indexOf("java2s")>0 && link.indexOf("?")<0 &&
            link.indexOf("(")>0 && link.indexOf("by topic")<0) {
          try {
            // Removes the class attribute by joining the text before " class=" to the text from
            // the first '>'. For example, <a href="x" class="l">T</a> becomes <a href="x">T</a>.
            int k = link.indexOf(" class=");
            if(k>0) {
              int y = link.indexOf(">");
              String s11 = link.substring(0,k);
              String s22 = link.substring(y,link.length());
              link = s11 + s22;
            }

            // Drops everything from " : " up to the closing tag, keeping only the title part of
            // the link text.
            k = link.indexOf(" : ");
            if(k>0) {
              int y = link.indexOf("</a>");
              String s11 = link.substring(0,k).trim();
              String s22 = link.substring(y,link.length());
              link = s11 + s22;
            }

          } catch (Exception ex) {}

        // Trimming may have removed the parenthesis, and such links are dropped.
        if(link.indexOf("(")<0) link = "";

          if(link.length()>0) {
            // The bullet image is loaded from inside the application's own jar file.
            String zzz3 = "jar:file:" + ide.getHomePath()+"/"+ide.getJarName()+ "!/reddot.gif";
            String zzz2 = "<IMG SRC='" + zzz3 + "'>&nbsp;";
            sb.append(zzz2);
            sb.append(link);
            sb.append("<br><br>");
          }
        }
        
        i++;
      }
    }
  } else {
    int i = 0;
    while(i>=0) {
      i = z.indexOf("<a",i);
      if(i>0) {
        int j = z.indexOf("</a>",i);
        if(j<0) break;
        String link = z.substring(i,j+4);
        // Site 0 keeps anchors naming that site with no query string and no "Examples" in them.
        if(link.indexOf("exampledepot")>0 && link.indexOf("?")<0 &&
        link.indexOf("Examples")<0 && link.indexOf("examples")<0) {
          try {
            int k = link.indexOf(" class=");
            if(k>0) {
              int y = link.indexOf(">");
              String s11 = link.substring(0,k);
              String s22 = link.substring(y,link.length());
              link = s11 + s22;
            }

            // Removes a parenthesised part together with the space before it. For example, <a
            // href="h">Title (More)</a> becomes <a href="h">Title</a>.
            k = link.indexOf("(");
            if(k>0) {
              int y = link.indexOf(")");
              int x = 0;
              // If there is no closing parenthesis, the cut runs to a "..." and x=2 skips all
              // three dots.
              if(y<0) {
                y = link.indexOf("...");
                x = 2;
              }

              String s11 = link.substring(0,k-1);
              String s22 = link.substring(y+1+x,link.length());
              link = s11 + s22;
            }

          } catch (Exception ex) {}

        if(link.length()>0) {
            String zzz3 = "jar:file:" + ide.getHomePath()+"/"+ide.getJarName()+ "!/ydot.gif";
            String zzz2 = "<IMG SRC='" + zzz3 + "'>&nbsp;";
            sb.append(zzz2);
           sb.append(link);
            sb.append("<br><br>");
          }
        }
        
        i++;
      }
    }
  }

  z = sb.toString();
  // More than 10 characters means at least one link was added; anything shorter counts as no
  // results.
  if(z.length()>10) {
    contentPanel.textPane.setText("<html><body face='Verdana'>"+z);
    try {
      contentPanel.textPane.setCaretPosition( 0 );
      contentPanel.span4.getViewport().setViewPosition( new Point(0,0) );
      contentPanel.textPane.setCaretPosition( 0 );
    } catch(Exception ex) {}

    contentPanel.textPane.setToolTipText(null);

    // The scroll reset is repeated after pending events, because the HTML layout may not be
    // finished when setText returns.
    Runnable ProcResDD = new Runnable() {
      @Override
      public void run() {
        try {
          contentPanel.textPane.setCaretPosition( 0 );
          contentPanel.span4.getViewport().setViewPosition( new Point(0,0) );
          toolBar.tf.requestFocus();
          
        } catch(Exception ex) {}
      }
    };
    
    SwingUtilities.invokeLater(ProcResDD);
    
  } else {
    contentPanel.textPane.setText("<html><body face='Verdana'><br><br>No results");
    try {
      contentPanel.textPane.setCaretPosition( 0 );
      contentPanel.span4.getViewport().setViewPosition( new Point(0,0) );
      contentPanel.textPane.setCaretPosition( 0 );
    } catch(Exception ex) {}

    contentPanel.textPane.setToolTipText(null);

    Runnable ProcResDD = new Runnable() {
      @Override
      public void run() {
        try {
          contentPanel.textPane.setCaretPosition( 0 );
          contentPanel.span4.getViewport().setViewPosition( new Point(0,0) );
          toolBar.tf.requestFocus();
          
        } catch(Exception ex) {}
      }
    };
    
    SwingUtilities.invokeLater(ProcResDD);

  }
}

/**
 * Downloads an example page and shows only its code. A failed download leaves z empty, so every
 * search below misses and nothing changes.
 */
public void doShow(String s) {
  StringBuffer sb = new StringBuffer("");
  try {
    URL urlObject = new URL( s );
    URLConnection  con = urlObject.openConnection();
    con.setConnectTimeout(10000);
    con.setReadTimeout(10000);
    con.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)");

    sb.append(readPage(con));
  } catch (Exception exception) {}
    
  String z = sb.toString(); 
  // The first choice is the text after the first "</h3>", with 5 being that tag's length.
  int i = z.indexOf("</h3>");
  if(i>0) i = i +5;
  // The second choice starts at the first "<pre>" tag.
  if(i<0) i = z.indexOf("<pre>");
  if(i<0) {
    
    // Otherwise the code is the first <code> element after a "start source code" marker. A missing
    // marker leaves st at -1, and the search then starts from the beginning.
    int st = z.indexOf("start source code");
    if(st<0) st = z.indexOf("start of source code");
  
    st = z.indexOf("<code>" ,st);
    if(st<0) return;
    z = z.substring(st+6,z.length());
    st = z.indexOf("</code>");
    if(st<0) return;
    z = z.substring(0,st).trim();
  
    // Removes a 34-character empty font-and-break prefix that would otherwise show as a blank
    // first line.
    if(z.startsWith("<font color=\"#ffffff\"></font><br/>"))
      z = z.substring(34,z.length());
  
    contentPanel.textPane.setText("<html><body>"+z);
    // Create Project is enabled only when "main" appears after the first character of the
    // extracted code.
    createProjectButton.setEnabled(z.indexOf("main")>0 || z.indexOf("main")>0);
    
    try {
      contentPanel.textPane.setCaretPosition( 0 );
      contentPanel.span4.getViewport().setViewPosition( new Point(0,0) );
      contentPanel.textPane.setCaretPosition( 0 );
    } catch(Exception ex) {}

    contentPanel.textPane.setToolTipText(null);

    Runnable ProcResDD = new Runnable() {
      @Override
      public void run() {
        try {
          contentPanel.textPane.setCaretPosition( 0 );
          contentPanel.span4.getViewport().setViewPosition( new Point(0,0) );
          toolBar.tf.requestFocus();
          
        } catch(Exception ex) {}
      }
    };
    
    SwingUtilities.invokeLater(ProcResDD);
  
    return;
  }
  
  if(i>0) {
    // Ends at the last closing pre tag and keeps it (6 characters), so the HTML stays balanced.
    int j = z.lastIndexOf("</pre>");
    if(j<i) return;
    z = z.substring(i,j+6);
    createProjectButton.setEnabled(z.indexOf("main")>0 || z.indexOf("main")>0);
    contentPanel.textPane.setText("<html><body>"+z);
    
    try {
      contentPanel.textPane.setCaretPosition( 0 );
      contentPanel.span4.getViewport().setViewPosition( new Point(0,0) );
      contentPanel.textPane.setCaretPosition( 0 );
    } catch(Exception ex) {}

    contentPanel.textPane.setToolTipText(null);

    Runnable ProcResDD = new Runnable() {
      @Override
      public void run() {
        try {
          contentPanel.textPane.setCaretPosition( 0 );
          contentPanel.span4.getViewport().setViewPosition( new Point(0,0) );
          toolBar.tf.requestFocus();
          
        } catch(Exception ex) {}
      }
    };
    
    SwingUtilities.invokeLater(ProcResDD);
  
  }
}

	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The two link commands open a site in the desktop browser, the radio buttons switch site
		// and search again, and any other command (such as from the toolbar) searches again.
		String command = e.getActionCommand();
    if(command.equals("go2s")) {
      try
      {
      	if(Desktop.isDesktopSupported())
        {
         Desktop desktop = Desktop.getDesktop();
          if(desktop.isSupported(Desktop.Action.BROWSE))
          {
            URI uri = new URI("http://www.java2s.com");
            desktop.browse(uri);
          }
        }
      }catch(Exception ex)
      {
      }

      // setSelected does not fire action events, so site and the shown results stay as they were.
      java2sRadio.setSelected(true);
      toolBar.tf.requestFocus();
      
      return;
    }

    if(command.equals("goed")) {
      try
      {
      	if(Desktop.isDesktopSupported())
        {
         Desktop desktop = Desktop.getDesktop();
          if(desktop.isSupported(Desktop.Action.BROWSE))
          {
            URI uri = new URI("http://www.exampledepot.com");
            desktop.browse(uri);
          }
        }
      }catch(Exception ex)
      {
      }

      edepotRadio.setSelected(true);
      toolBar.tf.requestFocus();
      
      return;
    }

    if(e.getSource().equals(edepotRadio)) {
      site = 0;
      doSearch();
      return;
    }
    if(e.getSource().equals(java2sRadio)) {
      site = 1;
      doSearch();
      return;
    }

    doSearch();

		if (command.equals("Exit Program"))
		{
		}
		else if (command.equals("Exit"))
		{
		}
	}


	/**
	 * Ends the whole JVM when the window it is attached to is closing.
	 */
	private class WinAdapter extends WindowAdapter
	{
		@Override
		public void windowClosing(WindowEvent e)
		{
			System.exit(0);
		}
	}
	

  
  /**
   * Button drawn like a hyperlink, with no border or fill, blue text and a hand cursor; clicks
   * reach the listener with the given command.
   */
  class LinkButton extends JButton 
  {
    public LinkButton(String text, String command, ActionListener listener, String tip)
    {
    super(text);
    setBorderPainted(false);
    setContentAreaFilled(false);
    setActionCommand(command);
    setForeground(Color.blue.darker());
    addActionListener(listener);
    setToolTipText(tip);
    setCursor(new Cursor(Cursor.HAND_CURSOR));
    setMargin(new Insets(0, 0, 0, 0));
	}
  } 	
}
