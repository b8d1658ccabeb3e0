import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.Element;
import javax.swing.text.Position;

public class Editor
     implements ChangeListener, DocumentListener, CaretListener, KeyListener, MouseMotionListener, FocusListener, ActionListener {

	boolean fortt = false;

	public JavaDocument doc = null;

	public boolean nformat = true;

	public Ide ide;

	public KTextPane ed;

	public boolean noUndo = false;

	public StringBuffer colbuf = new StringBuffer(8192);

	public boolean InAF = false;

	public void formatJSP() {
		try {
			fortt = true;
			// A Position follows the caret through the tab edits, so the caret stays on the same
			// text.
			Position p = doc.createPosition(getCaretPosition());
			int depth = 0;
			int depth2 = 0;
			int depth3 = 0;
			Element element;
			Element rootElement = doc.getDefaultRootElement();
			int nlines = rootElement.getElementCount();
			for (int i = 0; i < nlines; i++) {
				element = rootElement.getElement(i);
				int start = element.getStartOffset();
				int end = element.getEndOffset();
				String str = doc.getText(start, end - start);
				str = removeStrings(str);
				// Depth comes from getDiff on the line with strings removed and never goes below
				// zero.
				depth += getDiff(str);
				if (depth < 0) {
					depth = 0;
				}
				if (i < nlines - 1) {
					if (i == 0) {
						// Only the first line has its leading tabs removed; every later line is
						// set while the line before it is handled.
						while (str.length() > 0 && str.charAt(0) == '\t') {
							doc.remove(0, 1);
							str = str.substring(1);
						}
					}

					int d0 = 0;
					int j = 0;
					while (j < str.length()) {
						if (str.charAt(j) == '\t') {
							d0++;
							j++;
						} else {
							break;
						}
					}
					int nd = d0;

					Element element2 = rootElement.getElement(i + 1);
					int start2 = element2.getStartOffset();
					int end2 = element2.getEndOffset();
					str = "";
					if (end2 > start2) {
						str = doc.getText(start2, end2 - start2);
					}

					d0 = 0;
					j = 0;
					while (j < str.length()) {
						if (str.charAt(j) == '\t') {
							d0++;
							j++;
						} else {
							break;
						}
					}
					int nd2 = d0;

					// When depth fell below the previous line's depth, the current line is also
					// reindented, not just the next one.
					if (depth < depth2) {
						if (nd2 > depth) {
							// The next line is edited before the current one because it lies later
							// in the document, so the current line's start offset stays valid
							// after the tabs there change.
							doc.remove(start2, nd2 - depth);
						}
						if (depth > nd2) {
							int n = depth - nd2;
							for (int k = 0; k < n; k++) {
								doc.insertString(start2, "\t", null);
							}
						}
						if (nd > depth) {
							doc.remove(start, nd - depth);
						}
						if (depth > nd) {
							int n = depth - nd;
							for (int k = 0; k < n; k++) {
								doc.insertString(start, "\t", null);
							}
						}
					} else {
						if (nd2 > depth) {
							doc.remove(start2, nd2 - depth);
						}
						if (depth > nd2) {
							int n = depth - nd2;
							for (int k = 0; k < n; k++) {
								doc.insertString(start2, "\t", null);
							}
						}
					}
					depth2 = depth;
				}
			} // next i
			setCaretPosition(p.getOffset());
		} catch (Exception ex) {
		}
		fortt = false;
	} // end formatJSP

	public void autoFormat() {
		if (ide.basic) {
			return;
		}

		try {
			String fn;

			InAF = true;
			fn = getEditorFilename().toString();
			// formatTabs acts only on .java files, so other listed extensions pass this check but
			// are not reformatted.
			if (!fn.endsWith(".java") && !fn.endsWith(".jsp") && !fn.toLowerCase().endsWith(".html") && !fn.toLowerCase().endsWith(".htm") && !fn.endsWith(".xml")) {
				InAF = false;
				return;
			} else {
				int offset1 = getCaretPosition();
				Position position = doc.createPosition(offset1);
				String s0 = getText();
				nformat = true;
				formatTabs(s0, false);
				setCaretPosition(position.getOffset());
			}
		} catch (Exception ex) {
			log("autoFormat", ex);
		}
		noUndo = false;
		InAF = false;
	} // end autoFormat

	public void autoEndComments() {
		try {
			String fn = getEditorFilename().toString();
			if (!fn.endsWith(".java")) {
				return;
			}

			String sa = getAll2();
			if (!checkBalance(sa)) {
				return;
			}

			int p0 = ed.getCaretPosition();

			String s0 = doc.getText(0, doc.getLength());
			boolean pur = false;
			// The caret is restored only when the marker character is absent or sits at index 0.
			if (s0.indexOf("\u00ac") > 0) {
				pur = true;
			}

			// Text is read again after unfolding, because offsets from the folded text would not
			// match.
			unfoldAll();

			String st;
			Element element;
			Vector<Integer> ve1 = new Vector<Integer>();
			Vector<String> ve2 = new Vector<String>();
			Vector<Integer> ve3 = new Vector<Integer>();
			s0 = doc.getText(0, doc.getLength());
			boolean isCurr = false;
			// isCurr is true only when no end comment exists yet.
			if (s0.indexOf("} // end:") < 0) {
				isCurr = true;
			}
			Element rootElement = doc.getDefaultRootElement();
			updateColBuf(s0);
			StringTokenizer st1;
			boolean notSc;
			int offset;
			int offset2;
			int p2;
			String s2;
			String lastword;

			st1 = new StringTokenizer(s0, "{}", true);
			offset = 0;
			offset2 = 0;
			while (st1.hasMoreTokens()) {
				try {
					st = st1.nextToken();
					notSc = true;
					// Braces that colbuf marks 'c' are skipped.
					if (colbuf.charAt(offset2) == 'c') {
						notSc = false;
					}
					offset2 += st.length();
					if (notSc) {
						if (st.equals("}")) {
							p2 = findMatchingBracket(doc, offset + 0);
						} else {
							p2 = -1;
						}
						if (p2 >= 0 && p2 < offset) {
							int element0 = rootElement.getElementIndex(offset);
							int element3 = rootElement.getElementIndex(p2);
							// Only blocks that span more than five lines get an end comment.
							if (element0 != element3 && element0 - element3 > 5) {
								element = rootElement.getElement(element0);
								int startoff0 = element.getStartOffset();
								int endoff0 = element.getEndOffset();
								Element element3Obj = rootElement.getElement(element3);
								int startoff3 = element3Obj.getStartOffset();
								int endoff3 = element3Obj.getEndOffset();
								s2 = doc.getText(startoff3, endoff3 - startoff3);
								// For a brace on a line of its own, the label comes from the line
								// above it.
								if (s2.trim().equals("{") && element3 > 0) {
									Element element4 = rootElement.getElement(element3 - 1);
									int startoff4 = element4.getStartOffset();
									int endoff4 = element4.getEndOffset();
									s2 = doc.getText(startoff4, endoff4 - startoff4);
								}
								lastword = "";
								String fr = "";
								try {
									fr = doc.getText(offset + 1, endoff0 - offset - 1);
									lastword = fr.trim();
								} catch (Exception exx) {
								}
								if (lastword.length() == 0 || lastword.trim().startsWith("// end:")) {
									if (lastword.length() > 0) {
										ve3.insertElementAt(fr.length(), 0);
									} else {
										ve3.insertElementAt(0, 0); // only white space follows the brace
									}
									ve1.insertElementAt(offset + 1, 0);
									s2 = s2.trim();
									if (s2.endsWith("{")) {
										s2 = s2.substring(0, s2.length() - 1).trim();
									}
									// A label such as "} else {" becomes "else".
									if (s2.startsWith("}")) {
										s2 = s2.substring(1, s2.length()).trim();
									}
									ve2.insertElementAt(" // end: " + s2, 0);
								}
							}
						}
					} // end if notSc
					offset += st.length();
				} catch (Exception ex) {
				}
			} // loop

			// Entries were inserted at index 0, so this loop edits from the end of the document
			// backwards and earlier stored offsets are not shifted by later edits.
			for (int i = 0; i < ve1.size(); i++) {
				int p1z = ((Integer) ve1.elementAt(i)).intValue();
				// fr runs to the end of the line including its newline, so removing length minus
				// one clears an old end comment but keeps the newline.
				int lengthz = ((Integer) ve3.elementAt(i)).intValue() - 1;
				if (lengthz > 0) {
					doc.remove(p1z, lengthz);
				}
				// The pass works as a toggle: with no end comment in the document new ones are
				// added, otherwise the existing ones are only removed.
				if (isCurr) {
					String s1z = ve2.elementAt(i).toString();
					doc.insertString(p1z, s1z, null);
				}
			}

			if (!pur) {
				ed.setCaretPosition(p0);
			}
		} catch (Exception ex) {}
	} // end autoEndComments

	private String detectCS(String st) {
		// This local buffer shadows the colbuf field; the field is left unchanged.
		StringBuffer colbuf = new StringBuffer(st);
		try {
			StringTokenizer st1 = new StringTokenizer(st, "'\"", true);
			int offset = 0;

			// 110 ('n') - outside quotes
			// 99 ('c') - inside single or double quotes

			int i;
			String tk;
			int ci = 110;
			boolean inSQFlag = false;
			boolean inDQFlag = false;

			while (st1.hasMoreTokens()) {
				tk = st1.nextToken();

				if (tk.equals("'") && !inDQFlag) {
					inSQFlag = (inSQFlag) ? false : true;
				}
				if (tk.equals("\"") && !inSQFlag) {
					inDQFlag = (inDQFlag) ? false : true;
				}
				if (!inDQFlag && !inSQFlag) {
					ci = 110; // not quoted
				} else {
					ci = 99; // quoted
				}

				// Quote characters are marked before the flag is shown in the mark, so an opening
				// quote gets 'c' and a closing quote 'n'; for a"b"c the result is nccnn.
				for (i = offset; i < offset + tk.length(); i++) {
					colbuf.setCharAt(i, (char) ci);
				}
				offset += tk.length();
			}
		} catch (Exception ex) {}

		return colbuf.toString();
	} // end detectCS

	public boolean insertField(String code) {
		try {
			int docPos = simpleFieldParse();
			if (docPos < 0) {
				return false;
			}
			// The brace returned is followed by a newline and a tab, so +3 inserts after that tab.
			doc.insertString(docPos + 3, code, null);
			setCaretPosition(docPos + 3);
			String sc = doc.getText(0, doc.getLength());
			if (!parse(sc)) {
				ide.warningMessage("Could not correctly parse current document.");
				return false;
			}
			formatTabs(sc, false);
			return true;
		} catch (Exception ex) {
		}
		return false;
	} // end insertField

	public boolean insertMethod(String code) {
		try {
			int docPos = simpleMethodParse();
			if (docPos < 0) {
				return false;
			}
			doc.insertString(docPos + 3, code, null);
			setCaretPosition(docPos + 3);
			String sc = doc.getText(0, doc.getLength());
			if (!parse(sc)) {
				ide.warningMessage("Could not correctly parse current document.");
				return false;
			}
			formatTabs(sc, false);
			return true;
		} catch (Exception ex) { // do nothing
		}
		return false;
	}

	public boolean insertIC(String code) {
		try {
			String sc = doc.getText(0, doc.getLength());
			int p = sc.lastIndexOf("}");
			// New code goes before the line holding the last '}'. With no '}' the offset is -1,
			// the insert throws and false is returned.
			p = sc.lastIndexOf("\n", p);
			code = code.trim();
			doc.insertString(p, "\n\n\n" + code, null);
			setCaretPosition(p + 3);
			String s = doc.getText(0, doc.getLength());
			if (!parse(s)) {
				// result ignored; formatting goes ahead regardless
			}
			formatTabs(s, false);
			rejig();
			return true;
		} catch (Exception ex) {
		}
		return false;
	} // end insertIC

	public int simpleFieldParse() {
		int docPos;
		int i;

		try {
			if (!Ide.express) {
				return -1;
			}

			String sc = doc.getText(0, doc.getLength());
			for (i = 0; i < 5; i++) {
				// Each pass drops one space after the first "{ " found, up to five times. A match
				// at index 0 is not touched.
				docPos = sc.indexOf("{ ");
				if (docPos > 0) {
					doc.remove(docPos + 1, 1);
					sc = doc.getText(0, doc.getLength());
				}
			}
			if (!parse(sc)) {
				ide.warningMessage("Could not correctly parse current document.");
				return -1;
			}
			formatTabs(sc, false);
			if (!isWellFormed(sc, false)) {
				return -1;
			}
			docPos = sc.indexOf("{\n\t");
			if (docPos < 0) {
				return -1;
			}
			// Only one further match is tried when the first one is marked 'c'.
			if (colbuf.charAt(docPos) == 'c') {
				docPos = sc.indexOf("{\n\t", docPos + 1);
			}

			if (docPos < 0) {
				return -1;
			}
			if (colbuf.charAt(docPos) != 'c') {
				return docPos;
			}
		} catch (Exception ex) { // do nothing
		}
		return -1;
	} // end simpleFieldParse

	public int simpleMethodParse() {
		int docPos;
		int i;

		try {
			if (!Ide.express) {
				return -1;
			}

			String sc = doc.getText(0, doc.getLength());
			for (i = 0; i < 5; i++) {
				docPos = sc.indexOf("{ ");
				if (docPos > 0) {
					doc.remove(docPos + 1, 1);
					sc = doc.getText(0, doc.getLength());
				}
			}
			if (!parse(sc)) {
				ide.warningMessage("Could not correctly parse current document.");
				return -1;
			}
			formatTabs(sc, false);
			if (!isWellFormed(sc, false)) {
				return -1;
			}
			docPos = sc.indexOf("{\n\t");
			if (docPos < 0) {
				return -1;
			}
			if (colbuf.charAt(docPos) == 'c') {
				docPos = sc.indexOf("{\n\t", docPos + 1);
			}

			if (docPos < 0) {
				return -1;
			}
			if (colbuf.charAt(docPos) == 'c') {
				return -1;
			}

			// Headers are normalised to ") {" so that the search below finds them.
			for (i = 0; i < 5; i++) {
				int p = sc.indexOf(")  {");
				if (p > 0) {
					doc.remove(p + 1, 1);
					sc = doc.getText(0, doc.getLength());
				}
			}
			for (i = 0; i < 5; i++) {
				int p = sc.indexOf("){");
				if (p > 0) {
					doc.insertString(p + 1, " ", null);
					sc = doc.getText(0, doc.getLength());
				}
			}
			docPos = sc.indexOf(") {", docPos); // first method header after the opening brace
			if (docPos < 0) {
				return -1;
			}
			// Returning newline-1 makes the caller's +3 land after the first character of the
			// header line.
			docPos = sc.lastIndexOf("\n", docPos);
			if (docPos < 0) {
				return -1;
			}
			// A header on the first line returns -1.
			if (docPos > 0) {
				return docPos - 1;
			}
		} catch (Exception ex) {
			return -1;
		}
		return -1;
	} // end simpleMethodParse

	public void formatTabs(String sfc, boolean onKey) {
		// ? onKey is redundant

		try {
			String fn = getEditorFilename().toString();
			if (!fn.endsWith(".java")) {
				return;
			}
			fortt = true;
			int offset = 0;
			String tk;
			boolean inComment = false;
			int lastcurly = 0;
			String lastChar = "";
			Element element;
			Element rootElement = doc.getDefaultRootElement();
			int nlines = rootElement.getElementCount();
			for (int i = 0; i < nlines; i++) {
				element = rootElement.getElement(i);
				int start = element.getStartOffset();
				int end = element.getEndOffset();
				String str = doc.getText(start, end - start);
				int d0 = 0;
				int j = 0;
				while (j < str.length()) {
					if (str.charAt(j) == '\t') {
						d0++;
						j++;
					} else {
						break;
					}
				}
				int nd = d0;
				String sc, sd = ide.dryClean(str, true).trim();
				sc = sd;
				if (ide.useROLL) {
					int p1 = sc.indexOf("\u00ac");
					if (p1 >= 0) {
						sc = sc.substring(0, p1);
					}
				}
				// Local marks for the cleaned line; this shadows the colbuf field.
				String colbuf = detectCS(sc);
				int p0 = sc.indexOf("//");
				if (p0 >= 0 && colbuf.charAt(p0) != 'c') {
					// The cut uses sd, the line before the text after the marker character was
					// dropped.
					sc = sd.substring(0, p0).trim();
				}
				p0 = sc.indexOf("/*");
				int p1 = sc.indexOf("*/");
				if (p0 >= 0 && p1 > 0) {
					sc = sc.substring(0, p0) + sc.substring(p1 + 2, sc.length()).trim();
				}
				if (!inComment && sc.startsWith("/*")) {
					inComment = true;
				}
				if (!inComment) {
					// Blank lines take the indent of the surrounding block.
					if (sd.equals("")) {
						nd = lastcurly;
					} else {
						String str2 = "";
						StringTokenizer st2 = new StringTokenizer(sc, "{}", true); // only look at non comment string text
						int depth = 0;
						int offset2 = 0;
						while (st2.hasMoreTokens()) {
							tk = st2.nextToken();
							if (tk.equals("{")) {
								// Braces past the end of the marks count as unquoted.
								if (offset2 >= colbuf.length() || colbuf.charAt(offset2) != 'c') {
									depth++;
									str2 += tk;
									offset2++;
									continue;
								}
							} else if (tk.equals("}")) {
								if (offset2 >= colbuf.length() || colbuf.charAt(offset2) != 'c') {
									depth--;
									str2 += tk;
									offset2++;
									continue;
								}
							}
							offset2 += tk.length();
						}
						// j is this line's indent and lastcurly the indent for the lines after it,
						// so a leading '}' pulls in the line itself. For "} else {" str2 is "}{":
						// the line gets lastcurly-1 and lastcurly stays the same.
						j = lastcurly;
						// Braces balanced on one line change nothing. Patterns not listed, such as
						// six braces, leave both indents unchanged.
						if (str2.equals("{}")) {
						} else if (str2.equals("}{")) {
							if (j > 0) {
								j--;
							}
						} else if (str2.equals("}{}")) {
							if (j > 0) {
								j--;
							}
							if (lastcurly > 0) {
								lastcurly--;
							}
						} else if (str2.equals("}{{")) {
							if (j > 0) {
								j--;
							}
							lastcurly++;
						} else if (str2.equals("}}{")) {
							j -= 2;
							if (j < 0) {
								j = 0;
							}
							lastcurly -= 1;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						} else if (str2.equals("{{}")) {
							lastcurly++;
						} else if (str2.equals("{}{")) {
							lastcurly++;
						} else if (str2.equals("{}}")) {
							if (j > 0) {
								j--;
							}
							lastcurly -= 1;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						} else if (str2.equals("{")) {
							++lastcurly;
						} else if (str2.equals("{{")) {
							lastcurly += 2;
						} else if (str2.equals("{{{")) {
							lastcurly += 3;
						} else if (str2.equals("{{{{")) {
							lastcurly += 4;
						} else if (str2.equals("{{{{{")) {
							lastcurly += 5;
						} else if (str2.equals("}")) {
							j--;
							if (j < 0) {
								j = 0;
							}
							--lastcurly;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						} else if (str2.equals("}}")) {
							j -= 2;
							if (j < 0) {
								j = 0;
							}
							lastcurly -= 2;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						} else if (str2.equals("}}}")) {
							j -= 3;
							if (j < 0) {
								j = 0;
							}
							lastcurly -= 3;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						} else if (str2.equals("}}}}")) {
							j -= 4;
							if (j < 0) {
								j = 0;
							}
							lastcurly -= 4;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						} else if (str2.equals("}}}}}")) {
							j -= 5;
							if (j < 0) {
								j = 0;
							}
							lastcurly -= 5;
							if (lastcurly < 0) {
								lastcurly = 0;
							}
						}
						nd = j;
					}
				}
				// Lines inside a block comment keep the current block indent and are not scanned
				// for braces.
				if (inComment) {
					nd = lastcurly;
					sc = sd;
				}
				if (inComment && sc.endsWith("*/")) {
					inComment = false;
				}
				if (d0 > nd) {
					doc.remove(start, d0 - nd);
				}
				if (nd > d0) {
					int n = nd - d0;
					for (j = 0; j < n; j++) {
						doc.insertString(start, "\t", null);
					}
				}
			} // next i
		} catch (Exception ex) {
			log("formatTabs", ex);
		}
		fortt = false;
	} // end formatTabs
} // end Editor
