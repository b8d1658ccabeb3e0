import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletInputStream;

/**
 * The request body as a servlet sees it: a ServletInputStream reading from the client's stream.
 */
public class HttpInputStream extends ServletInputStream {
    InputStream in;

    public HttpInputStream(InputStream in) {
        this.in = in;
    }

    public int read() throws IOException {
        return in.read();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
    }

    public int available() throws IOException {
        return in.available();
    }

    public void close() throws IOException {
        in.close();
    }
}
