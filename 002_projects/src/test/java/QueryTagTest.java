import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import javax.servlet.jsp.PageContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.ArgumentCaptor;

/**
 * The <sql:query> tag binds its q value to the query's ? and stores the rows in var.
 */
class QueryTagTest {

	@TempDir
	Path home;

	@Test
	void bindsTheParameterAndStoresTheRows() throws Exception {
		System.setProperty("TJI.HOME", home.toString());
		Class.forName("KDriver");
		Statement st = DriverManager.getConnection("jdbc:KDB:", "", "").createStatement();
		st.executeUpdate("CREATE TABLE people (name CHAR(20), car_id INTEGER)");
		st.executeUpdate("INSERT INTO people (name, car_id) VALUES ('Hef', 6)");
		st.executeUpdate("INSERT INTO people (name, car_id) VALUES ('Bull Lee', 7)");

		PageContext page = mock(PageContext.class);
		sql.Query tag = new sql.Query();
		tag.setJspContext(page);
		tag.setSql("SELECT car_id, name FROM people WHERE name = ?");
		tag.setQ("Bull Lee");
		tag.setVar("rows");
		tag.doTag();
		ArgumentCaptor<Object> rows = ArgumentCaptor.forClass(Object.class);
		verify(page).setAttribute(eq("rows"), rows.capture(), eq(PageContext.PAGE_SCOPE));
		assertEquals(List.of(List.of("7", "Bull Lee")), rows.getValue());
	}
}
