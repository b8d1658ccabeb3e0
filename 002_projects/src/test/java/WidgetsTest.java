import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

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
}
