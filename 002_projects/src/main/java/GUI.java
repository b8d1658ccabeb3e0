/*
 * Runs a click-to-place designer for fixed-size Swing panels. The user picks a tool and a colour,
 * then clicks a drawing area to place buttons, labels, fields, images and similar components. The
 * layout is saved both as a .panel file with one value per line and as generated .java source for
 * a JPanel subclass. GUI builds the window (menus, tool bars, size sliders) and passes most
 * commands to its DrawArea, which keeps the placed elements in mElements, handles placing,
 * selecting and dragging, and does all file reading and writing. PaintToolBar, ColorToolBar and
 * DrawArea are inner classes sharing GUI's fields, chiefly jfr, da, the nts flag, cName and
 * currentFile; DrawArea is created after both tool bars, so listeners that can fire earlier test
 * da for null. A save runs quickWrite for the .panel file, then writeCode for the .java file
 * beside it.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Holds the window state that the inner classes read and write directly, so a field changed here
 * can affect placing, saving and loading in DrawArea without any method call between them.
 */
public class GUI extends KPanel implements ActionListener, ListSelectionListener
{
	private JButton but,but2,sbut,gbut,jbu;
	private JSlider slider,slider2;
	/**
	 * Created near the end of the constructor, after both tool bars and the text fields it needs;
	 * anything that can run before then must cope with it being null.
	 */
	private DrawArea da;
	private KPanel scrollerp,scrollerp2,ep;
	private JScrollPane scroller;
	private JScrollPane scroll;
	/**
	 * Non-modal list of the project's .gif files, rebuilt and shown by the GIFs button; its list
	 * jl supplies the image path when an icon button or image is placed.
	 */
	public JDialog jd;
	/**
	 * Non-modal list of the project's .panel files, rebuilt by selectPanel for File > Open;
	 * choosing an entry loads it through valueChanged.
	 */
	public JDialog jd2;
	private JList jl,jl2;
	private JRadioButton r1,r2,r3,r4,r5;
	private boolean v2=false;
	private String proj="";
	/**
	 * Base folder used to build the .panel path when jfr.projectType() is 4.
	 */
	private String homePath="";
	/**
	 * Written as the package line of the generated source; when empty, writeCode emits a
	 * commented-out package line instead.
	 */
	private String pack="";
	private KMenuItem saveItem;
	private KMenuItem saveAsItem;
	private KMenuItem squitItem;
	private KMenuItem openItem, newItem;
	private PaintToolBar ptb;
	private Ide jfr;
	/**
	 * Full path of the .panel file; quickWrite writes to it and writeCode derives the .java path
	 * from it by swapping the extension.
	 */
	public String currentFile="";
	/**
	 * Folder part of the current .panel path, set when a panel is opened.
	 */
	public String dName="";
	private ImageIcon c1gif,c2gif,c3gif,c4gif,c5gif,c6gif,c7gif,c8gif,c9gif,c10gif,c11gif,c12gif;
	private ImageIcon left,right;
	private JTextField className;
	/**
	 * Cleared when a class is named or a panel is opened, set once doSave starts writing; other
	 * code reads it through getNTU.
	 */
	private boolean ntu=false;
	private int margin=0;
	/**
	 * Last width and height applied by adjustPanelSize; checkInRange and the Incr branch bound
	 * element positions and sizes by them.
	 */
	int panelWidth=550;
	int panelHeight=400;
	Project pro;
	/**
	 * Local copies of the grid choices; setGP and setGS copy them into Grid's static fields, which
	 * the resize code reads.
	 */
	int gridP=10;
	int gridS=20;
	JTextField cntf;
	/**
	 * Set by edits such as placing, dragging, resizing, recolouring or setting text, cleared after
	 * a successful save; the new and open commands in DrawArea offer to save while it is true.
	 */
	public boolean nts=false;
	/**
	 * Class name with no folder or extension; writeCode uses it for both the class header and the
	 * constructor, and doSave treats an empty value as unnamed.
	 */
	public String cName="";
	
	Color purple=new Color(155,0,155);
	
	public GUI(Ide jfr)
	{
		try
		{
			// Load GIF images
			try
			{
				// Icons must be loaded before ColorToolBar and the size buttons are built, since
				// they are passed straight into those buttons; a failed load leaves the field null
				// and the button shows no image.
				c1gif=loadIcon("c1.gif");c2gif=loadIcon("c2.gif");c3gif=loadIcon("c3.gif");c4gif=loadIcon("c4.gif");
				c5gif=loadIcon("c5.gif");c6gif=loadIcon("c6.gif");c7gif=loadIcon("c7.gif");c8gif=loadIcon("c8.gif");
				c9gif=loadIcon("c9.gif");c10gif=loadIcon("c10.gif");c11gif=loadIcon("c11.gif");c12gif=loadIcon("c12.gif");
				right=loadIcon("g_right.gif");left=loadIcon("g_left.gif");
			}
			catch(Exception ex)
			{
			}
           	this.jfr=jfr;
           	try
           	{
           		// Maps Enter to the same pressed and released actions as Space for every button
           		// created afterwards, so a focused button fires on Enter too.
           		UIManager.getDefaults().put("Button.focusInputMap",new UIDefaults.LazyInputMap(new Object[] {"ENTER","pressed","released ENTER","released","SPACE","pressed","released SPACE","released"}));
			}
			catch(Exception ex)
			{
			}
			
			// Build menubar
			JMenuBar mbar = new JMenuBar();
			mbar.setBackground(jfr.light);
			KMenu fileMenu = new KMenu("  File  ");
			mbar.add(fileMenu);
			newItem = new KMenuItem("New ...");
			fileMenu.add(newItem);
			newItem.setActionCommand("new");
			fileMenu.addSeparator();
			openItem = new KMenuItem("Open ...");
			fileMenu.add(openItem);
			openItem.setActionCommand("open");
			fileMenu.addSeparator();
			saveItem = new KMenuItem("Save");
			fileMenu.add(saveItem);
			saveItem.setActionCommand("save");
			saveAsItem = new KMenuItem("Save As ...");
			fileMenu.add(saveAsItem);
			saveAsItem.setActionCommand("saveAs");
			KMenu optionsMenu = new KMenu("  Options  ");
            mbar.add(optionsMenu);
            KMenuItem gpItem =  new KMenuItem("Grid (component position) ...");
            optionsMenu.add(gpItem);
            gpItem.setActionCommand("gp");
            optionsMenu.addSeparator();
            KMenuItem gsItem =  new KMenuItem("Grid (component size) ...");
            optionsMenu.add(gsItem);
            gsItem.setActionCommand("gs");
            
            // Build main screen
			setLayout(new BorderLayout());
			// Built before da exists; its item listener fires during construction, which is why it
			// checks da for null.
			ColorToolBar ctb = new ColorToolBar(10);
            ctb.setBackground(new Color(192,192,192));
            
            // Build colour / text / code name bar
			KPanel bp=new KPanel();
			bp.setBackground(new Color(192,192,192));
			bp.setLayout(new FlowLayout(FlowLayout.LEFT));
			JTextField tf = new JTextField(8); 
			tf.setActionCommand("_Set Text");
			tf.addActionListener(da);  
			// Its listener is attached later, once da exists; a click reaches
			// DrawArea.actionPerformed as "Set Text".
			but = new JButton("Set Text"); 
			but.setBackground(new Color(211,197,211)); 
			but.setActionCommand("Set Text");
            bp.add(ctb);
            bp.add(new JLabel("    "));
            bp.add(tf); 
            bp.add(but);
            // Handled by this class's actionPerformed ("Decr" and "Incr"), which resizes the
            // selected element.
            JButton decr = new JButton(left);
            decr.setBackground(new Color(211,197,211)); 
            decr.setToolTipText("Decrease Size"); 
            decr.setActionCommand("Decr"); 
            decr.addActionListener(this);
            Insets its=decr.getInsets();
            its = new Insets(2, 2, 2, 2);
            decr.setMargin(its);  
            JButton incr = new JButton(right); 
            incr.setBackground(new Color(211,197,211)); 
            incr.setToolTipText("Increase Size"); 
            incr.setActionCommand("Incr"); 
            incr.addActionListener(this);
            its=incr.getInsets();
            its = new Insets(2, 2, 2, 2);
            incr.setMargin(its);
            bp.add(new JLabel("   "));   
            bp.add(decr);   
            bp.add(incr);
            JLabel spa=new JLabel("   ");
            bp.add(spa);
			// Holds the code name; placing an element copies a non-empty value into it, and
			// selecting an element shows that element's code name here.
			cntf = new JTextField(8);
			cntf.setActionCommand("_Set C.N.");
			cntf.addActionListener(da);
			cntf.setToolTipText("Code Name (optional)");
			cntf.setForeground(Color.blue);
			bp.add(cntf);
			jbu = new JButton("Set C.N.");
			jbu.setBackground(new Color(211,197,211)); 
			jbu.setActionCommand("Set C.N.");
			jbu.setToolTipText(" Set Code Name");
			bp.add(jbu);
			
			// Build panel size bar
			KPanel bp2=new KPanel();
			bp2.setBackground(new Color(192,192,192));
			bp2.setLayout(new FlowLayout(FlowLayout.LEFT));
			// Width slider, 100 to 800, starting at 550 to match DrawArea's initial width; ticks
			// every 25 with snapping, and adjustPanelSize rounds the value to a multiple of 25 as
			// well.
			slider = new JSlider(JSlider.HORIZONTAL, 100, 800, 550); 
			slider.setPaintLabels(true);
			slider.setPaintTicks(true);
            slider.setMajorTickSpacing(100);
            slider.setMinorTickSpacing(25);
            slider.setSnapToTicks(true); 
            slider.setPreferredSize(new Dimension(200, 42));
            slider.setOpaque(false);
            // Height slider, 0 to 600, starting at 400 to match DrawArea's initial height;
            // adjustPanelSize raises values below 25.
            slider2 = new JSlider(JSlider.HORIZONTAL, 0, 600, 400); 
			slider2.setPaintLabels(true);
			slider2.setPaintTicks(true);
            slider2.setMajorTickSpacing(100);
            slider2.setMinorTickSpacing(25);
            slider2.setSnapToTicks(true); 
            slider2.setPreferredSize(new Dimension(180, 42));
            slider2.setOpaque(false);
            bp2.add(slider);
            Color cc=new Color(207,207,207);
            bp2.add(slider2); 
            // Wired only to this class below, so a click runs adjustPanelSize rather than
            // DrawArea's own "Set Panel Size" branch.
            sbut = new JButton("Set Panel Size");
            sbut.setBackground(new Color(211,197,211)); 
			sbut.setActionCommand("Set Panel Size");
            bp2.add(sbut);
            JLabel lab22=new JLabel("   ");
			setBackground(new Color(192,192,192));
			bp2.add(lab22);
			gbut = new JButton("GIFs");
			gbut.setBackground(new Color(211,197,211)); 
			gbut.setActionCommand("GIFs");
            bp2.add(gbut);
			
			// Stack both bars at the bottom
			KPanel bp3=new KPanel();
			bp3.setBackground(new Color(192,192,192));
			bp3.setLayout(new BorderLayout());
			bp3.setBorder(new CompoundBorder(
    		new EmptyBorder(4,4,4,4),
    		new LineBorder(Color.black)));
										
			// Both bars go in one bordered panel so they stay together at the bottom of the
			// window.
			bp3.add("North",bp);
			bp3.add("South",bp2);
			add("South",bp3);
			
			
			ptb = new PaintToolBar();
			ptb.setBackground(new Color(192,192,192));
            ptb.enab(true);
            KPanel pt=new KPanel();
            pt.setLayout(new FlowLayout(FlowLayout.RIGHT));
            
            JLabel lab11=new JLabel("   Class : ");
            lab11.setOpaque(false);
            lab11.setForeground(purple);
            lab11.setFont(Ide.f13);
            
			// Read-only display of the class name; setCName is the only code that updates it.
			className = new JTextField(15);
			className.setFont(Ide.f13);
			className.setEditable(false);
			className.setText("<unnamed>");
			className.setForeground(Color.black);
			className.setBackground(Color.white);
			
			pt.add(lab11);
			pt.add(className);
			JLabel lab33=new JLabel("   ");
            lab33.setOpaque(false);
            pt.add(lab33);
						
			KPanel p77=new KPanel(new FlowLayout(FlowLayout.LEFT));
			p77.add(mbar);
			// Splits the top row into three equal cells: menu bar, blank spacer and the class-name
			// display.
			KPanel pt55=new KPanel(new GridLayout(1,3));
			pt55.add(p77);
			JLabel lab22a=new JLabel(" ");
			lab22a.setOpaque(false);
			pt55.add(lab22a);
			pt55.add(pt);
			
			ptb.setBorder(new LineBorder(Color.gray));
			KPanel pt99=new KPanel();
            pt99.setLayout(new BorderLayout());
            pt99.setBackground(new Color(192,192,192));
            pt99.add("Center",ptb);
			pt99.add("North",pt55);
			add("North",pt99);
			// From here da exists, so the listeners below can be attached; DrawArea keeps the
			// sliders, tf and both tool bars and reads them when placing elements and saving.
			da = new DrawArea(slider,slider2,tf,ptb,ctb,this);
            // File menu commands are handled in DrawArea.actionPerformed, which calls back into
            // this class for naming and saving.
            newItem.addActionListener(da);
            openItem.addActionListener(da);
			saveItem.addActionListener(da);
			saveAsItem.addActionListener(da);
			// Grid options are handled by this class's actionPerformed, which calls setGP or
			// setGS.
			gpItem.addActionListener(this);
			gsItem.addActionListener(this);
		    but.addActionListener(da);
		    jbu.addActionListener(da);
			// tf and cntf get da as listener here; Enter in either field is routed to the matching
			// button click in DrawArea.actionPerformed.
			tf.addActionListener(da); 
			cntf.addActionListener(da);
			sbut.addActionListener(this);
			gbut.addActionListener(this);
			// The scroll pane sits in the West slot so it keeps the preferred width that
			// adjustPanelSize sets instead of stretching with the window.
			scroller = new JScrollPane(da);
			scrollerp = new KPanel();
			scrollerp.setBackground(new Color(207,190,190));
			scrollerp.setBorder(new EmptyBorder(8,8,8,8));
			scrollerp.setLayout(new BorderLayout());
			scrollerp.add("West",scroller);
			ep = new KPanel();
			ep.setBackground(new Color(207,190,190));
			scrollerp.add("East",ep);
			
			// Wrap the drawing area
			scrollerp2 = new KPanel();
			scrollerp2.setBackground(new Color(207,190,190));
			scrollerp2.setLayout(new BorderLayout());
			// Placed North so the drawing area keeps its preferred height too, with the empty
			// South panel taking the spare space.
			scrollerp2.add("North",scrollerp);
			KPanel ppp = new KPanel();
			ppp.setBackground(new Color(207,190,190));
			scrollerp2.add("South",ppp);
			add("Center",scrollerp2);
		}
		catch(Exception ex)
		{
			jfr.log("Gui()",ex);
		}
	}
	 
	/**
	 * Asks for a class name, turns it into a capitalised bare name, rejects it if a .java file of
	 * that name is already in the project, then sets currentFile and cName and enables saving.
	 */
	public void nameClass()
	{
		try
		{
			// Prompt for class name
			String ccs=userIP(" "+Ide.TIT,"Enter name for this class","");
			// A null or empty answer, or one starting with "*", changes nothing.
			if(ccs!=null&&ccs.length()>0&&!ccs.startsWith("*"))
			{
				// Example: "src/myForm.java" loses ".java" to give "src/myForm", loses the folder
				// to give "myForm", and becomes "MyForm" below; a '.' or '/' at index 0 is left in
				// place.
				int ij=ccs.lastIndexOf(".");
				if(ij>0) ccs=ccs.substring(0,ij);
				ij=ccs.lastIndexOf("/");
				if(ij>0) ccs=ccs.substring(ij+1,ccs.length());
				ij=ccs.lastIndexOf("/");
				if(ij>0) ccs=ccs.substring(ij+1,ccs.length());
				String s1=ccs.substring(0,1).toUpperCase();
				String s2="";
				if(ccs.length()>1) s2=ccs.substring(1,ccs.length());
				ccs=s1+s2;
				// alreadyExists returns the name when found and "" otherwise, so any non-empty
				// result means a clash.
				String zzz=da.alreadyExists(ccs+".java");
				if(zzz.length()>0){warningMessage(ccs+".java already in project");return;}
					
				// Work out the .panel file location
				if(jfr.projectType()==4)
					currentFile=homePath+"/web/WEB-INF/classes/"+ccs+".panel";
				else
				{
					// With no usable project folder the method returns before setCName, leaving
					// the design without a name.
					String dir=da.getDir().trim();
					if(dir.length()==0) return;
					currentFile=dir+"/"+ccs+".panel";
				}
				setCName(ccs);
					
				// Set general widget property values
				saveItem.setEnabled(true);
				saveAsItem.setEnabled(true);
		  		ntu=false;
			    ptb.enab(true);
			    
			}
		}
		catch(Exception ex)
		{
			jfr.log("Panel : actionPerformed() 'new'",ex);
		}
	}

	/**
	 * Any failure while showing the warning is ignored.
	 */
	public void warningMessage(String message)
	{
		try
		{
			TJIUtils.warningMsg(jfr,message);
		}
		catch(Exception ex)
		{
		}
	}


/**
 * Clears the class name and empties the drawing area through prepare, which also resets the tool
 * to select and clears both text fields.
 */
public void reset()
{
	try
	{
		setCName("");
		da.prepare();
	}
	catch(Exception ex)
	{
		jfr.log("Gui : reset()",ex);
	}
}
public void enable(boolean b)
{
	
	
}


/**
 * Renders list entries by file name only, blue on white and white on blue when selected.
 */
class ListPainter extends JLabel implements ListCellRenderer
{
	public Component getListCellRendererComponent(JList jl,Object value,
	int index,boolean isSelected,boolean cellHasFocus)
	{
		setText("");
		try
		{
			setForeground(Color.blue);
			if(isSelected) setForeground(Color.white);
			setBackground(Color.white);
			if(isSelected) setBackground(Color.blue);
			// Example: "C:\proj\img\a.gif" becomes "C:/proj/img/a.gif" and is shown as " a.gif".
			String s=(String)value;
			s=s.replace('\\','/');
			int i=s.lastIndexOf("/");
			if(i>=0) s=s.substring(i+1,s.length());
			setText(" "+s);
		}
		catch(Exception ex)
		{
			jfr.log("Gui : getListCellRendererC()",ex);
		}
		return this;
	}
	/**
	 * JLabel is not opaque by default; returning true makes the background colours set above get
	 * painted.
	 */
	public boolean isOpaque(){return true;}
}

/**
 * Opens the .panel file chosen in the panel list: hides the dialog, records the path, derives the
 * class and folder names, then loads the design with quickRead.
 */
public void valueChanged(ListSelectionEvent e)
{
	try
	{
		String sp=(String)jl2.getSelectedValue();
		if(sp.length()>0)
		{  
			jd2.hide();
			setCName(sp);
			String sp2=sp;
			currentFile=sp;
			saveItem.setEnabled(true);
			saveAsItem.setEnabled(true);
    		ntu=false;
			// Example: "/home/p/src/Form.panel" gives cName "Form" and dName "/home/p/src";
			// backslashes are tried when no '/' is present.
			int ii=sp2.lastIndexOf(".");
			if(ii>=0) sp2=sp2.substring(0,ii);
			ii=sp2.lastIndexOf("/");
			if(ii<0) ii=sp2.lastIndexOf("\\");	
			if(ii>=0) sp2=sp2.substring(ii+1,sp2.length());
			cName=sp2;
			dName=sp.substring(0,ii);
			// quickRead first clears the current design, so any unsaved changes are lost here; the
			// save prompt happens before the list is shown.
			da.quickRead(sp);	
				
		}
	}
	catch(Exception ex)
	{
		jfr.log("Gui : valueChanged()",ex);
	}
}
/**
 * Must be called before initGIFS, initPANELS or alreadyExists, which all read pro's file list;
 * without it they throw and the error is logged.
 */
public void setProj(Project pro)
{
	this.pro=pro;
}

/**
 * Builds a fresh list of the project's .gif paths and a dialog holding it; the GIFs button
 * disposes the previous dialog first, so files added since then appear.
 */
public void initGIFS()
{
	try
	{
		Vector v=pro.getFiles();
		Vector v2=new Vector();
		for(int u=0;u<v.size();u++)
		{
			String su=(String)v.elementAt(u);
			su=su.trim();
			// Matching is by suffix after trimming and is case-sensitive, so ".GIF" entries are
			// left out.
			if(su.endsWith(".gif")) v2.addElement(su);
		}
		jl=new JList(v2);
		jl.setCellRenderer(new ListPainter());
		jd=new JDialog(jfr,false);
		jd.setTitle(" GIF Files");
		JPanel jp=(JPanel)jd.getContentPane();
		scroll = new JScrollPane(jl);
		jp.add(scroll);
		// Fixed screen position and size, independent of where the main window is.
		jd.setBounds(645,140,120,200);
	}
	catch(Exception ex)
	{
		jfr.log("Gui : initGifs()",ex);
	}
}
/**
 * Same as initGIFS but for .panel files, and the list reports selections to valueChanged so one
 * click opens the file.
 */
public void initPANELS()
{
	try
	{
		Vector v=pro.getFiles();
		Vector v2=new Vector();
		for(int u=0;u<v.size();u++)
		{
			String su=(String)v.elementAt(u);
			su=su.trim();
			if(su.endsWith(".panel")) v2.addElement(su);
		}
		jl2=new JList(v2);
		jl2.addListSelectionListener(this);
		jl2.setCellRenderer(new ListPainter());
		jd2=new JDialog(jfr,false);
		jd2.setTitle(" Panel Files");
		JPanel jp=(JPanel)jd2.getContentPane();
			
		scroll = new JScrollPane(jl2);
		jp.add(scroll);
		
		jd2.setBounds(500,140,120,200);
	}
	catch(Exception ex)
	{
		jfr.log("Gui : initPanels()",ex);
	}
}
public void setHomePath(String s)
{
	homePath=s;
}
public void setProject(String proj)
{
	this.proj=proj;
}

public void setPackage(String pack)
{
	this.pack=pack;
}

/**
 * Returns the bare class name, not a path.
 */
public String getCFile()
{
	return cName;
}

public void hideGIFS()
{
	if(jd!=null) jd.hide();
}


public boolean getNTU()
{
	return ntu;
}

/**
 * Strips the folder and extension before storing and displaying; example: "src/Form.panel" becomes
 * "Form", while "Form" stays as it is.
 */
public void setCName(String cName)
{
	try
	{
		
		int c=cName.lastIndexOf("/");
		if(c>=0) cName=cName.substring(c+1,cName.length());
		c=cName.lastIndexOf(".");
		if(c>=0) cName=cName.substring(0,c);
		this.cName=cName;
		
        className.setText(cName);
    }
	catch(Exception ex)
	{
		jfr.log("Gui : setCName()",ex);
	}
}

/**
 * Looks the name up as a class-path resource first and falls back to treating it as a file path;
 * any exception returns null.
 */
private ImageIcon loadIcon(String s)
{
	ImageIcon i=null;
	try
	{
		java.net.URL url=getClass().getResource(s);
		if(url!=null) i=new ImageIcon(url);
		if(i==null) i=new ImageIcon(s);
	}
    catch(Exception e)
    {
	}
	return i;
}

/**
 * Opens a .panel file by path: normalises separators, records currentFile, dName and cName, then
 * loads it through quickRead.
 */
public void startup(String s)
{
	try
	{
		// Example: "C:\p\Form.panel" becomes "C:/p/Form.panel", giving dName "C:/p" and class name
		// "Form".
		s=s.replace('\\','/');
		saveItem.setEnabled(true);
		saveAsItem.setEnabled(true);
   		ntu=false;
		currentFile=s;
		int u=s.lastIndexOf("/");
		if(u<0) u=s.lastIndexOf("/");
		if(u>=0)
		{
			dName=s.substring(0,u);
			String ss=s.substring(u+1,s.length());
			u=ss.lastIndexOf(".");
			if(u>=0) ss=ss.substring(0,u);
			setCName(ss);
            }
            da.quickRead(s);
    }
    catch(Exception ex)
	{
		jfr.log("Gui : startup()",ex);
	}
}	

private String userIP(String title,String message,String def)
{
	return TJIUtils.userIP(title,message,def,jfr);
}
		
/**
 * Rebuilds and shows the panel list; the file is opened later by valueChanged when the user picks
 * an entry, so the returned string is always empty.
 */
private String selectPanel()
{
	try
	{
		if(jd2!=null){jd2.hide();jd2.dispose();}

    		initPANELS();

    		jd2.show();
		
    }
	catch(Exception ex)
    {
		jfr.log("Gui : selectPanel()",ex);
   	}
   	return "";
}
/**
 * Applies the two sliders to the drawing area: rounds both to the nearest 25, enforces limits,
 * sizes da and fixes the scroll pane's size, then lays out the enclosing panels again.
 */
public void adjustPanelSize()
{
	try
	{
		// The second pass starts from the already rounded slider values, so it computes the same
		// sizes and repeats the sizing and layout calls.
		for(int j=0;j<2;j++)
		{
			// Adding 12 before the integer division rounds to the nearest 25: 537 gives 549/25 =
			// 21, so 525, while 538 gives 550.
			int xxx=((slider.getValue()+12)/25)*25;
			int yyy=((slider2.getValue()+12)/25)*25;
			slider.setValue(xxx);
			// The slider never goes below 25 and the panel itself never below 35 high or above 780
			// wide; example: slider2 at 10 rounds to 0, the slider is set to 25 and da is sized 35
			// high.
			if(yyy<25) yyy=25;
			slider2.setValue(yyy);
			if(yyy<35) yyy=35;
			if(xxx>780) xxx=780;
			da.sizePanel(xxx,yyy);
			panelWidth=xxx;
			panelHeight=yyy;
			int w2=20;
			int yyy2=yyy;
			int w=20;
			// The viewport is held at 470 high plus 20, so taller panels scroll; width gets 20
			// extra as well, e.g. a 525 x 35 panel gives a 545 x 55 scroll pane.
			if(yyy2>470)
			{
				yyy2=470;
				w=20;
			}
			scroller.setPreferredSize(new Dimension(xxx+w,yyy2+w2));  
			scroller.setMinimumSize(new Dimension(xxx+w,yyy2+w2));  
			scroller.setMaximumSize(new Dimension(xxx+w,yyy2+w2));  
			scroller.validate();
			scroller.repaint(); 
			scrollerp.validate();
			scrollerp.repaint();
			scrollerp2.validate();
			scrollerp2.repaint();
			validate();
			repaint();
		}
    }
    catch(Exception ex)
    {
		jfr.log("Gui : adjustPanelSize()",ex);
   	}
}
/**
 * Shows the three positioning-grid choices and maps the answer to a step in pixels: 0 to 1, 1 to
 * 5, 2 to 10; any other answer keeps the previous gridP.
 */
public void setGP()
{
	try
	{
		// Options :
		//   No grid ; 5 ; 10
		Vector v = new Vector();
		v.add("No Grid");
		v.add("5 pixels");
		v.add("10 pixels");
		ProjOpts p = new ProjOpts(jfr,"Positioning Grid Size",v,1);
		int r=p.getSelection();
		Grid.gridP=5;
		if(r==0) gridP=1;
		if(r==1) gridP=5;
		if(r==2) gridP=10;
		Grid.gridP=gridP;
	}
	catch(Exception ex)
	{
		jfr.log("Gui : setGP()",ex);
	}
}
/**
 * Same as setGP for the sizing grid: 0 to 1, 1 to 10, 2 to 20; resizing with Incr and Decr moves
 * in steps of Grid.gridS.
 */
public void setGS()
{
	try
	{
		// Options :
		//   No grid ; 10 ; 20
		Vector v = new Vector();
		v.add("No Grid");
		v.add("10 pixels");
		v.add("20 pixels");
		ProjOpts p = new ProjOpts(jfr,"Component Sizing Grid Size",v,1);
		int r=p.getSelection();
		Grid.gridS=10;
		if(r==0) gridS=1;
		if(r==1) gridS=10;
		if(r==2) gridS=20;
		Grid.gridS=gridS;
	}
	catch(Exception ex)
	{
		jfr.log("Gui : setGS()",ex);
	}
}


/**
 * Handles the grid menu items, the size arrows, the GIFs button and the panel-size button; the
 * commands are tested one after another, and each matches at most one branch.
 */
public void actionPerformed(ActionEvent e)
{
	String c="";
	try
	{
		c=e.getActionCommand();
		if(c.equals("gp"))
		{
			setGP();
		}
		if(c.equals("gs"))
		{
			setGS();
		}
		
		if(c.equals("Incr"))
		{
			
			// Label sizes step by one between 10 and 18; the value is later written into the
			// generated Font size.
			if(da.mCurrentElement instanceof DE.Lab)
			{
				nts=true;
				int i=da.mCurrentElement.getSiz();
				if(i<18) i++;
				da.mCurrentElement.setSiz(i);
			}
			// Other resizable elements grow in width by one Grid.gridS step while the width is
			// below panelWidth minus two steps.
			if(da.mCurrentElement instanceof DE.DotElement||da.mCurrentElement instanceof DE.DotElementT||da.mCurrentElement instanceof DE.TField||da.mCurrentElement instanceof DE.TA||da.mCurrentElement instanceof DE.PW||
			da.mCurrentElement instanceof DE.BIcon)
			{
			nts=true;
			Dimension d=((JComponent)da.mCurrentElement).getSize();
			int w=d.width;
			int h=d.height;
			
			// Example with gridS 20 and panelWidth 550: a 100-wide button becomes 120, and growth
			// stops once the width reaches 510.
			if(w<(panelWidth-Grid.gridS-((Grid.gridS)/1))) {w=w+(1*Grid.gridS);if(!(da.mCurrentElement instanceof DE.TA)) ((JComponent)da.mCurrentElement).setSize(new Dimension(w,d.height));}
			if(da.mCurrentElement instanceof DE.TA)
			{
				// Text areas are sized at width by half the width, so a 200 x 100 area becomes 220
				// x 110; the actual size changes only while the height is below panelHeight minus
				// 1.5 steps, but the preferred size is always reset.
				if(h<(panelHeight-Grid.gridS-((Grid.gridS)/2))) {h=h+(Grid.gridS);((JComponent)da.mCurrentElement).setSize(new Dimension(w,w/2));}
				((JComponent)da.mCurrentElement).setPreferredSize(new Dimension(w,w/2));
				((JComponent)da.mCurrentElement).revalidate();
				}
			
			}
			da.revalidate();
			da.repaint();
		}
		if(c.equals("Decr"))
		{
			if(da.mCurrentElement instanceof DE.Lab)
			{
				nts=true;
				int i=da.mCurrentElement.getSiz();
				if(i>10) i--;
				da.mCurrentElement.setSiz(i);
			}
			if(da.mCurrentElement instanceof DE.DotElement||da.mCurrentElement instanceof DE.DotElementT||da.mCurrentElement instanceof DE.TField||da.mCurrentElement instanceof DE.TA||da.mCurrentElement instanceof DE.PW||
			da.mCurrentElement instanceof DE.BIcon)
			{
			nts=true;
			Dimension d=((JComponent)da.mCurrentElement).getSize();
			int w=d.width;
			int h=d.height;
			// Shrinking removes two Grid.gridS steps and stops at two steps of width (four for
			// text areas); example with gridS 20: a 100-wide button becomes 60, and a 40-wide one
			// stays 40.
			int xxxx=(Grid.gridS+(Grid.gridS));
			if(da.mCurrentElement instanceof DE.TA) xxxx=2*xxxx;
			if(w>xxxx) w=w-(2*Grid.gridS); 
			if(!(da.mCurrentElement instanceof DE.TA)) ((JComponent)da.mCurrentElement).setSize(new Dimension(w,d.height));
			// Text areas again keep width by width/2, so 200 wide becomes 160 x 80.
			if(da.mCurrentElement instanceof DE.TA)
			{
				if(h>((Grid.gridS)+(Grid.gridS))) h=h-(1*Grid.gridS); 
				((JComponent)da.mCurrentElement).setSize(new Dimension(w,w/2));
				((JComponent)da.mCurrentElement).setPreferredSize(new Dimension(w,w/2));
				((JComponent)da.mCurrentElement).revalidate();
				}
			}
			da.revalidate();
			da.repaint();
		}
		// Rebuilds the GIF list from the project's current files before showing it.
		if(c.equals("GIFs"))
		{
			if(jd!=null){jd.hide();jd.dispose();}

    		initGIFS();

    		jd.show();
		}
		// Marks the design as changed before resizing, since the size is saved in the .panel file.
		if(c.equals("Set Panel Size"))
		{
			nts=true;
			adjustPanelSize();
		}
		
	}
	catch(Exception ex)
	{
		jfr.log("Gui : actionPerformed() "+c,ex);
	}
}

/**
 * Asks for a new class name (offering the current one), derives the new .panel path, then saves
 * through doSave.
 */
void doSaveAs()
{
	try
	{
		String ccs=new String(userIP(" "+Ide.TIT,"Enter name for this class",cName));
		if(ccs.length()>0)
		{
			int ij=ccs.lastIndexOf(".");
			if(ij>0) ccs=ccs.substring(0,ij);
			ij=ccs.lastIndexOf("/");
			if(ij>0) ccs=ccs.substring(ij+1,ccs.length());
			ij=ccs.lastIndexOf("/");
			if(ij>0) ccs=ccs.substring(ij+1,ccs.length());
			// Unlike nameClass, the typed name is not capitalised, and for project type 4 the path
			// includes the current project's name.
			String zzz=da.alreadyExists(ccs+".java");
			if(zzz.length()>0){warningMessage(ccs+".java already in project");return;}
					
			// Work out the .panel file location
			if(jfr.projectType()==4)
				currentFile=homePath+"/web/"+jfr.project(jfr.currentProject).name+"/WEB-INF/classes/"+ccs+".panel";
			else
			{
				String dir=da.getDir().trim();
				if(dir.length()==0) return;
				currentFile=dir+"/"+ccs+".panel";
			}
			setCName(ccs);
			// Setting nts before doSave keeps it true if the save fails, since doSave clears it
			// only after the code is written.
			nts=true;
			doSave();
		}
	}	
	catch(Exception ex)
	{						
		jfr.log("Panel : doSaveAs()",ex);
	}
}
/**
 * Saves the design: an unnamed class goes through doSaveAs first; otherwise the .panel file is
 * written, then the .java file, and success is reported and passed on to jfr.doNTU.
 */
public void doSave()
{
	try
	{
		if(cName.length()<=0){doSaveAs();return;}
		ntu=true;
		// Writes the .panel file at currentFile; this must finish first because writeCode reuses
		// the same output writer field.
		da.quickWrite("");
		da.writeCode();
		// codeOk is false only when writeCode could not open the .java file; nts then stays set
		// and no success message is shown.
		if(!da.codeOk){warningMessage(cName+".java could not be written.");return;}
		nts=false;
		TJIUtils.infoMsg(jfr,cName+" saved ok.");
		jfr.doNTU();
	}
	catch(Exception ex)
	{
		jfr.log("Panel : doSave()",ex);
	}
}

/**
 * Row of tool buttons above the drawing area; exactly one button in mGroup is selected at a time,
 * and DrawArea asks getTool which one when the mouse is pressed on an empty spot.
 */
class PaintToolBar extends KPanel implements ActionListener
{
	private JToggleButton select;
	private JButton del;
	private JButton dela;
	private EventListenerList mActionListenerList;
	/**
	 * Makes the tool buttons mutually exclusive; getTool reads the selected model's action command
	 * from it.
	 */
	private ButtonGroup mGroup;
	final int SELECT = 0;
	final int BUTTON = 1;
	final int IBUTTON = 2;
	final int CHECKBOX = 3;
	final int RADIOBUTTON = 4;
	final int TEXTFIELD = 5;
	final int LABEL = 6;
	final int ICON = 7;
	final int DELETE = 8;
	final int LIST = 9;
	final int PW = 10;
	final int TA = 11;
	JToggleButton dot;
	JToggleButton dot2;
	JToggleButton dot3;
	JToggleButton checkbox;
	JToggleButton radiobutton;
	JToggleButton text;
	JToggleButton lab;
	JToggleButton ico;
	JToggleButton list;
	JToggleButton ta;
	JToggleButton pw;
	
	/**
	 * Square icon-only tool button that sends its action command to the given listener.
	 */
	class KToggleButton extends JToggleButton
	{
		public KToggleButton(Icon ic,String ac,String tt,ActionListener al)
		{
			super(ic);
			setMargin(new Insets(0,0,0,0));
			setPreferredSize(new Dimension(30,30));
			setActionCommand(ac);
			addActionListener(al);
			setToolTipText(tt);
		}
		/**
		 * The background colour is set both before and after painting, so the button is always
		 * drawn on the same lilac regardless of what other code set.
		 */
		protected void paintComponent(Graphics g)
		{
			setBackground(new Color(211,197,211));
		 	super.paintComponent(g);
		    setBackground(new Color(211,197,211));
        }
	}
	public PaintToolBar()
	{	
		try 
		{
			
			setBorder(new EmptyBorder(10,10,0,10));
			setLayout(new FlowLayout(FlowLayout.LEFT));
			mActionListenerList = new EventListenerList();
			add(new JLabel("  "));
			Picture picture=new Picture(loadIcon("kl.gif"));
			add(picture);
			add(new JLabel("          "));
			select = new KToggleButton(loadIcon("g_select.gif"),"select"," Select ",this);
			add(select);
			add(new JLabel("     "));
			dot = new KToggleButton(loadIcon("g_button.gif"),"button"," Button with text ",this);
			add(dot);
			add(new JLabel("  "));
			dot2 = new KToggleButton(loadIcon("g_ibutton.gif"),"ibutton"," Button with icon ",this);
			add(dot2);
			add(new JLabel("  "));
			dot3 = new KToggleButton(loadIcon("g_buttont.gif"),"tbutton"," Toggle Button ",this);
			add(dot3);
			add(new JLabel("  "));
			checkbox = new KToggleButton(loadIcon("g_chkbox.gif"),"checkbox"," CheckBox ",this);
			add(checkbox);
			add(new JLabel("  "));
			radiobutton = new KToggleButton(loadIcon("g_rbutton.gif"),"radiobutton"," RadioButton ",this);
			add(radiobutton);
			add(new JLabel("  "));
			text = new KToggleButton(loadIcon("g_tfield.gif"),"textfield"," TextField ",this);
			add(text);
			add(new JLabel("  "));
			lab = new KToggleButton(loadIcon("g_lab.gif"),"label"," Label ",this);
			add(lab);
			add(new JLabel("  "));
			ico = new KToggleButton(loadIcon("g_pic.gif"),"image"," Image ",this);
			add(ico);
			add(new JLabel("  "));
			list = new KToggleButton(loadIcon("g_list.gif"),"list"," ComboBox ",this);
			add(list);
			add(new JLabel("  "));
			pw = new KToggleButton(loadIcon("g_pw.gif"),"PW"," Password Field ",this);
			add(pw);
			add(new JLabel("  "));
			ta = new KToggleButton(loadIcon("g_ta.gif"),"TA"," Text Area ",this);
			add(ta);
			add(new JLabel("  "));
			add(new JLabel("  "));
			del = new JButton("Rem"); 
			del.setBackground(new Color(211,197,211));
			margin=0; 
			del.setMargin(new Insets(margin,margin,margin,margin));
			del.setPreferredSize(new Dimension(40, 30));
			del.setActionCommand("Delete");
			del.addActionListener(this);
			del.setToolTipText("Remove Selected Component");
			add(del);
			add(new JLabel("  "));
			dela = new JButton("Clear"); 
			dela.setBackground(new Color(211,197,211));
			dela.setMargin(new Insets(margin,margin,margin,margin));
			dela.setPreferredSize(new Dimension(40, 30));
			dela.setActionCommand("Delete All");
			dela.addActionListener(this);
			dela.setToolTipText("Remove All Components");
			add(dela);
			// Every tool, plus the Rem and Clear buttons, joins one group so choosing one
			// deselects the rest.
			mGroup = new ButtonGroup();
			mGroup.add(select);
			mGroup.add(dot);
			mGroup.add(dot2);
			mGroup.add(dot3);
			mGroup.add(checkbox);
			mGroup.add(radiobutton);
			mGroup.add(text);
			mGroup.add(lab);
			mGroup.add(ico);
			mGroup.add(list);
			mGroup.add(pw);
			mGroup.add(ta);
			mGroup.add(del);
			mGroup.add(dela);
			// Select is the starting tool, so the first click on the drawing area selects rather
			// than places.
			select.setSelected(true);
		}
		catch (Exception ex) 
		{						
			jfr.log("Gui : PaintToolBar()",ex);
		}
	}
	public void enab(boolean b)
	{
		
	}
	public void enable(boolean b)
	{
	
	}
	/**
	 * Puts the tool bar back to the select tool; used after a delete and when a design is cleared.
	 */
	public void delToSel()
	{
		del.setSelected(false);
		dela.setSelected(false);
		select.setSelected(true);
		
	}
	// Tool ids as handled by DrawArea.mousePressed()
	public int getTool() 
	{
		try
		{
			// With nothing selected, getSelection returns null, the call throws, and the catch
			// below falls back to SELECT.
			String selected = (mGroup.getSelection().getActionCommand());
			if (selected.equals("select")) return SELECT;
			if (selected.equals("button")) return BUTTON;
			if (selected.equals("ibutton")) return IBUTTON;
			if (selected.equals("tbutton")) return 3;
			if (selected.equals("checkbox")) return 4;
			if (selected.equals("radiobutton")) return 5;
			if (selected.equals("textfield")) return 6;
			if (selected.equals("label")) return 7;
			// 9 and 10 have no case in mousePressed, so pressing the drawing area with them places
			// nothing; the Rem and Clear actions work through actionPerformed below instead.
			if (selected.equals("Delete")) return 9;
			if (selected.equals("Delete All")) return 10;
			if (selected.equals("image")) return 8;
			if (selected.equals("list")) return 11;
			if (selected.equals("PW")) return 12;
			if (selected.equals("TA")) return 13;
			return SELECT;
		}
		 catch(Exception ex) 
		{						
			jfr.log("Gui : getTool()",ex);
			return SELECT;
		}
	}
	/**
	 * Every tool button's command goes straight to DrawArea.actionPerformed; commands it does not
	 * match drop the current selection there.
	 */
	public void actionPerformed(final ActionEvent e) 
	{
		
		try  
		{
			da.actionPerformed(e);
		}
		catch(Exception ex) 
		{						
			jfr.log("Gui : actionPerformed() D",ex);
		}
		
	}
}

/**
 * Colour picker bar: twelve fixed colour buttons in one group plus a "..." button for a custom
 * colour; DrawArea reads the result through getColor.
 */
class ColorToolBar extends JToolBar implements ItemListener,ActionListener 
{
	/**
	 * Starts as black to match the first button, which is selected below.
	 */
	private Color mCurrentColor = Color.black;
	Color vvlGray=new Color(222,222,222);
	Color vlGray=new Color(207,207,207);
	Color dGray=new Color(160,160,160);
	CustomDialog cc;
	public ColorToolBar(int numColors) 
	{
		try 
		{
			setFloatable(false);
			ButtonGroup group = new ButtonGroup();
				
			  ColorButton button;
			    button = new ColorButton(Color.black,c1gif);
				button.addItemListener(this);
				// Selecting this button fires itemStateChanged while GUI's constructor is still
				// running and da is still null.
				button.setSelected(true);
				add(button);
				group.add(button);
				button = new ColorButton(Color.gray,c2gif);
				button.addItemListener(this);
				button.setSelected(false);
				add(button);
				group.add(button);
				button = new ColorButton(dGray,c3gif);
				button.addItemListener(this);
				button.setSelected(false);
				add(button);
				group.add(button);
				button = new ColorButton(Color.lightGray,c4gif);
				button.addItemListener(this);
				button.setSelected(false);
				add(button);
				group.add(button);
				button = new ColorButton(vlGray,c5gif);
				button.addItemListener(this);
				button.setSelected(false);
				add(button);
				group.add(button);
				button = new ColorButton(vvlGray,c6gif);
				button.addItemListener(this);
				button.setSelected(false);
				add(button);
				group.add(button);
				button = new ColorButton(Color.white,c7gif);
				button.addItemListener(this);
				button.setSelected(false);
				add(button);
				group.add(button);
				button = new ColorButton(Color.yellow,c8gif);
				button.addItemListener(this);
				button.setSelected(false);
				add(button);
				group.add(button);
				button = new ColorButton(Color.red,c9gif);
				button.addItemListener(this);
				button.setSelected(false);
				add(button);
				group.add(button);
				button = new ColorButton(Color.magenta,c10gif);
				button.addItemListener(this);
				button.setSelected(false);
				add(button);
				group.add(button);
				button = new ColorButton(Color.cyan,c11gif);
				button.addItemListener(this);
				button.setSelected(false);
				add(button);
				group.add(button);
				button = new ColorButton(Color.blue,c12gif);
				button.addItemListener(this);
				button.setSelected(false);
				add(button);
				group.add(button);
				// The "..." button takes the colour buttons' height so the bar lines up.
				int h=button.getPreferredSize().height;
				JButton b=new JButton("...");
				b.setToolTipText(" Select a custom color ");
				b.addActionListener(this);
    			b.setSelected(false);
    			b.setMargin(new Insets(0,4,0,4));
    			int w=b.getPreferredSize().width;
    			b.setPreferredSize(new Dimension(w, h));
    			add(b);
				// Built once and reused for every custom colour request.
				cc=new CustomDialog();	
			}
			catch(Exception ex) 
			{						
				jfr.log("Gui : ColorToolBar()",ex);
			}
	}
	/**
	 * Turns Enter and Escape in the dialog into clicks on its Ok and Cancel buttons.
	 */
	class MKL extends KeyAdapter
{
	JDialog d;
	JButton ok;
	JButton can;
	public MKL(JDialog z,JButton b1,JButton b2)
	{d=z;ok=b1;can=b2;}
	public void keyPressed(KeyEvent e)
	{
	try
	{
		if(e.getKeyCode()==KeyEvent.VK_ENTER)
		{
			ok.doClick();
		}
		
		if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
		{
			can.doClick();
		}
	}
	catch(Exception ex)
	{
	}
	}
}
/**
 * Modal colour chooser; setVisible(true) blocks the caller until Ok or Cancel hides it, then
 * getColor returns the choice.
 */
class CustomDialog extends JDialog implements ActionListener
{
	JColorChooser ch;
	Color colo;
	public CustomDialog()
	{
		// The third argument makes the dialog modal, which lets ColorToolBar read the colour right
		// after setVisible returns.
		super(jfr," TJI : Color Select", true);

		try
		{
			JPanel p=(JPanel)getContentPane();
			p.setLayout(new BorderLayout());
			ch = new JColorChooser();
			p.add("Center",ch);
			JPanel pp=new JPanel();
			JButton ok= new JButton("  Ok  ");
			ok.addActionListener(this);
			JButton can= new JButton("Cancel");
			can.addActionListener(this);
			addKeyListener(new MKL(this,ok,can));
			pp.add(ok);
			pp.add(new JLabel("   "));
			pp.add(can);
			p.add("South",pp);
			pack();
			int w=getSize().width;
			int h=getSize().height;
			Dimension screenDim = Toolkit.getDefaultToolkit(). getScreenSize();
        	int wid = screenDim.width;
        	int hei = screenDim.height;
        	if(wid<800) wid=800;
        	if(hei<600) hei=600;
        	// Centres on a screen no smaller than 800 x 600 and raises the dialog by a fourteenth
        	// of the height; example: on 1920 x 1080 with a 440 x 380 dialog the top-left is 740,
        	// 273.
        	setLocation((wid/2)-(w/2),(hei/2)-(h/2)-(hei/14));
		}
		catch(Exception ex)
		{
		}
	}
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			String s=e.getActionCommand();
			// No action command is set on the buttons, so the command is the label text, padding
			// included; Ok keeps the chooser's colour and anything else clears it to null.
			if(s.equals("  Ok  "))
			{
				colo = ch.getColor();
				nts=true;
			}
			else  colo=null;
			setVisible(false);
		}
		catch(Exception ex)
		{
		}
	}
	public Color getColor()
	{
		return colo;
	}
}

	/**
	 * Handles the "..." button: opens the chooser, and if a colour was confirmed makes it current
	 * and applies it through da.colorChange.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		String s="";
		try
		{
			s = e.getActionCommand();
			nts=true;
			if(s.equals("..."))
			{
				// Blocks until the modal dialog is closed.
				cc.setVisible(true);
				Color co=cc.getColor();
				if(co!=null)
				{
					mCurrentColor =co;
					if(da!=null)
					{
						da.colorChange();
						nts=true;
					}	
				}
			} 
			if(s.equals("black")) mCurrentColor = Color.black;
			if(s.equals("gray")) mCurrentColor = Color.gray;
		}
		catch(Exception ex) 
		{						
			jfr.log("Gui : ap4() "+s,ex);
		}
	}

	public Color getColor() 
	{
		return mCurrentColor;
	}

	/**
	 * Runs when a colour button becomes selected: stores its colour and lets da apply it to the
	 * selected element or the background.
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		try
		{
			if(e.getStateChange() == ItemEvent.SELECTED)
			{
				mCurrentColor = ((ColorButton)e.getSource()).getColor();
				// da is null during GUI's construction, when the first button is selected.
				if(da!=null) 
				{
					da.colorChange();
					nts=true;
				}	
			}
		}
		catch(Exception ex) 
		{						
		}
	}

	public void stateChanged(ChangeEvent e) 
	{
	}
}

/**
 * Colour swatch button carrying its colour as foreground and showing the RGB values as its
 * tooltip.
 */
class ColorButton extends JToggleButton 
{  
	private final int WIDTH = 16; private final int HEIGHT = 16;
	private Color mColor;
	public ColorButton(Color initialColor,ImageIcon ico) 
	{
		super(ico); 
		try
        {
		setBackground(new Color(211,197,211));
		mColor = initialColor;
		setForeground(mColor);
		setMargin(new Insets(0,0,0,0));
		setToolTipText(mColor.getRed()+", "+mColor.getGreen()+", "+mColor.getBlue());
		}
		catch(Exception ex)
		{
		}
	} 
	public Color getColor() 
	{
		return mColor; 
	}
	/**
	 * 16 x 16 plus the border insets; returning the same value from the minimum and maximum below
	 * stops the tool bar from stretching or squeezing the swatches.
	 */
	public Dimension getPreferredSize() 
	{
		int width = getInsets().left + WIDTH + getInsets().right;
        int height = getInsets().top + HEIGHT + getInsets().bottom;
        return new Dimension(width, height);
    }
	public Dimension getMinimumSize() 
	{
		return getPreferredSize();
    }
	public Dimension getMaximumSize() 
	{
		return getPreferredSize();
    }
  
}

/**
 * Drawing surface with a null layout: placed elements are its children and are also kept in
 * mElements, whose order is also the record order in the .panel file.
 */
class DrawArea extends KPanel implements ActionListener, MouseListener,MouseMotionListener, FocusListener
{
 	/**
 	 * Shared writer and reader: quickWrite and writeCode each open output, use it, and close it
 	 * before the other starts, and quickRead owns input.
 	 */
 	BufferedWriter output;
	BufferedReader input;
 
	private Dimension mSize;
	private PaintToolBar mPaintToolBar;
	private ColorToolBar mColorToolBar;
    /**
     * Elements in insertion order; findElementAt, paint, quickWrite and writeCode all walk this
     * list.
     */
    private Vector mElements;
	/**
	 * Element the user last selected or placed; Set Text, Set C.N., Delete, resizing, dragging and
	 * colour changes act on it.
	 */
	public DE mCurrentElement;
	private JButton butt;
	private JButton butti;
	private JToggleButton det;
	private JCheckBox cb;
	private JRadioButton rb;
	private Picture pic;
	private JTextField tfi;
	private JPasswordField pwf;
	private JScrollPane jta;
	private JLabel lab;
	private JComboBox list;
	private boolean allowDrag=false;
	private JFrame frame;
	private JTextField tf;
	private JSlider slider,slider2;
	/**
	 * Fires once a second after construction; its first tick stops it and resets the panel to 550
	 * x 400.
	 */
	private Timer tim=new Timer(1000,this);
	/**
	 * Radio buttons share bg and toggle buttons share bg2 across designs, so prepare takes the old
	 * ones out before a new design starts.
	 */
	private ButtonGroup bg=new ButtonGroup();
	private ButtonGroup bg2=new ButtonGroup();
	/**
	 * Starts at 3 and becomes 1 after prepare; new fields and areas get siz*4 columns, and new
	 * labels get 10 + 2*siz.
	 */
	private int siz=3; 
	/**
	 * Clamped position computed by checkRange for mouseDragged.
	 */
	private int xr,yr;
	/**
	 * Cleared by writeCode when the .java file cannot be opened; doSave reads it to decide whether
	 * to report success.
	 */
	private boolean codeOk=true;
	private GUI gui;	

	/**
	 * Starts at 550 x 400, the same as both sliders' initial values, with fixed preferred, minimum
	 * and maximum sizes so the scroll pane shows it at exactly that size.
	 */
	public DrawArea(JSlider slider,JSlider slider2,JTextField tf,PaintToolBar painttoolbar,
	ColorToolBar colortoolbar,GUI gui)	
	{
		try
		{
			this.tf=tf;
			this.slider=slider;
			this.slider2=slider2;
			this.gui=gui;
			setBorder(new LineBorder(Color.red,2));
			mSize = new Dimension(550,400);
			setSize(550,400);
			setPreferredSize(mSize);
			setMinimumSize(mSize);   
			setMaximumSize(mSize);
			mPaintToolBar = painttoolbar;
			mColorToolBar = colortoolbar;
			addMouseListener(this);
			addMouseMotionListener(this);
			mElements = new Vector();
			// With no layout manager, elements stay where setLocation and setBounds put them.
			setLayout(null);
			setBackground(new Color(207,207,207));
			sizePanel(550,400);
			tim.start();
			
	  	}
	 	catch(Exception ex) 
		{						
			jfr.log("Gui : Da()",ex);
		}
	}
	/**
	 * writeLine, writeBit and writeTabs write to whatever output currently holds; callers must
	 * have opened it, and errors are logged per call without stopping the rest of the file.
	 */
	private void writeLine(String s)
	{
        try
        {
			output.write(s, 0, s.length());
			output.write("\n", 0, 1);
	    }
		catch(Exception ex) 
		{						
			jfr.log("Gui : writeLine()",ex);
		}
	}
		
	private void writeBit(String s)
	{
        try
        {
			output.write(s, 0, s.length());
		}
		catch(Exception ex) 
		{						
			jfr.log("Gui : writeBit()",ex);
		}
	}

	private void writeTabs(int tabs)
	{
        try
        {
	        for(int i = 0; i < tabs; i++) 
	        {
				output.write("\t", 0, 1);
	        }
        }
 		catch(Exception ex) 
		{						
			jfr.log("Gui : writeTabs()",ex);
		}
	}

	/**
	 * Writes "new Color(r, g, b));" and a newline; the second closing parenthesis ends the setter
	 * call that writeBit opened, e.g. "x.setForeground(" plus red gives "x.setForeground(new
	 * Color(255, 0, 0));".
	 */
	private void writeColor(Color col)
	{
	 	String s = "";	
        try
        {
			s="new Color(";
			output.write(s, 0, s.length());
			s=String.valueOf(col.getRed());
			s=s+", ";
			output.write(s, 0, s.length());
			s=String.valueOf(col.getGreen());
			s=s+", ";
			output.write(s, 0, s.length());
			s=String.valueOf(col.getBlue());
			output.write(s, 0, s.length());
			output.write("));\n", 0, 4);	
		}
		catch(Exception ex) 
		{						
			jfr.log("Gui : writeColor()",ex);
		}
	}
	/**
	 * Variable name for generated code: the element's code name when it is not blank, otherwise
	 * one built from its text plus the given suffix, with the first letter lower-cased.
	 */
	private String getName(DE c,String se)
	{
		String z="";
		try
		{
			String s="";
			if(c!=null) s=c.getCN().trim();
			if(s.length()>0) return s;
			String jb2=c.getTxt();
			if(jb2==null) jb2="??";
			// Example: text "Save file" with "_but" keeps "Save" and gives "save_but"; text
			// "images/logo.gif" with "_img" drops ".gif" and the folder and gives "logo_img".
			int jj=jb2.indexOf(" ");
			if(jj>=0) jb2=jb2.substring(0,jj);
			jj=jb2.lastIndexOf(".");
			if(jj>=0) jb2=jb2.substring(0,jj);
			jj=jb2.lastIndexOf("/");
			if(jj>=0) jb2=jb2.substring(jj+1,jb2.length());
			if(se==null) se="";
			z=jb2+se;
			String z1=z.substring(0,1).toLowerCase();
            z=z1+z.substring(1,z.length());
            }
		catch(Exception ex) 
		{						
			jfr.log("Gui : getName()",ex);
		}
		return z;
	}
	/**
	 * Source folder of the current project: its folder plus the package as subfolders, with
	 * forward slashes and no trailing slash; "" means no usable folder.
	 */
	private String getDir()
	{
		String nf="";
		try 
		{
		Vector v=null;
		String mfile=((Project)jfr.projects.elementAt(jfr.currentProject)).mainFile;
		String projDir=((Project)jfr.projects.elementAt(jfr.currentProject)).projDir.replace('\\','/').trim();
		String pack=((Project)jfr.projects.elementAt(jfr.currentProject)).pack.trim();
		int dpt=((Project)jfr.projects.elementAt(jfr.currentProject)).projectType;
		String dd=projDir;
		// Example: folder "C:\work\app" and package "app.forms" give "C:/work/app/app/forms"; with
		// no package the folder alone is used.
		if(dd.length()>0
		&&pack.length()>0)
			dd=dd+"/"+pack.replace('.','/');
		nf=dd;
		if(nf.equals("***")||nf.trim().length()==0) return "";
		nf=nf.replace('\\','/');
		if(nf.endsWith("/")) nf=nf.substring(0,nf.length()-1);
		}
		catch(Exception ex)
		{
			jfr.log("Panel : getDir()",ex);
		}
		return nf;
	}

	/**
	 * Generates the .java source next to the .panel file: the same path with the extension
	 * replaced, so "src/Form.panel" becomes "src/Form.java". An existing file is overwritten.
	 * Check boxes, radio buttons, toggle buttons, text fields, password fields, text areas and
	 * combo boxes are declared as fields and assigned in the constructor. Buttons, icon buttons,
	 * labels and images are declared inside the constructor. Elements are written grouped by type,
	 * not in placement order.
	 */
	private void writeCode()
	{
		try 
		{
			String sel_s=new String("");
			// Reset on each run, so only this run's open failure is reported to doSave.
			codeOk=true;
			int tabs=0;
			boolean noGo=false;
			if(noGo==false)
			{
			String s=new String("");
			File ff=null;
			String cf=gui.currentFile;
			int ji=cf.lastIndexOf(".");
			// Example: "src/Form.panel" becomes "src/Form.java"; a path whose only '.' is at index
			// 0 is used unchanged.
			if(ji>0) cf=cf.substring(0,ji)+".java";
			ff=new File(cf);
			
			try
			{
				String pn=cf;
				// Opening fails with an IOException when the folder is missing or not writable;
				// codeOk then tells doSave the code was not written.
				output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(pn)));
			}
			catch(IOException ex)
			{
				noGo=true;
				codeOk=false;
			}
			catch(NullPointerException npe)
			{
			}
			if(noGo==false)
			{
				if(gui.pack.length()>0) writeLine("package "+gui.pack+";"); 
				else writeLine("//package ?;"); 
				writeLine("");
				writeLine("import javax.swing.*;");
				writeLine("import javax.swing.event.*;");
				writeLine("import java.awt.*;");
				writeLine("import java.awt.event.*;");
				writeLine("");
				writeLine("public class "+gui.cName+" extends JPanel"+" {");
				
				// One tab for field declarations, raised to two inside the constructor.
				tabs++;
				// Field declarations come first, one pass per type, because these components are
				// assigned in the constructor and must exist as fields.
				for(int i = 0; i < mElements.size(); i++) 
				{
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				
				if(s.equals("JCheckBox"))
				{
				String name=getName(c,"_cb");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine("private JCheckBox "+name+";");
				}
				}
				writeLine("");
				boolean bg=false;
				for(int i = 0; i < mElements.size(); i++) 
				{
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				
				if(s.equals("JRadioButton"))
				{
				
				bg=true;
				
				}
				}
				// The shared ButtonGroup field is declared only when at least one radio button
				// exists, so designs without them get no unused group.
				if(bg)
				{	
				writeTabs(tabs);	
				writeLine("private ButtonGroup bg=new ButtonGroup();");
				for(int i = 0; i < mElements.size(); i++) 
				{
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				
				if(s.equals("JRadioButton"))
				{
				
				String name=getName(c,"_rb");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine("private JRadioButton "+name+";");
				}
				}
				writeLine("");
				}
				boolean bg2=false;
				for(int i = 0; i < mElements.size(); i++) 
				{
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				
				if(s.equals("JToggleButton"))
				{
				
				bg2=true;
				
				}
				}
				// Toggle buttons get their own group, bg2, declared the same way.
				if(bg2)
				{	
				writeTabs(tabs);	
				writeLine("private ButtonGroup bg2=new ButtonGroup();");
				for(int i = 0; i < mElements.size(); i++) 
				{
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				
				if(s.equals("JToggleButton"))
				{
				
				String name=getName(c,"_tbut");
				String jb2=c.getTxt();
				int kk=jb2.lastIndexOf("/");
				if(kk>=0) jb2=jb2.substring(kk+1,jb2.length());
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine("private JToggleButton "+name+";");
				}
				}
				writeLine("");
				}
				for(int i = 0; i < mElements.size(); i++) 
				{
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				if(s.equals("JTextField"))
				{
				String name=getName(c,"_tf");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine("private JTextField "+name+";");
				}
				if(s.equals("JPasswordField"))
				{
				String name=getName(c,"_pwtf");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine("private JPasswordField "+name+";");
				}
				if(s.equals("JTextArea"))
				{
				String name=getName(c,"_ta");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine("private JTextArea "+name+";");
				}
				if(s.equals("JList"))
				{
				String name=getName(c,"_combo");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine("private JComboBox "+name+";");
				}
				}
				writeLine("");
				writeTabs(tabs);
				// The constructor has the class name, so cName must be a valid Java identifier for
				// the output to compile.
				writeLine("public "+gui.cName+"() {");
				tabs++;
				writeTabs(tabs);
				// Panel size comes from the sliders rounded to the nearest 25, as in
				// adjustPanelSize.
				int xxx=((((slider.getValue()+12))/25)*25);
				int yyy=((((slider2.getValue()+12))/25)*25);
				String xs=String.valueOf(xxx);
				String ys=String.valueOf(yyy);
				writeLine("setPreferredSize(new Dimension("+xs+", "+ys+"));");
				writeTabs(tabs);
				writeBit("setBackground("); 
				// The drawing area's own background becomes the generated panel's background.
				Color col = this.getBackground();
				writeColor(col);
				writeTabs(tabs);
				writeLine("setLayout(null);");
				writeLine("");
				String w=new String("");
				String h=new String("");
				for(int i = 0; i < mElements.size(); i++) 
				{	
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				// Text buttons are local variables added straight to the panel; their action
				// command is their generated name, and listener hookup is left as a commented
				// line.
				if(s.equals("JButton"))
				{
				String name=getName(c,"_but");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine("JButton "+name+"=new JButton(\""+c.getTxt()+"\");");
				writeLine(name+".setMargin(new Insets(2, 2, 2, 2));");
				xs=String.valueOf(c.getX());
				ys=String.valueOf(c.getY());
				w=String.valueOf(c.getWidth());
				h=String.valueOf(c.getHeight());
				writeTabs(tabs);
				writeLine(name+".setBounds("+xs+", "+ys+", "+w+", "+h+");");
				writeTabs(tabs);
				writeBit(name+".setForeground("); 
				col = new Color(c.getRed(),c.getGreen(),c.getBlue());
				writeColor(col);
				writeTabs(tabs);
				writeLine(name+".setActionCommand(\""+name+"\");");
				writeTabs(tabs);
				writeLine("// "+name+".addActionListener( ? );");
				writeTabs(tabs);
				writeLine("add("+name+");");
				writeLine("");
				}
				}
				for(int i = 0; i < mElements.size(); i++) 
				{	
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				// Icon buttons store the image path as their text, so the path is written into a
				// new ImageIcon.
				if(s.equals("JButton2"))
				{
				String name=getName(c,"_ibut");
				String jb2=c.getTxt();
				int kk=jb2.lastIndexOf("/");
				if(kk>=0) jb2=jb2.substring(kk+1,jb2.length());
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine("JButton "+name+"=new JButton(new ImageIcon(\""+c.getTxt()+"\"));");
				writeLine(name+".setMargin(new Insets(2, 2, 2, 2));");
				xs=String.valueOf(c.getX());
				ys=String.valueOf(c.getY());
				w=String.valueOf(c.getWidth());
				h=String.valueOf(c.getHeight());
				writeTabs(tabs);
				writeLine(name+".setBounds("+xs+", "+ys+", "+w+", "+h+");");
				writeTabs(tabs);
				writeBit(name+".setForeground("); 
				col = new Color(c.getRed(),c.getGreen(),c.getBlue());
				writeColor(col);
				writeTabs(tabs);
				writeLine(name+".setActionCommand(\""+name+"\");");
				writeTabs(tabs);
				writeLine("// "+name+".addActionListener( ? );");
				writeTabs(tabs);
				writeLine("add("+name+");");
				writeLine("");
				}
				}
				sel_s="";
				for(int i = 0; i < mElements.size(); i++) 
				{
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				if(s.equals("JToggleButton"))
				{
				
				String name=getName(c,"_tbut");
				String jb2=c.getTxt();
				int kk=jb2.lastIndexOf("/");
				if(kk>=0) jb2=jb2.substring(kk+1,jb2.length());
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine(name+"=new JToggleButton(\""+c.getTxt()+"\");");
				writeLine(name+".setMargin(new Insets(2, 2, 2, 2));");
				xs=String.valueOf(c.getX());
				ys=String.valueOf(c.getY());
				w=String.valueOf(c.getWidth());
				h=String.valueOf(c.getHeight());
				writeTabs(tabs);
				writeLine(name+".setBounds("+xs+", "+ys+", "+w+", "+h+");");
				writeTabs(tabs);
				writeBit(name+".setForeground("); 
				col = new Color(c.getRed(),c.getGreen(),c.getBlue());
				writeColor(col);
				writeTabs(tabs);
				writeLine(name+".setActionCommand(\""+name+"\");");
				writeTabs(tabs);
				writeLine("// "+name+".addActionListener( ? );");
				writeTabs(tabs);
				writeLine("bg2.add("+name+");");
				writeTabs(tabs);
				writeLine("add("+name+");");
				// Only the last selected toggle button is remembered, since the group allows just
				// one; its setSelected call is written after all of them are added.
				if(c.getSeld()) sel_s=name+".setSelected(true);";
				writeLine("");
				}
				}
				if(sel_s.length()>0) {writeTabs(tabs);writeLine(sel_s);writeLine("");}
				for(int i = 0; i < mElements.size(); i++) 
				{
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				if(s.equals("JLabel"))
				{
				String name=getName(c,"_lab");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine("JLabel "+name+"=new JLabel(\""+c.getTxt()+"\");");
				xs=String.valueOf(c.getX());
				ys=String.valueOf(c.getY());
				w=String.valueOf(c.getWidth());
				h=String.valueOf(c.getHeight());
				writeTabs(tabs);
				writeLine(name+".setBounds("+xs+", "+ys+", "+w+", "+h+");");
				writeTabs(tabs);
				writeBit(name+".setForeground("); 
				col = new Color(c.getRed(),c.getGreen(),c.getBlue());
				writeColor(col);
				writeTabs(tabs);
				// The label's stored size becomes a bold Dialog font of that point size.
				int sci=((DE.Lab)c).getSiz();
				String sc=String.valueOf(sci);
				writeLine("Font "+name+"_f=new Font(\"Dialog\",Font.BOLD,"+sc+");");
				writeTabs(tabs);
				writeLine(name+".setFont("+name+"_f);");
				writeTabs(tabs);
				writeLine("add("+name+");");
				writeLine("");
				}
				}
				for(int i = 0; i < mElements.size(); i++) 
				{
				DE c = (DE)mElements.elementAt(i);	
				s=c.getName();
				// Images are written as labels holding an ImageIcon made from the stored path.
				if(s.equals("Image"))
				{
			    String name=getName(c,"_img");
				
				xs=String.valueOf(c.getX());
				ys=String.valueOf(c.getY());
				w=String.valueOf(c.getWidth());
				h=String.valueOf(c.getHeight());
				writeTabs(tabs);
				writeLine("JLabel "+name+"=new JLabel(new ImageIcon(\""+c.getTxt()+"\"));");
				writeTabs(tabs);
				writeLine(name+".setBounds("+xs+", "+ys+", "+w+", "+h+");");
				writeTabs(tabs);
				writeLine("add("+name+");");
				writeLine("");
				}
				}
				for(int i = 0; i < mElements.size(); i++) 
				{
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				if(s.equals("JCheckBox"))
				{
				String name=getName(c,"_cb");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine(name+"=new JCheckBox(\""+c.getTxt()+"\");");
				writeTabs(tabs);
				// Check boxes keep their selected state individually, unlike the grouped buttons.
				if(c.getSeld()) writeLine(name+".setSelected(true);");
				else writeLine(name+".setSelected(false);");
				xs=String.valueOf(c.getX());
				ys=String.valueOf(c.getY());
				w=String.valueOf(c.getWidth());
				h=String.valueOf(c.getHeight());
				writeTabs(tabs);
				writeLine(name+".setBounds("+xs+", "+ys+", "+w+", "+h+");");
				writeTabs(tabs);
				writeBit(name+".setForeground("); 
				col = new Color(c.getRed(),c.getGreen(),c.getBlue());
				writeColor(col);
				writeTabs(tabs);
				writeLine("// "+name+".addItemListener( ? );");
				writeTabs(tabs);
				writeLine("add("+name+");");
				writeLine("");
				}
				}
				sel_s="";
				for(int i = 0; i < mElements.size(); i++) 
				{
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				if(s.equals("JRadioButton"))
				{
				String name=getName(c,"_rb");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				writeLine(name+"=new JRadioButton(\""+c.getTxt()+"\");");
				writeTabs(tabs);
				if(c.getSeld()) writeLine(name+".setSelected(true);");
				else writeLine(name+".setSelected(false);");
				xs=String.valueOf(c.getX());
				ys=String.valueOf(c.getY());
				w=String.valueOf(c.getWidth());
				h=String.valueOf(c.getHeight());
				writeTabs(tabs);
				writeLine(name+".setBounds("+xs+", "+ys+", "+w+", "+h+");");
				writeTabs(tabs);
				writeBit(name+".setForeground("); 
				col = new Color(c.getRed(),c.getGreen(),c.getBlue());
				writeColor(col);
				writeTabs(tabs);
				writeLine("// "+name+".addItemListener( ? );");
				writeTabs(tabs);
				writeLine("bg.add("+name+");");
				writeTabs(tabs);
				writeLine("add("+name+");");
				// As with toggle buttons, the last selected radio button wins and is written once
				// after the loop.
				if(c.getSeld()) sel_s=name+".setSelected(true);";
				writeLine("");
				}
				}
				if(sel_s.length()>0) {writeTabs(tabs);writeLine(sel_s);writeLine("");}
				for(int i = 0; i < mElements.size(); i++) 
				{
				DE c = (DE)mElements.elementAt(i);
				s=c.getName();
				if(s.equals("JTextField"))
				{
				String name=getName(c,"_tf");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				// The stored size is used directly as the column count.
				int sci=((DE.TField)c).getSiz();
				String sc=String.valueOf(sci);
				writeLine(name+"=new JTextField("+sc+");");
				String ts=((DE.TField)c).getText();
				if(ts!=null) writeLine(name+".setText(\""+ts+"\");");
				xs=String.valueOf(c.getX());
				ys=String.valueOf(c.getY());
				w=String.valueOf(c.getWidth());
				h=String.valueOf(c.getHeight());
				writeTabs(tabs);
				writeLine(name+".setBounds("+xs+", "+ys+", "+w+", "+h+");");
				writeTabs(tabs);
				writeBit(name+".setForeground("); 
				col = new Color(c.getRed(),c.getGreen(),c.getBlue());
				writeColor(col); 
				writeTabs(tabs);
				writeLine("add("+name+");");
				writeLine("");
				}
				if(s.equals("JPasswordField"))
				{
				String name=getName(c,"_pwtf");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				int sci=((DE.PW)c).getSiz();
				String sc=String.valueOf(sci);
				// The empty string is the initial text and the stored size the column count.
				writeLine(name+"=new JPasswordField(\"\", "+sc+");");
				String ts=((DE.PW)c).getText();
				if(ts!=null) writeLine(name+".setText(\""+ts+"\");");
				xs=String.valueOf(c.getX());
				ys=String.valueOf(c.getY());
				w=String.valueOf(c.getWidth());
				h=String.valueOf(c.getHeight());
				writeTabs(tabs);
				writeLine(name+".setBounds("+xs+", "+ys+", "+w+", "+h+");");
				writeTabs(tabs);
				writeBit(name+".setForeground("); 
				col = new Color(c.getRed(),c.getGreen(),c.getBlue());
				writeColor(col); 
				writeTabs(tabs);
				writeLine("add("+name+");");
				writeLine("");
				}
				if(s.equals("JTextArea"))
				{
				String name=getName(c,"_ta");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				int sci=((DE.TA)c).getSiz();
				String sc=String.valueOf(sci);
				// Rows are half the stored size and columns the full size; example: size 12 gives
				// new JTextArea(6, 12).
				String sc2=String.valueOf(sci/2);
				writeLine(name+"=new JTextArea("+sc2+", "+sc+");");
				writeLine(name+".setLineWrap(true);");
				writeLine(name+".setWrapStyleWord(true);");
				String ts=((DE.TA)c).getText();
				if(ts!=null) writeLine(name+".setText(\""+ts+"\");");
				// The area goes inside a scroll pane, and the stored bounds are applied to the
				// scroll pane, not the area.
				writeLine("JScrollPane "+name+"_sp=new JScrollPane("+name+");");
				xs=String.valueOf(c.getX());
				ys=String.valueOf(c.getY());
				w=String.valueOf(c.getWidth());
				h=String.valueOf(c.getHeight());
				writeTabs(tabs);
				writeLine(name+"_sp.setBounds("+xs+", "+ys+", "+w+", "+h+");");
				writeTabs(tabs);
				writeBit(name+".setForeground("); 
				col = new Color(c.getRed(),c.getGreen(),c.getBlue());
				writeColor(col); 
				writeTabs(tabs);
				writeLine("add("+name+"_sp);");
				writeLine("");
				}
				if(s.equals("JList"))
				{
				String name=getName(c,"_combo");
				String jb2=c.getTxt();
				int jj=jb2.indexOf(" ");
				if(jj>=0) jb2=jb2.substring(0,jj);
				jj=jb2.indexOf(".");
				if(jj>=0) jb2=jb2.substring(0,jj);
				writeTabs(tabs);
				int sci=((DE.Listt)c).getSiz();
				String sc=String.valueOf(sci);
				// A combo box is generated empty; the comments written below show where items
				// would be supplied.
				writeLine(name+"=new JComboBox();");
				writeLine("// "+name+".setModel(model);  // model is an instance of ComboBoxModel");
				writeLine("// e.g. setModel(new DefaultComboBoxModel(myVector));");
				writeLine("// OR use Object[] or Vector as the single parameter in the constructor");
				xs=String.valueOf(c.getX());
				ys=String.valueOf(c.getY());
				w=String.valueOf(c.getWidth());
				h=String.valueOf(c.getHeight());
				writeTabs(tabs);
				writeLine(name+".setBounds("+xs+", "+ys+", "+w+", "+h+");");
				writeTabs(tabs);
				writeBit(name+".setForeground("); 
				col = new Color(c.getRed(),c.getGreen(),c.getBlue());
				writeColor(col); 
				writeTabs(tabs);
				writeLine("add("+name+");");
				writeLine("");
				}
				
				}
				tabs--;
				writeTabs(tabs);
				writeLine("}");
				writeLine("\n}\n");
			}
			try
			{
				// Closing even when a write failed keeps the file handle from staying open; errors
				// here are ignored.
				output.flush();
				output.close();
			}
			catch(Exception ex)
			{
			}
}
		}
		catch(Exception ex)
		{
        	jfr.log("Panel : writeCode()",ex);
		}
		
	}
	
	/**
	 * Parses a decimal integer, giving 0 for text that is not a number or for null.
	 */
	private int toInt(String s)
	{
		Integer value = new Integer(0);
		try 
		{
			value = new Integer(s);
		}
		catch (NumberFormatException e) 
		{
		}
		return value;
	}
	/**
	 * Loads a .panel file into the drawing area: clears the current design, reads the size and
	 * background, then rebuilds each element from its 12-line record.
	 */
	private void quickRead(String title)
	{
		try 
		{
			boolean noGo=false;
			if(noGo==false&&title.length()>0)
			{
			// Clears the old elements and group memberships first so the loaded ones do not mix
			// with them.
			prepare();
			 gui.saveItem.setEnabled(true);
			 gui.saveAsItem.setEnabled(true);
     		 gui.ntu=false;
        	 gui.ptb.enab(true);
        	 
			try
			{
				String pn = new String(title);
				// If the file cannot be opened, loading stops silently and the drawing area stays
				// empty.
				input = new BufferedReader(new InputStreamReader(new FileInputStream(pn)));
			}
			catch(Exception ex)
			{
				noGo=true;
			}
	
			if(noGo==false)
			{
				String s=new String("");
					try
					{
					s=input.readLine();
					int px=toInt(s);
					s=input.readLine();	
					int py=toInt(s);
					sizePanel(px,py);
					validate();
					repaint();
					// The sliders take the stored size first so adjustPanelSize rounds and applies
					// it like a manual resize.
					slider.setValue(px);
					slider2.setValue(py);
					gui.adjustPanelSize();
					s=input.readLine();
					int r=toInt(s);
					s=input.readLine();
					int g=toInt(s);
					s=input.readLine();
					int b=toInt(s);
					setBackground(new Color(r,g,b));
					// The loop has no exit test; after the last record readLine returns null,
					// s.equals below throws, and the catch closes the reader, ending the load.
					while(true)
					{
					// Each record is name, x, y, width, height, text, red, green, blue, selected
					// as 1 or 0, size and code name, in the order quickWrite writes them.
					String nam=input.readLine();
					s=input.readLine();
					int x=toInt(s);
					s=input.readLine();
					int y=toInt(s);
					s=input.readLine();
					int w=toInt(s);
					s=input.readLine();
					int h=toInt(s);
					String txt=input.readLine();
					s=input.readLine();
					r=toInt(s);
					s=input.readLine();
					g=toInt(s);
					s=input.readLine();
					b=toInt(s);
					boolean sel=false;
					s=input.readLine();
					if(s.equals("1")) sel=true;
					s=input.readLine();
					int sizz=toInt(s);
					String cn=input.readLine();
					// The name chooses the element type; a name that matches no branch is skipped,
					// and its lines are still consumed.
					if(nam.equals("JButton"))
				
					{
					
					DE.DotElement de = new DE.DotElement();
					de.setActionCommand("Button");
					de.addActionListener(this);
					mCurrentElement = de;
					mCurrentElement.addPoint(new Point(x,y));
					mCurrentElement.setColor(new Color(r,g,b));
					mCurrentElement.setTxt(txt);
					mCurrentElement.setCN(cn);
					mElements.addElement(mCurrentElement);
					butt = (DE.DotElement)mCurrentElement;
					butt.setLocation(x,y);
					butt.setBounds(x,y,w,h);
					add(butt);
					validate();
					repaint();
								
					}
					if(nam.equals("JButton2"))
				
					{
					
					// Icon buttons store their image path as text, so the icon is rebuilt from it.
					Icon icon = new ImageIcon(txt);
					DE.BIcon de8 = new DE.BIcon(icon);
					de8.setActionCommand("Button2");
					de8.addActionListener(this);
					mCurrentElement = de8;
					mCurrentElement.addPoint(new Point(x,y));
					mCurrentElement.setColor(new Color(r,g,b));
					mCurrentElement.setTxt(txt);
					mCurrentElement.setCN(cn);
					mElements.addElement(mCurrentElement);
					butti = (DE.BIcon)mCurrentElement;
					butti.setLocation(x,y);
					butti.setBounds(x,y,w,h);
					add(butti);
					validate();
					repaint();
								
					}
					if(nam.equals("JToggleButton"))
				
					{
					
					DE.DotElementT de9 = new DE.DotElementT();
					de9.setActionCommand("Button3");
					de9.addActionListener(this);
					mCurrentElement = de9;
					mCurrentElement.addPoint(new Point(x,y));
					mCurrentElement.setColor(new Color(r,g,b));
					mCurrentElement.setTxt(txt);
					mCurrentElement.setCN(cn);
					mCurrentElement.setSeld(sel);
					mElements.addElement(mCurrentElement);
					det = (DE.DotElementT)mCurrentElement;
					det.setLocation(x,y);
					det.setBounds(x,y,w,h);
					det.setSelected(sel);
					// Reloaded toggle buttons rejoin the shared group so only one stays selected.
					bg2.add(det);
					det.setSelected(sel);
					add(det);
					det.setSelected(sel);
					validate();
					repaint();
								
					}
				if(nam.equals("JTextField"))
					{
				
						Dimension d=new Dimension(w,h);
						DE.TField de5 = new DE.TField(d);
						de5.setActionCommand("TextField");
						de5.addActionListener(this);
						de5.addFocusListener(this);
						mCurrentElement = de5;
						mCurrentElement.addPoint(new Point(x,y));
						mCurrentElement.setColor(new Color(r,g,b));
						mCurrentElement.setTxt(txt);
						mCurrentElement.setCN(cn);
						// Columns are set to four times the stored size, as when placing a new
						// field.
						mCurrentElement.setSiz(sizz);
						((DE.TField)mCurrentElement).setCols(sizz*4);
						mElements.addElement(mCurrentElement);
						tfi = (DE.TField)mCurrentElement;
						tfi.setLocation(x,y);
						tfi.setBounds(x,y,w,h);
						add(tfi);
						validate();
					repaint();
							
					}
					if(nam.equals("JPasswordField"))
					{
				
						Dimension d=new Dimension(w,h);
						DE.PW de5 =new DE.PW(12);
						de5.setActionCommand("PW");
						de5.addActionListener(this);
						de5.addFocusListener(this);
						mCurrentElement = de5;
						mCurrentElement.addPoint(new Point(x,y));
						mCurrentElement.setColor(new Color(r,g,b));
						mCurrentElement.setTxt(txt);
						mCurrentElement.setCN(cn);
						mCurrentElement.setSiz(sizz);
						((DE.PW)mCurrentElement).setCols(sizz*4);
						mElements.addElement(mCurrentElement);
						pwf = (DE.PW)mCurrentElement;
						pwf.setLocation(x,y);
						pwf.setBounds(x,y,w,h);
						add(pwf);
						validate();
						repaint();
							
					}
					if(nam.equals("JTextArea"))
					{
				
						Dimension d=new Dimension(w,h);
						DE.TA de5 =new DE.TA(d);
						de5.addFocusListener(this);
						mCurrentElement = de5;
						mCurrentElement.addPoint(new Point(x,y));
						mCurrentElement.setColor(new Color(r,g,b));
						mCurrentElement.setTxt(txt);
						mCurrentElement.setCN(cn);
						mCurrentElement.setSiz(sizz);
						((DE.TA)mCurrentElement).setCols(sizz*4);
						mElements.addElement(mCurrentElement);
						jta = (DE.TA)mCurrentElement;
						jta.setLocation(x,y);
						jta.setBounds(x,y,w,h);
						add(jta);
						validate();
						repaint();
							
					}
					if(nam.equals("JList"))
					{
				
						Vector v=new Vector();
						// The combo box shows its text three times when it has one, otherwise
						// three default entries.
						if(txt.length()>0)
						{
						v.add(new String(txt));
						v.add(new String(txt));
						v.add(new String(txt));
						}
						else
						{
							v.add(new String("JComboBox 1"));
							v.add(new String("JComboBox 2"));
							v.add(new String("JComboBox 3"));
						}
						DE.Listt de5 =new DE.Listt(v);
						de5.addFocusListener(this);
						mCurrentElement = de5;
						mCurrentElement.addPoint(new Point(x,y));
						mCurrentElement.setColor(new Color(r,g,b));
						mCurrentElement.setTxt(txt);
						mCurrentElement.setCN(cn);
						mCurrentElement.setSiz(sizz);
						mElements.addElement(mCurrentElement);
						list = (DE.Listt)mCurrentElement;
						list.setLocation(x,y);
						add(list);
						
						validate();
						repaint();
							
					}
					if(nam.equals("JLabel"))
					{
				
						// Labels get their stored size, as set with the Incr and Decr buttons.
						DE.Lab de6 =new DE.Lab(sizz);
						mCurrentElement = de6;
						mCurrentElement.addPoint(new Point(x,y));
						mCurrentElement.setColor(new Color(r,g,b));
						mCurrentElement.setTxt(txt);
						mCurrentElement.setCN(cn);
						mCurrentElement.setSiz(sizz);
						
						mElements.addElement(mCurrentElement);
						lab = (DE.Lab)mCurrentElement;
						lab.setLocation(x,y);
						add(lab);
						validate();
						repaint();
						
					}
					if(nam.equals("JCheckBox"))
					{
				
						DE.CBox de2 = new DE.CBox();
						de2.setActionCommand("CheckBox");
						de2.addActionListener(this);
						mCurrentElement = de2;
						mCurrentElement.addPoint(new Point(x,y));
						mCurrentElement.setColor(new Color(r,g,b));
						mCurrentElement.setTxt(txt);
						mCurrentElement.setCN(cn);
						mCurrentElement.setSeld(sel);
						mElements.addElement(mCurrentElement);
						cb = (DE.CBox)mCurrentElement;
						cb.setLocation(x,y);
						add(cb);
						validate();
						repaint();
						
					}
					if(nam.equals("JRadioButton"))
					{
				
						DE.RBut de3 = new DE.RBut();
						de3.setActionCommand("RadioButton");
						de3.addActionListener(this);
						mCurrentElement = de3;
						mCurrentElement.addPoint(new Point(x,y));
						mCurrentElement.setColor(new Color(r,g,b));
						mCurrentElement.setTxt(txt);
						mCurrentElement.setCN(cn);
						mCurrentElement.setSeld(sel);
						mElements.addElement(mCurrentElement);
						rb = (DE.RBut)mCurrentElement;
						rb.setLocation(x,y);
						rb.setSelected(sel);
						// Reloaded radio buttons rejoin the shared group, as in placement.
						bg.add(rb);
						rb.setSelected(sel);
						add(rb);
						rb.setSelected(sel);
						validate();
						repaint();
						
					}
					
					if(nam.equals("Image"))
					{
				
						// Images are rebuilt from the path stored as their text.
						ImageIcon imageIcon = new ImageIcon(txt);
						DE.Pic de4 = new DE.Pic(imageIcon);
						mCurrentElement = de4;
						mCurrentElement.addPoint(new Point(x,y));
						mCurrentElement.setColor(new Color(r,g,b));
						mCurrentElement.setTxt(txt);
						mCurrentElement.setCN(cn);
						mCurrentElement.setSeld(sel);
						mElements.addElement(mCurrentElement);
						pic = (DE.Pic)mCurrentElement;
						pic.setLocation(x,y);
						add(pic);
						validate();
						repaint();
						
					}
					
					}
		
					}
					catch(Exception ex)
						{
							try
							{
								// Also reached at a normal end of file, where it closes the
								// reader.
								input.close();
							}
							catch(Exception ex2)
							{
							}
							
						}
				}
			}
		}
		catch(Exception ex)
		{
        	jfr.log("Panel : quickRead()",ex);
		}
	}
/**
 * Writes the design to currentFile as plain lines: rounded width and height, background red, green
 * and blue, then one 12-line record per element in list order; the title argument is not used.
 */
private void quickWrite(String title)
{
	try 
	{
		boolean noGo=false;
		if(noGo==false) 
		{
			String s=new String("");
			try
			{
				String pn = gui.currentFile;
				FileOutputStream fos=new FileOutputStream(pn);
				OutputStreamWriter osw = new OutputStreamWriter(fos);
				output=new BufferedWriter(osw);
			}
			catch(Exception ex)
			{
				// If the file cannot be created nothing is written and no error is shown; doSave
				// then goes on to write the code.
				noGo=true;
			}
			if(noGo==false)
			{
				try
				{
					// Sizes are stored rounded to 25, so a reload reproduces the sliders' snapped
					// values.
					int xxx=((((slider.getValue()+12))/25)*25);
					int yyy=((((slider2.getValue()+12))/25)*25);
					String xs=String.valueOf(xxx);
					String ys=String.valueOf(yyy);
					output.write(xs, 0, xs.length());
					output.write("\n", 0, 1);
					output.write(ys, 0, ys.length());
					output.write("\n", 0, 1);
					Color col = this.getBackground();
					s=String.valueOf(col.getRed());
					output.write(s, 0, s.length());
					output.write("\n", 0, 1);
					s=String.valueOf(col.getGreen());
					output.write(s, 0, s.length());
					output.write("\n", 0, 1);
					s=String.valueOf(col.getBlue());
					output.write(s, 0, s.length());
					output.write("\n", 0, 1);
					for(int i = 0; i < mElements.size(); i++) 
					{
						DE c = (DE)mElements.elementAt(i);
						s=c.getName();
						output.write(s, 0, s.length());
						output.write("\n", 0, 1);
						s=String.valueOf(c.getX());
						output.write(s, 0, s.length());
						output.write("\n", 0, 1);
						s=String.valueOf(c.getY());
						output.write(s, 0, s.length());
						output.write("\n", 0, 1);
						s=String.valueOf(c.getWidth());
						output.write(s, 0, s.length());
						output.write("\n", 0, 1);
						s=String.valueOf(c.getHeight());
						output.write(s, 0, s.length());
						output.write("\n", 0, 1);
						s=c.getTxt();
						output.write(s, 0, s.length());
						output.write("\n", 0, 1);
						s=String.valueOf(c.getRed());
						output.write(s, 0, s.length());
						output.write("\n", 0, 1);
						s=String.valueOf(c.getGreen());
						output.write(s, 0, s.length());
						output.write("\n", 0, 1);
						s=String.valueOf(c.getBlue());
						output.write(s, 0, s.length());
						output.write("\n", 0, 1);
						// Selection is stored as "1" or "0", which quickRead compares against "1".
						if(c.getSeld()) s="1";
						else s="0";
						output.write(s, 0, s.length());
						output.write("\n", 0, 1);
						s=String.valueOf(c.getSiz());
						output.write(s, 0, s.length());
						output.write("\n", 0, 1);
						s=c.getCN();
						// A missing code name is written as an empty line so every record keeps 12
						// lines.
						if(s==null) s="";
						output.write(s, 0, s.length());
						output.write("\n", 0, 1);
						output.flush();
					}
				}
				catch(Exception ex)
				{
				}
			}
			try
			{
				output.close();
			}
			catch(Exception ex2)
			{
			}
		}
	}
	catch(Exception ex)
	{
		jfr.log("Panel : quickWrite()",ex);
	}
}
	
	/**
	 * Paints the background, asks each element in mElements to draw itself with the selected one
	 * flagged true, then paints the child components on top.
	 */
	public void paint(Graphics g)
	{
		try
		{
			g.setColor(this.getBackground());
			g.fillRect(0, 0, getSize().width, getSize().height);
    		Enumeration e=null;
    		for (e = mElements.elements(); e.hasMoreElements(); ) 
    		{
				DE element = (DE)(e.nextElement());
			    if (element == mCurrentElement) 
			    {
			        element.draw(g, true);
			    }
			    else
			    {
			    	element.draw(g, false);
				}
		    }	
			paintChildren(g);
		}
	 	catch(Exception ex) 
	 	{						
			jfr.log("Gui : paint()",ex);
		}
	}
	/**
	 * Returns the element with the smallest non-negative distance reported by getClosestPoint, or
	 * null; negative distances are skipped, ties keep the earlier element, and distances of
	 * 1000000 or more are never chosen.
	 */
	private DE findElementAt(int x, int y) 
	{
		DE closest = null;
		try 
		{
			int lowDistance = 1000000;
			Enumeration e;
	    	for (e = mElements.elements(); e.hasMoreElements(); ) 
	    	{
	        	DE elem = (DE)e.nextElement();
	        	int thisDist = elem.getClosestPoint(x, y);
	        	if((thisDist >= 0) && (lowDistance > thisDist)) 
	        	{
	            	lowDistance = Math.min(lowDistance, thisDist);
	            	closest = elem;
	        	}
	    	}
	    }
	    catch(Exception ex)
	    {
	    	jfr.log("Gui : findElementAt()",ex);
		}
		return closest;
	}
	/**
	 * Stores the size and pins preferred, minimum and maximum to it so layout managers cannot
	 * resize the drawing area.
	 */
	public void sizePanel(int x,int y)
	{
		try
		{
			mSize = new Dimension(x,y);
			setSize(x,y);
			setPreferredSize(new Dimension(x,y));  
			setMinimumSize(new Dimension(x,y));  
			setMaximumSize(new Dimension(x,y));
			validate();
			repaint();
		}
		catch (Exception ex) 
		{						
			jfr.log("Gui : sizePanel()",ex);
		}
	}
	public void focusGained(FocusEvent fe)
    {
    }
    public void focusLost(FocusEvent fe)
    {
    }
    /**
     * Empties the design: removes all children, takes old radio and toggle buttons out of the
     * shared groups, clears the list and selection, and resets siz, the tool and both text fields.
     */
    private void prepare() 
	{
		try 
		{
			removeAll();
			for(int i = 0; i < mElements.size(); i++) 
			{
        		DE elem = (DE)mElements.elementAt(i);
				// Without this, the groups would still hold the removed buttons, and the next
				// design's buttons would share a group with them.
				if(elem.getName().equals("JRadioButton")) bg.remove((DE.RBut)elem);
			}
			for(int i = 0; i < mElements.size(); i++) 
			{
        		DE elem = (DE)mElements.elementAt(i);
				if(elem.getName().equals("JToggleButton")) bg2.remove((DE.DotElementT)elem);
			}
			
			mElements.removeAllElements();
			validate();
			repaint();
			siz=1; 
			mCurrentElement = null;
			mPaintToolBar.delToSel();
			tf.setText("");
			gui.cntf.setText("");
		}
		catch(Exception ex) 
		{						
			jfr.log("Gui : prepare()",ex);
		}
	}
	/**
	 * Returns s when a project .java entry has the same file name, otherwise ""; entries with no
	 * '/' in their path are not compared, and any error also gives "".
	 */
	public String alreadyExists(String s)
	{
		try
		{
			Vector v=gui.pro.getFiles();
			for(int u=0;u<v.size();u++)
			{
				String su=(String)v.elementAt(u);
				su=su.trim();
				if(su.endsWith(".java"))
				{
					// Example: "C:\work\app\Form.java" becomes "C:/work/app/Form.java" and is
					// compared as "Form.java".
					su=su.replace('\\','/');
					int j=su.lastIndexOf("/");
					if(j>=0)
					{
						su=su.substring(j+1,su.length());
						if(su.equals(s)) return s;
					}
				}
			}
			return "";
	   	}
	   	catch(Exception ex)
	   	{
			jfr.log("Gui : alreadyExists()",ex);
			return "";
		}
	}
	/**
	 * Central handler for menus, text-field Enter, the Set buttons, tool-bar commands, the timer
	 * and clicks on placed elements; exactly one branch runs, then focus returns to the text field
	 * with its content selected.
	 */
	public void actionPerformed(final ActionEvent e) 
	{
		String command="";
		try  
		{
			command = e.getActionCommand();
			if(command==null) command="";
			// The timer's first event resizes to the default 550 x 400 once and stops it.
			if(e.getSource().equals(tim)) 
			{
				tim.stop();
				sizePanel(550,400);
				repaint();
			}
			else
			if(command.equals("_Set Text"))
			{
				// Enter in the text field clicks the Set Text button, whose event comes back here
				// as "Set Text".
				gui.but.doClick();
				
			}
			else
			if(command.equals("_Set C.N."))
			{
				gui.jbu.doClick();
				
			}
			else
			if(command.equals("Set Panel Size"))
			{
				gui.nts=true;
				// Rounds like adjustPanelSize and caps the width at 780, but leaves the height
				// unfloored.
				int xxx=((((slider.getValue()+12))/25)*25);
				if(xxx>780) xxx=780;
				int yyy=((((slider2.getValue()+12))/25)*25);
				sizePanel(xxx,yyy);
				validate();
				repaint();
			}
			else
			if(command.equals("new"))
			{
				// With nts set, a response of 0 saves first, asking for a class name if there is
				// none yet. If no name results, the command stops and the design is kept. Cancel
				// (2) stops it too; No drops the changes.
				if(gui.nts)
				{
						String fna=gui.cName;
						ProceedYesNoCancel proceedYNC = new ProceedYesNoCancel(jfr," "+Ide.TIT,"Save "+fna+" first ?");
						int jj=proceedYNC.getResponse();
						if(jj == 2) return;
						if(jj == 0)
						{
							if(gui.cName.trim().length()==0) gui.nameClass();
							if(gui.cName.trim().length()==0) return;
							gui.doSave();
						}
						gui.nts=false;
				}
				prepare();
				gui.nameClass();
			}
			else
			if(command.equals("open"))
			{
				
				// Same save-first prompt as for "new"; afterwards the panel list opens, and the
				// chosen file is loaded through valueChanged.
				if(gui.nts)
				{
						String fna=gui.cName;
						ProceedYesNoCancel proceedYNC = new ProceedYesNoCancel(jfr," "+Ide.TIT,"Save "+fna+" first ?");
						int jj=proceedYNC.getResponse();
						if(jj == 2) return;
						if(jj == 0)
						{
							if(gui.cName.trim().length()==0) gui.nameClass();
							if(gui.cName.trim().length()==0) return;
							gui.doSave();
						}
						gui.nts=false;
				}
				gui.selectPanel();
				
			}
			else
			if(command.equals("saveAs"))
			{
				
				gui.doSaveAs();
			}
			else
			if(command.equals("save")||command.equals("squit"))
			{
				gui.doSave();
			}
			else
			if(command.equals("Button"))
			{
				
				// A click on a placed element reaches here through its own action listener; it
				// selects the element only when the select tool is active, using the position
				// reported by the element class.
				if (mPaintToolBar.getTool() == mPaintToolBar.SELECT)  
				{
					mCurrentElement = findElementAt(DE.DotElement.getXvalue(),DE.DotElement.getYvalue());
					if(mCurrentElement!=null) 
					{
						tf.setText(mCurrentElement.getTxt());
						gui.cntf.setText(mCurrentElement.getCN());
					}
					repaint();
				}
			}
			else
			if(command.equals("Button2"))
			{
				
				// Icon buttons keep an image path as their text, so the text field is cleared
				// instead of showing it.
				if (mPaintToolBar.getTool() == mPaintToolBar.SELECT)  
				{
					mCurrentElement = findElementAt(DE.BIcon.getXvalue(),DE.BIcon.getYvalue());
					if(mCurrentElement!=null) 
					{
						gui.cntf.setText(mCurrentElement.getCN());
					}
					tf.setText("");
					repaint();
				}
			}
			else
			if(command.equals("Button3"))
			{
				
				if (mPaintToolBar.getTool() == mPaintToolBar.SELECT)  
				{
					mCurrentElement = findElementAt(DE.DotElementT.getXvalue(),DE.DotElementT.getYvalue());
					if(mCurrentElement!=null) 
					{
						tf.setText(mCurrentElement.getTxt());
						gui.cntf.setText(mCurrentElement.getCN());
					}
					repaint();
				}
			}
			else
			if(command.equals("Label"))
			{
				
				if (mPaintToolBar.getTool() == mPaintToolBar.SELECT)  
				{
					mCurrentElement = findElementAt(DE.Lab.getXvalue(),DE.Lab.getYvalue());
					if(mCurrentElement!=null) 
					{
						tf.setText(mCurrentElement.getTxt());
						gui.cntf.setText(mCurrentElement.getCN());
					}
					repaint();
				}
			}
			else
			if(command.equals("TField"))
			{
				
				if (mPaintToolBar.getTool() == mPaintToolBar.SELECT)  
				{
					mCurrentElement = findElementAt(DE.TField.getXvalue(),DE.TField.getYvalue());
					if(mCurrentElement!=null) 
					{
						tf.setText(mCurrentElement.getTxt());
						gui.cntf.setText(mCurrentElement.getCN());
					}
					repaint();
				}
			}
			else
			if(command.equals("PW"))
			{
				
				if (mPaintToolBar.getTool() == mPaintToolBar.SELECT)  
				{
					mCurrentElement = findElementAt(DE.PW.getXvalue(),DE.PW.getYvalue());
					if(mCurrentElement!=null) 
					{
						tf.setText(mCurrentElement.getTxt());
						gui.cntf.setText(mCurrentElement.getCN());
					}
					repaint();
				}
			}
			else
			if(command.equals("TA"))
			{
				
				// Tool-bar buttons for password fields and text areas send the same "PW" and "TA"
				// commands; with a placing tool active these branches do nothing.
				if (mPaintToolBar.getTool() == mPaintToolBar.SELECT)  
				{
					mCurrentElement = findElementAt(DE.TA.getXvalue(),DE.TA.getYvalue());
					if(mCurrentElement!=null) 
					{
						tf.setText(mCurrentElement.getTxt());
						gui.cntf.setText(mCurrentElement.getCN());
					}
					revalidate();
					repaint();
				}
			}
			else
			if(command.equals("CheckBox"))
			{
				
				if (mPaintToolBar.getTool() == mPaintToolBar.SELECT)  
				{
					mCurrentElement = findElementAt(DE.CBox.getXvalue(),DE.CBox.getYvalue());
					if(mCurrentElement!=null) 
					{
						tf.setText(mCurrentElement.getTxt());
						gui.cntf.setText(mCurrentElement.getCN());
					}
					repaint();
				}
			}
			else
			if(command.equals("RadioButton"))
			{
				
				if (mPaintToolBar.getTool() == mPaintToolBar.SELECT)  
				{
					mCurrentElement = findElementAt(DE.RBut.getXvalue(),DE.RBut.getYvalue());
					if(mCurrentElement!=null) 
					{
						tf.setText(mCurrentElement.getTxt());
						gui.cntf.setText(mCurrentElement.getCN());
					}
					repaint();
				}
			}
			else
			if(command.equals("Image"))
			{
				
				if (mPaintToolBar.getTool() == mPaintToolBar.SELECT)  
				{
					mCurrentElement = findElementAt(DE.Pic.getXvalue(),DE.Pic.getYvalue());
					if(mCurrentElement!=null)
					{
						gui.cntf.setText(mCurrentElement.getCN());
					}
					tf.setText("");
					repaint();
				}
			}
			else
			if(command.equals("List"))
			{
				
				if (mPaintToolBar.getTool() == mPaintToolBar.SELECT)  
				{
					mCurrentElement = findElementAt(DE.Listt.getXvalue(),DE.Listt.getYvalue());
					if(mCurrentElement!=null) 
					{
						tf.setText(mCurrentElement.getTxt());
						gui.cntf.setText(mCurrentElement.getCN());
					}
					repaint();
				}
			}
			else
			if(command.equals("Set C.N."))
			{
				
				// Marks the design changed even when nothing is selected.
				gui.nts=true;
				if(mCurrentElement!=null)
				{
					String s = gui.cntf.getText();
					mCurrentElement.setCN(s);
				}
			}
			else
			if(command.equals("Set Text"))
			{
				gui.nts=true;
				if(mCurrentElement!=null)
				{
					String s = tf.getText();
					mCurrentElement.setTxt(s);
					// An image cannot change its picture in place, so it is removed and replaced
					// by a new one loaded from the new path at the same position, taking the
					// current tool-bar colour.
					if(mCurrentElement.getName().equals("Image"))
					{
						for(int i = 0; i < mElements.size(); i++) 
						{
							DE elem = (DE)mElements.elementAt(i);
							if(elem.equals(mCurrentElement)||elem==mCurrentElement)
							{
								int xx=((DE.Pic)mCurrentElement).getX();
								int yy=((DE.Pic)mCurrentElement).getY();
								mElements.removeElementAt(i);
								remove((Component)mCurrentElement);
								mCurrentElement = null;
								ImageIcon imageIcon = gui.loadIcon(s);
								DE.Pic de4 = new DE.Pic(imageIcon);
								mCurrentElement = de4;
								mCurrentElement.addPoint(new Point(xx,yy));
								mCurrentElement.setColor(mColorToolBar.getColor());
								mCurrentElement.setTxt(s);
								setForeground(mColorToolBar.getColor());
								mElements.addElement(mCurrentElement);
								pic = (DE.Pic)mCurrentElement;
								pic.setLocation(((DE.Pic)mCurrentElement).pointHandler.getPoint());
								add(pic);
								validate();
								repaint();
							}
						}
					}
					repaint();
				}
			}
			else
			if(command.equals("Delete")) 	
			{
				// Removes the selected element from both the list and the panel, then returns to
				// the select tool and clears the text fields.
				gui.nts=true;
				if(mCurrentElement!=null)
				{
					
					for(int i = 0; i < mElements.size(); i++) 
					{
						DE elem = (DE)mElements.elementAt(i);
						if(elem.equals(mCurrentElement)||elem==mCurrentElement)
						{
							mElements.removeElementAt(i);
							remove((Component)mCurrentElement);
							mCurrentElement = null;
							validate();
							repaint();
						}
					}
				}
				
				mPaintToolBar.delToSel();
				tf.setText("");
				gui.cntf.setText("");
			}
			else
			if(command.equals("Delete All"))
			{
				// Clear reuses prepare, which wipes the whole design and resets the tool.
				prepare();
			}
			else
			{
				// Commands that match nothing, such as a tool-bar choice, drop the current
				// selection.
				if (mCurrentElement != null)
				{
					mCurrentElement = null; 
					repaint();
					tf.setText("");
					gui.cntf.setText("");
				}
			}	
			tf.requestFocus();
			tf.selectAll();
		}
		catch(Exception ex) 
		{						
			jfr.log("Panel : actionPerformed() B "+command,ex);
		}
	}
	/**
	 * Applies the tool-bar colour to the selected element, or to the drawing area's background
	 * when nothing is selected; the background colour is saved in both output files.
	 */
	public void colorChange() 
	{
		try
		{
			if (mCurrentElement != null) 
			{
				mCurrentElement.setColor(mColorToolBar.getColor());
				repaint();
			}
			else
			{ 
				setBackground(mColorToolBar.getColor());
				repaint();
			}
			tf.requestFocus();
			tf.selectAll();
	 	
		}
		catch(Exception ex) 
		{						
			jfr.log("Gui : stateChanged() BB",ex);
		}
	}
	
	/**
	 * True when a box at x, y of the given size fits inside the panel with a 5-pixel margin on
	 * every side; example: with panelWidth 550, x 480 and width 80 give 565 > 550, so false.
	 */
	private boolean checkInRange(int x,int y,int wid,int len)
	{
		try
		{
			// Uses the limits from adjustPanelSize: width capped at 780, height at least 35.
			int xxx=gui.panelWidth;
			int yyy=gui.panelHeight;
			if(yyy<35) yyy=35;
			if(xxx>780) xxx=780;
			if((x+wid+5)>xxx
			|| 
			(y+len+5)>yyy
			||
			x<5
			|| 
			y<5)
			return false;
			return true;
		}
		catch(Exception ex)
		{
			 jfr.log("Gui() : checkInRange",ex);
		}
		return false;
	}
	/**
	 * Clamps a drag position into xr and yr, keeping 5 pixels from each edge of a box 20 larger
	 * than the sliders; example: slider 550 gives a bound of 570, so a 100-wide element at x 500
	 * moves to 465, and y 2 becomes 5.
	 */
	private void checkRange(int x,int y,int wid,int len)
	{
		try
		{
			xr=x;
			yr=y;
			int xxx=slider.getValue()+20;
			int yyy=slider2.getValue()+20;
			if(yyy<35) yyy=35;
			if(xxx>780) xxx=780;
			if((x+wid+5)>xxx)
				xr=xxx-wid-5;
			if((y+len+5)>yyy)
				yr=yyy-len-5;
			if(x<5)
				xr=5;
			if(y<5)
				yr=5;
		}
		catch(Exception ex)
		{
			 jfr.log("Gui : checkRange()",ex);
		}
	}
	/**
	 * Places a new element with the current tool, or selects one; a press near an existing element
	 * always selects it, whatever tool is chosen.
	 */
	public void mousePressed(MouseEvent e)
	{
		try
		{
			gui.nts=true;
			int zz=0;
			DE mElement=findElementAt(e.getX(), e.getY());
			// zz stays 0 (select) when an element is near the press; only a press on an empty spot
			// asks the tool bar.
			if(mElement==null) zz=mPaintToolBar.getTool();
			switch (zz) 
			{
			case 0: // select
				mCurrentElement = findElementAt(e.getX(), e.getY());
				if(mCurrentElement!=null) 
				{
					tf.setText(mCurrentElement.getTxt());
					gui.cntf.setText(mCurrentElement.getCN());
					if(mCurrentElement.getName().equals("JTextField"))
					{
						((DE.TField)mCurrentElement).getSiz();
					}
					if(mCurrentElement.getName().equals("JPasswordField"))
					{
						((DE.PW)mCurrentElement).getSiz();
					}
					if(mCurrentElement.getName().equals("JTextArea"))
					{
						((DE.TA)mCurrentElement).getSiz();
					}
					if(mCurrentElement.getName().equals("JLabel"))
					{
						int ij=((DE.Lab)mCurrentElement).getSiz();
						ij=(ij-10)/2;
					}
				}
				else
				{
					tf.setText("");
					gui.cntf.setText("");
				}
				validate();
				repaint();
				break;
			case 4: // check box
				DE.CBox de2 = new DE.CBox();
				de2.setActionCommand("CheckBox");
				de2.addActionListener(this);
				mCurrentElement = de2;
				// Typed text becomes the element's text; with an empty field the element keeps its
				// default and the field shows a default word for next time.
				if(tf.getText().length()>0)
				{
					de2.setText(tf.getText());
					mCurrentElement.setTxt(tf.getText());
				}
				else tf.setText("CheckBox");
				
				if(gui.cntf.getText().length()>0)
				{
					de2.setCN(gui.cntf.getText());
					mCurrentElement.setCN(gui.cntf.getText());
				}
				// New elements are placed 2 pixels below and right of the press.
				mCurrentElement.addPoint(new Point(e.getX()+2,e.getY()+2));
				mCurrentElement.setColor(mColorToolBar.getColor());
				setForeground(mColorToolBar.getColor());
				// Only elements that fit inside the panel are added to the list and the drawing
				// area; otherwise nothing is added.
				if(checkInRange(e.getX()+2,e.getY()+2,de2.getWidth(),de2.getHeight()))
				{
					mElements.addElement(mCurrentElement);
					cb = (DE.CBox)mCurrentElement;
					cb.setLocation(((DE.CBox)mCurrentElement).pointHandler.getPoint());
					add(cb);
					validate();
					repaint();
				}
				break;
			case 5: // radio button
				DE.RBut de3 = new DE.RBut();
				de3.setActionCommand("RadioButton");
				de3.addActionListener(this);
				mCurrentElement = de3;
				if(tf.getText().length()>0)
				{
					de3.setText(tf.getText());
					mCurrentElement.setTxt(tf.getText());
				}
				else tf.setText("RadioButton");
				if(gui.cntf.getText().length()>0)
				{
					de3.setCN(gui.cntf.getText());
					mCurrentElement.setCN(gui.cntf.getText());
				}
				mCurrentElement.addPoint(new Point(e.getX()+2,e.getY()+2));
				mCurrentElement.setColor(mColorToolBar.getColor());
				setForeground(mColorToolBar.getColor());
				if(checkInRange(e.getX()+2,e.getY()+2,de3.getWidth(),de3.getHeight()))
				{
					mElements.addElement(mCurrentElement);
					rb = (DE.RBut)mCurrentElement;
					rb.setLocation(((DE.RBut)mCurrentElement).pointHandler.getPoint());
					bg.add(rb);
					add(rb);
					validate();
					repaint();
				}
				break;
			case 1: // text button
				DE.DotElement de = new DE.DotElement();
				de.setActionCommand("Button");
				de.addActionListener(this);
				mCurrentElement = de;
				if(tf.getText().length()>0)
				{
					de.setText(tf.getText());
					mCurrentElement.setTxt(tf.getText());
				}
				else tf.setText("Button");
				mCurrentElement.addPoint(new Point(e.getX()+2,e.getY()+2));
				if(gui.cntf.getText().length()>0)
				{
					de.setCN(gui.cntf.getText());
					mCurrentElement.setCN(gui.cntf.getText());
				}
				mCurrentElement.setColor(mColorToolBar.getColor());
				setForeground(mColorToolBar.getColor());
				if(checkInRange(e.getX()+2,e.getY()+2,de.getWidth(),de.getHeight()))
				{
					mElements.addElement(mCurrentElement);
					butt = (DE.DotElement)mCurrentElement;
					butt.setLocation(((DE.DotElement)mCurrentElement).pointHandler.getPoint());
					add(butt);
					validate(); 
					repaint();
				}
				break;
			case 2: // icon button
				// Icon buttons need an entry chosen in the GIF list; with none selected nothing is
				// placed.
				if(gui.jl.getSelectedValue()!=null)
				{
				String imageName=(String)gui.jl.getSelectedValue();
				Icon icon = new ImageIcon(imageName);
				DE.BIcon de8 = new DE.BIcon(icon);
				de8.setActionCommand("Button2");
				de8.addActionListener(this);
				mCurrentElement = de8;
				
				if(gui.cntf.getText().length()>0)
				{
					de8.setCN(gui.cntf.getText());
					mCurrentElement.setCN(gui.cntf.getText());
				}
				mCurrentElement.addPoint(new Point(e.getX()+2,e.getY()+2));
				mCurrentElement.setColor(mColorToolBar.getColor());
				mCurrentElement.setTxt(imageName);
				setForeground(mColorToolBar.getColor());
				if(checkInRange(e.getX()+2,e.getY()+2,de8.getWidth(),de8.getHeight()))
				{
					mElements.addElement(mCurrentElement);
					butti = (DE.BIcon)mCurrentElement;
					butti.setLocation(((DE.BIcon)mCurrentElement).pointHandler.getPoint());
					butti.setMargin(new Insets(0, 0, 0, 0));
					add(butti);
					validate();
					repaint();
				}
				}
				break;
			case 3: // toggle button
			{
				DE.DotElementT de9 = new DE.DotElementT();
				de9.setActionCommand("Button3");
				de9.addActionListener(this);
				mCurrentElement = de9;
				if(tf.getText().length()>0)
				{
					de9.setText(tf.getText());
					mCurrentElement.setTxt(tf.getText());
				}
				else tf.setText("T Button");
				if(gui.cntf.getText().length()>0)
				{
					de9.setCN(gui.cntf.getText());
					mCurrentElement.setCN(gui.cntf.getText());
				}
				mCurrentElement.addPoint(new Point(e.getX()+2,e.getY()+2));
				mCurrentElement.setColor(mColorToolBar.getColor());
				setForeground(mColorToolBar.getColor());
				if(checkInRange(e.getX()+2,e.getY()+2,de9.getWidth(),de9.getHeight()))
				{
					mElements.addElement(mCurrentElement);
					det = (DE.DotElementT)mCurrentElement;
					det.setLocation(((DE.DotElementT)mCurrentElement).pointHandler.getPoint());
					det.setMargin(new Insets(0, 0, 0, 0));
					bg2.add(det);
					add(det);
					validate();
					repaint();
				}
				break;
			}
			case 6: // text field
				// The column count is siz*4, 12 at the start and 4 after prepare.
				DE.TField de5 = new DE.TField(siz*4);
				de5.setActionCommand("TField");
				de5.addActionListener(this);
				de5.addFocusListener(this);
				tf.setText("");
				mCurrentElement = de5;
				if(gui.cntf.getText().length()>0)
				{
					de5.setCN(gui.cntf.getText());
					mCurrentElement.setCN(gui.cntf.getText());
				}
				mCurrentElement.addPoint(new Point(e.getX()+2,e.getY()+2));
				mCurrentElement.setColor(mColorToolBar.getColor());
				mCurrentElement.setSiz(siz);
				((DE.TField)mCurrentElement).setCols(siz*4);
				setForeground(mColorToolBar.getColor());
				if(checkInRange(e.getX()+2,e.getY()+2,de5.getWidth(),de5.getHeight()))
				{	
					mElements.addElement(mCurrentElement);
					tfi = (DE.TField)mCurrentElement;
					tfi.setLocation(((DE.TField)mCurrentElement).pointHandler.getPoint());
					add(tfi);
					validate();
					repaint();
				}
				break;
			case 12: // password field
				DE.PW de5b = new DE.PW(siz*4);
				de5b.setActionCommand("PW");
				de5b.addActionListener(this);
				de5b.addFocusListener(this);
				tf.setText("");
				mCurrentElement = de5b;
				if(gui.cntf.getText().length()>0)
				{
					de5b.setCN(gui.cntf.getText());
					mCurrentElement.setCN(gui.cntf.getText());
				}
				mCurrentElement.addPoint(new Point(e.getX()+2,e.getY()+2));
				mCurrentElement.setColor(mColorToolBar.getColor());
				mCurrentElement.setSiz(siz);
				((DE.PW)mCurrentElement).setCols(siz*4);
				setForeground(mColorToolBar.getColor());
				if(checkInRange(e.getX()+2,e.getY()+2,de5b.getWidth(),de5b.getHeight()))
				{	
					mElements.addElement(mCurrentElement);
					pwf = (DE.PW)mCurrentElement;
					pwf.setLocation(((DE.PW)mCurrentElement).pointHandler.getPoint());
					add(pwf);
					validate();
					repaint();
				}
				break;
			case 13: // text area
				DE.TA de5a = new DE.TA(siz*4);
				de5a.addFocusListener(this);
				tf.setText("");
				mCurrentElement = de5a;
				if(gui.cntf.getText().length()>0)
				{
					de5a.setCN(gui.cntf.getText());
					mCurrentElement.setCN(gui.cntf.getText());
				}
				mCurrentElement.addPoint(new Point(e.getX()+2,e.getY()+2));
				mCurrentElement.setColor(mColorToolBar.getColor());
				mCurrentElement.setSiz(siz);
				((DE.TA)mCurrentElement).setCols(siz*4);
				setForeground(mColorToolBar.getColor());
				if(checkInRange(e.getX()+2,e.getY()+2,de5a.getWidth(),de5a.getHeight()))
				{	
					mElements.addElement(mCurrentElement);
					jta = (DE.TA)mCurrentElement;
					jta.setLocation(((DE.TA)mCurrentElement).pointHandler.getPoint());
					add(jta);
					validate();
					repaint();
				}
				break;
			case 11: // combo box
			{
				Vector v=new Vector();
				// The combo box shows the typed text three times, or three default entries when
				// the field is empty.
				if(tf.getText().length()>0)
				{
					v.add(new String(tf.getText()));
					v.add(new String(tf.getText()));
					v.add(new String(tf.getText()));
					
				}
				else 
				{
					tf.setText("JComboBox 1");
					v.add(new String("JComboBox 1"));
					v.add(new String("JComboBox 2"));
					v.add(new String("JComboBox 3"));
				}
				DE.Listt de4 = new DE.Listt(v);
				if(tf.getText().length()>0)
				{
					de4.setTxt(tf.getText());
				}
				mCurrentElement = de4;
				if(gui.cntf.getText().length()>0)
				{
					de4.setCN(gui.cntf.getText());
					mCurrentElement.setCN(gui.cntf.getText());
				}
				mCurrentElement.addPoint(new Point(e.getX()+2,e.getY()+2));
				mCurrentElement.setColor(mColorToolBar.getColor());
				setForeground(mColorToolBar.getColor());
				if(checkInRange(e.getX()+2,e.getY()+2,de4.getWidth(),de4.getHeight()))
				{
					mElements.addElement(mCurrentElement);
					list = (DE.Listt)mCurrentElement;
					list.setLocation(((DE.Listt)mCurrentElement).pointHandler.getPoint());
					add(list);
					validate();
					repaint();
				}
				break;
			}
			case 8: // image
				if(gui.jl.getSelectedValue()!=null)
				{
				
				String imageName=(String)gui.jl.getSelectedValue();
				tf.setText(imageName);
				ImageIcon imageIcon = new ImageIcon(imageName);
				DE.Pic de4 = new DE.Pic(imageIcon);
				mCurrentElement = de4;
				if(gui.cntf.getText().length()>0)
				{
					de4.setCN(gui.cntf.getText());
					mCurrentElement.setCN(gui.cntf.getText());
				}
				mCurrentElement.addPoint(new Point(e.getX()+2,e.getY()+2));
				mCurrentElement.setColor(mColorToolBar.getColor());
				mCurrentElement.setTxt(imageName);
				setForeground(mColorToolBar.getColor());
				if(checkInRange(e.getX()+2,e.getY()+2,de4.getWidth(),de4.getHeight()))
				{
					mElements.addElement(mCurrentElement);
					pic = (DE.Pic)mCurrentElement;
					pic.setLocation(((DE.Pic)mCurrentElement).pointHandler.getPoint());
					add(pic);
					validate();
				repaint();
				}
				}
				break;
			case 7: // label
				// With siz at 3 the argument is 16; after prepare it is 12.
				DE.Lab de6 = new DE.Lab(10+(2*siz));
				mCurrentElement = de6;
				if(tf.getText().length()>0)
				{
					de6.setText(tf.getText());
					mCurrentElement.setTxt(tf.getText());
				}
				else tf.setText("Label");
				if(gui.cntf.getText().length()>0)
				{
					de6.setCN(gui.cntf.getText());
					mCurrentElement.setCN(gui.cntf.getText());
				}
				mCurrentElement.addPoint(new Point(e.getX()+2,e.getY()+2));
				mCurrentElement.setColor(mColorToolBar.getColor());
				setForeground(mColorToolBar.getColor());
				if(checkInRange(e.getX()+2,e.getY()+2,de6.getWidth(),de6.getHeight()))
				{
					mElements.addElement(mCurrentElement);
					lab = (DE.Lab)mCurrentElement;
					lab.setLocation(((DE.Lab)mCurrentElement).pointHandler.getPoint());
					add(lab);
					validate();
					repaint();
				}
				break;
			default:
				break;
			}
			// After placing anything, the code-name field is cleared so the next element does not
			// reuse the name.
			if(zz!=0) gui.cntf.setText("");
		}
		catch(Exception ex) 
		{						
			jfr.log("Gui : mousePressed() B",ex);
		}
	}
	/**
	 * Returns focus to the text field with its text selected, so the next typing replaces it.
	 */
	public void mouseReleased(MouseEvent e)  
	{
		try
		{
			tf.requestFocus();
			tf.selectAll();
		}
		catch(Exception ex) 
		{						
			jfr.log("Gui : mouseReleased() B",ex);
		}

	}
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mouseMoved(MouseEvent e) {}
	/**
	 * Moves the selected element with the mouse, clamped by checkRange, and marks the design as
	 * changed.
	 */
	public void mouseDragged(MouseEvent e) {
	try
	{
		gui.nts=true;
		if (mCurrentElement != null) 
		{
  			int x=e.getX()+2;
  			int y=e.getY()+2;
  			// Passes the element's size so the clamped point keeps the whole element inside the
  			// bounds.
  			checkRange(x,y,mCurrentElement.getWidth(),mCurrentElement.getHeight());
  			x=xr;
  			y=yr;
  			Point p=new Point(xr,yr);
        	mCurrentElement.addPoint(p);
        	repaint();
        }
	}
	catch(Exception ex) 
	 {						
		jfr.log("Gui : mouseDragged() B",ex);
	}
	}
}
}
