/**
 * Parses one message from a Compiling2 object into file name, directory, line number and
 * description, the same way as CTError, except that text up to the last "//" is cut off first.
 * Call parseError before the getters. A malformed message prints the exception and leaves the
 * fields as they were or partly updated.
 */
class CTError2 {

  Compiling2 compiler;
  int errorLineNo=0;
  StringBuffer errorFile = new StringBuffer();
  StringBuffer errorDir = new StringBuffer();
  StringBuffer errorDescription = new StringBuffer();
  StringBuffer errorLine = new StringBuffer();

  public CTError2 (Compiling2 compiler) {
    this.compiler = compiler;
  }

  public String getFile() {
   return errorFile.toString();
  }

  public String getDir() {
    return errorDir.toString();
  }

  public String getDescription() {
    return (errorDescription.toString().replace('^',' '));
  }

  public int getLineNo() {
    return errorLineNo;
  }

  public boolean parseError(int errorNo) {
    boolean noGo=false;
    try {
     String error =compiler.getError(errorNo).replace('^',' ');

     int ee = error.lastIndexOf("//");
     if (ee>=0) {  // drops everything up to the last "//"
        error = error.substring(ee+2,error.length());
     }

     int i = error.indexOf(":",3);
     int j = error.indexOf(":",i+1);

     String hg=error.substring(i+1,j).trim();
     String fi=error.substring(0,i);
     Integer k=new Integer(hg);
     errorLineNo=k.intValue();
     String de=error.substring(j+1,error.length());
     errorDescription.setLength(0);
     errorDescription.append(de);
     fi=fi.replace('\\','/');
     j=fi.lastIndexOf("/");
     String di="";
     if (j>=0) {
       di=fi.substring(0,j+1);
        fi=fi.substring(j+1,fi.length());
     }
      errorDir.setLength(0);
      errorDir.append(di);  // gets directory

      errorFile.setLength(0);
      errorFile.append(fi); // gets filename
    }catch(Exception ex) {
      System.out.println("ex "+ex);
    }
    return noGo;
  }



}
