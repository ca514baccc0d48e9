// Stand-in for the Bukkit API (not the real one): only what the AdvancedWhitelist plug-in calls.
package org.bukkit.command;

public interface BlockCommandSender extends CommandSender {
}
