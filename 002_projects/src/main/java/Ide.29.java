import com.torralin.tji.TJI;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class Ide extends MyJFrame implements ActionListener, ChangeListener,
AdjustmentListener, DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder {

	int nrep=0;
	public Guru_tree2 guru;
	Hashtable data;
	Hashtable data2;
	private int i=0;
	public int currentEditor=-1;
	private Timer todo;
	public JTabbedPane tabPane;
	private Vector stack=new Vector<>();
	private JTree fipTree;
	public boolean foldOnLoad=false;
	public Log log;
	int currentProject=-1;
	JTabbedPane mpTP;
	public Vector notesV;

	public void replaceAll(String findS,String replaceS) {
		Hashtable replacedFiles=new Hashtable();
		try {
			String s;Vector v;
			String conFile;String sLC;
			boolean foundOpen=false;
			int posn;boolean isCON;
			
			setCursor2(3);

			if (fipTree!=null) {fipTree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode("")));}

			v=project(currentProject).getFiles();
			for (int ii=0;ii<v.size();ii++) {
				conFile=v.elementAt(ii).toString().replace('\\','/');
				sLC=conFile.toLowerCase();
				isCON=sLC.endsWith(".java") || sLC.endsWith(".html") || sLC.endsWith(".htm") || sLC.endsWith(".jsp") || sLC.endsWith(".xml") || sLC.endsWith(".txt") || sLC.endsWith(".properties");

				if (!isCON) continue;

				s=conFile;
				posn=s.lastIndexOf("/");
				if (posn>0) {s=s.substring(posn+1,s.length());}

				foundOpen=false;

				for (int i=0;i<tabPane.getTabCount();i++) {
					String efn=editor(i).getEditorFilename().toString();
					String efd=editor(i).getEditorDirectory().toString();
					efd=efd.replace('\\','/');

					if (conFile.equals(efd+"/"+efn)) {
						foundOpen=true;

						boolean changed=false;String changedS="";
						changedS=editor(i).getAll();
						
						changedS=editor(i).getAll3(changedS);
						changedS=doReplaces(changedS,findS,replaceS);
						
						// a leading "@" marks that replacements were made
						if (changedS.startsWith("@")) {
							changedS=changedS.substring(1,changedS.length());
							changed=true;
						}

						if (changed) {
							// The report key is the bare file name. Two project files with the
							// same name in different folders share one line, and the later one
							// wins.
							replacedFiles.put(s,(new Integer(nrep)).toString());
							editor(i).setTxt(changedS,foldOnLoad);
							editor(i).needToSave=true;
							editor(i).resetCaret();
							updateTabs();
						}
					}
				}

				if (!foundOpen) {
					String allS=TJIUtils.readFile(conFile);

					// Non-breaking spaces become plain spaces before matching, so a search
					// containing ordinary spaces also finds text typed with them.
					allS=allS.replace('\u00a0',' ');
					String unallS=doReplaces(allS,findS,replaceS);

					if (unallS.startsWith("@")) {
						replacedFiles.put(s,(new Integer(nrep)).toString());
						unallS=unallS.substring(1,unallS.length());
						unallS=unallS.replace('\u00ac','\n');
						unallS=unallS.trim();
						unallS+="\n\n";

						try {
							String fn=conFile;
							// The backup name is the path without its last extension. Any old
							// ".jbak" is deleted first, so the rename has a free target.
							int pos=fn.lastIndexOf(".");
							if (pos>0) {fn=fn.substring(0,pos);} //FILE-TYPE-SPECIFIC!!
							File from=new File(fn+".jbak");
							if (from.exists()) {from.delete();}
							File to=new File(fn+".java");//FILE-TYPE-SPECIFIC!!
							if (to.exists()) {to.renameTo(from);}
						} catch (Exception e) {}
						
						TJIUtils.writeFile(conFile,unallS);
					}
				}
			}
		} catch (Exception e) {}

		// This runs after the swallowing catch, so the busy cursor is reset even when a file fails
		// part way through.
		setCursor2(0);

		if (replacedFiles.size()==0) {TJIUtils.infoMsg(this,"No replacements made.");}
		else {
			String msg="";
			Enumeration en=replacedFiles.keys();
			while (en.hasMoreElements()) {String key=en.nextElement().toString();
				String n2=replacedFiles.get(key).toString();
				msg+=key+" : "+n2+"\n";
			}
			TJIUtils.infoMsg(this,"Replacements Made :\n\n"+msg);
		}

		if (currentEditor>=0) {editor(currentEditor).requestFocus();}
	}

	/**
	 * The dialog text after the last "%" is the declaration to insert. Blank input inserts
	 * nothing.
	 */
	public void addAField() {
		try{
			String aField=NM.getField(this)+"\n";
			if (aField.trim().length()<=0) {return;}

			int pos=aField.lastIndexOf("%");
			if (pos>=0) {aField=aField.substring(pos+1,aField.length());}
			
			autoImport(aField);

			editor(currentEditor).insertField(aField);
		} catch (Exception e) {}
	}

	public void addAField2() {
		try{
			String fieldName="";String methodName="";
			String aField=NM.getField(this)+"\n";
			if (aField.trim().length()<=0) {return;}

			// The NM text is expected as a three-character prefix, then the field name up to
			// "###", then the type between the two "%%%" markers, then the declaration after the
			// last "%". If a marker is missing, substring throws and nothing is inserted.
			int pos=aField.lastIndexOf("###");
			fieldName=aField.substring(3,pos);
			// Only the first letter is upper-cased, so "count" gives getCount and setCount.
			methodName=aField.substring(3,4).toUpperCase()+aField.substring(4,pos);

			pos=aField.lastIndexOf("%%%");
			String typeName=aField.substring(aField.indexOf("%%%")+3,pos);
			pos=aField.lastIndexOf("%");
			if (pos>=0) {aField=aField.substring(pos+1,aField.length());}

			editor(currentEditor).insertField(aField);

			String getMethodS="";
			String vv="public ";
			// Accessors are public only when the declaration says "public "; otherwise they are
			// protected.
			if (aField.indexOf("public ")<0) {vv="protected ";}
			getMethodS=vv+typeName+" get"+methodName+"() {\nreturn "+fieldName+";\n}\n\n\n";
			
			editor(currentEditor).insertIC(getMethodS);
			
			String setMethodS="";
			vv="public ";
			if (aField.indexOf("public ")<0) {vv="protected ";}
			setMethodS=vv+"void set"+methodName+"("+typeName+" x) {\n"+fieldName+"=x;\n}\n\n\n";
			
			autoImport(setMethodS);

			editor(currentEditor).insertIC(setMethodS);
		} catch (Exception e) {}
	}

	public void addAIC() {
		try{
			String aClass=NM.getClass(this);
			if (aClass.trim().length()<=0) {return;}
			aClass=aClass+" {\n\t\n}\n\n\n";
			
			autoImport(aClass);

			editor(currentEditor).insertIC(aClass);
		} catch (Exception e) {}
	}

	public void addAC() {
		try{
			String aConstructor=NM.getConstructor(this);
			if (aConstructor.trim().length()<=0) {return;}
			aConstructor=aConstructor+") {\n\t\n}\n\n\n";
			
			autoImport(aConstructor);
			
			editor(currentEditor).insertIC(aConstructor);
		} catch (Exception e) {}
	}

	public void addAMethod() {
		String aMethod="";

		try{
			aMethod=NM.getMethod(this,"");
			if (aMethod.trim().length()<=0) {return;}
			
			// Interface methods get only ");" and no body.
			if (editor(currentEditor).interf) {aMethod+=");\n\n";}
			else {
			
			// return type is the word between the last two spaces before "("
			String tt="";String anull="";
			int parenPos=aMethod.indexOf("(");
			if (parenPos>0) {
				int spacePos=aMethod.lastIndexOf(" ",parenPos-1);
				if (spacePos>0) {
					int spacePos2=aMethod.lastIndexOf(" ",spacePos-1);
					if (spacePos2>0) {tt=aMethod.substring(spacePos2,spacePos);tt=tt.trim();}
				}
			}
			
			
			String ss=";\n\t";
			String rr="";
			
			if (tt.equals("void")) {//don't return for void
				tt="";
				ss="";
			}
			// Object return types start as null. The listed primitives are left without an
			// initialiser.
			if (tt.length()>0 && " int long float boolean double char ".indexOf(" "+tt+" ")<0) {anull="=null";}
			
			
			
			if (aMethod.indexOf(" void ")<0) {rr="\n\treturn r;";}
			if (tt.length()>0) {tt=tt+" r";}
			
			aMethod=aMethod+") {\n\t"+
				tt+anull+ss+rr+
				"\n}\n\n\n";}
			
			autoImport(aMethod);

			editor(currentEditor).insertIC(aMethod);
		} catch (Exception e) {}
	}

	private void foldAll() {try{
		if (currentEditor<0) {return;}
		
		stack.addElement("foldAll");
		todo.start();
		editor(currentEditor).requestFocus();
	} catch (Exception e) {log("command foldAll",e);}}

	private void unfoldAll() {try{

		if (currentEditor<0) {return;}
		
		stack.addElement("unfoldAll");
		todo.start();
		editor(currentEditor).requestFocus();
	} catch (Exception e) {log("command unfoldAll",e);}}

	/**
	 * Returns "qualified.Class$method" for the word at the caret, or "" when it cannot be
	 * resolved. For example, dn "a.B" and method "m" give "a.B$m".
	 */
	public String showMD() {
		String s="";
		try {
			String ew=editor(currentEditor).currentWord2();
			ew=ew.trim();
			String before=ew;
			
			if (ew.equals("this")) {return "";}
			if (ew.startsWith("this.")) {
				ew=ew.trim();
				ew=ew.substring(5,ew.length());

				ew=editor(currentEditor).pex.trim()+"."+ew;
			}
			try {
				if (ew.indexOf(".")<0 &&
					editor(currentEditor).charBefore=='\t' &&
					editor(currentEditor).charAfter=='(') {
					ew=editor(currentEditor).pex.trim()+"."+ew;
				}
			} catch (Exception e) {}

			if (ew.startsWith("java")) {return "";}
			
			// A dotted word is only looked up when it is followed directly by "(".
			if (before.indexOf(".")>0 && editor(currentEditor).charAfter!='(') {
				return "";
			}

			int pp=ew.indexOf("(");
			if (pp>0) {ew=ew.substring(0,pp).trim();}

			String ee=ew;
			int pos=ew.lastIndexOf(".");
			String method="";
			if (pos>0) {
				method=ew.substring(pos+1,ew.length()).trim();
				ew=ew.substring(0,pos).trim();
			}
			
			if (method.length()<=0) {return "";}

			String dn=guru.getCFI(ew);
			dn=guru.getFullName3(dn);

			// A result without a package (no dot after the first character) counts as unresolved.
			if (dn.indexOf(".")<=0) {return "";}

			s=dn+"$"+method;
		} catch (Exception ee) {return "";}

		return s;
	}

	public void clearBMData2() {try{
		if (currentEditor<0) {return;}
		
		String className=mpTP.getTitleAt(currentProject);
		
		String bmfile=tabPane.getTitleAt(currentEditor);
		
		try {
			// Bookmark owners are stored in data2 as "project title@tab title".
			String cf=className+"@"+bmfile;

			Position pos;
			Enumeration en=data.keys();
			while (en.hasMoreElements()) {
				pos=(Position)en.nextElement();

				String s=(String)data2.get(pos);

				if (s.equals(cf)) {data2.remove(pos);data.remove(pos);}
			}
		} catch (Exception e) {}

		editor(currentEditor).remBMs();
		editor(currentEditor).requestFocus();
	} catch (Exception e) {} }

	
	public void clearBMData() {try{
		if (currentEditor<0) {return;}
		
		String className=mpTP.getTitleAt(currentProject);
		
		String bmfile=tabPane.getTitleAt(currentEditor);
		
		try {
			String cf=className+"@"+bmfile;

			Position pos;
			Enumeration en=data.keys();
			while (en.hasMoreElements()) {
				pos=(Position)en.nextElement();

				String s=(String)data2.get(pos);

				if (s.equals(cf)) {data2.remove(pos);data.remove(pos);}
			}
		} catch (Exception e) {}

		try {
			// The loop walks backwards, so removing an element does not shift entries it has not
			// yet checked.
			for(int i=notesV.size()-1;i>=0;i--) {BMN bmn;
				bmn=(BMN)notesV.elementAt(i);
				
				if ((bmn.pr.equals(className)) && (bmn.fn.equals(bmfile))) {
					notesV.removeElementAt(i);}
			}
		} catch (Exception e) {}

		editor(currentEditor).remBMs();
		editor(currentEditor).requestFocus();
	} catch (Exception e) {} }

	/**
	 * Returns a fully qualified class name for the word at the caret, or "" when it cannot be
	 * found.
	 */
	public String showCD() {
		try {
			String ee=editor(currentEditor).currentWord2();

			if (ee.equals("TurtleFrame")) {return "com.torralin.turtle.TurtleFrame";}
			if (ee.equals("Turtle")) {return "com.torralin.turtle.Turtle";}

			if (ee.startsWith("this")) {
				ee=editor(currentEditor).getEditorFilename().toString();
				ee=ee.trim();
				if (ee.endsWith(".java")) {ee=ee.substring(0,ee.length()-5);}
			}
			if (ee.equals("this")) {
				ee=editor(currentEditor).getEditorFilename().toString();
				ee=ee.trim();
				if (ee.endsWith(".java")) {ee=ee.substring(0,ee.length()-5);}
			}
			if (ee.endsWith(".")) {return "";}

			String full="";String extra="";
			int pp=ee.indexOf("(");
			if (pp>0) {ee=ee.substring(0,pp);extra="(";}
			String shortO=ee;
			// A name starting with "java" is accepted only if the guru maps its simple name back
			// to exactly the same full name.
			if (ee.startsWith("java")) {
				int pos=ee.lastIndexOf(".");
				if (pos<0) {return "";}
				String name=ee.substring(pos+1,ee.length());

				full=guru.getFullName3(name);

				if (full.equals(shortO)) {return shortO;}
				return "";
			}

			pp=ee.indexOf(".");
			// Only the first segment of a dotted word is looked up.
			if (pp>0) {String cc=ee.substring(pp+1,ee.length());ee=ee.substring(0,pp);}
			String shortC=ee;

			String dn=guru.getCFI(ee);
			dn=guru.getFullName3(dn);
			
			Project pd=project(currentProject);
			Vector fv=pd.getJavaFiles();
			ee=dn;
			for (int i=0;i<fv.size();i++) {
				ee=fv.elementAt(i).toString().trim();
				ee=ee.replace('\\','/');
				if (ee.endsWith(".java")) {ee=ee.substring(0,ee.length()-5);}
				pp=ee.lastIndexOf("/");
				if (pp>=0) {ee=ee.substring(pp+1,ee.length());}

				// a class of the project itself gets the project's package
				if (ee.equals(dn)) {return pd.pack+"."+dn;}
			}

			// This is the guru's name, used when no project file has that class name.
			return dn;
		} catch (Exception e) {return "";}
	}

	/**
	 * Builds a sorted HTML list of method links for class s. A token that fails to parse is
	 * skipped.
	 */
	public String getMs(String s) {
		String predata="";
		
		try {
			SortVector v2=new SortVector(new StringCompare(0));
			String ss=s;
			if (s.indexOf(".")<0) {s=guru.getFullName(s);}
			String ncfm=guru.getCFM(s,"");

			String cfs="";
			predata="<br>";

			StringTokenizer st=new StringTokenizer(ncfm,"#",false);
			String s2;
			while (st.hasMoreTokens()) {
				try {
					s2=st.nextToken().trim();

					String q1=s2;
					int qq=s2.indexOf("throw");
					String postdata="";
					if (qq>0) {
							postdata="<br>"+s2.substring(qq,s2.length());
							s2=s2.substring(0,qq).trim();
					}

					String rt="";String fall="";
					int pos=s2.lastIndexOf(" ");
					if (pos>0) {
							rt=s2.substring(0,pos).trim();
							int pos2=rt.lastIndexOf(" ");
							if (pos2>0) {
								fall=rt.substring(pos2,rt.length()).trim();
								rt=rt.substring(0,pos2).trim();
							}

							if (pos>0) {s2=s2.substring(pos+1,s2.length()).trim();}
					}

					// Commas are spaced first, so anchors read "(int, int)".
					s2=TJIUtils.replaceWith(s2,",",", ");
					String iii=s2;

					// Strips any qualifier before the name, so "java.lang.String.valueOf(int)"
					// becomes "valueOf(int)".
					pos=s2.lastIndexOf(".",s2.indexOf("("));
					s2=s2.substring(pos+1,s2.length());

					v2.addElement(s2);

					} catch (Exception e) {}
					}
			v2.sort();
			for (int i=0;i<v2.size();i++) {String s3=v2.elementAt(i).toString();
				predata+="<A href='"+ss+".html#"+s3+"'>"+s3+"</A><BR>";
			}
		} catch (Exception e) {}
		
		return predata;
	}

}
