import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

// The Java class representing an RFC 822 style MessageHeader.

// Protocol spec 1.1 for Http header names states that the names are case insensitive.
// All names will therefore be converted to upper case here

public class HttpHeader extends Hashtable implements RFC822Rep {

    /**
     * lastName and lastValue hold the most recent add() so that the next add() with the same name
     * can merge into it. put() does not update them.
     */
    String lastName; String lastValue;

    /**
    * Constructs a new HttpHeader object from the input Stream.
    * Present implementation ignores this.
    * @param inputStream The input Stream to be parsed.
    * @exception IOException Unable to read the input Stream.
    */
    public HttpHeader(InputStream inputStream) throws IOException {
    }

    /**
    * Add another header field name and value.
    * Values of consecutive fields with the same name are merged,
    * separated by a comma.
    * @param fieldName The header field name.
    * @param fieldValue The header field value or "".
    */
    public void add(String fieldName, String fieldValue) {
        // A null name is ignored and leaves the merge state unchanged.
        if(fieldName==null) return;
        fieldName = fieldName.toUpperCase();
        if(fieldName.equals(lastName)) {  //merge values if consecutive
            // ',' + fieldValue is String concatenation, not char arithmetic. add("Accept","a")
            // then add("accept","b") stores "ACCEPT" -> "a,b". A name repeated after a different
            // name replaces the stored value instead of merging.
            lastValue += ',' + fieldValue;
        }
        else {
            lastName = fieldName;
            lastValue = fieldValue;
        }
        super.put(lastName, lastValue);
    }

    /**
    * Inserts a key and a value into the HttpHeader Hashtable
    * without converting the key to upper case.
    * @param           key the hashtable key
    * @param           value the value
    * @exception       NullPointerException  if the key or
    *                  value is <code>null</code>.
    * @see     java.util.Hashtable#get
    */
    public void put(String key, String value) {
        // The key is stored exactly as given, so a mixed-case key here never matches an upper-case
        // name stored by add().
        super.put(key, value);
    }

    /**
    * Gets an HttpHeader value.
    * @param           key a key in the hashtable.
    * @return          the value to which the key maps in the hashtable, or
    *                  <code>null</code> if the key is not mapped to
    *                  any value in the hashtable.
    * @see     java.util.Hashtable#put
    */
    public final String get(String key) {
        // Lookups are case-sensitive. Names stored by add() must be asked for in upper case.
        return (String)super.get(key);
    }

    /**
    * Prints the entire HttpHeader to the PrintStream.
    * @param out The PrintStream to print the header on, usually System.out
    */
    public void print(PrintStream out) {
        // Lines come out in Hashtable order, not insertion order, each ending in CRLF. No blank
        // line is written after the last field.
        String key; Enumeration e = keys();
        while(e.hasMoreElements()) {
            key = (String)e.nextElement();
            out.print(key + ": " + get(key) + "\r\n");
        }
    }
}
