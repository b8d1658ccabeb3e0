/*
 * Static Swing helpers for one desktop application: modal message, prompt and list-editing
 * dialogs, reflective bean getters and setters, string rewriting, and small file read, write, copy
 * and move routines. The dialogs share static state: `ide` must be set (by setIde, infoMsg,
 * warningMsg or userIP) before g() or msg3 run, and userIP and edit leave their result in static
 * fields that their local listeners fill while the modal dialog blocks. The HTML branches of msg
 * and msg3 save their markup through writeFile to infomsg.html and load it back into a text pane.
 * replaceWith is used throughout and reuses three static buffers, so concurrent calls from several
 * threads would overwrite one another.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class TJIUtils implements HyperlinkListener
{
  /**
   * Background colour for every panel these dialogs build, read once from Ide when the class
   * loads.
   */
  static Color light = Ide.abc;

  /**
   * Shared owner window: g() locates image resources through its class, and msg3 and userIP read
   * jver, homePath and light2 from it, so it must be non-null before those run.
   */
  static Ide ide;

  /**
   * Per-dialog state for userIP; being static, only one prompt can be open at a time, and the
   * listeners defined inside userIP read these rather than locals.
   */
  static JTextField inputField;
  static String returnValue;
  static JButton okButton, confirmButton;
  static Font font = Ide.f13;
  /**
   * Set only by edit's OkCancelListener when the "Ok" button fires; edit resets it to false before
   * each dialog so a previous run cannot leak through.
   */
  static boolean confirmed = false;
  static JComboBox combo;

  static String pendingText = "";

  /**
   * Scratch buffers used only by replaceWith; the result leaves as a new String via toString, but
   * the buffers themselves are shared by every call.
   */
  static StringBuilder replaceBuffer = new StringBuilder(8192);
  static StringBuilder prefixBuffer  = new StringBuilder(8192);
  static StringBuilder suffixBuffer  = new StringBuilder(8192);
  /**
   * Smaller font used for the secondary buttons (Remove Entry, browse buttons) in edit.
   */
  static Font font8 = new Font("Dialog",Font.PLAIN,12);
  
  public TJIUtils()
  {
  }

  /**
   * Reacts only to ACTIVATED (clicked) links; hover events are ignored.
   */
  public void hyperlinkUpdate(HyperlinkEvent he)
  {
    if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
    {
      String junk = "";
      // getURL can be null for relative or unusual hrefs; the resulting exception is swallowed and
      // the raw description is used instead.
      try
      {
        URL url = he.getURL();
        junk = url.toString();
      }
      catch(Exception e)
      {
      }

      if (junk.length()==0)
        junk = he.getDescription().toString();

      // Only web links are handed to the system browser; other schemes are dropped.
      if (junk.indexOf("http://")>=0 || junk.indexOf("https://")>=0)
        doExternalLink(junk);
    }
  }

  /**
   * Opens the link in the platform browser when java.awt.Desktop supports BROWSE; a malformed URI
   * or a failed launch is silently ignored.
   */
  void doExternalLink(String link)
  {
    try
    {
      if (Desktop.isDesktopSupported())
      {
        Desktop desktop = Desktop.getDesktop();
        if (desktop.isSupported(Desktop.Action.BROWSE))
        {
          desktop.browse(new URI(link));
        }
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Stores the window that g() and msg3 depend on; call it before using those without a prior
   * infoMsg, warningMsg or userIP.
   */
  public static void setIde(Ide ideWin)
  {
    ide = ideWin;
  }

  /**
   * Builds the bean getter name by upper-casing the first letter, e.g. "name" becomes getName, and
   * returns the result's toString. getDeclaredMethod sees only methods declared on the object's
   * own class, not inherited ones; a missing or inaccessible method, a null result or an empty
   * name all yield "N/A".
   */
  public static String invokeGetter(String varName, Object o)
  {
    try
    {
      Class    cls = o.getClass();

      String firstChar = varName.substring(0,1).toUpperCase();
      String rest      = varName.substring(1,varName.length());

      Method getter = cls.getDeclaredMethod("get"+firstChar+rest);
      return getter.invoke(o).toString();
    }
    catch (Exception e)
    {
      return "N/A";
    }
  }


  /**
   * Calls set<Name>(String) on the object; a setter that takes any parameter type other than
   * String is not found, and every failure is silently ignored.
   */
  public static void invokeSetter(String fieldName, Object o, String value)
  {
    try
    {
      Class    cls = o.getClass();

      String firstChar = fieldName.substring(0,1).toUpperCase();
      String rest      = fieldName.substring(1,fieldName.length());

      String spec = "set"+firstChar+rest;

      Class[] paramTypes = new Class[1];
      paramTypes[0] =  Class.forName("java.lang.String");
      Method setter = cls.getDeclaredMethod(spec, paramTypes);

      Object[] args = new Object[1];
      args[0] = value;
      setter.invoke(o,args);
    }
    catch (Exception e)
    {
    }
  }


 /**
  * Cuts each span from an occurrence of scriptTagName through the end of the next debugTag after
  * it, both tags included, always searching again from the start of the text. Example:
  * "a<s>x</s>b" with "<s>" and "</s>" gives "ab". If an opening tag has no closing tag the text
  * stays unchanged and the loop ends when the counter reaches 1000.
  */
 public static String removeST(String text,String scriptTagName, String debugTag)
 {
   int cnt = 0;
   int start1 = 0;

   while (start1>=0 && cnt<1000)
   {
     cnt++;
     start1 = text.indexOf(scriptTagName);
     if (start1>=0)
     {
       int start2 = text.indexOf(debugTag, start1+scriptTagName.length());
       if (start2>=0)
       {
         String p1 = text.substring(0,start1);
         String p2 = text.substring(start2+debugTag.length(), text.length());
         text = p1+p2;

       }
     }
   }
   return text;
 }

  /**
   * Reads up to three key/value pairs from an attribute-like string, splitting on spaces, quotes,
   * '=', tabs and line breaks. Example: name="a" type='b' gives tokens name, a, type, b and the
   * table {name=a, type=b}. Tokens past the sixth and an odd trailing token are ignored, a later
   * duplicate key overwrites an earlier one, and values containing spaces are split apart.
   */
  public static Hashtable getVars(String text)
  {
    Hashtable varList = null;

    try
    {
      // The table is created before tokenizing, so if tokenizing throws, the caller still gets an
      // empty table rather than null.
      varList = new Hashtable();
      Vector v = new Vector();

      StringTokenizer st = new StringTokenizer(text," \"'=\t\n\r",false);
      while (st.hasMoreTokens())
      {
        String token = st.nextToken();
        v.addElement(token);
      }

      if (v.size()>=2)
        varList.put(v.elementAt(0), v.elementAt(1));

      if (v.size()>=4)
        varList.put(v.elementAt(2), v.elementAt(3));

      if (v.size()>=6)
        varList.put(v.elementAt(4), v.elementAt(5));

      return varList;
    }
    catch (Exception e)
    {
    }
    return varList;
  }

  /**
   * Replaces every occurrence of p with r from left to right, rebuilding the buffer from prefix, r
   * and suffix at each match. Example: replaceWith("a(b(", "(", " (") matches at 1, resumes at 3,
   * matches at 4 and returns "a (b (". At most 10000 replacements are made.
   */
  public static String replaceWith(String text, String p, String r)
  {
    try
    {
    int start = 0;
    int count = 0;

    replaceBuffer.setLength(0);
    replaceBuffer.append(text);

    while (start>=0 && count<10000)
    {
      count++;
      start = replaceBuffer.indexOf(p,start);
      if (start>=0)
      {
        prefixBuffer.setLength(0);
        if (start>0)
        {
          char[] p1Chars = new char[start];
          replaceBuffer.getChars(0,start,p1Chars,0);
          prefixBuffer.append(p1Chars);
        }

        suffixBuffer.setLength(0);
        int end = start+p.length();
        int mxx = replaceBuffer.length();
        if (mxx>end)
        {
          char[] p2Chars = new char[mxx-end];
          replaceBuffer.getChars(end,mxx,p2Chars,0);
          suffixBuffer.append(p2Chars);
        }

        replaceBuffer.setLength(0);
        replaceBuffer.append(prefixBuffer);
        replaceBuffer.append(r);
        replaceBuffer.append(suffixBuffer);
        // Resuming after the inserted r means a replacement that itself contains p, as in "(" to "
        // (", is not matched again.
        start += r.length();
      }
    }
    }
    catch (Exception e)
    {
    }
    return replaceBuffer.toString();
  }

  /**
   * Resolves the name as a classpath resource relative to the Ide class first, then as a file
   * path. A null `ide` throws before the fallback is reached, so the method returns null;
   * otherwise an ImageIcon is returned even when no image was found.
   */
  public static ImageIcon g(String imageURL)
  {
    ImageIcon imageIcon = null;
    try
    {
      URL res = ide.getClass().getResource(imageURL);
      if (res!=null)
        imageIcon = new ImageIcon(res);
      if (imageIcon==null)
        imageIcon = new ImageIcon(imageURL);
    }
    catch (Exception e)
    {
    }
    return imageIcon;
  }

  /**
   * Replaces the look-and-feel's global button key map so a focused button is pressed by ENTER as
   * well as SPACE; it affects every button whose UI is installed afterwards, which is why each
   * dialog calls it before building its buttons.
   */
  public static void enterButton()
  {
    try
    {
      UIDefaults uiDefaults = UIManager.getDefaults();

      UIDefaults.LazyInputMap inputMap2 = new UIDefaults.LazyInputMap(new Object[] {
      "ENTER", "pressed",
      "released ENTER", "released",
      "SPACE", "pressed",
      "released SPACE", "released"
      });
      uiDefaults.put("Button.focusInputMap", inputMap2);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Shows a modal list editor as an editable combo box over dataItems. On Ok it returns a new
   * Vector without blank entries, with the typed text appended if it is not already present;
   * Cancel, Escape or any failure return dataItems itself. A non-blank btn1Text or btn2Text adds
   * directory or jar/zip pickers that fill the editor.
   */
  public static Vector edit(Ide ide2, String title, String prompt, String infoText, Vector dataItems, String btn1Text, String btn2Text)
  {
    try
    {
    String choice = "";
    JButton browseButton  = null;
    JButton browseButton2 = null;

    enterButton();

    confirmed = false;
    // edit box/list
    Vector finalList = new Vector(dataItems);
    // The blank first entry makes the editor start empty; the blank entries are stripped again
    // after confirmation.
    finalList.insertElementAt("", 0);

    JComboBox currentInputList = new JComboBox(finalList);
    currentInputList
      .setFont(font);
    currentInputList
      .getEditor().getEditorComponent().setForeground(Color.blue.darker());
    currentInputList
      .getEditor().getEditorComponent().setFont(font);
    currentInputList
      .setEditable(true);
    currentInputList
      .setMaximumRowCount(10);
    currentInputList
      .setPreferredSize(new Dimension(220,24));

    if (!title.startsWith(" "))
          title = " "+title;

    JDialog dialog = new JDialog(ide2,title, true);
    dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

    // Escape hides the dialog with confirmed still false (a cancel); Enter goes through
    // confirmButton so it takes the same "Ok" path. confirmButton is static and is assigned before
    // the dialog becomes visible.
    class DialogKeyListener extends KeyAdapter
    {
    JDialog d;

    public DialogKeyListener(JDialog d)
    {
      this.d = d;
    }

    public void keyPressed(KeyEvent ke)
    {
      try{

      if (ke.getKeyCode()==KeyEvent.VK_ESCAPE)
        d.hide();

      if (ke.getKeyCode()==KeyEvent.VK_ENTER)
      {
        confirmButton.doClick();
      }


      }catch(Exception e){}
    }
    }
    currentInputList.getEditor().getEditorComponent()
                    .addKeyListener(new DialogKeyListener(dialog));


    JButton removeIt = new JButton("Remove Entry");
    removeIt.setBackground(ide2.light2);

    // Removes whichever item is currently selected in the combo box; a failure, such as nothing
    // being selected, is ignored.
    class RemoveEntryListener implements ActionListener
    {
    JComboBox cb;

    public RemoveEntryListener(JComboBox cb)
    {
      this.cb = cb;
    }

    public void actionPerformed (ActionEvent evt)
    {
      try
      {
      cb.removeItem(cb.getSelectedItem());
      }
      catch(Exception e)
      {
      }
    }
    }
    removeIt.addActionListener(new RemoveEntryListener(currentInputList));
    removeIt.setFont(font8);

    JPanel buttonsPanel = new JPanel();
    buttonsPanel.setBackground(light);
    buttonsPanel.add(removeIt);

    JPanel content = (JPanel)dialog.getContentPane();
    BoxLayout jnrUtilsLayout = new BoxLayout(content, BoxLayout.Y_AXIS);
    content.setLayout(jnrUtilsLayout);

    content.setBackground(light);

    CompoundBorder border1 = new CompoundBorder(
                            new EmptyBorder(5,5,5,5),
                            new EtchedBorder());
    CompoundBorder border2 = new CompoundBorder(border1,
                            new EmptyBorder(5,5,5,5));
    content.setBorder(border2);

    JPanel titlePanel = new JPanel();
    titlePanel.setBackground(light);

    JLabel tlbl = new JLabel(prompt);
    tlbl
     .setForeground(Color.black);
    tlbl
      .setFont(font);

    titlePanel.add(tlbl);
    content.add(titlePanel);

    if (infoText.length()>0)
    {
      // info panel
      JPanel ipanel = new JPanel();
      ipanel.setBackground(light);

      JLabel info = new JLabel(infoText);
      info.setForeground(Color.blue.darker());
      ipanel.add(info);

      content.add(ipanel);
    }

    // edit panel
    JPanel editPanel = new JPanel();
    editPanel.setBackground(light);
    editPanel.add(currentInputList);
    content.add(editPanel);
    content.add(buttonsPanel);

    JPanel pickDirPanel = null;
    if (btn1Text.length()>0)
    {
      pickDirPanel = new JPanel();
      pickDirPanel.setBackground(light);

      browseButton = new JButton(btn1Text);
      browseButton.setBackground(ide2.light2);

      // Waits while ide.browserNR is true, polling every 250 ms for at most 120 polls (30 s),
      // gives up if ide.browser is null, and otherwise puts the first path returned by getDir into
      // the combo editor.
      class DirPickListener implements ActionListener
      {
      Ide ide;
      JComboBox  ta;

      public DirPickListener(Ide ide, JComboBox ta)
      {
      this.ide = ide;
      this.ta = ta;
      }

      public void actionPerformed (ActionEvent e)
      {
      try
      {
        ide.setCursor2(Frame.WAIT_CURSOR);
        int cnt = 0;
        while (ide.browserNR && cnt<120)
        {
        try{Thread.sleep(250L);}catch(Exception ex){}
        cnt++;
        }

        if (ide.browser==null)
        {
          ide.setCursor2(Frame.DEFAULT_CURSOR);
          return;
        }

        Vector result = ide.browser.getDir("Select Directory ...", "");
        String junk = result.elementAt(0).toString();
        ta.getEditor().setItem(junk);
      }
      catch (Exception ex)
      {
      }
      }
      }
      browseButton.addActionListener(new DirPickListener(ide2, currentInputList));

      browseButton.setFont(font8);
      pickDirPanel.add(browseButton);
    }

    if (btn2Text.length()>0)
    {
      browseButton2 = new JButton(btn2Text);
      browseButton2.setBackground(ide2.light2);

      class JarPickListener implements ActionListener
      {
      Ide ide;
      JComboBox  ta;

      public JarPickListener(Ide ide, JComboBox ta)
      {
      this.ide = ide;
      this.ta = ta;
      }

      public void actionPerformed (ActionEvent e)
      {
      try
      {
        ide.setCursor2(Frame.WAIT_CURSOR);
        int cnt = 0;
        while (ide.browserNR && cnt<120)
        {
        try{Thread.sleep(250L);}catch(Exception ex){}
        cnt++;
        }

        if (ide.browser==null)
        {
          ide.setCursor2(Frame.DEFAULT_CURSOR);
          return;
        }

        // The jar and zip flags on the browser are raised only for this one getDir call and
        // cleared right after.
        ide.browser.jar = true;
        ide.browser.zip = true;
        Vector result = ide.browser.getDir("Select Jar/Zip File ...", true,false,false,false,false,false, "");
        ide.browser.jar = false;
        ide.browser.zip = false;

        String junk = result.elementAt(0).toString();
        ta.getEditor().setItem(junk);
      }
      catch (Exception ex)
      {
      }
      }
      }
      browseButton2.addActionListener(new JarPickListener(ide2, currentInputList));

      browseButton2.setFont(font8);

      pickDirPanel.add(new JLabel("  "));
      pickDirPanel.add(browseButton2);
    }

    // Both picker buttons take the larger preferred size, so they line up at equal width.
    if (browseButton!=null && browseButton2!=null)
    {
      if (browseButton.getPreferredSize().width<browseButton2.getPreferredSize().width)
          browseButton.setPreferredSize(browseButton2.getPreferredSize());
      else
          browseButton2.setPreferredSize(browseButton.getPreferredSize());
    }

    if (pickDirPanel!=null)
      content.add(pickDirPanel);

    // Stored in the static field so DialogKeyListener can click it on Enter.
    confirmButton = new JButton("Ok");
    confirmButton.setBackground(ide2.light2);

    // Shared by Ok and Cancel; the action command is the button text, so only "Ok" sets confirmed,
    // and both buttons hide the dialog.
    class OkCancelListener implements ActionListener
    {
    JDialog d;

    public OkCancelListener(JDialog d)
    {
      this.d = d;
    }

    public void actionPerformed (ActionEvent evt)
    {
      try
      {
      String ac = evt.getActionCommand();
      if (ac.equals("Ok"))
        confirmed = true;

      d.hide();
      }
      catch(Exception e)
      {
      }
    }
    }

    confirmButton.addActionListener(new OkCancelListener(dialog));

    JButton cancelButton = new JButton("Cancel");
    cancelButton.setBackground(ide2.light2);

    cancelButton.addActionListener(new OkCancelListener(dialog));

    confirmButton.setPreferredSize(cancelButton.getPreferredSize());

    JPanel buttons = new JPanel();
    buttons.setBackground(light);

    buttons.add(confirmButton);
    buttons.add(new JLabel("   "));
    buttons.add(cancelButton);

    content.add(buttons);

    dialog.pack();

    int dw = dialog.getSize().width;
    int dh = dialog.getSize().height;

    // Centres on a screen treated as at least 800x600 and raises the dialog by h/25. Example:
    // 1920x1080 screen and a 300x200 dialog give x = 960-150 = 810 and y = 540-100-43 = 397.
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    int w = d.width;
    int h = d.height;

    if (w<800) w = 800;
    if (h<600) h = 600;

    dialog.setLocation(w/2-dw/2, h/2-dh/2-h/25);
    // The dialog is modal, so this call blocks until a listener hides it; everything after reads
    // the outcome.
    dialog.setVisible(true);

    if (confirmed)
    {
      String input = "";
      // Reads the editor's text rather than the selected item, so newly typed text is what gets
      // added.
      Object selObj = currentInputList.getEditor().getItem();
      input = selObj.toString().trim().trim();

      try
      {
      // When the first button is a "Browse..." picker, a non-empty path that does not exist is
      // reported through ide2.warningMessage and the original list is returned unchanged.
      if (btn1Text!=null && btn1Text.trim().startsWith("Browse"))
      {
        if (input.length()>0)
        {
          File f = new File(input);
          if (!f.exists())
          {
            ide2.warningMessage("File/Directory not found :\n$"+input);
            return dataItems;
          }
        }
      }
      }catch(Exception e){}

      try
      {
       //removes empty items
      for (int i=0; i<finalList.size(); i++)
      {
        try
        {
          String line = finalList.elementAt(i).toString().trim();
          if (line.length()==0)
            finalList.removeElementAt(i--);
        }
        catch(Exception e){}
      }
      }
      catch(Exception e){}

      if (input.length()>0)
      {
        // Backslashes are turned into slashes in the input and compared against slash-normalized
        // entries. Example: an existing "C:\x" matches the input "C:/x", so nothing is added.
        // Stored entries keep their own separators.
        input = input.replace('\\','/');
        boolean found = false;
        for (int j=0; j<finalList.size(); j++)
          if (finalList.elementAt(j).toString().replace('\\','/').equals(input))
            found = true;
        if (!found)
          finalList.addElement(input);
      }

      return finalList;
    }

    return dataItems;
    }
    catch (Exception ee)
    {
    return dataItems;
    }
  }

  /**
   * Also stores _ide in the static field, which g() needs in order to load the icon.
   */
  static public void infoMsg(Ide _ide, String msg)
  {
    try
    {
      ide = _ide;
      ImageIcon infoIcon = g("info_icon2.gif");

      msg(infoIcon, msg, ide);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Unlike infoMsg this does not set `ide`; msg3 reads it, so an earlier call must already have
   * set it.
   */
  static public void infoMsg3(JFrame frm, String msg)
  {
    try
    {
      ImageIcon infoIcon = g("info_icon2.gif");

      msg3(infoIcon, msg, frm);
    }
    catch (Exception e)
    {
    }
  }

  static public void warningMsg(Ide ide2, String msg)
  {
    try
    {
      ide = ide2;
      // Each line break becomes a line break, a space and another line break, which shows as blank
      // lines between label lines; msg's HTML branch folds these back into single breaks.
      msg = replaceWith(msg,"\n","\n \n");
      ImageIcon warningIcon = g("warning-icon.gif");

      msg(warningIcon, msg, ide);
    }
    catch (Exception e)
    {
    }
  }

  String linkLinks(String junk)
  {
    try{

    int start = 0;
    while (start>=0)
    {
      start = junk.indexOf("http://", start);
      if (start>=0)
      {
        int end = junk.indexOf(".html",start);
        if (end>0)
        {
          String p1 = junk.substring(0,start);
          String link = junk.substring(start, end+5);
          String p2 = junk.substring(end+5, junk.length());
          junk = p1 + "<a href='" + link + "'>" + link + "</a>" + p2;
          start = junk.length() - p2.length();
        }
        else
          start = -1;
      }
    }

    }catch(Exception e){}
    return junk;
  }

  /**
   * Builds a modal message dialog owned by ide2, with the icon at the top left, the text either as
   * plain labels or as an HTML pane, and a single Ok button. It returns only after the dialog is
   * dismissed.
   */
  static private void msg(Icon msgIcon, String msg, final Ide ide2)
  {
  try
  {
  // Puts a space before each "(" and then collapses double spaces in one pass, e.g. "foo(bar)"
  // becomes "foo (bar)".
  msg = replaceWith(replaceWith(msg,"(", " ("),"  ", " ");
  String errFilePath = null;
  final JButton ok = new JButton(" Ok ");
  class ToolTipFocusListener implements ActionListener
  {
    public void actionPerformed (ActionEvent timerAction)
    {
      try
      {
        ok.requestFocus();
      }
      catch(Exception e)
      {
      }
    }
  }
  // While the dialog is open this timer requests focus for Ok every 1500 ms, so Enter keeps
  // reaching it; it is stopped once setVisible returns.
  Timer tooltipTimer = new Timer(1500,new ToolTipFocusListener());

  enterButton();

  JDialog dialog = new JDialog(ide2," "+Ide.TIT,true);

  dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  // Attached to the dialog itself: Enter clicks Ok and Escape hides the dialog; both simply close
  // it.
  class DialogKeyListener extends KeyAdapter
  {
    JDialog d;

    public DialogKeyListener(JDialog d)
    {
        this.d = d;
    }

    public void keyReleased(KeyEvent ke)
    {
    if (ke.getKeyChar()==KeyEvent.VK_ESCAPE)
        d.hide();
    }

    public void keyTyped(KeyEvent ke)
    {
    if (ke.getKeyChar()==KeyEvent.VK_ESCAPE)
        ok.doClick();

    if (ke.getKeyCode()==KeyEvent.VK_ESCAPE)
        d.hide();
    }

    public void keyPressed(KeyEvent ke)
    {
    try{

    if (ke.getKeyCode()==KeyEvent.VK_ENTER)
        {
          ok.doClick();
        }

    if (ke.getKeyCode()==KeyEvent.VK_ESCAPE)
        d.hide();

    }catch(Exception e)
    {
    }
    }
  }
  dialog.addKeyListener(new DialogKeyListener(dialog));

  JPanel content = (JPanel)dialog.getContentPane();
  content.setLayout(new BorderLayout());

  CompoundBorder border1 = new CompoundBorder(
                      new EmptyBorder(5,5,5,5),
                      new EtchedBorder());
  CompoundBorder border2 = new CompoundBorder(border1,
                          new EmptyBorder(5,5,5,5));
  content.setBorder(border2);

  content.setBackground(light);
  content.setLayout(new BorderLayout());

  JPanel backgroundPanel = new JPanel();
  backgroundPanel
    .setBackground(light);

  JLabel msgIconLabel = new JLabel(msgIcon);

  JPanel iconPanel = new JPanel();
  iconPanel.setBackground(light);

  JPanel dummy = new JPanel();
  dummy.setBackground(light);

  iconPanel.setLayout(new BorderLayout());
  iconPanel.add("North", msgIconLabel);
  iconPanel.add("Center", dummy);

  backgroundPanel.add(iconPanel);

  JPanel textPanel = new JPanel();
  textPanel.setBackground(light);

  // Short text (under 150 characters) with neither "Run-Time" nor ".java)" is shown as one label
  // per line; anything else is shown as HTML.
  boolean simpleMsg = msg.length()<150 && msg.indexOf("Run-Time")<0 &&  msg.indexOf(".java)")<0;

  if (simpleMsg)
  {
    Vector lines = new Vector();
    StringTokenizer st = new StringTokenizer(msg,"\n",false);
    while (st.hasMoreTokens())
    {
      String line = st.nextToken();
      lines.addElement(line);
    }

    textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

    for (int i = 0; i < lines.size(); i++)
    {
    // A leading "$" marks a line to be shown in dark blue, and the marker is dropped; a trailing
    // space is appended to every line.
    String junk = lines.elementAt(i).toString().trim() + " ";
    boolean bold = false;
    if (junk.startsWith("$"))
    {
      bold = true;
      junk = junk.substring(1,junk.length());
    }
    JLabel txt = new JLabel(junk);
    if (bold)
      txt.setForeground(Color.blue.darker());
    else
      txt.setForeground(Color.black);
    txt.setFont(font);

    textPanel.add(txt);
    }
  }
  else
  {
    // Font size is "2" when ide2.jver starts with "1.3" and "3" otherwise.
    String fs1 = "2";
    if (!ide2.jver.startsWith("1.3"))
      fs1 = "3";
    String fs2 = "3";
    String prefix =
      "<html><body face='Verdana' size='"+fs1+"'>";

    String postfix = "</body></html>";

    // Folds "\n \n" into "\n" twice, then turns each line break into a close of bold and font
    // followed by a new left-aligned paragraph. Example: "A\n \nB" becomes "A\nB" and then
    // "A</b></font><p align='left'>B".
    msg = replaceWith(replaceWith(replaceWith(msg,"\n \n","\n"),"\n \n","\n"),"\n","</b></font><p align='left'>");
    // "$$" is replaced before "$" so a double marker is not consumed as two single ones; these
    // markers are rewritten only for messages without source-file references.
    if (msg.indexOf(".java)")<0 && msg.indexOf(".java:")<0)
    {
    msg = replaceWith(msg, "$$", "<font color='#000000' size='"+fs2+"'><b>");
    msg = replaceWith(msg, "$", "<font color='#000000' size='"+fs1+"'><b>");
    }

    // For each "(" ... ")" whose content contains ':', the closing tags are inserted before ")"
    // first and the opening tag after "(" second, so i2 still points at the right place. Example:
    // "x (Foo.java:12)" gets a coloured bold font around Foo.java:12 inside the parentheses. The
    // loop makes at most 500 passes and ends once no ")" follows.
    if (msg.indexOf(".java)")>0 || msg.indexOf(".java:")>0)
    {
    int start = 0;
    int i2 = 0;
    int mx = 0;
    while (start<500 && i2>=0)
    {
      start++;
      i2 = msg.indexOf("(",i2);
      if (i2>0)
      {
        mx = msg.indexOf(")",i2);
         if (mx>0)
         {
          String part = msg.substring(i2,mx);
          if (part.indexOf(":")>0)
          {
            String p1 = msg.substring(0,mx);
            String p2 = msg.substring(mx,msg.length());
            String junk = p1 + "</b></font>" + p2;

            String p12 = junk.substring(0,i2+1);
            String p22 = junk.substring(i2+1,junk.length());
            junk = p12 + "<font color='#2200cc' size='"+fs1+"'><b>"+p22;
            msg = junk;
          }
         }
         else
           i2=-99;

        i2++;
      }
    }
    }

    msg = prefix+msg+postfix;

    JTextPane txt = new JTextPane();
    txt.setEditable(false);
    txt.setContentType("text/html");
    class HyperlinkHandler implements HyperlinkListener
    {
    public void hyperlinkUpdate(HyperlinkEvent he)
    {
      if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
      {
        String junk = "";
        try
        {
          URL url = he.getURL();
          junk = url.toString();
        }
        catch(Exception e)
        {
        }

        if (junk.length()==0)
          junk = he.getDescription().toString();

        if (junk.indexOf("http://")>=0 || junk.indexOf("https://")>=0)
          doExternalLink(junk);
      }
    }

    void doExternalLink(String link)
    {
    try{

    if (Desktop.isDesktopSupported())
    {
      Desktop desktop = Desktop.getDesktop();
      if (desktop.isSupported(Desktop.Action.BROWSE))
      {
          desktop.browse(new URI(link));
      }
    }

    }catch(Exception e){}
    }
    }
    txt.addHyperlinkListener(new HyperlinkHandler());

    txt.setBackground(Color.white);
    txt.setMargin(new Insets(10,15,10,15));

    JScrollPane tpane = new JScrollPane(txt);
    tpane.setPreferredSize(new Dimension(550, 350));

    // The HTML is saved under ide2.homePath and loaded through a file URL rather than given to the
    // pane directly; writeFile writes nothing when the text is blank.
    String fname = ide2.homePath+"/infomsg.html";
    writeFile(fname,msg);
    URL url = (new File(fname).toURL());
    txt.setPage(url);

    textPanel.add(tpane);
  }

  backgroundPanel.add(textPanel);
  content.add("Center", backgroundPanel);

  JPanel panel4 = new JPanel();
  panel4.setBackground(light);

  ok.setBackground(ide2.light2);
  ok.setMargin(new Insets(2,5,2,5));

  panel4.add(ok);
  content.add("South", panel4);

  dialog.pack();
  int dw = dialog.getSize().width;
  int dh = dialog.getSize().height;

  // The spacer under the icon gets the height by which the text exceeds the icon, keeping the icon
  // at the top. Example: text 120 px and icon 32 px give an 88 px spacer; a negative difference
  // becomes 0.
  int h = textPanel.getPreferredSize().height -
       msgIconLabel.getPreferredSize().height -
       0;

  if (h<0) h = 0;
  dummy.setPreferredSize(
        new Dimension(msgIconLabel.getPreferredSize().width, h));

  dw = dialog.getSize().width;
  dh = dialog.getSize().height;
  dialog.setSize(dw, dh);

  dw = dialog.getSize().width;
  dh = dialog.getSize().height;

  dialog.validate();
  textPanel.revalidate();

  Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
  int w = d.width;
  h = d.height;

  if (w<800) w = 800;
  if (h<600) h = 600;

  dialog.setLocation(w/2-dw/2, h/2-dh/2-h/25);

  class CloseListener implements ActionListener
  {
  JDialog d;

  public CloseListener(JDialog d)
  {
    this.d = d;
  }

  public void actionPerformed (ActionEvent evt)
  {
    try
    {
      d.hide();
    }
    catch(Exception e)
    {
    }
  }
  }
  ok.addActionListener(new CloseListener(dialog));

  // Focus is requested now, again after pending events via invokeLater, and then repeatedly by the
  // timer, so that Ok holds focus once the dialog appears.
  ok.requestFocus();
  SwingUtilities.invokeLater(new Runnable()
  {
  public void run()
  {
  try{ok.grabFocus();}catch(Exception ee2){System.out.println(ee2);}
  }
  });
  tooltipTimer.start();
  // Blocks until CloseListener or Escape hides the dialog; the timer is stopped only after that.
  dialog.setVisible(true);
  tooltipTimer.stop();
  }
  catch (Exception e)
  {
  }
  }

  /**
   * Same dialog as msg but owned by a JFrame. The plain-label branch applies only below 50
   * characters without "Run-Time", and the HTML rules differ. It reads ide.jver and ide.light2, so
   * the static `ide` must already be set.
   */
  static private void msg3(Icon msgIcon, String msg, final JFrame frm)
  {
  try
  {
  msg = replaceWith(replaceWith(msg,"(", " ("),"  ", " ");
  String errFilePath = null;
  final JButton ok = new JButton(" Ok ");
  class ToolTipFocusListener implements ActionListener
  {
    public void actionPerformed (ActionEvent timerAction)
    {
      try
      {
        ok.requestFocus();
      }
      catch(Exception e)
      {
      }
    }
  }
  Timer tooltipTimer = new Timer(1500,new ToolTipFocusListener());

  enterButton();

  JDialog dialog = new JDialog(frm," "+Ide.TIT,true);

  dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  class DialogKeyListener extends KeyAdapter
  {
    JDialog d;

    public DialogKeyListener(JDialog d)
    {
        this.d = d;
    }

    public void keyReleased(KeyEvent ke)
    {
    if (ke.getKeyChar()==KeyEvent.VK_ESCAPE)
        d.hide();
    }

    public void keyTyped(KeyEvent ke)
    {
    if (ke.getKeyChar()==KeyEvent.VK_ESCAPE)
        ok.doClick();

    if (ke.getKeyCode()==KeyEvent.VK_ESCAPE)
        d.hide();
    }

    public void keyPressed(KeyEvent ke)
    {
    try{

    if (ke.getKeyCode()==KeyEvent.VK_ENTER)
        {
          ok.doClick();
        }

    if (ke.getKeyCode()==KeyEvent.VK_ESCAPE)
        d.hide();

    }catch(Exception e)
    {
    }
    }
  }
  dialog.addKeyListener(new DialogKeyListener(dialog));

  JPanel content = (JPanel)dialog.getContentPane();
  content.setLayout(new BorderLayout());

  CompoundBorder border1 = new CompoundBorder(
                      new EmptyBorder(5,5,5,5),
                      new EtchedBorder());
  CompoundBorder border2 = new CompoundBorder(border1,
                          new EmptyBorder(5,5,5,5));
  content.setBorder(border2);

  content.setBackground(light);
  content.setLayout(new BorderLayout());

  JPanel backgroundPanel = new JPanel();
  backgroundPanel
    .setBackground(light);

  JLabel msgIconLabel = new JLabel(msgIcon);

  JPanel iconPanel = new JPanel();
  iconPanel.setBackground(light);

  JPanel dummy = new JPanel();
  dummy.setBackground(light);

  iconPanel.setLayout(new BorderLayout());
  iconPanel.add("North", msgIconLabel);
  iconPanel.add("Center", dummy);

  backgroundPanel.add(iconPanel);

  JPanel textPanel = new JPanel();
  textPanel.setBackground(light);

  boolean simpleMsg = msg.length()<50 && msg.indexOf("Run-Time")<0;

  if (simpleMsg)
  {
    Vector lines = new Vector();
    StringTokenizer st = new StringTokenizer(msg,"\n",false);
    while (st.hasMoreTokens())
    {
      String line = st.nextToken();
      lines.addElement(line);
    }

    textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

    for (int i = 0; i < lines.size(); i++)
    {
    String junk = lines.elementAt(i).toString().trim() + " ";
    boolean bold = false;
    if (junk.startsWith("$"))
    {
      bold = true;
      junk = junk.substring(1,junk.length());
    }
    JLabel txt = new JLabel(junk);
    if (bold)
      txt.setForeground(Color.blue.darker());
    else
      txt.setForeground(Color.black);
    txt.setFont(font);

    textPanel.add(txt);
    }

  }
  else
  {
    String fs1 = "2";
    if (!ide.jver.startsWith("1.3"))
      fs1 = "3";
    String fs2 = "<html><body face='Verdana' size='"+fs1+"'>";
    String fs3 = "</body></html>";

    // Turns "\n \n" into two breaks followed by an opening black bold font, other line breaks into
    // spaces, and each "$" into an opening coloured bold font. Example: "A\n \nB\nC" becomes
    // "A<br><br><font ...><b>B C".
    msg = replaceWith(replaceWith(replaceWith(msg,"\n \n","<br><br><font color='#000000' size='"+fs1+"'><b>"),"\n"," "),"$","<font color='#2200cc' size='"+fs1+"'><b>");
    msg = fs2+msg+fs3;

    JTextPane txt = new JTextPane();
    txt.setEditable(false);
    txt.setContentType("text/html");
    class HyperlinkHandler implements HyperlinkListener
    {
    public void hyperlinkUpdate(HyperlinkEvent he)
    {
      if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
      {
        String junk = "";
        try
        {
          URL url = he.getURL();
          junk = url.toString();
        }
        catch(Exception e)
        {
        }

        if (junk.length()==0)
          junk = he.getDescription().toString();

        if (junk.indexOf("http://")>=0 || junk.indexOf("https://")>=0)
          doExternalLink(junk);
      }
    }

    void doExternalLink(String link)
    {
    try{

    if (Desktop.isDesktopSupported())
    {
      Desktop desktop = Desktop.getDesktop();
      if (desktop.isSupported(Desktop.Action.BROWSE))
      {
          desktop.browse(new URI(link));
      }
    }

    }catch(Exception e){}
    }
    }
    txt.addHyperlinkListener(new HyperlinkHandler());

    txt.setBackground(Color.white);
    txt.setMargin(new Insets(10,15,10,15));

    JScrollPane tpane = new JScrollPane(txt);
    tpane.setPreferredSize(new Dimension(500, 300));

    // With no `ide`, the file is written as a bare "infomsg.html", relative to the working
    // directory.
    String driveAndHome = "";
    if (ide!=null)
        driveAndHome = ide.homePath+"/";

    String fname = driveAndHome+"infomsg.html";
    writeFile(fname,msg);
    URL url = (new File(fname).toURL());
    txt.setPage(url);

    textPanel.add(tpane);

  }

  backgroundPanel.add(textPanel);
  content.add("Center", backgroundPanel);

  JPanel panel4 = new JPanel();
  panel4.setBackground(light);

  ok.setBackground(ide.light2);
  ok.setMargin(new Insets(2,5,2,5));

  panel4.add(ok);
  content.add("South", panel4);

  dialog.pack();
  int dw = dialog.getSize().width;
  int dh = dialog.getSize().height;

  int h = textPanel.getPreferredSize().height -
       msgIconLabel.getPreferredSize().height -
       0;

  if (h<0) h = 0;
  dummy.setPreferredSize(
        new Dimension(msgIconLabel.getPreferredSize().width, h));

  dw = dialog.getSize().width;
  dh = dialog.getSize().height;
  dialog.setSize(dw, dh);

  dw = dialog.getSize().width;
  dh = dialog.getSize().height;

  dialog.validate();
  textPanel.revalidate();

  Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
  int w = d.width;
  h = d.height;

  if (w<800) w = 800;
  if (h<600) h = 600;

  dialog.setLocation(w/2-dw/2, h/2-dh/2-h/25);

  class CloseListener implements ActionListener
  {
  JDialog d;

  public CloseListener(JDialog d)
  {
    this.d = d;
  }

  public void actionPerformed (ActionEvent evt)
  {
    try
    {
      d.hide();
    }
    catch(Exception e)
    {
    }
  }
  }
  ok.addActionListener(new CloseListener(dialog));

  ok.requestFocus();
  SwingUtilities.invokeLater(new Runnable()
  {
  public void run()
  {
  try{ok.grabFocus();}catch(Exception ee2){System.out.println(ee2);}
  }
  });
  tooltipTimer.start();
  dialog.setVisible(true);
  tooltipTimer.stop();
  }
  catch (Exception e)
  {
  }
  }

/**
 * Prompts user for data.
 *
 * @param title
 *        Dialog title
 *
 * @param pText
 *        Prompt text
 *
 * @param defaultText
 *        Default text
 */
 static public String userIP(String title, String pText, String defaultText, Ide _ide, boolean req)
 {
   // Passes req as the browse flag, so true adds the Browse button; there is no check box.
   return userIP(title, pText, defaultText, _ide, "", "", false, req);
 }

/**
 * Prompts user for data.
 *
 * @param title
 *        Dialog title
 *
 * @param pText
 *        Prompt text
 *
 * @param defaultText
 *        Default text
 */
public static String userIP(String title, String pText, String defaultText, Ide _ide)
 {
   // Plain prompt: no check box, no tooltip and no Browse button.
   return userIP(title, pText, defaultText, _ide, "", "", false);
 }

/**
 * Prompts user for data.
 *
 * @param title
 *        Dialog title
 *
 * @param pText
 *        Prompt text
 *
 * @param defaultText
 *        Default text
 */
 static public String userIP(String title, String pText, String defaultText, Ide _ide, String checkBoxText, String toolTip , boolean isSelected)
 {
   // Keeps the check box options and passes no Browse button.
   return userIP(title, pText, defaultText, _ide, checkBoxText, toolTip, isSelected, false);
 }

/**
 * Prompts user for data.
 *
 * @param title
 *        Dialog title
 *
 * @param pText
 *        Prompt text
 *
 * @param defaultText
 *        Default text
 */
 static public String userIP(String title, String pText, String defaultText,
                             Ide _ide, String checkBoxText, String toolTip,
                             boolean isSelected, boolean browse)
 {
  // "***" is the cancel result: Cancel, Escape and closing the window all leave it in place. Only
  // Ok replaces it with the trimmed text.
  returnValue="***";

  try
  {
    enterButton();
    ide = _ide;

    // Loads the icon through g(), which needs the `ide` set just above.
    ImageIcon imageIcon = g("question-icon.gif");

    inputField = new JTextField(20);
    inputField
      .setFont(font);
    inputField
      .setText(defaultText);
    inputField
      .setEditable(true);
    inputField
      .setForeground(Color.blue);
    inputField.selectAll();

    JCheckBox  checkBox;

    // The check box exists only for non-blank text; toolTip must then be non-null, because its
    // length is read.
    if (checkBoxText!=null && checkBoxText.trim().length()>0)
    {
    checkBox = new JCheckBox(checkBoxText);
    checkBox.setSelected(isSelected);
    checkBox.setForeground(Color.black);
    checkBox.setBackground(light);
    if (toolTip.length()>0)
        checkBox.setToolTipText(toolTip);
    }
    else
      checkBox = null;

    inputField.requestFocus();
    JDialog dialog = new JDialog(_ide, title, true);

    dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

    // On the text field, Enter clicks okButton and Escape hides the dialog, leaving the "***"
    // result.
    class DialogKeyListener extends KeyAdapter
    {
      JDialog d;

      public DialogKeyListener(JDialog dialog)
      {
        d = dialog;
      }

      public void keyPressed(KeyEvent ke)
      {
        try
        {

        if (ke.getKeyCode()==KeyEvent.VK_ENTER)
          {
          okButton.doClick();
          }

        if (ke.getKeyCode()==KeyEvent.VK_ESCAPE)
          d.hide();

        }catch(Exception e)
        {
        }
      }
    }
    inputField.addKeyListener(new DialogKeyListener(dialog));

    JPanel content = (JPanel)dialog.getContentPane();
    content.setBackground(light);
    content.setBorder(new CompoundBorder(new EmptyBorder(5,5,5,5), new EtchedBorder()));
    content.setLayout(new BorderLayout());

    JPanel imagePanel = new JPanel();
    imagePanel
      .setBackground(light);

    imagePanel.add(new JLabel(imageIcon));

    JPanel promptPanel = new JPanel();
    promptPanel
      .setBackground(light);

    Vector lines = new Vector();

    StringTokenizer st = new StringTokenizer(pText,"\n",false);
    while (st.hasMoreTokens())
    {
      String line = st.nextToken();
      lines.addElement(line);
    }

    promptPanel
        .setLayout(new BoxLayout(promptPanel, BoxLayout.Y_AXIS));

    for (int i = 0; i < lines.size(); i++)
    {
    String junk = lines.elementAt(i).toString().trim();

    JLabel txt = new JLabel(junk);
    txt.setForeground(Color.black);

    // A leading "$" shows that prompt line in dark blue with the marker removed and the text
    // trimmed again.
    if (junk.startsWith("$"))
    {
      junk = junk.substring(1,junk.length());
      junk = junk.trim();
      txt.setText(junk);
      txt.setForeground(Color.blue.darker());
    }

    txt.setFont(font);
    promptPanel.add(txt);
    }

    imagePanel.add(promptPanel);
    content.add("North", imagePanel);

    JPanel inputPanel = new JPanel();
    inputPanel.setBackground(light);
    inputPanel.add(inputField);

    if (checkBoxText!=null && checkBoxText.trim().length()>0)
    {
      inputPanel.add(new JLabel(" "));
      inputPanel.add(checkBox);
    }

    content.add("Center", inputPanel);

    JPanel buttonsPanel = new JPanel();
    buttonsPanel.setBackground(light);

    okButton = new JButton("Ok");
    okButton.setBackground(ide.light2);
    okButton.setMargin(new Insets(2,5,2,5));

    JButton cancelButton = new JButton("Cancel");
    cancelButton.setBackground(ide.light2);
    cancelButton.setMargin(new Insets(2,5,2,5));

    okButton.setPreferredSize(cancelButton.getPreferredSize());

    buttonsPanel.add(okButton);
    buttonsPanel.add(new JLabel("   "));
    buttonsPanel.add(cancelButton);

    // With browse set, Ok and Cancel take the Browse button's preferred size, and Browse fills the
    // text field through DirBrowseListener.
    if (browse)
    {
        JButton choose = new JButton("Browse");
        choose.setBackground(ide.light2);
        choose.setMargin(new Insets(2,5,2,5));

        cancelButton.setPreferredSize(choose.getPreferredSize());
        okButton.setPreferredSize(choose.getPreferredSize());
        choose.addActionListener(new DirBrowseListener(ide,inputField));

        buttonsPanel.add(new JLabel("   "));
        buttonsPanel.add(choose);
    }

    content.add("South", buttonsPanel);

    inputField.requestFocus();
    dialog.pack();

    // Resets the result to "***" first, so Cancel yields the sentinel. The text field's action
    // command "Ok2" is forwarded to okButton, whose own "Ok" event stores the trimmed text. Every
    // event hides the dialog.
    class ResultListener implements ActionListener
    {
      JDialog d;

      public ResultListener(JDialog d)
      {
          this.d = d;
      }

      public void actionPerformed (ActionEvent evt)
      {
        try
        {
          returnValue = "***";

          String ac = evt.getActionCommand();
          if (ac.equals("Ok2"))
          {
            okButton.doClick();
          }

         if (ac.equals("Ok"))
         {
            returnValue = inputField.getText().trim();
         }

         d.hide();
        }
        catch(Exception e)
        {
        }
      }
    }

   ResultListener l2 = new ResultListener(dialog);
   okButton.addActionListener(l2);
   cancelButton.addActionListener(l2);

    inputField.setActionCommand("Ok2");
    inputField.addActionListener(l2);

    // The dialog was packed above, so these sizes are final when it is centred like edit's dialog.
    int dw = dialog.getSize().width;
    int dh = dialog.getSize().height;

    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    int w = d.width;
    int h = d.height;

    if (w<800) w = 800;
    if (h<600) h = 600;

    dialog.setLocation(w/2-dw/2, h/2-dh/2-h/25);

    okButton.requestFocus();
    inputField.requestFocus();
    dialog.setVisible(true);

   // A ticked check box prefixes ">" to the result, including the "***" cancel value, so callers
   // must strip it before comparing.
   if (checkBox!=null && checkBoxText.length()>0 && checkBox.isSelected())
      return ">"+returnValue.trim();

   return returnValue.trim();
  }
  catch (Exception e)
  {
  }

  // Reached only when building or showing the dialog throws; the caller then gets its default text
  // back.
  return defaultText;
 }


  /**
   * Reads the whole file with the platform default charset in 16K chunks. A missing or unreadable
   * file gives ""; otherwise the text is trimmed, two line breaks are appended, and character 160
   * becomes a plain space. An empty file gives "\n\n".
   */
  static public  String readFile(String fileName)
  {
  StringBuilder text;

  try
  {
    text = new StringBuilder(16384);

    File ff = new File(fileName);
    if (!ff.exists())
      return "";

    char[] buffer = new char[16384];

    BufferedReader reader = new BufferedReader(new FileReader(ff),16384);
    if (reader==null)
        return "";

    try
    {
    int len = 1;
    while (len>0)
    {
     len = reader.read(buffer,0,16384);
     if (len>0)
        text.append(buffer,0,len);
    }
    }
    finally
    {
    reader.close();
    }
  }
  catch(Exception e)
  {
  return "";
  }

  try
  {
  String contents = text.toString().trim()+"\n\n";
  contents = contents.replace((char)160,' ');
  return contents;
  }
  catch(Exception e)
  {
  }

  return "";
  }

  // Directory

static public void copyAll(File oldDir, File newDir,
                           String oldDirName, String newDirName)
{
// Recursively copies oldDir's files. Each target path is newDirName plus the file path with its
// first oldDirName.length() characters cut off, after backslashes become slashes. Example:
// oldDirName "/a/src", file "/a/src/p/X.java" and newDirName "/b/dst" give "/b/dst/p/X.java".
// Recursion keeps the top-level oldDirName so the paths stay relative to the root; newDir itself
// is not used for the paths.
try
{
  String dname = newDir.toString();

  File[] files = oldDir.listFiles();
  for (int i=0; i<files.length; i++)
  {
  // A failure on one entry skips only that entry; if oldDir cannot be listed, the outer catch ends
  // the copy with nothing done.
  try
  {
    File ff = files[i];
    String name = ff.toString().replace('\\','/');
    String altName = name.substring(oldDirName.length(), name.length());

    if (ff.isDirectory())
    {
      copyAll(ff, newDir, oldDirName, newDirName);
    }
    else
    {
      String newFile = newDirName+altName;
      int pend = newFile.lastIndexOf("/");
      // Parent directories are created first, because copyDataFile opens the target without
      // creating them.
      if (pend>0)
      {
        String p2 = newFile.substring(0,pend);
        File f1 = new File(p2);
        f1.mkdirs();
      }

      copyDataFile(name, newFile);
    }
  }
  catch (Exception eee)
  {
  }
  }
}
catch (Exception e)
{
}
}


/**
 * Moves files with the same path mapping as copyAll, deleting each source file after its copy and
 * each subdirectory after its contents; a directory that still holds files is not removed. Files
 * directly inside a directory equal to newDirFile are skipped, so the destination's own files are
 * left alone.
 */
static public void moveAll(File oldDir, File newDir,
                           String oldDirName, String newDirName,
                           File newDirFile)
{
  try
  {
  String dname = newDir.toString();

  File[] files = oldDir.listFiles();
  for (int i=0; i<files.length; i++)
  {
   try
   {
    File ff = files[i];
    String name = ff.toString().replace('\\','/');
    String altName = name.substring(oldDirName.length(), name.length());

    if (ff.isDirectory())
    {
      moveAll(ff, newDir, oldDirName, newDirName, newDirFile);
      ff.delete();
    }
    else
    {
      if (newDirFile!=null && oldDir.equals(newDirFile))
          continue;

      String newFile = newDirName+altName;
      int pend = newFile.lastIndexOf("/");
      if (pend>0)
      {
      String p2 = newFile.substring(0,pend);
      File f1 = new File(p2);
      f1.mkdirs();
      }

      copyDataFile(name, newFile);
      ff.delete();
      }
    }
    catch (Exception eee)
    {
    }
  }
  }
  catch (Exception e)
  {
  }
}

  // File

static public void moveFile(String oldFile, String newFile)
{
  // The source is deleted only when copyDataFile reports success; a missing source also counts as
  // success, so the delete then has nothing to remove.
  try
  {
    if (copyDataFile(oldFile, newFile))
        new File(oldFile).delete();
  }
  catch (Exception eee)
  {
  }
}


/**
 * Byte-for-byte copy in 8K chunks that overwrites the target. A missing source returns true
 * without creating the target; only an exception, such as a missing target directory, returns
 * false.
 */
static public boolean copyDataFile(String oldFile, String newFile)
{
try
{
  File ff = new File(oldFile);
  if (ff.exists())
  {
    FileOutputStream fileOut = new
        FileOutputStream(newFile);

    BufferedInputStream fileIn = null;
    try
    {
    byte[] bytes = new byte[8192];
    fileIn = new
        BufferedInputStream(new
        FileInputStream(ff), 8192);

        int len = 1;
        while (len>0)
        {
        len = fileIn.read(bytes,0,8192);
        if (len>0)
        fileOut.write(bytes,0,len);
        }

        fileOut.flush();
    }
    finally
    {
        // The output is closed first, and the nested finally still closes the input if that close
        // throws.
        try
        {
        fileOut.close();
        }
        finally
        {
        if (fileIn!=null)
          fileIn.close();
        }
    }
    }
    else
    {
        return true;
    }
}
catch (Exception eee)
{
 return false;
}
return true;
}

/**
 * Replaces the first "white" together with the one character before and after it, so a quoted
 * value like BGCOLOR="white" becomes BGCOLOR='#eeddff'; a match at index 0 is left alone. It then
 * removes every ` SIZE="-1"` and ` SIZE="-2"` (10 characters each), matching case exactly.
 */
public static String replaceWhite(String text)
{
try
{
  int i2 = text.indexOf("white");
  if (i2>0)
  {
    String p1 = text.substring(0,i2-1);
    String p2 = text.substring(i2+6);
    text = p1 + "'#eeddff'"+p2;
  }

  int start = 0;
  while (start>=0)
  {
  // Searching again from the same start is enough here, because the matched text has just been
  // removed.
  start = text.indexOf(" SIZE=\"-1\"",start);
  if (start>=0)
  {
    String p1 = text.substring(0,start);
    String p2 = text.substring(start+10);
    text = p1+""+p2;
  }
  }

  start = 0;
  while (start>=0)
  {
  start = text.indexOf(" SIZE=\"-2\"",start);
  if (start>=0)
  {
    String p1 = text.substring(0,start);
    String p2 = text.substring(start+10);
    text = p1+""+p2;
  }
  }
}
catch (Exception e1)
{
}
return text;
}


/**
 * Overwrites fileName with contents in the platform default charset, creating missing parent
 * directories. Blank contents leave any existing file untouched, and errors are swallowed.
 */
static public void writeFile(String fileName, String contents)
{
try
{
    if (contents.trim().length()==0)
        return;

    String fname = fileName.replace('\\','/');

    int ppos = fname.lastIndexOf("/");
    if (ppos>0)
    {
    String p1 = fname.substring(0,ppos);
    File f1 = new File(p1);
    if (!f1.exists())
        f1.mkdirs();
    }

    BufferedWriter writer =
        new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fname)));
    try
    {
    writer.write(contents, 0, contents.length());
    }
    finally
    {
    writer.close();
    }
  
  }
  catch (Exception e)
  {
  }
  }


/**
 * Browse action for userIP: waits while ide.browserNR is true, polling every 250 ms for at most 20
 * polls (5 s), gives up if ide.browser is null, and otherwise puts the first chosen path into the
 * text field.
 */
static class DirBrowseListener implements ActionListener
{
Ide ide;
JTextField  ta;

public DirBrowseListener(Ide _ide, JTextField ta)
{
  ide = _ide;
  this.ta = ta;
}

public void actionPerformed (ActionEvent e)
{
  try
  {
    ide.setCursor2(Frame.WAIT_CURSOR);
    int cnt = 0;
    while (cnt<20 && ide.browserNR)
    {
    try{Thread.sleep(250L);}catch(Exception ex){}
    cnt++;
    }

    if (ide.browser==null)
    {
      ide.setCursor2(Frame.DEFAULT_CURSOR);
      return;
    }

    Vector result = ide.browser.getDir("Select Directory ...", "");
    String junk = result.elementAt(0).toString();
    ta.setText(junk);
  }
  catch (Exception ex)
  {
  }
}
}

}
