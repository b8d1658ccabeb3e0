import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Keeps its state in its own fields. The overridden accessors never update the base Cookie, which
 * receives only name and value in the constructor.
 */
public class MyCookie extends Cookie {
    
    /** 
     * Constant cookie date value meaning date has already passed.  
     * Used as the expiry of a deleted version 0 cookie.
     */
    
    public static final String pastDateStr = "Sunday, 06-Nov-94 08:49:37 GMT";
    
    /** Name of the cookie, same as base class Cookie */
    protected String _name;

    /** Value of the cookie, same as base class Cookie */
    protected String _value;
    
    protected java.util.Date _expires = null;
    protected String _domain = null;
    protected String _path = null;
    protected boolean _secure = false;
    protected int _maxage = -1;
    protected String _comment = null;

    /** Version of this cookie, same as base class Cookie */
    protected int _version = 0;
    
    /**
     * Constructor to set Name and Value of the cookie.
     * @param name the name of the cookie
     * @param value the value of the cookie
     */
    
    public MyCookie (String name, String value) {
	    super (name, value);
	    _name = name;
	    _value = value;
    }
    
    //***********************************************************
    // The following methods override those of the base class
    //  Cookie and keep their values in this class's fields.
    //***********************************************************

    public void setComment(String purpose) {
	_comment = purpose;
    }
    
    public String getComment() {
	return _comment;
    }
    
    public void setDomain(String pattern) {
	_domain = pattern;
    }
    
    public String getDomain() {
	return _domain;
    }
    
    public void setMaxAge(int expiry) {
	_maxage = expiry;
    }
    
    public int getMaxAge() {
	return _maxage;
    }
    
    public void setPath(String uri) {
	_path = uri;
    }
    
    public String getPath() {
    	return _path;
    }
    
    public void setSecure(boolean flag) {
	_secure = flag;
    }
    
    public boolean getSecure() {
	return _secure;
    }
    
    public String getName() {
	return _name;
    }
    
    public void setValue(String newValue) {
	_value = newValue;
    }
    
    public String getValue() {
	return _value;
    }
    
    public int getVersion() {
	    return _version;
    }
    
    public void setVersion(int v) {
	_version = v;
    }

    /** 
     * Writes the "Set-Cookie" header using the current cookie state.
     */
    
    public void saveCookie (HttpServletResponse res) throws IOException {
	    res.setHeader ("Set-Cookie", getSetCookieString ());
    }

    /**
     * See <code>saveCookie</code>.  This method returns the
     * value of the "Set-Cookie" that would be written to the
     * response header by <code>saveCookie</code>.
     */
	
    public String getSetCookieString () {
	    // A null value is written as an empty value with max age 0, which deletes the cookie.
	    return _value == null ?
	        getSetCookie ("", 0) :
	        getSetCookie (_value, _maxage);
    }

    /** 
     * Deletes this cookie (sets date to past).
     */
    
    public void deleteCookie (HttpServletResponse res) throws IOException {
	    res.setHeader ("Set-Cookie", getDeleteCookieString ());
    }

    public String getDeleteCookieString () {
	    return getSetCookie (_value == null ? "" : _value, 0);
    }

    /**
     * Version 0 writes expires, and a negative maxage leaves it out, giving a session cookie.
     * Version 1 quotes the values and always adds Version.
     */
    protected String getSetCookie (String value, int maxage) {
	    if (_version == 0)
	        return _name + '=' + value      // V0 protocol
	            + (maxage < 0 ? "" : "; expires=" + expires_v0 (maxage))
	            + (_path == null ? "" : "; path=" + _path)
	            + (_domain == null ? "" :"; domain=" + _domain)
	            + (_secure ? "; secure" : "");
	    else                                // use V1 protocol and quoting rules
	        return _name + '=' + HttpUtils.quoted (value)
	            + (_comment == null ? "" : "; Comment=" + HttpUtils.quoted (_comment))
	            + (_domain == null ? "" :"; Domain=" + HttpUtils.quoted (_domain))
	            + (maxage < 0 ? "" : "; Max-Age=\"" + maxage + '"') // seconds
	            + (_path == null ? "" : "; Path=" + HttpUtils.quoted (_path))
	            + (_secure ? "; secure" : "")
	            + "; Version=\"" + _version + '"';
    }

    /**
     * A maxage of 0 gives the fixed past date. Otherwise the time is maxage seconds from now, e.g.
     * 3600 is one hour ahead, and 1000L keeps the millisecond product from overflowing int.
     */
    static String expires_v0 (int maxage) {
	    return maxage == 0 ? pastDateStr : Time.toRfc850String (new Date (System.currentTimeMillis () + maxage * 1000L));
    }
    
    //******************************************************************
    // All of the following methods are static.  They provide access to
    // all of the cookies in the HttpRequest.
    //******************************************************************

    /**
     * Reads all the cookies received in the HttpRequest and returns an 
     * array containing all of the cookies.  
     */
    
    public static  Cookie[] getCookies (HttpServletRequest req) {
	    return MyCookie.getCookies (req.getHeader ("Cookie"));
    }

    /**
     * Returns null, not an empty array, when there is no Cookie header.
     */
    public static Cookie[] getCookies (String cstr) {
	    if (cstr == null)
	        return null;
	    Cookie[] cookies;
	
	    // In a version 1 header the first pair is $Version. Its value becomes the version, or 1 if
	    // it is missing or not a number, and a $Path or $Domain pair right after a cookie is
	    // applied to that cookie.
	    if (cstr.startsWith ("$Version")) { // it's V1 protocol using special grammar
	        Vector<String> names = new Vector<String>();
	        Vector<String> values = new Vector<String>();
	        Vector<Cookie> cVec = new Vector<Cookie>();
	        parseNmValPairs (cstr, " \t", names, values);
	        int version;
	        try {
		        version = Integer.parseInt(values.elementAt(0));
	        } catch (Exception e) {
		        version = 1;
	        }
	        String name;
	        String value;
	        // should never get a $Path or $Domain before the first cookie..
	        Cookie c;
	        // Index 0 holds $Version, so cookies start at 1.
	        int i = 1;
	        int len = names.size();
	        while (i < len) {
		        name = names.elementAt(i);
		        value = values.elementAt(i);
		        cVec.addElement (c = new Cookie(name, value));
		        c.setVersion(version);
		        if (++i >= len)
		            break;
		        name = names.elementAt(i); // is this a $Path or $Domain?
		        if (name.equalsIgnoreCase("$Path")) {
		            c.setPath (values.elementAt(i));
		            i++;	// it was a $Path, get the next one
		            if (i < len)
		                name = names.elementAt(i);
		        }
		        if (name.equalsIgnoreCase("$Domain")) {
		            c.setDomain (values.elementAt(i));
   		            i++;	// it was a $Domain, get the next one
		        }
	        }
	        cookies = new Cookie[cVec.size()];
	        for (int j = 0; j < cVec.size(); j++)
		        cookies[j] = cVec.elementAt(j);
	    } else {					
	        // Names are unique keys here, so a repeated name yields one cookie, and the array
	        // follows Hashtable order, not header order.
	        int i = 0;  // it's V0 protocol
	        Hashtable<String,String> hash = new Hashtable<String,String>();
	        HttpUtils.decodeNmValPairs (cstr, '=', ';', " \t", hash);
	        cookies = new Cookie[hash.size()];
	        String name;
	        String value;
	        for (Enumeration<String> e = hash.keys(); e.hasMoreElements(); ) {
		        name = e.nextElement();
		        value = hash.get(name);
		        cookies[i++] = new Cookie (name, value);
	        }
     	}
	    return cookies;
    }

    /**
     * Splits "a=b; c=\"d\"" into names a, c and values b, d. A quoted value runs to the next
     * quote, and an unquoted one ends at ';' or ',', whichever comes first. On an error the trace
     * is printed and the pairs read so far are kept.
     */
    protected static void parseNmValPairs (String q, String wsp, 
			Vector<String> names, Vector<String> values) {
	    try {
	        int eq = 0, start, pos = 0;
	        int len = q.length();
	        String nm;
	        String val;
	        while (pos < len) {
			    eq = q.indexOf('=', pos);
			    if (eq == -1)   // no "name=value"  pair, so no more cookies
		            break;
			    nm = q.substring(pos, eq);
			    // next, get the value
			    eq++;		// skip '='
			    if (q.charAt (eq) == '"') {
			        start = eq;
			        pos = q.indexOf('"', eq + 1);
			        val = q.substring(start + 1, pos);
			        pos++;	// pos puts us beyond a '"'
			    } else {
			        pos = q.indexOf(';', eq);
			        int comma = q.indexOf(',', eq);
			        if (comma != -1 && (pos == -1 || comma < pos))
				        pos = comma;
			        if (pos == -1) {
				        val = q.substring(eq);
				        pos = len;
			        } else {
			           val = q.substring(eq, pos);
			        }
			    }
		        // Steps over the separator and then any whitespace listed in wsp, so the next name
		        // starts at its first character.
		        pos++;
    			while (wsp != null && pos < len && wsp.indexOf(q.charAt(pos)) > -1)
		            pos++;
			    names.addElement(nm);
			    values.addElement(val);
	        }
	    } catch (Exception e) {
	        e.printStackTrace (System.err);
	    }
    }

    /**
     * Returns a plain Cookie, not a MyCookie, carrying this cookie's state.
     */
    public Object clone () {	// copies the state into a plain Cookie
	    Cookie c = new Cookie (_name, _value);
	    c.setComment (_comment);
	    c.setDomain (_domain);
	    c.setMaxAge (_maxage);
	    c.setPath (_path);
	    c.setSecure (_secure);
	    c.setVersion (_version);
	    return c;
    }
}
