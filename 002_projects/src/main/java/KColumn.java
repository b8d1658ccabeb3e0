/**
 * Holds a column's name, table, size and numeric type, which defaults to 1.
 */
class KColumn {
		public String name = null;
		public int type = 1;
		public int size = 0;
                public String table = null;
		KColumn(String name) {
			this.name = name;
		}
	}
