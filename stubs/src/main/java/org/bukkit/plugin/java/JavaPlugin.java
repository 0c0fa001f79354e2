// Stand-in for the Bukkit API: a plug-in's base class, with its config.yml in plugins/NAME. Only the server
// that loads the plug-in creates it, once; any other object of it throws, as a plug-in can't be made twice.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;
	private static boolean created;

	public JavaPlugin(){
		if(created){
			throw new IllegalStateException(getClass().getName() + " is already loaded; only the server creates a plug-in");
		}
		created = true;
	}

	/**
	 * Called by the server that loads the plug-in, before onEnable.
	 */
	public void init(Server server, String name){
		this.server = server;
		this.configFile = new File("plugins/" + name, "config.yml");
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

	public Server getServer(){
		return server;
	}

	public FileConfiguration getConfig(){
		if(config == null){
			config = YamlConfiguration.loadConfiguration(configFile);
		}
		return config;
	}

	public void saveConfig(){
		configFile.getParentFile().mkdirs();
		try{
			getConfig().save(configFile);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
