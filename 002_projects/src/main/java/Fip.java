/*
 * Records entries of file name, line number and text in three parallel vectors. add appends to all
 * three and reset clears all three, which keeps them aligned by index. Each getter returns a
 * default, an empty string or 0, when the index is out of range or the slot holds null.
 */
import java.util.Vector;

class Fip{
  Vector files;
  Vector lines;
  Vector texts;
  public Fip(){
    try{
    files = new Vector();
    lines = new Vector();
    texts = new Vector();
    }catch(Exception e){}
  }
  public void add(String file, int line, String text){
    try{
    if (files != null)files.addElement(file);
    if (lines != null)lines.addElement(new Integer(line));
    if (texts != null)texts.addElement(text);
    }catch(Exception e){}
  }
  public void reset(){
    try{
    if (files != null)files.removeAllElements();
    if (lines != null)lines.removeAllElements();
    if (texts != null)texts.removeAllElements();
    }catch(Exception e){}
  }
  /**
   * The count comes from files alone, relying on the three vectors staying the same length.
   */
  public int size(){
    int i=0;
    try{
    if (files != null) i = files.size();
    }catch(Exception e){}
    return i;
  }
  public String getFile(int i){
    String s="";
    try{
    Object o = files.elementAt(i);
    if (o != null) s = o.toString();
    }catch(Exception e){}
    return s;
  }
  public int getLine(int i){
    Integer integer = new Integer(0);
    try{
    Object o = lines.elementAt(i);
    if (o != null) integer = (Integer)o;
    }catch(Exception e){}
    int si=0;
    try{ si = integer.intValue();
    }catch(Exception e){return 0;}
    return si;
  }
  public String getText(int i){
    String s="";
    try{
    Object o = texts.elementAt(i);
    if (o != null) s = o.toString();
    }catch(Exception e){}
    return s;
  }
}
