/*
 * JSP simple tag that writes its body to the page output only when setTest received true; because
 * doit starts false, a tag whose test is never set renders nothing.
 */
package c;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class If extends SimpleTagSupport
{
	boolean doit = false;

	public void setTest(boolean trueOrFalse)
	{
		doit = trueOrFalse;
	}
	
	public void doTag() throws JspException, java.io.IOException
	{
		// Get <if> body and write to output stream
		JspFragment f = getJspBody();
		JspWriter out = getJspContext().getOut();
		if (doit)
		{
			f.invoke(out);
		}
	}
}
