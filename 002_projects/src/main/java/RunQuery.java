/*
 * Panel where the user types a SELECT statement and an optional database name, then presses Go to
 * see the result as a table. actionPerformed opens a JDBC connection through KDriver and copies
 * the column names and every row, as strings, into vectors. It then replaces the contents of res
 * with a new scrolling JTable. Errors from any step go to the shared status bar.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class RunQuery extends javax.swing.JPanel implements java.awt.event.ActionListener {
  int i;
  JTextField sql;
  JTextField db;
  ResultSet rs;
  JPanel res;
  JPanel p3;
  DBManagerStatusBar status;

  public RunQuery(DBManagerStatusBar status) {
    try {
      this.setBorder(new EmptyBorder(10, 0, 0, 0));
      this.status = status;
      sql = new JTextField(55);
      sql.setText("SELECT ");
      // Caret position 7 sits just after "SELECT ", ready for typing.
      sql.setCaretPosition(7);
      db = new JTextField(15);
      setLayout(new BorderLayout());
      JLabel lab = new JLabel("Enter SQL Select Statement");
      lab.setForeground(Color.blue.darker());
      JPanel p1 = new JPanel();
      p1.add(lab);
      JPanel p2 = new JPanel();
      p2.setLayout(new BorderLayout());
      JPanel sqlp = new JPanel();
      JPanel dbp = new JPanel();
      dbp.add(new JLabel("Database Name (if not the default)  "));
      dbp.add(db);
      p2.add("Center", dbp);
      sqlp.add(sql);
      p2.add("North", sqlp);
      JButton go = new JButton(" Go ");
      go.addActionListener(this);
      JPanel gop = new JPanel();
      gop.add(go);
      p2.add("South", gop);
      p3 = new JPanel();
      res = new JPanel();
      add("North", p1);
      add("Center", p2);
      add("South", res);
    } catch (Exception ex) {
    }
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    try {
      String s = e.getActionCommand();
      if (s.equals(" Go ")) {
        Class.forName("KDriver").newInstance();
        // The trimmed name is appended to the URL prefix, so an empty field gives plain jdbc:KDB:.
        String url = "jdbc:KDB:" + db.getText().trim();
        Connection con = DriverManager.getConnection(url, "", "");
        Statement stmt = con.createStatement();
        Vector h = new Vector();
        Vector v = new Vector();
        rs = null;
        try {
          rs = stmt.executeQuery(sql.getText().trim());
          if (rs == null) {
            status.setText("Error.");
            return;
          }
          status.setText("TJI Database Manager");
          ResultSetMetaData meta = rs.getMetaData();
          int cols = meta.getColumnCount();
          // JDBC columns are 1-based, hence ii + 1; a three-column result reads columns 1 to 3.
          for (int ii = 0; ii < cols; ii++)
            h.addElement(meta.getColumnName(ii + 1));
          while (rs.next()) {
            Vector r = new Vector();
            for (int ii = 0; ii < cols; ii++)
              r.addElement(rs.getString(ii + 1));
            v.addElement(r);
          }
        } catch (Throwable ex) {
          status.setText("Error: " + ex.toString());
        }
        JTable t = new JTable(v, h);
        t.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
        t.setPreferredScrollableViewportSize(new Dimension(600, 310));
        // Removing the old content first keeps only the newest result; revalidate and repaint make
        // the change visible.
        res.removeAll();
        res.add(new JScrollPane(t));
        res.revalidate();
        res.repaint();
        res.requestFocus();
        p3.revalidate();
        p3.repaint();
        p3.requestFocus();
        revalidate();
        repaint();
        requestFocus();
      }
    } catch (Throwable ex) {
      status.setText("Error: " + ex.toString());
    }
  }
}
