package c;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class Choose extends SimpleTagSupport
{
	/**
	 * Set by a nested When once it has rendered, so that later When tags write nothing.
	 */
	public boolean alreadyDone = false;
	
	public void doTag() throws JspException, java.io.IOException
	{
		// Get <choose> body and write to output stream
		getJspBody().invoke(getJspContext().getOut());
	}
}
