import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * The Project menu's jobs, through the IDE's dispatcher and its dialogs, on projects the tests make.
 */
class ProjectJobsTest {

	static String read(File f) throws Exception {
		return Files.readString(f.toPath());
	}

	static String proj(String name) throws Exception {
		return read(new File(TestIde.home, "projects/" + name + ".proj"));
	}

	/** New Project's first steps: the kind of framework, the name and, for most kinds, the package. */
	static void newProject(String kind, String name, String pack) throws Exception {
		TestIde.command("New Project ...");
		TestIde.answer("Create framework files", null, kind, "Ok");
		TestIde.answer("Enter Project Name", name, "Ok");
		if (pack != null)
			TestIde.answer("Enter Package Name", pack, "Ok");
	}

	/** The directory step of New Project: a new folder, which the IDE offers to make. */
	static File newDir(String name) throws Exception {
		File dir = new File(TestIde.home, name);
		TestIde.answer("Enter directory of", dir.getPath(), "Ok");
		TestIde.answer("Create it now", null, "Yes");
		return dir;
	}

	@Test
	void newApplicationProjectWritesTheSwingFrameworkFromTheTemplates() throws Exception {
		Ide ide = TestIde.start();
		newProject("Yes - Application", "Shop", "shop.app");
		File src = new File(newDir("src1"), "shop/app");
		TestIde.answer("Swing Style Application", null, "Yes");
		TestIde.idle();
		for (String part : new String[] { "", "ContentPanel", "MenuBar", "StatusBar", "ToolBar" })
			assertTrue(read(new File(src, "Shop" + part + ".java")).contains("package shop.app;\n"), part);
		assertTrue(read(new File(src, "Shop.java")).contains("new ShopContentPanel()"));
		String proj = proj("Shop");
		assertTrue(proj.contains("main=" + TestIde.path(src) + "/Shop.java"), proj);
		assertTrue(proj.contains("type=application") && proj.contains("package=shop.app"), proj);
		assertEquals("Shop", ide.project(ide.currentProject).name);
	}

	@Test
	void newConsoleAppletAndEmptyProjects() throws Exception {
		TestIde.start();
		newProject("Yes - Console Project", "Calc", "");
		File calc = newDir("src2");
		TestIde.idle();
		String text = read(new File(calc, "Calc.java"));
		assertTrue(text.startsWith("// Calc.java") && !text.contains("package") && text.contains("\"Hello from Calc\""), text);
		assertTrue(proj("Calc").contains("type=console"));

		newProject("Yes - Applet Project", "Pic", "pic");
		File pic = newDir("src3");
		TestIde.answer("Swing Style Applet", null, "No");
		TestIde.idle();
		assertTrue(read(new File(pic, "pic/Pic.java")).contains("public class Pic extends Applet"));
		assertTrue(read(new File(pic, "Pic_run.html")).contains("code='pic/Pic.class'"));
		assertTrue(proj("Pic").contains("appletHTML=" + TestIde.path(pic) + "/Pic_run.html"));

		TestIde.command("New Project ...");
		TestIde.answer("Create framework files", null, "No  - Start Empty", "Ok");
		TestIde.answer("Set project type", null, "Console", "Ok");
		TestIde.answer("Enter Project Name", "Bare", "Ok");
		TestIde.answer("Enter Package Name", "", "Ok");
		File bare = newDir("src4");
		TestIde.idle();
		assertEquals(0, bare.list().length);
		assertTrue(proj("Bare").contains("type=console"));
	}

	/** Starts New Project past its first dialog, as the type chosen there would, and names it. */
	static void newProjectOfType(int type, String name) throws Exception {
		TestIde.set(TestIde.ide, "dpt", type);
		TestIde.set(TestIde.ide, "ptOrig", type);
		TestIde.call("newProject2a", false);
		TestIde.answer("Enter Project Name", name, "Ok");
	}

	/** Servlet, plug-in and turtle projects sit behind the edition gate, in newProject2a. */
	@Test
	void newProjectsBehindTheGate() throws Exception {
		TestIde.start();
		File home = TestIde.home;
		newProjectOfType(4, "Greet");
		TestIde.idle();
		assertTrue(read(new File(home, "web/Greet/WEB-INF/classes/Greet.java")).contains("public class Greet extends HttpServlet"));
		assertTrue(read(new File(home, "web/Greet/Greet_run.html")).contains("action='Greet'"));
		assertTrue(proj("Greet").contains("type=servlet"));

		newProjectOfType(6, "Panel");
		TestIde.answer("GUI based PlugIn", null, "Yes");
		TestIde.idle();
		assertTrue(read(new File(home, "modules/Panel.java")).contains("add(\"Center\", new JLabel(\"Panel\""));
		assertTrue(proj("Panel").contains("type=plugin"));

		newProjectOfType(99, "Square");
		TestIde.answer("Enter Package Name", "sq", "Ok");
		File sq = newDir("src5");
		TestIde.idle();
		assertTrue(read(new File(sq, "sq/Square.java")).contains("public class Square extends TurtleFrame"));
	}

	/** Selects the project row in the projects dialog and presses a button. */
	static void pick(String proj, String button) throws Exception {
		java.awt.Dialog d = TestIde.dialog(": Projects");
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = TestIde.find(d, JTree.class).get(0);
			for (int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
			for (int i = 0; i < tree.getRowCount(); i++) {
				TreePath p = tree.getPathForRow(i);
				if (p.getLastPathComponent().toString().equals(proj))
					tree.setSelectionPath(p);
			}
		});
		TestIde.answer(": Projects", null, button);
	}

	@Test
	void openRenameAndDeleteAProjectFromTheProjectsDialog() throws Exception {
		Ide ide = TestIde.start();
		File dir = new File(TestIde.home, "projects/lib");
		dir.mkdirs();
		Files.writeString(new File(dir, "Lib.java").toPath(), "package projects.lib;\npublic class Lib {}\n");
		Files.writeString(new File(TestIde.home, "projects/Lib.proj").toPath(), TestIde.path(dir)
				+ "/Lib.java\nmain=" + TestIde.path(dir) + "/Lib.java\ntype=console\npackage=projects.lib\n");
		TestIde.command("Open Project ...");
		pick("Lib.proj", "Open");
		TestIde.idle();
		assertEquals("Lib", ide.project(ide.currentProject).name);
		assertTrue(proj("Lib").contains("baseDirectory=" + TestIde.path(TestIde.home)), proj("Lib"));

		TestIde.command("Browse / Rename / Delete Project ...");
		pick("Lib.proj", "Rename");
		TestIde.answer("Enter New Name for Project", "Books", "Ok");
		TestIde.idle();
		assertFalse(new File(TestIde.home, "projects/Lib.proj").exists());
		assertTrue(proj("Books").contains("main=" + TestIde.path(dir) + "/Lib.java"));
		assertEquals("Books", ide.project(ide.currentProject).name);

		TestIde.command("Browse / Rename / Delete Project ...");
		pick("Books.proj", "Delete");
		TestIde.answer("Remove project", null, "Yes");
		TestIde.idle();
		assertFalse(new File(TestIde.home, "projects/Books.proj").exists());
		for (int i = 0; i < ide.projects.size(); i++)
			assertFalse(ide.project(i).name.equals("Books"));
	}

	@Test
	void closeProjectSavesItsFilesAndClosesIt() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Shut", "Shut", "public class Shut {}\n");
		SwingUtilities.invokeAndWait(() -> ide.editor(ide.currentEditor).ed.setText("package projects.shut;\npublic class Shut { int edited; }\n"));
		TestIde.command("Close Project");
		TestIde.idle();
		for (int i = 0; i < ide.projects.size(); i++)
			assertFalse(ide.project(i).name.equals("Shut"));
		assertTrue(read(new File(TestIde.home, "projects/shut/Shut.java")).contains("int edited;"));
	}

	@Test
	void addFilesAndADirectoryToTheProject() throws Exception {
		TestIde.start();
		Project p = TestIde.open("Adds", "Adds", "public class Adds {}\n");
		File dir = new File(TestIde.home, "projects/adds");
		File more = new File(TestIde.home, "more");
		more.mkdirs();
		for (File f : new File[] { new File(dir, "Extra.java"), new File(dir, "page.html"), new File(dir, "pic.gif"),
				new File(dir, "notes.txt"), new File(more, "a.txt"), new File(more, "b.html"), new File(more, "c.bin") })
			Files.writeString(f.toPath(), "x");
		TestIde.command("Add JAVA File(s) to Project ...");
		TestIde.browse("Select Files", dir, "Extra.java");
		TestIde.command("Add HTML/XML/TLD/JSP/JS File(s) to Project ...");
		TestIde.browse("Select Files", dir, "page.html");
		TestIde.command("Add GIF or JPG File(s) to Project ...");
		TestIde.browse("Select Files", dir, "pic.gif");
		TestIde.command("Add TXT or PROPERTIES File(s) to Project ...");
		TestIde.browse("Select Files", dir, "notes.txt");
		TestIde.command("Add Directory Contents to Project ...");
		TestIde.browse("Select Directory", more);
		TestIde.idle();
		String proj = proj("Adds");
		for (String f : new String[] { "adds/Extra.java", "adds/page.html", "adds/pic.gif", "adds/notes.txt", "more/a.txt", "more/b.html" })
			assertTrue(proj.contains(TestIde.path(TestIde.home) + "/" + (f.startsWith("more") ? f : "projects/" + f) + "\n"), f + " in " + proj);
		assertFalse(proj.contains("c.bin"));
		assertEquals(7, p.getFiles().size());
	}

	@Test
	void setBaseDirectoryClassPathPackageAndType() throws Exception {
		TestIde.start();
		TestIde.open("Sets", "Sets", "public class Sets {}\n");
		File base = new File(TestIde.home, "base");
		File lib = new File(TestIde.home, "lib");
		base.mkdirs();
		lib.mkdirs();
		TestIde.command("Set Project Base Directory ...");
		TestIde.browse("Select New Base Directory", base);
		TestIde.answer("Change Base Directory from", null, "Yes");
		TestIde.command("Set Project ClassPath ...");
		TestIde.answer("Add/edit directory path", lib.getPath(), "Ok");
		TestIde.command("Set Project Package ...");
		TestIde.answer("Enter Package Name", "other.pack", "Ok");
		TestIde.command("Set Project Type ...");
		TestIde.answer("Select project type", null, "Console", "Ok");
		TestIde.idle();
		String proj = proj("Sets");
		for (String line : new String[] { "baseDirectory=" + TestIde.path(base), "cp=" + TestIde.path(lib), "package=other.pack", "type=console" })
			assertTrue(proj.contains(line + "\n"), line + " in " + proj);
	}

	@Test
	void jarAndExportTheProject() throws Exception {
		TestIde.start();
		TestIde.open("Packer", "Packer", "public class Packer { public static void main(String[] a) { } }\n");
		TestIde.command("Build    (Ctrl + b)");
		TestIde.idle();
		File out = new File(TestIde.home, "out");
		out.mkdirs();
		TestIde.command("Jar Project ...");
		TestIde.answer("Enter Name for Jar File", "packed", "Ok");
		TestIde.browse("Select Directory", out);
		TestIde.answer("saved ok.", null, "Ok");
		TestIde.command("Export Project ...");
		TestIde.answer("Enter Name for Project Zip File", "packed", "Ok");
		TestIde.browse("Select Directory", out);
		TestIde.answer("saved ok.", null, "Ok");
		TestIde.idle();
		try (JarFile jar = new JarFile(new File(out, "packed.jar"))) {
			assertEquals("projects.packer.Packer", jar.getManifest().getMainAttributes().getValue("Main-Class"));
			assertTrue(jar.getEntry("projects/packer/Packer.class") != null);
		}
		try (ZipFile zip = new ZipFile(new File(out, "packed.zip"))) {
			List<String> names = new ArrayList<>();
			for (ZipEntry e : Collections.list(zip.entries()))
				names.add(e.getName());
			assertTrue(names.containsAll(List.of("Packer.proj", "projects/packer/Packer.java")), names.toString());
		}
	}

	@Test
	void importProjectUnpacksAZipIntoTheChosenDirectory() throws Exception {
		Ide ide = TestIde.start();
		File in = new File(TestIde.home, "in");
		in.mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(in, "imp.zip")))) {
			zip.putNextEntry(new ZipEntry("projects/Imp.proj"));
			zip.write("D:/old/imp/Imp.java\nmain=D:/old/imp/Imp.java\ntype=console\npackage=imp\nbaseDirectory=D:/old\ncp=D:/old/glib\n".getBytes());
			zip.putNextEntry(new ZipEntry("imp/Imp.java"));
			zip.write("package imp;\npublic class Imp {}\n".getBytes());
		}
		File to = new File(TestIde.home, "imported");
		TestIde.command("Import Project ...");
		TestIde.browse("Select File", in, "imp.zip");
		TestIde.answer("Enter directory of", to.getPath(), "Ok");
		TestIde.answer("Create it now", null, "Yes");
		TestIde.idle();
		assertTrue(read(new File(to, "imp/Imp.java")).contains("public class Imp"));
		String proj = proj("Imp");
		assertTrue(proj.contains("main=" + TestIde.path(to) + "/imp/Imp.java") && proj.contains("baseDirectory=" + TestIde.path(to)), proj);
		assertTrue(proj.contains("cp=" + TestIde.path(to) + "/glib\n"), proj);
		assertEquals("Imp", ide.project(ide.currentProject).name);
	}
}
