/*
 * Shows compiler-style errors as a tree with one node per source file and one child leaf per error
 * message. setData hands over four parallel vectors, and run then rebuilds the tree through
 * getComponens and either creates the JTree or swaps in a new model, expanding every row. While
 * building, getComponens records the tree row of each distinct file, so se can jump the selection
 * to that file's first error. Choosing a leaf stores its text in selected and calls back into the
 * Ide later. Selection methods do nothing useful before the first run, because tree is still null.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

class ErrorTree extends KPanel2 implements TreeSelectionListener {
	private JTree tree;
	private JPanel panel;
	private StringBuffer selected;
	private IdeButton ok;
	private IdeButton cancel;
	private String text;
	private String title;
	private Ide ide;
	private Vector pendingVector;
	private Vector pendingPaths;
	private Vector loaded;
	private Vector errorFiles;
	private Vector errorDirs;private Vector errorDescriptions;
	private Vector errorLines;
	private DefaultMutableTreeNode root;
	/**
	 * Count of file nodes created by the last getComponens call.
	 */
	private int nodes;
  public CellPainter cellPainter;

  /**
   * Parallel vectors filled by getComponens: fdun holds each distinct file path, frow holds that
   * file's row in the expanded tree, and fileNumbers holds the index of the file's first entry in
   * the error vectors.
   */
  Vector fdun = new Vector();
  Vector frow = new Vector();
  Vector fileNumbers = new Vector();
  
  ErrorTreeMouseListener mouseHandler ;
  
  

  public ErrorTree(String title, Ide ide) {
    try {
      this.title = title;
      this.ide = ide;
      
      setBorder(new EtchedBorder());
      loaded = new Vector();

      
      errorFiles = new Vector();
      errorDirs = new Vector();
      errorDescriptions = new Vector();
      errorLines = new Vector();
      
      // The same listener is also added to the JTree once run creates it.
      mouseHandler = new ErrorTreeMouseListener(ide);
      addMouseListener(mouseHandler);

    } catch (Exception ex) {
    }
  }

  class ErrorTreeMouseListener extends MouseAdapter {
    Ide ide;

    public ErrorTreeMouseListener(Ide ide) {
      this.ide = ide;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
      try {
        // Starts ide.iti when the pointer leaves; any failure is ignored.
        ide.iti.start();
      } catch (Exception ex) {
      }
    }
  }
  
  /**
   * Selects the first error row under file s and returns the file's row, or returns -1 when s is
   * unknown or the selection already lies inside that file's block. For example, with files A (two
   * errors) and B (one error), rows are A=0, errors 1 and 2, B=3, error 4, so se("B") selects row
   * 4 and returns 3.
   */
  public int se(String s) {
    try {
      int[] nn = tree.getSelectionRows();
      int n = -1;
      if (nn != null && nn.length>0) {
        n = nn[0];
      }
      int i = fdun.indexOf(s);
      if (i<0) {
        clearSelections();
        return -1;
      }
      int j = ((Integer)frow.elementAt(i)).intValue();
      // Stands in as the upper bound when s is the last recorded file.
      int k = 100000;
      if (i+1 < frow.size()) {
        k =  ((Integer)frow.elementAt(i+1)).intValue();
      }
      if (n>=j && n<k) return -1; 
      
      // The file node's rows are fully expanded, so j+1 is its first error leaf.
      setSelection(j+1);
      
      return j;
    } catch (Exception ex) {
    }
    return -1;
  }
  
  public void clearSE() {
    try {
      fdun.removeAllElements();
      frow.removeAllElements();
      fileNumbers.removeAllElements();
    } catch (Exception ex) {
    }
  }
  
  /**
   * Stores the given vectors themselves; the tree changes only on the next run.
   */
  public void setData(
  Vector errorFiles,
  Vector errorDirs,Vector errorDescriptions,
  Vector errorLines
  ) {
    try {
      this.errorFiles = errorFiles;
      this.errorDirs = errorDirs;
      this.errorDescriptions = errorDescriptions;
      this.errorLines = errorLines;
    } catch (Exception ex) {
    }
  }
  
  
  public boolean areSelections() {
    try {
      // The tree does not exist until the first run.
      if (tree==null) return false;
      return (!tree.isSelectionEmpty());
    } catch (Exception ex) {
    }
    return false;
  }
  
  public void clearSelections() {
    try {
      if (areSelections()) {
      }
    } catch (Exception ex) {
    }
  }
  
  public void setSelections(int[] s) {
    try {
      tree.setSelectionRows(s);
    } catch (Exception ex) {
    }
  }

  public void setSelection(int i) {
    try {
      int ii[] = new int[1];
      ii[0] = i;
      setSelections(ii);
    } catch (Exception ex) {
    }
  }

  public int[] getSelections() {
    try {
      if (tree!=null) {
        return tree.getSelectionRows();
      }
    } catch (Exception ex) {
    }
    
    return new int[0];
  }
  
  private void getComponens() {
    try {
      fdun.removeAllElements();
      frow.removeAllElements();
      fileNumbers.removeAllElements();
      
      root = new DefaultMutableTreeNode(title);
      
      String z = "";
      int n = -1;
      int row = -1;
      int num = -1;
      
      // Holds at most 25 file nodes, which the k < 25 limit below keeps within bounds.
      DefaultMutableTreeNode node[] = new DefaultMutableTreeNode[25];
      
      for(int k=0;k<errorFiles.size();k++)
      {
        // Only the first 25 error entries are shown; later ones are skipped.
        if(k  < 25 )
        {
          // Backslashes become slashes, so the same path written both ways maps to one node.
          String f = errorDirs.elementAt(k).toString().replace('\\', '/') + "/" + errorFiles.elementAt(k).toString();
          String d = (String )errorDescriptions.elementAt(k);
          // Only the first line of a multi-line message is kept as the leaf text.
          int ji = d.indexOf("\n");
          if(ji >=0)
          {
              d = d.substring(0,ji);
          }
          d = d.trim();
          // Consecutive entries with the same path share one file node; a change of path starts a
          // new node.
          if (f.compareTo(z) != 0) {
            // Row accounting: the first row++ counts the file node and the second counts its first
            // leaf. num ends equal to k, so it is the entry's index.
            row++;
            num++;
            // If a file reappears after another file, it gets a second node, but fdun keeps only
            // the row of its first node.
            if (!fdun.contains(f)) {
              fdun.addElement(f);
              frow.addElement(new Integer(row));
              fileNumbers.addElement(new Integer(num));
            }
            n++;
            node[n] = new DefaultMutableTreeNode(f);
            root.add(node[n]);
            node[n].add(new DefaultMutableTreeNode(d));
            z = f;
            row++;
          } else {
            node[n].add(new DefaultMutableTreeNode(d));
            row++;
            num++;
          }
        }
      }
      
      nodes = n+1;
      
    } catch (Exception ex) {
    }
  }

  public void clear() {
    try {
      tree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode("")));
    } catch (Exception ex) {
    }
  }

  public void setText(String s) {
    this.text = s;
  }

  public void run() {
    try {
      
      pendingPaths = new Vector();
      pendingVector = new Vector();

      selected = new StringBuffer("");

	
      getComponens();
      
      if (tree == null) {
    		setLayout( new BorderLayout() );
        tree = new JTree(root);
        tree.addMouseListener(mouseHandler);

        // Setting the toggle click count to 100 means double-clicks never collapse a file node, so
        // the row numbers stay valid.
        tree.setToggleClickCount(100);
        tree.setOpaque(false);
        tree.setBackground(new Color(235,230,255));
        tree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(this);
        // Hiding the root makes row 0 the first file node, which matches the numbering in frow.
        tree.setRootVisible(false);
        // getRowCount is read again on each pass, so rows revealed by an expansion are expanded
        // too.
        for (int i = 0; i < tree.getRowCount(); i++) {
          tree.expandRow(i);
        }

            cellPainter = new CellPainter(ide, ide.filesOpen(), 10, tree);
            tree.setCellRenderer(cellPainter);
        JScrollPane sp = new JScrollPane();
        sp.setOpaque(false);
        sp.getViewport().setOpaque(false);
         sp.getViewport().add( tree );
        add( "Center", sp );

      } else {
        if(cellPainter==null)
        {
            cellPainter = new CellPainter(ide, ide.filesOpen(), 10, tree);
            tree.setCellRenderer(cellPainter);
        }
        cellPainter.setLoaded(ide.filesOpen());
        // A new model comes up collapsed, so every row is expanded again.
        tree.setModel(new DefaultTreeModel(root));
        for (int i = 0; i < tree.getRowCount(); i++) {
          tree.expandRow(i);
        }
      }
    } catch (Exception ex) {
      System.out.println("err tree ex44 " + ex);
    }
    
  }
  
  public void showPanel() {
  }

  @Override
  public void valueChanged(TreeSelectionEvent e) {
    try {
      TreePath path = e.getNewLeadSelectionPath();
      
      if (path == null)
        return;

      TreeNode node = (TreeNode) path.getLastPathComponent();
      
      // Clicking a file node moves the selection to its first error. That change fires
      // valueChanged again, this time for a leaf.
      if (!node.isLeaf()) {
        int r = tree.getRowForPath(path);
        setSelection(r+1);
     
        return;
      }

      selected.setLength(0);
      selected.append( node.toString() );
      
      // ide.errorSeld is deferred until the current selection event has finished.
      Runnable sf2 = new Runnable() {
        @Override
        public void run() {
          try {
            ide.errorSeld();
          } catch (Exception ex) {
            System.out.println("err tree ex56 " + ex);
          }
        }
      };
      SwingUtilities.invokeLater(sf2);



    } catch (Exception ex) {
      System.out.println("err tree ex44 " + ex);
    }
  }

  public String getSelected() {
    String s = "";
    
    try {
    
      s = selected.toString();
      
    } catch( Exception ex ) {}
    
    return s;
  }

  public int getSelectedRow() {
    int rrr = -1;
    
    try {
      // Returns the zero-based position of the selected leaf among all leaf rows, or -1 for no
      // selection or a file node. In the A/B example, row 4 has leaves at rows 1, 2 and 4 before
      // or at it, so the result is 2.
      int en = tree.getRowForPath( tree.getSelectionPath() );
      
      if( en < 0 ) return -1;
      TreePath path = tree.getPathForRow( en );
      TreeNode node = (TreeNode) path.getLastPathComponent();
      if( !node.isLeaf() ) return -1;
      
      /* count leaf rows up to the selected one */
      int mm = -1;
      for( int nn=0; nn <= en; nn++ ) {
        path = tree.getPathForRow( nn );
        node = (TreeNode) path.getLastPathComponent();
        if( node.isLeaf() ) mm++;
      }
      
      return mm;
      
    } catch( Exception ex ) { return rrr; }
  }
  
}
