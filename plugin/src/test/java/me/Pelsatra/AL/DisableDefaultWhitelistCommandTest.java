/*
 * Sends whitelist commands from the console, a player and a command block, and checks the exact
 * output after DisableDefaultWhitelistCommand rewrites them to adwl. It also checks the timed
 * exemption that disableCommand grants.
 */
package me.Pelsatra.AL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class DisableDefaultWhitelistCommandTest extends ServerTest {

    private static final String HINT = "§a[§2AdvancedWhitelist§a] §a§cType §4/adwl help §c to see a list of availlable commands.\n";

    @Test
    void theConsolesWhitelistCommandRunsAsAdwl() {
        // The arguments are dropped on the way to adwl, so the output is the disabled message and
        // then the bare adwl hint, and steve is never written to whitelist.yml.
        assertEquals("§a[§2AdvancedWhitelist§a] §a§cThis command is currently disabled.\n" + HINT, run("whitelist add Steve"));
        assertFalse(file("whitelist.yml").contains("steve"));
    }

    @Test
    void aPlayersWhitelistCommandRunsAsAdwl() {
        // A player gets the same two lines, each prefixed with [Bob].
        assertEquals("[Bob] §a[§2AdvancedWhitelist§a] §a§cThis command is currently disabled.\n[Bob] " + HINT, run("as Bob whitelist on"));
    }

    @Test
    void aCommandBlocksWhitelistCommandIsRefusedAndRunsAsAdwl() {
        // A command block gets the short refusal from the redirect, followed by the adwl command's
        // own refusal of command blocks.
        assertEquals("[CommandBlock] [AdvancedWhitelist] This command is not allowed for you\n"
                + "[CommandBlock] [AdvancedWhitelist] Commandblocks are not allowed to use this command.\n"
                + "[CommandBlock] /adwl help\n", run("block whitelist on"));
    }

    @Test
    void onlyTheWhitelistCommandItselfIsRedirected() {
        // say whitelist is left alone because only the first word is matched. WHITELIST and
        // minecraft:whitelist are redirected, since the word is lowercased and the prefix is
        // optional.
        assertEquals("Unknown command\n", run("say whitelist"));
        assertEquals("§a[§2AdvancedWhitelist§a] §a§cThis command is currently disabled.\n" + HINT, run("WHITELIST on"));
        assertEquals("§a[§2AdvancedWhitelist§a] §a§cThis command is currently disabled.\n" + HINT, run("minecraft:whitelist on"));
    }

    @Test
    void aSenderHandedToDisableCommandKeepsItsCommandFor20Ticks() {
        // After 19 ticks the console is still exempt and its command runs as typed. The 20th tick
        // removes the exemption, and the redirect applies again.
        server.listener(DisableDefaultWhitelistCommand.class).disableCommand(server.console);
        for (int tick = 1; tick < 20; tick++) {
            server.tick();
        }
        assertEquals("Unknown command\n", run("whitelist on"));
        server.tick();
        assertEquals("§a[§2AdvancedWhitelist§a] §a§cThis command is currently disabled.\n" + HINT, run("whitelist on"));
    }
}
