/**
 * Validates an AppletPanel and starts its repaint timer.
 */
class PanelStarter implements Runnable {
	private final AppletPanel thePanel;

	//	Constructor provides a reference to an AppletPanel.
	PanelStarter(AppletPanel panel) {
		this.thePanel = panel;
	}//end constructor PanelStarter

	//=============================================================/
	public void run() {
		try {
			// The panel is laid out before the timer starts repainting it.
			thePanel.validate();
			thePanel.repaintTimer.start();
		} catch (Exception ex) {
		}
	}//end run
}//end class PanelStarter
