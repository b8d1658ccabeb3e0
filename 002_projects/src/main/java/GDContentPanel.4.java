import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionListener;

/**
 * This class writes a Swing component tree as Java source text or as tag markup, appending
 * everything to op.
 */
public class GDContentPanel extends KPanel implements ActionListener, FocusListener, ListSelectionListener
{

 int ca=1;
 String cp;
 /**
  * Every getId call shares this counter, so generated ids stay unique for the life of this object.
  */
 int ccount=0;
 /**
  * All writers append to op, and none of them clears it.
  */
 String op="";
 String pack="";

  private void writeLayout(Component c, String id)
  { try
    { String align="CENTER";
      Object o = ((JComponent)c).getClientProperty("align");
      // The value is upper-cased so that, for example, "left" names FlowLayout.LEFT in the written
      // code. It must name a FlowLayout constant.
      if(o!=null) align = o.toString().toUpperCase();
      // A component that is not a panel fails this cast. The exception is printed and nothing is
      // written.
      LayoutManager m = ((JPanel)c).getLayout();
      String pp="";
      if(m instanceof BorderLayout) { pp=id+".setLayout(new BorderLayout());\n"; op+=pp; }
      else if(m instanceof BoxLayout) { pp=id+".setLayout(new BoxLayout("+id+", BoxLayout.Y_AXIS));\n"; op+=pp; }
      else if(m instanceof GridLayout) { pp=id+".setLayout(new GridLayout(0,2));\n"; op+=pp; }
      else { pp = id+".setLayout(new FlowLayout(FlowLayout."+align+",5,5));\n"; op+=pp; }
    } catch(Exception e) { System.out.println("ex44 "+e); }
  }

 private void sendImports()
 { String pp="";
   pp="/*\n"; op+=pp;
   pp="\n"; op+=pp;
   pp="*/\n"; op+=pp;
   pp="\n"; op+=pp;
   // The package line is written only when pack is non-empty.
   if(pack.length()>0)
   { pp="package "+pack+";\n"; op+=pp;
     pp="\n"; op+=pp;
   }
   pp="import java.awt.*;\n"; op+=pp;
   pp="import java.awt.event.*;\n"; op+=pp;
   pp="import javax.swing.*;\n"; op+=pp;
   pp="import javax.swing.tree.*;\n"; op+=pp;
   pp="import javax.swing.table.*;\n"; op+=pp;
   pp="import javax.swing.event.*;\n"; op+=pp;
   pp="import javax.swing.border.*;\n"; op+=pp;
   pp="import java.util.*;\n"; op+=pp;
   pp="\n"; op+=pp;
 }

  // builds a variable name from the lower-cased simple class name and a running counter
  private String getId(Component c)
  { Class cl = c.getClass();
    // For a JButton this turns "class javax.swing.JButton" into "JButton", then "jbutton", then
    // "button". It becomes "button3" when this is the third id handed out.
    String cn = cl.toString();
    int i = cn.lastIndexOf(".");
    if(i>0) cn=cn.substring(i+1,cn.length());
    cn = cn.toLowerCase();
    // The J is stripped after lower-casing, so any class whose name starts with J or j loses that
    // letter.
    if(cn.startsWith("j")) cn=cn.substring(1,cn.length());
    // The counter is raised before use, so the first id ends in 1.
    ccount++;
    return cn+new Integer(ccount).toString();
  }

  private String getCN(Object ob)
  { String cn="";
    // A null argument throws here and yields "".
    try { Class cl = ob.getClass();
      cn = cl.toString();
      int i = cn.lastIndexOf(".");
      if(i>0) cn=cn.substring(i+1,cn.length());
    } catch(Exception e) {  }
    return cn;
  }

  // writes a declaration for every component in the tree, assigning missing ids on the way
  private void list(Component c)
  { String cn="";
    String id="";
    // eval and eval2 read the id stored under "cn" here. Declarations and markup share names only
    // when list has run first.
    try { Object o = ((JComponent)c).getClientProperty("cn");
          if(o!=null) id = o.toString().trim();
          if(id.length()==0)
          { id=getId(c);
            ((JComponent)c).putClientProperty("cn",id);
           }
        } catch(Exception e) {  }
    cn = getCN(c);
    String pp=cn+" "+id+";\n";
    op+=pp;

    if(c instanceof JScrollPane)
    { JScrollPane sp = (JScrollPane)c;
      Object ob = sp.getViewport().getView();
      Component ccc = (Component)ob;
      cn = getCN(ccc);
      String id2="";
      try { Object o = ((JComponent)ccc).getClientProperty("cn");
            if(o!=null) id2 = o.toString().trim();
            if(id2.length()==0)
            { id2=getId(ccc);
              ((JComponent)ccc).putClientProperty("cn",id2);
            }
          } catch(Exception e) {  }
      pp=cn+" "+id2+";\n"; op+=pp;

      // Switching c to the viewed panel makes the JPanel branch below recurse into that panel's
      // children.
      if(ccc instanceof JPanel) c = (JPanel)ccc;
     }

    if(c instanceof JTabbedPane)
    { JTabbedPane tp = (JTabbedPane)c;
      // A failure on one tab is caught, so the remaining tabs are still listed.
      for(int j=0;j<tp.getTabCount();j++)
      try { Object ob = tp.getComponentAt(j);
            Component ccc = (Component)ob;
            cn = getCN(ccc);
            String id2="";
            try { Object o = ((JComponent)ccc).getClientProperty("cn");
                  if(o!=null) id2 = o.toString().trim();
                  if(id2.length()==0)
                  { id2=getId(ccc);
                    ((JComponent)ccc).putClientProperty("cn",id2);
                   }
                } catch(Exception e) {  }
            pp=cn+" "+id2+";\n"; op+=pp;
            if(ccc instanceof JPanel)
            { Component[] ca=((JPanel)ccc).getComponents();
              for(int i=0;i<ca.length;i++)
              { try { list(ca[i]); } catch(Exception e) {  }
               }
             }
        } catch(Exception e) {  }
     }

    if(c instanceof JSplitPane)
    { JSplitPane sp = (JSplitPane)c;
      Object ob = sp.getLeftComponent();
      Component ccc = (Component)ob;
      cn = getCN(ccc);
      String id2="";
      try { Object o = ((JComponent)ccc).getClientProperty("cn");
            if(o!=null) id2 = o.toString().trim();
            if(id2.length()==0)
            { id2=getId(ccc);
              ((JComponent)ccc).putClientProperty("cn",id2);
            }
      } catch(Exception e) {  }
      pp=cn+" "+id2+";\n"; op+=pp;
      // Both sides of the split are cast to JPanel, so any other side type throws out of list.
      Component[] ca=((JPanel)ccc).getComponents();
      for(int i=0;i<ca.length;i++)
         { list(ca[i]); }
      ob = sp.getRightComponent();
      ccc = (Component)ob;
      cn = getCN(ccc);
      id2="";
      try { Object o = ((JComponent)ccc).getClientProperty("cn");
            if(o!=null) id2 = o.toString().trim();
            if(id2.length()==0)
            { id2=getId(ccc);
              ((JComponent)ccc).putClientProperty("cn",id2);
            }
          } catch(Exception e) {  }
      pp=cn+" "+id2+";\n"; op+=pp;
      ca=((JPanel)ccc).getComponents();
      for(int i=0;i<ca.length;i++)
         { list(ca[i]); }
    }

    if(c instanceof JPanel)
    { Component[] ca=((JPanel)c).getComponents();
      for(int i=0;i<ca.length;i++)
         { list(ca[i]); }
    }
  }

  private void eval(Component c)
  { try
    { String id="id";
      try { Object o = ((JComponent)c).getClientProperty("cn");
            if(o!=null) id = o.toString().trim();
          } catch(Exception e) {  }
      send(c);

      if(c instanceof JScrollPane)
      { JComponent ct = (JComponent)(JComponent)((JScrollPane)c).getViewport().getView();
        if(ct instanceof JPanel)
        { c = ct;
          try { Object o = ((JComponent)c).getClientProperty("cn");
                if(o!=null) id = o.toString().trim();
              } catch(Exception e) {  }
        }
      }

      if(c instanceof JPanel)
      { String cpp=cp;
        // cp holds the id of the panel whose children are being evaluated. The previous value is
        // restored afterwards, so siblings see their own parent.
        cp=id;
        Component[] ca=((JPanel)c).getComponents();
        for(int i=0;i<ca.length;i++)
        { try { eval(ca[i]); }   catch(Exception e) {  }
        }
        cp=cpp;
      }

    } catch(Exception e) {  }
  }

  // writes the component tree as tag markup
  private void eval2(Component c)
  { String id="";
    String tai="";
    String tpi="";
    String treei="";
    String tablei="";
    String listi="";
    String dp="";
    boolean doscr=false;
    Component left=null;
    Component right=null;
    try { Object o = ((JComponent)c).getClientProperty("cn");
          if(o!=null) id = o.toString().trim();
        } catch(Exception e) {  }
    if(c instanceof JSplitPane)
    { try { int dou = ((JSplitPane)c).getDividerLocation();
            dp=" divpos="+new Integer(dou).toString();
          } catch(Exception e) {  }
    }
    // A fresh id is made here but not stored on the component, so a later call names it anew.
    if(id.length()==0) id = getId(c);
    String cla = c.getClass().toString();
    int j = cla.lastIndexOf(".");
    cla=cla.substring(j+1,cla.length());
    String txt = "";
    String siz = "";
    String lay = "";
    String ali = "center";
    String colo = "";
    String marg = "";
    Color col = Color.black;
    // Only exactly 0 and 1 map to left and right. Every other value stays center.
    float al = ((JComponent)c).getAlignmentX();
    if(al==(float)0.0) ali="left";
    if(al==(float)1.0) ali="right";

    if(c instanceof JLabel)
    { txt=((JLabel)c).getText();
      // When an icon is set, its description replaces the text and '/' becomes '%'. The icon must
      // be an ImageIcon with a description.
      if(((JLabel)c).getIcon()!=null) { txt=((ImageIcon)(ImageIcon)((JLabel)c).getIcon()).getDescription().replace('/','%'); }
      col=((JLabel)c).getForeground();
     }
    if(c instanceof AbstractButton)
    { txt=((AbstractButton)c).getText();
      col = ((AbstractButton)c).getForeground();
      // Only the top inset of the margin is written.
      marg = new Integer(((AbstractButton)c).getMargin().top).toString();
     }
    if(c instanceof JList)
    { txt = ((JList)c).getPrototypeCellValue().toString();
      col = ((JList)c).getForeground();
     }
    if(c instanceof JComboBox)
    { txt="";
      // An empty combo box makes this throw, and the text then falls back to "JComboBox".
      try { txt = ((JComboBox)c).getItemAt(0).toString(); }
      catch(Exception e) {  }
      if(txt.length()==0) txt="JComboBox";
      col = ((JComboBox)c).getForeground();
     }
    if(c instanceof JTextField)
    { siz = new Integer(((JTextField)c).getColumns()).toString();
      col = ((JTextField)c).getForeground();
     }
    // A JPasswordField is also a JTextField, so both branches run and give the same size and
    // color.
    if(c instanceof JPasswordField)
    { siz = new Integer(((JPasswordField)c).getColumns()).toString();
      col = ((JPasswordField)c).getForeground();
     }
    if(c instanceof JSlider)
    { col = ((JSlider)c).getForeground(); }
    if(c instanceof JProgressBar)
    { col = ((JProgressBar)c).getForeground(); }
    if(c instanceof JPanel)
    { LayoutManager lo = ((JPanel)c).getLayout();
      lay = lo.getClass().toString();
      int h = lay.lastIndexOf(".");
      if(h>0) lay = lay.substring(h+1,lay.length());
      if(lo instanceof FlowLayout)
      { int aa = ((FlowLayout)lo).getAlignment(); // 0, 1, 2
        if(aa==0) ali="left";
        if(aa==1) ali="center";
        if(aa==2) ali="right";
      }
      try { Object oo = ((JComponent)c).getClientProperty("scrollable");
            if(oo!=null) doscr=true;
          } catch(Exception e) {  }
    }
    colo = colToString(col);
    if(lay.length()>0) lay = " layout="+lay;
    // Attributes are separated by spaces, so spaces in the text become '~'. For example, "Save As"
    // is written as text='Save~As'.
    if(txt.length()>0) { txt=txt.replace(' ','~');  txt=" text='"+txt+"'"; }
    if(siz.length()>0) siz = " size="+siz;
    if(ali.length()>0) ali = " align="+ali;
    if(colo.length()>0) colo = " color="+colo;
    if(marg.length()>0) marg = " margin="+marg;
    String ps="";
    String ps2="";
    if(c instanceof JPanel || c instanceof JScrollPane)
    { String pw="";
      String ph="";
      JComponent cp = (JComponent)c;
      Dimension d = cp.getPreferredSize();
      // The preferred size is written only when the component carries "ps". "ps2" likewise adds
      // the maximum size as mWidth and mHeight.
      if(d!=null && cp.getClientProperty("ps")!=null)
      { pw=String.valueOf(d.width);
        ph=String.valueOf(d.height);
        if(pw.length()>0) { ps=" pWidth="+pw+" pHeight="+ph; }
       }
      if(cp.getClientProperty("ps2")!=null)
      { d = cp.getMaximumSize();
        pw=String.valueOf(d.width);
        ph=String.valueOf(d.height);
        if(pw.length()>0) { ps2=" mWidth="+pw+" mHeight="+ph; }
       }
    }
    String ori="";
    if(c instanceof JSplitPane)
    { ori=" ori=0";
      // ori is 0 for a horizontal split and 1 for a vertical one.
      if(((JSplitPane)c).getOrientation() == JSplitPane.VERTICAL_SPLIT) ori=" ori=1";
     }
    String scro="";
    Object oji = ((JComponent)c).getClientProperty("scrollable");
    if(oji!=null) scro=" scrollable=yes";
    // The tag is left open here. Exactly one branch below ends it: with ">" and a closing tag for
    // containers, or with "/>" for leaves.
    String pp="<"+cla+" id="+id+txt+siz+lay+ali+colo+marg+ps+ps2+dp+ori+scro;
    op+=pp;
    boolean doTree=false;
    boolean doTable=false;
    boolean doList=false;
    boolean doTA=false;
    boolean doTP=false;
    boolean doTab=false;
    boolean doSplit=false;

   if(c instanceof JSplitPane) { left=((JSplitPane)c).getLeftComponent(); right=((JSplitPane)c).getRightComponent(); doSplit=true; }
   if(c instanceof JScrollPane)
   { Component c4 = ((JScrollPane)c).getViewport().getView();
     if(c4 instanceof JPanel) { op+=">\n"; eval2(c4); }
     if(c4 instanceof JTree) { doTree=true; treei=""; try { Object o = ((JComponent)c4).getClientProperty("cn"); if(o!=null) tai = o.toString().trim(); } catch(Exception e) {  } }
     if(c4 instanceof JTable) { doTable=true; tablei=""; try { Object o = ((JComponent)c4).getClientProperty("cn"); if(o!=null) tai = o.toString().trim(); } catch(Exception e) {  }  }
     if(c4 instanceof JList) { doList=true; listi=""; try { Object o = ((JComponent)c4).getClientProperty("cn"); if(o!=null) tai = o.toString().trim(); } catch(Exception e) {  }  }
     if(c4 instanceof JTextArea) { doTA=true; tai=""; try { Object o = ((JComponent)c4).getClientProperty("cn"); if(o!=null) tai = o.toString().trim(); } catch(Exception e) {  }  }
     if(c4 instanceof JTextPane) { doTP=true; tpi=""; try { Object o = ((JComponent)c4).getClientProperty("cn"); if(o!=null) tpi = o.toString().trim(); } catch(Exception e) {  }  }
   }
   if(c instanceof JTabbedPane) doTab=true;
   if(c instanceof JSplitPane)
   { }

    if(c instanceof JPanel)
    { boolean scr=false;
      Object o7 = ((JComponent)c).getClientProperty("scrollable");
      if(o7!=null) scr=true;
     op+=">\n";
     this.cp=id;
     Component[] ca = ((JPanel)c).getComponents();
     for(int i=0;i<ca.length;i++) { eval2(ca[i]); }
     op+="</"+cla+">\n";
     // This closes the JScrollPane tag written when this panel is a scroll pane's view. The
     // panel's "scrollable" property is what marks that case.
     if(scr) op+="</JScrollPane>\n";
    }
    else if(doSplit)
    { op+=">\n";
      // Both sides of a split must be JPanels. They are written with the fixed ids left and right,
      // not their own ids.
      JPanel hh = (JPanel)(JPanel)left;
      String lay2 = hh.getLayout().getClass().toString();
      int h = lay2.lastIndexOf(".");
      if(h>0) lay2 = lay2.substring(h+1,lay2.length());
      pp="<JPanel id=left layout="+lay2+">\n"; op+=pp;
      Component[] caa = hh.getComponents(); for(int i=0;i<caa.length;i++) { eval2(caa[i]); }
      op+="</JPanel>\n";
      hh = (JPanel)(JPanel)right;
      lay2 = hh.getLayout().getClass().toString();
      h = lay2.lastIndexOf(".");
      if(h>0) lay2 = lay2.substring(h+1,lay2.length());
      pp="<JPanel id=right layout="+lay2+">\n"; op+=pp;
      caa = hh.getComponents(); for(int i=0;i<caa.length;i++) { eval2(caa[i]); }
      op+="</JPanel>\n";
      op+="</JSplitPane>\n";
    }
    else if(doTab)
    { op+=">\n";
      JTabbedPane tabs = (JTabbedPane)c;
      int n=tabs.getTabCount();
      for(int k=0;k<n;k++)
      { String g=tabs.getTitleAt(k);
        Component xx = (Component)tabs.getComponentAt(k);
        JPanel hh = (JPanel)(JPanel)xx;
        String ali3="";
        LayoutManager lo2 = hh.getLayout();
        if(lo2 instanceof FlowLayout)
        { String ali4 = "center";
          int aa = ((FlowLayout)lo2).getAlignment(); // 0, 1, 2
          if(aa==0) ali4="left";
          if(aa==1) ali4="center";
          if(aa==2) ali4="right";
          ali3 = " align="+ali4;
        }
        String lay2 = lo2.getClass().toString();
        int h = lay2.lastIndexOf(".");
        if(h>0) lay2 = lay2.substring(h+1,lay2.length());
        // The tab title is written unquoted as the id, and every tab's content must be a JPanel.
        pp="<Tab id="+g+" layout="+lay2+ali3+">\n"; op+=pp;
        Component[] caa = hh.getComponents(); for(int i=0;i<caa.length;i++) { eval2(caa[i]); }
        op+="</Tab>\n";
      }
      op+="</JTabbedPane>\n";
    }
    else if(doTA)
     { op+=">\n";
       if(tai.equals("")) tai="jtextarea";
       pp="<JTextArea id="+tai+"/>\n"; op+=pp;
       op+="</JScrollPane>\n";
     }
    else if(doTP)
    { op+=">\n";
       if(tpi.equals("")) tpi="jtextpane";
       pp="<JTextPane id="+tpi+"/>\n"; op+=pp;
       op+="</JScrollPane>\n";
     }
    else if(!doscr)
    { if(doTree)
      { op+=">\n";
        if(treei.equals("")) treei="jtree";
        pp="<JTree id="+treei+"/>\n"; op+=pp;
        op+="</JScrollPane>\n";
      }
      else if(doTable)
      { op+=">\n";
        if(tablei.equals("")) tablei="jtable";
        pp="<JTable id="+tablei+"/>\n"; op+=pp;
        op+="</JScrollPane>\n";
      }
      else if(doList)
      { op+=">\n";
        if(listi.equals("")) listi="jlist";
        pp="<JList id="+listi+"/>\n"; op+=pp;
        op+="</JScrollPane>\n";
      }
      else if(!op.trim().endsWith("</JScrollPane>")) op+="/>\n";
    }
  }
}
