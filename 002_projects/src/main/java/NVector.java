/*
 * Vector that names itself through toString and links to a parent NVector.
 */
import java.util.Vector;

public class NVector extends Vector{
	String name = "*";
	NVector p = null;
	public NVector(String name,NVector parent){
		this.name = name;
		this.p = parent;
	}
	public String toString(){
		return name;
	}
}
