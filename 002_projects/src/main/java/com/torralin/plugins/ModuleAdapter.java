/*
 * JPanel base for plug-in modules that gives each TJIModule method an empty body or a fixed value,
 * so a module can subclass it and override only what it needs; start prints a line and reports
 * success.
 */
package com.torralin.plugins;

import com.torralin.tji.TJI;

import javax.swing.JPanel;

public class ModuleAdapter extends JPanel implements TJIModule 
{
	public ModuleAdapter() { super(); }
	public boolean start(TJI p)
	{
		System.out.println("In start()");
		return true;
	}

	public void stop() {}
	public void moduleSelected() {}

	/**
	 * Only the double-r spellings are declared by TJIModule.
	 */
	public void changeOccured(Integer changeType) {}
	public void changeOccurred(Integer changeType) {}

	public boolean beNotifiedOfEdits() { return false; };
	public void editOccured() {}
	public void editOccurred() {}
	
	public String getModuleName() { return ""; }
	public String getModuleVersion() { return "1.1"; }
	public String getModuleAuthor() { return "Sample Vendor"; }
}
