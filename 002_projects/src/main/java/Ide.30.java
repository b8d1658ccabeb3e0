import com.torralin.tji.TJI;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class Ide extends   MyJFrame implements

  ActionListener,ChangeListener,AdjustmentListener,DropTargetListener,TJI,

  MenuListener,GuruHolder,GDHolder{



  //  *************************************



  String sf="";

  MD md;

  boolean firstCL=false;

  public Guru_tree2 guru;

  public ErrorTree errorTree;

  public Vector projects;

  private int i=0;

  public int currentEditor=-1;

  private Timer todo;

  public JTabbedPane tabPane;

  public String javaDocPath="";

  private Vector stack=new Vector();

  static Ide ide;

  KPanel2 fipa;

  private JTree fipTree;

  public JComboBox fipTF;

  private Vector fipV;

  public Log log;

  JRadioButton sinRB1;

  JButton nextB,prevB;

  int currentProject=-1;

  public String jver="";

  //  *************************************


  void showMe(){try{

    try{

      String s=sf,s2=sf,s3="2",s4="3";

      if(!jver.startsWith("1.3")) s3="3";

      if(!jver.startsWith("1.3")) s4="4";

      // sf must hold "Class$method"; without "$" the substring throws and the outer handler resets
      // the cursor.
      int i=s.indexOf("$");

      String full=s.substring(0,i),full2=full;

      if(full.indexOf(".")<0) full=guru.getFullName3(full);


      String s7=full,m=s.substring(i+1,s.length()),sig2=m,full3=full,m2=m;


      String b=guru.getCFM(full,m),html="",s6="",ts="",line="",s8="",lt="<br>";

      StringTokenizer st=new StringTokenizer(b,"#",false);


      while(st.hasMoreTokens()){try{

        line=st.nextToken().trim();


        int ti=line.indexOf("throw");

        String throwBit="";

        if(ti>0){

          throwBit="<br>"+line.substring(ti,line.length());

          line=line.substring(0,ti).trim();

        }


        // The last space separates the qualified name from the word before it, kept in ac;
        // anything earlier goes to retType.
        int x0=line.lastIndexOf(" ");

        String retType="",ac="";

        if(x0>0){

          String s10=line.substring(0,x0).trim();

          int x11=s10.lastIndexOf(" ");

          if(x11>0){

            ac=s10.substring(x11,s10.length()).trim();

            retType=s10.substring(0,x11).trim();

          }

          if(x0>0) line=line.substring(x0+1,line.length()).trim();

        }


        // Normalise comma spacing: "a,b" becomes "a, b", and "a, b" first becomes "a,  b" and is
        // then folded back.
        line=TJIUtils.replaceWith(line,",",", ");

        line=TJIUtils.replaceWith(line,",  ",", ");


        String fx=line,fx2=fx;


        // The last dot before "(" splits class from member: "java.lang.String.valueOf(int)" gives
        // longName "java.lang.String" and shortName "valueOf(int)". A token with no "(" makes y -1
        // and the substring throws, so that token is skipped.
        int y=fx.lastIndexOf(".",fx.indexOf("("));

        String shortName=fx.substring(y+1,fx.length()),longName=fx.substring(0,y);




        String hPath=javaDocPath+"/"+

        longName.replace('.','/').replace('\\','/')+".html";


        int ix=hPath.indexOf("(");

        if(ix>0) hPath=hPath.substring(0,ix)+".html";


        File f=new File(hPath);

        // With no page at the full path, fall back one level up, so "java/util/Map/Entry.html"
        // becomes "java/util/Map.html".
        if(!f.exists()){

          ix=hPath.lastIndexOf("/");

          hPath=hPath.substring(0,ix)+".html";


          f=new File(hPath);

        }


        // Without a doc page the whole display is abandoned, including entries already built for
        // earlier signatures, and the busy cursor is reset.
        if(f.exists()){

          String txt=TJIUtils.readFile(hPath);

          // Non-breaking spaces would stop the ", " spellings in anchors from matching.
          txt=txt.replace('\u00a0',' ');

          // Anchor searches start at the constructor detail section; if that heading is absent,
          // the -1 start makes indexOf search from the beginning.
          int fromIndex=txt.indexOf("CONSTRUCTOR DETAIL"),ix3=fromIndex,ix4;


          // look for the method's anchor, trying the spellings javadoc versions use

          ix4=txt.indexOf("<A name="+shortName,ix3);

          if(ix4<0){

            ix=txt.indexOf("<A NAME=\""+shortName,ix3);

            if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

          }

          if(ix4<0){

            ix=txt.indexOf("<A name=\""+shortName,ix3);

            if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

          }

          if(ix4<0){

            ix=txt.indexOf("<A NAME="+shortName,ix3);

            if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

          }


          // try new-line

          if(ix4<0){

            ix=txt.indexOf("<A \nname=\""+shortName,ix3);

            if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

          }


          // try new-line - follow

          if(ix4<0){

            ix=txt.indexOf("<A \n\rname=\""+shortName,ix3);

            if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

          }


          // try new-line - follow

          if(ix4<0){

            ix=txt.indexOf("<A \r\nname=\""+shortName,ix3);

            if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

          }


          // try new-line - follow

          if(ix4<0){

            ix=txt.indexOf("<A \rname=\""+shortName,ix3);

            if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

          }


          if(ix4<0){

            // Second round tries the signature without the space after commas, as
            // "valueOf(char[],int)".
            String shortName2=TJIUtils.replaceWith(shortName,", ",",");

            ix=txt.indexOf("<A name=\""+shortName2,ix3);

            if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            if(ix4<0){

              ix=txt.indexOf("<A NAME=\""+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }

            if(ix4<0){

              ix=txt.indexOf("<A name="+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }

            if(ix4<0){

              ix=txt.indexOf("<A NAME="+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }

            // try new-line

            if(ix4<0){

              ix=txt.indexOf("<A \nname=\""+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }


            // try new line

            if(ix4<0){

              ix=txt.indexOf("<A \rname=\""+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }


            // try new line - follow

            if(ix4<0){

              ix=txt.indexOf("<A \n\rname=\""+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }


            // try new line - follow

            if(ix4<0){

              ix=txt.indexOf("<A \r\nname=\""+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }


          }


          if(ix4<0){

            // Third round drops "[]" from the original spelling: "valueOf(char[], int)" becomes
            // "valueOf(char, int)", keeping the comma space.
            String shortName2=TJIUtils.replaceWith(shortName,"[]","");

            ix=txt.indexOf("<A name=\""+shortName2,ix3);

            if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            if(ix4<0){

              ix=txt.indexOf("<A NAME=\""+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }

            if(ix4<0){

              ix=txt.indexOf("<A name="+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }

            if(ix4<0){

              ix=txt.indexOf("<A NAME="+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }

            // try new-line

            if(ix4<0){

              ix=txt.indexOf("<A \nname=\""+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }


            // try new line

            if(ix4<0){

              ix=txt.indexOf("<A \rname=\""+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }


            // try new line - follow

            if(ix4<0){

              ix=txt.indexOf("<A \n\rname=\""+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }


            // try new line - follow

            if(ix4<0){

              ix=txt.indexOf("<A \r\nname=\""+shortName2,ix3);

              if(ix>0&&(ix<ix4||ix4<0)) ix4=ix;

            }

          }






          if(ix4<0){

            txt="";

          }

          else{

            // The detail text lies between the next "<PRE>" after the anchor and the following
            // "<HR>"; the 5 skips the "<PRE>" tag. With no "<HR>" the substring throws and this
            // method is skipped.
            int ixx=txt.indexOf("<PRE>",ix4);

            txt=txt.substring(ixx+5,txt.indexOf("<HR>",ixx+1));

          }


          if(txt.length()>0){

            // For "java.lang.String.valueOf(int)": sn is "valueOf", fn2 "java/lang/String", fn3
            // "java.lang.String".
            String sn=shortName;

            int xx=sn.indexOf("(");

            if(xx>0) sn=sn.substring(0,xx).trim();

            String fn2=fx2.replace('.','/');

            xx=fn2.indexOf("(");

            if(xx>0) fn2=fn2.substring(0,xx).trim();


            xx=fn2.lastIndexOf("/");

            if(xx>0) fn2=fn2.substring(0,xx).trim();

            String fn3=fx2;

            xx=fn3.indexOf("(");

            if(xx>0) fn3=fn3.substring(0,xx).trim();

            xx=fn3.lastIndexOf(".");

            if(xx>0) fn3=fn3.substring(0,xx).trim();

            // Reusing b is harmless because the tokenizer kept its own reference to the earlier
            // string.
            b=guru.getCFM2(fn3,shortName);

            String tMeth=guru.tidyMethod(txt,b,sn,fn2);

            String sMeth=guru.getME22(b,sn);

            // Bold the bare name: "pkg.Cls.name(args)" becomes "pkg.Cls. <B>name</B>(args)". The
            // closing tag goes in first; it sits after xx, so the dot search below still finds the
            // same dot.
            xx=sMeth.indexOf("(");

            if(xx>0){

              String sA=sMeth.substring(0,xx),sB=sMeth.substring(xx,sMeth.length());

              sMeth=sA+"</B>"+sB;

            }

            xx=sMeth.lastIndexOf(".",xx);

            if(xx>0){

              String sA=sMeth.substring(0,xx+1),sB=sMeth.substring(xx+1,sMeth.length());

              sMeth=sA+" <B>"+sB;

            }

            ts="<BR><font color='#dd2266'>"+sMeth+"</font><BR><BR>"+tMeth+"<HR>";

            html+=ts;

          }


        }

        else{

          setCursor2(0);

          return;

        }


      }


      catch(Exception e){

      }}

      if(html.length()>0){

        String klass="<BR>View class description of : <br>"+"<a href='"+s7+".html'><b>"+s7+"</b></a>"+"<br><br>";

        String ms=getMs(s7);

        html+=klass;

        html+="<hr>"+"<br><b>Methods :</b><blockquote>"+

        ms+

        "</blockquote>";

        // Each trimmed tag is four characters long.
        if(html.endsWith("<hr>")) html=html.substring(0,html.length()-4);

        while(html.length()>0&&html.endsWith("<br>")){

          html=html.substring(0,html.length()-4);

        }

        while(html.length()>0&&html.endsWith("<BR>")){

          html=html.substring(0,html.length()-4);

        }

        String ps=full.replace('\\','/');

        ps=ps.replace('/','.');

        showMD(" TJI : Method Description : "+ps+"."+m2,s2,html);

      }

    }catch(Exception e){

      setCursor2(0);

    }}catch(Exception e){setCursor2(0);}}



  public void showMD(String title,String s2,String html){

    try{

      md.set(s2);

      if(html.length()>0) md.doit(title,html);

      else setCursor2(0);

    } catch(Exception e0){}

  }


  public void showMethodDetails(String s){

    try{

      setCursor2(3);

      sf=s;

      if(md.jd.isVisible()) showMe();

      else{

        // While the dialog is hidden the request is queued for the timer; sf keeps the argument
        // showMe will read.
        stack.addElement("showMe");

        todo.start();

      }

    } catch(Exception e0){setCursor2(0);}

  }



  @Override
  public String getJavaDocPath(){return javaDocPath;}


  @Override
  public String getJVer(){return jver;}


  public void showPackageDetails(String s){

    try{

      String html=guru.getPA(s);

      showMD(" TJI : Package Description : "+s,s,html);

    } catch(Exception e0){}

  }


  @Override
  public void showClassDetails(String s){

    try{

      setCursor2(3);

      sf=s;

      if(md.jd.isShowing()) showCl();

      else{

        // Only a deferred class request sets firstCL, which lets showCl regenerate project docs.
        firstCL=true;

        stack.addElement("showCl");

        todo.start();

      }

    } catch(Exception e0){setCursor2(0);}

  }


  void showCl(){try{

    String s=sf,s2=sf,s3="2",s4="3";

    if(!jver.startsWith("1.3")) s3="3";

    if(!jver.startsWith("1.3")) s4="4";

    String cfi=guru.getCFI(s);

    if(cfi.indexOf(".")<0) cfi=guru.getFullName3(cfi);

    String title=" TJI : Class Description : "+cfi;

    // Turtle classes use bundled pages trimmed from the "<p>" before "Package" to the last "<hr>";
    // if that yields nothing, normal lookup continues.
    if(cfi.equals("com.torralin.turtle.Turtle")){

      try{

        String s0=TJIUtils.readFile(ide.homePath+"/tjidocs/Turtle.html");

        int ix=s0.indexOf("Package");

        if(ix>0) ix=s0.lastIndexOf("<p>",ix);

        if(ix>0) s0="<html><body face='Verdana'>"+s0.substring(ix,s0.length()).trim();

        ix=s0.lastIndexOf("<hr>");

        if(ix>0) s0=s0.substring(0,ix).trim()+"</body></html>";

        if(s0.length()>0){showMD(title,cfi,s0); return;}

      } catch(Exception e){}

    }


    if(cfi.equals("com.torralin.turtle.TurtleFrame")){

      try{

        String s0=TJIUtils.readFile(ide.homePath+"/tjidocs/TurtleFrame.html");

        int ix=s0.indexOf("Package");

        if(ix>0) ix=s0.lastIndexOf("<p>",ix);

        if(ix>0) s0="<html><body face='Verdana'>"+s0.substring(ix,s0.length()).trim();

        ix=s0.lastIndexOf("<hr>");

        if(ix>0) s0=s0.substring(0,ix).trim()+"</body></html>";

        if(s0.length()>0){showMD(title,cfi,s0); return;}

      } catch(Exception e){}

    }



    // look for the class's own docs in each open project
    int x,xx=currentProject,projPick=-1;

    try{

      for(x=0;x<projects.size();x++){

        currentProject=x;

        String dir=project(currentProject).projDir,shortName=cfi;

        int ix=cfi.lastIndexOf(".");

        if(ix>0) shortName=shortName.substring(ix+1,shortName.length());


        // For projDir "/p" and class "a.B" the source checked is "/p/a/B.java" and the page read
        // is "/p/a/B/docs/B.html".
        dir+="/"+cfi.replace('.','/');


        File f=new File(dir+".java");

        if(f.exists()){

          dir+="/docs/"+shortName+".html";

          // runKDoc runs only on a deferred first request, at most once per project index in this
          // loop.
          if(firstCL&&x!=projPick){projPick=x; runKDoc();}

          String html=guru.tryGetProjDoc(dir);

          if(html.length()>0){

            currentProject=xx;

            firstCL=false;

            showMD(title,cfi,html);

            return;

          }

        }

      }

    } catch(Throwable e){}


    currentProject=xx;

    firstCL=false;

    String html="<HTML><BODY>",s7="";

    if(guru!=null) s7=guru.cdetails2(cfi);

    // An empty description only resets the cursor; otherwise the method returns after showing.
    if(s7.length()>0){

      int ix=s7.indexOf("</BODY>");

      if(ix>0) s7=s7.substring(0,ix);

      if(s7.length()>0) html+="<br>"+s7;

      if(html.length()>0){

        String ms=getMs(cfi);

        html+="<br><b>Methods :</b>"+

        "<blockquote>"+ms+"</blockquote>";

        if(html.endsWith("<hr>")) html=html.substring(0,html.length()-4);

        while(html.length()>0&&html.endsWith("<br>")){

          html=html.substring(0,html.length()-4);

        }

        while(html.length()>0&&html.endsWith("<BR>")){

          html=html.substring(0,html.length()-4);

        }


        showMD(title,cfi,html);

      }

      return;

    }

    setCursor2(0);

  } catch(Exception e0){

    setCursor2(0);}

  }


  private String removeAs(String s,String ss){

    try{

      int i=0,ix2=0;

      // Each pass cuts one occurrence of ss through its next ">"; an occurrence with no ">" stays
      // in place, so the cap of 2000 passes also ends the loop.
      while(i>=0&&ix2<2000){

        ix2++;

        i=s.indexOf(ss);


        if(i>=0){

          int j=s.indexOf(">",i);

          if(j>0){


            String a=s.substring(0,i);

            String b=s.substring(j+1,s.length());

            s=a+b;

          }

        }

      }

    }catch(Exception e){}

    return s;

  }


  private void search(){try{

    // Single-editor search needs an open editor, since currentEditor is -1 when none is open.
    if(sinRB1.isSelected()&&currentEditor<0){

      warningMessage("No editor is open !");

      return;

    }

    String s="";

    try{s=fipTF.getEditor().getItem().toString();}

    catch(Exception e){}


    if(s.length()==0){

      warningMessage("Nothing to search for !");

      return;

    }


    if(sinRB1.isSelected()){

      nextB.setEnabled(true);

      prevB.setEnabled(true);

    }

    else{

      // Project search starts from an empty results tree.
      if(fipTree!=null) fipTree.setModel(new


      DefaultTreeModel(new DefaultMutableTreeNode("")));





      fipa.repaint();

    }


    try{

      if(sinRB1.isSelected()){

        // Old highlights and error marks are cleared in every tab before the new search.
        for(int a=0;a<tabPane.getTabCount();a++){try{

          editor(a).removeAllHLs();

          editor(a).remErrorH();

          editor(a).uin(s);

        }catch(Exception e){}}

        if(errorTree!=null){try{

          errorTree.clearSelections();

          errorTree.clearSE();

        }catch(Exception e){}}

      }


    }catch(Exception e){}


    try{

      // A new term goes to the front; an existing one keeps its place. Reaching seven entries
      // drops index 6, so at most six are kept.
      if(fipV.indexOf(s)<0) fipV.insertElementAt(s,0);

      if(fipV.size()>=7) fipV.removeElementAt(6);

      fipTF.setModel(new DefaultComboBoxModel(fipV));

      int ix=fipV.indexOf(s);

      if(ix>=0){

        fipTF.getEditor().setItem(fipV.elementAt(ix).toString());

        fipTF.setSelectedIndex(ix);

      }

      else fipTF.getEditor().setItem(s);

    } catch(Exception e){}


    if(sinRB1.isSelected()) search(s);

    else findInProject(s);



  }catch(Exception e){log("SIP",e);}}

}
