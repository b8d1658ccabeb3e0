/*
 * Static results layout with a vertical split pane. The upper half holds tabs: a Results tab with
 * a small table, a check box, a column of radio buttons and a half-filled progress bar, and an
 * empty second tab. The lower half shows a tree and a text area side by side. Every widget is
 * built once in the constructor and kept in a field, and nothing here listens for input or changes
 * them later.
 */
package projects.app2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class ResultsGUI extends JPanel
    {   
    JPanel panel14;
    JSplitPane splitpane15;
    JPanel panel1;
    JTabbedPane tabbedpane7;   
            JPanel panel2;   
                    JPanel panel3;
                    JScrollPane scrollpane16;
                    JTable table17;
                    
                    JCheckBox allresultsCB;   
                    JPanel panel10;
                    JRadioButton radiobutton11;
                    JRadioButton radiobutton12;
                    JRadioButton radiobutton13;
                    JProgressBar progressbar23;
                    JPanel panel8;
            JLabel label18;   
    JPanel panel4;   
    JPanel panel5;
                    JScrollPane scrollpane19;
                    JTree tree20;   
    JPanel panel24;
                    JScrollPane scrollpane25;
                    JTextArea textarea26;

	public ResultsGUI()
            {
		// Stacks children vertically, and panel14 is the only one.
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

		panel14 = new JPanel();
                // A BorderLayout panel lets the split pane, added without a constraint, take the
                // center and fill it.
                panel14.setLayout(new BorderLayout());
                add(panel14);

		panel1 = new JPanel();
            	// Top panel layout will be a BoxLayout
       	        panel1.setLayout(new BoxLayout(panel1, BoxLayout.Y_AXIS));
		tabbedpane7 = new JTabbedPane();
		panel1.add(tabbedpane7);

                panel2 = new JPanel();
                // FlowLayout keeps the table, check box, radio column and progress bar each at its
                // preferred size, wrapping to a new row when the tab is too narrow.
                panel2.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
                            
                            panel3 = new JPanel();
                            panel3.setLayout(new BorderLayout());

                                            table17 = new JTable();
                                            // Each row is its own Vector of cells. Reassigning
                                            // roww before the second row keeps the two rows
                                            // separate objects, giving 2 rows of 3 cells.
                                            Vector data = new Vector();
                                            Vector roww = new Vector();
                                            roww.addElement("123");
                                            roww.addElement("456");
                                            roww.addElement("789");
                                            data.add(roww);
                                            roww = new Vector();
                                            roww.addElement("abc");
                                            roww.addElement("def");
                                            roww.addElement("ghi");
                                            data.add(roww);
                                            Vector names = new Vector();
                                            names.addElement("One");
                                            names.addElement("Two");
                                            names.addElement("Three");
                                            // Column names One, Two, Three give three columns,
                                            // matching the three cells in each row.
                                            DefaultTableModel model = new DefaultTableModel(data, names);
                                            table17.setModel(model);
                                            
                                            JScrollPane scp = new JScrollPane(table17);
                                            panel3.add(BorderLayout.CENTER,scp);
                            panel2.add(panel3); 

				allresultsCB = new JCheckBox("All Results");
		allresultsCB.setForeground(new Color(0, 0, 0));
		allresultsCB.setMargin(new Insets(1,7,1,7));
		// A centered X alignment matters inside the Y-axis BoxLayout of panel10, where it centers
		// each radio button in the column.
		allresultsCB.setAlignmentX(0.5f);
		panel2.add(allresultsCB);

				panel10 = new JPanel();
				// Stacks the three radio buttons vertically inside the flow row of panel2.
				panel10.setLayout(new BoxLayout(panel10,BoxLayout.Y_AXIS));
                    panel2.add(panel10);

                radiobutton11 = new JRadioButton("Simple");
                radiobutton11.setForeground(new Color(204, 0, 204));
		radiobutton11.setMargin(new Insets(1,7,1,7));
		radiobutton11.setAlignmentX(0.5f);
		panel10.add(radiobutton11);

                radiobutton12 = new JRadioButton("JRadioButton");
                radiobutton12.setForeground(new Color(0, 0, 0));
		radiobutton12.setMargin(new Insets(1,7,1,7));
		radiobutton12.setAlignmentX(0.5f);
		panel10.add(radiobutton12);

                radiobutton13 = new JRadioButton("JRadioButton");
                radiobutton13.setForeground(new Color(0, 0, 0));
		radiobutton13.setMargin(new Insets(1,7,1,7));
		radiobutton13.setAlignmentX(0.5f);
		panel10.add(radiobutton13);

                // Range 0 to 100, so setValue(50) below draws the bar half filled.
                progressbar23 = new JProgressBar(0, 100);
                progressbar23.setSize(new Dimension(148, 22));
                progressbar23.setValue(50);
                progressbar23.setForeground(new Color(204, 0, 204));
                progressbar23.setAlignmentX(0.5f);
                panel2.add(progressbar23);

		panel8 = new JPanel();
                panel8.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));

                // Tabs appear in the order added: Results first, then the empty Tab panel.
                tabbedpane7.addTab("Results", panel2);
		tabbedpane7.addTab("Tab", panel8);

		panel4 = new JPanel();
                // Zero rows with two columns lets any number of rows form. The two children here,
                // tree and text area, share one row at equal widths.
                panel4.setLayout(new GridLayout(0,2));
                        panel5 = new JPanel();
                        panel5.setLayout(new BorderLayout());

                        tree20 = new JTree();
                        // Root JTree has one child, node, which holds one leaf. Setting this model
                        // replaces the tree's default contents.
                        DefaultMutableTreeNode root = new DefaultMutableTreeNode ("JTree");
                        DefaultMutableTreeNode child1 = new DefaultMutableTreeNode ("node");
                        root.add(child1);
                        child1.add(new DefaultMutableTreeNode ("leaf"));
                        DefaultTreeModel dtm3 = new DefaultTreeModel(root);
                        tree20.setModel(dtm3);

                        JScrollPane treeScp = new JScrollPane(tree20);
                        panel5.add(BorderLayout.CENTER, treeScp);
                        		panel4.add(panel5);
                        panel24 = new JPanel();
                        panel24.setLayout(new BorderLayout());

                // Ten rows by twenty columns sets the preferred size, and lines wrap at word
                // boundaries rather than mid-word.
                textarea26 = new JTextArea(10, 20);
                textarea26.setLineWrap(true);
                textarea26.setWrapStyleWord(true);
		JScrollPane tap = new JScrollPane(textarea26);
		panel24.add(BorderLayout.CENTER,tap);
                        panel4.add(panel24);

                // Puts panel1 above panel4. With continuous layout off, the halves are laid out
                // again only when the divider is released, not while it is dragged.
                splitpane15 = new JSplitPane(JSplitPane.VERTICAL_SPLIT,false,panel1,panel4);
		panel14.add(splitpane15);
            }
    }
