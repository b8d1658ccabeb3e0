/*
 * Holds one source file's text together with the directory and bare filename it is read from and
 * written to. setDirectory and setFilename turn backslashes into forward slashes and split a path,
 * so loadSource and saveSource can rebuild the full path as directory + "/" + filename. loadSource
 * reads the whole file into a new buffer that becomes the source text; if the file is missing and
 * the Ide's current project lists it, the user is warned and the file is removed from the project.
 * saveSource writes the getSource() text back, first creating parent folders and renaming an
 * existing .java file to .jbak.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class Source
{
    /**
     * The text being edited; setSource assigns the caller's buffer directly, so later edits to
     * that buffer show up here.
     */
    private StringBuffer sourceText;
    private StringBuffer tempText;
    /**
     * Directory with forward slashes and no trailing slash; setDirectory clears and refills this
     * buffer in place.
     */
    private StringBuffer directory; // path
    /**
     * Bare name with any leading path removed by setFilename.
     */
    private StringBuffer filename;
    private boolean autoLoad=false, saveAs=false;
    private BufferedReader input;
    private BufferedWriter output;
    private MessageArea message;
    private JFrame frame;
    Ide ide;

    /**
     * Starts every buffer empty, so getDirectory and getFilename return "" and saveSource returns
     * false before any setter is called.
     */
    public Source(MessageArea message, Ide ide)
    {
        try
        {
          this.message=message;
          this.ide=ide;
          sourceText=new StringBuffer("");
          tempText=new StringBuffer("");
          directory=new StringBuffer("");
          filename=new StringBuffer("");
        }
        catch (Exception ex2) {}
    }

    public void setSource(StringBuffer text)
    {
        sourceText=text;
    }

    public StringBuffer getSource()
    {
        return sourceText;
    }

    public boolean getSaveAs()
    {
        return saveAs;
    }

    public void setSaveAs(boolean b)
    {
        saveAs=b;
    }

    public boolean getAutoLoad()
    {
        return autoLoad;
    }

    public void setAutoLoad(boolean b)
    {
        autoLoad=b;
    }

    /**
     * Accepts a directory or a full file path: if the last dot comes after the last slash, the
     * final segment is taken to be a file name and only the part before that slash is kept.
     * Example: "C:\src\App.java" becomes "C:/src/App.java", the dot at 10 is after the slash at 6,
     * and the directory becomes "C:/src". "src/lib/" has no dot, so it becomes "src/lib".
     */
    public void setDirectory(String s)
    {
        try
        {
          s=s.replace('\\', '/');
          directory.setLength(0); // clear previous

          int j = s.lastIndexOf(".");
          int k = s.lastIndexOf("/");

          if(j >= 0 && j > k)
          {
              // it is a filename - need to strip it
              int i=s.lastIndexOf("/");
              String fs=new String("");
              if(i>0 && i<s.length()-1)
                  fs=s.substring(i+1, s.length()); // filename split
              else fs=s;

              String fd=new String(""); // filepath
              // With no slash, or only a slash at index 0, fd stays empty, so a bare "App.java"
              // leaves the directory empty.
              if(i>0 )
                  fd = s.substring(0,i);
              // Handles a doubled separator: "a//b.java" gives "a/" here, then "a".
              if(fd.endsWith("/")) fd=fd.substring(0,fd.length()-1);
              directory.append(fd);
          }
          else // path
          {
              // Only one trailing slash is removed.
              if(s.endsWith("/")) s=s.substring(0,s.length()-1);
              directory.append(s);
          }
        }
        catch (Exception ex) { ide.log("Source : setDirectory()", ex); }
    }

    /**
     * Repeats the normalisation so callers get forward slashes and no trailing slash; any
     * exception yields "".
     */
    public String getDirectory()
    {
        try
        {
         String s=directory.toString();
         s=s.replace('\\', '/');
         if(s.endsWith("/")) s=s.substring(0,s.length()-1);
         return s;
        }
        catch (Exception ex) { return ""; } // return blank
    }

    /**
     * Keeps only the text after the last slash or backslash, so "C:\src\App.java" stores
     * "App.java"; the old name is cleared first and exceptions are ignored.
     */
    public void setFilename(String s)
    {
        try
        {
          s=s.replace('\\', '/');
          int i=s.lastIndexOf("/");
          if(i>=0) s=s.substring(i+1, s.length());

          filename.setLength(0); // clear previous
          filename.append(s);
        }
        catch (Exception ex) {}
    }


    public String getFilename()
    {
        try
        {
         if (filename == null) return "";
         return filename.toString();
        }
        catch (Exception ex) { return ""; } // return blank
    }

    /**
     * Reads the file in 8192-character blocks and installs the result with setSource, returning 0.
     * Returns -1 when the file does not exist or reading throws; a thrown exception is passed to
     * ide.log.
     */
    public int loadSource(JFrame frame, JTabbedPane tp)
    {
        try
        {

            this.frame=frame;

            boolean fileOk = true;

            if (fileOk)
            {
                // With an empty directory this becomes "/" + filename, a path from the filesystem
                // root.
                String fileToLoad = directory+"/"+filename;
                fileToLoad = fileToLoad.replace('\\', '/');

                File file=new File(fileToLoad);
                if(file.exists())
                {
                      StringBuffer sb = new StringBuffer(8192);
                      char[] b = new char[8192];
                      BufferedReader bis
                        = new BufferedReader(new FileReader(file),  8192);
                      int             n = 1;
                      // n starts at 1 only so the loop is entered; read returns -1 at end of file,
                      // which ends it.
                      while (n > 0)
                      { // read in blocks until end of file
                           int nnn=8192;
                           n = bis.read(b, 0, nnn);
                           if (n > 0)
                             sb.append(b, 0, n);
                      }

                      bis.close();
                      setSource(sb);
                      return 0;
                }
                else // not found - removing from project
                {
                   // Only a file listed by the current project is reported and removed; any other
                   // missing file just gives -1.
                   if(ide.project(ide.currentProject).checkIn(filename.toString()))
                   {
                       ide.warningMessage("File not found :\n"+filename.toString());
                       ide.project(ide.currentProject).remFile(filename.toString());
                   }
                   // Restores the default cursor (type 0) before reporting failure.
                   frame.setCursor(0);
                   return -1;
                }

            }

            frame.setCursor(0);
            return -1;
        }
        catch (Exception ex) { ide.log("Source : loadSource()", ex); return -1; }
    }

    /**
     * Returns false at once if directory or filename is empty, and writes nothing but returns true
     * when the text is empty. Otherwise it creates parent folders, keeps the previous .java file
     * as .jbak and writes the text in the platform default charset; the result is false only if
     * opening or writing the file threw.
     */
    public boolean saveSource(JFrame frame, JTabbedPane tp, int ce)
    {
        try
        {
             this.frame=frame;
             String fileToSave = new String("");
             boolean proceed = true;

             boolean fileOk = true;

             if(directory.length()==0 || filename.length()==0) return false;

             fileOk = proceed;

                // This local hides the sourceText field and holds the string form of getSource().
                String sourceText = getSource().toString();

                if(proceed && sourceText.length() > 0)
                {
                     fileToSave = directory.toString()+"/"+filename.toString();
                     try
                     {
                       fileToSave = fileToSave.replace('\\', '/');
                       int q=fileToSave.lastIndexOf("/");
                       // Folders are created only when the last slash is past index 0, so
                       // "/App.java" skips this step.
                       if( q > 0 )
                       {
                           String h=fileToSave.substring(0,q);
                           File ff=new File(h);
                           ff.mkdirs();
                       }
                     }
                     catch(Exception ex) {}

                     // keep the previous java file as a .jbak backup
                     File bakup=new File(fileToSave);
                     // Cutting four characters and adding "jbak" turns "App.java" into "App.jbak";
                     // an older .jbak is deleted first so renameTo has a free target.
                     if(bakup.exists() && fileToSave.endsWith("java"))
                     {
                        String s=fileToSave.substring(0, fileToSave.length()-4);
                        String s2=new String(s + "jbak");
                        File oldBak=new File(s2);
                        if(oldBak.exists())
                        {
                            oldBak.delete();
                        }
                        bakup.renameTo(new File(s2));
                     }

                     try
                     {
                         // Opening and writing each sit in their own try, so a failure sets fileOk
                         // to false and the remaining steps still run.
                         output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileToSave)));
                     }
                     catch (Exception er) { fileOk = false; }

                     try
                     {
                       output.write(sourceText, 0, sourceText.length() );
                     }
                     catch (Exception er2) { fileOk = false; }

                     try
                     {
                       // Flushing before close pushes any buffered characters to disk; errors here
                       // are ignored and do not change the result.
                       output.flush();
                       output.close();
                     }
                     catch (Exception er) {}
                }
            return fileOk;
        }
        catch (Exception ex) { ide.log("Source : saveSource()", ex); return false; }

    }

}
