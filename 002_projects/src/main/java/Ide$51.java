class Ide$51 implements Runnable
{
	final String desc;
	final int line;
	final int column;
	final Editor editor;
	final boolean flag;
	final Ide ide;

	Ide$51(Ide ide, String desc, int line, int column, Editor editor, boolean flag)
	{
		this.ide = ide;
		this.desc = desc;
		this.line = line;
		this.column = column;
		this.editor = editor;
		this.flag = flag;
	}

	public void run()
	{
		try
		{
			// column is passed both as the column and as the fifth argument. Any exception is
			// dropped.
			ide.doWavies(desc, line, column, editor, column, flag);
		}
		catch (Exception e)
		{
		}
	}
}
