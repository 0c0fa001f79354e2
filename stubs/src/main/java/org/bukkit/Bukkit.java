// Stand-in for the Bukkit API: hands out the server that the stand-in server sets.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Bukkit {
	private static Server server;

	public static void setServer(Server server){
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager(){
		return server.getPluginManager();
	}
}
