import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * Response for an HttpServlet or a JSP page. It registers with its HttpOutputStream, which calls
 * writeHeaders() before the first body byte; the status line, the content type, the headers and
 * the session cookie of a session made during this request go out then, once.
 */
public class MyHttpServletResponse implements HttpServletResponse {
    HttpOutputStream hos;
    HttpServer server;
    MyHttpServletRequest req;
    int status = SC_OK;
    String message = "OK";
    String contentType = "text/html";
    Vector headers = new Vector();   // String[] {name, value}, in the order set
    PrintWriter writer;
    Locale locale = Locale.getDefault();

    public MyHttpServletResponse(HttpOutputStream hos, HttpServer server, MyHttpServletRequest req) {
        this.hos = hos;
        this.server = server;
        this.req = req;
        hos.setHttpResponse(this);
    }

    public void writeHeaders() throws IOException {
        if (!hos.isClean()) return;
        if (req.session != null && req.session.isNew()) {
            Cookie c = new Cookie(HttpServer.SESSION_COOKIE_NAME, req.session.getId());
            c.setPath("/");
            addCookie(c);
        }
        StringBuffer sb = new StringBuffer("HTTP/1.0 " + status + " " + message + "\r\n");
        sb.append("Content-Type: " + contentType + "\r\n");
        for (int i = 0; i < headers.size(); i++) {
            String[] h = (String[])headers.elementAt(i);
            sb.append(h[0] + ": " + h[1] + "\r\n");
        }
        sb.append("\r\n");
        byte[] b = sb.toString().getBytes();
        hos.writeHeaders(b, 0, b.length);
    }

    /**
     * While the IDE's web tab is selected the cookie goes into the tab's cookie list, which
     * MyHttpServletRequest.getCookies reads then; otherwise it is sent as a Set-Cookie header.
     */
    public void addCookie(Cookie c) {
        int jj = -1;
        try {
            jj = (Integer)server.ide.tabshash.get("web");
        } catch(Exception ex) {}
        if ((!Ide.express && server.ide.mainTP.getSelectedIndex() == 6) ||
           (Ide.express && server.ide.mainTP.getSelectedIndex() == jj)) {
            Vector v = server.ide.web.getCookies();
            for (int i = v.size() - 1; i >= 0; i--) {
                if (((Cookie)v.elementAt(i)).getName().equals(c.getName())) v.removeElementAt(i);
            }
            v.addElement(c);
            return;
        }
        MyCookie m = new MyCookie(c.getName(), c.getValue());
        m.setComment(c.getComment());
        m.setDomain(c.getDomain());
        m.setMaxAge(c.getMaxAge());
        m.setPath(c.getPath());
        m.setSecure(c.getSecure());
        m.setVersion(c.getVersion());
        addHeader("Set-Cookie", m.getSetCookieString());
    }

    public boolean containsHeader(String name) {
        for (int i = 0; i < headers.size(); i++) {
            if (((String[])headers.elementAt(i))[0].equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    public void setHeader(String name, String value) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (((String[])headers.elementAt(i))[0].equalsIgnoreCase(name)) headers.removeElementAt(i);
        }
        addHeader(name, value);
    }

    public void addHeader(String name, String value) {
        if (name.equalsIgnoreCase("Content-Type")) contentType = value;
        else headers.addElement(new String[] {name, value});
    }

    public void setIntHeader(String name, int value) { setHeader(name, String.valueOf(value)); }
    public void addIntHeader(String name, int value) { addHeader(name, String.valueOf(value)); }
    public void setDateHeader(String name, long date) { setHeader(name, Time.toRfc1123String(new Date(date))); }
    public void addDateHeader(String name, long date) { addHeader(name, Time.toRfc1123String(new Date(date))); }

    /**
     * With a session, the URL gets the ">id" suffix that ConnectionThread and
     * MyHttpServletRequest take the session id from.
     */
    public String encodeURL(String url) {
        if (req.session == null) return url;
        return url + ">" + req.session.getId();
    }
    public String encodeRedirectURL(String url) { return encodeURL(url); }
    public String encodeUrl(String url) { return encodeURL(url); }
    public String encodeRedirectUrl(String url) { return encodeURL(url); }

    public void setStatus(int sc) { setStatus(sc, sc == SC_OK ? "OK" : ""); }
    public void setStatus(int sc, String msg) {
        status = sc;
        message = msg == null ? "" : msg;
    }

    public void sendError(int sc) throws IOException { sendError(sc, ""); }
    public void sendError(int sc, String msg) throws IOException {
        setStatus(sc, msg);
        getOutputStream().print("<HTML><BODY><H2>" + sc + " " + message + "</H2></BODY></HTML>");
        flushBuffer();
    }

    public void sendRedirect(String location) throws IOException {
        setStatus(SC_MOVED_TEMPORARILY, "Moved Temporarily");
        setHeader("Location", location);
        flushBuffer();
    }

    public ServletOutputStream getOutputStream() { return hos; }

    /**
     * Unbuffered, like the page's Jw, so nothing is left behind when the servlet returns.
     */
    public PrintWriter getWriter() throws IOException {
        if (writer == null) writer = new PrintWriter(new Jw(this));
        return writer;
    }

    /**
     * Sends the headers even when no body byte was written.
     */
    public void flushBuffer() throws IOException {
        writeHeaders();
        hos.flush();
    }

    public String getCharacterEncoding() { return Charset.defaultCharset().name(); }
    public void setContentType(String type) { contentType = type; }
    public void setContentLength(int len) { setIntHeader("Content-Length", len); }
    public void setBufferSize(int size) { }
    public int getBufferSize() { return 0; }
    public void resetBuffer() { }
    public boolean isCommitted() { return !hos.isClean(); }
    public void reset() {
        headers.removeAllElements();
        setStatus(SC_OK);
    }
    public void setLocale(Locale l) { locale = l; }
    public Locale getLocale() { return locale; }
}
