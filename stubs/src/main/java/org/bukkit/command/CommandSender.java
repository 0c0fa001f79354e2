// Stand-in for the Bukkit API: who runs a command; a plain one is the server's console.
package org.bukkit.command;

public class CommandSender {
	public void sendMessage(String message){
		System.out.println(message);
	}
}
