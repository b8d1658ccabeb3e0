class Ide$Myt$2 implements Runnable
{
	final Ide.Myt parent;

	Ide$Myt$2(Ide.Myt parent)
	{
		this.parent = parent;
	}

	public void run()
	{
		try
		{
			// Any exception from afterSynChk is dropped.
			parent.afterSynChk();
		}
		catch (Exception e)
		{
		}
	}
}
