/*
 * Reads one text file whole and removes each newline-then-carriage-return pair. It then turns dots
 * into dollar signs and slashes into dots, and writes the result to a second file. The constructor
 * does all of this. A missing or unreadable input becomes an empty string.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;

public class TE {

	int i;

	
	public TE() {
		String usedFile = readFile("f:/pks2.txt");
		int i =0;
		int cnt=0;
		// i stays where it is after each cut, because the next pair can begin where the removed
		// one was; the running count is printed after each removal.
		while (i>=0) {
			i = usedFile.indexOf("\n\r",i);
			if (i>=0)  {
				//get the leading text
				String a = usedFile.substring(0,i);
				String b = usedFile.substring(i+2,usedFile.length());
				usedFile=a+""+b;
				cnt++;
				System.out.println(cnt);
				
			}
		}
		
		// Dots are replaced first, so "a/b.c" becomes "a/b$c" and then "a.b$c"; in the other order
		// the new dots would also turn into dollar signs.
		writeFile("f:/pks3.txt", usedFile.replace('.','$').replace('/', '.'));
	System.out.println("done");
	}

	public static void main(String[] args) {
		new TE();
	}

void writeFile(String fileName, String data) {
  try {
    BufferedWriter fo = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName)));
    fo.write(data,0,data.length());
    fo.flush();
    fo.close();
  } catch (Exception e) {
    throw new RuntimeException(e);
  }
}

String readFile(String fileName) {
  File f = new File(fileName);
  String allText = "";
  try {
    if (f.exists()) {
      StringBuffer sb = new StringBuffer(8192);
      char[] buffer = new char[8192];
      BufferedReader s = new BufferedReader(new FileReader(f),8192);
      int num = 1;
      while (num > 0) {
        num = s.read(buffer,0,8192);
        if (num > 0) sb.append(buffer,0,num);

      }
      s.close();
      allText = sb.toString();
    }
  } catch (Exception e) {}

  return allText;

} // read

	
	
}
