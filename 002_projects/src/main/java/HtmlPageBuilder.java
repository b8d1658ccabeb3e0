import java.util.Collection;

/**
 * Every method here passes its arguments unchanged to the method of the same name in HtmlPage and
 * adds no state of its own. Behaviour, output and any argument checking are therefore HtmlPage's.
 */
public class HtmlPageBuilder extends HtmlPage {

    /**
     * Constructs an empty HtmlPageBuilder.
     * @param title the title of the page
     * @param bgcolor the background color of the page
     * Example:
     * <PRE>
     * HtmlPageBuilder page = new HtmlPageBuilder("My Page", "#aabbcc");
     * </PRE>
     */
    public HtmlPageBuilder(String title, String bgcolor) {
        super(title, bgcolor);
    }

    /**
     * Constructs an empty HtmlPageBuilder.
     * @param title the title of the page
     * @param bgcolor the background color of the page
     * @param textColor the color of the text
     * Example:
     * <PRE>
     * HtmlPageBuilder page = new HtmlPageBuilder("My Page", "#aabbcc", "red");
     * </PRE>
     */
    public HtmlPageBuilder(String title, String bgcolor, String textColor) {
        super(title, bgcolor, textColor);
    }

    /**
     * Constructs an empty HtmlPageBuilder with the default settings.
     */
    public HtmlPageBuilder() {
    }

    /**
     * Adds a form.
     * A form is not complete until {@link #formComplete formComplete()}
     */
    public void addForm(String name) {
        // Form elements added after this call and before formComplete() belong to this form.
        // addTextField and addButton never open a form themselves.
        super.addForm(name);
    }

    /**
     * Adds a textfield to an html form but does not create the form itself
     */
    public void addTextField(String size, String name, String value) {
        super.addTextField(size, name, value);
    }

    /**
     * Adds a button to the form.
     */
    public void addButton(String name) {
        super.addButton(name);
    }

    /**
     * Completes the form.
     */
    public void formComplete() {
        super.formComplete();
    }

    /**
     * Adds an empty line.
     */
    public void emptyLine() {
        super.emptyLine();
    }

    /**
     * Adds a space.
     */
    public void addSpace() {
        super.addSpace();
    }

    /**
     Makes the next addition centered.
     */
    public void center() {
        // Alignment applies to the next addition only, so call center(), left() or right()
        // immediately before the item it should affect.
        super.center();
    }

    /**
     Makes the next addition left justified.
     Note: See {@link #center()}
     */
    public void left() {
        super.left();
    }

    /**
     * Makes the next addition right justified.
     * Note: See {@link #center()}
     */
    public void right() {
        super.right();
    }

    /**
     * Appends some text at the current position.
     */
    public void add(String text) {
        super.add(text);
    }

    /**
     * Appends some text at the current position and breaks the line.
     */
    public void addLine(String text) {
        super.addLine(text);
    }

    /**
     Adds a rule.
     */
    public void addRule() {
        super.addRule();
    }

    /**
     * Appends an image at the current position.
     */
    public void addImage(String path) {
        super.addImage(path);
    }

    /**
     * Appends a link at the current position.
     */
    public void addLink(String text, String path) {
        super.addLink(text, path);
    }

    /**
     * Changes the current font style to boldface.
     */
    public void setBold(boolean bold) {
        super.setBold(bold);
    }

    /**
     * Changes the current color.
     */
    public void setColor(String color) {
        super.setColor(color);
    }

    /**
     * Changes the current size.
     */
    public void setSize(int size) {
        super.setSize(size);
    }

    /**
     * Changes the current font style to italics.
     */
    public void setItalic(boolean italic) {
        super.setItalic(italic);
    }

    /**
     * Adds a Hypertext Markup Language (HTML) table scanning through a collection.
     * @param collection The collection of objects whose fields provide the values for
     * the table cells.
     * @param showFields The fields which provide the values for the table cells.
     * @param headings The headings for each column
     * @param hrefs The hyperlink values for the table cells.
     * @param colors The background colors for the table cells.
     */
    public void addTableForCollection(Collection collection, String[] showFields,
                                      String[] headings, String[] hrefs, String[] colors) {
        // The four arrays and the collection are forwarded as given. No check is made here that
        // their lengths match each other or the number of fields.
        super.addTableForCollection(collection, showFields, headings, hrefs, colors);
    }

    /**
     * Returns the page as a HyperText Markup Language (HTML) string.
     */
    public String getPage() {
        return super.getPage();
    }

    /** Clears the page. */
    public void clear() {
        // Forwarding only. The settings given to the constructor are held by HtmlPage and are not
        // touched here.
        super.clear();
    }
}
