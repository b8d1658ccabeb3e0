/*
 * Starts a new JVM running "java -jar tji.jar", constructs an Ide in this process, and then waits
 * for the child process to exit. main triggers all of this by creating an Update, whose
 * constructor calls reStart().
 */
import java.io.File;

public class Update {

  private static String run_pgm = "java -jar tji.jar";
  private static String new_pgm = "tji2.jar";
  private static String old_pgm = "old_tji.jar";
  private static String pgm = "tji.jar";

  public Update() {
    try {
      reStart();
    } catch(Exception sd) {
      System.out.println(sd);
    }
  }

  private static void rename_old() {
    try {
      File ff = new File(pgm);
      File cp = new File(old_pgm);

      if(cp.exists()) cp.delete();
      if(!ff.exists()) {
        System.out.println("Ready to restart IDE.");
        System.exit(0);
      }
      ff.renameTo(cp);
    } catch(Exception gg) {}
  }

  private static void rename_new() {
    try {

      File cp = new File(new_pgm);
      File ff = new File(pgm);

      if(!cp.exists()) {
        System.out.println("Ready to restart IDE.");
        System.exit(0);
      }
      cp.renameTo(ff);
    } catch(Exception gg) {}
  }

  public void reStart() {
    try {
      System.out.println("1");
      System.out.println("2");

      // exec splits run_pgm on spaces into the command and its arguments. If exec fails, new Ide()
      // is skipped and the exception is printed.
      Process pp = Runtime.getRuntime().exec(run_pgm);

      System.out.println("3");

      new Ide();

      // waitFor blocks until the child JVM ends.
      if(pp != null) pp.waitFor();

    } catch(Exception ex) {
      System.out.println(ex + "Ready to restart  IDE.");
    }

  }

  public static void main(String[] args) {
    try {
      Update uu = new Update();
    } catch(Exception e) {System.out.println(e);}
  }

}
