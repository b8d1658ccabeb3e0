/*
 * Panel with a five-pixel empty border on light gray, holding a tabbed pane with one empty tab and
 * a scrolled four-by-three table, and printing the scroll pane's preferred size to standard
 * output.
 */
package projects.app2;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public class App2ContentPanel extends JPanel {
  private int bSize = 5;

  public App2ContentPanel() {
      setBorder(new EmptyBorder(bSize,bSize,bSize,bSize));
      setBackground(Color.lightGray);
      
      JTabbedPane jtb = new JTabbedPane();
      jtb.addTab("App2Co*/nt{ent//Pan}el", new JPanel());
      add(jtb);
      
      JTable jtt = null;
      jtt = new JTable(4,3);
      
      JScrollPane jsp = new JScrollPane(jtt);
      
      add(jsp);
      System.out.println(jsp.getPreferredSize());
  }
}
