import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Build (the in-process compile), Run and, behind the gate, Debug, on projects the tests make.
 */
class BuildRunTest {

	static String rows(JTree t) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < t.getRowCount(); i++)
			s.append(t.getPathForRow(i).getLastPathComponent()).append('\n');
		return s.toString();
	}

	/** Waits for the IDE to start a program other than the one it ran last. */
	static Process started(Ide ide, Process last) throws Exception {
		for (int i = 0; i < 300 && ide.runJava.p == last; i++)
			Thread.sleep(100);
		return ide.runJava.p;
	}

	/** Waits for a program the IDE started to end and for the IDE to be done with it. */
	static void ran(Ide ide, Process last) throws Exception {
		started(ide, last);
		javax.swing.Timer after = (javax.swing.Timer) TestIde.get(ide, "chkRunningTimer");
		for (int i = 0; i < 300 && (ide.runJava.running() || after.isRunning()); i++)
			Thread.sleep(100);
		TestIde.idle();
	}

	@Test
	void buildListsTheErrorMarksItThenBuildsCleanOnceFixed() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Broken", "Broken", "public class Broken {\n\tint x = \"no\";\n\tvoid bark() { howl(); }\n}\n");
		TestIde.command("Build    (Ctrl + b)");
		TestIde.idle();
		String errors = rows(TestIde.find(ide.errorTree, JTree.class).get(0));
		assertTrue(errors.contains("/Broken.java\n: incompatible types"), errors);
		// A message of several lines is reformatted as the symbol, " : ", the message, then the location.
		assertTrue(errors.contains("\nmethod howl() : cannot find symbol"), errors);
		Editor ed = ide.editor(ide.currentEditor);
		int line4 = ed.ed.getText().indexOf("\tint x");
		assertTrue(ed.scerr && ed.ed.getHighlighter().getHighlights().length > 0
				&& ed.ed.getHighlighter().getHighlights()[0].getStartOffset() >= line4);
		int howl = ed.ed.getText().indexOf("howl");
		assertTrue(Arrays.stream(ed.ed.getHighlighter().getHighlights()).anyMatch(h -> h.getStartOffset() < howl && howl < h.getEndOffset()));
		File cls = new File(TestIde.home, "projects/broken/Broken.class");
		assertFalse(cls.exists());

		SwingUtilities.invokeAndWait(() -> ed.ed.setText(ed.ed.getText().replace("\"no\"", "1").replace("howl", "bark")));
		TestIde.command("Build    (Ctrl + b)");
		TestIde.idle();
		assertEquals("No Compile-Time Errors  :)", Ide.nsb.msg.getText().trim());
		assertTrue(cls.exists());
	}

	/**
	 * Compiling3, the compile through javac run as a program, of a source in a folder whose name
	 * holds a space, named in quotes as Build lists its files.
	 */
	@Test
	void compileThroughJavacTakesAPathWithASpace() throws Exception {
		Ide ide = TestIde.start();
		File dir = new File(TestIde.home, "with space");
		dir.mkdirs();
		Files.writeString(new File(dir, "Spaced.java").toPath(), "public class Spaced {\n}\n");
		Compiling3 c = new Compiling3(ide);
		c.setClassPath(TestIde.path(dir));
		c.setSourcePath(TestIde.path(dir));
		c.setArg("\"" + TestIde.path(new File(dir, "Spaced.java")) + "\"");
		c.run();
		assertEquals("", c.errs);
		assertTrue(new File(dir, "Spaced.class").exists());
	}

	/** The syntax check of the open file, started behind the gate by startCompiler, as Myt. */
	@Test
	void syntaxCheckListsAndMarksAnErrorInTheOpenFile() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Typo", "Typo", "public class Typo {\n\tint x = 1\n}\n");
		ide.pwp = true;
		SwingUtilities.invokeAndWait(() -> ide.new Myt(ide.currentProject, ide.currentEditor).run());
		TestIde.idle();
		assertTrue(ide.compiler2.errs.contains("Typo.java:4: ';' expected"), ide.compiler2.errs);
		assertTrue(ide.editor(ide.currentEditor).scerr);
		// Fixed, it checks clean; the note on its unchecked call is no error.
		Editor ed = ide.editor(ide.currentEditor);
		SwingUtilities.invokeAndWait(() -> ed.ed.setText(ed.ed.getText().replace("1\n", "1;\n\tvoid add(java.util.Vector v) { v.add(x); }\n")));
		SwingUtilities.invokeAndWait(() -> ide.new Myt(ide.currentProject, ide.currentEditor).run());
		TestIde.idle();
		assertEquals("", ide.compiler2.errs);
	}

	@Test
	void runPassesTheArgumentsShowsTheOutputAndReachesTheIdesDatabases() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Runner", "Runner", "import java.sql.DriverManager;\n\npublic class Runner {\n"
				+ "\tpublic static void main(String[] args) throws Exception {\n"
				+ "\t\tSystem.out.println(\"args \" + String.join(\",\", args));\n"
				+ "\t\tClass.forName(\"KDriver\");\n"
				+ "\t\tDriverManager.getConnection(\"jdbc:KDB:\", \"\", \"\").createStatement().executeUpdate(\"CREATE TABLE ran (n INTEGER)\");\n"
				+ "\t}\n}\n");
		TestIde.command("Set Run-Time Arguments ...");
		TestIde.answer("Enter Run-Time Arguments", "one two", "Ok");
		Process last = ide.runJava.p;
		TestIde.command("Run    (Ctrl + r)");
		ran(ide, last);
		assertEquals("args one,two\n", ide.runJava.ta.getText());
		assertTrue(new File(TestIde.home, "databases/ran.def").exists());
	}

	/** Debug sits behind the edition gate, in runbit(true). */
	@Test
	void debugRunsTheProgramUnderJdbWithTheDebugToolbar() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Stepper", "Stepper", "public class Stepper {\n\tpublic static void main(String[] args) {\n\t\tSystem.out.println(\"x=\" + 6 * 7);\n\t}\n}\n");
		Process last = ide.runJava.p;
		SwingUtilities.invokeLater(() -> ide.runbit(true));
		Process jdb = started(ide, last);
		assertTrue(jdb.info().command().get().endsWith("jdb"));
		assertTrue(ide.dbtb.getParent() == ide.jpa && ide.inDebug);
		ran(ide, last);
		String out = ide.runJava.getOutput();
		assertTrue(out.contains("x=42") && out.contains("The application exited"), out);
		assertTrue(ide.toolBar.getParent() == ide.jpa && !ide.inDebug);
	}

	/** Debug, the jdb runner of RunJava.run2, on a program whose class path holds a space. */
	@Test
	void debugRunsJdbOnAClassPathWithASpace() throws Exception {
		Ide ide = TestIde.start();
		File dir = new File(TestIde.home, "debug me");
		dir.mkdirs();
		File ran = new File(dir, "ran");
		File src = new File(dir, "Hello.java");
		Files.writeString(src.toPath(), "public class Hello {\n\tpublic static void main(String[] args) throws Exception {\n"
				+ "\t\tnew java.io.File(\"" + TestIde.path(ran) + "\").createNewFile();\n\t}\n}\n");
		assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, src.getPath()));
		Debug d = new Debug(TestIde.path(dir), "Hello.java", "", null, ide);
		d.start();
		for (int i = 0; i < 100 && !d.isReady(); i++)
			Thread.sleep(100);
		d.writeMsg("run\n");
		d.join(30000);
		assertTrue(ran.exists());
	}
}
