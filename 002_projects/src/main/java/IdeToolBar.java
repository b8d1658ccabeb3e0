/*
 * Builds the IDE's tool bar: image buttons and a section check box, all built with the Ide as
 * their listener, plus a combo box acting as a multiple-entry clipboard. The lite and express
 * flags decide which controls are added and how they are spaced, and while ide.logic is above zero
 * the tool bar's own methods leave undo, redo, bookmarks, sections and break points disabled. The
 * IDE drives the enable methods afterwards, and three of them also pass the state on to
 * ide.menuBar. Clipboard strings live in clipV, newest first and at most 20, and setClip and
 * itemStateChanged reorder them and copy them to the system clipboard.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class IdeToolBar extends KPanel implements ItemListener{
	
	//-----
	//-- Components on this tool bar.
	//-----
		public IdeButton compile_but, compileM_but,run_but,run_but2, 
		break_but, debug_but, clear_but, build_but,save_but,close_but,f_but,c_but,p_but,x_but;
	public IdeButton currError_but,prevError_but,nextError_but,help_but,jhelp_but,jhelp2_but,jhelp3_but;
		public IdeButton format_but, sizer_but,p_view_but,undo_but,redo_but,bm_but;
		/**
		 * Background of the selected row in the clipboard drop-down.
		 */
		Color highlightColor = new Color(250, 240, 0);
		public JCheckBox sec_but, syn_but;
		private JTextField errorField;
		private Color accentColor;
		private Color offWhite = new Color(250,250,225);
		boolean jazz = false;
		ImageIcon undo,redo,undo_z,redo_z,undo_d,redo_d;
		Image secOn,secOff;
		Ide ide;
		public JComboBox clipField = new JComboBox( new java.util.Vector() );
		/**
		 * Entries behind clipField, index 0 being the most recent.
		 */
		private java.util.Vector clipV = new java.util.Vector();
		private java.util.Vector clipV2 = new java.util.Vector();
		IdeButton topB,bmB;
		Font fnt = new Font("Dialog",Font.PLAIN,11);

	//-- Class constructor
	public IdeToolBar( Ide _ide ){
		try{

		ide = _ide;
		if (ide.express) fnt = new Font("Dialog",Font.PLAIN,12);
		try{
			undo = loadIcon("undo.gif");
			redo = loadIcon("redo.gif");
			undo_z = loadIcon("undo_z.gif");
			redo_z = loadIcon("redo_z.gif");
			undo_d = loadIcon("undo_d.gif");
			redo_d = loadIcon("redo_d.gif");
			secOn = loadIcon("p_view_z3.gif").getImage();
			secOff = loadIcon("p_view_z.gif").getImage();
		}catch(Exception ex){}
		
		//-- Set the layout
		setLayout( new FlowLayout(FlowLayout.LEFT) );
		if (ide.express) setBorder(new javax.swing.border.EmptyBorder(0, 6, 0, 0));
		
		//-- Save
		save_but = new IdeButton(_ide," Save File ", "save.gif", 
					_ide, "save_z.gif");
		save_but.setEnabled(false);
		
		//-- Close
		close_but = new IdeButton(_ide," Close File ", "close.gif", 
					_ide, "close_z.gif");
		
		//-- Build
			build_but = new IdeButton(_ide," Build ", "g_build.gif",_ide, "g_compile_z.gif");
		build_but.setEnabled(false);
		//-- Run button
		String sss = " Run ";
		if (!ide.express) sss = " Run / Debug ";
		run_but = new IdeButton( _ide,sss, "g_run.gif", 
					_ide, "g_run_z.gif");
		//-- Run with tracing button (applets and GUI applications; enablePSC sets it)
		run_but2 = new IdeButton( _ide," Run with tracing ", "g_run.gif", 
					_ide, "g_run_z.gif");
		// Built from the same images as run_but, so it gets its own command string.
		run_but2.setActionCommand("Run with tracing");
		//-- Break button
		break_but = new IdeButton(_ide," Set/Unset Break Point ", "g_brk.gif", 
					_ide, "g_brk_z.gif");
		
		//-- Cut
		x_but = new IdeButton(_ide," Cut ", "cut.gif", 
					_ide, "cut_z.gif");
		
		//-- Copy
		c_but = new IdeButton(_ide," Copy ", "copy.gif", 
					_ide, "copy_z.gif");
		
		//-- Paste
		p_but = new IdeButton(_ide," Paste (from multiple-entry clipboard) ", "paste.gif", 
					_ide, "paste_z.gif");
		
		f_but = new IdeButton(_ide," Format Tabs (Java / JSP / HTML) ", "format.gif", 
					_ide, "format_z.gif");
		
		bm_but = new IdeButton(_ide," View Bookmarks ('//xxx:...' e.g. '//todo:...') ", "flag.gif", 
					_ide, "flag_z.gif");
		bm_but.setEnabled(_ide.logic<=0);
		
			undo_but = new IdeButton(_ide," Undo Edit ", "undo.gif", 
					_ide, "undo_z.gif");
			redo_but = new IdeButton(_ide," Redo Edit ", "redo.gif", 
					_ide, "redo_z.gif");	
		
		sizer_but = new IdeButton(_ide," Editor Size ", "ok_but_z.gif", 
					_ide, "ok_but.gif");	

		sec_but = new JCheckBox("<html><font size=3>Edit By<br>Section");
		sec_but.setSelected(false);
		sec_but.setOpaque(false);
		sec_but.setToolTipText("Edit source file 'by section'");
		// The ActionEvent the IDE receives from this box carries this string as its command.
		sec_but.setActionCommand("p_view_za.gif");
		sec_but.addActionListener(_ide);
		sec_but.setMargin(new Insets(0,0,0,0));
		sec_but.setEnabled(ide.logic<=0);
		try{
			// Disabled images are set in one block, so a failure stops the rest; break_but reuses
			// the run image.
			x_but.setDisabledIcon("cut_d.gif");
			c_but.setDisabledIcon("copy_d.gif");
			p_but.setDisabledIcon("paste_d.gif");
			save_but.setDisabledIcon("save_d.gif");
			close_but.setDisabledIcon("close_d.gif");
		build_but.setDisabledIcon("g_compile_d.gif");
		run_but.setDisabledIcon("g_run_d.gif");
		break_but.setDisabledIcon("g_run_d.gif");
		f_but.setDisabledIcon("format_d.gif");
		bm_but.setDisabledIcon("flag_d.gif");
		undo_but.setDisabledIcon("undo_d.gif");
		redo_but.setDisabledIcon("redo_d.gif");
		
		sizer_but.setDisabledIcon("ok_but_d.gif");
		
		}catch(Exception ex){}

		//-- add all buttons
		if (ide.lite) add(new JLabel("   "));

		// Lite mode leaves out cut, copy, paste and the clipboard box, adding only a spacer.
		if (!ide.lite){
			add(new JLabel(" "));
			if (ide.express) add(new JLabel("  "));
			add(x_but);	
			add(c_but);	
			add(p_but);
			
			clipField.setToolTipText(" Multiple-entry clipboard ");
			clipField.setForeground(Color.black);
			clipField.setEditable(false);
			clipField.setMaximumRowCount(15);
			clipField.addItemListener(this);
			clipField.setRenderer(new MyCellRenderer());
			clipField.setOpaque(false);
			((JComponent)clipField.getEditor().getEditorComponent()).setOpaque(false);
			((JComponent)clipField.getEditor().getEditorComponent()).setFont(fnt);
			clipField.setFont(fnt);
			clipField.setBackground(new Color(250,250,255));
			// Gives the box a minimum width of 300 and a transparent arrow button.
			clipField.setUI(new MyComboUI());
				
			add(clipField);
			
		}
		add(new JLabel("  "));
		if (ide.express) add(new JLabel("  "));
		
		add(save_but);
		add(new JLabel("  "));
		add(build_but);
		add(new JLabel("  "));
		if (ide.lite) add(new JLabel("     "));
		
		add(run_but);
		// Express mode hides the tracing run, break point, both bookmark, size and section
		// controls.
		if (!ide.express) add(run_but2);
		
		if (!ide.express) add(break_but);
		add(new JLabel(" "));
		if (ide.express) add(new JLabel(" "));
		
			// Both bookmark buttons are created in every mode, since enableMost and the final
			// disabling use them even when they are not added.
			topB = new IdeButton(_ide," Go to next bookmark ", "bmn3.gif", ide, "bmn3.gif");
			topB.setDisabledIcon("bmn_z.gif");
			if (_ide.logic>0) topB.setEnabled(false);
			
			if (!ide.express) add(topB);
		bmB = new IdeButton(_ide," Clear all bookmarks (current editor) ", "bmn2.gif", ide, "bmn2.gif");
			bmB.setDisabledIcon("bmn_z.gif");
			if (_ide.logic>0) bmB.setEnabled(false);
			if (!ide.express) add(bmB);
		if (!ide.express){
			add(new JLabel(" "));
			add(sizer_but);
		}
			add(new JLabel("   "));
		
		if (_ide.logic>0) sec_but.setEnabled(false);
		
		if (!ide.express) add(sec_but);

				new EtchedBorder();
		// Whatever was set above, the cut, copy, paste, break point, undo, redo, bookmark and
		// format controls start disabled; the IDE enables them later through the enable methods.
		enableCC(false);
		enableP(false);
		enableBrk(false);
		enableTog(false);
		enableDebug(false);
		undo_but.setEnabled(false);
		redo_but.setEnabled(false);
		topB.setEnabled(false);
		bmB.setEnabled(false);
		f_but.setEnabled(false);
		bm_but.setEnabled(false);

			Color cc = new Color(180,180,200);
			setBackground(cc);		
		}catch(Exception ex){}
	}
	/**
	 * Combo UI whose minimum size is 300 wide, 25 high in express mode and 22 otherwise, with an
	 * arrow button that draws no background.
	 */
	class MyComboUI extends javax.swing.plaf.metal.MetalComboBoxUI{
		protected JButton arrowButton;
		public MyComboUI(){}
		public Dimension getMinimumSize(JComponent c) { 
			if (ide.express) return new Dimension(300,25);
			return new Dimension(300,22);
		}
		protected JButton createArrowButton() {
			arrowButton = super.createArrowButton();
			try{
				arrowButton.setOpaque(false);
				arrowButton.setContentAreaFilled(false);
			}catch(Exception ex){}
			return arrowButton;
		}
	}
/**
 * z drives undo and y redo; with logic above zero the tool bar buttons stay off, but the menu bar
 * still receives the given values.
 */
public void updateUR(boolean z,boolean y){
	try{
		if (ide.logic<=0){
			undo_but.setEnabled(z);
			redo_but.setEnabled(y);
		}else{
			undo_but.setEnabled(false);
			redo_but.setEnabled(false);
		}
		ide.menuBar.setUR(z);
		ide.menuBar.setUR2(y);
	}catch(Exception ex){}
}
public void enableDebug(boolean z){
	if (ide.logic>0 && !z){
	
	}
}
public void enableTog(boolean z){}
/**
 * Break points can only be enabled when logic is zero or below.
 */
public void enableBrk(boolean z){
	try{
		if (ide.logic>0) break_but.setEnabled(false);
		else break_but.setEnabled(z);
	}catch(Exception ex){};
}

/**
 * Falls back to a file path only when no classpath resource of that name exists.
 */
private ImageIcon loadIcon(String n){
	ImageIcon ic = null;
	try{
		java.net.URL u = getClass().getResource(n);
		if (u!=null) ic = new ImageIcon(u);
		else ic = new ImageIcon(n);
	}catch(Exception ex){};
	return ic;
}
	/**
	 * Close and size follow z in every case; the section, bookmark and format controls follow it
	 * only when logic is zero or below, otherwise they keep their current state.
	 */
	public void enableMost(boolean z){
		
		try{
			close_but.setEnabled(z);
			sizer_but.setEnabled(z);
			if (ide.logic<=0) {
				sec_but.setEnabled(z);
				topB.setEnabled(z);
				bmB.setEnabled(z);
				f_but.setEnabled(z);
				bm_but.setEnabled(z);
			}
			if (z){
				enableFiles(z);
			}
		}catch (Exception ex){}
	}

	/**
	 * Run follows z; tracing is enabled only for project types 2 and 3 with logic at or below
	 * zero, so enabling for a type 1 project turns it off. When disabling with logic above zero,
	 * tracing is left as it was.
	 */
	public void enablePSC(boolean z){
		try{
			ide.adjustbuildbut();
			run_but.setEnabled(z);
			if (!z){
				if (ide.logic<=0) run_but2.setEnabled(z);
			}else{
				int ptyp = ide.project(ide.currentProject).projectType;
				if (ptyp!=2 && ptyp!=3) run_but2.setEnabled(false);
				else if (ide.logic<=0){
					run_but2.setEnabled(true);
				}
			}
		}catch(Exception ex){}
	}
	
	public void enableFSC(boolean z){
		try{	
			close_but.setEnabled(z);
		}catch(Exception ex){}
	}
	
	public void inSections(boolean b){
		try{
			sec_but.setSelected(b);
			if (ide.logic<=0) f_but.setEnabled(!b);
		}catch(Exception ex){}
	}
	
	public void enableFiles(boolean z){
	}
	
		
	public void enableCC(boolean z){
		try{
			x_but.setEnabled(z);
			c_but.setEnabled(z);
			// Cut and copy are mirrored to the menu bar, as paste is in enableP.
			ide.menuBar.enableCC(z);
		}catch (Exception ex){}
	}

	public void enableP(boolean z){
		try{
			p_but.setEnabled(z);
			ide.menuBar.enableP(z);
		}catch (Exception ex){}
	}
	
	public void setErrorField(String _s){
	}
	
	
class MyCellRenderer extends JLabel implements ListCellRenderer{
	int maxLength = 32;
	public MyCellRenderer(){
		setOpaque(true);
	}
	public Component getListCellRendererComponent( JList list, Object value, int index,
                                                 			boolean isSelected, boolean cellHasFocus ) {
		try{
			// Set the text and text properties
			String z = "";

			if (value!=null) z = value.toString().trim();
			try{
				// Longer text is cut at a space, else a newline, found between index 24 and 32,
				// else at 32, and gets '...'. Example: 40 characters with a space at 27 give the
				// first 27 plus '...'; with no break they give 32 plus '...', 35 in all.
				if (z.length()>maxLength){
					int i = z.indexOf(" ",maxLength-8);
					int j = z.indexOf("\n",maxLength-8);
					if (i>=maxLength-8 && i<=maxLength){
						z = z.substring(0,i);
						z = z + "...";
					}else if (j>=maxLength-8 && j<=maxLength){
						z = z.substring(0,j);
						z = z + "...";					
					}else{
						z = z.substring(0,maxLength);
						z = z + "...";
					}
					
				}
			}catch(Exception ex){}
			// Newlines show as '|' only after cutting, and shorter text is padded with spaces to
			// 31 characters so rows line up.
			z = z.replace('\n','|');
			//Pad so that the entries line up
			while (z.length()<maxLength -1) z = z + " ";
			setText( z );
			
			// Assign the colors of the given row
			setBackground( isSelected ? highlightColor : Color.white );
			setForeground( Color.black );

			// Return the cell
		}catch(Exception ex){}
		return this;
	}
}

	public void itemStateChanged(ItemEvent ee){
		try{
			// Picking entry j above 0 moves it to the top, rebuilds the model and copies it to the
			// system clipboard; picking the top entry leaves the list as it is.
			if (ee.getStateChange() == ItemEvent.SELECTED){
				//Move the chosen entry to the top and copy it to the system clipboard
				int j=clipField.getSelectedIndex();
				if (j!=0){
					String w=(String)clipV.elementAt(j);
					clipV.removeElementAt(j);
					clipV.insertElementAt(w,0);
					// The listener is detached while the model is replaced so that swapping models
					// does not re-enter this method.
					clipField.removeItemListener(this);
					clipField.setModel(new DefaultComboBoxModel(clipV));
					clipField.addItemListener(this);
					String x = getClipView((String)clipV.elementAt(0));
					clipField.getEditor().setItem(x);
					((JTextField)clipField.getEditor().getEditorComponent()).
							setCaretPosition(0);
					ide.copyToSystemClip(x);
					clipField.setSelectedIndex(0);
				}
			}
			// Focus goes back to the IDE after every item event, including deselection.
			ide.reqFoc();
		}catch(Exception ex){};
	}

private String getClipView(String ss){
	return ss;
}

	public String getClipFieldText(){
		String x="";
		try{
		// With nothing selected the call throws and the text falls back to empty.
		try{x = clipField.getSelectedItem().toString();}
		catch(Exception ex){x="";};
		if (x==null) x="";
		}catch(Exception ex){System.out.println("ex55 "+ex);};
		return x;
	}
	
public void setClip(String x){
	try{
	if (x.length()>0){
		// Each '¬' becomes a line break before the text is stored.
		x = x.replace('¬','\n');
		try{
		//Now check if we already have this as an entry.
		int j = clipV.indexOf(x);
		if (j<0){ //Insert into the list
			clipV.insertElementAt(x,0);
			// Caps the list at 20: with 20 stored entries the new one makes 21, and the oldest,
			// now at index 20, is dropped.
			while (clipV.size() >= 21)
				clipV.removeElementAt(20);
		}else{
			// A duplicate is not added twice but moved from its place to the top.
			String w = (String)clipV.elementAt(j);
			clipV.removeElementAt(j);
			clipV.insertElementAt(w,0);	//Already present, so move to top.
		}
		clipField.removeItemListener(this);
		clipField.setModel(new DefaultComboBoxModel(clipV));
		clipField.addItemListener(this);
		clipField.getEditor().setItem(getClipView((String)clipV.elementAt(0)));
		((JTextField)clipField.getEditor().getEditorComponent()).
			setCaretPosition(0);
		}catch(Exception ex){}
	}
		// Runs even for empty text, which is copied to the system clipboard without touching the
		// list; a null argument throws and is swallowed before any copy.
		ide.copyToSystemClip(x);
	}catch(Exception ex){};
}

public void setClipField(String x){
	try{setClip(x);}catch(Exception ex){};
}

}
