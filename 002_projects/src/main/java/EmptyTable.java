/*
 * Lets the user pick a table from the .kdb files found under dirPath and empty it with TRUNCATE
 * TABLE through the KDB JDBC driver. init lists the files, preselects the one matching
 * statusBar.table and shows the statement. Choosing another entry updates tableName, dbPath and
 * the shown statement, and the button runs it. init must run before any event, since it creates
 * the combo box and label.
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

public class EmptyTable extends JPanel implements ActionListener {

    int i;
    JComboBox tableChooser;
    String tableName = "";
    String dirPath = "";
    String dbPath = "";

    DBManagerStatusBar statusBar;
    JLabel sqlLabel;
    Color darkBlue = java.awt.Color.blue.darker();

    public EmptyTable(String dirPath,DBManagerStatusBar statusBar) {
	this.dirPath = dirPath;
	this.statusBar = statusBar;
    }

    /**
     * Does the same recursive scan as EditTable but keeps .kdb files: it creates the directory if
     * missing and adds paths relative to dirPath, with '/' separators.
     */
    private SortVector getDBs(String f2,SortVector v) {
	File f = new File(f2);
	if(!f.exists())
	  f.mkdirs();
	File fa[] = f.listFiles();
	for(int j=0;j<fa.length;j++) {
	   if(fa[j].isDirectory())
		getDBs(fa[j].toString(),v);
	    else {
		String z = fa[j].toString();
		if(z.endsWith(".kdb")) {
		    z = z.replace('\\','/'); // windows
		    dirPath = dirPath.replace('\\','/');
		    z = z.substring(dirPath.length(),z.length());
		    if(z.startsWith("/"))
			z = z.substring(1,z.length());
		    v.addElement(z.substring(0,z.length()));
		}
	    }
	}
	return v;
    }

    public void init() {
	try {
	    removeAll();
	    SortVector v = new SortVector(new StringCompare(0));
	    v = getDBs(dirPath,v);
	    v.sort();
	    dbPath = "";
	    tableChooser = new JComboBox(v);
	    tableChooser.setMaximumRowCount(10);
	    tableChooser.setEditable(false);
	    tableChooser.setBackground(Color.white);
	    tableChooser.addActionListener(this);
	    setLayout(new BoxLayout( this, BoxLayout.Y_AXIS) );
	    JPanel cbp = new JPanel();
	    JLabel lab1 = new JLabel("Select table to empty :     ");
	    lab1.setForeground(darkBlue);
	    cbp.add( lab1 );
	    cbp.add(tableChooser);
	    add( new JLabel(" ") );
	    add(cbp);
	    JPanel gop = new JPanel();
	    JButton go = new JButton("Empty Table");
	    go.addActionListener(this);
	    gop.add(go);

	    sqlLabel = new JLabel("");
	    sqlLabel.setForeground(Color.black);

	  if(v.size()>0) {
	    // Picks the last entry that starts with the trimmed statusBar.table, or the first entry
	    // otherwise.
	    int selected=0;
	    for(int k=0;k<v.size();k++) {
		String zz = v.elementAt(k).toString().trim();
		if( zz.startsWith(statusBar.table.trim() )) {
		    selected=k;
		}
	    }
	    tableChooser.setSelectedIndex(selected);
	    tableName = v.elementAt(selected).toString();

	    // The extension is removed before splitting, so "shop/items.kdb" gives dbPath "shop" and
	    // tableName "items". With no slash, dbPath stays empty and the URL is only "jdbc:KDB:".
	    if(tableName.endsWith(".kdb")) {
		tableName = tableName.substring(0,tableName.length()-4);

		String z = tableName;
		dbPath="";
		int slash = z.lastIndexOf("/");
		  if(slash>0) {
		    dbPath = z.substring(0,slash);
		    tableName = z.substring(slash+1,z.length());
		  }
	    }
	    sqlLabel.setText( "TRUNCATE TABLE "+tableName );
	  }
	    JPanel bp = new JPanel();
	    JLabel lab = new JLabel("SQL :  ");
	    lab.setForeground(darkBlue);
	    bp.add( lab );
	    bp.add( sqlLabel );
	    add(bp);
	    add(gop);
	} catch(Exception ex) {
	    statusBar.setText("Error: "+ex);
	}
    }

    public void actionPerformed(ActionEvent ev) {
	try {
	    String ac = ev.getActionCommand();
	    if(ac.equals("Empty Table")) {
		// The statement runs on a new connection whose URL ends with dbPath, so it empties the
		// table shown in sqlLabel.
		Class.forName("KDriver").newInstance();
		String url = "jdbc:KDB:"+dbPath;
		Connection con = DriverManager.getConnection (url,"","");
		Statement stmt = con.createStatement();
		stmt.executeUpdate("TRUNCATE TABLE "+tableName);
		statusBar.setText("Table emptied successfully.");
	    } else {
		String s = ev.toString();
		// Cuts the chosen path from the event's string form: the text after the last '=' before
		// the first ".kdb", up to and including ".kdb".
		int def = s.indexOf(".kdb");
		int index = s.lastIndexOf("=",def);
		tableName = s.substring(index+1,def+4);

		if(tableName.endsWith(".kdb")) {
		    tableName = tableName.substring(0,tableName.length()-4);
		    // statusBar.table gets the path without .kdb, directory included, so init here and in
		    // EditTable can select it again by prefix.
		    statusBar.table = tableName;

		    String z = tableName;
		    dbPath="";
		    int slash = z.lastIndexOf("/");
		      if(slash>0) {
			dbPath = z.substring(0,slash);
			tableName = z.substring(slash+1,z.length());
		      }
		}
		sqlLabel.setText( "TRUNCATE TABLE "+tableName );
	    }
	} catch(Exception ex26) {
	    statusBar.setText("Error: "+ex26);
	}
    }

}
