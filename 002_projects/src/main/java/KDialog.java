/*
 * JDialog subclass that only passes owner, title and modality on to JDialog.
 */
import java.awt.Frame;

import javax.swing.JDialog;

public class KDialog extends JDialog {
  public KDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
  }
}
