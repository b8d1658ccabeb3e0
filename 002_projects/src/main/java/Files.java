/*
 * Lists the names in a directory, filtered by whether directories and plain files are wanted and
 * by a file-name ending. Both methods return an empty collection on failure rather than throwing;
 * getSortableContents returns a SortVector that callers sort afterwards.
 */
import java.io.File;
import java.util.Vector;

public class Files
{
  String contents[];
  /**
   * A name is kept when it is a directory and dirs is set, or a plain file and fils is set, in
   * which case it must also end with ext; directories starting with a dot are skipped, and an
   * empty name stops the scan.
   */
  public Vector getContents(String directory,
                            boolean dirs,
                            boolean fils,
                            String ext)
  {
    Vector v =null;
    try{
    v = new Vector();
    File f = new File(directory);
    // If directory is not a readable directory, list returns null and the outer catch returns the
    // empty vector.
    String[] contents = f.list();
    boolean proceed = true;
    int i=0;
    while( i<contents.length && (proceed)){
     try{
      String ci = contents[i];
      if ( ci.length()>0 && ci!=null  ){
        File f2 = new File(directory,ci);
        boolean ddd = f2.isDirectory();
        if ( ( dirs && ddd)  ||  (fils&&!ddd) ){
          if ( ddd || ci.endsWith(ext) || !fils ){
            if( (ddd && !ci.startsWith(".")) || !ddd ){
              v.addElement(ci);
            }
          }
        }

      }else{
        proceed=false;
      }
      i++;
     }catch(Exception e){
       proceed = false;
     }
    }
  }catch(Exception e){}
    return v;
  }

  public SortVector getSortableContents(String directory,
                            boolean dirs,
                            boolean fils,
                            String ext)
  {
    SortVector v =null;
    try{
    v = new SortVector(new StringCompare(0));
    File f = new File(directory);
    String[] contents = f.list();
    boolean proceed = true;
    int i=0;
    // Reads at most 1000 names; running past the end of the listing throws inside the loop, which
    // sets proceed false and ends the scan.
    while( i<1000 && (proceed)){
     try{
      String ci = contents[i];
      if ( ci.length()>0 && ci!=null  ){
        File f2 = new File(directory,ci);
        boolean ddd = f2.isDirectory();
        if ( ( dirs && ddd)||(fils&&!ddd) ){
          if ( ddd || ci.endsWith(ext) || !fils ){
            // Unlike getContents, the dot-name check applies to plain files too whenever dirs is
            // set; with dirs false every name that passed the filters is kept.
            if( (dirs && !ci.startsWith(".")) || !dirs ){
              v.addElement(ci);
            }
          }
        }

      }else{
        proceed=false;
      }
      i++;
     }catch(Exception e){
       proceed = false;
     }
    }
  }catch(Exception e){}
    return v;
  }
}
