import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTree;

import org.junit.jupiter.api.Test;

/**
 * The panel of classes and methods (MethodTree) on a source it is given.
 */
class MethodTreeTest {

	@Test
	void genericAndQualifiedHeadersGetTheirNodes() {
		MethodTree m = new MethodTree(null, "Classes", e -> { });
		m.setText("public class Box<T> extends java.util.Vector<T> {\n"
				+ "\tpublic java.util.List<T> items() throws java.io.IOException {\n\t\treturn this;\n\t}\n}\n\n"
				+ "class Tag {\n\tvoid mark() {\n\t\tSystem.out.println(this);\n\t}\n}\n");
		m.run();
		assertEquals("Imports\n#class Box<T> extends java.util.Vector<T>\n#java.util.List<T> items() throws java.io.IOException\n"
				+ "#class Tag\n#void mark()\n", BuildRunTest.rows(TestIde.find(m, JTree.class).get(0)));
	}
}
