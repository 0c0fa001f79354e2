// Stand-in for the Bukkit API: an online player with the permissions given when he joined.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender implements Entity {
	private final String name;
	private final List<String> permissions;
	private ItemStack itemInHand = new ItemStack(0);

	public Player(String name, List<String> permissions){
		this.name = name;
		this.permissions = permissions;
	}

	public String getName(){
		return name;
	}

	@Override
	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Only an exact name given at join counts, unlike Bukkit, where an unset permission falls back
	 * to its default.
	 */
	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}

	public ItemStack getItemInHand(){
		return itemInHand;
	}

	public void setItemInHand(ItemStack item){
		itemInHand = item;
	}
}
