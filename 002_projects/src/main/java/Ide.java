import com.torralin.plugins.TJIModule;
import com.torralin.tji.TJI;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.text.Document;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;

public class Ide extends MyJFrame implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder {

	@Override
	public Component getHolder() {
		return guitp;
	}

	@Override
	public int getHei() {
		return hei;
	}

	class KM extends KMenuItem {

		public KM(String text, ActionListener action) {
			super(text);
			addActionListener(action);
		}

		/**
		 * This constructor wires the item to the static Ide.ide, so that field must be set before
		 * such items are built.
		 */
		public KM(String text2) {
			super(text2);
			addActionListener(Ide.ide);
		}

	}

	class PluginListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
		

			try {

				String cmd = e.getActionCommand();
			String methodName = cmd;
						String className=cmd;


				// Example: "Foo#run" invokes run() on modules3.get("Foo#run"). A command without
				// "#" is itself used as the method name.
				int j = cmd.indexOf("#");
				if (j>=0) {
					 className = cmd.substring(0, j);
					methodName = cmd.substring(j + 1, cmd.length());

					
				}

				// modules3 is keyed by the whole action command, including any "#" suffix. Only
				// the method name comes from the part after "#".
				TJIModule obj = (TJIModule)modules3.get(cmd);
						Class cls = obj.getClass();

				URLClassLoader cl = (URLClassLoader)cls.getClassLoader();

				// Only a public method taking no arguments can be found here. A missing one ends
				// in the catch below and is only printed.
				Method met = cls.getMethod(methodName);

				met.invoke(obj);
				
			} catch (Exception ex) {
				System.out.println("ex " + ex);
			}

		}
	}

	class Dome {

		int cp;
		int ce;
		public String[] b;
		boolean a = false;

		public Dome() {
		}

		public void run() {

			try {

				// The method job runs only with a class tab present and an editor open. Any
				// failure is silently dropped.
				if (classTab != null && currentEditor >= 0) {

					doMethod();
					
				}
			} catch (Exception ex) {
			}

		}

	}

	boolean nomaintablisten = false;

	NamedVector listeners = null;

	int nrep = 0;

	int zing = 4;

	int bbbbb = 0;

	int tdcount = 0;

	int moduleIndex = -1;

	Hashtable tabshash = new Hashtable();

	String sf = "";

	String aaa = "";

	public IdeMenuItem cui;

	JMenu esm;

	Dome dome;

	MD md;

	boolean lmerr = false;

	static String home = "";

	JScrollBar vsb;

	JViewport vp;

	EmptyBorder ceb;

	String latVer = "";

      public Object jclist;

      public Class jclistc;

             public  String randName="";

      public Object opts;

	boolean pwp = true;

	boolean cflag = false;

	String dbd = "";

	String dpa = "";

	public Icons icons;

	boolean firstCL = false;

	int lbm = -1;

	int bkcount = 0;

	static boolean express = true;

	static boolean tem = false;

	static boolean innewtab = false;

	static boolean verbose = false;

	Hashtable edHash;

	Vector randfs = new Vector();

	JPopupMenu menu;

	JPopupMenu menu2;

	JLabel srlab;

	boolean inReadP = false;

	boolean intools = false;

	boolean nosyn = false;

	boolean simple =true;

	public int curP = -1;

	public int curE = -1;

	public Object m = null;

	public Object parser = null;

	public Myt myt = null;

	FileOutputStream mos;

	public MyOS myos;

	public java.io.PrintStream myos2;

	public boolean inFC = false;

	public boolean inSC = false;

	Hashtable traceH = new Hashtable();

	private Source source;

	public Compiling compiler;

	Compiling2 compiler2;

	public MessageArea message;

	private Help help2;

	public FileTree fileTree = null;

	IdeToolBar toolBar;

	DBTB dbtb;

	boolean inDebug = false;

	public Menubar menuBar;

	public StatusBar statusBar;

	RunJava runJava;

	private PopUpProgress2 piPopUpProgress;

	private ProceedYesNoCancel proceedYNC;

	JSplitPane centrePanel;

	public CurrentFileTree currentFileTree;

	public Guru_tree2 guru;

	private CTError ctError;

	private CTError2 ctError2;

	private PopUpMessage2 popUp2;

	public ErrorTree errorTree;

	private GUI gui;

	GDContentPanel gui2;

	JTabbedPane guitp;

	Hashtable data;

	Hashtable data2;

	Thread chkForNewVer = null;

	public Vector pe,
			filesToLoad,
			filesToSave,
			createdToLoad,
			projects;

	JPanel pa, pa4, pa5, bp, bottomPanel, jpa, p1, p2;

	boolean firstRun = false;

	private JRadioButton up, down;

	private int i = 0;

	private int lastc = 0;

	public int errorNo = 0;

	/**
	 * A value of -1 means no editor is open. Code checks for >= 0 before working on the current
	 * editor.
	 */
	public int currentEditor = -1;

	public int untitledCount = 0;

	public int runType;

	public int crEditor = -1;

	public int progressValue;

	public int mfnt = 4;

	public int msiz = 2;

	public int mtab = 2;

	public int na = 0;

	public int numToOpen = 0;

	public int numToClose = 0;

	public int numToCompile = 0;

	public int eLine = 0;

	public int qTogg = 0;

	public int qtq = 0;

	public int qTog = 0;

	public int oldln = 0;

	private BufferedReader input;

	private BufferedWriter output;

	private Color c;

	private StringBuffer clip;

	private StringBuffer className = new StringBuffer("");

	boolean compileOk;

	boolean startUp = true;

	boolean tabChangeEnabled = true;

    boolean projectNeedToSave = false;

	boolean fromCtoR = false, loaded, fromStoC = false;

	boolean quitAfter = false;

	boolean makeChanges = false;

	boolean saveProjFile = false;

	boolean needToCompile = true;

	boolean build = false;

	boolean inProgress;

	boolean proceedWithCloseAll;

	boolean showErrorOnLoad = false;

	boolean jll = true;

	boolean newPAfter = false, openPAfter = false, openAndAdd = true;

	boolean cProjA = true;

	boolean black = true;

	boolean RoD;

	boolean compileMain = false;

	boolean bbc = true;

	boolean wasCancelled = false;

	boolean loadLP = true;

	boolean fromSetLater = false;

	public boolean syntax = true;

	private JDialog aboutDialog;

	JDialog jd = null;

	JDialog jdi;

	private javax.swing.Timer todo;

	private javax.swing.Timer mtet;

	private javax.swing.Timer searchTimer;

	public javax.swing.Timer iti;

	public javax.swing.Timer ett;

	private javax.swing.Timer timer;

	Font niceFont = new Font("Dialog", Font.PLAIN, 12);

	public Timer chkCompilingTimer;

	public Timer chkRunningTimer;

	public Timer welcomeTimer;

	public Timer quickLineNumberTimer;

	public Timer reqFocTimer;

	public Timer msgClrTimer;

	private Color pinky;

	public JTabbedPane tabPane;

	public JTabbedPane tabPane2;

	private JTextArea ta;

	private Icon ntsIcon;

	private Icon nntsIcon;

	private Icon blankIcon;

	private Icon pViewIcon;

	private Icon mViewIcon;

	private Icon eIcon;

	private Icon ccIcon;

	private Icon ccIcon2;

	private Icon mcIcon;

	private Icon filesIcon;

	private Icon fipIcon;

	private Icon infoIcon;

	private Icon cup;

	private Icon cup2;

	private Icon cup3;

	private Icon pi;

	private Icon icon1,
			icon2,
			icon3,
			icon4,
			icon5,
			icon6,
			icon7,
			icon8,
			icon9,
			icon10,
			icon11,
			icon12;

	public String loadDir;

	public String loadFile;

	public String newTitle;

	public String proj;

	public String sClass;

	public String aDir = "";

	public String fileList = "";

	private StringBuffer[] changes;

	public String homePath = "";

	public String homePath2 = "";

	public String javaDocPath = "";

	private String swingDocPath = "c:/jdk1.3.1/docs/api";

	Position currentPosition = null;

	private Vector stack = new Vector();

	private JDialog agreementDialog;

	private JOptionPane agreement;

	int mm = 1;

	private int ftlt = 0;

	public boolean idle = false;

	private int ctlt = 0;

	private Color bkCol, bkCol2;

	private int ftcompilet = 0;

	int lastdate = 0;

	int datenow = 0;

	private int ftst = 0;

	private int ftct = 0;

	private Box box1;

	public Vector loadedFiles, e_f, e_di, e_de,
			e_l, e_line;

	private Vector parsedNames;

	private int nRows = 0;

	private int noc = 0;

	private DefaultMutableTreeNode root;

	boolean noMore = false;

	boolean debug = false;

	private int viewType = 0;

	private int glStart = 0;

	private int methodsStart = 0;

	SplashWindow sw;

	ImageIcon splashIm;

	String eDescription = "";

	String todoString = "*";

	private boolean jazz = false;

	public static int divi = 750;

	public static int widd = 800, tp_height = 380;

	private javax.swing.JList jl;

	private Toolkit toolkit;

	private Clipboard clipBoard;

	private TabListener tabListener;

	private boolean busy = false, busy2 = false;

	public JTabbedPane mainTP;

	private BufferedInputStream bos;

	private boolean deb = false;

	private String LP = "";

	private String hP = "";

	private int qtqt = 0;

	private static final String gbye = "tji.jar must be placed in the sdk1.x.x/bin directory of your JDK / SDK (not jre/bin).";

	public static Web web;

	static Ide ide;

	public boolean api_setup = false;

	public boolean guruToApi = false;

	public static boolean test = false;

	public static boolean wait = false;

	private Logo logo;

	private int esiz = 530;

	public BreakPoints breakPoints;

	private static boolean allowBig = true;

	private static boolean trigger;

	public boolean mode1 = true;

	public ClassTab classTab;

	private JPanel jpp;

	KPanel2 fipa;

	Vector fipaV;

	private SortVector CCV;

	private DefaultMutableTreeNode CCN;

	private JTree fipTree;

	Vector fipTreeV;

	JList CCTree;

	JLabel ccc;

	String ccs = "";

	String cw = "";

	private boolean wasCC = false;

	private boolean dontSaveProject = false;

	private int epl = -2;

	public JComboBox fipTF;

	Vector fipTFV;

	private FipP fipp;

	IdeButton fipab, fipab2;

	String revert = "";

	JList revertjl;

	public boolean fromSIP = false;

	private Vector fipV;

	JPanel mainP;

	public static String PS = File.pathSeparator;

	public static String NS = File.separator;

	private String addCodeS = "";

	private String completeS = "";

	private int completeI;

	public boolean noUndoRedo = false;

	public boolean noCol = false;

	public boolean docol2 = false;

	public boolean ct2 = false;

	int lastMainTab = 0;

	boolean basic = false;

	boolean cParse =true;

	boolean doFIPafter = false;

	KPanel tabPanePan;

	public Browser browser;

	boolean spTog = false;

	JPanel mpan;

	boolean fromMethodList = false;

	String projToOpen = "";

	boolean inImport = false;

	int CO = 1;

	public static HttpServer server;

	boolean serverRunning = false;

	int tdc = 0;

	String port = "8080";

	int sessionTO = 0;

	int wid = 800;

	int hei = 600;

	String zip_pac = "";

	String zip_s = "";

	Vector aliases;

	public boolean splitView = true;

	public boolean foldOnLoad = false;

	public boolean useLN = true;

	public boolean useROLL = false;

	public boolean useBOLD = true;

	public boolean useCOLBUF = true;

	public boolean useWC = true;

	public String lastProject = "";

	int logic = 1;

	static boolean lite = true;

	Image screen = null;

	public Dimension screenDim = null;

	boolean useROLL2 = false, useLN2, useSPLIT2, useBOLD2;

	boolean syntax2, cParse2, syn2;

	int mfnt2, msiz2, mtab2;

	boolean browserNR = true;

	public Log log;

	boolean promptToSave = false;

	public Image ima;

	boolean bigEd = false;

	String lmt = "!", cmt = "!", tok = "";

	MyStringTokenizer myEtok;

	boolean cleanAllOk = false;

	KDoc kdoc;

	boolean nu = true;

	int fc = 0;

	String edition = "";

	String version = "1.0";

    static String TIT ="TJI Java IDE SL (Super Lite version)";

	Color light, light2;

	public JTextField rinp;

	Vector rinpV;

	JCheckBox caseCB, wholeCB, inSelectionCB;

	JRadioButton sinRB1, sinRB2, allRB, upRB, downRB;

	JButton clearB,
			nextB,
			prevB;
	boolean fromSR = false;

	Vector sinRB1V;
	Vector sinRB2V;
	Vector inSelV;
	Vector nextV;
	Vector srlabV;
	Vector prevV;
	Vector allV;
	Vector upV;
	Vector downV;
	Vector caseV;
	Vector wholeV;

	boolean goo = false;

	boolean helpInited = false;

	boolean mouse = false;

	JScrollPane eScroller;

	boolean inRunP = false;

	Hashtable modules;

	Hashtable modules2;
	
		Hashtable modules3;

	Hashtable modules4;

	boolean verb = true;

	JTabbedPane moduleTP;

	int ptOrig = 0;

	String dataFile = "tji_notes.dat";

	int currentProject = -1;

	JPanel mainPanel;

	JTabbedPane mpTP;

	Vector tabPaneV;

	Vector tabPane2V;

	Vector classTabV;

	Vector currentFileTreeV;

	Vector currentEditorV;

	Vector errorTreeV;

	Vector cccV;

	Vector ccTreeV;

	Vector cpanv;

	Vector ttpv;

	boolean closingProject = false;

	int dpt;

	boolean dfgoo = false;

	boolean download_latest = false;

	public Completer completer;

	public Completer2 completer2;

	JTabbedPane completertp;

	String new_features = "";

	Uml uml;

	Hashtable ecp;

	public boolean syn = false;

	public boolean xsyn = false;

	public String jver = "";

	PluginListener piListener;

	KM pu1;

	KM pu2;

	KM pu3;

	KM pu4;

	KM pu5;

	KM pu6;

	KM pu7;

	KM pu8;
	KM pu9;

	KM jt;

	public static NSB nsb;

	Vector aftv;

	public static Font f13 = new Font("Verdana", Font.BOLD, 13);

	public Font font13 = f13;

	public static Color abc;

	public static Color abc3;

	public static Color abc2;

	String aas = "";

	Note note = null;

	public Vector notesV;

	String firstFileToAdd = "";

	Vector completerV;

	boolean runJspAfter = false;

	boolean fromCT = false;

	static URLClassLoader CL2 = null;

	static String tjihome;

	int nkp3c = 0;

	boolean nsc = false;

	boolean trace = false;

	boolean todoTrace = false;

	boolean lastTrace = false;

	boolean preserve = true;

	DebugP debugP;

	/**
	 * The project types are numbered 0 to 8 in this order.
	 */
	public int EMPTY_PROJECT = 0;

	public int CONSOLE_PROJECT = 1;

	public int APPLET_PROJECT = 2;

	public int APPLICATION_PROJECT = 3;

	public int SERVLET_PROJECT = 4;

	public int UTILITIES_PROJECT = 5;

	public int PLUGIN_PROJECT = 6;

	public int JSP_PROJECT = 7;

	public int JSP_TAG_HANDLERS_PROJECT = 8;

	/**
	 * The YES, NO and CANCEL answer codes are 1, 0 and -1.
	 */
	public int YES = 1;
	public int NO = 0;

	public int CANCEL = -1;

	@Override
	public String userIP(String message, String title, String value) {
		return TJIUtils.userIP(" " + message, title, value, this);
	}

	@Override
	public String getJarName() {
		return "tji.jar";
	}

	void SARClear(boolean selectFirstTab) {
		try {
			// The keep flag is set before the editor-index check below.
			editor(currentEditor).keep = true;
			if (currentEditor >= 0) {
				// All highlights are cleared only when the sinRB1 option is selected. Search
				// highlights are cleared in every case.
				if (sinRB1.isSelected()) {
					editor(currentEditor).removeAllHLs();
				}
				editor(currentEditor).removeSHLs();
				editor(currentEditor).searchHLs.removeAllElements();
				fipTF.getEditor().setItem("");
				rinp.setText("");
				if (selectFirstTab) {
					tabPane2.setSelectedIndex(0);
				}
				editor(currentEditor).requestFocus();
				// The focus request is repeated after queued events have run, so a tab switch made
				// just above cannot leave focus elsewhere.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						try {
							editor(currentEditor).requestFocus();
						} catch (Exception ex) {
						}
					}
				});
			}
		} catch (Throwable ex) {
		}
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	/**
	 * This returns an empty string when there is no current project or the lookup fails.
	 */
	public String getGDirectory() {
		try {
			return project(currentProject).projDir;
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * This returns an empty string on any failure, like getGDirectory.
	 */
	@Override
	public String getGPack() {
		try {
			return project(currentProject).pack;
		} catch (Exception ex) {
			return "";
		}
	}

	@Override
	public void addToProj(String fileName) {
		// Failures, such as having no current project, are ignored and the file is simply not
		// added.
		try {
			project(currentProject).addFile(fileName);
		} catch (Exception ex) {
		}
	}

	@Override
	public boolean alreadyExists(String fileName) {
		boolean found = false;
		Vector javaFiles = project(currentProject).getJavaFiles();
		for (int j = 0; j < javaFiles.size(); j++) {
			// Matching is by suffix of each path string, so a bare file name matches that file in
			// any directory of the project.
			if (javaFiles.elementAt(j).toString().endsWith(fileName)) {
				found = true;
			}
		}
		return found;
	}

	@Override
	public Vector getGUIFiles() {
		// This returns an empty Vector rather than null when the project lookup fails.
		try {
			return project(currentProject).getFiles();
		} catch (Exception ex) {
			return new Vector();
		}
	}

	public void doFlag() {
		try {
			// This selects tab 4, picks the sinRB2 option and runs a search for "::" by clicking
			// the fipab button as if by the user.
			tabPane2.setSelectedIndex(4);
			sinRB2.setSelected(true);
			fipTF.getEditor().setItem("::");
			fipab.doClick();
		} catch (Exception ex) {
		}
	}

	public void resetCC() {
		try {
			// This only acts while tab 2 is showing. It then clears the list and label and returns
			// to tab 0.
			if (tabPane2.getSelectedIndex() != 2) {
				return;
			}
			resetCC2();
			CCTree.setListData(new Vector());
			ccc.setText("");
			editor(currentEditor).resetDoingCC();
			tabPane2.setSelectedIndex(0);
		} catch (Exception ex) {
		}
	}

	private void resetCC2() {
		try {
			if (currentEditor >= 0) {
				editor(currentEditor).doingCC = false;
				updateCC("");
				// The class tab is refreshed and the tab reset only when logic is zero or below
				// and cParse is on. Tabs 3 and 4 are left as they are.
				if (logic <= 0 && cParse) {
					if (classTab != null) {
						updateCT();
					}
					if (tabPane2.getSelectedIndex() != 4 && tabPane2.getSelectedIndex() != 3) {
						if (editor(currentEditor).parsed
								&& editor(currentEditor).getEditorFilename().toString().endsWith(".java")) {
							tabPane2.setSelectedIndex(0);
						} else {
							tabPane2.setSelectedIndex(0);
						}
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	public void implementListener(String listenerName) {
		try {
			NamedVector methods = null;
			// When several entries share the name, the last one wins.
			for (int j = 0; j < listeners.size(); j++) {
				if (((NamedVector) listeners.elementAt(j)).name.trim().equals(listenerName)) {
					methods = (NamedVector) listeners.elementAt(j);
				}
			}
			String code = "";
			// If no entry in listeners matches listenerName, methods is still null here. The
			// resulting exception is swallowed by the outer catch, so nothing is inserted.
			for (int j = 0; j < methods.size(); j++) {
				String signature = "public void " + methods.elementAt(j);
				String stub = signature + " {\n\n}";
				Document document = editor(currentEditor).getDocument();
				// The text is re-read for each method because earlier insertions in this loop
				// shift every offset.
				String text = document.getText(0, document.getLength());
				int classPos = -1;
				int attempts = 0;
				int searchPos = -1;
				boolean done = false;
				// find the first "class " keyword not marked 'c' in the editor's colour buffer
				try {
					// At most ten matches of "class " are tried. If the first ten all sit in text
					// marked 'c', classPos stays -1 and no implements clause is added, though the
					// method stubs below are still inserted.
					while (!done && attempts < 10) {
						attempts++;
						searchPos = text.indexOf("class ", searchPos + 1);
						if (searchPos < 0) {
							done = true;
							continue;
						}
						if (editor(currentEditor).colbuf.charAt(searchPos) == 'c') {
							continue;
						}
						classPos = searchPos;
						done = true;
					}
				} catch (Exception ex) {
				}
				// Only a match past offset 0 is used, so a file whose text starts with "class "
				// gets no implements clause.
				if (classPos > 0) {
					int bracePos = text.indexOf("{", classPos);
					if (bracePos > 0) {
						String pad = "";
						// Example: for "class Foo {" the brace's preceding space becomes the
						// insert point and pad stays empty, giving "class Foo implements
						// ActionListener {". For "class Foo{" the text goes straight before the
						// brace with a trailing pad space, giving the same result.
						if (text.charAt(bracePos - 1) == ' ') {
							bracePos--;
						} else {
							pad = " ";
						}
						String clause = listenerName;
						String header = text.substring(classPos, bracePos);
						// Any occurrence of the listener name in the header counts as already
						// present. After the first method's pass inserts the clause, later passes
						// skip this, so the clause is added once, not once per method.
						if (header.indexOf(clause) < 0) {
							String separator = ", ";
							// With an existing implements list the name is appended after ", ".
							// Example: "class Foo implements Runnable {" becomes "class Foo
							// implements Runnable, ActionListener {".
							if (header.indexOf(" implements ") < 0) {
								clause = " implements " + clause;
								separator = "";
							}
							document.insertString(bracePos, TJIUtils.replaceWith(separator + clause + pad, "  ", " "), null);
						}
					}
				}
				autoImport(stub);
				// A stub is inserted only if its exact signature text is not already in the
				// editor, so repeated calls do not duplicate methods.
				if (editor(currentEditor).getText().indexOf(signature) < 0) {
					editor(currentEditor).insertIC(stub);
					editor(currentEditor).rejig();
				}
			}
		} catch (Exception ex) {
		}
	}

}
