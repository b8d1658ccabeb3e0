/*
 * Runs KP.parse on a source string and, if it succeeds, copies KP's static results into public
 * fields: head from KP.cc, the vectors pmv, fff, ics and pmv2 from KP.pmv, KP.fff, KP.ics and
 * KP.cts, and a lookup table built from KP.hash. It then scans the declaration line KP.c for the
 * interface flag, the extends target (pex) and the implemented names (impv). size and getValue
 * query the lookup table. run does not clear hash, so entries build up across calls until reset is
 * called.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;


public class Cs {


public Hashtable hash;

boolean interf = false;
boolean abstr = false;

public Vector pmv;
public Vector fff;
public Vector ics;
public Vector impv;
public Vector pmv2;

public String pex = "";
public String head = "";


public Cs() {
 try {
  hash = new Hashtable();
  impv = new Vector();
 } catch (Exception ex) { }
}


/**
 * Clears only the lookup table. The vectors, head and pex are reset by run.
 */
public void reset() {
 try {
  hash.clear();
 } catch (Exception ex) { }
}


public void run(String s) {
 try {

  // impv, pex and head are cleared on every call, but hash is not. Keys from earlier runs stay
  // unless reset was called first.
  impv.removeAllElements();
  pex = "";
  head = "";
  boolean b = KP.parse(s);

  // On a failed parse, head, pex and impv stay empty, while pmv, fff, ics and pmv2 keep their
  // values from the previous run.
  if (!b) return;

  head = KP.cc;
  pmv = KP.pmv;
  fff = KP.fff;
  ics = KP.ics;
  pmv2 = KP.cts;


  // ---- strip the leading character of each method and field entry

  try {
   if (pmv != null) {
    for (int i = 0; i < pmv.size(); i++) {
     String x = pmv.elementAt(i).toString();
     // Drops the character at index 0. Because pmv and fff refer to KP's own Vector objects, this
     // edits KP's vectors in place.
     x = x.substring(1,x.length());
     pmv.setElementAt(x,i);
    }
   }
   if (fff != null) {
    for (int i = 0; i < fff.size(); i++) {
     String x = fff.elementAt(i).toString();
     x = x.substring(1,x.length());
     fff.setElementAt(x,i);
    }
   }
  } catch (Exception ex) { }


  // move the parser's entries to the 'hash' object for easy search capability

  try {
   Hashtable h = KP.hash;
   Enumeration en = h.keys();
   while (en.hasMoreElements()) {
    String key = en.nextElement().toString();
    String val = h.get(key).toString();
    // keep only the last word of key and value
    int jj = key.lastIndexOf(" ");
    // Only the text after the last space is kept. For example, the key "public static int count"
    // becomes "count", and the value is cut the same way. Keys that end in the same word overwrite
    // each other.
    if (jj >= 0) key = key.substring(jj+1,key.length()).trim();
    jj = val.lastIndexOf(" ");
    if (jj >= 0) val = val.substring(jj+1,val.length()).trim();
    hash.put(key, val);
   }
  } catch (Exception ex) { }

  String cna = "";
  String cn2 = "";
  String ss = KP.c;  // class or interface declaration line

  try {
   // For "public class Foo extends Bar {", this finds "class ", then the space after it, trims to
   // "Foo extends Bar {" and cuts at the next space, giving "Foo".
   int uu = ss.indexOf("class ");
   if (uu < 0) uu = ss.indexOf("interface ");
   uu = ss.indexOf(" ",uu);
   String si = ss.substring(uu,ss.length()).trim();
   uu = si.indexOf(" ");
   if (uu < 0) uu = si.length();
   cna = si.substring(0,uu).trim();
   cn2 = cna.trim();
  } catch (Exception ex) { }

  interf = false;
  try {
   // The flag is true only when "interface " appears and "class " does not.
   if (ss.indexOf("class ") < 0 && ss.indexOf("interface ") >= 0)
    interf = true;
  } catch (Exception ex) { }

  int kk = -1;

  try {
   // extends ...
   kk = ss.indexOf(" extends ");
   if (kk >= 0) {
    // Nine is the length of " extends ". The next word is taken, ending at a space, at "{" or at
    // the end of the line, so "extends Bar {" gives pex = "Bar".
    kk += 9;
    while (kk < ss.length() && ss.charAt(kk) == ' ') kk++;
    int kk2 = ss.indexOf(" ",kk);
    if (kk2 < 0) kk2 = ss.indexOf("{",kk);
    if (kk2 < 0) kk2 = ss.length();
    pex = ss.substring(kk,kk2).trim();
   }

  } catch (Exception ex) { }

  try {

   // implements ...
   kk = ss.indexOf(" implements ");
   // Twelve is the length of " implements ". The text up to "{" is split on commas, so "implements
   // A, B {" gives impv = [A, B].
   if (kk > 0) {
    kk += 12;
    while (kk < ss.length() && ss.charAt(kk) == ' ') kk++;
    int kk2 = ss.indexOf("{",kk);
    if (kk2 < 0) kk2 = ss.length();
    String pims = ss.substring(kk,kk2);  // pims = implemented interfaces
    StringTokenizer t4 = new StringTokenizer(pims,",",false);
    while (t4.hasMoreTokens()) {
     String z2 = t4.nextToken().trim();
     if (z2.length() > 0)
     impv.addElement(z2);
    }
   }

  } catch (Exception ex) { }

 } catch (Exception ex) { }
}



public int size() {
 if (hash == null) return 0;
 return hash.size();
}



/**
 * Returns "" both for a missing key and for an empty stored value, so callers cannot tell these
 * cases apart.
 */
public String getValue (String key) {
 try {
  if (hash == null) return "";
  Object o = hash.get(key);
  String s = "";
  if (o != null) s = (String)o;
  if (s.length() <= 0) return "";
  return s;
 } catch (Exception e){ return ""; }
}


} // end of class
