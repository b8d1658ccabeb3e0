import java.awt.Graphics;

import javax.swing.JFrame;

//-----------------------------------------------------
//-----------------------------------------------------
public class MyJFrame extends JFrame {

    //--------------------------------------------------------------------
    //--------------------------------------------------------------------
    public MyJFrame() {
	super();
    }

    //-----------------------------------------------------
    //-----------------------------------------------------
    public void update(Graphics g) {
	// Exceptions thrown while updating are logged with their stack trace and not rethrown, so the caller never sees
	// them.
	try {
	    super.update(g);
	} catch(Exception e){e.printStackTrace();}
    }

}
