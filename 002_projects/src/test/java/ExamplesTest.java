import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

/**
 * The Examples panel, which searches java2s or exampledepot through a web search, reached here
 * through a local HTTP proxy.
 */
class ExamplesTest {

	/** A search whose host takes the request but never answers ends in "Search failed". */
	@Test
	void aSearchTheHostNeverAnswersEndsInSearchFailed() throws Exception {
		// The host's connections wait unaccepted in its backlog, unanswered, until it closes.
		try (ServerSocket host = new ServerSocket(0)) {
			System.setProperty("http.proxyHost", "localhost");
			System.setProperty("http.proxyPort", "" + host.getLocalPort());
			Examples[] shown = new Examples[1];
			Thread search = new Thread(() -> shown[0] = new Examples("JLabel color", null));
			search.start();
			search.join(30000);
			assertFalse(search.isAlive());
			assertTrue(shown[0].contentPanel.textPane.getText().contains("Search failed"));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
