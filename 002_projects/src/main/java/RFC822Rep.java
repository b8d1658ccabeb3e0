/*
 * Receives parsed header fields; the parser calls only add, passing a null key for keyless lines.
 */
import java.io.PrintStream;

public interface RFC822Rep {
	public abstract void add(String key, String value);

	public abstract void put(String key, String value);

	public abstract String get(String key);

	public abstract void print(PrintStream out);
}
