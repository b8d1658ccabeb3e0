import javax.swing.text.Document;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

/**
 * The editor's kit for "text/java": JavaEditorKit2's twin for the Editor. Its JavaContext is the
 * view factory, and the document is the editor's own JavaDocument (Editor.newDoc), made once.
 */
public class JavaEditorKit extends StyledEditorKit {
    JavaContext preferences = null;
    Editor ed;

    public JavaEditorKit(Editor ed) {
        super();
        this.ed = ed;
        preferences = getStylePreferences();
    }
    public JavaContext getStylePreferences() {
        if (preferences == null) {
            preferences = new JavaContext(1,1,1,ed);
        }
        return preferences;
    }
    public String getContentType() {
       return "text/java";
    }
    public Object clone() {
        JavaEditorKit kit = new JavaEditorKit(ed);
        kit.preferences = preferences;
        return kit;
    }
    public Document createDefaultDocument() {
        return ed.newDoc(preferences);
    }
    public Editor.JavaDocument getDocument() {
        return ed.newDoc(preferences);
    }
    public final ViewFactory getViewFactory() {
        return getStylePreferences();
    }
}
