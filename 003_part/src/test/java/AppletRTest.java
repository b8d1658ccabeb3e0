import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppletRTest {

	@Test
	void runsTheAppletOfAnHtmlPageAsTheIdeStartsIt(@TempDir Path proj) throws Exception {
		Path html = proj.resolve("Hello_run.html");
		Files.writeString(html, "<html><body>\n<applet code='HelloApplet' width='200' height='100'>\n"
				+ "<param name=msg value=hi>\n</applet>\n</body></html>\n");
		// The applet class is only on the class path argument, after an entry that doesn't exist.
		String classes = new File(HelloApplet.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		String classPath = proj.resolve("none.jar") + File.pathSeparator + classes;
		// As the IDE runs it: java -jar ar.jar homePath html projDir xxx classpath name
		String[] args = { proj.toString(), html.toString(), proj.toString(), "xxx", classPath, "hello" };
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> SwingUtilities.invokeAndWait(() -> AppletR.main(args)));
		AppletR frame = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof AppletR && f.isVisible())
				frame = (AppletR) f;
		assertEquals("init hi", System.getProperty("hello.applet"));
		AppletPanel panel = (AppletPanel) frame.getContentPane();
		SwingUtilities.invokeAndWait(panel.startButton::doClick);
		assertEquals("init hi, start Types", System.getProperty("hello.applet"));
		frame.dispose();
	}

	@Test
	void loadsTheClassNamedByCodeWhenCodebaseComesFirst(@TempDir Path proj) throws Exception {
		String classes = new File(HelloApplet.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Path html = proj.resolve("Hello_run.html");
		Files.writeString(html, "<html><body>\n<applet codebase='" + classes + "' code='HelloApplet' width='200' height='100'>\n"
				+ "<param name=msg value=there>\n</applet>\n</body></html>\n");
		// The applet class is found only through the codebase attribute.
		String[] args = { proj.toString(), html.toString(), proj.toString(), "xxx", "", "hello" };
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> SwingUtilities.invokeAndWait(() -> AppletR.main(args)));
		assertEquals("init there", System.getProperty("hello.applet"));
		for (Frame f : Frame.getFrames())
			if (f instanceof AppletR)
				f.dispose();
	}
}
