import com.torralin.tji.TJI;
import java.awt.Image;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

public class Ide extends
    MyJFrame
    implements ActionListener, ChangeListener, AdjustmentListener,
    DropTargetListener, TJI, MenuListener, GuruHolder, GDHolder {

	static boolean express = true;

	public FileTree fileTree = null;
	public Menubar menuBar;

	// other objects
	private int i = 0;

	// icons
	private Icon blankIcon, pViewIcon, mViewIcon, eIcon, ccIcon, ccIcon2,
	    mcIcon, filesIcon, fipIcon, infoIcon, cup, cup2, cup3, pi,
	    icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9,
	    icon10, icon11, icon12;

	// String data
	public String homePath = "";
	public String homePath2 = "";

	/**
	 * Holds the day of the month last seen by setTime; 0 means unset.
	 */
	int lastdate = 0, datenow = 0;

	// other objects

	public JTabbedPane mainTP;

	private Logo logo;

	public Browser browser;

	public static HttpServer server;

	Vector aliases;

	/**
	 * When true, the title shows the version string.
	 */
	static boolean lite = true;

	public Log log;

	public Image ima;
	
	String version = "1.0";
	static String TIT = "TJI Java IDE SL (Super Lite version)";
	/**
	 * A value of -1 means no project, and the title then leaves out the PROJECT part.
	 */
	int currentProject = -1;

	private void setupHome() {
		try {

			File f2 = new File(homePath + "/web/");
			if (!f2.exists()) {
				f2.mkdirs();
			}
			
			try {
				f2 = new File(homePath + "/web/servlets/");
				if (f2.exists()) {
					TJIUtils.moveAll(
					    f2,
					    new File(homePath + "/web/taghandlers/"),
					    homePath + "/web/servlets/",
					    homePath + "/web/taghandlers/", f2);
				}
			}
			catch (Exception e) {
			}
			
			try {
			
				f2 = new File(homePath + "/web/servlets/");
				// File.delete only removes an empty directory. If the move left anything behind,
				// servlets stays where it is.
				f2.delete();
			}
			catch (Exception e) {
			}
				
			f2 = new File(homePath + "/icons/");
			if (!f2.exists()) {
				f2.mkdirs();
			}
			
			try {
				String hp = homePath2.replace('\\', '/');
				if (hp.endsWith("/")) {
					hp = hp.substring(0, hp.length() - 1);
				}
				String docp = "";
				int a = hp.lastIndexOf("/");
				if (a > 0) {
					docp = hp.substring(0, a) + "/docs/api";
				}
				try {
					// Same delete-then-copy pattern: ss.ss is removed here and copied again at the
					// end of this try. That copy still runs if the KDriver or ar.jar step throws.
					f2 = new File(homePath + "/web/ss.ss");
					if (f2.exists()) {
						f2.delete();
					}
				
					try {
						f2 = new File(homePath + "/KDriver.class");
						if (!f2.exists()) {
							copyFileFromJar("KDriver.class", homePath);
						}
						f2 = new File(homePath2 + "/ar.jar");
						// Despite having no exists() check, ar.jar is still only written when
						// absent, because copyFileFromJar checks for itself.
						copyFileFromJar("ar.jar", homePath2);
					}
					catch (Exception e) {
					}
					
					
					copyFileFromJar("ss.ss", homePath + "/web");
				}
				catch (Exception e) {
				}
				try {
					f2 = new File(homePath + "/modules");
					if (!f2.exists()) {
						f2.mkdir();
					}
					f2 = new File(homePath + "/modules/chess.jar");
					if (!f2.exists()) {
						copyFileFromJar("chess.jar", homePath + "/modules");
					}
					// sc.jar is only copied when absent, for the same reason.
					copyFileFromJar("sc.jar", homePath + "/modules");
					
				}
				catch (Exception e) {
				}
				
				f2 = new File(homePath + "/listeners.dat");
				if (!f2.exists()) {
					copyFileFromJar("listeners.dat", homePath);
				}
				
			}
			
			catch (Exception e) {
			}

			f2 = new File(homePath + "/qg.html");
			if (!f2.exists()) {
				
				copyFileFromJar("qg.html", homePath);
				
			}
			
			// spec.gif marks the whole doc image set. If it is present, none of the other images
			// below are copied.
			f2 = new File(homePath + "/tjidocs/spec.gif");
			if (!f2.exists()) {
				
				copyFileFromJar("find.gif", homePath + "/tjidocs");
				copyFileFromJar("ret.gif", homePath + "/tjidocs");
				copyFileFromJar("redo_z2.gif", homePath + "/tjidocs");
				copyFileFromJar("spec.gif", homePath + "/tjidocs");
				
				copyFileFromJar("params.gif", homePath + "/tjidocs");
				copyFileFromJar("since.gif", homePath + "/tjidocs");
				copyFileFromJar("throws.gif", homePath + "/tjidocs");
				copyFileFromJar("pubfield.gif", homePath + "/tjidocs");
				copyFileFromJar("pubmeth.gif", homePath + "/tjidocs");
				copyFileFromJar("pview.gif", homePath + "/tjidocs");
				copyFileFromJar("p_view_z4.gif", homePath + "/tjidocs");
				
			}
			f2 = new File(homePath + "/tjidocs/package-list.txt");
			if (!f2.exists()) {
				copyFileFromJar("package-list.txt", homePath + "/tjidocs");
			}

			f2 = new File(homePath + "/tjidocs/Turtle.html");
			if (!f2.exists()) {
				copyFileFromJar("Turtle.html", homePath + "/tjidocs");
			}
			
			f2 = new File(homePath + "/tjidocs/TurtleFrame.html");
			if (!f2.exists()) {
				copyFileFromJar("TurtleFrame.html", homePath + "/tjidocs");
			}
			
			// templates are shipped as .h resources and renamed after copying
			File ftemplate = new File(homePath + "/templates/turtle");
			// Refills only when the folder is missing or completely empty. One leftover file stops
			// every template in it from being restored.
			if (!ftemplate.exists() || ftemplate.list().length == 0) {
				ftemplate.mkdirs();
				copyFileFromJar("ide_99.h", homePath + "/templates/turtle");
				new File(homePath + "/templates/turtle/ide_99.h")
				    .renameTo(new File(homePath + "/templates/turtle/ide_99.java"));
			}

			new File(homePath + "/templates/applications/swing").mkdirs();
			
			copyFileFromJar("ide_1.h", homePath + "/templates/applications/swing");
			File f1 = new File(homePath + "/templates/applications/swing/ide_1.h");
			File f2_1 = new File(homePath + "/templates/applications/swing/ide_1.java");
			// Removes the old .java before renaming, because File.renameTo may fail when the
			// target exists. As a result, the swing application templates are replaced from the
			// jar on every run, while most other template folders are not.
			if (f2_1.exists()) {
				f2_1.delete();
			}
			
			f1.renameTo(new File(homePath + "/templates/applications/swing/ide_1.java"));

			copyFileFromJar("ide_2.h", homePath + "/templates/applications/swing");
			
			f1 = new File(homePath + "/templates/applications/swing/ide_2.h");
			f2_1 = new File(homePath + "/templates/applications/swing/ide_2.java");
			if (f2_1.exists()) {
				f2_1.delete();
			}
			
			f1.renameTo(new File(homePath + "/templates/applications/swing/ide_2.java"));

			copyFileFromJar("ide_3.h", homePath + "/templates/applications/swing");
			f1 = new File(homePath + "/templates/applications/swing/ide_3.h");
			f2_1 = new File(homePath + "/templates/applications/swing/ide_3.java");
			if (f2_1.exists()) {
				f2_1.delete();
			}
			
			f1.renameTo(new File(homePath + "/templates/applications/swing/ide_3.java"));

			copyFileFromJar("ide_4.h", homePath + "/templates/applications/swing");
			f1 = new File(homePath + "/templates/applications/swing/ide_4.h");
			f2_1 = new File(homePath + "/templates/applications/swing/ide_4.java");
			if (f2_1.exists()) {
				f2_1.delete();
			}
			
			f1.renameTo(new File(homePath + "/templates/applications/swing/ide_4.java"));

			copyFileFromJar("ide_5.h", homePath + "/templates/applications/swing");
			f1 = new File(homePath + "/templates/applications/swing/ide_5.h");
			f2_1 = new File(homePath + "/templates/applications/swing/ide_5.java");
			if (f2_1.exists()) {
				f2_1.delete();
			}
			
			f1.renameTo(new File(homePath + "/templates/applications/swing/ide_5.java"));

			ftemplate = new File(homePath + "/templates/applications/awt");
			if (!ftemplate.exists() || ftemplate.list().length == 0) {
				ftemplate.mkdirs();
				copyFileFromJar("ide_12.h", homePath + "/templates/applications/awt");
				new File(homePath + "/templates/applications/awt/ide_12.h").renameTo(new File(
				    homePath + "/templates/applications/awt/ide_12.java"));
				
				copyFileFromJar("ide_13.h", homePath + "/templates/applications/awt");
				new File(homePath + "/templates/applications/awt/ide_13.h").renameTo(new File(
				    homePath + "/templates/applications/awt/ide_13.java"));
				
				copyFileFromJar("ide_14.h", homePath + "/templates/applications/awt");
				new File(homePath + "/templates/applications/awt/ide_14.h").renameTo(new File(
				    homePath + "/templates/applications/awt/ide_14.java"));
				
				copyFileFromJar("ide_15.h", homePath + "/templates/applications/awt");
				new File(homePath + "/templates/applications/awt/ide_15.h").renameTo(new File(
				    homePath + "/templates/applications/awt/ide_15.java"));
				
				copyFileFromJar("ide_16.h", homePath + "/templates/applications/awt");
				new File(homePath + "/templates/applications/awt/ide_16.h").renameTo(new File(
				    homePath + "/templates/applications/awt/ide_16.java"));
				
			}

			new File(homePath + "/templates/applets/swing")
			    .mkdirs();
			
			// This whole applet/swing group is keyed on ide_11.java alone. If ide_11.java exists,
			// ide_7.html is not restored even when it is missing.
			if (!new File(
			    homePath + "/templates/applets/swing/ide_11.java").exists()) {
				copyFileFromJar("ide_11.h", homePath + "/templates/applets/swing");
				File f = new File(homePath + "/templates/applets/swing/ide_11.h");
				f2_1 = new File(homePath + "/templates/applets/swing/ide_11.java");
				if (f2_1.exists()) {
					f2_1.delete();
				}
				
				f.renameTo(new File(homePath + "/templates/applets/swing/ide_11.java"));

				copyFileFromJar("ide_7.h", homePath + "/templates/applets/swing");
				new File(
				    homePath + "/templates/applets/swing/ide_7.h").renameTo(new File(
				    homePath + "/templates/applets/swing/ide_7.html"));
			}

			ftemplate = new File(homePath + "/templates/applets/awt");
			if (!ftemplate.exists() || ftemplate.list().length == 0) {
				ftemplate.mkdirs();
				copyFileFromJar("ide_6.h", homePath + "/templates/applets/awt");
				new File(homePath + "/templates/applets/awt/ide_6.h").renameTo(new File(
				    homePath + "/templates/applets/awt/ide_6.java"));
				
				copyFileFromJar("ide_7.h", homePath + "/templates/applets/awt");
				new File(homePath + "/templates/applets/awt/ide_7.h").renameTo(new File(
				    homePath + "/templates/applets/awt/ide_7.html"));
			}

			ftemplate = new File(homePath + "/templates/console");
			if (!ftemplate.exists() || ftemplate.list().length == 0) {
				ftemplate.mkdirs();
				copyFileFromJar("ide_8.h", homePath + "/templates/console");
				new File(homePath + "/templates/console/ide_8.h").renameTo(new File(
				    homePath + "/templates/console/ide_8.java"));
			}

			new File(homePath + "/templates/plugins/non_gui")
			    .mkdirs();
			
			copyFileFromJar("ide_30.h", homePath + "/templates/plugins/non_gui");
			f1 = new File(homePath + "/templates/plugins/non_gui/ide_30.h");
			f2_1 = new File(homePath + "/templates/plugins/non_gui/ide_30.java");
			if (f2_1.exists()) {
				f2_1.delete();
			}
			
			f1.renameTo(new File(homePath + "/templates/plugins/non_gui/ide_30.java"));

			new File(homePath + "/templates/plugins/gui")
			    .mkdirs();
			
			copyFileFromJar("ide_31.h", homePath + "/templates/plugins/gui");
			f1 = new File(homePath + "/templates/plugins/gui/ide_31.h");
			f2_1 = new File(homePath + "/templates/plugins/gui/ide_31.java");
			if (f2_1.exists()) {
				f2_1.delete();
			}
			f1.renameTo(new File(homePath + "/templates/plugins/gui/ide_31.java"));

			ftemplate = new File(homePath + "/templates/WEB-INF/classes");
			if (!ftemplate.exists() || ftemplate.list().length == 0) {
				ftemplate.mkdirs();
				copyFileFromJar("ide_9.h", homePath + "/templates/WEB-INF/classes");
				new File(homePath + "/templates/WEB-INF/classes/ide_9.h").renameTo(new File(
				    homePath + "/templates/WEB-INF/classes/ide_9.java"));
				
				copyFileFromJar("ide_10.h", homePath + "/templates/WEB-INF/classes");
				new File(homePath + "/templates/WEB-INF/classes/ide_10.h").renameTo(new File(
				    homePath + "/templates/WEB-INF/classes/ide_10.html"));
			}

			f2 = new File(homePath + "/icons/ide_logo3a.gif");
			if (f2.exists()) {
				f2.delete();
			}
			// The file is deleted just above because copyFileFromJar skips existing files. This
			// makes the logo the one icon refreshed from the jar on every run.
			copyFileFromJar("ide_logo3a.gif", homePath + "/icons");

			copyIfNeed("hy.gif");
			copyIfNeed("ide_logo3a.gif");
			copyIfNeed("bluedot.gif");
			copyIfNeed("backto.gif");
			copyIfNeed("apptoappl.gif");
			copyIfNeed("applet2.gif");
			copyIfNeed("border2.gif");
			copyIfNeed("borderlayout.gif");
			copyIfNeed("cards.gif");
			copyIfNeed("class.gif");
			copyIfNeed("cp.gif");
			copyIfNeed("diff.gif");
			copyIfNeed("goods.gif");
			copyIfNeed("hierarchy.gif");
			copyIfNeed("instance.gif");
			copyIfNeed("main.gif");
			copyIfNeed("objects3.gif");
			copyIfNeed("fig1.gif");
			copyIfNeed("fig3.gif");
			copyIfNeed("fig4.gif");
			copyIfNeed("options1.gif");
			copyIfNeed("panel.gif");
			copyIfNeed("panel2.gif");
			copyIfNeed("swing1.gif");
			copyIfNeed("swing2.gif");
			copyIfNeed("array.gif");
			copyIfNeed("substring.gif");
			copyIfNeed("buffer.gif");
			copyIfNeed("origin.gif");
			copyIfNeed("origin2.gif");
			copyIfNeed("scope.gif");
			copyIfNeed("charat.gif");
			copyIfNeed("pointer.gif");
			copyIfNeed("numbers.gif");

			File c = new File(homePath + "/web/default.html");
			copyFileFromJar("default.html", homePath + "/web");
			copyFileFromJar("default.htm", homePath + "/web");

			copyFileFromJar("HtmlPage.class", homePath);
			copyFileFromJar("HtmlPage$TableColumnDescriptor.class", homePath);
			
			
			File tf = new File(homePath + "/projects");
			if (!tf.exists()) {
				tf.mkdirs();
			}

			File f = new File(homePath + "/projects");
			if (!f.exists()) {
				f.mkdir();
			}

			// setupHome can run again after homePath changes. The tree is built once, and later
			// runs only repoint it.
			if (fileTree == null) {
				fileTree = new FileTree(homePath + "/projects",
				    " Projects", this, "", true, this, ima);
			}
			else {
				fileTree.setHP(homePath + "/projects");
			}
			if(browser!=null){
				browser.setHomePath(homePath);
			}
			
			// loading.html marks both loading pages, so loading2.html alone is never restored.
			File loadingPage =  new File(homePath2 + "/loading.html");
			if(loadingPage.exists()==false){
				copyFileFromJar("loading.html", homePath2);
				copyFileFromJar("loading2.html", homePath2);
			}
		}
		catch (Exception e) {
			log("setupHome()", e);
		}

	}

	public String getTime() {
		String r = "";
		int hour, minute;
		Calendar calendar;
		calendar = Calendar.getInstance();
		// Calendar.HOUR is already 0–11, so noon and midnight show as 0. For example, 14:05 gives
		// "2 : 05".
		hour = calendar.get(Calendar.HOUR);
		if (hour > 12) {
			hour -= 12;
		}
		minute = calendar.get(Calendar.MINUTE);
		Integer i = new Integer(hour);
		Integer i1 = new Integer(minute);
		String s1 = i.toString();
		String s2 = i1.toString();
		// Pads the minute to two digits, so 7 becomes "07".
		if (s2.length() == 1) {
			s2 = "0" + s2;
		}
		r = s1 + " : " + s2;
		return r;
	}

	private void setTime() {
		try {
			if (menuBar != null) {
				String t = getTime();
				String project = "";
				if(currentProject>=0){
					project  = "     PROJECT: " + project(currentProject).name;
				}
				String title = "  " + t + "     " + TIT +project;
				
				if (express) {
					title = "  " + t + "     " + TIT +	project;
				}
				
				String d= "";
				// A non-empty ndl adds the trial countdown to the title.
				if(logo.ndl.length()>0){
					d = "Trial period remaining : "+ logo.ndl +" days";
				}
				
				
				String v ="";
				if (lite){
					v =  "      Version "+version;
				}
				
				

				title += "      "+d+ v;
				setTitle(title);

				// Only the day of the month is compared, so a day change is noticed on the next
				// tick after the date rolls over.
				datenow = Calendar.getInstance().get(Calendar.DATE);

				// A value of 0 means nothing has been recorded yet. DATE runs from 1 to 31, so 0
				// never matches a real day.
				if (lastdate == 0) {
					lastdate = datenow;
				}
				if (datenow != lastdate) {
					
						// Runs the logo again once per calendar day while the IDE stays open.
						logo.doLogo(homePath2 , homePath, true);
					
					lastdate = datenow;
				}

			}

			// Runs even when menuBar is null, but only while the first tab is selected. Any
			// exception in this method, such as a null logo or mainTP, is swallowed.
			if (mainTP.getSelectedIndex() == 0) {
			checkExternalModifies();
			}
		}
		catch (Exception e) {
		}

	}

	/**
	 copy files from jar
	 
	 */
	public void copyFileFromJar(String filename, String homePath) {
		// Returns at once when the target already exists, so a call here never overwrites a file;
		// to refresh a file, delete it first. A missing resource or any I/O error also returns
		// silently.
		try {
			
			File f = new File(homePath + "/" + filename);
			if(f.exists()){
				return;
			}
		
			URL u;
			u = getClass().getResource(filename);
			if (u == null) {
				return;
			}
			URLConnection urlc = u.openConnection();
			urlc.setDoInput(true);
			InputStream is;
			is = urlc.getInputStream();

			// Normalises the directory. For example, "C:\tji\" becomes "C:/tji", so the output is
			// "C:/tji/" followed by the file name.
			String homePath2 = homePath.replace('\\', '/');
			if (homePath2.endsWith("/")) {
				homePath2 = homePath2.substring(0, homePath2.length() - 1);
			}

			FileOutputStream fos = new FileOutputStream(homePath2 + "/"
			    + filename);
			BufferedInputStream bis = new BufferedInputStream(is,
			    8192);
			byte[] buffer = new byte[8192];
			// Starts at 1 so the loop is entered. read returns -1 at end of stream, and that, or
			// 0, ends the loop.
			int bytesRead = 1;

			while (bytesRead > 0) {
				bytesRead = bis.read(buffer, 0, buffer.length);
				if (bytesRead > 0) {
					fos.write(buffer, 0, bytesRead);
				}
			}
			fos.close();
			bis.close();
		}
		catch (Exception e) {
		}
	}

	// logging
	@Override
	public void log(String s, Exception e) {
		// Exceptions from logging are swallowed, so this is callable before log is set.
		try {
			log.log(s, e);
		}
		catch (Exception ee) {
		}
	}

	/**
	 * Returns null when the resource is not found, because new ImageIcon((URL) null) throws and
	 * the catch leaves ii unset.
	 */
	public ImageIcon g(String image) {
		ImageIcon ii = null;

		try {
			ii = new ImageIcon(getClass().getResource(image));
			if(ii==null){
				ii = new ImageIcon(image);		
			}
			
			
		}
		catch (Exception e) {
		}

		return ii;
	}

	private void getIcons() {
		try {
			// If any resource here is missing, the constructor throws and every icon after it in
			// this block stays null.
			icon1 = new ImageIcon(getClass().getResource("j1.gif"));
			icon2 = new ImageIcon(getClass().getResource("j2.gif"));
			icon3 = new ImageIcon(getClass().getResource("j3.gif"));
			icon4 = new ImageIcon(getClass().getResource("j4.gif"));
			icon5 = new ImageIcon(getClass().getResource("j5.gif"));
			icon6 = new ImageIcon(getClass().getResource("j6.gif"));
			icon7 = new ImageIcon(getClass().getResource("j7.gif"));
			icon8 = new ImageIcon(getClass().getResource("j8.gif"));
			icon9 = new ImageIcon(getClass().getResource("j9.gif"));
			icon10 = new ImageIcon(getClass().getResource("j10.gif"));
			icon11 = new ImageIcon(getClass().getResource("j11.gif"));
			icon12 = new ImageIcon(getClass().getResource("j12.gif"));
			blankIcon = new ImageIcon(getClass().getResource("blank.gif"));
			pViewIcon = new ImageIcon(getClass().getResource("pview.gif"));
			mViewIcon = new ImageIcon(getClass().getResource("mview.gif"));

			ccIcon = new ImageIcon(getClass().getResource("cc.gif"));
			ccIcon2 = new ImageIcon(getClass().getResource("cc2.gif"));
			mcIcon = new ImageIcon(getClass().getResource("mc.gif"));
			fipIcon = new ImageIcon(getClass().getResource("fip.gif"));

			infoIcon = new ImageIcon(getClass().getResource("it4b.gif"));
			filesIcon = new ImageIcon(getClass().getResource("files.gif"));
			eIcon = new ImageIcon(getClass().getResource("e_icon.gif"));
			cup = new ImageIcon(getClass().getResource("Cup.gif"));
			cup2 = new ImageIcon(getClass().getResource("books.gif"));
			cup3 = new ImageIcon(getClass().getResource("books2.gif"));

			pi = new ImageIcon(getClass().getResource("pst.gif"));
		}
		catch (Exception e) {
		}

		// fall back to files in the working directory when a resource is missing
		try {
			// Only the icons listed in this block get a working-directory fallback. The others
			// (icon7–icon12, ccIcon, ccIcon2, mcIcon, fipIcon, infoIcon, filesIcon) stay null if
			// their resource is missing.
			if (icon1 == null) {

				icon1 = new ImageIcon("j1.gif");
			}
			if (icon2 == null) {

				icon2 = new ImageIcon("j2.gif");
			}
			if (icon3 == null) {

				icon3 = new ImageIcon("j3.gif");
			}
			if (icon4 == null) {

				icon4 = new ImageIcon("j4.gif");
			}
			if (icon5 == null) {

				icon5 = new ImageIcon("j5.gif");
			}
			if (icon6 == null) {

				icon6 = new ImageIcon("j6.gif");
			}

			if (blankIcon == null) {

				blankIcon = new ImageIcon("blank.gif");
			}

			if (pViewIcon == null) {

				pViewIcon = new ImageIcon("pview.gif");
			}
			if (mViewIcon == null) {

				mViewIcon = new ImageIcon("mview.gif");
			}

			if (eIcon == null) {

				eIcon = new ImageIcon("e_icon.gif");
			}

			if (cup == null) {
				cup = new ImageIcon("Cup.gif");
			}

			if (cup2 == null) {
				cup2 = new ImageIcon("books.gif");
			}

			if (cup3 == null) {
				cup3 = new ImageIcon("books2.gif");
			}

			if (pi == null) {

				pi = new ImageIcon("pst.gif");
			}

		}
		catch (Exception e) {
		}

	}

	private int warning2(String message) {

		try {

			PA dialog1 = new PA(
			    this, message);

			// Returns 1 for yes and 0 for no. If the dialog throws, the answer counts as yes.
			if (dialog1.getResponse()) {
				return 1;
			}

			return 0;

		}
		catch (Exception e) {
		}
		return 1; //yes
	}

	private void editALs() {
		try {
			
			// The edited list replaces aliases, and the static server is then given the same list.
			// If server is null, the failure is only logged.
			aliases = TJIUtils.edit(this, " Web Server Aliases",
			    "Add / Edit Alias", "(eg:  buy = shop.BuyServlet)", aliases, "", "");
			
			server.setAliases(aliases);
			
		}
		catch (Exception e) {
			log("editALs()", e);
		}
	}
}
