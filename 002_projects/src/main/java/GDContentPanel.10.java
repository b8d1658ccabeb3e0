import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionListener;

public class GDContentPanel extends KPanel implements ActionListener,FocusListener,ListSelectionListener
		   {
  JRadioButton rb5a;
  JRadioButton rb5b;
  JRadioButton rb5c;
  JRadioButton ab5;
  JRadioButton ab5b;
  JRadioButton ab5c;
  JButton pa;
  String op="";
  GDHolder gd;
  String pack="";
  String fname="";
  String fdir="";
  boolean firstPanel=true;
  int mode=0;

  private void panelStuff(JPanel panel,String layout,String align,String id,JSplitPane csplit,int pw,int ph,int mw,
                          int mh,Container cup)
  {
    try
    {
      if(layout.equals("BorderLayout"))
      {
      panel.setLayout(new BorderLayout());
      }
      if(layout.equals("FlowLayout"))
      {
        // The radio buttons only mirror the first panel loaded; nested panels leave them alone.
        if(firstPanel)
        {
          rb5c.setSelected(true);
        }
      // FlowLayout alignment values: 0 is left, 1 is center, 2 is right. Any align other than
      // "left" or "right" falls back to center.
      int block=1;
      if(firstPanel)
      {
        ab5b.setSelected(true);
      }
      if(align.equals("left"))
      {
        block=0;
        if(firstPanel)
        {
          ab5.setSelected(true);
        }
      }
      if(align.equals("right"))
      {
        block=2;
        if(firstPanel)
        {
          ab5c.setSelected(true);
        }
      }
      panel.setLayout(new FlowLayout(block,5,5));
      panel.putClientProperty("align",align);
      }
      if(layout.equals("BoxLayout"))
      {
        panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
        panel.putClientProperty("align",align);
        if(firstPanel)
        {
          rb5b.setSelected(true);
        }
        if(firstPanel)
        {
          ab5b.setSelected(true);
        }
        if(align.equals("left"))
        {
          if(firstPanel)
          {
            ab5.setSelected(true);
          }
        }
        if(align.equals("right"))
        {
          if(firstPanel)
          {
            ab5c.setSelected(true);
          }
        }
      }
      if(layout.equals("GridLayout"))
      {
        if(firstPanel)
        {
          rb5a.setSelected(true);
        }
      panel.setLayout(new GridLayout(0,2));
      panel.putClientProperty("align",align);
      }
    }
    catch(Exception e)
    {
    }
  }
  // Panel that calls blue2() after painting itself
  class KPan extends JPanel
  {
  @Override
  public void paint(Graphics g)
  {
    try
    {
      super.paint(g);
      blue2();
    }
    catch(Exception ex)
    {
    }
  }

  }
  /**
   * Rebuilds the text with one tab per unclosed "{". A line ending in "}" is outdented before it
   * is indented, so it lines up with its opening line: "a{\nb\n}" becomes "a{\n\tb\n}\n\n". Extra
   * closing braces drive the depth below zero, which just adds no tabs.
   */
  public String formatTabs(String t)
  {
  String ret="";
  int tab=0;
  // The final true returns each "\n" as its own token, so line breaks survive; those tokens and
  // blank lines get no tabs.
  StringTokenizer s=new StringTokenizer(t,"\n",true);
  while(s.hasMoreTokens())
  {
    String line=s.nextToken();
        if(line.trim().endsWith("}"))
        {
          tab--;
        }
        if(line.trim().length()>0)
        {
          for(int i=0;i<tab;i++)
          {
            line="\t"+line;
          }
        }
        if(line.trim().endsWith("{"))
        {
          tab++;
        }
    ret+=line;
  }
return ret+"\n\n";
  }


  public boolean savePanel()
  {

    try
    {
      if(fname.trim().length()==0)
      {
        return false;
      }
      if(mode==1)
      {
        pack=gd.getProjPack();
        fdir=gd.getProjDir();
      }
      // Package "a.b" becomes the folder prefix "a/b/"; an empty package adds nothing.
      String pts=pack.trim().replace('.','/');
      if(pts.length()>0)
      {
        pts=pts+"/";
      }
      String fs=fname;
      int dot=fs.lastIndexOf(".");
      // Only a dot after the first character counts as an extension, so ".x" is kept whole.
      if(dot>0)
      {
        fs=fs.substring(0,dot);
      }
      fdir=fdir.replace('\\','/');
      // Drops one trailing slash so joining with "/" gives no doubled separator.
      if(fdir.endsWith("/"))
      {
        fdir=fdir.substring(0,fdir.length()-1);
      }
      writeJava(true);
      // Only the .java text is reindented; the .gui text is written as produced.
      op=formatTabs(op);
      writeFile(fdir+"/"+pts+fs+".java",op);
      writeJava(false);
      writeFile(fdir+"/"+pts+fs+".gui",op);
      gd.addToProj(fdir+"/"+pts+fs+".gui");
      gd.addToProj(fdir+"/"+pts+fs+".java");
      gd.uft();
      return true;
    }
    catch(Exception e)
    {
    }
    return false;
  }

  public void writeFile(String fn, String txt)
  {
      try
      {
        // Whitespace-only text writes nothing and leaves any existing file unchanged.
        if(txt.trim().length()==0)
        {
         return;
        }
      BufferedWriter out=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fn)));
      out.write(txt,0,txt.length());
      out.close();
      }
      catch(Exception e)
      {
      }
  }
  public String readFile(String fname)
  {
    String out="";
    try
    {
      StringBuffer sb=new StringBuffer(8*1024);
      File f=new File(fname);
      if(!f.exists())
      {
      return "";
      }
      int bsz=8*1024;
      char[] bf=new char[bsz];
      BufferedReader br=new BufferedReader(new FileReader(f),bsz);
      if(br==null)
      {
      return "";
      }
      int len=1;
      while(len>0)
      {
        len=br.read(bf,0,bsz);
        if(len>0)
        {
        sb.append(bf,0,len);
        }
      }
      br.close();
      // A missing or unreadable file gives ""; otherwise the content is trimmed and ends in two
      // newlines.
      out=sb.toString().trim()+"\n\n";
    }
    catch(Exception e)
    {
    }
  return out;
}
     
}
