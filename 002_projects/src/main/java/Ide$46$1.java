/**
 * Scrolls the Ide, then runs extendHL5 on the current editor and focuses it, swallowing any
 * exception.
 */
class Ide$46$1 implements Runnable
{
	final Ide$46 parent;

	Ide$46$1(Ide$46 parent)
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
