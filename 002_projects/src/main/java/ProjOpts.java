/*
 * Asks the user to pick one entry from a list of items in a modal dialog of radio buttons and
 * reports the chosen index. The constructor builds everything and then calls setVisible(true),
 * which blocks until Ok, Cancel or Escape hides the dialog. getSelection then gives the item's
 * index, or -2 when cancelled. A one-shot timer moves focus to Ok just after opening, and a key
 * listener on Ok lets Enter, Escape and the arrow keys drive the choice.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ProjOpts extends JDialog implements ActionListener {
   private JRadioButton radioButtons[];
   JLabel label;
   JPanel radioPanel;
   /**
    * Holds -2 (cancelled) until a choice is made; the constructor sets it to initialIndex when
    * that matches an item position.
    */
   int result = -2;
   Vector items;
   ButtonGroup buttonGroup;
   Timer refreshTimer;
   JButton ok;
   /**
    * Tracks the keyboard position for Up and Down; mouse clicks on the radio buttons do not update
    * it.
    */
   int selectedIndex = 0;
   Font f, f8 = new Font("Dialog", Font.PLAIN, 13);
   Ide ide;

   public ProjOpts(Ide myide, String myMessage, Vector myItems, int initialIndex) {
      super(myide, " "+Ide.TIT, true);
      ide = myide;
      try {
         f = Ide.f13;
         // Fires after 300 ms; actionPerformed stops it on its first tick, so it moves focus to Ok
         // only once.
         refreshTimer = new Timer(300,this);
         // The window's close box does nothing, so only Ok, Cancel or Escape end the dialog.
         setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
         if (initialIndex >= 0) selectedIndex = initialIndex;
         else selectedIndex = 0;

         // Key listener
         try {
            // Changes the shared Swing defaults so Enter as well as Space presses a focused
            // button, affecting buttons across the application, not only this dialog.
            UIManager.getDefaults().put("Button.focusInputMap", new UIDefaults.LazyInputMap(new Object[] {
               "ENTER", "pressed",
               "released ENTER", "released",
               "SPACE", "pressed",
               "released SPACE", "released"
            }));
         } catch (Exception e) {}

         items = myItems;

         // Setup window
         getContentPane().setBackground(ide.light);

         // Create buttons
         JPanel master = new JPanel();
         master.setBackground(ide.light);
         CompoundBorder lowered = new CompoundBorder(
            new EmptyBorder(5,5,5,5),
            new EtchedBorder());
         master.setBorder(new CompoundBorder(lowered, new EmptyBorder(5,5,5,5)));
         radioPanel = new JPanel();
         radioPanel.setBackground(ide.light);
         JPanel buttonPanel = new JPanel();
         buttonPanel.setBackground(ide.light);
         master.setLayout(new BorderLayout());
         radioPanel.setLayout(new BoxLayout(radioPanel, BoxLayout.Y_AXIS));
         buttonPanel.setLayout(new BorderLayout());

         buttonGroup = new ButtonGroup();
         radioButtons = new JRadioButton[items.size()];
         for (int i=0; i<items.size(); i++) {
            String itemStr = items.elementAt(i).toString();
            radioButtons[i] = new JRadioButton(itemStr);
            radioButtons[i].setMargin(new Insets(0,0,0,0));
            // The item's text becomes the action command, which getReturn later maps back to an
            // index.
            radioButtons[i].setActionCommand(itemStr);
            buttonGroup.add(radioButtons[i]);
            radioButtons[i].setBackground(ide.light);
            radioButtons[i].setFont(f8);
            radioPanel.add(radioButtons[i]);
            // If initialIndex matches no position, no button is preselected and result stays -2.
            if (i == initialIndex) {
               radioButtons[i].setSelected(true);
               result = i;
            }
         }

         EmptyBorder eb = new EmptyBorder(5,5,5,5);
         radioPanel.setBorder(eb);

         ok = new JButton("Ok");
         ok.setBackground(ide.light2);
         ok.addActionListener(this);
         JButton cancel = new JButton("Cancel");
         cancel.setBackground(ide.light2);
         cancel.addActionListener(this);
         ok.setPreferredSize(cancel.getPreferredSize());
         buttonPanel.add("West", ok);
         buttonPanel.add("Center", new JLabel(" "));
         buttonPanel.add("East", cancel);
         buttonPanel.setBorder(eb);

         label = new JLabel(myMessage);
         label.setFont(f);
         label.setForeground(Color.blue.darker());
         label.setBackground(ide.light);
         JPanel panel = new JPanel();
         panel.setBackground(ide.light);
         panel.add(label);
         master.add("North", panel);

         master.add("Center", radioPanel);
         master.add("South", buttonPanel);
         getContentPane().add(master);

         pack();
         
         // Make sure window stays on screen
         int w = getSize().width;
         int h = getSize().height;
         Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
         int width = ds.width;
         int height = ds.height;
         if (width < 800) width = 800;
         if (height < 600) height = 600;
         int xleft = width/2 - w/2;
         // The screen is taken as at least 800x600 and the dialog is raised by height/14; a
         // 300x200 dialog on 1280x1024 goes to x=640-150=490, y=512-100-73=339.
         int yleft = height/2 - h/2 - height/14;
         setLocation(xleft, yleft);

         ok.requestFocus();
         refreshTimer.start();

         // Define key listener class
         class MKL extends KeyAdapter {
            JDialog dialog;
            JButton b;
            public MKL(JDialog d, JButton button) { dialog = d; b = button; }
            public void keyPressed(KeyEvent e) {
               try {
                  if (e.getKeyCode() == KeyEvent.VK_ENTER) b.doClick();
                  if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { result=-2; dialog.hide(); }
                  if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                     // Down wraps from the last item to the first; with three items, index 2
                     // becomes 3, which is not below 3, so it resets to 0.
                     selectedIndex = selectedIndex+1;
                     if (selectedIndex >= radioButtons.length) selectedIndex = 0;
                     radioButtons[selectedIndex].setSelected(true);
                  }
                  if (e.getKeyCode() == KeyEvent.VK_UP) {
                     selectedIndex = selectedIndex-1;
                     // Up from index 0 wraps to the last item.
                     if (selectedIndex < 0) selectedIndex = radioButtons.length-1;
                     radioButtons[selectedIndex].setSelected(true);
                  }
               } catch (Exception ex) {}
            }
         }

         // Add key listener
         MKL mkl = new MKL(this, ok);
         ok.addKeyListener(mkl);

         setVisible(true);
      } catch (Exception ex) { }
   }

   /**
    * Reads the selected button's action command and finds it in items with indexOf, so a repeated
    * item text resolves to its first position; if nothing is selected, the null model throws and
    * selectedIndex is returned instead.
    */
   private int getReturn() {
      int id = selectedIndex;
      try {
         ButtonModel bm = buttonGroup.getSelection();
         String sel = bm.getActionCommand();
         id = items.indexOf(sel);
      } catch (Exception ex) {id = selectedIndex; }
      return id;
   }

   public void actionPerformed(ActionEvent e) {
      try {
         // Timer ticks only refocus Ok and must not close the dialog.
         if (e.getSource() == refreshTimer) {
            refreshTimer.stop();
            ok.requestFocus();
            return;
         }
         String arg = e.getActionCommand();
         // Any other command, which here is Cancel, records -2.
         if (arg.equals("Ok")) result = getReturn();
         else result = -2;
         hide();
      } catch (Exception ex) {}
   }

   public int getSelection() { return result; }
}
