import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The KDB driver as user programs use it: tables under TJI.HOME/databases.
 */
class KDriverTest {

	@TempDir
	Path home;
	Statement st;

	@BeforeEach
	void cars() throws Exception {
		System.setProperty("TJI.HOME", home.toString());
		Class.forName("KDriver");
		Connection connection = DriverManager.getConnection("jdbc:KDB:", "", "");
		st = connection.createStatement();
		st.executeUpdate("CREATE TABLE cars (car_name CHAR(8), id INTEGER)");
		st.executeUpdate("INSERT INTO cars (car_name, id) VALUES('Fiat', 1)");
		st.executeUpdate("INSERT INTO cars (car_name, id) VALUES('Rangerover', 2)");
		st.executeUpdate("INSERT INTO cars (car_name, id) VALUES('Jeep', 3)");
	}

	String rows(String sql) throws SQLException {
		ResultSet rs = st.executeQuery(sql);
		String s = "";
		while (rs.next())
			s += rs.getString(1) + "," + rs.getString(2) + ";";
		return s;
	}

	static String run(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b));
		System.setIn(new ByteArrayInputStream(new byte[0]));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return b.toString();
	}

	@Test
	void testDbCreatesInsertsAndPrintsTheOneJoinedRow() {
		String out = run(() -> projects.testDB.TestDB.main(new String[0]));
		assertTrue(out.matches("(?s).*name +car_name *\n=+ =+ *\nMr\\. Fiction +Jeep *\n.*"), out);
		assertTrue(new File(home.toFile(), "databases/people.kdb").exists());
	}

	@Test
	void kdbSelfTestReadsBackItsRows() {
		String out = run(() -> KDB.main(new String[0]));
		assertTrue(out.contains("8 3\ndriver installed correctly."), out);
		assertTrue(out.contains("8 test2"), out);
	}

	@Test
	void selectKeepsDefinitionOrderAndCutsLongValues() throws Exception {
		ResultSet rs = st.executeQuery("SELECT * FROM cars WHERE id > 1");
		assertEquals(2, rs.getMetaData().getColumnCount());
		assertEquals("car_name", rs.getMetaData().getColumnName(1));
		assertEquals("Rangerov,2;Jeep,3;", rows("SELECT * FROM cars WHERE id > 1"));
	}

	@Test
	void likeWithOnlyAPercentMatchesEveryRow() throws Exception {
		assertEquals("Fiat,1;Rangerov,2;Jeep,3;", rows("SELECT car_name, id FROM cars WHERE car_name LIKE '%'"));
	}

	@Test
	void deleteByNumberKeepsARowWhoseNumberIsBlank() throws Exception {
		st.executeUpdate("INSERT INTO cars (car_name) VALUES('Mini')");
		st.executeUpdate("DELETE FROM cars WHERE id < 2");
		assertEquals("Rangerov,2;Jeep,3;Mini,;", rows("SELECT car_name, id FROM cars"));
	}

	@Test
	void refusesAStatementItDoesNotKnow() {
		SQLException e = assertThrows(SQLException.class,
				() -> st.executeUpdate("ALTER TABLE cars ADD colour CHAR(8)"));
		assertTrue(e.getMessage().endsWith("ALTER TABLE cars ADD colour CHAR(8)"));
	}

	@Test
	void refusesAnInsertIntoAnUnknownColumnAndWritesNothing() throws Exception {
		assertThrows(SQLException.class, () -> st.executeUpdate("INSERT INTO cars (id, colour) VALUES (4, 'red')"));
		assertEquals("Fiat,1;Rangerov,2;Jeep,3;", rows("SELECT car_name, id FROM cars"));
	}
}
