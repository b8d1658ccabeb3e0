/**
 * Runs extendHL4 on the current editor before scrolling the Ide, then focuses the editor, ignoring
 * exceptions.
 */
class Ide$49$2 implements Runnable
{
	final Ide$49 parent;

	Ide$49$2(Ide$49 parent)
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
