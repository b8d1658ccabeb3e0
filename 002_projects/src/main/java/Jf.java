/*
 * Renders a stored page fragment to a Writer. The constructor rewrites marker sequences in the
 * text. invoke parses the text into a node tree with Js under a lock on Js.class, then hands the
 * root to showIt. showIt walks the root's direct children in order, writing text nodes with
 * "${...}" expressions replaced through the Kt context, writing bare expressions, passing custom
 * tags to Kt.handleTag, and including or forwarding through the servlet request dispatcher. Static
 * helpers replace substrings, split quoted attributes into a table and read or write whole files.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTag;

/**
 * Fragment that parses its JSP text with Js and renders the result to a Writer, with the page
 * context and tag it was constructed for.
 */
public class Jf extends JspFragment {
    String source = "";
    Kt context = null;
    SimpleTag tag;
    public Jf(String txt,Kt con,SimpleTag t) {
	try {
            source = txt;
            context = con;
            tag = t;

            // Markers are mapped back in order: "#!@" to a newline, "[[" to "${" and "]]" to "}";
            // for example "a[[x]]b" becomes "a${x}b".
            source = replaceWith(source,"#!@","\n");
            source = replaceWith(source,"[[","${");
            source = replaceWith(source,"]]","}");
            
            txt = txt.replace('~','"');
        } catch (Exception ex) {
        }
    }
    
    /**
     * Rebuilds the builder around each match and resumes the search after the inserted y, so a y
     * that contains x is not replaced again. Each pass replaces at most one match, and at most
     * 10000 passes run. An empty x matches at every position, so only that cap ends the loop.
     * Example: ("a]]b]]", "]]", "}") gives "a}b}".
     */
    public static String replaceWith(String ss,String x,String y) {
        StringBuilder s = new StringBuilder(ss);
        try {
            int c = 0;
            int i = 0;
            while (i>=0 && c < 10000) {
                c++;
                i = s.indexOf(x,i);
                if (i>=0) {
                    String cs1 = s.substring(0,i);
                    String cs2 = s.substring(i+x.length(),s.length());
                    s.setLength(0);
                    s.append(cs1);
                    s.append(y);
                    s.append(cs2);
                    i += y.length();
                }
            }
        } catch (Exception ex) {}
        return s.toString();
    }
    
    private void jspParse() {
	try {
            // Js keeps its input, depth and tree in static fields, so all three are reset before
            // each parse; process runs only when parse reports success.
            Js.level = 0;
            Js.s = source;
            Js.root = new No("root","",null);
            boolean ok = Js.parse();
            if (ok) {
		Js.level = 0;
		Js.process(Js.root);
            }
        } catch (Exception e2) {
            System.out.println("jspfragParse "+e2); 
        };
    }

    /**
     * Only the direct children of n are visited. Each child has its own try, so a failing node is
     * skipped and the rest still render.
     */
    private void showIt(No n,Writer out) {
	try {
            for (int i=0;i< n.v.size();i++) {
                try {
                    No tt = (No)n.v.elementAt(i);
                    String tip = "";
                    tt.s = tt.s.replace('~','"');
                    // A "tag" node can still be reclassified by the prefix checks below; for
                    // example a tag starting with "<jsp:include " gets tip "<jsp:include".
                    if (tt.name.equals("tag")) tip = "tag";
                    if (tt.s.startsWith("<%-")) tip = "<%-";
                    else
                    if (tt.s.startsWith("${")) tip = "${";
                    else
                    if (tt.s.startsWith("<jsp:include ") || tt.s.startsWith("<jsp: include ")) tip = "<jsp:include";
                    else
                    if (tt.s.startsWith("<jsp:usebean ") || tt.s.startsWith("<jsp: usebean ")) tip = "<jsp:usebean";
                    else
		    if (tt.s.startsWith("<jsp:useBean ") || tt.s.startsWith("<jsp: useBean ")) tip = "<jsp:usebean";
		    else
                    if (tt.s.startsWith("<jsp:getproperty ") || tt.s.startsWith("<jsp: getproperty ")) tip = "<jsp:getproperty";
                    else
                    if (tt.s.startsWith("<jsp:setproperty ") || tt.s.startsWith("<jsp: setproperty ")) tip = "<jsp:setproperty";
                    else
                    if (tt.s.startsWith("<jsp:forward ") || tt.s.startsWith("<jsp: forward ")) tip = "<jsp:forward";
                    else
                    if (tt.s.startsWith("${")) tip = "expr";
                    tt.tip = tip;
                    String jsp = tt.s;
                    // Scriptlet delimiters are cut as two characters from each end, so "<%= x %>"
                    // becomes "= x".
                    if (jsp.trim().startsWith("<%")) {
                        jsp = jsp.trim();
                        jsp = jsp.substring(2,jsp.length()-2).trim();
                    }
                    // Every "${...}" in text is replaced by its value. The search resumes after
                    // each substituted value, so substituted text is not expanded again. An
                    // unterminated "${" stops substitution.
                    if (tt.name.equals("text")) {
                        jsp = jsp.replace('~','"');
			int bb = 0;
			while (bb>=0) {
                            bb = jsp.indexOf("${",bb);
                            if (bb>=0) {
				String cc = jsp.substring(0,bb);
				int ee = jsp.indexOf("}",bb);
				if (ee >= 0) {
				    String dd = jsp.substring(ee+1,jsp.length());
				    String aaa = jsp.substring(bb,ee+1);
				    String xxx = context.valueForExpr(aaa).toString();
				    jsp = cc+xxx+dd;
				    // Example: "a${b}c" where b evaluates to "XY" gives cc "a", dd "c", jsp "aXYc"
				    // and bb 3, just past the value.
				    bb = cc.length()+xxx.length();
				}
				else bb = -1; // unterminated expression: stop substituting
                            }
			}
                        if (jsp.trim().endsWith("=")) jsp = jsp.trim();
                        // Text is flushed after each node, so it reaches the client before any
                        // later include writes through the response.
                        out.write(jsp);
                        out.flush();
                    }
                    else
                    if (tip.equals("${")) {
                        // Drops the leading "${" and trailing "}", so "${x}" is evaluated as "x".
                        // The text branch instead passes the braces too.
                        jsp = jsp.substring(2,jsp.length()-1);
                        
                        jsp = context.valueForExpr(jsp).toString();
                        out.write(jsp);
                    }
                    else
                    if (tip.equals("tag") && jsp.indexOf("<jsp:")<0 && jsp.indexOf("</")<0) {
			jsp = jsp.trim().replace('"','~');
			jsp=jsp.substring(1,jsp.length()-1).trim();
			
			String fif = jsp;
			if (fif.endsWith("/")) fif = fif.substring(0,fif.length()-1).trim();
			
			String yyy = tt.body.replace('\n',' ');
			context.handleTag(fif,yyy);
                    }
                    else
                    if (tt.tip.equals("<%-")) {
                    }
                    else
                    if (tt.tip.equals("<jsp:include")) {
                        // The keyword is skipped up to its trailing space, a closing "/>" is
                        // dropped, and the page attribute names the target. A missing page
                        // attribute throws and the node is skipped.
                        int ji = jsp.indexOf("include ");
                        jsp = jsp.substring(ji+7,jsp.length()).trim();
                        if (jsp.endsWith("/>")) jsp = jsp.substring(0,jsp.length()-2).trim();
                        Hashtable h = getVars(jsp);
			String dest = h.get("page").toString();
			try {
                            RequestDispatcher rd = context.application.getRequestDispatcher(dest);
                            rd.include(context.request,context.response);
                            out.flush();
                        } catch (Exception ex) {
                            System.out.println(ex);
                        }
                    }
                    else
                    if (tt.tip.equals("<jsp:forward")) {
                        int ji = jsp.indexOf("forward ");
                        jsp = jsp.substring(ji+7,jsp.length()).trim();
                        if (jsp.endsWith("/>")) jsp = jsp.substring(0,jsp.length()-2).trim();
                        Hashtable h = getVars(jsp);
			String dest = h.get("page").toString();
			try {
                            // Output written so far is flushed before control passes to the
                            // target.
                            out.flush();
                            RequestDispatcher rd = context.application.getRequestDispatcher(dest);
                            rd.forward(context.request,context.response);
                        } catch (Exception ex) {
                            System.out.println(ex);
                        }
                        try {
                            // Setting dun and returning stops every later sibling from rendering
                            // after a forward.
                            context.dun = true;
                        } catch (Exception ex) {
                            System.out.println("ex1 "+ex);
                        }
                        return;
                    }
                    else
                    if (tt.tip.equals("<jsp:usebean")) {
			int ji = jsp.indexOf("usebean ");
			// The lower-case form is tried first; the camel-case form has the same length, so the
			// offset arithmetic below fits both.
			if (ji<0) ji = jsp.indexOf("useBean ");
                        jsp = jsp.substring(ji+7,jsp.length()).trim();
                        Hashtable h = getVars(jsp);
			String id = h.get("id").toString();
			String clas = h.get("class").toString();
                    } else
                    if (tt.tip.equals("<jsp:getproperty")) {
			int ji = jsp.indexOf("getproperty ");
                        jsp = jsp.substring(ji+11,jsp.length()).trim();
                        Hashtable h = getVars(jsp);
			String na = h.get("name").toString();
			String pro = h.get("property").toString();
                        String kk = na+".get"+pro+"()";
                    } else
                    if (tt.tip.equals("<jsp:setproperty")) {
			int ji = jsp.indexOf("setproperty ");
                        jsp = jsp.substring(ji+11,jsp.length()).trim();
                        Hashtable h = getVars(jsp);
			String name = h.get("name").toString();
			String pro = h.get("property").toString();
			String val = h.get("value").toString();
			String s1 = pro.substring(0,1).toUpperCase();
			String s2 = pro.substring(1,pro.length());
			pro = s1+s2;
                    }
                } catch (Exception exex) {
                }
            }
        } catch (Exception e2) {
            System.out.println("ex2 "+e2);
        };
    }

    /**
     * A null writer produces no output. Every exception is printed instead of thrown to the
     * caller.
     */
    public void invoke(Writer out) throws JspException,IOException {
        try {
            if (out == null) return;
            No root;
            // Js parses into static fields, so a fragment rendering at the same time waits until
            // this one's tree is taken.
            synchronized (Js.class) {
                jspParse();
                // The root is taken inside the lock, so a later parse cannot replace it before
                // showIt walks it.
                root = Js.root;
            }
            showIt(root,out);
        } catch (Exception ex) {
            System.out.println("ex5341 "+ex);
        }
    }
    /**
     * Splits on both quote characters and keeps them as tokens. An empty string is recorded
     * between two adjacent quote tokens so that an empty value keeps its place. The values are
     * then paired as name, value, where each name loses its last character, the "=". Example:
     * 'page="/a.jsp" flush=""' gives {page=/a.jsp, flush=}. A trailing name with no value is
     * dropped, and a quote character inside a value splits it.
     */
    public static Hashtable getVars(String s) {
	Hashtable h = null;
	try {
	    h = new Hashtable();
	    Vector v = new Vector();
	    String lv = "";
	    StringTokenizer t = new StringTokenizer(s,"\"'",true);
	    while (t.hasMoreTokens()) {
		String z = t.nextToken().trim();
		if ((z.equals("\"") || z.equals("'")) && (lv.equals("\"") || lv.equals("'"))) {
		    v.addElement("");
		}
		if (!(z.equals("\"")) && !(z.equals("'"))) {
		    v.addElement(z);
		}
		lv = z;
	    }
	    boolean f = true;
	    String s1 = "";
	    String s2 = "";
	    for (int i=0;i<v.size();i++) {
		if (f) {
		    s1 = v.elementAt(i).toString();
		    s1 = s1.substring(0,s1.length()-1).trim();
		}
		else {
		    s2 = v.elementAt(i).toString();
		    h.put(s1,s2);
		}
		f = !f;
	    }
	} catch (Exception ex) {}
	return h;
    }
    /**
     * A missing file or any error gives "". Otherwise the text is read in 8192-char chunks in the
     * platform charset, trimmed, and ended with two newlines, so an empty file gives "\n\n".
     */
    public static String readFile(String fn) {
        try {
        StringBuffer sb = new StringBuffer(8192);
	File file = new File(fn); 
        if (!(file.exists())) {
            return "";
	}
	char b[] = new char[8192];
        BufferedReader bis = new BufferedReader(new FileReader(file),8192);
        if (bis != null) {
	    int n = 1;
	    while (n>0) {
		int nnn = 8192;
                n = bis.read(b,0,nnn);
		if (n>0) sb.append(b,0,n);
	    }
	    bis.close();
	    String t = "";
	    try {
		t = sb.toString().trim()+"\n\n";
	    } catch (Exception ex59) {}
	    return t;
	}
	else
	    return "";
        } catch (Exception ex22) {
	    return "";
	}
    }
    public static void writeFile(String fn,String txt) {
        try {
        // Blank or whitespace-only text leaves any existing file untouched. Other text replaces
        // the file's contents in the platform charset. Errors are ignored.
        if (txt.trim().length() == 0) return;
        BufferedWriter output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fn)));
        output.write(txt,0,txt.length());
        output.close();
        }
        catch (Exception ex22) {}
    }
    /**
     * Returns the page context this fragment was constructed for.
     */
    public JspContext getJspContext() {
        return context;
    }

}
