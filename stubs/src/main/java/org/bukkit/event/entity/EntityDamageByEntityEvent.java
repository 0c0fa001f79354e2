// Stand-in for the Bukkit API: an entity is hurt by another; listeners may change the damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent {
	private final Entity damager;
	private int damage;

	public EntityDamageByEntityEvent(Entity damager, int damage){
		this.damager = damager;
		this.damage = damage;
	}

	public Entity getDamager(){
		return damager;
	}

	public int getDamage(){
		return damage;
	}

	public void setDamage(int damage){
		this.damage = damage;
	}
}
