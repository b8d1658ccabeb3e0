/*
 * Turns the text of a JSP page into Java source for a servlet and compiles it. parseJSPfile resets
 * the static buffers, then parse splits the page into a tree rooted at root. In parse, findNext
 * alternates between start and end delimiters and colbuf masks quoted attribute values. process
 * copies descendant text into each top-level node's body, and showIt classifies each top-level
 * node and appends Java to html, code and imports. createAndCompileServlet reads those same static
 * strings into a template, so it must run afterwards. setBean, setBeanC, getBean and getBeanC are
 * called by the generated code at run time.
 */
import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;

// parse jsp file into html,code and imports

public class Js
{
    static String sout="";
    static String calls="";
    /**
     * Class-level members for the %code slot: getValueN methods, bean fields with their useBeanN
     * methods, SetAll methods and declaration text.
     */
    static String code="";
    /**
     * Statements for the %html slot in page order: out.print calls, scriptlet text, handleTag
     * calls, include and forward dispatches and bean lookups.
     */
    static String html="";
    /**
     * One import line per comma-separated entry of each page import directive.
     */
    static String imports="";
    static String ini="";

    /**
     * Whole page text being parsed; indexOfTab, indexOfEndTab, getNextStart and getNextEnd all
     * search it from a given offset.
     */
    public static String s="";

    /**
     * Set by findNext for parse. end2 marks a boundary that closed a tag, end tag, expression or
     * scriptlet, so the piece is stored as a "tag" node. end also marks one that takes no
     * children: an end tag, "/>", "}" or "%>".
     */
    static boolean end=false;
    static boolean end2=false;
    static boolean lastWasEnd=false;
    /**
     * Scanner state between a start and its end: inEndTag after "</", inTag after a prefixed start
     * tag, inExpr after "${". getNextEnd chooses which closers to look for from these.
     */
    static boolean inEndTag=false;
    static boolean inExpr=false;
    static boolean inTag=false;
    /**
     * True when findNext should look for the next start delimiter, false for an end delimiter;
     * findNext flips it on every call and parse sets it to true before scanning.
     */
    static boolean start=true;

    public static No root;
    public static No nn;

    /**
     * Kind of delimiter last matched, such as "<%", "${", "tag", "</", ">", "/>", "}" or "%>";
     * findNext clears it before searching and reads it afterwards to update the flags.
     */
    static String tokenType="";
    public static int level=0;
    /**
     * Length of the matched closer, which findNext adds so the piece includes it: 2 for "%>" and
     * "/>", 1 for ">" and "}".
     */
    public static int extra=0;
    /**
     * Counter behind the getValueN and useBeanN names, shared so the two kinds draw from one
     * sequence; parseJSPfile does not reset it.
     */
    public static int vc=0;

    public static Ide ide;

    public static Hashtable lookup=new Hashtable();

    static StringBuilder colbuf;            // 'c' marks characters inside quoted tag attributes, 'n' all others
    /**
     * Raised only while parseJSPfile runs parse, so findNext consults colbuf just then.
     */
    static boolean usebuf=false;

    /**
     * Set when an EL expression reads paramValues; replaceExpressions clears it whenever it emits
     * a getValue method that returns the raw object.
     */
    static boolean sawArrayParam=false;

    /**
     * While true, replaceExpressions leaves the quotes around an expression in place; showIt
     * raises it only around its call for text nodes.
     */
    public static boolean markup=false;


    // appends the text of up to four levels of descendants to the body of each top-level node
    public static void process(No n)
    {
      try
      {
         // Called with root, so only root's direct children get a body; each is wrapped in its own
         // try, so a failing node is skipped and the rest are still handled.
         for (int i=0;i<n.v.size();i++)
         {
          try
          {
            No node=(No)n.v.elementAt(i);
            nn=node;

            String ns="";
            ns=nn.s;
            if (ns.length()>20) ns=ns.substring(0,20);

            if (node.v.size()>0)                 // children
            {
             for (int ji=0;ji<node.v.size();ji++)
             {
              No node2=(No)node.v.elementAt(ji);
              // Empty pieces and a lone newline are left out. Each kept piece is prefixed with #!@
              // and its newlines become spaces, so children "a" and "b\nc" append "#!@a#!@b c".
              if (node2.s.length()>0 && !node2.s.equals("\n"))
              {
               nn.body+="#!@"+node2.s.replace('\n',' ');
               try
               {
                if (node2.v.size()>0)             // child children
                {
                  for (int ji2=0;ji2<node2.v.size();ji2++)
                  {
                    No node3=(No)node2.v.elementAt(ji2);
                    if (node3.s.length()>0 && !node3.s.equals("\n"))
                    {
                      nn.body+="#!@"+node3.s.replace('\n',' ');
                      if (node3.v.size()>0)
                      {
                        for (int ji3=0;ji3<node3.v.size();ji3++)
                        {
                         No node4=(No)node3.v.elementAt(ji3);
                         if (node4.s.length()>0 && !node4.s.equals("\n"))
                         {
                          nn.body+="#!@"+node4.s.replace('\n',' ');
                          if (node4.v.size()>0)
                          {
                           for (int ji4=0;ji4<node4.v.size();ji4++)
                           {
                            No node5=(No)node4.v.elementAt(ji4);
                            if (node5.s.length()>0 && !node5.s.equals("\n"))
                            {
                             nn.body+="#!@"+node5.s.replace('\n',' ');
                            }
                           }
                          }
                         }
                        }
                      }
                    }
                  }
                }
               }
               catch (Exception ex66) {}
              }
             }
            }
          }
          catch (Exception ex1) {}
         }
        }
      catch (Exception ex2) {}
    }

    /**
     * Translates one EL expression into a Java expression. Operator characters and spaces come
     * back from the tokenizer as their own tokens and pass through unchanged. Dotted names and
     * implicit objects go to transExpr2, word operators become symbols, and any other bare name
     * becomes a findAttribute lookup. Example: "user.name eq x" gives user.getName() ==
     * (pageContext.findAttribute("x")).
     */
    public static String transExpr(String s)
    {
      String z="";
      try
      {
      s=s.trim();
      s=Jf.replaceWith(s,"#!@","");
      // showIt passes the whole "${...}" text while replaceExpressions passes only the inner part,
      // so the wrappers are removed when present.
      if (s.startsWith("$")) s=s.substring(1,s.length()).trim();
      if (s.startsWith("{")) s=s.substring(1,s.length()).trim();
      if (s.endsWith("}")) s=s.substring(0,s.length()-1).trim();
      String tt="!<>=+-*/&| ";
      StringTokenizer t=new StringTokenizer(s,tt,true);
      while(t.hasMoreTokens())
      {
       String a=t.nextToken();
       boolean isBean=false;

        {
          String fn=a;
          int ji=fn.indexOf(".");
          // A token with a dot after its first character that does not begin with a digit counts
          // as a property path, so 1.5 stays a number while a.b is translated.
          if (ji>0 && !Character.isDigit(fn.charAt(0))) isBean=true;
         if (isBean || fn.equals("param") || fn.equals("paramValues") ||
                fn.equals("sessionScope") || fn.equals("pageScope") ||
                fn.equals("requestScope") || fn.equals("applicationScope") ||
                fn.equals("request") || fn.equals("session") ||
                fn.equals("pageContext") || fn.equals("config") ||
                fn.equals("application") || fn.equals("cookie"))
         {
          a=transExpr2(a);
         }
         else
         {
          boolean bo=true;

          String op=elWord(a);
          if (op!=null) {a=op; bo=false;}
          if (a.equals("true") || a.equals("false")) bo=false;
          // empty takes the next non-blank token as its operand and tests the translated operand
          // for null or zero-length text. Example: "empty x" becomes a null-or-empty check on
          // (pageContext.findAttribute("x")).
          if (a.equals("empty"))
          {
            String b=" ";
            while (b.trim().length()==0 && t.hasMoreTokens()) b=t.nextToken();
            String e=transExpr(b);
            a="("+e+"==null || String.valueOf("+e+").length()==0)";
            bo=false;
          }

          // Any token holding an operator character or space is a delimiter or an already built
          // fragment, so it is not wrapped.
          for (int ij=0;ij<tt.length();ij++)
          {
            if (a.indexOf(tt.charAt(ij))>=0) bo=false;
          }

         if (a.indexOf("\"")>=0) bo=false;
         if (a.indexOf("'")>=0) bo=false;

         if (a.indexOf("null")>=0) bo=false;

       // numbers are left as literals
       try
       {
         new Integer(a.trim());
         bo=false;
       }
       catch (Exception ei) {}
       try
       {
        new Float(a.trim());
        bo=false;
       }
       catch (Exception ef) {}

         if (a.trim().startsWith("\"")) bo=false;
         if (a.trim().startsWith("'")) bo=false;

          if (bo) a="(pageContext.findAttribute(\""+a+"\"))";
         }
        }

        z+=a;
      }
      }
      catch (Exception ex) {}
      // An exception anywhere returns what was built so far.
      return z;
    }

    /**
     * Translates a dotted EL path. A first segment naming a scope or request parameters becomes
     * the matching Java lookup and returns at once. Otherwise each later segment without
     * parentheses becomes a getter, so "user.address.city" gives user.getAddress().getCity().
     */
    public static String transExpr2(String s)
    {
     String z="";
     try
     {
        s=s.trim();
        int c=0;
        StringTokenizer t=new StringTokenizer(s,".",true);
        while(t.hasMoreTokens())
        {
          c++;
          String a=t.nextToken();
          if (c>1 && !a.equals(".") && a.indexOf(")")<0 && a.indexOf("(")<0) a=convertIt(a);
          if (c==1)
          {

            // Each scope branch cuts at a fixed offset equal to the prefix length plus its dot: 6
            // for "param." up to 17 for "applicationScope.". Text up to the next dot is the key
            // and the rest is appended as is. Example: "param.id" gives
            // pageContext.getRequest().getParameter("id").
            if (a.equals("param"))
            {
             String s2=s.substring(6,s.length()).trim();
             String s3="";
             int k=s.indexOf(".",6);
             if (k>0)
             {
              s3=s.substring(k,s.length());
              s2=s.substring(6,k);
             }
             a="pageContext.getRequest().getParameter(\""+s2+"\")"+s3;

                return a;
           }

            if (a.equals("paramValues"))
            {
            String s2=s.substring(12,s.length()).trim();
             String s3="";
             int k=s.indexOf(".",12);
             if (k>0)
             {
              s3=s.substring(k,s.length());
              s2=s.substring(12,k);
             }
             // paramValues goes through a cast to MyHttpServletRequest and its getParameterValues2
             // method, and the array read is recorded in sawArrayParam.
             a="((MyHttpServletRequest)(pageContext.getRequest())).getParameterValues2(\""+s2+"\")"+s3;
             sawArrayParam=true;
             return a;
            }

           if (a.equals("sessionScope"))
           {
            String s2=s.substring(13,s.length()).trim();
             String s3="";
             int k=s.indexOf(".",13);
             if (k>0)
             {
              s3=s.substring(k,s.length());
              s2=s.substring(13,k);
             }

              a="session.getAttribute(\""+s2+"\")"+s3;

            return a;
           }

           if (a.equals("pageScope"))
           {
             String s2=s.substring(10,s.length()).trim();
             String s3="";
             int k=s.indexOf(".",10);
             if (k>0)
             {
              s3=s.substring(k,s.length());
              s2=s.substring(10,k);
             }

             a="pageContext.getAttribute(\""+s2+"\")"+s3;

            return a;
           }

           if (a.equals("requestScope"))
           {
            String s2=s.substring(13,s.length()).trim();
             String s3="";
             int k=s.indexOf(".",13);
             if (k>0)
             {
              s3=s.substring(k,s.length());
              s2=s.substring(13,k);
             }

              a="request.getAttribute(\""+s2+"\")"+s3;

            return a;
           }
           if (a.equals("applicationScope"))
           {
            String s2=s.substring(17,s.length()).trim();
             String s3="";
             int k=s.indexOf(".",17);
             if (k>0)
             {
              s3=s.substring(k,s.length());
              s2=s.substring(17,k);
             }
              a="application.getAttribute(\""+s2+"\")"+s3;

            return a;
           }
       }

           z+=a;
        }
      }
      catch (Exception ex)
      {
      }
      return z;
    }

    // Java operator for an EL word operator, or null
    private static String elWord(String a)
    {
      if (a.equals("and")) return "&&";
      if (a.equals("or")) return "||";
      if (a.equals("not")) return "!";
      if (a.equals("eq")) return "==";
      if (a.equals("ne")) return "!=";
      if (a.equals("lt")) return "<";
      if (a.equals("gt")) return ">";
      if (a.equals("le")) return "<=";
      if (a.equals("ge")) return ">=";
      if (a.equals("div")) return "/";
      if (a.equals("mod")) return "%";
      return null;
    }

    // turns a property name into its getter call
    private static String convertIt(String s)
    {
      try
      {
       s=s.trim();
       // Only the first character is upper-cased, so "name" gives getName(); an empty segment
       // throws in substring and comes back trimmed and unchanged.
       String s1=s.substring(0,1).toUpperCase();
       s=s.substring(1,s.length());

       s="get"+s1+s+"()";
      }
      catch (Exception ex) {}
      return s;
    }

/**
 * Replaces each "<%=" expression, and once none are left each "${" expression, with a getValueN
 * placeholder, and appends a matching getValueN method to code. In attribute mode (body and markup
 * false) the quotes around the expression are dropped and the placeholder brings its own. In body
 * mode the placeholder is [[getValueN]].
 */
public static String replaceExpressions(String tagName,String jsp,boolean body)
    {
      try
      {
      int g=0;
      int pos=0;
      while (g>=0)
      {

       int eee=1;
       g=jsp.indexOf("<%=");
       boolean exp=false;

       if (g<0) {g=jsp.indexOf("${"); eee=0; exp=true;}

       // The loop ends once no opener is found or its closer is missing, by setting g to -1.
       if (g>0)
       {
        int h=-1;
        int m=2;
        if (!exp) h=jsp.indexOf("%>",(g));
        if (exp) {h=jsp.indexOf("}",(g)); m=1;}

        if (h>0)
        {
         String s1=jsp.substring(0,g).trim();
            if (!body && !markup)
            {
             if (s1.endsWith("'"))
             {
              s1=s1.substring(0,s1.length()-1).trim();

             }

             if (s1.endsWith("\""))
             {
              s1=s1.substring(0,s1.length()-1).trim();

             }
           }

          String s2=jsp.substring(h+m,jsp.length()).trim();
          if (!body && !markup)
          {
            if (s2.startsWith("'"))
            {
             s2=s2.substring(1,s2.length()).trim();

            }

            if (s2.startsWith("\""))
            {
             s2=s2.substring(1,s2.length()).trim();

            }
          }

          // When a "prefix:" occurs before the expression, the tag name is re-read from the "<"
          // before that colon up to the next space, so a tag inside a body is identified by its
          // own name.
          int colon=jsp.lastIndexOf(":",g);
          if (colon>0)
          {
            int c2=jsp.lastIndexOf("<",colon);
            int c3=jsp.indexOf(" ",colon);
            if (c3>0) tagName=jsp.substring(c2+1,c3);
          }


          // The expression starts 3 characters past "<%=" (eee 1) or 2 past "${" (eee 0) and ends
          // at the closer; EL text is then translated by transExpr.
          String p=jsp.substring(g+2+eee,h).trim();
          vc++;
          if (exp) p=transExpr(p);
          String vs=new Integer(vc).toString();
          String ss="";

          if (body) ss="[[getValue"+vs+"]]";
          else ss="\"getValue"+vs+"()\"";

          // The attribute name is the last word before the expression with its '=' removed: for
          // "c:forEach var=i items=" it is "items".
          int gi=s1.lastIndexOf(" ");
          String parameter="";
          if (gi>0) parameter=s1.substring(gi+1,s1.length());

          if (parameter.endsWith("=")) parameter=parameter.substring(0,parameter.length()-1);

          parameter=parameter.trim();

          jsp=s1+ss+s2;

          // Every quote, including those around the new placeholder, becomes ~, so
          // value="getValue1()" ends as value=~getValue1()~.
          jsp=jsp.replace('"','~');

          p=p.trim();
          if (p.startsWith("=")) p=p.substring(1,p.length()).trim();

          String xx=p;
          // ¬ stands for a quote that showIt set aside in text nodes; both it and ~ become real
          // quotes in the generated Java.
          xx=xx.replace('\u00ac','"');
          xx=xx.replace('~','"');

           int pp=parameter.indexOf("=");
           if (pp>0)
           {
            parameter=parameter.substring(0,pp);
           }

          // The raw object is returned for c:forEach items, c:set value and simple lookups (no dot
          // or a findAttribute call, and no =, < or >). Anything else is wrapped in String.valueOf
          // inside a try and yields null on failure. Example: ${a} is returned raw, while ${a > 1}
          // is stringified.
          if (
          (tagName.equals("c:forEach") && parameter.equals("items")) ||
          (tagName.equals("c:set") && parameter.equals("value")) ||
          (
          (p.indexOf(".") < 0 || p.indexOf("findAttribute")>0) &&
           p.indexOf("=") < 0 && p.indexOf("<") < 0 && p.indexOf(">") < 0)
          )
          {
           code+="\n\npublic Object getValue"+vs+"() { return "+xx+"; }";
           sawArrayParam=false;
          }
          else
          {
           code+="\n\npublic Object getValue"+vs+"() { String s=null; try { s=String.valueOf("+xx+"); } catch (Exception ex) {} return s; }";
          }
        }
        else {g=-1;}
       }
       else {g=-1;}
      }
      }
      catch (Exception ex313) {}

      return jsp;
    }

    /**
     * Generates Java for each top-level node in order. The tip is chosen from the node's leading
     * text, and the order of tests matters: "<%-", "<%!", the import and include directives and
     * "<%=" must come before the bare "<%@" and "<%" prefixes they share. Each node has its own
     * try, so a failure stops only that node.
     */
    private static void showIt(No n)
    {
     try
     {
      for (int i=0;i<n.v.size();i++)
      {
       try
       {
       No node=(No)n.v.elementAt(i);

       String tip="";
       if (node.name.equals("tag") && node.s.trim().length()>0) tip="tag";
       if (node.s.startsWith("<%-")) {tip="<%-";}
       else if (node.s.startsWith("<%!") || node.s.startsWith("<jsp:declaration ")) {tip="<%!";}
       else if (node.s.startsWith("<%@page import") || node.s.startsWith("<%@ page import")) { tip="<%@import"; }
       else if (node.s.startsWith("<%@page include") || node.s.startsWith("<%@ page include")) { tip="<%@include"; }
       else if (node.s.startsWith("<%=") || node.s.startsWith("<jsp:expression ")) tip="<%=";
       else if (node.s.startsWith("${")) tip="${";
       else if (node.s.startsWith("<%@") || node.s.startsWith("<% @")) {tip="<%@";}
        else if (node.s.startsWith("<%") || node.s.startsWith("<jsp:scriptlet ")) {tip="<%"; }
        else if (node.s.startsWith("<jsp:include ") || node.s.startsWith("<jsp: include ")) { tip="<jsp:include";}
        else if (node.s.startsWith("<jsp:usebean ") || node.s.startsWith("<jsp: usebean ") || node.s.startsWith("<jsp:useBean ") || node.s.startsWith("<jsp: useBean ")) { tip="<jsp:usebean";}
        else if (node.s.startsWith("<jsp:getproperty ") || node.s.startsWith("<jsp:getProperty ")) { tip="<jsp:getproperty";}
        else if (node.s.startsWith("<jsp:setproperty ") || node.s.startsWith("<jsp:setProperty ")) { tip="<jsp:setproperty";}
        else if (node.s.startsWith("<jsp:forward ") || node.s.startsWith("<jsp: forward ")) {tip="<jsp:forward";}

      node.tip=tip;

      String jsp=node.s;

      // Scriptlet delimiters are cut off first: "<%= a %>" leaves "= a", whose '=' the "<%="
      // branch removes.
      if (jsp.trim().startsWith("<%"))
      {
       jsp=jsp.trim();
       jsp=jsp.substring(2,jsp.length()-2).trim();
      }
      // text

      if (node.name.equals("text"))
      {
       String xx=strip(jsp);

       xx=Jf.replaceWith(xx,"\"","\u00ac");

       // The result is split on ~, the mark replaceExpressions gives each quote, so a getValueN()
       // placeholder comes out as its own piece and is printed as a call. Example: "Hi ${n}!"
       // prints " Hi ", then getValueN(), then " ! ".
       markup=true;
       xx=replaceExpressions("",xx,false);
       markup=false;
       xx=Jf.replaceWith(xx,"\u00ac","\\\"");

       if (xx.trim().length()>0)
       {
        StringTokenizer tok=new StringTokenizer(xx,"~",false);
        while (tok.hasMoreTokens())
        {
         String  sq=tok.nextToken();
         sq=sq.trim();
         String bb=" ";
         String ee=" ";

         if (sq.startsWith("getValue")) html+="\n\nout.print("+sq+");";
         else
         {
          // Each literal piece is padded with a space on each side, except where it touches a
          // quote, '>', "/>", a backslash or ¬, or ends with '=', so attribute text rejoins
          // without gaps.
          if (sq.trim().startsWith(">")) bb="";
          if (sq.trim().startsWith("/>")) bb="";
          if (sq.trim().startsWith("'") && sq.trim().endsWith("'")) {bb=""; ee="";}
          if (sq.trim().startsWith("'")) bb="";
          if (sq.trim().endsWith("'")) ee="";
          if (sq.trim().startsWith("\"")) bb="";
          if (sq.trim().endsWith("\"")) ee="";
          if (sq.trim().startsWith("\\")) bb="";
          if (sq.trim().startsWith("\u00ac")) bb="";
          if (sq.trim().endsWith("\u00ac")) ee="";
          if (sq.trim().endsWith("=")) ee="";
          html+="\n\nout.print(\""+bb+sq+ee+"\");";
          }
        }
       }
      }
     else
     {
        // tag
      if (tip.equals("tag") && jsp.indexOf("<jsp:")<0 && jsp.indexOf("</")<0)
        {
         jsp=jsp.trim().replace('\n',' ');
         jsp=jsp.substring(1,jsp.length()-1).trim();
         if (jsp.endsWith("/")) jsp=jsp.substring(0,jsp.length()-1).trim();
         int gi=jsp.indexOf(" ");
         String tagName=jsp;
         if (gi>0) tagName=jsp.substring(0,gi).trim();

         jsp=replaceExpressions(tagName,jsp,false);

         String yyy=node.body.replace('\n',' ');
         yyy=replaceExpressions(tagName,yyy,true);

         html+="\n\npageContext.handleTag(\""+jsp.replace('\"','~')+"\", \""+yyy.replace('\"','~')+"\"); if (out==null) {return;} if (pageContext.dun) {return;}";
        }
       else
       {
       // directive

        if (!node.tip.equals("<%-"))
        {
         if (node.tip.equals("<%@import"))
         {
            try
            {
            // Skips the word import and the character after it, normally the '=', leaving the
            // quoted class list.
            int ji=jsp.indexOf("import");
            jsp=jsp.substring(ji+6,jsp.length()).trim();
            jsp=jsp.substring(1,jsp.length());
            StringTokenizer t=new StringTokenizer(jsp,",",false);
            while (t.hasMoreTokens())
            {
             String js=t.nextToken().trim();
             // Quotes around the whole value or around each comma-separated entry are removed.
             // Example: import="java.util.List" gives import java.util.List;.
             js=js.replace('"',' ').replace('\'',' ').trim();
             if (js.length()>0) imports+="import "+js+";\n";
            }
            }
            catch (Exception ex52) {}

         }
          else if (node.tip.equals("<%@include"))
         {
            // Only the 'file' attribute is used, with a leading '/' removed, under the web folder
            // of the home path. A name not ending in .jsp is printed as text, while a .jsp name
            // adds nothing here. A missing attribute throws and the catch drops the directive.
            int ji=jsp.indexOf("include");
            jsp=jsp.substring(ji+7,jsp.length()).trim();
            Hashtable h=Jf.getVars(jsp);
            try
          {
           String im=h.get("file").toString();
           String js=im;
           if (js.length()>0)
           {
            if (js.startsWith("/")) js=js.substring(1,js.length());
            String jj=Jf.readFile(ide.getHomePath()+"/web/"+js);
            if (!js.endsWith(".jsp"))
            {
             html+="\n\nout.print(\" "+Jf.replaceWith(strip(jj),"\"","\\\"")+" \");";
             html=html.trim();
             }
           }
          }
          catch (Exception ex52) {}
          }
          else if (node.tip.equals("<%="))
         {
          if (jsp.startsWith("=")) jsp=jsp.substring(1,jsp.length()).trim();
          if (jsp.startsWith("<jsp:expr"))
          {
            // 15 is the length of "<jsp:expression"; the final '>' and any '/' before it are
            // dropped.
            jsp=jsp.substring(15,jsp.length()-1).trim();
            if (jsp.endsWith("/")) jsp=jsp.substring(0,jsp.length()-1).trim();
          }
          html+="\n\nout.print("+jsp.trim()+");";
         }
          else if (node.tip.equals("<%@")) {}
        }
       }
      }
         // This chain runs after the one above for every node, text nodes included, keyed only on
         // tip.
         if (node.tip.equals("${"))
        {
          if (jsp.startsWith("=")) jsp=jsp.substring(1,jsp.length()).trim();
          jsp=transExpr(jsp);
          html+="\n\nout.print("+jsp.trim()+");";
        }
         else if (node.tip.equals("<%"))
        {
         if (jsp.startsWith("<jsp:scr"))
         {
            // 14 is the length of "<jsp:scriptlet"; scriptlet text is copied into html as raw Java
            // statements.
            jsp=jsp.substring(14,jsp.length()-1).trim();
            if (jsp.endsWith("/")) jsp=jsp.substring(0,jsp.length()-1).trim();
         }
          html+="\n\n"+jsp.trim();
          html=html.trim();

        }
         else if (node.tip.equals("<%!") )
        {
          if (jsp.startsWith("!")) jsp=jsp.substring(1,jsp.length()).trim();
          if (jsp.startsWith("<jsp:decl"))
          {
            // 16 is the length of "<jsp:declaration"; declarations go into code, at class level.
            jsp=jsp.substring(16,jsp.length()-1).trim();
            if (jsp.endsWith("/")) jsp=jsp.substring(0,jsp.length()-1).trim();
          }

          code+="\n\n"+jsp;
        }
       else if (node.tip.equals("<jsp:include"))
      {
        // out is flushed before the dispatcher include so earlier output is sent ahead of the
        // included page.
        int ji=jsp.indexOf("include ");
        jsp=jsp.substring(ji+7,jsp.length()).trim();
        Hashtable h=Jf.getVars(jsp);
        String dest=h.get("page").toString();
        html+="\n\nout.flush(); application.getRequestDispatcher(\""+dest+"\").include(request, response);";
        html=html.trim();
      }
       else if (node.tip.equals("<jsp:forward"))
      {
        int ji=jsp.indexOf("forward ");
        jsp=jsp.substring(ji+7,jsp.length()).trim();
        Hashtable h=Jf.getVars(jsp);
        String dest=h.get("page").toString();
        // The return is written as if (true) so statements generated after the forward still
        // compile.
        html+="\n\nout.flush(); application.getRequestDispatcher(\""+dest+"\").forward(request, response); if (true) return;";
        html=html.trim();
      }
      else if (node.tip.equals("<jsp:usebean"))
      {
        int ji=jsp.indexOf("usebean ");
        if (ji<0) ji=jsp.indexOf("useBean ");

        // 7 is the length of "usebean". The generated useBeanN method creates the bean and stores
        // both the bean and its Class in the scope through setBean and setBeanC. The page code
        // first asks getBean, which searches all scopes, and calls useBeanN only when nothing is
        // found.
        jsp=jsp.substring(ji+7,jsp.length()).trim();
        Hashtable h=Jf.getVars(jsp);
        String id=h.get("id").toString();
        String cla=h.get("class").toString();
        String scope;
        Object scopeObj=null;
        scope="page";
        // When there is no scope attribute, the toString call throws and the catch leaves scope at
        // "page".
        try
        {
         scopeObj=h.get("scope");
         if (scope==null) scope="page";
         else scope=scopeObj.toString();
        }
        catch (Exception ex656) {}
        vc++;
        String vs=new Integer(vc).toString();

        code+="\n\n"+cla+" "+id+"=null;";
        code+="\n\nvoid useBean"+vs+"() { try { "+id+"=new "+cla+"(); Js.setBean(\""+id+"\","+id+", \""+scope+"\", pageContext"+"); Js.setBeanC(\""+id+"\",Class.forName(\""+cla+"\"), \""+scope+"\", pageContext); } catch (Exception ex) {System.out.println(ex);} }";
        code=code.trim()	;

        html+="\n\n"+"try {"+id+"=("+cla+")Js.getBean(\""+id+"\", pageContext); } catch (Exception gbex) {} if ("+id+"==null) { useBean"+vs+"();} ";
        html=html.trim()	;
     }
      else if (node.tip.equals("<jsp:getproperty"))
      {
        int ji=jsp.indexOf("getproperty ");
        if (ji<0) ji=jsp.indexOf("getProperty ");
        // 11 is the length of "getproperty"; property "title" on bean b prints
        // String.valueOf(b.getTitle()).
        jsp=jsp.substring(ji+11,jsp.length()).trim();
        Hashtable h=Jf.getVars(jsp);
        String na=h.get("name").toString();
        String pro=h.get("property").toString();
        String s1=pro.substring(0,1).toUpperCase();
        String s2=pro.substring(1,pro.length());
        pro=s1+s2;
        String kk="String.valueOf("+na+".get"+pro+"())";
        html+="\n\nout.print("+kk.trim()+");";
      }
      else if (node.tip.equals("<jsp:setproperty"))
      {
        int ji=jsp.indexOf("setproperty ");
        if (ji<0) ji=jsp.indexOf("setProperty ");
        jsp=jsp.substring(ji+11,jsp.length()).trim();
        Hashtable h=Jf.getVars(jsp);
        String na=h.get("name").toString();
        String pro=h.get("property").toString();
        // Property "*" emits a method that walks every request parameter and hands each name and
        // value to pageContext.setBeanProperty, ignoring failures per parameter; the page calls
        // that method once at this point.
        if (pro.equals("*"))
        {
          code="\n\n"+code+"\n\nvoid "+na+"SetAll() { try { "+
          "for (Enumeration e=req.getParameterNames();e.hasMoreElements(); ) { try { "+
          "String pro=e.nextElement().toString();"+
          "String val=req.getParameter(pro);"+
          ""+
          "pageContext.setBeanProperty(\""+na+"\",pro,val);"+
          "} catch (Exception ex2) {} } } catch (Exception ex) {} }\n\n";
          code=code.trim();
          html+="\n\n"+na+"SetAll();";
          html=html.trim();
        }
        else
        {
         // Otherwise the 'value' attribute is required and is passed as a string literal to the
         // setter.
         String val=h.get("value").toString();
         setBeanProp(na,pro,val);
        }
      }
      }
      catch (Exception ex1) {}
      }
     }
     catch (Exception ex2) {}
    }
      // add bean to a place
      public static void setBean(String id,Object bean,String scope,Kt pageContext)
      {
       // The bean_ prefix keeps bean objects apart from the bean_C_ keys setBeanC uses for their
       // classes. Any scope other than page, request or session, "application" included, goes to
       // the servlet context.
       id="bean_"+id;
       if (scope.equals("page")) pageContext.page.put(id,bean);
       else if (scope.equals("request")) pageContext.getRequest().setAttribute(id,bean);
       else if (scope.equals("session")) pageContext.getSession().setAttribute(id,bean);
       else pageContext.getServletContext().setAttribute(id,bean);
      }
        // add bean class to a place
      public static void setBeanC(String id,Class bean,String scope,Kt pageContext)
      {
        id="bean_C_"+id;
       if (scope.equals("page")) pageContext.page.put(id,bean);
       else if (scope.equals("request")) pageContext.getRequest().setAttribute(id,bean);
       else if (scope.equals("session")) pageContext.getSession().setAttribute(id,bean);
       else pageContext.getServletContext().setAttribute(id,bean);
      }
      // get bean
    public static Object getBean(String id,Kt pageContext)
    {
     // Scopes are searched in the order page, request, session, then servlet context, and the
     // first non-null value wins; null means no scope holds the id.
     id="bean_"+id;
     Object o=null;
     o=pageContext.page.get(id);
     if (o==null) o=pageContext.getRequest().getAttribute(id);
     if (o==null) o=pageContext.getSession().getAttribute(id);
     if (o==null) o=pageContext.getServletContext().getAttribute(id);

     return o;
    }

     public static Class getBeanC(String id,Kt pageContext)
    {
      // Same search order as getBean, over the bean_C_ keys written by setBeanC.
      id="bean_C_"+id;
     Object o=null;
     o=pageContext.page.get(id);
     if (o==null) o=pageContext.getRequest().getAttribute(id);
     if (o==null) o=pageContext.getSession().getAttribute(id);
     if (o==null) o=pageContext.getServletContext().getAttribute(id);
     if (o!=null) return (Class)o;
     return null;
    }

    private static void setBeanProp(String na,String pro,String val)
    {
      try
      {
        String s1=pro.substring(0,1).toUpperCase();
        String s2=pro.substring(1,pro.length());
        pro=s1+s2;
        // Name b, property "title" and value "x" give b.setTitle("x"); the value is always written
        // as a string literal.
        html+="\n\n"+na+".set"+pro+"(\""+val+"\");";
        html=html.trim();
      }
      catch (Exception ex)  {}
    }

    // position of the next "<prefix:name" start tag
    private static int indexOfTab(int pos2)
    {
     try
     {
      int j=0;
      // The counter caps the scan at 100000 candidates, after which -1 is returned.
      while(j<100000)
      {
       j++;
       int z=s.indexOf("<",pos2);
       if (z<0) return -1;
       int q1=s.indexOf(":",z);
       int q2=s.indexOf(" ",z);
       int q3=s.indexOf(">",z);
       int q4=s.indexOf("/",z);

       // A '<' counts only when a ':' follows before any space, '>' or '/'. "<c:if test" matches,
       // while "<div a='x:y'>" and "</c:if>" do not. A non-match moves the search one past that
       // '<'.
       if (q1>z && (q1<q2 || q2<0) && q1<q3 && (q1<q4 || q4<0))
       {
        return z;
        }
           else
           {
            pos2=z+1;
           }
        }
      }
      catch (Exception e) {}
      return -1;
    }

    // position of the next "</prefix:name" end tag
    private static int indexOfEndTab(int pos2)
    {
    try
    {
     int j=0;
     while(j<100000)
     {
      j++;
      int z=s.indexOf("</",pos2);
      if (z<0) return -1;
      int q1=s.indexOf(":",z);
      int q2=s.indexOf(" ",z);
      int q3=s.indexOf(">",z);
      // No '/' test is needed because "</" is already matched; "</c:if>" matches, "</div>" does
      // not.
      if (q1>z && (q1<q2 || q2<0) && (q1<q3 || q3<0))
      {

       return z;
       }
          else
          {
           pos2=z+1;
          }
       }
     }
     catch (Exception e) {}
     return -1;
    }

    private static int getNextStart(int pos)
    {
    // 100000 doubles as "not found". The nearest of "<%", "${", a prefixed start tag and a
    // prefixed end tag wins, and tokenType records which. "${" is not sought inside a tag, where
    // replaceExpressions handles it as part of an attribute.
    int r=100000;

    int i1= s.indexOf("<%",pos);

   if (i1>=0 && i1<r) {r=i1;tokenType="<%";}
      int i2=100000;
        if (!inTag) {
        i2=s.indexOf("${",pos);
   }

   if (i2>=0 && i2<r) {r=i2;tokenType="${";}
   int i3=indexOfTab(pos);

   if (i3>=0 && i3<r) {r=i3;tokenType="tag";}

   int i5=indexOfEndTab(pos);

   if (i5>=0 && i5<r) {r=i5;tokenType="</";}

   if (r==100000) return -1;

   return r;

    }

    private static int getNextEnd(int pos)
    {
     // Chooses the closer from the scanner state: "%>" only outside tags and expressions, "}"
     // inside an expression, "/>" inside a start tag, and '>' inside any tag. -2 means a needed
     // closer is absent; -1 means nothing was found.
     int r=100000;

     // "%>"
     int i1e=-1;
    if (!inTag && !inExpr && !inEndTag) {
          i1e=s.indexOf("%>",pos);

    if (i1e>=0 && i1e<r) {r=i1e;extra=2;tokenType="%>";}
    }

     if (inExpr)
     {
         r=s.indexOf("}",pos);
         if (r<0) return -2;
         extra=1;
         tokenType="}";
   }

    // "/>"
    int i4=-1;
    if (inTag) i4=s.indexOf("/>",pos);

    if (i4>=0 && i4<r) {r=i4;extra=2;tokenType="/>";}

   // ">" that does not close a "%>"
   int i6=-1;
   int i6b=-1;
   if (inEndTag || inTag)
   {
    int co=0;
    boolean dun=false;
        while (!dun && co<1000)
        {
          co++;
          i6=s.indexOf(">",pos);
          i6b=s.indexOf("%>",pos);
          if (i6<0) return -2;
          // A '>' at or after the next "%>" belongs to an embedded scriptlet, so the search moves
          // past it. In <c:out value="<%=x%>">, the first '>' is skipped and the last one closes
          // the tag.
          if (i6b>=0 && i6b<=i6)
          {
            pos=i6+1;
                 }
          else
          {
           if (i6>=0 && i6<r) {dun=true;r=i6;extra=1;tokenType=">";}
          }
      }
   }

    if (r==100000) return -1;

    return r;
    }

    private static int findNext(int pos)
    {
     try
     {
     // -3 means "search again". In end mode the closer length is added, so the returned offset
     // lies just past the closer.
     int x=-3;

     tokenType="";
     extra=0;

   while (x==-3)
   {
    if (pos<s.length())
    {
     int ns=-1;
     int ne=-1;

     if (start)
     {
       ns=getNextStart(pos);

    x=ns;
     }
     else
     {
      ne=getNextEnd(pos);

  x=ne;

  if (x>=0) x+=extra;
     }
  }
  else
  {
   x=-1;
   }

      // skip matches inside quoted attribute values
      if (usebuf && x>=0 && x<colbuf.length() && colbuf.charAt(x)=='c')
      {
       // colbuf is index-aligned with s, so a 'c' there means the match lies inside a quoted
       // attribute value and the search restarts one character later.
       x=-3;
       pos++;
      }
   }

    start=!start;

    end=false;
    end2=false;

    if (tokenType.equals("</")) inEndTag=true;
    if (tokenType.equals("tag")) inTag=true;
    if (tokenType.equals("<%")) {}
    if (tokenType.equals("${")) inExpr=true;

    // A '>' closes a start tag or an end tag. Both set end2 but only an end tag sets end, so parse
    // descends into a start tag but not into an end tag.
    if (tokenType.equals(">"))
    {
      if (inEndTag) end2=true;
      if (inTag) end2=true;
      end=inEndTag;
      inTag=false;
      inEndTag=false;
    }
    // "}", "%>" and "/>" close self-contained pieces, so they set end and end2 and no children
    // follow.
    if (tokenType.equals("}")) {inExpr=false; end=true;end2=true;}
    if (tokenType.equals("%>"))
    {
     end=true;
     end2=true;
    }

    if (tokenType.equals("/>")) {end=true;end2=true; inTag=false; }

    return x;
   }

   catch (Exception ex)
   {
   return -1;
   }
    }


    private static void createColbuf(String s)
    {
     try
     {
          boolean intag=false;
          boolean intxt=false;
          boolean inComment=false;
      int x=0;

      // Builds one mark per character of s, so colbuf.charAt(i) describes s.charAt(i). A quote
      // opens quoted text only inside a prefixed tag, found with the same ':' test as indexOfTab.
      // In <c:out value="a>b"/>, the opening quote and a>b are marked 'c', so findNext ignores
      // that '>'.
      colbuf=new StringBuilder(s.length());

      StringTokenizer t=new StringTokenizer(s,"<>\"'",true);
      while (t.hasMoreTokens())
      {
       String z=t.nextToken();

        // Tokens that start a comment marker suspend quote tracking until a token ends with one,
        // so quotes inside comments do not toggle the mark.
        if (z.trim().startsWith("--")) inComment=true;
        if (z.trim().startsWith("%--")) inComment=true;
        if (z.trim().startsWith("!--")) inComment=true;
        if (z.trim().endsWith("--")) inComment=false;
        if (z.trim().endsWith("--%")) inComment=false;
        if (z.trim().endsWith("--!")) inComment=false;

       if (z.equals("<") && !intxt)
       {
          int q1=s.indexOf(":",x);
          int q2=s.indexOf(" ",x);
          int q3=s.indexOf(">",x);
          int q4=s.indexOf("/",x);
          if (q1>x && (q1<q2 || q2<0) && q1<q3 && (q1<q4 || q4<0)) {intag=true;}
      }
       if (z.equals(">") && !intxt) intag=false;

       if (!inComment)
       {
        if ((z.equals("\"") || z.equals("'")) && intag && !intxt) {intxt=true;}
        else if ((z.equals("\"") || z.equals("'")) && intxt) {intxt=false;}
        }

        char ch='n';
        if (intxt) ch='c';

      for (int i=0;i<z.length();i++) {colbuf.append(ch);}
      x+=z.length();
      }
     }
     catch (Exception ex) {}
    }


    public static boolean parse()
    {
       try
       {
        boolean ok=true;

        s=s.replace('\r',' ');

        No cn=root;

         int pos=0;
         int c=0;
     boolean dn=false;
         int lev=0;
         start=true;
         createColbuf(s);

// Each pass takes the piece between the previous boundary and the next one. In "<c:if
// x>A</c:if>B", "<c:if x>" becomes a tag node under root and the current parent, and "A" becomes
// its child. The "</" start sets dn, so "</c:if>" is added under root as a sibling, and the
// leftover "B" is added as text.
while (pos>=0 && c<100000)
{
c++;

   int x=findNext(pos);        // automatically switches start/end

 if (x==-99) return false;
 if (x>=pos)
  {

       {

        int pos3=pos;
        // pos is the previous boundary x, so each piece starts exactly there and the next search
        // starts there too. Example: "a<%b%>c" gives "a" (0..1), then "<%b%>" (1..6), then "c"
        // from the rest.

        String txt=s.substring(pos3,x);

        String name="text";
        if (end2) name="tag";                  // txt ends up in tag box
        // dn was set when the previous boundary began an end tag, so the end tag itself is
        // attached one level up, beside its start tag.
        if (dn) {dn=false;No cn2=cn.parent; if (cn2!=null) cn=cn2;}
        if (tokenType.equals("</")) dn=true;


        No nn=new No(name,"",cn);

        if (txt.length()>0)
        {
         if (name.equals("text")) txt=cleanIt(txt);
         nn=new No(name,txt,cn);
         cn.add(nn);
        }

         // Only a start tag closed by '>' becomes the parent of the pieces that follow.
         if (end2 && !end) cn=nn;
        }

       pos=x;

      }

    else         // nothing more found, rest is text
    {
     try
     {
      // A negative boundary, whether nothing was found or a closer is absent, ends parsing. The
      // rest of s is stored as text one level above the current parent, or under root when that is
      // the current parent.
      int pos3=pos;

       String txt=s.substring(pos3,s.length());
        txt=cleanIt(txt);

       if (txt.length()>0)
       {
         No cn2=cn;
         if (cn2.parent!=null) cn2=cn2.parent;
         No nn=new No("text",txt,cn2);
         cn2.add(nn);
            }

      return true;
      }
      catch (Exception e)
      {
        return true;}
    }
   }

   // Reaching the pass limit is reported as false; parseJSPfile still generates code from what was
   // parsed.
   if (c>=99998) return false;

    return ok;
}
catch (Exception ex662) {return false;}

}


private static String cleanIt(String txt)
    {
     try
     {
      // Carriage returns, newlines and tabs become spaces, so a text node is stored as one line.
      txt=txt.replace('\r',' ');
      txt=txt.replace('\n',' ');
      txt=txt.replace('\t',' ');

      for (int kk=0;kk<2;kk++)
      {
       txt=Jf.replaceWith(txt,"  "," ");
      }
     }
     catch (Exception ex)  {}
     return txt;
    }


  public static boolean parseJSPfile(String s2,Ide id)
  {
   boolean ok=false;
   try
   {
    // All output buffers are reset here, but vc keeps counting across pages. The steps must run in
    // this order, because showIt reads the bodies that process builds from the tree parse made.
    // The result is parse's flag; code is generated either way.
    ide=id;
    sout="";
    calls="";
    code="";
    html="";
    imports="";
    ini="";
    level=0;

    s=s2;

     root= new No("root","",null);
     usebuf=true;
     ok=parse();
     usebuf=false;

     level=0;

    process(root);

level=0;
showIt(root);
    return ok;
    }

    catch (Exception ex6)
    {
       System.out.println("ex6 "+ex6);
       return false;
    }
  }


  private static String strip(String s)
  {
 try
 {
  // Trims each line and joins the lines with a space on either side, so "a\n  b" gives " a  b ".
  // The outer spaces are kept unless the text starts or ends with a quote, ends with '=' or starts
  // with "</a>", in which case it is trimmed to join the neighbouring output.
  s=s.replace('\t',' ');

  String h2="";
      StringTokenizer t2=new StringTokenizer(s,"\n",false);
      while (t2.hasMoreTokens())
      {
       String q=t2.nextToken().trim();
       h2+=" "+q+" ";
      }
     s=h2;

     for (int ji=0;ji<2;ji++)
      {
       s=Jf.replaceWith(s,"  "," ");
      }

     if (
         s.trim().startsWith("'") ||
         s.trim().endsWith("'") ||
         s.trim().startsWith("\"") ||
         s.trim().endsWith("\"") ||
         s.trim().endsWith("=") ||
         s.trim().startsWith("</a>")
           )
       { s=s.trim();}

 }
 catch (Exception ex23) {}
 return s;
  }

  public static String createAndCompileServlet(String fn,Ide ide)
  {
  try
  {
  // Fills the template's %imports, %code, %ini and %html markers from the buffers that
  // parseJSPfile built, so it must have run first for this page.
  String z=Jf.readFile(ide.getHomePath() + "/web/ss.ss");
  z=Jf.replaceWith(z,"%imports",imports.trim());
  z=Jf.replaceWith(z,"%code",code.trim());
  z=Jf.replaceWith(z,"%ini",ini);
  z=Jf.replaceWith(z,"%html",html);


  z=z.replace('\r',' ');

      for (int ki=0;ki<2;ki++)
      {
       z=Jf.replaceWith(z,"\t\n","\n");
      }
      for (int ki=0;ki<2;ki++)
      {
       z=Jf.replaceWith(z,"\n\n\n","\n\n");
      }

String fn2=fn;
String fn3=fn;

// The class name is the file name up to its last dot plus '_': "index.jsp" gives index_ and the
// file index_.java. A name with no dot, or only a leading one, returns an empty string.
int ki=fn2.lastIndexOf(".");
if (ki<=0) return "";
fn3=fn2.substring(0,ki)+"_";
fn2=fn3+".java";

Ide.setWebInd("Compiling "+fn3+" ...");

   z=Jf.replaceWith(z,"%cn",fn3);

   String kk=ide.getCPN();

  // Source goes into WEB-INF/classes of the web folder named by getCPN, which is created if
  // absent.
  String xxx=ide.getHomePath() + "/web/"+kk+"/WEB-INF/classes/";
  File fx=new File(xxx);
  if (!fx.exists()) fx.mkdirs();
  Jf.writeFile(xxx+fn2,z);

        String be=ide.compileServlet(ide.getHomePath() + "/web/"+kk+"/WEB-INF/classes/"+fn2);

        ide.serverLog("Compiling : "+ide.getHomePath() + "/web/"+kk+"/WEB-INF/classes/"+fn2);

        // A non-empty result from compileServlet yields a message starting with '*'. Success
        // returns the class path without .java, and any exception returns "*".
        if (be.length()>0) return "*Error compiling servlet.";

  Ide.setWebInd("Loading ...");

   return ide.getHomePath() + "/web/"+kk+"/WEB-INF/classes/"+fn3;
  }
  catch (Exception ex4) {return "*";}
  }

  }
