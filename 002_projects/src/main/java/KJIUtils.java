/*
 * Static helpers for the Swing front end: an HTML info dialog whose http and https links open in
 * the desktop browser, two substring replacers, a key-binding change for buttons, and whole-file
 * text reading and writing. The replacers and file helpers swallow all exceptions and return a
 * partial or empty result instead of throwing. The three static StringBuilders are shared by every
 * call of the three-argument replaceWith.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class KJIUtils {

  static Color light = new Color(190, 170, 210);
  static Font font = new Font("Dialog", Font.BOLD, 13);
  static boolean running = false;
  static String statusText = "";

  public static void showInfo(JFrame frame, String textToBeDisplayed) {
    final int bL = 10;
    JDialog dlgAbout = new JDialog(frame, " Java Guru", true);
    JPanel pnlAbout = (JPanel) dlgAbout.getContentPane();
    pnlAbout.setLayout(new BorderLayout());
    pnlAbout.setBorder(new EmptyBorder(bL, bL, bL, bL));
    pnlAbout.setBackground(Color.lightGray);
    final KTextPane2 textAreaFinal = new KTextPane2();
    textAreaFinal.setMargin(new Insets(7, 8, 7, 6));
    textAreaFinal.setContentType("text/html");
    textAreaFinal.setEditable(false);

    class HLL implements HyperlinkListener {

      public void hyperlinkUpdate(HyperlinkEvent e) {
          if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
          {
            String z = "";
            try { z = e.getURL().toString(); } catch (Exception eu) {}
            if (z.length() == 0)
              z = e.getDescription().toString();
            if (z.indexOf("http://") >= 0 || z.indexOf("https://") >= 0)
              doExternalLink(z);
          }
      }

      /**
       * Does nothing where the desktop or its browse action is unsupported; a malformed URI or a
       * browse failure is ignored.
       */
      void doExternalLink(String url) {
          try {
              if (java.awt.Desktop.isDesktopSupported()) {
                  java.awt.Desktop desktop = java.awt.Desktop.getDesktop();
                  if (desktop.isSupported(Desktop.Action.BROWSE))
                  {
                      URI uri = new URI(url);
                      desktop.browse(uri);
                  }
              }
          } catch (Exception ex) {}
      }
    };

    textAreaFinal.addHyperlinkListener(new HLL());

    final JScrollPane textAreaScroll = new JScrollPane(textAreaFinal);
    pnlAbout.add("Center", textAreaScroll);
    // The screen size is raised to at least 800x600 before centring, and the dialog sits 1/25 of
    // the screen height above centre, e.g. on 1920x1080 it lands at (710, 347).
    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    int wid = screenDim.width;
    int hei = screenDim.height;
    int w=500;
    int h=300;
    dlgAbout.setSize(500, 300);
    if (wid < 800) wid = 800;
    if (hei < 600) hei = 600;
    dlgAbout.setLocation((wid / 2 - w / 2),
                         (hei / 2 - h / 2 - hei / 25));
    // The text is appended after this opening header, so callers pass HTML body content without
    // its own html tag.
    String hdr = "<html><body face='Verdana'><p><font face='Verdana' size='3'>";
    textAreaFinal.setText(hdr+textToBeDisplayed);
    try {
      textAreaFinal.setCaretPosition(0);
      textAreaScroll.getViewport().setViewPosition(new Point(0, 0));
      textAreaFinal.setCaretPosition(0);
    } catch (Exception e) {}
    textAreaFinal.setToolTipText(null);
    // Scrolls to the top again on the event thread after the events already queued. Because
    // setVisible below blocks in a modal loop, this runs while the dialog is shown.
    Runnable ProcResDD = new Runnable() {
      public void run() {
          try {
            textAreaFinal.setCaretPosition(0);
            textAreaScroll.getViewport().setViewPosition(new Point(0, 0));
          } catch (Exception e) {}
      }
    };
    SwingUtilities.invokeLater(ProcResDD);
    dlgAbout.setVisible(true);
  }

  static StringBuilder replaceBuffer = new StringBuilder(8192);
  static StringBuilder prefixBuffer = new StringBuilder(8192);
  static StringBuilder suffixBuffer = new StringBuilder(8192);

  /**
   * Replaces each occurrence of x in s with y, scanning left to right, e.g. ("a%20b%20c", "%20", "
   * ") gives "a b c". On an exception the buffer's current content is returned.
   */
  public static String replaceWith(String s, String x, String y) {
    try {
      int i = 0;
      int c = 0;
      char[] chars;
      replaceBuffer.setLength(0);
      replaceBuffer.append(s);
      // c caps the loop at 10000 passes, so at most 10000 occurrences are replaced.
      while (i >= 0 && c < 10000) {
        c++;
        i = replaceBuffer.indexOf(x, i);
        if (i >= 0) {
          prefixBuffer.setLength(0);
          if (i > 0) {
            chars = new char[i];
            replaceBuffer.getChars(0, i, chars, 0);
            prefixBuffer.append(chars);
          }
          suffixBuffer.setLength(0);
          int i1 = i + x.length();
          int i2 = replaceBuffer.length();
          if (i2 > i1) {
            chars = new char[i2 - i1];
            replaceBuffer.getChars(i1, i2, chars, 0);
            suffixBuffer.append(chars);
          }
          replaceBuffer.setLength(0);
          replaceBuffer.append(prefixBuffer);
          replaceBuffer.append(y);
          replaceBuffer.append(suffixBuffer);
          // Resuming just after the inserted y means a y that contains x is not replaced again.
          i = i + y.length();
        }
      }
    } catch (Exception e) {}
    return replaceBuffer.toString();
  }

  /**
   * Same replacement, but the search starts two characters past the first occurrence of cc, or at
   * index 1 if cc is absent. Each search resumes two characters past the inserted y. E.g.
   * s="x=k,k", x="k", y="v", cc="=" gives z=3, so only the k at index 4 is replaced: "x=k,v".
   */
  public static String replaceWith(String s, String x, String y, String cc) {
    try {
      String cs1;
      String cs2;
      int i = 0;
      int c = 0;
      int z = s.indexOf(cc) + 2;
      while (i >= 0 && c < 10000) {
        c++;
        if (i < z) i = z;
        i = s.indexOf(x, i);
        if (i >= 0) {
          cs1 = s.substring(0, i);
          cs2 = s.substring(i + x.length(), s.length());
          s = cs1 + y + cs2;
          i = i + y.length() + 2;
        }
      }
    } catch (Exception e) {}
    return s;
  }

  /**
   * Replaces the default button key bindings so ENTER, like SPACE, presses the focused button on
   * key down and releases it on key up. Only the UIManager default changes.
   */
  public static void enterButton() {

    try {
      UIManager.getDefaults().put("Button.focusInputMap",
                                new UIDefaults.LazyInputMap(new Object[] {
        "ENTER", "pressed", "released ENTER", "released",
        "SPACE", "pressed", "released SPACE", "released" }));
    } catch (Exception e) {}
  }

  /**
   * Reads the whole file in 16384-char chunks using the default charset, and returns it trimmed
   * with two newlines added, e.g. "  abc \n" gives "abc\n\n". A missing file or a read error gives
   * "", while an empty existing file gives "\n\n".
   */
  public static String readFile(String fileName) {
    StringBuilder sb;
    String t;
    try {
      sb = new StringBuilder(1 << 14);
      final File file = new File(fileName);
      if (!file.exists()) return "";
      char[] chars = new char[1 << 14];
      BufferedReader in = new BufferedReader(new FileReader(file), 1 << 14);
      if (in == null) return "";
      int readCount = 1;
      while (readCount > 0) {
        int bufLen = 1 << 14;
        readCount = in.read(chars, 0, bufLen);
        if (readCount > 0) {
          sb.append(chars, 0, readCount);
        }
      }
      in.close();
      t = "";
    } catch (Exception e) {
      return "";
    }
    try {
      t = sb.toString().trim() + "\n\n";
    } catch (Exception e) {
      t = "";
    }
    return t;
  }

  /**
   * Does nothing for text that is empty or only whitespace, so an existing file is left as it was.
   * Backslashes become slashes and missing parent folders are created. The file is then
   * overwritten in the default charset, and errors are ignored.
   */
  public static void writeFile(String fileName, String txt) {
    try {
      if (txt.trim().length() == 0) return;
      fileName = fileName.replace('\\', '/');
      int i = fileName.lastIndexOf("/");
      if (i > 0) {
        String ad = fileName.substring(0, i);
        File ddd = new File(ad);
        if (!ddd.exists()) ddd.mkdirs();
      }
      OutputStream os = new FileOutputStream(fileName);
      Writer wr = new OutputStreamWriter(os);
      BufferedWriter bw = new BufferedWriter(wr);
      bw.write(txt, 0, txt.length());
      bw.close();
    } catch (Exception e) {}
  }
}
