import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.io.File;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

public class JGGuru_tree2 extends KPanel implements ActionListener, ListSelectionListener, HyperlinkListener,
        ItemListener
{
    private String homePath;

    GuruHolder ide;
    String uh = "";

    /**
     * Builds a reformatted "class use" page for one class and caches it as cu.html under
     * uh/tjidocs/<package path>/<class>. A non-empty cached file is returned as is. Otherwise the
     * local javadoc class-use page is read, or fetched online, then trimmed, restyled and cached.
     * Any exception returns K as built so far and skips the cache write.
     */
    public String getCU(String packName, String className)
    {
      boolean first = true;
      
      String K = "";
      try
      {
        String dir = uh + "/tjidocs/" + packName.replace('.','/') + "/" + className;
        File tf = new File(dir + "/cu.html");
        boolean useLocalFile = true;
        // A zero-length cache file counts as missing. Deleting it means the page is regenerated.
        // This is also what happens after an empty result was cached.
        if (tf.exists())
        {
          long ll = tf.length();
          if (ll == 0)
          {
            tf.delete();
            useLocalFile = false;
          }
        }
        if (tf.exists() && useLocalFile) return KJIUtils.readFile(dir + "/cu.html"); 
        
        try
        {
          File dirF = new File(dir);
          // Created so the cache write at the end has a directory. A failure here only makes that
          // write fail quietly.
          dirF.mkdirs();
        } catch(Exception e) { }
        
        String fullPath = ide.getJavaDocPath() + "/" + packName.replace('.','/') + "/class-use/" + className + ".html";
        tf = new File(fullPath);
        if (tf.exists()) K = KJIUtils.readFile(fullPath);      
        // A local page shorter than 10 characters is treated as absent. The same relative path is
        // then tried online.
        if (K.length() < 10) K = getOnline(packName.replace('.','/') + "/class-use/" + className + ".html");
 
        // All reformatting depends on finding this marker. Without it, K goes to extraTidy
        // untouched.
        int p1 = K.indexOf("END OF "); 
        if (p1 > 0)
        {
          int usesPos = K.indexOf("Uses of", p1);
          if (usesPos > 0) K = "<b>" + K.substring(usesPos,K.length());
        
          int startPos = K.lastIndexOf("START OF ");
          if (startPos > 0)
          {
            // Cuts at the last "<!--" before the last "START OF ". If no "<!--" precedes it,
            // substring throws and the outer catch returns K unsaved.
            K = K.substring(0,K.lastIndexOf("<!--",startPos));
            K = basicTidy(K);

            // trim K of <TABLE > </TABLE>  <TR> <TH> <TD>
            
            int p = 0;
            try
            {
              // Each pass removes the first remaining "<TABLE" tag with its attributes. The loop
              // ends only once indexOf returns -1. Matching is case-sensitive, and closing tags
              // are handled further down.
              while (p >= 0)
              {
                p = K.indexOf("<TABLE");
                if (p > 0)
                {
                  int p4 = K.indexOf(">",p);
                  if (p4 > 0)
                  {
                    String t1 = K.substring(0,p);
                    String t2 = K.substring(p4 + 1,K.length());
                    K = t1 + t2;
                  }
                }
              }
            } catch(Exception e) { }
            p = 0;
            try
            {
              while (p >= 0)
              {
                p = K.indexOf("<TH");
                if (p > 0)
                {
                  int p4 = K.indexOf(">",p);
                  if (p4 > 0)
                  {
                    String t1 = K.substring(0,p);
                    String t2 = K.substring(p4 + 1,K.length());
                    K = t1 + t2;
                  }
                }
              }
              
            } catch(Exception e) { }

            p = 0;
            try
            {
              while (p >= 0)
              {
                // Rows become paragraph breaks and cells (below) become line breaks, so the table
                // flattens into lines.
                p = K.indexOf("<TR");
                if (p > 0)
                {
                  int p4 = K.indexOf(">",p);
                  if (p4 > 0)
                  {
                    String t1 = K.substring(0,p);
                    String t2 = K.substring(p4 + 1,K.length());
                    K = t1 + "<BR><BR>" + t2;
                  }
                }
              }
              
            } catch(Exception e) { }

            p = 0;
            try
            {
              while (p >= 0)
              {
                p = K.indexOf("<TD");
                if (p > 0)
                {
                  int p4 = K.indexOf(">",p);
                  if (p4 > 0)
                  {
                    String t1 = K.substring(0,p);
                    String t2 = K.substring(p4 + 1,K.length());
                    K = t1 + "<BR>" + t2;
                  }
                }
              }
              
            } catch(Exception e) { }
          
            K = KJIUtils.replaceWith(K,"&nbsp;"," ");
            K = KJIUtils.replaceWith(K,"No usage of","<BR><BR>No usage available for");

            K = KJIUtils.replaceWith(K," <BR>","<BR>");
            K = KJIUtils.replaceWith(K,"<BR> ","<BR>");
            K = KJIUtils.replaceWith(K," </A>","</A>");
            // Repeated so that longer runs of breaks shrink further.
            K = KJIUtils.replaceWith(K,"<BR><BR><BR>","<BR><BR>");
            K = KJIUtils.replaceWith(K,"<BR><BR><BR>","<BR><BR>");
            
            K = KJIUtils.replaceWith(K,"<CODE>","<B>");
            K = KJIUtils.replaceWith(K,"</CODE>","</B>");
            K = KJIUtils.replaceWith(K,"<TT>","<B>");
            K = KJIUtils.replaceWith(K,"</TT>","</B>");
            
            p = 0;
            try
            {
              // Wraps each "Methods in" heading, up to the next <BR>, in a rule, an icon from the
              // jar and a coloured bold font. At most 75 headings are handled. Setting x to 75
              // ends the loop.
              for (int x=0;x<75;x++)
              {
                p = K.indexOf("Methods in",p);
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p2 = K.indexOf("<BR>",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t2 = K.substring(p,p2).trim();
                  String t3 = K.substring(p2,K.length()).trim();
                  String L = "<BR><BR><HR><BR><BR><IMG src='jar:file:" + homePath + "/" + ide.getJarName() + "!/purple.gif'><B><FONT color='#BB00AA'>";
                  K = t1 + L + t2 + "</FONT></B>" + t3;
                  // Resumes 90 characters past the heading's old end. If L grows enough that this
                  // no longer clears the inserted prefix, the same heading is matched again, up to
                  // the 75-pass limit.
                  p = p2 + 90;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }
              
            p = 0;
            try
            {
              for (int x=0;x<75;x++)
              {
                p = K.indexOf("Fields in",p);
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p2 = K.indexOf("<BR>",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t2 = K.substring(p,p2).trim();
                  String t3 = K.substring(p2,K.length()).trim();
                  String L = "<BR><BR><HR><BR><BR><IMG src='jar:file:" + homePath + "/" + ide.getJarName() + "!/purple.gif'><B><FONT color='#BB00AA'>";
                  K = t1 + L + t2 + "</FONT></B>" + t3;
                  p = p2 + 90;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }

            // continues from where the "Fields in" search stopped
            try
            {
              for (int x=0;x<75;x++)
              {
                p = K.indexOf("Packages that",p);
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p2 = K.indexOf("<BR>",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t2 = K.substring(p,p2).trim();
                  String t3 = K.substring(p2,K.length()).trim();
                  String L = "<BR><BR><HR><BR><BR><B><FONT color='#BB00AA'>";
                  K = t1 + L + t2 + "</FONT></B>" + t3;
                  p = p2 + 90;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }

            p = 0;
            try
            {
              for (int x=0;x<75;x++)
              {
                p = K.indexOf("Constructors in",p);
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p2 = K.indexOf("<BR>",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t2 = K.substring(p,p2).trim();
                  String t3 = K.substring(p2,K.length()).trim();
                  String L = "<BR><BR><HR><BR><BR><IMG src='jar:file:" + homePath + "/" + ide.getJarName() + "!/purple.gif'><B><FONT color='#BB00AA'>";
                  K = t1 + L + t2 + "</FONT></B>" + t3;
                  p = p2 + 90;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }
           
            // Restarts from 0, so this pass sees headings anywhere in K.
            p = 0;
            try
            {
              for (int x=0;x<75;x++)
              {
                p = K.indexOf("Uses of",p);
                int p3 = -2;
                if (p >= 0)
                {
                  p3 = K.indexOf("Uses of Class",p);
                  int p4 = K.indexOf("Uses of Interface",p);
                  if (p4 >= 0)
                    if (p4 < p3 || p3 < 0) p3 = p4;
                }

                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                // The nearest "Uses of Class" or "Uses of Interface" title is stepped over by one
                // character and left unstyled.
                if (p == p3)
                {
                  p++;
                  continue;
                }
                int p2 = K.indexOf("<BR>",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t2 = K.substring(p,p2).trim();
                  String t3 = K.substring(p2,K.length()).trim();
                  String L = "<HR><BR><BR><IMG src='jar:file:" + homePath + "/" + ide.getJarName() + "!/r.gif'>" +
                   "<B><FONT color='#000000'>";

                  // Each section heading closes the previous section's blockquote. The first
                  // heading has none to close, so it gets two breaks instead.
                  String jj = "</blockquote>";
                  if (first) jj = "<BR><BR>";
                  String kk = "<blockquote>";
                  
                  first = false;

                  // Drops leading breaks so the indented block starts with content.
                  while (true)
                  {
                    if (t3.startsWith("<BR>"))
                      t3 = t3.substring(4,t3.length()).trim();
                    else
                      break;
                  }

                  K = t1 + jj +  L + t2 + "</FONT></B>" + kk + t3;
                  p = p2 + 90;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }

            p = 0;

            try
            {
              for (int x=0;x<75;x++)
              {
                p = K.indexOf("Subclasses of",p);
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p2 = K.indexOf("<BR>",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t2 = K.substring(p,p2).trim();
                  String t3 = K.substring(p2,K.length()).trim();
                  String L = "<BR><BR><HR><BR><BR><IMG src='jar:file:" + homePath + "/" + ide.getJarName() + "!/purple.gif'><B><FONT color='#BB00AA'>";
                  K = t1 + L + t2 + "</FONT></B>" + t3;
                  p = p2 + 90;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }

            try
            {
              for (int x=0;x<75;x++)
              {
                // Always searches from the start, because each hit is removed. It stops early if a
                // "<!-" has no "->" after it.
                p = K.indexOf("<!-");
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p2 = K.indexOf("->",p);
                if (p2 > 0)
                {
                  String t1 = K.substring(0,p).trim();
                  String t3 = K.substring(p2+2,K.length()).trim();
                  K = t1 + t3;
                }
                else
                {
                  x = 75;
                }
              }
            } catch(Exception e) { }
            
            try
            {
              for (int x=0;x<75;x++)
              {
                // Removes empty anchors, from the last "<A " before the match through the closing
                // quote and "</A>". For example, <A NAME="x"></A> disappears.
                p = K.indexOf("\"></A>");
                if (p < 0)
                {
                  x = 75;
                  continue;
                }
                int p3 = K.lastIndexOf("<A ",p);
                if (p3 <= 0) {x = 75; continue;}
                String t1 = K.substring(0,p3).trim();
                String t3 = K.substring(p+6,K.length()).trim();
                K = t1 + t3;
              }
            } catch(Exception e) { }

            // Removes every </FONT>, including those appended after the headings above.
            K = KJIUtils.replaceWith(K,"</FONT>","");
            K = KJIUtils.replaceWith(K,"<CODE>","<B>");
            K = KJIUtils.replaceWith(K,"</CODE>","</B>");
            K = KJIUtils.replaceWith(K,"<TT>","<B>");
            K = KJIUtils.replaceWith(K,"</TT>","</B>"); 
            
            K = KJIUtils.replaceWith(K,"</TABLE>","<BR>");
            // Strips font size offsets, so <FONT SIZE="-1"> becomes <FONT SIZE=""> and is dropped
            // further down. These sequences are removed anywhere in the text, not only inside
            // tags.
            K = KJIUtils.replaceWith(K,"+2","");
            K = KJIUtils.replaceWith(K,"+1","");
            K = KJIUtils.replaceWith(K,"-1","");
            K = KJIUtils.replaceWith(K,"-2","");
            K = KJIUtils.replaceWith(K,"+3","");
            K = KJIUtils.replaceWith(K,"</TD>","");
            K = KJIUtils.replaceWith(K,"</TR>","<BR>");
            K = KJIUtils.replaceWith(K," <BR>","<BR>");
            K = KJIUtils.replaceWith(K," <BR>","<BR>");
            K = KJIUtils.replaceWith(K,"<BR> ","<BR>");
            K = KJIUtils.replaceWith(K,"<BR><BR><BR>","<BR><BR>");
            K = KJIUtils.replaceWith(K,"<BR><BR><BR>","<BR><BR>");
            K = KJIUtils.replaceWith(K,"<FONT SIZE=\"\">","");

            K = KJIUtils.replaceWith(K,"</H2>","");
            K = KJIUtils.replaceWith(K,"</CENTER>","");

            // Each pass moves </B> ahead of one break. "<BR><BR></B>" needs two passes to become
            // "</B><BR><BR>".
            for (int x=0;x<15;x++)
              K = KJIUtils.replaceWith(K,"<BR></B>","</B><BR>");

            K = KJIUtils.replaceWith(K,"<blockquote><BR>","<blockquote>");
            K = KJIUtils.replaceWith(K,"<blockquote><BR>","<blockquote>");

            K = KJIUtils.replaceWith(K,"<BR></blockquote>","</blockquote>");
            K = KJIUtils.replaceWith(K,"<BR></blockquote>","</blockquote>");
            K = KJIUtils.replaceWith(K,"<BR></blockquote>","</blockquote>");

            K = KJIUtils.replaceWith(K,"<BR><blockquote>","<blockquote>");
            K = KJIUtils.replaceWith(K,"<BR><blockquote>","<blockquote>");

            K = KJIUtils.replaceWith(K,"</blockquote><BR><BR>","</blockquote><BR>");
            K = KJIUtils.replaceWith(K,"</blockquote><BR><BR>","</blockquote><BR>");

            K = KJIUtils.replaceWith(K,"</BLOCKQUOTE><BR><BR>","</BLOCKQUOTE><BR>");
            K = KJIUtils.replaceWith(K,"</BLOCKQUOTE><BR><BR>","</BLOCKQUOTE><BR>");

            K = KJIUtils.replaceWith(K,"</UL><BR>","</UL>");
            K = KJIUtils.replaceWith(K,"</OL><BR>","</OL>");
          }
        }

        // Applied whether or not the markers above were found.
        K = extraTidy(K);
        try
        {
          // If the write fails, the next call regenerates the page. An empty K is written too, and
          // the zero-length check above then discards it.
          KJIUtils.writeFile(dir + "/cu.html",K);
        } catch(Exception e) { }
      }
      catch(Exception e) { }
      return K;
    }
    
}
