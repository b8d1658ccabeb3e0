/*
 * A tree node that stores a name, a summary in s, body and tip text, a link to its parent, and its
 * children in v in the order they were added.
 */
import java.util.Vector;

public class No {

        public No(String name, String summary, No parent) {
            this.parent = parent;
            this.name = name;
            this.s = summary;
            this.v = new Vector();
        }
        public No parent = null;
        public String name = "";
        public String s = "";
        public String body = "";
        public String tip = "";
        public Vector v;

        public void add(No child) {
            v.addElement(child);
        }
 }
