/*
 * Stores breakpoints as two parallel Vectors, file names and line numbers, where the same index in
 * each forms one pair. Every method that changes them keeps both lists the same length. Duplicate
 * pairs are allowed. getDebugStatements turns each pair into a "stop at file:line" debugger
 * command.
 */
import java.util.Vector;

public class BreakPoints {

  private Vector files = new Vector();

  private Vector lines = new Vector();

  public int numBPs() {
      return files.size();
  }

  public void clearAll() {
    try {
     files.removeAllElements();
     lines.removeAllElements();

    }catch(Exception ex) {}
  }

  public void addBreakPoint(String fil, int lin) {
    try {
      files.addElement(fil);
      lines.addElement(new Integer(lin));
    }catch(Exception ex) {}

  }

  public boolean unset(String fil, int lin) {
      boolean e=false;
      try {
           // indices must refer to the full lists, not to a per-file subset
           for (int i=0;i<files.size();i++) {
            if (((String)files.elementAt(i)).equals(fil)
                && ((Integer)lines.elementAt(i)).intValue()==lin) {
              e=true;
              files.removeElementAt(i);
              lines.removeElementAt(i);
              // Steps back after a removal so the element shifted into slot i is checked too; this
              // removes every duplicate of the pair.
              i--;
           }
      }
      } catch(Exception ex) {
        //ignore
      }
      return e;
  }

  /**
   * Returns the matching line numbers as Integer objects in the order they were added, or an empty
   * Vector when the file has none.
   */
  public Vector getBreakPoints(String fil) {
   Vector v = new Vector();
   try {
     for (int i=0;i<files.size();i++) {
        if (((String)files.elementAt(i)).equals(fil))
          v.addElement(lines.elementAt(i));
     }
   }catch(Exception ex) {}
   return v;
  }

  public Vector getDebugStatements() {
   Vector v = new Vector();
   try {
      String s="";     String s1="";
     for (int i=0;i<files.size();i++) {
        s1=(String)files.elementAt(i);
        Integer inte = (Integer)lines.elementAt(i);
        String s2=inte.toString();
        s="stop at "+s1+":"+s2+"\n";
        v.addElement(s);
     }
   }catch(Exception ex) {}
   return v;
  }

}
