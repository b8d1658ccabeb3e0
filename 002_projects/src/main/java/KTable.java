import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.JDBCType;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A KDB table kept in two text files under dataDir. <table>.def holds one TYPE|name|size line per
 * column, the first being CHAR|_DELETED|1. <table>.kdb holds the rows, one fixed-width line each:
 * every column's value in .def order, cut or padded with spaces to the column's size, then "\n".
 * A deleted row keeps its place with Y in _DELETED. The first insert makes the .kdb file.
 */
public class KTable extends KSQLTable {

  Vector names = new Vector();
  Hashtable offsets = new Hashtable();
  String rowFile;
  RandomAccessFile file;
  int rowLength = 0;
  long current = -1;
  byte[] row;

  /**
   * Reads the .def file; a table without one is an error.
   */
  public KTable(String dataDir, String tableName) throws SQLException {
    table = tableName;
    // keys() gives the column names in .def order, so SELECT * lists them that way.
    column_info = new Hashtable() {
      public synchronized Enumeration keys() {
        return names.elements();
      }
    };
    try {
      BufferedReader in = new BufferedReader(new FileReader(dataDir + "/" + tableName + ".def"));
      try {
      String line;
      while ((line = in.readLine()) != null) {
        String[] def = line.split("\\|");
        if (def.length < 3) continue;
        KColumn column = new KColumn(def[1].trim());
        column.type = typeCode(def[0].trim());
        column.size = Integer.parseInt(def[2].trim());
        column.table = tableName;
        names.addElement(column.name);
        column_info.put(column.name, column);
        offsets.put(column.name, Integer.valueOf(rowLength));
        rowLength += column.size;
      }
      } finally {
        in.close();
      }
      rowLength++; // the newline
      rowFile = dataDir + "/" + tableName + ".kdb";
      if (new File(rowFile).exists()) file = new RandomAccessFile(rowFile, "rw");
    } catch (IOException e) {
      throw new SQLException("Table " + tableName + " not found: " + e.getMessage());
    }
  }

  /**
   * The java.sql.Types code of a .def type name. INT counts as INTEGER, and an unknown name as
   * CHAR.
   */
  static int typeCode(String name) {
    try {
      name = name.toUpperCase();
      return JDBCType.valueOf(name.equals("INT") ? "INTEGER" : name).getVendorTypeNumber();
    } catch (Exception e) {
      return 1;
    }
  }

  private KColumn column(String column_name) throws SQLException {
    KColumn column = (KColumn) column_info.get(column_name);
    if (column == null) throw new SQLException("Column " + column_name + " not found.");
    return column;
  }

  public int ColSize(String column_name) {
    return ((KColumn) column_info.get(column_name)).size;
  }

  public int ColType(String column_name) {
    return ((KColumn) column_info.get(column_name)).type;
  }

  public void GoTop() {
    current = -1;
  }

  /**
   * Reads the next whole row; false at the end, where it stays until GoTop.
   */
  public boolean NextRecord() throws SQLException {
    try {
      if (file == null || (current + 2) * rowLength > file.length()) return false;
      current++;
      row = new byte[rowLength];
      file.seek(current * rowLength);
      file.readFully(row);
      return true;
    } catch (IOException e) {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Makes a blank row after the last one the current row; it is written by the first update.
   */
  public void InsertRow() throws SQLException {
    try {
      if (file == null) file = new RandomAccessFile(rowFile, "rw");
      row = new byte[rowLength];
      Arrays.fill(row, (byte) ' ');
      row[rowLength - 1] = '\n';
      current = file.length() / rowLength;
    } catch (IOException e) {
      throw new SQLException(e.getMessage());
    }
  }

  public String GetCol(String column_name) throws SQLException {
    KColumn column = column(column_name);
    int offset = ((Integer) offsets.get(column_name)).intValue();
    return new String(row, 0, offset, column.size).trim();
  }

  /**
   * Writes the cell into the current row, cut or padded to the column's size.
   */
  public void UpdateCol(String column_name, String cell) throws SQLException {
    put(column_name, cell);
    write();
  }

  /**
   * Writes the row once all its cells are set, so a row with an unknown column is not written.
   */
  public void UpdateCurrentRow(Vector column_names, Vector values) throws SQLException {
    for (int i = 0; i < column_names.size(); i++) {
      put(column_names.elementAt(i).toString(), values.elementAt(i).toString());
    }
    write();
  }

  private void put(String column_name, String cell) throws SQLException {
    KColumn column = column(column_name);
    int offset = ((Integer) offsets.get(column_name)).intValue();
    for (int i = 0; i < column.size; i++) {
      char c = i < cell.length() ? cell.charAt(i) : ' ';
      row[offset + i] = (byte) (c < 256 ? c : '?');
    }
  }

  public void DeleteRow() throws SQLException {
    UpdateCol("_DELETED", "Y");
  }

  public boolean isDeleted() throws SQLException {
    return GetCol("_DELETED").equals("Y");
  }

  public void close() throws SQLException {
    try {
      if (file != null) file.close();
    } catch (IOException e) {
      throw new SQLException(e.getMessage());
    }
  }

  private void write() throws SQLException {
    try {
      file.seek(current * rowLength);
      file.write(row);
    } catch (IOException e) {
      throw new SQLException(e.getMessage());
    }
  }
}
