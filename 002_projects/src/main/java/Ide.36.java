import com.torralin.plugins.TJIModule;
import com.torralin.tji.TJI;
import java.awt.Color;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;

public class Ide extends MyJFrame implements ActionListener,ChangeListener,
	AdjustmentListener,DropTargetListener,TJI,MenuListener,GuruHolder,GDHolder{
	
	boolean lmerr=false;
	
	boolean cflag=false;
		
	static boolean express = true;
	JPopupMenu menu;

	JPopupMenu menu2;

	public boolean inFC=false;

	public Compiling compiler;

	Compiling2 compiler2;	

	public Menubar menuBar;

	public CurrentFileTree currentFileTree;

	public Vector pe;
	
	private Color c;
	
	public boolean syntax=true;

	public JTabbedPane tabPane;	

	public Vector e_f;
	
	public Vector e_di;
	
	public Vector e_de;
	
	public Vector e_l;
	
	public ClassTab classTab;
	
	public boolean useROLL=false;

	static boolean lite = true;

	Hashtable modules2;

	
	Hashtable modules4;	
	
	int currentProject=-1;
	
	
	class KM extends KMenuItem{
		public KM(String anItem,ActionListener alis){
			super(anItem);
			addActionListener(alis);
		}
		/**
		 * This form sends actions to Ide.ide rather than to a given listener.
		 */
		public KM(String anItem){
			super(anItem);
			addActionListener(Ide.ide);
		}
	}

	
	KM pu1;
	KM pu2;
	KM pu3;
	KM pu4;
	KM pu5;
	KM pu6;
	KM pu7;
	KM pu8;
	KM jt;	
	
	
	public void errorParse(Editor errEditor,String llv,String aerr,int tab,int i,boolean jdk1_3x,boolean adQueued){
		try{
			boolean firstCaret = true;
			lmerr = false;
			String err=aerr.replace('^',' ');
			// The caret is kept as a Position so it follows edits made while errors are marked; it
			// is put back at the end unless the lite path already moved it to the first error.
			Position csa=errEditor.getDocument().createPosition(errEditor.getCaretPosition());
			try{	
				for(int tl=0;tl<tabPane.getTabCount();tl++){	
					Editor ltx=editor(tl);
					ltx.lynes.clear();
				}
			}catch(Exception ex2){}
			// Output from a "1.3" compiler counts only when it ends with the "error" or "errors"
			// summary; for others any non-blank output counts.
			if
				(
					(
						(
						err.trim().endsWith("errors") || err.trim().endsWith("error")
						) && llv.startsWith("1.3")
					)
				||
					(
					(err.trim().length()>0 && !llv.startsWith("1.3"))
					)
				)
			{	
				if(adQueued){					
					lmerr = true;
					if(!llv.startsWith("1.3")){
							errEditor.clearWaves();
							errEditor.nyc=false;
							errEditor.compiled=false;
							errEditor.scerr=true;
					}else{
						clearEd(editor2(tab,i));
					}	
				}
				int nerr=0;

				String projName="";
				
				String sline="";
				
				Position cs=null;	
					
				// one compiler message per line, at most ten of them
				StringTokenizer stk=new StringTokenizer(err,"\n",false);
				while(true){	

					if(!(nerr<10 && stk.hasMoreTokens())){

										break ;

					}

					String currentFHTMLError="";
					
					String currentPlainError="";
					
					int amin=0;
					
					int endPos = 0;
					
					String pcheck = stk.nextToken();
					String f2c=pcheck.substring(0,2).replace(':','$');
					String l2c=pcheck.substring(2,pcheck.length());
					f2c=f2c+l2c;
					int fchk=0;
					int rari=-1;
					int quotepos=-1;
					quotepos=f2c.indexOf("\"");
					if(quotepos>0){
							String partA=f2c.substring(0,quotepos);
							String partB=f2c.substring(quotepos,f2c.length()).replace(':','\u00AC');
							f2c=partA+partB;
					}
					StringBuffer swError=new StringBuffer();
					StringBuffer swLine=new StringBuffer();
					StringBuffer swCol=new StringBuffer();
					StringBuffer swClass=new StringBuffer();
					String perr=compiler.getError(nerr);
					if(adQueued){	
						perr = compiler2.getError(nerr);
					}
					int lcolpos=perr.lastIndexOf("//");
					if(lcolpos>=0){
						perr = perr.substring(lcolpos+2,perr.length());
					}
					// message layout: file:line:description
					int cc1=perr.indexOf(":",3);
					int cc2=perr.indexOf(":",cc1+1);
					String cc3="";
					// Without at least one character between the two colons the line field stays
					// empty, its parse fails and the message is not marked.
					if(cc1 >= 0 && cc2 > cc1 + 1){
						cc3=perr.substring(cc1+1,cc2).trim();
					}
					swClass.setLength(0);
					swClass.append(cc3);
					String error="";
					String acol="";
					String col="";
					if(cc1 > 0){
						error=perr.substring(0,cc1);
					}
					if(cc2>=0 && perr.length()>cc2+1)
						col=perr.substring(cc2+1,perr.length());
					swCol.setLength(0);
					swCol.append(col);
					error=error.replace('\\','/');
					swLine.setLength(0);
					swLine.append(acol);
					swError.setLength(0);
					swError.append(error);
					String parts="";
					// Parts run in a fixed order of file, line and description; the file part must
					// come first because it sets projName and errEditor, which the later parts
					// depend on.
					for(int nparta=0;nparta<3;nparta++){	

					if(nparta==0){parts=swError.toString();}
					if(nparta==1){parts=swClass.toString();}
					if(nparta==2){parts=swCol.toString();}
					parts=parts.replace('\u00AC',':');
					if(nparta==0){
						parts=parts.replace('$',':');
						if(llv.startsWith("1.3") || !adQueued){
									
							Vector pejg = project(currentProject).getJavaFiles();
							
							String pair=parts;
							pair=pair.replace('\\','/').trim();
							for(int pargx=0;pargx<pejg.size();pargx++){
								String fileTitleA= pejg.elementAt(pargx).toString();
								fileTitleA = fileTitleA.replace('\\','/').trim();
								int bslash=fileTitleA.lastIndexOf("/");
								if(bslash>=0){
									if(fileTitleA.length()>bslash+1)
										fileTitleA=fileTitleA.substring(bslash+1,fileTitleA.length());
								}
								// Requiring "/" before the name stops "MyB.java" from matching a
								// project file named "B.java".
								if(pair.endsWith("/"+fileTitleA)){
									projName=fileTitleA;
									Editor aeddr=null;
									for(int kppf=0;kppf<tabPane.getTabCount();kppf++){
											String tabTitle = tabPane.getTitleAt(kppf);
											if(fileTitleA.equals(tabTitle)){
												Vector aedds=(Vector)pe.elementAt(tab);
												aeddr = (Editor)aedds.elementAt(kppf);	
												
											}
									}
									// A file not open in any tab leaves projName empty, so the
									// rest of this message is skipped.
									if(aeddr == null){
										projName="";
									}else{		
									
										aeddr.nyc=false;			
										aeddr.compiled=false;
										aeddr.scerr=true;
										errEditor=aeddr;
									}
								}
							}
						}else{												
							errEditor.nyc=false;
							errEditor.compiled=false;
							errEditor.scerr=true;	
							projName = errEditor.getEditorFilename().toString();
						}
					}
					fchk=1;
						if(nparta == 1){
							if(projName.length() > 0){
								try{
								rari=new Integer(parts.trim()).intValue();
								// Compiler lines are 1-based and document elements 0-based, so
								// "12" becomes element 11.
								rari--;
								if(fchk!=0){
												errEditor.errs[nerr]=rari;														
												int lcl=rari;
												Editor errEditorTmp=errEditor;
												try{
													try{
														int tcar=errEditorTmp.getCaretPosition();
														errEditorTmp.makeVisible(lcl,false);
															if(lite && firstCaret){
																csa=
																errEditorTmp.getDocument().
																createPosition(
																	errEditorTmp.getCaretPosition()
																);
																errEditorTmp.makeCaretVisible(
																csa.getOffset()
																);
																firstCaret=false;	
															}											
														errEditorTmp.setCaretPosition(tcar);
													}catch(Exception exa){System.out.println("ex66 : "+exa);}
														int ctr3=lcl;
														if(syntax && useROLL){
															try{
																// When useROLL is set, the line walks up to the
																// nearest line that is a key in lh2 and is replaced
																// by the value stored there; if none is found, line
																// 0 is tried.
																boolean b2=errEditorTmp.lh2.containsKey(new Integer(ctr3));
																while(true){
																		if(!(ctr3>0 && !b2)){
																			break;
																		}
																		ctr3--;
																		b2=errEditorTmp.lh2.containsKey(new Integer(ctr3));
																}
																
																try{
																	Object obk=
																	errEditorTmp.lh2.get(new Integer(ctr3));
																	int lineIntObject=((Integer)obk).intValue();
																	ctr3=lineIntObject;
																}catch(Exception e2){}
															}catch(Exception ex){}
														}
														Element lm=
														errEditorTmp.ed.getDocument().getDefaultRootElement();
														lm=lm.getElement(ctr3);
														int Epos=lm.getEndOffset();
														int spos=lm.getStartOffset();
														// The line midpoint is used to find the enclosing
														// method; for a line spanning offsets 100 to 141 it
														// is 120.
														int cpos=(Epos+spos)/2;
														String mn=errEditorTmp.getMethForPos(cpos);	
														
														CellPainter3 cpz=(CellPainter3)classTab.mt.getCellRenderer();
														cpz.errs.addElement(mn);
														classTab.mt.repaint();
												}catch(Exception ex){}
										}
								}
								 catch(Exception exa){fchk=0;}
								 try{	
								int pcchk=rari;
								// lh2 is looked up with the 1-based line and its value is taken as
								// 1-based, hence the decrement.
								int rootLine=(
								(Integer)errEditor.lh2.get(new Integer(rari+1))
								).intValue();
								rootLine--;
								Document doc=errEditor.ed.getDocument();
								Element root=doc.getDefaultRootElement();
								Element lem=root.getElement(rootLine);
								int astopos=lem.getStartOffset()+0;											
									cs=doc.createPosition(astopos);
								}catch(Exception ve){}
							}
					}
					if(nparta >= 2 && projName.length() > 0){
						StringTokenizer atk=new StringTokenizer(parts,"\n",false);
						String amb="";
						while(true){	

							if(!(atk.hasMoreTokens())){

												break ;

							}
							amb=atk.nextToken();
							if(amb.trim().length() > 0){
								while(amb.endsWith(" ")){
									amb=amb.substring(0,amb.length()-1);
								}
							}
							if(currentPlainError.length()>0){
								currentPlainError+="\n";
							}
								currentPlainError+=amb;
								// These label lines go into the plain text but are left out of the
								// HTML text.
								if(amb.trim().equals("symbol") || 
									amb.trim().equals("location")
								){
									continue;
								}
							// Only the first HTML line loses a single leading space or tab.
							if(currentFHTMLError.length()==0){
								if(amb.length()>1 && 
								((amb.charAt(0)==' ' || amb.charAt(0)=='\t'))){
									amb=amb.substring(1,amb.length());
								}
							}
							currentFHTMLError+="<br>"+amb;
						}
					}
				}
				if(
					(
					fchk!=0 
					&& projName.length() > 0
					)
				){
				String nerl="";

				if( currentFHTMLError.length() > 0){
					nerl=currentFHTMLError.replace('^',' ');

					// The first line appended begins with "<br>", which is dropped here.
					if(nerl.startsWith("<br>")){
						nerl=nerl.substring(4,nerl.length());
					}
					if(!nerl.endsWith("<br>") && !nerl.endsWith(" ")){
							nerl+="<br>";
					}
				// With at least two lines, the text from the second-last "<br>" on is coloured
				// blue; the next block sets the colour after the final "<br>" back to black, so
				// only the last message line ends up blue.
				try{
					int ck=nerl.lastIndexOf("<br>");
					if(ck>0){
						int ck2=nerl.lastIndexOf("<br>",ck-1);
						if(ck2>0){
							String jk=nerl.substring(0,ck2);
							String ks=nerl.substring(ck2,nerl.length());
							ks=TJIUtils.replaceWith(ks,"<br>",
							"<br><font color='#0000C0'>");
							nerl=jk+ks;
						}
					}
				}catch(Exception e5){}
				try{
					int ck=nerl.lastIndexOf("<br>");
					if(ck>0){
						String atyp=nerl.substring(0,ck);
						String altc=nerl.substring(ck,nerl.length());
						altc=TJIUtils.replaceWith(altc,"<br><font color='#0000C0'>",
						"<br><font color='#000000'>");
						nerl=atyp+altc;
					}
				}catch(Exception exa){}
				nerl=TJIUtils.replaceWith
				("<html><font face='Verdana' size='3'>"+
					nerl+
				"</font></html>"
				,"\n","<br>");

				// drop tabs, then as many runs of eight spaces
				try{
					// At most 20 tabs are removed, and the loop stops after 10000 passes whatever
					// the text.
					int awc=0;
					int tabct=0;
					int walk=0;
					while(
						awc>=0
						&& tabct<20
						&& walk<10000
					){
						walk++;
						awc=nerl.indexOf("\t",awc);
						if(awc>=0){
							String left=nerl.substring(0,awc);
							String right=nerl.substring(awc+1,nerl.length());
							nerl=left+right;
							tabct++;
						}
					}
					for(int wx=0;wx<tabct;wx++){
						awc=nerl.indexOf("        ",awc);
						if(awc>=0){
							String left=nerl.substring(0,awc);
							String right=nerl.substring(awc+8,nerl.length());
							nerl=left+right;
						}
					}
				}catch(Exception walkerr){}
				nerl=TJIUtils.replaceWith(TJIUtils.replaceWith(nerl," ","&nbsp;"),"\t",
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
				);
				currentFHTMLError=nerl;

				}
				Integer asx=new Integer(rari);
				if(errEditor.eh.get(asx)!=null){
					errEditor.eh.remove(asx);

	
				}
				errEditor.eh.put(
					asx,currentFHTMLError.replace('^',' ').trim()
				);
				String asmx=currentPlainError.replace('^',' ');
				String desc=asmx;
				if(fchk!=0){
				Integer js=new Integer(rari);
				// lynes holds one underline per line per parse, since it is cleared for every tab
				// at the start; a later error on the same line only replaces the eh entry.
				if(errEditor.lynes.get(js)==null){
				errEditor.lynes.put(js,"x");
				final int int0=rari;
				final int int1=nerr;
				final Editor ee1=errEditor;
				final int int2=nerr;
				final boolean tmpQueue = adQueued;
				// The underline is drawn later on the event thread; the values are copied into
				// finals because the loop variables keep changing.
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						try{
							doWavies(desc,int0,int1,ee1,int2,tmpQueue);
						}catch(Exception e){}
					}
				});
				}
				}
									 				
				
				
								if(adQueued && projName.length() > 0){
			
									// These four vectors each get one entry per queued error, so
									// equal indexes describe the same error.
									e_f.addElement(projName);	
									e_l.addElement(cs);
									
									e_de.addElement(
										TJIUtils.replaceWith(TJIUtils.replaceWith(desc,
										"  ("," ("
										),"  ("," (")
										.replace('^',' ')
									);

									
									String aaa=
									project(currentProject).getDirectory(projName);
									
									e_di.addElement(aaa);
									}
				}

				
								// nerr counts every message line read, matched or not, so no more
								// than ten are read and the errs arrays are indexed 0 to 9.
								nerr++;
				}
			}	
			// Without a target editor the screen is not refreshed; inFC is cleared before
			// returning.
			Editor errEditor2=editor2(tab,i);
			if(errEditor2==null){
				inFC=false;
				return;
			}
			updateScreen(errEditor2,err,llv);
			// The saved caret is restored when lite is off or no error line was made visible.
			if(!lite||firstCaret){
				errEditor2.setCaretPosition(csa.getOffset());
				errEditor2.makeCaretVisible(csa.getOffset());
			}
		}catch(Exception ex1){
		}
	}
	
	public void updateScreen(Editor ed, String outputErr2,String llv){
		Editor errEditor=ed;
		String err =outputErr2;
		try{
			try{
				// inFC is off while the tabs are rebuilt, on while the file tree runs, and off
				// again on every exit.
				inFC=false;
				updateTabs();					
				inFC=true;
				try{
						if(llv.startsWith("1.3")){
							currentFileTree.run();
						}			
				}catch(Exception e0){inFC=false;}
				Editor ered=errEditor;
				
				try{
					ered.repaint();
					ered.pi();	
				}catch(Exception extex1){}

			}catch(Exception ex){
			}
		}catch(Exception ejx){}
		inFC=false;
	}
	
	public void doWavies(String desc,int line,int errorNum,Editor ee,int i,boolean adQueued){	
		int startcolumn=0;
		int endcolumn=0;
		if(startcolumn==10000){
			startcolumn=0;
		}
		// errorNum comes from nerr, which stays below ten.
		ee.errs2[errorNum]=startcolumn;
		ee.errs3[errorNum]=endcolumn;
		try{
			Element root2=ee.getDocument().getDefaultRootElement();
			try{
			if(useROLL){
					int lt=(
					(Integer)ee.lh2.get(new Integer(line+1))
					).intValue();
					line=lt-1;
			}
			}catch(Exception ex){}
			Element lem=root2.getElement(line);
			int epos=lem.getEndOffset();
			int spos=lem.getStartOffset();
			String lh=ee.getDocument().getText(spos,epos-spos);
			boolean upper=false;
			if(startcolumn>0){
				upper=true;
			}else{
				upper=false;
				startcolumn = 0;
			}
			
				int len0=spos;		
				int len1=epos;		
				int len2=startcolumn;		
				long tmp=compiler.getStart(errorNum);
				long e3=compiler.getEnd(errorNum)+1L;
				if(cflag){
					tmp=compiler2.getStart(errorNum);
					e3=compiler2.getEnd(errorNum)+1L;
				}
				long dif=e3-tmp;
				if(dif<2){
					e3+=1;
				}
				// a short error span is stretched to the end of the current token
				if(!useROLL && e3-tmp <= 2){
					try{
					int k=(int)(e3-spos)-1;
					while(true){
						if(!(k<lh.length() && lh.charAt(k)!='=' && 
						lh.charAt(k)!='!' && lh.charAt(k)!='<' &&
						lh.charAt(k)!='>' && lh.charAt(k)!='(' &&
						lh.charAt(k)!='{' && lh.charAt(k)!=')' &&
						lh.charAt(k)!='}' && lh.charAt(k)!=' ' &&
						lh.charAt(k)!=';' &&
						lh.charAt(k)!='+' &&
						lh.charAt(k)!='-' &&
						lh.charAt(k)!='*' &&
						lh.charAt(k)!='/' &&
						lh.charAt(k)!='&' &&
						lh.charAt(k)!='|' &&
						lh.charAt(k)!='"' &&
						lh.charAt(k)!='\'' &&
						lh.charAt(k)!='[' &&
						lh.charAt(k)!=']' &&
						lh.charAt(k)!='.' 
						)){

											break ;

						}
						k++;	
					}
					e3=spos+k+1;
					}catch(Throwable ex){}
				}
				long es4a=tmp;
				long es5a=e3;
				int es5b=line;
				Editor thisEditor=ee;			
				try{	
					int acr=len1;
					// The underline covers the whole line, or stops before "[...]" when that
					// marker is past column 0; with the line at offset 200 and the marker at 10,
					// it runs from 200 to 210.
					int ablm=lh.indexOf("[...]");
					if(ablm>0){
						acr=len0+ablm+1;
					}
					thisEditor.addWavy(len0,acr-1,es5b);
				
				}catch(Exception exa){System.out.println("ex55cc : "+exa);}
				ee.errs4[errorNum]=(int)es4a;
				Document doc=ee.getDocument();
				// The start is also kept as a Position so the marker follows later edits.
				Position lastPos2=doc.createPosition((int)es4a);
				ee.lnch=true;
				ee.errs4p[errorNum]=lastPos2;
				ee.errs5[errorNum]=desc.replace('^',' ');

				ee.pi();
				ee.repaint();
		}catch(Exception ex){
		}
	}		
		
	

	/**
	 * Module calls run later on the event thread, after the current event finishes.
	 */
	public void sendEdit(){
		try{
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					try{
						sendEditToModules();	
					}catch(Exception ey){}
				}
			});
		}catch(Exception ex){}
	}
	
	/**
	 * Each module's public no-argument editOccured method is called by reflection; a module
	 * lacking it, or whose class loader is not a URLClassLoader, throws and is skipped without
	 * stopping the others.
	 */
	private void sendEditToModules(){
		try{
			if(modules4.size()>0){
				for(Enumeration e=modules4.elements();e.hasMoreElements();){
					try{
						TJIModule module=(TJIModule)e.nextElement();
						Class moduleClass=module.getClass();
						URLClassLoader loader=
						(URLClassLoader)moduleClass.getClassLoader();
						Method method=
						moduleClass.getMethod("editOccured",new Class[]{});
						Object[] params=new Object[]{													
					};
						method.invoke(module , params);

					}catch(Exception ex){}
				}
			}
		}catch(Exception ex){}
	}
	
	/**
	 * As for edits, but changeOccurred is called on modules2 with the position boxed as an
	 * Integer.
	 */
	private void sendChangeToModules(int pos){
		try{
			if(modules2.size()>0){
				for(Enumeration e=modules2.elements();e.hasMoreElements();){
					try{
						TJIModule module=(TJIModule)e.nextElement();
						Class moduleClass=module.getClass();
						URLClassLoader loader=
						(URLClassLoader)moduleClass.getClassLoader();
						Method method=
						moduleClass.getMethod("changeOccurred",
							new Class[]{Class.forName("java.lang.Integer")});
						Object[] params=new Object[]{
					new Integer(pos)
					};
						method.invoke(module , params);

					}catch(Exception ex){}
				}
			}
		}catch(Exception ex){}
	}
	
	public void waitForCompiler(){
	
	}
		
	public void makeMenu(){
		try{
			menu=new JPopupMenu();
			
			menu.add(new KM("Cut"));
			menu.addSeparator();
			menu.add(new KM("Copy"));
			menu.addSeparator();
			menu.add(new KM("Paste"));
			menu.addSeparator();
			menu.add(new KM("Search & Replace"));
			
			
			menu2=new JPopupMenu();
			menu2.add(new KM("Paste"));
			menu2.addSeparator();
			menu2.add(new KM("Undo"));
			menu2.addSeparator();
			menu2.add(new KM("Search & Replace"));
			menu2.addSeparator();
			pu1=new KM("Fold All");
			menu2.add(pu1);
			pu2=new KM("Unfold All");
			menu2.add(pu2);
			menu2.addSeparator();
			menu2.add(new KM("Remove Highlights"));
			menu2.addSeparator();
			pu3=new KM("Format Tabs");
			menu2.add(pu3);
			menu2.addSeparator();
			pu4=new KM("Insert End Block Comments");
			// In express mode these three items and their separators are left out.
			if(!express)menu2.add(pu4);	
			if(!express)menu2.addSeparator();			
			pu5=new KM("Remove 'Commented Out' Code");
			if(!express)menu2.add(pu5);	
			if(!express)menu2.addSeparator();				
			pu6=new KM("Refactor Current Class ...");
			if(!express)menu2.add(pu6);	
			if(!express)menu2.addSeparator();				
			pu8=new KM("View Class Description ...");
			menu2.add(pu8);
			pu7=new KM("View Method Description ...");
			menu2.add(pu7);
			menu2.addSeparator();			
			jt=new KM("Jump to xxx");
			jt.setEnabled(false);
			menu2.add(jt);						
			// The fold items are enabled only when useROLL is set.
			pu1.setEnabled(useROLL);
			pu2.setEnabled(useROLL);
			
		}catch(Exception ex){}
	}
	
	public void fhEnable(boolean b){
		try{
			menuBar.formath.setEnabled(b);		
		}catch(Exception ex){}
	}

}
//End Ide
