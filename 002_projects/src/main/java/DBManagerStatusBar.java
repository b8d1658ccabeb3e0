/*
 * Shows a single line of status text that the database panels share and replace through setText.
 */
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DBManagerStatusBar extends JPanel {
 private JLabel text;
 public String table = "***";

 public DBManagerStatusBar() {
 try {
  String txt = new String("TJI Database Manager");
  text = new JLabel(txt);
  text.setForeground(Color.black);
  add(text);
 } catch (Exception ex) { }
 }

 public void setText(String s) {
 try {
  text.setText(s);
 } catch (Exception ex) { }
 }
}
