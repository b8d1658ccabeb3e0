/*
 * Skeleton for a blocking socket server. start opens a ServerSocket on port and hands each
 * accepted connection, one at a time, to the subclass's handleRequest. getInput reads request
 * header lines, and getFile splits a request line into method, local path and extension. Only the
 * latest client socket is kept, so getSocket and stop refer to the most recent connection.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class BaseServer {
    /**
     * start reads this when it opens the listener, so set it before calling start.
     */
    public int port=8080;
    private ServerSocket server;
    private Socket client;
    public Socket getSocket() {
        return client;
    }

   public void start() {
        try {
            server = new ServerSocket(port);
            // The next client is accepted only after handleRequest returns. start returns once
            // accept throws, as it does after stop closes the server socket.
            while (true) {
                client = server.accept();
                handleRequest(client);
            }
        } catch (Exception e) {
            return;
        }
    }
   public void stop() {
     try {
        server.close();
        client.close();
     }
     catch (NullPointerException ne){ } //the server was never started
     catch (IOException io){ }
   }


    protected abstract void handleRequest(Socket s);

    public Vector getInput(DataInputStream in) throws IOException {
        Vector temp = new Vector();
        String text = "";
        try {
            // Collects lines up to the first empty one, the blank line that ends HTTP headers. End
            // of stream or an IOException stops reading, and the lines gathered so far are
            // returned.
            while (!((text =
                    in.readLine()).equals(""))) {
                temp.addElement(text);
            }
        } catch (Exception e) {

        }
        return temp;
    }
    public String[] getFile(String data,char sep) {
        String[] ret = new String[3];
        StringTokenizer tok = new StringTokenizer(data, " ");
        String temp = "";
        String query ="";
        temp = tok.nextToken();
        ret[0]=temp;
        temp = tok.nextToken();
        // For example, "GET /docs/a.txt HTTP/1.0" with sep '\\' gives {"GET", "docs\\a.txt",
        // "txt"}. A path that does not start with '/', or one that leavesRoot flags, becomes
        // empty.
        if (temp.charAt(0)=='/') {
           temp = temp.substring(1);
           if (leavesRoot(temp)) {
              temp = "";
           }
        }else {
            temp ="";
        }
        temp = temp.replace('/',sep);
        ret[1]=temp;
        //now get the extension
        int l = temp.lastIndexOf('.');
        if (l!=-1) {
          ret[2]=temp.substring(l+1);
        }else {
          ret[2]="";
        }
        return ret;
    }

    /**
     * True for a path that starts with a slash or backslash, or that has a ".." segment between
     * either kind of separator, as in "a/../b".
     */
    private static boolean leavesRoot(String path) {
        if (path.startsWith("/") || path.startsWith("\\")) {
            return true;
        }
        String[] parts = path.split("[/\\\\]");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals("..")) {
                return true;
            }
        }
        return false;
    }

}
