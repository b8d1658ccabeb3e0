import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.security.Permission;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The small programs with a main, through the two mended ones started by it: AlignTest shows its
 * check box with its left edge on the axis the radio button's right edge meets, and a click ticks
 * it; KPTest shows its frame after the plain AWT one, without ending the process first.
 */
class SmallProgramsTest {

	@Test
	void alignTestShowsItsCheckBox() throws Exception {
		AlignTest.main(new String[0]);
		JFrame f = IdeStartTest.frame(AlignTest.class);
		assertNotNull(f);
		try {
			JCheckBox c = TestIde.find(f.getContentPane(), JCheckBox.class).get(0);
			JRadioButton r = TestIde.find(f.getContentPane(), JRadioButton.class).get(0);
			SwingUtilities.invokeAndWait(c::doClick);
			assertTrue(c.isShowing() && c.isSelected());
			assertEquals(r.getX() + r.getWidth(), c.getX());
		} finally {
			f.dispose();
		}
	}

	@SuppressWarnings("removal")
	@Test
	void kpTestShowsItsFrame() throws Exception {
		SecurityManager before = System.getSecurityManager();
		// An exit would end the test run; it is refused, so the test fails instead.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			KPTest.main(new String[0]);
			JFrame f = IdeStartTest.frame(KPTest.class);
			assertNotNull(f);
			f.dispose();
		} finally {
			System.setSecurityManager(before);
			for (Frame f : Frame.getFrames())
				if ("aa".equals(f.getTitle()))
					f.dispose();
		}
	}
}
