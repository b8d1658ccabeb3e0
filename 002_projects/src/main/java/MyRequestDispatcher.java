/*
 * Request dispatcher that sends forward and include back through the connection thread taken from
 * server.current when the dispatcher is made, calling handleConnection with the path set through
 * setPath. Forward also moves the IDE web view to the path and passes true where include passes
 * false; both flush the connection before and after. Checked exceptions are rethrown wrapped in
 * RuntimeException.
 */
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

//-------------------------------------------------------------------
public class MyRequestDispatcher implements RequestDispatcher {
    HttpServer server;
    ConnectionThread ct;
    String path = "";

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public MyRequestDispatcher(HttpServer server) {
	// If this lookup throws, ct stays null, and forward and include then fail with a wrapped
	// NullPointerException.
	try {
	    this.server = server;
	    // The connection of the request obtaining this dispatcher, not the latest one accepted.
	    ct = (ConnectionThread)server.current.get();
	} catch(Exception e){}
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public void setPath(String s) {
	path = s;
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public void forward(ServletRequest req, ServletResponse res) {
	try {
	    // Forward does nothing when the connection has no output stream or no response is given.
	    if (ct._out == null) return;
	    if (res == null) return;
	    server.log("RequestDispatcher Forward: "+path);
	    try {
		server.ide.web.updateModel(path);
		server.ide.web.setIndicator(path);
	    } catch(Exception ex) {}
	    ct.flush();
	    ct.handleConnection(path, true);
	    ct.flush();
	} catch(Exception e){ throw new RuntimeException(e); }
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public void include(ServletRequest req, ServletResponse res) {
	try {
	    server.log("RequestDispatcher Include: "+path);
	    ct.flush();
	    ct.handleConnection(path, false);
	    ct.flush();
	} catch(Exception e){ throw new RuntimeException(e); }
    }

}
