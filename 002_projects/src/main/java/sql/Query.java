package sql;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class Query extends SimpleTagSupport
{
    String query = "";
    String var = null;
    int scope = PageContext.PAGE_SCOPE;
    List<String> params = new ArrayList<String>();

    public void setSql(String q)
    {
        query = q;
    }

    public void setVar(String v)
    {
        var = v;
    }

    /**
     * Any other value keeps the current scope, which starts as page scope.
     */
    public void setScope(String s)
    {
        if (s.equals("session"))
            scope = PageContext.SESSION_SCOPE;
        if (s.equals("request"))
            scope = PageContext.REQUEST_SCOPE;
        if (s.equals("application"))
            scope = PageContext.APPLICATION_SCOPE;
    }

    // Binds the given text to the next '?' placeholder in the query. The page sets attributes in
    // no set order, so q may come before sql.
    public void setQ(String q)
    {
        params.add(q);
    }

    private int countPlaceholders()
    {
        int n = 0;
        for (int i = 0; i < query.length(); i++)
            if (query.charAt(i) == '?')
                n++;
        return n;
    }

    public void doTag() throws JspException, IOException
    {
        PageContext pageContext = (PageContext) getJspContext();
      
        JspFragment f = getJspBody();

        JspWriter w = getJspContext().getOut();

        getParent();

        // With no SQL set, nothing runs and no attribute is stored.
        if (query.length() > 0)
        {
            try
            {
                // The body fills in the query's placeholders through setQ
                if (f != null && query.indexOf("?") > 0)
                    f.invoke(w);

                Class.forName("KDriver").newInstance();

                Connection conn = DriverManager.getConnection("jdbc:KDB:", "", "");
                PreparedStatement statement = conn.prepareStatement(query);
                // JDBC parameters are 1-based, so list entry 0 binds the first '?'. Values beyond
                // the number of '?' marks are dropped, so each placeholder gets at most one value.
                for (int i = 0; i < params.size() && i < countPlaceholders(); i++)
                    statement.setString(i + 1, params.get(i));
                // Bound values are cleared, so an earlier run cannot shift the next run's bindings.
                params.clear();
                ResultSet resultSet = statement.executeQuery();

                ResultSetMetaData meta = resultSet.getMetaData();

                // Rows become Vectors of column strings in column order; an empty result still
                // stores an empty Vector.
                Vector v = new Vector();
                while (resultSet.next())
                {
                    Vector v2 = new Vector();
                    for (int i = 1; i <= meta.getColumnCount(); i++)
                         v2.addElement(resultSet.getString(i));
                    v.addElement(v2);
                }

                ((PageContext)getJspContext()).setAttribute(var, v, scope);
            }
            catch(Exception e) { throw new JspException(e); }
        }
    }
}
