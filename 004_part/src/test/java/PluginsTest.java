import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torralin.plugins.TJIModule;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.jar.JarFile;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

/**
 * The chess and ShortCuts plug-ins in the running IDE. setupModules loads them only past the
 * edition gate, which this edition never passes, so the tests create them as it does behind the
 * gate and go on through the IDE's own code.
 */
class PluginsTest {
	static Ide ide;

	static <T> T edt(Callable<T> c) throws Exception {
		FutureTask<T> f = new FutureTask<>(c);
		SwingUtilities.invokeAndWait(f);
		return f.get();
	}

	/** Each modules/*.jar's Main-Class in its own loader, filed and started as setupModules does. */
	static synchronized Ide load() throws Exception {
		if (ide == null) {
			Ide i = TestIde.start();
			Files.writeString(new File(TestIde.home, "macro.dat").toPath(), "sop^System.out.println();~");
			edt(() -> {
				i.modules = new Hashtable();
				i.modules2 = new Hashtable();
				i.modules3 = new Hashtable();
				for (File f : new File(TestIde.home, "modules").listFiles((d, n) -> n.endsWith(".jar"))) {
					try (JarFile j = new JarFile(f)) {
						String main = j.getManifest().getMainAttributes().getValue("Main-Class");
						TJIModule m = (TJIModule) new URLClassLoader(new URL[] { f.toURI().toURL() })
								.loadClass(main).getConstructor().newInstance();
						i.modules2.put(m.getModuleName(), m);
						if (m.start(Ide.ide))
							i.modules.put(i.modules.size(), m);
					}
				}
				return null;
			});
			ide = i;
		}
		return ide;
	}

	@Test
	void bothJarsFromTheModulesFolderAndTheChessTab() throws Exception {
		Ide ide = load();
		assertEquals(Set.of("Chess", "Editor Assistant Plugin"), ide.modules2.keySet());
		edt(ide::setupModules2);
		assertEquals(1, ide.moduleTP.getTabCount());
		assertEquals("Chess", ide.moduleTP.getTitleAt(0));
	}

	/** A.java with the text, opened in the IDE's editor as the project named. */
	static Document open(String project, String text) throws Exception {
		Ide ide = load();
		File a = new File(TestIde.home, "projects/" + project + "/A.java");
		a.getParentFile().mkdirs();
		Files.writeString(a.toPath(), text);
		String p = a.getPath().replace('\\', '/');
		Files.writeString(new File(TestIde.home, "projects/" + project + ".proj").toPath(), "main=" + p + "\ntype=console\n" + p + "\n");
		edt(() -> {
			ide.openProject(project + "#" + p);
			return null;
		});
		return ide.getCurrentEditorDocument();
	}

	@Test
	void shortCutsExpandsWhileTypingAndCommentsTheSelection() throws Exception {
		Ide ide = load();
		Document d = open("sc", "class A {\n\n}\n");
		edt(() -> {
			for (int k = 0; k < 3; k++)
				d.insertString(10 + k, "sop".substring(k, k + 1), null);
			return null;
		});
		String text = edt(() -> d.getText(0, d.getLength()));
		assertTrue(text.contains("\nSystem.out.println();"), text);
		edt(() -> {
			ide.editor(ide.currentEditor).ed.select(11, 20);
			ide.edChanged();
			TestIde.buttons(ide.menuBar.editMenu, "Comment / UnComment Selected Text").get(0).doClick();
			return null;
		});
		text = edt(() -> d.getText(0, d.getLength()));
		assertTrue(text.contains("\t// System.out.println();"), text);
	}

	@Test
	void editShortCutsDialogAddsAPairAndSavesMacroDat() throws Exception {
		Ide ide = load();
		SwingUtilities.invokeLater(() -> TestIde.buttons(ide.menuBar.editMenu, "Edit ShortCuts ...").get(0).doClick());
		JDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && " TJI : Edit ShortCuts".equals(((JDialog) w).getTitle()))
					dialog = (JDialog) w;
		}
		JDialog dl = dialog;
		edt(() -> {
			List<JTextField> f = new ArrayList<>();
			fields(dl.getContentPane(), f);
			f.get(0).setText("pl");
			f.get(1).setText("System.out.println(\"\");");
			TestIde.buttons(dl.getContentPane(), " Add ").get(0).doClick();
			TestIde.buttons(dl.getContentPane(), " Ok ").get(0).doClick();
			return null;
		});
		assertEquals("sop^System.out.println();~pl^System.out.println(\"\");~",
				Files.readString(new File(TestIde.home, "macro.dat").toPath()));
		assertFalse(dl.isShowing());
	}

	static void fields(Container c, List<JTextField> found) {
		for (Component k : c.getComponents())
			if (k instanceof JTextField)
				found.add((JTextField) k);
			else if (k instanceof Container)
				fields((Container) k, found);
	}

	@Test
	void encloseSelectedTextInTryAndIfElse() throws Exception {
		Ide ide = load();
		Document d = open("enc", "class A {\n\tvoid m() {\n\t\tx();\n\t}\n}\n");
		String before = edt(() -> d.getText(0, d.getLength()));
		edt(() -> {
			ide.editor(ide.currentEditor).ed.select(22, 26);
			ide.edChanged();
			TestIde.buttons(ide.menuBar.editMenu, "Enclose Selection in 'try {...} catch () {}'").get(0).doClick();
			ide.editor(ide.currentEditor).ed.select(30, 35);
			ide.edChanged();
			TestIde.buttons(ide.menuBar.editMenu, "Enclose Selection in 'if () {...} else {}'").get(0).doClick();
			return null;
		});
		assertEquals(before.replace("\t\tx();\n",
				"\t\ttry {\n\t\t\tif () {\n\t\t\t\tx();\n\t\t\t} else {\n\t\t\t}\n\t\t} catch (Exception ex) {\n\t\t}\n"),
				edt(() -> d.getText(0, d.getLength())));
	}
}
