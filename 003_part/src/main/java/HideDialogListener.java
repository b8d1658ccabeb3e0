import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Hides the given JDialog when an action is performed.
 */
class HideDialogListener implements ActionListener {
	private final JDialog dialog;
	private final AppletPanel panel;


	//--Constructor--
	HideDialogListener(AppletPanel applet, JDialog dlg) {
		this.panel = applet;
		this.dialog = dlg;
	}//end constructor HideDialogListener

	//===========================================================/
	public void actionPerformed(ActionEvent evt) {
		// The dialog is only hidden, not disposed, so the same dialog can be shown again on a
		// later action.
		dialog.setVisible(false);//inactivate the JDialog
	}//end actionPerformed
}//end HideDialogListener
