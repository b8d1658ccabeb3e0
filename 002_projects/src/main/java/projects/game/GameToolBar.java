package projects.game;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public class GameToolBar extends JToolBar {
    private ActionListener   listener;

    private JButton          button1;


    public GameToolBar(ActionListener li) {
        // The tool bar is fixed in place and cannot be dragged out.
        setFloatable(false);
        listener = li;

        button1 = new JButton( "Exit" );
        // The command the menu's Exit Program item sends, the one Game quits on.
        button1.setActionCommand( "Exit Program" );
        button1.addActionListener(listener);
        button1.setToolTipText( "Exit Program" );
        add(button1);

    } // Constructor


} // class GameToolBar
