import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Base64;
import java.util.Enumeration;
import java.util.TimeZone;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The built-in web server over HTTP on this machine. The IDE starts as Ide.main starts it; the
 * server then starts as Ide.initServer starts it, past the edition gate, for the current project's
 * web folder under the IDE's home folder.
 */
class WebServerTest {
    static Ide ide;
    static String base;
    static File project;

    @BeforeAll
    static void start() throws Exception {
        ide = TestIde.start();
        project = new File(ide.homePath + "/web/" + ide.project(ide.currentProject).name);
        new File(project, "WEB-INF/classes").mkdirs();
        // As Ide.initServer sets the server up.
        ide.port = freePort();
        Ide.server = new HttpServer(ide, ide.homePath, ide.port);
        Ide.server.setAliases(ide.aliases);
        ide.menuBar.webMenu.setEnabled(true);
        Ide.server.setPort(ide.port);
        menu("Start Web Server", null, " Ok ");
        await(ide.port);
    }

    static String freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return "" + s.getLocalPort();
        }
    }

    static void await(String port) throws Exception {
        base = "http://localhost:" + port + "/";
        for (int i = 0; i < 50; i++) {
            try (Socket s = new Socket("localhost", Integer.parseInt(port))) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
    }

    /**
     * Runs an IDE menu command on the event thread and answers the modal dialog it opens: types
     * text into its field, when given, and presses the button.
     */
    static void menu(String command, String text, String button) throws Exception {
        TestIde.command(command);
        TestIde.answer("", text, button.trim());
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
        // The expiry is written in GMT whatever the server's zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        HttpURLConnection c;
        try {
            c = get("Greet?name=Ann+Lee&x=1", null);
            assertEquals("Hello Ann Lee, 1 value, visit 1", body(c));
        } finally {
            TimeZone.setDefault(zone);
        }
        HttpCookie greeted = null;
        for (String h : c.getHeaderFields().get("Set-Cookie")) {
            if (h.startsWith("greeted=")) greeted = HttpCookie.parse(h).get(0);
        }
        assertEquals("yes", greeted.getValue());
        // Its expiry lies ten days ahead.
        assertTrue(Math.abs(greeted.getMaxAge() - 10 * 86400) < 60, "max age " + greeted.getMaxAge());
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
        // Tags with nothing between them, as a c:choose on one line.
        Files.writeString(new File(project, "choose.jsp").toPath(),
            "<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jsp/jstl/core\" %>\n"
            + "<c:choose><c:when test=\"${param.big}\">WHEN-BIG</c:when></c:choose>\n");
        String small = body(get("choose.jsp?big=false", null));
        assertTrue(!small.contains("WHEN-BIG") && !small.contains("</c:"), small);
        assertTrue(body(get("choose.jsp?big=true", null)).contains("WHEN-BIG"));
    }

    /** A page directive may import several classes, comma-separated in one quoted value. */
    @Test
    void jspPageImportsSeveralClasses() throws Exception {
        Files.writeString(new File(project, "imports.jsp").toPath(),
            "<%@ page import=\"java.math.BigInteger, java.text.DecimalFormat\" %>\n"
            + "<html><%= new DecimalFormat(\"0.0\").format(BigInteger.TEN) %></html>\n");
        String s = body(get("imports.jsp", null));
        assertTrue(s.contains("10.0"), s);
    }

    /** WebServer menu: Stop, Set Port, Aliases, then Start again on the new port. */
    @Test
    void menuStopsSetsPortAndAliasesAndStartsAgain() throws Exception {
        menu("Stop Web Server", null, " Ok ");
        assertThrows(IOException.class, () -> new Socket("localhost", Integer.parseInt(ide.port)).close());
        String port = freePort();
        menu("Set Port ...", port, "Ok");
        menu("Set / Edit Aliases ...", "hi = Greet", "Ok");
        menu("Start Web Server", null, " Ok ");
        await(port);
        assertTrue(body(get("hi?name=Al", null)).startsWith("Hello Al"));
    }

    @Test
    void sessionTimeoutMenuEndsIdleSessions() throws Exception {
        SwingUtilities.invokeAndWait(() -> ide.actionPerformed(new ActionEvent(ide, 0, "10 min.s inactivity")));
        assertEquals(600000, Ide.server.SESSION_VALID);
        HttpURLConnection first = get("Greet?name=Cy", null);
        body(first);
        String id = first.getHeaderFields().get("Set-Cookie").stream()
            .filter(h -> h.startsWith(HttpServer.SESSION_COOKIE_NAME)).findFirst().get().split(";")[0];
        webTab();   // the session scan tells the Web tab of each session it ends
        Ide.server.sessionContext.scan(System.currentTimeMillis() + 9 * 60000);
        assertTrue(body(get("Greet?name=Cy", id)).endsWith("visit 2"));
        Ide.server.sessionContext.scan(System.currentTimeMillis() + 11 * 60000);
        assertTrue(body(get("Greet?name=Cy", id)).endsWith("visit 1"));
    }

    @Test
    void genericServletAndBasicAuthUser() throws Exception {
        assertTrue(body(get("TimeServlet", null)).startsWith("today! : "));
        HttpURLConnection c = (HttpURLConnection)new URL(base + "Who").openConnection();
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("ann:pw".getBytes()));
        assertEquals("Basic ann", body(c));
    }

    /** A servlet that overrides only init() has it run by the init(ServletConfig) it inherits. */
    @Test
    void servletInitRunsThroughItsBaseClass() throws Exception {
        assertEquals("ready", body(get("Ready", null)));
    }

    /** A servlet lists its init parameters, of which it has none. */
    @Test
    void servletListsNoInitParameters() throws Exception {
        assertEquals("none", body(get("Params", null)));
    }

    @Test
    void jspIncludesAndForwards() throws Exception {
        Files.writeString(new File(project, "part.html").toPath(), "the part");
        Files.writeString(new File(project, "inc.jsp").toPath(), "<html>Before <jsp:include page=\"part.html\"/> after</html>");
        String s = body(get("inc.jsp", null));
        assertTrue(s.matches("(?s).*Before.*the part.*after.*"), s);
        Files.writeString(new File(project, "fwd.jsp").toPath(), "<jsp:forward page=\"part.html\"/>");
        assertEquals("the part", body(get("fwd.jsp", null)));
    }

    /** Two pages' tag bodies made one after the other: the first renders with its own page. */
    @Test
    void tagBodyRendersWithItsOwnPage() throws Exception {
        Jf first = new Jf("${getName()}", new Kt(null, null, null, null, null, "servlet.first", new Named("first")), null);
        new Jf("${getName()}", new Kt(null, null, null, null, null, "servlet.second", new Named("second")), null);
        StringWriter out = new StringWriter();
        first.invoke(out);
        assertEquals("first", out.toString());
    }

    /**
     * A servlet includes the page of the first of two dispatchers it obtains, while a second
     * connection is open: the page comes in its own reply.
     */
    @Test
    void dispatcherIncludesItsOwnPageIntoItsOwnReply() throws Exception {
        Files.writeString(new File(project, "mine.html").toPath(), "my part");
        try (Socket a = accepted(); Socket b = accepted()) {
            a.getOutputStream().write("GET /Both HTTP/1.0\r\n\r\n".getBytes());
            String s = new String(a.getInputStream().readAllBytes());
            assertTrue(s.contains("my part"), s);
        }
    }

    /** A connection the server has accepted, and so handed to a connection thread of its own. */
    static Socket accepted() throws Exception {
        ConnectionThread before = Ide.server.ct;
        Socket s = new Socket("localhost", new URL(base).getPort());
        for (int i = 0; i < 50 && Ide.server.ct == before; i++) Thread.sleep(100);
        return s;
    }

    /** The Web tab, as Ide.setupWebTab and Ide.initWeb add it past the edition gate. */
    static Web webTab() throws Exception {
        if (Ide.web == null) {
            Method init = Ide.class.getDeclaredMethod("initWeb");
            init.setAccessible(true);
            SwingUtilities.invokeAndWait(() -> {
                ide.mainTP.addTab("Web", new JPanel());
                Integer x = ide.mainTP.getTabCount() - 1;
                ide.tabshash.put("web", x);
                ide.tabshash.put(x, "web");
                try {
                    init.invoke(ide);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        return Ide.web;
    }

    static void onEdt(String command, Web web) throws Exception {
        SwingUtilities.invokeAndWait(() -> web.actionPerformed(new ActionEvent(web, 0, command)));
    }

    @Test
    void webTabBrowses() throws Exception {
        Files.writeString(new File(project, "one.html").toPath(), "<html><body>Page one <a href=\"two.html\">two</a></body></html>");
        Files.writeString(new File(project, "two.html").toPath(), "<html><body>Page two</body></html>");
        Web web = webTab();
        KTextPane pane = DBManagerTest.find(web, KTextPane.class, null);
        JComboBox address = DBManagerTest.find(web, JComboBox.class, null);
        SwingUtilities.invokeAndWait(() -> {
            ide.mainTP.setSelectedIndex((Integer)ide.tabshash.get("web"));
            address.getEditor().setItem(base + "one.html");
        });
        try {
            onEdt("Go", web);
            assertTrue(pane.getText().contains("Page one"), pane.getText());
            SwingUtilities.invokeAndWait(() -> {
                try {
                    // The lite frame leaves the tab pane out, so the tab is laid out on its own.
                    pane.setSize(600, 400);
                    Rectangle r = pane.modelToView(pane.getDocument().getText(0, pane.getDocument().getLength()).indexOf("two") + 1);
                    pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, 0, 0, r.x, r.y + 2, 1, false, MouseEvent.BUTTON1));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            assertTrue(pane.getText().contains("Page two"), pane.getText());
            onEdt("Back", web);
            assertTrue(pane.getText().contains("Page one"), pane.getText());
            onEdt("View HTML Source ...", web);
            assertTrue(DBManagerTest.find(web.vso, JTextArea.class, null).getText().contains("Page one"));
            web.vso.dispose();
            onEdt("Add To Favorites", web);
            assertEquals("one.html", Files.readString(new File(ide.homePath, "web/web.fav").toPath()).trim());
            onEdt("Back", web);
            assertTrue(pane.getText().contains("Page two"), pane.getText());
            SwingUtilities.invokeAndWait(() -> web.list.setSelectedIndex(0));
            assertTrue(pane.getText().contains("Page one"), pane.getText());
            assertFalse(web.fd.isVisible());
            // Cookies: the tab keeps them, so its session lasts until they are cleared.
            SwingUtilities.invokeAndWait(() -> address.getEditor().setItem(base + "Greet?name=Di"));
            onEdt("Go", web);
            onEdt("Go", web);
            assertTrue(pane.getText().contains("visit 2"), pane.getText());
            onEdt("View Cookies ...", web);
            assertEquals(2, web.clist.getModel().getSize());
            onEdt("Clear Cookies", web);
            assertEquals(0, web.clist.getModel().getSize());
            web.vcd.dispose();
            onEdt("Go", web);
            assertTrue(pane.getText().contains("visit 1"), pane.getText());
            onEdt("View Server Log ...", web);
            assertTrue(Ide.server.serverLogPane.getText().contains("Greet"));
            Ide.server.hideLog();
        } finally {
            SwingUtilities.invokeAndWait(() -> ide.mainTP.setSelectedIndex(0));
        }
    }

    /** The <sql:query> tag binds its q value to the query's ? and stores the rows in var. */
    @Test
    void jspPageRunsItsSqlQueryTag() throws Exception {
        System.setProperty("TJI.HOME", ide.homePath);   // as the IDE sets it at start
        Class.forName("KDriver");
        Statement st = DriverManager.getConnection("jdbc:KDB:", "", "").createStatement();
        st.executeUpdate("CREATE TABLE people (name CHAR(20), car_id INTEGER)");
        st.executeUpdate("INSERT INTO people (name, car_id) VALUES ('Hef', 6)");
        st.executeUpdate("INSERT INTO people (name, car_id) VALUES ('Bull Lee', 7)");
        Files.writeString(new File(project, "people.jsp").toPath(),
            "<%@ taglib prefix=\"sql\" uri=\"http://java.sun.com/jsp/jstl/sql\" %>\n"
            + "<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jsp/jstl/core\" %>\n"
            + "<html><sql:query var=\"rows\" sql=\"SELECT car_id, name FROM people WHERE name = ?\" q=\"${param.who}\"/>"
            + "<c:out value=\"${rows}\"/></html>\n");
        assertTrue(body(get("people.jsp?who=Bull+Lee", null)).contains("[[7, Bull Lee]]"));
    }

    /** A <sql:query> whose SQL fails reports it as the tag's failure. */
    @Test
    void jspPageReportsAFailingSqlQuery() throws Exception {
        System.setProperty("TJI.HOME", ide.homePath);   // as the IDE sets it at start
        Files.writeString(new File(project, "broken.jsp").toPath(),
            "<%@ taglib prefix=\"sql\" uri=\"http://java.sun.com/jsp/jstl/sql\" %>\n"
            + "<html><sql:query var=\"rows\" sql=\"SELECT name FROM nosuch\"/></html>\n");
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(printed, true));
        try {
            body(get("broken.jsp", null));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("JspException"), printed.toString());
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
 * A servlet of the web project: greets by the name parameter, sets a cookie and counts the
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

/** A servlet of the web project: says whether its init() has run with the server's config. */
class Ready extends HttpServlet {
    String state = "not ready";
    public void init() {
        if (getServletContext() != null) state = "ready";
    }
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
        res.getWriter().print(state);
    }
}

/** A servlet of the web project: lists the names of its init parameters. */
class Params extends HttpServlet {
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
        String s = "";
        for (Enumeration e = getInitParameterNames(); e.hasMoreElements();) s += e.nextElement() + " ";
        res.getWriter().print(s.length() > 0 ? s : "none");
    }
}

/** A servlet of the web project: includes mine.html through the first of two dispatchers. */
class Both extends HttpServlet {
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
        RequestDispatcher mine = req.getRequestDispatcher("mine.html");
        req.getRequestDispatcher("nosuch.html");
        mine.include(req, res);
    }
}

/** The servlet of a page, whose name its page's expressions read. */
class Named {
    String name;
    Named(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
}

/** A servlet of the web project: names the user of basic authentication. */
class Who extends HttpServlet {
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
        res.getWriter().print(req.getAuthType() + " " + req.getRemoteUser());
    }
}
