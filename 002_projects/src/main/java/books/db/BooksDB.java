/*
 * Keeps a three-entry in-memory book catalogue keyed by ISBN text; each value packs title, ISBN,
 * price, author, description and publisher into one plus-separated string.
 */
package books.db;

import java.util.Hashtable;

public class BooksDB
{
 private Hashtable books;

 /**
  * Must run before either getDetails, which otherwise reads a null table.
  */
 public void setup()
 {
  books=new Hashtable();
  books.put("101", "Java Gold+101+$9.00+A.Fred+Hot tips for the java"+
   " guru+Indie Press");
  books.put("102", "Inside the JVM+102+$29.50+B.Good+The mechanic's"+
   " guide to the java engine+Instant Press");
  books.put("103", "Servlet Secrets+103+$33.00+C.Daze+Tip-top servlets"+
   " made easy+Igloo Press");
 }

 public String getDetails(String isbn)
 {
  return ((String)books.get(isbn));
 }

 /**
  * The number is turned into its decimal text, so 101 finds key "101"; an unknown ISBN gives null.
  */
 public String getDetails(int isbn)
 {
  String s=new Integer(isbn).toString();
  return ((String)books.get(s));
 }

}
