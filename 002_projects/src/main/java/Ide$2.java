import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class Ide$2 implements Runnable
{
	final Ide ide;

	Ide$2(Ide ide)
	{
		this.ide = ide;
	}

	// Fetches the latest version info and flags whether a newer version exists
	public void run()
	{
		try
		{
			InputStream inputStream = null;

			try
			{
				URL url = new URL("http://updates.example/latest_ver.html");
				URLConnection connection = url.openConnection();

				connection.setDoInput(true);
				connection.setUseCaches(false);

				inputStream = connection.getInputStream();

				FileOutputStream fileOutputStream = new FileOutputStream(ide.homePath + "/latest_ver.txt");
				BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);
				ide.fileFromURL(bufferedInputStream, fileOutputStream, false, 100L);
			}
			catch (Exception e)
			{
			}
			// latVer is cleared first, so any later failure leaves it empty.
			ide.latVer = "";String text = "";text = TJIUtils.readFile(ide.homePath + "/latest_ver.txt").trim();
			if ((text == null) || (text.equals("")))
			{
				ide.new_features = "";text = "";
			}

			// The version is characters 6 to 9, so "abcdef1.23xyz" gives "1.23". Text shorter than
			// 10 throws, and download_latest stays unchanged.
			String latest = text.substring(6, 10);

			ide.latVer = latest;
			int dollarIndex = text.indexOf("$");
			if (dollarIndex > 0)
			{
				// Features run from after the '$' to the next '<'. With no '<' after it, substring
				// throws and is ignored.
				String features = text.substring(dollarIndex + 1, text.indexOf("<", dollarIndex + 1)).trim();
				ide.new_features = features;
			}
			// Any difference from the current version sets the flag, not only a newer one.
			if ((latest.length() > 0) && (!latest.equals(ide.version)))
				ide.download_latest = true;
		} catch (Exception e) { }
	}
}
