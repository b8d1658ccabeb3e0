/*
 * A modal dialog asks which of three screen parts to show: menu bar, tool bar and status bar, each
 * a check box that starts ticked. Its OK and Cancel buttons only send the action commands FW_Ok
 * and FW_Cancel to the listener passed in. Reading the choices through isMenus, isTools and
 * isStatus, and closing the dialog, are left to that listener.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class PopUpOptions  extends JDialog
{
		private JCheckBox menuBox,toolBox,statusBox;
		
	public PopUpOptions(ActionListener listener,Frame frame)
		{
		// Modal, so showing it blocks the caller until the dialog is hidden again.
		super(frame," "+Ide.TIT,true);
		try
			{
			setResizable(false);

			JPanel pop1=new JPanel();
			JPanel pop2=new JPanel();
			JPanel pop3=new JPanel();
			pop1.setLayout(new BorderLayout());
			pop2.setLayout(new BorderLayout());
			pop3.setLayout(new BorderLayout());

			menuBox=new JCheckBox("Menu Bar",true);
			toolBox=new JCheckBox("Tool Bar",true);
			statusBox=new JCheckBox("Status Bar",true);
			

			
			Border bl;
			// Padding is given as top, left, bottom, right: 10 pixels above and below the boxes,
			// 15 at each side.
			bl=new EmptyBorder(10, 15, 10, 15);
			pop2.setBorder(bl);
			pop2.add("North",menuBox);
			pop2.add("Center",toolBox);
			pop2.add("South",statusBox);


			JButton b2=new JButton("  OK  ");
			b2.setActionCommand("FW_Ok");
			b2.addActionListener(listener);
			b2.setForeground(Color.blue);
			
			JButton b3=new JButton("Cancel");
			b3.setActionCommand("FW_Cancel");
			b3.addActionListener(listener);
			b3.setForeground(Color.blue);

			pop3.add("West",b2);
			pop3.add("East",b3);

			JLabel lab=new JLabel("Select optional components");
			lab.setForeground(Color.blue);
			lab.setBackground(Color.lightGray);

			pop1.add("North",lab);
			pop1.add("Center",pop2);
			pop1.add("South",pop3);
									

			bl=new EmptyBorder(10, 10, 10, 10);
			pop1.setBorder(bl);
								
			this.getContentPane().add(pop1);
			this.setSize(250,190);
			this.setLocation(275,180);
			}
		catch(Exception e){}
					}
										
private void showOptions()
 {
 try{this.show();
     }
 catch(Exception e)
  {
  }
 }

private void hideOptions()
 {
 try{this.hide();
     }
 catch(Exception e)
  {
  }
 }

	/**
	 * Each of the three getters returns false rather than throwing if the constructor failed
	 * before its box was made.
	 */
	public boolean isMenus()
		{
		try{return menuBox.isSelected();
			}
		catch(Exception e){return false;}
		}

	public boolean isTools()
		{
		try{return toolBox.isSelected();
			}
		catch(Exception e){return false;}
		}

	public boolean isStatus()
		{
		try{return statusBox.isSelected();
			}
		catch(Exception e){return false;}
		}

} //end of class PopUpOptions
