/*
 * Collects, from the source text of one Java class, its imports, header and doc comment, member
 * signatures, fields, inner class headers and a table of names to type names, all in static
 * fields. parse resets these fields, splits the text on braces and semicolons, and handles the
 * text before each delimiter by brace depth: -1 outside the class, 0 for members, and 1 or more
 * inside bodies. The private helpers clean comment text, strip modifiers, initializers and
 * brackets, and test names.
 */
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class KP
{
 // maps variable, field and parameter names to their type names
 static Hashtable hash;

 // all imports, prefix is "$"
 static Vector iv;

 // contains all method signatures, prefix identifier is "@"
 static Vector pmv;

 // the comments of the method declarations ending with ";"
 static Vector cts;

 // contains the definitions of the inner classes, no prefix
 static Vector ics;

 // all field declarations, prefix identifier is "#"
 static Vector fff;

 // text of the class header, collected before the first "{"
 static String c = "";
 // the doc comment in front of the class header
 static String cc = "";

 /**
  * Shared by adjustcom, which clears it at the start of each call.
  */
 static StringBuilder sb = new StringBuilder("");

 /**
  * On each line whose trimmed text starts with "*", drops everything up to and including the first
  * "*", so "   * text" becomes " text"; every line ends with a newline.
  */
 private static String adjustcom(String s)
 {
  sb.setLength(0);

  try
  {
    StringTokenizer t = new StringTokenizer(s,"\n",false);

  while (t.hasMoreTokens())
  {
   String z = t.nextToken();
   if (z.trim().startsWith("*"))
   {
   int i = z.indexOf("*");
   z = z.substring(i+1,z.length());
   }
    sb.append(z);
    sb.append("\n");
  }
  } catch (Exception e) {}

  return sb.toString();
 }



 /**
  * Accepts a non-empty word that is not one of the listed keywords, has none of the listed
  * punctuation or blanks, and parses as neither Float nor Integer: "x1" passes, while "3" and
  * "a.b" fail.
  */
 private static boolean isIdentifier(String hh)
 {
  String hht = hh.trim();

 if (
   (!hht.equals("true"))&&
   (!hht.equals("false"))&&
   (!hht.equals("null"))&&
   (!hht.equals("return"))&&
   (!hht.equals("void"))&&
   (!hht.equals("break"))&&
   (!hht.equals("case"))&&
   (hh.indexOf(".")<0)&&
   (hh.indexOf("\"")<0)&&
   (hh.indexOf("'")<0)&&
   (hh.indexOf("=")<0)&&
   (hh.indexOf("<")<0)&&
   (hh.indexOf(">")<0)&&
   (hh.indexOf("&")<0)&&
   (hh.indexOf("|")<0)&&
   (hh.indexOf("\\")<0)&&
   (hh.indexOf("/")<0)&&
   (hh.indexOf("+")<0)&&
   (hh.indexOf("-")<0)&&
   (hh.indexOf(" ")<0)&&
   (hh.indexOf("\t")<0)&&
   (hh.indexOf("\n")<0)&&
   (hh.indexOf("*")<0)&&
   (hh.indexOf("(")<0)&&
   (hh.indexOf("{")<0)&&
   (hh.indexOf("?")<0)&&
   (hh.indexOf(":")<0)&&
   (hht.length()>0)
  )
 {
  // numbers are no identifiers
  try
  {
    Float.valueOf(hht);
    } catch (Exception e)
  {
    try
  {
     Integer.valueOf(hht);
    } catch (Exception e2)
  {
     return true;
    }
   }
 }


  return false;
 }


 /**
  * Strips public/protected/private, static and final, each checked once in that order, then cuts
  * at the first "=": "private static final int N = 5" gives "int N".
  */
 private static String trim(String l)
 {
  try
  {
   if (l.startsWith("public "))
   {
    l = l.substring(7,l.length()).trim();
   }

   if (l.startsWith("protected "))
   {
    l = l.substring(10,l.length()).trim();
   }

   if (l.startsWith("private "))
   {
    l = l.substring(8,l.length()).trim();
   }

   if (l.startsWith("static "))
   {
    l = l.substring(7,l.length()).trim();
   }

   if (l.startsWith("final "))
   {
    l = l.substring(6,l.length()).trim();
   }

  int yu = l.indexOf("=");

 if (yu>=0)
 {
   l = l.substring(0,yu).trim();
  }
 }
 catch (Exception e) {}

  return l;
 }


/**
 * Cuts at the first "[" unless it is the first character, so "args[]" gives "args".
 */
private static String remS(String s)
{
 int gt = s.indexOf("[");

 if (gt>0)
{
  s = s.substring(0,gt).trim();
 }

 return s;
}


/**
 * Splits the text between the last "(" and the next ")" on commas, then splits each part at its
 * first space: "f(String[] a, int b)" records a→String and b→int, keeping any earlier entry for a
 * name.
 */
private static void chkParams(String l)
{
 try
 {
  int aa = l.lastIndexOf("(");

  if (aa>0)
  {
    int bb = l.indexOf(")",aa);

  if (bb>aa)
  {
   String rr = l.substring(aa+1,bb);
   StringTokenizer ttt = new StringTokenizer(rr,",",false);

  while (ttt.hasMoreTokens())
  {
   String yy = ttt.nextToken().trim();
   int dd = yy.indexOf(" ");

  if (dd>0)
  {
    String r1 = yy.substring(0,dd).trim();
    String r2 = yy.substring(dd+1,yy.length()).trim();

   r1 = remS(r1);
   r2 = remS(r2);

   if (hash.get(r2)==null)
   {
    hash.put(r2,r1);
   }
  }
  }
  }
  }
  }
  catch (Exception e) {}
}



/**
 * Returns true when the braces close back to depth -1; a token that throws is skipped by the catch
 * inside the loop.
 */
public static boolean parse(String txt)
{
 hash = new Hashtable();
 iv = new Vector();
 pmv = new Vector();
 fff = new Vector();
 ics = new Vector();
 cts = new Vector();
 c = "";
 cc = "";

 String s = "";
 String fi = "";
 String l = "";
 String z = "";
 String m = "";
 String k = "";
 String ic = "";
 String icm = "";

 int level = -1;

  StringTokenizer t = new StringTokenizer(txt,"{};",true);

  while (t.hasMoreTokens())
  {
   try
   {
    // l keeps the previous token, which is the text in front of the delimiter now held in z.
    l = z;
    z = t.nextToken().trim();

 if (z.equals("{"))
 {
   if (level==-1)
   {
    c = c + l.trim() + "\n";

   if (c.startsWith("/**"))
   if (c.indexOf("*/")>0)
   {
    int cx = c.indexOf("*/");
    cc = c.substring(Math.min(3,cx),cx).trim();
    c = c.substring(cx+2,c.length()).trim();
   }
  }


 if (level==0)
 {
  // At depth 0 a "{" opens a method body or a field initializer; text naming a class or interface
  // opens an inner class.
  if ((l.indexOf("class ")<0) && (l.indexOf("interface ")<0))
  {
    String com = "";

   int dr = l.lastIndexOf("*/");
   if (dr>0)
   {
    com = l.substring(0,dr).trim();
    com = com.substring(3,com.length()).trim();
    l = l.substring(dr+2,l.length()).trim();
   }

  if ((l.indexOf("=")<0)&&(l.indexOf("(")>0))
  {
    com = adjustcom(com);

   int kk = l.lastIndexOf(")");

   if (kk>0)
   {
    // Cuts after the last ")", so "void f(int a) throws E" is stored as "void f(int a)".
    l = l.substring(0,kk+1);
   }

  pmv.addElement("@" + l);
  chkParams(l);
  }
  else
  {
   fff.addElement("#" + l);
  }
 }
 else
 {
  ics.addElement(l);
 }
  }


 level++;
 continue;
 }

   if (z.equals("}"))
   {
     level--;
     continue;
    }


 if (z.equals(";"))
 {
  if (level<0)
  if (l.startsWith("import "))
  {
   iv.addElement("$" + l);
  }

 if (level==0)
 {
  // A depth-0 statement ending in ";" with "(" and no "=" is a method without a body; only this
  // path adds its comment to cts, storing "" when there is none.
  if ((l.indexOf("=")<0)&&
  (l.indexOf("(")>0))
  {
   String com = "";

   int dr = l.lastIndexOf("*/");
  if (dr>0)
   {
    com = l.substring(0,dr).trim();
    com = com.substring(3,com.length()).trim();

    l = l.substring(dr+2,l.length()).trim();
  }

 com = adjustcom(com);

 cts.addElement(com);

 int kk = l.lastIndexOf(")");

 if (kk>0)
 {
  l = l.substring(0,kk+1);
 }

 pmv.addElement("@" + l);
 chkParams(l);
 }
 else
 if ((l.indexOf(",")<0) || (trim(l).lastIndexOf(",")<trim(l).lastIndexOf(">")))
 {
  String l2 = trim(l);

  int yu = l2.indexOf(" ",Math.max(0,l2.lastIndexOf(">")));
  String aa = l2.substring(0,yu).trim();
  String ww = l2.substring(yu,l2.length()).trim();

  ww = remS(ww);
  aa = remS(aa);
  hash.put(ww,aa);

  fff.addElement("#"+l);
 }
 else
 {
  // several fields declared in one statement, the type comes with the first one
  boolean bb = true;
  String az = "";
  String intro = "";

  StringTokenizer tt = new StringTokenizer(l,",",false);

  while (tt.hasMoreTokens())
  {
   String w = tt.nextToken().trim();
   int eq = w.indexOf("=");

  if (eq>0)
  {
   w = w.substring(0,eq).trim();
  }

  if (bb)
  {
   // The last two spaces of the first part separate modifiers, type and name: "private int a = 1,
   // b" gives intro "private" and az "int", and b reuses both.
   int ue = w.lastIndexOf(" ");

  if (ue>0)
  {
   int ue2 = w.lastIndexOf(" ",ue-2);

  if (ue2>0)
  {
   intro = w.substring(0,ue2).trim();
   w = w.substring(ue2,w.length()).trim();
  }
 }

 int yr = w.indexOf(" ");
 az = w.substring(0,yr).trim();
 w = w.substring(yr,w.length()).trim();
 }

 String w2 = w.trim();
 String az3 = az.trim();

 w2 = remS(w2);
 az3 = remS(az3);

 hash.put(w2,az3);
 fff.addElement("#"+intro+" "+ az + " " + w);
 bb = false;
 }
 }

 continue;
 }

 // Local declarations: "String s = x" records s→String, while "int i" is skipped because its first
 // character changes when upper-cased.
 if (level>=1)
 {
  int y = l.indexOf("=");

 if (y>0)
 {
  l = l.substring(0,y).trim();
 }

 if (l.indexOf(" ")>0)
 if (
   (!l.startsWith("else "))&&
   (!l.startsWith("return "))&&
   (l.toUpperCase().charAt(0) == l.charAt(0))
 )
 {
  l = trim(l);

  int yr = l.indexOf(" ");
  String aa = l.substring(0,yr).trim();
  String ww = l.substring(yr,l.length()).trim();
  ww = remS(ww);
  aa = remS(aa);

  if (isIdentifier(ww))
  if (isIdentifier(aa))
  {
   if (hash.get(ww)==null)
   {
    hash.put(ww,aa);
   }
 }
 }
 }
 }
 }
 catch (Exception e) {}
 }

 String x = "";

  if (level==-1)
  {
   return true;
  }
  else
  {
   return false;
  }
}



}
