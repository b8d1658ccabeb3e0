import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * A table header drawn as buttons. Selecting a column again turns its state from DOWN (1, sort
 * ascending) to UP (2, descending) and back; state holds the selected column's state alone.
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {
	public static final int NONE = 0;
	public static final int DOWN = 1;
	public static final int UP = 2;

	Hashtable state = new Hashtable();
	int pushedColumn = -1;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		setText(value == null ? "" : value.toString());
		int s = getState(column);
		setIcon(s == DOWN ? UIManager.getIcon("Table.ascendingSortIcon")
				: s == UP ? UIManager.getIcon("Table.descendingSortIcon") : null);
		boolean pushed = column == pushedColumn;
		getModel().setPressed(pushed);
		getModel().setArmed(pushed);
		return this;
	}

	public void setPressedColumn(int col) {
		pushedColumn = col;
	}

	public void setSelectedColumn(int col) {
		if (col < 0)
			return;
		int s = getState(col) == DOWN ? UP : DOWN;
		state.clear();
		state.put(Integer.valueOf(col), Integer.valueOf(s));
	}

	public int getState(int col) {
		Object s = state.get(Integer.valueOf(col));
		return s == null ? NONE : ((Integer) s).intValue();
	}
}
