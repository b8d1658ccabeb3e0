/*
 * Row stored as a hashtable from column name to String value; a missing column gives null.
 */
import java.util.Hashtable;

class KRow extends Hashtable {

	public String columnAsString(String s) {
		return (String) get(s);
	}

	public String columnAsString(KColumn c) {
		return (String) get(c.name);
	}
}// eof class KRow
