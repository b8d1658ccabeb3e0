import com.torralin.tji.TJI;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

public class Ide extends MyJFrame
        implements ActionListener, ChangeListener,AdjustmentListener, DropTargetListener, TJI,MenuListener,GuruHolder, GDHolder

{

static boolean verbose = false;
boolean nosyn = false;
private Source source;
public Compiling compiler;

IdeToolBar toolBar;
public CurrentFileTree currentFileTree;
private int i = 0;
public JTabbedPane tabPane;
public JTabbedPane tabPane2;
public String loadDir;
public String loadFile;

boolean loaded;
boolean debug = false;

boolean showErrorOnLoad = false;
public int eLine = 0;
String eDescription = "";
public boolean fromSIP = false;
boolean cParse = true;

public boolean foldOnLoad = false;
public boolean useROLL = false;
int logic = 1;

public Log log;
/**
 * -1 means no editor is open; callers check for >= 0 before using it.
 */
public int currentEditor = -1;
int currentProject = -1;

public boolean syn = false;
public boolean xsyn = false;

boolean trace = false;
boolean preserve = true;

/*
 * Strip comments (and, when ignoreQuotes is set, quoted text) while
 * keeping the line breaks they contained. When keepComments is false,
 * doc comments are protected from stripping. Braces inside remaining
 * doc comments are blanked.
 */
public String superClean(String text, boolean keepComments, boolean ignoreQuotes)
{
try
	{
	preserve = true;
	if (keepComments && text.startsWith("\n")) text = "//" + text;

	boolean done = false;
	int ii = 0;

	// Collapse double spaces, then blank awkward literals
	text = TJIUtils.replaceWith(text, "  ", " ");
	text = TJIUtils.replaceWith(text, "  ", " ");
	text = dryClean(text, preserve);

	text = TJIUtils.replaceWith(text, "{ '", "{'");
	text = TJIUtils.replaceWith(text, "' }", "'}");
	text = TJIUtils.replaceWith(text, "= {", "={");

	ii = 0;

	// Remove char array initialisers such as ={'a','b'}
	try
		{
		// Capped at 50 passes; an opening "={'" with no closing "'}" changes nothing and would
		// otherwise repeat.
		while (ii < 50 &&  text.indexOf("={'") >= 0)
			{
			ii++;
			int p33 = text.indexOf("={'");
			int p44 = text.indexOf("'}", p33);
			if (p33 >= 0 &&  p44 > 0)
				{
				String text2 = text.substring(0, p33);
				// Skipping two characters removes the closing "'}" too, so "c={'a','b'};" becomes
				// "c;".
				String text3 = text.substring(p44+2, text.length());
				text = text2 + "" + text3;
				}
			}
		}
	catch (Exception e22) {}



	ii = 0;

	// Remove string array initialisers such as ={"a","b"}
	text = TJIUtils.replaceWith(text, "{ \"", "{\"");
	text = TJIUtils.replaceWith(text, "\" }", "\"}");
	text = TJIUtils.replaceWith(text, "= {", "={");

	try
		{
		while (ii < 50 &&  text.indexOf("={\"") >= 0)
			{
			ii++;
			int p33 = text.indexOf("={\"");
			int p44 = text.indexOf("\"}", p33);
			if (p33 >= 0 &&  p44 > 0)
				{
				String text2 = text.substring(0, p33);
				String text3 = text.substring(p44+2, text.length());
				text = text2 + "" + text3;
				}
			}
		}
	catch (Exception e22) {}



	int counter = 0;
	if (!keepComments)
		{
		text = TJIUtils.replaceWith(text, "/**", "@~#");
		}
	// Unterminated comments or quotes leave the text unchanged, so the loop repeats the same match
	// until this cap of 100000 passes.
	while (!done &&  counter < 100000)
		{
		counter++;
		int p1 = text.indexOf("//");
		int p2 = text.indexOf("/*");
		int p3 = -1;
		int p4 = -1;

		int p5 = -1;
		if (ignoreQuotes) p5 = text.indexOf("\"");
		int p6 = -1;
		if (ignoreQuotes) p6 = text.indexOf("'");
		if (p1 < 0 &&  p2 < 0 &&  p5 < 0 && p6 < 0 &&  p3 < 0)
			{
			done = true;
			continue;
			}
		int minPoint = 0;
		int minP = -1;
		int adj = 0;
		int adj2 = 1;

		if (p1 >= 0)
			{
			minP = p1;
			minPoint = 1;
			}
		if (p2 >= 0 &&  (p2 < minP || minP < 0))
			{
			minP = p2;
			minPoint = 2;
			}
		if (p5 >= 0 && (p5 < minP || minP < 0) && ignoreQuotes)
			{
			minP = p5;
			minPoint = 3;
			}
		if (p6 >= 0 && (p6 < minP || minP < 0) && ignoreQuotes)
			{
			minP = p6;
			minPoint = 4;
			}
		if (p3 >= 0 &&  (p3 < minP || minP < 0) && p3 != p4)
			{
			minP = p3;
			minPoint = 5;
			}
		int minP2 = 0;
		if (minP < 0)
			{
			done = true;
			continue;
			}
		int pEnd = -1;
		if (minPoint == 5)
			{
			pEnd = text.indexOf(";", minP);
			if (pEnd > 0) pEnd--;
			String temps22 = text.substring(minP, pEnd);
			}
		else if (minPoint == 1)
			{
			// The end is set one before the newline, so the newline survives: "a//x\nb" becomes
			// "a\nb".
			pEnd = text.indexOf("\n", minP);
			if (pEnd > 0) pEnd--;
			int p9 = text.indexOf("¬", minP);
			if (p9 >= 0 &&  (p9 < pEnd || pEnd < 0)) pEnd = p9;
			}
		else if (minPoint == 2)
			{
			pEnd = text.indexOf("*/", minP);
			adj2 = 2;
			}
		else if (minPoint == 3)
			{
			pEnd = text.indexOf("\"", minP + 1);
			}
		else
			{
			pEnd = text.indexOf("'", minP + 1);
			}
		if (pEnd > minP)
			{
			String text2 = text.substring(0, minP);
			String text3 = text.substring(pEnd + adj2,text.length());
			String text4 = "";
			if (preserve)
				{
				try
					{
					// Comments and char literals are replaced by their newlines, keeping line
					// numbers; string literals are dropped with their newlines.
					if (minPoint != 3)
						{
						String text2b = text.substring(minP, pEnd+adj2);
						StringTokenizer stLines = new StringTokenizer(text2b,"\n",true);
						while (stLines.hasMoreTokens())
							{
							String sToken = stLines.nextToken();
							if (sToken.equals("\n"))
								{
								text4 += ("\n");
								}
							}
						}
					} catch (Exception e2) {}

				}
			text = text2 + text4 + text3;
			}
		}
	}
catch (Exception e){}

if   (!keepComments)
	{
	text = TJIUtils.replaceWith(text, "@~#", "/**");
	}

int docTabCount = 0;

/*
 * Blank braces that appear in doc comments
 */
int docPointer = 0;
// Brace blanking keeps the length, so positions stay valid; the search restarts one past each
// start, capped at 250 doc comments.
while (docTabCount < 250 && docPointer >= 0 && text.indexOf("/**",docPointer) >= 0)
	{
	docTabCount++;
	int docStart = text.indexOf("/**",docPointer);
	int docFinish = text.indexOf("*/", docStart);
	docPointer = docStart;
	if (docPointer >= 0) docPointer++;

	if (docStart >= 0 &&  docFinish > 0)
		{
		String text2 = text.substring(docStart, docFinish+2);
		text2 = text2.replace('{',' ');
		text2 = text2.replace('}',' ');

		String str1b = text.substring(0, docStart);
		String str3b = text.substring(docFinish + 2, text.length());
		text = str1b + text2 + str3b;
		}
	}

return text;
}

public String dryClean(String text, boolean preserve)
{
try
	{
	// Each replacement keeps the text length, and escaped backslashes must go before the lone \"
	// and \' passes, or the pair "\\" would be left with an unmatched quote.
	text = TJIUtils.replaceWith(text, "\"\\\\\"", "    ");
	text = TJIUtils.replaceWith(text, "'\\\\'", "    ");
	text = TJIUtils.replaceWith(text, "'\\''", "    ");
	text = TJIUtils.replaceWith(text, "\\\"", "  ");
	text = TJIUtils.replaceWith(text, "\\'", "  ");
	text = TJIUtils.replaceWith(text, "'{'", "   ");
	text = TJIUtils.replaceWith(text, "'}'", "   ");
	text = TJIUtils.replaceWith(text, "\"{\"", "   ");
	text = TJIUtils.replaceWith(text, "\"}\"", "   ");
	text = TJIUtils.replaceWith(text, "\"//\"", "    ");
	text = TJIUtils.replaceWith(text, "\"// \"", "     ");
	text = TJIUtils.replaceWith(text, "\"/*\"", "    ");
	text = TJIUtils.replaceWith(text, "\"*/\"", "    ");
	text = TJIUtils.replaceWith(text, "\"'\"", "   ");
	text = TJIUtils.replaceWith(text, "'\"'", "   ");
	text = TJIUtils.replaceWith(text, "\"\n\"", "   ");
	text = TJIUtils.replaceWith(text, "'\n'", "   ");
	text = TJIUtils.replaceWith(text, "  ", " ");
	text = TJIUtils.replaceWith(text, " =", "=");
	text = TJIUtils.replaceWith(text, "= ", "=");
	}
catch (Exception e1b) {}
return text;
}

public String clean(String text)
{
return superClean(text, true, true);
}

public String clean(String text, boolean comments)
{
// The flag is passed as ignoreQuotes, so it decides whether quoted text is stripped; comments are
// stripped either way.
return superClean(text, true, comments);
}



public String clean2(String text, boolean comments)
{
String text2a = text;
StringBuffer sb2 = null;

try
	{
	sb2 = new StringBuffer("");

	boolean skip = false;

	String thisLine2 = "";
	String sGDescriptionStart = "";

	// Newlines come back as tokens and are appended untrimmed, so the line structure survives.
	StringTokenizer lines2 = new StringTokenizer(text, "\n",true);
	int bb2 = 0;
	while (lines2.hasMoreTokens())
		{
		String thisLine = lines2.nextToken();

		if (!thisLine.equals("\n")) thisLine = thisLine.trim();

		int pSlash4 = thisLine.indexOf("//");

		if (pSlash4 >= 0)
			{
			int pSlash4b = -1;
			int pSlash4c = -1;
			int pSlash4d = -1;
			pSlash4b = thisLine.indexOf("{",pSlash4);
			pSlash4c = thisLine.indexOf("}",pSlash4);
			pSlash4d = thisLine.indexOf(";",pSlash4);
			int pSlash5 = -1;
			pSlash5 = thisLine.indexOf(":",pSlash4);
			// A trailing line comment is cut only if { } or ; follows the "//", no colon follows
			// it, and the line does not begin with "}".
			if (pSlash5 < 0 && (pSlash4b > 0 || pSlash4c > 0 || pSlash4d > 0) &&  !thisLine.trim().startsWith("}"))
				{
				thisLine = thisLine.substring(0,pSlash4).trim();
				}
			}

		if (thisLine.startsWith("/*") ||  thisLine.startsWith("/**"))
			{

			// Only block comments opening a trimmed line start skipping; doc comments pass
			// through.
			if (!thisLine.startsWith("/**") && !skip)
				{
				skip = true;
				sGDescriptionStart = "";
				}

			}

		if (skip)
			{
			sGDescriptionStart += thisLine;
			}
		else
			{
			sb2.append(thisLine);
			}

		if (thisLine.endsWith("*/") &&  skip)
			{
			skip = false;
			int pC1 = sGDescriptionStart.indexOf("{");
			int pC2 = sGDescriptionStart.indexOf("}");
			int pC3 = sGDescriptionStart.indexOf(";");

			// A buffered block comment is kept only if it holds no { } or ; and its newlines go
			// with it.
			if (pC1 < 0 && pC2 < 0 && pC3 < 0)
				{
				sb2.append(sGDescriptionStart);
				}
			bb2++;
			}
		}

	if (!comments)
		{
		text = sb2.toString();
		// 100 passes reduce runs of blank lines to at most one empty line.
		for (int i = 0; i < 100;i++)
			{
			text = TJIUtils.replaceWith(text,"\n\n\n","\n\n");
			}
		sb2.setLength(0);
		sb2.append(text);
		}

	}
catch(Exception e1) {log("clean2()",e1);return text2a;}

try
	{
	text2a = sb2.toString();
	if (comments)
		{
		int pDouble = 0;
		int countD = 0;
		while (pDouble >= 0 &&  countD < 400)
			{
			countD++;
			// Quoted strings are removed first so apostrophes inside them cannot pair up in the
			// next loop.
			pDouble = text2a.indexOf("\"");
			if (pDouble >= 0)
				{
				int pDouble2 = text2a.indexOf("\"",pDouble + 1);
				if (pDouble2 > 0)
					{
					String str1 = text2a.substring(0, pDouble);
					String str3 = text2a.substring(pDouble2 + 1, text2a.length());
					text2a = str1 + str3;
					continue;
					}
				else
					{
					countD = 200;
					}
				}
			}

		pDouble = 0;
		countD = 0;
		// An unmatched apostrophe sets the count to the cap and ends this loop.
		while (pDouble >= 0 &&  countD < 200)
			{
			countD++;
			pDouble = text2a.indexOf("'");
			if (pDouble >= 0)
				{
				int pDouble2 = text2a.indexOf("'",pDouble + 1);
				if (pDouble2 > 0)
					{
					String str1 = text2a.substring(0, pDouble);
					String str3 = text2a.substring(pDouble2 + 1, text2a.length());
					text2a = str1 + str3;
					continue;
					}
				else
					{
					countD = 200;
					}
				}
			}
		}
	}
catch (Exception e7){}


return text2a;
}


public void loadEditorText(String text)
{
try
	{
	text = text.replace('\r', ' ').replace('¬', ' ').replace('\u00A0', ' ');
	text = TJIUtils.replaceWith(text, " (", "(");
	text = TJIUtils.replaceWith(text, "( ", "(");
	text = TJIUtils.replaceWith(text, " )", ")");
	text = TJIUtils.replaceWith(text, " ,", ",");
	text = TJIUtils.replaceWith(text, " .", ".");
	text = TJIUtils.replaceWith(text, ". ", ".");
	text = TJIUtils.replaceWith(text, "  ", " ");
	// Restores the keyword space taken away by the " (" and "( " passes above, so it must come
	// after them.
	text = TJIUtils.replaceWith(text, "if(", "if (");
	text = TJIUtils.replaceWith(text, "for(", "for (");
	text = TJIUtils.replaceWith(text, "while(", "while (");
	text = TJIUtils.replaceWith(text, "do(", "do (");

	String fname2 = editor(currentEditor).getEditorFilename().toString();
	editor(currentEditor).noUndo = true;
	// Files ending ".def" or ".kdb" load as-is; others are trimmed and padded with three newlines.
	if (fname2.endsWith(".def") ||  fname2.endsWith(".kdb"))
		{
		editor(currentEditor).setTxt(text,false);
		}
	else
		{
		editor(currentEditor).setTxt(text.trim() + "\n\n\n", useROLL);
		}

	// Assumes cli holds at least 1000 entries.
	for (int ai1 = 0; ai1 < 1000; ai1++) editor(currentEditor).cli[ai1] = 0;

	}
catch (Exception e16){log("loadEditorText()",e16);}
}

private void setPaths(String loadDir, String loadFile)
{
try
	{
	source.setDirectory(loadDir);
	source.setFilename(loadFile);
	}
catch (Exception e2) {log("setPaths()",e2);}
}

private void newEditorTidyUp()
{
try
	{
	editor(currentEditor).setNeedToSave(false);
	editor(currentEditor).requestFocus();
	}
catch (Exception e2) {log("newEditorTidyUp()",e2);}
}

private void loadEditor2()
{
String text = "";
String temps5 = "";
try
	{
	if (!setupEditorAndTab(source.getFilename().trim(), loadDir))
		{
		warningMessage("An error occured.\nPlease try again.\nRestart IDE if necessary.");
		setCursor2(0);
		currentEditor = tabPane.getTabCount() - 1;
		if (currentEditor >= 0) editor(currentEditor).requestFocus();
		// The early return skips the resumeTimers call at the end, so it is made here.
		resumeTimers();
		return;
		}
	toolBar.enableMost(true);
	setCursor2(3);
	try
		{
		text = source.getSource().toString();
		text = text.replace('\u00A0',' ');
		}
	catch (Exception ea1) {log("loadEditor2 :  source.getSource",ea1);}
	loadEditorText(text);
	setPaths(loadDir, loadFile);
	newEditorTidyUp();
	// Errors are kept only for an auto-load, and the auto-load flag is cleared after one load.
	if (!source.getAutoLoad()) resetErrors();
	source.setAutoLoad(false);
	setCursor2(0);
	loaded = true;
	if (cParse) doMethod();
	updateFileTab();

	editor(currentEditor).resetCaret();
	editor(currentEditor).requestFocus();

	if (showErrorOnLoad)
		{
		if (!fromSIP)
			{
			expandIfOpen();
			tabPane2.setSelectedIndex(3);
			if (compiler.getTotalErrors() > 0)
				{
				setMessageText(eDescription);
				}
			}
		else
			{
			tabPane2.setSelectedIndex(4);
			}

		if (eLine > 0)
			{
			if (currentEditor >= 0 &&  eLine > 0)
				{
				// caretToLine takes the 1-based line; hilightLine and setErrorH take it 0-based.
				editor(currentEditor).caretToLine(eLine);
				if (fromSIP)
					{
					editor(currentEditor).hilightLine(eLine - 1);
					}
				else
					{
					showErrorsPale();
					editor(currentEditor).setErrorH(eLine - 1,editor(currentEditor).oeColor2);
					}
				}
			editor(currentEditor).caretToLine(eLine);
			editor(currentEditor).requestFocus();
			}

		// One-shot: the next load does not jump to an error.
		showErrorOnLoad = false;
		}
	else
		{

		try
			{
			editor(currentEditor).nkp3 = true;
			}
		catch (Exception e90) {}
		if (!fromSIP)
			{
			if (source.getFilename().endsWith(".java") &&  cParse &&  logic <= 0 &&  tabPane2.getSelectedIndex() <= 2)
				{
				tabPane2.setSelectedIndex(0);
				currentFileTree.tabs.setSelectedIndex(0);
				}
			}
		else
			{
			tabPane2.setSelectedIndex(4);
			}
		}

	if (fromSIP)
		{
		tabPane2.setSelectedIndex(4);
		fromSIP = false;
		}

	if (currentEditor >= 0) editor(currentEditor).requestFocus();

	}
catch (Exception e11) {log("loadEditor2()",e11);}
// Runs even when loading threw, since the exception is caught above.
resumeTimers();
}

public void updateEditor(int pane, String text)
{
try
	{
	editor(pane).setCaretPosition(0);

	editor(pane).setTxt(text.trim() + "\n\n\n\t\t\t\t\t\t\t\t\n",foldOnLoad);
	editor(pane).setCaretPosition(0);


	}
catch (Exception e30) {log("updateEditor()",e30);}
}

public void trace()
{
trace = true;
// Syntax state is saved in xsyn and restored by unTrace.
xsyn = syn;
nosyn = true;
syn = false;
try
	{
	autoBackup();
  Vector files = project(currentProject).getJavaFiles();
	for (int a = 0;a < files.size();a++)
		{
		try
			{
			String temps0 = files.elementAt(a).toString().replace('\\','/');
			String temps1 = temps0;
			String temps2 = "";
			int ii2 = temps0.lastIndexOf("/");
			if (ii2 > 0)
				{
				temps1 = temps1.substring(ii2+1, temps1.length());
				temps2 = temps0.substring(0, ii2);
				}

			// Comments are stripped and string literals kept before instrumenting.
			String text = superClean(TJIUtils.readFile(temps0),true,false);
			// Empty results leave the file alone with no "2" copy, so unTrace skips it.
			if (text.length() > 0)
				{
				text = convert(text, temps1);
				// The original moves to a sibling with "2" appended, such as Foo.java2, and the
				// converted text takes its place; unTrace moves it back. An old copy is deleted
				// first because renameTo onto an existing file depends on the platform.
				File ftemp = new File(temps0 + "2");
				if (ftemp.exists()) ftemp.delete();
				File fCopy = new File(temps0);
				fCopy.renameTo(ftemp);
				TJIUtils.writeFile(temps0, text);
				}
			}
		catch (Exception e2) {log("trace() ex2 ", e2);}
		}
	}
catch (Exception e1) {log("trace() ex ", e1);}


}

public void unTrace(boolean all)
{


try
	{

	syn = xsyn;
  Vector files = project(currentProject).getJavaFiles();
	for (int a = 0;a < files.size();a++)
		{
		try
			{
			String temps0 = files.elementAt(a).toString().replace('\\','/');
			String temps1 = temps0;
			int ii2 = temps0.lastIndexOf("/");
			if (ii2 >= 0) temps1 = temps1.substring(ii2+1, temps1.length());
			File ftemp = new File(temps0 + "2");
			// Only files that have a "2" copy are restored.
			if (ftemp.exists())
				{
				File ftemp2 = new File(temps0);
				if (ftemp2.exists()) ftemp2.delete();
				// The timestamp is read from the copy before the rename and given to the open tab
				// whose name matches; if several tabs share the name, the last one gets it.
				long lastModified = ftemp.lastModified();
				ftemp.renameTo(ftemp2);
				int pane = -1;
				for (int ii0 = 0;ii0 < tabPane.getTabCount();ii0++)
					{
					if (editor(ii0).getEditorFilename().toString().equals(temps1)) pane = ii0;
					}
				if (pane >= 0)
					{
					editor(pane).lastModified = lastModified;
					}
				}
			}
		catch (Exception e3) {}
		}
	}
catch (Exception e2){log("untrace() ex",e2);}
trace = false;
}

public void unTrace2(String t)
{
try
	{
	String temps2 = "TJI Trace : " + project(currentProject).name + " : " + new Date().toString() + "\n\n";
	int ii2 = t.indexOf("STARTING");
	if (ii2 > 0) t = t.substring(ii2, t.length());
	showTrace(t);
	}
catch (Exception e21){}
}

public String convert(String text, String cname)
{
try
	{
	Hashtable fnames = new Hashtable();
	String vars = "";
	// Drops the last five characters, so "Foo.java" gives "Foo"; shorter names throw and the text
	// returns unchanged.
	String mClass = cname.substring(0, cname.length() - 5);
	Hashtable metase = new Hashtable();
	String vars_unused = "";
	String template = "";
	String temps = "";
	int level = 1;
	int lines = 0;
	int functions = 0;

	/*
	 * Tidy source for parsing
	 */
	text = TJIUtils.replaceWith(text, "  ", " ");
	text = TJIUtils.replaceWith(text, " =", "=");
	text = TJIUtils.replaceWith(text, "= ", "=");
	text = TJIUtils.replaceWith(text, "  {", " {");
	text = TJIUtils.replaceWith(text, "){", ") {");
	text = TJIUtils.replaceWith(text, "\n\n", "\n   \n");

	// Extra passes fill pairs that remain in longer runs of newlines.
	text = TJIUtils.replaceWith(text, "\n\n", "\n   \n");
	text = TJIUtils.replaceWith(text, "\n\n", "\n   \n");
	text = TJIUtils.replaceWith(text, "\n\n", "\n   \n");

	text = KP2.convert(text,debug,mClass,verbose);
	}
catch (Exception e5) {log("convert() ex77", e5);}
return text;
}

}
