/**
 * Runs Ide.access$4600 on the given Ide and ignores any exception.
 */
class Ide$52 implements Runnable
{
	final Ide ide;

	Ide$52(Ide ide)
	{
		this.ide = ide;
	}

	public void run()
	{
		try
		{
			Ide.access$4600(ide);
		}
		catch (Exception e)
		{
		}
	}
}
