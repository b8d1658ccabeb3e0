import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;

/**
 * Response for a servlet called through service(ServletRequest, ServletResponse), such as
 * TimeServlet. The status line and the content type go out when the servlet first asks for its
 * stream or writer, or at flushBuffer().
 */
class MyServletResponse implements ServletResponse {
    PrintStream out;
    PrintWriter writer;
    String contentType = "text/html";
    boolean committed = false;
    Locale locale = Locale.getDefault();

    public MyServletResponse(PrintStream out) {
        this.out = out;
    }

    private void commit() {
        if (committed) return;
        committed = true;
        out.print("HTTP/1.0 200 OK\r\nContent-Type: " + contentType + "\r\n\r\n");
    }

    public ServletOutputStream getOutputStream() {
        commit();
        return new ServletOutputStream() {
            public void write(int b) { out.write(b); }
        };
    }

    public PrintWriter getWriter() {
        commit();
        // Unbuffered, so nothing is left behind when the servlet returns.
        if (writer == null) writer = new PrintWriter(new Writer() {
            public void write(char[] c, int off, int len) { out.print(new String(c, off, len)); }
            public void flush() { out.flush(); }
            public void close() { out.close(); }
        });
        return writer;
    }

    public void flushBuffer() {
        commit();
        out.flush();
    }

    public String getCharacterEncoding() { return Charset.defaultCharset().name(); }
    public void setContentType(String type) { contentType = type; }
    public void setContentLength(int len) { }
    public void setBufferSize(int size) { }
    public int getBufferSize() { return 0; }
    public void resetBuffer() { }
    public boolean isCommitted() { return committed; }
    public void reset() { }
    public void setLocale(Locale l) { locale = l; }
    public Locale getLocale() { return locale; }
}
