/*
 * Thread that reads lines from br and passes them to ide.dbm in batches. It blocks for one line,
 * then appends each further line that is already ready, joined by newlines, and stops when
 * readLine returns null. busy is false while the thread is blocked and true while a batch is being
 * gathered.
 */
import java.awt.Dialog;
import java.io.BufferedReader;

public class TransferOutput2 extends Thread {
  BufferedReader br;
  boolean code = false;
  Debug db;
  Dialog f;
  boolean busy = false;
  StringBuffer ob;
  Ide ide;

  public boolean busy() {return busy;}

  public TransferOutput2(BufferedReader br, Debug db, Dialog f, Ide id) {
    try {
      ide = id;
      this.br = br;
      this.db = db;
      this.f = f;
    } catch (Exception ex) {}
  }

  @Override
  public void run() {
    try {
      int c = 0;
      String s = "";
      while (s != null) {
        busy = false;
        s = br.readLine();
        busy = true;
        // gather any further lines that are already available
        while (br.ready()) {
          String s2 = br.readLine();
          // Empty lines arriving inside a batch are skipped.
          if (s2!=null && s2.length()>0)
            s = s + "\n" + s2;
        }
        if (s!=null) {
          ide.dbm(s);
        }
      }
    } catch (Exception er) {}
  }
}
