/*
 * Keeps the shared tplayers map in step with who is online: on join it builds a TrackedPlayer from
 * the player's file, and on quit it saves that record and then drops it.
 */
package nz.Valtaza.Godly;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerHandle implements Listener{
	GodSword mainClass = GodSword.instance;
	@EventHandler(priority = EventPriority.MONITOR)
	public void playerJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		FileConfiguration plrconfig = mainClass.loadPlayerConfig(player.getName());
		TrackedPlayer tplr = new TrackedPlayer(player, plrconfig.getBoolean("Sword"), plrconfig.getBoolean("Bow"), plrconfig.getBoolean("Fist"));
		mainClass.tplayers.put(player.getName(), tplr);	
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void playerleave(PlayerQuitEvent event){
		Player player = event.getPlayer();
		// Saving must come before the removal, because savePlayerConfig skips any name that is
		// missing from the map.
		mainClass.savePlayerConfig(player.getName());
		mainClass.tplayers.remove(player.getName());
	}
}
