import com.torralin.tji.TJI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * Main IDE frame. It is also the ActionListener for the search panel controls, which it tells
 * apart by action commands such as "SIP", "SIPP", "Next", "Prev" and "Clear".
 */
public class Ide extends MyJFrame implements ActionListener,ChangeListener, AdjustmentListener,DropTargetListener,TJI,MenuListener,GuruHolder,GDHolder
{
EmptyBorder ceb;


/**

* Search result label, shown between the previous and next buttons

*/

JLabel srlab;



public CurrentFileTree currentFileTree; 


/**

* Tree of compile-time errors

*/

public ErrorTree errorTree;


boolean black=true;


/**

* Font used for the search options

*/

Font niceFont = new Font("Dialog",Font.PLAIN,12);


/**

* TabbedPane for Completer, Error Highlighter and Search and Replace

*/

public JTabbedPane tabPane2;


/**

* Tab icons

*/

private Icon eIcon,ccIcon,ccIcon2,mcIcon,fipIcon; 





/**

* Base path; icons are kept in its "icons" folder

*/

public String homePath="";


private Color bkCol2;

private JPanel jpp;

KPanel2 fipa;

Vector fipaV;


/**

* Tree for listing file content match for search and replace 

*/

private JTree fipTree;

Vector fipTreeV;



/**

* List for method & constructor completion

*/

JList CCTree;

JLabel ccc;

/**

* Input field for search and replace

*/

public JComboBox fipTF;

Vector fipTFV;
private FipP fipp;

IdeButton fipab,fipab2;



/**
 * With the default of 1 the completer tabs are never built; setupTP2 only builds them when this is
 * 0 or less.
 */
int logic=1; 

static boolean lite=true;
public JTextField rinp;


Vector rinpV;

JCheckBox caseCB,wholeCB,inSelectionCB;

JRadioButton sinRB1,sinRB2,allRB,upRB,downRB;



JButton clearB,nextB,prevB;

Vector  sinRB1V,sinRB2V,inSelV,nextV,srlabV,prevV,allV,upV,downV,caseV,wholeV,errorTreeV,cccV,ccTreeV;

public Completer completer;
public Completer2 completer2;

JTabbedPane completertp;

public Font font13=Ide.f13;


public static Color abc;
Vector completerV;

/**
 * Combo UI whose arrow button draws no background, so it blends in with the non-opaque search
 * combo. This field hides the base class's arrowButton; the base class also stores the button
 * returned here.
 */
class MyComboUI2 extends javax.swing.plaf.metal.MetalComboBoxUI
{
protected JButton arrowButton;

public MyComboUI2()
{}

protected JButton createArrowButton()
{


arrowButton=super.createArrowButton();
arrowButton.setOpaque(false);
arrowButton.setContentAreaFilled(false);
return arrowButton;
}


}




    /**
     * Adds the completer, error and search tabs to tabPane2. Any exception is swallowed by the
     * outer catch, so a failure part way leaves the later tabs unbuilt without notice.
     */
    private void setupTP2()
    {
	try{
      if(logic<=0)
          {
	     if(!lite)
	     {
	       	completer=new Completer(this); 
		completer2=new Completer2(this); 

		completertp=new JTabbedPane();
		completerV.addElement(completertp);
		completertp.setUI(new MyTabUI(this,abc));
		completertp.addTab("",ccIcon,completer,"");
		completertp.addTab("",ccIcon2,completer2,"");
		tabPane2.addTab("",ccIcon,completertp,"<html><b>Quick Block Insertion</b><br>Select from list <i>or</i> type code<br>followed by a space or the 'enter' key<br>to insert");

	                jpp=new KPanel2();

                jpp.setLayout(new BorderLayout());

		CCTree=new JList(new Vector());
		CCTree.setToolTipText("<html>Right click to view a method/constructor description.<br>Left click to insert into editor text (methods only)</html>");
		CCTree.addMouseListener(new MLL3(this));
                CCTree.setOpaque(false);
		CCTree.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		JScrollPane pane=new JScrollPane(CCTree);
		pane.setOpaque(false);
		pane.getViewport().setOpaque(false);
		ccc=new JLabel("");
		ccc.setForeground(Color.black);
		try{ccc.setIcon(g("pubclass.gif"));}catch(Exception e){}
		cccV.addElement(ccc);
		ccTreeV.addElement(CCTree);
			jpp.add("North",ccc);
			jpp.add("Center",pane);
			tabPane2.addTab("",mcIcon,jpp,"<html><b>Code Completion</b><br>Invoked when type a '.' following<br>a recognised class or class instance</b><br><br>* Left click to select and place in code<br>* Right click to view method description");

         }
         else
	 {
		// The fixed indices 1 and 2 assume tabPane2 holds exactly one tab before this method runs.
		tabPane2.addTab("",ccIcon,new JPanel(),"<html><b>Quick Block Insertion</b><br>Select from list <i>or</i> type code<br>followed by a space or the 'enter' key to insert");
		tabPane2.setEnabledAt(1,false);

		tabPane2.addTab("",mcIcon,new JPanel(),"<html><b>Code Completion</b><br>Invoked when type a '.' following<br>a recognised class instance");
		tabPane2.setEnabledAt(2,false);


	 }

        }
	// Created even in lite mode, where it is not placed in a tab, so errorTree is set either way.
	errorTree=new ErrorTree("public",this);
	errorTreeV.addElement(errorTree);

	if(!lite){
	KPanel p7z=new KPanel();
	p7z.setLayout(new BorderLayout());
	JButton clearButton2=new JButton("Clear");
	clearButton2.setOpaque(false);
	clearButton2.setActionCommand("Clear Highlights 2");
	clearButton2.addActionListener(this);
	clearButton2.setToolTipText(" Clear error highlights (and restart syntax checker, if enabled) ");
	p7z.add("South",clearButton2);
	p7z.add("Center",errorTree);
	tabPane2.addTab("",eIcon,p7z,"<html><b>Compile-Time Errors</b><br>Arranged by class.<br>Select error to locate in source code");
	}
	// Otherwise the search panel is built, which includes every lite run.
	if(logic>0&&!lite)
	{
		tabPane2.addTab("",fipIcon,new JPanel(),"Search & Replace");
		// Index 4 is only valid if four tabs come before this one.
		tabPane2.setEnabledAt(4,false);




	}
        else
        {
		fipa=new KPanel2();
		fipaV.addElement(fipa);

        KPanel panel1=new KPanel();
		panel1.setLayout(new BorderLayout());
        KPanel panel0_=new KPanel();

		        // Its default preferred size of 200x24 is copied to rinp below, and then back, so
		        // the two fields stay the same size.
		        fipTF=new JComboBox(new Vector());
				fipTF.setFont(font13);
				fipTF.setEditor(new CBE(Color.black));
				fipTFV.addElement(fipTF);


		fipTF.setForeground(Color.black);
        fipTF.setEditable(true);
		fipTF.setMaximumRowCount(6);
        fipTF.setOpaque(false);
        fipTF.setUI(new MyComboUI2());
        fipTF.setPreferredSize(new Dimension(200,24));
		panel0_.add(fipTF);
	    panel0_.add(new JLabel("  "));
        KPanel panel1z=new KPanel();

        KPanel panel2z=new KPanel();
		rinp=new JTextField("");
		// Uses the same command as the Replace button, so Enter in this field is handled as a
		// replace.
		rinp.setActionCommand("SIPP");
		rinp.addActionListener(this);
		rinpV.addElement(rinp);
		rinp.setPreferredSize(fipTF.getPreferredSize());
		fipTF.setMinimumSize(rinp.getPreferredSize());
		fipTF.setPreferredSize(rinp.getPreferredSize());
		fipTF.setSize(rinp.getPreferredSize());
		((javax.swing.JComponent)fipTF.getEditor().getEditorComponent()).setMinimumSize(fipTF.getEditor().getEditorComponent().getPreferredSize());
		rinp.setForeground(Color.blue);
		rinp.setFont(font13);
		panel2z.add(rinp);
        panel2z.add(new JLabel("  "));
		fipab=new IdeButton(this," Search ","pyy.gif",this,"pyy.gif");
		fipab.setActionCommand("SIP");
		// pressing enter in the search field starts the search
		fipTF.getEditor().getEditorComponent().addKeyListener(new KeyAdapter()
			{
			// Enter clicks the Search button, so typing and clicking take the same action path.
			// Any exception from the click is ignored.
			public void keyPressed(KeyEvent e)
				{
			try{
					if(e.getKeyCode()==KeyEvent.VK_ENTER)
						{
						fipab.doClick();
						 }

				}
					catch(Exception ez)
						{
						}

				}
				});
		fipab2=new IdeButton(this," Replace ","replace.gif",this,"replace.gif");
		fipab2.setActionCommand("SIPP");
		panel2z.add(fipab2);
		panel0_.add(fipab);
        panel1z.setLayout(new BorderLayout());
        panel1z.add("North",panel0_);
        panel1z.add("South",panel2z);
        KPanel p4=new KPanel();
        p4.setLayout(new BorderLayout());
        p4.add("Center",panel1z);
        KPanel p5=new KPanel();
        p5.setBorder(ceb);

					sinRB1=new JRadioButton("Current File");
					sinRB1.setMargin(new Insets(0,2,0,2));
					sinRB1.setActionCommand("*Editor*");
					sinRB2=new JRadioButton("Entire Project");
					sinRB2.setMargin(new Insets(0,2,0,2));
					sinRB2.setActionCommand("*Project*");
					sinRB1.setOpaque(false);
					sinRB2.setOpaque(false);

					// Scope group; it is kept separate from the All/Down/Up group created below,
					// so scope and direction are chosen independently.
					ButtonGroup bg=new ButtonGroup();
					bg.add(sinRB1);
					bg.add(sinRB2);
					sinRB1.setSelected(true);

					sinRB1.addActionListener(this);
					sinRB2.addActionListener(this);
					p5.add(sinRB1);
                    p5.add(new JLabel(" "));
					p5.add(sinRB2);

        p4.add("North",p5);
        sinRB1V.addElement(sinRB1);
        sinRB2V.addElement(sinRB2);
					caseCB=new JCheckBox("Case Sensitive");
					// Searches are case sensitive by default.
					caseCB.setSelected(true);
					caseCB.setOpaque(false);
					caseCB.setMargin(new Insets(0,2,0,2));
					caseV.addElement(caseCB);
					wholeCB=new JCheckBox("Whole Word");
					wholeCB.setSelected(false);
					wholeCB.setOpaque(false);
					wholeCB.setMargin(new Insets(0,2,0,2));
					wholeV.addElement(wholeCB);
        KPanel p6=new KPanel();
        p6.setBorder(ceb);
        // When not lite, the four rows are the case/word options, direction, selection-only and
        // the buttons. Lite adds only a blank row in place of the two middle ones.
        p6.setLayout(new GridLayout(4,1));
        KPanel p7=new KPanel();
        p7.setBorder(ceb);
        p7.add(caseCB);
					p7.add(new JLabel(" "));
					p7.add(wholeCB);
        p6.add(p7);
        KPanel p7z=new KPanel();
        p7z.setBorder(ceb);
					allRB=new JRadioButton("All");
					allRB.setOpaque(false);
					allRB.setFont(niceFont);
					allRB.setMargin(new Insets(0,2,0,2));
					allV.addElement(allRB);
					downRB=new JRadioButton("Down");
					downRB.setOpaque(false);
					downRB.setFont(niceFont);
					downRB.setMargin(new Insets(0,2,0,2));
					downV.addElement(downRB);
					upRB=new JRadioButton("Up");
					upRB.setOpaque(false);
					upRB.setFont(niceFont);
					upRB.setMargin(new Insets(0,2,0,2));
					upV.addElement(upRB);
					bg=new ButtonGroup();
					bg.add(allRB);
					bg.add(downRB);
					bg.add(upRB);

					allRB.setSelected(true);
                    p7z.add(allRB);
                    p7z.add(new JLabel(""));
                    p7z.add(downRB);
                    p7z.add(new JLabel(""));
                    p7z.add(upRB);
        if(!lite)p6.add(p7z);
        inSelectionCB=new JCheckBox("Only in Selected Text");
		inSelectionCB.setFont(niceFont);
		inSelectionCB.setToolTipText("When a selection exists");
		inSelectionCB.setOpaque(false);
		inSelectionCB.setMargin(new Insets(0,2,0,2));
		inSelectionCB.setSelected(false);

        JPanel p7zz=new JPanel();
                    p7zz.setOpaque(false);
                    p7zz.add(inSelectionCB);
        if(!lite)p6.add(p7zz);
        inSelV.addElement(inSelectionCB);
        if(lite)p6.add(new JLabel(" "));
		clearB=new JButton("Clear Highlights");

		clearB.setFont(niceFont);
        clearB.setToolTipText("Clear search highlights from editor");
		clearB.setActionCommand("Clear");
        clearB.setMargin(new Insets(0,2,0,2));
		clearB.addActionListener(this);
		clearB.setOpaque(false);
        // The navigation buttons and srlab are always created and recorded but only shown when not
        // lite, so these fields are never left null once setup gets this far.
        nextB=new JButton("");
		// A missing icon leaves the button without one rather than ending setup.
		try{nextB.setIcon(g("g_right.gif"));}catch(Exception ez222){}; 
        nextB.setToolTipText("Next occurence (search)");
		nextB.setActionCommand("Next");
        nextB.setMargin(new Insets(0,2,0,2));
		nextB.addActionListener(this);
                nextB.setOpaque(false);
        nextV.addElement(nextB);
        prevB=new JButton("");
		try{prevB.setIcon(g("g_left.gif"));}catch(Exception ez222){}; 
        prevB.setToolTipText("Previous occurence (search)");
		prevB.setActionCommand("Prev");
        prevB.setMargin(new Insets(0,2,0,2));
		prevB.addActionListener(this);
                prevB.setOpaque(false);
        prevV.addElement(prevB);
        KPanel p8z=new KPanel();
        p8z.setBorder(ceb);
        srlab=new JLabel("");	srlabV.addElement(srlab);
        if(!lite) p8z.add(prevB);
        if(!lite) p8z.add(srlab);
        if(!lite) p8z.add(nextB);
        if(!lite) p8z.add(new JLabel("   "));
        p8z.add(clearB);


        p6.add(p8z);
        p4.add("South",p6);
		panel1.add("North",p4);
        panel1.add("Center",fipa);
		fipTree=new JTree(new Vector());

		fipTreeV.addElement(fipTree);
        fipTree.setOpaque(false);



		fipp=new FipP(fipTree);

        // With the root hidden, its children show as the top level of the match list.
        fipTree.setRootVisible(false);
        // Only one match can be selected at a time for the FipL listener.
        fipTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        fipTree.addTreeSelectionListener(new FipL(fipTree));
        fipTree.setBackground(bkCol2);
        fipa.setBackground(bkCol2);
        fipa.setLayout(new BorderLayout());
        JScrollPane pane=new JScrollPane(fipTree);
		pane.setOpaque(false);
		pane.getViewport().setOpaque(false);
        fipa.add("Center",pane);
        tabPane2.addTab("",fipIcon,panel1,"<html><b>Search & Replace</b><br>In current file or entire project");
	}

	if(currentFileTree!=null)
	{
	}
            }
	    catch(Exception ex22)
	    {
	    }
    }




	    /**
	     * Copies an icon from the jar only if it is not already under homePath/icons. An existing
	     * file is never overwritten, and any failure is ignored.
	     */
	    private void copyIfNeed(String fname)
		{

			    try{ 

					if(!new File(homePath+"/icons/"+fname).exists())
						{
						copyFileFromJar(fname,homePath+"/icons");
					    }

			       }
				   catch(Exception exxx){}
		}





}
