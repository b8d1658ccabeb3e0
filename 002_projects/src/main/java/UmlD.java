/*
 * Draws one class or interface as a box under its parent's box. For a class, it also draws one box
 * per implemented interface in a second column. setup() stores the names and repaints, and clear()
 * blanks the class name so that paint() draws nothing. paint() works only from those fields,
 * through a fixed column and row grid.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.swing.JPanel;

public class UmlD extends JPanel {

  Ide ide;

  String cn="";
  String ext = "";
  Vector imp;
  boolean interf = false;


  int w = 120;
  int h = 24;

  Image extendsImage, containsImage, composeImage, useImage, implementsImage;

  Color classC, interC;
  Font fon;

  public UmlD(Ide i) {
    try {
      ide=i;
      setBackground(Color.white);
      classC = new Color(255, 252, 80);
      interC = new Color(250, 140, 250);
      fon = new Font("Dialog", Font.PLAIN, 10);

      extendsImage = ide.g("inh.gif").getImage();
      containsImage = ide.g("cnt.gif").getImage();
      useImage = ide.g("use.gif").getImage();
      implementsImage = ide.g("inh2.gif").getImage();
    } catch(Exception e) {}
  }

  /**
   * Names are trimmed and imp_vec is kept by reference. A null argument throws into the catch,
   * which skips the repaint.
   */
  public void setup(String c_name, String extend, Vector imp_vec, boolean interf) {
    try {

      cn = c_name.trim();
      ext = extend.trim();
      imp = imp_vec;
      this.interf = interf;
      repaint();
    } catch(Exception ioe) {}
  }
  public void clear() {
    try {
      cn = "";
      repaint();
    } catch(Exception ex) {}
  }

  @Override
  public void paint(Graphics g) {
    try {
      super.paint(g);
      g.setFont(fon);

      try {

        if(cn.trim().length() > 0) {

          int w2 = w / 2;
          int h2 = h / 2;

          // An empty parent is rewritten in the field as "Object", and later paints keep that
          // value.
          if(ext.length() == 0) ext = "Object";

          // an interface without a superinterface gets no parent box
          if(!(interf && ext.equals("Object"))) {
            Color colo = classC;
            if(interf) colo = interC;
            paintClass(ext, columnX(0), rowY(0), g, colo);

            g.setColor( Color.black);
            g.drawLine(columnX(0) + w2, rowY(0) + h, columnX(0) + w2, rowY(1));
            g.drawImage(extendsImage, columnX(0) + w2 - 8, rowY(0) + h + 1, this);
          }

          Color col = classC;
          if(interf) col = interC;
          paintClass(cn, columnX(0), rowY(1), g, col);

          if(!interf) {
            // A null imp throws here, and the inner catch then stops the paint after the class
            // box.
            for(int k = 0; k < imp.size(); k++) {
              String z = (imp.elementAt(k)).toString().trim();
              paintClass(z, columnX(1), rowY(0+k), g, interC);

              g.setColor(Color.black);
              g.drawLine(columnX(0) + w + 1, rowY(1) + h2, columnX(1) - 9, rowY(0+k) + h2);
              g.drawImage(implementsImage, columnX(1) - 17, rowY(0+k) + h2 - 8, this);
            }
          }

        }

      } catch(Exception eee) {}

    } catch(Exception ex) {}
  }

  /**
   * columnX(1) is 120, rowY(0) is 15 and rowY(1) is 53, so the parent and class boxes are 14
   * pixels apart.
   */
  private int columnX(int col) {return 8 + col * 112;}
  private int rowY(int row) {return 15 + row * 38;}
  private void paintClass(String name, int x, int y, Graphics g, Color c) {
    try {

      g.setColor(c);

      boolean m = false;

      String ss = name;
      int jk = ss.indexOf("[");
      // "Foo[]" is cut to "Foo" and sets m, which draws a box 3 pixels behind a class box.
      if(jk > 0) {
        m = true;
        ss = ss.substring(0,jk).trim();
      }

      Vector v = ide.project(ide.currentProject).getClassNames();
      if(!v.contains(ss)) g.setColor(new Color(255,255,210));

      // interC only selects the rounded style; the fill is always (255,230,230), whatever colour
      // was set above.
      if(c.equals(interC)) {
        g.setColor(new Color(255, 230, 230));
        g.fillRoundRect(x, y, w, h, 10, 10);
        g.setColor( Color.black);
        g.drawRoundRect(x, y, w, h, 10, 10);
      } else {

        if(m) {
          Color gg = g.getColor();
          g.fillRect(x + 3, y + 3, w, h);
          g.setColor( Color.black);
          g.drawRect(x + 3, y + 3, w, h);
          g.setColor(gg);
        }

        g.fillRect(x, y, w, h);
        g.setColor( Color.black);
        g.drawRect(x, y, w, h);
        if(ss.equals(cn)) g.drawRect(x - 1, y - 1, w + 2, h + 2);
      }

      String s2 = ss;
      // Labels longer than 19 characters keep their first 19 plus "...", so a 25-character name
      // shows as 22 characters.
      if(s2.length() > 19) s2 = s2.substring(0,19) + "...";
      g.drawString(s2, x + 4, y + 15);
    } catch(Exception sss) {
    }
  }
}
