package me.Pelsatra.AL;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 *
 * Class for all whitelist related commands
 */
public class Whitelist {

    
    /**
     * Flags are checked in order. If several are true, Normal wins, then Maintenance, then
     * Lockdown. setMode keeps at most one of them true.
     */
    public WhitelistMode getMode(AL pl)//Gets the current mode of the plugin from config
    {
        if(pl.getConfig().getBoolean("Whitelist.Normal.Enabled"))
        {
            return WhitelistMode.NORMAL;
        } else
        if(pl.getConfig().getBoolean("Whitelist.Maintenance.Enabled"))
        {
            return WhitelistMode.MAINTENANCE;
        } else
        if(pl.getConfig().getBoolean("Whitelist.Lockdown.Enabled"))
        {
            return WhitelistMode.LOCKDOWN;
        } else
        return WhitelistMode.DISABLED;
    }
    
    /**
     *This function decides if the Player is on the list of the given mode and returns a boolean to decide if that's true or false
     * @param p the player to check
     */
    public boolean isWhitelisted(AL pl, WhitelistMode whitelistmode, Player p)
    {
        // List keys are lowercased names, so the match ignores case. An entry set to false counts
        // as not listed.
        if(whitelistmode == WhitelistMode.NORMAL)
        {
            if(pl.whitelist.contains(p.getName().toLowerCase())){
                if(pl.whitelist.getBoolean(p.getName().toLowerCase())){
                    return true;
                } else {
                    return false;
                }
            }
            else {
                return false;
            }
            
        }
        else if(whitelistmode == WhitelistMode.MAINTENANCE)
        {
            if(pl.maintenancelist.contains(p.getName().toLowerCase())){
                if(pl.maintenancelist.getBoolean(p.getName().toLowerCase())){
                    return true;
                } else {
                    return false;
                }
            }
            else {
                return false;
            }
            
        }
        else
        {
            return false;//Only the normal and maintenance modes have a player list
        }
    }
    
    /**
     * This sets the WhitelistMessage
     */
    public boolean setWhitelistMessage(AL pl, WhitelistMode whitelistmode, String message)
    {
        // saveConfig writes to disk and reloadConfig reads it back, so getConfig reflects the
        // file.
        if(whitelistmode == WhitelistMode.NORMAL)
        {
            pl.getConfig().set("Whitelist.Normal.Message", message);
            pl.saveConfig();
            pl.reloadConfig();
            return true;
        }
        else if(whitelistmode == WhitelistMode.MAINTENANCE)
        {
            // Saved without a reload. The in-memory value set above is already current.
            pl.getConfig().set("Whitelist.Maintenance.Message", message);
            pl.saveConfig();
            return true;
        }
        else if(whitelistmode == WhitelistMode.LOCKDOWN)
        {
            pl.getConfig().set("Whitelist.Lockdown.Message", message);
            pl.saveConfig();
            pl.reloadConfig();
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * This method gets the message for the different whitelist modes
     */
    public String getWhitelistMessage(AL pl, WhitelistMode whitelistmode)
    {
        if(whitelistmode == WhitelistMode.NORMAL)
        {
            // '&' colour codes are translated here, for getWhitelistMessage(pl) too.
            return ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Whitelist.Normal.Message"));
        }
        else if(whitelistmode == WhitelistMode.MAINTENANCE)
        {
            return ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Whitelist.Maintenance.Message"));
        }
        else if(whitelistmode == WhitelistMode.LOCKDOWN)
        {
            return ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("Whitelist.Lockdown.Message"));
        }
        else
        {
            return "";
        }
    }
    
    public String getLockdownOPMessage(AL pl)//Gets the lockdown OP message from config
    {
        return pl.getConfig().getString("Whitelist.Lockdown.OPMessage");
    }
    
    /**
     *
     * @return Gets the whitelist message for the active mode, as string
     */
    public String getWhitelistMessage(AL pl)
    {
        // The mode precedence from getMode decides the message. The config is re-read on each
        // getMode call. '&' colour codes are translated by getWhitelistMessage(pl, mode).
        if(getMode(pl) == WhitelistMode.NORMAL)
        {
            return getWhitelistMessage(pl, WhitelistMode.NORMAL);
        }
        else if(getMode(pl) == WhitelistMode.MAINTENANCE)
        {
            return getWhitelistMessage(pl, WhitelistMode.MAINTENANCE);
        }
        else if(getMode(pl) == WhitelistMode.LOCKDOWN)
        {
            return getWhitelistMessage(pl, WhitelistMode.LOCKDOWN);
        }
        else
            return "";//The whitelist is disabled, so no message is needed
    }
    
    /**
     * This method sets the whitelist mode in the config to either enabled or disabled
     */
    public boolean setMode(AL pl, WhitelistMode whitelistmode)
    {
        // All three flags are written each time, so at most one is true and getMode's precedence
        // never has to choose.
        if(whitelistmode == WhitelistMode.DISABLED)
        {
            pl.getConfig().set("Whitelist.Normal.Enabled", false);
            pl.getConfig().set("Whitelist.Maintenance.Enabled", false);
            pl.getConfig().set("Whitelist.Lockdown.Enabled", false);
            pl.saveConfig();
            pl.reloadConfig();
            return true;
        }else if(whitelistmode == WhitelistMode.NORMAL){
            pl.getConfig().set("Whitelist.Normal.Enabled", true);
            pl.getConfig().set("Whitelist.Maintenance.Enabled", false);
            pl.getConfig().set("Whitelist.Lockdown.Enabled", false);
            pl.saveConfig();
            pl.reloadConfig();
            return true;
        }else if(whitelistmode == WhitelistMode.MAINTENANCE){
            pl.getConfig().set("Whitelist.Normal.Enabled", false);
            pl.getConfig().set("Whitelist.Maintenance.Enabled", true);
            pl.getConfig().set("Whitelist.Lockdown.Enabled", false);
            pl.saveConfig();
            pl.reloadConfig();
            return true;
        }else if(whitelistmode == WhitelistMode.LOCKDOWN){
            pl.getConfig().set("Whitelist.Normal.Enabled", false);
            pl.getConfig().set("Whitelist.Maintenance.Enabled", false);
            pl.getConfig().set("Whitelist.Lockdown.Enabled", true);
            pl.saveConfig();
            pl.reloadConfig();
            return true;
        }else
            return false;
    }
    
    /**
     * This method add an OfflinePlayer to whichever whitelist
     */
    public String addPlayer(AL pl, WhitelistMode whitelistmode, OfflinePlayer wlpl)
    {
        // Returns a status string rather than throwing. Callers compare the text.
        if(whitelistmode == WhitelistMode.NORMAL)
        {
            if(pl.whitelist.contains(wlpl.getName().toLowerCase())){//If there is already an entry
                if(pl.whitelist.getBoolean(wlpl.getName().toLowerCase()))//If the player is already in the whitelist
                    return "AlreadyInWhitelistException";
                else//If the player dosen't have "true"
                    pl.whitelist.set(wlpl.getName().toLowerCase(), true);
                    // Only the set call belongs to the else. Save and return still run because the
                    // true branch has already returned.
                    pl.whitelist.save();
                    return "AddedToWhitelistSuccess";
                
            }else{//If there is no entry for a player
                // Stored under the lowercased name, which isWhitelisted looks up.
                pl.whitelist.set(wlpl.getName().toLowerCase(), true);
                pl.whitelist.save();
                return "AddedToWhitelistSuccess";
            }
        }
        else if(whitelistmode == WhitelistMode.MAINTENANCE)
        {
            
            if(pl.maintenancelist.contains(wlpl.getName().toLowerCase())){//If there is already an entry
                if(pl.maintenancelist.getBoolean(wlpl.getName().toLowerCase()))//If the player is already in the whitelist
                    return "AlreadyInWhitelistException";
                else//If the player dosen't have "true"
                    pl.maintenancelist.set(wlpl.getName().toLowerCase(), true);
                    pl.maintenancelist.save();
                    return "AddedToWhitelistSuccess";
                
            }else{//If there is no entry for a player
                pl.maintenancelist.set(wlpl.getName().toLowerCase(), true);
                pl.maintenancelist.save();
                return "AddedToWhitelistSuccess";
            }
        }
        else
        {
            
            return "InvalidWhitelistModeException";
        }
    }
    /**
     *This method removes an OfflinePlayer from whichever whitelist
     */
    public String removePlayer(AL pl, WhitelistMode whitelistmode, OfflinePlayer wlpl)
    {
        // Removal sets the entry to false instead of deleting it. contains stays true afterwards,
        // and addPlayer handles that case.
        if(whitelistmode == WhitelistMode.NORMAL)
        {
            if(pl.whitelist.contains(wlpl.getName().toLowerCase())){//If there is already an entry for that player
                if(pl.whitelist.getBoolean(wlpl.getName().toLowerCase())){//If the player is already in the whitelist
                    pl.whitelist.set(wlpl.getName().toLowerCase(), false);
                    pl.whitelist.save();
                    return "RemovedSuccess";
                }else
                    return "AlreadyRemovedException";
                
            }else{
                
                
                return "AlreadyRemovedException";
            }
        }
        else if(whitelistmode == WhitelistMode.MAINTENANCE)
        {
            if(pl.maintenancelist.contains(wlpl.getName().toLowerCase())){//If there is already an entry for that player
                if(pl.maintenancelist.getBoolean(wlpl.getName().toLowerCase())){//If the player is already in the whitelist
                    pl.maintenancelist.set(wlpl.getName().toLowerCase(), false);
                    pl.maintenancelist.save();
                    return "RemovedSuccess";
                }else
                    return "AlreadyRemovedSuccess";
                
            }else{
                
                return "AlreadyRemovedException";
            }
        }
        else
        {
            return "InvalidWhitelistModeException";
        }
    }
}
