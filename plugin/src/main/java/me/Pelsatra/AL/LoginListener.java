/*
 * Decides each login by the mode that Whitelist.getMode reads from the plugin config. LOCKDOWN
 * refuses everyone, while NORMAL and MAINTENANCE admit holders of that mode's join permission or
 * players listed as true, and refuse the rest with the active mode's message. DISABLED admits
 * everyone.
 */
package me.Pelsatra.AL;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 *The login listener for the plugin
 */
public class LoginListener implements Listener {
    private AL pl;//The instance of the AL class, because of the config and filesystem access
    private Whitelist wl = new Whitelist();//Class for whitelist related commands
    
    public LoginListener(AL plugin)//Constructor
    {
        this.pl = plugin;
    }
    @EventHandler(priority=EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerLoginEvent e)//When a player logs in
    {
        // getMode re-reads the config on every call and prefers Normal, then Maintenance, then
        // Lockdown. With Normal and Lockdown both enabled, the mode is NORMAL and the lockdown
        // branch is skipped.
        if(!wl.getMode(pl).equals(WhitelistMode.DISABLED))
        {
            if(wl.getMode(pl).equals(WhitelistMode.LOCKDOWN))
            {
                
                // No permission check comes before this, so lockdown refuses even players who hold
                // a join permission.
                e.disallow(PlayerLoginEvent.Result.KICK_OTHER,wl.getWhitelistMessage(pl));
                
                return;
            }
            else if(wl.getMode(pl).equals(WhitelistMode.NORMAL))
            {
                if(e.getPlayer().hasPermission("advancedwhitelist.normal.join")){
                    return;
                }
                // The lookup uses the lowercased name, so "Steve" is found under "steve", and an
                // entry set to false counts as absent.
                if(wl.isWhitelisted(pl, WhitelistMode.NORMAL, e.getPlayer())){
                    return;
                }
                else {
                    e.disallow(PlayerLoginEvent.Result.KICK_OTHER,wl.getWhitelistMessage(pl));
                    
                    return;
                }
            }
            else if(wl.getMode(pl).equals(WhitelistMode.MAINTENANCE))
            {
                if(e.getPlayer().hasPermission("advancedwhitelist.maintenance.join")){
                    return;
                }
                if(wl.isWhitelisted(pl, WhitelistMode.MAINTENANCE, e.getPlayer())){
                    return;
                }
                else {
                    e.disallow(PlayerLoginEvent.Result.KICK_OTHER, wl.getWhitelistMessage(pl));
                    
                    return;
                }
            }
        }
    }
}
