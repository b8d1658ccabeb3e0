/*
 * Strips comments, literals and array initializers from Java source text and scans what is left
 * for declarations and brace depth. superClean does the main stripping, with dryClean blanking
 * awkward literals first and clean and clean2 as other entry points; line breaks inside removed
 * text are kept so later scanning still sees the original line structure. parse2 cleans its input,
 * splits it on braces and semicolons while tracking depth, and fills the static collections that
 * callers read after it returns. parse walks the raw text with next, which reports the kind of
 * marker it found through the static tok, and writes the slices it cuts to a file through
 * writeFile. All state is static and parse2 replaces it on each call, so results from one run are
 * lost when the next one starts.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Every member is static; the class is used as a set of functions that share the fields below, so
 * it holds results for one parse at a time.
 */
public class SP
    {
    /**
     * Maps a declared name to its type name, for example "count" to "int". parse2 fills it from
     * fields, method parameters and some locals.
     */
    static Hashtable hash ;
    /**
     * Import statements seen outside the class body, each stored with a leading "$".
     */
    static Vector iv ;
    /**
     * Method headers at class level, each stored with a leading "@"; cts gets an entry at the same
     * index each time.
     */
    static Vector pmv ;
    /**
     * Doc-comment text for each pmv entry, at the same index, or "" when the header carried none.
     */
    static Vector cts ;
    /**
     * Headers of nested classes and interfaces that open a body at class level.
     */
    static Vector ics ;
    /**
     * Field declarations at class level, each stored with a leading "#", one entry per declarator.
     */
    static Vector fff ;

    /**
     * Text of the top-level type header, with any leading doc comment split off into cc.
     */
    static String c = "" ;
    static String cc = "" ;
    /**
     * Written by next to report which marker it found; parse reads it right after each call.
     * parse2 declares its own local tok and does not touch this one.
     */
    static String tok = "" ;
    /**
     * When true, superClean puts back the line breaks of each comment or char literal it removes,
     * so line counts stay the same.
     */
    static boolean preserve = true ;
    static int level = 0 ;

    /**
     * Removes the leading "*" of each doc-comment line, keeping what follows it. Example: " *
     * Returns x" becomes " Returns x". Lines without a leading "*" pass through unchanged.
     */
    private static String adjustcom (String text)
        {
        String out = "" ;
        try
            {
            // The newline is not returned as a token, so empty lines vanish and every line that is
            // kept ends with exactly one "\n".
            StringTokenizer st = new StringTokenizer (text, "\n", false) ;
            while (st.hasMoreTokens ())
                {
                String s = st.nextToken () ;
                if (s.trim ().startsWith ("*"))
                    {
                    int i = s.indexOf ("*") ;
                    s = s.substring (i + 1, s.length ()) ;
                    }
                out += s + "\n" ;
                }
            }
        catch (Exception ex) {}

        return out ;
        }

    /**
     * Returns false for anything that looks like an expression, keyword, literal or number; the
     * type and name parts of a local declaration must both pass before parse2 records them.
     */
    private static boolean isIdentifier (String s)
        {
        // a plain name: no keyword, literal, number or operator character
        if (s.indexOf(":") >= 0 || s.indexOf ("{") >= 0 || s.indexOf ("*") >= 0 || s.indexOf ("(") >= 0 ||
        s.indexOf ("?") >= 0 ||
        s.indexOf ("\n") >= 0 || s.indexOf ("\t") >= 0 || s.indexOf (" ") >= 0 || s.indexOf ("-") >= 0 ||
        s.indexOf ("+") >= 0 || s.indexOf ("/") >= 0 || s.indexOf ("\\") >= 0 || s.indexOf ("|") >= 0 ||
        s.indexOf ("&") >= 0 || s.indexOf ("=") >= 0 || s.indexOf ("<") >= 0 || s.indexOf (">") >= 0 ||
        s.indexOf ("\"") >= 0 || s.indexOf ("'") >= 0 || s.indexOf (".") >= 0 || s.trim ().equals ("true") ||
        s.trim ().equals ("false") || s.trim ().equals ("null") || s.trim ().equals ("return") ||
        s.trim ().equals ("void") || s.trim ().equals ("break") || s.trim ().equals ("case") ||
        s.trim ().length () <= 0)
            return false ;

        // Catches numeric forms that the character checks let through, such as "2", "2.5" or
        // "1e5"; any value Float accepts counts as not an identifier.
        try
            {
            Float f = new Float (s.trim ()) ;
            return false ;
            }
        catch (Exception ex) {}

        try
            {
            Integer i = new Integer (s.trim ()) ;
            return false ;
            }
        catch (Exception ex) {}

        return true ;
        }

    /**
     * Reduces a declaration to "type name" by dropping leading modifiers and any initializer.
     * Example: "private static int max = 10" becomes "int max". Modifiers are peeled only in the
     * order public/protected/private, then static, then final.
     */
    private static String trim (String s)
        {
        try
            {
            if (s.startsWith ("public "))
                s = s.substring (7, s.length ()).trim () ;
            if (s.startsWith ("protected "))
                s = s.substring (10, s.length ()).trim () ;
            if (s.startsWith ("private "))
                s = s.substring (8, s.length ()).trim () ;
            if (s.startsWith ("static "))
                s = s.substring (7, s.length ()).trim () ;
            if (s.startsWith ("final "))
                s = s.substring (6, s.length ()).trim () ;
            // i must be greater than 0, so a string that begins with "=" is left as it is.
            int i = s.indexOf ("=") ;
            if (i > 0)
                s = s.substring (0, i).trim () ;
            }
        catch (Exception ex) {}
        return s ;
        } // end trim

    /**
     * Cuts an array suffix, so "args[]" becomes "args" and "String[]" becomes "String". A "[" at
     * index 0 is kept.
     */
    private static String remS (String s)
        {
        int i = s.indexOf ("[") ;
        if (i > 0)
            s = s.substring (0, i).trim () ;
        return s ;
        }

    private static String noParens (String s)
        {
        // drops text inside parentheses, so commas of calls do not separate declarators
        StringBuffer sb = new StringBuffer () ;
        int depth = 0 ;
        // The "(" and ")" themselves are dropped too, and nested pairs go with them. Example: "int
        // a = f(x, y), b" becomes "int a = f, b". A ")" at depth 0 is copied and leaves depth
        // unchanged.
        for (int k = 0 ; k < s.length () ; k++)
            {
            char ch = s.charAt (k) ;
            if (ch == '(')
                depth++ ;
            if (depth == 0)
                sb.append (ch) ;
            if (ch == ')' && depth > 0)
                depth-- ;
            }
        return sb.toString () ;
        }

    private static int lineComment (String code)
        {
        // first "//" outside double-quoted literals and doc comments, or -1 when a block comment
        // comes first
        boolean inStr = false ;
        // The loop stops one character short of the end because every marker checked is at least
        // two characters long. Quotes toggle inStr, and a newline resets it, so a quote left open
        // ends at the line break.
        for (int k = 0 ; k < code.length () - 1 ; k++)
            {
            char ch = code.charAt (k) ;
            if (ch == '\n')
                inStr = false ;
            else if (ch == '"')
                inStr = !inStr ;
            else if (!inStr && code.startsWith ("@~#", k))
                {
                int e = code.indexOf ("*/", k) ;
                if (e < 0)
                    return -1 ;
                k = e + 1 ;
                }
            else if (!inStr && code.startsWith ("//", k))
                return k ;
            else if (!inStr && code.startsWith ("/*", k))
                return -1 ;
            }
        return -1 ;
        }

    /**
     * Records each parameter as name to type in hash, without replacing an entry that is already
     * there. Example: "void f(int a, String[] b)" adds a to int and b to String.
     */
    private static void chkParams (String s)
        {
        try
            {
            int i = s.indexOf ("(") ;
            if (i > 0)
                {
                // Only the first ")" after the first "(" closes the list, and the list is split on
                // every comma.
                int j = s.indexOf (")", i) ;
                if (j > i)
                    {
                    s = s.substring (i + 1, j) ;
                    StringTokenizer st = new StringTokenizer (s, ",", false) ;
                    while (st.hasMoreTokens ())
                        {
                        String t = st.nextToken ().trim () ;
                        // The first space divides the type from the name; a parameter with no
                        // space, such as an empty list, adds nothing.
                        int k = t.indexOf (" ") ;
                        if (k > 0)
                            {
                            String id = t.substring (0, k).trim () ;
                            String id2 = t.substring (k + 1, t.length ()).trim () ;

                            String a = remS (id) ;
                            String v = remS (id2) ;
                            if (hash.get (v) == null)
                                hash.put (v, a) ;
                            }
                        }
                    }
                }
            }
        catch (Exception ex)
            {}
        }

    public static boolean parse2 (String code)
        {
        // collects imports, declarations and a map from identifier to type name
        code = clean (code, false) ;
        // Every collection and the header strings are rebuilt here, so any results from an earlier
        // call are gone.
        hash = new Hashtable () ;
        iv = new Vector () ;
        pmv = new Vector () ;
        fff = new Vector () ;
        ics = new Vector () ;
        cts = new Vector () ;
        c = "" ;
        cc = "" ;
        String oldtok = "" ;
        String part = "" ;
        String word = "" ;
        String s = "" ;
        String olds = "" ;
        String id = "" ;
        String tok = "" ;
        // This level shadows the static one and starts at -1: -1 means outside the top-level type,
        // 0 means inside its body, and 1 or more means inside a method or nested type.
        int level = -1 ;

        // Braces and semicolons come back as their own tokens; the text between them is the token
        // before each one, kept in oldtok.
        StringTokenizer st = new StringTokenizer (code, "{};", true) ;
        while (st.hasMoreTokens ())
            try
                {
                // A failure while handling one token is caught just below and only that token is
                // skipped; the depth count still carries on.
                oldtok = tok ;
                tok = st.nextToken ().trim () ;

                if (tok.equals ("{"))
                    {
                    // The text before the first "{" is the type header. If it starts with a doc
                    // comment, the comment body goes into cc and the rest stays in c.
                    if (level == -1)
                        {
                        c += oldtok.trim () + "\n" ;
                        if (c.startsWith ("/**") && c.indexOf ("*/") > 0)
                            {
                            int u = c.indexOf ("*/") ;
                            cc = c.substring (3, u).trim () ;
                            c = c.substring (u + 2, c.length ()).trim () ;
                            }
                        }

                    // A "{" at class level opens either a method body or a nested type; the two
                    // are told apart by the words "class " and "interface " in the header.
                    if (level == 0)
                        {
                        // method declaration with a body
                        if (oldtok.indexOf ("class ") < 0 && oldtok.indexOf ("interface ") < 0)
                            {
                            s = oldtok ;

                            String projectDoc = "" ;
                            int u = s.lastIndexOf ("*/") ;
                            if (u > 0)
                                {
                                projectDoc = s.substring (0, u).trim () ;
                                projectDoc = projectDoc.substring (3, projectDoc.length ()).trim () ;
                                s = s.substring (u + 2, s.length ()).trim () ;
                                }

                            projectDoc = adjustcom (projectDoc) ;
                            cts.addElement (projectDoc) ;
                            // pmv and cts are added together so that their indexes stay matched.
                            pmv.addElement ("@" + s) ;
                            chkParams (s) ;
                            }
                        else
                            // is interface or class decl
                            ics.addElement (oldtok) ;
                        }
                    // Depth goes up only after the header is handled, so the header checks above
                    // see the depth outside the new block.
                    level++ ;
                    }
                else if (tok.equals ("}"))
                    level-- ;

                else if (tok.equals (";"))
                    {
                    // <field, method or import decl>
                    // is import decl ?
                    if (level < 0 && oldtok.startsWith ("import "))
                        iv.addElement ("$" + oldtok) ;

                    // At class level, text ending in ";" is a body-less method declaration, a
                    // single field, or a field with several declarators.
                    if (level == 0)
                        {
                        // A "(" with no "=" marks a method without a body, for example "abstract
                        // void run()". An initializer with a call, such as "int x = f()", has "="
                        // and is treated as a field.
                        if (oldtok.indexOf ("=") < 0 && oldtok.indexOf ("(") > 0)
                            {
                            //
                            // method declaration
                            //
                            s = oldtok ;

                            String projectDoc = "" ;
                            int u = s.lastIndexOf ("*/") ;
                            if (u > 0)
                                {
                                projectDoc = s.substring (0, u).trim () ;
                                projectDoc = projectDoc.substring (3, projectDoc.length ()).trim () ;
                                s = s.substring (u + 2, s.length ()).trim () ;
                                }

                            projectDoc = adjustcom (projectDoc) ;
                            cts.addElement (projectDoc) ;
                            pmv.addElement ("@" + s) ;
                            chkParams (s) ;
                            }
                        else if (noParens (oldtok).indexOf (",") < 0)
                            {
                            //
                            // field declaration with a single declarator
                            //
                            s = trim (oldtok) ;
                            // Example: "static int count = 0" is trimmed to "int count", giving
                            // part1 "int" and part2 "count". Here put replaces any entry that
                            // already exists, unlike chkParams.
                            int i = s.indexOf (" ") ;
                            String part1 = s.substring (0, i).trim () ;
                            String part2 = s.substring (i, s.length ()).trim () ;

                            part2 = remS (part2) ;

                            part1 = remS (part1) ;
                            hash.put (part2, part1) ;

                            // The untrimmed declaration is stored, initializer included.
                            fff.addElement ("#" + oldtok) ;
                            }
                        else
                            {
                            // several declarators in one declaration
                            boolean first = true ;

                            String part1 = "" ;
                            String modifiers = "" ;

                            // findOut type name
                            StringTokenizer st2 = new StringTokenizer (noParens (oldtok), ",", false) ;
                            // Each comma-separated piece is one declarator; any initializer is cut
                            // off before the name is taken.
                            while (st2.hasMoreTokens ())
                                {
                                part = st2.nextToken ().trim () ;
                                int e = part.indexOf ("=") ;
                                if (e > 0)
                                    part = part.substring (0, e).trim () ;

                                if (first)
                                    {
                                    // first declarator determines modifiers and type
                                    int i = part.lastIndexOf (" ") ;
                                    // j is the space in front of the type, so the text before it
                                    // is the modifiers. Example: for "private int a", i is 11 and
                                    // j is 7, so modifiers is "private" and part is "int a". With
                                    // no modifiers, as in "int a", j is -1 and nothing is cut.
                                    if (i > 0)
                                        {
                                        int j = part.lastIndexOf (" ", i - 2) ;
                                        if (j > 0)
                                            {
                                            modifiers = part.substring (0, j).trim () ;
                                            part = part.substring (j, part.length ()).trim () ;
                                            }
                                        }

                                    // The type found in the first declarator stays in part1 for
                                    // the later ones. For "private int a, b = 2", b is also mapped
                                    // to int.
                                    i = part.indexOf (" ") ;
                                    part1 = part.substring (0, i).trim () ;
                                    part = part.substring (i, part.length ()).trim () ;
                                    }

                                part = part.trim () ;
                                part1 = part1.trim () ;
                                String name = remS (part) ;
                                String type = remS (part1) ;
                                hash.put (name, type) ;

                                // Rebuilds each declarator as its own declaration, for example
                                // "#private int b". When there are no modifiers, the entry starts
                                // with "# ".
                                fff.addElement ("#" + modifiers + " " + part1 + " " + part) ;
                                first = false ;
                                }

                            }
                        }
                    else if (level >= 1)
                        {
                        // local field ?

                        int i = oldtok.indexOf ("=") ;
                        // oldtok can be changed here because the next loop pass overwrites it with
                        // tok.
                        if (i > 0)
                            oldtok = oldtok.substring (0, i).trim () ;

                        // A local is recorded only when the statement has a space, does not start
                        // with "else " or "return ", and its first character is the same after
                        // upper-casing. That admits types such as "String s" but not "int i".
                        if (oldtok.indexOf (" ") > 0)
                            if (!oldtok.startsWith ("else "))
                                if (!oldtok.startsWith ("return "))
                                    if (oldtok.toUpperCase ().charAt (0) == oldtok.charAt (0))
                                        {
                                            {
                                            // local field
                                            s = oldtok ;

                                            s = trim (s) ;

                                            i = s.indexOf (" ") ;

                                            String part1 = s.substring (0, i).trim () ;
                                            String part2 = s.substring (i, s.length ()).trim () ;
                                            part2 = remS (part2) ;
                                            part1 = remS (part1) ;

                                            // Both parts must look like identifiers, and an
                                            // existing mapping, such as a field or parameter of
                                            // the same name, is kept.
                                            if (isIdentifier (part2) && isIdentifier (part1) && hash.get (part2) == null)
                                                hash.put (part2, part1) ;
                                            }
                                        }
                        }
                    }
                }
            catch (Exception ex)
                {}

        String projectDoc = "" ;

        // True only when the braces balanced and the depth returned to -1; declarations were
        // collected either way.
        if (level != -1)
            return false ;
        return true ;

        }

    /**
     * Removes comments and, when alsoDoubleBraces is true, string and char literals, returning the
     * text that is left or "" on failure. block false keeps doc comments but blanks the braces
     * inside them. Each pass finds the earliest marker, cuts its span, and can keep the span's
     * line breaks.
     */
    public static String superClean (String code, boolean block, boolean alsoDoubleBraces)
        {
        String oldCode ;
        int i ;
        int i1 ;
        int i2 ;
        int i3 ;
        String comment = "" ;
        boolean done = false ;
        boolean before = false ;

        try
            {
            String orig = code ;

            // Collapses runs of two spaces before the "= {" patterns below are matched.
            code = TJIUtils.replaceWith (code, "  ", " ") ;

            // dryClean first blanks escaped quotes and literals that hold braces or comment
            // markers, so the searches below do not stop inside them.
            code = dryClean (code, preserve) ;

            code = TJIUtils.replaceWith (code, "{ '", "{'") ;
            code = TJIUtils.replaceWith (code, "' }", "'}") ;
            code = TJIUtils.replaceWith (code, "= {", "={") ;

            int ccx = 0 ;
            try
                {
                // Removes char-array initializers from the "=" through the closing "'}". Example:
                // "char[] v ={'a','b'};" becomes "char[] v ;". There are at most 50 removals, and
                // a match with no closing "'}" is left in place.
                while (ccx < 50 && (code.indexOf ("={'") >= 0))
                    {
                    ccx ++ ;
                    int xx = code.indexOf ("={'") ;
                    int j = code.indexOf ("'}", xx) ;

                    if (xx >= 0)
                    if (j > 0)
                        {
                        String s = code.substring (0, xx) ;
                        String t = code.substring (j + 2, code.length ()) ;
                        code = s + "" + t ;
                        }
                    }
                }
            catch (Exception es) {}

            int ccy = 0 ;
            // The same cut for string-array initializers, closing at "\"}".
            code = TJIUtils.replaceWith (code, "{ \"", "{\"") ;
            code = TJIUtils.replaceWith (code, "\" }", "\"}") ;
            code = TJIUtils.replaceWith (code, "= {", "={") ;

            try
                {
                while (ccy < 50 && (code.indexOf ("={\"") >= 0))
                    {
                    ccy ++ ;

                    int xx = code.indexOf ("={\"") ;
                    int j = code.indexOf ("\"}", xx) ;
                    if (xx >= 0)
                    if (j > 0)
                        {
                        String s = code.substring (0, xx) ;
                        String t = code.substring (j + 2, code.length ()) ;
                        code = s + "" + t ;

                        }
                    }
                }
            catch (Exception es) {}

            String part = "" ;
            int u = 0 ;

            if (block == false)
                code = TJIUtils.replaceWith (code, "/**", "@~#") ;

            int counter = 0 ;
            // Each pass removes one span, and the counter caps the total number of passes.
            while (!done && counter < 100000)
                {
                counter ++ ;

                // lineComment returns -1 when a block comment comes first, so that block comment
                // is removed in its own pass before any later "//" is found.
                i = lineComment (code) ;
                i2 = code.indexOf ("/*") ;
                i3 = code.indexOf ("@~#") ;

                int u1 = -1 ;
                int u2 = -1 ;

                int ii = -1 ;
                ii = u1 ;

                i1 = -1 ;
                // Quotes count as markers only when alsoDoubleBraces is true; otherwise string and
                // char literals survive.
                if (alsoDoubleBraces)
                  i1 = code.indexOf ("\"") ;

                u = -1 ;
                if (alsoDoubleBraces)
                  u = code.indexOf ("'") ;

                if (i >= 0 || u >= 0 || i1 >= 0 || i2 >= 0 || ii >= 0)

                    {
                    int cmd = 0 ;

                    int pos = -1 ;
                    int ss = 0 ;
                    int tt = 1 ;

                    // Of the candidates, the one with the smallest index wins. cmd records its
                    // kind: 1 line comment, 2 block comment, 3 double quote, 4 single quote.
                    if (i >= 0)
                        {
                        pos = i ;
                        cmd = 1 ;
                        }

                    if (i2 >= 0 && (i2 < pos || pos < 0))
                        {
                        pos = i2 ;
                        cmd = 2 ;
                        }

                    if (i1 >= 0 && (i1 < pos || pos < 0) && alsoDoubleBraces)
                        {
                        pos = i1 ;
                        cmd = 3 ;
                        }

                    if (u >= 0 && (u < pos || pos < 0) && alsoDoubleBraces)
                        {
                        pos = u ;
                        cmd = 4 ;
                        }

                    if (ii >= 0 && (ii < pos || pos < 0) && ii != u2)
                        {
                        pos = ii ;
                        cmd = 5 ;
                        }

                    int p2 = 0 ;

                    if (pos >= 0)
                        {
                        p2 = -7 ;

                        String m = "" ;
                        if (cmd == 5)
                            {

                            p2 = code.indexOf (";", pos) ;

                            if (p2 > 0)
                                p2 -- ;

                            m = code.substring (pos, p2) ;
                            }
                        else if (cmd == 1)
                            {

                            // The span ends one character before the newline, so the newline
                            // itself stays in the text.
                            p2 = code.indexOf ("\n", pos) ;

                            if (p2 > 0)
                                p2 -- ;

                            int p3 = code.indexOf ("\u00ac", pos) ;
                            if (p3 >= 0)
                            if (p3 < p2 || p2 < 0)
                                p2 = p3 ;

                            }
                        else if (cmd == 2)
                            {
                            p2 = code.indexOf ("*/", pos) ;
                            tt = 2 ;
                            }
                        else if (cmd == 3)
                            {
                            // The search starts after the opening quote, so the span runs to the
                            // matching closing quote.
                            p2 = code.indexOf ("\"", pos + 1) ;
                            }
                        else if (cmd == 4)
                            {
                            p2 = code.indexOf ("'", pos + 1) ;
                            }
                        if (p2 > pos)
                            {
                            String s = code.substring (0, pos) ;
                            String t = code.substring (p2 + tt, code.length ()) ;

                            String tt1 = "" ;

                            // keep the line breaks of the removed part
                            if (preserve)
                                try
                                    {
                                    if (cmd != 3)
                                        {
                                        String r = code.substring (pos, p2 + tt) ;
                                        StringTokenizer tok = new StringTokenizer (r, "\n", true) ;
                                        while (tok.hasMoreTokens ())
                                            {
                                            r = tok.nextToken () ;
                                            if (r.equals ("\n"))
                                                tt1 += "\n" ;
                                            }
                                        }
                                    }
                                catch (Exception exx1) {}

                            code = s + tt1 + t ;
                            }
                        else
                            {
                            return "" ;
                            }
                        }
                    else
                        done = true ;
                    }
                else
                    done = true ;
                }

            }
        catch (Exception ex)
            {
            return "" ;
            }

        if (block == false)
            code = TJIUtils.replaceWith (code, "@~#", "/**") ;

        int count = 0 ;
        int pos1 = 0 ;

        // Each "{" or "}" inside a doc comment becomes a space, so the length is unchanged and
        // brace counting later ignores them. The scan handles at most 250 comments, restarting one
        // character after each opener.
        while (count < 250 && pos1 >= 0 && code.indexOf ("/**", pos1) >= 0)
            {
            count ++ ;
            int pos2 = code.indexOf ("/**", pos1) ;
            int pos3 = code.indexOf ("*/", pos2) ;

            pos1 = pos2 ;
            pos1++ ;

            if (pos2 >= 0 && pos3 > 0)
                {
                String total = code.substring (pos2, pos3 + 2) ;
                total = total.replace ('{', ' ') ;
                total = total.replace ('}', ' ') ;

                String s1 = code.substring (0, pos2) ;
                String s2 = code.substring (pos3 + 2, code.length ()) ;

                code = s1 + total + s2 ;
                }
            } // blank out braces inside doc comments

        return code ;
        }

    /**
     * Replaces escaped quotes and a fixed set of short literals, those holding a brace, a comment
     * marker, a quote or a newline, with spaces of the same length. Offsets therefore stay the
     * same while the scanners no longer see those characters. The comments flag is not read.
     */
    public static String dryClean (String code, boolean comments)
        {
        try
            {
            code = TJIUtils.replaceWith (code, "\\\"", "  ") ;
            // escape "
            code = TJIUtils.replaceWith (code, "\\'", "  ") ;
            // escape '

            code = TJIUtils.replaceWith (code, "'{'", "   ") ;
            // Quoted braces are blanked so that neither parse2 nor the brace counters count them.
            code = TJIUtils.replaceWith (code, "'}'", "   ") ;
            code = TJIUtils.replaceWith (code, "\"{\"", "   ") ;
            code = TJIUtils.replaceWith (code, "\"}\"", "   ") ;
            code = TJIUtils.replaceWith (code, "\"//\"", "    ") ;
            code = TJIUtils.replaceWith (code, "\"// \"", "     ") ;
            code = TJIUtils.replaceWith (code, "\"/*\"", "    ") ;
            code = TJIUtils.replaceWith (code, "\"*/\"", "    ") ;
            code = TJIUtils.replaceWith (code, "\"'\"", "   ") ;
            code = TJIUtils.replaceWith (code, "'\"'", "   ") ;
            code = TJIUtils.replaceWith (code, "\"\n\"", "   ") ;
            code = TJIUtils.replaceWith (code, "'\n'", "   ") ;

            }
        catch (Exception ex)
            {}
        return code ;
        }

    /**
     * Always removes all comments, doc comments included; the second argument only decides whether
     * string and char literals are removed as well.
     */
    public static String clean (String code, boolean block)
        {
        return superClean (code, true, block) ;
        }

    /**
     * Line-based cleaner that joins trimmed lines, drops some line comments and some block
     * comments, and can also cut quoted text. Each line is trimmed, so indentation is lost.
     */
    public static String clean2 (String code, boolean inString)
        {
        String oldCode = code ;
        StringBuffer sb = new StringBuffer ("") ;
        try
            {
            boolean never = true ;
            String comment = "" ;
            String part = "" ;
            boolean comStarted = false ;

            // Newlines come back as tokens and are appended like any other text, so line breaks
            // outside dropped comments are kept.
            StringTokenizer st = new StringTokenizer (code, "\n", true) ;
            int comCounter = 0 ;
            while (st.hasMoreTokens ())
                {
                String s = st.nextToken () ;
                if (s.equals ("\n"))
                    never = false ;
                else
                    s = s.trim () ;
                int u = s.indexOf ("//") ;

                if (u >= 0)
                    {
                    int u2 = s.indexOf ("{", u) ;
                    int u3 = s.indexOf ("}", u) ;
                    int u4 = s.indexOf (";", u) ;
                    int u5 = s.indexOf (":", u) ;

                    // A line comment is cut only when the text after "//" holds a "{", "}" or ";"
                    // and no ":", and the line does not start with "}". Other line comments stay.
                    if (u5 < 0 && (u2 > 0 || u3 > 0 || u4 > 0))
                        {
                        if (!s.trim ().startsWith ("}"))
                            s = s.substring (0, u) ;
                        }
                    }

                if (s.startsWith ("/*") && !s.startsWith ("/**") && comStarted == false)
                    {
                    comStarted = true ;
                    comment = "" ;
                    }
                if (comStarted == false)
                    sb.append (s) ;
                else
                    comment += s ;
                if (s.endsWith ("*/") && comStarted)
                    {
                    comStarted = false ;
                    int u2 = comment.indexOf ("{") ;
                    int u3 = comment.indexOf ("}") ;
                    int u4 = comment.indexOf (";") ;

                    // The buffered comment is put back only when it holds no brace or semicolon,
                    // so it cannot affect later counting.
                    if (u2 < 0 && u3 < 0 && u4 < 0)
                        sb.append (comment) ;
                    comCounter ++ ;
                    }
                }
            }
        catch (Exception ex)
            {}

        try
            {
            code = sb.toString () ;

            // Quoted spans are removed pairwise from the left, double quotes first and then single
            // quotes; each loop has a fixed iteration cap.
            if (inString)
                {
                int upos = 0 ;
                int ucount = 0 ;
                while (upos >= 0 && ucount < 400)
                    {
                    ucount ++ ;
                    upos = 0 ;
                    upos = code.indexOf ("\"") ;
                    if (upos >= 0)
                        {
                        int upos1 = code.indexOf ("\"", upos + 1) ;
                        // A quote with no partner ends the work by raising the counter, leaving
                        // that quote in place.
                        if (upos1 > 0)
                            {
                            String s1 = code.substring (0, upos) ;
                            String s2 = code.substring (upos1 + 1, code.length ()) ;
                            code = s1 + s2 ;
                            }
                        else
                            ucount = 200 ;
                        }
                    }

                upos = 0 ;
                ucount = 0 ;
                while (upos >= 0 && ucount < 200)
                    {
                    ucount ++ ;
                    upos = 0 ;
                    upos = code.indexOf ("'") ;
                    if (upos >= 0)
                        {
                        int upos1 = code.indexOf ("'", upos + 1) ;
                        if (upos1 > 0)
                            {
                            String s1 = code.substring (0, upos) ;
                            String s2 = code.substring (upos1 + 1, code.length ()) ;
                            code = s1 + s2 ;
                            }
                        else
                            ucount = 200 ;
                        }
                    }
                }
            }
        catch (Exception ex)
            {}

        return code ;
        }

    /**
     * Writes content in the platform default encoding, creating missing parent folders first;
     * blank content writes nothing and any failure is silently dropped.
     */
    public static void writeFile (String fname, String content)
        {
        // write content to a file
        try
            {
            if (content.trim ().length () == 0)
                return ;

            // Backslashes become "/" so that the folder part can be found with a single separator.
            fname = fname.replace ('\\', '/') ;
            int sep = fname.lastIndexOf ("/") ;

            if (sep > 0)
                {
                String dirr = fname.substring (0, sep) ;

                // make dirs

                File f = new File (dirr) ;

                if (f.exists () == false)
                    f.mkdirs () ;
                }

            BufferedWriter outStream = new BufferedWriter (new OutputStreamWriter (new FileOutputStream (fname))) ;

            outStream.write (content, 0, content.length ()) ;
            outStream.close () ;
            }

        catch (Exception ex)
            {}
        }

    /**
     * Returns the whole file text, trimmed and followed by two newlines, or "" if the file is
     * missing or cannot be read. Example: "class A{}\n  " comes back as "class A{}\n\n"; an empty
     * file gives "\n\n".
     */
    public static String readFile (String fname)
        {
        // read a whole file
        StringBuffer sb ;
        try
            {
            sb = new StringBuffer (8192) ;
            File f = new File (fname) ;
            if (f.exists () == false)
                return "" ;

            char chbuf[] =
            new char[8192] ;

            BufferedReader inStream = new BufferedReader (new FileReader (f), 8192) ;
            if (inStream == null)
                return "" ;

            int rc = 1 ;
            // Reads in 8192-character chunks until read returns -1.
            while (rc > 0)
                {
                rc = inStream.read (chbuf, 0, 8192) ;
                if (rc > 0)
                    sb.append (chbuf, 0, rc) ;
                }
            inStream.close () ;
            }

        catch (Exception ex)
            {
            return "" ;
            }

        try
            {
            return sb.toString ().trim () + "\n\n" ;
            }
        catch (Exception ex)
            {}
        return "" ;
        }

    /**
     * Returns the offset of the earliest line break, comment marker, quote or brace at or
     * after pos, or -1. The static tok is left holding which one was found.
     */
    private static int next (String s, int pos)
        {
        int pos2 = -1 ;

        try
            {
            int finish = 0 ;

            while (finish == 0)
                {
                finish = 1 ;

                // Every missing marker gets 1000000 as its index, so the smallest index found
                // below is the nearest real marker.
                int i = s.indexOf ("\n", pos) ;
                if (i < 0)
                    i = 1000000 ;

                int i1 = s.indexOf ("//", pos) ;
                if (i1 < 0)
                    i1 = 1000000 ;

                int i2 = s.indexOf ("/*", pos) ;
                if (i2 < 0)
                    i2 = 1000000 ;

                int i3 = s.indexOf ("*/", pos) ;
                if (i3 < 0)
                    i3 = 1000000 ;

                int i4 = s.indexOf ("\"", pos) ;
                if (i4 < 0)
                    i4 = 1000000 ;

                int i5 = s.indexOf ("{", pos) ;
                if (i5 < 0)
                    i5 = 1000000 ;

                int i6 = s.indexOf ("}", pos) ;
                if (i6 < 0)
                    i6 = 1000000 ;

                int i7 = s.indexOf ("\\\"", pos) ;
                if (i7 < 0)
                    i7 = 1000000 ;

                int i8 = s.indexOf ("'", pos) ;
                if (i8 < 0)
                    i8 = 1000000 ;

                int i9 = s.indexOf ("\\'", pos) ;
                if (i9 < 0)
                    i9 = 1000000 ;

                int i10 = s.indexOf ("\\\\", pos) ;
                if (i10 < 0)
                    i10 = 1000000 ;

                // Comparisons are strict, so when two indexes are equal the earlier check keeps
                // its place.
                pos2 = i ;
                tok = "\n" ;

                if (i1 < pos2)
                    {
                    pos2 = i1 ;
                    tok = "//" ;
                    }

                if (i2 < pos2)
                    {
                    pos2 = i2 ;
                    tok = "/*" ;
                    }

                if (i3 < pos2)
                    {
                    pos2 = i3 ;
                    tok = "*/" ;
                    }

                if (i4 < pos2)
                    {
                    pos2 = i4 ;
                    tok = "\"" ;
                    }

                if (i5 < pos2)
                    {
                    pos2 = i5 ;
                    tok = "{" ;
                    }

                if (i6 < pos2)
                    {
                    pos2 = i6 ;
                    tok = "}" ;
                    }

                if (i8 < pos2)
                    {
                    pos2 = i8 ;
                    tok = "'" ;
                    }

                // an escaped quote comes first: skip ahead and search again
                if (i7 < pos2)
                    {
                    // An escaped quote ahead of every other marker restarts the search just past
                    // it. Example: in a\"b" from 0, the escape at 1 is skipped and the quote at 4
                    // is returned.
                    pos2 = i7 ;
                    finish = 0 ;
                    pos = i7 + 2 ;
                    }

                if (i9 < pos2)
                    {
                    pos2 = i9 ;
                    finish = 0 ;
                    pos = i9 + 2 ;
                    }

                // an escaped backslash: skip it, so a quote after it still counts
                if (i10 < pos2)
                    {
                    pos2 = i10 ;
                    finish = 0 ;
                    pos = i10 + 2 ;
                    }
                }
            // An index still equal to 1000000 means nothing was found, so -1 is returned.
            if (pos2 < 1000000)
                return pos2 ;
            else
                return -1 ;
            }
        catch (Exception ex)
            {
            return -1 ;
            }
        }

    /**
     * Walks the markers that next finds, counting brace depth only outside comments and literals.
     * The text between chosen braces is collected into keep, which is written to a fixed file
     * path. Returns false on an exception or when the braces do not balance.
     */
    public static boolean parse (String code)
        {
        // an attempt to parse java source
        int pos = -1 ;
        int u = 0 ;

        boolean cont = true ;
        boolean ok = true ;
        int u3 = 0 ;
        String keep = "" ;
        int cm = 0, cm1 = 0, cm2 = 0, cm3 = 0, cm4 = 0 ;
        int inx = 0 ;
        boolean stage1 = true ;
        // brace depth of this parse, also read by the check after the loop
        int level = 0 ;

        try
            {
            level = 0 ;

            // pos starts at -1, so the first search begins at index 0; u keeps the previous marker
            // position.
            while (cont && pos < code.length ())
                {
                u = pos ;
                pos = next (code, pos + 1) ;

                // When no marker is left the loop ends; depth at that point decides the result.
                if (pos < 0)
                    cont = false ;

                if (cont)
                    {

                    if (u < 0)
                        u = 0 ;

                    // This runs before the depth changes, so the level written is the depth
                    // outside the brace. Example: "class A { void f() { } }" yields slices
                    // labelled 1{, 2} and 1}.
                    if (((level == 2 || level == 1) && tok.equals ("}")) || (stage1 && level == 1 && tok.equals ("{")))
                        {
                        // Appends a separator line, the depth and the token, another separator,
                        // and the source text since the last cut; inx then moves to this marker.
                        keep += "\n$$$$$$$$$$$$$$$$$$\n" + new Integer (level).toString () + tok + "\n====================\n" + code.substring (inx, pos) ;
                        inx = pos ;
                        stage1 = false ;
                        }

                    // cm1, cm2, cm3 and cm4 are set while inside a char literal, block comment,
                    // line comment or string; a brace counts only when all four are 0.
                    if (tok.equals ("{") && cm3 == 0 && cm2 == 0 && cm1 == 0 && cm4 == 0)
                        {
                        level ++ ;
                        }

                    if (tok.equals ("}") && cm3 == 0 && cm2 == 0 && cm1 == 0 && cm4 == 0)
                        {
                        level -- ;
                        }

                    // A line comment starts only outside every other state and ends at the next
                    // newline.
                    if (tok.equals ("//") && cm3 == 0 && cm2 == 0 && cm1 == 0 && cm4 == 0)
                        {
                        cm3 = 1 ;
                        cm = pos ;
                        u3 = 0 ;
                        }

                    if (tok.equals ("\n") && cm3 != 0)
                        {
                        for (int f = cm ; f < pos ; f++ )
                            u3 += 0 ;

                        cm3 = 0 ;
                        }

                    if (tok.equals ("/*") && cm3 == 0 && cm2 == 0 && cm1 == 0 && cm4 == 0)
                        {
                        cm2 = 1 ;
                        cm = pos ;
                        u3 = 0 ;
                        }

                    if (tok.equals ("*/") && cm2 != 0)
                        {
                        cm2 = 0 ;

                        for (int f = cm ; f < pos + 2 ; f++ )
                            u3 += 0 ;
                        }

                    // A double quote opens a string when no state is active and closes it when a
                    // string is open; inside a comment or char literal it is ignored.
                    if (tok.equals ("\""))
                        {
                        if (cm1 == 0 && cm3 == 0 && cm2 == 0 && cm4 == 0)
                            {
                            cm4 = 1 ;
                            cm = pos ;
                            u3 = 0 ;
                            }
                        else if (cm4 != 0)
                            {
                            for (int f = cm ; f < pos + 1 ; f++ )
                                u3 += 0 ;
                            cm4 = 0 ;
                            }
                        }

                    // Single quotes toggle cm1 the same way, so a "'" inside a string or comment
                    // does not open a char literal.
                    if (tok.equals ("'"))
                        {
                        if (cm1 == 0 && cm3 == 0 && cm2 == 0 && cm4 == 0)
                            {
                            cm1 = 1 ;
                            cm = pos ;
                            u3 = 0 ;
                            continue ;
                            }
                        else if (cm1 != 0)
                            {
                            for (int f = cm ; f < pos + 1 ; f++ )
                                u3 += 0 ;
                            cm1 = 0 ;
                            }
                        }
                    }
                }
            }
        catch (Exception ex)
            {
            ok = false ;
            System.out.println ("E parse " + ex) ;
            }

        // Depth that is not zero at the end means unbalanced braces in code, which overrides a
        // success.
        if (level != 0)
            ok = false ;

        // The collected slices are written even when the parse failed; writeFile skips the write
        // if keep is blank.
        writeFile ("f:/j6/bin/bits/bits.txt", keep) ;

        return ok ;
        }

    }
