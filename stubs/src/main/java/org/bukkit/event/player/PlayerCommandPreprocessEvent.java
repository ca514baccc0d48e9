// Stand-in for the Bukkit API (not the real one): only what the AdvancedWhitelist plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** A player's command line, with its leading "/", before it runs. */
public class PlayerCommandPreprocessEvent extends Event {
    private final Player player;
    private String message;

    public PlayerCommandPreprocessEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String command) {
        this.message = command;
    }
}
