/*
 * A non-modal dialog reports a yes or no outcome. showProgress picks one of two icons loaded
 * through frame.g, puts the text beside it, centres the dialog and shows it. Nothing here hides it
 * again, and showing it does not block the caller.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

class PopUpResult extends JDialog
{
		Ide frame;
		private boolean running;
		private JPanel pan;
		JLabel tl,il;
		Icon yes,no;
		Font font=new Font("Dialog",Font.BOLD,13);
   public PopUpResult(Ide frame)
	  {
		super(frame," "+Ide.TIT,false);
		try
			{
		 this.frame=frame;
		 
		 // Both icons are loaded once here and reused by every showProgress call.
		 yes=frame.g("yes.gif");
		 no=frame.g("no.gif");

		  pan=new JPanel();
			pan.setBackground(frame.light);
			pan.setLayout(new BorderLayout());
		  pan.add("North",new JLabel(" "));

			il=new JLabel("");
			tl=new JLabel("");
			il.setFont(font);
			tl.setFont(font);

			tl.setForeground(Color.black);
			JPanel panel=new JPanel();
			panel.setBackground(frame.light);
			panel.add(il);
     panel.add(tl);
		 pan.add("South",new JLabel(" "));

			JPanel pan2=new JPanel();
			pan2.setBackground(frame.light);
			CompoundBorder cb=new CompoundBorder(new EmptyBorder(5,5,5,5),new EtchedBorder());
			pan.setBorder(new CompoundBorder(cb,new EmptyBorder(5,5,5,5)));
			pan2.add(panel);
     pan.add("Center",pan2);

      this.getContentPane().add(pan);
			}
		catch(Exception e) {}
		}

  /**
   * Not wrapped in its own try, so a failure here falls through to the catch in showProgress.
   */
  private void centerOnScreen()
		{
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

  public void showProgress(String text,boolean is)
    {
    try
			{
			// Two leading spaces keep the text clear of the icon beside it.
			tl.setText("  "+text);
			if (is) il.setIcon(yes);
			else il.setIcon(no);
			centerOnScreen();
			this.show();
			}
     catch(Exception e) {}
    }
		
} //end of class PopUpResult
