import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The trial check at start: with no trial state, or with one whose days have run out, the IDE ends
 * before it shows its window or prints its start banner. Its ending ends the JVM, so each start
 * runs in a JVM of its own.
 */
class TrialCheckTest {

	/** In the IDE's own JVM: starts it as its main does and, as the JVM ends, tells whether its window is up. */
	public static void main(String[] args) throws Exception {
		Runtime.getRuntime().addShutdownHook(new Thread(() ->
				System.out.println("window: " + (Ide.ide == null ? "none" : Ide.ide.isShowing()))));
		Ide.main(args);
	}

	@Test
	void withNoTrialStateTheIdeEndsAtTheCheck() throws Exception {
		String out = start(Files.createTempDirectory("tji").toFile());
		assertTrue(out.contains("window: false"), out);
		assertFalse(out.contains("(c) Acme Devtools"), out);
	}

	@Test
	void withTheTrialDaysRunOutTheIdeSaysSoAndEnds() throws Exception {
		File userHome = Files.createTempDirectory("tji").toFile();
		TestIde.layTrialState(userHome, 10, 40);
		String out = start(userHome);
		assertTrue(out.contains("Your trial period has expired."), out);
		assertTrue(out.contains("window: false"), out);
		assertFalse(out.contains("(c) Acme Devtools"), out);
	}

	/** Starts the IDE in a JVM of its own with the given user.home, which must end with 0; returns its output. */
	static String start(File userHome) throws Exception {
		File home = Files.createTempDirectory("tji").toFile();
		File out = new File(home, "out.txt");
		Process ide = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp", System.getProperty("java.class.path"),
				"-Duser.home=" + userHome, "TrialCheckTest").directory(home).redirectErrorStream(true).redirectOutput(out).start();
		try {
			assertTrue(ide.waitFor(60, TimeUnit.SECONDS), "still running: " + Files.readString(out.toPath()));
			assertEquals(0, ide.exitValue(), Files.readString(out.toPath()));
			return Files.readString(out.toPath());
		} finally {
			ide.destroyForcibly();
		}
	}
}
