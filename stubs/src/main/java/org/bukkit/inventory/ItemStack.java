// Stand-in for the Bukkit API: an item known by its type id (0 is nothing).
package org.bukkit.inventory;

public class ItemStack {
	private final int typeId;

	public ItemStack(int typeId){
		this.typeId = typeId;
	}

	public int getTypeId(){
		return typeId;
	}
}
