import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The views behind the edition gate, each created as the IDE creates it, on a project "Shapes"
 * that the test lays out and opens through the IDE.
 */
class GatedViewsTest {
	static Ide ide;
	static File dir;

	@BeforeAll
	static void project() throws Exception {
		ide = TestIde.start();
		dir = Files.createTempDirectory("shapes").toFile();
		File src = new File(dir, "shapes");
		src.mkdirs();
		write(src, "Shape.java", "package shapes;\n\npublic interface Shape {\n\tdouble area();\n}\n");
		write(src, "Base.java", "package shapes;\n\npublic class Base {\n\tprotected String name = \"base\";\n\n"
				+ "\tpublic String describe() {\n\t\treturn name;\n\t}\n}\n");
		write(src, "Circle.java", "package shapes;\n\nimport java.util.Vector;\n\n"
				+ "public class Circle extends Base implements Shape {\n\tdouble r = 2;\n\tVector<Base> parts;\n\n"
				+ "\tpublic double area() {\n\t\treturn Math.PI * r * r;\n\t}\n\n"
				+ "\tpublic String describe() {\n\t\treturn super.describe() + area();\n\t}\n\n"
				+ "\tpublic static void main(String[] args) {\n\t\tSystem.out.println(new Circle().describe());\n\t}\n}\n");
		String p = dir.getPath().replace('\\', '/');
		Files.writeString(new File(ide.homePath + "/projects/Shapes.proj").toPath(),
				p + "/shapes/Shape.java\n" + p + "/shapes/Base.java\n" + p + "/shapes/Circle.java\n"
						+ "main=" + p + "/shapes/Circle.java\ntype=application\npackage=shapes\nbaseDirectory=" + p + "\n");
		edt(() -> ide.openProject("Shapes"));
		assertEquals("Shapes", ide.project(ide.currentProject).name);
	}

	static void write(File d, String name, String text) throws Exception {
		Files.writeString(new File(d, name).toPath(), text);
	}

	static <T> T edt(Callable<T> c) throws Exception {
		FutureTask<T> t = new FutureTask<>(c);
		SwingUtilities.invokeAndWait(t);
		return t.get();
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Starts r on the event thread, answers the modal dialogs it shows, in turn, with replies, and
	 * waits for r.
	 */
	@SafeVarargs
	static void answer(Runnable r, Consumer<JDialog>... replies) throws Exception {
		FutureTask<Object> t = new FutureTask<>(r, null);
		SwingUtilities.invokeLater(t);
		for (Consumer<JDialog> reply : replies) {
			JDialog d = null;
			for (int i = 0; i < 100 && d == null; i++, Thread.sleep(100))
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
						d = (JDialog) w;
			assertNotNull(d, "no dialog");
			JDialog shown = d;
			edt(() -> reply.accept(shown));
			for (int i = 0; i < 100 && shown.isShowing(); i++)
				Thread.sleep(50);
		}
		t.get();
	}

	/** Types text into the dialog's first text field and presses its first button. */
	static Consumer<JDialog> type(String text) {
		return d -> {
			all(d, JTextField.class).get(0).setText(text);
			all(d, javax.swing.JButton.class).get(0).doClick();
		};
	}

	static final Consumer<JDialog> OK = d -> all(d, javax.swing.JButton.class).get(0).doClick();

	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.add(type.cast(k));
			if (k instanceof Container)
				found.addAll(all((Container) k, type));
		}
		return found;
	}

	static void act(java.awt.event.ActionListener l, String command) {
		l.actionPerformed(new java.awt.event.ActionEvent(l, 0, command));
	}

	static void click(GDContentPanel g, Component c, int button) {
		g.ma.mouseReleased(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_RELEASED, 0,
				button == 3 ? java.awt.event.InputEvent.BUTTON3_MASK : java.awt.event.InputEvent.BUTTON1_MASK, 2, 2, 1,
				false, button));
	}

	/** The designed components below c, in order, with their texts, leaving out placeholders. */
	static List<String> design(Container c) {
		List<String> d = new ArrayList<>();
		for (Component k : all(c, javax.swing.JComponent.class))
			if (k instanceof javax.swing.JLabel ? ((javax.swing.JLabel) k).getText().startsWith("J")
					: k instanceof javax.swing.JButton || k instanceof javax.swing.JTabbedPane || k instanceof JTextField
							|| k instanceof javax.swing.JSplitPane || k instanceof javax.swing.JTree)
				d.add(k.getClass().getSimpleName() + (k instanceof javax.swing.JLabel ? ((javax.swing.JLabel) k).getText()
						: k instanceof JTextField ? ((JTextField) k).getColumns() : ""));
		return d;
	}

	@Test
	void mainGuiDesignerSavesAndOpensAPanel() throws Exception {
		JFrame f = new JFrame();
		GDContentPanel gd = edt(() -> {
			GDContentPanel g = new GDContentPanel(ide, 1);
			f.add(g);
			f.setSize(900, 700);
			f.setVisible(true);
			for (String c : new String[] { "JPanel", "Vertical", "JButton", "Before", "JLabel", "Right", "Blue", "Cut",
					"Paste", "JCheckBox", "Delete" })
				act(g, c);
			click(g, g.form, 1);
			g.tf4.setText("20");
			for (String c : new String[] { "At End", "JTabbedPane", "Add Tab", "JTextField", "SetSize", "JSplitPane X",
					"JTree" })
				act(g, c);
			return g;
		});
		answer(gd::doSave, type("Panel1"), OK);
		String java = Files.readString(new File(dir, "shapes/Panel1.java").toPath());
		assertTrue(java.contains("class Panel1 extends JPanel") && java.contains("new BoxLayout(panel1")
				&& java.indexOf("panel1.add(button2)") < java.indexOf("panel1.add(label3)")
				&& java.contains("label3.setForeground(new Color(0,0,178))") && java.contains("new JTextField(20)")
				&& !java.contains("JCheckBox"), java);
		assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
				Files.createTempDirectory("gd").toString(), new File(dir, "shapes/Panel1.java").getPath()));
		GDContentPanel opened = edt(() -> new GDContentPanel(ide, 1));
		answer(opened::openAction, d -> all(d, javax.swing.JList.class).get(0)
				.setSelectedValue(dir.getPath() + "/shapes/Panel1.gui", false));
		assertEquals("Panel1", opened.lab.getText());
		assertEquals(design(gd.form), design(opened.form));
		f.dispose();
	}
}
