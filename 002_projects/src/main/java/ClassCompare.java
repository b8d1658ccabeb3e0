/**
 * Orders path-like strings by file name first, ignoring case, then by directory. Each value's
 * toString drops a leading '*' and splits at the last '/', and the upper-cased name followed by
 * the directory is compared. lessThan is strict while lessThanOE also accepts equal keys, and any
 * exception makes both return false.
 */
public class ClassCompare implements Compare {
    private int type = 0;
    @Override
    public boolean lessThan(Object o,Object o1) {
        try {
            String s="",s1="";
            String s2 = o.toString();
            String s3 = o1.toString();
            if (s2.startsWith("*"))
                s2 = s2.substring(1,s2.length());
            if (s3.startsWith("*"))
                s3 = s3.substring(1,s3.length());
            // '*src/app/Main.java' gives key 'MAIN.JAVAsrc/app'; a value with no '/' makes
            // substring(0,-1) throw, so the result is false.
            int lastIndexOf = s2.lastIndexOf("/");
            String s4 = s2.substring(0,lastIndexOf);
            if (lastIndexOf>0)
                s2 = s2.substring(lastIndexOf+1,s2.length());
            int lastIndexOf1 = s3.lastIndexOf("/");
            String s5 = s3.substring(0,lastIndexOf1);
            if (lastIndexOf1>0)
                s3 = s3.substring(lastIndexOf1+1,s3.length());
            return (s2.toUpperCase()+s4).compareTo(s3.toUpperCase()+s5)<0;
        }
        catch (Exception e) {
            return false;
        }
    }
            /**
             * Same key as lessThan, but equal keys count too, so 'a/X' against 'a/x' gives true
             * here and false there.
             */
            @Override
            public boolean lessThanOE(Object o,Object o1) {
                try {
                    String s="",s1="";
                    String s2 = o.toString();
                    String s3 = o1.toString();
                    if (s2.startsWith("*"))
                        s2 = s2.substring(1,s2.length());
                    if (s3.startsWith("*"))
                        s3 = s3.substring(1,s3.length());
                    int lastIndexOf = s2.lastIndexOf("/");
                    String s4 = s2.substring(0,lastIndexOf);
                    if (lastIndexOf>0)
                        s2 = s2.substring(lastIndexOf+1,s2.length());
                    int lastIndexOf1 = s3.lastIndexOf("/");
                    String s5 = s3.substring(0,lastIndexOf1);
                    if (lastIndexOf1>0)
                        s3 = s3.substring(lastIndexOf1+1,s3.length());
                    return (s2.toUpperCase()+s4).compareTo(s3.toUpperCase()+s5)<=0;
                }
                catch (Exception e) {
                    return false;
                }
            }
}
