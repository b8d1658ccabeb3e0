/*
 * A Swing side panel with four tabs that list the current editor's methods and inner classes, its
 * fields, its imports and its method calls, with a UML strip below them. The owning Ide pushes
 * parsed data in through setMethods, setFields, setImports and setCalls. The method, field and
 * import setters build their tree on the first call and afterwards only swap the model, while
 * setCalls rebuilds the calls tab every time. Selecting a method, field or import node passes a
 * normalized name to ide.jtc, and selecting a call node opens a source file at a line. Switching
 * to the calls tab makes the Ide run doCalls.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

class ClassTab extends KPanel implements TreeSelectionListener,ChangeListener,ActionListener {

/**
 * Toggled by each "Sort" action; while true the method list is rebuilt sorted with MethodCompare,
 * otherwise it keeps the editor's pmv order.
 */
public boolean salting=false;
     public JTabbedPane tabs;

     Ide ide;

     public JTree mt;
     public JTree ft;
     public JTree it;
     public JTree ct;
     public JTree ht;

     public JTree jl;
     public JTree jl2;

     DefaultMutableTreeNode methodRoot;
     Vector fieldList;
     Vector importList;
     Vector headerList;
     Vector classList;
     Vector callv;
     /**
      * Raised only for the duration of clearAllSelections.
      */
     boolean busy = false;
     JButton cbut;
     JButton mbut;
     JButton fbut;
     JButton ibut;
     int targetIndex = -1;
     int targetType = -1;
     String targetText = "";

public boolean buzz=false;

     JScrollPane mScroller;

     JPanel methodPanel, fieldPanel, importPanel, headerPanel;
     JPanel callp;

     /**
      * Replaced by a fresh empty KPanel in addM after every setMethods call.
      */
     public KPanel mmm;

     public UmlD umld;

public ClassTab(Ide ide) {
     super();

// Any exception during construction is swallowed, so a failing step leaves the panel partly built
// instead of throwing.
try {
	setLayout(new BorderLayout());

	this.ide = ide;

	fieldList = new Vector();
	importList = new Vector();
	headerList = new Vector();
	classList = new Vector();
	callv = new Vector();

	methodRoot = new DefaultMutableTreeNode();

	Color acolor = new Color(0xbf, 0xbc, 0xca);

	setBackground(Ide.abc);

	tabs = new JTabbedPane();
	tabs.setUI(new MyTabUI(ide,acolor));

	// Tab order fixes the indices used everywhere else: 0 methods, 1 fields, 2 imports, 3 calls;
	// setComponentAt, clear and stateChanged depend on it.
	tabs.add("",new KPanel2());		//methods

	tabs.add("",new KPanel2());		//fields

	tabs.add("",new KPanel2());		//imports

	umld = new UmlD(ide);

	tabs.add("",new KPanel2());		//calls

// Icon loading is guarded on its own, so a missing image leaves a tab without an icon but the
// tooltips and layout are still set.
try {
	tabs.setIconAt(0,ide.g("pubmeth.gif"));
	tabs.setIconAt(1,ide.g("pubfield.gif"));
	tabs.setIconAt(2,ide.g("import.gif"));
	tabs.setIconAt(3,ide.g("call.gif"));
} catch (Exception e) {}

	tabs.setToolTipTextAt(0,"Methods & Inner Classes");
	tabs.setToolTipTextAt(1,"Fields");
	tabs.setToolTipTextAt(2,"Imports");
	tabs.setToolTipTextAt(3,"<html><b>Method Calls</b><br>* indicates inter-class");

	setLayout(new BorderLayout());
	tabs.setSelectedIndex(0);
	// The listener is added after setSelectedIndex(0), so that initial selection does not reach
	// stateChanged.
	tabs.addChangeListener(this);
	add("Center",tabs);
	// Below the tabs: the current class with its parent and interfaces.
	umld.setPreferredSize(new Dimension(240, 92));
	add("South",umld);

} catch (Exception e) {}

    }

@Override
public void actionPerformed(ActionEvent e) { try {
	String command = e.getActionCommand();

	if (command.equals("Sort")) {
	
		salting=!salting;
		Editor ed = ide.editor(ide.currentEditor);
		SortVector v = new SortVector(new MethodCompare());
		// If copying or sorting fails partway, v keeps what was added so far and the root is
		// rebuilt from that.
		try {
			for (int k=0;k<ed.pmv.size();k++)
			 v.addElement(ed.pmv.elementAt(k));
			if (salting) v.sort();
		} catch (Exception ee) {}

		// The root's children are replaced by new leaf nodes that hold each element's toString,
		// and then the method tree is pointed at this root.
		ed.root.removeAllChildren();
		for (int ji=0;ji<v.size();ji++) {
			String jis=v.elementAt(ji).toString();
			ed.root.add(new DefaultMutableTreeNode(jis));
		}
		 setMethods(ed.root);
	} else {

		
		ide.editor(ide.currentEditor).classParse();
	
	ide.editor(ide.currentEditor).requestFocus();
	} 
} catch (Exception ee) { 
	
             System.out.println("ex51 "+ee); }

}

    public void setClass(Vector v) { }

    /**
     * Reads getRowCount on every pass because expanding a row adds its children as new rows, so
     * nested nodes further down are reached and expanded in the same loop.
     */
    public void expandAll(JTree tree) {
        int row = 0;
        while (row < tree.getRowCount()) {
            tree.expandRow(row);
            row++;
        }
    }

    /**
     * v feeds the "Calls" tree and v2 the "Called by" tree; a null v blanks tab 3 without looking
     * at v2. Otherwise both trees are built fresh, stacked in a two-row grid, given CellPainter4
     * renderers tagged 1 and 2, and fully expanded.
     */
    public void setCalls(DefaultMutableTreeNode v,DefaultMutableTreeNode v2) { try {

	if (v == null) {
		tabs.setComponentAt(3, new KPanel2());
	} else {


	jl = new JTree(v);
        jl.setRootVisible(false);


        jl.setBackground(Ide.abc); 

JPanel jlp = new KPanel2();
jlp.setLayout(new BorderLayout());

JScrollPane sc=new JScrollPane(jl);
sc.setOpaque(false);
sc.getViewport().setOpaque(false);

JLabel lab = new JLabel("Calls :");
lab.setOpaque(false);
lab.setForeground(Color.red.darker());
lab.setFont(Ide.f13);
jlp.add("North",lab);
jlp.add("Center",sc);

	jl2 = new JTree(v2);
        jl2.setRootVisible(false);

        jl2.setBackground(Ide.abc);

JPanel jlp2 = new KPanel2();
jlp2.setLayout(new BorderLayout());



JScrollPane sc2=new JScrollPane(jl2);
sc2.setOpaque(false);
sc2.getViewport().setOpaque(false);

JLabel lab2 = new JLabel("Called by :");
lab2.setOpaque(false);
lab2.setForeground(Color.red.darker());
lab2.setFont(Ide.f13);
jlp2.add("North",lab2);
jlp2.add("Center",sc2);

        JPanel jlp3 = new KPanel2();

	jl.setBorder(new EmptyBorder(0+2,0+6,0+2,0+2));
	jl2.setBorder(new EmptyBorder(0+2,0+6,0+2,0+2));

	jlp3.setLayout(new GridLayout(2,1));
	jlp3.add(jlp);
	jlp3.add(jlp2);

	tabs.setComponentAt(3, jlp3);

	CellPainter4 cellp = new CellPainter4(ide,jl,1);
 
	        jl.setOpaque(false);
	        jl.setCellRenderer(cellp);
		jl.setShowsRootHandles(true);

	jl.addTreeSelectionListener(new CallTreeListener(1));


	CellPainter4 cellp2 = new CellPainter4(ide,jl2,2);
 
	        jl2.setOpaque(false);
	        jl2.setCellRenderer(cellp2);
		jl2.setShowsRootHandles(true);

	jl2.addTreeSelectionListener(new CallTreeListener(2));

	expandAll(jl);
	expandAll(jl2);

	} // else
} catch (Exception e) {} }

/**
 * nodeType is the tag given at construction: 1 for the calls tree and 2 for the called-by tree.
 */
class CallTreeListener implements TreeSelectionListener {
	int nodeType;
	public CallTreeListener(int i) {
		nodeType = i;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		try {
			if (e == null) {return;}
			TreePath path = e.getNewLeadSelectionPath();
			if (path == null) {return;}
			TreeNode node = (TreeNode) path.getLastPathComponent(); if (node == null) {return;}
			String s = node.toString();
			String so=s;
			// Only labels with "^" after the first character are navigable, and the text after it
			// must read "name # line ¬"; for "... ^ Bar # 42 ¬" the line is 42. A missing "#" or
			// "¬" or a non-numeric line throws, and the handler exits without clearing the
			// selection.
			int y=s.indexOf("^");
			if (y>0) {
			s=s.substring(y+1,s.length()).trim();
			y=s.indexOf("#");
			int q=s.indexOf("\u00ac");
			String s2=s.substring(y+1,q).trim();
			s=s.substring(0,y).trim();
			int x=new Integer(s2).intValue();			
			// The name parsed before "#" is discarded here: the file name defaults to the text of
			// the top-level node in the path.
			s=path.getPathComponent(1).toString();

// Anything from "=" on is cut first; then a qualified call overrides the file name, e.g.
// "util.Parser.run(x)" gives "util.Parser" (the text up to the last "." before "("), which becomes
// "util.Parser.java".
int gg=so.indexOf("=");
if (gg>0) so=so.substring(0,gg);

	int jk = so.indexOf("(");
	if (jk>0) {
		jk = so.lastIndexOf(".",jk);
		if (jk>0) {
			s=so.substring(0,jk).trim();
		}
	}

			if (!s.endsWith(".java")) s+=".java";
// The target directory is the project directory plus the package path, e.g. package "a.b" gives
// projDir + "/a/b".
String dir=ide.project(ide.currentProject).projDir;
String pac=ide.project(ide.currentProject).pack.trim();
if (pac.length()>0) dir+=("/"+pac.replace('.','/'));


			// fromCT is true only while showSearchedLine runs.
			ide.fromCT = true;
			ide.showSearchedLine(s,dir,x);
                        ide.fromCT = false;

			}

	// Both trees are cleared after each handled selection, so clicking the same node again fires a
	// new event.
	jl.clearSelection();
	jl2.clearSelection();
		} catch (Exception e2) {}
	}
}

/**
 * The first call builds the method tree with a CellPainter3 renderer, single selection and this
 * class as its listener, and puts it in a new scroll pane in tab 0. Later calls only install a
 * model rooted at v. addM runs last either way.
 */
public void setMethods(DefaultMutableTreeNode v) {
    try {
	methodRoot=v;
	if (mt==null) {

        mt = new JTree(methodRoot);
        mt.setBackground(Ide.abc);
        mt.setRootVisible(false);
        mt.setShowsRootHandles(false);



	CellPainter3 cellp = new CellPainter3(ide,mt);
 
	cellp.setOpaque(false);
        mt.setOpaque(true);
        mt.setCellRenderer(cellp);

	mt.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        mt.addTreeSelectionListener(this);

	if (methodPanel==null) { 
mmm = null;
methodPanel = new KPanel2();

	} else {
	methodPanel.removeAll();
	}

methodPanel.setLayout(new BorderLayout());

// When a previous scroll pane exists, its vertical scroll value is carried over to the new one.
int msv=0;

if (mScroller!=null)
msv=mScroller.getVerticalScrollBar().getValue();

mScroller=new JScrollPane(mt);
mScroller.setOpaque(false);
mScroller.getViewport().setOpaque(false);

mScroller.getVerticalScrollBar().setValue(msv);

methodPanel.add("Center",mScroller);
tabs.setComponentAt(0, methodPanel);

} // for null

else {
	 mt.setModel(new DefaultTreeModel(v));
	tabs.setComponentAt(0, methodPanel);
}


addM();

    } catch (Exception e) { System.out.println("ex55 "+e); }
}

/**
 * Detaches the previous mmm from methodPanel when both exist, then creates a new one; the new
 * panel is not added to methodPanel here.
 */
private void addM() { try {

try {
 if (methodPanel!=null && mmm!=null) {
	methodPanel.remove(mmm);
 }
} catch (Exception e) {} 

mmm = new KPanel();
} catch (Exception e) {} }

    /**
     * The first call builds the tree straight from the Vector, which gives JTree a hidden root.
     * Later calls build a "Fields" root with one leaf per element's toString and swap the model;
     * that root stays hidden because rootVisible is left unchanged.
     */
    public void setFields(Vector v) { try {
	fieldList = v;

	if (ft==null) {


        ft = new JTree(fieldList);
        ft.setBackground(Ide.abc);
        ft.setShowsRootHandles(false);

	CellPainter3 cellp = new CellPainter3(ide,ft);
 
	cellp.setOpaque(false);
        ft.setOpaque(false);
        ft.setCellRenderer(cellp);

        ft.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        ft.addTreeSelectionListener(this);

	fieldPanel=new KPanel2();
fieldPanel.setLayout(new BorderLayout());

JScrollPane fScroller=new JScrollPane(ft);
fScroller.setOpaque(false);
fScroller.getViewport().setOpaque(false);

fieldPanel.add("Center",fScroller);

	tabs.setComponentAt(1, fieldPanel);

} // for null
else {
DefaultMutableTreeNode r=new DefaultMutableTreeNode("Fields");

try {
for (int ji=0;ji<v.size();ji++) {
 String js=v.elementAt(ji).toString();
 DefaultMutableTreeNode r2=new DefaultMutableTreeNode(js);
 r.add(r2);
}
} catch (Exception e) {}

	ft.setModel(new DefaultTreeModel(r));
	tabs.setComponentAt(1, fieldPanel);
} // for not null

} catch (Exception e) { } }

    /**
     * Mirrors setFields for tab 2, with an "Imports" root on later calls.
     */
    public void setImports(Vector v) { try {

	importList = v;

	if (it==null) {

        it = new JTree(importList);
        it.setBackground(Ide.abc);
        it.setShowsRootHandles(false);

	CellPainter3 cellp = new CellPainter3(ide,it);
 
	cellp.setOpaque(false);
        it.setOpaque(false);
        it.setCellRenderer(cellp);

        it.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        it.addTreeSelectionListener(this);

	importPanel=new KPanel2();
importPanel.setLayout(new BorderLayout());

JScrollPane iScroller=new JScrollPane(it);
iScroller.setOpaque(false);
iScroller.getViewport().setOpaque(false);

importPanel.add("Center",iScroller);

	tabs.setComponentAt(2,importPanel);

} // for null


else {
DefaultMutableTreeNode r=new DefaultMutableTreeNode("Imports");

try {
for (int ji=0;ji<v.size();ji++) {
 String js=v.elementAt(ji).toString();
 DefaultMutableTreeNode r2=new DefaultMutableTreeNode(js);
 r.add(r2);
}
} catch (Exception e) {}

	it.setModel(new DefaultTreeModel(r));
	tabs.setComponentAt(2, importPanel);
} // for not null



} catch (Exception e) { } }

    public void setHeader(Vector v) {}

@Override
public void valueChanged(TreeSelectionEvent e) { try {

	if (e==null) return;
	TreePath path = e.getNewLeadSelectionPath();
	if (path==null) return;

	TreeNode node = (TreeNode) path.getLastPathComponent();
	if (node==null) return;

	String s = node.toString();      
	if (s==null) return;
	s=s.trim();

	if (s.startsWith("@")) {
		s=s.substring(1,s.length());
	}

	if (s.startsWith("#")) {
		s=s.substring(1,s.length());
	}

	if (s.startsWith("$")) {
		s=s.substring(1,s.length());
	}

	if (path.getPathCount()>2) {
		TreeNode node3 = (TreeNode) path.getPathComponent(1);
		String ss = node3.toString().trim();
		s=ss+"~"+s;
	}
final String text=s;
	// ide.jtc is called right away and then again on the event queue after the pending events.
	try {ide.jtc(text);
	} catch (Exception ee) {}
	Runnable runner = new Runnable() {
      		@Override
      		public void run() {
          		try {ide.jtc(text);
			
          		} catch (Exception ee) {}
      		}
    	};//
  	SwingUtilities.invokeLater(runner);
			
} catch (Exception e2) {} }

private boolean update() {

	boolean b = false;
	try { b = ide.update(); } catch (Exception e) {}

	return b;

}

/**
 * The selection is deferred to the event queue; setSelectionRow counts visible rows and the root
 * is hidden, so row 0 is the first top-level entry.
 */
public void selectMethod() { try {

	 Runnable methodSelector = new Runnable() {
      		@Override
      		public void run() {
          		try {
			int tt=0;
			ide.classTab.mt.setSelectionRow(ide.editor(ide.currentEditor)
			.currentSMethod+tt);
          		} catch (Exception ee) {}
      		}
    	};//

	SwingUtilities.invokeLater(methodSelector);



} catch (Exception e) {}
    }

/**
 * Every tab switch first calls clearZ on the current editor (skipped when the index is below 0);
 * opening tab 3 runs ide.doCalls between two setCursor2 calls.
 */
@Override
public void stateChanged(ChangeEvent e) { try {

	if (ide.currentEditor>=0) ide.editor(ide.currentEditor).clearZ();

	int i = tabs.getSelectedIndex();

	if (i==3) {		//calls.....

		ide.setCursor2(3);
		ide.doCalls();
		ide.setCursor2(0);

	}

} catch (Exception e2) {} }

/**
 * If one tree is still null, the trees after it are not cleared, but busy is reset after the catch
 * in every case.
 */
public void clearAllSelections() { try{
	busy = true;
	mt.clearSelection();
	it.clearSelection();
	ft.clearSelection();
} catch (Exception e) {}
	busy = false;
}

    /**
     * Ignores i and blanks all four tabs and the UML strip. The cached trees stay, so a later
     * setter call only swaps a model and puts its old panel back.
     */
    public void clear(int i) { try {

		tabs.setComponentAt(0, new KPanel2());
		tabs.setComponentAt(1, new KPanel2());
		tabs.setComponentAt(2, new KPanel2());
		tabs.setComponentAt(3, new KPanel2());
		umld.clear();

    } catch (Exception e) {} }


} // end class ;
