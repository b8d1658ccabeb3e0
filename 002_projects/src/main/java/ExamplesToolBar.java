/*
 * Lays out a centered panel with a 36-column bold text field and a Search button.
 */
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ExamplesToolBar extends JPanel
{
	private ActionListener listener;
	public  JTextField tf;
	private JButton button1;
	void setText(String s){
		tf.setText(s);
	}

	public ExamplesToolBar(ActionListener listener)
	{
		setLayout(new FlowLayout(FlowLayout.CENTER));
		this.listener = listener;
			
		tf = new JTextField(36);
		tf.setFont(new Font("Dialog", Font.BOLD, 13));
		// Pressing Enter in the field and clicking the button both send the command Search to the
		// same listener, so the listener cannot tell them apart by command.
		tf.setActionCommand("Search");
		tf.addActionListener(this.listener);

		
			button1 = new JButton("Search");
			button1.setActionCommand("Search");
			button1.addActionListener(this.listener);
			button1.setToolTipText("Exit Program");
			

			
			add(tf);
			add(new JLabel("   "));
			add(button1);
	}
}
