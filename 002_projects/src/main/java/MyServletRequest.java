/*
 * Acts as a minimal in-memory ServletRequest. setup keeps the body stream and splits a query
 * string on "&" into name=value pairs in a Hashtable, and every parameter getter reads that table.
 * Attributes live in a second Hashtable. Other request properties return fixed values. The
 * no-argument constructor leaves the stream null, so setup must run before getInputStream or
 * getReader are used.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;

class MyServletRequest implements ServletRequest{
	InputStream in;
	/**
	 * Maps each parameter name to one String value; a repeated name keeps only the last value
	 * parsed.
	 */
	Hashtable props = new Hashtable();
	Hashtable attributes = new Hashtable();

	public MyServletRequest(){
	}
	public MyServletRequest(InputStream in, String query){
		setup(in,query);
	}
	public void setup(InputStream in, String query){
		this.in = in;
		// StringTokenizer skips empty tokens, so "a=1&&b=2" yields just the two pairs.
		StringTokenizer t = new StringTokenizer(query,"&",false);
		while (t.hasMoreTokens()){
			String z = t.nextToken();
			int i = z.indexOf("=");
			// Splits at the first "=". A token with no "=" or starting with "=" is dropped, "a="
			// stores an empty value, and "a=b=c" stores "b=c". Values are not URL-decoded.
			if (i>0){
				String s1 = z.substring(0,i);
				String s2 = z.substring(i+1,z.length());
				if (s1.length()>0){
					props.put(s1,s2);
				}
			}
		}
	}
	public Object getAttribute(java.lang.String name){
		Object value = null;
		// Hashtable.get throws on a null name; that exception is swallowed and null is returned.
		try{value = attributes.get(name);}catch(Exception ex){};
		return value;
	}
	public Enumeration getAttributeNames(){
		return attributes.keys();
	}
	public void removeAttribute(java.lang.String name){
		try{attributes.remove(name);}catch(Exception ex){};
	}
	public void setAttribute(java.lang.String name, java.lang.Object value){
		// A null value removes the attribute. A null name throws inside put; the exception is
		// swallowed and nothing is stored.
		try{if (value==null) attributes.remove(name); else attributes.put(name, value);}catch(Exception ex){};
	}
	public String getParameter(String name){
		Object value = props.get(name);
		if (value!=null){
			return (String)value;
		}
		return null;
	}
	public Map getParameterMap(){
		// Returns the backing table itself, so a caller's changes alter later getParameter
		// results; its values are single Strings.
		return props;
	}
	public Enumeration getParameterNames(){
		return props.keys();
	}
	public String[] getParameterValues(String name){
		Object o = props.get(name);
		if (o==null) return null;
		// The array always has exactly one element, since the table holds one value per name.
		return new String[] {o.toString()};
	}
	public java.lang.String getCharacterEncoding(){return null;}
	public int getContentLength(){return -1;}
	public java.lang.String getContentType(){return "text/html";}
	/**
	 * Each call wraps the same stream, so all returned streams share one read position.
	 */
	public javax.servlet.ServletInputStream getInputStream(){return new HttpInputStream(in);}
	public java.util.Locale getLocale(){return null;}
	public java.util.Enumeration getLocales(){return null;}
	public java.lang.String getProtocol(){return "HTTP/1.1";}
	public java.io.BufferedReader getReader(){return new BufferedReader(new InputStreamReader(in));}
	public java.lang.String getRealPath(java.lang.String path){return "";}
	public java.lang.String getRemoteAddr(){return "";}
	public java.lang.String getRemoteHost(){return "";}
	public javax.servlet.RequestDispatcher getRequestDispatcher(java.lang.String path){return null;}
	public java.lang.String getScheme(){return "http";}
	public java.lang.String getServerName(){return "Demo HTTPD";}
	public int getServerPort(){return 8080;}
	public boolean isSecure(){return false;}
	public void setCharacterEncoding(java.lang.String c){}
}
