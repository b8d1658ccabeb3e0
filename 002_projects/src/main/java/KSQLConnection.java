import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Map;

/**
 * Connection whose statements run on the KSQL engine in tsql, which the subclass sets. Each
 * statement is written at once, so there are no transactions to commit or roll back. The
 * subclass adds the optional JDBC 4 methods.
 */
public abstract class KSQLConnection implements Connection {

  KSQL tsql;

  public KSQLConnection(String databaseUrl, String info, Driver driver, String subDir) throws SQLException {
  }

  public KResultSet executeSQL(String sql) throws SQLException {
    return tsql.sqlexec(sql);
  }

  public Statement createStatement() {
    return new KSQLStatement(this);
  }

  public Statement createStatement(int type, int concurrency) {
    return createStatement();
  }

  /**
   * When the statement runs, each ? outside quotes takes the value set for its index: setString's
   * value quoted, setNull's as '' (a blank cell), any other setter's as written. The other
   * methods are those of a KSQLStatement.
   */
  public PreparedStatement prepareStatement(final String sql) {
    final KSQLStatement statement = new KSQLStatement(this);
    final Hashtable params = new Hashtable();
    return (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {PreparedStatement.class}, new InvocationHandler() {
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        int n = args == null ? 0 : args.length;
        if (name.startsWith("set") && n > 1 && args[0] instanceof Integer) {
          params.put(args[0], name.equals("setNull") ? "''"
              : name.equals("setString") ? "'" + args[1] + "'" : String.valueOf(args[1]));
          return null;
        }
        if (name.equals("clearParameters")) {
          params.clear();
          return null;
        }
        try {
          if (name.startsWith("execute") && n == 0) {
            return KSQLStatement.class.getMethod(name, String.class).invoke(statement, bind(sql, params));
          }
          if (method.getDeclaringClass() == PreparedStatement.class) {
            throw new SQLFeatureNotSupportedException("KSQL does not support " + name + ".");
          }
          return method.invoke(statement, args);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    });
  }

  static String bind(String sql, Hashtable params) {
    StringBuffer bound = new StringBuffer();
    boolean quoted = false;
    int index = 0;
    for (int i = 0; i < sql.length(); i++) {
      char c = sql.charAt(i);
      if (c == '\'') quoted = !quoted;
      if (c == '?' && !quoted) {
        bound.append(params.get(Integer.valueOf(++index)));
      } else {
        bound.append(c);
      }
    }
    return bound.toString();
  }

  public PreparedStatement prepareStatement(String sql, int type, int concurrency) {
    return prepareStatement(sql);
  }

  public String nativeSQL(String sql) {
    return sql;
  }

  public void setAutoCommit(boolean autoCommit) {
  }

  public boolean getAutoCommit() {
    return true;
  }

  public void commit() {
  }

  public void rollback() {
  }

  /**
   * Nothing is held by the connection, so closing does nothing and it is never reported closed.
   */
  public void close() {
  }

  public boolean isClosed() {
    return false;
  }

  public DatabaseMetaData getMetaData() {
    return null;
  }

  public void setReadOnly(boolean readOnly) {
  }

  public boolean isReadOnly() {
    return false;
  }

  public void setCatalog(String catalog) {
  }

  public String getCatalog() {
    return null;
  }

  public void setTransactionIsolation(int level) {
  }

  public int getTransactionIsolation() {
    return TRANSACTION_NONE;
  }

  public SQLWarning getWarnings() {
    return null;
  }

  public void clearWarnings() {
  }

  public Map getTypeMap() {
    return null;
  }

  public void setTypeMap(Map map) {
  }
}
