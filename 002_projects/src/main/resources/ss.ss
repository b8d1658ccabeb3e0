import java.io.*;
import java.util.*;
import javax.servlet.*;
import javax.servlet.http.*;
%imports

public class %cn extends HttpServlet
{
Kt pageContext;
Jw out;
ServletConfig config;
ServletContext application;
HttpServletRequest request;
HttpServletRequest req;
HttpServletResponse response;
HttpSession session;

%code

public void init(ServletConfig config) throws ServletException
{
super.init(config);
this.config = config;
application = config.getServletContext();
%ini
}

public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
{
this.request = request;
req = request;
this.response = response;
session = request.getSession();
pageContext = new Kt(response, request, session, config, application, getClass().toString(), this);
out = pageContext.out;
%html
}

public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
{
doGet(request, response);
}
}
