import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** The variables of a page's Java source that JSPCs collects, each with its type. */
class JSPCsTest {

    @Test
    void genericTypeWithSeveralArgumentsStaysWhole() {
        JSPCs cs = new JSPCs();
        cs.run("Map<String, Integer> counts = new HashMap<String, Integer>(); int a = 1, b[];");
        assertEquals(Map.of("counts", "Map<String,Integer>", "a", "int", "b", "int"), cs.hash);
    }
}
