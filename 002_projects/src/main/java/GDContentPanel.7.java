import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionListener;

/**
 * Designer panel that acts on commands for the selected component (com) and the current container
 * (cc). The focus and list-selection listeners are declared here too.
 */
@SuppressWarnings(value = { "all" })
public class GDContentPanel extends KPanel implements ActionListener,
		FocusListener, ListSelectionListener {

	Color red = Color.red.darker();
	// Stay -1 until one of the step buttons resizes the form itself.
	int wid = -1;
	int hei = -1;
	MA ma;
	KPan form;
	Component com = null;
	Container cc = null;
	// Alignment choice: 0 left, 1 center, 2 right; "Vertical" and "Horizontal" use it.
	int ca = 1;
	JTextField tf;
	JTextField tf2;
	JTextField tf3;
	JTextField tf4;
	JTextField pfw;
	JTextField pfh;
	Insets ins;
	JRadioButton rb5c;
	JRadioButton ab5;
	JRadioButton ab5b;
	JRadioButton ab5c;
	// Component held by Copy or Cut for a later Paste; Delete empties it.
	Component clip = null;
	// Insertion position: 0 at end, 1 before, 2 after.
	int ip = 0;
	JButton b1;
	JButton b1b;
	JButton b1c;
	JButton b1a;
	Timer timer;
	Timer timer2;
	GDHolder gd;
	// Set by every editing command and cleared only when doSave reports success.
	boolean nts = false;
	JMenuItem saveitem;
	JMenuItem saveitem2;
	String fdir = "";
	int wid2;
	int xh;
	KPanel pa22;
	MyCC mycc;
	Color ccol = Color.black;

	// Handles the designer's buttons, menus, size controls and timers.
	@Override
	public void actionPerformed(ActionEvent e) {
		String c = "";

		try {
			c = e.getActionCommand();
			if (c.equals("< width")) {
				nts = true;
				gd.setCursor2(Cursor.WAIT_CURSOR);
				// cc is pointed at the selected panel for this step only and is put back before
				// returning, so later commands still act on the original container.
				Container con = cc;
				if (com instanceof JPanel) {
					cc = (JPanel) com;
				}
				// A panel whose grandparent is a JScrollPane sits in that pane's viewport, so the
				// scroll pane is resized instead of the panel. The form is never handled this way.
				if (!cc.equals(form)
						&& (cc.getParent().getParent() instanceof JScrollPane)) {
					@SuppressWarnings(value = { "all" })
					JScrollPane scrollPane = (JScrollPane) ((JScrollPane) cc
							.getParent().getParent());

					Dimension d = scrollPane.getSize();
					int w = d.width;
					int h = d.height;
					// Shrinks only when wider than 40, so this step never leaves a width of 20 or
					// less.
					if (w > 40) {
						w -= 20;
					}
					Dimension nd = new Dimension(w, h);
					scrollPane.setPreferredSize(nd);
					scrollPane.setSize(nd);
					scrollPane.validate();
					scrollPane.getViewport().validate();
					form.validate();
					// "ps" marks a component whose preferred size was set here; "< clear >"
					// removes the mark.
					scrollPane.putClientProperty("ps", "true");
					gd.setCursor2(Cursor.DEFAULT_CURSOR);
					showPFs();
					return;
				}
				Dimension d = ((JComponent) cc).getSize();
				int w = d.width;
				int h = d.height;
				if (w > 40) {
					w -= 20;
				}
				Dimension nd = new Dimension(w, h);
				((JComponent) cc).setPreferredSize(nd);
				((JComponent) cc).setSize(nd);
				if (cc.equals(form)) {
					int w2 = w + 20;
					if (w2 > wid2) {
						w2 = wid2;
					}
					int h2 = h + 20;
					if (h2 > xh) {
						w2 = xh;
					}
					Dimension nd2 = new Dimension(w2, h2);
					// Space left under the form goes to the filler pa22, never negative. Example:
					// xh 600 and height 400 give h2 420 and a filler 180 high.
					int hh = xh - h2;
					if (hh < 0) {
						hh = 0;
					}
					pa22.setPreferredSize(new Dimension(100, hh));
					validate();
					wid = w;
					hei = h;
				}
				((JComponent) cc).putClientProperty("ps", "true");
				cc = con;
				blue();
				nts = true;
				gd.setCursor2(Cursor.DEFAULT_CURSOR);
				showPFs();
				return;
			} else if (c.equals("< height")) {
				nts = true;
				gd.setCursor2(Cursor.WAIT_CURSOR);

				Container con = cc;

				if (com instanceof JPanel) {
					cc = (JPanel) com;
				}
				if (!cc.equals(form)
						&& (cc.getParent().getParent() instanceof JScrollPane)) {
					@SuppressWarnings(value = { "all" })
					JScrollPane scrollPane = (JScrollPane) ((JScrollPane) cc
							.getParent().getParent());

					Dimension d = scrollPane.getSize();
					int w = d.width;
					int h = d.height;

					if (h > 40) {
						h -= 20;
					}
					Dimension nd = new Dimension(w, h);
					scrollPane.setPreferredSize(nd);
					scrollPane.setSize(nd);
					scrollPane.validate();
					scrollPane.getViewport().validate();
					form.validate();
					scrollPane.putClientProperty("ps", "true");
					gd.setCursor2(Cursor.DEFAULT_CURSOR);
					showPFs();
					return;
				}
				JComponent jcc = (JComponent) cc;
				Dimension d = ((JComponent) cc).getSize();
				int w = d.width;
				int h = d.height;
				if (h > 40) {
					h -= 20;
				}
				Dimension nd = new Dimension(w, h);
				((JComponent) cc).setPreferredSize(nd);
				((JComponent) cc).setSize(nd);
				if (cc.equals(form)) {
					int w2 = w + 20;
					if (w2 > wid2) {
						w2 = wid2;
					}
					int h2 = h + 20;
					if (h2 > xh) {
						w2 = xh;
					}
					Dimension nd2 = new Dimension(w2, h2);
					int hh = xh - h2;
					if (hh < 0) {
						hh = 0;
					}
					pa22.setPreferredSize(new Dimension(100, hh));
					validate();
					wid = w;
					hei = h;
				}
				((JComponent) cc).putClientProperty("ps", "true");
				cc = con;
				blue();
				nts = true;
				gd.setCursor2(Cursor.DEFAULT_CURSOR);
				showPFs();
				return;
			} else if (c.equals("width >")) {
				nts = true;
				gd.setCursor2(Cursor.WAIT_CURSOR);
				Container con = cc;
				if (com instanceof JPanel) {
					cc = (JPanel) com;
				}
				if (!cc.equals(form)
						&& (cc.getParent().getParent() instanceof JScrollPane)) {
					@SuppressWarnings(value = { "all" })
					JScrollPane scrollPane = (JScrollPane) ((JScrollPane) cc
							.getParent().getParent());
					Dimension d = scrollPane.getSize();
					int w = d.width;
					int h = d.height;
					// Growth stops once the size reaches 5000, so the largest result is 5019.
					if (w < 5000) {
						w += 20;
					}
					Dimension nd = new Dimension(w, h);
					scrollPane.setPreferredSize(nd);
					scrollPane.setSize(nd);
					scrollPane.validate();
					scrollPane.getViewport().validate();
					form.validate();
					scrollPane.putClientProperty("ps", "true");
					gd.setCursor2(Cursor.DEFAULT_CURSOR);
					showPFs();
					return;
				}
				Dimension d = ((JComponent) cc).getSize();
				int w = d.width;
				int h = d.height;
				if (w < 5000) {
					w += 20;
				}
				Dimension nd = new Dimension(w, h);
				((JComponent) cc).setPreferredSize(nd);
				((JComponent) cc).setSize(nd);
				if (cc.equals(form)) {
					int w2 = w + 20;
					if (w2 > wid2) {
						w2 = wid2;
					}
					int h2 = h + 20;
					if (h2 > xh) {
						w2 = xh;
					}
					Dimension nd2 = new Dimension(w2, h2);
					int hh = xh - h2;
					if (hh < 0) {
						hh = 0;
					}
					pa22.setPreferredSize(new Dimension(100, hh));
					validate();
					wid = w;
					hei = h;
				}
				((JComponent) cc).putClientProperty("ps", "true");
				cc = con;
				blue();
				nts = true;
				gd.setCursor2(Cursor.DEFAULT_CURSOR);
				showPFs();
				return;
			} else if (c.equals("height >")) {
				nts = true;
				gd.setCursor2(Cursor.WAIT_CURSOR);
				Container con = cc;
				if (com instanceof JPanel) {
					cc = (JPanel) com;
				}
				if (!cc.equals(form)
						&& (cc.getParent().getParent() instanceof JScrollPane)) {
					@SuppressWarnings(value = { "all" })
					JScrollPane scrollPane = (JScrollPane) ((JScrollPane) cc
							.getParent().getParent());
					Dimension d = scrollPane.getSize();
					int w = d.width;
					int h = d.height;
					if (h < 5000) {
						h += 20;
					}
					Dimension nd = new Dimension(w, h);
					scrollPane.setPreferredSize(nd);
					scrollPane.setSize(nd);
					scrollPane.validate();
					scrollPane.getViewport().validate();
					form.validate();
					scrollPane.putClientProperty("ps", "true");
					gd.setCursor2(Cursor.DEFAULT_CURSOR);
					showPFs();
					return;
				}
				Dimension d = ((JComponent) cc).getSize();
				int w = d.width;
				int h = d.height;
				if (h < 5000) {
					h += 20;
				}
				Dimension nd = new Dimension(w, h);
				((JComponent) cc).setPreferredSize(nd);
				((JComponent) cc).setSize(nd);
				if (cc.equals(form)) {
					int w2 = w + 20;
					if (w2 > wid2) {
						w2 = wid2;
					}
					int h2 = h + 20;
					if (h2 > xh) {
						w2 = xh;
					}
					Dimension nd2 = new Dimension(w2, h2);
					int hh = xh - h2;
					if (hh < 0) {
						hh = 0;
					}
					pa22.setPreferredSize(new Dimension(100, hh));
					validate();
					wid = w;
					hei = h;
				}
				((JComponent) cc).putClientProperty("ps", "true");
				cc = con;

				blue();
				nts = true;
				gd.setCursor2(Cursor.DEFAULT_CURSOR);
				showPFs();
				return;
			} else if (c.equals("_SetSize")) {
				nts = true;
				// doClick runs the button's own action listeners, as if the user had pressed it.
				b1.doClick();
				return;
			} else if (c.equals("_Set")) {
				nts = true;
				b1a.doClick();
				return;
			} else if (c.equals("_SetM")) {
				nts = true;
				b1b.doClick();
				return;
			} else if (c.equals("_SetC")) {
				nts = true;
				b1c.doClick();
				return;
			} else if (!c.equals("Guide") && !c.equals("About")
					&& !c.equals("Quit") && !c.equals("New")
					&& !c.equals("Open") && !c.equals("Save")
					&& !c.equals("Save As") && !c.equals("Borders")
					&& !c.equals("At End") && !c.equals("Before")
					&& !c.equals("After")) {
				nts = true;
				saveitem.setEnabled(true);
				saveitem2.setEnabled(true);
			}

			if (c.equals("Quit")) {
				quitAction(true);
				return;
			} else if (c.startsWith("Guide")) {
				// These run after the current event finishes. Any exception they throw is dropped.
				Runnable task = new Runnable() {
					public void run() {
						try {
							guideAction();
						} catch (Exception ex) {
						}
					}
				};
				SwingUtilities.invokeLater(task);
				return;

			} else if (c.startsWith("About")) {
				String m = "<p>&nbsp;</p>"
						+ "<p align='center'><font size='6'><b>"
						+ "GUI Designer"
						+ "</b></font></p>"
						+ "<br><p align='center'><font size='4'><b>"
						+ "(c) Sample Studio 2005</b></font></p><p align='center'><font size='3' color='#1000e0'><b>"
						+ "www.sample-studio.example"
						+ "</b></font></p>"
						+ "";
				gd.infoMsg(m);
				return;
			} else if (c.equals("New")) {
				repaint();
				Runnable task = new Runnable() {
					public void run() {
						try {
							newAction();
						} catch (Exception ex) {
						}
					}
				};
				SwingUtilities.invokeLater(task);
			}
			if (c.equals("Open")) {
				repaint();
				Runnable task = new Runnable() {
					public void run() {
						try {
							openAction();
						} catch (Exception ex) {
						}
					}
				};
				SwingUtilities.invokeLater(task);
				return;
			}

			if (c.equals("Save")) {
				repaint();
				Runnable task = new Runnable() {
					public void run() {
						try {
							@SuppressWarnings(value = { "all" })
							boolean bb = doSave();
							// A failed or cancelled save leaves the design marked as changed.
							if (bb) {
								nts = false;
							}
						} catch (Exception ex) {
						}
					}
				};
				SwingUtilities.invokeLater(task);
			}
			if (c.equals("Save As ...")) {
				repaint();
				Runnable task = new Runnable() {
					public void run() {
						try {
							saveAsAction();
						} catch (Exception ex) {
						}
					}
				};
				SwingUtilities.invokeLater(task);
			}

			if (c.equals("Show Current Preferred Panel Size")) {
				Dimension psi = cc.getPreferredSize();
				int pw = psi.width;
				int ph = psi.height;
				int w2 = pw + 20;
				if (w2 > wid2) {
					w2 = wid2;
				}
				int h2 = ph + 20;
				if (h2 > xh) {
					w2 = xh;
				}
				Dimension nd2 = new Dimension(w2, h2);
				int hh = xh - h2;
				if (hh < 0) {
					hh = 0;
				}
				pa22.setPreferredSize(new Dimension(100, hh));
				return;
			} else if (c.equals("Clear Sizes")) {
				nts = true;
				resetSizes();
				return;
			}

			else if (c.equals("< clear >")) {
				// If cc's first child is a scroll pane around a JTable, the table's viewport size
				// is reset to the table's preferred size. This runs once for the original
				// container and once for the retargeted one. A missing child or a non-table view
				// is ignored.
				nts = true;
				try {
					if (cc.getComponent(0) instanceof JScrollPane) {
						@SuppressWarnings(value = { "all" })
						JScrollPane k = (JScrollPane) cc.getComponent(0);
						JTable table = (JTable) k.getViewport().getView();
						table.setPreferredScrollableViewportSize(table
								.getPreferredSize());
					}
				} catch (Throwable t) {
				}
				Container con = cc;

				if (com instanceof JPanel) {
					cc = (JPanel) com;
				}
				try {
					if (cc.getComponent(0) instanceof JScrollPane) {
						@SuppressWarnings(value = { "all" })
						JScrollPane k = (JScrollPane) cc.getComponent(0);
						JTable table = (JTable) k.getViewport().getView();
						table.setPreferredScrollableViewportSize(table
								.getPreferredSize());
					}
				} catch (Throwable t) {
				}
				if (!cc.equals(form)
						&& (cc.getParent().getParent() instanceof JScrollPane)) {
					@SuppressWarnings(value = { "all" })
					JScrollPane scrollPane = (JScrollPane) ((JScrollPane) cc
							.getParent().getParent());
					// A null preferred size returns the size to what the layout computes, and the
					// "ps" mark is cleared on both the pane and the panel.
					scrollPane.setPreferredSize(null);
					scrollPane.putClientProperty("ps", null);
					((JComponent) cc).putClientProperty("ps", null);
					scrollPane.getViewport().getView().validate();
					scrollPane.getViewport().validate();
					scrollPane.validate();
					scrollPane.getParent().validate();
					form.validate();
					scrollPane.repaint();
					form.repaint();
					cc = con;
					blue();
					return;
				}
				((JComponent) cc).setPreferredSize(null);
				((JComponent) cc).putClientProperty("ps", null);
				cc = con;
				cc.validate();
				cc.getParent().validate();
				form.validate();
				cc.repaint();
				form.repaint();
				blue();
				return;
			}

			else if (c.equals("setpf")) {
				nts = true;
				try {
					int w = new Integer(pfw.getText()).intValue();
					int h = new Integer(pfh.getText()).intValue();
					// Sizes of 20 or less are ignored. Non-numeric input throws and is swallowed
					// by the catch below.
					if ((w <= 20) || (h <= 20)) {
						return;
					}
					Dimension di = new Dimension(w, h);
					if (!cc.equals(form)
							&& (cc.getParent().getParent() instanceof JScrollPane)) {
						@SuppressWarnings(value = { "all" })
						JScrollPane scrollPane = (JScrollPane) ((JScrollPane) cc
								.getParent().getParent());
						scrollPane.getSize();

						scrollPane.setPreferredSize(di);
						scrollPane.setSize(di);
						scrollPane.validate();
						scrollPane.getViewport().validate();
						form.validate();
						scrollPane.putClientProperty("ps", "true");
						gd.setCursor2(Cursor.DEFAULT_CURSOR);
						showPFs();
						blue();
						return;
					}
					((JComponent) cc).setPreferredSize(di);
					((JComponent) cc).setSize(di);
					blue();
					return;
				} catch (Exception ex) {
					return;
				}
			}

			else if (c.equals("Set Preferred Panel Size")) {
				nts = true;

				Container con = cc;

				if (com instanceof JPanel) {
					cc = (JPanel) com;
				}
				// Abc runs in mode 0 while cc points at the selected panel.
				new Abc(gd.getFrame(), this, 0);
				cc = con;
				if (cc instanceof JPanel) {
					// Installing the same layout manager again invalidates the container, so it is
					// laid out anew.
					LayoutManager lm = ((JPanel) cc).getLayout();
					cc.setLayout(null);
					cc.setLayout(lm);
				}
				return;
			}

			else if (c.equals("Set Maximum Panel Size")) {
				nts = true;
				new Abc(gd.getFrame(), this, 1);
				return;
			}

			if (c.equals("Borders")) {
				panelBorders(form);
			}

			// Each block casts com to one type; only the matching cast succeeds, and the other
			// blocks fail silently. Text fields take 1 to 50 columns.
			if (c.equals("SetSize")) {
				try {
					int x = new Integer(tf4.getText()).intValue();
					if (x < 1) {
						x = 1;
					}
					if (x > 50) {
						x = 50;
					}
					((JTextField) com).setColumns(x);
					nts = true;
				} catch (Exception ex) {
				}
				try {
					int x = new Integer(tf4.getText()).intValue();
					if (x < 1) {
						x = 1;
					}
					if (x > 50) {
						x = 50;
					}
					((JPasswordField) com).setColumns(x);
					nts = true;
				} catch (Exception ex) {
				}
				try {
					int x = new Integer(tf4.getText()).intValue();
					if (x < 5) {
						x = 5;
					}
					if (x > 50) {
						x = 50;
					}
					((JProgressBar) com).setSize(new Dimension(8 * x, 22));
					nts = true;
				} catch (Exception ex) {
				}
				try {
					int x = new Integer(tf4.getText()).intValue();
					if (x < 5) {
						x = 5;
					}
					if (x > 50) {
						x = 50;
					}
					((JSlider) com).setSize(new Dimension(8 * x, 22));
					nts = true;
				} catch (Exception ex) {
				}
			}

			if (c.equals("SetC")) {
				nts = true;
				String tt = tf3.getText().trim();
				((JComponent) com).putClientProperty("cn", tt);
			}

			if (c.equals("SetM")) {
				nts = true;
				if (!(com instanceof JButton)) {
				} else {
					JComponent jc = (JComponent) com;
					Border border = null;
					String t = tf2.getText().trim();
					// Margin is 2 on unreadable input, clamped to 0..3, and horizontal margins are
					// seven times the vertical. Example: 2 gives insets 2, 14, 2, 14.
					int z = 2;
					try {
						z = new Integer(t).intValue();
					} catch (Exception ex) {
					}
					if (z < 0) {
						z = 0;
					}
					if (z > 3) {
						z = 3;
					}
					@SuppressWarnings(value = { "all" })
					Insets insets = new Insets(z, 7 * z, z, 7 * z);
					((AbstractButton) com).setMargin(insets);
				}
			}

			if (c.equals("Set")) {
				nts = true;
				if (com instanceof JButton) {
					((JButton) com).setText(tf.getText());
				}
				if (com instanceof JList) {
					String t = tf.getText().trim();
					if (t.length() == 0) {
						t = "Prototype Value";
					}
					((JList) com).setPrototypeCellValue(t);
				}
				if (com instanceof JComboBox) {
					String t = tf.getText().trim();
					if (t.length() == 0) {
						t = "JComboBox";
					}
					int h = (int) ((JComboBox) com).getPreferredSize()
							.getHeight();
					int w = (int) ((JComboBox) com).getPreferredSize()
							.getWidth();
					// Width follows text length: 8 per character plus 30, so "Items" gives 70.
					// Height keeps the current preferred height.
					w = t.length() * 8 + 30;
					((JComboBox) com).setPreferredSize(new Dimension(w, h));
					((DefaultComboBoxModel) ((JComboBox) com).getModel())
							.removeElementAt(0);
					((DefaultComboBoxModel) ((JComboBox) com).getModel())
							.insertElementAt(t, 0);
					((JComboBox) com).setSelectedIndex(0);
				}
				if (com instanceof JLabel) {
					String tft = tf.getText();
					// Text ending in .gif or .jpg is taken as an image file name in fdir, or in
					// the current directory when fdir is empty. Backslashes become slashes and one
					// leading slash is dropped. Example: fdir "/a/b" and "x.gif" give "a/b/x.gif".
					if (tft.trim().endsWith(".gif") || tft.trim().endsWith(".jpg")) {
						String dd = fdir;
						if (dd.equals("")) {
							dd = gd.getCurrentDirectory();
						}
						dd = dd.replace('\\', '/');
						if (dd.startsWith("/")) {
							dd = dd.substring(1, dd.length());
						}
						dd = dd + "/" + tft.trim();
						((JLabel) com).setIcon(new ImageIcon(dd));
					} else {
						((JLabel) com).setText(tft);
					}
				}
				if (com instanceof JRadioButton) {
					((JRadioButton) com).setText(tf.getText());
				}
				if (com instanceof JCheckBox) {
					((JCheckBox) com).setText(tf.getText());
				}
				// For a panel that is a tab's content, the text renames the selected tab; blank
				// text becomes "Tab".
				if (com instanceof JPanel) {
					JComponent jc = (JComponent) com.getParent();
					if (jc instanceof JTabbedPane) {
						JTabbedPane tp = (JTabbedPane) jc;
						int j = tp.getSelectedIndex();
						String txt = tf.getText();
						if (txt.trim().length() == 0) {
							txt = "Tab";
						}
						tp.setTitleAt(j, txt);
						return;
					}
				}
				return;
			}

			if (c.equals("Left")) {
				nts = true;
				doLeft();
				reval(form);
				form.revalidate();
				revalidate();
				form.repaint();
				return;
			}

			if (c.equals("Center")) {
				nts = true;
				doCenter();
				reval(form);
				form.revalidate();
				revalidate();
				form.repaint();
				return;
			}

			if (c.equals("Right")) {
				nts = true;
				doRight();
				reval(form);
				form.revalidate();
				revalidate();
				form.repaint();
				return;
			}

			if (c.equals("At End")) {
				ip = 0;
			}
			if (c.equals("Before")) {
				ip = 1;
			}
			if (c.equals("After")) {
				ip = 2;
			}

			if (c.equals("Vertical")) {
				nts = true;
				cc.setLayout(new BoxLayout(cc, BoxLayout.Y_AXIS));
				if (ca == 0) {
					doLeft();
				}
				if (ca == 2) {
					doRight();
				}
				if (ca == 1) {
					doCenter();
				}
			}
			if (c.equals("Horizontal")) {
				nts = true;
				int z = 0;
				// Maps ca onto FlowLayout's LEFT 0, CENTER 1, RIGHT 2.
				if (ca == 1) {
					z = 1;
				}
				if (ca == 2) {
					z = 2;
				}
				cc.setLayout(new FlowLayout(z, 5, 5));
				if (ca == 0) {
					doLeft();
				}
				if (ca == 2) {
					doRight();
				}
				if (ca == 1) {
					doCenter();
				}
			}

			if (c.equals("Grid")) {
				nts = true;
				cc.setLayout(new GridLayout(0, 2));
			}

			if (c.equals("Grid2")) {
				nts = true;
				cc.setLayout(new GridLayout(0, 3));
			}

			if (c.equals("JButton")) {
				addButton();
			}
			if (c.equals("JComboBox")) {
				addComboList();
			}
			if (c.equals("JScrollPane")) {
				addScroller();
			}
			if (c.equals("JSplitPane X")) {
				addSplitPane(JSplitPane.VERTICAL_SPLIT);
			}
			if (c.equals("JSplitPane Y")) {
				addSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			}
			if (c.equals("JTextField")) {
				addTextField();
			}
			if (c.equals("JPasswordField")) {
				addPWField();
			}

			if (c.equals("JProgressBar")) {
				addProgressBar();
			}
			if (c.equals("JSlider")) {
				addSlider();
			}
			if (c.equals("ImageIcon")) {
				addIcon();
			}
			if (c.equals("JRadioButton")) {
				addRadioButton();
			}
			if (c.equals("JCheckBox")) {
				addCheckBox();
			}
			if (c.equals("JLabel")) {
				addLabel();
			}
			if (c.equals("JTextArea")) {
				addTextArea();
			}
			if (c.equals("JTextPane")) {
				addTextPane();
			}
			if (c.equals("JTree")) {
				addTree();
			}
			if (c.equals("JTable")) {
				addTable();
			}
			if (c.equals("JList")) {
				addList();
			}

			if (c.equals("JPanel")) {
				addPanel();
			}
			if (c.equals("JTabbedPane")) {
				JTabbedPane x = new JTabbedPane();
				x.addChangeListener(new TL(x));
				x.setMinimumSize(new Dimension(56, 56));
				x.setBorder(new LineBorder(red));
				remEmpty(cc);
				addBit(x);
				x.addMouseListener(ma);
				com = x;
				addTab(x);
				updateButs();
				b1a.setEnabled(true);
				rb5c.setSelected(true);
			}
			if (c.equals("Add Tab")) {
				// Looks through com and at most five ancestors for a JTabbedPane. If none is
				// found, the cast throws and the command ends in the outer catch.
				Component ccc = com;
				if (!(ccc instanceof JTabbedPane)) {
					ccc = ccc.getParent();
				}
				if (!(ccc instanceof JTabbedPane)) {
					ccc = ccc.getParent();
				}
				if (!(ccc instanceof JTabbedPane)) {
					ccc = ccc.getParent();
				}
				if (!(ccc instanceof JTabbedPane)) {
					ccc = ccc.getParent();
				}
				if (!(ccc instanceof JTabbedPane)) {
					ccc = ccc.getParent();
				}
				JTabbedPane x = (JTabbedPane) ccc;
				addTab(x);
				updateButs();
				b1a.setEnabled(true);
			}

			if (c.startsWith("Cut")) {
				cut(com);
			}
			if (c.startsWith("Delete")) {
				// Delete also empties the clipboard, so the removed component cannot be pasted.
				cut(com);
				clip = null;
			}

			if (c.startsWith("Black")) {
				try {
					ccol = Color.black;
					com.setForeground(Color.black);
				} catch (Exception ex) {
				}
			}
			if (c.startsWith("Blue")) {
				try {
					ccol = Color.blue.darker();
					com.setForeground(Color.blue.darker());
				} catch (Exception ex) {
				}
			}
			if (c.startsWith("Color")) {
				try {
					// The colour dialog is created once and reused. A null colour leaves the
					// foreground unchanged.
					if (mycc == null) {
						mycc = new MyCC(gd.getFrame());
					}
					mycc.setVisible(true);
					Color co = mycc.getColor();
					if (co != null) {
						ccol = co;
						com.setForeground(co);
					}
					blue();
				} catch (Exception ex) {
				}
			}
			if (c.startsWith("Copy")) {
				try {
					clip = clone(com);
				} catch (Exception ex) {
				}
			}
			if (c.startsWith("Paste")) {
				paste();
			}
			if (c.startsWith("J")) {
				((JComponent) com).putClientProperty("", tf3
						.getText().trim());
			}

			// After most commands cc gets a fresh layout of the same kind. A FlowLayout's
			// alignment is rebuilt from cc's "align" client property; without that property
			// toString throws and the outer catch takes over.
			LayoutManager m = cc.getLayout();
			if (m instanceof BoxLayout) {
				cc.setLayout(new BoxLayout(cc, BoxLayout.Y_AXIS));
			}

			if (m instanceof FlowLayout) {
				@SuppressWarnings(value = { "all" })
				int z = 0;
				String align = ((JComponent) cc).getClientProperty(
						"align").toString();

				if (align.equals("center")) {
					z = 1;
				}
				if (align.equals("right")) {
					z = 2;
				}

				@SuppressWarnings(value = { "all" })
				final int flowAlign = z;
				// The same FlowLayout is applied again after the current event is processed,
				// followed by a revalidate of the form.
				Runnable task2 = new Runnable() {
					public void run() {
						try {
							cc.setLayout(new FlowLayout(flowAlign, 5, 5));
							form.revalidate();
							blue();
						} catch (Exception ex) {
						}
					}
				};
				SwingUtilities.invokeLater(task2);

				cc.setLayout(new FlowLayout(z, 5, 5));
			}

			// Keeps the alignment radio buttons in step with cc's "align" property and reapplies
			// that alignment.
			try {
				String align = ((JComponent) cc).getClientProperty(
						"align").toString();
				if (align.equals("left")) {
					ab5.setSelected(true);
					doLeft();
				}
				if (align.equals("center")) {
					ab5b.setSelected(true);
					doCenter();
				}
				if (align.equals("right")) {
					ab5c.setSelected(true);
					doRight();
				}
			} catch (Exception ex) {
			}

			form.revalidate();
			revalidate();
			form.repaint();
			blue();
		} catch (Exception ex) {
			timer.stop();
		}
		try {
			// start has no effect while the timer is running. A tick from timer or timer2 stops
			// that timer, so blue2 or ftt runs once per start.
			timer.start();
			if (e.getSource().equals(timer)) {
				timer.stop();
				blue2();
			}
			if (e.getSource().equals(timer2)) {
				timer2.stop();
				ftt();
			}
		} catch (Exception ex) {
		}

		// Every selected component ends up with a "cn" name; a missing or blank one is replaced by
		// getId and stored.
		try {
			String idt = "";
			Object oo = ((JComponent) com).getClientProperty("cn");
			if (oo != null) {
				idt = oo.toString();
			}
			if ((oo == null) || (idt.trim().length() == 0)) {
				idt = getId(com);
				((JComponent) com).putClientProperty("cn", idt);
			}
			// A name with "$" after its first character stays stored but is shown blank.
			if (idt.indexOf("$") > 0) {
				idt = "";
			}
			tf3.setText(idt);
		} catch (Exception ex) {
		}
		try {
			// When the text button is enabled, tf is fully selected and focused so new text
			// replaces the old on typing.
			if (b1a.isEnabled()) {
				tf.setSelectionStart(0);
				tf.setSelectionEnd(tf.getText().length());
				tf.requestFocus();
			}
		} catch (Exception ex) {
		}
	}

}
