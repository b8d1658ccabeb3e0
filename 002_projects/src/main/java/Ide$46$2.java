/**
 * Runs extendHL4 on the current editor before scrolling the Ide, then focuses the editor, ignoring
 * exceptions.
 */
class Ide$46$2 implements Runnable
{
	final Ide$46 parent;

	Ide$46$2(Ide$46 parent)
	{
		this.parent = parent;
	}

	public void run()
	{
		try {
			parent.ide.editor(parent.ide.currentEditor).extendHL4(); parent.ide.scrollUp(); parent.ide.editor(parent.ide.currentEditor).requestFocus(); } catch (Exception e) {
		}
	}
}
