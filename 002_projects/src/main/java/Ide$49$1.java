/**
 * Scrolls the Ide, then runs extendHL5 on the current editor and focuses it, swallowing any
 * exception.
 */
class Ide$49$1 implements Runnable
{
	final Ide$49 parent;

	Ide$49$1(Ide$49 parent)
	{
		this.parent = parent;
	}

	public void run()
	{
		try {
			parent.ide.scrollUp(); parent.ide.editor(parent.ide.currentEditor).extendHL5(); parent.ide.editor(parent.ide.currentEditor).requestFocus(); } catch (Exception e) {
		}
	}
}
