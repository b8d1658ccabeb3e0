import java.util.Hashtable;
import java.util.StringTokenizer;

class JSPCs {
    public Hashtable hash;
    String keywords;
    public String pex = "";
    public String cn2 = "";
    private String txt;
    public JSPCs () {
        try {
            keywords = " class interface case else if while return } package import ";
            hash = new Hashtable ();
        } catch (Exception e) {
        }
    }
    public void reset () {
        try {
            hash.clear ();
        } catch (Exception e) {
        }
    }
    // Collects declared variable names from the source and maps each to its type
    public void run (String source) {
        try {
            try {
                // Splitting on '{', '}' and ';' (delimiters dropped) yields one statement or block
                // header per token, so "int a = 1; int b" gives two candidates.
                StringTokenizer st = new StringTokenizer (source, "{;}", false);
                while (st.hasMoreTokens ()) {
                    String statement = st.nextToken ().replace ('\n', ' ').replace ('\t', ' ').trim ();
                    // Leading modifiers are stripped repeatedly in any order, so "static public int
                    // x" becomes "int x".
                    String before;
                    do {
                    before = statement;
                    if (statement.startsWith ("public ")) {
                        statement = statement.substring ("public".length () + 1, statement.length ()).trim ();
                    }
                    if (statement.startsWith ("protected ")) {
                        statement = statement.substring ("protected".length () + 1, statement.length ()).trim ();
                    }
                    if (statement.startsWith ("private ")) {
                        statement = statement.substring ("private".length () + 1, statement.length ()).trim ();
                    }
                    if (statement.startsWith ("static ")) {
                        statement = statement.substring ("static".length () + 1, statement.length ()).trim ();
                    }
                    if (statement.startsWith ("final ")) {
                        statement = statement.substring ("final".length () + 1, statement.length ()).trim ();
                    }
                    } while (!statement.equals (before));
                    // Commas and spaces inside a generic type's angle brackets belong to the type,
                    // so "Map<String, Integer> m" keeps "Map<String,Integer>" whole: those commas
                    // are held as a control character while the statement is split at its own.
                    StringBuffer sb = new StringBuffer ();
                    int depth = 0;
                    for (int i = 0; i < statement.length (); i++) {
                        char c = statement.charAt (i);
                        if (c == '<') depth++;
                        if (c == '>' && depth > 0) depth--;
                        if (depth > 0 && c == ' ') continue;
                        sb.append (depth > 0 && c == ',' ? '\u0001' : c);
                    }
                    statement = sb.toString ();
                    String type = "";
                    int ct = 0;
                    StringTokenizer stt = new StringTokenizer (statement, ",", false);
                    while (stt.hasMoreTokens ()) {
                        String st2 = stt.nextToken ().replace ('\u0001', ',').trim ();
                        int dx = st2.indexOf ("=");
                        if (dx > 0) {
                            st2 = st2.substring (0, dx).trim ();
                        }
                        ct++;
                        // Only the first comma part carries the type; later parts get it
                        // prepended. Example: "int a = 1, b[]" gives "int a" and "int b", both
                        // mapped to "int".
                        if (ct == 1) {
                            type = st2;
                            int dt = type.indexOf (" ");
                            if (dt > 0) {
                                type = type.substring (0, dt).trim ();
                            }
                        }
                        if (ct > 1) {
                            st2 = type + " " + st2;
                        }
                        dx = st2.indexOf ("=");
                        if (dx > 0) {
                            st2 = st2.substring (0, dx).trim ();
                        }
                        dx = st2.indexOf ("+");
                        if (dx > 0) {
                            st2 = st2.substring (0, dx).trim ();
                        }
                        dx = st2.indexOf ("-");
                        if (dx > 0) {
                            st2 = st2.substring (0, dx).trim ();
                        }
                        // Drops the first "[...]" pair wherever it sits, so "int[] a" and "int
                        // a[]" both become "int a".
                        dx = st2.indexOf ("[");
                        if (dx > 0) {
                            int dz = st2.indexOf ("]");
                            if (dz > 0) {
                                String st4 = st2.substring (0, dx);
                                String st5 = st2.substring (dz + 1, st2.length ());
                                st2 = st4 + st5;
                            }
                        }
                        // Text before the first space is the type; everything after it is the
                        // name.
                        dx = st2.indexOf (" ");
                        if (dx > 0) {
                            String st3 = st2.substring (0, dx).trim ();
                            if (st3.endsWith ("[]")) {
                                st3 = st3.substring (0, st3.length () - 2);
                            }
                            String nm = st2.substring (dx + 1, st2.length ()).trim ();
                            // Keywords are space-padded so only whole words match, skipping
                            // statements like "return x".
                            if (keywords.indexOf (" " + st3 + " ") < 0) {
                                // The first declaration of a name wins; later ones with the same
                                // name are ignored.
                                if (!hash.containsKey (nm)) {
                                    // A parenthesis marks a call or method signature, not a
                                    // variable, so it is not stored.
                                    if (nm.indexOf ("(") < 0) {
                                        if (st3.indexOf ("(") < 0) {
                                            hash.put (nm, st3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }
}
