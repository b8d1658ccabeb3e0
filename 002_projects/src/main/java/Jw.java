import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

/**
 * A JSP page's out (Kt.out): an unbuffered JspWriter that writes straight to the response's
 * output stream, so the response's headers go out before the first character.
 */
public class Jw extends JspWriter {
    OutputStream os;

    public Jw(HttpServletResponse r) throws IOException {
        super(NO_BUFFER, true);
        os = r.getOutputStream();
    }

    public void write(char[] c, int off, int len) throws IOException {
        os.write(new String(c, off, len).getBytes());
    }

    public void newLine() throws IOException { write(System.lineSeparator()); }

    public void print(boolean b) throws IOException { write(String.valueOf(b)); }
    public void print(char c) throws IOException { write(String.valueOf(c)); }
    public void print(int i) throws IOException { write(String.valueOf(i)); }
    public void print(long l) throws IOException { write(String.valueOf(l)); }
    public void print(float f) throws IOException { write(String.valueOf(f)); }
    public void print(double d) throws IOException { write(String.valueOf(d)); }
    public void print(char[] s) throws IOException { write(s); }
    public void print(String s) throws IOException { write(String.valueOf(s)); }
    public void print(Object o) throws IOException { write(String.valueOf(o)); }

    public void println() throws IOException { newLine(); }
    public void println(boolean x) throws IOException { print(x); newLine(); }
    public void println(char x) throws IOException { print(x); newLine(); }
    public void println(int x) throws IOException { print(x); newLine(); }
    public void println(long x) throws IOException { print(x); newLine(); }
    public void println(float x) throws IOException { print(x); newLine(); }
    public void println(double x) throws IOException { print(x); newLine(); }
    public void println(char[] x) throws IOException { print(x); newLine(); }
    public void println(String x) throws IOException { print(x); newLine(); }
    public void println(Object x) throws IOException { print(x); newLine(); }

    /**
     * Nothing is buffered, so there is nothing to clear.
     */
    public void clear() throws IOException { }
    public void clearBuffer() throws IOException { }
    public int getRemaining() { return 0; }

    public void flush() throws IOException { os.flush(); }
    public void close() throws IOException { os.close(); }
}
