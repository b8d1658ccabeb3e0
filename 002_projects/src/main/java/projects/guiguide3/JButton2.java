/*
 * Builds a demo panel with six buttons that share one home icon, going from a plain icon button
 * with a tooltip to icon-only buttons that swap images on rollover and press. Each button adds one
 * setting to the one before it, such as an unfilled background, separate rollover and pressed
 * icons, and then no border or focus ring.
 */
package projects.guiguide3;

import javax.swing.ImageIcon;
import javax.swing.JButton;

class JButton2 extends ExamplePanel {

  public JButton2() {
    title.setText("Image and Rollover Buttons");

    // The tooltip shows when the pointer rests on this icon-only button.
    JButton bImg1 = new JButton(getImageIcon("home.gif"));
    bImg1.setToolTipText(" ToolTipText ");

    JButton bImg2 = new JButton("Home", getImageIcon("home.gif"));

    JButton b3 = new JButton(getImageIcon("home.gif"));
    // With the content area unfilled, only the icon and text are drawn, with no button background.
    b3.setContentAreaFilled(false);
    b3.setRolloverEnabled(true);
    b3.setRolloverIcon(getImageIcon("home.gif"));

    JButton b4 = new JButton("Home", getImageIcon("home.gif"));
    b4.setContentAreaFilled(false);
    b4.setRolloverEnabled(true);
    // Three images are in play: home.gif normally, home2.gif under the pointer and home3.gif while
    // held down.
    b4.setRolloverIcon(getImageIcon("home2.gif"));
    b4.setPressedIcon(getImageIcon("home3.gif"));

    JButton b5 = new JButton("Home", getImageIcon("home.gif"));
    b5.setContentAreaFilled(false);
    b5.setRolloverEnabled(true);
    b5.setRolloverIcon(getImageIcon("home2.gif"));
    b5.setPressedIcon(getImageIcon("home3.gif"));
    // With the border and focus ring also turned off, the only visible feedback is the icon swap.
    b5.setBorderPainted(false);
    b5.setFocusPainted(false);

    JButton b6 = new JButton(getImageIcon("home.gif"));
    b6.setContentAreaFilled(false);
    b6.setRolloverEnabled(true);
    b6.setRolloverIcon(getImageIcon("home2.gif"));
    b6.setPressedIcon(getImageIcon("home3.gif"));
    b6.setBorderPainted(false);
    b6.setFocusPainted(false);

    add(bImg1);
    add(bImg2);
    add(b3);
    add(b4);
    add(b5);
    add(b6);

  }

  /**
   * The path starts with a slash, so it resolves from the classpath root rather than from this
   * class's package.
   */
  ImageIcon getImageIcon(String fName) {
    return new ImageIcon(getClass().getResource("/projects/guiguide3/" + fName));
  }
}
