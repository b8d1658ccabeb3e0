/*
 * Shows a modal dialog where the user edits a width and height for the panel held by a
 * GDContentPanel. Mode 0 works on the preferred size and any other mode works on the maximum size.
 * The constructor builds the layout, fills both fields from the current size of pjc.cc, centres
 * the dialog and shows it, which blocks the caller because the dialog is modal. KeyHandler sends
 * Escape to closing and Enter to the Ok button. actionPerformed parses both fields and passes the
 * new Dimension to setDim or setMax, then hides the dialog.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

 class Abc  extends JDialog implements ActionListener
{
    JLabel titleLabel;
    JPanel sizePanel;
    JLabel widthLabel;
    JTextField widthField;
    JLabel heightLabel;
    JTextField heightField;

    JPanel buttonPanel; 
    JButton okButton, cancelButton;
    JLabel spacerLabel;
    JFrame owner;
    GDContentPanel contentPanel;
    /**
     * Chooses the title, the size used to fill the fields, and which setter Ok calls: 0 means
     * preferred size, and any other value means maximum size.
     */
    int mode=0;

 	public Abc(JFrame parent, GDContentPanel pjc, int mode)
	{ super(parent, " GUI Designer", true);

        owner=parent;
	contentPanel=pjc;
	this.mode=mode;

      JPanel p = (JPanel)this.getContentPane();
	p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
      String s="Set Preferred Panel Size";
      if (mode==1) s="Set Maximum Panel Size";
	titleLabel=new JLabel(s); 
      titleLabel.setForeground(new Color(0,0,0));
      titleLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
	p.add(titleLabel);
	p.add(new JLabel(" "));
 
      sizePanel=new JPanel();
	// The grid has two rows but gets four components, so GridLayout works out ceil(4/2)=2 columns,
	// giving Width and its field on one row and Height and its field on the next.
	sizePanel.setLayout(new GridLayout(2,1));
	p.add(sizePanel);

      widthLabel=new JLabel("Width");
      widthLabel.setForeground(Color.black);
      widthLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
	sizePanel.add(widthLabel);

      Font f=new Font("Dialog", Font.BOLD, 13);
 	widthField=new JTextField(4);
	widthField.setForeground(new Color(0,0,150));
      widthField.setAlignmentX(JLabel.CENTER_ALIGNMENT);
      widthField.setFont(f);
	sizePanel.add(widthField);

      heightLabel=new JLabel("Height");
      heightLabel.setForeground(Color.black);
      heightLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
	sizePanel.add(heightLabel);

 	heightField=new JTextField(4);
	heightField.setForeground(new Color(0,0,150));
      heightField.setAlignmentX(JLabel.CENTER_ALIGNMENT);
      heightField.setFont(f);
	sizePanel.add(heightField);

	buttonPanel=new JPanel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5,5));
 
      // Each side is capped at 5000 before display, so a maximum of 32767 shows as 5000. Any
      // exception, such as pjc.cc being null, leaves both fields blank.
      try { Dimension d=null;
            if (mode==0) d=pjc.cc.getPreferredSize();
            else d=pjc.cc.getMaximumSize();
            if (d!=null) {int w=d.width; int h=d.height;
                          if (w>5000) w=5000;
                          if (h>5000) h=5000;
      				String sw=(new Integer(w)).toString();
      				String sh=(new Integer(h)).toString();
      				widthField.setText(sw);
      				heightField.setText(sh);
      				widthField.selectAll();
      				heightField.selectAll();
      				} }
      catch (Exception e){}                

      p.add(new JLabel(" "));
	p.add(buttonPanel);


      KeyHandler kh=new KeyHandler(this);
      heightField.addKeyListener(kh);
      widthField.addKeyListener(kh);


 	okButton=new JButton("Ok");
 	okButton.addActionListener(this);
      okButton.addKeyListener(kh);
	okButton.setForeground(new Color(0,0,0));
 	okButton.setMargin(new Insets(2,14,2,14));
 	okButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
      buttonPanel.add(okButton);

      spacerLabel=new JLabel("        ");
	spacerLabel.setForeground(new Color(102,102,153));
      spacerLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
      buttonPanel.add(spacerLabel);



 	cancelButton=new JButton("Cancel");
 	cancelButton.addActionListener(this);
      cancelButton.addKeyListener(kh);
	cancelButton.setForeground(new Color(0,0,0));
 	cancelButton.setMargin(new Insets(2,14,2,14));
 	cancelButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
      buttonPanel.add(cancelButton);
 
      // Gives Ok the same preferred size as Cancel so the two buttons match in width.
      okButton.setPreferredSize(cancelButton.getPreferredSize());

      CompoundBorder b0=new CompoundBorder(new EmptyBorder(5,5,5,5), new EtchedBorder());
	p.setBorder(new CompoundBorder(b0, new EmptyBorder(5,5,5,5)));

	// pack must run before getSize so the centring below uses the real dialog size.
	pack();
    
      int sw=getSize().width;
      int sh=getSize().height;
      Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
	int w=d.width; int h=d.height;
	// The screen is treated as at least 800x600. On a 1920x1080 screen a 200x150 dialog goes to
	// x=960-100=860 and y=540-75-43=422, sitting slightly above centre.
	if (w<800) w=800;
      if (h<600) h=600;
      setLocation(w/2-sw/2, h/2-sh/2-h/25);
      setVisible(true); }


 /**
  * Inner class, so it can reach the enclosing dialog's okButton. Enter in either field or on
  * either button calls doClick, which runs actionPerformed with the command "Ok".
  */
 class KeyHandler extends KeyAdapter
 { JDialog d;

 public KeyHandler(JDialog z)
 { super();
   d=z; }

 public void keyPressed(KeyEvent e) 
 {  try {  if (e.getKeyCode()==KeyEvent.VK_ESCAPE) d.hide();
           if (e.getKeyCode()==KeyEvent.VK_ENTER) okButton.doClick(); } 
      catch (Exception ex) {}
 }}


   /**
    * Only the "Ok" command applies a size. Empty or non-numeric text makes the Integer constructor
    * throw, the catch swallows it, and nothing is applied.
    */
   public void actionPerformed(ActionEvent e)
    {  try { String s=e.getActionCommand();
             if (s.equals("Ok"))
              { String s1=widthField.getText();
                String s2=heightField.getText();
                int w=(new Integer(s1)).intValue();
                int h=(new Integer(s2)).intValue();
                Dimension d=new Dimension(w,h);

                if (mode==0) contentPanel.setDim(d);
                else contentPanel.setMax(d); } }
           catch (Exception ex) {} 
        // Runs after the try, so the dialog hides after Ok, after a parse failure, and after
        // Cancel.
        hide(); } }
