/*
 * Supplies syntax-coloured painting for a JTextPane. As a ViewFactory it wraps every element in a
 * JavaView, and as a StyleContext it builds a static table of token fonts whose FOREGROUND
 * attribute carries each token's colour. The constructor reads desktop font hints, loads icons and
 * calls setup, which fills that table and measures the line height through the editor pane, so the
 * pane must be assigned first. On each paint a JavaView hands the whole document to one
 * SimpleScanner shared by all views. drawUnselectedText then walks each line range token by token,
 * moving the scanner only forward, choosing a font from the token type with punctuation and marker
 * overrides, and drawing through Utilities.drawTabbedText. Mouse motion over the 24-pixel gutter
 * and two timers that call actionPerformed decide when the hint window hides.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.font.TextAttribute;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.Timer;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.StyleContext;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class JavaContext2 extends StyleContext implements ViewFactory, ActionListener {
       Hashtable attrCache = new Hashtable();
       /**
        * One scanner for every JavaView this context creates. The first view builds it from its
        * document's createSimpleScanner, and each paint resets its text.
        */
       SimpleScanner simpleLexer = null;
       TextUI textUi;
       Color bcol = new Color(180,180,235);
       Color blueColor = Color.blue;

       Color brown = new Color(105,105,105);
       Color cyanText = new Color(0,150,150);
       Color purpleText = new Color(160,20,150);
       Color lightGrayB = new Color(162,160,170);
       Color lightGrayW = new Color(142,140,145);
       /**
        * Starts as lightGrayB, but setup switches it to lightGrayW before building the grey fonts
        * for slots 2, 3, 4 and 10.
        */
       Color lightGray = lightGrayB;

      int lline = -2;
      /**
       * Pixel distance between the last two rising baselines seen by drawUnselectedText. It stays
       * 0 until a second, lower line is drawn.
       */
      int lineSpan;
      Color coco = new Color(200,200,200);

      /**
       * Static and indexed by scanner token type, so every instance shares the fonts built by the
       * most recent setup call. Slots that setup does not assign stay null.
       */
      static Font[] tokenFonts;
      JavaView view;

      public int ps = 0;
      public int msiz = 2;
      /**
       * Read by getTabSize: 3 gives a tab size of 3 and any other value gives 2. The constructor
       * always passes 2 here.
       */
      public int mtab = 2;

      Color darkRed;
      Color darkPink;
      Color darkBlue;
      Color purple;
      Color purple2;
      Color green;
      Color white;
      Color black = Color.black;
      Color cyan = Color.cyan;

      Color methc;
      int noLine = -1000000;

      Element root = null;
      Image img = null;
      Vector vv;

  static final String tabIndentA = "\t\t";
  static final String tabIndentB = "\t\t";
  static final String tabIndentC = "\t\t";
  static final String tabIndentD = "\t\t";

      boolean javafile = true;
      Font lineNumberFont;
      Font lineNumberFontBold;
      Font lineNumberFontAlt;
      int componentFontHeight;

      JWindow hintWindow;
      int jlast = -1;
      /**
       * Refreshed from componentFontHeight on every getLineHeight call.
       */
      int lineHeight = 1;
      JLabel hintLabel;

      boolean hintVisible = false;
      /**
       * Calls actionPerformed after 1500 ms, which hides the hint window. GutterMotionHandler
       * starts it when the pointer leaves the gutter and stops it while the pointer is inside.
       */
      Timer hideTimer = new Timer( 1500, this);

      /**
       * True only while drawSelectedText is running drawUnselectedText, so the marker-colour
       * branch there can pick selectionColorAlt instead of selectionColor.
       */
      boolean dst = false;

      MouseMotionListener mouseMotionListener;
      MouseListener mouseListener;

      public Vector nodes = new Vector();
      /**
       * Static: setup sets it to the token font height, and drawUnselectedText later overwrites it
       * with the measured lineSpan.
       */
      static int lineHeightStatic = 0;

      /**
       * Looks s up as a class-relative resource first and falls back to treating it as a file
       * path. Any exception is swallowed and null is returned, so the caller's getImage() then
       * throws.
       */
      private ImageIcon loadIcon(String s) {
            ImageIcon icon = null;
            try {
                  java.net.URL url = getClass().getResource(s);
                  if ( url != null) icon = new ImageIcon( url);
                  if ( icon == null) icon = new ImageIcon(s);
                  }
            catch( Exception exception) {
                  }
            return icon;
            }

	private Integer boxInt(int k) {
		try {
			return new Integer(k);
		} catch (Exception exception) {
			return new Integer(0);
			}
		}

  /**
   * Both hideTimer and readyt deliver here, so a tick from either hides the hint window and stops
   * hideTimer. Any Throwable, including one from a null hintWindow, is swallowed.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      try {
        e.getActionCommand();
        }
      catch( Exception exception) {
        }
      hintVisible = false;
      hintWindow.hide();
      hideTimer.stop();
    } catch (Throwable exception56) {
        }
    }

      Font font = Ide.f13;

      Vector errorList = new Vector();

      /**
       * Treats x up to 24 as the gutter, the same width as ww in drawUnselectedText. Moving past
       * it with a hint showing starts the 1.5 s hide timer and clears jlast. Moving inside it
       * stops the timer so the hint stays up.
       */
      class GutterMotionHandler extends MouseMotionAdapter {
              JTextPane edit;
              public GutterMotionHandler( JTextPane pane) { edit = pane; }
              @Override
              public void mouseMoved( MouseEvent e) {
                try {
                      if ( e.getX() > 24) {
                        if ( hintWindow.isVisible()) {
                          hideTimer.start();
                          }
                        jlast = -1;
                        return;
                        }
                      hideTimer.stop();
                }
                catch( Exception exception) {
                }
              }
            }

        public void showErr(String err, int x, int y) {
          }

        /**
         * Returns the token-font height measured at the end of setup. It is 0 if setup never
         * reached that step.
         */
        public int getLineHeight() { lineHeight = componentFontHeight; return lineHeight; }

  /**
   * Turns plain hint text into HTML for a Swing label. "<identifier>" placeholders become a bare
   * word so they are not read as tags. The text is wrapped in a Verdana size-3 font tag, and
   * newlines become <br>. Any exception leaves jh at whatever step it had reached.
   */
  private String formatTooltip(String temp) {
      String jh = temp;
      try {
        jh = TJIUtils.replaceWith(jh, "<identifier>", "identifier");
        jh = TJIUtils.replaceWith(jh, "<Identifier>", "identifier");
        String zzz = "3";
        jh = "<html><font face='Verdana' size='"+zzz+"'>" + jh + "</font></html>";
        jh = TJIUtils.replaceWith(jh, "\n", "<br>");
        try {
        // drop up to 20 tab characters, then as many eight-space runs
        int i = 0, con = 0, cc = 0;
        // i ends at -1 when no tab is left, or at the 20th removed tab. cc caps the passes. For
        // example, "\tx\ty" loses both tabs and gives con = 2.
        while (i>=0 && con < 20 && cc < 10000){
          cc++;
          i = jh.indexOf("\t", i);
          if (i>=0) {
            String cs1 = jh.substring(0,i);
            String cs2 = jh.substring(i+1,jh.length());
            jh = cs1 + cs2;
            con++;
            }
          }
        // Removes one eight-space run for each tab removed above. Each search starts at the
        // previous match, and an i of -1 is treated by indexOf as 0.
        for (int jie=0;jie<con;jie++){
          i = jh.indexOf("        ", i);
          if (i>=0) {
            String cs1 = jh.substring(0,i);
            String cs2 = jh.substring(i+8,jh.length());
            jh = cs1 + cs2;
            }
          }
        }
        catch (Exception exd){}
        // Spaces become &nbsp; so Swing keeps indentation. The next line restores the two real
        // spaces inside the wrapping font tag, which the blanket replacement also changed.
        jh = TJIUtils.replaceWith(jh, " ", "&nbsp;");
        jh = TJIUtils.replaceWith(jh, "<font&nbsp;face='Verdana'&nbsp;size=", "<font face='Verdana' size=");
        // Only tabs beyond the first 20, which survived the loop, reach this step, and each
        // becomes eight &nbsp;.
        jh = TJIUtils.replaceWith(jh, "\t", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        try {
        // k finds the second-to-last <br>, and everything after it is coloured. For example,
        // "a<br>b<br>c" colours "b<br>c". With fewer than two <br>, k is -1 and nothing changes.
        int k = jh.lastIndexOf("<br>");
        k = jh.lastIndexOf("<br>", k-1);
        if (k>0) {
          String s1 = jh.substring(0,k+4);
          String s2 = jh.substring(k+4,jh.length());
          jh = s1 + "<font color='#0D00B0'>" + s2;
          }
        }
        catch (Exception ex){}
        }
      catch (Exception ex){}
      return jh;
      }

      public JavaContext2( int sizeIn, int msizeIn, int mtabIn, JTextPane edi) {
        // The caller's tab setting is overridden, so setup always stores mtab = 2.
        mtabIn = 2;
        try{
        try {
          Toolkit tk = Toolkit.getDefaultToolkit();
          // Platform text-rendering hints. They stay null when the property is absent, and both
          // drawing paths check for that.
          desktopHints = (Map) tk.getDesktopProperty("awt.font.desktophints");
          } catch (Exception ex) {
            }
        // Must be set before setup, which measures the token font through this pane. If the pane
        // is null, setup fails at its last step and componentFontHeight stays 0.
        editorPane = edi;
        try {
            // One icon load that throws ends this block, and every icon after that one stays unset.
            Image iconFC = loadIcon( "fc.gif").getImage();
            if( iconFC != null) foldClosedIcon = iconFC;
            Image iconFO = loadIcon( "fo.gif").getImage();
            if( iconFO != null) foldOpenIcon = iconFO;
            Image iconAC = loadIcon( "bmn.gif").getImage();
            if( iconAC != null) anchorIcon = iconAC;
            Image iconEX = loadIcon( "g_this.gif").getImage();
            if( iconEX != null) expandIcon = iconEX;
            Image iconCO = loadIcon( "conti.gif").getImage();
            if( iconCO != null) continueIcon = iconCO;
            Image iconARR = loadIcon( "arr.gif").getImage();
            if( iconARR != null) arri = iconARR;
            Image iconARRb = loadIcon( "arr2.gif").getImage();
            if( iconARRb != null) arrib = iconARRb;
            plus = loadIcon( "plus.gif").getImage();
            minus = loadIcon( "minus.gif").getImage();
            plus2 = loadIcon( "plus2.gif").getImage();
            minus2 = loadIcon( "minus2.gif").getImage();
            }
          catch( Exception exx) {
            }
        lineNumberFont = new Font("Dialog", Font.PLAIN, 10);
        lineNumberFontBold = new Font("Dialog", Font.BOLD, 11);
        setup(sizeIn, msizeIn, mtabIn);
        }
      catch( Exception exc) {
        System.out.println("ex9872 " + exc);
      }
      }

        /**
         * Fills the static token-font table. Each new Font(attr) captures the shared map's current
         * values, so a later put only affects fonts built afterwards. sizeIn, msizeIn and mtabIn
         * are stored, but the size is fixed at 13 and ps is forced to 3.
         */
        public void setup(int sizeIn, int msizeIn, int mtabIn) {
       try {
        black = Color.black;
        darkRed = new Color(180,0,0);
        darkPink = new Color(180,0,130);
        darkBlue = new Color(30, 0,160);
        methc = new Color(0,100,250);
        purple = new Color(145,0,170);
        purple2 = new Color(165,0,190);
        green = new Color(0,165,25);
        white = Color.white;
        cyan = Color.cyan.darker().darker();
        purpleText = new Color(160,20,150);
        lightGray = lightGrayW;

        int siz = 0;
        sizeIn--;
        ps = sizeIn;
        msiz = msizeIn;
        mtab = mtabIn;

        siz = 13;
        Hashtable attr = new Hashtable();
        ps = 3;
       attr.put( TextAttribute.FAMILY, "Verdana");
        attr.put( TextAttribute.SIZE, new Float(siz));
        attr.put( TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        // With ps fixed at 3, every ps < 2 test here and below chooses WEIGHT_BOLD, and the ps ==
        // 2 test never fires.
        if (ps < 2)
          attr.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        else
          attr.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);

        // The colour lives in the font's attributes, and drawUnselectedText reads FOREGROUND back
        // from the font to set the Graphics colour.
        attr.put( TextAttribute.FOREGROUND, darkBlue);
        Font font = new Font( attr);
        tokenFonts = new Font[SimpleScanner.NUM_TOKEN_TYPES + 3];
        tokenFonts[0] = font;
          tokenFonts[9] = font;

        attr.put( TextAttribute.FOREGROUND, purpleText);
        font = new Font( attr);
          tokenFonts[SimpleScanner.CLA] = font;

        attr.put( TextAttribute.FOREGROUND, methc);
        font = new Font( attr);
        tokenFonts[SimpleScanner.METHOD] = font;

        attr.put( TextAttribute.FOREGROUND, new Color( 40,100,240));
        font = new Font( attr);
        tokenFonts[SimpleScanner.CONSTANT] = font;

        attr.put( TextAttribute.FOREGROUND, darkRed);
        font = new Font( attr);
        // The dark-red font is shared by the WHITE token slot and warningFont.
        tokenFonts[SimpleScanner.WHITE] = font;
        warningFont = font;

        attr.put( TextAttribute.FOREGROUND, darkPink);
        attr.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        font = new Font( attr);
        tokenFonts[SimpleScanner.PC] = font;

        if (ps < 2)
          attr.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        else
          attr.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);

        attr.put( TextAttribute.FOREGROUND, green);
        font = new Font( attr);
        tokenFonts[1] = font;

        // Only the last FOREGROUND put before new Font counts, so slot 5 is black. The same holds
        // for slot 7 below.
        attr.put( TextAttribute.FOREGROUND, darkBlue);
        attr.put( TextAttribute.FOREGROUND, black);
        font = new Font( attr);
        tokenFonts[5] = font;

        attr.put( TextAttribute.FOREGROUND, black);
        font = new Font( attr);
        tokenFonts[6] = font;

        attr.put( TextAttribute.FOREGROUND, black);
        attr.put( TextAttribute.FOREGROUND, darkBlue);
        if (ps == 2)
        attr.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        attr.put( TextAttribute.FOREGROUND, black);
        font = new Font( attr);
        tokenFonts[7] = font;

        attr.put( TextAttribute.FOREGROUND, lightGray);
        if (ps < 2)
          attr.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        font = new Font( attr);
        // One light-grey font object is shared by slots 2, 3 and 4.
        tokenFonts[3] = font;
        tokenFonts[4] = font;

        tokenFonts[2] = font;
        attr.put( TextAttribute.FOREGROUND, lightGray);
        attr.put( TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);

        font = new Font( attr);
        tokenFonts[10] = font;
        attr.put( TextAttribute.FOREGROUND, cyan );
        if (ps < 2)
          attr.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        else
          attr.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);

        font = new Font( attr);
        tokenFonts[11] = font;

        // The height is measured with the last font built, the cyan slot-11 font, and is also
        // copied into the static lineHeightStatic.
        componentFontHeight = editorPane.getFontMetrics( font).getHeight();
        lineHeightStatic = componentFontHeight;
       }
       catch (Exception ewr){}
      }

      /**
       * Returns the shared array itself, so changing an entry changes rendering for every view.
       */
      public static Font[] getTokenStyles() {
          return tokenFonts;
      }

      @Override
      public View create(Element elem) {
            return new JavaView(this, elem);
      }

      /**
       * No range check: an index at or above the table length throws, and an unassigned slot
       * returns null.
       */
      public Font getFont(int tok) {
            return tokenFonts[tok];
      }

      class JavaView extends PlainView {
            JavaContext2 owner;
            boolean lexerValid;

            /**
             * Only the first view creates the shared scanner. A document that is not a
             * JavaDocument2 throws here, the exception is swallowed, and simpleLexer stays null.
             * lexerValid starts false so the first updateSimpleScanner call resets the scanner's
             * range.
             */
            JavaView(JavaContext2 context, Element elem) {
                super(elem);
                try {
                  owner = context;
                  if (simpleLexer == null) {
                    JavaDocument2 doc = (JavaDocument2) getDocument();
                    simpleLexer = doc.createSimpleScanner();
                    }
                  }
                catch( Exception exc) {
                  }
                lexerValid = false;
                }

            @Override
            protected int getTabSize()   {
              if (owner.mtab == 2) return 2;
              if (owner.mtab == 3) return 3;
              return 2;
            }

            /**
             * Text antialiasing is switched on and then the desktop hints are layered over it.
             * Before PlainView paints the lines, the scanner receives the full document text.
             * lexerValid is cleared afterwards so the next paint rescans from offset 0.
             */
            @Override
            public void paint(Graphics g, Shape a) {
               try {
                Graphics2D g2d = (Graphics2D)g;
                g2d.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                try {
                  if ( desktopHints != null)
                   g2d.addRenderingHints(desktopHints);
                  } catch (Exception zw) {};
                updateSimpleScanner2();
                super.paint(g2d, a);
                }
                catch( Exception exc) {}
                lexerValid = false;
                }

            /**
             * Leading tabs count as 16 px each, the rest is measured with the font's metrics, and
             * 8 px is added. For example, "\t\tab" with "ab" at 14 px gives 14 + 32 + 8 = 54. An
             * empty or all-tab string throws at charAt and gives 8.
             */
            private int getWidth( String s, Font f) {
               int w = 0;
              try {
              FontMetrics fm;
              fm = editorPane.getFontMetrics(f);
              int cc = 0;
              while (s.charAt(0)=='\t') {
                cc++;
                s = s.substring(1, s.length());
              }
              w = fm.stringWidth(s);
              for (int ci=0;ci<cc;ci++)
              w += 16;
              }
              catch (Exception ewq) {}
              w+=8;
              return w;
            }

            /**
             * Swallows exceptions so a failure on one line does not stop the rest of the paint.
             */
            @Override
            protected void drawLine( int i, Graphics g, int j, int k) {
                try {
                super.drawLine( i, g, j, k);
                }
                catch (Exception asdf) {}
                }

            /**
             * Selected text is drawn with the normal token colours. dst is set only for the
             * duration of the call so marker runs switch to selectionColorAlt.
             */
            @Override
            protected  int drawSelectedText( Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
                int x2 = -1;
                try {
                  dst = true;
                  x2 = drawUnselectedText( g, x, y, p0, p1);
                  dst = false;
                }
                catch (Exception ewr) {
                }
                return x2;
            }

            /**
             * Paints the document range p0 to p1 as consecutive token runs. It returns the x
             * reached, or -1 after any exception, which is printed.
             */
            @Override
            protected int drawUnselectedText(Graphics rg, int x, int y, int p0, int p1) throws BadLocationException {
              try {
              Graphics2D g = (Graphics2D)rg;
              try {
                g.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }
              catch( Throwable ertt) {}
              try {
                if ( desktopHints != null)
                  g.addRenderingHints(desktopHints);
                } catch (Exception zw) {};

          // Baselines are drawn one pixel above the y PlainView passes. For example, y = 15 then
          // 30 gives lastYm1 = 14 and then 29, so lineSpan = 15. lastYm1 only rises, so later
          // repaints of earlier lines keep the old span.
          int ym1 = y-1;
          if (ym1 > lastYm1) {
            lineSpan = ym1-lastYm1;
            lastYm1 = ym1;
            }

        lineHeightStatic = lineSpan;

        boolean flag2 = false, flagit = false, tracefile = false;
        // Created once: white with green minus 1 (255, 254, 255) and light grey with green plus 1
        // (192, 193, 192).
        if (selectionColor == null)
          try {
            Color gg = Color.white;
            selectionColor   = new Color(gg.getRed(),gg.getGreen()-1,gg.getBlue());
            Color gg2 = Color.lightGray;
            selectionColorAlt   = new Color(gg2.getRed(),gg2.getGreen()+1,gg2.getBlue());
          }
          catch (Exception aqw) {
          }

        javafile = true;

                        Document doc = editorPane.getDocument();
                        int mark = p0;
                        int drawTo = 0;
                        boolean ffff = true;
                        boolean com = false;
                        boolean b = false;
                        int so = p0;
                        boolean useROLL = false;
                        boolean useBOLD = false;
                        String tex = "", sz = "";
                        int starto = 0;
                        int line = -1, lline = -2;
                        boolean dol = false;
                        char z0='!',z1='!';
                        boolean ff = false;
                        boolean could = false;
                        root = doc.getDefaultRootElement();
                        String tex5 = "", tex5o = "";
                        // The line index comes from the root element's child containing p0. j is
                        // its 1-based number.
                        line = root.getElementIndex( p0);
                        g.setFont(lineNumberFont);
                        int j = line+1;
                        boxInt(j);
                        boolean bbb = false;
                        g.setColor(bcol);

                        int ww = 24;
                        int ww1 = ww-1;
                        int ww11 = ww+1;
                        int dd = 14;
                        int ydd = y-dd;
                        int yddhei = ydd + lineHeightStatic;

                        Vector cn = new Vector();
                        // Each pass draws one token run. The scanner is advanced to p0, its token
                        // type picks the font, and the run is cut at p1 so a token longer than the
                        // range is clipped.
                        while(p0 < p1) {
                            updateSimpleScanner(p0);
                            int tokk = 0;
                            tokk = simpleLexer.token;
                            Font font = getFont(tokk);

                            drawTo = Math.min( simpleLexer.getEndOffset(), p1);

                            boolean ct = false;
                            int tok = tokk;
                            // An end below p0 means the scanner could not reach p0, so drawing
                            // stops at the current x.
                            if( drawTo<p0) return x;
                            Segment text = getLineBuffer();
                            b = false;
                            doc.getText(p0, drawTo-p0, text);
                            String qqqtr;
                            previousText = currentText;
                            currentText = text.toString();

                            // A run containing a bracket, brace or semicolon is drawn with the
                            // slot-7 font, unless its token type is 1, 2, 3, 4 or 10. For example,
                            // a type-0 run "foo(" is drawn in black.
                            if ((currentText.indexOf("(")>=0
                              || currentText.indexOf(")")>=0
                              || currentText.indexOf("{")>=0
                              || currentText.indexOf("}")>=0
                              || currentText.indexOf(";")>=0)
                              && (tok != 2
                            && tok != 1
                            && tok != 3
                            && tok != 4
                            && tok != 10)){
                                  font = getFont(7);
                                  tok = 7;
                            }

                            qqqtr = currentText.trim();
                            if (cn.contains(qqqtr)) {
                              tokk = 16;
                              font = getFont(tokk);
                            }

                            g.setFont( font);
                            // The Graphics colour is taken from the font's FOREGROUND attribute,
                            // which is set in setup.
                            g.setColor( (Color)font.getAttributes().get( TextAttribute.FOREGROUND));

                        boolean bf = false;
                        String qqqt = currentText.trim();
                        boolean qx = false;
                        boolean qqqq = qqqt.indexOf("}") >= 0 || qqqt.indexOf("{") >= 0;
                        // For scanner fileType 1, runs containing a brace are switched to dark
                        // pink.
                        if (simpleLexer.fileType == 1 && qqqq) {
                          g.setColor(darkPink);
                          }
                        if (" [ ] ( ) . * + \\ - | & < > , ; : ! ? = ".indexOf(" "+qqqt+" ")>=0) qqqq = true;
                        if (qqqt.indexOf(")")>=0 || qqqt.indexOf("(")>=0) qqqq = true;
                        if (qqqt.indexOf(";")>=0 || qqqt.indexOf("*")>=0) qqqq = true;

                        boolean qx2 = currentText.indexOf("\u00ac") >= 0;

                        if (qx2) {
                          if (currentText.indexOf("/*") >= 0)
                          {
                          }
                          else
                            qx = qx2;
                          }
                            if (qx) flag2 = true;

                          currentText.trim();

                          if (tex.length() > 0 && tex.charAt(0)!='\t') {
                            if (g.getColor().equals(brown)){
                              g.setColor( darkBlue);
                              }
                            if (g.getColor().equals(darkBlue) && tex.indexOf("class ") >=0)
                              g.setColor( black);

                            if (g.getColor().equals(darkBlue) && tex.indexOf("interface ") >=0)
                              g.setColor( black);

                            if (g.getColor().equals(darkBlue) && tex.indexOf("implements ") >=0)
                              g.setColor( black);

                            if (g.getColor().equals(darkBlue) && tex.indexOf("extends ") >=0)
                              g.setColor( black);
                            }

                              // Remembers the trimmed text of the most recently drawn run.
                              ltok = qqqt;
                              if (qx || flag2) {
                                g.setColor( selectionColor);
                                if (dst) {
                                  g.setColor( selectionColorAlt);
                                  }
                                }
                            int xo = x;
                            // This view serves as the TabExpander, and p0 is passed as the start
                            // offset so tab stops are measured from the document position. The
                            // returned x becomes the start of the next run.
                            x = Utilities.drawTabbedText( text, x, ym1, (Graphics) g, this, p0);

                            p0 = drawTo;
                            }
                        return x;
                        }
                catch( Exception exc) {
                  System.out.println("dut " + exc);
                  return -1;
                  }
            }

            private ImageIcon loadImageIcon(String s) {
                  ImageIcon icon = null;
                  try {
                        if ( getClass().getResource(s) != null)
                        icon = new ImageIcon( getClass().getResource(s));
                        if ( icon == null) icon = new ImageIcon(s);
                        }
                  catch( Exception exception) {
                        }
                  return icon;
                  }

            /**
             * Replaces the scanner's text with the whole document on every paint. Failures, such
             * as a null scanner or a non-JavaDocument2 document, are swallowed.
             */
            private void updateSimpleScanner2() {
              try {
                JavaDocument2 doc = (JavaDocument2) getDocument();
                simpleLexer.setText( doc.getText(0, doc.getLength()));
              } catch (Exception exc) {
                  }
                }


            /**
             * Scans forward only, until the current token ends beyond p. For example, with token
             * ends 4, 9 and 12 and p = 10, it stops on the token ending at 12. It also stops when
             * a scan leaves the end offset unchanged, so end of input cannot loop forever.
             */
            private void updateSimpleScanner(int p) {
              try {
                if (!lexerValid) {
                  JavaDocument2 doc = (JavaDocument2) getDocument();
                  simpleLexer.setRange(0, doc.getLength());
                  lexerValid = true;
                  }

                int newEndOffset = 0;
                int oldEndOffset = -1;
                while (simpleLexer.getEndOffset() <= p) {
                  simpleLexer.scan();
                  newEndOffset = simpleLexer.getEndOffset();
                  if (newEndOffset == oldEndOffset) break;
                  oldEndOffset = newEndOffset;
                    }
                  }
                catch( Exception exc) {
                  }
            }
            }


      Image anchorIcon;

      /**
       * Shares actionPerformed with hideTimer, so its ticks also hide the hint window.
       */
      Timer readyt = new Timer(500, this);
      long tim;
      int yyy;
      int lali = -77;
      Color gra = new Color(135,135,150);
      String ltok = "";
      Color dGray = Color.gray.darker();
      Color selectionColor = null;
      Color selectionColorAlt = null;
      String currentText = "!";
      String previousText = "!";
      static final String blacksymbs = " [ ] ( ) . * + \\ - | & < > , ; : ! ? = ";
      boolean ftd = false;
      Font warningFont;
      Map desktopHints = null;

      Image foldOpenIcon;
      Image foldClosedIcon;
      Image plus;
      Image minus;
      Image arri;
      Image arrib;
      Image plus2;
      Image minus2;
      Image expandIcon;

      Image continueIcon;

      /**
       * Highest baseline drawn so far. It never decreases, and lineSpan is measured against it.
       */
      int lastYm1 = 0;

      Font efont = new Font("Verdana", Font.PLAIN, 12);
      Color cian = new Color(50,190,230);
      /**
       * Used for font metrics in setup and getWidth, and as the document source in
       * drawUnselectedText.
       */
      JTextPane editorPane;

      }
