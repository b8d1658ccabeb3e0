import com.torralin.tji.TJI;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class Ide extends MyJFrame implements ActionListener,  ChangeListener,
						    AdjustmentListener, DropTargetListener, TJI, MenuListener,
						 GuruHolder, GDHolder				   
{
    boolean intools = false;
    private int i = 0;
    /**
     * -1 means no editor is selected.
     */
    public int currentEditor = -1;
    int logic = 1;
    public JTabbedPane tabPane, tabPane2;
    public String javaDocPath = "";

    static Ide ide;

    private String addCodeS = "";
    JList CCTree;
    public Log log;
    JTabbedPane mpTP;

    class KM extends KMenuItem
    {
	public KM(String txt, ActionListener listener)
	{
	    super(txt);
	    this.addActionListener(listener);
	}

	/**
	 * Uses the static Ide.ide as listener, so Ide.ide must be assigned before this constructor
	 * runs.
	 */
	public KM(String txt)
	{
	    super(txt);
	    this.addActionListener(Ide.ide);
	}
    }

    class MLL extends MouseAdapter
    {
	public void mouseEntered(MouseEvent me)
	{
	    try
	    {
		intools = true;
	    }
	    catch(Exception ex){}
	}
	public void mouseExited(MouseEvent me)
	{
	    try
	    {
		intools = false;
	    }
	    catch(Exception ex){}
	}
    }

    class PML extends MouseAdapter
    {
	JPopupMenu m;
	public PML()
	{
	    try
	    {
		m = new JPopupMenu();
		m.add(new KM("Add JAVA File(s) to Project ..."));
		m.add(new KM("Add HTML/JSP/XML/TLD File(s) to Project ..."));
		m.add(new KM("Add GIF or JPG File(s) to Project ..."));
		m.add(new KM("Add TXT or PROPERTIES File(s) to Project ..."));
		m.add(new KM("Add Directory Contents to Project"));
		m.addSeparator();
		m.add(new KM("Refactor Package ..."));
		m.add(new KM("Refactor Base Directory ..."));
		m.addSeparator();
		m.add(new KM("Export Project ..."));
		m.add(new KM("Jar Project ..."));
		m.addSeparator();
		m.add(new KM("Set Project ClassPath ..."));
		m.add(new KM("Set Package ..."));
		m.add(new KM("Set Project Type ..."));
		m.addSeparator();
		m.add(new KM("Close Project"));
	    }
	    catch(Exception me){}
	}
	public void mousePressed(MouseEvent me)
	{
	    try
	    {
		int mod = me.getModifiers();
		if(logic <= 0)
		{
		    // The popup opens only when the modifiers equal META_MASK exactly, so any extra
		    // modifier key suppresses it.
		    if(mod == me.META_MASK)
		    {
			m.show(mpTP, me.getX(), me.getY());
		    }
		}
	    }
	    catch(Exception ex){}
	}

	class KM extends KMenuItem
	{
	    public KM(String txt)
	    {
		super(txt);
		try
		{
		    this.addActionListener(Ide.ide);
		}
		catch(Exception ex){}
	    }
	}
    }


    class EdML extends MouseAdapter
    {
	JPopupMenu m;

	public EdML()
	{
	    try
	    {
		m = new JPopupMenu();
		m.add(new KM("Save    (Ctrl + s)"));
		m.add(new KM("Save As ..."));
		m.addSeparator();
		m.add(new KM("Print"));
		m.addSeparator();
		m.add(new KM("Close Editor"));
	    }
	    catch(Exception ex){}
	}

	public void mousePressed(MouseEvent me)
	{
	    try
	    {
		int mod = me.getModifiers();
		if(logic <= 0)
		{
		    if(mod == me.META_MASK)
		    {
			m.show(tabPane, me.getX(), me.getY());
		    }
		}
	    }
	    catch(Exception ex){}
	}

	class KM extends KMenuItem
	{
	    public KM(String txt)
	    {
		super(txt);
		try
		{
		    this.addActionListener(Ide.ide);
		}
		catch(Exception ex){}
	    }
	}
    }

    class MLL3 extends MouseAdapter
    {
	Ide jf;

	String sel = "";

	public MLL3(Ide jf)
	{
	    this.jf = jf;
	}

	public void mousePressed(MouseEvent me)
	{
	    try
	    {
		// A null selection or blank entry text throws here and is swallowed by the Throwable
		// catch, so the click does nothing.
		final Object oo = CCTree.getSelectedValue();
		int mod = me.getModifiers();
		if(mod != me.META_MASK && me.getClickCount() == 1)
		{
		    // single plain click inserts the selected completion
		    String ss =  oo.toString();
		    // Entries starting with '@', or whose first character changes when upper-cased (such
		    // as a lowercase start), are inserted; other entries only move focus back to the
		    // editor.
		    if(ss.trim().charAt(0) == '@' || ss.trim().charAt(0) != ss.trim().toUpperCase().charAt(0))
		    {
			addCodeS = ss;
			if(addCodeS.length() > 0)
			{
			    if(addCodeS != sel)
			    {
				sel = addCodeS;
				addCodeP();
			    }
			}
		    }
		    tabPane2.setSelectedIndex(0);
		    editor(currentEditor).requestFocus();
		    // Focus is requested again after the current event finishes, so the list's own click
		    // handling cannot take focus back from the editor.
		    SwingUtilities.invokeLater(new Runnable()
		    {
			public void run(){try{editor(currentEditor).requestFocus();}catch(Exception e){}}
		    });
		}
		else
		{
		    // otherwise show the API documentation of the entry under the mouse
		    try
		    {
			int index = CCTree.locationToIndex(me.getPoint());
			CCTree.setSelectedIndex(index);
			String sf =  CCTree.getSelectedValue().toString();
			// Entries of the form "boolean add(Object) @ java.util.List" are split at '@' into
			// method "add" and owner "java.util.List", giving the key "java.util.List$add".
			int del = sf.indexOf("@");
			if(del >= 0)
			{
			    String fName = sf.substring(del + 1, sf.length()).trim();
			    sf = sf.substring(0, del).trim();
			    // A trailing throws clause is cut off so that it cannot become part of either
			    // name.
			    int th = sf.indexOf("throw");
			    if(th > 0)
			    {
				sf = sf.substring(0, th).trim();
			    }
			    String cName = sf.substring(sf.lastIndexOf(" ")+1, sf.length()).trim();
			    cName = cName.substring(0, cName.indexOf("(")).trim();

			    int thx = fName.indexOf("throw");
			    if(thx > 0)
			    {
				fName = fName.substring(0, thx).trim();
			    }
			    if(javaDocPath.trim().length() == 0)
			    {
				warningMessage("You need to set the API documentation path from the Options menu.");
			    }
			    else
			    {
				showMethodDetails(fName + "$" + cName);
			    }
			}
			else
			{
			    if(javaDocPath.trim().length() == 0)
			    {
				warningMessage("You need to set the API documentation path from the Options menu.");
			    }
			    else
			    {
				// Without '@', the name before '(' is used on both sides; for example
				// "String(char[])" gives "String$String".
				String sf1 = sf.substring(0, sf.indexOf("(")).trim();
				showMethodDetails(sf1 + "$" + sf1);
			    }
			}
		    }
		    catch(Exception e){}
		}
	    }
	    catch(Throwable ex){}
	}
    }

    public class TSL implements ListSelectionListener
    {
	JList list;

	String sel = "";

	public TSL(JList list)
	{
	    this.list = list;
	}

	/**
	 * A cleared selection is skipped, but focus still returns to the editor.
	 */
	public void valueChanged(ListSelectionEvent lse)
	{
	    try
	    {
		Object oo = list.getSelectedValue();
		if(oo != null)
		{
		    String ss =  oo.toString();
		    addCodeS = ss;
		    if(addCodeS.length() > 0)
		    {
			if(addCodeS != sel)
			{
			    sel = addCodeS;
			    addCodeP();
			}
		    }
		}
		editor(currentEditor).requestFocus();
	    }
	    catch(Exception e){log("tsl vc", e);}
	}
    }

    public class FipL implements TreeSelectionListener
    {
	JTree tree;

	public FipL(JTree tree)
	{
	    this.tree = tree;
	}

	public void valueChanged(TreeSelectionEvent tse)
	{
	    try
	    {
		if(tse.isAddedPath())
		{
		    TreePath tp = tse.getPath();
		    tree.getRowForPath(tp);
		    TreeNode tn = (TreeNode)tp.getLastPathComponent();
		    String txt = tn.toString();
		    // Nodes that are not .java files are taken as result lines; text after the last " : "
		    // is read as the line number, defaulting to 0.
		    if(txt.indexOf(".java") < 0)
		    {
			// Path component 1 holds the file path, which is split at its last '/' into directory
			// and file name.
			TreeNode t0 = (TreeNode)tp.getPathComponent(1);
			String projName = t0.toString();
			int line = 0;
			if(txt.lastIndexOf(" : ") > 0)
			{
			    txt = txt.substring(txt.lastIndexOf(" : ")+2, txt.length()).trim();
			    Integer liner = new Integer(txt);
			    line =  liner.intValue();
			}
			projName = projName.replace('\\','/');
			int x = projName.lastIndexOf("/");
			if(x > 0)
			{
			    String fName = projName.substring(x+1, projName.length()).trim();
			    String pName = projName.substring(0, x).trim();
			    showSearchedLine(fName, pName, line);
			    // Clearing the selection lets the same result be chosen again and fire another
			    // event.
			    tree.clearSelection();
			}
		    }
		}
	    }
	    catch(Exception e){log("fipl vc", e);}
	}
    }
}
