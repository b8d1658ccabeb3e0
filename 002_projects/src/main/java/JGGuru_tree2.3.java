import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

/**
 * This panel looks up API classes, packages and methods in the JavaDoc tree and shows them in a
 * text pane. Its combo box of pages is rotated by back and forward.
 */
public class JGGuru_tree2 extends KPanel implements ActionListener, ListSelectionListener,
        HyperlinkListener, ItemListener {
    JGExamples examples;
    int counter = 0;
    JFrame fra;
    boolean nocf = false;
    /**
     * Every timer here reports to this panel, so actionPerformed tells them apart by event source.
     */
    Timer timerB = new Timer(200, this);
    Timer timerF = new Timer(200, this);
    Timer ttt = new Timer(500, this);
    Timer ttt2 = new Timer(800, this);
    Timer ttt3 = new Timer(1200, this);
    Timer ttt4 = new Timer(1400, this);
    Timer cdett = new Timer(60, this);
    String cdata = "";
    String cdatao = "";
    String cdatasf = "";
    JComboBox name;
    private Vector pages = new Vector();
    private KTextPane2 ta;
    private String docpath = "c:/jdk1.3.1/docs/api";
    private String docpath2 = "c:/jdk1.3.1/docs/api";
    KTable table;
    JList jl2;
    private String homePath;
    private Timer nT;
    private Vector vec;
    GuruHolder ide;
    Vector cv;
    boolean inUpdate = false;
    String cS = "";
    String vers = "3.5";
    Color selcol = new Color(230, 225, 255);
    CDET cdet;

    // Fetches details into cdata; the mode selects which kind of page is loaded
    class CDET {
	String s;

	public CDET(String s, int mode) {
	    this.s = s;
	    // The mode is stored on the enclosing panel, not on this object, so building another CDET
	    // changes the mode that any earlier CDET will run with.
	    JGGuru_tree2.this.mode = mode;
	}

	/**
	 * cdata stays empty when the mode is outside 0 to 3 or the fetch throws. The cdett poll treats
	 * empty as not ready yet and keeps waiting.
	 */
	public void run() {
	    cdata = "";
	    try {
		if (mode == 0)
		    cdata = cdetails2(s);
		if (mode == 1)
		    cdata = getPA(s);
		if (mode == 2)
		    cdata = getDP();
		if (mode == 3)
		    cdata = getCU2(s);
	    } catch (Throwable t) {
		cdata = "";
	    }
	}
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	try {
	    // the date check runs on the third event of every cycle
	    counter++;

	    if (counter == 3)
		dateCheck();

	    // The counter climbs to 31 and then resets to 0, so a cycle is 31 events, counting all
	    // timers and commands together.
	    if (counter > 30)
		counter = 0;

	    if (e.getSource().equals(timerF)) {
		timerF.stop();
		// This is set before setModel so that any action event the combo fires during the swap is
		// ignored at the inUpdate check below.
		inUpdate = true;
		try {
		    // A forward rotation moves the last page to the front, e.g. [a, b, c] becomes [c, a,
		    // b].
		    if (pages.size() > 0) {
			String last = (String) pages.elementAt(pages.size() - 1);
			pages.removeElementAt(pages.size() - 1);
			pages.insertElementAt(last, 0);
			String first = (String) pages.elementAt(0);
			name.setModel(new DefaultComboBoxModel(pages));
			startSearch();
			name.requestFocus();
		    }
		} catch (Throwable t) {
		}
		inUpdate = false;
		return;
	    }

	    if (e.getSource().equals(timerB)) {
		timerB.stop();
		inUpdate = true;
		try {
		    // A back rotation moves the first page to the end, e.g. [a, b, c] becomes [b, c, a].
		    if (pages.size() > 0) {
			String head = (String) pages.elementAt(0);
			pages.removeElementAt(0);
			pages.addElement(head);
			String first = (String) pages.elementAt(0);
			name.setModel(new DefaultComboBoxModel(pages));
			try {
			    startSearch();
			    name.requestFocus();
			} catch (Throwable t) {
			}
		    }
		} catch (Throwable t) {
		    System.out.println("err t " + t);
		}
		inUpdate = false;
		return;
	    }

	    if (e.getSource().equals(ttt)) {
		ttt.stop();
		caretToTop();
		ta.revalidate();
		ta.repaint();
		return;
	    }

	    if (e.getSource().equals(ttt2)) {
		ttt2.stop();
		caretToTop();
		ta.revalidate();

		// Focus goes back to the combo editor only when the text pane does not hold it, so someone
		// reading the pane is not interrupted.
		if (ta.hasFocus() == false) {
		    try {
			name.getEditor().getEditorComponent().requestFocus();
			JTextField ed = (JTextField) name.getEditor().getEditorComponent();
			ed.requestFocus();
			ed.setSelectionColor(selcol);
			ed.selectAll();
		    } catch (Exception efg) {
		    }
		}
		return;
	    }

	    if (e.getSource().equals(cdett)) {
		// This is polled every 60 ms until cdata is filled. More than one character shows the
		// result through after(); exactly one character restores the cursors and blanks the view.
		if (cdata.length() > 0) {
		    cdett.stop();

		    if (cdata.length() > 1) {
			SwingUtilities.invokeLater(new Runnable() {
			    public void run() {
				try {
				    after();
				} catch (Throwable hh) {
				}
			    }
			});
			return;
		    }

		    ide.setCursor2(Cursor.DEFAULT_CURSOR);
		    ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    doBlank();
		}
		return;
	    }

	    if (e.getSource().equals(ttt3)) {
		ttt3.stop();

		if (ta.hasFocus() == false) {
		    try {
			name.getEditor().getEditorComponent().requestFocus();
			JTextField ed = (JTextField) name.getEditor().getEditorComponent();
			ed.requestFocus();
			ed.setSelectionColor(selcol);
			ed.selectAll();
		    } catch (Exception efg) {
		    }
		}

		ta.revalidate();
		ta.repaint();

		return;
	    }

	    if (e.getSource().equals(ttt4)) {
		ttt4.stop();
		try {
		    try {
			// Restarting ttt3 gives the editor focus and selection twice. When started from
			// showPackagePage, ttt3 fires at 1200 ms, ttt4 at 1400 ms, and ttt3 again at 2600 ms.
			ttt3.start();

			name.getEditor().getEditorComponent().requestFocus();
			JTextField ed = (JTextField) name.getEditor().getEditorComponent();
			ed.requestFocus();
			ed.setSelectionColor(selcol);
			ed.selectAll();
		    } catch (Exception efg) {
		    }

		} catch (Exception ew) {
		}

		ta.revalidate();
		ta.repaint();

		return;
	    }

	    // Timer events are handled above this check, so only user commands are dropped while a
	    // back or forward rotation swaps the combo model.
	    if (inUpdate == true)
		return;

	    try {
		String com = e.getActionCommand();

		if (com.startsWith("Show inherited")) {
		    reDisplay();
		    return;
		}

		if (com.startsWith("Show pr")) {
		    reDisplay();
		    return;
		}

		// The rotation is left to timerB or timerF, which fire once 200 ms later and stop
		// themselves.
		if (com.equals("back.gif")) {
		    updateCL("");
		    timerB.start();
		    return;
		} else if (com.equals("forw.gif")) {
		    updateCL("");
		    timerF.start();
		    return;
		} else if (com.equals("books.gif")) {
		    String path = ide.getUserIP("Enter path to API documentation\n" + "(up to and including '/api')").trim();

		    if (path != null && path.length() > 0 && !path.startsWith("*")) {
			// The path is kept up to and including "/api", e.g. "c:/docs/api/index.html" gives
			// "c:/docs/api". A path that starts with "/api" is kept whole.
			int in = path.indexOf("/api");

			if (in > 0)
			    path = path.substring(0, in + 4);

			ide.setJavaDocPath(path);
		    }

		    retfocus();
		    return;

		} else if (com.equals("info3.gif")) {
		    JDialog dialog = new JDialog(fra, " Coding Examples", true);

		    JPanel cp = (JPanel) dialog.getContentPane();
		    cp.setLayout(new BorderLayout());

		    String ename = "";

		    try {
			ename = name.getEditor().getItem().toString().trim();

			if (ename.length() == 0) {
			    try {
				ename = ((JTextField) ((JTextField) name.getEditor().getEditorComponent())).getText();
			    } catch (Exception ewe) {
			    }
			}

			// The package is dropped, so "java.util.Vector" becomes "Vector" for the examples
			// lookup.
			int in = ename.lastIndexOf(".");

			if (in > 0)
			    ename = ename.substring(in + 1, ename.length());
		    } catch (Exception ee) {
		    }

		    examples = new JGExamples(ename.trim(), ide);

		    cp.add(examples);

		    dialog.setBounds(10, 10, 880, 620);
		    dialog.setVisible(true);

		    retfocus();
		    return;
		} else if (com.equals("info.gif")) {
		    String info = "<b>Java Guru</b>" + "<br><br>Version " + vers + "<br><br>(c) Acme Tools 2001, 2005, 2008"
			    + "<br><br>Visit our website at <a href='http://www.acmetools.example/index2.html'>http://www.acmetools.example/index2.html</a>" + "<br><br>Java Guru is integrated into the TJI Java IDE."
			    + "<br><br>Click on a table header to sort the methods according to that criteria" + "."
			    + "<br><br>Click on a table row to see a  description of that method." + "<br><br>You may search for a method - or a class without knowing the package - "
			    + "by typing the name and pressing either the 'Enter' key or 'Search' button.<br><br>" + "A link for 'Uses of a Class/Interface' (subclasses / implementing classes, and methods that take that class/interface "
			    + "as a parameter or return it) is at the bottom of each class/interface description page."
			    + "<br><br>The API documentation will be shown if you have "
			    + "it installed and the path to it is set. Otherwise it will try to retrieve the " + "information from online." + "<br><br>The HTML API documentation is hyperlink active.<br><br>"
			    + "If you are online, you can search for coding examples by clicking on the 'yellow' button.";

		    KJIUtils.showInfo(fra, info);

		    retfocus();
		    return;
		}

		if (com == null)
		    com = "";

		if (e.getSource().equals(nT)) {
		    try {
			nT.stop();

			if (ta.hasFocus() == false) {
			    try {
				name.getEditor().getEditorComponent().requestFocus();
				JTextField ed = (JTextField) name.getEditor();
				ed.requestFocus();
			    } catch (Exception xx) {
			    }
			}
		    } catch (Exception ey) {
		    }
		}

		if (com.equals("API")) {

		    try {
			String ename = name.getEditor().getItem().toString().trim();

			ide.showClassDetails(ename);
		    } catch (Exception ee) {
		    }
		} else if (com.equals(" Search ")) {
		    updateCL("");

		    nocf = false;

		    startSearch();
		} else if (com.equals("Back")) {
		} else if (com.equals("pyy.gif")) {
		    SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			    try {
				cfp(false);
			    } catch (Throwable hh) {
			    }
			}
		    });
		} else if (com.equals("cf")) {
		    SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			    try {
				cfp(true);
			    } catch (Throwable hh) {
			    }
			}
		    });
		}
	    } catch (Exception ef) {
	    }
	} catch (Exception efw) {
	}
    }

    public void searching(String z) {
	try {
	    z = z.trim();

	    if (z.startsWith("java."))
		return;
	    if (z.startsWith("javax."))
		return;
	    if (z.startsWith("org."))
		return;
	    // This returns when the first character is unchanged by upper-casing. That covers class
	    // names such as "Vector" as well as digits and '_'. Only names starting in lower case go
	    // on to a method search.
	    if (z.charAt(0) == (z.toUpperCase()).charAt(0))
		return;
	    if (z.indexOf(".") >= 0)
		return;
	    if (z.indexOf(";") >= 0)
		return;
	    if (z.indexOf("\"") >= 0)
		return;
	    if (z.indexOf("'") >= 0)
		return;
	    if (z.indexOf("=") >= 0)
		return;
	    if (z.indexOf("&") >= 0)
		return;
	    if (z.indexOf("|") >= 0)
		return;
	    if (z.indexOf("!") >= 0)
		return;
	    if (z.indexOf("?") >= 0)
		return;
	    if (z.indexOf(">") >= 0)
		return;
	    if (z.indexOf("<") >= 0)
		return;
	    if (z.indexOf("/") >= 0)
		return;
	    if (z.indexOf("+") >= 0)
		return;
	    if (z.indexOf("-") >= 0)
		return;
	    if (z.indexOf("*") >= 0)
		return;
	    if (z.indexOf("\n") >= 0)
		return;
	    if (z.indexOf("\r") >= 0)
		return;
	    if (z.indexOf("{") >= 0)
		return;
	    if (z.indexOf("}") >= 0)
		return;

	    // This cuts off an argument list, so "add(int x)" becomes "add" before the space check
	    // below.
	    int inn = z.indexOf("(");

	    if (inn > 0)
		z = z.substring(0, inn).trim();

	    if (z.indexOf(" ") >= 0)
		return;
	    if (z.trim().length() == 0)
		return;

	    ide.setCursor2(Cursor.WAIT_CURSOR);
	    ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));

	    ta.setText("<html><body face='Verdana'>" + "<br><b>&nbsp;&nbsp;&nbsp;Searching ...</body></html>");

	    table.setModel(new java.util.Vector(), cv);

	    try {
		name.getEditor().setItem("");
		((JTextField) name.getEditor()).setText("");
	    } catch (Exception exg) {
	    }

	    final String z1 = z;

	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    try {
			int tval = 0;

			// The JavaDoc index page is picked by first letter, 'a' to 1 through 'z' to 26, so
			// "size" reads index-files/index-19.html. Any other first character leaves dd empty.
			char ch = z1.charAt(0);

			if (ch == 'a')
			    tval = 1;
			if (ch == 'b')
			    tval = 2;
			if (ch == 'c')
			    tval = 3;
			if (ch == 'd')
			    tval = 4;
			if (ch == 'e')
			    tval = 5;
			if (ch == 'f')
			    tval = 6;
			if (ch == 'g')
			    tval = 7;
			if (ch == 'h')
			    tval = 8;
			if (ch == 'i')
			    tval = 9;
			if (ch == 'j')
			    tval = 10;
			if (ch == 'k')
			    tval = 11;
			if (ch == 'l')
			    tval = 12;
			if (ch == 'm')
			    tval = 13;
			if (ch == 'n')
			    tval = 14;
			if (ch == 'o')
			    tval = 15;
			if (ch == 'p')
			    tval = 16;
			if (ch == 'q')
			    tval = 17;
			if (ch == 'r')
			    tval = 18;
			if (ch == 's')
			    tval = 19;
			if (ch == 't')
			    tval = 20;
			if (ch == 'u')
			    tval = 21;
			if (ch == 'v')
			    tval = 22;
			if (ch == 'w')
			    tval = 23;
			if (ch == 'x')
			    tval = 24;
			if (ch == 'y')
			    tval = 25;
			if (ch == 'z')
			    tval = 26;
			if (ch == '_')
			    tval = 27;

			String dd = "";

			if (tval < 27 && tval > 0)
			    dd = (new Integer(tval)).toString();

			String html = KJIUtils.readFile(ide.getJavaDocPath() + "/index-files/index-" + dd + ".html");

			// Fewer than 10 characters counts as a missing local index, and the same page name is
			// tried through getOnline.
			if (html.length() < 10) { // try online
			    html = getOnline("index-files/index-" + dd + ".html");
			}

			Vector mm = new Vector();

			int i = 0, j = 0;

			// There are at most 50 scans. Each hit on "#name(" takes the text from the nearest
			// preceding anchor tag up to the next <DT>. i++ moves past the hit so the next indexOf
			// finds the following one.
			while (i >= 0 && j < 50) {
			    i = html.indexOf("#" + z1 + "(", i);
			    j++;

			    if (i >= 0) {
				int k = html.lastIndexOf("<A ", i);

				if (k < 0)
				    k = html.lastIndexOf("<a ", i);

				int l = html.indexOf("<DT>", i);

				if (l < 0)
				    l = html.indexOf("<dt>", i);

				mm.addElement(html.substring(k, l));

				i++;
			    }
			}

			String txt;

			if (mm.size() == 0) {
			    txt = "<br><b>&nbsp;&nbsp;&nbsp;No Methods Found";
			    cS = "$$$";
			} else {
			    txt = "";

			    String js = "jar:file:" + homePath + "/" + ide.getJarName() + "!/reddot.gif";

			    String jimg = "<IMG SRC='" + js + "'>";

			    for (i = 0; i < mm.size(); i++) {
				txt += jimg + "&nbsp;" + mm.elementAt(i).toString() + "<BR><BR>";
			    }
			}

			String fsize = "2";

			// The font size is 2 only for a JVM whose version starts with "1.3", otherwise 3.
			if (ide.getJVer().startsWith("1.3") == false)
			    fsize = "3";

			String txt1 = "<html><body bgcolor='#ffffff' " + "face='Verdana' fontsize='" + fsize + "'>" + txt + "<br><br>" + "</body></html>";

			// The hyphen replacement turns every '-' in the tidied text into a break. The two
			// collapse steps must stay last because they merge breaks made by the earlier
			// replacements.
			txt1 = KJIUtils.replaceWith(basicTidy(txt1), "-", "<BR>");
			txt1 = KJIUtils.replaceWith(txt1, "<DD>", "<BR>");
			txt1 = KJIUtils.replaceWith(txt1, "<CODE>", "<B>");
			txt1 = KJIUtils.replaceWith(txt1, "</CODE>", "</B>");
			txt1 = KJIUtils.replaceWith(txt1, "<TT>", "<B>");
			txt1 = KJIUtils.replaceWith(txt1, "</TT>", "</B>");
			txt1 = KJIUtils.replaceWith(txt1, "<BR>&nbsp;<BR>", "<BR><BR>");
			txt1 = KJIUtils.replaceWith(txt1, "<BR><BR><BR>", "<BR><BR>");

			setNewPage(txt1);

			ide.setCursor2(Cursor.DEFAULT_CURSOR);
			ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    } catch (Exception wdd) {
		    }
		}
	    });

	} catch (Exception dd) {
	}
	// invokeLater only queues the search, so this runs first and the default cursor returns at
	// once. The queued task sets it again when it finishes.
	ide.setCursor2(Cursor.DEFAULT_CURSOR);
	ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void cfp(boolean fromTable) {
	try {
	    String ename = name.getEditor().getItem().toString().trim();

	    if (ename == null)
		return;
	    if (ename.length() <= 0)
		return;

	    if (ename.charAt(0) != (ename.toUpperCase()).charAt(0)) {
		if (ename.startsWith("java.") == false && ename.startsWith("org.") == false && ename.startsWith("javax.") == false) {
		    searching(ename);
		    return;
		}
	    }

	    // A call from the table while nocf is set is skipped once and the flag is cleared, so the
	    // next such call goes ahead.
	    if (fromTable == true && nocf == true) {
		nocf = false;
		return;
	    }

	    nocf = false;

	    // This keeps the last space-separated word and then its simple name, so "public
	    // java.util.Vector" gives "Vector".
	    int i = ename.lastIndexOf(" ");

	    if (i >= 0)
		ename = ename.substring(i + 1, ename.length()).trim();

	    String en = ename.trim();

	    i = en.lastIndexOf(".");

	    if (i > 0)
		en = en.substring(i + 1, en.length());

	    int js = -1;

	    for (i = 0; i < vec.size(); i++) {
		if (vec.elementAt(i).toString().startsWith(en)) {
		    js = i;
		    // Setting i to the size ends the loop at the first prefix match.
		    i = vec.size();
		}
	    }

	    if (js < 0)
		jl2.setSelectedIndex(0);

	    startSearch();

	    if (ta.hasFocus() == false) {
		try {
		    name.getEditor().getEditorComponent().requestFocus();
		    ((JTextField) name.getEditor()).requestFocus();
		} catch (Exception ewe) {
		}
	    }

	} catch (Exception ef) {
	}
    }

    private ImageIcon g(String fn) {
	ImageIcon icon = null;
	try {
	    icon = new ImageIcon(this.getClass().getResource(fn));

	    if (icon == null)
		icon = new ImageIcon(fn);
	} catch (Exception ef) {
	}

	return icon;
    }

    public void setPaths(String path1, String path2) {
	docpath = path1;
	docpath2 = path2;
    }

    public void showIt() {
	try {
	    show();

	    if (ta.hasFocus() == false) {
		try {
		    name.getEditor().getEditorComponent().requestFocus();
		    ((JTextField) name.getEditor()).requestFocus();
		} catch (Exception ewe) {
		}
	    }

	} catch (Exception ef) {
	}
    }

    public void clear() {
    }

    public void showPackagePage(String ename) {
	try {
	    if (ename.trim().startsWith("All "))
		return;

	    // "java.util" becomes "java/util", the folder form of the package name.
	    final String zf = (ename.trim()).replace('.', '/');

	    ide.setCursor2(Cursor.WAIT_CURSOR);
	    ta.setCursor(new Cursor(Cursor.WAIT_CURSOR));

	    ta.setText("<html><body face='Verdana'>" + "<br><b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>" + zf.replace('/', '.') + "</font> package description ...</body></html>");

	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    try {
			try {
			    cdet = null;
			    cdet = new CDET(zf, 1);
			    cdata = "";
			    cdatao = "";
			    cdatasf = zf;

			    // The fetch runs directly inside the queued task rather than through the cdett
			    // poll, so after() sees cdata as soon as run returns.
			    cdet.run();

			    after();

			} catch (Exception gw) {

			}
		    } catch (Exception efff) {
		    }
		}
	    });

	    cS = "qwerty";

	    ide.setCursor2(Cursor.DEFAULT_CURSOR);
	    ta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	    ttt3.start();

	    ttt4.start();
	} catch (Exception ew) {
	}
    }
}
