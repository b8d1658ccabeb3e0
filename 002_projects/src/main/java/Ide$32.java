/*
 * Deferred task that selects the given text in the Ide, then makes the current editor's caret
 * visible. It then stores Positions at the start and end of the caret's line in lspos and lepos
 * before calling pi(). The selection step, the scroll step and the line step each swallow their
 * own failures; the caret calls between them are not guarded.
 */
import javax.swing.JViewport;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Element;

class Ide$32 implements Runnable
{
	final String selection;
	final Ide ide;

	Ide$32(Ide ide, String selection)
	{
		this.ide = ide;
		this.selection = selection;
	}

	public void run()
	{ try {
			ide.selectText2(selection);
			ide.editor(ide.currentEditor).extendHLZ();
		} catch (Exception e) { }
		try
		{
			// DefaultCaret is a Rectangle, so the caret itself serves as the area to scroll into
			// view, and only when it reports itself hidden.
			if (!((DefaultCaret)ide.editor(ide.currentEditor).ed.getCaret()).isVisible()) {
				((JViewport)ide.editor(ide.currentEditor).ed.getParent()).scrollRectToVisible((DefaultCaret)ide.editor(ide.currentEditor).ed.getCaret());
			}
		} catch (Exception e) { }
		int caretPosition = ide.editor(ide.currentEditor).getCaretPosition();
		ide.editor(ide.currentEditor).setCaretPosition(caretPosition);
		ide.scrollUp();
		ide.editor(ide.currentEditor).makeCaretVisible(ide.editor(ide.currentEditor).getCaretPosition()); try
		{
			Element rootElement = ide.editor(ide.currentEditor).getDocument().getDefaultRootElement();

			Element lineElement = rootElement.getElement(rootElement.getElementIndex(ide.editor(ide.currentEditor).getCaretPosition()));

			int startOffset = lineElement.getStartOffset();
			int endOffset = lineElement.getEndOffset();
			ide.editor(ide.currentEditor).lspos = ide.editor(ide.currentEditor).getDocument().createPosition(startOffset);
			ide.editor(ide.currentEditor).lepos = ide.editor(ide.currentEditor).getDocument().createPosition(endOffset);

			ide.editor(ide.currentEditor).pi();
		}
		catch (Throwable t)
		{
		}
	}
}
