package projects.turtle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.torralin.turtle.TurtleFrameTest;

class TurtleTest {

	@Test
	void theSampleOpensAndItsLeftButtonDrawsOnTheContentPanel() throws Exception {
		SwingUtilities.invokeAndWait(() -> Turtle.main(new String[0]));
		Turtle f = (Turtle) Arrays.stream(Frame.getFrames()).filter(Turtle.class::isInstance).findFirst().get();
		Robot robot = new Robot();
		robot.waitForIdle();
		robot.delay(500);
		SwingUtilities.invokeAndWait(() -> {
			f.contentPanel.clear();
			TurtleFrameTest.button(f.getContentPane(), "Left").doClick();
		});
		assertEquals(180, f.contentPanel.x);
		Point p = f.contentPanel.getLocationOnScreen();
		// The pen went from (200,200) to (180,200).
		assertEquals(Color.red.darker(), robot.getPixelColor(p.x + 190, p.y + 200));
		assertEquals(Color.white, robot.getPixelColor(p.x + 210, p.y + 200));
		f.dispose();
	}
}
