/*
 * Shows a modal Yes/No/Cancel question dialog and records which button closed it. Every
 * constructor ends in setup, which builds the dialog and calls setVisible(true). Because the
 * dialog is modal, that call does not return until actionPerformed hides it, so the constructor
 * itself blocks and getResponse can be read right after it. The answer is stored as a JOptionPane
 * option constant, and any way of ending without Yes or No leaves CANCEL_OPTION, including closing
 * the window or an exception during setup.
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
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

// Custom dialog class for Yes, No, Cancel decision

class ProceedYesNoCancel implements ActionListener {
   /**
    * Starts as CANCEL_OPTION so that closing the window by its frame, which only hides it, counts
    * as cancel.
    */
   private int response = JOptionPane.CANCEL_OPTION;
   JButton can, yesButton, can2;
   static Font font = new Font("Dialog", Font.BOLD, 13);
   static Color light = new Color(202, 198, 220);
   static Color light2 = new Color(209, 208, 227);
   Ide ide;
   JDialog dialog;

   /**
    * Sets ide before setup so the dialog uses the Ide's colours; the Ide is also passed on as the
    * owner frame.
    */
   public ProceedYesNoCancel(Ide myide, String title, String message) {
      ide = myide;
      setup(myide, title, message, true);
   }

   /**
    * Always offers Cancel; use the four-argument form with false to show only Yes and No.
    */
   public ProceedYesNoCancel(JFrame f, String title, String message) {
      this(f, title, message, true);
   }

   public ProceedYesNoCancel(JFrame f, String title, String message, boolean showCancel) {
      setup(f, title, message, showCancel);
   }
    
   private void setup(JFrame f, String title, String message, boolean showCancel) {
      try {         
         // Without an Ide (the JFrame forms) the dialog takes this class's own colours.
         Color light = ide != null ? ide.light : ProceedYesNoCancel.light;
         Color light2 = ide != null ? ide.light2 : ProceedYesNoCancel.light2;
         // Create icon
         Icon icon = null;
         // If the icon fails to load, icon stays null and the label below is built with no image.
         try { icon = loadIcon("question-icon.gif"); } catch (Exception ex) {}
         
         // Make dialog
         dialog = new JDialog(f, title, true); // f is JFrame
         dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
         
         // Make key listener
         class MKL extends KeyAdapter {
            JDialog dialog;
            public MKL(JDialog z) { dialog = z; }
            public void keyPressed(KeyEvent e) {
               try {
                  // Escape clicks the Cancel button, which goes through actionPerformed and yields
                  // CANCEL_OPTION; the same listener is attached to the dialog and to all three
                  // buttons so it works wherever focus is.
                  if (e.getKeyCode() == KeyEvent.VK_ESCAPE) can2.doClick();
                  if (e.getKeyCode() == KeyEvent.VK_ENTER)
                     ;
               } catch (Exception ex) {}
            }            
         }         
         
         // Attach key listener
         dialog.addKeyListener(new MKL(dialog));
         
         JPanel master = (JPanel) dialog.getContentPane();
         master.setLayout(new BorderLayout());
         master.setBorder(new CompoundBorder(new EmptyBorder(5,5,5,5),
            new EtchedBorder()));
         master.setBackground(light);
         master.setLayout(new BorderLayout());

         // Add message panel (icon + label)
         JPanel messagePanel = new JPanel();
         messagePanel.setBackground(light);
         messagePanel.add(new JLabel(icon));

         // Break message into lines (or several labels in Box layout)
         JPanel multiPanel = new JPanel();
         multiPanel.setBackground(light);
         Vector outputLines = new Vector();
         JLabel label;
         // StringTokenizer drops empty tokens, so blank lines in the message ("A\n\nB") give only
         // two labels, not a gap.
         StringTokenizer parser = new StringTokenizer(message, "\n", false);
         while (parser.hasMoreTokens()) {
            String txt = parser.nextToken();            
            outputLines.addElement(txt);
         }
         
         // Add label to panel
         multiPanel.setLayout(new BoxLayout(multiPanel, BoxLayout.Y_AXIS));
         for (int i=0; i<outputLines.size(); i++) {
            // Each line is trimmed before the "$" test, so "  $Save?" still turns blue; the text
            // shown is "Save? ", with the marker removed and a trailing space kept.
            String txt = outputLines.elementAt(i).toString().trim()+" ";
            boolean blue = false;
            if (txt.startsWith("$")) {
               txt = txt.substring(1,txt.length());
               blue = true;
            }
            label = new JLabel(txt);
            label.setForeground(Color.black);    
            label.setFont(font);    
            if (blue) label.setForeground(Color.blue.darker());    
            multiPanel.add(label);    
         }         
         messagePanel.add(multiPanel);
         master.add("Center",messagePanel);
         
         // Make button panel
         JPanel buttonPanel = new JPanel();
         buttonPanel.setBackground(light);
         
         yesButton = new JButton("Yes");
         yesButton.setBackground(light2);
         yesButton.setMargin(new Insets(2, 5, 2, 5));
         yesButton.addActionListener(this);
         yesButton.addKeyListener(new MKL(dialog));
         
         can = new JButton("No");
         can.setPreferredSize(yesButton.getPreferredSize());
         can.setBackground(light2);
         can.setMargin(new Insets(2, 5, 2, 5));
         can.addActionListener(this);
         can.addKeyListener(new MKL(dialog));
         
         can2 = new JButton("Cancel");
         can2.setBackground(light2);
         can2.setMargin(new Insets(2, 5, 2, 5));
         can2.addActionListener(this);
         can2.addKeyListener(new MKL(dialog));
         
         // All three buttons take the Cancel button's preferred size, giving them equal widths
         // even when Cancel is not shown.
         can.setPreferredSize(can2.getPreferredSize());
         yesButton.setPreferredSize(can2.getPreferredSize());
         
         // Add buttons to dialog
         buttonPanel.add(yesButton);        
         buttonPanel.add(new JLabel("   "));
         buttonPanel.add(can);
         // Without Cancel, can2 is still created but not added, so the panel holds only Yes and
         // No.
         if (showCancel) {
            buttonPanel.add(new JLabel("   "));
            buttonPanel.add(can2);        
         }            
         
         master.add("South",buttonPanel);
         
         // Set dialog size and location
         dialog.pack();
         int dw,dh;
         dw = dialog.getSize().width;
         dh = dialog.getSize().height;
         // Enforces a minimum of 200 by 140 pixels after packing; dw and dh keep the final size
         // for the centring below.
         if (dw < 200 || dh < 140) {
            if (dw<200) dw = 200;
            if (dh<140) dh = 140;
            dialog.setSize(dw,dh);
            dialog.validate();
         }
         
         // Set location to center of screen (override if too small)
         Dimension rs = Toolkit.getDefaultToolkit().getScreenSize();  
         int screenWidth = rs.width;
         int screenHeight = rs.height;
         if (screenWidth < 800) screenWidth = 800;
         if (screenHeight < 600) screenHeight = 600;
         // The screen is treated as at least 800x600, and the dialog is lifted by a fourteenth of
         // the screen height; on 1024x768 a 200x140 dialog lands at x=512-100=412,
         // y=384-70-54=260.
         dialog.setLocation(screenWidth/2 - dw/2, screenHeight/2 - dh/2 - screenHeight/14);
         
         // Show dialog
         dialog.setVisible(true);
      } catch (Exception ex) {}
   }

   public void actionPerformed(ActionEvent e) {
      try {
         String arg = e.getActionCommand();
         // Reset to cancel first so any command other than "Yes" or "No" counts as cancel.
         response = JOptionPane.CANCEL_OPTION;         
         if (arg.equals("Yes")) response = JOptionPane.YES_OPTION;
         if (arg.equals("No")) response = JOptionPane.NO_OPTION;
         // Hiding the modal dialog lets the blocked setVisible in setup return, which ends the
         // constructor.
         dialog.setVisible(false);
      } catch (Exception ex) {}
   }

   /**
    * Returns null only if an exception is thrown while locating or creating the icon.
    */
   private ImageIcon loadIcon(String path) {
      ImageIcon icon = null;
      try {
         // The resource is looked up relative to this class, then as a file path.
         java.net.URL u = getClass().getResource(path);
         if (u != null)
            icon = new ImageIcon(u);
         else
            icon = new ImageIcon(path);
      } catch (Exception ex) {}
      return icon;
   }

   /**
    * Meaningful once the constructor has returned, that is, after the dialog has closed.
    */
   public int getResponse() { return response; }
}
