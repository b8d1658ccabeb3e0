/*
 * Keeps one shared set of Swing text attributes (blue foreground, font family, size, bold, tab
 * stops, left indent) in static fields and rebuilds it whenever a setting changes. Each setter
 * stores its value and then calls setupAttribs, which builds the tab stops first and then a fresh
 * attribute set from the current values. The constructor runs the same rebuild. getDefault returns
 * null until the constructor or a setter has run once.
 */
import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

public class Attributes {
  private static SimpleAttributeSet defaultAttribs;
  private static TabStop[] tabs;
  private static TabSet tabSet;
  private static int fontFamily = 2;
  private static int fontSize = 13;
  private static float tabSize = 16f;
  private static float leftIndent = 5f; private static float spacing = 55;
  public static Color pink=new Color(160,0,170);
  public static Color blu=new Color(20,0,180);
  public Attributes() {
    try {
      setupAttribs();
    }catch(Exception ex) { }
  }

  public static void setFontSize(int size){
   try {
     fontSize = size;
     setupAttribs();
   }catch(Exception ex) { }
  }
  public static int getFontSize() {
    return fontSize;
  }

  public static void setFont(int family){
    try {
      fontFamily = family;
      setupAttribs();
    }catch(Exception ex) { }
  }
  public static int getFont() {
    return fontFamily;
  }

  public static void setTabSize(float size){
    try {
      tabSize = size;
      setupAttribs();
    }catch(Exception ex) { }
  }
  public static float getTabSize() {
    return tabSize;
  }
  public static SimpleAttributeSet getDefault() {
    return defaultAttribs;
  }
  /**
   * Tab stops must exist before adjustMA copies tabSet into the set. A new SimpleAttributeSet
   * replaces the old object instead of editing it, so a caller still holding the old set keeps the
   * old look.
   */
  private static void setupAttribs() {
    try {
      setupTabs();
      defaultAttribs = new SimpleAttributeSet();
      adjustMA();
    }catch(Exception ex) { }
  }

 private static void adjustMA() {
   try {
       StyleConstants.setForeground(defaultAttribs,blu);
       StyleConstants.setBold(defaultAttribs,false);
       // fontFamily codes: 1 and 5 give Monospaced, 2 SansSerif, 3 bold SansSerif and 4 bold
       // Verdana; any other value leaves the family attribute unset.
       if (fontFamily==1 || fontFamily==5)
         StyleConstants.setFontFamily(defaultAttribs,"Monospaced");
       if (fontFamily==2)
         StyleConstants.setFontFamily(defaultAttribs,"SansSerif");
       if (fontFamily==3) {
         StyleConstants.setFontFamily(defaultAttribs,"SansSerif");
         StyleConstants.setBold(defaultAttribs,true);
       }
       if (fontFamily==4) {
         StyleConstants.setFontFamily(defaultAttribs,"Verdana");
         StyleConstants.setBold(defaultAttribs,true);
       }
       StyleConstants.setFontSize(defaultAttribs,fontSize);
       StyleConstants.setTabSet(defaultAttribs,tabSet);
       StyleConstants.setLeftIndent(defaultAttribs,leftIndent);
   }catch(Exception ex) {}
  }
  private static void setupTabs() {
    try {
      // Ten stops at multiples of tabSize; with the default of 16 they sit at 16, 32, and so on up
      // to 160 points.
      tabs = new TabStop[10];
      for(int i = 0; i < 10; i++) {
          tabs[i] = new TabStop((i+1)*tabSize);
      }

      tabSet = new TabSet(tabs);
    }catch(Exception ex) {}
  }
}
