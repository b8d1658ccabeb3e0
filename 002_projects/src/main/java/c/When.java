package c;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class When extends SimpleTagSupport
{
	boolean doit = false;

	public void setTest(boolean trueOrFalse)
	{
		doit = trueOrFalse;
	}
	
	public void doTag() throws JspException, java.io.IOException
	{
		// Get <when> body and write to output stream
		JspFragment f = getJspBody();
		JspWriter out = getJspContext().getOut();
		// The cast throws ClassCastException unless the enclosing tag is a Choose.
		Choose parent = (Choose)getParent();
		if (doit && !parent.alreadyDone)
		{
			try
			{
				// Exceptions from the body propagate, and the branch is not marked done.
				f.invoke(out);
			}
			catch (Exception e)
			{
				if (e instanceof JspException) throw (JspException) e;
				if (e instanceof java.io.IOException) throw (java.io.IOException) e;
				throw new JspException(e);
			}
			parent.alreadyDone = true;
		}
	}
}
