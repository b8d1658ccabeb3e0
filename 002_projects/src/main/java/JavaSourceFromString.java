import java.net.URI;

import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;

/**
 * A file object used to represent source coming from a string.
 */
class JavaSourceFromString extends SimpleJavaFileObject {
    /** The source code of this "file". */
    final String code;
    /** Constructs a new JavaSourceFromString. */
    JavaSourceFromString(String name, String code) {
        super(URI.create("string:///" + name),
              JavaFileObject.Kind.SOURCE);
        this.code = code;
    }
    @Override
    public CharSequence getCharContent(boolean ignoreEncodingErrors) {
        return code;
    }
}
