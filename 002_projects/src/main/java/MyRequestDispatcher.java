import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

//-------------------------------------------------------------------
public class MyRequestDispatcher implements RequestDispatcher {
    HttpServer server;
    String path = "";

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public MyRequestDispatcher(HttpServer server) {
	try {
	    this.server = server;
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
	    // Nothing is forwarded when there is no output stream or no response.
	    if (server.ct._out == null) return;
	    if (res == null) return;
	    server.log("RequestDispatcher Forward: "+path);
	    try {
		// Failures updating the IDE web view are ignored so the forward still runs.
		server.ide.web.updateModel(path);
		server.ide.web.setIndicator(path);
	    } catch(Exception ex) {}
	    // Output is flushed on both sides of the handoff to the target path.
	    server.ct.flush();
	    server.ct.handleConnection(path, true);
	    server.ct.flush();
	} catch(Exception e){ throw new RuntimeException(e); }
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public void include(ServletRequest req, ServletResponse res) {
	try {
	    server.log("RequestDispatcher Include: "+path);
	    server.ct.flush();
	    // false marks an include, where forward passes true.
	    server.ct.handleConnection(path, false);
	    server.ct.flush();
	} catch(Exception e){ throw new RuntimeException(e); }
    }

}
