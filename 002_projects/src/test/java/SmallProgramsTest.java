import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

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
	void alignTestAndKpTestShowTheirWindows() throws Exception {
		AlignTest.main(new String[0]);
		JFrame align = IdeStartTest.frame(AlignTest.class);
		assertNotNull(align);
		KPTest.main(new String[0]);
		JFrame kp = IdeStartTest.frame(KPTest.class);
		try {
			assertNotNull(kp);
			JCheckBox c = TestIde.find(align.getContentPane(), JCheckBox.class).get(0);
			JRadioButton r = TestIde.find(align.getContentPane(), JRadioButton.class).get(0);
			SwingUtilities.invokeAndWait(c::doClick);
			assertTrue(c.isShowing() && c.isSelected());
			assertEquals(r.getX() + r.getWidth(), c.getX());
		} finally {
			for (Frame f : Frame.getFrames())
				if (f == align || f == kp || "aa".equals(f.getTitle()))
					f.dispose();
		}
	}
}
