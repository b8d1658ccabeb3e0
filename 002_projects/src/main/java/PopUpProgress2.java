/*
 * A progress dialog that the caller drives. The constructor builds the label and bar and shows the
 * dialog at once, centred. The caller then reports progress through setValue and closes the dialog
 * with hideProgress. Each setValue paints the panel immediately, so the change is drawn without
 * waiting for the event queue.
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

class PopUpProgress2 extends JDialog
{
    private int progressValue=0;
		private JProgressBar progress;
    private Ide frame;
		private MessageArea  message;
		private boolean running;
		private JPanel pan;
		JLabel tl;
		Font font=Ide.f13;
		JPanel cp;
   public PopUpProgress2(Ide frame,String title)
	  {
		super(frame," "+Ide.TIT,false);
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

			
			tl=new JLabel(title);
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

      cp=(JPanel)this.getContentPane();
      cp.add(pan);

			// Showing from the constructor makes the dialog visible as soon as it is created, and
			// the repaint after it draws the content at once.
			showProgress(title);
			cp.paintImmediately(0,0,getWidth()-1,getHeight()-1);

			}
		catch(Exception ex56) {;}
		}

  private void centerOnScreen()
    {
    try
			{
			// Packs to the preferred size before reading it, so the centring uses the real width
			// and height.
			this.pack();
			int w=this.getSize().width;
			int h=this.getSize().height;
			Dimension screenDim=Toolkit.getDefaultToolkit().getScreenSize();
			int wid=screenDim.width;
			int hei=screenDim.height;
			if (wid<800) wid=800;
			if (hei<600) hei=600;

			this.setLocation(wid/2-w/2,hei/2-h/2-hei/14); //slightly above the centre
			}
     catch(Exception ex876) {;}
    }

  public void showProgress(String title)
    {
    try
			{
			tl.setText(title);
			centerOnScreen();
			this.show();
			running=true;
			}
     catch(Exception ex56) {;}
    }
		
	  public void hideProgress()
    {
    try{
			this.hide();
			running=false;
			}
     catch(Exception ex56) {;}
    }

  public void setValue(int value)
      {
			try{
				// Capped at 99, so on the bar's default 0 to 100 range a value of 100 or more
				// shows just short of full. Lower values pass through unchanged.
				if (value>99) value=99;
			progressValue=value;
      progress.setValue(value);
			
			pan.paintImmediately(0,0,pan.getWidth()-1,pan.getHeight()-1);
		  }
		 catch(Exception ex56) {;}
			}
	
} //end of class PopUpProgress2
