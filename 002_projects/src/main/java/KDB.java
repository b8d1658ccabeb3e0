/*
 * Stores each table of a file-based SQL engine as two files in one data folder: a .def file of
 * column definitions and a .kdb file of rows. The constructor fixes that folder once. CreateTable,
 * DropTable and truncateTable then create or delete the files by table name, and getTable hands
 * the folder and name to KTable for row access. Statements run through the inherited sqlexec,
 * which main uses for a short create, insert, update and select sequence.
 */
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

public class KDB extends KSQL {

  /**
   * Folder that every table file name is appended to after a '/'; it is set only in the
   * constructor.
   */
  String dataDir;

  public KSQL get_KSQL() {
    return this;
  }

  public KDB(String subDir) {

    // The TJI.HOME property takes precedence. Otherwise the folder holding the jar (or class
    // folder) this class was loaded from is used, e.g. the folder of tji.jar.
    String inPath = System.getProperty("TJI.HOME");
    if (inPath == null) {
      try {
        // If the code source cannot be resolved, the exception is swallowed and inPath stays null,
        // so the folder string becomes "null/databases".
        inPath = new File(KDB.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
      } catch (Exception e) {
      }
    }

    dataDir = inPath + "/databases";
    // Any "%20" left in the path (one given in TJI.HOME; the code-source path is already decoded)
    // becomes a space.
    dataDir = TJIUtils.replaceWith(dataDir, "%20", " ");

    // A null, empty or whitespace-only subDir keeps the base folder. Otherwise backslashes become
    // slashes and one leading slash is dropped, e.g. " \sales\q1 " becomes "sales/q1", giving
    // .../databases/sales/q1.
    if (subDir != null) {
      subDir = subDir.trim();
      if (subDir.length() > 0) {
        subDir = subDir.replace('\\', '/');
        if (subDir.startsWith("/")) {
          subDir = subDir.substring(1, subDir.length());
        }
        dataDir = dataDir + "/" + subDir;
      }
    }
  }

  /**
   * Any existing files of the same table are removed first, so recreating a table discards its
   * rows. Each element of cols must be a String array with at least three entries. They are
   * written as one pipe-separated line in the same order as the fixed first line's CHAR, _DELETED,
   * 1.
   */
  void CreateTable(String tableName, Vector cols) throws IOException, SQLException {
    mkDataDirectory();

    DropTable(tableName);

    FileOutputStream fileOutputStream = new FileOutputStream(dataDir + "/" + tableName + ".def");
    DataOutputStream dataOutputStream = new DataOutputStream(fileOutputStream);

    // writeBytes keeps only the low byte of each char, so names and types must be single-byte
    // characters.
    dataOutputStream.writeBytes("CHAR|_DELETED|1\n");
    for (int i = 0; i < cols.size(); i++) {
      dataOutputStream.writeBytes(((String[]) cols.elementAt(i))[0] + "|");
      dataOutputStream.writeBytes(((String[]) cols.elementAt(i))[1] + "|");
      dataOutputStream.writeBytes(((String[]) cols.elementAt(i))[2] + "\n");
    }

    dataOutputStream.flush();
    fileOutputStream.close();
  }

  /**
   * Builds a new KTable on each call; no table object is kept here.
   */
  KSQLTable getTable(String tableName) throws SQLException {
    return new KTable(dataDir, tableName);
  }

  /**
   * A failure to delete the row file is ignored, while a failure on the definition file is raised
   * as SQLException. A table whose files do not exist drops without error, since delFile skips
   * missing files.
   */
  void DropTable(String tableName) throws SQLException {

    try {
      delFile(tableName + ".kdb");
    } catch (Exception e) {
    }


    try {
      delFile(tableName + ".def");
    } catch (Exception e) {
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Deleting only the .kdb file empties the table while its definition stays; a missing row file
   * is no error.
   */
  void truncateTable(String tableName) throws SQLException {
    try {
      delFile(tableName + ".kdb");
    } catch (Exception e) {
      throw new SQLException(e.getMessage());
    }
  }

  void mkDataDirectory() throws NullPointerException {
    File dir = new File(dataDir);
    // mkdirs also creates any missing parent folders.
    if (!dir.exists()) dir.mkdirs();
  }

  /**
   * Resolves fileName inside dataDir. A missing file is left alone, and only a delete that returns
   * false raises IOException.
   */
  void delFile(String fileName) throws NullPointerException, IOException {
    File file = new File(dataDir + "/" + fileName);
    if (file.exists()) {
      if (!file.delete()) {
        throw new IOException("Could not delete file: " + dataDir + "/" + fileName + ".");
      }
    }
  }

  /**
   * Stand-alone check that creates, fills and reads a table under TJI.HOME or, unset, the folder
   * of this class's jar.
   */
  public static void main(String[] args) {
    System.out.println("1");
    // An empty subDir keeps the base databases folder.
    KDB lkdb = new KDB("");
    System.out.println("2");
    KResultSet rs = null;
    try {
      lkdb.sqlexec("CREATE TABLE test (name CHAR(10), id INT)");
      System.out.println("3");
      lkdb.sqlexec("INSERT INTO test (name, id) VALUES ('test', 3)");
      lkdb.sqlexec("INSERT INTO test (name, id) VALUES ('test2', 5)");
      lkdb.sqlexec("UPDATE test SET name='Nora' WHERE id=2");
      System.out.println("4");
      rs = lkdb.sqlexec("SELECT id, name FROM test");
      System.out.println("5 " + rs);
    } catch (Exception e) {
      System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!");
      return;
    }
    String value;
    // rowAt(0) and columnAtIndex(0) read the first row and the first selected column, id, so the
    // first inserted row yields "3".
    KRow row = rs.rowAt(0);
    System.out.println("6");
    KColumn column = rs.columnAtIndex(0);
    System.out.println("7");
    value = row.columnAsString(column);
    System.out.println("8 " + value);

    if (value.equals("3")) {
      System.out.println("driver installed correctly.");
    } else {
      System.out.println("Test was not successful :-(");
      System.out.println("Got \"" + value + "\", expected \"test\"");
    }


    // Reads the second row's second column, name, and only prints it.
    row = rs.rowAt(1);
    System.out.println("6");
    column = rs.columnAtIndex(1);
    System.out.println("7");
    value = row.columnAsString(column);
    System.out.println("8 " + value);


  }
}
