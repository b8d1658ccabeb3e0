/**
 * Orders strings by the word just before their last "(", ignoring modifiers, types and parameters.
 * Text without "(" is only trimmed. Any exception, such as a null argument, makes a comparison
 * return false.
 */
public class MethodCompare implements Compare {
  private int type = 0;
  public MethodCompare() {
  }

  private String convert(String a) {
    String value = a;

    try {
      // Example: "int size(int n)" gives pos2 8 and pos1 3, so the substring is " size(" and the
      // result is "size(".
      int pos2 = a.lastIndexOf("(");
      int pos1 = -1;
      if (pos2 > 0) pos1 = a.lastIndexOf(" ", pos2);

      if(pos1 < 0)
        pos1 = 0;

      if(pos1 >= 0) {
        if(pos2 > pos1)
          a = a.substring(pos1, pos2 + 1);
      }
      if(a.startsWith("@"))
        a = a.substring(1, a.length());

      value = a.trim();
    } catch(Exception e) {}
    return value;
  }

  public boolean lessThan(Object a, Object b) {
    boolean value = false;

    try {
      String a1;
      String b1;
      a1 = a.toString();
      b1 = b.toString();
      a1 = convert(a1);
      b1 = convert(b1);
      value = a1.compareTo(b1) < 0;
    } catch(Exception e) {}
    return value;
  }

  public boolean lessThanOE(Object a, Object b) {
    boolean value = false;

    try {
      String a1;
      String b1;
      // A non-String argument makes the cast throw, so this returns false, while lessThan uses
      // toString instead.
      a1 = (String) a;
      b1 = (String) b;
      a1 = convert(a1);
      b1 = convert(b1);
      value = a1.compareTo(b1) <= 0;
    } catch(Exception e) {}
    return value;
  }
}
