package c;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class Remove extends SimpleTagSupport
{
	String var = null;
	/**
	 * Page scope is used unless setScope names another scope.
	 */
	int scope = javax.servlet.jsp.PageContext.PAGE_SCOPE;

	public void setVar(String s)
	{
		var = s;
	}

	/**
	 * Matching is case-sensitive. Any other name, including "page", leaves the scope unchanged,
	 * and a null name throws NullPointerException.
	 */
	public void setScope(String s)
	{
		if (s.equals("session")) { scope = javax.servlet.jsp.PageContext.SESSION_SCOPE; }
		if (s.equals("request")) { scope = javax.servlet.jsp.PageContext.REQUEST_SCOPE; }
		if (s.equals("application")) { scope = javax.servlet.jsp.PageContext.APPLICATION_SCOPE; }
	}
		
	public void doTag() throws JspException, java.io.IOException
	{
		PageContext jspContext = (PageContext)getJspContext();

		// Remove variable with given name from given scope

		// removeAttribute( java.lang.String name, int scope )
		// Removes the object reference associated with the specified 
		// name from the specified scope. 
	
    	if (var != null)
		{
			jspContext.removeAttribute(var,scope);
		}
	}
}
