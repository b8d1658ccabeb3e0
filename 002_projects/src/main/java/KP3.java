/*
 * Scans the text of one Java source file and records, in the static vector v, the calls and
 * constructor uses that its methods make to classes of the current project. process splits the
 * text on braces and semicolons and tracks brace depth. The first opening brace names the class
 * and loads its method list into pm. An opening brace at depth 0 after a parenthesized header
 * starts a method, and each statement ending in a semicolon inside a method is searched for calls.
 * inpmv checks a called name against pm, addParams builds signatures such as run(int, String), and
 * numLines keeps the line count; v and pm are only filled once process has run.
 */
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class KP3 {

	static String c = "";
	// entries of the form caller@statement~class^member#line¬callerLine
	static Vector v;
	/**
	 * Method declarations of the class being scanned, looked up by class name in the project's
	 * hash2; inpmv compares only the word before each entry's first parenthesis, and a null value
	 * here makes inpmv return the empty string.
	 */
	static Vector pm;

	// counts the line breaks in a token
	private static int numLines(String p) {
		int a = 0;
		int c = 0;
		// indexOf resumes one past each match, so "a\nb\n" gives 2; the loop ends when indexOf
		// returns -1.
		while (a >= 0) {
			a = p.indexOf("\n", a);
			if (a >= 0) {
				a++;
				c++;
			}
		}
		return c;
	}

	// true if s starts with kw as a whole word
	private static boolean startsWithWord(String s, String kw) {
		// The character after kw must not be a letter, digit, underscore or dollar sign, so "do"
		// matches "do {" but not "double x".
		return s.startsWith(kw) && (s.length() == kw.length() || !Character.isJavaIdentifierPart(s.charAt(kw.length())));
	}

	/**
	 * Returns name if some entry of pm, cut at its first parenthesis, ends in that word, else the
	 * empty string; for "public void run(int a)" the cut leaves "public void run", whose last word
	 * run matches. A null pm throws inside the try and also yields the empty string.
	 */
	public static String inpmv(String name) {
		String result = "";
		try {
			for (int i = 0; i < pm.size(); i++) {
				String q = pm.elementAt(i).toString();
				int k = q.indexOf("(");
				if (k > 0) {
					q = q.substring(0, k).trim();
				}
				k = q.lastIndexOf(" ");
				if (k > 0) {
					q = q.substring(k + 1, q.length()).trim();
				}
				if (q.equals(name)) {
					result = name;
				}
			}
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * Appends the types of a declared parameter list to q: "int a, String b" turns foo into
	 * foo(int, String), and an empty list gives foo(). Each comma-separated piece must be a type
	 * and a name split by a space; a piece without one throws before q is changed, so q comes back
	 * without parentheses.
	 */
	private static String addParams(String q, String p) {
		try {
			Vector types = new Vector();
			Vector names = new Vector();
			if (p.length() > 0) {
				StringTokenizer t = new StringTokenizer(p, ",", false);
				while (t.hasMoreTokens()) {
					String q1 = t.nextToken().trim();
					int k = q1.indexOf(" ");
					String type = q1.substring(0, k).trim();
					String name = q1.substring(k + 1, q1.length()).trim();
					types.addElement(type);
					names.addElement(name);
				}
				q = q + "(";
				for (int i2 = 0; i2 < types.size(); i2++) {
					q = q + types.elementAt(i2).toString();
					if (i2 < types.size() - 1) {
						q = q + ", ";
					}
				}
				q = q + ")";
			} else {
				q = q + "()";
			}
		} catch (Exception ex) {
		}
		return q;
	}

	/**
	 * Resets v, pm and the duplicate list, then walks the tokens once; q holds the previous token,
	 * which is the text in front of each delimiter, and lineNo is the line on which the current
	 * token starts.
	 */
	public static void process(String p, Ide ide) {
		pm = null;
		int currentMethodLine = 1;
		v = new Vector();
		Vector alreadyFound = new Vector();
		// Bare file names such as Foo.java, with any directory cut off after backslashes become
		// slashes, decide whether a class belongs to the project.
		Vector v2 = ide.project(ide.currentProject).getJavaFiles();
		Vector javaFileNames = new Vector();
		for (int j = 0; j < v2.size(); j++) {
			String p2 = v2.elementAt(j).toString().replace('\\', '/');
			int k = p2.lastIndexOf("/");
			if (k > 0) {
				p2 = p2.substring(k + 1, p2.length());
			}
			javaFileNames.addElement(p2);
		}
		Hashtable variables = new Hashtable();
		String h = "";
		String q = "";
		String r = "";
		String t = "";
		String currentClassName = "";
		String currentMethodName = "";
		String returnType = "";
		// level is -1 before the class body, 0 inside it and 1 or more inside a method;
		// insideClass is true while inside a class declared at depth 0, whose statements are then
		// ignored.
		int level = -1;
		int lineNo = 1;
		boolean insideClass = false;
		StringTokenizer st = new StringTokenizer(p, "{};", true);
		while (st.hasMoreTokens()) {
			q = t;
			t = st.nextToken();
			int numLines = numLines(t);
			try {
				if (t.equals("{")) {
					// The text before the first brace is the class header: for "public class A
					// extends B implements C" the implements and extends parts are cut and the
					// last word, A, is taken.
					if (level == -1) {
						h = q;
						currentClassName = h.trim();
						int m = currentClassName.indexOf(" implements ");
						if (m > 0) {
							currentClassName = currentClassName.substring(0, m).trim();
						}
						m = currentClassName.indexOf(" extends ");
						if (m > 0) {
							currentClassName = currentClassName.substring(0, m).trim();
						}
						m = currentClassName.lastIndexOf(" ");
						if (m > 0) {
							currentClassName = currentClassName.substring(m, currentClassName.length()).trim();
						}
						pm = new Vector();
						try {
							// A null lookup leaves pm null, and inpmv then finds nothing for this
							// class.
							pm = (Vector) ide.project(ide.currentProject).hash2.get(currentClassName);
						} catch (Exception ex) {
						}
					}
					if (level == 0) {
						// A depth-0 header containing "class " and no parenthesis opens a nested
						// class, and its body is skipped until depth returns to 0.
						if (q.indexOf("class ") >= 0 && q.indexOf("(") < 0) {
							insideClass = true;
						}
						String r2 = q.trim();
						int k = r2.indexOf("throws ");
						if (k > 0) {
							r2 = r2.substring(0, k).trim();
						}
						// A header ending in ")" once any throws clause is dropped, and not
						// starting with a control keyword, is taken as a method or constructor
						// declaration.
						if (r2.endsWith(")") && !r2.startsWith("if") && !r2.startsWith("else") && !r2.startsWith("while") && !startsWithWord(r2, "do") && !r2.startsWith("for")) {
							if (r2.indexOf("class ") < 0) {
								if (insideClass == false) {
									try {
										// For "public static int add(int a, int b)" the split
										// gives params "int a, int b", name add and, after the
										// modifiers are peeled, return type int.
										k = r2.lastIndexOf("(");
										String params = r2.substring(k + 1, r2.length() - 1).trim();
										r2 = r2.substring(0, k).trim();
										k = r2.lastIndexOf(" ");
										returnType = "";
										try {
											if (k > 0) {
												try {
													returnType = r2.substring(0, k).trim();
												} catch (Exception ex) {
												}
												r2 = r2.substring(k + 1, r2.length()).trim();
											}
											// Modifiers are peeled in the order public, private,
											// protected, static, final, static, so both "static
											// final" and "final static" go; void and a
											// constructor's leftover modifiers both leave
											// returnType empty.
											if (returnType.length() > 0) {
												if (returnType.startsWith("public")) {
													returnType = returnType.substring(6, returnType.length()).trim();
												}
												if (returnType.startsWith("private")) {
													returnType = returnType.substring(7, returnType.length()).trim();
												}
												if (returnType.startsWith("protected")) {
													returnType = returnType.substring(9, returnType.length()).trim();
												}
												if (returnType.startsWith("static")) {
													returnType = returnType.substring(6, returnType.length()).trim();
												}
												if (returnType.startsWith("final")) {
													returnType = returnType.substring(5, returnType.length()).trim();
												}
												if (returnType.startsWith("static")) {
													returnType = returnType.substring(6, returnType.length()).trim();
												}
											}
											if (returnType.equals("void")) {
												returnType = "";
											}
										} catch (Exception ex) {
											returnType = "";
										}
										currentMethodName = r2;
										// The line of the method's opening brace goes into every
										// record of this method after the ¬ sign.
										currentMethodLine = lineNo;
										// Each method lists its own calls, so the same call in
										// another method is recorded again.
										alreadyFound.removeAllElements();
										currentMethodName = addParams(currentMethodName, params);
									} catch (Exception ex) {
									}
								}
							}
						}
					}
					level++;
				} else if (t.equals("}")) {
					level--;
					if (insideClass == false && level == 0 && returnType.length() == 0) {
					}
					if (insideClass == true && level == 0) {
						insideClass = false;
					}
				} else if (t.equals(";")) {
					// Only statements inside method bodies of the outer class are searched; field
					// declarations at depth 0 are not.
					if (level > 0 && !insideClass) {
						String q1 = "";
						String originalQ = q;
						String r2 = q.trim();
						String q2 = r2;
						// The replaceWith steps close up spaces around parentheses and dots and
						// put one space after each comma, so a name and its "(" sit together for
						// the scan below.
						q2 = TJIUtils.replaceWith(q2, " (", "(");
						q2 = TJIUtils.replaceWith(q2, " .", ".");
						q2 = TJIUtils.replaceWith(q2, ". ", ".");
						q2 = TJIUtils.replaceWith(q2, " )", ")");
						q2 = TJIUtils.replaceWith(q2, ",", ", ");
						q2 = TJIUtils.replaceWith(q2, "  ", " ");
						int k = 0;
						int j = 0;
						int q3 = 0;
						// Each pass takes the next "(" from k, walks back to the start of the name
						// before it and finds the matching ")"; k is then reset to just after that
						// "(", so calls nested in the arguments are visited in later passes. The
						// pass count is capped at 5000.
						while (q3 < 5000 && k >= 0) {
							q3++;
							k = q2.indexOf("(", k);
							if (k >= 0) {
								// Letters, digits, dot, underscore and dollar count as name
								// characters, so j stops on the space or operator before the name,
								// or at 0.
								j = k;
								char c;
								c = '!';
								if (k > 0) {
									c = q2.charAt(k - 1);
								}
								// walk back over the identifier in front of the parenthesis
								while (j > 0 && ((c > 64 && c < 91) || (c > 96 && c < 123) || (c >= 48 && c < 58) || c == '.' || c == '_' || c == '$')) {
									j--;
									if (j >= 0) {
										c = q2.charAt(j);
									}
								}
								if (k >= 0) {
									k++;
								}
							}
							int k2 = k;
							if (k >= 0) {
								try {
									// find the matching closing parenthesis
									int l2 = -1;
									int q4 = 0;
									int l = k;
									// l2 starts at -1 for the "(" already passed, goes down on
									// each "(" and up on each ")", and reaches 0 at the match; the
									// scan is capped at 500 characters, and k ends two past the
									// closing parenthesis.
									while (q4 < 500 && l2 != 0 && l < q2.length()) {
										q4++;
										char c = q2.charAt(l);
										if (c == '(') {
											l2--;
										}
										if (c == ')') {
											l2++;
										}
										l++;
									}
									k = l + 1;
								} catch (Exception ex) {
								}
							}
							// m runs from j up to the closing parenthesis, so it holds the name
							// and its argument list; a statement containing "new " is instead
							// taken whole on every pass.
							if (j >= -1 && j < k || q2.indexOf("new ") >= 0) {
								String m = q2;
								if (q2.indexOf("new ") < 0) {
									m = q2.substring(j, k - 1).trim();
								}
								k = k2;
								if (!startsWithWord(m, "if") && !startsWithWord(m, "else") && !startsWithWord(m, "while") && !startsWithWord(m, "do") && !startsWithWord(m, "for") && !startsWithWord(m, "case")) {
									// Three rounds strip leading !, (, ), = and . left over from
									// the character j stopped on, so "=helper.run(a)" becomes
									// "helper.run(a)".
									for (int l = 0; l < 3; l++) {
										m = m.trim();
										if (m.startsWith("!")) {
											m = m.substring(1, m.length());
										}
										if (m.startsWith("(")) {
											m = m.substring(1, m.length());
										}
										if (m.startsWith(")")) {
											m = m.substring(1, m.length());
										}
										if (m.startsWith("=")) {
											m = m.substring(1, m.length());
										}
										if (m.startsWith(".")) {
											m = m.substring(1, m.length());
										}
									}
									m = m.trim();
									if (m.length() > 0) {
										r2 = m;
										String originalM = m;
										q1 = m + "(";
										// Statements containing return, < or > are skipped
										// entirely, as are those starting with a control keyword.
										if (!startsWithWord(r2, "if") && !startsWithWord(r2, "else") && !startsWithWord(r2, "while") && !startsWithWord(r2, "do") && !startsWithWord(r2, "for") && !startsWithWord(r2, "case") && r2.indexOf("return") < 0 && r2.indexOf(">") < 0 && r2.indexOf("<") < 0) {
											// An assignment keeps only its right side when "="
											// comes before the first parenthesis, so "Foo f = new
											// Foo()" is cut to "new Foo()".
											int eq = q1.indexOf("=");
											if (eq > 0 && eq < q1.indexOf("(")) {
												q1 = q1.substring(eq + 1, q1.length()).trim();
											}
											// A constructor call of a class whose file is in the
											// project is recorded with the class as both class and
											// member, marked "* " unless it is the current class.
											// q1 is then emptied so the call parsing below skips
											// the statement.
											if (q1.trim().startsWith("new ")) {
												q1 = q1.trim();
												q1 = q1.substring(4, q1.length());
												int paren = q1.indexOf("(");
												String params = "";
												if (paren > 0) {
													params = q1.substring(paren + 1, q1.length() - 1);
													m = q1.substring(0, paren).trim();
													if (javaFileNames.contains(m + ".java")) {
														String lineNo2 = new Integer(lineNo).toString();
														String lineNo3 = new Integer(currentMethodLine).toString();
														String star = "* ";
														if (m.equals(currentClassName)) {
															star = "";
														}
														m = addParams(m, params);
														// Duplicates are keyed on the statement text, so the
														// same statement is recorded once per method.
														if (!alreadyFound.contains(originalQ.trim())) {
															v.addElement(currentMethodName + "@" + star + originalQ.trim() + "~" + m + "^" + m + "#" + lineNo2 + "¬" + lineNo3);
															alreadyFound.addElement(originalQ.trim());
														}
													}
												}
												q1 = "";
											}
											int l = 0;
											// callParen is the first parenthesis and j2 the last
											// dot before it; for "helper.run(a)(" they give member
											// run and qualifier helper, and a longer qualifier
											// keeps only its last segment, so a.b.run gives b.
											int callParen = q1.indexOf("(");
											int j2 = q1.lastIndexOf(".", callParen);
											if (callParen > 0 && callParen > j2) {
												String calledMethod = q1.substring(j2 + 1, callParen).trim();
												String q4 = "";
												if (j2 > 0) {
													q4 = q1.substring(0, j2).trim();
												}
												int dot = q4.lastIndexOf(".");
												if (dot > 0) {
													q4 = q4.substring(dot + 1, q4.length()).trim();
												}
												// Calls whose qualifier is java, javax, org, com,
												// projects or System are left out.
												if (q4.equals("java") || q4.equals("javax") || q4.equals("org") || q4.equals("com") || q4.equals("projects") || q4.equals("System")) {
												} else {
													int bracket = q4.indexOf("[");
													if (bracket > 0) {
														q4 = q4.substring(0, bracket).trim();
													}
													String def = "";
													// An unqualified name found in pm is a call into the
													// current class and is recorded with
													// currentClassName as its class.
													if (j2 < 0) {
														def = inpmv(calledMethod);
													}
													if (q4.trim().length() == 0 && inpmv(calledMethod).length() > 0) {
														q4 = currentClassName;
													}
													String lineNo2 = new Integer(lineNo).toString();
													String lineNo3 = new Integer(currentMethodLine).toString();
													// Three cases record a call, tried in order: a
													// method of the current class, a qualifier that is
													// itself a project class name, or a qualifier that
													// the project's hash maps to a project class, marked
													// "* ".
													if (def.length() > 0) {
														String line = currentMethodName + "@" + originalM.trim() + "~" + q4 + "^" + calledMethod + "#" + lineNo2 + "¬" + lineNo3;
														// alreadyFound holds the call text, so the same call
														// repeated in one method, or met again on a later
														// pass over a nested call, is recorded once.
														if (!alreadyFound.contains(originalM)) {
															v.addElement(line);
															alreadyFound.addElement(originalM);
														}
													} else if (javaFileNames.contains(q4 + ".java")) {
														String line = currentMethodName + "@" + originalM.trim() + "~" + q4 + "^" + calledMethod + "#" + lineNo2 + "¬" + lineNo3;
														if (!alreadyFound.contains(originalM)) {
															v.addElement(line);
															alreadyFound.addElement(originalM);
														}
													} else if (q4.length() > 0) {
														String importedClass = "";
														Object importedClassObject;
														// hash is looked up by the qualifier text, so for
														// helper.run the value under helper must name a
														// class whose file is in the project.
														importedClassObject = ide.project(ide.currentProject).hash.get(q4);
														if (importedClassObject != null) {
															importedClass = importedClassObject.toString().trim();
														}
														if (importedClass.length() > 0 && javaFileNames.contains(importedClass + ".java")) {
															String line = currentMethodName + "@" + "* " + originalM.trim() + "~" + importedClass + "^" + calledMethod + "#" + lineNo2 + "¬" + lineNo3;
															if (!alreadyFound.contains(originalM)) {
																v.addElement(line);
																alreadyFound.addElement(originalM);
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {
				System.out.println("ex802 " + ex);
			}
			// The line count advances after the try, so a statement that throws does not shift
			// later line numbers.
			lineNo = lineNo + numLines;
		}
	}
}
