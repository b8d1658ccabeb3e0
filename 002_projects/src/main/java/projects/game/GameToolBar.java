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
        button1.setActionCommand( "Exit" );
        button1.addActionListener(listener);
        button1.setToolTipText( "Exit Program" );

    } // Constructor


} // class GameToolBar
