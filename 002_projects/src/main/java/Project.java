/*
 * Keeps a project's list of file paths, with its main and applet file, and parses Java source text
 * into per-class tables for a UML view. The file-list methods turn backslashes into '/' before
 * comparing. Successful adds, removals and renames call ide.sendFileChange, and addFile and
 * remFile then run autoChk to prune entries whose files are gone or that are compiled or backup
 * files. umlParse rebuilds the per-parse lists pmv, pfv, piv, pcnts, puses and pmult, using
 * myIndexOf and getOccurence to find class names in the text. On success it copies the method,
 * field, interface and usage lists into hash tables keyed by the class name.
 */
import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class Project{

	/**
	 * Project paths as strings; addFile stores them with '/' separators, and autoChk drops entries
	 * ending in "/bin" and any dotted entry whose file is missing or ends in .class, .jbak or
	 * .jbak2.
	 */
	public Vector projFile;
	public String name = "";
	public String pack = "";
	public String projDir = "";
	/**
	 * Cleared by remFile when it ends with the removed path and by autoChk when no file exists at
	 * it; appletFile follows the same rules.
	 */
	public String mainFile = "";
	public String appletFile = "";
	public int projectType = 0;
	public Vector acp;  public Hashtable ntch;
	public Hashtable hashcallsdun = new Hashtable();
	/**
	 * umlParse stores its results in hash, hash3, hash4, hash44, hash5, hash99, pmvh and pfvh,
	 * each keyed by the parsed class name; clearCShashes empties hashC, hashF, hashE, hashI, hashH
	 * and hashIC.
	 */
	public Hashtable hash, hash2, hashC, hashF, hashE, hashI, hashH, hashIC, hash3, hash4, hash44, hash5, hash99, 
	hashcalls, hashcalls2, pmvh, pfvh; 
        /**
         * Superclass name and class name found by the latest umlParse call; both are reset at its
         * start.
         */
        String pex = "", cn2 = "";
        /**
         * Lists rebuilt by umlParse: piv holds implemented interfaces, pfv field declarations, pmv
         * method headers, pcnts project classes named in class-level text, puses project classes
         * that are accessed, cast or created, and pmult project classes seen as arrays or more
         * than once.
         */
        Vector piv, pcnts, puses, pmv, pmult, pfv; 
        /**
         * Set by umlParse when the declaration uses the interface keyword or contains "abstract ".
         */
        boolean interf = false, abstr = false;
        Ide ide;
        /**
         * Start offset of the last statement returned by getOccurence.
         */
        int gojk = 0;
	Cs cs;

	/**
	 * Creates every collection except hashcallsdun, which is set at its declaration; exceptions
	 * during setup are ignored.
	 */
	public Project(Ide aide){
		ide = aide;
		try{
			acp = new Vector();
			ntch = new Hashtable();
			hash = new Hashtable();
			hash2 = new Hashtable();
			hashC = new Hashtable();
			hashF = new Hashtable();
			hashE = new Hashtable();
			hashI = new Hashtable();
			hashH = new Hashtable();
			hashIC = new Hashtable();
			hash3 = new Hashtable();
			hash4 = new Hashtable();
			hash44 = new Hashtable();
			hash5 = new Hashtable();
			hash99 = new Hashtable();
			hashcalls = new Hashtable();
			hashcalls2 = new Hashtable();
			pmvh = new Hashtable();
			pfvh = new Hashtable();
	        piv = new Vector(); pcnts = new Vector(); puses = new Vector(); pmv = new Vector(); pmult = new Vector(); pfv = new Vector(); 
			projFile = new Vector();
			cs = new Cs();
		}catch(Exception e){}
	}

	public Vector getFiles(){
		return projFile;
	}

    /**
     * Compares the full path after turning backslashes into '/' on both sides, so src\A.java
     * matches the entry "src/A.java", but a relative path never matches an absolute entry for the
     * same file.
     */
    public boolean checkIn(String tst){
       boolean flag = false;
       try{
           tst = tst.replace('\\', '/');
           if(projFile.size()>0)
             for(int i=0; i<projFile.size(); i++){
               if(((String)projFile.elementAt(i)).replace('\\', '/').equals(tst))
                 flag = true;
             }
       }catch(Exception e){}
       return flag;
    }

    /**
     * Matches on the file name alone: the argument and each entry are cut after their last '/', so
     * "a/Util.java" and "b/Util.java" count as the same file.
     */
    public boolean checkIn2(String tst){
       boolean flag = false;
       try{
           tst = tst.replace('\\', '/');
           int i123 = tst.lastIndexOf("/");
           if(i123>=0) tst = tst.substring(i123+1, tst.length());
           if(projFile.size()>0)
             for(int i=0; i<projFile.size(); i++){
           	   String fs = projFile.elementAt(i).toString();
                  fs = fs.replace('\\', '/');
                  i123 = fs.lastIndexOf("/");
                  if(i123>=0) fs = fs.substring(i123+1, fs.length());
                  if(fs.equals(tst)) flag = true;
             }
       }catch(Exception e){}
       return flag;
    }

    /**
     * Returns the directory part of the entry whose file name equals the argument's file name, or
     * "" when none matches; entries containing '=' are skipped and, with several matches, the last
     * one wins.
     */
    public String getDirectory(String tst){
       String k = "";
       try{
           tst = tst.replace('\\', '/');
           int i123 = tst.lastIndexOf("/");
           // The argument is cut to its name only when its last '/' is neither its first nor its
           // last character.
           if(i123>0 && i123<tst.length()-1) tst = tst.substring(i123+1, tst.length());
           if(projFile.size()>0)
             for(int i=0; i<projFile.size(); i++){
           	   String fs = new String("");
           	   String s = ((String)projFile.elementAt(i)).replace('\\', '/');
               i123 = s.lastIndexOf("/");
               // An entry ending in '/' keeps an empty name and so can never match.
               if(i123>=0 && i123<s.length()-1) fs = s.substring(i123+1, s.length());
               if(fs.length()>0 && fs.equals(tst) && s.indexOf("=")<0) k = s.substring(0, i123);
             }
       }catch(Exception e){}
       return k;
    }

	/**
	 * Expects from as a bare name: for the entry "src/A.java", from "A.java" gives directory
	 * "src", the lookup of "src/A.java" finds it and that slot is overwritten with to. Returns
	 * false without change when to is already listed or when the lookup fails, since index -1
	 * makes setElementAt throw.
	 */
	public boolean renFile(String from, String to){
		try{
			if(checkIn(to.replace('\\', '/'))) return false;
			String dir = getDirectory(from);
			int ind = projFile.indexOf(dir+"/"+from);
			projFile.setElementAt(to, ind);
		}catch(Exception e){ return false; }
		ide.sendFileChange(); return true;
	}

	// adds a file to the project
	public boolean addFile(String s){
		boolean flag = true;
		try{
			s = s.replace('\\', '/');
			if(s.endsWith("/bin")) return false;
			if(checkIn(s)) return false;
			if(s.endsWith(".class")) flag = false;
			if(s.endsWith(".jbak")) flag = false;
			if(s.endsWith(".jbak2")) flag = false;
			if(flag){
				projFile.addElement(s);
				ide.sendFileChange();
			}
			autoChk();
			return flag;
		}catch(Exception e){}
		return false;
	}

	// removes a file from the project
	public void remFile(String s){
		try{
			s = s.replace('\\', '/');
			String s2 = "";
			for(int i=0; i<projFile.size(); i++){
				if(((String)projFile.elementAt(i)).equals(s)){
					projFile.removeElementAt(i);
					ide.sendFileChange();
				}
			}
			if(mainFile.replace('\\', '/').endsWith(s)) mainFile = "";
			if(appletFile.replace('\\', '/').endsWith(s)) appletFile = "";
		}catch(Exception e){}
		try{ autoChk(); }catch(Exception e){}
	}

        // removes "/bin" entries, missing files and compiled or backup files from the project (checks at most 500 entries)
	public void autoChk(){
          try{
          	int ccc4 = 0;
			for(int i=0; i<projFile.size(); i++){
               ccc4++;
			   // The counter counts loop passes, including re-visits after a removal; returning
			   // here also skips the mainFile and appletFile existence checks below.
			   if(ccc4>500) return;
                           try{
				String s = (String)projFile.elementAt(i);
				s = s.replace('\\', '/');
				if(s.endsWith("/bin")){
					projFile.removeElementAt(i);
					// Stepping back keeps the element that shifts into slot i from being skipped.
					i--;
					continue;
				}
				// Only dotted names are checked against the disk, so names without a '.' such as
				// directories stay even when missing; a dotted entry stays only if its file exists
				// and it is not a compiled or backup file.
				if(s.indexOf(".")>=0){
					if((new File(s)).exists()){
						if(!s.endsWith(".class") && !s.endsWith(".jbak") && !s.endsWith(".jbak2")) continue;
					}
					projFile.removeElementAt(i);
					i--;
                                        ide.sendFileChange();
				}
			   }catch(Exception e){}
			}
			// An empty mainFile or appletFile names no existing file, so it stays empty.
			if(!(new File(mainFile)).exists()) mainFile = "";
			if(!(new File(appletFile)).exists()) appletFile = "";
                  }catch(Exception e){}
     		  
          }

	// sets project to default
	public void clear(){
		// Resets the file list, names, type, acp and ntch but leaves the parse tables untouched;
		// sendFileChange runs even if a reset step throws.
		try{
			projFile.removeAllElements();
			name = ""; pack = ""; projDir = ""; mainFile = ""; appletFile = "";
			projectType = 0;
			acp = new Vector();
			ntch = new Hashtable();
		}catch(Exception e){}
		ide.sendFileChange();
	}
	
	// clears the per-class lookup tables
	public void clearCShashes(){
		// The tables umlParse fills are not among those emptied here.
		try{
		    hashC.clear(); hashF.clear(); hashE.clear(); hashI.clear(); hashH.clear(); hashIC.clear();
		}catch(Exception e){}
	}

	/**
	 * Lists the bare class names of .java entries, so "src/pkg/Foo.java" gives "Foo"; an entry
	 * without any '/' is skipped because the name is taken only after a slash is found.
	 */
	public Vector getClassNames(){
		Vector v34 = new Vector();
		try{
			for(int i=0; i<projFile.size(); i++){
				String s12 = projFile.elementAt(i).toString();
				if(s12.endsWith(".java")){
					s12 = s12.substring(0, s12.length()-5).replace('\\', '/');
					int ls = s12.lastIndexOf("/");
					if(ls>=0) v34.addElement(s12.substring(ls+1, s12.length()));
				}
			}
		}catch(Exception e){}
		return v34;
	}

	public Vector getJavaFiles(){
		return getXFiles(".java");
	}

	public Vector getJSPFiles(){
		return getXFiles(".jsp");
	}

	/**
	 * Matches the extension case-sensitively and returns paths with '/' separators; getHTMLFiles
	 * instead lower-cases the path and accepts both .html and .htm.
	 */
	public Vector getXFiles(String ext){
		Vector v34 = null;
		try{
          v34 = new Vector();
          for(int i=0; i<projFile.size(); i++){
                  String s12 = projFile.elementAt(i).toString();
                  if(s12.endsWith(ext))
                      v34.addElement(s12.replace('\\', '/'));
          }
	 }catch(Exception e){}
	 return v34;
	}

	public Vector getHTMLFiles(){
		Vector v34 = new Vector();
		try{
          for(int i=0; i<projFile.size(); i++){
                  String s12 = projFile.elementAt(i).toString();
                  if(s12.toLowerCase().endsWith(".html") || s12.toLowerCase().endsWith(".htm"))
                      v34.addElement(s12.replace('\\', '/'));
          }
	 }catch(Exception e){}
	 return v34;
	}

      /**
       * Returns true when the braces balance and a class or interface declaration is found, and
       * false on unbalanced braces, a missing declaration or any exception; only on success are
       * copies of the per-parse lists stored under the class name.
       */
      public boolean umlParse(String astring){
        try{
        String hs = "", fs2 = "";
        int tcn = 0;
        // private members are always included
        boolean pri = true;
        try{ if(ide.uml!=null) ide.uml.cb5.isSelected(); }catch(Exception e){}
        boolean flag = true;
        pex = ""; cn2 = ""; 
        interf = false; abstr = false;
        // pmult is not reset here, so names added to it persist across calls.
        pmv.removeAllElements(); pfv.removeAllElements(); piv.removeAllElements(); pcnts.removeAllElements(); puses.removeAllElements();
        try{
          // cleans up the original string...
          if(ide.useROLL) astring = astring.replace((char)172, '\n');  // convert "roll" to "newlines"
          astring = ide.clean(astring);
          Vector v1 = new Vector(), v2 = new Vector();
          int ocr = 0, o2 = -1, mpos = 0;
          String body = ""; 		// text at class level, without the nested blocks
          // Splits the text on braces with the delimiters kept, tracking depth in ocr and each
          // token's start offset in mpos. At depth 1, v1 gets the offset of each '{' opening a
          // member block and v2 the offset of its matching '}', and the other depth-1 text builds
          // body. For "class A { int x; void f() { y(); } }" body is "int x; void f()" and v1, v2
          // hold the braces around " y(); ".
          StringTokenizer tk1 = new StringTokenizer(astring, "{}", true);
          while(tk1.hasMoreTokens()){
                String s2 = tk1.nextToken();
                if(s2.equals("{")){
					if(ocr==1) v1.addElement(new Integer(mpos));
					ocr++;
					if(o2==-1) o2 = mpos; // starting position of the parent class
				}
                if(s2.equals("}")){
					ocr--;
					if(ocr==1) v2.addElement(new Integer(mpos));
				}
                if(!s2.equals("{") && !s2.equals("}"))
					if(ocr==1) body+="\n"+s2;
                // A negative depth here, or a nonzero depth at the end, marks unbalanced braces
                // and makes the method return false.
                if(ocr<0) flag = false;
                mpos = mpos+s2.length();
          }
          if(ocr!=0) flag = false;
          body = body.trim();
          String fs = new String("");
          if(flag){  // If file structure is correct
			  try{
                  // parses the methods for the return variables for the user class offered...
                  int i123 = -1;
                  // The header is the text between the last ';' before the first '{' and that
                  // brace, which leaves out package and import statements; text without any '{'
                  // makes substring throw and the method return false.
                  if(o2>=0) i123 = astring.lastIndexOf(";", o2);
                  if(o2<0) hs = astring.substring(0,o2).trim(); else hs = astring.substring(i123+1, o2).trim();
                  String s3 = hs.replace('\n', ' '); hs = s3;
                  interf = false; abstr = false;
                  if(hs.indexOf("abstract ")>=0) abstr = true;
                  i123 = hs.lastIndexOf("class ");
                  if(i123<0){
                      i123 = hs.lastIndexOf("interface ");
               	      if(i123>=0) interf = true; else return false;
                  }
                  int cpos = i123; // position of "class " or "interface " in the declaration
                  // Cuts the header before " extends " and " implements " and keeps its last word,
                  // so "public class Foo extends Bar implements Baz" gives cn2 "Foo".
                  s3 = hs; int i456 = s3.indexOf(" extends ");  // check for any other variables like "extends" and "implements"
                  if(i456>0) s3 = s3.substring(0, i456);
                  i456 = s3.indexOf(" implements ");
                  if(i456>0) s3 = s3.substring(0,i456);
                  s3 = s3.trim();
                  i123 = s3.lastIndexOf(" ");
                  if(i123>0) s3 = s3.substring(i123, s3.length());
                  s3 = s3.trim(); cn2 = s3;
                  // For interfaces and abstract classes, each ';'-separated statement after the
                  // class brace that has '(' and ')', a space, and no '=', '{' or '.' is taken as
                  // a method header, which catches bodiless declarations such as "void run()".
                  if(interf || abstr){ // takes care of all the public methods...
                	  fs = astring.substring(o2+1, astring.length());
          	      StringTokenizer tk2 = new StringTokenizer(fs, ";", false); String s12;
                      while(tk2.hasMoreTokens()){
             	             s12 = tk2.nextToken().trim();
             	             s12 = s12.replace('\t', ' ');
             	             if(s12.startsWith("}")) s12 = s12.substring(1, s12.length()).trim();
             	             if(s12.indexOf("=")<0 && s12.indexOf("{")<0 && s12.indexOf("(")>0 && s12.indexOf(")")>0 && s12.length()>0 && s12.indexOf(" ")>0 && s12.indexOf(".")<0) {
             	               if(!pmv.contains(s12)) pmv.addElement(s12);
             	             }
                      }
                      // add information here.. grab the first set of text before the first ";"
                      i123 = astring.indexOf("(", o2);
               	      if(i123>o2){
               	    	    i456 = astring.lastIndexOf(";", i123);
               	    	    if(i456>o2+1) { fs2 = astring.substring(o2+1,i456); }
               	      }
                  }
                  // Each pass handles one member block: so is the brace before the gap (the class
                  // brace for the first block, the previous block's closing brace otherwise), oo2
                  // the block's opening brace and eo just past its closing brace, so astring from
                  // so+1 to oo2 holds any field declarations followed by the member's header.
                  for(int i=0; i<v1.size(); i++){
              	    int oo2 = ((Integer)v1.elementAt(i)).intValue();
         	        int so = o2;
         	        if(i>0) so = ((Integer)v2.elementAt(i-1)).intValue();
         	        int eo = ((Integer)v2.elementAt(i)).intValue()+1;
         	        fs = ""; 
         	        // For the first block, declarations up to the last ';' before its '{' go into
         	        // fs2 and so moves to that ';', leaving only the header in the text that
         	        // follows.
         	        if(i==0){  //  done if the first block of text is from a class definition..(user defined)
      	                fs = astring.substring(so+1, eo); fs2 = "";
      		            int k = fs.indexOf("{");
      		            if(k>0){
      			           int kk = fs.lastIndexOf(";", k);
	       			       if(kk>0){
	       				     fs2 = fs.substring(0, kk+1).trim();
	       			         so = so+1+kk;
         			       } else fs2 = "";
      		            }
         	        }
                    fs = astring.substring(so+1, eo).trim(); // done to include the text of the first block with the first var
         	        if(fs.startsWith(";")) fs = fs.substring(1, fs.length());
         	        int io124 = -1;
         	        int ioo = fs.indexOf("{");
         	        if(ioo>=0) io124 = fs.lastIndexOf(";", ioo);
         	        if(io124>=0){
         	        	try{
         	        	fs2 = fs2.trim();
         	        	if(!fs2.endsWith(";")) fs2 = fs2+";";
         	        	String s12mod = "";
         	        	// Only later blocks take the text before that ';', since the first block's
         	        	// declarations were already moved into fs2.
         	        	if(i>0) s12mod = fs.substring(0, io124).trim();
         	        	if(s12mod.startsWith(";")) s12mod = s12mod.substring(1, s12mod.length()).trim();
         	        	if(s12mod.endsWith(";")) s12mod = s12mod.substring(0, s12mod.length()-1).trim();
         	        	if(s12mod.length()>0) fs2 = fs2+"\n"+s12mod+";";
         		        fs = fs.substring(io124+0, fs.length()).trim();
         	        	}catch(Exception e){}
         	        }
         	        fs = fs.trim(); 
         	        if(fs.startsWith(";")) fs = fs.substring(1, fs.length()).trim();
               	    String fs3  = astring.substring(so+1, oo2).trim(); // the current var block
          	        if(fs3.startsWith(";")) fs3 = fs3.substring(1, fs3.length()).trim();
          	        fs3 = fs3.trim();
          	        if(fs3.startsWith("}")) fs3 = fs3.substring(1, fs3.length()).trim();
           	        // A header of just "static" is a static initializer: its text is appended to
           	        // fs2 and fs3 is emptied, so no method entry is made.
           	        if(fs3.equals("static")){
          	        	String st = fs2.trim(); if(!st.endsWith(";")) st = st+";";
          	        	fs2 = st+"\n"+fs;
          	        	fs3 = "";
           	        }
           	        // A header ending in '=' is an array initializer such as "int[] a =": the part
           	        // before '=' is appended to fs2 as a field and no method entry is made.
           	        if(fs3.endsWith("=")){
             	       	    int kk = fs3.lastIndexOf("=");
              		        if(kk>0){
              			      String s2 = fs3.substring(0,kk);
              			      fs2 = fs2+";"+s2+";";
              			      fs3 = "";
              		        }
           	        }
           	        int lsj = -1;
           	        if(lsj<0) lsj = fs3.lastIndexOf(";");
                  	// Text before the header's last ';' is earlier declarations; for later blocks
                  	// each one, cut before any '=', is appended to fs2, and fs3 keeps only the
                  	// text after that ';'.
                  	if(lsj>=0){
                  	    String sv = fs3; if(lsj>=0) sv = fs3.substring(0, lsj).trim();
               	    	if(i>0){
                			StringTokenizer tk3 = new StringTokenizer(sv, ";", false);
                	    	while(tk3.hasMoreTokens()){
                	    		String s12j = tk3.nextToken().trim();
                	    		if(s12j.length()>0){
           		                    int kk = s12j.indexOf("=");
           		                    if(kk>0) s12j = s12j.substring(0, kk);
                	    			fs2 = fs2+";"+s12j+";";
                	    		}
                	    	}
                	    }
                	    if(lsj+1<fs3.length()) fs3 = fs3.substring(lsj+1, fs3.length()).trim();
                	    else fs3 = "";
                     }
                  	 // Removes whitespace before the parameter list, so "void f (int a)" becomes
                  	 // "void f(int a)" and repeated headers compare equal in pmv.
                  	 int ie = fs3.indexOf("(");
                  	 if(ie>0) fs3 = fs3.substring(0, ie).trim()+fs3.substring(ie, fs3.length()).trim();
                     int pro123 = fs3.indexOf("private ");
                     int clas123 = fs3.indexOf("class ");
                     // "class " counts only at the start or after whitespace, so a header like
                     // "void set(Superclass c)" is not taken for a nested class.
                     if(clas123>0 && !Character.isWhitespace(fs3.charAt(clas123-1))) clas123 = -1;
                     int inte123 = fs3.indexOf("interface ");
                     // Nested class and interface declarations are never added as methods.
                     if((pri || pro123<0) && clas123<0 && inte123<0){
                     	     fs3 = fs3.trim();
                     	     fs3 = fs3.replace('\t', ' ');
                     	     if(fs3.startsWith(";")) fs3 = fs3.substring(1, fs3.length()).trim();
                             if(fs3.startsWith("}")) fs3 = fs3.substring(1, fs3.length()).trim();
                     	     if(fs3.length()>0 && !pmv.contains(fs3)) pmv.addElement(fs3);
                     }
               	 }
          	     try{
          	    	 // Adds the text after the last member block, minus its final character (the
          	    	 // class's closing brace), to fs2 as trailing field declarations; with no
          	    	 // member blocks v2 is empty, the lookup throws and nothing is added.
          	    	 int ndx1 = ((Integer)v2.elementAt(v2.size()-1)).intValue();
          	    	 fs = astring.substring(ndx1+1, astring.length()).trim(); // with xxxx "};"...
          	    	 fs = fs.substring(0, fs.length()-1).trim(); // without xxxx "};"...
       	    	     fs2 = fs2.trim();
      	        	 if(!fs2.endsWith(";")) fs2 = fs2+";";
      	        	 if(fs.length()>0) fs2 = fs2+"\n"+fs;
     	    	  }catch(Exception e){}
          	      // uses fs2 (the text outside of the methods) to get all the field variables
	              fs2 = fs2.trim();
	              if(fs2.length()>0){
		               // Splits fs2 into statements and each statement at commas; the first part's
		               // text before its last word is kept in tx as the type and later parts reuse
		               // it. For "int a = 1, b" the initializer is dropped and pfv gets "int a"
		               // and "int b".
		               StringTokenizer tmj = new StringTokenizer(fs2, ";", false); String s12j;
		               while(tmj.hasMoreTokens()){
		        		   String s1234 = tmj.nextToken().trim(), s9876;
		        		   if(!pri && s1234.indexOf("private ")>=0) continue;
		        	           StringTokenizer tk = new StringTokenizer(s1234, ",", false);
		        	           int ts = 0;  String tx = "";
		                       while(tk.hasMoreTokens()){
		             	              s12j = tk.nextToken().trim();
		                              int kkk = s12j.indexOf("=");
		                              if(kkk>0) s12j = s12j.substring(0, kkk).trim(); // drops the initializer
		                              if(ts==0) {
		            	            	  kkk = s12j.lastIndexOf(" ");
		                                  if(kkk>0){
		                                      while(s12j.charAt(kkk)==' ') kkk--;
		                                      if(s12j.lastIndexOf(" ", kkk)<0){
		                                    	    tcn = 0;
		                                  	  }
		                                      tx = s12j.substring(0, kkk+1);
		                                  }
		             	              } else s12j = tx+" "+s12j;
		                              s9876 = s12j.trim(); s9876 = s9876.replace('\t', ' ');
		                              if(s9876.startsWith("}")) s9876 = s9876.substring(1, s9876.length()).trim();
		                              // finally adds if 'private' is enabled, and not a method...
		             	              if(pri || !s9876.startsWith("private")){
		             	            	 if(!s9876.startsWith("//") && !s9876.equals(";")){
		             	            		 if(!s9876.startsWith("}")){
		             	            		 if(s9876.indexOf("(")<0)
		             	            		      pfv.addElement(s9876);
		             	            		 else
		             	            			  if(s9876.indexOf("=")<0 && s9876.indexOf("{")<0 && s9876.indexOf("(")>0 && s9876.indexOf(")")>0 && s9876.length()>0 && s9876.indexOf(" ")>0 && s9876.indexOf(".")<0) {
		             	            				    if(!pmv.contains(s9876))  pmv.addElement(s9876);
		             	            			  }
		             	            		 }
		             	            	 }
		             	              }
		             	              ts++;
		                       }
		               }
		          }
		         // Set variables for type, extends, and implements
		          String decl = hs.substring(cpos, hs.length());
                  // decl starts at "class " or "interface "; the word after " extends " becomes
                  // pex, so "class Foo extends Bar implements A, B" gives pex "Bar".
                  i123 = decl.indexOf(" extends ");
                  if(i123>=0){
                           i123+=9;
                           while(decl.charAt(i123)==' ') i123++;
                           i456 = decl.indexOf(" ", i123);
                           if(i456<0) i456 = decl.indexOf("{", i123);
                           if(i456<0) i456 = decl.length();
                           pex = decl.substring(i123, i456).trim();
                  }
                  // The comma-separated names after " implements " go to piv, giving "A" and "B"
                  // in the same example; hs was cut before the class brace, so the '{' searches
                  // fall back to the end of decl.
                  i123 = decl.indexOf(" implements ");
                  if(i123>0){
                    i123+=12; i456 = i123;
                    while(decl.charAt(i456)==' ') i456++;
                    i123 = decl.indexOf("{", i456);
                    if(i123<0) i123 = decl.length();
                    String impls = decl.substring(i456,i123);
                    StringTokenizer tk2 = new StringTokenizer(impls, ",", false);
                    while(tk2.hasMoreTokens()){
                           String s123 = tk2.nextToken().trim();
                           if(s123.length()>0) piv.addElement(s123);
                   }
                  }
                  fs = astring;
                  // Checks each class name of the project that ide.project returns for
                  // ide.currentProject against the whole source, skipping cn2 itself.
                  Vector kv = ide.project(ide.currentProject).getClassNames();
                  for(int i=0; i<kv.size(); i++){
                	  try{
                	  int uselevel = 0; // 0 = not found, 1 = referenced, 2 = used
                	  String s = kv.elementAt(i).toString();
                	  if(!s.equals(cn2)){
                	      // Member access, casts and construction set uselevel to 2 outright.
                	      if(myIndexOf(fs, s+".", 0)>=0){   uselevel = 2;	 }
                	      if(fs.indexOf("("+s+")", 0)>=0){ uselevel = 2; }
                	      if(fs.indexOf("( "+s+" )", 0)>=0){ uselevel = 2; }
                	      int n1 = fs.indexOf("new "+s+"(", 0), n2 = fs.indexOf("new  "+s+"(", 0);
                	      int n3 = fs.indexOf("new "+s+" (", 0), n4 = fs.indexOf("new  "+s+" (", 0);
                	      if(n1>=0 || n2>=0 || n3>=0 || n4>=0){ uselevel = 2; }
                	  }
                      // myIndexOf gives the offset of the delimiter before the name and
                      // getOccurence the statement around it. A '(' or "new " there, or an access
                      // through its last word, marks use: for "Foo f;" with " f.run();" elsewhere,
                      // the last word "f" is found as "f." and uselevel becomes 2.
                      i123 = myIndexOf(fs, s, 0);
                      if(!s.equals(cn2) && i123>=0){
                	    if(uselevel==0) uselevel = 1;
                	    String lustring = getOccurence(fs, i123); lustring = lustring.trim();
                	    boolean bb = false;
                	    if(lustring!=null && lustring.length()>0){
                	          if(lustring.indexOf("(")>0) uselevel = 2;
                	          if(lustring.indexOf("new ")>0) uselevel = 2;
                	          int nn = lustring.lastIndexOf(" ");
                	          if(nn>0){
                		          lustring = lustring.substring(nn, lustring.length()).trim();
                		          if(myIndexOf(fs, lustring+".", 0)>=0) uselevel = 2;
                	          }
                	          // A '[' or ',' in the statement, or a second statement naming the
                	          // class, sets bb, and such classes are added to pmult.
                	          if(lustring.indexOf("[")>0) bb = true;
                	          if(lustring.indexOf(",")>0) bb = true;
                	          if(!bb){
                	              nn = myIndexOf(fs, s, i123+lustring.length());
                	              if(nn>0){
                		           lustring = getOccurence(fs, nn);
                		           if(lustring.indexOf("(")>0) uselevel = 2;
                		           if(lustring.indexOf("new ")>0) uselevel = 2;
                		           nn = lustring.lastIndexOf(" ");
                		           if(nn>0){
                			          lustring = lustring.substring(nn, lustring.length()).trim();
                			          if(myIndexOf(fs, lustring+".", 0)>=0) uselevel = 2;
                		           }
                		           bb = true;
                	              }
                	          }
                	    }
                	    if(fs.indexOf(s+"[")>0 || fs.indexOf(s+" [")>0) bb = true;
                	    if(bb || lustring.indexOf("[")>0) if(!pmult.contains(s.trim())) pmult.addElement(s.trim());
                	 }
                     // if it is referenced at class level (outside the nested blocks)
                     i123 = myIndexOf(body, s, 0);
                     if(!s.equals(cn2) && i123>=0 && !pcnts.contains(s)) pcnts.addElement(s);
                     // if it is actually used (accessed, cast or created)
                     if(uselevel==2) puses.addElement(s);
                	 }catch(Exception e){}
                  }
          	  }catch(Exception e){ return false; }
           }else return false;
        }catch(Exception e){ return false; }
        if(flag){
        	// pmv, pfv, piv and puses are cleared at the start of every parse, so they are copied before
        	// being stored under the class name.
        	Vector vv2 = new Vector();
			for(int i=0; i<pmv.size(); i++) vv2.addElement(pmv.elementAt(i));
        	pmvh.put(cn2, vv2); Vector fv = new Vector();
			for(int i=0; i<pfv.size(); i++) fv.addElement(pfv.elementAt(i));
        	pfvh.put(cn2, fv); Vector uv = new Vector();
			for(int i=0; i<piv.size(); i++) uv.addElement(piv.elementAt(i));
        	// hash3 takes implemented interfaces, hash5 the superclass or "", hash4 and hash44 the
        	// interface and abstract flags, hash99 the used classes and hash the one-line header;
        	// a later parse of the same class name replaces them all.
        	hash3.put(cn2, uv);
        	hash5.put(cn2.trim(), pex.trim());
        	Vector pu = new Vector();
			for(int i=0; i<puses.size(); i++) pu.addElement(puses.elementAt(i));
        	hash99.put(cn2, pu);
        	Boolean bb = new Boolean(interf);
        	hash4.put(cn2, bb);
        	bb = new Boolean(abstr);
        	hash44.put(cn2, bb);
        	hash.put(cn2, hs.trim());
        	if(ide.uml!=null) ide.uml.updateDialogs();
        }
        return flag;
        }catch(Exception e){ return false; }
      }
      
      // Disallows it to grab " c." when "myClass." is the actual string
      private int myIndexOf(String program, String keyword, int jjj){
       	 try{
       		 int kk = -1; int clmax = 1;
             if(!keyword.endsWith(".")) clmax = 5;
       		 for(int col=0; col<clmax; col++){
       		       String keyword2 = keyword;
                   if(!keyword.endsWith(".")){
       		         if(col==0) keyword2 = keyword+" ";
       		         if(col==1) keyword2 = keyword+"[";
                     if(col==2) keyword2 = keyword+"\t";                     
                     if(col==3) keyword2 = keyword+"=";
                     if(col==4) keyword2 = keyword+".";
                   }
                   // the keyword must follow a tab, space, newline or ';' (or '=' for "name.")
                   kk = program.indexOf("\t"+keyword2, jjj);
                   if(kk>=0) return kk;
       		       kk = program.indexOf(" "+keyword2, jjj);
       		       if(kk>=0) return kk;
                   kk = program.indexOf("\n"+keyword2, jjj);
       		       if(kk>=0) return kk;
                   kk = program.indexOf(";"+keyword2, jjj);
       		       if(kk>=0) return kk;
                   if(keyword.endsWith(".")){
                       kk = program.indexOf("="+keyword2, jjj);
           		       if(kk>=0) return kk;
                   }
       		 }
       	     return kk;
       	 }catch(Exception e){}
       	 return -1;
      }

      // returns the statement around the given index and stores its start in gojk
      private String getOccurence(String program, int jjj){
         String xxxx = "";
         try{
        	 int lstart = program.lastIndexOf(";", jjj);
           	 int lstart2 = program.lastIndexOf("{", jjj);
           	 if(lstart2>lstart) lstart = lstart2;
           	 lstart2 = program.lastIndexOf("}", jjj);
           	 if(lstart2>lstart) lstart = lstart2;
             int lend = program.indexOf(";", jjj+1);
             int lend2 = program.indexOf("{", jjj+1);
             if(lend2<lend && lend2>0) lend = lend2;
             xxxx = program.substring(lstart+1, lend).trim();
         	 xxxx = xxxx.replace('\t', ' ');
         	 gojk = lstart;
             return xxxx;
         }catch(Exception e){}
         return "";
      }

}
