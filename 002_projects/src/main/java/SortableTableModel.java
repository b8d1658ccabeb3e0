import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A table over a Vector of row Vectors. sortByColumn orders the rows through indexes (view row to
 * model row) and leaves the data as it is; the first nc rows (the Java Guru's constructors) stay on
 * top, in their own order.
 */
public class SortableTableModel extends AbstractTableModel {
	Vector data;
	int columns;
	int nc;
	int[] indexes;

	public SortableTableModel(Vector data) {
		this(data, data.isEmpty() ? 0 : ((Vector) data.elementAt(0)).size());
	}

	public SortableTableModel(Vector data, int columns) {
		this.data = data;
		this.columns = columns;
	}

	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		return columns;
	}

	public Object getValueAt(int row, int column) {
		if (indexes != null)
			row = indexes[row];
		Vector r = (Vector) data.elementAt(row);
		return column < r.size() ? r.elementAt(column) : null;
	}

	public void sortByColumn(int column, boolean ascending) {
		int n = data.size();
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++)
			order[i] = i;
		int fixed = Math.min(Math.max(nc, 0), n);
		java.util.Arrays.sort(order, fixed, n, new RowCompare(column, ascending));
		indexes = new int[n];
		for (int i = 0; i < n; i++)
			indexes[i] = order[i];
		fireTableDataChanged();
	}

	/** Orders model rows by their cells in one column. */
	class RowCompare implements java.util.Comparator<Integer> {
		int column;
		boolean ascending;

		RowCompare(int column, boolean ascending) {
			this.column = column;
			this.ascending = ascending;
		}

		public int compare(Integer a, Integer b) {
			int c = SortableTableModel.compare(cell(a, column), cell(b, column));
			return ascending ? c : -c;
		}
	}

	private Object cell(int row, int column) {
		Vector r = (Vector) data.elementAt(row);
		return column < r.size() ? r.elementAt(column) : null;
	}

	// Numbers compare by value, anything else by its text.
	private static int compare(Object a, Object b) {
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		return a.toString().compareToIgnoreCase(b.toString());
	}
}
