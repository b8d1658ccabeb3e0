/*
 * Shows the HTML quick guide, read from qg.html in the Ide's home path, inside a modal, fixed-size
 * dialog. The constructor builds the dialog and calls doit, which fills the text pane and then
 * blocks in setVisible(true) until Close, Escape or Enter hides it. A queued runnable and a
 * one-shot 1.2 s timer put focus on Close once the dialog is up. The Ide cursor is reset to
 * default after the dialog closes.
 */
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public class QG implements ActionListener {
   boolean nos = false;
   JDialog dialog;
   JTextPane textPane;
   Ide ide;
   Font f = new Font("Dialog", Font.BOLD, 13);
   Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
   Timer closeTimer;
   JButton closeButton;
   
   public QG(Ide myide) {
      ide = myide;
      // Started from the queued runnable in doit, so it ticks once, after the dialog is showing.
      closeTimer = new Timer(1200, this);
      
      dialog = new JDialog(ide, "", true);
            
      JPanel master = (JPanel) dialog.getContentPane();
      master.setLayout(new BorderLayout());
      master.setBackground(ide.light);
      master.setBorder(new EmptyBorder(12,12,4,12));      
      
      textPane = new JTextPane();
      textPane.setContentType("text/html");
      textPane.setMargin(new Insets(0,12,0,12));
      textPane.setEditable(false);      
      JScrollPane scrollPane = new JScrollPane(textPane);      
      master.add("Center", scrollPane);
      
      JPanel southPanel = new JPanel();
      southPanel.setBackground(ide.light);
            
      closeButton = new JButton("Close");
      closeButton.setMargin(new Insets(0,5,0,5));
      closeButton.addActionListener(this);
      closeButton.setBackground(ide.light);
      southPanel.add(closeButton);
      
      master.add("South", southPanel);
     
      int w = 675;
      int h = 490;
      dialog.setSize(w, h);
     
      // Keep window on screen
      Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
      int width = ds.width;
      int height = ds.height;
      if (width < 800) width = 800;
      if (height < 600) height = 600;
      int xleft = width/2 - w/2;
      // The dialog is raised by a twenty-fifth of the screen height; on 1024x768 the 675x490
      // dialog goes to x=512-337=175, y=384-245-30=109.
      int yleft = height/2 - h/2 - height/25;
      dialog.setLocation(xleft, yleft);      
            
      dialog.addKeyListener(new DismissKeyListener(dialog));
      closeButton.addKeyListener(new DismissKeyListener(dialog));
      
      doit();
   }
   
   public void actionPerformed(ActionEvent ae) {
      try {
         // On a timer tick, stop the timer so it acts once, and refocus Close only if the dialog
         // is still open.
         if (ae.getSource() == closeTimer) {
            closeTimer.stop();
            if (dialog.isVisible())
               closeButton.requestFocus();            
         }
         else {
             // Any other source is the Close button.
             dialog.setVisible(false);
         }
      } catch (Exception ex) {}
   }
   
   public void doit() {
      try {
         String s = TJIUtils.readFile(ide.homePath+"/qg.html");
         // Outside 1.3, each font size is raised one step; replacing 4 first, then 3, then 2
         // raises each tag once, whereas the reverse order would turn size 2 into 5.
         if (!ide.jver.startsWith("1.3")) {
            s = TJIUtils.replaceWith(s, "size=\"4\"", "size=\"5\"");
            s = TJIUtils.replaceWith(s, "size=\"3\"", "size=\"4\"");
            s = TJIUtils.replaceWith(s, "size=\"2\"", "size=\"3\"");
         }
                           
         dialog.setCursor(waitCursor);
         textPane.setCursor(waitCursor);
         dialog.setTitle(" TJI Quick Guide");
         textPane.setText("<html><body bgcolor='#ffffff' face='Verdana' fontsize='2'>" + s + "</body></html>");
         textPane.setCaretPosition(0);
         textPane.scrollRectToVisible(new Rectangle(0,0,1, 1));
                                     
         // Queued before the modal setVisible, this runs on the event thread once the open dialog
         // processes events, clearing the wait cursors and starting closeTimer.
         Runnable r = new Runnable() {
            public void run() {
               try {                  
                  textPane.setCaretPosition(0);
                  closeButton.requestFocus();
                  dialog.setCursor(null);
                  textPane.setCursor(null);
                  closeTimer.start();            	  
               } catch (Exception ex) {}
            }
         };
         SwingUtilities.invokeLater(r);
            
         dialog.setVisible(true);      
         textPane.setCaretPosition(0);
         closeButton.requestFocus();
      } catch (Exception ex) {}
      // Runs after the modal dialog has closed, or after any exception in doit.
      ide.setCursor2(Cursor.DEFAULT_CURSOR);
   }
   
   class DismissKeyListener extends KeyAdapter {
      JDialog dialog;

      public DismissKeyListener(JDialog d) { dialog = d; }

      public void keyPressed(KeyEvent e) {
         try {
            // Escape and Enter both just hide the dialog, which lets doit continue past
            // setVisible.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) dialog.hide();
            if (e.getKeyCode() == KeyEvent.VK_ENTER) dialog.hide();
         } catch (Exception ex) {}
      }
   }
}
