/*
 * Shows a borderless red window with an icon and a message, and the constructor does the whole
 * run. setup builds the content, shows it, paints it at once, blocks the calling thread for four
 * seconds and hides it again. The window is therefore already hidden when the constructor returns,
 * and errors at any step are swallowed.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;

public class PopUpMessage2 extends JWindow implements ActionListener
{
  private ImageIcon icon,icon2,icon3;
  private Picture picture,picture2,picture3;
  /**
   * Never created in this class. A caller may assign a timer that targets this object, and
   * hideMessage then stops it.
   */
  public Timer poptimer;
  private boolean flipped;
  private boolean dun=false;

  public PopUpMessage2(JFrame frame,String message,String gifPath)
  {  
   super(frame);
   try
   {
    icon = loadIcon(gifPath);
    picture = new Picture(icon);
    setup(message);
   }
   catch(Exception e) {}
  }

  private ImageIcon loadIcon(String path) 
  {
   ImageIcon i=null;
   try
   {
    //try to load a resource
    java.net.URL u=getClass().getResource(path);
    if (u!=null) i=new  ImageIcon(u);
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
                  
    JPanel panel=(JPanel)this.getContentPane();
    panel.add(p2);
    this.setSize(220,120);
    this.setLocation(290 ,210);
    this.setVisible(true);
    // Drawn synchronously so the content appears before the four-second sleep below rather than
    // only after it.
    panel.paintImmediately(0,0,220,120);
	try{Thread.sleep(4000);}catch(InterruptedException ie){}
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
      // Each call flips flipped and points picture3 at picture when true and picture2 when false,
      // then repaints.
      flipped=!flipped;
      if (flipped) picture3=picture;
      else picture3=picture2;
      
      this.repaint();
      picture3.repaint();
      picture3.paintImmediately(0,0,30,30);
      }
      catch(Exception ex)
      {
      }
     }

  public void hideMessage()
   {
   try{
   // the timer is only present when it was set from outside
   if (poptimer!=null) poptimer.stop();
   this.setVisible(false);
   }
   catch(Exception e)
    {}
   }
}
