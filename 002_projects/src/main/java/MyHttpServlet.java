/*
 * Servlet subclass that adds an invokeTag method with an empty body.
 */
import javax.servlet.http.HttpServlet;

public class MyHttpServlet extends HttpServlet {

  public void invokeTag(String tag)
  {
  	
  }
}
