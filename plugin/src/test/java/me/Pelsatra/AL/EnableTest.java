/*
 * Checks what enabling the plugin leaves behind: all three Enabled flags off, the three default
 * kick messages, both list files created, the server's own whitelist off and the enable messages.
 * A second test stops and starts the plugin again and checks that the mode, a changed message and
 * both lists survive.
 */
package me.Pelsatra.AL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {

    @Test
    void enableWritesTheDefaultsAndTheListsAndSwitchesTheServerWhitelistOff() {
        YamlConfiguration config = file("config.yml");
        assertFalse(config.getBoolean("Whitelist.Normal.Enabled"));
        assertFalse(config.getBoolean("Whitelist.Maintenance.Enabled"));
        assertFalse(config.getBoolean("Whitelist.Lockdown.Enabled"));
        assertEquals("You are not on the whitelist!", config.getString("Whitelist.Normal.Message"));
        assertEquals("The server is doing maintenance!", config.getString("Whitelist.Maintenance.Message"));
        assertEquals("The server is currently locked!", config.getString("Whitelist.Lockdown.Message"));
        assertTrue(new File(dataFolder, "whitelist.yml").isFile());
        assertTrue(new File(dataFolder, "maintenancewhitelist.yml").isFile());
        // The server's own whitelist flag must be off once the plugin is enabled.
        assertFalse(server.whitelist);
        assertTrue(enabled.contains("The Plugin is now enabled!") && enabled.contains("Default whitelist is now §cdisabled"));
    }

    @Test
    void aRestartKeepsTheModeTheMessagesAndBothLists() throws Exception {
        // Maintenance mode, a new maintenance message and one name in each list are set before the
        // stop, so every kind of stored state is checked after the restart.
        run("adwl maintenance", "adwl maintenance setmessage Back_soon", "adwl normal add Steve", "adwl maintenance add Alex");
        // stop must print the plugin's disable message.
        assertTrue(run("stop").contains("The Plugin is now disabled!"));
        start();
        String out = run("adwl status", "adwl normal list", "adwl maintenance list");
        assertTrue(out.contains("enabled §ain §2maintenance"), out);
        assertTrue(out.contains("§esteve") && out.contains("§ealex"), out);
        // The stored message keeps the space that the underscore became.
        assertEquals("Back soon", file("config.yml").getString("Whitelist.Maintenance.Message"));
        // The lockdown message was never changed, so its default must also survive the restart.
        assertEquals("The server is currently locked!", file("config.yml").getString("Whitelist.Lockdown.Message"));
    }
}
