/*
 * Demo frame that stacks a label, a check box and a radio button in a vertical BoxLayout on a dark
 * grey panel, showing how X alignment values place them. main prints a line and opens the frame.
 */
import java.awt.Color;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AlignTest  extends JFrame
{

    public AlignTest()
    { super();
      JPanel contentPane=(JPanel)getContentPane();
        JPanel p=new JPanel();
        p.setBackground(Color.darkGray);
      p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
      contentPane.add(p);
        JLabel l1=new JLabel("abcdefghijklmnopqrstuvwxyz");
        l1.setForeground(new Color(0,0,0));
      p.add(l1);

        JCheckBox c=new JCheckBox("Left");
        c.setMargin(new Insets(0,0,0,0));
      // In a Y_AXIS BoxLayout, 0 lines up the component's left edge with the shared alignment line
      // and 1 lines up its right edge, so the two buttons sit on opposite sides of that line.
      c.setAlignmentX(0);
      p.add(c);

        JRadioButton r=new JRadioButton("Right");
        r.setMargin(new Insets(0,0,0,0));
      r.setAlignmentX(1);
      p.add(r);


        setBounds(20,20,600,400);
      setVisible(true); }


    
    public static void main(String[] args )
    {System.out.println("hello");
      AlignTest t1=new AlignTest(); 
    }}
