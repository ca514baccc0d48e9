package me.Pelsatra.AL;

import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerCommandEvent;

public class DisableDefaultWhitelistCommand implements Listener
{

	private AL pl;
	private String prefix =  "§a[§2AdvancedWhitelist§a] §a";
	public DisableDefaultWhitelistCommand(AL plugin)
	{
		pl = plugin;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onCommand(ServerCommandEvent e)
	{
		// Matches the substring anywhere in the command line, so any console or command block
		// command containing "whitelist" is caught, not only the built-in one.
		if(e.getCommand().contains("whitelist"))
		{
			if(e.getSender() instanceof Player)
			{
				((Player)e.getSender()).sendMessage(prefix + "§cThis command is currently disabled.");
			}
			else if (e.getSender() instanceof ConsoleCommandSender)
			{
				// The console gets the coloured, prefixed notice; command blocks and other senders
				// get plain text.
				e.getSender().sendMessage(prefix + "§cThis command is currently disabled.");
			}
			else if (e.getSender() instanceof BlockCommandSender)
			{
				e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
			}
			else
			{
				e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
			}
			// Rewriting the command instead of cancelling it means the server runs "adwl" in its
			// place once the notice is sent.
			e.setCommand("adwl");
			return;
		}
		else if(e.getCommand().contains("/whitelist"))
		{
			if(e.getSender() instanceof Player)
			{
				((Player)e.getSender()).sendMessage(prefix + "§cThis command is currently disabled.");
			}
			else if (e.getSender() instanceof ConsoleCommandSender)
			{
				e.getSender().sendMessage(prefix + "§cThis command is currently disabled.");
			}
			else if (e.getSender() instanceof BlockCommandSender)
			{
				e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
			}
			else
			{
				e.getSender().sendMessage("[AdvancedWhitelist] This command is not allowed for you");
			}
			e.setCommand("adwl");
			return;
		}
	}

}
