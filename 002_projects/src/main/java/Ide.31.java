import com.torralin.tji.TJI;
import java.awt.Component;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class Ide extends MyJFrame implements ActionListener, ChangeListener, AdjustmentListener, DropTargetListener, TJI,
        MenuListener, GuruHolder, GDHolder {
    Hashtable edHash;
    private Source source;
    public FileTree fileTree = null;
    public Menubar menuBar;
    private ProceedYesNoCancel proceedYNC;
    public Guru_tree2 guru;
    public ErrorTree errorTree;
    public Vector pe;

    private int i = 0;
    /**
     * -1 means no editor is open. Methods check for >= 0 before using editor(currentEditor).
     */
    public int currentEditor = -1;

    private Timer todo;

    public JTabbedPane tabPane;
    public JTabbedPane tabPane2;

    // IDE stack
    private Vector stack = new Vector();

    // current state of errors

    public Vector e_f;
    /**
     * e_f, e_di, e_de, e_l and e_line are always cleared together.
     */
    public Vector e_di;
    public Vector e_de;
    public Vector e_l;
    public Vector e_line;

    public JTabbedPane mainTP;

    static Ide ide;

    public ClassTab classTab;

    KPanel2 fipa;
    private JTree fipTree;
    public JComboBox fipTF;
    private Vector fipV;
    int logic = 1;
    static String TIT = "TJI Java IDE SL (Super Lite version)";
    public JTextField rinp;
    JCheckBox inSelectionCB;
    JRadioButton sinRB1, sinRB2;
    JButton nextB, prevB;

    /**
     * -1 means no project is selected.
     */
    public int currentProject = -1;

    Uml uml;

    public boolean syn = false;

    public String jver = "";


    private void sar() {
        try {
            // A replace in the current editor needs an open editor. A project-wide replace goes
            // ahead without one.
            if (sinRB1.isSelected() && currentEditor < 0) {
                warningMessage("No editor open.");
                return;
            }
            String fips = fipTF.getEditor().getItem().toString();
            if (fips.length() == 0) {
                warningMessage("Nothing to search for !");
                if (currentEditor >= 0) editor(currentEditor).requestFocus();
                return;
            }
            if (currentEditor >= 0) editor(currentEditor).uin(fips);
            if (sinRB1.isSelected()) {
                nextB.setEnabled(true);
                prevB.setEnabled(true);
            } else {
                if (fipTree != null) fipTree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode("")));
                fipa.repaint();
            }
            try {
                if (sinRB1.isSelected() && currentEditor >= 0) {
                    // Highlights from the previous search are removed in every tab, and then uin
                    // is run again on every tab, not just the current one.
                    for (int e = 0; e < tabPane.getTabCount(); e++) {
                        editor(e).removeAllHLs();
                    }
                    if (currentEditor >= 0) {
                        if (errorTree != null) {
                            errorTree.clearSelections();
                            errorTree.clearSE();
                        }
                        for (int ii = 0; ii < tabPane.getTabCount(); ii++) {
                            editor(ii).remErrorH();
                            editor(ii).uin(fips);
                        }
                    }
                    if (currentEditor >= 0) editor(currentEditor).repaint();
                }
            } catch (Exception ex9) {
            }
            if (fips.length() > 0) {
                try {
                    // A term is added at the front only if it is not already in the history; a
                    // repeated term keeps its place. With six entries, adding a seventh makes size
                    // 7, and index 6, the oldest, is dropped, so at most six terms are kept.
                    if (fipV.indexOf(fips) < 0) fipV.insertElementAt(fips, 0);
                    if (fipV.size() >= 7) fipV.removeElementAt(6);
                    fipTF.setModel(new DefaultComboBoxModel(fipV));
                    int pos = fipV.indexOf(fips);
                    if (pos >= 0) {
                        fipTF.getEditor().setItem(fipV.elementAt(pos).toString());
                        fipTF.setSelectedIndex(pos);
                    } else {
                        fipTF.getEditor().setItem(fips);
                    }
                } catch (Exception ex) {
                }
                final String fipr = rinp.getText();

                boolean start = false;
                String whereIn = " in current editor";
                // whereIn only changes the wording of the confirmation dialog.
                if (sinRB2.isSelected()) whereIn = " in current project";
                else {
                    if (inSelectionCB.isSelected() && editor(currentEditor).getSelectedText() != null &&
                            editor(currentEditor).getSelectedText().length() > 0) whereIn = " in selected text";
                }
                proceedYNC = new ProceedYesNoCancel(this, " " + TIT, "<html><font color='#000000'>Replace<br>|<font color='#e00000'><b>"
                        + fips + "</b></font>|<br>  with<br>|<font color='#0000e0'><b>" + fipr + "</b></font>|" + whereIn + " ?");

                // Only response 0 counts as consent. Any other answer leaves the text unchanged
                // and returns focus to the editor.
                if (proceedYNC.getResponse() == 0) start = true;
                if (start) {
                    if (sinRB1.isSelected()) {
                        replace(fips, fipr);
                    } else {
                        // The project-wide replace runs later on the event thread, after this
                        // handler returns. Timers are halted around replaceAll, and they are
                        // resumed in a separate try so they restart even if replaceAll throws.
                        Runnable todo = new Runnable() {
                            public void run() {
                                try {
                                    haltTimers();
                                    replaceAll(fips, fipr);
                                } catch (Exception ex10) {
                                }
                                try {
                                    resumeTimers();
                                } catch (Exception ex11) {
                                }
                            }
                        };
                        repaint();
                        SwingUtilities.invokeLater(todo);
                    }
                } else {
                    if (currentEditor >= 0) editor(currentEditor).requestFocus();
                }
            }
        } catch (Exception ex) {
        }
    }

    public void doFormat() {
        try {
            if (currentEditor < 0) {
                return;
            }
            String name = editor(currentEditor).getEditorFilename().toString().toLowerCase();
            if (name.endsWith(".html") || name.endsWith(".htm")) {
                editor(currentEditor).formatJSP2();
                editor(currentEditor).requestFocus();
            } else if (name.endsWith(".java")) {
                stack.addElement("format");
                todo.start();
            } else if (name.endsWith(".jsp") || name.endsWith(".xml")) {
                editor(currentEditor).formatJSP2();
                editor(currentEditor).requestFocus();
            }
            editor(currentEditor).requestFocus();
        } catch (Exception e) {
        }
    }

    public void clearHL2() {
        try {
            // Each clearing step has its own try, so a failure in one step does not skip the steps
            // after it.
            try {
                edHash.clear();

                // remHLs takes a tab index. Passing the position j in the project's editor list
                // assumes that list is in the same order as the tabs.
                Vector eds = pe(currentProject);
                for (int j = 0; j < eds.size(); j++) {
                    Editor anEditor = (Editor) eds.elementAt(j);
                    remHLs(j);
                    clearEd(anEditor);
                }
            } catch (Exception exx) {
            }
            try {
                editor(currentEditor).scerr = false;
                editor(currentEditor).nyc = true;
            } catch (Exception e4) {
            }
            try {
                CellPainter3 cp = (CellPainter3) classTab.mt.getCellRenderer();
                cp.errs.removeAllElements();
                classTab.mt.repaint();
            } catch (Exception ex) {
            }
            try {
                e_f.removeAllElements();
                e_di.removeAllElements();
                e_de.removeAllElements();
                e_l.removeAllElements();
                e_line.removeAllElements();
            } catch (Exception e) {
            }

            try {
                if (errorTree != null) {
                    errorTree.clear();
                    errorTree.clearSelections();
                    errorTree.clearSE();
                }
            } catch (Exception ex) {
            }

            try {
                for (int iii = 0; iii < tabPane.getTabCount(); iii++) {
                    try {
                        editor(iii).remErrorH();
                    } catch (Exception e) {
                    }
                    // The extra per-tab reset, which includes all 15 errs4p slots, runs only when
                    // jver starts with "1.3".
                    if (jver.startsWith("1.3")) {
                        try {
                            for (int kk = 0; kk < 15; kk++) {
                                try {
                                    editor(iii).lnch = true;
                                    editor(iii).errs4p[kk] = null;
                                } catch (Exception e2) {
                                }
                            }
                            try {
                                editor(iii).clearWaves();
                            } catch (Exception e4) {
                            }
                            try {
                                editor(iii).removeAllHLs();
                            } catch (Exception ex5) {
                            }
                            editor(iii).scerr = false;
                            editor(iii).nyc = true;
                        } catch (Exception ex3) {
                        }
                    }
                }
            } catch (Exception ex) {
            }
            try {
                updateTabs();
            } catch (Exception ex6) {
            }
            // Both branches select tab 0. The selection therefore moves to tab 0 unless tab 3 or
            // tab 4 is showing.
            if (tabPane2.getSelectedIndex() != 4 && tabPane2.getSelectedIndex() != 3) {
                try {
                    if (logic <= 0 && currentEditor >= 0 && editor(currentEditor).parsed &&
                            editor(currentEditor).getEditorFilename().toString().endsWith(".java")) {
                        tabPane2.setSelectedIndex(0);
                    } else tabPane2.setSelectedIndex(0);
                } catch (Exception ex3) {
                }
            }

            if (currentEditor >= 0) {
                try {
                    editor(currentEditor).clearWaves();
                } catch (Exception e4) {
                }
                try {
                    editor(currentEditor).lnch = true;
                    for (int kk = 0; kk < 15; kk++) {
                        editor(currentEditor).errs4p[kk] = null;
                    }
                } catch (Exception e2) {
                }
                editor(currentEditor).removeAllHLs();
                editor(currentEditor).pi();
                editor(currentEditor).repaint();
                editor(currentEditor).requestFocus();
            }
        } catch (Exception e) {
        }
    }

    /**
     * This does the same reset as clearHL2 but only for the current editor. It skips clearing
     * lists that are already empty, and it does not call pi() or repaint.
     */
    public void clearHL2x() {
        try {
            try {
                remHLs(currentEditor);
                clearEd(editor(currentEditor));
            } catch (Exception exx) {
            }
            try {
                editor(currentEditor).scerr = false;
                editor(currentEditor).nyc = true;
            } catch (Exception e4) {
            }
            try {
                CellPainter3 cp = (CellPainter3) classTab.mt.getCellRenderer();
                if (cp.errs.size() > 0) {
                    cp.errs.removeAllElements();
                    classTab.mt.repaint();
                }
            } catch (Exception ex) {
            }
            try {
                // Only e_f's size is checked. The five error vectors are always cleared together,
                // so they are assumed to stay the same length.
                if (e_f.size() > 0) {
                    e_f.removeAllElements();
                    e_di.removeAllElements();
                    e_de.removeAllElements();
                    e_l.removeAllElements();
                    e_line.removeAllElements();
                }
            } catch (Exception e) {
            }

            try {
                if (errorTree != null) {
                    errorTree.clear();
                    errorTree.clearSelections();
                    errorTree.clearSE();
                }
            } catch (Exception ex) {
            }

            try {
                try {
                    editor(currentEditor).remErrorH();
                } catch (Exception e) {
                }
                if (jver.startsWith("1.3")) {
                    try {
                        for (int kk = 0; kk < 15; kk++) {
                            try {
                                editor(currentEditor).lnch = true;
                                editor(currentEditor).errs4p[kk] = null;
                            } catch (Exception e2) {
                            }
                        }
                        try {
                            editor(currentEditor).clearWaves();
                        } catch (Exception e4) {
                        }
                        try {
                            editor(currentEditor).removeAllHLs();
                        } catch (Exception ex5) {
                        }
                        editor(currentEditor).scerr = false;
                        editor(currentEditor).nyc = true;
                    } catch (Exception ex3) {
                    }
                }
            } catch (Exception ex) {
            }
            try {
                updateTabs();
            } catch (Exception ex6) {
            }

            if (currentEditor >= 0) {
                try {
                    editor(currentEditor).clearWaves();
                } catch (Exception e4) {
                }
                try {
                    editor(currentEditor).lnch = true;
                    for (int kk = 0; kk < 15; kk++) {
                        editor(currentEditor).errs4p[kk] = null;
                    }
                } catch (Exception e2) {
                }
                editor(currentEditor).removeAllHLs();
                if (currentEditor >= 0) editor(currentEditor).requestFocus();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Editor r is cleared only when some editor is current (currentEditor >= 0). The lower tab
     * pane goes back to tab 0 only when its index is above 1, is not 3 or 4, and the current
     * editor is parsed. Throwable is caught, not just Exception.
     */
    public void remHLs(int r) {
        try {
            if (currentEditor >= 0) {
                editor(r).removeAllHLs();
                clearEd(editor(r));
            }
            if (tabPane2.getSelectedIndex() > 1 && tabPane2.getSelectedIndex() != 4
                    && tabPane2.getSelectedIndex() != 3 && editor(currentEditor).parsed) tabPane2.setSelectedIndex(0);
        } catch (Throwable ex) {
        }
    }

    public void showCDM() {
        try {
            if (currentEditor >= 0) {
                editor(currentEditor).cume = showMD();
                String cume = editor(currentEditor).cume;
                // The method action is enabled only when a current method name was found.
                menuBar.vmd.setEnabled(cume.length() > 0);
                editor(currentEditor).cucl = showCD();
                String cucl = editor(currentEditor).cucl;
                String cuclx = "";
                if (guru != null) cuclx = guru.getFullName3(cucl);
                boolean svs = false;
                // An unqualified name (no dot) is looked up in the project's hash5 and resolved
                // again. If that gives a qualified name, it replaces cucl and the class action is
                // enabled. When guru is null, cuclx stays "" and also takes this path.
                if (cuclx.indexOf(".") < 0) {
                    String cucl4 = "";
                    try {
                        Object p = project(currentProject).hash5.get(cuclx);
                        if (p != null) cucl4 = p.toString();
                    } catch (Exception ex) {
                    }
                    String cucl5 = "";
                    if (guru != null) cucl5 = guru.getFullName3(cucl4);
                    if (cucl5.indexOf(".") > 0) {
                        svs = true;
                        editor(currentEditor).cucl = cucl5;
                        cucl = cucl5;
                    }
                }
                // Without a substitution, the class action needs a non-empty cucl and a qualified
                // cuclx.
                if (svs) menuBar.vcd.setEnabled(true);
                else if (cucl.length() == 0 || cuclx.indexOf(".") < 0) menuBar.vcd.setEnabled(false);
                else menuBar.vcd.setEnabled(true);
            } else {
                menuBar.vmd.setEnabled(false);
                menuBar.vcd.setEnabled(false);
            }
        } catch (Exception ex) {
        }
    }

    public void allClear() {
        try {

            clearHL2();
            for (int i = 0; i < tabPane.getTabCount(); i++) {
                editor(i).nyc = true;
                editor(i).scerr = false;
                editor(i).ctErr = false;
                editor(i).remErrorH();
                editor(i).removeAllHLs();
            }


            updateTabs();
            // Unlike allClear2, this restarts the compiler with "" when syn is set.
            if (syn) startCompiler("");
            if (currentEditor >= 0) editor(currentEditor).requestFocus();
        } catch (Throwable ex) {
        }
    }

    public void allClear2() {
        try {

            clearHL2();
            for (int i = 0; i < tabPane.getTabCount(); i++) {
                editor(i).nyc = true;
                editor(i).scerr = false;
                editor(i).ctErr = false;
                editor(i).remErrorH();
                editor(i).removeAllHLs();
            }


            updateTabs();
            // No compiler restart happens here, even when syn is set.
            if (syn);
            if (currentEditor >= 0) editor(currentEditor).requestFocus();
        } catch (Throwable ex) {
        }
    }


    public boolean UML_Rem(final String ccn) {
        try {
            // False is returned only when the user declines. Every other path returns true,
            // including when an exception is thrown.
            if (!YoN("Remove this class from the project ?\n$" + ccn)) return false;
            int n = tabPane.indexOfTab(ccn + ".java");
            if (n >= 0) {
                tabPane.removeTabAt(n);
                // The tab index n is also used as the position in the project's editor list, so
                // both must be in the same order.
                pe(currentProject).removeElementAt(n);
            }
            String path = project(currentProject).getDirectory(ccn + ".java");
            // Backslashes are turned into '/' so the path matches the form used in the remFile
            // call below. The file is removed by both its full path and its bare name.
            path = path.replace('\\', '/');
            project(currentProject).remFile(path + "/" + ccn + ".java");
            project(currentProject).remFile(ccn + ".java");
            try {
                fileTree.needToTree = true;
            } catch (Exception eee) {
            }

            saveProject3();

        } catch (Exception ex) {
            return true;
        }
        return true;
    }

    public void UML_Add() {
        try {
            String ccn = uml.CCN;
            String fn = ccn + ".java";
            String dn = project(currentProject).getDirectory(fn);

            openEditor(dn, fn);
            Vector v = new Vector();
            if (!editor(currentEditor).interf) v.add("Constructor");
            v.add("Method");
            v.add("Inner Class");
            if (!editor(currentEditor).interf) {
                v.add("Field");
                v.add("Field (+accessors)");
            }
            int vis = 1;
            // vis is 0 for interfaces and 1 otherwise. A negative selection from ProjOpts means no
            // choice was made, and nothing is added.
            if (editor(currentEditor).interf) vis = 0;
            ProjOpts scd = new ProjOpts(ide, "Select Element to Add:", v, vis);
            int j = scd.getSelection();
            if (j < 0) return;
            // interfaces have no "Constructor" entry, so shift the index
            if (editor(currentEditor).interf) j++;

            // The indices follow the class list: 0 Constructor, 1 Method, 2 Inner Class, 3 Field,
            // 4 Field (+accessors). An interface list holds only Method and Inner Class, so after
            // the shift its 0 and 1 become 1 and 2.
            if (j == 3) addAField();
            if (j == 4) addAField2();
            if (j == 1) addAMethod();
            if (j == 0) addAC();
            if (j == 2) addAIC();

            // The class is parsed again after the addition so the UML dialogs show the new
            // element.
            String allText = editor(currentEditor).getAll();
            project(currentProject).umlParse(allText);
            uml.updateDialogs2();

        } catch (Exception ex) {
        }
    }

    public void UML_Del() {
    }

    public void UML_Edit() {
        try {
            String ccn = uml.CCN.trim();
            // A blank class name returns before any editor is opened.
            if (ccn.length() == 0) return;
            String fn = ccn + ".java";

            String dn = project(currentProject).getDirectory(fn);
            openEditor(dn, fn);
            try {
                umledit2();
            } catch (Exception exxx) {
            }

        } catch (Exception ex) {
        }
    }

    public void umledit2() {
        try {
            String sentence = "";
            uml.getSelectedIndex1();
            String selectedMethod = uml.getSelectedMethod().trim();
            // When no method is selected, the selected field is used instead. If both are blank,
            // jtc receives "".
            if (selectedMethod.length() == 0) {
                uml.getSelectedIndex2();
                String selectedField = uml.getSelectedField().trim();
                selectedMethod = selectedField;
            }

            jtc(selectedMethod);
            return;
        } catch (Exception ex) {
        }
    }

    public void UML_Rel() {
        try {
            String allText = editor(currentEditor).getAll();
            project(currentProject).umlParse(allText);
            uml.removePUCs();
            updateUml(1);
        } catch (Exception ex) {
        }

    }

    public void set_uml_ccn(ActionEvent eva) {
        // CCN is only updated when the main tab pane is not on its first tab.
        if (mainTP.getSelectedIndex() > 0) {
            try {
                Component source = (Component) (eva.getSource());
                // This walks up the parents from the event source until it reaches a JFrame. Every
                // JDialog on the way sets CCN, so the outermost dialog below the frame wins. A
                // title "Foo (x)" gives "Foo", and a title with no space is used whole.
                while (source != null && !(source instanceof JFrame)) {
                    if (source instanceof JDialog) {
                        JDialog d = (JDialog) source;
                        String t4 = d.getTitle().trim();
                        int qxx = t4.indexOf(" ");
                        if (qxx > 0) t4 = t4.substring(0, qxx).trim();
                        uml.CCN = t4;
                    }
                    source = source.getParent();
                }
            } catch (Exception eeex) {
            }
        }
    }

}
