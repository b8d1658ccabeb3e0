/*
 * Creates HTTP sessions and tracks them in a Hashtable keyed by id. A Swing Timer fires every 15
 * seconds and calls actionPerformed, then tick, then scan. scan invalidates each session whose
 * idle time has reached _valid milliseconds and notifies the IDE's web view. removeAllSessions
 * invalidates every tracked session in the same way.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;
import javax.swing.Timer;

public class SessionContext implements HttpSessionContext,ActionListener{
	protected static Random			random		= new SecureRandom();
	protected int					seqno		= Math.abs(random.nextInt());
	protected HttpServer			_httpd;
	protected Hashtable				_sessions	= new Hashtable();
	/**
	 * Idle limit in milliseconds, defaulting to 2 minutes and replaced by the constructor argument
	 * or setTimeout.
	 */
	long							_valid		= 2*60*1000;
	long							_checkFreq	= 15*1000;
	long							_nextCheck;
	Timer							timer;

	int								sessionIdCounter	= 0;

	/// SessionContext ///////////////////////
	public SessionContext(HttpServer httpd, long validTime, long checkFreq) {
		_httpd		= httpd;
		_valid		= validTime;
		_checkFreq	= checkFreq;
		_nextCheck	= System.currentTimeMillis() + _checkFreq;

		// Timer callbacks run on the Swing event thread, so scans happen there.
		timer		= new Timer(15000,this);
		timer.start();
	}

	/// createSession ////////////////////////////////
	Session createSession()
	{
		long			now;
		String			id;

		now				= System.currentTimeMillis();
		id				= "KWS"+Math.abs(random.nextInt()) + "." + seqno++;

		sessionIdCounter++;
		// Final id is "KWS_", the running counter, "_" and 32 hex digits; for example, the third
		// session gets "KWS_3_" followed by the token.
		id				= "KWS_"+new Integer(sessionIdCounter).toString()+"_"+randomToken();

		Session session 	= new Session(this, id, now,_httpd);
		put(id, session);
		return session;
	}

	/// randomToken ////////////////////////////////
	private static String randomToken()
	{
		byte[]			b		= new byte[16];
		random.nextBytes(b);

		StringBuilder	sb		= new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x & 0xff));

		return sb.toString();
	}

	// put ////////////////////////////////////////
	HttpSession put(String id, HttpSession session) {
		// Returns the session that was previously stored under this id, or null.
		return  (HttpSession)_sessions.put(id, session);
	}

	/// remove ////////////////
	HttpSession remove(String id)
	{
		HttpSession		hs		= (HttpSession) _sessions.remove(id);

		return hs;
	}

	/// getSession ////////////////////////////////////////////
	@Override
	public HttpSession getSession(String sessionId) {
		return (HttpSession)_sessions.get(sessionId);
	}

	/// getIds //////////////////////////////////////////
	@Override
	public Enumeration getIds() {
		return _sessions.keys();
	}

	/// tick /////////////////////////////////
	public void tick() {
		long	time	= System.currentTimeMillis();

		scan(time);
	}

	// scan /////////////////////////////////////
	protected void scan(long now) {
		Enumeration		e;

		/// find invalid ////////////////
		for (e = getIds();e.hasMoreElements(); ) {
			HttpSession		session;
			long			unused;

			session			= getSession((String)e.nextElement());
			// For example, last access 10000 and now 130000 gives 120000, which with the default
			// 120000 limit invalidates the session.
			unused			= now - session.getLastAccessedTime();

			if (unused>=_valid)
			{
				session.invalidate();
					
				Ide ide = _httpd.ide;
				
				Ide.web.sessionInvalidate();
			}
		}
	}

	/// removeAllSessions //////////////////////////////
	public void removeAllSessions()
	{
		Enumeration		e;

		for (e = getIds();e.hasMoreElements(); ) {
			HttpSession		session;

			session			= getSession((String)e.nextElement());

			session.invalidate();
			
			Ide ide = _httpd.ide;
			Ide.web.sessionInvalidate();
		}
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
		tick();
	}

	public void setTimeout(int i) {
		// The value is taken as milliseconds, the same unit scan compares against.
		_valid=i;
		
	}

}
