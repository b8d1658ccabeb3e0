import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each tab of the Database Manager, on tables in the IDE's home as Ide sets it up.
 */
class DBManagerTest {

	@TempDir
	Path home;
	String dir;
	DBManagerStatusBar status = new DBManagerStatusBar();

	@BeforeEach
	void stock() throws Exception {
		System.setProperty("TJI.HOME", home.toString());
		dir = home + "/databases";
		new File(dir).mkdirs();
		Class.forName("KDriver");
		Statement st = DriverManager.getConnection("jdbc:KDB:", "", "").createStatement();
		st.executeUpdate("CREATE TABLE stock (charm CHAR(10), qty INTEGER)");
		st.executeUpdate("INSERT INTO stock (charm, qty) VALUES ('Owl', 3)");
	}

	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return type.cast(k);
			if (k instanceof Container) {
				T t = find((Container) k, type, text);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	static String rows(String sql) throws Exception {
		ResultSet rs = DriverManager.getConnection("jdbc:KDB:", "", "").createStatement().executeQuery(sql);
		String s = "";
		while (rs.next())
			s += rs.getString(1) + "," + rs.getString(2) + ";";
		return s;
	}

	@Test
	void createTableMakesTheTypedDatabaseAndTheDefinition() throws Exception {
		CreateTable p = new CreateTable(status);
		p.databaseField.setText("shop");
		p.tableNameField.setText("books");
		p.colNameField[0].setText("title");
		p.tf[0].setText("20");
		p.colNameField[1].setText("year");
		p.rb[1][1].setSelected(true);
		find(p, AbstractButton.class, "Create Table").doClick();
		assertEquals("CHAR|_DELETED|1\nCHAR|title|20\nINTEGER|year|16\n", Files.readString(Path.of(dir, "shop/books.def")));
	}

	@Test
	void addToTableInsertsTheFormValues() throws Exception {
		EditTable p = new EditTable(dir, status);
		p.init();
		p.valueFields[0].setText("Cat");
		p.valueFields[1].setText("5");
		p.keyListener.keyReleased(null);
		find(p, AbstractButton.class, "Append to Table").doClick();
		assertEquals("Owl,3;Cat,5;", rows("SELECT charm, qty FROM stock"));
	}

	@Test
	void emptyTableTruncates() throws Exception {
		EmptyTable p = new EmptyTable(dir, status);
		p.init();
		find(p, AbstractButton.class, "Empty Table").doClick();
		assertEquals("", rows("SELECT charm, qty FROM stock"));
	}

	@Test
	void removeTableDrops() throws Exception {
		RemoveTable p = new RemoveTable(dir, status);
		p.init();
		find(p, AbstractButton.class, "Remove Table").doClick();
		assertFalse(new File(dir, "stock.def").exists());
	}

	@Test
	void runQueryShowsTheRowsAndRunsUpdates() throws Exception {
		RunQuery p = new RunQuery(status);
		p.sql.setText("UPDATE stock SET qty = 4 WHERE charm = 'Owl'");
		find(p, AbstractButton.class, " Go ").doClick();
		p.sql.setText("SELECT qty, charm FROM stock");
		find(p, AbstractButton.class, " Go ").doClick();
		JTable t = find(p.res, JTable.class, null);
		assertEquals("qty", t.getColumnName(0));
		assertEquals("Owl", t.getValueAt(0, 1));
		assertEquals("4", t.getValueAt(0, 0));
	}

	/** The manager as Options > Show Database Manager (Ide.setupDBTab) opens it, past the edition gate. */
	@Test
	void viewTablesShowsTheFirstTableWhenTheManagerOpens() throws Exception {
		DBManagerContentPanel m = new DBManagerContentPanel(home.toString());
		JTabbedPane tabs = find(m, JTabbedPane.class, null);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.add(tabs.getTitleAt(i).trim());
		assertEquals(List.of("View Tables", "Create Table", "Add to Table", "Empty Table", "Remove Table", "Run Query"), titles);
		JTable t = find(m.viewTablesPanel.res, JTable.class, null);
		assertEquals(1, t.getRowCount());
		assertEquals("charm", t.getColumnName(0));
		assertEquals("Owl", t.getValueAt(0, 0));
	}
}
