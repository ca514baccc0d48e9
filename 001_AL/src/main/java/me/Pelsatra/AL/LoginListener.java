package me.Pelsatra.AL;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LoginListener implements Listener
{
	private Whitelist wl = new Whitelist();
	
	private AL pl;
	public LoginListener(AL plugin)
	{
		pl = plugin;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		// DISABLED admits everyone; each other mode returns after its own handling.
		if(!wl.getMode(pl).equals(WhitelistMode.DISABLED))
		{
			if(wl.getMode(pl).equals(WhitelistMode.LOCKDOWN))
			{
				// Lockdown kicks every joining player without any permission or list check.
				e.getPlayer().kickPlayer(wl.getWhitelistMessage(pl));
				return;
			}
			else if(wl.getMode(pl).equals(WhitelistMode.NORMAL))
			{
				// Holders of this permission skip the list check.
				if(!e.getPlayer().hasPermission("advancedwhitelist.normal.join"))
				{
					// The lookup is made for the current mode.
					if(!wl.isWhitelisted(pl, WhitelistMode.NORMAL, e.getPlayer()))
					{
						e.getPlayer().kickPlayer(wl.getWhitelistMessage(pl));
					}
				}
				return;
			}
			else if(wl.getMode(pl).equals(WhitelistMode.MAINTENANCE))
			{
				if(!e.getPlayer().hasPermission("advancedwhitelist.normal.join"))
				{
					if(!wl.isWhitelisted(pl, WhitelistMode.MAINTENANCE, e.getPlayer()))
					{
						e.getPlayer().kickPlayer(wl.getWhitelistMessage(pl));
					}
				}
				return;
			}
		}
	}

}
