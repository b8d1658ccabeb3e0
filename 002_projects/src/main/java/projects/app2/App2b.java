/*
 * Standalone test window that lays out a scrolled four-by-three table and a button left to right
 * on a gray background, then prints the scroll pane's preferred size to standard output.
 */
package projects.app2;

import java.awt.Color;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class App2b extends JFrame {
  public App2b() {
      JPanel contentPane = (JPanel) getContentPane();
      JPanel tPan = new JPanel();
      contentPane.add(tPan);
      // BoxLayout along X places the children in the order they are added, the table's scroll pane
      // first and then the button.
      tPan.setLayout(new BoxLayout(tPan, BoxLayout.X_AXIS));
      contentPane.setBackground(Color.gray);
      
      JTable jt = new JTable(4,3);
      
      Vector v = new Vector();
      v.add("1");
      v.add("2");
      v.add("3");
      v.add("4");
      v.add("5");
      JList jl = new JList(v);
      
      JScrollPane jsp = new JScrollPane(jt);
      
      tPan.add(jsp);  
      tPan.add(new JButton("HI"));
      
      setBounds(10,10,500,400);  
      setVisible(true);
      // Printed after setVisible, so the frame has already been sized and laid out.
      System.out.println(jsp.getPreferredSize());
      
  }
  
  public static void main(String[] args) {
    new App2b();
  }
}
