/*
 * Controls who may join a Bukkit server using three switchable modes, each stored as a boolean in
 * config.yml. The normal whitelist and the maintenance list each have their own CustomFile, and
 * lockdown admits no one. onEnable writes the config defaults, creates both list files and fills
 * the in-memory name lists through loadWhitelist; those lists are used only by the list
 * subcommands. onCommand handles /adwl, reading and flipping the flags, while six PlayerJoinEvent
 * handlers read the flags and the list files on every join and kick any player who does not
 * qualify. Seven further handlers catch a whitelist command from a player or the console, rewrite
 * it to adwl, and use whitelistCommandExecuted with a 20-tick timer so that the same sender's
 * repeat within that window passes through.
 */
package me.Pelsatra.AL;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ALold extends JavaPlugin implements Listener {

	/**
	 * Handle to the normal list file. It is null until onEnable assigns it, and being static it is
	 * reached through the class rather than the instance. The join handlers query it on every
	 * join, using the player's lowercased name as the key.
	 */
	public static CustomFile whitelist;
	/** The list of the maintenance mode, assigned in onEnable like whitelist. */
	public static CustomFile maintenancelist;
	/**
	 * Filled only by loadWhitelist and read only by the nor list subcommand. The join checks query
	 * the file directly.
	 */
	private ArrayList<String> whitelistpeople = new ArrayList<String>();
	/** The same for the maintenance list, read only by the mtn list subcommand. */
	private ArrayList<String> maintenancepeople = new ArrayList<String>();
	/**
	 * Senders whose whitelist command was just redirected. whitelistCommandAddon adds a sender and
	 * removes it again 20 ticks later, and while it is present the command handlers let that
	 * sender's whitelist commands through unchanged. As an ArrayList it can hold the same sender
	 * twice, and each scheduled removal takes out one entry.
	 */
	private ArrayList<CommandSender> whitelistCommandExecuted = new ArrayList<CommandSender>();

	/**
	 * Rebuilds the cached lists from the two list files. Clearing first keeps repeated calls from
	 * adding duplicates. Only top-level keys whose value is true are kept; a key set to false
	 * stays in the file but is not listed. With a: true and b: false, the list becomes [a].
	 */
	private void loadWhitelist(){
		whitelistpeople.clear();
		maintenancepeople.clear();
		// Both files are loaded after the lists are cleared and before the loops run, so the keys
		// read below are whatever each load call brings in at that moment.
		whitelist.load();
		maintenancelist.load();
		// getKeys(false) returns only top-level keys, so a nested path such as a.b is never listed
		// as a name of its own.
		for(String key : whitelist.getConfigurationSection("").getKeys(false)){
			if(whitelist.getBoolean(key)){
				whitelistpeople.add(key);
			}
		}
		// The maintenance file is read independently of the normal one, so a name can appear in
		// both lists, or be true in one and false in the other.
		for(String key : maintenancelist.getConfigurationSection("").getKeys(false)){
			if(maintenancelist.getBoolean(key)){
				maintenancepeople.add(key);
			}
		}
	}

	public void onEnable(){
		System.out.println("[AdvancedWhitelist] Plugin enabled!");
		// Registers every @EventHandler method of this class, which are six join handlers and
		// seven command handlers. Without this call no kick and no command redirect would happen;
		// onCommand does not depend on it.
		Bukkit.getPluginManager().registerEvents(this, this);

		// addDefault with copyDefaults(true) and saveConfig writes these two keys into config.yml
		// only where they are missing, so a saved true or a custom message survives a restart.
		// Maintenance-Whitelist-Enabled and Lockdown-Whitelist-Enabled get no default: they stay
		// absent until first toggled, and getBoolean reads an absent key as false.
		getConfig().addDefault("Normal-Whitelist-Enabled", false);
		getConfig().addDefault("Whitelist-Message", "You are not on the whitelist!");
		getConfig().options().copyDefaults(true);
		saveConfig();
		// Re-reads config.yml from disk, so from here on getConfig returns what the file now
		// holds.
		reloadConfig();

		// Must be created before loadWhitelist, which dereferences them.
		whitelist = new CustomFile("whitelist", this);
		maintenancelist = new CustomFile("maintenancewhitelist", this);

		// Fills the name lists once at startup. Every two-argument nor, mtn or lcd action calls
		// loadWhitelist again, so file edits show up in list output without a restart.
		loadWhitelist();
	}


	/**
	 * Only logs. Nothing needs saving here, because each toggle in onCommand writes config.yml at
	 * once.
	 */
	public void onDisable(){
		System.out.println("[AdvancedWhitelist] Plugin disabled!");
	}


	/**
	 * Handles /adwl according to the argument count. With none it shows the normal status; with
	 * one it shows help or a mode hint; with two it runs a mode action; with more it only points
	 * to help. Players get replies with § colour codes, and other senders get plain text. Every
	 * path returns true, including commands with another name, so Bukkit never prints the usage
	 * text.
	 */
	public boolean onCommand(CommandSender cs, Command cmd, String lbl, String[] args){
		// Compares the registered command name, not lbl, so the label the sender typed does not
		// decide the branch.
		if(cmd.getName().equalsIgnoreCase("adwl")){
			if(args.length == 0){
				// Without the status node, a player gets only the help hint, the console still
				// sees the normal status, and any other sender, such as a command block, gets only
				// the hint.
				if(!cs.hasPermission("advancedwhitelist.normal.status")){
					if(cs instanceof Player){
						Player p = (Player)cs;
						p.sendMessage("§a[§2AdvancedWhitelist§a] §cType /adwl help to see a list of availlable commands!");
					}else{
						if(cs instanceof ConsoleCommandSender){
							String status = "disabled";
							if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
								status = "enabled";
							}

							cs.sendMessage("[AdvancedWhitelist] The normal whitelist is currently "+status);
							cs.sendMessage("[AdvancedWhitelist] Type /adwl help to see a list of availlable commands!");
						}else{
							cs.sendMessage("[AdvancedWhitelist] Type /adwl help to see a list of availlable commands!");
						}
					}
				}else{
					// With the node, a player sees the state in colour, while every non-player
					// sender sees it as plain text followed by the help hint.
					if(cs instanceof Player){
						Player p = (Player)cs;
						String status = "§4disabled";
						if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
							status = "§2enabled";
						}
						p.sendMessage("§a[§2AdvancedWhitelist§a] §aThe normal whitelist is currently "+status);
					}else{
						String status = "disabled";
						if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
							status = "enabled";
						}
						cs.sendMessage("[AdvancedWhitelist] The whitelist is currently "+status);
						cs.sendMessage("[AdvancedWhitelist] Type /adwl help to see a list of availlable commands!");
					}
				}
				return true;
			}else{
				// With exactly one argument, help prints the command list and nor prints the
				// normal status as the bare command does. mtn, lcd and any other word only point
				// to the matching help text.
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("help")){
						if(cs instanceof Player){
							Player p = (Player)cs;

							p.sendMessage("§a======[§2AdvancedWhitelist§a]======");
							p.sendMessage("§7> §a/adwl nor|mtn add <Player> §2- Adds a specified player to the whitelist");
							p.sendMessage("§7> §a/adwl nor|mtn remove <Player> §2- Removes the specified player from the whitelist");
							p.sendMessage("§7> §a/adwl nor|mtn list §2- Shows you a list of all Players in the whitelist");
							p.sendMessage("§7> §a/adwl nor|mtn|lcd on|off §2- Enables/Disables the whitelist");
							p.sendMessage("§7> §a/adwl nor|mtn|lcd help §2- Shows you a list of commands.");
							p.sendMessage("§7> §a/adwl help §2- Shows you this list of commands.");
							p.sendMessage("  §2nor|mtn|lcd §aare modes. nor=Normal Whitelist, mtn=Maintenance Whitelist, lcd=Full Lockdown");
							p.sendMessage("  §2Normal Whitelist §ais relative to the default whitelist.");
							p.sendMessage("  §2Maintenance Whitelist §ais a mode where you can enable maintenance mode. Only players in the maintenance whitelist can join with this mode.");
							p.sendMessage("  §2Full Lockdown §ajust prevents all players from joining.");
						}else{

							cs.sendMessage("======[AdvancedWhitelist]======");
							cs.sendMessage("> /adwl nor|mtn add <Player> - Adds a specified player to the whitelist");
							cs.sendMessage("> /adwl nor|mtn remove <Player> - Removes the specified player from the whitelist");
							cs.sendMessage("> /adwl nor|mtn list - Shows you a list of all Players in the whitelist");
							cs.sendMessage("> /adwl nor|mtn|lcd on|off - Enables/Disables the whitelist");
							cs.sendMessage("> /adwl nor|mtn|lcd help - Shows you a list of commands.");
							cs.sendMessage("> /adwl help - Shows you this list of commands.");
							cs.sendMessage(">  nor|mtn|lcd are modes. nor=Normal Whitelist, mtn=Maintenance Whitelist, lcd=Full Lockdown");
							cs.sendMessage(">  Normal Whitelist is relative to the default whitelist.");
							cs.sendMessage(">  Maintenance Whitelist is a mode where you can enable maintenance mode. Only players in the maintenance whitelist can join with this mode.");
							cs.sendMessage(">  Full Lockdown just prevents all players from joining.");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("nor")){
						// Uses the same permission split as the bare command, but the hint points
						// to nor help.
						if(cs.hasPermission("advancedwhitelist.normal.status")){

							if(cs instanceof Player){
								Player p = (Player)cs;
								String status = "§4disabled";
								if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
									status = "§2enabled";
								}
								p.sendMessage("§a[§2AdvancedWhitelist§a] §aThe normal whitelist is currently "+status);
								p.sendMessage("§a[§2AdvancedWhitelist§a] §cType /adwl nor help to see a list of availlable commands!");
							}else{
								String status = "disabled";
								if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
									status = "enabled";
								}
								cs.sendMessage("[AdvancedWhitelist] The normal whitelist is currently "+status);
								cs.sendMessage("[AdvancedWhitelist] Type /adwl nor help to see a list of availlable commands!");
							}

						}else{
							if(cs instanceof ConsoleCommandSender){
								String status = "disabled";
								if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
									status = "enabled";
								}
								cs.sendMessage("[AdvancedWhitelist] The normal whitelist is currently "+status);
								cs.sendMessage("[AdvancedWhitelist] Type /adwl nor help to see a list of availlable commands!");
							}else{
								cs.sendMessage("[AdvancedWhitelist] Type /adwl nor help to see a list of availlable commands!");
							}
						}
						return true;
					}else if(args[0].equalsIgnoreCase("mtn")){
						// mtn alone reports no state, not even the maintenance flag, only a hint.
						if(cs instanceof Player){
							Player p = (Player)cs;
							p.sendMessage("§a[§2AdvancedWhitelist§a] §cType /adwl mtn help to see a list of availlable commands!");
						}else{
							cs.sendMessage("[AdvancedWhitelist] Type /adwl mtn help to see a list of availlable commands!");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("lcd")){
						if(cs instanceof Player){
							Player p = (Player)cs;
							p.sendMessage("§a[§2AdvancedWhitelist§a] §cType /adwl lcd help to see a list of availlable commands!");
						}else{
							cs.sendMessage("[AdvancedWhitelist] Type /adwl lcd help to see a list of availlable commands!");
						}
						return true;
					}else{
						if(cs instanceof Player){
							Player p = (Player)cs;
							p.sendMessage("§a[§2AdvancedWhitelist§a] §cType /adwl help to see a list of availlable commands!");
						}else{
							cs.sendMessage("[AdvancedWhitelist] Type /adwl help to see a list of availlable commands!");
						}
						return true;
					}
				}else if(args.length == 2){
					if(args[0].equalsIgnoreCase("nor")){
						if(args[1].equalsIgnoreCase("on")){
							// Each action first reloads both files and the cached lists, even on
							// and off, which use neither. This happens before the permission
							// check, so it also runs for senders who are then refused.
							loadWhitelist();
							// Permission gate for turning on. A player without the node is
							// refused, but the console is let through in the else branch below.
							if(cs.hasPermission("advancedwhitelist.normal.commands.on")){
								// When the flag is already true nothing is written, so config.yml
								// is left as it is.
								if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
									if(cs instanceof Player){
										Player p = (Player)cs;
										p.sendMessage("§a[§2AdvancedWhitelist§a] §cThe whitelist is already enabled!");
									}else{
										cs.sendMessage("[AdvancedWhitelist] The whitelist is already enabled!");
									}
								}else{
									// set changes only the in-memory config. saveConfig writes it
									// to config.yml and reloadConfig reads it back. The join
									// handlers call getConfig on each join, so they see true from
									// the next join onward without a restart.
									getConfig().set("Normal-Whitelist-Enabled", true);
									saveConfig();
									reloadConfig();
									if(cs instanceof Player){
										Player p = (Player)cs;
										p.sendMessage("§a[§2AdvancedWhitelist§a] §aThe whitelist is now enabled!");
									}else{
										cs.sendMessage("[AdvancedWhitelist] The whitelist is now enabled!");
									}
								}

							}else{
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cYou don't have permissions to execute this command.");
								}else if(cs instanceof ConsoleCommandSender){
									// The console toggles even without the node, and with no
									// already-on check it saves every time. A sender that is
									// neither player nor console gets no reply, and nothing
									// changes.
									getConfig().set("Normal-Whitelist-Enabled", true);
									saveConfig();
									reloadConfig();
									cs.sendMessage("[AdvancedWhitelist] The whitelist is now enabled!");
								}
							}
							return true;
						}else if(args[1].equalsIgnoreCase("off")){
							// Mirror of on with the value false; the already-off test uses the
							// negated flag.
							loadWhitelist();
							if(cs.hasPermission("advancedwhitelist.normal.commands.off")){
								if(!getConfig().getBoolean("Normal-Whitelist-Enabled")){
									if(cs instanceof Player){
										Player p = (Player)cs;
										p.sendMessage("§a[§2AdvancedWhitelist§a] §cThe whitelist is already disabled!");
									}else{
										cs.sendMessage("[AdvancedWhitelist] The whitelist is already disabled!");
									}
								}else{
									getConfig().set("Normal-Whitelist-Enabled", false);
									saveConfig();
									reloadConfig();
									if(cs instanceof Player){
										Player p = (Player)cs;
										p.sendMessage("§a[§2AdvancedWhitelist§a] §aThe whitelist is now disabled!");
									}else{
										cs.sendMessage("[AdvancedWhitelist] The whitelist is now disabled!");
									}
								}
							}else{
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cYou don't have permissions to execute this command.");
								}else if(cs instanceof ConsoleCommandSender){
									// As with on, the console turns the flag off regardless of
									// permission, with no already-off check.
									getConfig().set("Normal-Whitelist-Enabled", false);
									saveConfig();
									reloadConfig();
									cs.sendMessage("[AdvancedWhitelist] The whitelist is now disabled!");
								}
							}
							return true;
						}else if(args[1].equalsIgnoreCase("list")){
							// Prints whitelistpeople, which loadWhitelist has just rebuilt from
							// the keys set to true.
							loadWhitelist();
							if(cs.hasPermission("advancedwhitelist.normal.commands.list")){
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §aThese players are in the whitelist:");
									// Joins names with ", ": for [a, b, c] the loop yields a, then
									// a, b, then a, b, c. An empty list leaves players empty, so
									// only the prefix and a space are sent.
									String players = "";
									for(String name : whitelistpeople){
										// The comparison with the empty string only tells whether
										// a name has been added yet, that is, whether a separator
										// is needed.
										if(!players.equalsIgnoreCase("")){
											players = players+", "+name;
										}else{
											players = name;
										}
									}
									p.sendMessage("§e "+players);
									return true;
								}else{
									cs.sendMessage("[AdvancedWhitelist] These players are in the whitelist:");
									String players = "";
									for(String name : whitelistpeople){
										if(!players.equalsIgnoreCase("")){
											players = players+", "+name;
										}else{
											players = name;
										}
									}
									cs.sendMessage(" "+players);
									return true;
								}
							}else{
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cYou don't have permissions to execute this command.");
								}else if(cs instanceof ConsoleCommandSender){
									// The console gets the list even without the node. Because of
									// the return inside, the outer return is reached only by other
									// senders, who get no reply.
									cs.sendMessage("[AdvancedWhitelist] These players are in the whitelist:");
									String players = "";
									for(String name : whitelistpeople){
										if(!players.equalsIgnoreCase("")){
											players = players+", "+name;
										}else{
											players = name;
										}
									}
									cs.sendMessage(" "+players);
									return true;
								}
							}
							return true;
						}else if(args[1].equalsIgnoreCase("add")){
							// With only two arguments there is no name to add, so every reply here
							// is a prompt and neither file is written.
							loadWhitelist();
							// The node checked here is the remove one; it decides whether a player
							// sees the prompt or a refusal.
							if(cs.hasPermission("advancedwhitelist.normal.commands.remove")){
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cYou need to specify a player!");
								}else{
									cs.sendMessage("[AdvancedWhitelist] You need to specify a player!");
								}
							}else{
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cYou don't have permissions to execute this command.");
								}else if(cs instanceof ConsoleCommandSender){
									cs.sendMessage("[AdvancedWhitelist] You need to specify a player!");
								}
							}
							return true;
						}else{
							if(cs.hasPermission("advancedwhitelist.normal.status")){

								if(cs instanceof Player){
									Player p = (Player)cs;
									String status = "§4disabled";
									if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
										status = "§2enabled";
									}
									p.sendMessage("§a[§2AdvancedWhitelist§a] §aThe normal whitelist is currently "+status);
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cType /adwl nor help to see a list of availlable commands!");
								}else{
									String status = "disabled";
									if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
										status = "enabled";
									}
									cs.sendMessage("[AdvancedWhitelist] The normal whitelist is currently "+status);
									cs.sendMessage("[AdvancedWhitelist] Type /adwl nor help to see a list of availlable commands!");
								}

							}else{
								if(cs instanceof ConsoleCommandSender){
									String status = "disabled";
									if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
										status = "enabled";
									}
									cs.sendMessage("[AdvancedWhitelist] The normal whitelist is currently "+status);
									cs.sendMessage("[AdvancedWhitelist] Type /adwl nor help to see a list of availlable commands!");
								}else{
									cs.sendMessage("[AdvancedWhitelist] Type /adwl nor help to see a list of availlable commands!");
								}
							}
						}
						return true;
					}else if(args[0].equalsIgnoreCase("mtn")){
						// This branch reads and writes Maintenance-Whitelist-Enabled and lists the
						// maintenance whitelist. It checks the normal permission nodes.
						if(args[1].equalsIgnoreCase("on")){
							loadWhitelist();
							if(cs.hasPermission("advancedwhitelist.normal.commands.on")){
								if(getConfig().getBoolean("Maintenance-Whitelist-Enabled")){
									if(cs instanceof Player){
										Player p = (Player)cs;
										p.sendMessage("§a[§2AdvancedWhitelist§a] §cThe whitelist is already enabled!");
									}else{
										cs.sendMessage("[AdvancedWhitelist] The whitelist is already enabled!");
									}
								}else{
									// Once true, the join handlers kick every player for whom
									// maintenancelist.getBoolean on the lowercased name does not
									// return true, starting with the next join.
									getConfig().set("Maintenance-Whitelist-Enabled", true);
									saveConfig();
									reloadConfig();
									if(cs instanceof Player){
										Player p = (Player)cs;
										p.sendMessage("§a[§2AdvancedWhitelist§a] §aThe whitelist is now enabled!");
									}else{
										cs.sendMessage("[AdvancedWhitelist] The whitelist is now enabled!");
									}
								}

							}else{
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cYou don't have permissions to execute this command.");
								}else if(cs instanceof ConsoleCommandSender){
									// Like nor on, the console sets the maintenance flag without
									// the node and without an already-on check.
									getConfig().set("Maintenance-Whitelist-Enabled", true);
									saveConfig();
									reloadConfig();
									cs.sendMessage("[AdvancedWhitelist] The whitelist is now enabled!");
								}
							}
							return true;
						}else if(args[1].equalsIgnoreCase("off")){
							loadWhitelist();
							if(cs.hasPermission("advancedwhitelist.normal.commands.off")){
								if(!getConfig().getBoolean("Maintenance-Whitelist-Enabled")){
									if(cs instanceof Player){
										Player p = (Player)cs;
										p.sendMessage("§a[§2AdvancedWhitelist§a] §cThe whitelist is already disabled!");
									}else{
										cs.sendMessage("[AdvancedWhitelist] The whitelist is already disabled!");
									}
								}else{
									getConfig().set("Maintenance-Whitelist-Enabled", false);
									saveConfig();
									reloadConfig();
									if(cs instanceof Player){
										Player p = (Player)cs;
										p.sendMessage("§a[§2AdvancedWhitelist§a] §aThe whitelist is now disabled!");
									}else{
										cs.sendMessage("[AdvancedWhitelist] The whitelist is now disabled!");
									}
								}
							}else{
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cYou don't have permissions to execute this command.");
								}else if(cs instanceof ConsoleCommandSender){
									getConfig().set("Maintenance-Whitelist-Enabled", false);
									saveConfig();
									reloadConfig();
									cs.sendMessage("[AdvancedWhitelist] The whitelist is now disabled!");
								}
							}
							return true;
						}else if(args[1].equalsIgnoreCase("list")){
							// Prints maintenancepeople, rebuilt just above from the maintenance
							// file's keys that are set to true.
							loadWhitelist();
							if(cs.hasPermission("advancedwhitelist.normal.commands.list")){
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §aThese players are in the whitelist:");
									String players = "";
									for(String name : maintenancepeople){
										if(!players.equalsIgnoreCase("")){
											players = players+", "+name;
										}else{
											players = name;
										}
									}
									p.sendMessage("§e "+players);
									return true;
								}else{
									cs.sendMessage("[AdvancedWhitelist] These players are in the whitelist:");
									String players = "";
									for(String name : maintenancepeople){
										if(!players.equalsIgnoreCase("")){
											players = players+", "+name;
										}else{
											players = name;
										}
									}
									cs.sendMessage(" "+players);
									return true;
								}
							}else{
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cYou don't have permissions to execute this command.");
								}else if(cs instanceof ConsoleCommandSender){
									cs.sendMessage("[AdvancedWhitelist] These players are in the whitelist:");
									String players = "";
									for(String name : maintenancepeople){
										if(!players.equalsIgnoreCase("")){
											players = players+", "+name;
										}else{
											players = name;
										}
									}
									cs.sendMessage(" "+players);
									return true;
								}else{
									cs.sendMessage("[AdvancedWhitelist] You don't have permissions to execute this command.");
								}
							}
							return true;
						}else if(args[1].equalsIgnoreCase("add")){
							// As with nor add, two arguments leave no name, so only a prompt or a
							// refusal is sent and the maintenance file is not touched.
							loadWhitelist();
							if(cs.hasPermission("advancedwhitelist.normal.commands.remove")){
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cYou need to specify a player!");
								}else{
									cs.sendMessage("[AdvancedWhitelist] You need to specify a player!");
								}
							}else{
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cYou don't have permissions to execute this command.");
								}else if(cs instanceof ConsoleCommandSender){
									cs.sendMessage("[AdvancedWhitelist] You need to specify a player!");
								}
							}
							return true;
						}else{
							// This fallback reports Normal-Whitelist-Enabled and points to nor
							// help, so it says nothing about the maintenance flag.
							if(cs.hasPermission("advancedwhitelist.normal.status")){

								if(cs instanceof Player){
									Player p = (Player)cs;
									String status = "§4disabled";
									if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
										status = "§2enabled";
									}
									p.sendMessage("§a[§2AdvancedWhitelist§a] §aThe normal whitelist is currently "+status);
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cType /adwl nor help to see a list of availlable commands!");
								}else{
									String status = "disabled";
									if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
										status = "enabled";
									}
									cs.sendMessage("[AdvancedWhitelist] The normal whitelist is currently "+status);
									cs.sendMessage("[AdvancedWhitelist] Type /adwl nor help to see a list of availlable commands!");
								}

							}else{
								if(cs instanceof ConsoleCommandSender){
									String status = "disabled";
									if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
										status = "enabled";
									}
									cs.sendMessage("[AdvancedWhitelist] The normal whitelist is currently "+status);
									cs.sendMessage("[AdvancedWhitelist] Type /adwl nor help to see a list of availlable commands!");
								}else{
									cs.sendMessage("[AdvancedWhitelist] Type /adwl nor help to see a list of availlable commands!");
								}
							}
						}
						return true;
					}else if(args[0].equalsIgnoreCase("lcd")){
						// This switches Lockdown-Whitelist-Enabled. There is no list or add here,
						// so those words fall to the status reply.
						if(args[1].equalsIgnoreCase("on")){
							loadWhitelist();
							if(cs.hasPermission("advancedwhitelist.normal.commands.on")){
								if(getConfig().getBoolean("Lockdown-Whitelist-Enabled")){
									if(cs instanceof Player){
										Player p = (Player)cs;
										p.sendMessage("§a[§2AdvancedWhitelist§a] §cThe whitelist is already enabled!");
									}else{
										cs.sendMessage("[AdvancedWhitelist] The whitelist is already enabled!");
									}
								}else{
									// Lockdown needs no list: once true, the join check kicks
									// every player regardless of either file, and the maintenance
									// part of that check is not even evaluated.
									getConfig().set("Lockdown-Whitelist-Enabled", true);
									saveConfig();
									reloadConfig();
									if(cs instanceof Player){
										Player p = (Player)cs;
										p.sendMessage("§a[§2AdvancedWhitelist§a] §aThe whitelist is now enabled!");
									}else{
										cs.sendMessage("[AdvancedWhitelist] The whitelist is now enabled!");
									}
								}

							}else{
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cYou don't have permissions to execute this command.");
								}else if(cs instanceof ConsoleCommandSender){
									getConfig().set("Lockdown-Whitelist-Enabled", true);
									saveConfig();
									reloadConfig();
									cs.sendMessage("[AdvancedWhitelist] The whitelist is now enabled!");
								}
							}
							return true;
						}else if(args[1].equalsIgnoreCase("off")){
							loadWhitelist();
							if(cs.hasPermission("advancedwhitelist.normal.commands.off")){
								if(!getConfig().getBoolean("Lockdown-Whitelist-Enabled")){
									if(cs instanceof Player){
										Player p = (Player)cs;
										p.sendMessage("§a[§2AdvancedWhitelist§a] §cThe whitelist is already disabled!");
									}else{
										cs.sendMessage("[AdvancedWhitelist] The whitelist is already disabled!");
									}
								}else{
									getConfig().set("Lockdown-Whitelist-Enabled", false);
									saveConfig();
									reloadConfig();
									if(cs instanceof Player){
										Player p = (Player)cs;
										p.sendMessage("§a[§2AdvancedWhitelist§a] §aThe whitelist is now disabled!");
									}else{
										cs.sendMessage("[AdvancedWhitelist] The whitelist is now disabled!");
									}
								}
							}else{
								if(cs instanceof Player){
									Player p = (Player)cs;
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cYou don't have permissions to execute this command.");
								}else if(cs instanceof ConsoleCommandSender){
									getConfig().set("Lockdown-Whitelist-Enabled", false);
									saveConfig();
									reloadConfig();
									cs.sendMessage("[AdvancedWhitelist] The whitelist is now disabled!");
								}
							}
							return true;
						}else{
							// As in mtn, the fallback reports the normal flag, not
							// Lockdown-Whitelist-Enabled.
							if(cs.hasPermission("advancedwhitelist.normal.status")){

								if(cs instanceof Player){
									Player p = (Player)cs;
									String status = "§4disabled";
									if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
										status = "§2enabled";
									}
									p.sendMessage("§a[§2AdvancedWhitelist§a] §aThe normal whitelist is currently "+status);
									p.sendMessage("§a[§2AdvancedWhitelist§a] §cType /adwl nor help to see a list of availlable commands!");
								}else{
									String status = "disabled";
									if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
										status = "enabled";
									}
									cs.sendMessage("[AdvancedWhitelist] The normal whitelist is currently "+status);
									cs.sendMessage("[AdvancedWhitelist] Type /adwl nor help to see a list of availlable commands!");
								}

							}else{
								if(cs instanceof ConsoleCommandSender){
									String status = "disabled";
									if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
										status = "enabled";
									}
									cs.sendMessage("[AdvancedWhitelist] The normal whitelist is currently "+status);
									cs.sendMessage("[AdvancedWhitelist] Type /adwl nor help to see a list of availlable commands!");
								}else{
									cs.sendMessage("[AdvancedWhitelist] Type /adwl nor help to see a list of availlable commands!");
								}
							}
						}
						return true;
					}else{
						if(cs instanceof Player){
							Player p = (Player)cs;
							p.sendMessage("§a[§2AdvancedWhitelist§a] §cType /adwl help to see a list of availlable commands!");
						}else{
							cs.sendMessage("[AdvancedWhitelist] Type /adwl help to see a list of availlable commands!");
						}
						return true;
					}
				}else{
					if(cs instanceof Player){
						Player p = (Player)cs;
						p.sendMessage("§a[§2AdvancedWhitelist§a] §cType /adwl help to see a list of availlable commands!");
					}else{
						cs.sendMessage("[AdvancedWhitelist] Type /adwl help to see a list of availlable commands!");
					}
					return true;
				}
			}
		}
		// Reached only when the command name is not adwl. Returning true still suppresses Bukkit's
		// usage message.
		return true;
	}

	/**
	 * The same whitelist check is repeated at every event priority. Change all six together, or
	 * players may pass at one priority and be kicked at another. Each check reads the live config
	 * and the list files on every join, not the cached lists, so toggling a flag takes effect for
	 * the next join without a reload. Lockdown kicks everybody, maintenance everybody who is not
	 * on the maintenance list.
	 */
	@EventHandler
	public void PlayerLogin(PlayerJoinEvent e){
		Player p = e.getPlayer();

		// Normal mode keeps a player only when the lowercased name is present and getBoolean
		// returns true. A player named Ab is looked up as ab: with ab: true the player stays, but
		// with ab: false, or no ab key, the player is kicked with Whitelist-Message.
		if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
			// contains separates a missing name from one set to false. Both end in a kick, so the
			// split only decides which line runs.
			if(whitelist.contains(p.getName().toLowerCase())){
				if(!whitelist.getBoolean(p.getName().toLowerCase())){
					p.kickPlayer(getConfig().getString("Whitelist-Message"));
				}
			}else{
				p.kickPlayer(getConfig().getString("Whitelist-Message"));
			}
		}	
		// && binds tighter than ||, so this reads Lockdown OR (Maintenance AND not true in the
		// maintenance file). With lockdown on the rest is skipped; with maintenance off the file
		// is not read. The check is separate from the normal one above, so with both normal and
		// maintenance on, a player must be true in both files.
		if(getConfig().getBoolean("Lockdown-Whitelist-Enabled") || getConfig().getBoolean("Maintenance-Whitelist-Enabled") && !maintenancelist.getBoolean(e.getPlayer().getName().toLowerCase())){
			e.getPlayer().kickPlayer(getConfig().getString("Whitelist-Message"));
		}
	}

	/**
	 * Same checks as PlayerLogin, at HIGH. PlayerLogin sets no priority and so runs at NORMAL,
	 * alongside NormalPlayerLogin. Bukkit calls LOWEST handlers first and HIGHEST last.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void HighPlayerLogin(PlayerJoinEvent e){
		if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
			Player p = e.getPlayer();
			if(whitelist.contains(p.getName().toLowerCase())){
				if(!whitelist.getBoolean(p.getName().toLowerCase())){
					p.kickPlayer(getConfig().getString("Whitelist-Message"));
				}
			}else{
				p.kickPlayer(getConfig().getString("Whitelist-Message"));
			}
		}	
		if(getConfig().getBoolean("Lockdown-Whitelist-Enabled") || getConfig().getBoolean("Maintenance-Whitelist-Enabled") && !maintenancelist.getBoolean(e.getPlayer().getName().toLowerCase())){
			e.getPlayer().kickPlayer(getConfig().getString("Whitelist-Message"));
		}
	}

	/**
	 * HIGHEST copy, the last of the six to run.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void HighestPlayerLogin(PlayerJoinEvent e){
		if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
			Player p = e.getPlayer();
			if(whitelist.contains(p.getName().toLowerCase())){
				if(!whitelist.getBoolean(p.getName().toLowerCase())){
					p.kickPlayer(getConfig().getString("Whitelist-Message"));
				}
			}else{
				p.kickPlayer(getConfig().getString("Whitelist-Message"));
			}
		}	
		if(getConfig().getBoolean("Lockdown-Whitelist-Enabled") || getConfig().getBoolean("Maintenance-Whitelist-Enabled") && !maintenancelist.getBoolean(e.getPlayer().getName().toLowerCase())){
			e.getPlayer().kickPlayer(getConfig().getString("Whitelist-Message"));
		}
	}

	/**
	 * LOW copy, running after LowestPlayerLogin and before the two NORMAL handlers.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void LowPlayerLogin(PlayerJoinEvent e){
		if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
			Player p = e.getPlayer();
			if(whitelist.contains(p.getName().toLowerCase())){
				if(!whitelist.getBoolean(p.getName().toLowerCase())){
					p.kickPlayer(getConfig().getString("Whitelist-Message"));
				}
			}else{
				p.kickPlayer(getConfig().getString("Whitelist-Message"));
			}
		}	
		if(getConfig().getBoolean("Lockdown-Whitelist-Enabled") || getConfig().getBoolean("Maintenance-Whitelist-Enabled") && !maintenancelist.getBoolean(e.getPlayer().getName().toLowerCase())){
			e.getPlayer().kickPlayer(getConfig().getString("Whitelist-Message"));
		}
	}

	/**
	 * LOWEST copy, the first of the six to run, so a player who fails a check is kicked here
	 * before the later copies see the join.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void LowestPlayerLogin(PlayerJoinEvent e){
		if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
			Player p = e.getPlayer();
			if(whitelist.contains(p.getName().toLowerCase())){
				if(!whitelist.getBoolean(p.getName().toLowerCase())){
					p.kickPlayer(getConfig().getString("Whitelist-Message"));
				}
			}else{
				p.kickPlayer(getConfig().getString("Whitelist-Message"));
			}
		}	
		if(getConfig().getBoolean("Lockdown-Whitelist-Enabled") || getConfig().getBoolean("Maintenance-Whitelist-Enabled") && !maintenancelist.getBoolean(e.getPlayer().getName().toLowerCase())){
			e.getPlayer().kickPlayer(getConfig().getString("Whitelist-Message"));
		}
	}

	/**
	 * NORMAL copy, sharing its priority with PlayerLogin.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void NormalPlayerLogin(PlayerJoinEvent e){
		if(getConfig().getBoolean("Normal-Whitelist-Enabled")){
			Player p = e.getPlayer();
			if(whitelist.contains(p.getName().toLowerCase())){
				if(!whitelist.getBoolean(p.getName().toLowerCase())){
					p.kickPlayer(getConfig().getString("Whitelist-Message"));
				}
			}else{
				p.kickPlayer(getConfig().getString("Whitelist-Message"));
			}
		}	
		if(getConfig().getBoolean("Lockdown-Whitelist-Enabled") || getConfig().getBoolean("Maintenance-Whitelist-Enabled") && !maintenancelist.getBoolean(e.getPlayer().getName().toLowerCase())){
			e.getPlayer().kickPlayer(getConfig().getString("Whitelist-Message"));
		}
	}

	/**
	 * Redirects a whitelist command arriving through ServerCommandEvent. The first token is
	 * lowercased and matched as a whole against the pattern, so whitelist, WHITELIST on and
	 * minecraft:whitelist add a match, while whitelists or wl do not. No priority is set, so this
	 * handler runs at NORMAL next to onNormalPublicCommand.
	 */
	@EventHandler
	public void onPublicCommand(ServerCommandEvent e){
		String command = e.getCommand();
		CommandSender cs = e.getSender();
		if(cs instanceof Player){
			Player p = (Player)cs;
			if(command.split(" ")[0].toLowerCase().matches("/?(minecraft:)?whitelist")){
				// A sender already in whitelistCommandExecuted passes through unchanged. A second
				// whitelist command within 20 ticks of the first is therefore not redirected and
				// reaches its usual handler.
				if(!whitelistCommandExecuted.contains(cs)){
					p.sendMessage("§a[§2AdvancedWhitelist§a] §cThis command is disabled by AdvancedWhitelist!");
					// Rewriting the text to "adwl" means the whitelist command in any case, such
					// as "whitelist add a", runs this plugin's bare /adwl instead, which only
					// shows status and a help hint. Once rewritten, the text is no longer a
					// whitelist command, so handlers that run after this one skip it on the text
					// check alone.
					e.setCommand("adwl");
					whitelistCommandAddon(cs);
				}
			}
		}else{
			// Non-player senders, the console among them, get the same redirect with a plain-text
			// message.
			if(command.split(" ")[0].toLowerCase().matches("/?(minecraft:)?whitelist")){
				if(!whitelistCommandExecuted.contains(e.getSender())){
					cs.sendMessage("[AdvancedWhitelist] This command is disabled by AdvancedWhitelist!");
					e.setCommand("adwl");
					whitelistCommandAddon(cs);
				}
			}
		}
	}

	/**
	 * HIGHEST copy of the redirect, the last of the six to see the event.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onHighestPublicCommand(ServerCommandEvent e){
		String command = e.getCommand();
		CommandSender cs = e.getSender();
		if(cs instanceof Player){
			Player p = (Player)cs;
			if(command.split(" ")[0].toLowerCase().matches("/?(minecraft:)?whitelist")){
				if(!whitelistCommandExecuted.contains(cs)){
					p.sendMessage("§a[§2AdvancedWhitelist§a] §cThis command is disabled by AdvancedWhitelist!");
					e.setCommand("adwl");
					whitelistCommandAddon(cs);
				}
			}
		}else{
			if(command.split(" ")[0].toLowerCase().matches("/?(minecraft:)?whitelist")){
				if(!whitelistCommandExecuted.contains(e.getSender())){
					cs.sendMessage("[AdvancedWhitelist] This command is disabled by AdvancedWhitelist!");
					e.setCommand("adwl");
					whitelistCommandAddon(cs);
				}
			}
		}
	}

	/**
	 * HIGH copy of the redirect.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onHighPublicCommand(ServerCommandEvent e){
		String command = e.getCommand();
		CommandSender cs = e.getSender();
		if(cs instanceof Player){
			Player p = (Player)cs;
			if(command.split(" ")[0].toLowerCase().matches("/?(minecraft:)?whitelist")){
				if(!whitelistCommandExecuted.contains(cs)){
					p.sendMessage("§a[§2AdvancedWhitelist§a] §cThis command is disabled by AdvancedWhitelist!");
					e.setCommand("adwl");
					whitelistCommandAddon(cs);
				}
			}
		}else{
			if(command.split(" ")[0].toLowerCase().matches("/?(minecraft:)?whitelist")){
				if(!whitelistCommandExecuted.contains(e.getSender())){
					cs.sendMessage("[AdvancedWhitelist] This command is disabled by AdvancedWhitelist!");
					e.setCommand("adwl");
					whitelistCommandAddon(cs);
				}
			}
		}
	}

	/**
	 * LOW copy of the redirect.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void onLowPublicCommand(ServerCommandEvent e){
		String command = e.getCommand();
		CommandSender cs = e.getSender();
		if(cs instanceof Player){
			Player p = (Player)cs;
			if(command.split(" ")[0].toLowerCase().matches("/?(minecraft:)?whitelist")){
				if(!whitelistCommandExecuted.contains(cs)){
					p.sendMessage("§a[§2AdvancedWhitelist§a] §cThis command is disabled by AdvancedWhitelist!");
					e.setCommand("adwl");
					whitelistCommandAddon(cs);
				}
			}
		}else{
			if(command.split(" ")[0].toLowerCase().matches("/?(minecraft:)?whitelist")){
				if(!whitelistCommandExecuted.contains(e.getSender())){
					cs.sendMessage("[AdvancedWhitelist] This command is disabled by AdvancedWhitelist!");
					e.setCommand("adwl");
					whitelistCommandAddon(cs);
				}
			}
		}
	}

	/**
	 * Runs first among the six, so for a matching command from a sender not in
	 * whitelistCommandExecuted the redirect and the 20-tick window start here, and the later
	 * copies see adwl.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onLowestPublicCommand(ServerCommandEvent e){
		String command = e.getCommand();
		CommandSender cs = e.getSender();
		if(cs instanceof Player){
			Player p = (Player)cs;
			if(command.split(" ")[0].toLowerCase().matches("/?(minecraft:)?whitelist")){
				if(!whitelistCommandExecuted.contains(cs)){
					p.sendMessage("§a[§2AdvancedWhitelist§a] §cThis command is disabled by AdvancedWhitelist!");
					e.setCommand("adwl");
					whitelistCommandAddon(cs);
				}
			}
		}else{
			if(command.split(" ")[0].toLowerCase().matches("/?(minecraft:)?whitelist")){
				if(!whitelistCommandExecuted.contains(e.getSender())){
					cs.sendMessage("[AdvancedWhitelist] This command is disabled by AdvancedWhitelist!");
					e.setCommand("adwl");
					whitelistCommandAddon(cs);
				}
			}
		}
	}

	/**
	 * NORMAL copy, sharing its priority with onPublicCommand.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onNormalPublicCommand(ServerCommandEvent e){
		String command = e.getCommand();
		CommandSender cs = e.getSender();
		if(cs instanceof Player){
			Player p = (Player)cs;
			if(command.split(" ")[0].toLowerCase().matches("/?(minecraft:)?whitelist")){
				if(!whitelistCommandExecuted.contains(cs)){
					p.sendMessage("§a[§2AdvancedWhitelist§a] §cThis command is disabled by AdvancedWhitelist!");
					e.setCommand("adwl");
					whitelistCommandAddon(cs);
				}
			}
		}else{
			if(command.split(" ")[0].toLowerCase().matches("/?(minecraft:)?whitelist")){
				if(!whitelistCommandExecuted.contains(e.getSender())){
					cs.sendMessage("[AdvancedWhitelist] This command is disabled by AdvancedWhitelist!");
					e.setCommand("adwl");
					whitelistCommandAddon(cs);
				}
			}
		}
	}

	/**
	 * A player's command fires no ServerCommandEvent, so a player's whitelist command, with its
	 * "/", is redirected here.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerCommand(PlayerCommandPreprocessEvent e){
		Player p = e.getPlayer();
		// Player messages include the slash, so here the pattern requires it: /whitelist add a and
		// /minecraft:whitelist match, but whitelist without a slash does not.
		if(e.getMessage().split(" ")[0].toLowerCase().matches("/(minecraft:)?whitelist")){
			// A player redirected within the last 20 ticks is let through, so repeating the
			// command at once reaches the usual whitelist handling.
			if(!whitelistCommandExecuted.contains(p)){
				p.sendMessage("§a[§2AdvancedWhitelist§a] §cThis command is disabled by AdvancedWhitelist!");
				// Replaces the whole message and drops any arguments, so the player runs bare
				// /adwl and sees the status reply. At LOWEST priority, handlers of this event with
				// higher priorities see the rewritten text.
				e.setMessage("/adwl");
				whitelistCommandAddon(p);
			}
		}
	}

	/**
	 * Marks cs as recently redirected and schedules its removal 20 ticks later on the main server
	 * thread through scheduleSyncDelayedTask. At the nominal 20 ticks per second that is about one
	 * second. The final parameter lets the task remove that same sender object, and remove takes
	 * out only the first equal entry.
	 */
	public void whitelistCommandAddon(final CommandSender cs){
		whitelistCommandExecuted.add(cs);
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
			@Override
			public void run() {
				whitelistCommandExecuted.remove(cs);
			}
		}, 20L);
	}
}
