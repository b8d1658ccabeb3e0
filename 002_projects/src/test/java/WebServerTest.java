import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The built-in web server over HTTP on this machine. The IDE starts as Ide.main starts it; the
 * server then starts as Ide.initServer starts it, past the edition gate, for a web project
 * "webtest" under the IDE's home folder.
 */
class WebServerTest {
    static String base;
    static File project;
    static Project webtest;
    static int current;

    @BeforeAll
    static void start() throws Exception {
        Ide ide = TestIde.start();
        Project p = webtest = new Project(ide);
        p.name = "webtest";
        current = ide.currentProject;
        ide.projects.addElement(p);
        ide.currentProject = ide.projects.size() - 1;
        project = new File(ide.homePath + "/web/webtest");
        new File(project, "WEB-INF/classes").mkdirs();
        String port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = "" + s.getLocalPort();
        }
        Ide.server = new HttpServer(ide, ide.homePath, port);
        Ide.server.setAliases(ide.aliases);
        Ide.server.setPort(port);
        Ide.server.start();
        base = "http://localhost:" + port + "/";
        for (int i = 0; i < 50; i++) {
            try (Socket s = new Socket("localhost", Integer.parseInt(port))) {
                break;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
    }

    /** The project was added without a pane of its own, so it goes again for the tests after. */
    @AfterAll
    static void leave() {
        TestIde.ide.projects.remove(webtest);
        TestIde.ide.currentProject = current;
    }

    static HttpURLConnection get(String path, String cookie) throws IOException {
        HttpURLConnection c = (HttpURLConnection)new URL(base + path).openConnection();
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        assertEquals(200, c.getResponseCode());
        return c;
    }

    static String body(HttpURLConnection c) throws IOException {
        return new String(c.getInputStream().readAllBytes());
    }

    @Test
    void staticPage() throws Exception {
        Files.writeString(new File(project, "hello.html").toPath(), "<html>Hello page</html>");
        assertEquals("<html>Hello page</html>", body(get("hello.html", null)));
    }

    @Test
    void servletGetsItsParametersAndSetsACookie() throws Exception {
        HttpURLConnection c = get("Greet?name=Ann+Lee&x=1", null);
        assertEquals("Hello Ann Lee, 1 value, visit 1", body(c));
        HttpCookie greeted = null;
        for (String h : c.getHeaderFields().get("Set-Cookie")) {
            if (h.startsWith("greeted=")) greeted = HttpCookie.parse(h).get(0);
        }
        assertEquals("yes", greeted.getValue());
        // Its expiry lies ten days ahead, give or take the time zone.
        assertTrue(greeted.getMaxAge() > 9 * 86400, "max age " + greeted.getMaxAge());
    }

    @Test
    void sessionIsKeptByItsCookie() throws Exception {
        HttpURLConnection first = get("Greet?name=Bo", null);
        assertTrue(body(first).endsWith("visit 1"));
        String id = null;
        for (String h : first.getHeaderFields().get("Set-Cookie")) {
            if (h.startsWith(HttpServer.SESSION_COOKIE_NAME + "=")) id = h.split(";")[0];
        }
        assertTrue(body(get("Greet?name=Bo", id)).endsWith("visit 2"), "cookie " + id);
        assertTrue(body(get("Greet?name=Bo", null)).endsWith("visit 1"));
    }

    @Test
    void jspPageRunsItsIfTag() throws Exception {
        Files.writeString(new File(project, "check.jsp").toPath(),
            "<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jsp/jstl/core\" %>\n"
            + "<html><body>Start <c:if test=\"${param.show}\">shown</c:if> end</body></html>\n");
        String shown = body(get("check.jsp?show=true", null));
        assertTrue(shown.contains("Start") && shown.contains("shown") && shown.contains("end"), shown);
        String hidden = body(get("check.jsp?show=false", null));
        assertTrue(hidden.contains("end") && !hidden.contains("shown"), hidden);
    }

    /**
     * The server answers an unknown page by writing the error page temp_y.html, which the web tab
     * then loads.
     */
    @Test
    void unknownPageGivesTheErrorPage() throws Exception {
        try {
            get("nosuch.html", null).getInputStream().close();
        } catch (IOException noReply) {
        }
        assertTrue(body(get("temp_y.html", null)).contains("nosuch.html not found"));
    }
}

/**
 * A servlet of the "webtest" project: greets by the name parameter, sets a cookie and counts the
 * visits of its session.
 */
class Greet extends HttpServlet {
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
        HttpSession s = req.getSession();
        Integer n = (Integer)s.getAttribute("n");
        n = n == null ? 1 : n + 1;
        s.setAttribute("n", n);
        Cookie c = new Cookie("greeted", "yes");
        c.setMaxAge(10 * 86400);
        res.addCookie(c);
        res.getWriter().print("Hello " + req.getParameter("name") + ", "
            + req.getParameterValues("name").length + " value, visit " + n);
    }
}
