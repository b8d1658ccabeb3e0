package c;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class Out extends SimpleTagSupport
{
	String txt = null;
	String def = "";
	
	public void setValue(String s)
	{
		txt = s;
	}

	/**
	 * A null object becomes "null", which doTag treats as missing and replaces with the default.
	 */
	public void setValue(Object o)
	{
		if (o == null) { txt = "null"; }
		else { txt = o.toString(); }
	}

	public void setDefault(String s)
	{
		def = s;
	}
	
	public void doTag() throws JspException, java.io.IOException
	{
		// Write the value, or the default when it is missing or "null"
		java.io.Writer out = getJspContext().getOut();
		if (txt != null)
		{
			// A value whose trimmed text is "null", such as " null ", also falls back to the
			// default.
			if (txt.trim().equals("null")) { out.write(escapeXml(def)); }
			else { out.write(escapeXml(txt)); }
		}
		else
		{
			out.write(escapeXml(def));
		}
	}

	/**
	 * Escapes the five XML special characters, so "a<b" becomes "a&lt;b". Null gives an empty
	 * string.
	 */
	private static String escapeXml(String s)
	{
		if (s == null) { return ""; }
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&#034;"); break;
				case '\'': sb.append("&#039;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
