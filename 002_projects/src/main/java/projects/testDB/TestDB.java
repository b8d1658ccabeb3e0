/*
 * Loads a JDBC driver by class name and recreates two tables, cars and people, where people.car_id
 * refers to cars.id. It fills both tables, runs one join query and prints the rows as a
 * fixed-width text table with the query's elapsed time. It then waits for a byte on standard input
 * before returning. displayResults sizes each column from the first row and its header, and
 * forceToSize pads or cuts every cell to that width.
 */
package projects.testDB;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class TestDB {
    public static void main(String[] args) {
        try {
            System.out.println("1");

            // The driver class is loaded before getConnection so DriverManager can find a driver
            // for the "jdbc:KDB:" URL.
            Class.forName("KDriver").newInstance();
            System.out.println("2");

            Connection connection = DriverManager.getConnection("jdbc:KDB:", "", "");

            Statement  statement = connection.createStatement();

            // The drops have their own try so that missing tables on a first run do not abort the
            // setup. If dropping cars fails, dropping people is not attempted.
            try {
                statement.executeUpdate("DROP TABLE cars");
                statement.executeUpdate("DROP TABLE people");
            } catch (Exception e) {
            }
            statement.executeUpdate("CREATE TABLE cars (car_name CHAR(25), id INTEGER)");
            statement.executeUpdate("CREATE TABLE people (name CHAR(25), pe_id INTEGER, car_id INTEGER)");

            statement.executeUpdate("INSERT INTO cars (car_name, id) VALUES('Fiat', 1)");
            statement.executeUpdate("INSERT INTO cars (car_name, id) VALUES('Pinto', 2)");
            statement.executeUpdate("INSERT INTO cars (car_name, id) VALUES('Thing', 3)");
            statement.executeUpdate("INSERT INTO cars (car_name, id) VALUES('Bug', 4)");
            statement.executeUpdate("INSERT INTO cars (car_name, id) VALUES('Newport', 5)");
            statement.executeUpdate("INSERT INTO cars (car_name, id) VALUES('Rangerover', 6)");
            statement.executeUpdate("INSERT INTO cars (car_name, id) VALUES('Jeep', 7)");
            statement.executeUpdate("INSERT INTO cars (car_name, id) VALUES('Hummer', 8)");
            statement.executeUpdate("INSERT INTO people (name, pe_id, car_id) VALUES('Irwin Garden', 1, 2)");
            statement.executeUpdate("INSERT INTO people (name, pe_id, car_id) VALUES('Mr. Fiction', 2, 7)");
            statement.executeUpdate("INSERT INTO people (name, pe_id, car_id) VALUES('Sal Paradise', 3, 8)");
            statement.executeUpdate("INSERT INTO people (name, pe_id, car_id) VALUES('Dean Moriarty', 4, 3)");
            statement.executeUpdate("INSERT INTO people (name, pe_id, car_id) VALUES('Bull Lee', 5, 7)");
            statement.executeUpdate("INSERT INTO people (name, pe_id, car_id) VALUES('Jack Chip', 6, 1)");
            statement.executeUpdate("INSERT INTO people (name, pe_id, car_id) VALUES('Glen Runciter', 7, 4)");
            statement.executeUpdate("INSERT INTO people (name, pe_id, car_id) VALUES('Horselover Fat', 8, 2)");
            statement.executeUpdate("INSERT INTO people (name, pe_id, car_id) VALUES('Gnossos Pappadopoulos', 9, 7)");
            statement.executeUpdate("INSERT INTO people (name, pe_id, car_id) VALUES('Hef', 10, 6)");
            statement.executeUpdate("INSERT INTO people (name, pe_id, car_id) VALUES('Matty Groves', 11, 7)");
            statement.executeUpdate("INSERT INTO people (name, pe_id, car_id) VALUES('Raoul Frodus', 12, 5)");

            // Joins each person to their car; pe_id 2 has car_id 7, which matches cars id 7, so
            // one row is expected.
            String query = "SELECT name, car_name FROM cars, people WHERE pe_id = 2 AND car_id = id";

            System.out.println("SQL: " + query + "\n\nGetting Result Set ...\n\n");
            // The timing covers only executeQuery, not the printing done by displayResults.
            long t1 = System.currentTimeMillis();
            ResultSet resultSet = statement.executeQuery(query);
            long t2 = System.currentTimeMillis();

            int rows = displayResults(resultSet);
            long t3 = t2 - t1;
            if (rows > 0){
                System.out.println("\n    -> Elapsed time: " + t3 + " msecs");
            }
            else{
                System.out.println("\n    -> Elapsed time: " + t3 + " msecs" + ". No results found");
            }

            statement.close();
            connection.close();

        } catch (Throwable ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }

        try {
            // Blocks until a byte arrives on standard input, keeping a console window open until a
            // key is pressed.
            System.in.read();

        } catch (Exception err) {
        }
    }

    /**
     * Prints the result set as a text table and returns the number of rows read. A null result set
     * logs an error and returns 0.
     */
    static int displayResults(ResultSet resultSet) throws SQLException {
        if (resultSet == null){
            System.err.println("ERROR in displayResult(): No data in ResulSet");
            return 0;
        }
        int resultRowCount = 0;

        ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
        int columns = resultSetMetaData.getColumnCount();
        // Widths are fixed from the first row: the larger of the first value's length and the
        // column name's length. For example, a car_name column (8 chars) with first value "Jeep"
        // gets width 8, and a later value longer than 8 is cut to 8.
        int[] width = new int[columns];
        boolean firstDisplay = true;
        StringBuffer headerLine = new StringBuffer();
        StringBuffer headerUnderline = new StringBuffer();
        while (resultSet.next()){
            String nextAttribute;
            String nextRow = new String();
            for(int i=0; i<columns; i++) {
                nextAttribute = resultSet.getString(i+1);
                if ( firstDisplay) {
                    width[i] = 0;
                    if (nextAttribute != null) {
                        width[i] = nextAttribute.length();
                    }
                    if (resultSetMetaData.getColumnName(i+1).length() > width[i]){
                        width[i] = resultSetMetaData.getColumnName(i+1).length();
                    }
                    headerLine.append(forceToSize(resultSetMetaData.getColumnName(i+1), width[i], " "));
                    headerLine.append(" ");
                    // A null string padded with "=" produces exactly width[i] equals signs,
                    // underlining the header cell.
                    headerUnderline.append(forceToSize(null, width[i], "="));
                    headerUnderline.append(" ");
                }
                nextRow += forceToSize(nextAttribute, width[i], " ");
                nextRow += " ";
            }
            // The header is printed only once a first row exists, so an empty result prints
            // nothing and returns 0.
            if (firstDisplay){
                System.out.println(headerLine.toString());
                System.out.println(headerUnderline.toString());
                firstDisplay = false;
            }
            System.out.println(nextRow);
            resultRowCount++;
        }
        return resultRowCount;
    }

    /**
     * Returns str padded or cut to size. A null str counts as empty, so forceToSize("ab", 5, " ")
     * gives "ab   " and forceToSize(null, 3, "=") gives "===". A PAD longer than one character is
     * appended whole each time.
     */
    public static String forceToSize(String str, int size, String PAD) {
        if (str != null && str.length() == size){
            return str;
        }
        StringBuffer sb;
        if (str == null){
            // The size argument here is only the capacity; the buffer starts empty.
            sb = new StringBuffer(size);
        }
        else{
            sb = new StringBuffer(str);
        }
        if ( sb.length() > size){
            return sb.toString().substring(0, size);
        }
        StringBuffer overSB = new StringBuffer(size);
        int filler = size - sb.length();
        for(int i=0; i<filler; i++){
            overSB.append(PAD);
        }
        return sb.append(overSB).toString();
    }
}
