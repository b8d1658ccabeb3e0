/*
 * Shows an undecorated 248 by 140 window holding the given image, centred on the screen and raised
 * a little, as soon as it is constructed; any exception during setup is ignored.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

class SplashWindow extends JWindow
{
  ImageIcon splashIm;

  SplashWindow(Frame parent, ImageIcon splashIm)
    {
      super(parent);
      try
      {
        this.splashIm=splashIm;
        setBackground(Color.black);
        setSize(248,140);

        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

        Rectangle winDim = getBounds();

        // A screen smaller than 800 by 600 is treated as that size; on 800 by 600 the window goes
        // to x (800-248)/2 = 276 and y (600-140)/2 - 600/25 = 206.
        int wid=screenDim.width, hei=screenDim.height;
        if(wid < 800) wid=800;
        if(hei < 600) hei=600;

        setLocation((wid - winDim.width)/2, (hei - winDim.height)/2 - hei/25);

        JPanel pan=(JPanel)getContentPane();
        pan.setLayout(new BorderLayout());
        pan.add("Center", new JLabel(splashIm));
        setVisible(true);
      }
      catch (Exception ex) {}
    }

}
