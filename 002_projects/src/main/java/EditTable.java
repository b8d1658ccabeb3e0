/*
 * Builds a form for appending one row to a table chosen from the .def files found under dirPath,
 * and runs the resulting INSERT through the KDB JDBC driver. init lists the files, picks the entry
 * matching statusBar.table, then calls readTable and buildGUI; choosing another entry in the combo
 * box repeats that pair. Each key release in a field calls createSQL, which refreshes the shown
 * SQL, insertSQL and params, and the append button runs insertSQL with params. init must run
 * before any event, because it creates the combo box, label, form panel and key listener the other
 * methods use.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class EditTable extends JPanel implements ActionListener {

    int i;
    Vector columnNames,columnTypes;
    JComboBox tableChooser;
    String tableName = "";
    String dirPath = "";
    String dbPath = "";
    String insertSQL = "";
    /**
     * Holds the values bound to the ? marks of insertSQL, in column order, and is refilled by
     * createSQL.
     */
    Vector params = new Vector();

    DBManagerStatusBar statusBar;
    JLabel sqlLabel;
    Color darkBlue = java.awt.Color.blue.darker();
    JPanel formPanel;
    JTextField valueFields[];
    MKL keyListener;
    JScrollPane scrollPane;
    Color highlightColor = new Color(220,220,255);

    public EditTable(String dirPath,DBManagerStatusBar statusBar) {
	this.dirPath = dirPath;
	this.statusBar = statusBar;
    }

    /**
     * Walks f2 recursively, creating the directory if it is missing, and adds each .def file as a
     * path relative to dirPath with '/' separators. For example, dirPath "/db" and file
     * "/db/shop/items.def" give "shop/items.def". dirPath itself is switched to '/' here so that
     * the prefix length matches.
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
		if(z.endsWith(".def")) {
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
	    setBorder(new EmptyBorder(20,0,0,0));
	    removeAll();
	    keyListener = new MKL();
	    SortVector v = new SortVector(new StringCompare(0));
	    v = getDBs(dirPath,v);
            v.sort();
	    dbPath = "";
	    tableChooser = new JComboBox(v);
	    tableChooser.setMaximumRowCount(10);
	    tableChooser.setEditable(false);
	    tableChooser.setBackground(Color.white);
	    tableChooser.addActionListener(this);
	    setLayout(new BorderLayout());
	    JPanel cbp = new JPanel();
	    JLabel lab1 = new JLabel("Select table to append :     ");
	    lab1.setForeground(darkBlue);
	    cbp.add( lab1 );
	    cbp.add(tableChooser);
	    add("North",cbp);

	    formPanel = new JPanel();
	    formPanel.setLayout( new BoxLayout( formPanel, BoxLayout.Y_AXIS) );
	    JPanel dummyPanel = new JPanel();
	    scrollPane = new JScrollPane(formPanel);
	    dummyPanel.add( scrollPane );

	    // The form height is 40 pixels per column, clamped to 75..250: 3 columns give 120, 10 give
	    // 250 and 1 gives 75. Here columnNames still belongs to the previous table, or is null on
	    // the first call and gives 250; buildGUI recomputes the height for the new table.
	    int h=250;				// default maxi height of the form panel
	    if(columnNames!=null)
		h=40*columnNames.size();	// calculate
	    if(h>250)
	      h=250;				// maxi height
	    if(h<75)
	      h=75;				// mini height
	    scrollPane.setPreferredSize(new Dimension(350,h));

		JButton b = new JButton("Append to Table");
	    b.addActionListener(this);
	    JPanel bp = new JPanel();
		JPanel bl = new JPanel();
		bl.setLayout(new BorderLayout());
	    bp.add(b);
		bl.add("North",dummyPanel);
		bl.add("South",new JPanel());
		JPanel sqlPanel=new JPanel();
	    JLabel lab = new JLabel("SQL :  ");
	    lab.setForeground(darkBlue);
	    sqlPanel.add( lab );
		add("Center",bl);
	    sqlLabel = new JLabel("");
	    sqlLabel.setForeground(Color.black);
	    sqlPanel.add( sqlLabel );

		JPanel bp2=new JPanel();
		bp2.setLayout(new BoxLayout(bp2,BoxLayout.Y_AXIS));
		bp2.add(sqlPanel);
		bp2.add(bp);
		bl.add("Center",bp2);

	    // Selects the last entry that starts with statusBar.table, or the first entry when none
	    // does.
	    if(v.size()>0) {
		int selected=0;
		for(int k=0;k<v.size();k++) {
		    String zz = v.elementAt(k).toString();
		    if( zz.startsWith(statusBar.table) ) {
			selected=k;
		    }
		}
		tableChooser.setSelectedIndex(selected);
		tableName = v.elementAt(selected).toString().trim();

		String z = (v.elementAt(selected)).toString();
		z = z.replace('\\','/'); // windows
		dbPath="";

		// Splits off the directory part: "shop/items.def" gives dbPath "shop" and tableName
		// "items.def", which becomes "items" below. Without a slash dbPath stays empty, so the
		// JDBC URL is just "jdbc:KDB:" and readTable looks directly in dirPath.
		int slash = z.lastIndexOf("/");
		  if(slash>0) {
		    dbPath = z.substring(0,slash);
		    tableName = z.substring(slash+1,z.length());
		  }

		if(tableName.endsWith(".def"))
		  tableName = tableName.substring(0,tableName.length()-4);
		insertSQL = "INSERT INTO "+tableName;
		sqlLabel.setText(insertSQL);

		String t = tableName;
		if(dbPath.length()>0)
		  t = dbPath + "/" + t;
		readTable( t );
		buildGUI();
	    }
	    add("South",new JPanel());
	} catch(Exception ex) {
	    statusBar.setText("Error: "+ex);
	}
    }

    private void buildGUI() {
	try {
	    formPanel.removeAll();
	    // valueFields is sized from columnNames, so readTable must have run first. Any exception
	    // here is swallowed and leaves the form partly built.
	    valueFields = new JTextField[ columnNames.size()];
	    int h=250;				// default maxi height of the form panel
	    if(columnNames!=null)
		h=40*columnNames.size();	// calculate
	    if(h>250)
	      h=250;				// maxi height
	    if(h<75)
	      h=75;				// mini height
	    scrollPane.setPreferredSize(new Dimension(350,h));

	    for(int n=0;n<columnNames.size();n++) {
		JPanel p = new JPanel();
		p.setLayout(new FlowLayout(FlowLayout.LEFT));
		valueFields[n] = new JTextField(15);
		valueFields[n].addKeyListener( keyListener );
		if( columnTypes.elementAt(n).toString().equals("INTEGER") ) {
		    valueFields[n].setBackground(highlightColor);
		}
		p.add(valueFields[n]);
		JLabel lab = new JLabel(columnNames.elementAt(n).toString());
		lab.setForeground(Color.black);
		p.add(lab);
		p.add( new JLabel("   ( "+columnTypes.elementAt(n).toString()+" )") );
		formPanel.add(p);
	    }
	    revalidate();
	    repaint();
	    requestFocus();
	} catch(Exception ex) {
	}
    }

    /**
     * Reads dirPath/t.def, skips its first line and reads every other line as type|name|size.
     * "CHAR|city|20" gives name "city" and type "CHAR 20", while "INTEGER|id|4" gives type
     * "INTEGER" and drops the size. A line with fewer than two '|' throws, and the swallowed
     * exception leaves only the columns read before it.
     */
    private void readTable(String t) {
	try {
	    t = t + ".def";
	    String s = TJIUtils.readFile(dirPath+"/"+t);
	    int lc1=0;
	    columnTypes = new Vector();
	    columnNames = new Vector();
	    StringTokenizer st = new StringTokenizer(s,"\n",false);
	    while(st.hasMoreTokens()) {
		String z = st.nextToken();
		lc1++;
		if(lc1>1) {
		    int end = z.lastIndexOf("|");
		    String size = z.substring(end+1,z.length()).trim();

		    int start = z.indexOf("|");
		    String name = z.substring(start+1,end).trim();
		    columnNames.addElement(name);

		    String type = z.substring(0,start);
		    if(type.toUpperCase().equals("CHAR"))
			type=type+" "+size;
		    columnTypes.addElement(type);
		}
	    }
	} catch(Exception ex) {
	}
    }

    public void actionPerformed(ActionEvent ev) {
	try {
	    String ac = ev.getActionCommand();
	    if(ac.equals("Append to Table")) {
		// Each append creates a KDriver instance by name and opens a new connection whose URL ends
		// with dbPath.
		Class.forName("KDriver").newInstance();
		String url = "jdbc:KDB:"+dbPath;
		Connection con = DriverManager.getConnection (url,"","");
		// Runs the statement shown in the SQL label, its values bound as parameters.
		PreparedStatement stmt = con.prepareStatement(insertSQL);
		// JDBC parameters are 1-based, hence n+1. Before any key release, params is empty and
		// insertSQL is only "INSERT INTO" plus the table name.
		for(int n=0;n<params.size();n++)
		    stmt.setString(n+1,params.elementAt(n).toString());
		stmt.executeUpdate();
		statusBar.setText("Table appended successfully.");
	    } else {
		// Takes the chosen path from the event's string form: the text after the last '=' before
		// the first ".def", up to and including ".def".
		String s = ev.toString();
		int def = s.indexOf(".def");
		int index = s.lastIndexOf("=",def);
		tableName = s.substring(index+1,def+4);
		// statusBar.table keeps the path without .def, so a later init selects this table again.
		statusBar.table = tableName.substring(0,tableName.length()-4);

		String z = tableName;
		dbPath="";
		int slash = z.lastIndexOf("/");
		if(slash>0) {
		   dbPath = z.substring(0,slash);
		   tableName = z.substring(slash+1,z.length());
		}

		if(tableName.endsWith(".def")) {
		    tableName = tableName.substring(0,tableName.length()-4);

		    String t = tableName;
		    if(dbPath.length()>0)
		      t = dbPath + "/" + t;

		    readTable(t);
		    buildGUI();
		}
		insertSQL = "INSERT INTO "+tableName;
		sqlLabel.setText(insertSQL);
	    }
	} catch(Exception ex26) {
	    statusBar.setText("Error: "+ex26);
	}
    }

    /**
     * Only non-empty fields enter the INSERT. The label shows CHAR values quoted and others
     * verbatim, e.g. "INSERT INTO t (id, city) VALUES (7, 'Oslo')"; the statement run has a ? for
     * each value, bound from params. With every field empty, both lists are "()".
     */
    private void createSQL() {
	try {
	    String names="",values="",marks="";
	    params = new Vector();
	    for(int n=0;n<columnNames.size();n++) {
		String s = valueFields[n].getText().trim();
		String t = columnTypes.elementAt(n).toString();
		// CHAR types carry their size, as in "CHAR 20", so they are cut to "CHAR" for the quoting
		// test below.
		if(t.toUpperCase().startsWith("CHAR")) {
			t="CHAR";
		}
		if(s.length()>0) {
		  params.addElement(s);
		  // One ? per non-empty field keeps marks aligned with params, so two filled fields give
		  // "?, ?".
		  marks = marks+(marks.length()>0 ? ", ?" : "?");
		  if(t.startsWith("CHAR"))
		    s = "'"+s+"'";
		  values = values+s+", ";

		  s = columnNames.elementAt(n).toString();
		  names = names+s+", ";
		}
	    }
	    // Trimming and then dropping the last comma turns "id, city, " into "id, city".
	    names = names.trim();
	    values = values.trim();
	    if(names.endsWith(","))
		names=names.substring(0,names.length()-1);
	    if(values.endsWith(","))
		values=values.substring(0,values.length()-1);
	    sqlLabel.setText( "INSERT INTO "+tableName+" ("+names+") VALUES ("+values+")" );
	    insertSQL = "INSERT INTO "+tableName+" ("+names+") VALUES ("+marks+")";
	} catch(Exception ex) {
	}
    }

//Listeners
    public class MKL extends KeyAdapter {
		/**
		 * Rebuilds the SQL after each key release, so the label and insertSQL follow what the
		 * fields contain.
		 */
		public void keyReleased(KeyEvent e) {
			try {
			createSQL();
			} catch(Exception ex) {
			}
		}
	}

}
