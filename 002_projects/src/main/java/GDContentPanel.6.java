import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//##############################################################
//                           GUI
//##############################################################

public class GDContentPanel extends KPanel
    implements
        ActionListener,
        FocusListener,
        ListSelectionListener
  {

//########################
   String zqw = "";
   Color red = Color.red.darker();
   int wid = -1;
   int hei = -1;
   MA ma;
   KPan form;
   Component com = null;
   Container cc = null;
   boolean st = false;
   int ca = 1;
   JTextField tf;
   JRadioButton rb5c;
   Component clip = null;
   int ip = 0;
   JCheckBox bo;
   JButton pa;
   JButton b1;
   JButton b1a;
   GDHolder gd;
   boolean nts = false;
   String pack = "";
   String fname = "";
   String fdir = "";

  // file list stuff ---
   JList jl2;
   JDialog jd2;
   JTextField lab;
   JScrollPane form2;
   int wid2;
   int xh;
   KPanel pa22;
   int mode = 0;

  private void addComboList()
    {
    String txt = tf.getText();
    if (txt.length() == 0 || jtext())
      txt = "JComboBox";
    Vector v = new Vector();
    v.addElement(txt);
    v.addElement("2");
    v.addElement("3");
    JComboBox x = new JComboBox(v);
    
    // Short entries get a narrow box, e.g. "abc" gives 3*8+30 = 54 pixels wide at the preferred
    // height.
    if (txt.length() < 5)
      {
      int h = (int)x.getPreferredSize().getHeight();
      int w = txt.length()*8 + 30;
      x.setPreferredSize(new Dimension(w,h));
      }

    x.setEditable(true);
    setupNew(x);
    // An editable combo's editor receives mouse events itself, so it needs the listener as well as
    // the combo.
    x.getEditor().getEditorComponent().addMouseListener(ma);
    }

  private void addPanel()
    {
    JPanel x = new JPanel();
    JLabel el = new JLabel("<Empty>");
    el.addMouseListener(ma);
    x.add(el);
    x.setMinimumSize(new Dimension(26,26));
    // Alignment 1 is FlowLayout.CENTER, matching the "align" client property set next.
    FlowLayout f = new FlowLayout(1,5,5);
    x.putClientProperty("align","center");
    x.setLayout(f);
    EmptyBorder eb = new EmptyBorder(4,4,4,4);
    LineBorder b = new LineBorder(red);
    // Both branches give the same 5 pixel inset: 4 empty plus a 1 pixel line, or 5 empty.
    if (bo.isSelected())
      x.setBorder(new CompoundBorder(eb,b));
    else
      {
      eb = new EmptyBorder(5,5,5,5);
      x.setBorder(eb);
      }
    rb5c.setSelected(true);
    setupNew(x);
    cc = x;
    }

  private void addTab(JTabbedPane x)
    {
    try
      {
      JPanel pan = new JPanel();
      pan.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
      JLabel el = new JLabel("<Empty>");
      el.addMouseListener(ma);
      pan.add(el);
      String txt = tf.getText().trim();
      if (txt.length() == 0 || jtext())
        txt = "Tab";
      // With no tabs the selected index is -1, so 0 is kept instead.
      int index = 0;
      if (x.getTabCount() > 0)
        index = x.getSelectedIndex();
      // ip 0 appends, 1 inserts before the selected tab, and any other value inserts after it,
      // appending when the selected tab is last.
      if (ip == 0)
        {
        x.add(txt,pan);
        x.setSelectedIndex(x.getTabCount()-1);
        }
      else if (ip == 1)
        {
        x.insertTab(txt,null,pan,"",index);
        x.setSelectedIndex(index);
        }
      else
        {
        index++;
        if (index >= x.getTabCount())
          {
          x.add(txt,pan);
          x.setSelectedIndex(x.getTabCount()-1);
          }
        else
          {
          x.insertTab(txt,null,pan,"",index);
          x.setSelectedIndex(index);
          }
        }
      pan.addMouseListener(ma);
      cc = pan;
      com = pan;
      b1a.setEnabled(true);
      rb5c.setSelected(true);
      }
  catch (Exception ex) { }
  }

//##########################################
   class ListPainter extends JLabel
     implements ListCellRenderer
    {
    public Component getListCellRendererComponent(
          JList jl, Object value, int index,
          boolean isSelected, boolean cellHasFocus)
      {
      setText("");
      try
        {
        setForeground(Color.blue);
        if (isSelected) setForeground(Color.white);
        setBackground(Color.white);
        if (isSelected) setBackground(Color.blue);
        String s = (String) value;
        // Backslashes are turned into '/' so one lastIndexOf finds the file name, e.g. "a\b\c.gui"
        // shows " c.gui".
        s = s.replace('\\','/');
        int i = s.lastIndexOf("/");
        if (i >= 0) s = s.substring(i+1,s.length());
        setText(" " + s);
        }
    catch (Exception ex)
      {
      gd.log("Gui : getListCellRendererC()",ex);
      }
      return this;
      }
    /**
     * JLabel is not opaque by default; returning true lets the background colours set above be
     * painted.
     */
    public boolean isOpaque() {
      return true; }
    }

//##########################################
  public void initPANELS()
    {
    try
      {
      Vector v = gd.getGUIFiles();
      SortVector v2 = new SortVector(new StringCompare(0));
      for (int u = 0; u < v.size(); u++)
        {
        String su = (String) v.elementAt(u);
        su = su.trim();
        // Entries are trimmed before the test, so names differing only by spaces appear once, and
        // only ".gui" names are listed.
        if (su.endsWith(".gui") && !v2.contains(su))
          v2.addElement(su);
        }
      v2.sort();
      jl2 = new JList(v2) ;
      jl2.addListSelectionListener(this);
      jl2.setCellRenderer(new ListPainter());
      jd2 = new JDialog(gd.getFrame(), true);
      jd2.setTitle(" GUI Files");
      JPanel jp = (JPanel) jd2.getContentPane();
      JScrollPane scroll = new JScrollPane(jl2);
      jp.add(scroll);
      jd2.setSize(200,280);
      int w = 120;
      int h = 200;
      Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
      int wid = screenDim.width;
      int hei = screenDim.height;
      // The screen is treated as at least 800x600; on 1920x1080 the dialog goes to 900,397
      // (960-60, 540-100-43).
      if (wid < 800) wid = 800;
      if (hei < 600) hei = 600;
      jd2.setLocation((wid/2 - w/2),(hei/2 - h/2 - hei/25));
      }
    catch (Exception ex)
      {
      gd.log("Gui2 : initPanels()",ex);
      }
    }

//#####################################################
  public void valueChanged(ListSelectionEvent e)
    {
    try
      {
      // Events fired while the selection is still being dragged are ignored.
      if (e.getValueIsAdjusting()) return;
      String sp = (String)
        jl2.getSelectedValue();
      if (sp.length() > 0)
        {
        // Hiding the modal dialog lets the show() call in selectPanel return.
        jd2.hide();
        String sp2 = sp;
        // The extension and then any directory are stripped, e.g. "dir/My.gui" gives "My".
        int ii = sp2.lastIndexOf(".");
        if (ii >= 0) sp2 = sp2.substring(0,ii);
        ii = sp2.lastIndexOf("/");
        if (ii < 0) ii = sp2.lastIndexOf("/");
        if (ii >= 0) sp2 = sp2.substring(ii + 1, sp2.length());
        fname = sp2;      
        lab.setText(fname);
        openPanel2();
        }
      }
    catch (Exception ex)
      {
      gd.log("Gui : valueChanged()",ex);
      }
    }

//##########################################
  private boolean setupFD(boolean sav)
    {
    // get names ---
    boolean r = true;
    if (mode == 1)        
      {
      if (fname == null || fname.length() == 0 ||
          fname.indexOf("unnamed") >= 0)
        {
        String fn = gd.userIP(
          "GUI Designer", "Enter name for this class", fname);
        if (fn == null) fn = "";
        if (fn.length() > 0 && fname.indexOf("*") < 0)
          fname = fn;
        else return false;
        }
      fdir = gd.getProjDir();
      pack = gd.getProjPack();
      }
    else
      {
      String rr = gd.getGDirectory(sav);
      if (rr == null || rr.trim().equals(""))
        return false;
      // The reply is split at the first '#' into directory and name, e.g. "/src/ui#Main" gives
      // fdir "/src/ui" and fname "Main".
      int jj = rr.indexOf("#");
      fdir = rr.substring(0,jj).trim();
      fname = rr.substring(jj + 1, rr.length()).trim();
      pack = gd.getGPack();
      }

    if (fname == null) fname = "";
    String fc2 = fname.substring(0,1).toUpperCase();
    fname = fc2 + fname.substring(1,fname.length());

    String ccs = fname;
    if (ccs == null || ccs.length() <= 0 ||
                           ccs.startsWith("*"))
      return false;
    // Checks use > 0 rather than >= 0, so a leading '.' or '/' is kept; "ui/main.gui" becomes
    // "Main".
    int ij = ccs.lastIndexOf(".");
    if (ij > 0) ccs = ccs.substring(0,ij);

    ij = ccs.lastIndexOf("/");
    if (ij > 0)
      ccs = ccs.substring(ij+1,ccs.length());
    ij = ccs.lastIndexOf("/");
    if (ij > 0)
      ccs = ccs.substring(ij+1,ccs.length());
    String s1 = ccs.substring(0,1).toUpperCase();
    String s2 = "";
    if (ccs.length() > 1)
      s2 = ccs.substring(1,ccs.length());
    ccs = s1 + s2;

    // The clash test is on the generated ".java" name, not on the ".gui" file.
    boolean boo = gd.alreadyExists(ccs + ".java");
    if (boo)
      {
      ProceedYesNoCancel proceedYNC = new ProceedYesNoCancel(
      gd.getFrame()," GUI Designer","File already exists:\n$" +
                                           ccs + ".java\nOverwrite it ?");
      int jjj = proceedYNC.getResponse();
      // Any response above 0 aborts; only 0 lets the existing file be overwritten.
      if (jjj > 0) return false;
      }
    fname = ccs;
    lab.setText(fname);
    return r;
    }

//############################################
  private String selectPanel()
    {
    try
      {
      if (jd2 != null)
        {
        jd2.hide();
        jd2.dispose();
        }
      initPANELS();
      jd2.show();
      }
    catch (Exception ex)
      {
      gd.log("Gui : selectPanel()",ex);
      }
    return "";
    }

//#####################################################
  public boolean doSave()
    {
    // A name is asked for only when there is none or it still holds "unnamed".
    if (fname.equals("") ||
        fname.indexOf("unnamed") >= 0)
      {
      boolean b = setupFD(true);
      if (!b) return false;
      }
    boolean bb = savePanel();
    // The unsaved flag is cleared only when the save succeeds.
    if (bb) nts = false;
    if (bb) gd.infoMsg(fname + " saved ok.");
    return bb;
    } 

//#####################################################
  class MKL extends KeyAdapter
    {
    JDialog dialog;
    JButton okButton;
    JButton can;

    public MKL(JDialog dialog,
                    JButton okButton,JButton cancelButton)
      {
      this.dialog = dialog;
      this.okButton = okButton;
      can = cancelButton;
      }              

    public void keyPressed(KeyEvent e)
      {
      try
        {
        // Enter and Escape go through doClick, so keys take the same path as the buttons.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
          okButton.doClick();
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
          can.doClick();
        }
      catch (Exception ex) { }
      }
    }

//##########################################
   class MyCC extends JDialog
     implements ActionListener
    {
    JColorChooser ch;
    Color colo;

    public MyCC(JFrame jfr)
      {
      super(jfr," TJI : Color Select",true);
      try
        {
        JPanel p = (JPanel) getContentPane();
        p.setLayout(new BorderLayout());
        ch = new JColorChooser();
        p.add("Center",ch);
        JPanel pp = new KPanel();
        JButton ok = new JButton("  Ok  ");
        ok.addActionListener(this);
        JButton can = new JButton("Cancel");
        can.addActionListener(this);
        this.addKeyListener(new MKL(this,ok,can));
        pp.add(ok);
        pp.add(new JLabel("   "));
        pp.add(can);
        p.add("South",pp);
        pack();
        int w = getSize().width;
        int h = getSize().height;
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        int wid = screenDim.width;
        int hei = screenDim.height;
        if (wid < 800) wid = 800;
        if (hei < 600) hei = 600;
        setLocation((wid/2 - w/2),(hei/2 - h/2 - hei/14));
        }
      catch (Exception ex) { }
      }

    public void actionPerformed(ActionEvent e)
      {
      try
        {
        String s = e.getActionCommand();
        // Buttons are told apart by their label text, so the padded "  Ok  " must match the
        // button's label exactly.
        if (s.equals("  Ok  "))
          {
          colo = ch.getColor();
          nts = true;
          }
        else colo = null;
        setVisible(false);
        }
      catch (Exception ex) { }
      }
 
    public Color getColor() {
      return colo; }
    }

//#####################################################
  public void rejig()
    {
    rejig2();
    blue();
    }

//#####################################################
  // nudges the divider by one pixel back and forth to force a relayout
  public void ds(JSplitPane s)
    {
    try
      {
      // st flips on each call, so alternate calls move the divider +1 then -1 and two calls leave
      // it where it started.
      st = !st;
      int x = s.getDividerLocation();
      if (st) x++; else x--;
      s.setDividerLocation(x);
      }
    catch (Exception ex) { }
    }

//#####################################################
  public void reval(Container c)
    {
    c.invalidate();
    c.validate();
    // One '#' is added per container visited; rejig2 clears zqw before each walk.
    zqw = zqw + "#";
    Component[] ca = c.getComponents();
    for (int i = 0; i < ca.length; i++)
      {
      // Each child has its own catch, so one failing child does not stop the walk over its
      // siblings.
      try
        {
        sop(ca[i],i);
        if (ca[i] instanceof JSplitPane)
          ds((JSplitPane) ca[i]);
        if (ca[i] instanceof Container)
          {
          reval((Container) ca[i]);
          ((Container) ca[i]).validate();
          if (ca[i].getAlignmentX() == JPanel.RIGHT_ALIGNMENT)
            {
            // doRight works on cc, so cc is pointed at this child for the call and restored
            // afterwards.
            Container z = cc;
            cc = (Container) ca[i];
            doRight();
            cc = z;
            }
          }
        ca[i].repaint();
        }
      catch (Throwable ex) { }
      }
    }

//#####################################################
  void sop(Component form2,int i)
    {
    try
      {
      String s = form2.toString();
      if (s.indexOf(".plaf.") > 0) return;
      if (s.indexOf("$") <= 0) return;
      }
    catch (Exception ex) { }
    }

//#####################################################
  public void rejig2()
    {
    zqw = "";
    sop(form2,99);
    reval(form2);
    }

//#####################################################
  public void guideAction()
    {
    try
      {
      String m = "";
      try
        {
        gd.setCursor2(Frame.WAIT_CURSOR);
        URL url3 = getClass().getResource("GDguide.html");
        InputStream is3 = (InputStream) url3.getContent();
        BufferedReader input = new BufferedReader(new InputStreamReader(is3));
        String zs = "!!!";
        while (zs != null)
          {
          zs = input.readLine();
          // Lines are joined with spaces into one message; a read failure shows whatever was read
          // before it.
          if (zs != null) m = m + zs + " ";
          }
        input.close();
        is3.close();
        }
      catch (Exception ex) { }
      gd.infoMsg(m);
      }
    catch (Exception ex) { }
    // The cursor is reset after both catches, so it is restored even when the guide cannot be
    // read.
    gd.setCursor2(Frame.DEFAULT_CURSOR);
    }

//#####################################################
  public void openAction()
    {
    if (nts)
      {
      ProceedYesNoCancel proceedYNC =
        new ProceedYesNoCancel(
         gd.getFrame()," GUI Designer",
                      "Save " + fname + " first ?");
      int jjj = proceedYNC.getResponse();
      // Response 2 cancels the whole action, 0 saves first, and any other value discards the
      // changes; nts is cleared in both of the latter cases.
      if (jjj == 2) return;
      if (jjj == 0) doSave();
      nts = false;
      }
    openPanel();
    }

//#####################################################
  public void saveAsAction()
    {
    try
      {
      String rr;
      String ccs;
      if (mode == 1)        
        {
        ccs = gd.userIP(
          "GUI Designer", "Enter name for this class", fname);
        fname = ccs;
        fdir = gd.getProjDir();
        pack = gd.getProjPack();
        }
      else  
        {
        rr = gd.getGDirectory(true,fname);
        if (rr == null || rr.trim().equals(""))
          return;
        int jj = rr.indexOf("#");
        fdir = rr.substring(0,jj).trim();
        fname = rr.substring(jj + 1, rr.length()).trim();
        }

      String fc2 = fname.substring(0,1).toUpperCase();
      fname = fc2 + fname.substring(1,fname.length());

      ccs = fname;

      if (ccs.length() <= 0) return;
      int ij = ccs.lastIndexOf(".");
      if (ij > 0) ccs = ccs.substring(0,ij);

      ij = ccs.lastIndexOf("/");
      if (ij > 0)
        ccs = ccs.substring(ij+1, ccs.length());
      ij = ccs.lastIndexOf("/");
      if (ij > 0)
        ccs = ccs.substring(ij+1, ccs.length());

      boolean boo = gd.alreadyExists(ccs + ".java");
      if (boo)
        {
        ProceedYesNoCancel proceedYNC =
                new ProceedYesNoCancel(
                  gd.getFrame()," GUI Designer",
                   "File already exists:\n$" +
                   ccs + ".java\nOverwrite it ?",false);
        int jjj = proceedYNC.getResponse();
        if (jjj > 0) return;
        }

      // Nothing is saved when no directory was obtained.
      if (fdir.length() != 0)  
        {
        fname = ccs;        
        fc2 = fname.substring(0,1).toUpperCase();
        fname = fc2 + fname.substring(1,fname.length());
        lab.setText(fname);
        boolean bb = savePanel();
        if (bb) nts = false;
        }
      }
    catch (Exception ex) { }
    }

//#####################################################
  public void newAction()
    {
    String x = fname;
    if (nts)
      {
      ProceedYesNoCancel proceedYNC =
        new ProceedYesNoCancel(
         gd.getFrame()," GUI Designer",
                      "Save " + fname + " first ?");
      int jjj = proceedYNC.getResponse();
      if (jjj == 2) return;
      if (jjj == 0) doSave();
      nts = false;
      }
    fname = "";
    boolean b = setupFD(false);
    // If naming is abandoned the previous name is put back and no new panel is made.
    if (b) newPanel(); else fname = x;
    lab.setText(fname);
    }

//#####################################################
  public void quitAction(boolean sc)
    {
    try
      {
      if (nts)
        {
        ProceedYesNoCancel proceedYNC =
          new ProceedYesNoCancel(
            gd.getFrame()," GUI Designer",
            "Save " + fname + " first ?",sc);
        int jjj = proceedYNC.getResponse();
        if (jjj == 2) return;
        if (jjj == 0) doSave();
        nts = false;
        }
      // The configuration is saved before the JVM exits; a cancel keeps the program running.
      gd.saveCFG();
      System.exit(0);
      }
    catch (Exception ex) { }
    }

//#####################################################
  public void resetSizes()
    {
    try
      {
      new Dimension(wid2,xh);
      pa22.setPreferredSize(
                         new Dimension(100,0));
      String nu = null;
      // A null value removes these client properties from form.
      form.putClientProperty("ps",nu);
      form.putClientProperty("ps2",nu);
      clearAllSizes(form);
      form.setBorder(new EmptyBorder(5,5,5,5));
      form.setLayout(new FlowLayout(1,5,5));
      rb5c.setSelected(true);
      }
    catch (Exception ex) { }
    }

//#####################################################
  public void cut(Component com)
    {
    nts = true;
    try
      {
      // The root form itself can never be cut.
      if (com.equals(form)) return;
      // delete a panel held in a scroll pane ---
      if (com instanceof JPanel &&
          com.getParent().getParent()
             instanceof JScrollPane)
        {
        try
          {
          Container ci = com.getParent()
                               .getParent().getParent();
          Component xw = com.getParent().getParent();
          clip = xw;
          ci.remove(xw);
          if (!cc.equals(form))
            addEmpty(cc);
          pa.setEnabled(true);
          tf.setText("");
          blue();
          com = ci;
          try
            {
            cc = (Container) com;
            }
          catch (Exception ex1)
            {
            cc = form;
            }
          }
    catch (Exception ex2) { }
        return;
        }

      // tabbed pane ---
      if (com.getParent() instanceof JTabbedPane)
        {
        JTabbedPane tp = (JTabbedPane)
                          com.getParent();
        cc = tp.getParent();
        int ij = tp.getSelectedIndex();
        com = tp.getComponentAt(ij);
        clip = com;
        // Replacing the tab's component with a blank JPanel detaches the selected component before
        // its tab is removed, so the component held in clip stays whole; removeTabAt then discards
        // only the placeholder.
        tp.setComponentAt(ij,new JPanel());
        tp.removeTabAt(ij);
        // A tabbed pane left with no tabs is removed from its parent.
        if (tp.getTabCount() == 0)
          {
          tp.getParent().remove(tp);
          form.revalidate();
          form.repaint();
          }
        pa.setEnabled(true);
        tf.setText("");
        com = cc;
        return;
        }

      if (com.getParent() instanceof JSplitPane)
        {
        // A split pane child is not cut alone; the container holding the split pane becomes both
        // the cut target and cc.
        com = com.getParent().getParent();
        cc = (Container) com;
        }

      clip = com;
      if (com.equals(cc))
        {
        // remove the container itself from its parent ---
        Container par = com.getParent();
        par.remove(cc);
        cc = par;
        com = cc;
        }
      else
        {
        cc.remove(com);
        com = cc;
        }
      // A container emptied by the cut, other than form, gets a placeholder; paste removes it
      // again through remEmpty.
      if (!cc.equals(form))
        addEmpty(cc);
      pa.setEnabled(true);
      tf.setText("");
      blue();
      }
    catch (Exception ex) { }
    }

//#####################################################
  public void paste()
    {
    nts = true;
    try
      {
      if (clip != null)
        {
        clip.setVisible(true);
        clip.validate();
        // When the selection is the container itself, the clip is always appended.
        if (com.equals(cc))
          ip = 0;
        Component[] a = cc.getComponents();
        // If the selection is not found among the children, position 0 is used.
        int index = 0;
        try
          {
          for (int i = 0; i < a.length; i++)
            {
            Component v = a[i];
            if (v.equals(com)) index = i;
            }
          }
        catch (Exception ex) { }
        if (ip == 0)
          {
          cc.add(clip);
          }
        else
          if (ip == 1)
            {
            cc.add(clip,index);
            }
          else
            {
            index++;
            // Inserting after the last child would go past the end, so -1 is used, which
            // Container.add treats as append.
            if (index >= a.length) index = -1;
            cc.add(clip,index);
            }
        clip.setVisible(true);
        clip.validate();
        com = clip;
        if (com instanceof JScrollPane)
          {
          JScrollPane sp8 = (JScrollPane) com;
          Component cu = sp8.getViewport().getView();
          // A pasted scroll pane whose view is a JPanel makes that panel the current container.
          if (cu instanceof JPanel)
            cc = (Container) cu;
          }
        remEmpty(cc);
        }
      }
      catch (Exception ex) { }
      // blue() runs even when there is nothing to paste.
      blue();
    }
  }
