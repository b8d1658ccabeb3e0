/*
 * Builds the database manager window body: a tabbed pane of six tools above one shared status bar.
 * The view, add, empty and remove panels receive baseDir + "/databases" and the status bar, while
 * Create Table and Run Query receive only the status bar. On each tab change, stateChanged resets
 * the status text and calls init on the panel for the selected index, so those panels reload
 * whenever they are shown.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DBManagerContentPanel extends JPanel
                                   implements ActionListener, ChangeListener {
 
 private int bSize = 5; // border size
 private JTabbedPane tabs;
 DBManagerStatusBar status;
 String dir = "";
 
 ViewTables viewTablesPanel;
 EditTable editTablePanel;
 EmptyTable emptyTablePanel;
 RemoveTable removeTablePanel;
 
 
 /**
  * Tries the name as a classpath resource first and falls back to a file path. It returns null
  * only if an exception is thrown.
  */
 public ImageIcon g(String s) { // ---- load gif file
  ImageIcon icon = null;
  try {
   java.net.URL url = getClass().getResource(s);
   if (url != null) icon = new ImageIcon(url);
   if (icon == null) icon = new ImageIcon(s);
  } catch (Exception ex) { }
  return icon;
 }
 
 
 public DBManagerContentPanel(String baseDir) {
 try {

  // For example, a baseDir of "app" gives "app/databases".
  dir = baseDir + "/databases";
  
  status = new DBManagerStatusBar();
  status.setBorder(new LineBorder(Color.gray));
  setBorder(new EmptyBorder(bSize, bSize, bSize, bSize));
  setBackground(Color.lightGray);
  
  tabs = new JTabbedPane();
  
  viewTablesPanel = new ViewTables(dir, status);
  editTablePanel = new EditTable(dir, status);
  emptyTablePanel = new EmptyTable(dir, status);
  removeTablePanel = new RemoveTable(dir, status);

  // Added before the tabs, so adding the first one selects and initialises tab 0.
  tabs.addChangeListener(this);
  ImageIcon ico = g("books2.gif");
  tabs.addTab(" View Tables ", ico, viewTablesPanel);
  // Create Table and Run Query are not kept in fields because stateChanged never refreshes them.
  tabs.addTab(" Create Table ", ico, new CreateTable(status));
  tabs.addTab(" Add to Table ", ico, editTablePanel);
  tabs.addTab(" Empty Table ", ico, emptyTablePanel);
  tabs.addTab(" Remove Table ", ico, removeTablePanel);
  tabs.addTab(" Run Query ", ico, new RunQuery(status));
 
  setLayout(new BorderLayout());
  add("Center", tabs);
  add("South", status);
  
 } catch (Exception ex) { }
 }


 // ---- refresh the selected tab
 public void stateChanged(ChangeEvent e) {
  try {
  status.setText("TJI Database Manager");
  // These indexes follow the addTab order above: 0 View, 2 Add, 3 Empty, 4 Remove. Reordering the
  // tabs means changing these numbers.
  int index = tabs.getSelectedIndex();
  if (index == 0) viewTablesPanel.init();
  if (index == 2) editTablePanel.init();
  if (index == 3) emptyTablePanel.init();
  if (index == 4) removeTablePanel.init();
 } catch (Exception ex) { }
 }

 public void actionPerformed(ActionEvent e) {
 try {
  String s = e.getActionCommand();
  if (s.equals("")) {
  }
 } catch (Exception ex) { }
 }
 
}
