package projects.threads1;

class TwoThreads {

	public TwoThreads() {
		Thread yes = new SimpleThread("Yes");
		Thread no = new SimpleThread("No");
		yes.start();
		no.start();
		// The constructor blocks here until a key is read, while both threads keep printing.
		waitForKeypress();
	}

	public static void main(String args[]) {
		new TwoThreads();
	}
	
	private void ghj() {
		
	}

	// Stops the application in command window. Press any key to proceed.
	private static void waitForKeypress() {
		try {
			System.in.read();
		} catch (Exception e) {
		}
	}
}
