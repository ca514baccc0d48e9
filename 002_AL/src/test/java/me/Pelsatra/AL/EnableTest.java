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
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        assertFalse(config.getBoolean("Whitelist.Normal.Enabled"));
        assertFalse(config.getBoolean("Whitelist.Maintenance.Enabled"));
        assertFalse(config.getBoolean("Whitelist.Lockdown.Enabled"));
        assertEquals("You are not on the whitelist!", config.getString("Whitelist.Normal.Message"));
        assertEquals("The server is doing maintenance!", config.getString("Whitelist.Maintenance.Message"));
        assertEquals("The server is currently locked!", config.getString("Whitelist.Lockdown.Message"));
        assertTrue(new File(dataFolder, "whitelist.yml").isFile());
        assertTrue(new File(dataFolder, "maintenancewhitelist.yml").isFile());
        assertFalse(server.whitelist);
        assertTrue(run().contains("Default whitelist is now §cdisabled"));
    }
}
