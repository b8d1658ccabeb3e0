import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.plaf.basic.BasicMenuItemUI;

/** Menu item with the IDE's look; its label is also its action command. */
public class IdeMenuItem extends KMenuItem{
	public IdeMenuItem(String s, ActionListener l){
		super( s );
		try{
			// Listeners get the label as the action command, so items with equal labels look alike
			// to them.
			setActionCommand(s);
			addActionListener(l);
			setUI( new MyMenuItemUI() );
			setBackground(new Color(227, 223, 247));
		}catch (Exception e){}
	}

	public IdeMenuItem(String s, ActionListener l, BasicMenuItemUI ui ){
		super( s );
		try{
			setActionCommand(s);
			addActionListener(l);
			setUI( new MyMenuItemUI() );
			setBackground(new Color(227, 223, 247));
		}catch (Exception e){}
	}
}
