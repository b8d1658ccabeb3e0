import java.util.Vector;

/**
 * Vector whose toString returns its public, settable name.
 */
public class NamedVector extends Vector{
	public String name = "";
	public NamedVector(String s){
		name= s;
	}
	public String toString(){return name;}
}
