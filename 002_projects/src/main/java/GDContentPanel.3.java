import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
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
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds demo Swing components and turns a component tree into Java source text, which builds up in
 * op. cp is the variable name written as the receiver of each generated add call, so it must name
 * the right parent before a child is emitted.
 */
public class GDContentPanel extends KPanel 
       implements ActionListener,FocusListener,ListSelectionListener {

  Container cc=null;
  /**
   * Alignment code: 0 left, 1 center, 2 right, as set by doLeft, doCenter and doRight.
   */
  int ca=1;
  String cp;
  /**
   * ccount and vco only grow, so each generated scroll pane (sp1, sp2, ...) and list vector (v1,
   * v2, ...) gets its own name within one op.
   */
  int ccount=0;
  String op="";
  int vco=0;

  /**
   * Builds a root with five nodes and three leaves under each. Rows are expanded while the row
   * count grows, so each newly shown node is reached too, and the tree ends with 1+5+15 = 21 rows.
   */
  public JTree createTree() {
    DefaultMutableTreeNode root=new DefaultMutableTreeNode("JTree");
    for (int i=1; i<=5; i++) {
      String n=new Integer(i).toString();
      DefaultMutableTreeNode node=new DefaultMutableTreeNode("Node "+n);
      for (int j=1; j<=3; j++) {
        n=new Integer(j).toString();
        DefaultMutableTreeNode leaf=new DefaultMutableTreeNode("Leaf "+n);
        node.add(leaf);
      }
      root.add(node);
    }
    JTree tree=new JTree(root);
    for(int k=0;k<tree.getRowCount();k++) tree.expandRow(k);
    return tree;
  }

  /**
   * Ten rows of three cells. The cell in row j, column i holds i*10+j, so row 1 reads 1, 11, 21
   * and row 10 reads 10, 20, 30.
   */
  public JTable createTable() {
    int nc=3;
    Vector cols=new Vector();
    for (int i=1; i<=nc; i++) {
      String n=String.valueOf(i);
      cols.add("Col. "+n);
    }
    Vector data=new Vector();
    for (int j=1; j<=10; j++) {
      Vector row=new Vector();
      for (int i=0; i<nc; i++) {
        String n=String.valueOf(i*10+j);
        row.add(n);
      }
      data.add(row);
    }
    JTable table=new JTable(data,cols);
    table.sizeColumnsToFit(false);
    return table;
  }

  /**
   * Requires cc to be set and to be a JComponent. Children that are not JComponents fail the cast
   * and are skipped.
   */
  public void doRight() {
    ca=2;
    Component[] comps=cc.getComponents();
    for (int i=0; i<comps.length; i++) {
      try {
        ((JComponent)comps[i]).setAlignmentX(JComponent.RIGHT_ALIGNMENT);
      }
      catch (Exception ex) {
      }
    }
    // A new FlowLayout replaces the old one, so any gaps other than 5,5 are lost.
    if (cc.getLayout() instanceof FlowLayout) {
      cc.setLayout(new FlowLayout(FlowLayout.RIGHT,5,5));
    }
    // Any BoxLayout is replaced by a fresh Y_AXIS one, so an X_AXIS box turns vertical.
    if (cc.getLayout() instanceof BoxLayout) {
      cc.setLayout(new BoxLayout(cc,BoxLayout.Y_AXIS));
    }
    ((JComponent)cc).putClientProperty("align","right");
  }

  public void doLeft() {
    ca=0;
    Component[] comps=cc.getComponents();
    for (int i=0; i<comps.length; i++) {
      try {
        ((JComponent)comps[i]).setAlignmentX(JComponent.LEFT_ALIGNMENT);
      }
      catch (Exception ex) {
      }
    }
    if (cc.getLayout() instanceof FlowLayout) {
      cc.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
    }
    if (cc.getLayout() instanceof BoxLayout) {
      cc.setLayout(new BoxLayout(cc,BoxLayout.Y_AXIS));
    }
    ((JComponent)cc).putClientProperty("align","left");
  }

  public void doCenter() {
    ca=1;
    Component[] comps=cc.getComponents();
    for (int i=0; i<comps.length; i++) {
      try {
        ((JComponent)comps[i]).setAlignmentX(JComponent.CENTER_ALIGNMENT);
      }
      catch (Exception ex) {
      }
    }
    if (cc.getLayout() instanceof FlowLayout) {
      cc.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
    }
    if (cc.getLayout() instanceof BoxLayout) {
      cc.setLayout(new BoxLayout(cc,BoxLayout.Y_AXIS));
    }
    ((JComponent)cc).putClientProperty("align","center");
  }

  // Appends Java source that recreates component c to op
  private void send(Component c) {
    // Any exception silently ends this component. Lines appended before the failure stay in op; a
    // non-JComponent throws at the first cast and adds nothing.
    try {
      String pp="";
      // Components with no "cn" property are all written under the name x.
      String id="x";
      JComponent jc;
      Object o=((JComponent)c).getClientProperty("cn");
      if (o!=null) id=o.toString();
      // The type tests are separate ifs, not else-if, so a component matching more than one type
      // appends each matching block in turn.
      if (c instanceof JTabbedPane) {
        JTabbedPane tp=(JTabbedPane)c;
        pp=id+"=new JTabbedPane();\n";
        op=op+pp;
        // The tabbed pane is added to its parent before its tabs are built.
        pp=cp+".add("+id+");\n";
        op=op+pp;
        for (int j=0; j<tp.getTabCount(); j++) {
           jc=(JComponent)(JComponent)tp.getComponentAt(j);
           String idleft="";
           o=jc.getClientProperty("cn");
           if (o!=null) idleft=o.toString();
           // cp is switched to the tab panel's name while its children are emitted, then restored,
           // so the next tab and later siblings go to the right parent.
           String cpp=cp;
           if (jc instanceof JPanel) {
             pp=idleft+"=new JPanel();\n";
             op=op+pp;
             writeLayout(jc,idleft);
             cp=idleft;
             Component[] comps=((JPanel)jc).getComponents();
             for (int i=0; i<comps.length; i++) {
               eval(comps[i]);
             }
           }
           cp=cpp;
        }
        // The addTab lines come after every tab's content, so each panel variable is already built
        // when it is referenced.
        for (int j=0; j<tp.getTabCount(); j++) {
          jc=(JComponent)(JComponent)tp.getComponentAt(j);
          String idleft="";
          String txt="Tab";
          o=jc.getClientProperty("cn");
          if (o!=null) idleft=o.toString();
          txt=tp.getTitleAt(j);
          pp=id+".addTab(\""+txt+"\", "+idleft+");\n";
          op=op+pp;
        }
        addListener(c,id,"addChangeListener","changeListener");
      }

      if (c instanceof JSplitPane) {
        // Both sides are emitted before the split pane because its constructor line refers to
        // their names. A side that is not a JPanel gets no creation line of its own.
        jc=(JComponent)(JComponent)((JSplitPane)c).getLeftComponent();
        String idleft="";
        o=jc.getClientProperty("cn");
        if (o!=null) idleft=o.toString();
        String cpp=cp;
        if (jc instanceof JPanel) {
          pp=idleft+"=new JPanel();\n";
          op=op+pp;
          writeLayout(jc,idleft);
          cp=idleft;
          Component[] comps=((JPanel)jc).getComponents();
          for (int i=0; i<comps.length; i++) {
            eval(comps[i]);
          }
        }
        cp=cpp;
        jc=(JComponent)(JComponent)((JSplitPane)c).getRightComponent();
        String idright="";
        o=jc.getClientProperty("cn");
        if (o!=null) idright=o.toString();
        cpp=cp;
        if (jc instanceof JPanel) {
          pp=idright+"=new JPanel();\n";
          op=op+pp;
          writeLayout(jc,idright);
          cp=idright;
          Component[] comps=((JPanel)jc).getComponents();
          for (int i=0; i<comps.length; i++) {
            eval(comps[i]);
          }
        }
        cp=cpp;
        String xz="JSplitPane.VERTICAL_SPLIT";
        if (((JSplitPane)c).getOrientation()==JSplitPane.HORIZONTAL_SPLIT)
          xz="JSplitPane.HORIZONTAL_SPLIT";
        // Continuous layout is always written as false, whatever the live pane uses.
        pp=id+"=new JSplitPane("+xz+", false, "+idleft+", "+idright+");\n";
        op=op+pp;
        pp=cp+".add("+id+");\n";
        op=op+pp;
      }

      if (c instanceof JPanel) {
        pp=id+"=new JPanel();\n";
        op=op+pp;
        writeLayout(c,id);
        writeAlign(c,id);
        pp=cp+".add("+id+");\n";
        op=op+pp;
      }

      if (c instanceof JButton) {
        String txt=((JButton)c).getText();
        pp=id+"=new JButton(\""+txt+"\");\n";
        op=op+pp;
        writeButtonStuff(id,c);
        addListener(c,id,"addActionListener","actionListener");
      }

      if (c instanceof JRadioButton) {
        String txt=((JRadioButton)c).getText();
        pp=id+"=new JRadioButton(\""+txt+"\");\n";
        op=op+pp;
        writeButtonStuff(id,c);
        if (((JRadioButton)c).isSelected()) {
          pp=id+".setSelected(true);\n";
          op=op+pp;
        }
        addListener(c,id,"addActionListener","actionListener");
      }

      if (c instanceof JCheckBox) {
        String txt=((JCheckBox)c).getText();
        pp=id+"=new JCheckBox(\""+txt+"\");\n";
        op=op+pp;
        writeButtonStuff(id,c);
        if (((JCheckBox)c).isSelected()) {
          pp=id+".setSelected(true);\n";
          op=op+pp;
        }
        addListener(c,id,"addActionListener","actionListener");
      }

      if (c instanceof JLabel) {
        String txt=((JLabel)c).getText();
        // An icon's description is taken as the image path, with each '%' turned into '/'. An icon
        // that is not an ImageIcon throws, and the whole label is dropped.
        if (((JLabel)c).getIcon()!=null)
          txt=((ImageIcon)(ImageIcon)((JLabel)c).getIcon()).
                          getDescription().replace('%','/');
        // Text ending in .gif or .jpg is written as an image label, even when there is no icon.
        if (txt.trim().endsWith(".gif") || txt.trim().endsWith(".jpg")) {
          pp=id+"=new JLabel(new ImageIcon(\""+txt+"\"));\n";
          op=op+pp;
          writeAlign(c,id);
          writeBorder(c,id);
          pp=cp+".add("+id+");\n";
          op=op+pp;
        }
        else {

          // A label reading <Empty> produces no code.
          if (!txt.equals("<Empty>")) {
            pp=id+"=new JLabel(\""+txt+"\");\n";
            op=op+pp;
            writeColor(c,id);
            writeAlign(c,id);
            pp=cp+".add("+id+");\n";
            op=op+pp;
          }

        }
      }

      if (c instanceof JTextField) {
        ((JTextField)c).getText();
        int j=((JTextField)c).getColumns();
        String t=new Integer(j).toString();
        pp=id+"=new JTextField("+t+");\n";
        op=op+pp;
        writeColor(c,id);
        writeAlign(c,id);
        pp=cp+".add("+id+");\n";
        op=op+pp;
        addListener(c,id,"addActionListener","actionListener");
      }

      if (c instanceof JPasswordField) {
        ((JPasswordField)c).getText();
        int j=((JPasswordField)c).getColumns();
        String t=new Integer(j).toString();
        pp=id+"=new JPasswordField("+t+");\n";
        op=op+pp;
        writeColor(c,id);
        writeAlign(c,id);
        pp=cp+".add("+id+");\n";
        op=op+pp;
        addListener(c,id,"addActionListener","actionListener");
      }

      if (c instanceof JSlider) {
        // Only the width is copied from the current size; the height is always 22, so a slider 150
        // pixels wide gives new Dimension(150,22). The range 0..100 and the tick spacing of 10 are
        // fixed, not copied.
        int j=(int)((JSlider)c).getSize().getWidth();
        pp=id+"=new JSlider(0,100);\n";
        op=op+pp;
        String ws=new Integer(j).toString();
        pp=id+".setSize(new Dimension("+ws+",22));\n";
        op=op+pp;
        pp=id+".setPaintTicks(true);\n";
        op=op+pp;
        pp=id+".setPaintLabels(true);\n";
        op=op+pp;
        pp=id+".setMajorTickSpacing(10);\n";
        op=op+pp;
        // The listener hookup is written as a comment line.
        pp="// "+id+".addChangeListener(changeListener);\n";
        op=op+pp;
        writeColor(c,id);
        writeAlign(c,id);
        pp=cp+".add("+id+");\n";
        op=op+pp;
      }

      if (c instanceof JProgressBar) {
        int j=(int)((JProgressBar)c).getSize().getWidth();
        pp=id+"=new JProgressBar(0,100);\n";
        op=op+pp;
        String ws=new Integer(j).toString();
        pp=id+".setSize(new Dimension("+ws+",22));\n";
        op=op+pp;
        pp=id+".setValue(50);\n";
        op=op+pp;
        writeColor(c,id);
        writeAlign(c,id);
        pp=cp+".add("+id+");\n";
        op=op+pp;
      }

      if (c instanceof JComboBox) {
        pp=id+"=new JComboBox();\n";
        op=op+pp;
        pp=id+".setMaximumRowCount(10);\n";
        op=op+pp;
        pp="// "+id+".setEditable(true);\n";
        op=op+pp;
        writeColor(c,id);
        writeAlign(c,id);
        pp=cp+".add("+id+");\n";
        op=op+pp;
        addListener(c,id,"addActionListener","actionListener");
      }

      if (c instanceof JScrollPane) {
        JScrollPane sp=(JScrollPane)c;
        Object o2;
        // id2 names the scroll pane, and id is switched to the view's name. Only the JPanel case
        // uses id2; the other cases write spN instead.
        Object name=sp.getClientProperty("cn");
        String id2="x";
        if (name!=null) id2=name.toString();
        Object view=sp.getViewport().getView();
        jc=(JComponent)view;
        o2=jc.getClientProperty("cn");
        if (o2!=null) id=o2.toString();
        if (view instanceof JPanel) {
          pp=id+"=new JPanel();\n";
          op=op+pp;
          writeLayout((JPanel)view,id);
          pp=id2+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=cp+".add("+id2+");\n";
          op=op+pp;
        }

        else if (view instanceof JList) {
          // Each list gets its own vector vN holding ten items.
          vco++;
          String vcos=new Integer(vco).toString();
          pp="Vector v"+vcos+"=new Vector();\n";
          op=op+pp;
          pp="for (int i=1; i<=10; i++) {\n";
          op=op+pp;
          pp="v"+vcos+".addElement(\"  Item \"+(new Integer(i)).toString());\n";
          op=op+pp;
          pp="}\n";
          op=op+pp;
          pp=id+"=new JList(v"+vcos+");\n";
          op=op+pp;
          ccount++; String yy=new Integer(ccount).toString();
          pp="JScrollPane sp"+yy+"=new JScrollPane("+id+");\n";
          op=op+pp;
          // Scroll panes around views are added with the "Center" constraint, which a BorderLayout
          // parent reads as its center region.
          pp=cp+".add(\"Center\",sp"+yy+");\n";
          op=op+pp;
          addListener(c,id,"addListSelectionListener","listSelectionListener");
        }

        else if (view instanceof JTable) {
          pp=id+"=new JTable();\n";
          op=op+pp;
          // The generated table data uses fixed variable names: two rows of three cells under the
          // columns One, Two and Three.
          pp="Vector data=new Vector();\n";
          op=op+pp;
          pp="Vector row1=new Vector();\n";
          op=op+pp;
          pp="row1.addElement(\"123\");\n";
          op=op+pp;
          pp="row1.addElement(\"456\");\n";
          op=op+pp;
          pp="row1.addElement(\"789\");\n";
          op=op+pp;
          pp="data.add(row1);\n";
          op=op+pp;
          pp="Vector row2=new Vector();\n";
          op=op+pp;
          pp="row2.addElement(\"abc\");\n";
          op=op+pp;
          pp="row2.addElement(\"def\");\n";
          op=op+pp;
          pp="row2.addElement(\"ghi\");\n";
          op=op+pp;
          pp="data.add(row2);\n";
          op=op+pp;
          pp="Vector cols=new Vector();\n";
          op=op+pp;
          pp="cols.addElement(\"One\");\n";
          op=op+pp;
          pp="cols.addElement(\"Two\");\n";
          op=op+pp;
          pp="cols.addElement(\"Three\");\n";
          op=op+pp;
          pp="TableModel tableModel=new DefaultTableModel(data, cols);\n";
          op=op+pp;
          pp=id+".setModel(tableModel);\n";
          op=op+pp;
          ccount++; String yy=new Integer(ccount).toString();
          pp="JScrollPane sp"+yy+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=id+".setPreferredScrollableViewportSize("+id+".getPreferredSize());";
          op=op+pp;
          pp=cp+".add(\"Center\",sp"+yy+");\n";
          op=op+pp;
          addListener(c,id,"getSelectionModel().addListSelectionListener",
                      "listSelectionListener");
        }

        else if (view instanceof JTree) {
          pp=id+"=new JTree();\n";
          op=op+pp;
          pp="DefaultMutableTreeNode root=new DefaultMutableTreeNode(\"JTree\");\n";
          op=op+pp;
          pp="DefaultMutableTreeNode node=new DefaultMutableTreeNode(\"node\");\n";
          op=op+pp;
          pp="root.add(node);\n";
          op=op+pp;
          pp="DefaultMutableTreeNode leaf=new DefaultMutableTreeNode(\"leaf\");\n";
          op=op+pp;
          pp="node.add(leaf);\n";
          op=op+pp;
          pp="TreeModel treeModel=new DefaultTreeModel(root);\n";
          op=op+pp;
          pp=id+".setModel(treeModel);\n";
          op=op+pp;
          ccount++; String yy=new Integer(ccount).toString();
          pp="JScrollPane sp"+yy+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=cp+".add(\"Center\",sp"+yy+");\n";
          op=op+pp;
          addListener(c,id,"addTreeSelectionListener","treeSelectionListener");
        }

        else if (view instanceof JTextPane) {
          pp=id+"=new JTextPane();\n";
          op=op+pp;
          pp="// "+id+".setContentType(\"text/html\");  // for HTML\n";
          op=op+pp;
          ccount++; String yy=new Integer(ccount).toString();
          pp="JScrollPane sp"+yy+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=cp+".add(\"Center\",sp"+yy+");\n";
          op=op+pp;
        }

        else if (view instanceof JTextArea) {
          pp=id+"=new JTextArea(10,20);\n";
          op=op+pp;
          pp=id+".setLineWrap(true);\n";
          op=op+pp;
          pp=id+".setWrapStyleWord(true);\n";
          op=op+pp;
          ccount++; String yy=new Integer(ccount).toString();
          pp="JScrollPane sp"+yy+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=cp+".add(\"Center\",sp"+yy+");\n";
          op=op+pp;
        }

        else {
          pp=id+"=new JPanel();\n";
          op=op+pp;
          writeLayout((JPanel)view,id);
          ccount++; String yy=new Integer(ccount).toString();
          pp="JScrollPane sp"+yy+"=new JScrollPane("+id+");\n";
          op=op+pp;
          pp=cp+".add(sp"+yy+");\n";
          op=op+pp;
        }

      }

    }
    catch (Exception ex) {
    }
  }

  /**
   * Gives "r,g,b" text for a Color constructor, dropping alpha; Color(255,128,0) gives
   * "255,128,0".
   */
  private String colToString(Color col) {
    String s="";
    int i=col.getRed();
    String r=new Integer(i).toString();
    i=col.getGreen();
    String g=new Integer(i).toString();
    i=col.getBlue();
    String b=new Integer(i).toString();
    s=s+r+","+g+","+b;
    return s;
  }

  private void writeColor(Component c,String id) {
    String s=id+".setForeground(new Color(";
    Color col=c.getForeground();
    String s2=colToString(col);
    String pp=s+s2+"));\n";
    op=op+pp;
  }

  /**
   * Writes the float with an f suffix, so 0.5 becomes setAlignmentX(0.5f).
   */
  private void writeAlign(Component c,String id) {
    float f = c.getAlignmentX();
    String x=new Float(f).toString();
    String s=id+".setAlignmentX("+x+"f);\n";
    op=op+s;
  }

  /**
   * Only for AbstractButton components. The current top inset minus 3, floored at 0, becomes the
   * vertical margin, and seven times that becomes the horizontal one. A top inset of 5 gives
   * Insets(2, 14, 2, 14); a top inset of 3 or less gives all zeros.
   */
  private void writeMargin(Component c,String id) {
    Insets ins=((AbstractButton)c).getInsets();
    int i=ins.top-3;
    if (i<0) i=0;
    int j=7*i;
    String x=new Integer(i).toString();
    String y=new Integer(j).toString();
    String s=id+".setMargin(new Insets("+x+", "+y+", "+x+", "+y+"));\n";
    op=op+s;
  }

  /**
   * Uses the same inset mapping as writeMargin, written as an EmptyBorder.
   */
  private void writeBorder(Component c,String id) {
    Insets ins=((JComponent)c).getInsets();
    int i=ins.top-3;
    if (i<0) i=0;
    int j=7*i;
    String x=new Integer(i).toString();
    String y=new Integer(j).toString();
    String s=id+".setBorder(new EmptyBorder("+x+", "+y+", "+x+", "+y+"));\n";
    op=op+s;
  }

  /**
   * Writes the listener call as a comment line, for example //
   * b1.addActionListener(actionListener);
   */
  private void addListener(Component c,String id,String a,
                          String b) {
    String s="// "+id+"."+a+"("+b+");\n";
    op=op+s;
  }

  /**
   * Emits color, margin and alignment, then the add to the current parent cp.
   */
  private void writeButtonStuff(String id,Component c) {
    writeColor(c,id);
    writeMargin(c,id);
    writeAlign(c,id);
    String pp=cp+".add("+id+");\n";
    op=op+pp;
  }

}
