/*
 * Multiplies a hit's damage by GodSword.dmgm when the attacker, or the player who shot the arrow,
 * holds one of the listed item ids and has three things on for that kind of hit: their own flag,
 * the server-wide switch and the permission. The attacker's TrackedPlayer comes from the shared
 * name-keyed map, and dmgm is read on every hit, so a /gsp set applies from the next hit on.
 */
package nz.Valtaza.Godly;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class DamageListener implements Listener{
	/**
	 * The plugin the server loaded; onEnable sets GodSword.instance before it creates the listeners.
	 */
	GodSword mainClass = GodSword.instance;
	/**
	 * MONITOR priority makes Bukkit run this after handlers of lower priority, so the damage it
	 * multiplies is whatever value they left.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void damageListener(EntityDamageByEntityEvent event){
		if(event.getDamager() instanceof Player){
			Player player = (Player) event.getDamager();
			TrackedPlayer tplr = mainClass.tplayers.get(player.getName());

			int item = player.getItemInHand().getTypeId();
			
			if(tplr != null){
				if(item == 267 || item == 268 || item == 272 || item == 276 || item == 283){
					if(mainClass.getGlobalSword() && tplr.getSword() && player.hasPermission("gsp.use.sword") ){
						// With dmgm at 5, a hit of 4 becomes 20.
						event.setDamage(event.getDamage() * mainClass.dmgm);
					}
				}else if (item == 0) {
					if(tplr.getFists() && mainClass.getGlobalFists() && player.hasPermission("gsp.use.fists")){
						event.setDamage(event.getDamage() * mainClass.dmgm);
					}
				}
			}else{
				System.out.println(mainClass.tplayers.size());
			}
		}else if(event.getDamager() instanceof Arrow){
			if( ((Arrow) event.getDamager()).getShooter() instanceof Player ){
				Player player = (Player) ((Arrow) event.getDamager()).getShooter();
				TrackedPlayer tplr = mainClass.tplayers.get(player.getName());
				
				int item = player.getItemInHand().getTypeId();
				if(item == 261){
					if(tplr != null && tplr.getBow() && mainClass.getGlobalBow() && player.hasPermission("gsp.use.bow")){
						event.setDamage(event.getDamage() * mainClass.dmgm);
					}
				}
			}	
		}
	}
}
