/*
 * Parses the source text given to setText with plain string searches and shows its package,
 * imports, classes, fields and method headers as a Swing tree that run builds inside this panel.
 * getComponens collects field declarations per class name and adds a package or Imports node. It
 * then walks the braces, placing class headers at depth 1, member headers at depth 2 and nested
 * headers at depth 3. Selecting a node rebuilds a declaration string in selected and notifies the
 * constructor's listener, which can read it through getSelected. setText must come before run, and
 * run before any selection handling.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

class MethodTree
  extends JPanel implements TreeSelectionListener {
  private javax.swing.JTree tree;
  private javax.swing.JPanel panel;
  /**
   * Declaration text built from the last selected node. It is created by run, so before run
   * valueChanged throws inside and notifies no one.
   */
  private StringBuffer selected;
  private IdeButton ok;
  private IdeButton cancel;
  /**
   * Source to parse, stored by setText. A null value makes run throw before the new tree replaces
   * the panel content.
   */
  private String text;
  private String title;
  private ActionListener listener;

  private Vector elements;
  /**
   * Handed to the CellPainter renderer that run installs.
   */
  private Vector loaded;
  private Vector itemList;

  private javax.swing.JPanel mainPanel;

  private CellPainter cellPainter;
  private DefaultMutableTreeNode root;
  /**
   * Parent for import entries, labelled with the package line when there is one, else "Imports".
   */
  private DefaultMutableTreeNode pimp;
  Ide ide;

  /**
   * Only the layout, border, listener and vectors are set here. The tree itself is created later
   * by run.
   */
  public MethodTree(Ide ide,String title,ActionListener listener) {
    try {
      this.ide = ide;
      this.title = title;
      this.listener = listener;
      setLayout(new BorderLayout());
      setBorder(new EtchedBorder());

      loaded = new Vector();

      itemList = new Vector();
    } catch(Exception e) {}
  }

  public boolean areSelections() {
    boolean z = false;
    try {
      if(tree == null) {
        return (false);
      }

      z = !tree.isSelectionEmpty();
    } catch(Exception e) {}
    return (z);
  }

  public void clearSelections() {
    try {
      tree.clearSelection();
    } catch(Exception e) {}
  }

  public void setSelections(int[] r) {
    try {
      tree.setSelectionRows(r);
    } catch(Exception e) {}
  }

  public int[] getSelections() {
    try {
      return(tree.getSelectionRows());
    } catch(Exception e) {
      return(new int[0]);
    }
  }

  /**
   * Returns the first selected row. An empty or missing selection throws inside and yields -1.
   */
  public int getSelection() {
    try {
      return(getSelections()[0]);
    } catch(Exception e) {
      return( -1);
    }
  }

  /**
   * Fills root from text in three passes that share v: fields per class name, then the package and
   * import header, then a brace walk that adds headers by nesting depth. An exception stops the
   * parse and keeps the nodes added so far.
   */
  private void getComponens() {
    String t;
    int start, end, pos;
    String class1;
    try {
      Pair v = new Pair();
      start = pos = 0;
      t = text;

      // collect the fields declared at the top of every class
      while(pos >= 0) {
        int increment = 0;
        // After a match pos sits on the class's "{", so the next search starts one past it. On the
        // first pass pos is 0 and index 0 is searched too.
        if(pos > 0)
          increment = 1;
        pos = t.indexOf("class ", pos + increment);
        if(pos >= 0) {
          // class found
          class1 = "";
          // The class name is the word between the first and second spaces after "class". For
          // example, "class Box extends Base {" gives "Box".
          end = t.indexOf(" ", pos);
          if(end > 0) {
            start = t.indexOf(" ", end + 1);
            if(start > end + 1) {
              class1 = t.substring(end + 1, start).trim();
            }
          }

          pos = t.indexOf("{", pos);
          if(pos > 0) {
            start = pos + 1;
            end = t.indexOf("{", start);
            if(end > 0) {

              // Fields are read only from the class's "{" to the start of the line holding the
              // next "{". Declarations after the first block opener are not collected.
              end = t.lastIndexOf("\n", end);
              if(end > start) {
                String t2 = t.substring(start, end);
                int i3 = 0;
                while(i3 >= 0) {
                  i3 = t2.indexOf(";", 0);
                  if(i3 >= 0) {
                    // Each piece ending in ";" is one candidate. An initializer is cut at "=", so
                    // "int n = 5" is stored as "int n " with its trailing space, and text after
                    // the last ";" is dropped.
                    String a = t2.substring(0, i3).trim();
                    t2 = t2.substring(i3 + 1, t2.length());
                    if(a.indexOf("=") > 0)
                      a = a.substring(0, a.indexOf("="));
                    // declarations containing "(" are not fields
                    if(a.indexOf("(") < 0)
                      v.add(class1, a);
                  }
                }
              }
            }
          }
        }
      }

      // package and imports
      pimp = new DefaultMutableTreeNode("Imports");

      // The header is everything before the first "{". Without a "{", no package or import node is
      // added.
      end = text.indexOf("{");
      if(end > 0) {
        t = text.substring(0, end);
        start = t.indexOf("package");
        if(start >= 0) {
          end = t.indexOf(";", start);
          if(end > start) {
            String a = t.substring(start, end);
            pimp = new DefaultMutableTreeNode(a);
          }
        }
        root.add(pimp);
        start = 0;
        while(start >= 0) {
          // Searching from 0 works because t is cut after each import's ";". An import with no
          // later ";" ends the loop.
          start = t.indexOf("import");
          if(start >= 0) {
            end = t.indexOf(";", start);
            if(end > start) {
              String a = t.substring(start, end);
              t = t.substring(end + 1, t.length());
              pimp.add(new DefaultMutableTreeNode(a));
            } else
              start = -1;
          }
        }
      }

      // These placeholders are not in the tree, so members met before any accepted depth-1 header
      // are never shown.
      DefaultMutableTreeNode class1Node = new DefaultMutableTreeNode("");
      DefaultMutableTreeNode methodNode = new DefaultMutableTreeNode("");
      start = 0;
      while(start >= 0 && start < text.length() - 1) {
        // depth counts the unmatched "{" seen so far: a class body is 1, its members 2 and their
        // nested blocks 3.
        int depth = 0;
        boolean ready = false;
        while(ready == false && start >= 0 && start < text.length() - 1) {
          pos = text.indexOf("}", start + 1);
          int ii = text.indexOf("{", start + 1);
          // The nearer brace wins. When no "}" remains but a "{" does, pos is -1, this branch
          // still runs, and start becomes -1, ending the walk.
          if(pos < ii) {
            depth--;
            start = pos;
          }
          else if(pos < 0 && ii < 0) {
            start = -1;
            ready = true;
          }
          else {
            // This branch also runs for the last "}" when no "{" remains. Then start becomes -1
            // and the walk ends.
            depth++;
            start = ii;
            if(start > 0) {
              // The header starts at the brace's line. If the brace lies within 8 characters of
              // that line start, up to two earlier lines are taken, so "void run()\n  {" yields
              // "void run()".
              end = text.lastIndexOf("\n", start);
              if(start - end < 8)
                end = text.lastIndexOf("\n", end - 1);
              if(start - end < 8)
                end = text.lastIndexOf("\n", end - 1);
              if(end < 0)
                end = -1;
              class1 = new String("");
              if(start > end + 1)
                class1 = text.substring(end + 1, start).trim();
              // The emptied header becomes "#" in the modifier step and is then dropped by the
              // class-or-paren check.
              if(class1.startsWith("if ") || class1.startsWith("while ")
                  || class1.startsWith("for ") ||class1.startsWith("catch ")
                  || class1.startsWith("if(") || class1.startsWith("while(")
                  || class1.startsWith("for(") ||class1.startsWith("catch("))
                class1 = "";
              // Comment text is cut only when it starts after index 0, and what remains is not
              // trimmed again.
              pos = class1.indexOf("//");
              if(pos > 0)
                class1 = class1.substring(0, pos);
              pos = class1.indexOf("/*");
              if(pos > 0)
                class1 = class1.substring(0, pos);

              // "#" marks every entry that is not private
              if(class1.startsWith("public "))
                class1 = "#" + class1.substring(7, class1.length());
              else if(class1.startsWith("private "))
                class1 = class1.substring(8, class1.length());
              else
                class1 = "#" + class1.trim();

              // Text holding any of these characters is taken as a statement or expression, not a
              // declaration header. ".", "<" and ">" also belong in declared types, as in "class
              // Box<T> extends java.util.Vector" or "List<T> f() throws java.io.IOException", so
              // they count only in the name just before "(", as in "a.b(" or "new Vector<T>(".
              int paren = class1.indexOf("(");
              // For example, "#int size()" gives name "size" and is kept, while "#list.add(x)"
              // gives "list.add" and is rejected. With no space before "(", name starts at the
              // "#".
              String name = paren < 0 ? "" : class1.substring(class1.lastIndexOf(" ", paren) + 1, paren);
              if(name.indexOf(".") >= 0 || class1.indexOf("\"") > 0
                  || class1.indexOf(";") > 0
                  || class1.indexOf("=") > 0 || name.indexOf("<") >= 0
                  || name.indexOf(">") >= 0 || class1.indexOf("->") > 0 || class1.indexOf(" if ") > 0
                  ||class1.indexOf(" else ") > 0 || class1.indexOf("}") > 0
                  ||class1.indexOf("{") > 0) {
                class1 = "";
              }
              // keep only class and method headers
              if(class1.indexOf("class ") < 0 && class1.indexOf("(") < 0) {
                class1 = "";
              }
              // prefix lets the field lookup match "#class Box" against the key "Box".
              if(class1.length() > 0) {
                String prefix = "";
                if(class1.startsWith("#"))
                  prefix = "#";

                // A depth-1 header becomes a top-level node that later depth-2 headers attach to.
                // When it is a class header, the fields collected for that name become its first
                // children.
                if(depth == 1) {
                  class1Node = new DefaultMutableTreeNode(class1);
                  root.add(class1Node);

                  for(int k = 0; k < v.size(); k++) {
                    String s = v.getKey(k);
                    if(class1.startsWith(prefix + "class " + s)) {
                      String c1 = v.getValue(k);
                      // fields: ">" marks private, "<" the others
                      String mark = "<";
                      if(c1.startsWith("private ")) {
                        mark = ">";
                        c1 = c1.substring(8, c1.length());
                      }
                      if(c1.startsWith("public "))
                        c1 = c1.substring(7, c1.length());
                      class1Node.add(new DefaultMutableTreeNode(mark + c1));
                    }
                  }
                }
                // Depth-2 headers are members of the current top-level node. An inner class header
                // also receives its collected fields and becomes the parent of depth-3 headers.
                if(depth == 2) {
                  methodNode = new DefaultMutableTreeNode(class1);
                  class1Node.add(methodNode);
                  for(int k = 0; k < v.size(); k++) {
                    String s = v.getKey(k);
                    if(class1.startsWith(prefix + "class " + s)) {
                      String c1 = v.getValue(k);
                      String mark = "<";
                      if(c1.startsWith("private ")) {
                        mark = ">";
                        c1 = c1.substring(8, c1.length());
                      }
                      if(c1.startsWith("public "))
                        c1 = c1.substring(7, c1.length());
                      methodNode.add(new DefaultMutableTreeNode(mark + c1));
                    }
                  }
                }
                // Depth 3 adds a leaf under the last depth-2 node, such as a method of an inner
                // class. Headers nested deeper are not shown.
                if(depth == 3) {
                  methodNode.add(new DefaultMutableTreeNode(class1));
                }
              }
            }
          }
        }
      }
    }
    catch(Exception e) {}
  }

  public void clear() {
    try {
      removeAll();
    } catch(Exception e) {}
  }

  /**
   * Only stores the text; run must be called to rebuild the tree.
   */
  public void setText(String t) {
    text = t;
  }

  /**
   * Each call builds a fresh root and parses text if it is non-empty, then replaces the panel
   * content with a new scrolling tree.
   */
  public void run() {
    try {
      elements = new Vector();
      text = text;
      selected = new StringBuffer("");

      root = new DefaultMutableTreeNode(
          "Classes and Methods  ");

      if(text.length() > 0) {
        getComponens();
      }

      tree = new javax.swing.JTree(root);
      tree.setBackground(new Color(235, 230, 255));

      tree.getSelectionModel().setSelectionMode(
          TreeSelectionModel.SINGLE_TREE_SELECTION);
      tree.addTreeSelectionListener(this);
      tree.setRootVisible(false);
      // expandRow has no effect on rows that do not exist, and expanding a row adds its children
      // as later rows. This loop therefore opens nested levels within the first 100 rows.
      for(int i = 0; i < 100; i++)
        tree.expandRow(i);

      tree.setCellRenderer(cellPainter = new CellPainter(ide,loaded,
    		  3,tree));

      JScrollPane scroll = new JScrollPane();
      scroll.getViewport().add(tree);
      removeAll();
      add("Center", scroll);
    } catch(Exception e) {}
  }

  public void showPanel() {
	  
  }
  
  /**
   * Rebuilds a declaration from the node label: "#" becomes "public " unless the label starts with
   * "protected ", unmarked headers get
   * "private ", field marks "<" and ">" are dropped with no modifier added, and package, import
   * and "Imports" labels pass through.
   */
  public void valueChanged(TreeSelectionEvent e) {
    try {
      // Deselection gives a null path and leaves selected and the listener untouched.
      TreePath p = e.getNewLeadSelectionPath();

      if(p == null) {
        return;
      }

      TreeNode node = (TreeNode) p.getLastPathComponent();
      selected.setLength(0);
      
      String str = node.toString().trim();
      if(str.startsWith("#")) {
          String str1 = str.substring(1, str.length() ).trim();
          // For example, "#int size()" becomes "public int size()", and "#protected int n()"
          // becomes "protected int n()".
          str = (str1.startsWith("protected ") ? "" : "public ") + str1;
      } else if( !str.startsWith("Imports") && !str.startsWith("<")
          && !str.startsWith(">") 
          && !str.startsWith("package ") && !str.startsWith("import ")) {
        String str1 = str.trim();
        str = "private " + str1;
      }
      String str1 = str.trim();
      if(str1.startsWith(">"))
          str1 = str1.substring(1, str1.length() );
      if(str1.startsWith("<"))
        str1 = str1.substring(1, str1.length() );
      selected.append(str1);

      // The event carries no declaration text. The listener gets it through getSelected.
      Object x = new Object();
      ActionEvent ae = new ActionEvent(x, 2002,
          "ok_but_z.gif");
      listener.actionPerformed(ae);
    } catch(Exception ex) {}
  }

  /**
   * Returns "" when selected has not been created by run.
   */
  public String getSelected() {
    String text = "";
    try {
      text = selected.toString();
    } catch(Exception e) {}
    return (text);
  }
}
