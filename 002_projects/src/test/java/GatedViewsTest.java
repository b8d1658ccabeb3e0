import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The views behind the edition gate, each created as the IDE creates it, on a project "Shapes"
 * that the test lays out and opens through the IDE.
 */
class GatedViewsTest {
	static Ide ide;
	static File dir;

	@BeforeAll
	static void project() throws Exception {
		ide = TestIde.start();
		dir = Files.createTempDirectory("shapes").toFile();
		File src = new File(dir, "shapes");
		src.mkdirs();
		write(src, "Shape.java", "package shapes;\n\npublic interface Shape {\n\tdouble area();\n}\n");
		write(src, "Named.java", "package shapes;\n\npublic interface Named {\n\tString name();\n}\n");
		write(src, "Base.java", "package shapes;\n\npublic class Base implements Named {\n\tprotected String name = \"base\";\n\n"
				+ "\tpublic String name() {\n\t\treturn name;\n\t}\n}\n");
		write(src, "Circle.java", "package shapes;\n\nimport java.util.Vector;\n\n"
				+ "public class Circle extends Base implements Shape {\n\tdouble r = 2;\n\tprivate Vector parts;\n\n"
				+ "\tpublic double area() {\n\t\treturn Util.twice(Math.PI * r * r);\n\t}\n\n"
				+ "\tpublic String describe() {\n\t\treturn name() + area();\n\t}\n}\n");
		write(src, "Square.java", "package shapes;\n\npublic class Square extends Base implements Shape {\n\tdouble a = 3;\n\n"
				+ "\tpublic double area() {\n\t\treturn a * a;\n\t}\n}\n");
		write(src, "Util.java", "package shapes;\n\npublic class Util {\n\tstatic double twice(double d) {\n\t\treturn 2 * d;\n\t}\n}\n");
		write(src, "Main.java", "package shapes;\n\npublic class Main {\n\tpublic static void main(String[] args) {\n"
				+ "\t\tSystem.out.println(new Circle().describe());\n\t}\n}\n");
		String p = dir.getPath().replace('\\', '/');
		Files.writeString(new File(ide.homePath + "/projects/Shapes.proj").toPath(),
				Arrays.stream(src.list()).map(f -> p + "/shapes/" + f + "\n").collect(Collectors.joining())
						+ "main=" + p + "/shapes/Main.java\ntype=application\npackage=shapes\nbaseDirectory=" + p + "\n");
		edt(() -> {
			// A project another test set in place without the IDE's panes leaves the IDE's
			// per-project lists short; it is dropped so that Shapes opens as the IDE opens it.
			ide.projects.setSize(ide.currentEditorV.size());
			ide.currentProject = Math.min(ide.currentProject, ide.projects.size() - 1);
			ide.openProject("Shapes");
		});
		assertEquals("Shapes", ide.project(ide.currentProject).name);
	}

	static void write(File d, String name, String text) throws Exception {
		Files.writeString(new File(d, name).toPath(), text);
	}

	static <T> T edt(Callable<T> c) throws Exception {
		FutureTask<T> t = new FutureTask<>(c);
		SwingUtilities.invokeAndWait(t);
		return t.get();
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Starts r on the event thread, answers the modal dialogs it shows, in turn, with replies, and
	 * waits for r.
	 */
	@SafeVarargs
	static void answer(Runnable r, Consumer<JDialog>... replies) throws Exception {
		List<Window> before = showing();
		FutureTask<Object> t = new FutureTask<>(r, null);
		SwingUtilities.invokeLater(t);
		for (Consumer<JDialog> reply : replies) {
			JDialog shown = modal(before);
			edt(() -> reply.accept(shown));
			for (int i = 0; i < 100 && shown.isShowing(); i++)
				Thread.sleep(50);
		}
		t.get();
		flush();
	}

	static List<Window> showing() {
		return Arrays.stream(Window.getWindows()).filter(Window::isShowing).collect(Collectors.toList());
	}

	/** The modal dialog showing now that was not showing before, waiting for one to show. */
	static JDialog modal(List<Window> before) throws Exception {
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal() && !before.contains(w))
					return (JDialog) w;
		throw new AssertionError("no dialog");
	}

	/** Lets the event thread run what is queued now and what that queues in turn. */
	static void flush() throws Exception {
		for (int i = 0; i < 3; i++)
			edt(() -> {
			});
	}

	/** Types text into the dialog's first text field and presses its first button. */
	static Consumer<JDialog> type(String text) {
		return d -> {
			TestIde.find(d, JTextField.class).get(0).setText(text);
			TestIde.find(d, javax.swing.JButton.class).get(0).doClick();
		};
	}

	static final Consumer<JDialog> OK = d -> TestIde.find(d, javax.swing.JButton.class).get(0).doClick();

	static void act(java.awt.event.ActionListener l, String command) {
		l.actionPerformed(new java.awt.event.ActionEvent(l, 0, command));
	}

	/** A left click on c in the designer's form: c becomes the selection. */
	static void click(GDContentPanel g, Component c) {
		g.ma.mouseReleased(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_RELEASED, 0,
				java.awt.event.InputEvent.BUTTON1_MASK, 2, 2, 1, false, 1));
	}

	/** The designed components below c, in order, with their texts, leaving out placeholders. */
	static List<String> design(Container c) {
		List<String> d = new ArrayList<>();
		for (Component k : TestIde.find(c, javax.swing.JComponent.class))
			if (k instanceof javax.swing.JLabel ? ((javax.swing.JLabel) k).getText().startsWith("J")
					: k instanceof javax.swing.JButton || k instanceof javax.swing.JTabbedPane || k instanceof JTextField
							|| k instanceof javax.swing.JSplitPane || k instanceof javax.swing.JTree)
				d.add(k.getClass().getSimpleName() + (k instanceof javax.swing.JLabel ? ((javax.swing.JLabel) k).getText()
						: k instanceof JTextField ? ((JTextField) k).getColumns() : ""));
		return d;
	}

	/**
	 * The Main GUI Designer as the GUI tab makes it (initGUI): palette, layout, insert before,
	 * alignment, colour, cut and paste, delete, tabs, split pane and size; saved as Java that
	 * compiles and a .gui file, which Open reads back.
	 */
	@Test
	void mainGuiDesignerSavesAndOpensAPanel() throws Exception {
		JFrame f = new JFrame();
		GDContentPanel gd = edt(() -> {
			GDContentPanel g = new GDContentPanel(ide, 1);
			f.add(g);
			f.setSize(900, 700);
			f.setVisible(true);
			for (String c : new String[] { "JPanel", "Vertical", "JButton", "Before", "JLabel", "Right", "Blue", "Cut",
					"Paste", "JCheckBox", "Delete" })
				act(g, c);
			click(g, g.form);
			g.tf4.setText("20");
			for (String c : new String[] { "At End", "JTabbedPane", "Add Tab", "JTextField", "SetSize", "JSplitPane X",
					"JTree" })
				act(g, c);
			return g;
		});
		answer(gd::doSave, type("Panel1"), OK);
		String java = Files.readString(new File(dir, "shapes/Panel1.java").toPath());
		assertTrue(java.contains("class Panel1 extends JPanel") && java.contains("new BoxLayout(panel1")
				&& java.indexOf("panel1.add(button2)") < java.indexOf("panel1.add(label3)")
				&& java.contains("label3.setForeground(new Color(0,0,178))") && java.contains("new JTextField(20)")
				&& !java.contains("JCheckBox"), java);
		assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
				Files.createTempDirectory("gd").toString(), new File(dir, "shapes/Panel1.java").getPath()));
		GDContentPanel opened = edt(() -> new GDContentPanel(ide, 1));
		answer(opened::openAction, d -> TestIde.find(d, javax.swing.JList.class).get(0)
				.setSelectedValue(dir.getPath() + "/shapes/Panel1.gui", false));
		assertEquals("Panel1", opened.lab.getText());
		assertEquals(design(gd.form), design(opened.form));
		f.dispose();
	}

	/** A password field and two tables in the Main GUI Designer save as Java that compiles. */
	@Test
	void mainGuiDesignerSavesPasswordFieldAndTablesAsJavaThatCompiles() throws Exception {
		JFrame f = new JFrame();
		GDContentPanel gd = edt(() -> {
			GDContentPanel g = new GDContentPanel(ide, 1);
			f.add(g);
			f.setSize(900, 700);
			f.setVisible(true);
			for (String c : new String[] { "JPasswordField", "JTable", "JTable" })
				act(g, c);
			return g;
		});
		try {
			answer(gd::doSave, type("Panel4"), OK);
			assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
					Files.createTempDirectory("gd").toString(), new File(dir, "shapes/Panel4.java").getPath()));
		} finally {
			f.dispose();
		}
	}

	/** The boxes of a diagram, each with its relations: "^" extends or implements, "#" holds, "$" uses. */
	static List<String> boxes(Uml u) {
		List<String> b = new ArrayList<>();
		for (Object o : u.boxes)
			b.add(((Bx) o).s + ((Bx) o).c);
		return b;
	}

	/** Answers the UML view's class picker: "None" when asked, then each file named, then Ok. */
	static Consumer<JDialog> choose(String... files) {
		return d -> {
			for (String f : files)
				TestIde.buttons(d.getContentPane(), f).get(0).doClick();
			TestIde.buttons(d.getContentPane(), "Ok").get(0).doClick();
		};
	}

	/**
	 * The UML view as setupUMLTab makes it: the chosen classes' boxes and relations, a class's
	 * dialog with its members and calls, Add New Class, Refactor, Remove and the printed page.
	 */
	@Test
	void umlViewDrawsAddsRefactorsRemovesAndPrintsClasses() throws Exception {
		Uml u = edt(() -> ide.uml = new Uml(ide));
		answer(() -> ide.updateUml(1), choose("None", "Circle.java", "Base.java", "Shape.java"));
		assertEquals(List.of("Shape[]", "Circle[^Base, ^Shape, $Util]", "Named[]", "Base[^Named]"), boxes(u));
		assertFalse(((Bx) u.boxes.get(0)).cla);
		Uml.PUC circle = open(u, "Circle");
		assertEquals(List.of("public double area()", "public String describe()"), all(circle.jl.getModel()));
		assertEquals(List.of("double r", "private Vector parts"), all(circle.jl2.getModel()));
		edt(() -> TestIde.buttons(circle.getContentPane(), "Show Calls").get(0).doClick());
		assertTrue(circle.callsTree.isShowing());
		assertEquals("[, area(), Util.twice(Math.PI * r * r)~Util^twice#10\u00ac9]",
				circle.callsTree.getPathForRow(1).toString());
		answer(() -> act(u.toolBar, "Add New Class"), d -> {
			TestIde.find(d, JTextField.class).get(0).setText("Hexagon");
			TestIde.find(d, JTextField.class).get(1).setText("Base");
			TestIde.buttons(d.getContentPane(), "Ok").get(0).doClick();
		}, choose("Hexagon.java"));
		assertEquals("Hexagon[^Base]", boxes(u).get(4));
		open(u, "Hexagon");
		answer(() -> act(u.toolBar, "Refactor Class/Interface"), type("Prism"), OK, choose("Prism.java"));
		assertEquals("Prism[^Base]", boxes(u).get(4));
		assertTrue(Files.readString(new File(dir, "shapes/Prism.java").toPath()).contains("class Prism extends Base"));
		open(u, "Prism");
		answer(() -> act(u.toolBar, "Remove Class/Interface"), d -> TestIde.buttons(d.getContentPane(), "Yes").get(0)
				.doClick(), choose());
		assertEquals(4, u.boxes.size());
		assertFalse(ide.project(ide.currentProject).getJavaFiles().toString().contains("Prism"));
		BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
		assertEquals(Printable.PAGE_EXISTS, u.printPanel.print(page.getGraphics(), new PageFormat(), 0));
		assertTrue(colours(page).contains(u.classC.getRGB()));
		PageFormat wide = new PageFormat();
		wide.setOrientation(PageFormat.LANDSCAPE);
		assertEquals(Printable.NO_SUCH_PAGE, u.printPanel.print(page.getGraphics(), wide, 1));
		edt(() -> u.pucv.forEach(d -> ((JDialog) d).dispose()));
	}

	/** The calls of a class list a call once for each method that makes it. */
	@Test
	void callsListTheSameCallInEachMethodThatMakesIt() throws Exception {
		java.util.Vector<?> calls = edt(() -> ide.processCalls("package shapes;\n\npublic class Ring {\n\tvoid a() {\n"
				+ "\t\tUtil.twice(1);\n\t}\n\n\tvoid b() {\n\t\tUtil.twice(1);\n\t}\n}\n"));
		assertEquals(List.of("a()", "b()"), calls.stream().map(c -> c.toString().substring(0, c.toString().indexOf("@")))
				.collect(Collectors.toList()));
	}

	/** The method list as doMethodList2 fills it: its selected row shows on the highlight. */
	@Test
	void methodListHighlightsTheSelectedRow() throws Exception {
		BufferedImage i = edt(() -> {
			javax.swing.JList<String> l = new javax.swing.JList<>(new String[] { "area : double @ Shape", "name : String @ Named" });
			ListPainter2 lp = new ListPainter2();
			lp.setRoot("shapes.Shape");
			l.setCellRenderer(lp);
			l.setSelectedIndex(0);
			l.setSize(300, 40);
			BufferedImage img = new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB);
			l.paint(img.getGraphics());
			return img;
		});
		assertTrue(colours(i).contains(new java.awt.Color(150, 50, 220).getRGB()));
	}

	static java.util.Set<Integer> colours(BufferedImage i) {
		java.util.Set<Integer> c = new java.util.HashSet<>();
		for (int x = 0; x < i.getWidth(); x++)
			for (int y = 0; y < i.getHeight(); y++)
				c.add(i.getRGB(x, y));
		return c;
	}

	static Uml.PUC open(Uml u, String name) throws Exception {
		Bx b = (Bx) u.boxes.stream().filter(x -> ((Bx) x).s.equals(name)).findFirst().get();
		edt(() -> u.mouseClicked(new java.awt.event.MouseEvent(u, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0,
				u.xspace + b.x * u.cellWidth + 5, u.yspace + b.y * u.cellHeight + 5, 1, false)));
		return u.currentDialog;
	}

	static List<Object> all(javax.swing.ListModel<?> m) {
		List<Object> l = new ArrayList<>();
		for (int i = 0; i < m.getSize(); i++)
			l.add(m.getElementAt(i));
		return l;
	}

	static List<String> rows(javax.swing.JTree t) {
		List<String> r = new ArrayList<>();
		for (int i = 0; i < t.getRowCount(); i++)
			r.add(t.getPathForRow(i).getLastPathComponent().toString());
		return r;
	}

	/**
	 * The class browser as the IDE updates it past the gate (updateCT): members, fields, imports,
	 * the class with its parent and interfaces, calls; a selected member is shown in the editor.
	 */
	@Test
	void classTabListsMembersAndJumpsToThem() throws Exception {
		boolean parse = ide.cParse;
		ide.cParse = true;
		try {
			java.lang.reflect.Method open = Ide.class.getDeclaredMethod("openEditor", String.class, String.class);
			open.setAccessible(true);
			edt(() -> {
				open.invoke(ide, dir.getPath() + "/shapes", "Circle.java");
				ide.doMethod();
				ide.editor(ide.currentEditor).updateClassTab();
				return null;
			});
			ClassTab ct = ide.classTab;
			assertEquals(List.of("@public double area()", "@public String describe()"), rows(ct.mt));
			assertEquals(List.of("#double r = 2", "#private Vector parts"), rows(ct.ft));
			assertEquals(List.of("$import java.util.Vector"), rows(ct.it));
			assertEquals(ct, ct.umld.getParent());
			assertEquals("Circle Base [Shape] false", ct.umld.cn + " " + ct.umld.ext + " " + ct.umld.imp + " " + ct.umld.interf);
			edt(() -> ct.mt.setSelectionRow(1));
			flush();
			Editor ed = ide.editor(ide.currentEditor);
			String after = ed.getAll().substring(ed.getCaretPosition());
			assertTrue(after.strip().startsWith("public String describe()"), after);
			edt(() -> ct.tabs.setSelectedIndex(3));
			flush();
			assertEquals(List.of("area()", "Util.twice(Math.PI * r * r)~Util^twice#10\u00ac9", "describe()",
					"area()~Circle^area#14\u00ac13"), rows(ct.jl));
			edt(() -> {
				open.invoke(ide, dir.getPath() + "/shapes", "Shape.java");
				ide.doMethod();
				ide.editor(ide.currentEditor).updateClassTab();
				return null;
			});
			assertEquals("Shape true", ct.umld.cn + " " + ct.umld.interf);
		} finally {
			ide.cParse = parse;
		}
	}

	/** Waits, letting the event thread run, until c holds. */
	static void until(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 100 && !c.call(); i++) {
			flush();
			Thread.sleep(100);
		}
		assertTrue(c.call());
	}

	static String text(javax.swing.JEditorPane p) {
		return p.getText().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
	}

	/**
	 * The Guru tab as loadAMain makes it past the gate: classes by reflection, their pages and
	 * methods from an API folder set through the Set API path button, Back and Forward, the package
	 * list, About.
	 */
	@Test
	void javaGuruLooksUpClassesAndMethods() throws Exception {
		File api = new File(Files.createTempDirectory("docs").toFile(), "api");
		new File(api, "java/util").mkdirs();
		new File(api, "index-files").mkdirs();
		Files.writeString(new File(api, "java/util/Vector.html").toPath(), "<HTML><BODY>\n"
				+ "<!-- ======== START OF CLASS DATA ======== -->\n<H2>Class Vector</H2>\n<DL>\n<DT>public class <B>Vector</B>"
				+ "<DT>extends AbstractList</DL>\n<P>\nA growable array of objects.\n<P>\n<HR>\n"
				+ "<!-- =========== FIELD SUMMARY =========== -->\n</BODY></HTML>\n");
		Files.writeString(new File(api, "index-files/index-1.html").toPath(), "<DL>\n"
				+ "<DT><A HREF=\"../java/util/Vector.html#addElement(E)\"><B>addElement(E)</B></A> in class java.util.Vector\n"
				+ "<DD>Adds the specified component to the end of this vector.\n<DT></DL>\n");
		String path = ide.javaDocPath;
		JFrame f = new JFrame();
		try {
			JGGuru_tree2 g = edt(() -> {
				TJIUtils.setIde(ide);
				JGGuru_tree2 x = new JGGuru_tree2(ide, ide.homePath, ide);
				f.add(x);
				f.setSize(1000, 700);
				f.setVisible(true);
				return x;
			});
			javax.swing.JEditorPane ta = (javax.swing.JEditorPane) TestIde.get(g, "ta");
			answer(() -> act(g, "books.gif"), type(api.getPath() + "/index.html"));
			assertEquals(api.getPath(), ide.getJavaDocPath());
			for (String c : new String[] { "Vector", "Hashtable", "addElement" })
				edt(() -> {
					g.name.getEditor().setItem(c);
					act(g, "pyy.gif");
				});
			until(() -> text(ta).contains("Adds the specified component"));
			edt(() -> act(g, "back.gif"));
			until(() -> text(ta).contains("A growable array of objects"));
			until(() -> column(g.table, 2).toString().contains("addElement") && !column(g.table, 2).toString().contains("keys()"));
			assertEquals("java.util.Vector", g.name.getEditor().getItem());
			edt(() -> act(g, "forw.gif"));
			until(() -> "java.util.Hashtable".equals(g.name.getEditor().getItem()));
			until(() -> column(g.table, 2).toString().contains("keys()") && !column(g.table, 2).toString().contains("addElement"));
			javax.swing.JList<?> classes = (javax.swing.JList<?>) TestIde.get(g, "jl");
			javax.swing.JList<?> packages = (javax.swing.JList<?>) TestIde.get(g, "jl2");
			edt(() -> packages.setSelectedValue("  java.util", false));
			until(() -> all(classes.getModel()).contains("Vector (java.util)"));
			assertTrue(all(classes.getModel()).stream().allMatch(c -> c.toString().endsWith("(java.util)")));
			answer(() -> act(g, "info.gif"), d -> d.dispose());
		} finally {
			ide.javaDocPath = path;
			f.dispose();
		}
	}

	/** A method searched for first, before any class page was shown, is listed from the API index. */
	@Test
	void javaGuruFindsAMethodAsItsFirstLookup() throws Exception {
		File api = new File(Files.createTempDirectory("docs").toFile(), "api");
		new File(api, "index-files").mkdirs();
		Files.writeString(new File(api, "index-files/index-18.html").toPath(), "<DL>\n"
				+ "<DT><A HREF=\"../java/util/Vector.html#removeElement(java.lang.Object)\"><B>removeElement(Object)</B></A> in class java.util.Vector\n"
				+ "<DD>Removes the first occurrence of the argument.\n<DT></DL>\n");
		String path = ide.javaDocPath;
		JFrame f = new JFrame();
		try {
			ide.javaDocPath = api.getPath();
			JGGuru_tree2 g = edt(() -> {
				JGGuru_tree2 x = new JGGuru_tree2(ide, ide.homePath, ide);
				f.add(x);
				f.setSize(1000, 700);
				f.setVisible(true);
				x.name.getEditor().setItem("removeElement");
				act(x, "pyy.gif");
				return x;
			});
			javax.swing.JEditorPane ta = (javax.swing.JEditorPane) TestIde.get(g, "ta");
			until(() -> text(ta).contains("Removes the first occurrence"));
		} finally {
			ide.javaDocPath = path;
			f.dispose();
		}
	}

	/** The JG program looks up the class named on the clipboard when it starts, and keeps the API path it is given. */
	@Test
	void javaGuruProgramLooksUpTheClipboardAndSetsItsApiPath() throws Exception {
		java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection("Hashtable"), null);
		JG.main(new String[0]);
		JG jg = (JG) IdeStartTest.frame(JG.class);
		try {
			// What the start timer does once the window is first activated (a modal dialog left
			// open elsewhere can keep it from being activated).
			edt(() -> jg.actionPerformed(null));
			until(() -> jg.name.table != null && column(jg.name.table, 2).toString().contains("keys()"));
			assertEquals("java.util.Hashtable", jg.name.name.getEditor().getItem());
			File api = new File(Files.createTempDirectory("docs").toFile(), "api");
			api.mkdirs();
			answer(() -> act(jg.name, "books.gif"), type(api.getPath()));
			assertEquals(api.getPath(), jg.getJavaDocPath());
			assertEquals(api.getPath(), Files.readString(new File(System.getProperty("user.home"), "jg.cfg").toPath()).trim());
		} finally {
			jg.dispose();
		}
	}

	/** The KDoc tab writes and shows the project's pages, one a class, and follows their links. */
	@Test
	void kdocWritesAndShowsTheProjectsPages() throws Exception {
		edt(() -> ide.runKDoc());
		File docs = new File(dir, "shapes/docs");
		assertTrue(text(ide.kdoc.jep).contains("Project Shapes"));
		assertTrue(text(ide.kdoc.jep).contains("Circle.java"));
		String circle = Files.readString(new File(docs, "Circle.html").toPath());
		assertTrue(circle.contains("Class Circle") && circle.contains("Base") && circle.contains("Shape")
				&& circle.contains("area()"), circle);
		java.net.URL page = new File(docs, "Circle.html").toURI().toURL();
		edt(() -> ide.kdoc.hyperlinkUpdate(new javax.swing.event.HyperlinkEvent(ide.kdoc.jep,
				javax.swing.event.HyperlinkEvent.EventType.ACTIVATED, page)));
		assertTrue(text(ide.kdoc.jep).contains("Class Circle"));
	}

	/** The Guide tab's browser and the Quick Guide both show the guide the IDE lays in its home folder. */
	@Test
	void guideTabAndQuickGuideShowTheGuide() throws Exception {
		Help help = edt(() -> new Help(ide, ide.homePath));
		edt(() -> act(help, "Guide"));
		until(() -> text(help.pane).contains("Quick Guide"));
		answer(() -> new QG(ide), d -> {
			assertTrue(text(TestIde.find(d, javax.swing.JTextPane.class).get(0)).contains("A project."));
			TestIde.buttons(d.getContentPane(), "Close").get(0).doClick();
		});
	}

	/** The Interaction Module runs the statements typed into it, one entry after another, also after a run was stopped. */
	@Test
	void interactionModuleRunsTypedStatements() throws Exception {
		edt(() -> ide.runJava.cancelp());
		java.lang.reflect.Method ip = Ide.class.getDeclaredMethod("ip");
		ip.setAccessible(true);
		List<Window> before = showing();
		SwingUtilities.invokeLater(() -> {
			try {
				ip.invoke(ide);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JDialog d = modal(before);
		try {
			javax.swing.JTextArea in = TestIde.find(d, javax.swing.JTextArea.class).get(0);
			javax.swing.JTextPane log = TestIde.find(d, javax.swing.JTextPane.class).get(0);
			for (String entry : new String[] { "int a = 6;", "print a * 7" }) {
				edt(() -> {
					in.setText(entry);
					TestIde.buttons(d.getContentPane(), "Enter").get(0).doClick();
				});
				until(() -> in.getBackground().equals(java.awt.Color.white));
			}
			until(() -> log.getText().contains("42"));
		} finally {
			edt(() -> d.dispose());
		}
	}

	static List<Object> column(javax.swing.JTable t, int c) {
		List<Object> l = new ArrayList<>();
		for (int r = 0; r < t.getRowCount(); r++)
			l.add(t.getValueAt(r, c));
		return l;
	}

	/** Tracing a file keeps a string literal that holds a brace or a ";" as it was. */
	@Test
	void traceKeepsALiteralThatHoldsABraceOrASemicolon() throws Exception {
		String traced = ide.convert("public class Main {\n\tpublic static void main(String[] args) {\n"
				+ "\t\tSystem.out.println(\"a}b;\");\n\t}\n}\n", "Main.java");
		assertTrue(traced.contains("System.out.println(\"a}b;\");"), traced);
	}

	/** Tracing a file keeps a two-level array initializer as it was. */
	@Test
	void traceKeepsAnArrayInitializer() throws Exception {
		String traced = ide.convert("public class Main {\n\tpublic static void main(String[] args) {\n"
				+ "\t\tint[][] g = { {1, 2}, {3, 4} };\n\t}\n}\n", "Main.java");
		assertTrue(traced.contains("int[][] g={ {1, 2}, {3, 4} };"), traced);
	}

	/** Tracing a file with Run with tracing (verbose) keeps an array initializer as it was. */
	@Test
	void verboseTraceKeepsAnArrayInitializer() throws Exception {
		Ide.verbose = true;
		try {
			String traced = ide.convert("public class Main {\n\tpublic static void main(String[] args) {\n"
					+ "\t\tint[] g = {1, 2};\n\t}\n}\n", "Main.java");
			assertTrue(traced.contains("int[] g={1, 2};"), traced);
		} finally {
			Ide.verbose = false;
		}
	}

	/** A traced run's output becomes the profile table, one row a method, sorted by the header pressed. */
	@Test
	void traceProfileTotalsEachMethodAndSortsByColumn() throws Exception {
		String out = "STARTING : Main.java : main(String[] args)\nSTARTING : Circle.java : area()\n"
				+ "END OF : Circle.java : area() [4 msec]\nSTARTING : Circle.java : area()\nEND OF : Circle.java : area() [7 msec]\n"
				+ "END OF : Main.java : main(String[] args) [30 msec]\n";
		answer(() -> ide.showTrace(out), d -> {
			javax.swing.JTable t = TestIde.find(d, javax.swing.JTable.class).get(0);
			assertEquals(List.of("Circle.java : area()", 2, 11, 5), List.of(t.getValueAt(0, 0), t.getValueAt(0, 1),
					t.getValueAt(0, 2), t.getValueAt(0, 3)));
			javax.swing.table.JTableHeader h = t.getTableHeader();
			java.awt.Rectangle total = h.getHeaderRect(2);
			java.awt.event.MouseListener l = Arrays.stream(h.getMouseListeners())
					.filter(x -> x instanceof Ide.HeaderListener).findFirst().get();
			java.awt.event.MouseEvent press = new java.awt.event.MouseEvent(h, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
					0, total.x + 5, total.y + 5, 1, false);
			l.mousePressed(press);
			assertEquals(List.of(11, 30), column(t, 2));
			l.mousePressed(press);
			assertEquals(List.of(30, 11), column(t, 2));
			TestIde.buttons(d.getContentPane(), "Done").get(0).doClick();
		});
		assertTrue(Files.readString(new File(dir, "shapes/trace.txt").toPath()).contains("END OF : Main.java"));
	}

	static java.awt.event.MouseEvent mouse(Component c, int id, int x, int y) {
		return new java.awt.event.MouseEvent(c, id, 0, java.awt.event.InputEvent.BUTTON1_MASK, x, y, 1, false);
	}

	/** The Single Panel Designer as the GUI tab makes it (initGUI). */
	static GUI singlePanelDesigner() throws Exception {
		java.lang.reflect.Method init = Ide.class.getDeclaredMethod("initGUI");
		init.setAccessible(true);
		edt(() -> init.invoke(ide));
		return (GUI) TestIde.get(ide, "gui");
	}

	/**
	 * The Single Panel Designer as the GUI tab makes it (initGUI): an element placed, moved and
	 * widened on the snap grid set through the Options menu, saved as code and a .panel file, opened
	 * again.
	 */
	@Test
	void singlePanelDesignerPlacesMovesSizesSavesAndOpens() throws Exception {
		GUI gui = singlePanelDesigner();
		GUI.DrawArea da = (GUI.DrawArea) TestIde.get(gui, "da");
		GUI.PaintToolBar tools = (GUI.PaintToolBar) TestIde.get(gui, "ptb");
		javax.swing.AbstractButton select = (javax.swing.AbstractButton) TestIde.get(tools, "select");
		try {
			answer(() -> act(gui, "gp"), choose("5 pixels"));
			answer(() -> act(gui, "gs"), choose("10 pixels"));
			answer(() -> act(da, "new"), type("Form1"));
			DE b = edt(() -> {
				tools.dot.doClick();
				da.mousePressed(mouse(da, java.awt.event.MouseEvent.MOUSE_PRESSED, 31, 44));
				return da.mCurrentElement;
			});
			assertEquals("35 45 60", b.getX() + " " + b.getY() + " " + b.getWidth());
			edt(() -> {
				select.doClick();
				da.mousePressed(mouse(da, java.awt.event.MouseEvent.MOUSE_PRESSED, 40, 50));
				da.mouseDragged(mouse(da, java.awt.event.MouseEvent.MOUSE_DRAGGED, 117, 83));
				act(gui, "Incr");
				da.paint(new BufferedImage(600, 450, BufferedImage.TYPE_INT_RGB).getGraphics());
			});
			assertEquals("120 85 80", b.getX() + " " + b.getY() + " " + b.getWidth());
			answer(() -> act(da, "save"), OK);
			File panel = new File(dir, "shapes/Form1.panel"), java = new File(dir, "shapes/Form1.java");
			assertTrue(Files.readString(panel.toPath()).startsWith("550\n400\n207\n207\n207\nJButton\n120\n85\n80\n"));
			assertTrue(Files.readString(java.toPath()).contains("setBounds(120, 85, 80, "));
			assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
					Files.createTempDirectory("gui").toString(), java.getPath()));
			edt(() -> {
				act(da, "Delete All");
				act(da, "open");
				((javax.swing.JList<?>) TestIde.get(gui, "jl2")).setSelectedValue(panel.getPath(), false);
				da.paint(new BufferedImage(600, 450, BufferedImage.TYPE_INT_RGB).getGraphics());
				return null;
			});
			DE opened = (DE) ((java.util.Vector<?>) TestIde.get(da, "mElements")).get(0);
			assertEquals("JButton 120 85 80", opened.getName() + " " + opened.getX() + " " + opened.getY() + " " + opened.getWidth());
		} finally {
			Grid.gridP = 10;
			Grid.gridS = 20;
			edt(() -> gui.jd2.dispose());
		}
	}

	/** Two labels and two text areas in the Single Panel Designer save as Java that compiles. */
	@Test
	void singlePanelDesignerSavesTwoLabelsAndTextAreasAsJavaThatCompiles() throws Exception {
		GUI gui = singlePanelDesigner();
		GUI.DrawArea da = (GUI.DrawArea) TestIde.get(gui, "da");
		GUI.PaintToolBar tools = (GUI.PaintToolBar) TestIde.get(gui, "ptb");
		answer(() -> act(da, "new"), type("Form2"));
		edt(() -> {
			for (int i = 0; i < 2; i++) {
				tools.lab.doClick();
				gui.cntf.setText("label" + i);
				da.mousePressed(mouse(da, java.awt.event.MouseEvent.MOUSE_PRESSED, 20, 20 + 150 * i));
				tools.ta.doClick();
				gui.cntf.setText("notes" + i);
				da.mousePressed(mouse(da, java.awt.event.MouseEvent.MOUSE_PRESSED, 250, 20 + 150 * i));
			}
		});
		answer(() -> act(da, "save"), OK);
		assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
				Files.createTempDirectory("gui").toString(), new File(dir, "shapes/Form2.java").getPath()));
	}

	/** Cancel in the Single Panel Designer's "Save first ?" prompt before New keeps the design and asks nothing more. */
	@Test
	void singlePanelDesignerKeepsTheDesignWhenNewIsCancelled() throws Exception {
		GUI gui = singlePanelDesigner();
		GUI.DrawArea da = (GUI.DrawArea) TestIde.get(gui, "da");
		GUI.PaintToolBar tools = (GUI.PaintToolBar) TestIde.get(gui, "ptb");
		answer(() -> act(da, "new"), type("Form3"));
		edt(() -> {
			tools.dot.doClick();
			da.mousePressed(mouse(da, java.awt.event.MouseEvent.MOUSE_PRESSED, 31, 44));
		});
		List<Window> before = showing();
		SwingUtilities.invokeLater(() -> act(da, "new"));
		JDialog save = modal(before);
		edt(() -> TestIde.buttons(save.getContentPane(), "Cancel").get(0).doClick());
		flush();
		List<Window> asked = showing();
		asked.removeAll(before);
		edt(() -> asked.forEach(Window::dispose));
		assertEquals(List.of(), asked);
		assertEquals(1, ((java.util.Vector<?>) TestIde.get(da, "mElements")).size());
	}

	/** Answers the file dialog showing now with the folder and file given. */
	static void fileDialog(File folder, String file) throws Exception {
		java.awt.FileDialog f = null;
		for (int i = 0; i < 100 && f == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof java.awt.FileDialog && w.isShowing())
					f = (java.awt.FileDialog) w;
		java.awt.FileDialog shown = f;
		edt(() -> {
			shown.setDirectory(folder.getPath());
			shown.setFile(file);
			shown.setVisible(false);
		});
	}

	/** The standalone GUI designer saves and opens its panels where its file dialog points. */
	@Test
	void standaloneDesignerSavesAndOpensThroughItsFileDialog() throws Exception {
		GDR.main(new String[0]);
		GDR gdr = (GDR) IdeStartTest.frame(GDR.class);
		File folder = Files.createTempDirectory("gdr").toFile();
		try {
			GDContentPanel g = gdr.name;
			edt(() -> {
				act(g, "JButton");
				act(g, "JTextField");
			});
			SwingUtilities.invokeLater(g::doSave);
			fileDialog(folder, "Panel3.gui");
			answer(() -> {
			}, OK);
			assertTrue(Files.readString(new File(folder, "Panel3.java").toPath()).contains("class Panel3 extends JPanel"));
			GDContentPanel opened = edt(() -> new GDContentPanel(gdr, 0));
			SwingUtilities.invokeLater(opened::openAction);
			fileDialog(folder, "Panel3.gui");
			flush();
			assertEquals(List.of("JButton", "JTextField10"), design(opened.form));
		} finally {
			gdr.dispose();
		}
	}
}
