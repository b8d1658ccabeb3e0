import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.swing.JDialog;

/**
 * Runs jdb as a child process on this thread. Two TransferOutput2 pumps drain its stdout and
 * stderr, and writeMsg feeds its stdin.
 */
class Debug extends Thread {

 Process process;
 OutputStream outputStream;
 BufferedReader errorStream;
 BufferedReader inputStream;
 boolean dun = false;
 StringBuffer sb;
 boolean ready = false;
 boolean msgDone = false;
 boolean msgToRead = false;
 public String msg;
 TransferOutput2 stdoutPump;
 TransferOutput2 stderrPump;

 private String classPath = "";
 private String classPath2 = "";
 private String s2 = "";
 private String pack = "";

 private JDialog f;
 public boolean code = false;

 public static String PS = File.pathSeparator; // ---- : or ;
 public static String NS = File.separator;     // ---- / or \

 Ide ide;

 StringBuffer ob = new StringBuffer(256);

 public Debug (String cpath, String s2, String pack, JDialog f, Ide id) { 
 try {
  ide = id;
  classPath = cpath;
  this.s2 = s2;
  this.pack  = pack;
  this.f = f;
  sb = new StringBuffer("");
  msg = "";
 } catch (Exception ex) { }
 }


 public boolean isReady() { return ready; }

 /**
  * One-shot flag: true once after each writeMsg, then cleared. isMsgToRead works the same way.
  */
 public boolean isMsgDone() {
  if (msgDone) {
   msgDone = false;
   return true;
  }
  return false;
 }

 public boolean isMsgToRead() {
  if (msgToRead) {
   msgToRead = false;
   return true;
  }
  return false;
 }



 /**
  * write(int) sends only the low 8 bits of each char. sb keeps a copy of the last message. msgDone
  * is set even if writing fails.
  */
 public void writeMsg(String s) {
 try {

  int ce = 0;
  sb.setLength(0);

  // Write the message to jdb's stdin one char at a time

  try {

   for (int i = 0; i < s.length(); i++) {
    ce = s.charAt(i);
    outputStream.write(ce);
    sb.append((char)ce);
   }

   // Flushes so jdb receives the command at once.
   outputStream.flush();

  } catch (Exception er) { }

 } catch (Exception ex) { }
 msgDone = true;
 }



 public void stopTR() {
 try {
  stdoutPump.stop();
  stderrPump.stop();
 } catch (Exception ex) { }
 }


 public TransferOutput2 getTR() { return stdoutPump; }



 public void run() {

 try {

  String cp = "";

  if (classPath.length() > 0) {
   cp = classPath;
   // Backslashes become forward slashes in the classpath argument.
   cp = cp.replace('\\','/');
  }
   
  // remove the .java extension, if present
  s2 = s2.trim();
  // e.g. "Foo.java" gives "Foo".
  if (s2.endsWith(".java"))
   s2 = s2.substring(0,s2.length()-5);


  // append package if present 
  pack = pack.trim();

  // With a package, the directory part is dropped and the package prepended, e.g. "src/Foo" with
  // "pkg" gives "pkg.Foo".
  if (pack.length() > 0) {
   s2 = s2.replace('\\','/');
   int ij = s2.lastIndexOf("/");
   if (ij > 0) s2 = s2.substring(ij+1,s2.length());
   pack = pack.trim();
   s2 = pack+"."+s2;
  }

  try {

   // Each path is one argument, spaces and all.
   String[] sp = {"jdb", s2};
   if (classPath.length() > 0) sp = new String[] {"jdb", "-classpath", cp, "-sourcepath", classPath, s2};

   // Start jdb and pump its stdout and stderr
   process = Runtime.getRuntime().exec(sp);
   // Both output streams are pumped concurrently so jdb does not stall on a full pipe.
   errorStream = new BufferedReader(new InputStreamReader(process.getErrorStream()));
   outputStream = process.getOutputStream();
   inputStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
   stdoutPump = new TransferOutput2(inputStream, this, f, ide);
   stdoutPump.start();
   stderrPump = new TransferOutput2(errorStream, this, f, ide);
   stderrPump.start();

   // ready turns true only after both pumps are started. run then blocks until jdb exits.
   ready = true;
   process.waitFor();

  } catch (Exception e) {
   // When jdb cannot be started, e.g. it is not on the path, the status bar says so in place of
   // the wait.
   if (!ready) {
    ide.setCursor2(java.awt.Cursor.DEFAULT_CURSOR);
    Ide.nsb.setText(e.getMessage());
   }
  }

 } catch (Exception ex) { }
 }




} // end of class
