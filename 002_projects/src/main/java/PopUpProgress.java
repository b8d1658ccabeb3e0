/*
 * A label and a progress bar play a short, fixed animation that does not follow real work.
 * showProgress sets the label, centres and shows the dialog, then calls runn. runn steps the bar
 * with sleeps between immediate repaints and ends by calling hideProgress. Problems are printed
 * with a short tag and otherwise ignored.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Non-modal, so show() returns at once and runn() moves the bar on the calling thread.
 */
class PopUpProgress extends JDialog
{
    private int progressValue=0;
		private JProgressBar progress;
    private Ide frame;
		private MessageArea  message;
		/**
		 * Set true by showProgress and cleared by runn after the last step or by hideProgress. The
		 * loop in runn continues only while it is true.
		 */
		private boolean running;
		private JPanel pan;
		JLabel tl;
		Font font=new Font("Dialog",Font.BOLD,13);
   public PopUpProgress(Ide frame,String text,MessageArea  message)
	  {
		super(frame," The Java IDE",false);
		try
			{
		this.frame=frame;
 		this.message=message;
		progress=new JProgressBar();
		progress.setForeground(new Color(70,0,225));
	  progressValue=0;

		  pan=new JPanel();
			pan.setBackground(frame.light);
			pan.setLayout(new BorderLayout());
		pan.add("North",new JLabel(" "));

			
			tl=new JLabel(text);
			tl.setForeground(Color.black);
		 tl.setFont(font);
			JPanel tlp=new JPanel();
			 tlp.setBackground(frame.light);
     tlp.add(tl);
			 pan.add("South",tlp);

			JPanel pan2=new JPanel();
			pan2.setBackground(frame.light);
      EmptyBorder eBorder= new EmptyBorder(10,5,10,5);

			CompoundBorder cb=new CompoundBorder(new EmptyBorder(5,5,5,5),new EtchedBorder());
			pan.setBorder(new CompoundBorder(cb,new EmptyBorder(5,5,5,5)));
			pan2.setBorder(eBorder);
			pan2.add(progress);
     pan.add("Center",pan2);

      this.getContentPane().add(pan);


			}
		catch(Exception e) {System.out.println("pup ex56 "+e);};
		}

  private void centerOnScreen()
    {
    try
			{
			this.pack();
			int w=this.getSize().width;
			int h=this.getSize().height;
			Dimension screenDim=Toolkit.getDefaultToolkit().getScreenSize();
			int wid=screenDim.width;
			int hei=screenDim.height;
			if (wid<800) wid=800;
			if (hei<600) hei=600;

			// Example: on a 1024 by 768 screen with a 200 by 100 dialog, x = 512 - 100 = 412 and y
			// = 384 - 50 - 54 = 280. Screens smaller than 800 by 600 are treated as that size.
			this.setLocation(wid/2-w/2,hei/2-h/2-hei/14); //slightly above the centre
			}
     catch(Exception e)
      {System.out.println("pup ex56a "+e);}
    }

  public void showProgress(String text)
    {
    try
			{

			tl.setText(text);
			centerOnScreen();
			this.show();
			running=true;
			runn();
			}
     catch(Exception e)
      {System.out.println("pup ex56b "+e);}
    }
		
	  public void hideProgress()
    {
    try{
			this.hide();
			running=false;
			}
     catch(Exception e)
      {System.out.println("pup ex56c "+e);}
    }
		
		public void runn()
			{
			try{
				progress.setValue(0);
				// Painted immediately so each state is drawn while this method keeps the thread
				// busy with its sleeps.
				pan.paintImmediately(0,0,pan.getWidth()-1,pan.getHeight()-1);
				int i=0;

				// Nine visible steps: i from 1 to 9 sets the bar to 20, 30 … 100, and i = 10 ends
				// the loop. With the 45 ms sleeps, the 300 ms pause at step 1 and the 250 ms pause
				// after, a run takes about one second.
				while (running)
			  	{
					try{Thread.sleep(45);}catch(java.lang.InterruptedException ie){}
					i=i+1;
					if(i<10) setValue(i);
					else running=false;
				  pan.paintImmediately(0,0,pan.getWidth()-1,pan.getHeight()-1);
				
					}

				try{Thread.sleep(250);}catch(java.lang.InterruptedException ie){}

		  }
		 catch(Exception e)
		  {System.out.println("pup ex56e "+e);}
			
			try{hideProgress();}
		 catch(Exception e)
		  {System.out.println("pup ex56f "+e);}
			}

    public void setValue(int value)
      {
			try{
			progressValue=value;
      // Maps step n to (n + 1) * 10 on the bar's default 0 to 100 range, so step 9 fills it.
      progress.setValue((1+progressValue)*10);
			if (value==1) 	try{Thread.sleep(300);}catch(java.lang.InterruptedException ie){}
		  }
		 catch(Exception e)
		  {System.out.println("pup ex56g "+e);}
			}
} //end of class PopUpProgress
