/*
 * Keeps two parallel vectors in which index i of keys and index i of values form one pair.
 * Appending always writes to both vectors, so they stay the same length, and the count comes from
 * keys. Reading an index that is out of range gives "" instead of throwing. Duplicate keys are
 * stored as separate pairs, and there is no lookup by key.
 */
import java.util.Vector;

/**
 * Utility class that associates a pair of string values.
 */
class Pair {

    Vector keys;
    Vector values;

    public Pair() {
        try {
            keys = new Vector();
            values = new Vector();
        } catch (Exception e) {
        }
    }

    public void add(String key, String value) {
        try {
            keys.addElement(key);
            values.addElement(value);
        } catch (Exception e) {
        }
    }

    public String getKey(int index) {
        String result = "";
        try {
            result = keys.elementAt(index).toString();
        } catch (Exception e) {
        }
        return result;
    }

    public String getValue(int index) {
        String result = "";
        try {
            result = values.elementAt(index).toString();
        } catch (Exception e) {
        }
        return result;
    }

    public void clear() {
        try {
            values.removeAllElements();
            keys.removeAllElements();
        } catch (Exception e) {
        }
    }

    public int size() {
        int count = 0;
        try {
            count = keys.size();
        } catch (Exception e) {
        }
        return count;
    }
}// end pair
