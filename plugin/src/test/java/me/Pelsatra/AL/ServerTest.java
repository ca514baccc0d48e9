package me.Pelsatra.AL;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import bukkitstub.StubServer;

/**
 * Starts the plug-in on the stand-in server as a server does: from plugin.yml on the class path,
 * with a temporary plugins folder.
 */
abstract class ServerTest {
    @TempDir
    File plugins;
    File dataFolder;
    StubServer server;
    AL plugin;
    /** What the start printed. */
    String enabled;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        server = new StubServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        // The server's own whitelist is on until the plug-in switches it off.
        server.whitelist = true;
        plugin = (AL) server.load(getClass().getClassLoader(), plugins);
        dataFolder = new File(plugins, "AdvancedWhitelist");
        enabled = run();
    }

    /** A file of the data folder as it stands on disk. */
    YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(dataFolder, name));
    }

    /** Runs console lines and returns what was printed since the last call. */
    String run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
        String printed = output.toString(StandardCharsets.UTF_8);
        output.reset();
        return printed;
    }
}
