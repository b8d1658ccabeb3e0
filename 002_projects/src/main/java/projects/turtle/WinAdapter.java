/*
 * Window listener that ends the whole JVM with status 0 when a window is being closed.
 */
package projects.turtle;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WinAdapter extends WindowAdapter {
	private final Turtle outer;

	/**
	 * Turtle registers one for its frame.
	 */
	WinAdapter(final Turtle turtle) {
		outer = turtle;
	}

	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
