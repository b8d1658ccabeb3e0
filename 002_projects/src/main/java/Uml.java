/*
 * Builds a UML class diagram as a Swing panel. It lays out class and interface boxes on a square
 * grid, draws the relations between them, and opens a small member dialog (PUC) when a box is
 * clicked. setData takes a vector of Bx boxes and searches many random placements, scored by score
 * and distance. It then improves the result by moving single boxes and by swapping pairs, and
 * paint2 draws the boxes and then the relation lines and heads. The layout state (gridData, boxes,
 * hash, bestScore, maxSpan) is shared by the placement and scoring methods. pucv holds every
 * opened dialog, pcs holds dialogs hidden by removePUCs until restorePUCs shows them again, and
 * the ToolBar check boxes cb1 to cb5 decide what is drawn and listed, so the constructor must
 * build the toolbar before any painting or dialog creation.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The panel is its own ActionListener, for the toolbar check boxes and for the Edit and Exit
 * buttons of the method preview dialog. It is also its own MouseListener, turning clicks on grid
 * cells into member dialogs.
 */
public class Uml extends KPanel implements ActionListener, MouseListener {

 /**
  * Holds the dialogs that were visible when removePUCs hid them; restorePUCs shows them again and
  * then empties the vector, and hidePUC drops a dialog from it.
  */
 public Vector pcs = new Vector<PUC>();

 /**
  * The modal source preview built by showMet; any previous instance is disposed before a new one
  * is made.
  */
 public JDialog sjd;
 /**
  * The five check boxes are created in the ToolBar constructor. cb1 gates extends lines and the
  * filling of class boxes outside the project, cb2 does the same for implements lines and
  * interface boxes, cb3 gates reference (t == 1) relations, cb4 gates uses (t == 2) relations, and
  * cb5 decides whether private members are listed.
  */
 public JCheckBox cb1;
 public JCheckBox cb2;
 public JCheckBox cb3;
 public JCheckBox cb4;
 public JCheckBox cb5;

 Ide ide;
 private int bSize = 8;
 /**
  * Size of gridData in cells; gridWidth and gridHeight also serve as a pixel margin in getWidth2
  * and getHeight2.
  */
 int gridWidth = 12;
 int gridHeight = 12;
 /**
  * Pixel size of one box; cellWidth and cellHeight are the pitch between box origins, which leaves
  * 36 px between neighbouring boxes both across and down.
  */
 int boxWidth = 170;
 int boxHeight = 36;
 int cellWidth = 200 + 6;
 int cellHeight = 72;
 /**
  * Pixel origin of grid cell (0,0); the constructor adds the toolbar's preferred height to yspace
  * so the boxes start below the toolbar.
  */
 int xspace = 35;
 int yspace = 35;
 int xOffset = 20;
 int yOffset = 25;
 /**
  * Side of the square that layouts may use, set by setData to 2 + boxes/4; random placement,
  * single moves and clearGrid stay inside it.
  */
 int activeGridSize = 10;
 int mpos = -1;
 int queryIndex = -1;
 /**
  * gridData[x][y] holds the name of the box in that cell, or "" when the cell is free; placement
  * and moves test for "" before they occupy a cell.
  */
 String gridData[][];
 /**
  * Boxes with non-empty names, in the order setData received them; index i here matches index i in
  * xPositions and yPositions.
  */
 Vector boxes;
 /**
  * Cell coordinates of the best random layout found so far during setData, one Integer per box.
  */
 Vector xPositions;
 Vector yPositions;
 /**
  * Fill colours: classC and interC for names the project knows, classCl and interCl for class and
  * interface names that are not among classNames.
  */
 Color classC;
 Color interC;
 Color classCl;
 Color interCl;
 /**
  * The current project's class names, refreshed by setData and setData2; paintBx uses it to choose
  * colours and to decide whether a box is filled.
  */
 Vector classNames;
 // the class names chosen in the Choose picker (updateUml)
 Vector cc = new Vector();
 Random random;
 /**
  * Every member dialog opened by mouseClicked; a click on a class that already has a dialog reuses
  * it, and null entries are pruned as they are met.
  */
 public Vector pucv;
 /**
  * Maps box name to Bx, rebuilt in setData; score uses it to find the target box of each relation.
  */
 Hashtable hash;
 Hashtable xOverrides;
 Hashtable yOverrides;
 Font boldFont, italicFont, italicAbstractFont;
 /**
  * Name of the class whose dialog getSelectedIndex1 and getSelectedIndex2 read from.
  */
 public String CCN = "";
 /**
  * Set only while the Private action runs; setData returns before laying anything out while the
  * flag is set.
  */
 boolean privchange = false;
 /**
  * Assigned in the constructor as a 1 px stroke dashed 3 px on and 3 px off; it is used for
  * implements lines.
  */
 private static Stroke DOTTED_STROKE;
 /**
  * Largest row or column gap allowed between related boxes while searching; distance answers
  * bestScore+1 for any pair beyond it, which makes that layout lose.
  */
 int maxSpan = 2;
 
 /**
  * Width in pixels of the active grid plus a margin of two grid widths; for 8 boxes ags = 2 + 8/4
  * = 4, so the result is 2*12 + 4*206 = 848.
  */
 public int getWidth2(){
  int ags = 2 + boxes.size()/4;
  return 2*gridWidth + ags*cellWidth;
  }

 /**
  * The same on the vertical: the active grid is square, so 8 boxes give 2*12 + 4*72 = 312.
  */
 public int getHeight2(){
  int ags = 2 + boxes.size()/4;
  return 2*gridHeight + ags*cellHeight;
  }
 
 /**
  * "Edit" hides the preview, forwards UML_Edit with the current dialog as source and switches the
  * main tab to 0. "Exit" only hides the preview. "Private" hides all dialogs into pcs. The other
  * check box commands fall through to a repaint. The early returns skip the reset of privchange,
  * which is only set on the Private path.
  */
 public void actionPerformed(ActionEvent e) {
  try{
  	String s = e.getActionCommand().trim();
  	 
    if (s.equals("Edit")){
     sjd.setVisible(false);
      ActionEvent ae = new ActionEvent(currentDialog,99994,"UML_Edit");
      ide.actionPerformed(ae);
      ide.mainTP.setSelectedIndex(0);
     return;
     }  	
    if (s.equals("Exit")){
     sjd.setVisible(false);
     return;
     }
    if (s.equals("Private")){
     removePUCs();
     privchange = true;
     }	
  	repaint();
  	}catch(Exception ex){}
  	
  	privchange = false;
  }	
 
 
Image image = null;
  
 String selectedMethod = "";
 String selectedField = "";
 /**
  * The member dialog that was activated or opened last, or null after a close or iconify; the
  * Refactor and Remove toolbar actions refuse to run without it.
  */
 PUC currentDialog = null;
 ToolBar toolBar;
 PrintableJPanel printPanel;
 /**
  * Last index passed to setData.
  */
 int curP = -1;

 /**
  * Tracks which dialog has the focus so that toolbar actions apply to it. On windowClosed it hides
  * currentDialog rather than the dialog it was built for.
  */
 class DialogWindowListener extends WindowAdapter{
    PUC dialog;
    public DialogWindowListener(PUC p){
     dialog = p;
     }	
   public void windowActivated(WindowEvent e){
    currentDialog = dialog;
    }	
   public void windowClosed(WindowEvent e){
    hidePUC(currentDialog);
    currentDialog = null;
    }	
   public void windowClosing(WindowEvent e){
    currentDialog = null;
    }	
    public void windowIconified(WindowEvent e){
    currentDialog = null;
    }	
  }	

 /**
  * Hides its dialog when Escape is pressed.
  */
 class DialogKeyListener extends KeyAdapter{
    PUC dialog;
    public DialogKeyListener(PUC z){
     dialog = z;
     }	  	
 	public void keyPressed(KeyEvent e) {
 	 try{
 	  int keyCode = e.getKeyCode();
 	  if (keyCode == KeyEvent.VK_ESCAPE){
 	   hidePUC(dialog);
 	 }
 	 }catch(Exception ex){}
 	}
 	}	

/**
 * Removes every occurrence of d from pcs (the i-- keeps the scan from skipping the element that
 * slides into the freed slot) and then hides d; any failure ends quietly in the catch blocks.
 */
public void hidePUC(PUC d){ 
 try{
 try{
 for(int i = 0; i< pcs.size(); i++){
 	PUC x = (PUC)pcs.elementAt(i);
     if (d.equals(x)){
      pcs.removeElementAt(i);
      i--;
      }	
    }	
 }catch(Exception ex){}
 d.hide();
 }catch(Exception ex){}
 }	
/**
 * Non-modal member dialog owned by the IDE, titled with the class name plus mn. Its content pane
 * swaps between listPanel (fields at the top, methods in the centre, buttons at the bottom) and
 * callsPanel, which holds the "Calls" and "Called by" trees.
 */
class PUC extends JDialog implements ActionListener{
 public JList jl;
 public JList jl2;
 public String name = "";
 public int x;
 public int y;
 MyCellRenderer cellRenderer;
 boolean showingCalls = false;
 JPanel listPanel;
 JPanel callsPanel;
 JPanel contentPanel;
 JTree callsTree;
 JTree calledByTree;
 
 
    /**
     * Triggered by the "Show Calls" check box: it flips showingCalls, removes the visible panel
     * and puts the other in the centre, then validates and repaints so the swap shows.
     */
    public void actionPerformed(ActionEvent e){
     showingCalls = !showingCalls;
     if (showingCalls){
  		try{
         contentPanel.remove(listPanel);
  		}catch(Exception ex){}
  		validate();
         contentPanel.add("Center", callsPanel);  		
      }else{
       try{
        contentPanel.remove(callsPanel);
       }catch(Exception ex){}
       validate();
       contentPanel.add("Center",listPanel);  		
      	}
      contentPanel.validate();
      contentPanel.repaint();
  	}	
  	
  /**
   * Adds the window and key listeners only when no DialogWindowListener is present yet. The
   * constructor already adds both, so for a dialog built here the call returns at once, and the
   * listeners are never doubled when a dialog is shown again.
   */
  public void setup(){
   try{
    for (WindowListener wl : getWindowListeners())
     if (wl instanceof DialogWindowListener) return;
    addWindowListener(new DialogWindowListener(this));
    addKeyListener(new DialogKeyListener(this));
    }catch(Exception ex){}
  	}	
 /**
  * Keeps the toString text of each entry that does not contain "private " anywhere, so the result
  * is a vector of strings even when the input held other objects.
  */
 private Vector removePrivate(Vector v){
 Vector v2 = new Vector();
 try{
 for(int ji = 0; ji < v.size();ji++){
 	String xx = v.elementAt(ji).toString();
 	if (xx.indexOf("private ")<0) v2.addElement(xx);
 	}
 }catch(Exception ex){} 
 return v2;
 }	
    class TreeSelectionHandler implements TreeSelectionListener {
     int typ;
     public TreeSelectionHandler(int i){
      typ = i;
      }	
    public void valueChanged(TreeSelectionEvent e){
      try{
     if (e == null) return;
     TreePath path = e.getNewLeadSelectionPath();
     if (path == null) return;
     TreeNode node = (TreeNode)path.getLastPathComponent();
     if (node == null) return;
     String s = node.toString();
     String so =s;
     int y = s.indexOf("^");
     if (y > 0){
   	  	s = s.substring(y+1,s.length()).trim();
   	  	y = s.indexOf("#");
   	  	int q = s.indexOf("¬");
   	  	String s2 = s.substring(y+1,q).trim();
   	  	s = s.substring(0,y).trim();
   	  	// Throws for a non-numeric line part, which the outer catch absorbs so nothing is opened.
   	  	int x = new Integer(s2).intValue();
   	  	s = path.getPathComponent(1).toString();
          // Text from "=" onward is cut off first, so a "(" or "." that appears after the "=" is
          // not used for the class name.
          int gg = so.indexOf("=");
    	  if (gg > 0){
    	   so = so.substring(0,gg);
    	   }	
         int jk = so.indexOf("(");
    	  if (jk > 0){
    	    int jk2 = so.lastIndexOf(".",jk);
    	    if (jk2 > 0){
    	    	s = so.substring(0,jk2).trim();
    	    	}	
    	   }	
     	  
    	  	if (!s.endsWith(".java"))s = s + ".java";
    	  	String dir = ide.project(ide.currentProject).projDir;
            String pac =  ide.project(ide.currentProject).pack.trim();
    	    if (pac.length() > 0){
    		  dir = dir + "/"+pac.replace('.','/');
    		}	
    	  	// fromCT is raised only around showSearchedLine and lowered straight after, so the
    	  	// flag is set only during that call.
    	  	ide.fromCT = true;
    	  	ide.showSearchedLine(s,dir, x);
    	  	ide.fromCT = false;
    	  	}
    	 // Clearing both selections lets the same node be clicked again; the resulting events
    	 // carry no lead path and return early.
    	 callsTree.clearSelection();
    	 calledByTree.clearSelection();
    	 ide.mainTP.setSelectedIndex(0);
      	}catch(Exception ex){}
      }
  }
  
  /**
   * getRowCount grows as rows open, so the loop also reaches the children of rows it has just
   * expanded and in the end opens every level.
   */
  public void expandAll(JTree tree) {
    int row = 0;
    while (row < tree.getRowCount()) {
      tree.expandRow(row);
      row++;
    }
  }
  
    /**
     * When cb5 is unchecked the private members are filtered out before the lists are built. The
     * tree section runs inside its own try, so any failure there (for example a file with no
     * hashcalls entry) ends the tree building, while the member lists and buttons below are still
     * created.
     */
    public PUC(Uml al, String s, Vector v, Vector v2, int x, int y, String mn){
     super(ide, s+mn, false);
     name = s;
     if (!cb5.isSelected()){
      v = removePrivate(v);
      v2 = removePrivate(v2);	
      }	
 
     addWindowListener(new DialogWindowListener(this));
     addKeyListener(new DialogKeyListener(this));
    	cellRenderer = new MyCellRenderer();
    	
    	callsPanel = new KPanel();
    	
        try{
         ide.doCalls();
     	 // Calls made by this class come from the hashcalls entry of its own file; each entry is
     	 // split at its first "@" into a group label and a child, and entries with the same label
     	 // share one node through h.
     	 Vector ve = (Vector)ide.project(ide.currentProject).hashcalls.get(name.trim()+".java");
     	 DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
    	 Hashtable h = new Hashtable();
    	 for(int i = 0; i< ve.size(); i++){
    	 	String s6 = ve.elementAt(i).toString();
            int j = s6.indexOf("@");
    	 	String t = s6.substring(0,j).trim();
    	 	String u = s6.substring(j+1,s6.length()).trim();
    	 	DefaultMutableTreeNode n;
            if (h.get(t)==null){
             n = new DefaultMutableTreeNode(t);
    	 	 root.add(n);
    	 	 n.add(new DefaultMutableTreeNode(u));
    	 	 h.put(t,n); 
    	 	 }else{
    	 	 n = (DefaultMutableTreeNode)h.get(t);
    	 	 n.add(new DefaultMutableTreeNode(u));
    	 	 }	
            }	//end for i
     	 DefaultMutableTreeNode root2 = new DefaultMutableTreeNode("");
         Hashtable h2 = new Hashtable();
		 // Called-by data is gathered from every Java file of the project, one hashcalls vector
		 // per file name without its directory.
		 Vector vi = ide.project(ide.currentProject).getJavaFiles();
          for(int jie = 0; jie < vi.size(); jie++){  	
    	  String fn2a = vi.elementAt(jie).toString().replace('\\','/');
    	  String fna = fn2a;
          int ge2 = fna.lastIndexOf("/");
          if (ge2 > 0){
    	  	 fna = fna.substring(ge2+1,fna.length());
    	  	}
    	  Vector v3 = (Vector)ide.project(ide.currentProject).hashcalls.get(fna);  
    	  // cn3 is the file name without its five-character ".java" suffix, which is the name of
    	  // the class that makes the call.
    	  String cn3 = fna.substring(0,fna.length()-5).trim();
          for(int i = 0; i< v3.size(); i++){
    	 	String s7 = v3.elementAt(i).toString();
            int j = s7.indexOf("^");
            int j2 = s7.indexOf("~");
            int j3 = s7.indexOf("@");
            int j4 = s7.indexOf("#");
            int j5 = s7.indexOf("¬");
            
    	    // Each entry is cut at its separators: ii lies between "#" and "¬", me between "^" and
    	    // "#", t between "~" and "^" (cut again at "("), u before "@", and loc between "@" and
    	    // "~".
    	    String ii = s7.substring(j4+1,j5).trim();
    	    
    	    String me = s7.substring(j+1,j4).trim();
    	    String t = "";
    	    try{
    	     t = s7.substring(j2+1,j).trim();
    	     }catch(Exception ex){}
    	  int yfp = t.indexOf("(");
          if (yfp > 0){
    	  	 t = t.substring(0,yfp);
    	  	}
    	  String u = s7.substring(0,j3).trim();
       	  String loc = s7.substring(j3+1,j2);
       	  // u is rebuilt as caller£loc~^class#line¬, so TreeSelectionHandler finds its "^", "#"
       	  // and "¬" markers in the leaf text.
       	  u = u+"£"+loc+"~^"+cn3+"#"+ii+"¬";
      	  
    	 	DefaultMutableTreeNode n;
            if (h2.get(me)==null){
           	 // A new group for me is created only when t names this dialog's class; once the group
           	 // exists, later entries with the same me are added without checking t.
           	 if (t.trim().length() > 0 && t.equals(name)){ 
             n = new DefaultMutableTreeNode(me);
    	 	 root2.add(n);
    	 	 String cn3a = "";
    	 	 // The caller is prefixed with its class name and a dot only when it lies in another
    	 	 // class.
    	 	 if (!cn3.equals(name)) cn3a = cn3+".";
    	 	 n.add(new DefaultMutableTreeNode(cn3a+u));
    	 	 h2.put(me,n); 
    	 	 }
    	 	 }else{
    	 	  n = (DefaultMutableTreeNode)h2.get(me);
    	 	  String cn3a = "";
    	 	  if (!cn3.equals(name)) cn3a = cn3+".";
    	 	  n.add(new DefaultMutableTreeNode(cn3a+u));
    	 	 }	
            }	//end for i
          }
     	 callsTree = new JTree(root);
     	 callsTree.setRootVisible(false);
         callsTree.setBackground(Ide.abc);
     	 JPanel jlp = new KPanel2();
     	 jlp.setLayout(new BorderLayout());
     	 JScrollPane sc = new JScrollPane(callsTree);
     	 sc.setOpaque(false);
      	 sc.getViewport().setBackground(Color.white);
         JLabel lab = new JLabel("Calls :");
     	 lab.setOpaque(false);
     	 lab.setForeground(Color.red.darker());
     	 lab.setFont(ide.f13);
     	 jlp.add("North", lab);
     	 jlp.add("Center", sc);
     	  	 
     	 calledByTree = new JTree(root2);
     	 calledByTree.setRootVisible(false);
         calledByTree.setBackground(Ide.abc);
     	 JPanel jlp2 = new KPanel2();
     	 jlp2.setLayout(new BorderLayout());
     	 JScrollPane sc2 = new JScrollPane(calledByTree);
     	 sc2.setOpaque(false);
      	 sc2.getViewport().setBackground(Color.white);
         JLabel lab2 = new JLabel("Called by :");
     	 lab2.setOpaque(false);
     	 lab2.setForeground(Color.red.darker());
     	 lab2.setFont(ide.f13);
     	 jlp2.add("North", lab2);
     	 jlp2.add("Center", sc2);
         JPanel jlp3 = new KPanel2();
         callsTree.setBorder(new EmptyBorder(2,6,2,2));
         calledByTree.setBorder(new EmptyBorder(2,6,2,2));
     	 callsPanel.setLayout(new GridLayout(2,1));
     	 callsPanel.add(jlp);
     	 callsPanel.add(jlp2);
            
     	  CellPainter4 cellp = new  CellPainter4(ide, callsTree,1);
     	   callsTree.setOpaque(false);
           callsTree.setCellRenderer(cellp); 
     	   callsTree.setShowsRootHandles( true ); 
           callsTree.addTreeSelectionListener( new TreeSelectionHandler(1) );
           
    	  CellPainter4 cellp2 = new  CellPainter4(ide, calledByTree,2);
     	   calledByTree.setOpaque(false);
           calledByTree.setCellRenderer(cellp2); 
     	   calledByTree.setShowsRootHandles( true ); 
           calledByTree.addTreeSelectionListener( new TreeSelectionHandler(2) );
           expandAll(callsTree);
           expandAll(calledByTree);
     
          }catch(Exception ex){
          }
         
        contentPanel = (JPanel)getContentPane();
        contentPanel.setLayout(new BorderLayout());
        JCheckBox cb = new JCheckBox("Show Calls");
        cb.addActionListener(this);
   
        listPanel = new KPanel();
        contentPanel.add("Center", listPanel);
        contentPanel.add("South", cb);
        cb.setBackground(listPanel.getBackground());
        listPanel.setBackground(ide.light);
        listPanel.setBorder(new EmptyBorder(5,8,5,8));
        // Methods go in the centre list and fields in the smaller green list above it; the two
        // selection handlers clear each other's list, so only one of the lists keeps a selection.
        jl = new JList(v);
        jl.addListSelectionListener(new MethodListSelectionHandler());
        jl.setCellRenderer(cellRenderer);
        jl.setFont(new Font("Dialog",Font.BOLD,12));
        jl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // One MA, bound to the method list and vector, serves both lists, so a click in either
        // list previews from the method list's selection.
        MA ma = new MA(jl, v);
        jl.addMouseListener(ma);
        listPanel.setLayout(new BorderLayout());
        listPanel.add("Center", new JScrollPane(jl));
        jl2 = new JList(v2);
        jl2.addListSelectionListener(new FieldListSelectionHandler());
        jl2.setCellRenderer(cellRenderer);
        jl2.setVisibleRowCount(6);
        jl2.setBackground(new Color(220,255,220));
        jl2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jl2.addMouseListener(ma);
        listPanel.add("North", new JScrollPane(jl2));
        JPanel p2 = new JPanel();
        
        // A true hash44 entry for this class greys the Add, Delete and Relations buttons and
        // disables them.
        boolean a =
        	(Boolean)ide.project(ide.currentProject).hash44.get(name);
        String colo = "black";
        
        if (a) colo = "gray";
        
        // In express mode the buttons get plain labels, action commands and the IDE as listener;
        // otherwise they carry two-line HTML labels.
        String drd = "<html><font size='2' color='"+colo+"'>Add<br>Element";  
        if (ide.express) drd = "Add Element";
        
        
        JButton add = new JButton(drd);
        add.setMargin(new Insets(1,3,1,3));
        add.setBackground(new Color(211,197,211));
       if (ide.express){
        add.setActionCommand("UML_Add");
        add.addActionListener(ide);
       }	
       if (a){
        add.setEnabled(false);
        add.setForeground(Color.gray);
       	}	
        JButton del = new JButton("<html><font size='2' color='"+colo+"'>Delete<br>Selection");
        del.setMargin(new Insets(1,3,1,3));
        del.setBackground(new Color(211,197,211));
       if (ide.express){
        del.setActionCommand("UML_Del");   
        del.addActionListener(ide);
       }
       if (a){
        del.setEnabled(false);
        del.setForeground(Color.gray);
       	}	
        String vht = "<html><font size='2'>Edit<br>Source";
        if (ide.express)
         vht = "Edit Source Code";  
        JButton edit = new JButton(vht);
        edit.setMargin(new Insets(1,3,1,3));
        edit.setToolTipText("Edit the currently selected Method or Inner Class");
        edit.setBackground(new Color(211,197,211));
       if (ide.express){
        edit.setActionCommand("UML_Edit2");
        edit.addActionListener(ide);
       }	  
        JButton edit2 = new JButton("<html><font size='2' color='"+colo+"'>Edit<br>Relations");
        edit2.setMargin(new Insets(1,3,1,3));
        edit2.setBackground(new Color(211,197,211));
       if (ide.express){	
        edit2.setActionCommand("UML_Rel");   
        edit2.addActionListener(ide);
       }
       if (a){
        edit2.setEnabled(false);
        edit2.setForeground(Color.gray);
       	}	

       // Outside express mode all four buttons take the preferred size of the Edit Relations
       // button so they line up evenly.
       if (!ide.express){	
        edit.setMargin(new Insets(0,0,0,0));
        edit2.setMargin(new Insets(0,0,0,0));
        add.setMargin(new Insets(0,0,0,0));
        del.setMargin(new Insets(0,0,0,0));
        edit.setPreferredSize(edit2.getPreferredSize());
        del.setPreferredSize(edit2.getPreferredSize());
        add.setPreferredSize(edit2.getPreferredSize());
       }
       else{
       add.setPreferredSize(edit.getPreferredSize());
       }
       if (!ide.express){
        if (!ide.express) p2.add(edit2);
        p2.add(edit);
       if (ide.express) p2.add(new JLabel("    "));
        p2.add(add);
       if (!ide.express) p2.add(del);
       }
       else{
       	p2.add(add);
       if (ide.express) p2.add(new JLabel("      "));
        p2.add(edit);
        add.setForeground(Color.blue.darker());
        edit.setForeground(Color.blue.darker());
       }
        
        p2.setBackground(ide.light);
        listPanel.add("South", p2);
        // The dialog is 305 by 350 px and is pulled back so it stays at least 10 px inside the
        // screen; on a 1280 px wide screen an x of 1100 becomes 1280 - 305 - 10 = 965.
        setSize(305,350);
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        int wid = screenDim.width;
        int hei = screenDim.height;
        int ww = 305;
        int hh = 350;
        if (x > (wid - ww - 10)) x = wid - ww - 10;
        if (y > (hei - hh  - 10)) y = hei - hh - 10;
        setLocation(x,y);
        setVisible(true);
      
       }

  /**
   * Chooses an icon and a prefix from the member's text. Entries without "(" count as fields and
   * entries containing "class " count as inner classes. A leading public, protected or private is
   * stripped, and the result is prefixed with "+ " (public), "-  " (private, in a plain font) or
   * three spaces. For example "public int getX()" is shown as "+ int getX()" with the public
   * method icon.
   */
  class MyCellRenderer extends JLabel implements ListCellRenderer{
  	final Icon classIcon = ide.icons.i_leaf3;
    final Icon constructorIcon = ide.icons.i_pubc;
    final Icon publicMethodIcon = ide.icons.i_leaf3a;
    final Icon privateMethodIcon = ide.icons.i_leaf32a;
    final Icon prmi = ide.icons.i_leaf33a;
    final Icon publicFieldIcon = ide.icons.i_pubf;
    final Icon privateFieldIcon = ide.icons.i_privf;
    final Icon prfi = ide.icons.i_protf;
   
    Font boldFont = new Font("Dialog",Font.BOLD,12);
    Font plainFont = new Font("Dialog",Font.PLAIN,12);
    public Component getListCellRendererComponent(JList list, Object value,  int index, boolean isSelected, boolean cellHasFocus) {
       setOpaque(true);
       setFont(boldFont);
       
       String s = value.toString();
       setText(s);
       String s2 = s;
       
       int mi = s2.indexOf("=");
        setIcon(prmi);
        int typ = 0;
       
       	if (s2.indexOf("(")<0){	
         setIcon(prfi);
         typ = 1;
       	}	
       if (s2.indexOf("class ")>=0){	
         setIcon(classIcon);
         typ = 2;
       	}	
       String z = s2.trim();
       int modi = 0;
        int kl = z.indexOf("(");
        
        if (z.startsWith("public ")){
          modi = 1;
          z = z.substring(7,z.length()).trim();}
        if (z.startsWith("protected ")){
          z = z.substring(10,z.length()).trim();}
        if (z.startsWith("private ")){
          modi = 2;
          z = z.substring(8,z.length()).trim();}
        // A remaining text without any space, such as a bare name with its parameters, gets the
        // constructor icon; later rules may still replace it.
        if (z.indexOf(" ")<0)setIcon(constructorIcon);
      if (typ == 0){
       // A method whose text, after the modifier, starts with the dialog's own class name followed
       // by "(" is shown as a constructor.
       if (z.startsWith(PUC.this.name+"(")) setIcon(constructorIcon);
       else {
        if (modi ==1){
         setIcon(publicMethodIcon);
         }
        if (modi ==2){
         setIcon(privateMethodIcon);
         }  
        }
        }
       if (typ == 1){
       	if (modi == 1) setIcon(publicFieldIcon);
       	if (modi == 2) setIcon(privateFieldIcon);
       	}
       if (modi ==1)
        z = "+ "+z;
       else if (modi==2){
        z = "-  "+z;
        setFont(plainFont);
       }
       else
        z = "   "+z;
       
       setText(z);
       
        if (isSelected) {
         setBackground(Color.blue.darker());
         setForeground(Color.white);
         } 
        else {
         setBackground(list.getBackground());
         setForeground(list.getForeground());
         }
         setEnabled(list.isEnabled());
                  
       return this;
    }
    /**
     * Tries the name as a class-path resource first and falls back to treating it as a file path
     * only when no resource is found.
     */
    private ImageIcon loadIcon(String s) {
		ImageIcon i = null;
		try {
			java.net.URL u = getClass().getResource(s);
			if (u != null) i = new ImageIcon(u);
			if (i == null)
				i = new ImageIcon(s);
		} catch (Exception ex) {
		}
		return i;
	}
       	
  }
  

  class MethodListSelectionHandler implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
      jl2.clearSelection();
      }
  }
  class FieldListSelectionHandler implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
      jl.clearSelection();
    }
  }


  }

/**
 * Drops null entries and dialogs whose class is no longer in the project from both pucv and pcs,
 * with i-- after each removal so no element is skipped. It then shows every remaining hidden
 * dialog and empties pcs, undoing removePUCs.
 */
public void restorePUCs(){
try{	
Project pro = ide.project(ide.currentProject);
Vector vc = pro.getClassNames();
String s = "";
for(int i = 0; i < pucv.size(); i++){
 try{	
  Object ob = pucv.elementAt(i);
  if (ob == null){
   pucv.removeElementAt(i);
   i--;
   }
 else {
  PUC p = (PUC)ob;
  s = p.name;
  if (!vc.contains(s)){	
    pucv.removeElementAt(i);
    i--;
     }	
    }
 }catch(Exception ex){}
   }	 

s = "";
for(int i = 0; i < pcs.size(); i++){
 try{	
  Object ob = pcs.elementAt(i);
  if (ob == null){
   pcs.removeElementAt(i);
   i--;
   }
 else {
  PUC p = (PUC)ob;
  s = p.name;
  if (!vc.contains(s)){	
    pcs.removeElementAt(i);
    i--;
     }	
    }
 }catch(Exception ex){}
   }	 

 for(int i = 0; i < pcs.size(); i++){
 	try{
 	PUC p = (PUC)pcs.elementAt(i);
 	if (p != null){
 	 p.setVisible(true);
 	 p.setup();
 	 }	
 	}catch(Exception ex){}
 	}	 	 
 pcs.clear();
 }catch(Exception ex){}
}	 

public void updateDialogs(){
 updateDialogs2();
 }	
	
 /**
  * When a member is selected it forwards UML_Edit to the IDE, then defers the rest with
  * invokeLater. The deferred part runs after the current event handling, reads the method around
  * the editor's caret and previews it under the member's name.
  */
 public void showMethod(JList jl2, Vector v2){
 	try{
     int j = jl2.getSelectedIndex();
     if (j >= 0){
     String s = jl2.getSelectedValue().toString();
     final String ss = s;
     
 		 ActionEvent ae = new ActionEvent(currentDialog,99994,"UML_Edit");
         ide.actionPerformed(ae);
         Runnable ProcResDD = new Runnable(){
         public void run(){
          try{
          String s5 = ide.editor(ide.currentEditor).getMethodForPos(ide.editor(ide.currentEditor).getCaretPosition());
          showMet(s5, ss);
          }catch(Exception ex){}
         }
         };
         SwingUtilities.invokeLater(ProcResDD);
      }
     }catch(Throwable ex){
     } 
 	
 	} 
 	
 	
 /**
  * Does nothing for blank text. Otherwise it replaces any earlier preview with a modal 750 by 600
  * dialog showing the text read-only with Java highlighting, and routes its Edit and Exit buttons
  * back to this panel's actionPerformed.
  */
 public void showMet(String s, String ss){ 	
 	 try{
 	  if (s.trim().length() > 0){
 	    if (sjd != null) sjd.dispose();
 	    sjd = new JDialog(ide," "+ss, true);
 		JTextPane ta = new JTextPane();
 		ta.setEditable(false);
 	 	ta.setContentType("text/java");
 		ta.setEditorKit(new JavaEditorKit2(ta));
 	    JavaDocument2 doc = new JavaDocument2(ta);     
 		doc.setContentType(1);
 		ta.setDocument(doc);
 	    ta.setText(s);	
 		 JPanel cp = (JPanel)sjd.getContentPane();
 		 cp.setBorder(new EmptyBorder(20,20,20,20));
 		 cp.setLayout(new BorderLayout());
 		 cp.add("Center", new JScrollPane(ta));
 		 JButton b = new JButton("Edit");
 		 JButton b2 = new JButton("Exit");
 		 KPanel bp = new KPanel();
 		 bp.setLayout(new FlowLayout(FlowLayout.CENTER));
 		 bp.add(b);
 		 bp.add(new JLabel("     "));
 		 bp.add(b2);
 		 b.addActionListener(this);
 		 b2.addActionListener(this);
 		 cp.add("South",bp);
 		 // Putting the caret at 0 and scrolling to the origin makes the preview open at the first
 		 // line rather than at the end of the inserted text.
 		 ta.setCaretPosition(0);
 		 ta.scrollRectToVisible(new Rectangle(0,0,1,1));
 		 sjd.setBounds(100,100,750,600);
 		 sjd.setVisible(true);
 		}	
 		
 	 }catch(Throwable ex){System.out.println("ex8982 "+ex);}
 	}

 /**
  * A double click forwards UML_Edit and switches to the editor tab; any other click previews the
  * selected method through showMethod.
  */
 public class MA extends MouseAdapter {
    JList list;
    Vector members;
    public MA(JList jl2, Vector v2){
      list = jl2;
      members = v2;
    }
    public void mouseClicked(MouseEvent e){
    try{ 
       if (e.getClickCount() >= 2){
         	 ActionEvent ae = new ActionEvent(currentDialog,99994,"UML_Edit");
         ide.actionPerformed(ae);
          ide.mainTP.setSelectedIndex(0); 
          
          }else{
         showMethod(list, members);
         }
     }catch(Exception ex){}
    }
  }
  
  
 /**
  * Same filter as the dialog's own removePrivate but without a catch, so a null vector throws to
  * the caller.
  */
 public Vector removePrivate(Vector vm){
 Vector vm2 = new Vector();
 for(int ji = 0; ji < vm.size(); ji++){
      String ss = vm.elementAt(ji).toString();
      if (ss.indexOf("private ")<0){
      	vm2.addElement(ss);
       	}	
     }
 return vm2;
 }	
		
  /**
   * Reloads every open dialog's lists from pmvh and pfvh, copying only entries without "private "
   * when cb5 is unchecked. The try surrounds the whole loop, so a missing entry for one class
   * stops the refresh of all later dialogs.
   */
  public void updateDialogs2(){
   try{
   for(int i = 0; i < pucv.size(); i++){
   PUC p = (PUC)pucv.elementAt(i);
   if (p != null){
    Vector vm = (Vector)ide.project(ide.currentProject).pmvh.get(p.name);
    Vector vf = (Vector)ide.project(ide.currentProject).pfvh.get(p.name);
    if (cb5.isSelected()){
     p.jl.setListData(vm);
   	 p.jl.repaint();
     p.jl2.setListData(vf);
     p.jl2.repaint();
     }
     else{
     Vector vm2 = new Vector();
     for(int ji = 0; ji < vm.size(); ji++){
      String ss = vm.elementAt(ji).toString();
      if (ss.indexOf("private ")<0){
      	vm2.addElement(ss);
       	}	
     }
     p.jl.setListData(vm2);
     p.jl.repaint();
    Vector vf2 = new Vector();
    for(int ji = 0; ji < vf.size(); ji++){
      String ss = vf.elementAt(ji).toString();
      if (ss.indexOf("private ")<0){
      	vf2.addElement(ss);
       	}	
     }
     p.jl2.setListData(vf2);
     p.jl2.repaint();
     }	
    }   
   }
   }catch(Exception ex){}
 }
 
 public String getSelectedMethod(){
  return selectedMethod;
  }	
 public String getSelectedField(){
  return selectedField;
  }

 /**
  * Scans every dialog named CCN, so the last match wins. With no selection the index is -1 and
  * getSelectedValue is null, so toString throws, the catch leaves selectedMethod as "" and -1 is
  * returned.
  */
 public int getSelectedIndex1(){
  int r = -1;
  selectedMethod = "";
  try{
   for(int i = 0; i < pucv.size(); i++){
    PUC p = (PUC)pucv.elementAt(i);
   if (p != null && p.name.equals(CCN)){
    r = p.jl.getSelectedIndex();
    selectedMethod = p.jl.getSelectedValue().toString();
    }
   }   
  }catch(Exception ex){}
 return r;
  }

 /**
  * Same as getSelectedIndex1 but for the field list, filling selectedField.
  */
 public int getSelectedIndex2(){
  int r = -1;
  selectedField = "";
  try{
   for(int i = 0; i < pucv.size(); i++){
    PUC p = (PUC)pucv.elementAt(i);
   if (p != null && p.name.equals(CCN)){
    r = p.jl2.getSelectedIndex();
    selectedField = p.jl2.getSelectedValue().toString();
    }
   }   
  }catch(Exception ex){}
 return r;
  }
 
 /**
  * A click hits column i only when x lies over a box, between xspace + i*cellWidth and that value
  * + boxWidth. With xspace 35, x = 250 falls in column 1 (241 to 411), while x = 220 falls in a
  * gap and ends the handler. Rows work the same way with yspace and cellHeight.
  */
 public void mouseClicked(MouseEvent e) {
	try{
		int y, x, xp, yp;
   	 	x = e.getX();
   	 	y = e.getY();
   		int xx = -1;
   		for(int i = 0; i < gridData.length; i++){
   			if (x >= xspace + i*cellWidth && x <= xspace + i*cellWidth+ boxWidth){
   				xx = i;
   	   		}
   		}
   		int yy = -1;
   		for(int i = 0; i < gridData.length; i++){
   			if (y >= yspace + i*cellHeight && y <= yspace + i*cellHeight + boxHeight){
   			 	yy = i;
	   		}
   		}
   		if (xx < 0 || yy < 0) return;
        String s = gridData[xx][yy];
        Project pro = ide.project(ide.currentProject);
        Vector vc = pro.getClassNames();
    	// Only names the project knows, with both a method and a field vector, open a dialog; a
    	// free cell holds "" and fails this test.
    	if (!vc.contains(s)) return;
        Vector vm = (Vector)pro.pmvh.get(s);
    	Vector vf = (Vector)pro.pfvh.get(s);
    	if (vm==null || vf==null) return;
    	xp = (int)printPanel.getLocation().getX();
    	yp = (int)printPanel.getLocation().getY() + printPanel.getPreferredSize().height;
        String mn = ""; 
	    String s3 = s+".java";
	    String di = pro.getDirectory(s3);
	    // The title gets "(main)" when this class's file is the project's main file.
	    if (pro.mainFile.equals(di+"/"+s3))
	    	mn = "   (main)";    
       
        // An existing dialog for the same class is shown again, re-checked by setup and focused
        // instead of building a second one.
        boolean makenu = true;
        for(int kk = 0; kk < pucv.size(); kk++){
 		  Object ob = pucv.elementAt(kk);
         if (ob == null){
           pucv.removeElementAt(kk);
           kk--;
         }else{
           PUC puk = (PUC)ob;
           String zz = puk.name;
            if (s.equals(zz)){
          	 makenu = false;
          	 puk.setVisible(true);
          	 puk.setup();
             puk.requestFocus(); 
          	}	
          }	
        }	
         if (makenu){
        	 // The new dialog is placed from printPanel's location and preferred height plus the
        	 // clicked cell's offset, 20 px higher, and remembers its cell in x and y.
        	 PUC puc = new PUC(Uml.this,s, vm, vf, xp+xspace+xx*cellWidth, yp+yspace+yy*cellHeight-20,mn);
        	    puc.x = xx;
        	    puc.y = yy;
        	    pucv.addElement(puc);
        	    currentDialog = puc;
        	}
	}catch(Exception ex){}		
}

 public void mousePressed(MouseEvent e) {
}

 public void mouseReleased(MouseEvent e) {
}
 
 public void mouseEntered(MouseEvent e) {
}
 
 public void mouseExited(MouseEvent e) {
}

 /**
  * Order matters: ToolBar creates cb1 to cb5, which painting and dialogs read, and its preferred
  * height is added to yspace only after it exists, so both drawing and hit testing start below it.
  */
 public Uml(Ide ide) {
  this.ide = ide;
  extraBoxes = new Vector();
  gridData = new String[gridWidth][gridHeight];
  boxes = new Vector();
  xPositions = new Vector();
  yPositions = new Vector();
  classC = new Color(245,240,85); 
  interC = new Color(245,165,255);
  classCl = new Color(255,255,200);
  interCl = new Color(250,218,255);
  classNames = new Vector();
  random = new Random();
  pucv = new Vector();
  hash = new Hashtable();
  xOverrides = new Hashtable();
  yOverrides = new Hashtable();
  boldFont = new Font("Dialog",Font.BOLD,12);
  italicFont = new Font("Dialog",Font.BOLD | Font.ITALIC,12);
  italicAbstractFont = italicFont;
  DOTTED_STROKE = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE,
        BasicStroke.JOIN_MITER, 10.0f,
        new float[] {3.0f, 3.0f}, 0f);
  xOffset = xspace;
  yOffset = yspace;
  toolBar = new ToolBar(this);
  setBackground(ide.light);
  setBorder(new EmptyBorder(bSize,bSize,bSize,bSize));
  setLayout(new BorderLayout());
  add("North", toolBar);
  yspace += toolBar.getPreferredSize().height;
  printPanel = new PrintableJPanel(ide);
  add("Center", printPanel);
  printPanel.setBackground(new Color(248,248,238));
  printPanel.setBorder(new LineBorder(Color.black));
  addMouseListener(this);
  
  image = ide.g("z5.gif").getImage();
  }

 /**
  * Hides every dialog and records in pcs those that were visible, so restorePUCs can bring back
  * exactly those.
  */
 public void removePUCs(){
  try{
  for(int jj = 0; jj < pucv.size(); jj++){
   Object obj = pucv.elementAt(jj);
   if (obj != null){
   	PUC p = (PUC)obj;
   	if (p.isVisible()) pcs.addElement(obj); 
   	 ((PUC)obj).setVisible(false);
      }
  	}   
  }catch(Exception ex){} 	
  }	 
  

 /**
  * Copies the name and relation vector from v into the box at the same index without moving any
  * box, then writes the names into their current cells. It relies on v being no longer than boxes;
  * an extra element throws and ends the copy.
  */
 void setData2(Vector v){
  try{
  classNames = ide.project(ide.currentProject).getClassNames();
  for(int i = 0; i < v.size(); i++){
   Bx aa = (Bx)v.elementAt(i);
   String nn = aa.s;
   Bx bb = (Bx)boxes.elementAt(i);
   bb.s = nn;
   bb.c = aa.c;
   int xx = bb.x;
   int yy = bb.y;
   gridData[xx][yy] = nn;
  }	
  }catch(Exception ex){}
  repaint();
}
 

 /**
  * Shared by setData, score and distance: score and distance give up with bestScore+1 once a
  * layout can no longer beat it.
  */
 long bestScore;
 
 /**
  * Keeps only boxes with names, then searches random layouts and refines the best one with
  * single-cell moves and pairwise swaps before repainting. The size check rejects the set when 2 +
  * n/4 exceeds 8, which first happens at 28 boxes. The progress popup is hidden and the cursor
  * reset even when the layout fails.
  */
 public void setData(Vector v, int ii) {
  if (v==null || v.size()<=0) return;
  PopUpProgress2 pop = null;
  try{
  	
  	ide.setCursor(3);
  	
  	curP = ii;

    classNames = ide.project(ide.currentProject).getClassNames();
    hash.clear();
    boxes.removeAllElements();
    for(int k = 0; k< v.size();k++){
    	Bx bx = (Bx)v.elementAt(k);
    	   if (bx.s.trim().length() > 0){
           hash.put(bx.s,bx);
           boxes.addElement(bx);
           }  	
    	}
    	  
    activeGridSize = 2+boxes.size()/4;
    if (activeGridSize > 8){
     ide.warningMessage("The class limit for the UML View is 15.\nClick on 'Refresh' and select less classes for the diagram.");
     ide.setCursor(0);
     return;
    	}	
    if (privchange){ ide.setCursor(0); return; }
    pop = new PopUpProgress2(ide, "Constructing UML Diagram ...");
   mpos = -1;
   queryIndex = -1;
   clearAllGrid();
   
	int nr = 0;     
	// nr counts the relations of all boxes; it sets the starting span and the number of random
	// trials.
	for(int cc = 0; cc < boxes.size(); cc++){
     Bx bbb = (Bx)boxes.elementAt(cc);
     nr += bbb.c.size();
     }	 	 
     
   // random placements; the best scoring layout is kept, widening the allowed span until one fits
   int nk;
    bestScore = 1200000000;
    long d22 = bestScore;
    maxSpan = 0;
    // The span starts at 1, or at 2 when there are more than 15 relations. A span is widened by
    // one, up to 8, only while no layout has beaten the starting value of 1200000000.
    if (nr > 15) maxSpan = 1;
   while(bestScore >= d22 && maxSpan < 8){	
    maxSpan++;
    nk = nr; 
   if (nk > 16) nk = 16;


   // Trials per span are n² + nk⁵ with nk capped at 16; 6 boxes with 5 relations give 36 + 3125 =
   // 3161 random layouts.
   int nn = boxes.size()*boxes.size() + nk*nk*nk*nk*nk;
   int q1 = 0;
   for(int f = 0; f < nn;f++){
   
   // The progress bar is updated only when the rounded-down even percentage changes, so about 50
   // times per pass.
   int q2 = f*100/nn;
   if (q2/2*2 != q1){
    q1 = q2;
    pop.setValue(q2);
    }
 
   
   long d = rearrange();
  
   if (d < bestScore){
   bestScore = d;
   xPositions.removeAllElements();
   yPositions.removeAllElements();
   for(int uv = 0; uv < boxes.size(); uv++){
    xPositions.addElement(new Integer(((Bx)boxes.elementAt(uv)).x));
    yPositions.addElement(new Integer(((Bx)boxes.elementAt(uv)).y));
    }
    }
   }
   
   }
   // The best layout's positions are written back into the cleared grid before the refinement
   // starts.
   clearGrid();
   int uv = 0;
   try{
   for(; uv < boxes.size(); uv++){
   int xx = ((Integer)xPositions.elementAt(uv)).intValue();
   int yy = ((Integer)yPositions.elementAt(uv)).intValue();
   Bx bb = (Bx)boxes.elementAt(uv);
   bb.x = xx;
   bb.y = yy;
   gridData[xx][yy] = bb.s;
   }
   }catch(Exception ex){}

   // score(false) stops as soon as its running total reaches bestScore, so this gives the stored
   // layout's score plus one. The moves below therefore also accept a layout that only ties it,
   // and any move that puts a related pair beyond maxSpan scores bestScore+1 and is undone.
   bestScore =  score(false);
   
   // local improvement: try moving each box step by step into free neighbouring cells
      int dx = 0;
      int dy = 0;
   try{
   // Eight rounds; in each, every box tries four times in each of eight directions to step up to
   // four cells, keeping a step only when the score drops and undoing it otherwise.
   for(int jjj = 0;jjj < 8;jjj++){
 for(int ii1 = 0; ii1 < boxes.size(); ii1++){
    Bx bxb = (Bx)boxes.elementAt(ii1);
    for(int jjj2a = 0;jjj2a < 4;jjj2a++){
     for(int dir = 0; dir < 8;dir++){
       dx = 0;
       dy = 0;
       // Directions run clockwise in screen coordinates (y grows downward), starting at dx=1,
       // dy=0: 1 is down-right, 2 down, 4 left and 6 up.
       if (dir == 0) {dx = 1;dy = 0;}
       if (dir == 1) {dx = 1;dy = 1;}
       if (dir == 2) {dx = 0;dy = 1;}
       if (dir == 3) {dx = -1;dy = 1;}
       if (dir == 4) {dx = -1;dy = 0;}
       if (dir == 5) {dx = -1;dy = -1;}
       if (dir == 6) {dx = 0;dy = -1;}
       if (dir == 7) {dx = 1;dy = -1;}
      for(int jjj2 = 0;jjj2 < 4;jjj2++){
       int cx = bxb.x;
       int cy = bxb.y;
      if (cx+dx >= 0 && cx+dx < activeGridSize && cy+dy >= 0 && cy+dy < activeGridSize){
        // Only free cells inside the active square are entered, so two boxes never share a cell.
        if (gridData[cx+dx][cy+dy].equals("")){
        bxb.x = cx+dx;
        bxb.y = cy+dy;
        gridData[cx][cy] = "";
        gridData[cx+dx][cy+dy] = bxb.s;
   		long d =  score(false);
   		if (d < bestScore){
        bestScore = d;
        }else{
           bxb.x = cx;
           bxb.y = cy;
           gridData[cx+dx][cy+dy] = "";
           gridData[cx][cy] = bxb.s;
        	}
           }
            }	
          }
         }
         }
 		}      //ende for ii1
      }      //ende for jjj
      }catch(Exception ex){}
     
   // try swapping every pair of boxes
 for(int jjj1 = 0; jjj1 < boxes.size(); jjj1++){
    Bx bxb = (Bx)boxes.elementAt(jjj1);
 for(int jjj2 = 0; jjj2 < boxes.size(); jjj2++){
   if (jjj1 != jjj2){
    Bx bxb2 = (Bx)boxes.elementAt(jjj2);
       int cx = bxb.x;
       int cy = bxb.y;
       int cx2 = bxb2.x;
       int cy2 = bxb2.y;
       // Swaps change only the coordinates; score does not read gridData, so the grid is rebuilt
       // from the final coordinates after all swaps.
       bxb.x = cx2;
       bxb2.x = cx;
       bxb.y = cy2;
       bxb2.y = cy;
       
       long d =  score(false);
   		if (d < bestScore){
        bestScore = d;
        }else{
           bxb.x = cx;
           bxb.y = cy;
           bxb2.x = cx2;
           bxb2.y = cy2;
        	}
        }
        }	
      }          	
   // Rebuilds the active square from the final box coordinates so that clicks on the grid find the
   // right names.
   clearGrid();
   int uv1 = 0;
   try{
   for(; uv1 < boxes.size(); uv1++){
   Bx bb = (Bx)boxes.elementAt(uv1);
   gridData[bb.x][bb.y] = bb.s;
   }
  }catch(Exception ex){}

     repaint();
     
  }catch(Exception ex){
  }
  
  if (pop != null) pop.hide();
  ide.setCursor(0);
 }
	
  /**
   * Clears only the active square.
   */
  void clearGrid(){
   try{
  	for(int i = 0; i < activeGridSize; i++){
  		for(int j = 0; j < activeGridSize; j++){
  		gridData[i][j] = "";
  		}	
  	  }
  	}catch(Exception ex){}	  	
  }	
 
 /**
  * Clears the whole 12 by 12 grid, so names from an earlier, larger layout do not remain outside
  * the new active square.
  */
 void clearAllGrid(){
  try{
 	for(int i = 0; i < gridWidth; i++){
 		for(int j = 0; j < gridHeight; j++){
  		gridData[i][j] = "";
  		}	
  	  }
 	}catch(Exception ex){}	  	
  }	

 void arrangeBx(){
 	}
 
 	
 /**
  * Puts each box in a random free cell of the active square by retrying until a free one is hit;
  * the square always has at least as many cells as boxes ((2 + n/4)² ≥ n), so the loop ends. It
  * returns the layout's score.
  */
 long rearrange(){
  try{
  clearGrid();
  Bx bx2 = null;
  for(int i = 0; i < boxes.size(); i++){
   Bx bx = (Bx)boxes.elementAt(i);
   String s = bx.s;
   boolean dun = false;
   while(!dun){
   int x = random.nextInt(activeGridSize);
   int y = random.nextInt(activeGridSize);
   if (gridData[x][y].equals("")){
   	gridData[x][y] = s;
    bx.x = x;
    bx.y = y;
    dun = true;
   }
  }	
 }
  }catch(Exception ex){}
 return score(false);
  }

 // lower is better; without cut, gives up early once the best score so far is reached
 private long score(boolean cut){ 
 long d = 0;
 try{  
  boolean dun2 = false;
  for(int i = 0; i < boxes.size() && !dun2; i++){
   Bx bx = (Bx)boxes.elementAt(i);
   // Adds each box's x + y, which pulls boxes toward the top-left. For every relation, the first
   // character is dropped (it marks the relation kind) and any text from "[" on is cut, so
   // "#Foo[2]" looks up Foo; targets missing from hash add nothing.
   Vector v =  bx.c;

   String so =bx.s;
   d += bx.x+bx.y;
   boolean dun = false;
   for(int k = 0; k<v.size() && !dun; k++){
    Bx bbx = null;
    String s;
    String ss = v.elementAt(k).toString();
    s =ss.substring(1,ss.length());
    int kk = s.indexOf("[");
    if (kk > 0)
    s = s.substring(0,kk).trim();
    try{
     bbx = (Bx)hash.get(s);
     }catch(Exception ex){}
    if (bbx != null) d += distance(bx,bbx, cut);
    if (!cut && d >= bestScore){
     dun2 = true;
     dun = true;
     
     return bestScore+1;
     }
   }	
   if (!cut && d >= bestScore){
     dun2 = true;
     return bestScore+1;
     }
  }	
 }catch(Exception ex){}

 return d;
 }

 /**
  * Straight neighbours cost 1; a straight gap costs 3*(d²)³; a diagonal offset costs 2*(dx²+dy²)².
  * The result is multiplied by 32, the four coordinates are added, and 1 is taken off when z1 lies
  * left of z2. Example: (0,0) to (1,1) gives 2*2² = 8, 32*8 + 2 = 258, minus 1 = 257. (0,0) to
  * (2,0) gives 3*4³ = 192 and 6145. With cut false, gaps beyond maxSpan, or dx+dy above maxSpan+2,
  * return bestScore+1.
  */
 private long distance(Bx z1,Bx z2, boolean cut){
  long r = 0;
  try{
   int x1 = z1.x;
   int x2 = z2.x;
   int y1 = z1.y;
   int y2 = z2.y;
   int dx = x1 - x2;
   if (dx < 0)dx = -dx;
   int dy = y1 - y2;
   if (dy < 0)dy = -dy;
    
   if (!cut && dx > maxSpan) return bestScore+1;
   if (!cut && dy > maxSpan) return bestScore+1;
   if (!cut && dx+dy > maxSpan+2) return bestScore+1;
   
   int xd = dx*dx;
 
   int yd = dy*dy;
   int iii = xd + yd;
   if (xd==0 || yd==0) {
       if (iii == 1) r+=1;
       else r += 3*iii*iii*iii;
       }
   else 
     {
      r += 2*iii*iii;
      }

   r = 32*r + x1+x2+y1+y2;
   if (x1<x2) r=r-1;
   }catch(Exception ex){
    }
 return r;
 }


  /**
   * Paints the child components first so the diagram is drawn over them; any drawing failure is
   * swallowed.
   */
  @Override
public void paint(Graphics g){
  try{
   super.paint(g);
   paint2(g);
 }catch(Exception ex){}
}

 
 /**
  * Draws all boxes first, then the relations in two passes. Pass 0 draws each box's lines
  * (drawRel2) and then their heads (drawRel). Pass 1 redraws only the reference diamonds
  * (drawRelB), so no later line covers them. The first character sets the kind: '#' gives 1, '$'
  * gives 2, '~' gives 9 (which no drawing branch handles) and anything else gives 0. Targets are
  * matched by the whole remaining name, without the "[" cut that score applies.
  */
 public void paint2(Graphics g2) {
 Graphics2D g = (Graphics2D)g2;
 g.setRenderingHint
	 (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
try{	 
Toolkit tk = Toolkit.getDefaultToolkit();
  Map desktopHints = (Map)tk.getDesktopProperty("awt.font.desktophints");
  if (desktopHints != null) {
     g.addRenderingHints(desktopHints);
  }
 }catch(Exception ex){}  
try{ 
  for(int i = 0; i < boxes.size(); i++){
   Bx bx = (Bx)boxes.elementAt(i);
   if (bx.s.trim().length() > 0)
    paintBx(g, bx.s, xspace+cellWidth*bx.x, 
    yspace+cellHeight*bx.y, bx.cla, bx.m, bx.abstr, bx.pub);
    }
    
  for(int tt = 0; tt < 2; tt++){     
  for(int i = 0; i < boxes.size(); i++){  
   Bx bx = (Bx)boxes.elementAt(i);
   
   Vector v =  bx.c;
   String so =bx.s;
 
   
   if (so.trim().length() > 0){
   for(int k = 0; k<v.size(); k++){
   	Bx bbx = null;
    String s;
    int t = 0;
    String ss = v.elementAt(k).toString();
    s =ss.substring(1,ss.length());
    if (ss.charAt(0) == '#') t = 1;
    if (ss.charAt(0) == '$') t = 2;
    if (ss.charAt(0) == '~') t = 9;
      
    for(int a = 0; a< boxes.size(); a++){
      Bx bx2 = (Bx)boxes.elementAt(a);
      String s2 = bx2.s;
      if (s2.equals(s)){
       bbx = bx2;
      }	
     }
    if (bbx != null && tt==0 ){
         drawRel2(g,bx,bbx,t);
       }	
    }
    for(int k = 0; k<v.size(); k++){
   	Bx bbx = null;
    String s;
    int t = 0;
    String ss = v.elementAt(k).toString();
    s =ss.substring(1,ss.length());
    if (ss.charAt(0) == '#') t = 1;
    if (ss.charAt(0) == '$') t = 2;
    if (ss.charAt(0) == '~') t = 9;
      
    for(int a = 0; a< boxes.size(); a++){
      Bx bx2 = (Bx)boxes.elementAt(a);
      String s2 = bx2.s;
      if (s2.equals(s)){
       bbx = bx2;
      }	
     }
    if (bbx != null){
         if (tt==0 )   
          drawRel(g,bx,bbx,t);
         if (tt==1 )       
          drawRelB(g,bx,bbx,t);
      }	
    }
  }//en if
  }//ende fuer i
  } //ende for tt
  }catch(Exception ex){}
 }

/**
 * Classes are drawn as plain rectangles and interfaces as rounded ones in italic, with abstract
 * classes light grey in the italic font. A box whose name is not among classNames is filled only
 * when cb1 (classes) or cb2 (interfaces) is checked; otherwise nothing is filled and the name is
 * drawn in white.
 */
void paintBx(Graphics g2, String s, int x, int y, boolean isClass, 
boolean isMethod, boolean isAbstract, boolean isPublic){
Graphics2D g = (Graphics2D)g2;
g.setRenderingHint
	 (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
try{	 
Toolkit tk = Toolkit.getDefaultToolkit();
  Map desktopHints = (Map)tk.getDesktopProperty("awt.font.desktophints");
  if (desktopHints != null) {
     g.addRenderingHints(desktopHints);
  }
 }catch(Exception ex){}  
    
 try{ 

  if (isClass){
   g.setFont(boldFont);
   if (isAbstract){
    g.setFont(italicAbstractFont);
    }
   g.setColor(classC);
   if (!classNames.contains(s)){
    g.setColor(classCl);
    }	
    if (isAbstract)
     g.setColor(Color.lightGray);
  }else{
   g.setFont(italicFont);
   
   g.setColor(interC);
   if (!classNames.contains(s)){
    g.setColor(interCl);
    }	
   }
 if (!isClass){	
 if (classNames.contains(s)||cb2.isSelected()){
   g.fillRoundRect(x,y,boxWidth,boxHeight,8,8);
  g.setColor(Color.black);
   g.drawRoundRect(x,y,boxWidth,boxHeight,8,8);
 }else{
   g.setColor(Color.white);
   }
  }else{
 	Project pro = ide.project(ide.currentProject);
    Vector mu = pro.pmult;
   if (mu.contains(s)) {}
 if (classNames.contains(s)||cb1.isSelected()){
   g.fillRect(x,y,boxWidth,boxHeight);
  g.setColor(Color.black);
   g.drawRect(x,y,boxWidth,boxHeight);
 }else{
   g.setColor(Color.white);
   }
   }
   // Boxes flagged as both method and class get a second frame one pixel outside the first.
   if (isMethod && isClass)
    g.drawRect(x-1,y-1,boxWidth+2,boxHeight+2);
  // Names over 30 characters are cut to 30 plus "..."; public boxes also get a "P" in their
  // top-left corner.
  if (s.length() > 30)
   s = s.substring(0,30)+"...";  
  if (isPublic)  
  	g.drawString("P",x+4,y+13);
   g.drawString(s,x+4+2+5,y+15+5+ 2);
   
  }catch(Exception ex){}
  }

/**
 * Draws the connecting line of one relation. For kind 1 the two ends are swapped into fresh Bx
 * copies, so the boxes in the list are left unchanged. Each end leaves from the side facing the
 * other box: the right edge if the other box is to the right, the centre if it is in the same
 * column, the left edge otherwise, and likewise vertically. From (0,0) to (1,1) the line runs from
 * z1's bottom-right corner to z2's top-left corner.
 */
private void drawRel2(Graphics g1, Bx z1,Bx z2, int t){
 try{
  Graphics2D g = (Graphics2D)g1;
  if (t==1){
  Bx z3 = new Bx(z1.s, 
  z1.r, z1.cla, z1.m, z1.abstr, z1.pub);
  z3.x = z1.x;
  z3.y = z1.y;
  z1 = new Bx(z2.s, 
  z2.r, z2.cla, z2.m, z2.abstr, z2.pub);
  z1.x = z2.x;
  z1.y = z2.y;
  z2 = z3;
  }
   g.setColor(Color.black);
   int ex1 = 0;
   if (z2.x > z1.x) ex1 = boxWidth;
   if (z2.x == z1.x) ex1 = boxWidth/2;
   int ex2 = 0;
   if (z2.x < z1.x) ex2 = boxWidth;
   if (z2.x == z1.x) ex2 = boxWidth/2;
   int ey1 = 0;
   if (z2.y > z1.y) ey1 = boxHeight;
   if (z2.y == z1.y) ey1 = boxHeight/2;
   int ey2 = 0;
   if (z2.y < z1.y) ey2 = boxHeight;
   if (z2.y == z1.y) ey2 = boxHeight/2;
   int dir = 0;
   if (z1.x == z2.x && z2.y > z1.y) dir = 4;
   if (z1.y == z2.y && z2.x > z1.x) dir = 2;
   if (z1.y == z2.y && z2.x < z1.x) dir = 6;
   if (z1.y > z2.y && z2.x > z1.x) dir = 1;
   if (z1.y < z2.y && z2.x > z1.x) dir = 3;
   if (z1.y < z2.y && z2.x < z1.x) dir = 5;
   if (z1.y > z2.y && z2.x < z1.x) dir = 7;
   if (t == 2 && cb4.isSelected())
    g.drawLine(xspace+cellWidth*z1.x+ex1, yspace+cellHeight*z1.y+ey1,
               xspace+cellWidth*z2.x+ex2, yspace+cellHeight*z2.y+ey2);
    	
   if (t==1 && cb3.isSelected()){
    g.drawLine(xspace+cellWidth*z1.x+ex1, yspace+cellHeight*z1.y+ey1,
               xspace+cellWidth*z2.x+ex2, yspace+cellHeight*z2.y+ey2);
	}
   // Kind 0 is drawn solid as an extends line when the target is a class or both ends are
   // interfaces, and dotted as an implements line when a class points at an interface.
   if (t==0 && ( z2.cla || (!z2.cla && !z1.cla)) && cb1.isSelected()){
    g.drawLine(xspace+cellWidth*z1.x+ex1, yspace+cellHeight*z1.y+ey1,
               xspace+cellWidth*z2.x+ex2, yspace+cellHeight*z2.y+ey2);
   }
   if (t==0 && !z2.cla && z1.cla && cb2.isSelected()){
  
    g.setStroke(DOTTED_STROKE);
    g.drawLine(xspace+cellWidth*z1.x+ex1, yspace+cellHeight*z1.y+ey1,
               xspace+cellWidth*z2.x+ex2, yspace+cellHeight*z2.y+ey2);
               // The default stroke is restored so later lines and heads are not dashed.
               g.setStroke(new BasicStroke());
   }	
   }catch(Exception ex){}
  }

Vector extraBoxes;

/**
 * Draws the head of one relation at the target's anchor point. dir tells paintEU and paintContains
 * from which side the line arrives: 0 means the target is above in the same column, 4 below, 2 to
 * the right, 6 to the left, 1 up-right, 3 down-right, 5 down-left and 7 up-left. A target listed
 * in pmult gets a "*" beside its reference diamond.
 */
private void drawRel(Graphics g1, Bx z1,Bx z2, int t){
 try{
  Graphics2D g = (Graphics2D)g1;
  if (t==1){
  Bx z3 = new Bx(z1.s, 
  z1.r, z1.cla, z1.m, z1.abstr, z1.pub);
  z3.x = z1.x;
  z3.y = z1.y;
  z1 = new Bx(z2.s, 
  z2.r, z2.cla, z2.m, z2.abstr, z2.pub);
  z1.x = z2.x;
  z1.y = z2.y;
  z2 = z3;
  }
  Project pro = ide.project(ide.currentProject);
  Vector mu = pro.pmult;
  boolean mm = false;
 if (mu.contains(z2.s)) mm = true;

   g.setColor(Color.black);
   int ex1 = 0;
   if (z2.x > z1.x) ex1 = boxWidth;
   if (z2.x == z1.x) ex1 = boxWidth/2;
   int ex2 = 0;
   if (z2.x < z1.x) ex2 = boxWidth;
   if (z2.x == z1.x) ex2 = boxWidth/2;
   int ey1 = 0;
   if (z2.y > z1.y) ey1 = boxHeight;
   if (z2.y == z1.y) ey1 = boxHeight/2;
   int ey2 = 0;
   if (z2.y < z1.y) ey2 = boxHeight;
   if (z2.y == z1.y) ey2 = boxHeight/2;
   int dir = 0;
   if (z1.x == z2.x && z2.y > z1.y) dir = 4;
   if (z1.y == z2.y && z2.x > z1.x) dir = 2;
   if (z1.y == z2.y && z2.x < z1.x) dir = 6;
   if (z1.y > z2.y && z2.x > z1.x) dir = 1;
   if (z1.y < z2.y && z2.x > z1.x) dir = 3;
   if (z1.y < z2.y && z2.x < z1.x) dir = 5;
   if (z1.y > z2.y && z2.x < z1.x) dir = 7;
   if (t == 2 && cb4.isSelected()) 
    paintEU(g,xspace+cellWidth*z2.x+ex2, yspace+cellHeight*z2.y+ey2, dir,1,
  z2.cla, z1.cla, false);
   if (t==1 && cb3.isSelected())
    paintContains(g,xspace+cellWidth*z2.x+ex2, yspace+cellHeight*z2.y+ey2, dir, mm);
   if (t==0 && ( z2.cla || (!z2.cla && !z1.cla)) && cb1.isSelected()){
    paintEU(g,xspace+cellWidth*z2.x+ex2, yspace+cellHeight*z2.y+ey2, dir,0,
  z2.cla, z1.cla, false);
   }
   // The dotted stroke is replaced straight away, so the implements head is drawn with the solid
   // stroke.
   if (t==0 && !z2.cla && z1.cla && cb2.isSelected()){
    g.setStroke(DOTTED_STROKE);
    g.setStroke(new BasicStroke());
   paintEU(g,xspace+cellWidth*z2.x+ex2, yspace+cellHeight*z2.y+ey2, dir,0,
  z2.cla, z1.cla, false);
   }	
   }catch(Exception ex){}
  }
  
  
/**
 * Same anchor and direction rules as drawRel, but draws only the reference diamond, for the second
 * painting pass.
 */
private void drawRelB(Graphics g1, Bx z1,Bx z2, int t){
 try{
  Graphics2D g = (Graphics2D)g1;
  if (t==1){
  Bx z3 = new Bx(z1.s, 
  z1.r, z1.cla, z1.m, z1.abstr, z1.pub);
  z3.x = z1.x;
  z3.y = z1.y;
  z1 = new Bx(z2.s, 
  z2.r, z2.cla, z2.m, z2.abstr, z2.pub);
  z1.x = z2.x;
  z1.y = z2.y;
  z2 = z3;
  }
  Project pro = ide.project(ide.currentProject);
  Vector mu = pro.pmult;
  boolean mm = false;
 if (mu.contains(z2.s)) mm = true;

   g.setColor(Color.black);
   int ex1 = 0;
   if (z2.x > z1.x) ex1 = boxWidth;
   if (z2.x == z1.x) ex1 = boxWidth/2;
   int ex2 = 0;
   if (z2.x < z1.x) ex2 = boxWidth;
   if (z2.x == z1.x) ex2 = boxWidth/2;
   int ey1 = 0;
   if (z2.y > z1.y) ey1 = boxHeight;
   if (z2.y == z1.y) ey1 = boxHeight/2;
   int ey2 = 0;
   if (z2.y < z1.y) ey2 = boxHeight;
   if (z2.y == z1.y) ey2 = boxHeight/2;
   int dir = 0;
   if (z1.x == z2.x && z2.y > z1.y) dir = 4;
   if (z1.y == z2.y && z2.x > z1.x) dir = 2;
   if (z1.y == z2.y && z2.x < z1.x) dir = 6;
   if (z1.y > z2.y && z2.x > z1.x) dir = 1;
   if (z1.y < z2.y && z2.x > z1.x) dir = 3;
   if (z1.y < z2.y && z2.x < z1.x) dir = 5;
   if (z1.y > z2.y && z2.x < z1.x) dir = 7;
 
   if (t==1 && cb3.isSelected())
    paintContains(g,xspace+cellWidth*z2.x+ex2, yspace+cellHeight*z2.y+ey2, dir, mm);
   
   }catch(Exception ex){}
  }

 
 /**
  * Draws a head whose tip sits one pixel outside the box edge at (xx,yy) and opens away from it
  * along direction p. Kind 0 is a filled, outlined triangle of half-width 6, coloured differently
  * for class-to-interface links. Kind 1 is an open arrow of two lines with half-width 8. Diagonal
  * directions use a right-angled head with legs s2. For dir 0 at (100,50) the kind-0 points are
  * (100,51), (94,57) and (106,57).
  */
 void paintEU(Graphics g2, int xx, int yy,int p, int t, boolean cla, boolean cla2, boolean mult){
 Graphics2D g = (Graphics2D)g2;
 g.setRenderingHint
	 (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
try{	 
Toolkit tk = Toolkit.getDefaultToolkit();
  Map desktopHints = (Map)tk.getDesktopProperty("awt.font.desktophints");
  if (desktopHints != null) {
     g.addRenderingHints(desktopHints);
  }
 }catch(Exception ex){}  	 
  
 try{ 	
 	int mx = 0;
 	int my = 0;
 	int s = 6;
 	int s2 = 9;
 	if (t == 1){
  	 s = 8;
  	 s2 = 12;
   	}
 	int[] x = new int[3];
 	int[] y = new int[3];
 	x[0] = xx;y[0] = yy + 1;
 	x[1] = xx - s;y[1] = yy + s + 1;
 	x[2] = xx + s;y[2] = yy + s + 1;
 	mx = xx + s + 4;
 	my = yy + s + 4;
 	
 	
 	if (p == 4){
 	x[0] = xx;y[0] = yy - 1;
 	x[1] = xx - s;y[1] = yy -s - 1;
 	x[2] = xx + s;y[2] = yy - s - 1;
	mx = xx + s + 4;
 	my = yy - s - 4;
 	}
 	if (p == 2){
 	x[0] = xx-1;y[0] = yy;
 	x[1] = xx - s - 1;y[1] = yy -s;
 	x[2] = xx - s - 1;y[2] = yy + s;
	mx = xx - s - 4;
 	my = yy - s - 4;
 	}
 	
 	if (p == 6){
  	x[0] = xx+1;y[0] = yy;
 	x[1] = xx + s + 1;y[1] = yy -s;
 	x[2] = xx + s + 1;y[2] = yy + s;
	mx = xx + s + 4;
 	my = yy - s - 4;
 	}
 	
 	if (p == 1){
  	x[0] = xx-1;y[0] = yy + 1;
 	x[1] = xx - 1;y[1] = yy + s2+1;
 	x[2] = xx - s2-1;y[2] = yy + 1;
	mx = xx + s + 4;
 	my = yy + s + 4;
 	}
 	if (p == 3){
  	x[0] = xx-1;y[0] = yy -1;
 	x[1] = xx - s2-1;y[1] = yy -1;
 	x[2] = xx - 1;y[2] = yy-s2 -1;
	mx = xx + s + 4;
 	my = yy - s - 4;
 	}
 	
 	if (p == 5){
  	x[0] = xx+1;y[0] = yy -1;
 	x[1] = xx + s2+1;y[1] = yy -1;
 	x[2] = xx + 1;y[2] = yy-s2 -1;
	mx = xx - s - 4;
 	my = yy - s - 4;
 	}
 	if (p == 7){
  	x[0] = xx+1;y[0] = yy + 1;
 	x[1] = xx + s2+1;y[1] = yy + 1;
 	x[2] = xx + 1;y[2] = yy + s2+1;
	mx = xx - s - 4;
 	my = yy + s + 4;
 	}
 	
 	if (t == 0){
      g.setColor(new Color(160,115,255));
      if (!cla && cla2)
      g.setColor(new Color(255,80,120));
      g.fillPolygon(x,y,3);
      g.setColor(Color.black);
      g.drawPolygon(x,y,3);
     }
    if (t == 1){
      g.setColor(Color.black);
      g.drawLine(x[0],y[0],x[1],y[1]);
      g.drawLine(x[0],y[0],x[2],y[2]);
      if (mult)
      g.drawString("*",mx,my+5);
       }
    }catch(Exception ex){}
  }
  
  
 /**
  * Draws a white-filled, black-outlined diamond at the anchor, oriented by direction p, with
  * half-width 5 for straight directions; diagonal directions draw a 7 px square set against the
  * corner instead. For dir 0 at (100,50) the points are (100,51), (95,56), (100,61) and (105,56).
  * m adds a "*" beside it.
  */
 void paintContains(Graphics g2, int xx, int yy,int p, boolean m){
 Graphics2D g = (Graphics2D)g2;
 g.setRenderingHint
	 (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
try{	 
Toolkit tk = Toolkit.getDefaultToolkit();
  Map desktopHints = (Map)tk.getDesktopProperty("awt.font.desktophints");
  if (desktopHints != null) {
     g.addRenderingHints(desktopHints);
  }
 }catch(Exception ex){}  
 try{ 
     int s = 3;
 	 int s2 = 7;
 	 int s3 = 5;
 	
 	 int[] x = new int[4];
 	 int[] y = new int[4];
 	 int xxx = 0;
 	 int yyy = 0;
 	 int r = 4;
 	 int mx = xx + s + 4;
 	 int my = yy + s + 4;
 	 
 	 x[0] = xx;y[0] = yy + 1;
 	 x[1] = xx - s3;y[1] = yy + s3 + 1;
 	 x[3] = xx + s3;y[3] = yy + s3 + 1;
 	 x[2] = xx;y[2] = yy + s3+s3 + 1;
 	 xxx = xx - 4;
 	 yyy = yy;
 	
 	
 	if (p == 4){
 	 x[0] = xx;y[0] = yy - 1;
 	 x[1] = xx - s3;y[1] = yy -s3 - 1;
 	 x[2] = xx;y[2] = yy - s3-s3 - 1;
 	 x[3] = xx + s3;y[3] = yy -s3 - 1;
 	xxx = xx - 4;
 	 yyy = yy - 8;
 	  	 mx = xx + s + 4;
 	 my = yy - s - 4;
 	 
 	}
 	if (p == 2){
 	 x[0] = xx-1;y[0] = yy;
 	 x[1] = xx - s3 - 1;y[1] = yy -s3;
 	 x[2] = xx - s3-s3 - 1;y[2] = yy;
 	 x[3] = xx - s3-1;y[3] = yy + s3;
 	xxx = xx - 8;
 	 yyy = yy - 4;
 	
 	 	 mx = xx - s - 4;
 	 my = yy - s - 4;
 	}
 	
 	if (p == 6){
  	 x[0] = xx+1;y[0] = yy;
 	 x[1] = xx + s3 + 1;y[1] = yy -s3;
 	 x[2] = xx + s3+s3 + 1;y[2] = yy;
 	 x[3] = xx + s3+1;y[3] = yy + s3;
 	 xxx = xx;
 	 yyy = yy - 4;
 	
 	 mx = xx + s + 4;
 	 my = yy - s - 4;
 	}
 	
 	if (p == 1){
  	 x[0] = xx-1;y[0] = yy + 1;
 	 x[1] = xx - 1;y[1] = yy + s2+1;
 	 x[2] = xx - s2-1;y[2] = yy + s2+1;
 	 x[3] = xx - s2-1;y[3] = yy+1;
 	 xxx = xx - 8;
 	 yyy = yy;
 	 mx = xx + s + 4;
 	 my = yy + s + 4;
 	}
 	if (p == 3){
  	 x[0] = xx-1;y[0] = yy -1;
 	 x[1] = xx - s2-1;y[1] = yy -1;
 	 x[2] = xx - s2-1;y[2] = yy - s2-1;
 	 x[3] = xx - 1;y[3] = yy - s2-1;
 	  	 xxx = xx - 8;
 	 yyy = yy - 8;
 	  	 mx = xx + s + 4;
 	 my = yy - s - 4;
 	}
 	
 	if (p == 5){
  	 x[0] = xx+1;y[0] = yy -1;
 	 x[1] = xx + s2+1;y[1] = yy -1;
 	 x[2] = xx + s2+1;y[2] = yy - s2-1;
 	 x[3] = xx + 1;y[3] = yy - s2-1;
 	  	 xxx = xx;
 	 yyy = yy - 8;
 	 mx = xx - s - 4;
 	 my = yy - s - 4;
 	 
 	}
 	if (p == 7){
  	 x[0] = xx+1;y[0] = yy + 1;
 	 x[1] = xx + s2+1;y[1] = yy + 1;
 	 x[2] = xx + s2+1;y[2] = yy + s2+1;
 	 x[3] = xx + 1;y[3] = yy + s2+1;
 	xxx = xx;
 	 yyy = yy;
 	
 	  	 mx = xx - s - 4;
 	 my = yy + s + 4;
 	}
 	
    g.setColor(Color.white);
	g.fillPolygon(x,y,4);
	g.setColor(Color.black);
	g.drawPolygon(x,y,4);
	if (m)
	g.drawString("*",mx,my+5);

    }catch(Exception ex){}
  }

	
	/**
	 * Asks the IDE for a definition of the form name$source; no "$", or a "$" at position 0,
	 * cancels. The placeholder "package xxx;" becomes the project package, so "package xxx;" with
	 * package a.b becomes "package a.b;", or it is cut out together with the one character after
	 * it when there is no package. Duplicate file names are refused. The file is written, added to
	 * the project and, on success, the tree, project file and diagram are refreshed; true is
	 * returned once the file is written even if adding it failed.
	 */
	private boolean newClass(int pp){
 try{		
 	String r = "";
 	if (pp == 1)
 	r = ide.userDefinesNewInterface();
 	else 
 	r = ide.userDefinesNewClass();
 	int h =  r.indexOf("$");
 	if (h <= 0) return false;
 	String nfn = r.substring(0,h).trim()+".java";
 	String cs = r.substring(h+1,r.length());	
 	String pac = ((Project)ide.projects.elementAt(ide.currentProject)).pack.trim();
      
  	if (pac.length() > 0){
  	  int k = cs.indexOf("package xxx;");
  	  if (k >= 0){
  	  	String cs1 = cs.substring(0,k)+"package ";
  	  	String cs2 = cs.substring(k+11,cs.length());
  	  	cs = cs1+pac+cs2;
  	  	}
  	  }	  	
   else{
  	  int k = cs.indexOf("package xxx;");
  	  if (k >= 0){
  	  	String cs1 = cs.substring(0,k);
  	  	String cs2 = cs.substring(k+13,cs.length());
  	  	cs = cs1+cs2;
  	  	}
  	}  
  
  if (ide.project(ide.currentProject).checkIn(nfn)){
   ide.warningMessage("Project already contains\n a file with this name.");
   return false;
   }
   	
    String prdir = ((Project)ide.projects.elementAt(ide.currentProject)).projDir.trim();
    int dpt = ((Project) ide.projects.elementAt(ide.currentProject)).projectType;
    // The target folder is the project folder plus the package path, or the home path when the
    // project has no folder; project type 4 writes into the web application's WEB-INF/classes
    // folder instead.
    String projDir2 = ide.homePath;
    if (prdir.length() > 0){
      projDir2 = prdir;
      if (pac.length() > 0){
  		  projDir2 = projDir2 + "/"+pac.replace('.','/');
  		}	
      }	
    if (dpt==4)  {
     projDir2 = ide.homePath+"/web/"+ide.project(ide.currentProject).name+"/WEB-INF/classes";
    	}	 
    ide.quickWrite(projDir2, nfn, cs);
    boolean oK = ide.project(ide.currentProject).addFile(projDir2+"/"+nfn);
      if (oK){
      	try{
      	 ide.fileTree.needToTree = true;
       }catch(Exception ex){}
       ide.saveProject3();
       ide.updateUml(1);
      }
    return true;
    }catch(Exception ex){return false;}
  }	

 /**
  * Top row: the relation check boxes with their icons, reporting to the Uml panel so they repaint
  * it or hide private members. Bottom row: the action buttons, reporting to this toolbar's own
  * actionPerformed.
  */
 class ToolBar extends KPanel implements ActionListener {
  private ActionListener listener;
  ImageIcon extendsIcon;
  ImageIcon refIcon;
  ImageIcon usesIcon;
  ImageIcon implementsIcon;
  
  
  /**
   * "Refresh" matches no branch and falls through to the deferred updateUml(1) at the end, as does
   * a confirmed removal. Refactor opens the dialog's class in an editor tab if needed, runs the
   * IDE refactoring, closes all dialogs and then rebuilds with updateUml(0). Removal is confirmed
   * only in express mode; otherwise boo stays false and the method returns.
   */
  public void actionPerformed(ActionEvent e) {
  
 	String s = e.getActionCommand();
 	if (s.equals("Rel")) return;
  
 if (s.equals("Add New Class")){
  newClass(0);
return;
 }else if (s.equals("Add New Interface")){
  newClass(1);
return;
 }else if (s.equals("Print")){
  printPanel.print();
  return;
 }else if (s.equals("Refactor Class/Interface")){
 	 if (currentDialog == null){
 	  ide.warningMessage("First, select class to refactor");
      return;
 	 	}    
     String xxx = currentDialog.name;
   	 // An open tab for the class is reused; otherwise the file is read from its project directory
   	 // into a new tab, with any trailing slash removed first so the path joins cleanly.
   	 int jj = ide.tabPane.indexOfTab(xxx+".java");
 	 if (jj >= 0){
 	  ide.tabPane.setSelectedIndex(jj);
 	  ide.currentEditor = jj;
 	  }else{
 	   String d = ide.project(ide.currentProject).getDirectory(xxx+".java");
 	   d = d.replace('\\','/');
 	   if (d.endsWith("/")) d = d.substring(0,d.length()-1);
 	   ide.setupEditorAndTab(xxx+".java", d);
 	   String zz = TJIUtils.readFile(d+"/"+xxx+".java");
 	   ide.loadEditorText(zz);
 	   jj = ide.tabPane.getTabCount()-1;
 	   ide.editor(jj).resetCaret(); 
 	   if (ide.cParse) ide.doMethod();
 	   ide.editor(jj).requestFocus();
 	   }
    ide.refClass();
   closeAllDialogs();
 // Rebuilding is deferred with invokeLater so it runs after the current button event, with the
 // busy cursor shown while it runs.
 Runnable sf2 = new Runnable(){
  public void run(){
  try{
  ide.setCursor(3);
  ide.updateUml(0);
  ide.setCursor(0);
   }catch(Exception ex){
 }
 }
 };
 SwingUtilities.invokeLater(sf2);
	
 return;


 }else if (s.equals("Remove Class/Interface")){
 	 if (currentDialog == null){
 	  ide.warningMessage("First, select class to remove");
      return;
 	 	}    
     boolean boo = false;
     if (ide.express)
     	boo = ide.UML_Rem(currentDialog.name);
     
    if (!boo) return;
   closeAllDialogs();
   }
 Runnable sf2 = new Runnable(){
  public void run(){
  try{
  ide.setCursor(3);
  ide.updateUml(1);
  ide.setCursor(0);
   }catch(Exception ex){
 }
 }
 };
 SwingUtilities.invokeLater(sf2);
  }
/**
 * Hides every dialog without recording any in pcs, so restorePUCs will not bring these back.
 */
void closeAllDialogs(){
 try{	
  for(int jj = 0; jj < pucv.size(); jj++){
   Object obj = pucv.elementAt(jj);
   if (obj != null){
   	((PUC)obj).hide();
   }
  }   
  }catch(Exception ex){}
 }
 
    private ImageIcon loadIcon(String s) {
		ImageIcon i = null;
		try {
			java.net.URL u = getClass().getResource(s);
			if (u != null) i = new ImageIcon(u);
			if (i == null)
				i = new ImageIcon(s);
		} catch (Exception ex) {
		}
		return i;
	}
 
 /**
  * All check boxes start checked, so every relation kind and private members are shown at first.
  * The Refactor button is added only outside express mode, while the spacer after it is always
  * added.
  */
 public ToolBar(ActionListener listener) {
 			
   this.listener = listener;
   extendsIcon = loadIcon("z4.gif");
   refIcon = loadIcon("z2a.gif");
   usesIcon = loadIcon("z1.gif");
   implementsIcon = loadIcon("z3.gif");
   setBackground(ide.light);

   setLayout(new BorderLayout());
   KPanel p1 = new KPanel();
   p1.setBackground(ide.light);
   add("North", p1);
   KPanel p2 = new KPanel();
   p2.setBackground(ide.light);
   p2.setLayout(new FlowLayout(FlowLayout.LEFT));
   add("Center", p2);
   
   p1.setLayout(new BoxLayout(p1,BoxLayout.X_AXIS));
   p1.setBorder(new EmptyBorder(1,3,5,3));
   cb1 = new JCheckBox("Extends (Inherits From)");
   cb1.setOpaque(false);
   cb2 = new JCheckBox("Implements");
   cb2.setOpaque(false);
   cb3 = new JCheckBox("Reference Held By");
   cb3.setOpaque(false);
   cb4 = new JCheckBox("Uses");
   cb4.setOpaque(false);
   cb5 = new JCheckBox("Private");
   cb5.setOpaque(false);
   
   
   cb1.setSelected(true);
   cb2.setSelected(true);
   cb3.setSelected(true);
   cb4.setSelected(true);
   cb5.setSelected(true);
    
   cb1.setBackground(ide.light);
   cb2.setBackground(ide.light);
   cb3.setBackground(ide.light);
   cb4.setBackground(ide.light);
   cb5.setBackground(ide.light);
   
   JLabel lab = new JLabel(" Show :      ");
   
   lab.setForeground(Color.black);
   p1.add(lab);
   cb1.setForeground(Color.blue.darker());
   cb2.setForeground(Color.blue.darker());
   cb3.setForeground(Color.blue.darker());
   cb4.setForeground(Color.blue.darker());
   cb5.setForeground(Color.blue.darker());
   
   cb1.addActionListener(listener);
   cb2.addActionListener(listener);
   cb3.addActionListener(listener);
   cb4.addActionListener(listener);
   cb5.addActionListener(listener);
   p1.add(cb1);
   
   p1.add(new JLabel("",extendsIcon,SwingConstants.LEFT));
   p1.add(new JLabel("       "));
   
   p1.add(cb2);
   p1.add(new JLabel("",implementsIcon,SwingConstants.LEFT));
   p1.add(new JLabel("       "));
   
   p1.add(cb3);
   p1.add(new JLabel("",refIcon,SwingConstants.LEFT));
   p1.add(new JLabel("       "));
   
   p1.add(cb4);
   p1.add(new JLabel("",usesIcon,SwingConstants.LEFT));
   p1.add(new JLabel("       "));
   
   cb5.setToolTipText(" Whether to show private fields & methods ");
   
   
   JButton but = new JButton("Refresh");
  
   but.setToolTipText("To refresh the class structure of the diagram");
   but.setBackground(new Color(211,197,211));
   but.setMargin(new Insets(1,3,1,3));
   but.addActionListener(this);

   p2.add(but);
   p2.add(new JLabel("      "));
   
   	JButton butc = new JButton("Add New Class");
  
   butc.setBackground(new Color(211,197,211));
    butc.setMargin(new Insets(1,3,1,3));
    butc.addActionListener(this);
   p2.add(butc);
   
   p2.add(new JLabel(" "));
   JButton buti = new JButton("Add New Interface");
 
   buti.setBackground(new Color(211,197,211));
   buti.setMargin(new Insets(1,3,1,3));
   buti.addActionListener(this);
   p2.add(buti);
   p2.add(new JLabel("   "));
   JButton butr = new JButton("Remove Class/Interface");
  
   butr.setBackground(new Color(211,197,211));
   butr.setMargin(new Insets(1,3,1,3));
   butr.addActionListener(this);
   p2.add(butr);
   p2.add(new JLabel("   "));
   JButton butre = new JButton("Refactor Class/Interface");
   butre.setToolTipText("Renames class and updates all references to it");
   butre.setBackground(new Color(211,197,211));
   butre.setMargin(new Insets(1,3,1,3));
   butre.addActionListener(this);
   if (!ide.express) p2.add(butre);
   p2.add(new JLabel("   "));
   JButton butp = new JButton("Print");
  
   butp.setToolTipText("Prints the current class diagram");
   butp.setBackground(new Color(211,197,211));
   butp.setMargin(new Insets(1,3,1,3));
   butp.addActionListener(this);
   p2.add(butp);
   
   }
   
  }
 }
