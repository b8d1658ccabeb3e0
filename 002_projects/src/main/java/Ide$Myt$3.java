class Ide$Myt$3 implements Runnable
{
	final Ide.Myt parent;

	Ide$Myt$3(Ide.Myt parent)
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
