import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The new-version check and download at start, against the update host's stand-in in stubs/,
 * which the JVM reaches as its HTTP proxy. Taking the download ends the IDE's JVM, so that IDE
 * runs in a JVM of its own.
 */
class UpdateCheckTest {

	/** In the IDE's own JVM: starts it where it is started and takes the update it offers. */
	public static void main(String[] args) throws Exception {
		Ide.main(new String[0]);
		if (args.length > 0) {
			// The installed version is served: once the check's step on the event thread has run,
			// nothing is offered.
			SwingUtilities.invokeAndWait(() -> { });
			System.exit(Ide.ide.download_latest ? 3 : 0);
		}
		TestIde.answer("A new version of TJI is available", null, "Yes");
		TestIde.answer("Download complete", null, "Ok");
		Thread.sleep(60000);
		System.exit(2);
	}

	@Test
	void theCheckAtStartFindsTheNewerVersionAndTheDownloadFetchesTji() throws Exception {
		Path served = Files.createTempDirectory("update");
		byte[] jar = new byte[20000];
		new java.util.Random(7).nextBytes(jar);
		Files.write(served.resolve("tji.jar"), jar);
		File home = startAgainst(served, "<html>1.01 $Faster builds.</html>");
		assertEquals("<html>1.01 $Faster builds.</html>", Files.readString(new File(home, "latest_ver.txt").toPath()));
		assertArrayEquals(jar, Files.readAllBytes(new File(home, "new_tji.jar").toPath()));

		home = startAgainst(served, "<html>1.0 $Faster builds.</html>", "installed");
		assertTrue(Files.readString(new File(home, "out.txt").toPath()).contains("latest version: 1.0\n"));
	}

	/** Serves latest_ver.html and starts the IDE in a JVM of its own, which must end with 0; returns its home folder. */
	static File startAgainst(Path served, String latest, String... args) throws Exception {
		Files.writeString(served.resolve("latest_ver.html"), latest);
		String java = ProcessHandle.current().info().command().get();
		Path stub = Path.of(UpdateCheckTest.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				.resolve("../../../stubs/UpdateHost.java").normalize();
		Process host = new ProcessBuilder(java, stub.toString(), "0", served.toString()).redirectErrorStream(true).start();
		try {
			String port = new BufferedReader(new InputStreamReader(host.getInputStream())).readLine();

			File userHome = Files.createTempDirectory("tji").toFile();
			TestIde.layTrialState(userHome);
			List<String> cfg = Files.readAllLines(Path.of(Ide.class.getResource("ide.cfg").toURI()));
			cfg.set(6, "0");
			cfg.set(7, "");
			Files.write(new File(userHome, "ide.cfg").toPath(), cfg);
			File home = Files.createTempDirectory("tji").toFile();
			ProcessBuilder run = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "-Duser.home=" + userHome,
					"-Dhttp.proxyHost=localhost", "-Dhttp.proxyPort=" + port, "UpdateCheckTest");
			run.command().addAll(List.of(args));
			Process ide = run.directory(home).redirectErrorStream(true).redirectOutput(new File(home, "out.txt")).start();
			assertTrue(ide.waitFor(120, TimeUnit.SECONDS));
			assertEquals(0, ide.exitValue(), Files.readString(new File(home, "out.txt").toPath()));
			return home;
		} finally {
			host.destroy();
		}
	}
}
