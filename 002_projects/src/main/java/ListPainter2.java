/*
 * Renders JList rows as a label that picks an icon from the case of the text's first character and
 * paints the text in up to three parts. getListCellRendererComponent sets the text and icon, and
 * for selected rows an opaque colo background. paint reads these back, draws the icon at the left
 * and splits the text at the first ":" and then at "@" into a bold name, a small middle part in
 * blue's colour and a small black tail. When the text contains the root marker, the name is drawn
 * in red's colour.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ListPainter2 extends JLabel implements ListCellRenderer
   {
      private Icon i_leaf;
      private Icon i_meth;
      
      private Icon i_class;
      private Icon i_con;
      boolean leafFlag;
      boolean conFlag;
      int rowWidth;
      /**
       * Marker that paint looks for in the row text; setRoot replaces it.
       */
      String root = "$";
      
      int row;
      
      int mode = 0;
      
      Color red;
      Color blue;
      
      Font plainFont;

      Font smallFont = new Font("Verdana", Font.PLAIN, 11);
      Font boldFont = new Font("Verdana", Font.BOLD, 12);

      Color colo = new Color(150, 50, 220);
      
      
      public ListPainter2() {
      super();
      try {
      
      red = new Color(30, 0, 160);
      blue = new Color(10, 0, 100);
      
      plainFont = new Font("Verdana", Font.PLAIN, 11);
      
      	i_leaf = loadIcon("pf.gif");

      	i_meth = loadIcon("pubmeth.gif");
      	
      	i_class = loadIcon("pubclass.gif");

      	i_con = loadIcon("pubcon.gif");
      } catch (Exception e) {
      }
      }
      
      
      public void setRoot(String root0) {
      root = root0;
      }

      
      public Component getListCellRendererComponent(
         JList list,
         Object value,            // value to display
         int x,               // cell index
         boolean isSelected,      // is the cell selected
         boolean cellHasFocus)    // the list and the cell have the focus
      {

      this.setText("");
      try {
      x = row;
	  
	  if (isSelected) {
	  setOpaque(true);
	  setBackground(colo);
	  } else {
	  setOpaque(false);
	  }
      
      String s = value.toString();
      this.setText(s);
      
      String s2 = "";
      if (s.length() > 0) {
      s2 = s.trim().substring(0,1);
      }
	  // Compares the first non-blank character with its upper-case form: "Foo" or "+x" gets i_con,
	  // and "foo" gets i_meth. Empty or blank text makes substring or charAt throw; the throw is
	  // caught, and the label keeps the icon from the row rendered before.
	  if (s2.charAt(0) == s2.toUpperCase().charAt(0)){
		setIcon(i_con);
	  } else {
         setIcon(i_meth);
		}
      
      }catch(Exception e){
      }
            
      return this;
      }

      
      
	  
      public void paint(Graphics g) {
	      
      try {
      Graphics2D g2d = (Graphics2D)g; 

      	  
      //Turn on anti - aliasing
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
        try {
        //Apply the desktop's font rendering hints
        Toolkit tk = Toolkit.getDefaultToolkit();
        Map desktopHints = (Map)(tk.getDesktopProperty("awt.font.desktophints"));
              if (desktopHints != null) {
                  g2d.addRenderingHints(desktopHints);
              }
        } catch (Exception e) {
        }
      
      g2d.setFont(boldFont);
      
      String text = getText();
	  
      int x = text.indexOf(root);
      
      int n = getIcon().getIconWidth() + getIconTextGap() - 2;
      int m = g2d.getFontMetrics().stringWidth(text)+20;
      
      // Width of the selected background: icon width plus gap minus 2, plus the bold text width
      // plus 40, capped at 450. For example, a 16-pixel icon, a gap of 4 and 100-pixel text give
      // 18 + 120 + 20 = 158.
      int bx = n + m + 20;
      
      if (bx > 450) {bx = 450;}
      
      // A selected row, made opaque by the renderer, is filled in its background colour that far.
      if (isOpaque()) {
      g2d.setColor(getBackground());
      g2d.fillRect(0, 0, bx, getHeight());
      }
      
      try {
      //Paint the icon first
      getIcon().paintIcon(this, g2d, 0, 0);
      } catch (Exception e) {
	  }
      
      String s = text;
      s = s.trim();
      
      
      String s1 = s;
      String s2 = "";
      // "count : int @ Foo" splits into s1 "count" and s2 "  : int @ Foo"; without a colon after
      // the first character, the whole text stays in s1.
      int sepIndex = s.indexOf(":");
      	if (sepIndex > 0) {
	  	s1 = s.substring(0, sepIndex).trim();
      	s2 = "  " + s.substring(sepIndex, s.length()).trim();
	  	}
      
      
      int x10 = n;

      	int x20 = g2d.getFontMetrics().getAscent();
      
      
      if (x >= 0) {
      g2d.setColor(red);
      } else {
      g2d.setColor(Color.black);
      }
      
      	g2d.drawString(s1, x10, x20);
      
      	int zz = g2d.getFontMetrics().stringWidth(s1);
      	// Places the second part at least 54 pixels right of the name's start, so short names line
      	// up.
      	if (zz < 54) {
      	zz = 54;
      	}
      	
      g2d.setFont(smallFont);
      g2d.setColor(blue);

      String s11 = "";
      String s22 = s2;
      sepIndex = s2.indexOf("@");
      	
      // Continuing the example, s11 becomes ": int" in blue's colour and s22 becomes "  @ Foo" in
      // black. With no "@", s11 is empty and the whole remainder is drawn in black.
      if (sepIndex > 0) {
	  s11 = s2.substring(0, sepIndex).trim();
      s22 = "  " + s2.substring(sepIndex, s2.length()).trim();
	  }
     
      g2d.drawString(s11, x10+zz, x20);
      	
      g2d.setColor(Color.black);
      	int zz2 = g2d.getFontMetrics().stringWidth(s11);

      	g2d.drawString(s22, x10+zz+zz2, x20);
		

      }catch(Exception e){
	  }
      }
      
      
      
      private ImageIcon loadIcon(String name) {
      ImageIcon icon = null;

      //try to get the icon as a resource, else from the file
      try {
      // Looks for the image next to this class first, then as a file path relative to the working
      // directory.
      URL url = getClass().getResource(name);
      if (url != null) {
      icon = new ImageIcon(url);
      }
      
    	if (icon == null) {
      	icon = new ImageIcon(name);
      	}
      } catch (Exception ee) {
      }

   return icon;
   }
      
}
