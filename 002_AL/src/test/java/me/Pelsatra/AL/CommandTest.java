package me.Pelsatra.AL;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    @Test
    void helpListsTheCommandsAndEndsThere() {
        run("op Bob");
        for (String line : new String[] {"adwl help", "as Bob adwl help"}) {
            String out = run(line);
            assertTrue(out.contains("/adwl mode - Shows you a list of all modes."), out);
            assertFalse(out.contains("availlable"), out);
        }
    }

    @Test
    void statusTellsTheMode() {
        assertTrue(run("adwl status").contains("The whitelist is §4disabled§."));
        run("op Bob", "adwl maintenance");
        assertTrue(run("as Bob adwl status").contains("The whitelist is §2enabled §ain §2maintenance§a mode§."));
    }

    @Test
    void anUnknownWordAfterAModeHintsAtThatModesHelp() {
        run("op Bob");
        for (String sender : new String[] {"", "as Bob "}) {
            String out = run(sender + "adwl normal foo", sender + "adwl lockdown add Bob");
            assertTrue(out.contains("Type §4/adwl normal help"), out);
            assertTrue(out.contains("Type §4/adwl lockdown help"), out);
            assertFalse(out.contains("/adwl foo help") || out.contains("/adwl add help"), out);
        }
    }
}
