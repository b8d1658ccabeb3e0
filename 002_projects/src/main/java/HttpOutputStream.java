import java.io.IOException;
import java.io.OutputStream;

public class HttpOutputStream extends CommonOutputStream {

    /** Creates new HttpOutputStream */
    public HttpOutputStream(OutputStream aStream) {
        this.out = aStream;
    }

    /**
     * Counts only bytes passed through the write methods of this stream.
     */
    public int nWritten() {
        return n;
    }

    /**
     * Whichever write overload runs first sends the headers. Clearing isClean keeps them to one
     * time.
     */
    public void write(int b) throws IOException {
        if(isClean) {
            res.writeHeaders();   // Header must precede bytes of content
            setClean(false); //already written headers
        }
        out.write(b);
        n++;
    }

    public void write(byte[] b, int offset, int length) throws IOException {
        if(isClean) {
            res.writeHeaders();   // Header must precede bytes of content
            setClean(false);
        }
        out.write(b, offset, length);
        n += length;
    }
}
