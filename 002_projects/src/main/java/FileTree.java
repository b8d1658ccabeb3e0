/*
 * Shows a modal dialog that lists project files from the home directory as a tree of root,
 * category, project and component rows, where the user picks a project to open, rename or delete.
 * The constructor builds only the frame and buttons. The first showTree call has showList build
 * the tree, reading each project file to choose its category and its component lines. Selection
 * events keep path, node and selected in step and enable the buttons only for a project row, and
 * the getters read those fields. Button presses are not handled here: each button sends its
 * command string to the supplied listener.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

class FileTree extends JDialog implements TreeSelectionListener, 
                                          TreeExpansionListener{
   JTree tree;
   JPanel panel;
   JPanel ContentPane;
   /**
    * Created in showList, so getters called before the tree is first built fall into their catch
    * and return their empty result.
    */
   StringBuffer selected;
   JButton ok,
           cancel,
           all,
           del,
           renameButton;
   String text,
          title,
          projDir;
   ActionListener listener;
   BufferedReader input;
   Files files;
   String homePath;
   String currentProject;
   boolean allP;
   TreeNode node;
   TreePath path;
   Ide ide;
   int numRows;
   Vector loaded;
   CellPainter cellPainter;
   JScrollPane scrollPane;
   Color light = Ide.abc;
   /**
    * Set false after the first showTree builds the tree; setting it back to true makes the next
    * showTree rebuild the model from disk.
    */
   public boolean needToTree = true;
   
   
   public FileTree(String homePath,
                     String title,
                     ActionListener listener,
                     String currentProject,
                     boolean allProjects,
                     Ide ide,
                     java.awt.Image image)
  {	
	 
    // The true argument makes the dialog modal, so setVisible(true) in showTree does not return
    // until the dialog is hidden.
    super(ide,
             " "+Ide.TIT+" : Projects",
         true);
    try
    {
				// Closing hides the dialog rather than disposing it, so the same instance and its
				// tree can be shown again.
				this.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
				addKeyListener(new KeyHandler(this));
    	this.title = title;
    	this.listener = listener;
    	this.homePath = homePath;
    	this.currentProject = currentProject;
    	allP = allProjects;
      this.ide = ide;
      try
      {
        UIDefaults ui = UIManager.getDefaults();
        // Changes the shared look-and-feel defaults, not just this dialog: buttons set up
        // afterwards respond to ENTER as well as SPACE when focused; failures are ignored.
        ui.put("Button.focusInputMap",
           new UIDefaults.LazyInputMap(new Object[] {
           "ENTER", "pressed",
           "released ENTER", "released",
           "SPACE", "pressed",
           "released SPACE", "released" }));
      }catch(Exception e){}
      ContentPane = (JPanel)getContentPane();
      CompoundBorder cb = new
        CompoundBorder(new EmptyBorder(5, 5, 5, 5),                new EtchedBorder()  ) ;
      ContentPane
        .setBorder(
           new CompoundBorder(cb,                                new EmptyBorder(8, 12, 6, 12)));
      ContentPane.setLayout(new BorderLayout());
      ContentPane.setBackground(light);
      // Starts empty; setLoaded replaces it, and the vector held when the tree is first built is
      // handed to the cell renderer.
      loaded = new Vector();
      //============  Now the tree =====================
      scrollPane = new JScrollPane();
      
      scrollPane.setPreferredSize(new Dimension(400, 300));
      ContentPane.add("Center", scrollPane);
      //===========  now the buttons ===================
      panel = new JPanel();
      panel.setBackground(light);
      ok = new JButton("Open" );
      ok.setBackground(ide.light);
      ok.setMargin(new Insets(2,5,2,5));
      // Each button only forwards its command string to the shared listener, which must recognise
      // Open P, Del P, Ren P and Cancel P.
      ok.setActionCommand("Open P");
      ok.addActionListener(listener);

      del = new JButton("Delete");
      del.setBackground(ide.light);
      del.setMargin(new Insets(2,5,2,5));
      del.setActionCommand("Del P");
      del.addActionListener(listener);
      del.setForeground(Color.red.darker());

      renameButton = new JButton("Rename");
      renameButton.setBackground(ide.light);
      renameButton.setMargin(new Insets(2,5,2,5));
      renameButton.setActionCommand("Ren P");
      renameButton.addActionListener(listener);
      renameButton.setForeground(Color.blue.darker());

      cancel = new JButton("Close" );
      cancel.setBackground(ide.light);
      cancel.setMargin(new Insets(2,5,2,5));
      cancel.setActionCommand("Cancel P");
      cancel.addActionListener(listener);
      // All four buttons take the preferred size of Rename so they line up at the same width.
      cancel.setPreferredSize(renameButton.getPreferredSize());
      ok.setPreferredSize(renameButton.getPreferredSize());
      del.setPreferredSize(renameButton.getPreferredSize());

      // The three project actions start disabled until a project row is selected or showTree sets
      // them.
      ok.setEnabled(false);
      renameButton.setEnabled(false);
      del.setEnabled(false);
      panel.add(ok);
      panel.add(new JLabel(" "));
      panel.add(renameButton);
      panel.add(new JLabel(" "));
      panel.add(del);
      panel.add(new JLabel(" "));
      panel.add(cancel);


      ContentPane.add("South", panel);
      //============   now set size ===============
				 this.setSize(620, 580);
				 int w = this.getSize().width;
				 int h = this.getSize().height;
				 Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
				 int wid = screenDim.width;
				 int hei = screenDim.height;
				 // Screens smaller than 800 by 600 are treated as that size; on a 1920 by 1080
				 // screen the 620 by 580 dialog lands at x = 960 - 310 = 650 and y = 540 - 290 -
				 // 77 = 173, a little above center.
				 if(wid<800)wid = 800;
				 if(hei<600)hei = 600;
				 setLocation(((wid / 2)  - (w / 2)),
								 ((hei / 2) - (h / 2) -hei/14));


    }catch (Exception e)
    {
    }

  }
  /**
   * Attached to both the dialog and the tree so the keys work whichever has focus; Escape hides
   * the dialog and Enter presses Open.
   */
  class KeyHandler extends KeyAdapter{
    JDialog dialog;
    public KeyHandler(JDialog z){
      dialog = z;
    }
    @Override
    public void keyPressed (KeyEvent e){
      try{
        if (e.getKeyChar() == (char)27){ dialog.hide(); }
        if (e.getKeyCode()== KeyEvent.VK_ESCAPE){ dialog.hide(); }
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
        	ok.doClick();
        }
      }
      catch(Exception eee){}
    }
    @Override
    public void keyTyped (KeyEvent e){
      try{
        // In keyTyped events the key code is undefined, so only the character check for Escape
        // takes effect here.
        if (e.getKeyChar() == (char)27){ dialog.hide(); }
        if (e.getKeyCode()== KeyEvent.VK_ESCAPE){ dialog.hide(); }
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
        	ok.doClick();
        }
      }catch(Exception eee){}
    }

  }	

  public void setHP(String s)
  {
    homePath = s;
  }
  /**
   * Opening, renaming and deleting are always enabled or disabled together.
   */
  public void enableOpen(boolean b){
     ok.setEnabled(b);
     renameButton.setEnabled(b);
     del.setEnabled(b);
  }
  /**
   * If the tree already exists the new vector is pushed into its renderer; otherwise it is kept
   * and given to the renderer when showList creates the tree.
   */
  public void setLoaded(Vector loaded){
    try{
      this.loaded = loaded;
      if (tree!= null){
        CellPainter x=(CellPainter)tree.getCellRenderer();
        x.setLoaded(loaded);
      }
    }catch(Exception e){}
  }
  /**
   * rod true enables Rename and Delete and disables Open, and false does the reverse; valueChanged
   * can replace these settings once row 0 is selected below.
   */
  public void showTree(boolean rod){
    try{
     if (rod){
       renameButton.setEnabled(true);
       del.setEnabled(true);
       ok.setEnabled(false);
     }else{
       renameButton.setEnabled(false);
       del.setEnabled(false);
       ok.setEnabled(true);
     }

    if (needToTree) showList();
    needToTree = false;

    // getRowCount grows as rows expand, so this loop also expands the rows it uncovers and ends
    // with the whole tree open.
    if (!allP){
      for (int i=0;i<tree.getRowCount();i++)
        tree.expandRow(i);
    }
    ide.setCursor(Cursor.DEFAULT_CURSOR);
		 Ide.nsb.setText("");
    // Selecting the root fires valueChanged if the selection changes, and the one-element path
    // there disables all three buttons.
    tree.setSelectionRow(0);
    tree.requestFocus();
    // Blocks until the dialog is hidden, because the dialog is modal.
    this.setVisible(true);
    }catch(Exception e){}
  }
  public void hideTree(){
    try{
    this.setVisible(false);
  }catch(Exception e){}
  }
  /**
   * Returns the names of plain files in homePath ending with .proj, sorted; dirs=false leaves out
   * subdirectories.
   */
  public Vector getProjects(){
    SortVector vp=null;
    try{
    vp = new SortVector(new StringCompare(0));
    Files files = new Files();
    vp = files.getSortableContents(homePath, false, true, ".proj");
    vp.sort();
  }catch(Exception e){}
         return vp;
  }

  /**
   * Returns one entry per qualifying line of the project file at homePath/proj. A line is kept
   * only if it has a dot after its first character and contains neither = nor .class, which skips
   * key=value settings. If the line names an existing file, the entry becomes the name after the
   * last slash plus " % " and the modification time, so C:\src\A.java becomes A.java % followed by
   * the time; lines naming missing files are kept as written.
   */
  private SortVector getComponens(String proj){
    SortVector v=null;
    int j=-1;
    File f=null;
    // hh is the 12-hour clock and ''yy prints an apostrophe before the two-digit year.
    SimpleDateFormat formatter2 = new SimpleDateFormat( "hh:mm  dd MMMMM ''yy" );
    try{
    v = new SortVector (new StringCompare (0));

                if ((proj==null)||(proj=="")) return v;
                // result is discarded; the file is opened under the full project name
                proj.substring(0,proj.length()-5);
                boolean goOK=true;
                File ff = new File (homePath + "/" + proj);
                // A missing project file yields an empty list rather than an error.
                if (!ff.exists()) return v;

                try {
                  goOK = true;
                  String pn = homePath + "/" + proj;
		              input = new BufferedReader(new InputStreamReader(new FileInputStream(pn)));
                  goOK = true;
		          }
		          catch (Exception openError){
		            goOK = false;
		          }
                  String z2="";

		          if (goOK){
                try {
                  // Reads until readLine returns null at end of file; a read error ends the loop
                  // through the outer catch, keeping the entries gathered so far.
                  while (z2!= null) {
		                z2 = input.readLine();
                    if ((z2!=null)&&(z2.indexOf(".class") <0)
                        &&(z2.indexOf(".") >0)
                        &&(z2.indexOf("=") <0)
                        ){
                      try{
                        long lastModified;
                        Date lastModifiedDate;
                        String lastModifiedDateString ;
                        // A relative path is resolved against the working directory, not against
                        // homePath.
                        f = new File(z2);
                        if (f.exists()){
                          lastModified = f.lastModified();
                          lastModifiedDate = new Date(lastModified);
                          lastModifiedDateString = formatter2.format(lastModifiedDate);
                          z2 = z2.replace('\\','/');
                          j = z2.lastIndexOf("/");
                          if (j>=0) z2 = z2.substring(j+1,z2.length());
                          z2 = z2 +" % "+lastModifiedDateString ;
                        }
                      }catch(Exception xxx){}
                      v.addElement (z2);
                    }
                  }
                }catch (Exception eof){
	              }

                 try {
			              input.close();
	               } catch (Exception closeError) {}
              }
    }catch(Exception e){}
    return v;
  }

  /**
   * Builds the tree model with fixed depths: a path of 1 element is the root, 2 a category, 3 a
   * project and 4 a component line, and every selection check in this class relies on those
   * counts; when allP is false only currentProject is listed.
   */
  public void showList ()
  {
     try{
    selected = new StringBuffer("");
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("PROJECTS");

  	Vector vp = new Vector();
    if (allP){
    vp = getProjects();
    }else{
      vp.addElement(currentProject);
    }

		    DefaultMutableTreeNode applets = new DefaultMutableTreeNode("Applets");
		    DefaultMutableTreeNode applications = new DefaultMutableTreeNode("Applications");

          DefaultMutableTreeNode console = new DefaultMutableTreeNode("Console Programs");
          DefaultMutableTreeNode plugins = new DefaultMutableTreeNode("Plugins");
          DefaultMutableTreeNode servlets = new DefaultMutableTreeNode("Servlets");
          DefaultMutableTreeNode utilities = new DefaultMutableTreeNode("Utilities");
          DefaultMutableTreeNode jsp = new DefaultMutableTreeNode("Jsp");
          DefaultMutableTreeNode jsp2 = new DefaultMutableTreeNode("Jsp Tag Handlers");

          root.add(applets);
          root.add(applications);

          root.add(console);
          // In lite mode only three categories are attached, so projects whose type maps to
          // another category go into a node outside the tree and are not shown.
          if (!Ide.lite){
            root.add(plugins);
            root.add(servlets);
            root.add(utilities);
            root.add(jsp);
            root.add(jsp2);
          }

          numRows = 1;
    	int pt = 5;
        DefaultMutableTreeNode[] projs = new DefaultMutableTreeNode[(vp.size())];
        for (int i=0 ; i<vp.size(); i++){
          String pr = vp.elementAt(i).toString();
	    	    String txt = TJIUtils.readFile(homePath+"/"+pr);
          pt = 5;
    			  // The type is the text after the first type= up to the end of that line,
    			  // trimmed; type= applet gives applet and pt 2, so the project goes under
    			  // Applets, while a missing or unknown type leaves pt at 5, Utilities.
    			  int j = txt.indexOf("type=");
          if (j>=0){
            int k = txt.indexOf("\n",j);
            if (k<0)k=txt.length();
            String ss = txt.substring(j+5,k).trim();
            if (ss.equals("console")) pt = 1;
            if (ss.equals("applet")) pt = 2;
            if (ss.equals("application")) pt = 3;
            if (ss.equals("servlet")) pt = 4;
            if (ss.equals("plugin")) pt = 6;
            if (ss.equals("jsp")) pt = 7;
            if (ss.equals("jsp tag handlers")) pt = 8;
          }
        	projs[i] = new DefaultMutableTreeNode (vp.elementAt(i));
          if (pt==5) {
            utilities.add (projs[i]);
          }
          if (pt==1) {
          		console.add (projs[i]);
          }
          if (pt==2) {
          		applets.add (projs[i]);
          }
          if (pt==3) {
          		applications.add (projs[i]);
          }
          if (pt==4) {
          		servlets.add (projs[i]);
          }
          if (pt==6) {
          		plugins.add (projs[i]);
          }
          if (pt==7) {
          		jsp.add (projs[i]);
          }
          if (pt==8) {
          		jsp2.add (projs[i]);
          }
          numRows++;
    	 	// Component entries are sorted before being attached as the project's children.
    	 	SortVector v = getComponens(projs[i].toString());
          v.sort();
    	 	for (int ii =0; ii<v.size(); ii++){
          		projs[i].add (new DefaultMutableTreeNode(v.elementAt(ii)));
    	 	}
    	}
			// The first call creates the tree with its renderer and listeners; later calls only
			// swap in a new model, so those stay attached.
			if (tree == null){
				tree = new JTree (root);
				tree.addKeyListener(new KeyHandler(this));
				tree.setCellRenderer( cellPainter = new CellPainter(ide,loaded,1,tree));
				tree.getSelectionModel().setSelectionMode
					(TreeSelectionModel.SINGLE_TREE_SELECTION);
				tree.addTreeSelectionListener(this);
				tree.addTreeExpansionListener(this);
				tree.setBackground(Color.white);
        tree.addMouseListener(new MouseHandler(tree));
        tree.setBorder(new EmptyBorder(6, 9, 6, 9));
				scrollPane.getViewport().add(tree);
 			}else{
				tree.setModel(new DefaultTreeModel(root));
			}
  }catch(Exception e){}
  }

  /**
   * A double-click on a project row, path length 3, acts like pressing Open; clicks on other rows
   * or on empty space are ignored.
   */
  class MouseHandler extends MouseAdapter{
    JTree tree;
    public MouseHandler(JTree jtree){
      this.tree = jtree;
    }
    @Override
    public void mousePressed(MouseEvent e){
      try{
      int selRow = tree.getRowForLocation(e.getX(), e.getY());
      TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
      
      if (selRow != -1) {
        if (e.getClickCount() == 2) {
         if (selPath.getPathCount()==3) ok.doClick();
        }
      }
      }catch(Exception eee){}
    }
  }
  /**
   * Collects the names of selected component rows, path length above 3; single-selection mode
   * means at most one.
   */
  public Vector getSelectedFiles(){
    Vector v = new Vector();
    try{
    TreePath[] tp = tree.getSelectionPaths();
    for (int i=0 ; i<tree.getSelectionCount(); i++)
       if (tp[i].getPathCount()>3)
         v.addElement(tp[i].getLastPathComponent().toString());
    }catch(Exception e){}
    return v;
  }

  @Override
  public void valueChanged(TreeSelectionEvent e){
    try{
    // A null lead path, as when the selection is cleared, leaves the previous path, node and
    // selected untouched.
    TreePath path = e.getNewLeadSelectionPath();
    if (path==null)return;
    TreeNode node = (TreeNode)path.getLastPathComponent();
    this.path = path;
    this.node = node;
    selected.setLength(0);
    selected.append(node.toString());
    if (path.getPathCount()==3) enableOpen(true);
    else enableOpen(false);
      
    // A component row is not kept selected: the selection moves to its project, setSelectionPath
    // fires this method again for the 3-element path, which enables the buttons, and the lines
    // after it store the same project.
    if (path.getPathCount()==4){
      node = (TreeNode)path.getPathComponent(1);
      TreeNode[] tn = new TreeNode[3];
      tn[0] = (TreeNode)path.getPathComponent(0);
      tn[1] = (TreeNode)path.getPathComponent(1);
      tn[2] = (TreeNode)path.getPathComponent(2);
      TreePath tpn = new TreePath(tn);
      tree.setSelectionPath(tpn);
      tree.repaint();
      this.path = tpn;
      this.node = tn[2];
      selected.setLength(0);
      selected.append(tn[2].toString());
    }

  }catch(Exception eee){}
  }
  /**
   * Returns the selected node text for project and component depths, and an empty string for the
   * root, a category or no selection.
   */
  public String getSelected(){
    try{
    if (selected.length()==0)return "";
    else if(path.getPathCount()<=2)return "";
    else return selected.toString();
  }catch(Exception e){return "";}
  }
  /**
   * Returns the project name when a project row, or a component under it, is selected; selected
   * text of one character or less counts as nothing.
   */
  public String getProject(){
    String x = "";
    try{
    if (selected.length()<=1)return "";
    else if(path.getPathCount()==3)return node.toString();
    if (path.getPathCount()==4){
      x = path.getPathComponent(2).toString();
      return x;
        }
    return "";
  }catch(Exception e){return "";}
  }

  /**
   * True only when the current path is exactly a project row.
   */
  public boolean isProject(){
    try{
    if (selected.length()==0)return false;
    else if(path.getPathCount()!=3)return false;
    else return true;
    }catch(Exception e){return false;}
  }
  /**
   * Expanding a node also selects it, so expanding a category runs valueChanged and disables the
   * project actions.
   */
  @Override
  public void treeExpanded(TreeExpansionEvent e) {
     try{
 TreePath tp = e.getPath();
 tree.setSelectionPath(tp);
 }catch(Exception ee){}
 }

  @Override
  public void treeCollapsed(TreeExpansionEvent e) {
 }

}
