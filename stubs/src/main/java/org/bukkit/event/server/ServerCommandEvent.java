// Stand-in for the Bukkit API (not the real one): only what the AdvancedWhitelist plug-in calls.
package org.bukkit.event.server;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;

public class ServerCommandEvent extends Event {
    private final CommandSender sender;
    private String command;

    public ServerCommandEvent(CommandSender sender, String command) {
        this.sender = sender;
        this.command = command;
    }

    public CommandSender getSender() {
        return sender;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String message) {
        this.command = message;
    }
}
