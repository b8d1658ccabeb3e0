/*
 * Holds a single text pane whose mouse presses print a running count to standard output. The count
 * starts at 0 because it is printed before it is incremented.
 */
package projects.clicktest;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class ClickTestContentPanel extends JPanel {
    private  int  bSize = 5; // Border size
    int c = 0;

    public ClickTestContentPanel() {
        setBorder(new EmptyBorder(bSize, bSize, bSize, bSize));
        setBackground(Color.lightGray);
        
        JTextPane tp = new JTextPane();
        add(tp);
        
        // Leaves a 50 pixel inset on the left, inside the text pane, before its text begins.
        tp.setMargin(new Insets(0,50,0,0));
        
        tp.addMouseListener(new ML());
    } // Constructor
    
    
    class ML extends MouseAdapter {
    
        public void mousePressed(MouseEvent e) {
            System.out.println( c++ );
        } // mousePressed()
    
    } // class ML

} // class ClickTestContentPanel
