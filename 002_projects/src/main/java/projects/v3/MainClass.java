/*
 * Opens a window holding a drop-down list of three fixed strings; main builds the frame, and its
 * constructor fills the list, sizes the window and shows it.
 */
package projects.v3;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;

public class MainClass extends JFrame {
  MainClass(String title) {
    super(title);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    Vector<String> v = new Vector<String>();
    v.add("A");
    v.add("B");
    v.add("C");

    // Built from the vector, the combo box lists its entries in insertion order.
    JComboBox combo = new JComboBox(v);

    getContentPane().add(combo);
    setSize(200, 50);
    setVisible(true);
  }

  public static void main(String args[]) {
    new MainClass("Combo box Demo1");
  }
}
