import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

public class Editor implements ChangeListener,DocumentListener, CaretListener,
KeyListener,MouseMotionListener,FocusListener,ActionListener
{
  String xxx="";
  int dcp=0;
  public String cume="";
  public String cucl="";
  private int kp=0;
  public JavaDocument doc=null;
  public Ide ide;
  public KTextPane ed;
  public boolean doingCC=false;
  private Object highlight=null,highlight2=null;
  private Object chighlight=null,chighlight2=null;
  int fileType=0;
  KHighlighter highlighter;
  Highlighter chighlighter;
  Color pink=new Color(255,190,190);
  Cursor handCursor=new Cursor(Cursor.HAND_CURSOR),
    textCursor=new Cursor(Cursor.TEXT_CURSOR),
    moveCursor=new Cursor(Cursor.DEFAULT_CURSOR);
  boolean canDrag=false;
  boolean inDrag=false;
  String dragText="";
  int dragOrigS;
  int dragOrigE;
  boolean dcset=false;
  int curLine;
  public SortVector pmv=new SortVector(mc);
  public SortVector pfv=new SortVector(mc);
  StringBuffer buff=new StringBuffer(8192);

  // highlights the bracket beside the caret and its matching bracket
  public class jhcl implements CaretListener {
    public void caretUpdate(CaretEvent event) {
      int dot=event.getDot();
      event.getMark();
      try {
        // Focus is requested on every caret move, and failures are ignored.
        requestFocus();
      } catch (Throwable t) {
      }
      try {
        // Bracket matching is done only for fileType 0.
        if (fileType!=0)
          return;
        try {
          // Any caret move marks the IDE as not idle.
          ide.idle=false;
          ide.qTog=0;
          ide.nkp3c=0;
        } catch (Exception e) {
        }
        // Earlier highlights are removed first, so only the current pair shows.
        if (highlight!=null)
          highlighter.removeHighlight(highlight);
        if (highlight2!=null)
          highlighter.removeHighlight(highlight2);
        if (chighlighter!=null && chighlight!=null)
          chighlighter.removeHighlight(chighlight);
        if (chighlighter!=null && chighlight2!=null)
          chighlighter.removeHighlight(chighlight2);
        ed.getDocument();
        int from=-1;
        String before="";
        String after="";
        try {
          // The character before the caret is read only when the caret is past offset 0. Reading
          // past the end throws and is caught, leaving that string empty.
          if (dot>0)
            before=ed.getDocument().getText(dot-1, 1);
          after=ed.getDocument().getText(dot, 1);
        } catch (Exception e) {
        }
        String closers="}])";
        String openers="{[(";
        if (closers.indexOf(before)>=0)
          from=dot-1;
        // An opener after the caret wins over a closer before it, because it is assigned second.
        if (openers.indexOf(after)>=0)
          from=dot;
        int match=-1;
        if (from>=0)
          match=findMatchingBracket(ed.getDocument(), from);
        if (match>=0) {
          Color cyan=Color.cyan;
          // At offset 0 only the matching bracket is highlighted.
          if (dot>0) {
            highlight=highlighter.addHighlight(from, from+1,
              new DefaultHighlighter.DefaultHighlightPainter(cyan));
            if (chighlighter!=null)
              chighlight=chighlighter.addHighlight(from, from+1,
                new DefaultHighlighter.DefaultHighlightPainter(cyan));
          }
          highlight2=highlighter.addHighlight(match, match+1,
            new DefaultHighlighter.DefaultHighlightPainter(cyan));
          if (chighlighter!=null)
            chighlight2=chighlighter.addHighlight(match, match+1,
              new DefaultHighlighter.DefaultHighlightPainter(cyan));
        }
      } catch (Exception e) {
      }
    }
  }

    /**
     * This is a caret drawn as a bar with serifs. Its timer clears a selection after a plain click
     * inside it, and it handles gutter clicks, trace.txt links and the context menus.
     */
    public class MyCaret extends DefaultCaret implements ActionListener {
      /**
       * This timer does not blink the caret. Its firing calls actionPerformed below.
       */
      Timer blinkTimer=new Timer(600,this);
      boolean armed=true;
      int clickPos=0;
      JTextPane caretPane;

      public MyCaret(JTextPane jtp) {
        super();
        caretPane=jtp;
      }

      protected synchronized void damage(Rectangle r) {
        if (r == null)
          return;

        // The repaint area must cover the serifs that paint draws dd=2 pixels either side of r.x,
        // so it starts 2 pixels left and is 6 wide. Keep this in step with dd, or the serif ends
        // are left behind when the caret moves.
        x = r.x -2 ;
        y = r.y; 
        width = 6;
        height = r.height;
        repaint();
      }

      public void paint(Graphics g) {
        JTextComponent comp = getComponent();
        if (comp == null)
          return;

        int dot = getDot();
        Rectangle r = null;
        try {
          r = comp.modelToView(dot);
        } catch (BadLocationException e) {
          return;
        }

        if (r == null)
          return;

        if ( isVisible()) {
          // These bounds are set again here so the next damage or repaint clears the same strip
          // that is drawn below.
          x = r.x -2 ;
          y = r.y; 
          height = r.height;
          width = 6;
          g.setColor(comp.getCaretColor());
          // vertical bar with small serifs at top and bottom
          int dd=2;
          g.drawLine(r.x, r.y+0, r.x, r.y+r.height-1); 
          g.drawLine(r.x-dd, r.y-0, r.x+dd, r.y-0);
          g.drawLine(r.x-dd, r.y+1, r.x+dd, r.y+1);
          g.drawLine(r.x-dd, r.y+r.height-1, r.x+dd, r.y+r.height-1);
          g.drawLine(r.x-dd, r.y+r.height-2, r.x+dd, r.y+r.height-2);
        }
      }

      public void setVis(boolean b) {
        try {
          super.setVisible(b);
        } catch (Exception e) {
        }
      }


      /**
       * This runs when the 600 ms timer fires. If armed is false, it drops the selection and puts
       * the caret at clickPos, ending any drag.
       */
      public void actionPerformed(ActionEvent actionevent) {
        try {
          if (!armed) {
            // Calling restart then stop resets the delay and leaves the timer stopped, which
            // cancels any pending deselect.
            blinkTimer.restart();
            blinkTimer.stop();
            caretPane.setCursor(textCursor);
            canDrag=false;
            inDrag=false;
            kp=1;
            caretPane.setSelectionStart(clickPos);
            caretPane.setSelectionEnd(clickPos);
            caretPane.setCaretPosition(clickPos);
          }
        } catch(Exception e) {
        }
      }

      public void mouseExited(MouseEvent m) {
      }
      
      
      public void mouseClicked(MouseEvent e) {
    
      if (doingCC) {
        ide.resetCC();
      }

      // in trace.txt a click on a stack trace line opens the source line
  try {
    // Multiple clicks in the gutter, left of x 55, are ignored.
    if (e.getX()<55) {
      if (e.getClickCount()>1)
        return;
    }
    int pos=caretPane.viewToModel(new Point(e.getX(), e.getY()));
    String fn=getEditorFilename().toString();
  if (fn.equals("trace.txt")) {
  Element rt=doc.getDefaultRootElement();
  Element le=rt.getElement(rt.getElementIndex(pos));
  int posl=le.getStartOffset(),posh=le.getEndOffset();
  String line=doc.getText(posl, posh-posl).trim();
  if (line.indexOf(".java:")>0 && e.getX()>44) {
    // e.g. at pkg.Cls.method(Cls.java:868)
    int at=line.lastIndexOf("[");
    if (at<0) at=line.lastIndexOf("(");
    
    if (at>0) {
      int lin=line.indexOf(":",at+1);
      if (lin>0) {
        int rat=line.indexOf("]",lin);
        if (rat<0) rat=line.indexOf(")",lin);
        if (rat>0) {
    String linec=line.substring(lin+1,rat).trim();
    String fnm=line.substring(at+1,lin).trim();
    // A non-numeric line number throws here. The outer catch then falls through to normal click
    // handling instead of returning.
    int linei=new Integer(linec);
        String dir=ide.project(ide.currentProject).getDirectory(fnm);
          ide.showSearchedLine(fnm, dir, linei);
        }
      }
    }
  }
  // Every click in trace.txt that gets this far is consumed, so no word selection or drag happens
  // there.
  return;
  }

  } catch (Exception e1) {
  }
      try {
      if (e.getX()<55) {
        return;
      }

      try {
      buff.setLength(0);
      } catch (Exception ef) {}

      if (e.getClickCount()==2) {
        // select the word around the position where the mouse went down
        String delim=".,;:'+-=/*&!\\|\"(){}[]%\u00AC<> \t\n?";
        // dcp is read at the start of mousePressed, before the press moves the caret. On a double
        // click it holds the position set by the first click.
        int xpos=dcp,
        xpos2=xpos;
        String s;
        while (xpos>0) {
          s=doc.getText(xpos-1, 1);
          if (delim.indexOf(s)>=0) break;
          xpos--;
        }
        // If the forward scan reaches the end of the document, getText throws and the outer catch
        // leaves the selection unchanged.
        while (xpos2>0) {
          s=doc.getText(xpos2, 1);
          if (delim.indexOf(s)>=0) break;
          xpos2++;
        }
        caretPane.setCaretPosition(xpos);
        caretPane.moveCaretPosition(xpos2);
        return;
      }

      if (e.getClickCount()==3) {
        mmc();
        return;
      }

      super.mouseClicked(e);
      if (e.getClickCount()==3) {
        armed=true;
        blinkTimer.restart();
          blinkTimer.stop();
      } else if (e.getClickCount()==1) {
        int newPos=caretPane.viewToModel(new Point(e.getX(), e.getY()));
        clickPos=newPos;
        int selFrom=caretPane.getSelectionStart();
        int selTo=caretPane.getSelectionEnd();
        // a plain click inside the selection drops it after a delay
        if (newPos>selFrom && newPos<=selTo && e.getModifiers()!=4)
            blinkTimer.start();
      }
      if (e.getX()<=44) 
      caretPane.setCursor(moveCursor);

      } catch (Exception e2) {
      }
      return;
    }    
      
      

    public void mousePressed(MouseEvent e5) {
      try {
      dcp=getCaretPosition();

      // A press in the gutter only moves the caret, with no drag, menu or idle reset.
      if (e5.getX()<51) { // left hand gutter area
        int newPos=caretPane.viewToModel(new Point(e5.getX(), e5.getY()));
        caretPane.setCaretPosition(newPos);
        return;
      }

      try {
      buff.setLength(0);
      } catch (Exception ef) {}

      try {
      ide.idle=false;
      ide.qTog=0;
      ide.nkp3c=0;
      } catch(Exception e5_1) {
      }
      armed=true;
      dcset=false;
      Element rt=doc.getDefaultRootElement();
      curLine=rt.getElementIndex(caretPane.getCaretPosition());
      int modi=e5.getModifiers();
      int newPos=caretPane.viewToModel(new Point(e5.getX(), e5.getY()));
      int selFrom=caretPane.getSelectionStart();
      int selTo=caretPane.getSelectionEnd();
      // A press exactly at the selection start counts as outside the selection. Only positions
      // after it, up to the end inclusive, start a drag.
      if (newPos>selFrom &&
          newPos<=selTo &&
          caretPane.isEditable()) {
      // press inside the selection: right click shows the menu, else start a drag
      if (ide.logic<=0) {
        if (modi==4) {
          int y2=e5.getY();
          int hh=ide.menu.getPreferredSize().height;
          int yy=(int) caretPane.getLocationOnScreen().getY()+y2;
          int dh=ide.screenDim.height;
          // This keeps the popup on screen. For example, with the pane at screen y 600, a click at
          // y 300, a menu 200 high and a screen 1000 high: 900+200 exceeds 1000, so y2 becomes
          // 1000-200-600=200.
          if (yy+hh>dh)
     y2=dh-hh-(int) caretPane.getLocationOnScreen().getY();
          ide.menu.show(caretPane, e5.getX()+4, y2);
          return;
        }
      }

    blinkTimer.restart();
    blinkTimer.stop();
  if (caretPane.isEditable())
         caretPane.setCursor(handCursor);
        canDrag=true;
        dragText=caretPane.getSelectedText();
        // The original selection bounds are kept so the dragged text can be located later.
        dragOrigS=selFrom; dragOrigE=selTo;

      } else {
        caretPane.setCursor(textCursor);
        if (modi==4) {
          // a right click moves the caret as a left click would
          e5=new MouseEvent(e5.getComponent(), e5.getID(), e5.getWhen(),
            16, e5.getX(), e5.getY(),1, false);
        super.mousePressed(e5);
        if (ide.logic<=0) {
        if (modi==4 && caretPane.isEditable()) {
          caretPane.setCursor(textCursor);
          canDrag=false;
          inDrag=false;
          kp=1;
          int y2=e5.getY();
          int hh=ide.menu2.getPreferredSize().height;
          int yy=(int) caretPane.getLocationOnScreen().getY()+y2;
          int dh=ide.screenDim.height;
          if (yy+hh>dh)
            y2=dh-hh-(int) caretPane.getLocationOnScreen().getY();
        cume=ide.showMD();
        if (cume.length()==0) {
          ide.pu7.setEnabled(false);
        } else {
          ide.pu7.setEnabled(true);
        }
          cucl=ide.showCD();
          String cfi="";
          if (ide.guru!=null) {
        cfi=ide.guru.getFullName(cucl);
          }
          boolean localCFI=false;
          // An unqualified class name is looked up in the project's hash5. If that resolves to a
          // dotted name, it replaces cucl and enables pu8.
          if (cfi.indexOf(".")<0) {
            String imp="";
            try {
              Object o=ide.project(ide.currentProject).hash5.get(cfi);
              if (o!=null)
                imp=o.toString();
            } catch(Exception nulla) {
            }
        String cfi2="";
            if (ide.guru!=null)
              cfi2=ide.guru.getFullName(imp);
            if (cfi2.indexOf(".")>0) {
              localCFI=true;
              cucl=cfi2;
            }
          }
          if (localCFI) {
            ide.pu8.setEnabled(true);
          } else if (cucl.length()!=0 && cfi.indexOf(".")>=0) {
            ide.pu8.setEnabled(true);
          } else {
            ide.pu8.setEnabled(false);
          }

          // work out the jump target for the word under the caret
          try {
            String candidate=currentWord2();
            // Text from "=" onward is dropped, so "a.b = c" becomes "a.b".
            int uall=candidate.indexOf("=");
            if (uall>0) candidate=candidate.substring(0,uall).trim();
            String member="";
            String typeName="";
            String methodSig="";
            String lhs;
            int dot=candidate.indexOf(".");
            if (dot>0) {
              lhs=candidate.substring(0,dot);
              typeName=lhs;
            } else {
              member=candidate;
              lhs=candidate;
            }
            int ll=candidate.lastIndexOf(".");
            if (ll>0) {
              member=candidate.substring(ll+1,candidate.length());
            }

            // look for a method of that name in the project's classes
            String methodName="";
            Vector javaFiles=ide.project(ide.currentProject).getJavaFiles();
            for (int i=0; i<javaFiles.size(); i++) {
              String fname=javaFiles.elementAt(i).toString().trim().replace('\\', '/');
              int slash=fname.lastIndexOf("/");
              if (slash>0)
                fname=fname.substring(slash+1, fname.length());
              // This assumes a ".java" suffix of 5 characters, e.g. "src/Foo.java" gives "Foo". A
              // shorter name throws out of the whole lookup.
              String cls=fname.substring(0, fname.length()-5);
              try {
                Vector methods=(Vector) ide.project(ide.currentProject).hash2.get(cls);
                int tab=ide.tabPane.indexOfTab(cls+".java");
                // An open tab's method list is used instead of the stored one, so unsaved edits
                // count.
                if (tab>=0) {
                  // The pmv of other open editors is read here, so it must hold this file's method
                  // signatures.
                  Vector openMethods=ide.editor(tab).pmv;
                  if (openMethods!=null && openMethods.size()>0)
                    methods=openMethods;
                }
                for (int j=0; j<methods.size(); j++) {
                  String name=methods.elementAt(j).toString().trim();
                  String sig=name;
                  int paren=name.indexOf("(");
                  if (paren>0)
                    name=name.substring(0,paren).trim();
                  if (name.startsWith("@"))
                    name=name.substring(1,name.length()).trim();
                  int sp=name.lastIndexOf(" ");
                  if (sp>0)
                    name=name.substring(sp,name.length()).trim();
                  // If several methods share the name, the last one found wins.
                  if (member.equals(name)) {
                    if (name.startsWith("@"))
                      sig=sig.substring(1,sig.length());
                    methodSig=sig;
                    methodName=name;
                  }
                }
              } catch (Exception e8) {
              }
            }

            // map a field name to its declared type
            Vector fields=pfv;
            // Each field entry has one leading character, then "type name", optionally followed by
            // ")".
            for (int i=0; i<fields.size(); i++) {
              String f=fields.elementAt(i).toString();
              int close=f.indexOf(")");
              if (close>0)
                f=f.substring(0,close);
              String decl=f.substring(1,f.length());
              int sp=decl.indexOf(" ");
              if (sp>0) {
                String type=decl.substring(0,sp);
                if (decl.substring(sp+1,decl.length()).trim().equals(lhs))
                  typeName=type;
                if (type.equals(lhs))
                  typeName=type;
              }
            }

            String field="";
            String last=candidate;
            int ld=last.lastIndexOf(".");
            if (ld>0)
              last=last.substring(ld+1,last.length());
            String lastName=last.trim();
            for (int i=0; i<pfv.size(); i++) {
              if (pfv.elementAt(i).toString().trim().endsWith(" "+lastName))
                field=lastName;
            }

            String target="";
            Vector javaFiles1=ide.project(ide.currentProject).getJavaFiles();
            for (int i=0; i<javaFiles1.size(); i++) {
              String cls=javaFiles1.elementAt(i).toString().replace('\\', '/');
              if (cls.endsWith(".java"))
                cls=cls.substring(0,cls.length()-5);
              int slash=cls.lastIndexOf("/");
              if (slash>0)
                cls=cls.substring(slash+1,cls.length());
              if (cls.equals(candidate)) {
                target=candidate;
                cfi="";
                xxx=candidate;
              }
            }
            if (target.length()==0) {
              if (field.length()>0) {
                target=field;
                cfi="";
                xxx=field;
              } else {
                if (typeName.length()>0) {
                  // A type name starting in lower case is resolved through guru.getCFI.
                  if (typeName.charAt(0)!=typeName.toUpperCase().charAt(0)) {
                    String full="";
                    if (ide.guru!=null)
                      full=ide.guru.getCFI(typeName);
                    if (full.length()>0)
                      typeName=full;
                  }
                } else {
                  typeName=cfi;
                }
                target=typeName;
                xxx=typeName;
                if (target.length()>0 && methodSig.length()>0) {
                  if (!methodName.equals(typeName)) {
                    target=target+"."+methodName;
                    xxx=xxx+"."+methodSig;
                  }
                } else if (methodSig.length()>0) {
                  target=methodName;
                  xxx=methodSig;
                } else {
                  String head=candidate.trim();
                  int hd=head.indexOf(".");
                  if (hd>0)
                    head=head.substring(0,hd).trim();
                  for (int i=0; i<pfv.size(); i++) {
                    if (pfv.elementAt(i).toString().trim().endsWith(" "+head)) {
                      target=head;
                      xxx=head;
                      cfi="";
                    }
                  }
                }
              }
            }
            if (target.trim().length()>0 && target.indexOf("\u00ac")<0 && cfi.indexOf(".")<0
                && !target.equals("java")) {
              ide.jt.setText("Jump to "+target);
              ide.jt.setEnabled(true);
            } else {
              ide.jt.setText("Jump to xxx");
              ide.jt.setEnabled(false);
            }
      } catch (Exception e7) {
      }

      ide.showCDM();
      ide.menu2.show(caretPane, e5.getX()+4, y2);
      return;
      }
      }
          } else {
          super.mousePressed(e5);
          }
      kp=1;
    }
      // Near the left edge, the default cursor replaces the text cursor.
      if (e5.getX()<=44) 
      caretPane.setCursor(moveCursor);

      } catch (Exception e5_2) {
      }
    }

    /**
     * This prints the jump target that mousePressed stored in xxx.
     */
    public void gotoX() {
      try {
        System.out.println("goto "+xxx);
      } catch (Exception e) {
      }
    }
  }
}
