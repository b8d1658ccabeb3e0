/*
 * In-memory HTTP session that keeps its attributes in a Hashtable under a generated id.
 * SessionContext creates it, and update() marks it as used, recording the last-access time that
 * the context's expiry scan measures from. invalidate() clears the data, removes the session from
 * its context and tells the IDE's web view. Attribute setters call valueBound and removers call
 * valueUnbound on values that implement HttpSessionBindingListener.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionContext;

public
class Session implements HttpSession {

  static final String INVALID = "Session object invalid";
  SessionContext context;
  boolean valid = true;
  Hashtable appData = new Hashtable();
  String id;
  long created;
  long last;
  boolean _isNew = true;
  /**
   * Only stored and returned here; expiry in SessionContext uses its own timeout instead.
   */
  int inactive=120;
  HttpServer server;

  public Session(SessionContext context, String id, long now,HttpServer x) {
    this.context = context;
    this.id = id;
    this.created = now;
    this.last = now;
    server=x;
  }

  public Enumeration keys() {
    return appData.keys();
  }

  @Override
  public ServletContext getServletContext()
  {
  	// The server object itself serves as the ServletContext.
  	return server;
  }
  
 @Override
 public void setMaxInactiveInterval(int i)
 { 
 	inactive=i;
 }
 
 @Override
 public int getMaxInactiveInterval()
 {
 	return inactive;
 }
 
  public boolean isValid() {
    return valid;
  }

  @Override
  public String getId() throws IllegalStateException {
    return id;
  }

  @Override
  public HttpSessionContext getSessionContext() throws IllegalStateException {
    return context;
  }

  @Override
  public long getCreationTime() throws IllegalStateException {
    return created;
  }

  @Override
  public long getLastAccessedTime() throws IllegalStateException {
    return last;
  }

  @Override
  public void invalidate() throws IllegalStateException {
    // Clearing the map does not call valueUnbound on stored listeners; only removeValue and
    // removeAttribute do that.
    valid = false;
    if (appData != null)
      appData.clear();
    
    try
    {
    	// Once the session is removed from the context, looking up its id there returns null.
    	context.remove(id);
    }
    catch (Exception ex)
    {}
    
    try
    {
		Ide ide = server.ide;
		
		Ide.web.sessionInvalidate();
    }
    catch (Exception ex)
    {}
  }

  @Override
  public void putValue(String name, Object value)
      throws IllegalStateException {
    // Replacing an existing name does not call valueUnbound on the old value. putValue and
    // setAttribute behave identically; a null value removes the name.
    if (value == null) { removeValue(name); return; }
    appData.put(name, value);
    if (value instanceof HttpSessionBindingListener) {
      ((HttpSessionBindingListener)value).valueBound(
          new HttpSessionBindingEvent(this, name)
      );
    }
  }

  @Override
  public void setAttribute(String name, Object value)
      throws IllegalStateException {
    // A null value goes through removeAttribute so a listener bound under that name still gets
    // valueUnbound.
    if (value == null) { removeAttribute(name); return; }
    appData.put(name, value);
    if (value instanceof HttpSessionBindingListener) {
      ((HttpSessionBindingListener)value).valueBound(
          new HttpSessionBindingEvent(this, name)
      );
    }
  }

  @Override
  public Object getValue(String name) throws IllegalStateException {
    return appData.get(name);
  }

  @Override
  public Object getAttribute(String name) throws IllegalStateException {
    	return appData.get(name);
    	
    	} 

  @Override
  public void removeValue(String name) throws IllegalStateException {
    Object value = appData.remove(name);
    if (value instanceof HttpSessionBindingListener) {
      ((HttpSessionBindingListener)value).valueUnbound(
          new HttpSessionBindingEvent(this, name)
      );
    }
  }

  @Override
  public void removeAttribute(String name) throws IllegalStateException {
    Object value = appData.remove(name);
    if (value instanceof HttpSessionBindingListener) {
      ((HttpSessionBindingListener)value).valueUnbound(
          new HttpSessionBindingEvent(this, name)
      );
    }
  }

  @Override
  public String[] getValueNames() throws IllegalStateException {
    int i = 0;
    // The array is sized to the current entry count, and every key is cast to String.
    String[] names = new String[appData.size()];
    for (Enumeration e = appData.keys(); e.hasMoreElements(); ) {
      names[i] = (String)e.nextElement();
      i++;
    }
    return names;
  }

  @Override
  public Enumeration getAttributeNames() throws IllegalStateException {
    return appData.keys();
  }

  @Override
  public boolean isNew() throws IllegalStateException {
    return _isNew;
  }

  /**
   * Clears the new flag and sets the time that SessionContext.scan subtracts from now to measure
   * idle time.
   */
  void update(long now) {
    _isNew = false;
    last = now;
  }
}
