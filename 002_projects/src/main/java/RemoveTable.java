/*
 * Lets the user pick a table definition file and drop that table. getDBs collects every .def path
 * below dir, relative to it. init sorts the paths into a combo box, preselects one and shows the
 * DROP TABLE text. Combo events reparse the chosen entry, and the button runs the statement over
 * JDBC and then calls init again. The constructor only stores dir and status, so init must run
 * before the panel shows anything. The fields table and u2 carry the current table name and its
 * subdirectory between calls.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RemoveTable extends javax.swing.JPanel implements java.awt.event.ActionListener {
  int i;
  JComboBox cb;
  String table = "";
  String dir = "";
  String u2 = "";
  DBManagerStatusBar status;
  JLabel sql;
  Color dblue = Color.blue.darker();

  public RemoveTable(String dir, DBManagerStatusBar status) {
    this.dir = dir;
    this.status = status;
  }

  /**
   * Recurses into subdirectories and creates the root if it is missing. With dir "data", the file
   * data/sub/emp.def is added as "sub/emp.def" after slashes are normalized and the dir prefix and
   * any leading slash are cut.
   */
  private SortVector getDBs(String path, SortVector v) {
    File f = new File(path);
    if (!f.exists())
      f.mkdirs();
    File[] files = f.listFiles();
    for (int j = 0; j < files.length; j++) {
      if (files[j].isDirectory())
        getDBs(files[j].toString(), v);
      else {
        String z = files[j].toString();
        if (z.endsWith(".def")) {
          z = z.replace('\\', '/');
          dir = dir.replace('\\', '/');
          z = z.substring(dir.length(), z.length());
          if (z.startsWith("/"))
            z = z.substring(1, z.length());
          v.addElement(z.substring(0, z.length()));
        }
      }
    }
    return v;
  }

  public void init() {
    try {
      // Clearing first lets init rebuild the panel after a drop without duplicating components.
      this.removeAll();
      SortVector v = new SortVector(new StringCompare(0));
      v = getDBs(dir, v);
      v.sort();
      u2 = "";
      cb = new JComboBox(v);
      cb.setMaximumRowCount(10);
      cb.setEditable(false);
      cb.setBackground(Color.white);
      cb.addActionListener(this);
      this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      JPanel cbp = new JPanel();
      JLabel lab1 = new JLabel("Select table to remove :     ");
      lab1.setForeground(Color.blue.darker());
      cbp.add(lab1);
      cbp.add(cb);
      add(new JLabel(" "));
      add(cbp);
      JPanel gop = new JPanel();
      JButton go = new JButton("Remove Table");
      go.addActionListener(this);
      gop.add(go);
      sql = new JLabel("");
      sql.setForeground(Color.black);
      if (v.size() > 0) {
        int xxx = 0;
        // Keeps the last entry that starts with status.table, else index 0.
        for (int k = 0; k < v.size(); k++) {
          String zz = v.elementAt(k).toString();
          if (zz.startsWith(status.table))
            xxx = k;
        }
        cb.setSelectedIndex(xxx);
        table = v.elementAt(xxx).toString();
        if (table.endsWith(".def")) {
          table = table.substring(0, table.length() - 4);
          String t = table;
          u2 = "";
          // "sub/emp" gives u2 "sub" and table "emp"; a name without a slash leaves u2 empty.
          int xx = t.lastIndexOf("/");
          if (xx > 0) {
            u2 = t.substring(0, xx);
            table = t.substring(xx + 1, t.length());
          }
        }
        sql.setText("DROP TABLE " + table);
      }
      JPanel bp = new JPanel();
      JLabel lab = new JLabel("SQL :  ");
      lab.setForeground(dblue);
      bp.add(lab);
      bp.add(sql);
      add(bp);
      add(gop);
    } catch (Exception ex) {
      status.setText("Error: " + ex);
    }
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    try {
      String s = e.getActionCommand();
      if (s.equals("Remove Table")) {
        Class.forName("KDriver").newInstance();
        // u2 picks the database subdirectory; an empty u2 leaves only the bare prefix.
        String url = "jdbc:KDB:" + u2;
        Connection con = DriverManager.getConnection(url, "", "");
        Statement stmt = con.createStatement();
        stmt.executeUpdate("DROP TABLE " + table);
        status.setText("Table removed successfully.");
        init();
      } else {
        // Combo events land here. The table path is taken from the event's text, from the last '='
        // before ".def" through ".def", so the chosen entry must appear there after an '='. Any
        // failure is reported in the status bar.
        String ss = e.toString();
        int g = ss.indexOf(".def");
        int h = ss.lastIndexOf("=", g);
        table = ss.substring(h + 1, g + 4);
        if (table.endsWith(".def")) {
          table = table.substring(0, table.length() - 4);
          status.table = table;
          String t = table;
          u2 = "";
          int xx = t.lastIndexOf("/");
          if (xx > 0) {
            u2 = t.substring(0, xx);
            table = t.substring(xx + 1, t.length());
          }
        }
        sql.setText("DROP TABLE " + table);
      }
    } catch (Exception ex) {
      status.setText("Error: " + ex);
    }
  }
}
