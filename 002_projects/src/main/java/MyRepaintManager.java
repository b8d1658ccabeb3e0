/*
 * Swing repaint manager that holds off component validation while the IDE's current editor has its
 * inFormat flag set; with no current editor, an index below zero, validation runs as usual.
 * Exceptions from the check or from validation are swallowed.
 */
import javax.swing.RepaintManager;

//-----------------------------------------------------
//-----------------------------------------------------
public class MyRepaintManager extends RepaintManager {
    public Ide ide;

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public MyRepaintManager(Ide ide) {
	this.ide = ide;
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public void validateInvalidComponents() {
	try {
	    boolean z = false;
	    if (ide.currentEditor >= 0)
		z = ide.editor(ide.currentEditor).inFormat;
	    if (!z) super.validateInvalidComponents();
	} catch(Exception e){}
    }

}
