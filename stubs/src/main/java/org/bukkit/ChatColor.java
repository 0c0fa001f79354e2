// Stand-in for the Bukkit API: the colours the plug-in uses, each giving its § colour code.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), DARK_RED('4'), GOLD('6'), AQUA('b'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00a7" + code;
	}
}
