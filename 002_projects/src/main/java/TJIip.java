/*
 * Entry point whose only action is constructing a TJI_HW instance.
 */
import projects.tji_hw.TJI_HW;

public class TJIip {

	public static void main(String[] args) {
		new TJIip();
	}
	
	public TJIip() {
		new TJI_HW();
	}

}
