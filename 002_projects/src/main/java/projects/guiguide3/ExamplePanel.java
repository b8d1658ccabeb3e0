package projects.guiguide3;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The base of the guide's example panels: a title label, then the components the example adds.
 */
class ExamplePanel extends JPanel {

  JLabel title = new JLabel();

  public ExamplePanel() {
    add(title);
  }
}
