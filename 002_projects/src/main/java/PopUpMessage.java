/*
 * Shows a small non-modal blue notice dialog with an icon and one line of text, and a constructor
 * builds it and makes it visible. The two-icon constructor also starts a two-second Swing timer.
 * Each tick calls actionPerformed, which swaps the shown picture between the two icons inside the
 * panel that setup built. showWarning rebuilds the same content in red, holds it for four seconds
 * and hides it. hideMessage stops the timer and hides the dialog. Both rely on the content pane
 * that setup stores in panel.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class PopUpMessage extends JDialog implements ActionListener
{
  private JPanel panel;
  private ImageIcon icon,icon2,icon3;
  private Picture picture,picture2,picture3;
  public Timer poptimer;
  /**
   * Toggled on each timer tick and starts false. The first tick therefore selects picture, which
   * setup already shows, and only the second tick, about four seconds after construction, switches
   * to picture2.
   */
  private boolean flipped;
  private boolean dun=false;

  public PopUpMessage(JFrame frame,String message,String gifPath)
  {  
   super(frame," "+Ide.TIT,false);
   
   
   try
   {
    icon = loadIcon(gifPath);
    picture = new Picture(icon);
    setup(message);

   }
   catch(Exception e) {}
  }
   public PopUpMessage(JFrame frame,String message,String gifPath,String gifPath2)
  {  
   super(frame," "+Ide.TIT,false);
   
   
   try
   {
    icon = loadIcon(gifPath);
    picture = new Picture(icon);
    
     icon2 = loadIcon(gifPath2);
    picture2 = new Picture(icon2);
    picture3= new Picture(icon2);
    
    setup(message);
    
    poptimer=new Timer(2000,this);
    poptimer.start();

   }
   catch(Exception e) {}
  }

  /**
   * Looks the path up on the class path first, relative to this class's package unless it starts
   * with a slash, and otherwise treats the same string as a file path. Returns null only if that
   * fallback throws.
   */
  private ImageIcon loadIcon(String path) 
  {
   ImageIcon i=null;
   try
   {
    //try to load a resource
    if (getClass().getResource(path)!=null) i=new  ImageIcon(getClass().getResource(path));
       if (i==null) i=new  ImageIcon(path); //try to load a normal file
   }
   catch(Exception e){}
   return i;
  }


  private void setup(String message)
  {
  try
   {

   picture3=picture;
   this.setResizable(false);
   JPanel p1=new JPanel();
   p1.setLayout(new BorderLayout());
    
   JPanel p2=new JPanel();
   
   Color c=Color.blue;
 
 
   this.setBackground(c);
   p1.setBackground(c);
   p2.setBackground(c);
   
   JLabel lab1=new JLabel(message);
		Font f = new Font("TimesRoman", Font.BOLD, 16);
		lab1.setFont(f);
    this.setFont(f);
    
     c=Color.white;
    lab1.setForeground(c);
    lab1.setBackground(Color.blue);
    
    JPanel jp=new JPanel();
    jp.setBackground(Color.blue);
    jp.add(picture3);
   jp.add(new JLabel("    "));
   jp.add(lab1);
   jp.setFont(f);
    p1.add("North",new Label(" "));
    p1.add("Center",jp);

    p2.add(p1);
									
	  
    // Kept in panel so showWarning and hideMessage can clear and repaint the same content pane
    // later.
    panel=(JPanel)this.getContentPane();
    panel.add(p2);
    this.setSize(220,120);
		this.setLocation(290 ,210);
		
    this.setVisible(true);
   }
  catch(Exception e) 
   {
   }
  }

  
	/**
	 * Needs a constructor to have run first, since it empties panel. It blocks the calling thread
	 * for four seconds while the red version is shown, and ends with the dialog hidden.
	 */
	public void showWarning(String message)
		{
		
		  try
		   {
		
		   picture3=picture;
		   JPanel p1=new JPanel();
		   p1.setLayout(new BorderLayout());
		    
		   JPanel p2=new JPanel();
		   
		   Color c=Color.red;
		 
		   this.setBackground(c);
		   p1.setBackground(c);
		   p2.setBackground(c);
		   
		   JLabel lab1=new JLabel(message);
				Font f = new Font("TimesRoman", Font.BOLD, 16);
				lab1.setFont(f);
		    this.setFont(f);
		    
		    c=Color.white;
		    lab1.setForeground(c);
		    lab1.setBackground(Color.red);
		    
		    JPanel jp=new JPanel();
		    jp.setBackground(Color.red);
		    jp.add(picture3);
		    jp.add(new JLabel("    "));
		    jp.add(lab1);
		    jp.setFont(f);
		    p1.add("North",new Label(" "));
		    p1.add("Center",jp);
		
		    p2.add(p1);
										
			  
		   panel.removeAll();
		    panel.add(p2);
		    this.setSize(220,120);
			this.setLocation(290 ,210);
		    this.setVisible(true);
		    // Paints at once instead of queueing a repaint, so the warning is drawn before this
		    // thread goes to sleep.
		    panel.paintImmediately(0,0,220,120);
			try{Thread.sleep(4000);}catch(java.lang.InterruptedException ie){}
			this.setVisible(false);
			
		   }
		  catch(Exception e) 
		   {
		   }
		
		}

  public void actionPerformed(ActionEvent e)
     {
     try
      {
      System.out.println("Action !"+flipped);
      flipped=!flipped;
      // Removes the old picture from its parent and inserts the newly chosen one at index 0, ahead
      // of the spacer and message label, then validates so the layout picks up the swap. If
      // picture3 has no parent or the choice is unchanged, only the repaints below happen.
      java.awt.Container par=picture3.getParent();
      Picture old=picture3;
      if (flipped) picture3=picture;
      else picture3=picture2;
      if (par!=null && old!=picture3) { par.remove(old); par.add(picture3,0); par.validate(); }
      
      this.repaint();
      picture3.repaint();
      // Draws the icon's top-left 30 by 30 area immediately, without waiting for the event queue.
      picture3.paintImmediately(0,0,30,30);
      
      
      }
      catch(Exception ex)
      {
      }
     }

  public void hideMessage()
   {
   try{
   // the timer only exists when a second icon was given
   if (poptimer!=null) poptimer.stop();
   this.setVisible(false);
   panel.paintImmediately(0,0,220,120);
   }
   catch(Exception e)
    {}
   }
   
  public static void main(String args[])
   {
   try
   {
   PopUpMessage pup=new PopUpMessage(null,"hgjhg","compile-icon.gif","compile-icon2.gif");
   
   
   pup.setup("jjjjjj");
   }
   catch(Exception e)
     {
     }
   }
}
