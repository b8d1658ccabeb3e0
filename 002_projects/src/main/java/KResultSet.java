/*
 * Holds a table as KRow rows and KColumn columns and prints it as fixed-width text: the header of
 * column names goes to standard output, and each row goes to standard error.
 */
import java.util.Vector;

class KResultSet {

	public Vector rows = new Vector();
	public Vector columns = new Vector();

	public int numcols() {
		return columns.size();
	}

	public int size() {
		return rows.size();
	}

	/**
	 * Elements of rows must be KRow and those of columns KColumn, or these casts throw.
	 */
	public KRow rowAt(int i) {
		return (KRow) rows.elementAt(i);
	}

	public KColumn columnAtIndex(int i) {
		return (KColumn) columns.elementAt(i);
	}

	public void PrintResultSet() {
		StringBuffer line = new StringBuffer(" ");

		// create a header
		for (int column_offset = 0; column_offset < numcols(); column_offset++) {
			KColumn col = columnAtIndex(column_offset);
			line.append(col.name);
			// pad out the value
			for (int i = 0; i < col.size - col.name.length(); i++) {
				line.append(' ');
			}
			line.append(' ');
		}
		System.out.println("");
		System.out.println(line);

		// print out each row
		for (int row_offset = 0; row_offset < size(); row_offset++) {
			line = new StringBuffer(" ");
			KRow row = rowAt(row_offset);

			for (int col_offset = 0; col_offset < numcols(); col_offset++) {
				KColumn col = columnAtIndex(col_offset);
				String value = row.columnAsString(col);

				if (value == null) {
					value = "null";
				}

				int sv_len = value.length();
				line.append(value);

				// pad out the value
				for (int i = 0; i < col.size - sv_len; i++) {
					line.append(' ');
				}
				line.append(' ');
			}
			System.err.println(line);
		}
	}
}// eof class KResultSet
