import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

/**
 *  Does all the work for a Get Guru tab
 */
public class JGGuru_tree2 extends KPanel implements ActionListener, ListSelectionListener, HyperlinkListener, ItemListener
{

    JCheckBox imcb;
    JCheckBox imcb2;
    boolean nolisten = false;
    boolean nocf = false;

    String m[];

    String ctor[];
    JComboBox name;
    private Vector pages = new Vector();
    private Vector nv;

    private KTextPane2 ta;

    private String zl = "^^";
    private JScrollPane span2;
    JList jl;
    private Vector vec;
    boolean fromed = false;
    GuruHolder ide;
    int cellH = 19;
    MyStringTokenizer t;
    public int numCs = 0;

    Vector data;

    String cS = "";
    /**
     *  Resolves the given class name, selects it in the class list and
     *  shows its members.
     *
     * @param  zl1  The class name to show
     */
    public void doit(String zl1)
    {

        try
        {
            // A blank name only resets the cursor; zl is left unchanged.
            if(zl1.trim().length() == 0)
            {
                ide.setCursor2(0);
                return;
            }
            // The field keeps the raw argument. From here on the method works with a trimmed local
            // copy of the same name.
            zl = zl1;
            String zl = zl1.trim();
            String chars = "";

            // Cuts at the last ".java." so the name starts at "java.". For example,
            // "x.java.util.List" becomes "java.util.List". A match at index 0 is left alone, and
            // each later cut works on the result of the one before.
            int jused = zl.lastIndexOf(".java.");
            if(jused > 0)
            {
                zl = zl.substring(jused + 1, zl.length());
            }

            jused = zl.lastIndexOf(".javax.");
            if(jused > 0)
            {
                zl = zl.substring(jused + 1, zl.length());
            }

            jused = zl.lastIndexOf(".org.");
            if(jused > 0)
            {
                zl = zl.substring(jused + 1, zl.length());
            }

            jused = zl.lastIndexOf(".com.");
            if(jused > 0)
            {
                zl = zl.substring(jused + 1, zl.length());
            }


            String xx = CFN(zl).trim();
            // Only the text after the last space of the CFN result is used.
            jused = xx.lastIndexOf(" ");
            if(jused > 0)
            {
                xx = xx.substring(jused + 1, xx.length()).trim();
            }

            // An unresolved name leaves the table as it is. Unless fromed is set, "Unknown class :
            // " is written into the editor, and reDisplay later blanks the view whenever the
            // editor shows "Unknown".
            if(xx.length() == 0)
            {
                clearDisp();

                ide.setCursor2(0);
                nocf = true;
                if(fromed == false)
                {
                    name.getEditor().setItem("Unknown class : " + zl);

                    try
                    {
                        // If the editor is not a JTextField, the cast fails and the text is just
                        // not selected.
                        JTextField t1 = (JTextField) name.getEditor();

                        t1.selectAll();
                    }
                    catch (Exception cxx)
                    {
                    }

                    cS = "";
                }

                ide.setCursor2(0);
                ta.setCursor(new Cursor(0));

                return;
            }

            if(pages.contains(xx) == false)
            {
                nocf = true;
                // A new name goes to the front of the history, and the combo box model is rebuilt
                // from it.
                pages.insertElementAt(xx, 0);
                name.setModel(new DefaultComboBoxModel(pages));
            }

            String currentclass = "";
            Object so3 = jl.getSelectedValue();
            if(so3 != null)
            {
                currentclass = so3.toString().trim();
            }

            // "name(package)" becomes "package.name"
            int dd = currentclass.indexOf("(");
            if(dd > 0)
            {
                // Assumes the entry ends with ")". For example, "List (java.util)" becomes
                // "java.util.List".
                String cc = currentclass.substring(dd + 1, currentclass.length() - 1);
                String dd2 = currentclass.substring(0, dd).trim();
                currentclass = cc + "." + dd2;
            }
            int chardex = xx.lastIndexOf(".");
            if(chardex >= 0)
            {
                String shortclass = xx.substring(chardex + 1, xx.length());

                int idex = -1;

                if(currentclass.equals(xx) == true)
                {

                }
                else
                {
                    String xx2 = xx.replace('$', '.');

                    // An exact match wins at once. The '$'-to-'.' comparison only counts if no
                    // exact match was found first. Setting yy to nv.size() ends the loop, and a
                    // leading "*" on a list entry is ignored.
                    for(int yy = 0; yy < nv.size(); yy++)
                    {

                        String zy = nv.elementAt(yy).toString().trim();

                        if(zy.startsWith("*"))
                        {
                            zy = zy.substring(1, zy.length()).trim();
                        }

                        if(zy.equals(xx) == true)
                        {
                            idex = yy;
                            yy = nv.size();
                        }


                        if(zy.replace('$', '.').equals(xx2) == true && idex < 0)
                        {
                            idex = yy;
                            yy = nv.size();
                        }

                    }

                    if(idex >= 0)
                    {
                        try
                        {
                            nolisten = true;

                            // Only when vec holds more than 1000 entries is the match selected
                            // here. Otherwise idex becomes whatever the list already has selected,
                            // and that may be -1.
                            if(vec.size() > 1000)
                            {
                                jl.setSelectedIndex(idex);
                            }
                            else
                            {
                                idex = jl.getSelectedIndex();
                            }

                            try
                            {
                                if(vec.size() > 30 && idex >= 0)
                                {
                                    final int zid = idex;
                                    SwingUtilities.invokeLater(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            try
                                            {
                                                // Assumes every row is cellH (19) pixels high. For
                                                // idex 40 the rectangle starts at y = 760 and is 18
                                                // pixels tall.
                                                jl.scrollRectToVisible(new Rectangle(0, zid * cellH, 1, cellH - 1));
                                            }
                                            catch (Exception cxx)
                                            {
                                            }
                                        }
                                    });
                                }
                            }
                            catch (Exception cxx)
                            {
                            }

                        }
                        catch (Exception cxx)
                        {
                        }

                        // Reached whether or not the selection above threw, so nolisten is always
                        // cleared again.
                        nolisten = false;
                    }

                }
            }



            // Runs even when no list entry matched.
            reDisplay();


        }
        catch (Exception cxx)
        {
        }
    }

    public String stripit(String fx)
    {
        String zx4 = fx;

        try
        {
            // Keeps the text after the last "/". For example, "java/util/List" gives "List". A "/"
            // at index 0 is kept.
            int ff = fx.lastIndexOf("/");
            if(ff > 0)
            {
                fx = fx.substring(ff + 1, fx.length());
            }

            return fx;
        }
        catch (Exception exc)
        {
            return zx4;
        }


    }


    private void reDisplay()
    {
        try
        {
            createTable(createTableData());

            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        if(name.getEditor().getItem().toString().trim().indexOf("Unknown") >= 0)
                        {
                            doBlank();
                        }
                        // Scrolling back to the top is queued so it happens after the new table is
                        // in place.
                        span2.getViewport().setViewPosition(new Point(0, 0));
                    }
                    catch (Exception cxx)
                    {
                    }
                }
            });


        }
        catch (Exception cxx)
        {
        }

    }


    /**
     *  Builds the table rows for the constructors and methods of the current class.
     *
     * @return    One row vector per member, or null on failure
     */
    public Vector createTableData()
    {
        try
        {
            Vector vData = new Vector();

            data = new Vector();

            try
            {
                String className = name.getEditor().getItem().toString().trim();



                // Constructor rows are added before any method rows, so the first numCs rows of
                // the table are constructors.
                numCs = ctor.length;

                try
                {

                    for(int i = 0; i < ctor.length; i++)
                    {
                        String onem = stripit(ctor[i].toString());
                        onem = StripQualifiers2.strip(onem);

                        // Drops everything up to the first space, normally the modifier. The row
                        // has five columns: the signature goes in the third and the throws clause
                        // in the fifth.
                        String tem = onem.substring(onem.trim().indexOf(" "), onem.length()).trim();

                        data.addElement(tem);

                        String throwsz = "";
                        int interv = tem.indexOf("throws ");
                        if(interv > 0)
                        {
                            // 7 is the length of "throws ".
                            throwsz = tem.substring(interv + 7, tem.length()).trim();
                            tem = tem.substring(0, interv).trim();
                        }

                        Vector vDataz = new Vector();

                        vDataz.addElement("");
                        vDataz.addElement("");
                        vDataz.addElement(tem);
                        vDataz.addElement("");
                        vDataz.addElement(throwsz);

                        vData.addElement(vDataz);

                    }
                }
                catch (Exception cxx)
                {
                }

                SortVector svec = new SortVector(new StringCompare(0));
                for(int i = 0; i < m.length; i++)
                {

                    String onem = stripit(m[i].toString());
                    onem = StripQualifiers2.strip(onem);
                    int listedas = -1;
                    // The leading word is removed only when "public" occurs somewhere in the
                    // entry.
                    int pos = onem.indexOf("public");
                    if(pos >= 0)
                    {
                        pos = onem.trim().indexOf(" ");
                        if(pos > 0)
                        {
                            onem = onem.substring(pos, onem.length()).trim();
                        }
                    }

                    // jit is the last word before "(", the member name. For "static int size()" it
                    // is "size".
                    String jit = onem.substring(0, onem.indexOf("(")).trim();
                    jit = jit.substring(jit.lastIndexOf(" ") + 1, jit.length()).trim();

                    String prefix = jit + " : ";

                   // Each entry starts with "name : ", so sorting puts members with the same name
                   // together. The text after " @" is read right after this entry's strip call.
                   svec.addElement(prefix + onem + "    @" + StripQualifiers2.getQualifier() + "   ");
                }


                svec.sort();

                String prior = "";

                String prior2 = "";
                // Reads m.length entries back from svec, so svec must hold exactly one entry per
                // element of m.
                for(int i = 0; i < m.length; i++)
                {

                    String onem = svec.elementAt(i).toString().trim();

                    boolean visible = true;

                    if(onem.indexOf("private ") >= 0)
                    {
                        visible = false;
                    }

                    if(onem.indexOf("protected ") >= 0)
                    {
                        visible = false;
                    }

                    // protected members only when imcb2 is ticked, private ones never
                    if((imcb2.isSelected() == false && visible == false) || onem.indexOf("private ") >= 0)
                    {
                        continue;
                    }

                    Vector vDataz = new Vector();
                    String allonem = onem;
                    // Removes the "name : " sort prefix, cutting at the first colon.
                    int interv = onem.indexOf(":");
                    if(interv > 0) { onem = onem.substring(interv + 1,onem.length()).trim();}

                    String qual = "";
                    interv = onem.indexOf("@");
                    if(interv > 0)
                    {
                        qual = onem.substring(interv + 1, onem.length()).trim();
                        onem = onem.substring(0, interv).trim();
                    }

                    String throwsz = "";
                    interv = onem.indexOf("throws ");
                    if(interv > 0)
                    {
                        throwsz = onem.substring(interv + 7, onem.length()).trim();
                        onem = onem.substring(0, interv).trim();
                    }

                    // Tokens are pushed to the front, so ZV holds them last-first. With tokens "a
                    // b c d", column one gets "a b", column two "c" and column three "d".
                    t.setString(onem);
                    int idx = 0;
                    Vector ZV = new Vector();
                    while(t.hasMoreTokens() == true)
                    {
                        ZV.insertElementAt(t.nextToken(), 0);
                        idx = idx + 1;
                    }


                    // members declared by the shown class itself are marked with "*"
                    String ez = "";

                    // The qualifier is compared with the editor text both with '$' turned into '.'
                    // and as it stands. Either match marks the row with "*".
                    if(qual.replace('$', '.').equals(className) == true)
                    {
                        ez = "*";
                    }

                    if(qual.equals(className) == true)
                    {
                        ez = "*";
                    }

                    // Members from other classes are kept only while imcb is ticked. Line 509
                    // applies the same rule to the row itself.
                    if(imcb.isSelected() == true || ez.length() > 0)
                    { data.addElement(allonem); }


                    if(ZV.size() > 2)
                    {
                        String nom = "";
                        for(int i3 = ZV.size() - 1; i3 >= 2; i3--)
                        {
                            String args = ZV.elementAt(i3).toString();
                            nom = nom + " " + args;
                        }

                        vDataz.addElement(ez + nom.trim());
                    }
                    else
                    {
                        vDataz.addElement(ez);
                    }

                    if(ZV.size() > 1)
                    {
                        vDataz.addElement(ez + ZV.elementAt(1).toString());
                    }
                    else
                    {
                        vDataz.addElement(ez);
                    }

                    if(ZV.size() > 0)
                    {
                        vDataz.addElement(ez + ZV.elementAt(0).toString());
                    }
                    else
                    {
                        vDataz.addElement(ez);
                    }
                    vDataz.addElement(ez + qual);
                    vDataz.addElement(ez + throwsz);

                    if(imcb.isSelected() == true || ez.length() > 0)
                    { vData.addElement(vDataz); }

                }

            }
            catch (Exception cxx)
            {
            }

            return vData;
        }
        catch (Exception ibx)
        {
        }


        return null;
    }


    public SortVector getCCData(String currentclass, int codetype)
    {
        SortVector col = null;
        try
        {
            col = new SortVector(new StringCompare(0));
            for(int i = 0; i < m.length; i++)
            {
                String onem = stripit(m[i].toString());

                onem = StripQualifiers2.strip(onem);
                // Unlike createTableData, the first word is always dropped and nothing is filtered
                // out.
                int pos = onem.trim().indexOf(" ");
                if(pos > 0)
                {
                    onem = onem.substring(pos, onem.length()).trim();
                }

                String jit = onem.substring(0, onem.indexOf("(")).trim();
                pos = jit.lastIndexOf(" ");
                if(pos > 0)
                {
                    jit = jit.substring(pos + 1, jit.length()).trim();
                }

                String prefix = jit + " : ";

                col.addElement(prefix + onem + "    @" + StripQualifiers2.getQualifier() + "   ");

            }

            // If an entry throws, the rest are skipped and the list comes back unsorted. It is
            // null only if the SortVector could not be built.
            col.sort();
        }
        catch (Exception cxx)
        {
        }
        return col;
    }

    public SortVector getCCData2(String currentclass, int codetype)
    {
        SortVector col = null;
        try
        {
            col = new SortVector(new StringCompare(14));
            for(int i = 0; i < ctor.length; i++)
            {
                String onem = stripit(ctor[i].toString());

                onem = StripQualifiers2.strip(onem);
                int pos = onem.trim().indexOf(" ");
                if(pos > 0)
                {
                    onem = onem.substring(pos, onem.length()).trim();
                }

                col.add(onem);

            }

            col.sort();
        }
        catch (Exception cxx)
        {
        }
        return col;
    }


    String extraTidy(String html)
    {
        // Double quotes become single quotes first, matching the quoting of the markup inserted
        // below.
        html = KJIUtils.replaceWith(html, "\"", "'");
        html = KJIUtils.replaceWith(html, "</H1><BR><BR>", "</H1><BR>");
        html = KJIUtils.replaceWith(html, "</H2><BR><BR>", "</H2><BR>");
        html = KJIUtils.replaceWith(html, "</H3><BR><BR>", "</H3><BR>");
        html = KJIUtils.replaceWith(html, "</H4><BR><BR>", "</H4><BR>");
        html = KJIUtils.replaceWith(html, "<BLOCKQUOTE><B>&nbsp;</B></BLOCKQUOTE>", "");
        // Done three times so that longer runs of breaks are shortened further.
        html = KJIUtils.replaceWith(html, "<BR><BR><BR>", "<BR><BR>");
        html = KJIUtils.replaceWith(html, "<BR><BR><BR>", "<BR><BR>");
        html = KJIUtils.replaceWith(html, "<BR><BR><BR>", "<BR><BR>");
        // This has to come after the break collapsing so that the five-tag pattern can match. The
        // general "<HR>" rule follows it.
        html = KJIUtils.replaceWith(html, "<BR><BR><HR><BR><BR>", "<BR>--------------------------------------------------------------------------------------<BR>");
        html = KJIUtils.replaceWith(html, "<HR>", "--------------------------------------------------------------------------------------");
        int iii = html.indexOf("Since:");
        if(iii > 0)
        {
            // Everything between "Since:" and the character before the next "." is replaced. For
            // example, "Since:<DD>1.2" becomes "Since:&nbsp;1.2".
            int jjj = html.indexOf(".", iii);
            if(jjj > 0)
            {
                String a = html.substring(0, iii + 6);
                String b = html.substring(jjj - 1, html.length());
                html = a + "&nbsp;" + b;
            }
        }

        iii = html.indexOf("View all sub");
        if(iii > 0)
        {
            // Closing tags and a new font are placed in front of the first "View all sub".
            String a = html.substring(0, iii);
            String b = html.substring(iii, html.length());
            html = a + "</b></B></font><font color='#000000' face='Verdana'>" + b;
        }

        return html;
    }




    /**
     *  Perform a string replace on the text.
     *
     * @param  in    Input string.
     * @param  from  Text to replace
     * @param  to    Replacement text
     * @return       The new String.
     */


    public String replaceWith(String in, String from, String to)
    {
        try
        {
            int maxLoop = 0;
            int start = 0;
            start = 0;
            while(start >= 0)
            {
                maxLoop = maxLoop + 1;
                // Caps the loop at 10000 passes. With an empty from, the loop only ends through
                // this cap.
                if(maxLoop > 10000)
                { break; }

                start = in.indexOf(from, start);
                if(start >= 0)
                {
                    String a = in.substring(0, start);
                    String b = in.substring(start + from.length(), in.length());
                    in = (a + to + b);
                    // The search resumes after the inserted text, so a to that contains from is
                    // not replaced again.
                    start = start + to.length();
                }
            }
        }
        catch (Exception Propex)
        {
        }
        // If an exception is thrown, the text is returned as far as it had been replaced.
        return in;
    }
}
