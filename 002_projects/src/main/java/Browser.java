/*
 * Runs a modal picker that returns a chosen directory or set of files, and also lets the user cut,
 * copy, paste, rename, delete and create files and directories. getDir builds or reuses a JTree of
 * directories beside a JList of the selected directory's files, shows the dialog, blocks until it
 * is hidden, and returns the choice if Ok was pressed. The tree is loaded lazily: filesystem roots
 * sit at the top, and a node's subdirectories are read only when makingTree or quickTree walks it
 * or the user first selects it. Tree selection drives the file list through MTL. The toolbar
 * buttons and the 500 ms expandTimer share the MTLi listener. Pending clipboard state lives in
 * cutD/copyD for directories and cutV/copyV for files, so a cut or copy must come before a paste.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.plaf.metal.MetalScrollBarUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
<p>Overview: File browser supporting editing, etc.</p>
*/

public class Browser
{
    /**
     * Owner frame for the dialogs, listener for every popup menu item, and source of cursor, timer
     * and project calls.
     */
    Ide ide;
    MessageArea message;

    /**
     * Base directory. The default start and Home target is homePath + "/projects", so "/usr/me"
     * gives "/usr/me/projects".
     */
    String homePath = "";
    KTree dirTree;
    /**
     * True until makingTree runs once. Refresh sets it back so the next getDir rebuilds the tree
     * even without a start directory.
     */
    boolean firstTree = true;
    /**
     * Tree selection listener; getDir resets its list, path field and filter flags before each
     * showing.
     */
    MTL treeSelectionHandler;
    /**
     * Each tick reaches MTLi.actionPerformed, which stops the timer, then reselects, scrolls to
     * and focuses the current path 500 ms after the change that started it.
     */
    Timer expandTimer;

    JPanel mpan;

    JDialog dialog;
    JSplitPane splitPane;
    /**
     * Path to the homePath/projects node, recorded only when makingTree walks the home path.
     * quickTree and the Home button start from it, and Refresh clears it.
     */
    TreePath homeTreePath = null;

    /**
     * Filter flags from the last getDir call. File operations reuse them when they reload the list
     * while the dialog is open.
     */
    public boolean jav;
    public boolean htm;
    public boolean ima;
    public boolean txt;
    public boolean mtp;
    /**
     * Outer switches that SomeFiles.accept reads directly for .jar, .zip and .class names, apart
     * from the per-call filter flags.
     */
    public boolean jar = false, zip = false, clas = false;
    /**
     * True while makingTree walks the tree, so that MTL ignores the selections the walk fires
     * instead of reloading the file list at every step.
     */
    boolean makingTree = false;

    JViewport viewport;
    int rowH;
    /**
     * Shared tokenizer that splits paths on "/". makingTree and quickTree reset it with setString,
     * so one walk must finish before another starts.
     */
    MyStringTokenizer pathTokenizer;
    KList list;
    JTextField pathField;
    MTLi buttonListener;
    LSL fileSelectionListener;
    /**
     * Normalized start paths already walked by makingTree. Asking for one of them again only
     * reselects its node. Refresh empties it.
     */
    Vector treesMade;
    /**
     * When true, makingTree walks from the filesystem root even if homeTreePath is known, then
     * resets the flag to false.
     */
    public boolean newHome = false;
    SortVector v;
    SomeFiles someFiles;
    DirOnly dirOnly;
    /**
     * Set by MTLi when Ok is pressed and read by getDir after the modal dialog returns. getDir
     * clears it before each showing.
     */
    boolean okPressed = false;
    JButton okButton;

    Color light, butcol;

    /**
     * Full forward-slash paths of files waiting for a paste. Cut and copy each empty both vectors
     * first, so at most one of them holds entries.
     */
    Vector cutV, copyV;
    /**
     * Path of a directory waiting for a paste; an empty string means nothing is pending. cutDir
     * and copyDir empty both, so only one is non-empty.
     */
    String cutD = "", copyD = "";
    /**
     * Tree node captured by the last directory cut or copy. pasteDir removes it from the tree
     * after a successful move.
     */
    DefaultMutableTreeNode nodo;
    Cursor moveC, copyC, def;
    /**
     * Error flag for the recursive cDir copy. copyDir clears it first; any failed file copy or
     * exception inside cDir sets it.
     */
    boolean cDirFailed = false;

    /**
     * When true, SomeFiles accepts every non-directory name whatever its extension.
     */
    public boolean acceptAll = false;

    /**
     * Preferred size of the toolbar icon buttons.
     */
    Dimension dim;

    /**
    Constructor.
    */

    public Browser(Ide i, MessageArea m,
                        String home)
	{
        ide = i;
        message = m;
        homePath = home;
        dim = new Dimension(32, 30);
        dirOnly = new DirOnly();

        cutV = new Vector();
        copyV = new Vector();

        treesMade = new Vector();

        light = Ide.abc;
        butcol = ide.light2;

        // makeDialog must run before the cursors are made, because it creates list, whose toolkit
        // builds them.
        makeDialog();

        // Any failure in this block is swallowed, and every field after the failing step stays
        // null.
        try { 
            pathTokenizer = new MyStringTokenizer("", "/", false);
            def = new Cursor(Cursor.DEFAULT_CURSOR);
            someFiles = new SomeFiles();
            v = new SortVector(new StringCompare(9));

            // Hotspot (0,0) puts the click point at the top-left corner of the cursor image.
            copyC = list.getToolkit().createCustomCursor(
            ide.g("copy_c.gif").getImage(),  
              new Point(0,0), "copyC"); 

            moveC = list.getToolkit().createCustomCursor(
            ide.g("move_c.gif").getImage(),  
              new Point(0,0), "moveC"); 
              } catch(Exception ex) { } 
	}

    /**
    Cut directory.
    */

    public void cutDir()
    {
        try { 
            // Clearing both keeps at most one directory pending. A node's toString is its user
            // object, the full path, so s is the source directory.
            cutD = "";
            copyD = "";
            // With no selection, getSelectionPath returns null; the exception is swallowed and
            // nothing is left pending.
            nodo = (DefaultMutableTreeNode)dirTree.getSelectionPath().getLastPathComponent();
            String s = nodo.toString().trim().replace('\\', '/');

            if(s!=null) { 

                cutD = s;
                dirTree.setCursor(moveC);
                } 
              } catch(Exception ex) { }
    }

    /**
    Copy directory.
    */

    public void copyDir()
    {
        try { 
            cutD = "";
            copyD = "";
            nodo = (DefaultMutableTreeNode)dirTree.getSelectionPath().getLastPathComponent();
            String s = nodo.toString().trim().replace('\\', '/');

            if(s!=null) { 

                copyD = s;
                dirTree.setCursor(copyC);
                } 
              } catch(Exception ex) { }
    }

    /**
    Paste directory.
    */

    public void pasteDir()
    {
        try { 

            // copyD takes priority. The cut path is used only when copyD is empty, and c then
            // marks a move.
            String z = copyD;
            boolean b, c = false;

            if(z.length()==0) { z = cutD; c = true; }

            if(z.length()>0) { 

                String df = z;

                // The destination is the selected node. The source is copied into it as a new
                // subdirectory named after the source's last path segment.
                TreePath tpa = dirTree.getSelectionPath();
                DefaultMutableTreeNode nod = (DefaultMutableTreeNode)tpa.getLastPathComponent();
                String s = nod.toString().trim().replace('\\', '/');

                b = copyDir(df, s, c);

                // After a successful move only: reload the destination's children from disk so the
                // moved directory appears, then delete the source without prompting.
                if(c && b) { 

                    String nods = nod.getUserObject().toString();
                    getDirs(nod, new File(nods)); 
                    ((DefaultTreeModel)dirTree.getModel()).nodeStructureChanged(nod);
                    deleteDir(z, false);
                    } 

                // nodo is the node captured at cut time, so the source disappears from the tree.
                // After a copy the source node stays.
                if(c && b) { ((DefaultTreeModel)dirTree.getModel()).removeNodeFromParent(nodo); }

                dirTree.expandPath(tpa);
                expandTimer.start();
                }

            } catch(Exception ex) { System.out.println(ex); }

        // The cursor is reset whatever the outcome. cutD and copyD are not cleared here, so a
        // copied directory can be pasted again.
        dirTree.setCursor(def);
    }

    /**
    New directory.
    */

    public void newDir()
    {
        try { 
            mkDir();
            } catch(Exception ex) { }
    }

    /**
    Rename directory.
    */

    public void renDir()
    {
        try { 
            TreePath tp = dirTree.getSelectionPath();
            DefaultMutableTreeNode n = (DefaultMutableTreeNode)tp.getLastPathComponent();
           
            // The user object holds the full path. Splitting at the last '/' turns "/a/b/old" into
            // parent d "/a/b" and name "old".
            String s = n.getUserObject().toString().replace('\\', '/').trim();
            String ss = s;

            int j = ss.lastIndexOf("/");
            String d = ss.substring(0, j);

            s = s.substring(j+1, s.length());

            // A null, empty or "***" answer leaves both disk and tree unchanged.
            s = TJIUtils.userIP("Rename Directory",
                                    "Enter New Directory Name", s, ide);

            if(s!=null && !s.equals("***") && s.length()>0) { 
                File f = new File(ss);
                File f2 = new File(d + "/" + s);

                // The node's path is updated only if the filesystem rename succeeded.
                boolean boo = f.renameTo(f2);

                if(boo) { 
                    n.setUserObject(d + "/" + s);
                    ((DefaultTreeModel)dirTree.getModel()).nodeChanged(n);
                    }
                }
            } catch(Exception ex) { }
    }

    /**
    Delete directory.
    */

    public void delDir()
    {
        try { 
            TreePath tp = dirTree.getSelectionPath();
            DefaultMutableTreeNode n = (DefaultMutableTreeNode)tp.getLastPathComponent();
            // deleteDir asks twice before deleting. On true, the selection moves to the parent
            // before the node is removed, so the removed node is not left selected.
            boolean dun = deleteDir(n.getUserObject().toString(), true);

            if(dun) { 
                dirTree.setSelectionPath(tp.getParentPath());
                ((DefaultTreeModel)dirTree.getModel()).removeNodeFromParent(n);
                expandTimer.start();
                }

            } catch(Exception ex) { }
    }

    /**
    Cut file(s).
    */

    public void cutFiles()
    {
        try { 

            // The cursor changes even when nothing ends up queued.
            list.setCursor(moveC);

            // Each queued entry is the tree directory plus "/" plus the list name, so "/a/b" and
            // "x.java" give "/a/b/x.java".
            String s = dirTree.getSelectionPath().getLastPathComponent().toString().trim().replace('\\', '/');
            Object[] oa = list.getSelectedValues();

            if(s!=null && s.length()>0 && oa.length>0) {

		// Clearing both lists means a cut replaces any pending copy and a copy replaces any
		// pending cut.
		cutV.removeAllElements(); 
		copyV.removeAllElements(); 

                for(int j=0; j<oa.length; j++) {
                    String z = s+"/"+oa[j].toString();
                    z = z.replace('\\', '/');
                    cutV.addElement(z);
                    }
                }

              } catch(Exception ex) { } 
    }

    /**
    Copy file(s).
    */

    public void copyFiles()
    {
        try { 

            list.setCursor(copyC);

            // Same path building as cutFiles, but the entries go to copyV.
            String s = dirTree.getSelectionPath().getLastPathComponent().toString().trim().replace('\\', '/');
            Object[] oa = list.getSelectedValues();

            if(s!=null && s.length()>0 && oa.length>0) {

		cutV.removeAllElements(); 
		copyV.removeAllElements(); 

                for(int j=0; j<oa.length; j++) {
                    String z = s+"/"+oa[j].toString();
                    z = z.replace('\\', '/');
                    copyV.addElement(z);
                    }
                }
              } catch(Exception ex) { } 
    }

    /**
    Paste file(s).
    */

    public void pasteFiles()
    {
        try { 
            list.setCursor(def);

            // Copy takes priority over cut. c marks a move, in which each source is deleted only
            // after its own copy reports success.
            Vector v = copyV;
            boolean c = false;

            if(v.size()==0) { v = cutV; c = true; }

            if(v.size()>0) { 
                DefaultMutableTreeNode nod = (DefaultMutableTreeNode)dirTree.getSelectionPath().getLastPathComponent();
                String s = nod.toString().trim().replace('\\', '/');

                for(int j=0; j<v.size(); j++) {
                    String z = v.elementAt(j).toString().replace('\\', '/');

                    String z2 = z;
                    int k = z.lastIndexOf("/");

                    // z2 is the bare file name. A source already in the destination is skipped,
                    // for example "/a/x.txt" pasted into "/a".
                    if(k>=0) { z2 = z2.substring(k+1, z2.length()); }

                    if(z.equals(s + "/" + z2)) { continue; }

                    boolean ok = TJIUtils.copyDataFile(z, s + "/" + z2);

                    if(c && ok) { 
                        File f = new File(z);
                        f.delete();
                        } 

                    } 
                } 

            // Both lists are emptied even if some copies failed, so the same paste cannot be
            // repeated.
            copyV.removeAllElements(); 
            cutV.removeAllElements();

	        // The list is reloaded with the filter flags from the last getDir call.
	        getFiles(list, new File(dirTree.getSelectionPath().getLastPathComponent().toString()),
	           jav, htm, ima, txt);
            list.repaint();

              } catch(Exception ex) { } 
    }

    /**
    Delete file(s).
    */

    public void delFiles()
    {
        try { 

            String s = dirTree.getSelectionPath().getLastPathComponent().toString().trim().replace('\\', '/');
            Object[] oa = list.getSelectedValues();

            if(s!=null && s.length()>0 && oa.length>0) {

                // A response of 0 proceeds; any other answer deletes nothing.
                ProceedYesNoCancel proceedYNC = new ProceedYesNoCancel((JFrame)ide, " " + Ide.TIT,
		                    "Delete Selected Files ?");
		        int proceedInt = proceedYNC.getResponse();

                if(proceedInt==0) { 

                    // A file that fails to delete is ignored and the loop goes on.
                    for(int j=0; j<oa.length; j++) {
                        String z = s+"/"+oa[j].toString();
                        z = z.replace('\\', '/');
                        File f = new File(z);
                        f.delete();
                        }

	                getFiles(list, new File(dirTree.getSelectionPath().getLastPathComponent().toString()),
	                    jav, htm, ima, txt);
                    list.repaint();
                      } 
                    }

              } catch(Exception ex) { } 
    }

    /**
    Rename file.
    */

    public void renFile()
    {
        try { 
            String s = dirTree.getSelectionPath().getLastPathComponent().toString().trim().replace('\\', '/');
            Object oa = list.getSelectedValue();

            if(s!=null && s.length()>0 && oa!=null) {
                    String ss = oa.toString();

                    // The prompt starts with the current name. A null, empty or "***" answer
                    // renames nothing, but the list is still reloaded.
                    String x = TJIUtils.userIP("Rename File", "Enter New File Name", ss, ide);

                    if(x!=null && !x.equals("***") && x.length()>0) {
                        String z = s+"/"+ss;
                        z = z.replace('\\', '/');

                        File f = new File(z);
                        File f2 = new File(s+"/"+x);
                        // The rename result is not checked; the reload below shows whatever is on
                        // disk.
                        f.renameTo(f2);
                        }
                    }

	            getFiles(list, new File(dirTree.getSelectionPath().getLastPathComponent().toString()),
	                jav, htm, ima, txt);
                list.repaint();

              } catch(Exception ex) { } 
    }

    /**
    Set home path.
    */

    public void setHomePath(String s)
    {
        // The existing tree and homeTreePath are not rebuilt here. The new base takes effect on
        // the next makingTree or Refresh.
        homePath = s;
    }

    /**
    Load icon.
    */

    private ImageIcon loadIcon(String s)
    {
        // Looks the name up first as a class-path resource relative to this class, then as a file
        // path. Returns null only if an exception comes before an icon is built.
        ImageIcon icon = null;

        try { 
            java.net.URL u = getClass().getResource(s);
            if(u!=null) { icon = new ImageIcon(u); }

            if(icon==null) { 
                icon = new ImageIcon(s);
                } 
              } catch(Exception ex) { } 

        return icon;
    }

    /* Misc methods */

    private void paintNow(JComponent component)
    {
        // Repaints synchronously, so text set just before a long task on the event thread shows
        // before that task runs.
        try { 
            component.paintImmediately(0, 0,
               component.getWidth()-1, component.getHeight()-1);
            } catch(Exception ex) { } 
    }

    /* Directories only filter */

    public class DirOnly implements FileFilter
    {
        /**
         * Lets only directories through. If the test throws, the entry is accepted.
         */
        public boolean accept(File f)
        {
            try { 
                if(!f.isDirectory()) { return false; }
                return true;
                } catch(Exception ex) { return true; }
		}
	}

    /* Specified extensions only. */

    public class SomeFiles implements FilenameFilter
    {
        /**
         * Per-call filter flags, copied in by set before each listing.
         */
        boolean filterJava, filterHtml, filterImage, txt;

        public void set(boolean javA, boolean htmL, boolean imagE, boolean TXT)
        {
            filterJava = javA;
            filterHtml = htmL;
            filterImage = imagE;
            txt = TXT;
        }

        /**
         * Matching uses the lowercased name, so "A.JAVA" counts as .java. Directory names are
         * tested too, so a directory named "x.txt" passes when txt is on.
         */
        public boolean accept(File f, String s)
        {
            try {

                // With acceptAll, every file passes; directories still fall through to the
                // extension tests.
                if(acceptAll) {
                    if(!f.isDirectory()) { return true; } }

                String ss = s.toLowerCase();

                // .def and .kdb names are listed whatever the flags are.
                if(ss.endsWith(".def")) return true;
                if(ss.endsWith(".kdb")) return true;

                if(filterJava) {
                    if(ss.endsWith(".java")) return true; }

                if(filterImage) {
                    if(ss.endsWith(".gif")) return true; }

                if(filterImage) {
                    if(ss.endsWith(".jpg")) return true; }

                if(filterHtml) {
                    if(ss.endsWith(".html")) return true; }

                if(filterHtml) {
                    if(ss.endsWith(".htm")) return true; }

                if(filterHtml) {
                    if(ss.endsWith(".xml")) return true; }

                if(filterHtml) {
                    if(ss.endsWith(".jsp")) return true; }

                if(filterHtml) {
                    if(ss.endsWith(".js")) return true; }

                if(filterHtml) {
                    if(ss.endsWith(".tld")) return true; }

                if(txt) {
                    if(ss.endsWith(".txt")) return true; }

                if(txt) {
                    if(ss.endsWith(".properties")) return true; }

                if(jar) {
                    if(ss.endsWith(".jar")) return true; }

                if(zip) {
                    if(ss.endsWith(".zip")) return true; }

                if(clas) {
                    if(ss.endsWith(".class")) return true; }

            // Names matching no enabled extension are rejected, while an exception during the test
            // accepts the name.
            return false;

                } catch(Exception ex) { return true; }
		}
	}

    /**
    Get files.
    */

    public void getFiles(JList list, File f, boolean filterJava, boolean filterHtml,
       boolean filterImage, boolean txt)
    {
        try {

            v.removeAllElements();

            try {
                someFiles.set(filterJava, filterHtml, filterImage, txt);

                // f.list gives null for a missing or unreadable directory. The inner catch absorbs
                // that, and the list is shown empty.
                String[] s = f.list(someFiles);

                for(int i=0; i<s.length; i++) {
                    v.addElement(s[i]);
                    }

                v.sort();
                } catch(Exception ex) { }

            list.setListData(v);

            } catch(Exception ex) { }
    }

    /**
    Get directories.
    */

    public void getDirs(DefaultMutableTreeNode n, File f)
    {
        try {
            // Rewrites the node's user object to f's path string. This is why every node's
            // toString yields its full path.
            n.setUserObject(f.toString());
            // Only directories are read. The sorted results replace any existing children of n.
            File[] fa = f.listFiles(dirOnly);

            if(fa.length>0) {
                SortVector v = new SortVector(new StringCompare(9));

                for(int i=0; i<fa.length; i++) {
                    v.addElement(fa[i]);
                    }

                v.sort();

                if(n.getChildCount()>0) { n.removeAllChildren(); }

                for(int i=0; i<v.size(); i++) {

                    String ss = ((File)v.elementAt(i)).toString();
                    // Child paths use forward slashes, so C:\a becomes C:/a, which matches the
                    // string comparisons in makingTree, quickTree and selectNode.
                    ss = ss.replace('\\', '/');

                    DefaultMutableTreeNode nn = new DefaultMutableTreeNode(ss);
                    n.add(nn);
                    }
                }
		    } catch(Exception ex) { } 
    }

	/**
	Directory list tree cell renderer.
	*/

	public class MTR extends JLabel implements TreeCellRenderer
	{
	    ImageIcon cn, on, cn2;
        Color c1, c2;
        Font bf = Ide.f13;

		public MTR(Ide ide)
		{
            try {
			cn = loadIcon("cn2.gif");
			cn2 = loadIcon("cn2b.gif");
			on = loadIcon("on2.gif");

			c1 = new Color(130, 0, 0);
            c2 = new Color(240, 230, 255);

            setFont(bf);
            } catch(Exception ex) { } 
		}

		/**
		 * Shows only the last path segment, so "/a/b" renders as "b". Roots keep their full text:
		 * "/" has its slash at index 0, and "C:/" has nothing after the slash.
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
		       boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			// One label renders every row, so opacity and text are reset before each cell.
			setOpaque(false);
			setText("");

            try {
                
    			String s = value.toString().trim();
                s = s.replace('\\', '/');

                int j = s.lastIndexOf("/");

                if(j>0) { 
                    if(j+1 < s.length()) { s = s.substring(j+1, s.length()); }
                    }

                setText(s);

			    if(expanded) {
			        setIcon(on); }
			    else {
			        setIcon(cn); } 

                // A selected row is painted opaque with a c1 background and white text, and a
                // selected collapsed node gets cn2 instead of cn.
                if(sel) {
                    setOpaque(true);
                    if(!expanded) { setIcon(cn2); }
                    setBackground(c1);
                    setForeground(Color.white); }
                else {
                    setForeground(c1);
                    setBackground(tree.getBackground()); } 

                rowH = getPreferredSize().height;
            } catch(Exception ex) { }

			return this;
		}
	}

    /**
    TreeSelectionListener class.
    */

    public class MTL implements TreeSelectionListener
    {
        /**
         * Copies of the path field, list and filter flags, set by getDir through setup before the
         * dialog shows.
         */
        JTextField pathField;
        JList list;
        boolean filterJava, filterHtml, filterImage, txt;

        public void setup(JTextField pathField, JList list, boolean filterJava,
                boolean filterHtml, boolean filterImage, boolean txt)
        {
            this.pathField = pathField;
            this.list = list;
            this.filterJava = filterJava;
            this.filterHtml = filterHtml;
            this.filterImage = filterImage;
            this.txt = txt;
        }

        /**
         * Ignored while makingTree is walking. A node with no children is read from disk when
         * selected, then the file list and path field follow the new selection.
         */
        public void valueChanged(TreeSelectionEvent e)
        {
            if(!makingTree) { 
                try {

                    TreePath tp = e.getNewLeadSelectionPath();

                    if(tp != null) {
                        DefaultMutableTreeNode n = (DefaultMutableTreeNode)tp.getLastPathComponent();

                        // Directories without subdirectories stay childless, so they are read from
                        // disk again on every selection.
                        if(n.getChildCount()==0) {
                            if(ide!=null) { ide.setCursor2(Cursor.WAIT_CURSOR); }
                            getDirs(n, new File(n.getUserObject().toString()));
                            if(ide!=null) { ide.setCursor2(Cursor.DEFAULT_CURSOR); }
                            } 

    	                getFiles(list, new File(n.getUserObject().toString()),
    		                filterJava, filterHtml, filterImage, txt);

                        pathField.setText(n.getUserObject().toString());
                        } 

                    } catch(Exception ex) { } 

                } 
        }
    }

    /**
    Set tree handles.
    */

    public void setHandles(JTree tree)
    {
        try { 
            // The cast assumes a BasicTreeUI. With another UI the ClassCastException is swallowed
            // and the default handles remain.
            BasicTreeUI bui = (BasicTreeUI)tree.getUI();
            Icon icon = loadIcon("hc.gif");

            bui.setExpandedIcon(icon);
            Icon icon2 = loadIcon("ho.gif");
            bui.setCollapsedIcon(icon2);
            } catch(Exception ex) { } 
    }

    /**
    JTree PopupListener.
    */

    class TreePopupListener extends MouseAdapter
    {
        JPopupMenu m;
        ActionMenuItem cutDir;
        ActionMenuItem copyDir;
        ActionMenuItem pasteD;
        ActionMenuItem newD;
        ActionMenuItem renD;
        ActionMenuItem delD;

        public TreePopupListener()
        {
            try { 
                cutDir = new ActionMenuItem("Cut Selected Directory");
                copyDir = new ActionMenuItem("Copy Selected Directory");
                pasteD = new ActionMenuItem("Paste Selected Directory");
                newD = new ActionMenuItem("New Sub-Directory");
                renD = new ActionMenuItem("Rename Selected Directory");
                delD = new ActionMenuItem("Delete Selected Directory");

        		m = new JPopupMenu();
        		m.add(cutDir);
                m.addSeparator();
        		m.add(copyDir);
                m.addSeparator();
        		m.add(pasteD);
                m.addSeparator();
        		m.add(newD);
                m.addSeparator();
        		m.add(renD);
                m.addSeparator();
        		m.add(delD);
                } catch(Exception ex) { } 
        }

        /**
         * Acts only when the modifiers equal the right-button mask exactly, so a right press with
         * Shift or Ctrl held shows no menu.
         */
        public void mousePressed(MouseEvent e)
        {
            try { 

            int z = e.getModifiers();

        	if(z==InputEvent.BUTTON3_MASK) { 
                // The selection first moves to the row under the pointer. On empty space it
                // becomes null, and every item is disabled.
                dirTree.setSelectionPath(dirTree.getPathForLocation(e.getX(), e.getY()));

                if(dirTree.getSelectionPath()!=null) { 
                    cutDir.setEnabled(true);
                    copyDir.setEnabled(true);

                    // Paste is offered only while a directory is pending from a cut or copy.
                    if(cutD.length()<=0 && copyD.length()<=0) {
                        pasteD.setEnabled(false); }
                    else {
                        pasteD.setEnabled(true); } 

                    newD.setEnabled(true);
                    renD.setEnabled(true);
                    delD.setEnabled(true); }
                else {
                    cutDir.setEnabled(false);
                    copyDir.setEnabled(false);
                    pasteD.setEnabled(false);
                    newD.setEnabled(false);
                    renD.setEnabled(false);
                    delD.setEnabled(false); }

        		m.show(dirTree, e.getX()+5, e.getY());
				} 
              } catch(Exception ex) { } 
		}
    }

    /**
    Action Menu Item.
    */

    class ActionMenuItem extends KMenuItem
    {
        /**
         * Registers ide as the listener, so choices from these items are handled by the Ide
         * instance, not by this class.
         */
        public ActionMenuItem(String s)
        {
            super(s);

            try { 
                addActionListener(ide);
                } catch(Exception ex) { } 
        }
    }

    /**
     * Asks for confirmation, then copies df recursively into dt as a subdirectory named after df's
     * last segment. Returns false for overlapping paths, a declined prompt or any failed file
     * copy.
     */
    private boolean copyDir(String df, String dt, boolean move)
    {
        try { 
            // Source strings of three characters or fewer, such as "C:/", return true without
            // copying anything.
            if(df.length()<=3) { return true; }

            df = df.replace('\\', '/');
            dt = dt.replace('\\', '/');

            // Paths count as overlapping when either string contains the other, as with "/a" and
            // "/a/b". Such pairs are refused before any prompt.
            if(df.indexOf(dt)>=0 || dt.indexOf(df)>=0) { 
                TJIUtils.warningMsg(ide, "Directories cannot overlap.");
                return false; }

            String a = "Copy ";
            if(move) { a = "Move "; } 

            ProceedYesNoCancel proceedYNC = new ProceedYesNoCancel((JFrame)ide, " " + Ide.TIT,
                a + "\n$" + df + "\nand all sub-directories and files to\n$" + dt + " ?");
	        int proceedInt = proceedYNC.getResponse();

            if(proceedInt==0) { 

                // With df "/a/b" and dt "/x", e is "b" and the copy goes into "/x/b".
                int k = df.lastIndexOf("/");
                String e = df.substring(k+1, df.length());

                cDirFailed = false;
                cDir(df, dt + "/" + e);
                return !cDirFailed;
                } 

            } catch(Exception ex) { return false; } 

        return false;
    }

    /**
     * Creates dt, copies each file of df into it and recurses into each subdirectory. A failure
     * sets cDirFailed instead of stopping the copy.
     */
    private void cDir(String df, String dt)
    {
        try { 
            File f = new File(dt);

            if(!f.exists()) { f.mkdirs(); }

            File f2 = new File(df);
            // listFiles gives null for an unreadable directory; the exception then marks the whole
            // copy failed.
            File[] a = f2.listFiles();

            for(int i=0; i<a.length; i++) { 
                String ax = a[i].toString().replace('\\', '/');

                if(a[i].isDirectory()) { 

                    // e is the child's name relative to df, so df "/a/b" and child "/a/b/c" give
                    // "c".
                    String e = ax.substring(df.length()+1, ax.length());
                    String dt2 = dt + "/" + e;
                    cDir(ax, dt2);
                    }
                 else {
                    int k = ax.lastIndexOf("/");
                    String e = ax.substring(k+1, ax.length());
                    if(!TJIUtils.copyDataFile(ax, dt + "/" + e)) { cDirFailed = true; }
                    } 
                }
            } catch(Exception ex) { cDirFailed = true; } 
    }

    /**
     * Deletes s and all its contents; with prompt true the user must confirm twice. Returns true
     * once both gates pass, even if some deletions fail, and false for short paths, a declined
     * answer or an exception.
     */
    private boolean deleteDir(String s, boolean prompt)
    {
        boolean dun = false;
        int proceedInt;

        try { 
            s = s.trim();

            // Paths of three characters or fewer, such as "C:/", are never deleted.
            if(s.length()>3) {

        	    // Without prompting, both responses stay 0, so both gates pass.
        	    proceedInt = 0;

                if(prompt) { 
                    ProceedYesNoCancel proceedYNC = new ProceedYesNoCancel((JFrame)ide, " " + Ide.TIT,
                	    "$" + s + "\nDelete this directory\nand all sub-directories and files ?");
    		        proceedInt = proceedYNC.getResponse();
                    } 

                int proceedInt2 = 0;

                if(proceedInt==0) {

                    if(prompt) { 
                        ProceedYesNoCancel proceedYNC = new ProceedYesNoCancel((JFrame)ide, " " + Ide.TIT,
                	        "$" + s + "\nAre you sure ?");
    		            proceedInt2 = proceedYNC.getResponse();
		                }

                    if(proceedInt2==0) { 
                        dun = true;
                        File f = new File(s);

                        // An empty directory is deleted directly; otherwise the File overload of
                        // delDir empties it first.
                        if(f.list().length==0) { f.delete(); }
                        else {
                            delDir(f);
                            f.delete();
                            } 
                        }
				    }
                }

                } catch(Exception ex) { dun = false; }

                return dun;
    }

    /**
     * Removes everything inside f depth-first but leaves f itself to the caller. Failed deletes
     * are ignored, so a directory left partly full then fails its own delete without notice.
     */
    private void delDir(File f)
    {
        try { 
            File[] fa = f.listFiles();

            for(int i=0; i<fa.length; i++) { 

                boolean d = fa[i].isDirectory();

                if(d) { 
                    if(fa[i].list().length==0) { fa[i].delete(); }
                    else {
                        delDir(fa[i]);
                        fa[i].delete(); } 
                    }
                else {
                    fa[i].delete(); } 
                }

            } catch(Exception ex) { } 
    }

    /**
    Dialog toolbar actionListener.
    */

    public class MTLi implements ActionListener
    {
        JDialog dialog;
        JTextField pathField;
        JList list;

        public MTLi(JDialog dialog, JTextField pathField, JList list)
        {
            this.dialog = dialog;
            this.pathField = pathField;
            this.list = list;
        }

		/**
		 * Handles the toolbar buttons, Ok, Close and the expandTimer ticks, told apart by event
		 * source and action command. A null command becomes "null" so the equals tests below can
		 * run.
		 */
		public void actionPerformed(ActionEvent e)
		{
		try { 
			String command = e.getActionCommand();

            if(command==null) { command = "null"; }
            
            command = command.trim();

                // A timer tick stops the timer, reselects and scrolls to the current path, and
                // refocuses the tree.
                if(e.getSource() instanceof Timer) {
                    expandTimer.stop();

                    try { 

                        try { 
                            TreePath tpa = dirTree.getSelectionPath();
                            int i = 0;
                            i++;

                            dirTree.setSelectionPath(tpa);
                            
                            try { 
                                if(tpa!=null) { 
                                    dirTree.scrollPathToVisible(tpa);
                                    dirTree.setSelectionPath(tpa);
                                     }
                                    } catch(Exception ex) { } 

                            } catch(Exception ex) { } 

                        } catch(Exception ex) { }

                    dirTree.requestFocus();
                    return;
                    } 

                if(command.equals("info")) { 

                    try { 
                        TJIUtils.infoMsg(ide, "$File and Directory Management\n " +
                            "\nYou can right mouse button click on the tree\nto copy or move directories (including all\nsub-directories and files).\n " +
                            "\nYou can right mouse button click on the file\nlist to copy or move files.\n " +
                            "\nIn both cases, it's a two-step process :\ncut or copy, followed by paste.");

                            } catch(Exception ex) { System.out.println(ex); } 

                    dirTree.requestFocus();
                    return;
                    } 

                if(command.equals("Home")) { 

                    try { 
                        // With a known home path it expands, selects and scrolls to that path.
                        // Otherwise it searches the loaded nodes for homePath/projects.
                        TreePath tpa = homeTreePath;

                        if(tpa != null) {

                            dirTree.getSelectionPath();
                            dirTree.expandPath(tpa);

                            dirTree.setSelectionPath(tpa);
                            dirTree.scrollPathToVisible(tpa);

                            dirTree.expandPath(tpa);

                            expandTimer.start();
                            return; } 

                        TreeNode root = (TreeNode)dirTree.getModel().getRoot();
                        
                        selectNode(root, homePath + "/projects");
                        dirTree.scrollPathToVisible(tpa);
                        expandTimer.start();

                        } catch(Exception ex) { System.out.println("ex33" + ex); }

                    return;
                    } 

                if(command.equals("Up")) { 

                    try { 
                        TreePath tp = dirTree.getSelectionPath();

                        if(tp==null) { return; }

                        tp = tp.getParentPath();

                        if(tp != null) { 

                            if(tp.getPathCount()>1) {
                                dirTree.setSelectionPath(tp);
                                dirTree.scrollPathToVisible(tp);
                                dirTree.expandPath(tp);
                                expandTimer.start();
                                } 
                            } 

                            } catch(Exception ex) { } 

                    return;
                    } 

                // Refresh rebuilds the whole tree from the filesystem roots. The path field shows
                // a message, painted at once, until the deferred rebuild on the event queue
                // finishes.
                if(command.equals("Refresh")) { 
                    if(ide!=null) { ide.setCursor2(Cursor.WAIT_CURSOR); }
                    pathField.setText(" Refreshing ...");
                    paintNow(pathField);
                    firstTree = true;

                    Runnable ProcRes2 = new Runnable() { public void run() { 
                            try { 

                            // Clearing treesMade and homeTreePath makes makingTree walk from the
                            // root instead of reselecting or taking the quickTree shortcut.
                            treesMade.removeAllElements();
                            homeTreePath = null;

                            TreePath tpa = dirTree.getSelectionPath();
                            setupGetDir();

                        try {

                                makingTree(homePath + "/projects");

                                dirTree.setSelectionPath(homeTreePath);
                                tpa = homeTreePath;
                                dirTree.scrollPathToVisible(tpa);
                                dirTree.expandPath(tpa);

                                String z = homePath + "/projects";
                                pathField.setText(z);
                                expandTimer.start();

                                } catch(Exception ex) { }

                            if(ide!=null) { ide.setCursor2(Cursor.DEFAULT_CURSOR); }
                            } catch(Exception ex) { } 
                                                   }};

                    SwingUtilities.invokeLater(ProcRes2);

                    return;
                    } 

                // Same sequence as delDir(): a confirmed recursive delete, then the selection
                // moves to the parent and the node is removed.
                if(command.equals("deleteDir")) { 
                    TreePath tp = dirTree.getSelectionPath();
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode)tp.getLastPathComponent();

                    boolean dun = deleteDir(n.getUserObject().toString(), true);

                    if(dun) { 
                        dirTree.setSelectionPath(tp.getParentPath());
                        ((DefaultTreeModel)dirTree.getModel()).removeNodeFromParent(n);
                        expandTimer.start();
                        } 

                    return;
                    } 

                if(command.equals("MkDir")) { 
                    mkDir();
                    return;
                    } 

    			// Any command other than Ok, including Close's "Cancel", empties the path field
    			// and list selection, so getDir returns nothing. Ok only records success.
    			if(!command.equals("Ok")) {
                    try { 
                        okPressed = false;

                        pathField.setText("");
                        list.clearSelection();
                			} catch(Exception ex) { }
					} 
                else {
                    okPressed = true;
                    } 

               // Hiding the modal dialog lets the blocked setVisible(true) in getDir return.
               dialog.setVisible(false);

            } catch(Exception ex) { }
		}
    }

    /**
    Add subdirectory.
    */

    private void mkDir()
    {
        try { 
            TreePath tp = dirTree.getSelectionPath();

            if(tp!=null) { 

                String s = TJIUtils.userIP(" " + Ide.TIT,
                                        "Enter Sub-Directory Name :", "", ide).trim();

                // A name of "***" or an empty name creates nothing.
                if(!s.equals("***") && s.length()>0) { 

                    // The parent path comes from the path field, which MTL keeps equal to the
                    // selected node's path. A trailing slash is dropped, so "C:/" with "new" gives
                    // "C:/new".
                    String tp2 = pathField.getText();

                    tp2 = tp2.replace('\\', '/');

                    if(tp2.endsWith("/")) { 
                        tp2 = tp2.substring(0, tp2.length()-1);
                        } 

                    File f = new File(tp2 + "/" + s);
                    // The mkdir result is not checked; the node is read again from disk either
                    // way.
                    f.mkdir();

                    DefaultMutableTreeNode n = (DefaultMutableTreeNode)tp.getLastPathComponent();
                    getDirs(n, new File(n.getUserObject().toString()));
                    ((DefaultTreeModel)dirTree.getModel()).nodeStructureChanged(n);
                    dirTree.expandPath(tp);

                    // Searches under n for the new path and selects it; through MTL this also
                    // loads its file list.
                    selectNode(n, tp2 + "/" + s);

                    expandTimer.start();
                    } 
				} 

              } catch(Exception ex) { } 
    }

    /**
    File list cell painter.
    */

    class ListPainter extends JLabel
        	implements ListCellRenderer
    {
        Font bf = Ide.f13;
        Icon ji, hi, ii, zj, cla, fo;
        Color c1, c2, c3, c4, selcol;

        public ListPainter()
        {
            try { 

            fo = loadIcon("cn2.gif");
            ji = loadIcon("pfl.gif");
            hi = loadIcon("pfh.gif");
            ii = loadIcon("pfi.gif");
            zj = loadIcon("zj.gif");
            cla = loadIcon("cla.gif");

            c1 = new Color(160, 15, 160);
            c2 = new Color(170, 0, 0);
            c3 = new Color(10, 0, 190);
            c4 = new Color(0, 110, 0);

            selcol = new Color(80, 60, 160);

            setFont(bf);
            } catch(Exception ex) { } 
        }

        /**
         * Picks icon and colour from the last character of the lowercased name, and later tests
         * override earlier ones. "x.java" ends in "a" and gets ji in black, "x.html" gets hi in
         * c3, "x.gif" gets ii in c2, and ".class", ".jar" and ".zip" end with cla or zj in c4.
         */
        public Component getListCellRendererComponent(JList jl, Object value,
                   int index, boolean isSelected, boolean cellHasFocus)
        {
    	    setText("");

            try { 

            setOpaque(false);
            setForeground(c1);

            if(isSelected) { setForeground(Color.white); }

            if(isSelected) {
                setBackground(selcol);
                setOpaque(true); }

		    String s = value.toString();
            String s2 = s.toLowerCase();

            setIcon(ii);
            setForeground(Color.black);

            if(s2.endsWith("a")) {
                setIcon(ji);
                setForeground(Color.black); }

            if(s2.endsWith("t")) {
                setIcon(ji);
                setForeground(c1); }

            if(s2.endsWith("s")) {
                setIcon(ji);
                setForeground(c1); }

            if(s2.endsWith("l")) {
                setIcon(hi);
                setForeground(c3); }

            if(s2.endsWith("m")) {
                setIcon(hi);
                setForeground(c3); }

            if(s2.endsWith("L")) {
                setIcon(hi);
                setForeground(c3); }

            if(s2.endsWith("M")) {
                setIcon(hi);
                setForeground(c3); }

            if(s2.endsWith("f")) {
                setIcon(ii);
                setForeground(c2); }

            if(s2.endsWith("g")) {
                setIcon(ii);
                setForeground(c2); }

            if(s2.endsWith(".jar")) {
                setIcon(zj);
                setForeground(c4); }

            if(s2.endsWith(".class")) {
                setIcon(cla);
                setForeground(c4); }

            if(s2.endsWith(".zip")) {
                setIcon(zj);
                setForeground(c4); }

            // Selection forces white text after the type colour has been set.
            if(isSelected) { setForeground(Color.white); }

    	    setText(" " + s);
            } catch(Exception ex) { } 

            return this;
        }

    }

    /**
    Clears any file list selection while file selection is disabled.
    */

    public class LSL implements ListSelectionListener
    {
        /**
         * Set by getDir from its selFiles argument.
         */
        public boolean selFiles;

        public void valueChanged(ListSelectionEvent e)
        {
            try { 

    		    if(!selFiles) {
    			    ((JList)e.getSource()).clearSelection();
    			    } 

               } catch(Exception ex) { }
        }
    }

    /**
    Setup for get dir, set root.
    */

    public void setupGetDir()
    {
        // Replaces the model root with a fresh hidden node that has one childless child per
        // filesystem root, such as "/" or "C:/". Deeper nodes are loaded later.
        try { 

            DefaultMutableTreeNode tn = new DefaultMutableTreeNode();
            File[] fi = File.listRoots();

            tn.setUserObject("");

            for(int i=0; i<fi.length; i++) { 
                DefaultMutableTreeNode nn = new DefaultMutableTreeNode();

                String s = fi[i].toString();
                s = s.replace('\\', '/');

                nn.setUserObject(s);
                tn.add(nn);
                } 

            ((DefaultTreeModel)dirTree.getModel()).setRoot(tn);
            dirTree.revalidate();

            } catch(Exception ex) { } 
    }

    /**
    Create directory/file tree.
    */

    private void createTree()
        {
        try { 

        dirTree = new KTree();

		try { 
            dirTree.setExpandsSelectedPaths(true);
	        setHandles(dirTree);
	        // The root is hidden, so the filesystem roots appear as top-level rows.
	        dirTree.setRootVisible(false);
            dirTree.setOpaque(false);

            dirTree.setCellRenderer(new MTR(ide));

            treeSelectionHandler = new MTL();
            dirTree.addTreeSelectionListener(treeSelectionHandler);
            // Single selection keeps the one current directory that MTL, pasteDir and mkDir read.
            dirTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		    dirTree.addMouseListener(new TreePopupListener());
            } catch(Exception ex) { } 

            } catch(Exception ex) { }
        }

    /**
    Get directory.
    */

    public Vector getDir(String msg, String d)
    {
        // Directory-only picking with every filter off, starting at d. An empty d builds the tree
        // only on first use.
        return getDir(msg, false, false, false, false, false, false, d);
    }

    /**
    Get directory.
    */

    public Vector getDir(String msg, boolean selFiles, boolean filterJava,
            boolean filterHtml, boolean filterImage, boolean txt,
                boolean filterProject)
    {
        // The start directory defaults to empty. When ide.projectType() returns 4 it becomes
        // homePath/web, or, with filterJava, the current project's WEB-INF/classes under it.
        String dir = "";
        
        try { 

            if(ide!=null && ide.projectType()==4) { 
                if(filterJava) { 
                    dir = homePath + "/web/" + 
                        ide.project(ide.currentProject).name + "/" + "WEB-INF/classes"; }
                else {
                    dir = homePath + "/web"; } 
                } 
              } catch(Exception ex) { } 

        return getDir(msg, selFiles, filterJava, filterHtml, filterImage, txt,
                            filterProject, dir);
    }


    /**
     * Walks down from the home node along the "/"-separated tokens of z, with s1 as their parent
     * path, loading each matched child's subdirectories and selecting it. z "app/src" with s1
     * "/u/projects" visits "/u/projects/app", then "/u/projects/app/src".
     */
    private void quickTree(String z, String s1)
    {
        try { 

            DefaultMutableTreeNode cn2;
            // Requires homeTreePath; makingTree calls this method only when it is set.
            DefaultMutableTreeNode cn = (DefaultMutableTreeNode)homeTreePath.getLastPathComponent();

            if(z.endsWith("/")) { z = z.substring(0, z.length()-1); }
            if(s1.endsWith("/")) { s1 = s1.substring(0, s1.length()-1); }

            pathTokenizer.setString(z);
            String s2;
            TreePath tp;
            String u;

            while(pathTokenizer.hasMoreTokens()) {

                s2 = pathTokenizer.nextToken();

                if(s2.length()>0 && cn!=null) { 

                for(int k=0; k<cn.getChildCount(); k++) { 

                    cn2 = (DefaultMutableTreeNode)cn.getChildAt(k);
                    u = cn2.getUserObject().toString();
                    u = u.replace('\\', '/');

                    if(u.equals(s1 + "/" + s2)) {

                        getDirs(cn2, new File(u));
                        tp = new TreePath(cn2.getPath());
                        dirTree.setSelectionPath(tp);
                        cn = cn2;
                        s1 = s1 + "/" + s2; } 
                    } 

                    } 
                } 

                } catch(Exception ex) { } 
    }

    /**
     * Depth-first search over children already loaded, selecting the node whose path equals s.
     * Each child is tested before its own subtree is searched.
     */
    private void selectNode(TreeNode cn, String s)
    {
        DefaultMutableTreeNode cn3;

        try { 

            for(int k=0; k<cn.getChildCount(); k++) { 

                cn3 = (DefaultMutableTreeNode)cn.getChildAt(k);
                String u = cn3.getUserObject().toString();
                u = u.replace('\\', '/');
                TreePath tp;

                if(u.equals(s)) {
                    tp = new TreePath(cn3.getPath());
                    dirTree.setSelectionPath(tp);
                    // Pushing k past any child count ends the loop at this level once a match is
                    // found.
                    k = 100000;
                    } 

                if(k<100000) { 
                    if(cn3.getChildCount()>0) { 
                        selectNode(cn3, s); 
                        } 
                    } 

                }

              } catch(Exception ex) { } 

    }

    /**
    Make directory tree.
    */

    public void makingTree(String dir)
    {
        // Expands and selects the tree along dir, or along homePath/projects when dir is empty,
        // loading subdirectories as it goes. Paths walked before are only reselected, paths under
        // the home node go through quickTree, and others start at the matching filesystem root.
        TreePath tp = null;
        DefaultMutableTreeNode cn;
        DefaultMutableTreeNode cn3;
        DefaultMutableTreeNode cn2;

        try { 

            if(dir==null) { dir = ""; }

            String ze = homePath + "/projects";
            boolean hom = false;

            if(dir.length()>0) { ze = dir; }
            else {
                hom = true; } 

            ze = ze.replace('\\', '/');

            // hom marks the home path, so the deepest node reached is stored as homeTreePath.
            if(ze.equals(homePath+"/projects")) hom = true;

            if(treesMade.contains(ze)) { 

                TreeNode root = (TreeNode)dirTree.getModel().getRoot();
                selectNode(root, ze);
                return; }

            treesMade.addElement(ze);

            // Suppresses MTL's reloads while the walk changes the selection.
            makingTree = true;
            firstTree = false;

            // With a known home node and no request for a new home, paths under homePath/projects
            // are walked from that node.
            if(!newHome && homeTreePath!=null) { 

                if(ze.startsWith(homePath + "/projects")) { 

                    String ss = homePath + "/projects";
                    // Cuts the home prefix and its slash, so "/u/projects/app" gives "app".
                    String zz = ze.substring(ss.length()+1, ze.length());
                    quickTree(zz, ss);
                    makingTree = false;
                    return ; } 
                } 

            newHome = false;

            // Splits at the first "/": "C:/u/projects" gives root "C:/" and rest "u/projects", and
            // "/u/projects" gives "/" and "u/projects".
            int j = ze.indexOf("/");

            String s1 = ze.substring(0, j+1);
            String z = ze.substring(j+1, ze.length());

            cn = null;

            String u;
            TreeNode root = (TreeNode)dirTree.getModel().getRoot();

            for(int k=0; k<root.getChildCount(); k++) {
                cn3 = (DefaultMutableTreeNode)root.getChildAt(k);
                u = cn3.getUserObject().toString();
                u = u.replace('\\', '/');

                // Root children hold strings such as "/" or "C:/", so they are compared with the
                // slash included.
                if(u.equals(s1)) { 

                    if(cn3.getChildCount()==0) {
                        getDirs(cn3, new File(u)); }

                    tp = new TreePath(cn3.getPath());
                    dirTree.expandPath(tp);
                    cn = cn3;
                    } 
                }

            try { 

            if(z.endsWith("/")) { z = z.substring(0, z.length()-1); }
            // The trailing slash is removed so each child path forms as s1 + "/" + token. "C:"
            // with "u" gives "C:/u"; for "/" s1 becomes empty and "/u" still forms.
            if(s1.endsWith("/")) { s1 = s1.substring(0, s1.length()-1); }

            pathTokenizer.setString(z);
            String s2;

            while(pathTokenizer.hasMoreTokens()) {

                s2 = pathTokenizer.nextToken();

                if(s2.length()>0 && cn!=null) { 

                for(int k=0; k<cn.getChildCount(); k++) { 

                    cn2 = (DefaultMutableTreeNode)cn.getChildAt(k);
                    u = cn2.getUserObject().toString();
                    u = u.replace('\\', '/');

                    if(u.equals(s1 + "/" + s2)) {

                        if(cn2.getChildCount()==0) {
                            getDirs(cn2, new File(u)); }

                        tp = new TreePath(cn2.getPath());
                        dirTree.expandPath(tp);

                        if(hom) { homeTreePath = tp; }

                        cn = cn2;
                        s1 = s1 + "/" + s2; } 
                    } 
                    } 
                } 

                } catch(Exception ex) { } 

            // Selects the deepest node reached, and the timer later scrolls to it again.
            try { 
                if(tp != null) { 

                    dirTree.setSelectionPath(tp);
                    dirTree.scrollPathToVisible(tp);
                    expandTimer.start();
                    } 
                } catch(Exception ex) { } 

                } catch(Exception ex) { }

                 // Reset after normal ends and after exceptions, so MTL resumes handling
                 // selections.
                 makingTree = false;
     }

    /**
    Get directory.
    */

    public Vector getDir(String msg, boolean selFiles, boolean filterJava,
            boolean filterHtml, boolean filterImage, boolean txt,
                boolean filterProject, String dir)
    {
        Vector v = null;
        TreePath tp;
        TreePath tpa;
        String s;

        try { 

        v = new Vector();

        // Stored so file operations can reload the list with the same filters while the dialog is
        // open.
        this.jav = filterJava;
        this.htm = filterHtml;
        this.ima = filterImage;
        this.txt = txt;
        this.mtp = filterProject;
        this.fileSelectionListener.selFiles = selFiles;

        if(message!=null) { 
            } 

        JDialog dd = null;

        // With an owner, a non-modal "Initializing" box is shown and painted at once while the
        // tree is built, then hidden before the main dialog opens.
        if(ide!=null) { 
            ide.setCursor2(Cursor.WAIT_CURSOR);
            ide.haltTimers();

            dd = new JDialog(ide, " " + Ide.TIT, false);
	        dd.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

            JPanel pa = (JPanel)dd.getContentPane();
            pa.setBorder(new EmptyBorder(30, 20, 30, 20));
            JLabel la = new JLabel("Initializing Directory Browser ...");
            la.setForeground(Color.black);
            pa.setBackground(ide.light);
            la.setBackground(ide.light);
            pa.add(la);
            dd.pack();

            int w = dd.getWidth();
            int h = dd.getHeight();
            int wid = screenDim.width;
            int hei = screenDim.height;

            // Screen sizes below 800 x 600 are raised to those values for centring. A 1920 x 1080
            // screen and a 300 x 100 box give location (810, 447).
            if(wid<800) { wid = 800; }
            if(hei<600) { hei = 600; }

            dd.setLocation(wid/2 - w/2,
                  hei/2 - h/2 - (hei/25));

            dd.setVisible(true);
            paintNow(pa);
            } 

        // Directory mode disables the list but turns every filter on, so the chosen folder's
        // contents still show. File mode uses single selection, or multiple selection when
        // filterProject is set.
        if(!selFiles) {
            list.setEnabled(false);
            filterJava = true;
            filterHtml = true;
            filterImage = true;
            txt = true; }
        else {
            list.setEnabled(true);

            if(!filterProject) {
                list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); }
            else {
                list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); } 
            }

	   treeSelectionHandler.setup(pathField, list, filterJava, filterHtml,
                filterImage, txt);

       // The tree is built on first use, after Refresh, or whenever a start directory is given.
       if(firstTree || dir.length()>0) { 

            ide.setCursor2(Cursor.WAIT_CURSOR);
            Ide.nsb.setText("Initializing File Browser ...");
            makingTree(dir);
            Ide.nsb.setText("");

            } 

        tp = dirTree.getSelectionPath();

        try { 
            dirTree.scrollPathToVisible(tp);
            dirTree.expandPath(tp);
            } catch(Exception ex) { } 

        // Loads the list for whatever is selected now, because MTL was suppressed during
        // makingTree.
        if(tp != null) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode)tp.getLastPathComponent();
            ide.setCursor2(Cursor.WAIT_CURSOR);
               getFiles(list, new File(n.getUserObject().toString()),
                   filterJava, filterHtml, filterImage, txt);
            pathField.setText(n.getUserObject().toString()); }

        try { 
            if(message!=null) { } } catch(Exception ex) { } 

        tpa = dirTree.getSelectionPath();

        if(tpa != null) {
            dirTree.setSelectionPath(tpa);
            dirTree.scrollPathToVisible(tpa);
            dirTree.expandPath(tpa); }

        dialog.setTitle(" " + Ide.TIT + " : " + msg);

        dirTree.requestFocus();

        if(ide!=null && dialog!=null) { 
            try { 
                dd.hide(); dd = null; 
                } catch(Exception ex) { } 
                }

        expandTimer.start();

        ide.setCursor2(Cursor.DEFAULT_CURSOR);

        // Cleared before showing so an earlier Ok cannot count. setVisible(true) blocks on the
        // modal dialog until MTLi, the key listener or the close box hides it.
        okPressed = false;
        dialog.setVisible(true);
        dialog.setVisible(false);

        // In directory mode the result is one path without a trailing slash. In file mode it is
        // the directory plus each selected name, so "/a/b" and "x.java" give "/a/b/x.java".
        // Closing without Ok returns an empty Vector.
        if(okPressed) { 
            if(!selFiles) { 
                s = pathField.getText().trim();

                s = s.replace('\\', '/');

                if(s.endsWith("/")) { 
                    s = s.substring(0, s.length()-1);
                    } 

                v.add(s); } 
            else {
                String dds = pathField.getText();

                dds = dds.replace('\\', '/');

                if(dds.endsWith("/")) { 
                    dds = dds.substring(0, dds.length()-1);
                    } 

                Object[] vals = list.getSelectedValues();
                for(int j=0; j<vals.length; j++) {
                    v.addElement(dds + "/" + vals[j].toString()); } 

                } 
                } 

              } catch(Exception ex) { } 

        try { 
            if(ide!=null) { 
                ide.setCursor2(Cursor.DEFAULT_CURSOR);
                } 

                // Resumes the timers halted at the start.
                if(ide!=null) { ide.resumeTimers(); }

                } catch(Exception ex) { } 

        return v;
    }

    /**
    Make dialog.
    */

    private void makeDialog()
    {
         try { 

            // Modal, so getDir's setVisible(true) blocks until the dialog is hidden.
            dialog = new JDialog(ide, " " + Ide.TIT, true);

		// Enter clicks Ok. Escape (key char 27) hides the dialog without setting okPressed, so
		// getDir returns nothing. The listener is attached to the dialog, path field, list and
		// tree so whichever has focus reacts.
		class DialogKeyListener extends KeyAdapter
		{
			JDialog dialog;

			public DialogKeyListener(JDialog owner)
			{
			    dialog = owner;
			}

			public void keyPressed(KeyEvent e)
			{
			    try { 
    				if(e.getKeyChar()=='\n') {
    					    okButton.doClick(); }

    				if(e.getKeyChar()==27) {
                        dialog.hide();
        				} 
                    } catch(Exception ex) { }
			}
		}

        dialog.addKeyListener(new DialogKeyListener(dialog));

        Font bf = Ide.f13;
	
	    dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	
	    JPanel p = (JPanel)dialog.getContentPane();
        CompoundBorder cb = new CompoundBorder(new EmptyBorder(5, 5, 5, 5),
                                new EtchedBorder());
        p.setBorder(new CompoundBorder(cb, new EmptyBorder(5, 5, 5, 5)));

        p.setBackground(light);
	    p.setLayout(new BorderLayout());
	
        JPanel top = new JPanel();
        top.setBackground(light);
	
	    // Read-only display of the current directory. getDir and mkDir take their path from its
	    // text.
	    pathField = new JTextField(55);
	    pathField.setEditable(false);
        pathField.setBackground(Color.white);
        pathField.setForeground(Color.black);
        pathField.setFont(bf);

        pathField.addKeyListener(new DialogKeyListener(dialog));

	    list = new KList();

        list.addMouseListener(new FileListMouseListener(list));

	    list.addKeyListener(new DialogKeyListener(dialog));

        fileSelectionListener = new LSL();
	    list.addListSelectionListener(fileSelectionListener);

	    list.setBackground(Color.white);
	    list.setCellRenderer(new ListPainter());
	
	    top.add(pathField);
	    p.add("North", top);
	
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setDividerLocation(0.65);

        if(dirTree==null) { createTree(); }

	    dirTree.addKeyListener(new DialogKeyListener(dialog));

	    JScrollPane sp = new JScrollPane(dirTree);

        // Both scroll panes get custom vertical bars painted in the light colour.
        MySB sba2 = new MySB(JScrollBar.VERTICAL);
        sp.setVerticalScrollBar(sba2);
        sba2.setUI(new MySBUI());

        viewport = sp.getViewport();
        sp.setBackground(Color.white);
        viewport.setBackground(Color.white);

	    splitPane.setLeftComponent(sp);

        list.setOpaque(false);
        JScrollPane sp2 = new JScrollPane(list);
        sp2.setBackground(Color.white);
        sp2.getViewport().setBackground(Color.white);

	    splitPane.setRightComponent(sp2);

        MySB sba2b = new MySB(JScrollBar.VERTICAL);
        sp2.setVerticalScrollBar(sba2b);
        sba2b.setUI(new MySBUI());

        splitPane.setDividerLocation(0.65);
        // The last call leaves the divider at 435 pixels.
        splitPane.setDividerLocation(435);

        p.add("Center", splitPane);
	
	    JPanel bp = new JPanel();
        bp.setBackground(light);

	    // One listener serves every button, and through the timer made below it also receives the
	    // expandTimer ticks.
	    buttonListener = new MTLi(dialog, pathField, list);
	
        JButton home = new JButton("");
        home.setBackground(butcol);
        try { home.setIcon(loadIcon("bhome.gif")); } catch(Exception ex) { }

	    home.setActionCommand("Home");
	    home.setPreferredSize(dim);
	    home.addActionListener(buttonListener);
	    home.setToolTipText("To home directory / projects");

 	    JButton refresh = new JButton("");
	    refresh.setBackground(butcol);
	    try { refresh.setIcon(loadIcon("brefresh.gif")); } catch(Exception ex) { }

	    refresh.setActionCommand("Refresh");
	    refresh.setPreferredSize(dim);
	    refresh.addActionListener(buttonListener);
	    refresh.setToolTipText("Rebuild directory tree");

 	    JButton up = new JButton("");
	    up.setBackground(butcol);
	    try { up.setIcon(loadIcon("bup.gif")); } catch(Exception ex) { }

	    up.setActionCommand("Up");
	    up.setPreferredSize(dim);
	    up.addActionListener(buttonListener);
	    up.setToolTipText("To parent directory");

	    JButton md = new JButton("");
	    md.setBackground(butcol);
	    md.setActionCommand("MkDir");
        try { md.setIcon(loadIcon("bnew.gif")); } catch(Exception ex) { }

	    md.setPreferredSize(dim);

 	    JButton dd = new JButton("");
	    dd.setBackground(butcol);
	    dd.setActionCommand("deleteDir");
        try { dd.setIcon(loadIcon("bdel.gif")); } catch(Exception ex) { }

	    dd.setPreferredSize(dim);
	    dd.addActionListener(buttonListener);
	    dd.setToolTipText("Delete selected directory (and all contents)");

 	    JButton info = new JButton("");
	    info.setBackground(butcol);
	    info.setActionCommand("info");
	    try { info.setIcon(loadIcon("info2.gif")); } catch(Exception ex) { } 

	    info.setPreferredSize(dim);
	    info.addActionListener(buttonListener);
 	    info.setToolTipText("About the File Browser");

	    md.addActionListener(buttonListener);
	
	    okButton = new JButton("Ok");
	    okButton.addActionListener(buttonListener);
	    okButton.setBackground(butcol);
	    try { okButton.setIcon(loadIcon("yes.gif")); } catch(Exception ex) { }
	
	    JButton ca = new JButton("Close");
	    ca.setActionCommand("Cancel");
	    ca.addActionListener(buttonListener);
	    ca.setBackground(butcol);
	    try { ca.setIcon(loadIcon("no.gif")); } catch(Exception ex) { }
	
	    md.setForeground(Color.blue);
	    md.setToolTipText("Create a new subdirectory");

        // Ok is sized to match Close, 30 pixels high.
        int ww = ca.getPreferredSize().width;
        ca.setPreferredSize(new Dimension(ww, 30));
        okButton.setPreferredSize(ca.getPreferredSize());

        bp.add(info);
        bp.add(new JLabel("  "));
        bp.add(refresh); bp.add(new JLabel("  "));                 
        bp.add(dd); bp.add(new JLabel("  "));
	    bp.add(md); bp.add(new JLabel("  "));
        bp.add(home); bp.add(new JLabel("  "));
        bp.add(up); 
        
        bp.add(new JLabel("    "));
        bp.add(okButton); 
        
        bp.add(new JLabel("   "));
        bp.add(ca);
	    p.add("South", bp);

        dialog.setSize(850, 600);

        int w = dialog.getSize().width;
        int h = dialog.getSize().height;

        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

        int wid = screenDim.width;
        int hei = screenDim.height;

        if(wid<800) { wid = 800; }
        if(hei<600) { hei = 600; }

        // Centred the same way as the progress box: on a 1920 x 1080 screen the 850 x 600 dialog
        // goes to (535, 186).
        dialog.setLocation(wid/2 - w/2,
            hei/2 - h/2 - (hei/20));

        splitPane.setDividerLocation(0.65);
        splitPane.setDividerLocation(435);

        // 500 ms delay. Ticks go to buttonListener, which stops the timer on each one.
        if(expandTimer==null) {
            expandTimer = new Timer(500, buttonListener); }

        splitPane.setDividerLocation(0.65);
        splitPane.setDividerLocation(435);

        } catch(Exception ex) { System.out.println("B " + ex); }
    }

    /**
    File list JPopupMenu mouse listener.
    */

    class FileListMouseListener extends MouseAdapter
    {
        JList list;
        JPopupMenu m;
        ActionMenuItem cutF, copyF, pasteF, delF, renF;

        public FileListMouseListener(JList t)
        {
            try { 

            list = t;
            cutF = new ActionMenuItem("Cut Selected Files");
            copyF = new ActionMenuItem("Copy Selected Files");
            pasteF = new ActionMenuItem("Paste Selected Files");
            delF = new ActionMenuItem("Delete Selected Files");
            renF = new ActionMenuItem("Rename Selected File");

            m = new JPopupMenu();

            m.add(cutF);
            m.addSeparator();
            m.add(copyF);
            m.addSeparator();
            m.add(pasteF);
            m.addSeparator();
            m.add(delF);
            m.addSeparator();
            m.add(renF);

            } catch(Exception ex) { } 
        }

        /**
        Action Menu Item.
        */

        class ActionMenuItem extends KMenuItem
        {
            /**
             * Like the outer ActionMenuItem, events from these items go to ide.
             */
            public ActionMenuItem(String s)
            {
                super(s);
                try { 
                    addActionListener(ide);
                    } catch(Exception ex) { } 
            }
        }

		public void mousePressed(MouseEvent e)
		{
            try { 

            // A double click with a row selected acts as Ok.
            if(e.getClickCount()==2) {
                int i = list.getLeadSelectionIndex();

                if(i>=0) { okButton.doClick(); } 
                }

      	    int z = e.getModifiers();

        	// Exact right-button mask only. With nothing pending, the clicked row is added to the
        	// selection so the menu acts on it.
        	if(z==InputEvent.BUTTON3_MASK) { 

                if(copyV.size()==0 && cutV.size()==0) {
    				int jj = list.locationToIndex(new Point(e.getX(), e.getY()));
		    		list.addSelectionInterval(jj, jj); }

                if(list.getSelectedValues().length>0) {

                    cutF.setEnabled(true);
                    copyF.setEnabled(true);

                    delF.setEnabled(true);
                    renF.setEnabled(true); }
                else {
                    cutF.setEnabled(false);
                    copyF.setEnabled(false);
                    delF.setEnabled(false);
                    renF.setEnabled(false); }

                // Paste depends only on pending files, not on the current selection.
                if(copyV.size()<=0 && cutV.size()<=0) {
                    pasteF.setEnabled(false); }
                else {
                    pasteF.setEnabled(true); } 

        		m.show(list, e.getX()+2, e.getY());
				}
            } catch(Exception ex) { } 
		}
    }

    /**
    My scroll bar class.
    */

    public class MySB extends JScrollBar
    {
        /**
         * This class's own copy of the UI delegate, set in setUI and returned by getUI.
         */
        protected transient ComponentUI ui;

        public MySB(int i)
        {
            super(i);
        }

        protected void setUI(ComponentUI u)
        {
            ui = u;
            super.setUI(ui);
        }

        public ScrollBarUI getUI()
        {
            return (ScrollBarUI)ui;
        }
    }

    /**
    My scroll bar UI class.
    */

    public class MySBUI extends MetalScrollBarUI
    {
        protected Color trackColor = light;

        protected JButton createIncreaseButton(int i)
        {
            JButton b = super.createIncreaseButton(i);
            b.setBackground(light);
            return b;
        }

        protected JButton createDecreaseButton(int i)
        {
            JButton b = super.createDecreaseButton(i);
            b.setBackground(light);
            return b;
        }

        /**
        Fills the scroll bar track with the light colour.
        */

        protected void paintTrack(Graphics g, JComponent c, Rectangle r)
        {
            // Paints the default track, then covers it with the light colour, inset by 2 pixels. A
            // 15 x 200 track at (0,0) is filled from (2,2) with size 14 x 199.
            try { 
                super.paintTrack(g, c, r);
                int x = r.x;
                int y = r.y;
                int w = r.width;
                int h = r.height;

                g.setColor(light);
                g.fillRect(x+2, y+2, w-1, h-1);
                } catch(Exception ex) { } 
        } 
    }

} /* end class */
