/*
 * Answers every request with one line, "today! : " followed by the server's current
 * Date.toString() text, and logs "outing ..." to standard output. Any exception while writing is
 * caught and dropped.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class TimeServlet extends GenericServlet{
	
@Override
public String getServletInfo() {
    return "Time Servlet";
  }

	@Override
	public void service(ServletRequest request, ServletResponse response) throws ServletException, IOException {
	  try {
	    String serverTime = new Date().toString();
	    PrintWriter pw = response.getWriter();
	    System.out.println("outing ...");
	    pw.println("today! : " + serverTime);
	    pw.flush();
	  } catch (Exception E) {}
	}
}
