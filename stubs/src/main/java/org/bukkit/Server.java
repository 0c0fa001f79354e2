// Stand-in for a Bukkit server and for the Bukkit API's Server: loads the plug-in that plugin.yml names, keeps the
// online players, fires their events and runs commands; main reads one action a line from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private Map<String, Map<String, Object>> commands;
	private JavaPlugin plugin;

	public Player[] getOnlinePlayers(){
		return players.values().toArray(new Player[0]);
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	/**
	 * Runs the plug-in's command named by the line's first word, as plugin.yml declares it; the sender gets its
	 * usage when onCommand returns false.
	 */
	public boolean dispatchCommand(CommandSender sender, String line){
		String[] words = line.split(" ");
		if(!commands.containsKey(words[0])){
			sender.sendMessage("Unknown command");
			return false;
		}
		if(!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))){
			sender.sendMessage(String.valueOf(commands.get(words[0]).get("usage")));
		}
		return true;
	}

	/**
	 * Creates the class that plugin.yml's main names, with plugins/NAME as its folder, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public void load() throws ReflectiveOperationException{
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, (String) description.get("name"));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception{
		Server server = new Server();
		server.load();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for(String line = input.readLine(); line != null && !line.equals("stop"); line = input.readLine()){
			String[] words = line.split(" ");
			Player player = words.length > 1 ? server.players.get(words[1]) : null;
			switch(words[0]){
				case "join":
					player = new Player(words[1], Arrays.asList(words).subList(2, words.length));
					server.players.put(words[1], player);
					server.pluginManager.callEvent(new PlayerJoinEvent(player));
					break;
				case "quit":
					server.pluginManager.callEvent(new PlayerQuitEvent(player));
					server.players.remove(words[1]);
					break;
				case "hold":
					player.setItemInHand(new ItemStack(Integer.parseInt(words[2])));
					break;
				case "hit":
				case "shoot":
					EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(words[0].equals("hit") ? player : new Arrow(player), Integer.parseInt(words[2]));
					server.pluginManager.callEvent(event);
					System.out.println("damage " + event.getDamage());
					break;
				case "cmd":
					server.dispatchCommand(player, line.split(" ", 3)[2]);
					break;
				case "console":
					server.dispatchCommand(new CommandSender(), line.substring("console ".length()));
					break;
			}
		}
		server.plugin.onDisable();
	}
}
