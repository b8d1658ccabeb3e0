/*
 * Shows the current project's files as flat lists in tabbed trees: Java, Html, resources ("Res.s")
 * and Jsp, plus a separate tree of project setting lines. The constructor builds the tabs and four
 * hidden buttons, then calls run2, which creates every tree with its renderer, drop target and
 * mouse listeners. run rebuilds the models: getComponens reads the project file and sorts each
 * line into a category list, and makeTreeData turns each list into tree nodes. Popup menus, key
 * shortcuts and the hidden buttons all send action commands to the one ActionListener passed in,
 * and that listener reads the choice back through getSelectedFiles. Trees exist only after run2,
 * so run, clear and removeSelections do nothing useful before the constructor has finished; their
 * exceptions are caught and dropped.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class CurrentFileTree extends KPanel implements ChangeListener {
    /**
     * jtree lists Java sources, htree HTML, rtree resources, itree JSP and infoTree the project
     * setting lines; tab indexes 0 to 3 map to jtree, htree, rtree and itree throughout the class.
     */
    public JTree jtree,itree,htree,rtree,infoTree;
    private JPanel panel;
    /**
     * Reset to empty by run; getSelected, getProject and isProject read it together with path and
     * node.
     */
    private StringBuffer selected;
    private IdeButton ok, cancel, all;
    private String text, title, projDir;
    private ActionListener listener;
    private BufferedReader input;
    private CellPainter cellPainter;
    private Files files;
    private String homePath,currentProject;
    private boolean allP;
    private TreeNode node;
    private TreePath path;
    private Ide jf;
    private int numRows;
    private JPanel mainPanel;
    /**
     * cpfiles holds run's last getComponens result; loaded is handed to every CellPainter; comps
     * gets every node label that makeTreeData adds, across all trees, and is cleared at the start
     * of run.
     */
    private Vector cpfiles,loaded,vv,comps;
    Font treeFont =new Font("Verdana",Font.PLAIN,13);
    /**
     * mainFile and appletFile come from the project file's "main=" and "appletHTML=" lines and are
     * reset at each getComponens call; pack, from "package=", is not reset and so keeps the last
     * value read.
     */
    private String mainFile="";
    private String appletFile="";
    private String pack="";
   
    /**
     * Created on the first getComponens call and emptied, not replaced, on later calls, so the
     * same list objects stay in use.
     */
    private SortVector jspFiles=null;
    private SortVector javaFiles=null;
    private SortVector htmlFiles=null;
    private SortVector resourceFiles=null;
   
    /**
     * Lines such as "package=" and "type=" from the project file, shown in infoTree rather than as
     * files.
     */
    public Vector infoV;

    public JTabbedPane tabs;
    public JPanel jc,hc,rc,ic,infoC;
   
    Font f2;
    JButton removeCurrent,openCurrent,sMain,aMain;

    /**
     * Each tab has a plain icon and a "b" icon; stateChanged puts the "b" icon on the selected
     * tab. The Jsp tab reuses the Java icons.
     */
    ImageIcon it1,it2,it3,it4,it1b,it2b,it3b,it4b;
   
    /**
     * One shared instance is attached to the tab pane and every tree, so jf.intools is true while
     * the pointer is over any of them.
     */
    ToolsHoverListener mouseListener=null;
    
    /**
     * Creates the whole panel. If a step throws, the outer catch leaves the panel partly built and
     * reports nothing.
     */
    public CurrentFileTree(String homePath, String title,
        ActionListener listener, String currentProject,
        boolean allProjects, Ide jf) {
        try {
            this.title = title;
            this.listener = listener;
            this.homePath = homePath;
            this.currentProject = currentProject;
            allP = allProjects;
            this.jf = jf;
            
            // An icon or font failure only leaves that field null, and the rest of the setup still
            // runs.
            try {
                it1=loadIcon("it1.gif");
                it2=loadIcon("it2.gif");
                it3=loadIcon("it3.gif");
                it4=loadIcon("it4.gif");
                it1b=loadIcon("it1b.gif");
                it2b=loadIcon("it2b.gif");
                it3b=loadIcon("it3b.gif");
                it4b=loadIcon("it4b.gif");
                f2 = new Font ("Dialog", Font.BOLD, 10);
            } catch (Exception ex) {}

            setBackground(Ide.abc3);
            setLayout(new BorderLayout());
            cpfiles = new Vector();
            loaded = new Vector();
            comps = new Vector();

            tabs = new JTabbedPane();
            Color c2=new Color(191,188,202);
            tabs.setUI(new MyTabUI(jf,Color.red,c2));

            mouseListener=new ToolsHoverListener(jf);
            tabs.addMouseListener(mouseListener);
                           
            infoC = new KPanel2();
            infoC.setLayout(new BorderLayout());
            jc = new KPanel2();
            jc.setLayout(new BorderLayout());
            // Tab 0 starts with its "b" icon because the change listener is not yet registered
            // when this first tab is added and selected.
            tabs.addTab("Java",it1b,jc,"<html>Double click on filename to open<br><br>Right button click with mouse<br>to set a file as main file<br>or remove from project");
            hc = new KPanel2();
            hc.setLayout(new BorderLayout());
            tabs.addTab("Html",it2,hc,"<html>Double click on filename to open<br><br>Right button click with mouse<br>to set a file as main html file (applets)<br>or remove from project");
            rc= new KPanel2();
            rc.setLayout(new BorderLayout());

            // In lite mode only the Java and Html tabs are added, so the tab pane has just indexes
            // 0 and 1.
            if(!Ide.lite) {
                tabs.addTab("Res.s",it3,rc,"<html>Double click on filename to open<br><br>Icons, images, properties files, etc. <br>Plus trace.txt");
            }
            ic = new KPanel2();
            ic.setLayout(new BorderLayout());
            if(!Ide.lite) {
                tabs.addTab(" Jsp ",it1,ic,"<html>Double click on filename to open<br><br>Java Server Page files");
            }
            add("Center", tabs);
            // Registered after all tabs exist, so building the tab pane does not call stateChanged
            // before the buttons below are created.
            tabs.addChangeListener(this);
            // These buttons are never laid out. They carry action commands to the listener when
            // KeyShortcutListener calls doClick, and stateChanged enables or disables them per
            // tab.
            openCurrent=new JButton(); openCurrent.setActionCommand("openCurrent"); openCurrent.addActionListener(listener);
            removeCurrent=new JButton(); removeCurrent.setActionCommand("removeCurrent"); removeCurrent.addActionListener(listener);
            aMain=new JButton(); aMain.setActionCommand("setHTML"); aMain.addActionListener(listener);
            sMain=new JButton(); sMain.setActionCommand("setMain"); sMain.addActionListener(listener);
            // Must run last: run2 fills jc, hc, rc, ic and infoC and passes the buttons to the key
            // listener, so those must already exist.
            run2();
       } catch(Exception ex) {}
    }

    /**
     * Enables every button, then turns off the actions that do not fit the tab. For example,
     * selecting Html (index 1) disables setMain but leaves setHTML on; Java (0) and Jsp (3)
     * disable setHTML; resources (2) disable both.
     */
    public void stateChanged(ChangeEvent e){
        // Stays 3 only if getSelectedIndex throws. With no tab selected it is -1, so every button
        // stays enabled and every tab shows its plain icon.
        int i=3;
        try{
            i=tabs.getSelectedIndex();
            boolean b = true;
            aMain.setEnabled(b);
            sMain.setEnabled(b);
            openCurrent.setEnabled(b);
            removeCurrent.setEnabled(b);
            if(i==2) {aMain.setEnabled(false);sMain.setEnabled(false);}
            if(i==1) sMain.setEnabled(false);
            if(i==0||i==3) aMain.setEnabled(false);
        }catch(Exception ex){}
        // A separate try lets the icon updates run even when a button is null. Where fewer tabs
        // exist, setIconAt on a missing index throws and the rest of this block is skipped.
        try{
        if(i==0) tabs.setIconAt(0,it1b); else tabs.setIconAt(0,it1);
        if(i==1) tabs.setIconAt(1,it2b); else tabs.setIconAt(1,it2);
        if(i==2) tabs.setIconAt(2,it3b); else tabs.setIconAt(2,it3);
        if(i==3) tabs.setIconAt(3,it1b); else tabs.setIconAt(3,it1);
        }catch(Exception ex){}
    }   
   
    public void setHP(String s) { homePath=s; }
   
    /**
     * The row and path are ignored; opening is left entirely to jf.dblClickFileOpen.
     */
    public void myDoubleClick(int row, TreePath path) {
        try {
            jf.dblClickFileOpen();
        } catch (Exception ex) {}
    }   
   
    /**
     * Every tree gets a fresh model around the same childless root. Each root is hidden by run2,
     * so the trees appear empty.
     */
    public void clear() {
        try {
            DefaultMutableTreeNode root
            = new DefaultMutableTreeNode("xxx");
            jtree.setModel(new DefaultTreeModel(root));
            htree.setModel(new DefaultTreeModel(root));
            rtree.setModel(new DefaultTreeModel(root));
            itree.setModel(new DefaultTreeModel(root));
            infoTree.setModel(new DefaultTreeModel(root));
         } catch (Exception ex) {}
    }
   
    /**
     * Picks the tree of the selected tab, falling back to jtree when the index is 0 or -1. The
     * interval runs up to the row count, one past the last row, so every row is covered.
     */
    public void removeSelections() {
        try {
            int tabIndex = tabs.getSelectedIndex(); 
            JTree tree=jtree;
            if(tabIndex==1) {tree=htree;}
            if(tabIndex==2) {tree=rtree;}
            if(tabIndex==3) {tree=itree;}
            tree.removeSelectionInterval(0,tree.getRowCount());
        } catch (Exception ex) {}
    }
    
    /**
     * Re-reads the project file. That also refills the category lists and infoV and resets
     * mainFile and appletFile, but the tree models are not rebuilt.
     */
    public Vector getCPFiles(){
        Vector vtr=new Vector();
        try{
            vtr=getComponens(currentProject);
        }catch(Exception ex){}
        return vtr;
    }

    public void setLoaded(Vector v) {loaded=v;}
   
    public void setCurrentProject(String s) { currentProject=s; }
   
    /**
     * Lists the ".proj" entries under homePath/projects, or returns an empty vector if that
     * throws.
     */
    private Vector getProjects() {
        Vector vp = new Vector();
        try {
            Files files = new Files();
            vp = files.getContents(homePath+"/projects", false, true, ".proj");       
        } catch (Exception ex) {}
        return vp;
    }   
   
    /**
     * Reads homePath/projects/proj line by line and sorts each trimmed line into a category; the
     * returned vector holds every non-empty line except "main=", "appletHTML=", "applet=" and
     * ".class" lines. For example, "src\A.java" goes to javaFiles and the result, "cp=lib" goes to
     * infoV and the result, "main=A.java" only sets mainFile, and "A.class" is dropped.
     */
    public Vector getComponens(String proj) {
    
        mainFile="";
        appletFile="";
        Vector result=new Vector();
         boolean noGo;

        try{
        // infoV and the four lists are cleared before the null check on proj, so a null project or
        // a missing file leaves them empty and returns an empty vector.
        if(infoV==null) infoV=new Vector();
        else infoV.removeAllElements();
       
        if(jspFiles==null) {
            jspFiles=new SortVector(new StringCompare(2));
            javaFiles=new SortVector(new StringCompare(2));
            htmlFiles=new SortVector(new StringCompare(2));
            resourceFiles=new SortVector(new StringCompare(2));
        } else {
            jspFiles.removeAllElements();
            javaFiles.removeAllElements();
            htmlFiles.removeAllElements();
            resourceFiles.removeAllElements();
        }// end else
       
        if (proj != null && proj!="") {
        
           noGo = false;
           File projectFile=new File(homePath+ "/projects/"+proj);
           if(projectFile.exists()) {

             try {
                String projectPath=new String(homePath+ "/projects/"+proj);
                // Opening the reader for the same path checked above; an IOException sets noGo, so
                // no lines are read.
                input=new BufferedReader(new InputStreamReader(new FileInputStream(projectPath)));
            } catch (IOException ioe) { noGo=true;} catch(NullPointerException npe) {}
           
            if(!noGo) {
                String line=new String("");
                try {
                   // At end of file readLine returns null and new String(null) throws
                   // NullPointerException. The catch below is what ends this loop, so the null
                   // checks inside never see null.
                   while (line != null) {
                        line = new String(input.readLine());
                        
                        if(line!=null) line = line.trim();
                        
                        if(line!=null&&line.startsWith("main=")) 
                            mainFile=line.substring(5,line.length());
                       
                        if(line!=null&&line.startsWith("appletHTML=")) 
                            appletFile=line.substring(11,line.length());
                       
                       if(line!=null&&line.startsWith("package=")) 
                        pack=line.substring(8,line.length());
                       
                       // "package=" lines take both paths: they set pack above and also go into
                       // infoV here.
                       if(line!=null&&line.length()>0&&!line.startsWith("main=")
                                    && !line.startsWith("appletHTML=") 
                                    && !line.startsWith("applet=")) {
                           
                           if(line.startsWith("package=") 
                                ||line.startsWith("type=") 
                                ||line.startsWith("baseDirectory=") 
                                ||line.startsWith("cp=")) {
                                infoV.add(line);
                            } else
                                if(line.endsWith(".java") || line.endsWith(".panel")
                                    || line.endsWith(".gui")) {
                                    javaFiles.add(line);
                                } else if(line.toLowerCase().endsWith(".html")
                                    || line.toLowerCase().endsWith(".htm")) {
                                    htmlFiles.add(line);
                                } else if(line.toLowerCase().endsWith(".jsp")) {
                                    jspFiles.add(line);
                                }else if(!line.endsWith(".class")) {
                                    resourceFiles.add(line);
                                }
                            // Setting lines such as "type=" are added to the result too, not only
                            // file names.
                            if(!line.endsWith(".class")) result.addElement(line);                       
                        }

                    }//end while
               } catch(EOFException eofe) {} 
                   catch(IOException ioe) {} 
                      catch(NullPointerException npe) {}
                // Runs after any of the caught read errors, including the normal end-of-file exit.
                try {input.close();} catch (IOException ioe) {}
            }//end !noGo
           }
        }// end proj
        } catch(Exception ex) {}
        return result;
    }// end get componens

    /**
     * Tracks whether the pointer is inside the panel's components by flipping jf2.intools on enter
     * and exit.
     */
    class ToolsHoverListener extends MouseAdapter {

       Ide jf2;

       public ToolsHoverListener(Ide jnf) {
            jf2=jnf;
       }

       public void mouseEntered(MouseEvent e) {
            try{
               jf2.intools=true;
            } catch (Exception ex) {}
        }

        public void mouseExited(MouseEvent e) {
            try {
               jf2.intools=false;
            } catch (Exception ex) {}            
        }
    }// end class
   
    /**
     * Opens a file when a row is pressed twice. Presses outside any row give -1 and are ignored.
     */
    class DoubleClickListener extends MouseAdapter {
        JTree tree;
        public DoubleClickListener(JTree t) {
            tree = t;
        }
        public void mousePressed(MouseEvent e) {
            try{     
            int selRow = tree.getRowForLocation(e.getX(), e.getY());
            final TreePath selPath=
                tree.getPathForLocation(e.getX(), e.getY());
            if(selRow != -1) {
                if(e.getClickCount() == 2) {
                         myDoubleClick(selRow, selPath);
                }
            }
         } catch(Exception ex){}
        }
    }
   
   
    /**
     * Rebuilds all five tree models from the project file, then pushes the compiled sources, main
     * file, applet file and loaded list to the renderers of the four tab trees.
     */
    public void run() {
        try {
            comps.removeAllElements();
            selected = new StringBuffer("");
            Vector vp = new Vector();
            vp.addElement(currentProject);
            Vector v=getComponens(currentProject);
            cpfiles=v;
            
            // Sorting happens here, not in getComponens, so lists refilled through getCPFiles
            // alone stay in file order.
            jspFiles.sort();
            javaFiles.sort();
            htmlFiles.sort();
            resourceFiles.sort();
           
            // Each tree gets its own new root, which stays hidden because run2 turned off root
            // visibility on the tree itself, and that setting survives setModel.
            DefaultMutableTreeNode root;
                root=
                new DefaultMutableTreeNode("xxx");
            root=makeTreeData(root,javaFiles);
            jtree.setModel(new DefaultTreeModel(root));
            
            root=
                new DefaultMutableTreeNode("xxx");
            root=makeTreeData(root,htmlFiles);
            htree.setModel(new DefaultTreeModel(root));
            
            root=
                new DefaultMutableTreeNode("xxx");
            root=makeTreeData(root,resourceFiles);
            rtree.setModel(new DefaultTreeModel(root));
            
            root=
                new DefaultMutableTreeNode("xxx");
            root=makeTreeData(root,jspFiles);
            itree.setModel(new DefaultTreeModel(root));
            
            root=new DefaultMutableTreeNode("xxx");
            root=makeTreeData(root,infoV);
            infoTree.setModel(new DefaultTreeModel(root));

                        
            Vector sources = jf.compiledSources();   
            CellPainter cellPainter=null;
            // infoTree's renderer is not refreshed here. A renderer that is not a CellPainter
            // throws ClassCastException, which ends the whole method at the outer catch.
            for(int treeIndex=0;treeIndex<4;treeIndex++) {
                if(treeIndex==0)
                    cellPainter=(CellPainter)jtree.getCellRenderer();
                if(treeIndex==1)
                    cellPainter=(CellPainter)htree.getCellRenderer();
                if(treeIndex==2)
                    cellPainter=(CellPainter)rtree.getCellRenderer();
                if(treeIndex==3)
                    cellPainter=(CellPainter)itree.getCellRenderer();
                if(cellPainter!=null) {
                    cellPainter.setCompiledSources(sources);
                    cellPainter.setMainFile(mainFile);
                    cellPainter.setAppletFile(appletFile);
                    // The renderers receive the current loaded vector here, so a setLoaded call
                    // takes effect on the next run.
                    cellPainter.setLoaded(loaded);
                }// end if
            } // end for
        } catch(Exception ex) {}
    }   
   
    private DefaultMutableTreeNode makeTreeData(DefaultMutableTreeNode root, Vector v) {
        try{
            for (int i = 0; i < v.size(); i++) {
                String file = (String) v.elementAt(i);
                file=file.replace('\\','/');
                comps.addElement(file);
                root.add(new DefaultMutableTreeNode(file));
            }
        }catch(Exception ex){}
        return root;
    }

    /**
     * Right-click menu for htree, the only popup with "Set as Main HTML"; every item's command
     * goes to the shared listener.
     */
    class HtmlPopupListener extends MouseAdapter {
        JPopupMenu m;

        public HtmlPopupListener() {
            try {
                m = new JPopupMenu();
                HtmlMenuItem item1 = new HtmlMenuItem("Open");
                item1.setActionCommand("openCurrent");
                m.add(item1);
                m.addSeparator();
                HtmlMenuItem item2 = new HtmlMenuItem("Remove from Project");
                item2.setActionCommand("removeCurrent");
                m.add(item2);
                m.addSeparator();
                HtmlMenuItem item3 = new HtmlMenuItem("Set as Main HTML");
                item3.setActionCommand("setHTML");
                m.add(item3);
                m.addSeparator();
                HtmlMenuItem item4 = new HtmlMenuItem("Close Editor");
                item4.setActionCommand("closeEditor");
                m.add(item4);
            } catch (Exception ex) {}
        }
        
        public void mousePressed(MouseEvent e) {
            try{
                // Only an exact BUTTON3_MASK match opens the menu, so a right press with a
                // modifier key held does nothing here.
                if (e.getModifiers() == e.BUTTON3_MASK) {
                    e = new MouseEvent(e.getComponent(), e.getID(),
                    e.getWhen(), e.BUTTON1_MASK,e.getX(),e.getY(), 1,false);
                    super.mousePressed(e);
                    int selRow = htree.getRowForLocation(e.getX(), e.getY());
                    // The row under the pointer is added to any existing selection, so the chosen
                    // action applies to the whole selection.
                    if(selRow != -1) {htree.addSelectionRow(selRow);m.show(htree,e.getX(), e.getY());}
                }
            }catch(Exception err){}
        }

        /**
         * Each item registers the outer listener, so a click reaches it with the command set on
         * the item.
         */
        class HtmlMenuItem extends KMenuItem {
            public HtmlMenuItem(String s) {
                super(s);
                try {
                    addActionListener(listener);
                } catch (Exception ex) {}
            }
        }
    } // end class

    /**
     * Menu over infoTree for editing project settings. Unlike the other popups, no action command
     * is set on these items.
     */
    class ProjectInfoPopupListener extends MouseAdapter {
        JPopupMenu m;

        public ProjectInfoPopupListener() {
            try {
                m = new JPopupMenu();
                ProjectInfoMenuItem item1 = new ProjectInfoMenuItem("Set Project Package ...");
                m.add(item1);
                m.addSeparator();
                ProjectInfoMenuItem item2 = new ProjectInfoMenuItem("Set Project Type ...");
                m.add(item2);
                m.addSeparator();
                ProjectInfoMenuItem item3 = new ProjectInfoMenuItem("Set Project Base Directory ...");
                m.add(item3);
            } catch (Exception ex) {}
        }
        
        // shows the menu on any mouse button
        public void mousePressed(MouseEvent e) {
            try{
               e.getModifiers();
                    
                    e = new MouseEvent(e.getComponent(), e.getID(),
                    e.getWhen(), e.BUTTON1_MASK,e.getX(),e.getY(), 1,false);
                    super.mousePressed(e);
                    // Shown without checking for a row, so it opens even over empty space.
                    m.show(infoTree,e.getX(), e.getY());
            }catch(Exception err){}
        }

        class ProjectInfoMenuItem extends KMenuItem {
            public ProjectInfoMenuItem(String s) {
                super(s);
                try {
                    addActionListener(listener);
                } catch (Exception ex) {}
            }
        }
    } // end class

    
    /**
     * Right-click menu for rtree: the same as the HTML menu but without any "set main" choice.
     */
    class ResourcePopupListener extends MouseAdapter {
        JPopupMenu m;

        public ResourcePopupListener() {
            try {
                m = new JPopupMenu();
                ResourceMenuItem item1 = new ResourceMenuItem("Open");
                item1.setActionCommand("openCurrent");
                m.add(item1);
                m.addSeparator();
                ResourceMenuItem item2 = new ResourceMenuItem("Remove from Project");
                item2.setActionCommand("removeCurrent");
                m.add(item2);
                m.addSeparator();
                ResourceMenuItem item4 = new ResourceMenuItem("Close Editor");
                item4.setActionCommand("closeEditor");
                m.add(item4);
            } catch (Exception ex) {}
        }
        
        public void mousePressed(MouseEvent e) {
            try{
                if (e.getModifiers() == e.BUTTON3_MASK) {
                    e = new MouseEvent(e.getComponent(), e.getID(),
                    e.getWhen(), e.BUTTON1_MASK,e.getX(),e.getY(), 1,false);
                    super.mousePressed(e);
                    int selRow = rtree.getRowForLocation(e.getX(), e.getY());
                    if(selRow != -1) {rtree.addSelectionRow(selRow);m.show(rtree,e.getX(), e.getY());}
                }
            }catch(Exception err){}
        }

        class ResourceMenuItem extends KMenuItem {
            public ResourceMenuItem(String s) {
                super(s);
                try {
                    addActionListener(listener);
                } catch (Exception ex) {}
            }
        }
    } // end class
   
   
    /**
     * Right-click menu used by both jtree and itree; the tree is fixed per instance so one class
     * serves both.
     */
    class TreePopupListener extends MouseAdapter {
        JPopupMenu m;
        JTree tree;
        public TreePopupListener(JTree tree2) {
            try {
                tree=tree2;
                m = new JPopupMenu();
                TreeMenuItem item1 = new TreeMenuItem("Open");
                item1.setActionCommand("openCurrent");
                m.add(item1);
                m.addSeparator();
                TreeMenuItem item2 = new TreeMenuItem("Remove from Project");
                item2.setActionCommand("removeCurrent");
                m.add(item2);
                m.addSeparator();
                TreeMenuItem item3 = new TreeMenuItem("Set as Main");
                item3.setActionCommand("setMain");
                m.add(item3);
                m.addSeparator();
                TreeMenuItem item4 = new TreeMenuItem("Close Editor");
                item4.setActionCommand("closeEditor");
                m.add(item4);
            } catch (Exception ex) {}
        }
        
        public void mousePressed(MouseEvent e) {
            try{
                if (e.getModifiers() == e.BUTTON3_MASK) {
                    e = new MouseEvent(e.getComponent(), e.getID(),
                    e.getWhen(), e.BUTTON1_MASK,e.getX(),e.getY(), 1,false);
                    super.mousePressed(e);
                    int selRow = tree.getRowForLocation(e.getX(), e.getY());
                    if(selRow != -1) {tree.addSelectionRow(selRow);m.show(tree,e.getX(), e.getY());}
                }
            }catch(Exception err){}
        }

        class TreeMenuItem extends KMenuItem {
            public TreeMenuItem(String s) {
                super(s);
                try {
                    addActionListener(listener);
                } catch (Exception ex) {}
            }
        }
    } // end class
   
   
    /**
     * Builds the five trees in one loop; index 4 is infoTree, which gets its own scroll pane and
     * its own renderer.
     */
    private void run2() {
       
        try {

            for(int treeIndex=0;treeIndex<5;treeIndex++) {
                DefaultMutableTreeNode root=new DefaultMutableTreeNode("");

                if(treeIndex==4) {
                
                   // infoTree has no drop target and no double-click listener; its menu opens on
                   // any button.
                   infoTree = new KTree(root);
                   infoTree.addMouseListener(new ProjectInfoPopupListener());
                   infoTree.addMouseListener(mouseListener);
                   cellPainter=new CellPainter(jf,loaded,100,infoTree);
                   cellPainter.setOpaque(false);
                   infoTree.setOpaque(false);
                   infoTree.setCellRenderer(cellPainter);
                   JScrollPane sp=new JScrollPane();
                   sp.getViewport().setOpaque(false);
                   sp.setOpaque(false);
                   infoTree.expandRow(0);
                   infoTree.setRootVisible(false); 
                   sp.getViewport().add(infoTree);
                   infoC.add("Center",sp);
                }

                if(treeIndex==0) {
                    jtree = new JTree(root);
                    jtree.setFont(treeFont);
                    jtree.addMouseListener(new TreePopupListener(jtree));
                    jtree.addMouseListener(mouseListener);
                    // The Ide itself handles drops of files onto this tree; htree, rtree and itree
                    // are set up the same way.
                    jtree.setDropTarget(new DropTarget(jtree,
                    DnDConstants.ACTION_COPY_OR_MOVE+DnDConstants.ACTION_LINK,jf, true));                                  
                    DoubleClickListener doubleClick = new DoubleClickListener(jtree);
                    jtree.addMouseListener(doubleClick);
                    cellPainter=new CellPainter(jf,loaded,0,jtree);
                    cellPainter.setOpaque(false);
                    jtree.setOpaque(false);
                    jtree.setCellRenderer(cellPainter);
                }
                if(treeIndex==1) {
                    htree = new KTree(root);
                    DoubleClickListener doubleClick = new DoubleClickListener(htree);
                    htree.addMouseListener(doubleClick);
                    htree.addMouseListener(new HtmlPopupListener());
                    htree.addMouseListener(mouseListener);
                    htree.setDropTarget(new DropTarget(htree,
                    DnDConstants.ACTION_COPY_OR_MOVE+DnDConstants.ACTION_LINK,jf, true));                                  
                    cellPainter=new CellPainter(jf,loaded,0,htree);
                    cellPainter.setOpaque(false);
                    htree.setOpaque(false);
                    htree.setFont(treeFont);                
                    htree.setCellRenderer(cellPainter);
                }
                if(treeIndex==2) {                    
                    rtree = new KTree(root);
                    rtree.setDropTarget(new DropTarget(rtree,
                    DnDConstants.ACTION_COPY_OR_MOVE+DnDConstants.ACTION_LINK,jf, true));                                  
                    DoubleClickListener doubleClick = new DoubleClickListener(rtree);
                    rtree.addMouseListener(doubleClick);
                    rtree.addMouseListener(new ResourcePopupListener());
                    rtree.addMouseListener(mouseListener);    
                    cellPainter=new CellPainter(jf,loaded,0,rtree);
                    cellPainter.setOpaque(false);
                    rtree.setOpaque(false);
                    rtree.setFont(treeFont);                
                    rtree.setCellRenderer(cellPainter);
                }
                if(treeIndex==3) {                    
                    itree = new KTree(root);
                    itree.addMouseListener(new TreePopupListener(itree));
                    itree.addMouseListener(mouseListener);
                    itree.setDropTarget(new DropTarget(itree,
                    DnDConstants.ACTION_COPY_OR_MOVE+DnDConstants.ACTION_LINK,jf, true));                                  
                    DoubleClickListener doubleClick = new DoubleClickListener(itree);
                    itree.addMouseListener(doubleClick);
                    cellPainter=new CellPainter(jf,loaded,0,itree);
                    cellPainter.setOpaque(false);
                    itree.setOpaque(false);
                    itree.setFont(treeFont);                
                    itree.setCellRenderer(cellPainter);
                }
                // At this point getComponens has not run yet, so the main and applet file names
                // are still empty; run replaces them later.
                cellPainter.setCompiledSources(jf.compiledSources());
                cellPainter.setMainFile(mainFile);
                cellPainter.setAppletFile(appletFile);
            
                JScrollPane sp=new JScrollPane();
                sp.getViewport().setOpaque(false);
                sp.setOpaque(false);
                
                if(treeIndex==0) {
                    // The root is expanded before being hidden, so its children are shown as
                    // top-level rows.
                    jtree.expandRow(0);
                    jtree.setRootVisible(false);    
                    sp.getViewport().add(jtree);
                    jc.add("Center",sp);                
                }
                if(treeIndex==1) {
                    htree.expandRow(0);
                    htree.setRootVisible(false);    
                    sp.getViewport().add(htree);
                    hc.add("Center",sp);                
                }
                if(treeIndex==2) {
                    rtree.expandRow(0);
                    rtree.setRootVisible(false);    
                    sp.getViewport().add(rtree);
                    rc.add("Center",sp);                
                }
                if(treeIndex==3) {
                    itree.expandRow(0);
                    itree.setRootVisible(false);    
                    sp.getViewport().add(itree);
                    ic.add("Center",sp);                
                }
            }   
           
            // Alt shortcuts only compare with the previous key pressed. For example, Alt (lastKey
            // = VK_ALT) then O clicks the open button, even if Alt was released in between.
            class KeyShortcutListener extends KeyAdapter {
                JButton open,rem,html;
                int lastKey=0;

                public KeyShortcutListener(JButton z,JButton y, JButton q) {
                    open=z;rem=y;html=q;                    
                }
      
                public void keyPressed(KeyEvent e) {
                    try{
                        int i=e.getKeyCode();
                        if(lastKey==KeyEvent.VK_ALT&&i==KeyEvent.VK_O) {e.consume();open.doClick();}
                        if(lastKey==KeyEvent.VK_ALT&&i==KeyEvent.VK_H) {e.consume();html.doClick();}
                        if(lastKey==KeyEvent.VK_ALT&&i==KeyEvent.VK_R) {e.consume();rem.doClick();}

                        lastKey=i;
                        // Enter opens the selection. Delete is matched by comparing the typed
                        // character with VK_DELETE's value, 127.
                        if(e.getKeyChar()=='\n') {
                            open.doClick();
                        }
                        if(e.getKeyChar()==KeyEvent.VK_DELETE) rem.doClick();
                    }catch(Exception ex){}
                }
            }
            
            // Only jtree gets these shortcuts. Once stateChanged has disabled aMain for the Java
            // tab, Alt+H's doClick fires nothing, because a disabled button ignores doClick.
            jtree.addKeyListener
            (new KeyShortcutListener(openCurrent,removeCurrent,aMain));            
            if(!jf.fromSIP) {this.show();this.repaint();}
        } catch(Exception ex) {}
    }


    /**
     * Returns the labels of the selected rows in the current tab's tree, with backslashes turned
     * into slashes. For example, a selected "lib\x.txt" in the resources tab yields "lib/x.txt".
     */
    public Vector getSelectedFiles() {
        Vector result=new Vector();
        try{
            int tabIndex = tabs.getSelectedIndex();
            JTree tree=jtree;
            if(tabIndex==1) {tree=htree;}
            if(tabIndex==2) {tree=rtree;}
            if(tabIndex==3) {tree=itree;}
            
            TreePath tp[] = tree.getSelectionPaths();
            String selectedText="";
            
            // The loop runs by getSelectionCount, so an empty selection never touches tp, which is
            // then null.
            for (int i = 0; i < tree.getSelectionCount(); i++) {
                // A path of length 1 is the hidden root, so only file rows are returned.
                if (tp[i].getPathCount() > 1) { // is a file

                    selectedText=tp[i].getLastPathComponent().toString().trim();
                    String s="";
                    s=selectedText.replace('\\','/');
                    
                    result.addElement(s.trim());
                } // end path count > 1
            } // end for

        }catch(Exception ex){}
        return result;
    }   
   
    /**
     * Returns "" when nothing is recorded, when the path is only the root, or when any step
     * throws, such as a null path.
     */
    public String getSelected() {
        try {
            if(selected.length()==0) return "";
            if(path.getPathCount()<=1) return "";
            String s="",seld="";
            seld=selected.toString().trim();
            s=seld.replace('\\','/');
            return s.trim();
        } catch (Exception ex) { return "";}
    }
  
    /**
     * A two-part path names the project node itself; a three-part path takes the project from its
     * middle component. Anything else, or a recorded text of one character or less, gives "".
     */
    public String getProject() {
        try {
            if(selected.length()<=1) return "";
            if(path.getPathCount() == 2) {
                return node.toString();
            } else if(path.getPathCount() == 3) {
                return path.getPathComponent(1).toString();
            } else {
                return "";
            }
        } catch (Exception ex) { return ""; }
    }

    /**
     * True only for a two-part path, one directly under the root.
     */
    public boolean isProject() {
        try {
            if(selected.length()==0) return false;
            if(path.getPathCount() == 2) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) { return false; }
    }
   
    /**
     * getResource resolves s relative to this class; when there is no such resource, s is loaded
     * as a file path instead.
     */
    private ImageIcon loadIcon(String s) {
        ImageIcon i=null;
        try{
        java.net.URL u=getClass().getResource(s);
        if(u!=null) i=new ImageIcon(u); else i=new ImageIcon(s);
        }catch(Exception ex){}
        // A missing file still yields an ImageIcon with no image; null comes back only if
        // construction throws.
        return i;
    }   

  
    
}// end class
