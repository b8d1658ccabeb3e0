import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.net.URI;
import java.util.Calendar;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

/**
 * All three timers fire into this panel's actionPerformed. The delays are 500, 1200 and 1400 ms.
 */
public class JGGuru_tree2 extends KPanel implements ActionListener,ListSelectionListener,HyperlinkListener,ItemListener{

String cS = "";
int datenow = 0;
int lastdate = 0;
boolean fromed = false;
boolean nolisten = false;
/**
 * Scroll offsets assume every row of jl and jl2 is cellH pixels high. For example, row 10 scrolls
 * to y = 190.
 */
int cellH = 19;
private KTextPane2 ta;
boolean nocf = false;
private Vector vec;
private Vector vp;
private Vector nv;
private Vector nv2;
JList jl2;
JList jl;
JScrollPane sp2;
GuruHolder ide;
private String homePath;
String homePath2 = "";
String pa = "";
Timer ttt = new Timer(500,this);
Timer ttt3 = new Timer(1200,this);
Timer ttt4 = new Timer(1400,this);
String cdata="";
String cdatao="";
String cdatasf="";
CDET cdet;
JGLogo logo;
JComboBox name;

class CDET{
                                                                        String s;
                                                                        public CDET(String s,int m){
                                                                                this.s=s;
                                                                                mode = m;
                                                                        }//CDET


                                                                        /**
                                                                         * run() works in the caller's thread; it is called
                                                                         * directly, not started. Any mode other than 0 to 3,
                                                                         * or any throwable, leaves cdata as "".
                                                                         */
                                                                        public void run(){
                                                                                cdata="";
                                                                                try{
                                                                                        if(mode==0)cdata = cdetails2(s);
                                                                                        if(mode==1)cdata = getPA(s);
                                                                                        if(mode==2)cdata = getDP();
                                                                                        if(mode==3)cdata = getCU2(s);
                                                                                }catch(Throwable t){
                                                                                        cdata="";
                                                                                }

                                                                        }//run
}//class CDET

        public void hyperlinkUpdate(HyperlinkEvent e) {
                try{
                        // fromed is true only while this call runs. startSearch reads it before it
                        // searches or marks a name as unknown.
                        fromed=true;
                        if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
                                ta.setToolTipText(null);
                        }//if
                        if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
                                String tooltip = "";
                                String url = "";
                                try{
                                        // getURL() can be null for a link it cannot resolve. The
                                        // exception is swallowed, url stays "", and the
                                        // description is used instead.
                                        url = e.getURL().toString();
                                }catch(Exception a){}
                                if(url.length()<=0)
                                        url = e.getDescription().trim();

                                if(url!=null){
                                        // The anchor is cut only when '#' is not the first
                                        // character, so a bare "#name" link keeps its text.
                                        if(url.indexOf("#")>0)
                                                url = url.substring(0,url.indexOf("#")).trim();
                                        String url1 = url;
                                        int tjidocs = url.lastIndexOf("tjidocs");
                                        if(tjidocs>=0)
                                                url = url.substring(tjidocs+8,url.length());
                                        int slash = url.lastIndexOf("/java/");
                                        if(slash>0){
                                                // slash+1 keeps the package root.
                                                // ".../api/java/util/List.html" becomes
                                                // "java.util.List".
                                                tooltip = url.substring(slash+1,url.length());
                                                // A trailing '*' marks a type parameter link.
                                                if(tooltip.endsWith("*"))
                                                        tooltip = "Type Parameter in "+tooltip.substring(0,tooltip.length()-1);
                                                if(tooltip.endsWith(".html"))
                                                        tooltip = tooltip.substring(0,tooltip.length()-5);
                                                url = tooltip.replace('/','.');
                                        }//if
                                        // Each block works on the result of the one before. Once
                                        // slashes have become dots, the later blocks find nothing
                                        // to match.
                                        int slash2 = url.lastIndexOf("/javax/");
                                        if(slash2>0){
                                                tooltip = url.substring(slash2+1,url.length());
                                                if(tooltip.endsWith("*"))
                                                        tooltip = "Type Parameter in "+tooltip.substring(0,tooltip.length()-1);
                                                if(tooltip.endsWith(".html"))
                                                        tooltip = tooltip.substring(0,tooltip.length()-5);
                                                url = tooltip.replace('/','.');
                                        }//if
                                        int slash3 = url.lastIndexOf("/org/");
                                        if(slash3>0){
                                                tooltip = url.substring(slash3+1,url.length());
                                                if(tooltip.endsWith("*"))
                                                        tooltip = "Type Parameter in "+tooltip.substring(0,tooltip.length()-1);
                                                if(tooltip.endsWith(".html"))
                                                        tooltip = tooltip.substring(0,tooltip.length()-5);
                                                url = tooltip.replace('/','.');
                                        }//if
                                        // Relative links that still climb with ".." after the
                                        // rewrites get no tooltip. Links starting with "http:" are
                                        // exempt.
                                        if(!url.startsWith("http:"))
                                                if(url.indexOf("..")>=0)
                                                        url = "";
                                        if(url.indexOf("Deprecated")>=0)
                                                url = "";
                                        if(url.indexOf("erialized-")>=0)
                                                url = "";
                                        if(url.trim().equals("serialized-form"))
                                                return;

                                        // External links show their full address: the original
                                        // with only the anchor cut.
                                        if(url.startsWith("http:"))
                                                url = url1;

                                        //"Use of"
                                        if(url.indexOf("Use of")>=0||url.indexOf("Use Of")>=0){
                                                // The last space becomes a dot, so "Use of java.util
                                                // List" shows as "Use of java.util.List".
                                                int space = url.lastIndexOf(" ");
                                                if(space>0){
                                                        String left = url.substring(0,space);
                                                        String right = url.substring(space+1,url.length());
                                                        url = left+"."+right;
                                                }//if
                                        }//if

                                        if(url.trim().length()>0)
                                                ta.setToolTipText("  "+url+"  ");
                                        else
                                                ta.setToolTipText(null);

                                }//null
                        }//if

                        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                            try{
                                String bye = "";
                                try{
                                        bye = e.getURL().toString();
                                }catch(Exception a){}
                                if(bye.length()==0)
                                        bye = e.getDescription().toString();

                                //doc files, serialized form and technotes are read straight from the javadoc folder
                                if((bye.indexOf("doc-file")>=0)||(bye.indexOf("serialized")>=0)||(bye.indexOf("technote")>=0)){
                                       // A relative link is cut after its last "../". pa is then
                                       // cleared, so the file is resolved from the javadoc root
                                       // rather than from the current package.
                                       int dot  = bye.lastIndexOf("../");
                                       if(dot>=0)
                                               bye = bye.substring(dot+3);
                                       if(dot>=0)
                                               pa = "";
                                       String path = ide.getJavaDocPath().trim().replace('\\','/');
                                       // For technotes, the last four characters of the javadoc
                                       // path are dropped before the link is joined on.
                                       if(bye.indexOf("technote")>=0)
                                              path = path.substring(0,path.length()-4);

                                       String file = path + "/" + pa.replace('.','/') + "/" + bye ;
                                       if(pa.length()==0)
                                               file = path + "/" + bye ;
                                       if(file.indexOf("#")>0)
                                                file = file.substring(0,file.indexOf("#"));
                                       String bye2 = TJIUtils.readFile(file);
                                       // A file of 50 characters or fewer, including an empty
                                       // read, leaves the page unchanged.
                                       if(bye2.length()>50)
                                               setNewPage(bye2);
                                       return;
                                }//doc-file


                                if(bye.endsWith("*"))
                                        bye = bye.substring(0,bye.length()-1);
                                final String bye2 = bye;
                                // The link is followed later on the event thread, after this
                                // handler has set focus and started ttt3.
                                SwingUtilities.invokeLater(new Runnable(){
                                        public void run(){
                                                try{
                                                        doLink(bye2);
                                                }catch(Exception r){}
                                        }//run
                                });//run
                              }catch(Throwable r){}
                                // This runs even when resolving the link threw, because the inner
                                // catch sits above it.
                                jl.requestFocus();
                                ttt3.start();
                        }//if
                    }catch(Exception aq){}
                fromed = false;
        }//hyperlinkUpdate

/**
 * s is "package#type". No '#', or a '#' at position 0, gives a single space. Any exception gives
 * "".
 */
public String getCU2(String s){
                                                                      String back = "";
                                                                      try{
                                                                                String temp="";
                                                                                String s3="";
                                                                                int pos = s.indexOf("#");
                                                                                if(pos<=0)
                                                                                        return " ";
                                                                                String pa = s.substring(0,pos);
                                                                                String ty = s.substring(pos+1,s.length());
                                                                                String data = getCU(pa,ty);
                                                                                data = tidy(data,"qwerty");
                                                                                String size = "2";
                                                                                // Font size 2 is used when the reported Java version
                                                                                // starts with "1.3", and 3 otherwise.
                                                                                if(!ide.getJVer().startsWith("1.3"))
                                                                                size = "3";
                                                                                back = new StringBuffer("<html><body bgcolor='#ffffff' face='Verdana' fontsize='"+size+"'>")
                                                                                .append(data).append("<br><br>")
                                                                                .append("</body></html>").toString();
                                                                      }catch(Exception ee){}
                                                                      return back;
}//getCU2


/**
 * This does nothing, without any message, when Desktop or its BROWSE action is unsupported or the
 * address is not a valid URI.
 */
void doExternalLink(String url){
        try {
                int pos = url.indexOf("#");
                if(pos>0)
                        url = url.substring(0,pos);
                        if (Desktop.isDesktopSupported()){
                                Desktop desktop = Desktop.getDesktop();
                                if (desktop.isSupported(Desktop.Action.BROWSE)){
                                        desktop.browse(new URI(url));
                                }}
                        } catch(Exception e) {}
}//doExternalLink


 /**
  * The link text is cut down to a javadoc-relative path. External links open in the browser. Links
  * into guides, tutorials, deprecated lists and serialized forms are blanked, and a blank link
  * does nothing.
  */
 public void doLink(String str){
                 int pos15 = str.indexOf("docs/api/");
                 // Adding 9 skips "docs/api/". The cut is made only when the marker is not at the
                 // start.
                 if(pos15>0)
                        str = str.substring(pos15+9,str.length());
                 int pos155 = str.indexOf("tjidocs/");
                 if(pos155>0)
                        str = str.substring(pos155+8,str.length());

                 int slash = str.lastIndexOf("/java/");
                 if(slash>0){
                         str = str.substring(slash+1,str.length());
                 }//if
                 int slash3 = str.lastIndexOf("/org/");
                 if(slash3>0)
                      str = str.substring(slash3+1,str.length());
                 int slash4 = str.lastIndexOf("/javax/");
                 if(slash4>0)
                       str = str.substring(slash4+1,str.length());

                 // This check comes before the filters below, so an http link containing "www"
                 // still opens.
                 if(str.startsWith("http:")){
                    doExternalLink(str);
                    return;
                 }//http
                 if(str.indexOf("/docs/")>=0)
                    str = "";
                 if(str.indexOf("/DOCS/")>=0)
                    str = "";
                 if(str.indexOf("/jfc/")>=0)
                    str = "";
                 if(str.indexOf("/cp/")>=0)
                    str = "";
                 if(str.indexOf("/tutorial/")>=0)
                    str = "";
                 if(str.indexOf("/Tutorial/")>=0)
                    str = "";
                 if(str.indexOf("guide/")>=0)
                    str = "";
                  if(str.indexOf("Deprecated")>=0)
                    str = "";
                   if(str.indexOf("www")>=0)
                    str = "";
                 if(str.indexOf("WWW")>=0)
                        str = "";
                 if(str.indexOf("erialized-")>=0)
                        str = "";

                 String st3 = str;
                 // Leading "../" segments are removed one by one. "../../java/util/List.html"
                 // becomes "java/util/List.html".
                 if(st3!=null)if(st3.length()>0){
                 while(st3.startsWith("../"))
                        st3 = st3.substring(3,st3.length());

                 String r2 = KJIUtils.replaceWith(st3.replace('$','.')," (","(");
                 if(r2.trim().indexOf("package-summary")>0)
                        r2 = ("#"+r2.trim().substring(0,r2.trim().length()-16-5)).replace('/','.');

                 if(r2.startsWith("http:")){
                    doExternalLink(r2);
                    return;
                 }//http
                 else if(r2.startsWith("#")&&(r2.indexOf(".")<0))
                        return;
                 else if(r2.startsWith("#")&&(r2.indexOf(".")>0)){
                        final  String rj = r2.substring(1,r2.length());
                        if(rj.trim().startsWith("All "))
                                return;
                        final String rrr = rj.trim().replace('.','/');
                        ide.setCursor2(Cursor.WAIT_CURSOR);
                        ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        ta.setText("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>"+rrr.replace('/','.')+"</font> package description ..."+"</body></html>");
                        SwingUtilities.invokeLater(new Runnable(){
                                public void run(){
                                        try{
                                                try{
                                                        // Entries in vp carry two leading spaces, so
                                                        // "java.util" is looked up as "  java.util".
                                                        int b = vp.indexOf("  "+rrr.replace('/','.'));
                                                        if(b>=0){
                                                                final int l = b;
                                                                try{
                                                                        jl2.setSelectedIndex(l);
                                                                        sp2.getViewport().setViewPosition(new Point(0,l*cellH));
                                                                }catch(Exception aw){}
                                                        }//if
                                                }catch(Exception ese){}
                                        }catch(Exception euu){}
                                }//run
                        });//utilities

                // The cursors are restored here, before the queued runnable that does the
                // selection has run.
                cS="qwerty";
                ide.setCursor2(Cursor.DEFAULT_CURSOR);
                ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                ttt3.start();
                ttt4.start();
                fromed = false;
                return;
        }//package


        if(r2.startsWith("Use of ")){
                final String eb =KJIUtils.replaceWith(r2,"Use of","Use Of");
                final String lo = r2;
                final String eb1 = eb;
                // "Use of java.util List" gives lso "List", lsp3 "java.util", the key
                // "java.util#List" (mode 3, read by getCU2) and the title "java.util.List".
                int q = eb1.lastIndexOf(" ");
                String qa1 = eb1.substring(0,q);
                String qa2 = eb1.substring(q+1,eb1.length());
                final String quest = qa1+"."+qa2;
                int lsp = lo.lastIndexOf(" ");
                String lso = lo.substring(lsp+1,lo.length());
                String laa = lo.substring(0,lsp);
                int lsq = laa.lastIndexOf(" ");
                final String lsp3 = laa.substring(lsq+1,laa.length());
                ide.setCursor2(Cursor.WAIT_CURSOR);
                ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // Dropping 6 characters removes "Use Of" and the space after it.
                final String quest3 = quest.substring(5+1,quest.length()).trim();
                ta.setText("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Loading Use Of <font color='#b000bb'>"+quest3+"</font> ..."+"<br><br></body></html>");
                SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                                try{
                                        cdet = null;
                                        cdet = new CDET(lsp3+"#"+lso,3);
                                        cdata = "";
                                        cdatao = "";
                                        cdatasf="£$%";
                                        // The content is built synchronously inside this queued
                                        // runnable. after() then reads cdata.
                                        cdet.run();
                                        after();
                                }catch(Exception euu){}
                        }//run
                });//utilities
                cS="qwerty";
                ide.setCursor2(Cursor.DEFAULT_CURSOR);
                ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                ttt3.start();
                ttt4.start();
                fromed = false;
                return;
        }//use of

        String r = r2.replace('\\','/');
        String k = "";
        int pos = r.indexOf("#");
        if(pos>0){
                // nolisten is set here and is not reset in this method.
                nolisten = true;
                String wd = r.substring(pos+1,r.length());
                String f = r.substring(0,pos);
                // For "java/util/List.html#add(E)", f becomes "java.util.List" and wd becomes
                // "add(E)".
                if(f.endsWith(".html"))
                        f = f.substring(0,f.length()-5);
                f = f.replace('/','.');
                String ghg = f.trim();
                int gh = ghg.lastIndexOf(".");
                int re = -1;
                if(gh>0)
                        ghg = ghg.substring(gh+1,ghg.length());
                // The first entry whose text starts with the simple name followed by a space wins.
                // Setting i to the size ends the loop.
                for(int i=0;i<vec.size();i++){
                        String ew = vec.elementAt(i).toString();
                        if(ew.startsWith(ghg+" ")){
                                re = i;
                                i=vec.size();
                        }//ghg
                }//for
                                // When the class is not in vec, jl2 goes back to index 0, unless
                                // it is already there.
                                if(re<0){
                                        if(jl2.getSelectedIndex()!=0)
                                                jl2.setSelectedIndex(0);
                                }//re
                                else{
                                final int reh = re;
                                jl.setSelectedIndex(re);
                                SwingUtilities.invokeLater(new Runnable(){
                                        public void run(){
                                                try{
                                                        jl.scrollRectToVisible(new Rectangle(0,reh*cellH,1,cellH-1));
                                                }catch(Exception ser){}
                                        }});
                                }//else
                                // A member link carries a "(" and is passed on with its member
                                // part. A field or plain anchor opens only the class.
                                if(wd.indexOf("(")<0)
                                        autoStart(f);
                                else
                                        autoStart(f+"#"+wd);
                                return;
        }//pos>0


        // This is the same lookup as the anchor case, for a link with no '#':
        // "java/util/List.html" selects the row starting "List ".
        if(r.endsWith(".html"))
                r = r.substring(0,r.length()-5);
        r = r.replace('/','.');
        k = r.trim();

        int t = k.lastIndexOf(".");
        int re = -1;
        if(t>0)
                k = k.substring(t+1,k.length());

        for(int i=0;i<vec.size();i++){
                String ee = vec.elementAt(i).toString();
                if(ee.startsWith(k+" ")){
                        re = i;
                        i=vec.size();
                }
        }//for
        if(re<0){
                   if(jl2.getSelectedIndex()!=0)
                        jl2.setSelectedIndex(0);
        }else{
                jl.setSelectedIndex(re);
                final int ewe = re;
                SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                                try{
                                        jl.scrollRectToVisible(new Rectangle(0,ewe*cellH,1,cellH-1));
                                }catch(Exception ser){}
                        }});
        }//else
                autoStart(r);
                return;


    }//r2!=null

   }//doLink

/**
 * Only the last space-separated word of the editor text is used, so "Unknown class : Foo" searches
 * "Foo".
 */
public void startSearch(){
        try{
                String name1 = name.getEditor().getItem().toString().trim();
                int quest = name1.lastIndexOf(" ");
                if(quest>=0){
                        name1 = name1.substring(quest+1,name1.length()).trim();
                }//if
                if(name1.startsWith("Unknown ")||name1.equals("")){
                        ide.setCursor2(Cursor.DEFAULT_CURSOR);
                        ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                }
                String k = name1.replace('$','.');
                int re = -1;
                // A qualified name (a dot after position 0) must equal an nv entry exactly,
                // ignoring a leading '*'. Otherwise nv2 is searched by the name followed by a
                // space.
                if(!(k.indexOf(".")<=0)){
                for(int i=0;i<nv.size();i++){
                        String qw = nv.elementAt(i).toString().trim();
                        if(qw.startsWith("*"))
                                qw = qw.substring(1,qw.length()).trim();
                        if(qw.equals(k)){
                                re=i;
                                i=nv.size();
                        }//if
                }//for
                }//.
                if(re<0||k.indexOf(".")<0){
                for(int i=0;i<nv2.size();i++){
                        String qw = nv2.elementAt(i).toString().trim();
                        if(qw.startsWith("*"))
                                qw = qw.substring(1,qw.length()).trim();
                        // This search uses name1 with any '$' intact, not k.
                        if(qw.startsWith(name1+" ")){
                                re=i;
                                i=nv2.size();
                        }//if
                }//for
                }//if
                if(!(re>=0)){
                         String re2 = CFN2(k);
                         // -99 means CFN2 knows the name although neither list holds it.
                         if(re2!=null)if(re2.length()>0)re = -99;
                }//if
                if(re<0&!(re==-99)){
                        ide.setCursor2(Cursor.DEFAULT_CURSOR);
                        if(!fromed){
                                // A name starting in lower case goes to searching(). A capitalised
                                // one is marked as an unknown class. charAt(0) is reached only for
                                // non-empty names, since empty ones returned earlier.
                                if(!(name1.charAt(0)==name1.toUpperCase().charAt(0))){
                                        searching(name1);
                                        return;
                                }//if
                                else{
                                        // nocf is true only while the editor text is replaced.
                                        nocf = true;
                                        name.getEditor().setItem("Unknown class : "+name1);
                                        try{
                                                ((JTextField)name.getEditor()).selectAll();
                                        }catch(Exception as){}
                                        cS="";
                                        nocf=false;
                                }//else
                        }//not from listener
                        ide.setCursor2(Cursor.DEFAULT_CURSOR);
                        ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }//if
                else if(!(re==-99)){
                        // In lists over 1000 entries, the selection is cleared first so that
                        // reselecting the same row still raises a selection change. Smaller lists
                        // keep the current selection instead.
                        if(vec.size()>1000){
                                if(jl.getSelectedIndex()==re)
                                        jl.clearSelection();
                                jl.setSelectedIndex(re);
                        }//if
                        else
                                re = jl.getSelectedIndex();
                        try{
                                // Scrolling is skipped for lists of 30 entries or fewer.
                                if(vec.size()>30)
                                        if(!(re<0)){
                                                final int fre= re;
                                                SwingUtilities.invokeLater(new Runnable(){
                                                public void run(){
                                                        try{
                                                                jl.scrollRectToVisible(new Rectangle(0,fre*cellH,1,cellH-1));
                                                        }catch(Exception ser){}
                                                }});
                                        }
                        }catch(Exception sql){}
                }
                else{
                        Object selected = jl.getSelectedValue();
                        String cname = selected==null?"":selected.toString();
                        // Any outer-class prefix up to '$' is dropped before comparing with the
                        // selected row.
                        int lg = name1.indexOf("$");
                        if(lg>0)
                                name1 = name1.substring(lg+1,name1.length()).trim();
                        if(!cname.startsWith(name1+" ")){
                                jl.clearSelection();
                                jl2.setSelectedIndex(0);
                        }//if
                        autoStart(k);
                }//else

                // Focus returns to the name editor unless the text pane has it. ttt is started and
                // the caret is moved to the top.
                if(!ta.hasFocus()){
                     try{
                        name.getEditor().getEditorComponent().requestFocus();
                        ((JTextField)name.getEditor()).requestFocus();
                        ttt.start();
                        caretToTop();
                     }
                     catch(Exception eer){};
                }//if
                }catch(Exception h){};
        return;
}//start

void dateCheck(){
                                                try{
                                                        // Calendar.DATE is the day of the month, 1 to 31, so
                                                        // 0 in lastdate can only mean "not yet set". The
                                                        // first call only records the day.
                                                        datenow = Calendar.getInstance().get(Calendar.DATE);
                                                        if(lastdate==0)
                                                                lastdate=datenow;
                                                        // The logo is redrawn once each time the day number
                                                        // changes between calls.
                                                        if(datenow!=lastdate){
                                                                logo.doLogo(homePath2,homePath,true);
                                                                lastdate = datenow;
                                                        }//if
                                                }catch(Throwable rr){}
}//dateCheck

}//class
