/*
 * Reads mail-style header lines from a byte stream with a state machine and passes each finished
 * line to the RFC822Rep's add method. The field name and body share one growable buffer. A line is
 * flushed only when the first byte of the next line arrives, so the call after the loop emits the
 * last one. Continued lines are joined using unfoldChar. Reading stops at an empty line or at the
 * end of the stream.
 */
import java.io.IOException;
import java.io.InputStream;

public class RFC822Parser {
	public static final String NULLKEY = "NULLKEY";
	/**
	 * The state numbers match the literals that parse assigns: 0 for name, 1 for after the colon,
	 * 2 for body, 3 for after CR, and 4 for after LF.
	 */
	public static final int ST_NAME = 0;
	public static final int ST_COLON = 1;
	public static final int ST_BODY = 2;
	public static final int ST_CR = 3;
	public static final int ST_LF = 4;
	public static final int CR = '\r';
	public static final int LF = '\n';
	RFC822Rep rep;
	byte[] buf = new byte[120];
	/**
	 * Buffer index where the value starts, or -1 when the line has no field name; gotHeaderLine
	 * resets both keylen and len.
	 */
	int keylen = -1;
	int len = 0;
	byte unfoldChar = ' ';

	/**
	 * Returns the previous join byte. With the default space, "a" CR LF " b" yields "a b", because
	 * the folding whitespace byte is replaced, not kept.
	 */
	public byte setUnfoldChar(byte c) {
		byte oldc = unfoldChar;
		unfoldChar = c;
		return oldc;
	}

	public void parse(InputStream is, RFC822Rep rep) throws IOException {
		int state = 0;
		int charsread = 0;
		int b;
		this.rep = rep;
		while ((b = is.read()) != -1) {
			switch (state) {
			case ST_NAME: // Expecting a field name
				switch (b) {
				case CR: // end of line
					state = 3;
					continue;
				case LF:
					state = 4;
					continue;
					// Whitespace before any colon makes the line keyless: for "Bad name: x", the
					// whole text, colon included, becomes the value with a null key.
					case ' ':
					case '\t': // LWSP-char
						keylen = -1;
						if (len >= buf.length) {
							extend();
						}
						buf[len++] = (byte) b;
						state = 2;
						continue;
					case ':':
						if (len > 0) { // got the field name
							keylen = len;
							state = 1;
							continue;
						} else { // colon without a field name
							if (len >= buf.length) {
								extend();
							}
							buf[len++] = (byte) b;
							continue;
						}
						default:
							if (len >= buf.length) {
								extend();
							}
							buf[len++] = (byte) b;
							continue; // stay in ST_NAME
				}
				case ST_COLON: // Seen field name and colon
					switch (b) {
						case CR:
							state = 3;
							continue;
						case LF:
							state = 4;
							continue;
						// Whitespace right after the colon is dropped, so "Subject:  hi" stores
						// the value "hi".
						case ' ':
						case '\t': // LWSP-char
							continue; // stay in ST_COLON
						default:
							if (len >= buf.length) {
								extend();
							}
							buf[len++] = (byte) b;
							state = 2;
							continue;
					}
					case ST_BODY: // In the field body
						switch (b) {
							case CR:
								state = 3;
								continue;
							case LF:
								state = 4;
								continue;
							default:
								if (len >= buf.length) {
									extend();
								}
								buf[len++] = (byte) b;
								continue;// stay in ST_BODY
						}
						case ST_CR: // Seen a CR
							switch (b) {
								case LF: // a CRLF sequence
									state = 4;
									continue;
								case ' ':
								case '\t': { // a folded header line
									if (len >= buf.length) {
										extend();
									}
									buf[len++] = unfoldChar;
									state = 2;
									continue;
								}
								// Two CRs, or two LFs with CRs ignored between them, end the
								// headers; the breaks that follow leave the loop.
								case CR: // 2 consecutive CRs
									break;// end of headers
								default:
									gotHeaderLine();
									if (len >= buf.length) {
										extend();
									}
									buf[len++] = (byte) b;
									state = 0;
									continue;
							}
							break;
						case ST_LF:
							switch (b) {
								case CR: // ignored, stay in ST_LF
									continue;
								case LF: // 2 consecutive LFs
									break;
								case ' ':
								case '\t': { // a folded header line
									if (len >= buf.length) {
										extend();
									}
									buf[len++] = unfoldChar;
									state = 2;
									continue;
								}
								default:
									gotHeaderLine();
									if (len >= buf.length) {
										extend();
									}
									buf[len++] = (byte) b;
									state = 0;
									continue;
							}
							break;
			}
			break;
		}
		gotHeaderLine();
	}

	public final void extend() {
		byte[] newbuf = new byte[buf.length * 2];
		System.arraycopy(buf, 0, newbuf, 0, buf.length);
		buf = newbuf;
	}

	public final void gotHeaderLine() {
		String key, value;
		if (keylen > -1) {
			// The String constructor with a zero high byte maps each byte to one char. The colon
			// was never stored, so the key is buf[0..keylen) and the value is the rest.
			key = new String(buf, 0, 0, keylen);
			value = new String(buf, 0, keylen, len - keylen);
		} else {
			key = null;
			value = new String(buf, 0, 0, len);
		}
		rep.add(key, value);
		len = 0;
		keylen = -1;
	}
}
