/*
 * Editor kit for "text/java" in which one JavaContext2 object serves both as the style context
 * given to the document and as the view factory. Each kit keeps one JavaDocument2 tied to the same
 * JTextPane.
 */
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

public class JavaEditorKit2 extends StyledEditorKit {
    JavaContext2 preferences = null;
    JavaDocument2 doc = null;
    JTextPane ed;

    public JavaEditorKit2(JTextPane f) {
        super();
        this.ed = f;
        preferences = getStylePreferences();
        // The document is built in the constructor, so getDocument and createDefaultDocument
        // normally return this instance.
        createDefaultDocument();
    }
    public JavaContext2 getStylePreferences() {
        if (preferences == null) {
            preferences = new JavaContext2(1,1,1,ed);
        }
        return preferences;
    }
    public void setStylePreferences(JavaContext2 prefs) {
        preferences = prefs;
    }
    public String getContentType() {
       return "text/java";
    }
    /**
     * The copy shares the preferences object but builds its own document on the same pane.
     */
    public Object clone() {
        JavaEditorKit2 kit = new JavaEditorKit2(ed);
        kit.preferences = preferences;
        return kit;
    }

    /**
     * Create an uninitialized text storage model
     * that is appropriate for this type of editor.
     *
     * @return the model
     */
    public Document createDefaultDocument() {
        // Every call returns the one cached document; if building it throws, null is returned and
        // a later getDocument tries again without catching.
        if (doc == null) {
        try {
            doc = new JavaDocument2(preferences,ed);
        } catch (Exception ex) {
        }
        }
        return doc;
    }
    public JavaDocument2 getDocument() {
        if (doc == null) doc = new JavaDocument2(preferences,ed);
        return doc;
    }
    /**
     * Views come from whatever preferences object is current, so setStylePreferences also changes
     * the factory.
     */
    public final ViewFactory getViewFactory() {
        return getStylePreferences();
    }
}
