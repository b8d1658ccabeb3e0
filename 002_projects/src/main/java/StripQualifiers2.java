/*
 * Removes package and class qualifiers from the names in a signature-like string. strip runs a
 * tokenizer over the text and appends each token, cutting a dotted word down to its last segment
 * unless that segment is listed in DC. It also stores the qualifier of the last bracketed name in
 * a static field that getQualifier returns.
 */
import java.io.StreamTokenizer;
import java.io.StringReader;

public class StripQualifiers2
{
    private StreamTokenizer st;
    private static StringBuffer sbq;
    /**
     * Set only by a strip call whose text has a "(" after index 0, so getQualifier returns the
     * value from the latest such call; being static, it is shared by all callers.
     */
    private static String qual="";

    //---------------------------------------------------------------------------
    // Names whose qualifier is kept
    //
    static String DC = " List Array Timer Attribute AttributeList AttributeSet Attributes " +
                       "Binding Bounds " +
                       "Certificate ContentHandler Context Control Current CurrentHelper CurrentOperations "+
                       "DataInputStream DataOutputStream Date Delegate Document DynAny DynArray DynEnum DynFixed "+
                       "DynSequence " +
                       "DynStruct DynUnion DynValue Element Entity FileFilter ForwardRequest ForwardRequestHelper "+
                       "InputStream InvalidName InvalidNameHelper InvalidValue NameValuePair " +
                       "NameValuePairHelper ORB Object ObjectImpl OutputStream ParagraphView Parser "+
                       "Permission Policy Principal Reference Statement ";

        public StripQualifiers2(String qualified)
        {
           try
           {
              st = new StreamTokenizer(new StringReader(qualified));
              // Space (32) is made ordinary, so each space comes back as its own token and stays
              // in the output; other whitespace is still skipped.
              st.ordinaryChar(32);// treat spaces as ordinary chars - not delimiters
              sbq=new StringBuffer("");
           }
           catch (Exception ex) {}
        }

        /**
         * Words come back as written, dots included; numbers go through Double.toString, so "3"
         * returns "3.0"; any other character returns as a one-character string. Null means end of
         * input or a read error.
         */
        public String getNext()
        {
           String s=null;
           try
           {
             if(st.nextToken()!=StreamTokenizer.TT_EOF)
             {
               switch (st.ttype)
               {
                 case StreamTokenizer.TT_NUMBER:
                    s=Double.toString(st.nval);
                    break;
                 case StreamTokenizer.TT_WORD:
                    s=new String(st.sval);
                    break;
                 case StreamTokenizer.TT_EOL:
                    s=null;
                    break;
                 default:
                    s=String.valueOf((char)st.ttype);
                    break;
                 }
             }
           }
           catch(Exception e) {}

           return s;
        }

        public static String getQualifier()
        {
            return qual;
        }

        public static String strip(String qualified)
        {

           String s="";
           try
           {
              StripQualifiers2 sq = new StripQualifiers2(qualified);// the text to process

              String s2 = "";
              String si = "";
              String si3 = "";
              sbq.setLength(0);

              int z2, z1, k;
              int lastDot2 = 0, lastDot = 1;
              String qu = "";


              z1 = qualified.lastIndexOf("(");  // start of args
              if(z1 > 0)
              {
                  // The character just before "(" is dropped too. qual becomes the text up to qu's
                  // last dot, cut after its last space, so "public int java.lang.String.length()"
                  // gives "java.lang.String".
                  qu = qualified.substring(0, z1-1); // to left of bracket
                  z2 = qu.lastIndexOf(".");
                  qual = z2 >= 0 ? qu.substring(0, z2) : "";  // qualifier string, up to the last dot
                  k = qual.lastIndexOf(" "); // strip language declares
                  if(k > 0) qual = qual.substring(k+1, qual.length());
                  if(z2 >= 0  && z1 > z2+1) qu = qu.substring(0, z2-0);

                  z2 = qu.lastIndexOf(" ");
                  if(z2 >= 0) s2 = qu.substring(z2+1);// stripped type

              }

              // Tokens are appended in order, so the example above returns "public int length()".
              while((si = sq.getNext())!= null)
              {
                 si3=si;
                 // Trailing dots are skipped when finding the last qualifying dot and the base
                 // name, so "java.lang.String..." becomes "String..." instead of an empty name.
                 int e=si.length(); while(e>0 && si.charAt(e-1)=='.') e--; // keep varargs dots
                 lastDot=si.lastIndexOf('.', e-1);
                 if(lastDot!=-1){ si3=si; String base=si.substring(lastDot+1, e); si=si.substring(lastDot+1);if(DC.indexOf(" "+base+" ")>=0) si=si3; lastDot2 += lastDot;}
                 s=s+si;
              }
              sbq.append(s2);
           }
           catch (Exception ex) {}

           return s;
        }
}
