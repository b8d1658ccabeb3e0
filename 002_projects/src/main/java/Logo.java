/*
 * Runs a trial-period and key check at startup, and shows an expiry dialog when the check fails.
 * doLogo is the entry point. It first moves config and key files from the jar directory into the
 * user home. It then copies a counter file line by line to a second file, changing only the line
 * at index 13, and replaces the original with the copy and resets its timestamp. That line holds
 * flag characters and two two-digit counters, and their values decide whether the trial continues,
 * has ended or a key is registered. isKeyActivated and consumeKeyFile handle key use, and expired
 * builds a Swing dialog whose button reports back through actionPerformed via the shared dun flag.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URL;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;


class Logo implements ActionListener { 
   Color light = new Color(202,198,220);
   JFrame d;
   boolean tempfull = false;
   /**
    * Set true only by actionPerformed and never reset, so once a button has been pressed, later
    * calls to expired skip their wait.
    */
   boolean dun = false;
   /**
    * ok is set for the command "Ok" and ok2 for "OK"; the expiry button's label trims to "OK", so
    * it sets ok2.
    */
   boolean ok = false;
   boolean ok2 = false;
   JTextField tf;
   String email  = "";
   boolean win = true;
   String ndl = "";

    private String trialExpiredMessage = "\n\n  Your trial period has expired.\n  See www.vendor.example/index2.html for secure purchase details.\n\n";

    private String expiredLine1 = "Your trial period has expired.";
    private String expiredLine2 = "<html><FONT COLOR='#0000ff'>See <b>http://www.vendor.example/index2.html</b>";
    private String expiredLine3 = "<html><FONT COLOR='#0000ff'>for secure purchase details.";
    private String sysHeaderFile = "jvmsys.h";
    private String apiHeaderFile = "jvapw.h";
    
   long dl2b = 1;
   String jarPath = "";
   String uh = "";
   /**
    * Non-null only through the two-argument constructors; doLogo shows the dialog in the idle-day
    * branch only then.
    */
   String x = null;
   /**
    * Directory holding the counter file, chosen in doLogo.
    */
   String ddd;
   int prog = 0;
   public Logo(GuruHolder h){ }
   public Logo(GuruHolder h, int p){  x="x";  prog=p;   }
   public Logo(GDHolder h, int p){  x="x";  prog=p;   }
   
   /**
    * Opens the link in the default browser only when Desktop supports BROWSE; an unsupported
    * platform, a malformed URI or a failed launch does nothing.
    */
   void doExternalLink(String link){
      try{
         if(Desktop.isDesktopSupported()){
            Desktop desktop = Desktop.getDesktop();
            if(desktop.isSupported(Desktop.Action.BROWSE)){
               URI uri = new URI(link);
               desktop.browse(uri);   }}}
      catch(Exception ex){}
   }

   /**
    * Copies the email field when one exists, closes the dialog and sets dun so the wait loop in
    * expired ends. With no action command set, Swing uses the button label as the command. Any
    * exception, such as d still being null, is swallowed.
    */
   public void actionPerformed(ActionEvent e){     
      try{                             
         if(tf!=null) email = (tf.getText()).trim();
         d.hide();    d.dispose();
         dun = true;
         String s = (e.getActionCommand()).trim();
         ok = false;
         ok2 = false;
         if(s.equals("Ok")){     ok = true;
         }         
         if(s.equals("OK")){     ok2 = true;
         }   
         }
      catch(Exception ex){
         }    
      }      
    
   /**
    * Reads the key file in the user home and returns 0 only for text starting with k4, rewriting
    * those two characters as k5, so a key works once. Any other content, including a missing file
    * read as "", prints a notice, shows the expiry dialog and returns 1.
    */
   private int consumeKeyFile(){ 
      String sss = readFile(uh+"/tjide.kk");
      if(sss.startsWith("k4")){ // k4 marks an unused key; mark it as used (k5)
        sss = sss.substring(2, sss.length());  
        sss = "k5"+sss;
        writeFile(uh+"/tjide.kk", sss);
		return 0; 
	}
	System.out.println("This key has already been used. If you have puchased this product, contact support@vendor.example for a new key quoting your email address at time of purchase (www.vendor.example/index2.html).");
	try{ Thread.sleep(200);}catch(Exception ex){}
	expired();
	return 1;
    }


   /**
    * Shows a fixed-size window with the three expiry lines and one button, then blocks the caller
    * until the button is pressed or about 10 seconds pass (50 sleeps of 200 ms). It opens the
    * purchase page either way.
    */
   private void expired(){
      try{
        d = new JFrame();
      JPanel dp = (JPanel) d.getContentPane();   
      dp.setBackground(Color.lightGray);   
      d.setResizable(false);   
      d.setTitle(" "+Ide.TIT); 	
      dp.setLayout(new BorderLayout());     
      JLabel lab1 = new JLabel(expiredLine1);   lab1.setForeground(Color.black);
      JLabel lab2 = new JLabel(expiredLine2);   lab2.setForeground(Color.blue);
      JLabel lab3 = new JLabel(expiredLine3);   lab3.setForeground(Color.blue);
      JPanel labp = new JPanel();
      labp.setLayout(new GridLayout(3,1));
      labp.setBorder(new EmptyBorder(8, 12, 8, 12));
      labp.add(lab1);            labp.add(lab2);           labp.add(lab3);
      dp.add("Center", labp);  
      JButton b = new JButton("  OK  "); b.addActionListener(this);
      JPanel bp = new JPanel();
      bp.add(b);
      dp.add("South", bp); 
      d.pack();
      int w = d.getSize().width;
      int h = d.getSize().height;   
      Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
      int wid =(int) screenDim.width;
      int hei = (int) screenDim.height;
      // Screens reported smaller than 800x600 are treated as that size. Example: a 1920x1080
      // screen and a 300x120 window give x = 960-150 = 810 and y = 540-60-77 = 403, the last term
      // lifting the window by a fourteenth of the height.
      if(wid < 800) wid =800;      if(hei < 600) hei =600;
      d.setLocation(wid/2-w/2, hei/2-h/2 -hei/14);   
      d.show();                       
      for(int ck=0;!dun && ck < 50;ck++)try{ Thread.sleep(200);}catch(Exception ex){}
      doExternalLink("http://www.vendor.example/index2.html");
      }
      catch(Exception ex){}
      }
      
   private void left(String s){   
      }
      
   /**
    * Returns true only when the key file exists and consumeKeyFile finds an unused key; hP is not
    * read. Because consuming marks the key used, a second call on the same file returns false and
    * shows the dialog.
    */
   private boolean isKeyActivated(String hP){
      try{
         File f1 = new File(uh+"/tjide.kk");
         if(!f1.exists()) return false;
         int j = consumeKeyFile();
         if(j<=0) return true;
         return false; 
      }
      catch(Exception ex){
         return false;
      }
   }  
   
   /**
    * Reads in 8192-char chunks until read returns -1 and returns the trimmed text. A missing file
    * or any read error gives "", so callers can't tell an empty file from a failure.
    */
   public static String readFile(String fn){   // non-graphical 
      StringBuffer sb ; 
      try{
         sb = new StringBuffer(8192);
		 File file = new File(fn);   
		 if(!file.exists()) return "";
		 
         char b[] = new char[8192]; 
         BufferedReader bis = new BufferedReader(new FileReader(file),8192); 
         if(bis==null) return "";    
		      int n = 1;
		      int nnn = 0;
		      while (n > 0){
			     nnn = 8192;
			     n = bis.read(b, 0, nnn);
			     if(n>0){sb.append(b,0,n);}
			  }
		  bis.close();
		  }
      catch(Exception ex){return "";}     
      try{return (sb.toString()).trim();}catch(Exception ex){return "";}
   } 
   


      
   /**
    * Uses the platform default charset and creates missing parent directories first. Blank text is
    * never written, leaving an existing file unchanged, and errors are swallowed.
    */
   public static void writeFile(String fn, String txt){   // non-graphical 
     try{
         if(txt.trim().length()==0) return ;
         fn = fn.replace('\\','/');
         int k = fn.lastIndexOf("/"); 
         if(k > 0){
               String h = fn.substring(0,k);
               File f2 = new File(h);
               if(!f2.exists())   f2.mkdirs();}  
         BufferedWriter output ; 
         output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fn)));
         output.write(txt,0,txt.length());
         output.flush();   output.close();
         }
      catch(Exception ex) {}
	 return ;
	  } 
      
      
      /**
       * Copies text through readFile and writeFile and deletes the source only when the
       * destination exists afterwards. Empty or whitespace-only files are not moved, and the
       * content is trimmed on the way.
       */
      public void moveFile(String srcDir, String dstDir, String name){
         try{try{File f3 = new File(dstDir); f3.mkdirs();}catch(Exception ex){}
         File f = new File(srcDir+"/"+name);
         if(!f.exists()) return;
         String txt = readFile(srcDir+"/"+name);  
         if(txt.length()>0){
            writeFile(dstDir+"/"+name, txt);
            File f2 = new File(dstDir+"/"+name);
            if(f2.exists()) f.delete();
            } 
         }
         catch(Throwable ex){}
      }
      

      /**
       * Each file is copied only when the home lacks it. The three .kk files are then deleted from
       * the jar directory in every case, while jg.cfg stays there when the home already had one.
       */
      public void moveFiles(String jarPath, String userHome){
         try{
            if(!(new File(userHome+"/jg.cfg")).exists())    moveFile(jarPath, userHome, "jg.cfg"); 
            if(!(new File(userHome+"/ide_tmp.kk")).exists()) moveFile(jarPath, userHome, "ide_tmp.kk");
            if(!(new File(userHome+"/ide_temp.kk")).exists())moveFile(jarPath, userHome, "ide_temp.kk");
            if(!(new File(userHome+"/tjide.kk")).exists()) moveFile(jarPath, userHome, "tjide.kk");
        
            File f = new File(jarPath+"/ide_tmp.kk");  f.delete();
            f = new File(jarPath+"/ide_temp.kk");  f.delete();
            f = new File(jarPath+"/tjide.kk");  f.delete();
            }
         catch(Exception ex){}
         }
		

				
   /**
    * Returns 0 while the trial is running. It returns 1 when the trial has ended and the notice
    * was shown, or when any step fails. It returns -1 when a key is registered, or when fromtime
    * is true, in place of the notice or the days-left text.
    */
   public int doLogo(String homePath, String jarPath, boolean fromtime){   
   try{      
	   // Only one trailing slash is removed, and a bare "/" is kept as the root.
	   if(homePath.length()>1 && homePath.endsWith("/"))  homePath = homePath.substring(0, homePath.length()-1);
	   if(jarPath.length()>1 && jarPath.endsWith("/"))  jarPath = jarPath.substring(0, jarPath.length()-1);
	   
		uh = "";
		String uho = "";
		String uho2 = "";
		String uho3 = "";
		try{
			 uh = System.getProperty("user.home");
			 if(uh == null) uh = "";
			 // Falls back to the jar directory when user.home is missing or blank.
			 if(uh==null || uh.trim().length()==0) uh = jarPath;
			 uh = uh.replace('\\','/');
			  if(uh.length()>1 && uh.endsWith("/"))  uh = uh.substring(0, uh.length()-1);
				uho = uh;
				uho2 = uh;
				uho3 = uh;
			}catch(Throwable ex){}

		// Skipped when both are the same directory, because moveFiles ends by deleting the .kk
		// files from the jar directory, which would then be the user's own copies.
		if(!uh.equals(jarPath)) moveFiles(jarPath, uh);
		
		String hP = homePath;
		hP = hP.replace('\\','/');
			   String zi = "";
				try{
					zi = System.getProperty("os.name").trim();  
					zi = zi.replace('\\','/');  
					if(zi.indexOf("Win")<0 && zi.indexOf("WIN")<0 && zi.indexOf("win")<0 && zi.indexOf("ME")<0 && zi.indexOf("2000")<0 && zi.indexOf("NT")<0 && zi.indexOf("")<0) {
							win = false; }
					if(zi.indexOf("inux")>=0 || zi.indexOf("Mac")>=0 || zi.indexOf("OSX")>=0 || zi.indexOf("olaris")>=0 || zi.indexOf("nix")>=0) win = false;	
					} catch(Exception ex){}
					
			// With no separate home, the counter file lives in the include directory under
			// homePath and config timestamps come from the jar directory. Otherwise it lives in a
			// .java directory under the home.
			if(uh==null || uh.length()==0 || uh.equals(jarPath)){
				ddd = hP+"/include";
				uho = jarPath;  uho2 = uho+"/.java";
				} else{
				      if(uh.length()>1 && uh.endsWith("/"))  uh = uh.substring(0, uh.length()-1);
				      ddd = uh+"/.java";
				     File dddf = new File(ddd);
				     dddf.mkdirs();
				     }
			// Keeps uho+"/ide.cfg" from starting with a double slash when the home is the root.
			if(uho.equals("/")) uho = "";
			      
				jarPath = jarPath.replace('\\','/');
				if(hP.endsWith("/")) hP = hP.substring(0, hP.length()-1);
				if(jarPath.endsWith("/")) jarPath = jarPath.substring(0, jarPath.length()-1);
				this.jarPath = jarPath;
				// When hP has no /bin, substring(0,-1) throws and hP stays as it was.
				try{        int k = hP.lastIndexOf("/bin");   hP = hP.substring(0,k);  }catch(Throwable ex){}
				File af = new File(ddd+"/"+this.sysHeaderFile);
				// A header shorter than 10 bytes is removed so it is reloaded from the fallbacks
				// below.
				if(af.exists() && af.length()<10) af.delete();
				try{File fz = new File(ddd); if(!fz.exists()) fz.mkdirs();}
				catch(Exception ex){}
				File ff = new File(ddd+"/"+this.sysHeaderFile);
				File ff2 = new File(ddd+"/"+this.apiHeaderFile);
				String sss = "";
				try{
					String pn = ddd+"/"+this.sysHeaderFile;
					String pn2 = ddd+"/"+this.apiHeaderFile;
					String s = "";
					BufferedReader input;  
					// Source order is the existing file, then the class resource, then the file in
					// homePath. If the last is missing, the open throws and the catch at the end
					// returns 1.
					if(ff.exists())input =  new BufferedReader(new InputStreamReader(new FileInputStream(pn)));   
					else {
					      URL url = this.getClass().getResource(this.sysHeaderFile); 
					      if(url==null ) {
								input =  new BufferedReader(new InputStreamReader(new FileInputStream(homePath+"/"+ this.sysHeaderFile)));
					      }else {
							InputStream is = (InputStream) url.getContent();
							input =  new BufferedReader(new InputStreamReader(is));
					      }
						
					}
					   boolean boo;
					   BufferedWriter output ; 
					   // The copy replaces the original only after every line has been written.
					   output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(pn2)));
					   int c = 0;					   
					   String ss = "";
					   String s1,s2 ;
					   s1=s2="";
					   int di = 99;
					   boolean MTtk = false;
					   boolean MTtks = false;
					   boolean r = false;
					   boolean tk = false;
					   boolean tks = false;
			try{
			while (s!=null){
				   s = input.readLine();
				if(s!=null){
				   if(c==13){ // line 13 carries the usage counters and flags
					   ss = s;	
					   // By index, 29 and 30 are one-shot flags tied to ide_tmp.kk and
					   // ide_temp.kk, 31 holds 6 once a key is registered, 32-33 are the run
					   // counter and 34-35 the idle-day counter. A shorter line or non-digit
					   // counters throw and end the program through the catch below.
					   s1 = ss.substring(0,32);
					   s2 = ss.substring(34,ss.length());
					   //check for ide_temp.kk
					   File f9 = new File(uh+"/ide_temp.kk");
					   if(f9.exists()) tk = true;
					   String s9 = ss.substring(30,31);
					    if(!s9.equals("4"))tks = true;
					   // When ide_temp.kk exists and the flag is still 4, the flag becomes 5, so
					   // the reset below is granted on this run only.
					   if(tk && s9.equals("4")){
							String ss1 = s1.substring(0,30);
							String ss2 = s1.substring(31, s1.length());
							s9 = "5";
							s1 = ss1+s9+ss2;
							}
					   //check for ide_tmp.kk
					   File MTf9 = new File(uh+"/ide_tmp.kk");
					   if(MTf9.exists()) MTtk = true;
					   String MTs9 = ss.substring(29,30);
					   if(!MTs9.equals("9"))MTtks = true;
					   // Same one-shot rule for ide_tmp.kk, with 9 becoming 8.
					   if(MTtk && MTs9.equals("9")){
							String ss1 = s1.substring(0,29);
							String ss2 = s1.substring(30, s1.length());
							MTs9 = "8";
							s1 = ss1+MTs9+ss2;
							}
					   
					   String s3 = ss.substring(31,32);
					   if(s3.equals("6"))r = true;
					   if(!r){
							if(isKeyActivated(hP)){
							      s3 = "6";
								String ss1 = s1.substring(0,31);
								String ss2 = s1.substring(32, s1.length());
								s1 = ss1+s3+ss2;
								  r = true;  }
						}   
					  
					   // sss keeps the counter as read, before any change; the final decision uses
					   // this old value.
					   ss = ss.substring(32,34);
					   sss = ss;    
					   Integer it = new Integer(ss);
					   int i = it.intValue();
						if(r) {
						      i = 30; ss = "30";
						}
					   if(!tks && tk){
							i = 64; ss = "64";
					   }
					   
					   if(!MTtks && MTtk){
							i = 64; ss = "64";
					   }					   
				        
					   // Example: a stored 45 is written as 48, a registered copy always writes 33
					   // and a granted reset writes 67; the cap keeps two digits.
					   i = i + 3;
				        if(i>98) i = 98;
					   it = new Integer(i);
					   s = it.toString();
					   s = s1+s+s2;
					        ss = s;
						String u1 = ss.substring(0,34);
						String u2 = ss.substring(36,ss.length());
						String uu = ss.substring(34,36);
						Integer it2 = new Integer(uu);
						di = it2.intValue();
                              long dl = 0;
                              
                              // Last use is the newest modification hour of ide.cfg, jg.cfg and
                              // gd.cfg in uho, each touched to now so the next run measures from
                              // this one. With none present, dl stays 0 and the gap counts as over
                              // 17 hours.
                              File daf =  new File(uho+"/ide.cfg");      
                              if(daf.exists()) {
                                   dl = daf.lastModified()/3600000;	// hours since
   								long da = (new Date()).getTime(); 
   								daf.setLastModified(da);  
                                   }
                              File daf88 =  new File(uho+"/jg.cfg");      
                              if(daf88.exists()) {
                                   long dl88 = daf88.lastModified()/3600000;	// hours since
   								long da = (new Date()).getTime(); 
   								daf88.setLastModified(da); 
   								if(dl88 > dl) dl = dl88;
   								 }
                              daf88 =  new File(uho+"/gd.cfg");      
                              if(daf88.exists()) {
                                   long dl88 = daf88.lastModified()/3600000;	// hours since
   								long da = (new Date()).getTime(); 
   								daf88.setLastModified(da); 
   								if(dl88 > dl) dl = dl88;
   								 }
   					   dl2b = (new Date()).getTime();
   					   long dl2 = dl2b/3600000;   // msecs - secs - hours
   					   long dl3 = dl2 - dl;  // hours between uses
   					   // A clock set back gives a negative gap, treated as 99 hours. Example: last
   					   // use at hour 1000 and now hour 1020 give 20, so di rises by one.
   					   if(dl3<0) dl3 = 99;
   					   int dj = 0;  if(dl3 > 17) dj = 1; // over 17 hours between successive runs 
   					   di = di + dj;  
   					   if(di > 98) di = 98; 
					        if(r) di = 26;				   
                              if(!tks && tk){
	                            di = 26; 
                              }	
						if(!MTtks && MTtk){
							di = 26;
						}				        
					   it2 = new Integer(di);
					   String ds = it2.toString();
					   s = u1+ds+u2;
					   }
				   c++;
				   // Every line, changed or not, is written with a newline.
				   output.write(s,0,s.length());
				   output.write("\n",0,1);
				   output.flush();  
				}}}catch(Exception ex){
					System.out.println("Installation error. Please contact support@vendor.example with details.");
					try{Thread.sleep(8000);}catch(Exception ex2){}
					System.exit(0);}
				output.close();
				input.close();   
				// If the rename fails, the original is already gone and the check below exits.
				boo = ff.delete();
					boo = ff2.renameTo(ff);
			   File ff3 = new File(ddd+"/"+this.sysHeaderFile);
			if(!ff3.exists()){
				System.out.println("Installation error. Please contact support@vendor.example with details.");
				try{Thread.sleep(5000);}catch(Exception ex){}
				System.exit(0);
			}

			try{
			     // The counter file's timestamp is set from javac.exe in the jar directory (0 when
			     // absent), then from .policy, java.policy and properties in ddd in turn, so the
			     // last that exists wins.
			     long lon;   
				   lon = System.currentTimeMillis();
				   File jcf = new File(jarPath+"/javac.exe");
				   lon = 0L;
				   if(jcf.exists()) lon = jcf.lastModified(); 
					   boo = ff.setLastModified(lon);  
					   File f3 = new File(ddd+"/.policy");
					   if(f3.exists()) {
							long lm = f3.lastModified();
							boo = ff.setLastModified(lm);
							 }
					   f3 = new File(ddd+"/java.policy");
					   if(f3.exists()) {
							long lm = f3.lastModified();
							boo = ff.setLastModified(lm);
							}
					   f3 = new File(ddd+"/properties");
					   if(f3.exists()) {
							long lm = f3.lastModified();
							boo = ff.setLastModified(lm);
							}
					}catch(Throwable ex){}					
					// A granted reset zeroes both counters, and the run then counts as still in
					// trial.
					Integer it = new Integer(sss);
					int i = it.intValue();
					   if(!MTtks && MTtk ) {    i = 0; di = 0;            
				}
					else {
					   if(!tks && tk ) {    i = 0; di = 0;
					    	}
					else if(i > 79){
						if(fromtime) return -1;
						if(r) return -1; 
							System.out.println(trialExpiredMessage);
							String q = String.valueOf(dl2b);
							char qc = q.charAt(6)     ;  
							try{Thread.sleep(200); }catch(Exception ex){};
							expired();  
							tempfull = false;
							return 1;
						} else if(di > 32){
								if(r) return -1; 
								if(fromtime) return -1;
								System.out.println(trialExpiredMessage);
								String q = String.valueOf(dl2b);
								char qc = q.charAt(6)     ;     
							if(x!=null){   
								try{Thread.sleep(200); }catch(Exception ex){};
								expired();  
								}
							tempfull = false;
							return 1;
						  } else if(r)  {   
							}   
						 else{
						      // With di at most 32 here and jj at least 1, the shown number equals
						      // min(40 - di, max(1, (80 - i) / 3)). Example: i = 50 and di = 20
						      // give min(20, 10) = 10 days.
						      String sz = "";
						      int ii = (40 - di);
						      int jj = (80 - i);
							 jj = (jj / 3);
							 jj = jj +0;
							 if(jj < 1) jj = 1;
							 if(jj < ii) ii = jj;
							if(ii > 0) ii--;
							Integer II = new Integer(ii+1);
							sz = II.toString();
							// ndl keeps the number as text, and the word is pluralised for more
							// than one day.
							sz = sz + " day"; ndl = II.toString();
							if(ii+1 >1) sz = sz + "s";
							sz = sz + ".";
							if(fromtime) return -1;
							left(sz);}
						}  
					if(r) return -1;
					return 0;
					
			}catch(Exception e){}   
					 
					return 1; }   
					catch(Exception ex){
					return 1; }
	} 
}
