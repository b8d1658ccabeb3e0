/*
 * Runs a small SQL dialect over tables that a subclass supplies. sqlexec stores the statement
 * text, and sql() matches its upper-cased prefix. It then cuts the text into a Hashtable of TYPE,
 * TABLE, COLUMNS, VALUES, WHERE or COLUMN_DEF entries, using fixed offsets and comma splitting,
 * and dispatches to the statement method for that TYPE. processWhere turns a WHERE clause into
 * String[4] conditions, and TestResult evaluates them against one KRow at a time; every condition
 * has to hold. SELECT builds every combination of rows from the listed tables before filtering,
 * while DELETE and UPDATE scan one table and act on each matching row. Tables come from the
 * abstract getTable and are closed in finally blocks, and any failure reaches the caller as an
 * SQLException carrying the statement text.
 */
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class KSQL
{
	InputStream SQLStream;
	/**
	 * Raw text of the last statement; sql() appends it to every SQLException it throws.
	 */
	String sqlstatement = "";
	/**
	 * Text that sql() parses; sqlexec sets it to the same statement as sqlstatement.
	 */
	String cmd = "";
	String error = "";

	/**
	 * Both fields are set before sql() runs, because cmd is what gets parsed and sqlstatement is
	 * what error messages quote. DDL and row-changing statements return an empty KResultSet, and
	 * SELECT returns a filled one.
	 */
	public KResultSet sqlexec(String sqlstatement) throws SQLException {
		KResultSet crs = null;
		error = "";
		this.sqlstatement = sqlstatement;
		this.cmd = sqlstatement;
		crs = sql();
		return(crs);
	}
	
	/**
	 * Splits on commas, trims each piece and appends it to the given vector, which is also
	 * returned. StringTokenizer drops empty pieces, so "a,,b" yields [a, b] and an empty string
	 * adds nothing; a comma inside quotes counts as a separator too.
	 */
	private Vector getAll(String sql, Vector all) {
		StringTokenizer words = new StringTokenizer(sql, ",", false);
		while (words.hasMoreTokens()) {
			String thisword = words.nextToken().trim();
			all.add(thisword);
		}
		return(all);
	}
	
	/**
	 * Each branch tests the upper-cased copy but cuts names and values from the original text, so
	 * identifiers and literals keep their case. A statement matching no prefix leaves TYPE unset,
	 * and the dispatch below then fails into the SQLException at the end.
	 */
	protected KResultSet sql() throws SQLException {
		KResultSet crs = null;
		try {
			String cmd1 = cmd;
			String cmdu = cmd1.toUpperCase();
			// Receives exactly one parsed statement, which the loop at the end dispatches.
			Vector stacks = new Vector();
			Hashtable stack = new Hashtable();
			if (cmdu.startsWith("TRUNCATE TABLE")) {
				// 14 is the length of "TRUNCATE TABLE", so the trimmed rest is the table name.
				String table = cmd1.substring(14, cmd1.length()).trim();
				stack.put("TYPE", "TRUNCATE_TABLE");
				stack.put("TABLE", table);
			}
			if (cmdu.startsWith("DROP TABLE")) {
				// 10 is the length of "DROP TABLE".
				String table = cmd1.substring(10, cmd1.length()).trim();
				stack.put("TYPE", "DROP_TABLE");
				stack.put("TABLE", table);
			}
			if (cmdu.startsWith("DELETE FROM ")) {
				// Example: "DELETE FROM t WHERE a = 1" gives table "t" (cut from index 11, the
				// space before the name) and condition text "a = 1" (after the five letters of
				// WHERE).
				int where1 = cmdu.indexOf("WHERE ");
				if (where1 < 0) where1 = cmd1.length();
				if (where1 > 0) {
					stack.put("TYPE", "DELETE");
					stack.put("TABLE", cmd1.substring(11, where1).trim());
					// without a WHERE clause every row matches
					String wherepart = where1 < cmd1.length() ? cmd1.substring(where1 + 5, cmd1.length()).trim() : "";
					Vector all = processWhere(wherepart);
					stack.put("WHERE", all);
				}
			}
			if (cmdu.startsWith("CREATE TABLE ")) {
				int klammer = cmd1.indexOf("(");
				if (klammer > 0) {
					String table = cmd1.substring(13, klammer).trim();
					String body = cmd1.substring(klammer + 1, cmd1.length()).trim();
					if (body.endsWith(")")) {
						body = body.substring(0, body.length() - 1).trim();
					}
					stack.put("TYPE", "CREATE");
					stack.put("TABLE", table);
					Vector all = getAll(body, new Vector());
					Vector columns = new Vector();
					for (int x = 0; x < all.size(); x++) {
						Vector info = new Vector();
						// Each definition is split on spaces and parentheses, so "name
						// VARCHAR(20)" yields [name, VARCHAR, 20] and is stored as {VARCHAR, name,
						// 20}: type, then name, then size.
						StringTokenizer column = new StringTokenizer(all.elementAt(x).toString(), " ()", false);
						while (column.hasMoreTokens()) {
							String thisword = column.nextToken();
							info.addElement(thisword);
						}
						String [] col = new String[3];
						// A definition of fewer than two words fails here and surfaces as the
						// SQLException at the end of sql().
						col[0] = info.elementAt(1).toString();
						col[1] = info.elementAt(0).toString();
						// A definition without a size, such as "id INT", gets the size "16".
						if (info.size() < 3) {
							col[2] = "16";
						}
						else {
							col[2] = info.elementAt(2).toString();
						}
						columns.addElement(col);
					}
					// CreateTable receives this vector of String[3] {type, name, size}.
					stack.put("COLUMN_DEF", columns);
				}
			}
			if (cmdu.startsWith("INSERT INTO ")) {
				// The column list runs from the first "(" to the next ")", and the table name lies
				// between "INSERT INTO " (12 characters) and that parenthesis. Example: "INSERT
				// INTO t (a, b) VALUES ('x', 5)" gives table t, columns [a, b] and values [x, 5].
				int klammer = cmd1.indexOf("(");
				if (klammer > 0) {
					int klammerzu = cmd1.indexOf(")", klammer);
					if (klammerzu > 0) {
						String table = cmd1.substring(12, klammer).trim();
						String colnames = cmd1.substring(klammer + 1, klammerzu).trim();
						int values = cmdu.indexOf("VALUES");
						if (values > 0) {
							stack.put("TYPE", "INSERT");
							String valuez = cmd1.substring(values + 6, cmd1.length()).trim();
							// One outer pair of parentheses is removed before the values are split
							// on commas.
							if (valuez.endsWith(")")) {
								valuez = valuez.substring(0, valuez.length() - 1).trim();
							}
							if (valuez.startsWith("(")) {
								valuez = valuez.substring(1, valuez.length()).trim();
							}
							stack.put("TABLE", table);
							Vector columns = getAll(colnames, new Vector());
							stack.put("COLUMNS", columns);
							Vector all = getAll(valuez, new Vector());
							for(int x = 0; x < all.size(); x++) {
								String thisword1 =  all.elementAt(x).toString().trim();
								// A value starting with a single or double quote loses its first
								// and last characters, so the closing quote is expected to be
								// last; unquoted values stay as written.
								if (thisword1.startsWith("'")) {
									thisword1 = thisword1.substring(1, thisword1.length() -1 );
									all.setElementAt(thisword1, x);
								}
								if (thisword1.startsWith("\"")) {
									thisword1 = thisword1.substring(1, thisword1.length() -1 );
									all.setElementAt(thisword1, x);
								}
							}
							stack.put("VALUES", all);
						}
					}
				}
			}
			if (cmdu.startsWith("UPDATE ")) {
				// The text between the first "SET " and the first "=" is the column list, and
				// everything after that "=" holds the values plus an optional WHERE. Several
				// columns therefore need the form "SET (a, b) = (1, 2)". Example: "UPDATE t SET a
				// = 1 WHERE b = 2" gives columns [a], values [1] and condition "b = 2".
				int set = cmdu.indexOf("SET ");
				if (set > 0) {
					int equals = cmd1.indexOf("=", set);
					if (equals > 0) {
						// 6 is the length of "UPDATE"; the trim removes the following space.
						String table = cmd1.substring(6, set).trim();
						String colnames = cmd1.substring(set + 3, equals).trim();
						stack.put("TYPE", "UPDATE");
						String values = cmd1.substring(equals + 1, cmd1.length()).trim();
						String where = "";
						// Without a WHERE, where stays empty, processWhere returns no conditions
						// and TestResult then accepts every row, so every row is updated.
						int wherepos = values.toUpperCase().indexOf("WHERE ");
						if (wherepos > 0) {
							where = values.substring(wherepos + 5, values.length()).trim();
							values = values.substring(0, wherepos).trim();
						}
						if (colnames.endsWith(")")) {
							colnames = colnames.substring(0, colnames.length() - 1).trim();
						}
						if (colnames.startsWith("(")) {
							colnames = colnames.substring(1, colnames.length()).trim();
						}
						if (values.endsWith(")")) {
							values = values.substring(0, values.length() - 1).trim();
						}
						if (values.startsWith("(")) {
							values = values.substring(1, values.length()).trim();
						}
						stack.put("TABLE", table);
						Vector wherevec = processWhere(where);
						stack.put("WHERE", wherevec);
						Vector columns = getAll(colnames, new Vector());
						stack.put("COLUMNS", columns);
						Vector all = getAll(values, new Vector());
						for(int x = 0; x < all.size(); x++) {
							String thisword1 =  all.elementAt(x).toString().trim();
							if (thisword1.startsWith("'")) {
								thisword1 = thisword1.substring(1, thisword1.length() -1 );
								all.setElementAt(thisword1, x);
							}
							if (thisword1.startsWith("\"")) {
								thisword1 = thisword1.substring(1, thisword1.length() -1 );
								all.setElementAt(thisword1, x);
							}
						}
						stack.put("VALUES", all);
					}
				}
			}
			if (cmdu.startsWith("SELECT ")) {
				// " FROM " is matched with spaces on both sides so a column name starting with
				// FROM isn't taken as the keyword; 7 skips "SELECT " and 6 skips " FROM ".
				int from = cmdu.indexOf(" FROM ");
				if (from > 0) {
					stack.put("TYPE", "SELECT");
					String select = cmd1.substring(7, from).trim();
					String tablesandwhere = cmd1.substring(from + 6, cmd1.length()).trim();
					String wherepart = "";
					// The search runs only on the text after FROM, so the table list is everything
					// before WHERE.
					int wherepos = tablesandwhere.toUpperCase().indexOf("WHERE");
					if (wherepos > 0) {
						wherepart = tablesandwhere.substring(wherepos + 5, tablesandwhere.length()).trim();
						tablesandwhere = tablesandwhere.substring(0, wherepos).trim();
					}
					stack.put("COLUMNS", getAll(select, new Vector()));
					stack.put("TABLES", getAll(tablesandwhere, new Vector()));
					// WHERE is stored only when a clause is present; the absent key reads as null,
					// and TestResult accepts every row for null.
					Vector whereall = null;
					if (wherepart.length() > 0) {
						whereall = processWhere(wherepart);
						stack.put("WHERE", whereall);
					}
					
				}
			}
			// Non-SELECT statements return an empty KResultSet; SELECT returns the result built by
			// SelectStatement.
			stacks.addElement(stack);
			for (int x = 0; x < stacks.size(); x++) {
				Hashtable thisstack = (Hashtable)stacks.elementAt(x);
				if (((String)thisstack.get("TYPE")).equals("UPDATE")) {
					UpdateStatement((String)thisstack.get("TABLE"), 
													(Vector)thisstack.get("COLUMNS"), (Vector)thisstack.get("VALUES"), 
													(Vector)thisstack.get("WHERE"));
					crs =  new KResultSet();
				}
				if (((String)thisstack.get("TYPE")).equals("DELETE")) {
					DeleteStatement((String)thisstack.get("TABLE"), (Vector)thisstack.get("WHERE"));
					crs =  new KResultSet();
				}
				if (((String)thisstack.get("TYPE")).equals("SELECT")) {
					crs = SelectStatement((Vector)thisstack.get("TABLES"), 
																(Vector)thisstack.get("COLUMNS"), 
																(Vector)thisstack.get("WHERE"));
				}
				if (((String)thisstack.get("TYPE")).equals("INSERT")) {
					InsertStatement((String)thisstack.get("TABLE"), 
													(Vector)thisstack.get("COLUMNS"), (Vector)thisstack.get("VALUES"));
					crs =  new KResultSet();
				}
				if (((String)thisstack.get("TYPE")).equals("CREATE")) {
					CreateTable((String)thisstack.get("TABLE"), 
															(Vector)thisstack.get("COLUMN_DEF"));
					crs =  new KResultSet();
				}
				if (((String)thisstack.get("TYPE")).equals("DROP_TABLE")) {
					DropTable((String)thisstack.get("TABLE"));
					crs =  new KResultSet();
				}
				if (((String)thisstack.get("TYPE")).equals("TRUNCATE_TABLE")) {
					truncateTable((String)thisstack.get("TABLE"));
					crs =  new KResultSet();
				}
			}
		}
		catch(Exception E5) {
			// Every exception, including SQLExceptions from the statement methods, is rewrapped
			// with the statement text appended; the original exception type and stack trace are
			// not carried over.
			throw new SQLException(E5.getMessage() + ": " + sqlstatement);
		}
		return(crs);
	}
	
	/**
	 * Builds a vector of String[4] {"JOIN", left, relation, right}, which TestResult later
	 * resolves by column type. An empty clause gives an empty vector, which matches every row.
	 */
	private Vector processWhere(String wherepart) {
		Vector where = null;
		try {
			where = new Vector();
			// The clause is passed through TJIUtils.replaceWith with " AND " and a comma before
			// getAll splits it on commas; each piece becomes one condition, and all of them must
			// hold.
			Vector whereall = getAll(TJIUtils.replaceWith(wherepart, " AND ", ","), new Vector());
			for (int y = 0; y < whereall.size(); y++) {
				String [] where_info_e = new String[4];
				where_info_e[0] = "JOIN";
				// LIKE in upper or lower case is handed to replaceWith together with "|", so it
				// can be split like the symbol operators.
				String thisword2 = TJIUtils.replaceWith(TJIUtils.replaceWith(whereall.elementAt(y).toString(), " LIKE ", "|"), " like ", "|");
				// Splitting on any of < > = | isolates the operands: the first token is the left
				// side and the last token the right side. Example: "age >= 18" gives "age" and
				// "18".
				StringTokenizer cols = new StringTokenizer(thisword2, "<>=|", false);
				int csp = 0;
				while (cols.hasMoreTokens()) {
					String coln = cols.nextToken().trim();
					csp++;
					if (csp == 1)
						where_info_e[1] = coln;
					if (csp > 1)
						where_info_e[3] = (coln);
				}
				// LIKE is checked first and the two-character operators before ">", "<" and "=",
				// since ">=" also contains ">" and "=". Text with none of them leaves the relation
				// null.
				if (thisword2.indexOf("|") > 0)
					where_info_e[2] = "LIKE";
				else if (thisword2.indexOf(">=") > 0)
					where_info_e[2] = ">=";
				else if (thisword2.indexOf("<=") > 0)
					where_info_e[2] = "<=";
				else if (thisword2.indexOf("<>") > 0)
					where_info_e[2] = "<>";
				else if (thisword2.indexOf(">") > 0)
					where_info_e[2] = ">";
				else if (thisword2.indexOf("<") > 0)
					where_info_e[2] = "<";
				else if (thisword2.indexOf("=") > 0)
					where_info_e[2] = "=";
				where.addElement(where_info_e);
			}
		}
		catch (Exception E) {
			// keep the conditions parsed so far
		}
		return(where);
	}
	
	/**
	 * Opens each FROM table, expands "*", records column metadata in crs.columns, builds every
	 * combination of rows and keeps those that pass TestResult.
	 */
	private KResultSet SelectStatement(Vector Tables, Vector Columns, Vector where) throws SQLException {
		Hashtable ks = new Hashtable();
		KResultSet crs =  new KResultSet();
		try {
		// Tables are keyed by name in ks, which findTableForColumn searches to resolve a bare
		// column name; GoTop rewinds each table before scanning.
		for (int y = 0;  y < Tables.size(); y++) {
			String table = (String)Tables.elementAt(y);
			KSQLTable k = getTable(table);
			ks.put(table, k);
			k.GoTop();
		}
		//evaluate *
		Vector toremove = new Vector();
		// The size is read once so the names appended for "*" are not rescanned. Each "*" adds the
		// column names of every table in ks, and its own index is removed afterwards.
		int columnz = Columns.size();
		for (int y = 0; y < columnz; y++) {
			if (((String)Columns.elementAt(y)).equals("*")) {
				Enumeration klist = ks.elements();
				while (klist.hasMoreElements()) {
					KSQLTable k = (KSQLTable)klist.nextElement();
					 Enumeration ki = k.column_info.keys();
					 while (ki.hasMoreElements()) {
					 	Columns.addElement((String)ki.nextElement());
					 }
				}
				toremove.addElement(new Integer(y));
			}
		}
		for (int y = 0; y < toremove.size(); y++) {
			Columns.removeElementAt(((Integer)toremove.elementAt(y)).intValue());
		}
		Hashtable selected_columns = new Hashtable();
		for (int y = 0; y < Columns.size(); y++) {
			String thiscolumn = (String)Columns.elementAt(y);
			// The _DELETED column is kept out of the result metadata.
			if (thiscolumn.equals("_DELETED"))
				continue;
			// Names carry no table prefix; when several tables have a column of that name,
			// findTableForColumn returns whichever table the Hashtable enumeration yields first.
			KSQLTable table = findTableForColumn(ks,thiscolumn);
			Vector stack;
			if (selected_columns.containsKey(table.table)) {
				stack = (Vector)selected_columns.get(table.table);
			}
			else {
				stack = new Vector();
			}
			stack.addElement(thiscolumn);
			selected_columns.put(table.table, stack);
				
			KColumn kolumn = new KColumn(thiscolumn);
			kolumn.type = table.ColType(thiscolumn);
			kolumn.size = table.ColSize(thiscolumn);
			crs.columns.addElement(kolumn);
		}
		// walk all combinations of rows of the listed tables (cross join)
		int tablenumber = 1;
		// tablestack maps a table name to its depth (1 for the first FROM table), and tablenumber
		// is the depth being advanced, so the loop acts like nested for-loops. Each pass finds the
		// next live row at this depth and goes one deeper, or emits the joined row at the deepest
		// level. When a level runs out, it rewinds that table and returns to the level above, and
		// the walk ends when tablenumber reaches 0.
		Hashtable tablestack = new Hashtable();
		String zip = (String)Tables.elementAt(0);
		tablestack.put(zip,new Integer(1));
		// One shared row that each level overwrites with its current record's columns, which is
		// why every emitted combination is stored as a clone; a name present in two tables keeps
		// the deeper table's value.
		KRow columnvalues = new KRow();
		Vector results = new Vector();
		while (tablenumber > 0) {
			boolean founds = false;
			Enumeration k2 = tablestack.keys();
			while (k2.hasMoreElements()) {
				String table = (String)k2.nextElement();
				int tn = ((Integer)tablestack.get(table)).intValue();
				if (tn == tablenumber) {
					founds = true;
					zip = table;
					break;
				}
			}
			boolean go = false;
			boolean foundrecord = false;
			if (founds) {
				KSQLTable table = (KSQLTable)ks.get(zip);
				// Rows flagged deleted are skipped while looking for the next live record.
				while (table.NextRecord()) {
					if (table.isDeleted()) 
						continue;					
					foundrecord = true;
					break;
				}
				if (foundrecord) {
					Enumeration k = table.column_info.keys();					
					while (k.hasMoreElements()) {
						String cola = (String)k.nextElement();
						columnvalues.put(cola, table.GetCol(cola));
					}
					boolean up = false;
					// Example with table A of 2 rows and B of 3: depth 1 takes A1, and depth 2
					// emits B1, B2, B3 as three results, then runs out. B is rewound and depth 1
					// takes A2, giving 6 rows in all.
					if (tablenumber < Tables.size()) {
						up = true;
						tablenumber++;
						tablestack.put((String)Tables.elementAt(tablenumber - 1), new Integer(tablenumber));
					}
					else {
						go = true;
						
					}
						
				}
				else {
					tablenumber--;
					boolean down = true;
					// Rewinding lets this table start from its first row again for the next row of
					// the outer table.
					table.GoTop();
				}
			}
			else {
				tablenumber--;
			}
			if (go) {
				KRow cloned = (KRow)columnvalues.clone();
				results.addElement(cloned);
			}
		}
		// Filtering happens only after all combinations exist, so the number of KRows held is the
		// product of the tables' live row counts.
		for (int y = 0; y < results.size(); y++) {
			KRow res = (KRow)results.elementAt(y);
			if (TestResult(res, where, ks))
				crs.rows.addElement(res);
		}
		}
		finally {
			// Every table opened above is closed here, also when expansion or filtering throws.
			Enumeration tableel = ks.elements();
			while (tableel.hasMoreElements()) {
				KSQLTable t = (KSQLTable)tableel.nextElement();
				t.close();
			}
		}
		return(crs);
	}
	
	/**
	 * Returns false at the first condition the row fails and true if it meets all of them; a null
	 * condition vector accepts the row.
	 */
	private boolean TestResult(KRow krow, Vector where, Hashtable ks) throws SQLException {
		if (where == null)
			return true;
		for (int i = 0; i < where.size(); i++) {
			String [] where1 = (String [])where.elementAt(i);
			String Type1 = where1[0];
			String LeftSide = where1[1];
			String Relation = where1[2];
			String RightSide = where1[3];
			if (Type1.equals("JOIN")) {
				//compare the 2 types, must be the same
				KSQLTable tab1 = findTableForColumn(ks, LeftSide);
				String Type = SQLUtils.typeAsString(tab1.ColType(LeftSide));
				if (Type.equals("INT"))
					Type = "INTEGER";
				KSQLTable tab2 = null;
				String Type2 = "";
				try {
					// If the right side names a column of any table, its type must equal the left
					// type. Otherwise findTableForColumn throws, and the right side is a literal
					// that loses one surrounding pair of quotes and takes the left type, so 'A%'
					// becomes A%.
					tab2 = findTableForColumn(ks, RightSide);
					Type2 = SQLUtils.typeAsString(tab2.ColType(RightSide));
					if (Type2.equals("INT"))
						Type2 = "INTEGER";
				} catch (Exception E) {
					try {
						if (RightSide.startsWith("'")) {
							RightSide = RightSide.substring(1, RightSide.length() - 1);
						}
						if (RightSide.startsWith("\"")) {
							RightSide = RightSide.substring(1, RightSide.length() - 1);
						}
						Integer element = new Integer(RightSide);
						Type2 = Type;
					}
					catch (Exception E1) {
						Type2 = Type;
					}
				}
				// Only a comparison of two columns can reach a mismatch here.
				if (Type.equals(Type2) == false) {
					throw new SQLException("Data type mismatch.");
				}				
				// OBJECT, and any type in none of these lists, has no branch below, so such a
				// condition does not reject the row.
				if (Type.equals("DATE")) 
					Type1 = "DATE_COMPARE";
				if (Type.equals("OBJECT")) 
					Type1 = "OBJECT_COMPARE";
				if (Type.equals("BINARY")) 
					Type1 = "BINARY_COMPARE";
				if (Type.equals("FLOAT") || Type.equals("REAL") ||
							Type.equals("DECIMAL") || Type.equals("NUMERIC") || Type.equals("DOUBLE"))
					Type1 = "FLOAT_COMPARE";
				if (Type.equals("CHAR") || Type.equals("VARCHAR"))
					Type1 = "STRING_COMPARE";
				if (Type.equals("INTEGER") || Type.equals("INT") || Type.equals("TINYINT") ||
				Type.equals("BIGINT"))
					Type1 = "INT_COMPARE";

			}
			if (Type1.equals("STRING_COMPARE")) {
				// The right side is taken from the row when it names one of its columns; otherwise
				// the text is used as a literal.
				Object LS = krow.get(LeftSide);
				if (LS == null) {
					throw new SQLException("Invalid column: " + LeftSide);
				}
				LeftSide = LS.toString().trim();
				Object RS = krow.get(RightSide);
				if (RS != null) {
					RightSide = RS.toString().trim();
				}
				if (Relation.equals("=")) {
					if (LeftSide.equals(RightSide) == false)
						return(false);
				}
				if (Relation.equals("<>")) {
					if (LeftSide.equals(RightSide) == true)
						return(false);
				}
				
				// % is honoured only at the ends: %x% tests containment, x% a prefix and %x a
				// suffix, and text without % must match exactly. A lone "%" becomes an empty
				// prefix and matches every value. Only =, <> and LIKE are tested for strings.
				if (Relation.equals("LIKE")) {
					if (RightSide.startsWith("%") || RightSide.endsWith("%")) {
						if (RightSide.length() > 1 && RightSide.startsWith("%") && RightSide.endsWith("%")) {
							RightSide = RightSide.substring(1, RightSide.length() - 1);
							if (LeftSide.indexOf(RightSide) < 0) {
								return(false);
							}
						}
						else if (RightSide.endsWith("%")) {
							RightSide = RightSide.substring(0, RightSide.length() - 1);
							if (LeftSide.startsWith(RightSide) == false) {
								return(false);
							}
						}
						else if (RightSide.startsWith("%")) {
							RightSide = RightSide.substring(1, RightSide.length());
							if (LeftSide.endsWith(RightSide) == false) {
								return(false);
							}						
						}
					}
					else if (LeftSide.equals(RightSide) == false) {
						return(false);
					}
				}				
			}
			if (Type1.equals("INT_COMPARE")) {
				long left = 0;
				long right = -1;
				Hashtable values;
				// String.valueOf turns a missing cell into the text "null", which fails the parse
				// below and rejects the row.
				String left1 = String.valueOf(krow.get(LeftSide));
				if (left1 == null) {
					throw new SQLException("Invalid column: " + LeftSide);
				}
				try {
					left = Long.parseLong(left1.trim());
				}
				catch (Exception e){
					// A blank or non-numeric cell matches no numeric condition.
					return(false);
				}
				// The right side is read as a number first; failing that, it is looked up as a
				// column of the row, and a value there that doesn't parse throws.
				try {
					right = Long.parseLong(RightSide.trim());					
				}
				catch (Exception e){
					String right1 = String.valueOf(krow.get(RightSide.trim()));
					if (right1 == null) {
						throw new SQLException("Error with: " + RightSide.trim() + "."); 
					}
					else {
						try {
							right = Long.parseLong(right1.trim());					
						}
						catch (Exception e2) {
							throw new SQLException("Error 2 with: " + RightSide.trim() + "." + e2);
						}
					}
				}
				// Example: qty > 3 with qty "5" gives left 5 and right 3; compareTo is positive,
				// so ">" passes.
				if (Relation.equals("=")) {
					if (Long.valueOf(left).equals(Long.valueOf(right)) == false)
					return(false);
				}
				if (Relation.equals("<>")) {
					if (Long.valueOf(left).equals(Long.valueOf(right)) == true)
						return(false);
				}
				if (Relation.equals(">")) {
					if (Long.valueOf(left).compareTo(Long.valueOf(right)) <= 0)
						return(false);
				}
				if (Relation.equals("<")) {
					if (Long.valueOf(left).compareTo(Long.valueOf(right)) >= 0) {
						return(false);
					}
				}
				if (Relation.equals(">=")) {
					if (Long.valueOf(left).compareTo(Long.valueOf(right)) < 0)
						return(false);
				}
				if (Relation.equals("<=")) {
					if (Long.valueOf(left).compareTo(Long.valueOf(right)) > 0)
						return(false);
				}
			}

			// Same steps as the integer case, with float values and primitive comparisons.
			if (Type1.equals("FLOAT_COMPARE")) {
				float left = 0;
				float right = -1;
				Hashtable values;
				String left1 = String.valueOf(krow.get(LeftSide));
				if (left1 == null) {
					throw new SQLException("Invalid column: " + LeftSide);
				}
				try {
					left = Float.parseFloat(left1.trim());
				}
				catch (Exception e){
					// A blank or non-numeric cell matches no numeric condition.
					return(false);
				}
				try {
					right = Float.parseFloat(RightSide.trim());					
				}
				catch (Exception e){
					String right1 = String.valueOf(krow.get(RightSide.trim()));
					if (right1 == null) {
						throw new SQLException("Error with: " + RightSide.trim() + "."); 
					}
					else {
						try {
							right = Float.parseFloat(right1.trim());					
						}
						catch (Exception e2) {
							throw new SQLException("Error 2 with: " + RightSide.trim() + "." + e2);
						}
					}
				}
				if (Relation.equals("=")) {
					if (left != right)
					return(false);
				}
				if (Relation.equals("<>")) {
					if (left == right)
						return(false);
				}
				if (Relation.equals(">")) {
					if (left <= right)
						return(false);
				}
				if (Relation.equals("<")) {
					if (left >= right) {
						return(false);
					}
				}
				if (Relation.equals(">=")) {
					if (left < right)
						return(false);
				}
				if (Relation.equals("<=")) {
					if (left > right)
						return(false);
				}
			}

			
			// Date.valueOf accepts the yyyy-[m]m-[d]d form; unlike the numeric cases, a left value
			// that doesn't convert throws instead of rejecting the row.
			if (Type1.equals("DATE_COMPARE")) {
				Date left = null;
				Date right = null;
				Hashtable values;
				String left1 = String.valueOf(krow.get(LeftSide));
				if (left1 == null) {
					throw new SQLException("Invalid column: " + LeftSide);
				}
				try {
					left = Date.valueOf(left1.trim());
				}
				catch (Exception e){
					throw new SQLException(e.getMessage() + ": Could not convert [" + (left1.trim()) + "] to date.");
				}
				try {
					right = Date.valueOf(RightSide.trim());					
				}
				catch (Exception e){
					String right1 = String.valueOf(krow.get(RightSide.trim()));
					if (right1 == null) {
						throw new SQLException("Error with: " + RightSide.trim() + "."); 
					}
					else {
						try {
							right = Date.valueOf(right1.trim());					
						}
						catch (Exception e2) {
							throw new SQLException("Error 2 with: " + RightSide.trim() + "." + e2);
						}
					}
				}
				if (Relation.equals("=")) {
					if (left.equals(right) == false)
						return(false);
				}
				if (Relation.equals("<>")) {
					if (left.equals(right) == true)
						return(false);
				}
				if (Relation.equals("<")) {
					if (left.compareTo(right) >= 0)
						return(false);
				}
				if (Relation.equals(">")) {
					if (left.compareTo(right) <= 0)
						return(false);
				}
				if (Relation.equals("<=")) {
					if (left.compareTo(right) > 0)
						return(false);
				}
				if (Relation.equals(">=")) {
					if (left.compareTo(right) < 0) {
						return(false);
					}
				}
			}
			
			// Boolean.valueOf reads "true" in any letter case as true and any other text as false;
			// only = and <> are tested.
			if (Type1.equals("BINARY_COMPARE")) {
				Boolean left = null;
				Boolean right = null;
				Hashtable values;
				String left1 = String.valueOf(krow.get(LeftSide));
				if (left1 == null) {
					throw new SQLException("Invalid column: " + LeftSide);
				}
				try {
					left = Boolean.valueOf(left1.trim());
				}
				catch (Exception e){
					if (left1 == null) {
						throw new SQLException(e.getMessage() + ": Could not convert [" + (left1.trim()) + "] to numeric.");
					} 
				}
				try {
					right = Boolean.valueOf(RightSide.trim());					
				}
				catch (Exception e){
					String right1 = String.valueOf(krow.get(RightSide.trim()));
					if (right1 == null) {
						throw new SQLException("Error with: " + RightSide.trim() + "."); 
					}
					else {
						try {
							right = Boolean.valueOf(right1.trim());					
						}
						catch (Exception e2) {
							throw new SQLException("Error 2 with: " + RightSide.trim() + "." + e2);
						}
					}
				}
				if (Relation.equals("=")) {
					if (left.equals(right) == false)
						return(false);
				}
				if (Relation.equals("<>")) {
					if (left.equals(right) == true)
						return(false);
				}
			}
			
		}
		return(true);
	}
	
	/**
	 * Returns the first table in the map whose column_info has the name. The SQLException for an
	 * unknown name is also what TestResult relies on to treat a right side as a literal.
	 */
	private KSQLTable findTableForColumn(Hashtable all, String column) throws SQLException {
		Enumeration k = all.elements();
		while (k.hasMoreElements()) {
			KSQLTable table = (KSQLTable)k.nextElement();
			if (table.column_info.containsKey(column))
				return(table);
		}
		throw new SQLException("Column " + column + " not found.");
	}

	/**
	 * Builds a KRow of all columns for each live row and calls DeleteRow while positioned on a
	 * match. ks holds only this table, so every column in the conditions must belong to it, and
	 * the table is closed even on failure.
	 */
	private void DeleteStatement(String tablename, Vector where) throws SQLException {
		KSQLTable t = getTable(tablename);
		try {
		Hashtable ks = new Hashtable();
		ks.put(tablename, t);
		t.GoTop();
		while (t.NextRecord()) {
			if (t.isDeleted())
				continue;
			KRow krow = new KRow();
			Enumeration k = t.column_info.keys();
			while (k.hasMoreElements()) {
				String cola = (String)k.nextElement();
				krow.put(cola, t.GetCol(cola));
			}
			if (TestResult(krow, where, ks)) {
				t.DeleteRow();
			}
		}
		}
		finally {
			t.close();
		}
	}

	/**
	 * Same scan as DeleteStatement; each matching row gets the parsed columns and values through
	 * UpdateCurrentRow.
	 */
	private void UpdateStatement(String tablename, Vector columns, Vector values, Vector where) throws SQLException {
		KSQLTable t = getTable(tablename);
		try {
		Hashtable ks = new Hashtable();
		ks.put(tablename, t);
		t.GoTop();
		while (t.NextRecord()) {
			if (t.isDeleted())
				continue;
			KRow krow = new KRow();
			Enumeration k = t.column_info.keys();
			while (k.hasMoreElements()) {
				String cola = (String)k.nextElement();
				krow.put(cola, t.GetCol(cola));
			}
			if (TestResult(krow, where, ks)) {
				t.UpdateCurrentRow(columns, values);
			}
		}
		}
		finally {
			t.close();
		}
	}

	private void InsertStatement(String tablename, Vector columns, Vector values) throws SQLException {
		KSQLTable t = getTable(tablename);
		try {
		// InsertRow runs before UpdateCurrentRow, which then writes the columns and values in the
		// same pairing UPDATE uses.
		t.InsertRow();
		t.UpdateCurrentRow(columns, values);
		}
		finally {
			t.close();
		}
	}		

	/**
	 * Storage hooks a subclass supplies: sql() sends TRUNCATE, DROP and CREATE to the first three,
	 * and every statement that reads or writes rows opens its table through getTable and closes it
	 * when done.
	 */
	abstract void truncateTable(String tablename) throws SQLException ;
	abstract void DropTable(String tablename) throws SQLException ;
	/**
	 * Receives the vector of String[3] {type, name, size} built in sql().
	 */
	abstract void CreateTable(String tablename, Vector columns) throws IOException, SQLException ;
	abstract KSQLTable getTable(String tablename) throws SQLException ;
	
}
