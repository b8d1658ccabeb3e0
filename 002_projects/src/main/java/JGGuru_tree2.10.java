import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

/**
 * Panel that reshapes Javadoc HTML pages for display, using ide for the doc root, the jar name and
 * the version test.
 */
public class JGGuru_tree2 extends KPanel
	implements ActionListener, ListSelectionListener,
	HyperlinkListener, ItemListener {

	private String ss;
	/**
	 * Directory holding the jar named by ide.getJarName(); the icon URLs in tidy are built from
	 * it.
	 */
	private String homePath;
	GuruHolder ide;

	public String basicTidy(String result) {
		String tidied = "";
		try {
			boolean tag = false;
			boolean prememap = false;
			// With returnDelims true, "<" and ">" come back as their own tokens, so the flag is
			// set only while between them.
			StringTokenizer st = new StringTokenizer(result, "<>", true);
			while (st.hasMoreTokens()) {
				String str = st.nextToken();
				if (str.equals("<")) {
					tag = true;
				}
				else
				if (str.equals(">")) {
					tag = false;
				}
				else
				if (tag) {
					// Only tags without attributes are uppercased, so a tag like <pre class=x>
					// never switches the PRE state.
					if (str.indexOf(" ") < 0) {
						str = str.toUpperCase();
					}
					if (str.equals("PRE")) {
						prememap = true;
					}
					if (str.equals("/PRE")) {
						prememap = false;
					}
				}
				else
				if (!prememap) {
					// collapse white space outside of tags and PRE blocks
					str = KJIUtils.replaceWith(str, "\r",
						" ");
					str = KJIUtils.replaceWith(str, "\n",
						" ");
					str = KJIUtils.replaceWith(str, "\t",
						" ");
					str = KJIUtils.replaceWith(str, "  ",
						" ");
					str = KJIUtils.replaceWith(str, "  ",
						" ");
					str = KJIUtils.replaceWith(str, "  ",
						" ");
				}
				// A failure inside the loop is swallowed and returns only the text gathered so
				// far; empty input gives "".
				tidied = tidied + str;
			}
		}
		catch (Exception e) {
		}
		return tidied;
	}

	public String tidy(String result, String directory) {
		// Attempt to Tidy up the result
		// kill off stuff below the <!
		int loc = result.indexOf("<!");
		// Everything from the first "<!" onward is dropped; a match at index 0 leaves an empty
		// string.
		if (loc >= 0) {
			result = result.substring(0, loc);
		}
		// tidyish the result
		result = KJIUtils.replaceWith(basicTidy(result), "<DL><DT>",
			"<BR><BR>");
		// remove the links around these labels
		String bl[] = {
			"Serialized Form", "Tutorial:", "Reference:"
		};
		for (int q = 0; q < bl.length; q++) {
			loc = 0;
			while (loc >= 0) {
				loc = result.indexOf(bl[q]);
				if (loc > 0) {
					// Takes the nearer opening tag of either case before the label and the nearer
					// closing tag after it, then cuts the whole anchor, label text included; 4 is
					// the length of "</A>".
					int locc = result.lastIndexOf("<A ", loc);
					int locd = result.lastIndexOf("<a ", loc);
					if ((locd > locc) && (locd > 0)) {
						locc = locd;
					}
					int loce = result.indexOf("</A>", loc);
					locd = result.indexOf("</a>", loc);
					if ((locd < loce) && (locd > 0)) {
						loce = locd;
					}
					if ((locc > 0) && (loce > 0)) {
						String ss = result.substring(0, locc);
						result = ss +
							result.substring(loce + 4, result.length());
					}
					else {
						// no enclosing link left to remove
						loc = -1;
					}
				}
			}
		}
		// ide must be set before tidy. Any exception here is swallowed and skips the rest of this
		// block, while later uses of ide throw to the caller.
		try {
			result = KJIUtils.replaceWith(result,
				", ,", "");
			result = KJIUtils.replaceWith(result,
				"</H2>", "");
			result = KJIUtils.replaceWith(result,
				"<H2>", "");
			result = KJIUtils.replaceWith(result,
				". <BR>", ".<BR><BR>");
			result = KJIUtils.replaceWith(result,
				".<BR>", ".<BR><BR>");
			result = KJIUtils.replaceWith(result,
				".<BR><BR><BR>", ".<BR><BR>");
			result = KJIUtils.replaceWith(result, " <P>",
				"<P>");
			result = KJIUtils.replaceWith(result, "<P> ",
				"<P>");
			result = KJIUtils.replaceWith(result, " <P>",
				"<P>");
			result = KJIUtils.replaceWith(result, "<P> ",
				"<P>");
			result = KJIUtils.replaceWith(result,
				"<P><P>", "<P>");
			result = KJIUtils.replaceWith(result,
				" <PRE>", "<PRE>");
			result = KJIUtils.replaceWith(result, "</PRE> ",
				"</PRE>");
			result = KJIUtils.replaceWith(result,
				" <PRE>", "<PRE>");
			result = KJIUtils.replaceWith(result, "</PRE> ",
				"</PRE>");
			result = KJIUtils.replaceWith(result,
				"<P><BR>", "<P>");
			// Each pass can join two tags into a fresh pair, so a second pass catches what the
			// first formed.
			result = KJIUtils.replaceWith(result,
				"<P><BR>", "<P>"); // 2x is correct
			result = KJIUtils.replaceWith(result,
				"<BR><P>", "<P>");
			result = KJIUtils.replaceWith(result,
				"<BR><P>", "<P>"); // 2x is correct
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				" </DL>", "</DL>");
			result = KJIUtils.replaceWith(result,
				" </DD>", "</DD>");
			result = KJIUtils.replaceWith(result,
				"<DL></DL>", "");
			result = KJIUtils.replaceWith(result,
				"<DD></DD>", "");
			result = KJIUtils.replaceWith(result,
				"<P></P>", "");
			result = KJIUtils.replaceWith(result,
				"<DL></DL>", "");
			result = KJIUtils.replaceWith(result, " <BR>",
				"<BR>");
			result = KJIUtils.replaceWith(result, "<BR> ",
				"<BR>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result, "</P><BR>",
				"</P>");
			result = KJIUtils.replaceWith(result, "</P><BR>",
				"</P>"); // 2x is correct
			result = KJIUtils.replaceWith(result,
				"<P><PRE>", "<PRE>");
			result = KJIUtils.replaceWith(result,
				"</PRE><P>", "</PRE>");
			result = KJIUtils.replaceWith(result,
				"</PRE><BR>", "</PRE>");
			result = KJIUtils.replaceWith(result,
				"</PRE><BR>", "</PRE>");
			// Spacing before PRE is set the opposite way depending on the reported version string.
			if (ide.getJVer().startsWith("1.3")) {
				result = KJIUtils.replaceWith(result,
					"<BR><BR><PRE>", "<BR><PRE>");
			}
			else {
				result = KJIUtils.replaceWith(result,
					"<BR><PRE>", "<BR><BR><PRE>");
			}
			result = KJIUtils.replaceWith(result,
				"<BLOCKQUOTE><PRE>", "<PRE>");
			result = KJIUtils.replaceWith(result,
				"</PRE></BLOCKQUOTE>", "</PRE>");
			result = KJIUtils.replaceWith(result,
				"<P><BR>", "<P>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"</PRE><BR><BR>", "</PRE>");
			result = KJIUtils.replaceWith(result,
				"</PRE><BR>", "</PRE>");
			result = KJIUtils.replaceWith(result,
				"</UL><BR><BR>", "</UL>");
			result = KJIUtils.replaceWith(result, "<HR>",
				"<BR><HR>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><HR>", "<BR><HR>");
			result = KJIUtils.replaceWith(result,
				"<HR><BR><BR>", "<HR><BR>");
			result = KJIUtils.replaceWith(result,
				"</A><BR></PRE>", "</A><BLOCKQUOTE><B>&nbsp;</B></BLOCKQUOTE>");
			result = KJIUtils.replaceWith(result,
				"</A>\n</PRE>", "</A><BLOCKQUOTE><B>&nbsp;</B></BLOCKQUOTE>");
			result = KJIUtils.replaceWith(result,
				"</A><BR><HR>", "</A><BR><BR><HR>");
			result = KJIUtils.replaceWith(result,
				":<BR><HR>", ":<BR><BR><HR>");
			result = KJIUtils.replaceWith(result,
				"<BR></BODY>", "</BODY>");
			if (ide.getJVer().startsWith("1.3")) {
				result = KJIUtils.replaceWith(result,
					"<BR><BR><PRE>", "<PRE>");
			}
			// 492 and the PRE endings at 483-489 match these inserted strings exactly, so change
			// them together.
			result = KJIUtils.replaceWith(result,
				"<PRE>", "<PRE><B><font color='#3300f0'>");
			result = KJIUtils.replaceWith(result,
				"</PRE>", "</font></B></PRE>");
			result = KJIUtils.replaceWith(result,
				"&gt;<BR><HR>", "&gt;<BR><BR><HR>");
			result = KJIUtils.replaceWith(result,
				"</P><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR></P>", "<BR><BR>");
			// if the <HR> is last now to skip
			result = KJIUtils.replaceWith(result,
				"<HR></BODY>", "</BODY>");
			result = KJIUtils.replaceWith(result,
				"<HR><BR></BODY>", "<BR></BODY>");
			result = KJIUtils.replaceWith(result,
				"<HR><BR><BR></BODY>", "<BR></BODY>");
			result = KJIUtils.replaceWith(result,
				"<P></BODY>", "</BODY>");
			result = KJIUtils.replaceWith(result,
				"</PRE><BR><HR>", "</PRE><HR>");
			result = KJIUtils.replaceWith(result,
				"<P><BR>", "<P>");
			result = KJIUtils.replaceWith(result,
				"<P><BR>", "<P>"); // 2x is correct
			result = KJIUtils.replaceWith(result,
				"<BR><P>", "<P>");
			result = KJIUtils.replaceWith(result,
				"<BR><P>", "<P>"); // 2x is correct
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"<HR><BR><PRE>", "<HR><PRE>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><DL>", "<BR><DL>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><DD>", "<BR><DD>");
			result = KJIUtils.replaceWith(result,
				" </body>", "</body>");
			result = KJIUtils.replaceWith(result,
				"</DL></DL></body>", "</BODY>");
			result = KJIUtils.replaceWith(result,
				"</DL></DD></DL></body>", "</BODY>");
			result = KJIUtils.replaceWith(result,
				" <DD>", "<DD>");
			result = KJIUtils.replaceWith(result,
				"<DD><DD>", "<DD>");
			result = KJIUtils.replaceWith(result,
				"<DD> <DD>", "<DD>");
			result = KJIUtils.replaceWith(result,
				"<BR><BR><DD>", "<DD>");
			result = KJIUtils.replaceWith(result, "See Also:",
				"<font color='#aa11aa'>See Also:&nbsp;</font>");
			result = KJIUtils.replaceWith(result, "Since:",
				"<font color='#aa11aa'>Since:&nbsp;</font>");
			// Relies on the exact text inserted at 278 for "See Also:".
			result = KJIUtils.replaceWith(result,
				"See Also:&nbsp;</font></FONT></B><DD>Constant Field Values</A>",
				"");
			result = KJIUtils.replaceWith(result,
				"<DL> <DT><B><font color='#0000bb'><font color='#aa11aa'></DD></DL>",
				"");
			result = KJIUtils.replaceWith(result,
				"<BR></DD></DL><BR>", "<BR></DD></DL>");
			result = KJIUtils.replaceWith(result,
				", Constant Field Values</A>", "");
			result = KJIUtils.replaceWith(result,
				"Constant Field Values", "");
			result = KJIUtils.replaceWith(result, ", <BR>",
				"<BR>");
			result = KJIUtils.replaceWith(result,
				",<BR>", "<BR>");

			result = KJIUtils.replaceWith(result,
				"<B><font color='#aa11aa'><font color='#aa11aa'>See Also:&nbsp;</font> </FONT></B><BR>", "");

			result = KJIUtils.replaceWith(result,
				"<DD>", "<BR>");

			result = KJIUtils.replaceWith(result,
				"<BR><BR><BR>", "<BR><BR>");
			result = KJIUtils.replaceWith(result,
				"<DL><BR><BR><DT>", "<BR><BR>");

			result = KJIUtils.replaceWith(result,
				"<DL><BR><BR>", "<BR><BR>");

			result = KJIUtils.replaceWith(result,
				"<BR><BR><DT>", "<BR><BR>");

			result = KJIUtils.replaceWith(result,
				"</OL><BR><BR>", "</OL><BR>");
			result = KJIUtils.replaceWith(result,
				"</UL><BR><BR>", "</UL><BR>");

			result = KJIUtils.replaceWith(result,
				"</PRE><DL><BR>", "</PRE><BR>");
			result = KJIUtils.replaceWith(result,
				"</PRE><DL> <DD>", "</PRE><BR>");
			result = KJIUtils.replaceWith(result,
				"</PRE><DL><DD>", "</PRE><BR>");

			result = KJIUtils.replaceWith(result,
				"<DL><BR>", "<BR><BR>");

		}
		catch (Exception caughte) {
		}

		// BEGIN: point the image sources at the local doc-files

		loc = 0;
		int myc = 0;
		while ((myc < 50) && (loc >= 0)) {
			myc++;
			loc = result.indexOf("src=\"", loc + 2);
			if (loc < 0) {
				// Upper-case SRC is tried only when no lower-case one remains, and it is rewritten
				// to lower case.
				loc = result.indexOf("SRC=\"", loc + 2);
			}
			if (loc > 0) {
				int locc = result.indexOf(".gif", loc);
				int locd = result.indexOf(".jpg", loc);
				if (locc < 0) {
					locc = locd;
				}
				else
				if ((locd > 0) && (locd < locc)) {
					locc = locd;
				}
				if (locc > 0) {
					locc = result.lastIndexOf("/", locc);
					if (locc > 0) {
						String ss = result.substring(0, loc);
						String ssb = result.substring(locc, result.length());
						result = ss + "src=\"file:///" +
							ide.getJavaDocPath() + "/" +
							directory + "/doc-files" + ssb;
					}
				}
			}
		}

		// END: point the image sources at the local doc-files

		// Attempt to force to new line
		int seeAloc = 0;
		result = KJIUtils.replaceWith(result, "</H2>", "");
		result = KJIUtils.replaceWith(result, "<H2>", "");
		seeAloc = result.indexOf("See Also");
		if (seeAloc > 0) {
			loc = result.indexOf("<A ", seeAloc);
			int bloc = result.indexOf("<HR>", seeAloc);
			// With an <HR> before the next link, the "See Also" text up to the <HR> becomes one
			// <BR>. With no link after it, the page is cut at "See Also" and closed.
			if ((loc < 0) || ((bloc > 0) && (bloc < loc))) {
				if ((bloc > 0) && (bloc < loc)) {
					String rest = result.substring(bloc,
						result.length()).trim();
					String ss = result.substring(0,
						seeAloc).trim();
					result = ss + "<BR>" + rest;
				}
				else
				if (loc < 0) {
					result = result.substring(0, seeAloc);
					result = result.trim() +
						"<br><br></BODY></HTML>";
				}
			}
		}

		// some final clean up
		result = KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
			KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
			KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
			KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
			KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
			KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
			KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(KJIUtils.replaceWith(
result,
 "Direct Known", "<BR>Direct Known"),
 "</DT><BR>", "<BR>"),
 "</DD><DT>", "<BR><BR>"),
" <BR>", "<BR>"),
 "<BR> ", "<BR>"),
 "<BR><BR>JDK", "<BR>JDK"),
 "<BR><BR>SDK", "<BR>SDK"),
"<font color='#dd2266'></font><br><br>", ""),
 "<font color='#dd2266'></font>", ""),
 "</DD></DL><BR><DL> <DT>", "<BR><BR>"),
"</DD></DL><BR><DL><DT>", "<BR><BR>"),
 "<BR><DL> <DT>", "<BR><BR>"),
 "<BR><DL><DT>", "<BR><BR>"),
"See also", "See Also"),
"Specified by", "Specified By"),
" <BR>", "<BR>"),
 "<BR> ", "<BR>"),
 "Throws:", "<BR><BR>Throws:"),
 "See Also:", "<BR><BR>See Also:"),
 "Overrides:", "<BR><BR>Overrides:"),
"Returns:", "<BR><BR>Returns:"),
"Since:", "<BR><BR>Since:"),
"Specified By:", "<BR><BR>Specified By:"),
"Specified by:", "<BR><BR>Specified By:"),
"<font color='#aa11aa'><font color='#aa11aa'>", "<font color='#aa11aa'>"),
"<font color='#0000bb'><font color='#aa11aa'>", "<font color='#aa11aa'>"),
"<BR><BR><B><font color='#aa11aa'><BR><BR>", "<BR><BR><B><font color='#aa11aa'>"),
"<BR><BR><B><font color='#aa11aa'><BR>", "<BR><BR><B><font color='#aa11aa'>"),
"<BR><B><font color='#aa11aa'><BR><BR>", "<BR><BR><B><font color='#aa11aa'>"),
"<BR><BR><B><font color='#aa11aa'><BR>", "<BR><BR><B><font color='#aa11aa'>"),
				"@Deprecated", "Deprecated"),
"<BR><BR></FONT></B>", "</FONT></B><BR><BR>"),
			"<FONT><B><BR><BR>", "<BR><BR><FONT><B>"), // return type to bold
			"<BR><BR><BR>", "<BR><BR>"), // get rid of some space
			"<BR><BR><BR>", "<BR><BR>"); // get rid of some space

		// start punting icons around
		final String findImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/find.gif";
		// Must follow the label normalization above, which fixes the spelling these matches depend
		// on.
		result = KJIUtils.replaceWith(result,
			"See Also:", "<IMG SRC=\'" + findImg + "\'>&nbsp;See Also:");
		final String retImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/ret.gif";
		result = KJIUtils.replaceWith(result,
			"Returns:", "<IMG SRC=\'" + retImg + "\'>&nbsp;Returns:");
		final String redoImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/redo_z2.gif";
		result = KJIUtils.replaceWith(result,
			"Overrides:", "<IMG SRC=\'" + redoImg + "\'>&nbsp;Overrides:");
		final String viewImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/p_view_z4.gif";
		result = KJIUtils.replaceWith(result,
			"Specified By:", "<IMG SRC=\'" + viewImg + "\'>&nbsp;Specified By:");
		final String paramsImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/params.gif";
		result = KJIUtils.replaceWith(result,
			"Parameters:", "<IMG SRC=\'" + paramsImg + "\'>&nbsp;Parameters:");
		final String sinceImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/since.gif";
		result = KJIUtils.replaceWith(result,
			"Since:", "<IMG SRC=\'" + sinceImg + "\'>&nbsp;Since:");
		final String throwsImg = "jar:file:" + homePath +
			"/" + ide.getJarName() + "!/throws.gif";
		result = KJIUtils.replaceWith(result,
			"Throws:", "<IMG SRC=\'" + throwsImg + "\'>&nbsp;Throws:");
		// Runs after the icons so these closings are flattened into breaks only once the labels
		// are in place.
		result = KJIUtils.replaceWith(
			result, "<BR></DD></DL>", "<BR><BR>");
		result = KJIUtils.replaceWith(result, "</DL><BR>",
			"<BR><BR>");
		result = KJIUtils.replaceWith(result,
			"</DD></DL><BR>", "<BR><BR>");
		result = KJIUtils.replaceWith(result,
			"</PRE><BR>", "</PRE><BR><BR>");

		result = KJIUtils.replaceWith(result,
			"<BR><BR><BR>", "<BR><BR>");

		// Applies to every "(", including inside PRE blocks and attribute values.
		result = KJIUtils.replaceWith(result, "(", " (");

		result = KJIUtils.replaceWith(result,
			"\n</font></B></PRE><BR><BR>", "</font></B></PRE><BR><BR>");
		result = KJIUtils.replaceWith(result,
			"\n\r</font></B></PRE><BR><BR>", "</font></B></PRE><BR><BR>");
		result = KJIUtils.replaceWith(result,
			"\r\n</font></B></PRE><BR><BR>", "</font></B></PRE><BR><BR>");
		result = KJIUtils.replaceWith(result,
			"\r</font></B></PRE><BR><BR>", "</font></B></PRE><BR><BR>");

		// Matches the opening written at 225 without its closing quote so the face attribute can
		// be appended.
		result = KJIUtils.replaceWith(result, "<PRE><B><font color='#3300f0'",
			"<PRE><B><font color='#3300f0' face='Verdana'");

		// Puts "*" before the closing quote of links whose text is E when followed by these exact
		// texts.
		result = KJIUtils.replaceWith(result, "\">E</A>&nbsp;o)",
			"*\">E</A>&nbsp;o)");
		result = KJIUtils.replaceWith(result, "\">E</A>&nbsp;element)",
			"*\">E</A>&nbsp;element)");
		result = KJIUtils.replaceWith(result,
			"\">E</A>&gt;", "*\">E</A>&gt;");

		return result;
	}

	/**
	 * Shows a body of fifteen non-breaking spaces; any failure from setNewPage is ignored.
	 */
	public void doBlank() {
		try {
			setNewPage("<html><body>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;" +
				"&nbsp;&nbsp;&nbsp;&nbsp;" +
				"&nbsp;&nbsp;&nbsp;&nbsp;" +
				"&nbsp;&nbsp;&nbsp;</body></html>");
		}
		catch (Exception e) {
		}
	}

}
