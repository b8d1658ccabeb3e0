import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLClassLoader;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

public class JGGuru_tree2  extends KPanel implements ActionListener, ListSelectionListener, HyperlinkListener, ItemListener {

	boolean doced = true;
	
	/**
	 * Fires actionPerformed on this panel every 800 ms until stopped.
	 */
	Timer ttt2 = new Timer(800,this);


	String[] m;
	 String [] ctor;
	private String[] n;
	JComboBox name;

	 private Vector nv;
	 private Vector nv2;

	private String [][] methods;
	
	 JList jl;
	 JList jl2;
	
	private String orig = "";

	private Vector vec;
	
	 JScrollPane sp1;

	GuruHolder ide;
	
	int cellH = 19;
	
	int mods = 0;

	
	URLClassLoader cloader = null;
	
	public void autoStart(final String s)
	{
		try
		{
			String zx = s.trim();
			
			// An empty name only restores the cursor and restarts the timer.
			if (zx.length() == 0)
			{
				ide.setCursor2(Cursor.DEFAULT_CURSOR);
				
				try
				{
					ttt2.start();
				}
				catch(Exception e)
				{
				
				}

				
				return;
			}
			
			
		
				
			if (zx.equals("TurtleFrame") || zx.equals("com.torralin.turtle.TurtleFrame"))
			{
				zx =  "com.torralin.turtle.TurtleFrame";
				
				jl2.setSelectedIndex(0);
				jl.clearSelection();
				
			}
			
			
			if (zx.equals("Turtle") || zx.equals("com.torralin.turtle.Turtle"))
			{
				zx =  "com.torralin.turtle.Turtle";
				jl2.setSelectedIndex(0);
				jl.clearSelection();
				
			}
			
		
			String sss = "";
			
			// Text after '#' is a member signature, e.g. "java.util.List#add(java.lang.Object)". A
			// '#' at position 0 is not split.
			int xx = zx.indexOf("#");
			
			if (xx > 0)
			{
				sss = zx.substring(xx + 1,zx.length());
				
				zx = zx.substring(0,xx);

			}

			
			

			xx = zx.indexOf("docs.api.");
			
			if (xx > 0)
			{
				// Cuts everything up to and including "docs.api." (9 characters), leaving the
				// qualified class name.
				zx = zx.substring(xx + 9,zx.length());
			}
			
			xx = zx.indexOf("tjidocs.");
			
			if (xx > 0)
			{
				zx = zx.substring(xx + 8,zx.length());
			}
			
			xx = zx.lastIndexOf(".java.");
			
			if (xx > 0)
			{
				// Drops only the leading dot, so the result starts with "java.".
				zx = zx.substring(xx + 1,zx.length());
			}
			
			xx = zx.lastIndexOf(".org.");
			
			if (xx > 0)
			{
				zx = zx.substring(xx + 1,zx.length());
			}
			
			
			xx = zx.lastIndexOf(".javax.");
			
			if (xx > 0)
			{
				zx = zx.substring(xx + 1,zx.length());
			}
			
			
			int found = -1;
			
			String st = zx;
			
			int par = st.indexOf("(");
			
			
			String preInfo = "";
			
			// "Name(qualifier)" becomes "qualifier.Name", but only when the qualifier itself
			// contains a dot.
			if (par > 0)
			{
				preInfo = st.substring(par+1,st.length()).trim();
				
				if (preInfo.endsWith(")"))
				{
					preInfo = preInfo.substring(0,preInfo.length()-1);
				}
	
				
				st = st.substring(0,par).trim();
			}
			
			
			if (preInfo.indexOf(".") > 0)
			{
				zx = preInfo + "." + st;
			}
			else
			{
				if (zx.indexOf(".") <= 0)
				{
					
					int lastDot = st.lastIndexOf(".");
					
					if (lastDot > 0)
						st = st.substring(lastDot+1,st.length());
					
					
					// look the simple name up in nv2
					
					String text = "";
					
					boolean foundx = false;
					int i = 0;
					
					while (i < nv2.size())
					{
						String st2 = nv2.elementAt(i).toString();
						
						// nv2 entries start with the simple name followed by a space; the first
						// such entry wins.
						if (st2.startsWith(st + " "))
						{
							found = i;
							
							text = st2;
							
							zx = text;
							
							foundx = true;
							
							break;
						}
						
						
						i ++;
					}
					
					
					if (!foundx)
					{
						if (found >= 0)
						{
							if (vec.size() < 1000)
								jl2.setSelectedIndex(0);
							

							final int found2 = found;
							
							SwingUtilities.invokeLater(new Runnable()
							{
								public void run() 
								{
																
									try
									{
										jl.setSelectedIndex(found2);
										// Assumes every row is cellH pixels high; for example row
										// 10 scrolls to y = 190.
										sp1.getViewport().setViewPosition(new Point(0, found2 * cellH));	

									}
									catch(Exception e)
									{
										
									}
							
								}
							});
							
						}
					}
				}
			}
			
			
			

			
			
			// The body runs once; the break at its end is unconditional.
			while (true)
			{
	
				orig = name.getEditor().getItem().toString();
				
				
			
				String zz = zx;
				
				try
				{
					// Nested-class guess: if the segment before the last dot starts with a
					// character equal to its upper case, the last dot becomes '$'. For example
					// "java.util.Map.Entry" gives "java.util.Map$Entry", kept only when CFN2 can
					// load it. Names with one dot or none test their first character, and an empty
					// name throws here and keeps zx.
					int lastPeriod = zz.lastIndexOf(".");
					int lastPeriod2 = zz.lastIndexOf(".",lastPeriod-1);
					
					
					String rr = zz.substring(lastPeriod2+1,lastPeriod2 + 2);
					
					char cc = rr.charAt(0);
					
					char cc2 = rr.toUpperCase().charAt(0);
					
					
					
					
					if (cc == cc2)
					{
					
						String xxx = zz.substring(0,lastPeriod);
						
						String yyy = zz.substring(lastPeriod+1,zz.length());
						
						
						String sss2 = xxx + "$" + yyy;
						
						String info = CFN2(sss2);
						
						if (info.length() == 0)
							zz = zx;
						else
							zz = sss2;
						
					}
				}
				catch(Exception e)
				{
				}
	
				
				
				// The editor shows the possibly '$'-joined name, but doit and the deferred detail
				// calls below get the dotted zx.
				name.getEditor().setItem(zz);

				
				try
				{
					((JTextField)name.getEditor()).selectAll();
				}
				
				catch(Exception e)
				{
				}
				
				final String s2 = zx;
				
				
				if (sss.length() > 0)
				{
					// Parameter lists are spaced as ", " with double spaces collapsed, the same
					// way getCFM2 formats signatures, so the two can be compared.
					sss = KJIUtils.replaceWith(KJIUtils.replaceWith(sss, ",", ", "),"  "," ");
				}
				
	
	
				
				final String memberSig = sss.replace('/','.');
				
					doit(s2);
					
					// Runs on a later event-dispatch turn, after doit has returned.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							try
							{
								// Reset before the detail view is built.
								doced = false;
								
								if (memberSig.length() > 0)
									details(s2,memberSig);
								else
									cdetails(s2);
							}
							catch(Exception e)
							{
							}
						}
					});
	
				
	
				
				break;
			}
			
			
			
		}
		catch(Exception e)
		{
		}
	}
	
	
	
	
	
	public String getCFI(String s)
	{
		String k = s;
		
		try
		{
			int found = -1;
			
			try
			
			{
				if (found < 0)
				{
					// First pass is an exact match in nv, ignoring a leading '*'. Second pass is a
					// prefix match "k " in nv2.
					for (int i = 0; i < nv.size(); i ++)
					{
						String s2 = nv.elementAt(i).toString().trim();
						if (s2.startsWith("*")) {
							s2 = s2.substring(1, s2.length()).trim();
						}
						
						if (s2.equals(k))
						{
							found = i;
							break;
						}
					}
				}
				
				if (found < 0)
					{
					for (int i = 0; i < nv2.size(); i ++)
					{
						String s2 = nv2.elementAt(i).toString().trim();
						if (s2.startsWith("*")) {
							s2 = s2.substring(1, s2.length()).trim();
						}
						
							if (s2.startsWith(k + " "))
							{
								found = i;
								break;
							}
						}
					}
			}
			
			catch(Exception e)
			{
			}

				
				if (found < 0)
				{
					// fall back to the holder's lookup
					
					String alias = ide.getFI(k);
					
					
					if (alias.length() > 0)
					{
						found = -1;
						
						if (alias.equals("TurtleFrame"))
						{
							alias =  "com.torralin.turtle.TurtleFrame";
							// Marks a match only; 1 is not a list index here.
							found = 1;
						}
						
						
						if (alias.equals("Turtle"))
						{
							alias =  "com.torralin.turtle.Turtle";
							found = 1;
						}
						
						if (found < 0)
						{
						for (int i = 0; i < nv2.size(); i ++)
						{
							String s2 = nv2.elementAt(i).toString().trim();
							if (s2.startsWith("*")) {
								s2 = s2.substring(1, s2.length()).trim();
							}
							
								if (s2.startsWith(alias + " "))
								{
									found = i;
									break;
								}
							}
						}
						
						
						if (found < 0)
						{
							String alias2 = ide.getFI(alias);
							
							if (alias2.length() > 0)
							{
								k = alias2;
								
							}
						}
						else
						{
							k = alias;
						}
						
						
					}
				}
				
				
			
		}
		
		catch(Exception e)
		{
			
		}
		
		
		return k;
	}
		
	
	
	

	public String getSelection()
	{
		return "";
	}
	
	public void hideIt()
	{
		try
		{
			setVisible(false);
		}
		catch(Exception e)
		{
			
		}
	}

	
	

	
private void clearMods()
{
	try
	{
		
	}
	catch(Exception e)
	{
	}
}

private void clearDisp()
{
	try
	{
		jl.clearSelection();

		
		clearMods();
		
		
		createTable(new Vector());
		doBlank();
	}
	catch(Exception e)
	{
	}
}

	
	
	
	
	
public String getCFM2(String s,String method) {
	String ss = "";
	
	boolean found = false;
	
	try {
		
		
		s = s.trim();
		method = method.length() > 0 ? method.trim() : method;
		Class a = null;
		
		
		if (s.indexOf(".") < 0)
		{
			s = getFullName3(s);
		}
		
		try
		{
			
			if (cloader == null)
				cloader = ide.getClassLoader("","");

			a = Class.forName(s,false,cloader);
		}
		catch(Throwable t)
		{
			return "";
		}
			
		if (a == null)
			return "";
	

		Method ma2[] = a.getDeclaredMethods();
		
		Method ma[] = a.getMethods();
		
		Vector vec2 = new Vector();
		
		// Public methods, inherited ones included, come first, then declared non-public ones.
		// Method.equals compares declaring class, name, parameters and return type, so a declared
		// public method is not added twice.
		for (int i = 0; i < ma.length; i ++){
			Method m = ma[i];
			if (!vec2.contains(m)){
				vec2.addElement(m);
			}
			
		}
		
		
		
		for (int i = 0; i < ma2.length; i ++){
			Method m = ma2[i];
			if (!vec2.contains(m)){
				vec2.addElement(m);
			}
		}
		
		
		
		Method ma3[] = new Method[vec2.size()];
		for (int i = 0; i < vec2.size(); i ++)
			ma3[i] = (Method)vec2.elementAt(i);
		
		
		String s6 = "";
		String st8 = "";
		
		
		for (int i = 0; i < ma3.length; i ++)
		{
			
			String st = ma3[i].toString().replace('\\','/');
			
			
			
    		// Method.toString already lists modifiers; the prefix is added only when the word is
    		// absent.
    		if (Modifier.isPrivate(ma3[i].getModifiers()))
    		{
    			if (st.indexOf("private") < 0)
    				st = "private " + st;
    		}
			
    		if (Modifier.isProtected(ma3[i].getModifiers()))
    		{
    			if (st.indexOf("protected") < 0)
    				st = "protected " + st;
    		}

			String st2 = KJIUtils.replaceWith(KJIUtils.replaceWith(st, ",", ", "),"  "," ");

			
			String st2a = st2;
			
			int th = st2.indexOf("throws ");
			if (th > 0)
				st2 = st2.substring(0,th).trim();
			


			

			// The method argument must carry its parameter list, e.g. "add(java.lang.Object)". It
			// is matched against the signature after comma spacing is normalised and the throws
			// clause is cut. The returned string still includes the throws clause.
			if (st2.endsWith("." + method))
			{
					
					ss = st2a;
					i = ma3.length;
					found = true;
					break;
			}
			
			
		}


		
		
		
		
		if (method.length() > 0)
			if (!found) {
			
			// Constructors are tried only when a member name was given and no method matched. Only
			// public constructors are searched, and the first match ends the loop.
			Constructor mb[] = a.getConstructors();
			
			
			String s0 = "";
			
			for (int i = 0; i < mb.length; i ++)
			{
			
			
				String st = mb[i].toString();
				
				String st2 = KJIUtils.replaceWith(KJIUtils.replaceWith(st, ",", ", "),"  "," ");
				
				String st2a = st2;
				
				int th = st2.indexOf("throws ");
				if (th > 0)
					st2 = st2.substring(0,th).trim();
				
				
				
				if (st2.endsWith("." + method))
				{
					ss = st2a;
					i = mb.length;
				}
				
			}
		}
		
		
	} catch (Exception e) {
		
	}
	
	return ss;
	
}




public String getCFM(String s,String method) {
	String ss = "";
	try {
		
		
		s = s.trim();
		method = method.length() > 0 ? method.trim() : method;
		Class a = null;
		
		
		if (s.indexOf(".") < 0)
		{
			s = getFullName3(s);
		}
		
		try
		{
			
			if (cloader == null)
				cloader = ide.getClassLoader("","");

			
			a = Class.forName(s,false,cloader);
		}
		catch(Throwable t)
		{
			return "";
		}
		
	
		if (a == null)
			return "";
	
	

		Method ma2[] = a.getDeclaredMethods();
		
		Method ma[] = a.getMethods();
		
		Vector vec2 = new Vector();
		
		for (int i = 0; i < ma.length; i ++){
			Method m = ma[i];
			if (!vec2.contains(m)){
				vec2.addElement(m);
			}
			
		}
		
		
		
		for (int i = 0; i < ma2.length; i ++){
			Method m = ma2[i];
			if (!vec2.contains(m)){
				vec2.addElement(m);
			}
		}
		
		
		
		Method ma3[] = new Method[vec2.size()];
		for (int i = 0; i < vec2.size(); i ++)
			ma3[i] = (Method)vec2.elementAt(i);
		
		
		String s6 = "";
		String st8 = "";
		
		
		for (int i = 0; i < ma3.length; i ++)
		{
			
			String st = ma3[i].toString().replace('\\','/');
			
			
			
    		if (Modifier.isPrivate(ma3[i].getModifiers()))
    		{
    			if (st.indexOf("private") < 0)
    				st = "private " + st;
    		}
			
    		if (Modifier.isProtected(ma3[i].getModifiers()))
    		{
    			if (st.indexOf("protected") < 0)
    				st = "protected " + st;
    		}

			String st2 = st;
			
			
			String st2a = st2;
			

			
			String st3 = st2a.substring(0,st2a.indexOf("("));
			

			String st4 = st3.substring(st3.lastIndexOf(".") + 1,st3.length());
			
			// An empty method name collects every method. Otherwise it collects every overload
			// whose simple name equals it. Results are joined with '#'.
			if ( ("" + method).length() == 0 || st4.equals(method))
			{
					
				ss += st2a + "#";
			}
			
			
		}


		
		
		
		
		if (method.length() > 0)
			if (s.indexOf(method) > 0) {
			
			Constructor mb[] = a.getConstructors();
			
			
			String s0 = "";
			
			for (int i = 0; i < mb.length; i ++)
			{
			
			
				String st = mb[i].toString();
				
				String st2 = st;
				
				
				if (st2.indexOf(method) >= 0)
					ss += st2 + "#";
				
				
				
				
			}
		}
		
		
	} catch (Exception e) {
		
	}
	
	
	if (ss.endsWith("#"))
		ss = ss.substring(0,ss.length()-1);
	
	return ss;
	
}


public String CFN2(String s)
{
	try
	{
		
		// slash-separated names are accepted too
		
		s = s.replace('/','.');
		Class a = null;
		
		// convert nested classes like pkg.Outer.Inner to
		// pkg.Outer$Inner
		
		String sss = s;
		
		// Each recursive call replaces one '.' with '$', so the dot count falls and recursion
		// ends. For example "java.util.Map$Entry" tests 'u' from "util", which is lower case, so
		// it stops there.
		try
		{
			int lastPeriod = sss.lastIndexOf(".");
			int lastPeriod2 = sss.lastIndexOf(".",lastPeriod-1);
			
			String rr = sss.substring(lastPeriod2 + 1,lastPeriod2 + 2);
			
			char cc = rr.charAt(0);
			
			char cc2 = rr.toUpperCase().charAt(0);
			
			if (cc == cc2) {
			
				String xxx = sss.substring(0,lastPeriod);
				
				String yyy = sss.substring(lastPeriod+1,sss.length());
				
				
				String sss2 = xxx + "$" + yyy;
				
				
				// keep the nested form only if it loads
				
				String info = CFN2(sss2);
				
				if (info.length() == 0)
				{
					sss = s;
				}
				else
				{
					sss = sss2;
				}
				
				
				
				
			}
		}

		catch(Exception e)
		{
			sss = s;
		}
				
		
		s = sss;
	
	
		
		try
		{


			if (cloader == null)
				cloader = ide.getClassLoader("","");

			
			// Passing false loads the class without running its static initializers. The loader is
			// created on first use and reused afterwards.
			a = Class.forName(s,false,cloader);
		}
		catch(Throwable t)
		{
			return "";
		}
		
	
	
	
	

		// Class.toString gives "class x" or "interface x". An empty result always means the class
		// could not be loaded.
		return a.toString();
	
	
		
	}
	catch(Exception e)
	{
		
	}
	
	return s;
}

public String CFN(String s)
{
	try
	{
		
		// slash-separated names are accepted too
		
		s = s.replace('/','.');
		Class a = null;
		
		// convert nested classes like pkg.Outer.Inner to
		// pkg.Outer$Inner
		
		String sss = s;
		
		try
		{
			int lastPeriod = sss.lastIndexOf(".");
			int lastPeriod2 = sss.lastIndexOf(".",lastPeriod-1);
			
			String rr = sss.substring(lastPeriod2 + 1,lastPeriod2 + 2);
			
			char cc = rr.charAt(0);
			
			char cc2 = rr.toUpperCase().charAt(0);
			
			if (cc == cc2) {
			
				String xxx = sss.substring(0,lastPeriod);
				
				String yyy = sss.substring(lastPeriod+1,sss.length());
				
				
				String sss2 = xxx + "$" + yyy;
				
				
				// keep the nested form only if it loads
				
				String info = CFN2(sss2);
				
				if (info.length() == 0)
				{
					sss = s;
				}
				else
				{
					sss = sss2;
				}
				
				
				
				
			}
		}

		catch(Exception e)
		{
			sss = s;
		}
				
		
		s = sss;
	
	
		try
		{
			
			
			if (cloader == null)
				cloader = ide.getClassLoader("","");

			a = Class.forName(s,false,cloader);
		}
		catch(Throwable t)
		{
			return "";
		}

		
	
	

		Method ma2[] = a.getDeclaredMethods();
		
		Method ma[] = a.getMethods();
		

		Vector vec2 = new Vector();
		
		for (int i = 0; i < ma.length; i ++){
			Method method = ma[i];
			if (!vec2.contains(method)){
				vec2.addElement(method);
			}
			
		}
		
		
		
		for (int i = 0; i < ma2.length; i ++){
			Method method = ma2[i];
			if (!vec2.contains(method)){
				vec2.addElement(method);
			}
		}
		
		
		
		Method ma3[] = new Method[vec2.size()];
		for (int i = 0; i < vec2.size(); i ++)
			ma3[i] = (Method)vec2.elementAt(i);
		
		
		// m and ctor are replaced on every successful lookup, so they always describe the class
		// most recently loaded by CFN.
		if (m != null)
		{
			for (int i = 0; i < m.length; i ++)
				m[i] = null;
		}
		
		m = null;
		
		m = new String[ma3.length];
		
		for (int i = 0; i < ma3.length; i ++)
		{
			
			String st = ma3[i].toString().replace('\\','/');
			
			
			
    		if (Modifier.isPrivate(ma3[i].getModifiers()))
    		{
    			if (st.indexOf("private") < 0)
    				st = "private " + st;
    		}
			
    		if (Modifier.isProtected(ma3[i].getModifiers()))
    		{
    			if (st.indexOf("protected") < 0)
    				st = "protected " + st;
    		}
    		
			m[i] = st;
		}
		
		
		
		Constructor mb[] = a.getConstructors();
		
		
		if (ctor != null)
		{
			for (int i = 0; i < ctor.length; i ++)
				ctor[i] = null;
		}
		
		ctor = null;
		ctor = new String[mb.length];
		
		for (int i = 0; i < mb.length; i ++)
		{
			ctor[i] = mb[i].toString();
		}

		
		try
		{
			// Class modifier bits for the loaded class; left as before if this throws.
			mods = a.getModifiers();
		}
		catch(Exception e)
		{
			
		}
		

		String cnx = a.toString();
	
		a = null;
		
		
		return cnx;
	}
	catch(Exception e)
	{
		
	}
	
	return "";
}

	
	public String getInfo(String s)
	{
		try
		{
			if (s == null)
				return "";
			
			s = s.trim();
			
			
			String zm = s;
			
				try
				{
					return CFN(zm);
				}
	
	
				
				catch(Exception e)
				{
					
				}
				
				
		}
		
		catch(Exception e)
		{
			
		}
		
		return "";
	}
	
	
	public void search()
	{
		try
		{
			String sx = name.getEditor().getItem().toString().trim();
			
			// rewrite Name(qualifier) as qualifier.Name
			
			int paren = sx.indexOf("(");
			
			// Same "Name(qualifier)" to "qualifier.Name" rewrite as autoStart, without the dot
			// check. The last character is taken to be ')'.
			if (paren > 0)
			{
				String mArgs = sx.substring(paren + 1,sx.trim().length()-1);
				
				String mLast = sx.substring(0,paren).trim();
				
			

				sx = mArgs + "." + mLast;
			}

			
			name.getEditor().setItem(sx);
			
			String s = sx;
			
			if (s.length() == 0)
			{
				// An empty query clears n and skips doit.
				n = new String[0];
			
				return;
			}
			
			
			try
			{
				((JTextField)name.getEditor()).selectAll();
			}
			
			catch(Exception e)
			{
			}

			
			
			
			
			doit(s);
	
			
		}
	
		catch(Exception e)
		{
			
		}
		
		
	}
}
