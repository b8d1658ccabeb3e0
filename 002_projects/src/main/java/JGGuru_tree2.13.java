import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JGGuru_tree2 extends KPanel implements ActionListener,ListSelectionListener, HyperlinkListener, ItemListener {
    JComboBox name;
    private Vector vp;
    private KTextPane2 ta;
    private JScrollPane span4;
    KTable table;
    JList jl;
    JList jl2;
    private Vector vec;
    JScrollPane sp1;

    class MLI2 extends MouseMotionAdapter{
        JList jl;
        public MLI2(JList jl){
            this.jl=jl;
        }
        public void mouseMoved(MouseEvent m){
            try{
                Point p=new Point(m.getX(),m.getY());
                int i=jl.locationToIndex(p);
                // A point off the items, or an index past the end of vp, throws here and leaves
                // the previous tooltip in place.
                String s= vp.elementAt(i).toString().trim();
                int val=s.indexOf("(");
                if(val>0){
                    // Rewrites "name (pkg)" as "pkg.name", e.g. "List (java.util)" becomes
                    // "java.util.List"; this assumes the text ends with ")".
                    String str=s.substring(val+1,s.length()-1);
                    s=str+"."+s.substring(0,val).trim();
                }
                jl.setToolTipText("  "+s+"  ");
            }catch(Exception e){}
        }
    }

    class MLI extends MouseMotionAdapter{
        JList jl;
        public MLI(JList jl){
            this.jl=jl;
        }
        public void mouseMoved(MouseEvent m){
            try{
                Point p=new Point(m.getX(),m.getY());
                int i=jl.locationToIndex(p);
                String s= vec.elementAt(i).toString().trim();
                int val=s.indexOf("(");
                if(val>0){
                    String str=s.substring(val+1,s.length()-1);
                    s=str+"."+s.substring(0,val).trim();
                }
                jl.setToolTipText("  "+s+"  ");
            }catch(Exception e){}
        }
    }

    class PL implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent e){
            try{
                // Skips intermediate events so the page loads once per final selection.
                if(e.getValueIsAdjusting()) return;
                final String sf=jl2.getSelectedValue().toString();
                if(sf.trim().equals("Package Descriptions")){
                    doPD("Package Descriptions");
                    return;
                }
                if(sf!=null){
                    updateCL(sf);
                }
                sp1.getViewport().setViewPosition(new Point(0,0));
               // Loading the page is deferred until after the list update, then the caret and
               // scroll are reset to the top.
               SwingUtilities.invokeLater(new Runnable() {

                   public void run() {
                       try{
                           showPackagePage(sf);
                           ta.setCaretPosition(0);
                           span4.getViewport().setViewPosition(new Point(0,0));
                       }catch(Exception ee){

                       }
                   }
               });
                // Focus goes to the combo box editor unless the text pane already holds it.
                if(!ta.hasFocus()){
                    try{
                        name.getEditor().getEditorComponent().requestFocus();
                        ((JTextField)name.getEditor()).requestFocus();
                    }catch(Exception ee){}
                }

             }catch(Exception e3){}
        }
    }

    class MLL4A extends MouseMotionAdapter{
        GuruHolder jf;
        String sel="";
        public MLL4A(GuruHolder jf){
            this.jf=jf;

        }
        public void mouseMoved(MouseEvent mm) {
            try{
                Point p=new Point(mm.getX(),mm.getY());
                int row=table.rowAtPoint(p);
                int col=table.columnAtPoint(p);
                String ss= table.getValueAt(row,col).toString().trim();
                // A leading "*" marker is removed from the tooltip, and an empty cell clears the
                // tooltip.
                if(ss.startsWith("*")) ss=ss.substring(1,ss.length()).trim();
                if(ss.length()>0){
                    table.setToolTipText("  "+ss+"  ");
                }else{
                    table.setToolTipText(null);
                }
            }catch(Exception ee){}
        }
    }

    class MLL4 extends MouseAdapter{
        GuruHolder jf;
        String sel="";
        public MLL4(GuruHolder jf){
            this.jf=jf;

        }
        public void mousePressed(MouseEvent mm) {
            try{
                Point p=new Point(mm.getX(),mm.getY());
                int row=table.rowAtPoint(p);
                // A press outside any row gives -1, which throws and is ignored.
                table.setRowSelectionInterval(row,row);
            }catch(Exception ee){}
        }
    }

    class MyCellRenderer extends JLabel implements ListCellRenderer {
        public MyCellRenderer() {
            setOpaque(true);
            setFont(GuruHolder.f13);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            String s="";
            try{
                if(value!=null)s=value.toString();
                if(s!=null && s.length()>0){
                    s=s.replace('\\','/');
                    int nn=s.lastIndexOf("/api/");
                    if(nn>0){
                        s=s.substring(nn+5,s.length());
                    }
                }
                setText(s.replace('\\','/').replace('/','.'));
                setBackground(isSelected ? Color.blue.darker() : Color.white);
                setForeground(isSelected ? Color.white : Color.black);
            }catch(Exception eee){}
            // The same label is returned for every cell, restyled on each call.
            return this;
        }
    }


}
