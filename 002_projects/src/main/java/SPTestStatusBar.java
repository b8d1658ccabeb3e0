/*
 * Panel with one label, initially "Status Bar", whose text setText replaces.
 */
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SPTestStatusBar extends JPanel {
  private JLabel text;

  public SPTestStatusBar() {
    super();
    text = new JLabel("Status Bar");
    add(text);
  }

  public void setText(String s) {
    text.setText(s);
  }
}
