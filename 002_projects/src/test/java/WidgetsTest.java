import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The IDE's small widgets, each made and used on the event thread as a screen uses it.
 */
class WidgetsTest {

	@Test
	void progressDialogRunsItsBarToTheEndAndHides() throws Exception {
		Ide ide = TestIde.start();
		PopUpProgress p = GatedViewsTest.edt(() -> new PopUpProgress(ide, "Working", null));
		FutureTask<Object> shown = new FutureTask<>(() -> p.showProgress("Working"), null);
		SwingUtilities.invokeLater(shown);
		try {
			shown.get(10, TimeUnit.SECONDS);
			assertEquals(100, ((JProgressBar) TestIde.get(p, "progress")).getValue());
			assertFalse(p.isShowing());
		} finally {
			SwingUtilities.invokeAndWait(p::dispose);
		}
	}

	@Test
	void gradientButtonShowsItsTextOverItsGradient() throws Exception {
		BufferedImage i = GatedViewsTest.edt(() -> {
			KButton b = new KButton("Open");
			b.setSize(100, 30);
			BufferedImage img = new BufferedImage(100, 30, BufferedImage.TYPE_INT_RGB);
			b.paint(img.getGraphics());
			return img;
		});
		java.util.Set<Integer> inside = GatedViewsTest.colours(i.getSubimage(2, 2, 96, 26));
		assertTrue(inside.contains(new Color(230, 230, 255).getRGB()), "gradient");
		assertTrue(inside.stream().anyMatch(c -> new Color(c).getRed() < 100), "text");
	}
}
