// Stand-in for the Bukkit API (not the real one): only what the AdvancedWhitelist plug-in calls.
package org.bukkit.configuration;

import java.util.Set;

/** Paths are dotted: "a.b" is key b in section a. */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    boolean contains(String path);

    boolean getBoolean(String path);

    String getString(String path);

    void set(String path, Object value);

    ConfigurationSection getConfigurationSection(String path);

    void addDefault(String path, Object value);
}
