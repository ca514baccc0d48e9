// Stand-in for the Bukkit API (not the real one): only what the AdvancedWhitelist plug-in calls.
package org.bukkit.event;

public abstract class Event {
}
