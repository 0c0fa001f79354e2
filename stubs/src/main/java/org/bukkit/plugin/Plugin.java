// Stand-in for the Bukkit API: a plug-in that listeners are registered for.
package org.bukkit.plugin;

public interface Plugin {
}
