import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Loads servlet classes from one directory, usually a web project's WEB-INF/classes. HttpServer
 * makes a fresh one for every load, so a recompiled servlet is read again. Classes that are not
 * in the directory, javax.servlet and the IDE's own among them, come from the loader that loaded
 * KCL, so a servlet shares their types with the server.
 */
public class KCL extends ClassLoader {
    File dir;

    public KCL(String dir) {
        super(KCL.class.getClassLoader());
        this.dir = new File(dir);
    }

    protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class c = findLoadedClass(name);
        if (c == null) {
            File f = new File(dir, name.replace('.', '/') + ".class");
            if (!f.isFile()) return super.loadClass(name, resolve);
            try {
                byte[] b = new byte[(int) f.length()];
                DataInputStream in = new DataInputStream(new FileInputStream(f));
                try {
                    in.readFully(b);
                } finally {
                    in.close();
                }
                c = defineClass(name, b, 0, b.length);
            } catch (java.io.IOException ex) {
                throw new ClassNotFoundException(name, ex);
            }
        }
        if (resolve) resolveClass(c);
        return c;
    }
}
