/*
 * Builds a servlet request from an accepted socket and a vector of header lines already read from
 * it, where element 0 is the request line. The constructor records the client host, parses the
 * request line into method, URI and protocol, splits the URI into directory part, servlet name and
 * query parameters, then adds each "Name: value" line to an HttpHeader. Accessors answer the
 * servlet API from those fields, and body reads use the HttpInputStream wrapped around the socket.
 * The session id comes from a URL id passed in, from the IDE's web component when its tab is
 * selected, or from the Cookie header. The session found or created is cached on the request.
 */
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.security.Principal;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.GenericServlet;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

//-------------------------------------------------------------------
public class MyHttpServletRequest implements HttpServletRequest {
    // HTTP versions
    public static final String HTTP_0_9 = "HTTP/0.9";
    /**
     * getReqLine stores these exact constants for HTTP/1.0, HTTP/1.1 and the two-token case, so
     * isHttp09, isHttp10, isHttp11 and the constructor's HTTP/0.9 check can compare by reference.
     */
    public static final String HTTP_1_0 = "HTTP/1.0";
    public static final String HTTP_1_1 = "HTTP/1.1";

    // request methods
    public static final String REQ_GET = "GET";
    /**
     * Likewise getReqLine replaces each recognized method with its constant and any other method
     * with REQ_GET, which is what makes the == tests in isGet, isPost and isHead hold.
     */
    public static final String REQ_HEAD = "HEAD";
    public static final String REQ_POST = "POST";
    public static final String REQ_PUT = "PUT";
    public static final String REQ_DELETE = "DELETE";
    public static final String REQ_OPTIONS = "OPTIONS";
    public static final String REQ_TRACE = "TRACE";

    // request constants
    public static final String FORM_MIMETYPE =
        "application/x-www-form-urlencoded";
    private static final int MAX_LINE_LEN = 256;

    // request data
    private Socket socket;
    /**
     * Supplies the servlet context, request dispatcher, session context, logging and the IDE
     * reference consulted for cookies.
     */
    private HttpServer server;
    /**
     * Wraps the socket's input; getInputStream, getReader and readAll all read this one stream, so
     * the body can be consumed only once.
     */
    private HttpInputStream in;
    private byte line_buf[] = new byte[MAX_LINE_LEN];
    private URL source;
    private String client_hostname;
    private String method;
    private String requestURI;
    private String protocol;
    /**
     * These three are filled by parseReqUri; query_string stays null when the URI has no '?'.
     */
    private String script_name = null;
    private String path_info = null;
    private String query_string = null;
    /**
     * Bytes of script_name, made by parseReqUri and handed out by getResourceBuf.
     */
    private byte rsrc_buf[];
    private HttpHeader headers;
    /**
     * Parsed from query_string; null when there is none, in which case the parameter getters
     * return null and getParameterValues2 returns an empty Vector.
     */
    private Hashtable query_params;
    private GenericServlet servlet;
    /**
     * Cached by getSession, so later calls return the same session without looking up the id
     * again.
     */
    Session session;
    /**
     * Only stored and returned; getReader does not use it to decode the body.
     */
    String enc = null;
    boolean sessionFromURL = false;
    /**
     * Header lines already read from the connection: element 0 is the request line, the rest are
     * "Name: value" lines.
     */
    Vector data;

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public Enumeration keys() {
	// Same enumeration as getAttributeNames.
	return attributes.keys();
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public Object getAttribute(String name) {
	Object o = null;
	try {
	    // Hashtable rejects a null key by throwing, so a null name yields null here.
	    o = attributes.get(name);
	} catch(Exception ex) {}
	return o;
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public Enumeration getAttributeNames() {
	return attributes.keys();
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public void removeAttribute(String name) {
	try {
	    // A null name throws inside Hashtable and the exception is ignored.
	    attributes.remove(name);
	} catch(Exception ex) {}
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public void setAttribute(String name, Object o) {
	try {
	    // A null value removes the attribute. A null name makes Hashtable throw; the exception is
	    // swallowed and nothing is stored.
	    if (o == null) {
		attributes.remove(name);
		return;
	    }
	    attributes.put(name, o);
	} catch(Exception ex) {}
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public String getParameter(String name) {
	Object o = null;
	try {
	    // Each name maps to a single stored value; if that value is not a String the cast fails
	    // and the catch returns null.
	    if (query_params == null) return null;
	    o = query_params.get(name);
	    if (o == null) return null;
	    return (String)o;
	} catch(Exception ex) {
	    return null;
	}
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public Map getParameterMap() {
	try {
	    if (query_params == null) return null;
	    // Returns the live table, so changes made by the caller alter this request's parameters.
	    return query_params;
	} catch(Exception ex) {
	    return null;
	}
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public Enumeration getParameterNames() {
	try {
	    if (query_params == null) return null;
	    return query_params.keys();
	} catch(Exception ex) {
	    return null;
	}
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public String[] getParameterValues(String name) {
	try {
	    if (query_params == null || query_params.get(name) == null) return null;
	    // Only one value is stored per name, so the array always has exactly one element, made
	    // with toString.
	    return new String[] {query_params.get(name).toString()};
	} catch(Exception ex) {
	    return null;
	}
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public Vector getParameterValues2(String name) {
	// Unlike getParameterValues this never returns null; a missing name gives an empty Vector.
	try {
	    if (query_params != null && query_params.get(name) != null) {
		Vector v = new Vector();
		v.addElement(query_params.get(name).toString());
		return v;
	    }
	} catch(Exception ex) {}
	return new Vector();
    }

    /**
     * Session id supplied by the caller; a non-empty value takes precedence over cookies in
     * getRequestedSessionId.
     */
    String url_id = "";
    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public MyHttpServletRequest(Socket sock, Vector data, HttpServer srv, String url_id)
    throws Exception, IOException {
	this.url_id = url_id;
	socket = sock;
	server = srv;
	this.data = data;
	in = new HttpInputStream(sock.getInputStream());

	// getHostName may do a reverse DNS lookup, which can delay construction.
	getSockProps();

	String uri = "";
	// getReqLine returns "" when the request line cannot be parsed; parseReqUri is then skipped,
	// leaving requestURI, script_name and path_info null.
	uri = getReqLine();
	if (uri != null && uri.length() > 0) parseReqUri(uri);

	// HTTP/0.9 only allows GET requests
	if (protocol == HTTP_0_9) {
	    // Reference comparisons hold because getReqLine assigns the constants. Since unknown
	    // methods become GET, only a recognized non-GET method on a two-token line, such as "POST
	    // /x", throws here.
	    if (method != REQ_GET)
		throw new Exception("HTTP/0.9 only supports GET requests.");
	}

	// create HTTP header set
	headers = new HttpHeader(in);
	String header = "";
	String joined = "";
	// Starts at 1 to skip the request line. Each line is split at its first colon and both sides
	// trimmed, so "Content-Type: text/html; charset=UTF-8" gives key "Content-Type" and value
	// "text/html; charset=UTF-8"; lines without a colon, or starting with one, are skipped.
	for (int j=1; j < data.size(); j++) {
	    header = (String)data.elementAt(j);
	    joined += header;
	    int k = header.indexOf(":");
	    if (k > 0) {
		String key = header.substring(0, k).trim();
		String val = header.substring(k+1, header.length()).trim();
		headers.add(key, val);
	    }
	}
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    boolean fromCookie = false;
    /**
     * Set by getRequestedSessionId, which clears both at the start of every call, so they describe
     * its most recent result.
     */
    boolean fromURL = false;
    /**
     * Created at declaration, so it exists before the constructor body runs.
     */
    Hashtable attributes = new Hashtable();

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    private void getSockProps() throws MalformedURLException {
	// The source URL combines the client host name with the client's port and path "/".
	InetAddress addr = socket.getInetAddress();

	// get client host name
	client_hostname = addr.getHostName();

	// get source URL
	source = new URL("http", client_hostname, socket.getPort(), "/");
    }

    //-------------------------------------------------------------------
    // returns the URI
    //-------------------------------------------------------------------
    private String getReqLine() throws Exception, IOException {
	// For "post /app/Foo?x=1 HTTP/1.1" this sets method to REQ_POST and protocol to HTTP_1_1 and
	// returns "/app/Foo?x=1"; a method such as "PATCH" is recorded as GET.
	String uri = "";
	try {
	    String line = (String)data.elementAt(0);
	    int len = line.length();
	    
	    // Tokens are split on spaces, CR and LF, so repeated spaces between the parts are
	    // tolerated.
	    StringTokenizer tok = new StringTokenizer(line, " \r\n");
	    method = tok.nextToken().toUpperCase();
	    if (REQ_GET.equals(method)) {
		method = REQ_GET;
	    } else if (REQ_HEAD.equals(method)) {
		method = REQ_HEAD;
	    } else if (REQ_POST.equals(method)) {
		method = REQ_POST;
	    } else if (REQ_PUT.equals(method)) {
		method = REQ_PUT;
	    } else if (REQ_DELETE.equals(method)) {
		method = REQ_DELETE;
	    } else if (REQ_OPTIONS.equals(method)) {
		method = REQ_OPTIONS;
	    } else if (REQ_TRACE.equals(method)) {
		method = REQ_TRACE;
	    } else {
		method = REQ_GET;
	    }
	    uri = tok.nextToken();
	    // Percent-encoded CR and LF sequences are removed from the URI, as is the text "%OD".
	    uri = TJIUtils.replaceWith(uri, "%OD", "");
	    uri = TJIUtils.replaceWith(uri, "%0D", "");
	    uri = TJIUtils.replaceWith(uri, "%0A", "");
	    // Text from the last '>' up to the query is cut out: "/a/Foo>bar?x=1" becomes "/a/Foo?x=1"
	    // and "/a/Foo>bar" becomes "/a/Foo". A '>' at position 0 is left in place.
	    int j = uri.lastIndexOf(">");
	    if (j > 0) {
		int k = uri.indexOf("?", j);
		if (k < 0) k = uri.length();
		String r1 = uri.substring(0, j);
		String r2 = "";
		try {
		    r2 = uri.substring(k, uri.length());
		} catch(Exception ex) {}
		uri = r1+r2;
	    }
	    // A request line with only two tokens is HTTP/0.9. HTTP/1.0 and HTTP/1.1 are mapped to their
	    // constants; any other version keeps the token as sent.
	    protocol = HTTP_1_0;
	    if (tok.hasMoreTokens()) {
		protocol = tok.nextToken();
		if (HTTP_1_0.equals(protocol)) {
		    protocol = HTTP_1_0;
		} else if (HTTP_1_1.equals(protocol)) {
		    protocol = HTTP_1_1;
		}
	    } else {
		protocol = HTTP_0_9;
	    }
	} catch (Exception ex) {}
	// An empty data vector, or a line without a URI token, throws inside the try; the catch keeps
	// whatever was set so far and "" is returned, with protocol possibly still null.
	return uri;
    }

    //-------------------------------------------------------------------
    // figures out what to do with the requested URI
    //-------------------------------------------------------------------
    public void parseReqUri(String uri) {
	// figure out request targeted servlet
	requestURI = uri;
	script_name = requestURI;

	// One leading slash is dropped; requestURI keeps the rest, including any query string.
	if (script_name.startsWith("/")) script_name = script_name.substring(1, script_name.length());

	requestURI = script_name;
	// "/app/servlets/Foo?x=1" gives query_string "x=1", path_info "app/servlets" and script_name
	// "Foo". A '?' in the first position is also split off as a query.
	int jj = script_name.indexOf("?");
	if (jj >= 0) {
	    query_string = script_name.substring(jj+1, script_name.length());
	    script_name = script_name.substring(0, jj);
	}
	path_info = "";
	// Only a '/' after position 0 splits, so "//Foo" leaves path_info "" and script_name "/Foo".
	jj = script_name.lastIndexOf("/");
	if (jj > 0) {
	    path_info = script_name.substring(0, jj);
	    script_name = script_name.substring(jj+1, script_name.length());
	}

	rsrc_buf = ByteArray.getBytes(script_name);

	// A bare trailing '?' still gives an empty query_string, which is parsed into a parameter
	// table.
	if (query_string != null) {
	    query_params =
		HttpUtils.parseQueryString(query_string, new Hashtable());
	}
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public byte[] readAll() throws IOException {
	// getContentLength yields -1 when the header is absent or not a number, and then the stream is
	// read to its end.
	InputStream in = getInputStream();
	int len = getContentLength();

	// if the content length was not set, read the whole stream
	if (len == -1) {
	    return ByteArray.readAll(in);
	}

	// data is present, read it all in
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	byte b[] = new byte[4096];
	int n, nread = 0;
	// Reads at most len bytes in chunks of up to 4096, for example 10000 as 4096, 4096 and 1808;
	// if the stream ends first, the result is shorter than Content-Length.
	while (nread < len && (n = in.read(b, 0, Math.min(b.length, len - nread))) > -1) {
	    bos.write(b, 0, n);
	    nread += n;
	}
	return bos.toByteArray();
    }

    // accessor methods
    public GenericServlet getServlet() { return servlet; }

    public String getStdLogEntry(int code) {
	// For a GET of "/app/Foo?x=1" over HTTP/1.1 with code 200 this gives host "GET app/Foo?x=1
	// HTTP/1.1" 200 -, the URI lacking its leading slash.
	return client_hostname + " \"" + method + ' ' + requestURI + ' ' + protocol + "\" " + code + " -";
    }
    
    public String getStdLogEntry(int code, int len) {
	// Same entry with the response length in place of the dash.
	return client_hostname + " \"" + method + ' ' + requestURI +
	    ' ' + protocol + "\" " + code + ' ' + len;
    }
    
    /**
     * Identity tests rely on the constants stored by getReqLine; a version token other than
     * HTTP/1.0 or HTTP/1.1 on a three-token line makes all three protocol tests false.
     */
    public boolean isGet()    { return method == REQ_GET; }
    public boolean isPost()   { return method == REQ_POST; }
    public boolean isHead()   { return method == REQ_HEAD; }
    public boolean isHttp09() { return protocol == HTTP_0_9; }
    public boolean isHttp10() { return protocol == HTTP_1_0; }
    public boolean isHttp11() { return protocol == HTTP_1_1; }
    
    public ServletContext getServletContext() { return server.getServletContext(); }
    public HttpServer getServer() { return server; }

    //-------------------------------------------------------------------
    // ServletRequest implemented methods
    //-------------------------------------------------------------------
    public int getContentLength() { return getIntHeaderUpperCase("CONTENT-LENGTH"); }
    public String getContentType() { return getHeaderUpperCase("CONTENT-TYPE"); }
    public String getProtocol() { return protocol; }
    public String getScheme() { return "http"; }
    /**
     * The name is fixed; the port is the one the request came in on.
     */
    public String getServerName() { return "Sample Servlet Host"; }
    public int getServerPort() { return socket.getLocalPort(); }
    public String getRemoteAddr() { return socket.getInetAddress().getHostAddress(); }
    public String getRemoteHost() { return client_hostname;	}
    /**
     * The path is returned unchanged; no file system mapping is done.
     */
    public String getRealPath(String path) { return path; }
    
    //-------------------------------------------------------------------
    // more ServletRequest and HttpServletRequest implemented methods
    //-------------------------------------------------------------------
    public ServletInputStream getInputStream() { return in; }
    public String getCharacterEncoding() { return enc; }
    public void setCharacterEncoding(String s) { enc = s; }
    public Locale getLocale() { return null; }
    public Enumeration getLocales() { return null; }
    public boolean isSecure() { return false; }
    public RequestDispatcher getRequestDispatcher(String path) {
	return server.getRequestDispatcher(path);
    }
    public String getContextPath() { return ""; }
    public boolean isUserInRole(String role) { return false; }
    public Principal getUserPrincipal() { return null; }
    public StringBuffer getRequestURL() {
	String host = getHeaderUpperCase("HOST");
	if (host == null) host = socket.getLocalAddress().getHostAddress() + ":" + getServerPort();
	StringBuffer sb = new StringBuffer(getScheme() + "://" + host + "/");
	if (requestURI != null) {
	    int q = requestURI.indexOf('?');
	    sb.append(q < 0 ? requestURI : requestURI.substring(0, q));
	}
	return sb;
    }
    /**
     * HttpHeader keeps one value per name, repeated fields merged with commas, so this gives that
     * one value, or nothing.
     */
    public Enumeration getHeaders(String name) {
	Vector v = new Vector();
	if (getHeader(name) != null) v.addElement(getHeader(name));
	return v.elements();
    }

    public BufferedReader getReader() throws IOException, IllegalStateException {
	// No charset is given, so the platform default decodes the body whatever setCharacterEncoding
	// was told.
	return new BufferedReader(new InputStreamReader(getInputStream()));
    }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public Cookie[] getCookies() {
	// Cookies come from the IDE's web component when its tab is selected, otherwise from the
	// Cookie header; a missing header gives null, not an empty array.
	String cHdr;
	Cookie[] cookies;
	int jj = -1;
	try {
	    // In express mode the web tab's index is looked up in tabshash; a missing entry throws on
	    // unboxing and jj stays -1.
	    jj = (Integer)server.ide.tabshash.get("web");
	} catch(Exception ex) {}
	// Outside express mode the web tab is index 6.
	if ((!Ide.express && server.ide.mainTP.getSelectedIndex() == 6) ||
	   (Ide.express && server.ide.mainTP.getSelectedIndex() == jj)) {
	    Vector v = server.ide.web.getCookies();
	    if (v == null) return new Cookie[0];
	    Cookie[] c = new Cookie[v.size()];
	    for (int k=0; k < v.size(); k++) c[k] = (Cookie)v.elementAt(k);
	    return c;
	}
	if ((cHdr = getHeader("Cookie")) == null) {
	    return null;
	}
	// versioned cookie header with $Path / $Domain attributes
	if (cHdr.startsWith("$Version")) {
	    Vector names = new Vector();
	    Vector values = new Vector();
	    Vector cVec = new Vector();
	    parseNmValPairs(cHdr, " \t", names, values);
	    int i = 1;
	    int idx;
	    int version;
	    try {
		version = Integer.parseInt((String) values.elementAt(0));
	    } catch (Exception e) {
		version = 1;
	    }
	    int len = names.size();
	    // Each cookie may be followed by $Path and then $Domain, matched ignoring case and only in
	    // that order; any other pair starts a new cookie.
	    while (i < len) {
		String name = (String) names.elementAt(i);
		String value = (String) values.elementAt(i);
		Cookie c;
		cVec.addElement(c = new Cookie(name, value));
		c.setVersion(version);
		i++;
		name = i < len ? (String) names.elementAt(i) : "";
		if (name.equalsIgnoreCase("$Path")){
		    c.setPath((String) values.elementAt(i));
		    i++;
		    name = i < len ? (String) names.elementAt(i) : "";
		}
		if (name.equalsIgnoreCase("$Domain")){
		    c.setDomain((String) values.elementAt(i));
		    i++;
		}
	    }
	    cookies = new Cookie[cVec.size()];
	    for (idx=0; idx<cVec.size(); idx++){
		cookies[idx] = (Cookie) cVec.elementAt(idx);
	    }
	} else {
	    int i = 0;
	    Hashtable hash = new Hashtable();
	    // Plain headers such as "a=1; b=2" are split on '=' and ';'. The table keeps one entry per
	    // name, and the array follows its enumeration order, not header order.
	    HttpUtils.decodeNmValPairs(cHdr, '=', ';', " \t", hash);
	    cookies = new Cookie[hash.size()];
	    Enumeration e = hash.keys();
	    while (e.hasMoreElements()) {
		String name = (String)e.nextElement();
		String value = (String)hash.get(name);
		cookies[i++] = new Cookie(name, value);
	    }
	}
	return cookies;
    }
    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    protected static void parseNmValPairs(String query, String ws,
					  Vector names, Vector values) {
	// Quoted values run to the next double quote; unquoted ones end at whichever of ';' or ','
	// comes first, so "a=1,b=2" gives a/1 and b/2. Parsing stops when no '=' remains. An
	// unterminated quote or a trailing '=' throws; the trace is printed and the pairs already
	// added stay.
	try {
	    String name, val;
	    int eqPos = 0;
	    int pos = 0;
	    int l = query.length();
	    int commaPos;
	    while (pos < l) {
		eqPos = query.indexOf('=', pos);
		if (eqPos == -1) return;
		name = query.substring(pos, eqPos);
		eqPos++;
		if (query.charAt(eqPos) == '\"') {
		    pos = query.indexOf('\"', eqPos + 1);
		    val = query.substring(eqPos + 1, pos);
		    pos++;
		} else {
		    pos = query.indexOf(';', eqPos);
		    commaPos = query.indexOf(',', eqPos);
		    // use the nearer separator that is present
		    if (commaPos > -1 && (pos == -1 || commaPos < pos)) pos = commaPos;
		    if (pos == -1) {
			// end of line
			val = query.substring(eqPos);
			pos = l;
		    } else {
			val = query.substring(eqPos, pos);
		    }
		}
		// Steps over the separator, or the character after a closing quote, then over any
		// characters listed in ws.
		pos++;
		while ((ws != null) && (pos < l) && (ws.indexOf(query.charAt(pos)) > -1))
		    pos++;
		names.addElement(name);
		values.addElement(val);
	    }
	} catch (Exception e) {
	    e.printStackTrace(System.err);
	}
    }

    //-------------------------------------------------------------------
    // HttpServletRequest implemented methods
    //-------------------------------------------------------------------
    public String getMethod() { return method;	}

    public String getRequestURI() { return requestURI; }

    public byte[] getResourceBuf() { return rsrc_buf; }
    /**
     * getServletPath gives the last path segment and getPathInfo the part before it, as split by
     * parseReqUri.
     */
    public String getServletPath()	{ return script_name; }
    public String getPathInfo() { return path_info; }

    public String getPathTranslated() { return "";	}
    public String getQueryString() { return query_string; }
    
    public String getRemoteUser() {
	String authinfo = getHeaderUpperCase("AUTHORIZATION");
	if (authinfo == null || !authinfo.startsWith("Basic ")) { return null; }
	// The MIME decoder skips characters outside the Base64 alphabet, and each decoded byte becomes
	// one char with a zero high byte. The user is the text before the first colon, so decoded
	// "user:pw" gives "user".
	String dec = new String(java.util.Base64.getMimeDecoder().decode(authinfo.substring(6)), 0);
	int col = dec.indexOf(':');
	if (col < 0) { return null; }
	return dec.substring(0, col);
    }

    public String getAuthType() {
	String authinfo = getHeaderUpperCase("AUTHORIZATION");
	if (authinfo == null) { return null; }
	// The scheme is the text before the first space, for example "Basic", or the whole value
	// when there is no space.
	int sp = authinfo.indexOf(' ');
	return sp < 0 ? authinfo : authinfo.substring(0, sp);
    }

    public String getHeader(String name) { return getHeaderUpperCase(name.toUpperCase()); }
    public String getHeaderUpperCase(String name) { return headers.get(name); }
    public int getIntHeader(String name) { return getIntHeaderUpperCase(name.toUpperCase()); }
    public int getIntHeaderUpperCase(String name) {
	// A header sent as "-1" cannot be told apart from a missing or malformed one.
	String field = headers.get(name);
	if (field == null) { return -1; }
	try {
	    return Integer.parseInt(field);
	} catch (NumberFormatException e) {
	    return -1;	// !!! there must be a better virtue to err on
	}
    }

    public long getDateHeader(String name) {
	String d;
	// The name is uppercased before lookup; a value Date.parse cannot read makes it throw
	// IllegalArgumentException to the caller.
	if ((d=headers.get(name.toUpperCase()))!=null) { return Date.parse(d); }
	return -1;
    }
    public Enumeration getHeaderNames() { return headers.keys(); }

    public HttpSession getSession() { return getSession(true); }
    public boolean isRequestedSessionIdFromURL() { return fromURL; }

    public HttpSession getSession(boolean create) {
	// A session cached from an earlier call is returned as is. Otherwise a session found by the
	// requested id is passed the current time through update, a new one is created only when
	// create is true, and null is returned when neither applies.
	if (session != null) { return session; }
	String id = getRequestedSessionId();
	if (id != null && (session = (Session)server.sessionContext.getSession(id)) != null) {
	    session.update(System.currentTimeMillis());
	} else if (create) {
	    session = server.sessionContext.createSession();
	}
	return session;
    }

    /**
     * Sources are tried in order: the URL id given to the constructor, then cookies named
     * "kws-session-id" from the IDE web tab when it is selected, then the Cookie header.
     */
    public String getRequestedSessionId() { 
	fromCookie = false;
	fromURL = false;
	if (url_id.length() > 0) {
	    fromURL = true;
	    return url_id;
	}
	int jj = -1;
	try {
	    jj = (Integer)server.ide.tabshash.get("web");
	} catch(Exception ex) {}
	if ((!Ide.express && server.ide.mainTP.getSelectedIndex() == 6) ||
	   (Ide.express && server.ide.mainTP.getSelectedIndex() == jj)) {
	    Cookie[] cookies = getCookies();
	    for (int i = 0; i < cookies.length; i++) {
		if ("kws-session-id".equals(cookies[i].getName())) {
		    fromCookie = true;
		    return cookies[i].getValue();
		}
	    }
	}
	Cookie[] cookies = getCookies();
	// getCookies returns null when there is no Cookie header, so no id is found.
	if (cookies == null) { return null; }
	for (int i = 0; i < cookies.length; i++) {
	    if ("kws-session-id".equals(cookies[i].getName())) {
		fromCookie = true;
		return cookies[i].getValue();
	    }
	}
	return null;
    }
    
    public boolean isRequestedSessionIdValid() {
	// The lookup does not create a session, but may still pass the current time to an existing one
	// through getSession.
	Session session = (Session)getSession(false);
	return (session != null && session.isValid() && !session.isNew());
    }

    public boolean isRequestedSessionIdFromCookie() { return fromCookie; }
    public boolean isRequestedSessionIdFromUrl() { return fromURL; }

    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    public String toString() {
	// Prints the request line, then one "name: value" line per query parameter; request headers
	// are not included.
	StringBuffer sb = new StringBuffer();
	sb.append(getMethod());
	sb.append(' ');
	sb.append(getRequestURI());
	sb.append(' ');
	sb.append(getProtocol());
	sb.append("\r\n");
	Enumeration e = getParameterNames();
	while (e != null && e.hasMoreElements()) {
	    String hdr = (String)e.nextElement();
	    sb.append(hdr);
	    sb.append(": ");
	    sb.append(getParameter(hdr));
	    sb.append("\r\n");
	}
	return sb.toString();
    }

}
