import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Lists tables as ".def" files under dir and shows every row of the chosen one, read with
 * SELECT * through the KDB driver.
 */
public class ViewTables extends JPanel implements ActionListener {
  JComboBox cb;
  String dir = "";
  DBManagerStatusBar status;
  JPanel res;

  public ViewTables(String dir, DBManagerStatusBar status) {
    this.dir = dir;
    this.status = status;
  }

  /**
   * Adds every ".def" file below path to v, relative to dir with forward slashes, e.g.
   * "shop/items.def". Creates path if it is missing.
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
        String z = files[j].toString().replace('\\', '/');
        if (z.endsWith(".def")) {
          dir = dir.replace('\\', '/');
          z = z.substring(dir.length(), z.length());
          if (z.startsWith("/"))
            z = z.substring(1, z.length());
          v.addElement(z);
        }
      }
    }
    return v;
  }

  /**
   * Rebuilds the panel and shows the last table starting with status.table, or the first one.
   */
  public void init() {
    try {
      removeAll();
      SortVector v = new SortVector(new StringCompare(0));
      v = getDBs(dir, v);
      v.sort();
      cb = new JComboBox(v);
      cb.setMaximumRowCount(10);
      cb.setEditable(false);
      cb.setBackground(Color.white);
      setLayout(new BorderLayout());
      JPanel cbp = new JPanel();
      JLabel lab1 = new JLabel("Select table to view :     ");
      lab1.setForeground(Color.blue.darker());
      cbp.add(lab1);
      cbp.add(cb);
      add("North", cbp);
      res = new JPanel();
      add("Center", res);
      if (v.size() > 0) {
        int xxx = 0;
        for (int k = 0; k < v.size(); k++) {
          if (v.elementAt(k).toString().startsWith(status.table))
            xxx = k;
        }
        cb.setSelectedIndex(xxx);
        showTable(v.elementAt(xxx).toString());
      }
      cb.addActionListener(this);
      revalidate();
      repaint();
    } catch (Exception ex) {
      status.setText("Error: " + ex);
    }
  }

  public void actionPerformed(ActionEvent e) {
    showTable(cb.getSelectedItem().toString());
  }

  /**
   * "shop/items.def" reads table items of database shop; "items.def" the default database's.
   */
  void showTable(String path) {
    String table = path.substring(0, path.length() - 4);
    status.table = table;
    String db = "";
    int xx = table.lastIndexOf("/");
    if (xx > 0) {
      db = table.substring(0, xx);
      table = table.substring(xx + 1, table.length());
    }
    Vector h = new Vector();
    Vector v = new Vector();
    try {
      Class.forName("KDriver").newInstance();
      Connection con = DriverManager.getConnection("jdbc:KDB:" + db, "", "");
      ResultSet rs = con.createStatement().executeQuery("SELECT * FROM " + table);
      ResultSetMetaData meta = rs.getMetaData();
      int cols = meta.getColumnCount();
      for (int ii = 0; ii < cols; ii++)
        h.addElement(meta.getColumnName(ii + 1));
      while (rs.next()) {
        Vector r = new Vector();
        for (int ii = 0; ii < cols; ii++)
          r.addElement(rs.getString(ii + 1));
        v.addElement(r);
      }
      status.setText("TJI Database Manager");
    } catch (Throwable ex) {
      status.setText("Error: " + ex);
    }
    JTable t = new JTable(v, h);
    t.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
    t.setPreferredScrollableViewportSize(new Dimension(600, 250));
    res.removeAll();
    res.add(new JScrollPane(t));
    res.revalidate();
    res.repaint();
  }
}
