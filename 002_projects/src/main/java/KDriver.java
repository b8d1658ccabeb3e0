/*
 * Registers a KDriver with DriverManager when the class loads, and opens KConnection objects whose
 * database sub-folder comes from the connection info string.
 */
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;

public class KDriver extends KSQLDriver {

  static {
    try {
      DriverManager.registerDriver(new KDriver());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  String subDir = "";

  public KSQLConnection getConnection(String databaseUrl, String info, Driver driver) throws SQLException {

    String subDir = "";
    // Everything from index 9 on is the sub-folder; info of nine characters or fewer gives the
    // base folder.
    if (info.length() > 9) {
      subDir = info.substring(9, info.length());
    }

    return new KConnection(databaseUrl, info, driver, subDir);
  }
}
