import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ListSelectionListener;

public class GDContentPanel extends KPanel implements ActionListener, FocusListener, ListSelectionListener {

    String zqw="";
    Color red=Color.red.darker();
    String vers="1.1";

    Color purple=new Color(155,0,155);
    int bSize=5;
    int wid=-1;
    int hei=-1;
    int widm=-1;
    int heim=-1;
    MA ma;
    KPanel cont;
    KPan form;
    Component com=null;

    Container cc=null;
    Container lastcc=null;

    JSplitPane split;
    boolean zz=false;
    boolean st=false;
    boolean indrag=false;
    int ca=1;

    JTextField tf, tf2, tf3, tf4, pfw, pfh;
    Insets ins;
    JRadioButton rb5a, rb5b, rb5c;
    JRadioButton ab5, ab5b, ab5c, ab6, ab6b, ab6c;
    Component clip = null;
    int ip = 0;

    JCheckBox bo;
    JButton pa, b1, b1b, b1c, b1a, ab4, ab4k2c;
    Timer timer, timer2;
    boolean tog;
    String cp;
    int ccount = 0;
    boolean jfile = false;
    String op = "";
    boolean tchange = false;
    GDHolder gd;

    boolean nts = false;
    JMenuItem saveitem, saveitem2;
    String pack = "";
    String fname = "";
    String fdir = "";
    JList jl2;

    JDialog jd2;
    JTextField lab;
    boolean firstPanel = true;
    JScrollPane form2;

    class KPan extends JPanel {
        // after painting, let the outer panel draw its overlay
        @Override
        public void paint(Graphics g) {
            // Painting errors are swallowed so a failing overlay never escapes paint.
            try {
                super.paint(g);
                GDContentPanel.this.blue2();
            } catch (Exception e) {
            }
        }
    }

    int wid2;
    int xh;
    int vco = 0;
    KPanel pa22;
    MyCC mycc;
    Color ccol = Color.black;
    int mode = 0;

    public void setDim(Dimension d) {
        // If cc is null or not a JComponent, the cast throws and the whole call is silently
        // skipped.
        try {
            ((JComponent) cc).setPreferredSize(d);
            adjustScrollPanes(d);
            if (cc.equals(form)) {
                int w2 = d.width + 20;
                if (w2 > wid2) w2 = wid2;
                int h2 = d.height + 20;
                if (h2 > xh) w2 = xh;
                Dimension dd = new Dimension(w2, h2);
                // The filler panel takes the height left under the form. With xh 500 and d.height
                // 300, h2 is 320 and the filler gets 180, never below zero.
                int hh = xh - h2;
                if (hh < 0) hh = 0;
                pa22.setPreferredSize(new Dimension(100, hh));
            }
            ((JComponent) cc).putClientProperty("ps", "true");
            wid = d.width;
            hei = d.height;
            validate();
            blue();
        } catch (Exception e) {
        }
    }

    public void setMax(Dimension d) {
        try {
            ((JComponent) cc).setMaximumSize(d);
            int w = -1;
            int h = -1;
            // "ps" marks that a preferred size was set explicitly, by setDim or below; if so it is
            // the size to clamp, otherwise the current on-screen size is used.
            if (((JComponent) cc).getClientProperty("ps") != null) {
                Dimension dd = ((JComponent) cc).getPreferredSize();
                w = dd.width;
                h = dd.height;
            } else {
                w = cc.getWidth();
                h = cc.getHeight();
            }

            // This only shrinks. Preferred 300x200 with maximum 250x400 becomes 250x200; a size
            // already within the maximum is kept.
            if (w > d.width || h > d.height) {
                if (d.width < w) w = d.width;
                if (d.height < h) h = d.height;
                Dimension dd = new Dimension(w, h);
                wid = w;
                hei = h;
                ((JComponent) cc).setPreferredSize(dd);
                if (cc.equals(form)) {
                    int w2 = dd.width + 20;
                    if (w2 > wid2) w2 = wid2;
                    int h2 = dd.height + 20;
                    if (h2 > xh) w2 = xh;
                    Dimension dd2 = new Dimension(w2, h2);
                    int hh = xh - h2;
                    if (hh < 0) hh = 0;
                    pa22.setPreferredSize(new Dimension(100, hh));
                }
                ((JComponent) cc).putClientProperty("ps", "true");
            }
            ((JComponent) cc).putClientProperty("ps2", "true");

            // The maximum is recorded even when no shrinking was needed.
            widm = d.width;
            heim = d.height;
            // Validate from the inner component outward, then repaint, so the clamped size shows.
            cc.validate();
            form.validate();
            form2.validate();
            validate();
            form.repaint();
            blue();
        } catch (Exception e) {
        }
    }
}
