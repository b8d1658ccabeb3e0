import java.sql.JDBCType;

/**
 * Names of java.sql.Types codes, as the KSQL engine compares column types by name.
 */
public class SQLUtils {

  /**
   * The type's name, e.g. 1 gives "CHAR", 4 "INTEGER" and 91 "DATE".
   */
  public static String typeAsString(int type) {
    return JDBCType.valueOf(type).getName();
  }
}
