import com.torralin.tji.TJI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

public class Ide extends MyJFrame implements  ActionListener,
ChangeListener,AdjustmentListener, DropTargetListener, 
TJI,MenuListener,GuruHolder,GDHolder
{       
        int nrep=0;
        String dbd="";
        public MessageArea message;
        public FileTree fileTree=null;    
                IdeToolBar toolBar;
        public Menubar menuBar;
        public CurrentFileTree currentFileTree;
        private int i=0;
        public int currentEditor=-1;
        boolean black=true;
        boolean fromSetLater=false;
        public  Timer reqFocTimer;

        public JTabbedPane tabPane;
        public JTabbedPane tabPane2;
        public String homePath="";
        private String LP="";
        public static Web web;
        static Ide ide;
 
                String revert="";
                JList revertjl;
                public Browser browser;
                public static HttpServer server;
                Vector aliases;                         
                int logic=1;       
                boolean browserNR=true;                
                public Log log;
                Color light,light2;
                JCheckBox caseCB,wholeCB;
                
    class ListPainter extends JLabel implements ListCellRenderer {
                  public ListPainter()  {   }
        public Component getListCellRendererComponent (JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus)  {
                    this.setText ("");
                   try{
                     
                                                // Colours are reset on every call because this one
                                                // label paints every row.
                                                this.setForeground(Color.black);
                                                this.setBackground(Color.white);
                                                if (isSelected)  
                                                 this.setBackground(new Color(210,210,235));
 
                        // Only the part before the first "$", and then before its last ":", is
                        // shown. "Foo:3 $ a.zip $ p/Foo.java" displays as " Foo ". A "$" or ":" at
                        // index 0 is left in place.
                        String s = value.toString();
                                                
                                                int x=s.indexOf("$");
                                                if(x>0)s=s.substring(0,x).trim();
                                  
                                                x=s.lastIndexOf(":");
                                                if(x>0)
                                                    if((x<0) ||(x>0))
                   
                                                    s=s.substring(0,x).trim();
                                                 this.setText (" "+s+" ");
                                                        
                        
                       }catch(Exception e){}
 
                        return this;
                    }

             
                  /**
                   * Opaque so the white or selection background is actually painted.
                   */
                  public boolean isOpaque ()    {return true; }
        }
        
        
    public String  selectBackup(final Vector its,final  String msg, String subMsg,int view){
        String selected="";
        // Cleared first so a cancelled or closed dialog returns "" rather than an earlier choice.
        revert="";
        ImageIcon ic=null;
        try{

               try{
		// This changes a global Look and Feel default: every button created afterwards is pressed
		// by Enter as well as Space.
		UIManager.getDefaults().put("Button.focusInputMap",new UIDefaults.LazyInputMap(new Object[]{
			"ENTER", "pressed",
			"released ENTER", "released",
			"SPACE", "pressed",
			"released SPACE", "released" }));
                ic=g("question-icon.gif");
                }catch(Exception e){}                
        
                revertjl=new JList(its);
                revertjl.setAutoscrolls(true);
                
                revertjl.setCellRenderer(new ListPainter());
                
                revertjl.requestFocus();
                
                revertjl.setBorder(new LineBorder(Color.black));
          
                String title=" "+msg;
                // Modal: show() below blocks until the dialog is hidden, which is why revert can
                // be read straight after it.
                JDialog sbDialog=new JDialog(this,title,true);
        
                    sbDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
                        
                        
                    // hides the dialog on Escape
                    class MKL extends KeyAdapter{ 
                            JDialog jd;
                            JButton j;
                            public MKL(JDialog jd){this.jd=jd;}
                            public void keyPressed(KeyEvent k){
                                
                                        if(k.getKeyCode()==KeyEvent.VK_ENTER){
                                           }
                                        if(k.getKeyCode()==KeyEvent.VK_ESCAPE){
                                           jd.hide();
                                           }
                                        
                                        
                                        }
                            }
                            sbDialog.addKeyListener(new MKL(sbDialog));
                            

                JPanel content=(JPanel)sbDialog.getContentPane();
                content.setBackground(light);
                content.setBorder(new CompoundBorder(
                new EmptyBorder(5,5,5,5),new EtchedBorder())
                );          
                
                
                content.setLayout(new BorderLayout());
                
                JPanel p2=new JPanel();
                p2.setBackground(light);
                JLabel pic=new JLabel(ic);
                p2.add(pic);
                JPanel p3=new JPanel();
                p3.setBackground(light);
                JLabel label=new JLabel(subMsg);
                label.setForeground(Color.black);
                p2.add(label);
                content.add("North",p2);
                JPanel p4=new JPanel();
                p4.setBackground(light);
               
                p4.add(revertjl);
                content.add("Center",p4);
        
                JPanel p5=new JPanel();
                p5.setBackground(light);
                JButton b1=new JButton("Ok");
                b1.setBackground(light2);
                b1.setMargin(new Insets(2,5,2,5));
                // Escape is handled on the list too, because the list normally holds the focus
                // rather than the dialog.
                revertjl.addKeyListener(new MKL(sbDialog));
                JButton b2=new JButton("Cancel");
                b2.setBackground(light2);
                b2.setMargin(new Insets(2,5,2,5));
                b1.setPreferredSize(b2.getPreferredSize());
                JButton b3=new JButton("View");
                b3.setBackground(light2);

                b3.setMargin(new Insets(2,5,2,5));
                b3.setPreferredSize(b2.getPreferredSize());

                p5.add(b1);
                p5.add(new JLabel("   "));
                p5.add(b2);
                // The View button is offered only when view is 0.
                if(view==0){
                        p5.add(new JLabel("   "));
                        p5.add(b3);
                        }
                
                content.add("South",p5);
                revertjl.requestFocus();
                sbDialog.pack();
                
                // "View" shows the selected zip entry, "Ok" stores the selection
                class al implements ActionListener{
                    JDialog d;
                    public al(JDialog d){this.d=d;}
                    public void actionPerformed(ActionEvent e){
                        
                        try{
                        
                        String command=e.getActionCommand();
                        // View returns before d.hide(), so the chooser stays open behind the
                        // viewer. Any other command closes it. Ok with no selection throws before
                        // revert is set, so the result stays "".
                        if(command.equals("View")){
                        String s=revertjl.getSelectedValue().toString().trim();
                        int count=0;
                        String className=""; 
                        String zip=""; 
                        String packName="";
                        
                        String fileName="";
                        // Fields are split on "$": first the display name, then the zip path, then
                        // the entry path inside that zip.
                        StringTokenizer qst=new StringTokenizer(s, "$",false);
                        while(qst.hasMoreTokens()){
                            String t=qst.nextToken().trim();
                            if(count==0){className=t;}
                            if(count==1){zip=t;}
                            if(count==2){packName=t;}
                            count++;
                            }
                         // A name without ":" throws here; the exception is caught and the chooser
                         // closes.
                         className=className.substring(0,className.lastIndexOf(":"));
                         // Example: entry "p/q/Foo.java" gives the title prefix "p.q.Foo.java".
                         String dottedName=packName.replace('\\','/').replace('/','.');
               
                         String zipReturn=readZipEntry(zip,packName);
                        
                        JDialog dialog=new JDialog(ide,dottedName+"  "+className,true);
                        JPanel contentPane=(JPanel)dialog.getContentPane();
                        contentPane.setBackground(light);
                        contentPane.setLayout(new BorderLayout());
                        JTextPane tempTextPane=new JTextPane();
                        tempTextPane.setForeground(Color.blue.darker());
                        tempTextPane.setCharacterAttributes(Attributes.getDefault(),true);
                        tempTextPane.setParagraphAttributes(Attributes.getDefault(), true);
                        tempTextPane.setEditable(false);
                        JScrollPane jsp1=new JScrollPane(tempTextPane);
                        contentPane.add("Center",jsp1);
                        tempTextPane.setText(zipReturn);
                        tempTextPane.selectAll();
                        tempTextPane.setCharacterAttributes(Attributes.getDefault(),true);
                        tempTextPane.setParagraphAttributes(Attributes.getDefault(),true);
                        tempTextPane.setCaretPosition(0);
                        int w=700,h=500;
                        dialog.setSize(w,h);
                        // Screen size is clamped to at least 800x600, and the dialog is raised by
                        // a twenty-fifth of the height. On 1920x1080 a 700x500 dialog lands at
                        // (610, 247).
                        Dimension screenSize1=Toolkit.getDefaultToolkit().getScreenSize();
                        int screenWidth1= screenSize1.width;
                        int screenHeight1=screenSize1.height;
                        if(screenWidth1<800)screenWidth1=800;
                        if(screenHeight1<600)screenHeight1=600;
                        dialog.setLocation((screenWidth1/2)-(w/2),(screenHeight1/2)-(h/2)-screenHeight1/25);
                        dialog.setVisible(true);
                        
                        return;
                        }
                        
                        if(command.equals("Ok")){
                            revert=revertjl.getSelectedValue().toString();
                            
                            }
                        }catch(Exception x){}
                        d.hide();
                        }
                   
                    }
                
                
                al iol=new al(sbDialog); 
                b1.addActionListener(iol);
                b2.addActionListener(iol);
                b3.addActionListener(iol);
                int w=sbDialog.getSize().width;
                int h=sbDialog.getSize().height;
                Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
                int screenWidth= screenSize.width;
                int screenHeight=screenSize.height;
                // Same centring as the viewer, using the packed size of the chooser.
                if(screenWidth<800)screenWidth=800;
                if(screenHeight<600)screenHeight=600;
                sbDialog.setLocation((screenWidth/2)-(w/2),(screenHeight/2)-(h/2)-screenHeight/25);
                
                JList rev=revertjl;
                // Queued before the blocking show(), so it runs once the modal dialog is up and
                // can select the first row and take the focus.
                SwingUtilities.invokeLater(new Runnable(){
                                                        public void run(){
                                                                try
                                                                {
                                                                    rev.setSelectedIndex(0);
                                                                    rev.requestFocus();
                                                                    }catch(Exception e){}
                                                                }
                                                        });
                    
                sbDialog.show();
                selected=revert;
                
                
                }catch(Exception eg){}
                
                // Trimmed; "" means nothing was chosen or something failed.
                return selected.trim();
                }
                
    
/**
 * Returns the entry's text with every line ended by "\n", read in the platform default charset.
 * Any failure, including an entry name not found in the zip, yields whatever was read so far,
 * usually "".
 */
private String readZipEntry(String zip, String entry){
                
                    String zipReturn="";
                    try{
                   ZipFile zf=new ZipFile(zip);
                   ZipEntry ze=zf.getEntry(entry);
                   BufferedReader br=new BufferedReader(new InputStreamReader(zf.getInputStream(ze)));
                   String theline="";
                   while(theline!=null){
                      theline=br.readLine();
                      if(theline!=null)zipReturn=zipReturn+theline+"\n";
                      }
                      
                    }catch(Exception e){}
                     return zipReturn;  
                    
                    }  
                
    public void reqFoc(){
        // Swallows the exception raised when the timer has not been created yet.
        try{reqFocTimer.start();}catch(Exception e){}
        }
    
    /**
     * Returns the package declared in fileName, or "" when none is found or reading fails. An open
     * tab with the same file name is used instead of the file on disk, so unsaved edits count.
     */
    public String getPackFromSource(String fileName){
        
                String packFromSourceLocal="";
                try{
                String fileText="";
                String s=fileName;
                boolean openLocal=false;
                int x=s.lastIndexOf("/");
                String fName=s;
                if(x>0)fName=s.substring(x+1,s.length());
                // Only "/" separates the name. If several tabs share the title, the last one wins.
                for(int i=0;i<tabPane.getTabCount();i++)
                                        {
                                        
                                if(tabPane.getTitleAt(i).trim().equals(fName.trim()))
                                                {
                                                fileText=editor(i).getAll();
                                                openLocal=true;
                                                }
                                        }
             
                if(!openLocal){        
                        try{
                        fileText=TJIUtils.readFile(fileName);
                        // non-breaking spaces become plain spaces
                        fileText=fileText.replace((char)160,' ');
                        }catch(Exception e){}      
                    }
                String cleanText=superClean(fileText,true,true);
                x=cleanText.indexOf("import ");
                // Everything from the first "import " on is dropped, then everything from the
                // first "{", so only the header ahead of any type is searched.
                if(x>=0)cleanText=cleanText.substring(0,x);
                if(cleanText==null||cleanText.trim().length()==0)return "";
                
                x=cleanText.indexOf("{");
                if(x>0)cleanText=cleanText.substring(0,x);
                    
                    int packageIndex=cleanText.indexOf("package ");
                    if(packageIndex<0)return "";
                    int endOfPackStmt=-1; 
                    if(packageIndex>=0)
                            {
                                endOfPackStmt=cleanText.indexOf(";",packageIndex);
                            }
                                    if(packageIndex>=0&&endOfPackStmt>packageIndex)             
                                            {
                                        packageIndex=packageIndex+8;//to end of "package "
                                       // Example: "package a.b.c ;" gives "a.b.c"; slashes and
                                       // backslashes then become dots.
                                       String pack=cleanText.substring(packageIndex,endOfPackStmt).trim();
                                    
                                        if(pack.length()>0)
                                        {
                                            packFromSourceLocal=pack;
                                            packFromSourceLocal=packFromSourceLocal.replace('\\','.');
                                            packFromSourceLocal=packFromSourceLocal.replace('/','.');
                                            }
                                        }
     
                      
                
                }catch(Exception e){log("packFromSource",e);}
                
                return packFromSourceLocal;
            }
    
    /**
     * Does nothing when the desktop cannot browse or urlS is not a valid URI, and reports no
     * failure.
     */
    void doExternalLink(String urlS){
           try {
            if(Desktop.isDesktopSupported()) {
                Desktop d = Desktop.getDesktop();
                if(d.isSupported(Desktop.Action.BROWSE))d.browse(new URI(urlS));
                }
            }catch(Exception eee){};
        }
        
    public String getPackFromEditor(){
        
                String packFromEditorLocal="";
                try{
            String fileText=editor(currentEditor).getAll();
            String cleanText=superClean(editor(currentEditor).getAll3(fileText),true,true);
                int x=cleanText.indexOf("import ");
                // Unlike getPackFromSource, an "import " at index 0 is not cut, since the test is
                // x>0.
                if(x>0)cleanText=cleanText.substring(0,x);
                x=cleanText.indexOf("{");
                if(x>0)cleanText=cleanText.substring(0,x);
                    
                    int packageIndex=cleanText.indexOf("package ");
                    int endOfPackStmt=-1; 
                    if(packageIndex>=0)
                            {
                                endOfPackStmt=cleanText.indexOf(";",packageIndex);
                            }
                                    if(packageIndex>=0&&endOfPackStmt>packageIndex)             
                                            {
                                        packageIndex=packageIndex+8;//to end of "package "
                                       String pack=cleanText.substring(packageIndex,endOfPackStmt).trim();
                                    
                                        if(pack.length()>0)
                                        {
                                            packFromEditorLocal=pack;
                                            packFromEditorLocal=packFromEditorLocal.replace('\\','.');
                                            packFromEditorLocal=packFromEditorLocal.replace('/','.');
                                            }
                                        }
     
                      
                
                }catch(Exception e){log("packFromEditor",e);}
                
                return packFromEditorLocal;
            }

public void updateUR(boolean nap,boolean undoable)
        {
                
                
            toolBar.updateUR(nap,undoable);
                        
        }
    private void runFormat(){
        setCursor2(0);
        if(currentEditor>=0)editor(currentEditor).requestFocus();
        }
        
    private void setProjectType(){
      try{
         // fromSetLater is true while the type is being chosen and applied.
         fromSetLater=true;
         Vector pt=null;
             pt=new Vector();
             pt.add("Console");
             pt.add("Applet");
             pt.add("Application");
       // The last five types are offered only when logic is 0 or less.
       if(logic<=0){ 
             pt.add("Servlet");
             pt.add("Utilities");
             pt.add("PlugIn");
             pt.add("Jsp");
             pt.add("Jsp Tag Handlers");
             }
         // ProjOpts uses 0-based positions and projectType 1-based ones, hence the -1 and +1, so
         // "Application" is stored as 3.
         int i=new ProjOpts(this,"Select project type ...",pt,projectType()-1).getSelection()+1;
         if(i>=0)
            {
            projectType(i);
            }

	// Program arguments and debug2 are enabled only for type 3, Application.
	if(i==3){
		menuBar.args.setEnabled(true);
		menuBar.debug2.setEnabled(true);
		}else{
		menuBar.args.setEnabled(false);
		menuBar.debug2.setEnabled(false);
		}

        fromSetLater=false;
        try{fileTree.needToTree=true;}catch(Exception e){}
        saveProject3();
        tabPane2.setSelectedIndex(5);
      if(currentEditor>=0)editor(currentEditor).requestFocus();
      } catch(Exception e){log("Set Project Type",e);}
      }
        
	private void mpans(int i){}
	
    public void restoreMA(){ 
	
		}

    
    

    private void changeUserHome()
	{
            try{
                
                String hp=homePath.replace('\\','/');
                setCursor2(3);
                int count=0;
                // wait for the browser to become ready
                while(browserNR&&count<50)
                        {
                     try{
                            Thread.sleep(150);
                            }catch(Exception rrr){}
                        count++;
                        }
                     
                // Still no browser after the wait: restore the cursor and give up.
                if(browser==null){
                    setCursor2(0);
                    return;
                }
                
                Vector v=browser.getDir("Select User Home Path ...",hp);    
                
                String homePath2="";
                if(v!=null&&v.size()>0){
                
                    homePath2=v.elementAt(0).toString().trim();
           if(homePath2.length()>0)
                    {
                    
                    homePath2=homePath2.replace('\\','/');
                    // Trailing "/" removed so setUserHome's suffix checks and later path joins
                    // work on a plain path.
                    if(homePath2.endsWith("/"))homePath2=homePath2.substring(0,homePath2.length()-1);
                    
                    setUserHome(homePath2);
                        
                        }
                }
                }catch(Exception e){log("selectUserHP",e);}

	}

@Override
public void setUserHome(final String path){
                    try{
                        // A blank path is ignored.
                        if(path.trim().length()>0){
                setCursor2(3);
                // The work runs later on the event thread, so this method returns before homePath
                // changes.
                SwingUtilities.invokeLater(new Runnable(){
                                            public void run(){
                                            try{
                                                String homePath2=path;
                                                setCursor2(3);
                                            homePath=homePath2;
                                            
                                            // Example: "/home/u" becomes "/home/u/the_java_ide".
                                            // Paths already ending in "/bin" or "/the_java_ide"
                                            // are kept. Expects "/" separators.
                                            if(!homePath.endsWith("/bin") && !homePath.endsWith("/the_java_ide"))
                                                    homePath=homePath+"/the_java_ide";
                                            
                                            dbd=homePath;
                                            
                                            setupHome();
                                            setCursor2(3);
                                            
                                            if(server!=null)
                                                server.setHP(homePath);
                                                
                                            if(web!=null)
                                                web.setHP(homePath);
                                                setCursor2(3);
                                                
                                            setCursor2(3);
                                            // The browser is built before browserNR is cleared, so
                                            // changeUserHome finds it once its wait ends.
                                            browser=new Browser(ide,message,homePath);
                                            if(currentEditor>=0)editor(currentEditor).requestFocus();
                                            browser.setupGetDir();
                                            if(currentEditor>=0)editor(currentEditor).requestFocus();
                                            browser.makingTree(homePath+"/projects");
                                            if(currentEditor>=0)editor(currentEditor).requestFocus();
                                            
                                            browserNR=false;
                                            setCursor2(3);
                                            aliases=new Vector();
                                            loadConfig();
           
                                            setCursor2(3);
                                            if(currentFileTree!=null)currentFileTree.setHP(homePath);
                                            setCursor2(3);
   
                                            // LP, when set, is read as a project only after home,
                                            // browser and config are set up.
                                            if(LP.length()>0)readProject(LP);
                                                
                                            }catch(Exception e){}
                                        // Outside the try, so the cursor is reset even when a step
                                        // fails.
                                        setCursor2(0);
                                            }
                                            });
                repaint();
                
                }
               }catch(Exception e2){log("setUserHP",e2);} 
                }             
                
    // returns the text with sf replaced by st, prefixed with "@" when anything was replaced
    private String doReplaces(String s,String sf,String st){
        // Reset on every call, so nrep counts only this call's replacements.
        nrep=0;
        String sOrig=new String(s);
        try{
        String word;
        String leadIn="";
        String work="";
        int count=0;
        boolean found=false;
        
            // work is what gets searched, lowercased when Match Case is off, while work2 keeps the
            // original text. In substring mode both receive the same edit at the same offsets, so
            // they must stay the same length.
            work=new String(s);
            String work2=work;
            
            if(!caseCB.isSelected())
                {work=work.toLowerCase();
                sf=sf.toLowerCase();
                }
            
            int focus=0;
            
            
            if(wholeCB.isSelected())
                {String tempStore="";
                StringTokenizer stoc;
                // Delimiters come back as tokens so they are copied through unchanged; only a
                // whole token equal to sf is replaced.
                stoc=new StringTokenizer(work,"!:.\n\u00AC\t=; ,+-(){}<>&|*^%\"'/\\",true);
                while(stoc.hasMoreTokens()){
                        String stringWord=stoc.nextToken();
                        if(stringWord.equals(sf))
                                {
                                
                                found=true;
                                nrep++;
                                 tempStore=tempStore+st;
                                
                                }else tempStore=tempStore+stringWord;
                   
                        }
                        work2=tempStore;
                 
                }else{
                // Example with Match Case off: "Foo foo", sf "foo", st "bar" gives "@bar bar" and
                // nrep 2. With Match Case on, only the second word matches, giving "@Foo bar". The
                // count cap bounds the loop, notably when sf and st are both empty and focus never
                // moves.
                while(focus>=0&&count<10000)
                        {
                        count++;
                        focus=work.indexOf(sf,focus);
                        if(focus>=0)
                                {
                                word=work.substring(0,focus);
                                leadIn    =work.substring(focus+sf.length(),work.length());
                        
                                work=word+st+leadIn;
                        
                                word=work2.substring(0,focus);
                                leadIn    =work2.substring(focus+sf.length(),work2.length());
                                work2=word+st+leadIn;
                        
                                // Skipping past the inserted text stops a replacement that
                                // contains sf, such as "a" to "aa", from being matched again.
                                focus+=st.length();
                                found=true;
                                nrep++;
                                }
                        }
                        }
            // The leading "@" marks that at least one replacement was made. With no match the text
            // returns unmarked, and on any exception the original text is returned.
            if(found)
                work2="@"+work2;
        
            return work2;
}catch(Exception e){return sOrig;}
}
                
}
