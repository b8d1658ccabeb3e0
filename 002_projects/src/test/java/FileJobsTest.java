import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

/**
 * The File menu's jobs and the file and directory management dialog, on files the tests make.
 */
class FileJobsTest {

	static String read(File f) throws Exception {
		return Files.readString(f.toPath());
	}

	static File src(String project, String file) {
		return new File(TestIde.home, "projects/" + project.toLowerCase() + "/" + file);
	}

	static void select(int editor) throws Exception {
		SwingUtilities.invokeAndWait(() -> TestIde.ide.tabPane.setSelectedIndex(editor));
	}

	@Test
	void newAddsAJavaFileToTheProjectAndOpensIt() throws Exception {
		Ide ide = TestIde.start();
		Project p = TestIde.open("Fresh", "Fresh", "public class Fresh {}\n");
		TestIde.command("New ...");
		TestIde.answer("Select file type", null, ".java", "Ok");
		TestIde.answer("Select Java File Type", null, "Empty", "Ok");
		TestIde.answer("Enter File Name", "notes", "Ok");
		TestIde.idle();
		assertTrue(read(src("Fresh", "Notes.java")).startsWith("package projects.fresh;"));
		assertTrue(p.checkIn(TestIde.path(src("Fresh", "Notes.java"))));
		assertEquals("Notes.java", ide.tabPane.getTitleAt(ide.currentEditor));
	}

	@Test
	void saveWritesWhatWasTyped() throws Exception {
		TestIde.start();
		TestIde.open("Kept", "Kept", "public class Kept {\n}\n");
		TestIde.caretAfter("{");
		TestIde.type("\nint kept;");
		TestIde.command("Save    (Ctrl + s)");
		TestIde.idle();
		assertTrue(read(src("Kept", "Kept.java")).contains("{\n\tint kept;\n}"), read(src("Kept", "Kept.java")));
	}

	@Test
	void aScriptOpenedEditedAndSavedKeepsItsIndentation() throws Exception {
		TestIde.start();
		File js = new File(TestIde.home, "scripts/site.js");
		js.getParentFile().mkdirs();
		Files.writeString(js.toPath(), "function size() {\n\tvar a = 1;\n\treturn a;\n}\n");
		TestIde.command("Open Non-Project File ...");
		TestIde.browse("Select File ...", js.getParentFile(), "site.js");
		TestIde.idle();
		TestIde.caretAfter("var a = 1");
		TestIde.type("0");
		TestIde.command("Save    (Ctrl + s)");
		TestIde.idle();
		assertTrue(read(js).contains("function size() {\n\tvar a = 10;\n\treturn a;\n}"), read(js));
	}

	@Test
	void saveAsWritesUnderTheNewNameAndTheProjectFollows() throws Exception {
		TestIde.start();
		TestIde.open("Moved", "Moved", "public class Moved {}\n");
		TestIde.command("Save As ...");
		TestIde.answer("Enter New Name for File", "Other", "Ok");
		TestIde.answer("Change file's directory", null, "No");
		TestIde.idle();
		File other = src("Moved", "Other.java");
		assertTrue(read(other).contains("public class Moved {}"));
		String proj = read(new File(TestIde.home, "projects/Moved.proj"));
		assertTrue(proj.contains(TestIde.path(other) + "\n") && proj.contains("main=" + TestIde.path(other) + "\n"), proj);
		assertFalse(proj.contains("Moved.java"), proj);
	}

	@Test
	void saveAllWritesEveryChangedEditor() throws Exception {
		TestIde.start();
		TestIde.open("Both", "One", "public class One {\n}\n", "Two", "public class Two {\n}\n");
		for (int i = 0; i < 2; i++) {
			select(i);
			TestIde.caretAfter("{");
			TestIde.type("\nint both;");
		}
		TestIde.command("Save All");
		TestIde.idle();
		assertTrue(read(src("Both", "One.java")).contains("int both;"));
		assertTrue(read(src("Both", "Two.java")).contains("int both;"));
	}

	@Test
	void closeEditorAndCloseAll() throws Exception {
		Ide ide = TestIde.start();
		TestIde.open("Shuts", "A", "public class A {}\n", "B", "public class B {}\n", "C", "public class C {}\n");
		assertEquals(3, ide.tabPane.getTabCount());
		select(0);
		TestIde.command("Close Editor");
		TestIde.idle();
		assertEquals(2, ide.tabPane.getTabCount());
		assertEquals(-1, ide.tabPane.indexOfTab("A.java"));
		TestIde.command("Close All");
		TestIde.idle();
		assertEquals(0, ide.tabPane.getTabCount());
		assertEquals(-1, ide.currentEditor);
	}

	static int pages;
	/** Pixels of dark ink on the pages printed. */
	static int ink;

	/** A printer for the print dialog to choose: it draws each page the job hands it on white paper. */
	static PrintService printer() {
		DocPrintJob job = (DocPrintJob) Proxy.newProxyInstance(FileJobsTest.class.getClassLoader(), new Class<?>[] { DocPrintJob.class }, (o, m, a) -> {
			if (m.getName().equals("print")) {
				Pageable doc = (Pageable) ((Doc) a[0]).getPrintData();
				BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
				Graphics paper = page.createGraphics();
				paper.setColor(Color.white);
				paper.fillRect(0, 0, 612, 792);
				// Each page is drawn through a graphics clipped to the page, as a print job's is.
				while (doc.getPrintable(pages).print(paper.create(0, 0, 612, 792), new PageFormat(), pages) == Printable.PAGE_EXISTS)
					pages++;
				for (int pixel = 0; pixel < 612 * 792; pixel++)
					if (new Color(page.getRGB(pixel % 612, pixel / 612)).getGreen() < 100)
						ink++;
			}
			return null;
		});
		return (PrintService) Proxy.newProxyInstance(FileJobsTest.class.getClassLoader(), new Class<?>[] { PrintService.class }, (o, m, a) -> {
			switch (m.getName()) {
			case "getName":
			case "toString":
				return "Test Printer";
			case "createPrintJob":
				return job;
			case "getAttributes":
				return new HashPrintServiceAttributeSet();
			case "getSupportedDocFlavors":
				return new DocFlavor[] { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };
			case "isDocFlavorSupported":
				return true;
			case "getSupportedAttributeCategories":
				return new Class<?>[0];
			case "isAttributeCategorySupported":
			case "isAttributeValueSupported":
				return false;
			case "equals":
				return o == a[0];
			case "hashCode":
				return 1;
			default:
				return null;
			}
		});
	}

	@Test
	void printSendsTheEditorsPagesToThePrinterChosen() throws Exception {
		Ide ide = TestIde.start();
		// Colouring is off in this edition's test IDE: on for the first print, then off, as the edition starts.
		TestIde.command("Enable Syntax Coloring");
		TestIde.open("Printed", "Printed", "public class Printed {\n}\n");
		PrintService printer = printer();
		PrintServiceLookup.registerService(printer);
		for (int print = 0; print < 2; print++) {
			pages = 0;
			ink = 0;
			TestIde.command("Print");
			TestIde.answer("Number of copies", null, "Print");
			TestIde.idle();
			assertEquals(1, pages);
			// The gutter's line numbers alone come to some 50 pixels; the text's dark colours to some 400.
			assertTrue(ink > 200, "pixels of ink: " + ink);
			if (print == 0)
				TestIde.command("Enable Syntax Coloring");
		}
		// The editor is as it was: its plain text in the black theme's colour, unchanged by Undo, and not unsaved.
		String text = TestIde.text();
		TestIde.command("Undo    (Ctrl + z)");
		TestIde.idle();
		Editor ed = ide.editor(ide.currentEditor);
		assertEquals(new Color(240, 240, 240), StyleConstants.getForeground(ed.doc.getCharacterElement(0).getAttributes()));
		assertEquals(text, TestIde.text());
		assertFalse(ed.needToSave());
	}

	@Test
	void fileAndDirectoryManagementMakesRenamesCopiesMovesAndDeletes() throws Exception {
		TestIde.start();
		File top = new File(TestIde.home, "fad");
		File a = new File(top, "a");
		File b = new File(top, "b");
		a.mkdirs();
		b.mkdirs();
		Files.writeString(new File(a, "x.txt").toPath(), "x");
		TestIde.command("File & Directory Management");
		String title = "File & Directory Management";
		TestIde.select(title, a, "x.txt");
		TestIde.send("Copy Selected Files");
		TestIde.select(title, b);
		TestIde.send("Paste Selected Files");
		TestIde.select(title, a, "x.txt");
		TestIde.send("Rename Selected File");
		TestIde.answer("Enter New File Name", "y.txt", "Ok");
		TestIde.select(title, b, "x.txt");
		TestIde.send("Delete Selected Files");
		TestIde.answer("Delete Selected Files ?", null, "Yes");
		TestIde.select(title, top);
		TestIde.send("New Sub-Directory");
		TestIde.answer("Enter Sub-Directory Name", "c", "Ok");
		TestIde.select(title, new File(top, "c"));
		TestIde.send("Rename Selected Directory");
		TestIde.answer("Enter New Directory Name", "d", "Ok");
		TestIde.select(title, a);
		TestIde.send("Cut Selected Directory");
		TestIde.select(title, new File(top, "d"));
		TestIde.send("Paste Selected Directory");
		TestIde.answer("and all sub-directories and files to", null, "Yes");
		TestIde.select(title, b);
		TestIde.send("Delete Selected Directory");
		TestIde.answer("Delete this directory", null, "Yes");
		TestIde.answer("Are you sure", null, "Yes");
		TestIde.answer(title, null, "Close");
		TestIde.idle();
		assertEquals("x", read(new File(top, "d/a/y.txt")));
		assertFalse(a.exists() || b.exists() || new File(top, "c").exists());
	}

	@Test
	void pastingCopiedFilesIntoTheirOwnDirectoryKeepsTheirText() throws Exception {
		TestIde.start();
		File a = new File(TestIde.home, "same");
		a.mkdirs();
		Files.writeString(new File(a, "x.txt").toPath(), "x");
		TestIde.command("File & Directory Management");
		String title = "File & Directory Management";
		TestIde.select(title, a, "x.txt");
		TestIde.send("Copy Selected Files");
		TestIde.select(title, a);
		TestIde.send("Paste Selected Files");
		TestIde.select(title, a);
		TestIde.answer(title, null, "Close");
		TestIde.idle();
		assertEquals("x", read(new File(a, "x.txt")));
	}
}
