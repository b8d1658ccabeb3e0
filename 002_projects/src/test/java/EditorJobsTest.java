import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * The editor's jobs in the running IDE, on sources the tests make.
 */
class EditorJobsTest {

	static final String SOURCE = "public class Typer {\n\tint a;\n\n\tvoid m() {\n\t\tif (a > 0) {\n\t\t\ta = 1;\n\t\t}\n\t}\n}\n";

	@Test
	void typingThenUndoAndRedo() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Typer", "Typer", SOURCE);
		TestIde.caretAfter("int a;");
		TestIde.type("\nint b;");
		assertTrue(TestIde.text().contains("\tint a;\n\tint b;\n"), TestIde.text());
		assertTrue(ide.editor(ide.currentEditor).needToSave());
		TestIde.command("Undo    (Ctrl + z)");
		TestIde.idle();
		assertFalse(TestIde.text().contains("int b;"));
		TestIde.command("Redo");
		TestIde.idle();
		assertTrue(TestIde.text().contains("\tint a;\n\tint b;\n"));
	}

	@Test
	void searchTheProjectGoesToTheLineFoundAndReplaceChangesTheFile() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Finder", "Counter", "public class Counter {\n\tint count;\n\tint next() { return ++count; }\n}\n",
				"Other", "public class Other {\n\n\n\tint count;\n}\n");
		SwingUtilities.invokeAndWait(() -> {
			ide.sinRB2.doClick();
			ide.fipTF.getEditor().setItem("count");
			ide.fipab.doClick();
		});
		TestIde.idle();
		JTree found = (JTree) TestIde.get(ide, "fipTree");
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < found.getRowCount(); i++) {
				TreePath p = found.getPathForRow(i);
				if (p.getPathCount() == 3 && p.getPathComponent(1).toString().endsWith("/Other.java"))
					found.setSelectionPath(p);
			}
		});
		TestIde.idle();
		assertEquals("Other.java", ide.tabPane.getTitleAt(ide.currentEditor));
		assertEquals(6, ide.editor(ide.currentEditor).getLineNo());

		SwingUtilities.invokeAndWait(() -> {
			ide.tabPane.setSelectedIndex(ide.tabPane.indexOfTab("Counter.java"));
			ide.sinRB1.doClick();
			ide.fipTF.getEditor().setItem("count");
			ide.rinp.setText("total");
		});
		SwingUtilities.invokeLater(() -> ide.fipab2.doClick());
		TestIde.answer("in current editor", null, "Yes");
		TestIde.answer("Replace ?", null, "All");
		TestIde.answer("2 replacements made.", null, "Ok");
		TestIde.idle();
		assertTrue(TestIde.text().contains("\tint total;\n\tint next() { return ++total; }"), TestIde.text());
	}

	@Test
	void replaceWithWholeWordChangesTheWordButNotLongerOnes() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Words", "Words", "public class Words {\n\tint count;\n\tint counter;\n}\n");
		SwingUtilities.invokeAndWait(() -> {
			ide.sinRB1.doClick();
			ide.wholeCB.setSelected(true);
			ide.fipTF.getEditor().setItem("count");
			ide.rinp.setText("total");
		});
		try {
			SwingUtilities.invokeLater(() -> ide.fipab2.doClick());
			TestIde.answer("in current editor", null, "Yes");
			TestIde.answer("Replace ?", null, "All");
			TestIde.answer("1 replacements made.", null, "Ok");
			TestIde.idle();
			assertTrue(TestIde.text().contains("\tint total;\n\tint counter;\n"), TestIde.text());
		} finally {
			SwingUtilities.invokeAndWait(() -> ide.wholeCB.setSelected(false));
		}
	}

	@Test
	void foldAllHidesTheMethodBodiesAndUnfoldAllShowsThem() throws Exception {
		TestIde.start();
		TestIde.open("Folder", "Folder", SOURCE.replace("Typer", "Folder"));
		TestIde.command("Enable Syntax Coloring");
		try {
			TestIde.command("Fold All");
			TestIde.idle();
			assertTrue(TestIde.text().contains("void m() { [...]") && !TestIde.text().contains("a = 1;"), TestIde.text());
			TestIde.command("Unfold All");
			TestIde.idle();
			assertTrue(TestIde.text().contains("\tvoid m() {\n\t\tif (a > 0) {\n\t\t\ta = 1;\n"), TestIde.text());
		} finally {
			TestIde.command("Enable Syntax Coloring");
			TestIde.idle();
		}
	}

	/** The editor's pop-up menu, which shows behind the edition gate; its Format Tabs indents the blocks. */
	@Test
	void popUpMenuFormatTabsIndentsTheBlocks() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Shaped", "Shaped", "public class Shaped {\nint a;\nvoid m() {\nif (a > 0) {\na = 1;\n}\n}\n}\n");
		TestIde.idle();
		for (Component k : ide.menu2.getComponents())
			if (k instanceof JMenuItem && ((JMenuItem) k).getText().equals("Format Tabs"))
				SwingUtilities.invokeAndWait(((JMenuItem) k)::doClick);
		TestIde.idle();
		assertTrue(TestIde.text().contains("{\n\tint a;\n\tvoid m() {\n\t\tif (a > 0) {\n\t\t\ta = 1;\n\t\t}\n\t}\n}"), TestIde.text());
	}

	/** Add / View Bookmark, behind the edition gate: bookmarks the caret line and takes its note. */
	static void bookmark(String after, String text) throws Exception {
		TestIde.caretAfter(after);
		TestIde.command("Add / View Bookmark");
		java.awt.Dialog note = TestIde.dialog("BookMark Note");
		SwingUtilities.invokeAndWait(() -> TestIde.find(note, JTextArea.class).get(0).setText(text));
		TestIde.answer("BookMark Note", null, "Ok");
	}

	/** Go to next bookmark returns to the line bookmarked; Clear all bookmarks removes them and their notes. */
	@Test
	void bookmarkWithANoteGoToItThenClearAll() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Marks", "Marks", SOURCE.replace("Typer", "Marks"));
		Editor ed = ide.editor(ide.currentEditor);
		bookmark("a = 1;", "sets a");
		Hashtable<?, ?> notes = (Hashtable<?, ?>) TestIde.get(ide, "data");
		assertEquals("sets a", notes.get(ed.bm.get(0)));
		TestIde.caretAfter("int a;");
		TestIde.command("bmn3.gif");
		TestIde.idle();
		assertEquals(TestIde.text().indexOf("\t\t\ta = 1;"), ed.getCaretPosition());
		TestIde.command("bmn2.gif");
		TestIde.idle();
		assertTrue(ed.bm.isEmpty() && notes.isEmpty());
	}

	/** saveData writes the notes (at quit), loadData reads them at start and updateBMNs puts them back in their file. */
	@Test
	void bookmarkNotesAreSavedReadAndPlacedInTheirFile() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Noted", "Noted", SOURCE.replace("Typer", "Noted"));
		Editor ed = ide.editor(ide.currentEditor);
		bookmark("int a;", "the field");
		int at = ((javax.swing.text.Position) ed.bm.get(0)).getOffset();
		TestIde.call("saveData");
		TestIde.command("bmn2.gif");
		TestIde.idle();
		File saved = new File(TestIde.home, "bookmarks.dat");
		assertEquals("Noted@Noted.java#" + at + "#the field^", Files.readString(saved.toPath()));
		TestIde.call("loadData");
		SwingUtilities.invokeAndWait(ide::updateBMNs);
		assertEquals(at, ((javax.swing.text.Position) ed.bm.get(0)).getOffset());
		assertEquals("the field", ((Hashtable<?, ?>) TestIde.get(ide, "data")).get(ed.bm.get(0)));
		TestIde.command("bmn2.gif");
		saved.delete();
	}

	/** A right click on a line's number sets a breakpoint on that line, not on the caret's, and a second one clears it. */
	@Test
	void rightClickOnALineNumberTogglesABreakpointThere() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Stops", "Stops", SOURCE.replace("Typer", "Stops"));
		Editor ed = ide.editor(ide.currentEditor);
		TestIde.caretAfter("int a;");
		Runnable click = () -> {
			for (java.awt.event.MouseListener l : ed.ed.getMouseListeners())
				if (l instanceof JavaContext.GutterMouseHandler)
					l.mousePressed(new java.awt.event.MouseEvent(ed.ed, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
							java.awt.event.InputEvent.BUTTON3_MASK, 10, 3 + ed.hei2 * 5 + ed.hei2 / 2, 1, false));
		};
		SwingUtilities.invokeAndWait(click);
		TestIde.idle();
		assertEquals(1, ed.brks.size());
		assertEquals(5, ed.getDocument().getDefaultRootElement()
				.getElementIndex(((javax.swing.text.Position) ed.brks.get(0)).getOffset()));
		SwingUtilities.invokeAndWait(click);
		TestIde.idle();
		assertTrue(ed.brks.isEmpty());
	}

	/** Bracket matching, which the editor shows behind the edition gate. */
	@Test
	void bracketMatchingFindsThePartner() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Pairs", "Pairs", "public class Pairs {\n\tint[] a = new int[2];\n\tvoid m(int x) { a[0] = (x + 1); }\n}\n");
		Editor ed = ide.editor(ide.currentEditor);
		String t = TestIde.text();
		assertEquals(t.lastIndexOf('}'), ed.findMatchingBracket(ed.getDocument(), t.indexOf('{')));
		assertEquals(t.indexOf("(int x)") + 6, ed.findMatchingBracket(ed.getDocument(), t.indexOf("(int x)")));
		assertEquals(t.indexOf("[0]"), ed.findMatchingBracket(ed.getDocument(), t.indexOf("[0]") + 2));
	}

	/** Syntax coloring: a string holding an escaped quote ends at its own closing quote, not at the line's end. */
	@Test
	void coloringEndsAStringWithAnEscapedQuoteAtItsClosingQuote() {
		String t = "public class Quoted {\n\tString s = \"a\\\"b\"; int n;\n}\n";
		int at = t.indexOf("int n");
		SimpleScanner lexer = new SimpleScanner(0, null);
		lexer.setText(t);
		lexer.setRange(0, t.length());
		for (int i = 0; i < 100 && lexer.getEndOffset() <= at; i++)
			lexer.scan();
		assertEquals(SimpleScanner.CLA, lexer.token);
	}
}
