import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Test support: lays a fresh, unregistered trial state in a temporary user.home and starts the IDE
 * in an emptied home folder, once for the whole test run, as its main does.
 */
public class TestIde {
	static Ide ide;
	static File home;
	/** The command line of the program the IDE ran at its first start, "" if none. */
	static String firstRun;

	public static synchronized Ide start() throws Exception {
		if (ide == null) {
			File userHome = Files.createTempDirectory("tji").toFile();
			layTrialState(userHome);
			// Surefire starts the tests in target/tji-home (see the pom), so the IDE runs in its home
			// folder as it does when started there, and relative paths resolve there too.
			home = new File(System.getProperty("user.dir"));
			if (home.getName().equals("tji-home"))
				for (File f : home.listFiles())
					try (var all = Files.walk(f.toPath())) {
						all.sorted(java.util.Comparator.reverseOrder()).forEach(q -> q.toFile().delete());
					}
			else
				home = new File(userHome, "tji");
			home.mkdirs();
			System.setProperty("user.home", userHome.getPath());
			System.setProperty("user.dir", home.getPath());
			Ide.main(new String[0]);
			ide = Ide.ide;
			for (int i = 0; i < 200 && !ide.isShowing(); i++)
				Thread.sleep(100);
			// The first run builds and runs the TJI_HW sample; its window is closed by STOP, as a
			// user would, so that the IDE's queued jobs (which wait while a program runs) go on.
			for (int i = 0; i < 600 && ide.runJava.p == null; i++)
				Thread.sleep(100);
			firstRun = ide.runJava.p == null ? "" : ide.runJava.p.info().commandLine().orElse("?");
			SwingUtilities.invokeLater(() -> find(ide.runJava.jwin, AbstractButton.class).stream()
					.filter(b -> "STOP".equals(b.getText())).findFirst().get().doClick());
			javax.swing.Timer afterRun = (javax.swing.Timer) get(ide, "chkRunningTimer");
			for (int i = 0; i < 100 && afterRun.isRunning(); i++)
				Thread.sleep(100);
			idle();
		}
		return ide;
	}

	/**
	 * The trial state Logo.doLogo reads from user.home/.java: its line 13 holds the flags, then the
	 * two-digit counts of starts and of days, at their first values (10 and 10).
	 */
	public static void layTrialState(File userHome) throws Exception {
		layTrialState(userHome, 10, 10);
	}

	/** The same trial state with the given counts of starts and of days (10 to 98). */
	public static void layTrialState(File userHome, int starts, int days) throws Exception {
		File dir = new File(userHome, ".java");
		dir.mkdirs();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 13; i++)
			s.append("0\n");
		s.append("00000000000000000000000000000940" + starts + days + "\n");
		Files.writeString(new File(dir, "jvmsys.h").toPath(), s);
	}

	/** Every button or menu item below c whose text or action command is name. */
	public static List<AbstractButton> buttons(Container c, String name) {
		List<AbstractButton> found = new ArrayList<>();
		Component[] kids = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents()
				: c.getComponents();
		for (Component k : kids) {
			if (k instanceof AbstractButton && (name.equals(((AbstractButton) k).getText())
					|| name.equals(((AbstractButton) k).getActionCommand())))
				found.add((AbstractButton) k);
			if (k instanceof Container)
				found.addAll(buttons((Container) k, name));
		}
		return found;
	}

	/** Sends a menu or toolbar command to the IDE's dispatcher on the event thread, once it is idle. */
	public static void command(String command) throws Exception {
		idle();
		send(command);
	}

	/** Sends a command to the IDE's dispatcher at once, as a dialog's pop-up menu does. */
	public static void send(String command) {
		SwingUtilities.invokeLater(() -> ide.actionPerformed(new ActionEvent(ide, ActionEvent.ACTION_PERFORMED, command)));
	}

	/** Waits until the IDE's queue of steps is empty and no modal dialog shows. */
	public static void idle() throws Exception {
		Vector<?> stack = (Vector<?>) get(ide, "stack");
		for (int i = 0, calm = 0; i < 600; i++) {
			// Twice calm in a row: a handler a dialog returned to has then run to its end.
			SwingUtilities.invokeAndWait(() -> { });
			calm = stack.isEmpty() && modal("") == null ? calm + 1 : 0;
			if (calm == 2)
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("busy: " + stack + " " + text(modal("")));
	}

	/**
	 * The modal dialog showing now whose words hold text, or null. Its words are read on the event
	 * thread, since a dialog still being filled there can't be read off it.
	 */
	static Dialog modal(String text) throws Exception {
		Dialog[] found = new Dialog[1];
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (found[0] == null && w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing() && text((Dialog) w).contains(text))
					found[0] = (Dialog) w;
		});
		return found[0];
	}

	/** Waits for the modal dialog whose words hold text. */
	public static Dialog dialog(String text) throws Exception {
		for (int i = 0; i < 300; i++) {
			Dialog d = modal(text);
			if (d != null)
				return d;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with \"" + text + "\"; showing: " + text(modal("")));
	}

	/**
	 * In the dialog whose words hold text: types input (when not null) into its first text field,
	 * then presses the buttons named, in order; a radio button is only selected.
	 */
	public static Dialog answer(String text, String input, String... buttons) throws Exception {
		Dialog d = dialog(text);
		SwingUtilities.invokeLater(() -> {
			if (input != null)
				find(d, JTextField.class).get(0).setText(input);
			for (String name : buttons)
				for (AbstractButton b : find(d, AbstractButton.class))
					if (b.getText() != null && b.getText().trim().equals(name)) {
						if (b instanceof JRadioButton)
							b.setSelected(true);
						else
							b.doClick();
						break;
					}
		});
		for (int i = 0; i < 40 && d.isShowing(); i++)
			Thread.sleep(50);
		return d;
	}

	/** The title and every label, button and text in a dialog. */
	static String text(Dialog d) {
		if (d == null)
			return "";
		StringBuilder s = new StringBuilder(d.getTitle());
		for (Component k : find(d, Component.class))
			s.append(" ").append(k instanceof JLabel ? ((JLabel) k).getText()
					: k instanceof AbstractButton ? ((AbstractButton) k).getText()
					: k instanceof JTextComponent ? ((JTextComponent) k).getText() : "");
		return s.toString();
	}

	/** Every component of a type below c. */
	public static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.add(type.cast(k));
			if (k instanceof Container)
				found.addAll(find((Container) k, type));
		}
		return found;
	}

	/** A field of o, private ones too. */
	public static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Sets a field of o, private ones too. */
	public static void set(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/** Calls a method of the IDE, private ones too, on the event thread, without waiting. */
	public static void call(String name, Object... args) throws Exception {
		for (Method m : Ide.class.getDeclaredMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				SwingUtilities.invokeLater(() -> {
					try {
						m.invoke(ide, args);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				return;
			}
		throw new NoSuchMethodException(name);
	}

	/** A path as the IDE writes it, with forward slashes. */
	public static String path(File f) {
		return f.getPath().replace('\\', '/');
	}

	/**
	 * Writes an application project of the given classes (name, then text, in pairs; package
	 * projects.[name in lower case]) into the home folder and opens it, each class in an editor.
	 */
	public static Project open(String name, String... classes) throws Exception {
		String pack = "projects." + name.toLowerCase();
		File dir = new File(home, "projects/" + name.toLowerCase());
		dir.mkdirs();
		StringBuilder proj = new StringBuilder();
		for (int i = 0; i < classes.length; i += 2) {
			File f = new File(dir, classes[i] + ".java");
			Files.writeString(f.toPath(), "package " + pack + ";\n\n" + classes[i + 1]);
			proj.append(path(f)).append("\n");
		}
		proj.append("main=" + path(dir) + "/" + classes[0] + ".java\ntype=application\npackage=" + pack
				+ "\nbaseDirectory=" + path(home) + "\n");
		Files.writeString(new File(home, "projects/" + name + ".proj").toPath(), proj);
		idle();
		String files = "";
		for (int i = 0; i < classes.length; i += 2)
			files += "#" + classes[i] + ".java|0";
		call("readProject", name + files);
		idle();
		return ide.project(ide.currentProject);
	}

	/**
	 * In the IDE's directory browser showing title: refreshes the tree, clicks down it to dir,
	 * selects the files named in its list, then presses Ok.
	 */
	public static void browse(String title, File dir, String... files) throws Exception {
		select(title, dir, files);
		answer(title, null, "Ok");
	}

	/** In the IDE's directory browser showing title: refreshes the tree, clicks down it to dir, selects the files named. */
	public static void select(String title, File dir, String... files) throws Exception {
		Dialog d = dialog(title);
		SwingUtilities.invokeAndWait(() -> find(d, AbstractButton.class).stream()
				.filter(b -> "Refresh".equals(b.getActionCommand())).findFirst().get().doClick());
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = find(d, JTree.class).get(0);
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) tree.getModel().getRoot();
			String want = path(dir);
			for (boolean moved = true; moved && !want.equals(n.getUserObject().toString());) {
				moved = false;
				for (int i = 0; i < n.getChildCount() && !moved; i++) {
					DefaultMutableTreeNode k = (DefaultMutableTreeNode) n.getChildAt(i);
					String u = k.getUserObject().toString().replace('\\', '/');
					if (want.equals(u) || want.startsWith(u.endsWith("/") ? u : u + "/")) {
						tree.setSelectionPath(new TreePath(k.getPath()));
						n = k;
						moved = true;
					}
				}
			}
			JList<?> list = find(d, JList.class).get(0);
			for (String f : files)
				for (int i = 0; i < list.getModel().getSize(); i++)
					if (f.equals(list.getModel().getElementAt(i)))
						list.addSelectionInterval(i, i);
		});
	}

	/** Types text into the current editor key by key, as the keyboard does. */
	public static void type(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Component c = ide.editor(ide.currentEditor).ed;
			for (char ch : text.toCharArray()) {
				int code = ch == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(ch);
				long t = System.currentTimeMillis();
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, t, 0, code, ch));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, ch));
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, t, 0, code, ch));
			}
		});
	}

	/** The current editor's text. */
	public static String text() throws Exception {
		String[] t = new String[1];
		SwingUtilities.invokeAndWait(() -> t[0] = ide.editor(ide.currentEditor).ed.getText());
		return t[0];
	}

	/** Puts the current editor's caret just after the first s in its text. */
	public static void caretAfter(String s) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Editor e = ide.editor(ide.currentEditor);
			e.ed.setCaretPosition(e.ed.getText().indexOf(s) + s.length());
		});
	}
}
