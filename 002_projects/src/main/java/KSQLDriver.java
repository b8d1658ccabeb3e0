import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class KSQLDriver implements Driver {

    String databaseName = "";

    /**
     * Creates a connection to the database named by the URL, or returns null
     * if the URL is not accepted by this driver.
     */
    public synchronized Connection connect(String url, Properties properties)
            throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // acceptsURL must run first, because getConnection reads the databaseName it stores.
        return getConnection(properties.getProperty("user"), url, this);
    }

    /**
     * The URL must be at least 9 characters long. Characters 5 to 7 must read KDB, and everything
     * from index 9 on is the database name. For "jdbc:KDB:sales" that gives KDB and "sales". The
     * name is stored even when the prefix does not match.
     */
    public synchronized boolean acceptsURL(String url) throws SQLException {
        // make sure it has a valid length to test
        if (url.length() < 9) {
            return false;
        }
        // remember the database name that follows the prefix
        databaseName = url.substring(9, url.length());

        return url.substring(5, 8).equals("KDB");
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties properties)
            throws SQLException {
        return (new DriverPropertyInfo[0]);
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return true;
    }

    /**
     * The driver logs nothing through java.util.logging.
     */
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("The KSQL Driver has no logger.");
    }

    /**
     * Uses the databaseName from the most recent acceptsURL call, not from the url argument.
     */
    public KSQLConnection getConnection(String user, String url, Driver driver)
            throws SQLException {
        return (new KConnection(user, url, driver, databaseName));
    }
}
