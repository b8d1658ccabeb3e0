/*
 * Lays out a fixed set of placeholder components: a label above a panel whose horizontal split
 * pane shows a button on the left and, on the right, a column of two labels around a row of two
 * labels. The indentation of fields and statements follows this nesting. Every field is set once
 * in the constructor.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

//-----------------------------------------------------------------------------
// Layout
//-----------------------------------------------------------------------------
class T4 extends JPanel
{
   JLabel label1;
   JPanel panel10;
      JSplitPane splitpane11;
   JPanel panel2;
      JButton button3;
   JPanel panel4;
      JLabel label5;
      JPanel panel6;
         JLabel label8;
         JLabel label9;
      JLabel label7;

   public T4()
   {
      // The vertical BoxLayout stacks label1 above panel10, and label1's alignment of 0.0 sets it
      // at the left edge of that column.
      this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));


      label1 = new JLabel("JLabel ");
      label1.setForeground(new Color(0, 0, 0));
      label1.setAlignmentX((float) 0.0);
      this.add(label1);

      panel10 = new JPanel();
      panel10.setLayout(new BorderLayout());
      // panel10 is added before it is filled; the split pane goes in at the end, into the
      // BorderLayout centre, because add without a constraint uses CENTER.
      this.add(panel10);


         panel2 = new JPanel();
         panel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
         button3 = new JButton("JButton");
         button3.setForeground(new Color(0, 0, 0));
         button3.setMargin(new Insets(2, 14, 2, 14));
         button3.setAlignmentX((float) 0.5);
         panel2.add(button3);

         panel4 = new JPanel();
         panel4.setLayout(new BoxLayout(panel4, BoxLayout.Y_AXIS));
            label5 = new JLabel("JLabel ");
            label5.setForeground(new Color(0, 0, 0));
            // An alignment of 0.5 centres label5 and label7 across panel4's column.
            label5.setAlignmentX((float) 0.5);
            panel4.add(label5);

            panel6 = new JPanel();
            // Left flow with 5-pixel gaps puts "2" and "2 " side by side.
            panel6.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
            panel4.add(panel6);
               label8 = new JLabel("2");
               label8.setForeground(new Color(0, 0, 0));
               label8.setAlignmentX((float) 0.0);
               panel6.add(label8);
               label9 = new JLabel("2 ");
               label9.setForeground(new Color(0, 0, 0));
               label9.setAlignmentX((float) 0.0);
               panel6.add(label9);

            label7 = new JLabel("JLabel ");
            label7.setForeground(new Color(0, 0, 0));
            label7.setAlignmentX((float) 0.5);
            panel4.add(label7);
         // With continuous layout off, the two sides are resized only when the divider is
         // released, not while it is dragged.
         splitpane11 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, panel2, panel4);
         panel10.add(splitpane11);
   }
}
