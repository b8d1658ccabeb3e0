import java.awt.Color;
import java.awt.Font;
import java.net.URLClassLoader;

/**
 * What the Java Guru (JGGuru_tree2, JGExamples, Logo) needs of the window that holds it: the IDE or
 * the JG program. The twin of GDHolder; its fields are shared constants.
 */
public interface GuruHolder{
  final Color light = new Color(202,198,220);
  final Font f13 = new Font("Dialog", Font.BOLD, 13);
  void setCursor2(int toWhat);
  String getJarName();
  String getJavaDocPath();
  void setJavaDocPath(String path);
  String getJVer();
  URLClassLoader getClassLoader(String sURL, String projName);
  String getHomePath();
  String getFI(String comp);
  String getCPA();
  String getCBD();
  void showClassDetails(String s);
  void runKDoc();
  String getUserIP(String title);
  }
