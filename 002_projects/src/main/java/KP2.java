/*
 * Rewrites the text of a Java class into a copy that prints trace lines as it runs: method entry
 * with parameter values, assignments, increments, call arguments, branch and loop variables, and
 * returns or method ends with elapsed milliseconds. convert splits the text at braces and
 * semicolons and handles each piece one token late, so an edited piece joins the output only after
 * the next delimiter has been seen. A nesting level tells the class body, method bodies and inner
 * blocks apart. getCN sets the static className from the first opening brace, and every trace
 * string embeds it. The smaller helpers parse declarations, pick printable identifiers, find
 * return keywords, keep literals whole and count lines.
 */
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

@SuppressWarnings("all")
public class KP2 {

  static String scratch = "";
  /**
   * Set by getCN at the class's opening brace and embedded as the file name in every trace string.
   * Being static, it keeps its value across convert calls until the next class brace.
   */
  static String className = "";

  /**
   * Counts newline characters by repeated indexOf, and convert adds the count to its line counter
   * after each token. For "a\nb\n" it gives 2, and the count stops growing at 50000.
   */
  private static int numLines(String s) {
    int i = 0;
    int n = 0;
    while (i >= 0 && n < 50000) {
      i = s.indexOf("\n", i);
      if (i >= 0) {
        i++;
        n++;
      }
    }
    return n;
  }

  /** Index of w standing as a whole word in s, or of its first occurrence if none does. */
  private static int wordIndex(String s, String w) {
    // Moves from one occurrence to the next while the match touches an identifier character on
    // either side. For "x = returns; return x" the hit at 4 is followed by 's', so the search goes
    // on and returns 13. Without any whole-word hit, the first plain occurrence, or -1, is
    // returned.
    int i = s.indexOf(w);
    while (i >= 0
        && ((i > 0 && Character.isJavaIdentifierPart(s.charAt(i - 1)))
            || (i + w.length() < s.length()
                && Character.isJavaIdentifierPart(s.charAt(i + w.length()))))) {
      i = s.indexOf(w, i + 1);
    }
    return i >= 0 ? i : s.indexOf(w);
  }

  /** True if s ends inside a string or char literal that it opens, as "x = \"a" does. */
  private static boolean opensLiteral(String s) {
    // q holds the quote character of the literal being scanned, or 0 outside one. A backslash
    // inside a literal skips the escaped character, so an escaped quote does not end the literal.
    char q = 0;
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      if (q != 0 && ch == '\\') i++;
      else if (q == 0 && (ch == '"' || ch == '\'')) q = ch;
      else if (ch == q) q = 0;
    }
    return q != 0;
  }

  /**
   * Accepts a token as a printable identifier only if it is not one of the listed keywords or
   * literals, has none of the operator, quote, bracket, space or punctuation characters, and is
   * not blank. For example "count" passes, while "a.b" and "x+1" fail.
   */
  private static boolean isVariableName(String hh) {
    if (!hh.trim().equals("true")
        && !hh.trim().equals("false")
        && !hh.trim().equals("null")
        && !hh.trim().equals("this")
        && !hh.trim().equals("super")
        && !hh.trim().equals("return")
        && !hh.trim().equals("void")
        && !hh.trim().equals("break")
        && !hh.trim().equals("continue")
        && !hh.trim().equals("case")
        && !hh.trim().equals("instanceof")
        && hh.indexOf("-") < 0
        && hh.indexOf("+") < 0
        && hh.indexOf("*") < 0
        && hh.indexOf("\\") < 0
        && hh.indexOf(".") < 0
        && hh.indexOf("\"") < 0
        && hh.indexOf("'") < 0
        && hh.indexOf("=") < 0
        && hh.indexOf("<") < 0
        && hh.indexOf(">") < 0
        && hh.indexOf("&") < 0
        && hh.indexOf("|") < 0
        && hh.indexOf("\\") < 0
        && hh.indexOf("/") < 0
        && hh.indexOf("+") < 0
        && hh.indexOf("-") < 0
        && hh.indexOf(" ") < 0
        && hh.indexOf("\t") < 0
        && hh.indexOf("\n") < 0
        && hh.indexOf("*") < 0
        && hh.indexOf("(") < 0
        && hh.indexOf("{") < 0
        && hh.indexOf("?") < 0
        && hh.indexOf(":") < 0
        && hh.indexOf("!") < 0
        && hh.indexOf("!=") < 0
        && hh.indexOf(">=") < 0
        && hh.indexOf("<=") < 0
        && hh.indexOf("==") < 0
        && hh.trim().length() > 0) {
      // A token that parses as a Float or an Integer is a number, so "3" and "2.5" return false,
      // and only text that both parsers reject returns true.
      try {
        new Float(hh.trim());
        return false;
      } catch (Exception ex537) {
        try {
          new Integer(hh.trim());
          return false;
        } catch (Exception ex5371) {
          return true;
        }
      }
    }
    return false;
  }

  /// figure out the class name from its declaration so we know what to print in the debug, returned to global variable
  public static void getCN(String c) {
    // Cuts off the implements clause, then the extends clause, then keeps the last space-separated
    // word, so "public class Foo extends Bar implements Baz" becomes "Foo". An exception leaves
    // className at whatever value it had reached.
    try {
      className = c.trim();
      int ij = className.indexOf(" implements ");
      if (ij > 0) {
        className = className.substring(0, ij).trim();
      }
      ij = className.indexOf(" extends ");
      if (ij > 0) {
        className = className.substring(0, ij).trim();
      }
      ij = className.lastIndexOf(" ");
      if (ij > 0) {
        className = className.substring(ij, className.length()).trim();
      }
    } catch (Exception ex618) {}
  }

  /// strip leading modifiers from a return type
  public static String trimRet(String ret) {
    // Tests the prefixes in this fixed order, each once, with static checked both before and after
    // final. So "public static final int" becomes "int", and "private final static long" becomes
    // "long".
    try {
      if (ret.startsWith("public")) {
        ret = ret.substring(6, ret.length()).trim();
      }
      if (ret.startsWith("private")) {
        ret = ret.substring(7, ret.length()).trim();
      }
      if (ret.startsWith("protected")) {
        ret = ret.substring(9, ret.length()).trim();
      }
      if (ret.startsWith("static")) {
        ret = ret.substring(6, ret.length()).trim();
      }
      if (ret.startsWith("final")) {
        ret = ret.substring(5, ret.length()).trim();
      }
      if (ret.startsWith("static")) {
        ret = ret.substring(6, ret.length()).trim();
      }
      if (ret.startsWith("volatile")) {
        ret = ret.substring(8, ret.length()).trim();
      }
      if (ret.startsWith("synchronized")) {
        ret = ret.substring(12, ret.length()).trim();
      }
    } catch (Exception ex992) {}
    return ret;
  }

  // given source code and an indication of whether to pause after each traced line,
  // parse the code and inject the debug code
  public static String convert(String txt, boolean deb, String fnn) {
    // Runs the full conversion with complete set to true, so every kind of trace is injected.
    return convert(txt, deb, fnn, true);
  }

  /**
   * When complete is false, only the method entry, END OF and RETURN FROM traces (with their
   * pauses when deb is set) are added. Parameter, assignment, increment, call, branch, loop and
   * switch traces all need complete.
   */
  public static String convert(String txt, boolean deb, String fnn, boolean complete) {
    // True while the brace just opened at level 0 belongs to a nested class. It blocks method and
    // statement tracing until that class's closing brace brings the level back to 0.
    boolean ic = false;
    // Set at a semicolon whose preceding text starts a for, while or do header, and cleared at the
    // next opening brace, so the pieces of that header are not wrapped with traces.
    boolean fwd = false;
    // now scan each token
    Hashtable vars = new Hashtable();
    String c = "";
    // r collects the output, l is the previous token and z the current one. Edits to l reach r at
    // the end of this iteration, while edits to z reach it on the next one, when z has become l.
    String r = "";
    String l = "";
    String z = "";
    // cm holds the label of the method being traced, such as add(int, int). ret holds its return
    // type with modifiers removed, which is empty for void methods and constructors.
    String cm = "";
    String ret = "";
    String db = "";
    // -1 before the class's opening brace, 0 in the class body, 1 in a method body and higher in
    // nested blocks.
    int level = -1;
    int line = 1;
    // The switch's own brace sets this to 1 and each brace opened inside it adds one. While it is
    // positive, plain statements are not wrapped, and a value of 1 at a closing brace marks the
    // end of the switch.
    int insw = 0;
    // Offset in txt just past the current token. It is summed from the unedited token lengths, so
    // it can index the original text.
    int pos = 0;
    // Cleared when a brace at level 0 is followed within 30 characters by a super( call. This
    // suppresses the entry and END OF traces for that constructor until a closing brace brings the
    // level back to 0.
    boolean notasuper = true;

    // leave interfaces untouched
    if (java.util.regex.Pattern.compile("\\binterface\\s+\\w+(\\s*<[^{]*?>)?(\\s+(extends|permits)\\s[^{;()/=\"]*)?\\s*\\{").matcher(txt).find()) {
      return txt;
    }
    // Delimiters come back as tokens of their own, so joining all tokens rebuilds the input
    // exactly, apart from the injected text.
    StringTokenizer t = new StringTokenizer(txt, "{};", true);
    while (t.hasMoreTokens()) {
      l = z;
      z = t.nextToken();
      // A "{", "}" or ";" inside a string or char literal stays part of the token.
      while (opensLiteral(z) && t.hasMoreTokens()) z = z + t.nextToken();
      pos = pos + z.length();
      int n = numLines(z);
      String sa = "";
      db = "";
      // With deb set, each trace injected below is preceded by a println of the class name and
      // current line and a System.in.read() call that waits for input.
      if (deb == true) {
        String lin = new Integer(line).toString();
        db = "System.out.println(\"~"
            + className
            + ".java:"
            + lin
            + "\"); "
            + "try{System.in.read();}catch(Exception eX){}";
      }
      // An exception while handling a token is swallowed. l and z keep whatever edits they already
      // had, and l is still appended to the output, so no source text is dropped.
      try {
        // when we start a block
        if (z.equals("{")) {
          sa = "";
          try {
            // sa is the text from this brace up to the next closing brace, and an empty body
            // leaves it empty, which suppresses the entry trace. With no closing brace left,
            // substring throws and sa stays empty.
            int yu = txt.indexOf("}", pos);
            sa = txt.substring(pos, yu).trim();
          } catch (Exception ex901) {}
          // Braces opened inside a switch raise the count. For the switch's own brace insw is
          // still 0 at this point and is set to 1 further down.
          if (insw > 0) {
            insw++;
          }
          fwd = false;
          // The first opening brace is taken as the class's own, and the text before it as the
          // class declaration.
          if (level == -1) {
            getCN(l);
          }
          if (level > 0) // in the middle of a function
            {
              //// switch statement
              if (l.trim().startsWith("switch") && l.trim().endsWith(")") && (complete == true)) {
                insw = 1; // set that we are in a switch
                String ww = l.trim();
                // Removing "switch" and the final ")", then the "(", turns "switch (x + y)" into
                // "x + y". The tokens x and y then each get a println placed in front of the
                // switch statement.
                ww = ww.substring(6, ww.length() - 1).trim();
                ww = ww.substring(1, ww.length()).trim();
                StringTokenizer iu = new StringTokenizer(ww, " \t\n\\!<>=+-/*", false);
                while (iu.hasMoreTokens()) {
                  String fs = iu.nextToken();
                  if (isVariableName(fs)) {
                    String ll = new Integer(line).toString();
                    l =
                        db
                            + " System.out.println(\"" // print out the switch variable first line
                            + cm
                            + " :   ["
                            + className
                            + ".java:"
                            + ll
                            + "] <[SWITCH var]> :: " + fs + " : \"+" + fs + "); " + l;
                  }
                }
              }
              //// if statement
              if ((l.trim().startsWith("if (") || l.trim().startsWith("if("))
                  && l.trim().endsWith(")")
                  && (complete == true)) {
                String ww = l.trim();
                // For "if (a > b)" this leaves "a > b", and each identifier token prints its value
                // as the first statement inside the braced if body.
                ww = ww.substring(2, ww.length() - 1).trim();
                ww = ww.substring(1, ww.length()).trim();
                StringTokenizer iu = new StringTokenizer(ww, " \t\n\\!<>=+-/*", false);
                while (iu.hasMoreTokens()) {
                  String fs = iu.nextToken();
                  if (isVariableName(fs)) {
                    String ll = new Integer(line).toString();
                    z =
                        z
                            + " "
                            + db
                            + " System.out.println(\""
                            + cm
                            + " :   ["
                            + className
                            + ".java:"
                            + ll
                            + "] <[IF expr var]> :: " + fs + " : \"+" + fs + "); ";
                  }
                }
              }
              //// while statement
              if (l.trim().startsWith("while") && l.trim().endsWith(")") && (complete == true)) {
                String ww = l.trim();
                // Same trimming as for if, with the five letters of while removed. The values
                // print at the start of each pass through the braced loop body.
                ww = ww.substring(5, ww.length() - 1).trim();
                ww = ww.substring(1, ww.length()).trim();
                StringTokenizer iu = new StringTokenizer(ww, " \t\n\\!<>=+-/*", false);
                while (iu.hasMoreTokens()) {
                  String fs = iu.nextToken();
                  if (isVariableName(fs)) {
                    String ll = new Integer(line).toString();
                    z =
                        z
                            + " "
                            + db
                            + " System.out.println(\""
                            + cm
                            + " :   ["
                            + className
                            + ".java:"
                            + ll
                            + "] <[WHILE loop var]> :: " + fs + " : \"+" + fs + "); ";
                  }
                }
              }

              //// for statement
              String hb = l.trim();
              // The header's semicolons split a for, so the text before its brace is the update
              // part. For "for (int i = 0; i < n; i++)" that is "i++)", and dropping the last
              // character gives "i++", so i is printed at the start of the body.
              hb = hb.substring(0, Math.max(hb.length() - 1, 0)).trim();
              if (hb.endsWith("++") || hb.endsWith("--") && (complete == true)) {
                hb = hb.substring(0, hb.length() - 2).trim();
                if (isVariableName(hb)) {
                  String ll = new Integer(line).toString();
                  if (complete == true) {
                    z =
                        z
                            + " "
                            + db
                            + " System.out.println(\""
                            + cm
                            + " :   ["
                            + className
                            + ".java:"
                            + ll
                            + "] <[FOR loop var]> :: " + hb + " : \"+" + hb + "); ";
                  }
                }
              }
              // Same test for a prefix update such as "++i)".
              hb = l.trim();
              hb = hb.substring(0, Math.max(hb.length() - 1, 0)).trim();
              if (hb.startsWith("++") || hb.startsWith("--") && (complete == true)) {
                hb = hb.substring(2, hb.length()).trim();
                if (isVariableName(hb)) {
                  String ll = new Integer(line).toString();
                  if (complete == true) {
                    z =
                        z
                            + " "
                            + db
                            + " System.out.println(\""
                            + cm
                            + " :   ["
                            + className
                            + ".java:"
                            + ll
                            + "] <[FOR loop var]> :: " + hb + " : \"+" + hb + "); ";
                  }
                }
              }
            }

          if (level == 0) {
            // A brace at level 0 after text containing "class " and no "(" opens a nested class.
            if (l.indexOf("class ") >= 0 && l.indexOf("(") < 0) {
              ic = true;
            }
            // A constructor body that calls super( within its first 30 characters gets no entry or
            // exit trace, because super(...) must be the first statement. This substring takes up
            // to 30 characters after the brace, fewer near the end of the text.
            String y = txt.substring(pos, Math.min(pos + 30, txt.length()));
            if (y.indexOf("super(") >= 0 || y.indexOf("super (") >= 0) {
              notasuper = false;
            }

            // are we at a function declaration to start
            String m = l.trim();
            cm = "";
            // The text before the brace counts as a method header only if it ends with ")", does
            // not start with a control keyword, names no class, and has no "=" (as a field
            // initializer would).
            if (m.endsWith(")")
                && !m.startsWith("if")
                && !m.startsWith("else")
                && !m.startsWith("while")
                && !m.startsWith("do")
                && !m.startsWith("switch")
                && !m.startsWith("for")
                && m.indexOf("class ") < 0
                && m.indexOf("=") < 0
                && notasuper == true
                && ic == false) {
              try {
                // if so get and print out debug about entering the function
                m = m.replaceAll("@\\w+(\\.\\w+)*(\\s*\\([^()]*\\))?", " ").replaceAll("(?s)/\\*.*?\\*/|//[^\\n]*", " ").trim();
                int rr = m.indexOf("(");
                // For "public static int add(int a, int b)", pa is "int a, int b", ret becomes
                // "public static int" and then "int", and m becomes "add".
                String pa = m.substring(rr + 1, m.length() - 1).trim();
                m = m.substring(0, rr).trim();
                int yf = m.lastIndexOf(" ");
                ret = "";
                try {
                  
                  if (yf > 0) {
                    try {
                      ret = m.substring(0, yf).trim();
                    } catch (Exception ex428) {}
                    m = m.substring(yf + 1, m.length()).trim();
                  }

                  if (ret.length() > 0) {
                    // Constructors also end up with an empty ret, because "public Foo" leaves
                    // "public", which trimRet removes.
                    ret = KP2.trimRet(ret);
                  }

                  // remove void returns
                  if (ret.equals("void"))
                    ret = "";

                } catch (Exception ex42) {
                  ret = "";
                }

                cm = m;

                Vector k = new Vector();
                Vector v = new Vector();
                if (pa.length() > 0) {
                  StringTokenizer tg = new StringTokenizer(pa, ",", false);
                  while (tg.hasMoreTokens()) {
                    String fg = tg.nextToken().trim();
                    // A piece with more "<" than ">" was cut inside a generic type, so the
                    // following pieces are joined back: "Map<String" and "Integer> m" become
                    // "Map<String, Integer> m".
                    while (fg.split("<", -1).length > fg.split(">", -1).length && tg.hasMoreTokens()) {
                      fg = fg + ", " + tg.nextToken().trim();
                    }
                    int us = fg.lastIndexOf(" ");
                    // Each parameter is split at its last space into type (k) and name (v). A
                    // parameter with no space throws here, and the catch below skips all entry
                    // tracing for this method.
                    String dd = fg.substring(0, us).trim();
                    String dd2 = fg.substring(us + 1, fg.length()).trim();
                    k.addElement(dd);
                    v.addElement(dd2);
                  }
                  // cm lists only the parameter types, as in add(int, int), and serves as the
                  // method label in every later trace.
                  cm = cm + "(";
                  for (int ji = 0; ji < k.size(); ji++) {
                    cm = cm + k.elementAt(ji).toString();
                    if (ji < k.size() - 1) {
                      cm = cm + ", ";
                    }
                  }
                  cm = cm + ")";
                } else {
                  cm = cm + "()";
                }
                // trace the entry only when the body is not empty
                if (sa != null && sa.length() > 1) {
                  // The entry trace declares da1, da2 and d8s. da2, the start time in
                  // milliseconds, is read by the END OF and RETURN FROM traces to compute elapsed
                  // time.
                  z =
                      z
                          + " java.util.Date da1=new java.util.Date(); long da2=da1.getTime(); String d8s=da1.toString(); System.out.println(\"STARTING : "
                          + fnn
                          + " : "
                          + cm
                          + "\");"
                          + " "
                          + db;
                }
                if ((complete == true) && v.size() > 0) {
                  // get parameters
                  for (int kj = 0; kj < v.size(); kj++) {
                    String ge = v.elementAt(kj).toString().trim();
                    // A name written with brackets after it, as in "int args[]", is printed as
                    // args.
                    int gj = ge.indexOf("[]");
                    if (gj > 0) {
                      ge = ge.substring(0, gj).trim();
                    }

                    String ge2 = k.elementAt(kj).toString().trim();
                    z =
                        z
                            + " System.out.println(\"* Param : "
                            + ge2
                            + " "
                            + ge
                            + " : \"+"
                            + ge
                            + ");";
                  }
                }
              } catch (Exception ex3174) {
              }
            }
          }
          level++;
          // when we end a block
        } else if (z.equals("}")) {
          try {
            // text since the last opening brace
            int yu = txt.lastIndexOf("{", pos);
            // Because pos is past the closing brace, sa includes that brace. An empty body "{}"
            // yields "}", of length 1, and gets no end trace, while "{ x(); }" qualifies.
            sa = txt.substring(yu + 1, pos).trim();
          } catch (Exception ex901) {}

          // insw equal to 1 here means this brace closes the switch itself, so "end switch" prints
          // right after the switch.
          if (insw == 1 && (complete == true)) {
            z = z + " System.out.println(\"end switch\"); ";
          }
          // Decremented at every closing brace and held at 0 outside switches.
          --insw;
          if (insw < 0) {
            insw = 0;
          }

          level--;

          String m = l.trim();

          // if its not a main class its a function of some kinds
          if (ic == false && level == 0 && ret.length() == 0 && m.indexOf("=") < 0 && cm.trim().length() > 0 && notasuper == true && ic == false) {
            try {
              // trace the end only when the body is not empty
              if (sa != null && sa.length() > 1) {
                // The trace is placed in front of the closing brace, so it runs as the last
                // statement of the body and reports the current time minus da2.
                z = " java.util.Date da1b=new java.util.Date(); long da2b=da1b.getTime(); String d8s2=(new Integer((int)(da2b-da2))).toString(); System.out.println(\"END OF : "
                      + fnn + " : " + cm + " [\"+d8s2+\" msec]\");"
                      + " "
                      + z;
              }
            } catch (Exception ex1078) {
            }
          }

          // Closing back to level 0 ends a nested class, and the super( flag is reset for the next
          // member.
          if (ic == true && level == 0) {
            ic = false;
          }

          if (level == 0) {
            notasuper = true;
          }

          // trace next statement
        } else if (z.equals(";")) {
          // inside a loop header, so nothing gets injected into it

          if (l.trim().startsWith("for(")
              || l.trim().startsWith("for (")
              || l.trim().startsWith("for  (")
              || l.trim().startsWith("while(")
              || l.trim().startsWith("while (")
              || l.trim().startsWith("while  (")
              || l.trim().startsWith("do(")
              || l.trim().startsWith("do (")
              || l.trim().startsWith("do  (")) {
            fwd = true;
          }

          // Statements at level 0, such as field declarations, are passed through unchanged.
          if (level > 0) // in the middle of a function
            {
              String m = l.trim();
              String re = "";
              // A bare return in a void method or constructor becomes "if (true) return". Java
              // counts code after that as reachable, so the END OF trace placed before the closing
              // brace still compiles after a final plain return.
              if (ret.length() == 0 && m.equals("return")) {
                int bv = l.indexOf("return");
                String g1 = l.substring(0, bv);
                l = g1 + "if (true) return";
              }

              if (m.indexOf("return ") < 0 && m.endsWith("return") == false) {
                // For "case 1: x = 5", the label "case 1:" is kept in front, the trace follows the
                // assignment, and the variable is the last word before "=", here x.
                if (ic == false && l.trim().startsWith("case") && l.indexOf("=") > 0 && complete == true && l.indexOf("==") < 0) {
                  String l2 = "";
                  String l3 = l;
                  int yj = l.indexOf(":");
                  if (yj >= 0) {
                    l3 = l3.substring(yj + 1, l3.length()).trim();
                    l2 = l.substring(0, yj + 1);
                    l = l3;
                  }
                  int vv = m.indexOf("=");
                  String m2 = m.substring(0, vv).trim();
                  int uu = m2.lastIndexOf(" ");
                  if (uu < 0) {
                    uu = 0;
                  }
                  String var = m2.substring(uu, m2.length()).trim();
                  String ll = new Integer(line).toString();
                  String htr = l.trim();
                  // The statement text is shown inside the generated string literal, so its double
                  // quotes first pass through TJIUtils.replaceWith with escaping arguments.
                  htr = TJIUtils.replaceWith(htr, "\"", "\\\"");
                  htr = TJIUtils.replaceWith(htr, "\\\\\"", "\\\"");
                  String rs =
                      " ; System.out.println(\""
                          + cm
                          + " :   ["
                          + className
                          + ".java:"
                          + ll
                          + "] <["
                          + htr
                          + "]> :: "
                          + var
                          + " : \"+"
                          + var
                          + "); ";
                  l = " " + l2 + db + l + rs;
                } else if (ic == false && l.indexOf("=") > 0
                    && l.indexOf("==") < 0
                    && l.indexOf(">=") < 0
                    && l.indexOf("<=") < 0
                    && !m.startsWith("while")
                    && !m.startsWith("do")
                    && !m.startsWith("switch")
                    && !(m.startsWith("break") || m.startsWith("continue"))
                    && (complete == true)
                    && !m.startsWith("for")) {

                  String m3 = m;
                  int nn = 0;
                  String rs = "";
                  // Each comma-separated piece that contains "=" adds its own println, so "int a =
                  // 1, b = 2" prints a and b after the declaration. A piece without "=" is
                  // skipped.
                  StringTokenizer tx = new StringTokenizer(m3, ",", false);
                  while (tx.hasMoreTokens()) {
                    m = tx.nextToken().trim();
                    int vv = m.indexOf("=");
                    if (vv < 0) {
                      continue;
                    }
                    String m2 = m.substring(0, vv).trim();
                    // Trailing operator characters are removed so that compound assignments name
                    // their variable: "total += x" gives "total +" and then "total".
                    m2 = m2.replaceAll("[-+*/%&|^<>]+$", "").trim();
                    int uu = m2.lastIndexOf(" ");
                    if (uu < 0) {
                      uu = 0;
                    }
                    String var = m2.substring(uu, m2.length()).trim();
                    String ll = new Integer(line).toString();
                    String htr = l.trim();
                    htr = TJIUtils.replaceWith(htr, "\"", "\\\"");
                    htr = TJIUtils.replaceWith(htr, "\\\\\"", "\\\"");
                    rs =
                        rs
                            + " ; System.out.println(\""
                            + cm
                            + " :   ["
                            + className
                            + ".java:"
                            + ll
                            + "] <["
                            + htr
                            + "]> :: "
                            + var
                            + " : \"+"
                            + var
                            + "); ";
                    nn++;
                  }
                  // "x = 5" becomes "; x = 5 ; System.out.println(...x...); ", with the pause
                  // first when deb is set, and the original semicolon token follows as an empty
                  // statement.
                  l = "; " + db + l + rs;
                } else if ((complete == true)
                    && (l.trim().endsWith("++")
                        || (l.trim().endsWith("--"))
                        || l.trim().startsWith("++")
                        || l.trim().startsWith("--"))) {
                  // "i++" prints i and "--j" prints j, each after the statement.
                  String var = l.trim();
                  if (!(l.trim().endsWith("++") || l.trim().endsWith("--"))) {
                    // pre index
                    var = var.substring(2, var.length()).trim();
                  } else {
                    var = var.substring(0, var.length() - 2).trim();
                  }
                  String lin = new Integer(line).toString();
                  String htr = l.trim();
                  l =
                      "; "
                          + db
                          + l
                          + "; System.out.println(\""
                          + cm
                          + " :   ["
                          + className
                          + ".java:"
                          + lin
                          + "] <["
                          + htr
                          + "]> :: "
                          + var
                          + " : \"+"
                          + var
                          + "); ";
                } else if (ic == false) {
                  // handle straight function calling and nested functions
                  String dw = "";
                  String q = l.trim();
                  // Control statements add no argument traces, but they still reach the wrapping
                  // step below.
                  if (q.startsWith("if")
                      || q.startsWith("else")
                      || q.startsWith("while")
                      || q.startsWith("do")
                      || q.startsWith("for")
                      || q.startsWith("switch")) {
                  }
                  // statements that are neither assignments nor comparisons
                  else if (q.indexOf("=") < 0 && q.indexOf(">") < 0 && (complete == true) && q.indexOf("<") < 0) {
                    String htr = l.trim();
                    htr = TJIUtils.replaceWith(htr, "\"", "\\\"");
                    htr = TJIUtils.replaceWith(htr, "\\\\\"", "\\\"");
                    String lin = new Integer(line).toString();
                    // handle method as direct call
                    int yj = q.indexOf(":");
                    if (yj >= 0) {
                      q = q.substring(yj + 1, q.length()).trim();
                    }
                    int xyz = 0;
                    int gr = 0;
                    if (gr >= 0) {
                      // Only the first parenthesised group is examined. For "foo(bar(x))" the text
                      // between the first "(" and the first ")" is "bar(x", and cutting at its
                      // inner "(" leaves x to print.
                      gr = q.indexOf("(", xyz);
                      if (gr > 0) {
                        int gr2 = q.indexOf(")", gr);
                        if (gr2 > 0) {
                          xyz = gr2;
                          String hh = q.substring(gr + 1, gr2).trim();

                          int yc = hh.indexOf("(");
                          if (yc > 0) {
                            hh = hh.substring(yc + 1, hh.length()).trim();
                          }
                          int gs = hh.indexOf(",");
                          if (gs < 0) {
                            if (isVariableName(hh)) {
                              dw =
                                  dw
                                      + " System.out.println(\""
                                      + cm
                                      + " :   ["
                                      + className
                                      + ".java:"
                                      + lin
                                      + "] <["
                                      + htr
                                      + "]> :: "
                                      + hh
                                      + " : \"+"
                                      + hh
                                      + ");";
                            }
                          } else {
                            // Several arguments are printed one by one when each is a plain
                            // variable, so "sum(a, 2, b)" prints a and b.
                            StringTokenizer tt = new StringTokenizer(hh, ",", false);
                            while (tt.hasMoreTokens()) {
                              String wh = tt.nextToken().trim();
                              if (isVariableName(wh)) {
                                dw =
                                    dw
                                        + " System.out.println(\""
                                        + cm
                                        + " :   ["
                                        + className
                                        + ".java:"
                                        + lin
                                        + "] <["
                                        + htr
                                        + "]> :: "
                                        + wh
                                        + " : \"+"
                                        + wh
                                        + ");";
                              }
                            }
                          }
                        } else {
                          gr = -1;
                        }
                      }
                    }

                    // handle method as indirect call
                    gr = l.indexOf(".");
                    int gr3 = l.indexOf("(");
                    // When a "." comes before the first "(", the text before the dot is the
                    // receiver, so in "list.add(x)" list is printed as well as x.
                    if (gr > 0 && gr3 > 0 && gr3 > gr) {
                      String hy = l.substring(0, gr).trim();
                      yj = hy.indexOf(":");
                      if (yj >= 0) {
                        hy = hy.substring(yj + 1, hy.length()).trim();
                      }
                      // Package roots and the System and Thread classes are skipped. So is any
                      // receiver whose first character is unchanged by upper-casing, such as Math
                      // in Math.max(a, b).
                      if (!(hy.equals("java")
                          || hy.equals("javax")
                          || hy.equals("org")
                          || hy.equals("com")
                          || hy.equals("projects")
                          || hy.equals("System")
                          || hy.equals("Thread")) && (complete == true)) {
                        if (hy.charAt(0) != hy.toUpperCase().charAt(0)) {
                          dw =
                              dw
                                  + " System.out.println(\""
                                  + cm
                                  + " :   ["
                                  + className
                                  + ".java:"
                                  + lin
                                  + "] <["
                                  + htr
                                  + "]> :: "
                                  + hy
                                  + " : \"+"
                                  + hy
                                  + ");";
                        }
                      }
                    }
                  }
                  // Nothing is added after case, default or break, at a closing brace (as that of
                  // "int[] a = {1, 2};", where it would land inside the braces), inside a switch,
                  // or inside a loop header. A statement after break would be unreachable and
                  // would not compile.
                  if (fwd == false
                      && !l.trim().startsWith("case")
                      && !l.trim().startsWith("default")
                      && !l.trim().startsWith("break")
                      && !l.trim().equals("}")
                      && insw <= 0 // don't poison the cases
                      && (complete == true)) {
                    // A call such as "foo(x)" becomes "; foo(x); System.out.println(...x...);",
                    // followed by the original semicolon token.
                    l = "; " + db + l + ";" + dw;
                  }
                }

                // if we are at a return statement trace it
              } else {
                if (ic == false) {
                  // wordIndex passes over identifiers that contain return, so in "return returned"
                  // the value part is "returned", which is printed when it is a plain variable.
                  int fa = wordIndex(m, "return");
                  if (fa >= 0) {
                    String rw = m.substring(fa + 6, m.length()).trim();
                    if (rw.length() > 0) {
                      if (isVariableName(rw)) {
                        re = " : return " + rw + " : \"+" + rw + "+\" ";
                      }
                    }
                  }

                  int ud = wordIndex(l, "return");
                  // Text before the return, such as "if (done) ", stays in front. When it is
                  // present, the trace and the return are wrapped in braces so that both stay
                  // under that if or else.
                  String l1 = l.substring(0, ud);
                  String l2b = l.substring(ud, l.length());
                  String li = new Integer(line).toString();
                  String sss = "";
                  String eee = "";
                  if (l1.trim().length() > 0) {
                    sss = " {";
                    eee = "} ";
                  }
                  String xx = "";
                  if (l1.trim().length() > 0) {
                    String htr = l.trim();
                    htr = TJIUtils.replaceWith(htr, "\"", "\\\"");
                    htr = TJIUtils.replaceWith(htr, "\\\\\"", "\\\"");
                    xx = " <[" + htr + "]> ";
                  }
                  // "if (done) return total" becomes "; if (done) { ...println("RETURN FROM :
                  // add(int, int):12 <[if (done) return total]>  : return total : "+total+"
                  // [...msec]"); return total; } ".
                  l =
                      "; "
                          + l1
                          + sss
                          + db
                          + // handle otherwise unbracketed single returns
                          " java.util.Date da1b=new java.util.Date(); long da2b=da1b.getTime(); String d8s2=(new Integer((int)(da2b-da2))).toString(); System.out.println(\"RETURN FROM : "
                          + cm
                          + ":"
                          + li
                          + xx
                          + re
                          + " [\"+d8s2+\" msec]\"); "
                          + l2b
                          + "; "
                          + eee;
                  // The semicolon token is dropped because the rewritten return already ends with
                  // one.
                  z = "";
                }
              }

            }
        }

        // Added after the token is handled, so a trace made at a delimiter reports that
        // delimiter's line, counted from 1 in the input.
        line = line + n;
      } catch (Exception ex802) {
      }
      r = r + l;
    }
    // The last token has no following delimiter to trigger its handling, so it is appended as it
    // stands.
    r = r + z;
    return r;
  }

}
