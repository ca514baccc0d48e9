/*
 * Checks the adwl command by its text replies and by the YAML files it writes: help and hints,
 * status, the mode list, switching modes, per-mode help, and the list, add, remove and setmessage
 * subcommands. It also covers the refusal of command blocks and of players who are not operators.
 * The tests send commands through run, often as an operator named Bob, and read config.yml,
 * whitelist.yml or maintenancewhitelist.yml through file to see what was stored. Expected strings
 * keep their § colour codes, so any change to a message's wording or colour breaks these
 * assertions.
 */
package me.Pelsatra.AL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    @Test
    void noArgumentHintsAtHelp() {
        // A bare adwl, with no subcommand, gets the hint that points to the help page.
        assertTrue(run("adwl").contains("§cType §4/adwl help §c to see a list of availlable commands."));
    }

    @Test
    void helpListsTheCommandsAndEndsThere() {
        // Bob is made an operator first, so the second line shows that help works for an operator
        // player and not only for the console.
        run("op Bob");
        for (String line : new String[] {"adwl help", "as Bob adwl help"}) {
            String out = run(line);
            assertTrue(out.contains("/adwl mode - Shows you a list of all modes."), out);
            // The hint text must be absent, which shows help stops after listing the commands and
            // does not fall through to the unknown-word hint.
            assertFalse(out.contains("availlable"), out);
        }
    }

    @Test
    void statusTellsTheMode() {
        assertTrue(run("adwl status").contains("The whitelist is §4disabled§."));
        // After the switch to maintenance, status reports that mode as enabled, here when the
        // operator Bob asks.
        run("op Bob", "adwl maintenance");
        assertTrue(run("as Bob adwl status").contains("The whitelist is §2enabled §ain §2maintenance§a mode§."));
    }

    @Test
    void modeListsTheModes() {
        String out = run("adwl mode");
        assertTrue(out.contains("§fLockdown §f- Actually nobody can join in this mode."), out);
        assertTrue(out.contains("§fDisabled §f- Disables the whitelist."), out);
    }

    @Test
    void eachModeSwitchLeavesOnlyThatModeOn() {
        // Starting from lockdown checks that switching to normal also clears the lockdown flag,
        // not just sets the normal one.
        run("op Bob", "adwl lockdown");
        assertTrue(run("as Bob adwl normal").contains("§2Normal §awhitelist enabled!"));
        // config.yml is read again after each switch, because the mode is kept there as three
        // Enabled flags.
        YamlConfiguration config = file("config.yml");
        assertTrue(config.getBoolean("Whitelist.Normal.Enabled"));
        assertFalse(config.getBoolean("Whitelist.Lockdown.Enabled"));
        run("adwl disabled");
        config = file("config.yml");
        // Disabled means all three flags are false at once.
        assertFalse(config.getBoolean("Whitelist.Normal.Enabled") || config.getBoolean("Whitelist.Maintenance.Enabled")
                || config.getBoolean("Whitelist.Lockdown.Enabled"));
        assertTrue(run("adwl status").contains("§4disabled"));
    }

    @Test
    void statusFollowsTheFirstFlagOnWhenSeveralAre() {
        // The flags are set straight in the plugin's config, not through commands, to build states
        // the mode commands never leave behind: two or three flags on at once.
        plugin.getConfig().set("Whitelist.Maintenance.Enabled", true);
        plugin.getConfig().set("Whitelist.Lockdown.Enabled", true);
        // With Maintenance and Lockdown both on, status names maintenance, and once Normal is also
        // on it names normal, so the order is Normal, then Maintenance, then Lockdown.
        assertTrue(run("adwl status").contains("§2maintenance§a mode"));
        plugin.getConfig().set("Whitelist.Normal.Enabled", true);
        assertTrue(run("adwl status").contains("§2normal§a mode"));
    }

    @Test
    void eachModeHasItsHelp() {
        for (String mode : new String[] {"normal", "maintenance", "lockdown", "disabled"}) {
            // The mode is passed as the assertion message, so a failure names the mode whose help
            // line was missing.
            assertTrue(run("adwl " + mode + " help").contains("/adwl " + mode + " help §a- Get help about the " + mode + " mode."), mode);
        }
    }

    @Test
    void listShowsTheNamesSetTrueOrThatItIsEmpty() {
        assertTrue(run("adwl maintenance list").contains("§cThe maintenance whitelist is empty!"));
        // Alex is added and then removed, so the list must leave out a name that is present but
        // set false. Steve and Bob appear lowercased, joined by §8, and §e.
        run("adwl normal add Steve", "adwl normal add Alex", "adwl normal add Bob", "adwl normal remove Alex");
        String out = run("adwl normal list");
        assertTrue(out.contains("These players are in the normal whitelist:\n§esteve§8,§e bob\n"), out);
    }

    @Test
    void setMessageStoresTheTextWithRawCodesAndShowsItInColour() {
        for (String mode : new String[] {"Normal", "Maintenance", "Lockdown"}) {
            String old = file("config.yml").getString("Whitelist." + mode + ".Message");
            // The underscore in Back_&csoon is stored as a space and &c is stored raw. The reply
            // shows the old message and then the new one with &c shown as §c.
            String out = run("adwl " + mode.toLowerCase() + " setmessage Back_&csoon");
            assertTrue(out.contains("from §e" + old + "§a to §eBack §csoon§a."), out);
            assertEquals("Back &csoon", file("config.yml").getString("Whitelist." + mode + ".Message"));
        }
        // setmessage refuses when given no text or more than one word. The last assertion shows
        // the refused lockdown message left the stored value as it was.
        assertTrue(run("adwl normal setmessage").contains("You need to set a kick message!"));
        assertTrue(run("adwl lockdown setmessage Back soon now").contains("Cannot use spaces! Use these: _"));
        assertEquals("Back &csoon", file("config.yml").getString("Whitelist.Lockdown.Message"));
    }

    @Test
    void addStoresTheLowercasedNameOnce() {
        for (String mode : new String[] {"normal", "maintenance"}) {
            // Normal names go to whitelist.yml and maintenance names go to
            // maintenancewhitelist.yml.
            String list = mode.equals("normal") ? "whitelist.yml" : "maintenancewhitelist.yml";
            assertTrue(run("adwl " + mode + " add Steve").contains("Added Player §eSteve §ato the " + mode + " whitelist."));
            assertTrue(file(list).getBoolean("steve"));
            // STEVE counts as the stored steve, so the duplicate check ignores case.
            assertTrue(run("adwl " + mode + " add STEVE").contains("§cThe Player §eSTEVE §cis already in the " + mode + " whitelist."));
            assertTrue(run("adwl " + mode + " add").contains("You need to specify a player!"));
        }
    }

    @Test
    void removeSetsTheNameFalseAndAddBringsItBack() {
        for (String mode : new String[] {"normal", "maintenance"}) {
            String list = mode.equals("normal") ? "whitelist.yml" : "maintenancewhitelist.yml";
            run("adwl " + mode + " add Steve");
            assertTrue(run("adwl " + mode + " remove Steve").contains("Removed Player §eSteve §afrom the " + mode + " whitelist."));
            // Remove keeps the key and sets it false, and a second remove treats the false entry
            // as absent.
            assertTrue(file(list).contains("steve") && !file(list).getBoolean("steve"));
            assertTrue(run("adwl " + mode + " remove Steve").contains("§cis not in the " + mode + " whitelist."));
            // Adding a name that is present but false sets it back to true.
            assertTrue(run("adwl " + mode + " add Steve").contains("Added Player"));
            assertTrue(file(list).getBoolean("steve"));
        }
    }

    @Test
    void anyOtherWordHintsAtHelp() {
        String hint = "§cType §4/adwl help §c to see a list of availlable commands.";
        assertTrue(run("adwl foo").contains(hint));
        // Extra arguments, such as add with two names, fall back to the general hint and not to
        // the mode's hint.
        assertTrue(run("adwl normal add a b").contains(hint));
        assertTrue(run("adwl foo bar baz qux").contains(hint));
    }

    @Test
    void anUnknownWordAfterAModeHintsAtThatModesHelp() {
        run("op Bob");
        for (String sender : new String[] {"", "as Bob "}) {
            // An unknown word after normal, and add after lockdown, each get the hint for that
            // mode's help. This holds from the console and from operator Bob alike.
            String out = run(sender + "adwl normal foo", sender + "adwl lockdown add Bob");
            assertTrue(out.contains("Type §4/adwl normal help"), out);
            assertTrue(out.contains("Type §4/adwl lockdown help"), out);
            // The hint is built from the mode word, never from the word that follows it.
            assertFalse(out.contains("/adwl foo help") || out.contains("/adwl add help"), out);
        }
    }

    @Test
    void commandBlocksAreRefusedWithTheUsage() {
        String out = run("block adwl status");
        // The whole output is compared, so a command block gets only the refusal line and the
        // usage line.
        assertEquals("[CommandBlock] [AdvancedWhitelist] Commandblocks are not allowed to use this command.\n[CommandBlock] /adwl help\n", out);
    }

    @Test
    void aPlayerWhoIsNotAnOperatorIsRefusedAndNothingChanges() {
        // Every form, including invalid ones, is run as Alex, who is never made an operator here.
        String[] commands = {"help", "status", "mode", "normal", "maintenance", "lockdown", "disabled", "normal help",
            "normal list", "normal add Alex", "maintenance remove Alex", "lockdown setmessage Hi", "normal setmessage a b c"};
        for (String command : commands) {
            // The refusal must be the first line of output, before any other reply.
            assertTrue(run("as Alex adwl " + command).startsWith("[Alex] §a[§2AdvancedWhitelist§a] §a§cYou don't have permissions"), command);
        }
        // Afterwards the flags, the lockdown message and whitelist.yml still hold their defaults,
        // so no command took effect before it was refused.
        YamlConfiguration config = file("config.yml");
        assertFalse(config.getBoolean("Whitelist.Normal.Enabled") || config.getBoolean("Whitelist.Lockdown.Enabled"));
        assertEquals("The server is currently locked!", config.getString("Whitelist.Lockdown.Message"));
        assertFalse(file("whitelist.yml").contains("alex"));
    }
}
