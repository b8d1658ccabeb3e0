/**
 * Parses one compiler message, fetched by index from a Compiling object, into file name,
 * directory, line number and description. parseError must run before the getters, which return
 * what the last parse stored. On a malformed message the exception is printed, and the fields keep
 * earlier values or are partly updated.
 */
class CTError {

  Compiling compiler;
  int errorLineNo=0;
  StringBuffer errorFile = new StringBuffer();
  StringBuffer errorDir = new StringBuffer();
  StringBuffer errorDescription = new StringBuffer();
  StringBuffer errorLine = new StringBuffer();

  public CTError (Compiling compiler) {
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
