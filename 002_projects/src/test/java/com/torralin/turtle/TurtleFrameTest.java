package com.torralin.turtle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class TurtleFrameTest {

	public static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	@Test
	void toolbarMovesTheTurtleAndItDrawsOnThePaper() throws Exception {
		TurtleFrame[] f = new TurtleFrame[1];
		SwingUtilities.invokeAndWait(() -> f[0] = new TurtleFrame());
		Robot robot = new Robot();
		robot.waitForIdle();
		robot.delay(500);
		SwingUtilities.invokeAndWait(() -> {
			f[0].paper.clear();
			button(f[0].getContentPane(), "Left").doClick();
			button(f[0].getContentPane(), "Down").doClick();
		});
		assertEquals("Turtle  x : 290, y : 170, dir : 0", f[0].turtle.toString());
		Point p = f[0].paper.getLocationOnScreen();
		// The first step drew a black line from (300,160) to (290,160) straight onto the paper.
		assertEquals(Color.black, robot.getPixelColor(p.x + 295, p.y + 160));
		assertEquals(Color.white, robot.getPixelColor(p.x + 305, p.y + 155));
		f[0].dispose();
	}
}
