import com.torralin.tji.TJI;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.Writer;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.plaf.metal.MetalScrollBarUI;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class Ide extends MyJFrame implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener, TJI, MenuListener,GuruHolder,GDHolder
{	
	boolean cflag = false;

	public Compiling compiler;
	RunJava runJava;	

	private int i = 0;
	public int currentEditor = -1;
	
	
	public JTabbedPane tabPane;

	
	
	
	private JTextArea ta;	
	
	
	public String homePath = "";
	
	Color light;
	Color light2;
	
	boolean mouse = false;
	 
 

	 
     /**
      * Gathers everything written into s. close and flush do nothing, so the wrapped writer never
      * receives the text, and write errors are swallowed.
      */
     class MyBufferedWriter extends BufferedWriter
	 {
	  public String s = "";
	  public void close()
	  {
	   //do nothing
	  }
	  public void flush()
	  {
	   //do nothing
	  }
	  public void newLine()
	  {
	   s += "\n";
	  }
	  public MyBufferedWriter(Writer w)
	  {
	   super(w);
	  }
	  public MyBufferedWriter(Writer w, int buffersize)
	  {
	   super(w,buffersize);
	  }
	  public void write(int i)
	  {
	   try
	   {
	    s += (char) i;
	   }
	   catch (Exception exx)
	   {
	   }
	  }
	  public void write(char [] buf)
	  {
	   try
	   {
	    for (int i=0;i<buf.length;i++)
	    {
	     s += buf[i];
	    }
	   }
	   catch (Exception exx)
	   {
	   }
	  }
	  public void write(char [] buf, int offset, int len)
	  {
	   try
	   {
	    for (int i=offset;i<offset+len;i++)
	    {
	     s += buf[i];
	    }
	   }
	   catch (Exception exx)
	   {
	   }
	  }
	  public void write(String s,int offset, int len)
	  {
	   try
	   {
	    for (int i=offset;i<offset+len;i++)
	    {
	     this.s += s.charAt(i);
	    } 
	   }
	   catch (Exception exx)
	   {
	   }
	  }
	 }
	
	public class EML extends MouseAdapter 
	{
		public void mousePressed(MouseEvent me)
		{
		 mouse = true;
		}
		
	}
	 
	public class MySBUI extends MetalScrollBarUI 
	{
	  /**
	   * Read from the outer field when the UI is created, so light must be set before that.
	   */
	  protected Color trackColor = light;
	  protected JButton createIncreaseButton(int i) 
	  {
	    JButton but;
	    but = super.createIncreaseButton(i);
	    but.setBackground(light2);
	    return but;
	  }
	  protected JButton createDecreaseButton(int i) 
	  {
	    JButton but;
	    but = super.createDecreaseButton(i);
	    but.setBackground(light2);
	    return but;
	  }
	  protected void paintTrack(Graphics g,JComponent jc, Rectangle r)
	  {
	   try
	   {
	    super.paintTrack(g, jc, r);
	    int r0 = r.x;
	    int r1 = r.y;
	    int r2 = r.width;
	    int r3 = r.height;
	    g.setColor(light2);
	    // Paints over the track in light2, inset by 2 pixels from the top left.
	    g.fillRect(r0+2, r1+2, r2-1, r3-1);
	    
	   }
	   catch (Exception exx)
	   {
	   }
	   
	  }
	  
	}  
   
	 public class MySB extends JScrollBar
	 {
	  protected transient ComponentUI ui;
	  public MySB(int orientation)
	  {
	   super(orientation);	   
	  }
	  protected void setUI(ComponentUI ui)
	  {
	   this.ui = ui;
	   super.setUI(this.ui);
	  }
	  
	  public ScrollBarUI getUI()
	  {
	   return (ScrollBarUI) ui;
	  }
	 
	 } 
	 
	 class MyComboUI2 extends MetalComboBoxUI 
	 {	
		 protected JButton arrowButton;
		 public MyComboUI2()
			{
				super();
			}
	 
	    protected JButton createArrowButton() 
	    {
	      arrowButton = super.createArrowButton();
	      // A see-through arrow button, so the combo background shows behind it.
	      arrowButton.setOpaque(false);
	      arrowButton.setContentAreaFilled(false);	     
	      return arrowButton;
	    }
	    
	 }
    
	private class GuiListener extends WindowAdapter
	{

		public void windowClosed(WindowEvent we)
		{
			//nothing
		}
		/**
		 * Errors from doNTU are ignored, so closing is never blocked.
		 */
		public void windowClosing(WindowEvent we)
		{
		 try
		 {
			 doNTU();
		 }
		 catch (Exception exx)
		 {
		 }
		}
	}
	
	public class IdeWinAdapter extends WindowAdapter
	{
		private JFrame jp;
		private boolean proceed = false;
		public IdeWinAdapter(JFrame j)
		{
			jp = j;
		}
		public void windowActivated(WindowEvent we)
		{
			
		}
		
		public void windowClosed(WindowEvent we)
		{
			if (proceed)
			{
			 jp.setVisible(true);
			}
		}
		/**
		 * Walks the tabs from last to first. Each unsaved editor is selected before save(), which
		 * takes no index. quitIDE runs even if saving or quit throws.
		 */
		public void windowClosing(WindowEvent we)
		{
		 try
		 {
		   try
		   {
			   currentEditor = tabPane.getTabCount()-1;
			    Editor edtr;
			    while (currentEditor>=0)
			    {
			  	  edtr = editor(currentEditor);
			  	  if (edtr.needToSave())
			  	  {
			  		  if (tabPane.getSelectedIndex()!=currentEditor)
			  		  {
			  			  tabPane.setSelectedIndex(currentEditor);
			  		  }
			  		  save();
			  	  }
			  	 currentEditor--;
			    }			 
		   }
		   catch (Exception exx)
		   {
		   }
		   try
		   {
		   quit();
		   }
		   catch (Exception exx)
		   {
		   }
		   quitIDE();		   
		 }
		 catch (Exception exx)
		 {
		 }
		}
	}
	
	  

	//IMMEDIATE PROGRAM
	public class IPAL implements ActionListener
	{
	String MET = "";
	String FIE = "";
	String ASS = "";	
	String SOP = "";
	String COD = "";
	String IMP = "";
	String CAL = "";
	
	
	JTextPane ta;
	JTextArea ta2;
	IPCode ipc;
	JDialog d;
	Timer timer;
	JTextField tff;
	Vector lines = new Vector();
	Ide ide;
	int sn = 0;	
	
	Cursor nc;
	Cursor wc;
	
	boolean sop = true;
	boolean fromStep = false;
	boolean fromRun = false;	
	
	SimpleAttributeSet ma;
	SimpleAttributeSet ma2;
	
	public IPAL (JTextPane ta,JTextArea ta2,IPCode ipc,JDialog d,JTextField tff,Ide ide2)
	{
		this.ta = ta;
		this.ta2 = ta2;
		this.ipc = ipc;
		this.d = d;
		this.tff = tff;
		ide = ide2;
		timer = new Timer(500,this);
		wc = new Cursor(Cursor.WAIT_CURSOR);
		nc = new Cursor(Cursor.DEFAULT_CURSOR);
		
		ma = new SimpleAttributeSet();
		StyleConstants.setFontFamily(ma,"SansSerif");
		StyleConstants.setBold(ma,true);
		StyleConstants.setFontSize(ma,13);
		StyleConstants.setForeground(ma,Color.blue.darker());
		
		ma2 = new SimpleAttributeSet();
		StyleConstants.setFontFamily(ma2,"SansSerif");
		StyleConstants.setBold(ma2,true);
		StyleConstants.setFontSize(ma2,13);
		StyleConstants.setForeground(ma2,Color.red.darker());
		
	}
	
	/**
	 * Comments out every "System.out.p" before the last one, so only the final print runs. Matches
	 * at index 0 are never found, since the search starts at j+1, and the loop stops after 100
	 * tries.
	 */
	public String removeMost ( String cc )
	{
		int i;
		int j=0,k=0;
		String s,s2;
		i = cc.lastIndexOf("System.out.p");
		if (i>0)
		{
		  j=0;
		  k=0;
		  while ((j>=0)&&(k<100))
		   {
		    k++;
		    j = cc.indexOf("System.out.p",j+1);
		    // i was taken before any "//" was added, so each insertion moves the later matches two
		    // characters right of their old positions.
		    if ((j<i)&&(j>0))
		     {
		      s = cc.substring(0,j);
		      s2 = cc.substring(j,cc.length());
		      cc = s + "//" + s2;
		      // Steps past the two inserted slashes and the start of this match, so the same print
		      // is not found again.
		      j+=3;
		     }
		   }
		}    		
		return cc;
	}
	
	/**
	 * Comments out every "System.out.p" past index 0, at most 100 times, so no print output is
	 * shown.
	 */
	public String remAllSops ( String cc )
	{
		int j=0,k=0;
		String s,s2;
		  while ((j>=0)&&(k<100))
		   {
		    k++;
		    j = cc.indexOf("System.out.p",j+1);
		    if ((j>0))
		     {
		      s = cc.substring(0,j);
		      s2 = cc.substring(j,cc.length());
		      cc = s + "//" + s2;
		      j+=3;
		     }
		   }
		return cc;
	}
	
	public void doit()
	{
	 try
	 {	 	
		// The program is rebuilt from every stored entry on each run, so ipc must be cleared first
		// or entries would be added twice.
		ipc.clear();		
		String s="";
		for (int i=0;i<lines.size();i++)
		{
		  doit(lines.elementAt(i).toString().trim());
		}		
		runit2(!sop);		
	 }
	 catch (Exception exx)
	 {
	 }
	}
	
	public void doit3() //run from start
	{
		 try
		 {	 	
			ipc.clear();		
			String s="";
			for (int i=0;i<lines.size();i++)
			{
			  doit(lines.elementAt(i).toString().trim());
			}		
			sop = true;
			fromStep = true;
			runit2(false);
		 }
		 catch (Exception exx)
		 {
		 }
		
	}	
	
	public void doit(String line)
	{ 
		 try
		 {	 	
			int i,j;

			sop = false;
			
			// Grey marks the panes as busy. paintImmediately draws it now, because the compile and
			// run that follow hold this thread.
			ta.setBackground(Color.lightGray);
			ta2.setBackground(Color.lightGray);
			ta.paintImmediately(0,0,ta.getWidth()-1,ta.getHeight()-1);
			ta2.paintImmediately(0,0,ta2.getWidth()-1,ta2.getHeight()-1);
					
			 StringTokenizer st = new StringTokenizer(line,"\n",false);		
			 String s,s2;
			 while (st.hasMoreTokens())
			 {
			    	s = st.nextToken().trim();			    	
			    	i = s.indexOf("import ");
			    	j = s.indexOf("="); 
			    	int i2 = s.indexOf("==");
			        int i3 = s.indexOf("{");
			        int i4 = s.indexOf("}");
			        int i5 = s.indexOf("(");
			        int i6 = s.indexOf(".");
			        
			        //IF PRINTING ...
			        if (s.indexOf("System.out.p")>=0)
			        {
			        	sop = true;
			        }
			        
					  // This tests the whole entry, not the current line. An entry of several
					  // lines that starts with neither "public " nor "import " goes whole into the
					  // constructor body.
					  if (  ((!line.startsWith("public "))&&(!line.startsWith("import ")))  &&  (line.indexOf("\n")>0)    ) 
					  { 
						  ///////// got arbitrary code (hopefully)
					            ipc.cod += "\n" + s + "\n";
					  }	
					  else	
				      if (  s.startsWith("print ") )
				      {
				        // Example: "print x+1;" becomes System.out.println(x+1);
				        s2 = s.substring(5,s.length()).trim();
				        if (s2.endsWith(";")) { s2 = s2.substring(0,s2.length()-1).trim(); }
				        ipc.cod += "\nSystem.out.println(" + s2 + ");\n";
				        sop = true;
				      }				    	
					  else
				      if (  s.startsWith("new ") )
					  {
					       if (!s.endsWith(";")) { s += ";"; }
					   	   ipc.cod += "\n" + s + "\n";
					  }
			    	  else 
					  if (  s.startsWith("public ") && (i5>0) && (i3>0)  )   
					  {
					        ////////s got a method ...	   					        
						    	MET = s;				    	
						    	ipc.met += "\n\n" + s + "\n\n";				    	
					  }
					  else				   
				      if (( i6>0 )&&(i5>i6))  
				      {
					        ///////// got a call .... (probably)								
								    if (!s.endsWith(";")) { s += ";"; }
								    CAL = s;
								    ipc.cod += "\n" + s + "\n";			      
				      }  
				      else
				      if (  ( (i3<0) && (i4<0) ) || (j>=0) )	
					  {
							///////////// got code??							
								    	if (i>=0)
								    	{
								    	if (!s.endsWith(";")) { s += ";"; }
								    	IMP = s;
									    ipc.imp += "\n" + s + "\n";
								    	}
								    	else
								    	if  (j>0  && i2<0)
								    	{									    		
								    		String fn = s.substring(0,j).trim();
								    		if (s.indexOf(" ")>0)
								    		{
									    	if (!s.endsWith(";")) { s += ";"; }
									    	FIE = s;
										    ipc.fie += "\n" + s + "\n";
								    		}
								    		else
								    		{
								    			if (!s.endsWith(";")) { s += ";"; }
								    			ASS = s;
										      ipc.cod += "\n" + s + "\n";
								    		}
								    	}						 
									    else if ( s.indexOf(" ") > 0  )
									    {
									    	if (!s.endsWith(";")) { s += ";"; }
									    	FIE = s;
										    ipc.fie += "\n" + s + "\n";
								   
									    }
									    else								    	
									    {
									    	//////////got code to print
								    	 ipc.cod += "\nSystem.out.println(" + s + ");\n"; 
								    	 sop = true;
									    }
						}
					  	else
					  	{
					  		//////////s code or something
					  		COD = s;
					        ipc.cod += "\n\n" + s + "\n\n";
					  	}
				    }	    
		 }
		 catch (Exception exx)
		 {
		 } 
	}
	
	public void runit ()
	{
		runit2(false);
	}
	
	public void runit2 (boolean b)
	{
		 try
		 {
			int error=0;
			try
			{
		    int i,j;
			String s = "";
				s = ipc.getCode();
				// When the entries print nothing, all prints are removed. Outside Run, only the
				// last print is kept, so stepping shows just the newest output while Run shows all
				// of it.
				if (!sop)
				{
				if (!fromRun)
				{
				      s = remAllSops ( s );				     
				}
				}
				if (!fromRun)
				s = removeMost ( s );
	           // The file and class must both be named TJIip, matching the header built in IPCode.
	           TJIUtils.writeFile(homePath + "/TJIip.java",s);
		     error = 0; 
		     
		     compiler.setArg("TJIip.java");
		     compiler.setClassPath(homePath);
		     compiler.run2(homePath + "/TJIip.java");
		     cflag = false;
		     error = compiler.getTotalErrors();
			   
			}
			catch (Throwable exx)
			{
				error = 1;
			}
		     if (error==0)
		     {
		    	 runJava.runIP(timer,tff,ta);
		     }
		     else
		     {			 
				 String err = compiler.errs;
				 int i = err.indexOf("^");
				 int j;
				 String s2;
				 String s3;
				 if (i>0)
				 {
				 try
				 {
				 // The message is taken from after the second ':' up to the first '^'. Lines
				 // starting "location:" are dropped.
				 j = err.indexOf(":");
				 j = err.indexOf(":",j+1);
				 s3 = err.substring(j+1,i).trim();
				 s2 = "";
				 StringTokenizer st = new StringTokenizer(s3,"\n",false);
				 String s = "";
				 while (st.hasMoreTokens())
				   {
				    s = st.nextToken().trim();
				    if (!s.startsWith("location:"))
				    s2 += s + "\n";
				   }
				 }
				 catch (Exception exx)
				 {
					 s2 = "Error.";
				 }
				 }
				 else
				 s2 = "Error.";
				 s2 += "\nRemoved the last entry. Please edit.\n";
				 j = ta.getDocument().getLength();
				 ((DefaultStyledDocument) ta.getDocument()).insertString(j,s2,ma2);
				 // A failed entry is taken out of the script and put back in the input area for
				 // editing. When stepping, the entry at sn is removed instead of the last one.
				 i = lines.size()-1;
				 if (fromStep)
				 {
				   i = sn;
				 }
				 String s = lines.elementAt(i).toString();
				 lines.removeElementAt(i);								 
				 ta2.setText(s);
				 d.setCursor(nc);				 
				 ta.setBackground(Color.white);
				 ta2.setBackground(Color.white);
		     }	
		    ta2.requestFocus();
		 }
		 catch (Exception exx)
		 {
		 }
		 // Both flags are reset even when compiling or running threw, so each command starts from
		 // a clean state.
		 fromStep = false;
		 fromRun = false;
	}
	
	public void clear()
	{
		try
		{
	     lines.removeAllElements();
	     sn = 0;
		 ipc.clear();
		 ta.setText("");
		 ta2.setText("");
	    }
		 catch (Exception exx)
		 {
		 }
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		String s = ae.getActionCommand();
		if (s==null) { s = ""; }
		// The timer polls every 500 ms. Once the program stops, only the first line of its output
		// is shown, in red, and the panes turn white again.
		if (  (ae.getSource().equals(timer))  )
		 {
			try
			{
			  if (!runJava.running())
				{
					 timer.stop();
					 s = runJava.sb.toString().trim();
					 StringTokenizer st;
					 int k = 0;
					 if (s.length()>0)
					 {
					  k = s.indexOf("\n");
					  if (k>0)
					  {
					  	s = s.substring(0,k);
					  }
					  try
					  {
					  k = ta.getDocument().getLength();				  
					  ((DefaultStyledDocument) ta.getDocument()).insertString(k,s+"\n",ma2);
					  }
					  catch (Exception exx)
					  {
					  }
					 }
					 
					 ta2.requestFocus();					 
					 d.setCursor(nc);				  
					 ta.setBackground(Color.white);
					 ta2.setBackground(Color.white);
				}
			}
			catch (Throwable t)
			{
			}
		 return;
		 }
		 else
		 if (  s.equals("tfip")  )
		 {
			 // Text typed while the program runs is handed to it through obb, ending in a newline.
			 runJava.obb = tff.getText() + "\n";
			 s = tff.getText() + "\n";
			 tff.setText("");
			 return;
		 }
		 if (  s.equals("Stop") ) //stop running code
		 {
			 runJava.cancel = true;
		 }
		 // Stop falls through to here. While a program runs, every other command is ignored.
		 if (timer.isRunning())
		 {
			 return; //you have to stop the current program beforehand
		 }
		 if (  s.equals("Step")  )  //STEP
		 {
			if (sn>=lines.size())
			{
			 warningMessage("End of Sequence.\nReload to run again.");
			 return;
			} 
		  	 String line = lines.elementAt(sn).toString().trim();
		  	 s = "> " + line + "\n";	
			  try
			  {
			  int k = ta.getDocument().getLength();				  
			  ((DefaultStyledDocument) ta.getDocument()).insertString(k,s,null);
			  }
			  catch (Exception exx)
			  {
			  }
		  	// Deferred so the echoed "> line" shows before the step compiles and runs. sn moves on
		  	// only after runit2 returns.
		  	Runnable r = new Runnable ()
			  {
				public void run () 
				{ 
					try
					{
				     doit(line);			  	
				     fromStep = true;
				     runit2(false);				     				     
			  	     sn++;
					}
					catch (Exception exx)
					{
					}
				}
			  };
			  SwingUtilities.invokeLater(r);
		 }
		 else
		 if (s.equals("Clear"))
		 {
			clear();
		 }
		 else
		 if (s.equals("Run"))
		 {
			 fromStep = true;
			 sop = true;
			 fromRun=true;
		 	ta.setText("");
			 doit3 ();
		 }
		 else
		 if (s.equals("Save"))
		 {
			try 	
			{
			 String s3;
			 StringTokenizer st;
			 String s4;
			 int i;
			 int j;
			  s3 = TJIUtils.userIP(" TJI Interaction Module","Enter name ...","",ide);
			  // Drops the extension and any folder part, e.g. "C:\work\demo.txt" is saved as
			  // "demo.im" under inter.
			  i = s3.lastIndexOf(".");
			  if (i>=0)
			  {
			  	s3 = s3.substring(0,i);
			  }
			  String s5 = s3.replace('\\','/');
			  j = s5.lastIndexOf("/");
			  if (j>=0)
			  {
			  	s5 = s5.substring(j+1,s5.length());
			  }			
			  s3 = s5 + ".im";
			 s4 = "";
			 for (j=0;j<lines.size();j++)
			 {
			  // Each entry is stored with a "#@" prefix, which Open splits on.
			  s4 += "#@" + lines.elementAt(j).toString().trim() + "\n"; 
			 }
			 TJIUtils.writeFile(homePath + "/inter/" + s3,s4);
			}
			catch (Exception exx)
			{
			}
		 }
		 else
		 if (s.equals("Open"))
		 {
			 try
			 {
			 clear();
			 sn = 0;
			 ipc.clear();
			 ta.setText("");
			 Vector v = new Vector();
			 File f = new File(homePath + "/inter") ;
			 String [] ss = f.list();
			 int i;
			 for (i=0;i<ss.length;i++)
			 {
				 if (ss[i].endsWith(".im"))
				 v.addElement(ss[i]);
			 }
			 // Without any .im file in inter, Open leaves the script empty.
			 if (v.size()==0) { return; }
			 String name = selectBackup(v,"TJI Interaction Module","Select script to load ...",1);			    
			 String s3 = "";
				 String s4,s5;
				lines.removeAllElements();
				s4 = TJIUtils.readFile(homePath + "/inter/" + name);
				StringTokenizer st = new StringTokenizer(s4,"#@",false);
				while (st.hasMoreTokens())
				{
				 s5 = st.nextToken().trim();
				 lines.addElement(s5);
				 s3 += s5 + "\n";
				}
			 }
			 catch (Exception exx)
			 {
			 }
		 }
		 else
		 {	
		  s = ta2.getText().trim();
		  if (s.length()==0)
		  {
			 return;
		  }
		  else
		  {
		 	String s2;		 	
			 StringTokenizer st = new StringTokenizer(s,"\n",false);			 
			 while (st.hasMoreTokens())
			 {
			    	s2 = st.nextToken().trim();			    			    	
			    	// Each line of the input becomes its own entry. The whole script is then
			    	// rebuilt and run.
			    	lines.add(s2);			    			       
			 }			  
		  	 
		     ta2.setText("");
		     s = "> " + s + "\n";
			  try
			  {
			  int k = ta.getDocument().getLength();				  
			  ((DefaultStyledDocument) ta.getDocument()).insertString(k,s,null);
			  }
			  catch (Exception exx)
			  {
			  }				  
			  fromStep = false; 
			     doit();
		  }		  
		 }		 
	}
	}

	public class IPCode
	{
		
		String defaultImports = "import java.util.*;\nimport java.awt.*;\nimport java.awt.event.*;\nimport javax.swing.*;\nimport javax.swing.event.*;\nimport javax.swing.border.*;\nimport javax.swing.text.*;\nimport java.net.*;\nimport java.io.*;\n";
		
		
		String imp = defaultImports;
		String cla = "\npublic class TJIip {\n\n";		
		String fie = "";
		String met = "";
		String cod = "";
		
		public void clear()
		{
			// The default imports stay. Only user entries are dropped.
			imp = defaultImports;			
			fie = "";
			met = "";
			cod = "";
		}
		
		public String getCode()
		{
			
			// Layout: imports, class header, fields, methods, a main that constructs TJIip, and a
			// constructor holding the entry code. So entries run inside the constructor, and
			// fields are instance fields.
			String s=imp+cla+fie+met+"\n\npublic static void main(String[] args) {\nnew TJIip();\n}\n\npublic TJIip() {\n"+cod+"\n}\n\n}\n";			
			
			return s;
		}
		
	}
 
 	
	 class ListPainter extends JLabel implements ListCellRenderer
	{
	  public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
	  {
	    setText("");
	     try  
	     {
	      setForeground(Color.black);
	      setBackground(Color.white);
	      if(isSelected)
	      {
	        setBackground(new Color(210,210,235));
	      }
	      // Shows the text cut at the first '$', then at the last ':', e.g. "Foo$1:12" shows as
	      // "Foo". A mark at index 0 is kept.
	      String s = value.toString();
	      int i = s.indexOf("$");
	      if (i>0)
	      {
	       s = s.substring(0,i).trim();	       
	      }
	      i = s.lastIndexOf(":");
	      if (i>0)
	      {
	    	if (i>0)
	    	{
	    	  s = s.substring(0,i).trim(); 
	    	}	       
	      }
	      setText(" " + s + " ");	      	     
	     }
	     catch (Exception e)
	     {
	     }
	    return this;
	  }
	 
	 /**
	  * A JLabel is not opaque by default. Returning true makes the set background paint.
	  */
	 public boolean isOpaque()
	 {
	  return true;
	 }
	}
	
}// END OF IDE CLASS
