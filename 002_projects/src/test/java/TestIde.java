import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * Test support: lays a fresh, unregistered trial state in a temporary user.home and starts the IDE
 * there, once for the whole test run, as its main does.
 */
public class TestIde {
	static Ide ide;
	static File home;

	public static synchronized Ide start() throws Exception {
		if (ide == null) {
			File userHome = Files.createTempDirectory("tji").toFile();
			layTrialState(userHome);
			home = new File(userHome, "tji");
			home.mkdirs();
			System.setProperty("user.home", userHome.getPath());
			System.setProperty("user.dir", home.getPath());
			Ide.main(new String[0]);
			ide = Ide.ide;
			for (int i = 0; i < 200 && !ide.isShowing(); i++)
				Thread.sleep(100);
			// The start's queued steps (the first run among them) finish before a test opens a project.
			javax.swing.SwingUtilities.invokeAndWait(() -> { });
		}
		return ide;
	}

	/**
	 * The trial state Logo.doLogo reads from user.home/.java: its line 13 holds the flags, then the
	 * two-digit counts of starts and of days, at their first values (10 and 10).
	 */
	public static void layTrialState(File userHome) throws Exception {
		File dir = new File(userHome, ".java");
		dir.mkdirs();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 13; i++)
			s.append("0\n");
		s.append("00000000000000000000000000000940" + "10" + "10\n");
		Files.writeString(new File(dir, "jvmsys.h").toPath(), s);
	}

	/** Every button or menu item below c whose text or action command is name. */
	public static List<AbstractButton> buttons(Container c, String name) {
		List<AbstractButton> found = new ArrayList<>();
		Component[] kids = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents()
				: c.getComponents();
		for (Component k : kids) {
			if (k instanceof AbstractButton && (name.equals(((AbstractButton) k).getText())
					|| name.equals(((AbstractButton) k).getActionCommand())))
				found.add((AbstractButton) k);
			if (k instanceof Container)
				found.addAll(buttons((Container) k, name));
		}
		return found;
	}
}
