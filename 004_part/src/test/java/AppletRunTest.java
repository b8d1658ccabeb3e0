import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Run of an applet project: the IDE starts ar.jar, copied out of its class path (the jars' folder
 * is on it here), on the project's page.
 */
class AppletRunTest {

	@Test
	void runStartsTheAppletRunnerOnTheProjectsPage() throws Exception {
		Ide ide = TestIde.start();
		ProjectJobsTest.newProject("Yes - Applet Project", "Wave", "wave");
		File dir = ProjectJobsTest.newDir("applets");
		TestIde.answer("Swing Style Applet", null, "No");
		TestIde.idle();
		// The applet tells on its output, which the IDE shows, that the runner started it at the
		// width the page (ide_7.h) gives.
		Files.writeString(new File(dir, "wave/Wave.java").toPath(), "package wave;\n\n"
				+ "public class Wave extends java.applet.Applet {\n"
				+ "\tpublic void init() {\n\t\tSystem.out.println(\"init \" + getWidth());\n\t}\n}\n");
		Process last = ide.runJava.p;
		TestIde.command("Run    (Ctrl + r)");
		for (int i = 0; i < 300 && ide.runJava.p == last; i++)
			Thread.sleep(100);
		List<String> args = List.of(ide.runJava.p.info().arguments().get());
		String home = TestIde.path(TestIde.home);
		// setupHome copies ar.jar beside the JDK's tools (homePath2), where Run finds it.
		assertEquals(List.of("-jar", ide.homePath2 + "/ar.jar", home, TestIde.path(dir) + "/Wave_run.html", TestIde.path(dir), "xxx"),
				args.subList(0, 6));
		assertEquals("Wave", args.get(7));
		for (int i = 0; i < 300 && !ide.runJava.ta.getText().contains("init "); i++)
			Thread.sleep(100);
		assertEquals("init 600\n", ide.runJava.ta.getText());
		SwingUtilities.invokeLater(() -> TestIde.find(ide.runJava.jwin, AbstractButton.class).stream()
				.filter(b -> "STOP".equals(b.getText())).findFirst().get().doClick());
		javax.swing.Timer after = (javax.swing.Timer) TestIde.get(ide, "chkRunningTimer");
		for (int i = 0; i < 100 && (ide.runJava.running() || after.isRunning()); i++)
			Thread.sleep(100);
		TestIde.idle();
		assertTrue(!ide.runJava.p.isAlive());
	}
}
