import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The IDE's first start in a home folder without ide.cfg (TestIde's start is one), and what Quit
 * saves before the JVM ends.
 */
class FirstRunAndQuitTest {

	static String read(File f) throws Exception {
		return Files.readString(f.toPath());
	}

	@Test
	void firstRunUnpacksTheSamplesOpensThemAndRunsHelloWorld() throws Exception {
		Ide ide = TestIde.start();
		String home = TestIde.path(TestIde.home);
		for (String[] sample : new String[][] { { "TJI_HW", "tji_hw" }, { "Paint", "paint" } }) {
			String proj = read(new File(TestIde.home, "projects/" + sample[0] + ".proj"));
			assertTrue(proj.contains("main=" + home + "/projects/" + sample[1] + "/" + sample[0] + ".java\n") && !proj.contains("F:/j6"), proj);
			for (String part : new String[] { "", "ContentPanel", "MenuBar", "StatusBar", "ToolBar" })
				assertTrue(read(new File(TestIde.home, "projects/" + sample[1] + "/" + sample[0] + part + ".java")).startsWith("package projects." + sample[1] + ";"));
		}
		List<String> open = new ArrayList<>();
		for (int i = 0; i < ide.projects.size(); i++)
			open.add(ide.project(i).name);
		assertTrue(open.containsAll(List.of("TJI_HW", "Paint")), open.toString());
		assertTrue(new File(TestIde.home, "projects/tji_hw/TJI_HW.class").exists());
		assertTrue(new File(TestIde.home, "HtmlPage.class").exists() && new File(TestIde.home, "HtmlPage$TableColumnDescriptor.class").exists());
		assertTrue(TestIde.firstRun.contains("-DTJI.HOME=" + home) && TestIde.firstRun.endsWith(" projects.tji_hw.TJI_HW"), TestIde.firstRun);
	}

	/** Quit saves the configuration and the open project, then ends the JVM; the saves are called here. */
	@Test
	void quitSavesTheConfigurationAndTheOpenProject() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Leaving", "Leaving", "public class Leaving {\n}\n");
		TestIde.caretAfter("public");
		File proj = new File(TestIde.home, "projects/Leaving.proj");
		assertTrue(proj.delete());
		// In this edition saveConfig first puts back the settings it overrode at start, since the
		// JVM ends next; they are kept and set again after, for the tests that follow.
		String[] live = { "useROLL", "useLN", "useBOLD", "syntax", "cParse", "syn", "mfnt", "msiz", "mtab" };
		Object[] kept = new Object[live.length];
		for (int i = 0; i < live.length; i++)
			kept[i] = TestIde.get(ide, live[i]);
		TestIde.call("saveConfig");
		TestIde.call("saveProject3");
		TestIde.idle();
		for (int i = 0; i < live.length; i++)
			TestIde.set(ide, live[i], kept[i]);
		List<String> cfg = Files.readAllLines(new File(System.getProperty("user.home"), "ide.cfg").toPath());
		assertEquals("1", cfg.get(6));
		assertTrue(cfg.get(7).contains("~Leaving#Leaving.java|" + (ide.editor(ide.currentEditor).ed.getText().indexOf("public") + 6)), cfg.get(7));
		assertTrue(read(proj).contains("main=" + TestIde.path(TestIde.home) + "/projects/leaving/Leaving.java\n"));
	}
}
