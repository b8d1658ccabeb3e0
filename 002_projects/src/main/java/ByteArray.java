import java.io.IOException;
import java.io.InputStream;

/**
 * Byte helpers for MyHttpServletRequest.
 */
public class ByteArray {

    public static byte[] getBytes(String s) {
        return s.getBytes();
    }

    /**
     * Reads in to its end.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
