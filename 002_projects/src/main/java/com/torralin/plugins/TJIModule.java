/*
 * Contract between host and plug-in: start hands over the TJI host, later calls deliver selection,
 * change and edit notices, and the getters identify the module.
 */
package com.torralin.plugins;

import com.torralin.tji.TJI;

public interface TJIModule
{
	public void stop();
	public boolean start(TJI bjip);
	public void moduleSelected();
	public void changeOccurred(Integer changeType);
	public boolean beNotifiedOfEdits();
	public void editOccurred();
		
	public String getModuleName();
	public String getModuleVersion();
	public String getModuleAuthor();
}
