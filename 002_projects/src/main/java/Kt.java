/*
 * Implements a JSP page context over a servlet request, response, session and application, and
 * runs simple custom tags against it. The constructor stores these objects, wraps the response in
 * a Jw writer and keeps a Hashtable for page-scope attributes. handleTag resolves a tag name to a
 * class through the class loader and pushes the instance onto a stack whose element 0 is the
 * innermost open tag. It then sets the tag's attributes through reflective setter calls made by
 * tryToSet and tryMeth, and calls doTag. Attribute values written as expressions are resolved by
 * valueForExpr, which calls a no-argument method on the stored servlet object.
 */
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.ErrorData;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTag;

/*
Page context providing scoped attributes and simple tag handling.
*/

public class Kt extends PageContext {
	
	
public boolean dun = false;

public HttpSession session;
public ServletContext application;
public Jw out;
public HttpServletRequest request;
public HttpServletResponse response;
public ServletConfig config;
/**
 * Parent given to the most recently created nested tag; each nested handleTag call overwrites it,
 * and it is not reset when a tag finishes.
 */
JspTag parent = null;

/**
 * Loads tag classes in handleTag and the parameter types in tryToSet; it is obtained from
 * Ide.getCL2 in the constructor.
 */
URLClassLoader classLoader;
/**
 * Open tags, innermost at index 0: handleTag inserts at 0 before doTag and removes index 0
 * afterwards, so a tag created while another is running gets that one as its parent.
 */
Vector stack;	
String description = "";
/**
 * Object whose public no-argument methods valueForExpr invokes.
 */
Object servlet = null;
String servletClass = "";
	
/**
 * Turns an expression into a method call on servlet: "${getTitle()}" loses its braces to give
 * "getTitle()", the trailing parentheses are cut to give "getTitle", and the public no-argument
 * method of that name is invoked. Any failure, such as no such method, is printed and null is
 * returned, so callers must expect null.
 */
public Object valueForExpr(String expr) {

Object result = null;
	
try {
	expr = expr.trim();
	if (expr.startsWith("${")) {
		expr = expr.substring(2, expr.length()-1).trim();
	}
	if (expr.endsWith("()")) {
		expr = expr.substring(0, expr.length()-2).trim();
	}
	// servletClass must be at least 8 characters long, or substring throws and null is returned
	// before anything is invoked.
	String servx = servletClass.substring(8, servletClass.length()).trim();
	Class cls = servlet.getClass();
	 Class[] cc = new Class[0];
	 Method method = cls.getMethod(expr, null);
	 Object[] params = new Object[0];
	 result = method.invoke(servlet, params);
	}catch (Exception e) {
	System.out.println("ex5189 : " + e);
	}
	
	return result;
}


/**
 * Calls method0(param) on object and returns true only if type itself declares that method with
 * exactly that parameter type and the call returns normally. getDeclaredMethod does not find
 * inherited methods, and an exception thrown inside the setter is caught as well, so both cases
 * give false.
 */
public boolean tryMeth(Class type, Object object, Class param, String method0, Object value) {

boolean ok = false;

try{

Class[] parameterTypes = new Class[1];

parameterTypes[0] = param;

Method method = type.getDeclaredMethod(method0, parameterTypes);

Object[] parms = new Object[1];

parms[0] = value;

//Execute the method on the class provided
Object k = method.invoke(object, parms);

ok = true;
}catch (Exception e) {
}

return ok;
}


/**
 * Tries setter m0 with one parameter type after another until a call succeeds. The order is int,
 * boolean and float parsed from text, then Collection and Vector with obj, then String with text,
 * Object with obj and String twice more. For text "12" a setX(int) wins; for "true" the Integer
 * parse throws, so the boolean attempt comes next. A conversion or cast that fails just moves on
 * to the next type.
 */
public boolean tryToSet(Class type, Object control, String m0, String text, Object obj) {


boolean matched = false;

try {
	
try {
matched = tryMeth(type, control, (int.class), m0, new Integer(text));
}catch(Exception e){}

if (matched == false) {
try {
// new Boolean never throws: any text other than "true", ignoring case, gives false, so a boolean
// setter accepts any text that is not an integer.
matched = tryMeth(type, control, (boolean.class), m0, new Boolean(text));
}catch(Exception e){}
}

if (matched == false) {
try {
matched = tryMeth(type, control, (float.class), m0, new Float(text));
}catch(Exception e){}
}

if (matched == false) {
try {
Class cx = classLoader.loadClass("java.util.Collection");
// The cast throws ClassCastException when obj is not a Collection, which skips this step; a null
// obj passes the cast.
matched = tryMeth(type, control, cx, m0, (Collection) obj);
}catch(Exception e){}
}

if (matched == false) {
try {
Class cx = classLoader.loadClass("java.util.Vector");
matched = tryMeth(type, control, cx, m0, (Vector) obj);
}catch(Exception e){}
}


if (matched == false) {
try {
Class cx = classLoader.loadClass("java.lang.String");
// Passes the text form; the Object attempt below passes the original object, so an Object setter
// receives obj, not its string.
matched = tryMeth(type, control, cx, m0, text);
}catch(Exception e){}
}

if (matched == false) {
try {
Class cx = classLoader.loadClass("java.lang.Object");
matched = tryMeth(type, control, cx, m0, obj);
}catch(Exception e){}
}

if (matched == false) {
try {
Class cx = classLoader.loadClass("java.lang.String");
matched = tryMeth(type, control, cx, m0, text.toString());
}catch(Exception e){}
}

if (matched == false) {
try {
Class cx = classLoader.loadClass("java.lang.String");
matched = tryMeth(type, control, cx, m0, (String) obj);
}catch(Exception e){}
}

}catch(Exception e){}

	return matched;
	}


/**
 * Sets property0 on the bean that Js finds under bean0: "color" becomes the setter name
 * "setColor", and property1 is offered both as its string form and as the object. An empty
 * property name makes substring throw; the error is printed and nothing is set.
 */
public void setBeanProperty(String bean0, String property0, Object property1) {

try {
	
String first = property0.substring(0, 1).toUpperCase();
String rest = property0.substring(1, property0.length());
String method2 = "set"+first+rest;


	Object bean = Js.getBean(bean0, this);
	Class beanC = Js.getBeanC(bean0, this);
	
	tryToSet(beanC, bean, method2, String.valueOf(property1), property1);


} catch (Exception e) {
	System.out.println("setBeanProperty"+ e);
}
}



/**
 * Runs one simple tag. name holds the tag name followed by its attributes, with ~ standing for a
 * double quote, e.g. "my:hello who=~x~"; everything after the first space goes to Jf.getVars. A
 * non-blank body becomes the tag's fragment through Jf. Errors are printed, not thrown.
 */
public void handleTag(String name, String body) {
// Set only after the push, so the pop at the end happens only if this call pushed, even when later
// steps throw.
boolean pushed = false;
			
try {

//Get tag variables	
Hashtable vars = null;
name = name.trim();
		name = name.replace('~', '"');

//Split the tag name, and the tags variables
			int spix = name.indexOf(" ");


            if (spix > 0) {
				String varString = name.substring(spix, name.length()).trim();
				vars = Jf.getVars(varString);
				name = name.substring(0, spix);
			}
			
			
Class tagClass = null;
			
			
			try {
            // "my:hello" is tried first as class my.hello; if that fails, the last segment is
            // capitalised and my.Hello is loaded. If that also fails, the exception reaches the
            // outer catch and no tag runs.
            tagClass = classLoader.loadClass(name.replace(':', '.'));
			}catch (Throwable t) {
			
			name = name.replace(':', '.');
			//Capitalise the first letter of the class name after the last dot
			int nx = name.lastIndexOf(".");
				if (nx > 0) {
			String prefix = name.substring(0, nx+1);
			String first = name.substring(nx+1, nx+2).toUpperCase();
			String rest = name.substring(nx+2, name.length());
			name = prefix + first + rest;
			}
			tagClass = classLoader.loadClass(name);
			}
			
			//Create instance of the tag class
			Object classInst = (tagClass).newInstance();
			// Tag classes must implement SimpleTag and have an accessible no-argument constructor;
			// otherwise this step throws and the tag is skipped.
			SimpleTag docClass = (SimpleTag)(classInst);
            
			//Make parent
			if (stack.size() > 0) {
			parent = (JspTag)stack.elementAt(0);
			docClass.setParent(parent);
			}
			stack.insertElementAt((JspTag)classInst, 0);
			pushed = true;

			//Use this page context for the tag context
            docClass.setJspContext(this);


			
			if (body.trim().length() > 0) {
			//Create a new fragment for the contents of the tag
			Jf frag = new Jf(body, this, docClass);
			
			//Set the body
			docClass.setJspBody(frag);
			}
			
			//Set the tag variables 
			if (vars != null) {
				if (vars.size() > 0) {
					Enumeration varKeys = vars.keys();
					while (varKeys.hasMoreElements()) {
						try {
							Object value = null;
							
							String k = varKeys.nextElement().toString();
							String v = vars.get(k).toString();
							value = v;
	
							//Execute as an expression
							if (v.trim().startsWith("${") || v.trim().startsWith("getValue")) {

								// The result is converted to text for the parsed setter types and
								// kept as value for the Object and Collection attempts. A null
								// result makes toString throw; the inner catch prints it and moves
								// on to the next attribute.
								value = valueForExpr(v);
								//Convert the object to a string
								v = value.toString();
							}
							
							// Attribute "who" maps to setter setWho; an empty key throws here, and
							// only that attribute is skipped.
							String first = k.substring(0, 1).toUpperCase();
							String rest = k.substring(1, k.length());
							String method2 = "set" + first + rest;

							tryToSet(tagClass, classInst, method2, v, value);
						}catch(Exception e){
						System.out.println("ex671 "+ e);
						}
					}
				}
			}
			//Execute tag method
			docClass.doTag();
			
		} catch (Exception e) {
			System.out.println("ex67 : " + e);
		}
		

		
		//Remove the top most tag
		if (pushed) {
			// Runs after the catch, so a tag that threw is still popped and the stack stays
			// balanced.
			stack.removeElementAt(0);
		}		
		
}






/**
 * Stores the objects for this page. out stays null when the response has no output stream or
 * getOutputStream throws, so getOut can return null.
 */
public Kt(HttpServletResponse r, HttpServletRequest q, HttpSession s, ServletConfig k, ServletContext x, String servletClass0, Object servlet0) {
super();
		
try {
servlet = servlet0;
servletClass = servletClass0;		

out = null;
try {
if (r.getOutputStream() != null) {
out = new Jw(r);
}
} catch (Exception ex) {
System.out.println("exx : "+ ex);
}


response = r;
request = q;
session = s;
config = k;
application = x;

page = new Hashtable();



try {
	classLoader = Ide.getCL2();
	
	stack = new Vector();
} catch (Exception e) {
	System.out.println("ex6753 : "+e);
}


}catch(Exception e){
System.out.println("ex6790 : "+e);
}
		
	}
	
	
	/**
	 * Keys are trimmed on store but not on lookup. A null value removes the attribute.
	 */
	public void setAttribute(String name, Object value){

try {
		if (name != null) {
		name = name.trim();
		if (value == null) page.remove(name); else page.put(name, value);
		}
	}catch (Exception e) {
	}

	}
	
	
	
	/**
	 * A scope value other than the four PageContext constants changes nothing.
	 */
	public void setAttribute(String name, Object value, int scope){
		if (value == null) {
			removeAttribute(name, scope);
		}
		
		if (scope == PageContext.REQUEST_SCOPE) {	
		request.setAttribute(name, value);
		}

		if (scope == PageContext.PAGE_SCOPE) {	
		setAttribute(name, value);
		}

		if (scope == PageContext.SESSION_SCOPE) {	
		session.setAttribute(name, value);
		}

		if (scope == PageContext.APPLICATION_SCOPE) {	
		application.setAttribute(name, value);
		}

	}

	
	public Object getAttribute(String name){
	Object o = null;
	try {
		// Hashtable throws on a null key; that case is caught and null is returned.
		o = page.get(name);
	} catch (Exception e) {}
	return o;
	
	}
	
	
	public Object getAttribute(String name, int scope){
	if (scope == PageContext.REQUEST_SCOPE) {	
	return request.getAttribute(name);
	}

	if (scope == PageContext.PAGE_SCOPE) {	
	return getAttribute(name);
	}

	if (scope == PageContext.SESSION_SCOPE) {	
	return session.getAttribute(name);
	}

	if (scope == PageContext.APPLICATION_SCOPE) {	
	return application.getAttribute(name);
	}
	
	return null;
	}
	
	
	/**
	 * Looks in request, page, session and application scope in that order and returns the first
	 * non-null value, so a request attribute hides a page attribute of the same name. The name is
	 * trimmed first, which getAttributesScope does not do.
	 */
	public Object findAttribute(String name){

Object o = null;
String s = "Finding attribute "+ name + " ...\n";
String s2 = "Not found.";
name = name.trim();

	//Search in request scope
	o = request.getAttribute(name);
	if (o != null) {s2 = "Found in Request Scope. Value : "+ o.toString();}

	//Search in page Scope
	if (o == null) {
		o = getAttribute(name);
		if (o != null) {s2 = "Found in Page Scope. Value : "+ o.toString();}
	}
	
	//Search in session Scope
	if (o == null) {
		o = session.getAttribute(name);
		
		if (o != null) {s2 = "Found in Session Scope. Value : "+ o.toString();}
	}

	//Search in application Scope
	if (o == null) {
		o = application.getAttribute(name);
		if (o != null) {s2 = "Found in Application Scope. Value : "+ o.toString();}
	}
	
	return o;
	}
	
	
	
	public void removeAttribute(String name){
		page.remove(name);
	}
	
	
	public void removeAttribute(String name, int scope){
		
	if (scope == PageContext.REQUEST_SCOPE) {	
	request.removeAttribute(name);
	}

	if (scope == PageContext.PAGE_SCOPE) {	
	removeAttribute(name);
	}

	if (scope == PageContext.SESSION_SCOPE) {	
	session.removeAttribute(name);
	
	}

	if (scope == PageContext.APPLICATION_SCOPE) {	
	application.removeAttribute(name);
	}
	}
	
	
	/**
	 * Searches in the same order as findAttribute and returns 0, which matches none of the scope
	 * constants, when no scope holds the name.
	 */
	public int getAttributesScope(String name) {
	Object o = request.getAttribute(name);
	if (o != null) {return PageContext.REQUEST_SCOPE;}
	
	o = getAttribute(name);
	if (o != null) {return PageContext.PAGE_SCOPE;}
	
	o = session.getAttribute(name);
	if (o != null) {return PageContext.SESSION_SCOPE;}
	
	o = application.getAttribute(name);
	if (o != null) {return PageContext.APPLICATION_SCOPE;}
	
	
	return 0;
		
	}

	public int getAttributeScope(String name) {
		return getAttributesScope(name);
	}
	
	
	
	/**
	 * Request, session and application names come from the keys methods of MyHttpServletRequest,
	 * Session and HttpServer. The objects passed to the constructor must be of those types, or the
	 * cast throws ClassCastException. Unknown scopes give null.
	 */
	public Enumeration getAttributeNamesInScope(int scope) {
	if (scope == PageContext.PAGE_SCOPE) {
	return page.keys();
	}
	
	if (scope == PageContext.REQUEST_SCOPE) {
	return ((MyHttpServletRequest)request).keys();
	}
	
	if (scope == PageContext.SESSION_SCOPE) {
	return ((Session)session).keys();
	}
	
	if (scope == PageContext.APPLICATION_SCOPE) {
	return ((HttpServer)application).keys();
	}
	
	return null;
	}
	
	
	
	public JspWriter getOut() {
	return out;
	}
	
	
	
	public ExpressionEvaluator getExpressionEvaluator() {
	return null;
	}
	
	
	public VariableResolver getVariableResolver(){
	
		return null;
	}
	
	
	public void initialize(Servlet servlet, ServletRequest servletRequest, ServletResponse servletResponse, String errorPageURL,
                       boolean needsSession, int bufferSize, boolean autoFlush) throws IOException,
                                                                                   IllegalStateException,
                                                                                   IllegalArgumentException
	{
	}

	public void release(){}

	public HttpSession getSession() {return session;}

	public Object getPage() {
		return this;
	}

	public ServletRequest getRequest(){
		return request;
	}

	public ServletResponse getResponse(){
		return response;
	}

	public Exception getException() {
		return null;
	}


	public ServletConfig getServletConfig() {
		return config;
	}

	public ServletContext getServletContext() {
		return application;
	}

	/**
	 * After forwarding, out is flushed, closed and set to null, so getOut returns null afterwards.
	 * Any exception, including those from the dispatcher, reaches the caller as a ServletException or IOException.
	 */
	public void forward(String relativeUrlPath) throws ServletException, IOException {
		try {
		  ServletContext context = config.getServletContext();
		  RequestDispatcher dispatcher = context.getRequestDispatcher(relativeUrlPath);
		  dispatcher.forward(request, response);
		  out.flush();
		  out.close();
		  out = null;
		} catch (Exception ex) {
			if (ex instanceof IOException) throw (IOException) ex;
			if (ex instanceof ServletException) throw (ServletException) ex;
			throw new ServletException(ex);
		}
	}

	public void include(String relativeUrlPath) throws ServletException, IOException {
		ServletContext context = config.getServletContext();
		RequestDispatcher dispatcher = context.getRequestDispatcher(relativeUrlPath);
		dispatcher.include(request, response);
	}

	public void include(String relativeUrlPath, boolean flush) throws ServletException, IOException {
		ServletContext context = config.getServletContext();
		RequestDispatcher dispatcher = context.getRequestDispatcher(relativeUrlPath);
		dispatcher.include(request, response);
	}
 


	public void handlePageException(Exception e) throws ServletException, IOException {
	}

	

	public void handlePageException(Throwable t) throws ServletException, IOException {

	}

	public BodyContent pushBody(){
		return null;
	}

	public ErrorData getErrorData() {
// Builds the error data from the four standard javax.servlet.error request attributes. The status
// code is unboxed to an int, so that attribute must be set or a NullPointerException follows.
return new ErrorData((Throwable) getRequest().getAttribute("javax.servlet.error.exception"), 		(Integer) getRequest().getAttribute("javax.servlet.error.status_code"), 		(String) getRequest().getAttribute("javax.servlet.error.request_uri"), 		(String) getRequest().getAttribute("javax.servlet.error.servlet_name") );
	}
	
	
/**
 * Page-scope store shared by the attribute methods and getAttributeNamesInScope.
 */
public Hashtable page;
}
