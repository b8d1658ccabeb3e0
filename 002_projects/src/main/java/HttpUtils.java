import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Query string and header helpers for the built-in server. Each name gets one String value,
 * which is what MyHttpServletRequest.getParameter and the cookie readers cast to.
 */
public class HttpUtils {

    /**
     * Puts s in double quotes, escaping backslashes and quotes: a"b gives "a\"b". Null gives "".
     */
    public static String quoted(String s) {
        if (s == null) s = "";
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /**
     * Splits s at sep into pairs divided by eq and puts them into h, with the characters of ws
     * trimmed from names and values. "a=1; b=2" with '=', ';' and " \t" gives a=1 and b=2. A piece
     * with no eq gets "", a piece with no name is skipped, and a repeated name keeps its last value.
     */
    public static void decodeNmValPairs(String s, char eq, char sep, String ws, Hashtable h) {
        StringTokenizer t = new StringTokenizer(s, String.valueOf(sep));
        while (t.hasMoreTokens()) {
            String pair = t.nextToken();
            int i = pair.indexOf(eq);
            String name = strip(i < 0 ? pair : pair.substring(0, i), ws);
            if (name.length() > 0) h.put(name, i < 0 ? "" : strip(pair.substring(i + 1), ws));
        }
    }

    /**
     * Adds the URL-decoded name=value pairs of a query string to h and returns it. "a=1+2&b=%41"
     * gives a="1 2" and b="A"; a repeated name keeps its last value.
     */
    public static Hashtable parseQueryString(String s, Hashtable h) {
        StringTokenizer t = new StringTokenizer(s, "&");
        while (t.hasMoreTokens()) {
            String pair = t.nextToken();
            int i = pair.indexOf('=');
            String name = decode(i < 0 ? pair : pair.substring(0, i));
            if (name.length() > 0) h.put(name, i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return h;
    }

    // Text that is not valid URL encoding, such as "%zz", is kept as it came.
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, Charset.defaultCharset());
        } catch (IllegalArgumentException ex) {
            return s;
        }
    }

    private static String strip(String s, String ws) {
        int a = 0, b = s.length();
        while (a < b && ws.indexOf(s.charAt(a)) >= 0) a++;
        while (b > a && ws.indexOf(s.charAt(b - 1)) >= 0) b--;
        return s.substring(a, b);
    }
}
