/*
 * Shows NewInnerClass dialogs and turns the answer into Java declaration text: a constructor
 * header, a method header, an inner-class header or a field declaration. Each method reads
 * d.getSelection() as "$"-separated fields, and the counter k gives each field its role. Type
 * names go through classOk, which accepts project classes, a few primitive names and classes
 * loadable via ide.guru, and otherwise asks the user. A response of 1 reopens the dialog and the
 * loop parses the new answer; any other nonzero response or any exception yields "".
 */
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

public class NM {
	/**
	 * Each public method stores its Ide here first, because classOk and isJClass read this static
	 * field.
	 */
	static Ide ide;
	public static String getConstructor(Ide ide2){
		ide = ide2;
		String r = "";
		String q = "";
		try{
			Vector vec = new Vector();
			vec.addElement("$public");
			vec.addElement("$protected");
			vec.addElement("^Parameters");
			vec.addElement("^");
			vec.addElement("^");
			vec.addElement("^");
			vec.addElement("^");
			NewInnerClass d = new NewInnerClass(ide,"Define New Constructor",vec);
			boolean dun = false;
			while (!dun){
				dun = true;
				r = d.getSelection().trim();
				if (r.length()>0){
					int k = 0;
					// The constructor name comes from the current editor's file name minus its
					// extension, e.g. "Foo.java" gives "Foo"; q22>0 keeps a name that starts with
					// "." whole.
					q = ide.editor(ide.currentEditor).getEditorFilename().toString();
					int q22 = q.lastIndexOf(".");
					if (q22>0){q = q.substring(0,q22).trim();}
					q = q + "(";
					StringTokenizer t = new StringTokenizer(r,"$",false);
					while (t.hasMoreTokens()){
						String z = t.nextToken().trim();
						if (k==0){
							// Example: the selection "public$int a$String b" in Foo.java builds
							// "public Foo(int a, String b", which is returned as is.
							q = z+" "+q;
						}
						if (k==1&&z.length()>0){
							String zp = z;
							int pp3 = zp.indexOf(" ");
							// Only the first word of a parameter is type-checked, e.g. "String
							// name" checks "String".
							if (pp3>0){zp = zp.substring(0,pp3).trim();}
							int xy = classOk(zp, "Unknown type :\n$"+zp+"\nProceed anyway ?");
							if (xy>0){
								if (xy!=1){
									return "";
								}
								dun = false;
								d.setVisible(true);
							}
							q = q + z;
						}
						if (k>1&&z.length()>0){
							String zp = z;
							int pp3 = zp.indexOf(" ");
							if (pp3>0){zp = zp.substring(0,pp3).trim();}
							int xy = classOk(zp, "Unknown type :\n$"+zp+"\nProceed anyway ?");
							if (xy>0){
								if (xy!=1){
									return "";
								}
								dun = false;
								d.setVisible(true);
							}
							q = q + ", "+z;
						}
						k++;
					}
				}
			}
			return q;
		}catch(Exception ex){
		}
		return "";
	}
	public static String getMethod(Ide ide2, String xxx){
		ide = ide2;
		String r = "";
		String q = "";
		try{
			Vector vec = new Vector();
			vec.addElement("$public");
			vec.addElement("$protected");
			// "private" is offered only when xxx is empty.
			if (xxx.length()==0){
				vec.addElement("$private");
			}
			vec.addElement("Returns");
			vec.addElement("Method Name");
			vec.addElement("^Parameters");
			vec.addElement("^");
			vec.addElement("^");
			vec.addElement("^");
			vec.addElement("^");
			NewInnerClass d = new NewInnerClass(ide,"Define New Method",vec);
			boolean dun = false;
			while (!dun){
				dun = true;
				r = d.getSelection().trim();
				if (r.length()>0){
					int k = 0;
					// Fields are told apart only by position, and the tokenizer skips an empty
					// field between two "$", which moves later fields down one role.
					StringTokenizer t = new StringTokenizer(r,"$",false);
					while (t.hasMoreTokens()){
						String z = t.nextToken().trim();
						if (k==0){q = z;}
						if (k==1){
							if (z.length()==0){z = "void";}
							if (z.length()>0){
								String zp = z.trim();
								int pp3 = zp.indexOf(" ");
								if (pp3>0){zp = zp.substring(0,pp3).trim();}
								int xy = classOk(zp, "Unknown type :\n$"+zp+"\nProceed anyway ?");
								if (xy>0){
									if (xy!=1){
										return "";
									}
									dun = false;
									d.setVisible(true);
								}
								// Example: "public$int$sum$int a$int b" builds "public int sum(int
								// a, int b". A blank return type becomes "void".
								q = q + " " + z;
							}else{return "";}
						}
						if (k==2){
							if (z.length()>0){
								q = q + " "+z + "(";
							}else{
								return "";
							}
						}
						if (k==3&&z.length()>0){
							String zp = z;
							int pp3 = zp.indexOf(" ");
							if (pp3>0){zp = zp.substring(0,pp3).trim();}
							int xy = classOk(zp, "Unknown type :\n$"+zp+"\nProceed anyway ?");
							if (xy>0){
								if (xy!=1){
									return "";
								}
								dun = false;
								d.setVisible(true);
							}
							q = q + z;
						}
						if (k>3&&z.length()>0){
							String zp = z;
							int pp3 = zp.indexOf(" ");
							if (pp3>0){zp = zp.substring(0,pp3).trim();}
							int xy = classOk(zp, "Unknown type :\n$"+zp+"\nProceed anyway ?");
							if (xy>0){
								if (xy!=1){
									return "";
								}
								dun = false;
								d.setVisible(true);
							}
							q = q + ", "+z;
						}
						k++;
					}
				}else{q = "";}
			}
			return q;
		}catch(Exception ex){}
		return "";
	}
	public static String getClass(Ide ide2){
		ide = ide2;
		String r = "";
		String q = "";
		try{
			Vector vec = new Vector();
			vec.addElement("Class");
			vec.addElement("Extends");
			vec.addElement("Implements");
			vec.addElement("");
			NewInnerClass d = new NewInnerClass(ide,"Define New Inner Class",vec);
			boolean dun = false;
			while (!dun){
				dun = true;
				r = d.getSelection().trim();
				if (r.length()>0){
					int k = 0;
					StringTokenizer t = new StringTokenizer(r,"$",false);
					while (t.hasMoreTokens()){
						String z = t.nextToken().trim();
						if (k==0){
							if (z.length()>0){
								// An empty class name aborts with "". Example:
								// "Foo$Bar$Runnable$Serializable" builds "class Foo extends Bar
								// implements Runnable, Serializable".
								q = "class " + z;
							}else{
								return "";
							}
						}
						if (k==1&&z.length()>0){
							int xy = classOk(z, "Unknown Class :\n$"+z+"\nProceed anyway ?");
							if (xy>0){
								if (xy!=1){
									return "";
								}
								dun = false;
								d.setVisible(true);
							}
							// Returns "" when ide.chkClassType rejects the name. Its last argument
							// is false for the extends check and true for the implements checks.
							if (!ide.chkClassType(z,"<html><font color='#000000'><b>"+z+"</b> is an interface.<br>A class cannot extend an interface.<br>However, a class can <i>implement</i> an interface.",false)){
								return "";
							}
							q = q + " extends "+z;
						}
						if (k==2&&z.length()>0){
							int xy = classOk(z, "Unknown Interface :\n$"+z+"\nProceed anyway ?");
							if (xy>0){
								if (xy!=1){
									return "";
								}
								dun = false;
								d.setVisible(true);
							}
							if (!ide.chkClassType(z,"<html><font color='#000000'><b>"+z+"</b> is a class.<br>A class cannot implement a class.<br>However, a class can <i>extend</i> a class.",true)){
								return "";
							}
							q = q + " implements "+z;
						}
						if (k>2&&z.length()>0){
							int xy = classOk(z, "Unknown Interface :\n$"+z+"\nProceed anyway ?");
							if (xy>0){
								if (xy!=1){
									return "";
								}
								dun = false;
								d.setVisible(true);
							}
							if (!ide.chkClassType(z,"<html><font color='#000000'><b>"+z+"</b> is a class.<br>A class cannot implement a class.<br>However, a class can <i>extend</i> a class.",true)){
								return "";
							}
							q = q + ", "+z;
						}
						k++;
					}
				}
			}
			return q;
		}catch(Exception ex){}
		return "";
	}
	public static String getField(Ide ide2){
		ide = ide2;
		String r = "";
		String q = "";
		try{
			Vector vec = new Vector();
			vec.addElement("$public");
			vec.addElement("$protected");
			vec.addElement("$private");
			vec.addElement("Type");
			vec.addElement("Name");
			vec.addElement("=");
			NewInnerClass d = new NewInnerClass(ide,"Define New Field",vec);
			boolean dun = false;
			while (!dun){
				dun = true;
				r = d.getSelection().trim();
				if (r.length()>0){
					int k = 0;
					String tip = "";
					String var = "";
					StringTokenizer t = new StringTokenizer(r,"$",false);
					while (t.hasMoreTokens()){
						String z = t.nextToken().trim();
						if (k==0){
							q = "";
							// A first field that is not a modifier is discarded and q starts
							// empty; the following fields keep their roles.
							if (z.equals("public")||z.equals("protected")||z.equals("private")){
								q = z+" ";
							}
						}
						if (k==1){
							String zp = z; 
							tip = z;
							int pp3 = zp.indexOf(" ");
							if (pp3>0){zp = zp.substring(0,pp3).trim();}
							int xy = classOk(zp, "Unknown type :\n$"+zp+"\nProceed anyway ?");
							if (xy>0){
								if (xy!=1){
									return "";
								}
								dun = false;
								d.setVisible(true);
							}
							q = q + z+" ";
						}
						if (k==2){
							q = q + z; 
							var = z;
						}
						if (k==3&&z.length()>0){
							q = q + "=" + z; 
						}
						k++;
					}
					if (!q.endsWith(";")){q = q + ";";}
					q = q.trim();
					// Example: "private$int$count$0" becomes "private int count=0;", then
					// "###count###%%%int%%%private int count=0;", with the name marker outermost.
					if (tip.length()>0){q = "%%%"+tip+"%%%"+q;}
					if (var.length()>0){q = "###"+var+"###"+q;}
				}
			}
			return q;
		}catch(Exception ex){}
		return "";
	}
	/**
	 * Returns 0 for a known type and otherwise the dialog's response; an exception gives 2, which
	 * the callers treat as abort.
	 */
	static int classOk(String z, String msg){
		try{
			Vector cns = ide.project(ide.currentProject).getClassNames();
			boolean ok = false;
			for (int ji=0;ji<cns.size();ji++){
				String zzz = cns.elementAt(ji).toString();
				if (z.equals(zzz)){ok = true;}
			}
			if (!ok){
				if (z.equals("int")){ok = true;}
				if (z.equals("long")){ok = true;}
				if (z.equals("float")){ok = true;}
				if (z.equals("boolean")){ok = true;}
				if (z.equals("void")){ok = true;}
				if (z.equals("double")){ok = true;}
				if (z.equals("char")){ok = true;}
			}
			if (ok){return 0;}
			// Names that are neither project classes nor listed primitives are tried as loadable
			// classes before the user is asked.
			if (isJClass(z)){return 0;}
			ProceedYesNoCancel proceedYNC = new ProceedYesNoCancel((JFrame)ide, " "+Ide.TIT, msg);
			return proceedYNC.getResponse();
		}catch(Exception ex){}
		return 2;
	}
	static boolean isJClass(String s){
		try{
			// With no guru, every name counts as a known class.
			if (ide.guru==null){return true;}
			s = ide.guru.getFullName(s).trim();
			if (s.length()<=0){return false;}
			// Class.forName throws for a name it cannot load; that is caught and the method
			// returns false.
			Class c = Class.forName(s);
			if (c==null){return false;}else{return true;}
		}catch(Exception ex){
		}
		return false;
	}
}
