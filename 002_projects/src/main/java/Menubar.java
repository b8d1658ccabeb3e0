/*
 * Builds and keeps up the IDE's top menu bar. The constructor creates the top-level menus, and
 * setupMenus fills them with items wired to the Ide listener, then lays the menus out left to
 * right with blank spacer labels. The listener's lite, simple and express flags decide which menus
 * and items appear. After that, the Ide calls state methods such as projectIsOpen, editorIsOpen,
 * setArgs, setCM and serverRunning to enable or disable items as projects, editors and the web
 * server change. setIcons and setOptionsIcons show each setting as an "on" or "off" dot, and
 * IconToggleListener flips that dot when an item is pressed.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.net.URI;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

/**
 * Nearly every method wraps its work in a catch-all, so the first exception silently ends that
 * method and skips its remaining steps.
 */
public class Menubar extends KMenuBar
{

	/**
	 * One UI object is shared by the items built in setupMenus; only the "Implement Listener" item
	 * is built without it.
	 */
	MyMenuItemUI mui = new MyMenuItemUI();

	/**
	 * These item fields are assigned in setupMenus and stay null until then. Some stay null
	 * whenever a mode flag skips them: undo3, format333, x, vcd and vmd only exist when not
	 * express; addMethod3a and option100..option108 only exist in express mode; npf2, normal2,
	 * normal3, debug and debug3 only exist when not lite.
	 */
	public IdeMenuItem simp, addMethod3a, undo333, option100, option101,
		option102, option102k, option102kj, option108, size5, size8,
		size13, size12, size14, size16, size18, undo2, undo22,
		undo3, undo4, vmd, vcd, format, format2, format3, format333,
		format3f, format5, x, font1, font1b, font2, font3, font4,
		publik, privat, undo, redo, compile, compile2,
		basic, CloseP, AddP, AddP2, AddP2a, AddP3, AddP3b, AddP3bb,
		AddP3c, AddP4, AddP5, AddP6, st2, st10, st30, port, alias,
		AddP7, AddP7z, SaveP, DelP, RenP, New, blac, wstart, wstop,
		esc, Save, SaveAs, SaveAll, Close, CloseAll, Print, Print2,
		Print3, frd, npf2, rc, rc8, formath, cut, copy, paste,
		fold, option3, option33, option3w, option34, option35,
		option36, option37, option4, optionPTS, MainP, TypeP, menusP,
		panelP, userHome, debug, args, debug2,
		debug3, debug4, normal, normal2, normal3;

	/**
	 * Created once in the constructor; setupMenus empties and refills them, so these references
	 * stay valid across rebuilds.
	 */
	public KMenu projectMenu, editMenu, runMenu, compileMenu, fileMenu,
		fontMenu, guiMenu, userMenu, webMenu, optionsMenu, refactorMenu,
		aboutMenu, quitMenu, helpMenu, classMenu;

	/**
	 * The Session Timeout submenu, kept in a field so serverRunning can disable it while the
	 * server runs.
	 */
	KMenu subMenu;
	/**
	 * The two items that adjustEditMenu appended most recently, remembered so the next call can
	 * remove them.
	 */
	private JMenuItem editAction1, editAction2;
	/**
	 * setupMenus paints the bar with a tan background only while this is true.
	 */
	boolean jazz = false;

	/**
	 * Filled by getIcons. bd and bd2 are the off and on dots, whose descriptions
	 * IconToggleListener reads. f1..f5 are the plain font-style icons and f1a..f5a the selected
	 * ones.
	 */
	private ImageIcon bd, bd2, f1, f2, f3, f4, f5, f1a, f2a, f3a, f4a,
		f5a, open, add, close, save, formati;

	Ide listener;

	/**
	 * The bar's own restricted flag: 0 until setLogic sets it to 1. Some methods test this field
	 * and others test listener.logic, so the two can differ.
	 */
	int logic = 0;
	/**
	 * Taken from Ide.f13 when the bar is created.
	 */
	Font bigfont = Ide.f13;

	/**
	 * Text of the spacer labels placed between menus; the constructor widens it to two spaces in
	 * express mode.
	 */
	String spa = " ";

	/**
	 * Turns on restricted mode. It sets logic and disables whole menus and individual items. Later
	 * calls that test logic (isJavaEditor, enableFSC, brkSet, projectIsOpen) then keep their items
	 * off.
	 */
	public void setLogic()
	{
		try
		{
			logic = 1;
			editMenu.setEnabled(false);
			fontMenu.setEnabled(false);
			userMenu.setEnabled(false);
			classMenu.setEnabled(false);
			webMenu.setEnabled(false);
			optionsMenu.setEnabled(false);
			AddP5.setEnabled(false);
			AddP6.setEnabled(false);
			Print.setEnabled(false);
			debug.setEnabled(false);
			debug2.setEnabled(false);
			debug3.setEnabled(false);
			normal2.setEnabled(false);
			normal3.setEnabled(false);
		}  catch (Exception ee) {}
	}


	/**
	 * The listener must be stored first, because setupMenus reads its flags and passes it to every
	 * item. Icons must be loaded before setupMenus, because items take the open, add, close and
	 * save icons.
	 */
	public Menubar(Ide listener)
	{ try {
		setFont(bigfont);
		this.listener = listener;
		// The spacing is set before setupMenus runs, because setupMenus adds labels using spa.
		if (listener.express) spa = "  ";
		getIcons();
		projectMenu = new KMenu("Project");
		projectMenu.setMnemonic('p');
		fileMenu = new KMenu("File");
		fileMenu.setMnemonic('f');
		fontMenu = new KMenu("Font");
		fontMenu.setMnemonic('n');
		editMenu = new KMenu("Edit");
		editMenu.setMnemonic('e');
		classMenu = new KMenu("Class");
		// Starts disabled; isJavaEditor enables it while the bar is not restricted.
		classMenu.setEnabled(false);
		classMenu.setMnemonic('s');
		refactorMenu = new KMenu("Refactor");
		refactorMenu.setMnemonic('t');
		compileMenu = new KMenu("Compile");
		compileMenu.setMnemonic('c');
		runMenu = new KMenu("Run");
		runMenu.setMnemonic('r');
		webMenu = new KMenu("WebServer");
		webMenu.setMnemonic('w');
		// The WebServer menu starts disabled.
		webMenu.setEnabled(false);
		optionsMenu = new KMenu("Options");
		optionsMenu.setMnemonic('o');
		helpMenu = new KMenu("Help");
		helpMenu.setMnemonic('h');
		aboutMenu = new KMenu("About");
		aboutMenu.setMnemonic('a');
		userMenu = new KMenu("User");
		userMenu.setMnemonic('u');
		quitMenu = new KMenu("Quit");
		quitMenu.setMnemonic('q');

		// Must run after every menu above exists, because it begins by calling removeAll on each
		// one.
		setupMenus();
		// A single ML instance is shared by every top-level menu except quitMenu.
		ML ml = new ML();
		projectMenu.addMouseMotionListener(ml);
		editMenu.addMouseMotionListener(ml);
		classMenu.addMouseMotionListener(ml);
		runMenu.addMouseMotionListener(ml);
		compileMenu.addMouseMotionListener(ml);
		fileMenu.addMouseMotionListener(ml);
		fontMenu.addMouseMotionListener(ml);
		userMenu.addMouseMotionListener(ml);
		webMenu.addMouseMotionListener(ml);
		optionsMenu.addMouseMotionListener(ml);
		refactorMenu.addMouseMotionListener(ml);
		aboutMenu.addMouseMotionListener(ml);
		helpMenu.addMouseMotionListener(ml);	} catch (Exception ex) {}
	}

	// Any mouse movement over the menus marks the IDE as no longer idle.
	public class ML extends MouseMotionAdapter {

		/**
		 * Writes straight into the listener's idle and qTog fields.
		 */
		@Override
		public void mouseMoved(MouseEvent e) {
		try
		{
			listener.idle = false;
			listener.qTog = 0;
		}  catch (Exception ex) {}
		}
	}


	/**
	 * Rebuilds the whole bar. Bar order: a leading spacer, Project, File, Edit (not lite), Class
	 * and Refactor (not simple), Compile, Run, WebServer (not simple), Options (not lite), User
	 * (not simple), Quit, then a link button in lite mode. Each call makes new item objects, so
	 * enabled states return to their initial values and the state methods must run again
	 * afterwards.
	 */
	public void setupMenus()
	{ try {
		projectMenu.removeAll();
		fileMenu.removeAll();
		fontMenu.removeAll();
		compileMenu.removeAll();
		runMenu.removeAll();
		webMenu.removeAll();
		helpMenu.removeAll();
		aboutMenu.removeAll();
		userMenu.removeAll();
		quitMenu.removeAll();
		refactorMenu.removeAll();
		editMenu.removeAll();
		classMenu.removeAll();
		optionsMenu.removeAll();
		// The bar itself is emptied too; otherwise the spacer labels and menus would be added a
		// second time on each rebuild.
		removeAll();

		add(new JLabel("    "));

		if (jazz) setBackground(new Color(230, 180, 120));
		// NewP and OpenP are locals, so no state method can enable or disable them later.
		IdeMenuItem NewP = NewP = new IdeMenuItem("New Project ...",listener, mui);
		NewP.setMnemonic('n');
		NewP.setIcon(g("new_z.gif"));
		projectMenu.add(NewP);
		projectMenu.addSeparator();
		IdeMenuItem OpenP = OpenP = new IdeMenuItem("Open Project ...",listener, mui);
		OpenP.setMnemonic('o');
		OpenP.setIcon(open);
		projectMenu.add(OpenP);
		projectMenu.addSeparator();
		// Kept in a field because projectIsOpen toggles it with the project state.
		CloseP = CloseP = new IdeMenuItem("Close Project",listener, mui);
		CloseP.setMnemonic('c');
		CloseP.setIcon(close);
		projectMenu.add(CloseP);
		projectMenu.addSeparator();
		RenP = RenP = new IdeMenuItem("Browse / Rename / Delete Project ...",listener, mui);
		RenP.setMnemonic('b');
		RenP.setIcon(g("proj.gif"));
		projectMenu.add(RenP);
		projectMenu.addSeparator();
		// Groups the five add-file items in a submenu; projectIsOpen toggles each of them.
		KMenu AddM = AddM = new KMenu("Add File(s) to Project");
		AddM.setIcon(add);
		AddP = AddP = new IdeMenuItem("Add JAVA File(s) to Project ...",listener, mui);
		AddP.setMnemonic('j');
		AddP.setIcon(add);
		AddM.add(AddP);
		AddP2 = AddP2 = new IdeMenuItem("Add HTML/XML/TLD/JSP/JS File(s) to Project ...",listener, mui);
		AddP2.setMnemonic('h');
		AddP2.setIcon(add);
		AddM.add(AddP2);
		AddP3 = AddP3 = new IdeMenuItem("Add GIF or JPG File(s) to Project ...",listener, mui);
		AddP3.setMnemonic('g');
		AddP3.setIcon(add);
		AddM.add(AddP3);
		AddP3bb = AddP3bb = new IdeMenuItem("Add TXT or PROPERTIES File(s) to Project ...",listener, mui);
		AddP3bb.setMnemonic('x');
		AddP3bb.setIcon(add);
		AddM.add(AddP3bb);
		AddP3c = AddP3c = new IdeMenuItem("Add Directory Contents to Project ...",listener, mui);
		AddP3c.setMnemonic('d');
		AddP3c.setIcon(add);
		AddM.add(AddP3c);
		projectMenu.add(AddM);
		projectMenu.addSeparator();
		// AddP6 and AddP5 are disabled by setLogic. In restricted mode, projectIsOpen only
		// re-enables them when listener.lite is set.
		AddP6 = AddP6 = new IdeMenuItem("Jar Project ...",listener, mui);
		AddP6.setMnemonic('r');
		AddP6.setIcon(g("g_right_z.gif"));
		projectMenu.add(AddP6);
		projectMenu.addSeparator();
		AddP4 = AddP4 = new IdeMenuItem("Import Project ...",listener, mui);
		AddP4.setMnemonic('i');
		AddP4.setIcon(g("g_left_z.gif"));
		projectMenu.add(AddP4);
		AddP5 = AddP5 = new IdeMenuItem("Export Project ...",listener, mui);
		AddP5.setMnemonic('e');
		AddP5.setIcon(g("g_right_z.gif"));
		projectMenu.add(AddP5);
		projectMenu.addSeparator();
		AddP7z = AddP7z = new IdeMenuItem("Set Project Base Directory ...",listener, mui);
		AddP7z.setMnemonic('a');
		AddP7z.setIcon(g("proj.gif"));
		projectMenu.add(AddP7z);
		projectMenu.addSeparator();
		AddP7 = AddP7 = new IdeMenuItem("Set Project ClassPath ...",listener, mui);
		AddP7.setMnemonic('a');
		AddP7.setIcon(g("proj.gif"));
		projectMenu.add(AddP7);
		projectMenu.addSeparator();
		MainP = MainP = new IdeMenuItem("Set Project Package ...",listener, mui);
		MainP.setMnemonic('p');
		MainP.setIcon(g("proj.gif"));
		projectMenu.add(MainP);
		projectMenu.addSeparator();
		TypeP = TypeP = new IdeMenuItem("Set Project Type ...",listener, mui);
		TypeP.setMnemonic('t');
		TypeP.setIcon(g("proj.gif"));
		projectMenu.add(TypeP);
		add(projectMenu);
		New = New = new IdeMenuItem("New ...",listener, mui);
		New.setMnemonic('n');
		New.setIcon(g("new_z.gif"));
		fileMenu.add(New);
		fileMenu.addSeparator();
		// Save, SaveAs, SaveAll, Close and CloseAll are toggled together by enableFSC.
		// editorIsOpen toggles all of them except SaveAll.
		Save = new IdeMenuItem("Save    (Ctrl + s)",listener, mui);
		Save.setMnemonic('s');
		Save.setIcon(save);
		fileMenu.add(Save);
		SaveAs = new IdeMenuItem("Save As ...",listener, mui);
		SaveAs.setMnemonic('a');
		SaveAs.setIcon(save);
		fileMenu.add(SaveAs);
		SaveAll = new IdeMenuItem("Save All",listener, mui);
		SaveAll.setMnemonic('l');
		SaveAll.setIcon(save);
		fileMenu.add(SaveAll);
		fileMenu.addSeparator();
		Close = new IdeMenuItem("Close Editor",listener, mui);
		Close.setMnemonic('c');
		Close.setIcon(close);
		fileMenu.add(Close);
		CloseAll = new IdeMenuItem("Close All",listener, mui);
		CloseAll.setMnemonic('e');
		CloseAll.setIcon(close);
		fileMenu.add(CloseAll);
		// In lite mode these items are never made, so npf2 stays null and editorIsOpen checks it
		// before use.
		if (!listener.lite)
		{
			fileMenu.addSeparator();
			IdeMenuItem npf = new IdeMenuItem("Open Non-Project File ...",listener, mui);
			npf.setIcon(open);
			fileMenu.add(npf);
			npf2 = new IdeMenuItem("Add Current Editor File to Project",listener, mui);
			npf2.setIcon(add);
			fileMenu.add(npf2);
		}

		fileMenu.addSeparator();
		Print = new IdeMenuItem("Print",listener, mui);
		Print.setMnemonic('p');
		Print.setIcon(g("print_z.gif"));
		fileMenu.add(Print);
		fileMenu.addSeparator();
		Print3 = new IdeMenuItem("File & Directory Management",listener, mui);
		Print3.setMnemonic('b');
		Print3.setIcon(g("cn3.gif"));
		fileMenu.add(Print3);

		// The same spa spacer label precedes each menu added to the bar.
		add(new JLabel(spa));
		add(fileMenu);

		// setIcons marks one size from fsiz: 1 to Size 12, 2 to 14, 3 to 16, 4 to 18. For example,
		// fsiz 3 gives size16 the on dot and the other three the off dot.
		KMenu sizeMenu = new KMenu("Font Size");
		sizeMenu.setMnemonic('f');
		size12 = new IdeMenuItem("Size 12",listener, mui);
		size12.setMnemonic('2');
		// Each item gets its own IconToggleListener, which flips the dot on press.
		size12.addMouseListener(new IconToggleListener(size12));
		sizeMenu.add(size12);
		size14 = new IdeMenuItem("Size 14",listener, mui);
		size14.setMnemonic('4');
		size14.addMouseListener(new IconToggleListener(size14));
		sizeMenu.add(size14);
		size16 = new IdeMenuItem("Size 16",listener, mui);
		size16.setMnemonic('6');
		size16.addMouseListener(new IconToggleListener(size16));
		sizeMenu.add(size16);
		size18 = new IdeMenuItem("Size 18",listener, mui);
		size18.setMnemonic('8');
		size18.addMouseListener(new IconToggleListener(size18));
		sizeMenu.add(size18);

		// setIcons marks one tab size from tsiz: 1 Small, 2 Medium, 3 Large.
		KMenu tabMenu = new KMenu("Tab Size");
		tabMenu.setMnemonic('t');
		size5 = new IdeMenuItem("Small",listener, mui);
		size5.setMnemonic('s');
		size5.addMouseListener(new IconToggleListener(size5));
		tabMenu.add(size5);
		size8 = new IdeMenuItem("Medium",listener, mui);
		size8.setMnemonic('m');
		size8.addMouseListener(new IconToggleListener(size8));
		tabMenu.add(size8);
		size13 = new IdeMenuItem("Large",listener, mui);
		size13.setMnemonic('l');
		size13.addMouseListener(new IconToggleListener(size13));
		tabMenu.add(size13);
		// Each style item is drawn in its own typeface as a preview. setIcons maps fnt 1 to
		// Classic, 2 Compact, 3 Compact Bold, 4 Clarity and 5 Classic Bold, and replaces these
		// starting icons with the f1..f5 or f1a..f5a set.
		font1 = new IdeMenuItem("Classic",listener, mui);
		font1.setMnemonic('c');
		font1.addMouseListener(new IconToggleListener(font1));
		font1.setIcon(g("f1.gif"));
		fontMenu.add(font1);
		font1.setFont(new Font("Courier New",Font.PLAIN,13));
		font1b = new IdeMenuItem("Classic Bold",listener, mui);
		font1b.setMnemonic('l');
		font1b.addMouseListener(new IconToggleListener(font1b));
		font1b.setIcon(g("f2.gif"));
		fontMenu.add(font1b);
		font1b.setFont(new Font("Courier New",Font.BOLD,13));
		font2 = new IdeMenuItem("Compact",listener, mui);
		font2.setMnemonic('o');
		font2.addMouseListener(new IconToggleListener(font2));
		font2.setIcon(g("f3.gif"));
		fontMenu.add(font2);
		font2.setFont(new Font("Arial",Font.PLAIN,12));
		font3 = new IdeMenuItem("Compact Bold",listener, mui);
		font3.setMnemonic('p');
		font3.addMouseListener(new IconToggleListener(font3));
		font3.setIcon(g("f4.gif"));
		fontMenu.add(font3);
		font3.setFont(new Font("Arial",Font.BOLD,12));
		font4 = new IdeMenuItem("Clarity",listener, mui);
		font4.setMnemonic('e');
		font4.addMouseListener(new IconToggleListener(font4));
		font4.setIcon(g("f5.gif"));
		fontMenu.add(font4);
		font4.setFont(new Font("Verdana",Font.BOLD,12));
		fontMenu.addSeparator();
		fontMenu.add(sizeMenu);
		fontMenu.addSeparator();
		fontMenu.add(tabMenu);

		// The Font menu sits inside the Edit menu, so disabling Edit also closes off the font
		// choices.
		if (listener.logic > 0) fontMenu.setEnabled(false);
		editMenu.add(fontMenu);
		editMenu.addSeparator();
		cut = new IdeMenuItem("Cut    (Ctrl + x)",listener, mui);
		cut.setIcon(g("cut_z.gif"));
		// Cut and copy start disabled until enableCC reports a selection; paste starts enabled
		// until enableP changes it.
		cut.setEnabled(false);
		editMenu.add(cut);
		copy = new IdeMenuItem("Copy    (Ctrl + c)",listener, mui);
		copy.setIcon(g("copy_z.gif"));
		copy.setEnabled(false);
		editMenu.add(copy);
		paste = new IdeMenuItem("Paste    (Ctrl + v)",listener, mui);
		paste.setIcon(g("paste_z.gif"));
		editMenu.add(paste);
		editMenu.addSeparator();
		format = new IdeMenuItem("Format Tabs",listener, mui);
		format.setMnemonic('f');
		// During the constructor's first build logic is still 0, so this is true. A rebuild after
		// setLogic makes the formatting items come out disabled.
		format.setEnabled(!(logic > 0));
		format.setIcon(formati);
		editMenu.add(format);
		formath = new IdeMenuItem("Format HTML/XML/JSP",listener, mui);
		formath.setMnemonic('h');
		formath.setEnabled(!(logic > 0));
		formath.setIcon(formati);
		editMenu.add(formath);
		editMenu.addSeparator();
		format5 = new IdeMenuItem("Add/Remove End Block Comments",listener, mui);
		format5.setEnabled(!(logic > 0));
		format5.setIcon(formati);
		editMenu.add(format5);
		editMenu.addSeparator();
		format2 = new IdeMenuItem("Remove \'Commented Out\' Code",listener, mui);
		format2.setMnemonic('r');
		format2.setIcon(formati);
		format2.setEnabled(!(logic > 0));
		editMenu.add(format2);
		editMenu.addSeparator();
		// editorIsOpen enables Fold All and Unfold All only when listener.useROLL is set and a
		// Java file or trace.txt is open.
		format3f = new IdeMenuItem("Fold All",listener, mui);
		format3f.setMnemonic('a');
		format3f.setIcon(formati);
		format3f.setEnabled(!(logic > 0));
		editMenu.add(format3f);
		format3 = new IdeMenuItem("Unfold All",listener, mui);
		format3.setMnemonic('u');
		format3.setIcon(formati);
		format3.setEnabled(!(logic > 0));
		editMenu.add(format3);
		editMenu.addSeparator();
		// In express mode format333 is never made, so editorIsOpen checks !express before touching
		// it.
		if (!listener.express) {
			format333 = new IdeMenuItem("Add / View Bookmark",listener, mui);
			format333.setMnemonic('u');
			format333.setIcon(formati);
			format333.setEnabled(!(logic > 0));
			editMenu.add(format333);
			editMenu.addSeparator();
		}
		IdeMenuItem rev3 = new IdeMenuItem("Revert : Select from backups ...",listener, mui);
		rev3.setIcon(g("revert.gif"));
		editMenu.add(rev3);
		editMenu.addSeparator();
		// The undo items start disabled. setUR toggles undo22, undo2 and undo3 together; setUR2
		// toggles Redo alone.
		undo22 = new IdeMenuItem("Undo    (Ctrl + z)",listener, mui);
		undo22.setMnemonic('n');
		undo22.setIcon(g("undo_z.gif"));
		editMenu.add(undo22);
		undo22.setEnabled(false);
		undo2 = new IdeMenuItem("Undo All",listener, mui);
		undo2.setMnemonic('a');
		undo2.setIcon(g("undo_z.gif"));
		editMenu.add(undo2);
		undo2.setEnabled(false);
		undo4 = new IdeMenuItem("Redo",listener, mui);
		undo4.setMnemonic('a');
		undo4.setIcon(g("redo_z.gif"));
		editMenu.add(undo4);
		undo4.setEnabled(false);
		// setUR sets undo3 last, so when it is null in express mode, the other two undo items are
		// already updated before the exception.
		if (!listener.express) {
			undo3 = new IdeMenuItem("Undo To ...",listener, mui);
			undo3.setMnemonic('t');
			undo3.setIcon(g("undo_z.gif"));
			editMenu.add(undo3);
		}

		editMenu.addSeparator();
		undo333 = new IdeMenuItem("Search & Replace ...    (Ctrl + f (find))",listener, mui);
		undo333.setMnemonic('s');
		undo333.setIcon(g("pyy.gif"));
		undo333.setEnabled(!(logic > 0));
		editMenu.add(undo333);
		editMenu.addSeparator();
		IdeMenuItem undo3334 = new IdeMenuItem("Remove Highlights",listener, mui);
		undo3334.setMnemonic('h');
		undo3334.setIcon(g("hl.gif"));
		editMenu.add(undo3334);
		editMenu.addSeparator();
		IdeMenuItem undo3335 = new IdeMenuItem("Find Bookmarks",listener, mui);
		undo3335.setToolTipText(" Source-code comments with :: eg: //todo:: ... ");
		undo3335.setIcon(g("pyy.gif"));
		editMenu.add(undo3335);

		// In lite mode Edit is not placed on the bar, though its items are still built and the
		// state methods still toggle them.
		if (!listener.lite)
		{
			add(new JLabel(spa));
			add(editMenu);
		}


		// Full mode offers Rearrange, Add Element and the description viewers. Express mode offers
		// separate Add Field, Add Field + Accessors, Add Method, Add Constructor and Add Inner
		// Class items.
		if (!listener.express) {
			x = new IdeMenuItem("Rearrange Methods & Inner Classes ...",listener, mui);
			x.setIcon(g("rearr.gif"));
			x.setEnabled(!(logic > 0));
			classMenu.add(x);
			classMenu.addSeparator();
		}

		if (!listener.express)
		{
			IdeMenuItem addMethod = new IdeMenuItem("Add Element ...",listener, mui);
			addMethod.setMnemonic('m');
			addMethod.setIcon(add);
			classMenu.add(addMethod);
			classMenu.addSeparator();
			vcd = new IdeMenuItem("View Class Description ...",listener, mui);
			classMenu.add(vcd);
			// Removing the listener before adding it keeps repeated setupMenus calls from
			// registering the Ide as a menu listener more than once.
			classMenu.removeMenuListener(listener);
			classMenu.addMenuListener(listener);
			vmd = new IdeMenuItem("View Method Description ...",listener, mui);
			classMenu.add(vmd);
		} else {
			IdeMenuItem addMethod = new IdeMenuItem("Add Field ...",listener, mui);
			addMethod.setIcon(add);
			classMenu.add(addMethod);
			classMenu.addSeparator();
			IdeMenuItem addMethod2 = new IdeMenuItem("Add Field + Accessors ...",listener, mui);
			addMethod2.setIcon(add);
			classMenu.add(addMethod2);
			classMenu.addSeparator();
			IdeMenuItem addMethod3 = new IdeMenuItem("Add Method ...",listener, mui);
			addMethod3.setIcon(add);
			classMenu.add(addMethod3);
			classMenu.addSeparator();
			// Kept in a field so editorIsOpen can disable Add Constructor when the open source is
			// an interface.
			addMethod3a = new IdeMenuItem("Add Constructor ...",listener, mui);
			addMethod3a.setIcon(add);
			classMenu.add(addMethod3a);
			classMenu.addSeparator();
			IdeMenuItem addMethod4 = new IdeMenuItem("Add Inner Class ...",listener, mui);
			addMethod4.setIcon(add);
			classMenu.add(addMethod4);

			// Offered only when listener.listeners is non-empty; the catch also covers a null
			// list, leaving the item out.
			try {
				if (listener.listeners.size() > 0) {
					classMenu.addSeparator();
					classMenu.add(new IdeMenuItem("Implement Listener ...",listener));
				}
			} catch (Exception ex7820) {}

		}

		// Simple mode leaves Class, Refactor, WebServer and User off the bar.
		if (!listener.simple)
		{
			add(new JLabel(spa));
			add(classMenu);
		}

		IdeMenuItem ra = new IdeMenuItem("About Refactoring",listener, mui);
		ra.setMnemonic('a');
		refactorMenu.add(ra);
		refactorMenu.addSeparator();

		IdeMenuItem rp = new IdeMenuItem("Refactor Package ...",listener, mui);
		rp.setMnemonic('p');
		rp.setIcon(g("ref2.gif"));
		refactorMenu.add(rp);
		refactorMenu.addSeparator();
		rc = new IdeMenuItem("Refactor Current Class ...",listener, mui);
		rc.setMnemonic('c');
		rc.setIcon(g("ref.gif"));
		refactorMenu.add(rc);
		refactorMenu.addSeparator();
		rc8 = new IdeMenuItem("Refactor Method ...",listener, mui);
		rc8.setMnemonic('m');
		rc8.setIcon(g("ref4.gif"));
		refactorMenu.add(rc8);
		refactorMenu.addSeparator();

		IdeMenuItem rb = new IdeMenuItem("Refactor Base Directory ...",listener, mui);
		rb.setMnemonic('b');
		rb.setIcon(g("ref3.gif"));
		refactorMenu.add(rb);
		if (!listener.simple)
		{
			add(new JLabel(spa));
			add(refactorMenu);
		}
		// Enabled only while a project is selected (currentProject >= 0); projectIsOpen later
		// overrides this.
		refactorMenu.setEnabled(!(listener.currentProject < 0));

		// compile and compile2 are kept as fields whose enabled state editorIsOpen and setCM
		// maintain; only the Build item is placed in compileMenu.
		compile = new IdeMenuItem("Compile",listener, mui);
		compile.setMnemonic('o');
		compile.setIcon(g("compile.gif"));
		compile2 = new IdeMenuItem("Compile Main",listener, mui);
		compile2.setMnemonic('m');
		compile2.setIcon(g("compile2.gif"));
		IdeMenuItem compile3 = new IdeMenuItem("Build    (Ctrl + b)",listener, mui);
		compile3.setMnemonic('b');
		compile3.setIcon(g("compile3.gif"));
		compileMenu.add(compile3);

		add(new JLabel(spa));
		add(compileMenu);

		normal = new IdeMenuItem("Run    (Ctrl + r)",listener, mui);
		normal.setMnemonic('u');
		normal.setIcon(g("g_run.gif"));
		runMenu.add(normal);


		// Both tracing items exist only outside lite mode and start disabled when listener.logic >
		// 0.
		if (!listener.lite)
		{
			normal2 = new IdeMenuItem("Run with tracing",listener, mui);
			normal2.setToolTipText(" Applets and GUI applications only ");
			normal2.setIcon(g("g_run.gif"));
			runMenu.add(normal2);
			normal2.setEnabled(!(listener.logic > 0));
			normal3 = new IdeMenuItem("Run with tracing (verbose)",listener, mui);
			normal3.setToolTipText(" Applets and GUI applications only ");
			normal3.setIcon(g("g_run.gif"));
			runMenu.add(normal3);
			normal3.setEnabled(!(listener.logic > 0));

		}
		if (!listener.lite)
		{
			runMenu.addSeparator();
			debug = new IdeMenuItem("Debug",listener, mui);
			debug.setToolTipText(" Right button click on line numbers in editors to set/unset breakpoints ");

			debug.setMnemonic('d');
			debug.setIcon(g("g_dbg.gif"));
			runMenu.add(debug);
			debug3 = new IdeMenuItem("Clear All BreakPoints",listener, mui);
			debug3.setMnemonic('c');
			// Setting an action command makes the item report the icon name instead of its label
			// text, which is what an unset command would report.
			debug3.setActionCommand("g_bclr.gif");
			debug3.setIcon(g("g_bclr.gif"));
			runMenu.add(debug3);
			runMenu.addSeparator();

		}
		// debug2 is built in every mode; setBrks and projectIsOpen maintain its enabled state.
		debug2 = new IdeMenuItem("Set/Unset BreakPoint",listener, mui);
		debug2.setMnemonic('s');
		debug2.setActionCommand("g_brk.gif");
		debug2.setIcon(g("g_brk.gif"));

		// In lite mode debug, debug3, normal2 and normal3 are null. The Throwable catch keeps the
		// resulting exception from ending setupMenus, which the outer catch would otherwise do.
		try
		{
			if (listener.logic > 0)
			{
				debug.setEnabled(false); debug2.setEnabled(false); debug3.setEnabled(false);
				normal2.setEnabled(false); normal3.setEnabled(false);
			}
		} catch (Throwable th7987928) {}

		// The non-lite block already ends with a separator, so only lite mode needs one before Set
		// Run-Time Arguments.
		if (listener.lite) runMenu.addSeparator();
		// setArgs enables this only for project types 1 and 3.
		args = new IdeMenuItem("Set Run-Time Arguments ...",listener, mui);
		args.setMnemonic('a');
		args.setIcon(null);
		runMenu.add(args);

		add(new JLabel(spa));
		add(runMenu);

		wstart = new IdeMenuItem("Start Web Server",listener, mui);
		wstart.setMnemonic('s');
		wstart.setIcon(g("web.gif"));
		webMenu.add(wstart);
		webMenu.addSeparator();
		// Stop starts disabled; serverRunning swaps Start and Stop.
		wstop = new IdeMenuItem("Stop Web Server",listener, mui);
		wstop.setMnemonic('p');
		wstop.setIcon(g("web.gif"));
		wstop.setEnabled(false);
		webMenu.add(wstop);
		webMenu.addSeparator();
		subMenu = new KMenu("Session Timeout");
		subMenu.setMnemonic('t');
		// setIcons marks a timeout from sto, which starts at 0: 0 gives 2 minutes, 1 gives 10 and
		// 2 gives 30.
		st2 = new IdeMenuItem(" 2 min.s inactivity",listener, mui);
		st2.setMnemonic('2');
		st2.addMouseListener(new IconToggleListener(st2));
		st10 = new IdeMenuItem("10 min.s inactivity",listener, mui);
		st10.setMnemonic('1');
		st10.addMouseListener(new IconToggleListener(st10));
		st30 = new IdeMenuItem("30 min.s inactivity",listener, mui);
		st30.setMnemonic('3');
		st30.addMouseListener(new IconToggleListener(st30));
		subMenu.add(st2);
		subMenu.add(st10);
		subMenu.add(st30);
		webMenu.add(subMenu);
		webMenu.addSeparator();
		port = new IdeMenuItem("Set Port ...",listener, mui);
		port.setMnemonic('p');
		webMenu.add(port);
		webMenu.addSeparator();
		alias = new IdeMenuItem("Set / Edit Aliases ...",listener, mui);
		alias.setMnemonic('a');
		webMenu.add(alias);
		if (listener.express) {
			webMenu.addSeparator();
			IdeMenuItem alias2 = new IdeMenuItem("Show Integrated Web Browser",listener, mui);
			alias2.setMnemonic('i');
			alias2.setIcon(g("books2.gif"));
			webMenu.add(alias2);
		}

		if (!listener.simple)
		{
			add(new JLabel(spa));
			add(webMenu);
		}

		// The dot on this item follows listener.simple, not an argument of setIcons.
		simp = new IdeMenuItem("Basic Mode",listener, mui);
		simp.addMouseListener(new IconToggleListener(simp));

		optionsMenu.add(simp);

		optionsMenu.addSeparator();

		KMenu optionsMenu2 = new KMenu("Editor Options");
		blac = new IdeMenuItem("Black or White editor page",listener, mui);
		blac.addMouseListener(new IconToggleListener(blac));
		optionsMenu2.add(blac);
		optionsMenu2.addSeparator();

		option3 = new IdeMenuItem("Enable Syntax Coloring",listener, mui);
		option3.setMnemonic('s');
		option3.addMouseListener(new IconToggleListener(option3));
		optionsMenu2.add(option3);
		option36 = new IdeMenuItem("Enable Bold Headers",listener, mui);
		option36.setMnemonic('b');
		option36.addMouseListener(new IconToggleListener(option36));
		optionsMenu2.addSeparator();
		option34 = new IdeMenuItem("Enable Split View",listener, mui);
		option34.setMnemonic('v');
		option34.addMouseListener(new IconToggleListener(option34));
		optionsMenu2.add(option34);
		optionsMenu2.addSeparator();
		option35 = new IdeMenuItem("Enable Line Numbers",listener, mui);
		option35.setMnemonic('l');
		option35.addMouseListener(new IconToggleListener(option35));
		option37 = new IdeMenuItem("Enable Block Folding",listener, mui);
		option37.setMnemonic('f');
		option37.addMouseListener(new IconToggleListener(option37));
		optionsMenu2.add(option37);
		// Block folding starts disabled until setOptionsIcons or setIcons finds syntax coloring
		// on.
		option37.setEnabled(false);
		fold = new IdeMenuItem("Fold Methods on Load",listener, mui);
		fold.setMnemonic('m');
		fold.addMouseListener(new IconToggleListener(fold));
		optionsMenu2.addSeparator();
		esc = new IdeMenuItem("Enable Syntax Checking",listener, mui);
		esc.setMnemonic('c');
		esc.addMouseListener(new IconToggleListener(esc));
		optionsMenu2.add(esc);
		// Syntax checking is unavailable while listener.logic > 0.
		esc.setEnabled(!(listener.logic > 0));
		option3w = new IdeMenuItem("Enable Word Completion",listener, mui);
		option3w.setMnemonic('w');
		option3w.addMouseListener(new IconToggleListener(option3w));
		optionPTS = new IdeMenuItem("Automatic Save - Prompt?",listener, mui);
		optionPTS.setMnemonic('p');
		optionPTS.addMouseListener(new IconToggleListener(optionPTS));

		option4 = new IdeMenuItem("Enable Auto Load Last Project",listener, mui);
		option4.setMnemonic('a');
		option4.addMouseListener(new IconToggleListener(option4));

		optionsMenu.add(optionsMenu2);
		optionsMenu.addSeparator();

		KMenu optionsMenu3 = new KMenu("Set Defaults");
		IdeMenuItem option1x = new IdeMenuItem("Set Default Project Base Directory ...",listener, mui);
		optionsMenu3.add(option1x);
		IdeMenuItem option1y = new IdeMenuItem("Set Default Project Package ...",listener, mui);
		optionsMenu3.add(option1y);
		IdeMenuItem option1 = new IdeMenuItem("Set Java API Documentation Path ...",listener, mui);
		option1.setMnemonic('d');
		optionsMenu3.addSeparator();
		optionsMenu3.add(option1);

		optionsMenu.add(optionsMenu3);

		// Express mode adds a separator and an item before each extra feature window.
		if (listener.express) {
			option108 = new IdeMenuItem("Show UML View",listener, mui);
			option108.setIcon(g("books2.gif"));
			optionsMenu.addSeparator();
			optionsMenu.add(option108);
			option100 = new IdeMenuItem("Show GUI Designers",listener, mui);
			option100.setIcon(g("books2.gif"));
			optionsMenu.addSeparator();
			optionsMenu.add(option100);
			option101 = new IdeMenuItem("Show Database Manager",listener, mui);
			option101.setIcon(g("books2.gif"));
			optionsMenu.addSeparator();
			optionsMenu.add(option101);
			IdeMenuItem option1014 = new IdeMenuItem("Show Interaction Module",listener, mui);
			option1014.setIcon(g("books2.gif"));
			optionsMenu.addSeparator();
			optionsMenu.add(option1014);
			option102 = new IdeMenuItem("Show Project Documentation",listener, mui);
			option102.setIcon(g("books2.gif"));
			optionsMenu.addSeparator();
			optionsMenu.add(option102);
			option102k = new IdeMenuItem("Show User and Java Guides",listener, mui);
			option102k.setIcon(g("books2.gif"));
			optionsMenu.addSeparator();
			optionsMenu.add(option102k);
			option102kj = new IdeMenuItem("Show Plugin Modules",listener, mui);
			option102kj.setIcon(g("books2.gif"));
			optionsMenu.addSeparator();
			optionsMenu.add(option102kj);
		}

		IdeMenuItem About2 = new IdeMenuItem("Quick Guide",listener, mui);
		// The command matches the label here. For About below, the command "About" differs from
		// the label, so the listener receives "About".
		About2.setActionCommand("Quick Guide");
		About2.setMnemonic('b');
		About2.setIcon(g("Cup.gif"));
		optionsMenu.addSeparator();
		optionsMenu.add(About2);


		IdeMenuItem About = new IdeMenuItem("About 'TJI'",listener, mui);
		About.setActionCommand("About");
		About.setMnemonic('b');
		About.setIcon(g("Cup.gif"));
		optionsMenu.addSeparator();
		optionsMenu.add(About);

		// Lite mode leaves the Options menu, including Quick Guide and About, off the bar.
		if (!listener.lite)
		{
			add(new JLabel(spa));
			add(optionsMenu);
		}

			IdeMenuItem Help1 = new IdeMenuItem("User Guide",listener, mui);
			Help1.setMnemonic('g');
			Help1.setIcon(g("help3.gif"));
			helpMenu.add(Help1);

		add(new JLabel(spa));

		// Loaded once and shared by both User items.
		ImageIcon pers = g("user.gif");

		IdeMenuItem userHelp = new IdeMenuItem("About User HomePath ...",listener, mui);
		userHelp.setMnemonic('i');
		userHelp.setIcon(pers);
		userMenu.add(userHelp);
		userMenu.addSeparator();

		userHome = new IdeMenuItem("Create/Select User HomePath ...",listener, mui);
		userHome.setMnemonic('h');
		userHome.setIcon(pers);
		userMenu.add(userHome);

		if (!listener.simple)
		{
			add(new JLabel(spa));
			add(userMenu);
		}

		add(new JLabel(spa));

		IdeMenuItem Quit = new IdeMenuItem("Quit",listener, mui);
		Quit.setMnemonic('u');
		Quit.setIcon(g("door.gif"));
		quitMenu.add(Quit);
		add(new JLabel(spa));
		add(quitMenu);

			// Lite mode adds a borderless, underlined HTML button styled like a hyperlink;
			// pressing it opens a page through doExternalLink.
			if (listener.lite)
			{

				JButton lab3 = new JButton("<html><u>Website");
				lab3.setContentAreaFilled(false);
				lab3.setBorderPainted(false);
				lab3.setFocusPainted(false);
				lab3.setForeground(new Color(20, 0, 190));
				lab3.setFont(Ide.f13);
				lab3.setCursor(new Cursor(Cursor.HAND_CURSOR));
				lab3.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						doExternalLink("http://www.ide-vendor.example/index2.html");
					}
				});

				// A wide blank label pushes the link button away from the Quit menu.
				add(new JLabel("                       "));
				add(lab3);
			}

		// The bar may already be visible when it is rebuilt, so its layout is redone and
		// repainted.
		validate();
		repaint();
	} catch (Exception ex) {}
	}

    /**
     * Opens the link in the desktop's default browser only when the Desktop API and its BROWSE
     * action are supported; otherwise it does nothing. A malformed URI or a failed browse is
     * swallowed.
     */
    void doExternalLink(String link)
    {
		try
		{
			if (Desktop.isDesktopSupported())
			{
				Desktop desktop = Desktop.getDesktop();
				if (desktop.isSupported(Desktop.Action.BROWSE))
				{
					URI uri = new URI(link);
					desktop.browse(uri);
				}
			}
        } catch (Exception ex6653) {}
    }

	public void isJavaEditor(boolean enabled)
	{
		// Once setLogic has run, the Class menu stays disabled whatever the caller passes.
		if (!(logic > 0)) classMenu.setEnabled(enabled);
	}

	/**
	 * Ties project-level items to whether a project is open. User HomePath works the other way and
	 * can only be chosen while no project is open.
	 */
	public void projectIsOpen(boolean open)
	{
		try
		{
			userHome.setEnabled(!open);
			fileMenu.setEnabled(open);
			CloseP.setEnabled(open);
			AddP.setEnabled(open);
			AddP2.setEnabled(open);
			AddP3.setEnabled(open);
			AddP3bb.setEnabled(open);
			AddP3c.setEnabled(open);

			// In restricted mode only lite re-enables export and jar; otherwise they stay as
			// setLogic left them.
			if (logic > 0) { if (listener.lite) AddP5.setEnabled(open); } else AddP5.setEnabled(open);
			if (logic > 0) { if (listener.lite) AddP6.setEnabled(open); } else AddP6.setEnabled(open);

			AddP7.setEnabled(open);
			AddP7z.setEnabled(open);
			MainP.setEnabled(open);
			TypeP.setEnabled(open);
			compileMenu.setEnabled(open);
			runMenu.setEnabled(open);

			if (!(logic > 0)) refactorMenu.setEnabled(open); else refactorMenu.setEnabled(false);


			// setArgs may enable args for a project that is still selected, so a closed project
			// forces args and debug2 off again afterwards.
			setArgs();
			if (!open)
			{
				args.setEnabled(false);
				debug2.setEnabled(false);
			}
		}  catch (Exception ee) {}
	}

	/**
	 * Enables Set Run-Time Arguments only for project types 1 and 3; for example, a type 2 project
	 * disables it. With no project selected it returns before setBrks runs.
	 */
	public void setArgs()
	{
		try
		{
			if (listener.currentProject < 0)
			{
				args.setEnabled(false);
				return;
			}
			Project p = listener.project(listener.currentProject);
			int ptype = p.projectType;
			if (ptype == 3 || ptype == 1)
			{
				args.setEnabled(true);
			} else {
				args.setEnabled(false);
			}

			// Chains to setBrks so the breakpoint item is refreshed along with args.
			setBrks();
		}  catch (Exception ex) {}
	}

	/**
	 * Enables Set/Unset BreakPoint only when an editor is open, the project type is 2 or 3, the
	 * trimmed file name ends with ".java" and listener.logic is not positive. For example,
	 * Foo.java in a type 3 project enables it; the same file in a type 1 project disables it; a
	 * name ending ".JAVA" fails the case-sensitive test.
	 */
	public void setBrks()
	{
		try
		{
			if (listener.currentEditor < 0)
			{
				debug2.setEnabled(false);
				return;
			}
			Project p = listener.project(listener.currentProject);
			int ptype = p.projectType;
			if ((ptype == 3 || ptype == 2)
					  && listener.editor(listener.currentEditor).getEditorFilename().toString().trim().endsWith(".java"))
			{
				if (!(listener.logic > 0)) debug2.setEnabled(true);
			} else {
				debug2.setEnabled(false);
			}
		}  catch (Exception ex) {}
	}

	/**
	 * The three undo items share one state. undo3 is set last, so a null undo3 in express mode
	 * only skips itself.
	 */
	public void setUR(boolean enabled)
	{
		try
		{
			undo2.setEnabled(enabled);
			undo22.setEnabled(enabled);
			undo3.setEnabled(enabled);
		}  catch (Exception ex) {}
	}

	public void setUR2(boolean enabled)
	{
		try
		{
			undo4.setEnabled(enabled);
		}  catch (Exception ex) {}
	}

	/**
	 * Enables Compile Main only when the selected project has a mainFile that is non-null and not
	 * blank; a mainFile of "  " disables it.
	 */
	public void setCM()
	{
		try
		{
			if (listener.currentProject < 0)
			{
				compile2.setEnabled(false);
				return;
			}
			Project p = listener.project(listener.currentProject);
			String s = p.mainFile;
			if ((s == null) || (s.trim().length() == 0)) compile2.setEnabled(false);
			else compile2.setEnabled(true);
		}  catch (Exception ex) {}
	}

	/**
	 * Refreshes editor-dependent items after the active editor changes. The steps sit in separate
	 * try blocks, so a failure in one group does not stop the next.
	 */
	public void editorIsOpen(boolean open)
	{
		try {
		// Search & Replace is forced off while listener.logic > 0.
		if (listener.logic > 0) undo333.setEnabled(false);

		if (listener == null) return;
		try {
			// Without syntax coloring, fold-on-load, bold headers, block folding and syntax
			// checking are all disabled.
			if (!listener.syntax)
			{
				fold.setEnabled(false);
				option36.setEnabled(false);
				option37.setEnabled(false);
				esc.setEnabled(false);
			}
		} catch (Exception ex8) {}
		// Under listener.logic the Edit menu is left as it is instead of following open.
		if (listener.logic <= 0) editMenu.setEnabled(open);
		try {if (open)
		{

			// The name is lower-cased so upper-case extensions also match; for example
			// "Index.HTML" enables Format HTML/XML/JSP.
			String fnn = "";
			if (listener.currentEditor >= 0) fnn = listener.editor(listener.currentEditor).getEditorFilename().toString().trim().toLowerCase();
			if (listener.currentEditor >= 0 && !(listener.logic > 0) && (fnn.endsWith(".html") || fnn.endsWith(".htm") || fnn.endsWith(".js")  || fnn.endsWith(".jsp")  || fnn.endsWith(".xml")))
				formath.setEnabled(true);
			else formath.setEnabled(false);

			if (listener.currentEditor >= 0 && listener.editor(listener.currentEditor).getEditorFilename().toString().trim().endsWith(".java"))
			{
				// A source declaring an interface but no class cannot take a constructor
				boolean inter = listener.editor(listener.currentEditor).inter;
				if (!inter) {
					// A positive result is stored in the editor's inter field, so later calls skip
					// this scan. For example, text holding "interface Foo" and no " class " marks
					// it and disables Add Constructor.
					String gg = listener.clean(listener.editor(listener.currentEditor).getAll());
					if (gg.indexOf("interface ") >= 0 && gg.indexOf(" class ") < 0) { inter = true; listener.editor(listener.currentEditor).inter = true; }
				}
				if (addMethod3a != null) addMethod3a.setEnabled(!inter);

				// When unrestricted, Java formatting items are enabled, with Fold All and Unfold
				// All following listener.useROLL.
				if (!(listener.logic > 0)) {
					if (listener.useROLL) {
						format3.setEnabled(true);
						format3f.setEnabled(true);
					} else {
						format3.setEnabled(false);
						format3f.setEnabled(false);
					}
					if (!listener.express) format333.setEnabled(true);

					if (!listener.express) x.setEnabled(true);
					format.setEnabled(true);
					if (!(listener.logic > 0) && !listener.express) format2.setEnabled(true);
					if (!listener.express) format5.setEnabled(true);
				} else {
					format3.setEnabled(false);
					if (!listener.express) format333.setEnabled(false);
					format3f.setEnabled(false);
					if (!listener.express) x.setEnabled(false);
					format.setEnabled(false);
					if (!listener.express) format2.setEnabled(false);
					if (!listener.express) format5.setEnabled(false);
				}
				// format2 is enabled again after the branch without the express check, so in
				// express mode Remove Commented Out Code also turns on for Java files.
				if (!(listener.logic > 0)) format2.setEnabled(true);
			} else {
				format2.setEnabled(false);
				if (!listener.express) x.setEnabled(false);
				format.setEnabled(false);
				if (!listener.express) format2.setEnabled(false);
				format3.setEnabled(false);
				if (!listener.express) format333.setEnabled(false);
				format3f.setEnabled(false);
				if (!listener.express) format5.setEnabled(false);
			}
		}
		} catch (Exception ex7) {
			formath.setEnabled(false);
			if (!listener.express) x.setEnabled(false);
			format.setEnabled(false);
			if (!listener.express) format2.setEnabled(false);
			format3.setEnabled(false);
			if (!listener.express) format333.setEnabled(false);
			format3f.setEnabled(false);
			if (!listener.express) format5.setEnabled(false);
			format2.setEnabled(false);
		}
		try {
			// This runs after the Java check so trace.txt files get Fold All and Unfold All even
			// though the branch above disabled them.
			if (listener.useROLL && listener.currentEditor >= 0 && listener.editor(listener.currentEditor).getEditorFilename().toString().trim().endsWith("trace.txt"))
			{
				format3.setEnabled(true);
				format3f.setEnabled(true);
			}
		} catch (Exception ex4454) {}


		try {
			// File and refactor items follow open here; the next block narrows compile and
			// refactor to Java files.
			Save.setEnabled(open);
			SaveAs.setEnabled(open);
			Close.setEnabled(open);
			CloseAll.setEnabled(open);
			if (npf2 != null) npf2.setEnabled(open);
			Print.setEnabled(open);
			rc.setEnabled(open);
			rc8.setEnabled(open);
		} catch (Exception ex6) {}
		try {
			// Compile, Refactor Current Class and Refactor Method stay on only when the open
			// editor's file ends with ".java"; any failure turns all three off.
			compile.setEnabled(open);
			if (listener.currentEditor < 0 ||
					!listener.editor(listener.currentEditor).getEditorFilename().toString().trim().endsWith(".java"))
			{ compile.setEnabled(false); rc.setEnabled(false); rc8.setEnabled(false); }
		} catch (Exception ex5) {compile.setEnabled(false); rc.setEnabled(false); rc8.setEnabled(false);}
		// Compile Main depends on the project's main file, so it is refreshed with the rest.
		try {setCM();} catch (Exception ex1) {}

		try {

		// brkSet replaces whatever value is computed here with Run's enabled state.
		if (!open) {
			brkSet(false);
		} else {
			boolean bps = false;
			if (listener.breakPoints.numBPs() > 0) bps = true;
			brkSet(bps);
		}
        } catch (Exception ex2) {} } catch (Exception ee) {}
	}

	public void allowFileOpen(boolean enabled)
	{
		try
		{
			New.setEnabled(enabled);
		}  catch (Exception ee) {}
	}

	/**
	 * Needs a selected editor; enableCC calls it inside its try, so a failure skips only the cui
	 * and esm updates. Unlike the other checks, the name is not trimmed first.
	 */
	public boolean isJfile()
	{
		return listener.editor(listener.currentEditor).getEditorFilename().toString().endsWith(".java");
	}

	/**
	 * Cut and copy follow the selection state passed in. The listener's cui and esm follow it too,
	 * but only for Java files; for any other file they are turned off.
	 */
	public void enableCC(boolean enabled)
	{
		try
		{
			cut.setEnabled(enabled);
			copy.setEnabled(enabled);
			if (isJfile())
			{
				listener.cui.setEnabled(enabled);
				listener.esm.setEnabled(enabled);
			} else {
				listener.cui.setEnabled(false);
				listener.esm.setEnabled(false);
			}
		}  catch (Exception ex) {}
	}

	public void enableP(boolean enabled)
	{
		try
		{
			paste.setEnabled(enabled);
		}  catch (Exception ex) {}
	}

	/**
	 * Print only follows enabled while the bar is not restricted.
	 */
	public void enableFSC(boolean enabled)
	{
		try
		{
			Save.setEnabled(enabled);
			SaveAs.setEnabled(enabled);
			SaveAll.setEnabled(enabled);
			Close.setEnabled(enabled);
			CloseAll.setEnabled(enabled);
			if (!(logic > 0)) Print.setEnabled(enabled);
		}  catch (Exception ee) {}
	}

	/**
	 * Turns off saving, printing, cut, copy and paste but leaves Close and Close All as they were.
	 */
	public void notEditable()
	{
		try
		{
			Save.setEnabled(false);
			SaveAs.setEnabled(false);
			SaveAll.setEnabled(false);
			Print.setEnabled(false);
			enableCC(false);
			enableP(false);
		}  catch (Exception ex) {}
	}

	/**
	 * Updates the options items from the listener's current flags. Fold-on-load needs both syntax
	 * and useROLL; for example, syntax on with useROLL off disables fold but enables bold headers,
	 * block folding and syntax checking.
	 */
	public void setOptionsIcons()
	{
		try
		{
			if (!listener.useROLL) fold.setEnabled(false);
			if (listener.useWC) option3w.setEnabled(true); else option3w.setEnabled(false);

			if (listener.syntax)
			{
				if (listener.useROLL) fold.setEnabled(true); else fold.setEnabled(false);
				option36.setEnabled(true);
				option37.setEnabled(true);
				esc.setEnabled(true);
			} else {
				fold.setEnabled(false);
				option36.setEnabled(false);
				option37.setEnabled(false);
				esc.setEnabled(false);
			}

			// bd2 is the on dot and bd the off dot throughout.
			if (listener.foldOnLoad) fold.setIcon(bd2);
			else fold.setIcon(bd);
			if (listener.syntax) option3.setIcon(bd2);
			else option3.setIcon(bd);
			if (listener.currentEditor >= 0 && listener.editor(listener.currentEditor).useSPLIT) option34.setIcon(bd2);
			else option34.setIcon(bd);
			if (listener.useROLL) option37.setIcon(bd2);
			else option37.setIcon(bd);
			if (listener.useBOLD) option36.setIcon(bd2);
			else option36.setIcon(bd);

			if (listener.syn) esc.setIcon(bd2);
			else esc.setIcon(bd);
		}  catch (Exception ee) {}
	}

	/**
	 * Each numbered group lights exactly one item: fnt, fsiz and tsiz count from 1, while sto
	 * counts from 0. A value outside a group's range leaves every item in that group off. For
	 * example, fnt 5 lights Classic Bold and fsiz 2 lights Size 14.
	 */
	public void setIcons(int fnt, int fsiz, int tsiz, int viewType,
		boolean SBCprompt, boolean syntax, boolean llp, boolean mode1,
		boolean basik, int sto, boolean foldOnLoad, boolean wc)
	{
		try
		{
			// The enabled rules match setOptionsIcons, but use the syntax argument instead of
			// listener.syntax.
			if (!listener.useROLL) fold.setEnabled(false);
			if (syntax) {
				if (listener.useROLL) fold.setEnabled(true); else fold.setEnabled(false);
				option36.setEnabled(true);
				option37.setEnabled(true);
				esc.setEnabled(true);
			} else {
				fold.setEnabled(false);
				option36.setEnabled(false);
				option37.setEnabled(false);
				esc.setEnabled(false);
			}

			if (listener.simple) simp.setIcon(bd2); else simp.setIcon(bd);
			if (foldOnLoad) fold.setIcon(bd2);
			else fold.setIcon(bd);

			if ((tsiz) == 1) size5.setIcon(bd2);
			else size5.setIcon(bd);
			if ((tsiz) == 2) size8.setIcon(bd2);
			else size8.setIcon(bd);
			if ((tsiz) == 3) size13.setIcon(bd2);
			else size13.setIcon(bd);
			if ((fsiz) == 1) size12.setIcon(bd2);
			else size12.setIcon(bd);
			if ((fsiz) == 2) size14.setIcon(bd2);
			else size14.setIcon(bd);
			if ((fsiz) == 3) size16.setIcon(bd2);
			else size16.setIcon(bd);
			if ((fsiz) == 4) size18.setIcon(bd2);
			else size18.setIcon(bd);
			if ((sto) == 0) st2.setIcon(bd2);
			else st2.setIcon(bd);
			if ((sto) == 1) st10.setIcon(bd2);
			else st10.setIcon(bd);
			if ((sto) == 2) st30.setIcon(bd2);
			else st30.setIcon(bd);

			if ((fnt) == 1) font1.setIcon(f1a);
			else font1.setIcon(f1);
			if ((fnt) == 2) font2.setIcon(f3a);
			else font2.setIcon(f3);
			if ((fnt) == 3) font3.setIcon(f4a);
			else font3.setIcon(f4);
			if ((fnt) == 4) font4.setIcon(f5a);
			else font4.setIcon(f5);
			if ((fnt) == 5) font1b.setIcon(f2a);
			else font1b.setIcon(f2);


			if (syntax) option3.setIcon(bd2);
			else option3.setIcon(bd);

			if (wc) option3w.setIcon(bd2);
			else option3w.setIcon(bd);

			// Split view is read from the active editor and shown off when none is selected.
			if (listener.currentEditor >= 0 && listener.editor(listener.currentEditor).useSPLIT) option34.setIcon(bd2);
			else option34.setIcon(bd);
			if (listener.useROLL) option37.setIcon(bd2);
			else option37.setIcon(bd);
			if (listener.useLN) option35.setIcon(bd2);
			else option35.setIcon(bd);
			if (listener.useBOLD) option36.setIcon(bd2);
			else option36.setIcon(bd);

			if (llp) option4.setIcon(bd2);
			else option4.setIcon(bd);
			if (SBCprompt) optionPTS.setIcon(bd2);
			else optionPTS.setIcon(bd);

			if (listener.syn) esc.setIcon(bd2);
			else esc.setIcon(bd);

			// Icons change the items' preferred sizes, so the bar is laid out and painted again.
			validate();
			repaint();
		}  catch (Exception ee) {}
	}

	/**
	 * While the server runs, Start, the timeout submenu, Set Port and Aliases are disabled and
	 * Stop is enabled; stopping reverses all five.
	 */
	public void serverRunning(boolean running)
	{
		try
		{
			wstart.setEnabled(!running);
			wstop.setEnabled(running);
			subMenu.setEnabled(!running);
			port.setEnabled(!running);
			alias.setEnabled(!running);
		}  catch (Exception ee) {}
	}

	/**
	 * The argument is overwritten with Run's enabled state, so Debug and Clear All BreakPoints
	 * mirror Run unless the bar is restricted. In lite mode debug is null and the catch ends the
	 * call.
	 */
	public void brkSet(boolean enabled)
	{
		try
		{
			enabled = normal.isEnabled();
			if (!(logic > 0))
			{
				debug.setEnabled(enabled);
				debug3.setEnabled(enabled);
			}
		}  catch (Exception ex) {}
	}

	// Flips a checkable item's on/off dot icon when pressed and repaints it at once.
	class IconToggleListener extends MouseAdapter
	{
		JMenuItem jf;

		public IconToggleListener(JMenuItem jf)
		{
			this.jf = jf;
		}

		@Override
		public void mousePressed(MouseEvent e)
		{
			try
			{
				// Disabled items keep their dot.
				if (jf.isEnabled())
				{
					// An item without an icon yields null here; the catch then leaves it
					// unchanged. Only the description "off" flips to on; any other description
					// flips to off.
					ImageIcon ic = (ImageIcon)jf.getIcon();
					String d = ic.getDescription();
					if (d.equals("off")) jf.setIcon(bd2);
					else jf.setIcon(bd);
					// The dot is painted at once and the event thread then pauses 300 ms, so the
					// changed dot is seen before the press is handled further.
					paintNow(jf);
					try
					{
						Thread.sleep(300);
					} catch (Exception eee) {}
				}
			}  catch (Exception ex66) {}
		}
	}

	/**
	 * Paints synchronously instead of queuing a repaint, which would not run while the event
	 * thread sleeps. The region stops one pixel short of the width and height.
	 */
	private void paintNow(JComponent j)
	{
		try
		{
			j.paintImmediately(0, 0, j.getWidth() - 1, j.getHeight() - 1);
		}  catch (Exception ex60) {}
	}

	/**
	 * The two try blocks are independent, so a failure while loading the dots does not stop the
	 * font and file icons from loading.
	 */
	private void getIcons()
	{
		try
		{
			bd = new ImageIcon(getClass().getResource("bluedot.gif"));
			// These descriptions are the markers IconToggleListener compares against.
			bd.setDescription("off");
			bd2 = new ImageIcon(getClass().getResource("bluedot2.gif"));
			bd2.setDescription("on");
		}  catch (Exception e) {}
		try
		{
			f1 = new ImageIcon(getClass().getResource("f1.gif"));
			f2 = new ImageIcon(getClass().getResource("f2.gif"));
			f3 = new ImageIcon(getClass().getResource("f3.gif"));
			f4 = new ImageIcon(getClass().getResource("f4.gif"));
			f5 = new ImageIcon(getClass().getResource("f5.gif"));
			f1a = new ImageIcon(getClass().getResource("f1a.gif"));
			f2a = new ImageIcon(getClass().getResource("f2a.gif"));
			f3a = new ImageIcon(getClass().getResource("f3a.gif"));
			f4a = new ImageIcon(getClass().getResource("f4a.gif"));
			f5a = new ImageIcon(getClass().getResource("f5a.gif"));
			open = new ImageIcon(getClass().getResource("open_z.gif"));
			add = new ImageIcon(getClass().getResource("b_add_z.gif"));
			close = new ImageIcon(getClass().getResource("close_z.gif"));
			save = new ImageIcon(getClass().getResource("save_z.gif"));
			formati = new ImageIcon(getClass().getResource("format_z.gif"));
		}  catch (Exception ee) {}
	}

	/**
	 * Replaces the pair of action items appended by the previous call. editMenu.add returns the
	 * item it made for each Action, and that item is stored so it can be removed later. A negative
	 * currentEditor only removes the old pair.
	 */
	public void adjustEditMenu(int currentEditor, Action first, Action second)
	{
		try
		{
			if (editAction1 != null || editAction2 != null)
			{
				// The items appended by the previous call are removed, leaving the built-in items.
				if (editAction1 != null) editMenu.remove(editAction1);
				if (editAction2 != null) editMenu.remove(editAction2);
				editAction1 = null;
				editAction2 = null;
			}
			if (currentEditor >= 0)
			{
				editAction1 = editMenu.add(first);
				editAction2 = editMenu.add(second);
			}
		}  catch (Exception ex) {}
	}


   /**
    * Looks the name up as a class resource relative to this class's package. If that finds
    * nothing, it loads a file of that name relative to the working directory. It returns null only
    * if constructing the icon throws.
    */
   public ImageIcon g(String name)
   {
		ImageIcon icon = null;
		try
		{
			// A missing resource falls back to a file of that name.
			java.net.URL u = this.getClass().getResource(name);
			if (u != null) icon = new ImageIcon(u);

			if (icon == null) icon = new ImageIcon(name);
		} catch (Exception ex) {}
		return icon;
   }

}
