import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;

// Content panel of the GUI designer.
//
// It lets the user select, cut and paste the GUI elements of the designed form
// and keeps the editing controls (text, identifier, alignment, layout and
// preferred size fields) in step with the selected component.

public class GDContentPanel extends KPanel implements
ActionListener,FocusListener,ListSelectionListener
{

//-----------------------------------------------------------------------------------

// component fields

//-----------------------------------------------------------------------------------

 KPan form;



 Component com=null;

 Container cc=null;
 Container lastcc=null;



 boolean indrag=false;

 int ca=1;

 JTextField tf;
 JTextField tf2;
 JTextField tf3;
 JTextField pfw;
 JTextField pfh;

 JRadioButton rb5a;
 JRadioButton rb5b;
 JRadioButton rb5c;

 JRadioButton ab5;
 JRadioButton ab5b;
 JRadioButton ab5c;



 Component clip=null;

 JButton b1;
 JButton b1b;
 JButton b1c;
 JButton b1a;
 JButton ab4;



 Timer timer2;



 boolean tchange=false;



 GDHolder gd;


 boolean nts=false;

     JMenuItem saveitem;
     JMenuItem saveitem2;

 String pack="";

 String fname="";

 String fdir="";



 JDialog jd2;

 JTextField lab;



 JScrollPane form2;



 int mode=0;

    public void adjustScrollPanes(Dimension nd)
    {
    try
    {

	// The size goes to cc, to its scroll pane parent and to direct scroll pane children only. With
	// cc null, the catch ignores it.
	if(cc instanceof JScrollPane)
	{
	((JScrollPane)cc).setPreferredSize(nd);
	}
	
	if(cc.getParent() instanceof JScrollPane)
	{
	((JScrollPane)(((JScrollPane)cc.getParent()))).setPreferredSize(nd);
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



    public void clearAllSizes(Container c)
    {

	Component[] ca=c.getComponents();

	for(int i=0; i<ca.length; i++)
 	{

	try
	{

        // Children are handled first, so nested preferred sizes are cleared before their parent is
        // validated.
        if(ca[i] instanceof Container)
        {
        clearAllSizes((Container)ca[i]);
	((Container)ca[i]).validate();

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

 JTabbedPane t;



 public TL(JTabbedPane tt)

  {

  t=tt;

  }



 public void stateChanged(final ChangeEvent e)

  {

  try

   {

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

   // Deferred so the tab page is selected after the current event has finished.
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
  try
  {
  gd.setCursor2(3);
  rejig2();
  form.repaint();
  blue2();
  }
 catch (Exception ex){}
  // Outside the try, so the cursor is reset even when the refresh fails.
  gd.setCursor2(0);
  }



// outline the selected component in blue once pending painting is done

 public void blue2()

  {
  try
  {
  Runnable blueTask=new Runnable()
  {
  public void run()
  {
  try
  {
  // The outline is drawn straight onto the component's graphics and not in paint, so any later
  // repaint erases it. blue must be called again to restore it.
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

         // A label without text shows its icon description instead. A non-ImageIcon icon leaves
         // the text as read.
         if(txt==null || txt.equals(""))

          {txt=((ImageIcon)((JLabel)com).getIcon()).getDescription(); } }

           catch(Exception ex){} 

        }



       if(com instanceof JComboBox)

        {

        // An empty combo box makes getItemAt return null. The outer catch then leaves tf
        // unchanged.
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



  // Up to five parents are climbed, stopping once a JTabbedPane is found. A null parent throws,
  // and the outer catch leaves ab4 as it was.
  Component ccc=com;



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



  // ab4 is enabled only for a tab pane within that climb that is not the holder, and only when
  // form and form2 were never passed.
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





 public void showPFs()

  {

  try

  {

try

 {

 Container cc3=cc;



 // Inside a scroll pane the size shown is the scroll pane's, two levels up past the viewport. On
 // any failure both fields are cleared.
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

 public void mousePressed(MouseEvent e)

  {

  }



 public void mouseReleased(MouseEvent e)

  {

try

 {

 JTabbedPane jct=null;

 String jcts="";



 // When a tab change happened, TL's deferred task already selects the tab page. This release then
 // only refreshes the identifier and clears the flag.
 if(tchange==true)

  {

  updateIdentifier();



  tchange=false;

  return;

  }



 boolean etpb=false;



 e.getX();

 e.getY();



 Component cc2=(Component)e.getSource();

 if(cc2!=null)

  {

  boolean tt=false;



  // Each check sees the result of the one before. A JList goes up to its viewport, then to the
  // scroll pane, then to the scroll pane's parent. tt stops that parent being taken as a JPanel
  // container below.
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



  if(cc2 instanceof JViewport)

   {

   cc2=cc2.getParent();

   }



  if(cc2 instanceof JScrollPane)

   {

   cc2=cc2.getParent();

   }





  // The parent is taken before the editor step, so a combo box editor and the combo's direct
  // children both resolve to the JComboBox.
  Component c3=cc2.getParent();



  if(cc2 instanceof ComboBoxEditor)

   {

   cc2=cc2.getParent();

   }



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



  // Only a JPanel reached directly becomes the current container. Anything else makes its parent
  // the container.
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



   // A "$" at position 0 does not clear the identifier, only one further in.
   if(identifier.indexOf("$")>0)

    {

    identifier="";

    }



    tf3.setText(identifier);



    }catch(Exception ex){}





  try{

   // Center stays selected when "align" is missing, because toString on the null property throws
   // before any other button is set.
   ab5b.setSelected(true);   // default when the container has no align property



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

   
   // Applied after updateButs, which blanks tf for anything that is not a button or text-bearing
   // control.
   if(etpb)

    {

    b1a.setEnabled(true);

    tf.setText(jcts);

    }

   blue();

  }

 }

catch(Exception ex){ }	



showPFs();



 timer2.start();



 // a right click cuts the selected component, the next release pastes it

 try{

 if (indrag!=true)

  {

  int zm=e.getModifiers();



  // Equality means a right release with no other modifier. The next release, of any button, pastes
  // clip, because indrag blocks a second cut.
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







public void newPanel()

 {

 form.setPreferredSize(null);

 saveitem.setEnabled(true);

 saveitem2.setEnabled(true);

 form.removeAll();

 resetSizes();

 revalidate();

 // The whole form becomes both the selected component and the current container.
 cc=form;

 com=form;

 blue();

 }



public void start(String s)

 {

 // Cancel abandons the whole open. Yes saves first, No continues without saving, and either way
 // the flag is cleared.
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

 // The name must not be empty, since substring(0,1) throws here and nothing catches it. For
 // example "login.gui" becomes "Login" after the first letter is upper-cased and the ".gui" suffix
 // is cut.
 String fc2=fname.substring(0,1).toUpperCase();

 fname=fc2+fname.substring(1,fname.length());

 if(fname.endsWith(".gui"))

 {

 fname=fname.substring(0,fname.length()-4);

 }

 lab.setText(fname);

 openPanel();

 }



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



 // Backslashes become slashes first, so the last-slash cut below keeps only the file name for
 // either kind of separator. An empty result leaves fname unchanged.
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



  rr=gd.getGDirectory(false);



  if(rr ==null || rr.trim().equals(""))

   {

   return;

   }

 

 // The directory text is expected as "directory#file". For example "src/forms#Login.gui" gives
 // fdir "src/forms" and fname "Login.gui". Without a "#" the index is -1, substring throws, and
 // the catch returns without opening anything.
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



  }
