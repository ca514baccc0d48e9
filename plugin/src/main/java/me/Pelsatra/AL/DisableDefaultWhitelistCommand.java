/*
 * Catches the vanilla whitelist command and rewrites it to adwl before the server runs it. Five
 * ServerCommandEvent handlers, one at each priority from LOWEST to HIGHEST plus a second NORMAL
 * one, apply the same test, and a separate handler does the same for player commands. The first
 * handler to see a match, normally the LOWEST one, notifies the sender and replaces the command,
 * so later handlers find "adwl" and pass. disableCommand opens a short exemption for one sender,
 * held in a shared list that every handler checks first, so a whitelist command sent in that
 * window goes through unchanged.
 */
package me.Pelsatra.AL;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class DisableDefaultWhitelistCommand implements Listener{//Redirects the default whitelist command to adwl

    /**
     * Holds the senders currently exempt from redirection. contains and remove use equals, and an
     * ArrayList keeps duplicates: two calls to disableCommand for one sender add two entries, each
     * scheduled task removes only one, and so the exemption lasts until the later task has run.
     */
    private ArrayList<CommandSender> whitelistCommandExecuted = new ArrayList<CommandSender>();
    private AL pl;
    private String prefix = "§a[§2AdvancedWhitelist§a] §a";
    
    public DisableDefaultWhitelistCommand(AL plugin){
        this.pl = plugin;
    }
    
    /**
     * Exempts the sender for 20 server ticks. It must be called before the whitelist command is
     * dispatched, because the handlers read the list as the event fires.
     */
    public void disableCommand(final CommandSender cs){
        whitelistCommandExecuted.add(cs);
        // The removal is a synchronous task, so it runs later on the main server thread rather
        // than inside this call, and the sender stays exempt until then.
        Bukkit.getScheduler().scheduleSyncDelayedTask(pl,
            new Runnable() {
            @Override
            public void run() {
                //Remove the commandsender from the arraylist after 1 second
                whitelistCommandExecuted.remove(cs);
            }
        }, 20);
    }
    
    /**
     * Runs third, after the LOWEST and LOW handlers, so it only has work if the command still
     * matches when it arrives.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    public void onCommand(ServerCommandEvent e){
        // An exempt sender's command is left untouched, whatever it is.
        if(whitelistCommandExecuted.contains(e.getSender())){
            return;
        }
        // Only the whitelist command itself, in any case: "say whitelist" is left alone.
        if(e.getCommand().split(" ")[0].toLowerCase().matches("(minecraft:)?whitelist")){
            // Players and the console get the prefixed red notice, while command blocks and any
            // other sender get plain text without formatting codes.
            if(e.getSender() instanceof org.bukkit.entity.Player)
            {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.ConsoleCommandSender) {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.BlockCommandSender) {
                // Command block
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }
            else
            {
                // Some other sender
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }

            // The whole command line is replaced, so arguments are dropped: "whitelist add Bob"
            // runs as a bare "adwl". Returning skips the slash check, which could no longer match
            // anyway.
            e.setCommand("adwl");
            return;
        }
        // Applies the same test to a command line that still carries its slash, such as
        // "/whitelist off" or "/minecraft:whitelist list".
        if(e.getCommand().split(" ")[0].toLowerCase().matches("/(minecraft:)?whitelist")){
            if(e.getSender() instanceof org.bukkit.entity.Player)
            {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.ConsoleCommandSender) {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.BlockCommandSender) {
                // Command block
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }
            else
            {
                // Some other sender
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }

            // The slash is not kept here, so "/whitelist off" also becomes "adwl", the same as the
            // slash-less form.
            e.setCommand("adwl");
            return;
        }
    }
    
    /**
     * HIGH runs after both NORMAL handlers. It acts only if a whitelist command is set again in
     * between.
     */
    @EventHandler(priority=EventPriority.HIGH)
    public void onHCommand(ServerCommandEvent e){
        // This handler checks the same exemption, so an exempt sender's command passes even if a
        // listener put a whitelist command back in place.
        if(whitelistCommandExecuted.contains(e.getSender())){
            return;
        }
        if(e.getCommand().split(" ")[0].toLowerCase().matches("(minecraft:)?whitelist")){
            if(e.getSender() instanceof org.bukkit.entity.Player)
            {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.ConsoleCommandSender) {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.BlockCommandSender) {
                // Command block
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }
            else
            {
                // Some other sender
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }

            e.setCommand("adwl");
            return;
        }
        if(e.getCommand().split(" ")[0].toLowerCase().matches("/(minecraft:)?whitelist")){
            if(e.getSender() instanceof org.bukkit.entity.Player)
            {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.ConsoleCommandSender) {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.BlockCommandSender) {
                // Command block
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }
            else
            {
                // Some other sender
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }

            // After a rewrite here, the HIGHEST handler finds nothing to match.
            e.setCommand("adwl");
            return;
        }
    }
    
    /**
     * Runs after every listener at a lower priority, including other plugins' listeners; only
     * MONITOR listeners come later.
     */
    @EventHandler(priority=EventPriority.HIGHEST)
    public void onHHCommand(ServerCommandEvent e){
        if(whitelistCommandExecuted.contains(e.getSender())){
            return;
        }
        // A match here means the command reached HIGHEST as a whitelist command, even after this
        // class's LOWEST, LOW and NORMAL handlers had run.
        if(e.getCommand().split(" ")[0].toLowerCase().matches("(minecraft:)?whitelist")){
            if(e.getSender() instanceof org.bukkit.entity.Player)
            {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.ConsoleCommandSender) {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.BlockCommandSender) {
                // Command block
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }
            else
            {
                // Some other sender
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }

            // Once this rewrite is done, only MONITOR listeners remain, so the server dispatches
            // adwl.
            e.setCommand("adwl");
            return;
        }
        if(e.getCommand().split(" ")[0].toLowerCase().matches("/(minecraft:)?whitelist")){
            if(e.getSender() instanceof org.bukkit.entity.Player)
            {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.ConsoleCommandSender) {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.BlockCommandSender) {
                // Command block
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }
            else
            {
                // Some other sender
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }

            e.setCommand("adwl");
            return;
        }
    }
    
    /**
     * Runs second, so it acts only if a whitelist command is still present after all LOWEST
     * listeners have run.
     */
    @EventHandler(priority=EventPriority.LOW)
    public void onLCommand(ServerCommandEvent e){
        if(whitelistCommandExecuted.contains(e.getSender())){
            return;
        }
        if(e.getCommand().split(" ")[0].toLowerCase().matches("(minecraft:)?whitelist")){
            if(e.getSender() instanceof org.bukkit.entity.Player)
            {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.ConsoleCommandSender) {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.BlockCommandSender) {
                // Command block
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }
            else
            {
                // Some other sender
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }

            // A rewrite at LOW leaves both NORMAL handlers with nothing to match.
            e.setCommand("adwl");
            return;
        }
        if(e.getCommand().split(" ")[0].toLowerCase().matches("/(minecraft:)?whitelist")){
            if(e.getSender() instanceof org.bukkit.entity.Player)
            {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.ConsoleCommandSender) {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.BlockCommandSender) {
                // Command block
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }
            else
            {
                // Some other sender
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }

            e.setCommand("adwl");
            return;
        }
    }
    
    /**
     * Runs first, so for an ordinary console command this is the handler that sends the notice and
     * rewrites the command. Each later handler then finds "adwl" and returns without sending a
     * message.
     */
    @EventHandler(priority=EventPriority.LOWEST)
    public void onLLCommand(ServerCommandEvent e){
        // An exemption here does not carry the command past the later handlers by itself; each of
        // them repeats the same check.
        if(whitelistCommandExecuted.contains(e.getSender())){
            return;
        }
        if(e.getCommand().split(" ")[0].toLowerCase().matches("(minecraft:)?whitelist")){
            if(e.getSender() instanceof org.bukkit.entity.Player)
            {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.ConsoleCommandSender) {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.BlockCommandSender) {
                // Command block
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }
            else
            {
                // Some other sender
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }

            e.setCommand("adwl");
            return;
        }
        if(e.getCommand().split(" ")[0].toLowerCase().matches("/(minecraft:)?whitelist")){
            if(e.getSender() instanceof org.bukkit.entity.Player)
            {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.ConsoleCommandSender) {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.BlockCommandSender) {
                // Command block
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }
            else
            {
                // Some other sender
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }

            e.setCommand("adwl");
            return;
        }
    }
    
    /**
     * A player's command fires no ServerCommandEvent, so it is redirected here, with its "/".
     */
    @EventHandler(priority=EventPriority.LOWEST)
    public void onPlayerCommand(PlayerCommandPreprocessEvent e){
        // Players are exempted through the same list: disableCommand accepts any CommandSender,
        // and a Player passed to it matches here.
        if(whitelistCommandExecuted.contains(e.getPlayer())){
            return;
        }
        // Only the slash form is tested, because the chat message keeps its slash. For example,
        // "/Minecraft:Whitelist add Bob" gives "/minecraft:whitelist", which matches.
        if(e.getMessage().split(" ")[0].toLowerCase().matches("/(minecraft:)?whitelist")){
            e.getPlayer().sendMessage(prefix+"§cThis command is currently disabled.");
            // Unlike the console path, the slash is kept here, but the arguments are still
            // dropped, so the player runs a bare "/adwl". Only this LOWEST handler watches player
            // commands, so a whitelist command put in place by a later listener is not caught.
            e.setMessage("/adwl");
        }
    }
    
    /**
     * With no priority given this handler runs at NORMAL, the same as onCommand. This code does
     * not fix which of the two runs first; whichever does rewrites the command, leaving the other
     * nothing to do.
     */
    @EventHandler
    public void onDCommand(ServerCommandEvent e){
        if(whitelistCommandExecuted.contains(e.getSender())){
            return;
        }
        if(e.getCommand().split(" ")[0].toLowerCase().matches("(minecraft:)?whitelist")){
            if(e.getSender() instanceof org.bukkit.entity.Player)
            {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.ConsoleCommandSender) {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.BlockCommandSender) {
                // Command block
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }
            else
            {
                // Some other sender
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }

            e.setCommand("adwl");
            return;
        }
        if(e.getCommand().split(" ")[0].toLowerCase().matches("/(minecraft:)?whitelist")){
            if(e.getSender() instanceof org.bukkit.entity.Player)
            {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.ConsoleCommandSender) {
                e.getSender().sendMessage(prefix+"§cThis command is currently disabled.");
            }
            else if(e.getSender() instanceof org.bukkit.command.BlockCommandSender) {
                // Command block
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }
            else
            {
                // Some other sender
                e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
            }

            e.setCommand("adwl");
            return;
        }
    }
    
}
