/**
 * Orders two objects by their toString text after reducing each to a key chosen by the
 * constructor's type code; lessThan tests strict order, lessThanOE tests less-or-equal, and both
 * use the same reductions. Codes 14 and 13 compare the whole text, lower-cased or as given, and 12
 * and 11 pick out a declared name. Every other code lower-cases the text after optional word or
 * filename trimming and, unless the code is 9, keeps only the unqualified name before a bracket.
 * Any exception, such as a null argument, makes both methods return false.
 */
public class StringCompare implements Compare
{
    /**
     * Codes other than 1, 2, 9, 11, 12, 13 and 14 get only the bracket step and lower-casing.
     */
    private int type = 0;

    public StringCompare(int type)
    {
       this.type=type;
    }


    @Override
    public boolean lessThan(Object l, Object r)
    {
        try
        {
          String s1 = "",s2 = "";
          s1=l.toString();
          s2=r.toString();
          int a, a2;
          if(type==14) // case-insensitive
          {
             s1 = s1.toLowerCase();
             s2 = s2.toLowerCase();
          }
          else
          if(type==13) // compared as given
          {

          }
          else
          if(type == 12)
          {
             // strip assignment and type, keep the name
             a=s1.lastIndexOf("=");
             // Cuts at the last "=" and then keeps what follows the last space: "int count = 5"
             // becomes "int count", then "count". Case matters in this branch.
             if(a>0) s1=s1.substring(0, a).trim();
             a2=s1.lastIndexOf(" ");
             if(a2>0) s1=s1.substring(a2+1, s1.length()).trim();
             a=s2.lastIndexOf("=");
             if(a>0) s2=s2.substring(0, a).trim();
             a2=s2.lastIndexOf(" ");
             if(a2>0) s2=s2.substring(a2+1, s2.length()).trim();
          }
          else
          if(type == 11)
          {
             // keep the word before the opening bracket
             a=s1.lastIndexOf("(");
             // Keeps the word between the last space before the last "(" and the bracket: in
             // "public void run(int a)" the "(" is at 15 and the space at 11, giving "run".
             // Without such a space, or with "(" at index 0, the text stays whole.
             if(a>0)
             {
               a2=s1.lastIndexOf(" ", a);
               if(a2>0) s1=s1.substring(a2+1, a).trim();
             }
             a=s2.lastIndexOf("(");
             if(a>0)
             {
                a2=s2.lastIndexOf(" ", a);
                if(a2>0) s2=s2.substring(a2+1, a).trim();
             }
          }
          else
          {
             // Keeps the last word, so "public Widget" becomes "Widget"; a space at index 0 or at
             // the very end is ignored. The bracket step below still applies.
             if(type == 1) // last space-separated word
             {
                a=s1.lastIndexOf(" ");
                if(a > 0 && a < s1.length()-1) s1 = s1.substring(a+1,s1.length());
                a=s2.lastIndexOf(" ");
                if(a > 0 && a < s2.length()-1) s2 = s2.substring(a+1,s2.length());
             }
             // Keeps the text after the last slash: "src/ui/Main.java" becomes "Main.java", which
             // the bracket step leaves alone because it has no "(".
             if(type == 2) // just filename of full path
             {
                 a=s1.lastIndexOf("/");
                 if(a > 0 && a < s1.length()-1) s1 = s1.substring(a+1,s1.length());
                 a=s2.lastIndexOf("/");
                 if(a > 0 && a < s2.length()-1) s2 = s2.substring(a+1,s2.length());
             }
             // Cuts at the last "(" and, if the original text has a dot with at least one
             // character between it and the bracket, keeps only what follows that dot: in
             // "java.util.List.add(Object)" the dot is at 14 and "(" at 18, giving "add". Text
             // without a bracket keeps its dots.
             if(type != 9) // unqualified name before the bracket
             {
                String ss1 = s1;
                int i=s1.lastIndexOf("(");
                if(i>=0) s1 = s1.substring(0,i);
                int j = ss1.lastIndexOf(".");
                if(j >= 0 && i>j+1) s1 = s1.substring(j+1,i);

                String ss2 = s2;
                i=s2.lastIndexOf("(");
                if(i>=0) s2 = s2.substring(0,i);
                j = ss2.lastIndexOf(".");
                if(j >= 0 && i>j+1) s2 = s2.substring(j+1,i);
             }

             // Lower-casing comes after trimming, so these codes ignore case.
             s1=s1.toLowerCase();
             s2=s2.toLowerCase();
          }

          // compareTo orders by UTF-16 character values, so after lower-casing, digits and most
          // punctuation sort before letters.
          return s1.compareTo(s2) < 0;
        }
        catch (Exception ex) { return false; }
    }

    /**
     * Same key reduction as lessThan; only the final test differs. Change both copies together.
     */
    @Override
    public boolean lessThanOE(Object l, Object r)
    {
        try
        {
          String s1 = "",s2 = "";
          s1=l.toString();
          s2=r.toString();

          int a, a2;
          if(type==14) // case-insensitive
          {
              s1 = s1.toLowerCase();
              s2 = s2.toLowerCase();
          }
          else
          if(type==13) // compared as given
          {

          }
          else
          if(type == 12)
          {
             // strip assignment and type, keep the name
             a=s1.lastIndexOf("=");
             if(a>0) s1=s1.substring(0, a).trim();
             a2=s1.lastIndexOf(" ");
             if(a2>0) s1=s1.substring(a2+1, s1.length()).trim();
             a=s2.lastIndexOf("=");
             if(a>0) s2=s2.substring(0, a).trim();
             a2=s2.lastIndexOf(" ");
             if(a2>0) s2=s2.substring(a2+1, s2.length()).trim();
          }
          else
          if(type == 11)
          {
             // keep the word before the opening bracket
             a=s1.lastIndexOf("(");
             if(a>0)
             {
               a2=s1.lastIndexOf(" ", a);
               if(a2>0) s1=s1.substring(a2+1, a).trim();
             }
             a=s2.lastIndexOf("(");
             if(a>0)
             {
                a2=s2.lastIndexOf(" ", a);
                if(a2>0) s2=s2.substring(a2+1, a).trim();
             }
          }
          else
          {
             if(type == 1) // last space-separated word
             {
                a=s1.lastIndexOf(" ");
                if(a > 0 && a < s1.length()-1) s1 = s1.substring(a+1,s1.length());
                a=s2.lastIndexOf(" ");
                if(a > 0 && a < s2.length()-1) s2 = s2.substring(a+1,s2.length());
             }
             if(type == 2) // just filename of full path
             {
                 a=s1.lastIndexOf("/");
                 if(a > 0 && a < s1.length()-1) s1 = s1.substring(a+1,s1.length());
                 a=s2.lastIndexOf("/");
                 if(a > 0 && a < s2.length()-1) s2 = s2.substring(a+1,s2.length());
             }
             if(type != 9) // unqualified name before the bracket
             {
                String ss1 = s1;
                int i=s1.lastIndexOf("(");
                if(i>=0) s1 = s1.substring(0,i);
                int j = ss1.lastIndexOf(".");
                if(j >= 0 && i>j+1) s1 = s1.substring(j+1,i);

                String ss2 = s2;
                i=s2.lastIndexOf("(");
                if(i>=0) s2 = s2.substring(0,i);
                j = ss2.lastIndexOf(".");
                if(j >= 0 && i>j+1) s2 = s2.substring(j+1,i);
             }

             s1=s1.toLowerCase();
             s2=s2.toLowerCase();
          }

          // Equal keys make this true where lessThan is false: under code 0, "A.foo()" and
          // "B.FOO()" both reduce to "foo".
          return s1.compareTo(s2) <= 0;
        }
        catch (Exception ex) { return false; }
    }

}
