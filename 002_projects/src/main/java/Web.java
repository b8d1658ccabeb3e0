import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.servlet.http.Cookie;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

class Web extends KPanel implements HyperlinkListener,ActionListener
{

  /**
   * Set to false as the last step of a successful constructor run.
   */
  boolean first = true
  ;

  private JDialog jf
  ;

  private KTextPane jep2
  ;

  private JTextField status
  ;

  /**
   * Returned by getJavaDocPath; starts as the local server root on port 8080.
   */
  private StringBuffer docPath
  ;

  private StringBuffer docPath2
  ;
  private String page
  ;
  private String startAt
  ;
  private String nf
  ;
  private String cWord
  ;
  private String txt
  ;
  private KPanel pan
  ;

  private String startAt2 = ""
  ;

  private JComboBox clipField
  ;

  private Vector pages
  ;



  /**
   * Port text used to build every local URL and the HTML base; setPort changes it and rebases the
   * current document.
   */
  String port = "8080"
  ;
  /**
   * Holds javax.servlet Cookie objects; sessionInvalidate, the Clear Cookies item, updateList and
   * both cookie views read or change this same Vector.
   */
  private Vector cookies
  ;

  
  
  /**
   * While true, actionPerformed ignores every event, so combo box events fired by the code's own
   * model and selection changes do not start another load.
   */
  boolean inUpdate = false;


  /**
   * Favorite page paths relative to the server root, kept sorted with StringCompare(1) and saved
   * by writeFavs.
   */
  SortVector fav
  ;

  /**
   * The Favorites dialog creates list and the ViewCookies dialog creates clist; until then both
   * are null.
   */
  JList list
  ;
  JList clist
  ;

  Ide f
  ;
  
  

  /**
   * hP, not homePath, is the directory that readFavs and writeFavs use for web/web.fav.
   */
  String homePath
  ;
  
  String hP
  ;

  /**
   * True only while hyperlinkUpdate runs; actionPerformed sets it back to false.
   */
  boolean fromLink = false
  ;

  /**
   * The URL that setPage3 loads; setPage2 sets it just before the call.
   */
  URL pageToLoad
  ;



  Timer timer
  ;
  /**
   * t2 scrolls to the top 700 ms after a page loads; valTim revalidates after 850 ms; time checks
   * every second whether HTML ended up shown as plain text.
   */
  Timer t2
  ;
  Timer valTim
  ;
  Timer time
  ;

  JScrollPane cp2
  ;

  /**
   * Set by setIndicator to the address it showed, and cleared after the next load.
   */
  String pendingPage = ""
  ;

  /**
   * These dialogs are created on first use and then reused. ViewSource is the exception: a new one
   * is made on each request.
   */
  Favorites fd = null
  ;


  ViewCookies vcd = null
  ;

  KMenuItem ssi
  ;

  KMenuItem enc
  ;


  KMenuItem enu
  ;


  /**
   * On/off switches flipped by the Options menu: ssid for session IDs, enC for cookies, enU for
   * URL encoding. The items show icon bd when a switch is on and bd2 when it is off.
   */
  boolean ssid = true
  ;

  boolean enC = true
  ;

  boolean enU = true
  ;

  ImageIcon bd
  ;

  ImageIcon bd2
  ;

  /**
   * inlink is true while the mouse is over a link; orig keeps the address box text from before the
   * hover so EXITED can put it back.
   */
  boolean inlink = false
  ;

  String orig = ""
  ;



  ViewSource vso = null
  ;

  /**
   * Counts valTim ticks and wraps to 0 once it passes 4.
   */
  int vtc = 0
  ;

  Color butcol
  ;

  /**
   * The last address normalized by updateModel, including any text after '>'; setPage2 clears it.
   */
  String um = ""
  ;

  /**
   * Any exception stops the rest of the setup without a report, so later steps such as readFavs
   * and first = false run only if every earlier step succeeded.
   */
  public Web(Ide f0,String hP1,String hP2)
  {
    try
    {
      f = f0;
    
      homePath = hP1;
      hP = hP2;
      
      // time starts at once and runs for the life of the panel; valTim and t2 are only created
      // here and are started by setPage3.
      time = new Timer(1000,this);
      time.start();
      
      butcol = new Color(211,197,211);
      
      fav = new SortVector(new StringCompare(1));
    
      valTim = new Timer(850,this);
      t2 = new Timer(700,this);
      
      cookies = new Vector();

      pages = new Vector();

      docPath = new StringBuffer("http://localhost:8080/");
      docPath2 = new StringBuffer("http://localhost:8080/");
      
      try
      {
        // If an icon fails to load it stays null, and the menu items later get a null icon.
        bd2 = loadIcon("bluedot.gif");
        bd = loadIcon("bluedot2.gif");
      }
      catch(Exception ex63){}

      jep2 = new KTextPane();
      jep2.setUI(new MyTextUI());
      jep2.setContentType("text/html");
      
      jep2.setEditorKit(new MyHtmlEditorKit());
      
      jep2.setEditable(false);
      
      // A base URL on the local server lets relative links and image paths in loaded pages resolve
      // against that server.
      try
      {
        ((HTMLDocument) jep2.getDocument()).setBase(new URL(
            "http://localhost:" + port));
      }
      catch (Exception eexx)
      {}      
      jep2.addHyperlinkListener(this);
      jep2.setText("<html><head></head><body></body></html>");
      cp2 = new JScrollPane();
      JViewport port2 = cp2.getViewport();
      port2.add(jep2);
      setLayout(new BorderLayout());
      add("Center", cp2);
      KPanel controls = new KPanel();
      controls.setLayout(new FlowLayout(FlowLayout.LEFT));
      JButton back = new JButton("Back", loadIcon("g_left.gif"));
      back.setBackground(butcol);
      controls.add(back);
      back.addActionListener(this);
      back.setForeground(Color.black);
      controls.add(new JLabel("    "));
      // The combo box model is built on the pages Vector, so updateModel and Back change the list
      // by editing pages directly.
      clipField = new JComboBox(pages);
      CBE cbe = new CBE(Color.blue.darker());
      // The custom editor also reports to this panel, so pressing Enter in the address text
      // reaches actionPerformed.
      cbe.addActionListener(this);
      clipField.setEditor(cbe);
      clipField.setEditable(true);
      clipField.setRenderer(new MyCellRenderer());
      clipField.setMaximumRowCount(15);
      // The action command "cf" is how actionPerformed tells combo box events apart from button
      // and menu events, which use their label text.
      clipField.setActionCommand("cf");
      clipField.addActionListener(this);
      Dimension d = clipField.getPreferredSize()
      ;
      clipField.setPreferredSize(new Dimension(520, d.height));
      clipField.setBackground(new Color(245,230,255));
      controls.add(clipField);
      JButton go = new JButton("Go");
      go.setBackground(butcol);
      go.addActionListener(this);
      controls.add(new JLabel(" "));
      controls.add(go);
      controls.add(new JLabel("    "));
      KMenu menu = new KMenu("Options")
      ;
      
      // Each menu item's label is also its action command, and actionPerformed matches labels with
      // equals or startsWith. Renaming an item therefore needs the matching branch changed too.
      enc = new KMenuItem("Enable Cookies");
      enc.addActionListener(this);
      enc.setIcon(bd);
      menu.add(enc);
        
      enu = new KMenuItem("Enable URL Encoding");
      enu.addActionListener(this);
      enu.setIcon(bd);
      menu.add(enu);
      
      menu.addSeparator();
        
      
      KMenuItem ht2 = new KMenuItem("View Server Log ...");
      ht2.addActionListener(this);
      menu.add(ht2);
      
      menu.addSeparator();
      
      KMenuItem ht = new KMenuItem("View HTML Source ...");
      ht.addActionListener(this);
      menu.add(ht);
      
      menu.addSeparator();
      
      {
        KMenuItem vw = new KMenuItem("View Cookies ...");
        vw.addActionListener(this);
        menu.add(vw);
        KMenuItem clr = new KMenuItem("Clear Cookies");
        clr.addActionListener(this);
        menu.add(clr);
      }
      menu.addSeparator();
  
      {
        KMenuItem cas = new KMenuItem("Clear All Sessions");
        cas.addActionListener(this);
        menu.add(cas);
      }
      menu.addSeparator();
      
      {
        KMenuItem atf = new KMenuItem("Add To Favorites");
        atf.addActionListener(this);
        menu.add(atf);
        KMenuItem fav = new KMenuItem("Favorites ...");
        fav.addActionListener(this);
        menu.add(fav);
      }
      
      JMenuBar bar = new JMenuBar();
      bar.add(menu);
      controls.add(bar);
      add("North", controls);
    
      cWord = "";
      page = "";
      startAt = "";
      nf = "";
      txt = "";
      
      
      
      // Loads saved favorites before the panel is used; if the file is missing or empty, fav stays
      // the empty list made above.
      readFavs();
      
      first = false;
      
    }catch (Exception ex16){}
  }




  /**
   * Changes the directory for favorites and reloads them; an empty or unreadable file leaves the
   * previous favorites in place.
   */
  public void setHP(String s)
  {
    try
    {
      hP = s;
      readFavs();
    }catch (Exception ex77){}
  }
  
  
  

  /**
   * Hides the server log frame and whichever dialogs have been created; dialogs never opened are
   * still null and are skipped.
   */
  public void closeDialogs()
  {
    try
    {

      if (f.server.serverFrame != null)
      {
        f.server.serverFrame.hide();
      }

      if (fd != null)
      {
        fd.hide();
      }

      if (vcd != null)
      {
        vcd.hide();
      }

      if (vso != null)
      {
        vso.hide();
      }
    }
    catch(Exception eee){}

  }

  /**
   * With cookies enabled, returns the shared Vector itself, so what callers add is kept. With
   * cookies disabled, returns a new empty Vector each call, so additions are dropped.
   */
  public Vector getCookies()
  {
    Vector v = null;
    try
    {
      if (enC)
      {
        v = cookies;
      }
      else
      {
        v = new Vector();
      }
    }
    catch(Exception ex){}
    return v;
  }

  /**
   * Removes every cookie named kws-session-id; the i-- after each removal re-checks the element
   * that shifted into slot i, so two matches next to each other are both removed.
   */
  public void sessionInvalidate()
  {
    try 
    {
      for (int i = 0; i < cookies.size(); i++)
      {
        Cookie c = (Cookie) cookies.elementAt(i);
        if ("kws-session-id".equals(c.getName()))
        {
          cookies.removeElementAt(i--);
        }
      }
    }
    catch(Exception eee){}
  }

  public void rf()
  {
    try
    {
      clipField.requestFocus();
    }catch (Exception ex){}
  }
  
  
  /**
   * Rebuilds the base URL so relative references in the current document use the new port.
   */
  public void setPort(String s)
  {
    port = s;
    try
    {
      ((HTMLDocument) jep2.getDocument()).setBase(new URL(
          "http://localhost:" + port));
    }catch (Exception eexx){}
  }
  
  
  public String getJavaDocPath()
  {
    String r = "";
    try
    {
      r = docPath.toString();
    }catch (Exception ex)
    {
      
    }
    return r;
  }
  
  public void setIndicator(String s)
  {
    try
    {
      inlink = false;
      if (s.indexOf("Loading") < 0)
      {
        s = s.replace('\\','/');
        if (s.startsWith("/"))
        {
          s = s.substring(1, s.length());
        }
        if (!s.startsWith("http:") && ( !s.startsWith("Compiling ")))
        {
          s = "http://localhost:" + port + "/" + s;
        }
        // Set before the combo box changes so the events they fire are ignored. The reset after
        // the catch means the flag does not stay true when an exception occurs.
        inUpdate = true;
        if ((!s.toLowerCase().endsWith(".html")) && (!s.toLowerCase().endsWith(".htm")))
        {
          clipField.setSelectedItem(s);
          clipField.getEditor().setItem(s);
          pendingPage = s;
        }
      }
    }catch (Exception eee){}
    inUpdate = false;
  }
  

  /**
   * Keeps pages as a most-recently-used list with no duplicates: a new address goes in at index 0,
   * and an existing one is moved there. Loading and Compiling placeholders never enter the
   * history.
   */
  public void updateModel(String s)
  {
    try
    {
      if (s.indexOf("Loading ") >= 0)
        return;

      if (s.indexOf("Compiling ") >= 0)
        return;

      inUpdate = true;
      
      s = s.replace('\\','/');
      if (s.startsWith("/"))
      {
        s = s.substring(1, s.length());
      }

      if (!s.startsWith("http:"))
      {
        s = "http://localhost:" + port + "/" + s;
      }
      
      um = s;
      // Everything from the first '>' on is cut before the address is stored, while um keeps the
      // full text; "x.jsp>abc" is stored as "x.jsp" after the host prefix is added.
      int i = s.indexOf(">");
      if (i > 0)
      {
        s = s.substring(0, i);
      }
      
      if (s.length() > 0)
      {
        if (!  pages.contains(s))
        {
          pages.insertElementAt(s, 0);
          if (clipField.getModel() == null)
          {
            clipField.setModel(new DefaultComboBoxModel(pages));
          }
        }
        else
        {
          int w = pages.indexOf(s);
          if (w >= 0)
          {
            pages.removeElementAt(w);
            pages.insertElementAt(s, 0);
            if (clipField.getModel() == null)
            {
              clipField.setModel(new DefaultComboBoxModel(pages));
            }
          }
        }
        
        clipField.setSelectedIndex(0);
      }
    }
    catch(Exception eee){}
    inUpdate = false;
  }
  
  
  
  /**
   * Loads u unless its text contains Loading or Compiling. The main window cursor is set before
   * setPage3 and reset after it; if the load throws, the address box is cleared.
   */
  private void setPage2(URL u)
  {
    try
    {
      um = "";
      if ((u.toString().indexOf("Loading") < 0) && (u.toString().indexOf("Compiling") < 0))
      {
        pageToLoad = u;
        f.setCursor(3);
        setPage3();
        f.setCursor(0);
      }
      
    }catch(Exception eee)
    {
      clipField.getEditor().setItem("");
    }
  }
  
  
  /**
   * Does the actual load of pageToLoad: it records history, fetches and cleans the page, shows it,
   * then queues a repaint and starts valTim and t2. Every exit path resets both cursors.
   */
  private void setPage3()
  {
    try
    {
      URL u;

      try
      {
        if (pageToLoad.toString().indexOf("Loading") < 0)
        {
          f.setCursor(3);
          jep2.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          u = pageToLoad;
          // temp_y.html pages, loaded through dotempy, are kept out of the history and are not
          // copied into the address box.
          if (u.toString().indexOf("temp_y.html") < 0)
          {
            updateModel(u.toString());
          }

          try
          {
            String us = u.toString();
            us = us.replace('\\', '/');
            String us2 = us.toLowerCase();
            // Only .gif and .jpg URLs take the image path in the else branch; everything else is
            // fetched and treated as text.
            if ((!us2.endsWith(".gif")) && (!us2.endsWith(".jpg")))
            {
              // The editor kit and base are reset for each load so the previous page's content
              // type or base cannot carry over.
              jep2.setContentType("text/html");
              jep2.setEditorKit(new MyHtmlEditorKit());
              jep2.setEditable(false);
              try
              {
                ((HTMLDocument) jep2.getDocument()).setBase(new URL(
                  "http://localhost:" + port));
              }
              catch (Exception eexx)
              {}
              InputStream in = null;
              URLConnection c = null;
              // If the connection cannot be opened, the method restores the cursors and returns,
              // leaving the current page on screen.
              try
              {
                c = u.openConnection();
                c.setDoInput(true);
                in = c.getInputStream();
              }
              catch (Exception ex77)
              {
                f.setCursor(0);
                jep2.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
              }

              if ((c == null) || (in == null))
              {
                f.setCursor(0);
                jep2.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
              }

              StringBuffer data = new StringBuffer(8192);
              String s = "";
               try
               {
                 BufferedReader result = new BufferedReader(new InputStreamReader(in));
                 int ccc = 0;
                 // Reading stops after 100000 lines; any read error keeps the lines read so far.
                 while ((ccc < 100000) &&  (( (s = result.readLine()) != null) ))
                 {
                   ccc++;
                   data = data.append(s).append("\n");
                 }
              }
              catch(Exception ex789){}

              try
              {
                in.close();
              }
              catch(Exception ex722){}
              
            
              s = data.toString();

              // strip up to three <meta ...> tags before handing the page to the editor kit
              try
              {
                // Each of the three passes removes the first "<meta ...>" found, matched
                // case-insensitively, up to its first '>'. A tag at position 0 is not removed, and
                // neither is one with no closing '>'.
                for (int g = 0; g < 3; g++)
                {
                  int i = s.toLowerCase().indexOf("<meta ");

                  if (i > 0)
                  {
                    int j = s.indexOf(">", i);

                    if (j > i)
                    {
                      String s1 = s.substring(0, i);
                      String s2 = s.substring(j + 1, s.length());

                      s = s1 + s2;
                    }
                  }
                }
              }
              catch(Exception ex889)
              {
              }
              
              try
              {
                // Only the exact lowercase "<html>" switches the content type here; other pages
                // are set with whatever type jep2 already has, and the time timer can convert them
                // later.
                if (s.indexOf("<html>") >= 0)
                {
                  jep2.setContentType("text/html");
                }
                jep2.setText(s);
                jep2.scrollRectToVisible(
                    new Rectangle(0, 0, 1, 1));
                  jep2.setCaretPosition(0);
                }catch(Exception ex43){}

              // t2 fires once 700 ms later and scrolls to the top again, after the new document
              // has been laid out.
              t2.start();

              // If the address box still shows a Loading or Compiling placeholder, it is replaced
              // with the URL that was loaded.
              if (  ( (clipField.getEditor().getItem().toString().trim().startsWith("Loading")) || ( (clipField.getEditor().getItem().toString().trim().startsWith("Compiling")))    )   )
              {
                if ((u.toString().indexOf("temp_y.html") < 0))
                {
                  clipField.getEditor().setItem(pageToLoad.toString());
                }
              }
            }
            else
            {
              jep2.setContentType("text/html");
              int jo = us.indexOf(":");
              int ji = us.indexOf("/", jo);
              if (ji > 0)
              {
                us = us.substring(ji + 1, us.length());
              }
              us =
                "<html><head></head><body><img src='/" +
                us +
                "'></body></html>";

              jep2.setText(us);

              if (u.toString().indexOf("temp_y.html") < 0)
              {
                clipField.getEditor().setItem(pageToLoad.toString());
              }

            }

            String z = u.toString();
            if (!ssid)
            {
              int k = z.indexOf(">");
              if (k > 0)
                z = z.substring(0, k);
            }

            if (pendingPage.length() > 0)
            {
              pendingPage = "";
            }
          }
          catch (Exception ex99)
          {
            clipField.getEditor().setItem("");
          }

          try
          {
            // The server log is shown after each load when the server's sa flag is set.
            if (f.server.sa)
              f.server.showLog();
          }
          catch (Exception eee4)
          {}
        }
      }
      catch (Exception eee){}

      try
      {
        f.setCursor(0);
        jep2.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      catch (Exception ex3374)
      {}

      // The anonymous Runnable needs a final local copy of jep2; it validates and repaints on the
      // event thread after the current event has finished.
      final KTextPane jep2f = jep2;

      Runnable ne37 = new Runnable()
      {
        public void run()
        {
          try
          {
            jep2f.validate();
            jep2f.repaint();
          }
          catch (Exception ex8774)
          {}
        }
      }
      ;

      SwingUtilities.invokeLater(ne37);

      // valTim fires once 850 ms later to revalidate the pane and set f.server.ready.
      valTim.start();
    }
    catch(Exception ex826)
    {
    }
    
  }
  
  
  
  public void startAt(String s)
  {
    try
    {
      
      if ( (s == null) || (s.trim().length() == 0) )
      {
        s = "default.html";
      }
      try
      {
        URL page = new URL("http://localhost:" +
          port + "/" + s.trim());
        
        setPage2(page);
      }catch (Exception e){}
      
    }catch (Exception eee){}
  }
  

  /**
   * Handles link hover and click. ENTERED shows the link target in the address box, EXITED
   * restores the earlier text, and ACTIVATED loads the link.
   */
  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    try
    {
      fromLink = true;

      URL u = e.getURL();
      // When the link has no resolvable URL, the description text is parsed as an absolute URL; if
      // it is not one, the exception skips the rest of the handler.
      if (u == null)
      {
        u = new URL(e.getDescription().toString());
      }


      if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
      {
        String s = "";
        if (u != null)
        {
          s = u.toString().trim();

          // inlink makes sure orig is saved only on the first entry, so moving straight onto
          // another link does not overwrite the saved address with a link target.
          if ((s.length() > 0) && (!inlink))
          {
            inlink = true;
            orig = clipField.getEditor().getItem().toString();
            clipField.getEditor().setItem(s);
          }
        }
      }

      if ((e.getEventType() == HyperlinkEvent.EventType.EXITED) &&
          ( (orig.length() > 0) && (inlink)))
      {
        inlink = false;

        // A saved Loading placeholder is not restored; the box is cleared instead.
        if (orig.indexOf("Loading") < 0)
        {
          clipField.getEditor().setItem(orig);
        }
        else
        {
          clipField.getEditor().setItem("");
        }
      }


      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
      {
        orig = "";
        inlink = false;
        try
        {
          String s = u.toString();
          // With URL encoding turned off, text from the first '>' is removed before loading, so
          // "a.jsp>xyz" loads as "a.jsp".
          if (! enU)
          {
            int i = s.indexOf(">");
            if (i > 0)
            {
              s = s.substring(0, i);
              u = new URL(s);
            }
          }
          
          f.setCursor(3);
          setPage2(u);
          f.setCursor(0);
        }
        catch (Throwable ioe){}
        // Refreshes the cookie list, since loading the page may have changed the cookies.
        updateList();
        fromLink = false;
      }
    }catch (Exception eee){}

    // Runs on every path, including after exceptions, so the cursor and fromLink are always reset.
    f.setCursor(0);
    fromLink = false;
  }

  /**
   * Handles the three timers first, each returning early, then dispatches menu and button commands
   * by their text. Every non-timer event that does not return early ends with updateList.
   */
  public void actionPerformed(ActionEvent e)
  {
    try
    {
      if (inUpdate)
        return;
      try
      {
        fromLink = false;
        // Every second, if the pane is in plain-text mode but its text contains "<html>", the text
        // is loaded again as HTML with the base set before and after.
        if (e.getSource().equals(time))
        {
          String cty = jep2.getContentType();
          if (cty.indexOf("plain") >= 0)
          {
            String xxx = jep2.getText();
            if (xxx.indexOf("<html>") >= 0)
            {
              jep2.setContentType("text/html");

              try
              {
                ((HTMLDocument) jep2.getDocument()).setBase(new URL(
                "http://localhost:" + port));
              }
              catch (Exception eexx){}

              jep2.setText(xxx);

              try
              {
                ((HTMLDocument) jep2.getDocument()).setBase(new URL(
                    "http://localhost:" + port));
              }
              catch (Exception eexx)
              {
                return;
              }
            }
          }
          return;
        }



        // Every tick stops valTim, so one start gives one delayed revalidate and repaint. Setting
        // f.server.ready signals the server side that the view has settled.
        if (e.getSource().equals(valTim))
        {
          vtc++;
          if (vtc > 4)
          {
            vtc = 0;
            valTim.stop();
          }
          valTim.stop();
          jep2.revalidate();
          jep2.repaint();
          f.server.ready = true;
          return;
        }

        if (e.getSource().equals(t2))
        {
          t2.stop();
          jep2.scrollRectToVisible(new Rectangle(0,0,1,1));
          return;
        }



        String s = e.getActionCommand()

        ;
        // Matches use equals for exact labels and startsWith for labels that end in " ...". "Add
        // To Favorites" does not start with "Favorites", so the two branches never both run.
        if (s.equals("Clear All Sessions"))
        {
          f.server.sessionContext.removeAllSessions();
        }

        if (s.equals("Enable Cookies"))
        {
          enC = ! enC;

          if (enC)
          {
            enc.setIcon(bd);
          }
          else
          {
            enc.setIcon(bd2);
          }
        }

        if (s.equals("Enable URL Encoding"))
        {
          enU = ! enU;
          
          if (enU)
          {
            enu.setIcon(bd);
          }
          else
          {
            enu.setIcon(bd2);
          }
        }


        if (s.startsWith("Show Session ID"))
        {
          ssid = ! ssid;
          
          if (ssid)
          {
            ssi.setIcon(bd);
          }
          else
          {
            ssi.setIcon(bd2);
          }
          clipField.repaint();
        }

        if (s.startsWith("View HTML Source"))
        {
          // A new source window is made on each request, showing a snapshot of jep2's current
          // text.
          vso = new ViewSource();
        }


        if (s.startsWith("View Server Log"))
        {
          f.server.showLog();
        }



        if (s.startsWith("Add To Favorites"))
        {
          try
          {
            String z = clipField.getEditor().getItem().toString();
            if (z.indexOf("Loading") >= 0)
            {
              return;
            }
            
            
            z = z.replace('\\','/');
            int k = z.indexOf(":" + port);
            if (k < 0)
            {
              return;
            }
            
            k = z.indexOf("/",k);
            
            z = z.substring(k + 1, z.length());
            // Text from the last '>' on is dropped, so the favorite does not include it.
            k = z.lastIndexOf(">");
            if (k > 0)
            {
              z = z.substring(0, k);
            }
            
            // Duplicates are skipped; the file is rewritten only when a new entry is added.
            if (!fav.contains(z))
            {
              fav.addElement(z);
              try
              {
                writeFavs();
              }catch (Exception ex551){}
            }
          }catch (Exception ex66){}

          
          // The first time, the Favorites dialog is created, and its constructor shows it; after
          // that the list is only refreshed, and it repaints only if already visible.
          if (fd == null)
          {
            fd = new Favorites();
          }
          else
          {
            fd.update();
          }

          clipField.requestFocus();

        }

        if (s.startsWith("Favorites"))
        {
          if (fd == null)
          {
            fd = new Favorites();
          }
          else
          {
            fd.update();
            fd.show();
          }
          clipField.requestFocus();
        }

        if (s.equals("Clear Cookies"))
        {
          // Empties the shared Vector in place, so every holder of the getCookies result sees it
          // cleared. A ViewCookies made here is not shown, because its constructor does not call
          // setVisible.
          cookies.removeAllElements();
          if (vcd == null)
          {
            vcd = new ViewCookies();
          }
          else
          {
            vcd.update();
          }

          clipField.requestFocus();
        }


        if (s.startsWith("View Cookies"))
        {
          if (vcd == null)
          {
            vcd = new ViewCookies();
          }
          else
          {
            vcd.update();
          }
          vcd.show();
          clipField.requestFocus();
        }


        

        if (s.equals("Url Coding"))
        {
          clipField.requestFocus();
        }

        if (s.equals("Cookies"))
        {
          clipField.requestFocus();
        }

        // Back rotates the history instead of popping it. For example, [c, b, a] becomes [b, a, c]
        // and b is loaded, so pressing Back repeatedly cycles through every entry.
        if (s.equals("Back"))
        {
          // Keeps the model replacement and selection below from firing a second load through the
          // "cf" branch.
          inUpdate = true;
          if (pages.size() > 0)
          {
            // rotate the history: the current page goes to the end
            String z = (String) pages.
            elementAt(0)
            ;
            pages.removeElementAt(0)
            ;
            
            pages.addElement(z)
            ;


            z = (String) pages.
            elementAt(0);

            clipField.setModel(new DefaultComboBoxModel(
                pages));

            clipField.setSelectedIndex(0);
            
            if (z != null)
            {
              if (z.length() > 0)
              {
                z = z.replace('\\','/');
                int i = z.indexOf(port);
                if (i > 0)
                {
                  i = z.indexOf("/", i);
                  if (i > 0)
                  {
                    z = z.substring(i + 1, z.length());
                  }
                }
                else
                {
                  String z3 = z;
                  int ji = z3.indexOf(">");
                  if (ji > 0)
                  {
                    z3 = z3.substring(0, ji);
                  }

                  ji = z3.indexOf("?");
                  if (ji > 0)
                  {
                    z3 = z3.substring(0, ji);
                  }


                  ji = z3.lastIndexOf(":");
                  if (ji > 0)
                  {
                    ji = z.indexOf("/",ji + 1);
                    if (ji > 0)
                    {
                      z = z.substring(ji + 1, z.length());
                    }
                  }
                }
                
                z = "http://localhost:" + port + "/" + z
                    
                ;
                setPage2(new URL(z));
              }
            }
          }
          inUpdate = false;
        }

        // The text in the editor always replaces the entry picked by the selected index, so what
        // the user typed decides the page. A bare path such as "docs/a.jsp" has no port or ':' and
        // is kept as it is.
        if (s.equals("cf") || s.equals("Go"))
        {
          int i = clipField.getSelectedIndex()
          ;
          
          String z = ""
          ;
          
          if (i >= 0)
          {
            z = (String) pages.
                elementAt(i);
          }
          
          Object o = clipField.getEditor().getItem();
          
          if (o == null)
            return;
          
          z = o.toString();

          if (z.indexOf("Loading") >= 0)
          {
            return;
          }

          if (z != null)
          {
            if (z.length() > 0)
            {
              z = z.replace('\\','/');
              i = z.indexOf(port);
              if (i > 0)
              {
                i = z.indexOf("/", i);
                if (i > 0)
                {
                  z = z.substring(i + 1, z.length());
                }
              }
              else
              {
                String z3 = z;
                int ji = z3.indexOf(">");
                if (ji > 0)
                {
                  z3 = z3.substring(0, ji);
                }

                ji = z3.indexOf("?");
                if (ji > 0)
                {
                  z3 = z3.substring(0, ji);
                }


                ji = z3.lastIndexOf(":");
                if (ji > 0)
                {
                  ji = z.indexOf("/",ji + 1);
                  if (ji > 0)
                  {
                    z = z.substring(ji + 1, z.length());
                  }
                }
              }
              
              z = "http://localhost:" + port + "/" + z
                  
              ;
              setPage2(new URL(z));
            }
          }
        }
        
      }
      catch (Exception ee)
      {
      }

      
      updateList();
    }catch(Exception eee){}

  }

  /**
   * Loads temp_y.html from the local server; setPage3 keeps that page out of the history and does
   * not copy its URL into the address box.
   */
  public void dotempy()
  {
    try
    {
      String z = "http://localhost:" + port + "/temp_y.html";;
      setPage2(new URL(z));
    }
    catch (Throwable ex){}
  }

  /**
   * Rebuilds the cookie list model from the current cookies, but only after ViewCookies has
   * created clist.
   */
  private void updateList()
  {
    try
    {
      if (cookies != null)
      {
        if (clist != null)
        {
          DefaultListModel m = new DefaultListModel();
          for (int i = 0; i < cookies.size(); i++)
          {
            m.addElement(cookies.elementAt(i));
          }
          clist.setModel(m);
        }
      }
    }catch (Exception ex){}
  }


  /**
   * Looks for the icon on the class path first, then falls back to a file name relative to the
   * working directory.
   */
  private ImageIcon loadIcon(String s)
  {
    ImageIcon i = null;

    try
    {
      URL r = getClass().getResource(s);
      i = (r != null) ? new ImageIcon(r) : null;

      if (i == null)
      {
        i = new ImageIcon(s);
      }
    }
    catch (Exception ex){}

    return i;
  }



  class MyCellRenderer extends JLabel implements
      ListCellRenderer
  {
    Font f = Ide.f13;
    public MyCellRenderer()
    {
      try
      {
        setOpaque(true);
        setFont(f)
        ;
      }catch (Exception ex){}
    }

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus)
    {
      String z = ""
      ;

      try
      {
        if (value != null)
        {
          z = value.toString();
        }
      
        if (z != null)
        {
          if (z.length() > 0)
          {
            z = z.replace('\\','/');
            int i = z.indexOf(port);
            if (i > 0)
            {
              i = z.indexOf("/", i);
              if (i > 0)
              {
                z = z.substring(i + 1, z.length());
              }
            }
            else
            {
              String z3 = z;
              int ji = z3.indexOf(">");
              if (ji > 0)
              {
                z3 = z3.substring(0, ji);
              }

              ji = z3.indexOf("?");
              if (ji > 0)
              {
                z3 = z3.substring(0, ji);
              }


              ji = z3.lastIndexOf(":");
              if (ji > 0)
              {
                ji = z.indexOf("/",ji + 1);
                if (ji > 0)
                {
                  z = z.substring(ji + 1, z.length());
                }
              }
            }
          }
        }
        setText(" " + z + " ");

        setBackground(isSelected ? Color.blue.
                      darker() : Color.white)
        ;
        setForeground(isSelected ? Color.white : Color.black)
        ;
      }catch (Exception ex){}

      return this;
    }

  }

  /**
   * Draws each cookie as " name = value ", reading the shared cookies Vector by row index rather
   * than using the value passed in. A row with no matching cookie shows an empty label, and a null
   * value shows "null".
   */
  class MyCookieRenderer extends JLabel implements
      ListCellRenderer
  {
    public MyCookieRenderer()
    {
      try
      {
        setOpaque(true);
      }catch (Exception ex){}
    }

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus)
    {
      String z = ""
      ;
      
      try
      {
        String z1 = ( (Cookie) cookies.elementAt(index)).getName()
        ;
        String z2 = ( (Cookie) cookies.elementAt(index)).getValue()
        ;
        z = " " + z1 + " = " + z2 + " ";
      }catch (Exception ex){}
      
      try
      {
        if (value == null)
          z = "null";
        setText(z);
        setBackground(isSelected ? Color.blue.
                      darker() : Color.white)
        ;
        setForeground(isSelected ? Color.white : Color.black)
        ;
      }catch (Exception ex){}
      

      return this;
    }

  }
  
  
    
  /**
   * Returns the address box text, or "" when it holds a Loading placeholder, for example while a
   * load is in progress.
   */
  public String getAddress()
  {
    String z = "";
    
    try
    {
      Object o = clipField.getEditor().getItem();

      if (o != null)
        z = o.toString();

      if (z.indexOf("Loading") >= 0)
        z = "";
    }catch (Exception ex){}
    
    return z;
  }
  
  

  
  /**
   * Catches and drops parse exceptions thrown by HTMLEditorKit.read, so a malformed page does not
   * throw out of setText.
   */
  public class MyHtmlEditorKit extends HTMLEditorKit
  {
    public void read(Reader r,Document d,int i)
    {
      try
      {
        super.read(r,d,i);
      }catch (Exception ex){}
    }
  }
  
  
  
  
  
  
  /**
   * Reads web.fav from hP/web through f.quickRead and rebuilds fav from its elements, sorted. A
   * null or empty result leaves the current list in place.
   */
  public void readFavs()
  {
    try
    {

      Vector v = f.quickRead(hP + "/web", "web.fav");
      if (v != null)
      {
        if (v.size() > 0)
        {
          fav = new SortVector(new StringCompare(1));
          for (int i = 0; i < v.size(); i++)
          {
            fav.addElement(v.elementAt(i));
          }
          fav.sort();
        }
      }
    }catch (Exception ex88){}
  }

  
  
  
  /**
   * Joins the toString of each non-null element with a trailing newline: [a, null, b] gives
   * "a\nb\n", and a null or empty Vector gives "".
   */
  public String vectorToString(Vector v)
  {
    String s = "";
    try
    {
      if (v != null)
      {
        for (int i = 0; i < v.size(); i++)
        {
          Object o = v.elementAt(i);
          if (o != null)
          {
            s += o.toString() + "\n";
          }
        }
      }
    }catch (Exception ex){}
    return s;
  }

  
  
  /**
   * Rewrites the whole favorites file from fav each time.
   */
  public void writeFavs()
  {
    try
    {
      
      String s = vectorToString(fav);
      f.quickWrite(hP + "/web", "web.fav", s);
    }catch (Exception ex60){}
  }
  
  /**
   * Lists the shared cookies with MyCookieRenderer; Clear Cookies and View Cookies refresh it
   * through update.
   */
  class ViewCookies extends JDialog
  {


    public ViewCookies()
    {
      super(f," Cookies");
      try
      {
        JPanel p = (JPanel)getContentPane();
        
        clist = new JList(cookies);
        clist.setSelectionMode(ListSelectionModel.
                               SINGLE_SELECTION);
        clist.setCellRenderer(new MyCookieRenderer());
        p.add(new JScrollPane(clist));

        pack();
        setLocation(100,100);
      }catch (Exception ex){}
    }
    
    /**
     * Packs again each time the dialog is shown, so its size fits the current number of cookies.
     */
    public void setVisible(boolean b)
    {
      try
      {
        if (b)
        {
          pack();
        }
        super.setVisible(b);
      }catch (Exception ex){}
    }

    
    public void update()
    {
      try
      {
        clist.setListData(cookies)
        ;
        if (isVisible())
        {
          repaint();
        }
      }catch (Exception ex){}
    }
    
    
 
 
  }
  
  /**
   * Shows the raw text of the current page at the moment it was opened; later page loads do not
   * change it.
   */
  class ViewSource extends JDialog
  {

    public ViewSource()
    {
      super(f," HTML source");
      try
      {
        JPanel p = (JPanel)getContentPane();

        JTextArea t = new JTextArea(jep2.getText());
        t.setEditable(false);
        t.setCaretPosition(0);
        t.setLineWrap(true);
        t.setWrapStyleWord(true);
        t.setForeground(Color.blue);
        t.setBackground(Color.white);
        p.add(new JScrollPane(t));

        setSize(600,450);
        setLocation(100,100);
        setVisible(true);
      }catch (Exception ex){}

    }

  }

  
  /**
   * Lists the favorite paths sorted. Selecting one loads it from the local server, then hides and
   * disposes the dialog; the fd field keeps the reference so the dialog can be shown again later.
   */
  class Favorites extends JDialog implements ListSelectionListener
  {


    
    public Favorites()
    {
      super(f," Favorites");
      try
      {
        JPanel p = (JPanel)getContentPane();
        fav.sort();
        list = new JList(fav);
        list.setSelectionMode(ListSelectionModel.
                              SINGLE_SELECTION);
        list.addListSelectionListener(this);
        list.setCellRenderer(new MyCellRenderer());
        p.add(new JScrollPane(list));

        pack();
        setLocation(100, 100);
        super.setVisible(true);
      }catch (Exception ex){}
      
    }
    
    
    public void setVisible(boolean b)
    {
      try
      {
        if (b)
        {
          pack();
        }
        super.setVisible(b);
      }catch (Exception ex){}
    }

    
    /**
     * Sorts again and replaces the list data, so entries added since the last view appear in
     * order.
     */
    public void update()
    {
      try
      {
        fav.sort();
        list.setListData(fav)
        ;
        if (isVisible())
        {
          repaint();
        }
      }catch (Exception ex){}
    }
    
    
    public void valueChanged(ListSelectionEvent e)
    {

      e.getFirstIndex();
      try
      {
        String z = list.getSelectedValue().toString();
        z = z.replace('\\','/');
        int i5 = z.indexOf(port);
        if (i5 > 0)
        {
          i5 = z.indexOf("/", i5);
          if (i5 > 0)
          {
            z = z.substring(i5 + 1, z.length());
          }
        }
        else
        {
          String z3 = z;
          int ji = z3.indexOf(">");
          if (ji > 0)
          {
            z3 = z3.substring(0, ji);
          }

          ji = z3.indexOf("?");
          if (ji > 0)
          {
            z3 = z3.substring(0, ji);
          }


          ji = z3.lastIndexOf(":");
          if (ji > 0)
          {
            ji = z.indexOf("/",ji + 1);
            if (ji > 0)
            {
              z = z.substring(ji + 1, z.length());
            }
          }
        }
        
        URL page = new URL("http://localhost:" +
                                         port + "/" + z);
        setPage2(page);

      }catch (Exception ex){}
      
      try
      {
        // The dialog is closed even when loading failed, for example when nothing is selected.
        setVisible(false);
        dispose();
      }catch (Exception ex2){}
      
    }
 
 
  }
  
}
