/*
 * Editor-pane UI whose coordinate conversions do not let exceptions escape: each override catches
 * any exception from the Swing implementation and returns a zero-size rectangle at the origin or
 * model offset 0.
 */
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicEditorPaneUI;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

public class MyTextUI extends BasicEditorPaneUI {
	public Rectangle modelToView(JTextComponent c, int offset){
		// This default survives only when the superclass throws; a null it returns is passed on as
		// is.
		Rectangle r = new Rectangle(0,0,0,0);
		try{
			r =  super.modelToView(c,offset);
		}catch(Exception ex){}
		return r;
	}
	public Rectangle modelToView(JTextComponent c, int offset, Position.Bias bias){
		Rectangle r = new Rectangle(0,0,0,0);
		try{
			r = super.modelToView(c, offset, bias);
		}catch(Exception ex){}
		return r;
	}
	public int viewToModel(JTextComponent c, Point point){
		try{
			return super.viewToModel(c, point);
		}catch(Exception ex){}
		return 0;
	}
	public int viewToModel(JTextComponent c, Point point, Position.Bias[] bias){
		try{
			return super.viewToModel(c, point, bias);
		}catch(Exception ex){}
		return 0;
	}
}
