/*
 * Declares what a holder of the program's GUI services must supply: directory and project lookups,
 * messages and logging, a class loader per project and access to the frame and its parts. Fields
 * in an interface are implicitly public static final, so light, f13, currentProject, ima and
 * jarname are fixed constants shared by every implementation, with currentProject always -1 and
 * ima always null.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.net.URLClassLoader;
import java.util.Vector;

import javax.swing.JFrame;

public interface GDHolder{
  final Color light = new Color(202,198,220); 
  final Font f13 = new Font("Dialog", Font.BOLD, 13);
  final int currentProject = -1;
  final Image ima =null; 
  final String jarname="";
  String getCurrentDirectory();
  void infoMsg(String msg);
  String userIP(String hport, String urlForward, String urlForward2);
  String getJarName();
	String getHomePath();
	String getJVer();
  void saveCFG();
  String getProjDir();
  String getProjPack();
  void setCursor2(int toWhat);
  URLClassLoader getClassLoader(String sURL,  String projName);
  String getUserIP(String hport, String urlForward, String urlForward2);
  void msg(JFrame frame, String title, String msg);
  Component getHolder();
  int getHei();
  void log(String s, Exception e);
  void uft();
  String getGDirectory(boolean inProject);
  String getGDirectory(boolean inPack, String defDirEndsWSlash);
  String getGPack();
  void addToProj(String fileWCurrent);
  boolean alreadyExists(String packDotClassTPackDotPackClass);
  Vector getGUIFiles();
  JFrame getFrame();
  
  }
