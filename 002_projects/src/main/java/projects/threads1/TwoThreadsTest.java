/*
 * Starts two SimpleThread objects, given "Yes" and "No", then returns without waiting.
 */
package projects.threads1;

class TwoThreadsTest {
	public static void main(String[] args) {
		new SimpleThread("Yes").start();
		new SimpleThread("No").start();
	}
}
