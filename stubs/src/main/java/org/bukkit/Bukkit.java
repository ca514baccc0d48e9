// Stand-in for the Bukkit API (not the real one): only what the AdvancedWhitelist plug-in calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import bukkitstub.StubServer;

public final class Bukkit {
    private static StubServer server;

    private Bukkit() {
    }

    public static void setServer(StubServer stubServer) {
        server = stubServer;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }

    public static PluginManager getPluginManager() {
        return server;
    }

    public static void setWhitelist(boolean value) {
        // Only flips the field, which no login consults; Bukkit enforces the whitelist at login.
        server.whitelist = value;
    }

    public static BukkitScheduler getScheduler() {
        return server;
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return server.player(name);
    }
}
