import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;

/**
 * Designer panel: a menu bar with a class-name field on top, and a split pane with an absolutely
 * placed control panel on the left and the editable form in a scroll pane on the right. This one
 * object listens to the menus, the buttons, the fields and both timers.
 */
public class GDContentPanel extends KPanel implements ActionListener,FocusListener, ListSelectionListener { 
     
  Color red=Color.red.darker();
  Color purple=new Color(155,0,155);
  int bSize = 5;

  MA ma;
  KPanel cont;
  KPan form;
  Component com=null;
  Container cc=null;
  JTextField tf, tf2, tf3, tf4;
  JTextField pfw, pfh;  
  Insets ins;
  JRadioButton rb5a,rb5b,rb5c,ab5, ab5b,ab5c,ab6,ab6b,ab6c;
  JCheckBox bo;
  JButton pa,b1,b1b,b1c,b1a,ab4, ab4k2c;
  Timer timer, timer2;
  GDHolder gd;
  JMenuItem saveitem,saveitem2;
  JTextField lab;
  JScrollPane form2;
  int wid2, xh;
  KPanel  pa22;
  int mode=0;

  // form panel that repaints the selection highlight after painting its children
  class KPan extends JPanel{ public void paint(Graphics g) { try{ super.paint(g);blue2(); }catch (Exception ex){} } }

  /**
   * The value m is kept in mode; mode 1 leaves the About and Quit menus off the bar.
   */
  public GDContentPanel(GDHolder gg,int m) { 
    this.gd=gg;
    mode=m;
    // Both timers report to this same listener, so actionPerformed receives their ticks alongside
    // button and menu events. Neither timer is started here.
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
    // Save and Save As start disabled; nothing in this constructor enables them.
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
    // The About item is built and listened to even when its menu is left off the bar; the same
    // holds for Quit.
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
    form.setBorder(new EmptyBorder(5,5,5,5));
    form.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));

    // cc and com both start out as the form itself, so neither is null once construction ends.
    cc=form;
    ((JComponent)cc).putClientProperty("align","center");
    com=form;
    // event handler 
    ma=new MA();
    // Only the form gets the mouse listener here.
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
    
    
    // On a plain add, JSplitPane fills the left side first and then the right, so cont must be
    // added before form2 to stay on the left.
    JSplitPane mapa=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT); 
    mapa.add(cont);
    mapa.add(form2);
    // The divider at 280 pixels leaves room for the three button columns, whose right edge is
    // 2*88+5+85 = 266.
    mapa.setDividerLocation(280);
    add("Center",mapa);	   
    
    	
	Dimension screenDim=Toolkit.getDefaultToolkit().getScreenSize();
	// The scroll pane's maximum width is the screen width less 325, and xh raises its height to at
	// least that width. On a 1920-pixel screen both become at least 1595.
	wid2=screenDim.width-325;
	xh=cont.getPreferredSize().height;
	if(xh<wid2)
	  xh=wid2;
	form2.setMaximumSize(new Dimension(wid2,xh));
	
	
	
  // BUTTON PANEL   
    JPanel g=new KPanel();
    // The button panel has no layout manager, so every child must get both setSize and
    // setLocation; a child never given a size stays zero by zero and does not show.
    g.setLayout(null);
    g.setBackground(gd.light);

  // ADD COMPONENT BUTTONS

      int x=88,y=22,z=3,xxx;
      
      
      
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

      // This button sits at column 2, row 1, below Add Tab; declaration order does not follow grid
      // order.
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
      
      
      ab4=new JButton("Add Tab");
      ab4.setForeground(purple);
      ab4.setMargin(new Insets(0,0,0,0));
      ab4.setSize(x-z,y-z);
      ab4.setLocation(2*x+5,0*y+5);
      ab4.addActionListener(this);
      ab4.setAlignmentX((float)0.5);
      g.add(ab4);     
      // Add Tab starts disabled.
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


     // xxx shifts the rows below the seven component rows (0 to 6) downward. It starts at 2*y = 44
     // and grows by 28 after each section heading.
     xxx=2*y;
   
     JScrollPane spane1b2=new JScrollPane(g);
     cont.add(spane1b2);
 
     ab6=new JRadioButton("At End");
     ab6.setOpaque(false); 
     ab6.addActionListener(this); 
     ab6.setAlignmentX((float)0.5);
     ab6.setSize(x-z,y-z);
     // With xxx at 44 the insertion row sits at y = 110+5+44+5 = 164, just under the last
     // component row, which ends at 137+19 = 156.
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

           
     // From here xxx is 72, so the alignment row lands at 15+132+72 = 219 and the flow row at
     // 20+154+72 = 246.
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
          
    // The alignment group starts with nothing selected, while the insertion group defaults to At
    // End.
    ButtonGroup bg=new ButtonGroup();
    bg.add(ab5);
    bg.add(ab5b);
    bg.add(ab5c);
    
    ButtonGroup bg3=new ButtonGroup();
    bg3.add(ab6);
    bg3.add(ab6b);
    bg3.add(ab6c);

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
      
    // Paste starts disabled; by the Cut tooltip it follows a prior cut.
    pa=new JButton("Paste");
    pa.setMargin(new Insets(0,0,0,0));
    pa.addActionListener(this);
    pa.setAlignmentX((float)0.5);
    pa.setSize(x-z,y-z);
    pa.setLocation(2*x+5,25+8*y+xxx);
    pa.setEnabled(false);
    
    g.add(pa);
    
     JLabel jl2=new JLabel("*** Properties ***");
     jl2.setSize(3*(x-z),y-z);
     jl2.setLocation(5+(0*x),30+9*y+xxx);
     jl2.setFont(new Font("Verdana",Font.PLAIN,14));
     
     g.add(jl2);
     
    // The Properties heading above was placed with xxx still at 72 (y = 300). From here xxx is
    // 100, so the colour row below lands at 30+198+100 = 328.
    xxx+=28;
          
    // FLOW     
    ButtonGroup bg2=new ButtonGroup();
    bg2.add(rb5a);
    bg2.add(rb5b);
    bg2.add(rb5c);
    // Horizontal is the default flow choice.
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
    
    	  
    		  
    // The label states a range of 1 to 50; the field starts at 10.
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
    // Enter in a property field sends that field's command with a leading underscore. This lets a
    // handler tell it apart from the matching Set button, which sends the same name without one.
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
         
    // No action command is set here, so this button reports its label, "Set".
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
    
    // Every property Set button starts disabled.
    b1.setEnabled(false); 
    b1a.setEnabled(false); 
    b1b.setEnabled(false); 
    b1c.setEnabled(false);

     JLabel jl3=new JLabel("*** Preferred Size ***");
     jl3.setSize(3*(x-z),y-z);
     jl3.setLocation(5+(0*x),50+13*y+xxx);
     jl3.setFont(new Font("Verdana",Font.PLAIN,14));
     g.add(jl3);
    
     
     // The Preferred Size heading was placed with xxx at 100 (y = 436). With xxx now 128 the
     // shrink buttons go to 50+286+128 = 464.
     xxx+=28;


    // The locals ab4k2 and ab4k2a are reassigned for each new button. Earlier buttons stay in g;
    // only the variable moves on.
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
    // Both preferred-size fields and their Set button share the "setpf" command, so Enter in
    // either field arrives like a click on the button.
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
    // Outline borders are on by default.
    bo.setSelected(true);
    g.add(bo);

    gd.setCursor2(Cursor.DEFAULT_CURSOR);
    // cont is sized to its preferred size only after all of its children are in.
    cont.setSize(cont.getPreferredSize());
    }
   
}
