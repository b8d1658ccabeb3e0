import com.torralin.plugins.TJIModule;
import com.torralin.tji.TJI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;
import javax.swing.text.Element;

public class ShortCuts implements TJIModule,
                                  ActionListener,
                                  DocumentListener,
                                  ListSelectionListener {

	TJI tji;
	
	String 	name 	 = "Editor Assistant Plugin",
			version  = "1.3",
			author	 = "Northwind Labs";

	Document doc = null;
	String expr = "";
	
	Vector key = new Vector(),
		   val = new Vector();

	JList kvlist;
	JTextField tfk, tfv, hh, ttf, srw;
	JButton ok;

	boolean ignoreChanges = false;

	JDialog d;
	
	public boolean start(TJI tji) {
		try {
			this.tji = tji;
			
			String fn = tji.getHomePath() + "/macro.dat";
			loadData(fn);
			
			tji.addEditMenuItem("Edit ShortCuts ...", name, "doShortCuts", true);
			
			Vector v = new Vector();
			v.addElement(new String[] {"Enclose Selection in 'try {...} catch () {}'", this.name, "doEncloseTry"});
			v.addElement(new String[] {"Enclose Selection in 'for () {...}'", this.name, "doEncloseFor"});
			v.addElement(new String[] {"Enclose Selection in 'while () {...}'", this.name, "doEncloseWhile"});
			v.addElement(new String[] {"Enclose Selection in 'if () {...}'", this.name, "doEncloseIf"});
			v.addElement(new String[] {"Enclose Selection in 'if () {...} else {}'", this.name, "doEncloseIfElse"});
			tji.addSelectionPopupMenu("Enclose Selected Text ...", v, false);
			tji.addEditMenu("Enclose Selected Text ...", v, false);
			tji.addSelectionPopupEditMenuItem("Comment / UnComment Selected Text", this.name, "doComment", false);
			tji.addEditMenuItem("Comment / UnComment Selected Text", this.name, "doComment", false);
					
		}
		catch (Exception e) {
			System.out.println("err " + e);
		}
		
		try {
			if (doc == null) {
				doc = tji.getCurrentEditorDocument();
				doc.addDocumentListener(this);
			}
		}
		catch (Exception ex) {
		}

		return false;
	}

	public void stop() {
		String fn = tji.getHomePath() + "/macro.dat";
		saveData(fn);
	}

	public String getModuleName() {
		return name;
	}

	public String getModuleVersion() {
		return version;
	}

	public String getModuleAuthor() {
		return author;
	}

	public void moduleSelected() {
	}

	public boolean beNotifiedOfEdits() {
		return false;
	}

	public void editOccurred() {}

	/**
	 * The listener is removed before it is added, so it is never registered twice when the same
	 * document becomes current again.
	 */
	public void changeOccurred(Integer i) {
		if (doc != null) {
			doc.removeDocumentListener(this);
			doc = null;
		}
		doc = tji.getCurrentEditorDocument();
		try {
			doc.removeDocumentListener(this);
		}
		catch (Exception e) {
		}
		doc.addDocumentListener(this);
		expr = "";
	}
	
	// entries are stored as "key^value~key^value~..."
	private void loadData(String fn) {
		boolean k = true;
		String s = tji.readFile(fn);
		if (s == null || s.length() <= 0) {
			return;
		}
		StringTokenizer t = new StringTokenizer(s, "^~", false);
		while (t.hasMoreTokens()) {
			String z = t.nextToken();
			if (z.trim().length() > 0) {
				if (k) {
					key.addElement(z);
				}
				else {
					val.addElement(z);
				}
				k = !k;
			}
		}
		if (key.size() > val.size()) {
			val.addElement("");
		}
	}

	/**
	 * saveData relies on key and val being the same length, because entry i of each forms one
	 * pair.
	 */
	private void saveData(String fn) {
		String s = "";
		for (int i = 0; i < key.size(); i++) {
			s += key.elementAt(i).toString() + "^" + val.elementAt(i).toString() + "~";
		}
		tji.writeFile(fn, s);
	}
	
	public void actionPerformed(ActionEvent e) {
		try {
			String command = e.getActionCommand();
			// Enter in the key field moves focus to the value field, and Enter in the value field
			// acts like Add.
			if (command.equals("tfk")) {
				tfv.requestFocus();
			}
			if (command.equals(" Ok ")) {
				saveEntry();
				String fn = tji.getHomePath() + "/macro.dat";
				saveData(fn);
				d.setVisible(false);
			}
			if ((command.equals(" Add ") || command.equals("tfv"))
				&& tfk.getText().trim().length() > 0
				&& tfv.getText().trim().length() > 0) {
				saveEntry();
				tfk.setText("");
				tfv.setText("");
				tfk.requestFocus();
			}
			if (command.equals("Remove")) {
				// Any text still pending in the fields is stored before the selected row is
				// removed.
				saveEntry();
				String s = kvlist.getSelectedValue().toString();
				int i = s.indexOf("  |  ");
				// List rows have the form "key  |  value". A key is found only when the separator
				// follows at least one character, and i + 5 skips the separator.
				if (i > 0) {
					String s1 = s.substring(0, i).trim();
					if (key.contains(s1)) {
						int j = key.indexOf(s1);
						key.removeElementAt(j);
						val.removeElementAt(j);
						tfk.setText("");
						tfv.setText("");
						updateList();
						tfk.requestFocus();
					}
				}
			}
		}
		catch (Exception ex) {
		}
	}

	public void doShortCuts() {
		try {
			d = new JDialog(tji.getParentFrame(), " TJI : Edit ShortCuts", true);
			JPanel p = tji.getKPanel();
			p.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5),
										   new CompoundBorder(new EtchedBorder(), new EmptyBorder(5, 5, 5, 5))));
			d.setContentPane(p);

			Font f = new Font("Dialog", Font.BOLD, 13);
			
			tfk = new JTextField(10);
			tfk.addActionListener(this);
			tfk.setActionCommand("tfk");
			
			tfv = new JTextField(30);
			tfv.addActionListener(this);
			tfv.setActionCommand("tfv");

			tfk.setFont(f);
			tfv.setFont(f);

			tfv.setForeground(Color.blue.darker());

			JPanel top2 = tji.getKPanel();
			top2.setLayout(new BoxLayout(top2, BoxLayout.X_AXIS));
			top2.setBorder(new EmptyBorder(5, 5, 5, 5));
			JPanel kp = tji.getKPanel();
			kp.add(new JLabel("Short form (key)"));
			kp.setLayout(new FlowLayout(FlowLayout.LEFT));
			top2.add(kp);
			JPanel vp = tji.getKPanel();
			vp.add(new JLabel("Long form (value)"));
			vp.setLayout(new FlowLayout(FlowLayout.RIGHT));
			top2.add(vp);
				
			JPanel top = tji.getKPanel();
			top.setLayout(new BoxLayout(top, BoxLayout.X_AXIS));
			top.setBorder(new EmptyBorder(5, 5, 5, 5));

			top.add(tfk);
			top.add(tfv);
			
			Vector dat = constructListData();
			
			kvlist = new JList(dat);
			kvlist.setVisibleRowCount(8);
			kvlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			kvlist.setCellRenderer(new KVLRenderer(this));

			kvlist.addListSelectionListener(this);
			
			JPanel mid = tji.getKPanel();
			mid.setLayout(new BorderLayout());
			mid.setBorder(new EmptyBorder(5, 5, 5, 5));
			mid.add(new JScrollPane(kvlist));
				
			JPanel bot = tji.getKPanel();
			bot.setBorder(new EmptyBorder(5, 5, 5, 5));
			
			ok = new JButton(" Ok ");
			ok.addActionListener(this);
			JButton add = new JButton(" Add ");
			add.addActionListener(this);
			JButton rem = new JButton("Remove");
			rem.addActionListener(this);
	
			ok.setPreferredSize(rem.getPreferredSize());
			add.setPreferredSize(rem.getPreferredSize());
			  
			bot.add(add);
			bot.add(new JLabel("     "));
			bot.add(rem);
			bot.add(new JLabel("     "));
			bot.add(ok);
			
			p.setLayout(new BorderLayout());
			JPanel top3 = tji.getKPanel();
			top3.setLayout(new BoxLayout(top3, BoxLayout.Y_AXIS));
			top3.add(top2);
			top3.add(top);
			p.add("North", top3);
			
			p.add("Center", mid);
			p.add("South", bot);
			
			d.pack();
				
			int w  = d.getSize().width;
			int h  = d.getSize().height;
			
			Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

			int wid = screenDim.width;
			int hei = screenDim.height;
			
			// The dialog is centred and then raised by a 25th of the screen height. For example, a
			// 400-pixel dialog on a 1080-pixel screen gives y = 540 - 200 - 43 = 297.
			d.setLocation(wid/2 - w/2, hei/2 - h/2 - hei/25);
				
			d.setVisible(true);
				
		}
		catch (Exception ex) {
		}
	}

	public void changedUpdate(DocumentEvent e) {
	}

	/**
	 * Only single-character inserts extend the typed word; a longer insert such as a paste or an
	 * expansion clears the word and re-enables expansion.
	 */
	public void insertUpdate(DocumentEvent e) {
		try {
			if (e.getType() == DocumentEvent.EventType.INSERT) {
				int len = e.getLength();
				int ofs = e.getOffset();

				String s = doc.getText(ofs, len);
				if (s.length() > 1) {
					expr = "";
					ignoreChanges = false;
					return;
				}
				// a separator character ends the word currently being typed
				if (s.equals("\n") ||
					s.equals("\t") || s.equals(" ") || s.equals("/") || s.equals("*") ||
					s.equals("+") || s.equals("-") || s.equals("\\") || s.equals("=") ||
					s.equals("'") || s.equals("<") || s.equals(">") || s.equals("(") ||
					s.equals(")") || s.equals("{") || s.equals("}") || s.equals("[") ||
					s.equals("]") || s.equals("|") || s.equals("&") || s.equals("!") ||
					s.equals(";") || s.equals(",") || s.equals(":") ) {
					expr = "";
					ignoreChanges = false;
				}
				else {
					expr += s;
				}
				// The typed word is replaced once it matches a key. The inserted character sits at
				// ofs, so the word starts at ofs - exprlen + 1. For example, "sop" typed at
				// offsets 10 to 12 gives 12 - 3 + 1 = 10.
				if (!ignoreChanges && expr.length() > 0 && key.contains(expr)) {
					int p = key.indexOf(expr);
					String r = val.elementAt(p).toString();
					int exprlen = expr.length();
					makeChange(ofs - exprlen + 1, exprlen, r);
					expr = "";
				}
			}
		}
		catch (Exception ex) {
		}

	}

	public void removeUpdate(DocumentEvent e) {
		expr = "";
	}
	
	/**
	 * Swing documents cannot be changed from inside their own listener callbacks, so the
	 * replacement is queued with invokeLater. ignoreChanges blocks further expansion until a
	 * separator or a multi-character insert arrives.
	 */
	private void makeChange(final int pos, final int len, final String s) {
		try {
			Runnable task = new Runnable() {
				public void run() {
					try {
						if (doc != null) {
							ignoreChanges = true;
							doc.remove(pos, len);
							doc.insertString(pos, s, null);
						}
					}
					catch (Exception e) {
					}
				}
			};
			SwingUtilities.invokeLater(task);
		}
		catch (Exception ex) {
		}
	}

		
	private void updateList() {
		Runnable r = new Runnable() {
			public void run() {
				try {
					// The selected index is kept so the same row stays selected after the list
					// data is rebuilt.
					int s = kvlist.getSelectedIndex();
					Vector dat = constructListData();
					kvlist.setListData(dat);
					kvlist.setSelectedIndex(s);
					kvlist.repaint();
				}
				catch (Exception e) {
				}
			}
		};
		SwingUtilities.invokeLater(r);
	}

	
	static class KVLRenderer extends JLabel implements ListCellRenderer {

		Font font;

		boolean sel;

		private final ShortCuts owner;

		KVLRenderer(ShortCuts owner) {
			this.owner = owner;
			font = new Font("Dialog", Font.BOLD, 13);
		}
		
		public Component getListCellRendererComponent(JList list,
													  Object value,
													  int index,
													  boolean isSelected,
													  boolean cellHasFocus) {
			String s = value.toString();
			setText(s);
			sel = isSelected;

			if (isSelected) {
				setBackground(Color.blue.darker());
			}
			else {
				setBackground(new Color(220, 200, 240));
			}
			setFont(font);
			return this;
		}

		public void paint(Graphics g) {
			g.setColor(getBackground());
			// The painting is custom, so the background must be filled here; the label never
			// paints it itself.
			g.fillRect(0, 0, getSize().width-1, getSize().height-1);
			
			g.setFont(getFont());
			
			String s = getText();
			int i = s.indexOf("  |  ");
			if (i > 0) {
				String s1 = s.substring(0, i).trim();
				String s2 = s.substring(i+5, s.length()).trim();
				if (sel) g.setColor(Color.white);
				else     g.setColor(Color.black);
				g.drawString(s1 + "    ", 1, g.getFontMetrics().getAscent());
				if (sel) g.setColor(Color.white);
				else     g.setColor(Color.blue.darker());
				// Values are drawn at the key field's preferred width so they line up under the
				// value field.
				g.drawString(s2 + "    ", owner.tfk.getPreferredSize().width + 1, g.getFontMetrics().getAscent());
			}
		}
	}
	
	/**
	 * An entry is added only for a new key when both fields are non-empty, so an existing key
	 * keeps its stored value.
	 */
	private void saveEntry() {
		String k = tfk.getText();
		String v = tfv.getText();
		if (!key.contains(k) && k.length() > 0 && v.length() > 0) {
			key.addElement(k);
			val.addElement(v);
			updateList();
		}
	}

	private Vector constructListData() {
		Vector dat = new Vector();
		try {
			for (int i = 0; i < key.size(); i++) {
				String s1 = key.elementAt(i).toString();
				String s2 = val.elementAt(i).toString();
				dat.addElement(s1 + "  |  " + s2);
			}
			return dat;
		}
		catch (Exception ex) {
		}
		return dat;
	}

	/**
	 * Pending field text is stored before the fields are overwritten with the selected row. Focus
	 * is moved later so that it lands after the list finishes its own selection handling.
	 */
	public void valueChanged(ListSelectionEvent e) {
		try {
			saveEntry();
			
			String s = kvlist.getSelectedValue().toString();
			int i = s.indexOf("  |  ");
			if (i > 0) {
				String s1 = s.substring(0, i).trim();
				String s2 = s.substring(i+5, s.length()).trim();
				tfk.setText(s1);
				tfv.setText(s2);
				Runnable task = new Runnable() {
					public void run() {
						try {
							tfv.requestFocus();
						}
						catch (Exception e) {
						}
					}
				};
				SwingUtilities.invokeLater(task);
			}
		}
		catch (Exception ex) {
		}
		
	}

	/**
	 * The closing text goes in first, at the end of the last selected line, so that the first
	 * line's start offset is still valid for the opening text. The line holding the selection end
	 * is included even when the selection ends at its first column.
	 */
	private void doEnclose(String s, String s2) {
		try {
			int i = tji.getCurrentEditorSelectionStart();
			int j = tji.getCurrentEditorSelectionEnd();
			if (i < 0 || j < 0 || i == j) {
				return;
			}
			Document doc = tji.getCurrentEditorDocument();
			Element e = doc.getDefaultRootElement();
			int i2 = e.getElementIndex(i);
			int j2 = e.getElementIndex(j);
			Element el = e.getElement(j2);
			int k = el.getEndOffset();
			if (k > doc.getLength()) {
				k = doc.getLength();
				s2 = "\n" + s2;
			}
			doc.insertString(k, s2, null);
			el = e.getElement(i2);
			k = el.getStartOffset();
			doc.insertString(k, s, null);
			tji.clearCurrentEditorSelection();
			tji.formatTabs();
			tji.setCurrentEditorCaretPosition(k);
		}
		catch (Exception ex) {
		}
	}

	public void doEncloseTry() {
		doEnclose("try {\n", "} catch (Exception ex) {\n}\n");
	}
	
	public void doEncloseFor() {
		doEnclose("for (; ; ) {\n", "}\n");
	}
	
	public void doEncloseWhile() {
		doEnclose("while () {\n", "}\n");
	}
	
	public void doEncloseIf() {
		doEnclose("if () {\n", "}\n");
	}
	
	public void doEncloseIfElse() {
		doEnclose("if () {\n", "} else {\n}\n");
	}

	
	/**
	 * The first selected line alone decides the action. If it already starts with "//", the whole
	 * range is uncommented; otherwise only lines without "//" get one. Line bounds are re-read on
	 * each pass, so earlier inserts do not shift later lines.
	 */
	public void doComment() {
		try {
			int i = tji.getCurrentEditorSelectionStart();
			int j = tji.getCurrentEditorSelectionEnd();
			if (i < 0 || j < 0 || i == j) {
				return;
			}
			Document doc = tji.getCurrentEditorDocument();
			Element e = doc.getDefaultRootElement();
			int i2 = e.getElementIndex(i);
			Element ele = e.getElement(i2);
			int a = ele.getStartOffset();
			int b = ele.getEndOffset();
			String zz = doc.getText(a, b - a).trim();
			if (zz.startsWith("//")) {
				doUnComment();
				return;
			}
			int j2 = e.getElementIndex(j);
			for (int z = i2; z <= j2; z++) {
				Element el = e.getElement(z);
				int k = el.getStartOffset();
				int k2 = el.getEndOffset();
				String s = doc.getText(k, k2 - k);
				if (!s.trim().startsWith("//")) {
					doc.insertString(k, "// ", null);
				}
			}
			tji.clearCurrentEditorSelection();
			Element el = e.getElement(i2);
			int k = el.getStartOffset();
			tji.setCurrentEditorCaretPosition(k);
			tji.formatTabs();
		}
		catch (Exception ex) {
		}
	}
	
	/**
	 * Each commented line loses everything from its start through "//" and any following spaces or
	 * tabs, including indentation. For example, "\t// x" gives kk = 1 and kk2 = 4, leaving "x".
	 */
	public void doUnComment() {
		try {
			int i = tji.getCurrentEditorSelectionStart();
			int j = tji.getCurrentEditorSelectionEnd();
			if (i < 0 || j < 0 || i == j) {
				return;
			}
			Document doc = tji.getCurrentEditorDocument();
			Element e = doc.getDefaultRootElement();
			int i2 = e.getElementIndex(i);
			int j2 = e.getElementIndex(j);
			for (int z = i2; z <= j2; z++) {
				Element el = e.getElement(z);
				int k = el.getStartOffset();
				int k2 = el.getEndOffset();
				String s = doc.getText(k, k2 - k);
				if (s.trim().startsWith("//")) {
					int kk = s.indexOf("//");
					int kk2 = kk + 2;
					while (kk2 < s.length()
						   && (s.charAt(kk2) == ' ' || s.charAt(kk2) == '\t')) {
						++kk2;
					}
					// kk2 is measured from the line start, so it serves directly as the removal
					// length.
					doc.remove(k, kk2);
				}
			}
			tji.clearCurrentEditorSelection();
			Element el = e.getElement(i2);
			int k = el.getStartOffset();
			tji.setCurrentEditorCaretPosition(k);
			tji.formatTabs();
		}
		catch (Exception ex) {
		}
	}

}
