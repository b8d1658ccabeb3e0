/*
 * Offers a fixed list of Java code snippets in a tree panel and inserts the chosen one into the
 * IDE's current editor. The constructor fills three parallel vectors, v4 (typed shortcut), v3
 * (snippet text) and v2 (caret offset into the snippet), plus display strings of the form
 * "shortcut : template" that become the tree's rows, so index i in every vector belongs to row i.
 * Selecting a row passes that row's snippet and caret offset to ide.complete, then returns focus
 * to the editor. CP paints each row in two colours, and the mouse listener starts ide.iti when the
 * pointer leaves the tree.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class Completer extends KPanel2 implements TreeSelectionListener {
  private JTree tree;
  private Ide ide;

  /**
   * Parallel to each other and to the constructor's keywords1 list, so a new snippet must be
   * appended to all four in the same order or selections will insert the wrong text or caret.
   */
  public Vector v2, v3, v4;
  private Font font, detailFont;
  private ImageIcon ico;
  Color red, blue;
  /**
   * Stays null when the desktop property is absent or its lookup throws; the renderer checks for
   * null before using it.
   */
  Map desktopHints = null;

  public Completer(Ide ide) {
    this.ide = ide;
    try {
      desktopHints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
    } catch (Exception e) {
    }
    font = new Font("Verdana", Font.PLAIN, 13);
    detailFont = new Font("Verdana", Font.PLAIN, 13);
    ico = null;
    try {
      if (ico == null) {
        ico = loadIcon("cc.gif");
      }
    } catch (Exception ex) {
    }
    red = new Color(190, 0, 10);
    blue = new Color(10, 0, 180);
    // In each display string "~" marks where v2 puts the caret; for example offset 4 in "if () {"
    // lands between the parentheses.
    final Vector keywords1 = new Vector();
    v2 = new Vector();
    v3 = new Vector();
    v4 = new Vector();
    v4.addElement("iff");
    String snp = "if () {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "if (~) {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(4));

    v4.addElement("ifn");
    snp = "if (!) {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "if (!~) {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(5));

    v4.addElement("ifa");
    snp = "if (() && ()) {\n\t\n}\n";
    // Offset 5 skips "if ((" and so lands inside the first inner pair of parentheses.
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "if ((~) && (~)) {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(5));

    v4.addElement("ifo");
    snp = "if (() || ()) {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "if ((~) || (~)) {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(5));

    v4.addElement("ife");
    snp = "if () {\n\t\n} else {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "if (~) {...} else {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(4));

    v4.addElement("iae");
    snp = "if (() && ()) {\n\t\n} else {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "if ((~) && (~)) {...} else {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(5));

    v4.addElement("ioe");
    snp = "if (() || ()) {\n\t\n} else {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "if ((~) || (~)) {...} else {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(5));

    v4.addElement("fr");
    snp = "for (; ; ) {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "for (~) {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(5));

    v4.addElement("foi");
    snp = "for (int i=0; i<; i++) {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "for (int i=0; i<~; i++) {...}");
    v3.addElement(snp);
    // "for (int i=0; i<" is 16 characters, so the caret lands right after "<", ready for the loop
    // bound.
    v2.addElement(new Integer(16));

    v4.addElement("wl");
    snp = "while () {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "while (~) {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(7));

    v4.addElement("wn");
    snp = "while (!) {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "while (!~) {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(8));

    v4.addElement("wa");
    snp = "while (() && ()) {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "while ((~) && (~)) {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(8));

    v4.addElement("wo");
    snp = "while (() || ()) {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "while ((~) || (~)) {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(8));

    v4.addElement("tc");
    snp = "try {\n\t\n} catch (Exception e) {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "try {...} catch (Exception e) {...}");
    v3.addElement(snp);
    // Offset 7 skips "try {", the newline and the tab, leaving the caret on the indented empty
    // body line.
    v2.addElement(new Integer(7));

    v4.addElement("pvm");
    snp = "private () {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "private ...() {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(8));

    v4.addElement("pbm");
    snp = "public () {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "public ...() {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(7));

    v4.addElement("pvv");
    snp = "private void () {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "private void ...() {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(13));

    v4.addElement("pbv");
    snp = "public void () {\n\t\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "public void ...() {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(12));

    v4.addElement("pvb");
    snp = "private boolean () {\n\t\n\treturn ;\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "private boolean ...() {...}");
    v3.addElement(snp);
    // "private boolean " is 16 characters, so the caret sits where the method name goes, before
    // "()".
    v2.addElement(new Integer(16));

    v4.addElement("pbb");
    snp = "public boolean () {\n\t\n\treturn ;\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "public boolean ...() {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(15));

    v4.addElement("pvs");
    snp = "private String () {\n\t\n\treturn ;\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "private String ...() {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(15));

    v4.addElement("pbs");
    snp = "public String () {\n\t\n\treturn ;\n}\n";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "public String ...() {...}");
    v3.addElement(snp);
    v2.addElement(new Integer(14));

    v4.addElement("pv");
    snp = "private ;";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "private ...;");
    v3.addElement(snp);
    // "private " is 8 characters, so the caret lands just before the semicolon.
    v2.addElement(new Integer(8));

    v4.addElement("pb");
    snp = "public ;";
    keywords1.addElement(v4.elementAt(v4.size() - 1).toString() + " : " + "public ...;");
    v3.addElement(snp);
    v2.addElement(new Integer(7));

    // A JTree built from a Vector hides its root, so the first snippet is row 0; valueChanged
    // depends on this to use the row as a vector index.
    tree = new JTree(keywords1);
    tree.addTreeSelectionListener(this);
    tree.setFont(font);
    tree.setCellRenderer(new CP());
    tree.setShowsRootHandles(false);
    setLayout(new BorderLayout());
    tree.setOpaque(false);
    tree.addMouseListener(new CompletionMouseListener(ide));
    JScrollPane jsp32 = new JScrollPane(tree);
    jsp32.setOpaque(false);
    jsp32.getViewport().setOpaque(false);
    add("Center", jsp32);
  }

  /**
   * Inserts the selected row's snippet; any exception, such as a row with no matching vector
   * entry, is swallowed and nothing is inserted.
   */
  public void valueChanged(TreeSelectionEvent e1) {
    try {
      // clearSelection below fires a second event whose path is removed rather than added; this
      // check stops that event from inserting again.
      if (e1.isAddedPath()) {
        TreePath tp1 = e1.getPath();
        int row = tree.getRowForPath(tp1);
        int caret = ((Integer) v2.elementAt(row)).intValue();
        String snp2 = (String) v3.elementAt(row);
        ide.complete(snp2, caret);
        // Clearing lets the same row be picked again right away, since clicking an already
        // selected row would fire no selection event.
        tree.clearSelection();
        ide.editor(ide.currentEditor).requestFocus();
        // A second focus request is queued to run after the current event processing, so the
        // editor is asked for focus again once the click on the tree has been handled.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            try {
              ide.editor(ide.currentEditor).requestFocus();
            } catch (Exception ex) {
            }
          }
        });
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Tries the name as a classpath resource next to this class first, then as a file path; returns
   * null only if building the icon throws.
   */
  private ImageIcon loadIcon(String s) {
    ImageIcon icon = null;

    try {
      if (getClass().getResource(s) != null) {
        icon = new ImageIcon((getClass().getResource(s)));
      }
      if (icon == null) {
        icon = new ImageIcon(s);
      }
    } catch (Exception e) {
    }

    return icon;
  }

  public class CP extends JLabel implements TreeCellRenderer {

    /**
     * The same label is reused for every row; the four trailing spaces widen the label that the
     * tree sizes the row by. A failure leaves the text empty.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean sel, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
      setOpaque(false);
      setText("");
      try {
        String s1 = value.toString();
        setFont(font);
        setText(s1 + "    ");
        setIcon(ico);
      } catch (Exception ex) {
      }
      return this;
    }

    /**
     * Draws the row itself instead of letting JLabel paint it: the icon at x 3, then the "shortcut
     * : " part in red, then the template. Any exception, for example a null icon, silently stops
     * drawing the rest of the row.
     */
    public void paint(Graphics g) {
      try {
        Graphics2D g22 = (Graphics2D) g;
        // Desktop hints are added after this, so where they set the same key they take precedence
        // over the forced antialiasing.
        g22.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        try {
          if (desktopHints != null) {
            g22.addRenderingHints(desktopHints);
          }
        } catch (Exception ex) {
        }
        g22.setFont(font);
        String s1 = getText();
        String s2 = "";
        String s3 = s1;
        // split "keyword : template" into the red keyword part and the template part
        int b1 = s1.indexOf(" : ");
        if (b1 >= 0) {
          s2 = s1.substring(0, b1 + 3);
          s3 = s1.substring(b1 + 3, s1.length());
        }
        // x where text starts: icon width plus the label's icon gap plus 5 pixels.
        int i1 = getIcon().getIconWidth() + getIconTextGap() + 5;
        // Width of the red prefix, including " : ", plus 20.
        int i2 = g22.getFontMetrics().stringWidth(s2) + 20;
        int i3 = 450;
        if (i1 + i2 + 20 > i3) {
          i3 = i1 + i2 + 20;
        }
        Icon ico = getIcon();
        ico.paintIcon(this, g22, 3, 0);
        if (isOpaque()) {
          g22.setColor(getBackground());
          g22.fillRect(i1, 0, i1 + i2 + 20, getSize().height);
        }
        g22.setColor(red);
        // Using the ascent as the baseline puts the top of the text at the top of the label.
        g22.drawString(s2, i1, g22.getFontMetrics().getAscent());
        int i5 = 30;
        if (g22.getFontMetrics().stringWidth(s2) < i5) {
          i5 = i5;
        }
        g22.setFont(detailFont);
        // Templates that contain "private " are drawn in blue and all others in black.
        if (s3.indexOf("private ") >= 0) {
          g22.setColor(blue);
        } else {
          g22.setColor(Color.black);
        }
        // Templates start at least 38 pixels past the keyword start, so they line up in one
        // column unless the keyword is wider.
        g22.drawString(s3, i1 + Math.max(38, i2 - 20), g22.getFontMetrics().getAscent());
      } catch (Exception ex) {
      }
    }
  }

  /**
   * Only the pointer leaving the tree has an effect; entering does nothing.
   */
  class CompletionMouseListener extends MouseAdapter {

    Ide ide;

    public CompletionMouseListener(Ide ide) {
      this.ide = ide;
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
      try {
        // Failures, such as ide.iti being null, are ignored.
        ide.iti.start();
      } catch (Exception ex) {
      }
    }
  }
}
