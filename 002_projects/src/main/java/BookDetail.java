/*
 * Servlet that renders one book's details as HTML. doGet prints every request parameter to
 * standard output and builds the in-memory BooksDB on first use. It then looks up the record named
 * by the id parameter and splits it on '+' into up to six labelled fields. The example parameter
 * picks which menu page the return link points to. Records sit in a Hashtable keyed by reference
 * number as a string.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BookDetail extends HttpServlet
{
    /**
     * Created lazily by doGet. volatile lets a database assigned by one request thread be seen by
     * the others. Two simultaneous first requests can each build one, and the later assignment
     * wins.
     */
    private volatile BooksDB books;

    public BookDetail()
    {
    }

    public String getServletInfo()
    {
        return "BookDetail Servlet";
    }

    /**
     * The database is filled completely before it is assigned to the field, so no thread reading
     * the field sees a half-filled table.
     */
    private void setupDB()
    {
        BooksDB db = new BooksDB();
	db.setup();
        books = db;
    }

    public class BooksDB
    {
        Hashtable books;

        public void setup()
	{
            books = new Hashtable();
            // Each value packs title, reference number, price, author, description and publisher
            // in that order, separated by '+'. doGet depends on this order.
            books.put("101",
                      "Java Gold+101+$9.00+A.Fred+Hot tips for the java guru+Indie Press");
            books.put("102",
                      "Inside the JVM+102+$29.50+B.Good+The mechanic's guide to the java engine+Instant Press");
            books.put("103",
                      "Servlet Secrets+103+$33.00+C.Daze+Tip-top servlets made easy+Igloo Press");
        }

        public String getDetails(String id)
	{
	    return (String) books.get(id);
	}

        /**
         * Converts the number to its decimal string, so 101 finds the same record as "101".
         */
        public String getDetails(int id)
	{
            String num = new Integer(id).toString();
            return (String) books.get(num);
        }
    }

  public void doGet(HttpServletRequest request,
                      HttpServletResponse response)
        throws ServletException, IOException
    {
         PrintWriter out = response.getWriter();
         // then write the data of the response
          String stre="<HTML><BODY face='Verdana'>"+
                        "<CENTER><br><br><h2>Book Details</h2>"+
               "<br><hr><br><br>"; ;


          Enumeration e = request.getParameterNames();
          while (e.hasMoreElements()) {
           String par=(String)e.nextElement();
           String val=request.getParameter(par);
           System.out.println(par+" : "+val);
          }
          String booknum = request.getParameter("id");
          String back=request.getParameter("example");

              if (books == null)
              {
                  setupDB();
              }

           // A missing id or an unknown number gives an empty tokenizer, so only the heading is
           // written.
           String val = booknum == null ? null : books.getDetails(booknum);
           int i=0;
              StringTokenizer tok=new StringTokenizer(val == null ? "" : val,"+",false);
             while (tok.hasMoreTokens()) {
                 String temstr=tok.nextToken();
             // The token's position picks its label, from 0 (title) to 5 (publisher); any tokens
             // after the sixth are dropped.
             if (i==0) {
                    stre=stre+"<br>Title : <b>"+temstr+"</b>";
                 }
             if (i==1) {
                    stre=stre+"<br>Ref.No.: <i>"+temstr+"</i>";
                 }
             if (i==2) {
                    stre=stre+"<br>Price : <b>"+temstr+"</b>";
                 }
             if (i==3) {
                    stre=stre+"<br>Author : <b>"+temstr+"</b>";
                 }
             if (i==4) {
                    stre=stre+"<br>Description : <b>"+temstr+"</b>";
                 }
             if (i==5) {
                    stre=stre+"<br>Publisher : <b>"+temstr+"</b>";
                 }
             i++;
             }

                 // Only example values "1" and "2" add the return link and the closing tags; any
                 // other value leaves the page without them.
                 if ("2".equals(back)) {
                   stre=stre+"<br><br><br><br><b><a href='techbooks2.html'>Return to Main Menu</a></b></body></html>";
                 }
                 if ("1".equals(back)) {
                   stre=stre+"<br><br><br><br><b><a href='techbooks.html'>Return to Main Menu</a></b></body></html>";
                 }


        out.println(stre);
        out.flush();
    }

}
