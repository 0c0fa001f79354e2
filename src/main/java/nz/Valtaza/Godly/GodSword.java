/*
 * Loads the server-wide switches and the damage multiplier from the plugin config, keeps a
 * name-keyed map of TrackedPlayer records that both listeners share, and handles the /gsp command.
 * onEnable runs its steps in a fixed order: it loads the config, publishes instance, fills the map
 * for players already online, then builds and registers the listeners, each of which reads
 * instance when it is built. Each player's flags live in their own YAML file under a players
 * folder. loadPlayerConfig reads that file, and savePlayerConfig writes it on quit and on disable.
 */
package nz.Valtaza.Godly;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class GodSword extends JavaPlugin{
	/**
	 * Server-wide switches, static so that every reader sees one copy; loadConfig overwrites all
	 * three from the config.
	 */
	private static boolean gsword; //Global Sword
	private static boolean gbow; // Global Bow
	private static boolean gfists = false;
	/**
	 * Capped at 50000 both by loadConfig and by /gsp set.
	 */
	public static int dmgm = 5; // Damage Multiplyer
	/**
	 * Keyed by player name; entries are added on join or on enable and removed on quit.
	 */
	public static Map<String, TrackedPlayer> tplayers = new HashMap<String, TrackedPlayer>();
	static GodSword instance = null; 
	private DamageListener damageListener;
	private PlayerHandle playerHandle;
	
	
	public DamageListener getDamageListener(){
		return this.damageListener;
	}
		
	public PlayerHandle getPlayerHandle(){
		return this.playerHandle;
	}

	public void onEnable(){
		this.loadConfig();
		instance = this;
		// Covers players who are already online when the plugin is enabled, since they raise no
		// join event.
		reloadTrackedPlayers();
		damageListener = new DamageListener();
		playerHandle = new PlayerHandle();
		PluginManager pluginManager = Bukkit.getPluginManager();
		pluginManager.registerEvents(this.getDamageListener(), this);
		pluginManager.registerEvents(this.getPlayerHandle(), this);
		
	}

	public void onDisable(){
		// Saves before the map is cleared, because savePlayerConfig reads each entry from
		// tplayers.
		saveTrackedPlayers();
		instance = null;
		tplayers = null;
		this.dmgm = 0;
	}

	/**
	 * Handles /gsp for players only. Every /gsp path returns true, so Bukkit never prints the
	 * usage text, and missing or unknown arguments are re-dispatched as /gsp help; any other
	 * command returns false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,String[] args) { 

		if(cmd.getName().equalsIgnoreCase("gsp")){
			if(sender instanceof Player){
				Player player = (Player) sender;
				TrackedPlayer tplr = tplayers.get(player.getName());

				if(args.length != 0){
					// The first argument picks toggle (t), set (s) or help (h), ignoring case; for
					// toggle, the second picks sword/s, bow/b or fists/f.
					if(args[0].equalsIgnoreCase("toggle") || args[0].equalsIgnoreCase("t")){
						if(args.length >= 2 ) {
							if(args[1].equalsIgnoreCase("sword") || args[1].equalsIgnoreCase("s")){
								if (player.hasPermission("gsp.use.sword")){
									// While the server-wide switch is off, the toggle is refused
									// and the player's own flag keeps its value.
									if(gsword){
										boolean result = tplr.toggleSword();
										player.sendMessage(ChatColor.GOLD + "Your GodSword has been " + ChatColor.RED + boolToString(result));
									}else{
										player.sendMessage(ChatColor.RED + "GodSwords are disabled for the server!");
									}
								}else{
									player.sendMessage(ChatColor.RED + "You do not have permission to run this command!");

								}

							}else if(args[1].equalsIgnoreCase("bow") || args[1].equalsIgnoreCase("b")){
								if (player.hasPermission("gsp.use.bow")){
									if(gbow){
										boolean result = tplr.toggleBow();
										player.sendMessage(ChatColor.GOLD + "Your GodBow has been " + ChatColor.RED + boolToString(result));
									}else{
										player.sendMessage(ChatColor.RED + "GodBows are disabled for the server!");
									}
								}else{
									player.sendMessage(ChatColor.RED + "You do not have permission to run this command!");
								}
							}else if (args[1].equalsIgnoreCase("fists") || args[1].equalsIgnoreCase("f")){ 
								if (player.hasPermission("gsp.use.fists")){
									if(gfists){
										boolean result = tplr.toggleFists();
										player.sendMessage(ChatColor.GOLD + "Your GodFists has been " + ChatColor.RED + boolToString(result));
									}else{
										player.sendMessage(ChatColor.RED + "GodFists are disabled for the server!");
									}
								}else{
									player.sendMessage(ChatColor.RED + "You do not have permission to run this command!");
								}
							}
							else{
								player.sendMessage(ChatColor.RED + "Invalid toggle type; Sword, Bow, Fists");
							}
						}else{
							// Fewer than two arguments falls back to help.
							this.getServer().dispatchCommand(sender,"gsp help");
						}

					}else if(args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("s")){ // SET COMMAND
						if(args.length >=3){
							if(args[1].equalsIgnoreCase("mutiplyer") || args[1].equalsIgnoreCase("m")){
								if(player.hasPermission("gsp.set.mutiplyer")){
									// isInteger guards parseInt, and only the upper bound is
									// checked: 50000 is set, while 50001 is refused.
									if(isInteger(args[2])){
										int tmult = Integer.parseInt(args[2]);
										if(tmult <= 50000){
											// The value is static, so it applies to every player's
											// next hit; it is not written to the config file, so
											// loadConfig brings back the saved value on the next
											// enable.
											dmgm = tmult;
											player.sendMessage(ChatColor.GOLD + "Set the server mutiplyer to " + ChatColor.RED + tmult);
										}else{ // Tmult too high
											player.sendMessage(ChatColor.RED + "Your mutiplyer is too high! It must be 50000 or under.");
										}
									}else{ // Not number returned from sender
										this.getServer().dispatchCommand(sender,"gsp help");
									}
								}else{ // Does not have permission
									player.sendMessage(ChatColor.RED + "You do not have permission to run this command!");
								}
							}else{
								this.getServer().dispatchCommand(sender,"gsp help");
							}

						}else{ // Inccorect sub arguments
							this.getServer().dispatchCommand(sender,"gsp help");
						}


					}else if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("h")){
						player.sendMessage(ChatColor.YELLOW + "/===============================================\\" );
						player.sendMessage(ChatColor.DARK_AQUA + "God Sword Plus" + " V 1.0 by ExampleDev");
						player.sendMessage(ChatColor.YELLOW + "\\===============================================/" );
						player.sendMessage(ChatColor.DARK_RED + "/gsp toggle (sword, bow, fists)" + ChatColor.AQUA + " - toggles your god sword, bow or fists.");
						player.sendMessage(ChatColor.DARK_RED + "/gsp set mutiplyer (number)" + ChatColor.AQUA + " - sets the damage mutiplyer for everyone.");

					}else{ // Gets first command, incorrect
						this.getServer().dispatchCommand(sender,"gsp help");
					}
					return true;
				}else{
					this.getServer().dispatchCommand(sender,"gsp help");
					return true;
				}
			}else{ // Sender is not a player, cannot be used.
				// Console and other non-player senders get only a console line.
				System.out.println("[GodSwordsPlus] Sorry but this command can only be run by a player.");

				return true;
			}
		}

		return false;
	} 

	/**
	 * Adds defaults for any missing key and writes them back with saveConfig, so a fresh install
	 * gets a file holding all four keys before they are read.
	 */
	private void loadConfig(){
		getConfig().addDefault("GodlySwords", true);
		getConfig().addDefault("GodlyBows", true);
		getConfig().addDefault("GodlyFists", true);
		getConfig().addDefault("DamageMutiplyer",5);
		getConfig().options().copyDefaults(true);
		saveConfig();
		this.gsword = getConfig().getBoolean("GodlySwords");
		this.gbow = getConfig().getBoolean("GodlyBows");
		this.gfists = getConfig().getBoolean("GodlyFists");
		// Values of 50000 or more are clamped, so 60000 becomes 50000; lower values are kept as
		// they are.
		if(getConfig().getInt("DamageMutiplyer") < 50000){
			this.dmgm = getConfig().getInt("DamageMutiplyer");
		}else{
			this.dmgm = 50000;
		}

		// The path is relative to the server's working directory, not to the plugin's data folder.
		File plrConfigDir = new File( "./Plugins/GodSwordPlus/players" ); //Create folder for player data.
		if(!plrConfigDir.exists()){
			plrConfigDir.mkdirs();
		}


	}

	/**
	 * Returns the player's YAML file, creating an empty one first if it is missing. Missing Sword,
	 * Bow and Fist keys default to true in memory only. A failure to create the file is logged,
	 * and loading goes on regardless.
	 */
	public FileConfiguration loadPlayerConfig(String player){
		FileConfiguration customConfig = null;
		File customConfigFile = null;
		File plrConfigDir = new File( "./Plugins/GodSwordPlus/players" ); //Create folder for player data.
		if(!plrConfigDir.exists()){
			plrConfigDir.mkdirs();
		}

		customConfigFile = new File( "./Plugins/GodSwordPlus/players", player + ".yml" );
		try{
			if(!customConfigFile.exists()){
				customConfigFile.createNewFile();
			}
		}catch(IOException e){
			e.printStackTrace();
			System.out.println(customConfigFile.getAbsolutePath());
			System.out.println("[GodSwordsPlus] Could not create Player config for " + player );
		}
		customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
		customConfig.addDefault("Sword", true);
		customConfig.addDefault("Bow", true);
		customConfig.addDefault("Fist", true);
		customConfig.options().copyDefaults(true);
		try{
			if(!customConfigFile.exists()){
				customConfigFile.createNewFile();
			}
		}catch(IOException e){
			e.printStackTrace();
			System.out.println(customConfigFile.getAbsolutePath());
			System.out.println("[GodSwordPlus]" + "Could not save config for " + player );
		}

		return customConfig;
	}

	/**
	 * Writes the named player's three flags from their TrackedPlayer to their file. It does
	 * nothing for a name that is not in tplayers, so it must run before that entry is removed.
	 */
	public void savePlayerConfig(String player){

		File plrConfigDir = new File( "./Plugins/GodSwordPlus/players" ); //Create folder for player data.
		if(!plrConfigDir.exists()){
			plrConfigDir.mkdirs();
		}
		if(tplayers.containsKey(player)){
			File customConfigFile = new File( "./Plugins/GodSwordPlus/players", player + ".yml" );
			TrackedPlayer tplr = tplayers.get(player);
			// Loading the file first keeps any other keys in it, because set only replaces these
			// three.
			FileConfiguration config = loadPlayerConfig(player);
			config.set("Sword", tplr.getSword());
			config.set("Bow", tplr.getBow());
			config.set("Fist", tplr.getFists());
			try{
				if(!customConfigFile.exists()){
					customConfigFile.createNewFile();
				}
				config.save(customConfigFile);
			}catch (IOException ex){
				ex.printStackTrace();
				System.out.println("[GodSwordPlus]" + "Could not save config for " + player );
			}
		}
	}

	/**
	 * Replaces the map entry of each online player with one built from their file; entries for
	 * players who are not online are left untouched.
	 */
	public void reloadTrackedPlayers(){
		Player[] players = getServer().getOnlinePlayers();
		for(Player cplayer: players){
			FileConfiguration plrconfig = loadPlayerConfig(cplayer.getName());
			TrackedPlayer tplr = new TrackedPlayer(cplayer, plrconfig.getBoolean("Sword"), plrconfig.getBoolean("Bow"), plrconfig.getBoolean("Fist"));
			tplayers.put(cplayer.getName(), tplr);
		}
	}

	/**
	 * Only online players are saved here; players who quit were already saved by the quit handler.
	 */
	public void saveTrackedPlayers(){
		Player[] players = getServer().getOnlinePlayers();
		for(Player cplayer: players){
			this.savePlayerConfig(cplayer.getName());
		}
	}


	/**
	 * Static, like the toggles they return; the listeners call them through GodSword.instance.
	 */
	public static Boolean getGlobalSword(){
		return gsword;
	}

	public static Boolean getGlobalBow(){
		return gbow;
	}

	public static Boolean getGlobalFists(){
		return gfists;
	}

	/**
	 * Gives Enabled for true and Disabled for false, for use in chat replies.
	 */
	public String boolToString(Boolean in){
		String out = "Disabled";
		if(in){
			out = "Enabled";
		}
		return out;
	}

	/**
	 * True when parseInt accepts s, such as "12" or "-3"; false for "1.5" or for a number outside
	 * the int range.
	 */
	public static boolean isInteger(String s) {
		try { 
			Integer.parseInt(s); 
		} catch(NumberFormatException e) { 
			return false; 
		}
		// only got here if we didn't return false
		return true;
	}

}
