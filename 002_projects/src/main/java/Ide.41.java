import com.torralin.tji.TJI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

public class Ide extends MyJFrame implements ActionListener,
		ChangeListener, AdjustmentListener, DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder {

	/**
	 * Maps tab names to their Integer index in mainTP.
	 */
	Hashtable tabshash = new Hashtable();
	static boolean express = true;
	JLabel srlab;
	public Object m = null;
	public Object parser = null;
	IdeToolBar toolBar;
	public Menubar menuBar;
	public StatusBar statusBar;
	JSplitPane centrePanel;
	public CurrentFileTree currentFileTree;
	public ErrorTree errorTree;
	
	public Vector projects;
	private int i = 0;
	/**
	 * -1 means no editor is selected.
	 */
	public int currentEditor = -1;
	public int qTog = 0;
	boolean black = true;
	private Timer searchTimer;
	
	public JTabbedPane tabPane,tabPane2;
	
	private Icon pi;
	public boolean idle = false;
	boolean debug = false;
	public JTabbedPane mainTP;
	public ClassTab classTab;
	KPanel2 fipa;
	Vector fipaV;
	private JTree fipTree;
	Vector fipTreeV;
	JList CCTree;
	JLabel ccc;
	
	public JComboBox fipTF;
	Vector fipTFV;
	public Log log;
	boolean nu = true;
	static String TIT = "TJI Java IDE SL (Super Lite version)";
	
	Color light;
	
	public JTextField rinp;
	Vector rinpV;
	JCheckBox caseCB;
	JCheckBox wholeCB;
	JCheckBox inSelectionCB;
	JRadioButton sinRB1;
	JRadioButton sinRB2;
	JRadioButton allRB;
	JRadioButton upRB;
	JRadioButton downRB;
	JButton nextB;
	JButton prevB;
	Vector sinRB1V;
	Vector sinRB2V;
	Vector inSelV;
	Vector nextV;
	Vector srlabV;
	Vector prevV;
	Vector allV;
	Vector upV;
	Vector downV;
	Vector caseV;
	Vector wholeV;
	
	/**
	 * -1 means no project. Otherwise it is the index into projects and into every per-project
	 * Vector.
	 */
	int currentProject = -1;
	JTabbedPane mpTP;
	Vector tabPaneV;
	Vector tabPane2V;
	Vector classTabV;
	Vector currentFileTreeV;
	/**
	 * Holds one Integer editor index per project.
	 */
	Vector currentEditorV;
	Vector errorTreeV;
	Vector cccV;
	Vector ccTreeV;
	Vector cpanv;
	Vector ttpv;
	boolean closingProject = false;
	JTabbedPane completertp;
	Uml uml;
	
	public String jver = "";
	public static Font f13 = new Font("Verdana",1,13);
	Vector completerV;
	
	DebugP debugP;
	
	private class TabListenerP implements ChangeListener{
		@Override
		public void stateChanged(ChangeEvent e){
		
			// -99 appears in the listener's log line when a failure comes before the selection is
			// read.
			int k = -99;
			
			try{
			
				nu = true;
				idle = false;
				qTog = 0;
			
				// While a project is closing, the component switch is skipped. Modules, divider,
				// menus and buttons below are still refreshed.
				if(!closingProject){
					k = mpTP.getSelectedIndex();
					
					
					try{
						// The outgoing project's editor index is stored under the old
						// currentProject before it is overwritten below. Moving this after the
						// assignment would file it under the new project.
						if (currentProject>=0 && currentEditor>=0)currentEditorV.setElementAt(new Integer(currentEditor),currentProject);
					}catch(Exception ex6304){
						System.out.println("ex634e "+ex6304);
					}
					
					currentProject = k;
					
					
					try{
						Project p = (Project)projects.elementAt(currentProject);
						statusBar.setProjectField(p.name);
					}catch(Exception ex55){ 
						System.out.println("ex552 "+ex55);
					}
					
					
					// switch the per-project components to those of the selected project
					try{
						// Every per-project Vector is indexed by the project tab position. The
						// size checks leave the previous component in place when a Vector is
						// shorter than the tab count.
						if(k<tabPaneV.size())tabPane = (JTabbedPane)tabPaneV.elementAt(k);
					  if(k<tabPane2V.size()) tabPane2 = (JTabbedPane)tabPane2V.elementAt(k);
					  if(k<classTabV.size()) classTab = (ClassTab)classTabV.elementAt(k);
					  if(k<currentFileTreeV.size())currentFileTree = (CurrentFileTree)currentFileTreeV.elementAt(k);
					  
					  
					  try{
						// This remembered index is only provisional. Further down it is replaced
						// by the new tab pane's own selection.
						if(k<currentEditorV.size())currentEditor = ((Integer)currentEditorV.elementAt(k)).intValue();
					  }catch(Exception ex5199){
						System.out.println("ex5199 "+ex5199);  
					  }
					  
					 
					  if(k<errorTreeV.size())errorTree = (ErrorTree)errorTreeV.elementAt(k);
					  if(k<cpanv.size()) centrePanel = (JSplitPane)cpanv.elementAt(k);
					  if(k<ttpv.size())debugP = (DebugP)ttpv.elementAt(k);
					  if(k<fipTreeV.size())fipTree = (JTree)fipTreeV.elementAt(k);
					  if(k<fipaV.size())fipa = (KPanel2)fipaV.elementAt(k);
					  if(k<fipTFV.size())fipTF = (JComboBox)fipTFV.elementAt(k);
					  
					  
					  if(k<rinpV.size())rinp = (JTextField)rinpV.elementAt(k);
						if(k<sinRB1V.size())sinRB1 = (JRadioButton)sinRB1V.elementAt(k);
						if(k<sinRB2V.size()) sinRB2 = (JRadioButton)sinRB2V.elementAt(k);
						if(k<inSelV.size()) inSelectionCB = (JCheckBox)inSelV.elementAt(k);
						if(k<caseV.size())caseCB =(JCheckBox)caseV.elementAt(k);
						if(k<wholeV.size())wholeCB =(JCheckBox)wholeV.elementAt(k);
						if(k<nextV.size())nextB =(JButton)nextV.elementAt(k);
						if(k<srlabV.size())srlab = (JLabel)srlabV.elementAt(k);
						if(k<prevV.size())prevB =(JButton)prevV.elementAt(k);
						if(k<allV.size())allRB =(JRadioButton)allV.elementAt(k);
						if(k<upV.size())upRB =(JRadioButton)upV.elementAt(k);
						if(k<downV.size())downRB =(JRadioButton)downV.elementAt(k);
						if(k<cccV.size()) ccc = (JLabel)cccV.elementAt(k);
						if(k<ccTreeV.size())CCTree = (JList)ccTreeV.elementAt(k);
						if(k<completerV.size())completertp = (JTabbedPane)completerV.elementAt(k);
					  
					}catch(Exception ex661x){
						System.out.println("ex661x "+ex661x);
					}
					
					
					try{	
							if(express){
							int ix = -1;
							try{
								// A missing "uml" key makes the unboxing throw, which leaves ix at
								// -1. The diagram is refreshed only when that tab exists and is
								// the selected one in mainTP.
								ix = ((Integer)tabshash.get("uml")).intValue();
							}catch(Exception ee){}
							if(ix >= 0){
								if(mainTP.getSelectedIndex() == ix){
									updateUml(1);
								}
							}
						}
					}catch(Exception exx661){
						System.out.println("ex666 "+exx661);
					}
					
					try{
						if(currentProject >= 0 && tabPane != null)
							currentEditor = tabPane.getSelectedIndex();
						else
							currentEditor = -1;
						
						
						if(currentEditor >= 0){ 
							editor(currentEditor).pi();
							editor(currentEditor).rejig();
							editor(currentEditor).pi();
						}
					}catch(Exception em){}
					
					boolean b = false;
					if(currentEditor >= 0)b = true;
					
					try{
						toolBar.enableMost(b);
						toolBar.enableFiles(b);
					}catch(Exception emm){}
					
					try{
						menuBar.enableFSC(b);
					}catch(Exception ekl){}
					
					areEditors(b);
					
					adjustBrkBut();
					
					if(currentEditor >= 0)editor(currentEditor).stateChanged(null);
				}
				
			}catch(Exception ee){System.out.println("mptp listener "+k+" "+ee);}
			
			try{
				sendChangeToModules(0);
				sendChangeToModules(2);
			}catch(Exception e6e){}
			
			try{
				adjustDivider();
			}catch(Exception ex285){
				System.out.println("ex285 "+ex285);
			}
			
			try{
				menuBar.editorIsOpen(currentEditor>=0);
				
				if (currentEditor>=0){
					boolean bb = false;
					if (editor(currentEditor).getEditorFilename().toString().trim().endsWith(".java"))
						bb = true;
					if (editor(currentEditor).getEditorFilename().toString().trim().endsWith("trace.txt"))
						bb = true;
					puEnable(bb);
					String tmp = editor(currentEditor).getEditorFilename().toString().toLowerCase().trim();
					fhEnable(tmp.endsWith(".html") || tmp.endsWith(".htm") || tmp.endsWith(".jsp"));
				}else{
					puEnable(false);
					fhEnable(false);
					menuBar.editorIsOpen(false);
				}
			}catch(Exception jijj){}
			
			

			try{
				if(menuBar!= null)menuBar.setArgs();
				if(menuBar!= null)menuBar.setCM();
			}catch(Exception zzz){}
			
			try{
				// Nothing is fetched unless the project's acp list has entries. A jver starting
				// with "1.3" gets a compiler in m; any other jver gets a parser. The field is
				// nulled first, so a failed get leaves it null.
				if(project(currentProject).acp.size()>0){
					if(!jver.startsWith("1.3")){
						parser = null;
						parser = getParser();
					}else{
						m = null;
						m = getCompiler();
					}
				}
			}catch(Exception hav){
			
			}
			
			
			try{updateTabs();}catch(Exception ee){}
			
			
			if(currentProject >= 0)setupGUI();
			
			
			try{
				boolean wb = false;
				if(currentEditor >=0 && editor(currentEditor).needToSave)wb = true;
				toolBar.save_but.setEnabled(wb);
			}catch(Exception idj){ toolBar.save_but.setEnabled(true);}
			
			
			try{
				if(currentProject>=0)
					SwingUtilities.invokeLater(new Runnable(){
					public void run(){
					
					try{
			
					int m = project(currentProject).projectType;
					
					// With logic at 1, normal2, normal3 and run_but2 stay disabled for every
					// project type.
					if(logic<= 0 && (m==2 || m==3)){
						menuBar.normal2.setEnabled(true);
						menuBar.normal3.setEnabled(true);
						toolBar.run_but2.setEnabled(true);
					}else{
						menuBar.normal2.setEnabled(false);
						menuBar.normal3.setEnabled(false);
						toolBar.run_but2.setEnabled(false);
					}
					
					
					// Types 5, 6 and 8 disable running and debugging. Only types 1 and 3 enable
					// debug. Any other type leaves debug in its earlier state.
					if(m == 5 || m==6 || m==8){
						toolBar.run_but.setEnabled(false);
						menuBar.normal.setEnabled(false);
						menuBar.debug.setEnabled(false);
						menuBar.runMenu.setEnabled(false);
					}else{
						toolBar.run_but.setEnabled(true);
						menuBar.normal.setEnabled(true);
						if(m==1 || m==3)menuBar.debug.setEnabled(true);
						menuBar.runMenu.setEnabled(true);
					}
					
					
					}catch(Exception ev){}
					
					}
				
				
				});
				else toolBar.run_but2.setEnabled(false);
			}catch(Exception may){}
			
			try{
				adjustbuildbut();
			}catch(Exception gj2){}
			
			if(currentEditor >= 0){
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
					try{
						// currentEditor is checked again because it may change before this
						// deferred task runs.
						if(currentEditor >= 0)editor(currentEditor).requestFocus();
					}catch(Exception e){}
					}
				});
			}
		}
	}
	
	
	/**
	 * Values of 0 or below let project types 2 and 3 enable the second run actions.
	 */
	int logic = 1;
	
	
	private class TabListener5 implements ChangeListener{
		@Override
		public void stateChanged(ChangeEvent e){
			
		}
	}
	
	private class TabListener implements ChangeListener{
		@Override
		public void stateChanged(ChangeEvent e){
		
			try{
				
				idle = false;
				qTog = 0;
				int index = tabPane2.getSelectedIndex();
				
			
				
				// Tab 4 holds the fipTF search box. Leaving it clears the search state and the
				// line marks drawn in the editor.
				if(index!=4){
					SARClear(false);
					editor(currentEditor).pp.lines.removeAllElements();
					editor(currentEditor).pp.repaint();
				}
			
				if(index == 4 && currentEditor>=0){
					String initialText = editor(currentEditor).getSelectedText();
					fipTF.getEditor().setItem(initialText);
				}
				
				if(index == 4){
					fipTF.getEditor().getEditorComponent().requestFocus();
					// Focus is requested now and again after pending events, and the search timer
					// starts only on the deferred pass.
					SwingUtilities.invokeLater(new Runnable(){
							public void run(){
							try{
								fipTF.getEditor().getEditorComponent().requestFocus();
								searchTimer.start();
							}catch(Exception e){}
							}
					});
				}
				
				String title = "";
				if(currentEditor >= 0){
				
					if(editor(currentEditor).getEditorFilename().toString().trim().endsWith(".java")){
						// Completer tab 0 is used for .java files and tab 1 for every other file.
						completertp.setSelectedIndex(0);
					}else{
						completertp.setSelectedIndex(1);
					}
				}
			}catch(Exception ex){
				log("tab listener : info",ex);  
			}
		}
	}
	
	
	class Animation implements Runnable{
		Ide ide;
		public Animation(Ide ide){
			this.ide = ide;
		}
	
		@Override
		public void run(){
			
			// The editor index is captured before doCalls, so nkp3 is reset on the editor that was
			// current at the start, even if the selection moves.
			int currentInstance = ide.currentEditor;
			ide.doCalls();
			
			ide.editor(currentInstance).nkp3 = false;
			
			ide.afterHappy();
			
		}
	
	}
	
	
	/**
	 * Modal class picker. "all" and "none" set every box and keep the dialog open. Any other
	 * command hides it, which returns control to chooseClasses.
	 */
	class Choose implements ActionListener{
		Vector v = null;
		Vector cc = null;
		JCheckBox[] cb;
		JButton ok;
		JDialog d;
		Ide ide;

		public void actionPerformed(ActionEvent e){
		
			String neu = e.getActionCommand();

			if(neu.equals("all")){ for(int i = 0; i < cb.length; i++)cb[i].setSelected(true); return;}
			if(neu.equals("none")){ for(int i = 0; i < cb.length; i++)cb[i].setSelected(false); return;}
			
			d.setVisible(false);
		}
		public Choose(Ide ide,Vector cc){
			this.ide = ide;
			this.cc = cc;
		}
		
		private Vector chooseClasses(final Project project){
			try{
				Vector classMenu;
				v = new Vector();
				classMenu = project.getJavaFiles();
				// Six or fewer files are returned as they are, with no dialog. In that case v, cc
				// and uml.cc are not touched.
				if(classMenu.size() <= 6) return classMenu;
				cb = new JCheckBox[classMenu.size()];
				
				
				d = new JDialog(ide," "+TIT,true);
				JPanel d2 = (JPanel)d.getContentPane();
				d2.setLayout(new BoxLayout(d2,BoxLayout.Y_AXIS));
				JLabel lab = new JLabel("Select the classes to include (15 max)");
				lab.setForeground(Color.black);
				lab.setFont(f13);
				
				JPanel labP = new JPanel();
				labP.setBackground(light);
				labP.add(lab);
				d2.add(labP);
				d2.add(new JLabel(" ")); 
				
				JPanel procs = new JPanel();
				procs.setBackground(light);
				procs.setLayout(new GridLayout(0,2));
				
				// one check box per java file, labelled with the file name only
				for(int i = 0; i < classMenu.size(); i++){
					// Backslashes become '/' so the name is cut at either separator. For example,
					// "src\a\B.java" gives "B.java", which is matched against cc to pre-check the
					// box.
					String fs = classMenu.elementAt(i).toString().replace('\\','/');
					int n = fs.lastIndexOf("/");
					if(n>= 0)fs = fs.substring(n+1,fs.length());
					cb[i] = new JCheckBox(fs);
					cb[i].setOpaque(false);
					cb[i].setForeground(Color.blue.darker());
					cb[i].setFont(f13);
					if(cc.contains(fs))cb[i].setSelected(true);
					procs.add(cb[i]);
				}
				d2.add(procs);
				d2.add(new JLabel(" ")); 
				
				d2.setBackground(light);
				
				ok = new JButton("Ok");TJIUtils.enterButton();
				ok.addActionListener(this);
				
				d.addKeyListener(new MKL());
				
				CompoundBorder cp = new CompoundBorder(new EmptyBorder(5,5,5,5),new EtchedBorder());
				d2.setBorder(new CompoundBorder(cp,new EmptyBorder(5,5,5,5)));
				
				JPanel mid = new JPanel();
				mid.setBackground(light);
				
				JButton ab = new JButton("All");
				JButton nb = new JButton("None");
				ab.setActionCommand("all"); nb.setActionCommand("none");
				ab.addActionListener(this); nb.addActionListener(this);
				ab.setForeground(Color.blue.darker()); nb.setForeground(Color.blue.darker());
				ab.setMargin(new Insets(0,0,0,0));
				nb.setMargin(new Insets(0,0,0,0));
				
				ab.setPreferredSize(nb.getPreferredSize());
				
				
				JPanel left = new JPanel();
				left.setBackground(light);
				
				JPanel right = new JPanel();
				right.setBackground(light);
				
				JPanel center = new JPanel();
				center.setBackground(light);
				
				JPanel strip = new JPanel();
				strip.setBackground(light);
				
				
				left.add(ab);
				left.add(new JLabel("  "));
				
				
				left.add(nb);
				right.add(ok);
				strip.setLayout(new BorderLayout());
				strip.add("West",left);strip.add("Center",center);strip.add("East",right);
				d2.add(strip);
			
				d.pack();int h = d.getSize().height;int w = d.getSize().width;
				Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
				int screenHeight = frameSize.height;
				int screenWidth  = frameSize.width;
				// The screen is treated as at least 800x600.
				if(screenWidth < 800)screenWidth = 800;if(screenHeight < 600)screenHeight = 600;
				
				// Example: a screen height of 768 and a dialog height of 400 give 384 - 200 - 30 =
				// 154. The top is never placed above 20.
				int k = (screenHeight / 2) - (h / 2);
				k -= screenHeight / 25;

				if(k<20)k=20;
				d.setLocation((screenWidth / 2) - (w / 2),k);
				d.pack();
				
				// The dialog is modal, so this blocks until it is hidden.
				d.setVisible(true);
				
				int ip = 0;
				// cc is rebuilt from the checked boxes as bare file names, while v gets the full
				// paths with '/' separators. ip always equals j.
				cc.removeAllElements();
				for(int j = 0; j < cb.length; j++){
					if(cb[j].isSelected()){
						String sp = classMenu.elementAt(ip).toString().replace('\\','/');
						v.addElement(sp);
						int n = sp.lastIndexOf("/");
						if(n>= 0)sp = sp.substring(n+1,sp.length());
						cc.addElement(sp);
					}
					ip++;
				}
				uml.cc = cc;
			}catch(Exception ee){}
			// Any exception is swallowed, and v is returned as filled so far.
			return v;
		}
		
		
			class MKL extends KeyAdapter{
	JDialog dialog;
	
	public MKL(){}
	
	
	
	@Override
	public void keyPressed(KeyEvent e){
		try{					
			if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
				dialog.hide();
			}
			// Enter acts as the Ok button.
			if(e.getKeyCode() == KeyEvent.VK_ENTER){
				ok.doClick();
			}
		}catch(Exception ee){}
	}
	
}
		
	}

}
