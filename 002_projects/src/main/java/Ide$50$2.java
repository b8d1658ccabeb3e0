/*
 * After extendHL4 and a scroll of the Ide, stores Positions for the start and end of the caret's
 * line in lspos and lepos and calls pi(). That step has its own Throwable catch, so requesting
 * focus on the editor still happens when it fails.
 */
import javax.swing.text.Element;

class Ide$50$2 implements Runnable
{
	final Ide$50 parent;

	Ide$50$2(Ide$50 parent)
	{
		this.parent = parent;
	}

	public void run()
	{
		try {
			parent.ide.editor(parent.ide.currentEditor).extendHL4(); parent.ide.scrollUp(); try
			{
				Element rootElement = parent.ide.editor(parent.ide.currentEditor).getDocument().getDefaultRootElement();

				// Maps the caret offset to its line element; for "ab\ncd" with the caret at 4, the
				// line starts at offset 3.
				Element lineElement = rootElement.getElement(rootElement.getElementIndex(parent.ide.editor(parent.ide.currentEditor).getCaretPosition()));

				int startOffset = lineElement.getStartOffset();
				int endOffset = lineElement.getEndOffset();
				parent.ide.editor(parent.ide.currentEditor).lspos = parent.ide.editor(parent.ide.currentEditor).getDocument().createPosition(startOffset);
				parent.ide.editor(parent.ide.currentEditor).lepos = parent.ide.editor(parent.ide.currentEditor).getDocument().createPosition(endOffset);

				parent.ide.editor(parent.ide.currentEditor).pi();
			}
			catch (Throwable t)
			{
			}
			parent.ide.editor(parent.ide.currentEditor).requestFocus();
		} catch (Exception e) { }
	}
}
