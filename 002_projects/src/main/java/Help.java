import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The Guide tab: a browser for the documentation, the IDE's guide (homePath/qg.html, page 0) and
 * the Java API documentation (javaDocPath/index.html, page 1). Links are followed; Back returns.
 */
public class Help implements ActionListener, HyperlinkListener {
	Ide ide;
	String homePath;
	String javaDocPath;
	KPanel panel = new KPanel(new BorderLayout());
	JEditorPane pane = new JEditorPane();
	Stack back = new Stack();

	public Help(Ide ide, String homePath) {
		this.ide = ide;
		this.homePath = homePath;
		javaDocPath = ide.javaDocPath;
		pane.setEditable(false);
		pane.setContentType("text/html");
		pane.addHyperlinkListener(this);
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		String[] names = { "Guide", "Java API", "Back" };
		for (int i = 0; i < names.length; i++) {
			JButton b = new JButton(names[i]);
			b.addActionListener(this);
			bar.add(b);
		}
		panel.add("North", bar);
		panel.add("Center", new JScrollPane(pane));
	}

	public KPanel getHelpPanel() {
		return panel;
	}

	public void setJavaDocPath(String path) {
		javaDocPath = path;
	}

	/**
	 * Shows page n (0 the guide, 1 the Java API index); false when its file is not found.
	 */
	public boolean showHelp(int n) {
		File f = new File(n == 0 ? homePath + "/qg.html" : javaDocPath + "/index.html");
		if (!f.exists())
			return false;
		try {
			show(f.toURI().toURL());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void showHelp1() {
		showHelp(1);
	}

	private void show(URL url) throws Exception {
		URL old = pane.getPage();
		pane.setPage(url);
		if (old != null)
			back.push(old);
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		try {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				show(e.getURL());
		} catch (Exception ex) {
			ide.warningMessage("Can not open page.");
		}
	}

	public void actionPerformed(ActionEvent e) {
		String s = e.getActionCommand();
		try {
			if (s.equals("Guide") && !showHelp(0) || s.equals("Java API") && !showHelp(1))
				ide.warningMessage("Can not find documentation files.");
			if (s.equals("Back") && !back.isEmpty())
				pane.setPage((URL) back.pop());
		} catch (Exception ex) {
		}
	}
}
