/*
 * Fixed, non-floatable tool bar with one Exit button that reports the command "Exit" to the given
 * listener, which ClickTest accepts as a request to quit.
 */
package projects.clicktest;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class ClickTestToolBar extends JToolBar {
    private ActionListener   listener;

    private JButton          button1;


    public ClickTestToolBar(ActionListener li) {
        setFloatable(false);
        listener = li;

        button1 = new JButton( "Exit" );
        button1.setActionCommand( "Exit" );
        button1.addActionListener(listener);
        button1.setToolTipText( "Exit Program" );
        add(button1);

    } // Constructor


} // class ClickTestToolBar
