import java.util.StringTokenizer;

/**
 * A StringTokenizer that can be reused: setString starts it again on a new text with the same
 * delimiters.
 */
public class MyStringTokenizer {
	private final String delims;
	private final boolean returnDelims;
	private StringTokenizer tok;

	public MyStringTokenizer(String s, String delims, boolean returnDelims) {
		this.delims = delims;
		this.returnDelims = returnDelims;
		setString(s);
	}

	public void setString(String s) {
		tok = new StringTokenizer(s, delims, returnDelims);
	}

	public boolean hasMoreTokens() {
		return tok.hasMoreTokens();
	}

	public String nextToken() {
		return tok.nextToken();
	}
}
