import java.util.Collection;

/**
 * An HTML page built up call by call, for servlets; HtmlPageBuilder forwards to it. Bold, italic,
 * colour and size apply to the text that add, addLine and addLink add after them. center, left and
 * right align only what the next add, addLine, addRule, addImage, addLink, addTextField, addButton
 * or addTableForCollection call adds.
 */
public class HtmlPage {
	private String title, bgcolor, textColor;
	private StringBuffer body = new StringBuffer();
	private boolean bold, italic;
	private String color, align;
	private int size;

	/** One column of a table: the field its cells show, and their link and background colour, if any. */
	private static class TableColumnDescriptor {
		String field, href, color;

		String cell(Object o) throws Exception {
			String value = String.valueOf(o.getClass().getField(field).get(o));
			if (href != null)
				value = "<a href=\"" + href + "\">" + value + "</a>";
			return "<td" + (color == null ? "" : " bgcolor=\"" + color + "\"") + ">" + value + "</td>";
		}
	}

	public HtmlPage() {
		this("", "white");
	}

	public HtmlPage(String title, String bgcolor) {
		this(title, bgcolor, "black");
	}

	public HtmlPage(String title, String bgcolor, String textColor) {
		this.title = title;
		this.bgcolor = bgcolor;
		this.textColor = textColor;
	}

	private void put(String html) {
		body.append(align == null ? html : "<div align=\"" + align + "\">" + html + "</div>\n");
		align = null;
	}

	private String style(String text) {
		if (bold)
			text = "<b>" + text + "</b>";
		if (italic)
			text = "<i>" + text + "</i>";
		if (color != null)
			text = "<font color=\"" + color + "\">" + text + "</font>";
		if (size > 0)
			text = "<font size=\"" + size + "\">" + text + "</font>";
		return text;
	}

	public void addForm(String name) {
		body.append("<form name=\"" + name + "\">\n");
	}

	public void addTextField(String size, String name, String value) {
		put("<input type=\"text\" size=\"" + size + "\" name=\"" + name + "\" value=\"" + value + "\">");
	}

	public void addButton(String name) {
		put("<input type=\"submit\" name=\"" + name + "\" value=\"" + name + "\">");
	}

	public void formComplete() {
		body.append("</form>\n");
	}

	public void emptyLine() {
		body.append("<br>\n");
	}

	public void addSpace() {
		body.append("&nbsp;");
	}

	public void center() {
		align = "center";
	}

	public void left() {
		align = "left";
	}

	public void right() {
		align = "right";
	}

	public void add(String text) {
		put(style(text));
	}

	public void addLine(String text) {
		put(style(text) + "<br>\n");
	}

	public void addRule() {
		put("<hr>\n");
	}

	public void addImage(String path) {
		put("<img src=\"" + path + "\">");
	}

	public void addLink(String text, String path) {
		put("<a href=\"" + path + "\">" + style(text) + "</a>");
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	/**
	 * A table with a row of headings, then a row per object of the collection; each cell holds the
	 * value of that column's public field of the object. hrefs and colors, or any of their entries,
	 * may be null for none. A field that cannot be read throws IllegalArgumentException.
	 */
	public void addTableForCollection(Collection collection, String[] showFields,
	    String[] headings, String[] hrefs, String[] colors) {
		TableColumnDescriptor[] columns = new TableColumnDescriptor[showFields.length];
		StringBuffer table = new StringBuffer("<table border=\"1\">\n<tr>");
		for (int i = 0; i < columns.length; i++) {
			columns[i] = new TableColumnDescriptor();
			columns[i].field = showFields[i];
			columns[i].href = hrefs == null ? null : hrefs[i];
			columns[i].color = colors == null ? null : colors[i];
			table.append("<th>" + headings[i] + "</th>");
		}
		table.append("</tr>\n");
		try {
			for (Object o : collection) {
				table.append("<tr>");
				for (int i = 0; i < columns.length; i++)
					table.append(columns[i].cell(o));
				table.append("</tr>\n");
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		put(table + "</table>\n");
	}

	public String getPage() {
		return "<html>\n<head><title>" + title + "</title></head>\n<body bgcolor=\"" + bgcolor
		    + "\" text=\"" + textColor + "\">\n" + body + "</body>\n</html>\n";
	}

	/** Empties the page and resets the formatting; the title and colours stay as constructed. */
	public void clear() {
		body.setLength(0);
		bold = italic = false;
		color = align = null;
		size = 0;
	}
}
