import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

/**
 * A documentation panel that shows class and package pages in ta and keeps visited names in the
 * name combo.
 */
public class JGGuru_tree2 extends KPanel
		implements ActionListener, ListSelectionListener, HyperlinkListener, ItemListener{

	GuruHolder ide;

	boolean nocf=false;

	private KTextPane2 ta;

	boolean doced=true;

	String cdata="";
	String cdatao="";
	String cdatasf="";

	CDET cdet;

	int mode=0;

	String uh="";

	/**
	 * Runs one lookup chosen by mode and leaves the HTML in cdata; any Throwable leaves cdata
	 * empty.
	 */
	class CDET{
		String s;
		public CDET(String s, int mode1){
			this.s=s;
			// CDET has no mode field of its own, so this sets the panel's mode, which after()
			// later reads to decide whether to record the page in the history.
			mode=mode1;
		}
		public void run(){
			cdata="";
			try{
				if (mode==0){
					cdata=cdetails2(s);
				}
				if (mode==1){
					cdata=getPA(s);
				}
				if (mode==2){
					cdata=getDP();
				}
				if (mode==3){
					cdata=getCU2(s);
				}
			}catch(Throwable ex){
				cdata="";
			}
		}
	}



	String cS="";

	boolean addmenu=false;
	JComboBox name;
	private Vector pages=new Vector();

	public String tryGetProjDoc(String sffff){
		if (addmenu){
			return "";
		}
		String s1="";
		try{
			String sos=sffff.trim();
			String cpa="";

			String cbd=ide.getCBD();
			cpa=ide.getCPA();

			if (cbd.length()==0){
				return "";
			}

			String css=sos;
			int j9=css.lastIndexOf("/");
			if (j9>0){
				css=css.substring(j9+1, css.length());
			}
			String z00="";
			if (cpa.length()>0){
				z00="/"+cpa;
			}
			// For example, cbd "/proj", cpa "p" and "x/Foo.html" give "/proj/p/docs/Foo.html";
			// without cpa, the result is "/proj/docs/Foo.html".
			String zz=cbd+z00+"/docs/"+css;

			File f=new File(zz);

			if (f.exists()){
				s1=KJIUtils.readFile(zz);

				int k1=s1.indexOf("<p>");
				int k2=s1.indexOf("<hr>");
				// This cuts from the first <p> up to four characters past the first <hr>; if
				// either marker is missing, the exception is swallowed and the untrimmed file text
				// is returned.
				s1=s1.substring(0, k1)+s1.substring(k2+"<hr>".length()+4, s1.length());
				int k22=s1.lastIndexOf("<hr>");

				s1=s1.substring(0, k22)+"<br><br>"+"</body></html>";

			}
		}catch(Exception ux){}
		return s1;
	}

	public void cdetails(final String sf){
		try{
			String sf2=sf;

			try{
				int iff=sf2.lastIndexOf(".");
				int iff1=sf2.lastIndexOf(".",iff-1);
				String s1=sf2.substring(iff1+1,iff1+2);

				// An upper-case first letter in the next-to-last segment is taken as a class name,
				// so the last dot becomes an inner-class separator, e.g. java.util.Map.Entry
				// becomes java.util.Map$Entry; the original name is kept if CFN2 finds nothing.
				if (s1.charAt(0)==s1.toUpperCase().charAt(0)){//try inner class
					int ii0=sf2.lastIndexOf(".");
					String s0=sf2.substring(0, ii0);
					String s00=sf2.substring(ii0+1, sf2.length());
					sf2=s0+"$"+s00;
					String yy=CFN2(sf2);
					if (yy.length()==0){
						sf2=sf;
					}
				}
			}catch(Exception un){
			}

			// Asking again for the page already shown does nothing.
			if (cS.equals(sf2)){
				return;
			}
			cS=sf2;

			ide.setCursor2(3);




			boolean dunf=false;
			String zzf="";

			if (sf2.equals("com.torralin.turtle.Turtle")){

				try{
					zzf=KJIUtils.readFile(ide.getHomePath()+"/tjidocs/Turtle.html");
					// The page is cut to start at the <p> before "Package" and to end at the last
					// <hr>; dunf is set only if text remains.
					int kii=zzf.indexOf("Package");
					if (kii>0){
						kii=zzf.lastIndexOf("<p>", kii);
					}
					if (kii>0){
						zzf=zzf.substring(kii, zzf.length()).trim();
						zzf="<html><body face='Verdana'>"+zzf;
					}
					kii=zzf.lastIndexOf("<hr>");
					if (kii>0){
						zzf=zzf.substring(0, kii).trim();
						zzf=zzf+"<br><br>"+"</body></html>";
					}
					if (zzf.length()>0){
						dunf=true;
					}
				}catch(Exception exU){}
			}

			if (sf2.equals("com.torralin.turtle.TurtleFrame")){

				try{
					zzf=KJIUtils.readFile(ide.getHomePath()+"/tjidocs/TurtleFrame.html");
					int kii=zzf.indexOf("Package");
					if (kii>0){
						kii=zzf.lastIndexOf("<p>", kii);
					}
					if (kii>0){
						zzf=zzf.substring(kii, zzf.length()).trim();
						zzf="<html><body face='Verdana'>"+zzf;
					}
					kii=zzf.lastIndexOf("<hr>");
					if (kii>0){
						zzf=zzf.substring(0, kii).trim();
						zzf=zzf+"<br><br>"+"</body></html>";
					}
					if (zzf.length()>0){
						dunf=true;
					}
				}catch(Exception exU){}
			}


			ide.setCursor2(3);
			ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));


			final boolean dunf1=dunf;
			final String sf1=sf2;
			final String zzf1=zzf;

			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					try{
						String s4="";



						if (!dunf1){

							// The text currently shown is kept so that after() can show it again
							// if the lookup returns nothing.
							String cdatao=ta.getText();

							try{
								cdet=null;
								cdet=new CDET(sf1,0);
								cdata="";
								JGGuru_tree2.this.cdatao=cdatao;
								cdatasf=sf1;
								doced=false;

								doced=true;
								doced=true;
								// run() is called directly, so the lookup happens on the event
								// thread inside this Runnable, not on a separate thread.
								cdet.run();
							}catch(Throwable exfdg){
								System.out.println("ex7987 "+exfdg);
							}

							after();

							return;
						}

						s4=zzf1;

						if (s4.length()>0){

							try{



								// The history holds each name once, newest first.
								if (!pages.contains(sf1)){
									pages.insertElementAt(sf1, 0);
									boolean nocf1=nocf;
									// nocf stays true only while the combo model is replaced, and
									// its earlier value is restored afterwards.
									nocf=true;
									name.setModel(new DefaultComboBoxModel(pages));
									nocf=nocf1;
								}

								setNewPage(s4);
								ide.setCursor2(0);
								ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

							}catch(Exception ee){}
						}else{
							ide.setCursor2(0);
							ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							doBlank();
						}
					}catch(Exception exx){

					}
				}
			});
		}catch(Exception ex){

		}

		// This runs before the queued Runnable, so the ide cursor is reset while ta keeps the wait
		// cursor until the page is set.
		ide.setCursor2(0);
	}

	public void after() {
		try {
			String cdata=this.cdata;
			String cdatao=this.cdatao;
			String cdatasf=this.cdatasf;

			// An empty or blank result falls back to the previous page text; only when that is
			// also empty is the panel cleared.
			if (cdata.trim().length() == 0) {
				cdata = cdatao;
			}

			if (cdata.length() > 0) {
				try {

					// Only class lookups (mode 0) are added to the history.
					if (mode == 0) {
						if (!pages.contains(cdatasf)) {
							pages.insertElementAt(cdatasf, 0);
							boolean nocf1 = nocf;
							nocf = true;
							name.setModel(new DefaultComboBoxModel(pages));
							nocf = nocf1;
						}
					}
					setNewPage(cdata);
					ide.setCursor2(0);
					ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				} catch (Exception ee) {

				}
			} else {
				ide.setCursor2(0);
				ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				doBlank();
			}
		} catch (Exception ex) {

		}
	}

	public String getPA(String sss){

		boolean reTab=true;

		String ss=sss.trim();

		String pp=uh+"/tjidocs/"+ss.replace('.', '/');

		// The built summary is cached per package under uh/tjidocs/<package path>/ps.html.
		File df9=new File(pp+"/ps.html");

		// an empty cached page is discarded and rebuilt
		boolean go2net=false;
		if (df9.exists()){
			if (df9.length()==0){
				df9.delete();
				go2net=true;
			}
		}

		if (df9.exists() && !go2net){
			String myTemp=KJIUtils.readFile(pp+"/ps.html");
			return myTemp;
		}

		try{File df99=new File(pp);df99.mkdirs();}catch(Exception eee){}

		if(ss.equals("java/lang")){reTab=false;}
		if(ss.equals("java/awt")){reTab=false;}
		if(ss.equals("javax/swing")){reTab=false;}
		if(ss.equals("java/awt")){reTab=false;}
		if(ss.equals("org/omg/CORBA")){reTab=false;}

		ss=ss.trim();
		String ch0[]={ss};

		String c1="";
		// This loop body runs only once, for i == 0.
		for (int i=0;i<1;i++){

			String answ2="";
			String fu="";

			if (i==0){

				String myTemp="";

				try{
					String pss=ide.getJavaDocPath();

					fu=pss+"/"+ch0[i].replace('.', '/')+"/package-summary.html";

					File ff4=new File(fu);
					try{
						// A summary file larger than 50000 bytes is treated like the packages
						// listed above: only its description section is kept.
						if (ff4.length()>50000){
							reTab=false;
						}
					}catch(Exception eee){

					}
					if (ff4.exists()){
						myTemp=KJIUtils.readFile(fu);
					}

					// If the local javadoc file is missing or shorter than 10 characters, the page
					// is fetched with getOnline.
					if (myTemp.length()<10){
						myTemp=getOnline(ch0[i].replace('.', '/')+"/package-summary.html");
					}

					// Trimming happens only if an "END OF " marker is found; the text is then cut
					// from the next "Package" to the comment before the last "START OF ".
					int bg0=myTemp.indexOf("END OF ");
					if (bg0>0){
						int jj1=myTemp.indexOf("Package", bg0);
						if (jj1>0){
							myTemp="<b>"+myTemp.substring(jj1, myTemp.length());
						}
						int st=myTemp.lastIndexOf("START OF ");
						if (st>0){

							myTemp=myTemp.substring(0, myTemp.lastIndexOf("<!--", st)).trim();

							if (myTemp.startsWith("<hr>")){
								myTemp=myTemp.substring("<hr>".length(), myTemp.length());
							}
							if (myTemp.startsWith("<HR>")){
								myTemp=myTemp.substring("<hr>".length(), myTemp.length());
							}
							if (myTemp.endsWith("<hr>")){
								myTemp=myTemp.substring(0, myTemp.length()-"<hr>".length());
							}
							if (myTemp.endsWith("<HR>")){
								myTemp=myTemp.substring(0, myTemp.length()-"<hr>".length());
							}

							// For these packages, everything before the first <H2> after the
							// package_description anchor is dropped.
							if (!reTab){
								int zz2=myTemp.indexOf("<A NAME=\"package_description\">");
								int qq33=myTemp.indexOf("<H2>", zz2);
								if (qq33<0){
									qq33=myTemp.indexOf("<h2>", qq33);
								}
								myTemp=myTemp.substring(qq33, myTemp.length());
							}

							myTemp=basicTidy(myTemp);
							int iii=0;
							try{
								// Each loop removes one opening tag per pass and ends when indexOf
								// returns -1.
								while (iii>=0){
									iii=myTemp.indexOf("<TABLE");
									if (iii>0){
										{
											int k222=myTemp.indexOf(">", iii);
											if (k222>0){
												String aaa=myTemp.substring(0, iii);
												String bbb=myTemp.substring(k222+1, myTemp.length());
												myTemp=aaa+bbb;
											}
										}}
								}
							}catch(Exception uu2){}

							int kki=0;
							try{
								while (kki>=0){
									kki=myTemp.indexOf("<TH");
									if (kki>0){
										int k222=myTemp.indexOf(">", kki);
										if (k222>0){
											String aaa=myTemp.substring(0, kki);
											String bbb=myTemp.substring(k222+1, myTemp.length());
											myTemp=aaa+bbb;
										}
									}
								}
							}catch(Exception uu2){}

							int jjj2=0;
							try{
								while (jjj2>=0){
									jjj2=myTemp.indexOf("<A NAME=");
									if (jjj2>0){
										int k21=myTemp.indexOf("/A>", jjj2);
										if (k21>0){
											String aaa=myTemp.substring(0, jjj2);
											String bbb=myTemp.substring(k21+3, myTemp.length());
											myTemp=aaa+bbb;
										}
									}
								}}catch(Exception uu){}

							int jjj2a=0;
							try{
								while (jjj2a>=0){
									jjj2a=myTemp.indexOf("<A name=");
									if (jjj2a>0){
										int k21=myTemp.indexOf("/A>", jjj2a);
										if (k21>0){
											String aaa=myTemp.substring(0, jjj2a);
											String bbb=myTemp.substring(k21+3, myTemp.length());
											myTemp=aaa+bbb;
										}
									}
								}}catch(Exception uu){}

							int jjj2b=0;
							try{
								while (jjj2b>=0){
									jjj2b=myTemp.indexOf("<a name=");
									if (jjj2b>0){
										int k21=myTemp.indexOf("/A>", jjj2b);
										if (k21>0){
											String aaa=myTemp.substring(0, jjj2b);
											String bbb=myTemp.substring(k21+3, myTemp.length());
											myTemp=aaa+bbb;
										}
									}
								}}catch(Exception uu){}


							int ppp=0;
							try{
								while (ppp>=0){
									ppp=myTemp.indexOf("<TR");
									if (ppp>0){
										{
											int k2=myTemp.indexOf(">", ppp);
											if (k2>0){
												String aaa=myTemp.substring(0, ppp);
												String bbb=myTemp.substring(k2+1, myTemp.length());
												myTemp=aaa+"<BR><BR>"+bbb;
											}
										}}
								}}catch(Exception uu2){}

							int ppp2=0;
							try{
								while (ppp2>=0){
									ppp2=myTemp.indexOf("<TD");
									if (ppp2>0){
										{
											int k2=myTemp.indexOf(">", ppp2);
											if (k2>0){
												String aaa=myTemp.substring(0, ppp2);
												String bbb=myTemp.substring(k2+1, myTemp.length());
												myTemp=aaa+"<BR>"+bbb;
											}
										}}
								}}catch(Exception uu2){}




							myTemp=KJIUtils.replaceWith(myTemp, "&nbsp;", " ");

							myTemp=KJIUtils.replaceWith(myTemp, "<B></B>", "");
							myTemp=KJIUtils.replaceWith(myTemp, " <BR>", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR> ", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, " </A>", "</A>");
							// The collapse is applied twice so a run of four breaks also ends as
							// two: four become three, then three become two.
							myTemp=KJIUtils.replaceWith(myTemp, "<BR><BR><BR>", "<BR><BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR><BR><BR>", "<BR><BR>");

							myTemp=KJIUtils.replaceWith(myTemp,
									"<CODE>", "<B>");
							myTemp=KJIUtils.replaceWith(myTemp,
									"</CODE>", "</B>");

							myTemp=KJIUtils.replaceWith(myTemp,
									"<TT>", "<B>");
							myTemp=KJIUtils.replaceWith(myTemp,
									"</TT>", "</B>");

							// strip up to 75 HTML comments
							try{
								// Stops early when no comment start remains or a start has no
								// closing "->".
								for (int vvv=0;vvv<75;vvv++){
									int jj1c=myTemp.indexOf("<!-");
									if (jj1c>=0 ){
										int jj11=myTemp.indexOf("->", jj1c);
										if (jj11>0){
											String aa1=myTemp.substring(0, jj1c).trim();
											String aa2=myTemp.substring(jj11+2, myTemp.length()).trim();
											myTemp=aa1+aa2;
										}else{
											vvv=75;
										}
									}else{
										vvv=75;
									}
								}}catch(Exception exxx){}

							myTemp=KJIUtils.replaceWith(myTemp, "Provides",
									"<BR><BR>Provides");


							myTemp=KJIUtils.replaceWith(myTemp, "</FONT>",
							"");

							myTemp=KJIUtils.replaceWith(myTemp, "<CODE>",
							"<B>");
							myTemp=KJIUtils.replaceWith(myTemp, "</CODE>",
							"</B>");

							myTemp=KJIUtils.replaceWith(myTemp, "<TT>",
							"<B>");
							myTemp=KJIUtils.replaceWith(myTemp, "</TT>",
							"</B>");
							myTemp=KJIUtils.replaceWith(myTemp, "</TABLE>",
							"<BR>");

							// Removing these size offsets turns a tag like <FONT SIZE="-1"> into
							// <FONT SIZE="">, which a later replacement deletes outright.
							myTemp=KJIUtils.replaceWith(myTemp, "+2",
							"");
							myTemp=KJIUtils.replaceWith(myTemp, "+1",
							"");
							myTemp=KJIUtils.replaceWith(myTemp, "-1",
							"");
							myTemp=KJIUtils.replaceWith(myTemp, "-2",
							"");
							myTemp=KJIUtils.replaceWith(myTemp, "+3",
							"");
							myTemp=KJIUtils.replaceWith(myTemp, "</TD>",
							"");
							myTemp=KJIUtils.replaceWith(myTemp, "</TR>",
							"<BR>");

							myTemp=KJIUtils.replaceWith(myTemp, " <BR>", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, " <BR>", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR> ", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR><BR><BR>", "<BR><BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR><BR><BR>", "<BR><BR>");

							myTemp=KJIUtils.replaceWith(myTemp,
									"<FONT SIZE=\"\">", "");

							myTemp=KJIUtils.replaceWith(myTemp, "</H2>", "");

							myTemp=KJIUtils.replaceWith(myTemp, "</CENTER>", "");

							// Each pass moves one <BR> out past a closing </B>, so a run like
							// <BR><BR></B> needs two passes; fifteen passes cover runs of up to
							// fifteen.
							for (int xqz2=0;xqz2<15;xqz2++){
								myTemp=KJIUtils.replaceWith(myTemp, "<BR></B>", "</B><BR>");
							}

							myTemp=KJIUtils.replaceWith(myTemp, "Class Summary", "<FONT color='#BB00AA'><B>"+"Class Summary</B></FONT>");
							myTemp=KJIUtils.replaceWith(myTemp, "Exception Summary", "<FONT color='#BB00AA'><B>"+"Exception Summary</B></FONT>");
							myTemp=KJIUtils.replaceWith(myTemp, "Interface Summary", "<FONT color='#BB00AA'><B>"+"Interface Summary</B></FONT>");

							// The heading is rewritten with "Package| " so the broader "Package
							// <name>" replacement below does not match it again; the bar is turned
							// back into a plain "Package" afterwards.
							myTemp=KJIUtils.replaceWith(myTemp,
									"<H2>Package "+ss.replace('/', '.')+" Description",
									"<FONT color='#AA0000'><B>"+"Package| "+ss.replace('/', '.')+" Description</B></FONT><BR><BR>");

							myTemp=KJIUtils.replaceWith(myTemp,
									"<H2> Package "+ss.replace('/', '.')+" Description",
									"<FONT color='#AA0000'><B>"+"Package| "+ss.replace('/', '.')+" Description</B></FONT><BR><BR>");

							myTemp=KJIUtils.replaceWith(myTemp,
									"Package "+ss.replace('/', '.'),
									"<FONT color='#BB0000'><B>"+"Package Summary : "+ss.replace('/', '.')+"</B></FONT><BR><BR>");

							myTemp=KJIUtils.replaceWith(myTemp,
									"Package|", "Package");
							myTemp=KJIUtils.replaceWith(myTemp,
									"<A NAME=\"package_description\"></A>", "");

							// This removes the text from the "See" before the description link
							// through its closing </A>, and leaves a </B> in its place.
							int zzz=myTemp.indexOf("#package_description");
							if (zzz>0){
								int zz2=myTemp.lastIndexOf("See", zzz);
								int zz3=myTemp.indexOf("/A>", zzz);
								String aa=myTemp.substring(0, zz2);
								String bb=myTemp.substring(zz3+3, myTemp.length());
								myTemp=aa+"</B>"+bb;
							}

							myTemp=KJIUtils.replaceWith(myTemp,
							"<H3>", "<BR><FONT color='#aa0011'><B>");
							myTemp=KJIUtils.replaceWith(myTemp,
									"</H3>", "</B></FONT>");

							myTemp=KJIUtils.replaceWith(myTemp,
							"<H2>", "<BR><FONT color='#aa0011'><B>");
							myTemp=KJIUtils.replaceWith(myTemp,
									"</H2>", "</B></FONT>");

							myTemp=KJIUtils.replaceWith(myTemp, "<B></B>", "");
							myTemp=KJIUtils.replaceWith(myTemp, " <BR>", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR> ", "<BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR><BR><BR>", "<BR><BR>");
							myTemp=KJIUtils.replaceWith(myTemp, "<BR><BR><BR>", "<BR><BR>");

							myTemp=KJIUtils.replaceWith(myTemp, "</UL><BR>", "</UL>");
							myTemp=KJIUtils.replaceWith(myTemp, "</OL><BR>", "</OL>");
							myTemp=KJIUtils.replaceWith(myTemp, " <DT>", "<DT>");
							myTemp=KJIUtils.replaceWith(myTemp, "</OL><DL><DT>", "</OL>");
							myTemp=KJIUtils.replaceWith(myTemp, "</UL><DL><DT>", "</UL>");
							myTemp=KJIUtils.replaceWith(myTemp, "see:", "see:</FONT>");
							myTemp=KJIUtils.replaceWith(myTemp, "<font size=>", "");
							myTemp=KJIUtils.replaceWith(myTemp, "<FONT size=>", "");
							myTemp=KJIUtils.replaceWith(myTemp, "<FONT SIZE=>", "");

							myTemp=KJIUtils.replaceWith(myTemp, " <BR>", "<BR>");

							myTemp=KJIUtils.replaceWith(myTemp, "<FONT color='#aa0011'><B> <BR>", "");
							myTemp=KJIUtils.replaceWith(myTemp, "<FONT color='#aa0011'><B><BR>", "");

						}
					}
				}catch(Exception ex){answ2="";}
				myTemp=tidy(myTemp, "qwerty");
				myTemp=extraTidy(myTemp);
				answ2=myTemp;
			}

			// JVMs whose version starts with "1.3" get font size 2; all others get 3.
			String an3="2";
			if (!ide.getJVer().startsWith("1.3")){
				an3="3";
			}

			String QQ="<html>" +
			"<body bgcolor='#ffffff' face='Verdana' fontsize='"+an3+"'>"+
			answ2+
			"<br><br></body>"+
			"</html>"
			;

			c1=QQ;
		}

		try{
			// The page is written to the cache even when answ2 is empty; write errors are ignored.
			KJIUtils.writeFile(pp+"/ps.html", c1);
		}catch(Exception ef){}

		return c1;
	}

}
