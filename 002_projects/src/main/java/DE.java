/*
 * These classes are Swing components that can be placed, moved and relabelled on a grid-based
 * design surface. The DE interface lets a caller read each element's kind tag, position, size,
 * text, colour and selection in the same way. Each element owns a PointHandler, which snaps its
 * anchor point to the grid cell Grid.gridP and tests whether a point hits the component's bounds.
 * Several elements also round their width up to the next Grid.gridS cell through U.u. Callers must
 * set the anchor with addPoint before draw, because draw reads that anchor to paint a handle and,
 * when its flag is true, an outline, and then moves the component onto it. Most text, font and
 * column changes resize the element from the preferred size of a throwaway component of the same
 * kind, and failures inside these methods are caught and dropped.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * The contract shared by the placeable elements. getName returns a fixed kind tag, and the three
 * colour getters split the stored colour into its 0-255 red, green and blue parts. getSiz and
 * setSiz carry a per-kind size value, and getClosestPoint returns 0 for a hit and -1 for a miss.
 */
public interface DE {
  abstract public String getName();
  abstract public int getX();
  abstract public int getY();
  abstract public int getWidth();
  abstract public int getHeight();
  abstract public String getTxt();
  abstract public int getRed();
  abstract public int getGreen();
  abstract public int getBlue();
  abstract public boolean getSeld();
   abstract public int getSiz();
  /**
   * Implementations paint a small handle at the anchor set by addPoint. When the flag is true they
   * also draw an outline and move the component onto that anchor.
   */
  abstract public void draw(Graphics g, boolean isSelected);
  /**
   * Implementations pass the point to PointHandler.addPoint, which snaps it to the grid in place,
   * so the caller's Point object is changed and then kept as the anchor.
   */
  abstract public void addPoint(Point p);
  abstract public void setColor(Color c);
  abstract public void setTxt(String c);
  abstract public void setSeld(boolean a);
  abstract public void setSiz(int q);
  abstract public void setCN(String c);
  abstract public String getCN();
  abstract public int getClosestPoint(int x, int y);
 	
  
/**
 * Member types declared inside an interface are implicitly public and static, so U, PointHandler
 * and each element class can be created without an enclosing instance.
 */
public static class U {
// Rounds the width up to the next multiple of the grid size
public static Dimension u(Dimension d) {
    // If the grid cell Grid.gridS is zero, the division throws ArithmeticException. The catch then
    // lets the original Dimension come back unchanged.
    try {
      int h = d.height;
      // Integer division drops the remainder and one full cell is then added. With a cell of 10, a
      // width of 37 becomes 30+10=40, and an exact 40 becomes 50, so an exact multiple still grows
      // by one cell.
      int w = (d.width/Grid.gridS)*Grid.gridS+Grid.gridS;
      // A new Dimension is built, so the caller's object is left as it was; only the width changes
      // and the height passes through untouched.
      d = new Dimension(w,h);
      }
      catch(Exception ex){}
      return d;
    }
  }
  
/**
 * Holds one element's anchor point and tests points against that element's current width and
 * height. Each element creates one instance in its constructor and passes itself in, so the hit
 * box follows later resizes.
 */
static class PointHandler {
  public Point mPoint;
  JComponent component;
  /**
   * Extra margin in pixels that applies only above and to the left of the anchor. The right and
   * bottom edges use the component's width and height with no margin.
   */
  int tolerance = 10;
    
  public PointHandler(JComponent component){
    this.component = component;
    }
  
  /**
   * Returns 0 when (x,y) lies inside the inclusive box from the anchor minus tolerance to the
   * anchor plus the component's width and height, and -1 otherwise. Example: an anchor at (100,50)
   * on an 80x20 component accepts x from 90 to 180 and y from 40 to 70.
   */
  public int getClosestPoint(int x, int y){
    // Before addPoint has run, mPoint is null and the first dereference throws. The catch then
    // falls through to return -1, so an element with no anchor never registers a hit.
    try {
      int loX = mPoint.x - tolerance;
      int loY = mPoint.y - tolerance;
      int hiX = mPoint.x + component.getWidth() + 0;
      int hiY = mPoint.y + component.getHeight() + 0;
      if(x < loX || x > hiX || y < loY || y > hiY)
        return -1;
      else return 0;
      }
      catch(Exception ex){}
     return -1;
    }

    public Point getPoint(){
      return mPoint;
    }

    // Snaps the point to the grid
    public void addPoint(Point p){
      // If Grid.gridP is zero, the first division throws before either coordinate or mPoint is
      // written, and the previous anchor is kept.
      try {   
        // Adding half a cell before the truncating division rounds to the nearest grid line. With
        // gridP 10, x=37 gives 42/10*10=40 and x=34 gives 39/10*10=30.
        p.x = (p.x+Grid.gridP/2)/Grid.gridP*Grid.gridP;
        p.y = (p.y+Grid.gridP/2)/Grid.gridP*Grid.gridP;
        // The Point passed in is both modified and stored, so anything the caller later does to
        // that same object moves the anchor too.
        mPoint = p;
        }
        catch(Exception e){}
        }
    }

  
  /**
   * Label element that shows its text in bold Dialog at point size fs and is sized to that text's
   * preferred size. It does not override setSize, so unlike the button and field elements its
   * width is not rounded to the grid.
   */
  public class Lab extends JLabel
    implements DE 
  {

     public Color mColor = Color.black;
     private static final int RADIUS = 3;
     private boolean working = false;
     private JFrame frame;
     /**
      * These are static, so every Lab shares one pair rather than each having its own; getXvalue
      * and getYvalue return this shared pair, which starts at -1.
      */
     private static int x = -1;
     private static int y = -1;
     /**
      * Font point size used each time the text or size changes to rebuild the bold Dialog font;
      * getSiz reports it.
      */
     private int fs = 12; 
     private String cn = "";
    
       PointHandler pointHandler;
       
       public void addPoint(Point p){
          try {
	      // Any failure here, including a null handler, is dropped, and the label's anchor stays
	      // as it was.
	      pointHandler.addPoint(p);
	      }catch(Exception e){}
	      }
	  
	      public int getClosestPoint(int x, int y){
	        return pointHandler.getClosestPoint(x,y);
                }

	      public void setCN(String name) {
	        cn = name;
	      }

	      public String getCN() {
	        return cn;
	      }
       
       public static int getXvalue(){
         return x;
         }

       public static int getYvalue(){
         return y;
         }

    /**
     * Starts with the text Label in 12-point bold Dialog and black text; setSiz and setTxt change
     * those afterwards.
     */
    public Lab(int siz){
       try {
       fs = 12;
       Font f = new Font("Dialog", Font.BOLD, fs); 
       setFont(f);
       setForeground(Color.black);
       mColor = Color.black;
       String s = new String("Label");
       setText(s);
       // A separate JLabel with the same text and font is measured, and its preferred size becomes
       // this label's actual size.
       JLabel probe = new JLabel(s);          
       probe.setFont(f);
       Dimension d = probe.getPreferredSize();
       int wadj = 0;
       d.width += wadj;
       setSize(d);
       setForeground(Color.black);
       mColor = Color.black;
       pointHandler = new PointHandler(this);
      } catch(Exception e){}
      }

     /**
      * Rebuilds the font at the new point size and remeasures the current text with it. Example:
      * setSiz(24) after the default 12 roughly doubles the text height, and the label's size
      * follows the probe. validate and repaint then refresh the display.
      */
     public void setSiz(int siz){
     try {
       fs = siz;
       Font f = new Font("Dialog", Font.BOLD, fs);
       setFont(f);
       JLabel probe = new JLabel(getText());
       probe.setFont(f);
       Dimension d = probe.getPreferredSize();
       int wadj = 0;
       d.width += wadj;
       setSize(d);
       validate();
       repaint();
       }catch(Exception e){}
      }
      
      /**
       * This overrides Component.getName, so the Swing component name always reads as this kind
       * tag whatever setName was given.
       */
      public String getName(){
        return "JLabel";
      }
      
      public String getTxt(){
        return getText();
        }
    /**
     * Gives the same value as Component.getX, read through getLocation. After draw runs with its
     * flag set, this equals the snapped anchor x.
     */
    public int getX(){
        return getLocation().x;
        }
    public int getY(){
        return getLocation().y;
      }
  public int getRed(){
        return mColor.getRed();
        }
     public int getGreen(){
        return mColor.getGreen();
         }
     public int getBlue(){
          return mColor.getBlue();
     }
     /**
      * Labels have no selection state, so this reports false and setSeld ignores its argument.
      */
     public boolean getSeld(){
      return false;
    }
    public int getSiz(){
        return fs;
        }
 
  	
     public void setFrame(JFrame frame) {
	    this.frame = frame;
     }

     /**
	   * Sets the state of the Label if it is getting dragged around or not.
      */
     public void setWorking(boolean b) {
	     working = b;
     }
     
     /**
      * mColor mirrors the foreground, so getRed, getGreen and getBlue report the colour that was
      * last chosen.
      */
     public void setColor(Color c) {
      mColor = c;
      setForeground(c);
      }
    
    public void setSeld(boolean a){}
    
    /**
     * Applies the text and the current-size font, then resizes to a probe with the same text and
     * font, so the label grows or shrinks with its text.
     */
    public void setTxt(String s){
      try{
        Font f = new Font("Dialog", Font.BOLD, fs);
        setText(s);
        setFont(f);
        JLabel probe = new JLabel(s);
        probe.setFont(f);
        Dimension d = probe.getPreferredSize();
        int wadj = 0;
        d.width += wadj;
        setSize(d);
        validate();
        repaint();
        }catch(Exception e){}
        }

	    /**
	     * Paints onto the Graphics passed in rather than into the label itself. It needs an anchor
	     * from addPoint first: without one, the first dereference throws, the catch drops it and
	     * nothing is drawn.
	     */
	    public void draw(Graphics g, boolean action){
          try {
	       Color c = getForeground();
	       // The 6x6 handle's top-left corner is 6 pixels up and left of the anchor, so the handle
	       // sits just outside the component's top-left corner. Example: an anchor at (40,30)
	       // fills the square from (34,24) to (39,29).
	       int x = pointHandler.mPoint.x-1-5 ;
	       int y = pointHandler.mPoint.y-1-5 ;
	       int width = 6;
	       int height = 6;
	       // Cyan marks the active element when the flag is true; the others get blue.
	       if(action)
	         g.setColor(Color.cyan);
	       else
	       g.setColor(Color.blue);
	       g.fillRect(x, y, width, height);
	       x = pointHandler.mPoint.x;
	       y = pointHandler.mPoint.y;
	       width = getWidth();
	       height = getHeight();
	       if(action)
	         g.setColor(Color.cyan);
	       else
	       g.setColor(Color.blue);
	       // Only the active element gets an outline one pixel larger than the anchor-based box.
	       // It is then moved to the anchor, which is the point where the snapped anchor becomes
	       // the component's real location.
	       if(action){
	         g.drawRect(x-1,y-1,width+1,height+1);
	         setLocation(x,y);
	         g.setColor(getForeground());
	       }
	          	       
	      // Puts back the foreground that was read when the method was entered.
	      setForeground(c); 
          }catch(Exception e){}
      }
  }// End of class Lab

  

/**
 * Drop-down list element built on JComboBox. Its items come from the Vector passed in, which it
 * keeps and overwrites in setTxt. Its width is rounded up to the grid through the setSize
 * override.
 */
class Listt extends JComboBox
	implements DE {

    public Color mColor = Color.black;
    private static final int RADIUS = 3;
    private boolean working = false;
    private JFrame frame;
    private static int x = -1;
    private static int y = -1;
    /**
     * fs is only ever assigned its starting value here, and setSiz does nothing, so getSiz always
     * reports 12.
     */
    private int fs = 12; 
    /**
     * Reference to the caller's Vector. setTxt clears and refills it, so the caller's collection
     * changes along with the list.
     */
    private Vector items; 
    /**
     * The value getTxt returns. It is empty until setTxt is called and does not follow the item
     * the user selects.
     */
    private String txt = "";
    private String cn = "";

       PointHandler pointHandler;

       public int getClosestPoint(int x, int y){
	       return pointHandler.getClosestPoint(x,y);
          }

	     public void addPoint(Point p){
	      pointHandler.addPoint(p);
       }
       public void setCN(String name) {
         cn = name;
       }

       public String getCN() {
         return cn;
       }
       
       public static int getXvalue(){
         return x;
         }

       public static int getYvalue(){
         return y;
         }

    public Listt(Vector vec){
	    // The superclass call must be the first statement, so it runs outside the try; a failure
	    // there reaches the caller, while failures later in the constructor are dropped.
	    super(vec);
      try{ 
        items = vec;
        setForeground(Color.black);
        mColor = Color.black;
        // A probe combo box over the same items supplies the preferred size. The setSize called
        // below is the override, so the width is rounded up to the grid.
        JComboBox probe = new JComboBox(items);          
        Dimension d = probe.getPreferredSize();
        int wadj = 0;
        d.width += wadj;
        setSize(d);
        setForeground(Color.black);
        setBackground(Color.white);
        mColor = Color.black;
        // Made non-editable, so the element shows a fixed drop-down rather than a box the user can
        // type into.
        setEditable(false);
        pointHandler = new PointHandler(this);
       } catch(Exception e){}
      }

//disable
    public void setSiz(int s){
      }

    /**
     * Sends every size given through this method through U.u, so the width ends up one grid cell
     * above the requested width rounded down; the height is kept.
     */
    public void setSize(Dimension d){
       super.setSize(U.u(d));
       }
    /**
     * Applies the rounded dimension as the current size through super.setSize instead of storing a
     * preferred size, so getPreferredSize still returns the value Swing computes.
     */
    public void setPreferredSize(Dimension d){
       super.setSize(U.u(d));
       }
      /**
       * Kind tag reported for this combo-box element is JList.
       */
      public String getName(){
        return "JList";
      }

      public String getTxt(){
        return txt;
       }


    public int getX(){
        return getLocation().x;
        }
    public int getY(){
        return getLocation().y;
       }

    public int getRed(){
        return mColor.getRed();
        }
     public int getGreen(){
        return mColor.getGreen();
         }
     public int getBlue(){
          return mColor.getBlue();
     }
     
  public boolean getSeld(){
    return false;
    }
    public int getSiz(){
        return fs;
        }
 
  	
     public void setFrame(JFrame frame) {
	    this.frame = frame;
     }

     /**
	   * Sets the state of the element if it is getting dragged around or not.
      */
     public void setWorking(boolean b) {
	     working = b;
     }
     
     public void setColor(Color c) {
      mColor = c;
      setForeground(c);
      }
  //disable
    public void setSeld(boolean a){}
    
    /**
     * Replaces every item with three copies of s, installs a new model over the same Vector and
     * resizes from a probe. Example: setTxt("Red") leaves the list as Red, Red, Red, and getTxt
     * then returns Red.
     */
    public void setTxt(String s){
      try{
        txt = s;
        items.removeAllElements();
        items.add(s);
        items.add(s);
        items.add(s);
        setModel(new DefaultComboBoxModel(items));
        JComboBox probe = new JComboBox(items);
        Dimension d = probe.getPreferredSize();
        // This is the grid-rounding override, so the width again lands on a whole number of grid
        // cells.
        setSize(d);
        validate();
        repaint();
       }catch(Exception e){}
        }
	    /**
	     * Draws the same handle and outline as the other elements. The local x and y hide the
	     * class-wide static fields, so drawing leaves what getXvalue and getYvalue return
	     * unchanged.
	     */
	    public void draw(Graphics g, boolean action){
         try {
	       Color c = getForeground();
	       int x = pointHandler.mPoint.x-1-5 ;
	       int y = pointHandler.mPoint.y-1-5 ;
	       int width = 6;
	       int height = 6;
	       if(action)
	         g.setColor(Color.cyan);
	       else
	       g.setColor(Color.blue);
	       g.fillRect(x, y, width, height);
	       x = pointHandler.mPoint.x;
	       y = pointHandler.mPoint.y;
	       width = getWidth();
	       height = getHeight();
	       if(action)
	         g.setColor(Color.cyan);
	       else
	       g.setColor(Color.blue);
	       if(action){
	         g.drawRect(x-1,y-1,width+1,height+1);
	         setLocation(x,y);
	         g.setColor(getForeground());
	       }
	 	      setForeground(c); 
          } catch(Exception e){}
      }
  }// class Listt

  
//Start of DotElement
public class DotElement extends JButton
    implements DE 
  {

     /**
      * Push-button element. mColor mirrors the foreground set by setColor, and the width is
      * rounded to the grid by the setSize override.
      */
     public Color mColor = Color.black;
     private static final int RADIUS = 3;
     private boolean working = false;
     private JFrame frame;
     private static int x = -1;
     private static int y = -1;
     private String cn = "";
     PointHandler pointHandler;
    
       public int getClosestPoint(int x, int y){
	        return pointHandler.getClosestPoint(x,y);
	 }
     
     public void addPoint(Point p){
	 pointHandler.addPoint(p);
	 }
         
     public void setCN(String name) {
	 cn = name;
     }
     
     public String getCN() {
	 return cn;
     } 
     public static int getXvalue(){
         return x;
         }
     public static int getYvalue(){
         return y;		 
         }
     public DotElement(){
       try{ 
        setForeground(Color.black);
        mColor = Color.black;
        String s = new String("Button");
        setText(s);
	// The same 2-pixel margin is set on this button and on the probe, so the measured preferred
	// size includes the padding this button actually has.
	setMargin(new Insets(2,2,2,2));
        JButton probe = new JButton(s);   
	probe.setMargin(new Insets(2,2,2,2));       
        // This goes through the overridden setSize. Example: a probe preferred width of 73 with a
        // grid cell of 10 becomes 80.
        setSize(probe.getPreferredSize());
        setForeground(Color.black);
        mColor = Color.black;
        pointHandler = new PointHandler(this);
       } catch(Exception e){}
      }
	      
   public void setSize(Dimension d){
      super.setSize(U.u(d));
   }
   public void setPreferredSize(Dimension d){
      super.setSize(U.u(d));
   }
      public String getName(){
        return "JButton";
      }
      public String getTxt(){
        return getText();
       }   
      public int getX(){
        return getLocation().x;
        }
      public int getY(){
        return getLocation().y;
      }
     public int getRed(){
        return mColor.getRed();
        }
     public int getGreen(){
        return mColor.getGreen();
         }
     public int getBlue(){
          return mColor.getBlue();
     }

     public boolean getSeld(){
      return false;
      }
      /**
       * Buttons have no adjustable size value: getSiz reports 0 and setSiz ignores its argument.
       */
      public int getSiz(){
        return 0;
        }
     public void setFrame(JFrame frame) {
	    this.frame = frame;
     }

    //disable  action resize
     public void setSiz(int s){
      }
     public void setWorking(boolean b) {
	     working = b;
     }
     
     public void setColor(Color c) {
        mColor = c;
        setForeground(c);
     }

    public void setSeld(boolean a){}

    /**
     * Resizes to a probe that has the new text and the same 2-pixel margin, so the button widens
     * or narrows with its text before grid rounding.
     */
    public void setTxt(String s){
       try{
        setText(s);
	JButton probe = new JButton(s);
	probe.setMargin(new Insets(2,2,2,2));       
	setSize(probe.getPreferredSize());
        validate();
        repaint();
       }catch(Exception e){}
       }
	      
      /**
       * Handle and outline painting is the same as in the other elements; with the flag false,
       * only the blue handle is drawn and the button is not moved.
       */
      public void draw(Graphics g, boolean action){
         try {
           Color c = getForeground();
           int x = pointHandler.mPoint.x-1-5 ;
           int y = pointHandler.mPoint.y-1-5 ;
           int width = 6;
           int height = 6;
           if(action)
              g.setColor(Color.cyan);
           else
              g.setColor(Color.blue);
           g.fillRect(x, y, width, height);
           x = pointHandler.mPoint.x;
           y = pointHandler.mPoint.y;
           width = getWidth();
           height = getHeight();
           if(action)
              g.setColor(Color.cyan);
           else
              g.setColor(Color.blue);
           if(action){
              g.drawRect(x-1,y-1,width+1,height+1);
              setLocation(x,y);
              g.setColor(getForeground());
           }

           setForeground(c); 
          } catch(Exception e){}
      }
  }// End of class DotElement


//Start of DotElementT
public class DotElementT extends JToggleButton	implements DE {
    /**
     * Toggle-button element. Unlike the plain button, it reports and accepts a selected state
     * through getSeld and setSeld.
     */
    public Color mColor = Color.black;
    private static final int RADIUS = 3;
    private boolean working = false;
    private JFrame frame;
    private static int x = -1;
    private static int y = -1;
    /**
     * Records the last value given to setTxt; getTxt reads the text the button displays instead.
     */
    private String txt;
    private String cn = "";
    PointHandler pointHandler;
       
public int getClosestPoint(int x, int y){
	return pointHandler.getClosestPoint(x,y);
	}
	 
public void addPoint(Point p){
           pointHandler.addPoint(p);
	 }
            
  public void setCN(String name) {
        cn = name;
  }
  
  public String getCN() {
       return cn;
  }
    
  public static int getXvalue(){
       return x;
   }
 
  public static int getYvalue(){
         return y;
   }
  public DotElementT(){
     try{
      // This zero margin is replaced by the 2-pixel margin below before any measuring takes place.
      setMargin(new Insets(0,0,0,0));
      setForeground(Color.black);
      mColor = Color.black;
      String s = new String("T Button");
      setText(s);
      setMargin(new Insets(2,2,2,2));       
      // The preferred size of a plain JButton with the same text and margin is what gets applied
      // to this toggle button, then rounded to the grid.
      JButton probe = new JButton(s);          
      probe.setMargin(new Insets(2,2,2,2));       
      setSize(probe.getPreferredSize());
      setForeground(Color.black);
      mColor = Color.black;
      setForeground(Color.black);
      mColor = Color.black;

      pointHandler = new PointHandler(this);
      } catch(Exception e){}
      }
        

      public String getName(){
        return "JToggleButton";
      }

      public String getTxt(){
        return getText();
       }
            
      public int getX(){
        return getLocation().x;
        }
	      
      public int getY(){
        return getLocation().y;
      }
    
      public int getRed(){
        return mColor.getRed();
        }
	      
      public int getGreen(){
        return mColor.getGreen();
         }

      public int getBlue(){
          return mColor.getBlue();
     }
      
      /**
       * Reads the live selection state, so a toggle made by a user click is reported as well.
       */
      public boolean getSeld(){
        return this.isSelected();
        }
        
  public int getSiz(){
        return 0;
        }

  /**
   * Sets the selection through AbstractButton.setSelected, which a later getSeld then reflects.
   */
  public void setSeld(boolean a){
        setSelected(a);
        }
  
  public void setFrame(JFrame frame) {
	    this.frame = frame;
  }
	      
  public void setSize(Dimension d){
       super.setSize(U.u(d));
  }
  public void setPreferredSize(Dimension d){
       super.setSize(U.u(d));
  }
  //disable resize dot
  public void setSiz(int s){
  }
	      
  public void setWorking(boolean b) {
        working = b;
    }
     
  public void setColor(Color c) {
        mColor = c;
        setForeground(c);
	      }

  /**
   * Stores the text, shows it, and resizes from a plain-button probe with the same margin so the
   * width fits the new text.
   */
  public void setTxt(String s){
      try {
       txt = s;
       setText(s);
       JButton probe = new JButton(s);
       probe.setMargin(new Insets(2,2,2,2));       
       setSize(probe.getPreferredSize());
       validate();
       repaint();
      }catch(Exception e){}
      }
	      
  /**
   * Needs the anchor from addPoint; when the flag is true, the toggle button is moved there and
   * outlined.
   */
  public void draw(Graphics g, boolean action){
      try {
         Color c = getForeground();
         int x = pointHandler.mPoint.x-1-5 ;
         int y = pointHandler.mPoint.y-1-5 ;
         int width = 6;
         int height = 6;
         if(action)
              g.setColor(Color.cyan);
         else
          g.setColor(Color.blue);
         g.fillRect(x, y, width, height);
         x = pointHandler.mPoint.x;
         y = pointHandler.mPoint.y;
         width = getWidth();
         height = getHeight();
         if(action)
              g.setColor(Color.cyan);
         else
              g.setColor(Color.blue);
         if(action){
              g.drawRect(x-1,y-1,width+1,height+1);
              setLocation(x,y);
              g.setColor(getForeground());
         }

         setForeground(c); 
       }catch(Exception e){}
   }
  }// End of class DotElementT


//(BIcon)
public class BIcon extends JButton
    implements DE {
    /**
     * Icon-only button element. Its text is kept separately in txt and only returned by getTxt; it
     * is never shown on the button.
     */
    public Color mColor = Color.black;
    private static final int RADIUS = 3;
    private boolean working = false;
    private JFrame frame;
    private static int x = -1;
    private static int y = -1;
    private String txt;
    private String cn = "";
    PointHandler pointHandler;
       
    public int getClosestPoint(int x, int y){
	return pointHandler.getClosestPoint(x,y);
	}
	     
    public void addPoint(Point p){
           pointHandler.addPoint(p);
	 }
	    
    public void setCN(String name) {
           cn = name;
     }
   
    public String getCN() {
       return cn;
     }
     
    public static int getXvalue(){
         return x;
     }
    
    public static int getYvalue(){
         return y;
    }
    
    public BIcon(Icon icon){
       // The superclass call with the icon runs outside the try, so a failure there reaches the
       // caller.
       super(icon);
       try{
        setMargin(new Insets(2,2,2,2));
        setForeground(Color.black);
        mColor = Color.black;
        // A probe built with the same icon and margin is measured, and the setSize override rounds
        // the result up to the grid.
        JButton probe = new JButton(icon);   
        probe.setMargin(new Insets(2,2,2,2));       
        setSize(probe.getPreferredSize());
        setForeground(Color.black);
        mColor = Color.black;
        pointHandler = new PointHandler(this);
       } catch(Exception e){}
      }
	      
      /**
       * Kind tag that tells the icon button apart from the text button's JButton tag.
       */
      public String getName(){
          return "JButton2";
      } 
     
      /**
       * Returns null until setTxt has been called.
       */
      public String getTxt(){
          return txt;
      }
     
      public int getX(){
          return getLocation().x;
      }

      public int getY(){
          return getLocation().y;
      }

      public int getRed(){
        return mColor.getRed();
      }

      public int getGreen(){
        return mColor.getGreen();
      }

      public int getBlue(){
        return mColor.getBlue();
      }

      public boolean getSeld(){
        return false;
      }
      
    public int getSiz(){
        return 0;
    }
    
    public void setFrame(JFrame frame) {
	    this.frame = frame;
    }
    public void setSiz(int s){}
    
    public void setSize(Dimension d){
       super.setSize(U.u(d));
    }
    public void setPreferredSize(Dimension d){
       super.setSize(U.u(d));
    }
    public void setWorking(boolean b) {
	     working = b;
    }
     
    public void setColor(Color c) {
        mColor = c;
        setForeground(c);
    }

    public void setSeld(boolean a){}
      
    /**
     * Only records the string; the button's appearance and size stay as they are.
     */
    public void setTxt(String s){
         txt = s;
    }
	      
    /**
     * Painted the same way as the other elements; the outline uses the button's icon-based size.
     */
    public void draw(Graphics g, boolean action){
        try {
           Color c = getForeground();
           int x = pointHandler.mPoint.x-1-5 ;
           int y = pointHandler.mPoint.y-1-5 ;
           int width = 6;
           int height = 6;
           if(action)
               g.setColor(Color.cyan);
           else
             g.setColor(Color.blue);
           g.fillRect(x, y, width, height);
           x = pointHandler.mPoint.x;
           y = pointHandler.mPoint.y;
           width = getWidth();
           height = getHeight();
           if(action)
               g.setColor(Color.cyan);
           else
               g.setColor(Color.blue);
           if(action){
               g.drawRect(x-1,y-1,width+1,height+1);
               setLocation(x,y);
               g.setColor(getForeground());
           }

        setForeground(c); 
       }catch(Exception e){}
    }
  }// End of class BIcon



/**
 * Image element built on Picture. picName serves as its text, and it keeps the shared handle and
 * outline drawing.
 */
public class Pic extends Picture
    implements DE {
    /**
     * Unlike the other elements, this has no value at declaration and is first set in the
     * constructor.
     */
    public Color mColor;
    private static final int RADIUS = 3;
    private boolean working = false;
    private JFrame frame;
    private static int x = -1;
    private static int y = -1;
    private String picName;
    private String cn = "";
 
    public int getClosestPoint(int x, int y){
     return pointHandler.getClosestPoint(x,y);
    }
     
    public void addPoint(Point p){
           pointHandler.addPoint(p);
	 }
    
   public void setCN(String name) {
        cn = name;
   }
   
   public String getCN() {
        return cn;
    }

    public static int getXvalue(){
       return x;
    }
 
    public static int getYvalue(){
         return y;
    }

     PointHandler pointHandler;
    
	public Pic(Icon s){
        // The superclass call with the icon runs outside the try, so a failure there reaches the
        // caller.
        super(s);
        try{
          setForeground(Color.black);
          mColor = Color.black;
          // A second Picture with the same icon is measured, and its preferred size is applied to
          // this one.
          Picture probe = new Picture(s);
          setSize(probe.getPreferredSize());
          setForeground(Color.black);
          mColor = Color.black;
          pointHandler = new PointHandler(this);
        } catch(Exception e){}
      }

      public String getName(){
        return "Image";
      }

      /**
       * Returns the name given to setTxt, or null before that.
       */
      public String getTxt(){
        return picName;
      }

      public int getX(){
        return getLocation().x;
      }

      public int getY(){
        return getLocation().y;
      }

      public int getRed(){
        return mColor.getRed();
       }
	    
      public int getGreen(){
        return mColor.getGreen();
      }

      public int getBlue(){
        return mColor.getBlue();
      }

      public boolean getSeld(){
        return false;
      }
      
    public int getSiz(){
        return 0;
    }
    
    public void setFrame(JFrame frame) {
	    this.frame = frame;
    }
    public void setSiz(int s){}
    
    public void setWorking(boolean b) {
	 working = b;
     }
     
     public void setColor(Color c) {
        mColor = c;
        setForeground(c);
    }

    /**
     * Stores the name only; the image shown is unchanged.
     */
    public void setTxt(String s){
         picName = s;
    }

    public void setSeld(boolean a){}
	    
    /**
     * Draws the handle and, when the flag is true, the outline, then moves the image to the
     * snapped anchor.
     */
    public void draw(Graphics g, boolean action){
        try {
           Color c = getForeground();
           int x = pointHandler.mPoint.x-1-5 ;
           int y = pointHandler.mPoint.y-1-5 ;
           int width = 6;
           int height = 6;
           if(action)
              g.setColor(Color.cyan);
           else
               g.setColor(Color.blue);
           g.fillRect(x, y, width, height);
           x = pointHandler.mPoint.x;
           y = pointHandler.mPoint.y;
           width = getWidth();
           height = getHeight();
           if(action)
               g.setColor(Color.cyan);
           else
               g.setColor(Color.blue);
            if(action){
             g.drawRect(x-1,y-1,width+1,height+1);
             setLocation(x,y);
             g.setColor(getForeground());
            }

        setForeground(c); 
       } catch(Exception e){}
    }
  }// End of class Pic



/**
 * Check-box element whose selected state is live through getSeld and setSeld. It does not override
 * setSize, so its width is not rounded to the grid.
 */
public class CBox extends JCheckBox
    implements DE {
    public Color mColor = Color.black;
    private static final int RADIUS = 3;
    private boolean working = false;
    private JFrame frame;
    private static int x = -1;
    private static int y = -1;
    private String cn = "";
    
    PointHandler pointHandler;
    
   public int getClosestPoint(int x, int y){
     return pointHandler.getClosestPoint(x,y);
    }
     
    public void addPoint(Point p){
        pointHandler.addPoint(p);
    }
	  
    public void setCN(String name) {
        cn = name;
    }

    public String getCN() {
      return cn;
    }
    
    public static int getXvalue(){
      return x;
    }

    public static int getYvalue(){
       return y;
    }

        
	public CBox(){
          try {
          setForeground(Color.black);
          mColor = Color.black;
          String s = new String("CheckBox");
          setText(s);
          // The probe's preferred size, which covers the box and the label text, becomes this
          // check box's size.
          JCheckBox  probe = new JCheckBox(s);          
          setSize(probe.getPreferredSize());
          setForeground(Color.black);
          mColor = Color.black;
          pointHandler = new PointHandler(this);
      } catch(Exception e){}
      }
	    
      public String getName(){
        return "JCheckBox";
      }

      public String getTxt(){
        return getText();
      }
	    
      public int getX(){
        return getLocation().x;
       }
	    
      public int getY(){
       return getLocation().y;
      }
	    
      public int getRed(){
        return mColor.getRed();
       }
	    
      public int getGreen(){
       return mColor.getGreen();
       }
	    
      public int getBlue(){
        return mColor.getBlue();
      }
	    
     /**
      * Reads the current checked state, including any change the user made by clicking.
      */
     public boolean getSeld(){
       return isSelected();
     }
	  
    public int getSiz(){
        return 0;
    }
    
    public void setFrame(JFrame frame) {
	    this.frame = frame;
    }
    public void setSiz(int s){}
    
    public void setWorking(boolean b) {
	     working = b;
     }
     
     public void setColor(Color c) {
        mColor = c;
        setForeground(c);
    }

   /**
    * Resizes to a probe check box holding the new text, so the width follows the text length.
    */
   public void setTxt(String s){
     try{  
      setText(s);
      JCheckBox probe = new JCheckBox(s);
      setSize(probe.getPreferredSize());
      validate();
      repaint();
     }catch(Exception e){}
      }
	      
   public void setSeld(boolean a){
      setSelected(a);
      }

    /**
     * Same handle and outline painting as the other elements, anchored at the snapped point.
     */
    public void draw(Graphics g, boolean action){
        try {
           Color c = getForeground();
           int x = pointHandler.mPoint.x-1-5 ;
           int y = pointHandler.mPoint.y-1-5 ;
           int width = 6;
           int height = 6;
           if(action)
              g.setColor(Color.cyan);
           else
              g.setColor(Color.blue);
           g.fillRect(x, y, width, height);
           x = pointHandler.mPoint.x;
           y = pointHandler.mPoint.y;
           width = getWidth();
           height = getHeight();
           if(action)
               g.setColor(Color.cyan);
           else
               g.setColor(Color.blue);
           if(action){
               g.drawRect(x-1,y-1,width+1,height+1);
               setLocation(x,y);
               g.setColor(getForeground());
           }

        setForeground(c); 
       } catch(Exception e){}
    }
  }// End of class CBox



/**
 * Radio-button element, built the same way as the check box. Its selection is live through getSeld
 * and setSeld, and its width is not rounded to the grid.
 */
public class RBut extends JRadioButton
    implements DE {

    public Color mColor = Color.black;
    private static final int RADIUS = 3;
    private boolean working = false;
    private JFrame frame;
    private static int x = -1;
    private static int y = -1;
    private String cn = "";

    PointHandler pointHandler;
    
    public int getClosestPoint(int x, int y){
      return pointHandler.getClosestPoint(x,y);
    }

    public void addPoint(Point p){
        pointHandler.addPoint(p);
    
    }
    public void setCN(String name) {
        cn = name;
    }

     public String getCN() {
        return cn;
     }
       
    public static int getXvalue(){
         return x;
    }

    public static int getYvalue(){
         return y;
    }

    public RBut(){
       try{
        setForeground(Color.black);
        mColor = Color.black;
        String s = new String("RadioButton");
        setText(s);
        // The probe radio button's preferred size is applied directly, without grid rounding.
        JRadioButton  probe = new JRadioButton(s);     
        setSize(probe.getPreferredSize());
        setForeground(Color.black);
        mColor = Color.black;
        pointHandler = new PointHandler(this);
      } catch(Exception e){}
      }

      public String getName(){
        return "JRadioButton";
      }

      public String getTxt(){
        return getText();
       }
	      
      public int getX(){
        return getLocation().x;
       }
	      
      public int getY(){
        return getLocation().y;
      }
	      
      public int getRed(){
          return mColor.getRed();
      }
	      
      public int getGreen(){
          return mColor.getGreen();
      }
	      
      public int getBlue(){
          return mColor.getBlue();
     }
	      
      /**
       * Reports the live selected state of the button.
       */
      public boolean getSeld(){
        return isSelected();
      }
    public int getSiz(){
        return 0;
    }
    
    public void setFrame(JFrame frame) {
	    this.frame = frame;
    }
    public void setSiz(int s){}
    
    public void setWorking(boolean b) {
	     working = b;
     }
     
     public void setColor(Color c) {
        mColor = c;
        setForeground(c);
    }

    /**
     * Resizes to a probe with the new text, so the width follows the label length.
     */
    public void setTxt(String s){
       try{
         setText(s);
         JRadioButton probe = new JRadioButton(s);
         setSize(probe.getPreferredSize());
       validate();
       repaint();
       }catch(Exception e){}
       }
	      
    public void setSeld(boolean a){
      setSelected(a);
      }

    /**
     * Moves the radio button to the anchor only when the flag is true; otherwise it just paints
     * the blue handle.
     */
    public void draw(Graphics g, boolean action){
        try {
           Color c = getForeground();
           int x = pointHandler.mPoint.x-1-5 ;
           int y = pointHandler.mPoint.y-1-5 ;
           int width = 6;
           int height = 6;
           if(action)
              g.setColor(Color.cyan);
           else
              g.setColor(Color.blue);
           g.fillRect(x, y, width, height);
           x = pointHandler.mPoint.x;
           y = pointHandler.mPoint.y;
           width = getWidth();
           height = getHeight();
           if(action)
               g.setColor(Color.cyan);
           else
               g.setColor(Color.blue);
           if(action){
               g.drawRect(x-1,y-1,width+1,height+1);
               setLocation(x,y);
               g.setColor(getForeground());
           }

        setForeground(c); 
        }catch(Exception e){}
    }
  }// End of class RBut



/**
 * Single-line text field sized by its column count and rounded to the grid through setSize. setSiz
 * stores a number that getSiz returns without touching the columns or the font.
 */
public class TField extends JTextField
    implements DE {

    public Color mColor = Color.black;
    private static final int RADIUS = 3;
    private boolean working = false;
    private JFrame frame;
    private static int x = -1;
    private static int y = -1;
    /**
     * Set only by setSiz and reported by getSiz; it does not control the column count.
     */
    private int siz;
    private String cn = "";

     PointHandler pointHandler;

       public int getClosestPoint(int x, int y){
	        return pointHandler.getClosestPoint(x,y);
          }
	     
	     public void addPoint(Point p){

	      pointHandler.addPoint(p);
       }
       public void setCN(String name) {
         cn = name;
       }

       public String getCN() {
         return cn;
       }
       
       public static int getXvalue(){
         return x;
         }

       public static int getYvalue(){
         return y;
         }
    
    /**
     * The column count s sets the width. Example: s=20 measures a 20-column JTextField probe and
     * rounds that width up to the grid.
     */
    public TField(int s){
     try{   
      setForeground(Color.black);
      mColor = Color.black;
      String str = new String("Text Field");
      setColumns(s);
      JTextField  probe = new JTextField(s);        
      Dimension d = probe.getPreferredSize();
      int wadj = 0;
      d.width = (d.width + wadj);
      setSize(d);
      setForeground(Color.black);
      mColor = Color.black;
      pointHandler = new PointHandler(this);
     }catch(Exception e){}
     }

	    
      /**
       * Changes the column count after construction, then remeasures with a probe of the same
       * columns and rounds the size to the grid again.
       */
      public void setCols(int s){
       try{   
         setColumns(s);
         JTextField  probe = new JTextField(s);                
         Dimension d = probe.getPreferredSize();
         int wadj = 0;
         d.width = (d.width + wadj);
         setSize(d);
       validate();
       repaint();
       }catch(Exception e){}
       } 
       /**
        * This constructor sets no size, so the field keeps its current size until setSize or
        * setCols is called.
        */
       public TField(Dimension d) {
        try{
	 setForeground(Color.black);
         mColor = Color.black;
          String s2 = new String("Text Field");
          setForeground(Color.black);
          mColor = Color.black;
          pointHandler = new PointHandler(this);
        }catch(Exception e){}
    }

      public String getName(){
        return "JTextField";
      }

      public String getTxt(){
        return getText();
       }
	      
      public int getX(){
        return getLocation().x;
       }
	      
      public int getY(){
        return getLocation().y;
      }
	      
      public int getRed(){
        return mColor.getRed();
       }
	    
      public int getGreen(){
        return mColor.getGreen();
      }
	    
      public int getBlue(){
        return mColor.getBlue();
      }
	      
      public boolean getSeld(){
        return false;
      }
	  
      public int getSiz(){
        return siz;
        }
 
    public void setFrame(JFrame frame) {
	    this.frame = frame;
    }
    public void setSiz(int s){ siz = s;}
    
    
    public void setSize(Dimension d){
       super.setSize(U.u(d));
    }
    public void setPreferredSize(Dimension d){
       super.setSize(U.u(d));
    }
    
     /**
	   * Sets the state of the element if it is getting dragged around or not.
      */
     public void setWorking(boolean b) {
	     working = b;
     }
     
     public void setColor(Color c) {
        mColor = c;
         setForeground(c);
	      }
    
    public void setSeld(boolean a){}
    
    /**
     * Sets the text without resizing, so the field keeps its column-based width whatever the text
     * length.
     */
    public void setTxt(String s){
      try{  
        setText(s);
       validate();
       repaint();
       }catch(Exception e){}
       }
	      
	    /**
	     * The outline uses the field's current width and height; the handle sits just above and to
	     * the left of the anchor.
	     */
	    public void draw(Graphics g, boolean action){
          try {
	       Color c = getForeground();
	       int x = pointHandler.mPoint.x-1-5 ;
	       int y = pointHandler.mPoint.y-1-5 ;
	       int width = 6;
	       int height = 6;
	       if(action)
	         g.setColor(Color.cyan);
	       else
	       g.setColor(Color.blue);
	       g.fillRect(x, y, width, height);
	       x = pointHandler.mPoint.x;
	       y = pointHandler.mPoint.y;
	       width = getWidth();
	       height = getHeight();
	       if(action)
	         g.setColor(Color.cyan);
	       else
	       g.setColor(Color.blue);
	       if(action){
	         g.drawRect(x-1,y-1,width+1,height+1);
	         setLocation(x,y);
	         g.setColor(getForeground());
	       }
	          	       
	      setForeground(c); 
          }catch(Exception e){}
      }
  }// End of class TField


//(PW)
public class PW extends JPasswordField
    implements DE {

    /**
     * Password-field element built like TField, except that the column count is also passed to the
     * superclass constructor.
     */
    public Color mColor = Color.black;
    private static final int RADIUS = 3;
    private boolean working = false;
    private JFrame frame;
    private static int x = -1;
    private static int y = -1;
    private int siz;
    private String cn = "";

     PointHandler pointHandler;

       public int getClosestPoint(int x, int y){
	        return pointHandler.getClosestPoint(x,y);
          }
	     
	     public void addPoint(Point p){
	      pointHandler.addPoint(p);
       }
       
       public void setCN(String name) {
         cn = name;
       }

       public String getCN() {
         return cn;
       }
       
       public static int getXvalue(){
         return x;
         }

       public static int getYvalue(){
         return y;
         }
    
    public PW(int s){
     // Runs before the try, so a failure here reaches the caller; the field starts with empty text
     // and s columns.
     super("", s);
     try{   
       setForeground(Color.black);
       mColor = Color.black;
       String str = new String("Password Field");
       setColumns(s);
       JPasswordField  probe = new JPasswordField("", s);            
       Dimension d = probe.getPreferredSize();
       int wadj = 0;
       d.width = (d.width + wadj);
       setSize(d);
       setForeground(Color.black);
       mColor = Color.black;
       pointHandler = new PointHandler(this);
     }catch(Exception e){}
     }

	    
      public void setCols(int s){
       try{   
         setColumns(s);
         JPasswordField  probe = new JPasswordField("", s);
        
         Dimension d = probe.getPreferredSize();
         int wadj = 0;
       d.width = (d.width + wadj);
       setSize(d);
       validate();
       repaint();
       }catch(Exception e){}
       } 
       
       public PW(Dimension d) {
        // Starts with empty text, and no size is set here.
        super("");
	try{
	  setForeground(Color.black);
          mColor = Color.black;
          String s2 = new String("Password Field");
          setForeground(Color.black);
          mColor = Color.black;
          pointHandler = new PointHandler(this);
        }catch(Exception e){}
    }

      public String getName(){
        return "JPasswordField";
      }

      /**
       * On a password field, getText returns the typed characters as a String.
       */
      public String getTxt(){
        return getText();
       }
	      
      public int getX(){
        return getLocation().x;
       }
	      
      public int getY(){
        return getLocation().y;
      }
	      
      public int getRed(){
        return mColor.getRed();
       }
	    
      public int getGreen(){
        return mColor.getGreen();
      }
	    
      public int getBlue(){
        return mColor.getBlue();
      }
      public boolean getSeld(){
        return false;
      }
	  
      public int getSiz(){
        return siz;
        }
 
    public void setFrame(JFrame frame) {
	    this.frame = frame;
    }
    public void setSiz(int s){ siz = s;}
    
    
    public void setSize(Dimension d){
       super.setSize(U.u(d));
    }
    public void setPreferredSize(Dimension d){
       super.setSize(U.u(d));
    }
    
     /**
	   * Sets the state of the element if it is getting dragged around or not.
      */
     public void setWorking(boolean b) {
	     working = b;
     }
     
     public void setColor(Color c) {
        mColor = c;
        setForeground(c);
      }
    
    public void setSeld(boolean a){}
    
    /**
     * Sets the hidden text without resizing, so the field keeps its column-based width.
     */
    public void setTxt(String s){
      try{
        setText(s);
       
       validate();
       repaint();
       }catch(Exception e){}
       }
	      
	    /**
	     * Paints the shared handle and outline; with the flag true, the field is moved to the
	     * snapped anchor.
	     */
	    public void draw(Graphics g, boolean action){
          try {
	       Color c = getForeground();
	       int x = pointHandler.mPoint.x-1-5 ;
	       int y = pointHandler.mPoint.y-1-5 ;
	       int width = 6;
	       int height = 6;
	       if(action)
	         g.setColor(Color.cyan);
	       else
	       g.setColor(Color.blue);
	       g.fillRect(x, y, width, height);
	       x = pointHandler.mPoint.x;
	       y = pointHandler.mPoint.y;
	       width = getWidth();
	       height = getHeight();
	       if(action)
	         g.setColor(Color.cyan);
	       else
	       g.setColor(Color.blue);
	       if(action){
	         g.drawRect(x-1,y-1,width+1,height+1);
	         setLocation(x,y);
	         g.setColor(getForeground());
	       }
	          	       
	      setForeground(c); 
          }catch(Exception e){}
      }
  }
// End of class PW

//(TA)
public class TA extends JScrollPane
    implements DE {

    /**
     * Text-area element. It is a JScrollPane whose viewport shows the JTextArea ta, so text,
     * colour and wrapping go to ta, while size, location and drawing use the scroll pane.
     */
    public Color mColor = Color.black;
    private static final int RADIUS = 3;
    private boolean working = false;
    private JFrame frame;
    private static int x = -1;
    private static int y = -1;
    private int siz;
    private String cn = "";

     PointHandler pointHandler;
     
     /**
      * The inner text area; each text accessor in this class reads or writes it.
      */
     JTextArea ta;

       public int getClosestPoint(int x, int y){
	        return pointHandler.getClosestPoint(x,y);
          }
	     
	     public void addPoint(Point p){
	      pointHandler.addPoint(p);
       }
       
       public void setCN(String name) {
         cn = name;
       }

       public String getCN() {
         return cn;
       }
       
       public static int getXvalue(){
         return x;
         }

       public static int getYvalue(){
         return y;
         }
    
    public TA(int s){
     try{   
        // Rows are half the columns, by integer division: s=20 gives 10 rows by 20 columns, and
        // s=1 gives 0 rows.
        ta = new JTextArea(s/2,s);
        getViewport().setView(ta);
        // Lines wrap at word boundaries, so long text flows down inside the scroll pane instead of
        // past the right edge.
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);	  
        ta.setForeground(Color.black);
        mColor = Color.black;
        String str = new String("Text Area");
        ta.setColumns(s);
        ta.setRows(s/2);
        // A probe scroll pane around a text area of the same shape gives the outer preferred size,
        // borders included, and setSize rounds its width up to the grid.
        JTextArea  probe2 = new JTextArea(s/2,s);        
        JScrollPane probe = new JScrollPane(probe2);
        Dimension d = probe.getPreferredSize();
        int wadj = 0;
        d.width = (d.width + wadj);
        setSize(d);
        ta.setForeground(Color.black);
        mColor = Color.black;
        pointHandler = new PointHandler(this);
     }catch(Exception e){}
       }
             
        /**
         * Reshapes ta to s columns by s/2 rows and resizes the scroll pane from a probe. The
         * setPreferredSize call here also just sets the same rounded current size.
         */
        public void setCols(int s){
       try{   
         ta.setColumns(s);
	 ta.setRows(s/2);
         JTextArea  probe2 = new JTextArea(s/2,s);        
         JScrollPane probe = new JScrollPane(probe2);
         Dimension d = probe.getPreferredSize();
         ta.validate();
         ta.repaint();
         setSize(d);
	 setPreferredSize(d);
       validate();
       repaint();
       }catch(Exception e){}
       } 
      /**
       * siz is still 0 when this runs, so the inner area starts at 0 rows by 0 columns, and the
       * given d, rounded to the grid, sets the outer size.
       */
      public TA(Dimension d) {
        try{
	  ta = new JTextArea(siz/2,siz);
	  getViewport().setView(ta);
	  ta.setLineWrap(true);
	  ta.setWrapStyleWord(true);
	  ta.setForeground(Color.black);
          mColor = Color.black;
          String s2 = new String("Text Area");
          ta.setForeground(Color.black);
          mColor = Color.black;
          pointHandler = new PointHandler(this);
	  setSize(d);
        }catch(Exception e){}
    }

      public String getName(){
        return "JTextArea";
      }

      public String getTxt(){
        return ta.getText();
       }
        
        /**
         * JScrollPane has no getText, so this adds one that returns the inner area's text, the
         * same value getTxt gives.
         */
        public String getText(){
	 return ta.getText();
	 }
	      
      public int getX(){
        return getLocation().x;
       }
	      
      public int getY(){
        return getLocation().y;
      }
	      
      public int getRed(){
        return mColor.getRed();
       }
	    
      public int getGreen(){
        return mColor.getGreen();
      }
	    
      public int getBlue(){
        return mColor.getBlue();
      }
	      
      public boolean getSeld(){
        return false;
      }
	  
      public int getSiz(){
        return siz;
        }
 
    public void setFrame(JFrame frame) {
	    this.frame = frame;
    }
    public void setSiz(int s){ siz = s;}
    
    
    public void setSize(Dimension d){
       super.setSize(U.u(d));
    }
    public void setPreferredSize(Dimension d){
       super.setSize(U.u(d));
    }
    
     /**
	   * Sets the state of the element if it is getting dragged around or not.
      */
     public void setWorking(boolean b) {
	     working = b;
     }
     
     /**
      * Colours the inner text rather than the scroll pane, so the foreground that draw saves and
      * restores is the scroll pane's own.
      */
     public void setColor(Color c) {
        mColor = c;
        ta.setForeground(c);
	      }
    
    public void setSeld(boolean a){}
    
    /**
     * Sets only the inner text; the scroll pane keeps its size and scrolls once the text no longer
     * fits.
     */
    public void setTxt(String s){
      try{
        ta.setText(s);
       
       validate();
       repaint();
       }catch(Exception e){}
       }
	      
	    /**
	     * The outline and the move apply to the whole scroll pane, so the inner text area moves
	     * with it.
	     */
	    public void draw(Graphics g, boolean action){
          try {
	       Color c = getForeground();
	       int x = pointHandler.mPoint.x-1-5 ;
	       int y = pointHandler.mPoint.y-1-5 ;
	       int width = 6;
	       int height = 6;
	       if(action)
	         g.setColor(Color.cyan);
	       else
	       g.setColor(Color.blue);
	       g.fillRect(x, y, width, height);
	       x = pointHandler.mPoint.x;
	       y = pointHandler.mPoint.y;
	       width = getWidth();
	       height = getHeight();
	       if(action)
	         g.setColor(Color.cyan);
	       else
	       g.setColor(Color.blue);
	       if(action){
	         g.drawRect(x-1,y-1,width+1,height+1);
	         setLocation(x,y);
	         g.setColor(getForeground());
	       }
	          	       
	      setForeground(c); 
          }catch(Exception e){}
      }
  }// End of class TA

}// End of DE interface
