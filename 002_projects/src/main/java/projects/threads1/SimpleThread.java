package projects.threads1;

/**
 * Prints its name ten times, sleeping a random 0 to 999 milliseconds after each, then DONE.
 */
class SimpleThread extends Thread {

	public SimpleThread(String str) {
		super(str);
	}

	public void run() {
		for (int i = 0; i < 10; i++) {
			System.out.println(i + " " + getName());
			try {
				sleep((int) (Math.random() * 1000));
			} catch (InterruptedException e) {
			}
		}
		System.out.println("DONE! " + getName());
	}

}
