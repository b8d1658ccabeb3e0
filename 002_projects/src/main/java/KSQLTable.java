/*
 * Declares the contract for a table that a SQL layer works on. Subclasses supply closing, column
 * size and type lookup, a cursor that starts at the top and steps through each record, and
 * inserting, reading, updating and deleting the current row.
 */
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public abstract class KSQLTable {

    public String table;
    /**
     * Raw table of column data, filled and read only by subclasses, since this class never touches
     * it.
     */
    public Hashtable column_info = new Hashtable();


    public abstract void close() throws SQLException;

    public abstract int ColSize(String column_name);

    public abstract int ColType(String column_name);

    public abstract void UpdateCurrentRow(Vector column_names, Vector values) throws SQLException;


    public abstract void GoTop() throws SQLException;

    public abstract boolean NextRecord() throws SQLException;

    public abstract void InsertRow() throws SQLException;

    public abstract String GetCol(String column_name) throws SQLException;

    public abstract void UpdateCol(String column_name, String cell) throws SQLException;

    public abstract void DeleteRow() throws SQLException;

    public abstract boolean isDeleted() throws SQLException;

}
