/*
 * Builds a Swing form designer: a panel of absolutely placed buttons adds components to an
 * editable form. The same panel saves the design twice, as generated Java source and as a tag file
 * that it can read back. Two fields steer every edit. cc is the container that additions, layout
 * and size commands act on, and com is the selected component, updated by mouse releases, focus
 * events and tab changes. actionPerformed dispatches on the command text, and the add methods go
 * through setupNew and addBit, which insert at position ip. Saving runs list and eval, which
 * append Java to op, then eval2 for the tag markup that openPanel2 parses.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ListSelectionListener;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.border.EmptyBorder;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.FocusEvent;
import java.io.File;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.DefaultComboBoxModel;
import javax.swing.border.Border;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.ComboBoxEditor;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import javax.swing.ScrollPaneConstants;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;










public class GDContentPanel extends KPanel implements ActionListener, FocusListener, ListSelectionListener {

//########################
    String zqw="";
    /**
     * Darker red used for the one-pixel outline on designed panels and tabbed panes while the
     * Borders box is checked.
     */
    Color red=Color.red.darker();
    String vers="1.1";

    Color purple=new Color(155,0,155);
    /**
     * Width of the empty border that the constructor puts around the whole designer.
     */
    int bSize=5;
    /**
     * Last preferred width and height applied to the form by setDim, the size buttons or
     * writeJava; -1 until one is set.
     */
    int wid=-1;
    int hei=-1;
    /**
     * Maximum size set by setMax or read back from mWidth/mHeight; writeJava emits these values in
     * setMaximumSize when the form carries the ps2 property.
     */
    int widm=-1;
    int heim=-1;
    /**
     * One mouse handler shared by the form, every added component and every placeholder label, so
     * a release anywhere in the design updates the selection.
     */
    MA ma;
    /**
     * Left side of the main split, stacking the scrolling button panel vertically.
     */
    KPanel cont;
//-----------------------------------------------------------------------------------
// component fields
//-----------------------------------------------------------------------------------
    KPan form;
    /**
     * Selected component; it starts as the form and is replaced by clicks, focus changes, tab
     * changes, additions, cut and paste.
     */
    Component com=null;

    /**
     * Container that new components go into and that layout, alignment and size commands change;
     * lastcc keeps the container seen at the last right-click cut.
     */
    Container cc=null;
    Container lastcc=null;

    JSplitPane split;
    boolean zz=false;
    /**
     * Flipped on each call to ds, so successive divider nudges alternate between +1 and -1 pixel.
     */
    boolean st=false;
    /**
     * True between a right-click cut and the next mouse release, which pastes the cut component.
     */
    boolean indrag=false;
  /**
   * Alignment code: 0 left, 1 center, 2 right, as set by doLeft, doCenter and doRight.
   */
	// Alignment choice: 0 left, 1 center, 2 right; "Vertical" and "Horizontal" use it.
    int ca=1;

    /**
     * tf holds captions and tab titles, tf2 the button margin, tf3 the identifier, tf4 the column
     * or width count, and pfw/pfh the preferred size of the current container.
     */
    JTextField tf, tf2, tf3, tf4, pfw, pfh;
    Insets ins;
    JRadioButton rb5a, rb5b, rb5c;
    JRadioButton ab5, ab5b, ab5c, ab6, ab6b, ab6c;
    /**
     * Component removed by a cut or a right-click; paste reinserts it, and Delete sets it back to
     * null.
     */
    Component clip = null;
    /**
     * Insert position for new, pasted or tab components: 0 appends, 1 inserts before the selected
     * component, 2 inserts after it. The At End, Before and After radio buttons set it.
     */
    int ip = 0;

    JCheckBox bo;
    JButton pa, b1, b1b, b1c, b1a, ab4, ab4k2c;
    /**
     * Both timers send their ticks to actionPerformed: timer (800 ms) redraws the selection
     * outline through blue2, and timer2 (600 ms) moves focus to the text field through ftt.
     */
    Timer timer, timer2;
    boolean tog;
    // id of the container the generated code is currently written for
    String cp;
    /**
     * Running counter shared by getId and the sp<n> scroll-pane names in generated code; nothing
     * here resets it, so numbers keep rising within a session.
     */
    int ccount = 0;
    boolean jfile = false;
 /**
  * All writers append to op, and none of them clears it.
  */
    // generated source text
    String op = "";
    /**
     * Set by TL when a tab is chosen, so the mouse release that caused the change only refreshes
     * the identifier instead of reselecting.
     */
    boolean tchange = false;
    GDHolder gd;

    /**
     * Unsaved-changes flag: New, Open, Quit and start ask to save first while it is set, and a
     * successful save clears it.
     */
    boolean nts = false;
    JMenuItem saveitem, saveitem2;
    /**
     * Package, class or file base name, and directory that the save and open paths are built from.
     */
    String pack = "";
    String fname = "";
    String fdir = "";
  // file list stuff ---
    JList jl2;

    /**
     * Modal dialog listing .gui files, rebuilt by initPANELS; lab shows the current class name.
     */
    JDialog jd2;
    JTextField lab;
    /**
     * During openPanel2, true until the first JPanel or class tag, which reuses form instead of
     * creating a panel; panelStuff only updates the radio buttons while it is true.
     */
    boolean firstPanel = true;
    /**
     * Scroll pane around form; addScroller and updateButs treat it and its viewport as the outer
     * boundary of the design.
     */
    JScrollPane form2;

  // form panel that repaints the selection highlight after painting its children
  // Panel that calls blue2() after painting itself
    class KPan extends JPanel {
        // after painting, let the outer panel draw its overlay
        @Override
        public void paint(Graphics g) {
            // Painting the children first and then calling blue2 redraws the selection outline,
            // which a plain repaint would otherwise erase; painting errors are swallowed.
            try {
                super.paint(g);
                GDContentPanel.this.blue2();
            } catch (Exception e) {
            }
        }
    }

    /**
     * wid2 is the screen width minus 325 and caps widths; xh caps heights and is the larger of the
     * control panel's preferred height and wid2.
     */
    int wid2;
    int xh;
    /**
     * Counter for the v1, v2 vectors in generated JList code; writeJava resets it for each output.
     */
    int vco = 0;
    /**
     * Filler panel whose height is set to xh minus the form height plus 20, never below 0.
     */
    KPanel pa22;
    /**
     * Color chooser dialog, created on the first Color command and reused afterwards.
     */
    MyCC mycc;
    /**
     * Foreground given to each new component in setupNew; Black, Blue and Color set it.
     */
    Color ccol = Color.black;
    /**
     * Mode 1 takes names and folders from the gd project and hides the About and Quit menus; other
     * values ask gd for a directory and name.
     */
    int mode = 0;

    /**
     * Applies d as the preferred size of cc and of the scroll panes in or around it. When cc is
     * the form, the filler height is recomputed from xh. Marking ps makes eval2 write
     * pWidth/pHeight and writeJava emit setPreferredSize. Exceptions leave the sizes partly
     * applied.
     */
    public void setDim(Dimension d) {
        try {
            ((JComponent) cc).setPreferredSize(d);
            adjustScrollPanes(d);
            if (cc.equals(form)) {
                int w2 = d.width + 20;
                if (w2 > wid2) w2 = wid2;
                int h2 = d.height + 20;
                if (h2 > xh) w2 = xh;
                Dimension dd = new Dimension(w2, h2);
                // Example: xh 900 and d.height 400 give h2 420, so the filler becomes 480 pixels
                // high; a height of 900 gives a negative value, which is floored to 0.
                int hh = xh - h2;
                if (hh < 0) hh = 0;
                pa22.setPreferredSize(new Dimension(100, hh));
            }
            ((JComponent) cc).putClientProperty("ps", "true");
            wid = d.width;
            hei = d.height;
            validate();
            blue();
        } catch (Exception e) {
        }
    }

    /**
     * Sets d as the maximum size of cc. When the current preferred size (if ps is set) or the
     * actual size exceeds d, it is clamped per dimension. Example: preferred 600x300 with maximum
     * 500x400 becomes 500x300. The ps2 mark makes eval2 write mWidth/mHeight.
     */
    public void setMax(Dimension d) {
        try {
            ((JComponent) cc).setMaximumSize(d);
            int w = -1;
            int h = -1;
            if (((JComponent) cc).getClientProperty("ps") != null) {
                Dimension dd = ((JComponent) cc).getPreferredSize();
                w = dd.width;
                h = dd.height;
            } else {
                w = cc.getWidth();
                h = cc.getHeight();
            }

            if (w > d.width || h > d.height) {
                if (d.width < w) w = d.width;
                if (d.height < h) h = d.height;
                Dimension dd = new Dimension(w, h);
                wid = w;
                hei = h;
                ((JComponent) cc).setPreferredSize(dd);
                if (cc.equals(form)) {
                    int w2 = dd.width + 20;
                    if (w2 > wid2) w2 = wid2;
                    int h2 = dd.height + 20;
                    if (h2 > xh) w2 = xh;
                    Dimension dd2 = new Dimension(w2, h2);
                    int hh = xh - h2;
                    if (hh < 0) hh = 0;
                    pa22.setPreferredSize(new Dimension(100, hh));
                }
                ((JComponent) cc).putClientProperty("ps", "true");
            }
            ((JComponent) cc).putClientProperty("ps2", "true");

            widm = d.width;
            heim = d.height;
            // Validating from cc out to the designer lets the new size reach the layout before
            // blue repaints the outline.
            cc.validate();
            form.validate();
            form2.validate();
            validate();
            form.repaint();
            blue();
        } catch (Exception e) {
        }
    }




  /**
   * Builds the menu bar, the class-name field, the form inside its scroll pane and the button
   * panel. gg supplies colours, fonts and file services; m is the mode. Every button and menu item
   * uses this object as listener and its label as action command, so actionPerformed dispatches on
   * the label text.
   */
  public GDContentPanel(GDHolder gg,int m) { 
    this.gd=gg;
    mode=m;
    // The timers are only created here; actionPerformed starts timer after every event.
    timer=new Timer(800,this);
    timer2=new Timer(600,this);
    ins= new Insets(0,0,0,0);

    setBorder(new EmptyBorder(bSize,bSize,bSize,bSize));
    setBackground(gd.light);
    setLayout(new BorderLayout());
    
    JMenu menu1=new KMenu("File");
    menu1.setBackground(gd.light);
    // menu 1
    
    JMenuItem item2=new KMenuItem("New");
    item2.addActionListener(this);
    menu1.add(item2);
    menu1.addSeparator();

    JMenuItem item3=new KMenuItem("Open");
    item3.addActionListener(this);
    menu1.add(item3);
    menu1.addSeparator();

    saveitem=new KMenuItem("Save");
    saveitem.addActionListener(this);
    // Save items start disabled; any editing command, New or a successful open enables them.
    saveitem.setEnabled(false);
    menu1.add(saveitem);

    saveitem2=new KMenuItem("Save As ...");
    saveitem2.addActionListener(this);
    saveitem2.setEnabled(false);
    menu1.add(saveitem2);

    JMenuBar mb=new JMenuBar();
    mb.setBackground(gd.light);
    mb.add(menu1);
    // guide
    JMenu menu100=new KMenu("Guide");
    menu100.setBackground(gd.light);
    JMenuItem item200=new KMenuItem("Guide to GUI Designer");
    item200.addActionListener(this);
    menu100.add(item200);
    mb.add(menu100);

    JMenu menu103=new KMenu("About");
    menu103.setBackground(gd.light);
    JMenuItem item203=new KMenuItem("About GUI Designer");
    item203.addActionListener(this);
    menu103.add(item203);
    // About and Quit are only added outside mode 1.
    if(mode!=1)
    mb.add(menu103);
    // quit
    JMenu menu101=new KMenu("Quit");
    menu101.setBackground(gd.light);
    JMenuItem item201=new KMenuItem("Quit");
    item201.addActionListener(this);
    menu101.add(item201);
    
    if(mode!=1)
      mb.add(menu101);

      KPanel mbp=new KPanel();
      mbp.setBackground(gd.light);
      mbp.setLayout(new BorderLayout());
    mbp.add("West",mb);
    JLabel lab2=new JLabel("Class : ");
    lab2.setForeground(purple);
    lab2.setFont(gd.f13);
    // Read-only field showing the class name; setupFD and doSave treat a name containing "unnamed"
    // as not yet chosen.
    lab=new JTextField(15);
    lab.setFont(gd.f13);
    lab.setEditable(false);
    lab.setText("<unnamed>");
    lab.setForeground(Color.black);
    lab.setBackground(Color.white);
    KPanel labp=new KPanel();
    labp.add(lab2);
    labp.add(lab);
    labp.add(new JLabel("  "));
    mbp.add("East",labp);
    add("North",mbp);

    //FORM   
    form=new KPan();
    // Five-pixel margin that panelBorders and resetSizes also restore on the form.
    form.setBorder(new EmptyBorder(5,5,5,5));
    form.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));

    // The form starts as both the current container and the selection, with center recorded in the
    // align property that doLeft, writeLayout and setupNew read.
    cc=form;
    ((JComponent)cc).putClientProperty("align","center");
    com=form;
    // event handler 
    ma=new MA();
    // Only the form gets the handler here; setupNew attaches it to each added component.
    form.addMouseListener(ma);
    
    // control panel
    cont=new KPanel();
    cont.setBackground(gd.light);
    cont.setLayout(new BoxLayout(cont,BoxLayout.Y_AXIS));
    
    form2=new JScrollPane(form);
    JPanel form2p=new KPanel();
    form2p.setBackground(gd.light);
    form2p.setLayout(new BorderLayout());
      JPanel pa11=new KPanel(); 
      pa11.setBackground(gd.light);
    pa22=new KPanel();
    pa22.setBackground(gd.light);
    form2p.add("East",pa11);
    form2p.add("South",pa22);
    
    
    // Controls on the left, the scrolling form on the right, with the divider 280 pixels in.
    JSplitPane mapa=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT); 
    mapa.add(cont);
    mapa.add(form2);
    mapa.setDividerLocation(280);
    add("Center",mapa);	   
    
    	
	// Example: on a 1920-pixel-wide screen, wid2 is 1595 and xh is at least 1595.
	Dimension screenDim=Toolkit.getDefaultToolkit().getScreenSize();
	wid2=screenDim.width-325;
	xh=cont.getPreferredSize().height;
	if(xh<wid2)
	  xh=wid2;
	form2.setMaximumSize(new Dimension(wid2,xh));
	
	
	
  // BUTTON PANEL   
    JPanel g=new KPanel();
    // Null layout: every control below is placed by setLocation and setSize.
    g.setLayout(null);
    g.setBackground(gd.light);

  // ADD COMPONENT BUTTONS

      int x=88,y=22,z=3,xxx;
      
      
      
      // Grid of 88 by 22 pixel cells offset by 5, with z=3 trimmed from each button so they are
      // 85x19 with gaps; column 2 starts at x 181 and row 3 at y 71.
      JButton ab=new JButton("JPanel");
      ab.setForeground(purple);
      ab.setMargin(new Insets(0,0,0,0));
      ab.setSize(x-z,y-z);
      ab.setLocation(0*x+5,0*y+5);
      ab.addActionListener(this);
      ab.setAlignmentX((float)0.5); 
      g.add(ab);
      
      JButton ab1=new JButton("JTabbedPane");
      ab1.setForeground(purple);
      ab1.setMargin(new Insets(0,0,0,0));
      ab1.setSize(x-z,y-z);
      ab1.setLocation(1*x+5,0*y+5);
      ab1.addActionListener(this);
      ab1.setAlignmentX((float)0.5); 
      g.add(ab1);

      JButton ab1a=new JButton("JScrollPane");
      ab1a.setForeground(purple);
      ab1a.setMargin(new Insets(0,0,0,0));
      ab1a.setSize(x-z,y-z);
      ab1a.setLocation(2*x+5,1*y+5);
      ab1a.addActionListener(this);
      ab1a.setAlignmentX((float)0.5); 
      g.add(ab1a);

      JButton ab2=new JButton("JSplitPane X");
      ab2.setForeground(purple);
      ab2.setMargin(new Insets(0,0,0,0));
      ab2.setSize(x-z,y-z);
      ab2.setLocation(0*x+5,1*y+5);
      ab2.addActionListener(this);
      ab2.setAlignmentX((float)0.5); 
      g.add(ab2);
      
      JButton ab3=new JButton("JSplitPane Y");
      ab3.setForeground(purple);
      ab3.setMargin(new Insets(0,0,0,0));
      ab3.setSize(x-z,y-z);
      ab3.setLocation(1*x+5,1*y+5);
      ab3.addActionListener(this);
      ab3.setAlignmentX((float)0.5); 
      g.add(ab3);
      
      
      // Stays disabled until updateButs finds an enclosing tabbed pane for the selection.
      ab4=new JButton("Add Tab");
      ab4.setForeground(purple);
      ab4.setMargin(new Insets(0,0,0,0));
      ab4.setSize(x-z,y-z);
      ab4.setLocation(2*x+5,0*y+5);
      ab4.addActionListener(this);
      ab4.setAlignmentX((float)0.5);
      g.add(ab4);     
      ab4.setEnabled(false);
      


      
      JButton ab3f=new JButton("JButton");
      ab3f.setMargin(new Insets(0,0,0,0));
      ab3f.setSize(x-z,y-z);
      ab3f.setLocation(0*x+5,2*y+5);
      ab3f.addActionListener(this);
      ab3f.setAlignmentX((float)0.5); 
      g.add(ab3f);

      JButton ab4g=new JButton("JRadioButton");
      ab4g.setMargin(new Insets(0,0,0,0));
      ab4g.setSize(x-z,y-z);
      ab4g.setLocation(1*x+5,2*y+5);
      ab4g.addActionListener(this);
      ab4g.setAlignmentX((float)0.5); 
      g.add(ab4g);

      JButton ab4h=new JButton("JCheckBox");
      ab4h.setMargin(new Insets(0,0,0,0));
      ab4h.setSize(x-z,y-z);
      ab4h.setLocation(2*x+5,2*y+5);
      ab4h.addActionListener(this);
      ab4h.setAlignmentX((float)0.5); 
      g.add(ab4h);
      

      JButton ab3i=new JButton("JTextField");
      ab3i.setMargin(new Insets(0,0,0,0));
      ab3i.setSize(x-z,y-z);
      ab3i.setLocation(0*x+5,3*y+5);
      ab3i.addActionListener(this); 
      ab3i.setAlignmentX((float)0.5); 
      g.add(ab3i);

      JButton ab4j=new JButton("JTextArea");
      ab4j.setMargin(new Insets(0,0,0,0));
      ab4j.setSize(x-z,y-z);
      ab4j.setLocation(1*x+5,3*y+5);
      ab4j.addActionListener(this);
      ab4j.setAlignmentX((float)0.5); 
      g.add(ab4j);
            
      JButton ab4k=new JButton("JTextPane");
      ab4k.setMargin(new Insets(0, 0, 0, 0));
      ab4k.setSize(x - z, y - z);
      ab4k.setLocation(2 * x + 5, 3 * y + 5);
      ab4k.addActionListener(this);
      ab4k.setAlignmentX((float)0.5); 
      g.add(ab4k);

 
      JButton ab3i2=new JButton("JTree");
      ab3i2.setMargin(new Insets(0,0,0,0));
      ab3i2.setSize(x-z,y-z);
      ab3i2.setLocation(0*x+5,4*y+5);
      ab3i2.addActionListener(this);
      ab3i2.setAlignmentX((float)0.5); 
      g.add(ab3i2);

      JButton ab4j2=new JButton("JTable");
      ab4j2.setMargin(new Insets(0,0,0,0));
      ab4j2.setSize(x-z,y-z);
      ab4j2.setLocation(1*x+5,4*y+5);
      ab4j2.addActionListener(this);
      ab4j2.setAlignmentX((float)0.5); 
      g.add(ab4j2);
      
      JButton ab4j3=new JButton("JList");
      ab4j3.setMargin(new Insets(0,0,0,0));
      ab4j3.setSize(x-z,y-z);
      ab4j3.setLocation(2*x+5,4*y+5);
      ab4j3.addActionListener(this);
      ab4j3.setAlignmentX((float)0.5); 
      g.add(ab4j3);

      
      JButton az1=new JButton("JLabel");
      az1.setMargin(new Insets(0,0,0,0));
      az1.setSize(x-z,y-z);
      az1.setLocation(0*x+5,5*y+5);
      az1.addActionListener(this);
      az1.setAlignmentX((float)0.5); 
      g.add(az1);

      JButton az2=new JButton("JSlider");
      az2.setMargin(new Insets(0,0,0,0));
      az2.setSize(x-z,y-z);
      az2.setLocation(1*x+5,5*y+5);
      az2.addActionListener(this);
      az2.setAlignmentX((float)0.5); 
      g.add(az2);

      JButton az3=new JButton("JProgressBar");
      az3.setMargin(new Insets(0,0,0,0));
      az3.setSize(x-z,y-z);
      az3.setLocation(2*x+5,5*y+5);
      az3.addActionListener(this);
      az3.setAlignmentX((float)0.5); 
      g.add(az3);
     
      JButton bz1=new JButton("JPasswordField");
      bz1.setMargin(new Insets(0,0,0,0));
      bz1.setSize(x-z,y-z);
      bz1.setLocation(0*x+5,6*y+5);
      bz1.addActionListener(this);
      bz1.setAlignmentX((float)0.5); 
      g.add(bz1);

      JButton bz2=new JButton("ImageIcon");
      bz2.setMargin(new Insets(0,0,0,0));
      bz2.setSize(x-z,y-z);
      bz2.setLocation(1*x+5,6*y+5);
      bz2.addActionListener(this);
      bz2.setAlignmentX((float)0.5); 
      g.add(bz2);

      JButton bz3=new JButton("JComboBox");
      bz3.setMargin(new Insets(0,0,0,0));
      bz3.setSize(x-z,y-z);
      bz3.setLocation(2*x+5,6*y+5);
      bz3.addActionListener(this);
      bz3.setAlignmentX((float)0.5); 
      g.add(bz3);


     // Extra vertical offset, starting two rows (44 pixels) down and growing by 28 under each
     // section heading. Example: the insert-position row sits at 110+5+44+5 = 164.
     xxx=2*y;
   
     JScrollPane spane1b2=new JScrollPane(g);
     cont.add(spane1b2);
 
     ab6=new JRadioButton("At End");
     ab6.setOpaque(false); 
     ab6.addActionListener(this); 
     ab6.setAlignmentX((float)0.5);
     ab6.setSize(x-z,y-z);
     ab6.setLocation(0*x+5,5*y+5+xxx+5);
     g.add(ab6);
     
     ab6b=new JRadioButton("Before");
     ab6b.setOpaque(false); 
     ab6b.addActionListener(this); 
     ab6b.setAlignmentX((float)0.5);
     ab6b.setSize(x-z,y-z);
     ab6b.setLocation(1*x+5,5*y+5+xxx+5);
     g.add(ab6b);
            
     ab6c=new JRadioButton("After");
     ab6c.setOpaque(false); 
     ab6c.addActionListener(this); 
     ab6c.setAlignmentX((float)0.5);
     ab6c.setSize(x-z,y-z);
     ab6c.setLocation(2*x+5,5*y+5+xxx+5);
     g.add(ab6c);
     
     
     JLabel jl1=new JLabel("*** Layout ***");
     jl1.setSize(3*(x-z),y-z);
     jl1.setLocation(5+(0*x),15+6*y+xxx);
     jl1.setFont(new Font("Verdana",Font.PLAIN,14));
     g.add(jl1);

           
     xxx+=28;
 
    ab5=new JRadioButton("Left");
    ab5.setOpaque(false); 
    ab5.addActionListener(this); 
    ab5.setAlignmentX((float)0.5);
    ab5.setSize(x-z,y-z);
    ab5.setLocation(0*x+5,15+6*y+xxx);
    g.add(ab5);
    
    ab5b=new JRadioButton("Center");
    ab5b.setOpaque(false); 
    ab5b.addActionListener(this); 
    ab5b.setAlignmentX((float)0.5);
    ab5b.setSize(x-z,y-z);
    ab5b.setLocation(1*x+5,15+6*y+xxx);
    g.add(ab5b);
            
    ab5c=new JRadioButton("Right");
    ab5c.setOpaque(false); 
    ab5c.addActionListener(this); 
    ab5c.setAlignmentX((float)0.5);
    ab5c.setSize(x-z,y-z);
    ab5c.setLocation(2*x+5,15+6*y+xxx);
    g.add(ab5c);
      
// FLOW     
    rb5c=new JRadioButton("Horizontal");
     rb5c.setOpaque(false); 
    rb5c.setMargin(new Insets(0,0,0,0));
    rb5c.addActionListener(this); 
    rb5c.setAlignmentX((float)0.5);
    rb5c.setSize(x-z,y-z);
    rb5c.setLocation(0*x+5,20+7*y+xxx);
    g.add(rb5c);
//VERTICAL
    rb5b=new JRadioButton("Vertical");
    rb5b.setOpaque(false); 
    rb5b.setMargin(new Insets(0,0,0,0));
    rb5b.addActionListener(this); 
    rb5b.setAlignmentX((float)0.5);
    rb5b.setSize(x-z,y-z);
    rb5b.setLocation(1*x+5,20+7*y+xxx);
    g.add(rb5b);
// GRID    
    rb5a=new JRadioButton("Grid");
    rb5a.setOpaque(false); 
    rb5a.addActionListener(this); 
    rb5a.setAlignmentX((float)0.5);
    rb5a.setSize(x-z,y-z);
    rb5a.setLocation(2*x+5,20+7*y+xxx);
    g.add(rb5a);
          
    // Three button groups keep one choice each for alignment, insert position and layout.
    ButtonGroup bg=new ButtonGroup();
    bg.add(ab5);
    bg.add(ab5b);
    bg.add(ab5c);
    
    ButtonGroup bg3=new ButtonGroup();
    bg3.add(ab6);
    bg3.add(ab6b);
    bg3.add(ab6c);

    // At End matches the initial ip of 0.
    ab6.setSelected(true);
      
    JButton re2=new JButton("Delete");
    re2.setMargin(new Insets(0,0,0,0));
    re2.addActionListener(this);
    re2.setAlignmentX((float)0.5);
    re2.setSize(x-z,y-z);
    re2.setLocation(0*x+5,25+8*y+xxx);
    
    g.add(re2);
    
    JButton re=new JButton("Cut");
    re.setToolTipText("<html>The mouse can also be used to move a component.<br>A right button click will cut a component<br>and the next mouse click will paste it.");
    re.setMargin(new Insets(0,0,0,0));
    re.addActionListener(this);
    re.setAlignmentX((float)0.5);
    re.setSize(x-z,y-z);
    re.setLocation(1*x+5,25+8*y+xxx);
    
    g.add(re);
      
    pa=new JButton("Paste");
    pa.setMargin(new Insets(0,0,0,0));
    pa.addActionListener(this);
    pa.setAlignmentX((float)0.5);
    pa.setSize(x-z,y-z);
    pa.setLocation(2*x+5,25+8*y+xxx);
    // Paste stays disabled until a cut fills clip.
    pa.setEnabled(false);
    
    g.add(pa);
    
     JLabel jl2=new JLabel("*** Properties ***");
     jl2.setSize(3*(x-z),y-z);
     jl2.setLocation(5+(0*x),30+9*y+xxx);
     jl2.setFont(new Font("Verdana",Font.PLAIN,14));
     
     g.add(jl2);
     
    xxx+=28;
          
    // FLOW     
    ButtonGroup bg2=new ButtonGroup();
    bg2.add(rb5a);
    bg2.add(rb5b);
    bg2.add(rb5c);
    rb5c.setSelected(true);
            
    JButton a1=new JButton("Black");
    a1.setForeground(Color.black);
    a1.setMargin(new Insets(0,0,0,0));
    a1.addActionListener(this);
    a1.setAlignmentX((float)0.5);
    a1.setSize(x-z,y-z);
    a1.setLocation(0*x+5,30+9*y+xxx);
    g.add(a1);
          
    JButton a2=new JButton("Blue");
    a2.setForeground(Color.blue.darker());
    a2.setMargin(new Insets(0,0,0,0));
    a2.addActionListener(this);
    a2.setAlignmentX((float)0.5);
    a2.setSize(x-z,y-z);
    a2.setLocation(1*x+5,30+9*y+xxx);
    g.add(a2);
    
    JButton a3=new JButton("Color");   
    a3.setForeground(Color.red.darker());
    a3.addActionListener(this);
    a3.setAlignmentX((float)0.5);
    a3.setSize(x-z,y-z);
    a3.setLocation(2*x+5,30+9*y+xxx);
    g.add(a3);
    
    	  
    		  
    JLabel lab1=new JLabel("Size (1:50)");
    lab1.setForeground(Color.black);
    lab1.setSize(x-z,y-1);
    lab1.setLocation(5+(0*x),35+10*y+xxx);
    g.add(lab1);	    		   		   
          
    tf4=new JTextField(12);
    tf4.setForeground(Color.blue.darker());
    tf4.setFont(new Font("Dialog",Font.BOLD,13));
    tf4.setSize(x-z,y-1);
    tf4.setLocation(5+(1*x),35+10*y+xxx);
    tf4.setText("10");
    g.add(tf4);
    // Enter in this field sends _SetSize, which actionPerformed turns into b1.doClick, so typing
    // and clicking both end in the SetSize branch.
    tf4.setActionCommand("_SetSize");
    tf4.addActionListener(this); 
         
    b1=new JButton("Set");
    b1.setActionCommand("SetSize");
    b1.addActionListener(this);
    b1.setSize(x-z,y-1);
    b1.setLocation(5+(2*x),35+10*y+xxx);
    g.add(b1);
       
    lab1=new JLabel("Text");
    lab1.setForeground(Color.black);
    lab1.setSize(x-z,y-1);
    lab1.setLocation(5+(0*x),40+11*y+xxx);
    g.add(lab1);		   		   
          
    tf=new JTextField(12);
	    tf.setForeground(Color.blue.darker());
	    tf.setFont(new Font("Dialog",Font.BOLD,13));
    tf.setSize(x-z,y-1);
    tf.setLocation(5+(1*x),40+11*y+xxx);
    g.add(tf);
    tf.setActionCommand("_Set");
    tf.addActionListener(this); 
         
    // No action command is set, so this button sends its label "Set", the command of the caption
    // branch.
    b1a=new JButton("Set");
    b1a.addActionListener(this);
    b1a.setSize(x-z,y-1);
    b1a.setLocation(5+(2*x),40+11*y+xxx);
    g.add(b1a);
            		   		    	   		    
    lab1=new JLabel("Margin (0:3)");
    lab1.setForeground(Color.black);
    lab1.setSize(x-z,y-1);
    lab1.setLocation(5+(0*x),45+12*y+xxx);
      
    tf2=new JTextField(12);
    tf2.setText("2");
    tf2.setForeground(Color.blue.darker());
    tf2.setFont(new Font("Dialog",Font.BOLD,13));
    tf2.setSize(x-z,y-1);
    tf2.setLocation(5+(1*x),45+12*y+xxx);
    tf2.setActionCommand("_SetM");
    tf2.addActionListener(this); 
           
    b1b=new JButton("Set");
    b1b.setActionCommand("SetM");
    b1b.addActionListener(this);
    b1b.setSize(x-z,y-1);
    b1b.setLocation(5+(2*x),45+12*y+xxx);
    
    lab1=new JLabel("Identifier");
    lab1.setForeground(purple);
    lab1.setSize(x-z,y-1);
    lab1.setLocation(5+(0*x),45+12*y+xxx);
    g.add(lab1);
    
    tf3=new JTextField(12);
    tf3.setText("");
    tf3.setForeground(Color.blue.darker());
    tf3.setFont(new Font("Dialog",Font.BOLD,13));
    tf3.setSize(x-z,y-1);
    tf3.setLocation(5+(1*x),45+12*y+xxx);
    g.add(tf3);
    tf3.setActionCommand("_SetC");
    tf3.addActionListener(this); 
           
    b1c=new JButton("Set");
    b1c.setActionCommand("SetC");
    b1c.addActionListener(this);
    b1c.setSize(x-z,y-1);
    b1c.setLocation(5+(2*x),45+12*y+xxx);
    g.add(b1c);
    
    // All four Set buttons start disabled; updateButs enables each one by the type of the selected
    // component.
    b1.setEnabled(false); 
    b1a.setEnabled(false); 
    b1b.setEnabled(false); 
    b1c.setEnabled(false);

     JLabel jl3=new JLabel("*** Preferred Size ***");
     jl3.setSize(3*(x-z),y-z);
     jl3.setLocation(5+(0*x),50+13*y+xxx);
     jl3.setFont(new Font("Verdana",Font.PLAIN,14));
     g.add(jl3);
    
     
     xxx+=28;


    JButton ab4k2=new JButton("< width");
    ab4k2.setToolTipText("Shrink preferred width of current container");
    ab4k2.setMargin(new Insets(0, 0, 0, 0));
    ab4k2.setSize(x - z, y - z);
    ab4k2.setLocation(0 * x + 5, 50 + 13 * y + xxx);
    ab4k2.addActionListener(this);
    ab4k2.setAlignmentX((float)0.5); 
    g.add(ab4k2);
    
     JButton ab4k2a=new JButton("< height");
    ab4k2a.setToolTipText("Shrink preferred height of current container");
    ab4k2a.setMargin(new Insets(0, 0, 0, 0));
    ab4k2a.setSize(x - z, y - z);
    ab4k2a.setLocation(1 * x + 5, 50 + 13 * y + xxx);
    ab4k2a.addActionListener(this);
    ab4k2a.setAlignmentX((float)0.5);
     g.add(ab4k2a);
 
     
    ab4k2=new JButton("width >");
    ab4k2.setToolTipText("Expand preferred width of current container");
    ab4k2.setMargin(new Insets(0, 0, 0, 0));
    ab4k2.setSize(x - z, y - z);
    ab4k2.setLocation(0 * x + 5, 55 + 14 * y + xxx);
    ab4k2.addActionListener(this); 
    ab4k2.setAlignmentX((float)0.5); 
    g.add(ab4k2);
    
    ab4k2a=new JButton("height >");
    ab4k2a.setToolTipText("Expand preferred height of current container");
    ab4k2a.setMargin(new Insets(0, 0, 0, 0));
    ab4k2a.setSize(x - z, y - z);
    ab4k2a.setLocation(1 * x + 5, 55 + 14 * y + xxx);
    ab4k2a.addActionListener(this); 
    ab4k2a.setAlignmentX((float) 0.5); 
    g.add(ab4k2a);


    ab4k2a=new JButton("< clear >");
    ab4k2a.setToolTipText("Clear preferred size of current container");
    ab4k2a.setMargin(new Insets(0, 0, 0, 0));
    ab4k2a.setSize(x - z, y - z);
    ab4k2a.setLocation(2 * x + 5, 55 + 14 * y + xxx);
    ab4k2a.addActionListener(this); 
    ab4k2a.setAlignmentX((float)0.5); 
    g.add(ab4k2a);

    

    
    pfw=new JTextField(12);
    pfw.setText("");
    pfw.setForeground(Color.blue.darker());
     pfw.setFont(new Font("Dialog",Font.BOLD,13));
    pfw.setToolTipText("Preferred width of current container");
    pfw.setMargin(new Insets(0, 0, 0, 0));
    pfw.setSize(x - z, y - z);
    pfw.setLocation(5 + (0 * x), 60 + 15 * y + xxx);
    // Both fields and the button share the setpf command, so Enter in either field applies both
    // values.
    pfw.setActionCommand("setpf");
    pfw.addActionListener(this);
    pfw.setAlignmentX((float)0.5);
    g.add(pfw);
    
    pfh=new JTextField(12);
    pfh.setText("");
    pfh.setForeground(Color.blue.darker());
     pfh.setFont(new Font("Dialog",Font.BOLD,13));
    pfh.setToolTipText("Preferred height of current container");
    pfh.setMargin(new Insets(0, 0, 0, 0));
    pfh.setSize(x - z, y - z);
  pfh.setLocation(5 + (1 * x), 60 + 15 * y + xxx);
    pfh.setActionCommand("setpf");
    pfh.addActionListener(this);
    pfh.setAlignmentX((float)0.5);
    g.add(pfh);
    
    
    ab4k2c=new JButton("Set");
    ab4k2c.setActionCommand("setpf");
    ab4k2c.setToolTipText("Set preferred size of current container");
    ab4k2c.setMargin(new Insets(0, 0, 0, 0));
    ab4k2c.setSize(x - z, y - z);
    ab4k2c.setLocation(5 + (2 * x), 60 + 15 * y + xxx);
    ab4k2c.addActionListener(this);
    ab4k2c.setAlignmentX((float)0.5);
    g.add(ab4k2c);
   
   
    bo=new JCheckBox("Borders");
    bo.setToolTipText(" Show outline borders on panels ");
    bo.setOpaque(false); 
    bo.setMargin(new Insets(0,0,0,0));
    bo.addActionListener(this);
    bo.setAlignmentX((float)0.5);
    bo.setSize(x-z,y-z);
    bo.setLocation(5+(0*x),65+16*y+xxx);
    // Checked at start, so new panels get the red outline until the user unticks it.
    bo.setSelected(true);
    g.add(bo);

    gd.setCursor2(Cursor.DEFAULT_CURSOR);
    cont.setSize(cont.getPreferredSize());
    }
   





  /**
   * Sample tree used for new trees and loaded ones: root "JTree", Node 1 to Node 5, each with Leaf
   * 1 to Leaf 3.
   */
  public JTree createTree() {
    DefaultMutableTreeNode root=new DefaultMutableTreeNode("JTree");
    for (int i=1; i<=5; i++) {
      String n=new Integer(i).toString();
      DefaultMutableTreeNode node=new DefaultMutableTreeNode("Node "+n);
      for (int j=1; j<=3; j++) {
        n=new Integer(j).toString();
        DefaultMutableTreeNode leaf=new DefaultMutableTreeNode("Leaf "+n);
        node.add(leaf);
      }
      root.add(node);
    }
    JTree tree=new JTree(root);
    // getRowCount grows as rows expand: 6 rows at first, 9 after Node 1 opens, 21 in the end
    // (1+5+15), so every node ends expanded.
    for(int k=0;k<tree.getRowCount();k++) tree.expandRow(k);
    return tree;
  }

  /**
   * Sample 10-row, 3-column table with headers Col. 1 to Col. 3.
   */
  public JTable createTable() {
    int nc=3;
    Vector cols=new Vector();
    for (int i=1; i<=nc; i++) {
      String n=String.valueOf(i);
      cols.add("Col. "+n);
    }
    Vector data=new Vector();
    for (int j=1; j<=10; j++) {
      Vector row=new Vector();
      for (int i=0; i<nc; i++) {
        // Cell value is column*10 + row: row 5 reads 5, 15, 25.
        String n=String.valueOf(i*10+j);
        row.add(n);
      }
      data.add(row);
    }
    JTable table=new JTable(data,cols);
    table.sizeColumnsToFit(false);
    return table;
  }

  /**
   * Records right alignment (ca=2) and sets each child of cc to right alignment; children that are
   * not JComponents fail the cast and are skipped. A FlowLayout becomes a right-aligned flow with
   * 5-pixel gaps. The align property is later read by setupNew, writeLayout and the mouse handler.
   */
  public void doRight() {
    ca=2;
    Component[] comps=cc.getComponents();
    for (int i=0; i<comps.length; i++) {
      try {
        ((JComponent)comps[i]).setAlignmentX(JComponent.RIGHT_ALIGNMENT);
      }
      catch (Exception ex) {
      }
    }
    if (cc.getLayout() instanceof FlowLayout) {
      cc.setLayout(new FlowLayout(FlowLayout.RIGHT,5,5));
    }
    // A fresh vertical BoxLayout, so the box lays the children out again with their new alignment.
    if (cc.getLayout() instanceof BoxLayout) {
      cc.setLayout(new BoxLayout(cc,BoxLayout.Y_AXIS));
    }
    ((JComponent)cc).putClientProperty("align","right");
  }

  /**
   * Same steps as doRight with left alignment and code 0; FlowLayout.LEFT is 0, so writeLayout and
   * eval2 can map it back.
   */
  public void doLeft() {
    ca=0;
    Component[] comps=cc.getComponents();
    for (int i=0; i<comps.length; i++) {
      try {
        ((JComponent)comps[i]).setAlignmentX(JComponent.LEFT_ALIGNMENT);
      }
      catch (Exception ex) {
      }
    }
    if (cc.getLayout() instanceof FlowLayout) {
      cc.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
    }
    if (cc.getLayout() instanceof BoxLayout) {
      cc.setLayout(new BoxLayout(cc,BoxLayout.Y_AXIS));
    }
    ((JComponent)cc).putClientProperty("align","left");
  }

  /**
   * Same steps as doRight with center alignment and code 1, the default that the form starts with.
   */
  public void doCenter() {
    ca=1;
    Component[] comps=cc.getComponents();
    for (int i=0; i<comps.length; i++) {
      try {
        ((JComponent)comps[i]).setAlignmentX(JComponent.CENTER_ALIGNMENT);
      }
      catch (Exception ex) {
      }
    }
    if (cc.getLayout() instanceof FlowLayout) {
      cc.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
    }
    if (cc.getLayout() instanceof BoxLayout) {
      cc.setLayout(new BoxLayout(cc,BoxLayout.Y_AXIS));
    }
    ((JComponent)cc).putClientProperty("align","center");
  }

  // Appends Java source that recreates component c to op
  private void send(Component c) {
    // Branches are separate ifs by type, and each appends a constructor, settings and cp.add(id)
    // naming the parent variable in cp. Children of plain panels are written afterwards by eval.
    // Any exception ends the output for this component without a message.
    try {
      String pp="";
      // "x" is used when the component has no cn property.
      String id="x";
      JComponent jc;
      Object o=((JComponent)c).getClientProperty("cn");
      if (o!=null) id=o.toString();
      if (c instanceof JTabbedPane) {
        JTabbedPane tp=(JTabbedPane)c;
        pp=id+"=new JTabbedPane();\n";
        op=op+pp;
        pp=cp+".add("+id+");\n";
        op=op+pp;
        // The first loop writes each tab panel and its children with cp switched to the panel's
        // name and then restored. The second loop adds the tabs, so every panel is complete before
        // addTab.
        for (int j=0; j<tp.getTabCount(); j++) {
           jc=(JComponent)tp.getComponentAt(j);
           String idleft="";
           o=jc.getClientProperty("cn");
           if (o!=null) idleft=o.toString();
           String cpp=cp;
           if (jc instanceof JPanel) {
             pp=idleft+"=new JPanel();\n";
             op=op+pp;
             writeLayout(jc,idleft);
             cp=idleft;
             Component[] comps=((JPanel)jc).getComponents();
             for (int i=0; i<comps.length; i++) {
               eval(comps[i]);
             }
           }
           cp=cpp;
        }
        for (int j=0; j<tp.getTabCount(); j++) {
          jc=(JComponent)tp.getComponentAt(j);
          String idleft="";
          String txt="Tab";
          o=jc.getClientProperty("cn");
          if (o!=null) idleft=o.toString();
          txt=tp.getTitleAt(j);
          pp=id+".addTab(\""+txt+"\", "+idleft+");\n";
          op=op+pp;
        }
        // Listener hookups are written as commented lines for the user to enable.
        addListener(c,id,"addChangeListener","changeListener");
      }

      // Both sides are written first so their names exist for the JSplitPane constructor, which is
      // given continuous layout false.
      if (c instanceof JSplitPane) {
        jc=(JComponent)((JSplitPane)c).getLeftComponent();
        String idleft="";
        o=jc.getClientProperty("cn");
        if (o!=null) idleft=o.toString();
        String cpp=cp;
        if (jc instanceof JPanel) {
          pp=idleft+"=new JPanel();\n";
          op=op+pp;
          writeLayout(jc,idleft);
          cp=idleft;
          Component[] comps=((JPanel)jc).getComponents();
          for (int i=0; i<comps.length; i++) {
            eval(comps[i]);
          }
        }
        cp=cpp;
        jc=(JComponent)((JSplitPane)c).getRightComponent();
        String idright="";
        o=jc.getClientProperty("cn");
        if (o!=null) idright=o.toString();
        cpp=cp;
        if (jc instanceof JPanel) {
          pp=idright+"=new JPanel();\n";
          op=op+pp;
          writeLayout(jc,idright);
          cp=idright;
          Component[] comps=((JPanel)jc).getComponents();
          for (int i=0; i<comps.length; i++) {
            eval(comps[i]);
          }
        }
        cp=cpp;
        String xz="JSplitPane.VERTICAL_SPLIT";
        if (((JSplitPane)c).getOrientation()==JSplitPane.HORIZONTAL_SPLIT)
          xz="JSplitPane.HORIZONTAL_SPLIT";
        // Example: a horizontal pane named split3 with sides left4 and right5 gives split3=new
        // JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, left4, right5);.
        pp=id+"=new JSplitPane("+xz+", false, "+idleft+", "+idright+");\n";
        op=op+pp;
        pp=cp+".add("+id+");\n";
        op=op+pp;
      }

      // Only the panel itself is written here; eval then writes its children with cp set to this
      // panel's name.
      if (c instanceof JPanel) {
        pp=id+"=new JPanel();\n";
        op=op+pp;
        writeLayout(c,id);
        writeAlign(c,id);
        pp=cp+".add("+id+");\n";
        op=op+pp;
      }

      if (c instanceof JButton) {
        String txt=((JButton)c).getText();
        pp=id+"=new JButton(\""+txt+"\");\n";
        op=op+pp;
        writeButtonStuff(id,c);
        addListener(c,id,"addActionListener","actionListener");
      }

      if (c instanceof JRadioButton) {
        String txt=((JRadioButton)c).getText();
        pp=id+"=new JRadioButton(\""+txt+"\");\n";
        op=op+pp;
        writeButtonStuff(id,c);
        if (((JRadioButton)c).isSelected()) {
          pp=id+".setSelected(true);\n";
          op=op+pp;
        }
        addListener(c,id,"addActionListener","actionListener");
      }

      if (c instanceof JCheckBox) {
        String txt=((JCheckBox)c).getText();
        pp=id+"=new JCheckBox(\""+txt+"\");\n";
        op=op+pp;
        writeButtonStuff(id,c);
        if (((JCheckBox)c).isSelected()) {
          pp=id+".setSelected(true);\n";
          op=op+pp;
        }
        addListener(c,id,"addActionListener","actionListener");
      }

      if (c instanceof JLabel) {
        String txt=((JLabel)c).getText();
        // For icon labels the text is the ImageIcon description, which ImageIcon(String) sets to
        // the file name; % is turned back into / because eval2 stores slashes as %.
        if (((JLabel)c).getIcon()!=null)
          txt=((ImageIcon)((JLabel)c).getIcon()).
                          getDescription().replace('%','/');
        if (txt.trim().endsWith(".gif") || txt.trim().endsWith(".jpg")) {
          pp=id+"=new JLabel(new ImageIcon(\""+txt+"\"));\n";
          op=op+pp;
          writeAlign(c,id);
          writeBorder(c,id);
          pp=cp+".add("+id+");\n";
          op=op+pp;
        }
        else {

          // Placeholder labels are not part of the design and are left out.
          if (!txt.equals("<Empty>")) {
            pp=id+"=new JLabel(\""+txt+"\");\n";
            op=op+pp;
            writeColor(c,id);
            writeAlign(c,id);
            pp=cp+".add("+id+");\n";
            op=op+pp;
          }

        }
      }

      // JPasswordField extends JTextField, so it is excluded here and handled only by its own
      // branch.
      if (c instanceof JTextField && !(c instanceof JPasswordField)) {
        ((JTextField)c).getText();
        int j=((JTextField)c).getColumns();
        String t=new Integer(j).toString();
        pp=id+"=new JTextField("+t+");\n";
        op=op+pp;
        writeColor(c,id);
        writeAlign(c,id);
        pp=cp+".add("+id+");\n";
        op=op+pp;
        addListener(c,id,"addActionListener","actionListener");
      }

      if (c instanceof JPasswordField) {
        ((JPasswordField)c).getText();
        int j=((JPasswordField)c).getColumns();
        String t=new Integer(j).toString();
        pp=id+"=new JPasswordField("+t+");\n";
        op=op+pp;
        writeColor(c,id);
        writeAlign(c,id);
        pp=cp+".add("+id+");\n";
        op=op+pp;
        addListener(c,id,"addActionListener","actionListener");
      }

      // The current pixel width is carried into the generated code: a slider 200 pixels wide gives
      // setSize(new Dimension(200,22)).
      if (c instanceof JSlider) {
        int j=(int)((JSlider)c).getSize().getWidth();
        pp=id+"=new JSlider(0,100);\n";
        op=op+pp;
        String ws=new Integer(j).toString();
        pp=id+".setSize(new Dimension("+ws+",22));\n";
        op=op+pp;
        pp=id+".setPaintTicks(true);\n";
        op=op+pp;
        pp=id+".setPaintLabels(true);\n";
        op=op+pp;
        pp=id+".setMajorTickSpacing(10);\n";
        op=op+pp;
        pp="// "+id+".addChangeListener(changeListener);\n";
        op=op+pp;
        writeColor(c,id);
        writeAlign(c,id);
        pp=cp+".add("+id+");\n";
        op=op+pp;
      }

      if (c instanceof JProgressBar) {
        int j=(int)((JProgressBar)c).getSize().getWidth();
        pp=id+"=new JProgressBar(0,100);\n";
        op=op+pp;
        String ws=new Integer(j).toString();
        pp=id+".setSize(new Dimension("+ws+",22));\n";
        op=op+pp;
        pp=id+".setValue(50);\n";
        op=op+pp;
        writeColor(c,id);
        writeAlign(c,id);
        pp=cp+".add("+id+");\n";
        op=op+pp;
      }

      if (c instanceof JComboBox) {
        pp=id+"=new JComboBox();\n";
        op=op+pp;
        pp=id+".setMaximumRowCount(10);\n";
        op=op+pp;
        pp="// "+id+".setEditable(true);\n";
        op=op+pp;
        writeColor(c,id);
        writeAlign(c,id);
        pp=cp+".add("+id+");\n";
        op=op+pp;
        addListener(c,id,"addActionListener","actionListener");
      }

      // id2 names the scroll pane and id is switched to the view's name. A JPanel view is added by
      // the scroll pane's own name; other views get a fresh local sp<n> from ccount and are added
      // at Center, matching the BorderLayout wrapper panels that addList and its siblings build.
      if (c instanceof JScrollPane) {
        JScrollPane sp=(JScrollPane)c;
        Object o2;
        Object name=sp.getClientProperty("cn");
        String id2="x";
        if (name!=null) id2=name.toString();
        Object view=sp.getViewport().getView();
        jc=(JComponent)view;
        o2=jc.getClientProperty("cn");
        if (o2!=null) id=o2.toString();
        if (view instanceof JPanel) {
          pp=id+"=new JPanel();\n";
          op=op+pp;
          writeLayout((JPanel)view,id);
          pp=id2+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=cp+".add("+id2+");\n";
          op=op+pp;
        }

        else if (view instanceof JList) {
          // Example: the second list in one output declares Vector v2 filled with "  Item 1" to "
          // Item 10".
          vco++;
          String vcos=new Integer(vco).toString();
          pp="Vector v"+vcos+"=new Vector();\n";
          op=op+pp;
          pp="for (int i=1; i<=10; i++) {\n";
          op=op+pp;
          pp="v"+vcos+".addElement(\"  Item \"+(new Integer(i)).toString());\n";
          op=op+pp;
          pp="}\n";
          op=op+pp;
          pp=id+"=new JList(v"+vcos+");\n";
          op=op+pp;
          // ccount is shared with getId, so the scroll-pane number continues the identifier
          // sequence.
          ccount++; String yy=new Integer(ccount).toString();
          pp="JScrollPane sp"+yy+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=cp+".add(\"Center\",sp"+yy+");\n";
          op=op+pp;
          addListener(c,id,"addListSelectionListener","listSelectionListener");
        }

        else if (view instanceof JTable) {
          pp=id+"=new JTable();\n";
          op=op+pp;
          pp="{\nVector data=new Vector();\n";
          op=op+pp;
          pp="Vector row1=new Vector();\n";
          op=op+pp;
          pp="row1.addElement(\"123\");\n";
          op=op+pp;
          pp="row1.addElement(\"456\");\n";
          op=op+pp;
          pp="row1.addElement(\"789\");\n";
          op=op+pp;
          pp="data.add(row1);\n";
          op=op+pp;
          pp="Vector row2=new Vector();\n";
          op=op+pp;
          pp="row2.addElement(\"abc\");\n";
          op=op+pp;
          pp="row2.addElement(\"def\");\n";
          op=op+pp;
          pp="row2.addElement(\"ghi\");\n";
          op=op+pp;
          pp="data.add(row2);\n";
          op=op+pp;
          pp="Vector cols=new Vector();\n";
          op=op+pp;
          pp="cols.addElement(\"One\");\n";
          op=op+pp;
          pp="cols.addElement(\"Two\");\n";
          op=op+pp;
          pp="cols.addElement(\"Three\");\n";
          op=op+pp;
          pp="TableModel tableModel=new DefaultTableModel(data, cols);\n";
          op=op+pp;
          pp=id+".setModel(tableModel);\n}\n";
          op=op+pp;
          ccount++; String yy=new Integer(ccount).toString();
          pp="JScrollPane sp"+yy+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=id+".setPreferredScrollableViewportSize("+id+".getPreferredSize());";
          op=op+pp;
          pp=cp+".add(\"Center\",sp"+yy+");\n";
          op=op+pp;
          addListener(c,id,"getSelectionModel().addListSelectionListener",
                      "listSelectionListener");
        }

        else if (view instanceof JTree) {
          pp=id+"=new JTree();\n";
          op=op+pp;
          pp="{\nDefaultMutableTreeNode root=new DefaultMutableTreeNode(\"JTree\");\n";
          op=op+pp;
          pp="DefaultMutableTreeNode node=new DefaultMutableTreeNode(\"node\");\n";
          op=op+pp;
          pp="root.add(node);\n";
          op=op+pp;
          pp="DefaultMutableTreeNode leaf=new DefaultMutableTreeNode(\"leaf\");\n";
          op=op+pp;
          pp="node.add(leaf);\n";
          op=op+pp;
          pp="TreeModel treeModel=new DefaultTreeModel(root);\n";
          op=op+pp;
          pp=id+".setModel(treeModel);\n}\n";
          op=op+pp;
          ccount++; String yy=new Integer(ccount).toString();
          pp="JScrollPane sp"+yy+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=cp+".add(\"Center\",sp"+yy+");\n";
          op=op+pp;
          addListener(c,id,"addTreeSelectionListener","treeSelectionListener");
        }

        else if (view instanceof JTextPane) {
          pp=id+"=new JTextPane();\n";
          op=op+pp;
          pp="// "+id+".setContentType(\"text/html\");  // for HTML\n";
          op=op+pp;
          ccount++; String yy=new Integer(ccount).toString();
          pp="JScrollPane sp"+yy+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=cp+".add(\"Center\",sp"+yy+");\n";
          op=op+pp;
        }

        else if (view instanceof JTextArea) {
          pp=id+"=new JTextArea(10,20);\n";
          op=op+pp;
          pp=id+".setLineWrap(true);\n";
          op=op+pp;
          pp=id+".setWrapStyleWord(true);\n";
          op=op+pp;
          ccount++; String yy=new Integer(ccount).toString();
          pp="JScrollPane sp"+yy+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=cp+".add(\"Center\",sp"+yy+");\n";
          op=op+pp;
        }

        else {
          // Any other view is taken as a panel and written with its layout but no children.
          pp=id+"=new JPanel();\n";
          op=op+pp;
          writeLayout((JPanel)view,id);
          ccount++; String yy=new Integer(ccount).toString();
          pp="JScrollPane sp"+yy+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=cp+".add(sp"+yy+");\n";
          op=op+pp;
        }

      }

    }
    catch (Exception ex) {
    }
  }

  /**
   * Formats a colour as decimal "r,g,b"; Color(155,0,155) gives "155,0,155". openPanel2 splits the
   * same text on commas.
   */
  private String colToString(Color col) {
    String s="";
    int i=col.getRed();
    String r=new Integer(i).toString();
    i=col.getGreen();
    String g=new Integer(i).toString();
    i=col.getBlue();
    String b=new Integer(i).toString();
    s=s+r+","+g+","+b;
    return s;
  }

  private void writeColor(Component c,String id) {
    String s=id+".setForeground(new Color(";
    Color col=c.getForeground();
    String s2=colToString(col);
    String pp=s+s2+"));\n";
    op=op+pp;
  }

  /**
   * Writes alignmentX as a float literal: 0.5 gives setAlignmentX(0.5f).
   */
  private void writeAlign(Component c,String id) {
    float f = c.getAlignmentX();
    String x=new Float(f).toString();
    String s=id+".setAlignmentX("+x+"f);\n";
    op=op+s;
  }

  /**
   * The margin is derived from the button's top inset minus 3, floored at 0, with the sides seven
   * times as wide. Example: top inset 5 gives Insets(2, 14, 2, 14), the same shape SetM applies.
   */
  private void writeMargin(Component c,String id) {
    Insets ins=((AbstractButton)c).getInsets();
    int i=ins.top-3;
    if (i<0) i=0;
    int j=7*i;
    String x=new Integer(i).toString();
    String y=new Integer(j).toString();
    String s=id+".setMargin(new Insets("+x+", "+y+", "+x+", "+y+"));\n";
    op=op+s;
  }

  /**
   * Same derivation as writeMargin, written as an EmptyBorder for image labels.
   */
  private void writeBorder(Component c,String id) {
    Insets ins=((JComponent)c).getInsets();
    int i=ins.top-3;
    if (i<0) i=0;
    int j=7*i;
    String x=new Integer(i).toString();
    String y=new Integer(j).toString();
    String s=id+".setBorder(new EmptyBorder("+x+", "+y+", "+x+", "+y+"));\n";
    op=op+s;
  }

  /**
   * Writes a commented hookup such as "// button3.addActionListener(actionListener);".
   */
  private void addListener(Component c,String id,String a,
                          String b) {
    String s="// "+id+"."+a+"("+b+");\n";
    op=op+s;
  }

  /**
   * Shared tail for buttons, radio buttons and check boxes: colour, margin, alignment, then the
   * add to cp.
   */
  private void writeButtonStuff(String id,Component c) {
    writeColor(c,id);
    writeMargin(c,id);
    writeAlign(c,id);
    String pp=cp+".add("+id+");\n";
    op=op+pp;
  }






  /**
   * Maps the panel's layout to a constructor. BoxLayout is always written as vertical and
   * GridLayout always with two columns. Other layouts become a FlowLayout whose constant comes
   * from the align property, upper-cased.
   */
  private void writeLayout(Component c, String id)
  { try
    { String align="CENTER";
      Object o = ((JComponent)c).getClientProperty("align");
      // Example: align "right" produces FlowLayout.RIGHT; a panel with no property gets CENTER.
      if(o!=null) align = o.toString().toUpperCase();
      LayoutManager m = ((JPanel)c).getLayout();
      String pp="";
      if(m instanceof BorderLayout) { pp=id+".setLayout(new BorderLayout());\n"; op+=pp; }
      else if(m instanceof BoxLayout) { pp=id+".setLayout(new BoxLayout("+id+", BoxLayout.Y_AXIS));\n"; op+=pp; }
      else if(m instanceof GridLayout) { pp=id+".setLayout(new GridLayout(0,2));\n"; op+=pp; }
      else { pp = id+".setLayout(new FlowLayout(FlowLayout."+align+",5,5));\n"; op+=pp; }
    } catch(Exception e) { System.out.println("ex44 "+e); }
  }

 /**
  * Writes an empty block comment, the package line when pack is set, and wildcard imports covering
  * the types that send emits, such as Vector, DefaultTableModel and DefaultMutableTreeNode.
  */
 private void sendImports()
 { String pp="";
   pp="/*\n"; op+=pp;
   pp="\n"; op+=pp;
   pp="*/\n"; op+=pp;
   pp="\n"; op+=pp;
   if(pack.length()>0)
   { pp="package "+pack+";\n"; op+=pp;
     pp="\n"; op+=pp;
   }
   pp="import java.awt.*;\n"; op+=pp;
   pp="import java.awt.event.*;\n"; op+=pp;
   pp="import javax.swing.*;\n"; op+=pp;
   pp="import javax.swing.tree.*;\n"; op+=pp;
   pp="import javax.swing.table.*;\n"; op+=pp;
   pp="import javax.swing.event.*;\n"; op+=pp;
   pp="import javax.swing.border.*;\n"; op+=pp;
   pp="import java.util.*;\n"; op+=pp;
   pp="\n"; op+=pp;
 }

  // builds a variable name from the lower-cased simple class name and a running counter
  private String getId(Component c)
  { Class cl = c.getClass();
    // Class.toString gives "class javax.swing.JButton": the text after the last dot is "JButton",
    // lower-cased and without its leading j it becomes "button", and with ccount at 5 the result
    // is "button6". A class outside any package keeps its "class " prefix.
    String cn = cl.toString();
    int i = cn.lastIndexOf(".");
    if(i>0) cn=cn.substring(i+1,cn.length());
    cn = cn.toLowerCase();
    if(cn.startsWith("j")) cn=cn.substring(1,cn.length());
    ccount++;
    return cn+new Integer(ccount).toString();
  }

  /**
   * Simple class name after the last dot, such as "JTextArea"; any failure, including a null
   * argument, gives "".
   */
  private String getCN(Object ob)
  { String cn="";
    try { Class cl = ob.getClass();
      cn = cl.toString();
      int i = cn.lastIndexOf(".");
      if(i>0) cn=cn.substring(i+1,cn.length());
    } catch(Exception e) {  }
    return cn;
  }

  // writes a declaration for every component in the tree, assigning missing ids on the way
  private void list(Component c)
  { String cn="";
    // Each declaration is written as "Type id;", and a missing id is generated and stored back in
    // cn. eval and send read the same names, so list must run before them. Scroll panes also
    // declare their view, tabbed panes each tab, and split panes both sides, recursing into
    // panels.
    String id="";
    try { Object o = ((JComponent)c).getClientProperty("cn");
          if(o!=null) id = o.toString().trim();
          if(id.length()==0)
          { id=getId(c);
            ((JComponent)c).putClientProperty("cn",id);
           }
        } catch(Exception e) {  }
    cn = getCN(c);
    String pp=cn+" "+id+";\n";
    op+=pp;

    if(c instanceof JScrollPane)
    { JScrollPane sp = (JScrollPane)c;
      Object ob = sp.getViewport().getView();
      Component ccc = (Component)ob;
      cn = getCN(ccc);
      String id2="";
      try { Object o = ((JComponent)ccc).getClientProperty("cn");
            if(o!=null) id2 = o.toString().trim();
            if(id2.length()==0)
            { id2=getId(ccc);
              ((JComponent)ccc).putClientProperty("cn",id2);
            }
          } catch(Exception e) {  }
      pp=cn+" "+id2+";\n"; op+=pp;

      // Reassigning c lets the JPanel branch at the end walk the view panel's children.
      if(ccc instanceof JPanel) c = (JPanel)ccc;
     }

    // Each tab gets its own try, so one failing tab does not stop the others.
    if(c instanceof JTabbedPane)
    { JTabbedPane tp = (JTabbedPane)c;
      for(int j=0;j<tp.getTabCount();j++)
      try { Object ob = tp.getComponentAt(j);
            Component ccc = (Component)ob;
            cn = getCN(ccc);
            String id2="";
            try { Object o = ((JComponent)ccc).getClientProperty("cn");
                  if(o!=null) id2 = o.toString().trim();
                  if(id2.length()==0)
                  { id2=getId(ccc);
                    ((JComponent)ccc).putClientProperty("cn",id2);
                   }
                } catch(Exception e) {  }
            pp=cn+" "+id2+";\n"; op+=pp;
            if(ccc instanceof JPanel)
            { Component[] ca=((JPanel)ccc).getComponents();
              for(int i=0;i<ca.length;i++)
              { try { list(ca[i]); } catch(Exception e) {  }
               }
             }
        } catch(Exception e) {  }
     }

    // Both sides are declared and their children listed recursively.
    if(c instanceof JSplitPane)
    { JSplitPane sp = (JSplitPane)c;
      Object ob = sp.getLeftComponent();
      Component ccc = (Component)ob;
      cn = getCN(ccc);
      String id2="";
      try { Object o = ((JComponent)ccc).getClientProperty("cn");
            if(o!=null) id2 = o.toString().trim();
            if(id2.length()==0)
            { id2=getId(ccc);
              ((JComponent)ccc).putClientProperty("cn",id2);
            }
      } catch(Exception e) {  }
      pp=cn+" "+id2+";\n"; op+=pp;
      Component[] ca=((JPanel)ccc).getComponents();
      for(int i=0;i<ca.length;i++)
         { list(ca[i]); }
      ob = sp.getRightComponent();
      ccc = (Component)ob;
      cn = getCN(ccc);
      id2="";
      try { Object o = ((JComponent)ccc).getClientProperty("cn");
            if(o!=null) id2 = o.toString().trim();
            if(id2.length()==0)
            { id2=getId(ccc);
              ((JComponent)ccc).putClientProperty("cn",id2);
            }
          } catch(Exception e) {  }
      pp=cn+" "+id2+";\n"; op+=pp;
      ca=((JPanel)ccc).getComponents();
      for(int i=0;i<ca.length;i++)
         { list(ca[i]); }
    }

    if(c instanceof JPanel)
    { Component[] ca=((JPanel)c).getComponents();
      for(int i=0;i<ca.length;i++)
         { list(ca[i]); }
    }
  }

  /**
   * Writes c through send, then its children when c is a panel or a scroll pane whose view is a
   * panel. cp is switched to that panel's name so the children's add calls target it, and restored
   * afterwards. The name defaults to "id" when none is stored.
   */
  private void eval(Component c)
  { try
    { String id="id";
      try { Object o = ((JComponent)c).getClientProperty("cn");
            if(o!=null) id = o.toString().trim();
          } catch(Exception e) {  }
      send(c);

      if(c instanceof JScrollPane)
      { JComponent ct = (JComponent)((JScrollPane)c).getViewport().getView();
        if(ct instanceof JPanel)
        { c = ct;
          try { Object o = ((JComponent)c).getClientProperty("cn");
                if(o!=null) id = o.toString().trim();
              } catch(Exception e) {  }
        }
      }

      // Restoring cp after the loop keeps sibling components added to the right parent.
      if(c instanceof JPanel)
      { String cpp=cp;
        cp=id;
        Component[] ca=((JPanel)c).getComponents();
        for(int i=0;i<ca.length;i++)
        { try { eval(ca[i]); }   catch(Exception e) {  }
        }
        cp=cpp;
      }

    } catch(Exception e) {  }
  }

  // writes the component tree as tag markup
  private void eval2(Component c)
  { String id="";
    // Each component becomes one tag of the form <Class id=.. text='..' size=.. layout=.. align=..
    // color=r,g,b margin=..>, with optional pWidth/pHeight, mWidth/mHeight, divpos, ori and
    // scrollable=yes. Containers stay open around their children; leaves close with "/>".
    String tai="";
    String tpi="";
    String treei="";
    String tablei="";
    String listi="";
    String dp="";
    boolean doscr=false;
    Component left=null;
    Component right=null;
    try { Object o = ((JComponent)c).getClientProperty("cn");
          if(o!=null) id = o.toString().trim();
        } catch(Exception e) {  }
    if(c instanceof JSplitPane)
    { try { int dou = ((JSplitPane)c).getDividerLocation();
            dp=" divpos="+new Integer(dou).toString();
          } catch(Exception e) {  }
    }
    // A generated id here is not stored back on the component.
    if(id.length()==0) id = getId(c);
    String cla = c.getClass().toString();
    int j = cla.lastIndexOf(".");
    cla=cla.substring(j+1,cla.length());
    String txt = "";
    String siz = "";
    String lay = "";
    String ali = "center";
    String colo = "";
    String marg = "";
    Color col = Color.black;
    // alignmentX 0 maps to left and 1 to right; anything else stays center. For flow panels, the
    // layout's own alignment overrides this.
    float al = ((JComponent)c).getAlignmentX();
    if(al==(float)0.0) ali="left";
    if(al==(float)1.0) ali="right";

    if(c instanceof JLabel)
    { txt=((JLabel)c).getText();
      if(((JLabel)c).getIcon()!=null) { txt=((ImageIcon)((JLabel)c).getIcon()).getDescription().replace('/','%'); }
      col=((JLabel)c).getForeground();
     }
    if(c instanceof AbstractButton)
    { txt=((AbstractButton)c).getText();
      col = ((AbstractButton)c).getForeground();
      marg = new Integer(((AbstractButton)c).getMargin().top).toString();
     }
    if(c instanceof JList)
    { txt = ((JList)c).getPrototypeCellValue().toString();
      col = ((JList)c).getForeground();
     }
    if(c instanceof JComboBox)
    { txt="";
      try { txt = ((JComboBox)c).getItemAt(0).toString(); }
      catch(Exception e) {  }
      if(txt.length()==0) txt="JComboBox";
      col = ((JComboBox)c).getForeground();
     }
    if(c instanceof JTextField)
    { siz = new Integer(((JTextField)c).getColumns()).toString();
      col = ((JTextField)c).getForeground();
     }
    if(c instanceof JPasswordField)
    { siz = new Integer(((JPasswordField)c).getColumns()).toString();
      col = ((JPasswordField)c).getForeground();
     }
    if(c instanceof JSlider)
    { col = ((JSlider)c).getForeground(); }
    if(c instanceof JProgressBar)
    { col = ((JProgressBar)c).getForeground(); }
    if(c instanceof JPanel)
    { LayoutManager lo = ((JPanel)c).getLayout();
      lay = lo.getClass().toString();
      int h = lay.lastIndexOf(".");
      if(h>0) lay = lay.substring(h+1,lay.length());
      if(lo instanceof FlowLayout)
      { int aa = ((FlowLayout)lo).getAlignment(); // 0, 1, 2
        // FlowLayout constants are LEFT 0, CENTER 1 and RIGHT 2.
        if(aa==0) ali="left";
        if(aa==1) ali="center";
        if(aa==2) ali="right";
      }
      try { Object oo = ((JComponent)c).getClientProperty("scrollable");
            if(oo!=null) doscr=true;
          } catch(Exception e) {  }
    }
    colo = colToString(col);
    if(lay.length()>0) lay = " layout="+lay;
    // openPanel2 splits tags on spaces, so spaces in captions are written as ~ and restored on
    // load: "Save file" becomes text='Save~file'.
    if(txt.length()>0) { txt=txt.replace(' ','~');  txt=" text='"+txt+"'"; }
    if(siz.length()>0) siz = " size="+siz;
    if(ali.length()>0) ali = " align="+ali;
    if(colo.length()>0) colo = " color="+colo;
    if(marg.length()>0) marg = " margin="+marg;
    String ps="";
    String ps2="";
    // Sizes are written only for panels and scroll panes, and only when the ps or ps2 marks show
    // the user set them.
    if(c instanceof JPanel || c instanceof JScrollPane)
    { String pw="";
      String ph="";
      JComponent cp = (JComponent)c;
      Dimension d = cp.getPreferredSize();
      if(d!=null && cp.getClientProperty("ps")!=null)
      { pw=String.valueOf(d.width);
        ph=String.valueOf(d.height);
        if(pw.length()>0) { ps=" pWidth="+pw+" pHeight="+ph; }
       }
      if(cp.getClientProperty("ps2")!=null)
      { d = cp.getMaximumSize();
        pw=String.valueOf(d.width);
        ph=String.valueOf(d.height);
        if(pw.length()>0) { ps2=" mWidth="+pw+" mHeight="+ph; }
       }
    }
    String ori="";
    // ori 0 stands for a horizontal split and 1 for a vertical one; openPanel2 maps 1 back to
    // VERTICAL_SPLIT.
    if(c instanceof JSplitPane)
    { ori=" ori=0";
      if(((JSplitPane)c).getOrientation() == JSplitPane.VERTICAL_SPLIT) ori=" ori=1";
     }
    String scro="";
    Object oji = ((JComponent)c).getClientProperty("scrollable");
    if(oji!=null) scro=" scrollable=yes";
    // The tag is left open here; the branches below close it with ">" and nested content, or with
    // "/>".
    String pp="<"+cla+" id="+id+txt+siz+lay+ali+colo+marg+ps+ps2+dp+ori+scro;
    op+=pp;
    boolean doTree=false;
    boolean doTable=false;
    boolean doList=false;
    boolean doTA=false;
    boolean doTP=false;
    boolean doTab=false;
    boolean doSplit=false;

   if(c instanceof JSplitPane) { left=((JSplitPane)c).getLeftComponent(); right=((JSplitPane)c).getRightComponent(); doSplit=true; }
   if(c instanceof JScrollPane)
   { Component c4 = ((JScrollPane)c).getViewport().getView();
     // A scroll pane holding a panel closes its own tag and nests the panel; the panel branch then
     // writes </JScrollPane> after </JPanel> when the panel carries the scrollable mark.
     if(c4 instanceof JPanel) { op+=">\n"; eval2(c4); }
     if(c4 instanceof JTree) { doTree=true; treei=""; try { Object o = ((JComponent)c4).getClientProperty("cn"); if(o!=null) treei = o.toString().trim(); } catch(Exception e) {  } }
     if(c4 instanceof JTable) { doTable=true; tablei=""; try { Object o = ((JComponent)c4).getClientProperty("cn"); if(o!=null) tablei = o.toString().trim(); } catch(Exception e) {  }  }
     if(c4 instanceof JList) { doList=true; listi=""; try { Object o = ((JComponent)c4).getClientProperty("cn"); if(o!=null) listi = o.toString().trim(); } catch(Exception e) {  }  }
     if(c4 instanceof JTextArea) { doTA=true; tai=""; try { Object o = ((JComponent)c4).getClientProperty("cn"); if(o!=null) tai = o.toString().trim(); } catch(Exception e) {  }  }
     if(c4 instanceof JTextPane) { doTP=true; tpi=""; try { Object o = ((JComponent)c4).getClientProperty("cn"); if(o!=null) tpi = o.toString().trim(); } catch(Exception e) {  }  }
   }
   if(c instanceof JTabbedPane) doTab=true;
   if(c instanceof JSplitPane)
   { }

    // The panel's children are written between its open and close tags.
    if(c instanceof JPanel)
    { boolean scr=false;
      Object o7 = ((JComponent)c).getClientProperty("scrollable");
      if(o7!=null) scr=true;
     op+=">\n";
     this.cp=id;
     Component[] ca = ((JPanel)c).getComponents();
     for(int i=0;i<ca.length;i++) { eval2(ca[i]); }
     op+="</"+cla+">\n";
     if(scr) op+="</JScrollPane>\n";
    }
    else if(doSplit)
    { op+=">\n";
      // The sides are written as JPanel tags with the fixed ids left and right, which openPanel2
      // uses to put them back into the split.
      JPanel hh = (JPanel)left;
      String lay2 = hh.getLayout().getClass().toString();
      int h = lay2.lastIndexOf(".");
      if(h>0) lay2 = lay2.substring(h+1,lay2.length());
      pp="<JPanel id=left layout="+lay2+">\n"; op+=pp;
      Component[] caa = hh.getComponents(); for(int i=0;i<caa.length;i++) { eval2(caa[i]); }
      op+="</JPanel>\n";
      hh = (JPanel)right;
      lay2 = hh.getLayout().getClass().toString();
      h = lay2.lastIndexOf(".");
      if(h>0) lay2 = lay2.substring(h+1,lay2.length());
      pp="<JPanel id=right layout="+lay2+">\n"; op+=pp;
      caa = hh.getComponents(); for(int i=0;i<caa.length;i++) { eval2(caa[i]); }
      op+="</JPanel>\n";
      op+="</JSplitPane>\n";
    }
    else if(doTab)
    { op+=">\n";
      // Each tab becomes a Tab tag whose id is the title with spaces as ~, plus its layout and,
      // for flow layouts, its alignment.
      JTabbedPane tabs = (JTabbedPane)c;
      int n=tabs.getTabCount();
      for(int k=0;k<n;k++)
      { String g=tabs.getTitleAt(k);
        Component xx = tabs.getComponentAt(k);
        JPanel hh = (JPanel)xx;
        String ali3="";
        LayoutManager lo2 = hh.getLayout();
        if(lo2 instanceof FlowLayout)
        { String ali4 = "center";
          int aa = ((FlowLayout)lo2).getAlignment(); // 0, 1, 2
          if(aa==0) ali4="left";
          if(aa==1) ali4="center";
          if(aa==2) ali4="right";
          ali3 = " align="+ali4;
        }
        String lay2 = lo2.getClass().toString();
        int h = lay2.lastIndexOf(".");
        if(h>0) lay2 = lay2.substring(h+1,lay2.length());
        pp="<Tab id="+g.replace(' ','~')+" layout="+lay2+ali3+">\n"; op+=pp;
        Component[] caa = hh.getComponents(); for(int i=0;i<caa.length;i++) { eval2(caa[i]); }
        op+="</Tab>\n";
      }
      op+="</JTabbedPane>\n";
    }
    else if(doTA)
     { op+=">\n";
       // Text areas and text panes fall back to a fixed id when they have none.
       if(tai.equals("")) tai="jtextarea";
       pp="<JTextArea id="+tai+"/>\n"; op+=pp;
       op+="</JScrollPane>\n";
     }
    else if(doTP)
    { op+=">\n";
       if(tpi.equals("")) tpi="jtextpane";
       pp="<JTextPane id="+tpi+"/>\n"; op+=pp;
       op+="</JScrollPane>\n";
     }
    else if(!doscr)
    { if(doTree)
      { op+=">\n";
        // Trees, tables and lists get the same treatment: a self-closed view tag and the scroll
        // pane's closing tag. Any other component closes itself with "/>" unless the output
        // already ends with a scroll-pane close.
        if(treei.equals("")) treei="jtree";
        pp="<JTree id="+treei+"/>\n"; op+=pp;
        op+="</JScrollPane>\n";
      }
      else if(doTable)
      { op+=">\n";
        if(tablei.equals("")) tablei="jtable";
        pp="<JTable id="+tablei+"/>\n"; op+=pp;
        op+="</JScrollPane>\n";
      }
      else if(doList)
      { op+=">\n";
        if(listi.equals("")) listi="jlist";
        pp="<JList id="+listi+"/>\n"; op+=pp;
        op+="</JScrollPane>\n";
      }
      else if(!op.trim().endsWith("</JScrollPane>")) op+="/>\n";
    }
  }




    /**
     * Fills op with either the tag markup (jfile false) or a complete Java class (jfile true). The
     * class is built in order: header and imports, field declarations from list, the constructor
     * with optional sizes, the form layout, the component code from eval, and the closing braces.
     * Exceptions leave op with whatever was written.
     */
    private void writeJava(boolean jfile) {
        try {
            vco = 0;
            op = "";
            if (!jfile) {
                // The markup path starts at form itself, so the outer tag describes the form
                // panel.
                eval2(form);
                return;
            }
            op = "";
            sendImports();
            String cla = "class " + fname + " extends JPanel {\n";
            op = op + cla;
            // Naming the form after the class makes the next eval2 pass write the file name as the
            // outer tag's id.
            form.putClientProperty("cn", fname);
            cp = "this";
            Component[] ca = form.getComponents();
            for (int i = 0; i < ca.length; i++) {
                Component co = ca[i];
                list(co);
            }
            cla = "\npublic " + fname + "() {\n";
            op = op + cla;
            // Preferred size is emitted only when the form carries the ps mark.
            Object ooo = form.getClientProperty("ps");
            if (ooo != null) {
                Dimension dd = form.getPreferredSize();
                wid = dd.width;
                hei = dd.height;
                String ws = String.valueOf(wid);
                String hs = String.valueOf(hei);
                op = op + "this.setPreferredSize(new Dimension(" + ws + ", " + hs + "));\n\n";
            }
            // The maximum size uses widm/heim, set by setMax or read from the tag file.
            Object ooo1 = form.getClientProperty("ps2");
            if (ooo1 != null) {
                Dimension dd = form.getPreferredSize();
                wid = dd.width;
                hei = dd.height;
                String ws = String.valueOf(widm);
                String hs = String.valueOf(heim);
                op = op + "this.setMaximumSize(new Dimension(" + ws + ", " + hs + "));\n\n";
            }
            // cp is "this", so the form's layout is set on the generated class itself.
            writeLayout(form, cp);
            for (int i = 0; i < ca.length; i++) {
                Component co = ca[i];
                eval(co);
            }
            cla = "}\n}";
            op = op + cla;
        } catch (Exception ex62) {
        }
    }

    /**
     * Walks the whole tree below cc and reborders every panel except form.
     */
    private void panelBorders(Container cc) {
        try {
            if (cc instanceof JPanel) {
                JPanel c = (JPanel) cc;
                EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
                // With Borders checked, a 4-pixel empty border plus the one-pixel red line keeps
                // the same 5-pixel inset as the plain border, so toggling does not shift the
                // layout.
                if (bo.isSelected() && !c.equals(form)) {
                    eb = new EmptyBorder(4, 4, 4, 4);
                    c.setBorder(new CompoundBorder(eb, new LineBorder(red)));
                } else {
                    c.setBorder(eb);
                }
            }
            Component[] ca = cc.getComponents();
            for (int i = 0; i < ca.length; i++) {
                try {
                    if (ca[i] instanceof Container) {
                        panelBorders((Container) ca[i]);
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Makes a new instance through the class's no-argument constructor, so no text, children or
     * properties are carried over; returns null when that fails.
     */
    private Component clone(Component c) {
        try {
            Class cl = c.getClass();
            return (Component) cl.newInstance();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Removes <Empty> placeholder labels from a container with more than one child, then recurses
     * into child containers. A panel holding only its placeholder keeps it; a panel holding the
     * placeholder and a new button loses the placeholder.
     */
    private void remEmpty(Container ccc) {
        try {
            Component car[] = ccc.getComponents();
            if (car.length > 1) {
                for (int i = 0; i < car.length; i++) {
                    Component c = car[i];
                    if (c instanceof JLabel) {
                        String t = ((JLabel) c).getText();
                        if (t.equals("<Empty>")) {
                            ccc.remove(c);
                        }
                    }
                    if (c instanceof Container) {
                        remEmpty((Container) c);
                    }
                }
            }
        } catch (Exception ex11) {
        }
    }

    /**
     * Gives an emptied container a placeholder label carrying the shared mouse handler, so it can
     * still be clicked and selected.
     */
    private void addEmpty(Container cc) {
        try {
            Component car[] = cc.getComponents();
            if (car.length == 0) {
                JLabel el = new JLabel("<Empty>");
                el.addMouseListener(ma);
                cc.add(el);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Inserts c into cc, or into a parent of cc chosen below, at the position given by ip, then
     * clears placeholders from the target.
     */
    private void addBit(Component c) {
        Container cc2 = cc;
        boolean tot = false;
        try {
            // tot marks a wrapper panel whose only child is a scroll pane, as built by the tree,
            // table, list and text adders.
            if (com instanceof JPanel) {
                Component[] ca = ((JComponent) c).getComponents();
                if ((ca.length == 1) && (ca[0] instanceof JScrollPane)) {
                    tot = true;
                }
            }
        } catch (Exception ex920) {
        }
        // a scrolling component dropped into an empty scroll pane replaces that scroll pane
        if ((tot || ((JComponent) c) instanceof JScrollPane) && (cc.getParent() instanceof JViewport)) {
            boolean k = false;
            if (cc.getComponents().length == 1) {
                Component xxa[] = cc.getComponents();
                if (xxa[0] instanceof JLabel) {
                    String tt = ((JLabel) xxa[0]).getText();
                    if (tt.equals("<Empty>")) {
                        k = true;
                    }
                }
            }
            // The scroll pane two levels above cc is removed and its parent becomes the target, so
            // the new component takes the empty scroll pane's place.
            if (k) {
                Container zz = cc.getParent().getParent();
                cc = zz.getParent();
                cc.remove(zz);
                cc2 = cc;
            }
        }
        // When inserting before or after a selected panel, the target moves up to cc's parent so
        // the new component becomes a sibling. This does not happen at the form, inside tab or
        // split panes, for wrapper panels, or when appending.
        if ((ip == 0) || cc.equals(form) || (tot)
                || !(com instanceof JPanel) || (cc.getParent() instanceof JTabbedPane)
                || (cc.getParent() instanceof JSplitPane)) {
        } else {
            cc2 = cc.getParent();
            cc = cc2;
        }
        if (ip == 0) {
            cc2.add(c);
        } else {
            // insert before (1) or after the selected component
            Component a[] = cc2.getComponents();
            // Example: children a, b, c with b selected: ip 1 inserts at 1, ip 2 at 2; with c
            // selected, ip 2 gives 3, which becomes -1 and appends. A selection not found leaves
            // 0, so ip 1 inserts first.
            int index = 0;
            for (int i = 0; i < a.length; i++) {
                Component v = a[i];
                if (v.equals(com)) {
                    index = i;
                }
            }
            if (ip == 1) {
                cc2.add(c, index);
            } else {
                index = index + 1;
                if (index >= a.length) {
                    index = -1;
                }
                cc2.add(c, index);
            }
        }
        // Placeholders go only after the insert, so a container never passes through an empty
        // state.
        remEmpty(cc2);
    }

    /**
     * Common steps after building a component: mark unsaved, insert, attach the mouse handler,
     * select it and give it the current colour. The container's recorded alignment is then applied
     * again to all of cc's children, including the new one.
     */
    private void setupNew(Component c) {
        nts = true;
        addBit(c);
        c.addMouseListener(ma);
        com = c;
        c.setForeground(ccol);
        String aa = "center";
        // cc is read after addBit, which may have moved it up a level.
        Object o = ((JComponent) cc).getClientProperty("align");
        if (o != null) {
            aa = o.toString();
        }
        if (aa.equals("left")) {
            doLeft();
        }
        if (aa.equals("right")) {
            doRight();
        }
        if (aa.equals("center")) {
            doCenter();
        }
        updateButs();
        // Size fields and the outline are refreshed after pending events, when the new component
        // has been laid out.
        Runnable ProcResDD2 = new Runnable() {

            @Override
            public void run() {
                try {
                    showPFs();
                    blue();
                } catch (Exception ex) {
                }
            }
        };
        SwingUtilities.invokeLater(ProcResDD2);
    }

    /**
     * A caption that is empty or is one of the default captions found by jtext becomes "JButton",
     * so selecting a component and adding another does not copy its placeholder text.
     */
    private void addButton() {
        String txt = tf.getText();
        if ((txt.length() == 0) || jtext()) {
            txt = "JButton";
        }
        JButton x = new JButton(txt);
        setupNew(x);
    }

    /**
     * Builds a scrolling panel with a placeholder, center flow layout and a border that follows
     * the Borders box. It refuses to nest inside another user scroll pane; form2 and its viewport
     * do not count as one.
     */
    private void addScroller() {
        JPanel x = new JPanel();
        // The scrollable mark is what eval2 writes and openPanel2 reads to rebuild a scroll pane
        // with both scroll bars always shown.
        x.putClientProperty("scrollable", "yes");
        JLabel el = new JLabel("<Empty>");
        el.addMouseListener(ma);
        x.addMouseListener(ma);
        x.add(el);
        x.setMinimumSize(new Dimension(26, 26));
        FlowLayout f = new FlowLayout(FlowLayout.CENTER, 5, 5);
        x.putClientProperty("align", "center");
        x.setLayout(f);
        EmptyBorder eb = new EmptyBorder(4, 4, 4, 4);
        LineBorder b = new LineBorder(red);

        if (bo.isSelected()) {
            x.setBorder(new CompoundBorder(eb, b));
        } else {
            eb = new EmptyBorder(5, 5, 5, 5);
            x.setBorder(eb);
        }
        // Selects the Horizontal radio button to match the new panel's flow layout.
        rb5c.setSelected(true);
        // no nested scroll panes inside another user scroll pane
        boolean alr = false;
        if ((cc instanceof JScrollPane) && !cc.equals(form2)) {
            alr = true;
        }
        if ((cc instanceof JViewport) && !cc.equals(form2.getViewport())) {
            alr = true;
        }
        if (cc.getParent() instanceof JScrollPane
                && !cc.getParent().equals(form2)) {
            alr = true;
        }
        if (cc.getParent() instanceof JViewport
                && !cc.getParent().equals(form2.getViewport())) {
            alr = true;
        }
        // Scroll pane and panel both carry the mark, and the inner panel then becomes cc and com
        // so the next addition lands inside it.
        if (!(alr)) {
            JScrollPane x3 = new JScrollPane(x, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            try {
                x3.putClientProperty("scrollable", "yes");
            } catch (Exception ex83) {
            }

            String aa = "center";
            Object o = ((JComponent) cc).getClientProperty("align");
            if (o != null) {
                aa = o.toString();
            }
            if (aa.equals("left")) {
                doLeft();
            }
            if (aa.equals("right")) {
                doRight();
            }
            if (aa.equals("center")) {
                doCenter();
            }
            setupNew(x3);
            cc = x;
            com = x;
        }
    }

    /**
     * Wraps the text area in a scroll pane inside a BorderLayout panel, the panel, scroll pane and
     * view shape that send and eval2 expect. The focus listener lets a click into the text select
     * the wrapper through focusGained.
     */
    private void addTextArea() {
        JTextArea x2 = new JTextArea(10, 20);
        x2.addFocusListener(this);
        x2.setLineWrap(true);
        x2.setWrapStyleWord(true);
        // Eleven blank lines give the area an initial height.
        x2.setText("JTextArea\n\n\n\n\n\n\n\n\n\n\n");
        JScrollPane x3 = new JScrollPane(x2);
        x3.setMinimumSize(new Dimension(50, 50));
        JComponent x = new JPanel();
        x.setBorder(new EmptyBorder(5, 5, 5, 5));
        x.setLayout(new BorderLayout());
        x.add("Center", x3);
        String aa = "center";
        Object o = ((JComponent) cc).getClientProperty("align");
        if (o != null) {
            aa = o.toString();
        }
        if (aa.equals("left")) {
            doLeft();
        }
        if (aa.equals("right")) {
            doRight();
        }
        if (aa.equals("center")) {
            doCenter();
        }
        setupNew(x);
    }

    /**
     * Same wrapper shape as addTextArea, around the sample tree from createTree.
     */
    private void addTree() {
        JTree x2 = createTree();
        x2.addFocusListener(this);
        JScrollPane x3 = new JScrollPane(x2);
        JPanel x = new JPanel();
        x.setBorder(new EmptyBorder(5, 5, 5, 5));
        x.setLayout(new BorderLayout());
        x.add("Center", x3);
        String aa = "center";
        Object o = ((JComponent) cc).getClientProperty("align");
        if (o != null) {
            aa = o.toString();
        }
        if (aa.equals("left")) {
            doLeft();
        }
        if (aa.equals("right")) {
            doRight();
        }
        if (aa.equals("center")) {
            doCenter();
        }
        setupNew(x);
    }

    /**
     * Same wrapper shape around the sample table. The viewport is sized to the whole table, and
     * the wrapper's preferred size is set and marked ps so the saved file keeps it.
     */
    private void addTable() {
        JTable x2 = createTable();
        x2.addFocusListener(this);
        JScrollPane x3 = new JScrollPane(x2);
        x2.setPreferredScrollableViewportSize(x2.getPreferredSize());
        JPanel x = new JPanel();
        x.setBorder(new EmptyBorder(5, 5, 5, 5));
        x.setLayout(new BorderLayout());
        x.add("Center", x3);
        x.setPreferredSize(x2.getPreferredSize());
        x.putClientProperty("ps", "true");
        String aa = "center";
        Object o = ((JComponent) cc).getClientProperty("align");
        if (o != null) {
            aa = o.toString();
        }
        if (aa.equals("left")) {
            doLeft();
        }
        if (aa.equals("right")) {
            doRight();
        }
        if (aa.equals("center")) {
            doCenter();
        }
        setupNew(x);
    }

    /**
     * Sample list of ten items, "  Item 1" to "  Item 10", used for new and loaded lists.
     */
    public JList createList() {
        Vector v = new Vector<>();
        for (int i = 1; i <= 10; i++) {
            v.addElement("  Item " + new Integer(i).toString());
        }
        return new JList<>(v);
    }

    /**
     * Same wrapper shape as addTextArea around the sample list.
     */
    private void addList() {
        JList x2 = createList();
        x2.addFocusListener(this);
        JScrollPane x3 = new JScrollPane(x2);
        JPanel x = new JPanel();
        x.setBorder(new EmptyBorder(5, 5, 5, 5));
        x.setLayout(new BorderLayout());
        x.add("Center", x3);
        String aa = "center";
        Object o = ((JComponent) cc).getClientProperty("align");
        if (o != null) {
            aa = o.toString();
        }
        if (aa.equals("left")) {
            doLeft();
        }
        if (aa.equals("right")) {
            doRight();
        }
        if (aa.equals("center")) {
            doCenter();
        }
        setupNew(x);
    }

    /**
     * Builds a split pane of two vertical-box panels, each holding a centered placeholder, inside
     * a BorderLayout wrapper. t equal to 1 gives a vertical split and anything else a horizontal
     * one. The left panel becomes cc and com so the next addition goes into it.
     */
    private void addSplitPane(int t) {
        JPanel a = new JPanel();
        a.addMouseListener(ma);
        JPanel b = new JPanel();
        b.addMouseListener(ma);
        a.setBorder(new EmptyBorder(5, 5, 5, 5));
        b.setBorder(new EmptyBorder(5, 5, 5, 5));
        a.setLayout(new BoxLayout(a, BoxLayout.Y_AXIS));
        b.setLayout(new BoxLayout(b, BoxLayout.Y_AXIS));
        JLabel el = new JLabel("<Empty>");
        el.addMouseListener(ma);
        a.add(el);
        JLabel el2 = new JLabel("<Empty>");
        el2.addMouseListener(ma);
        b.add(el2);
        el.setAlignmentX(0.5F);
        el2.setAlignmentX(0.5F);
        // t == 1 gives a vertical split, otherwise horizontal
        int ih = JSplitPane.HORIZONTAL_SPLIT;
        if (t == 1) {
            ih = JSplitPane.VERTICAL_SPLIT;
        }
        int ihf = ih;
        JSplitPane x2 = new JSplitPane(ihf, a, b);
        // setDividerLocation(0.5) is relative to the pane's current size, so it is applied now and
        // again after the pane is laid out.
        Runnable ProcResDD2 = new Runnable() {

            @Override
            public void run() {
                try {
                    x2.setDividerLocation(0.5);
                } catch (Exception ex) {
                }
            }
        };
        SwingUtilities.invokeLater(ProcResDD2);
        x2.setDividerLocation(0.5);
        JPanel x = new JPanel();
        x.setBorder(new EmptyBorder(5, 5, 5, 5));
        x.setLayout(new BorderLayout());
        // The current container becomes a vertical box before the wrapper is added.
        cc.setLayout(new BoxLayout(cc, BoxLayout.Y_AXIS));
        rb5c.setSelected(true);
        x.add("Center", x2);
        setupNew(x);
        cc = a;
        com = a;
    }

    /**
     * Adds an HTML text pane in the same wrapper shape; its sample text is set afterwards on the
     * event thread, followed by a revalidate and a new outline.
     */
    private void addTextPane() {
        JTextPane x2 = new JTextPane();
        x2.setMinimumSize(new Dimension(100, 100));
        x2.addFocusListener(this);
        x2.setContentType("text/html");
        x2.setFont(new Font("Dialog", Font.BOLD, 13));
        x2.setForeground(Color.blue.darker());
        JScrollPane x3 = new JScrollPane(x2);
        JPanel x = new JPanel();
        x.setBorder(new EmptyBorder(5, 5, 5, 5));
        x.setLayout(new BorderLayout());
        x.add("Center", x3);
        String aa = "center";
        Object o = ((JComponent) cc).getClientProperty("align");
        if (o != null) {
            aa = o.toString();
        }
        if (aa.equals("left")) {
            doLeft();
        }
        if (aa.equals("right")) {
            doRight();
        }
        if (aa.equals("center")) {
            doCenter();
        }
        setupNew(x);
        Runnable ProcResDD2 = new Runnable() {

            @Override
            public void run() {
                try {
                    x2.setText("<html><body><p><br><b> JText</b><i>Pane");
                    x2.setCaretPosition(0);
                    x2.revalidate();
                    form.revalidate();
                    blue();
                } catch (Exception ex) {
                }
            }
        };
        SwingUtilities.invokeLater(ProcResDD2);
    }

    /**
     * Selects the nearest enclosing panel of the focused text area, tree, table, list or text
     * pane. If the focused component is itself that panel, it also becomes the current container;
     * otherwise its parent does. Then buttons, outline and identifier are refreshed.
     */
    @Override
    public void focusGained(FocusEvent e) {
        try {
            JComponent o = (JComponent) e.getSource();
            JComponent o2 = o;
            // walk up to the nearest enclosing panel
            while (o != null && !(o instanceof JPanel)) {
                o = (JComponent) o.getParent();
            }
            if (o instanceof JPanel) {
                com = o;
                if (o.equals(o2)) {
                    cc = (Container) com;
                } else {
                    cc = com.getParent();
                }
                updateButs();
                blue();
                updateIdentifier();
            }
        } catch (Exception ex88) {
        }
        // Starting timer2 brings the caption field back into focus 600 ms later via ftt.
        timer2.start();
        showPFs();
        blue2();
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    /**
     * Shows the selected component's identifier, generating and storing one when missing. Names
     * containing $ are shown blank: the form, an inner class outside any package, gets an id such
     * as "class gdcontentpanel$kpan7".
     */
    public void updateIdentifier() {
        try {
            String idt = "";
            Object oo = ((JComponent) com).getClientProperty("cn");
            if (oo != null) {
                idt = oo.toString();
            }
            if (oo == null || idt.trim().length() == 0) {
                idt = getId(com);
                ((JComponent) com).putClientProperty("cn", idt);
            }
            if (idt.indexOf("$") > 0) {
                idt = "";
            }
            tf3.setText(idt);
        } catch (Exception ex55) {
        }
    }

    /**
     * Selects all text in the caption field and focuses it, except when the selection is a text
     * component the user may be typing into.
     */
    public void ftt() {
        try {
            if (com instanceof JTextArea) {
                return;
            }
            if (com instanceof JTextPane) {
                return;
            }
            if (com instanceof JTextField) {
                return;
            }
            if (com instanceof JPasswordField) {
                return;
            }
            tf.setSelectionStart(0);
            tf.setSelectionEnd(tf.getText().length());
            tf.requestFocus();
        } catch (Exception ex8) {
        }
    }

    // true when the text field holds only a default component caption
    public boolean jtext() {
        boolean r = false;
        String s = tf.getText().trim();
        if (s.equals("JLabel")) {
            r = true;
        }
        if (s.equals("JComboBox")) {
            r = true;
        }
        if (s.equals("JRadioButton")) {
            r = true;
        }
        if (s.equals("JCheckBox")) {
            r = true;
        }
        if (s.equals("JButton")) {
            r = true;
        }
        if (s.equals("Tab")) {
            r = true;
        }
        if (s.equals("<Empty>")) {
            r = true;
        }
        return r;
    }

    /**
     * Same caption rule as addButton, with "JLabel" as the default.
     */
    private void addLabel() {
        String txt = tf.getText();
        if ((txt.length() == 0) || jtext()) {
            txt = "JLabel";
        }
        JLabel x = new JLabel(txt);
        setupNew(x);
    }

    private void addRadioButton() {
        String txt = tf.getText();
        if ((txt.length() == 0) || jtext()) {
            txt = "JRadioButton";
        }
        JRadioButton x = new JRadioButton(txt);
        setupNew(x);
    }

    private void addCheckBox() {
        String txt = tf.getText();
        if ((txt.length() == 0) || jtext()) {
            txt = "JCheckBox";
        }
        JCheckBox x = new JCheckBox(txt);
        setupNew(x);
    }

    /**
     * The column count comes from the size field, clamped to 1..50; a non-numeric entry throws and
     * nothing is added.
     */
    private void addTextField() {
        String txt = tf.getText();
        if (txt.length() == 0) {
            txt = "JTextField";
        }
        int x = new Integer(tf4.getText()).intValue();
        if (x < 1) {
            x = 1;
        }
        if (x > 50) {
            x = 50;
        }
        JTextField tx = new JTextField(x);
        // The 400x22 maximum keeps the field from stretching in a box layout.
        tx.setMaximumSize(new Dimension(400, 22));
        setupNew(tx);
    }

    /**
     * Same as addTextField for a password field.
     */
    private void addPWField() {
        String txt = tf.getText();
        if (txt.length() == 0) {
            txt = "JPasswordField";
        }
        int x = new Integer(tf4.getText()).intValue();
        if (x < 1) {
            x = 1;
        }
        if (x > 50) {
            x = 50;
        }
        JPasswordField tx = new JPasswordField(x);
        tx.setMaximumSize(new Dimension(400, 22));
        setupNew(tx);
    }

    /**
     * Size field clamped to 5..50, giving a width of 8 pixels per unit: 10 gives an 80x22 bar.
     */
    private void addProgressBar() {
        String txt = tf.getText();
        if (txt.length() == 0) {
            txt = "JProgressBar";
        }
        int x = new Integer(tf4.getText()).intValue();
        if (x < 5) {
            x = 5;
        }
        if (x > 50) {
            x = 50;
        }
        JProgressBar tx = new JProgressBar(0, 100);
        tx.setValue(50);
        tx.setSize(new Dimension(x * 8, 22));
        setupNew(tx);
    }

    /**
     * Same size rule as addProgressBar for a slider with ticks and labels every 10.
     */
    private void addSlider() {
        String txt = tf.getText();
        if (txt.length() == 0) {
            txt = "JSlider";
        }
        int x = new Integer(tf4.getText()).intValue();
        if (x < 5) {
            x = 5;
        }
        if (x > 50) {
            x = 50;
        }
        JSlider tx = new JSlider();
        tx.setPaintTicks(true);
        tx.setMajorTickSpacing(10);
        tx.setPaintLabels(true);
        tx.setSize(new Dimension(x * 8, 22));
        setupNew(tx);
    }

    /**
     * Builds an image path from fdir, or gd's current directory when fdir is empty, plus the
     * caption field, and adds an image label only if that file exists. Example: fdir "C:\img\" and
     * caption "/a.gif" give "C:/img/a.gif".
     */
    private void addIcon() {
        try {
            String txt = tf.getText();
            if (txt.length() == 0) {
                return;
            }
            String dd = fdir;
            txt = txt.trim();
            if (dd.equals("")) {
                dd = gd.getCurrentDirectory();
            }
            if (dd == null) {
                dd = "";
            }
            dd = dd.replace('\\', '/');
            if (txt.startsWith("/")) {
                txt = txt.substring(1, txt.length());
            }
            if (dd.endsWith("/")) {
                dd = dd.substring(0, dd.length() - 1);
            }
            if (dd.length() == 0) {
                dd = txt;
            } else {
                dd = dd + "/" + txt;
            }
            File fw = new File(dd);
            if (!fw.exists()) {
                return;
            }
            JLabel tx = new JLabel(new ImageIcon(dd));
            setupNew(tx);
        } catch (Throwable ex06) {
        }
    }

    


//##############################################################
//                           GUI
//##############################################################



  private void addComboList()
    {
    // Builds an editable combo with the caption (or "JComboBox") followed by "2" and "3".
    String txt = tf.getText();
    if (txt.length() == 0 || jtext())
      txt = "JComboBox";
    Vector v = new Vector();
    v.addElement(txt);
    v.addElement("2");
    v.addElement("3");
    JComboBox x = new JComboBox(v);
    
    // Short captions get a narrow box 8 pixels per character plus 30: "abc" is 54 wide.
    if (txt.length() < 5)
      {
      int h = (int)x.getPreferredSize().getHeight();
      int w = txt.length()*8 + 30;
      x.setPreferredSize(new Dimension(w,h));
      }

    x.setEditable(true);
    setupNew(x);
    // Clicks on an editable combo land on its editor component, so that component also gets the
    // handler.
    x.getEditor().getEditorComponent().addMouseListener(ma);
    }

  /**
   * Adds an empty flow panel with a placeholder and a border that follows the Borders box; it
   * becomes the current container so the next addition goes inside it.
   */
  private void addPanel()
    {
    JPanel x = new JPanel();
    JLabel el = new JLabel("<Empty>");
    el.addMouseListener(ma);
    x.add(el);
    x.setMinimumSize(new Dimension(26,26));
    // Centred, matching the "align" client property set next.
    FlowLayout f = new FlowLayout(FlowLayout.CENTER,5,5);
    x.putClientProperty("align","center");
    x.setLayout(f);
    EmptyBorder eb = new EmptyBorder(4,4,4,4);
    LineBorder b = new LineBorder(red);
    if (bo.isSelected())
      x.setBorder(new CompoundBorder(eb,b));
    else
      {
      eb = new EmptyBorder(5,5,5,5);
      x.setBorder(eb);
      }
    rb5c.setSelected(true);
    setupNew(x);
    cc = x;
    }

  /**
   * Adds a tab holding a centered flow panel with a placeholder, titled from the caption field or
   * "Tab". The new tab is selected and becomes both com and cc.
   */
  private void addTab(JTabbedPane x)
    {
    try
      {
      JPanel pan = new JPanel();
      pan.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
      JLabel el = new JLabel("<Empty>");
      el.addMouseListener(ma);
      pan.add(el);
      String txt = tf.getText().trim();
      if (txt.length() == 0 || jtext())
        txt = "Tab";
      int index = 0;
      if (x.getTabCount() > 0)
        index = x.getSelectedIndex();
      // Example with 3 tabs and tab 1 selected: ip 0 appends at 3, ip 1 inserts at 1, ip 2 inserts
      // at 2; with tab 2 selected, ip 2 gives 3 and appends.
      if (ip == 0)
        {
        x.add(txt,pan);
        x.setSelectedIndex(x.getTabCount()-1);
        }
      else if (ip == 1)
        {
        x.insertTab(txt,null,pan,"",index);
        x.setSelectedIndex(index);
        }
      else
        {
        index++;
        if (index >= x.getTabCount())
          {
          x.add(txt,pan);
          x.setSelectedIndex(x.getTabCount()-1);
          }
        else
          {
          x.insertTab(txt,null,pan,"",index);
          x.setSelectedIndex(index);
          }
        }
      pan.addMouseListener(ma);
      cc = pan;
      com = pan;
      b1a.setEnabled(true);
      rb5c.setSelected(true);
      }
  catch (Exception ex) { }
  }

//##########################################
   class ListPainter extends JLabel
     implements ListCellRenderer
    {
    /**
     * Shows only the part after the last slash, so "a\b\c.gui" is listed as " c.gui"; blue on
     * white, white on blue when selected.
     */
    public Component getListCellRendererComponent(
          JList jl, Object value, int index,
          boolean isSelected, boolean cellHasFocus)
      {
      setText("");
      try
        {
        setForeground(Color.blue);
        if (isSelected) setForeground(Color.white);
        setBackground(Color.white);
        if (isSelected) setBackground(Color.blue);
        String s = (String) value;
        s = s.replace('\\','/');
        int i = s.lastIndexOf("/");
        if (i >= 0) s = s.substring(i+1,s.length());
        setText(" " + s);
        }
    catch (Exception ex)
      {
      gd.log("Gui : getListCellRendererC()",ex);
      }
      return this;
      }
    /**
     * Opaque, so the background colours set above are painted.
     */
    public boolean isOpaque() {
      return true; }
    }

//##########################################
  public void initPANELS()
    {
    try
      {
      // Keeps each distinct entry ending in .gui, sorted, in a new list inside a modal dialog.
      Vector v = gd.getGUIFiles();
      SortVector v2 = new SortVector(new StringCompare(0));
      for (int u = 0; u < v.size(); u++)
        {
        String su = (String) v.elementAt(u);
        su = su.trim();
        if (su.endsWith(".gui") && !v2.contains(su))
          v2.addElement(su);
        }
      v2.sort();
      jl2 = new JList(v2) ;
      jl2.addListSelectionListener(this);
      jl2.setCellRenderer(new ListPainter());
      jd2 = new JDialog(gd.getFrame(), true);
      jd2.setTitle(" GUI Files");
      JPanel jp = (JPanel) jd2.getContentPane();
      JScrollPane scroll = new JScrollPane(jl2);
      jp.add(scroll);
      jd2.setSize(200,280);
      int w = 120;
      int h = 200;
      Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
      int wid = screenDim.width;
      int hei = screenDim.height;
      if (wid < 800) wid = 800;
      if (hei < 600) hei = 600;
      // Example on a 1920x1080 screen: x = 960-60 = 900 and y = 540-100-43 = 397. Smaller screens
      // count as 800x600.
      jd2.setLocation((wid/2 - w/2),(hei/2 - h/2 - hei/25));
      }
    catch (Exception ex)
      {
      gd.log("Gui2 : initPanels()",ex);
      }
    }

//#####################################################
  public void valueChanged(ListSelectionEvent e)
    {
    try
      {
      // Acts only on the final selection event.
      if (e.getValueIsAdjusting()) return;
      String sp = (String)
        jl2.getSelectedValue();
      if (sp.length() > 0)
        {
        jd2.hide();
        String sp2 = sp;
        // Strips the extension and the directory: "proj/ui/Main.gui" gives "Main", which then
        // opens with the current fdir and pack.
        int ii = sp2.lastIndexOf(".");
        if (ii >= 0) sp2 = sp2.substring(0,ii);
        ii = sp2.lastIndexOf("/");
        if (ii < 0) ii = sp2.lastIndexOf("/");
        if (ii >= 0) sp2 = sp2.substring(ii + 1, sp2.length());
        fname = sp2;      
        lab.setText(fname);
        openPanel2();
        }
      }
    catch (Exception ex)
      {
      gd.log("Gui : valueChanged()",ex);
      }
    }

//##########################################
  private boolean setupFD(boolean sav)
    {
    // get names ---
    boolean r = true;
    // Settles fname, fdir and pack for a save and returns false when the user cancels. Mode 1 asks
    // for a class name if none is set and uses the project folder and package. Otherwise gd
    // returns "directory#name", which is split at the #.
    if (mode == 1)        
      {
      if (fname == null || fname.length() == 0 ||
          fname.indexOf("unnamed") >= 0)
        {
        String fn = gd.userIP(
          "GUI Designer", "Enter name for this class", fname);
        if (fn == null) fn = "";
        if (fn.length() > 0 && fname.indexOf("*") < 0)
          fname = fn;
        else return false;
        }
      fdir = gd.getProjDir();
      pack = gd.getProjPack();
      }
    else
      {
      String rr = gd.getGDirectory(sav);
      if (rr == null || rr.trim().equals(""))
        return false;
      int jj = rr.indexOf("#");
      fdir = rr.substring(0,jj).trim();
      fname = rr.substring(jj + 1, rr.length()).trim();
      pack = gd.getGPack();
      }

    // The name is capitalised, stripped of extension and path, then capitalised again:
    // "ui/main.gui" becomes "Main".
    if (fname == null) fname = "";
    String fc2 = fname.substring(0,1).toUpperCase();
    fname = fc2 + fname.substring(1,fname.length());

    String ccs = fname;
    if (ccs == null || ccs.length() <= 0 ||
                           ccs.startsWith("*"))
      return false;
    int ij = ccs.lastIndexOf(".");
    if (ij > 0) ccs = ccs.substring(0,ij);

    ij = ccs.lastIndexOf("/");
    if (ij > 0)
      ccs = ccs.substring(ij+1,ccs.length());
    ij = ccs.lastIndexOf("/");
    if (ij > 0)
      ccs = ccs.substring(ij+1,ccs.length());
    String s1 = ccs.substring(0,1).toUpperCase();
    String s2 = "";
    if (ccs.length() > 1)
      s2 = ccs.substring(1,ccs.length());
    ccs = s1 + s2;

    // A response above 0 from the overwrite prompt cancels the save.
    boolean boo = gd.alreadyExists(ccs + ".java");
    if (boo)
      {
      ProceedYesNoCancel proceedYNC = new ProceedYesNoCancel(
      gd.getFrame()," GUI Designer","File already exists:\n$" +
                                           ccs + ".java\nOverwrite it ?");
      int jjj = proceedYNC.getResponse();
      if (jjj > 0) return false;
      }
    fname = ccs;
    lab.setText(fname);
    return r;
    }

//############################################
  private String selectPanel()
    {
    try
      {
      // The dialog is rebuilt on every call so the list shows the current files; it always returns
      // an empty string.
      if (jd2 != null)
        {
        jd2.hide();
        jd2.dispose();
        }
      initPANELS();
      // show blocks until valueChanged hides the modal dialog.
      jd2.show();
      }
    catch (Exception ex)
      {
      gd.log("Gui : selectPanel()",ex);
      }
    return "";
    }

//#####################################################
  public boolean doSave()
    {
    // Asks for a name first when there is none; on success clears the unsaved flag and reports the
    // name.
    if (fname.equals("") ||
        fname.indexOf("unnamed") >= 0)
      {
      boolean b = setupFD(true);
      if (!b) return false;
      }
    boolean bb = savePanel();
    if (bb) nts = false;
    if (bb) gd.infoMsg(fname + " saved ok.");
    return bb;
    } 

//#####################################################
  class MKL extends KeyAdapter
    {
    JDialog dialog;
    JButton okButton;
    JButton can;

    public MKL(JDialog dialog,
                    JButton okButton,JButton cancelButton)
      {
      this.dialog = dialog;
      this.okButton = okButton;
      can = cancelButton;
      }              

    /**
     * Enter clicks the OK button and Escape clicks the cancel button given to the constructor.
     */
    public void keyPressed(KeyEvent e)
      {
      try
        {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
          okButton.doClick();
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
          can.doClick();
        }
      catch (Exception ex) { }
      }
    }

//##########################################
   class MyCC extends JDialog
     implements ActionListener
    {
    JColorChooser ch;
    Color colo;

    /**
     * Modal colour dialog: Ok stores the chooser's colour and marks the design unsaved, Cancel
     * stores null. getColor can be read after setVisible(true) returns.
     */
    public MyCC(JFrame jfr)
      {
      super(jfr," TJI : Color Select",true);
      try
        {
        JPanel p = (JPanel) getContentPane();
        p.setLayout(new BorderLayout());
        ch = new JColorChooser();
        p.add("Center",ch);
        JPanel pp = new KPanel();
        JButton ok = new JButton("  Ok  ");
        ok.addActionListener(this);
        JButton can = new JButton("Cancel");
        can.addActionListener(this);
        this.addKeyListener(new MKL(this,ok,can));
        pp.add(ok);
        pp.add(new JLabel("   "));
        pp.add(can);
        p.add("South",pp);
        pack();
        int w = getSize().width;
        int h = getSize().height;
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        int wid = screenDim.width;
        int hei = screenDim.height;
        if (wid < 800) wid = 800;
        if (hei < 600) hei = 600;
        // Centered on a screen of at least 800x600, raised by a fourteenth of its height.
        setLocation((wid/2 - w/2),(hei/2 - h/2 - hei/14));
        }
      catch (Exception ex) { }
      }

    public void actionPerformed(ActionEvent e)
      {
      try
        {
        String s = e.getActionCommand();
        // No action command is set, so the padded label text is compared.
        if (s.equals("  Ok  "))
          {
          colo = ch.getColor();
          nts = true;
          }
        else colo = null;
        setVisible(false);
        }
      catch (Exception ex) { }
      }
 
    public Color getColor() {
      return colo; }
    }

//#####################################################
  public void rejig()
    {
    // blue calls rejig2 again, so the tree is revalidated twice.
    rejig2();
    blue();
    }

//#####################################################
  // nudges the divider by one pixel back and forth to force a relayout
  public void ds(JSplitPane s)
    {
    try
      {
      // Alternating directions means two calls return the divider to its first place.
      st = !st;
      int x = s.getDividerLocation();
      if (st) x++; else x--;
      s.setDividerLocation(x);
      }
    catch (Exception ex) { }
    }

//#####################################################
  public void reval(Container c)
    {
    // Revalidates c and everything below it, nudges each split pane so it lays out again, and
    // reapplies right alignment inside containers that are right-aligned themselves.
    c.invalidate();
    c.validate();
    zqw = zqw + "#";
    Component[] ca = c.getComponents();
    for (int i = 0; i < ca.length; i++)
      {
      try
        {
        sop(ca[i],i);
        if (ca[i] instanceof JSplitPane)
          ds((JSplitPane) ca[i]);
        if (ca[i] instanceof Container)
          {
          reval((Container) ca[i]);
          ((Container) ca[i]).validate();
          // doRight works on cc, so cc is swapped to the child for the call and restored.
          if (ca[i].getAlignmentX() == JPanel.RIGHT_ALIGNMENT)
            {
            Container z = cc;
            cc = (Container) ca[i];
            doRight();
            cc = z;
            }
          }
        ca[i].repaint();
        }
      catch (Throwable ex) { }
      }
    }

//#####################################################
  void sop(Component form2,int i)
    {
    try
      {
      String s = form2.toString();
      if (s.indexOf(".plaf.") > 0) return;
      if (s.indexOf("$") <= 0) return;
      }
    catch (Exception ex) { }
    }

//#####################################################
  public void rejig2()
    {
    // Clears the depth marker and revalidates everything under the form's scroll pane.
    zqw = "";
    sop(form2,99);
    reval(form2);
    }

//#####################################################
  public void guideAction()
    {
    try
      {
      String m = "";
      try
        {
        // Reads a resource next to this class line by line, joined with spaces, and shows it
        // through gd; a read failure shows whatever text was read so far.
        gd.setCursor2(Frame.WAIT_CURSOR);
        URL url3 = getClass().getResource("GDguide.html");
        InputStream is3 = (InputStream) url3.getContent();
        BufferedReader input = new BufferedReader(new InputStreamReader(is3));
        String zs = "!!!";
        while (zs != null)
          {
          zs = input.readLine();
          if (zs != null) m = m + zs + " ";
          }
        input.close();
        is3.close();
        }
      catch (Exception ex) { }
      gd.infoMsg(m);
      }
    catch (Exception ex) { }
    gd.setCursor2(Frame.DEFAULT_CURSOR);
    }

//#####################################################
  public void openAction()
    {
    // Asks to save when there are unsaved changes: 2 cancels, 0 saves first, and any other answer
    // discards them.
    if (nts)
      {
      ProceedYesNoCancel proceedYNC =
        new ProceedYesNoCancel(
         gd.getFrame()," GUI Designer",
                      "Save " + fname + " first ?");
      int jjj = proceedYNC.getResponse();
      if (jjj == 2) return;
      if (jjj == 0) doSave();
      nts = false;
      }
    openPanel();
    }

//#####################################################
  public void saveAsAction()
    {
    try
      {
      String rr;
      String ccs;
      // Mode 1 asks for a class name in the project folder; otherwise gd supplies
      // "directory#name". The name is then capitalised, stripped of extension and path, and
      // checked for overwrite. The save only happens when a directory is known.
      if (mode == 1)        
        {
        ccs = gd.userIP(
          "GUI Designer", "Enter name for this class", fname);
        fname = ccs;
        fdir = gd.getProjDir();
        pack = gd.getProjPack();
        }
      else  
        {
        rr = gd.getGDirectory(true,fname);
        if (rr == null || rr.trim().equals(""))
          return;
        int jj = rr.indexOf("#");
        fdir = rr.substring(0,jj).trim();
        fname = rr.substring(jj + 1, rr.length()).trim();
        }

      String fc2 = fname.substring(0,1).toUpperCase();
      fname = fc2 + fname.substring(1,fname.length());

      ccs = fname;

      if (ccs.length() <= 0) return;
      int ij = ccs.lastIndexOf(".");
      if (ij > 0) ccs = ccs.substring(0,ij);

      ij = ccs.lastIndexOf("/");
      if (ij > 0)
        ccs = ccs.substring(ij+1, ccs.length());
      ij = ccs.lastIndexOf("/");
      if (ij > 0)
        ccs = ccs.substring(ij+1, ccs.length());

      boolean boo = gd.alreadyExists(ccs + ".java");
      if (boo)
        {
        ProceedYesNoCancel proceedYNC =
                new ProceedYesNoCancel(
                  gd.getFrame()," GUI Designer",
                   "File already exists:\n$" +
                   ccs + ".java\nOverwrite it ?",false);
        int jjj = proceedYNC.getResponse();
        if (jjj > 0) return;
        }

      if (fdir.length() != 0)  
        {
        fname = ccs;        
        fc2 = fname.substring(0,1).toUpperCase();
        fname = fc2 + fname.substring(1,fname.length());
        lab.setText(fname);
        boolean bb = savePanel();
        if (bb) nts = false;
        }
      }
    catch (Exception ex) { }
    }

//#####################################################
  public void newAction()
    {
    // The old name is kept so it can be restored if setupFD is cancelled.
    String x = fname;
    if (nts)
      {
      ProceedYesNoCancel proceedYNC =
        new ProceedYesNoCancel(
         gd.getFrame()," GUI Designer",
                      "Save " + fname + " first ?");
      int jjj = proceedYNC.getResponse();
      if (jjj == 2) return;
      if (jjj == 0) doSave();
      nts = false;
      }
    fname = "";
    boolean b = setupFD(false);
    if (b) newPanel(); else fname = x;
    lab.setText(fname);
    }

//#####################################################
  public void quitAction(boolean sc)
    {
    try
      {
      // Same save prompt as openAction, then the configuration is saved through gd and the JVM
      // exits.
      if (nts)
        {
        ProceedYesNoCancel proceedYNC =
          new ProceedYesNoCancel(
            gd.getFrame()," GUI Designer",
            "Save " + fname + " first ?",sc);
        int jjj = proceedYNC.getResponse();
        if (jjj == 2) return;
        if (jjj == 0) doSave();
        nts = false;
        }
      // Reached only when the prompt was not cancelled.
      gd.saveCFG();
      System.exit(0);
      }
    catch (Exception ex) { }
    }

//#####################################################
  public void resetSizes()
    {
    try
      {
      new Dimension(wid2,xh);
      // Filler height 0, no ps or ps2 marks on the form, no preferred sizes below it, and the form
      // back to a 5-pixel border with a centered flow.
      pa22.setPreferredSize(
                         new Dimension(100,0));
      String nu = null;
      form.putClientProperty("ps",nu);
      form.putClientProperty("ps2",nu);
      clearAllSizes(form);
      form.setBorder(new EmptyBorder(5,5,5,5));
      form.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
      rb5c.setSelected(true);
      }
    catch (Exception ex) { }
    }

//#####################################################
  public void cut(Component c)
    {
    // Removes c and keeps it in clip for paste. An emptied container other than the form gets a
    // placeholder, and the caption field is cleared.
    com = c;
    nts = true;
    try
      {
      if (com.equals(form)) return;
      // delete a panel held in a scroll pane ---
      if (com instanceof JPanel &&
          com.getParent().getParent()
             instanceof JScrollPane)
        {
        try
          {
          // A panel inside a scroll pane is removed together with that scroll pane, which is what
          // goes into clip.
          Container ci = com.getParent()
                               .getParent().getParent();
          Component xw = com.getParent().getParent();
          clip = xw;
          ci.remove(xw);
          if (!cc.equals(form))
            addEmpty(cc);
          pa.setEnabled(true);
          tf.setText("");
          blue();
          com = ci;
          try
            {
            cc = (Container) com;
            }
          catch (Exception ex1)
            {
            cc = form;
            }
          }
    catch (Exception ex2) { }
        return;
        }

      // tabbed pane ---
      if (com.getParent() instanceof JTabbedPane)
        {
        // For a tab page, the selected tab is removed and kept; when the last tab goes, the tabbed
        // pane itself is removed.
        JTabbedPane tp = (JTabbedPane)
                          com.getParent();
        cc = tp.getParent();
        int ij = tp.getSelectedIndex();
        com = tp.getComponentAt(ij);
        clip = com;
        tp.setComponentAt(ij,new JPanel());
        tp.removeTabAt(ij);
        if (tp.getTabCount() == 0)
          {
          tp.getParent().remove(tp);
          form.revalidate();
          form.repaint();
          }
        pa.setEnabled(true);
        tf.setText("");
        com = cc;
        return;
        }

      // A side of a split pane selects the split's wrapper panel instead, so the whole split is
      // cut.
      if (com.getParent() instanceof JSplitPane)
        {
        com = com.getParent().getParent();
        cc = (Container) com;
        }

      clip = com;
      // When the selection is the container itself, it is removed from its parent, which becomes
      // current.
      if (com.equals(cc))
        {
        // remove the container itself from its parent ---
        Container par = com.getParent();
        par.remove(cc);
        cc = par;
        com = cc;
        }
      else
        {
        cc.remove(com);
        com = cc;
        }
      if (!cc.equals(form))
        addEmpty(cc);
      pa.setEnabled(true);
      tf.setText("");
      blue();
      }
    catch (Exception ex) { }
    }

//#####################################################
  public void paste()
    {
    // Inserts clip into cc at position ip relative to the selection, or appends when the selection
    // is the container itself. The pasted component becomes the selection.
    nts = true;
    try
      {
      if (clip != null)
        {
        clip.setVisible(true);
        clip.validate();
        int ip = this.ip;
        if (com.equals(cc))
          ip = 0;
        Component[] a = cc.getComponents();
        int index = 0;
        try
          {
          for (int i = 0; i < a.length; i++)
            {
            Component v = a[i];
            if (v.equals(com)) index = i;
            }
          }
        catch (Exception ex) { }
        if (ip == 0)
          {
          cc.add(clip);
          }
        else
          if (ip == 1)
            {
            cc.add(clip,index);
            }
          else
            {
            // Example: children a, b, c with a selected and ip 2 insert at 1; with c selected, ip
            // 2 appends.
            index++;
            if (index >= a.length) index = -1;
            cc.add(clip,index);
            }
        clip.setVisible(true);
        clip.validate();
        com = clip;
        // A pasted scroll pane holding a panel makes that panel the current container.
        if (com instanceof JScrollPane)
          {
          JScrollPane sp8 = (JScrollPane) com;
          Component cu = sp8.getViewport().getView();
          if (cu instanceof JPanel)
            cc = (Container) cu;
          }
        remEmpty(cc);
        }
      }
      catch (Exception ex) { }
      blue();
    }
  




	// Handles the designer's buttons, menus, size controls and timers.
	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the command text; most branches return early, and the rest fall through to
		// a common tail that restores layout and alignment and repaints. Timer ticks carry a null
		// command, so this block ends in its catch and only the timer handling further down
		// applies to them.
		String c = "";

		try {
			c = e.getActionCommand();
			// Size buttons act on the selected panel, or on cc when the selection is not a panel,
			// and restore cc afterwards.
			if (c.equals("< width")) {
				nts = true;
				gd.setCursor2(Cursor.WAIT_CURSOR);
				Container con = cc;
				if (com instanceof JPanel) {
					cc = (JPanel) com;
				}
				// A panel shown inside a designer scroll pane resizes the scroll pane instead of
				// the panel.
				if (!cc.equals(form)
						&& (cc.getParent().getParent() instanceof JScrollPane)) {
					@SuppressWarnings(value = { "all" })
					JScrollPane scrollPane = (JScrollPane) cc
							.getParent().getParent();

					Dimension d = scrollPane.getSize();
					int w = d.width;
					int h = d.height;
					// Shrinks by 20 only while wider than 40: 300 becomes 280, and 40 stays 40.
					if (w > 40) {
						w -= 20;
					}
					Dimension nd = new Dimension(w, h);
					scrollPane.setPreferredSize(nd);
					scrollPane.setSize(nd);
					scrollPane.validate();
					scrollPane.getViewport().validate();
					form.validate();
					scrollPane.putClientProperty("ps", "true");
					gd.setCursor2(Cursor.DEFAULT_CURSOR);
					showPFs();
					return;
				}
				Dimension d = ((JComponent) cc).getSize();
				int w = d.width;
				int h = d.height;
				if (w > 40) {
					w -= 20;
				}
				Dimension nd = new Dimension(w, h);
				((JComponent) cc).setPreferredSize(nd);
				((JComponent) cc).setSize(nd);
				if (cc.equals(form)) {
					int w2 = w + 20;
					if (w2 > wid2) {
						w2 = wid2;
					}
					int h2 = h + 20;
					if (h2 > xh) {
						w2 = xh;
					}
					Dimension nd2 = new Dimension(w2, h2);
					int hh = xh - h2;
					if (hh < 0) {
						hh = 0;
					}
					pa22.setPreferredSize(new Dimension(100, hh));
					validate();
					wid = w;
					hei = h;
				}
				((JComponent) cc).putClientProperty("ps", "true");
				// Width and height are stored only for the form, which is what writeJava emits for
				// the class.
				cc = con;
				blue();
				nts = true;
				gd.setCursor2(Cursor.DEFAULT_CURSOR);
				showPFs();
				return;
			} else if (c.equals("< height")) {
				// Same steps as "< width" applied to the height.
				nts = true;
				gd.setCursor2(Cursor.WAIT_CURSOR);

				Container con = cc;

				if (com instanceof JPanel) {
					cc = (JPanel) com;
				}
				if (!cc.equals(form)
						&& (cc.getParent().getParent() instanceof JScrollPane)) {
					@SuppressWarnings(value = { "all" })
					JScrollPane scrollPane = (JScrollPane) cc
							.getParent().getParent();

					Dimension d = scrollPane.getSize();
					int w = d.width;
					int h = d.height;

					if (h > 40) {
						h -= 20;
					}
					Dimension nd = new Dimension(w, h);
					scrollPane.setPreferredSize(nd);
					scrollPane.setSize(nd);
					scrollPane.validate();
					scrollPane.getViewport().validate();
					form.validate();
					scrollPane.putClientProperty("ps", "true");
					gd.setCursor2(Cursor.DEFAULT_CURSOR);
					showPFs();
					return;
				}
				JComponent jcc = (JComponent) cc;
				Dimension d = ((JComponent) cc).getSize();
				int w = d.width;
				int h = d.height;
				if (h > 40) {
					h -= 20;
				}
				Dimension nd = new Dimension(w, h);
				((JComponent) cc).setPreferredSize(nd);
				((JComponent) cc).setSize(nd);
				if (cc.equals(form)) {
					int w2 = w + 20;
					if (w2 > wid2) {
						w2 = wid2;
					}
					int h2 = h + 20;
					if (h2 > xh) {
						w2 = xh;
					}
					Dimension nd2 = new Dimension(w2, h2);
					int hh = xh - h2;
					if (hh < 0) {
						hh = 0;
					}
					pa22.setPreferredSize(new Dimension(100, hh));
					validate();
					wid = w;
					hei = h;
				}
				((JComponent) cc).putClientProperty("ps", "true");
				cc = con;
				blue();
				nts = true;
				gd.setCursor2(Cursor.DEFAULT_CURSOR);
				showPFs();
				return;
			} else if (c.equals("width >")) {
				// Same steps growing the width by 20 while below 5000: 4990 becomes 5010, and 5000
				// stays.
				nts = true;
				gd.setCursor2(Cursor.WAIT_CURSOR);
				Container con = cc;
				if (com instanceof JPanel) {
					cc = (JPanel) com;
				}
				if (!cc.equals(form)
						&& (cc.getParent().getParent() instanceof JScrollPane)) {
					@SuppressWarnings(value = { "all" })
					JScrollPane scrollPane = (JScrollPane) cc
							.getParent().getParent();
					Dimension d = scrollPane.getSize();
					int w = d.width;
					int h = d.height;
					// The 5000 limit stops growth once reached.
					if (w < 5000) {
						w += 20;
					}
					Dimension nd = new Dimension(w, h);
					scrollPane.setPreferredSize(nd);
					scrollPane.setSize(nd);
					scrollPane.validate();
					scrollPane.getViewport().validate();
					form.validate();
					scrollPane.putClientProperty("ps", "true");
					gd.setCursor2(Cursor.DEFAULT_CURSOR);
					showPFs();
					return;
				}
				Dimension d = ((JComponent) cc).getSize();
				int w = d.width;
				int h = d.height;
				if (w < 5000) {
					w += 20;
				}
				Dimension nd = new Dimension(w, h);
				((JComponent) cc).setPreferredSize(nd);
				((JComponent) cc).setSize(nd);
				if (cc.equals(form)) {
					int w2 = w + 20;
					if (w2 > wid2) {
						w2 = wid2;
					}
					int h2 = h + 20;
					if (h2 > xh) {
						w2 = xh;
					}
					Dimension nd2 = new Dimension(w2, h2);
					int hh = xh - h2;
					if (hh < 0) {
						hh = 0;
					}
					pa22.setPreferredSize(new Dimension(100, hh));
					validate();
					wid = w;
					hei = h;
				}
				((JComponent) cc).putClientProperty("ps", "true");
				cc = con;
				blue();
				nts = true;
				gd.setCursor2(Cursor.DEFAULT_CURSOR);
				showPFs();
				return;
			} else if (c.equals("height >")) {
				// Same steps growing the height.
				nts = true;
				gd.setCursor2(Cursor.WAIT_CURSOR);
				Container con = cc;
				if (com instanceof JPanel) {
					cc = (JPanel) com;
				}
				if (!cc.equals(form)
						&& (cc.getParent().getParent() instanceof JScrollPane)) {
					@SuppressWarnings(value = { "all" })
					JScrollPane scrollPane = (JScrollPane) cc
							.getParent().getParent();
					Dimension d = scrollPane.getSize();
					int w = d.width;
					int h = d.height;
					if (h < 5000) {
						h += 20;
					}
					Dimension nd = new Dimension(w, h);
					scrollPane.setPreferredSize(nd);
					scrollPane.setSize(nd);
					scrollPane.validate();
					scrollPane.getViewport().validate();
					form.validate();
					scrollPane.putClientProperty("ps", "true");
					gd.setCursor2(Cursor.DEFAULT_CURSOR);
					showPFs();
					return;
				}
				Dimension d = ((JComponent) cc).getSize();
				int w = d.width;
				int h = d.height;
				if (h < 5000) {
					h += 20;
				}
				Dimension nd = new Dimension(w, h);
				((JComponent) cc).setPreferredSize(nd);
				((JComponent) cc).setSize(nd);
				if (cc.equals(form)) {
					int w2 = w + 20;
					if (w2 > wid2) {
						w2 = wid2;
					}
					int h2 = h + 20;
					if (h2 > xh) {
						w2 = xh;
					}
					Dimension nd2 = new Dimension(w2, h2);
					int hh = xh - h2;
					if (hh < 0) {
						hh = 0;
					}
					pa22.setPreferredSize(new Dimension(100, hh));
					validate();
					wid = w;
					hei = h;
				}
				((JComponent) cc).putClientProperty("ps", "true");
				cc = con;

				blue();
				nts = true;
				gd.setCursor2(Cursor.DEFAULT_CURSOR);
				showPFs();
				return;
			} else if (c.equals("_SetSize")) {
				// Enter in a field is turned into a click on the matching Set button, so both
				// routes run the button's branch.
				nts = true;
				b1.doClick();
				return;
			} else if (c.equals("_Set")) {
				nts = true;
				b1a.doClick();
				return;
			} else if (c.equals("_SetM")) {
				nts = true;
				b1b.doClick();
				return;
			} else if (c.equals("_SetC")) {
				nts = true;
				b1c.doClick();
				return;
			} else if (!c.startsWith("Guide") && !c.startsWith("About")
					&& !c.equals("Quit") && !c.equals("New")
					&& !c.equals("Open") && !c.equals("Save")
					&& !c.equals("Save As ...") && !c.equals("Borders")
					&& !c.equals("At End") && !c.equals("Before")
					&& !c.equals("After")) {
				// Any command other than menu items, Borders and the insert-position choices
				// counts as an edit, marks the design unsaved and enables saving.
				nts = true;
				saveitem.setEnabled(true);
				saveitem2.setEnabled(true);
			}

			// Quit passes true as the extra prompt flag.
			if (c.equals("Quit")) {
				quitAction(true);
				return;
			} else if (c.startsWith("Guide")) {
				// Menu actions run in a later event, after this one has finished and the repaint
				// requested above is queued.
				Runnable task = new Runnable() {
					public void run() {
						try {
							guideAction();
						} catch (Exception ex) {
						}
					}
				};
				SwingUtilities.invokeLater(task);
				return;

			} else if (c.startsWith("About")) {
				String m = "<p>&nbsp;</p>"
						+ "<p align='center'><font size='6'><b>"
						+ "GUI Designer"
						+ "</b></font></p>"
						+ "<br><p align='center'><font size='4'><b>"
						+ "(c) Sample Studio 2005</b></font></p><p align='center'><font size='3' color='#1000e0'><b>"
						+ "www.sample-studio.example"
						+ "</b></font></p>"
						+ "";
				gd.infoMsg(m);
				return;
			} else if (c.equals("New")) {
				repaint();
				Runnable task = new Runnable() {
					public void run() {
						try {
							newAction();
						} catch (Exception ex) {
						}
					}
				};
				SwingUtilities.invokeLater(task);
			}
			if (c.equals("Open")) {
				repaint();
				Runnable task = new Runnable() {
					public void run() {
						try {
							openAction();
						} catch (Exception ex) {
						}
					}
				};
				SwingUtilities.invokeLater(task);
				return;
			}

			// Save and Save As do not return, so they also pass through the common tail.
			if (c.equals("Save")) {
				repaint();
				Runnable task = new Runnable() {
					public void run() {
						try {
							@SuppressWarnings(value = { "all" })
							boolean bb = doSave();
							if (bb) {
								nts = false;
							}
						} catch (Exception ex) {
						}
					}
				};
				SwingUtilities.invokeLater(task);
			}
			if (c.equals("Save As ...")) {
				repaint();
				Runnable task = new Runnable() {
					public void run() {
						try {
							saveAsAction();
						} catch (Exception ex) {
						}
					}
				};
				SwingUtilities.invokeLater(task);
			}

			if (c.equals("Show Current Preferred Panel Size")) {
				Dimension psi = cc.getPreferredSize();
				int pw = psi.width;
				int ph = psi.height;
				int w2 = pw + 20;
				if (w2 > wid2) {
					w2 = wid2;
				}
				int h2 = ph + 20;
				if (h2 > xh) {
					w2 = xh;
				}
				Dimension nd2 = new Dimension(w2, h2);
				int hh = xh - h2;
				if (hh < 0) {
					hh = 0;
				}
				pa22.setPreferredSize(new Dimension(100, hh));
				return;
			} else if (c.equals("Clear Sizes")) {
				nts = true;
				resetSizes();
				return;
			}

			else if (c.equals("< clear >")) {
				// If the first child of cc, and then of the selected panel, is a scroll pane
				// holding a table, the table's viewport is reset to its full size; other views
				// fail the cast quietly.
				nts = true;
				try {
					if (cc.getComponent(0) instanceof JScrollPane) {
						@SuppressWarnings(value = { "all" })
						JScrollPane k = (JScrollPane) cc.getComponent(0);
						JTable table = (JTable) k.getViewport().getView();
						table.setPreferredScrollableViewportSize(table
								.getPreferredSize());
					}
				} catch (Throwable t) {
				}
				Container con = cc;

				if (com instanceof JPanel) {
					cc = (JPanel) com;
				}
				try {
					if (cc.getComponent(0) instanceof JScrollPane) {
						@SuppressWarnings(value = { "all" })
						JScrollPane k = (JScrollPane) cc.getComponent(0);
						JTable table = (JTable) k.getViewport().getView();
						table.setPreferredScrollableViewportSize(table
								.getPreferredSize());
					}
				} catch (Throwable t) {
				}
				// The preferred size is cleared on the scroll pane for a panel in one, otherwise
				// on the panel, together with the ps mark, so saved output no longer carries it.
				if (!cc.equals(form)
						&& (cc.getParent().getParent() instanceof JScrollPane)) {
					@SuppressWarnings(value = { "all" })
					JScrollPane scrollPane = (JScrollPane) cc
							.getParent().getParent();
					scrollPane.setPreferredSize(null);
					scrollPane.putClientProperty("ps", null);
					((JComponent) cc).putClientProperty("ps", null);
					scrollPane.getViewport().getView().validate();
					scrollPane.getViewport().validate();
					scrollPane.validate();
					scrollPane.getParent().validate();
					form.validate();
					scrollPane.repaint();
					form.repaint();
					cc = con;
					blue();
					return;
				}
				((JComponent) cc).setPreferredSize(null);
				((JComponent) cc).putClientProperty("ps", null);
				cc = con;
				cc.validate();
				cc.getParent().validate();
				form.validate();
				cc.repaint();
				form.repaint();
				blue();
				return;
			}

			else if (c.equals("setpf")) {
				// Applies the width and height fields as the preferred size of cc, or of its
				// scroll pane.
				nts = true;
				try {
					int w = new Integer(pfw.getText()).intValue();
					int h = new Integer(pfh.getText()).intValue();
					// Both values must exceed 20, so 15x300 is ignored; non-numeric text is
					// caught.
					if ((w <= 20) || (h <= 20)) {
						return;
					}
					Dimension di = new Dimension(w, h);
					// Unlike the size buttons, this uses cc and not the selected panel.
					if (!cc.equals(form)
							&& (cc.getParent().getParent() instanceof JScrollPane)) {
						@SuppressWarnings(value = { "all" })
						JScrollPane scrollPane = (JScrollPane) cc
								.getParent().getParent();
						scrollPane.getSize();

						scrollPane.setPreferredSize(di);
						scrollPane.setSize(di);
						scrollPane.validate();
						scrollPane.getViewport().validate();
						form.validate();
						scrollPane.putClientProperty("ps", "true");
						gd.setCursor2(Cursor.DEFAULT_CURSOR);
						showPFs();
						blue();
						return;
					}
					((JComponent) cc).setPreferredSize(di);
					((JComponent) cc).setSize(di);
					((JComponent) cc).putClientProperty("ps", "true");
					blue();
					return;
				} catch (Exception ex) {
					return;
				}
			}

			else if (c.equals("Set Preferred Panel Size")) {
				nts = true;

				Container con = cc;

				if (com instanceof JPanel) {
					cc = (JPanel) com;
				}
				new Abc(gd.getFrame(), this, 0);
				cc = con;
				if (cc instanceof JPanel) {
					LayoutManager lm = ((JPanel) cc).getLayout();
					cc.setLayout(null);
					cc.setLayout(lm);
				}
				return;
			}

			else if (c.equals("Set Maximum Panel Size")) {
				nts = true;
				new Abc(gd.getFrame(), this, 1);
				return;
			}

			// Redraws every panel border according to the new checkbox state.
			if (c.equals("Borders")) {
				panelBorders(form);
			}

			// Each block casts the selection to one type; wrong types throw and are skipped, so
			// only the matching block applies. Text and password columns are clamped to 1..50.
			if (c.equals("SetSize")) {
				try {
					int x = new Integer(tf4.getText()).intValue();
					if (x < 1) {
						x = 1;
					}
					if (x > 50) {
						x = 50;
					}
					((JTextField) com).setColumns(x);
					nts = true;
				} catch (Exception ex) {
				}
				try {
					int x = new Integer(tf4.getText()).intValue();
					if (x < 1) {
						x = 1;
					}
					if (x > 50) {
						x = 50;
					}
					((JPasswordField) com).setColumns(x);
					nts = true;
				} catch (Exception ex) {
				}
				// Bars and sliders are clamped to 5..50 and get 8 pixels per unit: 20 gives
				// 160x22.
				try {
					int x = new Integer(tf4.getText()).intValue();
					if (x < 5) {
						x = 5;
					}
					if (x > 50) {
						x = 50;
					}
					((JProgressBar) com).setSize(new Dimension(8 * x, 22));
					nts = true;
				} catch (Exception ex) {
				}
				try {
					int x = new Integer(tf4.getText()).intValue();
					if (x < 5) {
						x = 5;
					}
					if (x > 50) {
						x = 50;
					}
					((JSlider) com).setSize(new Dimension(8 * x, 22));
					nts = true;
				} catch (Exception ex) {
				}
			}

			// The identifier becomes the cn property used as variable name and tag id; an empty
			// entry makes list generate a fresh one at save.
			if (c.equals("SetC")) {
				nts = true;
				String tt = tf3.getText().trim();
				((JComponent) com).putClientProperty("cn", tt);
			}

			// Only buttons take a margin, clamped to 0..3 with 2 used for bad input; the sides are
			// seven times the top, so 3 gives Insets(3, 21, 3, 21).
			if (c.equals("SetM")) {
				nts = true;
				if (!(com instanceof JButton)) {
				} else {
					JComponent jc = (JComponent) com;
					Border border = null;
					String t = tf2.getText().trim();
					int z = 2;
					try {
						z = new Integer(t).intValue();
					} catch (Exception ex) {
					}
					if (z < 0) {
						z = 0;
					}
					if (z > 3) {
						z = 3;
					}
					@SuppressWarnings(value = { "all" })
					Insets insets = new Insets(z, 7 * z, z, 7 * z);
					((AbstractButton) com).setMargin(insets);
				}
			}

			// Applies the caption field to the selected component by type; a selected tab page
			// gets it as its tab title, with "Tab" for blank text.
			if (c.equals("Set")) {
				nts = true;
				if (com instanceof JButton) {
					((JButton) com).setText(tf.getText());
				}
				if (com instanceof JList) {
					String t = tf.getText().trim();
					if (t.length() == 0) {
						t = "Prototype Value";
					}
					((JList) com).setPrototypeCellValue(t);
				}
				// The combo width becomes 8 pixels per character plus 30 ("Apple" gives 70), and
				// the first model entry is replaced with the caption.
				if (com instanceof JComboBox) {
					String t = tf.getText().trim();
					if (t.length() == 0) {
						t = "JComboBox";
					}
					int h = (int) ((JComboBox) com).getPreferredSize()
							.getHeight();
					int w = (int) ((JComboBox) com).getPreferredSize()
							.getWidth();
					// JComboBox(Vector) builds a DefaultComboBoxModel, which the casts below rely
					// on.
					w = t.length() * 8 + 30;
					((JComboBox) com).setPreferredSize(new Dimension(w, h));
					((DefaultComboBoxModel) ((JComboBox) com).getModel())
							.removeElementAt(0);
					((DefaultComboBoxModel) ((JComboBox) com).getModel())
							.insertElementAt(t, 0);
					((JComboBox) com).setSelectedIndex(0);
				}
				if (com instanceof JLabel) {
					String tft = tf.getText();
					// Text ending in .gif or .jpg is taken as an image file name in fdir, or in
					// the current directory when fdir is empty. Backslashes become slashes and one
					// trailing slash is dropped. Example: fdir "/a/b/" and "x.gif" give "/a/b/x.gif".
					if (tft.trim().endsWith(".gif") || tft.trim().endsWith(".jpg")) {
						String dd = fdir;
						if (dd.equals("")) {
							dd = gd.getCurrentDirectory();
						}
						dd = dd.replace('\\', '/');
						if (dd.endsWith("/")) {
							dd = dd.substring(0, dd.length() - 1);
						}
						dd = dd + "/" + tft.trim();
						((JLabel) com).setIcon(new ImageIcon(dd));
					} else {
						((JLabel) com).setText(tft);
					}
				}
				if (com instanceof JRadioButton) {
					((JRadioButton) com).setText(tf.getText());
				}
				if (com instanceof JCheckBox) {
					((JCheckBox) com).setText(tf.getText());
				}
				// A blank title falls back to "Tab".
				if (com instanceof JPanel) {
					JComponent jc = (JComponent) com.getParent();
					if (jc instanceof JTabbedPane) {
						JTabbedPane tp = (JTabbedPane) jc;
						int j = tp.getSelectedIndex();
						String txt = tf.getText();
						if (txt.trim().length() == 0) {
							txt = "Tab";
						}
						tp.setTitleAt(j, txt);
						return;
					}
				}
				return;
			}

			// Alignment changes also revalidate the whole form so nested right-aligned containers
			// are redone.
			if (c.equals("Left")) {
				nts = true;
				doLeft();
				reval(form);
				form.revalidate();
				revalidate();
				form.repaint();
				return;
			}

			if (c.equals("Center")) {
				nts = true;
				doCenter();
				reval(form);
				form.revalidate();
				revalidate();
				form.repaint();
				return;
			}

			if (c.equals("Right")) {
				nts = true;
				doRight();
				reval(form);
				form.revalidate();
				revalidate();
				form.repaint();
				return;
			}

			// The insert-position radio buttons only set ip.
			if (c.equals("At End")) {
				ip = 0;
			}
			if (c.equals("Before")) {
				ip = 1;
			}
			if (c.equals("After")) {
				ip = 2;
			}

			// Switches cc to a vertical box and reapplies the remembered alignment ca to its
			// children.
			if (c.equals("Vertical")) {
				nts = true;
				cc.setLayout(new BoxLayout(cc, BoxLayout.Y_AXIS));
				if (ca == 0) {
					doLeft();
				}
				if (ca == 2) {
					doRight();
				}
				if (ca == 1) {
					doCenter();
				}
			}
			// ca maps straight to the FlowLayout constant: 0 left, 1 center, 2 right.
			if (c.equals("Horizontal")) {
				nts = true;
				int z = 0;
				if (ca == 1) {
					z = 1;
				}
				if (ca == 2) {
					z = 2;
				}
				cc.setLayout(new FlowLayout(z, 5, 5));
				if (ca == 0) {
					doLeft();
				}
				if (ca == 2) {
					doRight();
				}
				if (ca == 1) {
					doCenter();
				}
			}

			// Zero rows lets the grid add as many rows as two columns need.
			if (c.equals("Grid")) {
				nts = true;
				cc.setLayout(new GridLayout(0, 2));
			}

			if (c.equals("Grid2")) {
				nts = true;
				cc.setLayout(new GridLayout(0, 3));
			}

			if (c.equals("JButton")) {
				addButton();
			}
			if (c.equals("JComboBox")) {
				addComboList();
			}
			if (c.equals("JScrollPane")) {
				addScroller();
			}
			// VERTICAL_SPLIT is 0 and HORIZONTAL_SPLIT is 1, and addSplitPane treats only 1 as
			// vertical, so "JSplitPane X" gives side-by-side panes and "JSplitPane Y" stacked
			// ones.
			if (c.equals("JSplitPane X")) {
				addSplitPane(JSplitPane.VERTICAL_SPLIT);
			}
			if (c.equals("JSplitPane Y")) {
				addSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			}
			if (c.equals("JTextField")) {
				addTextField();
			}
			if (c.equals("JPasswordField")) {
				addPWField();
			}

			if (c.equals("JProgressBar")) {
				addProgressBar();
			}
			if (c.equals("JSlider")) {
				addSlider();
			}
			if (c.equals("ImageIcon")) {
				addIcon();
			}
			if (c.equals("JRadioButton")) {
				addRadioButton();
			}
			if (c.equals("JCheckBox")) {
				addCheckBox();
			}
			if (c.equals("JLabel")) {
				addLabel();
			}
			if (c.equals("JTextArea")) {
				addTextArea();
			}
			if (c.equals("JTextPane")) {
				addTextPane();
			}
			if (c.equals("JTree")) {
				addTree();
			}
			if (c.equals("JTable")) {
				addTable();
			}
			if (c.equals("JList")) {
				addList();
			}

			if (c.equals("JPanel")) {
				addPanel();
			}
			// A new tabbed pane gets the tab-change listener and a red border, goes into cc after
			// cc's placeholder is removed, and receives its first tab through addTab.
			if (c.equals("JTabbedPane")) {
				JTabbedPane x = new JTabbedPane();
				x.addChangeListener(new TL(x));
				x.setMinimumSize(new Dimension(56, 56));
				x.setBorder(new LineBorder(red));
				// The placeholder is removed before insertion because addBit would otherwise keep
				// it in a container with a single child.
				remEmpty(cc);
				addBit(x);
				x.addMouseListener(ma);
				com = x;
				addTab(x);
				updateButs();
				b1a.setEnabled(true);
				rb5c.setSelected(true);
			}
			// Climbs up to five parents from the selection looking for a tabbed pane: a button on
			// a tab page reaches it in two steps. When none is found the cast fails and is caught.
			if (c.equals("Add Tab")) {
				Component ccc = com;
				if (!(ccc instanceof JTabbedPane)) {
					ccc = ccc.getParent();
				}
				if (!(ccc instanceof JTabbedPane)) {
					ccc = ccc.getParent();
				}
				if (!(ccc instanceof JTabbedPane)) {
					ccc = ccc.getParent();
				}
				if (!(ccc instanceof JTabbedPane)) {
					ccc = ccc.getParent();
				}
				if (!(ccc instanceof JTabbedPane)) {
					ccc = ccc.getParent();
				}
				JTabbedPane x = (JTabbedPane) ccc;
				addTab(x);
				updateButs();
				b1a.setEnabled(true);
			}

			if (c.startsWith("Cut")) {
				cut(com);
			}
			// Delete is a cut whose clip is then dropped.
			if (c.startsWith("Delete")) {
				cut(com);
				clip = null;
			}

			if (c.startsWith("Black")) {
				try {
					ccol = Color.black;
					com.setForeground(Color.black);
				} catch (Exception ex) {
				}
			}
			if (c.startsWith("Blue")) {
				try {
					ccol = Color.blue.darker();
					com.setForeground(Color.blue.darker());
				} catch (Exception ex) {
				}
			}
			// The dialog is modal, so the chosen colour, or null on Cancel, is ready when
			// setVisible returns.
			if (c.startsWith("Color")) {
				try {
					if (mycc == null) {
						mycc = new MyCC(gd.getFrame());
					}
					mycc.setVisible(true);
					// The colour also becomes the default for later components.
					Color co = mycc.getColor();
					if (co != null) {
						ccol = co;
						com.setForeground(co);
					}
					blue();
				} catch (Exception ex) {
				}
			}
			if (c.startsWith("Copy")) {
				try {
					clip = clone(com);
				} catch (Exception ex) {
				}
			}
			if (c.startsWith("Paste")) {
				paste();
			}
			if (c.startsWith("J")) {
				((JComponent) com).putClientProperty("", tf3
						.getText().trim());
			}

			// Box layouts are rebuilt so they lay out again; flow layouts are rebuilt from the
			// align property now and once more after pending events.
			LayoutManager m = cc.getLayout();
			if (m instanceof BoxLayout) {
				cc.setLayout(new BoxLayout(cc, BoxLayout.Y_AXIS));
			}

			if (m instanceof FlowLayout) {
				@SuppressWarnings(value = { "all" })
				int z = 0;
				String align = ((JComponent) cc).getClientProperty(
						"align").toString();

				if (align.equals("center")) {
					z = 1;
				}
				if (align.equals("right")) {
					z = 2;
				}

				@SuppressWarnings(value = { "all" })
				final int flowAlign = z;
				// The second rebuild runs after queued events, when additions from this command
				// have settled.
				Runnable task2 = new Runnable() {
					public void run() {
						try {
							cc.setLayout(new FlowLayout(flowAlign, 5, 5));
							form.revalidate();
							blue();
						} catch (Exception ex) {
						}
					}
				};
				SwingUtilities.invokeLater(task2);

				cc.setLayout(new FlowLayout(z, 5, 5));
			}

			// Syncs the alignment radio buttons with the container; without an align property the
			// lookup throws and nothing changes.
			try {
				String align = ((JComponent) cc).getClientProperty(
						"align").toString();
				if (align.equals("left")) {
					ab5.setSelected(true);
					doLeft();
				}
				if (align.equals("center")) {
					ab5b.setSelected(true);
					doCenter();
				}
				if (align.equals("right")) {
					ab5c.setSelected(true);
					doRight();
				}
			} catch (Exception ex) {
			}

			form.revalidate();
			revalidate();
			form.repaint();
			blue();
		} catch (Exception ex) {
			timer.stop();
		}
		// Every event restarts timer, so the outline is drawn 800 ms after the last one; a tick
		// from either timer stops that timer and runs its task.
		try {
			timer.start();
			if (e.getSource().equals(timer)) {
				timer.stop();
				blue2();
			}
			if (e.getSource().equals(timer2)) {
				timer2.stop();
				ftt();
			}
		} catch (Exception ex) {
		}

		// Same identifier refresh as updateIdentifier.
		try {
			String idt = "";
			Object oo = ((JComponent) com).getClientProperty("cn");
			if (oo != null) {
				idt = oo.toString();
			}
			if ((oo == null) || (idt.trim().length() == 0)) {
				idt = getId(com);
				((JComponent) com).putClientProperty("cn", idt);
			}
			if (idt.indexOf("$") > 0) {
				idt = "";
			}
			tf3.setText(idt);
		} catch (Exception ex) {
		}
		// While captions can be set, the caption text is selected and focused so typing replaces
		// it.
		try {
			if (b1a.isEnabled()) {
				tf.setSelectionStart(0);
				tf.setSelectionEnd(tf.getText().length());
				tf.requestFocus();
			}
		} catch (Exception ex) {
		}
	}



// Content panel of the GUI designer.
//
// It lets the user select, cut and paste the GUI elements of the designed form
// and keeps the editing controls (text, identifier, alignment, layout and
// preferred size fields) in step with the selected component.



    public void adjustScrollPanes(Dimension nd)
    {
    // Gives nd as preferred size to cc if it is a scroll pane, to its parent if that is one, and
    // to any direct child scroll panes.
    try
    {

	if(cc instanceof JScrollPane)
	{
	((JScrollPane)cc).setPreferredSize(nd);
	}
	
	if(cc.getParent() instanceof JScrollPane)
	{
	((JScrollPane)cc.getParent()).setPreferredSize(nd);
	}

	Component[] ca=cc.getComponents();

	for(int u=0; u<ca.length; u++)
 	{
	if(ca[u] instanceof JScrollPane)
	{
	((JScrollPane)ca[u]).setPreferredSize(nd);
	}	
	}


    }
    catch(Exception ex)
    {
    }

    }



    /**
     * Clears preferred sizes below c, depth first, so every descendant goes back to its layout's
     * own size.
     */
    public void clearAllSizes(Container c)
    {

	Component[] ca=c.getComponents();

	for(int i=0; i<ca.length; i++)
 	{

	try
	{

        if(ca[i] instanceof Container)
        {
        clearAllSizes((Container)ca[i]);
	((Container)ca[i]).validate();

        // The JComponent check guards the null preferred size, which only JComponent accepts.
        if(ca[i] instanceof JComponent)
        {
        ((JComponent)ca[i]).setPreferredSize(null);
	}


	}

	ca[i].repaint();

	}
	catch(Exception ex)
	{
	}

	}

    }





//-----------------------------------------------------------------------------------

// TAB CHANGED CLASS

//-----------------------------------------------------------------------------------

 public class TL implements ChangeListener

 {

 /**
  * Tabbed pane this listener watches.
  */
 JTabbedPane t;



 public TL(JTabbedPane tt)

  {

  t=tt;

  }



 /**
  * Marks the tab change so the following mouse release is not handled as a selection. Later, the
  * shown tab's page becomes com and cc, the layout radio buttons follow its layout, and its title
  * goes into the caption field for renaming with Set.
  */
 public void stateChanged(final ChangeEvent e)

  {

  try

   {

   // Set before the deferred task so the release that caused the change sees it.
   tchange=true;



   final JTabbedPane tt=t;



   Runnable tabSelectTask=new Runnable()

   {

   public void run()

    {

    try

     {
             try
             {
              int i=tt.getSelectedIndex();

              Component c=t.getComponentAt(i);
              try
              {
               LayoutManager m=((Container)c).getLayout();
               if(m instanceof FlowLayout)
               {
                rb5c.setSelected(true);
               }
               if(m instanceof BoxLayout)
               {
                rb5b.setSelected(true);
               }
               if(m instanceof GridLayout)
               {
                rb5a.setSelected(true);
               }
              }
              catch(Exception ex)
              {
              }
              b1a.setEnabled(true);
             tf.setText(tt.getTitleAt(i));

             com=c;

             cc=(Container)c;

             blue();

            ftt();
        }
       catch(Exception ex)
       {
       }

      }
     catch(Exception ex)
      {

      }

    }

   };

   SwingUtilities.invokeLater(tabSelectTask);

   }

  catch(Exception ex)

   {

   }

  }

 }



//-----------------------------------------------------------------------------------

// END OF TAB CHANGED CLASS

//-----------------------------------------------------------------------------------



// refresh the form and mark the selected component

 public void blue()

  {
  // Shows a busy cursor while the whole tree is revalidated and repainted, then draws the outline;
  // 3 and 0 are Cursor.WAIT_CURSOR and Cursor.DEFAULT_CURSOR.
  try
  {
  gd.setCursor2(3);
  rejig2();
  form.repaint();
  blue2();
  }
 catch (Exception ex){}
  gd.setCursor2(0);
  }



// outline the selected component in blue once pending painting is done

 public void blue2()

  {
  // Draws two nested blue rectangles straight onto the selection's graphics in a later event,
  // after pending painting. The next repaint erases them, which is why KPan.paint calls this
  // again.
  try
  {
  Runnable blueTask=new Runnable()
  {
  public void run()
  {
  try
  {
  // Example: a 100x30 component gets rectangles (0,0,99,29) and (1,1,97,27).
  Graphics g=com.getGraphics();
  g.setColor(Color.blue);
  g.drawRect(0,0,com.getWidth()-1,com.getHeight()-1);
  g.drawRect(1,1,com.getWidth()-3,com.getHeight()-3);
  }
  catch (Exception ex){}
  }
  };
 SwingUtilities.invokeLater(blueTask);
  }
 catch (Exception ex){}
  }





//-----------------------------------------------------------------------------------

// COMPONENT TO KEEP BUTTONS UP TO DATE

//-----------------------------------------------------------------------------------

 private void updateButs()

  {

  // Enables each Set button and fills the caption field according to the selected type, then
  // enables Add Tab only when a tabbed pane encloses the selection.
  try

   {

   try 
   {
   if(com!=null && com!=form)

    { 

    b1c.setEnabled(true);

    }

   else

    { 

    b1c.setEnabled(false);

    }

    // Only text fields, password fields, progress bars and sliders take a size.
    if(com instanceof JTextField ||

        com instanceof JPasswordField ||

        com instanceof JProgressBar ||

        com instanceof JSlider)

    {

    b1.setEnabled(true);

    }

   else

    {

    b1.setEnabled(false);

    }   

   if(com instanceof JButton)

    {

    AbstractButton but=(AbstractButton)com;

    String txt=but.getText();

    tf.setText(txt);

    b1b.setEnabled(true);

    b1a.setEnabled(true);

    }   

   else

    {

    tf.setText("");

    b1b.setEnabled(false);



    // Labels, combos, radio buttons and check boxes take a caption; a label without text shows its
    // icon description.
    if(com instanceof JLabel ||

       com instanceof JComboBox ||

       com instanceof JRadioButton ||

       com instanceof JCheckBox)

       {

       b1a.setEnabled(true);			

       String txt="*";



       if(com instanceof JLabel)

        {

        try { txt=((JLabel)com).getText();

         if(txt==null || txt.equals(""))

          {txt=((ImageIcon)((JLabel)com).getIcon()).getDescription(); } }

           catch(Exception ex){} 

        }



       if(com instanceof JComboBox)

        {

        txt=((JComboBox)com).getItemAt(0).toString();

        }



       if(com instanceof JRadioButton)

        {

        txt=((JRadioButton)com).getText();

        }



       if(com instanceof JCheckBox)

        {

        txt=((JCheckBox)com).getText();

        }



       tf.setText(txt);

       }

      else

       { 

       b1a.setEnabled(false);

       }

    }

   }

  catch(Exception ex){}



  // climb a few parents looking for an enclosing tab pane that is not the form itself

  boolean nog=false;



  Component ccc=com;



  // Each step checks for the form or its scroll pane before moving up, so no tabbed pane is found
  // beyond the design.
  if(ccc.equals(form)) { nog=true;}

  if(ccc.equals(form2)) { nog=true;}



  if(!(ccc instanceof JTabbedPane)) {ccc=ccc.getParent(); }



  if(ccc.equals(form)) { nog=true;}

  if(ccc.equals(form2)) { nog=true;}



  if(!(ccc instanceof JTabbedPane)) {ccc=ccc.getParent(); }



  if(ccc.equals(form)) { nog=true;}

  if(ccc.equals(form2)) { nog=true;}



  if(!(ccc instanceof JTabbedPane)) {ccc=ccc.getParent(); }



  if(ccc.equals(form)) { nog=true;}

  if(ccc.equals(form2)) { nog=true;}



  if(!(ccc instanceof JTabbedPane)) {ccc=ccc.getParent(); }



  if(ccc.equals(form)) { nog=true;}

  if(ccc.equals(form2)) { nog=true;}



  if(!(ccc instanceof JTabbedPane)) {ccc=ccc.getParent(); }



  if(ccc.equals(form)) { nog=true;}

  if(ccc.equals(form2)) { nog=true;}



  // A tabbed pane equal to gd.getHolder() also disables Add Tab.
  if(nog || !(ccc instanceof JTabbedPane) || ccc.equals(gd.getHolder()))

   {

   ab4.setEnabled(false);

   }

  else

   {

   ab4.setEnabled(true);

   }



  }

 catch(Exception ex){}

  }





 /**
  * Shows the preferred size of cc, or of the scroll pane two levels up when cc is a scroll pane's
  * view.
  */
 public void showPFs()

  {

  try

  {

try

 {

 Container cc3=cc;



 // A container without two ancestors throws, and the fields are then blanked.
 if(cc.getParent().getParent() instanceof JScrollPane)

  {

 cc3=cc.getParent().getParent();

 }



 Dimension di=cc3.getPreferredSize();

 int w=(int)di.getWidth();

 int h=(int)di.getHeight();

 pfw.setText((new Integer(w)).toString());

 pfh.setText((new Integer(h)).toString());

 }

catch (Exception ex)

 {

 pfw.setText("");

 pfh.setText("");

 }

  }

  catch (Exception ex)

 {

 }

  }



//-----------------------------------------------------------------------------------

// MOUSE HANDLER CLASS

//-----------------------------------------------------------------------------------

class MA extends MouseAdapter 

 {

 /**
  * All selection work is done on release.
  */
 public void mousePressed(MouseEvent e)

  {

  }



 /**
  * A release after a tab change only refreshes the identifier. Otherwise the clicked component is
  * resolved to what the user means, made the selection, and the buttons, identifier, alignment and
  * layout radios follow. A right-click then cuts, and the next release while clip is set pastes.
  */
 public void mouseReleased(MouseEvent e)

  {

try

 {

 JTabbedPane jct=null;

 String jcts="";



 // TL set this flag for the same click, which has already selected the tab page.
 if(tchange==true)

  {

  updateIdentifier();



  tchange=false;

  return;

  }



 boolean etpb=false;



 e.getX();

 e.getY();



 // Clicks inside trees, tables, lists and text components climb through the viewport and scroll
 // pane to the wrapper panel: a tree click selects its wrapper.
 Component cc2=(Component)e.getSource();

 if(cc2!=null)

  {

  boolean tt=false;



  if(cc2 instanceof JTextArea)

   { 

   tt=true;

   cc2=cc2.getParent();

   }



  if(cc2 instanceof JTextPane)

   { 

   tt=true;

   cc2=cc2.getParent();

   }



  if(cc2 instanceof JTree)

   { 

   tt=true;

   cc2=cc2.getParent();

   }



  if(cc2 instanceof JTable)

   { 

   tt=true;

   cc2=cc2.getParent();

   }



  if(cc2 instanceof JList)

   { 

   tt=true;

   cc2=cc2.getParent();

   }



  // Also covers scroll panes made by addScroller, whose viewport or scroll pane receives the
  // click.
  if(cc2 instanceof JViewport)

   {

   cc2=cc2.getParent();

   }



  if(cc2 instanceof JScrollPane)

   {

   cc2=cc2.getParent();

   }





  Component c3=cc2.getParent();



  if(cc2 instanceof ComboBoxEditor)

   {

   cc2=cc2.getParent();

   }



  // A click on a combo's editor selects the combo.
  if(c3 instanceof JComboBox)

   { 

   cc2=cc2.getParent();

   }



   com=cc2;

   Component c=cc2;

   try{

  try { 

  if(c instanceof JButton)

   {

   AbstractButton ab=(AbstractButton)c;

   int mm=ab.getMargin().top;

   String mms=(new Integer(mm).toString());

   tf2.setText(mms);

   }



  // A plain panel becomes the current container; a click inside a scrolling view keeps the
  // wrapper's parent current instead.
  if(c instanceof JPanel && !tt)

   {

   cc=(Container)c;

   JComponent jc=(JComponent)cc.getParent();



   if(jc instanceof JTabbedPane)

    {

    jct=(JTabbedPane)jc;

    int i=jct.getSelectedIndex();

    etpb=true;

    jcts=jct.getTitleAt(i);

    }

   }

  else

   {

   // Any other selection makes its parent the current container.
   cc=c.getParent();

   }

   }

   catch(Exception ex){

   cc=c.getParent();

   }
  }catch (Exception ex)
 {
 }

   updateButs();



   try{

   Object obj=((JComponent)com).getClientProperty("cn");



   String identifier="";

   if(obj!=null)

    {

    identifier=obj.toString();

    }



   // Names containing $ are shown blank, as in updateIdentifier.
   if(identifier.indexOf("$")>0)

    {

    identifier="";

    }



    tf3.setText(identifier);



    }catch(Exception ex){}





  try{

   ab5b.setSelected(true);   // default when the container has no align property



   // Without an align property this throws, and the Center default set above stays.
   String align=((JComponent)cc).getClientProperty("align").toString();



   if(align.equals("left"))

    { ab5.setSelected(true); }



   if(align.equals("center"))

    { ab5b.setSelected(true); }



   if(align.equals("right"))

    { ab5c.setSelected(true); }



   }

   catch(Exception ex){ }



   try{
    // Layout radio buttons follow the current container's layout.
    LayoutManager m=cc.getLayout();

   if(m instanceof FlowLayout)
   {
   rb5c.setSelected(true);
   }

  if(m instanceof BoxLayout)
   {
   rb5b.setSelected(true);
   }

  if(m instanceof GridLayout)
   {
   rb5a.setSelected(true);
   }
   if (! (m instanceof GridLayout))
    {
    ab5.setEnabled(true);
    ab5b.setEnabled(true);
    ab5c.setEnabled(true);
    }
   }
  catch(Exception ex){ }

   
   // A clicked tab page shows its title for editing.
   if(etpb)

    {

    b1a.setEnabled(true);

    tf.setText(jcts);

    }

   blue();

  }

 }

catch(Exception ex){ }	



// Sizes and delayed focus refresh for every release, including those ending in an exception.
showPFs();



 timer2.start();



 // a right click cuts the selected component, the next release pastes it

 try{

 if (indrag!=true)

  {

  int zm=e.getModifiers();



  // Only a pure right button matches, with no modifier keys; the component is cut and kept, and
  // indrag waits for the next release.
  if(zm==InputEvent.BUTTON3_MASK)

   {

   clip=com;



   lastcc=cc;



   cut(clip);   



   indrag=true;



   return;

   }

  }

 }

 catch(Exception ex){ } 



 try{

 e.getModifiers();

 // Any release while clip holds something, including after the Cut button, pastes it relative to
 // the new selection and empties clip.
 if(clip!=null)

  {

   paste(); 



   indrag=false;



   clip=null;



   return;

  }

 }

 catch(Exception ex){ }





 }





 public void mouseExited(MouseEvent e) 

  {

try{

 e.getX();

 e.getY();



 Component c=(Component)e.getSource();

       if(c!=null)

        {

        if(com.equals(c))

         {

        }

       }

  }

  catch(Exception ex){ }

  }





 public void mouseEntered(MouseEvent e) 

  {

try{	

   e.getX();

   e.getY();



  Component c=(Component)e.getSource();

       if(c!=null)

        {

        if(com.equals(c))

         {

         }

        }

  }

  catch(Exception ex){ }	

  }

 }







/**
 * Empties the form, clears sizes, selects the form and enables saving.
 */
public void newPanel()

 {

 form.setPreferredSize(null);

 saveitem.setEnabled(true);

 saveitem2.setEnabled(true);

 form.removeAll();

 resetSizes();

 revalidate();

 cc=form;

 com=form;

 blue();

 }



/**
 * Opens the design named s after the same save prompt as openAction; CANCEL_OPTION is 2 and
 * YES_OPTION is 0. The name is capitalised and loses a .gui ending.
 */
public void start(String s)

 {

 if (nts)

   {

   ProceedYesNoCancel proceedYNC = new ProceedYesNoCancel(gd.getFrame()," GUI Designer","Save "+fname+" first ?");

   int jj=proceedYNC.getResponse();

   if(jj==JOptionPane.CANCEL_OPTION)

    {

    return;

    }



   if(jj==JOptionPane.YES_OPTION)

    {

    doSave();

    }

   nts=false;

   }

 fname=s;

 // Example: "main.gui" becomes "Main".
 String fc2=fname.substring(0,1).toUpperCase();

 fname=fc2+fname.substring(1,fname.length());

 if(fname.endsWith(".gui"))

 {

 fname=fname.substring(0,fname.length()-4);

 }

 lab.setText(fname);

 openPanel();

 }



 /**
  * Mode 1 uses the project folder and package and shows the file list; loading then happens in
  * valueChanged. Other modes get "directory#name" from gd and call openPanel2.
  */
 public void openPanel()

  {

try

 {

 String rr="";



 if(mode==1)

  {

  fdir=gd.getProjDir();

  rr=fdir;



  String propack=gd.getProjPack();

  if(propack!=null)

   {

   pack=propack.trim();

   }

  else

   {

   pack="";

   }



 // selectPanel always returns an empty string, so here the name is set by valueChanged.
 String blah=selectPanel().trim().replace('\\','/');

 if(jd2!=null)

  {

  jd2.hide();

  jd2.dispose();

  }



  int yu=blah.lastIndexOf("/");

  if(yu>=0){ blah=blah.substring(yu+1,blah.length()); }

  if(blah.length()>0)

  {

  fname=blah;

  }

  return;

  }



 pack=gd.getGPack();



  // A null or blank answer cancels the open.
  rr=gd.getGDirectory(false);



  if(rr ==null || rr.trim().equals(""))

   {

   return;

   }

 

 // The text before # is the directory and the text after it is the name.
 int jj=rr.indexOf("#");

 fdir=rr.substring(0,jj).trim();

 fname=rr.substring(jj+1,rr.length()).trim();







 openPanel2();

 }

catch(Exception ex)

 {

 return;

 }

  }



  



  /**
   * Reads fdir/package-as-folders/fname.gui and rebuilds the form from its tags. A missing or
   * empty file returns with the form unchanged.
   */
  public void openPanel2() {
    try {
        int jj = fname.lastIndexOf(".");
        if (jj > 0) fname = fname.substring(0, jj);
        // Example: fdir "C:\work\", pack "com.app" and fname "Main" give
        // "C:/work/com/app/Main.gui".
        String pa = pack.trim().replace('.', '/');
        if (pa.length() > 0) pa = pa + "/";
        fdir = fdir.replace('\\', '/');
        if (fdir.endsWith("/")) fdir = fdir.substring(0, fdir.length() - 1);
        String fn = fdir + "/" + pa + fname + ".gui";
        File fnn = new File(fn);
        if (!fnn.exists()) return;
        String z = readFile(fn).trim() + "\n";
        lab.setText(fname);
        if (z.trim().length() == 0) return;

        new Dimension(wid2, xh);


        // The old design is cleared only once the file has content.
        form.removeAll();

        resetSizes();

        revalidate();

        cc = form;
        com = form ;
        saveitem.setEnabled(true) ;
        saveitem2.setEnabled(true) ;
        // each tag of the .gui file describes one component or the end of a container
        StringTokenizer t = new StringTokenizer(z, "\n>", false);
        // props holds one tag's attributes; cup is the container the next components go into.
        Hashtable props = null;
        Container cup = form ;
        firstPanel = true ;
        JScrollPane csp = null ;
        JSplitPane csplit = null ;
        JTabbedPane tpane   = null ;
        while (t.hasMoreTokens()) {
          String s = t.nextToken();
          int pw = -1;
          int ph = -1;
          int mw = -1;
          int mh = -1;

          props = new Hashtable();
          // Attribute tokens split on spaces, angle brackets and both slashes, which is why eval2
          // writes spaces as ~ and image paths with % for /.
          StringTokenizer t2 = new StringTokenizer(s, "\n>< \\/", false);
          while (t2.hasMoreTokens()) {
            String a = t2.nextToken();
            int j = a.indexOf("=");
            if (j > 0) {
              String s1 = a.substring(0, j).trim();
              String s2 = a.substring(j + 1, a.length()).trim();
              // Quotes around values such as text='OK' are stripped.
              if (s2.endsWith("'")) s2 = s2.substring(0, s2.length() - 1);
              if (s2.startsWith("'")) s2 = s2.substring(1, s2.length());
                props.put(s1, s2);
            }
          }

          // The tag name runs from after the < to the first space: "</JPanel" gives JPanel marked
          // as closing, and "<JTree id=t1/" gives JTree.
          int k = s.indexOf(" ");
          if (k < 0) k = s.length();
          String x = s.substring(1, k);

          boolean nu = false;
          if (x.startsWith("/")) {
            x = x.substring(1, x.length());
            nu = true;
          }
          if (x.endsWith("/")) x = x.substring(0, x.length() - 1);

          x = x.trim() ;
          String id = "" ;
          // Defaults used when a tag omits an attribute: flow layout, center, black, size 10 and
          // margin 2.
          String lay = "FlowLayout";
          String txt = "";
          String ali = "center";
          String colo = "";
          String size = "";
          String marg = "" ;
          String pws = "" ;
          String phs = "" ;
          String mws = "" ;
          String mhs = "" ;
          String dp = "" ;
          String oris = "" ;
          Color col = Color.black ;
          int siz = 10 ;
          int ori = 0 ;
          float ali2 = 0.5f ;
          int margin = 2 ;

          Object o = props.get("id") ;
          if (o != null) id = o.toString() ;
          o = props.get("layout") ;
          if (o != null) lay = o.toString() ;
          o = props.get("text") ;
          if (o != null) txt = o.toString() ;
          txt = txt.replace('~' , ' ') ;
          o = props.get("align") ;
          if (o != null) ali = o.toString() ;

          o = props.get("divpos") ;
          if (o != null) dp = o.toString() ;

          o = props.get("color") ;
          if (o != null) colo = o.toString() ;
          o = props.get("size") ;
          if (o != null) size = o.toString() ;
          // Non-numeric size, orientation or margin values throw into the outer catch and stop the
          // load; the size attributes below have their own catches.
          if (size.length() > 0) siz = new Integer(size).intValue() ;

          o = props.get("ori") ;
          if (o != null) oris = o.toString() ;
          if (oris.length() > 0) ori = new Integer(oris).intValue() ;

          o = props.get("margin");
          if (o != null) marg = o.toString();
          if (marg.length() > 0) margin = new Integer(marg).intValue();
          // Sizes stay -1 when missing or unreadable, which the > 0 checks treat as no size.
          try {
            o = props.get("pWidth");
            if (o != null) pws = o.toString();
            if (pws.length() > 0) pw = new Integer(pws).intValue();

            o = props.get("pHeight");
            if (o != null) phs = o.toString();
            if (phs.length() > 0) ph = new Integer(phs).intValue();
          }
          catch (Exception ex44) {}

          try {
            o = props.get("mWidth");
            if (o != null) mws = o.toString();
            if (mws.length() > 0) mw = new Integer(mws).intValue();

            o = props.get("mHeight");
            if (o != null) mhs = o.toString();
            if (mhs.length() > 0) mh = new Integer(mhs).intValue();
          }
          catch (Exception ex44) {}


          // "r,g,b" becomes a Color: "0,0,255" gives blue.
          if (colo.length() > 0) {
            int[] ii = new int[3];
            int cc = 0 ;
            StringTokenizer t7 = new StringTokenizer(colo, ",", false);
            while (t7.hasMoreTokens()) {
              String zz = t7.nextToken().trim() ;
              ii[cc] = new Integer(zz).intValue();
              cc++;
            }
            col = new Color(ii[0] , ii[1] , ii[2]) ;
          }
          
          // JPanel and class tags: a closing tag moves cup up to its parent, and an opening one
          // builds a panel.
          if (x.equals("JPanel") || x.equals("class")) {
            if (nu) {
              cup = cup.getParent();
            }
            else {

              JPanel p = null;
              // The first panel reuses form; for form, whose parent is form2's viewport, the size
              // below lands on form2.
              if (firstPanel) p = (JPanel) form;
              else p = new JPanel();
              p.setBorder(new EmptyBorder(5 , 5 ,5 ,5)) ;

              // A preferred size is restored with its ps mark only when both values are positive.
              if (pw > 0 && ph > 0 ) {
                o = p.getClientProperty("ps");
                if (p.getParent() instanceof javax.swing.JViewport) ((JComponent) p.getParent().getParent()).setPreferredSize(new Dimension(pw , ph)) ;
                else p.setPreferredSize(new Dimension(pw, ph));
                p.putClientProperty("ps", "true") ;
                if (x.equals("class")) {
                  form.putClientProperty("ps" , "true");
                  int w2 = pw + 20;
                  if (w2 > wid2) w2 = wid2;
                  int h2 = ph + 20;
                  if (h2 > xh) w2 = xh;
                  new Dimension(w2, h2);
                }
              }

              // A maximum size on the form also restores ps2, widm and heim for writeJava.
              if ( mw > 0 && mh > 0) {
                o = p.getClientProperty("ms");
                if (p.getParent() instanceof javax.swing.JViewport) ((JComponent) p.getParent().getParent()).setMaximumSize(new Dimension(mw , mh)) ;
                else p.setMaximumSize(new Dimension(mw, mh));
                if (p.equals(form)) { form.putClientProperty("ps2", "true"); widm = mw; heim = mh; }
              }



              p.putClientProperty("cn", id) ;

              panelStuff(p, lay, ali, id, csplit, pw, ph, mw, mh, cup);

              // Later panels named left or right fill the current split. Scrollable ones become
              // the current scroll pane's view; others get the red outline and go into cup. Each
              // then becomes cup for its children.
              if (!firstPanel) {
                p.setBorder(new EmptyBorder(5,5,5,5)) ;
                if (id.equals("left")) {
                  csplit.setLeftComponent(p) ;
                }
                else if (id.equals("right")) {
                  csplit.setRightComponent(p);
                }
                else {
                  EmptyBorder eb = new EmptyBorder(4,4,4,4) ;
                  LineBorder b = new LineBorder(red) ;
                  p.setBorder(new CompoundBorder(eb , b)) ;
                  if (props.get("scrollable") != null && props.get("scrollable").toString().length() > 0) {
                    try {
                      p.putClientProperty("scrollable" , "yes");
                    }
                    catch (Exception ex10) {}
                    csp.getViewport().setView(p);
                  }
                  else cup.add(p);
                }
                p.addMouseListener(ma);
                cup = p;
              }
              firstPanel = false;

            }
          }
          else {
            // Non-panel tags map align to alignmentX: left 0, right 1, center 0.5.
            if (ali.equals("left")) ali2 = 0.0f ;
            if (ali.equals("right")) ali2 = 1.0f ;
            if (ali.equals("center")) ali2 = 0.5f ;
          }

          // Closing a tabbed pane climbs from the last tab page past the tabbed pane to its
          // container.
          if (nu && x.equals("JTabbedPane")) {
            cup = cup.getParent() ;
            if (cup instanceof JTabbedPane) cup = cup.getParent() ;
          }

          // The parent becomes a vertical box before the tabbed pane is added; following Tab tags
          // go into tpane.
          if (!nu && x.equals("JTabbedPane")) {
             JTabbedPane tx = new JTabbedPane() ;
             tx.addChangeListener(new TL(tx)) ;
             tx.setMinimumSize(new Dimension(26 ,26)) ;
             cup.setLayout(new BoxLayout(cup ,BoxLayout.Y_AXIS) ) ;
             cup.add(tx) ;
             tx.addMouseListener(ma);
             tpane = tx ;
          }

          if (nu && x.equals("Tab")) {
          }
          // Each Tab tag adds a flow page titled by its id with ~ turned back into spaces, or
          // "Tab" when blank; the page becomes cup.
          if (!nu && x.equals("Tab")) {
             JPanel jp = new JPanel() ;
             jp.setLayout(new FlowLayout(FlowLayout.CENTER , 5,5)) ;
             jp.addMouseListener(ma) ;
             panelStuff(jp, lay, ali, id, csplit, pw, ph, mw, mh, cup);
             if (id.equals("")) id = "Tab" ;
             tpane.addTab(id.replace('~' , ' ') , jp) ;
             tpane.setSelectedIndex(tpane.getTabCount()-1) ;
             cup = jp ;
          }

          // ori 1 gives bi 0, VERTICAL_SPLIT, and anything else gives 1, HORIZONTAL_SPLIT; divpos
          // restores the pixel location, otherwise the divider goes to half.
          if (!nu && x.equals("JSplitPane")) {
            JPanel a = new JPanel() ;
            a.addMouseListener(ma);
            JPanel b = new JPanel() ;
            b.addMouseListener(ma);
            
            a.setBorder(new EmptyBorder(5,5,5,5)) ;
            b.setBorder(new EmptyBorder(5,5,5,5)) ;

            // New empty sides are placeholders; the left and right JPanel tags that follow replace
            // them.
            int bi = 1;
            if (ori == 1) bi = 0;
            JSplitPane x2 = new JSplitPane(bi, a, b);
            if (dp.length() > 0) {
              try {
                int dou = new Integer(dp).intValue();
                x2.setDividerLocation(dou) ;
              }
              catch (Exception ex233) {}
            }
            else x2.setDividerLocation(.5) ;

            csplit = x2 ;
            // cup is the split's wrapper panel: it takes the split in a BorderLayout, and its own
            // parent becomes a vertical box.
            cup.getParent().setLayout(new BoxLayout(cup.getParent() , BoxLayout.Y_AXIS)) ;
            cup.setLayout(new BorderLayout());
            cup.add(x2) ;

          }

          // Closing a scroll pane climbs back out of the viewport and the scroll pane.
          if (nu && x.equals("JScrollPane")) {
            if (cup instanceof JViewport ) cup = cup.getParent() ;
            if (cup instanceof JScrollPane) cup = cup.getParent();
          }
          // Scrollable panes, from addScroller, keep both bars visible and are added as they are.
          // Others, the wrappers of trees, tables, lists and text, fill the center of a
          // BorderLayout cup. The pane becomes csp for the view tag that follows.
          if (!nu && x.equals("JScrollPane")) {
            boolean scr = false ;
            Object kkk = props.get("scrollable") ;
            JScrollPane b ;
            if (kkk != null && kkk.toString().length() != 0) {
              scr = true;
              b = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS , ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
              try {
                b.putClientProperty("scrollable" , "yes") ;
              }
              catch(Exception ex90) {}
            }
            else b= new JScrollPane() ;
            if (pw > 0 && ph > 0) {
              b.setPreferredSize(new Dimension(pw, ph));
              b.putClientProperty("ps", "true") ;
            }

            // Only non-scrollable panes change the container's layout.
            if (scr) cup.add(b) ;
            else {
              cup.setLayout(new BorderLayout());
              cup.add("Center", b);
            }
            csp = b;
          }

          // Text views go into the current scroll pane; the text pane's sample text is set again
          // after pending events.
          if (x.equals("JTextPane")) {
             JTextPane bb = new JTextPane() ;
             bb.setMinimumSize(new Dimension(200 ,200)) ;
             bb.setFont(new Font("Dialog", Font.BOLD, 13));
             bb.setForeground(Color.blue.darker()) ;
             bb.setText("JTextPane\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n") ;
             csp.getViewport().setView(bb);
             bb.putClientProperty("cn" , id) ;
             bb.addFocusListener(this) ;
             final JTextPane x2 = bb;
             Runnable ProcResDD2 = new Runnable() {
               public void run() {
                try {
                 x2.setText("JTextPane\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
                 x2.setCaretPosition(0);
                 x2.setFont(new Font("Dialog", Font.BOLD, 13));
                 x2.setForeground(Color.blue.darker());

                 x2.revalidate();
                 form.revalidate();
                }
                catch(Exception ex) {}
               }
             };
             SwingUtilities.invokeLater(ProcResDD2);

          }

          if (x.equals("JTextArea")) {
             JTextArea bb = new JTextArea(10, 20) ;
             bb.setLineWrap(true) ;
             bb.setWrapStyleWord(true) ;
             bb.setText("JTextArea\n\n\n\n\n\n\n\n\n\n\n") ;
             bb.setCaretPosition(0) ;
             csp.getViewport().setView(bb);
             bb.putClientProperty("cn" , id) ;
             bb.addFocusListener(this) ;
          }


          // Leaf tags rebuild the component with its alignment, colour and id, add it to cup and
          // attach the mouse handler; button margins follow Insets(m, 7m, m, 7m).
          if (x.equals("JButton")) {
            JButton b = new JButton(txt) ;
            b.setAlignmentX(ali2);
            b.setMargin(new Insets(margin ,7* margin,margin ,7* margin)) ;
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b);
            b.addMouseListener(ma);
          }
          if (x.equals("JRadioButton")) {
            JRadioButton b = new JRadioButton(txt) ;
            b.setAlignmentX(ali2);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b);
            b.addMouseListener(ma);
          }
          if (x.equals("JCheckBox")) {
            JCheckBox b = new JCheckBox(txt) ;
            b.setAlignmentX(ali2);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b);
            b.addMouseListener(ma);
          }
          // % is turned back into / before testing for an image file name.
          if (x.equals("JLabel")) {
          txt = txt.replace('%', '/') ;
           JLabel b ;
           if (txt.trim().endsWith(".gif") || txt.trim().endsWith(".jpg")) b = new JLabel(new ImageIcon(txt.trim())) ;
           else b= new JLabel(txt) ;
           b.setAlignmentX(ali2);
           b.setForeground(col) ;
           b.putClientProperty("cn" , id);
           cup.add(b);
           b.addMouseListener(ma);
          }
          if (x.equals("JComboBox")) {
            Vector v2 = new Vector();
            if (txt.length() == 0) txt = "JComboBox" ;
            v2.addElement(txt) ;
            v2.addElement("2") ;
            v2.addElement("3") ;
            JComboBox b = new JComboBox(v2) ;
            b.setAlignmentX(ali2);
            if (txt.length() < 5) {
              int h = (int) b.getPreferredSize().getHeight();
              int w = txt.length() * 8 + 30;
              b.setPreferredSize(new Dimension(w, h));
            }
            b.setEditable(true);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b) ;
            b.addMouseListener(ma);
            b.getEditor().getEditorComponent().addMouseListener(ma);
          }

          // A size of 0 falls back to 10 columns.
          if (x.equals("JTextField")) {
            if (siz == 0) siz = 10 ;
            JTextField b = new JTextField(siz) ;
            b.setMaximumSize(new Dimension(400 , 22)) ;
            b.setAlignmentX(ali2);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b) ;
            b.addMouseListener(ma);
          }
          if (x.equals("JPasswordField")) {
            if (siz == 0) siz = 10 ;
            JPasswordField b = new JPasswordField(siz) ;
            b.setMaximumSize(new Dimension(400 , 22)) ;
            b.setAlignmentX(ali2);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b) ;
            b.addMouseListener(ma);
          }

          // Bars and sliders are at least 5 units, 40 pixels, wide.
          if (x.equals("JProgressBar")) {
            if (siz < 5) siz = 5 ;
            JProgressBar b = new JProgressBar() ;
            b.setValue(50) ;
            b.setSize(new Dimension(8*siz , 22)) ;
            b.setMaximumSize(new Dimension(400 , 22)) ;
            b.setAlignmentX(ali2);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b) ;
            b.addMouseListener(ma);
          }

          if (x.equals("JSlider")) {
            if (siz < 5) siz = 5 ;
            JSlider b = new JSlider() ;
            b.setPaintTicks(true) ;
            b.setMajorTickSpacing (10) ;
            b.setPaintLabels(true) ;
            b.setSize(new Dimension(8*siz , 22)) ;
            b.setMaximumSize(new Dimension(400 , 22)) ;
            b.setAlignmentX(ali2);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b) ;
            b.addMouseListener(ma);
          }

          // Trees, tables and lists get their sample content and become the current scroll pane's
          // view.
          if (x.equals("JTree")) {
            JTree b = createTree() ;
            b.setAlignmentX(ali2);
            b.putClientProperty("cn" , id) ;
            csp.getViewport().setView(b) ;
            b.addMouseListener(ma) ;
          }
          if (x.equals("JTable")) {
            JTable b = createTable() ;
            b.setAlignmentX(ali2);
            b.putClientProperty("cn" , id) ;
            csp.getViewport().setView(b) ;
            b.addMouseListener(ma) ;
          }
          if (x.equals("JList")) {
            JList b = createList();
            b.setAlignmentX(ali2);
            b.putClientProperty("cn" , id) ;
            csp.getViewport().setView(b) ;
            b.addMouseListener(ma) ;
          }


        }
        // After loading, the form is selected, Borders is ticked, and panel borders are redrawn
        // once pending events have run.
        bo.setSelected(true);
        cc = form;
        com = form;

        form.revalidate() ;
        revalidate();
        form.repaint() ;

        Runnable ProcResDD2 = new Runnable() {
          public void run() {
           try {
              panelBorders(form);
           }
           catch(Exception ex) {}
          }
        };
        SwingUtilities.invokeLater(ProcResDD2);

        blue();
        updateButs();
    }
    catch (Exception ex51) {
      System.out.println(ex51) ;
    }
  }





  /**
   * Sets a loaded panel's layout from its name and stores its align property. Flow alignment maps
   * left to 0, right to 2 and anything else to 1. The radio buttons change only for the first
   * panel, the form; unknown layout names leave the layout as it was.
   */
  private void panelStuff(JPanel panel,String layout,String align,String id,JSplitPane csplit,int pw,int ph,int mw,
                          int mh,Container cup)
  {
    try
    {
      if(layout.equals("BorderLayout"))
      {
      panel.setLayout(new BorderLayout());
      }
      if(layout.equals("FlowLayout"))
      {
        if(firstPanel)
        {
          rb5c.setSelected(true);
        }
      // block is the FlowLayout alignment constant, center unless left or right.
      int block=1;
      if(firstPanel)
      {
        ab5b.setSelected(true);
      }
      if(align.equals("left"))
      {
        block=0;
        if(firstPanel)
        {
          ab5.setSelected(true);
        }
      }
      if(align.equals("right"))
      {
        block=2;
        if(firstPanel)
        {
          ab5c.setSelected(true);
        }
      }
      panel.setLayout(new FlowLayout(block,5,5));
      panel.putClientProperty("align",align);
      }
      if(layout.equals("BoxLayout"))
      {
        panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
        panel.putClientProperty("align",align);
        if(firstPanel)
        {
          rb5b.setSelected(true);
        }
        if(firstPanel)
        {
          ab5b.setSelected(true);
        }
        if(align.equals("left"))
        {
          if(firstPanel)
          {
            ab5.setSelected(true);
          }
        }
        if(align.equals("right"))
        {
          if(firstPanel)
          {
            ab5c.setSelected(true);
          }
        }
      }
      if(layout.equals("GridLayout"))
      {
        if(firstPanel)
        {
          rb5a.setSelected(true);
        }
      panel.setLayout(new GridLayout(0,2));
      panel.putClientProperty("align",align);
      }
    }
    catch(Exception e)
    {
    }
  }
  /**
   * Indents generated code with one tab per open brace: a line ending in } drops the depth before
   * it is indented, and one ending in { raises it after. Example: "class A {" stays at 0, the
   * lines inside get one tab, and the final "}" returns to 0.
   */
  public String formatTabs(String t)
  {
  String ret="";
  int tab=0;
  // Newline tokens are returned too, and pass through with no indent because their trimmed length
  // is 0.
  StringTokenizer s=new StringTokenizer(t,"\n",true);
  while(s.hasMoreTokens())
  {
    String line=s.nextToken();
        if(line.trim().endsWith("}"))
        {
          tab--;
        }
        if(line.trim().length()>0)
        {
          for(int i=0;i<tab;i++)
          {
            line="\t"+line;
          }
        }
        if(line.trim().endsWith("{"))
        {
          tab++;
        }
    ret+=line;
  }
return ret+"\n\n";
  }


  /**
   * Writes fname as Java source and as a .gui tag file under fdir and the package folders, and
   * registers both with gd. Example: fdir "/home/u/proj/", pack "ui" and fname "Main" give
   * /home/u/proj/ui/Main.java and Main.gui. Returns false for an empty name or any failure.
   */
  public boolean savePanel()
  {

    try
    {
      if(fname.trim().length()==0)
      {
        return false;
      }
      if(mode==1)
      {
        pack=gd.getProjPack();
        fdir=gd.getProjDir();
      }
      // The package's dots become folder separators.
      String pts=pack.trim().replace('.','/');
      if(pts.length()>0)
      {
        pts=pts+"/";
      }
      String fs=fname;
      int dot=fs.lastIndexOf(".");
      if(dot>0)
      {
        fs=fs.substring(0,dot);
      }
      fdir=fdir.replace('\\','/');
      if(fdir.endsWith("/"))
      {
        fdir=fdir.substring(0,fdir.length()-1);
      }
      // The Java pass runs first; it names the form after the class, so the tag pass writes that
      // name as the outer id.
      writeJava(true);
      op=formatTabs(op);
      writeFile(fdir+"/"+pts+fs+".java",op);
      // writeJava resets op, so the .java text is already written when the markup replaces it.
      writeJava(false);
      writeFile(fdir+"/"+pts+fs+".gui",op);
      gd.addToProj(fdir+"/"+pts+fs+".gui");
      gd.addToProj(fdir+"/"+pts+fs+".java");
      gd.uft();
      return true;
    }
    catch(Exception e)
    {
    }
    return false;
  }

  /**
   * Writes txt to fn in the platform default encoding, closing the writer in finally; failures are
   * rethrown as RuntimeException.
   */
  public void writeFile(String fn, String txt)
  {
      try
      {
        // Blank text is not written, so an earlier file of that name is left as it was.
        if(txt.trim().length()==0)
        {
         return;
        }
      // FileOutputStream replaces any existing file.
      BufferedWriter out=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fn)));
      try
      {
      out.write(txt,0,txt.length());
      }
      finally
      {
      out.close();
      }
      }
      catch(Exception e)
      {
      throw new RuntimeException(e);
      }
  }
  /**
   * Reads the whole file in 8 KB chunks and returns it trimmed with two newlines added: a file
   * holding "abc\n" gives "abc\n\n". A missing file or a read error gives "".
   */
  public String readFile(String fname)
  {
    String out="";
    try
    {
      StringBuffer sb=new StringBuffer(8*1024);
      File f=new File(fname);
      if(!f.exists())
      {
      return "";
      }
      int bsz=8*1024;
      char[] bf=new char[bsz];
      BufferedReader br=new BufferedReader(new FileReader(f),bsz);
      if(br==null)
      {
      return "";
      }
      int len=1;
      try
      {
      while(len>0)
      {
        len=br.read(bf,0,bsz);
        if(len>0)
        {
        sb.append(bf,0,len);
        }
      }
      }
      finally
      {
      br.close();
      }
      // The trailing newlines make sure the last tag is followed by a delimiter for openPanel2's
      // tokenizer.
      out=sb.toString().trim()+"\n\n";
    }
    catch(Exception e)
    {
    }
  return out;
}
     

}
