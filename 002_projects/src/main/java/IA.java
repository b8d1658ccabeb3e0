/*
 * Shows an image loaded from the applet's document base, with four buttons that each adjust a size
 * or brightness setting. Every click rebuilds the image from the unchanged original: it scales it
 * to width by height, copies it into an RGB BufferedImage when needed, and applies a RescaleOp
 * that multiplies each color by brightness and adds offset. The result replaces the label in the
 * scroll pane, so repeated steps do not add up scaling loss.
 */
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Shows an image with buttons to resize it and to change its brightness.
 */

public class IA extends JApplet
                               implements ActionListener {
  Image image; Image originalImage; Image spareImage;
  JScrollPane scrollPane;
  int width= 100, height= 100;
  int offset= 0;
  /**
   * Scale factor for RescaleOp: 1 leaves pixels unchanged, and each Brighter or Darker click moves
   * it by 0.05.
   */
  float brightness = 1F;
  BufferedImage biSrc, biDest;
   
  public void init() {
    try {
    image= getImage(getDocumentBase(), "z_fc.gif");
    originalImage = image;
    ImageIcon icon= new ImageIcon(image);
    // ImageIcon loads the image fully, so real dimensions replace the starting 100 by 100.
    height= icon.getIconHeight(); width= icon.getIconWidth();
    
    setLayout(new BorderLayout());
    scrollPane= new JScrollPane(); 
    JLabel label= new JLabel(new ImageIcon(image));
    scrollPane.getViewport().add(label);
    JPanel contentPane= (JPanel)(getContentPane());
    contentPane.add("Center", scrollPane);

    JPanel panel= new JPanel();
    panel.add(new JLabel(" "));
    JButton smallerButton= new JButton("< Size");
    smallerButton.addActionListener(this);
    panel.add("South", smallerButton);  
    
    panel.add(new JLabel(" "));
    JButton biggerButton= new JButton("Size >");
    biggerButton.addActionListener(this);
    panel.add("South", biggerButton);  
    
    panel.add(new JLabel(" "));
    JButton darkerButton= new JButton("Darker");
    darkerButton.addActionListener(this);
    panel.add("South", darkerButton);
    
    panel.add(new JLabel(" "));
    JButton brighterButton= new JButton("Brighter");
    brighterButton.addActionListener(this);
    panel.add("South", brighterButton);    
    
    contentPane.add("South", panel);
    }
    catch(Exception e) {
    }
  }//eom

   public void actionPerformed(ActionEvent event) {
      try {
      String actionCommand= event.getActionCommand();
      // both dimensions change by 20% to keep the aspect ratio
      if(actionCommand.equals("Size >")) {
         // Integer steps: 100 grows to 120 and then 144, and shrinks to 80; below 5 pixels, 20%
         // rounds to 0 and the size stops changing.
         width+= ((width*20)/100); height+= ((height*20)/100);
      }
      if(actionCommand.equals("< Size")) {
         width-= ((width*20)/100); height-= ((height*20)/100);
      }      
      if(actionCommand.equals("Brighter")) {
         brightness+= .05F;
      }      
      if(actionCommand.equals("Darker")) {
         brightness-= .05F;
      }      
      // Always scaled from the original, never from the last result.
      image = originalImage.getScaledInstance(width, height, Image.SCALE_SMOOTH);
            System.out.println("1");
            if(image instanceof BufferedImage)
                biSrc= (BufferedImage)image;
            else {
                // ImageIcon loads the scaled image fully before it is drawn into the new buffer of
                // the target size.
                image= new ImageIcon(image).getImage();
                biSrc= new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                biSrc.createGraphics().drawImage(image, 0, 0, null);
            }
            // With brightness 1.1 each channel is multiplied by 1.1, and RescaleOp clamps results
            // to the valid range.
            biSrc= (new RescaleOp(brightness, offset, null)).filter(biSrc, null);
            image= Toolkit.getDefaultToolkit().createImage(biSrc.getSource());
      // The old label is removed so only one image is shown.
      scrollPane.getViewport().removeAll();
      JLabel label= new JLabel(new ImageIcon(image));
      scrollPane.getViewport().add(label);
      }
      catch(Exception e) {
        System.out.println("E : " + e);
      }
   }

}//eoc
