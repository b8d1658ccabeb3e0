import org.h2.tools.SimpleResultSet;

/**
 * The rows of a KResultSet as a java.sql.ResultSet, which is also its own ResultSetMetaData: each
 * KColumn gives a column of its name, type and size, and each KRow a row of its values as strings.
 */
public class KSQLResultSet extends SimpleResultSet {

  public KSQLResultSet(KResultSet set) {
    for (int i = 0; i < set.numcols(); i++) {
      KColumn column = set.columnAtIndex(i);
      addColumn(column.name, column.type, column.size, 0);
    }
    for (int r = 0; r < set.size(); r++) {
      Object[] values = new Object[set.numcols()];
      for (int i = 0; i < values.length; i++) {
        values[i] = set.rowAt(r).columnAsString(set.columnAtIndex(i));
      }
      addRow(values);
    }
  }
}
