/*
 * Data holder for a named box with a position (x, y) and its references, kept both as the array r
 * and as copies in the Vector c. Flags mark it as class, method, abstract and public.
 */
import java.util.Vector;

public class Bx {
  public String s="";
  public int x;
  public int y;
  public Vector c = new Vector();
  public boolean cla=true;
  public boolean m = false;
  public boolean abstr=false;
  public String[] r;
  public boolean pub=true;

  public Bx(String name, String[] references,boolean isClass,boolean isMethod,boolean isAbstract,boolean isPublic) {
    try {
      this.pub=isPublic;
      this.s = name;
      this.cla = isClass;
      this.m=isMethod;
      this.abstr=isAbstract;
      this.r=references;
      for (int i=0;i<references.length;i++) {
        c.addElement(references[i]);
      }
    }catch(Exception ex) {}
  }

}
