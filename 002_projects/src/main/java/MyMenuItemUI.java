/*
 * Basic Swing menu item UI whose only change is the highlight colour for armed or selected items,
 * RGB 250, 240, 0.
 */
import java.awt.Color;

import javax.swing.plaf.basic.BasicMenuItemUI;

//-----------------------------------------------------
//-----------------------------------------------------
class MyMenuItemUI extends BasicMenuItemUI {

    //-----------------------------------------------------
    //-----------------------------------------------------
    public MyMenuItemUI() {
	selectionBackground = new Color(250, 240, 0);
    }

}
