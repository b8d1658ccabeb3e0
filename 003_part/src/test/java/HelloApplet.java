import java.applet.Applet;

/** A tiny applet for AppletRTest: it reports init and start in the "hello.applet" property. */
public class HelloApplet extends Applet {
	public void init() {
		System.setProperty("hello.applet", "init " + getParameter("msg"));
	}

	public void start() {
		String sql = "";
		try {
			// java.sql lives in a platform module, which a bootstrap-only parent loader hides.
			sql = java.sql.Types.class.getSimpleName();
		} catch (Throwable t) {
		}
		System.setProperty("hello.applet", System.getProperty("hello.applet") + ", start " + sql);
	}
}
