/**
 * The designers' snap grid: gridP is the step that DE's points snap to, gridS the step that the
 * size buttons grow and shrink by. GUI sets both from its grid choices.
 */
public class Grid {
	public static int gridP = 10;
	public static int gridS = 20;
}
