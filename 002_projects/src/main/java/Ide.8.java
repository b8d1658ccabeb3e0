import com.torralin.tji.TJI;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

public class Ide extends MyJFrame implements ActionListener,ChangeListener,AdjustmentListener,DropTargetListener,TJI,MenuListener,GuruHolder,GDHolder {
  /**
   * The import line found by the last successful isJClass, or empty.
   */
  String aaa="";
  private ProceedYesNoCancel    proceedYNC;
  public Guru_tree2 guru;
  public Vector projects;
  private int i=0;
  /**
   * -1 means no editor or project is selected.
   */
  public int currentEditor=-1;
  public JTabbedPane mainTP;
  static Ide ide;
  static String TIT="TJI Java IDE SL (Super Lite version)";
  int currentProject=-1;

  // 0 = java source, 1 = markup (html, jsp, xml, tld), 2 = anything else
  private int getFileType(String fileName) {
    int type=2;
    try {
      // Suffix checks ignore case, e.g. "A.HTML" gives 1. A null name throws, is swallowed, and
      // gives 2.
      if (fileName.toLowerCase().endsWith(".java")) { type=0; }
      if (fileName.toLowerCase().endsWith(".html")) { type=1; }
      if (fileName.toLowerCase().endsWith(".htm")) { type=1; }
      if (fileName.toLowerCase().endsWith(".jsp")) { type=1; }
      if (fileName.toLowerCase().endsWith(".xml")) { type=1; }
      if (fileName.toLowerCase().endsWith(".tld")) { type=1; }
    } catch (Exception exGFT) {
    }
    return type;
  }

  public void adjustDivider() {
    try {
      if (editor(currentEditor).useSPLIT) {
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            try {
              // The editor is read when the task runs, not when adjustDivider was called.
              int current=Ide.this.currentEditor;
              try {
                Editor ed=Ide.this.editor(current);
                try {
                  ed.SP.setDividerLocation(500);
                  // A proportional location is computed from the pane's current size. It is set
                  // again after revalidate so it applies to the laid-out size.
                  ed.SP.setDividerLocation(0.6);
                  ed.SP.revalidate();
                  ed.SP.repaint();
                  ed.SP.setDividerLocation(0.6);
                  ed.SP.setLastDividerLocation(475);
                } catch (Exception exDiv) {
                }
                try {
                  // Focus is queued behind the divider change, and only when tab 0 is showing.
                  SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                      try {
                        if (Ide.this.mainTP.getSelectedIndex()!=0) { return; }
                        Ide.this.editor(Ide.this.currentEditor).requestFocus();
                      } catch (Exception exFocus) {
                        System.out.println("ex88 "+exFocus);
                      }
                    }
                  });
                } catch (Exception exInv) {
                  System.out.println("ex885 "+exInv);
                }
              } catch (Exception exEd) {
                System.out.println("ex772 "+exEd);
              }
            } catch (Exception exRun) {
            }
          }
        });
      }
    } catch (Exception exAD) {
    }
  }
 
  private String userSelectsFileType() {
    String s=".java";
    try {
      Vector v0=new Vector();
      v0.add(".java");
      v0.add(".html");
      v0.add(".xml");
      v0.add(".jsp");
      v0.add(".js");
      v0.add(".txt");
      v0.add(".properties");
      v0.add(".tld");
      // Indexes must follow the order of v0 above. Cancel gives "", and an exception falls back to
      // ".java".
      int newIndex=new ProjOpts(this,"Select file type ...",v0,0).getSelection();
      if (newIndex<0) { return ""; }
      if (newIndex==0) { s=(".java"); }
      if (newIndex==1) { s=(".html"); }
      if (newIndex==2) { s=(".xml"); }
      if (newIndex==3) { s=(".jsp"); }
      if (newIndex==4) { s=(".js"); }
      if (newIndex==5) { s=(".txt"); }
      if (newIndex==6) { s=(".properties"); }
      if (newIndex==7) { s=(".tld"); }
    } catch (Exception exAUSTC) {
    }
    return s;
  }

  public String userDefinesNewClass() {
    return userDefinesNewClass2(true,"","","","","",true,false);
  }

  public String userDefinesNewClass2(boolean  _public,String  _clas , String  _ext ,String  _impl,String _x1,String _x2,boolean doSrc,boolean abstrakt) {
    //returns "classname$code"
    try {
      String s1,s3;
      String imports="";
      Vector v0=new Vector();
      v0.addElement("#public!"+new Boolean(_public).toString());
      v0.addElement("#abstract!"+ new Boolean(abstrakt).toString() );
      v0.addElement("Class!"+_clas);
      v0.addElement("Extends!"+_ext);
      v0.addElement("Implements!"+_impl);
      v0.addElement("!"+_x1);
      v0.addElement("!"+_x2);
      String s00="Define Class";
      if (doSrc) {
        v0.addElement("#include main()");
        s00="Define New Class";
      }
      NewInnerClass nic=new NewInnerClass(ide,s00,v0);
      String s=nic.getSelection();
      if (s.length()<=0) { return ""; }
      int i=0;
      String code="";
      String js="";
      String mainBody="";
      // Each token's position sets its role: 0 and 1 are modifiers, 2 is the class name, 3 the
      // superclass, 4 the first interface, and 5 on are more interfaces.
      StringTokenizer st=new StringTokenizer(s,"$" ,false);
      while (st.hasMoreTokens()) {
        String s99=st.nextToken().trim();
        if (i<2) {
          code+=s99;
          if ((code.length()>0) && (s99.length()>0)) {
            code+= " ";
          }
        }
        if (i==2) {
          if (s99.length()==0) { return ""; }
          // Only the first letter is upper-cased, e.g. "fooBar" becomes "FooBar".
          s1=s99.substring(0,1).toUpperCase();
          s3="";
          if (s99.length()>1) {
            s3=s99.substring(1,s99.length());
          }
          s99=s1+s3;
          js=s99;
          code+="class "+s99;
        }
        // Any token containing "main()" only adds a main method and is never taken as a type name.
        // It relies on js, which token 2 has already set.
        if (s99.indexOf("main()")>=0) {
          mainBody="\n\tpublic static void main(String[] args) {\n\n\tnew "+js+"();\n}\n\n";
        } else {
          if (i==3) {
            if (s99.length()>0) {
              if (!classOk(s99,"Unknown Class")) { return ""; }
              if (!chkClassType(s99,"<html><font color='#000000'><b>"+s99+"</b> "+"is an interface.<br>A class cannot extend an interface.<br>However, a class can <i>implement</i> an interface." , false)) { return ""; }
              // aaa is left by isJClass, called inside classOk and chkClassType, so it must be
              // read right after them. Imports already added are skipped, and java.lang needs none
              // because the header imports java.lang.* anyway.
              if ((aaa.length()>0)  && (imports.indexOf(aaa)<0)  ) {
                if (!aaa.startsWith("import java.lang.")) {
                  imports+=aaa;
                }
              }
            code+=" extends "+s99;
            }
          }
          if (i==4) {
            if (s99.length()>0) {
              if (!classOk(s99,"Unknown Interface")) { return ""; }
              if (!chkClassType(s99,"<html><font color='#000000'><b>"+s99+"</b> "+"is a class.<br>A class cannot implement a class.<br>However, a class can <i>extend</i> a class." , true)) { return ""; }
              if ((aaa.length()>0)  && (imports.indexOf(aaa)<0)  ) {
                if (!aaa.startsWith("import java.lang.")) {
                  imports+=aaa;
                }
              }
              code+=" implements "+s99;
            }
          }
          if (i>4) {
            if (s99.length()>0) {
              if (!classOk(s99,"Unknown Interface")) { return ""; }
              if (!chkClassType(s99,"<html><font color='#000000'><b>"+s99+"</b> "+"is a class.<br>A class cannot implement a class.<br>However, a class can <i>extend</i> a class." , true)) { return ""; }
              if ((aaa.length()>0)  && (imports.indexOf(aaa)<0)  ) {
                if (!aaa.startsWith("import java.lang.")) {
                  imports+=aaa;
                }
              }
            // Extra interfaces join the implements clause, e.g. "implements A" becomes "implements
            // A, B". If token 4 was empty, they start the clause instead.
            if (code.trim().endsWith("implements")) {
              code=code.trim()+" "+s99;
            } 
            else {
              if (code.indexOf("implements")<0) {
                code=code.trim()+" implements "+s99;
              } 
              else {
                code+=", "+s99;
               
              }
            }
            }
          }
        }
        i++;
      }
      String body="";
      String constr="\t//Constructor:\n";
      constr+="\tpublic "+js+"() {\n\t\t\n}\n";
      String src=code+" {\n\n\t"+body+
          "\n\n\n"+
          constr+
          "\n"+
          mainBody+"\n"+"}\n\n\n\n";

      src=
          "/**\n"+
          "*/\n"+
          "\npackage xxx;\n\n"+
          "import java.lang.*;\n"+
          "\n\n"+ src;
      if (imports.length()>0) {
        // Imports go before the first "import " line. The header always comes before it, so j0 is
        // positive.
        int j0=src.indexOf("import ");
        if (j0>0) {
          String s11=src.substring(0,j0);
          String s22=src.substring(j0,src.length());
          src=s11+imports+s22;
        }

      }
      // The result is "Name$source". An empty string means the dialog was cancelled, the name was
      // empty, a type was rejected, or an exception occurred.
      return js+"$"+src;
    } catch (Exception exUNC) {
    }
    return "";
  }

  private boolean classOk(String _class,String errorTitle) {
    try {
      // Without a guru, every name is accepted.
      if (guru==null) {
        return true;
      }
      Project p0=(Project) projects.elementAt(currentProject);
      Vector v0=p0.getClassNames();
      boolean b0=false;
      int j0=0;
      for (j0=0;j0<v0.size();j0++) {
        if (_class.equals(v0.elementAt(j0).toString())) { b0=true; }
      }
      // Unknown to the project and not loadable: the user decides, and only response 0 accepts.
      if (!b0) {
        if (!isJClass(_class)) {
          proceedYNC= new ProceedYesNoCancel(this," "+TIT,errorTitle+" : "+_class+"\n"+"Proceed anyway ?");
        if (proceedYNC.getResponse()==0) {
          return true;
        } else {
          return false;
        }
        }
      }
    } catch (Exception exc0) {
      return false;
    }
  return true;
  }

  public boolean chkClassType(String _class,String errorTitle,boolean shouldBeInterface) {
    //returns true if the class type is correct
    //(if should be interface and IS interface or
    //if should be class and IS class)
    //true means no problem
    try {
      if ( guru == null) { return true; }
      Project p0=(Project) projects.elementAt(currentProject);
      p0.getClassNames();
      int actualType=3; 
      //1 means it is JCLASS 2 means it is inner and 3 means actualType has not been determined yet
      try {
        // If hash4 has no entry, the null unboxing throws, is swallowed, and the check falls
        // through to the JDK lookup below.
        Object ob1=p0.hash4.get(_class);
        Boolean b1=(Boolean)ob1;
        if (b1.booleanValue()!=shouldBeInterface) {
          warningMessage(errorTitle);
          return false;
        }
      } catch (Exception exCT) {}
      if (actualType==2) {
//inner class - no problem!!!
      } 
      else {
      // Types that are not loadable JDK classes are accepted without checking their kind.
      if (!isJClass(_class)) {
        actualType=2;
//inner class - no problem!!!
        return true;
      } 
      else {
        if ( isInterface( _class)!=shouldBeInterface ) {
          warningMessage(errorTitle);
          return false;
        }
      }
      }
      return true;
    } catch (Exception exCT) {
      return true;
    }
  }

  public boolean isInterface(String whatclass) {
    // False when guru is null or the lookup fails.
    boolean b=false;
    try {
      b=guru.isInterface(whatclass);
    } catch (Exception exIIf) {
    }
    return b;
  }

  boolean isJClass(String _class) {       // distinguish between java classes and other classes
  try {
    if (guru == null) {
      return true;
    }
    // Cleared first so a failed lookup leaves no import from an earlier type.
    aaa="";
    String qname=guru.getFullName(_class).trim();
    if (qname.length()<=0) { return false; }
    // The name must load on this IDE's own classpath to count as a JDK class.
    Class cl= Class.forName( qname );
    if (cl==null) { return false; }
    int j0=qname.lastIndexOf(".");
    if (j0>0) {
      String s1="import "+qname;
      // "java.util.Vector" gives "import java.util.*;\n". A name with no dot leaves aaa empty.
      String s2="import "+qname.substring(0,j0).trim();
      s2+=".*;\n";
      aaa=s2;
    }
    return true;
  } catch(Exception exx) {
  }
  return false;
 }

    public String userDefinesNewInterface() {
      return userDefinesNewInterface2(true, "","");
    }
    
  /**
   * The second argument prefills the interface name and the third the extended interface. A given
   * name switches the dialog title.
   */
  public String userDefinesNewInterface2(boolean  _public,String importPathClasspath  , String  importPathPackage  ) {
    //returns "classname$code"
    try {
      String s1,s3;
      String imports="";
      Vector v0=new Vector();
      v0.addElement("#public!"+new Boolean(_public).toString());
      v0.addElement("Interface!"+importPathClasspath);
      v0.addElement("Extends!"+importPathPackage);
      String s00="Define New Interface";
      if (importPathClasspath.length()>0) {
        s00="Define Interface";
      }
      NewInnerClass nic=new NewInnerClass(ide,s00,v0);
      String s=nic.getSelection();
      if (s.length()<=0) { return ""; }
      int i=0;
      String code="";
      String js="";
      StringTokenizer st=new StringTokenizer(s,"$" ,false);
      while (st.hasMoreTokens()) {
        String s99=st.nextToken().trim();
        if (i==0) {
          code+=s99;
          if ((code.length()>0)) {
            code+= " ";
          }
        }
        if (i==1) {
          if (s99.length()==0) { return ""; }
          s1=s99.substring(0,1).toUpperCase();
          s3="";
          if (s99.length()>1) {
            s3=s99.substring(1,s99.length());
          }
          s99=s1+s3;
          js=s99;
          code+="interface "+s99;
        }
        // Only one extended type is taken, and it must be an interface. Tokens after index 2 are
        // ignored.
        if (i==2) {
          if (s99.length()>0) {
            if (!classOk(s99,"Unknown Interface")) { return ""; }
            if (!chkClassType(s99,"<html><font color='#000000'><b>"+s99+"</b> "+"is a class.<br>An interface cannot extend a class.<br>However, an interface <i>can</i> extend an <i>interface</i>." , true)) { return ""; }
            if ((aaa.length()>0)  && (imports.indexOf(aaa)<0)  ) {
              if (!aaa.startsWith("import java.lang.")) {
                imports+=aaa;
              }
            }
            code+=" extends "+s99;
          }
        }
        i++;
      }
      String body="";
      String methods="";

      String src=code+" {\n\t"+methods+"\n\t"+body+"\n}\n\n\n\n";

      src=
          "/**\n"+
          "*/\n"+
          "\npackage xxx;\n\n"+
          "import java.lang.*;\n"+
          "\n\n"+ src;
      if (imports.length()>0) {
        int j0=src.indexOf("import ");
        if (j0>0) {
          String s11=src.substring(0,j0);
          String s22=src.substring(j0,src.length());
          src=s11+imports+s22;
        }

      }
      return js+"$"+src;
    } catch (Exception exUNC) {
    }
    return "";
  }



}
