import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionListener;

public class GDContentPanel extends KPanel implements ActionListener, FocusListener, ListSelectionListener {
  Color red = Color.red.darker();
  MA ma;
  KPan form;
  Component com = null;
  Container cc = null;
  boolean zz = false;
  JCheckBox bo;
  JButton pa;
  JMenuItem saveitem     ;
  JMenuItem saveitem2    ; 
  String pack = "";
  String fname = "";
  String fdir = "";
  JTextField lab ;
  boolean firstPanel = true;
  int wid2;
  int xh;

  public void openPanel2() {
    try {
        // Drops the extension, e.g. "Main.gui" becomes "Main"; with package "a.b" and folder
        // "C:\x\" the file read is "C:/x/a/b/Main.gui".
        int jj = fname.lastIndexOf(".");
        if (jj > 0) fname = fname.substring(0, jj);
        String pa = pack.trim().replace('.', '/');
        if (pa.length() > 0) pa = pa + "/";
        fdir = fdir.replace('\\', '/');
        if (fdir.endsWith("/")) fdir = fdir.substring(0, fdir.length() - 1);
        String fn = fdir + "/" + pa + fname + ".gui";
        File fnn = new File(fn);
        // A missing file leaves the form and label untouched.
        if (!fnn.exists()) return;
        String z = readFile(fn).trim() + "\n";
        lab.setText(fname);
        // An empty file updates the label but keeps the old form.
        if (z.trim().length() == 0) return;

        new Dimension(wid2, xh);


        form.removeAll();

        resetSizes();

        revalidate();

        cc = form;
        com = form ;
        saveitem.setEnabled(true) ;
        saveitem2.setEnabled(true) ;
        // each tag of the .gui file describes one component or the end of a container
        StringTokenizer t = new StringTokenizer(z, "\n>", false);
        Hashtable props = null;
        Container cup = form ;
        firstPanel = true ;
        JScrollPane csp = null ;
        JSplitPane csplit = null ;
        JTabbedPane tpane   = null ;
        while (t.hasMoreTokens()) {
          String s = t.nextToken();
          int pw = -1;
          int ph = -1;
          int mw = -1;
          int mh = -1;

          // A fresh table per tag, so attributes never carry over; a repeated key keeps its last
          // value.
          props = new Hashtable();
          // Space and '/' also split attributes, so a value can hold neither; text writes spaces
          // as '~' and label paths write '/' as '%', which are turned back below.
          StringTokenizer t2 = new StringTokenizer(s, "\n>< \\/", false);
          while (t2.hasMoreTokens()) {
            String a = t2.nextToken();
            int j = a.indexOf("=");
            // Tokens without '=' after their first character, such as the tag name, are skipped.
            if (j > 0) {
              String s1 = a.substring(0, j).trim();
              String s2 = a.substring(j + 1, a.length()).trim();
              // One pair of single quotes around the value is removed.
              if (s2.endsWith("'")) s2 = s2.substring(0, s2.length() - 1);
              if (s2.startsWith("'")) s2 = s2.substring(1, s2.length());
                props.put(s1, s2);
            }
          }

          int k = s.indexOf(" ");
          if (k < 0) k = s.length();
          // Skips the leading '<', so each tag must start at a line start or right after '>'; the
          // name runs to the first space, e.g. "<JButton text=Ok" gives "JButton".
          String x = s.substring(1, k);

          boolean nu = false;
          if (x.startsWith("/")) {
            x = x.substring(1, x.length());
            nu = true;
          }
          // Strips the '/' of a self-closing tag written without a space, e.g. "<JButton/".
          if (x.endsWith("/")) x = x.substring(0, x.length() - 1);

          x = x.trim() ;
          String id = "" ;
          String lay = "FlowLayout";
          String txt = "";
          String ali = "center";
          String colo = "";
          String size = "";
          String marg = "" ;
          String pws = "" ;
          String phs = "" ;
          String mws = "" ;
          String mhs = "" ;
          String dp = "" ;
          String oris = "" ;
          Color col = Color.black ;
          int siz = 10 ;
          int ori = 0 ;
          float ali2 = 0.5f ;
          int margin = 2 ;

          Object o = props.get("id") ;
          if (o != null) id = o.toString() ;
          o = props.get("layout") ;
          if (o != null) lay = o.toString() ;
          o = props.get("text") ;
          if (o != null) txt = o.toString() ;
          txt = txt.replace('~' , ' ') ;
          o = props.get("align") ;
          if (o != null) ali = o.toString() ;

          o = props.get("divpos") ;
          if (o != null) dp = o.toString() ;

          o = props.get("color") ;
          if (o != null) colo = o.toString() ;
          o = props.get("size") ;
          if (o != null) size = o.toString() ;
          // Unlike pWidth and the others below, size, ori and margin are parsed without a local
          // catch, so a non-numeric value ends the whole load at the outer handler with the form
          // half built.
          if (size.length() > 0) siz = new Integer(size).intValue() ;

          o = props.get("ori") ;
          if (o != null) oris = o.toString() ;
          if (oris.length() > 0) ori = new Integer(oris).intValue() ;

          o = props.get("margin");
          if (o != null) marg = o.toString();
          if (marg.length() > 0) margin = new Integer(marg).intValue();
          try {
            o = props.get("pWidth");
            if (o != null) pws = o.toString();
            // A bad or missing number leaves -1; both width and height must parse to positive
            // values before a size is applied.
            if (pws.length() > 0) pw = new Integer(pws).intValue();

            o = props.get("pHeight");
            if (o != null) phs = o.toString();
            if (phs.length() > 0) ph = new Integer(phs).intValue();
          }
          catch (Exception ex44) {}

          try {
            o = props.get("mWidth");
            if (o != null) mws = o.toString();
            if (mws.length() > 0) mw = new Integer(mws).intValue();

            o = props.get("mHeight");
            if (o != null) mhs = o.toString();
            if (mhs.length() > 0) mh = new Integer(mhs).intValue();
          }
          catch (Exception ex44) {}


          if (colo.length() > 0) {
            // Values are "r,g,b"; missing parts stay 0 ("255,0" is red), and a fourth part
            // overflows the array and ends the load.
            int[] ii = new int[3];
            int cc = 0 ;
            StringTokenizer t7 = new StringTokenizer(colo, ",", false);
            while (t7.hasMoreTokens()) {
              String zz = t7.nextToken().trim() ;
              ii[cc] = new Integer(zz).intValue();
              cc++;
            }
            col = new Color(ii[0] , ii[1] , ii[2]) ;
          }
          
          if (x.equals("JPanel") || x.equals("class")) {
            if (nu) {
              // A closing panel tag moves placement back to the parent.
              cup = cup.getParent();
            }
            else {

              JPanel p = null;
              if (firstPanel) p = (JPanel) form;
              else p = new JPanel();
              p.setBorder(new EmptyBorder(5 , 5 ,5 ,5)) ;

              if (pw > 0 && ph > 0 ) {
                o = p.getClientProperty("ps");
                // Only form can already sit in a viewport here; new panels have no parent yet. In
                // a viewport the size goes to the enclosing scroll pane, not to the panel.
                if (p.getParent() instanceof javax.swing.JViewport) ((JComponent) p.getParent().getParent()).setPreferredSize(new Dimension(pw , ph)) ;
                else p.setPreferredSize(new Dimension(pw, ph));
                p.putClientProperty("ps", "true") ;
                if (x.equals("class")) {
                  form.putClientProperty("ps" , "true");
                  int w2 = pw + 20;
                  if (w2 > wid2) w2 = wid2;
                  int h2 = ph + 20;
                  if (h2 > xh) w2 = xh;
                  new Dimension(w2, h2);
                }
              }

              if ( mw > 0 && mh > 0) {
                o = p.getClientProperty("ms");
                if (p.getParent() instanceof javax.swing.JViewport) ((JComponent) p.getParent().getParent()).setMaximumSize(new Dimension(mw , mh)) ;
                else p.setMaximumSize(new Dimension(mw, mh));
                if (p.equals(form)) form.putClientProperty("ps2", "true");
              }



              p.putClientProperty("cn", id) ;

              panelStuff(p, lay, ali, id, csplit, pw, ph, mw, mh, cup);

              // The first panel is form itself and keeps cup unchanged. Later panels become split
              // sides when their id is "left" or "right", which needs an earlier JSplitPane,
              // otherwise they get the red box border.
              if (!firstPanel) {
                p.setBorder(new EmptyBorder(5,5,5,5)) ;
                if (id.equals("left")) {
                  csplit.setLeftComponent(p) ;
                }
                else if (id.equals("right")) {
                  csplit.setRightComponent(p);
                }
                else {
                  EmptyBorder eb = new EmptyBorder(4,4,4,4) ;
                  LineBorder b = new LineBorder(red) ;
                  p.setBorder(new CompoundBorder(eb , b)) ;
                  if (props.get("scrollable") != null && props.get("scrollable").toString().length() > 0) {
                    try {
                      p.putClientProperty("scrollable" , "yes");
                    }
                    catch (Exception ex10) {}
                    // The panel replaces any view of the most recent scroll pane; it is not added
                    // to cup.
                    csp.getViewport().setView(p);
                  }
                  else cup.add(p);
                }
                p.addMouseListener(ma);
                // Following tags are placed inside this panel until its closing tag.
                cup = p;
              }
              firstPanel = false;

            }
          }
          else {
            // Any other align value keeps 0.5.
            if (ali.equals("left")) ali2 = 0.0f ;
            if (ali.equals("right")) ali2 = 1.0f ;
            if (ali.equals("center")) ali2 = 0.5f ;
          }

          if (nu && x.equals("JTabbedPane")) {
            // A closing Tab changes nothing, so cup is still the tab's panel here; climbing twice
            // goes tab panel, then tabbed pane, then the container holding it.
            cup = cup.getParent() ;
            if (cup instanceof JTabbedPane) cup = cup.getParent() ;
          }

          if (!nu && x.equals("JTabbedPane")) {
             JTabbedPane tx = new JTabbedPane() ;
             tx.addChangeListener(new TL(tx)) ;
             tx.setMinimumSize(new Dimension(26 ,26)) ;
             // The container switches to a vertical BoxLayout; tpane is where later Tab tags add
             // pages.
             cup.setLayout(new BoxLayout(cup ,BoxLayout.Y_AXIS) ) ;
             cup.add(tx) ;
             tx.addMouseListener(ma);
             tpane = tx ;
          }

          if (nu && x.equals("Tab")) {
          }
          if (!nu && x.equals("Tab")) {
             JPanel jp = new JPanel() ;
             jp.setLayout(new FlowLayout(FlowLayout.CENTER , 5,5)) ;
             jp.addMouseListener(ma) ;
             // panelStuff gets the id as written; the "Tab" default applies only to the tab title.
             panelStuff(jp, lay, ali, id, csplit, pw, ph, mw, mh, cup);
             if (id.equals("")) id = "Tab" ;
             tpane.addTab(id , jp) ;
             // The newest tab is selected so the components added to it are visible.
             tpane.setSelectedIndex(tpane.getTabCount()-1) ;
             cup = jp ;
          }

          if (!nu && x.equals("JSplitPane")) {
            JPanel a = new JPanel() ;
            a.addMouseListener(ma);
            JPanel b = new JPanel() ;
            b.addMouseListener(ma);
            
            a.setBorder(new EmptyBorder(5,5,5,5)) ;
            b.setBorder(new EmptyBorder(5,5,5,5)) ;

            int bi = 1;
            // ori=1 gives JSplitPane.VERTICAL_SPLIT (0), stacking the halves; any other value puts
            // them side by side.
            if (ori == 1) bi = 0;
            JSplitPane x2 = new JSplitPane(bi, a, b);
            // divpos is a pixel position and a non-numeric one is ignored; without it the divider
            // goes to the middle.
            if (dp.length() > 0) {
              try {
                int dou = new Integer(dp).intValue();
                x2.setDividerLocation(dou) ;
              }
              catch (Exception ex233) {}
            }
            else x2.setDividerLocation(.5) ;

            // The split pane does not become cup; later "left"/"right" panels reach it through
            // csplit and replace the empty halves.
            csplit = x2 ;
            cup.getParent().setLayout(new BoxLayout(cup.getParent() , BoxLayout.Y_AXIS)) ;
            cup.setLayout(new BorderLayout());
            cup.add(x2) ;

          }

          if (nu && x.equals("JScrollPane")) {
            // A scrollable panel closed inside this pane leaves cup on the viewport, so climbing
            // goes viewport, then scroll pane, then the container around it.
            if (cup instanceof JViewport ) cup = cup.getParent() ;
            if (cup instanceof JScrollPane) cup = cup.getParent();
          }
          if (!nu && x.equals("JScrollPane")) {
            boolean scr = false ;
            Object kkk = props.get("scrollable") ;
            JScrollPane b ;
            if (kkk != null && kkk.toString().length() != 0) {
              scr = true;
              // A scrollable pane keeps cup's layout and always shows both bars; otherwise cup
              // switches to BorderLayout and the pane fills its centre.
              b = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS , ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
              try {
                b.putClientProperty("scrollable" , "yes") ;
              }
              catch(Exception ex90) {}
            }
            else b= new JScrollPane() ;
            if (pw > 0 && ph > 0) {
              b.setPreferredSize(new Dimension(pw, ph));
              b.putClientProperty("ps", "true") ;
            }

            if (scr) cup.add(b) ;
            else {
              cup.setLayout(new BorderLayout());
              cup.add("Center", b);
            }
            // Later text panes, text areas, trees, tables, lists and scrollable panels become
            // views of this pane.
            csp = b;
          }

          if (x.equals("JTextPane")) {
             JTextPane bb = new JTextPane() ;
             bb.setMinimumSize(new Dimension(200 ,200)) ;
             bb.setFont(new Font("Dialog", Font.BOLD, 13));
             bb.setForeground(Color.blue.darker()) ;
             bb.setText("JTextPane\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n") ;
             csp.getViewport().setView(bb);
             bb.putClientProperty("cn" , id) ;
             bb.addFocusListener(this) ;
             final JTextPane x2 = bb;
             // Text, font and colour are set again after the events already queued, and the caret
             // goes to 0 so the view starts at the top.
             Runnable ProcResDD2 = new Runnable() {
               public void run() {
                try {
                 x2.setText("JTextPane\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
                 x2.setCaretPosition(0);
                 x2.setFont(new Font("Dialog", Font.BOLD, 13));
                 x2.setForeground(Color.blue.darker());

                 x2.revalidate();
                 form.revalidate();
                }
                catch(Exception ex) {}
               }
             };
             SwingUtilities.invokeLater(ProcResDD2);

          }

          if (x.equals("JTextArea")) {
             JTextArea bb = new JTextArea(10, 20) ;
             bb.setLineWrap(true) ;
             bb.setWrapStyleWord(true) ;
             bb.setText("JTextArea\n\n\n\n\n\n\n\n\n\n\n") ;
             bb.setCaretPosition(0) ;
             csp.getViewport().setView(bb);
             bb.putClientProperty("cn" , id) ;
             bb.addFocusListener(this) ;
          }


          if (x.equals("JButton")) {
            JButton b = new JButton(txt) ;
            b.setAlignmentX(ali2);
            // Horizontal margin is seven times the vertical one: margin 2 gives insets 2,14,2,14.
            b.setMargin(new Insets(margin ,7* margin,margin ,7* margin)) ;
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b);
            b.addMouseListener(ma);
          }
          if (x.equals("JRadioButton")) {
            JRadioButton b = new JRadioButton(txt) ;
            b.setAlignmentX(ali2);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b);
            b.addMouseListener(ma);
          }
          if (x.equals("JCheckBox")) {
            JCheckBox b = new JCheckBox(txt) ;
            b.setAlignmentX(ali2);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b);
            b.addMouseListener(ma);
          }
          if (x.equals("JLabel")) {
          txt = txt.replace('%', '/') ;
           JLabel b ;
           // The text is used as an image file path when it ends in .gif or .jpg.
           if (txt.trim().endsWith(".gif") || txt.trim().endsWith(".jpg")) b = new JLabel(new ImageIcon(txt.trim())) ;
           else b= new JLabel(txt) ;
           b.setAlignmentX(ali2);
           b.setForeground(col) ;
           b.putClientProperty("cn" , id);
           cup.add(b);
           b.addMouseListener(ma);
          }
          if (x.equals("JComboBox")) {
            Vector v2 = new Vector();
            if (txt.length() == 0) txt = "JComboBox" ;
            v2.addElement(txt) ;
            v2.addElement("2") ;
            v2.addElement("3") ;
            JComboBox b = new JComboBox(v2) ;
            b.setAlignmentX(ali2);
            if (txt.length() < 5) {
              int h = (int) b.getPreferredSize().getHeight();
              // Short texts get a narrow box, e.g. "abc" gives 3*8+30 = 54 pixels, with the
              // default height kept.
              int w = txt.length() * 8 + 30;
              b.setPreferredSize(new Dimension(w, h));
            }
            b.setEditable(true);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b) ;
            b.addMouseListener(ma);
            // The editable box's editor receives the clicks, so it needs the listener as well.
            b.getEditor().getEditorComponent().addMouseListener(ma);
          }

          if (x.equals("JTextField")) {
            // size=0 falls back to 10 columns; the 22-pixel maximum height stops BoxLayout
            // stretching the field.
            if (siz == 0) siz = 10 ;
            JTextField b = new JTextField(siz) ;
            b.setMaximumSize(new Dimension(400 , 22)) ;
            b.setAlignmentX(ali2);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b) ;
            b.addMouseListener(ma);
          }
          if (x.equals("JPasswordField")) {
            if (siz == 0) siz = 10 ;
            JPasswordField b = new JPasswordField(siz) ;
            b.setMaximumSize(new Dimension(400 , 22)) ;
            b.setAlignmentX(ali2);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b) ;
            b.addMouseListener(ma);
          }

          if (x.equals("JProgressBar")) {
            // At least 5, so the width is at least 40 pixels; size 10 gives 80.
            if (siz < 5) siz = 5 ;
            JProgressBar b = new JProgressBar() ;
            b.setValue(50) ;
            b.setSize(new Dimension(8*siz , 22)) ;
            b.setMaximumSize(new Dimension(400 , 22)) ;
            b.setAlignmentX(ali2);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b) ;
            b.addMouseListener(ma);
          }

          if (x.equals("JSlider")) {
            if (siz < 5) siz = 5 ;
            JSlider b = new JSlider() ;
            b.setPaintTicks(true) ;
            // Ticks every 10 across the slider's default range of 0 to 100.
            b.setMajorTickSpacing (10) ;
            b.setPaintLabels(true) ;
            b.setSize(new Dimension(8*siz , 22)) ;
            b.setMaximumSize(new Dimension(400 , 22)) ;
            b.setAlignmentX(ali2);
            b.setForeground(col) ;
            b.putClientProperty("cn" , id) ;
            cup.add(b) ;
            b.addMouseListener(ma);
          }

          if (x.equals("JTree")) {
            JTree b = createTree() ;
            b.setAlignmentX(ali2);
            b.putClientProperty("cn" , id) ;
            csp.getViewport().setView(b) ;
            b.addMouseListener(ma) ;
          }
          if (x.equals("JTable")) {
            JTable b = createTable() ;
            b.setAlignmentX(ali2);
            b.putClientProperty("cn" , id) ;
            csp.getViewport().setView(b) ;
            b.addMouseListener(ma) ;
          }
          if (x.equals("JList")) {
            JList b = createList();
            b.setAlignmentX(ali2);
            b.putClientProperty("cn" , id) ;
            csp.getViewport().setView(b) ;
            b.addMouseListener(ma) ;
          }


        }
        bo.setSelected(true);
        cc = form;
        com = form;

        form.revalidate() ;
        revalidate();
        form.repaint() ;

        Runnable ProcResDD2 = new Runnable() {
          public void run() {
           try {
              panelBorders(form);
           }
           catch(Exception ex) {}
          }
        };
        // Queued after the text-pane tasks posted above, so those run first.
        SwingUtilities.invokeLater(ProcResDD2);

        blue();
        updateButs();
    }
    catch (Exception ex51) {
      System.out.println(ex51) ;
    }
  }

}
