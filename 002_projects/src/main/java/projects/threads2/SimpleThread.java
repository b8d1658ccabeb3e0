/*
 * Repeats up to 100 times: posts the thread name to the given label through the Swing event
 * thread, then sleeps a random 0 to 999 ms.
 */
package projects.threads2;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

class SimpleThread extends Thread {

	JLabel label;
	volatile boolean stop = false;

	public SimpleThread(String str, JLabel label) {
		super(str);
		this.label = label;
	}

	public synchronized void setStop(boolean b) {
		stop = b;
	}

	// Label updates are handed to the Swing event thread.
	private void updateLabel(final String sf) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				label.setText(sf);
			}
		});
	}

	public void run() {
		// stop is checked only before each pass, so a thread that is sleeping finishes that sleep
		// first.
		for (int i = 0; i < 100 && !stop; i++) {
			try {
				updateLabel(getName());
				sleep((int) (Math.random() * 1000));
			} catch (InterruptedException e) {
			}
		}
		System.out.println("DONE! " + getName());
	}

}
