/*
 * Logs players in under each mode and checks whether they join or are refused with that mode's
 * kick message. The tests cover list membership, letter case and operator access. The last test
 * calls the listener directly with a player who holds only one permission.
 */
package me.Pelsatra.AL;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.junit.jupiter.api.Test;

class LoginListenerTest extends ServerTest {

    @Test
    void disabledLetsEveryoneJoin() {
        // With the default config, where all flags are off, login goes through.
        assertEquals("Steve joined the game\n", run("login Steve"));
    }

    @Test
    void lockdownRefusesEveryoneWithItsMessage() {
        // Bob is an operator and is still refused, so lockdown has no bypass. The message shows &c
        // as §c and the underscore as a space.
        run("op Bob", "adwl lockdown", "adwl lockdown setmessage Locked_&cnow");
        assertEquals("Bob was refused: Locked §cnow\n", run("login Bob"));
    }

    @Test
    void normalLetsInTheListInAnyCaseAndOperators() {
        run("adwl normal", "adwl normal add Steve", "adwl maintenance add Alex", "op Bob");
        // Alex is only on the maintenance list, which normal mode never reads.
        assertEquals("Alex was refused: You are not on the whitelist!\n", run("login Alex"));
        // STEVE matches the stored steve, and the join line keeps the case he logged in with.
        assertEquals("STEVE joined the game\n", run("login STEVE"));
        // Bob is on no list and gets in as an operator.
        assertEquals("Bob joined the game\n", run("login Bob"));
        run("adwl normal remove Steve");
        // Removal sets steve to false, and that alone is enough to refuse him.
        assertEquals("Steve was refused: You are not on the whitelist!\n", run("login Steve"));
    }

    @Test
    void maintenanceLetsInOnlyItsOwnListAndOperators() {
        run("adwl maintenance", "adwl normal add Steve", "adwl maintenance add Alex", "op Bob");
        assertEquals("Steve was refused: The server is doing maintenance!\n", run("login Steve"));
        assertEquals("alex joined the game\n", run("login alex"));
        assertEquals("Bob joined the game\n", run("login Bob"));
        // A player with only the normal join permission is still refused in maintenance, because
        // each mode checks its own permission.
        PlayerLoginEvent event = new PlayerLoginEvent(withOnly("advancedwhitelist.normal.join"));
        // The listener is called directly, so the kick message is read from the event itself.
        server.listener(LoginListener.class).onPlayerJoin(event);
        assertEquals("The server is doing maintenance!", event.getKickMessage());
    }

    /** A player who has this one permission. */
    private static Player withOnly(String permission) {
        // Only the name and the one permission give an answer; sending a message or a kick does
        // nothing.
        return new Player() {
            public String getName() {
                return "Vip";
            }

            public boolean hasPermission(String name) {
                // Any other permission, including the maintenance join one, is denied.
                return name.equals(permission);
            }

            public void sendMessage(String message) {
            }

            public void kickPlayer(String message) {
            }
        };
    }
}
