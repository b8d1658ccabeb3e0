/*
 * Shows a 200 by 200 undecorated JWindow whose blue-bordered content panel flows two buttons,
 * Hello and World, in a row. Having no title bar, the window offers no close control of its own.
 */
package projects.app2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.LineBorder;

public class MyWindow {
  public static void main(String[] args) {
      JWindow window = new JWindow();
      JPanel contentPane = new JPanel();
      contentPane.setBorder(new LineBorder(Color.blue));
      window.getContentPane().add(contentPane,BorderLayout.CENTER);
      contentPane.setLayout(new FlowLayout());
      JButton jb = new JButton("Hello");
      contentPane.add(jb);
      contentPane.add(new JButton("World"));
      window.setSize(200,200);
      window.setVisible(true);
  }

}
