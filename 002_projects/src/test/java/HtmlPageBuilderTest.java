import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * HtmlPageBuilder as a servlet uses it, checked on the page it returns.
 */
class HtmlPageBuilderTest {

	public static class Book {
		public String title;
		public int ref;

		Book(String title, int ref) {
			this.title = title;
			this.ref = ref;
		}
	}

	@Test
	void buildsAPageWithTextALinkAFormAndATable() {
		HtmlPageBuilder page = new HtmlPageBuilder("Books", "#aabbcc", "red");
		page.setBold(true);
		page.addLine("Our books");
		page.setBold(false);
		page.addLink("Home", "/index.html");
		page.addForm("find");
		page.addTextField("20", "name", "");
		page.addButton("Find");
		page.formComplete();
		page.addTableForCollection(List.of(new Book("Java", 1), new Book("Swing", 2)), new String[] { "title", "ref" },
				new String[] { "Title", "Ref." }, new String[] { "BookDetail", null }, new String[] { null, "yellow" });
		assertEquals("<html>\n<head><title>Books</title></head>\n<body bgcolor=\"#aabbcc\" text=\"red\">\n"
				+ "<b>Our books</b><br>\n<a href=\"/index.html\">Home</a><form name=\"find\">\n"
				+ "<input type=\"text\" size=\"20\" name=\"name\" value=\"\"><input type=\"submit\" name=\"Find\" value=\"Find\"></form>\n"
				+ "<table border=\"1\">\n<tr><th>Title</th><th>Ref.</th></tr>\n"
				+ "<tr><td><a href=\"BookDetail\">Java</a></td><td bgcolor=\"yellow\">1</td></tr>\n"
				+ "<tr><td><a href=\"BookDetail\">Swing</a></td><td bgcolor=\"yellow\">2</td></tr>\n"
				+ "</table>\n</body>\n</html>\n", page.getPage());
	}
}
