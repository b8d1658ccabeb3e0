/*
 * Builds a Swing form for defining a table by its name, an optional database name, and up to eight
 * columns. Each column has a name field, a group of type radio buttons and a CHAR length field.
 * Every key release in the text fields and every radio click rebuilds a CREATE TABLE statement
 * through createSQL and shows it in the sql label. The Create Table button opens a JDBC connection
 * to "jdbc:KDB:" plus the database name, drops any table with the same name, then executes the
 * label's text. Results and errors go to the shared DBManagerStatusBar.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class CreateTable extends JPanel implements ActionListener {
 int i;
 JButton createButton;
 JLabel sql;
 JTextField tableNameField;
 JTextField databaseField;
 /**
  * Indexed as [type][row], with rows 0 to 7 for the eight columns. Only type slots 0 to 4 (String,
  * Integer, Float, Boolean, Date) are ever filled, so rb[5..7] stay null.
  */
 JRadioButton2 [] [] rb = new JRadioButton2 [8] [8];
 /**
  * Holds the CHAR length for each column. It starts at "32" and is enabled only while that row's
  * String button is selected.
  */
 JTextField [] tf = new JTextField [8];
 JTextField [] colNameField = new JTextField [8];
 Color dblue = Color.blue.darker();
 MKL keyListener;
 DBManagerStatusBar st;


 /**
  * Each button carries its grid coordinates, and toString returns x digit, y digit, then the
  * label. For example, type 3 on row 5 gives "35Boolean". actionPerformed reads this back from the
  * first two characters, which works because both values are single digits.
  */
 public class JRadioButton2 extends JRadioButton {
  int x,y;
  public JRadioButton2 (String s) {
   super (s);
  }
  public void setX (int i) { x = i; }
  public void setY (int i) { y = i; }
  public String toString() {
   return String.valueOf(x) + String.valueOf(y) + getText();
  }
 }


 public CreateTable(DBManagerStatusBar st1) {

 try {

  st = st1;
  keyListener = new MKL();

  setLayout(new BorderLayout());
  JPanel pp = new JPanel();
  JPanel tp = new JPanel();
  // Nine rows of three cells: a header row, then eight column rows, each holding a "Column n"
  // label, the type panel and the name field.
  pp.setLayout(new GridLayout(9,3));


  JLabel lab2 = new JLabel("Database Name (if not the default) ");   tp.add(lab2);
  databaseField = new JTextField(15);
  tp.add(databaseField);
  tp.add(new JLabel("       "));

  JLabel lab = new JLabel("Table Name ");
  lab.setForeground(dblue);
  tp.add(lab);
  tableNameField = new JTextField(15);
  // The same key listener goes on the table name, column name and length fields, so the SQL
  // preview is rebuilt after every key release.
  tableNameField.addKeyListener(keyListener);
  tp.add(tableNameField);

  JPanel tp2 = new JPanel();
  tp2.setLayout(new BorderLayout());
  tp2.add("North",new JLabel(" "));
  tp2.add("Center",tp);
  tp2.add("South",new JLabel(" "));
  add("North", tp2);


  JPanel p,p2;

  // Pass 0 builds the header. Passes 1 to 8 fill array index i-1 and show the label "Column i".
  for (int i = 0; i < 9; i++) {
   if (i==0) {
    JLabel l1 = new JLabel("Column Data Type");
    l1.setForeground(dblue);
    JLabel l2 = new JLabel("Column Name");
    l2.setForeground(dblue);
    JPanel l1p = new JPanel();
    JPanel l2p = new JPanel();
    l1p.add(l1);
    l2p.add(l2);
    pp.add(new JLabel(" "));
    pp.add(l1p);
    pp.add(l2p);
   }

   else {
    p = new JPanel();
    p2= new JPanel();

    // --- create radio buttons
    ButtonGroup bg = new ButtonGroup();

    rb [0] [i-1] = new JRadioButton2("String");
    rb [0] [i-1].setX(0);
    rb [0] [i-1].setY(i-1);

    rb [1] [i-1] = new JRadioButton2("Integer");
    rb [1] [i-1].setX(1);
    rb [1] [i-1].setY(i-1);

    rb [2] [i-1] = new JRadioButton2("Float");
    rb [2] [i-1].setX(2);
    rb [2] [i-1].setY(i-1);

    rb [3] [i-1] = new JRadioButton2("Boolean");
    rb [3] [i-1].setX(3);
    rb [3] [i-1].setY(i-1);

    rb [4] [i-1] = new JRadioButton2("Date");
    rb [4] [i-1].setX(4);
    rb [4] [i-1].setY(i-1);

    rb [0] [i-1].addActionListener(this);
    rb [1] [i-1].addActionListener(this);
    rb [2] [i-1].addActionListener(this);
    rb [3] [i-1].addActionListener(this);
    rb [4] [i-1].addActionListener(this);

    bg.add(rb [0] [i-1]);
    bg.add(rb [1] [i-1]);
    bg.add(rb [2] [i-1]);
    bg.add(rb [3] [i-1]);
    bg.add(rb [4] [i-1]);

    // String is preselected to match the enabled length field and the CHAR(32) fallback in
    // createSQL.
    rb [0] [i-1].setSelected(true);
    p2.setLayout(new GridLayout(2,3));
    p2.add(rb [0] [i-1]);
    p2.add(rb [1] [i-1]);
    p2.add(rb [2] [i-1]);
    p2.add(rb [3] [i-1]);
    p2.add(rb [4] [i-1]);

    tf [i-1] = new JTextField(2);
    tf [i-1].setText("32");
    tf [i-1].addKeyListener(keyListener);

    p2.add(tf [i-1]);

    JPanel p2a = new JPanel();
    p2a.add(p2);

    String ss = String.valueOf(i);
    JLabel l3 = new JLabel("Column "+ss);
    l3.setForeground(dblue);
    JPanel l3p = new JPanel();
    l3p.add(l3);
    pp.add(l3p);
    pp.add(p2a);

    colNameField [i-1] = new JTextField(15);
    colNameField [i-1].addKeyListener(keyListener);
    JPanel tfp = new JPanel();
    tfp.add(colNameField [i-1]);
    p.add(tfp);
    pp.add(p);
   }

  }

  JScrollPane scroller = new JScrollPane(pp);
  scroller.setPreferredSize(new Dimension(600,250));
  add("Center",scroller);

  JPanel bp = new JPanel();
  bp.setLayout(new BorderLayout());
  JPanel bp2  = new JPanel();
  JPanel bp3  = new JPanel();

  JLabel sql2 = new JLabel("SQL :  ");
  sql2.setForeground(dblue);
  bp2.add(sql2);
  sql = new JLabel("");
  sql.setForeground(Color.black);
  bp2.add(sql);

  createButton = new JButton("Create Table");
  createButton.addActionListener(this);
  bp3.add(createButton);

  bp.add("North",bp2);
  bp.add("South",bp3);
  add("South",bp);
 } catch (Exception ex) { }
 }


 public void actionPerformed(ActionEvent e) {
   try {
   String s = e.getActionCommand();
   // The statement is rebuilt before branching because the Create branch executes the label text,
   // so it must reflect the current inputs.
   createSQL();

  if (s.equals("Create Table")) {

     try {
      st.setText("");

   	  // Loads KDriver by name before DriverManager is asked for a jdbc:KDB: connection. An empty
   	  // database field gives the URL "jdbc:KDB:", which the form's label calls the default.
   	  Class.forName("KDriver").newInstance();
   	  String url = "jdbc:KDB:"+databaseField.getText().trim();
   	  Connection con = DriverManager.getConnection(url, "", "");
      Statement stmt = con.createStatement();
      try {
       // The name is changed with the same space-to-underscore rule as createSQL so the DROP hits
       // the table about to be created. Its failure, for example when no such table exists, is
       // ignored, so an existing table is replaced.
       stmt.executeUpdate("DROP TABLE "+tableNameField.getText().trim().replace(' ','_'));
      } catch (Exception ex) { }
      // The trim removes the padding that createSQL appends for display. When there is no table
      // name or no named column, the label is empty and the empty string is what gets executed.
      stmt.executeUpdate(sql.getText().trim());
      st.setText("Table definition file created successfully.");
     } catch (Exception ex) {
      st.setText("Error: "+ex);
     }
  }


  else {
   // ---- JRadioButton pressed
   String z = e.getSource().toString();
   // For example, "14Integer" gives x = 1 and y = 4, so tf[4] is disabled because only type 0
   // (String) enables it.
   String x = z.substring(0,1);
   String y = z.substring(1,2);
   int xx = new Integer(x).intValue();
   int yy = new Integer(y).intValue();
   tf [yy].setEnabled(xx == 0);
  }

 } catch (Exception ex) { st.setText("Error: "+ex); }

 }


 //---- make sql statement based on user selections for table definitions

 private String createSQL() {

  // Returns "" and clears the label when the table name is blank or no column has a name.
  // Otherwise it returns the statement and shows it padded with spaces.
  String s = "";
  try {

  String tablename = tableNameField.getText().trim();
  // A name like "my table" becomes my_table.
  tablename = tablename.replace(' ','_');

  if (tablename.length() == 0) {
   sql.setText("");
   return "";
  }

  Vector v = new Vector();
  s = "CREATE TABLE "+tablename+" (";

  for (int i = 0; i < 8; i++) {

   String c = colNameField [i].getText().trim();
   // Rows with a blank name are skipped, so filled rows need not be consecutive.
   if (c.length() > 0) {
    c = c.replace(' ','_');
    String y = "CHAR(32)";

    // The length is clamped to 1..1024. "5000" gives CHAR(1024), "0" gives CHAR(1), and
    // non-numeric text leaves the CHAR(32) fallback.
    try {
     String ss = tf [i].getText();
     int val = new Integer(ss).intValue();
     if (val > 1024) ss = "1024";
     if (val < 1   ) ss = "1";
     y = "CHAR("+ss+")";
    } catch (Exception ex) { }

    // Any non-String type overwrites the CHAR size just computed. The Boolean button maps to
    // BINARY.
    if (rb [1] [i].isSelected()) y = "INTEGER";
    if (rb [2] [i].isSelected()) y = "FLOAT";
    if (rb [3] [i].isSelected()) y = "BINARY";
    if (rb [4] [i].isSelected()) y = "DATE";

    String r = c+" "+y;
    v.addElement(r);

   }
  }
  
  if (v.size() == 0) {
   sql.setText("");
   return "";
  }

  // Joins the columns with ", ". For example, table "people" with "first name" String 20 and "age"
  // Integer gives "CREATE TABLE people (first_name CHAR(20), age INTEGER)".
  for (int i = 0; i < v.size(); i++) {
   s += v.elementAt(i).toString();
   if (i < v.size()-1) s += ", ";
  }
  s += ")";

 } catch (Exception ex) { }

  sql.setText(s+"      ");
  return s;
 }


 /**
  * On each key release it rebuilds the SQL preview from all current fields.
  */
 public class MKL extends KeyAdapter {
  public void keyReleased(KeyEvent e) {
   try {
    createSQL();
   } catch (Exception ex) { }
  }
 }

}
