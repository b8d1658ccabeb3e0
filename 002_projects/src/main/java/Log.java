/*
 * Keeps a small text log in log.txt under homePath. log reads the old file, keeps its last 10000
 * characters, appends the message and the exception text, and rewrites the whole file. Exceptions
 * from reading or writing are caught and ignored.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

class Log {
	
String homePath = "";	
	
public Log(String homePath0){
homePath = homePath0;	
}
	
	
public void log(String s1, Exception e) {
try {

String z = "";
	try {
z = quickRead("log.txt");
	} catch (Exception ff) {
	} 

	String es = "";
	if (e != null) {
	es = e.toString();
	}
	
	z = z.trim();
	//Only store the last 10000 characters from the log file
	 if (z.length() > 10000) {
	 z = z.substring(z.length()-10000, z.length());
	 }
	 
	 if (z.length() > 0) {z = z +"\n\n";}
	 
	z = z + s1.trim() + "\n" + es;
	
	quickWrite(homePath, "log.txt", z);
	
	}catch(Exception er){}
	}
	
	
String quickRead(String filename) {
String r= "";
try {
StringBuffer sb = new StringBuffer("");
boolean noGo = false;
File ff = new File(homePath +"/"+ filename);
BufferedReader input = null;
	if (ff.exists()) {
	try {
	String pn = new String(homePath+ "/"+ filename);
	input = new BufferedReader(new InputStreamReader(
	new FileInputStream(pn)));
	} catch (Exception e){noGo = true;}
		if (!noGo) {
		String z2 = new String ("");
		try {
			while (z2 != null) {
			// readLine returns null at end of file, and new String(null) then throws, which ends
			// this loop; every line read gets a trailing newline.
			z2 = new String (input.readLine());
			sb.append(z2 + "\n");
			}
		}catch(Exception e){}
		
		try {input.close();} catch (Exception e){}
		}}
r = sb.toString();

}catch(Exception e){}
return r;
}



	public void quickWrite(String filepath, String filename, String stuff) {
		
	try {
	boolean noGo = false;
	File ff = new File(filepath +"/"+ filename);
	BufferedWriter output = null;
		try {
		String pn = new String(filepath+ "/"+ filename);
		// FileOutputStream without append truncates the file, so each write replaces the whole
		// log.
		output = new BufferedWriter(new OutputStreamWriter(
		new FileOutputStream(pn)));
	} catch (Exception e){noGo = true;}
		
	if (!noGo) {
	// The length stuff.length()+1 includes the newline appended to stuff.
	try {output.write(stuff + "\n", 0, stuff.length()+1);
	output.flush();
	} catch (Exception e){}
	
		try {output.close();} catch (Exception e){}
			
	}
	} catch (Exception e){}
	}
}
