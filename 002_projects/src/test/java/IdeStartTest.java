import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

/**
 * The IDE starts to its main window behind the trial check.
 */
class IdeStartTest {

	static List<String> menus(Container c) {
		JMenuBar bar = TestIde.find(c, JMenuBar.class).get(0);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (bar.getMenu(i) != null)
				names.add(bar.getMenu(i).getText().trim());
		return names;
	}

	static JFrame frame(Class<?> type) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Frame f : Frame.getFrames())
				if (type.isInstance(f) && f.isShowing())
					return (JFrame) f;
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	void ideShowsItsMenusAndToolbar() throws Exception {
		Ide ide = TestIde.start();
		assertTrue(ide.isShowing());
		List<String> m = menus(ide.getRootPane());
		assertTrue(m.containsAll(List.of("Project", "File", "Compile", "Run")), m.toString());
		assertTrue(ide.toolBar.isShowing());
		assertFalse(TestIde.buttons(ide.toolBar, "g_run.gif").isEmpty());
	}
}
